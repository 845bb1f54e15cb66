/*
 * Shows favorite videos in a grid filtered by a playlist picked from a spinner, with dialogs to
 * reorder, rename or delete that playlist. loadPlaylists reads playlist names from the content
 * provider, puts an "all videos" entry first, and restores the spinner position saved in
 * preferences. Each spinner selection queries the favorites again and replaces the grid's adapter.
 * Rename and delete run on background threads, then broadcast ACTION_UPDATE_MAIN_FAVORITE, which
 * this fragment's own receiver catches to rebuild the spinner. The selectedPlaylist field carries
 * the spinner choice to the three dialogs.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalrara.allvideoplayer.fullhdvideoplayer.BaseFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.Draag_Saort_Movie_Video_Player;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.DragVideoCursorAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.PlaylistCursorAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.PlaylistSpinnerAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class FavoritePlaylistFragment extends BaseFragment {
	private PlaylistCursorAdapter videoAdapter;

	private Spinner playlistSpinner;

	private ArrayAdapter<String> playlistAdapter;

	private AbsListView gridView;

	private ImageView swapScreenButton;

	private ImageView renameButton;

	private ImageView deleteButton;

	/**
	 * Name of the playlist chosen in the spinner, or the marker string for the "all videos" entry.
	 * It is null until the first selection fires, and the rename, delete and reorder dialogs read
	 * it.
	 */
	private String selectedPlaylist;

	/**
	 * Registered from onCreate to onDestroy, so it can fire while the fragment is hidden or has no
	 * view. Each broadcast starts its own one-second polling chain.
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			// Reload once the fragment is visible, checking again every second
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isVisible()) {
						loadPlaylists();
					} else {
						// Re-posting this same Runnable keeps polling until the fragment becomes
						// visible; removeCallbacksAndMessages in onDestroy ends the chain.
						handler.postDelayed(this, 1000L);
					}
				}
			}, 1000L);
		}
	};

	private IntentFilter updateFilter = new IntentFilter(
			"ACTION_UPDATE_MAIN_FAVORITE");

	private Handler handler = new Handler();

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		getActivity().unregisterReceiver(updateReceiver);
		// A pending reload would otherwise re-post itself for good.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().registerReceiver(updateReceiver, updateFilter);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// gridView has to be found before setupViews, which sets its click listener and fills it
		// through loadPlaylists.
		final View view = inflater.inflate(getLayoutResId(), container, false);

		gridView = view.findViewById(com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.grid);
		setupViews(view);
		return view;
	}

	/**
	 * All three buttons share one listener that dispatches on the view id. The final loadPlaylists
	 * call sets the spinner selection, which triggers the first grid query.
	 */
	protected void setupViews(View view) {
		playlistSpinner = view.findViewById(com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.play_list_spinner_view);

		View.OnClickListener onClickListener = new View.OnClickListener() {
			public void onClick(View view) {
				switch (view.getId()) {
				case com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.swap_screen_img:
					showDragDialog();
					break;
				case com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.video_like_new_name:
					showRenameDialog();
					break;
				case com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.app_like_video_rmove:
					showDeleteDialog();
					break;

				default:
					break;
				}
			}
		};

		swapScreenButton = view
				.findViewById(com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.swap_screen_img);
		renameButton = view.findViewById(com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.video_like_new_name);
		deleteButton = view.findViewById(com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.app_like_video_rmove);

		swapScreenButton.setOnClickListener(onClickListener);
		renameButton.setOnClickListener(onClickListener);
		deleteButton.setOnClickListener(onClickListener);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast works because the grid's adapter is a cursor adapter, whose items are
				// its cursor moved to the clicked row.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				playVideo(getActivity(), cursor, position, true);
			}
		});

		loadPlaylists();
	}

	/**
	 * Builds the spinner list with "all videos" at index 0 and the provider's playlist names after
	 * it, in cursor order. Spinner position p > 0 therefore maps to the (p-1)th playlist row.
	 * Every call replaces both the spinner adapter and its selection listener.
	 */
	private void loadPlaylists() {
		ArrayList<String> playlistNames = new ArrayList<String>();
		String[] playlistColumns = new String[] { "playlist_name" };
		playlistNames.add(getString(com.jalrara.allvideoplayer.fullhdvideoplayer.R.string.all_videos));
		Cursor playlistCursor = getActivity().getContentResolver().query(
				Movie_Video_Plyer_Provider_Path.PLAYLIST_URI, playlistColumns, null, null, null);
		if (playlistCursor != null && playlistCursor.moveToFirst()) {
			do {
				String playlist = playlistCursor
						.getString(playlistCursor
								.getColumnIndex("playlist_name"));
				playlistNames.add(playlist);
			} while (playlistCursor.moveToNext());
		}
		// Only the names are kept, so the cursor is closed right after copying them.
		if (playlistCursor != null) playlistCursor.close();

		String[] playlistArray = playlistNames.toArray(new String[] {});
		playlistAdapter = new PlaylistSpinnerAdapter(getActivity(),
				playlistArray, PlaylistSpinnerAdapter.Tab.FAVORITE);
		playlistAdapter
				.setDropDownViewResource(com.jalrara.allvideoplayer.fullhdvideoplayer.R.layout.swep_video_set_speneer_screen_plylist);
		playlistSpinner.setAdapter(playlistAdapter);

		playlistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String[] columns = new String[] {
						"track_name",
						"publishedAt" };
				int[] viewIds = new int[] { com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.title,
						com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.text_titile_view };
				// This local shadows the field. It stays "" for the "all videos" entry and is what
				// the grid adapter receives, while the field gets the marker string instead.
				String selectedPlaylist = "";

				String playlist = (String) parent.getItemAtPosition(position);

				String where = null;
				String whereVal[] = null;
				String sortOrder = null;

				// Example: position 2 filters with "playlist_name = ?" bound to that playlist's
				// name and sorts by position_playlist. Position 0 applies no filter and returns
				// every favorite ordered by position_video. The else-if test is always true when
				// it is reached.
				if (position != 0) {
					selectedPlaylist = playlist;
					whereVal = new String[] { playlist };
					where = "playlist_name = ?";
					sortOrder = "position_playlist";

					FavoritePlaylistFragment.this.selectedPlaylist = selectedPlaylist;
					// Rename and delete are shown only for a real playlist.
					renameButton.setVisibility(View.VISIBLE);
					deleteButton.setVisibility(View.VISIBLE);

				} else if (position == 0) {
					sortOrder = "position_video";

					// Marker name for the "all videos" entry
					FavoritePlaylistFragment.this.selectedPlaylist = "---newmxtech---";
					renameButton.setVisibility(View.GONE);
					deleteButton.setVisibility(View.GONE);

				}

				// A null projection returns every column, including the ones bound through
				// columns.
				Cursor playlistCursor = getActivity().getContentResolver()
						.query(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, null, where,
								whereVal, sortOrder);
				// The adapter being replaced closes its cursor.
				if (videoAdapter != null) videoAdapter.changeCursor(null);
				// A new adapter is built for each selection, binding track_name to title and
				// publishedAt to text_titile_view.
				videoAdapter = new PlaylistCursorAdapter(
						getActivity(),
						com.jalrara.allvideoplayer.fullhdvideoplayer.R.layout.semple_my_video_menu_bar_screen,
						playlistCursor, columns, viewIds, selectedPlaylist);
				gridView.setAdapter(videoAdapter);
				videoAdapter.notifyDataSetChanged();
				// Saved so the next loadPlaylists call can restore this selection.
				PrefUtils.putPrefInt(getActivity(),
						"SPINNER_POSITION_FAVORITE", position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// A saved index past the list falls back to 0. For example, 3 was saved but only 3 entries
		// remain after a deletion. The selection then fires onItemSelected, which runs the actual
		// grid query.
		int index = PrefUtils.getPrefInt(getActivity(),
				"SPINNER_POSITION_FAVORITE", 0);
		if (index < playlistAdapter.getCount()) {
			playlistSpinner.setSelection(index);
		} else {
			playlistSpinner.setSelection(0);
		}
	}

	/**
	 * Prefills the field with the current name and places the text cursor at its end.
	 */
	private void showRenameDialog() {
		final Activity activity = getActivity();

		LayoutInflater factory = LayoutInflater.from(activity);
		final View textEntryView = factory
				.inflate(
						com.jalrara.allvideoplayer.fullhdvideoplayer.R.layout.my_video_player_edite_text, null);

		final EditText nameInput = textEntryView
				.findViewById(com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.enter_name_app);
		nameInput.setText(selectedPlaylist);
		nameInput.setSelection(selectedPlaylist.length());

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(com.jalrara.allvideoplayer.fullhdvideoplayer.R.string.dialog_edit_playlist);
		builder.setPositiveButton(com.jalrara.allvideoplayer.fullhdvideoplayer.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// The input is trimmed before the checks, and the unchanged-name check
						// comes first. For example, "  Mix " against the current "Mix" trims to
						// "Mix" and only shows the nothing-to-update toast.
						final String playlistName = nameInput.getText().toString().trim();
						if (playlistName.equals(selectedPlaylist)) {
							Toast.makeText(activity,
									com.jalrara.allvideoplayer.fullhdvideoplayer.R.string.msg_nothing_update,
									Toast.LENGTH_LONG).show();
						} else if (TextUtils.isEmpty(playlistName)) {
							Toast.makeText(
									activity,
									com.jalrara.allvideoplayer.fullhdvideoplayer.R.string.msg_cannot_edit_empty_filed,
									Toast.LENGTH_LONG).show();
						} else {
							// The rename runs off the main thread. selectedPlaylist is read when
							// the thread runs, and the broadcast makes this fragment rebuild the
							// spinner.
							new Thread(new Runnable() {
								@Override
								public void run() {
									MediaPlaylistManager.renamePlaylist(activity, selectedPlaylist, playlistName);
									activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
								}
							}).start();
						}
					}
				});

		builder.setNegativeButton(com.jalrara.allvideoplayer.fullhdvideoplayer.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.setView(textEntryView);
		alert.show();

		// AlertDialog creates its buttons only on show(), so getButton must be called after it.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
				Color.parseColor("#ffffff"));
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
				Color.parseColor("#ffffff"));
	}

	private void showDeleteDialog() {

		// Does nothing until a selection has set the playlist name.
		if (TextUtils.isEmpty(selectedPlaylist)) {
			return;
		}

		final Activity activity = getActivity();
		LayoutInflater factory = LayoutInflater.from(activity);
		final View dialogView = factory
				.inflate(
						com.jalrara.allvideoplayer.fullhdvideoplayer.R.layout.my_video_check_box_close_dio,
						null);

		final CheckBox checkbox = dialogView.findViewById(com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.click_chek_box);

		AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(activity);
		String title = getString(com.jalrara.allvideoplayer.fullhdvideoplayer.R.string.dialog_delete_playlist_body)
				+ " " + selectedPlaylist + " ?";
		confirmBuilder.setTitle(title);
		confirmBuilder.setPositiveButton(com.jalrara.allvideoplayer.fullhdvideoplayer.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Log.e("checkbox.isChecked()",
								checkbox.isChecked() + "");
						// A checked box calls removePlaylist and an unchecked one calls
						// removePlaylistWithoutElements. On success either way, the saved spinner
						// position is reset to 0, because the removed entry may be the one at the
						// saved index.
						if (checkbox.isChecked()) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									if (MediaPlaylistManager
											.removePlaylist(
													activity.getApplicationContext(),
													selectedPlaylist)) {
										PrefUtils
												.putPrefInt(
														activity,
														"SPINNER_POSITION_FAVORITE",
														0);
										activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
									}
								}
							}).start();
						} else {
							new Thread(new Runnable() {
								@Override
								public void run() {
									if (MediaPlaylistManager
											.removePlaylistWithoutElements(
													activity.getApplicationContext(),
													selectedPlaylist)) {
										PrefUtils
												.putPrefInt(
														activity,
														"SPINNER_POSITION_FAVORITE",
														0);
										activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
									}
								}
							}).start();
						}
					}
				});

		confirmBuilder.setNegativeButton(
				com.jalrara.allvideoplayer.fullhdvideoplayer.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = confirmBuilder.create();
		alert.setView(dialogView);
		alert.show();

		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
				Color.parseColor("#ffffff"));
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
				Color.parseColor("#ffffff"));
	}

	private void showDragDialog() {
		final Activity activity = getActivity();
		// Returns without showing anything when the grid has no adapter or no cursor yet.
		if (videoAdapter == null)
			return;
		Cursor cursor = videoAdapter.getCursor();
		if (cursor == null)
			return;

		LayoutInflater factory = LayoutInflater.from(activity);
		final View dialogView = factory
				.inflate(
						com.jalrara.allvideoplayer.fullhdvideoplayer.R.layout.draag_short_frgment_my_video,
						null);
		String[] columns = new String[] { "track_name" };
		final int[] to = new int[] { com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.title };
		// The reorder list reuses the grid adapter's current cursor and shows only track_name per
		// row.
		final DragVideoCursorAdapter dragAdapter = new DragVideoCursorAdapter(
				activity,
				com.jalrara.allvideoplayer.fullhdvideoplayer.R.layout.row_spineer_my_video_set_screen,
				cursor, columns, to, 0);
		Draag_Saort_Movie_Video_Player dragListView = dialogView.findViewById(com.jalrara.allvideoplayer.fullhdvideoplayer.R.id.grid);
		dragListView.setAdapter(dragAdapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setPositiveButton(com.jalrara.allvideoplayer.fullhdvideoplayer.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// The dragged order is stored for the current playlist, or for the marker
						// name when "all videos" is selected. A fresh FavoritePlaylistFragment is
						// then shown so the grid is queried again in the new order.
						LinkedList<String> dragModel = dragAdapter
								.getDragModel();
						MediaPlaylistManager.setNewPosition(activity, dragModel, selectedPlaylist);
						showFragment(new FavoritePlaylistFragment());
						dialog.dismiss();
					}
				});

		builder.setNegativeButton(com.jalrara.allvideoplayer.fullhdvideoplayer.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.setView(dialogView);
		alert.show();

		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
				Color.parseColor("#ffffff"));
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
				Color.parseColor("#ffffff"));
	}
}
