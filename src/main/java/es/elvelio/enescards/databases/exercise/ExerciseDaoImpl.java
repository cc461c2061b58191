/*
 * Implements ExerciseDao on a Room database against the exercise table, with the same layout as
 * the flashcard DAO. The insertion adapter binds six columns, and insert and deleteAll each run
 * inside a transaction that rolls back if the statement throws. getByDeckTheme binds the theme
 * number, looks up the column indexes by name and fills one new Exercise per row.
 */
package es.elvelio.enescards.databases.exercise;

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

public final class ExerciseDaoImpl implements ExerciseDao {
    private final RoomDatabase database;

    /**
     * Reused by every insert; bind below maps getters to placeholders 1 to 6.
     */
    private final EntityInsertionAdapter<Exercise> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public ExerciseDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Exercise>(__db) {
            @Override
            public String createQuery() {
                // The column names are mixed: only deck_theme is snake_case and the rest match the
                // field names. Placeholder order is id, wordISpeak, wordILearn, languageILearn,
                // exerciseDone, deck_theme, and bind below must keep that order.
                return "INSERT OR REPLACE INTO `exercise` (`id`,`wordISpeak`,`wordILearn`,`languageILearn`,`exerciseDone`,`deck_theme`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Exercise entity) {
                // A null String field is stored as SQL NULL through an explicit bindNull.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getWordISpeak() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWordISpeak());
                }
                if (entity.getWordILearn() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getWordILearn());
                }
                if (entity.getLanguageILearn() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLanguageILearn());
                }
                // The done flag is stored as the integer 1 or 0.
                final int _tmp = entity.isExerciseDone() ? 1 : 0;
                statement.bindLong(5, _tmp);
                statement.bindLong(6, entity.getDeckTheme());
            }
        };
        // The delete SQL is compiled once and shared between calls through acquire and release.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM exercise";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list: no column needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final Exercise exercise) {
        // Throws if called inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(exercise);
            database.setTransactionSuccessful();
        } finally {
            // Runs whether or not the insert succeeded; without the success mark, the insert is
            // rolled back.
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after it ends in the finally block, so the
        // statement goes back to the pool even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Clears the whole table, not one theme.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<Exercise> getByDeckTheme(int deckTheme) {
        // A pooled one-argument query; the deck theme is bound to its single placeholder, and the
        // query is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM exercise WHERE deck_theme = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deckTheme);
        database.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied, so it stays open until the finally block.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Resolved once, before the loop; a missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfWordISpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "wordISpeak");
            final int _cursorIndexOfWordILearn = CursorUtil.getColumnIndexOrThrow(_cursor, "wordILearn");
            final int _cursorIndexOfLanguageILearn = CursorUtil.getColumnIndexOrThrow(_cursor, "languageILearn");
            final int _cursorIndexOfExerciseDone = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseDone");
            final int _cursorIndexOfDeckTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_theme");
            // Matches the row count; no matching rows gives an empty list, not null.
            final List<Exercise> _result = new ArrayList<Exercise>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Exercise _item;
                // The random id is overwritten just below by the stored id.
                _item = new Exercise();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpWordISpeak;
                if (_cursor.isNull(_cursorIndexOfWordISpeak)) {
                    _tmpWordISpeak = null;
                } else {
                    _tmpWordISpeak = _cursor.getString(_cursorIndexOfWordISpeak);
                }
                _item.setWordISpeak(_tmpWordISpeak);
                final String _tmpWordILearn;
                if (_cursor.isNull(_cursorIndexOfWordILearn)) {
                    _tmpWordILearn = null;
                } else {
                    _tmpWordILearn = _cursor.getString(_cursorIndexOfWordILearn);
                }
                _item.setWordILearn(_tmpWordILearn);
                final String _tmpLanguageILearn;
                if (_cursor.isNull(_cursorIndexOfLanguageILearn)) {
                    _tmpLanguageILearn = null;
                } else {
                    _tmpLanguageILearn = _cursor.getString(_cursorIndexOfLanguageILearn);
                }
                _item.setLanguageILearn(_tmpLanguageILearn);
                final boolean _tmpExerciseDone;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfExerciseDone);
                // Any non-zero stored value means done.
                _tmpExerciseDone = _tmp != 0;
                _item.setExerciseDone(_tmpExerciseDone);
                final int _tmpDeckTheme;
                _tmpDeckTheme = _cursor.getInt(_cursorIndexOfDeckTheme);
                _item.setDeckTheme(_tmpDeckTheme);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the query even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
