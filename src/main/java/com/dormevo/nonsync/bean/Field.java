package com.dormevo.nonsync.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An id and name pair shown in a pick list (client, project, category...), with a checked flag
 * for multi-select dialogs.
 */
public class Field extends NonSyncBean {

    public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<>() {
        public Field createFromParcel(Parcel in) {
            return new Field(in);
        }

        public Field[] newArray(int size) {
            return new Field[size];
        }
    };

    private long id;
    private String name;

    // flag for tracking if the record is checked
    private boolean isChecked;

    public Field() {
    }

    public Field(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The read order must match writeToParcel field for field.
     */
    public Field(Parcel in) {
        id = in.readLong();
        name = in.readString();
        isChecked = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean b) {
        isChecked = b;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Field{" + "id=" + id + ", name='" + name + '\'' + ", isChecked=" + isChecked + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
