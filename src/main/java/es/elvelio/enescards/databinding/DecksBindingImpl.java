/*
 * Binds the decks screen: it maps seven view slots, attaches one click listener to menuImage and
 * forwards that click to the DecksFragment's listener to close the drawer. invalidateAll sets bit
 * 0x2 and setViewModel bit 0x1; executeBindings copies and clears them under the lock, and only
 * bit 0x2 applies the title font and the listener. The view model is read at click time, so
 * replacing it needs no rebind of the listener.
 */
package es.elvelio.enescards.databinding;

import android.view.View;

import es.elvelio.enescards.R;
import es.elvelio.enescards.decks.DecksFragment;
import es.elvelio.enescards.listeners.PositionClickListener;

public class DecksBindingImpl extends DecksBinding implements PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 3 to 6 of the 7 that mapBindings fills; slots 0 to 2 are
        // the root, menuImage and lessonsTitle.
        sViewsWithIds.put(R.id.lessons_header, 3);
        sViewsWithIds.put(R.id.block_header, 4);
        sViewsWithIds.put(R.id.kids_lesson, 5);
        sViewsWithIds.put(R.id.recycler_lessons, 6);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback21;

    public DecksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DecksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as blockHeader, and slot 4, registered under
        // R.id.block_header, becomes decksHeader; only the root, lessonsTitle and menuImage have
        // their tags cleared below.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.blockHeader.setTag(null);
        this.lessonsTitle.setTag(null);
        this.menuImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new es.elvelio.enescards.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(DecksFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified of property id 4 before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Any click closes the drawer through viewModel.listener; a null view model or a null listener
     * makes it a no-op.
     */
    @Override
    public final void onItemClick(int callbackId, View callbackView) {
        // localize variables for thread safety
        // viewModel
        es.elvelio.enescards.decks.DecksFragment viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // viewModel.listener
            es.elvelio.enescards.DrawerController viewModelListener = null;
            // viewModel.listener != null
            boolean viewModelListenerJavaLangObjectNull = false;

            viewModelListener = viewModel.listener;

            viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
            if (viewModelListenerJavaLangObjectNull) {

                viewModelListener.closeDrawer();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Reached only on full invalidation; a lone 0x1 from setViewModel gives 0x1 & 0x2 = 0 and
        // skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            es.elvelio.enescards.ViewUtils.setFontStyle(this.lessonsTitle, "regular");
            this.menuImage.setOnClickListener(mCallback21);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
