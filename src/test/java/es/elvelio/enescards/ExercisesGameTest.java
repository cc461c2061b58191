/*
 * Robolectric tests of the exercise screen and the letter-guessing game on deck 1, plus the
 * word-by-word exercise on deck 33. Correct answers come from the answers map, built from
 * FlashcardRepository, so whatever prompt appears can be answered by looking it up. Progress and
 * counters are then checked in DeckManager and AppPreferences. leaveOnlyTheGame writes card,
 * exercise and deck state so that finishing the game completes the deck, and the game test then
 * goes on through the prize buttons and the purchase dialog.
 */
package es.elvelio.enescards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.databases.exercise.Exercise;
import es.elvelio.enescards.databases.exercise.ExerciseRepository;
import es.elvelio.enescards.databases.game.GameRepository;
import es.elvelio.enescards.deck.LessonPagerActivity;
import es.elvelio.enescards.deck.exercises.ExercisesActivity;
import es.elvelio.enescards.deck.game.GameActivity;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExercisesGameTest extends AppTestBase {

    /** Spanish prompt to English answer, for a deck's cards. */
    private Map<String, String> answers(Deck deck) {
        // The refresh runs before the cards are read, so the map matches what the screens show.
        FlashcardRepository.getInstance(context).refreshDeck(deck); // as the deck list's rows do
        Map<String, String> answers = new HashMap<>();
        for (Flashcard f : FlashcardRepository.getInstance(context).getFlashcardsForDeck(deck)) {
            // Keys are the Spanish prompts; two cards with the same prompt would keep only the
            // last English answer.
            answers.put(f.getWordISpeak(), f.getWordILearn());
        }
        return answers;
    }

    private static void runAnimations() {
        // Runs one second of main-looper time so delayed steps after a check or a grade can
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String startedClass(Activity activity) {
        // Takes the next started intent off the queue, so each call sees a different one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void exercisesCheckAnswersCountThemAndFinishTheDeck() {
        registerChooser();
        Deck first = deck(1);
        Map<String, String> answers = answers(first);
        ExercisesActivity activity = start(ExercisesActivity.class, ExercisesActivity.newIntent(context, first.getId()));
        TextView sentence = activity.findViewById(R.id.sentence);
        TextView answer = activity.findViewById(R.id.answer);
        View screen = activity.findViewById(R.id.lessons_fragment_container);

        String expected = answers.get(sentence.getText().toString());
        // Any other answer from the deck serves as the wrong one; the deck needs at least two
        // distinct answers, or get() throws.
        String wrong = answers.values().stream().filter(a -> !a.equals(expected)).findFirst().get();
        tap(screen, wrong);
        assertEquals(wrong, answer.getText().toString());
        tap(screen, "Comprobar");
        runAnimations();
        // One wrong check adds one mistake and shows the wrong-answer view.
        assertEquals(1, AppPreferences.getAddMistake(context));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wrong_answer).getVisibility());
        tap(screen, expected);
        tap(screen, "Escuchar");
        // Tapping "Escuchar" leaves the typed answer in place; "Borrar" then empties it.
        assertEquals(expected, answer.getText().toString());
        tap(screen, "Borrar");
        assertEquals("", answer.getText().toString());

        // The prompt is read again on every pass, because each correct check moves to the next
        // sentence.
        for (int i = 0; i < 3; i++) {
            tap(screen, answers.get(sentence.getText().toString()));
            tap(screen, "Comprobar");
            runAnimations();
        }
        assertEquals(3, AppPreferences.getAddExec(context));
        // Integer division makes each exercise worth 3333, so three exercises give 9999 rather
        // than 10000.
        assertEquals(10000 / 3 * 3, deck(1).getExercisesProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prize_layout_exercises).getVisibility());

        tap(screen, "Compartir");
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text begins with the number of words learned and the deck title.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("He aprendido 3 palabras del tema \"Saludos\""));
        tap(screen, "Ir al juego");
        assertEquals(GameActivity.class.getName(), startedClass(activity));

        // A fresh screen is started so the back control can be tested without the prize layout
        // showing.
        ExercisesActivity again = start(ExercisesActivity.class, ExercisesActivity.newIntent(context, first.getId()));
        ((ViewGroup) again.findViewById(R.id.top_block)).getChildAt(0).performClick();
        assertEquals(LessonPagerActivity.class.getName(), startedClass(again));
        ExercisesActivity reset = start(ExercisesActivity.class, ExercisesActivity.newIntent(context, first.getId()));
        // "Reiniciar" finishes the screen and sets the deck's exercise progress back to zero.
        tap(reset.findViewById(R.id.lessons_fragment_container), "Reiniciar");
        assertTrue(reset.isFinishing());
        assertEquals(0, deck(1).getExercisesProgress());
    }

    @Test
    public void fromDeckThirtyThreeTheAnswerIsBuiltWordByWord() {
        Deck last = deck(33);
        Map<String, String> answers = answers(last);
        ExercisesActivity activity = start(ExercisesActivity.class, ExercisesActivity.newIntent(context, last.getId()));
        TextView sentence = activity.findViewById(R.id.sentence);
        TextView answer = activity.findViewById(R.id.answer);
        View screen = activity.findViewById(R.id.lessons_fragment_container);
        assertTrue(texts(screen).contains("Escribe la frase en inglés"));
        String expected = answers.get(sentence.getText().toString());
        // Each word of the expected sentence is tapped in order, so the built answer joins them
        // with spaces.
        for (String word : expected.split(" ")) tap(screen, word);
        assertEquals(expected, answer.getText().toString());
        tap(screen, "Comprobar");
        runAnimations();
        // One correct sentence adds one execution and no mistake.
        assertEquals(1, AppPreferences.getAddExec(context));
        assertEquals(0, AppPreferences.getAddMistake(context));
    }

    private String hiddenWord(GameActivity activity) {
        // The masked word is read from the view with id lives.
        return ((TextView) activity.findViewById(R.id.lives)).getText().toString();
    }

    /** Glossary read, exercises done and no card due: only the game is left for the deck to be done. */
    private void leaveOnlyTheGame(Deck deck) {
        FlashcardRepository cards = FlashcardRepository.getInstance(context);
        for (Flashcard f : cards.getFlashcardsForDeck(deck)) {
            // Putting every card one day (86 400 000 ms) ahead leaves none due.
            f.setTimeStamp(System.currentTimeMillis() + 86_400_000L);
            cards.saveFlashcard(f);
        }
        ExerciseRepository exercises = ExerciseRepository.getInstance(context);
        for (Exercise e : exercises.getExercises(deck, false)) {
            e.setExerciseDone(true);
            exercises.saveExercise(e);
        }
        // 10000 is the full glossary progress, the same value the glossary screen stores.
        deck.setGlossaryProgress(10000);
        DeckManager.getInstance(context).saveDeck(deck);
    }

    @Test
    public void gameRevealsLettersCostsLivesAndEndsWithTheNextLessonOrThePurchase() {
        registerChooser();
        Deck first = deck(1);
        Map<String, String> answers = answers(first);
        leaveOnlyTheGame(first);
        GameActivity activity = start(GameActivity.class, GameActivity.newIntent(context, first.getId()));
        ViewGroup header = activity.findViewById(R.id.top_block);
        // The input and the retry control are found by position, as the first and third children
        // of bottom_input_user.
        EditText input = (EditText) ((ViewGroup) activity.findViewById(R.id.bottom_input_user)).getChildAt(0);
        ImageView hangman = activity.findViewById(R.id.hangman_picture);
        View retry = ((ViewGroup) activity.findViewById(R.id.bottom_input_user)).getChildAt(2);

        String word = answers.get(((TextView) header.getChildAt(1)).getText().toString());
        // Every non-space character shows as an underscore followed by a narrow no-break space, so
        // "Hello" becomes five such pairs and spaces stay as they are.
        assertEquals(word.replaceAll("[^ ]", "_\u202f"), hiddenWord(activity));
        for (int solved = 0; solved < 3; solved++) {
            if (solved == 2) { // the last card is lost once, then comes back
                // These asserts hold only while none of z, q, x, j or w occurs in the word: two
                // misses show two_mistakes, and five show five_mistakes with the loss toast.
                input.append("z");
                assertEquals(View.VISIBLE, hangman.getVisibility());
                input.append("q");
                assertEquals(R.drawable.two_mistakes, shadowOf(hangman.getDrawable()).getCreatedFromResId());
                input.append("x");
                input.append("j");
                input.append("w");
                assertEquals("Has perdido", ShadowToast.getTextOfLatestToast());
                assertEquals(R.drawable.five_mistakes, shadowOf(hangman.getDrawable()).getCreatedFromResId());
                retry.performClick();
                idle();
                // Retrying after a loss brings the card back without showing the prize.
                assertEquals(View.GONE, activity.findViewById(R.id.prize_layout_game).getVisibility());
            }
            word = answers.get(((TextView) header.getChildAt(1)).getText().toString());
            // Letters are typed lower-cased and spaces are skipped, yet the revealed word keeps
            // its original case.
            for (char c : word.toLowerCase().toCharArray()) if (c != ' ') input.append(String.valueOf(c));
            assertEquals(word, hiddenWord(activity));
            assertEquals("¡Lo has conseguido!", ShadowToast.getTextOfLatestToast());
            retry.performClick();
            idle();
        }
        // Only the three wins are counted; the lost attempt adds nothing.
        assertEquals(3, AppPreferences.getAddGame(context));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prize_layout_game).getVisibility());
        assertTrue(deck(1).isDeckDone());
        GameRepository games = GameRepository.getInstance(context);
        games.getGames(deck(2), true); // the second deck's games are built when it is first played
        // Once the deck is done, none of its games are left.
        assertEquals(0, games.getGames(deck(1), true).size());
        View prize = activity.findViewById(R.id.prize_layout_game);

        tap(prize, "Compartir");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Without a purchase, "Siguiente lección" opens the purchase dialog instead of the next
        // deck.
        tap(prize, "Siguiente lección");
        View purchase = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(purchase).contains("Para ver el resto de mazos tienes que comprar la app"));
        storeReportsThePurchase(); // bought before
        tap(purchase, "Comprar");
        // The purchase is confirmed asynchronously, so the test waits for the acknowledgement
        // flag.
        waitFor(() -> AppPreferences.isPurchaseAcknowledged(context));
        tap(prize, "Siguiente lección");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // With the purchase acknowledged, the same button starts the lesson screen for deck 2.
        assertEquals(deck(2).getId(), next.getSerializableExtra("es.elvelio.enescards.deck.LessonPagerActivity.deck_id"));

        tap(prize, "Reiniciar");
        assertTrue(activity.isFinishing());
        // "Reiniciar" finishes the game screen and zeroes the deck's game progress.
        assertEquals(0, deck(1).getGamesProgress());
    }
}
