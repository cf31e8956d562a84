/*
 * Builds the cell rows and header rows of a report export from time entries, breaks, expenses and
 * mileage records, and groups or totals those records by up to two chosen keys. The constructor
 * snapshots display settings, status labels, tags and work adjusts into fields that the other
 * methods read alongside the TimeExport options. firstGroupKey and secondGroupKey compute a
 * record's keys. The groupXByFirst methods nest records into ordered two-level maps, and the
 * mergeX methods sum them into a flat map keyed by the first key and by "first,second". The format
 * and title methods turn keys and grouping choices into display text.
 */
package app.export;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.ExportData;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.bean.TimeExport;
import com.dormevo.time.bean.WorkAdjust;

import app.currency.CurrencyFormatter;
import app.dao.WorkAdjustTask;
import app.date.DateUtils;
import app.format.ColorPalette;
import app.format.DateFormatUtils;
import app.format.PeriodHelper;
import app.format.NumberFormatUtils;
import app.tag.TagChipsHelper;
import app.util.ArrayUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The file type, the column order and the column map are read from the options once, in the
 * constructor. Flags such as isShowProject, isShowNote and the two grouping choices are read from
 * options again on each call, so those follow the options object as it is at call time.
 */
public class ReportExport {

    // fileType 1 writes coloured HTML cells, 2 raw values, 3 summary/detail text columns
    public final int fileType;
    /**
     * statusNames and statusValues come from two resource arrays and are used as a pair.
     * ArrayUtils.getNameByValue finds a stored status int in statusValues and returns the label at
     * the same position in statusNames, so both arrays must keep the same length and order.
     */
    public final String[] statusNames;
    public final int[] statusValues;
    /**
     * Work adjusts by id, loaded once by WorkAdjustTask when the object is built.
     * ReportUtils.workAdjustNames resolves a time entry's work adjust id list against this map in
     * case 13 of timeRows.
     */
    public final Map<String, WorkAdjust> workAdjustsById;
    /**
     * Tags by id string, taken from the FinanceApp.instance map at construction. A record holds
     * its tags as one comma-separated id string, which timeRows either splits itself (type 1) or
     * hands whole to TagChipsHelper.getTagNames.
     */
    public final Map<String, Tag> tagsById;
    /**
     * Column ids in display order. Both timeRows and dataHeaders walk this list and look each id
     * up in exportDataById, so the cells of a row and the header names come out in the same order.
     */
    public final List<Integer> exportDataOrder;
    /**
     * Maps a column id to its ExportData, which supplies the column name and its show flag. An id
     * in exportDataOrder with no entry here is skipped by both timeRows and dataHeaders.
     */
    public final Map<Integer, ExportData> exportDataById;
    public final TimeExport options;
    public final Context context;
    public final Resources resources;
    public final PreferenceStore settings;
    public final CurrencyFormatter currencyFormatter;
    /**
     * dateFormat, precision and timeFormat are read from settings once here. A preference changed
     * after construction does not reach these three, while other settings calls, such as
     * isStartEndMileageEnabled, are made at each use.
     */
    public final String dateFormat;
    public final int precision;
    public final String timeFormat;

    /**
     * Field order matters: resources must be set before the status arrays are read from it, and
     * settings before the date format, precision and time format are read from it. The work adjust
     * map is loaded through WorkAdjustTask here, during construction.
     */
    public ReportExport(Context context, TimeExport options) {
        this.context = context;
        this.resources = context.getResources();
        this.settings = new PreferenceStore(context);
        this.currencyFormatter = new CurrencyFormatter(context);
        this.dateFormat = settings.getDateFormat();
        this.precision = settings.getPrecision();
        this.timeFormat = settings.getTimeFormat();
        this.options = options;
        this.exportDataOrder = options.getExportDataSort();
        this.exportDataById = options.getExportDataMap();
        this.fileType = options.getFileType();
        this.statusNames = resources.getStringArray(R.array.timeStatus);
        this.statusValues = resources.getIntArray(R.array.timeStatusValue);
        this.tagsById = FinanceApp.instance.getTags();
        this.workAdjustsById = new WorkAdjustTask(context).loadAdjustMap();
    }

