/*
 * Runs a hangman-style spelling game over a deck's game cards from getGames(deck, true).
 * loadNextCard picks a random card and masks its answer. Each character typed into editWord goes
 * to guessLetter, which either reveals matching positions or counts a mistake, and a fully
 * revealed answer marks the card done and plays it aloud. When no cards remain, the deck's done
 * status and the lesson total are updated and the prize layout is shown. The fields
 * remainingCards, currentCard, answer, guessedLetters, typedLetters and mistakesLeft hold the
 * state of the current card, and as a BillingListener the fragment also receives onResult codes.
 */
package es.elvelio.enescards.deck.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.PhrasePlayer;
import es.elvelio.enescards.PremiumToaster;
import es.elvelio.enescards.R;
import es.elvelio.enescards.ViewUtils;
import es.elvelio.enescards.billing.BillingListener;
import es.elvelio.enescards.billing.BillingManager;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.databases.exercise.ExerciseRepository;
import es.elvelio.enescards.databases.game.Game;
import es.elvelio.enescards.databases.game.GameRepository;
import es.elvelio.enescards.databinding.GameBinding;
import es.elvelio.enescards.deck.LessonContainerActivity;
import es.elvelio.enescards.deck.LessonPagerActivity;
import es.elvelio.enescards.deck.glossary.GlossaryDialog;
import es.elvelio.enescards.decks.PurchaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host must be a PremiumToaster to attach, and the casts below require it to be a
 * GameActivity; resetProgress casts it to LessonContainerActivity, which GameActivity extends.
 */
public class GameFragment extends Fragment implements BillingListener {

    /**
     * onCreate reads its value back as a deck id.
     */
    static final String ARG_GAME_ID = "es.elvelio.enescards.deck.game.GameFragment.game_id";

    private PremiumToaster host;
    /**
     * Cards still to play; loadNextCard removes the card it shows and refills the list when it is
     * empty.
     */
    private List<Game> remainingCards;
    private Deck deck;
    private Game currentCard;
    private GameBinding binding;
    /**
     * The current card's word to learn, with line breaks and non-breaking spaces turned into plain
     * spaces; guessLetter matches against it.
     */
    private String answer;
    private DeckManager deckRepository;
    private BillingManager purchaseHelper;
    private GameRepository gameRepository;
    private ExerciseRepository exerciseRepository;

    /**
     * Letters already tried on this card, each stored in both lower and upper case.
     */
    private List<String> typedLetters;
    /**
     * One entry per character of answer: either the character itself or an underscore followed by
     * a narrow no-break space for a hidden letter. guessLetter relies on these indices lining up
     * with answer.
     */
    private List<String> guessedLetters;
    /**
     * Wrong guesses left on the current card; loadNextCard resets it to 5, and at 0 further
     * guesses only show a toast.
     */
    private int mistakesLeft = 5;

    /**
     * Code 1 shows the game and sets up input, code 2 shows the prize layout, and code 0 opens the
     * next lesson; other codes are ignored. The fragment calls this itself with 1 or 2, and it
     * also passes itself as the listener to BillingManager.
     */
    @Override
    public void onResult(int gameMode){
        switch(gameMode) {
            case 1:
                binding.layoutGame.setVisibility(View.VISIBLE);
                binding.prizeLayoutGame.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.hintText.setVisibility(View.VISIBLE);
                // setupInput adds another TextWatcher each time it runs and also loads the first
                // card.
                setupInput();
                break;
            case 2:
                binding.layoutGame.setVisibility(View.GONE);
                binding.prizeLayoutGame.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.hintText.setVisibility(View.GONE);
                break;
            case 0:
                List<Deck> deckRecords = deckRepository.getAllDecks();
                openLesson(deckRecords);
                break;
            default:
                break;
        }
    }

    private void openLesson(List<Deck> deckRecords) {
        int deckNumber = deck.getNumber();
        // Uses this deck's number as an index into the full deck list, so the number must be below
        // the list size.
        String newDeckId = deckRecords.get(deckNumber).getId();
        Intent i = LessonPagerActivity.createIntent((GameActivity) host, newDeckId);
        startActivity(i);
    }

    private void markCardLearned() {
        currentCard.setGameDone(true);
        gameRepository.saveGame(currentCard);
        gameRepository.updateDeckProgress(deck);
        // remove(Object) leaves the list unchanged when loadNextCard has already taken the card
        // out.
        remainingCards.remove(currentCard);
        deckRepository.saveDeck(deck);
    }

