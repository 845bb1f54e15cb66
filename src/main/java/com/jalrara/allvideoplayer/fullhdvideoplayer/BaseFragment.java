package com.jalrara.allvideoplayer.fullhdvideoplayer;

import android.app.Activity;
import android.database.Cursor;

import androidx.fragment.app.Fragment;

import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.LocalVideoCursorAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.BaseVideoActivity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.MediaPlaylistManager;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

import java.util.ArrayList;

/**
 * Base of the app's pages: showing a page, the grid layout chosen in settings, and playing a
 * video of a list.
 */
public class BaseFragment extends Fragment {

    protected void showFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    /**
     * Shows the fragment in this page's list container (frame_layout_app) when this page holds
     * one, else in place of this page.
     */
    protected void replaceFragment(Fragment fragment) {
        // A null fragment is ignored.
        if (fragment != null) {
            int containerId = getView() != null && getView().findViewById(R.id.frame_layout_app) != null
                    ? R.id.frame_layout_app : getId();
            getParentFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        }
    }

    /**
     * Picks the grid layout from BaseVideoActivity.videoLayout: 0 to 3 give one to four columns,
     * and any other value falls back to one column.
     */
    protected int getLayoutResId() {
        final int layoutResId;
        switch (BaseVideoActivity.videoLayout) {
        case 0:
            layoutResId = R.layout.one_colum_my_video_griddview;
            break;
        case 1:
            layoutResId = R.layout.two_colum_my_video_griddview;
            break;
        case 2:
            layoutResId = R.layout.three_colum_my_video_griddview;
            break;
        case 3:
            layoutResId = R.layout.four_colum_my_video_griddview;
            break;
        default:
            layoutResId = R.layout.one_colum_my_video_griddview;
            break;
        }
        return layoutResId;
    }

    /**
     * Plays the video at position with every row of the cursor as the playlist. Favourite rows
     * (they have track_id) and MediaStore rows are both read. With record, the video goes into
     * Last Watched.
     */
    protected void playVideo(Activity activity, Cursor cursor, int position, boolean record) {
        ArrayList<MediaItem> videos = new ArrayList<MediaItem>();
        boolean favorites = cursor.getColumnIndex("track_id") != -1;
        if (cursor.moveToFirst()) {
            do {
                videos.add(favorites ? MediaPlaylistManager.initTrack(cursor) : LocalVideoCursorAdapter.initVideo(cursor));
            } while (cursor.moveToNext());
        }
        cursor.moveToPosition(position);
        PrefUtils.playVideo(activity, videos, position, record);
    }
}
