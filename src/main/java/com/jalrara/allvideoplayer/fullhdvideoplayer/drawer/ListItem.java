/*
 * Base for drawer rows: each subclass creates and binds its own holder type T, carries a checked
 * flag that ItemAdapter toggles, and counts as selectable unless it overrides isSelectable.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.drawer;

import android.view.ViewGroup;

public abstract class ListItem<T extends ItemAdapter.ItemViewHolder> {

    protected boolean checked;

    public ListItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public abstract T createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T holder);

    public boolean isSelectable() {
        return true;
    }
}
