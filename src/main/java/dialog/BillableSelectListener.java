package dialog;

import com.dormevo.time.R;
import com.dormevo.time.view.ExportDataFragment;

import dialogs.ResultDialog;

/**
 * Takes the billable / non-billable choice of the export data screen into its filter and reloads
 * the records.
 */
public final class BillableSelectListener implements ResultDialog.ResultCallback<boolean[]> {
    public final ExportDataFragment fragment;

    public BillableSelectListener(ExportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean[] checked) {
        // Index 0 is billable and 1 is non-billable.
        fragment.filter.setBillable(checked[0]);
        fragment.filter.setNonBillable(checked[1]);
        fragment.billingButton.setText(fragment.filter.isBillable() && fragment.filter.isNonBillable()
                ? R.string.lbBilling
                : (fragment.filter.isNonBillable() ? R.string.lbNonBillable : R.string.lbBillable));
        fragment.updateRecords();
    }
}
