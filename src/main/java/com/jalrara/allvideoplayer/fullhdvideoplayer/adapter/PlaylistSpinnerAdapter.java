/*
 * Supplies playlist names to a spinner, using one layout for the closed spinner and another for
 * the drop-down list. getView and getDropDownView both go through getCustomView. It inflates the
 * requested layout and writes the item's string into its R.id.text view. A Tab value is taken in
 * and kept with the adapter.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;

public class PlaylistSpinnerAdapter extends ArrayAdapter<String> {
    private static int itemLayoutResId = R.layout.my_video_spenner_playlist_item;
    private static int dropDownLayoutResId = R.layout.swep_video_set_speneer_screen_plylist;
    private Context context;
    private LayoutInflater inflater;

    private Tab tab;

    public PlaylistSpinnerAdapter(Context context, String[] objects, Tab tab) {
        // The base class gets the closed-spinner layout, but both view methods override its
        // inflation with their own layouts.
        super(context, itemLayoutResId, objects);
        this.context = context;
        this.tab = tab;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(dropDownLayoutResId, position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(itemLayoutResId, position, convertView, parent);
    }

    public View getCustomView(int resId, int position, View convertView, ViewGroup parent) {
        // Inflates a new view on each call, against the parent but not attached to it, so the
        // parent's layout params apply.
        View view = inflater.inflate(resId, parent, false);
        TextView mTextVal = view.findViewById(R.id.text);
        mTextVal.setText(getItem(position));

        return view;
    }

    
    /**
     * The value given to the constructor is kept in the tab field.
     */
    public static enum Tab {
        FAVORITE, FOLDERS, VIDEOS
    }
}
