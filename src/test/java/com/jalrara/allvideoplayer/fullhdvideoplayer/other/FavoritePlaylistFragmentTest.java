/*
 * Drives the Favorite page of the home activity through one long scenario in which each step
 * starts from the state the previous one left. Sample videos and two playlists are seeded, with
 * two favourites in Trips, one in Pets and one with no playlist, and then drawer row 3 shows the
 * page. Helpers read the spinner and list from the fragment in fream_layout_cont, click a page
 * button to get the AlertDialog it opens, and press OK. The steps are: filter, reorder, rename,
 * delete keeping the videos, delete with them, and delete an empty playlist. Rename and delete
 * reload only after a broadcast, so their effects are awaited with waitFor.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.other;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalrara.allvideoplayer.fullhdvideoplayer.Draag_Saort_Movie_Video_Player;
import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos;
import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Movie_Video_Home_Activity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.LocalVideoCursorAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.Navigation_Image_Icon;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The Favorite page of the home's drawer: playlists in the spinner, rename, delete, reorder, reload. */
@RunWith(RobolectricTestRunner.class)
public class FavoritePlaylistFragmentTest {
    /**
     * Set at the start of the test; every helper reads through it, so none of them may run before
     * it is assigned.
     */
    private Movie_Video_Home_Activity home;

