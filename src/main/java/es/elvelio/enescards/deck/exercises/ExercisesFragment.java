/*
 * Runs a sentence-building drill for one deck. A repository supplies the exercises; the first
 * pending one is shown as a prompt, and nine word buttons mix its answer with words taken from the
 * deck's other exercises. Taps fill the answer text, and checkAnswer compares it with the expected
 * answer: a correct answer saves the exercise as done and moves on, while a wrong one counts a
 * mistake and resets the round. When no exercises remain, the deck's done status is recomputed and
 * the completed screen offers reset, return, game and share actions. The order onAttach, onCreate,
 * onCreateView matters, since the later steps rely on activity, deck and pendingSentences being
 * set.
 */
package es.elvelio.enescards.deck.exercises;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.PhrasePlayer;
import es.elvelio.enescards.PremiumToaster;
import es.elvelio.enescards.R;
import es.elvelio.enescards.ViewUtils;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.exercise.Exercise;
import es.elvelio.enescards.databases.exercise.ExerciseRepository;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.databases.game.GameRepository;
import es.elvelio.enescards.databinding.ExerciseBinding;
import es.elvelio.enescards.deck.LessonContainerActivity;
import es.elvelio.enescards.deck.LessonPagerActivity;
import es.elvelio.enescards.deck.game.GameActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExercisesFragment extends Fragment{

    /**
     * Key for the deck ID, shared by newInstance's arguments and the activity's intent extra.
     */
    static final String EXTRA_EXERCISE_ID =
            "es.elvelio.enescards.deck.exercises.ExercisesFragment.exercise_id";

    /**
     * Number of word buttons in the layout; it also caps how many words fillDistractors collects.
     */
    private static final int NUMBER_TEXT_VIEW = 9;

    private static final int STATE_LESSON_CONTENT = 0;

    private static final int STATE_DECK_COMPLETED = 1;

    /**
     * Host activity, cast in onAttach; many calls below also cast it to ExercisesActivity, so the
     * host must be that class.
     */
    private PremiumToaster activity;

    private DeckManager deckRepository;

    private ExerciseRepository exerciseRepository;

    private FlashcardRepository cardRepository;

    private GameRepository gameRepository;

    private Deck deck;

    private Exercise currentSentence;

    /**
     * Buttons in registration order from setupViews; showWords fills them by index in this order.
     */
    private List<TextView> wordButtons;

    private ExerciseBinding binding;

    /**
     * pendingSentences is loaded in onCreate and shrinks as answers are solved; sentencePool is
     * loaded lazily on the first fillDistractors call and then reused.
     */
    private List<Exercise> pendingSentences, sentencePool;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding receives the deck for its progress display and this fragment as its handler;
        // public methods like checkAnswer and speakAnswer are not called inside this class.
        binding = DataBindingUtil.inflate(inflater, R.layout.exercises_detail, container, false);
        binding.setExerciseProgress(deck);
        binding.setExerciseHandler(this);

        // With nothing pending, for example when reopening a finished deck, the completed screen
        // is shown directly.
        if (pendingSentences.isEmpty()) {
            setState(STATE_DECK_COMPLETED);
        } else {
            setState(STATE_LESSON_CONTENT);
        }

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement PremiumToaster.
        activity = (PremiumToaster) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deckRepository = DeckManager.getInstance(getContext());
        cardRepository = FlashcardRepository.getInstance(getContext());
        exerciseRepository = ExerciseRepository.getInstance(getContext());
        gameRepository = GameRepository.getInstance(getContext());

        // The ID is read through getSerializable because newInstance stores it with
        // putSerializable.
        if (getArguments() != null) {
            String exerciseID = (String) getArguments().getSerializable(EXTRA_EXERCISE_ID);
            if (exerciseID != null) {
                deck = deckRepository.findDeckById(exerciseID);
            }
        } else {
            ((ExercisesActivity) activity).finish();
        }

        // Runs even when no deck was found, so a null deck is passed to the repository.
        pendingSentences = exerciseRepository.getExercises(deck, true);
        wordButtons = new ArrayList<>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the shared database instance and the deck repository together with the view.
        AppDatabase.clearInstance();
        deckRepository = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Toggles the answer area, progress bar and tags against the prize layout; only the lesson
     * state wires and fills the word buttons.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_LESSON_CONTENT:
                binding.answerLayout.setVisibility(View.VISIBLE);
                binding.prizeLayout.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.tagsLayout.setVisibility(View.VISIBLE);
                setupViews();
                break;
            case STATE_DECK_COMPLETED:
                binding.answerLayout.setVisibility(View.GONE);
                binding.prizeLayout.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.tagsLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void setupViews() {
        // Buttons are registered in a fixed mixed order rather than first to ninth, which decides
        // the screen position of each shuffled word.
        addWordButton(binding.fifthLabel);
        addWordButton(binding.ninthLabel);
        addWordButton(binding.eighthLabel);

        addWordButton(binding.thirdLabel);
        addWordButton(binding.secondLabel);
        addWordButton(binding.seventhLabel);

        addWordButton(binding.sixthLabel);
        addWordButton(binding.firstLabel);
        addWordButton(binding.fourthLabel);

        showNextSentence();
        // A deck already marked done goes straight to the completed screen after the first
        // sentence is loaded.
        if (deck.isDeckDone()) {
            finishExercise();
        }
    }

    private void showNextSentence() {
        // Nothing happens when the list is empty; the caller has already switched to the completed
        // state.
        if (pendingSentences.size() == 0) {
            return;
        }

        // Decks numbered below 33 ask the user to pick one whole answer, and later decks ask for
        // the answer to be built word by word; appendWord, fillDistractors and speakAnswer split
        // on the same boundary.
        if (deck.getNumber() < 33) {
            binding.subPromptText.setText(getString(R.string.selecciona_la_variante_correcta));
        } else {
            binding.subPromptText.setText(getString(R.string.escribe_frase));
        }

        // The head of the list is always the current sentence, because solved ones are removed in
        // markCurrentSentenceDone.
        currentSentence = pendingSentences.get(0);
        binding.footerText.setText(Html.fromHtml(currentSentence.getWordISpeak(), Html.FROM_HTML_MODE_LEGACY));

        fillDistractors();
        // Hides the speak and next icons while no answer has been started.
        if (binding.promptText.getText().toString().equals("")) {
            binding.speakerIcon.setVisibility(View.INVISIBLE);
            binding.nextIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void addWordButton(final TextView wordButton) {
        wordButton.setOnClickListener(v -> onWordClicked(wordButton, v));
        wordButtons.add(wordButton);
    }

    /** Mixes the words of the current answer with words of the other sentences, up to nine. */
    private void fillDistractors() {
        Set<String> distractFrom = new HashSet<>();
        // The pool is fetched once, so later edits to the repository's exercises are not picked up
        // during the session.
        if (sentencePool == null) {
            sentencePool = exerciseRepository.getExercises(deck, false);
        }
        int currentLevel = deck.getNumber();
        Set<String> newValues = new HashSet<>();

        for (Exercise sentence: sentencePool) {
            if (currentLevel < 33) {
                distractFrom.add(sentence.getWordILearn());
                newValues.add(currentSentence.getWordILearn());
            } else {
                distractFrom.addAll(Arrays.asList(
                        sentence
                                .getWordILearn()
                                .split(" ")));
                newValues.addAll(Arrays.asList(
                        currentSentence
                                .getWordILearn()
                                .split(" ")));
            }
        }

        // Distractors come in HashSet order, not pool order, and duplicates of answer words merge;
        // the loop stops once the set reaches nine.
        for (String value: distractFrom) {
            newValues.add(value);
            if ( newValues.size() == NUMBER_TEXT_VIEW) {
                 break;
            }
        }
        showWords(newValues);
    }

    private void showWords(Set<String> newValues) {
        // Shuffling a list copy randomizes the positions, since HashSet order is not random.
        List<String> wordList = new ArrayList<>(newValues);
        Collections.shuffle(wordList);

        // When there are fewer than nine words, the remaining buttons keep the text from the
        // previous round.
        for (int i = 0; i < wordList.size() && i < NUMBER_TEXT_VIEW; ++i) {
            TextView textView = wordButtons.get(i);
            textView.setText(
                    Html.fromHtml(wordList
                                    .get(i),
                            Html.FROM_HTML_MODE_LEGACY)
            );
        }
    }

    public void clearAnswer() {
        // The fades are posted, so they run after the text is cleared here.
        fadeLater(false, binding.promptText);
        binding.promptText.setText("");
        fadeLater(true, binding.subPromptText);

        binding.speakerIcon.setVisibility(View.INVISIBLE);
        binding.nextIcon.setVisibility(View.INVISIBLE);
    }

    private void onWordClicked(TextView word, View view) {
        // The first tap of a round reveals the speak and next icons.
        if (binding.speakerIcon.getVisibility() == View.INVISIBLE) {
            binding.speakerIcon.setVisibility(View.VISIBLE);
            binding.nextIcon.setVisibility(View.VISIBLE);
        }
        ImageView transitionView = null;
        // Fades out whichever result icon, shuffle after a correct answer or close after a wrong
        // one, is still showing from the last round.
        if (binding.shuffleIcon.getVisibility() == View.VISIBLE) {
            transitionView = binding.shuffleIcon;
        } else if(binding.closeIcon.getVisibility() == View.VISIBLE) {
            transitionView = binding.closeIcon;
        }
        if (transitionView != null) {
            fadeLater(false, transitionView);
        }
        styleWordButtons(R.drawable.background_words_exercise_used, android.R.color.white, word);
        appendWord(word);
    }

    private void fadeLater(final boolean show, final View imageView) {
        // Posting to a Handler created on the UI thread defers the fade until the current work,
        // such as a setText call, has finished.
        new Handler().post(
                () -> fadeView(show, imageView)
        );
    }

    private void appendWord(TextView wordButton) {
        String wordText = wordButton.getText().toString().trim();
        String newText = "";
        if (deck.getNumber() < 33) {
            newText = wordText;
            binding.promptText.setText(newText);
            fadeLater(false, binding.subPromptText);
            fadeLater(true, binding.promptText);
        } else {
            if (!binding.promptText.getText().toString().equals("")) {
                newText = " ";
                binding.promptText.append(newText);
            } else {
                // Only the first word of a build swaps the sub-prompt for the prompt.
                fadeLater(false, binding.subPromptText);
                fadeLater(true, binding.promptText);
            }
            binding.promptText.append(wordText);
        }
    }

    private void fadeView(final boolean show, final View imageView) {
        // Visibility is set at animation start when showing, so the view is visible during the
        // fade-in, and at the end when hiding, so it stays visible until the fade-out completes.
        int fadeAnimation = show ?
                R.anim.fade_in_view : R.anim.fade_out_view;

        if (activity != null) {
            final Animation animation = AnimationUtils.loadAnimation((ExercisesActivity) activity, fadeAnimation);
            imageView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (show) {
                        imageView.setAlpha(1f);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!show) {
                        imageView.setAlpha(0f);
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            if (show) {
                imageView.setAlpha(1f);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setAlpha(0f);
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Applies one background and text color to each given button; the color is a resource ID
     * resolved against the host activity.
     */
    private void styleWordButtons(int backgroundResource, int color, TextView... textViews) {
        for (TextView textView: textViews) {
            textView.setBackgroundResource(backgroundResource);
            textView.setTextColor(ContextCompat.getColor(
                    (ExercisesActivity) activity, color));
        }
    }

    public void checkAnswer() {
        String expected = currentSentence.getWordILearn().trim();
        String actual = binding.promptText.getText().toString().trim();
        // In a replacement string a backslash escapes the next character, so each "<br />" in the
        // expected text becomes a newline before comparing.
        if (actual.equals(expected.replaceAll("<br />", "\\\n"))) {
            onCorrectAnswer();
        } else if (!actual.equals("")) {
            onWrongAnswer();
        }
    }

    private void resetRound() {
        // clearAnswer already hides both icons, and the two lines below repeat that.
        clearAnswer();
        binding.speakerIcon.setVisibility(View.INVISIBLE);
        binding.nextIcon.setVisibility(View.INVISIBLE);
        resetWordButtons();
    }

    private void resetWordButtons() {
        TextView[] textViewList = {
                binding.fifthLabel, binding.ninthLabel, binding.eighthLabel,
                binding.thirdLabel, binding.secondLabel, binding.seventhLabel,
                binding.sixthLabel, binding.firstLabel, binding.fourthLabel
        };
        styleWordButtons(
                R.drawable.background_words_exercise,
                R.color.textColorSecondary,
                textViewList
        );
    }

    private void onCorrectAnswer() {
        // The progress bar reads the deck's exercise progress only after markCurrentSentenceDone
        // has called updateDeckProgress and saved the deck.
        markCurrentSentenceDone();
        AppPreferences.addExecutions(
                (ExercisesActivity) activity,
                1
        );
        ViewUtils.animateProgress(
                binding.progressBar,
                deck.getExercisesProgress()
        );

        // hasPendingSentences has a side effect: when the list is empty it also recomputes the
        // deck status and shows the completed screen.
        if (hasPendingSentences()) {
            fadeLater(true, binding.shuffleIcon);
            resetRound();
            showNextSentence();
        }
    }

    private void markCurrentSentenceDone() {
        // The exercise is saved before it leaves pendingSentences, and the deck is saved last,
        // after its progress is updated.
        currentSentence.setExerciseDone(true);
        exerciseRepository.saveExercise(currentSentence);
        exerciseRepository.updateDeckProgress(deck);
        pendingSentences.remove(currentSentence);
        deckRepository.saveDeck(deck);
    }

    private boolean hasPendingSentences() {
        // Finishing recomputes the done flag first so that saveProgress counts this deck
        // correctly.
        if (pendingSentences.isEmpty()) {
            updateExerciseStatus();
            finishExercise();
            return false;
        }
        return true;
    }

    private void onWrongAnswer() {
        AppPreferences.incrementMistakes((ExercisesActivity) activity);
        fadeLater(true, binding.closeIcon);
        resetRound();
        // resetRound already resets the buttons, so this is a second pass with the same styles.
        resetWordButtons();
    }

    private void finishExercise() {
        saveProgress();
        setState(STATE_DECK_COMPLETED);
    }

    /**
     * The deck counts as done only when glossary progress exceeds 9000 and no cards are due and no
     * games are left. The flag is saved even when false, which clears an earlier done state.
     */
    private void updateExerciseStatus() {
        int glossaryGoal = deck.getGlossaryProgress();
        // Counts the deck's due cards; the deck can only be done when this is zero.
        int theoryGoal = deckRepository.getDueCards(deck).size();
        int gamesGoal = gameRepository.getGames(deck, true).size();

        boolean deckDone =
                glossaryGoal > 9000 &&
                        theoryGoal == 0 &&
                        gamesGoal == 0;
        deck.setDeckDone(deckDone);
        deckRepository.saveDeck(deck);
    }

    private void saveProgress() {
        // Stores the number of done decks from the repository as the total of lessons done.
        int doneCount = deckRepository.getDoneDeckCount();
        AppPreferences.setTotalLessonsDone((ExercisesActivity) activity, doneCount);
    }

    public void resetExercise() {
        // Resets the exercises in the repository and clears the deck's done flag and progress,
        // saves the deck, then closes the host.
        exerciseRepository.resetDeck(deck);
        deck.setDeckDone(false);
        deck.setExercisesProgress(0);
        ViewUtils.animateProgress(binding.progressBar, 0);
        deckRepository.saveDeck(deck);
        ((LessonContainerActivity) activity).finish();
    }

    public void speakAnswer() {
        // With a volume of 5 or less a toast asks for more volume, but the phrase still plays.
        int quietThreshold = 5;
        if (getVolume() <= quietThreshold) {
            PremiumToaster.showToast(
                    getString(R.string.sube_el_volumen),
                    true,
                    (ExercisesActivity) activity
            );
        }
        String text = binding.promptText.getText().toString();
        boolean append = true ;

        if (!text.equals("")) {
            // Word-mode decks, number 33 and up, pass false to playPhrase; the other decks pass
            // true.
            if (deck.getNumber() >= 33) {
                append = false;
            }
            new PhrasePlayer((ExercisesActivity) activity, text)
                    .playPhrase(append);
        }
    }

    private int getVolume() {
        AudioManager audioManager = (
                AudioManager) ((ExercisesActivity) activity)
                .getSystemService(Context.AUDIO_SERVICE);
        // Returns 6 when there is no AudioManager, which is above the threshold, so no volume
        // toast is shown.
        return ( audioManager != null ) ?
                audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC) : 6;
    }

    public void returnToLesson() {
        ((ExercisesActivity) activity).finish();
        startActivity(
                LessonPagerActivity
                        .createIntent((ExercisesActivity) activity,
                                deck.getId()));
    }

    public void openGame() {
        ((ExercisesActivity) activity).finish();
        startActivity(GameActivity.newIntent(getContext(), deck.getId()));
    }

    public void shareResult() {
        // Puts the package name into the store link, then builds the share text from the deck's
        // flashcard count, its theme and that link.
        String packageName = getString(
                R.string.url_google_play_browser,
                ((ExercisesActivity) activity).getPackageName()
        );
        String theme = deck.getTheme();
        int flashcardCount = cardRepository.getFlashcardsForDeck(deck).size();
        shareText(getResources().getString(
                R.string.share_text_flashcards, flashcardCount, theme, packageName));
    }

    private void shareText(String text) {
        Intent shareIntent = Intent.createChooser(
                ShareCompat.IntentBuilder.from((ExercisesActivity) activity)
                        .setText(text)
                        .setSubject(getString(R.string.app_name))
                        .setType("text/plain")
                        .getIntent(),
                getString(R.string.share)
        );

        // The chooser is started only if some activity can handle it, which avoids an
        // ActivityNotFoundException.
        if (shareIntent.resolveActivity(((ExercisesActivity) activity).getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }

    static ExercisesFragment newInstance(String exerciseID){
        final Bundle args = new Bundle();
        // The ID is stored as a Serializable because onCreate reads it back with getSerializable.
        args.putSerializable(EXTRA_EXERCISE_ID, exerciseID);

        final ExercisesFragment fragment = new ExercisesFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
