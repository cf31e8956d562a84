/*
 * Lets the user pick an invoice's report layout: a first grouping, a second grouping, summary or
 * detail, and which columns to show. The Invoice object is taken from the host InvoiceAddActivity
 * in onActivityCreated. That must happen after onCreate has set the activity and onCreateView has
 * bound the views, because every later method needs both. Grouping and report-type taps are
 * written straight into the invoice and then redrawn through the update methods. The column chips
 * are copied back only when saveOptionsToInvoice is called.
 */
package app.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import backup.BaseFragment;
import app.format.Analytics;

import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Invoice;
import com.google.android.material.chip.Chip;

public class InvoiceAddFragment extends BaseFragment implements View.OnClickListener {

    /**
     * First-grouping buttons; updateGroupByButtons selects the one that matches the invoice's
     * first grouping.
     */
    public Button groupByNoneButton;
    public Button groupByDateButton;
    public Button groupByWeekButton;
    public Button groupByProjectButton;

    /**
     * Second-grouping buttons; updateAdditionalGroupByButtons hides the ones that would repeat the
     * first grouping.
     */
    public Button additionalGroupByNoneButton;
    public Button additionalGroupByDateButton;
    public Button additionalGroupByWeekButton;
    public Button additionalGroupByProjectButton;

    public Button summaryButton;
    public Button detailButton;

    /**
     * Column toggles, loaded from the invoice in onActivityCreated and read back only by
     * saveOptionsToInvoice.
     */
    public Chip breakChip;
    public Chip overTimeChip;
    public Chip rateChip;
    public Chip clientChip;
    public Chip projectChip;
    public Chip tagChip;
    public Chip descriptionChip;
    public Chip remarkChip;
    public Chip timeInOutChip;
    public Chip workAdjustChip;

    public Chip hourChip;
    public Chip amountChip;

    /**
     * The second-grouping row starts hidden, and the report-type row is hidden whenever there is
     * no first grouping.
     */
    public LinearLayout additionalGroupByLayout;
    public LinearLayout reportTypeLayout;

