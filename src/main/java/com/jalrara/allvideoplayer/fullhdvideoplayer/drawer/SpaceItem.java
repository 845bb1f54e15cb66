/*
 * A drawer row that is only blank space of a given height in dp. It binds nothing and is not
 * selectable, so clicking it leaves every row's checked state as it was.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SpaceItem extends ListItem<SpaceItem.SpaceViewHolder> {

    private int heightDp;

    public SpaceItem(int heightDp) {
        this.heightDp = heightDp;
    }

    @Override
    public SpaceViewHolder createViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        View view = new View(context);
        float scale = context.getResources().getDisplayMetrics().density;
        // Density converts dp to pixels and the cast truncates: 10 dp at density 2.75 gives 27.5,
        // stored as 27 px.
        int height = (int) (heightDp * scale);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new SpaceViewHolder(view);
    }

    @Override
    public void bindViewHolder(SpaceViewHolder holder) {
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    static class SpaceViewHolder extends ItemAdapter.ItemViewHolder {

        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
