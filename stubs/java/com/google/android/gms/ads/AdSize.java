// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize: only the BANNER size the app names.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
