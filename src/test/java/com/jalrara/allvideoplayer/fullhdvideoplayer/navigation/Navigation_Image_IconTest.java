/*
 * Tests the navigation drawer fragment on the home screen under SDK 35. openHome launches the home
 * activity and fetches the drawer fragment and its RecyclerView. tapRow clicks a row and advances
 * the main looper clock while drawing the window, so the drawer's closing slide completes. The
 * tests check the six row names, the highlighted row colour, the toolbar title, the drawer's
 * closed state, and the no-connection alert shown for Last Watched when the network is
 * disconnected.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos;
import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Movie_Video_Home_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Navigation_Image_IconTest {
    /**
     * Set by openHome; a test must call it before using these fields.
     */
    private Movie_Video_Home_Activity home;
    private Navigation_Image_Icon drawer;
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestVideos.install();
    }

    private void openHome() {
        // setup() runs the home activity to the resumed state so the drawer rows are laid out.
        home = Robolectric.buildActivity(Movie_Video_Home_Activity.class).setup().get();
        drawer = (Navigation_Image_Icon) home.getFragmentManager().findFragmentById(R.id.app_fegment_navigation);
        // The fragment's view is the list; the layout's <fragment> tag gives it the fragment's id.
        rows = (RecyclerView) drawer.getView();
    }

    private void tapRow(int position) {
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric draws no frames by itself: draw some so the drawer's closing slide runs.
        View decor = home.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so every draw covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty steps of 50 ms advance the clock by one second, drawing after each step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    private int rowColor(int position) {
        // The selection colour is read as a ColorDrawable background; any other background type
        // would fail the cast.
        return ((ColorDrawable) rows.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor();
    }

    private String title() {
        // String.valueOf turns a null title into "null" instead of throwing.
        return String.valueOf(((Toolbar) home.findViewById(R.id.app_tool_navigation_bar)).getTitle());
    }

    @Test
    public void listsTheSixPagesAndATapSelectsTheRowClosesTheDrawerAndOpensThePage() {
        openHome();
        // Expected labels in adapter order; the count is checked first so a missing or extra row
        // fails.
        String[] names = {"All Video", "Folder", "Last Watched", "Favorite", "Search", "Settings"};
        assertEquals(names.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            TextView name = (TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_name);
            assertEquals(names[i], name.getText().toString());
        }
        ((DrawerLayout) home.findViewById(R.id.navigation__app)).openDrawer(drawer.getView(), false);
        assertTrue(drawer.isDrawerOpen());

        tapRow(2);

        assertEquals("Last Watched", title());
        // Only the tapped row takes the selected_gray colour; row 0 is left transparent.
        assertEquals(home.getResources().getColor(R.color.selected_gray), rowColor(2));
        assertEquals(Color.TRANSPARENT, rowColor(0));
        assertFalse(drawer.isDrawerOpen());
        // Online, Last Watched shows no alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lastWatchedWithoutConnectedNetworkShowsNoConnectionAlert() {
        // The network is marked disconnected before the home screen opens, so the drawer sees it
        // when Last Watched is chosen.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        openHome();

        tapRow(2);

        // The alert must be showing and carry the no_internet_connection message.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(home.getString(R.string.no_internet_connection), shadowOf(alert).getMessage().toString());
    }
}
