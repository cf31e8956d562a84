/*
 * Drives a report screen that either exports a file or emails it, in CSV, HTML or Excel. onCreate
 * needs a date range from the intent extras, restores the last chosen action from preferences and
 * fills a default title and file name; subclasses supply the actual work through the abstract
 * methods. A format click runs prepareExport, then the format's own method, saves the action, and
 * then doExport or sendEmail. exportAction is the shared switch: 1 means export, 2 means email.
 */
package com.dormevo.nonsync;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import export.ExportTypeHelper;
import res.ResourceTextAppender;
import text.ResourceJoiner;

import dialog.ReportFileNameDialog;
import dialog.ReportTitleDialog;

import res.Ids;
import res.Layouts;
import res.StringIds;

import app.format.DatePickerHelper;
import util.TimeFormatter;

public abstract class BaseExportEmailActivity extends BaseActivity implements View.OnClickListener {
    public String reportTitle;
    public String reportFileName;

    public TextView htmlText;
    public TextView excelText;
    public TextView csvText;
    public LinearLayout csvLayout;
    public LinearLayout htmlLayout;
    public LinearLayout excelLayout;

    public Button exportButton;
    public Button emailButton;
    public TextView reportTitleView;
    public TextView reportFileNameView;
    public String fromDate;
    public String toDate;
    /**
     * The format layout last tapped, set before prepareExport so the subclass steps can tell which
     * format runs.
     */
    public View clickedView;
    /**
     * 1 for export, 2 for email, as mapped by ExportTypeHelper from the saved name.
     */
    public int exportAction;


    public Button fromDateButton;
    public Button toDateButton;


    public abstract void sendEmail();

    public abstract void exportCsv();

    public abstract void exportExcel();

    public abstract void exportHtml();

    public final void updateFormatLabels() {
        // Every value other than 1 is shown as email here.
        if (exportAction == 1) {
            emailButton.setSelected(false);
            exportButton.setSelected(true);

            csvText.setText(StringIds.eptCsv);
            htmlText.setText(StringIds.eptHtml);
            excelText.setText(StringIds.eptExcel);

        } else {
            emailButton.setSelected(true);
            exportButton.setSelected(false);

            csvText.setText(StringIds.emailCsv);
            htmlText.setText(StringIds.emailHtml);
            excelText.setText(StringIds.emailExcel);

        }
    }


    public abstract void doExport();

