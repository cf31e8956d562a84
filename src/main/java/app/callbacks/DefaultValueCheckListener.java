/*
 * Shows the default-value fields while the switch is checked and hides them otherwise, relabelling
 * the switch to match.
 */
package app.callbacks;

import android.view.View;
import android.widget.CompoundButton;

import com.dormevo.time.R;
import com.dormevo.time.SettingDefaultValueActivity;

public final class DefaultValueCheckListener
        implements CompoundButton.OnCheckedChangeListener {

    public final SettingDefaultValueActivity activity;

    public DefaultValueCheckListener(SettingDefaultValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingDefaultValueActivity a = activity;
        // Checked shows the fields and sets the enable label; unchecked uses GONE, so the hidden
        // fields take no layout space, and sets the disable label.
        if (isChecked) {
            a.fieldLayout.setVisibility(View.VISIBLE);
            a.enableSwitch.setText(R.string.enable);
        } else {
            a.fieldLayout.setVisibility(View.GONE);
            a.enableSwitch.setText(R.string.disable);
        }
    }
}
