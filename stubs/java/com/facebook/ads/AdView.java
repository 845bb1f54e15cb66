// Stand-in for Facebook Audience Network's banner com.facebook.ads.AdView: an empty View that never loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** An unloaded banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** No ad service here: nothing loads. */
    public void loadAd() {
    }
}
