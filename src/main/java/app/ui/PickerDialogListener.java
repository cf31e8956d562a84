/*
 * Keeps the break dialog's switch label in step with its state, showing the enable text when
 * checked and the disable text when not. It changes only the label; the state itself is read and
 * saved in BreakSettingDialog.save.
 */
package app.ui;

import android.widget.CompoundButton;

import com.dormevo.time.R;

public final class PickerDialogListener implements CompoundButton.OnCheckedChangeListener {

    public final BreakSettingDialog dialog;

    public PickerDialogListener(BreakSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BreakSettingDialog d = dialog;
        if (isChecked) {
            d.enableSwitch.setText(R.string.enable);
        } else {
            d.enableSwitch.setText(R.string.disable);
        }

    }
}
