package listener;

import android.widget.CompoundButton;

import com.dormevo.time.bean.ExportData;

/**
 * Keeps an export field's "show" flag in step with its chip: checked shows the field in the
 * export, unchecked leaves it out.
 */
public final class ExportDataCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ExportData data;

    public ExportDataCheckedListener(ExportData data) {
        this.data = data;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        data.setShow(isChecked);
    }
}
