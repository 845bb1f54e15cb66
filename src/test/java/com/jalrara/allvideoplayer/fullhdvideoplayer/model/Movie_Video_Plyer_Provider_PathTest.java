/*
 * Exercises the app's content provider for its playlist, favourite and last-view tables through
 * the application's ContentResolver. Small helpers build one-column ContentValues, item Uris with
 * an appended id, and read one column of every row sorted by _id. The tests show that a single
 * favourite or last-view Uri is read by _id but deleted (and, for favourites, updated) by
 * track_id, that playlist names are unique, and that an unknown table makes every operation throw.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.model;

import static com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path.FAVORITE_URI;
import static com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path.LAST_VIEW_URI;
import static com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path.PLAYLIST_URI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Movie_Video_Plyer_Provider_PathTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues cv(String key, String value) {
        ContentValues v = new ContentValues();
        v.put(key, value);
        return v;
    }

    private static Uri at(Uri table, long id) {
        return ContentUris.withAppendedId(table, id);
    }

    /** The column of every row the Uri yields, in _id order. */
    private List<String> column(Uri uri, String column) {
        List<String> out = new ArrayList<>();
        try (Cursor c = cr.query(uri, null, null, null, "_id")) {
            while (c.moveToNext()) out.add(c.getString(c.getColumnIndexOrThrow(column)));
        }
        return out;
    }

    /**
     * Returns the id parsed from the Uri the provider hands back; a null Uri from a rejected
     * insert would throw here.
     */
    private long insert(Uri uri, String key, String value) {
        return ContentUris.parseId(cr.insert(uri, cv(key, value)));
    }

    @Test
    public void playlistRowsByIdAndUniqueName() {
        Uri rock = cr.insert(PLAYLIST_URI, cv("playlist_name", "Rock")); // the returned Uri names the row
        // An item Uri is accepted for insert; Jazz still lists after Rock in _id order.
        long jazz = insert(at(PLAYLIST_URI, 99), "playlist_name", "Jazz");
        // A second "Rock" is refused: the insert returns null instead of adding a row.
        assertNull(cr.insert(PLAYLIST_URI, cv("playlist_name", "Rock")));
        assertEquals(List.of("Rock", "Jazz"), column(PLAYLIST_URI, "playlist_name"));
        // Querying the item Uri built from jazz's parsed id yields just that row.
        assertEquals(List.of("Jazz"), column(at(PLAYLIST_URI, jazz), "playlist_name"));
        // Updating through the returned Uri changes exactly that row, Rock becoming Pop.
        assertEquals(1, cr.update(rock, cv("playlist_name", "Pop"), null, null));
        // Updating the table Uri with a selection changes only the matching row, Jazz becoming
        // Blues.
        assertEquals(1, cr.update(PLAYLIST_URI, cv("playlist_name", "Blues"), "playlist_name = ?", new String[]{"Jazz"}));
        assertEquals(List.of("Pop", "Blues"), column(PLAYLIST_URI, "playlist_name"));
        assertEquals(List.of("Pop"), column(rock, "playlist_name"));
        // Deletes by the item Uri and then by a selection on the table Uri; each removes one row,
        // leaving the table empty.
        assertEquals(1, cr.delete(rock, null, null));
        assertEquals(1, cr.delete(PLAYLIST_URI, "playlist_name = ?", new String[]{"Blues"}));
        assertEquals(List.of(), column(PLAYLIST_URI, "playlist_name"));
    }

    @Test
    public void favoriteAndLastViewRows() {
        long first = insert(FAVORITE_URI, "track_id", "7");
        // Second favourite, track_id 8, inserted through an item Uri.
        insert(at(FAVORITE_URI, 1), "track_id", "8");
        // a single favourite is read by its _id, but updated and deleted by its track_id
        assertEquals(List.of("7"), column(at(FAVORITE_URI, first), "track_id"));
        // The id 8 in this Uri is treated as a track_id, so it hits the second row even though
        // that row's _id is not 8.
        assertEquals(1, cr.update(at(FAVORITE_URI, 8), cv("playlist_name", "B"), null, null));
        // A selection on an item Uri is applied together with the track_id: the row's
        // playlist_name is B, so "A" deletes nothing.
        assertEquals(0, cr.delete(at(FAVORITE_URI, 8), "playlist_name = ?", new String[]{"A"}));
        assertEquals(1, cr.delete(at(FAVORITE_URI, 8), "playlist_name = ?", new String[]{"B"}));
        // With no selection the table Uri updates every row; after the delete above, only track 7
        // remains, hence 1.
        assertEquals(1, cr.update(FAVORITE_URI, cv("playlist_name", "C"), null, null));
        assertEquals(1, cr.delete(FAVORITE_URI, "playlist_name = ?", new String[]{"C"}));
        assertEquals(List.of(), column(FAVORITE_URI, "track_id"));

        long row = insert(LAST_VIEW_URI, "track_id", "21");
        insert(at(LAST_VIEW_URI, 5), "track_id", "22");
        assertEquals(List.of("21"), column(at(LAST_VIEW_URI, row), "track_id"));
        // Updates the first last-view row through its _id.
        assertEquals(1, cr.update(at(LAST_VIEW_URI, row), cv("other", "x"), null, null));
        // Updates the second row through a selection on track_id 22.
        assertEquals(1, cr.update(LAST_VIEW_URI, cv("other", "y"), "track_id = ?", new String[]{"22"}));
        assertEquals(List.of("x", "y"), column(LAST_VIEW_URI, "other"));
        // A single last-view Uri deletes by track_id, so 22 removes the second row.
        assertEquals(1, cr.delete(at(LAST_VIEW_URI, 22), null, null));
        // No selection on the table Uri deletes the one remaining row.
        assertEquals(1, cr.delete(LAST_VIEW_URI, null, null));
        assertEquals(List.of(), column(LAST_VIEW_URI, "track_id"));
    }

    @Test
    public void typesAndUnknownUri() {
        // Calls the provider object directly, so getType and the thrown exceptions are seen
        // without going through the resolver.
        ContentProvider p = cr.acquireContentProviderClient(PLAYLIST_URI).getLocalContentProvider();
        assertEquals("vnd.android.cursor.dir/vnd.sampledev.all_favorite", p.getType(FAVORITE_URI));
        assertEquals("vnd.android.cursor.item/vnd.sampledev.single_playlist", p.getType(at(PLAYLIST_URI, 3)));
        assertEquals("vnd.android.cursor.item/vnd.sampledev.single_last_view", p.getType(at(LAST_VIEW_URI, 3)));
        // Appends a table name the provider does not match; each of the five calls below must
        // reject it with IllegalArgumentException.
        Uri unknown = Uri.withAppendedPath(Movie_Video_Plyer_Provider_Path.CONTENT_URI, "table_other");
        assertThrows(IllegalArgumentException.class, () -> p.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> p.insert(unknown, cv("a", "b")));
        assertThrows(IllegalArgumentException.class, () -> p.update(unknown, cv("a", "b"), null, null));
        assertThrows(IllegalArgumentException.class, () -> p.delete(unknown, null, null));
        assertThrows(IllegalArgumentException.class, () -> p.getType(unknown));
    }
}