    public abstract void prepareExport();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.report_export_email);
        setTitle(StringIds.app_name);

        csvLayout = (LinearLayout) findViewById(Ids.btnCsv);
        htmlLayout = (LinearLayout) findViewById(Ids.btnHtml);
        excelLayout = (LinearLayout) findViewById(Ids.btnExcel);
        exportButton = (Button) findViewById(Ids.btnExport);
        emailButton = (Button) findViewById(Ids.btnEmail);
        reportTitleView = (TextView) findViewById(Ids.tvReportTitle);
        reportFileNameView = (TextView) findViewById(Ids.tvReportFileName);
        View layoutTitle = findViewById(Ids.layoutTitle);
        layoutTitle.setVisibility(View.GONE);

        csvLayout.setOnClickListener(this);
        htmlLayout.setOnClickListener(this);
        excelLayout.setOnClickListener(this);
        exportButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        reportTitleView.setOnClickListener(this);
        reportFileNameView.setOnClickListener(this);

        fromDateButton = (Button) findViewById(Ids.btnFromDate);
        fromDateButton.setOnClickListener(this);
        toDateButton = (Button) findViewById(Ids.btnToDate);
        toDateButton.setOnClickListener(this);

        htmlText = (TextView) findViewById(Ids.tvHtml);
        excelText = (TextView) findViewById(Ids.tvExcel);
        csvText = (TextView) findViewById(Ids.tvCsv);

        Bundle bundle = getIntent().getExtras();
        // Without extras the screen closes at once and none of the defaults below are set.
        if (bundle == null) {
            finish();
            return;
        }
        fromDate = bundle.getString("fromDate");
        toDate = bundle.getString("toDate");
        // The buttons keep their layout text unless both dates came in.
        if (fromDate != null && toDate != null) {
            fromDateButton.setText(TimeFormatter.format(fromDate, dateFormatPattern));
            toDateButton.setText(TimeFormatter.format(toDate, dateFormatPattern));
        }

        // Defaults to EMAIL the first time; the choice is saved again on each format click.
        String exportAction = appHelper.sharedPreferences.getString("prefLastExportAction", "EMAIL");
        this.exportAction = ExportTypeHelper.fromName(exportAction);

        // Only 2 selects email; any other value selects export.
        if (this.exportAction == 2) {
            emailButton.setSelected(true);
        } else {
            exportButton.setSelected(true);
        }


        // Empty unless a subclass set it before onCreate; the default joins the app_name and
        // prefExportTitle strings through the two helpers.
        if (TextUtils.isEmpty(reportTitle)) {
            StringBuilder sb = new StringBuilder();
            ResourceTextAppender.append(resources, StringIds.app_name, sb, " - ");
            reportTitle = ResourceJoiner.join(resources, StringIds.prefExportTitle, sb);
        }
        reportTitleView.setText(reportTitle);

        if (TextUtils.isEmpty(reportFileName)) {
            StringBuilder sb = new StringBuilder();
            ResourceTextAppender.append(resources, StringIds.app_name, sb, "_");
            sb.append(fromDate).append("_").append(toDate);
            // \\W matches anything but ASCII letters, digits and underscore, so spaces and dashes
            // go and underscores stay; e.g. "a b_1-2" becomes "ab_12". A null date is appended as
            // the text null.
            reportFileName = sb.toString().replaceAll("[\\W]", "");
        }
        reportFileNameView.setText(reportFileName);

    }


    @Override
    public void onClick(View view) {
        // The three format layouts share one path; only the middle call differs.
        if (view == csvLayout || view == htmlLayout || view == excelLayout) {
            clickedView = view;
            prepareExport();
            if (clickedView == csvLayout) {
                exportCsv();
            } else if (clickedView == htmlLayout) {
                exportHtml();
            } else if (clickedView == excelLayout) {
                exportExcel();
            }

            // commit writes synchronously, so the choice is stored before the export or email
            // starts.
            SharedPreferences.Editor editor = appHelper.sharedPreferences.edit();
            editor.putString("prefLastExportAction", ExportTypeHelper.toName(exportAction));
            editor.commit();

            if (this.exportAction == 1) {
                doExport();
            } else {
                sendEmail();
            }

        } else if (view == exportButton) {
            // Switching action only changes the field and labels; it is saved when a format is
            // next tapped.
            exportAction = 1;
            updateFormatLabels();

        } else if (view == emailButton) {
            exportAction = 2;
            updateFormatLabels();
        } else if (view == fromDateButton) {
            // The picker starts at the current date string; the label is formatted with the date
            // pattern while the field keeps the raw value.
            DatePickerHelper.show(this, fromDate, new DatePickerHelper.OnDateSetListener() {
                @Override
                public void onDateSet(String selectedDate) {
                    fromDateButton.setText(TimeFormatter.format(selectedDate, dateFormatPattern));
                    fromDate = selectedDate;
                }
            });

        } else if (view == toDateButton) {
            // Same as the from date; the two dates are not checked against each other.
            DatePickerHelper.show(this, toDate, new DatePickerHelper.OnDateSetListener() {
                @Override
                public void onDateSet(String selectedDate) {
                    toDateButton.setText(TimeFormatter.format(selectedDate, dateFormatPattern));
                    toDate = selectedDate;
                }
            });
        } else if (view == reportTitleView) {
            ReportTitleDialog dialog = new ReportTitleDialog(this, reportTitle);
            dialog.setTitle(StringIds.reportTitle);
            // The dialog's value is cast to String, and both the field and the label take it.
            dialog.valueListener = obj -> {
                reportTitle = (String) obj;
                reportTitleView.setText(reportTitle);
            };
            dialog.show();
        } else if (view == reportFileNameView) {
            ReportFileNameDialog dialog = new ReportFileNameDialog(this, reportFileName);
            dialog.setTitle(StringIds.reportFileName);
            // Same as the title, for the file name; the \\W filter from onCreate is not applied to
            // it here.
            dialog.valueListener = obj -> {
                reportFileName = (String) obj;
                reportFileNameView.setText(reportFileName);
            };
            dialog.show();
        }
    }
}
