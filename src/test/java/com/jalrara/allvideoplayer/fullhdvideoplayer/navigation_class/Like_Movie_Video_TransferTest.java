/*
 * Robolectric tests that drive the two playlist pickers through their real screens and check the
 * favourite provider afterwards. The first test opens Like_Movie_Video_Transfer for a video and
 * uses its add button to reach Video_Create_Folder_Activity. It then picks the playlist it created
 * and checks the stored row and the singleton's favourite state, and a second picker closed with
 * its right button files the video under the empty playlist name. The second test follows the
 * actions screen's transfer button into Another_Movie_Video_Transfer and checks that the favourite
 * moved. Activities built here are not linked to each other, so each result is handed back by hand
 * with receiveResult.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.navigation_class;

import static com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos;
import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Video_Create_Folder_Activity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.Bottom_Navigation_Bar_Screen;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.MediaPlaylistManager;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The playlist pickers: add to favourites (with a new playlist from its + button), and move a favourite. */
@RunWith(RobolectricTestRunner.class)
public class Like_Movie_Video_TransferTest {
    /**
     * The Robolectric application: its content resolver reaches the favourite provider, and its
     * shadow records the broadcasts checked at the end.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both tests call this first, so it is also the call that installs the sample videos before
     * any screen opens.
     */
    private static MediaItem video() {
        MediaItem item = new MediaItem(); // as LocalVideoCursorAdapter builds it
        item.setId("1");
        item.setTitle("Beach Sunset");
        item.setPath(TestVideos.install().get(0).getPath()); // MediaStore row 1
        item.setChannelTitle("Camera");
        item.setType("newmxtech");
        return item;
    }

    /**
     * Counts FAVORITE_URI rows whose playlist_name equals the argument exactly; passing "" counts
     * favourites stored without a playlist.
     */
    private int favourites(String playlist) {
        Cursor c = app.getContentResolver().query(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, null, "playlist_name = ?", new String[]{playlist}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * setup() runs create, start and resume, so the returned picker already has its views and has
     * begun filling its list.
     */
    private Activity picker(MediaItem item) {
        return Robolectric.buildActivity(Like_Movie_Video_Transfer.class, new Intent(app, Like_Movie_Video_Transfer.class)
                .putExtra("EXTRA_TRACK", item).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    }

    @Test
    public void newPlaylistAppearsAndPickingOneOrNoneAddsTheFavourite() throws Exception {
        MediaItem item = video();
        Activity picker = picker(item);
        picker.findViewById(R.id.image_add_btn).performClick();
        // The add button starts the folder dialog for a result. The captured intent is used to
        // build the dialog and, later, to match its result back to this request.
        ShadowActivity.IntentForResult create = shadowOf(picker).getNextStartedActivityForResult();
        Activity dialog = Robolectric.buildActivity(Video_Create_Folder_Activity.class, create.intent).setup().get();
        // The first click comes with the name field still empty, so the test expects the
        // empty_field toast and the dialog to stay open.
        dialog.findViewById(R.id.folder_right_name).performClick();
        assertEquals(app.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        ((EditText) dialog.findViewById(R.id.enter_folder_name)).setText("Trips");
        dialog.findViewById(R.id.folder_right_name).performClick();
        assertTrue(dialog.isFinishing());
        // This delivers the dialog's result code and intent to the picker's onActivityResult,
        // which is what makes the new "Trips" playlist appear in its list.
        shadowOf(picker).receiveResult(create.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

        ListView list = picker.findViewById(R.id.grid);
        // The count is polled until the single row, Trips, is shown, rather than read right after
        // the result arrives.
        waitFor(() -> list.getCount() == 1);
        // Clicking row 0 with its own item id adds the video to Trips and finishes the picker. The
        // toast is the title followed by added_in_favorite.
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        waitFor(picker::isFinishing);
        assertEquals("Beach Sunset " + app.getString(R.string.added_in_favorite), ShadowToast.getTextOfLatestToast());
        assertEquals(1, favourites("Trips"));
        // The in-memory favourite state of the singleton must agree with the provider row just
        // written.
        assertTrue(Plylist_Video_Set_Next_And_Previus.getInstance().isFavorite(item));

        Activity none = picker(item);
        // No row is chosen here: the right button alone is expected to store the video under the
        // empty playlist name, so exactly one such row exists afterwards.
        none.findViewById(R.id.btn_right).performClick();
        waitFor(none::isFinishing);
        assertEquals(1, favourites(""));
    }

    @Test
    public void pickingAPlaylistMovesTheFavouriteThenActionsCloseAndFavouritesReload() throws Exception {
        MediaItem item = video();
        // Home starts empty and Trips holds the item. The picker is expected to list one row,
        // Home, which the move then targets.
        MediaPlaylistManager.createPlaylist(app, "Home");
        MediaPlaylistManager.addToPlaylist(app, item, "Trips");
        // EXTRA_IS_FAVORITE and EXTRA_PLAYLIST_NAME tell the actions screen that the item is a
        // favourite in Trips, which is what the transfer row works from.
        Activity actions = Robolectric.buildActivity(Bottom_Navigation_Bar_Screen.class, // as PlaylistCursorAdapter opens it
                new Intent(app, Bottom_Navigation_Bar_Screen.class).putExtra("EXTRA_TRACK", item)
                        .putExtra("EXTRA_IS_FAVORITE", true).putExtra("EXTRA_PLAYLIST_NAME", "Trips")).setup().get();
        actions.findViewById(R.id.tarnsfer_like).performClick();
        ShadowActivity.IntentForResult move = shadowOf(actions).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(Another_Movie_Video_Transfer.class, move.intent).setup().get();

        ListView list = picker.findViewById(R.id.grid);
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        waitFor(picker::isFinishing);
        // The picker must report RESULT_OK. The counts show a move rather than a copy: Trips goes
        // from 1 to 0 and Home from 0 to 1.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(0, favourites("Trips"));
        assertEquals(1, favourites("Home"));

        // Handing the picker's result back makes the actions screen finish. Its last broadcast
        // must be ACTION_UPDATE_MAIN_FAVORITE, the action the favourites page reloads on.
        shadowOf(actions).receiveResult(move.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(actions.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("ACTION_UPDATE_MAIN_FAVORITE", sent.get(sent.size() - 1).getAction());
    }
}
