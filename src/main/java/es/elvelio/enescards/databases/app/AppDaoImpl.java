/*
 * Implements AppDao on a RoomDatabase with explicitly bound SQLite statements. The constructor
 * builds an insertion adapter and a shared delete statement once per DAO. deleteAll and insert run
 * them inside their own transaction, while getApps runs a one-off query and maps each cursor row
 * to a new App. Each method first asserts it is not inside a suspending transaction, and the
 * finally blocks end the transaction and hand statements back even when a call throws.
 */
package es.elvelio.enescards.databases.app;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDaoImpl implements AppDao {
  private final RoomDatabase __db;

  // Binds an App to the INSERT OR REPLACE statement below; its five placeholders follow the column
  // order in createQuery, and bind must keep that order.
  private final EntityInsertionAdapter<App> __insertionAdapterOfApp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApp = new EntityInsertionAdapter<App>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app` (`id`,`app_icon`,`app_title`,`app_url`,`language`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, App value) {
        // Each String is bound with bindNull or bindString, since a statement needs an explicit
        // null binding; index 1 is id, 2 icon, 3 title, 4 url, 5 language.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.appIcon == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appIcon);
        }
        if (value.appTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.appTitle);
        }
        if (value.appUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.appUrl);
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLanguage());
        }
      }
    };
    // Compiled once and lent out by acquire and release, so repeated deleteAll calls reuse one
    // statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app";
        return _query;
      }
    };
  }

  // Empty, because every App column is a plain String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // Commits only if setTransactionSuccessful is reached; if executeUpdateDelete throws,
    // endTransaction rolls back and the statement is still released.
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
  public List<App> getApps() {
    final String _sql = "SELECT * FROM app";
    // Zero bind arguments, as the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfAppTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "app_title");
      final int _cursorIndexOfAppUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "app_url");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      // Sized to the row count; an empty table gives an empty list rather than null.
      final List<App> _result = new ArrayList<App>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final App _item;
        _item = new App();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // id and language are private, so they go through setters; the other three fields are
        // public and assigned directly.
        _item.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfAppIcon)) {
          _item.appIcon = null;
        } else {
          _item.appIcon = _cursor.getString(_cursorIndexOfAppIcon);
        }
        if (_cursor.isNull(_cursorIndexOfAppTitle)) {
          _item.appTitle = null;
        } else {
          _item.appTitle = _cursor.getString(_cursorIndexOfAppTitle);
        }
        if (_cursor.isNull(_cursorIndexOfAppUrl)) {
          _item.appUrl = null;
        } else {
          _item.appUrl = _cursor.getString(_cursorIndexOfAppUrl);
        }
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        _item.setLanguage(_tmpLanguage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the query object returned on
      // every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(App app) {
    __db.assertNotSuspendingTransaction();
    // The adapter acquires and binds its own statement, so this method only wraps the insert in a
    // transaction, and a failed insert rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfApp.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
