/*
 * Settings screen: a PreferenceActivity that hosts SettingsFragment in its root content view. The
 * fragment loads preferences from XML, requests a Facebook interstitial that shows as soon as it
 * loads, and wires listeners that copy each changed value into BaseVideoActivity's static fields.
 * Changes to the layout, sleep mode or portrait mode set settingsChanged, and onDestroy then
 * restarts the app on a real exit. Share, privacy and rate entries launch external intents.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.other;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.ApiClient;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.AppUtils;

public class Movie_Video_Player_Seting_part extends PreferenceActivity {

    // Set when a preference changed that only takes effect after a restart
    private static boolean settingsChanged;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            try {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                // getIdentifier returns 0 when no such id exists, so the found view can be null.
                // The catch below covers that.
                int actionBarTitle = getResources().getIdentifier("action_bar_title", "id", "android");
                TextView actionBarTitleTextView = findViewById(actionBarTitle);
                // 0xFFF2F2F2 is an opaque light grey, and the title is set to black to stay
                // readable on it.
                actionBar.setBackgroundDrawable(new ColorDrawable(0xFFF2F2F2));
                actionBarTitleTextView.setTextColor(Color.BLACK);
            } catch (Exception e) {}
        }

        super.onCreate(savedInstanceState);

        // Replaces anything already in the window's content view with the preference fragment.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Settings read only in BaseVideoActivity.onCreate need a restart to reach screens that
        // already exist; a rotation keeps the flag for the real exit.
        if (settingsChanged && !isChangingConfigurations()) {
            // The restart keeps the process, so the static flag is cleared for the next visit.
            settingsChanged = false;
            AppUtils.restartApplication(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen;
        // onDestroy then decides whether to restart.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Builds the preference list and makes every listener write straight into BaseVideoActivity's
     * static fields, so other screens read the new values without going through SharedPreferences.
     */
    public static class SettingsFragment extends PreferenceFragment {

        /**
         * Cleared to null once the ad is dismissed.
         */
        private InterstitialAd interstitialAd;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.settings);
            // The placement id is read from PrefUtils under the key FBADSINTERSTITIAL2.
            String fb_interstitial = PrefUtils.getString(getContext(),"FBADSINTERSTITIAL2","");
            interstitialAd = new InterstitialAd(getContext(), fb_interstitial);

            interstitialAd.loadAd();
            // onAdLoaded shows the ad at once, so the interstitial appears as soon as it arrives
            // while this screen is open.
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {}

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    interstitialAd = null;
                }

                @Override
                public void onError(Ad ad, AdError adError) {}

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}
            });




            final String[] layoutEntries = getResources().getStringArray(R.array.entries_layout);

            final ListPreference layoutPreference = (ListPreference) findPreference("layout");


            // The stored value is an index into entries_layout, and Integer.valueOf throws
            // NumberFormatException if it is not numeric. For example, a value of "1" shows the
            // second entry as the summary.
            layoutPreference.setSummary(layoutEntries[Integer.valueOf(layoutPreference.getValue())]);
            layoutPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Unlike the checkbox listeners below, this one flags a restart without
                    // comparing against the old value.
                    int position = Integer.valueOf(newValue.toString());
                    settingsChanged = true;

                    BaseVideoActivity.videoLayout = position;

                    layoutPreference.setSummary(layoutEntries[position]);
                    return true;
                }
            });
            final CheckBoxPreference sleepModePref = (CheckBoxPreference) findPreference("sleep_mode_off");
            sleepModePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean sleepMode = (boolean) newValue;
                    // Only a real change flags a restart; the static field is updated either way.
                    if (BaseVideoActivity.isSleepMode != sleepMode) {
                        settingsChanged = true;
                    }

                    BaseVideoActivity.isSleepMode = sleepMode;
                    return true;
                }
            });

            final CheckBoxPreference nextVideoPref = (CheckBoxPreference) findPreference("switch_to_next_video");
            nextVideoPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // This change and the built-in viewer change do not set settingsChanged, so
                    // leaving the screen does not restart the app for them.
                    boolean playNext = (boolean) newValue;
                    BaseVideoActivity.playNextVideo = playNext;
                    return true;
                }
            });




            final CheckBoxPreference portraitModePref = (CheckBoxPreference) findPreference("portrait_mode_off");
            portraitModePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean portraitModeState = (boolean) newValue;
                    if (BaseVideoActivity.isPortraitMode != portraitModeState) {
                        settingsChanged = true;
                    }

                    BaseVideoActivity.isPortraitMode = portraitModeState;
                    return true;
                }
            });




            CheckBoxPreference main_video_viewer = (CheckBoxPreference) findPreference("main_video_viewer");
            main_video_viewer.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean builtInViewer = (boolean) newValue;

                    BaseVideoActivity.isBuiltInVideoViewer = builtInViewer;
                    return true;
                }
            });



            Spannable summary = new SpannableString(getString(R.string.settings_video_viewer_summary));
            // The span runs from index 0 to the full length, so the whole summary is drawn white.
            summary.setSpan(new ForegroundColorSpan(Color.WHITE), 0, summary.length(), 0);
            main_video_viewer.setSummary(summary);


            Preference sharePref = findPreference("share_app");
            sharePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_share_app_summary));
                    // The shared text is a store link built from this app's package name.
                    String sAux = "https://market.android.com/details?id=" + getContext().getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, getString(R.string.settings_share_app)));
                    // Returning false lets the Preference continue its default click handling,
                    // such as an intent declared for it in XML.
                    return false;
                }
            });


            Preference privacy_policy = findPreference("Privacy_police");
            privacy_policy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // ACTION_VIEW opens the URL from ApiClient.privacyPolicyUrl in whatever app
                    // handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.privacyPolicyUrl));
                    startActivity(intent);
                    return false;
                }
            });






            Preference rate_us = findPreference("rate_app");
            rate_us.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Opens the same store link that the share entry sends.
                    final String uri = "https://market.android.com/details?id=" + getContext().getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);
                    return false;
                }
            });



        }
    }


}
