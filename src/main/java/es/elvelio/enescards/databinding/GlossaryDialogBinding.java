/*
 * Abstract holder for the glossary dialog's icon, title and container views, plus the
 * GlossaryDialog whose image name and title a subclass binds to them. The constructor only stores
 * the views, in the order icon, title, container.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.deck.glossary.GlossaryDialog;

public abstract class GlossaryDialogBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView title;
    public final LinearLayout container;
    protected GlossaryDialog mGlossaryItem;

    protected GlossaryDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView title, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.container = container;
    }

    public abstract void setGlossaryItem(GlossaryDialog glossaryItem);
}
