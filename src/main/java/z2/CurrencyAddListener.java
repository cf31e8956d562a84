package z2;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.dormevo.finance.CurrencyActivity;
import com.dormevo.time.R;

import f3.CurrencyEditDialog;

/**
 * Save of the add dialog of the finance currency list: inserts the new currency (not default) and
 * reloads the list. An empty code or sign, or a code already saved, keeps the dialog open.
 */
public final class CurrencyAddListener implements CurrencyEditDialog.OnPositiveListener {

    public final CurrencyActivity activity;

    public CurrencyAddListener(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClicked(AlertDialog dialog, String key, String title, String desc) {
        if (key == null || key.length() == 0 || title == null || title.length() == 0) {
            Toast.makeText(activity, activity.getString(R.string.msgEmptyCategoryName), Toast.LENGTH_LONG).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("currencyCode", key);
        values.put("currencySymbol", title);
        values.put("currencyDesc", desc);
        values.put("isDefault", false);
        long rowId = activity.dataSource.db.insertWithOnConflict("currency", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (rowId == -1) {
            Toast.makeText(activity, activity.getString(R.string.errorNameExists, key), Toast.LENGTH_LONG).show();
            return;
        }
        dialog.dismiss();
        activity.loadCurrencies();
    }
}
