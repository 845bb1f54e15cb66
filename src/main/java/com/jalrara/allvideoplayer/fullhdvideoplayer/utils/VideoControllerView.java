/*
 * Builds a media-control overlay: it inflates a playlist-screen layout, wires that layout's
 * buttons and seek bars to a MediaPlayerControl, and attaches itself to the bottom of an anchor
 * ViewGroup while shown. The calls must come in order: setAnchorView inflates and binds the child
 * views, setMediaPlayer supplies the player, and show then adds the view to the anchor and
 * schedules Handler messages. A SHOW_PROGRESS message refreshes the seek bar and time labels once
 * per playback second while playing. A FADE_OUT message hides the overlay after a timeout, and
 * each touch, key or button press restarts that timeout.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class VideoControllerView extends FrameLayout implements View.OnClickListener {
	private ImageView playPauseButton, nextTrackButton, prevTrackButton, nextButton, prevButton, nextStepButton,
			prevStepButton, playlistButton, menuButton, repeatButton;
	private TextView titleLabel;
	private SeekBar progressBar;
	private SeekBar volumeBar;
	private TextView durationLabel;
	private TextView currentTimeLabel;
	private StringBuilder formatBuilder;
	private Formatter formatter;
	private MediaPlayerControl mediaPlayer;
	private ViewGroup anchorView;
	private View controllerView;
	/**
	 * showing is true while this view is added to anchorView. dragging pauses progress refreshes
	 * while the user moves the seek bar. prevNextSet records a call to setPrevNextListeners, even
	 * one made before the views exist.
	 */
	private boolean showing, dragging, prevNextSet;
	private boolean navButtonsVisible;
	private OnClickListener nextListener, prevListener;

	private MediaItem mediaItem;
	private Context context;
	/**
	 * bindViews shows the item's name as the title; the other constructors give no item.
	 * Standalone leaves the track-button visibility as the layout defines it.
	 */
	public VideoControllerView(Context context, MediaItem mediaItem) {
		super(context);
		this.controllerView = null;
		this.mediaItem = mediaItem;
		this.context = context;
		this.navButtonsVisible = true;
		this.standalone = true;
		Log.i("AppConVw_Vid", "AppConVw_Vid");
	}

	/**
	 * False unless the MediaItem constructor set it; while false, bindViews and
	 * setPrevNextListeners override the visibility of the track and step buttons.
	 */
	private boolean standalone;

	public VideoControllerView(Context context, boolean navButtonsVisible) {
		super(context);
		this.context = context;
		this.navButtonsVisible = navButtonsVisible;
		Log.i("AppConVw_Vid", "AppConVw_Vid");
	}

	public VideoControllerView(Context context) {
		// Delegating with true keeps the track buttons visible.
		this(context, true);
		Log.i("AppConVw_Vid", "AppConVw_Vid");
	}

	@Override
	public void onFinishInflate() {
		if (controllerView != null) bindViews(controllerView);
	}

	/**
	 * The contract the controller drives from its listeners, key handling and progress updates.
	 * formatTime reads positions and durations as milliseconds, and setVolume receives the volume
	 * bar's progress in the range 0 to 100.
	 */
	public interface MediaPlayerControl {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(int pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		boolean isFullScreen();

		void nextStep();

		void prevStep();

		void prevTrack();

		void nextTrack();

		void toggleFullScreen();

		void showPlaylist();

		void showMenu(MediaItem item);

		void setRepeat(ImageView imageView);

		void setVolume(int percent);

		void unzoom();

		void zoom();

		void rotateScreen(ImageView imageView);

		void toggleScreen(ImageView imageView);
	}

	/**
	 * The icon update has no effect until the controller views have been inflated by
	 * setAnchorView.
	 */
	public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
		updatePausePlay();
		updateFullScreen();
	}

	/**
	 * Must be called before show, which does nothing while anchorView is null. It replaces any
	 * earlier content with a freshly inflated and bound layout, using bottom-aligned params 450
	 * pixels tall.
	 */
	public void setAnchorView(ViewGroup view) {
		anchorView = view;
		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 450);
		frameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		removeAllViews();
		addView(makeControllerView(), frameParams);
	}

	/**
	 * Inflating with a null parent ignores the layout root's own params; the caller supplies
	 * params in addView.
	 */
	protected View makeControllerView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		controllerView = inflater.inflate(R.layout.start_video_demo_playlist_screen, null);
		bindViews(controllerView);
		return controllerView;
	}

	/**
	 * Every control is looked up by id. The title, menu, playlist, repeat and volume views and
	 * both step buttons are used without null checks, so the layout must contain them. nextButton
	 * and nextStepButton refer to the same view, as do prevButton and prevStepButton.
	 */
	private void bindViews(View view) {
		this.titleLabel = view.findViewById(R.id.title);
		if (mediaItem != null) this.titleLabel.setText(mediaItem.getName());
		this.playlistButton = view.findViewById(R.id.enter_folder_name);
		this.menuButton = view.findViewById(R.id.app_toolbar_menu);
		this.repeatButton = view.findViewById(R.id.video_app_repet);
		this.progressBar = view.findViewById(R.id.video_seek_bar_app);

		this.setupVolumeBar(view);

		this.playPauseButton = view.findViewById(R.id.video_stop_play);
		if (this.playPauseButton != null) {
			// Focus on play/pause makes key navigation start from that button.
			this.playPauseButton.requestFocus();
			this.playPauseButton.setOnClickListener(this.playPauseListener);
		}
		this.nextTrackButton = view.findViewById(R.id.next_video_plylist);
		if (this.nextTrackButton != null) {
			this.nextTrackButton.setOnClickListener(this.forwardListener);
			if (!this.standalone) {
				this.nextTrackButton.setVisibility(this.navButtonsVisible ? VISIBLE : GONE);
			}
		}
		this.prevTrackButton = view.findViewById(R.id.privious_video_play);
		if (this.prevTrackButton != null) {
			this.prevTrackButton.setOnClickListener(this.rewindListener);
			if (!this.standalone) {
				this.prevTrackButton.setVisibility(this.navButtonsVisible ? VISIBLE : GONE);
			}
		}
		this.nextStepButton = this.nextButton = view.findViewById(R.id.video_next_click_btn_img);
		// Outside standalone mode the step buttons stay hidden until setPrevNextListeners makes
		// them visible.
		if ((this.nextStepButton != null) && (this.standalone == false) && (!this.prevNextSet)) {
			this.nextStepButton.setVisibility(GONE);
		}
		this.prevStepButton = this.prevButton = view.findViewById(R.id.app_priviuse_btn_video);
		if ((this.prevStepButton != null) && (this.standalone == false) && (!this.prevNextSet)) {
			this.prevStepButton.setVisibility(GONE);
		}
		if (this.progressBar != null) {
			this.progressBar.setOnSeekBarChangeListener(this.seekBarListener);
			// Progress is kept in thousandths of the duration; updateProgress and the seek
			// listener both scale by 1000.
			this.progressBar.setMax(1000);
		}
		this.durationLabel = view.findViewById(R.id.app_video_watch);
		this.currentTimeLabel = view.findViewById(R.id.app_video_time_show);
		this.formatBuilder = new StringBuilder();
		// The Formatter appends into formatBuilder, which formatTime clears before each use.
		this.formatter = new Formatter(formatBuilder, Locale.getDefault());
		this.menuButton.setOnClickListener(this);
		this.playlistButton.setOnClickListener(this);
		this.repeatButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.prevButton.setOnClickListener(this);
		// Without listeners of the caller's, the step buttons keep the 10 s steps set just above.
		if (this.prevNextSet) installPrevNextListeners();
	}

	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	/**
	 * Only disables buttons the player reports it cannot use; nothing here re-enables them. An
	 * implementation lacking these methods raises a subclass of IncompatibleClassChangeError,
	 * which is caught, and the remaining checks are skipped.
	 */
	private void updateButtonStates() {
		if (mediaPlayer == null) {
			return;
		} else {
			try {
				if ((this.playPauseButton != null) && (!this.mediaPlayer.canPause())) {
					this.playPauseButton.setEnabled(false);
				}
				if ((this.prevTrackButton != null) && (!this.mediaPlayer.canSeekBackward())) {
					this.prevTrackButton.setEnabled(false);
				}
				if ((this.nextTrackButton != null) && (!this.mediaPlayer.canSeekForward())) {
					this.nextTrackButton.setEnabled(false);
					return;
				}
			} catch (IncompatibleClassChangeError e) {
				return;
			}
		}
	}

	/**
	 * The view is added to the anchor only when it is hidden; later calls just refresh the icon,
	 * restart progress updates and reset the fade-out. A timeout of 0 does not cancel a pending
	 * FADE_OUT, so an earlier countdown still hides the view.
	 */
	public void show(int timeout) {
		if (!showing && (anchorView != null)) {
			updateProgress();
			if (playPauseButton != null) playPauseButton.requestFocus();
			updateButtonStates();
			RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			anchorView.addView(this, tlp);
			showing = true;
		}
		updatePausePlay();
		updateFullScreen();
		handler.sendEmptyMessage(SHOW_PROGRESS);
		Message msg = handler.obtainMessage(FADE_OUT);
		if (timeout != 0) {
			// Removing first leaves one fade-out pending: show() at t=0 and again at t=2000 hides
			// at t=5000.
			handler.removeMessages(FADE_OUT);
			handler.sendMessageDelayed(msg, timeout);
		}
	}

	public boolean isShowing() {
		return showing;
	}

	/**
	 * Any IllegalArgumentException from the removal is logged, and showing is cleared either way
	 * so a later show adds the view again. FADE_OUT messages stay queued.
	 */
	public void hide() {
		if (anchorView == null) {
			return;
		}
		try {
			anchorView.removeView(this);
			handler.removeMessages(SHOW_PROGRESS);
		} catch (IllegalArgumentException ex) {
			Log.w("MediaController", "already removed");
		}
		showing = false;
	}

	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;
	/**
	 * Milliseconds before the controller hides itself.
	 */
	private static final int DEFAULT_TIMEOUT = 3000;

	/**
	 * Holds the controller weakly so queued messages do not keep a discarded view alive. Messages
	 * that arrive after collection, or before a player is set, are dropped.
	 */
	private static class MessageHandler extends Handler {
		private final WeakReference<VideoControllerView> controller;

		MessageHandler(VideoControllerView view) {
			controller = new WeakReference<VideoControllerView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			VideoControllerView view = controller.get();
			if (view == null || view.mediaPlayer == null) return;

			int pos;
			switch (msg.what) {
				case FADE_OUT:
					view.hide();
					break;
				case SHOW_PROGRESS:
					pos = view.updateProgress();
					if (!view.dragging && view.showing && view.mediaPlayer.isPlaying()) {
						msg = obtainMessage(SHOW_PROGRESS);
						// Aligns the next tick with the next whole second of playback: at 12,350
						// ms the delay is 1000 − 350 = 650 ms.
						sendMessageDelayed(msg, 1000 - (pos % 1000));
					}
					break;
			}
		}
	}

	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so the view must be created
	 * on a thread that has one, normally the UI thread.
	 */
	private Handler handler = new MessageHandler(this);

	/**
	 * Hours appear only when nonzero, and sub-second remainders are truncated: 3,725,000 ms gives
	 * 1:02:05, while 65,000 ms gives 01:05.
	 */
	private String formatTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
				: formatter.format("%02d:%02d", minutes, seconds).toString();
	}

	/**
	 * While dragging it returns 0 and leaves the UI alone, so the user's thumb is not overwritten.
	 * Otherwise it returns the position for the handler's scheduling. For example, 30,000 of
	 * 120,000 ms sets progress to 250, and 40% buffered sets secondary progress to 400. A zero
	 * duration skips the primary progress.
	 */
	private int updateProgress() {
		if (mediaPlayer == null || dragging) {
			return 0;
		}
		int position = mediaPlayer.getCurrentPosition();
		int duration = mediaPlayer.getDuration();
		if (progressBar != null) {
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				progressBar.setProgress((int) pos);
			}
			int percent = mediaPlayer.getBufferPercentage();
			progressBar.setSecondaryProgress(percent * 10);
		}

		if (durationLabel != null) durationLabel.setText(formatTime(duration));
		if (currentTimeLabel != null) currentTimeLabel.setText(formatTime(position));

		return position;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		show(DEFAULT_TIMEOUT);
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(DEFAULT_TIMEOUT);
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mediaPlayer == null) {
			return true;
		}

		int keyCode = event.getKeyCode();
		final boolean uniqueDown = event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN;
		if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_SPACE) {
			if (uniqueDown) {
				togglePlayPause();
				show(DEFAULT_TIMEOUT);
				if (playPauseButton != null) {
					playPauseButton.requestFocus();
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
			if (uniqueDown && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				updatePausePlay();
				show(DEFAULT_TIMEOUT);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
			if (uniqueDown && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				updatePausePlay();
				show(DEFAULT_TIMEOUT);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
			return super.dispatchKeyEvent(event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			if (uniqueDown) {
				hide();
			}
			return true;
		}
		show(DEFAULT_TIMEOUT);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Picks the icon from isPlaying, and does nothing until the views and the player both exist.
	 */
	public void updatePausePlay() {
		if ((controllerView == null) || (playPauseButton == null) || (mediaPlayer == null)) return;
		if (mediaPlayer.isPlaying()) {
			playPauseButton.setImageResource(R.drawable.video_playlist_start_black_btn);
			return;
		} else {
			playPauseButton.setImageResource(R.drawable.video_playlist_stop_black_btn);
			return;
		}
	}

	private void togglePlayPause() {
		if (mediaPlayer == null) return;
		if (mediaPlayer.isPlaying()) mediaPlayer.pause();
		else mediaPlayer.start();
		updatePausePlay();
	}

	private void toggleFullScreenMode() {
		if (mediaPlayer == null) return;
		mediaPlayer.toggleFullScreen();
	}

	public void updateFullScreen() {
	}

	/**
	 * Step buttons are enabled only if a caller listener exists. updateButtonStates then disables
	 * anything the player cannot do, so enabling never overrides the player's limits.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (playPauseButton != null) playPauseButton.setEnabled(enabled);
		if (nextTrackButton != null) nextTrackButton.setEnabled(enabled);
		if (prevTrackButton != null) prevTrackButton.setEnabled(enabled);
		if (nextStepButton != null) nextStepButton.setEnabled(enabled && nextListener != null);
		if (prevStepButton != null) prevStepButton.setEnabled(enabled && prevListener != null);
		if (progressBar != null) progressBar.setEnabled(enabled);
		updateButtonStates();
		super.setEnabled(enabled);
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(VideoControllerView.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(VideoControllerView.class.getName());
	}

	private View.OnClickListener playPauseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			togglePlayPause();
			show(DEFAULT_TIMEOUT);
		}
	};

	private View.OnClickListener fullScreenListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			toggleFullScreenMode();
			show(DEFAULT_TIMEOUT);
		}
	};

	/**
	 * A null listener clears that button's click handler and disables the button, so passing only
	 * a next listener leaves previous unusable.
	 */
	private void installPrevNextListeners() {
		if (nextStepButton != null) {
			nextStepButton.setOnClickListener(nextListener);
			nextStepButton.setEnabled(nextListener != null);
		}
		if (prevStepButton != null) {
			prevStepButton.setOnClickListener(prevListener);
			prevStepButton.setEnabled(prevListener != null);
		}
	}

	/**
	 * During a drag, the one-hour timeout of 3,600,000 ms keeps the controller up, and the
	 * progress loop is stopped. Each user move seeks at once: progress 500 on a 90,000 ms video
	 * seeks to 45,000 ms.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			show(3600000);

			dragging = true;
			handler.removeMessages(SHOW_PROGRESS);
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			if (mediaPlayer == null) {
				return;
			}

			if (!fromuser) {
				return;
			}

			long newposition = ((long) mediaPlayer.getDuration() * progress) / 1000L;
			mediaPlayer.seekTo((int) newposition);
			if (currentTimeLabel != null)
				currentTimeLabel.setText(formatTime((int) newposition));
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			// Clearing dragging before updateProgress lets the bar sync to the player's real
			// position before the refresh loop restarts.
			dragging = false;
			updateProgress();
			updatePausePlay();
			show(DEFAULT_TIMEOUT);
			handler.sendEmptyMessage(SHOW_PROGRESS);
		}
	};

	/**
	 * Works before or after binding. If the views are not yet bound, the flag makes bindViews
	 * install the listeners later. If they are bound, the listeners are installed now and, outside
	 * standalone mode, the step buttons are shown.
	 */
	public void setPrevNextListeners(OnClickListener next, OnClickListener prev) {
		nextListener = next;
		prevListener = prev;
		prevNextSet = true;
		if (controllerView != null) {
			installPrevNextListeners();
			if ((nextStepButton != null) && (standalone == false)) {
				nextStepButton.setVisibility(VISIBLE);
			}
			if ((prevStepButton != null) && (standalone == false)) {
				prevStepButton.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * Seeks 5 s back from the current position without clamping at zero, refreshes the bar, then
	 * also asks the player for the previous track.
	 */
	private View.OnClickListener rewindListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mediaPlayer == null) {
				return;
			}

			int pos = mediaPlayer.getCurrentPosition();
			pos -= 5000;
			mediaPlayer.seekTo(pos);
			updateProgress();

			show(DEFAULT_TIMEOUT);
			mediaPlayer.prevTrack();
		}
	};

	/**
	 * Seeks 15 s ahead, refreshes the bar, then also asks the player for the next track.
	 */
	private View.OnClickListener forwardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mediaPlayer == null) {
				return;
			}

			int pos = mediaPlayer.getCurrentPosition();
			pos += 15000;
			mediaPlayer.seekTo(pos);
			updateProgress();

			show(DEFAULT_TIMEOUT);
			mediaPlayer.nextTrack();
		}
	};

	/**
	 * Every change is sent to the player at once, but the level is stored in the shared
	 * Plylist_Video_Set_Next_And_Previus instance only when a drag ends.
	 */
	private void setupVolumeBar(View mediaController) {
		volumeBar = mediaController.findViewById(R.id.sound_progress_bar);
		volumeBar.setMax(100);

		volumeBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						break;
					case MotionEvent.ACTION_POINTER_DOWN:

						break;
					case MotionEvent.ACTION_UP:

						break;
					default:
						break;
				}
				return false;
			}
		});

		int currentVolume = Plylist_Video_Set_Next_And_Previus.getInstance().getPlayerVolume();

		volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Plylist_Video_Set_Next_And_Previus.getInstance().setPlayerVolume(seekBar.getProgress());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mediaPlayer.setVolume(progress);
			}
		});

		// The change listener is already attached, so restoring a nonzero saved level calls
		// mediaPlayer.setVolume; a player must therefore be set before the views are bound.
		volumeBar.setProgress(currentVolume);
	}

	@Override
	public void onClick(View v) {
		show();
		switch (v.getId()) {
			case R.id.app_toolbar_menu:
				if (mediaPlayer != null) {
					mediaPlayer.showMenu(mediaItem);
				}
				break;
			case R.id.enter_folder_name:
				if (mediaPlayer != null) {
					mediaPlayer.showPlaylist();
				}
				break;
			case R.id.app_priviuse_btn_video:
				if (mediaPlayer != null) {
					mediaPlayer.prevStep();
				}
				break;
			case R.id.video_next_click_btn_img:
				if (mediaPlayer != null) {
					mediaPlayer.nextStep();
				}
				break;
			case R.id.video_app_repet:
				if (mediaPlayer != null) {
					mediaPlayer.setRepeat((ImageView) v);
				}
				break;
		}
	}
}
