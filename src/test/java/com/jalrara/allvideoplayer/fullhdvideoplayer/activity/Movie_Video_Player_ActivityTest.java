/*
 * Checks the built-in player activity against the stub MediaStore: which video plays, the playlist
 * dialog, next and previous, seeking, repeat, play-next and the volume bar. setUp reads the
 * installed videos back in _id order into MediaItems, and open(position) starts the player with
 * that list and an index, using the same extras the home screen sends. Robolectric's VideoView
 * builds no MediaPlayer, so tests call prepared() after each open, and seeking and volume then act
 * on the 60-second player it returns. The static flags in BaseVideoActivity and the stored volume
 * level outlast a single open.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.Bottom_Navigation_Bar_Screen;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.Playlist_Video_Navigation_screen;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.BaseVideoActivity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.VideoControllerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/**
 * The built-in player. Robolectric's VideoView makes no MediaPlayer: prepared() hands the player's
 * listener a MediaPlayer set up from the media info registered for the video's path.
 */
@RunWith(RobolectricTestRunner.class)
public class Movie_Video_Player_ActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Videos in _id order, the order install inserted them; open(position) and assertPlaying index
     * into this list.
     */
    private final ArrayList<MediaItem> videos = new ArrayList<>();
    private Activity player;

    @Before
    public void setUp() {
        TestVideos.install();
        // Sorted by _id so the list order does not depend on the provider.
        Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "_id");
        while (c.moveToNext()) {
            MediaItem item = new MediaItem();
            item.setId(c.getString(c.getColumnIndex("_id")));
            item.setTitle(c.getString(c.getColumnIndex("title")));
            item.setPath(c.getString(c.getColumnIndex("_data")));
            videos.add(item);
        }
        c.close();
    }

    private void open(Intent intent) {
        // Replaces the current player; earlier instances are not destroyed.
        player = Robolectric.buildActivity(Movie_Video_Player_Activity.class, intent).setup().get();
    }

    private void open(int position) {
        // The same extras the home screen sends when a video in a list is tapped.
        open(new Intent(app, Movie_Video_Player_Activity.class)
                .putParcelableArrayListExtra(Movie_Video_Player_Activity.EXTRA_VIDEOS, videos)
                .putExtra(Movie_Video_Player_Activity.EXTRA_POSITION, position));
    }

    private VideoView view() {
        return player.findViewById(R.id.movie_video_player_view);
    }

    private ShadowVideoView video() {
        return shadowOf(view());
    }

    /** The VideoView has prepared its video (60 s long). */
    private MediaPlayer prepared() throws Exception {
        // The path the activity handed the VideoView; media info registered under it lets
        // prepare() succeed with a 60 000 ms duration and no delay.
        String path = video().getVideoPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        // The VideoView's duration is set too, so the player's seek maths works on 60 s.
        video().setDuration(mp.getDuration());
        // Hands the MediaPlayer to the activity as if the VideoView had prepared it.
        video().getOnPreparedListener().onPrepared(mp);
        return mp;
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    private String title() {
        return ((TextView) player.findViewById(R.id.title)).getText().toString();
    }

    private void assertPlaying(int index) {
        assertPlaying(videos.get(index));
    }

    private void assertPlaying(MediaItem item) {
        assertEquals(item.getPath(), video().getVideoPath());
        // START is the state the VideoView shadow records after start().
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
    }

    @Test
    public void aVideoTappedInAllVideoPlaysWithTheListAsPlaylist() throws Exception {
        Movie_Video_Home_Activity home = Robolectric.buildActivity(Movie_Video_Home_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView list = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_app).getView()
                .findViewById(R.id.grid);
        // Up to 300 tries of 10 ms each for the list to hold every video.
        for (int i = 0; i < 300 && list.getCount() < videos.size(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.performItemClick(null, 4, list.getItemIdAtPosition(4)); // sorted by title: "Dog Playing"
        open(shadowOf(home).getNextStartedActivity());
        // The player's list is in title order, so its position 4, Dog Playing, is index 5 in this
        // test's _id order.
        assertPlaying(5);
        prepared();
        assertEquals("Dog Playing", title());
        // Opens the playlist dialog.
        click(R.id.enter_folder_name);
        ListView rows = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(videos.size(), rows.getCount());
        // The playlist keeps the title order it was given.
        assertEquals("Dog Playing", ((MediaItem) rows.getItemAtPosition(4)).getName());
    }

    @Test
    public void playInTheActionsMenuPlaysThatOneVideoAndRecordsItUnlessFromLastWatched() throws Exception {
        // The Last Watched case runs first, so the cumulative row count shows 0 after it and 1
        // after the plain case.
        for (boolean fromLastView : new boolean[]{true, false}) {
            Activity menu = Robolectric.buildActivity(Bottom_Navigation_Bar_Screen.class, new Intent()
                    .putExtra("EXTRA_TRACK", videos.get(2)).putExtra("EXTRA_FROM_LAST_VIEW", fromLastView)).setup().get();
            // Tapping play finishes the menu screen and starts the player.
            menu.findViewById(R.id.video_whtch_letter).performClick();
            assertTrue(menu.isFinishing());
            open(shadowOf(menu).getNextStartedActivity());
            assertPlaying(videos.get(2));
            prepared();
            // The player holds only this one video, so next stays on it.
            click(R.id.next_video_plylist);
            assertPlaying(videos.get(2));
            Cursor c = app.getContentResolver().query(Movie_Video_Plyer_Provider_Path.LAST_VIEW_URI, null, null, null, null);
            // The play is recorded only when the menu did not come from Last Watched.
            assertEquals(fromLastView ? 0 : 1, c.getCount());
            c.close();
        }
    }

    @Test
    public void playPauseSeekBarAndTenSecondSteps() throws Exception {
        open(0);
        prepared();
        // The same button toggles pause and play.
        click(R.id.video_stop_play);
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        click(R.id.video_stop_play);
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());

        SeekBar bar = player.findViewById(R.id.video_seek_bar_app);
        // Progress 250 of the bar's range is a quarter of 60 000 ms, so 15 000 ms: the bar spans
        // 1000 steps.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 250, true);
        assertEquals(15000, view().getCurrentPosition());
        click(R.id.video_next_click_btn_img);
        // The forward step adds 10 s: 15 000 to 25 000.
        assertEquals(25000, view().getCurrentPosition());
        click(R.id.app_priviuse_btn_video);
        click(R.id.app_priviuse_btn_video);
        // Two back steps take 25 000 down to 5 000.
        assertEquals(5000, view().getCurrentPosition());

        // a controller made without an item hides its step buttons until a caller's listeners come
        VideoControllerView plain = new VideoControllerView(player);
        // The activity itself serves as the controller's MediaPlayerControl.
        plain.setMediaPlayer((VideoControllerView.MediaPlayerControl) player);
        plain.setAnchorView(new RelativeLayout(player));
        View step = plain.findViewById(R.id.video_next_click_btn_img);
        assertEquals(View.GONE, step.getVisibility());
        boolean[] next = {false};
        // The first listener drives the forward step button, and setting it makes the button
        // visible.
        plain.setPrevNextListeners(v -> next[0] = true, null);
        assertEquals(View.VISIBLE, step.getVisibility());
        step.performClick();
        assertTrue(next[0]);
    }

    @Test
    public void nextAndPreviousStopAtTheEndsAndTheMenuOpensForTheCurrentVideo() throws Exception {
        open(videos.size() - 1);
        prepared();
        // Next at the last video stays on it.
        click(R.id.next_video_plylist);
        assertPlaying(videos.size() - 1);
        // Previous moves back one, to the second-to-last video.
        click(R.id.privious_video_play);
        assertPlaying(videos.size() - 2);
        prepared();
        assertEquals(videos.get(videos.size() - 2).getName(), title());

        // The menu button opens the playlist navigation screen for the current video, flagged as
        // coming from the player.
        click(R.id.app_toolbar_menu);
        Intent menu = shadowOf(player).getNextStartedActivity();
        assertEquals(Playlist_Video_Navigation_screen.class.getName(), menu.getComponent().getClassName());
        assertEquals(videos.get(videos.size() - 2).getId(), ((MediaItem) menu.getParcelableExtra("EXTRA_TRACK")).getId());
        assertTrue(menu.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false));

        open(0);
        prepared();
        // Previous at the first video stays on it.
        click(R.id.privious_video_play);
        assertPlaying(0);
    }

    @Test
    public void thePlaylistMarksTheCurrentVideoAndATapPlaysAnother() throws Exception {
        open(1);
        prepared();
        // Opens the playlist dialog, one row per video.
        click(R.id.enter_folder_name);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = dialog.getListView();
        for (int i = 0; i < videos.size(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(videos.get(i).getName(), ((TextView) row.findViewById(R.id.title)).getText().toString());
            // Only the row of the playing video, index 1, shows the play marker.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.video_playlist_start).getVisibility());
        }
        // Tapping a row closes the dialog and plays that video.
        rows.performItemClick(null, 4, 4);
        assertFalse(dialog.isShowing());
        assertPlaying(4);
        prepared();
        assertEquals(videos.get(4).getName(), title());
    }

    @Test
    public void atTheEndRepeatPlaysItAgainElseSwitchToNextPlaysTheNext() throws Exception {
        open(0);
        MediaPlayer mp = prepared();
        // Turning repeat on marks its button selected.
        click(R.id.video_app_repet);
        assertTrue(player.findViewById(R.id.video_app_repet).isSelected());
        // Steps 10 s forward, so the position check after completion shows repeat restarted at 0.
        click(R.id.video_next_click_btn_img);
        // With repeat on, completion replays video 0 from the start.
        video().getOnCompletionListener().onCompletion(mp);
        assertPlaying(0);
        assertEquals(0, view().getCurrentPosition());

        click(R.id.video_app_repet);
        assertFalse(player.findViewById(R.id.video_app_repet).isSelected());
        // With repeat off and playNextVideo false, completion stays on video 0.
        BaseVideoActivity.playNextVideo = false;
        video().getOnCompletionListener().onCompletion(mp);
        assertPlaying(0);
        BaseVideoActivity.playNextVideo = true;
        // With playNextVideo true, completion moves to video 1.
        video().getOnCompletionListener().onCompletion(mp);
        assertPlaying(1);
    }

    @Test
    public void theVolumeBarSetsThePlayersVolumeAndTheLevelIsKeptForNextTime() throws Exception {
        open(0);
        MediaPlayer mp = prepared();
        SeekBar volume = player.findViewById(R.id.sound_progress_bar);
        // The bar starts at 100, which maps to full volume 1.0.
        assertEquals(100, volume.getProgress());
        assertEquals(1f, shadowOf(mp).getLeftVolume(), 0.001);
        // Moving the bar alone sets nothing; the stop-tracking callback applies 40 of 100 as
        // volume 0.4.
        volume.setProgress(40);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(0.4f, shadowOf(mp).getLeftVolume(), 0.001);

        // A new player reads the stored level 40 and applies 0.4 to its new MediaPlayer.
        open(2);
        mp = prepared();
        assertEquals(40, ((SeekBar) player.findViewById(R.id.sound_progress_bar)).getProgress());
        assertEquals(0.4f, shadowOf(mp).getRightVolume(), 0.001);
    }
}
