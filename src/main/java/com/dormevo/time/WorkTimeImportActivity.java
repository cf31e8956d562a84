/*
 * Imports work-time records from a delimited text file, chosen by URI, into the app's database,
 * after the user maps file columns to time fields. onCreate takes the file URI from the intent or
 * saved state and loads the tag and work-adjustment name-to-id maps and the project and client
 * lists. loadFileContents then reads the header and data rows and guesses a column for each field
 * into the shared ColumnMapping, and detectFormats picks date and time patterns from the first
 * data row. Picker dialogs in onClick let the user change any mapping or pattern; the save button
 * turns each row into a Time, checks it against the loaded projects, clients and existing records,
 * and saves the batch only if every record passes. The mapping and patterns go into the saved
 * state and are read back on recreation, while the rows are read from the file again.
 */
package com.dormevo.time;

import ads_mobile_sdk.j00;
import ads_mobile_sdk.m0_2;
import ads_mobile_sdk.rv0;
import ads_mobile_sdk.zx0;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.task.AsyncTaskRunner;

import com.dormevo.nonsync.BaseActivity;

import app.callbacks.MultiResultHandler;
import app.callbacks.WorkTimeImportCallback;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.format.DateFormatter;
import util.FilePicker;
import app.format.SettingsReader;

import app.csv.CsvReader;

import app.data.ClientDao;
import app.dao.TimeDuplicateCheckTask;
import app.dao.TimeCalculator;
import data.SaveTimesTask;
import app.data.TagNameIdLoader;
import app.data.TagRepository;
import app.data.WorkAdjustIdByNameQuery;
import app.data.WorkAdjustRepository;

import app.db.DatabaseHelper;
import app.dao2.ProjectDao;

import dialogs.BaseDialog;
import dialogs.EntityDialog;
import dialogs.ResultDialog;
import dialogs.DialogUtils;
import dialogs.SelectDialog;
import dialogs.SingleSelectDialog;
import dialogs.SuccessDialog;

import app.util.DurationFormatter;

import app.punch.CsvImportUtil;
import app.punch.PunchPreferences;
import app.punch.TimeDateComparator;

import app.common.ErrorLogger;
import app.util.FileUtils;
import app.text.PrefFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One onClick serves every picker view, the path row and the save button, telling them apart by
 * the identity of the clicked view. onCreate must fill the fields below before loadFileContents,
 * detectFormats or onClick run, because those methods read them directly.
 */
