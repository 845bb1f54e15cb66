// Stand-in for Facebook Audience Network's com.facebook.ads.AdSize: only the BANNER_HEIGHT_50 the app names.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
