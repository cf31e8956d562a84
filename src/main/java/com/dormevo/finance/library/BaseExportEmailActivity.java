/*
 * Export screen where the user picks a date range, a report title, a file name and a delivery
 * mode, then taps a format. A format tap calls prepareExport, then the matching generate method,
 * then saves the mode, then calls exportCsv or sendByEmail depending on the mode. Subclasses
 * supply those steps and read the shared fields fromDate, toDate, reportTitle, reportFileName and
 * selectedView. The export button sets exportType to 1 and the email button sets it to 2.
 * ExportTypeHelper converts exportType to and from the string stored in prefLastExportAction.
 */
package com.dormevo.finance.library;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.DialogLayoutIds;
import res.IdRes;
import res.ReportFileNameListener;
import res.ReportTitleListener;
import res.ResourceTextAppender;
import res.StringIds;

import dialog.ReportFileNameDialog;
import dialog.ReportTitleDialog;

import app.format.DatePickerHelper;
import app.format.DateFormatter;

import export.ExportTypeHelper;

import format.NumberUtil;

/**
 * BaseExportEmailActivity is the abstract activity for export and email.
 */
public abstract class BaseExportEmailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 1 means save and 2 means email; any value other than 1 is routed to sendByEmail and given
     * the email labels.
     */
    public int exportType;

    /**
     * Raw date strings taken from the intent extras or the date picker; they are passed to
     * DateFormatter.format only for display.
     */
    public String fromDate;
    public String toDate;
    public String reportTitle;
    public String reportFileName;

    public LinearLayout csvButton, htmlButton, excelButton;
    public Button exportButton, emailButton;
    public Button fromDateButton, toDateButton;

    /**
     * Set to the tapped format control before prepareExport runs, so subclasses can tell which
     * format was chosen.
     */
    public View selectedView;
    public TextView htmlLabel;

    public TextView excelLabel;
    public TextView csvLabel;
    public TextView reportTitleView;
    public TextView reportFileNameView;

    /**
     * Called on every format tap, before the matching generate method.
     */
    public abstract void prepareExport();

    public abstract void generateHtml();

    public abstract void generateCsv();

    public abstract void generateExcel();

    /**
     * Called after any format is generated while exportType is 1, not only after CSV.
     */
    public abstract void exportCsv();

    public abstract void sendByEmail();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(DialogLayoutIds.report_export_email);
        setTitle(StringIds.app_name);

        csvButton = (LinearLayout) findViewById(IdRes.btnCsv);
        htmlButton = (LinearLayout) findViewById(IdRes.btnHtml);
        excelButton = (LinearLayout) findViewById(IdRes.btnExcel);

        exportButton = (Button) findViewById(IdRes.btnExport);
        emailButton = (Button) findViewById(IdRes.btnEmail);
        reportTitleView = (TextView) findViewById(IdRes.tvReportTitle);
        reportFileNameView = (TextView) findViewById(IdRes.tvReportFileName);
        View layoutTitle = findViewById(IdRes.layoutTitle);
        // The title row of the shared layout is hidden on this screen.
        layoutTitle.setVisibility(View.GONE);


        csvButton.setOnClickListener(this);
        htmlButton.setOnClickListener(this);
        excelButton.setOnClickListener(this);

        exportButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);

        reportTitleView.setOnClickListener(this);
        reportFileNameView.setOnClickListener(this);

        fromDateButton = (Button) findViewById(IdRes.btnFromDate);
        fromDateButton.setOnClickListener(this);

        toDateButton = (Button) findViewById(IdRes.btnToDate);
        toDateButton.setOnClickListener(this);

        htmlLabel = (TextView) findViewById(IdRes.tvHtml);
        excelLabel = (TextView) findViewById(IdRes.tvExcel);
        csvLabel = (TextView) findViewById(IdRes.tvCsv);

        // set fromDate and toDate button text
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; if it has none, getExtras returns null and this
        // line throws.
        fromDate = bundle.getString("fromDate");
        toDate = bundle.getString("toDate");
        // The button texts change only when both dates are present; otherwise they keep the
        // layout's text.
        if (fromDate != null && toDate != null) {
            fromDateButton.setText(DateFormatter.format(fromDate, defaultCurrency));
            toDateButton.setText(DateFormatter.format(toDate, defaultCurrency));
        }

        // When nothing has been saved yet, the stored name defaults to "EMAIL".
        String lastExportAction = appSettings.sharedPreferences.getString("prefLastExportAction",
                "EMAIL");
        exportType = ExportTypeHelper.fromName(lastExportAction);
        // Only the button selection is set here; refreshTypeSelection is not called, so the format
        // labels keep the layout's text until a mode button is tapped.
        if (exportType == 2) {
            emailButton.setSelected(true);
        } else {
            exportButton.setSelected(true);
        }

        // reportTitle has no value on the first create, so the default is built from the app name,
        // the " - " separator and the export-title string.
        if (TextUtils.isEmpty(reportTitle)) {
            StringBuilder reportTitleBuilder = new StringBuilder();
            ResourceTextAppender.append(resources, StringIds.app_name,  reportTitleBuilder, " - ");
            reportTitleBuilder.append(resources.getString(StringIds.prefExportTitle));
            reportTitle = reportTitleBuilder.toString();
        }
        reportTitleView.setText(reportTitle);

        if (TextUtils.isEmpty(reportFileName)) {
            StringBuilder reportFileNameBuilder = new StringBuilder();
            ResourceTextAppender.append(resources, StringIds.app_name, reportFileNameBuilder, "_");
            // StringBuilder appends a null String as "null", so missing dates give a name ending
            // in "_null_null" before it is sanitized.
            reportFileNameBuilder.append(fromDate).append("_").append(toDate);
            reportFileName = NumberUtil.sanitizeFileName(reportFileNameBuilder.toString());
        }
        reportFileNameView.setText(reportFileName);
    }

    @Override
    public void onClick(View v) {
        if (v == csvButton || v == htmlButton || v == excelButton) {
            selectedView = v;

            // prepare data
            prepareExport();

            // Only one generate method runs, chosen by which of the three controls was tapped.
            if (selectedView == csvButton) {
                generateCsv();
            } else if (selectedView == htmlButton) {
                generateHtml();
            } else if (selectedView == excelButton) {
                generateExcel();
            }
            // save last selected export action
            SharedPreferences.Editor editor = appSettings.sharedPreferences.edit();
            // The chosen mode is committed synchronously before the export or email step runs.
            editor.putString("prefLastExportAction", ExportTypeHelper.toName(exportType));
            editor.commit();
            if (exportType == 1) {
                exportCsv();
            } else {
                sendByEmail();
            }

        } else if (v == exportButton) {
            // Tapping a mode button only switches the mode and the labels; nothing is exported
            // until a format is tapped.
            exportType = 1;
            refreshTypeSelection();

        } else if (v == emailButton) {
            exportType = 2;
            refreshTypeSelection();

        } else if (v == fromDateButton) {
            // The current fromDate is passed as the picker's starting value; the callback updates
            // both the button text and the field.
            DatePickerHelper.showDatePicker(this, fromDate, new DatePickerHelper.DateSelectListener() {
                @Override
                public void onDateSelected(String selectedDate) {
                    fromDateButton.setText(DateFormatter.format(selectedDate, defaultCurrency));
                    fromDate = selectedDate;
                }
            });

        } else if (v == toDateButton) {
            DatePickerHelper.showDatePicker(this, toDate, new DatePickerHelper.DateSelectListener() {
                @Override
                public void onDateSelected(String selectedDate) {
                    toDateButton.setText(DateFormatter.format(selectedDate, defaultCurrency));
                    toDate = selectedDate;
                }
            });

        } else if (v == reportTitleView) {
            // The dialog opens prefilled with the current reportTitle, and its result goes to a
            // ReportTitleListener built on this activity.
            ReportTitleDialog dialog = new ReportTitleDialog(DialogLayoutIds.dialog_text_field, this, reportTitle);
            dialog.titleView.setText(StringIds.reportTitle);
            dialog.valueListener = new ReportTitleListener(this);
            dialog.show();
        } else if (v == reportFileNameView) {
            // This follows the same pattern as the title dialog, but for reportFileName with a
            // ReportFileNameListener.
            ReportFileNameDialog dialog = new ReportFileNameDialog(DialogLayoutIds.dialog_text_field, this, reportFileName);
            dialog.titleView.setText(StringIds.reportFileName);
            dialog.valueListener = new ReportFileNameListener(this);
            dialog.show();
        }
    }

    /**
     * Toggles which mode button is selected and switches the three format labels between their
     * export and email texts.
     */
    public final void refreshTypeSelection() {
        if (exportType == 1) {
            emailButton.setSelected(false);
            exportButton.setSelected(true);
            csvLabel.setText(StringIds.eptCsv);
            htmlLabel.setText(StringIds.eptHtml);
            excelLabel.setText(StringIds.eptExcel);
        } else {
            emailButton.setSelected(true);
            exportButton.setSelected(false);
            csvLabel.setText(StringIds.emailCsv);
            htmlLabel.setText(StringIds.emailHtml);
            excelLabel.setText(StringIds.emailExcel);
        }
    }

}
