package com.solmeno.id3.sdk.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache of one user: a database file per user name. The data classes carry no table
 * mapping, so each object is kept as JSON in one table under its kind and code (see AppDao).
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final Map<String, AppDatabase> instances = new HashMap<>();

    private final AppDao dao = new AppDao(this);

    private AppDatabase(Context context, String name) {
        super(context.getApplicationContext(), name, null, 1);
    }

    private static String name(String userName) {
        return "id3_" + userName + ".db";
    }

    /** One open database per file, so a user's store follows the app's data folder. */
    public static synchronized AppDatabase getInstance(Context context, String userName) {
        String path = context.getDatabasePath(name(userName)).getPath();
        AppDatabase database = instances.get(path);
        if (database == null) {
            database = new AppDatabase(context, name(userName));
            instances.put(path, database);
        }
        return database;
    }

    public static synchronized void closeDB(Context context, String userName) {
        AppDatabase database = instances.remove(context.getDatabasePath(name(userName)).getPath());
        if (database != null) {
            database.close();
        }
    }

    public AppDao dbDao() {
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache (kind TEXT NOT NULL, code TEXT NOT NULL, json TEXT NOT NULL, PRIMARY KEY (kind, code))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
