package app.export;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * ChartConfig with the hour display format taken from the "prefNewHourFormat" preference.
 */
public final class ChartConfigDefault extends ChartConfig {

    public ChartConfigDefault(Context context, ChartConfig.ChartListener listener) {
        super(context, listener,
            PreferenceManager.getDefaultSharedPreferences(context).getInt("prefNewHourFormat", 0));
    }
}
