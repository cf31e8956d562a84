/*
 * Holds one Time record as a mutable bean. It carries ids, names, colours, rates, free-text
 * fields, money totals and flags, plus nested Project and Client objects, lists of Expense,
 * Mileage and TimeBreak items, and a set of group and data strings with show flags. Equality and
 * hashing cover one fixed subset of these fields, so two records that differ only outside that
 * subset still compare equal. The record moves between Android components as a Parcelable:
 * writeToParcel emits the parcelled fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. clone reuses that round trip.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A public no-argument constructor lets callers build an empty record and fill it through setters.
 * Because the class is Parcelable, the CREATOR field and the Parcel constructor must stay in step
 * with writeToParcel.
 */
public class Time implements Parcelable {

    /**
     * These are public string key constants, and no code in this class reads them. The key text is
     * the value, not the constant name: prefHourRate resolves to "prefAmountPerhour" and
     * prefUseDefaultRate to "prefUseDefaultHourRate". Changing a value changes the key that
     * callers use, while renaming a constant only changes source references.
     */
    public static final String prefDescription = "prefDescription";
    public static final String prefRemark = "prefRemark";
    public static final String prefFlatRate = "prefFlatRate";
    public static final String prefHourRate = "prefAmountPerhour";
    public static final String prefOverTimeBiweekly = "prefOverTimeBiweekly";
    public static final String prefOverTimeMonthly = "prefOverTimeMonthly";
    public static final String prefOverTimeWeekly = "prefOverTimeWeekly";
    public static final String prefOverTimeDaily = "prefOverTimeDaily";
    public static final String prefPremiumHour = "prefPremiumHour";
    public static final String prefWorkAdjust = "prefWorkAdjust";
    public static final String prefStartDate = "prefStartDate";
    public static final String prefStartTime = "prefStartTime";
    public static final String prefEndDate = "prefEndDate";
    public static final String prefEndTime = "prefEndTime";
    public static final String prefStartDateBatch = "prefStartDateBatch";
    public static final String prefEndDateBatch = "prefEndDateBatch";
    public static final String prefClient = "prefClient";
    public static final String prefProjectId = "prefProjectId";
    public static final String prefPunchProjectName = "prefPunchProjectName";
    public static final String prefPunchClientName = "prefPunchClientName";
    public static final String prefPunchProjectId = "prefPunchProjectId";
    public static final String prefUseDefaultRate = "prefUseDefaultHourRate";
    public static final String prefUseDefaultRemark = "prefUseDefaultRemark";
    public static final String prefUseDefaultDescription = "prefUseDefaultDescription";
    public static final String prefUseDefaultDate = "prefUseDefaultDate";
    public static final String prefUseDefaultTime = "prefUseDefaultTime";
    public static final String prefUseDefaultProject = "prefUseDefaultProject";
    public static final String prefUseDefaultClient = "prefUseDefaultClient";
    public static final String prefUseDefaultTag = "prefUseDefaultTag";
    public static final String prefTag = "prefTag";
    public static final String prefBreaks = "prefBreaks";
    public static final String prefUseDefaultBreak = "prefUseDefaultBreak";
    /**
     * Unlike the other keys, this value has no "pref" prefix, so a text search for pref keys will
     * not find it.
     */
    public static final String prefBonusRate = "bonusRate";

    /**
     * Android unparcels Time through a public static field that must be named CREATOR.
     * createFromParcel hands the whole parcel to the protected Parcel constructor, which does all
     * of the field reading.
     */
    public static final Parcelable.Creator<Time> CREATOR = new Parcelable.Creator<Time>() {
        public Time createFromParcel(Parcel source) {
            return new Time(source);
        }

        // Returns an array of the requested size with every slot null; filling the slots is left
        // to the caller.
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };

