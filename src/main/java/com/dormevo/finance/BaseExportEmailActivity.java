/*
 * Base screen for exporting a report or emailing it. onCreate binds the views, reads the date
 * range from the launching intent, restores the last chosen action and fills in a default title
 * and file name. Tapping the CSV, HTML or Excel entry calls the subclass hooks in a fixed order:
 * prepareReport, then the matching prepare*Data method, then exportReport or sendEmail, with the
 * action saved to preferences just before that last step. The export and email buttons only switch
 * exportType and the labels.
 */
package com.dormevo.finance;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import export.ExportTypeHelper;

import dialog.ReportFileNameDialog;
import dialog.ReportTitleDialog;

import app.format.DateFormatter;
import app.format.DatePickerHelper;

import res.LayoutIds;
import core.ReportFileNameListener;
import core.ReportTitleListener;
import res.StringIds;
import ids.ViewIds;

public abstract class BaseExportEmailActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Date strings taken from the intent extras "fromDate" and "toDate"; the date pickers replace
     * them.
     */
    public String fromDate;
    public String toDate;
    public String reportTitle;
    public String reportFileName;
    // 1 = export to file, 2 = send by email
    public int exportType;

    public Button exportButton;
    public Button emailButton;

    public Button fromDateButton;
    public Button toDateButton;

    public LinearLayout csvButtonLayout;
    public LinearLayout htmlButtonLayout;
    public LinearLayout excelButtonLayout;

    public TextView reportTitleView;
    public TextView reportFileNameView;

    public TextView csvLabel;
    public TextView htmlLabel;
    public TextView excelLabel;

    /**
     * The format entry last tapped, set before the prepare hooks run so subclasses can read it.
     */
    public View selectedView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.report_export_email);
        setTitle(StringIds.app_name);

        csvButtonLayout = (LinearLayout) findViewById(ViewIds.btnCsv);
        htmlButtonLayout = (LinearLayout) findViewById(ViewIds.btnHtml);
        excelButtonLayout = (LinearLayout) findViewById(ViewIds.btnExcel);

        exportButton = (Button) findViewById(ViewIds.btnExport);
        emailButton = (Button) findViewById(ViewIds.btnEmail);

        reportTitleView = (TextView) findViewById(ViewIds.tvReportTitle);
        reportFileNameView = (TextView) findViewById(ViewIds.tvReportFileName);
        findViewById(ViewIds.layoutTitle).setVisibility(View.GONE);

        csvButtonLayout.setOnClickListener(this);
        htmlButtonLayout.setOnClickListener(this);
        excelButtonLayout.setOnClickListener(this);
        exportButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        reportTitleView.setOnClickListener(this);
        reportFileNameView.setOnClickListener(this);

        fromDateButton = (Button) findViewById(ViewIds.btnFromDate);
        fromDateButton.setOnClickListener(this);
        toDateButton = (Button) findViewById(ViewIds.btnToDate);
        toDateButton.setOnClickListener(this);

        htmlLabel = (TextView) findViewById(ViewIds.tvHtml);
        excelLabel = (TextView) findViewById(ViewIds.tvExcel);
        csvLabel = (TextView) findViewById(ViewIds.tvCsv);

        // The views are bound before this check, but without extras the screen finishes at once
        // and the rest of setup is skipped.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            this.finish();
            return;
        }

        this.fromDate = bundle.getString("fromDate");
        this.toDate = bundle.getString("toDate");
        // Labels are set only when both dates arrived; otherwise the buttons keep their layout
        // text.
        if (fromDate != null && toDate != null) {
            fromDateButton.setText(DateFormatter.format(fromDate,
                    dateFormatPattern));
            toDateButton
                    .setText(DateFormatter.format(toDate, dateFormatPattern));
        }

        // The last action is stored as a string, default "EMAIL", and turned into exportType by
        // ExportTypeHelper.fromName. A value of 2 selects email and anything else selects export.
        String lastExportActionValue = settings.preferences.getString(
                "prefLastExportAction", "EMAIL");

        this.exportType = ExportTypeHelper.fromName(lastExportActionValue);
        if (exportType == 2) {
            emailButton.setSelected(true);
        } else {
            exportButton.setSelected(true);
        }

        // A null or empty title gets the default "<app name> - <export title>".
        if (TextUtils.isEmpty(reportTitle)) {
            reportTitle = resources.getString(StringIds.app_name) + " - " + resources.getString(StringIds.prefExportTitle);
        }
        reportTitleView.setText(reportTitle);

        // \W matches any character that is not a letter, digit or underscore, so spaces and
        // separators are removed: app name "Cash Book" with dates "A-B" and "C-D" gives
        // "CashBook_AB_CD".
        if (TextUtils.isEmpty(reportFileName)) {
            reportFileName = (resources.getString(StringIds.app_name) + "_" + this.fromDate
                    + "_" + toDate).replaceAll("[\\W]", "");
        }
        reportFileNameView.setText(reportFileName);

    }

    /**
     * Update export/mail button status and label content.
     */
    public final void updateFormatLabels() {
        // A value of 1 shows the export labels and any other value shows the email labels, as in
        // onClick, where anything but 1 sends email.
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

    @Override
    public void onClick(View view) {
        if (view == csvButtonLayout || view == htmlButtonLayout
                || view == excelButtonLayout) {

            this.selectedView = view;
            prepareReport();

            if (this.selectedView == csvButtonLayout) {
                prepareCsvData();
            } else if (this.selectedView == htmlButtonLayout) {
                prepareHtmlData();
            } else if (this.selectedView == excelButtonLayout) {
                prepareExcelData();
            }

            // commit writes synchronously, so the saved action is stored before exporting or
            // sending starts.
            SharedPreferences.Editor editor = settings.preferences.edit();
            editor.putString("prefLastExportAction", ExportTypeHelper.toName(exportType));
            editor.commit();

            if (this.exportType == 1) {
                exportReport();
            } else {
                sendEmail();
            }

        } else if (view == exportButton) {
            // Choosing a mode only changes state and labels; nothing is exported until a format
            // entry is tapped.
            this.exportType = 1;
            updateFormatLabels();
        } else if (view == emailButton) {
            this.exportType = 2;
            updateFormatLabels();
        } else if (view == fromDateButton) {
            // The picker opens on the current value; the callback updates both the label,
            // formatted with the user's date pattern, and the field.
            DatePickerHelper.showDatePicker(this, fromDate, new DatePickerHelper.DateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    fromDateButton
                            .setText(DateFormatter.format(date, dateFormatPattern));
                    fromDate = date;
                }
            });
        } else if (view == toDateButton) {
            DatePickerHelper.showDatePicker(this, toDate, new DatePickerHelper.DateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    toDateButton
                            .setText(DateFormatter.format(date, dateFormatPattern));
                    toDate = date;
                }
            });
        } else if (view == reportTitleView) {
            // The dialog starts with the current title; the entered value goes to a
            // ReportTitleListener bound to this activity, and the file-name dialog below follows
            // the same pattern.
            ReportTitleDialog dialog = new ReportTitleDialog(
                    LayoutIds.dialog_text_field, this, reportTitle);
            dialog.setTitle(StringIds.reportTitle);
            dialog.valueListener = new ReportTitleListener(this);
            dialog.show();
        } else if (view == reportFileNameView) {
            ReportFileNameDialog dialog = new ReportFileNameDialog(
                    LayoutIds.dialog_text_field, this, reportFileName);
            dialog.setTitle(StringIds.reportFileName);
            dialog.valueListener = new ReportFileNameListener(this);
            dialog.show();
        }

    }

    /**
     * Prepare report data.
     */
    public abstract void prepareReport();

    /**
     * Prepare csv format data.
     */
    public abstract void prepareCsvData();

    /**
     * Prepare html format data.
     */
    public abstract void prepareHtmlData();

    /**
     * Prepare excel format data.
     */
    public abstract void prepareExcelData();

    /**
     * Export report.
     */
    public abstract void exportReport();

    /**
     * Send Email.
     */
    public abstract void sendEmail();

}
