package schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Schema checks and rebuilds used by the database upgrade steps, answered from SQLite itself
 * (sqlite_master and PRAGMA table_info).
 */
public final class SchemaUtils {
	private SchemaUtils() {
	}

	/**
	 * True when a table of this name exists. SQLite table names match without regard to case.
	 */
	public static boolean tableExists(SQLiteDatabase database, String tableName) {
		Cursor cursor = database.rawQuery(
				"select count(*) from sqlite_master where type = 'table' and name = ? collate nocase",
				new String[]{tableName});
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * True when the table has the column. The column may be given with its declaration, as in
	 * "unitPrice FLOAT" or "showRemark integer default 0": only its first word, the name, is
	 * compared, without regard to case. A missing table has no columns.
	 */
	public static boolean columnExists(SQLiteDatabase database, String tableName, String column) {
		String name = column.trim().split("\\s+")[0];
		for (String existing : columnNames(database, tableName)) {
			if (existing.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The column names of the table in declaration order; empty when the table does not exist.
	 */
	public static List<String> columnNames(SQLiteDatabase database, String tableName) {
		List<String> names = new ArrayList<>();
		// PRAGMA takes no bound parameters, so the name is quoted as an SQL identifier.
		Cursor cursor = database.rawQuery("PRAGMA table_info(\"" + tableName.replace("\"", "\"\"") + "\")", null);
		try {
			int nameIndex = cursor.getColumnIndexOrThrow("name");
			while (cursor.moveToNext()) {
				names.add(cursor.getString(nameIndex));
			}
		} finally {
			cursor.close();
		}
		return names;
	}

	/**
	 * Rebuilds a table in the layout of createSql, keeping its rows: the old table is renamed,
	 * the new one created, every column the two layouts share is copied across, and the old table
	 * is dropped. With keepRowId the rowid of each row is copied too, so rows of a table without a
	 * declared key keep the ids other tables refer to.
	 */
	public static void recreateTable(SQLiteDatabase database, String createSql, String tableName,
			boolean keepRowId) {
		String tempName = tableName + "_old";
		database.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempName);
		database.execSQL(createSql);

		List<String> oldColumns = columnNames(database, tempName);
		StringBuilder shared = new StringBuilder();
		for (String column : columnNames(database, tableName)) {
			for (String old : oldColumns) {
				if (old.equalsIgnoreCase(column)) {
					if (shared.length() > 0) {
						shared.append(", ");
					}
					shared.append(column);
					break;
				}
			}
		}
		if (shared.length() > 0 || keepRowId) {
			String columns = keepRowId
					? (shared.length() > 0 ? "rowid, " + shared : "rowid")
					: shared.toString();
			database.execSQL("INSERT INTO " + tableName + " (" + columns + ") SELECT " + columns
					+ " FROM " + tempName);
		}
		database.execSQL("DROP TABLE " + tempName);
	}
}
