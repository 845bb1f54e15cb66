package com.jalrara.allvideoplayer.fullhdvideoplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.MediaStoreStub;

/**
 * Shared test helper: the MediaStore stand-in under Robolectric, filled with stubs/sample-videos.json, and the
 * waits and dialog taps the tests share.
 */
public final class TestVideos {
    private TestVideos() {
    }

    /**
     * Registers stubs.MediaStoreStub for authority "media" and inserts the sample videos, each with a real
     * empty file in a temporary folder named after its bucket; returns the files in insertion order.
     */
    public static List<File> install() {
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        try {
            File root = Files.createTempDirectory("videos").toFile();
            root.deleteOnExit();
            JSONArray videos = new JSONArray(new String(Files.readAllBytes(new File("stubs/sample-videos.json").toPath()),
                    StandardCharsets.UTF_8));
            List<File> files = new ArrayList<>();
            for (int i = 0; i < videos.length(); i++) {
                JSONObject v = videos.getJSONObject(i);
                File folder = new File(root, v.getString("folder"));
                if (folder.mkdir()) {
                    folder.deleteOnExit();
                }
                File file = new File(folder, v.getString("file"));
                file.createNewFile();
                file.deleteOnExit();
                insert(v.getString("title"), file.getPath(), folder.getName(), v.getLong("duration"), v.getLong("size"),
                        v.getLong("date_added"));
                files.add(file);
            }
            return files;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Inserts one video row (bucket_id derived from its folder, as the platform does) and returns its _id. */
    public static long insert(String title, String path, String bucketName, long durationMs, long size,
                              long dateAddedSeconds) {
        File parent = new File(path).getParentFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.SIZE, size);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAddedSeconds);
        values.put(MediaStore.Video.Media.BUCKET_ID,
                String.valueOf((parent != null ? parent.getPath() : bucketName).toLowerCase().hashCode()));
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucketName);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values));
    }

    /** Loaders and the app's database work run on other threads: idle the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static int count(Uri uri, String where, String... args) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, where, args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the latest dialog's positive button. */
    public static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
