/*
 * Backs a drag-sortable list of video rows and keeps a separate list of their ids in step with the
 * on-screen order. The constructor copies each row's _ID from the given cursor into itemIds. drop
 * lets the base class reorder the rows and then applies the same move to itemIds, which
 * getDragModel hands out. getView draws each row's title and thumbnail.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.CoverImageLoader;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

import java.util.LinkedList;

public class DragVideoCursorAdapter extends SimpleDragSortCursorAdapter {

    /**
     * The ids are kept in display order, and getDragModel returns this live list, so callers also
     * see later drops.
     */
    final LinkedList<String> itemIds = new LinkedList<String>();
    private CoverImageLoader imageUtil;
    protected LayoutInflater inflater;
    private int layoutRes;
    private Context context;

    public DragVideoCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layout;
        imageUtil = Plylist_Video_Set_Next_And_Previus.getInstance().getMyImageUtil();

        final Cursor cursor = c;
        // The constructor walks the whole cursor once, and a cursor with no rows leaves itemIds
        // empty.
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(android.provider.MediaStore.Video.Media._ID);
            do {
                itemIds.add(cursor.getString(index));
            } while (cursor.moveToNext());
        }
    }

    public LinkedList<String> getDragModel() {
        return itemIds;
    }

    @Override
    public void drop(int from, int to) {

        super.drop(from, to);
        Log.i("drop old", itemIds.toString());
        // The move is a remove followed by an insert at to. For example, ids [a,b,c,d] with
        // drop(0,2) become [b,c,d] and then [b,c,a,d].
        final String item = itemIds.remove(from);
        itemIds.add(to, item);
        Log.i("drop new", itemIds.toString());
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag instead of looking its views up
        // again.
        if (v == null) {
            v = inflater.inflate(layoutRes, parent, false);

            holder = new ViewHolder();
            holder.title = v.findViewById(R.id.title);
            holder.thumbnail = v.findViewById(R.id.app_video_image);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Besides _ID, the cursor must have "track_name" and "stream" columns, and the stream
        // value is the path the thumbnail is loaded from.
        Cursor row = (Cursor) getItem(position);
        final String name = "" + row.getString(row
                .getColumnIndex("track_name"));
        final String path = "" + row.getString(row
                .getColumnIndex("stream"));

        holder.title.setText(name);
        imageUtil.loadImageLocalVideo(path, holder.thumbnail);

        return v;
    }

    private static class ViewHolder {
        private TextView title;
        private ImageView thumbnail;
    }

}
