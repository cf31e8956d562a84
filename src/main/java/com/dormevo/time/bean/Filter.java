/*
 * Holds one set of list filter criteria and lets Android pass it between components as a
 * Parcelable. The criteria are tag, project, client and expense selections stored as strings, four
 * overtime ids stored as longs, premium hour and work adjustment id strings, and four status
 * flags. The public constants are key strings that callers can use to save or restore each
 * criterion outside this object. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, and CREATOR uses that constructor to rebuild the object.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Filter implements Parcelable {

    /**
     * The stored key is the string value, not the constant's name, and several values add a "Time"
     * infix. Renaming a constant is harmless, but editing a value changes the key itself.
     */
    public static final String prefFilterTagIds = "prefFilterTimeTagIds";

    public static final String prefFilterOverTimeIdDaily = "prefFilterOverTimeIdDaily";

    public static final String prefFilterOverTimeIdWeekly = "prefFilterOverTimeIdWeekly";

    public static final String prefFilterOverTimeIdBiweekly = "prefFilterOverTimeIdBiweekly";

    public static final String prefFilterOverTimeIdMonthly = "prefFilterOverTimeIdMonthly";

    public static final String prefFilterPremiumHourIds = "prefFilterPremiumHourIds";

    public static final String prefFilterProjectNames = "prefFilterTimeProjectNames";

    public static final String prefFilterClientNames = "prefFilterTimeClientNames";

    public static final String prefFilterExpenseName = "prefFilterTimeExpenseName";

    public static final String prefFilterWorkAdjustIds = "prefFilterWorkAdjustIds";

    public static final String prefFilterOpen = "prefFilterTimeOpen";

    public static final String prefFilterFollowUp = "prefFilterTimeFollowUp";

    public static final String prefFilterInvoiced = "prefFilterTimeInvoiced";

    public static final String prefFilterPaid = "prefFilterTimePaid";

    /**
     * These three chart keys have no matching field in this class.
     */
    public static final String prefFilterChartTagIds = "prefFilterChartTagIds";

    public static final String prefFilterChartProjectNames = "prefFilterChartProjectNames";

    public static final String prefFilterChartClientNames = "prefFilterChartClientNames";


    /**
     * These fields are protected rather than private, so subclasses and classes in this package
     * can set them without the setters.
     */
    protected String tagIds;
    /**
     * None of the overtime ids is set in the no-arg constructor, so each defaults to 0 until a
     * setter or the parcel supplies a value.
     */
    private long overTimeIdDaily;
    private long overTimeIdWeekly;
    private long overTimeIdBiweekly;
    private long overTimeIdMonthly;
    /**
     * Like the other String criteria, this stays null until it is set, and the parcel carries that
     * null through.
     */
    private String premiumHourIds;
    private String workAdjustIds;

    protected String projectNames;
    protected String clientNames;
    private String expenseNames;
    /**
     * The four status flags start true in the no-arg constructor, and isStatusNotAll reads them
     * together.
     */
    private boolean isOpen;
    private boolean isFollowUp;
    private boolean isInvoiced;
    private boolean isPaid;

    /**
     * Only the status flags get defaults here. The Strings stay null and the longs stay 0.
     */
    public Filter() {
        isOpen = true;
        isFollowUp = true;
        isInvoiced = true;
        isPaid = true;
    }

    /**
     * Returns true as soon as any flag is false. For example, open, follow-up and paid all true
     * but invoiced false gives true, while all four true gives false.
     */
    public boolean isStatusNotAll() {
        return !isOpen || !isFollowUp || !isInvoiced|| !isPaid;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public long getOverTimeIdDaily() {
        return overTimeIdDaily;
    }

    public void setOverTimeIdDaily(long overTimeIdDaily) {
        this.overTimeIdDaily = overTimeIdDaily;
    }

    public long getOverTimeIdWeekly() {
        return overTimeIdWeekly;
    }

    public void setOverTimeIdWeekly(long overTimeIdWeekly) {
        this.overTimeIdWeekly = overTimeIdWeekly;
    }

    public long getOverTimeIdBiweekly() {
        return overTimeIdBiweekly;
    }

    public void setOverTimeIdBiweekly(long overTimeIdBiweekly) {
        this.overTimeIdBiweekly = overTimeIdBiweekly;
    }

    public long getOverTimeIdMonthly() {
        return overTimeIdMonthly;
    }

    public void setOverTimeIdMonthly(long overTimeIdMonthly) {
        this.overTimeIdMonthly = overTimeIdMonthly;
    }

    public String getPremiumHourIds() {
        return premiumHourIds;
    }

    public void setPremiumHourIds(String premiumHourIds) {
        this.premiumHourIds = premiumHourIds;
    }

    public String getWorkAdjustIds() {
        return workAdjustIds;
    }

    public void setWorkAdjustIds(String workAdjustIds) {
        this.workAdjustIds = workAdjustIds;
    }

    public String getProjectNames() {
        return projectNames;
    }

    public void setProjectNames(String projectNames) {
        this.projectNames = projectNames;
    }

    public String getClientNames() {
        return clientNames;
    }

    public void setClientNames(String clientNames) {
        this.clientNames = clientNames;
    }

    public String getExpenseNames() {
        return expenseNames;
    }

    public void setExpenseNames(String expenseNames) {
        this.expenseNames = expenseNames;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isFollowUp() {
        return isFollowUp;
    }

    public void setFollowUp(boolean followUp) {
        isFollowUp = followUp;
    }

    public boolean isInvoiced() {
        return isInvoiced;
    }

    public void setInvoiced(boolean invoiced) {
        isInvoiced = invoiced;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    /**
     * Prints every field, including all four overtime ids. Null strings appear as 'null' inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "Filter{" +
                "tagIds='" + tagIds + '\'' +
                ", overTimeIdDaily=" + overTimeIdDaily +
                ", overTimeIdWeekly=" + overTimeIdWeekly +
                ", overTimeIdBiweekly=" + overTimeIdBiweekly +
                ", overTimeIdMonthly=" + overTimeIdMonthly +
                ", premiumHourIds='" + premiumHourIds + '\'' +
                ", workAdjustIds='" + workAdjustIds + '\'' +
                ", projectNames='" + projectNames + '\'' +
                ", clientNames='" + clientNames + '\'' +
                ", expenseNames='" + expenseNames + '\'' +
                ", isOpen=" + isOpen +
                ", isFollowUp=" + isFollowUp +
                ", isInvoiced=" + isInvoiced +
                ", isPaid=" + isPaid +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagIds);
        dest.writeLong(this.overTimeIdDaily);
        dest.writeLong(this.overTimeIdWeekly);
        dest.writeLong(this.overTimeIdBiweekly);
        dest.writeLong(this.overTimeIdMonthly);
        dest.writeString(this.premiumHourIds);
        dest.writeString(this.workAdjustIds);
        dest.writeString(this.projectNames);
        dest.writeString(this.clientNames);
        dest.writeString(this.expenseNames);
        // Parcel is written here without writeBoolean, so each flag is encoded as the byte 1 for
        // true or 0 for false.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFollowUp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInvoiced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPaid ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. The no-arg
     * constructor's defaults do not run here, so the flags come only from the parcel.
     */
    protected Filter(Parcel in) {
        this.tagIds = in.readString();
        this.overTimeIdDaily = in.readLong();
        this.overTimeIdWeekly = in.readLong();
        this.overTimeIdBiweekly = in.readLong();
        this.overTimeIdMonthly = in.readLong();
        this.premiumHourIds = in.readString();
        this.workAdjustIds = in.readString();
        this.projectNames = in.readString();
        this.clientNames = in.readString();
        this.expenseNames = in.readString();
        // Any nonzero byte decodes as true, so only 0 gives false.
        this.isOpen = in.readByte() != 0;
        this.isFollowUp = in.readByte() != 0;
        this.isInvoiced = in.readByte() != 0;
        this.isPaid = in.readByte() != 0;
    }

    /**
     * Android's Parcelable mechanism looks up this public static CREATOR field to rebuild Filter
     * instances from a parcel.
     */
    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        public Filter createFromParcel(Parcel source) {
            return new Filter(source);
        }

        // The returned array has the requested length and every slot is null. Android fills it
        // when it reads arrays of Filter.
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };
}
