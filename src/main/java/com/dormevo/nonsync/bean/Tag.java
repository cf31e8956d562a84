package com.dormevo.nonsync.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the TAG table: id, name and color, plus a checked flag used by selection lists.
 * The parceled layout below is also what clone relies on.
 */
public class Tag extends NonSyncBean {

    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<>() {
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    private long id;
    private String name;
    private int color;

    // flag for tracking if the record is checked
    private boolean isChecked;

    public Tag() {
    }

    /**
     * The read order must match writeToParcel field for field.
     */
    public Tag(Parcel in) {
        id = in.readLong();
        name = in.readString();
        color = in.readInt();
        isChecked = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares id, name and color. isChecked is ignored, so a copy that differs only in selection
     * state is still equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Tag tag = (Tag) o;

        if (id != tag.id) {
            return false;
        }
        if (color != tag.color) {
            return false;
        }
        return NonSyncBean.equals(name, tag.name);
    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + color;
        return result;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean b) {
        isChecked = b;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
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
        return "Tag{" + "id=" + id + ", name='" + name + '\'' + ", color=" + color + ", isChecked=" + isChecked + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(color);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    /**
     * Copies by writing this object into a Parcel and reading it back through CREATOR.
     */
    @Override
    public Tag clone() {
        Parcel p = Parcel.obtain();
        p.writeValue(this);
        p.setDataPosition(0);
        Tag value = (Tag) p.readValue(Tag.class.getClassLoader());
        p.recycle();
        return value;
    }
}
