package adapter;

import android.content.Context;

import app.adapter.PeriodSpinnerAdapter;

/**
 * Period spinner of the time list and time picker toolbars: the closed spinner shows the screen
 * title over the chosen period, the drop-down lists the period names.
 */
public class PeriodAdapter extends PeriodSpinnerAdapter {

    public PeriodAdapter(Context context, String[] names, int titleRes) {
        super(context, names, titleRes);
    }
}
