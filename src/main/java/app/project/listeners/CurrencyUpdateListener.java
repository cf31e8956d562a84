package app.project.listeners;

import app.dialog2.CurrencyEditDialog;

import com.dormevo.time.CurrencyActivity;

/**
 * Update listener of the currency edit dialog: the dialog saves the edited currency and refreshes
 * this activity's list.
 */
public final class CurrencyUpdateListener implements CurrencyEditDialog.OnUpdateListener {

    public final CurrencyActivity activity;

    public CurrencyUpdateListener(CurrencyActivity activity) {
        this.activity = activity;
    }
}
