/*
 * Mutable holder of figures for a calendar entry: hours, overtime, break time, amounts, a record
 * count, a status code, a day flag and a list of project colours. Every field is reached only
 * through plain getters and setters, with no checks or derived values.
 */
package com.dormevo.time.bean;

import java.util.List;

/**
 * Nothing here keeps totalHour tied to workHour and overTime, or totalAmount tied to paidAmount,
 * so whoever fills an instance must set each figure.
 */
public class CalendarInfo {

    private int workHour;
    private int overTime;
    private int totalHour;
    private double amount;
    private int timeStatus;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show through
     * getProjectColorList; it is null until set.
     */
    private List<Integer> projectColorList;
    private int breakTime;
    private double totalAmount;
    private double paidAmount;
    private int recordNum;
    private boolean day;

    public double getAmount() {
        return amount;
    }

    public int getOverTime() {
        return overTime;
    }

    public List<Integer> getProjectColorList() {
        return projectColorList;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public int getTotalHour() {
        return totalHour;
    }

    public int getWorkHour() {
        return workHour;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public void setProjectColorList(List<Integer> projectColorList) {
        this.projectColorList = projectColorList;
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }

    public void setTotalHour(int totalHour) {
        this.totalHour = totalHour;
    }

    public void setWorkHour(int workHour) {
        this.workHour = workHour;
    }

    public int getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(int breakTime) {
        this.breakTime = breakTime;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getRecordNum() {
        return recordNum;
    }

    public void setRecordNum(int recordNum) {
        this.recordNum = recordNum;
    }

    public boolean isDay() {
        return day;
    }

    public void setDay(boolean day) {
        this.day = day;
    }

    @Override
    public String toString() {
        // Only the first six fields appear; break time, the two extra amounts, the record count
        // and the day flag are left out.
        return "CalendarInfo{" + "workHour=" + workHour + ", overTime=" + overTime + ", totalHour=" + totalHour
                + ", amount=" + amount + ", timeStatus=" + timeStatus + ", projectColorList=" + projectColorList + '}';
    }
}
