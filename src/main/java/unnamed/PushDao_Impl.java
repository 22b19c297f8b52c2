/*
 * Runs PushDao's three operations on the given RoomDatabase. The constructor builds two reusable
 * statements: an insert-or-replace over all eight columns, and a delete of every row. insert and
 * deleteAll each run inside their own transaction. getAll reads the table through a cursor and
 * maps each row into a new Push.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of PushDao, in the shape Room's compiler gives it.
 */
public final class PushDao_Impl implements PushDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Push> __insertionAdapterOfPush;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PushDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPush = new EntityInsertionAdapter<Push>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Push` (`messageId`,`appId`,`taskId`,`clientId`,`packageName`,`title`,`content`,`time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Push value) {
        // The order matches the column list in the query. Element i binds to placeholder i + 1
        // because SQLite numbers placeholders from 1.
        String[] columns = {value.getMessageId(), value.getAppId(), value.getTaskId(), value.getClientId(),
            value.getPackageName(), value.getTitle(), value.getContent(), value.getTime()};
        for (int i = 0; i < columns.length; i++) {
          // A null field is bound as SQL NULL, not as text.
          if (columns[i] == null) {
            stmt.bindNull(i + 1);
          } else {
            stmt.bindString(i + 1, columns[i]);
          }
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Push";
      }
    };
  }

  @Override
  public void insert(final Push push) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPush.insert(push);
      // Without this mark endTransaction rolls the insert back. If insert throws, the mark is
      // skipped and no row is kept.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in finally, so it is
    // released even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Push> getAll() {
    // The query has no bind arguments, hence a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Push", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name once, before the loop. A missing column throws instead of
      // letting a wrong index be read.
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized from the row count. An empty table gives an empty list, never null.
      final List<Push> _result = new ArrayList<Push>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Push _item = new Push();
        // messageId is read without the null test that the other columns get, as the non-null key
        // of Push.
        _item.setMessageId(_cursor.getString(_cursorIndexOfMessageId));
        _item.setAppId(_cursor.isNull(_cursorIndexOfAppId) ? null : _cursor.getString(_cursorIndexOfAppId));
        _item.setTaskId(_cursor.isNull(_cursorIndexOfTaskId) ? null : _cursor.getString(_cursorIndexOfTaskId));
        _item.setClientId(_cursor.isNull(_cursorIndexOfClientId) ? null : _cursor.getString(_cursorIndexOfClientId));
        _item.setPackageName(_cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName));
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
        _item.setTime(_cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Push has only string fields, so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
