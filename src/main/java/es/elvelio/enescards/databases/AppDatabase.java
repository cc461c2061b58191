package es.elvelio.enescards.databases;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import es.elvelio.enescards.databases.app.AppDao;
import es.elvelio.enescards.databases.cards.FlashcardDao;
import es.elvelio.enescards.databases.deck.DeckDao;
import es.elvelio.enescards.databases.exercise.ExerciseDao;
import es.elvelio.enescards.databases.game.GameDao;
import es.elvelio.enescards.databases.notifications.NotificationDao;

/**
 * Singleton to create a database instance.
 */

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Holds one database per process until clearInstance. clearInstance only drops the reference,
     * and the next getInstance builds a new one.
     */
    private static AppDatabase instance;

    /**
     * Even an empty migration gives Room a path from version 4 to 5, so an upgrade keeps the
     * existing data.
     */
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // No schema changes in this migration
        }
    };

    /**
     * Each NOT NULL column needs DEFAULT 0 because SQLite will not add a NOT NULL column without a
     * non-null default. Existing Deck rows get 0.
     */
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Create
            database.execSQL("CREATE TABLE 'Game' ('id' TEXT  NOT NULL, 'word_to_learn' TEXT,"
            +       "'lives' INTEGER NOT NULL,"
            +       "'game_done' INTEGER NOT NULL,"
            +       "'deck_theme_game' INTEGER NOT NULL,"
            +       "'game_picture' TEXT,"
            +       "'word_to_speak' TEXT, PRIMARY KEY('id'))");

            //Add the following columns to Deck
            database.execSQL("ALTER TABLE 'Deck' ADD COLUMN 'progress_unit_games' INTEGER DEFAULT 0 not null");
            database.execSQL("ALTER TABLE 'Deck' ADD COLUMN 'progress_games' INTEGER DEFAULT 0 not null");
        }
    };

    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Create
            database.execSQL("CREATE TABLE 'notificaciones' ('mId' TEXT  NOT NULL, 'texto' TEXT,'time_stamp' " +
                    "INTEGER NOT NULL, PRIMARY KEY('mId'))");
        }
    };

    /**
     * This migration alters notificaciones, which MIGRATION_6_7 creates. Room applies migrations
     * in version order, so a version-6 database runs 6→7 first.
     */
    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Create the Apps table
            database.execSQL("CREATE TABLE 'App' ('id' TEXT  NOT NULL, 'app_icon' TEXT," +
                    "'app_title' TEXT," +
                    "'language' TEXT," +
                    "'app_url' TEXT, PRIMARY KEY('id'))");

            // Add the following columns to Deck
            database.execSQL("ALTER TABLE 'Deck' ADD COLUMN " +
                    "'deck_progress' INTEGER DEFAULT 0 not null");
            database.execSQL("ALTER TABLE 'Deck' ADD COLUMN " +
                    "'deck_pojo_language' TEXT");

            // Add the following columns to Flashcard
            database.execSQL("ALTER TABLE 'Flashcard' ADD COLUMN " +
                    "'flashcard_pojo_language' TEXT");

            // Add the following columns to Notifications
            database.execSQL("ALTER TABLE 'notificaciones' ADD COLUMN " +
                    "'language' TEXT");
        }
    };

    /**
     * This migration is empty but still needed for a version-8 database to reach 9.
     */
    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // No schema changes in this migration
        }
    };

    /**
     * Builds the database with all its migrations.
     */
    private static AppDatabase buildDatabase(Context context) {
        // Uses the application context, so the singleton never holds an Activity. A database at
        // version 4 runs all five migrations in order to reach 9.
        return Room
                .databaseBuilder(context.getApplicationContext(),
                        AppDatabase.class, "flashcards")
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Sets the {@link #instance} field to null.
     */
    public static void clearInstance() {
        AppDatabase.instance = null;
    }

    /**
     * Gets the {@link #instance} field, building the database first if needed.
     */
    public static synchronized AppDatabase getInstance(final Context context) {
        // Built lazily on the first call, by one thread at a time. Later calls ignore the context
        // they pass in.
        if (AppDatabase.instance == null) {
            AppDatabase.instance = buildDatabase(context);
        }

        return AppDatabase.instance;
    }

    public abstract FlashcardDao flashcardDao();

    public abstract DeckDao deckDao();

    public abstract ExerciseDao exerciseDao();

    public abstract AppDao appDao();

    public abstract NotificationDao notificationDao();

    public abstract GameDao gameDao();
}
