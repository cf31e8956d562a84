/*
 * Converts an Invoice into an InvoicePdfV3 by copying its header fields, formatting totals and
 * labels with the user's preferences, and preparing every line item for rendering. Time rows and
 * any expense and mileage rows are limited to billable items. Break rows are all kept. When a
 * first-level grouping is chosen, each section is bucketed by a raw key from firstGroupKey or
 * secondGroupKey. The first item of each bucket then gets header text from firstGroupLabel or
 * secondGroupLabel, plus the bucket's totals. Otherwise each item gets a flat one-line
 * description. Items are the invoice's own objects, changed in place and returned in new lists.
 */
package app.export;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Base64;

import strings.StringUtils;
import app.dao.PhotoDao;
import app.dao.PhotoLoadTask;
import app.dao.WorkAdjustTask;
import app.date.DateUtils;
import app.format.DateFormatUtils;
import app.format.PeriodHelper;
import app.format.NumberFormatUtils;

import text.NameFormatter;
import app.currency.CurrencyFormatter;
import app.tag.TagChipsHelper;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Invoice.GROUP_BY_FIRST;
import com.dormevo.time.bean.Invoice.GROUP_BY_SECOND;
import com.dormevo.time.bean.Invoice.REPORT_TYPE;
import com.dormevo.time.bean.InvoiceFieldName;
import com.dormevo.time.bean.InvoicePdfV3;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Photo;
import com.dormevo.time.bean.Profile;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.bean.WorkAdjust;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper class to build InvoicePdf.
 * 
 */
public final class InvoicePdfBuilder {

    /**
     * Formats every money value: totals, subtotals, unit prices, hourly rates and per-row amounts
     * in all four sections.
     */
    public final CurrencyFormatter amountFormatter;
    /**
     * Tag map from the application instance, keyed by tag id; TagChipsHelper.getTagNames uses it
     * to turn an item's tag id string into display names for group labels and row descriptions.
     */
    public final Map<String, Tag> tags;
    /**
     * Work adjustment map loaded once at construction; only the ungrouped time rows in buildPdf
     * read it, to put adjustment names at the front of each row's note.
     */
    public final Map<String, WorkAdjust> workAdjusts;
    /**
     * Pattern given to DateFormatUtils.reformatDate for every date shown. It is copied once at
     * construction, so a builder keeps the pattern it started with even if the preference later
     * changes.
     */
    public final String dateFormat;
    /**
     * Pattern given to DateFormatUtils.reformatTime for start and end times; like dateFormat it is
     * fixed for the builder's lifetime.
     */
    public final String timeFormat;
    /**
     * Used to read string resources and to create the PhotoDao and WorkAdjustTask that load data.
     */
    public final Context context;
    /**
     * Resources of the context, used for fixed labels such as the week prefix, the untagged-group
     * label and the overpayment label.
     */
    public final Resources resources;
    /**
     * Most preferences are copied into fields at construction. Week start day, first day of week,
     * invoice field names and client position are read from this store at each call instead.
     */
    public final PreferenceStore prefs;
    /**
     * Digit count passed to NumberFormatUtils.formatTime for every duration: work, overtime, break
     * time and their totals.
     */
    public final int timeDigits;

    /**
     * Constructor.
     *
     * @param context Context
     */
    public InvoicePdfBuilder(Context context) {
        this.context = context;
        this.resources = context.getResources();
        // The store is built first because the next three fields are read from it.
        prefs = new PreferenceStore(context);
        amountFormatter = new CurrencyFormatter(context);
        dateFormat = prefs.getDateFormat();
        timeDigits = prefs.getTimeDigits();
        timeFormat = prefs.getTimeFormat();

        // Snapshot of the tag map from the FinanceApp.instance singleton; that instance must
        // already be set when a builder is created.
        tags = FinanceApp.instance.getTags();
        
        // The adjustment map is loaded right away through loadAdjustMap, and the task is not kept.
        WorkAdjustTask t = new WorkAdjustTask(context);
        workAdjusts = t.loadAdjustMap();

    }

    /**
     * Two passes. The first pass buckets breaks by first key, then by second key, in
     * LinkedHashMaps, so groups appear in the order of their first member and members keep input
     * order. For example, breaks keyed A, B, A come out as A, A, B. The second pass flattens the
     * buckets, marks header items and sets totals and descriptions. The result holds the same
     * objects as the input and has the same size.
     */
    public final ArrayList<TimeBreak> groupBreaks(Invoice invoice, ArrayList<TimeBreak> breaks) {
        ArrayList<TimeBreak> newList = new ArrayList<TimeBreak>();
        // Outer key is the raw first-level key; inner map goes from raw second-level key to that
        // bucket's breaks.
        LinkedHashMap<String, Map<String, List<TimeBreak>>> groupMap = new LinkedHashMap<String, Map<String, List<TimeBreak>>>();
        Iterator<TimeBreak> iterator = breaks.iterator();
        while (iterator.hasNext()) {
            TimeBreak item = iterator.next();
            // group first description
            String first = firstGroupKey(invoice.getGroupByFirst(), item.getBreakDate(), item.getTagIds(), item.getProjectName());

            // "none" stands for no second level. Every break in a first group then shares one
            // inner list, and the second pass skips second headers by comparing against this same
            // string.
            String second = "none";
            if (invoice.getGroupBySecond() != Invoice.GROUP_BY_SECOND.NONE) {
                second = secondGroupKey(invoice.getGroupBySecond(), item.getBreakDate(), item.getTagIds(), item.getProjectName());
            }
            // Raw keys are stored on every item here. Only header items have them replaced by
            // display labels in the second pass; the rest keep the raw keys.
            item.setGroup1Description(first);
            item.setGroup2Description(second);

            // group by second description;

            Map<String, List<TimeBreak>> secondMap = groupMap.get(first);
            // A first key not seen yet needs both its inner map and its first list, so all three
            // are created together.
            if (secondMap == null) {
                secondMap = new LinkedHashMap<String, List<TimeBreak>>();
                groupMap.put(first, secondMap);
                List<TimeBreak> list = new ArrayList<TimeBreak>();
                secondMap.put(second, list);
                list.add(item);
            } else {
                // The first key exists, but this may be a new second key under it.
                List<TimeBreak> list = secondMap.get(second);
                if (list == null) {
                    list = new ArrayList<TimeBreak>();
                    secondMap.put(second, list);
                }
                list.add(item);
            }
        }

        // Keys are copied into a list so they can be walked by index, in insertion order.
        Set<String> keys = groupMap.keySet();
        List<String> keyList = new ArrayList<String>(keys);
        // Holds the last first key that received a header. Each first key is visited once in the
        // outer loop, so the check below is true exactly once per first group.
        String preFirstKey = "";
        for (int i = 0; i < keyList.size(); i++) {
            String firstKey = keyList.get(i);
            Map<String, List<TimeBreak>> secondMap = groupMap.get(firstKey);
            Set<String> keySet = secondMap.keySet();
            Iterator<String> iteratorKey = keySet.iterator();
            while (iteratorKey.hasNext()) {
                String secondKey = iteratorKey.next();
                List<TimeBreak> list = secondMap.get(secondKey);
                for (int j = 0; j < list.size(); j++) {
                    TimeBreak item = list.get(j);
                    // each first option
                    if (j == 0) {
                        // each first type, add info
                        if (!firstKey.equals(preFirstKey)) {
                            GROUP_BY_FIRST first = invoice.getGroupByFirst();
                            Iterator<String> i1 = secondMap.keySet().iterator();
                            // Sums the whole first group across all its second lists. For example,
                            // 30 and 45 under key X plus 15 under key Y give 90, shown with two
                            // decimals.
                            float duration = 0;
                            while (i1.hasNext()) {
                                String key = i1.next();
                                List<TimeBreak> list1 = secondMap.get(key);
                                for (TimeBreak item1 : list1) {
                                    duration += item1.getDuration();
                                }
                            }
                            item.setShowGroupFirst(true);
                            // The raw key set in the first pass is turned into header text only on
                            // this header item.
                            item.setGroup1Description(firstGroupLabel(first, item.getGroup1Description()));
                            item.setGroup1Right1(NumberFormatUtils.formatWithDigits(2, duration));
                            preFirstKey = firstKey;
                        }

                        // each second type, add info
                        if (!secondKey.equals("none")) {
                            GROUP_BY_SECOND second = invoice.getGroupBySecond();
                            float value = 0;

                            // This second-level total covers only the current list, unlike the
                            // first-level total above.
                            for (TimeBreak p : list) {
                                value += p.getDuration();
                            }

                            item.setShowGroupSecond(true);
                            // The two leading spaces indent the second header under the first.
                            item.setGroup2Description("  " + secondGroupLabel(second, item.getGroup2Description()));
                            item.setGroup2Right1(NumberFormatUtils.formatWithDigits(2, value));
                        }
                    }

                    // Data lines are built only for detail reports. In a summary, items are still
                    // added to the output but carry only the header fields set above.
                    if (invoice.getReportType() == Invoice.REPORT_TYPE.DETAIL) {
                        item.setShowData(true);
                        StringBuilder s = new StringBuilder();
                        // Four spaces indent data lines under both header levels.
                        s.append("    ");
                        GROUP_BY_FIRST first = invoice.getGroupByFirst();
                        Invoice.GROUP_BY_SECOND second = invoice.getGroupBySecond();

                        String dataDespr = "";

                        // The date is left out when either level groups by exact date, because the
                        // header already shows it. Week grouping still shows each date.
                        if (first != Invoice.GROUP_BY_FIRST.DATE
                                && second != GROUP_BY_SECOND.DATE) {
                            dataDespr = DateFormatUtils.reformatDate(item.getBreakDate(), dateFormat);
                        }

                        // The project is left out when either level groups by project, since the
                        // header names it; otherwise it is shown only if the invoice asks for it.
                        if (first != Invoice.GROUP_BY_FIRST.PROJECT
                                && second != GROUP_BY_SECOND.PROJECT) {
                            if (invoice.isShowProject()) {
                                dataDespr = StringUtils.withSeparator(dataDespr, ", ")
                                        .append(item.getProjectName()).toString();
                            }
                        }

                        // Tags follow the same rule as the project: hidden when grouped by tag,
                        // and shown only when enabled and the break has tag ids.
                        if (first != Invoice.GROUP_BY_FIRST.TAG
                                && second != GROUP_BY_SECOND.TAG && invoice.isShowTag()) {
                            if (!TextUtils.isEmpty(item.getTagIds())) {
                                String tagName = TagChipsHelper.getTagNames(tags, item.getTagIds());
                                dataDespr = StringUtils.withSeparator(dataDespr, ", ").append(tagName).toString();
                            }
                        }

                        if (invoice.isShowRemark()) {
                            if (!TextUtils.isEmpty(item.getNotes())) {
                                dataDespr = StringUtils.withSeparator(dataDespr, ", ")
                                        .append(item.getNotes()).toString();
                            }
                        }

                        // Only the text goes through formatName; the four-space indent already in
                        // s is added in front unchanged.
                        dataDespr = NameFormatter.formatName(dataDespr);
                        s.append(dataDespr);
                        item.setDataDescription(s.toString());

                        // A break's own duration uses formatTime with timeDigits, while the group
                        // totals above use two fixed decimals.
                        item.setDataRight1(NumberFormatUtils.formatTime(
                                item.getDuration(), timeDigits));

                    }
                    // Each item is added exactly once, whether or not it received a header.
                    newList.add(item);
                }
            }
        }
        return newList;
    }

