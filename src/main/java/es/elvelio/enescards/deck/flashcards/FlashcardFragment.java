/*
 * Runs a spaced-repetition review of a deck's due flashcards. onCreate loads the deck and its due
 * cards, showCard presents the first one, showAnswer reveals and speaks it and slides in the
 * grading labels, and gradeAnswer reschedules the card and reloads the due list. The fragment
 * switches between the card layout (mode 0) and a completion layout (mode 1) once no cards are due
 * or the deck is done. The fields flashcards, currentFlashcard and introShown carry state between
 * these steps, and the layout calls the public methods through data binding. Fades go through
 * fadeView, which defers to animateView, and animateView sets the final visibility directly when
 * the fragment is detached.
 */
package es.elvelio.enescards.deck.flashcards;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.app.ShareCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import es.elvelio.enescards.PhrasePlayer;
import es.elvelio.enescards.PremiumToaster;
import es.elvelio.enescards.R;
import es.elvelio.enescards.ViewUtils;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.databinding.FlashcardsBinding;
import es.elvelio.enescards.deck.exercises.ExercisesActivity;

import java.util.List;

/**
 * The host must be a PremiumToaster to attach, and the casts below also require it to be a
 * FlashcardActivity for finishing, audio, sharing and animations.
 */
public class FlashcardFragment extends Fragment {

    /**
     * The same key names the fragment argument and the intent extra set by FlashcardActivity;
     * onCreate treats its value as a deck id.
     */
    static final String ARG_FLASHCARD_ID = "es.elvelio.enescards.deck.exercises.FlashcardFragment.flashcard_id";

    /**
     * Cards currently due in the deck, re-read after each grade; index 0 is the card on screen.
     */
    private List<Flashcard> flashcards;
    private Deck deck;
    /**
     * Taken from flashcards.get(0) by showCard; showAnswer and scheduleReview act on it.
     */
    private Flashcard currentFlashcard;
    private FlashcardRepository cardRepository;
    private DeckManager deckRepository;
    /**
     * Set in onAttach and cleared in onDetach; animateView checks it for null to decide whether to
     * animate.
     */
    private PremiumToaster host;
    /**
     * Whether the grading labels have already slid in for the current card, so showAnswer slides
     * them only once per card.
     */
    private boolean introShown;
    private FlashcardsBinding binding;

