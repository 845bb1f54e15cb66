/*
 * Lets the user pick a playlist to move the media item from the "EXTRA_TRACK" extra into, and
 * closes at once when no item arrives. A CursorLoader with id 12345 reads the playlist provider
 * and feeds PlaylistCursorAdapter. Tapping a row runs the move on a worker thread and posts the
 * outcome back through mainHandler, which shows a toast, sets the result and finishes. The add
 * button opens Video_Create_Folder_Activity for request 3340, and a returned title becomes a new
 * playlist, after which the loader is restarted to show it.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.navigation_class;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Video_Create_Folder_Activity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.MediaPlaylistManager;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

public class Another_Movie_Video_Transfer extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    protected PlaylistCursorAdapter playlistAdapter;
    private MediaItem mediaItem;
    private ListView listView;
    private String mediaType;
    private ImageView addButton;
    private LinearLayout toolbarLayout;
    /**
     * Built during construction on the main thread, so it is bound to the main looper and its
     * posted runnables can touch views, toasts and finish().
     */
    private Handler mainHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mediaItem = getIntent().getParcelableExtra("EXTRA_TRACK");
        // Returning after finish() keeps the layout and list from being set up when there is no
        // item to move.
        if (mediaItem == null) {
            finish();
            return;
        }
        mediaType = mediaItem.getType();


        setContentView(R.layout.my_video_like_plyer_list_view);

        listView = findViewById(R.id.grid);
        toolbarLayout = findViewById(R.id.app_tool_lenear);
        Button cancelButton = findViewById(R.id.btn_rong);
        cancelButton.setOnClickListener(this);
        addButton = findViewById(R.id.image_add_btn);
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(Another_Movie_Video_Transfer.this, Video_Create_Folder_Activity.class);
                startActivityForResult(i, 3340);
            }
        });
        setupList();
    }

    private void setupList() {
        String[] from = new String[]{"playlist_name"};
        int[] to = new int[]{R.id.title};

        // Starts with no cursor; rows appear once onLoadFinished swaps in the loader's result,
        // with playlist_name bound to the title view.
        playlistAdapter = new PlaylistCursorAdapter(this, R.layout.video_added_row_list_screen, null,
                from, to, 0);
        listView.setAdapter(playlistAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter item is its cursor, already moved to the tapped row.
                Cursor row = (Cursor) parent.getItemAtPosition(position);
                if (row != null) {
                    String playlistName = row.getString(row.
                            getColumnIndex("playlist_name"));
                    moveToPlaylist(playlistName);
                }
            }
        });

        // The same id is restarted in onActivityResult, which runs the query again after a
        // playlist is created.
        getLoaderManager().initLoader(12345, null, this);
    }

    /**
     * The move runs off the main thread and only the UI follow-up is posted back: success shows a
     * toast and returns RESULT_OK, failure returns RESULT_CANCELED with no message, and the
     * activity closes in both cases.
     */
    private void moveToPlaylist(final String playlistName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean moved = MediaPlaylistManager.moveToPlaylist(
                        getApplicationContext(),
                        mediaItem, playlistName);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (moved) {
                            Toast.makeText(Another_Movie_Video_Transfer.this,
                                    mediaItem.getName() + " " + getResources().getString(R.string.moved_to_playlist)
                                            + ' ' + playlistName, Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri contentUri = Movie_Video_Plyer_Provider_Path.PLAYLIST_URI;


        // Null projection, selection and sort order request every column of every playlist row in
        // the provider's default order.
        return new CursorLoader(this, contentUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor is ignored, leaving the current rows in place.
        if (playlistAdapter != null && cursor != null) {
            playlistAdapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (playlistAdapter != null) {
            // Detaches the cursor the loader is about to close; swapCursor, unlike changeCursor,
            // does not close the old cursor itself.
            playlistAdapter.swapCursor(null);
        }
    }


    /**
     * Binding is left to SimpleCursorAdapter, which copies each row's playlist_name into
     * R.id.title.
     */
    protected class PlaylistCursorAdapter extends SimpleCursorAdapter {

        public PlaylistCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(layout, null);
        }

        @Override
        public void bindView(View view, final Context context, Cursor cursor) {
            super.bindView(view, context, cursor);
            final TextView name = view.findViewById(R.id.title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the create-folder request is handled; anything else leaves
        // the list as it is.
        if (resultCode == RESULT_OK && requestCode == 3340) {
            final String albumTitle = data.getStringExtra("EXTRA_ALBUM_TITLE");
            final Context activity = this;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean createPlaylist = MediaPlaylistManager.createPlaylist(
                            activity.getApplicationContext(), albumTitle);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (createPlaylist) {
                                // Restarting the loader, rather than initializing it again, forces
                                // a new query so the new playlist shows up.
                                getLoaderManager().restartLoader(12345, null,
                                        Another_Movie_Video_Transfer.this);
                            } else {
                                Toast.makeText(activity, R.string.playlist_created_fail,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }).start();


        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes without setting a result, so the caller sees RESULT_CANCELED; btn_right
        // moves the item with an empty playlist name.
        switch (v.getId()) {
            case R.id.btn_rong:
                finish();
                break;
            case R.id.btn_right:
                moveToPlaylist("");
                break;
        }
    }
}
