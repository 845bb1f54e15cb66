/*
 * Checks that the settings rows set the static flags in BaseVideoActivity, open their intents, and
 * that leaving restarts the app only after the layout changes. tap() clicks a row of the list in
 * the settings fragment and returns the intent that click started, if any. leave() tears the
 * screen down and returns whatever teardown started. Three visits run in order: a first one whose
 * changes need no restart, a second that picks a two-column layout and is followed by a restart,
 * and a third that changes nothing. In between, a fresh home screen confirms the grid took the
 * chosen layout.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos;
import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Movie_Video_Home_Activity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Start_Movie_player_activity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen: its rows set the flags the screens read; leaving after a change that needs it restarts. */
@RunWith(RobolectricTestRunner.class)
public class Movie_Video_Player_Seting_partTest {
    /**
     * The controller is kept so that leave() can pause, stop and destroy the same instance that
     * was tapped.
     */
    private ActivityController<Movie_Video_Player_Seting_part> screen;

    private void open() {
        screen = Robolectric.buildActivity(Movie_Video_Player_Seting_part.class).setup();
        // Idling runs the work the settings fragment posted while setting up, so its rows exist
        // before they are tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the settings list (layout, sleep, next video, portrait, viewer, share, privacy, rate). */
    private Intent tap(int row) {
        ListView rows = screen.get().getFragmentManager().findFragmentById(android.R.id.content).getView()
                .findViewById(android.R.id.list);
        // The row index serves as both position and id; no row view is passed.
        rows.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each tap reports only what it
        // started, or null.
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    private Intent leave() {
        // Whether to restart is decided during this teardown, so the intent is read only after
        // destroy.
        screen.pause().stop().destroy();
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void rowsSetTheFlagsOpenTheirIntentsAndLeavingRestartsOnlyAfterAChangeThatNeedsIt() throws Exception {
        TestVideos.install();
        open();
        // One tap each, on "next video" and "viewer"; afterwards both flags must read false.
        tap(2);
        tap(4);
        assertFalse(BaseVideoActivity.playNextVideo);
        assertFalse(BaseVideoActivity.isBuiltInVideoViewer);
        Intent share = tap(5);
        // The share row starts a chooser, and the ACTION_SEND intent is wrapped inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertEquals(ApiClient.privacyPolicyUrl, tap(6).getDataString());
        // The rate row opens the store page built from this app's package name.
        assertEquals("https://market.android.com/details?id=" + screen.get().getPackageName(), tap(7).getDataString());
        assertNull(leave()); // these take effect without a restart

        open();
        tap(1);
        tap(3);
        assertTrue(BaseVideoActivity.isSleepMode);
        assertTrue(BaseVideoActivity.isPortraitMode);
        tap(0);
        // Item 1 of the layout dialog is the two-column choice.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // two columns
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Start_Movie_player_activity.class.getName(), leave().getComponent().getClassName());

        // the lists take the chosen layout: two columns of compact rows
        Movie_Video_Home_Activity home = Robolectric.buildActivity(Movie_Video_Home_Activity.class).setup().get();
        GridView grid = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_app).getView()
                .findViewById(R.id.grid);
        // Polls up to 300 times at 10 ms for the grid to fill, since row 0 is inflated below.
        for (int i = 0; i < 300 && grid.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getNumColumns());
        // The compact row has no text_titile_view, which tells it apart from the full row.
        assertNull(grid.getAdapter().getView(0, null, grid).findViewById(R.id.text_titile_view));

        open(); // leaving again without a change does not restart again
        assertNull(leave());
    }
}
