/*
 * Shows device videos from a MediaStore video cursor as list rows, with the title, the duration,
 * the date added and a cover image fetched by a shared loader. Each row's menu button carries its
 * cursor position as a tag. A click on it moves the cursor back to that row and turns the row into
 * a MediaItem through initVideo. It then opens Bottom_Navigation_Bar_Screen with that item and two
 * flags. The layout is fixed once, in the constructor, from BaseVideoActivity.videoLayout.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcelable;
import android.provider.MediaStore;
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
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;

@SuppressWarnings("deprecation")
public class LocalVideoCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    protected LayoutInflater inflater;
    private FragmentActivity activity;
    private CoverImageLoader imageLoader;
    private int layoutResId;


    /**
     * True when BaseVideoActivity.videoLayout was nonzero at construction, which is when
     * layoutResId was swapped for the compact layout.
     */
    private boolean compactLayout;
    /**
     * Not set in this class; whatever the owner stores here is sent as EXTRA_FROM_LAST_VIEW on
     * each menu click.
     */
    public boolean fromLastView;

    public LocalVideoCursorAdapter(FragmentActivity activity, int layoutResId, Cursor c, String[] from, int[] to) {
        super(activity, layoutResId, c, from, to, 0);
        this.layoutResId = layoutResId;
        // Nonzero BaseVideoActivity.videoLayout switches to the compact playlist layout. The
        // super constructor still got the original id.
        compactLayout = BaseVideoActivity.videoLayout != 0;
        if (compactLayout) {
            this.layoutResId = R.layout.set_video_screen_semple_playlist;
        }
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // The loader comes from the shared singleton, so every adapter that does the same uses one
        // loader.
        imageLoader = Plylist_Video_Set_Next_And_Previus.getInstance().getMyImageUtil();
    }

    @Override
    public View newView(Context context, Cursor c, ViewGroup parent) {
        // Inflates with no parent, so the list attaches the view and gives it layout params
        // itself.
        return inflater.inflate(layoutResId, null);
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {
        // The from/to column mapping is applied first; the setText calls below then write the
        // title, duration and date views directly, so their final text comes from this method.
        super.bindView(v, context, c);

        ImageView btnMenu = v.findViewById(R.id.navi_btn_open_menu);
        TextView mTitleView = v.findViewById(R.id.title);
        TextView mTextDatestamp = v.findViewById(R.id.text_titile_view);
        TextView mDurationView = v.findViewById(R.id.app_video_watch);

        // Columns are found by name on each bind, so the cursor must carry TITLE, DATA, DURATION
        // and DATE_ADDED; a missing column gives index -1 and the read fails.
        String name = c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE));
        String path = c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA));
        long duration = c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION));
        long dateAdded = c.getLong(c.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

        mTitleView.setText(name);
        // The position is stored at bind time because recycled views move between rows; onClick
        // reads it back to find the right row.
        btnMenu.setTag(c.getPosition());
        btnMenu.setOnClickListener(this);
        // DURATION is in milliseconds and integer division drops the fraction, e.g. 125400 ms
        // becomes 125 seconds before formatting.
        mDurationView.setText("Duratation: " + PrefUtils.secondsToString(duration / 1000));
        // The inflated layout may have no date view; the date is then skipped.
        if (mTextDatestamp != null) {
            mTextDatestamp.setText("Date: " + PrefUtils.convertDateToString(dateAdded));
        }
        ImageView mImageCoverView = v.findViewById(R.id.image_sampale);
        // The file path from DATA is the image source for the cover.
        imageLoader.loadImageLocalVideo(path, mImageCoverView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navi_btn_open_menu) {
            int pos = (Integer) v.getTag();
            Cursor c = getCursor();
            // This moves the adapter's own cursor; later binds are not disturbed, because
            // CursorAdapter repositions the cursor before each one.
            c.moveToPosition(pos);

            MediaItem item = initVideo(c);

            // EXTRA_IS_FAVORITE is false here, while PlaylistCursorAdapter sends true with a
            // playlist name.
            activity.startActivity(new Intent(activity, Bottom_Navigation_Bar_Screen.class)
                    .putExtra("EXTRA_TRACK", (Parcelable) item)
                    .putExtra("EXTRA_IS_FAVORITE", false)
                    .putExtra("EXTRA_FROM_LAST_VIEW", fromLastView));
        }
    }

    /**
     * The row the cursor is on as the MediaItem that the actions screen and the player take.
     */
    public static MediaItem initVideo(Cursor c) {
        // Needs _ID, BUCKET_ID and BUCKET_DISPLAY_NAME besides the columns bindView reads.
        String videoId = c.getString(c.getColumnIndex(MediaStore.Video.Media._ID));
        String videoTitle = c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE));
        String videoUrl = c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA));
        long duration = c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION));
        long videoTimestamp = c.getLong(c.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
        String folderId = c.getString(c.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
        String folderName = c.getString(c.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

        MediaItem item = new MediaItem();
        item.setId(videoId);
        // The folder (bucket) name and id are stored in the channel fields.
        item.setChannelTitle(folderName);
        item.setChannelId(folderId);
        // The duration is stored as formatted text, not raw milliseconds, by the same conversion
        // bindView shows.
        item.setDuration(PrefUtils.secondsToString(duration / 1000));
        item.setPath(videoUrl);
        // Every item built here gets this same fixed type string.
        item.setType("newmxtech");
        item.setPublishedAt(PrefUtils.convertDateToString(videoTimestamp));
        item.setTitle(videoTitle);
        return item;
    }
}
