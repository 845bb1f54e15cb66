/*
 * Holds nine String fields and a video flag, and carries them between screens as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them: id, title,
 * path, duration, type, publishedAt, channelId, channelTitle, thumbnailURL, then video as a byte.
 * Any field added or moved must change in both places in the same position, or values land in the
 * wrong fields. The video flag is written to the parcel but has no getter.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video (or a folder, for the folder screen) as passed between screens in "EXTRA_TRACK" and to
 * the player. The channel fields hold the video's folder.
 */
public class MediaItem implements Parcelable {
    private String id;
    private String title;
    private String path;
    private String duration;
    private String type;
    private String publishedAt;
    private String channelId;
    private String channelTitle;
    private String thumbnailURL;
    private boolean video;

    public MediaItem() {
    }

    protected MediaItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        path = in.readString();
        duration = in.readString();
        type = in.readString();
        publishedAt = in.readString();
        channelId = in.readString();
        channelTitle = in.readString();
        thumbnailURL = in.readString();
        // The flag goes into the parcel as a byte, 1 or 0; any non-zero byte reads back as true.
        video = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(duration);
        dest.writeString(type);
        dest.writeString(publishedAt);
        dest.writeString(channelId);
        dest.writeString(channelTitle);
        dest.writeString(thumbnailURL);
        dest.writeByte((byte) (video ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR; Android uses it to rebuild items, for example in
     * getParcelableArrayListExtra.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new MediaItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The name shown for the item: its title.
     */
    public String getName() {
        // Returns the same field as getTitle, so setTitle changes both.
        return title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
