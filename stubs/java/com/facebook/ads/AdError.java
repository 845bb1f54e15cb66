// Stand-in for Facebook Audience Network's com.facebook.ads.AdError: never produced, since no ad loads.
package com.facebook.ads;

public class AdError {
}
