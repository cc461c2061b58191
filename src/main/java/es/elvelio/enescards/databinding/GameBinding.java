/*
 * Holds references to the game screen's views and two bound variables: a Deck record that supplies
 * progress and hint data, and a GameFragment that receives button clicks. The view fields are
 * final and filled once through the constructor. The variables change only through the abstract
 * setters, whose implementation flags them dirty and schedules a rebind, so new values reach the
 * views only when that rebind pass runs.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.deck.game.GameFragment;

public abstract class GameBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final ImageView backToListPrize;

  public final LinearLayout bottomInputUser;

  public final TextView praiseText;

  public final TextView wordText;

  public final ProgressBar progressBar;

  public final ImageView hangman;

  public final EditText editWord;

  public final RelativeLayout layoutGame;

  public final TextView motivatorText;

  public final ImageView soundIcon;

  public final TextView nextLessonButton;

  public final ImageView imageIcon;

  public final RelativeLayout prizeLayoutGame;

  public final ImageView retryIcon;

  public final TextView resetButton;

  public final TextView hintText;

  public final Button shareButton;

  public final RelativeLayout topBlock;

  public final TextView maskedAnswerText;

  public final View bottomLine;

  /**
   * Drives the English hint, the progress bar and nextLessonButton/bottomLine visibility. When it is null
   * the bound values fall back to 0.
   */
  protected Deck mRecord;

  /**
   * This is the target of every click on the screen. It is read at click time, so it can be set
   * after binding, and a click while it is null does nothing.
   */
  protected GameFragment mFragment;

  /**
   * The view arguments must arrive in this exact order, because GameBindingImpl passes them by
   * position from its bindings array. GameBindingImpl passes 0 as _localFieldCount.
   */
  protected GameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView backToListPrize, LinearLayout bottomInputUser,
      TextView praiseText, TextView wordText, ProgressBar progressBar, ImageView hangman,
      EditText editWord, RelativeLayout layoutGame, TextView motivatorText, ImageView soundIcon,
      TextView nextLessonButton, ImageView imageIcon, RelativeLayout prizeLayoutGame, ImageView retryIcon,
      TextView resetButton, TextView hintText, Button shareButton, RelativeLayout topBlock,
      TextView maskedAnswerText, View bottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.backToListPrize = backToListPrize;
    this.bottomInputUser = bottomInputUser;
    this.praiseText = praiseText;
    this.wordText = wordText;
    this.progressBar = progressBar;
    this.hangman = hangman;
    this.editWord = editWord;
    this.layoutGame = layoutGame;
    this.motivatorText = motivatorText;
    this.soundIcon = soundIcon;
    this.nextLessonButton = nextLessonButton;
    this.imageIcon = imageIcon;
    this.prizeLayoutGame = prizeLayoutGame;
    this.retryIcon = retryIcon;
    this.resetButton = resetButton;
    this.hintText = hintText;
    this.shareButton = shareButton;
    this.topBlock = topBlock;
    this.maskedAnswerText = maskedAnswerText;
    this.bottomLine = bottomLine;
  }

  /**
   * The hint, progress bar and next-lesson visibility update from the new record in the next
   * rebind pass.
   */
  public abstract void setRecord(Deck record);

  /**
   * No view depends on the fragment during binding; it only changes which object receives clicks.
   */
  public abstract void setFragment(GameFragment fragment);
}
