package app.export;

import android.content.Context;

import a7.n_2;
import a8.e_2;
import b8.k_2;
import b8.p1_2;
import b8.u_2;
import b8.w_2;
import b8.x_2;
import b8.z1_2;
import app.format.NumberFormatUtils;
import jxl.write.biff.c_2;
import t7.h_2;
import u7.b_2;

import com.dormevo.time.R;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.ExportData;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.bean.TimeExport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Export time report to an Excel file.
 */
public final class TimeReportExporter extends ReportExport {

    public TimeReportExporter(Context context, TimeExport options) {
        super(context, options);
    }

    /**
     * Write a value to a cell, as a number when the value is numeric.
     *
     * @param sheet       excel sheet
     * @param j           column
     * @param i           row
     * @param stringValue cell value
     */
    public static void writeCell(c_2 sheet, int j, int i, String stringValue) {
        if (stringValue != null && stringValue.matches("\\d+(?:\\.\\d+)?")) {
            try {
                Integer.parseInt(stringValue);
            } catch (NumberFormatException e) {
                double d = Double.parseDouble(stringValue);
                e_2 num = new e_2(j, i, d);
                sheet.b(num);
                return;
            }
            int d = Integer.parseInt(stringValue);
            e_2 num = new e_2(j, i, d);
            sheet.b(num);
        } else {
            a8.d_2 cell = new a8.d_2(j, i, stringValue);
            sheet.b(cell);
        }
    }

    /**
     * Build time report data row.
     *
     * @param time        time object
     * @param description item description
     * @return the row cells
     */
    public final ArrayList<String> buildTimeRow(Time time, String description) {

        ArrayList<String> timeLine = new ArrayList<>();

        timeLine.add(description);
        for (int i = 0; i < exportDataOrder.size(); i++) {
            ExportData data = exportDataById.get(exportDataOrder.get(i));
            // The location column has no entry while location is off.
            if (data == null || !data.isShow()) {
                continue;
            }
            switch (data.getId()) {
                case 0:
                    timeLine.add("");
                    timeLine.add("");
                    break;
                case 1:
                    timeLine.add(NumberFormatUtils.formatTime(time.getBreaks(), precision));
                    break;
                case 4:
                    timeLine.add(NumberFormatUtils.formatTime(time.getWorking(), precision));
                    break;
                case 2:
                    timeLine.add(NumberFormatUtils.formatTime(time.getOverTimeHour(), precision));
                    break;
                case 5:
                    timeLine.add(NumberFormatUtils.formatDecimal(time.getAmount()));
                    break;
                case 11:
                case 12:
                    // no cell for group columns
                    break;
                default:
                    timeLine.add("");
                    break;
            }
        }
        return timeLine;
    }

