/*
 * Lists the videos of a playlist, each with its name, a thumbnail loaded from its path and a
 * marker on the row that is playing. The constructor copies the given items into the adapter and
 * takes the image loader from the shared playlist manager. getView builds or reuses a row and
 * shows the marker only when the row's position equals the one set through setPlayingPosition.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.CoverImageLoader;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

import java.util.ArrayList;

public class VideoPlaylistAdapter extends ArrayAdapter<MediaItem> {
    /**
     * This is the index of the playing row. It starts at 0, so the first row shows the marker
     * until another position is set, and a change appears only when rows are next drawn.
     */
    private int position;
    private ArrayList<MediaItem> items;
    private CoverImageLoader imageUtil;
    protected LayoutInflater inflater;
    protected Plylist_Video_Set_Next_And_Previus playlistManager;

    private Context context;
    private int layoutRes = R.layout.semple_set_my_video_screen;

    public VideoPlaylistAdapter(Context context, ArrayList<MediaItem> playlist) {
        // Resource id 0 is never used for inflation, because getView inflates layoutRes itself.
        super(context, 0);

        this.context = context;
        this.items = playlist;
        this.inflater = LayoutInflater.from(context);
        playlistManager = Plylist_Video_Set_Next_And_Previus.getInstance();
        imageUtil = playlistManager.getMyImageUtil();
        addAll(playlist);
    }

    public int getPlayingPosition() {
        return position;
    }

    public void setPlayingPosition(int position) {
        this.position = position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = inflater.inflate(layoutRes, parent, false);

            holder = new ViewHolder();
            holder.title = v.findViewById(R.id.title);
            holder.thumbnail = v
                    .findViewById(R.id.app_video_image);
            holder.playlistStart = v
                    .findViewById(R.id.video_playlist_start);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The item is read from the adapter's own list, which addAll filled, not from the items
        // field.
        MediaItem item = getItem(position);

        holder.title.setText(item.getName());
        imageUtil.loadImageLocalVideo(item.getPath(), holder.thumbnail);

        // Both branches are needed because a recycled row may still show the marker from the row
        // it drew before.
        if (getPlayingPosition() == position)
            holder.playlistStart.setVisibility(View.VISIBLE);
        else
            holder.playlistStart.setVisibility(View.GONE);

        return v;
    }

    private static class ViewHolder {
        private TextView title;
        private ImageView thumbnail;
        private ImageView playlistStart;
    }

}
