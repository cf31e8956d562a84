package app.callbacks;

import android.content.ContentValues;

import app.currency.CurrencyDao;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.finance.view.CurrencyEditBottomSheet;
import com.dormevo.time.CurrencyActivity;

/**
 * Only add does anything; update and delete are no-ops here (the list opens the sheet for adding only).
 */
public final class CurrencyEditListener implements CurrencyEditBottomSheet.CurrencyEditListener {

    private final CurrencyActivity activity;

    public CurrencyEditListener(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(Currency currency) {

    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onAdd(Currency currency) {
        CurrencyDao currencyDao = activity.currencyDao;
        ContentValues values = new ContentValues();
        values.put("currencyCode", currency.getCode());
        values.put("currencySymbol", currency.getSign());
        values.put("currencyDesc", currency.getDesc());
        values.put("isDefault", Boolean.valueOf(currency.isDefault()));
        // Save always inserts a new row and never updates one. The list is then reloaded so the
        // new currency appears.
        currencyDao.db.insert("currency", null, values);
        activity.loadCurrencies();
    }
}
