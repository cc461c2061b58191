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

/**
 * Base binding for the game screen, with final view references plus two variables: the deck record
 * and the fragment.
 */
public abstract class GameBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final ImageView backToListPrize;

  public final LinearLayout bottomInputUser;

  public final TextView bottomLabel;

  public final TextView wordText;

  public final ProgressBar progressBar;

  public final ImageView hangman;

  public final EditText editWord;

  public final RelativeLayout layoutGame;

  public final TextView translateHint;

  public final ImageView soundIcon;

  public final TextView letterBox;

  public final ImageView hintIcon;

  public final RelativeLayout prizeLayoutGame;

  public final ImageView menuIcon;

  public final TextView prizeButton;

  public final TextView hintText;

  public final Button submitWord;

  public final RelativeLayout topBlock;

  public final TextView livesCount;

  public final View bottomLine;

  /**
   * Drives the English hint, the progress bar and letterBox/bottomLine visibility. When it is null
   * the bound values fall back to 0.
   */
  protected Deck mRecord;

  /**
   * Receives every click; while it is null, clicks are ignored.
   */
  protected GameFragment mFragment;

  /**
   * The argument order must match the casts in GameBindingImpl. Each view is stored without
   * checks.
   */
  protected GameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView backToListPrize, LinearLayout bottomInputUser,
      TextView bottomLabel, TextView wordText, ProgressBar progressBar, ImageView hangman,
      EditText editWord, RelativeLayout layoutGame, TextView translateHint, ImageView soundIcon,
      TextView letterBox, ImageView hintIcon, RelativeLayout prizeLayoutGame, ImageView menuIcon,
      TextView prizeButton, TextView hintText, Button submitWord, RelativeLayout topBlock,
      TextView livesCount, View bottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.backToListPrize = backToListPrize;
    this.bottomInputUser = bottomInputUser;
    this.bottomLabel = bottomLabel;
    this.wordText = wordText;
    this.progressBar = progressBar;
    this.hangman = hangman;
    this.editWord = editWord;
    this.layoutGame = layoutGame;
    this.translateHint = translateHint;
    this.soundIcon = soundIcon;
    this.letterBox = letterBox;
    this.hintIcon = hintIcon;
    this.prizeLayoutGame = prizeLayoutGame;
    this.menuIcon = menuIcon;
    this.prizeButton = prizeButton;
    this.hintText = hintText;
    this.submitWord = submitWord;
    this.topBlock = topBlock;
    this.livesCount = livesCount;
    this.bottomLine = bottomLine;
  }

  public abstract void setRecord(Deck record);

  public abstract void setFragment(GameFragment fragment);
}
