/*
 * Holds one break row plus display-only fields and carries all of them between screens through a
 * Parcel. equals and hashCode cover only the ten stored fields, while toString, writeToParcel and
 * the Parcel constructor cover all twenty-five, so clone keeps the copied and layout fields as
 * well. The Parcel constructor must read fields in the exact order writeToParcel writes them, and
 * clone relies on both plus CREATOR.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the TIME_BREAK (or INVOICE_BREAK) table: a break inside a time entry, with its date,
 * start and end time, duration in minutes, rate, amount and paid flag. The client/project fields
 * are copied from the owning time for lists, and the group and data fields are filled when a
 * report or invoice is laid out.
 */
public class TimeBreak implements Parcelable {

    /**
     * The rowid of the break; equals checks it first.
     */
    private long id;
    /**
     * The rowid of the time entry the break belongs to.
     */
    private long timeId;
    private String breakDate;
    private String startTime;
    private String endTime;
    /**
     * Whole minutes; hashCode adds it as is.
     */
    private int duration;
    /**
     * rate and amount are plain doubles set by callers; this class does not derive amount from
     * rate and duration.
     */
    private double rate;
    private double amount;
    private String notes;
    /**
     * Parceled as one byte, 1 for true.
     */
    private boolean hasPaid;
    /**
     * From here on the fields are copied or layout values: they travel through the Parcel and show
     * in toString but play no part in equals or hashCode.
     */
    private String clientName;
    private String projectName;
    private String tagIds;
    /**
     * status and the two colors are ints kept as set; toString prints them raw.
     */
    private int status;
    private int projectColor;
    private int clientColor;
    private String group1Description;
    private String group1Right1;
    private String group2Description;
    private String group2Right1;
    private String dataDescription;
    private String dataRight1;
    private boolean showGroupFirst;
    private boolean showGroupSecond;
    private boolean showData;

    public TimeBreak() {
    }

