/*
 * Lists navigation drawer entries in a RecyclerView and draws a gray background for two separate
 * states. The selected row is set from outside through selectPosition. The highlighted row follows
 * the finger: a touch listener sets it on press and clears it on release or cancel. Each state
 * change notifies only the rows affected, and onBindViewHolder paints a row gray if it matches
 * either state. Clicks pass the row's current adapter position to the registered callbacks.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.NavigationItem;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.NavigationDrawerCallbacks;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {
    private NavigationDrawerCallbacks callbacks;
    /**
     * NO_POSITION (-1) means no row is being pressed.
     */
    private int highlightedPosition = RecyclerView.NO_POSITION;
    /**
     * Starts at 0, so the first row draws as selected until selectPosition is called.
     */
    private int selectedPosition;
    private List<NavigationItem> items;

    public NavigationDrawerAdapter(List<NavigationItem> items) {
        this.items = items;
    }

    public NavigationDrawerCallbacks getNavigationDrawerCallbacks() {
        return callbacks;
    }

    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.navigtion_my_video_line_screen, viewGroup, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The position is read at event time rather than captured at creation,
                        // because the holder is rebound to other rows; NO_POSITION here is skipped
                        // by updateHighlight.
                        updateHighlight(holder.getAdapterPosition());
                        // Returning false leaves the event unconsumed so the click listener still
                        // fires.
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        updateHighlight(RecyclerView.NO_POSITION);
                        return false;
                    // Moving keeps the current highlight; only release or cancel clears it.
                    case MotionEvent.ACTION_MOVE:
                        return false;
                    case MotionEvent.ACTION_UP:
                        updateHighlight(RecyclerView.NO_POSITION);
                        return false;
                }
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callbacks registered, clicks only change the highlight.
                if (callbacks != null) {
                    callbacks.onNavigationDrawerItemSelected(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.textView.setText(items.get(position).getText());
        viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(items.get(position).getDrawable(),
                null, null, null);

        // Both states can show at once, e.g. selected 2 and a finger on 4 leave rows 2 and 4 gray.
        if (selectedPosition == position || highlightedPosition == position) {
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.selected_gray));
        } else {
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Refreshes the old and the new highlighted rows. Negative values are skipped, so clearing
     * from 3 to NO_POSITION refreshes only row 3.
     */
    private void updateHighlight(int position) {
        int prevHighlightedPosition = highlightedPosition;
        highlightedPosition = position;
        if (prevHighlightedPosition >= 0) {
            notifyItemChanged(prevHighlightedPosition);
        }

        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Rebinds the previous and the new row so that only the new one draws as selected.
     */
    public void selectPosition(int position) {
        int prevPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(prevPosition);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_name);
        }


    }
}
