/*
 * Grid of the videos listed in the last-viewed table, ordered by how recently each was added
 * there. onCreateView inflates the layout, then setupGridView attaches a cursor adapter that maps
 * TITLE to the title view and starts a loader with a fresh id. It also shows an interstitial or an
 * offline alert, and plays the tapped row. createCursorLoader, called back by the loader manager,
 * builds the MediaStore query from the last-viewed rows.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.other;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Video.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.LocalVideoCursorAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.AdManager;

import java.util.ArrayList;

public class VideoGridFragment extends BaseCursorListFragment {
    protected AbsListView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        gridView = view.findViewById(R.id.grid);
        setupGridView();

        return view;
    }

    protected void setupGridView() {
        String[] from = new String[]{Media.TITLE};
        int[] to = new int[]{R.id.title};

        // The adapter is created with a null cursor, so the grid stays empty until the loader
        // supplies one.
        LocalVideoCursorAdapter adapter = new LocalVideoCursorAdapter(getActivity(), R.layout.semple_my_video_menu_bar_screen, null, from, to);
        adapter.fromLastView = true;
        cursorAdapter = adapter;
        gridView.setAdapter(cursorAdapter);

        // Every call takes a new id, so a new loader is always created instead of an earlier one
        // being reused; onDestroyView destroys it.
        startedLoaderId = nextLoaderId();
        getActivity().getLoaderManager().restartLoader(startedLoaderId, null, this);

        // Without a connection only the alert is shown; otherwise an interstitial is requested
        // with an empty callback.
        if (!AdManager.getInstance().isInternetOn(getContext())) {
            AdManager.getInstance().alert(getContext());
        } else {

            AdManager.getInstance().displayInterstitial(getContext(), new AdManager.AdCallback() {
                @Override
                public void callbackCall() {

                }

            });
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                // The clicked row's cursor and position are handed to playVideo, with false as its
                // last argument.
                playVideo(getActivity(), cursor, position, false);
            }
        });
    }

    /**
     * Static, so the counter is shared by every instance. It starts at the hash of a fixed string,
     * and each nextLoaderId call returns the current value and then increments it, wrapping past
     * Integer.MAX_VALUE.
     */
    protected static int loaderId = "Movie_Video_Design_Row_View".hashCode();

    protected int nextLoaderId() {
        return loaderId++;
    }

    @Override
    protected Loader<Cursor> createCursorLoader(int id, Bundle args) {
        // Only show the videos whose ids are stored in the last-viewed table
        StringBuilder ids = new StringBuilder();
        // Sorts the rows in the table's order; the first WHEN that matches wins, so a video
        // watched twice takes its latest place.
        StringBuilder order = new StringBuilder("CASE " + Media._ID);
        ArrayList<String> orderArgs = new ArrayList<>();
        Cursor cursor = getActivity().getContentResolver().query(Movie_Video_Plyer_Provider_Path.LAST_VIEW_URI, null, null, null, "date_added DESC");
        if (cursor != null && cursor.moveToFirst()) {
            // Two rows with track ids 7 and then 3 (newest first) give ids "7,3", orderArgs
            // ["7","3"] and order "CASE _id WHEN ? THEN 1 WHEN ? THEN 2".
            do {
                String trackId = cursor.getString(cursor.getColumnIndex("track_id"));
                ids.append(trackId);
                orderArgs.add(trackId);
                order.append(" WHEN ? THEN ").append(orderArgs.size());
                // Commas go only between ids, never after the last one.
                if (!cursor.isLast()) {
                    ids.append(",");
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        // The selection has no ? markers; the argument list fills the WHEN ? markers in the sort
        // order. With no rows the IN list is empty, and the sort order is left null because a CASE
        // with no WHEN clause would be incomplete.
        String selection = Media._ID + " IN (" + ids.toString() + ")";
        return new CursorLoader(getActivity(), Media.EXTERNAL_CONTENT_URI, null, selection,
                orderArgs.toArray(new String[0]), orderArgs.isEmpty() ? null : order + " END");
    }
}
