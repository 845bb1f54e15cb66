/*
 * Tests the video actions screen opened from a row's menu button, in both the Camera folder list
 * and a favourites list. setUp installs the videos and opens the folder list for a "Camera" item.
 * actions() finds the sample file's row in a given adapter, clicks its menu button, and builds
 * Bottom_Navigation_Bar_Screen from the intent the folder list recorded. videoActions() feeds it
 * the folder grid's adapter, and favouriteActions() a playlist adapter over the favourites table.
 * The tests cover info, folder, share, favourite add, rename and remove, and file delete.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.navigation;

import static com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos.dialog;
import static com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos.ok;
import static com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos.count;
import static com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.PlaylistCursorAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation_class.Like_Movie_Video_Transfer;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.MediaPlaylistManager;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.Movie_Video_Plyear_Item_List;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A video's actions, opened from the menu button of "Beach Sunset" in the Camera folder's list. */
@RunWith(RobolectricTestRunner.class)
public class Bottom_Navigation_Bar_ScreenTest {
    /**
     * The application, whose resolver and shadow package manager the tests read and adjust.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File file;
    /**
     * The folder list every actions screen is launched from; its recorded started intents are what
     * actions() consumes.
     */
    private Movie_Video_Plyear_Item_List folder;

    @Before
    public void setUp() throws Exception {
        file = TestVideos.install().get(0);
        MediaItem camera = new MediaItem();
        camera.setId("Camera");
        camera.setTitle("Camera");
        camera.setType("newmxtech");
        // The Parcelable cast selects the Parcelable putExtra overload for EXTRA_TRACK.
        folder = Robolectric.buildActivity(Movie_Video_Plyear_Item_List.class, new Intent(app, Movie_Video_Plyear_Item_List.class)
                .putExtra("EXTRA_TRACK", (Parcelable) camera)).setup().get();
    }

    /** Taps the menu button on the sample video's row and opens the actions screen as the row asks. */
    private Activity actions(ListAdapter adapter, String pathColumn) {
        // Walks the adapter until the path column equals the sample file's path; if no row
        // matches, getItem runs past the end and throws.
        int i = 0;
        while (!file.getPath().equals(((Cursor) adapter.getItem(i)).getString(((Cursor) adapter.getItem(i)).getColumnIndex(pathColumn)))) i++;
        // Inflates the row with a throwaway parent just to reach its menu button; the click makes
        // the folder list start the actions screen.
        adapter.getView(i, null, new FrameLayout(folder)).findViewById(R.id.navi_btn_open_menu).performClick();
        // Takes the most recent intent the folder list started, so each call must be preceded by
        // exactly one menu click.
        return Robolectric.buildActivity(Bottom_Navigation_Bar_Screen.class, shadowOf(folder).getNextStartedActivity()).setup().get();
    }

    private Activity videoActions() throws Exception {
        // The grid lives in the view of the fragment placed in app_fream_layout.
        AbsListView list = folder.getSupportFragmentManager().findFragmentById(R.id.app_fream_layout).getView()
                .findViewById(R.id.grid);
        // The list fills asynchronously, so this polls until at least one row is present.
        waitFor(() -> list.getCount() > 0);
        return actions(list.getAdapter(), MediaStore.Video.Media.DATA);
    }

    /** As the Favorite page lists the "Trips" playlist. */
    private Activity favouriteActions() {
        // Adapts the favourites table for the "Trips" playlist, with track_name shown in the title
        // view; its rows keep the file path in the "stream" column.
        return actions(new PlaylistCursorAdapter(folder, R.layout.semple_my_video_menu_bar_screen,
                app.getContentResolver().query(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, null, null, null, null),
                new String[]{"track_name"}, new int[]{R.id.title}, "Trips"), "stream");
    }

    @Test
    public void infoFolderAndShare() throws Exception {
        Activity screen = videoActions();
        screen.findViewById(R.id.video_app_info).performClick();
        assertEquals("Beach Sunset", shadowOf(dialog()).getTitle().toString());
        String message = shadowOf(dialog()).getMessage().toString();
        // The message argument prints the full dialog text on failure.
        assertTrue(message, message.contains("Full path: " + file.getAbsolutePath()));

        screen.findViewById(R.id.video_folder_item).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Movie_Video_Plyear_Item_List.class.getName(), opened.getComponent().getClassName());
        assertEquals("Camera", ((MediaItem) opened.getParcelableExtra("EXTRA_TRACK")).getName());
        // Opening the folder closes the actions screen.
        assertTrue(screen.isFinishing());

        // A fresh actions screen is needed because the previous one finished.
        videoActions().findViewById(R.id.video_uplode).performClick();
        // With no receiving app registered, share only toasts cannot_share.
        assertEquals(app.getString(R.string.cannot_share), ShadowToast.getTextOfLatestToast());
        ResolveInfo sharer = new ResolveInfo(); // another app takes the video
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = sharer.activityInfo.name = "other.app";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("newmxtech/*"), sharer);
        screen = videoActions();
        screen.findViewById(R.id.video_uplode).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void addOpensThePickerAndAFavouriteIsRenamedOrRemoved() throws Exception {
        Activity screen = videoActions();
        screen.findViewById(R.id.video_like_add).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Like_Movie_Video_Transfer.class.getName(), picker.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // The picker carries the track as EXTRA_TRACK, so this item has the id the favourite row
        // is stored under.
        MediaItem item = picker.getParcelableExtra("EXTRA_TRACK");
        MediaPlaylistManager.addToPlaylist(app, item, "Trips");
        screen = favouriteActions();
        // For a track already in favourites, the add button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.video_like_add).getVisibility());
        screen.findViewById(R.id.video_new_name).performClick();
        ((EditText) dialog().findViewById(R.id.enter_name_app)).setText(" ");
        ok();
        assertEquals(app.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.video_new_name).performClick();
        ((EditText) dialog().findViewById(R.id.enter_name_app)).setText("Sunset");
        ok();
        assertTrue(screen.isFinishing());
        // Renaming a favourite changes its track_name; the write is asynchronous, so it is polled.
        waitFor(() -> count(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, "track_name = ?", "Sunset") == 1);

        // The old screen finished, so a new one is opened from the favourites adapter.
        screen = favouriteActions();
        screen.findViewById(R.id.like_video_delet).performClick();
        ok();
        assertTrue(screen.isFinishing());
        // The favourite row goes away only after the screen closes, so the count is polled.
        waitFor(() -> count(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, null) == 0);
        assertFalse(Plylist_Video_Set_Next_And_Previus.getInstance().isFavorite(item));
    }

    @Test
    public void deleteRemovesFileRowAndFavouritesElseSaysItCannot() throws Exception {
        Activity screen = videoActions();
        // Stores a favourite for the screen's own track so the successful delete below must clear
        // it.
        MediaPlaylistManager.addToPlaylist(app, screen.getIntent().getParcelableExtra("EXTRA_TRACK"), "Trips");
        // Removing the file first makes the delete fail: the toast appears and the screen stays
        // open.
        file.delete();
        screen.findViewById(R.id.remove_video).performClick();
        ok();
        assertEquals(app.getString(R.string.cannot_delete_file), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Recreates the file, empty, at the same path so the second delete can succeed.
        file.createNewFile();
        screen.findViewById(R.id.remove_video).performClick();
        ok();
        assertTrue(screen.isFinishing());
        assertFalse(file.exists());
        // The MediaStore row for that path is gone, as is the favourite.
        assertEquals(0, count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data = ?", file.getPath()));
        assertEquals(0, count(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, null));
    }
}
