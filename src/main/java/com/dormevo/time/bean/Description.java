package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the DESCRIPTION table (a saved work description), with a picked flag for selection
 * lists and a dataType that tells list headers (1) from items.
 */
public class Description implements Parcelable {

    private long id;
    private String name;
    private boolean picked;
    private int dataType;

    public Description() {
    }

    /**
     * Reads in the same order writeToParcel writes; the two must stay in step.
     */
    public Description(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.picked = in.readByte() != 0;
        this.dataType = in.readInt();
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

    public boolean isPicked() {
        return picked;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Compares id and name only; picked and dataType are list state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Description that = (Description) o;

        if (id != that.id) {
            return false;
        }
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Description{"
                + "id=" + id
                + ", name='" + name + '\''
                + ", picked=" + picked
                + ", dataType=" + dataType
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeByte((byte) (picked ? 1 : 0));
        dest.writeInt(this.dataType);
    }

    public static final Parcelable.Creator<Description> CREATOR = new Parcelable.Creator<Description>() {
        @Override
        public Description createFromParcel(Parcel source) {
            return new Description(source);
        }

        @Override
        public Description[] newArray(int size) {
            return new Description[size];
        }
    };

    /**
     * Copies by writing this object into a Parcel and reading it back through CREATOR, so only
     * what writeToParcel writes survives.
     */
    @Override
    public Description clone() {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(this);
        parcel.setDataPosition(0);
        Description value = (Description) parcel.readValue(Description.class.getClassLoader());
        parcel.recycle();
        return value;
    }
}
