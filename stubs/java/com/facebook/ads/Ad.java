// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (ad service SDK, not shipped here).
package com.facebook.ads;

public interface Ad {
}
