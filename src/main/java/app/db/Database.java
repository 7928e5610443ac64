package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database {

    private DatabaseHelper helper;
    private SQLiteDatabase database;
    private Context context = null;
    /**
     * These fields belong to each Database, so each one decides the create SQL
     * and table name for its own helper.
     */
    private String tableName, createSql;

	public Database(Context context, String createSql, String tableName) {
		this.context = context;
        this.createSql = createSql;
        this.tableName = tableName;
	}

    /**
     * Requires open() to have run first, since helper stays null until then.
     */
    public void close() {
        helper.close();
    }

	public Database open(String databaseName) {
        helper = new DatabaseHelper(context, databaseName);
        database = helper.getWritableDatabase();
        return this;
	}

    private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String databaseName) {
            // Schema version 2. When upgrading from a lower version, onUpgrade drops the
            // table and then runs createSql.
            super(context, databaseName, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createSql);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            onCreate(db);
        }
    }
}