    private void loadNextCard() {
        // Each new card starts with five allowed mistakes and the hangman hidden at its first
        // image.
        mistakesLeft = 5;
        binding.hangman.setImageDrawable(ContextCompat.getDrawable((GameActivity)host, R.drawable.one_mistake));
        binding.hangman.setVisibility(View.INVISIBLE);
        // Clearing the input fires the watcher with empty text, which guesses nothing.
        binding.editWord.setText("");
        // Counts every card started, whether or not it is solved.
        AppPreferences.incrementGamesDone(getActivity());
        // The list is reused across cards and emptied here, so letters from the previous card can
        // be tried again.
        if(typedLetters == null)            typedLetters = new ArrayList<>();
        else if(!typedLetters.isEmpty())    typedLetters.clear();
        if(remainingCards == null || remainingCards.isEmpty()) remainingCards = gameRepository.getGames(deck, true);
        Collections.shuffle(remainingCards);
        // After shuffling, the first card is removed from the list, so it comes back only through
        // retryCard or a refill.
        currentCard = remainingCards.remove(0);
        // The prompt keeps its line breaks, while the answer has them replaced by spaces so they
        // appear unmasked.
        binding.wordText.setText(currentCard.getWordToSpeak().replaceAll("<br />", "\n"));
        answer = currentCard.getWordToLearn();
        answer = answer.replaceAll("<br />", " ");
        answer = answer.replaceAll("\u00A0", " ");//Non-breaking spaces become normal spaces
        buildMaskedAnswer();
    }

    /**
     * Rebuilds guessedLetters from answer: spaces, digits and the listed punctuation show as they
     * are, and every other character becomes a blank. For example, "Hi, 2" gives blank, blank,
     * comma, space, 2.
     */
    private void buildMaskedAnswer() {
        guessedLetters = new ArrayList<>();
        for(int x = 0; x < answer.length(); x++) {
            String currentLetter = Character.toString(answer.charAt(x));
            if(currentLetter.equals(" ") || currentLetter.equals(",") ||
                    currentLetter.equals("/") || currentLetter.equals("?") ||
                    currentLetter.equals("¿") || currentLetter.equals("¡") ||
                    currentLetter.equals("(") || currentLetter.equals(")") ||
                    currentLetter.equals("!") || currentLetter.equals(".") ||
                    currentLetter.equals("'") || currentLetter.equals("0") ||
                    currentLetter.equals("1") || currentLetter.equals("2") ||
                    currentLetter.equals("3") || currentLetter.equals("4") ||
                    currentLetter.equals("5") || currentLetter.equals("6") ||
                    currentLetter.equals("7") || currentLetter.equals("8") ||
                    currentLetter.equals("9") || currentLetter.equals(";") ||
                    currentLetter.equals(":") || currentLetter.equals("–")) guessedLetters.add(currentLetter);
            else guessedLetters.add("_\u202f");
        }
        StringBuilder showLetters = new StringBuilder();
        for(String letter : guessedLetters) showLetters.append(letter);
        binding.maskedAnswerText.setText(showLetters.toString());
    }

    public void retryCard() {
        // An unsolved card goes back first, so a failed last card is not taken for an empty round.
        if(!currentCard.isGameDone()) remainingCards.add(currentCard);
        // When nothing is left, hasCards ends the round instead of loading a card.
        if(hasCards()) {
            loadNextCard();
        }
    }

    public void closeActivity() {
        ((GameActivity) host).finish();
    }

    /**
     * Same message as the flashcard screen: the deck's flashcard count, its theme and the store
     * page for this package.
     */
    public void shareGame() {
        String webpage = getString(R.string.url_google_play_browser, ((GameActivity) host).getPackageName());
        String deckAndTheme = deck.getTheme();
        int totalCards = FlashcardRepository.getInstance((GameActivity) host).getFlashcardsForDeck(deck).size();
        String title = getResources().getString(R.string.share_text_flashcards, totalCards, deckAndTheme, webpage);
        shareText(title);
    }

    private void shareText(String text){
        String title = getString(R.string.app_name);
        String mimeType = "text/plain";
        String chooserTitle = getString(R.string.share);
        Intent intent = ShareCompat.IntentBuilder.from((GameActivity) host)
                .setText(text)
                .setSubject(title)
                .setType(mimeType)
                .getIntent();
        intent = Intent.createChooser(intent, chooserTitle);
        // The chooser starts only when some activity can handle it.
        if(intent.resolveActivity(((GameActivity)host).getPackageManager()) != null) startActivity(intent);
    }

