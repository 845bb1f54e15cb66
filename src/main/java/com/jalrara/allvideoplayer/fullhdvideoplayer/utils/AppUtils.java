package com.jalrara.allvideoplayer.fullhdvideoplayer.utils;

import android.content.Context;
import android.content.Intent;

public class AppUtils {

    /**
     * Opens the launcher activity again in a new, cleared task, so every screen is created anew
     * and re-reads the settings flags.
     */
    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