    /**
     * Uses the same two-pass grouping as groupBreaks, but totals are amounts summed as doubles and
     * shown with amountFormatter. The result has the same expense objects in grouped order.
     */
    public final ArrayList<Expense> groupExpenses(Invoice invoice, ArrayList<Expense> expenses) {

        ArrayList<Expense> newList = new ArrayList<Expense>();

        LinkedHashMap<String, Map<String, List<Expense>>> groupMap = new LinkedHashMap<String, Map<String, List<Expense>>>();
        Iterator<Expense> iterator = expenses.iterator();
        while (iterator.hasNext()) {
            Expense item = iterator.next();
            // group first description

            String first = firstGroupKey(invoice.getGroupByFirst(), item.getExpenseDate(), item.getTagIds(), item.getProjectName());

            // "none" marks that there is no second level; the header pass checks this same string.
            String second = "none";
            if (invoice.getGroupBySecond() != Invoice.GROUP_BY_SECOND.NONE) {
                second = secondGroupKey(invoice.getGroupBySecond(), item.getExpenseDate(), item.getTagIds(), item.getProjectName());
            }

            // Raw keys go on every item; the header item's text is replaced with a label later.
            item.setGroup1Description(first);
            item.setGroup2Description(second);

            // group by second description;

            Map<String, List<Expense>> secondMap = groupMap.get(first);
            // First time this first key appears: create its inner map and first list together.
            if (secondMap == null) {
                secondMap = new LinkedHashMap<String, List<Expense>>();
                groupMap.put(first, secondMap);
                List<Expense> list = new ArrayList<Expense>();
                secondMap.put(second, list);
                list.add(item);
            } else {
                // Known first key with a possibly new second key.
                List<Expense> list = secondMap.get(second);
                if (list == null) {
                    list = new ArrayList<Expense>();
                    secondMap.put(second, list);
                }
                list.add(item);
            }
        }

        // Copied into a list to walk the first groups in insertion order.
        Set<String> keys = groupMap.keySet();
        List<String> keyList = new ArrayList<String>(keys);
        // Tracks the last first group that received a header, so each first group gets exactly
        // one.
        String preFirstKey = "";
        for (int i = 0; i < keyList.size(); i++) {
            String firstKey = keyList.get(i);
            Map<String, List<Expense>> secondMap = groupMap.get(firstKey);
            Set<String> keySet = secondMap.keySet();
            Iterator<String> iteratorKey = keySet.iterator();
            while (iteratorKey.hasNext()) {
                String secondKey = iteratorKey.next();
                List<Expense> list = secondMap.get(secondKey);
                for (int j = 0; j < list.size(); j++) {
                    Expense item = list.get(j);
                    // each first option
                    if (j == 0) {
                        // each first type, add info
                        if (!firstKey.equals(preFirstKey)) {
                            GROUP_BY_FIRST first = invoice.getGroupByFirst();
                            Iterator<String> i1 = secondMap.keySet().iterator();
                            // Amount over every second list of this first group. For example,
                            // 20.00 and 5.50 under one second key plus 4.50 under another give
                            // 30.00.
                            double value = 0;
                            while (i1.hasNext()) {
                                String key = i1.next();
                                List<Expense> list1 = secondMap.get(key);
                                for (Expense item1 : list1) {
                                    value += item1.getAmount();
                                }
                            }

                            item.setShowGroupFirst(true);
                            item.setGroup1Description(firstGroupLabel(first, item.getGroup1Description()));
                            // The group total is formatted with the same currency formatter as the
                            // rows.
                            item.setGroup1Right1(amountFormatter.format(value));
                            preFirstKey = firstKey;
                        }
                        // each second type, add info
                        if (!secondKey.equals("none")) {
                            GROUP_BY_SECOND second = invoice.getGroupBySecond();
                            // Total for this second-level list only.
                            double value = 0;

                            for (Expense p : list) {
                                value += p.getAmount();
                            }


                            item.setShowGroupSecond(true);
                            // Two-space indent places the second header under the first.
                            item.setGroup2Description("  " + secondGroupLabel(second, item.getGroup2Description()));
                            item.setGroup2Right1(amountFormatter.format(value));
                        }
                    }

                    // Summary reports stop at headers; only detail reports add per-expense text
                    // and amounts.
                    if (invoice.getReportType() == Invoice.REPORT_TYPE.DETAIL) {
                        item.setShowData(true);
                        StringBuilder s = new StringBuilder();
                        s.append("    ");
                        GROUP_BY_FIRST first = invoice.getGroupByFirst();
                        Invoice.GROUP_BY_SECOND second = invoice.getGroupBySecond();

                        String dataDespr = "";

                        // The date is left out when either level groups by exact date; week
                        // grouping keeps it.
                        if (first != Invoice.GROUP_BY_FIRST.DATE
                                && second != GROUP_BY_SECOND.DATE) {
                            dataDespr = DateFormatUtils.reformatDate(item
                                    .getExpenseDate(), dateFormat);
                        }

                        // The category is always added after the optional date, so under date
                        // grouping the text starts with the category.
                        dataDespr = StringUtils.withSeparator(dataDespr, ", ")
                                .append(item.getCategoryName()).toString();

                        // Quantity and unit price are shown only when a unit price is set. The
                        // quantity has two decimals, followed by "x" and the currency-formatted
                        // price.
                        if (item.getUnitPrice() != 0) {

                            dataDespr = StringUtils.withSeparator(dataDespr, ", ").append(
                                    NumberFormatUtils.formatWithDigits(2, item
                                            .getQuantity())).append("x").append(
                                    amountFormatter.format(item
                                            .getUnitPrice())).toString();
                        }

                        // The project is shown only when no level groups by project and the
                        // invoice enables it.
                        if (first != Invoice.GROUP_BY_FIRST.PROJECT
                                && second != GROUP_BY_SECOND.PROJECT) {
                            if (invoice.isShowProject()) {
                                dataDespr = StringUtils.withSeparator(dataDespr, ", ").append(item.getProjectName())
                                        .toString();
                            }
                        }

                        // Tag names are shown only when no level groups by tag, tags are enabled
                        // and the expense has tag ids.
                        if (first != Invoice.GROUP_BY_FIRST.TAG
                                && second != GROUP_BY_SECOND.TAG && invoice.isShowTag()) {
                            if (!TextUtils.isEmpty(item.getTagIds())) {
                                String tagName = TagChipsHelper.getTagNames(tags, item.getTagIds());
                                dataDespr = StringUtils.withSeparator(dataDespr, ", ").append(tagName).toString();
                            }
                        }

                        // The expense's notes field is appended when remarks are enabled.
                        if (invoice.isShowRemark()) {
                            if (!TextUtils.isEmpty(item.getNotes())) {
                                dataDespr = StringUtils.withSeparator(dataDespr, ", ")
                                        .append(item.getNotes()).toString();
                            }
                        }
                        // Only the built text is formatted; the indent stays as it is.
                        dataDespr = NameFormatter.formatName(dataDespr);
                        s.append(dataDespr);
                        item.setDataDescription(s.toString());

                        // Each detail row shows its own amount in the first right column.
                        item.setDataRight1(amountFormatter.format(item.getAmount()));
                    }
                    newList.add(item);
                }

            }
        }

        // Same objects as the input, reordered into group order and decorated.
        return newList;
    }


