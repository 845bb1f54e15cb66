/*
 * Base activity whose onCreate applies app-wide settings held in static volatile fields: it locks
 * portrait orientation, keeps the screen on, and hides the framework action bar. Subclasses call
 * super.onCreate first and put fragments into a container through showFragment. Here
 * isPortraitMode and isSleepMode are read only in onCreate, so a change reaches an activity only
 * when it is created again.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.other;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;

public class BaseVideoActivity extends FragmentActivity {
    public static volatile int videoLayout = 0;
    public static volatile boolean playNextVideo;
    public static volatile boolean isPortraitMode, isBuiltInVideoViewer, isSleepMode;

    public static volatile int videoSortOrder = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isPortraitMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (isSleepMode) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }



        ActionBar actionBar = getActionBar();
        if (actionBar != null) {

            actionBar.hide();
        }
    }

    /**
     * Replaces whatever fragment the container holds; a null argument is ignored.
     */
    protected void showFragment(Fragment fragment) {
        if (fragment != null)
        {
            getSupportFragmentManager().beginTransaction().replace(R.id.fream_layout_cont, fragment).commit();
        }
    }
}
