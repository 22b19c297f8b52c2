/*
 * Declares the Room database for push records and keeps a single shared instance of it.
 * getInstance builds that instance on the first call through buildDatabase. The builder registers
 * the version 1 to 2 migration, drops and recreates tables when no migration path fits, and allows
 * queries on the main thread.
 */
package com.solmeno.id3.ui.module.getui;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.PushDao;

public abstract class PushDataBase extends RoomDatabase {

    /**
     * Volatile so that a newly set instance is visible to other threads; it is assigned only while
     * holding lock.
     */
    public static volatile PushDataBase instance;
    public static final Object lock = new Object();

    public abstract PushDao pushDao();

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing rows get NULL in the new time column.
            database.execSQL("ALTER TABLE Push ADD COLUMN time TEXT");
        }
    };

    public static PushDataBase buildDatabase(final Context appContext, String dbName) {
        return (PushDataBase) Room.databaseBuilder(appContext.getApplicationContext(), PushDataBase.class, dbName)
                .addMigrations(MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }

    public static synchronized PushDataBase getInstance(Context context, String dbName){
        synchronized (lock){
            if(instance == null){
                // The name matters only on the first call; for example "push" becomes "push.db".
                // Later calls return the existing instance whatever name they pass.
                if (!dbName.endsWith(".db") ) {
                    dbName += ".db";
                }
                instance = buildDatabase(context,dbName);
            }
            return instance;
        }
    }
}