    /**
     * The same reference as activity.invoice, so the setters called here change the activity's
     * invoice directly.
     */
    public Invoice invoice;
    public InvoiceAddActivity activity;
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The host must be an InvoiceAddActivity, or this cast throws ClassCastException.
        activity = (InvoiceAddActivity) getActivity();
        resources = getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_invoice_add_format, container, false);

        additionalGroupByLayout = (LinearLayout) view.findViewById(R.id.layoutAdditionalGroupBy);
        reportTypeLayout = (LinearLayout) view.findViewById(R.id.layoutReportType);

        /* init group by button */
        groupByNoneButton = (Button) view.findViewById(R.id.btnGroupByNone);
        groupByDateButton = (Button) view.findViewById(R.id.btnGroupByDate);
        groupByWeekButton = (Button) view.findViewById(R.id.btnGroupByWeek);
        groupByProjectButton = (Button) view.findViewById(R.id.btnGroupByProject);

        /* init additional group by button */
        additionalGroupByNoneButton = (Button) view.findViewById(R.id.btnAdditionalGroupByNone);
        additionalGroupByDateButton = (Button) view.findViewById(R.id.btnAdditionalGroupByDate);
        additionalGroupByWeekButton = (Button) view.findViewById(R.id.btnAdditionalGroupByWeek);
        additionalGroupByProjectButton =
                (Button) view.findViewById(R.id.btnAdditionalGroupByProject);

        groupByNoneButton.setOnClickListener(this);
        groupByDateButton.setOnClickListener(this);
        groupByWeekButton.setOnClickListener(this);
        groupByProjectButton.setOnClickListener(this);

        additionalGroupByNoneButton.setOnClickListener(this);
        additionalGroupByDateButton.setOnClickListener(this);
        additionalGroupByWeekButton.setOnClickListener(this);
        additionalGroupByProjectButton.setOnClickListener(this);

        /* init report type button */
        summaryButton = (Button) view.findViewById(R.id.btnSummary);
        detailButton = (Button) view.findViewById(R.id.btnDetail);
        summaryButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        /* init report items button */
        breakChip = (Chip) view.findViewById(R.id.chipBreak);
        overTimeChip = (Chip) view.findViewById(R.id.chipOT);
        rateChip = (Chip) view.findViewById(R.id.chipRate);
        clientChip = (Chip) view.findViewById(R.id.chipClient);
        projectChip = (Chip) view.findViewById(R.id.chipProject);
        tagChip = (Chip) view.findViewById(R.id.chipTag);
        descriptionChip = (Chip) view.findViewById(R.id.chipDescription);
        remarkChip = (Chip) view.findViewById(R.id.chipRemark);
        workAdjustChip = (Chip) view.findViewById(R.id.chipWorkAdjust);

        /* init time duration button */
        timeInOutChip = (Chip) view.findViewById(R.id.chipTimeInOut);
        hourChip = (Chip) view.findViewById(R.id.chipHour);
        amountChip = (Chip) view.findViewById(R.id.chipAmount);

        // The work-adjust chip is hidden here, so saveOptionsToInvoice records showWorkAdjust as
        // false for as long as it stays hidden, whatever its checked state.
        additionalGroupByLayout.setVisibility(View.GONE);
        workAdjustChip.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity must have set its invoice by this point; the views exist already because
        // onCreateView runs first.
        this.invoice = activity.invoice;
        // Each chip mirrors one invoice flag; note that the description chip maps to isShowNote
        // and the hour chip maps to isShowWork.
        breakChip.setChecked(invoice.isShowBreak());
        overTimeChip.setChecked(invoice.isShowOverTime());
        rateChip.setChecked(invoice.isShowRate());
        clientChip.setChecked(invoice.isShowClient());
        projectChip.setChecked(invoice.isShowProject());
        timeInOutChip.setChecked(invoice.isShowTimeInOut());
        hourChip.setChecked(invoice.isShowWork());
        amountChip.setChecked(invoice.isShowAmount());
        descriptionChip.setChecked(invoice.isShowNote());
        remarkChip.setChecked(invoice.isShowRemark());
        workAdjustChip.setChecked(invoice.isShowWorkAdjust());
        tagChip.setChecked(invoice.isShowTag());
        // This call cascades into the second-grouping and report-type updates, so the whole screen
        // is brought into line with the invoice.
        updateGroupByButtons();
    }

    @Override
    public void onClick(View view) {
        // Logs the resource name of the tapped view's ID in all three analytics fields.
        Analytics.logContentSelected(resources.getResourceName(view.getId()),
                resources.getResourceName(view.getId()), resources.getResourceName(view.getId()));
        if (view == groupByNoneButton) {
            // Choosing no grouping also forces DETAIL and clears the second grouping. This is
            // needed because the report-type row is hidden in this state and the user cannot
            // change it there.
            invoice.setReportType(Invoice.REPORT_TYPE.DETAIL);
            invoice.setGroupByFirst(Invoice.GROUP_BY_FIRST.NONE);
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.NONE);
            updateGroupByButtons();
        } else if (view == groupByDateButton) {
            // Changing the first grouping leaves the second grouping and the report type as they
            // were, but the full redraw re-hides any second-grouping buttons that now repeat it.
            invoice.setGroupByFirst(Invoice.GROUP_BY_FIRST.DATE);
            updateGroupByButtons();
        } else if (view == groupByWeekButton) {
            invoice.setGroupByFirst(Invoice.GROUP_BY_FIRST.WEEK);
            updateGroupByButtons();
        } else if (view == groupByProjectButton) {
            invoice.setGroupByFirst(Invoice.GROUP_BY_FIRST.PROJECT);
            updateGroupByButtons();
        } else if (view == additionalGroupByNoneButton) {
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.NONE);
            // A second-grouping tap affects nothing else, so only that row is redrawn.
            updateAdditionalGroupByButtons();
        } else if (view == additionalGroupByDateButton) {
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.DATE);
            updateAdditionalGroupByButtons();
        } else if (view == additionalGroupByWeekButton) {
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.WEEK);
            updateAdditionalGroupByButtons();
        } else if (view == additionalGroupByProjectButton) {
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.PROJECT);
            updateAdditionalGroupByButtons();
        } else if (view == summaryButton) {
            // The report type changes only which buttons are selected and which column chips are
            // visible.
            invoice.setReportType(Invoice.REPORT_TYPE.SUMMARY);
            updateReportTypeButtons();
        } else if (view == detailButton) {
            invoice.setReportType(Invoice.REPORT_TYPE.DETAIL);
            updateReportTypeButtons();
        }
    }

    public final void updateGroupByButtons() {
        // All four selections are cleared first, so the previous choice does not stay highlighted
        // alongside the new one.
        groupByNoneButton.setSelected(false);
        groupByDateButton.setSelected(false);
        groupByWeekButton.setSelected(false);
        groupByProjectButton.setSelected(false);

        // The report-type row is visible by default and is hidden again only when there is no
        // first grouping.
        reportTypeLayout.setVisibility(View.VISIBLE);

        if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.NONE) {
            groupByNoneButton.setSelected(true);
            additionalGroupByLayout.setVisibility(View.GONE);
            reportTypeLayout.setVisibility(View.GONE);

        } else if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.DATE) {
            groupByDateButton.setSelected(true);
        } else if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.WEEK) {
            groupByWeekButton.setSelected(true);
        } else if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.PROJECT) {
            groupByProjectButton.setSelected(true);
        }
        // These two run last because both read the first grouping that this method has just
        // reflected.
        updateAdditionalGroupByButtons();
        updateReportTypeButtons();
    }

    public final void updateAdditionalGroupByButtons() {
        // Every button is shown first and then the redundant ones are hidden. With DATE, the date
        // and week options are hidden; with WEEK, only week is hidden; with PROJECT, only project
        // is hidden; with NONE, all stay visible.
        additionalGroupByNoneButton.setVisibility(View.VISIBLE);
        additionalGroupByDateButton.setVisibility(View.VISIBLE);
        additionalGroupByWeekButton.setVisibility(View.VISIBLE);
        additionalGroupByProjectButton.setVisibility(View.VISIBLE);
        if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.DATE) {
            additionalGroupByDateButton.setVisibility(View.GONE);
            additionalGroupByWeekButton.setVisibility(View.GONE);
        } else if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.WEEK) {
            additionalGroupByWeekButton.setVisibility(View.GONE);
        } else if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.PROJECT) {
            additionalGroupByProjectButton.setVisibility(View.GONE);
        }

        // Selection is set from the second grouping alone, independent of which buttons are
        // currently hidden.
        additionalGroupByNoneButton.setSelected(false);
        additionalGroupByDateButton.setSelected(false);
        additionalGroupByWeekButton.setSelected(false);
        additionalGroupByProjectButton.setSelected(false);
        if (invoice.getGroupBySecond() == Invoice.GROUP_BY_SECOND.NONE) {
            additionalGroupByNoneButton.setSelected(true);
        } else if (invoice.getGroupBySecond() == Invoice.GROUP_BY_SECOND.DATE) {
            additionalGroupByDateButton.setSelected(true);
        } else if (invoice.getGroupBySecond() == Invoice.GROUP_BY_SECOND.WEEK) {
            additionalGroupByWeekButton.setSelected(true);
        } else if (invoice.getGroupBySecond() == Invoice.GROUP_BY_SECOND.PROJECT) {
            additionalGroupByProjectButton.setSelected(true);
        }
    }

    public final void updateReportTypeButtons() {
        // Any report type other than SUMMARY is shown as detail.
        if (invoice.getReportType() == Invoice.REPORT_TYPE.SUMMARY) {
            summaryButton.setSelected(true);
            detailButton.setSelected(false);
        } else {
            summaryButton.setSelected(false);
            detailButton.setSelected(true);
        }

        // These seven chips are reset to visible each time, so an earlier summary state does not
        // leave them hidden.
        timeInOutChip.setVisibility(View.VISIBLE);
        rateChip.setVisibility(View.VISIBLE);
        clientChip.setVisibility(View.VISIBLE);
        projectChip.setVisibility(View.VISIBLE);
        tagChip.setVisibility(View.VISIBLE);
        descriptionChip.setVisibility(View.VISIBLE);
        remarkChip.setVisibility(View.VISIBLE);
        // A grouped summary hides per-entry columns. For example, WEEK plus SUMMARY leaves break,
        // overtime, client, hour and amount visible.
        if (invoice.getGroupByFirst() != Invoice.GROUP_BY_FIRST.NONE
                && invoice.getReportType() == Invoice.REPORT_TYPE.SUMMARY) {
            timeInOutChip.setVisibility(View.GONE);
            tagChip.setVisibility(View.GONE);
            descriptionChip.setVisibility(View.GONE);
            remarkChip.setVisibility(View.GONE);
            workAdjustChip.setVisibility(View.GONE);
            rateChip.setVisibility(View.GONE);
            projectChip.setVisibility(View.GONE);
        } else if (invoice.getGroupByFirst() != Invoice.GROUP_BY_FIRST.NONE
                && invoice.getReportType() == Invoice.REPORT_TYPE.DETAIL) {
            rateChip.setVisibility(View.GONE);
            if (invoice.getGroupByFirst() == Invoice.GROUP_BY_FIRST.PROJECT) {
                projectChip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A column is saved as shown only if its chip is both checked and visible. For example, a
     * checked rate chip under WEEK plus DETAIL is hidden, so showRate is saved as false. In this
     * class, break, overtime, hour and amount are never hidden.
     */
    public final void saveOptionsToInvoice() {
        invoice.setShowBreak(breakChip.isChecked() && breakChip.getVisibility() == View.VISIBLE);
        invoice.setShowOverTime(
                overTimeChip.isChecked() && overTimeChip.getVisibility() == View.VISIBLE);
        invoice.setShowRate(rateChip.isChecked() && rateChip.getVisibility() == View.VISIBLE);
        invoice.setShowClient(clientChip.isChecked() && clientChip.getVisibility() == View.VISIBLE);
        invoice.setShowProject(
                projectChip.isChecked() && projectChip.getVisibility() == View.VISIBLE);
        invoice.setShowTimeInOut(
                timeInOutChip.isChecked() && timeInOutChip.getVisibility() == View.VISIBLE);
        invoice.setShowWork(hourChip.isChecked() && hourChip.getVisibility() == View.VISIBLE);
        invoice.setShowAmount(amountChip.isChecked() && amountChip.getVisibility() == View.VISIBLE);
        invoice.setShowTag(tagChip.isChecked() && tagChip.getVisibility() == View.VISIBLE);
        invoice.setShowNote(descriptionChip.isChecked()
                && descriptionChip.getVisibility() == View.VISIBLE);
        invoice.setShowRemark(remarkChip.isChecked() && remarkChip.getVisibility() == View.VISIBLE);
        invoice.setShowWorkAdjust(
                workAdjustChip.isChecked() && workAdjustChip.getVisibility() == View.VISIBLE);
    }

}
