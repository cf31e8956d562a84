/*
 * Applies the status choices from a multi-choice dialog to the export filter, updates the status
 * button label and reloads the times with the new filter.
 */
package app.ui;

import app.dialog.ConfirmDialog;
import app.export.ReportUtils;

public final class StateSetListener implements ConfirmDialog.ResultListener {

    public final ExportDataFragment owner;

    public StateSetListener(ExportDataFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        // Expects at least four flags in the order open, follow-up, invoiced, paid; a shorter
        // array throws.
        boolean[] value = (boolean[]) result;
        ExportDataFragment fragment = owner;
        fragment.filter.setOpen(value[0]);
        fragment.filter.setFollowUp(value[1]);
        fragment.filter.setInvoiced(value[2]);
        fragment.filter.setPaid(value[3]);
        fragment.statusButton.setText(ReportUtils.describeStatus(fragment.activity, fragment.statusNames,
                fragment.filter.isOpen(), fragment.filter.isFollowUp(), fragment.filter.isInvoiced(),
                fragment.filter.isPaid()));
        // The where clause combines the updated filter with the fragment's current date range.
        String filter1 = ReportUtils.buildFilterWhereClause(fragment.filter, fragment.fromDate, fragment.toDate);
        fragment.activity.timeManager.loadTimes(filter1, null);
    }
}
