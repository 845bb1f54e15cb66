/*
 * Shows a list of ListItem objects in a RecyclerView, giving each runtime class of item its own
 * view type. The constructor numbers the classes in order of first appearance. getItemViewType
 * looks up an item's class, and onCreateViewHolder asks the first item of that class to build the
 * holder. A click on a holder passes its adapter position to setSelected, which unchecks the first
 * checked item it finds, checks the clicked one, refreshes both rows and then tells the listener.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.drawer;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    private List<ListItem> items;
    /**
     * Filled once by registerItemTypes from the constructor's list, so only classes present then
     * have a view type.
     */
    private Map<Class<? extends ListItem>, Integer> viewTypeByClass;
    /**
     * Per view type, the item that builds holders of that type. Any item of the class works, since
     * createViewHolder does not use the item's own data.
     */
    private SparseArray<ListItem> itemByType;
    private ItemAdapter.OnItemSelectedListener listener;

    public ItemAdapter(List<ListItem> items) {
        this.items = items;
        viewTypeByClass = new HashMap<>();
        itemByType = new SparseArray<>();
        registerItemTypes();
    }

    @Override
    public ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemAdapter.ItemViewHolder viewHolder =
                itemByType.get(viewType).createViewHolder(parent);
        // Holders are built by items, which do not know the adapter, so the link is set here for
        // onClick to reach setSelected.
        viewHolder.adapter = this;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemAdapter.ItemViewHolder holder, int position) {
        items.get(position).bindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeByClass.get(items.get(position).getClass());
    }

    // One view type per item class; the first item of a class creates its view holders.
    private void registerItemTypes() {
        // For the items [A, Space, A, B], A gets 0, Space gets 1 and B gets 2; the second A adds
        // nothing.
        int nextViewType = 0;
        for (ListItem item : items) {
            Class clazz = item.getClass();
            if (!viewTypeByClass.containsKey(clazz)) {
                viewTypeByClass.put(clazz, nextViewType);
                itemByType.put(nextViewType, item);
                nextViewType++;
            }
        }
    }

    public void setSelected(int position) {
        ListItem item = items.get(position);
        // Rows such as SpaceItem return false, so a click on them changes no checked state and the
        // listener hears nothing.
        if (!item.isSelectable()) {
            return;
        }
        int n = items.size();
        // The search stops at the first checked item, which is enough while setSelected is the
        // only place that checks items.
        for (int c = 0; c < n; c++) {
            ListItem other = items.get(c);
            if (other.isChecked()) {
                other.setChecked(false);
                notifyItemChanged(c);
                break;
            }
        }
        item.setChecked(true);
        notifyItemChanged(position);

        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public void setListener(ItemAdapter.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    abstract static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemAdapter adapter;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            adapter.setSelected(getAdapterPosition());
        }
    }
}