    /**
     * Returns one String[] per Time, whose first cell is the start date in the user's format
     * (except in type 3, whose row starts with its summary). File type 0 follows type 1 for times, status, notes, breaks, remark and work
     * adjusts. For client, project and tags it writes plain names, and for amount and rate raw
     * decimals, as type 2 does. In type 3, case 0 adds nothing, because the raw times are appended
     * after the summary instead.
     */
    public final ArrayList<String[]> timeRows(List<Time> times) {
        ArrayList<String[]> rows = new ArrayList<>();
        for (Time t1 : times){
            ArrayList<String> row = new ArrayList<>();
            // Type 3 rows do not open with a formatted date; the raw start date is added later,
            // after the summary text.
            if (fileType != 3) {
                row.add(DateFormatUtils.reformatDate(t1.getDate1(), dateFormat));
            }
            // summary and more gather text for type 3 only. The other types add each value as its
            // own cell as they go, so these two stay empty for them.
            String summary = "";
            String more = "";
            // Columns are visited in exportDataOrder so that, for types 0 to 2, each cell lines up
            // with the header name dataHeaders writes at the same position.
            for (int i = 0; i < exportDataOrder.size(); i++) {
                ExportData exportData = exportDataById.get(exportDataOrder.get(i));
                // The location column has no entry while location is off.
                if (exportData != null && exportData.isShow()) {
                    // ids of the ExportData columns
                    switch (exportData.getId()) {
                        // Working time. Types 0 and 1 round it through formatTime with the user's
                        // precision, and type 2 writes the value by string concatenation,
                        // unrounded. Type 3 adds a summary entry only when working is not zero, in
                        // the duration form that formatDuration builds from resources.
                        case 4:
                            if (fileType == 1 || fileType == 0) {
                                row.add(NumberFormatUtils.formatTime(t1.getWorking(), precision));
                            } else if (fileType == 2) {
                                row.add(t1.getWorking() + "");
                            } else if (fileType == 3) {
                                if (t1.getWorking() != 0) {
                                    summary += exportData.getName() + ": " + NumberFormatUtils.formatDuration(resources, t1.getWorking(), precision) + " ";
                                }
                            }
                            break;
                        // Time in and time out take two cells, matching the two headers
                        // dataHeaders writes for id 0. Type 3 adds nothing here.
                        case 0:
                            if (fileType == 1 || fileType == 0) {
                                String t1v = t1.getTime1();
                                String t2v = t1.getTime2();
                                String days = "";
                                // Plain string comparison: with zero-padded times, a start of
                                // 22:00 sorts after an end of 06:00, so the entry runs past
                                // midnight. The end date's day of month is then added to time out,
                                // giving something like "06:00(15)".
                                if (t1v.compareTo(t2v) > 0) {
                                    days = "(" + DateFormatUtils.reformatDate(t1.getDate2(), "dd") + ")";
                                }
                                row.add(DateFormatUtils.reformatTime(t1v, timeFormat));
                                row.add(DateFormatUtils.reformatTime(t2v, timeFormat) + days);
                            } else if (fileType == 2) {
                                row.add(t1.getTime1());
                                row.add(t1.getTime2());
                            }
                            break;
                        // Types 0, 1 and 2 write the status label as a cell. Type 3 writes "name:
                        // label" into the details block, with no check for an empty label.
                        case 6:
                            if (fileType == 1 || fileType == 0) {
                                row.add(ArrayUtils.getNameByValue(t1.getStatus(), statusNames, statusValues));
                            } else if (fileType == 2) {
                                row.add(ArrayUtils.getNameByValue(t1.getStatus(), statusNames, statusValues));
                            } else if (fileType == 3) {
                                more += exportData.getName() + ": " + ArrayUtils.getNameByValue(t1.getStatus(), statusNames, statusValues) + "\n";
                            }
                            break;
                        // Overtime hours. Types 0 and 1 round them through formatTime, type 2
                        // writes them unrounded, and type 3 lists them in the details only when
                        // they are not zero.
                        case 2:
                            if (fileType == 1 || fileType == 0) {
                                row.add(NumberFormatUtils.formatTime(t1.getOverTimeHour(), precision));
                            } else if (fileType == 2) {
                                row.add(t1.getOverTimeHour() + "");
                            } else if (fileType == 3) {
                                if (t1.getOverTimeHour() != 0) {
                                    more += exportData.getName() + ": " + NumberFormatUtils.formatTime(t1.getOverTimeHour(), precision) + "\n";
                                }
                            }
                            break;
                        // Amount. Type 1 is the only type that localizes it; types 0 and 2 write
                        // formatDecimal output. Type 3 writes no cell and may instead add a
                        // currency total to the summary.
                        case 5:
                            if (fileType == 1) {
                                row.add(NumberFormatUtils.formatLocalized(t1.getAmount()));
                            } else if (fileType == 2) {
                                row.add(NumberFormatUtils.formatDecimal(t1.getAmount()));
                            } else if (fileType == 3) {
                                // The type-3 total adds expense and mileage amounts to the time
                                // amount. For example, 100 + 20 + 5 gives 125, shown through
                                // currencyFormatter. A total of 0, or isShowAmount off, adds
                                // nothing.
                                double totalAmount = t1.getAmount() + t1.getExpenseAmount() + t1.getMileageAmount();
                                if (options.isShowAmount() && totalAmount != 0) {
                                    summary += exportData.getName() + ": " + currencyFormatter.format(totalAmount) + " ";
                                }
                            } else if (fileType == 0) {
                                row.add(NumberFormatUtils.formatDecimal(t1.getAmount()));
                            }
                            break;
                        // Client. Type 1 wraps the name in a font tag coloured with the client
                        // colour. Types 0 and 2 write the plain name, and type 3 lists it in the
                        // details even when the name is empty.
                        case 8:
                            if (fileType == 1) {
                                // Masking with 0xFFFFFF drops the alpha byte before formatting: a
                                // colour of 0xFF3366CC becomes "#3366CC". Unlike breakRows, this
                                // is done even when the colour is 0, which gives "#000000".
                                String clientHtml = "<font color=\"" + String.format("#%06X", 0xFFFFFF & t1.getClientColor())
                                        + "\">"
                                        + t1.getClientName() + "</font>";
                                row.add(clientHtml);
                            } else if (fileType == 2) {
                                row.add(t1.getClientName());
                            } else if (fileType == 3) {
                                more += exportData.getName() + ": " + t1.getClientName() + "\n";
                            } else if (fileType == 0) {
                                row.add(t1.getClientName());
                            }
                            break;
                        // Project. Type 1 writes a coloured font tag, and types 0 and 2 write the
                        // plain name. Type 3 adds the bare name and a space to the summary with no
                        // label and no empty check, so its place in the summary follows the column
                        // order.
                        case 9:
                            if (fileType == 1) {
                                String projectHtml = "<font color=\"" + String.format("#%06X", 0xFFFFFF & t1.getProjectColor())
                                        + "\">"
                                        + t1.getProjectName() + "</font>";
                                row.add(projectHtml);
                            } else if (fileType == 2) {
                                row.add(t1.getProjectName());
                            } else if (fileType == 3) {
                                summary += t1.getProjectName() + " ";
                            } else if (fileType == 0) {
                                row.add(t1.getProjectName());
                            }
                            break;
                        // Hourly rate. Type 1 localizes it and types 0 and 2 use formatDecimal.
                        // Type 3 lists it in the details, localized, only when it is not zero.
                        case 3:
                            if (fileType == 1) {
                                row.add(NumberFormatUtils.formatLocalized(t1.getHourRate()));
                            } else if (fileType == 2) {
                                row.add(NumberFormatUtils.formatDecimal(t1.getHourRate()));
                            } else if (fileType == 3) {
                                if (t1.getHourRate() != 0) {
                                    more += exportData.getName() + ": " + NumberFormatUtils.formatLocalized(t1.getHourRate()) + "\n";
                                }
                            } else if (fileType == 0) {
                                row.add(NumberFormatUtils.formatDecimal(t1.getHourRate()));
                            }
                            break;
                        // Notes. Types 0, 1 and 2 write getNotes as it is. Type 3 lists notes in
                        // the details only when TextUtils.isEmpty is false, so null and "" both
                        // add nothing.
                        case 10:
                            if (fileType == 1 || fileType == 0) {
                                row.add(t1.getNotes());
                            } else if (fileType == 2) {
                                row.add(t1.getNotes());
                            } else if (fileType == 3) {
                                if (!TextUtils.isEmpty(t1.getNotes())) {
                                    more += exportData.getName() + ": " + t1.getNotes() + "\n";
                                }
                            }
                            break;
                        // Breaks total. Types 0 and 1 round it through formatTime, type 2 writes
                        // it unrounded, and type 3 lists it in the details only when it is not
                        // zero.
                        case 1:
                            if (fileType == 1 || fileType == 0) {
                                row.add(NumberFormatUtils.formatTime(t1.getBreaks(), precision));
                            } else if (fileType == 2) {
                                row.add(t1.getBreaks() + "");
                            } else if (fileType == 3) {
                                if (t1.getBreaks() != 0) {
                                    more += exportData.getName() + ": " + NumberFormatUtils.formatTime(t1.getBreaks(), precision) + "\n";
                                }
                            }
                            break;
                        // Remark. A null or empty remark becomes "" in types 0 to 2, so the cell
                        // is never null. In type 3 it is listed in the details only when it is not
                        // empty.
                        case 14:
                            if (fileType == 1 || fileType == 0) {
                                row.add(TextUtils.isEmpty(t1.getRemark()) ? "" : t1.getRemark());
                            } else if (fileType == 2) {
                                row.add(TextUtils.isEmpty(t1.getRemark()) ? "" : t1.getRemark());
                            } else if (fileType == 3) {
                                if (!TextUtils.isEmpty(t1.getRemark())) {
                                    more += exportData.getName() + ": " + t1.getRemark() + "\n";
                                }
                            }
                            break;
                        // Tags. Type 1 builds one coloured HTML span per known tag. Types 0 and 2
                        // write the names from TagChipsHelper, and type 3 lists those names in the
                        // details only when the record has tag ids.
                        case 7:
                            if (fileType == 1) {
                                String tagIds = t1.getTagIds();
                                ColorPalette colorPalette = new ColorPalette(context);
                                String tagsHtml = "";
                                if (!TextUtils.isEmpty(tagIds)) {
                                    // The id string is split on commas, so "3,7" gives two
                                    // lookups. An id with no entry in tagsById is skipped without
                                    // leaving an extra separator, and an empty id string gives an
                                    // empty cell.
                                    for (String tagId : tagIds.split(",")) {
                                        Tag tag = tagsById.get(tagId);
                                        if (tag != null) {
                                            // The text colour comes from getTextColor applied
                                            // to the tag's own colour. Both colours are masked to
                                            // six hex digits.
                                            String textColor = String.format("#%06X",
                                                    colorPalette.getTextColor(tag.getColor()) & 0xFFFFFF);
                                            // Each span sets its background to the tag colour and
                                            // its text to the paired colour, with the tag name
                                            // inside. This HTML is only built for type 1.
                                            String tagHtml = "<span style=\"background-color:"
                                                    + String.format("#%06X", tag.getColor() & 0xFFFFFF) + "\">"
                                                    + "<font color=" + textColor + ">" + tag.getName() + "</font>"
                                                    + "</span>";
                                            // The first tag found starts the string, and every
                                            // later one is joined with ", ", so no separator is
                                            // left at either end.
                                            if (TextUtils.isEmpty(tagsHtml)) {
                                                tagsHtml = tagHtml;
                                            } else {
                                                tagsHtml = tagsHtml + ", " + tagHtml;
                                            }
                                        }
                                    }
                                }
                                row.add(tagsHtml);
                            } else if (fileType == 2) {
                                row.add(TagChipsHelper.getTagNames(tagsById, t1.getTagIds()));
                            } else if (fileType == 3) {
                                if (!TextUtils.isEmpty(t1.getTagIds())) {
                                    more += exportData.getName() + ": " + TagChipsHelper.getTagNames(tagsById, t1.getTagIds()) + "\n";
                                }
                            } else if (fileType == 0) {
                                row.add(TagChipsHelper.getTagNames(tagsById, t1.getTagIds()));
                            }
                            break;
                        // Work adjusts, resolved to names through ReportUtils.workAdjustNames.
                        // Types 0 to 2 always write the cell; type 3 lists the names in the
                        // details only when the id string is not empty.
                        case 13:
                            if (fileType == 1 || fileType == 0) {
                                row.add(ReportUtils.workAdjustNames(workAdjustsById, t1.getWorkAdjustIds()));
                            } else if (fileType == 2) {
                                row.add(ReportUtils.workAdjustNames(workAdjustsById, t1.getWorkAdjustIds()));
                            } else if (fileType == 3) {
                                if (!TextUtils.isEmpty(t1.getWorkAdjustIds())) {
                                    more += exportData.getName() + ": " + ReportUtils.workAdjustNames(workAdjustsById, t1.getWorkAdjustIds()) + "\n";
                                }
                            }
                            break;
                        // Location. A null or empty location becomes "" in types 0 to 2. Type 3
                        // writes nothing for location, neither in the summary nor in the details.
                        case 16:
                            if (fileType != 3) {
                                row.add(TextUtils.isEmpty(t1.getLocation()) ? "" : t1.getLocation());
                            }
                            break;
                        // The billing label comes from the non-billable flag, so every shown row
                        // gets one of two resource strings. Type 3 puts it in the details; the
                        // other types write it as a cell.
                        case 17:
                            String billing = resources.getString(t1.isNonBillable() ? R.string.nonBillable : R.string.billable);
                            if (fileType == 3) {
                                more += exportData.getName() + ": " + billing + "\n";
                            } else {
                                row.add(billing);
                            }
                            break;
                        // Ids with no case here, such as 11, 12 and 15, add no cell. dataHeaders
                        // gives those same three ids no header, so the columns stay aligned.
                        default:
                            break;
                    }
                }
            }
            // A type-3 row is laid out as: summary, raw start date, then
            // optionally raw time in, end date and time out, then the details block. Summary
            // entries each end with a space and detail entries with a newline, so neither block is
            // trimmed.
            if (fileType == 3) {
                row.add(summary);
                row.add(t1.getDate1());
                // With time in and out shown, a type-3 row has 6 cells (summary, start date, time
                // in, end date, time out, details); without them it has 3. All date and time
                // values here are raw, not reformatted.
                if (options.isShowTimeInOut()) {
                    row.add(t1.getTime1());
                    row.add(t1.getDate2());
                    row.add(t1.getTime2());
                }
                row.add(more);
            }
            // Each row keeps only the cells its shown columns added, so rows from different file
            // types differ in length.
            rows.add(row.toArray(new String[row.size()]));
        }
        return rows;
    }

