/*
 * A Robolectric test that follows the launch path from start to end. It starts an AdSettingsServer
 * and points the app at it through the adsettings.base_url system property, then loads sample
 * videos into MediaStore with TestVideos. It opens the launcher activity, then each activity that
 * the one before it started: the splash, the first screen after the button click, and home. On
 * home it prints the toolbar title, the drawer labels and the grid rows, and it checks that the
 * grid has six rows. The finally block clears the property and stops the server whether the test
 * passes or fails.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer;

import static com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Movie_Video_Home_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.AdSettingsServer;

/**
 * The start command (README): the app from the manifest's launcher activity with the stand-ins, followed
 * screen by screen as a user would, printing what each shows; fails unless it reaches the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AdSettingsServer server = new AdSettingsServer();
        server.start();
        // Set before any activity starts, so the splash reads this URL when it asks for ad
        // settings.
        System.setProperty("adsettings.base_url", server.getBaseUrl());
        try {
            System.out.println("Ad-settings stand-in at " + server.getBaseUrl());
            System.out.println("MediaStore stand-in holds " + TestVideos.install().size() + " sample videos");
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity splash = open(launch);
            // Moves the main looper clock forward 999 ms so the splash's delayed work runs, then
            // waits for the splash to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
            waitFor(splash::isFinishing);
            // getNextStartedActivity returns the intent the splash started, and open builds the
            // activity it names.
            Activity first = open(shadowOf(splash).getNextStartedActivity());
            TextView start = first.findViewById(R.id.start_button);
            System.out.println("  click \"" + start.getText() + "\"");
            // The click goes through AdManager, whose callback starts home; that intent is read
            // from the first screen next.
            start.performClick();
            Activity home = open(shadowOf(first).getNextStartedActivity());
            assertTrue(home instanceof Movie_Video_Home_Activity);

            System.out.println("  toolbar: " + ((Toolbar) home.findViewById(R.id.app_tool_navigation_bar)).getTitle());
            RecyclerView drawer = home.findViewById(R.id.app_fegment_navigation); // the <fragment> id on its list
            List<String> entries = new ArrayList<>();
            for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
                // Reads the texts of each drawer row through its view holder and joins the rows
                // with " | ".
                entries.add(texts(drawer.findViewHolderForAdapterPosition(i).itemView));
            }
            System.out.println("  drawer: " + String.join(" | ", entries));
            // Rows reach the grid after a load that finishes later, so the test waits until the
            // grid exists and holds rows.
            waitFor(() -> home.findViewById(R.id.grid) != null && ((AbsListView) home.findViewById(R.id.grid)).getCount() > 0);
            AbsListView grid = home.findViewById(R.id.grid);
            Adapter rows = grid.getAdapter();
            System.out.println("  videos:");
            for (int i = 0; i < rows.getCount(); i++) {
                // A null convertView makes the adapter build a fresh row for each position, so
                // every row is read without scrolling.
                System.out.println("    " + texts(rows.getView(i, null, grid)));
            }
            assertEquals(6, rows.getCount());
        } finally {
            // Runs even after a failed assertion, so the property and the server do not carry over
            // into other tests.
            System.clearProperty("adsettings.base_url");
            server.stop();
        }
    }

    /** Starts the activity the intent names and prints the screen (and, but for home, its texts). */
    private static Activity open(Intent intent) throws Exception {
        // Loads the class named in the intent, with asSubclass checking that it is an Activity;
        // setup takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Runs work that was posted to the main looper while the activity started.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        // Home is printed piece by piece in start, so its whole-screen text is skipped here.
        if (!(activity instanceof Movie_Video_Home_Activity)) {
            System.out.println("  shows: " + texts(activity.findViewById(android.R.id.content)));
        }
        return activity;
    }

    /** The non-empty texts of the shown TextViews under the view. */
    private static String texts(View view) {
        // A hidden view gives nothing, and its children are not visited.
        if (view.getVisibility() != View.VISIBLE) return "";
        List<String> out = new ArrayList<>();
        // Collects the view's own text, then its children's texts in child order, joined by two
        // spaces; empty results are skipped, so no extra separators appear.
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String inner = texts(((ViewGroup) view).getChildAt(i));
            if (!inner.isEmpty()) out.add(inner);
        }
        return String.join("  ", out);
    }

}
