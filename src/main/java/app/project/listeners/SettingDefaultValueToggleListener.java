/*
 * Shows the default-value field layout while the switch is checked and hides it while the switch
 * is unchecked.
 */
package app.project.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.dormevo.time.SettingDefaultValueActivity;

public final class SettingDefaultValueToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingDefaultValueActivity activity;

    public SettingDefaultValueToggleListener(SettingDefaultValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.fieldLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden field takes no room in the layout.
            activity.fieldLayout.setVisibility(View.GONE);
        }
    }
}
