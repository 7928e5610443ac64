/*
 * Keeps one SQLite database opened through an Activity and one current Cursor, and gives
 * subclasses inserts, deletes and raw queries. openDatabase must run before any query, insert or
 * delete. query must run before getCount, getColumnString or moveToNext, since those read the
 * cursor it stores, and each new query closes the previous cursor.
 */
package app.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CursorBase {

    private SQLiteDatabase database = null;
    protected Cursor cursor = null;
    public ContentValues values;
    protected Activity activity;

	public CursorBase(Activity activity) {
        // With a null activity both activity and values stay null.
        if(activity == null) {
            return;
        }
        this.activity = activity;
        values = new ContentValues();
	}

    public int getCount() {
        return cursor.getCount();
    }

    protected String getColumnString(String headerName) {
        int columnIndex = cursor.getColumnIndexOrThrow(headerName);
        return cursor.getString(columnIndex);
    }

    public void moveToNext() {
        cursor.moveToNext();
    }

    public synchronized void openDatabase(String name) {
        // Reuses the handle while it is open and opens a new one only when none exists yet or the
        // last one was closed; mode 0 is MODE_PRIVATE.
        if(database == null || !database.isOpen()){
            database = activity.openOrCreateDatabase(name, 0, null);
        }
    }

    protected long deleteAll(String table) {
        String sql = "delete from " + table;
        database.execSQL(sql);
        return 1L;
    }

    protected long deleteRange(String table, String keyName, int row, int offset) {
        // Deletes the rows whose key the subquery returns: row 10 with offset 5 skips 5 keys and
        // removes the next 10.
        String sql = "delete from " + table + " where " + keyName + " in (select " + keyName + " from " + table
                + " where " + keyName + " limit " + row + " offset " + offset + ")";
        database.execSQL(sql);
        return 1L;
    }

    protected long insertRow(String tableName, ContentValues values) {
        // -3 marks null values; otherwise the result is SQLiteDatabase.insert's new row id, or -1
        // when the insert fails.
        if(values == null)
            return -3L;
        return database.insert(tableName, null, values);
    }

    public long query(String sql, String[] args) {
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = database.rawQuery(sql, args);
        // Positions on the first row so getColumnString can read it right away.
        cursor.moveToFirst();
        return 1L;
    }
}
