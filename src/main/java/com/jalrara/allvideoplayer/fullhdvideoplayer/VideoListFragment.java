/*
 * Shows every video in the external media store as a list and plays the one that is tapped.
 * onCreateView inflates the layout, finds the list and calls initList. initList attaches an
 * adapter that has no cursor yet and restarts a loader on the activity's loader manager, with this
 * fragment as the callback. createCursorLoader supplies the query that the loader runs.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.LocalVideoCursorAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.BaseCursorListFragment;

public class VideoListFragment extends BaseCursorListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        listView = view.findViewById(R.id.grid);
        initList();
        
        return view;
    }

    /* init list adapter */
    protected void initList() {
        final String[] from = new String[] { MediaStore.Video.Media.TITLE };
        final int[] to = new int[] { R.id.title };

        // Only the TITLE column is mapped, to R.id.title, and rows show nothing until a cursor
        // reaches the adapter.
        cursorAdapter = new LocalVideoCursorAdapter(getActivity(), R.layout.semple_my_video_menu_bar_screen, null, from, to);
        listView.setAdapter(cursorAdapter);
        // Each call uses a fresh loader id, so a new loader starts rather than an old one being
        // reused; onDestroyView destroys it.
        startedLoaderId = nextLoaderId();
        getActivity().getLoaderManager().restartLoader(startedLoaderId, null, this);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            final public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at that position is a cursor on the tapped row, and it is
                // passed to playVideo along with the position.
                final Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                playVideo( getActivity(), cursor, position, true);
            }
        });
    }

    
    /**
     * The field is static, so every instance draws from one counter that starts at the hash of a
     * fixed string. nextLoaderId returns the current value and then increments it, and the counter
     * wraps around on int overflow.
     */
    protected static int loaderIdBase =  "Movie_Video_Midea_Player".hashCode();
    
    private int nextLoaderId() {
         return loaderIdBase++;
    }


	@Override
	protected Loader<Cursor> createCursorLoader(int id, Bundle args) {
		// The projection, selection and sort order are all null, so the loader returns all columns
		// of all external videos in the provider's default order.
		return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                null);
	}

}
