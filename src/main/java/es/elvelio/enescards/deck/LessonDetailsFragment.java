/*
 * Shows one deck's progress and opens its glossary, flashcards, exercises and game screens. The
 * deck id comes in the fragment arguments. onCreate resolves it, and onResume reads it again so
 * the four progress bars and button backgrounds show changes made in those screens. Resetting
 * takes two steps: fading in the confirm and cancel icons, then zeroing all progress. Creating the
 * view may request an in-app review for deck number 10 and starts a background deck refresh.
 */
package es.elvelio.enescards.deck;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.elvelio.enescards.R;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.deck.exercises.ExercisesActivity;
import es.elvelio.enescards.deck.flashcards.FlashcardActivity;
import es.elvelio.enescards.deck.game.GameActivity;
import es.elvelio.enescards.deck.glossary.GlossaryActivity;
import es.elvelio.enescards.decks.DecksActivity;
import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.ViewUtils;
import es.elvelio.enescards.PremiumToaster;
import es.elvelio.enescards.databinding.AbstractDeckBinding;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Operations for managing deck activities.
 */
public class LessonDetailsFragment extends Fragment {

  /**
   * Key under which newInstance stores the deck id and onCreate reads it back.
   */
  private static final String EXTRA_DECK_ID = "es.elvelio.enescards.deck.LessonPagerActivity.deck_id"; //$NON-NLS-1$
  /**
   * Set in onAttach and cleared in onDetach; it is cast to LessonPagerActivity for preferences,
   * review and finish calls, so the fragment expects to be attached to that activity.
   */
  private PremiumToaster host;
  private DeckManager deckRepository;
  private FlashcardRepository cardRepository;
  /**
   * Resolved from the id argument in onCreate, then replaced on each resume and each reset; the
   * view code reads it without null checks.
   */
  private Deck deck;
  private AbstractDeckBinding binding;

  /**
   * Runs when the review request completes. On success it launches the review UI and records the
   * flag once that flow completes. On failure it only records a non-fatal exception in
   * Crashlytics.
   */
  private void launchReviewFlow(ReviewManager reviewManager, Task<ReviewInfo> task) {
    if (task.isSuccessful()) {
      ReviewInfo reviewInfo = task.getResult();
      Task<Void> flow = reviewManager.launchReviewFlow((LessonPagerActivity) host, reviewInfo);
      flow.addOnCompleteListener(result -> {
        markReviewShown(result);
      });
    } else {
      FirebaseCrashlytics.getInstance().recordException(new Resources.NotFoundException(
        "Error al mostrar el cuadro de valoraci\u00f3n"));
    }
  }

