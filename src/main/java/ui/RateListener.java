/*
 * Click listener that passes its stored context to AppRater.openStore on each tap, whichever view
 * was tapped.
 */
package ui;

import android.content.Context;
import android.view.View;

import rate.AppRater;

/** "Rate": opens the app's store page. */
public final class RateListener implements View.OnClickListener {

    public final Context context;

    public RateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppRater.openStore(context);
    }
}
