// Stand-in for Unity Ads' com.unity3d.services.core.log.DeviceLog: debug messages go to android.util.Log.
package com.unity3d.services.core.log;

import android.util.Log;

public class DeviceLog {
    public static void debug(String message) {
        Log.d("UnityAds", message);
    }
}