    /**
     * Export Excel content.
     *
     * @param path        excel file path
     * @param reportName  report name
     * @param periodLabel report period
     */
    public final void exportWorkbook(String path, String reportName, String periodLabel,
                                     List<Time> times, List<Expense> expenseList, List<Mileage> mileageList,
                                     List<TimeBreak> timeBreakList) {
        ArrayList<String[]> timeLines;
        FileOutputStream os = null;
        try {

            File file = new File(path);
            h_2 formats = new h_2();
            os = new FileOutputStream(file);

            z1_2 ww = new z1_2(os, formats);
            c_2 s = new c_2(reportName, ww.g, ww.f, ww.m, ww.o, ww);
            ArrayList sheets = ww.h;
            sheets.add(0, s);
            w_2 sst = ww.j;
            if (sst != null) {
                for (w_2.a_2 entry : (ArrayList<w_2.a_2>) sst.b) {
                    if (entry.b >= 0) {
                        entry.b = (entry.b + 1);
                    }
                    if (entry.c >= 0) {
                        entry.c = (entry.c + 1);
                    }
                }
            }
            ArrayList biffSheets = ww.k;
            if (biffSheets != null && biffSheets.size() > 0) {
                p1_2 firstBiff = (p1_2) ww.k.get(0);
                if (firstBiff.b == p1_2.i) {
                    int pos = sheets.size();
                    n_2.e(firstBiff.b == p1_2.i);
                    firstBiff.d = pos;
                    firstBiff.k();
                }
            }

            a8.d_2 sheetNameCell = new a8.d_2(0, 0, reportName);
            s.b(sheetNameCell);

            // booking period.
            a8.d_2 periodCell = new a8.d_2(0, 1, String.format(resources.getString(R.string.reportPeriod),
                    periodLabel));
            s.b(periodCell);

            String[] headers = dataHeaders();
            // report header
            for (int i = 0; i < headers.length; i++) {
                a8.d_2 cell = new a8.d_2(i, 3, headers[i]);
                s.b(cell);
            }

            if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
                timeLines = timeRows(times);
            } else {
                // summary report
                timeLines = new ArrayList<>();
                HashMap<String, Time> timeSummaryMap = mergeTimes(times);
                LinkedHashMap<String, Map<String, List<Time>>> groupByMap = groupTimesByFirst(times);
                for (String firstGroup : groupByMap.keySet()) {
                    // Group by First
                    Time time = timeSummaryMap.get(firstGroup);
                    //first level group
                    String description = formatGroupFirst(time.getGroup1Description());
                    ArrayList<String> timeLine = buildTimeRow(time, description);

                    // build row
                    timeLines.add(timeLine.toArray(new String[timeLine.size()]));
                    // Group By Second
                    for (String secondGroup : groupByMap.get(firstGroup).keySet()) {
                        if (!secondGroup.equals("none")) {
                            // Merge data
                            time = timeSummaryMap.get(firstGroup + "," + secondGroup);
                            description = formatGroupSecond(time.getGroup2Description());
                            timeLine = buildTimeRow(time, description);
                            timeLines.add(timeLine.toArray(new String[timeLine.size()]));
                        }
                        // detail report
                        if (options.getReportType() == TimeExport.REPORT_TYPE.DETAIL) {
                            // get grouped data
                            List<Time> timeList = groupByMap.get(firstGroup).get(secondGroup);
                            // build detail row
                            timeLines.addAll(timeRows(timeList));
                        }
                    }
                }
            }

            // build detail data
            int currentRow = 3;
            for (int j = 0; j < timeLines.size(); j++) {
                currentRow++;
                for (int k = 0; k < timeLines.get(j).length; k++) {
                    writeCell(s, k, currentRow, timeLines.get(j)[k]);
                }
            }

            /*
             * show total row.
             */
            if (options.isShowWork() || options.isShowBreak() || options.isShowOvertime()
                    || options.isShowAmount()) {
                currentRow++;
                Time time = new Time();
                for (Time timeObj : times) {
                    time.setBreaks(time.getBreaks() + timeObj.getBreaks());
                    time.setWorking(time.getWorking() + timeObj.getWorking());
                    time.setOverTimeHour(time.getOverTimeHour() + timeObj.getOverTimeHour());
                    time.setAmount(time.getAmount() + timeObj.getAmount());
                }
                // Build total row.
                ArrayList<String> timeLine = buildTimeRow(time, resources.getString(R.string.total));
                // build row
                for (int k = 0; k < timeLine.size(); k++) {
                    writeCell(s, k, currentRow, timeLine.get(k));
                }
            }

            /*
             * Time break in out report.
             */
            if (options.isShowBreak() && options.isShowBreak() && options.isShowTimeInOut()) {
                if (settings.isStartEndBreakTimeEnabled()) {
                    currentRow = currentRow + 2;

                    // break header
                    headers = breakHeaders();
                    // report header
                    for (int i = 0; i < headers.length; i++) {
                        a8.d_2 cell = new a8.d_2(i, currentRow, headers[i]);
                        s.b(cell);
                    }
                    // detail report
                    if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
                        timeLines = breakRows(timeBreakList);
                    } else {
                        // summary report
                        timeLines = new ArrayList<>();
                        HashMap<String, TimeBreak> timeBreakSummaryMap = mergeBreaks(timeBreakList);
                        LinkedHashMap<String, Map<String, List<TimeBreak>>> groupByMap = groupBreaksByFirst(timeBreakList);
                        for (String firstGroup : groupByMap.keySet()) {
                            // Group by First
                            TimeBreak breakSummary = timeBreakSummaryMap.get(firstGroup);
                            //first level group
                            String description = formatGroupFirst(breakSummary.getGroup1Description());
                            ArrayList<String> breakLine = buildBreakRow(breakSummary.getDuration(), description, false);
                            // build row
                            timeLines.add(breakLine.toArray(new String[breakLine.size()]));
                            // Group By Second
                            for (String secondGroup : groupByMap.get(firstGroup).keySet()) {
                                if (!secondGroup.equals("none")) {
                                    // Merge data
                                    breakSummary = timeBreakSummaryMap.get(firstGroup + "," + secondGroup);
                                    description = formatGroupSecond(breakSummary.getGroup2Description());
                                    breakLine = buildBreakRow(breakSummary.getDuration(), description, false);
                                    timeLines.add(breakLine.toArray(new String[breakLine.size()]));
                                }
                                // detail report
                                if (options.getReportType() == TimeExport.REPORT_TYPE.DETAIL) {
                                    // get grouped data
                                    List<TimeBreak> timeList = groupByMap.get(firstGroup).get(secondGroup);
                                    // build detail row
                                    timeLines.addAll(breakRows(timeList));
                                }
                            }
                        }
                    }


                    // build detail data
                    for (int j = 0; j < timeLines.size(); j++) {
                        currentRow++;
                        for (int k = 0; k < timeLines.get(j).length; k++) {
                            writeCell(s, k, currentRow, timeLines.get(j)[k]);
                        }
                    }
                    // add total row
                    currentRow++;

                    // calculate total
                    int breakDuration = 0;
                    for (TimeBreak timeBreak : timeBreakList) {
                        breakDuration += timeBreak.getDuration();
                    }
                    // build total row
                    ArrayList<String> breakLine = buildBreakRow(breakDuration, resources.getString(R.string.total), true);
                    // build row
                    for (int k = 0; k < breakLine.size(); k++) {
                        writeCell(s, k, currentRow, breakLine.get(k));
                    }
                }
            }
            /**
             * Export expense report if need.
             */
            if (options.isShowExpense() && expenseList.size() > 0) {
                currentRow = currentRow + 2;
                headers = expenseHeaders();
                // report header
                for (int i = 0; i < headers.length; i++) {
                    a8.d_2 cell = new a8.d_2(i, currentRow, headers[i]);
                    s.b(cell);
                }
                // detail report
                if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
                    timeLines = expenseRows(expenseList);
                } else {
                    // summary report
                    timeLines = new ArrayList<>();
                    HashMap<String, Expense> expenseSummaryMap = mergeExpenses(expenseList);
                    LinkedHashMap<String, Map<String, List<Expense>>> groupByMap = groupExpensesByFirst(expenseList);
                    for (String firstGroup : groupByMap.keySet()) {
                        Expense expenseSummary = expenseSummaryMap.get(firstGroup);
                        //first level group
                        String description = formatGroupFirst(expenseSummary.getGroup1Description());
                        ArrayList<String> expenseLine = buildExpenseRow(description,
                                expenseSummary.getAmount(), false);
                        timeLines.add(expenseLine.toArray(new String[expenseLine.size()]));
                        // Group By Second
                        for (String secondGroup : groupByMap.get(firstGroup).keySet()) {
                            if (!secondGroup.equals("none")) {
                                // Merge data
                                expenseSummary = expenseSummaryMap.get(firstGroup + "," + secondGroup);
                                description = formatGroupSecond(expenseSummary.getGroup2Description());
                                expenseLine = buildExpenseRow(description, expenseSummary.getAmount(), false);
                                timeLines.add(expenseLine.toArray(new String[expenseLine.size()]));
                            }
                            // detail report
                            if (options.getReportType() == TimeExport.REPORT_TYPE.DETAIL) {
                                // get grouped data
                                List<Expense> expenses = groupByMap.get(firstGroup).get(secondGroup);
                                timeLines.addAll(expenseRows(expenses));
                            }
                        }
                    }

                }

