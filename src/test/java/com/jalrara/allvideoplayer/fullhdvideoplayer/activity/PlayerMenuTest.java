/*
 * Tests each row of the player's menu screen under Robolectric: like and unlike, move, folder,
 * info, share, rename and delete. setUp installs the sample videos, grants write-storage
 * permission, looks up the first file's MediaStore _id and fills one shared MediaItem with it.
 * menu() launches a fresh menu activity carrying that item and clicks a single row. Each test then
 * checks the intent the menu started, whether the menu finished, the latest toast or dialog
 * (driven through TestVideos.dialog() and ok()), and the row counts in MediaStore and the
 * favourites table, polling with waitFor where the work ends after the click returns.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.activity;

import static com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos.dialog;
import static com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos.ok;
import static com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos.count;
import static com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.Playlist_Video_Navigation_screen;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation_class.Another_Movie_Video_Transfer;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation_class.Like_Movie_Video_Transfer;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.MediaPlaylistManager;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.Movie_Video_Plyear_Item_List;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The player's menu (Playlist_Video_Navigation_screen) on the first sample video, "Beach Sunset" in Camera. */
@RunWith(RobolectricTestRunner.class)
public class PlayerMenuTest {
    /**
     * The Robolectric application; its content resolver, shadow package manager and recorded
     * broadcasts are what the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One MediaItem shared by every menu() call in a test; its id must be the MediaStore _id of
     * the installed file, or the delete and count checks by _id would match nothing.
     */
    private final MediaItem item = new MediaItem();
    private File file;

