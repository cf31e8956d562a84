package app.project.listeners;

import app.dialog2.CurrencyEditDialog;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.time.CurrencyActivity;

/**
 * Delete listener of the currency edit dialog: the dialog deletes this currency and refreshes the
 * activity's list.
 */
public final class CurrencyDeleteListener implements CurrencyEditDialog.OnDeleteListener {

    public final CurrencyActivity activity;
    public final Currency currency;

    public CurrencyDeleteListener(CurrencyActivity activity, Currency currency) {
        this.activity = activity;
        this.currency = currency;
    }
}