    /**
     * The record id is the first value written to and read from the parcel. It is also the first
     * field checked in equals and the seed of hashCode.
     */
    private long id;
    private String clientName;
    private long projectId;
    private long clientId;
    private String projectName;
    private int projectColor;
    /**
     * rateType is a short but travels through the parcel as an int and is cast back. That is
     * lossless because every short fits in an int.
     */
    private short rateType;
    private double hourRate;
    private double flatRate;
    /**
     * holidayRate is the only float among the rates and is written with writeFloat. equals and
     * hashCode ignore it, just as they ignore flatRate and rateType.
     */
    private float holidayRate;
    /**
     * The time and date fields are raw strings with no parsing or validation here. equals compares
     * them with String.equals, so any difference in their text makes two records unequal.
     */
    private String time1;
    private String time2;
    private String date1;
    private String date2;
    private String notes;
    private String remark;
    private String location;
    private String locationStop;
    /**
     * The money totals are plain doubles set from outside. Nothing in this class recomputes amount
     * when workAmount, expenseAmount, bonusAmount or overTimeAmount change.
     */
    private double amount;
    private int working;
    private double overTimeAmount;
    private int overTimeHour;
    private double bonusAmount;
    private int breaks;
    private int roundMethodId;
    /**
     * tagIds is held as one string and this class never splits or parses it. It is the last field
     * equals checks.
     */
    private String tagIds;
    /**
     * The four overtime ids are written and read as one block in daily, weekly, biweekly, monthly
     * order. None of them takes part in equals or hashCode.
     */
    private long overTimeIdDaily;
    private long overTimeIdWeekly;
    private long overTimeIdBiweekly;
    private long overTimeIdMonthly;
    /**
     * premiumHourIds and workAdjustIds are kept as single strings, parcelled straight after the
     * overtime ids, and left out of equals and hashCode.
     */
    private String premiumHourIds;
    private String workAdjustIds;
    private int status;
    /**
     * source is a short widened to int for the parcel, like rateType, and it is compared and
     * hashed.
     */
    private short source;

    /**
     * Returns the same CREATOR instance that the static field holds.
     */
    public static Parcelable.Creator<Time> getCreator() {
        return CREATOR;
    }

    /**
     * mileage is parcelled right after mileageAmount. Unlike mileageAmount, it is left out of
     * equals and hashCode.
     */
    private double mileage;
    private double mileageAmount;
    private double expenseAmount;
    private double workAmount;
    private double billableExpense;
    private double billableMileage;
    private double bonusRate;
    /**
     * Each of these booleans is stored in the parcel as one byte, 1 for true and 0 for false. On
     * the way back, any non-zero byte reads as true.
     */
    private boolean nonBillable;
    private boolean hasExpense;
    private boolean hasMileage;
    private boolean hasBreak;
    /**
     * Project and Client are parcelled with writeParcelable, so both classes must themselves be
     * Parcelable. A null one is written as null and comes back as null. Neither object affects
     * equals or hashCode.
     */
    private Project project;
    private Client client;
    /**
     * Each list starts as an empty ArrayList for records built with the no-argument constructor.
     * Setters can replace a list with any list, including null. writeTypedList records a null list
     * as length -1, and createTypedArrayList turns that back into null, so null survives a round
     * trip instead of becoming empty.
     */
    private List<Expense> expenseList = new ArrayList<>();
    private List<Mileage> mileageList = new ArrayList<>();
    /**
     * Two getter/setter pairs, getBreakList/setBreakList and getTimeBreakList/setTimeBreakList,
     * read and replace this same field.
     */
    private List<TimeBreak> timeBreakList = new ArrayList<>();
    /**
     * isPicked and showUpdateRecord are parcelled but left out of equals and hashCode. Toggling
     * either one therefore never changes how a record compares, or where it hashes in a set or
     * map.
     */
    private boolean isPicked;
    private boolean showUpdateRecord;

    /**
     * dataType is compared in equals and hashed, and it is parcelled right after the two flag
     * bytes that follow the lists.
     */
    private int dataType;

    /**
     * clientColor is written right after dataType rather than next to projectColor, and the Parcel
     * constructor reads it at that same position.
     */
    private int clientColor;


    /**
     * The group and data strings are written and read as one contiguous block after clientColor,
     * in declaration order. None of them takes part in equals or hashCode.
     */
    private String group1Description;

    private String group1Right1;

    private String group1Right2;

    private String group1Right3;

    private String group1Right4;

    private String group2Description;

    private String group2Right1;

    private String group2Right2;

    private String group2Right3;

    private String group2Right4;

    private String dataDescription;

    private String dataRight1;

    private String dataRight2;

    private String dataRight3;

    private String dataRight4;

    private String dataRight5;

    /**
     * showGroupFirst, showGroupSecond and showData are the final three bytes of the parcel format,
     * after the group and data strings.
     */
    private boolean showGroupFirst;

    private boolean showGroupSecond;

    private boolean showData;

    /**
     * Leaves every primitive at its Java default (0, 0.0 or false) and every String, Project and
     * Client at null. The three lists are non-null, from their initialisers.
     */
    public Time() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel needs no
     * CONTENTS_FILE_DESCRIPTOR bit.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Compares a fixed subset of fields. Not checked are project, client, the three lists, the
     * group and data strings, the overtime, premium and adjust ids, flatRate, holidayRate,
     * rateType, mileage, isPicked, showUpdateRecord and both group keys. hashCode folds in the
     * same subset, so adding a field to one method without the other breaks the rule that equal
     * objects have equal hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain Time, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // The cast cannot fail here, because the getClass check above has already confirmed the
        // exact type.
        Time time = (Time) o;

