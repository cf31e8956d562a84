package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One export column: its id (an exportDataValue entry), display name, whether it is shown, and
 * whether it can be chosen in the current grouping.
 */
public class ExportData implements Parcelable {

    private int id;
    private String name;
    private boolean show;
    /**
     * Starts enabled; the export screen turns it off for columns a grouped summary cannot show.
     */
    private boolean enabled = true;

    public ExportData() {
    }

    /**
     * Reads in the same order writeToParcel writes; the two must stay in step.
     */
    public ExportData(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.show = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "ExportData{"
                + "id=" + id
                + ", name='" + name + '\''
                + ", show=" + show
                + ", enabled=" + enabled
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeByte((byte) (show ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    public static final Parcelable.Creator<ExportData> CREATOR = new Parcelable.Creator<ExportData>() {
        @Override
        public ExportData createFromParcel(Parcel source) {
            return new ExportData(source);
        }

        @Override
        public ExportData[] newArray(int size) {
            return new ExportData[size];
        }
    };

    /**
     * Copies by writing this object into a Parcel and reading it back through CREATOR, so only
     * what writeToParcel writes survives.
     */
    @Override
    public ExportData clone() {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(this);
        parcel.setDataPosition(0);
        ExportData value = (ExportData) parcel.readValue(ExportData.class.getClassLoader());
        parcel.recycle();
        return value;
    }
}
