/*
 * Lists MediaStore videos whose title contains the query given to newInstance, or every video when
 * the query is empty or missing. onCreateView inflates the layout, finds the grid, and calls
 * initList. initList attaches a cursor adapter that starts without a cursor, restarts the loader
 * under LOADER_ID with this fragment as callbacks, and plays the tapped row. createCursorLoader
 * turns the query into a LIKE filter on the title column.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.model;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.VideoListFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.LocalVideoCursorAdapter;

/* Shows the videos whose title matches the search query */
public class SearchVideoFragment extends VideoListFragment 
{
	private String query;

	public static SearchVideoFragment newInstance(String query) {
		SearchVideoFragment f = new SearchVideoFragment();
		Bundle args = new Bundle();
		args.putString("EXTRA_QUERY", query);
		f.setArguments(args);
		return f;
	}
 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments the query stays null, and createCursorLoader then treats it as empty
		// and lists all videos.
		if (args != null) {
			query = args.getString("EXTRA_QUERY");
		}
	} 


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutResId(),container, false);
		listView = view.findViewById(R.id.grid); 
		initList();
		return view;
	}

	@Override
	protected void initList() {
		 final String[] from = new String[] { MediaStore.Video.Media.TITLE };
	     final int[] to = new int[] { R.id.title };
	     // The adapter starts with a null cursor and shows no rows until a cursor is supplied to
	     // it.
	     this.cursorAdapter = new LocalVideoCursorAdapter(getActivity(),R.layout.semple_my_video_menu_bar_screen, null, from, to);
	      listView.setAdapter(this.cursorAdapter);
	      // restartLoader, not initLoader, so each new view runs the query again even if a loader
	      // with this id already exists.
	      getActivity().getLoaderManager().restartLoader(LOADER_ID, null, SearchVideoFragment.this);
	        
	      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	 			@Override
	 			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	 				// The adapter returns its cursor moved to the tapped row, and that cursor is
	 				// passed straight to playVideo.
	 				Cursor c = (Cursor) parent.getItemAtPosition(position);
	 				playVideo(getActivity(), c, position, true);
	 			}
	 		});
	}

	/**
	 * The id is fixed by the hash of a constant string, so it stays the same across runs. It is
	 * static but not final.
	 */
	protected static int LOADER_ID = "Reearch_Movie_Video_Player_Media".hashCode();
	  
	@Override
	protected Loader<Cursor> createCursorLoader(int id, Bundle args) { 
		final String selection;
		final String[] selectionArgs;

		if (!TextUtils.isEmpty(query)) {
			selection = MediaStore.Video.Media.TITLE + " like ?"; 
			// A query such as "cat" becomes "%cat%" and matches any title containing it. A % or _
			// typed in the query also acts as a wildcard.
			selectionArgs = new String[] { "%" + query + "%" };
		} else {
			selection = null;
			selectionArgs = null;
		} 
		Log.i("getCursorLoader", "" + query);
		Log.i("getCursorLoader", selection+"");
		return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
	}
}
