package res;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.backup.CurrencyEditDialog;

import com.dormevo.finance.library.CurrencyActivity;
import com.dormevo.finance.library.bean.Currency;
import com.dormevo.time.R;

/**
 * Inserts the currency typed in the add dialog of the library currency list, then reloads the
 * list; a code already in the table is refused with a message.
 */
public final class CurrencyInsertHandler implements CurrencyEditDialog.InsertListener {

    public final CurrencyActivity activity;

    public CurrencyInsertHandler(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public String insert(Currency currency) {
        ContentValues values = new ContentValues();
        values.put("currencyCode", currency.getCode());
        values.put("currencySymbol", currency.getSign());
        values.put("currencyDesc", currency.getDesc());
        values.put("isDefault", currency.isDefault());
        long rowId = activity.database.db.insertWithOnConflict("currency", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (rowId == -1) {
            return activity.getString(R.string.errorNameExists, currency.getCode());
        }
        activity.loadCurrencies();
        return null;
    }
}