    /**
     * Looks inside whatever fragment currently sits in fream_layout_cont, so it only works once
     * the drawer has shown the Favorite page.
     */
    private <T extends View> T page(int id) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fream_layout_cont).getView().findViewById(id);
    }

    /** The spinner's entries or the list's titles. */
    private List<Object> items(int id) {
        List<Object> out = new ArrayList<>();
        AdapterView<?> view = page(id);
        for (int i = 0; i < view.getCount(); i++) {
            Object item = view.getItemAtPosition(i);
            // In the favourites list each item is a Cursor moved to that row, so its track_name
            // column gives the title. Spinner entries are plain values such as "All videos" and
            // are returned unchanged.
            out.add(item instanceof Cursor ? ((Cursor) item).getString(((Cursor) item).getColumnIndex("track_name")) : item);
        }
        return out;
    }

    private void choose(int position) {
        ((Spinner) page(R.id.play_list_spinner_view)).setSelection(position);
        // Idling the main looper lets the spinner's selection callback run, so the list is already
        // filtered when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the page's button and returns the dialog it opens. */
    private AlertDialog open(int button) {
        page(button).performClick();
        // This returns the most recently shown dialog, so it must be called right after the click
        // that opens one.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the click runs any work the dialog posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rename and delete run on a thread; their broadcast reloads the page a second later. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds: each sleeps 20 ms for the worker thread and moves the main looper
        // clock on by one second, enough to fire the delayed reload. A failure therefore takes
        // about 2 s of real time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Adds the sample video (MediaStore rows in _id order) to favourites. */
    private void favourite(int video, String playlist) {
        // Sorting by _id makes position n the same sample video on every run, so favourite(3, ...)
        // always picks the fourth row.
        Cursor c = home.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "_id");
        c.moveToPosition(video);
        // initVideo builds the item the same way the video list does, so the favourite carries the
        // same id and path.
        MediaItem item = LocalVideoCursorAdapter.initVideo(c);
        c.close();
        MediaPlaylistManager.addToPlaylist(home, item, playlist);
    }

    @Test
    public void playlistsRenameDeleteReorderAndReload() throws Exception {
        TestVideos.install();
        home = Robolectric.buildActivity(Movie_Video_Home_Activity.class).setup().get();
        MediaPlaylistManager.createPlaylist(home, "Trips");
        MediaPlaylistManager.createPlaylist(home, "Pets");
        favourite(0, "Trips");
        favourite(3, "Trips");
        favourite(5, "Pets");
        // This favourite has no playlist: it shows under "All videos" but under no spinner entry.
        favourite(1, "");
        // the drawer's "Favorite" row
        ((Navigation_Image_Icon) home.getFragmentManager().findFragmentById(R.id.app_fegment_navigation))
                .onNavigationDrawerItemSelected(3);
        // Idling commits the fragment transaction started by the drawer selection, so the page's
        // views exist.
        shadowOf(Looper.getMainLooper()).idle();

        // The spinner lists "All videos" first and then the playlists in creation order. The list
        // shows all four favourites, and the rename button stays hidden while "All videos" is
        // selected.
        assertEquals(asList("All videos", "Trips", "Pets"), items(R.id.play_list_spinner_view));
        assertEquals(asList("Beach Sunset", "Mountain Trip", "Dog Playing", "Birthday Party"), items(R.id.grid));
        assertEquals(View.GONE, page(R.id.video_like_new_name).getVisibility());
        // Selecting Trips narrows the list to samples 0 and 3.
        choose(1);
        assertEquals(asList("Beach Sunset", "Mountain Trip"), items(R.id.grid));

        // reorder: the library hands the drop to the adapter; after OK the list shows the new order
        AlertDialog drag = open(R.id.swap_screen_img);
        ((Draag_Saort_Movie_Video_Player) shadowOf(drag).getView().findViewById(R.id.grid)).moveItem(0, 1);
        // After moveItem(0, 1), OK stores the new order, and the list reloads with the two rows
        // swapped.
        ok(drag);
        assertEquals(asList("Mountain Trip", "Beach Sunset"), items(R.id.grid));

        // rename: unchanged and empty names are refused; a new one shows after the broadcast's reload
        String[][] names = {{"Trips", home.getString(R.string.msg_nothing_update)},
                {" ", home.getString(R.string.msg_cannot_edit_empty_filed)}, {"Journeys", null}};
        // Each round reopens the dialog and checks it is prefilled with "Trips", which shows the
        // first two attempts left the name alone. A name of one space gets the same refusal as an
        // empty field.
        for (String[] name : names) {
            AlertDialog d = open(R.id.video_like_new_name);
            EditText field = shadowOf(d).getView().findViewById(R.id.enter_name_app);
            assertEquals("Trips", field.getText().toString());
            field.setText(name[0]);
            ok(d);
            if (name[1] != null) assertEquals(name[1], ShadowToast.getTextOfLatestToast());
        }
        // The new name reaches the spinner only with the broadcast's reload, and the order saved
        // earlier survives the rename.
        waitFor(() -> items(R.id.play_list_spinner_view).equals(asList("All videos", "Journeys", "Pets")));
        assertEquals(asList("Mountain Trip", "Beach Sunset"), items(R.id.grid));

        // delete keeping the videos, then one with its videos
        ok(open(R.id.app_like_video_rmove));
        // Deleting without the checkbox removes the playlist from the spinner, while the list
        // still shows all four favourites and no stored row keeps the name Journeys.
        waitFor(() -> items(R.id.play_list_spinner_view).equals(asList("All videos", "Pets")));
        assertEquals(4, items(R.id.grid).size());
        Cursor kept = home.getContentResolver().query(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, null, "playlist_name = ?", new String[]{"Journeys"}, null);
        assertEquals(0, kept.getCount());
        kept.close();
        // Position 1 is now Pets, the only playlist left.
        choose(1);
        AlertDialog del = open(R.id.app_like_video_rmove);
        ((CheckBox) shadowOf(del).getView().findViewById(R.id.click_chek_box)).setChecked(true);
        // With the box ticked, the playlist's one video, Dog Playing, is removed from favourites
        // too, leaving three.
        ok(del);
        waitFor(() -> items(R.id.play_list_spinner_view).equals(asList("All videos")));
        assertEquals(asList("Beach Sunset", "Mountain Trip", "Birthday Party"), items(R.id.grid));
        // the deleted videos are no longer favourites: the map holds exactly the stored ones
        Set<String> stored = new HashSet<>();
        kept = home.getContentResolver().query(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, new String[]{"track_id"}, null, null, null);
        while (kept.moveToNext()) stored.add(kept.getString(0));
        kept.close();
        // The singleton's favourite map must match the provider's track_ids exactly, so removed
        // videos are gone from memory as well.
        assertEquals(stored, Plylist_Video_Set_Next_And_Previus.getInstance().getFavoriteMap().keySet());
        assertEquals(3, stored.size());

        // an empty playlist deleted "with its videos" also leaves the spinner
        MediaPlaylistManager.createPlaylist(home, "Empty");
        // The broadcast makes the page reload, which is what brings the newly created playlist
        // into the spinner.
        home.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
        waitFor(() -> items(R.id.play_list_spinner_view).equals(asList("All videos", "Empty")));
        choose(1);
        del = open(R.id.app_like_video_rmove);
        ((CheckBox) shadowOf(del).getView().findViewById(R.id.click_chek_box)).setChecked(true);
        ok(del);
        // Even with the box ticked and no videos to remove, the empty playlist must still leave
        // the spinner.
        waitFor(() -> items(R.id.play_list_spinner_view).equals(asList("All videos")));
    }
}
