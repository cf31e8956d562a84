/*
 * Holds one project's settings and running totals as flat fields with plain accessors, and moves
 * them into and out of an Android Parcel. equals and hashCode cover the same fields plus the
 * attached Client. They leave out description, actualHour, actualFee and recentUsed, so copies
 * that differ only there compare equal. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order; CREATOR links them for the platform, and clone copies the object
 * by writing it to a pooled Parcel and reading it back. The clientId number and the client object
 * are stored separately, and no setter keeps them in step.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mutable value holder: every setter assigns its argument directly with no range, format or null
 * check, so any validation must happen in the callers before values reach this object.
 */
public class Project implements Parcelable {

    /**
     * Part of equality and the hash, and the first value written to and read from a Parcel, so it
     * anchors the field order of the serialized form.
     */
    private long id;
    private String name;
    private String description;
    /**
     * price, flatRate and bonusRate are doubles compared with Double.compare in equals and hashed
     * from their raw long bits, so 0.0 and -0.0 count as different values here.
     */
    private double price;
    private double flatRate;
    private double bonusRate;
    private int roundMethodId;
    /**
     * startTime and endTime are kept exactly as given; this class never parses them, and a null
     * value is allowed by equals, hashCode and the Parcel round trip.
     */
    private String startTime;
    private String endTime;
    /**
     * Stored in a Parcel as one byte (1 or 0), not as a boolean, and read back as true for any
     * non-zero byte.
     */
    private boolean archive;
    private int color;
    private int otType;
    /**
     * A plain number kept apart from the client field below; setting one never updates the other,
     * so code that changes the client must also set this value if both are used.
     */
    private long clientId;
    private int breaks;
    /**
     * Declared as short, but writeToParcel widens it to an int and the Parcel constructor narrows
     * it back, so every short value, negatives included, survives the round trip.
     */
    private short rateType;
    private float holidayRate;
    /**
     * tagIds, premiumHourIds and workAdjustIds are each held as a single String; this class never
     * splits or checks them, and equality compares the whole text.
     */
    private String tagIds;
    /**
     * The four overTimeId values (daily, weekly, biweekly, monthly) are longs that take part in
     * equality and hashing, and they are written in that same order in the Parcel.
     */
    private long overTimeIdDaily;
    private long overTimeIdWeekly;
    private long overTimeIdBiweekly;
    private long overTimeIdMonthly;
    private String premiumHourIds;
    private String workAdjustIds;
    /**
     * premium1 and premium2 each pair a float rate with three Strings; the Strings are compared
     * with String.equals, so differences in case or spacing make two projects unequal.
     */
    private float premium1Rate;
    private String premium1StartTime;
    private String premium1EndTime;
    private String premium1Week;
    private float premium2Rate;
    private String premium2StartTime;
    private String premium2EndTime;
    private String premium2Week;
    /**
     * The daily, weekly, biweekly and monthly groups each hold three Hr/Rate float pairs. That
     * makes 24 floats, always compared with Float.compare and serialized Hr before Rate within
     * each pair.
     */
    private float dailyOtHr1;
    private float dailyOtRate1;
    private float dailyOtHr2;
    private float dailyOtRate2;
    private float dailyOtHr3;
    private float dailyOtRate3;
    private float weeklyOtHr1;
    private float weeklyOtRate1;
    private float weeklyOtHr2;
    private float weeklyOtRate2;
    private float weeklyOtHr3;
    private float weeklyOtRate3;
    private float biweeklyOtHr1;
    private float biweeklyOtRate1;
    private float biweeklyOtHr2;
    private float biweeklyOtRate2;
    private float biweeklyOtHr3;
    private float biweeklyOtRate3;
    private float monthlyOtHr1;
    private float monthlyOtRate1;
    private float monthlyOtHr2;
    private float monthlyOtRate2;
    private float monthlyOtHr3;
    private float monthlyOtRate3;
    /**
     * The budget fields take part in equality, hashing and the Parcel. The two booleans are
     * written as bytes, and budgetFee is a double compared by its exact bits.
     */
    private int budgetType;
    private int budgetHour;
    private double budgetFee;
    private boolean budgetMonthlyReset;
    private boolean budgetIncludeExpenseMileage;
    private double fixedFee;
    /**
     * actualHour and actualFee are written to and read from the Parcel but are left out of equals,
     * hashCode and toString, so changing them does not change a project's identity in hashed
     * collections.
     */
    private int actualHour;
    private double actualFee;
    /**
     * Included in toString and the Parcel but not in equals or hashCode, so projects that differ
     * only in this value are treated as equal.
     */
    private long recentUsed;

    /**
     * The attached client object; equals delegates to Client.equals, hashCode to Client.hashCode,
     * and the Parcel form nests it through its own Parcelable implementation.
     */
    private Client client;

    /**
     * Leaves every field at its Java default: numbers 0, booleans false, and Strings and client
     * null. equals, hashCode, toString and writeToParcel all accept this state.
     */
    public Project() {

    }

    public double getActualFee() {
        return actualFee;
    }

    public int getActualHour() {
        return actualHour;
    }

    public float getBiweeklyOtHr1() {
        return biweeklyOtHr1;
    }

    public float getBiweeklyOtHr2() {
        return biweeklyOtHr2;
    }

