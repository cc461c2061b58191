/*
 * Base for Robolectric tests of the app. Before each test it takes the application context, clears
 * the database and repository singletons by reflection, sets BillingClient's owned purchases to an
 * empty list and makes the media shadow play every clip. After each test it sleeps briefly and
 * clears the singletons again. Subclasses start activities with start, advance the main looper
 * with idle, runFrames or waitFor, and find and tap views by their visible text.
 */
package es.elvelio.enescards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import es.elvelio.enescards.decks.DecksActivity;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Shared set-up: every test starts with a new database, no purchase and the app's singletons cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp", shadows = ShadowMediaPlayerFromResources.class)
public abstract class AppTestBase {
    protected Context context;

    @Before
    public void resetApp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        clearSingletons();
        BillingClient.setOwnedPurchasesForTest(Collections.emptyList());
        c.a.a.d.a.a.b_2.setUpdateAvailabilityForTest(1);
        ShadowMediaPlayerFromResources.playEveryClip();
    }

    @After
    public void settle() throws Exception {
        // The app starts database work on its own threads; let it end before the next test.
        Thread.sleep(200);
        clearSingletons();
    }

    private static void clearSingletons() throws Exception {
        AppDatabase.clearInstance();
        // Each name is relative to the app package and must declare a static field called
        // instance. A missing class or field makes forName or getDeclaredField throw and fails
        // set-up, and passing null as the target works only because the field is static.
        for (String name : new String[]{"databases.deck.DeckManager", "databases.cards.FlashcardRepository",
                "databases.exercise.ExerciseRepository", "databases.game.GameRepository",
                "databases.app.AppRepository", "databases.notifications.NotificationRepository"}) {
            Field f = Class.forName("es.elvelio.enescards." + name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Lets the share choosers resolve, as they do on a device with apps that take text. */
    protected void registerChooser() {
        ComponentName chooser = new ComponentName("android", "ChooserActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(chooser, filter);
    }

    /** From now on the store stand-in reports an acknowledged purchase of the app, as after buying it. */
    protected static void storeReportsThePurchase() {
        BillingClient.setOwnedPurchasesForTest(List.of(new Purchase("{}", "signature", "token", true)));
    }

    /** Buys the app as a user does: the store reports the purchase and the deck list's billing query grants it. */
    protected void buyTheApp() {
        storeReportsThePurchase();
        // Starting the deck list runs the billing query, so storeReportsThePurchase must come
        // first or the query sees the empty list set before the test.
        start(DecksActivity.class, new Intent(context, DecksActivity.class));
        // The grant arrives from another thread, so the test polls the preference rather than
        // checking it once.
        waitFor(() -> AppPreferences.isPurchaseAcknowledged(context));
    }

    /** The deck with this number, after the deck table is filled as the app does at start. */
    protected Deck deck(int number) {
        // refreshDecks runs first so the list is filled. The number is one-based, so deck(1) reads
        // index 0, and a number outside the list throws IndexOutOfBoundsException.
        DeckManager.getInstance(context).refreshDecks();
        return DeckManager.getInstance(context).getAllDecks().get(number - 1);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible, and idle then runs
        // whatever those steps posted to the main looper.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Lets animations that advance on drawing (the drawer's slide) run, a frame at a time. */
    protected static void runFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is at least 1 by 1 because createBitmap rejects a zero size, which a decor
        // view that has not been laid out would report.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms advance the clock by 960 ms, drawing one frame after each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: billing and loaders answer from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Allows up to 250 rounds, each a 20 ms sleep plus 20 ms of looper time, about 5 seconds
        // of real time, before failing. The condition is checked before each round, so one that
        // already holds returns at once.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 250) throw new AssertionError("condition not met in time");
            // The real sleep gives other threads time to finish, and the looper step then runs
            // what they posted.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** Waits until the worker pools that the app started have ended their threads. */
    protected static void poolThreadsEnd() {
        // Matches threads named with the pool- prefix, the name Executors' default thread factory
        // gives them.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("pool-")));
    }

    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        Screens.collectTexts(root, out);
        return out;
    }

    /** The view that shows the text, or its nearest clickable parent. */
    protected static View tapTarget(View root, String text) {
        View v = Screens.findText(root, text);
        if (v == null) throw new AssertionError("no view shows '" + text + "' in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    protected static void tap(View root, String text) {
        tapTarget(root, text).performClick();
        idle();
    }
}