    /**
     * Reads in the same order writeToParcel writes; the two must stay in step.
     */
    public TimeBreak(Parcel in) {
        this.id = in.readLong();
        this.timeId = in.readLong();
        this.breakDate = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.duration = in.readInt();
        this.rate = in.readDouble();
        this.amount = in.readDouble();
        this.notes = in.readString();
        // Any byte other than 0 reads as true, matching the 1 or 0 written for hasPaid.
        this.hasPaid = in.readByte() != 0;
        this.clientName = in.readString();
        this.projectName = in.readString();
        this.tagIds = in.readString();
        this.status = in.readInt();
        this.projectColor = in.readInt();
        this.clientColor = in.readInt();
        // The layout strings come back in the order group1, group2, data, each description before
        // its Right1.
        this.group1Description = in.readString();
        this.group1Right1 = in.readString();
        this.group2Description = in.readString();
        this.group2Right1 = in.readString();
        this.dataDescription = in.readString();
        this.dataRight1 = in.readString();
        // The three show flags are the last bytes in the Parcel, read in the order showGroupFirst,
        // showGroupSecond, showData.
        this.showGroupFirst = in.readByte() != 0;
        this.showGroupSecond = in.readByte() != 0;
        this.showData = in.readByte() != 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeId() {
        return timeId;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public String getBreakDate() {
        return breakDate;
    }

    public void setBreakDate(String breakDate) {
        this.breakDate = breakDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isHasPaid() {
        return hasPaid;
    }

    public void setHasPaid(boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProjectColor() {
        return projectColor;
    }

    public void setProjectColor(int projectColor) {
        this.projectColor = projectColor;
    }

    public int getClientColor() {
        return clientColor;
    }

    public void setClientColor(int clientColor) {
        this.clientColor = clientColor;
    }

    public String getGroup1Description() {
        return group1Description;
    }

    public void setGroup1Description(String group1Description) {
        this.group1Description = group1Description;
    }

    public String getGroup1Right1() {
        return group1Right1;
    }

    public void setGroup1Right1(String group1Right1) {
        this.group1Right1 = group1Right1;
    }

    public String getGroup2Description() {
        return group2Description;
    }

    public void setGroup2Description(String group2Description) {
        this.group2Description = group2Description;
    }

    public String getGroup2Right1() {
        return group2Right1;
    }

    public void setGroup2Right1(String group2Right1) {
        this.group2Right1 = group2Right1;
    }

    public String getDataDescription() {
        return dataDescription;
    }

    public void setDataDescription(String dataDescription) {
        this.dataDescription = dataDescription;
    }

    public String getDataRight1() {
        return dataRight1;
    }

    public void setDataRight1(String dataRight1) {
        this.dataRight1 = dataRight1;
    }

    public boolean isShowGroupFirst() {
        return showGroupFirst;
    }

    public void setShowGroupFirst(boolean showGroupFirst) {
        this.showGroupFirst = showGroupFirst;
    }

    public boolean isShowGroupSecond() {
        return showGroupSecond;
    }

    public void setShowGroupSecond(boolean showGroupSecond) {
        this.showGroupSecond = showGroupSecond;
    }

    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    /**
     * Compares the stored break fields (id to hasPaid). The copied client/project fields and the
layout fields are ignored, so an edit screen can compare against its clone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison, so an instance of a subclass never equals a plain TimeBreak.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TimeBreak that = (TimeBreak) o;

        if (id != that.id) {
            return false;
        }
        // timeId is compared too, so the same break data under another time entry is unequal.
        if (timeId != that.timeId) {
            return false;
        }
        // Null-safe string check: null matches only null, otherwise String.equals decides.
        if (breakDate != null ? !breakDate.equals(that.breakDate) : that.breakDate != null) {
            return false;
        }
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null) {
            return false;
        }
        if (endTime != null ? !endTime.equals(that.endTime) : that.endTime != null) {
            return false;
        }
        if (duration != that.duration) {
            return false;
        }
        // Double.compare, not ==, so NaN equals NaN and 0.0 differs from -0.0; the same holds for
        // amount below. Example: rates of 0.0 and -0.0 make two breaks unequal.
        if (Double.compare(that.rate, rate) != 0) {
            return false;
        }
        if (Double.compare(that.amount, amount) != 0) {
            return false;
        }
        if (notes != null ? !notes.equals(that.notes) : that.notes != null) {
            return false;
        }
        // The last compared field: a break and its clone with a different clientName or status
        // still compare equal.
        if (hasPaid != that.hasPaid) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields equals compares, so equal breaks always hash alike.
        int result = 0;
        // A long is folded by xoring its high and low 32-bit halves into one int.
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (timeId ^ (timeId >>> 32));
        result = 31 * result + (breakDate != null ? breakDate.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + duration;
        // Double.hashCode works on the same bits Double.compare uses for equality, so NaN hashes
        // the same each time and 0.0 and -0.0 may hash differently without breaking the contract.
        result = 31 * result + Double.hashCode(rate);
        result = 31 * result + Double.hashCode(amount);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        // true adds 1, false adds 0.
        result = 31 * result + (hasPaid ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints all twenty-five fields, so two breaks that are equal can still print differently.
        return "TimeBreak{"
                + "id=" + id
                + ", timeId=" + timeId
                + ", breakDate='" + breakDate + '\''
                + ", startTime='" + startTime + '\''
                + ", endTime='" + endTime + '\''
                + ", duration=" + duration
                + ", rate=" + rate
                + ", amount=" + amount
                + ", notes='" + notes + '\''
                + ", hasPaid=" + hasPaid
                + ", clientName='" + clientName + '\''
                + ", projectName='" + projectName + '\''
                + ", tagIds='" + tagIds + '\''
                + ", status=" + status
                + ", projectColor=" + projectColor
                + ", clientColor=" + clientColor
                + ", group1Description='" + group1Description + '\''
                + ", group1Right1='" + group1Right1 + '\''
                + ", group2Description='" + group2Description + '\''
                + ", group2Right1='" + group2Right1 + '\''
                + ", dataDescription='" + dataDescription + '\''
                + ", dataRight1='" + dataRight1 + '\''
                + ", showGroupFirst=" + showGroupFirst
                + ", showGroupSecond=" + showGroupSecond
                + ", showData=" + showData
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor; any change must be made in both places.
        dest.writeLong(this.id);
        dest.writeLong(this.timeId);
        dest.writeString(this.breakDate);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.duration);
        dest.writeDouble(this.rate);
        dest.writeDouble(this.amount);
        dest.writeString(this.notes);
        // Booleans go as single bytes, 1 or 0, since the constructor reads them with readByte.
        dest.writeByte((byte) (hasPaid ? 1 : 0));
        // After the ten stored fields come the copied list fields and then the layout fields, so
        // clone keeps them all.
        dest.writeString(this.clientName);
        dest.writeString(this.projectName);
        dest.writeString(this.tagIds);
        dest.writeInt(this.status);
        dest.writeInt(this.projectColor);
        dest.writeInt(this.clientColor);
        dest.writeString(this.group1Description);
        dest.writeString(this.group1Right1);
        dest.writeString(this.group2Description);
        dest.writeString(this.group2Right1);
        dest.writeString(this.dataDescription);
        dest.writeString(this.dataRight1);
        dest.writeByte((byte) (showGroupFirst ? 1 : 0));
        dest.writeByte((byte) (showGroupSecond ? 1 : 0));
        dest.writeByte((byte) (showData ? 1 : 0));
    }

    /**
     * Android finds this static field by name; readValue in clone goes through it.
     */
    public static final Parcelable.Creator<TimeBreak> CREATOR = new Parcelable.Creator<TimeBreak>() {
        @Override
        public TimeBreak createFromParcel(Parcel source) {
            return new TimeBreak(source);
        }

        @Override
        public TimeBreak[] newArray(int size) {
            return new TimeBreak[size];
        }
    };

    /**
     * Copies by writing this object into a Parcel and reading it back through CREATOR, so only
     * what writeToParcel writes survives.
     */
    @Override
    public TimeBreak clone() {
        // Borrows a Parcel from Android's pool; recycle below hands it back.
        Parcel parcel = Parcel.obtain();
        // writeValue puts a type marker and the class name before the fields from writeToParcel.
        parcel.writeValue(this);
        // Rewinds to 0 so readValue starts at that marker.
        parcel.setDataPosition(0);
        // The class loader lets readValue find TimeBreak's CREATOR, which runs the Parcel
        // constructor.
        TimeBreak value = (TimeBreak) parcel.readValue(TimeBreak.class.getClassLoader());
        // Recycled only after the copy is built, so the copy keeps its own data.
        parcel.recycle();
        // The copy equals this break and also keeps the list and layout fields.
        return value;
    }
}
