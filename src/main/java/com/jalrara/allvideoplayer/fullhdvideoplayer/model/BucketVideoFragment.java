/*
 * Lists device videos from MediaStore, limited to one folder by its bucket display name unless
 * that name equals the localized "all" label. newInstance stores the name in the arguments bundle,
 * onCreate reads it back together with the label, and createCursorLoader builds the query from
 * those two fields.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.model;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.VideoListFragment;

/*Shows the videos of one bucket (folder), or all videos*/
public class BucketVideoFragment extends VideoListFragment 
{
	private String bucketName;
	private String allLabel;

	public static BucketVideoFragment newInstance(String bucketName) {
		BucketVideoFragment f = new BucketVideoFragment();
		Bundle args = new Bundle();
		args.putString("EXTRA_ID", bucketName);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both fields are set before super.onCreate runs, so they already hold values if the base
		// class uses them during its own onCreate.
		bucketName = getArguments().getString("EXTRA_ID");
		allLabel = getString(R.string.all);
		super.onCreate(savedInstanceState);
	}
	
	@Override
    protected Loader<Cursor> createCursorLoader(int id, Bundle args) { 
		final String selection;
		final String[] selectionArgs;
		
		// A bucket whose name equals the "all" string is treated as the all-videos case and gets
		// no filter.
		if( !allLabel.equals(bucketName) ) {
			selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
			selectionArgs = new String[] { bucketName };
		} else {
			selection = null;
			selectionArgs = null;
		}
        // A null projection returns every column, and a null sort order leaves row order to
        // MediaStore.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
    }
}
