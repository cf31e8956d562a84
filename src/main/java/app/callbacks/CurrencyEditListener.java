package app.callbacks;

import android.content.ContentValues;

import app.currency.CurrencyDao;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.finance.view.CurrencyEditBottomSheet;
import com.dormevo.time.CurrencyActivity;

/**
 * Writes what the edit sheet reports into the currency table and reloads the list. The sheet's
 * delete names no currency, so the listener keeps the one the sheet was opened with (null when
 * adding).
 */
public final class CurrencyEditListener implements CurrencyEditBottomSheet.CurrencyEditListener {

    private final CurrencyActivity activity;
    private final Currency currency;

    public CurrencyEditListener(CurrencyActivity activity) {
        this(activity, null);
    }

    public CurrencyEditListener(CurrencyActivity activity, Currency currency) {
        this.activity = activity;
        this.currency = currency;
    }

    @Override
    public void onUpdate(Currency currency) {
        activity.currencyDao.update(currency);
        activity.loadCurrencies();
    }

    @Override
    public void onDelete() {
        activity.currencyDao.delete(currency);
        activity.loadCurrencies();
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
