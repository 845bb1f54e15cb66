/*
 * Lists the device's videos from MediaStore's external video table, ordered by a sort code given
 * at creation. newInstance stores the code in the arguments bundle, and onCreate reads it before
 * delegating to the parent. createCursorLoader maps the code to an ORDER BY clause for the
 * CursorLoader.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.utils;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jalrara.allvideoplayer.fullhdvideoplayer.VideoListFragment;

public class VideoSortFragment extends VideoListFragment {

    private int sortOrder;

    public static VideoSortFragment newInstance(int sortOrder) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_ID", sortOrder);
        VideoSortFragment videoSortFragment = new VideoSortFragment();
        videoSortFragment.setArguments(bundle);
        return videoSortFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the value is in place if the parent builds its loader
        // there. getArguments() is null unless the fragment was created through newInstance, and a
        // missing key defaults to 0, title ascending.
        sortOrder = getArguments().getInt("EXTRA_ID", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Loader<Cursor> createCursorLoader(int id, Bundle args) {
        String order = null;

        // Codes come in ascending and descending pairs per column: 0–1 title, 2–3 date added (2 is
        // newest first), 4–5 duration, 6–7 size. Any other value leaves order null, so the
        // provider's default order applies.
        switch (sortOrder) {
            case 0:
                order = MediaStore.Video.Media.TITLE + " ASC";
                break;
            case 1:
                order = MediaStore.Video.Media.TITLE + " DESC";
                break;
            case 2:
                order = MediaStore.Video.Media.DATE_ADDED + " DESC";
                break;
            case 3:
                order = MediaStore.Video.Media.DATE_ADDED + " ASC";
                break;
            case 4:
                order = MediaStore.Video.Media.DURATION + " ASC";
                break;
            case 5:
                order = MediaStore.Video.Media.DURATION + " DESC";
                break;
            case 6:
                order = MediaStore.Video.Media.SIZE + " ASC";
                break;
            case 7:
                order = MediaStore.Video.Media.SIZE + " DESC";
                break;
        }
        // A null projection requests all columns.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, order);
    }
}
