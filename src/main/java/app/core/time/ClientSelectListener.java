package app.core.time;

import app.core.finance.library.dialog.FieldSelectDialog;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.ChartsActivity;

/**
 * The chosen client of the chart's client dialog becomes the chart's client filter ("All" means none), then
 * the chart is loaded again.
 */
public final class ClientSelectListener implements FieldSelectDialog.SelectListener {

    public final ChartsActivity activity;

    public ClientSelectListener(ChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(Field field) {
        activity.selectedClient = field;
        activity.loadChart();
    }
}
