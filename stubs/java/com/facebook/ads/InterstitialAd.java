// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd: loadAd() never loads anything,
// show() does nothing and the listener is never called.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
    }

    public boolean show() {
        return false;
    }
}
