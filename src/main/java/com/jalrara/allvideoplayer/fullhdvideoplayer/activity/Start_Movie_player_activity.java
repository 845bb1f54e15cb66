/*
 * Splash screen that waits just under a second, then either goes straight to
 * Start_Btn_First_Screen_Activity when offline, or first fetches a remote settings payload with
 * Retrofit. When the fetch succeeds, the payload's ad IDs and app flags are copied into PrefUtils
 * under fixed keys that later screens read. Each handled outcome of the request (parsed 200, other
 * 2xx, JSON error, HTTP error, network failure) ends the same way: ask AdManager to load
 * interstitials, open the next screen, and finish this one so Back does not return to the splash.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.AdManager;
import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.AdIdApi;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.ApiClient;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Start_Movie_player_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_video_player_splesh_screen);

        // The 999 ms delay keeps the splash layout visible before any check runs; the Handler is
        // created on the main thread in onCreate, so run() executes there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offline path skips both the settings fetch and the interstitial load, so any
                // values saved by an earlier run stay in preferences unchanged.
                if (AdManager.isInternetOn(Start_Movie_player_activity.this)) {
                    getappdetails();
                } else {
                    startActivity(new Intent(Start_Movie_player_activity.this, Start_Btn_First_Screen_Activity.class));
                    finish();
                }
            }
        }, 999);
    }


    /**
     * Builds the AdIdApi service from ApiClient and sends the request asynchronously with enqueue,
     * so onCreate's runnable returns at once and navigation happens only inside the callbacks
     * below.
     */
    public void getappdetails() {
        AdIdApi adIdApi = ApiClient.getClient().create(AdIdApi.class);
        String dmain = "hdvideo_api_example";
        Call response = adIdApi.getAdId(dmain);
        response.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // isSuccessful() is true for any 2xx code, so a 201 or 204 passes this test but
                // fails the 200 check and takes the else branch that navigates without saving
                // anything.
                int statusCode = response.code();
                if (response.isSuccessful()) {

                    try {
                        if (statusCode == 200) {
                            Gson gson = new Gson();
                            // The raw Call gives an untyped body, so it is turned back into JSON
                            // text with Gson and re-parsed with org.json; "data" is read with
                            // getString and parsed again, which works whether it arrives as a
                            // nested object or as a string holding JSON.
                            String json = gson.toJson(response.body());
                            // the api returns its settings under the key 'data'
                            String data = new JSONObject(json).getString("data");
                            JSONObject jsonObject = new JSONObject(data);

                            // All keys are read before any preference is written, and getString
                            // throws JSONException for a missing key, so one absent field sends
                            // control to the catch block and no setting is saved, leaving old
                            // values intact rather than a partial mix.
                            String Admob_Ads_Appli_ID = jsonObject.getString("Admob_Ads_Appli_ID");
                            String Admob_Ads_Banner_ID = jsonObject.getString("Admob_Ads_Banner_ID");
                            String Admob_Ads_InterstitiaL_ID = jsonObject.getString("Admob_Ads_Interstitial_ID");

                            String StartApp_AdsID = jsonObject.getString("StartApp_AdsID");

                            String Facebook_Ads_Banner_ID = jsonObject.getString("Facebook_Ads_Banner_ID");
                            String Facebook_Ads_InterstitiaL_ID = jsonObject.getString("Facebook_Ads_Interstitial_ID");
                            String Facebook_Ads_Interstitial_ID1 = jsonObject.getString("Facebook_Ads_Interstitial_ID1");
                            String Facebook_Ads_Interstitial_ID2 = jsonObject.getString("Facebook_Ads_Interstitial_ID2");
                            String Facebook_Ads_Native_ID = jsonObject.getString("Facebook_Ads_Native_ID");

                            String Unity_Game_ID = jsonObject.getString("Unity_Game_ID");

                            String is_Active = jsonObject.getString("is_Active");
                            String new_app_pkg = jsonObject.getString("new_app_pkg");
                            String update_app_msg = jsonObject.getString("update_app_msg");

                            // These key names are the contract with the readers elsewhere; for
                            // example VideoSearchFragment reads "FBADSINTERSTITIAL1", so renaming
                            // a key here needs the same change at each reader.
                            PrefUtils.setString(Start_Movie_player_activity.this, "BANNER", Admob_Ads_Banner_ID);

                            PrefUtils.setString(Start_Movie_player_activity.this, "INTERSTITIAL", Admob_Ads_InterstitiaL_ID);
                            PrefUtils.setString(Start_Movie_player_activity.this, "STARTAPPADSID", StartApp_AdsID);

                            PrefUtils.setString(Start_Movie_player_activity.this, "FBADSBANNER", Facebook_Ads_Banner_ID);
                            PrefUtils.setString(Start_Movie_player_activity.this, "FBADSINTERSTITIAL", Facebook_Ads_InterstitiaL_ID);
                            PrefUtils.setString(Start_Movie_player_activity.this, "FBADSINTERSTITIAL1", Facebook_Ads_Interstitial_ID1);
                            PrefUtils.setString(Start_Movie_player_activity.this, "FBADSINTERSTITIAL2", Facebook_Ads_Interstitial_ID2);

                            PrefUtils.setString(Start_Movie_player_activity.this, "FBADSNATIVE", Facebook_Ads_Native_ID);


                            PrefUtils.setString(Start_Movie_player_activity.this, "ADMOB_APP_ID", Admob_Ads_Appli_ID);
                            PrefUtils.setString(Start_Movie_player_activity.this, "UNITY_GAME_ID", Unity_Game_ID);
                            PrefUtils.setString(Start_Movie_player_activity.this, "APP_IS_ACTIVE", is_Active);
                            PrefUtils.setString(Start_Movie_player_activity.this, "APP_NEW_PACKAGE", new_app_pkg);
                            PrefUtils.setString(Start_Movie_player_activity.this, "APP_UPDATE_MASSAGE", update_app_msg);

                            // The interstitial load starts only after the new IDs are stored, so
                            // it can use them; it receives this activity even though finish()
                            // follows immediately.
                            AdManager.getInstance().loadInterstitialAds(Start_Movie_player_activity.this);
                            startActivity(new Intent(Start_Movie_player_activity.this, Start_Btn_First_Screen_Activity.class));
                            finish();

                        } else {
                            AdManager.getInstance().loadInterstitialAds(Start_Movie_player_activity.this);
                            startActivity(new Intent(Start_Movie_player_activity.this, Start_Btn_First_Screen_Activity.class));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AdManager.getInstance().loadInterstitialAds(Start_Movie_player_activity.this);
                        startActivity(new Intent(Start_Movie_player_activity.this, Start_Btn_First_Screen_Activity.class));
                        finish();
                    }
                } else {
                    AdManager.getInstance().loadInterstitialAds(Start_Movie_player_activity.this);
                    startActivity(new Intent(Start_Movie_player_activity.this, Start_Btn_First_Screen_Activity.class));
                    finish();
                }
            }

            // Called for network or I/O failures and for response conversion errors, where no
            // status code exists.
            @Override
            public void onFailure(Call call, Throwable t) {
                AdManager.getInstance().loadInterstitialAds(Start_Movie_player_activity.this);
                startActivity(new Intent(Start_Movie_player_activity.this, Start_Btn_First_Screen_Activity.class));
                finish();
            }
        });
    }

}
