/*
 * Holds a BasicDevice, two int codes and a toll-station flag, and makes them Parcelable so an
 * instance can be written into an Android Parcel and rebuilt from it. writeToParcel and the
 * protected Parcel constructor must handle the fields in the same order. CREATOR is the static
 * entry point Android uses to rebuild single instances and arrays.
 */
package com.bravivo.zhanglu.eventbus.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravivo.runonemodel.facility.BasicDevice;

public class EventCameraDetail implements Parcelable {

    private BasicDevice cameraModel;
    private int displayType;
    private int directionType;
    private boolean tollStation;

    /**
     * Values meant for displayType; nothing in the class checks that displayType is one of them.
     */
    public static final int TYPE_CAMERA_LIST = 0;
    public static final int TYPE_CAMERA_OTHER = 1;

    public EventCameraDetail() {
    }

    /**
     * Leaves tollStation at its default of false; call setTollStation afterwards to change it.
     */
    public EventCameraDetail(BasicDevice cameraModel, int displayType, int directionType) {
        this.cameraModel = cameraModel;
        this.displayType = displayType;
        this.directionType = directionType;
    }

    public BasicDevice getCameraModel() {
        return cameraModel;
    }

    public void setCameraModel(BasicDevice cameraModel) {
        this.cameraModel = cameraModel;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getDirectionType() {
        return directionType;
    }

    public void setDirectionType(int directionType) {
        this.directionType = directionType;
    }

    public boolean isTollStation() {
        return tollStation;
    }

    public void setTollStation(boolean tollStation) {
        this.tollStation = tollStation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.cameraModel, flags);
        dest.writeInt(this.displayType);
        dest.writeInt(this.directionType);
        // The flag is written as one byte, 1 for true and 0 for false, and read back with any
        // nonzero byte meaning true.
        dest.writeByte(this.tollStation ? (byte) 1 : (byte) 0);
    }

    protected EventCameraDetail(Parcel in) {
        // Reads in exactly the order writeToParcel wrote, so reordering either side would shift
        // every later field. The BasicDevice class loader is passed so the nested Parcelable can
        // be found.
        this.cameraModel = in.readParcelable(BasicDevice.class.getClassLoader());
        this.displayType = in.readInt();
        this.directionType = in.readInt();
        this.tollStation = in.readByte() != 0;
    }

    public static final Parcelable.Creator<EventCameraDetail> CREATOR = new Parcelable.Creator<EventCameraDetail>() {
        @Override
        public EventCameraDetail createFromParcel(Parcel source) {
            return new EventCameraDetail(source);
        }

        @Override
        public EventCameraDetail[] newArray(int size) {
            return new EventCameraDetail[size];
        }
    };
}
