/*
 * Holds the statistics screen's views and one bound variable, a StatsFragment that receives clicks
 * from the back, reset, confirm and cancel views. There is no record variable: the binding pass
 * only sets fonts, click listeners and a fixed level on progressImage, and writes no counts into
 * the text views. The views are fixed at construction, and the fragment changes only through
 * setFragment.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tuyenmonkey.mkloader.MKLoader;

import es.elvelio.enescards.stats.StatsFragment;

public abstract class StatsBinding extends ViewDataBinding {
  /**
   * StatsBindingImpl.onItemClick reads this at click time, and clicks are ignored while it is
   * null.
   */
  protected StatsFragment mFragment;

  public final TextView exerciseCorrectCount;

  public final TextView correctCount;

  public final TextView gameWonText;

  public final TextView minutesText;

  public final LinearLayout blockHeader;

  public final TextView summaryText;

  public final TextView lessonsDoneText;

  public final TextView gamePlayedCount;

  public final TextView gameWonCount;

  /**
   * Found by resource id and never touched by the binding pass, like reminderSwitch, kidsStats,
   * blockHeader and resetProgressFooter.
   */
  public final MKLoader gettingProgress;

  public final TextView statsLabel;

  public final TextView exerciseCorrectText;

  public final TextView kidsWordsLabel;

  public final TextView kidsCount;

  public final ImageView kidsStats;

  public final TextView exercisePercent;

  public final TextView statsText;

  public final TextView hoursText;

  public final TextView gamePlayedText;

  public final TextView wordsLearnedText;

  public final TextView bestCount;

  public final TextView descriptionText;

  public final ImageView backImage;

  public final TextView exerciseMistakeText;

  public final TextView exerciseMistakeCount;

  public final SwitchMaterial reminderSwitch;

  public final TextView resetButton;

  public final LinearLayout resetProgressFooter;

  public final ImageView cancelImage;

  public final ImageView confirmImage;

  public final TextView gamePercent;

  public final TextView progressText;

  /**
   * Receives a constant level of 10000 through ViewUtils.setLevelProgress on each full invalidate.
   */
  public final ImageView progressImage;

  /**
   * Takes thirty-three views in a fixed positional order, which StatsBindingImpl mirrors when
   * casting its bindings slots. A mismatch would assign the wrong view or fail the cast at
   * runtime.
   */
  protected StatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView exerciseCorrectCount, TextView correctCount, TextView gameWonText, TextView minutesText,
      LinearLayout blockHeader, TextView summaryText, TextView lessonsDoneText, TextView gamePlayedCount,
      TextView gameWonCount, MKLoader gettingProgress, TextView statsLabel, TextView exerciseCorrectText,
      TextView kidsWordsLabel, TextView kidsCount, ImageView kidsStats, TextView exercisePercent,
      TextView statsText, TextView hoursText, TextView gamePlayedText, TextView wordsLearnedText,
      TextView bestCount, TextView descriptionText, ImageView backImage, TextView exerciseMistakeText,
      TextView exerciseMistakeCount, SwitchMaterial reminderSwitch, TextView resetButton,
      LinearLayout resetProgressFooter, ImageView cancelImage, ImageView confirmImage,
      TextView gamePercent, TextView progressText, ImageView progressImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exerciseCorrectCount = exerciseCorrectCount;
    this.correctCount = correctCount;
    this.gameWonText = gameWonText;
    this.minutesText = minutesText;
    this.blockHeader = blockHeader;
    this.summaryText = summaryText;
    this.lessonsDoneText = lessonsDoneText;
    this.gamePlayedCount = gamePlayedCount;
    this.gameWonCount = gameWonCount;
    this.gettingProgress = gettingProgress;
    this.statsLabel = statsLabel;
    this.exerciseCorrectText = exerciseCorrectText;
    this.kidsWordsLabel = kidsWordsLabel;
    this.kidsCount = kidsCount;
    this.kidsStats = kidsStats;
    this.exercisePercent = exercisePercent;
    this.statsText = statsText;
    this.hoursText = hoursText;
    this.gamePlayedText = gamePlayedText;
    this.wordsLearnedText = wordsLearnedText;
    this.bestCount = bestCount;
    this.descriptionText = descriptionText;
    this.backImage = backImage;
    this.exerciseMistakeText = exerciseMistakeText;
    this.exerciseMistakeCount = exerciseMistakeCount;
    this.reminderSwitch = reminderSwitch;
    this.resetButton = resetButton;
    this.resetProgressFooter = resetProgressFooter;
    this.cancelImage = cancelImage;
    this.confirmImage = confirmImage;
    this.gamePercent = gamePercent;
    this.progressText = progressText;
    this.progressImage = progressImage;
  }

  /**
   * Stores the fragment and schedules a rebind. No view update depends on it, so it only affects
   * later clicks.
   */
  public abstract void setFragment(StatsFragment fragment);
}
