package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the PHOTO table: the rowid, a type code and the image bytes (a company logo for a
 * profile).
 */
public class Photo implements Parcelable {

    private long id;
    private int type;
    private byte[] image;

    public Photo() {
    }

    /**
     * Reads in the same order writeToParcel writes; the two must stay in step.
     */
    public Photo(Parcel in) {
        this.id = in.readLong();
        this.type = in.readInt();
        this.image = in.createByteArray();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "Photo{"
                + "id=" + id
                + ", type=" + type
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeByteArray(this.image);
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
