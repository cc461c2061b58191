package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tuyenmonkey.mkloader.MKLoader;

import es.elvelio.enescards.stats.StatsFragment;

/**
 * Base binding for the stats screen. It holds one final reference per exposed view plus the
 * fragment variable; the subclass does the actual binding.
 */
public abstract class StatsBinding extends ViewDataBinding {
  /**
   * Written by setFragment and read only when a click arrives, so it may be null until set.
   */
  protected StatsFragment mFragment;

  public final TextView correctLabel;

  public final TextView correctCount;

  public final TextView gamesLabel;

  public final TextView gamesCount;

  public final LinearLayout blockHeader;

  public final TextView summaryText;

  public final TextView streakLabel;

  public final TextView streakCount;

  public final TextView lossesLabel;

  public final MKLoader gettingProgress;

  public final TextView statsLabel;

  public final TextView kidsLabel;

  public final TextView kidsWordsLabel;

  public final TextView kidsCount;

  public final ImageView kidsStats;

  public final TextView titleText;

  public final TextView statsText;

  public final TextView progressLabel;

  public final TextView progressValue;

  public final TextView bestLabel;

  public final TextView bestCount;

  public final TextView descriptionText;

  public final ImageView backImage;

  public final TextView winsLabel;

  public final TextView winsCount;

  public final SwitchMaterial reminderSwitch;

  public final TextView resetButton;

  public final LinearLayout resetProgressFooter;

  public final ImageView cancelImage;

  public final ImageView confirmImage;

  public final TextView subtitleText;

  public final TextView progressText;

  public final ImageView progressImage;

  /**
   * The parameter order is a contract with the subclass's casts of the bindings array. Each view
   * is stored as given, and _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected StatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView correctLabel, TextView correctCount, TextView gamesLabel, TextView gamesCount,
      LinearLayout blockHeader, TextView summaryText, TextView streakLabel, TextView streakCount,
      TextView lossesLabel, MKLoader gettingProgress, TextView statsLabel, TextView kidsLabel,
      TextView kidsWordsLabel, TextView kidsCount, ImageView kidsStats, TextView titleText,
      TextView statsText, TextView progressLabel, TextView progressValue, TextView bestLabel,
      TextView bestCount, TextView descriptionText, ImageView backImage, TextView winsLabel,
      TextView winsCount, SwitchMaterial reminderSwitch, TextView resetButton,
      LinearLayout resetProgressFooter, ImageView cancelImage, ImageView confirmImage,
      TextView subtitleText, TextView progressText, ImageView progressImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.correctLabel = correctLabel;
    this.correctCount = correctCount;
    this.gamesLabel = gamesLabel;
    this.gamesCount = gamesCount;
    this.blockHeader = blockHeader;
    this.summaryText = summaryText;
    this.streakLabel = streakLabel;
    this.streakCount = streakCount;
    this.lossesLabel = lossesLabel;
    this.gettingProgress = gettingProgress;
    this.statsLabel = statsLabel;
    this.kidsLabel = kidsLabel;
    this.kidsWordsLabel = kidsWordsLabel;
    this.kidsCount = kidsCount;
    this.kidsStats = kidsStats;
    this.titleText = titleText;
    this.statsText = statsText;
    this.progressLabel = progressLabel;
    this.progressValue = progressValue;
    this.bestLabel = bestLabel;
    this.bestCount = bestCount;
    this.descriptionText = descriptionText;
    this.backImage = backImage;
    this.winsLabel = winsLabel;
    this.winsCount = winsCount;
    this.reminderSwitch = reminderSwitch;
    this.resetButton = resetButton;
    this.resetProgressFooter = resetProgressFooter;
    this.cancelImage = cancelImage;
    this.confirmImage = confirmImage;
    this.subtitleText = subtitleText;
    this.progressText = progressText;
    this.progressImage = progressImage;
  }

  /**
   * The four click routes reach the fragment only after this is called; until then those clicks do
   * nothing.
   */
  public abstract void setFragment(StatsFragment fragment);
}