    /**
     * Nests breaks as first key → second key → list. Both levels are LinkedHashMaps, so groups
     * keep the order in which their first break appears in the input, and each list keeps input
     * order.
     */
    public final LinkedHashMap<String, Map<String, List<TimeBreak>>> groupBreaksByFirst(List<TimeBreak> breakList) {
        LinkedHashMap<String, Map<String, List<TimeBreak>>> groupBreakMap = new LinkedHashMap<>();
        for (TimeBreak b : breakList) {
            String group1 = firstGroupKey(b.getStatus(), b.getBreakDate(), b.getTagIds(), b.getProjectName(), b.getClientName());
            // With no second grouping, every break in a first group falls under the one literal
            // key "none", so callers still get two levels.
            String group2 = options.getGroupBySecond() != TimeExport.ADDITIONAL_GROUP_BY.NONE
                    ? secondGroupKey(b.getStatus(), b.getBreakDate(), b.getTagIds(), b.getProjectName(), b.getClientName())
                    : "none";
            // A first key not seen yet gets a new sub-map and list in one step. For a known first
            // key, the list for the second key is looked up and made only if it is missing.
            Map<String, List<TimeBreak>> subMap = groupBreakMap.get(group1);
            if (subMap == null) {
                subMap = new LinkedHashMap<>();
                groupBreakMap.put(group1, subMap);
                List<TimeBreak> breaks = new ArrayList<>();
                subMap.put(group2, breaks);
                breaks.add(b);
            } else {
                List<TimeBreak> breaks = subMap.get(group2);
                if (breaks == null) {
                    breaks = new ArrayList<>();
                    subMap.put(group2, breaks);
                }
                breaks.add(b);
            }
        }
        return groupBreakMap;
    }

