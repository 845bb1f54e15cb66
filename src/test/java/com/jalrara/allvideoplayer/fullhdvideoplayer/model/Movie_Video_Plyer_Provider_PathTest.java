package com.jalrara.allvideoplayer.fullhdvideoplayer.model;

import static com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path.FAVORITE_URI;
import static com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path.LAST_VIEW_URI;
import static com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path.PLAYLIST_URI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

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

    private static ContentValues values(String... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            v.put(pairs[i], pairs[i + 1]);
        }
        return v;
    }

    /** The given column of every row the Uri yields, in _id order. */
    private List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> out = new ArrayList<>();
        try (Cursor c = cr.query(uri, null, selection, args.length == 0 ? null : args, "_id")) {
            while (c.moveToNext()) {
                out.add(c.getString(c.getColumnIndexOrThrow(column)));
            }
        }
        return out;
    }

    private long insert(Uri uri, String... pairs) {
        return ContentUris.parseId(cr.insert(uri, values(pairs)));
    }

    @Test
    public void playlistsByIdAndUniqueName() {
        long rock = insert(PLAYLIST_URI, "playlist_name", "Rock");
        long jazz = insert(Uri.withAppendedPath(PLAYLIST_URI, "99"), "playlist_name", "Jazz");
        assertNull(cr.insert(PLAYLIST_URI, values("playlist_name", "Rock")));
        assertEquals(List.of("Rock", "Jazz"), column(PLAYLIST_URI, "playlist_name", null));
        assertEquals(List.of("Jazz"), column(ContentUris.withAppendedId(PLAYLIST_URI, jazz), "playlist_name", null));

        assertEquals(1, cr.update(ContentUris.withAppendedId(PLAYLIST_URI, rock), values("playlist_name", "Pop"), null, null));
        assertEquals(1, cr.update(PLAYLIST_URI, values("playlist_name", "Blues"), "playlist_name = ?", new String[]{"Jazz"}));
        assertEquals(List.of("Pop", "Blues"), column(PLAYLIST_URI, "playlist_name", null));

        assertEquals(1, cr.delete(ContentUris.withAppendedId(PLAYLIST_URI, rock), null, null));
        assertEquals(1, cr.delete(PLAYLIST_URI, "playlist_name = ?", new String[]{"Blues"}));
        assertEquals(List.of(), column(PLAYLIST_URI, "playlist_name", null));
    }

    @Test
    public void singleFavoriteUpdatesAndDeletesByTrackId() {
        long first = insert(FAVORITE_URI, "track_id", "7", "track_name", "Beach", "playlist_name", "A");
        insert(Uri.withAppendedPath(FAVORITE_URI, "1"), "track_id", "8", "track_name", "City", "playlist_name", "A");
        // a single favourite is read by its _id ...
        assertEquals(List.of("Beach"), column(ContentUris.withAppendedId(FAVORITE_URI, first), "track_name", null));
        // ... but updated and deleted by its track_id
        assertEquals(1, cr.update(Uri.withAppendedPath(FAVORITE_URI, "8"), values("playlist_name", "B"), null, null));
        assertEquals(List.of("B"), column(FAVORITE_URI, "playlist_name", "track_id = ?", "8"));
        assertEquals(0, cr.delete(Uri.withAppendedPath(FAVORITE_URI, "8"), "playlist_name = ?", new String[]{"A"}));
        assertEquals(1, cr.delete(Uri.withAppendedPath(FAVORITE_URI, "8"), null, null));
        assertEquals(1, cr.update(FAVORITE_URI, values("playlist_name", "C"), null, null));
        assertEquals(1, cr.delete(FAVORITE_URI, "playlist_name = ?", new String[]{"C"}));
        assertEquals(List.of(), column(FAVORITE_URI, "track_id", null));
    }

    @Test
    public void lastViewRows() {
        long row = insert(LAST_VIEW_URI, "track_id", "21");
        insert(Uri.withAppendedPath(LAST_VIEW_URI, "5"), "track_id", "22");
        assertEquals(List.of("21", "22"), column(LAST_VIEW_URI, "track_id", null));
        assertEquals(List.of("21"), column(ContentUris.withAppendedId(LAST_VIEW_URI, row), "track_id", null));
        assertEquals(1, cr.update(ContentUris.withAppendedId(LAST_VIEW_URI, row), values("other", "x"), null, null));
        assertEquals(1, cr.update(LAST_VIEW_URI, values("other", "y"), "track_id = ?", new String[]{"22"}));
        assertEquals(List.of("x", "y"), column(LAST_VIEW_URI, "other", null));
        assertEquals(1, cr.delete(Uri.withAppendedPath(LAST_VIEW_URI, "22"), null, null));
        assertEquals(1, cr.delete(LAST_VIEW_URI, null, null));
        assertEquals(List.of(), column(LAST_VIEW_URI, "track_id", null));
    }

    @Test
    public void typesAndUnknownUri() {
        ContentProvider p = cr.acquireContentProviderClient(PLAYLIST_URI).getLocalContentProvider();
        assertEquals("vnd.android.cursor.dir/vnd.sampledev.all_favorite", p.getType(FAVORITE_URI));
        assertEquals("vnd.android.cursor.item/vnd.sampledev.single_playlist", p.getType(Uri.withAppendedPath(PLAYLIST_URI, "3")));
        assertEquals("vnd.android.cursor.item/vnd.sampledev.single_last_view", p.getType(Uri.withAppendedPath(LAST_VIEW_URI, "3")));
        Uri unknown = Uri.withAppendedPath(Movie_Video_Plyer_Provider_Path.CONTENT_URI, "table_other");
        Runnable[] calls = {
                () -> p.query(unknown, null, null, null, null),
                () -> p.insert(unknown, values("a", "b")),
                () -> p.update(unknown, values("a", "b"), null, null),
                () -> p.delete(unknown, null, null),
                () -> p.getType(unknown)};
        for (Runnable call : calls) {
            try {
                call.run();
                fail("accepted " + unknown);
            } catch (IllegalArgumentException expected) {
                assertNotNull(expected.getMessage());
            }
        }
    }
}
