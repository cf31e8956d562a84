/*
 * Flips the checked flag on the row's WorkAdjust item, then copies the new value onto the holder's
 * check box so the model and the row agree.
 */
package app.ui;

import android.view.View;

import com.dormevo.time.bean.WorkAdjust;

/** Tap on a work adjustment row of the selection dialog: toggles its check. */
public final class WorkAdjustClickListener implements View.OnClickListener {
    public final WorkAdjustDialog.WorkAdjustAdapter adapter;
    public final WorkAdjustDialog.WorkAdjustAdapter.WorkAdjustHolder holder;
    public final WorkAdjust item;

    public WorkAdjustClickListener(WorkAdjustDialog.WorkAdjustAdapter adapter,
            WorkAdjustDialog.WorkAdjustAdapter.WorkAdjustHolder holder, WorkAdjust item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        item.setChecked(!item.isChecked());
        // The box is set from the item rather than toggled itself, so a box out of step with its
        // item is brought back in line.
        holder.checkBox.setChecked(item.isChecked());
    }
}
