package com.bravivo.zhanglu.model.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture (type 1) or video (type 2) attached to an event, by its URL or local path. Parcelable
 * so a list of them can be handed to the media browser in an Intent.
 */
public class EventEditMedia implements Parcelable {
    private int type;
    private String url;

    public EventEditMedia() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.url);
    }

    protected EventEditMedia(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();
    }

    public static final Creator<EventEditMedia> CREATOR = new Creator<EventEditMedia>() {
        @Override
        public EventEditMedia createFromParcel(Parcel source) {
            return new EventEditMedia(source);
        }

        @Override
        public EventEditMedia[] newArray(int size) {
            return new EventEditMedia[size];
        }
    };
}
