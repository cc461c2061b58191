/*
 * Stores the app's settings and progress statistics in the default SharedPreferences of the given
 * Context, through static getters and setters keyed by fixed strings. Each write opens an editor,
 * puts one value and calls apply, which updates the in-memory store at once and saves to disk in
 * the background, so a getter called right after sees the new value. Counters are kept by reading
 * the current value, which is 0 when absent, and writing it back increased. A getter and its
 * setter must use the same key string and the same type, because reading a stored value as another
 * type throws a ClassCastException.
 */
package es.elvelio.enescards;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Centralizes all the persistence logic operations
 */

public class AppPreferences {

    public static void setTotalLessonsDone(Context context, int totalLessonsDone) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("totalLessonsDone", totalLessonsDone)
                .apply();
    }

    /**
     * Adds execToAdd to the stored total rather than replacing it: with 10 stored and 5 passed, 15
     * is saved. A negative argument lowers the total.
     */
    public static void addExecutions(Context context, int execToAdd) {
        int addExec = getAddExec(context) + execToAdd;
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("addExec", addExec)
                .apply();
    }

    public static void setAllCards(Context context, int totalCards) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("allCards", totalCards)
                .apply();
    }

    /**
     * Reads games_done and stores it plus one, so the first call on an empty store saves 1.
     */
    public static void incrementGamesDone(Context context) {
        int gamesDone = getGamesDone(context) + 1;
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("games_done", gamesDone)
                .apply();
    }

    /**
     * Same read-then-write pattern on addMistake, growing it by exactly one per call.
     */
    public static void incrementMistakes(Context context) {
        int addMistake = getAddMistake(context) + 1;
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("addMistake", addMistake)
                .apply();
    }

    public static void setTotalTime(Context context, long totalTimeCounter) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong("totalTime", totalTimeCounter)
                .apply();
    }

    /**
     * Increments add_game, a key separate from games_done, so the two counters can differ.
     */
    public static void incrementAddGames(Context context) {
        int addGame = getAddGame(context) + 1;
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("add_game", addGame)
                .apply();
    }

    /**
     * Returns false until markReviewAsked has stored true under pref_ask_review.
     */
    public static boolean isAskReview(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_ask_review", false);
    }

    /**
     * Removes the seven statistics keys in a single editor, so they clear together. Afterwards
     * each matching getter returns its default of 0. The allCards, version, accent, alarm,
     * premium, purchase and review keys are kept.
     */
    public static void clearStats(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove("totalTime")
                .remove("startTime")
                .remove("addMistake")
                .remove("addExec")
                .remove("totalLessonsDone")
                .remove("games_done")
                .remove("add_game")
                .apply();
    }

    public static String getAppsVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("apps_version", "");
    }

    public static String getDecksVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("decks_version", "");
    }

    /**
     * Returns "uk" when no accent has been stored.
     */
    public static String getEnglishAccent(Context context) {
        //Default to British accent
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("english_accent", "uk");
    }

    /**
     * Reads any string key by name and returns an empty string when the key is absent. The
     * prefName must have been written as a String, for example through setStringPreference.
     */
    public static String getStringPreference(Context context, String prefName) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(prefName, "");
    }

    public static String getNotificationsVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("notifications_version", "");
    }

    /**
     * Returns 0 until setPremiumCounter has stored a value.
     */
    public static int getPremiumCounter(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("premium_counter", 0);
    }

    /**
     * Returns 0 when no start time is stored, including right after clearStats.
     */
    public static long getStartTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("startTime", 0);
    }

    public static int getAddExec(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("addExec", 0);
    }

    public static int getAllCards(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("allCards", 0);
    }

    public static int getGamesDone(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("games_done", 0);
    }

    public static int getAddMistake(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("addMistake", 0);
    }

    public static long getTotalTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("totalTime", 0);
    }

    public static int getAddGame(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("add_game", 0);
    }

    /**
     * The alarm state is kept as an int rather than a boolean, so callers must use the same int
     * values that setAlarmOn writes.
     */
    public static int getAlarmOn(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt("is_alarm_on", 0);
    }

    /**
     * Unlike the other accessors, this method checks for a null Context first.
     */
    public static boolean isPurchaseAcknowledged(Context context) {
        // With no Context the preferences cannot be reached, so the null case is reported to
        // Crashlytics as a non-fatal exception and the method answers false.
        if(context == null) {
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception("Context is NULL!"));
            return false;
        }

        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("purchase_acknowledged", false);
    }

    /**
     * Writes the int that getAlarmOn returns, under the shared key is_alarm_on.
     */
    public static void setAlarmOn(Context context, int on) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt("is_alarm_on", on)
                .apply();
    }

    public static void setAppsVersion(Context context, String version) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString("apps_version", version)
                .apply();
    }

    public static void setDecksVersion(Context context, String version) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString("decks_version", version)
                .apply();
    }

    public static void setEnglishAccent(Context context, String accent) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString("english_accent", accent)
                .apply();
    }

    /**
     * Writes a String under any caller-chosen key. Reusing a key that another setter stores as a
     * different type would make that setter's getter throw.
     */
    public static void setStringPreference(Context context, String preference, String value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(preference, value)
                .apply();
    }

    public static void setNotificationsVersion(Context context, String version) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString("notifications_version", version)
                .apply();
    }

    public static void setPremiumCounter(Context context, int counter) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt("premium_counter", counter)
                .apply();
    }

    /**
     * Stores the flag read by isPurchaseAcknowledged, which reports false until true has been
     * stored here.
     */
    public static void setPurchaseAcknowledged(Context context, boolean acknowledged) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("purchase_acknowledged", acknowledged)
                .apply();
    }

    /**
     * Only ever stores true; no method in this class sets pref_ask_review back to false, and
     * clearStats keeps it.
     */
    public static void markReviewAsked(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("pref_ask_review", true)
                .apply();
    }

    /**
     * Stores the value that getStartTime returns; clearStats removes it together with the other
     * statistics.
     */
    public static void setStartTime(Context context, long startTimeCounter) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong("startTime", startTimeCounter)
                .apply();
    }
}
