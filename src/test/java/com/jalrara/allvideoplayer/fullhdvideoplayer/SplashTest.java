/*
 * Robolectric tests for the splash activity Start_Movie_player_activity, run against a local
 * AdSettingsServer. runSplash starts the server and sets adsettings.base_url, then builds the
 * splash and advances the clock. It waits until the splash finishes and checks that it started
 * Start_Btn_First_Screen_Activity. One test serves stubs/ad-settings.json and expects every mapped
 * value stored. The other serves "{}" and expects nothing stored, with the flow still moving on.
 * tearDown clears the property and stops the server after each test.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Start_Btn_First_Screen_Activity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Start_Movie_player_activity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.time.Duration;

import stubs.AdSettingsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** Response key -> preference key, as the splash stores them. */
    private static final String[][] KEYS = {
            {"Admob_Ads_Appli_ID", "ADMOB_APP_ID"}, {"Admob_Ads_Banner_ID", "BANNER"},
            {"Admob_Ads_Interstitial_ID", "INTERSTITIAL"}, {"StartApp_AdsID", "STARTAPPADSID"},
            {"Facebook_Ads_Banner_ID", "FBADSBANNER"}, {"Facebook_Ads_Interstitial_ID", "FBADSINTERSTITIAL"},
            {"Facebook_Ads_Interstitial_ID1", "FBADSINTERSTITIAL1"}, {"Facebook_Ads_Interstitial_ID2", "FBADSINTERSTITIAL2"},
            {"Facebook_Ads_Native_ID", "FBADSNATIVE"}, {"Unity_Game_ID", "UNITY_GAME_ID"},
            {"is_Active", "APP_IS_ACTIVE"}, {"new_app_pkg", "APP_NEW_PACKAGE"}, {"update_app_msg", "APP_UPDATE_MASSAGE"}};

    /**
     * Set by runSplash, which each test calls, so tearDown can stop it.
     */
    private AdSettingsServer server;

    @After
    public void tearDown() {
        System.clearProperty("adsettings.base_url");
        server.stop();
    }

    /** Starts the splash against the stand-in, lets its delay pass and waits for the answer to be handled. */
    private Start_Movie_player_activity runSplash(AdSettingsServer settings) throws Exception {
        server = settings;
        server.start();
        System.setProperty("adsettings.base_url", server.getBaseUrl());
        Start_Movie_player_activity splash = Robolectric.buildActivity(Start_Movie_player_activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        // A real-time limit of 10 s, because the server's answer arrives off the main thread: each
        // 20 ms sleep lets it arrive, and idle runs the handling it posts.
        long end = System.currentTimeMillis() + 10000;
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Start_Btn_First_Screen_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void knownAppStoresSettingsAndOpensFirstScreen() throws Exception {
        Start_Movie_player_activity splash = runSplash(new AdSettingsServer());
        // The expected values come from stubs/ad-settings.json, under the hdvideo_api_example
        // object.
        JsonObject expected = JsonParser.parseReader(new FileReader("stubs/ad-settings.json"))
                .getAsJsonObject().getAsJsonObject("hdvideo_api_example");
        for (String[] key : KEYS) {
            // The message is the preference name, so a failure shows which key differs.
            assertEquals(key[1], expected.get(key[0]).getAsString(), PrefUtils.getString(splash, key[1], null));
        }
    }

    @Test
    public void unknownAppStoresNothingAndStillOpensFirstScreen() throws Exception {
        // A temporary file holding "{}", deleted when the JVM exits; a server built on it answers
        // without the app's object.
        File empty = File.createTempFile("ad-settings", ".json");
        empty.deleteOnExit();
        Files.write(empty.toPath(), "{}".getBytes());
        Start_Movie_player_activity splash = runSplash(new AdSettingsServer(empty));
        for (String[] key : KEYS) {
            // A null default tells an absent preference apart from one stored as an empty string.
            assertNull(PrefUtils.getString(splash, key[1], null));
        }
    }
}
