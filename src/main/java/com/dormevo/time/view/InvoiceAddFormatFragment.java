/*
 * Edits how an invoice is laid out: a first and second level of grouping, a summary or detail
 * report type, and a set of chips that choose which columns and sections to show. The fragment
 * works on the same Invoice object its host activity holds. onActivityCreated copies the invoice's
 * show flags into the chips, then updateFirstGroupBy refreshes both grouping rows and the report
 * type. Clicks write grouping and report type straight into that invoice and refresh only the rows
 * they affect. Chip states reach the invoice only when applyShowFlags runs, so invoice must be set
 * before any update method or applyShowFlags is called.
 */
package com.dormevo.time.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Invoice;
import com.google.android.material.chip.Chip;

import app.format.Analytics;

public class InvoiceAddFormatFragment extends AppFragment implements View.OnClickListener {

    /**
     * Set by the cast in onAttach, so a host that is not an InvoiceAddActivity throws
     * ClassCastException there.
     */
    public InvoiceAddActivity activity;
    /**
     * Same object as activity.invoice, so every setter called in this fragment changes the
     * activity's invoice directly.
     */
    public Invoice invoice;

    /**
     * Grouping and report buttons show their current choice through setSelected, not through
     * checked state.
     */
    public TextView btnGroupByNone;
    public TextView btnGroupByDate;
    public TextView btnGroupByWeek;
    public TextView btnGroupByProject;
    public TextView btnSummary;
    public TextView btnDetail;
    public TextView btnAdditionalGroupByNone;
    public TextView btnAdditionalGroupByDate;
    public TextView btnAdditionalGroupByWeek;
    public TextView btnAdditionalGroupByProject;

    public Chip chipBreak;
    public Chip chipOT;
    public Chip chipRate;
    public Chip chipProject;
    public Chip chipDescription;
    public Chip chipRemark;
    public Chip chipTimeInOut;
    public Chip chipHour;
    public Chip chipAmount;
    public Chip chipTag;
    public Chip chipClient;
    public Chip chipCompany;
    public Chip chipBreakRecord;
    public Chip chipExpenseRecord;
    public Chip chipMileageRecord;
    public Chip chipMileage;
    public Chip chipTotalAmount;
    public Chip chipAllPayment;
    public Chip chipWorkAdjust;

    /**
     * Hidden when the view is created and again whenever the first grouping is NONE.
     */
    public LinearLayout layoutAdditionalGroupBy;
    public LinearLayout layoutReportType;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (InvoiceAddActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_add_format, container, false);

        layoutAdditionalGroupBy = (LinearLayout) view.findViewById(R.id.layoutAdditionalGroupBy);
        layoutReportType = (LinearLayout) view.findViewById(R.id.layoutReportType);

        btnGroupByNone = (TextView) view.findViewById(R.id.btnGroupByNone);
        btnGroupByNone.setOnClickListener(this);
        btnGroupByDate = (TextView) view.findViewById(R.id.btnGroupByDate);
        btnGroupByDate.setOnClickListener(this);
        btnGroupByWeek = (TextView) view.findViewById(R.id.btnGroupByWeek);
        btnGroupByWeek.setOnClickListener(this);
        btnGroupByProject = (TextView) view.findViewById(R.id.btnGroupByProject);
        btnGroupByProject.setOnClickListener(this);

        btnAdditionalGroupByNone = (TextView) view.findViewById(R.id.btnAdditionalGroupByNone);
        btnAdditionalGroupByNone.setOnClickListener(this);
        btnAdditionalGroupByDate = (TextView) view.findViewById(R.id.btnAdditionalGroupByDate);
        btnAdditionalGroupByDate.setOnClickListener(this);
        btnAdditionalGroupByWeek = (TextView) view.findViewById(R.id.btnAdditionalGroupByWeek);
        btnAdditionalGroupByWeek.setOnClickListener(this);
        btnAdditionalGroupByProject = (TextView) view.findViewById(R.id.btnAdditionalGroupByProject);
        btnAdditionalGroupByProject.setOnClickListener(this);

        btnSummary = (TextView) view.findViewById(R.id.btnSummary);
        btnSummary.setOnClickListener(this);
        btnDetail = (TextView) view.findViewById(R.id.btnDetail);
        btnDetail.setOnClickListener(this);