    /**
     * @param value first group to convert to description
     * @param i raw value
     * @return description
     */
    public final String firstGroupLabel(GROUP_BY_FIRST value, String i) {
        String f = "";
        // The raw key is a date string in the stored format, reformatted with the builder's date
        // pattern.
        if (value == GROUP_BY_FIRST.DATE) {
            f = DateFormatUtils.reformatDate(i, dateFormat);
        } else if (value == GROUP_BY_FIRST.WEEK) {
            // getWeekRange returns the week containing i: index 0 is its start and index 1 its
            // end, based on the week-start preference read now. The week number comes from the end
            // date. The result reads like the week label, the number, then "start - end".
            String[] result = AppHelper.getWeekRange(prefs.getWeekStartDay(), i);
            String weekStart = DateFormatUtils.reformatDate(result[0], dateFormat);
            String weekEnd = DateFormatUtils.reformatDate(result[1], dateFormat);
            int weekNum = PeriodHelper.getWeekNumber(context, result[1]);
            f = resources.getString(R.string.week) + " " + weekNum + " " + weekStart + " - " + weekEnd;
        } else if (value == GROUP_BY_FIRST.TAG) {
            // The raw key is a tag id string, or the untagged label when the item had none.
            f = TagChipsHelper.getTagNames(tags, i);
        } else if (value == GROUP_BY_FIRST.PROJECT) {
            // The project name is the key and the label.
            f = i;
        }
        return f;
    }

    /**
     * @param value second group to convert to description
     * @param i raw value
     * @return description
     */
    public final String secondGroupLabel(GROUP_BY_SECOND value, String i) {
        String f = "";
        if (value == GROUP_BY_SECOND.DATE) {
            // Date keys are reformatted with the builder's pattern.
            f = DateFormatUtils.reformatDate(i, dateFormat);
        } else if (value == GROUP_BY_SECOND.WEEK) {
            // Same week range and number as the first level: start at index 0, end at index 1,
            // numbered by the end date.
            String[] result = AppHelper.getWeekRange(prefs.getWeekStartDay(), i);
            String weekStart = DateFormatUtils.reformatDate(result[0], dateFormat);
            String weekEnd = DateFormatUtils.reformatDate(result[1], dateFormat);
            int weekNum = PeriodHelper.getWeekNumber(context, result[1]);
            f = resources.getString(R.string.week) + " " + weekNum + " " + weekStart + " - " + weekEnd;
        } else if (value == GROUP_BY_SECOND.TAG) {
            // Tag id string to tag names.
            f = TagChipsHelper.getTagNames(tags, i);
        } else if (value == GROUP_BY_SECOND.PROJECT) {
            // The project name is used unchanged.
            f = i;
        }
        return f;
    }

    /**
     * Convert raw first group value to group by description
     *
     * @param value first group type
     * @param date raw date
     * @param tagIds raw tag ids
     * @param projectName project name
     * @return description
     */
    public final String firstGroupKey(GROUP_BY_FIRST value, String date, String tagIds, String projectName) {
        String f = "";
        if (value == GROUP_BY_FIRST.DATE) {
            // The exact date string, so each calendar day forms its own group.
            f = date;
        } else if (value == GROUP_BY_FIRST.WEEK) {
            // Maps a date to its week's end date using the first-day-of-week preference, so every
            // date in the same week gets one key.
            f = DateUtils.getWeekEndDate(prefs.getFirstDayOfWeek(), date);
        } else if (value == GROUP_BY_FIRST.TAG) {
            // Items with no tags all share one bucket, keyed by the resource label instead of a
            // tag id string.
            if (TextUtils.isEmpty(tagIds)) {
                f = resources.getString(R.string.lbTag);
            } else {
                // The whole tag id string is the key, so an item with two tags forms a different
                // group from an item with only one of them.
                f = tagIds;
            }
        } else if (value == GROUP_BY_FIRST.PROJECT) {
            // The project name is the key, so groups follow exact name equality.
            f = projectName;
        }
        return f;
    }

    /**
     * Convert raw second group value to group by description
     *
     * @param value second group type
     * @param date raw date
     * @param tagIds raw tag ids
     * @param projectName project name
     * @return description
     */
    public final String secondGroupKey(GROUP_BY_SECOND value, String date, String tagIds, String projectName) {
        String f = "";
        if (value == GROUP_BY_SECOND.DATE) {
            // Exact date: one group per day.
            f = date;
        } else if (value == GROUP_BY_SECOND.WEEK) {
            // Week-end date, so the whole week shares one key.
            f = DateUtils.getWeekEndDate(prefs.getFirstDayOfWeek(), date);
        } else if (value == GROUP_BY_SECOND.TAG) {
            if (TextUtils.isEmpty(tagIds)) {
                // Untagged items share a bucket keyed by the label text.
                f = resources.getString(R.string.lbTag);
            } else {
                f = tagIds;
            }
        } else if (value == GROUP_BY_SECOND.PROJECT) {
            // Grouped by exact project name.
            f = projectName;
        }
        return f;
    }

    /**
     * Flat, ungrouped form for breaks. Each break gets a description of its date and start and end
     * times, then the optional project, tags and notes, plus its formatted duration. The same
     * objects are returned in input order.
     */
    public final ArrayList<TimeBreak> describeBreaks(Invoice invoice, ArrayList<TimeBreak> bs) {
        ArrayList<TimeBreak> newList = new ArrayList<>();
        for (TimeBreak item : bs) {
            String breakDate = DateFormatUtils.reformatDate(item.getBreakDate(), dateFormat);
            String startTime = DateFormatUtils.reformatTime(item.getStartTime(), timeFormat);
            String endTime = DateFormatUtils.reformatTime(item.getEndTime(), timeFormat);
            // For example, the break date, then its start time, " - ", and its end time, each
            // formatted by the builder's patterns.
            String description = breakDate + " " + startTime + " - " + endTime;
            if (invoice.isShowProject()) {
                // Project is added only when enabled; unlike the grouped form, nothing is left out
                // here, because there is no header.
                description = StringUtils.withSeparator(description, ", ")
                        .append(item.getProjectName()).toString();
            }

            if (invoice.isShowTag()) {
                // Tags are shown only when enabled and present.
                if (!TextUtils.isEmpty(item.getTagIds())) {
                    String tagName = TagChipsHelper.getTagNames(tags, item.getTagIds());
                    description = StringUtils.withSeparator(description, ", ")
                            .append(tagName).toString();
                }
            }

            if (invoice.isShowRemark()) {
                // Notes are shown under the invoice's remark switch.
                if (!TextUtils.isEmpty(item.getNotes())) {
                    description = StringUtils.withSeparator(description, ", ")
                            .append(item.getNotes()).toString();
                }
            }
            // Every ungrouped break is a data line.
            item.setShowData(true);
            description = NameFormatter.formatName(description);
            item.setDataDescription(description);

            // Duration formatted with the configured time digits.
            item.setDataRight1(NumberFormatUtils.formatTime(item.getDuration(), timeDigits));
            newList.add(item);
        }
        return newList;
    }