    /**
     * Sums break durations into a flat HashMap. The entry under group1 holds the total for the
     * first group, and with a second grouping each "group1,group2" entry holds that sub-group's
     * total. Example: durations 30 and 15 in one first group with second keys A and B give group1
     * = 45, "group1,A" = 30 and "group1,B" = 15. HashMap keeps no order.
     */
    public final HashMap<String, TimeBreak> mergeBreaks(List<TimeBreak> breakList) {
        HashMap<String, TimeBreak> breakListCombine = new HashMap<>();
        for (TimeBreak b : breakList) {
            String group1 = firstGroupKey(b.getStatus(), b.getBreakDate(), b.getTagIds(), b.getProjectName(), b.getClientName());
            String group2;
            String combineKey;
            if (options.getGroupBySecond() != TimeExport.ADDITIONAL_GROUP_BY.NONE) {
                group2 = secondGroupKey(b.getStatus(), b.getBreakDate(), b.getTagIds(), b.getProjectName(), b.getClientName());
                combineKey = group1 + "," + group2;
            } else {
                group2 = "";
                combineKey = group1;
            }
            // Only the first-level entry is looked up here. Its presence decides whether this
            // break starts a new group or is added to an existing one.
            TimeBreak bc = breakListCombine.get(group1);
            if (bc == null) {
                // A new group is stored as b.clone() with the first key set as its description.
                // Later breaks add only their duration to it, so every other field comes from the
                // group's first break.
                bc = b.clone();
                bc.setGroup1Description(group1);
                breakListCombine.put(group1, bc);
                // No combined entry is made when group2 is empty, which covers no second grouping
                // and also a second key that comes out "", such as an empty project name.
                if (!TextUtils.isEmpty(group2)) {
                    TimeBreak bc2 = b.clone();
                    bc2.setGroup2Description(group2);
                    breakListCombine.put(combineKey, bc2);
                }
            } else {
                // Adds the duration into the first-level total before the combined entry is
                // handled, so every break counts toward its first group whether or not it has a
                // second key.
                bc.setDuration(b.getDuration() + bc.getDuration());
                if (!TextUtils.isEmpty(group2)) {
                    TimeBreak bc2 = breakListCombine.get(combineKey);
                    if (bc2 == null) {
                        bc2 = b.clone();
                        bc2.setGroup2Description(group2);
                        breakListCombine.put(combineKey, bc2);
                    } else {
                        bc2.setDuration(b.getDuration() + bc2.getDuration());
                    }
                }
            }
        }
        return breakListCombine;
    }

    /**
     * Same two-level grouping as groupBreaksByFirst, keyed on the expense date.
     */
    public final LinkedHashMap<String, Map<String, List<Expense>>> groupExpensesByFirst(List<Expense> expenseList) {
        LinkedHashMap<String, Map<String, List<Expense>>> groupExpenseMap = new LinkedHashMap<>();
        for (Expense e : expenseList) {
            String group1 = firstGroupKey(e.getStatus(), e.getExpenseDate(), e.getTagIds(), e.getProjectName(), e.getClientName());
            // "none" is the shared second key when no second grouping is set, the same as for
            // breaks.
            String group2 = options.getGroupBySecond() != TimeExport.ADDITIONAL_GROUP_BY.NONE
                    ? secondGroupKey(e.getStatus(), e.getExpenseDate(), e.getTagIds(), e.getProjectName(), e.getClientName())
                    : "none";
            Map<String, List<Expense>> subMap = groupExpenseMap.get(group1);
            if (subMap == null) {
                subMap = new LinkedHashMap<>();
                groupExpenseMap.put(group1, subMap);
                List<Expense> expenses = new ArrayList<>();
                subMap.put(group2, expenses);
                expenses.add(e);
            } else {
                List<Expense> expenses = subMap.get(group2);
                if (expenses == null) {
                    expenses = new ArrayList<>();
                    subMap.put(group2, expenses);
                }
                expenses.add(e);
            }
        }
        return groupExpenseMap;
    }

    /**
     * Same two-level grouping as groupBreaksByFirst, keyed on the time entry's start date.
     */
    public final LinkedHashMap<String, Map<String, List<Time>>> groupTimesByFirst(List<Time> timeList) {
        LinkedHashMap<String, Map<String, List<Time>>> groupTimeMap = new LinkedHashMap<>();
        for (Time t : timeList) {
            String group1 = firstGroupKey(t.getStatus(), t.getDate1(), t.getTagIds(), t.getProjectName(), t.getClientName());
            // With a second grouping, the key is built from the same start date, status, tags,
            // project and client as the first key.
            String group2 = options.getGroupBySecond() != TimeExport.ADDITIONAL_GROUP_BY.NONE
                    ? secondGroupKey(t.getStatus(), t.getDate1(), t.getTagIds(), t.getProjectName(), t.getClientName())
                    : "none";
            Map<String, List<Time>> subMap = groupTimeMap.get(group1);
            if (subMap == null) {
                subMap = new LinkedHashMap<>();
                groupTimeMap.put(group1, subMap);
                List<Time> times = new ArrayList<>();
                subMap.put(group2, times);
                times.add(t);
            } else {
                List<Time> times = subMap.get(group2);
                if (times == null) {
                    times = new ArrayList<>();
                    subMap.put(group2, times);
                }
                times.add(t);
            }
        }
        return groupTimeMap;
    }

