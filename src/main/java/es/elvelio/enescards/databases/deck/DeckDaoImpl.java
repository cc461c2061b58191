/*
 * Implements DeckDao on the deck table of a RoomDatabase through explicitly bound SQLite
 * statements. Writes use an insertion adapter, which binds each Deck getter to a numbered
 * placeholder, and a shared DELETE statement; each write runs inside its own transaction. Reads
 * run one SELECT and rebuild one Deck per row, looking columns up by name and filling the Deck
 * through its setters. The constructor builds both statement holders once, so an instance reuses
 * them for its lifetime. Strings may be stored as NULL, while ints and booleans are bound as
 * integers, booleans as 1 or 0.
 */
package es.elvelio.enescards.databases.deck;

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

@SuppressWarnings("unchecked")
public final class DeckDaoImpl implements DeckDao {
  private final RoomDatabase __db;

  /**
   * Builds an INSERT OR REPLACE statement, so a row that conflicts on a unique or primary key
   * replaces the old row instead of failing. This lets saving a deck work both for new and for
   * already stored decks.
   */
  private final EntityInsertionAdapter<Deck> __insertionAdapterOfDeck;

  /**
   * Wraps the DELETE statement so its compiled form can be acquired and released on each call
   * instead of being compiled anew.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeckDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeck = new EntityInsertionAdapter<Deck>(__db) {
      @Override
      public String createQuery() {
        // Columns are listed in the same order as the bind indexes 1 to 19 below. Adding a Deck
        // field needs a new column, a new placeholder and a bind at the matching position.
        return "INSERT OR REPLACE INTO `deck` (`mId`,`deck_theme`,`deck_number`,`deck_pojo_language`,`progress_unit_glossary`,`progress_unit_flashcards`,`progress_unit_exercises`,`deck_size`,`vocabulary_size`,`exercises_size`,`generated_flashcards`,`progress_glossary`,`progress_flashcards`,`progress_unit_games`,`progress_exercises`,`exercises_words`,`progress_games`,`deck_progress`,`deck_done`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Deck value) {
        // A null string is bound explicitly as SQL NULL, since bindString cannot take null. The id
        // is normally the Deck's random UUID or the value read back from the table.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTheme());
        }
        // Int values go through bindLong, which widens them without loss.
        stmt.bindLong(3, value.getNumber());
        if (value.getLanguage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLanguage());
        }
        stmt.bindLong(5, value.getUnitGlossaryProgress());
        stmt.bindLong(6, value.getUnitFlashcardsProgress());
        stmt.bindLong(7, value.getUnitExercisesProgress());
        stmt.bindLong(8, value.getDeckSize());
        stmt.bindLong(9, value.getVocabularySize());
        stmt.bindLong(10, value.getExercisesSize());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. getAll decodes it with !=
        // 0.
        _tmp = value.isGeneratedFlashcards() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.getGlossaryProgress());
        stmt.bindLong(13, value.getFlashcardsProgress());
        stmt.bindLong(14, value.getUnitGamesProgress());
        stmt.bindLong(15, value.getExercisesProgress());
        stmt.bindLong(16, value.getExercisesWords());
        stmt.bindLong(17, value.getGamesProgress());
        stmt.bindLong(18, value.getDeckProgress());
        final int _tmp_1;
        _tmp_1 = value.isDeckDone() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
      }
    };
    // The DELETE holder, acquired in deleteAll and handed back there after each use.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM deck";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Deck deck) {
    // Rejects calls made while a suspending transaction is open. It then wraps the single insert
    // in its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeck.insert(deck);
      // Without this call endTransaction rolls back, so an exception from insert leaves the table
      // unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction in
    // the finally block. It therefore returns to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Takes no arguments and removes every row. The affected-row count it returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Deck> getAll() {
    final String _sql = "SELECT * FROM deck";
    // Acquires a pooled query with zero arguments. It must be released, which the finally block
    // does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor and null passes no cancellation signal. The cursor is read
    // directly and closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the table's column order does not matter. A missing column
      // makes getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_theme");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_number");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_pojo_language");
      final int _cursorIndexOfUnitGlossaryProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_glossary");
      final int _cursorIndexOfUnitFlashcardsProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_flashcards");
      final int _cursorIndexOfUnitExercisesProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_exercises");
      final int _cursorIndexOfDeckSize = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_size");
      final int _cursorIndexOfVocabularySize = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabulary_size");
      final int _cursorIndexOfExercisesSize = CursorUtil.getColumnIndexOrThrow(_cursor, "exercises_size");
      final int _cursorIndexOfGeneratedFlashcards = CursorUtil.getColumnIndexOrThrow(_cursor, "generated_flashcards");
      final int _cursorIndexOfGlossaryProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_glossary");
      final int _cursorIndexOfFlashcardsProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_flashcards");
      final int _cursorIndexOfUnitGamesProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_unit_games");
      final int _cursorIndexOfExercisesProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_exercises");
      final int _cursorIndexOfExercisesWords = CursorUtil.getColumnIndexOrThrow(_cursor, "exercises_words");
      final int _cursorIndexOfGamesProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_games");
      final int _cursorIndexOfDeckProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_progress");
      final int _cursorIndexOfDeckDone = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_done");
      // Presized to the row count. An empty table yields an empty list, not null.
      final List<Deck> _result = new ArrayList<Deck>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Deck _item;
        // The no-arg constructor assigns a fresh random id, which setId below replaces with the
        // stored one, null included.
        _item = new Deck();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        _item.setTheme(_tmpTheme);
        final int _tmpNumber;
        // Integer columns are read with getInt without a null check, matching insert, which binds
        // them as integers.
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        _item.setLanguage(_tmpLanguage);
        final int _tmpUnitGlossaryProgress;
        _tmpUnitGlossaryProgress = _cursor.getInt(_cursorIndexOfUnitGlossaryProgress);
        _item.setUnitGlossaryProgress(_tmpUnitGlossaryProgress);
        final int _tmpUnitFlashcardsProgress;
        _tmpUnitFlashcardsProgress = _cursor.getInt(_cursorIndexOfUnitFlashcardsProgress);
        _item.setUnitFlashcardsProgress(_tmpUnitFlashcardsProgress);
        final int _tmpUnitExercisesProgress;
        _tmpUnitExercisesProgress = _cursor.getInt(_cursorIndexOfUnitExercisesProgress);
        _item.setUnitExercisesProgress(_tmpUnitExercisesProgress);
        final int _tmpDeckSize;
        _tmpDeckSize = _cursor.getInt(_cursorIndexOfDeckSize);
        _item.setDeckSize(_tmpDeckSize);
        final int _tmpVocabularySize;
        _tmpVocabularySize = _cursor.getInt(_cursorIndexOfVocabularySize);
        _item.setVocabularySize(_tmpVocabularySize);
        final int _tmpExercisesSize;
        _tmpExercisesSize = _cursor.getInt(_cursorIndexOfExercisesSize);
        _item.setExercisesSize(_tmpExercisesSize);
        final boolean _tmpGeneratedFlashcards;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGeneratedFlashcards);
        // Any nonzero stored value reads as true, not only 1.
        _tmpGeneratedFlashcards = _tmp != 0;
        _item.setGeneratedFlashcards(_tmpGeneratedFlashcards);
        final int _tmpGlossaryProgress;
        _tmpGlossaryProgress = _cursor.getInt(_cursorIndexOfGlossaryProgress);
        _item.setGlossaryProgress(_tmpGlossaryProgress);
        final int _tmpFlashcardsProgress;
        _tmpFlashcardsProgress = _cursor.getInt(_cursorIndexOfFlashcardsProgress);
        _item.setFlashcardsProgress(_tmpFlashcardsProgress);
        final int _tmpUnitGamesProgress;
        _tmpUnitGamesProgress = _cursor.getInt(_cursorIndexOfUnitGamesProgress);
        _item.setUnitGamesProgress(_tmpUnitGamesProgress);
        final int _tmpExercisesProgress;
        _tmpExercisesProgress = _cursor.getInt(_cursorIndexOfExercisesProgress);
        _item.setExercisesProgress(_tmpExercisesProgress);
        final int _tmpExercisesWords;
        _tmpExercisesWords = _cursor.getInt(_cursorIndexOfExercisesWords);
        _item.setExercisesWords(_tmpExercisesWords);
        final int _tmpGamesProgress;
        _tmpGamesProgress = _cursor.getInt(_cursorIndexOfGamesProgress);
        _item.setGamesProgress(_tmpGamesProgress);
        final int _tmpDeckProgress;
        _tmpDeckProgress = _cursor.getInt(_cursorIndexOfDeckProgress);
        _item.setDeckProgress(_tmpDeckProgress);
        final boolean _tmpDeckDone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeckDone);
        _tmpDeckDone = _tmp_1 != 0;
        _item.setDeckDone(_tmpDeckDone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to a String, int or boolean, none of which
   * needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
