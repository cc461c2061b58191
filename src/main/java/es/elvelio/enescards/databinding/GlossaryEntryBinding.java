/*
 * Declares the views of a glossary row as public final fields. It also declares the two variables
 * a subclass binds: a GlossaryViewHolder that receives the icon clicks, and a Flashcard whose
 * words and due date fill the texts. The subclass constructor passes views, cast from its bindings
 * array, in this constructor's parameter order.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.deck.glossary.GlossaryFragment.GlossaryViewHolder;

/**
 * Base binding for one glossary row, with six views plus two variables: a view holder entry and a
 * Flashcard record.
 */
public abstract class GlossaryEntryBinding extends ViewDataBinding {
  public final TextView dueDateText;

  public final ImageView imageIcon;

  public final TextView subtitle;

  public final LinearLayout parentLayout;

  public final ImageView audioIcon;

  public final TextView title;

  /**
   * Null until setGlossaryEntry runs; the subclass checks it for null on every click.
   */
  protected GlossaryViewHolder mGlossaryEntry;

  /**
   * Null until setRecord runs; the subclass reads both words from it during a rebind.
   */
  protected Flashcard mRecord;

  /**
   * Stores each view as given. A subclass supplies both setters and decides what they bind.
   */
  protected GlossaryEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dueDateText, ImageView imageIcon, TextView subtitle, LinearLayout parentLayout,
      ImageView audioIcon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dueDateText = dueDateText;
    this.imageIcon = imageIcon;
    this.subtitle = subtitle;
    this.parentLayout = parentLayout;
    this.audioIcon = audioIcon;
    this.title = title;
  }

  public abstract void setGlossaryEntry(GlossaryViewHolder glossaryEntry);

  public abstract void setRecord(Flashcard record);
}