    public float getBiweeklyOtHr3() {
        return biweeklyOtHr3;
    }

    public float getBiweeklyOtRate1() {
        return biweeklyOtRate1;
    }

    public float getBiweeklyOtRate2() {
        return biweeklyOtRate2;
    }

    public float getBiweeklyOtRate3() {
        return biweeklyOtRate3;
    }

    public double getBonusRate() {
        return bonusRate;
    }

    public int getBreaks() {
        return breaks;
    }

    public double getBudgetFee() {
        return budgetFee;
    }

    public int getBudgetHour() {
        return budgetHour;
    }

    public int getBudgetType() {
        return budgetType;
    }

    /**
     * Returns the held reference itself, so changes made through it show up in this Project as
     * well; clone gives a separate copy.
     */
    public Client getClient() {
        return client;
    }

    public long getClientId() {
        return clientId;
    }

    public int getColor() {
        return color;
    }

    public float getDailyOtHr1() {
        return dailyOtHr1;
    }

    public float getDailyOtHr2() {
        return dailyOtHr2;
    }

    public float getDailyOtHr3() {
        return dailyOtHr3;
    }

    public float getDailyOtRate1() {
        return dailyOtRate1;
    }

    public float getDailyOtRate2() {
        return dailyOtRate2;
    }

    public float getDailyOtRate3() {
        return dailyOtRate3;
    }

    /**
     * description is not part of equals or hashCode, so editing it does not change equality or the
     * hash bucket of a stored Project.
     */
    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getFixedFee() {
        return fixedFee;
    }

    public double getFlatRate() {
        return flatRate;
    }

    public float getHolidayRate() {
        return holidayRate;
    }

    /**
     * The id is only one of many fields in equals; two projects with the same id but any other
     * differing setting are unequal.
     */
    public long getId() {
        return id;
    }

    public float getMonthlyOtHr1() {
        return monthlyOtHr1;
    }

    public float getMonthlyOtHr2() {
        return monthlyOtHr2;
    }

    public float getMonthlyOtHr3() {
        return monthlyOtHr3;
    }

    public float getMonthlyOtRate1() {
        return monthlyOtRate1;
    }

    public float getMonthlyOtRate2() {
        return monthlyOtRate2;
    }

    public float getMonthlyOtRate3() {
        return monthlyOtRate3;
    }

    public String getName() {
        return name;
    }

