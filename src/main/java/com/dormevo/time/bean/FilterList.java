/*
 * Holds the list filter, which adds many criteria to the project, client and tag selections
 * inherited from Filter. These are four overtime ids, premium-hour and work-adjust id strings,
 * expense names, four status flags, two billing flags and three has-content flags. Besides plain
 * accessors, it has paired helpers for the status flags. setStatusAll sets all four at once, and
 * isStatusNotAll reports whether any one is cleared. The Parcel constructor and writeToParcel move
 * the fields in one fixed order, superclass data first. Adding a field means adding a read and a
 * write at the same position in both.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterList extends Filter {

    /**
     * The project, client and tag keys have values unlike FilterChart's keys, so the two filters
     * never share a key string.
     */
    public static final String prefFilterProjectNames = "prefFilterTimeProjectNames";
    public static final String prefFilterClientNames = "prefFilterTimeClientNames";
    public static final String prefFilterTagIds = "prefFilterTimeTagIds";

    /**
     * Keys for the four overtime ids, the premium-hour ids and the work-adjust ids held below.
     */
    public static final String prefFilterOverTimeIdDaily = "prefFilterOverTimeIdDaily";
    public static final String prefFilterOverTimeIdWeekly = "prefFilterOverTimeIdWeekly";
    public static final String prefFilterOverTimeIdBiweekly = "prefFilterOverTimeIdBiweekly";
    public static final String prefFilterOverTimeIdMonthly = "prefFilterOverTimeIdMonthly";
    public static final String prefFilterPremiumHourIds = "prefFilterPremiumHourIds";
    public static final String prefFilterWorkAdjustIds = "prefFilterWorkAdjustIds";

    public static final String prefFilterExpenseName = "prefFilterTimeExpenseName";
    public static final String prefFilterOpen = "prefFilterTimeOpen";
    public static final String prefFilterFollowUp = "prefFilterTimeFollowUp";
    public static final String prefFilterInvoiced = "prefFilterTimeInvoiced";
    public static final String prefFilterPaid = "prefFilterTimePaid";
    public static final String prefFilterBillable = "prefFilterBillable";
    public static final String prefFilterNonBillable = "prefFilterNonBillable";
    public static final String prefFilterHasNote = "prefFilterHasNote";
    public static final String prefFilterHasExpense = "prefFilterHasExpense";
    public static final String prefFilterHasMileage = "prefFilterHasMileage";

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel. It delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<FilterList> CREATOR = new Parcelable.Creator<>() {
        public FilterList createFromParcel(Parcel in) {
            return new FilterList(in);
        }

        public FilterList[] newArray(int size) {
            return new FilterList[size];
        }
    };

    /**
     * Ids default to 0 until a setter or the Parcel constructor assigns them.
     */
    private long overTimeIdDaily;
    private long overTimeIdWeekly;
    private long overTimeIdBiweekly;
    private long overTimeIdMonthly;
    /**
     * Each id set is kept as one String, not split here. These strings and expenseNames stay null
     * until set.
     */
    private String premiumHourIds;
    private String workAdjustIds;
    private String expenseNames;
    private boolean isOpen;
    private boolean isFollowUp;
    private boolean isInvoiced;
    private boolean isPaid;
    private boolean isBillable;
    private boolean isNonBillable;
    private boolean hasNote;
    private boolean hasExpense;
    private boolean hasMileage;

    public FilterList() {
    }

    public FilterList(Parcel in) {
        // The superclass must consume its fields first, so the reads below line up with what
        // writeToParcel wrote after super.writeToParcel.
        super(in);
        overTimeIdDaily = in.readLong();
        overTimeIdWeekly = in.readLong();
        overTimeIdBiweekly = in.readLong();
        overTimeIdMonthly = in.readLong();
        premiumHourIds = in.readString();
        workAdjustIds = in.readString();

        // readString returns null when null was written, so a null expenseNames survives the round
        // trip.
        expenseNames = in.readString();
        isOpen = in.readByte() != 0;
        isFollowUp = in.readByte() != 0;
        isInvoiced = in.readByte() != 0;
        isPaid = in.readByte() != 0;
        isBillable = in.readByte() != 0;
        isNonBillable = in.readByte() != 0;
        hasNote = in.readByte() != 0;
        hasExpense = in.readByte() != 0;
        hasMileage = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public String getExpenseNames() {
        return expenseNames;
    }

    public long getOverTimeIdBiweekly() {
        return overTimeIdBiweekly;
    }

    public long getOverTimeIdDaily() {
        return overTimeIdDaily;
    }

    public long getOverTimeIdMonthly() {
        return overTimeIdMonthly;
    }

    public long getOverTimeIdWeekly() {
        return overTimeIdWeekly;
    }

    public String getPremiumHourIds() {
        return premiumHourIds;
    }

    public String getWorkAdjustIds() {
        return workAdjustIds;
    }

    public boolean isBillable() {
        return isBillable;
    }

    /**
     * Returns true only when both billing flags are set. For example, billable true and
     * non-billable false gives false.
     */
    public boolean isBillingAll() {
        return isBillable && isNonBillable;
    }

    public boolean isFollowUp() {
        return isFollowUp;
    }

    public boolean isHasExpense() {
        return hasExpense;
    }

    public boolean isHasMileage() {
        return hasMileage;
    }

    public boolean isHasNote() {
        return hasNote;
    }

    public boolean isInvoiced() {
        return isInvoiced;
    }

    public boolean isNonBillable() {
        return isNonBillable;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isPaid() {
        return isPaid;
    }

    /**
     * Returns true when at least one of the four status flags is cleared. If all four are true it
     * returns false; if only isPaid is false it returns true.
     */
    public boolean isStatusNotAll() {
        return !isOpen || !isFollowUp || !isInvoiced || !isPaid;
    }

    public void setBillable(boolean billable) {
        isBillable = billable;
    }

    public void setExpenseNames(String expenseNames) {
        this.expenseNames = expenseNames;
    }

    public void setFollowUp(boolean followUp) {
        isFollowUp = followUp;
    }

    public void setHasExpense(boolean hasExpense) {
        this.hasExpense = hasExpense;
    }

    public void setHasMileage(boolean hasMileage) {
        this.hasMileage = hasMileage;
    }

    public void setHasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }

    public void setInvoiced(boolean invoiced) {
        isInvoiced = invoiced;
    }

    public void setNonBillable(boolean nonBillable) {
        isNonBillable = nonBillable;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setOverTimeIdBiweekly(long biweeklyId) {
        this.overTimeIdBiweekly = biweeklyId;
    }

    public void setOverTimeIdDaily(long dailyId) {
        this.overTimeIdDaily = dailyId;
    }

    public void setOverTimeIdMonthly(long monthlyId) {
        this.overTimeIdMonthly = monthlyId;
    }

    public void setOverTimeIdWeekly(long weeklyId) {
        this.overTimeIdWeekly = weeklyId;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public void setPremiumHourIds(String premiumHourIds) {
        this.premiumHourIds = premiumHourIds;
    }

    /**
     * Sets all four status flags to the same value. Right after this call, isStatusNotAll returns
     * the opposite of checked.
     */
    public void setStatusAll(boolean checked) {
        this.isOpen = checked;
        this.isFollowUp = checked;
        this.isInvoiced = checked;
        this.isPaid = checked;
    }

    public void setWorkAdjustIds(String workAdjustIds) {
        this.workAdjustIds = workAdjustIds;
    }

    @Override
    public String toString() {
        // Lists every field, including the inherited project, client and tag strings. A null
        // String prints as null inside the quotes.
        return "FilterList{" + "overTimeIdDaily=" + overTimeIdDaily + ", overTimeIdWeekly=" +
                overTimeIdWeekly + ", overTimeIdBiweekly=" + overTimeIdBiweekly +
                ", overTimeIdMonthly=" + overTimeIdMonthly + ", premiumHourIds='" +
                premiumHourIds + '\'' + ", workAdjustIds='" + workAdjustIds + '\'' +
                ", expenseNames='" + expenseNames + '\'' + ", isOpen=" + isOpen + ", isFollowUp=" +
                isFollowUp + ", isInvoiced=" + isInvoiced + ", isPaid=" + isPaid + ", isBillable=" +
                isBillable + ", isNonBillable=" + isNonBillable + ", hasNote=" + hasNote +
                ", hasExpense=" + hasExpense + ", hasMileage=" + hasMileage + ", projectNames='" +
                projectNames + '\'' + ", clientNames='" + clientNames + '\'' + ", tagIds='" +
                tagIds + '\'' + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass fields before this class's own, matching the read order in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);

        // Writes the four longs, then the three strings, then nine flag bytes. This order is the
        // contract the Parcel constructor reads back.
        dest.writeLong(overTimeIdDaily);
        dest.writeLong(overTimeIdWeekly);
        dest.writeLong(overTimeIdBiweekly);
        dest.writeLong(overTimeIdMonthly);
        dest.writeString(premiumHourIds);
        dest.writeString(workAdjustIds);

        dest.writeString(expenseNames);
        // Each boolean becomes one byte, 1 or 0. The constructor treats any non-zero byte as true.
        dest.writeByte(isOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(isFollowUp ? (byte) 1 : (byte) 0);
        dest.writeByte(isInvoiced ? (byte) 1 : (byte) 0);
        dest.writeByte(isPaid ? (byte) 1 : (byte) 0);
        dest.writeByte(isBillable ? (byte) 1 : (byte) 0);
        dest.writeByte(isNonBillable ? (byte) 1 : (byte) 0);
        dest.writeByte(hasNote ? (byte) 1 : (byte) 0);
        dest.writeByte(hasExpense ? (byte) 1 : (byte) 0);
        dest.writeByte(hasMileage ? (byte) 1 : (byte) 0);
    }
}
