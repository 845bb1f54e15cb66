/*
 * Binds video search results from a media-store cursor to rows of title and thumbnail, both in the
 * list and in a drop-down. Each bind reads the TITLE and DATA columns, so the cursor must contain
 * them. The thumbnail is loaded from the DATA path through the shared image loader.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.CoverImageLoader;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;

public class VideoSearchAdapter extends SimpleCursorAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	private final CoverImageLoader imageUtil;
	
	private static int layoutRes = R.layout.my_video_research_playlist_screen;
	
	public VideoSearchAdapter(Context context, Cursor cursor, String[] from, int[] to) {
		super(context,layoutRes, cursor, from, to, 0);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		imageUtil = Plylist_Video_Set_Next_And_Previus.getInstance().getMyImageUtil();		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(layoutRes, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The base class fills the from/to mappings first, and bindItem then sets the title and
		// thumbnail over them.
		super.bindView(view, context, cursor);
		bindItem(view, cursor);
	}

	private View bindItem(View view, Cursor cursor) {
		
		final TextView title = view.findViewById(R.id.title);
		final ImageView thumbnail = view.findViewById(R.id.image_sampale);

		String name = cursor.getString(cursor
				.getColumnIndex(MediaStore.Video.Media.TITLE));
		String path = cursor.getString(cursor
				.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
		
		title.setText(name);
		// This clears an image left from a recycled row before the one for this path is loaded.
		thumbnail.setImageBitmap(null);
		imageUtil.loadImageLocalVideo(path, thumbnail);
		return view;
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent) {
		// A fresh view is always inflated here, and getItem returns the cursor moved to that
		// position, which bindItem then reads.
		view = inflater.inflate(layoutRes, parent, false);
		return bindItem(view, (Cursor) getItem(position));
	}
}