public class WorkTimeImportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The client, project, date and two time pickers list only fileHeaders, so once picked they
     * cannot be cleared. tvDateTimeFormat and tvDateFormat instead show a sample of the current
     * date pattern and open a list of patterns.
     */
    public TextView tvClient, tvProject, tvDate, tvTimeIn, tvTimeOut, tvHour, tvDateTimeFormat,
            tvDateFormat;
    /**
     * Optional-field pickers list fileHeadersWithBlank. The save step reads such a field only when
     * its index is at least 0 and below the row's length, so a field left unmapped or set to the
     * blank entry leaves that Time value untouched.
     */
    public TextView tvStatus, tvBilling, tvHourRate, tvFlatRate, tvBreak, tvTag, tvWorkAdjust;
    /**
     * tvPath shows the display form of filePath and tvRecordNum the number of rows kept after
     * loading. tvNameLocation is the caption that switches to the start-location text when
     * start/stop locations are enabled; the other three are optional-field pickers.
     */
    public TextView tvPath, tvRecordNum, tvDescription, tvRemark, tvLocation, tvNameLocation;
    /**
     * tvStart and tvEnd pick the combined start and end date-time columns and matter only while
     * cbSeparateDateTime is unchecked. tvLocationStop picks the stop-location column, whose row is
     * shown only when start/stop locations are enabled.
     */
    public TextView tvStart, tvEnd, tvLocationStop;
    /**
     * Chooses the row layout: checked means separate date, time-in and time-out columns, and
     * unchecked means one start and one end date-time column. isMappingIncomplete, detectFormats
     * and the save path all branch on it, and onCreate checks it only after wiring its listener.
     */
    public CheckBox cbSeparateDateTime;
    /**
     * layoutHour is hidden in onCreate and never made visible in this class. pathLayout is the
     * clickable row that starts the file picker through fileLauncher.
     */
    public LinearLayout layoutHour, pathLayout;
    /**
     * The checkbox listener shows layoutDateTime1 (separate date and time pickers) and hides
     * layoutDateTime2 (start/end pickers) when checked, and does the reverse when unchecked. The
     * two location layouts follow the location settings read in onCreate.
     */
    public LinearLayout layoutDateTime1, layoutDateTime2, layoutLocation, layoutLocationStop;
    /**
     * URI of the file being imported. onCreate finishes the activity when the intent carries none,
     * and onSaveInstanceState keeps it so the file can be read again after recreation.
     */
    public Uri filePath;
    /**
     * Its location switches decide which location rows are visible and whether the location picker
     * is titled as a start location.
     */
    public PunchPreferences settings;
    /**
     * Supplies the default date pattern for a fresh start and the folder value handed to the file
     * picker.
     */
    public SettingsReader importPrefs;
    /**
     * Shared by the duplicate check and the save. Every TimeDuplicateCheckTask gets it, its loaded
     * flag is read as the duplicate result, and its database runs the save transaction.
     */
    public TimeCalculator importService;
    /**
     * Loads the client list once in onCreate; records are later matched against that list by exact
     * name.
     */
    public ClientDao clientDao;
    /**
     * fileHeaders holds the trimmed header cells, indexed like the row cells, and
     * fileHeadersWithBlank holds the same entries plus one trailing empty one. Both are replaced
     * each time loadFileContents runs.
     */
    public String[] fileHeaders, fileHeadersWithBlank;
    // data read from file
    public ArrayList<String[]> rows;
    /**
     * SimpleDateFormat patterns used to parse row cells. In combined mode the save step joins them
     * with one space, so each start or end cell must hold the date part, a space, then the time
     * part. A fresh start takes the date pattern from settings and "HH:mm" for time; detection and
     * the pickers then replace them.
     */
    public String importDateFormat, importTimeFormat;
    /**
     * dateFormatValues and timeFormatValues are the candidate patterns for detection and for the
     * format pickers. timeStatusNames is compared with status cells and must stay index-aligned
     * with timeStatusValues, because a match at index z stores timeStatusValues[z].
     */
    public String[] dateFormatValues, timeFormatValues, timeStatusNames;
    public int[] timeStatusValues;
    public Resources resources;
    /**
     * Name-to-id maps, looked up with the trimmed pieces of a comma-separated cell. A name missing
     * from a map is dropped from that record's id list without an error.
     */
    public Map<String, Long> tagIds, workAdjustIds;
    /**
     * Field-to-column mapping shared by the guessing passes, the pickers, the save step and the
     * saved state. onCreate always assigns a new ColumnMapping before the file is loaded.
     */
    public ColumnMapping columns;
    /**
     * Loaded once in onCreate and searched in order during save with an exact, case-sensitive name
     * match. A project or client added after that is not seen until the activity is created again.
     */
    public List<Project> projects;
    public List<Client> clients;
    public Button btnSave;
    public final androidx.activity.result.ActivityResultLauncher fileLauncher;
    public static final int ZERO = 0;

    /**
     * The launcher is created during construction, before any lifecycle callback runs. Clicking
     * the path row passes it to FilePicker.pickFile.
     */
    public WorkTimeImportActivity() {
        StartActivityForResult contract = new StartActivityForResult();
        // registerForActivityResult must be called before the activity reaches the started state,
        // and calling it from the constructor meets that rule. The picked file is delivered to the
        // MultiResultHandler built here with this activity.
        fileLauncher = registerForActivityResult(contract, new MultiResultHandler(1, this));
    }

    /**
     * Reads the whole file at filePath, keeps the trimmed header row and the data rows, guesses
     * the column mapping and shows the row count. It writes into the current columns object, so
     * onCreate must create that first, and any header matched here replaces an index restored from
     * saved state. An IOException from opening or reading propagates to onCreate, which then
     * finishes the activity.
     */
    public final void loadFileContents() throws IOException {
        // Opens the content URI through the ContentResolver; the reader built on this stream is
        // closed in the finally block below.
        InputStream f = this.getContentResolver().openInputStream(filePath);
        // read files
        CsvReader reader = new CsvReader(new InputStreamReader(f));
        try {
            // The first row read is the header; every later row is data.
            String[] headerRow = reader.readRow();
            ArrayList<String> trimmedHeaders = new ArrayList<>();
            // Header cells are trimmed. A blank one is kept as an empty string, so header indices
            // stay aligned with the row cells.
            for (String t : headerRow) {
                trimmedHeaders.add(t.trim());
            }
            fileHeaders = trimmedHeaders.toArray(new String[trimmedHeaders.size()]);

            // This is fileHeaders with one empty entry appended, so {Date, In, Out} becomes {Date, In,
            // Out, ""}. The optional-field pickers list it, so a mapping can be set back to blank.
            fileHeadersWithBlank = new String[fileHeaders.length + 1];
            System.arraycopy(fileHeaders, 0, fileHeadersWithBlank, 0, fileHeaders.length);
            fileHeadersWithBlank[fileHeadersWithBlank.length - 1] = "";

            rows = new ArrayList<>();
            // Reading continues while the reader reports more input, and a null row is skipped
            // rather than stored.
            while (reader.hasNext) {
                String[] row = reader.readRow();
                if (row != null) {
                    rows.add(row);
                }
            }
        } finally {
            // The reader is closed whether reading succeeds or throws, and an exception still
            // propagates after the close.
            reader.close();
        }

        // Skip rows with an empty value in the first or second column.
        int[] requiredColumns = {0, 1};
        // The kept rows go into a new list that replaces rows, so every later index into rows
        // counts kept rows only, including the row numbers in save-time error messages.
        ArrayList<String[]> filteredRows = new ArrayList<>();
        for (String[] row : rows) {
            boolean valid = true;
            for (int column : requiredColumns) {
                // The test looks at file columns 0 and 1, whatever the mapping. Rows {"", "a"} and
                // {"a", ""} are dropped, while a one-cell row {"a"} is kept because index 1 lies
                // beyond its length.
                if (column < row.length && TextUtils.isEmpty(row[column])) {
                    valid = false;
                    break;
                }
            }
            if (valid) {
                filteredRows.add(row);
            }
        }
        rows = filteredRows;

        // guess mappings
        ColumnMapping mapping = columns;
        // First pass: a header equal to a field's label, ignoring case, maps that field to its
        // index. Column 0 is taken as the date whatever its text, each header feeds at most one
        // field because of the else-if chain, and when two headers match one label the later index
        // wins.
        for (int i = 0; i < fileHeaders.length; i++) {
            if (i == 0 || getString(R.string.lbDate).equalsIgnoreCase(fileHeaders[i])) {
                mapping.dateColumn = i;
            } else if (getString(R.string.lbTimeIn).equalsIgnoreCase(fileHeaders[i])) {
                mapping.timeInColumn = i;
            } else if (getString(R.string.lbTimeOut).equalsIgnoreCase(fileHeaders[i])) {
                mapping.timeOutColumn = i;
            } else if (getString(R.string.lbBreak).equalsIgnoreCase(fileHeaders[i])) {
                mapping.breakColumn = i;
            } else if (getString(R.string.workingHour).equalsIgnoreCase(fileHeaders[i])) {
                mapping.hourColumn = i;
            } else if (getString(R.string.lbRate).equalsIgnoreCase(fileHeaders[i])) {
                mapping.hourRateColumn = i;
            } else if (getString(R.string.lbBonusRate).equalsIgnoreCase(fileHeaders[i])) {
                mapping.bonusRateColumn = i;
            } else if (getString(R.string.lbFlatRate).equalsIgnoreCase(fileHeaders[i])) {
                mapping.flatRateColumn = i;
            } else if (getString(R.string.lbStatus).equalsIgnoreCase(fileHeaders[i])) {
                mapping.statusColumn = i;
            } else if (getString(R.string.lbBilling).equalsIgnoreCase(fileHeaders[i])) {
                mapping.billingColumn = i;
            } else if (getString(R.string.lbTag).equalsIgnoreCase(fileHeaders[i])) {
                mapping.tagColumn = i;
            } else if (getString(R.string.lbAdjustment).equalsIgnoreCase(fileHeaders[i])) {
                mapping.workAdjustColumn = i;
            } else if (getString(R.string.projectName).equalsIgnoreCase(fileHeaders[i])) {
                mapping.projectColumn = i;
            } else if (getString(R.string.projectClient).equalsIgnoreCase(fileHeaders[i])) {
                mapping.clientColumn = i;
            } else if (getString(R.string.lbDescription).equalsIgnoreCase(fileHeaders[i])) {
                mapping.descriptionColumn = i;
            } else if (getString(R.string.lbNote).equalsIgnoreCase(fileHeaders[i])) {
                mapping.remarkColumn = i;
            } else if (getString(R.string.startLocation).equalsIgnoreCase(fileHeaders[i])) {
                mapping.locationColumn = i;
            } else if (getString(R.string.stopLocation).equalsIgnoreCase(fileHeaders[i])) {
                mapping.locationStopColumn = i;
            } else if (getString(R.string.lbLocation).equalsIgnoreCase(fileHeaders[i])) {
                // The start-location label is tested before the plain location label and both
                // write locationColumn, so if both appear the later header in the file decides.
                // None of the passes sets startDateTimeColumn or endDateTimeColumn; only the
                // tvStart and tvEnd pickers or saved state do.
                mapping.locationColumn = i;
            }
        }
        // isMappingIncomplete also counts every optional field, so this looser pass runs whenever
        // any field, required or not, is still -1. While the checkbox is unchecked, start and end
        // stay -1 unless restored, so it then always runs.
        if (mapping.isMappingIncomplete()) {
            String[] headers = fileHeaders;
            for (int i = 0; i < headers.length; i++) {
                // Second pass: the header must be a substring of a label, so a short header can
                // match several labels and the first label in this chain wins. It assigns without
                // checking, so it can overwrite a column set by the exact pass. An empty header
                // would be a substring of every label, so blank headers are skipped here.
                if (i > 0 && headers[i].trim().isEmpty()) {
                    continue;
                }
                // Column 0 again becomes the date. Both sides are lower-cased, so case is ignored:
                // if a label read "Time In", a header "time" would be contained in it and take
                // timeInColumn before the time-out label is tried.
                if (i == 0 || getString(R.string.lbDate).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.dateColumn = i;
                } else if (getString(R.string.lbTimeIn).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.timeInColumn = i;
                } else if (getString(R.string.lbTimeOut).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.timeOutColumn = i;
                } else if (getString(R.string.lbBreak).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.breakColumn = i;
                } else if (getString(R.string.workingHour).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.hourColumn = i;
                } else if (getString(R.string.lbRate).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.hourRateColumn = i;
                } else if (getString(R.string.lbBonusRate).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.bonusRateColumn = i;
                } else if (getString(R.string.lbFlatRate).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.flatRateColumn = i;
                } else if (getString(R.string.lbStatus).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.statusColumn = i;
                } else if (getString(R.string.lbBilling).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.billingColumn = i;
                } else if (getString(R.string.lbTag).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.tagColumn = i;
                } else if (getString(R.string.lbAdjustment).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.workAdjustColumn = i;
                } else if (getString(R.string.projectName).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.projectColumn = i;
                } else if (getString(R.string.projectClient).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.clientColumn = i;
                } else if (getString(R.string.lbDescription).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.descriptionColumn = i;
                } else if (getString(R.string.lbNote).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.remarkColumn = i;
                } else if (getString(R.string.startLocation).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.locationColumn = i;
                } else if (getString(R.string.stopLocation).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.locationStopColumn = i;
                } else if (getString(R.string.lbLocation).toLowerCase().contains(headers[i].trim().toLowerCase())) {
                    mapping.locationColumn = i;
                }
            }
        }
        // Third pass, run while fields are still unmapped: now the header must contain the label,
        // so a longer header such as "Project Name (main)" matches a label "Project Name". Like
        // the other passes it can overwrite indices already set, and column 0 again becomes the
        // date.
        if (mapping.isMappingIncomplete()) {
            String[] header = fileHeaders;
            for (int i = 0; i < header.length; i++) {
                if (i == 0 || header[i].trim().toLowerCase().contains(getString(R.string.lbDate).toLowerCase())) {
                    mapping.dateColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbTimeIn).toLowerCase())) {
                    mapping.timeInColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbTimeOut).toLowerCase())) {
                    mapping.timeOutColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbBreak).toLowerCase())) {
                    mapping.breakColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.workingHour).toLowerCase())) {
                    mapping.hourColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbRate).toLowerCase())) {
                    mapping.hourRateColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbBonusRate).toLowerCase())) {
                    mapping.bonusRateColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbFlatRate).toLowerCase())) {
                    mapping.flatRateColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbStatus).toLowerCase())) {
                    mapping.statusColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbBilling).toLowerCase())) {
                    mapping.billingColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbTag).toLowerCase())) {
                    mapping.tagColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbAdjustment).toLowerCase())) {
                    mapping.workAdjustColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.projectName).toLowerCase())) {
                    mapping.projectColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.projectClient).toLowerCase())) {
                    mapping.clientColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbDescription).toLowerCase())) {
                    mapping.descriptionColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbNote).toLowerCase())) {
                    mapping.remarkColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.startLocation).toLowerCase())) {
                    mapping.locationColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.stopLocation).toLowerCase())) {
                    mapping.locationStopColumn = i;
                } else if (header[i].trim().toLowerCase().contains(getString(R.string.lbLocation).toLowerCase())) {
                    mapping.locationColumn = i;
                }
            }
        }

        // The count shown is of rows after the blank-cell filter; the import result message later
        // uses the same count.
        tvRecordNum.setText(
                String.format(resources.getString(R.string.fileRecordNum), rows.size()));
    }

    /**
     * Guesses import patterns from the first data row only, and does nothing when there are no
     * rows. In separate mode it sets both patterns and previews the date pattern in tvDateFormat.
     * In combined mode it picks only the date pattern, keeps importTimeFormat as it is, and
     * previews both in tvDateTimeFormat.
     */
    public final void detectFormats() {
        if (!rows.isEmpty()) {
            String[] firstRow = rows.get(0);
            if (cbSeparateDateTime.isChecked()) {
                // The date cell and the time-in cell of the first row are the only samples; the
                // time-out column plays no part in detection.
                String dateValue = zx0.h(firstRow, columns.dateColumn);
                String timeValue = zx0.h(firstRow, columns.timeInColumn);
                // j00.h chooses the date pattern from the candidates and j00.u the time pattern,
                // and their results are stored unchanged.
                importDateFormat = j00.h(dateValue, dateFormatValues);
                importTimeFormat = j00.u(timeValue, timeFormatValues);
                // The preview formats the current time rather than the file value, so it shows
                // what today looks like in the chosen pattern.
                tvDateFormat.setText(DateFormatter.format(System.currentTimeMillis(), importDateFormat));
            } else {
                String dateTimeValue = zx0.h(firstRow, columns.startDateTimeColumn);
                // pick the first date format that reproduces the value exactly
                String detectedFormat = dateFormatValues[0];
                if (dateTimeValue != null) {
                    for (String dateFormat : dateFormatValues) {
                        String pattern = m0_2.b(dateFormat, " ", importTimeFormat);
                        // SimpleDateFormat is lenient by default, and parse(String) may stop
                        // before the end of the text, so parse alone can succeed with a wrong
                        // pattern. Formatting the parsed Date back and requiring the exact
                        // original text rejects those candidates. The default locale is used, so
                        // any month or day names must match it.
                        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                        try {
                            Date date = sdf.parse(dateTimeValue);
                            sdf.applyPattern(pattern);
                            if (dateTimeValue.equals(sdf.format(date))) {
                                detectedFormat = dateFormat;
                                break;
                            }
                        } catch (ParseException e) {
                            // try the next format
                        }
                    }
                }
                importDateFormat = detectedFormat;
                // The combined preview joins the date and time patterns with a space, the same
                // joining the save step uses.
                tvDateTimeFormat.setText(DateFormatter.format(System.currentTimeMillis(), importDateFormat + " " + importTimeFormat));
            }
        }
    }

    /**
     * Copies the header name into the picker view of each field that has one, except start and
     * end, using zx0.g with the field's index; the checkbox listener fills tvStart and tvEnd. It
     * must run after loadFileContents, which sets fileHeaders and columns.
     */
    public final void showMappedColumns() {
        tvDate.setText(zx0.g(fileHeaders, columns.dateColumn));
        tvTimeIn.setText(zx0.g(fileHeaders, columns.timeInColumn));
        tvTimeOut.setText(zx0.g(fileHeaders, columns.timeOutColumn));
        tvStatus.setText(zx0.g(fileHeaders, columns.statusColumn));
        tvBilling.setText(zx0.g(fileHeaders, columns.billingColumn));
        tvClient.setText(zx0.g(fileHeaders, columns.clientColumn));
        tvProject.setText(zx0.g(fileHeaders, columns.projectColumn));
        tvHourRate.setText(zx0.g(fileHeaders, columns.hourRateColumn));
        tvFlatRate.setText(zx0.g(fileHeaders, columns.flatRateColumn));
        tvDescription.setText(zx0.g(fileHeaders, columns.descriptionColumn));
        tvRemark.setText(zx0.g(fileHeaders, columns.remarkColumn));
        tvLocation.setText(zx0.g(fileHeaders, columns.locationColumn));
        tvLocationStop.setText(zx0.g(fileHeaders, columns.locationStopColumn));
        tvBreak.setText(zx0.g(fileHeaders, columns.breakColumn));
        tvHour.setText(zx0.g(fileHeaders, columns.hourColumn));
        tvTag.setText(zx0.g(fileHeaders, columns.tagColumn));
        tvWorkAdjust.setText(zx0.g(fileHeaders, columns.workAdjustColumn));
    }

    /**
     * Each picker dialog returns the chosen list index as an Integer through its callback, and
     * that index is written into columns and shown in the view. Some picks also re-run format
     * detection, and the save branch converts, validates and stores the rows.
     */
    @Override
    public void onClick(View v) {
        if (v == tvDate) {
            SelectDialog dialog = new SelectDialog(this, fileHeaders);
            dialog.setTitle(R.string.lbDate);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvDate.setText(fileHeaders[i]);
                    columns.dateColumn = i;
                    // A new date column re-detects only the date pattern, from the first row's
                    // cell in that column; with no rows the old pattern stays.
                    if (!rows.isEmpty()) {
                        String dateValue = zx0.g(rows.get(0), columns.dateColumn);
                        importDateFormat = j00.h(dateValue, dateFormatValues);
                        tvDateFormat.setText(DateFormatter.format(System.currentTimeMillis(), importDateFormat));
                    }
                }
            };
            dialog.show();
        } else if (v == tvDateFormat) {
            // Each label is the current instant formatted in one candidate pattern, so the list
            // shows sample dates rather than raw patterns, and list positions match
            // dateFormatValues.
            String[] dateFormatLabels = new String[dateFormatValues.length];
            // now is final so the callback can reuse it, making the preview after a pick match the
            // label that was tapped.
            final long now = System.currentTimeMillis();
            // Passed to the dialog as the preselected index; it stays -1 when importDateFormat is
            // not among the candidates.
            int defaultIndex = -1;
            for (int i = 0; i < dateFormatValues.length; i++) {
                dateFormatLabels[i] = DateFormatter.format(now, dateFormatValues[i]);
                if (dateFormatValues[i].equals(importDateFormat)) {
                    defaultIndex = i;
                }
            }
            SingleSelectDialog dfDialog = new SingleSelectDialog(this, dateFormatLabels, defaultIndex);
            dfDialog.setTitle(R.string.prefTitleDate);
            dfDialog.callback = new EntityDialog.ValueCallback() {
                @Override
                public void onValue(Object obj) {
                    int which = (Integer) obj;
                    importDateFormat = dateFormatValues[which];
                    tvDateFormat.setText(DateFormatter.format(now, importDateFormat));
                }
            };
            dfDialog.show();
        } else if (v == tvDateTimeFormat) {
            // Only the date half is chosen here. The time half keeps importTimeFormat, the preview
            // joins the two with a space, and this list has no preselected entry.
            String[] dateFormatLabels = new String[dateFormatValues.length];
            final long now = System.currentTimeMillis();
            for (int i = 0; i < dateFormatValues.length; i++) {
                dateFormatLabels[i] = DateFormatter.format(now, dateFormatValues[i]);
            }
            SelectDialog dialog = new SelectDialog(this, dateFormatLabels);
            dialog.setTitle(R.string.prefTitleDate);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object obj) {
                    int which = (Integer) obj;
                    importDateFormat = dateFormatValues[which];
                    tvDateTimeFormat.setText(
                            DateFormatter.format(System.currentTimeMillis(), importDateFormat + " " + importTimeFormat));
                }
            };

            dialog.show();
        } else if (v == tvTimeIn) {
            SelectDialog dialog = new SelectDialog(this, fileHeaders);
            dialog.setTitle(R.string.lbTimeIn);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvTimeIn.setText(fileHeaders[i]);
                    columns.timeInColumn = i;
                    // updateTimeFormat reads the time-in column of the first row, so the pattern
                    // comes from the newly picked time-in cell.
                    updateTimeFormat(WorkTimeImportActivity.this);
                }
            };
            dialog.show();
        } else if (v == tvTimeOut) {
            SelectDialog dialog = new SelectDialog(this, fileHeaders);
            dialog.setTitle(R.string.lbTimeOut);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvTimeOut.setText(fileHeaders[i]);
                    columns.timeOutColumn = i;
                    // The time pattern is detected again from the time-in cell, not from the
                    // time-out column just picked.
                    updateTimeFormat(WorkTimeImportActivity.this);
                }
            };
            dialog.show();
        } else if (v == tvStart) {
            SelectDialog dialog = new SelectDialog(this, fileHeaders);
            dialog.setTitle(R.string.lbStart);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvStart.setText(fileHeaders[i]);
                    columns.startDateTimeColumn = i;
                    // detectFormats reads the start column, so picking either the start or the end
                    // column re-detects the date pattern from the first row's start cell and
                    // leaves the time pattern alone.
                    detectFormats();
                }
            };
            dialog.show();
        } else if (v == tvEnd) {
            SelectDialog dialog = new SelectDialog(this, fileHeaders);
            dialog.setTitle(R.string.lbEnd);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvEnd.setText(fileHeaders[i]);
                    columns.endDateTimeColumn = i;
                    detectFormats();
                }
            };
            dialog.show();
        } else if (v == tvClient) {
            // Client and project picks only change the mapping; their names are matched against
            // the database lists at save time.
            SelectDialog dialog = new SelectDialog(this, fileHeaders);
            dialog.setTitle(R.string.projectClient);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvClient.setText(fileHeaders[i]);
                    columns.clientColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvProject) {
            SelectDialog dialog = new SelectDialog(this, fileHeaders);
            dialog.setTitle(R.string.projectName);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvProject.setText(fileHeaders[i]);
                    columns.projectColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvBreak) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            dialog.setTitle(R.string.lbBreak);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    // The blank last entry (index fileHeaders.length) lies past the header's
                    // columns, so a row as wide as the header gives it no cell.
                    tvBreak.setText(fileHeadersWithBlank[i]);
                    columns.breakColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvHour) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            dialog.setTitle(R.string.lbHour);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvHour.setText(fileHeadersWithBlank[i]);
                    columns.hourColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvHourRate) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            dialog.setTitle(R.string.lbRate);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvHourRate.setText(fileHeadersWithBlank[i]);
                    columns.hourRateColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvFlatRate) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            dialog.setTitle(R.string.lbFlatRate);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvFlatRate.setText(fileHeadersWithBlank[i]);
                    columns.flatRateColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvStatus) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            dialog.setTitle(R.string.lbStatus);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvStatus.setText(fileHeadersWithBlank[i]);
                    columns.statusColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvBilling) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            dialog.setTitle(R.string.lbBilling);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvBilling.setText(fileHeadersWithBlank[i]);
                    columns.billingColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvTag) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            dialog.setTitle(R.string.lbTag);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvTag.setText(fileHeadersWithBlank[i]);
                    columns.tagColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvWorkAdjust) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            dialog.setTitle(R.string.lbAdjustment);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvWorkAdjust.setText(fileHeadersWithBlank[i]);
                    columns.workAdjustColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvDescription) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            dialog.setTitle(R.string.lbDescription);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvDescription.setText(fileHeadersWithBlank[i]);
                    columns.descriptionColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvRemark) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            dialog.setTitle(R.string.lbNote);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvRemark.setText(fileHeadersWithBlank[i]);
                    columns.remarkColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvLocation) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            // The title follows the same location settings that make onCreate relabel the caption,
            // so the picker matches the visible label.
            if (settings.isLocationEnabled() && settings.isLocationStartStop()) {
                dialog.setTitle(R.string.startLocation);
            } else {
                dialog.setTitle(R.string.lbLocation);
            }
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvLocation.setText(fileHeadersWithBlank[i]);
                    columns.locationColumn = i;
                }
            };
            dialog.show();
        } else if (v == tvLocationStop) {
            SelectDialog dialog = new SelectDialog(this, fileHeadersWithBlank);
            dialog.setTitle(R.string.stopLocation);
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    int i = (Integer) result;
                    tvLocationStop.setText(fileHeadersWithBlank[i]);
                    columns.locationStopColumn = i;
                }
            };
            dialog.show();
        } else if (v == pathLayout) {
            //start file chooser
            String fileName = importPrefs.getExportFolderUri();
            // The folder value from importPrefs goes to FilePicker with the launcher registered in
            // the constructor; the chosen file comes back through that launcher's handler, not
            // through this method.
            FilePicker.pickFile(fileLauncher, fileName);
        } else if (v == btnSave) {
            // With no data rows the save button does nothing: no error and no dialog.
            if (rows.isEmpty()) {
                return;
            }
            // Validate
            String error;
            // Collects errors across the two loops below; a non-empty message after either loop
            // discards the whole batch.
            String errorMessage = "";
            // Required mappings are checked in screen order, and the first missing one gets the
            // error and focus, which ends the save. The date column is required in both modes, and
            // it is normally set because every guessing pass maps column 0 to the date.
            if (columns.dateColumn < 0) {
                tvDate.setError(resources.getString(R.string.errorEmpty));
                tvDate.requestFocus();
                return;
            } else {
                tvDate.setError(null);
            }
            // Separate mode needs the time-in and time-out columns; combined mode needs the start
            // and end columns, which only the pickers or saved state can set.
            if (cbSeparateDateTime.isChecked()) {
                if (columns.timeInColumn < 0) {
                    tvTimeIn.requestFocus();
                    tvTimeIn.setError(resources.getString(R.string.errorEmpty));
                    return;
                } else {
                    tvTimeIn.setError(null);
                }
                if (columns.timeOutColumn < 0) {
                    tvTimeOut.requestFocus();
                    tvTimeOut.setError(resources.getString(R.string.errorEmpty));
                    return;
                } else {
                    tvTimeOut.setError(null);
                }
            } else {
                if (columns.startDateTimeColumn < 0) {
                    tvStart.requestFocus();
                    tvStart.setError(resources.getString(R.string.errorEmpty));
                    return;
                } else {
                    tvStart.setError(null);
                }
                if (columns.endDateTimeColumn < 0) {
                    tvEnd.requestFocus();
                    tvEnd.setError(resources.getString(R.string.errorEmpty));
                    return;
                } else {
                    tvEnd.setError(null);
                }
            }
            // Project and client columns are required in both modes, since every record must
            // resolve to an existing project and client.
            if (columns.projectColumn < 0) {
                tvProject.requestFocus();
                tvProject.setError(resources.getString(R.string.errorEmpty));
                return;
            } else {
                tvProject.setError(null);
            }
            if (columns.clientColumn < 0) {
                tvClient.requestFocus();
                tvClient.setError(resources.getString(R.string.errorEmpty));
                return;
            } else {
                tvClient.setError(null);
            }

            // Holds one Time per row in file order; the first row that cannot be converted stops
            // the loop.
            ArrayList<Time> times = new ArrayList<>();

            for (int i = 2; i < rows.size() + 2; i++) {
                String[] values = rows.get(i - 2);

                // A row with at most one cell ends conversion at once, reporting its first cell
                // and the date column's header.
                if (values.length <= 1) {
                    errorMessage = String.format(
                            getString(R.string.errorImportValidate), i, values[0],
                            fileHeaders[columns.dateColumn]);
                    break;
                }

                Time t = new Time();
                // validate each record
                if (cbSeparateDateTime.isChecked()) {
                    // Steps run in order, and each later step runs only while error is still
                    // empty, so a record reports only its first failing field.
                    error = "";
                    // date
                    try {
                        // An index beyond this row's cells throws inside the try, so a short row
                        // is reported as a mapping error for the date field instead of ending the
                        // import.
                        String value = values[columns.dateColumn];
                        // Parsed with importDateFormat in the default locale and stored as
                        // yyyy-MM-dd with Locale.US, so every record carries its date in one fixed
                        // form whatever the file used. An empty cell stores an empty string, which
                        // the validation loop reports later.
                        DateFormat df = new SimpleDateFormat(importDateFormat);
                        String pref = "";
                        if (!TextUtils.isEmpty(value)) {
                            Date date = df.parse(value);
                            DateFormat standardDf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            pref = standardDf.format(date);
                        }
                        t.setDate1(pref);
                    } catch (Exception e) {
                        error = String.format(
                                getString(R.string.errorImportMapping), i,
                                fileHeaders[columns.dateColumn],
                                getString(R.string.lbDate));
                        ErrorLogger.log(e);
                    }
                    // start time
                    if (TextUtils.isEmpty(error)) {
                        try {
                            String value = values[columns.timeInColumn];
                            DateFormat df = new SimpleDateFormat(importTimeFormat);
                            String pref = "";
                            if (!TextUtils.isEmpty(value)) {
                                Date date = df.parse(value);
                                // Times are stored in 24-hour HH:mm form: with importTimeFormat
                                // "h:mm a", a cell "1:05 PM" becomes "13:05". A cell that does not
                                // parse throws a ParseException and is reported against the
                                // time-in header.
                                DateFormat standardDf = new SimpleDateFormat("HH:mm");
                                pref = standardDf.format(date);
                            }
                            t.setTime1(pref);
                        } catch (Exception e) {
                            error = String.format(
                                    getString(R.string.errorImportMapping), i,
                                    fileHeaders[columns.timeInColumn],
                                    getString(R.string.lbTimeIn));
                            ErrorLogger.log(e);
                        }
                    }
                    // end time
                    if (TextUtils.isEmpty(error)) {
                        try {
                            // The time-out cell follows the same rules as time-in; an empty value
                            // is likewise caught only by the validation loop.
                            String value = values[columns.timeOutColumn];
                            DateFormat df = new SimpleDateFormat(importTimeFormat);
                            String pref = "";
                            if (!TextUtils.isEmpty(value)) {
                                Date date = df.parse(value);
                                DateFormat standardDf = new SimpleDateFormat("HH:mm");
                                pref = standardDf.format(date);
                            }
                            t.setTime2(pref);
                        } catch (Exception e) {
                            error = String.format(
                                    getString(R.string.errorImportMapping), i,
                                    fileHeaders[columns.timeOutColumn],
                                    getString(R.string.lbTimeOut));
                            ErrorLogger.log(e);
                        }
                    }
                } else {
                    // In combined mode each cell holds date and time together and is read with the
                    // two patterns joined by a space.
                    error = "";
                    // start datetime
                    if (TextUtils.isEmpty(error)) {
                        try {
                            String value = values[columns.startDateTimeColumn];
                            String format = importDateFormat + " " + importTimeFormat;
                            // CsvImportUtil.formatDate converts the cell with the joined pattern,
                            // and PrefFormatter splits its result into the stored date and time.
                            // Any exception, including one from a missing cell, becomes a mapping
                            // error naming the start header.
                            String pref = CsvImportUtil.formatDate(value, format);
                            t.setDate1(PrefFormatter.getDate(pref));
                            t.setTime1(PrefFormatter.getTime(pref));
                        } catch (Exception e) {
                            error = String.format(
                                    getString(R.string.errorImportMapping), i,
                                    fileHeaders[columns.startDateTimeColumn],
                                    getString(R.string.lbStart));
                            ErrorLogger.log(e);
                        }
                    }
                    // end datetime
                    if (TextUtils.isEmpty(error)) {
                        try {
                            String value = values[columns.endDateTimeColumn];
                            String format = importDateFormat + " " + importTimeFormat;

                            String pref = CsvImportUtil.formatDate(value, format);
                            // Here the end date comes straight from the end cell, so the
                            // validation loop does not derive it.
                            t.setDate2(PrefFormatter.getDate(pref));
                            t.setTime2(PrefFormatter.getTime(pref));
                        } catch (Exception e) {
                            error = String.format(
                                    getString(R.string.errorImportMapping), i,
                                    fileHeaders[columns.endDateTimeColumn],
                                    getString(R.string.lbEnd));
                            ErrorLogger.log(e);
                        }
                    }
                }
                // break
                if (TextUtils.isEmpty(error)) {
                    try {
                        // Optional numeric fields are read only when mapped and present in this
                        // row. The blank picker entry has index fileHeaders.length, so it is
                        // skipped for any row no wider than the header, and parse failures from
                        // DurationFormatter are reported with the field's header.
                        if (columns.breakColumn >= 0 && columns.breakColumn < values.length) {
                            t.setBreaks(DurationFormatter.parseBreaks(values[columns.breakColumn]));
                        }
                    } catch (Exception e) {
                        error = String.format(
                                getString(R.string.errorImportMapping), i,
                                fileHeaders[columns.breakColumn],
                                getString(R.string.lbBreak));
                        ErrorLogger.log(e);
                    }
                }
                if (TextUtils.isEmpty(error)) {
                    try {
                        if (columns.hourRateColumn >= 0 && columns.hourRateColumn < values.length) {
                            t.setHourRate(DurationFormatter.parseRate(values[columns.hourRateColumn]));
                        }
                    } catch (Exception e) {
                        error = String.format(
                                getString(R.string.errorImportMapping), i,
                                fileHeaders[columns.hourRateColumn],
                                getString(R.string.lbRate));
                        ErrorLogger.log(e);
                    }
                }
                if (TextUtils.isEmpty(error)) {
                    try {
                        if (columns.flatRateColumn >= 0 && columns.flatRateColumn < values.length) {
                            // Rate type 1 is set whenever a flat-rate cell is read, but a record
                            // that passes validation later takes the project's rate type and bonus
                            // rate, which replace these values.
                            t.setFlatRate(DurationFormatter.parseRate(values[columns.flatRateColumn]));
                            t.setRateType((short) 1);
                        }
                    } catch (Exception e) {
                        error = String.format(
                                getString(R.string.errorImportMapping), i,
                                fileHeaders[columns.flatRateColumn],
                                getString(R.string.lbFlatRate));
                        ErrorLogger.log(e);
                    }
                }
                if (TextUtils.isEmpty(error)) {
                    try {
                        // No branch in onClick sets bonusRateColumn, so only the guessing passes
                        // or saved state map it.
                        if (columns.bonusRateColumn >= 0 && columns.bonusRateColumn < values.length) {
                            t.setBonusRate(DurationFormatter.parseRate(values[columns.bonusRateColumn]));
                        }
                    } catch (Exception e) {
                        error = String.format(
                                getString(R.string.errorImportMapping), i,
                                fileHeaders[columns.bonusRateColumn],
                                getString(R.string.lbBonusRate));
                        ErrorLogger.log(e);
                    }
                }
                // stop if error found
                if (!TextUtils.isEmpty(error)) {
                    // Only the first failing row's message is kept, and the loop stops there, so
                    // later rows are neither converted nor reported.
                    errorMessage = error + "\n";
                    break;
                }
                //project name
                if (columns.projectColumn < values.length) {
                    // Project and client cells are copied here without trimming. A row too short
                    // for them leaves the name unset, which the validation loop reports.
                    t.setProjectName(values[columns.projectColumn]);
                }
                //client name
                if (columns.clientColumn < values.length) {
                    t.setClientName(values[columns.clientColumn]);
                }

                // descriptions
                if (columns.descriptionColumn >= 0 && columns.descriptionColumn < values.length) {
                    t.setNotes(values[columns.descriptionColumn]);
                }
                // remark
                if (columns.remarkColumn >= 0 && columns.remarkColumn < values.length) {
                    t.setRemark(values[columns.remarkColumn]);
                }
                // location
                if (columns.locationColumn >= 0 && columns.locationColumn < values.length) {
                    t.setLocation(values[columns.locationColumn]);
                }
                //stop location
                if (columns.locationStopColumn >= 0 && columns.locationStopColumn < values.length) {
                    t.setLocationStop(values[columns.locationStopColumn]);
                }
                // status
                if (columns.statusColumn >= 0 && columns.statusColumn < values.length) {
                    // Exact, case-sensitive comparison with the names from the timeStatus array;
                    // the value at the same index in timeStatusValues is stored, and a cell
                    // matching no name stores 0.
                    String[] statuses = timeStatusNames;
                    int[] statusValues = timeStatusValues;
                    int status = 0;
                    for (int z = 0; z < statuses.length; z++) {
                        if (statuses[z].equals(values[columns.statusColumn])) {
                            status = statusValues[z];
                            break;
                        }
                    }
                    t.setStatus(status);
                }
                // billing
                if (columns.billingColumn >= 0 && columns.billingColumn < values.length) {
                    // True only when the cell equals the localized non-billable label exactly; any
                    // other text, including an empty cell, stores false.
                    t.setNonBillable(getString(R.string.lbNonBillable).equals(values[columns.billingColumn]));
                }
                //Tag name
                if (columns.tagColumn >= 0 && columns.tagColumn < values.length) {
                    // Example: a cell "Design, Travel" where the map holds Design→4 and Travel→9
                    // gives "4,9"; if Travel were missing it would give "4". Each piece is
                    // trimmed, so spaces after commas do not matter, but case does.
                    String ids = "";
                    for (String name : values[columns.tagColumn].split(",")) {
                        Long id = tagIds.get(name.trim());
                        if (id != null) {
                            if (TextUtils.isEmpty(ids)) {
                                ids = "" + id;
                            } else {
                                ids = ids + "," + id;
                            }
                        }
                    }
                    t.setTagIds(ids);
                }
                // work adjust
                if (columns.workAdjustColumn >= 0 && columns.workAdjustColumn < values.length) {
                    // Built the same way as the tag ids, but looked up in workAdjustIds.
                    String ids = "";
                    for (String name : values[columns.workAdjustColumn].split(",")) {
                        Long id = workAdjustIds.get(name.trim());
                        if (id != null) {
                            if (TextUtils.isEmpty(ids)) {
                                ids = "" + id;
                            } else {
                                ids = ids + "," + id;
                            }
                        }
                    }
                    t.setWorkAdjustIds(ids);
                }
                times.add(t);
            }
            // After a conversion error the message is shown and the list is emptied, so the
            // validation loop below runs zero times and the method returns at the empty check.
            if (!TextUtils.isEmpty(errorMessage)) {
                DialogUtils.showError(this, errorMessage);
                times.clear();
            }
            // validate each time record and map with data in database
            errorMessage = "";
            // Second pass over the converted records. Unlike the first loop it checks every record
            // and gathers one message per failing record, numbered with the same offset of 2.
            ArrayList<Time> validTimes = new ArrayList<>();
            for (int i = 2; i < times.size() + 2; i++) {
                error = "";
                Time t = times.get(i - 2);
                // Required values are checked in a fixed order (date, time-in, time-out, project,
                // client), and only the first empty one is reported for the record.
                if (TextUtils.isEmpty(t.getDate1())) {
                    error = String.format(
                            getString(R.string.errorImportValidate), i, t.getDate1(),
                            fileHeaders[columns.dateColumn]);
                } else if (TextUtils.isEmpty(t.getTime1())) {
                    error = String.format(
                            getString(R.string.errorImportValidate), i, t.getTime1(),
                            fileHeaders[columns.timeInColumn]);
                } else if (TextUtils.isEmpty(t.getTime2())) {
                    error = String.format(
                            getString(R.string.errorImportValidate), i, t.getTime2(),
                            fileHeaders[columns.timeOutColumn]);
                } else if (TextUtils.isEmpty(t.getProjectName())) {
                    error = String.format(
                            getString(R.string.errorImportValidate), i, t.getProjectName(),
                            fileHeaders[columns.projectColumn]);
                } else if (TextUtils.isEmpty(t.getClientName())) {
                    error = String.format(
                            getString(R.string.errorImportValidate), i, t.getClientName(),
                            fileHeaders[columns.clientColumn]);
                } else {
                    // Validate name and id relationship
                    // if not found in data base, then give error
                    String projectName = t.getProjectName();
                    // Takes the first project whose name equals the cell exactly; a name that
                    // differs only in case or spacing is not found and produces the
                    // unknown-project message.
                    Project vDtObj = null;
                    for (Project project : projects) {
                        if (project.getName().equals(projectName)) {
                            vDtObj = project;
                            break;
                        }
                    }
                    if (vDtObj == null) {
                        error = String.format(getString(R.string.errorImportProject), i, t.getProjectName());
                    } else {
                        String clientName = t.getClientName();
                        Client client = null;
                        // The client is matched the same way, by exact name against the list
                        // loaded in onCreate.
                        for (Client item : clients) {
                            if (clientName.equals(item.getName())) {
                                client = item;
                                break;
                            }
                        }
                        if (client == null) {
                            error = String.format(getString(R.string.errorImportClient), i, t.getClientName());
                        } else {
                            //set end date
                            if (cbSeparateDateTime.isChecked()) {
                                // In separate mode j00.q derives the end date from the start date
                                // and both times; combined mode has already set it from the end
                                // cell.
                                String endDate = j00.q(t.getDate1(), t.getTime1(), t.getTime2());
                                t.setDate2(endDate);
                            }
                            // check duplicate
                            new TimeDuplicateCheckTask(importService,
                                    t.getDate1() + " " + t.getTime1(),
                                    t.getDate2() + " " + t.getTime2(),
                                    t.getClientName(), t.getProjectName(),
                                    t.getTagIds(), t.getNotes()).execute();
                            // The task above is built with "date time" strings for start and end
                            // plus the names, tag ids and notes, and then executed. The
                            // importService.loaded flag read right after execute() is taken as the
                            // duplicate result.
                            boolean hasDuplicate = importService.loaded;
                            if (hasDuplicate) {
                                error = String.format(getString(R.string.errorImportDuplicate), i);
                            } else {
                                // A record that passes is linked to the found project and client:
                                // their ids, the project's stored name, its rounding method, its
                                // rate type and its bonus rate.
                                t.setProject(vDtObj);
                                t.setProjectId(vDtObj.getId());
                                t.setProjectName(vDtObj.getName());
                                t.setRoundMethodId(vDtObj.getRoundMethodId());
                                t.setRateType(vDtObj.getRateType());
                                t.setBonusRate(vDtObj.getBonusRate());
                                t.setClientId(client.getId());
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(error)) {
                    validTimes.add(t);
                } else {
                    errorMessage = m0_2.b(errorMessage, error, "\n");
                }
            }
            // Any single validation error shows all the messages and discards the whole batch, so
            // an import saves all records or none.
            if (!TextUtils.isEmpty(errorMessage)) {
                DialogUtils.showError(this, errorMessage);
                validTimes.clear();
            }

            if (validTimes.isEmpty()) {
                return;
            }

            // Records are sorted with TimeDateComparator before saving, so the save order does not
            // depend on the file's row order.
            Collections.sort(validTimes, new TimeDateComparator());
            // SaveTimesTask with all records is passed to runInTransaction on
            // importService.database, so the writes run as one transaction.
            importService.database.runInTransaction(new SaveTimesTask(importService, validTimes));
            String successMessage;
            successMessage = String.format(getString(R.string.msgImportResult), validTimes.size(),
                    rows.size());
            if (validTimes.size() != rows.size()) {
                successMessage = rv0.b(successMessage, "\n\n").append(getString(R.string.msgImportResultSkip)).toString();
            }

            WorkTimeImportCallback callback = new WorkTimeImportCallback(this, validTimes);
            BaseDialog dialog = new SuccessDialog(this, callback);
            dialog.setTitle(R.string.importTitle);
            dialog.messageView.setText(successMessage);
            dialog.show();
        }

    }

    /**
     * Saves the file URI, both patterns and every column index. Rows and headers are not saved
     * because onCreate reads the file again, and each key must match the one onCreate reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("filePath", filePath);

        outState.putString("importDateFormat", importDateFormat);
        outState.putString("importTimeFormat", importTimeFormat);

        // column index
        outState.putInt("indexDate", columns.dateColumn);
        outState.putInt("indexTimeIn", columns.timeInColumn);
        outState.putInt("indexTimeOut", columns.timeOutColumn);
        outState.putInt("indexStartDateTime", columns.startDateTimeColumn);
        outState.putInt("indexEndDateTime", columns.endDateTimeColumn);
        outState.putInt("indexProject", columns.projectColumn);
        outState.putInt("indexClient", columns.clientColumn);
        outState.putInt("indexStatus", columns.statusColumn);
        outState.putInt("indexBilling", columns.billingColumn);
        outState.putInt("indexHourRate", columns.hourRateColumn);
        outState.putInt("indexFlatRate", columns.flatRateColumn);
        outState.putInt("indexBonusRate", columns.bonusRateColumn);
        outState.putInt("indexDescription", columns.descriptionColumn);
        outState.putInt("indexRemark", columns.remarkColumn);
        outState.putInt("indexLocation", columns.locationColumn);
        outState.putInt("indexLocationStop", columns.locationStopColumn);
        outState.putInt("indexBreak", columns.breakColumn);
        outState.putInt("indexHour", columns.hourColumn);
        outState.putInt("indexTag", columns.tagColumn);
        outState.putInt("indexWorkAdjust", columns.workAdjustColumn);
        super.onSaveInstanceState(outState);
    }

    /**
     * Order matters here. The file URI is checked first and the activity finishes without one;
     * then the mapping and patterns are restored or defaulted, lookup data is loaded, and views
     * are found and wired. Only then is the file read, since that needs both the mapping and the
     * views, and patterns are detected only on a fresh start.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState, R.layout.activity_work_time_import, true);
        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        setTitle(R.string.importTitle);
        //return if a bad file path
        Bundle bundle = getIntent().getExtras();
        // The null check below looks only at the intent extra; a URI in saved state replaces it
        // later but cannot stand in for a missing extra.
        if (bundle != null) {
            filePath = bundle.getParcelable("filePath");
        }
        if (filePath == null) {
            finish();
            return;
        }
        resources = getResources();
        // preference
        settings = new PunchPreferences(this);
        importPrefs = new SettingsReader(this);
        // One TimeCalculator serves every duplicate check and the save transaction on this screen.
        importService = new TimeCalculator(this);
        //data initialization
        DatabaseHelper helper = new DatabaseHelper();
        new PunchPreferences(this);
        ProjectDao projectDao = helper.getProjectDao();
        helper.close();
        clientDao = new ClientDao(this);
        TagRepository tagRepo = new TagRepository(this);
        WorkAdjustRepository workAdjustRepo = new WorkAdjustRepository(this);
        // On recreation the file URI, both patterns and all column indices come back from the keys
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getParcelable("filePath");
            importDateFormat = savedInstanceState.getString("importDateFormat");
            importTimeFormat = savedInstanceState.getString("importTimeFormat");

            // A fresh ColumnMapping starts with every field at -1, and the saved indices are then
            // copied in.
            columns = new ColumnMapping();
            // column index
            columns.dateColumn = savedInstanceState.getInt("indexDate");
            columns.timeInColumn = savedInstanceState.getInt("indexTimeIn");
            columns.timeOutColumn = savedInstanceState.getInt("indexTimeOut");
            columns.startDateTimeColumn = savedInstanceState.getInt("indexStartDateTime");
            columns.endDateTimeColumn = savedInstanceState.getInt("indexEndDateTime");
            columns.projectColumn = savedInstanceState.getInt("indexProject");
            columns.clientColumn = savedInstanceState.getInt("indexClient");
            columns.statusColumn = savedInstanceState.getInt("indexStatus");
            columns.billingColumn = savedInstanceState.getInt("indexBilling");
            columns.hourRateColumn = savedInstanceState.getInt("indexHourRate");
            columns.flatRateColumn = savedInstanceState.getInt("indexFlatRate");
            columns.bonusRateColumn = savedInstanceState.getInt("indexBonusRate");
            columns.descriptionColumn = savedInstanceState.getInt("indexDescription");
            columns.remarkColumn = savedInstanceState.getInt("indexRemark");
            columns.locationColumn = savedInstanceState.getInt("indexLocation");
            columns.locationStopColumn = savedInstanceState.getInt("indexLocationStop");
            columns.breakColumn = savedInstanceState.getInt("indexBreak");
            columns.hourColumn = savedInstanceState.getInt("indexHour");
            columns.tagColumn = savedInstanceState.getInt("indexTag");
            columns.workAdjustColumn = savedInstanceState.getInt("indexWorkAdjust");
        } else {
            importDateFormat = importPrefs.getDateFormat();
            // On a fresh start the time pattern begins as 24-hour "HH:mm" until detection runs.
            importTimeFormat = "HH:mm";

            columns = new ColumnMapping();
        }

        // timeStatusNames and timeStatusValues are read together by index during save, so the two
        // resource arrays must have matching order and length.
        dateFormatValues = resources.getStringArray(R.array.dateFormatValues);
        timeFormatValues = resources.getStringArray(R.array.timeFormatValues);
        timeStatusNames = resources.getStringArray(R.array.timeStatus);
        timeStatusValues = resources.getIntArray(R.array.timeStatusValue);

        // The value returned by AsyncTaskRunner.execute is stored directly as the tag name-to-id
        // map, and the next line does the same for work adjustments.
        tagIds = (Map) AsyncTaskRunner.execute(new TagNameIdLoader(tagRepo));
        workAdjustIds = (Map) AsyncTaskRunner.execute(new WorkAdjustIdByNameQuery(workAdjustRepo));
        // A failure loading projects or clients is rethrown unchecked, which ends onCreate.
        try {
            projects = projectDao.getProjects(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            clients = clientDao.getClients();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        //ui initialization
        layoutHour = findViewById(R.id.layoutHour);
        pathLayout = findViewById(R.id.layoutPath);
        tvPath = findViewById(R.id.tvPath);
        tvRecordNum = findViewById(R.id.tvRecordNum);

        tvClient = findViewById(R.id.tvClient);
        tvProject = findViewById(R.id.tvProject);
        tvDate = findViewById(R.id.tvDate);
        tvTimeIn = findViewById(R.id.tvTimeIn);
        tvTimeOut = findViewById(R.id.tvTimeOut);
        tvStatus = findViewById(R.id.tvStatus);
        tvBilling = findViewById(R.id.tvBilling);
        tvHourRate = findViewById(R.id.tvHourRate);
        tvFlatRate = findViewById(R.id.tvFlatRate);
        tvDescription = findViewById(R.id.tvDescription);
        tvRemark = findViewById(R.id.tvRemark);
        layoutLocation = findViewById(R.id.layoutLocation);
        layoutLocationStop = findViewById(R.id.layoutLocationStop);
        tvLocation = findViewById(R.id.tvLocation);
        tvLocationStop = findViewById(R.id.tvLocationStop);
        tvNameLocation = findViewById(R.id.tvNameLocation);
        tvBreak = findViewById(R.id.tvBreak);
        tvHour = findViewById(R.id.tvHour);
        tvTag = findViewById(R.id.tvTag);
        tvWorkAdjust = findViewById(R.id.tvWorkAdjust);
        tvDateFormat = findViewById(R.id.tvDateFormat);
        tvDateTimeFormat = findViewById(R.id.tvDateTimeFormat);

        tvClient.setOnClickListener(this);
        tvProject.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvTimeIn.setOnClickListener(this);
        tvTimeOut.setOnClickListener(this);
        tvStatus.setOnClickListener(this);
        tvBilling.setOnClickListener(this);
        tvTag.setOnClickListener(this);
        tvWorkAdjust.setOnClickListener(this);
        tvHourRate.setOnClickListener(this);
        tvFlatRate.setOnClickListener(this);
        tvDescription.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvLocationStop.setOnClickListener(this);
        tvBreak.setOnClickListener(this);
        pathLayout.setOnClickListener(this);
        tvDateTimeFormat.setOnClickListener(this);
        tvDateFormat.setOnClickListener(this);

        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        // These sections are hidden on this screen: the hour row, the expense and mileage buttons,
        // and the work-adjust row.
        layoutHour.setVisibility(View.GONE);
        findViewById(R.id.btnAddExpense).setVisibility(View.GONE);
        findViewById(R.id.btnAddMileage).setVisibility(View.GONE);
        findViewById(R.id.layoutWorkAdjust).setVisibility(View.GONE);

        layoutDateTime1 = findViewById(R.id.layoutDateTime1);
        layoutDateTime2 = findViewById(R.id.layoutDateTime2);
        tvStart = findViewById(R.id.tvStart);
        tvEnd = findViewById(R.id.tvEnd);

        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        // Found before loadFileContents because isMappingIncomplete reads its state during the
        // guessing passes.
        cbSeparateDateTime = findViewById(R.id.cbSeparateDateTime);
        //if location is disable, then hide this block
        layoutLocation.setVisibility(View.GONE);
        layoutLocationStop.setVisibility(View.GONE);
        // Both location rows start hidden. With location enabled the start row appears, and with
        // start/stop locations also enabled the stop row appears and the caption is relabelled.
        if (settings.isLocationEnabled()) {
            layoutLocation.setVisibility(View.VISIBLE);
            if (settings.isLocationStartStop()) {
                tvNameLocation.setText(R.string.startLocation);
                layoutLocationStop.setVisibility(View.VISIBLE);
            }
        }

        // This must run after tvRecordNum, the picker views and cbSeparateDateTime are found,
        // since it writes to them and reads the checkbox. An IOException is logged and the
        // screen closes.
        try {
            // showMappedColumns must follow loadFileContents, which fills fileHeaders and columns.
            loadFileContents();
            showMappedColumns();
        } catch (IOException e) {
            ErrorLogger.log(e);
            finish();
            return;
        }

        // Switching modes shows one block of pickers and refreshes its header names from columns,
        // so a mapping made in the other mode reappears when switching back.
        cbSeparateDateTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    layoutDateTime1.setVisibility(View.VISIBLE);
                    layoutDateTime2.setVisibility(View.GONE);
                    tvDate.setText(zx0.g(fileHeaders, columns.dateColumn));
                    tvTimeIn.setText(zx0.g(fileHeaders, columns.timeInColumn));
                    tvTimeOut.setText(zx0.g(fileHeaders, columns.timeOutColumn));
                } else {
                    layoutDateTime1.setVisibility(View.GONE);
                    layoutDateTime2.setVisibility(View.VISIBLE);
                    tvStart.setText(zx0.g(fileHeaders, columns.startDateTimeColumn));
                    tvEnd.setText(zx0.g(fileHeaders, columns.endDateTimeColumn));
                }
            }
        });
        // Every creation starts in separate mode. CompoundButton calls the listener only when the
        // state changes, so if the layout already starts checked, this call does not run it and
        // both date-time layouts keep their layout-file visibility.
        cbSeparateDateTime.setChecked(true);

        tvPath.setText(String.format(resources.getString(R.string.filePath),
                FileUtils.getDisplayPath(this, filePath)));

        // auto detect date and time format, unless the state was restored
        if (savedInstanceState == null) {
            detectFormats();
        } else {
            // Restored patterns are previewed against the current time without detecting again, so
            // a pattern the user picked before recreation is kept.
            tvDateFormat.setText(DateFormatter.format(System.currentTimeMillis(), importDateFormat));
            tvDateTimeFormat.setText(DateFormatter.format(System.currentTimeMillis(), importDateFormat + " " + importTimeFormat));
        }
    }

    /**
     * Re-detects only importTimeFormat, using j00.u on the time-in cell of the first data row, and
     * leaves the pattern unchanged when there are no rows. It refreshes no view.
     */
    public static void updateTimeFormat(WorkTimeImportActivity activity) {
        if (!activity.rows.isEmpty()) {
            String timeValue = zx0.g(activity.rows.get(0), activity.columns.timeInColumn);
            activity.importTimeFormat = j00.u(timeValue, activity.timeFormatValues);
        }
    }

    // Column index in the file for each field, -1 if not mapped.
    public final class ColumnMapping {
        /**
         * Indices point into fileHeaders and into each row, and an optional field may hold
         * fileHeaders.length after the blank picker entry is chosen. This is an inner class so
         * isMappingIncomplete can read the activity's checkbox.
         */
        public int dateColumn = -1;
        public int timeInColumn = -1;
        public int timeOutColumn = -1;
        public int startDateTimeColumn = -1;
        public int endDateTimeColumn = -1;
        public int projectColumn = -1;
        public int clientColumn = -1;
        public int statusColumn = -1;
        public int billingColumn = -1;
        public int hourRateColumn = -1;
        public int flatRateColumn = -1;
        public int bonusRateColumn = -1;
        public int descriptionColumn = -1;
        public int remarkColumn = -1;
        public int locationColumn = -1;
        public int locationStopColumn = -1;
        public int breakColumn = -1;
        public int hourColumn = -1;
        public int tagColumn = -1;
        public int workAdjustColumn = -1;

        /**
         * True when any required column for the current mode is -1, or when any other field is -1.
         * So a file that lacks, for example, a tag column always counts as incomplete and triggers
         * the looser guessing passes.
         */
        public final boolean isMappingIncomplete() {
            boolean result = cbSeparateDateTime.isChecked() ?
                    dateColumn == -1 || timeInColumn == -1 || timeOutColumn == -1
                    : startDateTimeColumn == -1 || endDateTimeColumn == -1;
            if (result) return true;

            return projectColumn == -1 || clientColumn == -1 ||
                    statusColumn == -1 || billingColumn == -1 || hourRateColumn == -1 ||
                    flatRateColumn == -1 || bonusRateColumn == -1 || descriptionColumn == -1 ||
                    remarkColumn == -1 || locationColumn == -1 || locationStopColumn == -1 ||
                    breakColumn == -1 || hourColumn == -1 || tagColumn == -1 || workAdjustColumn == -1;
        }
    }
}
