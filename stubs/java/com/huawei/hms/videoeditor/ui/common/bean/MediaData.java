// Stand-in for the HMS Video Editor UI kit's MediaData (com.huawei.hms:video-editor-ui): one picked
// media file, the item type of the "select_result" list passed from the picker to the editor.
package com.huawei.hms.videoeditor.ui.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaData implements Parcelable {

    private String path;
    private String name;
    private String mimeType;
    private long size;
    private long duration;

    public MediaData(String path, String name, String mimeType, long size, long duration) {
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    protected MediaData(Parcel in) {
        path = in.readString();
        name = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        duration = in.readLong();
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    /** Duration in milliseconds, 0 when unknown. */
    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
    }
}