    /**
     * Same two-pass grouping as groupBreaks and groupExpenses, but each header carries two totals:
     * amount in right column 1 and distance in right column 2.
     */
    public final ArrayList<Mileage> groupMileages(Invoice invoice, ArrayList<Mileage> mileages) {
        ArrayList<Mileage> newList = new ArrayList<Mileage>();

        LinkedHashMap<String, Map<String, List<Mileage>>> groupMap = new LinkedHashMap<String, Map<String, List<Mileage>>>();
        Iterator<Mileage> iterator = mileages.iterator();
        while (iterator.hasNext()) {
            Mileage item = iterator.next();
            // group first description

            String first = firstGroupKey(invoice.getGroupByFirst(), item.getMileageDate(), item.getTagIds(), item.getProjectName());

            // "none" is the no-second-level marker checked in the header pass.
            String second = "none";
            if (invoice.getGroupBySecond() != GROUP_BY_SECOND.NONE) {
                second = secondGroupKey(invoice.getGroupBySecond(), item.getMileageDate(), item.getTagIds(), item.getProjectName());
            }

            // Raw keys are set first; header items get labels later.
            item.setGroup1Description(first);
            item.setGroup2Description(second);

            // group by second description;

            Map<String, List<Mileage>> secondMap = groupMap.get(first);
            // New first key: create its inner map and list.
            if (secondMap == null) {
                secondMap = new LinkedHashMap<String, List<Mileage>>();
                groupMap.put(first, secondMap);
                List<Mileage> list = new ArrayList<Mileage>();
                secondMap.put(second, list);
                list.add(item);
            } else {
                // Existing first key, maybe a new second key.
                List<Mileage> list = secondMap.get(second);
                if (list == null) {
                    list = new ArrayList<Mileage>();
                    secondMap.put(second, list);
                }
                list.add(item);
            }
        }
        // First keys are walked in insertion order.
        Set<String> keys = groupMap.keySet();
        List<String> keyList = new ArrayList<String>(keys);
        // Ensures one first-level header per first group.
        String preFirstKey = "";
        for (int i = 0; i < keyList.size(); i++) {
            String firstKey = keyList.get(i);

            Map<String, List<Mileage>> secondMap = groupMap.get(firstKey);
            Set<String> keySet = secondMap.keySet();
            Iterator<String> iteratorKey = keySet.iterator();
            while (iteratorKey.hasNext()) {
                String secondKey = iteratorKey.next();

                List<Mileage> list = secondMap.get(secondKey);
                for (int j = 0; j < list.size(); j++) {
                    Mileage item = list.get(j);
                    // each first option
                    if (j == 0) {
                        // each first type, add info
                        if (!firstKey.equals(preFirstKey)) {
                            GROUP_BY_FIRST first = invoice.getGroupByFirst();
                            Iterator<String> i1 = secondMap.keySet().iterator();
                            // Amount is summed as a double and distance as a float, over all
                            // second lists of this first group. For example, trips of 12.5 and 7.5
                            // give a distance of 20.
                            double amount = 0f;
                            float mileageValue = 0f;
                            while (i1.hasNext()) {
                                String key1 = i1.next();
                                List<Mileage> list1 = secondMap.get(key1);
                                for (Mileage m : list1) {
                                    amount += m.getAmount();
                                    mileageValue += m.getMileage();
                                }
                            }


                            item.setShowGroupFirst(true);
                            // Header text replaces the raw key only on this item.
                            item.setGroup1Description(firstGroupLabel(first, item.getGroup1Description()));

                            // Distance uses two decimals in column 2; money goes in column 1
                            // through the currency formatter.
                            item.setGroup1Right2(NumberFormatUtils.formatWithDigits(2, mileageValue));
                            item.setGroup1Right1(amountFormatter.format(amount));
                            preFirstKey = firstKey;
                        }

                        // each second type, add info
                        if (!secondKey.equals("none")) {
                            GROUP_BY_SECOND second = invoice.getGroupBySecond();
                            double amount = 0f;
                            float mileageValue = 0f;

                            // Totals for this second-level list alone.
                            for (Mileage m : list) {
                                amount += m.getAmount();
                                mileageValue += m.getMileage();
                            }

                            item.setShowGroupSecond(true);
                            // Indented by two spaces under the first header.
                            item.setGroup2Description("  " + secondGroupLabel(second, item.getGroup2Description()));

                            item.setGroup2Right2(NumberFormatUtils.formatWithDigits(2, mileageValue));
                            item.setGroup2Right1(amountFormatter.format(amount));
                        }
                    }

                    // Only detail reports get per-trip data lines.
                    if (invoice.getReportType() == REPORT_TYPE.DETAIL) {
                        item.setShowData(true);
                        StringBuilder s = new StringBuilder();
                        s.append("    ");
                        GROUP_BY_FIRST first = invoice.getGroupByFirst();
                        Invoice.GROUP_BY_SECOND second = invoice.getGroupBySecond();

                        String mileageDesrpt = "";

                        // Date hidden when either level groups by exact date.
                        if (first != Invoice.GROUP_BY_FIRST.DATE
                                && second != GROUP_BY_SECOND.DATE) {
                            mileageDesrpt = DateFormatUtils.reformatDate(item
                                    .getMileageDate(), dateFormat);
                        }

                        // Project hidden when grouped by project; otherwise shown if enabled.
                        if (first != Invoice.GROUP_BY_FIRST.PROJECT
                                && second != GROUP_BY_SECOND.PROJECT) {
                            if (invoice.isShowProject()) {
                                mileageDesrpt = StringUtils.withSeparator(mileageDesrpt, ", ")
                                        .append(item.getProjectName()).toString();
                            }
                        }

                        // Tags hidden when grouped by tag; otherwise shown if enabled and present.
                        if (first != Invoice.GROUP_BY_FIRST.TAG
                                && second != GROUP_BY_SECOND.TAG && invoice.isShowTag()) {
                            if (!TextUtils.isEmpty(item.getTagIds())) {
                                String tagName = TagChipsHelper.getTagNames(tags, item.getTagIds());
                                mileageDesrpt = StringUtils.withSeparator(mileageDesrpt, ", ").append(tagName).toString();
                            }
                        }

                        // Notes are shown under the remark switch.
                        if (invoice.isShowRemark()) {
                            if (!TextUtils.isEmpty(item.getNotes())) {
                                mileageDesrpt = StringUtils.withSeparator(mileageDesrpt, ", ").append(item.getNotes()).toString();
                            }
                        }
                        // Only the text is formatted; the indent in s is kept.
                        mileageDesrpt = NameFormatter.formatName(mileageDesrpt);
                        s.append(mileageDesrpt);
                        item.setDataDescription(s.toString());

                        // Each trip's distance goes in column 2 and its amount in column 1,
                        // matching the header columns.
                        item.setDataRight2(NumberFormatUtils.formatWithDigits(2, item.getMileage()));
                        item.setDataRight1(amountFormatter.format(item.getAmount()));
                    }
                    // Every trip is added once, in group order.
                    newList.add(item);
                }

            }
        }

        return newList;
    }