        chipBreak = (Chip) view.findViewById(R.id.chipBreak);
        chipOT = (Chip) view.findViewById(R.id.chipOT);
        chipRate = (Chip) view.findViewById(R.id.chipRate);
        chipProject = (Chip) view.findViewById(R.id.chipProject);
        chipTag = (Chip) view.findViewById(R.id.chipTag);
        chipDescription = (Chip) view.findViewById(R.id.chipDescription);
        chipRemark = (Chip) view.findViewById(R.id.chipRemark);
        chipWorkAdjust = (Chip) view.findViewById(R.id.chipWorkAdjust);
        chipTimeInOut = (Chip) view.findViewById(R.id.chipTimeInOut);
        chipHour = (Chip) view.findViewById(R.id.chipHour);
        chipAmount = (Chip) view.findViewById(R.id.chipAmount);
        chipClient = (Chip) view.findViewById(R.id.chipClient);
        chipCompany = (Chip) view.findViewById(R.id.chipCompany);
        chipBreakRecord = (Chip) view.findViewById(R.id.chipBreakRecord);
        chipExpenseRecord = (Chip) view.findViewById(R.id.chipExpenseRecord);
        chipMileageRecord = (Chip) view.findViewById(R.id.chipMileageRecord);
        chipMileage = (Chip) view.findViewById(R.id.chipMileage);
        chipAllPayment = (Chip) view.findViewById(R.id.chipAllPayment);
        chipTotalAmount = (Chip) view.findViewById(R.id.chipTotalAmount);


        // Ties each dependent chip to its parent: mileage can only be used while mileage records
        // are checked, and all-payment only while total amount is checked.
        chipMileageRecord.setOnCheckedChangeListener((compoundButton, b) -> chipMileage.setEnabled(b));
        chipTotalAmount.setOnCheckedChangeListener((compoundButton, b) -> chipAllPayment.setEnabled(b));

