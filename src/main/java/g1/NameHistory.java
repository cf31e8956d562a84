package g1;

import android.content.ContentValues;
import android.content.Context;

import app.db.DatabaseHelper;

/** Carries a client's rename over to the time entries, which hold the client name as text. */
public final class NameHistory {

    private final DatabaseHelper helper;

    public NameHistory(Context context) {
        this.helper = new DatabaseHelper();
    }

    /** Sets clientName to newName on every TIMES row whose clientName is oldName. */
    public void recordRename(String oldName, String newName) {
        ContentValues values = new ContentValues();
        values.put("clientName", newName);
        helper.getDatabase().update("TIMES", values, "clientName = ?", new String[]{oldName});
    }
}
