/*
 * Shows a bottom-anchored action sheet for one media item passed in the launching intent, then
 * runs the action the user taps. setupViews reads the item and flags from intent extras and shows
 * either the add-to-favorites action or the remove and transfer actions, depending on favorite
 * status. onClick routes each tap by view id to a confirmation dialog, another activity, or a
 * share or play intent. Most actions finish the activity so the sheet closes. The transfer action
 * is started for result with request code 20, and onActivityResult reacts only to that code.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.CoverImageLoader;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation_class.Another_Movie_Video_Transfer;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation_class.Like_Movie_Video_Transfer;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.Movie_Video_Plyear_Item_List;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.MediaPlaylistManager;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is the single click listener for every action view, so all taps arrive at onClick
 * and are told apart only by view id.
 */
public class Bottom_Navigation_Bar_Screen extends Activity
        implements OnClickListener {
    /**
     * The item every action works on, read once from EXTRA_TRACK in setupViews; setupViews and
     * onClick call methods on it directly, so the launching intent must supply it.
     */
    private MediaItem track;
    private CoverImageLoader imageUtil;
    /**
     * Intent flags, each false when the extra is absent: isFromPlayer hides the play action,
     * isFavorite forces the favorite layout, and fromLastView is passed on unchanged to
     * PrefUtils.playVideo.
     */
    private Boolean isFromPlayer, isFavorite, fromLastView;
    private TextView appInfoButton, playButton, renameButton, shareButton, removeButton, folderItemView, transferButton, likeAddButton, likeDeleteButton;
    /**
     * favoriteDeleteMessage is string-resource text placed before the item name in the
     * remove-favorite dialog; playlistName comes from EXTRA_PLAYLIST_NAME, is null when that extra
     * is missing, and is handed to removeFavorite and renameFavorite.
     */
    private String favoriteDeleteMessage, playlistName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the bottom edge of the screen, so the layout appears as a sheet
        // there.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.my_video_bottom_navigation_view);
        // Must follow setContentView, because setupViews looks up its views by id in that layout.
        setupViews();
    }

    private void setupViews() {

        imageUtil = Plylist_Video_Set_Next_And_Previus.getInstance().getMyImageUtil();

        Intent intent = getIntent();
        this.favoriteDeleteMessage = getString(R.string.dialog_delete_from_favorite_body);
        // getParcelableExtra yields null when the extra is missing, and the calls on track later
        // in this method would then throw.
        this.track = intent.getParcelableExtra("EXTRA_TRACK");
        this.isFavorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE", false);
        this.isFromPlayer = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false);
        this.fromLastView = intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
        this.playlistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");


        this.likeAddButton = findViewById(R.id.video_like_add);
        this.likeDeleteButton = findViewById(R.id.like_video_delet);
        this.renameButton = findViewById(R.id.video_new_name);
        this.playButton = findViewById(R.id.video_whtch_letter);
        this.shareButton = findViewById(R.id.video_uplode);
        this.folderItemView = findViewById(R.id.video_folder_item);
        this.removeButton = findViewById(R.id.remove_video);
        this.appInfoButton = findViewById(R.id.video_app_info);

        this.transferButton = findViewById(R.id.tarnsfer_like);

        track.getPath();
        this.shareButton.setText(R.string.share);

        // The favorite layout is used when the caller says the item is a favorite or the shared
        // singleton reports it as one. Only in that case does the transfer button get a click
        // listener. The rename action is visible in both branches.
        if (this.isFavorite || (Plylist_Video_Set_Next_And_Previus.getInstance().isFavorite(track))) {
            this.transferButton.setVisibility(View.VISIBLE);
            this.likeAddButton.setVisibility(View.GONE);
            this.likeDeleteButton.setVisibility(View.VISIBLE);
            this.renameButton.setVisibility(View.VISIBLE);
            this.transferButton.setOnClickListener(this);
        } else {
            this.transferButton.setVisibility(View.GONE);
            this.likeAddButton.setVisibility(View.VISIBLE);
            this.likeDeleteButton.setVisibility(View.GONE);
            this.renameButton.setVisibility(View.VISIBLE);

        }

        this.folderItemView.setOnClickListener(this);
        this.removeButton.setOnClickListener(this);
        this.appInfoButton.setOnClickListener(this);
        this.likeAddButton.setOnClickListener(this);
        this.likeDeleteButton.setOnClickListener(this);
        this.renameButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        // The item's channel title is used as its folder name. A null or empty value hides the
        // folder row instead of showing a blank label.
        String fileFolder = this.track.getChannelTitle();

        if (TextUtils.isEmpty(fileFolder)) {
            this.folderItemView.setVisibility(View.GONE);
        } else {
            this.folderItemView.setVisibility(View.VISIBLE);
            this.folderItemView.setText(fileFolder);
        }

        // When the sheet was opened from the player, the play action is hidden, so the sheet
        // cannot start playback again.
        if (this.isFromPlayer) {
            this.playButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {

        // Dispatches on the tapped view's id; an id not listed here does nothing and leaves the
        // sheet open.
        switch (v.getId()) {
            case R.id.like_video_delet:
                showDeleteFavoriteDialog(track);
                break;

            case R.id.remove_video:
                showDeleteMediaDialog(track.getName(), track.getPath(), track.getId());
                break;

            case R.id.tarnsfer_like:
                // The request code 20 must match the check in onActivityResult, or a successful
                // transfer will not refresh favorites or close the sheet.
                startActivityForResult(new Intent(this, Another_Movie_Video_Transfer.class)
                                .putExtra("EXTRA_TRACK", track),
                        20);
                break;

            case R.id.video_app_info:
                showFileInfoDialog(track.getName(), track.getPath());
                break;

            case R.id.video_folder_item:
                // Builds a new MediaItem for the folder, with id and title both set to the channel
                // title and a fixed type string, then opens the item list for it and closes the
                // sheet.
                MediaItem folder = new MediaItem();
                folder.setId(this.track.getChannelTitle());
                folder.setTitle(this.track.getChannelTitle());
                folder.setType("newmxtech");
                startActivity(new Intent(this, Movie_Video_Plyear_Item_List.class)
                        .putExtra("EXTRA_TRACK", folder));
                finish();
                break;

            case R.id.video_like_add:
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of the
                // target in the task before delivering the intent to it; NEW_TASK lets the start
                // work outside the current task's context.
                startActivity(new Intent(this, Like_Movie_Video_Transfer.class)
                        .putExtra("EXTRA_TRACK", this.track).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;

            case R.id.video_new_name:
                showRenameDialog(this.track);
                break;

            case R.id.video_uplode:
                // Shares the raw path as a file URI. The sheet closes whether a chooser was shown
                // or only the cannot-share toast.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("newmxtech/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + this.track.getPath()));

                if (PrefUtils.isCanLaunchIntent(this, sharingIntent)) {
                    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
                } else {
                    Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
                }
                finish();
                break;

            case R.id.video_whtch_letter:
                // Playback is handed to PrefUtils together with the last-view flag, and the sheet
                // closes immediately.
                PrefUtils.playVideo(this, this.track, this.fromLastView);
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful transfer broadcasts the favorites update and closes the sheet; a
        // cancelled transfer leaves the sheet open. Receivers must filter on this exact action
        // string.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
            finish();
        }
    }


    private void showDeleteFavoriteDialog(final MediaItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_delete_from_favorite_title);
        // The pieces are joined with no separator, so the resource text must supply its own
        // spacing; for an item named clip.mp4 the message is the resource text followed by
        // "clip.mp4 ?".
        String message = this.favoriteDeleteMessage + item.getName() + " ?";
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removal runs on a new thread with the application context, and finish() is
                // called at once without waiting for it to complete.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlaylistManager.removeFavorite(getApplicationContext(), item,
                                playlistName);
                    }
                }).start();
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showRenameDialog(final MediaItem favorite) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_video_player_edite_text, null);

        final EditText editText = dialogView.findViewById(R.id.enter_name_app);
        // If getTitle returns null, src.length() throws and the catch swallows the error, so the
        // field is simply left empty.
        try {
            String src = favorite.getTitle();
            editText.setText(src);
            // Places the cursor at the end of the prefilled title.
            editText.setSelection(src.length());
        } catch (Exception ex) {
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.rename);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The input is trimmed, so a name made only of spaces counts as empty. In that
                // case a toast is shown, the dialog dismisses as AlertDialog buttons do by
                // default, and the sheet stays open.
                final String newFavoriteName = editText.getText().toString().trim();

                if (TextUtils.isEmpty(newFavoriteName)) {
                    Toast.makeText(Bottom_Navigation_Bar_Screen.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                } else {
                    // The rename runs on a worker thread that itself starts another worker thread.
                    // The sheet finishes right away, before the rename completes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    MediaPlaylistManager.renameFavorite(getApplicationContext(), favorite, playlistName,
                                            newFavoriteName);
                                }
                            }).start();
                        }
                    }).start();
                    finish();
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setView(dialogView);
        builder.show();
    }


    /**
     * The title carries a trailing space and is repeated at the start of the message. For name
     * a.mp4 and path /x/a.mp4 the message is the title, then "a.mp4 ?", a line break and
     * "/x/a.mp4".
     */
    protected void showDeleteMediaDialog(final String name, final String path, final String id) {
        Activity activity = Bottom_Navigation_Bar_Screen.this;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = getString(R.string.dialog_delete_from_media_title) + " ";
        builder.setTitle(title);
        String message = title + name + " ?\n" + path;
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // removeMedia runs on the UI thread. Only a true result closes the sheet; a
                    // false result or any exception shows the same toast and keeps the sheet open.
                    boolean result = MediaPlaylistManager.removeMedia(activity, id, path);
                    if (result) {
                        Bottom_Navigation_Bar_Screen.this.finish();
                    } else {
                        Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds an HTML description with bold labels and shows it in a dialog. An empty path returns
     * at once with no dialog. If the metadata reader fails, the outer catch rebuilds the list
     * without width, height and duration.
     */
    protected void showFileInfoDialog(final String title, final String filePath) {
        if (TextUtils.isEmpty(filePath)) return;
        StringBuilder description = new StringBuilder();
        File file = new File(filePath);
        long fileSize = 0;
        String fullPath = file.getAbsolutePath();

        MediaMetadataRetriever mRetriever = null;
        try {
            mRetriever = new MediaMetadataRetriever();
            // try-with-resources closes the stream as soon as setDataSource returns; a file that
            // cannot be opened throws here and sends control to the fallback branch.
            try (FileInputStream inputStream = new FileInputStream(file)) {
                mRetriever.setDataSource(inputStream.getFD());
            }
            // Width and height lines are added only when the retriever returns a non-empty value,
            // so audio-only files skip them.
            String videoWidth = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (!TextUtils.isEmpty(videoWidth)) {
                description.append(PrefUtils.getBoldString(this, R.string.video_width));
                description.append(": ");
                description.append(videoWidth);
                description.append("<br>");
            }
            String videoHeight = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(videoHeight)) {
                description.append(PrefUtils.getBoldString(this, R.string.video_height));
                description.append(": ");
                description.append(videoHeight);
                description.append("<br>");
            }

            try {
                // Duration comes back as milliseconds in a string. A null or non-numeric value
                // makes Integer.valueOf throw, and only the duration line is dropped. For "95300",
                // 95300 / 1000 passes 95 seconds on, and integer division discards the remaining
                // 300 ms.
                int videoDur = Integer.valueOf(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                description.append(PrefUtils.getBoldString(this, R.string.duration));
                description.append(": ");
                description.append(PrefUtils.secondsToString(videoDur / 1000));
                description.append("<br>");

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // File.length returns 0 for a missing file rather than throwing, so a size line is
                // still shown in that case.
                fileSize = file.length();
                String sizeNameKB = PrefUtils.getFileSizeString(fileSize);
                description.append(PrefUtils.getBoldString(this, R.string.size));
                description.append(": ");
                description.append(sizeNameKB);
                description.append("<br>");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String can_read;
            can_read = (file.canRead()) ? getString(R.string.yes) : getString(R.string.no);
            description.append(PrefUtils.getBoldString(this, R.string.can_read));
            description.append(": ");
            description.append(can_read);
            description.append("<br>");

            String can_write;
            can_write = (file.canWrite()) ? getString(R.string.yes) : getString(R.string.no);
            description.append(PrefUtils.getBoldString(this, R.string.can_write));
            description.append(": ");
            description.append(can_write);
            description.append("<br>");

            String can_execute;
            can_execute = (file.canExecute()) ? getString(R.string.yes) : getString(R.string.no);
            description.append(PrefUtils.getBoldString(this, R.string.can_execute));
            description.append(": ");
            description.append(can_execute);
            description.append("<br>");
            Date lastModDate = new Date(file.lastModified());
            // The pattern gives the day without a leading zero, an abbreviated month name in the
            // default locale, and 24-hour time in parentheses. A missing file has lastModified 0,
            // which formats as time zero.
            DateFormat formater = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
            String file_date_modified = formater.format(lastModDate);
            description.append(PrefUtils.getBoldString(this, R.string.modified));
            description.append(": ");
            description.append(file_date_modified);
            description.append("<br>");

            if (!TextUtils.isEmpty(fullPath)) {
                description.append(PrefUtils.getBoldString(this, R.string.fullPath));
                description.append(": ");
                description.append(fullPath);
                description.append("<br>");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Concatenating with "" turns a null title into the text "null" instead of passing
            // null to setTitle.
            builder.setTitle("" + title);
            // Html.fromHtml turns the bold markup and <br> tags into styled line breaks in the
            // dialog body.
            builder.setMessage(Html.fromHtml(description.toString()));
            builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception ex) {
            // Metadata could not be read: show only the plain file details
            ex.printStackTrace();
            // Repeats the size, permission, modified-date and path lines of the main branch, so
            // the fallback dialog still shows the plain file details.
            try {
                String sizeNameKB = PrefUtils.getFileSizeString(file.length());
                description.append(PrefUtils.getBoldString(this, R.string.size));
                description.append(": ");
                description.append(sizeNameKB);
                description.append("<br>");
            } catch (Exception ext) {
                ext.printStackTrace();
            }
            String can_read;
            can_read = (file.canRead()) ? getString(R.string.yes) : getString(R.string.no);
            description.append(PrefUtils.getBoldString(this, R.string.can_read));
            description.append(": ");
            description.append(can_read);
            description.append("<br>");

            String can_write;
            can_write = (file.canWrite()) ? getString(R.string.yes) : getString(R.string.no);
            description.append(PrefUtils.getBoldString(this, R.string.can_write));
            description.append(": ");
            description.append(can_write);
            description.append("<br>");

            String can_execute;
            can_execute = (file.canExecute()) ? getString(R.string.yes) : getString(R.string.no);
            description.append(PrefUtils.getBoldString(this, R.string.can_execute));
            description.append(": ");
            description.append(can_execute);
            description.append("<br>");
            Date lastModDate = new Date(file.lastModified());
            DateFormat formater = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
            String file_date_modified = formater.format(lastModDate);
            description.append(PrefUtils.getBoldString(this, R.string.modified));
            description.append(": ");
            description.append(file_date_modified);
            description.append("<br>");

            if (!TextUtils.isEmpty(fullPath)) {
                description.append(PrefUtils.getBoldString(this, R.string.fullPath));
                description.append(": ");
                description.append(fullPath);
                description.append("<br>");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("" + title);
            builder.setMessage(Html.fromHtml(description.toString()));
            builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Only in the fallback branch does closing the dialog also finish the sheet;
                    // after the normal dialog closes, the sheet stays open.
                    Bottom_Navigation_Bar_Screen.this.finish();
                }
            });
            builder.create().show();
        } finally {
            // Runs after either branch to release the retriever; it is null only when its
            // constructor threw. Errors during release are logged and not rethrown.
            try {
                if (mRetriever != null) {
                    mRetriever.release();
                    Log.i("mRetriever", "mRetriever release()");
                } else {
                    Log.i("mRetriever", "mRetriever is null");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
