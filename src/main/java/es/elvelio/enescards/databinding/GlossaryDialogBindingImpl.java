/*
 * Binds a GlossaryDialog's image name and title to the dialog's icon and title views. Three views
 * are mapped: the container is slot 0, the title slot 1 and the icon slot 2. The constructor
 * clears their tags and sets bit 2 for the first pass. setGlossaryItem adds bit 1, and
 * executeBindings refreshes both views whenever bit 1 or bit 2 was pending.
 */
package es.elvelio.enescards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.deck.glossary.GlossaryDialog;

public class GlossaryDialogBindingImpl extends GlossaryDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Every bit is set until markDirty replaces this with 2 at the end of the constructor, and
     * hasPendingBindings reports true while any bit remains.
     */
    private long mDirtyFlags = -1L;

    public GlossaryDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GlossaryDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[0]
        );
        this.icon.setTag(null);
        this.title.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        markDirty();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        GlossaryDialog glossaryItem = mGlossaryItem;
        java.lang.String glossaryItemImageName = null;
        java.lang.String glossaryItemTitle = null;

        // The nested tests repeat the same mask, so they always agree with the outer one. A null
        // item sends a null image name and a null title to both views.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                if (glossaryItem != null) {
                    // read glossaryItem.imageName
                    glossaryItemImageName = glossaryItem.imageName;
                    // read glossaryItem.title
                    glossaryItemTitle = glossaryItem.title;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {

                es.elvelio.enescards.ViewUtils.setImageByName(this.icon, glossaryItemImageName);
                es.elvelio.enescards.ViewUtils.setRawHtml(this.title, glossaryItemTitle);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            // This overwrites the pending bits instead of adding to them, so a waiting bit 1 is
            // dropped. Bit 2 still redraws both views, so no item change is missed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setGlossaryItem(GlossaryDialog GlossaryItem) {
        this.mGlossaryItem = GlossaryItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
}
