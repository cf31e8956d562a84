/*
 * Inserts and deletes rows of the DESCRIPTION table, which stores one name per row;
 * descriptionColumns exposes the rowid as _id next to that name.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;
import com.dormevo.time.bean.Description;

public final class DescriptionDao extends DatabaseHelper {
    public final static String[] descriptionColumns = {"rowid as _id", "name"};

    public DescriptionDao(SQLiteDatabase db) {
        super(db);
    }

    public final void insertDescription(Description d) {
        ContentValues values = new ContentValues();
        values.put("name", d.getName());
        // The new rowid is discarded, so the bean gets no id here.
        db.insert("DESCRIPTION", null, values);
    }

    /** Deletes the description row with this rowid. */
    public final void delete(long id) {
        db.delete("DESCRIPTION", "rowid=?", new String[]{String.valueOf(id)});
    }


}