        if (id != time.id) {
            return false;
        }
        if (projectId != time.projectId) {
            return false;
        }
        if (clientId != time.clientId) {
            return false;
        }
        // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0.
        // For example, hourRate NaN on both sides passes, while 0.0 against -0.0 returns false.
        // hashCode hashes doubleToLongBits, which draws the same distinctions.
        if (Double.compare(time.hourRate, hourRate) != 0) {
            return false;
        }
        if (Double.compare(time.bonusRate, bonusRate) != 0) {
            return false;
        }
        if (Double.compare(time.amount, amount) != 0) {
            return false;
        }
        if (Double.compare(time.overTimeAmount, overTimeAmount) != 0) {
            return false;
        }
        if (Double.compare(time.bonusAmount, bonusAmount) != 0) {
            return false;
        }
        if (Double.compare(time.expenseAmount, expenseAmount) != 0) {
            return false;
        }
        if (Double.compare(time.workAmount, workAmount) != 0) {
            return false;
        }
        if (Double.compare(time.billableExpense, billableExpense) != 0) {
            return false;
        }
        if (Double.compare(time.billableMileage, billableMileage) != 0) {
            return false;
        }
        if (Double.compare(time.mileageAmount, mileageAmount) != 0) {
            return false;
        }

        // The int, short and boolean fields are compared with plain !=, which is exact for these
        // types.
        if (working != time.working) {
            return false;
        }
        if (overTimeHour != time.overTimeHour) {
            return false;
        }
        if (breaks != time.breaks) {
            return false;
        }
        if (roundMethodId != time.roundMethodId) {
            return false;
        }