    /**
     * Stored as Serializable because onCreate reads it back with getSerializable and casts it to String.
     */
    static FlashcardFragment newInstance(String flashcardId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_FLASHCARD_ID, flashcardId);
        FlashcardFragment fragment = new FlashcardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after onAttach, so host is already set here. The deck and its due cards are loaded
     * once, and showCard reloads the list only if it is still null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deckRepository = DeckManager.getInstance(getActivity());
        cardRepository = FlashcardRepository.getInstance(getActivity());
        if(getArguments() != null) {
            String deckId = (String) getArguments().getSerializable(ARG_FLASHCARD_ID);
            if(deckId != null) {
                deck = deckRepository.findDeckById(deckId);
                flashcards = deckRepository.getDueCards(deck);
            }
        }else{
            ((FlashcardActivity) host).finish();
        }
        introShown = false;
    }

    /**
     * Mode 0 shows the card layout and then the first due card, and mode 1 shows the completion
     * layout; any other value changes nothing. showCard can call setMode(1) when the deck is done,
     * and that call ends there because mode 1 does not call showCard.
     */
    public void setMode(int mode){
        switch(mode) {
            case 0:
                //Muestra la plantilla-carta y oculta la tarjeta completada.
                binding.prizeLayoutFlashcards.setVisibility(View.GONE);
                binding.layoutFlashcard.setVisibility(View.VISIBLE);
                binding.topBlock.setVisibility(View.VISIBLE);
                showCard();
                break;
            case 1:
                //Muestra la tarjeta completada y oculta la plantilla-carta.
                binding.prizeLayoutFlashcards.setVisibility(View.VISIBLE);
                binding.layoutFlashcard.setVisibility(View.GONE);
                binding.topBlock.setVisibility(View.GONE);
                break;
        }
    }

    private void showCard() {
        // Hides the volume hint left from the previous card only when it is fully shown;
        // animateView sets alpha to exactly 1 or 0, so the exact comparison holds.
        if(binding.volumeHintText.getAlpha() == 1f) fadeView(false, binding.volumeHintText);
        // The previous card's answer and translation fade out before the new card appears;
        // showAnswer fades them back in.
        fadeView(false, binding.answerText);
        fadeView(false, binding.translationText);
        // Loads the due cards here if onCreate did not.
        if(flashcards == null) flashcards = deckRepository.getDueCards(deck);
        currentFlashcard = flashcards.get(0);
        String statusText = binding.statusText.getText().toString();
        String speakText = currentFlashcard.getWordISpeak();
        ViewUtils.setDaysText(binding.goodLabel, currentFlashcard.getTimeStampLonger());
        // Image and prompt are replaced only when the prompt text differs from what the status
        // text already shows.
        if(flashcards.size() > 0 && !speakText.equals(statusText)) {
            String picture = currentFlashcard.getPicture();
            // The string "no_picture" marks a card without an image, and such a card hides the
            // image view.
            if (picture.equals("no_picture")) {
                binding.cardImage.setVisibility(View.GONE);
            }else{
                binding.cardImage.setVisibility(View.VISIBLE);
                ViewUtils.setImageByName(binding.cardImage, picture);
            }
            binding.statusText.setText(Html.fromHtml(speakText, Html.FROM_HTML_MODE_LEGACY));
        }
        // A deck already marked done switches to the completion layout even after a card was
        // prepared.
        if(deck.isDeckDone()) setMode(1);
    }

    /**
     * Returns a (0, 0) point when the fragment has no activity, which makes every slide position
     * in slideCards zero.
     */
    private Point getScreenSize(){
        Point size = new Point();
        Activity activity = getActivity();
        if(activity != null){
            activity.getWindowManager().getDefaultDisplay().getSize(size);
        }
        return size;
    }

    /**
     * Moves the three grading labels and the close image horizontally over one second. With
     * slideOut true the labels come in from the right edge and the close image moves to the left
     * edge; false reverses both. On a 1080-pixel wide screen the labels stop at 270, 540 and 810,
     * and the close image starts from 432 (1080 / 5 * 2).
     */
    private void slideCards(boolean slideOut){
        // Labels become visible on the first slide and stay visible; sliding back moves them
        // off-screen instead of hiding them.
        if(binding.againLabel.getVisibility() != View.VISIBLE) {
            binding.againLabel.setVisibility(View.VISIBLE);
            binding.difficultLabel.setVisibility(View.VISIBLE);
            binding.goodLabel.setVisibility(View.VISIBLE);
        }
        float fromPosition1;
        float fromPosition2;
        float fromPosition3;
        float fromPosition4;
        float toPosition1;
        float toPosition2;
        float toPosition3;
        float toPosition4;

        Point size = getScreenSize();
        if(slideOut){
            fromPosition1 = size.x;
            toPosition1 = size.x >> 2;//Izquierda
            fromPosition2 = fromPosition1;
            toPosition2 = size.x >> 1;//Centrada
            fromPosition3 = size.x;
            toPosition3 = (size.x >> 2) * 3;//Derecha
            fromPosition4 = (size.x / 5f) * 2;
            toPosition4 = 0.0f;
        }else{
            fromPosition1 = size.x >> 2;//Izquierda
            toPosition1 = size.x;
            fromPosition2 = size.x >> 1;//Centrada
            toPosition2 = size.x;
            fromPosition3 = (size.x >> 2) * 3;//Derecha
            toPosition3 = size.x;
            fromPosition4 = 0.0f;
            toPosition4 = (size.x / 5f) * 2;
        }
        animateX(fromPosition1, toPosition1, binding.againLabel);
        animateX(fromPosition2, toPosition2, binding.difficultLabel);
        animateX(fromPosition3, toPosition3, binding.goodLabel);
        animateX(fromPosition4, toPosition4, binding.closeImage);
    }

    /**
     * Called from the layout when the user reveals the card. The learned word is spoken only when
     * non-empty, and the volume hint appears for a media volume of 5 or less. For example, volume
     * 3 with the hint at alpha 0 fades the hint in, and volume 10 with the hint at alpha 1 fades
     * it out.
     */
    public void showAnswer(){
        binding.answerText.setText(Html.fromHtml(currentFlashcard.getWordILearn(), Html.FROM_HTML_MODE_LEGACY));
        binding.translationText.setText(Html.fromHtml(currentFlashcard.getWordILearnTrans(), Html.FROM_HTML_MODE_LEGACY));
        fadeView(true, binding.answerText);
        fadeView(true, binding.translationText);
        String speakText = currentFlashcard.getWordILearn();
        if(!speakText.equals("")) {
            PhrasePlayer wrapper = new PhrasePlayer((FlashcardActivity) host, speakText);
            // The flag passed to playPhrase is true only for decks numbered above 32.
            wrapper.playPhrase(deck.getNumber() > 32);
            int volume = getVolume();
            if(volume <= 5) {
                binding.volumeHintText.setText(getString(R.string.sube_el_volumen));
                if (binding.volumeHintText.getAlpha() == 0f) fadeView(true, binding.volumeHintText);
            }else if(binding.volumeHintText.getAlpha() == 1f) fadeView(false, binding.volumeHintText);
        }
        // reloadDeck clears introShown, so each new card slides the labels in again on its first
        // reveal.
        if(!introShown) {
            slideCards(true);
            introShown = true;
        }
    }

    /**
     * Recupera el valor del volumen del canal multimedia
     * @return el volumen del canal multimedia, o 6 si no hay AudioManager
     */
    private int getVolume(){
        // The fallback of 6 is just above the hint threshold of 5 in showAnswer, so a missing
        // AudioManager never shows the hint.
        AudioManager audioManager = (AudioManager) ((FlashcardActivity) host).getSystemService(Context.AUDIO_SERVICE);
        if(audioManager != null)    return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        else                        return 6;
    }

    /**
     * Slides the labels out, can record progress, then re-reads the due cards and shows either the
     * next card or the completion layout. When updateProgress is true, the deck is recalculated
     * and its flashcard progress animated before the current card is flagged done and saved.
     */
    private void reloadDeck(boolean updateProgress){
        introShown = false;
        slideCards(false);
        if(updateProgress){
            deckRepository.recalculateDeck(deck);
            ViewUtils.animateProgress(binding.progressBar, deck.getFlashcardsProgress());
            currentFlashcard.setFlashcardDone(true);
            cardRepository.saveFlashcard(currentFlashcard);
        }
        // The list is re-read instead of dropping the graded card, so it reflects the timestamp
        // scheduleReview has just saved.
        flashcards = deckRepository.getDueCards(deck);
        if(flashcards.isEmpty()) setMode(1);
        else showCard();
    }

    /**
     * Turns a grade into the next review time and a new interval in days, kept in timeStampLonger.
     * Quality 1 shows the card again in one hour (3,600,000 ms) and halves an interval above 1, so
     * 8 becomes 4 and 1 stays 1. Quality 2 waits the current interval, so 3 days is 259,200,000 ms
     * ahead, and then doubles the interval to 6. Any other grade makes the card due now with an
     * interval of 1.
     */
    private void scheduleReview(int quality) {
        long daysToComplete = currentFlashcard.getTimeStampLonger();
        // Stays 1 for the default case; the other cases overwrite it.
        long nextDays = 1;
        long nextTimeStamp;
        //The card score is converted to the days that have to pass until the next repetition
        switch (quality) {
            case 1:
                //Show again in 1 hour
                nextTimeStamp = System.currentTimeMillis() + 60*60*1000;
                nextDays = daysToComplete > 1 ? daysToComplete/2 : daysToComplete;
                break;
            case 2:
                //Show again in X days
                nextTimeStamp = System.currentTimeMillis() + 24*daysToComplete*60*60*1000;
                nextDays = daysToComplete * 2;
                break;
            default:
                nextTimeStamp = System.currentTimeMillis();
                break;
        }
        //Save the interval of the card and its next repetition timestamp
        currentFlashcard.setTimeStamp(nextTimeStamp);
        currentFlashcard.setTimeStampLonger(nextDays);
        cardRepository.saveFlashcard(currentFlashcard);
    }

    /**
     * Called from the grading labels. The new schedule is saved before reloadDeck re-reads the due
     * cards, and success also marks the card done and updates deck progress.
     */
    public void gradeAnswer(int score, boolean success){
        scheduleReview(score);
        reloadDeck(success);
    }

    private void animateX(float initialPosition, float endPosition, View view) {
        // Animates the view's x property, its left edge within the parent, from the initial to the
        // end position over 1000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "x", initialPosition, endPosition).setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * finish() only schedules the host to close, so getActivity() and startActivity still work on
     * the following lines, opening the exercises for the same deck.
     */
    public void openExercises(){
        ((FlashcardActivity) host).finish();
        Intent i = ExercisesActivity.newIntent(getActivity(), deck.getId());
        startActivity(i);
    }

    public void closeActivity(){
        ((FlashcardActivity) host).finish();
    }

    /**
     * Builds the share message from the deck's total flashcard count, its theme and the store page
     * address for this package.
     */
    public void shareDeck() {
        String webpage = getString(R.string.url_google_play_browser, ((FlashcardActivity) host).getPackageName());
        String deckAndTheme = deck.getTheme();
        int totalCards = cardRepository.getFlashcardsForDeck(deck).size();
        String title = getResources().getString(R.string.share_text_flashcards, totalCards, deckAndTheme, webpage);
        shareText(title);
    }

    private void shareText(String text){
        String title = getString(R.string.app_name);
        String mimeType = "text/plain";
        String chooserTitle = getString(R.string.share);
        Intent intent = ShareCompat.IntentBuilder.from((FlashcardActivity)host)
                .setText(text)
                .setSubject(title)
                .setType(mimeType)
                .getIntent();
        intent = Intent.createChooser(intent, chooserTitle);
        // The chooser starts only when some activity can handle it; otherwise nothing happens.
        if(intent.resolveActivity(((FlashcardActivity)host).getPackageManager()) != null) startActivity(intent);
    }

    /**
     * Posts the fade to a Handler on the calling thread's looper, so it starts after the current
     * message finishes, such as the text changes just before it in showAnswer.
     */
    private void fadeView(boolean fadeIn, View view){
        Handler uiHandler = new Handler();
        uiHandler.post(() -> animateView(fadeIn, view));
    }

    /**
     * Fade-in sets full alpha and VISIBLE when the animation starts. Fade-out sets alpha 0 and
     * INVISIBLE when it ends, so the view keeps its layout space. showCard and showAnswer compare
     * against these exact alpha values.
     */
    private void animateView(final boolean fadeIn, final View view){
        int anim;
        if(fadeIn) anim = R.anim.fade_in_view;
        else       anim = R.anim.fade_out_view;
        if(host != null){
            Animation fadeAnimation =
                    AnimationUtils.loadAnimation((FlashcardActivity)host, anim);
            view.startAnimation(fadeAnimation);
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation anim) {
                    if(fadeIn){
                        view.setAlpha(1.0f);
                        view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation anim) {
                    if(!fadeIn){
                        view.setAlpha(0.0f);
                        view.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation anim){}
            });
        }else{
            // Without a host no animation is loaded, and the final state is applied at once.
            if(fadeIn){
                view.setAlpha(1.0f);
                view.setVisibility(View.VISIBLE);
            }else{
                view.setAlpha(0.0f);
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity is not a PremiumToaster.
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
        // Clears the shared AppDatabase instance when this fragment is destroyed and drops the
        // deck manager reference.
        AppDatabase.clearInstance();
        deckRepository = null;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout reaches showAnswer, gradeAnswer and the other public methods through the
        // view-model variable.
        binding = DataBindingUtil.inflate(inflater, R.layout.flashcard_detail, parent, false);
        // currentFlashcard is still null here, because showCard runs only from setMode below.
        binding.setCard(currentFlashcard);
        binding.setDeckProgress(deck);
        binding.setFlashcardsViewModel(this);
        // The starting mode depends on whether any card was due when onCreate ran.
        if(flashcards.isEmpty()) setMode(1);
        else                     setMode(0);
        return binding.getRoot();
    }
}
