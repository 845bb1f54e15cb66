// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: empty callbacks that the
// stand-in ad views and interstitials never call, since no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
