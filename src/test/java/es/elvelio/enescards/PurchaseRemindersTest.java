/*
 * Robolectric tests of the app's paid and background paths. They cover how store answers lock or
 * unlock decks, the daily reminder MotivatorService posts and its hold-back while the deck list is
 * resumed, boot rescheduling, the update snackbar, and how the deck and app data are rebuilt or
 * migrated. The store and update classes are this program's stubs, so a purchase or an update
 * exists only after a test sets one. Static stub state and singletons are shared, so setup order
 * matters: purchases are set before the activity starts, and notifications are refreshed before
 * the service runs.
 */
package es.elvelio.enescards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.app.App;
import es.elvelio.enescards.databases.app.AppRepository;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.databases.notifications.NotificationRepository;
import es.elvelio.enescards.decks.DecksActivity;
import es.elvelio.enescards.notifications.MotivatorService;
import es.elvelio.enescards.notifications.MotivatorsReceiver;
import es.elvelio.enescards.notifications.NotificationsReceiver;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseRemindersTest extends AppTestBase {

    private DecksActivity startDecks() {
        return start(DecksActivity.class, new Intent(context, DecksActivity.class));
    }

    /**
     * Reads which drawable resource the row's background came from; row 2 is Lección 3, the first
     * deck that is locked while unpaid.
     */
    private static int background(RecyclerView list, int row) {
        return shadowOf(((LinearLayout) list.getChildAt(row)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void lockedDeckAsksForThePurchaseAndTheStoreAnswersUnpaid() {
        // The purchase flow ends in the stub's BILLING_UNAVAILABLE, so the test can only wait for
        // the processing toast and then see that nothing was unlocked.
        DecksActivity activity = startDecks();
        RecyclerView list = activity.findViewById(R.id.recycler_lessons);
        tap(list, "Lección 3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Para ver el resto de mazos tienes que comprar la app"));
        tap(dialog.getWindow().getDecorView(), "Comprar");
        waitFor(() -> "Procesando la compra…".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(AppPreferences.isPurchaseAcknowledged(context));
        assertEquals(R.drawable.background_lesson_blocked, background(list, 2));
    }

    @Test
    public void anOwnedAcknowledgedPurchaseUnlocksEveryDeck() {
        // Set to 7 so that reading 0 later shows the acknowledged purchase reset the counter.
        AppPreferences.setPremiumCounter(context, 7);
        // Must precede the start, because the stub's acknowledgePurchase answers OK only for a
        // token among the purchases owned at that moment.
        storeReportsThePurchase();
        DecksActivity activity = startDecks();
        waitFor(() -> AppPreferences.isPurchaseAcknowledged(context));
        // Lets queued main-looper work, such as the list redraw, run before the rows are read.
        idle();
        assertEquals(0, AppPreferences.getPremiumCounter(context));
        RecyclerView list = activity.findViewById(R.id.recycler_lessons);
        assertEquals(R.drawable.background_lesson_level_one, background(list, 2));
        tap(list, "Lección 3");
        assertEquals("es.elvelio.enescards.deck.LessonPagerActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * onHandleIntent is not public, so reflection runs it directly on the test thread; idle() then
     * drains what it queued on the main looper.
     */
    private void runReminder() throws Exception {
        NotificationRepository.getInstance(context).refresh(); // as BaseActivity does at start
        MotivatorService service = Robolectric.buildService(MotivatorService.class).create().get();
        Method handle = MotivatorService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, new Intent(context, MotivatorService.class));
        idle();
    }

    @Test
    public void dailyReminderIsScheduledPostedAndHeldBackWhileTheDeckListShows() throws Exception {
        // Setup with a resumed deck list schedules the MotivatorService alarm and leaves the
        // stored choice at 2.
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        org.robolectric.android.controller.ActivityController<DecksActivity> decks =
                Robolectric.buildActivity(DecksActivity.class, new Intent(context, DecksActivity.class)).setup();
        idle();
        assertEquals(2, AppPreferences.getAlarmOn(context));
        assertEquals(MotivatorService.class.getName(),
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("es.elvelio.enescards.PRIVATE"); // its own signature permission
        // Robolectric does not read the manifest's android:priority="-1"; the device orders by it.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof NotificationsReceiver) w.intentFilter.setPriority(-1);
        }
        // While the list is resumed the reminder posts nothing.
        runReminder();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // Once the list is paused and stopped, the same run posts exactly one notification.
        decks.pause().stop();
        runReminder();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(1, NotificationRepository.getInstance(context).getDueNotifications().size()); // each message picked waits
        assertEquals("Recordatorio diario", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The message varies between runs, so it is checked against the three possible texts
        // rather than one.
        String text = posted.get(0).extras.getString(Notification.EXTRA_TEXT);
        assertTrue(text, List.of("¡Repasa tus tarjetas hoy!", "Cinco minutos de inglés al día marcan la diferencia.",
                "¿Juegas una partida al ahorcado?").contains(text));
        assertEquals(DecksActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootReappliesTheStoredReminderChoice() {
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // Trace: choice 1 schedules no alarm on boot. Choice 0 also schedules none and is stored
        // back as 1. Choice 2 schedules one.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        AppPreferences.setAlarmOn(context, 1);
        new MotivatorsReceiver().onReceive(context, boot);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        AppPreferences.setAlarmOn(context, 0);
        new MotivatorsReceiver().onReceive(context, boot);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(1, AppPreferences.getAlarmOn(context));
        AppPreferences.setAlarmOn(context, 2);
        // The last case goes through sendBroadcast, limited to this package, so the receiver is
        // reached by delivery and not by a direct call.
        context.sendBroadcast(boot.setPackage(context.getPackageName()));
        idle();
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void anUpdateShowsASnackbarThatOpensTheStore() {
        // Availability 2 makes the deck list show the snackbar, whose action opens the store's
        // market URI for this package.
        c.a.a.d.a.a.b_2.setUpdateAvailabilityForTest(2);
        DecksActivity activity = startDecks();
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).contains("Hay una actualización disponible"));
        tap(root, "Ver en Play Store");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=es.elvelio.enescards", store.getDataString());
    }

    private List<Deck> decks() {
        return DeckManager.getInstance(context).getAllDecks();
    }

    @Test
    public void newDecksInTheFileAreAddedKeepingProgressAndAnnounced() {
        // Simulates an older install: glossary progress 7000 on the first deck, only 30 of the 33
        // decks kept, and deck version "0". One refresh must restore 33 decks, keep the 7000,
        // store version "1" and post one notice on the new-decks channel.
        DeckManager manager = DeckManager.getInstance(context);
        manager.refreshDecks();
        List<Deck> all = decks();
        all.get(0).setGlossaryProgress(7000);
        manager.clearDecks();
        for (Deck d : all.subList(0, 30)) manager.saveDeck(d);
        AppPreferences.setDecksVersion(context, "0");

        manager.refreshDecks();
        assertEquals(33, decks().size());
        assertEquals(7000, decks().get(0).getGlossaryProgress());
        assertEquals("1", AppPreferences.getDecksVersion(context));
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("es.elvelio.enescards.databases.newdecks", posted.get(0).getChannelId());
        assertEquals(2131231249, posted.get(0).getSmallIcon().getResId());
        assertEquals("¡Hay mazos nuevos esperándote!", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void dataIsRebuiltWhenTheFileVersionOrTheDeviceLanguageChanges() {
        Locale saved = Locale.getDefault();
        try {
            // The JVM default locale is changed here and put back in finally, so later tests see
            // the original one.
            Locale.setDefault(new Locale("es"));
            AppRepository apps = AppRepository.getInstance(context);
            apps.updateApps();
            String firstId = apps.getApps().get(0).getId();
            // With version "1" stored, updateApps keeps the rows and the first id stays the same;
            // with "0" it rebuilds them and the id changes.
            AppPreferences.setAppsVersion(context, "1");
            apps.updateApps();
            assertEquals(firstId, apps.getApps().get(0).getId());
            AppPreferences.setAppsVersion(context, "0");
            apps.updateApps();
            assertNotEquals(firstId, apps.getApps().get(0).getId());

            DeckManager manager = DeckManager.getInstance(context);
            manager.refreshDecks();
            Deck first = decks().get(0);
            first.setGlossaryProgress(4000);
            manager.saveDeck(first);
            manager.refreshDecks();
            // The version stays "1", so only the switch from es to en differs before the last
            // refresh, which must still keep the 4000.
            AppPreferences.setDecksVersion(context, "1");
            Locale.setDefault(new Locale("en"));
            manager.refreshDecks();
            assertEquals("Saludos", decks().get(0).getTheme());
            assertEquals(4000, decks().get(0).getGlossaryProgress());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void aVersionFourDatabaseMigratesWithItsRows() {
        // A hand-built version-4 "flashcards" file with one deck and one flashcard, closed before
        // AppDatabase opens and migrates it.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("flashcards"), null);
        db.execSQL("CREATE TABLE `Deck` (`mId` TEXT NOT NULL, `deck_theme` TEXT, `deck_number` INTEGER NOT NULL, "
                + "`progress_unit_glossary` INTEGER NOT NULL, `progress_unit_flashcards` INTEGER NOT NULL, "
                + "`progress_unit_exercises` INTEGER NOT NULL, `deck_size` INTEGER NOT NULL, `vocabulary_size` INTEGER NOT NULL, "
                + "`exercises_size` INTEGER NOT NULL, `generated_flashcards` INTEGER NOT NULL, `progress_glossary` INTEGER NOT NULL, "
                + "`progress_flashcards` INTEGER NOT NULL, `progress_exercises` INTEGER NOT NULL, "
                + "`exercises_words` INTEGER NOT NULL, `deck_done` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
        db.execSQL("CREATE TABLE `Flashcard` (`id` TEXT NOT NULL, `deck_number` INTEGER NOT NULL, `picture` TEXT, `word_i_learn` TEXT, "
                + "`word_i_speak` TEXT, `example_i_learn` INTEGER NOT NULL, `example_i_speak` INTEGER NOT NULL, `word_i_learn_trans` TEXT, "
                + "`timeStamp` INTEGER NOT NULL, `timeStamp_longer` INTEGER NOT NULL, `flashcard_done` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE `exercise` (`id` TEXT NOT NULL, `wordISpeak` TEXT, `wordILearn` TEXT, `languageILearn` TEXT, "
                + "`exerciseDone` INTEGER NOT NULL, `deck_theme` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Values follow the column order; progress_glossary is the eleventh, 6000, which
        // getGlossaryProgress must return after migration, while the games progress the old table
        // lacks reads 0.
        db.execSQL("INSERT INTO `Deck` VALUES ('old', 'Saludos', 1, 0, 3333, 0, 3, 3, 0, 0, 6000, 0, 0, 0, 0)");
        db.execSQL("INSERT INTO `Flashcard` VALUES ('card', 1, 'no_picture', 'hello', 'hola', 0, 0, '', 0, 0, 1)");
        // setVersion writes SQLite's user_version, which is the version the database open starts
        // migrating from.
        db.setVersion(4);
        db.close();

        AppDatabase database = AppDatabase.getInstance(context);
        List<Deck> kept = database.deckDao().getAll();
        assertEquals(1, kept.size());
        assertEquals("old", kept.get(0).getId());
        assertEquals(6000, kept.get(0).getGlossaryProgress());
        assertEquals(0, kept.get(0).getGamesProgress());
        assertEquals("hello", database.flashcardDao().getByDeckNumber(1).get(0).getWordILearn());
        // Version 4 has no app table, so a working insert shows the migration created it.
        database.appDao().insert(new App());
        assertEquals(1, database.appDao().getApps().size());
    }
}
