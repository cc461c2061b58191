/*
 * Abstract base for the purchase pop-up binding. It holds the pop-up layout and its message text
 * as final fields, and keeps the PurchaseDialog in a protected field that setDialog fills. The
 * constructor only stores the views.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.decks.PurchaseDialog;

/**
 * Binding for the purchase pop-up. Subclasses must pass the pop-up layout and the message text in
 * the constructor's order, and the dialog is kept in the protected field.
 */
public abstract class PurchaseDialogBinding extends ViewDataBinding {

    public final LinearLayout popUpLayout;

    public final TextView messageText;

    protected PurchaseDialog dialog;

    protected PurchaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout popUpLayout, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.popUpLayout = popUpLayout;
        this.messageText = messageText;
    }

    public abstract void setDialog(PurchaseDialog dialog);
}