        layoutAdditionalGroupBy.setVisibility(View.GONE);
        // While this chip is hidden, applyShowFlags saves showWorkAdjust as false whatever its
        // checked state.
        chipWorkAdjust.setVisibility(View.GONE);
        return view;
    }

    // Fills the chips from the invoice being edited once the views exist
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity.invoice must already be non-null here, or the first chip update throws
        // NullPointerException.
        invoice = activity.invoice;
        chipBreak.setChecked(invoice.isShowBreak());
        chipOT.setChecked(invoice.isShowOverTime());
        chipRate.setChecked(invoice.isShowRate());
        chipProject.setChecked(invoice.isShowProject());
        chipTimeInOut.setChecked(invoice.isShowTimeInOut());
        chipHour.setChecked(invoice.isShowWork());
        chipDescription.setChecked(invoice.isShowNote());
        chipRemark.setChecked(invoice.isShowRemark());
        chipWorkAdjust.setChecked(invoice.isShowWorkAdjust());
        chipTag.setChecked(invoice.isShowTag());
        chipClient.setChecked(invoice.isShowClient());
        chipCompany.setChecked(invoice.isShowCompany());
        chipBreakRecord.setChecked(invoice.isShowBreakRecord());
        chipExpenseRecord.setChecked(invoice.isShowExpenseRecord());
        chipMileageRecord.setChecked(invoice.isShowMileageRecord());
        chipMileage.setChecked(invoice.isShowMileage());
        chipAmount.setChecked(invoice.isShowAmount());
        chipAllPayment.setChecked(invoice.isShowPaidDetail());
        chipTotalAmount.setChecked(invoice.isShowTotalAmount());

        // setChecked only notifies the listeners above when the state actually changes, so a chip
        // that was already unchecked never fires them; these checks make the enabled state match
        // the loaded flags in every case.
        if (!chipMileageRecord.isChecked()) {
            chipMileage.setEnabled(false);
        }
        if (!chipTotalAmount.isChecked()) {
            chipAllPayment.setEnabled(false);
        }
        // A hidden all-payment chip makes applyShowFlags save showPaidDetail as false.
        if (dbHelper.hidePaidDetail()) {
            chipAllPayment.setVisibility(View.GONE);
        }

        // Hiding the break record chip, here or for an unsaved invoice below, makes applyShowFlags
        // save showBreakRecord as false.
        if (!dbHelper.isBreakRecordEnabled()) {
            chipBreakRecord.setVisibility(View.GONE);
        }
        // hide break record option if create new invoice
        if (invoice.getId() == 0) {
            chipBreakRecord.setVisibility(View.GONE);
        }

        // Refreshes the first grouping row, which in turn refreshes the second row and the report
        // type chips.
        updateFirstGroupBy();
    }


    /**
     * Resets all four second-level buttons to visible, then hides those that repeat or subdivide
     * the first level: DATE hides date and week, WEEK hides week, PROJECT hides project, and NONE
     * hides none. Only visibility changes; the stored second grouping is left as is.
     */
    public final void updateSecondGroupBy() {
        btnAdditionalGroupByNone.setVisibility(View.VISIBLE);
        btnAdditionalGroupByDate.setVisibility(View.VISIBLE);
        btnAdditionalGroupByWeek.setVisibility(View.VISIBLE);
        btnAdditionalGroupByProject.setVisibility(View.VISIBLE);

        if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.DATE) {
            btnAdditionalGroupByDate.setVisibility(View.GONE);
            btnAdditionalGroupByWeek.setVisibility(View.GONE);
        } else if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.WEEK) {
            btnAdditionalGroupByWeek.setVisibility(View.GONE);
        } else if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.PROJECT) {
            btnAdditionalGroupByProject.setVisibility(View.GONE);
        }
        // Clears every selection first so exactly one button is selected afterwards, or none if
        // the stored value matches no branch.
        btnAdditionalGroupByNone.setSelected(false);
        btnAdditionalGroupByDate.setSelected(false);
        btnAdditionalGroupByWeek.setSelected(false);
        btnAdditionalGroupByProject.setSelected(false);
        if (invoice.getGroupBySecond() == Invoice.GROUP_BY_SECOND.NONE) {
            btnAdditionalGroupByNone.setSelected(true);
        } else if (invoice.getGroupBySecond() == Invoice.GROUP_BY_SECOND.DATE) {
            btnAdditionalGroupByDate.setSelected(true);
        } else if (invoice.getGroupBySecond() == Invoice.GROUP_BY_SECOND.WEEK) {
            btnAdditionalGroupByWeek.setSelected(true);
        } else if (invoice.getGroupBySecond() == Invoice.GROUP_BY_SECOND.PROJECT) {
            btnAdditionalGroupByProject.setSelected(true);
        }
    }

    /**
     * Selects the button for the first grouping, then refreshes the second row and the report
     * type, since both depend on the first level.
     */
    public final void updateFirstGroupBy() {
        btnGroupByNone.setSelected(false);
        btnGroupByDate.setSelected(false);
        btnGroupByWeek.setSelected(false);
        btnGroupByProject.setSelected(false);
        // Shown first so that leaving NONE for another grouping brings the report type row back;
        // only NONE hides it again.
        layoutReportType.setVisibility(View.VISIBLE);
        if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.NONE) {
            btnGroupByNone.setSelected(true);
            layoutAdditionalGroupBy.setVisibility(View.GONE);
            layoutReportType.setVisibility(View.GONE);
        } else if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.DATE) {
            btnGroupByDate.setSelected(true);
        } else if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.WEEK) {
            btnGroupByWeek.setSelected(true);
        } else if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.PROJECT) {
            btnGroupByProject.setSelected(true);
        }

        updateSecondGroupBy();
        updateReportType();

    }

    /**
     * Any report type other than SUMMARY is shown as Detail.
     */
    public final void updateReportType() {
        if (invoice.getReportType() == Invoice.REPORT_TYPE.SUMMARY) {
            btnSummary.setSelected(true);
            btnDetail.setSelected(false);
        } else {
            btnSummary.setSelected(false);
            btnDetail.setSelected(true);
        }

        // Re-enables the six chips that the cases below may disable, so switching back from a
        // stricter mode frees them again.
        chipTimeInOut.setEnabled(true);
        chipRate.setEnabled(true);
        chipProject.setEnabled(true);
        chipTag.setEnabled(true);
        chipDescription.setEnabled(true);
        chipRemark.setEnabled(true);

        // For example, grouping by DATE in SUMMARY disables all seven chips below; DATE in DETAIL
        // disables only rate; PROJECT in DETAIL disables rate and project; with no grouping, all
        // six stay enabled.
        if (invoice.getGroupByFirst() != Invoice.GROUP_BY_FIRST.NONE && invoice.getReportType() == Invoice.REPORT_TYPE.SUMMARY) {
            chipTimeInOut.setEnabled(false);
            chipTag.setEnabled(false);
            chipDescription.setEnabled(false);
            chipRemark.setEnabled(false);
            chipWorkAdjust.setEnabled(false);
            chipRate.setEnabled(false);
            chipProject.setEnabled(false);
        } else if (invoice.getGroupByFirst() != Invoice.GROUP_BY_FIRST.NONE && invoice.getReportType() == Invoice.REPORT_TYPE.DETAIL) {
            chipRate.setEnabled(false);
            if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.PROJECT) {
                chipProject.setEnabled(false);
            }
        }
    }

    /**
     * Writes each chip into the invoice as checked and still usable. Most chips count as usable
     * when enabled, record chips and work adjust when visible, and mileage and all-payment need
     * both. For example, a checked rate chip while grouped by DATE in DETAIL is disabled, so
     * showRate is saved as false.
     */
    public final void applyShowFlags(){
        invoice.setShowBreak(chipBreak.isChecked() && chipBreak.isEnabled());
        invoice.setShowOverTime(chipOT.isChecked() && chipOT.isEnabled());
        invoice.setShowRate(chipRate.isChecked() && chipRate.isEnabled());
        invoice.setShowProject(chipProject.isChecked() && chipProject.isEnabled());
        invoice.setShowTimeInOut(chipTimeInOut.isChecked() && chipTimeInOut.isEnabled());
        invoice.setShowWork(chipHour.isChecked() && chipHour.isEnabled());
        invoice.setShowAmount(chipAmount.isChecked() && chipAmount.isEnabled());
        invoice.setShowTag(chipTag.isChecked() && chipTag.isEnabled());
        invoice.setShowNote(chipDescription.isChecked() && chipDescription.isEnabled());
        invoice.setShowRemark(chipRemark.isChecked() && chipRemark.isEnabled());
        invoice.setShowWorkAdjust(chipWorkAdjust.isChecked() && chipWorkAdjust.getVisibility() == View.VISIBLE);
        invoice.setShowClient(chipClient.isChecked() && chipClient.isEnabled());
        invoice.setShowCompany(chipCompany.isChecked() && chipCompany.isEnabled());
        invoice.setShowBreakRecord(chipBreakRecord.isChecked() && chipBreakRecord.getVisibility() == View.VISIBLE);
        invoice.setShowExpenseRecord(chipExpenseRecord.isChecked() && chipExpenseRecord.getVisibility() == View.VISIBLE);
        invoice.setShowMileageRecord(chipMileageRecord.isChecked() && chipMileageRecord.getVisibility() == View.VISIBLE);
        invoice.setShowMileage(chipMileage.isChecked() && chipMileage.isEnabled() && chipMileage.getVisibility() == View.VISIBLE);
        invoice.setShowPaidDetail(chipAllPayment.isChecked() && chipAllPayment.isEnabled() && chipAllPayment.getVisibility() == View.VISIBLE);
        invoice.setShowTotalAmount(chipTotalAmount.isChecked() && chipTotalAmount.isEnabled());
    }

    @Override
    public final void onClick(View view) {
        // Logs the clicked view's resource name before handling the click.
        Analytics.logContentSelected("onClick", resources.getResourceName(view.getId()), resources.getResourceName(view.getId()));
        if (view == btnGroupByNone) {
            // Choosing no grouping also resets the report type to DETAIL and the second grouping
            // to NONE, since both rows are hidden once the first level is NONE.
            invoice.setReportType(Invoice.REPORT_TYPE.DETAIL);
            invoice.setGroupByFirst(Invoice.GROUP_BY_FIRST.NONE);
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.NONE);
            updateFirstGroupBy();
        } else if (view == btnGroupByDate) {
            // The other first-level choices keep the stored second grouping even when its button
            // becomes hidden.
            invoice.setGroupByFirst(Invoice.GROUP_BY_FIRST.DATE);
            updateFirstGroupBy();
        } else if (view == btnGroupByWeek) {
            invoice.setGroupByFirst(Invoice.GROUP_BY_FIRST.WEEK);
            updateFirstGroupBy();
        } else if (view == btnGroupByProject) {
            invoice.setGroupByFirst(Invoice.GROUP_BY_FIRST.PROJECT);
            updateFirstGroupBy();
        } else if (view == btnAdditionalGroupByNone) {
            // Second-level clicks refresh only the second row; the chips do not depend on it.
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.NONE);
            updateSecondGroupBy();
        } else if (view == btnAdditionalGroupByDate) {
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.DATE);
            updateSecondGroupBy();
        } else if (view == btnAdditionalGroupByWeek) {
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.WEEK);
            updateSecondGroupBy();
        } else if (view == btnAdditionalGroupByProject) {
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.PROJECT);
            updateSecondGroupBy();
        } else if (view == btnSummary) {
            // Report type clicks refresh only the summary and detail buttons and the chip enabled
            // states.
            invoice.setReportType(Invoice.REPORT_TYPE.SUMMARY);
            updateReportType();
        } else if (view == btnDetail) {
            invoice.setReportType(Invoice.REPORT_TYPE.DETAIL);
            updateReportType();
        }
    }
}
