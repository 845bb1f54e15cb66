package com.jalrara.allvideoplayer.fullhdvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.mobeta.android.dslv.DragSortListView;

/**
 * The drag-to-reorder list of the favourites dialog. The library's setAdapter takes an adapter that
 * is a DragSortListView.DropListener (DragVideoCursorAdapter is one) as its drop listener, so a drop
 * reaches the adapter's drop(from, to).
 */
public class Draag_Saort_Movie_Video_Player extends DragSortListView {

    public Draag_Saort_Movie_Video_Player(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
