/*
 * Holds one saved favourite: the favourite's identifier, system and user identifiers, the target
 * object's identifier, content text, an integer type, a creation date, a system code and a date
 * string. It implements Android's Parcelable so instances can be passed between components.
 * writeToParcel writes the nine fields in a fixed order, and the protected Parcel constructor
 * reads them back in exactly that order. The CREATOR field is what the platform calls to rebuild
 * instances. Adding, removing or reordering a field in one of these two methods without the other
 * shifts every later value and corrupts the result.
 */
package com.bravivo.runonemodel.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class SysFavoriteInfo implements Parcelable {
    private String favoriteUID;
    private String systemUID;
    private String userUID;
    private String objUID;
    private String favoriteContent;
    private int favoriteType;
    /**
     * This is java.util.Date, held as a mutable object. It is carried through a parcel as its
     * millisecond value, with -1 standing for null.
     */
    private Date basCreateDate;
    private String systemCode;
    private String favoriteDateString;

    public String getFavoriteUID() {
        return favoriteUID;
    }

    public void setFavoriteUID(String favoriteUID) {
        this.favoriteUID = favoriteUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public int getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(int favoriteType) {
        this.favoriteType = favoriteType;
    }

    public String getObjUID() {
        return objUID;
    }

    public void setObjUID(String objUID) {
        this.objUID = objUID;
    }

    public String getFavoriteContent() {
        return favoriteContent;
    }

    public void setFavoriteContent(String favoriteContent) {
        this.favoriteContent = favoriteContent;
    }

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public Date getBasCreateDate() {
        return basCreateDate;
    }

    public void setBasCreateDate(Date basCreateDate) {
        this.basCreateDate = basCreateDate;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getFavoriteDateString() {
        return favoriteDateString;
    }

    public void setFavoriteDateString(String favoriteDateString) {
        this.favoriteDateString = favoriteDateString;
    }

    /**
     * Android code and other callers need this no-argument constructor, since the Parcel
     * constructor is protected.
     */
    public SysFavoriteInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, the only content this bitmask flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.favoriteUID);
        dest.writeString(this.systemUID);
        // The type is written third, so the reader must call readInt at the same position, between
        // the two identifier strings.
        dest.writeInt(this.favoriteType);
        dest.writeString(this.objUID);
        dest.writeString(this.favoriteContent);
        dest.writeString(this.userUID);
        // A null date is encoded as -1 and any other date as its epoch milliseconds. A Date whose
        // getTime() is exactly -1 would therefore also come back as null.
        dest.writeLong(this.basCreateDate != null ? this.basCreateDate.getTime() : -1);
        dest.writeString(this.systemCode);
        dest.writeString(this.favoriteDateString);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Each readString may return null,
     * because writeString accepts null.
     */
    protected SysFavoriteInfo(Parcel in) {
        this.favoriteUID = in.readString();
        this.systemUID = in.readString();
        this.favoriteType = in.readInt();
        this.objUID = in.readString();
        this.favoriteContent = in.readString();
        this.userUID = in.readString();
        long tmpBasCreateDate = in.readLong();
        // Turns the -1 marker back into null; any other value becomes a new Date at that
        // millisecond.
        this.basCreateDate = tmpBasCreateDate == -1 ? null : new Date(tmpBasCreateDate);
        this.systemCode = in.readString();
        this.favoriteDateString = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR on every Parcelable class. Renaming or
     * removing it stops unparcelling of this type.
     */
    public static final Parcelable.Creator<SysFavoriteInfo> CREATOR = new Parcelable.Creator<SysFavoriteInfo>() {
        @Override
        public SysFavoriteInfo createFromParcel(Parcel source) {
            return new SysFavoriteInfo(source);
        }

        @Override
        public SysFavoriteInfo[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; the platform fills the
            // slots afterwards.
            return new SysFavoriteInfo[size];
        }
    };
}
