/*
 * Runs the app's main screen: a toolbar, a navigation drawer and a content frame whose fragment is
 * swapped as the user picks drawer entries, plus two banner ads and a Unity video ad. onCreate
 * sets up the toolbar, starts a service, loads the banners with ad ids read from PrefUtils,
 * initializes Unity Ads with an inner callback, shows the "All Video" list and wires the drawer.
 * Each drawer pick goes through onNavigationDrawerItemSelected, which chooses a fragment and
 * title, saves the position in preferences and hands the fragment to showFragment. The Unity
 * callback shares currentFragment and toolbar with the activity, so a finished or failed ad also
 * opens the Favorite list.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.log.DeviceLog;
import com.unity3d.services.core.misc.Utilities;
import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.AdManager;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.AppConstants;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.NavigationDrawerCallbacks;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.FolderSpinnerFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.Navigation_Image_Icon;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.SortSpinnerFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.BaseVideoActivity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.FavoritePlaylistFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.Movie_Video_Player_Seting_part;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.VideoGridFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.Moview_Video_Palyer_Se_Sarvicess;

public class Movie_Video_Home_Activity extends AppCompatActivity implements NavigationDrawerCallbacks {
    /**
     * Looked up in onCreate; onBackPressed dereferences it, so it must be set before back is
     * handled.
     */
    private Navigation_Image_Icon navigationFragment;
    /**
     * Written by both the drawer handler and the Unity callback; whichever writes last decides
     * what showFragment displays.
     */
    Fragment currentFragment = null;
    private Toolbar toolbar;
    /**
     * Starts at 0 in onCreate, then holds the most recent drawer position.
     */
    private int lastOpenedPage;
    /**
     * Passed to UnityAds.initialize in onCreate after toolbar is assigned, so the finish and error
     * handlers can use toolbar.
     */
    private class UnityAdsCallback implements IUnityAdsListener {
        private void logEvent(String eventName, String detail) {
        }

        @Override
        public void onUnityAdsReady(final String placementId) {
            DeviceLog.debug("onUnityAdsReady: " + placementId);
            // The placement id is stored on the UI thread, the same thread on which the drawer
            // handler reads videoPlacementId.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the "video" placement is recorded and others are ignored; since the
                    // field already starts as "video", a ready "video" placement leaves it as
                    // "video".
                    switch (placementId) {
                        case "video":
                            videoPlacementId = placementId;
                            break;

                    }
                }
            });
            logEvent("Ready", placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            DeviceLog.debug("onUnityAdsStart: " + placementId);

            logEvent("Start", placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            DeviceLog.debug("onUnityAdsFinish: " + placementId + " - " + result);
            logEvent("Finish", placementId + " " + result);
            // Runs for every placement, not only "video".
            currentFragment = new FavoritePlaylistFragment();
            toolbar.setTitle("Favorite");
            showFragment(currentFragment);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
            logEvent("Error", error + " " + message);
            currentFragment = new FavoritePlaylistFragment();
            toolbar.setTitle("Favorite");
            showFragment(currentFragment);
        }
    }
    /**
     * The placement checked with isReady and shown by drawer entry 3.
     */
    String videoPlacementId = "video";
    Movie_Video_Home_Activity activityRef;
    /**
     * Adds a Google banner whose unit id comes from the "BANNER" preference, defaulting to an
     * empty string; onCreate calls this only when AdManager reports a connection.
     */
    private void loadBannerAd(){
        String bannerId = PrefUtils.getString(Movie_Video_Home_Activity.this, "BANNER","");
        final RelativeLayout bannerContainer = findViewById(R.id.relativ_ads_view_app);
        AdRequest adRequest = AdManager.getI().getAdRequest();
        final com.google.android.gms.ads.AdView bannerView = new com.google.android.gms.ads.AdView(this);
        bannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        bannerView.setAdUnitId(bannerId);

        bannerView.loadAd(adRequest);
        bannerContainer.addView(bannerView);

        // The listener is attached after loadAd; its outcome decides the container's visibility.
        bannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Hides the container so a failed banner takes no space, and logs the error code
                // under the tag "error".
                bannerContainer.setVisibility(View.GONE);
                Log.e("error", errorCode+"");
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_video_top_navigtion_screen);
        toolbar = findViewById(R.id.app_tool_navigation_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Through the action bar, so the activity label does not replace it once created.
        getSupportActionBar().setTitle("All Video");
        // The service is started on every creation of this activity.
        startService(new Intent(this, Moview_Video_Palyer_Se_Sarvicess.class));

        // The Facebook banner id comes from the "FBADSBANNER" preference and is loaded without the
        // connectivity check applied to the Google banner.
        String fbBannerId = PrefUtils.getString(Movie_Video_Home_Activity.this, "FBADSBANNER","");

        RelativeLayout fb = findViewById(R.id.relative_contav_ades);
        final AdView adView = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);
        fb.addView(adView);
        adView.loadAd();

        if (AdManager.isInternetOn(this))
        {
            loadBannerAd();
        }
        String unityGameId = PrefUtils.getString(Movie_Video_Home_Activity.this, "UNITY_GAME_ID","");
        activityRef = this;
        // The game id comes from the "UNITY_GAME_ID" preference; the final false argument turns
        // test mode off.
        UnityAds.initialize(activityRef, unityGameId, new UnityAdsCallback(), false);
        // Page 0 matches drawer position 0, which also shows SortSpinnerFragment.
        lastOpenedPage = 0;
        currentFragment = new SortSpinnerFragment();
        showFragment(currentFragment);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The static sleep-mode flag is read once here, so changing it later does not affect an
        // already created screen.
        if (BaseVideoActivity.isSleepMode) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // This is the framework action bar, separate from the support toolbar set above; it is
        // hidden only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Fetched from the framework fragment manager rather than the support one, and cast
        // directly, so the layout must hold a Navigation_Image_Icon under this id; the drawer is
        // then closed so the screen opens without it.
        navigationFragment = (Navigation_Image_Icon) getFragmentManager().findFragmentById(R.id.app_fegment_navigation);
        navigationFragment.setup(R.id.app_fegment_navigation, findViewById(R.id.navigation__app), toolbar);
        navigationFragment.closeDrawer();

    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Positions map to 0 All Video, 1 Folder, 2 Last Watched, 3 Favorite, 4 Search and 5
        // settings; any other position leaves currentFragment and the title unchanged.
        if(position==0){
            currentFragment = new SortSpinnerFragment();
            toolbar.setTitle("All Video");
        }else if (position==1){
            currentFragment = new FolderSpinnerFragment();
            toolbar.setTitle("Folder");
        }else if (position==2){
            currentFragment = new VideoGridFragment();
            toolbar.setTitle("Last Watched");
        }else if(position==3)
        {
            // An ad is shown first when one is ready; the ad callbacks then switch to Favorite
            if (UnityAds.isReady(videoPlacementId)) {
                // currentFragment is not changed here, so showFragment below receives the previous
                // fragment; for example, picking entry 3 from Folder keeps Folder visible until
                // onUnityAdsFinish or onUnityAdsError switches to Favorite.
                UnityAds.show(activityRef, videoPlacementId);
            }else {
                currentFragment = new FavoritePlaylistFragment();
                toolbar.setTitle("Favorite");

            }
        }else if(position==4)
        {
            currentFragment = new VideoSearchFragment();
            toolbar.setTitle("Search");
        }else if(position==5){
            // Settings open as a separate activity; currentFragment keeps its previous value.
            startActivity(new Intent(Movie_Video_Home_Activity.this, Movie_Video_Player_Seting_part.class));
        }
        // Runs for every selection, including the settings entry, storing the position under
        // PREF_LAST_OPSEN_PAGE.
        lastOpenedPage = position;
        PrefUtils.putGlobalPrefInt(Movie_Video_Home_Activity.this, AppConstants.PREF_LAST_OPSEN_PAGE,  lastOpenedPage);
        Log.i("onClick ", "menu");
        showFragment(currentFragment);
    }

    /**
     * A null fragment is skipped; otherwise it replaces whatever occupies the content frame, and
     * commit applies the change asynchronously.
     */
    protected void showFragment(Fragment fragment) {
        if (null != fragment) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fream_layout_cont, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a back press with the drawer closed leaves the
        // activity.
        if (navigationFragment.isDrawerOpen()) {
            navigationFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
