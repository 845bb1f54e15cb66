package com.jalrara.allvideoplayer.fullhdvideoplayer.utils;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.IBinder;
import android.provider.MediaStore;

import com.jalrara.allvideoplayer.fullhdvideoplayer.model.CoverImageLoader;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Started by the home screen: writes the cover cache that CoverImageLoader reads. On a worker
 * thread, every MediaStore video whose cover is missing and not marked failed gets a thumbnail
 * saved as that cover's PNG; a video without a frame is marked failed. Then the service stops.
 */
public class Moview_Video_Palyer_Se_Sarvicess extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                createCovers();
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void createCovers() {
        CoverImageLoader imageUtil = Plylist_Video_Set_Next_And_Previus.getInstance().getMyImageUtil();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            String name = CoverImageLoader.getVideoFilename(path);
            File cover = imageUtil.getFileCovers(name);
            if (cover.exists() || imageUtil.getFailedImages().containsKey(name)) {
                continue;
            }
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmap == null) {
                imageUtil.getFailedImages().put(name, path);
                continue;
            }
            try {
                FileOutputStream out = new FileOutputStream(cover);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
    }
}
