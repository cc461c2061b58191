/*
 * Implements GameDao on a RoomDatabase with explicitly bound SQLite statements. Writes go through
 * an insertion adapter or one of two shared delete statements, each run in its own transaction
 * that commits only after setTransactionSuccessful. findByDeckTheme runs a parameterised query and
 * turns each cursor row into a Game. Booleans are stored as 0 or 1 and ints as SQLite integers, so
 * the bind and read sides must agree on these conversions and on the column names.
 */
package es.elvelio.enescards.databases.game;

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
public final class GameDaoImpl implements GameDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Game> __insertionAdapterOfGame;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeckTheme;

  // The insert adapter and the delete statements are built once and reused for every call on this
  // database.
  public GameDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGame = new EntityInsertionAdapter<Game>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders in the order of the bind calls below; changing the column list means
        // renumbering every bind index.
        return "INSERT OR REPLACE INTO `game` (`id`,`word_to_speak`,`word_to_learn`,`lives`,`game_done`,`deck_theme_game`,`game_picture`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Game value) {
        // String columns take bindNull when null, since the statement needs an explicit null
        // binding.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getWordToSpeak() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWordToSpeak());
        }
        if (value.getWordToLearn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWordToLearn());
        }
        // lives and deck number are primitives, so they are bound as longs with no null check.
        stmt.bindLong(4, value.getLives());
        final int _tmp;
        // true is written as 1 and false as 0; findByDeckTheme reads any non-zero value back as
        // true.
        _tmp = value.isGameDone() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getDeckTheme());
        if (value.getPicture() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPicture());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM game";
        return _query;
      }
    };
    // Its single placeholder is bound with the deck number on each deleteByDeckTheme call.
    this.__preparedStmtOfDeleteByDeckTheme = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM game WHERE deck_theme_game = ?";
        return _query;
      }
    };
  }

  // Empty, because every column maps through built-in String, int or boolean handling.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction and returned in finally, so the shared statement stays
    // usable even when the delete throws.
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
  public void deleteByDeckTheme(int deckTheme) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeckTheme.acquire();
    // Bound on every call, because the shared statement may be reused with the previous deck
    // number still bound.
    _stmt.bindLong(1, deckTheme);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDeckTheme.release(_stmt);
    }
  }

  @Override
  public void insert(Game game) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires and binds its own statement; this method only adds the transaction,
      // so a failed insert rolls back.
      __insertionAdapterOfGame.insert(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Game> findByDeckTheme(int deckTheme) {
    final String _sql = "SELECT * FROM game WHERE deck_theme_game = ?";
    // One argument slot for the single placeholder in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deckTheme);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once; a renamed column makes this throw instead of
      // reading wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWordToSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "word_to_speak");
      final int _cursorIndexOfWordToLearn = CursorUtil.getColumnIndexOrThrow(_cursor, "word_to_learn");
      final int _cursorIndexOfLives = CursorUtil.getColumnIndexOrThrow(_cursor, "lives");
      final int _cursorIndexOfGameDone = CursorUtil.getColumnIndexOrThrow(_cursor, "game_done");
      final int _cursorIndexOfDeckTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_theme_game");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "game_picture");
      // A deck number with no rows gives an empty list, not null.
      final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Game _item;
        _item = new Game();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpWordToSpeak;
        if (_cursor.isNull(_cursorIndexOfWordToSpeak)) {
          _tmpWordToSpeak = null;
        } else {
          _tmpWordToSpeak = _cursor.getString(_cursorIndexOfWordToSpeak);
        }
        _item.setWordToSpeak(_tmpWordToSpeak);
        final String _tmpWordToLearn;
        if (_cursor.isNull(_cursorIndexOfWordToLearn)) {
          _tmpWordToLearn = null;
        } else {
          _tmpWordToLearn = _cursor.getString(_cursorIndexOfWordToLearn);
        }
        _item.setWordToLearn(_tmpWordToLearn);
        // lives and deck number are primitive fields, so they are read with getInt and set
        // directly.
        _item.setLives(_cursor.getInt(_cursorIndexOfLives));
        final boolean _tmpGameDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGameDone);
        // Any non-zero stored value counts as done, matching the 1 written by bind.
        _tmpGameDone = _tmp != 0;
        _item.setGameDone(_tmpGameDone);
        _item.setDeckTheme(_cursor.getInt(_cursorIndexOfDeckTheme));
        final String _tmpPicture;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpPicture = null;
        } else {
          _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        }
        _item.setPicture(_tmpPicture);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, so the cursor is closed and the query object returned even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
