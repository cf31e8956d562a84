/*
 * Holds the state of one timer run (start, end, duration, break times, punch state, project and
 * client, mileage, notes, tags and location) and carries it through an Android Parcel. The Parcel
 * constructor and writeToParcel must handle the eighteen fields in the same fixed order and with
 * the same types, and CREATOR is what rebuilds an instance from a parcel. Four pairs of alias
 * accessors expose the time and break fields under a second name, so values set through either
 * name land in the same storage.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain holder for timer state; setters do no checks. WidgetTimer reads punchState as 1 paused, 2
 * running and 0 stopped. It is Parcelable so the widget broadcast can carry it.
 */
public class TimerTime implements Parcelable {

    /**
     * Start, end and duration are stored independently; nothing here derives timeDuration from
     * timeStart and timeEnd, so a caller that changes one must update the others itself.
     */
    private long timeStart;
    private long timeEnd;
    private long timeDuration;
    private long breakStart;
    private long breakEnd;
    private long breakDurationTotal;
    private int punchState;
    private long timeId;
    private long projectId;
    /**
     * Any String field may be null; Parcel.writeString and readString carry a null through the
     * round trip.
     */
    private String projectName;
    private String clientName;
    private long clientId;
    /**
     * mileageStart is the only double and is parceled with writeDouble and readDouble.
     */
    private double mileageStart;
    private String mileageNotes;
    private String breakNotes;
    private String remark;
    private String tagIds;
    private String location;

    /**
     * Leaves every field at its Java default: numbers 0 and strings null, so a new instance has
     * punchState 0 and the widget shows it as stopped.
     */
    public TimerTime() {
    }

    /**
     * Reads in the same order writeToParcel writes; the two must stay in step.
     */
    public TimerTime(Parcel in) {
        // Each read must use the same type as its matching write; reading a long where an int was
        // written shifts every later value and corrupts the rest of the object.
        timeStart = in.readLong();
        timeEnd = in.readLong();
        timeDuration = in.readLong();
        breakStart = in.readLong();
        breakEnd = in.readLong();
        breakDurationTotal = in.readLong();
        // punchState is the only int in the sequence, read between breakDurationTotal and timeId.
        punchState = in.readInt();
        timeId = in.readLong();
        projectId = in.readLong();
        projectName = in.readString();
        clientName = in.readString();
        clientId = in.readLong();
        mileageStart = in.readDouble();
        mileageNotes = in.readString();
        breakNotes = in.readString();
        remark = in.readString();
        tagIds = in.readString();
        location = in.readString();
    }

    public long getBreakDurationTotal() {
        return breakDurationTotal;
    }

    public long getBreakEnd() {
        return breakEnd;
    }

    public long getBreakStart() {
        return breakStart;
    }

    public String getClientName() {
        return clientName;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getPunchState() {
        return punchState;
    }

    public long getTimeDuration() {
        return timeDuration;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public long getTimeId() {
        return timeId;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public void setBreakDurationTotal(long breakDurationTotal) {
        this.breakDurationTotal = breakDurationTotal;
    }

    public void setBreakEnd(long breakEnd) {
        this.breakEnd = breakEnd;
    }

    public void setBreakStart(long breakStart) {
        this.breakStart = breakStart;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setPunchState(int punchState) {
        this.punchState = punchState;
    }

    public void setTimeDuration(long timeDuration) {
        this.timeDuration = timeDuration;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * The TIMER row calls timeStart timeFirstStart; both names read and write the same field.
     */
    public long getTimeFirstStart() {
        return timeStart;
    }

    public void setTimeFirstStart(long timeFirstStart) {
        this.timeStart = timeFirstStart;
    }

    /**
     * The TIMER row calls timeEnd timeLastEnd; both names read and write the same field.
     */
    public long getTimeLastEnd() {
        return timeEnd;
    }

    public void setTimeLastEnd(long timeLastEnd) {
        this.timeEnd = timeLastEnd;
    }

    /**
     * The TIMER row calls timeDuration timeTotalDuration; both names read and write the same field.
     */
    public long getTimeTotalDuration() {
        return timeDuration;
    }

    public void setTimeTotalDuration(long timeTotalDuration) {
        this.timeDuration = timeTotalDuration;
    }

    /**
     * The TIMER row calls breakDurationTotal breakTotalDuration; both names read and write the
     * same field.
     */
    public long getBreakTotalDuration() {
        return breakDurationTotal;
    }

    public void setBreakTotalDuration(long breakTotalDuration) {
        this.breakDurationTotal = breakTotalDuration;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public double getMileageStart() {
        return mileageStart;
    }

    public void setMileageStart(double mileageStart) {
        this.mileageStart = mileageStart;
    }

    public String getMileageNotes() {
        return mileageNotes;
    }

    public void setMileageNotes(String mileageNotes) {
        this.mileageNotes = mileageNotes;
    }

    public String getBreakNotes() {
        return breakNotes;
    }

    public void setBreakNotes(String breakNotes) {
        this.breakNotes = breakNotes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        // Prints only the first eleven fields, under labels that differ from the field names
        // (startTime for timeStart, duringTime for timeDuration, breakTime for
        // breakDurationTotal); clientId, mileage, notes, remark, tagIds and location are left out.
        return "TimerTime{" +
                "startTime=" + timeStart +
                ", endTIme=" + timeEnd +
                ", duringTime=" + timeDuration +
                ", breakStartTime=" + breakStart +
                ", breakEnd=" + breakEnd +
                ", breakTime=" + breakDurationTotal +
                ", punchState=" + punchState +
                ", timeId=" + timeId +
                ", projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", clientName='" + clientName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored, so every field is written the same way in every case. Adding a field
        // means adding its write here and its read at the same position in the Parcel constructor.
        dest.writeLong(timeStart);
        dest.writeLong(timeEnd);
        dest.writeLong(timeDuration);
        dest.writeLong(breakStart);
        dest.writeLong(breakEnd);
        dest.writeLong(breakDurationTotal);
        dest.writeInt(punchState);
        dest.writeLong(timeId);
        dest.writeLong(projectId);
        dest.writeString(projectName);
        dest.writeString(clientName);
        // clientId comes after the two name strings, not next to projectId, and the constructor
        // reads it at the same point.
        dest.writeLong(clientId);
        dest.writeDouble(mileageStart);
        dest.writeString(mileageNotes);
        dest.writeString(breakNotes);
        dest.writeString(remark);
        dest.writeString(tagIds);
        dest.writeString(location);
    }

    /**
     * Parcel looks up this public static field by the name CREATOR when it reads a TimerTime, for
     * example from an Intent extra, so the name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<TimerTime> CREATOR = new Parcelable.Creator<TimerTime>() {
        @Override
        public TimerTime createFromParcel(Parcel source) {
            return new TimerTime(source);
        }

        @Override
        public TimerTime[] newArray(int size) {
            // Gives Parcel a typed array for reading TimerTime arrays; its entries start null and
            // are filled by createFromParcel.
            return new TimerTime[size];
        }
    };
}