    public int getOtType() {
        return otType;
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

    public String getPremium1EndTime() {
        return premium1EndTime;
    }

    public float getPremium1Rate() {
        return premium1Rate;
    }

    public String getPremium1StartTime() {
        return premium1StartTime;
    }

    public String getPremium1Week() {
        return premium1Week;
    }

    public String getPremium2EndTime() {
        return premium2EndTime;
    }

    public float getPremium2Rate() {
        return premium2Rate;
    }

    public String getPremium2StartTime() {
        return premium2StartTime;
    }

    public String getPremium2Week() {
        return premium2Week;
    }

    public String getPremiumHourIds() {
        return premiumHourIds;
    }

    public double getPrice() {
        return price;
    }

    public short getRateType() {
        return rateType;
    }

    /**
     * recentUsed is outside equals and hashCode, so updating it on a Project stored in a HashSet
     * or HashMap does not move it to another bucket.
     */
    public long getRecentUsed() {
        return recentUsed;
    }

    public int getRoundMethodId() {
        return roundMethodId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTagIds() {
        return tagIds;
    }

    public float getWeeklyOtHr1() {
        return weeklyOtHr1;
    }

    public float getWeeklyOtHr2() {
        return weeklyOtHr2;
    }

    public float getWeeklyOtHr3() {
        return weeklyOtHr3;
    }

    public float getWeeklyOtRate1() {
        return weeklyOtRate1;
    }

    public float getWeeklyOtRate2() {
        return weeklyOtRate2;
    }

    public float getWeeklyOtRate3() {
        return weeklyOtRate3;
    }

    public String getWorkAdjustIds() {
        return workAdjustIds;
    }

    public boolean isArchive() {
        return archive;
    }

    public boolean isBudgetIncludeExpenseMileage() {
        return budgetIncludeExpenseMileage;
    }

    public boolean isBudgetMonthlyReset() {
        return budgetMonthlyReset;
    }

    /**
     * actualFee does not feed equals, hashCode or toString; only the Parcel form and clone carry
     * it.
     */
    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public void setActualHour(int actualHour) {
        this.actualHour = actualHour;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    public void setBiweeklyOtHr1(float biweeklyOtHr1) {
        this.biweeklyOtHr1 = biweeklyOtHr1;
    }

    public void setBiweeklyOtHr2(float biweeklyOtHr2) {
        this.biweeklyOtHr2 = biweeklyOtHr2;
    }

    public void setBiweeklyOtHr3(float biweeklyOtHr3) {
        this.biweeklyOtHr3 = biweeklyOtHr3;
    }

    public void setBiweeklyOtRate1(float biweeklyOtRate1) {
        this.biweeklyOtRate1 = biweeklyOtRate1;
    }

    public void setBiweeklyOtRate2(float biweeklyOtRate2) {
        this.biweeklyOtRate2 = biweeklyOtRate2;
    }

    public void setBiweeklyOtRate3(float biweeklyOtRate3) {
        this.biweeklyOtRate3 = biweeklyOtRate3;
    }

    public void setBonusRate(double bonusRate) {
        this.bonusRate = bonusRate;
    }

    public void setBreaks(int breaks) {
        this.breaks = breaks;
    }

    public void setBudgetFee(double budgetFee) {
        this.budgetFee = budgetFee;
    }

    public void setBudgetHour(int budgetHour) {
        this.budgetHour = budgetHour;
    }

    public void setBudgetIncludeExpenseMileage(boolean budgetIncludeExpenseMileage) {
        this.budgetIncludeExpenseMileage = budgetIncludeExpenseMileage;
    }

    public void setBudgetMonthlyReset(boolean budgetMonthlyReset) {
        this.budgetMonthlyReset = budgetMonthlyReset;
    }

    public void setBudgetType(int budgetType) {
        this.budgetType = budgetType;
    }

    /**
     * Only replaces the object reference; clientId keeps its old value, and equals compares both
     * fields, so they can disagree.
     */
    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Does not load or clear the client object; equals still compares client separately.
     */
    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDailyOtHr1(float dailyOtHr1) {
        this.dailyOtHr1 = dailyOtHr1;
    }

    public void setDailyOtHr2(float dailyOtHr2) {
        this.dailyOtHr2 = dailyOtHr2;
    }

    public void setDailyOtHr3(float dailyOtHr3) {
        this.dailyOtHr3 = dailyOtHr3;
    }

    public void setDailyOtRate1(float dailyOtRate1) {
        this.dailyOtRate1 = dailyOtRate1;
    }

    public void setDailyOtRate2(float dailyOtRate2) {
        this.dailyOtRate2 = dailyOtRate2;
    }

    public void setDailyOtRate3(float dailyOtRate3) {
        this.dailyOtRate3 = dailyOtRate3;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFixedFee(double fixedFee) {
        this.fixedFee = fixedFee;
    }

    public void setFlatRate(double flatRate) {
        this.flatRate = flatRate;
    }

    public void setHolidayRate(float holidayRate) {
        this.holidayRate = holidayRate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMonthlyOtHr1(float monthlyOtHr1) {
        this.monthlyOtHr1 = monthlyOtHr1;
    }

    public void setMonthlyOtHr2(float monthlyOtHr2) {
        this.monthlyOtHr2 = monthlyOtHr2;
    }

    public void setMonthlyOtHr3(float monthlyOtHr3) {
        this.monthlyOtHr3 = monthlyOtHr3;
    }

    public void setMonthlyOtRate1(float monthlyOtRate1) {
        this.monthlyOtRate1 = monthlyOtRate1;
    }

    public void setMonthlyOtRate2(float monthlyOtRate2) {
        this.monthlyOtRate2 = monthlyOtRate2;
    }

    public void setMonthlyOtRate3(float monthlyOtRate3) {
        this.monthlyOtRate3 = monthlyOtRate3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtType(int otType) {
        this.otType = otType;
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

    public void setPremium1EndTime(String premium1EndTime) {
        this.premium1EndTime = premium1EndTime;
    }

    public void setPremium1Rate(float premium1Rate) {
        this.premium1Rate = premium1Rate;
    }

    public void setPremium1StartTime(String premium1StartTime) {
        this.premium1StartTime = premium1StartTime;
    }

    public void setPremium1Week(String premium1Week) {
        this.premium1Week = premium1Week;
    }

    public void setPremium2EndTime(String premium2EndTime) {
        this.premium2EndTime = premium2EndTime;
    }

    public void setPremium2Rate(float premium2Rate) {
        this.premium2Rate = premium2Rate;
    }

    public void setPremium2StartTime(String premium2StartTime) {
        this.premium2StartTime = premium2StartTime;
    }

    public void setPremium2Week(String premium2Week) {
        this.premium2Week = premium2Week;
    }

    public void setPremiumHourIds(String premiumHourIds) {
        this.premiumHourIds = premiumHourIds;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Any short is accepted; the Parcel round trip through an int keeps the exact value.
     */
    public void setRateType(short rateType) {
        this.rateType = rateType;
    }

    /**
     * Changing this value never affects equals or hashCode.
     */
    public void setRecentUsed(long recentUsed) {
        this.recentUsed = recentUsed;
    }

    public void setRoundMethodId(int roundMethodId) {
        this.roundMethodId = roundMethodId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setWeeklyOtHr1(float weeklyOtHr1) {
        this.weeklyOtHr1 = weeklyOtHr1;
    }

    public void setWeeklyOtHr2(float weeklyOtHr2) {
        this.weeklyOtHr2 = weeklyOtHr2;
    }

    public void setWeeklyOtHr3(float weeklyOtHr3) {
        this.weeklyOtHr3 = weeklyOtHr3;
    }

    public void setWeeklyOtRate1(float weeklyOtRate1) {
        this.weeklyOtRate1 = weeklyOtRate1;
    }

    public void setWeeklyOtRate2(float weeklyOtRate2) {
        this.weeklyOtRate2 = weeklyOtRate2;
    }

    public void setWeeklyOtRate3(float weeklyOtRate3) {
        this.weeklyOtRate3 = weeklyOtRate3;
    }

    public void setWorkAdjustIds(String workAdjustIds) {
        this.workAdjustIds = workAdjustIds;
    }

    /**
     * Compares field by field and returns false at the first difference. Primitives are checked
     * first, then nullable Strings, then the client last. Floats and doubles use Float.compare and
     * Double.compare, so NaN equals NaN while 0.0f and -0.0f differ. For example, two projects
     * whose only difference is dailyOtHr1 = 0.0f against -0.0f are unequal. description,
     * actualHour, actualFee and recentUsed are not compared.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        // Same reference: equal with no field checks.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Project, which keeps the check symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Project project = (Project) o;

        // The cheap id check runs first, so projects with different ids fail at once.
        if (id != project.id) {
            return false;
        }
        // Double.compare orders by bit pattern after NaN canonicalisation, which matches the
        // doubleToLongBits values used in hashCode.
        if (Double.compare(project.price, price) != 0) {
            return false;
        }
        if (Double.compare(project.flatRate, flatRate) != 0) {
            return false;
        }
        if (Double.compare(project.bonusRate, bonusRate) != 0) {
            return false;
        }
        if (roundMethodId != project.roundMethodId) {
            return false;
        }
        if (archive != project.archive) {
            return false;
        }
        if (color != project.color) {
            return false;
        }
        if (otType != project.otType) {
            return false;
        }
        if (clientId != project.clientId) {
            return false;
        }
        if (breaks != project.breaks) {
            return false;
        }
        if (rateType != project.rateType) {
            return false;
        }
        // Float.compare here and the +0.0f test in hashCode still agree: equal floats always yield
        // equal hash parts. 0.0f and -0.0f both hash to 0 even though they are unequal, which only
        // causes a hash collision.
        if (Float.compare(project.holidayRate, holidayRate) != 0) {
            return false;
        }
        if (overTimeIdDaily != project.overTimeIdDaily) {
            return false;
        }
        if (overTimeIdWeekly != project.overTimeIdWeekly) {
            return false;
        }
        if (overTimeIdBiweekly != project.overTimeIdBiweekly) {
            return false;
        }
        if (overTimeIdMonthly != project.overTimeIdMonthly) {
            return false;
        }
        if (Float.compare(project.premium1Rate, premium1Rate) != 0) {
            return false;
        }
        if (Float.compare(project.premium2Rate, premium2Rate) != 0) {
            return false;
        }
        if (Float.compare(project.dailyOtHr1, dailyOtHr1) != 0) {
            return false;
        }
        if (Float.compare(project.dailyOtRate1, dailyOtRate1) != 0) {
            return false;
        }
        if (Float.compare(project.dailyOtHr2, dailyOtHr2) != 0) {
            return false;
        }
        if (Float.compare(project.dailyOtRate2, dailyOtRate2) != 0) {
            return false;
        }
        if (Float.compare(project.dailyOtHr3, dailyOtHr3) != 0) {
            return false;
        }
        if (Float.compare(project.dailyOtRate3, dailyOtRate3) != 0) {
            return false;
        }
        if (Float.compare(project.weeklyOtHr1, weeklyOtHr1) != 0) {
            return false;
        }
        if (Float.compare(project.weeklyOtRate1, weeklyOtRate1) != 0) {
            return false;
        }
        if (Float.compare(project.weeklyOtHr2, weeklyOtHr2) != 0) {
            return false;
        }
        if (Float.compare(project.weeklyOtRate2, weeklyOtRate2) != 0) {
            return false;
        }
        if (Float.compare(project.weeklyOtHr3, weeklyOtHr3) != 0) {
            return false;
        }
        if (Float.compare(project.weeklyOtRate3, weeklyOtRate3) != 0) {
            return false;
        }
        if (Float.compare(project.biweeklyOtHr1, biweeklyOtHr1) != 0) {
            return false;
        }
        if (Float.compare(project.biweeklyOtRate1, biweeklyOtRate1) != 0) {
            return false;
        }
        if (Float.compare(project.biweeklyOtHr2, biweeklyOtHr2) != 0) {
            return false;
        }
        if (Float.compare(project.biweeklyOtRate2, biweeklyOtRate2) != 0) {
            return false;
        }
        if (Float.compare(project.biweeklyOtHr3, biweeklyOtHr3) != 0) {
            return false;
        }
        if (Float.compare(project.biweeklyOtRate3, biweeklyOtRate3) != 0) {
            return false;
        }
        if (Float.compare(project.monthlyOtHr1, monthlyOtHr1) != 0) {
            return false;
        }
        if (Float.compare(project.monthlyOtRate1, monthlyOtRate1) != 0) {
            return false;
        }
        if (Float.compare(project.monthlyOtHr2, monthlyOtHr2) != 0) {
            return false;
        }
        if (Float.compare(project.monthlyOtRate2, monthlyOtRate2) != 0) {
            return false;
        }
        if (Float.compare(project.monthlyOtHr3, monthlyOtHr3) != 0) {
            return false;
        }
        if (Float.compare(project.monthlyOtRate3, monthlyOtRate3) != 0) {
            return false;
        }
        if (budgetType != project.budgetType) {
            return false;
        }
        if (budgetHour != project.budgetHour) {
            return false;
        }
        if (Double.compare(project.budgetFee, budgetFee) != 0) {
            return false;
        }
        if (budgetMonthlyReset != project.budgetMonthlyReset) {
            return false;
        }
        if (budgetIncludeExpenseMileage != project.budgetIncludeExpenseMileage) {
            return false;
        }
        if (Double.compare(project.fixedFee, fixedFee) != 0) {
            return false;
        }
        // A null name equals only a null name; otherwise String.equals decides. The same rule is
        // used for every String field below.
        if (name != null ? !name.equals(project.name) : project.name != null) {
            return false;
        }
        if (startTime != null ? !startTime.equals(project.startTime) : project.startTime != null) {
            return false;
        }
        if (endTime != null ? !endTime.equals(project.endTime) : project.endTime != null) {
            return false;
        }
        if (tagIds != null ? !tagIds.equals(project.tagIds) : project.tagIds != null) {
            return false;
        }
        if (premiumHourIds != null ? !premiumHourIds.equals(project.premiumHourIds) : project.premiumHourIds != null) {
            return false;
        }
        if (workAdjustIds != null ? !workAdjustIds.equals(project.workAdjustIds) : project.workAdjustIds != null) {
            return false;
        }
        if (premium1StartTime != null ? !premium1StartTime.equals(project.premium1StartTime)
                : project.premium1StartTime != null) {
            return false;
        }
        if (premium1EndTime != null ? !premium1EndTime.equals(project.premium1EndTime)
                : project.premium1EndTime != null) {
            return false;
        }
        if (premium1Week != null ? !premium1Week.equals(project.premium1Week) : project.premium1Week != null) {
            return false;
        }
        if (premium2StartTime != null ? !premium2StartTime.equals(project.premium2StartTime)
                : project.premium2StartTime != null) {
            return false;
        }
        if (premium2EndTime != null ? !premium2EndTime.equals(project.premium2EndTime)
                : project.premium2EndTime != null) {
            return false;
        }
        if (premium2Week != null ? !premium2Week.equals(project.premium2Week) : project.premium2Week != null) {
            return false;
        }
        // The client is compared last through Client.equals, and a null client matches only a null
        // client.
        result = client != null ? client.equals(project.client) : project.client == null;
        return result;

    }

    /**
     * Builds the hash with the usual 31-multiplier chain over exactly the fields that equals
     * compares, so equal projects get equal hashes. Example start: id = 5 gives 5, then a null
     * name gives 31 * 5 + 0 = 155. Later steps keep folding in each field in this fixed order, and
     * int overflow just wraps around.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half. For
        // example, an id of 0x100000002 gives 2 ^ 1 = 3.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        long temp;
        // temp is reused for each double; doubleToLongBits gives the raw bits, which are folded
        // the same way as the long fields.
        temp = Double.doubleToLongBits(price);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(flatRate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(bonusRate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + roundMethodId;
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        // Booleans add 1 or 0.
        result = 31 * result + (archive ? 1 : 0);
        result = 31 * result + color;
        result = 31 * result + otType;
        result = 31 * result + (int) (clientId ^ (clientId >>> 32));
        result = 31 * result + breaks;
        result = 31 * result + (int) rateType;
        // For floats, +0.0f and -0.0f both satisfy == 0, so both add 0; other values add their bit
        // pattern. For example, 1.5f adds 0x3FC00000, which is 1069547520. NaN is not equal to 0,
        // so it adds the canonical NaN bits.
        result = 31 * result + (holidayRate != +0.0f ? Float.floatToIntBits(holidayRate) : 0);
        result = 31 * result + (tagIds != null ? tagIds.hashCode() : 0);
        result = 31 * result + (int) (overTimeIdDaily ^ (overTimeIdDaily >>> 32));
        result = 31 * result + (int) (overTimeIdWeekly ^ (overTimeIdWeekly >>> 32));
        result = 31 * result + (int) (overTimeIdBiweekly ^ (overTimeIdBiweekly >>> 32));
        result = 31 * result + (int) (overTimeIdMonthly ^ (overTimeIdMonthly >>> 32));
        result = 31 * result + (premiumHourIds != null ? premiumHourIds.hashCode() : 0);
        result = 31 * result + (workAdjustIds != null ? workAdjustIds.hashCode() : 0);
        result = 31 * result + (premium1Rate != +0.0f ? Float.floatToIntBits(premium1Rate) : 0);
        result = 31 * result + (premium1StartTime != null ? premium1StartTime.hashCode() : 0);
        result = 31 * result + (premium1EndTime != null ? premium1EndTime.hashCode() : 0);
        result = 31 * result + (premium1Week != null ? premium1Week.hashCode() : 0);
        result = 31 * result + (premium2Rate != +0.0f ? Float.floatToIntBits(premium2Rate) : 0);
        result = 31 * result + (premium2StartTime != null ? premium2StartTime.hashCode() : 0);
        result = 31 * result + (premium2EndTime != null ? premium2EndTime.hashCode() : 0);
        result = 31 * result + (premium2Week != null ? premium2Week.hashCode() : 0);
        result = 31 * result + (dailyOtHr1 != +0.0f ? Float.floatToIntBits(dailyOtHr1) : 0);
        result = 31 * result + (dailyOtRate1 != +0.0f ? Float.floatToIntBits(dailyOtRate1) : 0);
        result = 31 * result + (dailyOtHr2 != +0.0f ? Float.floatToIntBits(dailyOtHr2) : 0);
        result = 31 * result + (dailyOtRate2 != +0.0f ? Float.floatToIntBits(dailyOtRate2) : 0);
        result = 31 * result + (dailyOtHr3 != +0.0f ? Float.floatToIntBits(dailyOtHr3) : 0);
        result = 31 * result + (dailyOtRate3 != +0.0f ? Float.floatToIntBits(dailyOtRate3) : 0);
        result = 31 * result + (weeklyOtHr1 != +0.0f ? Float.floatToIntBits(weeklyOtHr1) : 0);
        result = 31 * result + (weeklyOtRate1 != +0.0f ? Float.floatToIntBits(weeklyOtRate1) : 0);
        result = 31 * result + (weeklyOtHr2 != +0.0f ? Float.floatToIntBits(weeklyOtHr2) : 0);
        result = 31 * result + (weeklyOtRate2 != +0.0f ? Float.floatToIntBits(weeklyOtRate2) : 0);
        result = 31 * result + (weeklyOtHr3 != +0.0f ? Float.floatToIntBits(weeklyOtHr3) : 0);
        result = 31 * result + (weeklyOtRate3 != +0.0f ? Float.floatToIntBits(weeklyOtRate3) : 0);
        result = 31 * result + (biweeklyOtHr1 != +0.0f ? Float.floatToIntBits(biweeklyOtHr1) : 0);
        result = 31 * result + (biweeklyOtRate1 != +0.0f ? Float.floatToIntBits(biweeklyOtRate1) : 0);
        result = 31 * result + (biweeklyOtHr2 != +0.0f ? Float.floatToIntBits(biweeklyOtHr2) : 0);
        result = 31 * result + (biweeklyOtRate2 != +0.0f ? Float.floatToIntBits(biweeklyOtRate2) : 0);
        result = 31 * result + (biweeklyOtHr3 != +0.0f ? Float.floatToIntBits(biweeklyOtHr3) : 0);
        result = 31 * result + (biweeklyOtRate3 != +0.0f ? Float.floatToIntBits(biweeklyOtRate3) : 0);
        result = 31 * result + (monthlyOtHr1 != +0.0f ? Float.floatToIntBits(monthlyOtHr1) : 0);
        result = 31 * result + (monthlyOtRate1 != +0.0f ? Float.floatToIntBits(monthlyOtRate1) : 0);
        result = 31 * result + (monthlyOtHr2 != +0.0f ? Float.floatToIntBits(monthlyOtHr2) : 0);
        result = 31 * result + (monthlyOtRate2 != +0.0f ? Float.floatToIntBits(monthlyOtRate2) : 0);
        result = 31 * result + (monthlyOtHr3 != +0.0f ? Float.floatToIntBits(monthlyOtHr3) : 0);
        result = 31 * result + (monthlyOtRate3 != +0.0f ? Float.floatToIntBits(monthlyOtRate3) : 0);
        result = 31 * result + budgetType;
        result = 31 * result + budgetHour;
        temp = Double.doubleToLongBits(budgetFee);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (budgetMonthlyReset ? 1 : 0);
        result = 31 * result + (budgetIncludeExpenseMileage ? 1 : 0);
        temp = Double.doubleToLongBits(fixedFee);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // A null client adds 0, and a present one adds Client.hashCode, which stays consistent
        // with the client check in equals.
        result = 31 * result + (client != null ? client.hashCode() : 0);
        return result;
    }

    /**
     * Lists almost every field for logging, including description, recentUsed and the client's own
     * toString. actualHour and actualFee are not printed. Null Strings appear as the text null
     * inside the quotes, for example name='null'.
     */
    @Override
    public String toString() {
        return "Project{"
                +
                "id=" + id
                +
                ", name='" + name + '\''
                +
                ", description='" + description + '\''
                +
                ", price=" + price
                +
                ", flatRate=" + flatRate
                +
                ", bonusRate=" + bonusRate
                +
                ", roundMethodId=" + roundMethodId
                +
                ", startTime='" + startTime + '\''
                +
                ", endTime='" + endTime + '\''
                +
                ", archive=" + archive
                +
                ", color=" + color
                +
                ", otType=" + otType
                +
                ", clientId=" + clientId
                +
                ", breaks=" + breaks
                +
                ", rateType=" + rateType
                +
                ", holidayRate=" + holidayRate
                +
                ", tagIds='" + tagIds + '\''
                +
                ", overTimeIdDaily=" + overTimeIdDaily
                +
                ", overTimeIdWeekly=" + overTimeIdWeekly
                +
                ", overTimeIdBiweekly=" + overTimeIdBiweekly
                +
                ", overTimeIdMonthly=" + overTimeIdMonthly
                +
                ", premiumHourIds='" + premiumHourIds + '\''
                +
                ", workAdjustIds='" + workAdjustIds + '\''
                +
                ", premium1Rate=" + premium1Rate
                +
                ", premium1StartTime='" + premium1StartTime + '\''
                +
                ", premium1EndTime='" + premium1EndTime + '\''
                +
                ", premium1Week='" + premium1Week + '\''
                +
                ", premium2Rate=" + premium2Rate
                +
                ", premium2StartTime='" + premium2StartTime + '\''
                +
                ", premium2EndTime='" + premium2EndTime + '\''
                +
                ", premium2Week='" + premium2Week + '\''
                +
                ", dailyOtHr1=" + dailyOtHr1
                +
                ", dailyOtRate1=" + dailyOtRate1
                +
                ", dailyOtHr2=" + dailyOtHr2
                +
                ", dailyOtRate2=" + dailyOtRate2
                +
                ", dailyOtHr3=" + dailyOtHr3
                +
                ", dailyOtRate3=" + dailyOtRate3
                +
                ", weeklyOtHr1=" + weeklyOtHr1
                +
                ", weeklyOtRate1=" + weeklyOtRate1
                +
                ", weeklyOtHr2=" + weeklyOtHr2
                +
                ", weeklyOtRate2=" + weeklyOtRate2
                +
                ", weeklyOtHr3=" + weeklyOtHr3
                +
                ", weeklyOtRate3=" + weeklyOtRate3
                +
                ", biweeklyOtHr1=" + biweeklyOtHr1
                +
                ", biweeklyOtRate1=" + biweeklyOtRate1
                +
                ", biweeklyOtHr2=" + biweeklyOtHr2
                +
                ", biweeklyOtRate2=" + biweeklyOtRate2
                +
                ", biweeklyOtHr3=" + biweeklyOtHr3
                +
                ", biweeklyOtRate3=" + biweeklyOtRate3
                +
                ", monthlyOtHr1=" + monthlyOtHr1
                +
                ", monthlyOtRate1=" + monthlyOtRate1
                +
                ", monthlyOtHr2=" + monthlyOtHr2
                +
                ", monthlyOtRate2=" + monthlyOtRate2
                +
                ", monthlyOtHr3=" + monthlyOtHr3
                +
                ", monthlyOtRate3=" + monthlyOtRate3
                +
                ", budgetType=" + budgetType
                +
                ", budgetHour=" + budgetHour
                +
                ", budgetFee=" + budgetFee
                +
                ", budgetMonthlyReset=" + budgetMonthlyReset
                +
                ", budgetIncludeExpenseMileage=" + budgetIncludeExpenseMileage
                +
                ", fixedFee=" + fixedFee
                +
                ", recentUsed=" + recentUsed
                +
                ", client=" + client
                +
                '}';
    }

    /**
     * Reports no special contents, so no file-descriptor flag is set for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including the ones equals ignores, in a fixed order. The Parcel
     * constructor reads back in exactly this order with matching types, so adding, removing or
     * reordering a write here needs the same change there, or every later field will be read from
     * the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeDouble(this.price);
        dest.writeDouble(this.flatRate);
        dest.writeDouble(this.bonusRate);
        dest.writeInt(this.roundMethodId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        // Booleans go out as single bytes; the reader turns any non-zero byte back into true.
        dest.writeByte(this.archive ? (byte) 1 : (byte) 0);
        dest.writeInt(this.color);
        dest.writeInt(this.otType);
        dest.writeLong(this.clientId);
        dest.writeInt(this.breaks);
        // The short is widened to an int; the constructor casts it back with (short).
        dest.writeInt(this.rateType);
        dest.writeFloat(this.holidayRate);
        dest.writeString(this.tagIds);
        dest.writeLong(this.overTimeIdDaily);
        dest.writeLong(this.overTimeIdWeekly);
        dest.writeLong(this.overTimeIdBiweekly);
        dest.writeLong(this.overTimeIdMonthly);
        dest.writeString(this.premiumHourIds);
        dest.writeString(this.workAdjustIds);
        dest.writeFloat(this.premium1Rate);
        dest.writeString(this.premium1StartTime);
        dest.writeString(this.premium1EndTime);
        dest.writeString(this.premium1Week);
        dest.writeFloat(this.premium2Rate);
        dest.writeString(this.premium2StartTime);
        dest.writeString(this.premium2EndTime);
        dest.writeString(this.premium2Week);
        dest.writeFloat(this.dailyOtHr1);
        dest.writeFloat(this.dailyOtRate1);
        dest.writeFloat(this.dailyOtHr2);
        dest.writeFloat(this.dailyOtRate2);
        dest.writeFloat(this.dailyOtHr3);
        dest.writeFloat(this.dailyOtRate3);
        dest.writeFloat(this.weeklyOtHr1);
        dest.writeFloat(this.weeklyOtRate1);
        dest.writeFloat(this.weeklyOtHr2);
        dest.writeFloat(this.weeklyOtRate2);
        dest.writeFloat(this.weeklyOtHr3);
        dest.writeFloat(this.weeklyOtRate3);
        dest.writeFloat(this.biweeklyOtHr1);
        dest.writeFloat(this.biweeklyOtRate1);
        dest.writeFloat(this.biweeklyOtHr2);
        dest.writeFloat(this.biweeklyOtRate2);
        dest.writeFloat(this.biweeklyOtHr3);
        dest.writeFloat(this.biweeklyOtRate3);
        dest.writeFloat(this.monthlyOtHr1);
        dest.writeFloat(this.monthlyOtRate1);
        dest.writeFloat(this.monthlyOtHr2);
        dest.writeFloat(this.monthlyOtRate2);
        dest.writeFloat(this.monthlyOtHr3);
        dest.writeFloat(this.monthlyOtRate3);
        dest.writeInt(this.budgetType);
        dest.writeInt(this.budgetHour);
        dest.writeDouble(this.budgetFee);
        dest.writeByte(this.budgetMonthlyReset ? (byte) 1 : (byte) 0);
        dest.writeByte(this.budgetIncludeExpenseMileage ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.fixedFee);
        // actualHour, actualFee and recentUsed travel in the Parcel even though equals ignores
        // them, so clone keeps them.
        dest.writeInt(this.actualHour);
        dest.writeDouble(this.actualFee);
        dest.writeLong(this.recentUsed);
        // The client is written with its class name followed by its own Parcelable data; a null
        // client is written as a null marker and read back as null.
        dest.writeParcelable(this.client, flags);
    }

    /**
     * Restores a Project from a Parcel produced by writeToParcel. Each read must match the type
     * and position of the matching write, and it is reached through CREATOR.
     */
    protected Project(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.price = in.readDouble();
        this.flatRate = in.readDouble();
        this.bonusRate = in.readDouble();
        this.roundMethodId = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        // Any non-zero byte becomes true, matching the 1/0 bytes written for archive.
        this.archive = in.readByte() != 0;
        this.color = in.readInt();
        this.otType = in.readInt();
        this.clientId = in.readLong();
        this.breaks = in.readInt();
        // The int written for rateType is narrowed back to short; values written from a short are
        // always within range.
        this.rateType = (short) in.readInt();
        this.holidayRate = in.readFloat();
        this.tagIds = in.readString();
        this.overTimeIdDaily = in.readLong();
        this.overTimeIdWeekly = in.readLong();
        this.overTimeIdBiweekly = in.readLong();
        this.overTimeIdMonthly = in.readLong();
        this.premiumHourIds = in.readString();
        this.workAdjustIds = in.readString();
        this.premium1Rate = in.readFloat();
        this.premium1StartTime = in.readString();
        this.premium1EndTime = in.readString();
        this.premium1Week = in.readString();
        this.premium2Rate = in.readFloat();
        this.premium2StartTime = in.readString();
        this.premium2EndTime = in.readString();
        this.premium2Week = in.readString();
        this.dailyOtHr1 = in.readFloat();
        this.dailyOtRate1 = in.readFloat();
        this.dailyOtHr2 = in.readFloat();
        this.dailyOtRate2 = in.readFloat();
        this.dailyOtHr3 = in.readFloat();
        this.dailyOtRate3 = in.readFloat();
        this.weeklyOtHr1 = in.readFloat();
        this.weeklyOtRate1 = in.readFloat();
        this.weeklyOtHr2 = in.readFloat();
        this.weeklyOtRate2 = in.readFloat();
        this.weeklyOtHr3 = in.readFloat();
        this.weeklyOtRate3 = in.readFloat();
        this.biweeklyOtHr1 = in.readFloat();
        this.biweeklyOtRate1 = in.readFloat();
        this.biweeklyOtHr2 = in.readFloat();
        this.biweeklyOtRate2 = in.readFloat();
        this.biweeklyOtHr3 = in.readFloat();
        this.biweeklyOtRate3 = in.readFloat();
        this.monthlyOtHr1 = in.readFloat();
        this.monthlyOtRate1 = in.readFloat();
        this.monthlyOtHr2 = in.readFloat();
        this.monthlyOtRate2 = in.readFloat();
        this.monthlyOtHr3 = in.readFloat();
        this.monthlyOtRate3 = in.readFloat();
        this.budgetType = in.readInt();
        this.budgetHour = in.readInt();
        this.budgetFee = in.readDouble();
        this.budgetMonthlyReset = in.readByte() != 0;
        this.budgetIncludeExpenseMileage = in.readByte() != 0;
        this.fixedFee = in.readDouble();
        this.actualHour = in.readInt();
        this.actualFee = in.readDouble();
        this.recentUsed = in.readLong();
        // Client's class loader is used to resolve the class name stored by writeParcelable, so
        // the Client can be rebuilt through its own CREATOR.
        this.client = in.readParcelable(Client.class.getClassLoader());
    }

    /**
     * The platform finds this static field by name to rebuild a Project from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<Project> CREATOR = new Parcelable.Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel source) {
            return new Project(source);
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };

    /**
     * clone method also copies the Client.
     *
     * @return The clone instance from this instance.
     */
    @Override
    public Project clone() {
        // Copies the object by serializing it and reading it back, so the copy goes through the
        // same field list as writeToParcel. Parcel.obtain takes a Parcel from the platform pool,
        // which is returned below.
        Parcel parcel = Parcel.obtain();
        // writeValue adds a type tag and class name before the fields, which readValue needs to
        // choose the Parcelable path and find CREATOR.
        parcel.writeValue(this);
        // Rewinds to the start; without this the read would begin at the end of the written data.
        parcel.setDataPosition(0);
        // readValue looks up Project.CREATOR and calls the Parcel constructor, so every field,
        // including the nested client, comes back as new objects rather than shared references.
        Project p = (Project) parcel.readValue(Project.class.getClassLoader());
        // Returns the Parcel to the pool once the read is done; the new Project keeps no reference
        // to it, so recycling here is fine.
        parcel.recycle();
        return p;
    }
}
