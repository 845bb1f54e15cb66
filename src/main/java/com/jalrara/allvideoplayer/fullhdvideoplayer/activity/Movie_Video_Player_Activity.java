/*
 * Plays a list of videos from the intent one at a time in a VideoView, with a VideoControllerView
 * driving it through the MediaPlayerControl methods this activity implements. onCreate reads the
 * list, wires the prepared and completion listeners, then calls playVideo. Every track change goes
 * through playVideo: completion, prev or next, and a pick in the playlist dialog. playVideo
 * records the index, clears player, starts the new path and builds a fresh controller for that
 * item. repeat and volume are fields of the activity, so they carry over from one video and
 * controller to the next.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.VideoPlaylistAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.Playlist_Video_Navigation_screen;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.BaseVideoActivity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.VideoControllerView;

import java.util.ArrayList;

/**
 * The built-in player: plays the video at EXTRA_POSITION of the EXTRA_VIDEOS list in a VideoView,
 * under a VideoControllerView.
 */
public class Movie_Video_Player_Activity extends BaseVideoActivity implements VideoControllerView.MediaPlayerControl {
    /**
     * Holds an ArrayList of MediaItem, read back with getParcelableArrayListExtra because
     * MediaItem is Parcelable; EXTRA_POSITION is an index into that list.
     */
    public static final String EXTRA_VIDEOS = "EXTRA_VIDEOS";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";

    private RelativeLayout root;
    private VideoView videoView;
    private VideoControllerView controller;
    private ArrayList<MediaItem> videos;
    /**
     * Index of the current video in videos; prevTrack and nextTrack move it by one and keep it
     * within 0 to size - 1.
     */
    private int position;
    /**
     * Toggled by setRepeat; while true, the end of a video restarts that video instead of
     * advancing.
     */
    private boolean repeat;
    /**
     * Null until the VideoView has prepared the current video.
     */
    private MediaPlayer player;
    /**
     * Set by the controller's volume bar, which restores the saved level on each new controller.
     */
    private float volume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_video_player_screen);
        root = findViewById(R.id.movie_video_player_root);
        videoView = findViewById(R.id.movie_video_player_view);
        // playVideo below calls videos.get, so this list must be present and must hold the
        // requested position.
        videos = getIntent().getParcelableArrayListExtra(EXTRA_VIDEOS);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so that setVolume can reach the player; the stored level is applied here
                // because a level chosen before preparation had no player to go to.
                player = mp;
                player.setVolume(volume, volume);
                // controller is already set here, because playVideo builds it in the same call as
                // setVideoPath, before preparation can report back.
                controller.show();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Repeat wins over playNextVideo; with neither set, playback stops at the end.
                // nextTrack does nothing on the last video, so autoplay ends there.
                if (repeat) {
                    videoView.seekTo(0);
                    videoView.start();
                } else if (BaseVideoActivity.playNextVideo) {
                    nextTrack();
                }
            }
        });
        // With no EXTRA_POSITION, playback starts at the first video.
        playVideo(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    private void playVideo(int position) {
        this.position = position;
        MediaItem item = videos.get(position);
        // The VideoView releases the previous video's player.
        player = null;
        videoView.setVideoPath(item.getPath());
        videoView.start();
        // The controller shows the title of, and opens the menu for, its own item: one per video.
        if (controller != null) controller.hide();
        controller = new VideoControllerView(this, item);
        controller.setMediaPlayer(this);
        controller.setAnchorView(root);
        // Copies the repeat state onto the new controller's button, since the state lives in the
        // activity, not in the controller.
        controller.findViewById(R.id.video_app_repet).setSelected(repeat);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no child view consumed brings the controller back; returning false leaves
        // the event unconsumed.
        controller.show();
        return false;
    }

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        videoView.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return videoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return videoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return videoView.canSeekForward();
    }

    @Override
    public boolean isFullScreen() {
        // Read from the window flags, so the result follows every change made by toggleFullScreen.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Override
    public void nextStep() {
        // Jumps 10,000 ms ahead: from 5,000 ms it seeks to 15,000 ms.
        seekTo(getCurrentPosition() + 10000);
    }

    @Override
    public void prevStep() {
        // Jumps 10,000 ms back: from 25,000 ms it seeks to 15,000 ms.
        seekTo(getCurrentPosition() - 10000);
    }

    @Override
    public void prevTrack() {
        // Does nothing on the first video.
        if (position > 0) playVideo(position - 1);
    }

    @Override
    public void nextTrack() {
        // Does nothing on the last video: with three videos, position 2 stays.
        if (position < videos.size() - 1) playVideo(position + 1);
    }

    @Override
    public void toggleFullScreen() {
        // The mask limits the change to FLAG_FULLSCREEN: it is set when off and cleared (value 0)
        // when on.
        getWindow().setFlags(isFullScreen() ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void showPlaylist() {
        VideoPlaylistAdapter adapter = new VideoPlaylistAdapter(this, videos);
        // Highlights the playing row; which is an index into the same videos list, so
        // playVideo(which) plays the tapped row.
        adapter.setPlayingPosition(position);
        new AlertDialog.Builder(this).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                playVideo(which);
            }
        }).show();
    }

    @Override
    public void showMenu(MediaItem item) {
        // Opens the navigation screen for this item with EXTRA_IS_FROM_PLAYER set to true.
        startActivity(new Intent(this, Playlist_Video_Navigation_screen.class)
                .putExtra("EXTRA_TRACK", (Parcelable) item)
                .putExtra("EXTRA_IS_FROM_PLAYER", true));
    }

    @Override
    public void setRepeat(ImageView imageView) {
        repeat = !repeat;
        imageView.setSelected(repeat);
    }

    @Override
    public void setVolume(int percent) {
        // Scales the percent to the player's 0 to 1 range, for example 40 gives 0.4 on both
        // channels.
        volume = percent / 100f;
        if (player != null) player.setVolume(volume, volume);
    }

    @Override
    public void unzoom() {
        videoView.setScaleX(1f);
        videoView.setScaleY(1f);
    }

    @Override
    public void zoom() {
        // Enlarges the view 1.5 times in each direction; unzoom resets both scales to 1.
        videoView.setScaleX(1.5f);
        videoView.setScaleY(1.5f);
    }

    @Override
    public void rotateScreen(ImageView imageView) {
        // Requests the opposite of the current orientation: landscape goes to portrait, and any
        // other orientation goes to landscape.
        setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void toggleScreen(ImageView imageView) {
        toggleFullScreen();
        // Sets the button's selected state from the window flag after the toggle.
        imageView.setSelected(isFullScreen());
    }
}
