/*
 * Stores currencies in a SQLite table named currency, keyed by code, and opens a writable database
 * when the DAO is built. The helper creates the table and seeds one row per entry of the
 * currencyData string array. On a version change it rebuilds the table from that array while
 * carrying over the row flagged as default. findByCode, update and delete all match rows on
 * currencyCode.
 */
package app.currency;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.time.R;

public final class CurrencyDao {
    public final CurrencyDao.CurrencyDbHelper dbHelper;
    public final SQLiteDatabase db;
    /**
     * Column order for queries; findByCode reads cursor indices 1 to 3 in this order.
     */
    public static final String[] COLUMNS = new String[]{"currencyCode", "currencySymbol", "currencyDesc", "isDefault"};

    public CurrencyDao(Context context) {
        super();
        this.dbHelper = new CurrencyDao.CurrencyDbHelper(context);
        this.db = this.dbHelper.getWritableDatabase();
    }

    public final Currency findByCode(String code) {
        String selection = "currencyCode=?";
        String[] selectionArgs = new String[]{String.valueOf(code)};
        Cursor mCursor = this.db.query(false, "currency", COLUMNS, selection, selectionArgs, null, null, "currencyCode asc", null);
        boolean isDefault;
        Currency currency;
        // When no row matches, the result is null; the cursor is closed on both paths.
        if (mCursor.moveToFirst()) {
            String sign = mCursor.getString(1);
            String desc = mCursor.getString(2);
            // isDefault is true only when the stored value is 1, so any other number reads as
            // false.
            if (mCursor.getInt(3) == 1) {
                isDefault = true;
            } else {
                isDefault = false;
            }
            currency = new Currency();
            currency.setCode(code);
            currency.setSign(sign);
            currency.setDesc(desc);
            currency.setDefault(isDefault);
        } else {
            currency = null;
        }
        mCursor.close();
        return currency;
    }

    /** Writes the sign and description of the row with this currency's code. */
    public final void update(Currency currency) {
        ContentValues values = new ContentValues();
        values.put("currencySymbol", currency.getSign());
        values.put("currencyDesc", currency.getDesc());
        // The default flag is left unchanged, and a code with no row updates nothing.
        this.db.update("currency", values, "currencyCode=?", new String[]{currency.getCode()});
    }

    /** Deletes the row with this currency's code. */
    public final void delete(Currency currency) {
        this.db.delete("currency", "currencyCode=?", new String[]{currency.getCode()});
    }

    public static final class CurrencyDbHelper extends SQLiteOpenHelper {
        public final Context context;

        public CurrencyDbHelper(Context context) {
            // The database version is 5; opening a database stored with an older version runs
            // onUpgrade.
            super(context, "currency.db", null, 5);
            this.context = context.getApplicationContext();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE currency(currencyCode TEXT PRIMARY KEY, currencySymbol TEXT, currencyDesc TEXT, isDefault numeric)");
            String[] arr = this.context.getResources().getStringArray(R.array.currencyData);
            String[] arrayCommand = arr;
            int i = 0;

            for (int len = arrayCommand.length; i < len; ++i) {
                String item = arrayCommand[i];
                // Each entry must hold four comma-separated fields in the order code, symbol,
                // description, default flag; the flag is inserted unquoted, as a number.
                String[] fields = item.split(",");
                String command = "INSERT INTO currency(currencyCode, currencySymbol, currencyDesc, isDefault) values ('" + fields[0] + "','" + fields[1] + "','" + fields[2] + "'," + fields[3] + ")";
                db.execSQL(command);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // All the work runs in one transaction; endTransaction commits only because
            // setTransactionSuccessful was reached, so a failure before that point rolls
            // everything back.
            db.beginTransaction();
            ContentValues insertValues = new ContentValues();
            // Only the first row with isDefault 1 is kept, and it is saved before the table is
            // dropped.
            Cursor cur = db.query(false, "currency", CurrencyDao.COLUMNS, "isDefault= 1", null, null, null, null, null);
            if (cur.moveToFirst()) {
                insertValues.put("currencyCode", cur.getString(0));
                insertValues.put("currencySymbol", cur.getString(1));
                insertValues.put("currencyDesc", cur.getString(2));
                insertValues.put("isDefault", cur.getInt(3));
            }

            cur.close();
            db.execSQL("DROP TABLE IF EXISTS currency");
            this.onCreate(db);
            ContentValues updateValues = new ContentValues();
            // Clears every seeded default flag. replace then writes the saved row over the seeded
            // row with the same code, so the previous default currency, with its old symbol and
            // description, is the default again. Every other row comes back as seeded, and edits
            // made to it are lost.
            updateValues.put("isDefault", Boolean.valueOf(false));
            db.update("currency", updateValues, null, null);
            db.replace("currency", null, insertValues);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
}
