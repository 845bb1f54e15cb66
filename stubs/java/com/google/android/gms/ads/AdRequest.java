// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (ad service SDK, not shipped here):
// a request object that carries nothing; no ad is ever loaded with it.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
