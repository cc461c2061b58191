/*
 * Holds the glossary screen's views and two bound variables: a Deck record whose glossary progress
 * drives loadingBar, and a GlossaryFragment that handles the back click. The views are fixed at
 * construction, and the variables change only through the setters implemented in
 * GlossaryBindingImpl.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.deck.glossary.GlossaryFragment;

public abstract class GlossaryBinding extends ViewDataBinding {
  public final ImageView backToDetail;

  public final TextView categoryCount;

  public final LinearLayout categoryDetail;

  public final RecyclerView detailList;

  public final RelativeLayout listItem;

  public final ProgressBar loadingBar;

  /**
   * Source of glossaryProgress for loadingBar; a null record gives 0.
   */
  protected Deck mRecord;

  protected GlossaryFragment mFragment;

  /**
   * The parameter order differs from the field order, with detailList before categoryDetail, and
   * GlossaryBindingImpl passes its slots in this parameter order.
   */
  protected GlossaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backToDetail, TextView categoryCount, RecyclerView detailList,
      LinearLayout categoryDetail, RelativeLayout listItem, ProgressBar loadingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToDetail = backToDetail;
    this.categoryCount = categoryCount;
    this.detailList = detailList;
    this.categoryDetail = categoryDetail;
    this.listItem = listItem;
    this.loadingBar = loadingBar;
  }

  public abstract void setRecord(Deck record);

  public abstract void setFragment(GlossaryFragment fragment);
}