    private void showToast(String toastText){
        Toast toast = Toast.makeText((GameActivity) host, toastText, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Ignores a letter already tried. A letter missing from answer in both cases costs a mistake
     * and advances the hangman image; a letter that is present reveals every matching position in
     * its original case. For example, with answer "Casa", typing a reveals positions 1 and 3, and
     * typing c reveals position 0 as C. Revealing the last blank marks the card learned, updates
     * progress and plays the answer.
     */
    private void guessLetter(String letter) {
        letter = letter.toLowerCase();
        if(guessedLetters == null) guessedLetters = new ArrayList<>();
        // A solved card, or one with no mistakes left, accepts no more guesses until the next card
        // is loaded.
        if(!guessedLetters.contains("_\u202f") || mistakesLeft == 0) showToast(getString(R.string.inicia_otra_partida));
        else {
            if(!typedLetters.contains(letter)) {
                typedLetters.add(letter);
                // The letter was lower-cased above; recording the upper case as well means a later
                // repeat of a letter already tried is ignored in either case.
                typedLetters.add(letter.toUpperCase());
                if(!(answer.contains(letter) || answer.contains(letter.toUpperCase()))) {
                    mistakesLeft--;
                    // The first mistake only makes the hangman visible, since loadNextCard already
                    // set its first image; later mistakes swap in the next image.
                    if(mistakesLeft == 4) {
                        binding.hangman.setVisibility(View.VISIBLE);
                    } else if(mistakesLeft == 3) {
                        binding.hangman.setImageDrawable(ContextCompat.getDrawable((GameActivity) host, R.drawable.two_mistakes));
                    } else if(mistakesLeft == 2) {
                        binding.hangman.setImageDrawable(ContextCompat.getDrawable((GameActivity) host, R.drawable.three_mistakes));
                    } else if(mistakesLeft == 1) {
                        binding.hangman.setImageDrawable(ContextCompat.getDrawable((GameActivity) host, R.drawable.four_mistakes));
                    } else if(mistakesLeft == 0) {
                        binding.hangman.setImageDrawable(ContextCompat.getDrawable((GameActivity) host, R.drawable.five_mistakes));
                        showToast(getString(R.string.has_perdido));
                    }
                    // A wrong guess ends here without redrawing the mask.
                    return;
                }
                // guessedLetters has one entry per answer character, so x indexes both alike.
                for(int x = 0; x < guessedLetters.size(); x++) {
                    String currentLetter = Character.toString(answer.charAt(x));
                    if(currentLetter.equals(letter)) {
                        guessedLetters.set(x, letter);
                    }
                    if(currentLetter.equals(letter.toUpperCase())) {
                        guessedLetters.set(x, letter.toUpperCase());
                    }
                }
                StringBuilder showLetters = new StringBuilder();
                for(String lettr : guessedLetters) showLetters.append(lettr);
                binding.maskedAnswerText.setText(showLetters.toString());
                // No blank left means the whole answer is revealed.
                if(!guessedLetters.contains("_\u202f")) {
                    markCardLearned();
                    ViewUtils.animateProgress(binding.progressBar, deck.getGamesProgress());
                    showToast(getString(R.string.lo_has_conseguido));
                    AppPreferences.incrementAddGames(getActivity());
                    playAudio();
                }
            }
        }
    }

    private void setupInput() {
        TextWatcher watcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // Only the last character of the field is guessed, so each keystroke sends the
            // character just typed. Deleting sends the new last character, which is already in
            // typedLetters and is ignored while the card is in play.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                if(length > 0) {
                    guessLetter(String.valueOf(s.toString().charAt(length - 1)));
                }
            }
        };
        binding.editWord.addTextChangedListener(watcher);
        // When no cards remain, hasCards shows the prize layout instead.
        if(hasCards()) loadNextCard();
        ViewUtils.animateProgress(binding.progressBar, deck.getGamesProgress());
        // A deck already marked done goes straight to the prize layout.
        if(deck.isDeckDone()) finishRound();
    }

    private void updateScore() {
        // Stores the number of done decks as the total number of lessons done.
        int totalLessonsDone = deckRepository.getDoneDeckCount();
        AppPreferences.setTotalLessonsDone((GameActivity)host, totalLessonsDone);
    }

    /**
     * Returns true when cards remain; otherwise updates the deck's done status and shows the prize
     * layout before returning false.
     */
    private boolean hasCards() {
        if(remainingCards.isEmpty()) {
            updateDeckStatus();
            finishRound();
            return false;
        }
        return true;
    }

    private void updateDeckStatus(){
        int glossaryProgress = deck.getGlossaryProgress();
        int remainingReviewCount = deckRepository.getDueCards(deck).size();
        int remainingGamesCount = exerciseRepository.getExercises(deck, true).size();
        // The deck counts as done only with glossary progress above 9000, no due flashcards and no
        // exercises left from getExercises(deck, true); a glossary progress of exactly 9000 is not
        // enough.
        boolean deckIsDone = (glossaryProgress > 9000 && remainingReviewCount==0 && remainingGamesCount==0);
        deck.setDeckDone(deckIsDone);
        deckRepository.saveDeck(deck);
    }

    /**
     * Updates the lesson total, hides the soft keyboard from whichever view has focus, and shows
     * the prize layout.
     */
    private void finishRound() {
        updateScore();
        View view = ((GameActivity)host).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)((GameActivity)host).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        onResult(2);
    }

    static GameFragment newInstance(String gameIndex) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GAME_ID, gameIndex);
        GameFragment fragment = new GameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without an acknowledged purchase, a purchase dialog is shown instead. purchaseHelper is
     * created once, and its connection is ended in onDestroy.
     */
    public void openLessonOrPurchase() {
        if(AppPreferences.isPurchaseAcknowledged((GameActivity) host)) {
            List<Deck> deckRecords = deckRepository.getAllDecks();
            openLesson(deckRecords);
        }else{
            if(purchaseHelper == null) purchaseHelper = new BillingManager((GameActivity)host, this);
            androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
            PurchaseDialog dialog = new PurchaseDialog(purchaseHelper);
            dialog.show(fm, "purchasePopUp");
        }
    }

    public void showImage() {
        // The string "no_picture" marks a card without an image, and such a card shows a toast
        // instead of the dialog.
        if(!currentCard.getPicture().equals("no_picture")) {
            androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
            GlossaryDialog dialog = GlossaryDialog.newInstance(currentCard.getWordToSpeak(), currentCard.getPicture());
            dialog.show(fm, "DialogFlashcard");
        } else {
            Toast.makeText((GameActivity) host, R.string.tarjeta_sin_imagen, Toast.LENGTH_LONG).show();
        }
    }

    public void playAudio() {
        String speakText = currentCard.getWordToLearn();
        PhrasePlayer phraseWrapper = new PhrasePlayer((GameActivity) host, speakText);
        // Speaks the word to learn, passing false as the playPhrase flag.
        phraseWrapper.playPhrase(false);
    }

    /**
     * Unlocks the deck's games, clears its done flag and game progress, and saves the deck before
     * closing the host.
     */
    public void resetProgress() {
        gameRepository.unlockGames(deck);
        deck.setDeckDone(false);
        deck.setGamesProgress(0);
        ViewUtils.animateProgress(binding.progressBar, 0);
        deckRepository.saveDeck(deck);
        ((LessonContainerActivity) host).finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // host is set by onAttach, which runs before onCreate.
        deckRepository = DeckManager.getInstance((GameActivity)host);
        exerciseRepository = ExerciseRepository.getInstance((GameActivity)host);
        gameRepository = GameRepository.getInstance((GameActivity)host);
        if(getArguments() != null) {
            String deckId = (String) getArguments().getSerializable(ARG_GAME_ID);
            if(deckId != null) {
                deck = deckRepository.findDeckById(deckId);
            }
        }else{
            ((GameActivity) host).finish();
        }
        // Loaded here so onCreateView can choose between the game and the prize layout.
        remainingCards = gameRepository.getGames(deck, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (PremiumToaster)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The billing connection exists only if openLessonOrPurchase created it.
        if(purchaseHelper != null)  purchaseHelper.endConnection();
        // Clears the shared AppDatabase instance and drops the deck manager reference.
        AppDatabase.clearInstance();
        deckRepository = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.game_detail, parent, false);
        binding.setRecord(deck);
        binding.setFragment(this);
        // Focuses the input and asks for the soft keyboard so typing can start at once;
        // SHOW_IMPLICIT lets the system decline.
        binding.editWord.requestFocus();
        InputMethodManager manager = (InputMethodManager)((GameActivity)host).getSystemService(Context.INPUT_METHOD_SERVICE);
        if(manager != null) manager.showSoftInput(binding.editWord, InputMethodManager.SHOW_IMPLICIT);
        if(remainingCards.isEmpty()) onResult(2);
        else                         onResult(1);
        return binding.getRoot();
    }
}
