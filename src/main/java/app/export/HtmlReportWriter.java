/*
 * Builds an HTML time report by reading the raw html_report template line by line. The template
 * line holding REPORT_TITLE becomes a title element, the line holding REPORT_CONTENT becomes the
 * generated tables, and every other line is copied unchanged. The content is a time table, then
 * optional break, expense and mileage tables, then a grand-total table. Each section is either one
 * flat striped table or nested under first-group and second-group sub-header rows, depending on
 * the export options. Row data, headers, grouping maps, options, settings, precision and resources
 * are inherited from ReportExport; the builders here only format cells. The page is written to the
 * given path and switched to right-to-left for two locale ids.
 */
package app.export;

import android.content.Context;
import android.text.TextUtils;

import app.format.NumberFormatUtils;

import com.dormevo.time.R;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.ExportData;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.bean.TimeExport;
import com.dormevo.time.bean.TimeExport.GROUP_BY;
import com.dormevo.time.bean.TimeExport.REPORT_TYPE;

import text.HtmlTags;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HtmlReportWriter extends ReportExport {
    /**
     * Field initializers run after the super constructor, so settings has already been set by
     * ReportExport when this is read. The value is fixed for the writer's lifetime and is checked
     * only at the end of writeReport.
     */
    public final int localeId = settings.getLocaleId();

    public HtmlReportWriter(Context context, TimeExport s) {
        super(context, s);
    }

    /**
     * timeList is iterated directly for the footer total. The break, expense and mileage lists are
     * sized only when their section's options are on, so a list must be non-null whenever its
     * section is enabled. An IOException from reading the template or writing the file propagates
     * to the caller.
     */
    public final void writeReport(
            String path,
            String title,
            String duration,
            List<Time> timeList,
            List<Expense> expenseList,
            List<Mileage> mileageList,
            List<TimeBreak> breakList)
            throws IOException {
        StringBuffer sb = new StringBuffer();
        // InputStreamReader without a charset decodes the template with the platform default
        // charset.
        BufferedReader br = new BufferedReader(new InputStreamReader(resources.openRawResource(
                R.raw.html_report)));
        try {
        String line;
        while ((line = br.readLine()) != null) {
            // The match uses contains, so the whole template line carrying the marker is replaced,
            // not just the marker text.
            if (line.contains("REPORT_TITLE")) {
                sb.append("<title>" + title + "</title>\n");
            } else if (line.contains("REPORT_CONTENT")) {
                sb.append("<h2>" + title + "</h2>");
                sb.append("<table cellpadding='0' border='0' width='100%'>");
                sb.append("<tr>");
                // reportPeriod is a format string, and its placeholder receives the duration text.
                sb.append(
                        "<td><h3>" + String.format(resources.getString(R.string.reportPeriod),
                                duration)
                                + "</h3></td>");
                sb.append("</tr>\t</table>");

                sb.append("<table cellpadding='2' border='0' width='100%'><tr>");
                for (String header : dataHeaders()) {
                    sb.append("<td nowrap='nowrap' class='table-header'>" + header + "</td>");
                }
                sb.append("</tr>");

                //list data
                options.isShowTimeInOut();
                // With no first grouping, every time record goes into one table whose rows
                // alternate odd and even.
                if (options.getGroupByFirst() == GROUP_BY.NONE) {
                    ArrayList<String[]> rows = timeRows(timeList);
                    sb.append(buildTableRows(rows, false));
                }
                //group time into list with multiple level.
                else {
                    // Merged Time entries are looked up both by the first-group key alone and by
                    // "first,second". Each key produced by groupTimesByFirst must therefore exist
                    // here, since the looked-up entry is dereferenced straight away.
                    HashMap<String, Time> prefixTimeMap = mergeTimes(timeList);
                    //get the time that should be grouped first.
                    LinkedHashMap<String, Map<String, List<Time>>> prefixTimeGroup = groupTimesByFirst(
                            timeList);
                    StringBuffer groupBuffer = new StringBuffer();
                    // LinkedHashMap keeps insertion order, so groups appear in the order
                    // groupTimesByFirst built them.
                    for (String prefix : prefixTimeGroup.keySet()) {
                        //add the first group row
                        Time abbTime = prefixTimeMap.get(prefix);
                        String desp = formatGroupFirst(abbTime.getGroup1Description());
                        groupBuffer.append(buildTimeRow(abbTime, desp,
                                "class='table-sub-header1'", ""));
                        //add the second group row
                        Map<String, List<Time>> suffixTimeGroup = prefixTimeGroup.get(
                                prefix);
                        for (String suffix : suffixTimeGroup.keySet()) {
                            // The suffix "none" marks records with no second group. They get no
                            // second sub-header, and their detail rows sit directly under the
                            // first-group row.
                            if (!suffix.equals("none")) {
                                abbTime = prefixTimeMap.get(prefix + "," + suffix);
                                desp = formatGroupSecond(abbTime.getGroup2Description());
                                groupBuffer.append(buildTimeRow(abbTime, desp,
                                        "class='table-sub-header2'", ""));
                            }

                            // SUMMARY reports write only the sub-header rows. DETAIL reports also
                            // list each record, and passing true makes every detail row row-odd.
                            if (options.getReportType() == REPORT_TYPE.DETAIL) {
                                List<Time> aTimeList = prefixTimeGroup.get(prefix).get(suffix);
                                ArrayList<String[]> rows = timeRows(aTimeList);
                                groupBuffer.append(buildTableRows(rows, true));
                            }
                        }
                    }
                    sb.append(groupBuffer.toString());
                }

                //add group total if need
                //or add total row only
                double totalAmount = 0;
                // When none of these columns is shown, no footer row is written and totalAmount
                // stays 0, so the grand-total table then reports 0 for time.
                if (options.isShowWork() || options.isShowBreak() || options.isShowOvertime()
                        || options.isShowAmount()) {
                    // The footer sums the whole timeList regardless of grouping. For example,
                    // working values of 60 and 90 give 150 in the total row, formatted with
                    // precision.
                    Time totalTime = new Time();
                    for (Time time : timeList) {
                        totalTime.setBreaks(totalTime.getBreaks() + time.getBreaks());
                        totalTime.setWorking(totalTime.getWorking() + time.getWorking());
                        totalTime.setOverTimeHour(totalTime.getOverTimeHour() + time.getOverTimeHour());
                        totalTime.setAmount(totalTime.getAmount() + time.getAmount());
                        totalAmount += time.getAmount();
                    }

                    // align='right' goes in the label-only attribute slot, so just the "Total"
                    // cell is right-aligned and the value cells are not.
                    sb.append(buildTimeRow(totalTime, resources.getString(R.string.total),
                            "class='table-footer'", "align='right'"));
                }
                // The time table closes here; each later section opens its own table with its own
                // header row.
                sb.append("\t</table>\n");

                //if we show the start and end time of break, add break report
                if (options.isShowBreak() && options.isShowTimeInOut() && settings
                        .isStartEndBreakTimeEnabled() && breakList.size() > 0) {
                    // Durations are summed as ints, and the footer formats this sum with
                    // precision, like the other time values.
                    int totalBreak = 0;
                    for (TimeBreak aBreak : breakList) {
                        totalBreak += aBreak.getDuration();
                    }

                    int labelColSpan;
                    // The value span starts at 3 and grows by one for each shown project or client
                    // column. Example: with both shown in a grouped SUMMARY, the label spans 1 and
                    // the value 5, so each sub-header and footer row covers 6 columns.
                    int valueColSpan = 3;
                    if (options.isShowProject()) {
                        valueColSpan += 1;
                    }
                    if (options.isShowClient()) {
                        valueColSpan += 1;
                    }
                    if (options.getGroupByFirst() != GROUP_BY.NONE
                            && options.getReportType() == REPORT_TYPE.SUMMARY) {
                        labelColSpan = 1;
                    } else {
                        labelColSpan = 3;
                    }

                    sb.append("<br><caption>" + resources.getString(R.string.lbBreak) + "</caption>");
                    sb.append("<table cellpadding='2' border='0' width='100%'><tr>");
                    for (String header : breakHeaders()) {
                        sb.append("<td nowrap='nowrap' class='table-header'>" + header + "</td>");
                    }
                    sb.append("</tr>");

                    // Breaks use the same two-level layout as times, but every sub-header is a
                    // two-cell duration row built with the spans above.
                    if (options.getGroupByFirst() == GROUP_BY.NONE) {
                        ArrayList<String[]> rows = breakRows(breakList);
                        sb.append(buildTableRows(rows, false));
                    }
                    //group breaks into list with multiple level
                    else {
                        // As with times, every key from groupBreaksByFirst, alone or as
                        // "first,second", must have a merged entry here.
                        HashMap<String, TimeBreak> prefixBreakMap = mergeBreaks(breakList);
                        //get the breaks that should be grouped first.
                        LinkedHashMap<String, Map<String, List<TimeBreak>>> prefixBreakGroup = groupBreaksByFirst(
                                breakList);
                        StringBuffer groupBuffer = new StringBuffer();
                        for (String prefix : prefixBreakGroup.keySet()) {
                            //add the first group row
                            TimeBreak aBreak = prefixBreakMap.get(prefix);
                            String desp = formatGroupFirst(aBreak.getGroup1Description());
                            groupBuffer.append(buildDurationRow(aBreak.getDuration(), labelColSpan,
                                    valueColSpan, desp, "class='table-sub-header1'"));
                            //add the second group row
                            Map<String, List<TimeBreak>> suffixBreakGroup = prefixBreakGroup
                                    .get(prefix);
                            for (String suffix : suffixBreakGroup.keySet()) {
                                if (!suffix.equals("none")) {
                                    aBreak = prefixBreakMap.get(prefix + "," + suffix);
                                    desp = formatGroupSecond(aBreak.getGroup2Description());
                                    groupBuffer.append(
                                            buildDurationRow(aBreak.getDuration(), labelColSpan,
                                                    valueColSpan, desp, "class='table-sub-header2'"));
                                }

                                if (options.getReportType() == REPORT_TYPE.DETAIL) {
                                    List<TimeBreak> aBreakList = prefixBreakGroup.get(prefix)
                                            .get(suffix);
                                    ArrayList<String[]> rows = breakRows(aBreakList);
                                    groupBuffer.append(buildTableRows(rows, true));
                                }
                            }
                        }
                        sb.append(groupBuffer.toString());
                    }

                    // The footer uses the same label and value spans as the sub-header rows, so
                    // its cells line up with them.
                    sb.append("<tr>");
                    sb.append("<td colspan='" + labelColSpan + "' align='right' class='table-footer'>"
                            + resources.getString(R.string.total) + "</td>");
                    sb.append("<td colspan='" + valueColSpan + "' class='table-footer'>"
                            + NumberFormatUtils.formatTime(totalBreak, precision) + "</td>");
                    sb.append("</tr>");
                    sb.append("\t</table>\n");
                }

                // totalExpense stays 0 when the expense section is off or empty, which also keeps
                // the expense line out of the grand-total table.
                double totalExpense = 0;
                if (options.isShowExpenseRecord() && expenseList.size() > 0) {
                    for (Expense expense : expenseList) {
                        totalExpense += expense.getAmount();
                    }
                    int labelColSpan;
                    // Expense spans: the value starts at 2, plus one each for project and client,
                    // and the label is 1 for grouped summaries and 2 otherwise. Example: client
                    // shown, no grouping, gives label 2 and value 3.
                    int valueColSpan = 2;
                    if (options.isShowProject()) {
                        valueColSpan += 1;
                    }
                    if (options.isShowClient()) {
                        valueColSpan += 1;
                    }
                    if (options.getGroupByFirst() != GROUP_BY.NONE
                            && options.getReportType() == REPORT_TYPE.SUMMARY) {
                        labelColSpan = 1;
                    } else {
                        labelColSpan = 2;
                    }

                    sb.append(
                            "<br><caption>" + resources.getString(R.string.prefExpenseDeductionTitle)
                                    + "</caption>");
                    sb.append("<table cellpadding='2' border='0' width='100%'><tr>");
                    for (String header : expenseHeaders()) {
                        sb.append("<td nowrap='nowrap' class='table-header'>" + header + "</td>");
                    }
                    sb.append("</tr>");

                    if (options.getGroupByFirst() == GROUP_BY.NONE) {
                        ArrayList<String[]> rows = expenseRows(expenseList);
                        sb.append(buildTableRows(rows, false));
                    }
                    //group expenses into list with multiple level
                    else {
                        // Keys from groupExpensesByFirst, alone or joined as "first,second", must
                        // all have a merged entry, because the result is used without a null
                        // check.
                        HashMap<String, Expense> prefixExpenseMap = mergeExpenses(expenseList);
                        //get the expenses that should be grouped first.
                        LinkedHashMap<String, Map<String, List<Expense>>> prefixExpenseGroup = groupExpensesByFirst(
                                expenseList);

                        StringBuffer groupBuffer = new StringBuffer();
                        for (String prefix : prefixExpenseGroup.keySet()) {
                            //add the first group row
                            Expense expense = prefixExpenseMap.get(prefix);
                            String desp = formatGroupFirst(expense.getGroup1Description());
                            groupBuffer.append(
                                    buildAmountRow(desp, expense.getAmount(), labelColSpan,
                                            valueColSpan, "class='table-sub-header1'"));
                            //add the second group row
                            Map<String, List<Expense>> suffixExpenseGroup = prefixExpenseGroup
                                    .get(prefix);
                            for (String suffix : suffixExpenseGroup.keySet()) {
                                // A "none" suffix skips the second sub-header, as in the time and
                                // break tables.
                                if (!suffix.equals("none")) {
                                    expense = prefixExpenseMap.get(prefix + "," + suffix);
                                    desp = formatGroupSecond(expense.getGroup2Description());
                                    groupBuffer.append(
                                            buildAmountRow(desp, expense.getAmount(), labelColSpan,
                                                    valueColSpan, "class='table-sub-header2'"));
                                }
                                if (options.getReportType() == REPORT_TYPE.DETAIL) {
                                    List<Expense> aExpenseList = prefixExpenseGroup.get(prefix)
                                            .get(suffix);
                                    ArrayList<String[]> rows = expenseRows(aExpenseList);
                                    groupBuffer.append(buildTableRows(rows, true));
                                }
                            }
                        }
                        sb.append(groupBuffer.toString());
                    }
                    sb.append("<tr>");
                    sb.append("<td colspan='" + labelColSpan + "' align='right' class='table-footer'>"
                            + resources.getString(R.string.total) + "</td>");
                    // Expenses are money, so their total goes through formatLocalized rather than
                    // formatTime.
                    sb.append("<td colspan='" + valueColSpan + "' class='table-footer'>" +
                            NumberFormatUtils.formatLocalized(totalExpense) + "</td>");
                    sb.append("</tr>");
                    sb.append("\t</table>\n");
                }

                // Both sums stay 0 when the mileage section is skipped. Only the amount feeds the
                // grand total, while the distance sum is printed in the mileage footer with two
                // digits.
                double totalMileage = 0;
                double totalMileageAmount = 0;
                if (options.isShowMileageRecord() && mileageList.size() > 0) {
                    for (Mileage mileage : mileageList) {
                        totalMileage += mileage.getMileage();
                        totalMileageAmount += mileage.getAmount();
                    }

                    int labelColSpan;
                    // The label span drops to 1 for grouped summaries or when start/end mileage is
                    // off, and is 3 otherwise. The distance cell between label and amount has no
                    // colspan, so a row spans label + 1 + value columns; for example 3 + 1 + 5 = 9
                    // with project and client shown.
                    int valueColSpan = 3;
                    if (options.isShowProject()) {
                        valueColSpan += 1;
                    }
                    if (options.isShowClient()) {
                        valueColSpan += 1;
                    }
                    if ((options.getGroupByFirst() != GROUP_BY.NONE
                            && options.getReportType() == REPORT_TYPE.SUMMARY)
                            || !settings.isStartEndMileageEnabled()) {
                        labelColSpan = 1;
                    } else {
                        labelColSpan = 3;
                    }

                    sb.append(
                            "<br><caption>" + resources.getString(R.string.lbMileage) + "</caption>");
                    sb.append("<table cellpadding='2' border='0' width='100%'><tr>");
                    for (String header : mileageHeaders()) {
                        sb.append("<td nowrap='nowrap' class='table-header'>" + header + "</td>");
                    }
                    sb.append("</tr>");

                    if (options.getGroupByFirst() == GROUP_BY.NONE) {
                        ArrayList<String[]> rows = mileageRows(mileageList);
                        sb.append(buildTableRows(rows, false));
                    }
                    //group mileages into list with multiple level
                    else {
                        // Keys from groupMileagesByFirst, alone or as "first,second", must each
                        // have a merged entry here.
                        HashMap<String, Mileage> prefixMileageMap = mergeMileages(mileageList);
                        //get the mileages that should be grouped first.
                        LinkedHashMap<String, Map<String, List<Mileage>>> prefixMileageGroup = groupMileagesByFirst(
                                mileageList);

                        StringBuffer groupBuffer = new StringBuffer();
                        for (String prefix : prefixMileageGroup.keySet()) {
                            //add the first group row
                            Mileage mileage = prefixMileageMap.get(prefix);
                            String desp = formatGroupFirst(mileage.getGroup1Description());
                            // buildMileageRow takes the amount before the distance, which is the
                            // reverse of the order the cells are printed in.
                            groupBuffer.append(
                                    buildMileageRow(desp, mileage.getAmount(), mileage.getMileage(),
                                            labelColSpan, valueColSpan, "class='table-sub-header1'"));
                            //add the second group row
                            Map<String, List<Mileage>> suffixMileageGroup = prefixMileageGroup.get(prefix);
                            for (String suffix : suffixMileageGroup.keySet()) {
                                if (!suffix.equals("none")) {
                                    mileage = prefixMileageMap.get(prefix + "," + suffix);
                                    desp = formatGroupSecond(mileage.getGroup2Description());
                                    groupBuffer.append(buildMileageRow(desp, mileage.getAmount(), mileage.getMileage(),
                                                    labelColSpan, valueColSpan, "class='table-sub-header2'"));
                                }
                                if (options.getReportType() == REPORT_TYPE.DETAIL) {
                                    List<Mileage> aMileageList = prefixMileageGroup.get(prefix)
                                            .get(suffix);
                                    ArrayList<String[]> rows = mileageRows(aMileageList);
                                    groupBuffer.append(buildTableRows(rows, true));
                                }
                            }
                        }
                        sb.append(groupBuffer.toString());
                    }
                    sb.append("<tr>");
                    sb.append("<td colspan='" + labelColSpan + "' align='right' class='table-footer'>"
                            + resources.getString(R.string.total) + "</td>");
                    // The distance cell has no colspan, matching the middle cell of the mileage
                    // sub-header rows.
                    sb.append(
                            "<td class='table-footer'>" + NumberFormatUtils.formatWithDigits(2, totalMileage) + "</td>");
                    sb.append("<td colspan='" + valueColSpan + "' class='table-footer'>" +
                            NumberFormatUtils.formatLocalized(totalMileageAmount) + "</td>");
                    sb.append("</tr>");
                    sb.append("\t</table>\n");

                }

                // The grand-total table is added only when the expense or mileage amount is
                // non-zero, so a time-only report ends after its own tables. A sum that comes to
                // exactly 0, such as 5 and -5, counts as absent.
                if (totalExpense != 0 || totalMileageAmount != 0) {
                    //add the total amount
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(
                            "<br><br><table cellpadding='2' border='0' width='30%'><tr>");
                    buffer.append("<td nowrap='nowrap' colspan='2' class='table-header'>" + resources
                            .getString(R.string.lbTotalAmount) + "</td>");
                    buffer.append("</tr>");

                    // The time line is always written in this table, even when totalAmount is 0.
                    buffer.append("<tr class='row-odd'>");
                    buffer.append("<td class='td-bg' align='right'>" + resources
                            .getString(R.string.time) + "</td>");
                    buffer.append("<td class='td-bg'>" + NumberFormatUtils.formatLocalized(totalAmount) + "</td>");
                    buffer.append("</tr>");

                    if (totalExpense != 0) {
                        buffer.append("<tr class='row-even'>");
                        buffer.append("<td class='td-bg' align='right'>" + resources
                                .getString(R.string.prefExpenseDeductionTitle) + "</td>");
                        buffer.append("<td class='td-bg'>" + NumberFormatUtils.formatLocalized(totalExpense) + "</td>");
                        buffer.append("</tr>");
                    }

                    if (totalMileageAmount != 0) {
                        // Row classes are fixed per line, so when there is no expense line, the
                        // time and mileage lines are both row-odd.
                        buffer.append("<tr class='row-odd'>");
                        buffer.append("<td class='td-bg' align='right'>" + resources
                                .getString(R.string.lbMileage) + "</td>");
                        buffer.append(
                                "<td class='td-bg'>" + NumberFormatUtils.formatLocalized(totalMileageAmount) + "</td>");
                        buffer.append("</tr>");
                    }

                    buffer.append("<tr>");
                    buffer.append("<td align='right' class='table-footer'>" + resources.getString(R.string.lbTotal)
                            + "</td>");
                    // The grand total adds all three sums. For example, time 100, expenses 20 and
                    // mileage 15.5 give 135.5, formatted by formatLocalized.
                    buffer.append(
                            "<td class='table-footer'>" + NumberFormatUtils.formatLocalized(totalAmount + totalExpense
                                            + totalMileageAmount) + "</td>");
                    buffer.append("</tr>");
                    buffer.append("\t</table>\n<br><br><br>");
                    sb.append(buffer.toString());
                }
            } else {
                // readLine strips line endings, so a newline is put back for each copied template
                // line.
                sb.append(line + "\n");
            }
        }
        } finally {
            // The reader is closed in finally, so the template stream is released even when a line
            // fails to build.
            br.close();
        }

        String contentString = sb.toString();

        //languages 70 and 26 are written right to left, so the page direction is changed to rtl.
        if (localeId == 70 || localeId == 26) {
            // replace changes every exact "<html>" occurrence; a template tag that already has
            // attributes would not get the dir attribute.
            contentString = contentString.replace("<html>", "<html dir=\"rtl\">");
        }
        // FileWriter uses the platform default charset and truncates any file already at path.
        BufferedWriter bw = new BufferedWriter(new FileWriter(path));
        try {
            bw.write(contentString);
        } finally {
            bw.close();
        }
    }

    /**
     * Writes one label cell, then one cell per shown column in exportDataOrder. ltr holds the
     * style attribute applied to every cell; rtl is applied only to the label cell. Id 0 adds two
     * empty cells, 1, 2, 4 and 5 add breaks, overtime, working and amount, 11, 12 and 15 add nothing,
     * and any other id adds one empty cell.
     */
    public final String buildTimeRow(Time time, String label, String ltr, String rtl) {
        StringBuffer buff = new StringBuffer("<tr>");
        // The label cell gets both attribute strings, with the label-only one first; every other
        // cell gets only ltr.
        buff.append("<td colspan=" + 1 + " " + rtl + " " + ltr + ">" + label + "</td>");

        for (int i = 0; i < exportDataOrder.size(); i++) {
            // Cells follow exportDataOrder. exportDataById must hold every id in that order, since
            // a missing id gives null and fails on isShow.
            ExportData exportData = exportDataById.get(exportDataOrder.get(i));
            if (exportData.isShow()) {
                switch (exportData.getId()) {
                case 0:
                    buff.append("<td " + ltr + "></td>");
                    buff.append("<td " + ltr + "></td>");
                    break;
                case 1:
                    buff.append(
                            HtmlTags.concat("<td ", ltr, ">").append(NumberFormatUtils.formatTime(time.getBreaks(), precision))
                                    .append("</td>").toString());
                    break;
                case 2:
                    buff.append(
                            HtmlTags.concat("<td ", ltr, ">").append(NumberFormatUtils.formatTime(time.getOverTimeHour(), precision))
                                    .append("</td>").toString());
                    break;
                case 4:
                    buff.append(
                            HtmlTags.concat("<td ", ltr, ">").append(NumberFormatUtils.formatTime(time.getWorking(), precision))
                                    .append("</td>").toString());
                    break;
                case 5:
                    buff.append(
                            HtmlTags.concat("<td ", ltr, ">").append(NumberFormatUtils.formatLocalized(time.getAmount()))
                                    .append("</td>").toString());
                    break;
                case 11:
                case 12:
                case 15:
                    break;
                default:
                    buff.append("<td  colspan=" + 1 + " " + ltr + "></td>");
                    break;
                }
            }
        }
        buff.append("</tr>");

        return buff.toString();
    }

    /**
     * Two-cell row: the label and the duration formatted with precision, each with its own
     * colspan.
     */
    public final String buildDurationRow(int duration, int labelColSpan, int valueColSpan, String label,
            String style) {
        StringBuffer sb = new StringBuffer("<tr>");
        sb.append("<td colspan='" + labelColSpan + "' " + style + ">" + label + "</td>");
        sb.append("<td colspan='" + valueColSpan + "' " + style + ">" + NumberFormatUtils.formatTime(
                duration, precision) + "</td>");
        sb.append("</tr>");
        return sb.toString();
    }

    /**
     * Money counterpart of buildDurationRow: the same two-cell layout, with the value formatted by
     * formatLocalized. It uses no instance state, so it is static.
     */
    public static String buildAmountRow(String label, double amount, int labelColSpan,
            int valueColSpan, String style) {
        StringBuffer sb = new StringBuffer("<tr>");
        sb.append("<td colspan='" + labelColSpan + "' " + style + ">" + label + "</td>");
        sb.append(
                "<td colspan='" + valueColSpan + "' " + style + ">" + NumberFormatUtils.formatLocalized(amount)
                        + "</td>");
        sb.append("</tr>");
        return sb.toString();
    }

    /**
     * Builds a three-cell row: the label across labelColSpan, the distance with two digits in a
     * single cell, then the amount across valueColSpan.
     */
    public static String buildMileageRow(String desp, double amount, double mileage,
            int labelColSpan,
            int valueColSpan, String style) {
        StringBuffer sb = new StringBuffer("<tr>");
        sb.append("<td colspan='" + labelColSpan + "' " + style + ">" + desp + "</td>");
        sb.append("<td " + style + ">" + NumberFormatUtils.formatWithDigits(2, mileage) + "</td>");
        sb.append(
                "<td colspan='" + valueColSpan + "' " + style + ">" + NumberFormatUtils.formatLocalized(amount)
                        + "</td>");
        sb.append("</tr>");
        return sb.toString();
    }

    /**
     * With isAlternative every row is row-odd. Without it, rows alternate starting with row-odd at
     * index 0. Null or empty cells are written as "&nbsp" so they keep their box, and the first
     * column never wraps.
     */
    public static String buildTableRows(ArrayList<String[]> rows, boolean isAlternative) {
        // Rows may have different lengths; each row writes exactly as many cells as its array
        // holds.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rows.size(); i++) {
            if (isAlternative) {
                sb.append("<tr class='row-odd'>");
            } else {
                if (i % 2 == 0) {
                    sb.append("<tr class='row-odd'>");
                } else {
                    sb.append("<tr class='row-even'>");
                }
            }
            String[] row = rows.get(i);
            for (int j = 0; j < row.length; j++) {
                if (j == 0) {
                    sb.append(
                            "<td nowrap='nowrap' class='td-bg' >" + ((TextUtils.isEmpty(row[j])) ?
                                    "&nbsp" :
                                    row[j]) + "</td>");
                } else {
                    sb.append("<td class='td-bg' >" + ((TextUtils.isEmpty(row[j])) ?
                            "&nbsp" :
                            row[j]) + "</td>");
                }
            }
            sb.append("</tr>");
        }
        return sb.toString();
    }
}
