/*
 * Holds one mileage record as a mutable bean: the trip's ids, date and time strings, start and end
 * readings, distance, rate, amount and flags, plus client and project names and colours, a set of
 * display strings and three show flags. It passes between Android components as a Parcelable,
 * where writeToParcel and the Parcel constructor must move the fields in the same order and types,
 * and the CREATOR rebuilds instances through that constructor. clone reuses that same parcel round
 * trip, so a field added to the parcel pair is copied too, while groupBy and additionalGroupBy
 * stay outside the parcel and are copied by hand. equals and hashCode compare the record data but
 * skip the display strings and group keys.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Mileage implements Parcelable {

    /**
     * Public key strings whose values equal their own names; nothing in this class reads them.
     */
    public static final String prefMileage = "prefMileage";
    public static final String prefMileageRate = "prefMileageRate";
    public static final String prefMileageTaxable = "prefMileageTaxable";
    public static final String prefStartMileage = "prefStartMileage";

    /**
     * Record key and links to a time entry, client and project; each defaults to 0 until set.
     */
    private long id;
    private long timeId;
    private long clientId;
    private long projectId;
    /**
     * Date and time are kept as strings, so equals compares them as text, not as points in time.
     */
    private String mileageDate;
    private String mileageTime;
    /**
     * Start reading, end reading and distance are stored side by side and none is derived from the
     * others here; setting start and end leaves mileage unchanged.
     */
    private double startMileage;
    private double endMileage;
    private double mileage;
    private double rate;
    private String notes;
    /**
     * amount is stored as given and is not computed from mileage and rate in this class.
     */
    private double amount;
    private boolean taxable;
    private boolean nonBillable;
    private String clientName;
    private String projectName;
    private String tagIds;
    private int status;
    private int projectColor;
    private int clientColor;
    /**
     * Display strings for two group levels and a data row, paired with the three show flags below;
     * they travel through the parcel but are left out of equals and hashCode.
     */
    private String group1Description;
    private String group1Right1;
    private String group1Right2;
    private String group2Description;
    private String group2Right1;
    private String group2Right2;
    private String dataDescription;
    private String dataRight1;
    private String dataRight2;
    private boolean showGroupFirst;
    private boolean showGroupSecond;
    private boolean showData;

    /**
     * Leaves numbers at 0, flags false and strings null; the Parcel constructor below is the other
     * way to build an instance.
     */
    public Mileage() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Mileage mileage = (Mileage) o;

        if (id != mileage.id)
            return false;
        if (timeId != mileage.timeId)
            return false;
        if (clientId != mileage.clientId)
            return false;
        if (projectId != mileage.projectId)
            return false;
        // Double.compare keeps this in step with hashCode: two NaN values count as equal while 0.0
        // and -0.0 do not, just as their doubleToLongBits patterns do.
        if (Double.compare(mileage.startMileage, startMileage) != 0)
            return false;
        if (Double.compare(mileage.endMileage, endMileage) != 0)
            return false;
        if (Double.compare(mileage.mileage, this.mileage) != 0)
            return false;
        if (Double.compare(mileage.rate, rate) != 0)
            return false;
        if (Double.compare(mileage.amount, amount) != 0)
            return false;
        if (taxable != mileage.taxable)
            return false;
        if (nonBillable != mileage.nonBillable)
            return false;
        if (status != mileage.status)
            return false;
        if (projectColor != mileage.projectColor)
            return false;
        if (clientColor != mileage.clientColor)
            return false;
        if (showGroupFirst != mileage.showGroupFirst)
            return false;
        if (showGroupSecond != mileage.showGroupSecond)
            return false;
        if (showData != mileage.showData)
            return false;
        // Null-safe string check: two nulls match, while null against a non-null value does not.
        if (mileageDate != null ? !mileageDate.equals(mileage.mileageDate) : mileage.mileageDate != null)
            return false;
        if (mileageTime != null ? !mileageTime.equals(mileage.mileageTime) : mileage.mileageTime != null)
            return false;
        if (notes != null ? !notes.equals(mileage.notes) : mileage.notes != null)
            return false;
        if (clientName != null ? !clientName.equals(mileage.clientName) : mileage.clientName != null)
            return false;
        if (projectName != null ? !projectName.equals(mileage.projectName) : mileage.projectName != null)
            return false;
        // The final check is negated once so the method returns true only when tagIds also match.
        return !(tagIds != null ? !tagIds.equals(mileage.tagIds) : mileage.tagIds != null);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each long is folded into an int by xoring its high and low halves; for example id =
        // 4294967297 (2^32 + 1) gives 4294967297 ^ 1 = 4294967296, whose low 32 bits are 0.
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (timeId ^ (timeId >>> 32));
        result = 31 * result + (int) (clientId ^ (clientId >>> 32));
        result = 31 * result + (int) (projectId ^ (projectId >>> 32));
        result = 31 * result + (mileageDate != null ? mileageDate.hashCode() : 0);
        result = 31 * result + (mileageTime != null ? mileageTime.hashCode() : 0);
        // Doubles are hashed through their bit patterns, matching the Double.compare checks in
        // equals.
        temp = Double.doubleToLongBits(startMileage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(endMileage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mileage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(rate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        temp = Double.doubleToLongBits(amount);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // Booleans add 1 or 0; every step multiplies the running result by 31 before adding, so
        // the order of fields changes the hash.
        result = 31 * result + (taxable ? 1 : 0);
        result = 31 * result + (nonBillable ? 1 : 0);
        result = 31 * result + (clientName != null ? clientName.hashCode() : 0);
        result = 31 * result + (projectName != null ? projectName.hashCode() : 0);
        result = 31 * result + (tagIds != null ? tagIds.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + projectColor;
        result = 31 * result + clientColor;
        result = 31 * result + (showGroupFirst ? 1 : 0);
        result = 31 * result + (showGroupSecond ? 1 : 0);
        result = 31 * result + (showData ? 1 : 0);
        return result;
    }

    public double getAmount() {
        return amount;
    }

    public int getClientColor() {
        return clientColor;
    }

    public String getClientName() {
        return clientName;
    }

    public String getDataDescription() {
        return dataDescription;
    }

    public String getDataRight1() {
        return dataRight1;
    }

    public String getDataRight2() {
        return dataRight2;
    }

    public double getEndMileage() {
        return endMileage;
    }

    public String getGroup1Description() {
        return group1Description;
    }

    public String getGroup1Right1() {
        return group1Right1;
    }

    public String getGroup1Right2() {
        return group1Right2;
    }

    public String getGroup2Description() {
        return group2Description;
    }

    public String getGroup2Right1() {
        return group2Right1;
    }

    public String getGroup2Right2() {
        return group2Right2;
    }

    public long getId() {
        return id;
    }

    public double getMileage() {
        return mileage;
    }

    public String getMileageDate() {
        return mileageDate;
    }

    public String getMileageTime() {
        return mileageTime;
    }

    public String getNotes() {
        return notes;
    }

    public int getProjectColor() {
        return projectColor;
    }

    public String getProjectName() {
        return projectName;
    }

    public double getRate() {
        return rate;
    }

    public double getStartMileage() {
        return startMileage;
    }

    public int getStatus() {
        return status;
    }

    public String getTagIds() {
        return tagIds;
    }

    public long getTimeId() {
        return timeId;
    }

    public boolean isNonBillable() {
        return nonBillable;
    }

    public boolean isShowData() {
        return showData;
    }

    public boolean isShowGroupFirst() {
        return showGroupFirst;
    }

    public boolean isShowGroupSecond() {
        return showGroupSecond;
    }

    public boolean isTaxable() {
        return taxable;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setClientColor(int clientColor) {
        this.clientColor = clientColor;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setDataDescription(String dataDescription) {
        this.dataDescription = dataDescription;
    }

    public void setDataRight1(String dataRight1) {
        this.dataRight1 = dataRight1;
    }

    public void setDataRight2(String dataRight2) {
        this.dataRight2 = dataRight2;
    }

    public void setEndMileage(double endMileage) {
        this.endMileage = endMileage;
    }

    public void setGroup1Description(String group1Description) {
        this.group1Description = group1Description;
    }

    public void setGroup1Right1(String group1Right1) {
        this.group1Right1 = group1Right1;
    }

    public void setGroup1Right2(String group1Right2) {
        this.group1Right2 = group1Right2;
    }

    public void setGroup2Description(String group2Description) {
        this.group2Description = group2Description;
    }

    public void setGroup2Right1(String group2Right1) {
        this.group2Right1 = group2Right1;
    }

    public void setGroup2Right2(String group2Right2) {
        this.group2Right2 = group2Right2;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setMileageDate(String mileageDate) {
        this.mileageDate = mileageDate;
    }

    public void setMileageTime(String mileageTime) {
        this.mileageTime = mileageTime;
    }

    public void setNonBillable(boolean nonBillable) {
        this.nonBillable = nonBillable;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setProjectColor(int projectColor) {
        this.projectColor = projectColor;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public void setShowGroupFirst(boolean showGroupFirst) {
        this.showGroupFirst = showGroupFirst;
    }

    public void setShowGroupSecond(boolean showGroupSecond) {
        this.showGroupSecond = showGroupSecond;
    }

    public void setStartMileage(double startMileage) {
        this.startMileage = startMileage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    @Override
    public String toString() {
        // Builds a one-line text form including the display strings and show flags; clientId,
        // projectId and the group keys are not included.
        return "Mileage{" +
                "id=" + id +
                ", timeId=" + timeId +
                ", mileageDate='" + mileageDate + '\'' +
                ", mileageTime='" + mileageTime + '\'' +
                ", startMileage=" + startMileage +
                ", endMileage=" + endMileage +
                ", mileage=" + mileage +
                ", rate=" + rate +
                ", notes='" + notes + '\'' +
                ", amount=" + amount +
                ", taxable=" + taxable +
                ", nonBillable=" + nonBillable +
                ", clientName='" + clientName + '\'' +
                ", projectName='" + projectName + '\'' +
                ", tagIds='" + tagIds + '\'' +
                ", status=" + status +
                ", projectColor=" + projectColor +
                ", clientColor=" + clientColor +
                ", group1Description='" + group1Description + '\'' +
                ", group1Right1='" + group1Right1 + '\'' +
                ", group1Right2='" + group1Right2 + '\'' +
                ", group2Description='" + group2Description + '\'' +
                ", group2Right1='" + group2Right1 + '\'' +
                ", group2Right2='" + group2Right2 + '\'' +
                ", dataDescription='" + dataDescription + '\'' +
                ", dataRight1='" + dataRight1 + '\'' +
                ", dataRight2='" + dataRight2 + '\'' +
                ", showGroupFirst=" + showGroupFirst +
                ", showGroupSecond=" + showGroupSecond +
                ", showData=" + showData +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor: each value is read back at the
        // same position and with the same type there, so adding, removing or reordering a field
        // means changing both places together.
        dest.writeLong(this.id);
        dest.writeLong(this.timeId);
        dest.writeLong(this.clientId);
        dest.writeLong(this.projectId);
        // writeString accepts null, and readString returns it as null on the other side.
        dest.writeString(this.mileageDate);
        dest.writeString(this.mileageTime);
        dest.writeDouble(this.startMileage);
        dest.writeDouble(this.endMileage);
        dest.writeDouble(this.mileage);
        dest.writeDouble(this.rate);
        dest.writeString(this.notes);
        dest.writeDouble(this.amount);
        // Each boolean goes as one byte, 1 for true and 0 for false.
        dest.writeByte(taxable ? (byte) 1 : (byte) 0);
        dest.writeByte(nonBillable ? (byte) 1 : (byte) 0);
        dest.writeString(this.clientName);
        dest.writeString(this.projectName);
        dest.writeString(this.tagIds);
        dest.writeInt(this.status);
        dest.writeInt(this.projectColor);
        dest.writeInt(this.clientColor);
        dest.writeString(this.group1Description);
        dest.writeString(this.group1Right1);
        dest.writeString(this.group1Right2);
        dest.writeString(this.group2Description);
        dest.writeString(this.group2Right1);
        dest.writeString(this.group2Right2);
        dest.writeString(this.dataDescription);
        dest.writeString(this.dataRight1);
        dest.writeString(this.dataRight2);
        dest.writeByte(showGroupFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(showGroupSecond ? (byte) 1 : (byte) 0);
        dest.writeByte(showData ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; groupBy and additionalGroupBy
     * are not in the parcel and come back null.
     */
    protected Mileage(Parcel in) {
        this.id = in.readLong();
        this.timeId = in.readLong();
        this.clientId = in.readLong();
        this.projectId = in.readLong();
        this.mileageDate = in.readString();
        this.mileageTime = in.readString();
        this.startMileage = in.readDouble();
        this.endMileage = in.readDouble();
        this.mileage = in.readDouble();
        this.rate = in.readDouble();
        this.notes = in.readString();
        this.amount = in.readDouble();
        // Any nonzero byte reads as true.
        this.taxable = in.readByte() != 0;
        this.nonBillable = in.readByte() != 0;
        this.clientName = in.readString();
        this.projectName = in.readString();
        this.tagIds = in.readString();
        this.status = in.readInt();
        this.projectColor = in.readInt();
        this.clientColor = in.readInt();
        this.group1Description = in.readString();
        this.group1Right1 = in.readString();
        this.group1Right2 = in.readString();
        this.group2Description = in.readString();
        this.group2Right1 = in.readString();
        this.group2Right2 = in.readString();
        this.dataDescription = in.readString();
        this.dataRight1 = in.readString();
        this.dataRight2 = in.readString();
        this.showGroupFirst = in.readByte() != 0;
        this.showGroupSecond = in.readByte() != 0;
        this.showData = in.readByte() != 0;
    }

    /**
     * Used by the parcel framework, and by readValue in clone, to rebuild instances; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<Mileage> CREATOR = new Parcelable.Creator<Mileage>() {
        @Override
        public Mileage createFromParcel(Parcel source) {
            return new Mileage(source);
        }

        @Override
        public Mileage[] newArray(int size) {
            return new Mileage[size];
        }
    };

    /**
     * Copies the object by writing it to a Parcel and reading it back, then copying the export
     * group keys. Every field is carried across, including the display strings, so the copy equals
     * the original.
     */
    public Mileage clone() {
        // Parcel.obtain takes a parcel from Android's pool, which recycle hands back below.
        Parcel parcel = Parcel.obtain();
        // writeValue writes the class name ahead of the fields, which is what lets readValue below
        // find the CREATOR.
        parcel.writeValue(this);
        // Rewind to the start; left at the end of the written data, the read would begin past the
        // object.
        parcel.setDataPosition(0);

        // The class loader lets readValue resolve the Mileage class named in the parcel.
        Mileage mileage = (Mileage) parcel.readValue(Mileage.class.getClassLoader());
        // Group keys are not parcelled, so the copy would otherwise hold null; the string
        // references are assigned directly.
        mileage.groupBy = groupBy;
        mileage.additionalGroupBy = additionalGroupBy;

        // The copy is already built, so the parcel can go back to the pool and must not be used
        // after this.
        parcel.recycle();

        return mileage;

    }

    /**
     * Group keys an export writes for a merged row; set only on grouped exports, not stored.
     */
    private String groupBy;
    /**
     * Second key alongside groupBy, copied by clone the same way and left out of equals, hashCode,
     * toString and the parcel.
     */
    private String additionalGroupBy;

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public String getAdditionalGroupBy() {
        return additionalGroupBy;
    }

    public void setAdditionalGroupBy(String additionalGroupBy) {
        this.additionalGroupBy = additionalGroupBy;
    }
}
