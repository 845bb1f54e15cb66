/*
 * Runs the cover service over the sample videos and checks what it writes through the
 * CoverImageLoader held by the singleton, which the test and the service share. Two videos get a
 * fake frame in Robolectric's metadata retriever, and one of them is first placed in the failed
 * map. After the service stops itself, only the unmarked video with a frame may have a cover.
 * Every video from the third on must be recorded as failed, with no cover.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.CoverImageLoader;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Moview_Video_Palyer_Se_SarvicessTest {

    /** Gives the video at path a 320x240 frame where ThumbnailUtils looks for one (half its 4 s). */
    private static void registerFrame(String path) {
        // Width, height and duration are set together with the frame below, so the thumbnail code
        // sees a complete video.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // The frame time is in microseconds: 2,000,000 µs is 2 s into the 4000 ms video.
        ShadowMediaMetadataRetriever.addFrame(path, 2_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void writesTheCoverOfAVideoWithAFrameAndMarksTheOthersFailed() throws Exception {
        List<File> videos = TestVideos.install();
        String withFrame = videos.get(0).getPath();
        String markedFailed = videos.get(1).getPath();
        registerFrame(withFrame);
        registerFrame(markedFailed);
        CoverImageLoader covers = Plylist_Video_Set_Next_And_Previus.getInstance().getMyImageUtil();
        // A video already marked failed is not tried again, even with a frame.
        covers.getFailedImages().put(CoverImageLoader.getVideoFilename(markedFailed), markedFailed);

        Moview_Video_Palyer_Se_Sarvicess service = Robolectric.buildService(Moview_Video_Palyer_Se_Sarvicess.class)
                .create().startCommand(0, 1).get();
        // Polls up to 200 times at 50 ms for the service to stop itself, since its work finishes
        // after onStartCommand returns.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Decoding the file checks that a whole bitmap was written, not just that a file exists.
        Bitmap cover = BitmapFactory.decodeFile(covers.getFileCovers(CoverImageLoader.getVideoFilename(withFrame)).getPath());
        assertNotNull(cover);
        assertEquals(320, cover.getWidth());
        assertFalse(covers.getFileCovers(CoverImageLoader.getVideoFilename(markedFailed)).exists());
        // Samples from index 2 on got no frame, so each must be marked failed and have no cover.
        for (File video : videos.subList(2, videos.size())) {
            String name = CoverImageLoader.getVideoFilename(video.getPath());
            assertTrue(covers.getFailedImages().containsKey(name));
            assertFalse(covers.getFileCovers(name).exists());
        }
    }
}
