/*
 * Holds the currency screen for use as the currency edit dialog's insert listener; it declares no
 * methods of its own.
 */
package app.project.listeners;

import app.dialog2.CurrencyEditDialog;
import com.dormevo.time.CurrencyActivity;

public final class CurrencyListener implements CurrencyEditDialog.OnInsertListener {

    public final CurrencyActivity activity;

    public CurrencyListener(CurrencyActivity activity) {
        this.activity = activity;
    }
}
