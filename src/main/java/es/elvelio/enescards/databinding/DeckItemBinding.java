package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.decks.PurchaseDialog;

/**
 * Binding for one deck row. Subclasses must pass the row layout and the name text in the
 * constructor's order, and the deck is kept in the protected field.
 */
public abstract class DeckItemBinding extends ViewDataBinding {

    public final LinearLayout itemLayout;

    public final TextView nameText;

    protected PurchaseDialog deck;

    protected DeckItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout itemLayout, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.nameText = nameText;
    }

    public abstract void setDeck(PurchaseDialog deck);
}
