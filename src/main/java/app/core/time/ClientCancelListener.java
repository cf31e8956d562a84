package app.core.time;

import app.core.finance.library.dialog.FieldSelectDialog;

import com.dormevo.time.ChartsActivity;

/**
 * Closing the chart's client dialog without a choice drops the client filter and loads the chart
 * again.
 */
public final class ClientCancelListener implements FieldSelectDialog.CancelListener {

    public final ChartsActivity activity;

    public ClientCancelListener(ChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.selectedClient = null;
        activity.loadChart();
    }
}
