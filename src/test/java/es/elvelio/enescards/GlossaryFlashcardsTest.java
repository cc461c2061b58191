/*
 * Robolectric tests of the glossary list, the phrase player and the flashcard review screen. The
 * glossary test records every MediaPlayer it creates in players, so the clip played last can be
 * compared with a raw resource looked up by name. The flashcard tests reveal and grade cards by
 * tapping button labels, then read each card back through card() to check its interval and next
 * due time. grade makes a card due, reopens the screen and skips other cards until that one
 * appears.
 */
package es.elvelio.enescards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.deck.exercises.ExercisesActivity;
import es.elvelio.enescards.deck.flashcards.FlashcardActivity;
import es.elvelio.enescards.deck.glossary.GlossaryActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class GlossaryFlashcardsTest extends AppTestBase {

    /**
     * Filled by the create listener registered in the glossary test; playedClip reads its last
     * entry.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    private Flashcard card(int deck, String english) {
        for (Flashcard f : FlashcardRepository.getInstance(context).getFlashcardsForDeck(deck(deck))) {
            // Returns the first card whose English word matches, and fails with that word when
            // none does.
            if (f.getWordILearn().equals(english)) return f;
        }
        throw new AssertionError(english);
    }

    private View row(RecyclerView list, String english) {
        View text = Screens.findText(list, english);
        while (text.getParent() != list) text = (View) text.getParent();
        return text;
    }

    private static View icon(View row, int index) {
        return ((ViewGroup) row).getChildAt(index); // 1: picture, 2: audio
    }

    private int playedClip() {
        // Throws when no player has been created yet.
        return players.get(players.size() - 1).getSourceResId();
    }

    @Test
    public void glossaryListsCardsRaisesProgressShowsPicturesAndPlaysClips() {
        // The listener must be in place before any clip plays, or the player would not be
        // recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        context.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        Deck first = deck(1);
        FlashcardRepository.getInstance(context).refreshDeck(first); // as the deck list's rows do
        ActivityController<GlossaryActivity> screen = Robolectric.buildActivity(GlossaryActivity.class,
                GlossaryActivity.newIntent(context, first.getId())).setup();
        idle();
        RecyclerView list = screen.get().findViewById(R.id.glossary_content);
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Hello", "Hola", "hoy", "Goodbye", "Adiós")));
        // Opening the glossary sets the deck's glossary progress to the full 10000.
        assertEquals(10000, deck(1).getGlossaryProgress());

        icon(row(list, "Hello"), 1).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Hello"));
        // After recreation the dialog shows the same card.
        screen.recreate(); // as on rotation: the dialog comes back with its card
        idle();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Hello"));
        dialog.dismiss();
        GlossaryActivity activity = screen.get();
        // Views are fetched again from the new activity, because the old ones belong to the
        // destroyed instance.
        list = activity.findViewById(R.id.glossary_content);
        icon(row(list, "Goodbye"), 1).performClick();
        // A card without a picture shows a toast instead of a dialog.
        assertEquals("Esta tarjeta no tiene imagen", ShadowToast.getTextOfLatestToast());

        icon(row(list, "Hello"), 2).performClick();
        idle();
        assertEquals("Sube el volumen para oír la pronunciación", ShadowToast.getTextOfLatestToast());
        // The clip is matched by resolving a raw resource name; after the accent is set to "us",
        // the expected name is the same name with a "us" prefix.
        assertEquals(context.getResources().getIdentifier("a42628b2", "raw", context.getPackageName()), playedClip());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        AppPreferences.setEnglishAccent(context, "us");
        icon(row(list, "Hello"), 2).performClick();
        assertEquals(context.getResources().getIdentifier("usa42628b2", "raw", context.getPackageName()), playedClip());

        ((ViewGroup) activity.findViewById(R.id.glossary_item)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhraseWithoutAClipShowsAToastInsteadOfCrashing() {
        // A phrase with no matching clip produces a toast instead of an exception.
        new PhrasePlayer(context, "Red").playPhrase(false);
        assertEquals("No se ha encontrado el audio", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashcardsRevealGradeAndFinishTheDeck() {
        registerChooser();
        Deck first = deck(1);
        FlashcardActivity activity = start(FlashcardActivity.class, FlashcardActivity.newIntent(context, first.getId()));
        View screen = activity.findViewById(R.id.fragment_container);
        for (int i = 0; i < 3; i++) {
            List<String> shown = texts(screen);
            // The prompt is taken as the second text on the screen.
            String prompt = shown.get(1);
            tap(screen, "Ver respuesta");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // A new card offers an interval of one day on the easy button.
            assertTrue(texts(screen).toString(), texts(screen).contains("Fácil: 1 día"));
            tap(screen, "Fácil: 1 día");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Each graded prompt must be gone from the screen, except after the third grade, when
            // the prize takes over.
            assertTrue(prompt, !texts(screen).contains(prompt) || i == 2);
        }
        // Integer division gives 3333 per card, so three cards make 9999.
        assertEquals(10000 / 3 * 3, deck(1).getFlashcardsProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prize_layout_flashcards).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_flashcard).getVisibility());

        ((ViewGroup) activity.findViewById(R.id.prize_layout_flashcards)).getChildAt(2).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("He aprendido 3 palabras del tema \"Saludos\". ¡Pruébalo tú también! "
                + "https://play.google.com/store/apps/details?id=es.elvelio.enescards", share.getStringExtra(Intent.EXTRA_TEXT));
        tap(screen, "Ir a los ejercicios");
        assertEquals(ExercisesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Leaving for the exercises also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    /** Makes the card due, reopens the flashcards, reaches the card and grades it. */
    private void grade(Deck deck, Flashcard card, String label) {
        // A time stamp of 0 makes the card due; it is saved before the screen opens so the screen
        // picks it up.
        card.setTimeStamp(0);
        FlashcardRepository.getInstance(context).saveFlashcard(card);
        FlashcardActivity activity = start(FlashcardActivity.class, FlashcardActivity.newIntent(context, deck.getId()));
        View screen = activity.findViewById(R.id.fragment_container);
        // Other cards are skipped with "Otra vez" until the wanted prompt shows; this loops
        // forever if it never appears.
        while (!texts(screen).contains(card.getWordISpeak())) {
            tap(screen, "Ver respuesta");
            tap(screen, "Otra vez");
        }
        tap(screen, "Ver respuesta");
        tap(screen, label);
    }

    @Test
    public void gradingReschedulesByTheCardsInterval() {
        Deck first = deck(1);
        first.setDeckDone(true);
        DeckManager.getInstance(context).saveDeck(first);
        FlashcardActivity activity = start(FlashcardActivity.class, FlashcardActivity.newIntent(context, first.getId()));
        assertFalse(deck(1).isDeckDone()); // its new cards are due, so the deck is not done
        View screen = activity.findViewById(R.id.fragment_container);
        String prompt = texts(screen).get(1);
        Flashcard shown = null;
        for (Flashcard f : FlashcardRepository.getInstance(context).getFlashcardsForDeck(first)) {
            if (f.getWordISpeak().equals(prompt)) shown = f;
        }
        assertNotNull(prompt, shown);
        // The time is taken before grading, so it is a lower bound for the due times checked
        // below.
        long before = System.currentTimeMillis();
        tap(screen, "Ver respuesta");
        tap(screen, "Difícil");
        Flashcard hard = card(1, shown.getWordILearn());
        assertEquals(1, hard.getTimeStampLonger()); // an interval of one day is kept
        // "Difícil" makes the card due again in about an hour: at least 3 600 000 ms later and
        // under 3 700 000 ms.
        assertTrue(hard.getTimeStamp() >= before + 3_600_000L && hard.getTimeStamp() < before + 3_700_000L);

        // With a 4-day interval, the easy label reads "Fácil: 4 días"; grading doubles the
        // interval to 8 and sets the due time at least 4 days ahead.
        hard.setTimeStampLonger(4);
        grade(first, hard, "Fácil: 4 días");
        Flashcard easy = card(1, hard.getWordILearn());
        assertEquals(8, easy.getTimeStampLonger());
        assertTrue(easy.getTimeStamp() >= before + 4 * 86_400_000L);

        // "Otra vez" resets the interval to 1 and leaves the card due at once.
        grade(first, easy, "Otra vez");
        Flashcard again = card(1, easy.getWordILearn());
        assertEquals(1, again.getTimeStampLonger());
        assertTrue(again.getTimeStamp() <= System.currentTimeMillis());
    }
}