    /**
     * Builds the header row for the cells timeRows writes in file types 0–2. The first
     * column is the date, or the group title(s) joined by "/". Then comes one column per shown
     * ExportData, except that id 0 takes two columns (time in and time out) and ids 11, 12 and 15
     * (the record tables) take none. timeRows has no case for 11, 12 or 15 either. Any shown id that one side handles
     * and the other does not shifts every later column.
     */
    public final String[] dataHeaders(){
        ArrayList<String> headers = new ArrayList<>();
        // The first header is the date label when there is no grouping. Otherwise it is the first
        // group title, or both titles joined by "/", for example the project title and the date
        // title as "Project/Date".
        if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
            headers.add(resources.getString(R.string.lbDate));
        } else {
            String group = groupFirstTitle();
            if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.NONE) {
                headers.add(group);
            } else {
                group += "/" + groupSecondTitle();
                headers.add(group);
            }
        }

        // Same walk as timeRows: the column order list, with ids missing from the map or hidden
        // skipped, so header names match the cells of types 0 to 2.
        for (int i = 0; i < exportDataOrder.size(); i++) {
            ExportData exportData = exportDataById.get(exportDataOrder.get(i));
            // The location column has no entry while location is off.
            if (exportData != null && exportData.isShow()) {
                // Id 0 must stay at two headers, because case 0 in timeRows adds two
                // cells: time in and time out.
                if (exportData.getId() == 0) {
                    headers.add(resources.getString(R.string.lbTimeIn));
                    headers.add(resources.getString(R.string.lbTimeOut));
                } else if (exportData.getId() != 11
                        && exportData.getId() != 12 && exportData.getId() != 15) {
                    headers.add(exportData.getName());
                }
            }
        }
        String[] data = new String[headers.size()];
        data = headers.toArray(data);
        return data;
    }

    /**
     * Detail columns are used when there is no grouping or when the report type is DETAIL: group
     * or date, name, amount, then project, client and note as enabled. This is the order
     * expenseRows fills, with the name header over the category cell. Otherwise, for a grouped
     * summary, there are only two columns: group and amount.
     */
    public final String[] expenseHeaders() {
        ArrayList<String> headers = new ArrayList<>();
        if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE
                || options.getReportType() == TimeExport.REPORT_TYPE.DETAIL) {
            // Both branches build the first column the same way; only the columns after it differ.
            if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
                headers.add(resources.getString(R.string.lbDate));
            } else {
                String group = groupFirstTitle();
                if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.NONE) {
                    headers.add(group);
                } else {
                    group += "/" + groupSecondTitle();
                    headers.add(group);
                }
            }
            headers.add(resources.getString(R.string.lbName));
            headers.add(resources.getString(R.string.amount));
            if (options.isShowProject()) {
                headers.add(resources.getString(R.string.projectName));
            }
            if (options.isShowClient()) {
                headers.add(resources.getString(R.string.projectClient));
            }
            if (options.isShowNote()) {
                headers.add(resources.getString(R.string.lbNote));
            }
        } else {
            if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
                headers.add(resources.getString(R.string.lbDate));
            } else {
                String group = groupFirstTitle();
                if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.NONE) {
                    headers.add(group);
                } else {
                    group += "/" + groupSecondTitle();
                    headers.add(group);
                }
            }
            headers.add(resources.getString(R.string.amount));
        }
        String[] data = new String[headers.size()];
        data = headers.toArray(data);
        return data;
    }

    /**
     * Detail columns: group or date, start, end, duration, then project, client and note as
     * enabled. This matches the cell order of breakRows. A grouped summary report gets only the
     * group column and duration.
     */
    public final String[] breakHeaders() {
        ArrayList<String> headers = new ArrayList<>();
        if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE
                || options.getReportType() == TimeExport.REPORT_TYPE.DETAIL) {
            if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
                headers.add(resources.getString(R.string.lbDate));
            } else {
                String group = groupFirstTitle();
                if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.NONE) {
                    headers.add(group);
                } else {
                    group += "/" + groupSecondTitle();
                    headers.add(group);
                }
            }

            headers.add(resources.getString(R.string.lbStart));
            headers.add(resources.getString(R.string.lbEnd));
            headers.add(resources.getString(R.string.duration));
            if (options.isShowProject()) {
                headers.add(resources.getString(R.string.projectName));
            }
            if (options.isShowClient()) {
                headers.add(resources.getString(R.string.projectClient));
            }
            if (options.isShowNote()) {
                headers.add(resources.getString(R.string.lbNote));
            }
        } else {
            if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
                headers.add(resources.getString(R.string.lbDate));
            } else {
                String group = groupFirstTitle();
                if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.NONE) {
                    headers.add(group);
                } else {
                    group += "/" + groupSecondTitle();
                    headers.add(group);
                }
            }
            headers.add(resources.getString(R.string.duration));
        }
        String[] data = new String[headers.size()];
        data = headers.toArray(data);
        return data;
    }

    /**
     * Detail columns: group or date, start and end readings when start/end mileage is enabled in
     * settings, distance, amount, rate when isShowRate, then project, client and note. mileageRows
     * checks the same setting and flags in the same order. A grouped summary report gets group,
     * distance and amount.
     */
    public final String[] mileageHeaders() {
        ArrayList<String> headers = new ArrayList<>();
        if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE
                || options.getReportType() == TimeExport.REPORT_TYPE.DETAIL) {
            if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
                headers.add(resources.getString(R.string.lbDate));
            } else {
                String group = groupFirstTitle();
                if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.NONE) {
                    headers.add(group);
                } else {
                    group += "/" + groupSecondTitle();
                    headers.add(group);
                }
            }
            // This reads the live setting, as mileageRows does, so the header and the row agree as
            // long as the setting does not change between the two calls.
            if (settings.isStartEndMileageEnabled()) {
                headers.add(resources.getString(R.string.lbStart));
                headers.add(resources.getString(R.string.lbEnd));
            }
            headers.add(resources.getString(R.string.lbDistance));
            headers.add(resources.getString(R.string.amount));
            if (options.isShowRate()) {
                headers.add(resources.getString(R.string.mileageRate));
            }
            if (options.isShowProject()) {
                headers.add(resources.getString(R.string.projectName));
            }
            if (options.isShowClient()) {
                headers.add(resources.getString(R.string.projectClient));
            }
            if (options.isShowNote()) {
                headers.add(resources.getString(R.string.lbNote));
            }
        } else {
            if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
                headers.add(resources.getString(R.string.lbDate));
            } else {
                String group = groupFirstTitle();
                if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.NONE) {
                    headers.add(group);
                } else {
                    group += "/" + groupSecondTitle();
                    headers.add(group);
                }
            }
            headers.add(resources.getString(R.string.lbDistance));
            headers.add(resources.getString(R.string.amount));
        }
        String[] data = new String[headers.size()];
        data = headers.toArray(data);
        return data;
    }

    /**
     * Second-level key for one record. Date gives the raw date, week gives the week's end date
     * through DateUtils.getWeekEndDate with the first day of the week from settings, and status
     * gives the int as text (2 becomes "2"). Tags give the raw id string, or the tag label when
     * there are none, and project or client give the name. NONE gives "", and the merge methods
     * make no combined entry for "".
     */
    public final String secondGroupKey(int status, String date, String tags, String project, String client) {
        String group2 = "";
        if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.DATE) {
            group2 = date;
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.WEEK) {
            group2 = DateUtils.getWeekEndDate(settings.getFirstDayOfWeek(), date);
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.STATUS) {
            group2 = status + "";
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.TAG) {
            group2 = TextUtils.isEmpty(tags) ? resources.getString(R.string.lbTag) : tags;
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.PROJECT) {
            group2 = project;
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.CLIENT) {
            group2 = client;
        }
        return group2;
    }

    /**
     * First-level key, built the same way from the GROUP_BY choice. With NONE every record gets
     * "", so all records share one first group, and the merge methods hold them all under the key
     * "".
     */
    public final String firstGroupKey(int status, String date, String tags, String project, String client) {
        String group1 = "";
        if (options.getGroupByFirst() == TimeExport.GROUP_BY.DATE) {
            group1 = date;
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.WEEK) {
            group1 = DateUtils.getWeekEndDate(settings.getFirstDayOfWeek(), date);
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.STATUS) {
            group1 = status + "";
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.TAG) {
            // Records without tags are grouped under the tag label text instead of an empty key,
            // so they form one group of their own.
            group1 = TextUtils.isEmpty(tags) ? resources.getString(R.string.lbTag) : tags;
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.PROJECT) {
            group1 = project;
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.CLIENT) {
            group1 = client;
        }
        return group1;
    }

    /**
     * Turns a first-level key back into display text. A date key is reformatted, and a week key is
     * expanded into the week label, the week number taken from the range's end date, then the
     * start and end dates. A status key is parsed back to an int and looked up, and tag ids become
     * names. Project and client keys are returned unchanged, and NONE gives "".
     */
    public final String formatGroupFirst(String group1) {
        String date1 = group1;
        if (options.getGroupByFirst() == TimeExport.GROUP_BY.DATE) {
            date1 = DateFormatUtils.reformatDate(date1, dateFormat);
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.WEEK) {
            // The week range is worked out from the key again through AppHelper.getWeekRange,
            // using getWeekStartDay from settings. Index 0 is the start date and index 1 the end
            // date.
            String[] startEndDate = AppHelper.getWeekRange(settings.getWeekStartDay(), date1);
            date1 = resources.getString(R.string.week)
                    + " "
                    + PeriodHelper.getWeekNumber(context, startEndDate[1])
                    + " "
                    + DateFormatUtils.reformatDate(startEndDate[0], dateFormat)
                    + " - "
                    + DateFormatUtils.reformatDate(startEndDate[1], dateFormat);
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.STATUS) {
            // Undoes firstGroupKey's int-to-text step: "2" is parsed back to 2, and its label is
            // found through the status arrays.
            date1 = ArrayUtils.getNameByValue(NumberFormatUtils.parseInt(date1), statusNames, statusValues);
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.TAG) {
            date1 = TagChipsHelper.getTagNames(tagsById, date1);
        } else if (options.getGroupByFirst() != TimeExport.GROUP_BY.PROJECT
                && options.getGroupByFirst() != TimeExport.GROUP_BY.CLIENT) {
            date1 = "";
        }
        return date1;
    }

    /**
     * Same conversion as formatGroupFirst, but driven by the second grouping choice,
     * ADDITIONAL_GROUP_BY.
     */
    public final String formatGroupSecond(String group2) {
        String date2 = group2;
        if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.DATE) {
            date2 = DateFormatUtils.reformatDate(date2, dateFormat);
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.WEEK) {
            String[] startEndDate = AppHelper.getWeekRange(settings.getWeekStartDay(), date2);
            date2 = resources.getString(R.string.week)
                    + " "
                    + PeriodHelper.getWeekNumber(context, startEndDate[1])
                    + " "
                    + DateFormatUtils.reformatDate(startEndDate[0], dateFormat)
                    + " - "
                    + DateFormatUtils.reformatDate(startEndDate[1], dateFormat);
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.STATUS) {
            date2 = ArrayUtils.getNameByValue(NumberFormatUtils.parseInt(date2), statusNames, statusValues);
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.TAG) {
            date2 = TagChipsHelper.getTagNames(tagsById, date2);
        } else if (options.getGroupBySecond() != TimeExport.ADDITIONAL_GROUP_BY.PROJECT
                && options.getGroupBySecond() != TimeExport.ADDITIONAL_GROUP_BY.CLIENT) {
            date2 = "";
        }
        return date2;
    }


    /**
     * Header title for the first grouping, taken from resources. NONE gives "", and the header
     * builders call this only when a first grouping is set.
     */
    public final String groupFirstTitle() {
        String group = "";
        if (options.getGroupByFirst() == TimeExport.GROUP_BY.DATE) {
            group = resources.getString(R.string.lbDate);
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.WEEK) {
            group = resources.getString(R.string.week);
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.STATUS) {
            group = resources.getString(R.string.lbStatus);
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.TAG) {
            group = resources.getString(R.string.lbTag);
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.PROJECT) {
            group = resources.getString(R.string.projectName);
        } else if (options.getGroupByFirst() == TimeExport.GROUP_BY.CLIENT) {
            group = resources.getString(R.string.projectClient);
        }
        return group;
    }

    /**
     * Header title for the second grouping. The header builders add it after "/" only when a
     * second grouping is set.
     */
    public final String groupSecondTitle() {
        String group = "";
        if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.DATE) {
            group = resources.getString(R.string.lbDate);
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.WEEK) {
            group = resources.getString(R.string.week);
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.STATUS) {
            group = resources.getString(R.string.lbStatus);
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.TAG) {
            group = resources.getString(R.string.lbTag);
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.PROJECT) {
            group = resources.getString(R.string.projectName);
        } else if (options.getGroupBySecond() == TimeExport.ADDITIONAL_GROUP_BY.CLIENT) {
            group = resources.getString(R.string.projectClient);
        }
        return group;
    }

    // Totals are kept under the first group key and, when a second grouping is set, under "group1,group2"
    public final HashMap<String, Time> mergeTimes(List<Time> timeList) {
        HashMap<String, Time> timeListCombine = new HashMap<>();
        for (Time t : timeList) {
            String group1 = firstGroupKey(t.getStatus(), t.getDate1(), t.getTagIds(), t.getProjectName(), t.getClientName());
            String group2;
            String combineKey;
            if (options.getGroupBySecond() != TimeExport.ADDITIONAL_GROUP_BY.NONE) {
                group2 = secondGroupKey(t.getStatus(), t.getDate1(), t.getTagIds(), t.getProjectName(), t.getClientName());
                combineKey = group1 + "," + group2;
            } else {
                group2 = "";
                combineKey = group1;
            }
            // Only the first-level entry is looked up here. A new first group is stored as
            // t.clone() with its description set, and a separate clone starts the combined entry.
            Time tc = timeListCombine.get(group1);
            if (tc == null) {
                tc = t.clone();
                tc.setGroup1Description(group1);
                timeListCombine.put(group1, tc);
                // Nothing is made under combineKey when group2 is empty. Without a second
                // grouping, combineKey equals group1, so writing to it would overwrite the
                // first-level total.
                if (!TextUtils.isEmpty(group2)) {
                    Time tc2 = t.clone();
                    tc2.setGroup2Description(group2);
                    timeListCombine.put(combineKey, tc2);
                }
            } else {
                // Adds this entry into the first-level total before its combined entry is handled,
                // so every time entry counts toward its first group.
                tc.setBreaks(t.getBreaks() + tc.getBreaks());
                tc.setWorking(t.getWorking() + tc.getWorking());
                tc.setOverTimeHour(t.getOverTimeHour() + tc.getOverTimeHour());
                tc.setAmount(t.getAmount() + tc.getAmount());
                tc.setExpenseAmount(t.getExpenseAmount() + tc.getExpenseAmount());
                tc.setMileageAmount(t.getMileageAmount() + tc.getMileageAmount());
                if (!TextUtils.isEmpty(group2)) {
                    Time tc2 = timeListCombine.get(combineKey);
                    if (tc2 == null) {
                        tc2 = t.clone();
                        tc2.setGroup2Description(group2);
                        timeListCombine.put(combineKey, tc2);
                    } else {
                        tc2.setBreaks(t.getBreaks() + tc2.getBreaks());
                        tc2.setWorking(t.getWorking() + tc2.getWorking());
                        tc2.setOverTimeHour(t.getOverTimeHour() + tc2.getOverTimeHour());
                        tc2.setAmount(t.getAmount() + tc2.getAmount());
                        tc2.setExpenseAmount(t.getExpenseAmount() + tc2.getExpenseAmount());
                        tc2.setMileageAmount(t.getMileageAmount() + tc2.getMileageAmount());
                    }
                }
            }
        }
        return timeListCombine;
    }

    /**
     * Same two-level totals as mergeTimes, but only amount is summed. Category, notes, project and
     * other fields stay as in each group's first expense.
     */
    public final HashMap<String, Expense> mergeExpenses(List<Expense> expenseList) {
        HashMap<String, Expense> expenseListCombine = new HashMap<>();
        for (Expense er : expenseList) {
            String group1 = firstGroupKey(er.getStatus(), er.getExpenseDate(), er.getTagIds(), er.getProjectName(), er.getClientName());
            String group2;
            String combineKey;
            if (options.getGroupBySecond() != TimeExport.ADDITIONAL_GROUP_BY.NONE) {
                group2 = secondGroupKey(er.getStatus(), er.getExpenseDate(), er.getTagIds(), er.getProjectName(), er.getClientName());
                combineKey = group1 + "," + group2;
            } else {
                group2 = "";
                combineKey = group1;
            }
            // The first-level entry decides whether this expense starts a new group. If it does, a
            // separate clone starts the combined entry.
            Expense erc = expenseListCombine.get(group1);
            if (erc == null) {
                erc = er.clone();
                erc.setGroup1Description(group1);
                expenseListCombine.put(group1, erc);
                if (!TextUtils.isEmpty(group2)) {
                    Expense erc2 = er.clone();
                    erc2.setGroup2Description(group2);
                    expenseListCombine.put(combineKey, erc2);
                }
            } else {
                erc.setAmount(er.getAmount() + erc.getAmount());
                if (!TextUtils.isEmpty(group2)) {
                    Expense erc2 = expenseListCombine.get(combineKey);
                    if (erc2 == null) {
                        erc2 = er.clone();
                        erc2.setGroup2Description(group2);
                        expenseListCombine.put(combineKey, erc2);
                    } else {
                        erc2.setAmount(er.getAmount() + erc2.getAmount());
                    }
                }
            }
        }
        return expenseListCombine;
    }

    /**
     * Same two-level totals as mergeExpenses. Only amount is summed, so distance, rate and
     * start/end readings stay as in the group's first mileage.
     */
    public final HashMap<String, Mileage> mergeMileages(List<Mileage> mileageList) {
        HashMap<String, Mileage> expenseListCombine = new HashMap<>();
        for (Mileage er : mileageList) {
            String group1 = firstGroupKey(er.getStatus(), er.getMileageDate(), er.getTagIds(), er.getProjectName(), er.getClientName());
            String group2;
            String combineKey;
            if (options.getGroupBySecond() != TimeExport.ADDITIONAL_GROUP_BY.NONE) {
                group2 = secondGroupKey(er.getStatus(), er.getMileageDate(), er.getTagIds(), er.getProjectName(), er.getClientName());
                combineKey = group1 + "," + group2;
            } else {
                group2 = "";
                combineKey = group1;
            }
            // Only the first-level entry is looked up here; the combined entry under
            // "group1,group2" is looked up later, and only when group2 is not empty.
            Mileage erc = expenseListCombine.get(group1);
            if (erc == null) {
                erc = er.clone();
                erc.setGroup1Description(group1);
                expenseListCombine.put(group1, erc);
                if (!TextUtils.isEmpty(group2)) {
                    Mileage erc2 = er.clone();
                    erc2.setGroup2Description(group2);
                    expenseListCombine.put(combineKey, erc2);
                }
            } else {
                erc.setAmount(er.getAmount() + erc.getAmount());
                if (!TextUtils.isEmpty(group2)) {
                    Mileage erc2 = expenseListCombine.get(combineKey);
                    if (erc2 == null) {
                        erc2 = er.clone();
                        erc2.setGroup2Description(group2);
                        expenseListCombine.put(combineKey, erc2);
                    } else {
                        erc2.setAmount(er.getAmount() + erc2.getAmount());
                    }
                }
            }
        }
        return expenseListCombine;
    }

    /**
     * Same two-level grouping as groupBreaksByFirst, keyed on the mileage date.
     */
    public final LinkedHashMap<String, Map<String, List<Mileage>>> groupMileagesByFirst(List<Mileage> mileageList) {
        LinkedHashMap<String, Map<String, List<Mileage>>> groupExpenseMap = new LinkedHashMap<>();
        for (Mileage e : mileageList) {
            String group1 = firstGroupKey(e.getStatus(), e.getMileageDate(), e.getTagIds(), e.getProjectName(), e.getClientName());
            String group2 = options.getGroupBySecond() != TimeExport.ADDITIONAL_GROUP_BY.NONE
                    ? secondGroupKey(e.getStatus(), e.getMileageDate(), e.getTagIds(), e.getProjectName(), e.getClientName())
                    : "none";
            Map<String, List<Mileage>> subMap = groupExpenseMap.get(group1);
            if (subMap == null) {
                subMap = new LinkedHashMap<>();
                groupExpenseMap.put(group1, subMap);
                List<Mileage> expenses = new ArrayList<>();
                subMap.put(group2, expenses);
                expenses.add(e);
            } else {
                List<Mileage> expenses = subMap.get(group2);
                if (expenses == null) {
                    expenses = new ArrayList<>();
                    subMap.put(group2, expenses);
                }
                expenses.add(e);
            }
        }
        return groupExpenseMap;
    }

    /**
     * One row per break: the formatted date, then start, end and duration, then project, client
     * and note when enabled, which is the column order of breakHeaders' detail branch. Types 0 and
     * 1 format the times with timeFormat and round the duration with the user's precision. Other
     * types write the raw times and a formatDecimal duration.
     */
    public final ArrayList<String[]> breakRows(List<TimeBreak> breakList) {
        ArrayList<String[]> data = new ArrayList<>();
        for (TimeBreak b : breakList) {
            List<String> row = new ArrayList<>();
            row.add(DateFormatUtils.reformatDate(b.getBreakDate(), dateFormat));
            if (fileType == 1 || fileType == 0) {
                row.add(DateFormatUtils.reformatTime(b.getStartTime(), timeFormat));
                row.add(DateFormatUtils.reformatTime(b.getEndTime(), timeFormat));
                row.add(NumberFormatUtils.formatTime(b.getDuration(), precision));
            } else {
                row.add(b.getStartTime());
                row.add(b.getEndTime());
                row.add(NumberFormatUtils.formatDecimal(b.getDuration()));
            }

            if (options.isShowProject()) {
                // In type 1 the name is coloured only when the colour is not 0, so a colour of 0
                // gives the plain name. An opaque black 0xFF000000 is not 0 and becomes "#000000".
                if (fileType == 1 && b.getProjectColor() != 0) {
                    String projectHtml = "<font color=\"" + String.format("#%06X", 0xFFFFFF & b.getProjectColor()) + "\">"
                            + b.getProjectName() + "</font>";
                    row.add(projectHtml);
                } else {
                    row.add(b.getProjectName());
                }

            }
            if (options.isShowClient()) {
                if (fileType == 1 && b.getClientColor() != 0) {
                    String clientHtml = "<font color=\"" + String.format("#%06X", 0xFFFFFF & b.getClientColor()) + "\">"
                            + b.getClientName() + "</font>";
                    row.add(clientHtml);
                } else {
                    row.add(b.getClientName());
                }
            }

            if (options.isShowNote()) {
                row.add(b.getNotes());
            }

            data.add(row.toArray(new String[row.size()]));
        }

        return data;
    }

    /**
     * One row per expense: the formatted date, category name and amount, then project, client and
     * note when enabled, matching the detail columns of expenseHeaders.
     */
    public final ArrayList<String[]> expenseRows(List<Expense> expenseList) {
        ArrayList<String[]> data = new ArrayList<>();
        for (Expense ex : expenseList) {
            List<String> row = new ArrayList<>();
            row.add(DateFormatUtils.reformatDate(ex.getExpenseDate(), dateFormat));
            row.add(ex.getCategoryName());
            // Only file type 1 localizes the amount. Types 0, 2 and 3 write formatDecimal output,
            // matching case 5 in timeRows.
            if (fileType == 1) {
                row.add(NumberFormatUtils.formatLocalized(ex.getAmount()));
            } else {
                row.add(NumberFormatUtils.formatDecimal(ex.getAmount()));
            }
            if (options.isShowProject()) {
                // Project and client are coloured only in type 1, and only for a colour that is
                // not 0, the same rule as in breakRows.
                if (fileType == 1 && ex.getProjectColor() != 0) {
                    String projectHtml = "<font color=\"" + String.format("#%06X", 0xFFFFFF & ex.getProjectColor()) + "\">"
                            + ex.getProjectName() + "</font>";
                    row.add(projectHtml);
                } else {
                    row.add(ex.getProjectName());
                }

            }
            if (options.isShowClient()) {
                if (fileType == 1 && ex.getClientColor() != 0) {
                    String clientHtml = "<font color=\"" + String.format("#%06X", 0xFFFFFF & ex.getClientColor()) + "\">"
                            + ex.getClientName() + "</font>";
                    row.add(clientHtml);
                } else {
                    row.add(ex.getClientName());
                }
            }
            if (options.isShowNote()) {
                row.add(ex.getNotes());
            }
            data.add(row.toArray(new String[row.size()]));
        }
        return data;
    }

    /**
     * One row per mileage record, in the detail column order of mileageHeaders. Type 1 writes
     * readings, distance, amount and rate for display, while the other types write formatDecimal
     * output for all of them.
     */
    public final ArrayList<String[]> mileageRows(List<Mileage> mileageList) {
        ArrayList<String[]> data = new ArrayList<>();
        for (Mileage ex : mileageList) {
            List<String> row = new ArrayList<>();
            row.add(DateFormatUtils.reformatDate(ex.getMileageDate(), dateFormat));
            if (fileType == 1) {
                if (settings.isStartEndMileageEnabled()) {
                    // A start or end reading of 0 is written as "-" in type 1, so an unset reading
                    // shows as a dash rather than 0.
                    if (ex.getStartMileage() != 0) {
                        // The "##0.#" pattern with at most two fraction digits drops trailing
                        // zeros: 12.0 becomes "12" and 1234.567 becomes "1234.57". A DecimalFormat
                        // built this way uses the default locale's symbols.
                        DecimalFormat inputFormat = new DecimalFormat("##0.#");
                        inputFormat.setMaximumFractionDigits(2);
                        row.add(inputFormat.format(ex.getStartMileage()));
                    } else {
                        row.add("-");
                    }
                    if (ex.getEndMileage() != 0) {
                        DecimalFormat inputFormat = new DecimalFormat("##0.#");
                        inputFormat.setMaximumFractionDigits(2);
                        row.add(inputFormat.format(ex.getEndMileage()));
                    } else {
                        row.add("-");
                    }
                }
                // Distance is formatted through formatWithDigits with 2 as the first argument, and
                // the amount is localized as in the other type-1 rows.
                row.add(NumberFormatUtils.formatWithDigits(2, ex.getMileage()));
                row.add(NumberFormatUtils.formatLocalized(ex.getAmount()));
            } else {
                // Outside type 1 the readings are written even when they are 0, as formatDecimal
                // output, so a blank reading appears as a number rather than "-".
                if (settings.isStartEndMileageEnabled()) {
                    row.add(NumberFormatUtils.formatDecimal(ex.getStartMileage()));
                    row.add(NumberFormatUtils.formatDecimal(ex.getEndMileage()));
                }
                row.add(NumberFormatUtils.formatDecimal(ex.getMileage()));
                row.add(NumberFormatUtils.formatDecimal(ex.getAmount()));
            }
            // The rate cell follows distance and amount, matching the rate header's place in
            // mileageHeaders. It is localized only in type 1.
            if (options.isShowRate()) {
                if (fileType == 1) {
                    row.add(NumberFormatUtils.formatLocalized(ex.getRate()));
                } else {
                    row.add(NumberFormatUtils.formatDecimal(ex.getRate()));
                }
            }
            if (options.isShowProject()) {
                if (fileType == 1 && ex.getProjectColor() != 0) {
                    String projectHtml = "<font color=\"" + String.format("#%06X", 0xFFFFFF & ex.getProjectColor()) + "\">"
                            + ex.getProjectName() + "</font>";
                    row.add(projectHtml);
                } else {
                    row.add(ex.getProjectName());
                }
            }
            if (options.isShowClient()) {
                if (fileType == 1 && ex.getClientColor() != 0) {
                    String clientHtml = "<font color=\"" + String.format("#%06X", 0xFFFFFF & ex.getClientColor()) + "\">"
                            + ex.getClientName() + "</font>";
                    row.add(clientHtml);
                } else {
                    row.add(ex.getClientName());
                }
            }
            // The note is the last cell, as in the other row builders.
            if (options.isShowNote()) {
                row.add(ex.getNotes());
            }
            data.add(row.toArray(new String[row.size()]));
        }
        return data;
    }

}
