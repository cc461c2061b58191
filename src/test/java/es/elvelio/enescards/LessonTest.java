/*
 * Robolectric tests of the lesson pager that work the current page through its visible Spanish
 * texts. Each test refreshes decks through the shared DeckManager and opens LessonPagerActivity on
 * one deck's id. It then finds the fragment the pager shows and acts on its views. Expected
 * progress values are saved through DeckManager and read back with deck(n), so the database, not
 * the page, decides what the assertions compare.
 */
package es.elvelio.enescards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import androidx.viewpager.widget.ViewPager;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.deck.LessonPagerActivity;
import es.elvelio.enescards.deck.exercises.ExercisesActivity;
import es.elvelio.enescards.deck.flashcards.FlashcardActivity;
import es.elvelio.enescards.deck.game.GameActivity;
import es.elvelio.enescards.deck.glossary.GlossaryActivity;
import es.elvelio.enescards.decks.DecksActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LessonTest extends AppTestBase {

    /**
     * Decks are refreshed before deck(number) is asked for the id that the intent carries.
     */
    private LessonPagerActivity openPager(int number) {
        DeckManager.getInstance(context).refreshDecks();
        return start(LessonPagerActivity.class, LessonPagerActivity.createIntent(context, deck(number).getId()));
    }

    /**
     * Looks the fragment up by the "android:switcher:<pager id>:<position>" tag, the format
     * FragmentPagerAdapter gives its fragments; with deck 2 open the position is 1.
     */
    private static androidx.fragment.app.Fragment current(LessonPagerActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
    }

    private static View page(LessonPagerActivity activity) {
        return current(activity).getView();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the activity
     * its own tap started; a tap that starts nothing ends in a NullPointerException.
     */
    private String startedBy(Activity activity, View page, String button) {
        tap(page, button);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pagerOpensOnTheDeckAndItsButtonsStartEachActivity() {
        // Unpaid, the pager holds two pages; the opened position is the deck number minus one,
        // here 2 → 1, and in the paid test 10 → 9.
        LessonPagerActivity activity = openPager(2);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View page = page(activity);
        assertTrue(texts(page).toString(), texts(page).containsAll(List.of("Lección 2", "Familia",
                "Pendientes: 3 ejercicios y 3 tarjetas", "Borrar el progreso de la lección 2")));
        assertEquals(GlossaryActivity.class.getName(), startedBy(activity, page, "Glosario"));
        assertEquals(FlashcardActivity.class.getName(), startedBy(activity, page, "Tarjetas"));
        assertEquals(ExercisesActivity.class.getName(), startedBy(activity, page, "Ejercicios"));
        assertEquals(GameActivity.class.getName(), startedBy(activity, page, "Juego"));

        // Progress is saved after the page was built, so onResume is called by hand and the looper
        // idled to let the page reload the deck before the bar is read.
        Deck second = deck(2);
        second.setGamesProgress(5000);
        DeckManager.getInstance(context).saveDeck(second);
        current(activity).onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The games bar is the second child of the view group that carries the Juego text.
        ProgressBar games = (ProgressBar) ((android.view.ViewGroup) tapTarget(page, "Juego")).getChildAt(1);
        assertEquals(5000, games.getProgress());

        // The back control is the header's first child; it must both finish the pager and start
        // the deck list.
        View back = ((android.view.ViewGroup) page.findViewById(R.id.lesson_header)).getChildAt(0);
        back.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(DecksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        poolThreadsEnd();
    }

    @Test
    public void resettingADeckAsksFirstThenClearsItsProgress() {
        // Values are saved after the pager opened, so the page itself still shows whatever it
        // loaded at start.
        LessonPagerActivity activity = openPager(1);
        Deck first = deck(1);
        first.setGlossaryProgress(10000);
        first.setDeckProgress(2500);
        DeckManager.getInstance(context).saveDeck(first);
        View page = page(activity);
        View footer = page.findViewById(R.id.reset_progress_footer);
        // The footer holds the confirmation at fixed positions: child 1 is yes, child 2 is no.
        View yes = ((android.view.ViewGroup) footer).getChildAt(1);
        View no = ((android.view.ViewGroup) footer).getChildAt(2);

        // First pass: no hides the question again and the saved 10000 is untouched.
        tap(page, "Borrar el progreso de la lección 1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(page).contains("¿Estás seguro?"));
        assertEquals(View.VISIBLE, yes.getVisibility());
        no.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, yes.getVisibility());
        assertEquals(10000, deck(1).getGlossaryProgress());

        // Second pass: yes must clear both the glossary progress and the deck progress to 0. The
        // level-one background on Glosario then shows the page redrew from the cleared deck.
        tap(page, "Borrar el progreso de la lección 1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        yes.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Progreso reiniciado", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(page).contains("Borrar el progreso de la lección 1"));
        assertEquals(0, deck(1).getGlossaryProgress());
        assertEquals(0, deck(1).getDeckProgress());
        assertEquals(R.drawable.background_lesson_level_one,
                shadowOf(tapTarget(page, "Glosario").getBackground()).getCreatedFromResId());
    }

    @Test
    public void onlyAPurchasePagesEveryDeckAndLessonTenAsksForAReview() {
        // Unpaid, opening deck 10 leaves the review flag off. After buyTheApp the same deck sets
        // it, and the pager grows from 2 to 33 pages.
        openPager(10);
        assertFalse(AppPreferences.isAskReview(context));
        buyTheApp();
        LessonPagerActivity paid = openPager(10);
        ViewPager pager = paid.findViewById(R.id.pager);
        assertEquals(33, pager.getAdapter().getCount());
        assertEquals(9, pager.getCurrentItem());
        assertTrue(AppPreferences.isAskReview(context));
    }
}
