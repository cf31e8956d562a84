/*
 * Copies the checked state of a compound button into the export data's show flag each time the
 * button is toggled.
 */
package app.ui;

import android.widget.CompoundButton;

import com.dormevo.time.bean.ExportData;

public final class ExportShowToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final ExportData exportData;

    public ExportShowToggleListener(ExportData exportData) {
        this.exportData = exportData;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.exportData.setShow(z);
    }
}