    /**
     * Flat, ungrouped form for mileages. It shows the date, an optional odometer range, project,
     * tags and notes, then distance and amount. The same objects are returned in input order.
     */
    public final ArrayList<Mileage> describeMileages(Invoice invoice, ArrayList<Mileage> mileages) {
        ArrayList<Mileage> newList = new ArrayList<>();
        for (Mileage item : mileages) {
            String date = DateFormatUtils.reformatDate(item.getMileageDate(), dateFormat);
            String description = date;
            // The odometer range needs both readings to be nonzero. A trip whose start reading is
            // 0 shows no range, even if its end reading is set.
            if (item.getStartMileage() != 0 && item.getEndMileage() != 0) {
                String mileage = resources.getString(R.string.lbMileage);
                String start = NumberFormatUtils.formatWithDigits(2, item.getStartMileage());
                String end = NumberFormatUtils.formatWithDigits(2, item.getEndMileage());
                // Appends the mileage label, the start reading and " - " followed by the end
                // reading, both readings with two decimals.
                description = StringUtils.withSeparator(description, ", ").append(mileage).append(" ").append(start)
                        .append(" - ").append(end).toString();
            }

            if (invoice.isShowProject()) {
                // Project only when enabled.
                description = StringUtils.withSeparator(description, ", ").append(item.getProjectName()).toString();
            }

            if (invoice.isShowTag()) {
                // Tag names only when enabled and the trip has tag ids.
                if (!TextUtils.isEmpty(item.getTagIds())) {
                    String tagName = TagChipsHelper.getTagNames(tags, item.getTagIds());
                    description = StringUtils.withSeparator(description, ", ").append(tagName).toString();
                }
            }

            if (invoice.isShowRemark()) {
                // Notes under the remark switch.
                if (!TextUtils.isEmpty(item.getNotes())) {
                    description = StringUtils.withSeparator(description, ", ").append(item.getNotes()).toString();
                }
            }
            item.setShowData(true);
            // The whole description is formatted before it is stored.
            item.setDataDescription(NameFormatter.formatName(description));

            // Column 2 is distance and column 1 is money, matching the mileage header set in
            // buildPdf.
            item.setDataRight2(NumberFormatUtils.formatWithDigits(2, item.getMileage()));
            item.setDataRight1(amountFormatter.format(item.getAmount()));
            newList.add(item);
        }
        return newList;
    }

