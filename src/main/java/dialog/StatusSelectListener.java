package dialog;

import com.dormevo.time.view.ExportDataFragment;

import app.export.ReportUtils;
import dialogs.ResultDialog;

/**
 * Takes the statuses checked in the export data screen's status dialog into its filter and
 * reloads the records.
 */
public final class StatusSelectListener implements ResultDialog.ResultCallback<boolean[]> {
    public final ExportDataFragment fragment;

    public StatusSelectListener(ExportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean[] checked) {
        // The order is open, follow-up, invoiced, paid, as in R.array.timeStatus.
        fragment.filter.setOpen(checked[0]);
        fragment.filter.setFollowUp(checked[1]);
        fragment.filter.setInvoiced(checked[2]);
        fragment.filter.setPaid(checked[3]);
        fragment.statusButton.setText(ReportUtils.describeStatus(fragment.activity, fragment.statusNames,
                fragment.filter.isOpen(), fragment.filter.isFollowUp(), fragment.filter.isInvoiced(),
                fragment.filter.isPaid()));
        fragment.updateRecords();
    }
}
