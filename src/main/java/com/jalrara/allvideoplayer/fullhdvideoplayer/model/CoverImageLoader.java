/*
 * Maps media items to PNG file names in the app's private "covers" directory and loads existing
 * files into image views with Picasso. Video names come from the path's hash code and audio names
 * from an id. A name already present as a key in the failed-image map is skipped without touching
 * the disk. The constructor also decodes a placeholder bitmap using the shared static decode
 * options.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jalrara.allvideoplayer.fullhdvideoplayer.R;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/*Loads cached cover images from the app's covers directory*/
public class CoverImageLoader {
	
	/**
	 * Shared by every instance, and each constructor sets it again to ARGB_8888 with dithering
	 * off.
	 */
	public static BitmapFactory.Options sBitmapOptionsCache = new BitmapFactory.Options();
    private Context context;
    private File coversDir;
	private Bitmap placeholderBitmap;
    /**
     * Only the keys are read here, and the map is exposed so other code can add names to skip.
     */
    private ConcurrentHashMap<String, Object> failedImages;
	
	public CoverImageLoader(Context context) {
		sBitmapOptionsCache.inPreferredConfig = Bitmap.Config.ARGB_8888;
		sBitmapOptionsCache.inDither = false;
		failedImages = new ConcurrentHashMap<String, Object>();
        this.context = context;
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.photo_video_bg_shedo, sBitmapOptionsCache);
        coversDir = context.getDir("covers", Context.MODE_PRIVATE);
    }
    
    public ConcurrentHashMap<String,Object> getFailedImages(){
		return failedImages;
	}
	
	public void loadImageLocalVideo(String path, ImageView view) {
        loadImageLocal(getVideoFilename(path), view);
    }

    public void loadImageLocal(String fileName, ImageView view) {
    	if(failedImages.containsKey(fileName))return ;
        File fileCovers = getFileCovers(fileName);
        // If the file is missing or unreadable, nothing is loaded and the view keeps whatever
        // image it had.
        if ((fileCovers.exists()) && (fileCovers.canRead()))
        	 Picasso.with(context).load("file://" + "/" + fileCovers.getAbsolutePath()).into(view);
    }

    public static String getAudioFilename(long id) {
        return getAudioFilename(String.valueOf(id));
    }
    
    public static String getAudioFilename(String id) {
        return "audio_" + id + ".png";
    }
    public static String getVideoFilename(String path) {
        // hashCode can be negative, so a name may look like "video_-12345.png", and two paths with
        // the same hash share one cover file.
        return "video_" + path.hashCode() + ".png";
    }

    public File getFileCovers( String fileName) {
        return new File(coversDir, fileName);
    }

}