  /**
   * The icon becomes VISIBLE when a fade-in starts, so it can be seen for the whole animation, and
   * becomes GONE only when a fade-out ends, so it stays on screen until the fade finishes.
   */
  private void fadeConfirmPanel(boolean fadeIn) {
    int animationId = fadeIn ? R.anim.fade_in_view : R.anim.fade_out_view;
    Animation animation = AnimationUtils.loadAnimation(getActivity(), animationId);

    binding.confirmResetIcon.startAnimation(animation);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        if (fadeIn) {
          binding.confirmResetIcon.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (!fadeIn) {
          binding.confirmResetIcon.setVisibility(View.GONE);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  /**
   * Mirrors fadeConfirmPanel for the cancel icon, so both icons appear and disappear together.
   */
  private void fadeButtonsPanel(boolean fadeIn) {
    int animationId = fadeIn ? R.anim.fade_in_view : R.anim.fade_out_view;
    Animation animation = AnimationUtils.loadAnimation(getActivity(), animationId);

    binding.cancelResetIcon.startAnimation(animation);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        if (fadeIn) {
          binding.cancelResetIcon.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (!fadeIn) {
          binding.cancelResetIcon.setVisibility(View.GONE);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  /**
   * Runs on the pool thread started in onCreateView, using the deck as it was when the view was
   * created.
   */
  private void saveStatistics() {
    cardRepository.refreshDeck(deck);
  }

  /**
   * Used by the pager adapter; the id travels in the arguments so it survives when the fragment is
   * recreated.
   */
  static LessonDetailsFragment newInstance(String deckId) {
    Bundle args = new Bundle();
    args.putSerializable(EXTRA_DECK_ID, deckId);
    LessonDetailsFragment fragment = new LessonDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Centers the toast returned by d_2.r for the progress-reset message, then shows it.
   */
  private void showProgressResetToast() {
    Toast toast = d.a.a.d_2.r((LessonPagerActivity) host,
        getString(R.string.progreso_reiniciado), 0, true);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * lesson is the deck number as text, and only "10" qualifies, and only while the review is not
   * yet marked as asked; deck 9, or deck 10 with the flag set, does nothing.
   */
  private void requestReviewIfNeeded(String lesson) {
    if (lesson.equals(String.valueOf(10)) && !AppPreferences.isAskReview((LessonPagerActivity) host)) {
      ReviewManager reviewManager = ReviewManagerFactory.create((LessonPagerActivity) host);
      Task<ReviewInfo> requestTask = reviewManager.requestReviewFlow();
      requestTask.addOnCompleteListener(task -> launchReviewFlow(reviewManager, task));
    }
  }

  private void toggleBannerPanels(boolean fadeIn) {
    // Both fades are posted to the current thread's message queue, so they start on a later loop
    // pass, after the click handler has returned.
    new Handler().post(() -> {fadeConfirmPanel(fadeIn);});
    new Handler().post(() -> {fadeButtonsPanel(fadeIn);});
  }

  /**
   * The result of the flow is ignored, so the flag is set whether or not the flow succeeded; it is
   * skipped if the fragment has already detached.
   */
  private void markReviewShown(Task<Void> task) {
    if (host != null) {
      AppPreferences.markReviewAsked((LessonPagerActivity) host);
    }
  }

  /**
   * Opens the exercises of the deck.
   */
  public void onOpenExercises(View view) {
    Intent intent = ExercisesActivity.newIntent(view.getContext(), deck.getId());
    startActivity(intent);
  }

  /**
   * Opens the flashcards of the deck.
   */
  public void onOpenFlashcards(View view) {
    Intent intent = FlashcardActivity.newIntent(view.getContext(), deck.getId());
    startActivity(intent);
  }

  /**
   * Opens the game of the deck.
   */
  public void onOpenGame(View view) {
    Intent intent = GameActivity.newIntent(view.getContext(), deck.getId());
    startActivity(intent);
  }

  /**
   * Opens the glossary of the deck.
   */
  public void onOpenGlossary(View view) {
    Intent intent = GlossaryActivity.newIntent(view.getContext(), deck.getId());
    startActivity(intent);
  }

  /**
   * Hides the confirmation panels and restores the reset button text.
   */
  public void onResetProgressRequested(View view) {
    toggleBannerPanels(false);
    // getString inserts the deck number into the resource before Html parses its markup.
    String lesson = String.valueOf(deck.getNumber());
    binding.resetProgressButton
      .setText(Html.fromHtml(view.getContext().getString(R.string.borrar_progreso, lesson),
        Html.FROM_HTML_MODE_LEGACY));
  }

  /**
   * Reveals a message asking the user if they are sure to reset the progress.
   */
  public void onConfirmReset(View view) {
    // The clicked view is the reset button itself, so its own text changes to the confirmation
    // question.
    TextView button = (TextView) view;
    button.setText(R.string.estas_seguro);
    toggleBannerPanels(true);
  }

  /**
   * Resets the progress of the deck.
   */
  public void onResetConfirmed(View view) {
    deck = deckRepository.resetDeck(deck);
    ViewUtils.animateProgress(binding.glossaryProgress, 0);
    ViewUtils.animateProgress(binding.flashcardsProgress, 0);
    ViewUtils.animateProgress(binding.exercisesProgress, 0);
    ViewUtils.animateProgress(binding.gameProgress, 0);
    // Level 0 backgrounds match the bars just animated to 0.
    ViewUtils.setLevelBackground(binding.glossaryButton, 0);
    ViewUtils.setLevelBackground(binding.flashcardsButton, 0);
    ViewUtils.setLevelBackground(binding.exercisesButton, 0);
    ViewUtils.setLevelBackground(binding.gameButton, 0);
    ViewUtils.setTodoCounts(binding.title, deck);
    // Reuses the cancel path to fade the icons out and restore the button text after the reset.
    onResetProgressRequested(view);
    showProgressResetToast();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host activity does not implement PremiumToaster.
    host = (PremiumToaster) context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    deckRepository = DeckManager.getInstance(getActivity());
    cardRepository = FlashcardRepository.getInstance(getActivity());
    // With no arguments the host activity is finished; with arguments but no id, the deck stays
    // null.
    if (getArguments() != null) {
      Bundle args = getArguments();
      Objects.requireNonNull(args);
      String deckId = (String) args.getSerializable(EXTRA_DECK_ID);
      if (deckId != null) {
        deck = deckRepository.findDeckById(deckId);
      }
    } else {
      ((LessonPagerActivity) host).finish();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = DataBindingUtil.inflate(inflater, R.layout.lesson_details_fragment, container, false);
    // Binds the fragment as the target for click handlers and the Deck as the lesson data.
    binding.setDeck(this);
    binding.setLesson(deck);

    requestReviewIfNeeded(String.valueOf(deck.getNumber()));

    // saveStatistics runs on a pool thread, so creating the view does not wait for it. shutdown
    // lets it finish, then ends the thread.
    ExecutorService statisticsPool = Executors.newFixedThreadPool(10);
    statisticsPool.submit(this::saveStatistics);
    statisticsPool.shutdown();

    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AppDatabase.clearInstance();
    deckRepository = null;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that markReviewShown can see the fragment is detached when a review flow
    // completes late.
    host = null;
  }

  /**
   * Back button.
   */
  public void onBackToDecks(View view) {
    ((LessonPagerActivity) host).finish();
    // The pager has already been asked to finish before the deck list screen is started from the
    // view's context.
    Intent intent = DecksActivity.newIntent(view.getContext());
    startActivity(intent);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reloads the deck by id so progress changed since creation shows up; deck and deckRepository must
    // both be set here.
    deck = deckRepository.findDeckById(deck.getId());
    ViewUtils.animateProgress(binding.glossaryProgress, deck.getGlossaryProgress());
    ViewUtils.animateProgress(binding.flashcardsProgress, deck.getFlashcardsProgress());
    ViewUtils.animateProgress(binding.exercisesProgress, deck.getExercisesProgress());
    ViewUtils.animateProgress(binding.gameProgress, deck.getGamesProgress());
    // Each button background uses the same progress value as its bar, just as the reset path sets
    // both to 0.
    ViewUtils.setLevelBackground(binding.glossaryButton, deck.getGlossaryProgress());
    ViewUtils.setLevelBackground(binding.flashcardsButton, deck.getFlashcardsProgress());
    ViewUtils.setLevelBackground(binding.exercisesButton, deck.getExercisesProgress());
    ViewUtils.setLevelBackground(binding.gameButton, deck.getGamesProgress());
    ViewUtils.setTodoCounts(binding.title, deck);

  }

}
