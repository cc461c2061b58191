/*
 * Sets the purchase pop-up's message font once. The constructor maps two views, clears their tags
 * and calls markDirty, which sets bit 2 and asks for a rebind. executeBindings then takes and
 * clears the bits under a lock and applies the regular font when bit 2 was set. setDialog stores
 * the dialog without touching the bits, so it triggers no pass.
 */
package es.elvelio.enescards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.ViewUtils;
import es.elvelio.enescards.decks.PurchaseDialog;

public class PurchaseDialogBindingImpl extends PurchaseDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1L;

    /**
     * There are 2 slots: index 0 is the pop-up layout and index 1 is the message text, matching the
     * casts in the private constructor.
     */
    public PurchaseDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the same lock that markDirty uses means a later markDirty call sets 2
            // again and produces one more font pass.
            this.dirtyFlags = 0L;
        }

        // Bit 2 marks the first pass, so the font is set once and not on every rebind.
        if ((dirtyFlags & 2L) != 0L) {
            ViewUtils.setFontStyle(this.messageText, "regular");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void setDialog(PurchaseDialog dialog) {
        // Sets no dirty bit and requests no rebind, so a new dialog leaves the views as they are.
        this.dialog = dialog;
    }

    /**
     * This replaces the initial -1 with 2, so hasPendingBindings stays true until the first pass
     * has run.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private PurchaseDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[0],
                (TextView) bindings[1]);
        this.popUpLayout.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