    /**
     * Build a invoice pdf from {@link Invoice} object.
     *
     * @param invoice {@link Invoice} object
     * @return an {@link InvoicePdfV3} object
     */
    public final InvoicePdfV3 buildPdf(Invoice invoice) {
        InvoicePdfV3 pdf = new InvoicePdfV3();
        // Header fields are copied as they are, with no formatting.
        pdf.setProfile(invoice.getProfile());
        pdf.setClient(invoice.getClient());
        pdf.setTaxNum(invoice.getTaxNum());
        pdf.setInvoiceNum(invoice.getInvoiceNum());
        pdf.setComments(invoice.getComments());
        pdf.setPaymentDetail(invoice.getPaymentDetail());
        pdf.setDescription(invoice.getDescription());
        pdf.setShowClient(invoice.isShowClient());

        // The DAO is the channel through which the load task hands back the photo.
        PhotoDao photoDao = new PhotoDao(context);
        // Field names are read now, so the labels follow the current invoice field-name
        // preference.
        InvoiceFieldName field = prefs.getInvoiceFieldName();
        Profile profile = invoice.getProfile();
        // No profile means no logo; the logo string is then never set.
        if (profile != null) {
            long photoId = profile.getPhotoId();
            PhotoLoadTask loadTask = new PhotoLoadTask(photoDao, photoId);
            loadTask.execute();
            // execute() fills photoDao.photo, so the field must be read only after the call.
            Photo photo = photoDao.photo;
            if (photo != null) {
                byte[] image = photo.getImage();
                if (image != null) {
                    // The image bytes are embedded as Base64 text. The DEFAULT flag wraps the
                    // output into lines.
                    pdf.setLogoString(Base64.encodeToString(image, Base64.DEFAULT));
                }
            }
        }

        // The discount row appears only for a positive amount. Its label always includes the rate
        // with two decimals, in parentheses with a percent sign, followed by a colon.
        if (invoice.getDiscountAmt() > 0) {
            String rate = "(" + NumberFormatUtils.formatWithDigits(2, invoice.getDiscountRate()) + "%)";
            pdf.setLbDiscount(field.getDiscount() + rate + ":");
            pdf.setDiscountAmt(amountFormatter.format(invoice.getDiscountAmt()));
        }
        // The surcharge row likewise, with its rate only when the surcharge is a percentage.
        if (invoice.getSurchargeAmt() > 0) {
            String rate = invoice.getSurchargeRate() > 0
                    ? "(" + NumberFormatUtils.formatWithDigits(2, invoice.getSurchargeRate()) + "%)" : "";
            pdf.setLbSurcharge(field.getSurcharge() + rate + ":");
            pdf.setSurchargeAmt(amountFormatter.format(invoice.getSurchargeAmt()));
        }
        // Each tax row appears only when that tax has a name. Its rate is shown with three
        // decimals, so rates such as 8.875 are kept.
        if (!TextUtils.isEmpty(invoice.getTaxName1())) {
            String c = ":";
            String rate = "(" + NumberFormatUtils.formatWithDigits(3, invoice.getTaxRate1()) + "%)";
            pdf.setLbTaxName1(invoice.getTaxName1() + rate + c);
            pdf.setTaxAmt1(amountFormatter.format(invoice.getTaxAmt1()));
        }

        // Second tax uses the same rule as the first.
        if (!TextUtils.isEmpty(invoice.getTaxName2())) {
            String c = ":";
            String rate = "(" + NumberFormatUtils.formatWithDigits(3, invoice.getTaxRate2()) + "%)";
            pdf.setLbTaxName2(invoice.getTaxName2() + rate + c);
            pdf.setTaxAmt2(amountFormatter.format(invoice.getTaxAmt2()));
        }

        // Third tax uses the same rule.
        if (!TextUtils.isEmpty(invoice.getTaxName3())) {
            String c = ":";
            String rate = "(" + NumberFormatUtils.formatWithDigits(3, invoice.getTaxRate3()) + "%)";
            pdf.setLbTaxName3(invoice.getTaxName3() + rate + c);
            pdf.setTaxAmt3(amountFormatter.format(invoice.getTaxAmt3()));
        }

        // A subtotal line is printed only when a discount, a surcharge or at least one named tax
        // sits between it and the total.
        if (invoice.getDiscountAmt() > 0
                || invoice.getSurchargeAmt() > 0
                || !TextUtils.isEmpty(invoice.getTaxName1())
                || !TextUtils.isEmpty(invoice.getTaxName2())
                || !TextUtils.isEmpty(invoice.getTaxName3())) {
            pdf.setSubTotal(amountFormatter.format(invoice.getSubtotal()));
        }

        // Paid and due rows appear only when a payment was recorded. A negative due amount means
        // overpayment. For example, a total of 100 with 120 paid gives a due of -20, shown under
        // the overpayment label as 20.
        if (invoice.getPaid() != 0) {
            pdf.setLbPaid(field.getPaid() + ":");
            pdf.setPaid(amountFormatter.format(invoice.getPaid()));
            if (invoice.getDueAmount() < 0) {
                String extra = resources.getString(R.string.extraPay) + ":";
                pdf.setLbDueAmount(extra);
                pdf.setDueAmount(amountFormatter.format(Math.abs(invoice.getDueAmount())));
            } else {
                // A zero or positive due amount is shown as is, under the total-due label.
                pdf.setLbDueAmount(field.getTotalDue() + ":");
                pdf.setDueAmount(amountFormatter.format(invoice.getDueAmount()));
            }
        }

        // Total and both dates are always set.
        pdf.setTotal(amountFormatter.format(invoice.getTotal()));
        pdf.setDueDate(DateFormatUtils.reformatDate(invoice.getDueDate(), dateFormat));
        pdf.setCreateDate(DateFormatUtils.reformatDate(invoice.getCreateDate(), dateFormat));
        // Read straight from the raw preferences by key; the client block stays in its default
        // place unless the preference is true.
        pdf.setClientLeft(prefs.preferences.getBoolean("prefInvoiceClientPosition", false));
        // Fixed labels come from the field-name preference, most with a colon added.
        pdf.setLbBillTo(field.getBillTo());
        pdf.setLbFrom(field.getFrom());
        pdf.setLbInvoice(field.getTitle());
        pdf.setLbCreateDate(field.getInvoiceDate() + ":");
        pdf.setLbInvoiceNo(field.getInvoiceNum() + ":");
        pdf.setLbDueDate(field.getDueDate() + ":");
        pdf.setLbPaymentDetail(field.getPaymentDetail());
        pdf.setLbSubTotal(field.getSubtotal() + ":");
        pdf.setLbTotal(field.getTotal() + ":");
        pdf.setLbTaxNum(field.getTaxNum() + ":");
        // The reference-number label comes from a string resource rather than from the field
        // names.
        pdf.setLbReferenceNum(context.getString(R.string.lbReferenceNum) + ":");
        pdf.setLbRegistrationNum(field.getRegistrationNum() + ":");

        pdf.setHeaderTimeDescription(field.getTimeDescription());
        // Header columns are packed from the left in the fixed order Amount, Overtime, Work,
        // Breaks, Rate. For example, with only Work and Rate enabled, Right1 is Work and Right2 is
        // Rate.
        ArrayList<String> columnList = new ArrayList<>();
        if (invoice.isShowAmount()) {
            columnList.add(field.getAmount());
        }
        if (invoice.isShowOverTime()) {
            columnList.add(field.getOverTime());
        }
        if (invoice.isShowWork()) {
            columnList.add(field.getWork());
        }
        if (invoice.isShowBreak()) {
            columnList.add(field.getBreaks());
        }
        if (invoice.isShowRate()) {
            columnList.add(field.getRate());
        }
        // At most five names can be added, so these five checks cover every case.
        if (columnList.size() > 0) {
            pdf.setHeaderTimeRight1(columnList.get(0));
        }
        if (columnList.size() > 1) {
            pdf.setHeaderTimeRight2(columnList.get(1));
        }
        if (columnList.size() > 2) {
            pdf.setHeaderTimeRight3(columnList.get(2));
        }
        if (columnList.size() > 3) {
            pdf.setHeaderTimeRight4(columnList.get(3));
        }
        if (columnList.size() > 4) {
            pdf.setHeaderTimeRight5(columnList.get(4));
        }

        // calculate subtotal
        ArrayList<Time> times = new ArrayList<Time>();
        // Totals cover billable time only and are built alongside the filtered list.
        double amountValue = 0;
        int duration = 0;
        int overtime = 0;
        int breakDuration = 0;
        // Unlike expenses, mileages and breaks, the time list is iterated without a null check, so
        // getTimes must not be null.
        for (Time time : invoice.getTimes()) {
            // add to list if not nonbillable
            if (!time.isNonBillable()) {
                times.add(time);
                amountValue += time.getAmount();
                // Work, overtime and break values are summed as ints.
                duration += time.getWorking();
                overtime += time.getOverTimeHour();
                breakDuration += time.getBreaks();
            }
        }

        // subtotal
        ArrayList<String> subtotalList = new ArrayList<>();
        // Subtotal values use the same order as the header columns, but with no rate entry.
        if (invoice.isShowAmount()) {
            subtotalList.add(amountFormatter.format(amountValue));
        }
        if (invoice.isShowOverTime()) {
            subtotalList.add(NumberFormatUtils.formatTime(overtime, timeDigits));
        }
        if (invoice.isShowWork()) {
            subtotalList.add(NumberFormatUtils.formatTime(duration, timeDigits));
        }
        if (invoice.isShowBreak()) {
            subtotalList.add(NumberFormatUtils.formatTime(breakDuration, timeDigits));
        }
        // The subtotal label is added after the values, so it lands in the first column after
        // them. For example, with Amount, Work and Rate shown, Right1 is the amount, Right2 the
        // work total and Right3, under the Rate header, the label.
        subtotalList.add(field.getSubtotal() + ":");
        // Always true, because the label has just been added.
        if (subtotalList.size() > 0) {
            pdf.setSubtotalTimeRight1(subtotalList.get(0));
        }
        if (subtotalList.size() > 1) {
            pdf.setSubtotalTimeRight2(subtotalList.get(1));
        }
        if (subtotalList.size() > 2) {
            pdf.setSubtotalTimeRight3(subtotalList.get(2));
        }
        if (subtotalList.size() > 3) {
            pdf.setSubtotalTimeRight4(subtotalList.get(3));
        }
        if (subtotalList.size() > 4) {
            pdf.setSubtotalTimeRight5(subtotalList.get(4));
        }

        // Grouping turns on only when a first level is chosen; a second level without a first is
        // ignored in every section.
        pdf.setGroupBy(invoice.getGroupByFirst() != GROUP_BY_FIRST.NONE);
        if (pdf.isGroupBy()) {
            // Same two-pass bucketing as the other group methods, written inline for time entries.
            ArrayList<Time> newList = new ArrayList<Time>();

            LinkedHashMap<String, Map<String, List<Time>>> groupMap = new LinkedHashMap<String, Map<String, List<Time>>>();
            Iterator<Time> iterator = times.iterator();
            while (iterator.hasNext()) {
                Time item = iterator.next();
                // group first description
                String first = firstGroupKey(invoice.getGroupByFirst(), item.getDate1(), item.getTagIds(), item.getProjectName());
                // "none" marks that there is no second level.
                String second = "none";
                if (invoice.getGroupBySecond() != GROUP_BY_SECOND.NONE) {
                    second = secondGroupKey(invoice.getGroupBySecond(), item.getDate1(), item.getTagIds(), item.getProjectName());
                }

                // Raw keys go on every entry; only header entries get labels later.
                item.setGroup1Description(first);
                item.setGroup2Description(second);

                // group by second description;
                Map<String, List<Time>> secondMap = groupMap.get(first);
                // New first key: create its inner map and first list.
                if (secondMap == null) {
                    secondMap = new LinkedHashMap<String, List<Time>>();
                    groupMap.put(first, secondMap);
                    List<Time> list = new ArrayList<Time>();
                    secondMap.put(second, list);
                    list.add(item);
                } else {
                    // Known first key, maybe a new second key.
                    List<Time> list = secondMap.get(second);
                    if (list == null) {
                        list = new ArrayList<Time>();
                        secondMap.put(second, list);
                    }
                    list.add(item);
                }
            }

            // First groups are walked in insertion order.
            Set<String> keys = groupMap.keySet();
            List<String> keyList = new ArrayList<String>(keys);
            // Ensures each first group gets exactly one header.
            String preFirstKey = "";
            for (int i = 0; i < keyList.size(); i++) {
                String firstKey = keyList.get(i);

                Map<String, List<Time>> secondMap = groupMap.get(firstKey);
                Set<String> keySet = secondMap.keySet();
                Iterator<String> iteratorKey = keySet.iterator();
                while (iteratorKey.hasNext()) {

                    String secondKey = iteratorKey.next();
                    List<Time> list = secondMap.get(secondKey);
                    for (int j = 0; j < list.size(); j++) {
                        Time item = list.get(j);
                        // each first option
                        if (j == 0) {
                            // each first type, add info
                            if (!firstKey.equals(preFirstKey)) {
                                // Four totals over every second list of this first group.
                                Iterator<String> i1 = secondMap.keySet().iterator();
                                int duration1 = 0;
                                int overtime1 = 0;
                                double amountValue1 = 0;
                                int breakDuration1 = 0;

                                while (i1.hasNext()) {
                                    String key1 = i1.next();
                                    List<Time> list1 = secondMap.get(key1);
                                    for (Time time1 : list1) {
                                        breakDuration1 += time1.getBreaks();
                                        overtime1 += time1.getOverTimeHour();
                                        duration1 += time1.getWorking();
                                        amountValue1 += time1.getAmount();
                                    }
                                }

                                item.setShowGroupFirst(true);
                                // The raw key is turned into header text on this entry only.
                                item.setGroup1Description(firstGroupLabel(invoice.getGroupByFirst(), item.getGroup1Description()));

                                // Header values use the same order as the columns, minus rate, so
                                // a group header fills at most four columns.
                                ArrayList<String> sList = new ArrayList<>();
                                if (invoice.isShowAmount()) {
                                    sList.add(amountFormatter.format(amountValue1));
                                }
                                if (invoice.isShowOverTime()) {
                                    sList.add(NumberFormatUtils.formatTime(overtime1, timeDigits));
                                }
                                if (invoice.isShowWork()) {
                                    sList.add(NumberFormatUtils.formatTime(duration1, timeDigits));
                                }
                                if (invoice.isShowBreak()) {
                                    sList.add(NumberFormatUtils.formatTime(breakDuration1, timeDigits));
                                }
                                if (sList.size() > 0) {
                                    item.setGroup1Right1(sList.get(0));
                                }
                                if (sList.size() > 1) {
                                    item.setGroup1Right2(sList.get(1));
                                }
                                if (sList.size() > 2) {
                                    item.setGroup1Right3(sList.get(2));
                                }
                                if (sList.size() > 3) {
                                    item.setGroup1Right4(sList.get(3));
                                }


                                // Marks this first group as having its header.
                                preFirstKey = firstKey;
                            }
                            // each second type, add info
                            if (!secondKey.equals("none")) {
                                int duration1 = 0;
                                int overtime1 = 0;
                                double amountValue1 = 0;
                                int breakDuration1 = 0;

                                // Totals for this second-level list only.
                                for (Time time : list) {
                                    breakDuration1 += time.getBreaks();
                                    overtime1 += time.getOverTimeHour();
                                    duration1 += time.getWorking();
                                    amountValue1 += time.getAmount();
                                }

                                item.setShowGroupSecond(true);
                                // Two-space indent under the first header.
                                item.setGroup2Description("  " + secondGroupLabel(invoice.getGroupBySecond(), item.getGroup2Description()));

                                // Same column order and four-column limit as the first-level
                                // header.
                                ArrayList<String> sList = new ArrayList<>();
                                if (invoice.isShowAmount()) {
                                    sList.add(amountFormatter.format(amountValue1));
                                }
                                if (invoice.isShowOverTime()) {
                                    sList.add(NumberFormatUtils.formatTime(overtime1, timeDigits));
                                }
                                if (invoice.isShowWork()) {
                                    sList.add(NumberFormatUtils.formatTime(duration1, timeDigits));
                                }
                                if (invoice.isShowBreak()) {
                                    sList.add(NumberFormatUtils.formatTime(breakDuration1, timeDigits));
                                }
                                if (sList.size() > 0) {
                                    item.setGroup2Right1(sList.get(0));
                                }
                                if (sList.size() > 1) {
                                    item.setGroup2Right2(sList.get(1));
                                }
                                if (sList.size() > 2) {
                                    item.setGroup2Right3(sList.get(2));
                                }
                                if (sList.size() > 3) {
                                    item.setGroup2Right4(sList.get(3));
                                }
                            }
                        }

                        // Only detail reports build data lines for entries.
                        if (invoice.getReportType() == Invoice.REPORT_TYPE.DETAIL) {
                            Invoice.GROUP_BY_FIRST first = invoice.getGroupByFirst();
                            GROUP_BY_SECOND second = invoice.getGroupBySecond();

                            item.setShowData(true);
                            String dataDespr = "";
                            StringBuilder s = new StringBuilder();
                            s.append("    ");
                            String date = "";

                            // With no date grouping, the line shows the full span from the first
                            // date to the second.
                            if (first != Invoice.GROUP_BY_FIRST.DATE
                                    && second != GROUP_BY_SECOND.DATE) {
                                // With time in/out, the line is date1 time1 " - " date2 time2;
                                // without it, only date1 " - " date2.
                                if (invoice.isShowTimeInOut()) {
                                    date = DateFormatUtils.reformatDate(item
                                            .getDate1(), dateFormat);
                                    String time = DateFormatUtils.reformatTime(item
                                            .getTime1(), timeFormat);

                                    date = date + " " + time;
                                    date += " - ";
                                    date += DateFormatUtils.reformatDate(item
                                            .getDate2(), dateFormat);
                                    date += " " + DateFormatUtils.reformatTime(item
                                            .getTime2(), timeFormat);
                                } else {
                                    date = DateFormatUtils.reformatDate(item.getDate1(), dateFormat) + " - "
                                            + DateFormatUtils.reformatDate(item.getDate2(), dateFormat);
                                }
                            } else {
                                // Under date grouping, the header already shows the day, so only
                                // times are listed. Without time in/out, date stays empty and the
                                // line may hold only the project.
                                if (invoice.isShowTimeInOut()) {
                                    String time = DateFormatUtils.reformatTime(item
                                            .getTime1(), timeFormat);
                                    time += " - ";
                                    time += DateFormatUtils.reformatTime(item
                                            .getTime2(), timeFormat);
                                    String datet = "";
                                    // Compares the raw time strings. When the start sorts after
                                    // the end, as a shift from 22:00 to 06:00 does in zero-padded
                                    // form, the end date's day of month is added in parentheses.
                                    if (item.getTime1().compareTo(item.getTime2()) > 0) {
                                        datet = "("
                                                + DateFormatUtils.reformatDate(item.getDate2(), "dd")
                                                + ")";
                                    }
                                    time = time + datet;
                                    date = time;
                                }
                            }

                            dataDespr = date;

                            // Project only when no level groups by project and the invoice enables
                            // it.
                            if (first != Invoice.GROUP_BY_FIRST.PROJECT
                                    && second != GROUP_BY_SECOND.PROJECT) {
                                if (invoice.isShowProject()) {
                                    dataDespr = StringUtils.withSeparator(dataDespr, ", ").append(item.getProjectName())
                                            .toString();
                                }
                            }

                            // Formatting applies to the text; the indent already in s is kept.
                            dataDespr = NameFormatter.formatName(dataDespr);
                            s.append(dataDespr);
                            item.setDataDescription(s.toString());

                            // Per-entry values in the column order of the group headers, at most
                            // four and no rate.
                            ArrayList<String> sList = new ArrayList<>();
                            if (invoice.isShowAmount()) {
                                sList.add(amountFormatter.format(item.getAmount()));
                            }
                            if (invoice.isShowOverTime()) {
                                sList.add(NumberFormatUtils.formatTime(item.getOverTimeHour(), timeDigits));
                            }
                            if (invoice.isShowWork()) {
                                sList.add(NumberFormatUtils.formatTime(item.getWorking(), timeDigits));
                            }
                            if (invoice.isShowBreak()) {
                                sList.add(NumberFormatUtils.formatTime(item.getBreaks(), timeDigits));
                            }
                            if (sList.size() > 0) {
                                item.setDataRight1(sList.get(0));
                            }
                            if (sList.size() > 1) {
                                item.setDataRight2(sList.get(1));
                            }
                            if (sList.size() > 2) {
                                item.setDataRight3(sList.get(2));
                            }
                            if (sList.size() > 3) {
                                item.setDataRight4(sList.get(3));
                            }


                            // set note description
                            String note = "";
                            // Notes come first, then remark, then tag names. Tags are added here
                            // even when grouping by tag, unlike in the other sections.
                            if (invoice.isShowNote()) {
                                if (!TextUtils.isEmpty(item.getNotes())) {
                                    note = item.getNotes();
                                }
                            }
                            if (invoice.isShowRemark()) {
                                if (!TextUtils.isEmpty(item.getRemark())) {
                                    note = StringUtils.withSeparator(note, ", ").append(item.getRemark()).toString();
                                }
                            }

                            if (invoice.isShowTag()) {
                                if (!TextUtils.isEmpty(item.getTagIds())) {
                                    String tagName = TagChipsHelper.getTagNames(tags, item.getTagIds());
                                    note = StringUtils.withSeparator(note, ", ").append(tagName).toString();
                                }
                            }

                            if (!TextUtils.isEmpty(note)) {
                                // The four-space indent is added only to a non-empty note.
                                note = "    " + NameFormatter.formatName(note);
                            }
                            // This replaces the entry's own notes with the composed text. Because
                            // the entries belong to the invoice, a later build of the same invoice
                            // starts from this text.
                            item.setNotes(note);
                        }
                        newList.add(item);
                    }
                }
            }
            // The decorated list replaces the filtered one; it holds the same entry objects.
            times = newList;
        } else {
            // Ungrouped entries each become a data line with up to five columns.
            ArrayList<Time> newList = new ArrayList<Time>();
            for (Time tim : times) {
                String d1 = "";
                // With time in/out, the line shows both date and time ends; without it, only the
                // first date.
                if (invoice.isShowTimeInOut()) {
                    d1 = DateFormatUtils.reformatDate(tim.getDate1(), dateFormat);
                    String t = DateFormatUtils.reformatTime(tim.getTime1(), timeFormat);
                    d1 = d1 + " " + t;
                    d1 += " - ";
                    d1 += DateFormatUtils.reformatDate(tim.getDate2(), dateFormat);
                    d1 += " " + DateFormatUtils.reformatTime(tim.getTime2(), timeFormat);
                } else {
                    d1 = DateFormatUtils.reformatDate(tim.getDate1(), dateFormat);
                }

                // Project is added when enabled; no grouping hides it here.
                if(invoice.isShowProject()) {
                    d1 = StringUtils.withSeparator(d1,", ").append(tim.getProjectName()).toString();
                }

                // Every ungrouped entry is a data line.
                tim.setShowData(true);
                d1 = NameFormatter.formatName(d1);
                tim.setDataDescription(d1);
                ArrayList<String> sList = new ArrayList<>();
                if (invoice.isShowAmount()) {
                    sList.add(amountFormatter.format(tim.getAmount()));
                }
                if (invoice.isShowOverTime()) {
                    sList.add(NumberFormatUtils.formatTime(tim.getOverTimeHour(), timeDigits));
                }
                if (invoice.isShowWork()) {
                    sList.add(NumberFormatUtils.formatTime(tim.getWorking(), timeDigits));
                }
                if (invoice.isShowBreak()) {
                    sList.add(NumberFormatUtils.formatTime(tim.getBreaks(), timeDigits));
                }
                // Only ungrouped rows carry the rate, as the fifth possible column, matching the
                // fifth header slot.
                if (invoice.isShowRate()) {
                    sList.add(amountFormatter.format(tim.getHourRate()));
                }

                if (sList.size() > 0) {
                    tim.setDataRight1(sList.get(0));
                }
                if (sList.size() > 1) {
                    tim.setDataRight2(sList.get(1));
                }
                if (sList.size() > 2) {
                    tim.setDataRight3(sList.get(2));
                }
                if (sList.size() > 3) {
                    tim.setDataRight4(sList.get(3));
                }
                if (sList.size() > 4) {
                    tim.setDataRight5(sList.get(4));
                }

                // build remark description
                String note = "";
                // Work adjustment names, when enabled and found, open the note; notes, remark and
                // tags follow.
                if (invoice.isShowWorkAdjust()) {
                    String adjustNames = ReportUtils.workAdjustNames(workAdjusts, tim.getWorkAdjustIds());
                    if(!TextUtils.isEmpty(adjustNames)) {
                        note = adjustNames;
                    }
                }
                if (invoice.isShowNote()) {
                    if (!TextUtils.isEmpty(tim.getNotes())) {
                        note = StringUtils.withSeparator(note, ", ").append(tim.getNotes()).toString();
                    }
                }
                if (invoice.isShowRemark()) {
                    if (!TextUtils.isEmpty(tim.getRemark())) {
                        note = StringUtils.withSeparator(note, ", ").append(tim.getRemark()).toString();
                    }
                }

                if (invoice.isShowTag()) {
                    if (!TextUtils.isEmpty(tim.getTagIds())) {
                        String tagName = TagChipsHelper.getTagNames(tags, tim.getTagIds());
                        note = StringUtils.withSeparator(note, ", ").append(tagName).toString();
                    }
                }

                // Formatting is applied only to a non-empty note.
                if (!TextUtils.isEmpty(note)) {
                    note = NameFormatter.formatName(note);
                }
                // Overwrites the entry's notes with the composed text, as in the grouped branch.
                tim.setNotes(note);
                newList.add(tim);
            }
            times = newList;
        }
        pdf.setTimes(times);

        // Filled only with billable expenses.
        ArrayList<Expense> aexpenses = new ArrayList<Expense>();
        // A null expense list leaves the whole expense section unset. An empty list still sets its
        // headers and a zero subtotal.
        if (invoice.getExpenses() != null) {
            double eAmount = 0;
            // Non-billable expenses are left out of both the rows and the total.
            for (Expense expense : invoice.getExpenses()) {
                // add to list if not nonbillable
                if (!expense.isNonBillable()) {
                    aexpenses.add(expense);
                    eAmount += expense.getAmount();
                }
            }

            // expense part
            pdf.setHeaderExpenseDescription(field.getExpenseDescription());
            // One value column (amount); the subtotal puts the amount in column 1 and its label in
            // column 2.
            pdf.setHeaderExpenseRight1(field.getAmount());
            pdf.setSubtotalExpenseRight1(amountFormatter.format(eAmount));
            pdf.setSubtotalExpenseRight2(field.getSubtotal() + ":");

            // Grouping follows the time section's first-level choice.
            if (pdf.isGroupBy()) {
                aexpenses = groupExpenses(invoice, aexpenses);
            } else {
                ArrayList<Expense> newList = new ArrayList<Expense>();
                for (Expense expense : aexpenses) {
                    // The flat description is the date, the category, an optional quantity x unit
                    // price, then the optional project, tags and notes. Nothing is hidden, since
                    // there is no header.
                    String expd = DateFormatUtils.reformatDate(expense.getExpenseDate(), dateFormat);
                    expd = StringUtils.withSeparator(expd, ", ").append(expense.getCategoryName()).toString();
                    // Quantity and price are shown only when a unit price is set.
                    if (expense.getUnitPrice() != 0) {
                        String str = NumberFormatUtils.formatWithDigits(2, expense.getQuantity());
                        expd = StringUtils.withSeparator(expd, ", ")
                                .append(str).append("x")
                                .append(amountFormatter.format(expense.getUnitPrice())).toString();
                    }

                    if (invoice.isShowProject()) {
                        expd = StringUtils.withSeparator(expd, ", ").append(expense.getProjectName())
                                .toString();
                    }

                    if (invoice.isShowTag()) {
                        if (!TextUtils.isEmpty(expense.getTagIds())) {
                            String tagName = TagChipsHelper.getTagNames(tags, expense.getTagIds());
                            expd = StringUtils.withSeparator(expd, ", ").append(tagName).toString();
                        }
                    }
                    if (invoice.isShowRemark()) {
                        if (!TextUtils.isEmpty(expense.getNotes())) {
                            expd = StringUtils.withSeparator(expd, ", ").append(expense.getNotes()).toString();
                        }
                    }
                    // Every ungrouped expense is a data line.
                    expense.setShowData(true);
                    expd = NameFormatter.formatName(expd);
                    expense.setDataDescription(expd);
                    // The amount goes in the only value column.
                    expense.setDataRight1(amountFormatter.format(expense.getAmount()));
                    newList.add(expense);
                }
                aexpenses = newList;
            }
            // The list is set only when the invoice had an expense list.
            pdf.setExpenses(aexpenses);
        }

        // Filled only with billable mileages.
        ArrayList<Mileage> aMileages = new ArrayList<Mileage>();
        // A null mileage list leaves the section unset; an empty one still gets headers and zero
        // subtotals.
        if (invoice.getMileages() != null) {
            // Amount is summed as a double and distance as a float, from billable trips only.
            double amount = 0f;
            float mileageValue = 0f;
            for (Mileage m : invoice.getMileages()) {
                // add to list if not nonbillable
                if (!m.isNonBillable()) {
                    aMileages.add(m);
                    amount += m.getAmount();
                    mileageValue += m.getMileage();
                }
            }

            pdf.setHeaderMileageDescription(field.getMileageDescription());
            // Column 1 is amount and column 2 is distance; the subtotal label goes in column 3,
            // after both values.
            pdf.setHeaderMileageRight1(field.getAmount());
            pdf.setHeaderMileageRight2(context.getString(R.string.lbMileage));

            pdf.setSubtotalMileageRight1(amountFormatter.format(amount));
            pdf.setSubtotalMileageRight2(NumberFormatUtils.formatWithDigits(2, mileageValue));
            pdf.setSubtotalMileageRight3(field.getSubtotal() + ":");

            // Grouped or flat according to the first-level grouping.
            if (pdf.isGroupBy()) {
                aMileages = groupMileages(invoice, aMileages);
            } else {
                aMileages = describeMileages(invoice, aMileages);
            }
            pdf.setMileages(aMileages);
        }

        // Breaks are not filtered by billability; every break is kept and counted.
        ArrayList<TimeBreak> cBreaks = new ArrayList<>();
        if (invoice.getTimeBreaks() != null) {
            // Despite its name, this sums break durations as an int.
            int mileageValue = 0;
            for (TimeBreak m : invoice.getTimeBreaks()) {
                cBreaks.add(m);
                mileageValue += m.getDuration();
            }

            pdf.setHeaderBreakDescription(field.getBreakDescription());
            pdf.setHeaderBreakRight1(context.getString(R.string.lbBreak));
            // The break total uses formatTime with the configured digits; the label goes in column
            // 2.
            pdf.setSubtotalBreakRight1(NumberFormatUtils.formatTime(mileageValue, timeDigits));
            pdf.setSubtotalBreakRight2(field.getSubtotal() + ":");

            // Grouped or flat according to the first-level grouping.
            if (pdf.isGroupBy()) {
                cBreaks = groupBreaks(invoice, cBreaks);
            } else {
                cBreaks = describeBreaks(invoice, cBreaks);
            }
            pdf.setTimeBreaks(cBreaks);
        }

        // Sections whose invoice list was null stay unset.
        return pdf;
    }
}
