package com.dormevo.time.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dormevo.time.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Export settings of the export screen: file type, grouping, report type, period, the time columns
 * (which are shown and in what order, ids from the exportDataValue resource) and the other report
 * parts (break, expense and mileage records and the summary figures), each shown or not.
 */
public class ExportSetting {

    public static final int EXPORT_TIME_IN_OUT = 0;
    public static final int EXPORT_BREAK = 1;
    public static final int EXPORT_OVER_TIME = 2;
    public static final int EXPORT_RATE = 3;
    public static final int EXPORT_WORK = 4;
    public static final int EXPORT_AMOUNT = 5;
    public static final int EXPORT_STATUS = 6;
    public static final int EXPORT_TAG = 7;
    public static final int EXPORT_CLIENT = 8;
    public static final int EXPORT_PROJECT = 9;
    public static final int EXPORT_DESCRIPTION = 10;
    public static final int EXPORT_EXPENSE_RECORD = 11;
    public static final int EXPORT_MILEAGE_RECORD = 12;
    public static final int EXPORT_WORK_ADJUST = 13;
    public static final int EXPORT_REMARK = 14;
    public static final int EXPORT_BREAK_RECORD = 15;
    public static final int EXPORT_LOCATION = 16;
    public static final int EXPORT_BILLING = 17;

    /** Ids of the other report parts in getExportOtherMap. */
    public static final int OTHER_BREAK_RECORD = 0;
    public static final int OTHER_EXPENSE_RECORD = 1;
    public static final int OTHER_MILEAGE_RECORD = 2;
    public static final int OTHER_NON_BILLABLE_HOUR = 3;
    public static final int OTHER_AVG_DAILY_HOUR = 4;
    public static final int OTHER_DAY_WORK = 5;
    public static final int OTHER_UTILIZATION_RATE = 6;

    private GROUP_BY groupByFirst = GROUP_BY.NONE;
    private ADDITIONAL_GROUP_BY groupBySecond = ADDITIONAL_GROUP_BY.NONE;
    private REPORT_TYPE reportType = REPORT_TYPE.DETAIL;
    private int periodType;
    /**
     * Export file format
     */
    private int fileType;
    /**
     * All time column values
     */
    private final String[] exportTimeValue;
    /**
     * Shown flags of the time columns, in exportTimeValue order
     */
    private List<Boolean> exportTimeSortShow;
    /**
     * Time column ids in display order
     */
    private List<Integer> exportTimeSortId;

    private Map<Integer, ExportData> exportTimeMap;

    private final Map<Integer, ExportData> exportOtherMap;

    /**
     * Reads stored preferences and string resources once, so later preference changes are not seen
     * by this instance.
     */
    public ExportSetting(Context context) {
        // The time columns are read, padded and keyed the way TimeExport reads them.
        TimeExport columns = new TimeExport(context);
        fileType = columns.getFileType();

        Resources res = context.getResources();
        exportTimeValue = res.getStringArray(R.array.exportDataValue);
        exportTimeSortShow = columns.getExportDataShow();
        exportTimeSortId = columns.getExportDataSort();
        exportTimeMap = columns.getExportDataMap();

        // The other parts keep their own flags, with the defaults the export screen uses.
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        exportOtherMap = new HashMap<>();
        putOther(OTHER_BREAK_RECORD, res.getString(R.string.exportOtherBreakRecord), prefs.getBoolean("prefExportShowBreakRecord", true));
        putOther(OTHER_EXPENSE_RECORD, res.getString(R.string.exportOtherExpenseRecord), prefs.getBoolean("prefExportShowExpenseRecord", true));
        putOther(OTHER_MILEAGE_RECORD, res.getString(R.string.exportOtherMileageRecord), prefs.getBoolean("prefExportShowMileageRecord", true));
        putOther(OTHER_NON_BILLABLE_HOUR, res.getString(R.string.exportOtherNonBillableHour), prefs.getBoolean("prefExportShowNonBillableHour", false));
        putOther(OTHER_AVG_DAILY_HOUR, res.getString(R.string.exportOtherAvgDailyHour), prefs.getBoolean("prefExportShowAvgDailyHour", false));
        putOther(OTHER_DAY_WORK, res.getString(R.string.exportOtherDayWork), prefs.getBoolean("prefExportShowDayWork", false));
        putOther(OTHER_UTILIZATION_RATE, res.getString(R.string.exportOtherUtilizationRate), prefs.getBoolean("prefExportShowUtilizationRate", false));
    }

    private void putOther(int id, String name, boolean show) {
        ExportData data = new ExportData();
        data.setId(id);
        data.setName(name);
        data.setShow(show);
        exportOtherMap.put(id, data);
    }

    public GROUP_BY getGroupByFirst() {
        return groupByFirst;
    }

    public void setGroupByFirst(GROUP_BY groupByFirst) {
        this.groupByFirst = groupByFirst;
    }

    public ADDITIONAL_GROUP_BY getGroupBySecond() {
        return groupBySecond;
    }

    public void setGroupBySecond(ADDITIONAL_GROUP_BY groupBySecond) {
        this.groupBySecond = groupBySecond;
    }

    public REPORT_TYPE getReportType() {
        return reportType;
    }

    public void setReportType(REPORT_TYPE reportType) {
        this.reportType = reportType;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    /**
     * Get export file type.
     */
    public int getFileType() {
        return fileType;
    }

    /**
     * Set export file type.
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Time columns keyed by EXPORT_* id. EXPORT_LOCATION is absent when location is unavailable.
     */
    public Map<Integer, ExportData> getExportTimeMap() {
        return exportTimeMap;
    }

    public void setExportTimeMap(Map<Integer, ExportData> exportTimeMap) {
        this.exportTimeMap = exportTimeMap;
    }

    /**
     * Other report parts keyed by OTHER_* id.
     */
    public Map<Integer, ExportData> getExportOtherMap() {
        return exportOtherMap;
    }

    /**
     * Get all time column values.
     */
    public String[] getExportTimeValue() {
        return exportTimeValue;
    }

    /**
     * Shown flags of the time columns, in exportTimeValue order.
     */
    public List<Boolean> getExportTimeSortShow() {
        return exportTimeSortShow;
    }

    public void setExportTimeSortShow(List<Boolean> exportTimeSortShow) {
        this.exportTimeSortShow = exportTimeSortShow;
    }

    /**
     * Time column ids in display order.
     */
    public List<Integer> getExportTimeSortId() {
        return exportTimeSortId;
    }

    public void setExportTimeSortId(List<Integer> exportTimeSortId) {
        this.exportTimeSortId = exportTimeSortId;
    }

    /**
     * First-level group by
     */
    public enum GROUP_BY {
        NONE,
        DATE,
        WEEK,
        STATUS,
        TAG,
        PROJECT,
        CLIENT
    }


    /**
     * Second-level (additional) group by
     */
    public enum ADDITIONAL_GROUP_BY {
        NONE,
        DATE,
        WEEK,
        STATUS,
        TAG,
        PROJECT,
        CLIENT
    }

    /**
     * define report type
     */
    public enum REPORT_TYPE {
        SUMMARY,//summary the data 
        DETAIL//show all data , no summary data
    }

}