                // build detail data
                for (int j = 0; j < timeLines.size(); j++) {
                    currentRow++;
                    for (int k = 0; k < timeLines.get(j).length; k++) {
                        writeCell(s, k, currentRow, timeLines.get(j)[k]);
                    }
                }
                // add total row
                currentRow++;
                // calculate total
                double totalAmount = 0;
                for (Expense expense : expenseList) {
                    totalAmount += expense.getAmount();
                }

                // build total row
                ArrayList<String> expenseLine = buildExpenseRow(resources.getString(R.string.total), totalAmount, true);
                // build row
                for (int i = 0; i < expenseLine.size(); i++) {
                    a8.d_2 cell = new a8.d_2(i, currentRow, expenseLine.get(i));
                    s.b(cell);
                    writeCell(s, i, currentRow, expenseLine.get(i));
                }
            }
            /**
             * Export mileage report if need.
             */
            if (options.isShowMileage() && mileageList.size() > 0) {
                currentRow = currentRow + 2;
                headers = mileageHeaders();
                // report header
                for (int i = 0; i < headers.length; i++) {
                    a8.d_2 cell = new a8.d_2(i, currentRow, headers[i]);
                    s.b(cell);
                }
                // detail report
                if (options.getGroupByFirst() == TimeExport.GROUP_BY.NONE) {
                    timeLines = mileageRows(mileageList);
                } else {
                    // summary report
                    timeLines = new ArrayList<>();
                    HashMap<String, Mileage> mileageSummaryMap = mergeMileages(mileageList);
                    LinkedHashMap<String, Map<String, List<Mileage>>> groupByMap = groupMileagesByFirst(mileageList);
                    for (String firstGroup : groupByMap.keySet()) {
                        Mileage mileageSummary = mileageSummaryMap.get(firstGroup);
                        //first level group
                        String description = formatGroupFirst(mileageSummary.getGroup1Description());
                        ArrayList<String> mileageLine = buildMileageRow(description, mileageSummary.getMileage(),
                                mileageSummary.getAmount(), false);
                        timeLines.add(mileageLine.toArray(new String[mileageLine.size()]));
                        // Group By Second
                        for (String secondGroup : groupByMap.get(firstGroup).keySet()) {
                            if (!secondGroup.equals("none")) {
                                // Merge data
                                mileageSummary = mileageSummaryMap.get(firstGroup + "," + secondGroup);
                                description = formatGroupSecond(mileageSummary.getGroup2Description());
                                mileageLine = buildMileageRow(description, mileageSummary.getMileage(),
                                        mileageSummary.getAmount(), false);
                                timeLines.add(mileageLine.toArray(new String[mileageLine.size()]));
                            }
                            // detail report
                            if (options.getReportType() == TimeExport.REPORT_TYPE.DETAIL) {
                                // get grouped data
                                List<Mileage> mileages = groupByMap.get(firstGroup).get(secondGroup);
                                timeLines.addAll(mileageRows(mileages));
                            }
                        }
                    }

                }

                // build detail data
                for (int j = 0; j < timeLines.size(); j++) {
                    currentRow++;
                    for (int k = 0; k < timeLines.get(j).length; k++) {
                        writeCell(s, k, currentRow, timeLines.get(j)[k]);
                    }
                }
                // add total row
                currentRow++;
                // calculate total
                double totalAmount = 0;
                double totalMileage = 0;
                for (Mileage mileage : mileageList) {
                    totalAmount += mileage.getAmount();
                    totalMileage += mileage.getMileage();
                }
                // build total row
                ArrayList<String> mileageLine = buildMileageRow(resources.getString(R.string.total), totalMileage, totalAmount, true);
                // build row
                for (int i = 0; i < mileageLine.size(); i++) {
                    writeCell(s, i, currentRow, mileageLine.get(i));
                }
            }

            // write the workbook records, then the compound document around them
            ww.d();
            x_2 outputFile = ww.g;
            u_2 data = outputFile.a;
            OutputStream out = outputFile.b;
            k_2 compoundFile = new k_2(data, data.getPosition(), out);
            byte[] header = new byte[512];
            int extensionBlockCount = compoundFile.g;
            int extensionBytes = extensionBlockCount * 512;
            byte[] extensionData = new byte[extensionBytes];
            byte[] identifier = b_2.a;
            System.arraycopy(identifier, 0, header, 0, identifier.length);
            header[24] = 62;
            header[26] = 3;
            header[28] = -2;
            header[29] = -1;
            header[30] = 9;
            header[32] = 6;
            header[57] = 16;
            int depotBlockCount = compoundFile.f;
            b1.d_2.c(depotBlockCount, header, 44);
            int smallDepotStart = compoundFile.m;
            b1.d_2.c(smallDepotStart, header, 60);
            b1.d_2.c(0, header, 64);
            b1.d_2.c(compoundFile.h, header, 68);
            b1.d_2.c(extensionBlockCount, header, 72);
            int rootStart = compoundFile.j;
            b1.d_2.c(rootStart, header, 48);
            int headerDepotCount = Math.min(depotBlockCount, 109);
            int headerPos = 76;
            int writtenDepots = 0;
            int depotStart = compoundFile.l;
            for (int n = 0; n < headerDepotCount; n++) {
                b1.d_2.c(depotStart + n, header, headerPos);
                headerPos += 4;
                writtenDepots++;
            }
            for (; headerPos < 512; headerPos++) {
                header[headerPos] = -1;
            }
            OutputStream stream = compoundFile.b;
            stream.write(header);
            int extensionPos = 0;
            for (int block = 0; block < extensionBlockCount; block++) {
                int count = Math.min(depotBlockCount - writtenDepots, 127);
                for (int n = 0; n < count; n++) {
                    b1.d_2.c(depotStart + writtenDepots + n, extensionData, extensionPos);
                    extensionPos += 4;
                }
                writtenDepots += count;
                b1.d_2.c(writtenDepots == depotBlockCount ? -2 : block + 1, extensionData, extensionPos);
                extensionPos += 4;
            }
            if (extensionBlockCount > 0) {
                for (; extensionPos < extensionBytes; extensionPos++) {
                    extensionData[extensionPos] = -1;
                }
                stream.write(extensionData);
            }
            compoundFile.c.d(stream);
            int dataSize = compoundFile.d;
            int paddedSize = compoundFile.e;
            stream.write(new byte[paddedSize - dataSize]);
            stream.write(new byte[4096]);
            stream.write(new byte[4096]);
            // a small block depot is never expected here
            if (smallDepotStart != -2) {
                throw null;
            }
            compoundFile.q = new byte[512];
            compoundFile.p = 0;
            for (int n = 0; n < extensionBlockCount; n++) {
                b1.d_2.c(-3, compoundFile.q, compoundFile.p);
                compoundFile.p += 4;
                compoundFile.a();
            }
            int workbookStart = compoundFile.k;
            int workbookBlocks = compoundFile.i;
            compoundFile.b(workbookStart, workbookBlocks);
            int summaryStart = workbookBlocks + workbookStart;
            int summaryBlock = summaryStart;
            while (summaryBlock < summaryStart + 7) {
                summaryBlock++;
                b1.d_2.c(summaryBlock, compoundFile.q, compoundFile.p);
                compoundFile.p += 4;
                compoundFile.a();
            }
            b1.d_2.c(-2, compoundFile.q, compoundFile.p);
            compoundFile.p += 4;
            compoundFile.a();
            int docSummaryStart = summaryStart + 8;
            int docSummaryBlock = docSummaryStart;
            while (docSummaryBlock < summaryStart + 15) {
                docSummaryBlock++;
                b1.d_2.c(docSummaryBlock, compoundFile.q, compoundFile.p);
                compoundFile.p += 4;
                compoundFile.a();
            }
            b1.d_2.c(-2, compoundFile.q, compoundFile.p);
            compoundFile.p += 4;
            compoundFile.a();
            int rootDataStart = compoundFile.n;
            if (rootDataStart != -2) {
                compoundFile.b(rootDataStart, 0);
                compoundFile.b(smallDepotStart, 0);
            }
            for (int n = 0; n < depotBlockCount; n++) {
                b1.d_2.c(-3, compoundFile.q, compoundFile.p);
                compoundFile.p += 4;
                compoundFile.a();
            }
            int rootBlocks = compoundFile.o;
            compoundFile.b(rootStart, rootBlocks);
            int fill = compoundFile.p;
            if (fill != 0) {
                for (; fill < 512; fill++) {
                    compoundFile.q[fill] = -1;
                }
                stream.write(compoundFile.q);
            }
            byte[] directory = new byte[rootBlocks * 512];
            b_2.a_2 rootEntry = new b_2.a_2("Root Entry");
            byte[] rootBytes = rootEntry.a;
            rootBytes[66] = (byte) 5;
            b1.d_2.c(rootDataStart, rootBytes, 116);
            b1.d_2.c(0, rootEntry.a, 120);
            b1.d_2.c(-1, rootEntry.a, 68);
            b1.d_2.c(-1, rootEntry.a, 72);
            byte[] rootColorBytes = rootEntry.a;
            rootColorBytes[67] = (byte) 0;
            b1.d_2.c(1, rootColorBytes, 76);
            System.arraycopy(rootEntry.a, 0, directory, 0, 128);
            b_2.a_2 workbookEntry = new b_2.a_2("Workbook");
            byte streamType = (byte) 2;
            byte[] workbookBytes = workbookEntry.a;
            workbookBytes[66] = streamType;
            b1.d_2.c(workbookStart, workbookBytes, 116);
            b1.d_2.c(paddedSize, workbookEntry.a, 120);
            b1.d_2.c(3, workbookEntry.a, 68);
            b1.d_2.c(-1, workbookEntry.a, 72);
            b1.d_2.c(-1, workbookEntry.a, 76);
            System.arraycopy(workbookEntry.a, 0, directory, 128, 128);
            b_2.a_2 summaryEntry = new b_2.a_2("\u0005SummaryInformation");
            byte[] summaryBytes = summaryEntry.a;
            summaryBytes[66] = streamType;
            b1.d_2.c(summaryStart, summaryBytes, 116);
            b1.d_2.c(4096, summaryEntry.a, 120);
            b1.d_2.c(1, summaryEntry.a, 68);
            b1.d_2.c(3, summaryEntry.a, 72);
            b1.d_2.c(-1, summaryEntry.a, 76);
            System.arraycopy(summaryEntry.a, 0, directory, 256, 128);
            b_2.a_2 docSummaryEntry = new b_2.a_2("\u0005DocumentSummaryInformation");
            byte[] docSummaryBytes = docSummaryEntry.a;
            docSummaryBytes[66] = streamType;
            b1.d_2.c(docSummaryStart, docSummaryBytes, 116);
            b1.d_2.c(4096, docSummaryEntry.a, 120);
            b1.d_2.c(-1, docSummaryEntry.a, 68);
            b1.d_2.c(-1, docSummaryEntry.a, 72);
            b1.d_2.c(-1, docSummaryEntry.a, 76);
            System.arraycopy(docSummaryEntry.a, 0, directory, 384, 128);
            stream.write(directory);
            out.flush();
            outputFile.a.close();
            if (ww.n) {
                out.close();
            }
            outputFile.a = null;
            if (!outputFile.e.d) {
                System.gc();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Build time break report data row.
     *
     * @param duration    break duration
     * @param description item description
     * @param isTotal     is total column
     * @return the row cells
     */
    public final ArrayList<String> buildBreakRow(int duration, String description, boolean isTotal) {

        ArrayList<String> timeLine = new ArrayList<>();

        if (options.getGroupByFirst() != TimeExport.GROUP_BY.NONE
                && options.getReportType() == TimeExport.REPORT_TYPE.SUMMARY) {
            timeLine.add(description);
        } else {
            if (isTotal) {
                timeLine.add("");
                timeLine.add("");
                timeLine.add(description);
            } else {
                timeLine.add(description);
                timeLine.add("");
                timeLine.add("");
            }
        }
        timeLine.add(NumberFormatUtils.formatTime(duration, precision));
        return timeLine;

    }

    /**
     * Build expenses report data row.
     *
     * @param description item description
     * @param amount      item amount
     * @param isTotal     is total column
     * @return the row cells
     */
    public final ArrayList<String> buildExpenseRow(String description, double amount, boolean isTotal) {

        ArrayList<String> timeLine = new ArrayList<>();

        if (options.getGroupByFirst() != TimeExport.GROUP_BY.NONE
                && options.getReportType() == TimeExport.REPORT_TYPE.SUMMARY) {
            timeLine.add(description);
        } else {
            if (isTotal) {
                timeLine.add("");
                timeLine.add(description);
            } else {
                timeLine.add(description);
                timeLine.add("");
            }
        }
        timeLine.add(NumberFormatUtils.formatDecimal(amount));
        return timeLine;

    }

    /**
     * Build mileage report data row.
     *
     * @param description item description
     * @param mileage     mileage value
     * @param amount      item amount
     * @param isTotal     is total column
     * @return the row cells
     */
    public final ArrayList<String> buildMileageRow(String description, double mileage,
                                                   double amount, boolean isTotal) {

        ArrayList<String> timeLine = new ArrayList<>();

        if (options.getGroupByFirst() != TimeExport.GROUP_BY.NONE
                && options.getReportType() == TimeExport.REPORT_TYPE.SUMMARY) {
            timeLine.add(description);
        } else {
            if (isTotal) {
                if (settings.isStartEndMileageEnabled()) {
                    timeLine.add("");
                    timeLine.add("");
                }
                timeLine.add(description);
            } else {
                timeLine.add(description);
                if (settings.isStartEndMileageEnabled()) {
                    timeLine.add("");
                    timeLine.add("");
                }
            }
        }
        timeLine.add(NumberFormatUtils.formatDecimal(mileage));
        timeLine.add(NumberFormatUtils.formatDecimal(amount));
        return timeLine;

    }

    // rethrows any throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