    @Before
    public void setUp() {
        // Index 0 must be the video the item below is titled for, since the info test expects
        // "Beach Sunset" as the dialog title.
        file = TestVideos.install().get(0);
        // Granted up front so any code on the rename or delete path that checks this permission
        // sees it held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Matches the row by its _data path; if install did not register the file in MediaStore,
        // the cursor is empty and getString below throws instead of leaving the id unset.
        Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data = ?",
                new String[]{file.getPath()}, null);
        c.moveToFirst();
        item.setId(c.getString(c.getColumnIndex("_id")));
        c.close();
        item.setTitle("Beach Sunset");
        item.setPath(file.getPath());
        item.setChannelTitle("Camera");
        item.setType("newmxtech");
    }

    /**
     * Builds a new activity on every call, with EXTRA_TRACK set to the shared item and
     * EXTRA_IS_FROM_PLAYER set to true. setup() runs it to the resumed state so the row views
     * exist, and then the given row is clicked once. The activity is returned so the caller can
     * read what it started and whether it finished.
     */
    private Activity menu(int clickId) {
        Activity menu = Robolectric.buildActivity(Playlist_Video_Navigation_screen.class, new Intent()
                .putExtra("EXTRA_TRACK", item).putExtra("EXTRA_IS_FROM_PLAYER", true)).setup().get();
        menu.findViewById(clickId).performClick();
        return menu;
    }

    @Test
    public void likeOpensThePlaylistPickerAndUnlikeAsksThenRemovesTheFavourite() throws Exception {
        // With no favourite stored yet, the like row opens the playlist picker and the menu
        // closes.
        Activity menu = menu(R.id.linear_like_app_btn);
        assertEquals(Like_Movie_Video_Transfer.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // Once the item sits in the "Trips" playlist, the same row shows the filled-heart drawable
        // and asks for confirmation before removing it.
        MediaPlaylistManager.addToPlaylist(app, item, "Trips");
        menu = menu(R.id.linear_like_app_btn);
        assertEquals(R.drawable.my_video_like_full_white_btn,
                shadowOf(((ImageView) menu.findViewById(R.id.poto_like)).getDrawable()).getCreatedFromResId());
        ok();
        assertTrue(menu.isFinishing());
        // The favourite row is removed after the menu has already finished, so the count is polled
        // rather than read once.
        waitFor(() -> count(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, null) == 0);
        // The application singleton's favourite check must agree with the emptied table.
        assertFalse(Plylist_Video_Set_Next_And_Previus.getInstance().isFavorite(item));
    }

    @Test
    public void moveOpensThePickerAndOnlyADoneMoveReloadsFavouritesAndCloses() {
        Activity menu = menu(R.id.lenear_move_file);
        // The move picker is started for a result, so the menu stays alive to receive it.
        ShadowActivity.IntentForResult move = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Another_Movie_Video_Transfer.class.getName(), move.intent.getComponent().getClassName());
        // A cancelled result must leave the menu open; only RESULT_OK closes it.
        shadowOf(menu).receiveResult(move.intent, Activity.RESULT_CANCELED, null);
        assertFalse(menu.isFinishing());
        shadowOf(menu).receiveResult(move.intent, Activity.RESULT_OK, null);
        assertTrue(menu.isFinishing());
        // get(0) expects the favourite-reload broadcast to be the only one recorded so far in this
        // test.
        assertEquals("ACTION_UPDATE_MAIN_FAVORITE", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void folderOpensTheVideosFolder() {
        Activity menu = menu(R.id.lnear_folder_view);
        Intent folder = shadowOf(menu).getNextStartedActivity();
        assertEquals(Movie_Video_Plyear_Item_List.class.getName(), folder.getComponent().getClassName());
        // The folder item carries the video's channel title, "Camera", as its name.
        assertEquals("Camera", ((MediaItem) folder.getParcelableExtra("EXTRA_TRACK")).getName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void infoShowsTheFilesDetails() {
        menu(R.id.lenear_info_app);
        assertEquals("Beach Sunset", shadowOf(dialog()).getTitle().toString());
        String message = shadowOf(dialog()).getMessage().toString();
        // The message argument makes a failure print the whole dialog text.
        assertTrue(message, message.contains("Full path: " + file.getAbsolutePath()));

        // metadata that cannot be read: the plain attributes, with the file's own size
        DataSource.setFileDescriptorTransform((fd, offset) -> file.getPath());
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(file.getPath()), new IllegalArgumentException());
        // A new menu is opened while the retriever fails, so its dialog takes the path that skips
        // the metadata fields.
        menu(R.id.lenear_info_app);
        message = shadowOf(dialog()).getMessage().toString();
        // The size must be PrefUtils' formatting of file.length(), since no metadata is available.
        assertTrue(message, message.contains("Size: " + PrefUtils.getFileSizeString(file.length())));
    }

    @Test
    public void shareOffersAChooserWhenAnAppTakesTheVideoElseSaysSo() {
        Activity menu = menu(R.id.lenear_uplode);
        // No installed app accepts the send intent yet, so the menu toasts cannot_share and still
        // closes.
        assertEquals(app.getString(R.string.cannot_share), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());

        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "other.app";
        sharer.activityInfo.name = "other.app.Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("newmxtech/*"), sharer);
        menu = menu(R.id.lenear_uplode);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file:///" + file.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void renameRefusesAnEmptyNameAndRenamesTheVideo() throws Exception {
        Activity menu = menu(R.id.lnear_new_name);
        EditText name = dialog().findViewById(R.id.enter_name_app);
        // The rename field starts filled with the current title.
        assertEquals("Beach Sunset", name.getText().toString());
        // Whitespace only: the name is rejected as empty, so the check applies after trimming.
        name.setText("  ");
        ok();
        assertEquals(app.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());

        // The menu stayed open after the rejection, so the same row on the same activity is
        // clicked again.
        menu.findViewById(R.id.lnear_new_name).performClick();
        ((EditText) dialog().findViewById(R.id.enter_name_app)).setText("Sunset");
        ok();
        assertTrue(menu.isFinishing());
        // The MediaStore title changes asynchronously, so the count is polled until exactly one
        // row has the new title.
        waitFor(() -> count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title = ?", "Sunset") == 1);
    }

    @Test
    public void deleteRemovesTheFileItsRowAndItsFavouritesElseSaysItCannot() {
        // A favourite is stored first so the delete must clear it along with the file and its
        // MediaStore row.
        MediaPlaylistManager.addToPlaylist(app, item, "Trips");
        Activity menu = menu(R.id.lenear_romove_app);
        ok();
        assertTrue(menu.isFinishing());
        assertFalse(file.exists());
        assertEquals(0, count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id = ?", item.getId()));
        assertEquals(0, count(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, null));

        // The file no longer exists, so this second delete fails: the menu toasts
        // cannot_delete_file and stays open.
        menu = menu(R.id.lenear_romove_app);
        ok();
        assertEquals(app.getString(R.string.cannot_delete_file), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
    }
}
