package com.jalrara.allvideoplayer.fullhdvideoplayer.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one private preferences file named by PREF_NAME.
 */
public class PrefUtils {
    public static final int MODE = Context.MODE_PRIVATE;
    public static final String PREF_NAME = "PREF_PROFILE";

    /**
     * These key strings are what is stored on disk; renaming one orphans the saved value.
     */
    public static final String UNITY_GAME_ID = "UNITY_GAME_ID";
    public static final String ADMOB_APP_ID = "ADMOB_APP_ID";
    public static final String BANNER = "BANNER";
    public static final String INTERSTITIAL = "INTERSTITIAL";
    public static final String APP_NEW_PACKAGE = "APP_NEW_PACKAGE";
    public static final String APP_IS_ACTIVE = "APP_IS_ACTIVE";
    public static final String APP_UPDATE_MASSAGE = "APP_UPDATE_MASSAGE";
    public static final String STARTAPPADSID = "STARTAPPADSID";
    public static final String FBADSNATIVE = "FBADSNATIVE";
    public static final String FBADSBANNER = "FBADSBANNER";
    public static final String FBADSINTERSTITIAL = "FBADSINTERSTITIAL";
    public static final String FBADSINTERSTITIAL1 = "FBADSINTERSTITIAL1";
    public static final String FBADSINTERSTITIAL2 = "FBADSINTERSTITIAL2";

    public static void setString(Context context, String key, String value) {
        // commit() writes synchronously and blocks the calling thread; its success result is
        // ignored.
        getEditor(context).putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    /**
     * Returns a new editor on each call; edits persist only after commit or apply.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }
}
