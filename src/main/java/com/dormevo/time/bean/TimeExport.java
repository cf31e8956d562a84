/*
 * Holds the settings for one time-report export: two grouping levels, summary or detail mode,
 * period, file format, and which data columns appear and in what order. The constructor reads the
 * file format and the saved column show flags and order from AppPreferenceUtil, pads both lists to
 * the length of the exportDataValue resource array, then builds a map from column id to
 * ExportData. The isShow methods read that map, so they rely on the constructor having put in the
 * id they ask for. Getters return the live lists and map rather than copies.
 */
package com.dormevo.time.bean;

import android.content.Context;
import android.content.res.Resources;

import com.dormevo.time.R;

import i1.AppPreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeExport {

    /**
     * Column ids. The constructor parses each exportDataValue entry as an integer and uses it as a
     * map key, so these constants must match values in that resource array.
     */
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


    private GROUP_BY groupByFirst = GROUP_BY.NONE;
    private ADDITIONAL_GROUP_BY groupBySecond = ADDITIONAL_GROUP_BY.NONE;
    private REPORT_TYPE reportType = REPORT_TYPE.DETAIL;
    private int periodType;
    /**
     * Export file format
     */
    private int fileType;
    /**
     * All data value
     */
    private final String[] exportDataValue;
    /**
     * All data name
     */
    private final String[] exportDataName;
    /**
     * All export data show flags, true is show, otherwise not show
     */
    private List<Boolean> exportDataShow;

    /**
     * All export data sort, latest sort
     */
    private List<Integer> exportDataSort;

    /**
     * Keyed by column id, not by array position. The location entry is only added when location is
     * available, so a lookup of EXPORT_LOCATION can return null.
     */
    private Map<Integer, ExportData> exportDataMap;

    private final AppPreferenceUtil appPreferenceUtil;

    public TimeExport(Context context) {

        appPreferenceUtil = new AppPreferenceUtil(context);
        fileType = appPreferenceUtil.getFileType();

        Resources res = context.getResources();
        exportDataName = res.getStringArray(R.array.exportDataName);
        exportDataValue = res.getStringArray(R.array.exportDataValue);
        exportDataShow = appPreferenceUtil.getExportDataShow();
        exportDataSort = appPreferenceUtil.getExportDataSort();

        // Saved flags may be fewer than the resource values. With 15 saved flags and 18 values,
        // indices 15 to 17 are added as true, so new columns start out shown. A longer saved list
        // is left as is.
        for (int i = exportDataShow.size(); i < exportDataValue.length; i++) {
            exportDataShow.add(true);
        }
        // Missing order slots take the resource value at the same index. With 16 saved entries and
        // 18 values, the values at indices 16 and 17 are appended. Integer.parseInt throws
        // NumberFormatException on a non-numeric entry.
        for (int i = exportDataSort.size(); i < exportDataValue.length; i++) {
            int value = Integer.parseInt(exportDataValue[i]);
            exportDataSort.add(value);
        }

        exportDataMap = new HashMap<>();
        // The name and show flag are read by position i, while the key is the parsed value.
        // exportDataName and the padded exportDataShow must therefore be at least as long as
        // exportDataValue.
        for (int i = 0; i < exportDataValue.length; i++) {
            int value = Integer.parseInt(exportDataValue[i]);
            // When location is unavailable, the location column is left out of the map entirely
            // rather than stored as hidden.
            if (value == EXPORT_LOCATION) {
                if (appPreferenceUtil.isLocationAvailable()) {
                    ExportData data = new ExportData();
                    data.setId(value);
                    String locationName;

                    // The preference chooses between the checkUnknownAddress string and the name
                    // from the resource array.
                    if (appPreferenceUtil.isUseDefaultLocationName()) {
                        locationName = res.getString(R.string.checkUnknownAddress);
                    } else {
                        locationName = exportDataName[i];
                    }
                    data.setName(locationName);
                    data.setShow(exportDataShow.get(i));
                    exportDataMap.put(value, data);
                }
            } else {
                ExportData data = new ExportData();
                data.setId(value);
                data.setName(exportDataName[i]);
                data.setShow(exportDataShow.get(i));
                exportDataMap.put(value, data);
            }

        }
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

    /**
     * Get export data default sort
     */
    public List<Integer> getExportDataDefaultSort() {
        // Read fresh from preferences on each call and not from this object's lists, so the fields
        // here stay unchanged until a setter is called.
        return appPreferenceUtil.getDefaultExportDataSort();
    }

    /**
     * Get export data default show
     */
    public List<Boolean> getExportDataDefaultShow() {
        return appPreferenceUtil.getDefaultExportDataShow();
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public Map<Integer, ExportData> getExportDataMap() {
        return exportDataMap;
    }

    /**
     * A replacement map must hold every id that the isShow methods look up.
     */
    public void setExportDataMap(Map<Integer, ExportData> exportDataMap) {
        this.exportDataMap = exportDataMap;
    }

    /**
     * If the map has no entry for the id, get returns null and the isShow call throws
     * NullPointerException.
     */
    public boolean isShowTimeInOut() {
        return exportDataMap.get(EXPORT_TIME_IN_OUT).isShow();
    }

    public boolean isShowBreak() {
        return exportDataMap.get(EXPORT_BREAK).isShow();
    }

    public boolean isShowOvertime() {
        return exportDataMap.get(EXPORT_OVER_TIME).isShow();
    }

    public boolean isShowRate() {
        return exportDataMap.get(EXPORT_RATE).isShow();
    }

    public boolean isShowWork() {
        return exportDataMap.get(EXPORT_WORK).isShow();
    }

    public boolean isShowAmount() {
        return exportDataMap.get(EXPORT_AMOUNT).isShow();
    }

    public boolean isShowClient() {
        return exportDataMap.get(EXPORT_CLIENT).isShow();
    }

    public boolean isShowProject() {
        return exportDataMap.get(EXPORT_PROJECT).isShow();
    }

    public boolean isShowExpenseRecord() {
        return exportDataMap.get(EXPORT_EXPENSE_RECORD).isShow();
    }

    public boolean isShowMileageRecord() {
        return exportDataMap.get(EXPORT_MILEAGE_RECORD).isShow();
    }

    public boolean isShowBreakRecord() {
        return exportDataMap.get(EXPORT_BREAK_RECORD).isShow();
    }

    /**
     * Reads the EXPORT_REMARK entry.
     */
    public boolean isShowNote() {
        return exportDataMap.get(EXPORT_REMARK).isShow();
    }

    public boolean isShowBilling() {
        return exportDataMap.get(EXPORT_BILLING).isShow();
    }

    /**
     * Get all export data value.
     */
    public String[] getExportDataValue() {
        return exportDataValue;
    }

    /**
     * Get all export data show.
     */
    public List<Boolean> getExportDataShow() {
        return exportDataShow;
    }

    /**
     * Only the list field is replaced. The show flags already stored in exportDataMap are not
     * updated, so the isShow methods still return the old values.
     */
    public void setExportDataShow(List<Boolean> exportDataShow) {
        this.exportDataShow = exportDataShow;
    }

    /**
     * Get all export data sort.
     */
    public List<Integer> getExportDataSort() {
        return exportDataSort;
    }

    public void setExportDataSort(List<Integer> exportDataSort) {
        this.exportDataSort = exportDataSort;
    }

    /**
     * Get export file type.
     */
    public int getFileType() {
        // Starts as the value read from preferences. setFileType changes only this object and does
        // not write back to preferences.
        return fileType;
    }

    /**
     * Set export file type.
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * First-level group by
     */
    public enum GROUP_BY {
        /**
         * Both grouping levels use the same constant names and both default to NONE in the fields
         * above.
         */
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
        /**
         * Fields default to DETAIL.
         */
        SUMMARY,//summary the data 
        DETAIL//show all data , no summary data
    }

}