        if (status != time.status) {
            return false;
        }
        if (source != time.source) {
            return false;
        }
        if (nonBillable != time.nonBillable) {
            return false;
        }
        if (hasExpense != time.hasExpense) {
            return false;
        }
        if (hasMileage != time.hasMileage) {
            return false;
        }
        if (hasBreak != time.hasBreak) {
            return false;
        }
        if (dataType != time.dataType) {
            return false;
        }
        if (projectColor != time.projectColor) {
            return false;
        }
        if (clientColor != time.clientColor) {
            return false;
        }
        // Strings are compared null-safely. Two nulls match, while a null against any non-null
        // value, even an empty string, fails.
        if (clientName != null ? !clientName.equals(time.clientName) : time.clientName != null) {
            return false;
        }
        if (projectName != null ? !projectName.equals(time.projectName) : time.projectName
                != null) {
            return false;
        }
        if (date1 != null ? !date1.equals(time.date1) : time.date1 != null) {
            return false;
        }
        if (time1 != null ? !time1.equals(time.time1) : time.time1 != null) {
            return false;
        }
        if (date2 != null ? !date2.equals(time.date2) : time.date2 != null) {
            return false;
        }
        if (time2 != null ? !time2.equals(time.time2) : time.time2 != null) {
            return false;
        }
        if (notes != null ? !notes.equals(time.notes) : time.notes != null) {
            return false;
        }
        if (remark != null ? !remark.equals(time.remark) : time.remark != null) {
            return false;
        }
        if (location != null ? !location.equals(time.location) : time.location != null) {
            return false;
        }
        if (locationStop != null ? !locationStop.equals(time.locationStop) : time.locationStop != null) {
            return false;
        }
        // The final check returns its result directly, so tagIds decides the outcome once every
        // earlier field has matched.
        return tagIds != null ? tagIds.equals(time.tagIds) : time.tagIds == null;

    }

    public double getAmount() {
        return amount;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }

    public double getBonusRate() {
        return bonusRate;
    }

    /**
     * Returns the live list, not a copy. Adding or removing breaks through it changes this record
     * and what writeToParcel will emit.
     */
    public List<TimeBreak> getBreakList() {
        return timeBreakList;
    }

    public int getBreaks() {
        return breaks;
    }

    public Client getClient() {
        return client;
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

    public String getDataRight3() {
        return dataRight3;
    }

    public String getDataRight4() {
        return dataRight4;
    }

    public String getDataRight5() {
        return dataRight5;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDate1() {
        return date1;
    }

    public String getDate2() {
        return date2;
    }

    public double getExpenseAmount() {
        return expenseAmount;
    }

    /**
     * Returns the live expense list. Changes made through it land in this record, but never alter
     * equals or hashCode.
     */
    public List<Expense> getExpenseList() {
        return expenseList;
    }

    public double getFlatRate() {
        return flatRate;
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

    public String getGroup1Right3() {
        return group1Right3;
    }

    public String getGroup1Right4() {
        return group1Right4;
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

    public String getGroup2Right3() {
        return group2Right3;
    }

    public String getGroup2Right4() {
        return group2Right4;
    }

    public float getHolidayRate() {
        return holidayRate;
    }

    public double getHourRate() {
        return hourRate;
    }

    public long getId() {
        return id;
    }

    public double getMileage() {
        return mileage;
    }

    public double getMileageAmount() {
        return mileageAmount;
    }

    /**
     * Returns the live mileage list; like the other lists, it may be null after
     * setMileageList(null) or after unparcelling a null list.
     */
    public List<Mileage> getMileageList() {
        return mileageList;
    }

    public String getNotes() {
        return notes;
    }

    public double getOverTimeAmount() {
        return overTimeAmount;
    }

    public int getOverTimeHour() {
        return overTimeHour;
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

    public Project getProject() {
        return project;
    }

    public int getProjectColor() {
        return projectColor;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public short getRateType() {
        return rateType;
    }

    public String getRemark() {
        return remark;
    }

    public int getRoundMethodId() {
        return roundMethodId;
    }

    public int getStatus() {
        return status;
    }

    public String getTagIds() {
        return tagIds;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public List<TimeBreak> getTimeBreakList() {
        return timeBreakList;
    }

    public String getWorkAdjustIds() {
        return workAdjustIds;
    }

    public int getWorking() {
        return working;
    }

    /**
     * Builds the hash with a 31-multiplier chain. Each long and each double bit pattern is folded
     * to an int by XOR-ing its high 32 bits into its low 32 bits. Each String adds its hashCode,
     * or 0 when null, and each boolean adds 1 or 0. The order of the steps changes only the number
     * produced, not whether equal records hash alike.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        // For example, id 5 gives 5 ^ (5 >>> 32) = 5 ^ 0 = 5, so a small positive id seeds the
        // result with itself before the first multiply by 31.
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (clientName != null ? clientName.hashCode() : 0);
        result = 31 * result + (int) (projectId ^ (projectId >>> 32));
        result = 31 * result + (int) (clientId ^ (clientId >>> 32));
        result = 31 * result + (projectName != null ? projectName.hashCode() : 0);
        // temp holds the raw bits of the most recent doubleToLongBits call, and each later call
        // overwrites it.
        temp = Double.doubleToLongBits(hourRate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(bonusRate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (date1 != null ? date1.hashCode() : 0);
        result = 31 * result + (time1 != null ? time1.hashCode() : 0);
        result = 31 * result + (date2 != null ? date2.hashCode() : 0);
        result = 31 * result + (time2 != null ? time2.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (locationStop != null ? locationStop.hashCode() : 0);
        temp = Double.doubleToLongBits(amount);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(overTimeAmount);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(bonusAmount);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(expenseAmount);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // These three lines call doubleToLongBits twice inline instead of going through temp. The
        // folding is the same as on the temp lines, and temp keeps whatever it held before.
        result = 31 * result + (int) (Double.doubleToLongBits(workAmount) ^ (Double.doubleToLongBits(workAmount) >>> 32));
        result = 31 * result + (int) (Double.doubleToLongBits(billableExpense) ^ (Double.doubleToLongBits(billableExpense) >>> 32));
        result = 31 * result + (int) (Double.doubleToLongBits(billableMileage) ^ (Double.doubleToLongBits(billableMileage) >>> 32));
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mileageAmount);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // int fields are added directly. source, a short, widens to int by sign extension, so a
        // negative source adds a negative number.
        result = 31 * result + working;
        result = 31 * result + overTimeHour;
        result = 31 * result + breaks;
        result = 31 * result + roundMethodId;
        result = 31 * result + status;
        result = 31 * result + source;
        result = 31 * result + (tagIds != null ? tagIds.hashCode() : 0);
        // Each boolean adds 1 when true and 0 when false. For example, with hasBreak true the
        // running result is one higher at that step, and the later multiplies by 31 carry that
        // difference through.
        result = 31 * result + (nonBillable ? 1 : 0);
        result = 31 * result + (hasExpense ? 1 : 0);
        result = 31 * result + (hasMileage ? 1 : 0);
        result = 31 * result + (hasBreak ? 1 : 0);
        result = 31 * result + dataType;
        result = 31 * result + clientColor;
        result = 31 * result + projectColor;
        return result;
    }

    public boolean isHasBreak() {
        return hasBreak;
    }

    public boolean isHasExpense() {
        return hasExpense;
    }

    public boolean isHasMileage() {
        return hasMileage;
    }

    public boolean isNonBillable() {
        return nonBillable;
    }

    /**
     * The getter reads field isPicked, while its setter is named setPicked; both touch the same
     * field.
     */
    public boolean isPicked() {
        return isPicked;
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

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBonusAmount(double bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setBonusRate(double bonusRate) {
        this.bonusRate = bonusRate;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to that list
     * appear in this record. Null is accepted and is kept through parcelling.
     */
    public void setBreakList(List<TimeBreak> timeBreakList) {
        this.timeBreakList = timeBreakList;
    }

    public void setBreaks(int breaks) {
        this.breaks = breaks;
    }

    public void setClient(Client client) {
        this.client = client;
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

    public void setDataRight3(String dataRight3) {
        this.dataRight3 = dataRight3;
    }

    public void setDataRight4(String dataRight4) {
        this.dataRight4 = dataRight4;
    }

    public void setDataRight5(String dataRight5) {
        this.dataRight5 = dataRight5;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public void setExpenseAmount(double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    /**
     * Replaces the expense list with the given object. It does not copy the list or check it for
     * null.
     */
    public void setExpenseList(List<Expense> expenseList) {
        this.expenseList = expenseList;
    }

    public void setFlatRate(double flatRate) {
        this.flatRate = flatRate;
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

    public void setGroup1Right3(String group1Right3) {
        this.group1Right3 = group1Right3;
    }

    public void setGroup1Right4(String group1Right4) {
        this.group1Right4 = group1Right4;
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

    public void setGroup2Right3(String group2Right3) {
        this.group2Right3 = group2Right3;
    }

    public void setGroup2Right4(String group2Right4) {
        this.group2Right4 = group2Right4;
    }

    public void setHasBreak(boolean hasBreak) {
        this.hasBreak = hasBreak;
    }

    public void setHasExpense(boolean hasExpense) {
        this.hasExpense = hasExpense;
    }

    public void setHasMileage(boolean hasMileage) {
        this.hasMileage = hasMileage;
    }

    public void setHolidayRate(float holidayRate) {
        this.holidayRate = holidayRate;
    }

    public void setHourRate(double hourRate) {
        this.hourRate = hourRate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setMileageAmount(double mileageAmount) {
        this.mileageAmount = mileageAmount;
    }

    /**
     * Replaces the mileage list with the given object, under the same no-copy, null-allowed rule
     * as the other list setters.
     */
    public void setMileageList(List<Mileage> mileageList) {
        this.mileageList = mileageList;
    }

    public void setNonBillable(boolean nonBillable) {
        this.nonBillable = nonBillable;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOverTimeAmount(double overTimeAmount) {
        this.overTimeAmount = overTimeAmount;
    }

    public void setOverTimeHour(int overTimeHour) {
        this.overTimeHour = overTimeHour;
    }

    public void setOverTimeIdBiweekly(long overTimeIdBiweekly) {
        this.overTimeIdBiweekly = overTimeIdBiweekly;
    }

    public void setOverTimeIdDaily(long overTimeIdDaily) {
        this.overTimeIdDaily = overTimeIdDaily;
    }

    public void setOverTimeIdMonthly(long overTimeIdMonthly) {
        this.overTimeIdMonthly = overTimeIdMonthly;
    }

    public void setOverTimeIdWeekly(long overTimeIdWeekly) {
        this.overTimeIdWeekly = overTimeIdWeekly;
    }

    public void setPicked(boolean picked) {
        isPicked = picked;
    }

    public void setPremiumHourIds(String premiumHourIds) {
        this.premiumHourIds = premiumHourIds;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setProjectColor(int projectColor) {
        this.projectColor = projectColor;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Any short set here survives a parcel round trip unchanged, because it is only widened to int
     * and narrowed back.
     */
    public void setRateType(short rateType) {
        this.rateType = rateType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoundMethodId(int roundMethodId) {
        this.roundMethodId = roundMethodId;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    /**
     * This is the same field that setBreakList assigns, so whichever of the two is called last
     * wins.
     */
    public void setTimeBreakList(List<TimeBreak> timeBreakList) {
        this.timeBreakList = timeBreakList;
    }

    public void setWorkAdjustIds(String workAdjustIds) {
        this.workAdjustIds = workAdjustIds;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationStop() {
        return locationStop;
    }

    public void setLocationStop(String locationStop) {
        this.locationStop = locationStop;
    }

    public double getWorkAmount() {
        return workAmount;
    }

    public void setWorkAmount(double workAmount) {
        this.workAmount = workAmount;
    }

    public double getBillableExpense() {
        return billableExpense;
    }

    public void setBillableExpense(double billableExpense) {
        this.billableExpense = billableExpense;
    }

    public double getBillableMileage() {
        return billableMileage;
    }

    public void setBillableMileage(double billableMileage) {
        this.billableMileage = billableMileage;
    }

    public short getSource() {
        return source;
    }

    public void setSource(short source) {
        this.source = source;
    }

    public boolean isShowUpdateRecord() {
        return showUpdateRecord;
    }

    public void setShowUpdateRecord(boolean showUpdateRecord) {
        this.showUpdateRecord = showUpdateRecord;
    }

    /**
     * Prints most fields for logging, including project, client and the three lists through their
     * own toString. clientId, source, location, locationStop, workAmount, the billable totals,
     * showUpdateRecord and both group keys are not printed. String values are wrapped in single
     * quotes, so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "Time{" +
                "id=" + id +
                ", clientName='" + clientName + '\'' +
                ", projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", projectColor=" + projectColor +
                ", rateType=" + rateType +
                ", hourRate=" + hourRate +
                ", flatRate=" + flatRate +
                ", bonusRate=" + bonusRate +
                ", holidayRate=" + holidayRate +
                ", date1='" + date1 + '\'' +
                ", time1='" + time1 + '\'' +
                ", date2='" + date2 + '\'' +
                ", time2='" + time2 + '\'' +
                ", notes='" + notes + '\'' +
                ", remark='" + remark + '\'' +
                ", amount=" + amount +
                ", overTimeAmount=" + overTimeAmount +
                ", bonusAmount=" + bonusAmount +
                ", expenseAmount=" + expenseAmount +
                ", mileageAmount=" + mileageAmount +
                ", mileage=" + mileage +
                ", working=" + working +
                ", overTimeHour=" + overTimeHour +
                ", breaks=" + breaks +
                ", roundMethodId=" + roundMethodId +
                ", status=" + status +
                ", tagIds='" + tagIds + '\'' +
                ", overTimeIdDaily=" + overTimeIdDaily +
                ", overTimeIdWeekly=" + overTimeIdWeekly +
                ", overTimeIdBiweekly=" + overTimeIdBiweekly +
                ", overTimeIdMonthly=" + overTimeIdMonthly +
                ", premiumHourIds='" + premiumHourIds + '\'' +
                ", workAdjustIds='" + workAdjustIds + '\'' +
                ", nonbillable=" + nonBillable +
                ", hasExpense=" + hasExpense +
                ", hasMileage=" + hasMileage +
                ", hasBreak=" + hasBreak +
                ", project=" + project +
                ", client=" + client +
                ", expenseList=" + expenseList +
                ", mileageList=" + mileageList +
                ", timeBreakList=" + timeBreakList +
                ", isPicked=" + isPicked +
                ", dataType=" + dataType +
                ", clientColor=" + clientColor +
                ", group1Description='" + group1Description + '\'' +
                ", group1Right1='" + group1Right1 + '\'' +
                ", group1Right2='" + group1Right2 + '\'' +
                ", group1Right3='" + group1Right3 + '\'' +
                ", group1Right4='" + group1Right4 + '\'' +
                ", group2Description='" + group2Description + '\'' +
                ", group2Right1='" + group2Right1 + '\'' +
                ", group2Right2='" + group2Right2 + '\'' +
                ", group2Right3='" + group2Right3 + '\'' +
                ", group2Right4='" + group2Right4 + '\'' +
                ", dataDescription='" + dataDescription + '\'' +
                ", dataRight1='" + dataRight1 + '\'' +
                ", dataRight2='" + dataRight2 + '\'' +
                ", dataRight3='" + dataRight3 + '\'' +
                ", dataRight4='" + dataRight4 + '\'' +
                ", dataRight5='" + dataRight5 + '\'' +
                ", showGroupFirst=" + showGroupFirst +
                ", showGroupSecond=" + showGroupSecond +
                ", showData=" + showData +
                '}';
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one. A
     * parcel stores no field names, so adding, removing or reordering a write without the matching
     * read shifts every later value into the wrong field. flags is passed on only to the Project
     * and Client writes.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.clientName);
        dest.writeLong(this.projectId);
        dest.writeLong(this.clientId);
        dest.writeString(this.projectName);
        dest.writeInt(this.projectColor);
        // rateType here, and source further down, are shorts widened to int; the reader narrows
        // them back.
        dest.writeInt(this.rateType);
        dest.writeDouble(this.hourRate);
        dest.writeDouble(this.flatRate);
        dest.writeDouble(this.bonusRate);
        dest.writeFloat(this.holidayRate);
        dest.writeString(this.date1);
        dest.writeString(this.time1);
        dest.writeString(this.date2);
        dest.writeString(this.time2);
        dest.writeString(this.notes);
        dest.writeString(this.remark);
        dest.writeString(this.location);
        dest.writeString(this.locationStop);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.overTimeAmount);
        dest.writeDouble(this.bonusAmount);
        dest.writeDouble(this.expenseAmount);
        dest.writeDouble(this.workAmount);
        dest.writeDouble(this.billableExpense);
        dest.writeDouble(this.billableMileage);
        dest.writeDouble(this.mileageAmount);
        dest.writeDouble(this.mileage);
        dest.writeInt(this.working);
        dest.writeInt(this.overTimeHour);
        dest.writeInt(this.breaks);
        dest.writeInt(this.roundMethodId);
        dest.writeInt(this.status);
        dest.writeInt(this.source);
        dest.writeString(this.tagIds);
        dest.writeLong(this.overTimeIdDaily);
        dest.writeLong(this.overTimeIdWeekly);
        dest.writeLong(this.overTimeIdBiweekly);
        dest.writeLong(this.overTimeIdMonthly);
        dest.writeString(this.premiumHourIds);
        dest.writeString(this.workAdjustIds);
        // Booleans go out as single bytes, 1 or 0, in the same order the constructor reads them.
        dest.writeByte((byte) (nonBillable ? 1 : 0));
        dest.writeByte((byte) (hasExpense ? 1 : 0));
        dest.writeByte((byte) (hasMileage ? 1 : 0));
        dest.writeByte((byte) (hasBreak ? 1 : 0));
        // writeParcelable records the concrete class name before the object's data. That is why
        // the reader must supply a class loader that can find Project and Client.
        dest.writeParcelable(this.project, flags);
        dest.writeParcelable(this.client, flags);
        // writeTypedList writes a count and then each element through its own writeToParcel, with
        // no class names. The reader must therefore name the matching CREATOR for each list, in
        // the same list order.
        dest.writeTypedList(expenseList);
        dest.writeTypedList(mileageList);
        dest.writeTypedList(timeBreakList);
        dest.writeByte((byte) (isPicked ? 1 : 0));
        dest.writeByte((byte) (showUpdateRecord ? 1 : 0));
        dest.writeInt(this.dataType);
        dest.writeInt(this.clientColor);
        // The group and data strings follow dataType and clientColor, in the same order the
        // constructor reads them.
        dest.writeString(group1Description);
        dest.writeString(group1Right1);
        dest.writeString(group1Right2);
        dest.writeString(group1Right3);
        dest.writeString(group1Right4);
        dest.writeString(group2Description);
        dest.writeString(group2Right1);
        dest.writeString(group2Right2);
        dest.writeString(group2Right3);
        dest.writeString(group2Right4);
        dest.writeString(dataDescription);
        dest.writeString(dataRight1);
        dest.writeString(dataRight2);
        dest.writeString(dataRight3);
        dest.writeString(dataRight4);
        dest.writeString(dataRight5);
        // These three flag bytes end the parcel; any new field written after them must also be
        // read after them.
        dest.writeByte((byte) (showGroupFirst ? 1 : 0));
        dest.writeByte((byte) (showGroupSecond ? 1 : 0));
        dest.writeByte((byte) (showData ? 1 : 0));
    }

    // Deep copy through a parcel round trip
    public Time clone() {
        // Parcel.obtain takes a parcel from Android's pool. It must be handed back with recycle
        // once the copy has been read.
        Parcel p = Parcel.obtain();
        // writeValue writes a type tag and, for a Parcelable, its class name followed by
        // writeToParcel output. That lets readValue find Time.CREATOR on the way back.
        p.writeValue(this);
        // Rewinds to the start; without this, readValue would begin after the data just written.
        p.setDataPosition(0);
        // The cast holds because the only value written is this Time. The copy gets new Project,
        // Client and list objects built from the parcel. Its groupBy and additionalGroupBy are
        // null, because writeToParcel never writes them.
        Time time = (Time) p.readValue(Time.class.getClassLoader());
        // Recycling after the read returns the buffer to the pool; the new Time holds no reference
        // to the parcel.
        p.recycle();
        return time;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any change in one method
     * needs the same change at the same position in the other.
     */
    protected Time(Parcel in) {
        this.id = in.readLong();
        this.clientName = in.readString();
        this.projectId = in.readLong();
        this.clientId = in.readLong();
        this.projectName = in.readString();
        this.projectColor = in.readInt();
        // Narrows the int written for rateType back to a short.
        this.rateType = (short) in.readInt();
        this.hourRate = in.readDouble();
        this.flatRate = in.readDouble();
        this.bonusRate = in.readDouble();
        this.holidayRate = in.readFloat();
        this.date1 = in.readString();
        this.time1 = in.readString();
        this.date2 = in.readString();
        this.time2 = in.readString();
        this.notes = in.readString();
        this.remark = in.readString();
        this.location = in.readString();
        this.locationStop = in.readString();
        this.amount = in.readDouble();
        this.overTimeAmount = in.readDouble();
        this.bonusAmount = in.readDouble();
        this.expenseAmount = in.readDouble();
        this.workAmount = in.readDouble();
        this.billableExpense = in.readDouble();
        this.billableMileage = in.readDouble();
        this.mileageAmount = in.readDouble();
        this.mileage = in.readDouble();
        this.working = in.readInt();
        this.overTimeHour = in.readInt();
        this.breaks = in.readInt();
        this.roundMethodId = in.readInt();
        this.status = in.readInt();
        // Narrows source back to a short, mirroring the widening in writeToParcel.
        this.source = (short) in.readInt();
        this.tagIds = in.readString();
        this.overTimeIdDaily = in.readLong();
        this.overTimeIdWeekly = in.readLong();
        this.overTimeIdBiweekly = in.readLong();
        this.overTimeIdMonthly = in.readLong();
        this.premiumHourIds = in.readString();
        this.workAdjustIds = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that was written.
        this.nonBillable = in.readByte() != 0;
        this.hasExpense = in.readByte() != 0;
        this.hasMileage = in.readByte() != 0;
        this.hasBreak = in.readByte() != 0;
        // Each nested object is read with its own class's loader so the class name stored by
        // writeParcelable can be resolved. A null written there comes back as null.
        this.project = in.readParcelable(Project.class.getClassLoader());
        this.client = in.readParcelable(Client.class.getClassLoader());
        // createTypedArrayList rebuilds each list with the given CREATOR and returns null when the
        // list was written as null. These fields can therefore be null after unparcelling, even
        // though the no-argument constructor never leaves them null.
        this.expenseList = in.createTypedArrayList(Expense.CREATOR);
        this.mileageList = in.createTypedArrayList(Mileage.CREATOR);
        this.timeBreakList = in.createTypedArrayList(TimeBreak.CREATOR);
        // isPicked and showUpdateRecord are read right after the three lists, the same place they
        // were written.
        this.isPicked = in.readByte() != 0;
        this.showUpdateRecord = in.readByte() != 0;
        this.dataType = in.readInt();
        this.clientColor = in.readInt();
        // Restores the group and data strings in the same order they were written.
        this.group1Description = in.readString();
        this.group1Right1 = in.readString();
        this.group1Right2 = in.readString();
        this.group1Right3 = in.readString();
        this.group1Right4 = in.readString();
        this.group2Description = in.readString();
        this.group2Right1 = in.readString();
        this.group2Right2 = in.readString();
        this.group2Right3 = in.readString();
        this.group2Right4 = in.readString();
        this.dataDescription = in.readString();
        this.dataRight1 = in.readString();
        this.dataRight2 = in.readString();
        this.dataRight3 = in.readString();
        this.dataRight4 = in.readString();
        this.dataRight5 = in.readString();
        // The last three bytes restore the show flags and end the read; nothing else is left in
        // the parcel for this record.
        this.showGroupFirst = in.readByte() != 0;
        this.showGroupSecond = in.readByte() != 0;
        this.showData = in.readByte() != 0;
    }

    /**
     * Group keys an export writes for a merged row; set only on grouped exports, not stored.
     */
    private String groupBy;
    /**
     * The second group key has the same lifetime as groupBy. No parcel, equals, hashCode or
     * toString code touches it, so a clone or an unparcelled copy starts with it null.
     */
    private String additionalGroupBy;

    public String getGroupBy() {
        return groupBy;
    }

    /**
     * Setting a group key changes neither equals nor hashCode, so a record can be regrouped while
     * it sits in a hash-based collection.
     */
    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public String getAdditionalGroupBy() {
        return additionalGroupBy;
    }

    /**
     * Like setGroupBy, this only assigns the field; the value is lost on clone or parcelling.
     */
    public void setAdditionalGroupBy(String additionalGroupBy) {
        this.additionalGroupBy = additionalGroupBy;
    }
}
