/*
 * Shows an action sheet for one video, which arrives as the EXTRA_TRACK extra. initViews reads the
 * extras into fields, finds the seven option rows and gives each one a handler. The handlers
 * either launch another screen, open a confirmation, rename or info dialog, or share the file.
 * Most of them finish the sheet once their action is started. Favorite removal and renaming go
 * through MediaPlaylistManager with the playlist name from the extras, on worker threads. Moving
 * uses request code 20 and broadcasts on success. On creation the sheet also requests storage and
 * camera permissions when neither is held.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.navigation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Playlist_Video_Navigation_screen extends Activity {
    /**
     * The video this sheet acts on, read from EXTRA_TRACK; every option handler reads it, so
     * initViews must have run before any click is handled.
     */
    private  MediaItem track;
    /**
     * Value of EXTRA_IS_FAVORITE, false when the extra is absent; it is ORed with the singleton's
     * own favorite check both when the heart is drawn and when the like row is tapped.
     */
    private Boolean favorite;
    private Activity activity;
    /**
     * Localized start of the remove-from-favorites prompt; showRemoveFavoriteDialog appends the
     * item name and " ?" to it.
     */
    private String deleteFavoriteMessage;
    private Context context;
    private CoverImageLoader imageUtil;
    private Boolean fromPlayer, fromLastView;
    /**
     * Value of EXTRA_PLAYLIST_NAME, null when the extra is absent; it is passed unchanged to
     * MediaPlaylistManager when a favorite is removed or renamed.
     */
    private String playlistName;

    LinearLayout likeButton, moveButton,folderButton,infoButton,shareButton,renameButton,deleteButton;
    ImageView likeImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_video_playlist_navigtion_dilog);
        initViews();
        // context and activity are assigned before the permission check because
        // hasStoragePermissions and requestStoragePermissions read these fields rather than this.
        context = this;
         activity  = this;
        // The runtime permission check runs only on releases newer than Lollipop, and the request
        // is made only when neither storage write nor camera is granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasStoragePermissions()) {
                requestStoragePermissions();
            }

        }

    }
    /**
     * Reads the intent extras into fields, finds the option rows and attaches one click handler to
     * each; setContentView must already have run, since findViewById searches that layout.
     */
    private void initViews() {
        imageUtil = Plylist_Video_Set_Next_And_Previus.getInstance().getMyImageUtil();
        Intent intent = getIntent();
        deleteFavoriteMessage = getString(R.string.dialog_delete_from_favorite_body);
        track = intent.getParcelableExtra("EXTRA_TRACK");
        favorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE",false);
        fromPlayer  = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER",false);
        fromLastView = intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW",false);
        playlistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");

        likeButton=findViewById(R.id.linear_like_app_btn);
        moveButton=findViewById(R.id.lenear_move_file);
        folderButton=findViewById(R.id.lnear_folder_view);
        infoButton=findViewById(R.id.lenear_info_app);
        shareButton=findViewById(R.id.lenear_uplode);
        renameButton=findViewById(R.id.lnear_new_name);
        deleteButton=findViewById(R.id.lenear_romove_app);
        likeImage=findViewById(R.id.poto_like);


        track.getPath();

        // The filled heart shows when the caller marked the track as a favorite or the singleton
        // reports it as one; otherwise the outline heart shows.
        if(favorite || Plylist_Video_Set_Next_And_Previus.getInstance().isFavorite(track))
        {
            likeImage.setImageResource(R.drawable.my_video_like_full_white_btn);
        }
        else
        {
            likeImage.setImageResource(R.drawable.my_video_like_white_btn);
        }
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same test is repeated at tap time. A favorite goes to the confirmation
                // dialog; any other track opens Like_Movie_Video_Transfer in a new task with
                // CLEAR_TOP, and this sheet closes.
                if(favorite || Plylist_Video_Set_Next_And_Previus.getInstance().isFavorite(track))
                {
                    showRemoveFavoriteDialog(track);
                }
                else
                {
                    startActivity(new Intent(Playlist_Video_Navigation_screen.this, Like_Movie_Video_Transfer.class).putExtra("EXTRA_TRACK",track).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                   finish();
                }


            }
        });
        moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 20 ties this launch to onActivityResult, which reacts only when the
                // move screen returns RESULT_OK.
                startActivityForResult(new Intent(Playlist_Video_Navigation_screen.this, Another_Movie_Video_Transfer.class).putExtra("EXTRA_TRACK", track), 20);

            }
        });

        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new MediaItem is built instead of reusing track: its id and title are both the
                // track's channel title, and the list screen receives it under the EXTRA_TRACK
                // key.
                MediaItem item = new MediaItem();

                item.setId(track.getChannelTitle());
                item.setTitle(track.getChannelTitle());
                item.setType("newmxtech");
                startActivity(new Intent(Playlist_Video_Navigation_screen.this, Movie_Video_Plyear_Item_List.class).putExtra("EXTRA_TRACK", item));
                finish();

            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileInfoDialog(track.getName(), track.getPath());
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stream extra is a file URI formed by prefixing the raw path. The chooser
                // opens only if PrefUtils.isCanLaunchIntent accepts the intent, otherwise a toast
                // shows; the sheet closes in both cases.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("newmxtech/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + track.getPath()));
                if (PrefUtils.isCanLaunchIntent(Playlist_Video_Navigation_screen.this, share)) {
                    Playlist_Video_Navigation_screen.this.startActivity(Intent.createChooser(share, Playlist_Video_Navigation_screen.this.getResources().getString(R.string.share)));
                } else {
                    Toast.makeText(Playlist_Video_Navigation_screen.this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog(track);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteMediaDialog(track.getName(),track.getPath(),track.getId());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the move request (20) is handled, and only on RESULT_OK, which sends the
        // ACTION_UPDATE_MAIN_FAVORITE broadcast and closes the sheet; a cancelled move or any
        // other request code leaves the sheet open.
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                finish();
            }
        }
    }

    /**
     * Asks before removing item from the favorites of playlistName. For an item named clip.mp4 the
     * body is deleteFavoriteMessage followed by "clip.mp4 ?". Cancel only dismisses the dialog and
     * keeps the sheet open.
     */
    private void showRemoveFavoriteDialog(MediaItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_delete_from_favorite_title);
        builder.setMessage(deleteFavoriteMessage + item.getName() + " ?");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Removal runs on a worker thread with the application context, and finish() is
                // called right after the thread starts, so the sheet closes without waiting for
                // the removal to complete.
                new Thread(new Runnable() {
                    public void run() {
                        MediaPlaylistManager.removeFavorite(getApplicationContext(), item, playlistName);
                    }
                }).start();
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows an edit box prefilled with the item's title, then renames the favorite entry in
     * playlistName to the trimmed text.
     */
    private void showRenameDialog(final MediaItem item) {
        View v = LayoutInflater.from(this).inflate(R.layout.my_video_player_edite_text, null);


        final EditText editText = v.findViewById(R.id.enter_name_app);
        // Any exception while prefilling is swallowed so the dialog still opens; for example, a
        // null title makes title.length() throw, and the cursor is then not placed at the end.
        try {
            String title = item.getTitle();
            editText.setText(title);
            editText.setSelection(title.length());
        } catch (Exception e) {
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.rename);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Surrounding spaces are trimmed, so "  My clip " becomes "My clip". A name that
                // is empty after trimming only shows a toast, and because the builder's buttons
                // dismiss the dialog, the user has to reopen rename to try again.
                final String name = editText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(Playlist_Video_Navigation_screen.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                } else {
                    // The rename is handed to a background thread and the sheet finishes at once,
                    // without waiting for the outcome or reporting a failure.
                    new Thread(new Runnable() {
                        public void run() {
                            new Thread(new Runnable() {
                                public void run() {
                                    MediaPlaylistManager.renameFavorite(getApplicationContext(), item, playlistName, name);
                                }
                            }).start();
                        }
                    }).start();
                    finish();
                }
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.setView(v);
        dialog.show();
    }

    /**
     * Confirms, then deletes the media file by id and path through
     * MediaPlaylistManager.removeMedia.
     */
    protected void showDeleteMediaDialog(final String name, final String path, final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title keeps a trailing space and is reused as the start of the body: for name
        // clip.mp4 and path /movies/clip.mp4 the body is the title, "clip.mp4 ?", a newline, then
        // "/movies/clip.mp4".
        String title=this.getString(R.string.dialog_delete_from_media_title) + " ";
        builder.setTitle(title);
        builder.setMessage(title+ name + " ?\n" + path);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Deletion runs on the UI thread. The sheet closes only when removeMedia
                    // returns true; false or any exception shows the same cannot-delete toast and
                    // keeps the sheet open.
                    if (MediaPlaylistManager.removeMedia(activity, id, path)) {
                        finish();
                    } else {

                        Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();

                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Builds an HTML message of bold labels and values separated by <br>, which Html.fromHtml
     * renders in a dialog titled with the item name. Nothing is shown when path is null or empty.
     * The metadata retriever reads the file through a descriptor; if any step in that block
     * throws, the catch branch shows only the file-system attributes.
     */
    protected void showFileInfoDialog(String title, String path) {
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            String fullPath = f.getAbsolutePath();
            String dateModified;
            MediaMetadataRetriever mRetriever =null;
            try {
                mRetriever = new MediaMetadataRetriever();
                // setDataSource has taken what it needs from the descriptor by the time it
                // returns, so the stream is closed right after, or when it throws.
                try (FileInputStream inputStream = new FileInputStream(f)) {
                    mRetriever.setDataSource(inputStream.getFD());
                }
                // The width and height lines are added only when the retriever returns a non-empty
                // value for that key.
                String width = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if (!TextUtils.isEmpty(width)) {
                    message.append(PrefUtils.getBoldString(this, R.string.video_width));
                    message.append(": ");
                    message.append(width);
                    message.append("<br>");
                }
                String height = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!TextUtils.isEmpty(height)) {
                    message.append(PrefUtils.getBoldString(this, R.string.video_height));
                    message.append(": ");
                    message.append(height);
                    message.append("<br>");
                }
                String size;
                try {
                    // Duration metadata is in milliseconds, and integer division drops the
                    // remainder: "125400" gives 125 seconds for secondsToString. A missing or
                    // non-numeric value makes Integer.valueOf throw, which is caught here, so only
                    // the duration line is skipped.
                    int duration = Integer.valueOf(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    size = PrefUtils.secondsToString(duration / 1000);
                    message.append(PrefUtils.getBoldString(this, R.string.duration));
                    message.append(": ");
                    message.append(size);
                    message.append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Size is the file's byte length formatted by PrefUtils.getFileSizeString; its
                    // own catch keeps a failure here from dropping the lines that follow.
                    size = PrefUtils.getFileSizeString(f.length());
                    message.append(PrefUtils.getBoldString(this, R.string.size));
                    message.append(": ");
                    message.append(size);
                    message.append("<br>");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The readable, writable and executable flags are each checked for the current
                // process and shown as the localized yes or no.
                String canread = f.canRead() ? getString(R.string.yes) : getString(R.string.no);
                message.append(PrefUtils.getBoldString(this, R.string.can_read));
                message.append(": ");
                message.append(canread);
                message.append("<br>");
                String canwrite = f.canWrite() ? getString(R.string.yes) : getString(R.string.no);
                message.append(PrefUtils.getBoldString(this, R.string.can_write));
                message.append(": ");
                message.append(canwrite);
                message.append("<br>");
                String canExecute = f.canExecute() ? getString(R.string.yes) : getString(R.string.no);
                message.append(PrefUtils.getBoldString(this, R.string.can_execute));
                message.append(": ");
                message.append(canExecute);
                message.append("<br>");
                // The last-modified time uses the device locale with the pattern d MMM yyyy
                // (HH:mm): the day has no zero padding and the time is on a 24-hour clock.
                dateModified = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault()).format(new Date(f.lastModified()));
                message.append(PrefUtils.getBoldString(this, R.string.modified));
                message.append(": ");
                message.append(dateModified);
                message.append("<br>");
                if (!TextUtils.isEmpty(fullPath)) {
                    message.append(PrefUtils.getBoldString(this, R.string.fullPath));
                    message.append(": ");
                    message.append(fullPath);
                    message.append("<br>");
                }


                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("" + title);
                dialog.setMessage(Html.fromHtml(message.toString()));
                // Close here also finishes the sheet, unlike the fallback dialog, whose close
                // button only dismisses it and leaves the sheet open.
                dialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.create().show();
            }catch (Exception e){
                e.printStackTrace();

                // Metadata could not be read: show only the plain file attributes
                try {
                    // The fallback repeats the size, permission, date and path lines but has no
                    // width, height or duration. For a file that does not exist, File.length and
                    // lastModified both return 0, so the size shows zero and the date shows the
                    // epoch time.
                    String size = PrefUtils.getFileSizeString(f.length());
                    message.append(PrefUtils.getBoldString(this, R.string.size));
                    message.append(": ");
                    message.append(size);
                    message.append("<br>");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                String canread = f.canRead() ? getString(R.string.yes) : getString(R.string.no);
                message.append(PrefUtils.getBoldString(this, R.string.can_read));
                message.append(": ");
                message.append(canread);
                message.append("<br>");
                String canwrite = f.canWrite() ? getString(R.string.yes) : getString(R.string.no);
                message.append(PrefUtils.getBoldString(this, R.string.can_write));
                message.append(": ");
                message.append(canwrite);
                message.append("<br>");
                String canExecute = f.canExecute() ? getString(R.string.yes) : getString(R.string.no);
                message.append(PrefUtils.getBoldString(this, R.string.can_execute));
                message.append(": ");
                message.append(canExecute);
                message.append("<br>");
                 dateModified = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault()).format(new Date(f.lastModified()));
                message.append(PrefUtils.getBoldString(this, R.string.modified));
                message.append(": ");
                message.append(dateModified);
                message.append("<br>");
                if (!TextUtils.isEmpty(fullPath)) {
                    message.append(PrefUtils.getBoldString(this, R.string.fullPath));
                    message.append(": ");
                    message.append(fullPath);
                    message.append("<br>");
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("" + title);
                dialog.setMessage(Html.fromHtml(message.toString()));
                dialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
            finally {
                // The retriever is released whichever branch ran; it is null only when its
                // constructor threw, and then there is nothing to release.
                if (mRetriever != null) {
                    try {
                        mRetriever.release();
                        Log.i("mRetriever","mRetriever release()");
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("mRetriever","mRetriever is null");
                }


            }
        }
    }

    /**
     * Returns true when either storage write or camera is granted, so onCreate skips the request
     * if just one of the two is held.
     */
    private boolean hasStoragePermissions() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED || result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermissions() {
        // Both permissions are requested together under request code 1, which
        // onRequestPermissionsResult matches; their results come back in this array order, storage
        // write first and camera second.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Granted is reported only when both entries are granted; an empty result array,
                // as when the request is interrupted, leads to Permission Denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        ) {
                    Toast.makeText(context, "Permission Granted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * On Marshmallow and later, opens the system overlay-permission screen for this package when
     * drawing over other apps is not allowed; its result comes back to onActivityResult under code
     * 1, which that method does not act on.
     */
    public void checkdrawPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1);

            }
        }
    }


}
