/*
 * Implements FlashcardDao on a Room database against the flashcard table. The constructor prepares
 * an insertion adapter that binds all twelve columns and a reusable delete statement. insert and
 * deleteAll run these inside a transaction that is committed only if the statement finishes
 * without throwing. getByDeckNumber binds the deck number into a pooled query, looks up each
 * column index once by name, and copies every row into a new Flashcard through its setters.
 * insert, deleteAll and getByDeckNumber each first assert that they are not running inside a
 * suspending transaction, and each closes or releases what it acquired in a finally block.
 */
package es.elvelio.enescards.databases.cards;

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

public final class FlashcardDaoImpl implements FlashcardDao {
    /**
     * Shared by all three operations; every transaction begun on it here is ended in a finally
     * block.
     */
    private final RoomDatabase database;

    /**
     * Holds the insert SQL and the mapping from Flashcard getters to placeholders, and is reused
     * by every insert call.
     */
    private final EntityInsertionAdapter<Flashcard> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Takes the database that owns the flashcard table; nothing is queried until a DAO method
     * runs.
     */
    public FlashcardDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Flashcard>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, SQLite deletes a row that clashes on a unique or primary key
                // and writes the new one instead of failing. The column order here fixes
                // placeholders 1 to 12 used in bind: for example, id is 1, deck_number is 2 and
                // flashcard_done is 12.
                return "INSERT OR REPLACE INTO `flashcard` (`id`,`deck_number`,`picture`,`flashcard_pojo_language`,`word_i_learn`,`word_i_speak`,`example_i_learn`,`example_i_speak`,`word_i_learn_trans`,`timeStamp`,`timeStamp_longer`,`flashcard_done`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Flashcard entity) {
                // Each nullable String column checks for null and binds SQL NULL, so a missing
                // value is stored as NULL and not as text.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                // Primitive fields cannot be null and are bound directly, with int values widened
                // to long.
                statement.bindLong(2, entity.getDeckNumber());
                if (entity.getPicture() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPicture());
                }
                if (entity.getFlashcardPojoLanguage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getFlashcardPojoLanguage());
                }
                if (entity.getWordILearn() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getWordILearn());
                }
                if (entity.getWordISpeak() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getWordISpeak());
                }
                // The two example ints go to placeholders 7 and 8, between word_i_speak and
                // word_i_learn_trans, to follow the column list.
                statement.bindLong(7, entity.getExampleILearn());
                statement.bindLong(8, entity.getExampleISpeak());
                if (entity.getWordILearnTrans() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getWordILearnTrans());
                }
                statement.bindLong(10, entity.getTimeStamp());
                statement.bindLong(11, entity.getTimeStampLonger());
                // The flag is stored as an integer, true as 1 and false as 0.
                final int _tmp = entity.isFlashcardDone() ? 1 : 0;
                statement.bindLong(12, _tmp);
            }
        };
        // The delete SQL is compiled once and shared; acquire hands out the cached statement, or a
        // new one if that statement is already in use.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM flashcard";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list: every field maps straight to a text or integer column, so no type
     * converters are involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final Flashcard flashcard) {
        // Throws if called inside a suspending transaction, which this blocking call must not
        // join.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter binds this card through bind above and executes the insert.
            insertionAdapter.insert(flashcard);
            database.setTransactionSuccessful();
        } finally {
            // Always ends the transaction; if the insert threw, setTransactionSuccessful was
            // skipped and the insert is rolled back.
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released only after it ends, so the statement
        // goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Removes every row in the table, whatever its deck.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<Flashcard> getByDeckNumber(int deckNumber) {
        // Takes a pooled query object sized for one argument; it is given back through release in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM flashcard WHERE deck_number = ?", 1);
        int _argIndex = 1;
        // The deck number fills placeholder 1, the only ? in the query.
        _statement.bindLong(_argIndex, deckNumber);
        database.assertNotSuspendingTransaction();
        // Passing false means the cursor is not copied into memory, so it must stay open while the
        // rows are read below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are resolved by name once, before the loop; if the SELECT * result lacks any
            // of these twelve columns, the lookup throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deck_number");
            final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfFlashcardPojoLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "flashcard_pojo_language");
            final int _cursorIndexOfWordILearn = CursorUtil.getColumnIndexOrThrow(_cursor, "word_i_learn");
            final int _cursorIndexOfWordISpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "word_i_speak");
            final int _cursorIndexOfExampleILearn = CursorUtil.getColumnIndexOrThrow(_cursor, "example_i_learn");
            final int _cursorIndexOfExampleISpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "example_i_speak");
            final int _cursorIndexOfWordILearnTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "word_i_learn_trans");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfTimeStampLonger = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp_longer");
            final int _cursorIndexOfFlashcardDone = CursorUtil.getColumnIndexOrThrow(_cursor, "flashcard_done");
            // Sized to the row count; when no row matches the deck, an empty list is returned,
            // never null.
            final List<Flashcard> _result = new ArrayList<Flashcard>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Flashcard _item;
                // The random id from the constructor is replaced a few steps later by the stored
                // id.
                _item = new Flashcard();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final int _tmpDeckNumber;
                // Numeric columns are read without a null check, unlike the text columns around
                // them.
                _tmpDeckNumber = _cursor.getInt(_cursorIndexOfDeckNumber);
                _item.setDeckNumber(_tmpDeckNumber);
                final String _tmpPicture;
                if (_cursor.isNull(_cursorIndexOfPicture)) {
                    _tmpPicture = null;
                } else {
                    _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                }
                _item.setPicture(_tmpPicture);
                final String _tmpFlashcardPojoLanguage;
                if (_cursor.isNull(_cursorIndexOfFlashcardPojoLanguage)) {
                    _tmpFlashcardPojoLanguage = null;
                } else {
                    _tmpFlashcardPojoLanguage = _cursor.getString(_cursorIndexOfFlashcardPojoLanguage);
                }
                _item.setFlashcardPojoLanguage(_tmpFlashcardPojoLanguage);
                final String _tmpWordILearn;
                if (_cursor.isNull(_cursorIndexOfWordILearn)) {
                    _tmpWordILearn = null;
                } else {
                    _tmpWordILearn = _cursor.getString(_cursorIndexOfWordILearn);
                }
                _item.setWordILearn(_tmpWordILearn);
                final String _tmpWordISpeak;
                if (_cursor.isNull(_cursorIndexOfWordISpeak)) {
                    _tmpWordISpeak = null;
                } else {
                    _tmpWordISpeak = _cursor.getString(_cursorIndexOfWordISpeak);
                }
                _item.setWordISpeak(_tmpWordISpeak);
                final int _tmpExampleILearn;
                _tmpExampleILearn = _cursor.getInt(_cursorIndexOfExampleILearn);
                _item.setExampleILearn(_tmpExampleILearn);
                final int _tmpExampleISpeak;
                _tmpExampleISpeak = _cursor.getInt(_cursorIndexOfExampleISpeak);
                _item.setExampleISpeak(_tmpExampleISpeak);
                final String _tmpWordILearnTrans;
                if (_cursor.isNull(_cursorIndexOfWordILearnTrans)) {
                    _tmpWordILearnTrans = null;
                } else {
                    _tmpWordILearnTrans = _cursor.getString(_cursorIndexOfWordILearnTrans);
                }
                _item.setWordILearnTrans(_tmpWordILearnTrans);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final long _tmpTimeStampLonger;
                _tmpTimeStampLonger = _cursor.getLong(_cursorIndexOfTimeStampLonger);
                _item.setTimeStampLonger(_tmpTimeStampLonger);
                final boolean _tmpFlashcardDone;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFlashcardDone);
                // Any non-zero stored value counts as done, and 0 counts as not done.
                _tmpFlashcardDone = _tmp != 0;
                _item.setFlashcardDone(_tmpFlashcardDone);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the pooled query even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
