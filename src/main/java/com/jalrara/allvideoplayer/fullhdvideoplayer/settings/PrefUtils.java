/*
 * Static helpers for the app's preferences, display formatting and starting video playback. Most
 * values live in the private preference file PREF_PROFILE; the global int helpers use the default
 * shared preferences instead. The formatters turn seconds, epoch times and byte counts into text.
 * playVideo can add a video to Last Watched, then opens it either in the built-in player or in
 * another app.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Movie_Video_Player_Activity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.BaseVideoActivity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.MediaPlaylistManager;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PrefUtils {
    /**
     * With private mode, only this app can read the file.
     */
    public static final int MODE = Context.MODE_PRIVATE;
    public static final String PREF_NAME = "PREF_PROFILE";

    /**
     * Keys under PREF_NAME; AdManager reads INTERSTITIAL as its interstitial ad unit id and falls
     * back to an empty string.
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
        // commit writes the change to storage before returning; its result is ignored.
        getEditor(context).putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        // Gives defValue when the key was never stored.
        return getPreferences(context).getString(key, defValue);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a new editor, so a change must be made and committed on the same one.
        return getPreferences(context).edit();
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putPrefInt(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    /**
     * The global values live in the default shared preferences, beside the settings screen's.
     */
    public static int getGlobalPrefInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void putGlobalPrefInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * 125 gives "02:05"; with hours, 3725 gives "1:02:05".
     */
    public static String secondsToString(long seconds) {
        // Minutes and seconds are always two digits and hours are unpadded, so 3599 gives "59:59"
        // and 36000 gives "10:00:00".
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Takes seconds since the epoch, as MediaStore's date_added holds them.
     */
    public static String convertDateToString(long epochSeconds) {
        // The day is not zero-padded, and the month is abbreviated in the device's language.
        DateFormat format = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        // Date counts milliseconds, hence the factor of 1000.
        return format.format(new Date(epochSeconds * 1000L));
    }

    /**
     * 512 gives "512 B", 1536 gives "1.50 KB"; MB and GB the same way.
     */
    public static String getFileSizeString(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Each pass divides by 1024 again, so 5,000,000 bytes goes to 4882.81 KB and then to 4.77
        // MB. GB is the last unit, so 2^41 bytes gives "2048.00 GB".
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", size, units[unit]);
    }

    /**
     * The string as HTML bold, for text shown through Html.fromHtml.
     */
    public static String getBoldString(Context context, int resId) {
        return "<b>" + context.getString(resId) + "</b>";
    }

    public static boolean isCanLaunchIntent(Context context, Intent intent) {
        // resolveActivity returns null when no installed activity handles the intent, so callers
        // can check this before starting the intent.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Plays one video; it goes into Last Watched unless it was opened from there.
     */
    public static void playVideo(Context context, MediaItem item, boolean fromLastView) {
        ArrayList<MediaItem> videos = new ArrayList<MediaItem>();
        videos.add(item);
        // Wraps the video in a one-item list at position 0; record is the opposite of
        // fromLastView.
        playVideo(context, videos, 0, !fromLastView);
    }

    /**
     * Opens the list at position in the built-in player, or, with the built-in viewer switched
     * off, hands that video's file to another app. With record, the video goes into Last Watched.
     */
    public static void playVideo(Context context, ArrayList<MediaItem> videos, int position, boolean record) {
        // position must be a valid index into videos.
        MediaItem item = videos.get(position);
        if (record) {
            MediaPlaylistManager.addToLastView(context, item);
        }
        // The static flag is read at each call, so the current setting decides where the video
        // opens.
        if (BaseVideoActivity.isBuiltInVideoViewer) {
            // The player gets the whole list along with the start position.
            context.startActivity(new Intent(context, Movie_Video_Player_Activity.class)
                    .putParcelableArrayListExtra(Movie_Video_Player_Activity.EXTRA_VIDEOS, videos)
                    .putExtra(Movie_Video_Player_Activity.EXTRA_POSITION, position));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(item.getPath())), "video/*");
            context.startActivity(intent);
        }
    }
}
