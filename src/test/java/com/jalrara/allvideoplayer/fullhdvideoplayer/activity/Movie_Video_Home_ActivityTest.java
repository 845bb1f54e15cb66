/*
 * Drives the home activity under Robolectric against the stub MediaStore, which TestVideos.install
 * refills before each test. It checks the drawer's pages, the All Video sort, the Folder spinner,
 * Search and what a tap on a video starts. Each test opens the activity through openHome and then
 * reaches fragments through two managers: the drawer fragment sits in the platform
 * FragmentManager, the pages in the support one. Loaders fill lists off the main thread, so every
 * check on list contents goes through TestVideos.waitFor, which idles the main looper until the
 * expected titles appear. A second openHome in the same test sees choices the first one stored,
 * such as the sort position.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.activity;

import static com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.FolderSpinnerFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.Navigation_Image_Icon;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.SortSpinnerFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.BaseVideoActivity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.FavoritePlaylistFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.Movie_Video_Player_Seting_part;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.VideoGridFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The home screen and the pages its drawer opens: All Video, Folder, Search, and playing from a list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Movie_Video_Home_ActivityTest {
    /**
     * The six sample titles in alphabetical order, which All Video shows after opening; tests wait
     * for this exact list before acting, so its loader has finished.
     */
    private static final List<String> BY_TITLE = asList("Beach Sunset", "Birthday Party", "City Timelapse",
            "Cooking Pasta", "Dog Playing", "Mountain Trip");
    /**
     * The empty files install created, in insertion order; the ACTION_VIEW check expects
     * files.get(0) to be the file behind list position 0.
     */
    private List<File> files;
    private Movie_Video_Home_Activity home;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the same six stubbed videos.
        files = TestVideos.install();
    }

    private void openHome() {
        // setup() takes the activity through create, start and resume and makes it visible; the
        // idle then runs the fragment work posted to the main looper, so page() and drawer()
        // return fragments.
        home = Robolectric.buildActivity(Movie_Video_Home_Activity.class).setup().get();
        idle();
    }

    private Navigation_Image_Icon drawer() {
        // The drawer fragment lives in the platform FragmentManager, not the support one that
        // holds the pages.
        return (Navigation_Image_Icon) home.getFragmentManager().findFragmentById(R.id.app_fegment_navigation);
    }

    private void tapRow(int position) {
        RecyclerView rows = (RecyclerView) drawer().getView(); // the <fragment> tag gives the view its own id
        // The row must already be laid out; for a row without a view holder this call gives null
        // and the click throws.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private Fragment page() {
        // The page the drawer chose sits in R.id.fream_layout_cont, while All Video and Folder
        // host their video list in R.id.frame_layout_app, which titles() and cursor() read.
        return home.getSupportFragmentManager().findFragmentById(R.id.fream_layout_cont);
    }

    private <T extends View> T find(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** The titles the list in the container shows, in order. */
    private List<String> titles(int containerId) {
        List<String> titles = new ArrayList<>();
        Fragment list = home.getSupportFragmentManager().findFragmentById(containerId);
        // Gives an empty list instead of failing while the fragment or its view is absent, so
        // waitFor can poll it from the first idle.
        if (list == null || list.getView() == null) return titles;
        // The adapter can still be null before the loader delivers, which the loop condition
        // allows.
        Adapter adapter = ((AbsListView) find(list, R.id.grid)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A CursorAdapter's getItem moves its cursor to row i and returns it, so the title is
            // read from that row.
            Cursor c = (Cursor) adapter.getItem(i);
            titles.add(c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE)));
        }
        return titles;
    }

    private Cursor cursor(int containerId) {
        // Throws if the fragment, its view or the adapter is missing; the returned cursor is kept
        // so a test can check later that leaving the page closed it.
        return ((CursorAdapter) ((AbsListView) find(home.getSupportFragmentManager().findFragmentById(containerId), R.id.grid)).getAdapter()).getCursor();
    }

    /**
     * Runs only tasks already due on the main looper; work on loader threads needs waitFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnAllVideoEachDrawerChoiceShowsItsPageAndBackClosesTheDrawerFirst() throws Exception {
        openHome();
        assertEquals("All Video", String.valueOf(((Toolbar) home.findViewById(R.id.app_tool_navigation_bar)).getTitle()));
        assertTrue(page() instanceof SortSpinnerFragment);

        // Each row gives the drawer position, the toolbar title and the page class; the table ends
        // on All Video so the checks below start there.
        Object[][] pages = {{1, "Folder", FolderSpinnerFragment.class}, {2, "Last Watched", VideoGridFragment.class},
                {3, "Favorite", FavoritePlaylistFragment.class}, {4, "Search", VideoSearchFragment.class},
                {0, "All Video", SortSpinnerFragment.class}};
        for (Object[] p : pages) {
            tapRow((Integer) p[0]);
            assertEquals(p[1], String.valueOf(((Toolbar) home.findViewById(R.id.app_tool_navigation_bar)).getTitle()));
            assertEquals(p[2], page().getClass());
        }
        // a page that is left ends its loader and cursor
        waitFor(() -> titles(R.id.frame_layout_app).equals(BY_TITLE));
        // Kept before leaving, so its isClosed can be polled once Folder replaces All Video.
        Cursor allVideo = cursor(R.id.frame_layout_app);
        tapRow(1);
        // Polled rather than asserted, because the All Video cursor is closed through its loader
        // after the switch.
        waitFor(allVideo::isClosed);
        tapRow(2);
        // Last Watched gets its cursor asynchronously; wait for it before keeping it.
        waitFor(() -> cursor(R.id.fream_layout_cont) != null);
        Cursor lastWatched = cursor(R.id.fream_layout_cont);
        tapRow(0);
        // Unlike the All Video cursor, this one must be closed as soon as the switch back has
        // idled.
        assertTrue(lastWatched.isClosed());

        // a video ad that finishes or fails opens Favorite
        Constructor<?> callback = Class.forName(Movie_Video_Home_Activity.class.getName() + "$UnityAdsCallback")
                .getDeclaredConstructor(Movie_Video_Home_Activity.class);
        // The listener is a non-public inner class; its constructor takes the enclosing activity,
        // so it is reached by reflection.
        callback.setAccessible(true);
        IUnityAdsListener ads = (IUnityAdsListener) callback.newInstance(home);
        ads.onUnityAdsFinish("video", UnityAds.FinishState.COMPLETED);
        idle();
        assertEquals(FavoritePlaylistFragment.class, page().getClass());
        // Returns to All Video first, so the error callback is seen to open Favorite by itself.
        tapRow(0);
        ads.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "");
        idle();
        assertEquals(FavoritePlaylistFragment.class, page().getClass());

        // Row 5 swaps no page: it starts the settings activity.
        tapRow(5);
        assertEquals(Movie_Video_Player_Seting_part.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        DrawerLayout drawerLayout = home.findViewById(R.id.navigation__app);
        // Opened without animation, so the drawer is fully open when back is pressed.
        drawerLayout.openDrawer(drawer().getView(), false);
        // With the drawer open, back must close it and leave the activity running, as the two
        // asserts below check.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the drawer slides shut
        drawerLayout.computeScroll(); // what the next drawn frame does: ends the slide
        idle();
        assertFalse(drawer().isDrawerOpen());
        assertFalse(home.isFinishing());
    }

    @Test
    public void allVideoListsTheChosenSortAndRestoresTheChoice() {
        openHome();
        Spinner spinner = find(page(), R.id.app_spener_view);
        // The sort spinner offers eight orders.
        assertEquals(8, spinner.getCount());
        waitFor(() -> titles(R.id.frame_layout_app).equals(BY_TITLE));

        spinner.setSelection(4); // shortest first
        List<String> byDuration = asList("Dog Playing", "City Timelapse", "Beach Sunset", "Birthday Party",
                "Cooking Pasta", "Mountain Trip");
        waitFor(() -> titles(R.id.frame_layout_app).equals(byDuration));

        // A new activity reads the stored choice, so it opens on position 4 and lists by duration
        // with no new selection.
        openHome();
        assertEquals(4, ((Spinner) find(page(), R.id.app_spener_view)).getSelectedItemPosition());
        waitFor(() -> titles(R.id.frame_layout_app).equals(byDuration));
    }

    @Test
    public void folderSpinnerHoldsAllAndEachFolderOnceAndAFolderShowsOnlyItsVideos() {
        openHome();
        tapRow(1);
        Spinner spinner = find(page(), R.id.app_spener_view);
        // Folder names come from a background read, so the spinner starts out empty.
        waitFor(() -> spinner.getCount() > 0);
        List<Object> entries = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) entries.add(spinner.getItemAtPosition(i));
        assertEquals("All", entries.get(0));
        // All plus three folders: the six videos share three buckets, and each bucket is listed
        // once.
        assertEquals(4, entries.size());
        assertEquals(new HashSet<>(asList("All", "Camera", "Movies", "WhatsApp Video")), new HashSet<>(entries));
        // With All chosen, every video is listed.
        waitFor(() -> titles(R.id.frame_layout_app).size() == 6);

        int movies = entries.indexOf("Movies");
        spinner.setSelection(movies);
        waitFor(() -> new HashSet<>(titles(R.id.frame_layout_app)).equals(new HashSet<>(asList("Mountain Trip", "Cooking Pasta"))));
        // The choice is stored as the spinner position under SPINNER_POSITION_CATEGORIES; -1 is
        // only the default when nothing was stored.
        assertEquals(movies, PrefUtils.getPrefInt(home, "SPINNER_POSITION_CATEGORIES", -1));

        // leaving the page before its folders are read
        List<Runnable> queued = new ArrayList<>();
        // AsyncTasks are collected here instead of run, so the Folder page is left while its
        // folder read is still pending.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        tapRow(1);
        tapRow(0);
        // Restores the normal executor before the held tasks run.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The stale folder reads finish after their page is gone; the home screen must cope and
        // still list all six videos.
        queued.forEach(Runnable::run);
        waitFor(() -> titles(R.id.frame_layout_app).size() == 6);
    }

    @Test
    public void searchOffersSuggestionsAndShowsMatchingVideosFromButtonDoneSuggestionAndVoice() {
        openHome();
        tapRow(4);
        Fragment search = page();
        AutoCompleteTextView input = find(search, R.id.outo_text_reserch_video);
        input.requestFocus();
        // "ing" falls inside two titles, Cooking Pasta and Dog Playing, and starts neither, so
        // suggestions match within titles, not just at the start.
        input.setText("ing");
        // Suggestions load asynchronously; wait for both.
        waitFor(() -> input.getAdapter().getCount() == 2);
        List<String> suggestions = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Cursor c = (Cursor) input.getAdapter().getItem(i);
            suggestions.add(c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE)));
        }
        assertEquals(new HashSet<>(asList("Cooking Pasta", "Dog Playing")), new HashSet<>(suggestions));

        // The search button lists the matches in R.id.finde_video_show.
        find(search, R.id.research_video_img).performClick();
        waitFor(() -> new HashSet<>(titles(R.id.finde_video_show)).equals(new HashSet<>(suggestions)));

        input.setText("Dog");
        // The keyboard's Done action runs the same search.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> titles(R.id.finde_video_show).equals(asList("Dog Playing")));

        input.setText("Beach");
        waitFor(() -> input.getAdapter().getCount() == 1);
        input.showDropDown();
        input.onCommitCompletion(new CompletionInfo(0, 0, null)); // picks the first suggestion
        // Committing a completion replaces the typed text with the suggestion's full title.
        assertEquals("Beach Sunset", input.getText().toString());
        waitFor(() -> titles(R.id.finde_video_show).equals(asList("Beach Sunset")));

        find(search, R.id.img_btn_voice).performClick();
        // The voice button starts speech recognition for a result.
        Intent voice = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        // Two phrases come back, so a chooser lists them; item 1, "mountain", finds Mountain Trip
        // despite the different case.
        shadowOf(home).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(asList("party", "mountain"))));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView phrases = (ListView) shadowOf(chooser).getView();
        phrases.performItemClick(null, 1, 1);
        // Picking a phrase closes the chooser.
        assertFalse(chooser.isShowing());
        waitFor(() -> titles(R.id.finde_video_show).equals(asList("Mountain Trip")));

        find(search, R.id.img_btn_voice).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>()));
        assertEquals(home.getString(R.string.nothing_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAVideoRecordsItAndOpensTheListInThePlayerOrAnotherAppWhenTheViewerIsOff() {
        openHome();
        waitFor(() -> titles(R.id.frame_layout_app).equals(BY_TITLE));
        AbsListView list = find(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_app), R.id.grid);

        // Position 2 in title order is City Timelapse; the player gets all six items and that
        // position.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(Movie_Video_Player_Activity.class.getName(), player.getComponent().getClassName());
        ArrayList<MediaItem> videos = player.getParcelableArrayListExtra(Movie_Video_Player_Activity.EXTRA_VIDEOS);
        assertEquals(6, videos.size());
        assertEquals(2, player.getIntExtra(Movie_Video_Player_Activity.EXTRA_POSITION, -1));
        assertEquals("City Timelapse", videos.get(2).getName());

        BaseVideoActivity.isBuiltInVideoViewer = false;
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals(Uri.fromFile(files.get(0)), view.getData());
        // City Timelapse is played a second time, to check that each play is recorded.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));

        List<String> watched = new ArrayList<>();
        // Ordered by _id, which gives the order of the plays.
        Cursor c = home.getContentResolver().query(Movie_Video_Plyer_Provider_Path.LAST_VIEW_URI, null, null, null, "_id");
        while (c.moveToNext()) {
            watched.add(c.getString(c.getColumnIndex("track_id")));
            // one play a minute, so the table's order does not rest on plays within one second
            ContentValues minute = new ContentValues();
            // Row at position p gets minute p of the same hour, so the three plays are a minute
            // apart in play order.
            minute.put("date_added", "2026-12-16 10:0" + c.getPosition() + ":00");
            home.getContentResolver().update(Movie_Video_Plyer_Provider_Path.LAST_VIEW_URI, minute, "_id = ?", new String[]{c.getString(c.getColumnIndex("_id"))});
        }
        c.close();
        String id2 = String.valueOf(list.getItemIdAtPosition(2));
        // One row per play, by track id: City Timelapse, Beach Sunset, City Timelapse.
        assertEquals(asList(id2, String.valueOf(list.getItemIdAtPosition(0)), id2), watched);

        // Last Watched lists them newest first, once each; playing from there, or from its actions menu, records nothing again
        tapRow(2);
        // Three plays collapse to two rows; City Timelapse's later play puts it ahead of Beach
        // Sunset.
        waitFor(() -> titles(R.id.fream_layout_cont).equals(asList("City Timelapse", "Beach Sunset")));
        AbsListView lastWatched = find(page(), R.id.grid);
        // The viewer is still off, so this opens another app.
        lastWatched.performItemClick(null, 0, lastWatched.getItemIdAtPosition(0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        // Builds row 0's view directly and taps its menu button; the screen it starts is flagged
        // as coming from Last Watched.
        lastWatched.getAdapter().getView(0, null, lastWatched).findViewById(R.id.navi_btn_open_menu).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("EXTRA_FROM_LAST_VIEW", false));
        c = home.getContentResolver().query(Movie_Video_Plyer_Provider_Path.LAST_VIEW_URI, null, null, null, null);
        // Still three rows: neither the play nor the menu added one.
        assertEquals(3, c.getCount());
        c.close();
    }
}
