/*
 * Concrete Room database for the single Push table: it creates the table, checks the table on disk
 * against the expected columns, creates the DAO on first use and clears all rows. createOpenHelper
 * installs a RoomOpenHelper delegate whose callbacks run when SQLite creates, opens, migrates or
 * validates the file. onOpen stores the open connection on this instance and starts the
 * invalidation tracker before any registered open callbacks run. The static helpers at the end
 * return the instance's mCallbacks list or set its database, so the anonymous delegate can reach
 * those members.
 */
package com.solmeno.id3.ui.module.getui;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.PushDao;
import unnamed.PushDao_Impl;

public final class PushDataBase_Impl extends PushDataBase {
  /**
   * Volatile, and paired with the double-checked locking in pushDao, so racing threads still end
   * up sharing one PushDao_Impl.
   */
  public volatile PushDao daoInstance;

  @Override
  public PushDao pushDao() {
    // Fast path without locking once the DAO exists.
    if (daoInstance != null) {
      return daoInstance;
    }
    synchronized (this) {
      // Checked again under the lock because another thread may have created the DAO after the
      // first check.
      if (daoInstance == null) {
        daoInstance = new PushDao_Impl(this);
      }
      return daoInstance;
    }
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread check; it is skipped when the database was built allowing main-thread
    // queries, as buildDatabase does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes the rows but keeps the table and its schema.
      _db.execSQL("DELETE FROM `Push`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when the delete throws; in that case setTransactionSuccessful was never reached,
      // so the delete is rolled back.
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // Only the Push table is tracked for change notifications; there are no shadow tables or
    // views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Push");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 3 is the schema version the file is brought to. Reaching it from an older version needs
    // a chain of registered migrations, and without one the builder's destructive fallback drops
    // and recreates the tables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // messageId is the non-null primary key; every other column is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Push` (`messageId` TEXT NOT NULL, `appId` TEXT, `taskId` TEXT, `clientId` TEXT, `packageName` TEXT, `title` TEXT, `content` TEXT, `time` TEXT, PRIMARY KEY(`messageId`))");
        // Room keeps the schema identity hash in this table and compares it on open, to detect a
        // schema that changed without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f2ed20c450ea863a442e298e52e2bf72')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Runs during destructive migration; after the drop, each registered callback's
        // onDestructiveMigration receives the database.
        _db.execSQL("DROP TABLE IF EXISTS `Push`");
        // mCallbacks is null when no callbacks were added to the builder, so each loop is guarded.
        if (dropAllCallbacks(PushDataBase_Impl.this) != null) {
          int _size = dropAllCallbackList(PushDataBase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) dropAllCallbackItems(PushDataBase_Impl.this).get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (createCallbacks(PushDataBase_Impl.this) != null) {
          int _size = createCallbackList(PushDataBase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) createCallbackItems(PushDataBase_Impl.this).get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // Must come first, because the tracker and the open callbacks use the stored connection.
        assignDatabase(PushDataBase_Impl.this, _db);
        initInvalidationTracker(PushDataBase_Impl.this, _db);
        if (openCallbacks(PushDataBase_Impl.this) != null) {
          int _size = openCallbackList(PushDataBase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) openCallbackItems(PushDataBase_Impl.this).get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Room drops its FTS content-sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Expected columns: the 1 on messageId is its position in the primary key, and 0 means a
        // column is not part of the key; only messageId is not null.
        final HashMap<String, TableInfo.Column> _columnsPush = new HashMap<String, TableInfo.Column>(8);
        _columnsPush.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPush.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPush.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPush.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPush.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPush.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPush.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPush.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPush = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPush = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPush = new TableInfo("Push", _columnsPush, _foreignKeysPush, _indicesPush);
        // Reads the real table from the file. Any difference in columns, types, nullability, keys
        // or indices fails validation, and the message contains both descriptions.
        final TableInfo _existingPush = TableInfo.read(_db, "Push");
        if (!_infoPush.equals(_existingPush)) {
          return new RoomOpenHelper.ValidationResult(false, "Push(com.solmeno.id3.ui.module.getui.Push).\n"
                  + " Expected:\n" + _infoPush + "\n"
                  + " Found:\n" + _existingPush);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f2ed20c450ea863a442e298e52e2bf72", "330e2ff16952d7c5a1e6ef1edcab6702");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so a custom SQLite helper factory set
    // there is used here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations; schema changes rely on MIGRATION_1_2 and the destructive fallback.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lets Room check that the type converters PushDao_Impl requires were provided to the builder.
    _typeConvertersMap.put(PushDao.class, PushDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * This and every list helper below return the same mCallbacks list, so the delegate's null
   * check, size and get calls all see one list.
   */
  public static List dropAllCallbacks(PushDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static List dropAllCallbackList(PushDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static List openCallbackItems(PushDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static List dropAllCallbackItems(PushDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static List createCallbacks(PushDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static List createCallbackList(PushDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static List createCallbackItems(PushDataBase_Impl database) {
    return database.mCallbacks;
  }

  /**
   * Stores the open connection in mDatabase and returns it.
   */
  public static SupportSQLiteDatabase assignDatabase(PushDataBase_Impl database, SupportSQLiteDatabase db) {
    database.mDatabase = db;
    return db;
  }

  public static void initInvalidationTracker(PushDataBase_Impl database, SupportSQLiteDatabase db) {
    database.internalInitInvalidationTracker(db);
  }

  public static List openCallbacks(PushDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static List openCallbackList(PushDataBase_Impl database) {
    return database.mCallbacks;
  }
}
