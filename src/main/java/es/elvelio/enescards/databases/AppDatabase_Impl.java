/*
 * Implements the app's Room database over six tables: deck, app, flashcard, exercise, game and
 * notificaciones. createOpenHelper builds a RoomOpenHelper delegate that creates, drops, validates
 * and opens this schema at version 9, then passes it to the helper factory from the configuration.
 * The invalidation tracker watches the same six table names, and clearAllTables empties them. Each
 * DAO getter builds its implementation on first use and caches it in a volatile field, so later
 * calls return the same object. The table and column lists in createAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables must stay in step, because any mismatch makes
 * validation fail when the database is opened.
 */
package es.elvelio.enescards.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import es.elvelio.enescards.databases.deck.DeckDao;
import es.elvelio.enescards.databases.deck.DeckDaoImpl;
import es.elvelio.enescards.databases.exercise.ExerciseDao;
import es.elvelio.enescards.databases.exercise.ExerciseDaoImpl;
import es.elvelio.enescards.databases.cards.FlashcardDao;
import es.elvelio.enescards.databases.cards.FlashcardDaoImpl;
import es.elvelio.enescards.databases.game.GameDao;
import es.elvelio.enescards.databases.game.GameDaoImpl;
import es.elvelio.enescards.databases.app.AppDao;
import es.elvelio.enescards.databases.app.AppDaoImpl;
import es.elvelio.enescards.databases.notifications.NotificationDao;
import es.elvelio.enescards.databases.notifications.NotificationDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that the DAO implementations receive as their constructor argument; all schema
 * knowledge lives in the anonymous delegate below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each of these six DAO fields starts null and is assigned at most once, inside a synchronized
  // block in its getter; volatile lets the unlocked first check in the getter see a fully built
  // object.
  private volatile FlashcardDao _flashcardDao;

  private volatile DeckDao _deckDao;

  private volatile AppDao _appDao;

  private volatile GameDao _gameDao;

  private volatile ExerciseDao _exerciseDao;

  private volatile NotificationDao _notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The 9 passed to the delegate is the schema version RoomOpenHelper works with; the two
    // strings after the delegate are the identity hash and the legacy hash that it checks against
    // the row stored in room_master_table, and the first must equal the value written at the end
    // of createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS leaves an existing table untouched, so rerunning this does not wipe data;
        // primitive fields become INTEGER NOT NULL and reference fields become nullable TEXT, and
        // onValidateSchema expects exactly these nineteen columns with mId as the only key column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deck` (`mId` TEXT NOT NULL, `deck_theme` TEXT, `deck_number` INTEGER NOT NULL, `deck_pojo_language` TEXT, `progress_unit_glossary` INTEGER NOT NULL, `progress_unit_flashcards` INTEGER NOT NULL, `progress_unit_exercises` INTEGER NOT NULL, `deck_size` INTEGER NOT NULL, `vocabulary_size` INTEGER NOT NULL, `exercises_size` INTEGER NOT NULL, `generated_flashcards` INTEGER NOT NULL, `progress_glossary` INTEGER NOT NULL, `progress_flashcards` INTEGER NOT NULL, `progress_unit_games` INTEGER NOT NULL, `progress_exercises` INTEGER NOT NULL, `exercises_words` INTEGER NOT NULL, `progress_games` INTEGER NOT NULL, `deck_progress` INTEGER NOT NULL, `deck_done` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app` (`id` TEXT NOT NULL, `app_icon` TEXT, `app_title` TEXT, `app_url` TEXT, `language` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flashcard` (`id` TEXT NOT NULL, `deck_number` INTEGER NOT NULL, `picture` TEXT, `flashcard_pojo_language` TEXT, `word_i_learn` TEXT, `word_i_speak` TEXT, `example_i_learn` INTEGER NOT NULL, `example_i_speak` INTEGER NOT NULL, `word_i_learn_trans` TEXT, `timeStamp` INTEGER NOT NULL, `timeStamp_longer` INTEGER NOT NULL, `flashcard_done` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise` (`id` TEXT NOT NULL, `wordISpeak` TEXT, `wordILearn` TEXT, `languageILearn` TEXT, `exerciseDone` INTEGER NOT NULL, `deck_theme` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game` (`id` TEXT NOT NULL, `word_to_speak` TEXT, `word_to_learn` TEXT, `lives` INTEGER NOT NULL, `game_done` INTEGER NOT NULL, `deck_theme_game` INTEGER NOT NULL, `game_picture` TEXT, PRIMARY KEY(`id`))");
        // The notification table keeps its own name, notificaciones, and every other method here
        // refers to it by that same string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificaciones` (`mId` TEXT NOT NULL, `texto` TEXT, `time_stamp` INTEGER NOT NULL, `language` TEXT, PRIMARY KEY(`mId`))");
        // room_master_table holds the schema identity; the fixed id 42 with INSERT OR REPLACE
        // keeps exactly one row, overwritten rather than duplicated each time tables are created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5f1e2003a164c3dfc0f00690ee69d83')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the six entity tables are dropped; room_master_table stays, and its single row is
        // replaced the next time createAllTables runs.
        _db.execSQL("DROP TABLE IF EXISTS `deck`");
        _db.execSQL("DROP TABLE IF EXISTS `app`");
        _db.execSQL("DROP TABLE IF EXISTS `flashcard`");
        _db.execSQL("DROP TABLE IF EXISTS `exercise`");
        _db.execSQL("DROP TABLE IF EXISTS `game`");
        _db.execSQL("DROP TABLE IF EXISTS `notificaciones`");
        // mCallbacks may be null, in which case no callback runs. The size is read once, so entries added
        // during the loop are not visited.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The tables themselves come from createAllTables; this step only forwards the event to
        // registered callbacks, skipping them when the list is null, as in dropAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is set up before any callback runs,
        // so a callback that queries or observes tables finds both already attached.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers before a migration alters tables; none of the six tables
        // here is declared as FTS, as the empty shadow-table map in createInvalidationTracker also
        // shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation builds the expected TableInfo for each table, reads the actual one from the
        // open database with TableInfo.read and compares them; the first table that differs ends
        // the check with a failure, and later tables are not examined. Each map's capacity equals
        // its column count, here 19. Column arguments are name, type, not-null flag, position in
        // the primary key (1 for the single key column, 0 otherwise) and default value. For
        // example, mId is TEXT NOT NULL and the key, so it reads TEXT, true, 1; deck_theme has no
        // NOT NULL, so it reads TEXT, false, 0.
        final HashMap<String, TableInfo.Column> _columnsDeck = new HashMap<String, TableInfo.Column>(19);
        _columnsDeck.put("mId", new TableInfo.Column("mId", "TEXT", true, 1, null, 1));
        _columnsDeck.put("deck_theme", new TableInfo.Column("deck_theme", "TEXT", false, 0, null, 1));
        _columnsDeck.put("deck_number", new TableInfo.Column("deck_number", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("deck_pojo_language", new TableInfo.Column("deck_pojo_language", "TEXT", false, 0, null, 1));
        _columnsDeck.put("progress_unit_glossary", new TableInfo.Column("progress_unit_glossary", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("progress_unit_flashcards", new TableInfo.Column("progress_unit_flashcards", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("progress_unit_exercises", new TableInfo.Column("progress_unit_exercises", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("deck_size", new TableInfo.Column("deck_size", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("vocabulary_size", new TableInfo.Column("vocabulary_size", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("exercises_size", new TableInfo.Column("exercises_size", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("generated_flashcards", new TableInfo.Column("generated_flashcards", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("progress_glossary", new TableInfo.Column("progress_glossary", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("progress_flashcards", new TableInfo.Column("progress_flashcards", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("progress_unit_games", new TableInfo.Column("progress_unit_games", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("progress_exercises", new TableInfo.Column("progress_exercises", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("exercises_words", new TableInfo.Column("exercises_words", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("progress_games", new TableInfo.Column("progress_games", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("deck_progress", new TableInfo.Column("deck_progress", "INTEGER", true, 0, null, 1));
        _columnsDeck.put("deck_done", new TableInfo.Column("deck_done", "INTEGER", true, 0, null, 1));
        // Empty sets match the CREATE statement, which declares no foreign keys and no indices for
        // this table; the other five tables follow the same pattern.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeck = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeck = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeck = new TableInfo("deck", _columnsDeck, _foreignKeysDeck, _indicesDeck);
        final TableInfo _existingDeck = TableInfo.read(_db, "deck");
        // Any missing or extra column, or a changed type, nullability or key position, makes the
        // two descriptions unequal.
        if (! _infoDeck.equals(_existingDeck)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions; RoomOpenHelper treats a false result as an error, so the database does
          // not open with a drifted schema.
          return new RoomOpenHelper.ValidationResult(false, "deck(es.elvelio.enescards.databases.decks.Deck).\n"
                  + " Expected:\n" + _infoDeck + "\n"
                  + " Found:\n" + _existingDeck);
        }
        // The app table has five columns, all TEXT; only id is NOT NULL and it is the key.
        final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(5);
        _columnsApp.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsApp.put("app_icon", new TableInfo.Column("app_icon", "TEXT", false, 0, null, 1));
        _columnsApp.put("app_title", new TableInfo.Column("app_title", "TEXT", false, 0, null, 1));
        _columnsApp.put("app_url", new TableInfo.Column("app_url", "TEXT", false, 0, null, 1));
        _columnsApp.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApp = new TableInfo("app", _columnsApp, _foreignKeysApp, _indicesApp);
        final TableInfo _existingApp = TableInfo.read(_db, "app");
        if (! _infoApp.equals(_existingApp)) {
          return new RoomOpenHelper.ValidationResult(false, "app(es.elvelio.enescards.databases.ourApps.App).\n"
                  + " Expected:\n" + _infoApp + "\n"
                  + " Found:\n" + _existingApp);
        }
        // Twelve flashcard columns; example_i_learn and example_i_speak are INTEGER NOT NULL here
        // exactly as in the CREATE statement, and changing their type in one place only would fail
        // validation.
        final HashMap<String, TableInfo.Column> _columnsFlashcard = new HashMap<String, TableInfo.Column>(12);
        _columnsFlashcard.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFlashcard.put("deck_number", new TableInfo.Column("deck_number", "INTEGER", true, 0, null, 1));
        _columnsFlashcard.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, 1));
        _columnsFlashcard.put("flashcard_pojo_language", new TableInfo.Column("flashcard_pojo_language", "TEXT", false, 0, null, 1));
        _columnsFlashcard.put("word_i_learn", new TableInfo.Column("word_i_learn", "TEXT", false, 0, null, 1));
        _columnsFlashcard.put("word_i_speak", new TableInfo.Column("word_i_speak", "TEXT", false, 0, null, 1));
        _columnsFlashcard.put("example_i_learn", new TableInfo.Column("example_i_learn", "INTEGER", true, 0, null, 1));
        _columnsFlashcard.put("example_i_speak", new TableInfo.Column("example_i_speak", "INTEGER", true, 0, null, 1));
        _columnsFlashcard.put("word_i_learn_trans", new TableInfo.Column("word_i_learn_trans", "TEXT", false, 0, null, 1));
        _columnsFlashcard.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsFlashcard.put("timeStamp_longer", new TableInfo.Column("timeStamp_longer", "INTEGER", true, 0, null, 1));
        _columnsFlashcard.put("flashcard_done", new TableInfo.Column("flashcard_done", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashcard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashcard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlashcard = new TableInfo("flashcard", _columnsFlashcard, _foreignKeysFlashcard, _indicesFlashcard);
        final TableInfo _existingFlashcard = TableInfo.read(_db, "flashcard");
        if (! _infoFlashcard.equals(_existingFlashcard)) {
          return new RoomOpenHelper.ValidationResult(false, "flashcard(es.elvelio.enescards.databases.flashcards.Flashcard).\n"
                  + " Expected:\n" + _infoFlashcard + "\n"
                  + " Found:\n" + _existingFlashcard);
        }
        // Six exercise columns; deck_theme is INTEGER NOT NULL in this table while the deck
        // table's column of the same name is nullable TEXT, and each table is validated only
        // against its own statement.
        final HashMap<String, TableInfo.Column> _columnsExercise = new HashMap<String, TableInfo.Column>(6);
        _columnsExercise.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsExercise.put("wordISpeak", new TableInfo.Column("wordISpeak", "TEXT", false, 0, null, 1));
        _columnsExercise.put("wordILearn", new TableInfo.Column("wordILearn", "TEXT", false, 0, null, 1));
        _columnsExercise.put("languageILearn", new TableInfo.Column("languageILearn", "TEXT", false, 0, null, 1));
        _columnsExercise.put("exerciseDone", new TableInfo.Column("exerciseDone", "INTEGER", true, 0, null, 1));
        _columnsExercise.put("deck_theme", new TableInfo.Column("deck_theme", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercise = new TableInfo("exercise", _columnsExercise, _foreignKeysExercise, _indicesExercise);
        final TableInfo _existingExercise = TableInfo.read(_db, "exercise");
        if (! _infoExercise.equals(_existingExercise)) {
          return new RoomOpenHelper.ValidationResult(false, "exercise(es.elvelio.enescards.databases.exercises.Exercise).\n"
                  + " Expected:\n" + _infoExercise + "\n"
                  + " Found:\n" + _existingExercise);
        }
        // Seven game columns; lives, game_done and deck_theme_game are the NOT NULL integers, and
        // the two word columns and game_picture may be null.
        final HashMap<String, TableInfo.Column> _columnsGame = new HashMap<String, TableInfo.Column>(7);
        _columnsGame.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsGame.put("word_to_speak", new TableInfo.Column("word_to_speak", "TEXT", false, 0, null, 1));
        _columnsGame.put("word_to_learn", new TableInfo.Column("word_to_learn", "TEXT", false, 0, null, 1));
        _columnsGame.put("lives", new TableInfo.Column("lives", "INTEGER", true, 0, null, 1));
        _columnsGame.put("game_done", new TableInfo.Column("game_done", "INTEGER", true, 0, null, 1));
        _columnsGame.put("deck_theme_game", new TableInfo.Column("deck_theme_game", "INTEGER", true, 0, null, 1));
        _columnsGame.put("game_picture", new TableInfo.Column("game_picture", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGame = new TableInfo("game", _columnsGame, _foreignKeysGame, _indicesGame);
        final TableInfo _existingGame = TableInfo.read(_db, "game");
        if (! _infoGame.equals(_existingGame)) {
          return new RoomOpenHelper.ValidationResult(false, "game(es.elvelio.enescards.databases.games.Game).\n"
                  + " Expected:\n" + _infoGame + "\n"
                  + " Found:\n" + _existingGame);
        }
        // Four notification columns keyed by mId; time_stamp is the only NOT NULL column besides
        // the key.
        final HashMap<String, TableInfo.Column> _columnsNotificaciones = new HashMap<String, TableInfo.Column>(4);
        _columnsNotificaciones.put("mId", new TableInfo.Column("mId", "TEXT", true, 1, null, 1));
        _columnsNotificaciones.put("texto", new TableInfo.Column("texto", "TEXT", false, 0, null, 1));
        _columnsNotificaciones.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, 1));
        _columnsNotificaciones.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificaciones = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificaciones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificaciones = new TableInfo("notificaciones", _columnsNotificaciones, _foreignKeysNotificaciones, _indicesNotificaciones);
        final TableInfo _existingNotificaciones = TableInfo.read(_db, "notificaciones");
        if (! _infoNotificaciones.equals(_existingNotificaciones)) {
          return new RoomOpenHelper.ValidationResult(false, "notificaciones(es.elvelio.enescards.databases.pushNotifications.Notification).\n"
                  + " Expected:\n" + _infoNotificaciones + "\n"
                  + " Found:\n" + _existingNotificaciones);
        }
        // Reached only when all six tables matched; a null message accompanies the success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after a migration, since onPreMigrate removes nothing that would need to be
      // put back for these tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "f5f1e2003a164c3dfc0f00690ee69d83", "d6dc3fe33967d98e29380aec9f1e0817");
    // The SQLite configuration carries the context, the database name and the RoomOpenHelper built
    // above, so every create, upgrade and open event goes through that delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration decides which SupportSQLiteOpenHelper is used; this
    // method only hands it the assembled settings.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views; the six
    // names after them are the tables whose writes notify observers, so a new table must be added
    // here as well as in createAllTables.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap,_viewTables, "deck","app","flashcard","exercise","game","notificaciones");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing, so Room
    // can check that these converters were supplied when the database was built.
    HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    _typeConverters.put(FlashcardDao.class,FlashcardDaoImpl.getRequiredConverters());
    _typeConverters.put(DeckDao.class,DeckDaoImpl.getRequiredConverters());
    _typeConverters.put(AppDao.class,AppDaoImpl.getRequiredConverters());
    _typeConverters.put(GameDao.class,GameDaoImpl.getRequiredConverters());
    _typeConverters.put(ExerciseDao.class,ExerciseDaoImpl.getRequiredConverters());
    _typeConverters.put(NotificationDao.class,NotificationDaoImpl.getRequiredConverters());
    return _typeConverters;
  }

  @Override
  public void clearAllTables() {
    // Getting the writable database opens it if it is not open yet, which can run the create and
    // open steps in the delegate above.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // DELETE without a WHERE clause empties each table but keeps the table, its schema and
    // room_master_table; with no foreign keys declared, the order of the list does not matter.
    for (String _table : new String[]{"deck", "app", "flashcard", "exercise", "game", "notificaciones"}) {
      _db.execSQL("DELETE FROM `" + _table + "`");
    }
  }

  @Override
  public FlashcardDao flashcardDao() {
    if (_flashcardDao != null) {
      return _flashcardDao;
    } else {
      synchronized(this) {
        if(_flashcardDao == null) {
          _flashcardDao = new FlashcardDaoImpl(this);
        }
        return _flashcardDao;
      }
    }
  }

  @Override
  public DeckDao deckDao() {
    if (_deckDao != null) {
      return _deckDao;
    } else {
      synchronized(this) {
        if(_deckDao == null) {
          _deckDao = new DeckDaoImpl(this);
        }
        return _deckDao;
      }
    }
  }

  @Override
  public AppDao appDao() {
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDaoImpl(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  public GameDao gameDao() {
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDaoImpl(this);
        }
        return _gameDao;
      }
    }
  }

  @Override
  public ExerciseDao exerciseDao() {
    if (_exerciseDao != null) {
      return _exerciseDao;
    } else {
      synchronized(this) {
        if(_exerciseDao == null) {
          _exerciseDao = new ExerciseDaoImpl(this);
        }
        return _exerciseDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }
}
