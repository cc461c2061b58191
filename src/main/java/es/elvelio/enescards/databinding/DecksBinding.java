/*
 * Declares the typed view references for the decks screen, including the lessons RecyclerView, and
 * the DecksFragment slot whose listener the menu click uses. A subclass supplies every view
 * through the constructor and implements setViewModel.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.elvelio.enescards.decks.DecksFragment;

public abstract class DecksBinding extends ViewDataBinding {
  public final LinearLayout decksHeader;

  public final RelativeLayout blockHeader;

  public final ImageView kidsIcon;

  public final TextView lessonsTitle;

  public final RelativeLayout recyclerHeader;

  public final ImageView menuImage;

  public final RecyclerView recyclerLessons;

  /**
   * Null until setViewModel runs; while null the subclass's click handler does nothing.
   */
  protected DecksFragment mViewModel;

  protected DecksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout decksHeader, RelativeLayout blockHeader, ImageView kidsIcon,
      TextView lessonsTitle, RelativeLayout recyclerHeader, ImageView menuImage,
      RecyclerView recyclerLessons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decksHeader = decksHeader;
    this.blockHeader = blockHeader;
    this.kidsIcon = kidsIcon;
    this.lessonsTitle = lessonsTitle;
    this.recyclerHeader = recyclerHeader;
    this.menuImage = menuImage;
    this.recyclerLessons = recyclerLessons;
  }

  /**
   * Implementations store the fragment, raise a dirty bit and schedule a rebind.
   */
  public abstract void setViewModel(DecksFragment viewModel);
}
