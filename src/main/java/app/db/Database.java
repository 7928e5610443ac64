package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database {

    private DatabaseHelper helper;
    private SQLiteDatabase database;
    private Context context = null;
    /**
     * These fields are static, so the most recently constructed Database decides the create SQL
     * and table name for every helper.
     */
    private static String tableName, createSql;

	public Database(Context context, String createSql, String tableName) {
		this.context = context;
        Database.createSql = createSql;
        Database.tableName = tableName;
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

    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String databaseName) {
            // Schema version 2. When upgrading from a lower version, onUpgrade only drops the
            // table and does not run createSql.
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
        }
    }
}
