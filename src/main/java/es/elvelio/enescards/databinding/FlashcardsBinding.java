/*
 * Declares the typed view references for the flashcard study screen, from the answer and
 * translation texts to the grading labels, progress bar and review button, plus three bound
 * variables: the current Flashcard, the FlashcardFragment that handles clicks and the Deck whose
 * progress is shown. A subclass passes every view to the constructor and implements the three
 * setters, each of which decides whether a change marks the binding dirty and schedules a rebind.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.deck.flashcards.FlashcardFragment;

public abstract class FlashcardsBinding extends ViewDataBinding {
  public final TextView answerText;

  public final ImageView shareImage;

  public final LinearLayout bottomButtons;

  public final TextView praiseText;

  public final ImageView cardImage;

  public final TextView backText;

  public final ProgressBar progressBar;

  public final TextView statusText;

  public final RelativeLayout layoutFlashcard;

  public final TextView motivatorText;

  public final TextView exercisesButton;

  public final RelativeLayout prizeLayoutFlashcards;

  public final ImageView closeImage;

  public final TextView goodLabel;

  public final TextView difficultLabel;

  public final TextView againLabel;

  public final Button reviewButton;

  public final RelativeLayout topBlock;

  public final TextView translationText;

  public final TextView volumeHintText;

  protected Flashcard mCard;

  /**
   * Read at click time by the subclass; while it is null, every click on the screen does nothing.
   */
  protected FlashcardFragment mFlashcardsViewModel;

  /**
   * Source of the progress bar value and of the hint placed on praiseText; when null the subclass
   * animates the bar to 0.
   */
  protected Deck mDeckProgress;

  /**
   * Stores the twenty views exactly as given; the order must match the subclass's slot casts,
   * since views of the same type would otherwise swap without error.
   */
  protected FlashcardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView answerText, ImageView shareImage, LinearLayout bottomButtons, TextView praiseText,
      ImageView cardImage, TextView backText, ProgressBar progressBar, TextView statusText,
      RelativeLayout layoutFlashcard, TextView motivatorText, TextView exercisesButton,
      RelativeLayout prizeLayoutFlashcards, ImageView closeImage, TextView goodLabel,
      TextView difficultLabel, TextView againLabel, Button reviewButton, RelativeLayout topBlock,
      TextView translationText, TextView volumeHintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerText = answerText;
    this.shareImage = shareImage;
    this.bottomButtons = bottomButtons;
    this.praiseText = praiseText;
    this.cardImage = cardImage;
    this.backText = backText;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.layoutFlashcard = layoutFlashcard;
    this.motivatorText = motivatorText;
    this.exercisesButton = exercisesButton;
    this.prizeLayoutFlashcards = prizeLayoutFlashcards;
    this.closeImage = closeImage;
    this.goodLabel = goodLabel;
    this.difficultLabel = difficultLabel;
    this.againLabel = againLabel;
    this.reviewButton = reviewButton;
    this.topBlock = topBlock;
    this.translationText = translationText;
    this.volumeHintText = volumeHintText;
  }

  public abstract void setCard(Flashcard card);

  public abstract void setFlashcardsViewModel(FlashcardFragment flashcardsViewModel);

  public abstract void setDeckProgress(Deck deckProgress);
}
