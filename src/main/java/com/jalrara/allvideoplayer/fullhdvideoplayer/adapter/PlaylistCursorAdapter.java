/*
 * Shows the entries of one named playlist from a cursor whose columns are playlist fields such as
 * stream, track_duration and publishedAt, not MediaStore columns. Duration and date come out of
 * the cursor as ready text and are shown unchanged. The layout choice and the image loader are set
 * up as in LocalVideoCursorAdapter. A menu click moves the cursor to the tagged row and rebuilds
 * it as a MediaItem through MediaPlaylistManager.initTrack. It then opens the actions screen
 * marked as favorite and passes the playlist name.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.CoverImageLoader;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.Bottom_Navigation_Bar_Screen;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.BaseVideoActivity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.MediaPlaylistManager;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

@SuppressWarnings("deprecation")
public class PlaylistCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private CoverImageLoader imageLoader;
    /**
     * Sent with every menu click so the actions screen knows which playlist the entry came from.
     */
    private String playlistName;
    private int layoutResId;
    private boolean compactLayout;

    public PlaylistCursorAdapter(FragmentActivity activity, int layout, Cursor c, String[] from, int[] to, String playlistName) {
        super(activity, layout, c, from, to, 0);
        this.layoutResId = layout;
        this.playlistName = playlistName;
        this.context = activity;
        inflater = LayoutInflater.from(activity);
        imageLoader = Plylist_Video_Set_Next_And_Previus.getInstance().getMyImageUtil();

        // A nonzero BaseVideoActivity.videoLayout replaces the given layout with the compact
        // playlist layout. The super constructor still received the original layout id.
        compactLayout = BaseVideoActivity.videoLayout != 0;
        if (compactLayout) {
            layoutResId = R.layout.set_video_screen_semple_playlist;
        }

    }

    @Override
    public View newView(Context context, Cursor c, ViewGroup parent) {
        return inflater.inflate(layoutResId, null);


    }

    @Override
    public void bindView(View v, Context context, Cursor c) {
        super.bindView(v, context, c);

        ImageView mMenuOverflowView = v.findViewById(R.id.navi_btn_open_menu);
        TextView mDurationView = v.findViewById(R.id.app_video_watch);
        TextView mDateView = v.findViewById(R.id.text_titile_view);
        // The stored stream path is used as the cover image source.
        String path = c.getString(c.getColumnIndex("stream"));
        c.getString(c.getColumnIndex("type"));
        c.getString(c.getColumnIndex("artwork"));
        // Both values are read as stored strings, so whatever text was saved is shown as is.
        String duration = c.getString(c.getColumnIndex("track_duration"));
        String publishedAt = c.getString(c.getColumnIndex("publishedAt"));

        mMenuOverflowView.setTag(c.getPosition());
        mMenuOverflowView.setOnClickListener(this);

        // Set visible on every bind, so a recycled row always shows its duration.
        mDurationView.setVisibility(View.VISIBLE);
        mDurationView.setText(duration);

        ImageView mImageCoverView = v.findViewById(R.id.image_sampale);
        // Clears the bitmap left from the row this view showed before, before the loader sets the
        // new one.
        mImageCoverView.setImageBitmap(null);
        imageLoader.loadImageLocalVideo(path, mImageCoverView);

        if (mDateView != null) {
            mDateView.setText(publishedAt);
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navi_btn_open_menu) {
            int pos = (Integer) v.getTag();
            Cursor c = getCursor();
            // Moves the adapter's cursor to the clicked row so that initTrack reads that row.
            c.moveToPosition(pos);
            MediaItem track = MediaPlaylistManager.initTrack(c);
            // EXTRA_IS_FAVORITE is true here, and the playlist name is sent instead of a last-view
            // flag.
            context.startActivity(new Intent(context, Bottom_Navigation_Bar_Screen.class)
                    .putExtra("EXTRA_TRACK", (Parcelable) track)
                    .putExtra("EXTRA_IS_FAVORITE", true)
                    .putExtra("EXTRA_PLAYLIST_NAME", playlistName));
        }
    }
}
