/*
 * Shows learning statistics and offers a two-step reset of all progress. onAttach takes the host
 * activity, and onCreate fetches the deck, flashcard, exercise and game repositories from it.
 * onCreateView inflates the layout, gives it this fragment, and fills each section with a bind
 * method that reads AppPreferences or a repository. The learned-words count is read on a worker
 * thread and written back on the UI thread through the host. The reminder switch schedules or
 * cancels MotivatorService's daily alarm.
 */
package es.elvelio.enescards.stats;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import com.tuyenmonkey.mkloader.MKLoader;

import d.a.a.d_2;

import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.BaseActivity;
import es.elvelio.enescards.DrawerController;
import es.elvelio.enescards.PremiumToaster;
import es.elvelio.enescards.R;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.exercise.ExerciseRepository;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.databases.game.GameRepository;
import es.elvelio.enescards.databinding.StatsBinding;
import es.elvelio.enescards.notifications.MotivatorService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatsFragment extends Fragment {

    /**
     * Static, so every instance shares it; it is set in onAttach and cleared in onDetach. It
     * accepts a BaseActivity, so BaseActivity is a PremiumToaster.
     */
    private static PremiumToaster host;
    private ExerciseRepository exerciseRepository;
    private GameRepository gameRepository;
    private FlashcardRepository cardRepository;
    private DeckManager lessonRepository;
    private StatsBinding binding;
    /**
     * Total deck count cached by bindLessonProgress; 0 means it has not been counted yet.
     */
    private int lessonCount;
    private DrawerController navigationListener;

    /**
     * setScheduled registers or cancels the daily alarm. The stored code is 2 for on and 1 for
     * off, the values that bindReminderSwitch reads and MotivatorsReceiver tests.
     */
    private void onReminderToggled(CompoundButton buttonView, boolean isOn) {
        MotivatorService.setScheduled(binding.reminderSwitch.getContext(), isOn);
        if (isOn){
            AppPreferences.setAlarmOn(binding.reminderSwitch.getContext(), 2);
        } else {
            AppPreferences.setAlarmOn(binding.reminderSwitch.getContext(), 1);
        }
    }


    public static Fragment newInstance(){
        return new StatsFragment();
    }


    private void bindExerciseStats(@NonNull TextView correctTextView, @NonNull TextView textCorrect,
                                   @NonNull TextView mistakeTextView, @NonNull TextView textMistakes,
                                   @NonNull TextView title){
        // A negative correct count is shown as 0, while the mistake count is shown as stored.
        int correct = AppPreferences.getAddExec(correctTextView.getContext());
        int mistakes = AppPreferences.getAddMistake(correctTextView.getContext());
        correct = (correct < 0) ? 0 : correct;
        correctTextView.setText(String.valueOf(correct));
        final String correctText = correctTextView.getContext().getResources()
                .getQuantityString(R.plurals.exercises, correct, correct);
        textCorrect.setText(correctText);
        mistakeTextView.setText(String.valueOf(mistakes));
        final String mistakeText = correctTextView.getContext().getResources()
                .getQuantityString(R.plurals.mistakes, mistakes, mistakes);
        textMistakes.setText(mistakeText);
        // With no correct answers the percentage would divide by zero, so a question mark in the
        // primary colour is shown instead.
        if (correct == 0){
            title.setText("?");
            title.setTextColor(ContextCompat.getColor(correctTextView.getContext(), R.color.colorPrimary));
        } else {
            // The share of correct answers not cancelled by mistakes: 10 correct and 3 mistakes
            // give 100·7/10 = 70. 10 correct and 12 mistakes give −20, which takes the primary
            // colour below.
            int right = correct - mistakes;
            int perc = (int ) ((double) (100 * right)/correct);
            title.setText(Html
                    .fromHtml(correctTextView.getContext().getString(R.string.porcentaje, perc),
                            Html.FROM_HTML_MODE_LEGACY));
            if (perc >= 0){
                title.setTextColor(ContextCompat.getColor(correctTextView.getContext(), R.color.colorAccent));
            } else {
                title.setTextColor(ContextCompat.getColor(correctTextView.getContext(), R.color.colorPrimary));
            }
        }
    }

    private static void bindPlayStats(@NonNull TextView playedTextView, @NonNull TextView textPlayed,
                                      @NonNull TextView wonTextView, @NonNull TextView textWon,
                                      @NonNull TextView subtitle){
        int played = AppPreferences.getGamesDone(playedTextView.getContext());
        int won = AppPreferences.getAddGame(playedTextView.getContext());
        playedTextView.setText(String.valueOf(played));
        final String playedText = playedTextView.getContext().getResources()
                .getQuantityString(R.plurals.jugadas, played, played);
        textPlayed.setText(playedText);
        wonTextView.setText(String.valueOf(won));
        final String wonText = playedTextView.getContext().getResources()
                .getQuantityString(R.plurals.ganadas, won, won);
        textWon.setText(wonText);
        // When no games have been played, a question mark is shown instead of dividing by zero.
        if (played == 0){
            subtitle.setText("?");
            subtitle.setTextColor(ContextCompat.getColor(playedTextView.getContext(), R.color.colorPrimary));
        } else {
            // With 4 played and 3 won: 100·3/4 = 75. Any fraction is dropped.
            int perc = (int ) ((double) (100 * won)/played);
            subtitle.setText(Html
                    .fromHtml(playedTextView.getContext().getString(R.string.porcentaje, perc),
                            Html.FROM_HTML_MODE_LEGACY));
            if (perc >= 0){
                subtitle.setTextColor(ContextCompat.getColor(playedTextView.getContext(), R.color.colorAccent));
            } else {
                subtitle.setTextColor(ContextCompat.getColor(playedTextView.getContext(), R.color.colorPrimary));
            }
        }
    }

    /**
     *
     * @param lessonTextView A TextView that contains the value of completed lessons.
     */
    private void bindLessonProgress(TextView lessonTextView) {
        int completedLessons = lessonRepository.getDoneDeckCount();
        Context context = lessonTextView.getContext();
        // The deck list is read only while the cached count is 0, so an empty deck list is read
        // again on every call.
        if (lessonCount == 0){
            lessonCount = lessonRepository.getAllDecks().size();
        }
        // The string receives the completed count first, then the total.
        lessonTextView.setText(Html.fromHtml(context
                .getString(R.string.X_de_X_lecciones, completedLessons, lessonCount),
                Html.FROM_HTML_MODE_LEGACY));
    }


    private void loadWordsLearnedAsync(MKLoader loader, TextView wordsText){
        // updateWordsLearned runs off the UI thread because it reads the deck repository. This
        // method returns before the count is known, and the loader stays visible until the task
        // posts its result.
        ExecutorService executorService = Executors.newFixedThreadPool(10);
        executorService.submit(() -> updateWordsLearned(loader, wordsText));
        // The submitted task still runs; the pool's thread ends after it.
        executorService.shutdown();
    }

    private static void bindTimeStats(TextView hoursText, TextView minutesText){
        long secs = AppPreferences.getTotalTime(hoursText.getContext());
        // The stored total is in seconds: 7384 s gives 2 hours and (7384 % 3600) / 60 = 184 / 60 =
        // 3 minutes, and the last 4 seconds are dropped.
        long hrs = secs / 3600;
        long mins = (secs % 3600)/60;
        hoursText.setText(Html
                .fromHtml(hoursText.getContext().getString(R.string.horas, hrs),
                        Html.FROM_HTML_MODE_LEGACY));
        minutesText.setText(Html
                .fromHtml(hoursText.getContext().getString(R.string.minutos, mins),
                        Html.FROM_HTML_MODE_LEGACY));
    }


    /**
     * Centres the toast returned for the progress-reset text and shows it.
     */
    private static void showResetToast(@NonNull View textView){
        Toast toast = d_2
                .r(textView.getContext(), textView.getContext().getString(R.string.progreso_reiniciado),
                        Toast.LENGTH_SHORT, true);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Update the switch to reflect whether the user is subscribed to reminders.
     */
    private void bindReminderSwitch(){
        // Checked only when the stored alarm code is 2. The state is set before the listener is
        // attached, so showing the saved state does not call onReminderToggled and reschedule the
        // alarm.
        binding.reminderSwitch.setChecked(
                (AppPreferences.getAlarmOn(binding.reminderSwitch.getContext()) == 2));
        binding.reminderSwitch.setOnCheckedChangeListener(this::onReminderToggled);
    }

    /**
     *
     * @param in If true, effects will show views, otherwise, these will just vanish.
     * @param shareImage An ImageView to get a fading in / fading out effect.
     * @param backImage An ImageView to get a fading in / fading out effect.
     */
    private static void fadeViews(boolean in, ImageView shareImage, ImageView backImage){
        // Each view's animation runs in its own task posted to the calling thread's Looper, so
        // fadeViews must be called on a thread that has one, such as the UI thread.
        new Handler().post(() -> {
            int id = (in) ? R.anim.fade_in_view : R.anim.fade_out_view;
            Animation a = AnimationUtils.loadAnimation(shareImage.getContext(), id);
            shareImage.startAnimation(a);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // A view that fades in is made visible as its animation starts, so it can be
                    // seen throughout the fade.
                    if (in) {
                        shareImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A view that fades out is set to GONE only when its animation ends, so the
                    // fade is seen first and the view then gives up its layout space.
                    if (!in) {
                        shareImage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
        });
        new Handler().post(() -> {
            int id = (in) ? R.anim.fade_in_view : R.anim.fade_out_view;
            Animation a = AnimationUtils.loadAnimation(backImage.getContext(), id);
            backImage.startAnimation(a);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (in) {
                        backImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!in) {
                        backImage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
        });
    }

    private void updateWordsLearned(MKLoader loader, TextView wordsText){
        // Runs on the worker thread from loadWordsLearnedAsync, so both counts are read here. Only
        // the view changes go to the UI thread, since views may be touched only there; the string
        // gets the remaining count first, then the total.
        int total = AppPreferences.getAllCards(loader.getContext());
        int remaining = lessonRepository.getRemainingCards();
        ((BaseActivity) host).runOnUiThread(() -> {
            loader.setVisibility(View.GONE);
            wordsText.setVisibility(View.VISIBLE);
            wordsText.setText(loader.getContext().getString(R.string.palabras_aprendidas_number,
                    remaining, total));
        });
    }

    public void navigateBack(){
        // Delegates to the host's DrawerController, which is set only between onAttach and
        // onDetach.
        navigationListener.closeDrawer();
    }

    public void resetProgress() {
        // Decks are cleared here and rebuilt by refreshDecks on a separate thread that is not
        // awaited, so the steps below go on at once.
        lessonRepository.clearDecks();
        ExecutorService executorService = Executors.newFixedThreadPool(10);
        executorService.submit(lessonRepository::refreshDecks);
        executorService.shutdown();
        cardRepository.deleteAll();
        exerciseRepository.deleteAll();
        gameRepository.deleteAll();
        AppPreferences.clearStats(binding.progressImage.getContext());
        // Sets the progress image's background drawable to level 0, the bottom of Android's
        // 0–10000 drawable level range.
        binding.progressImage.getBackground().setLevel(0);
        // Update views
        loadWordsLearnedAsync(binding.gettingProgress, binding.wordsLearnedText);
        bindExerciseStats(binding.exerciseCorrectCount, binding.exerciseCorrectText, binding.exerciseMistakeCount,
                binding.exerciseMistakeText, binding.exercisePercent);
        bindPlayStats(binding.gamePlayedCount, binding.gamePlayedText, binding.gameWonCount,
                binding.gameWonText, binding.gamePercent);
        bindLessonProgress(binding.lessonsDoneText);
        bindTimeStats(binding.hoursText, binding.minutesText);
    }

    public void hideConfirmation(){
        // The confirm and cancel images fade out, and the reset button gets back its original
        // label.
        fadeViews(false, binding.confirmImage, binding.cancelImage);
        binding.resetButton.setText(R.string.borrar_progreso_total);
    }
    public void showConfirmation(){
        // The button's label changes to a confirmation question while the confirm and cancel
        // images fade in.
        binding.resetButton.setText(R.string.estas_seguro);
        fadeViews(true, binding.confirmImage, binding.cancelImage);
    }

    public void confirmReset(){
        // The images fade out, all progress is wiped and a toast reports it. hideConfirmation then
        // posts the same fade-out again and restores the button label.
        fadeViews(false, binding.confirmImage, binding.cancelImage);
        resetProgress();
        showResetToast(binding.resetButton);
        hideConfirmation();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context must be a BaseActivity that also implements DrawerController, or these casts
        // throw ClassCastException.
        host = (BaseActivity) context;
        navigationListener = (DrawerController) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repositories come from host, which onAttach has already set by the time onCreate
        // runs.
        lessonRepository = DeckManager.getInstance((BaseActivity) host);
        cardRepository = FlashcardRepository.getInstance((BaseActivity) host);
        exerciseRepository = ExerciseRepository.getInstance((BaseActivity) host);
        gameRepository = GameRepository.getInstance((BaseActivity) host);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because the bind methods and the reset and confirmation
        // handlers all reach their views through it.
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_statistics, container, false);
        binding.setFragment(this);
        bindReminderSwitch();
        bindLessonProgress(binding.lessonsDoneText);
        loadWordsLearnedAsync(binding.gettingProgress, binding.wordsLearnedText);
        bindExerciseStats(binding.exerciseCorrectCount, binding.exerciseCorrectText, binding.exerciseMistakeCount,
                binding.exerciseMistakeText, binding.exercisePercent);
        bindPlayStats(binding.gamePlayedCount, binding.gamePlayedText, binding.gameWonCount,
                binding.gameWonText, binding.gamePercent);
        bindTimeStats(binding.hoursText, binding.minutesText);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppDatabase.clearInstance();
        lessonRepository = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // host is static, so clearing it here keeps the detached activity from staying referenced
        // through the class.
        host = null;
        navigationListener = null;
    }
}
