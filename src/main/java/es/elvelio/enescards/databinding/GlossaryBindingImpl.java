/*
 * Binds the glossary layout. It finds six views, attaches one click listener to backToDetail and
 * animates loadingBar to the record's glossary progress. setFragment, setRecord and invalidateAll
 * raise bits in mDirtyFlags and schedule a rebind, and executeBindings then takes and clears those
 * bits under the lock and applies only the affected updates. A click reaches onItemClick, which
 * forwards it to the fragment held at that moment.
 */
package es.elvelio.enescards.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.R;

public class GlossaryBindingImpl extends GlossaryBinding implements es.elvelio.enescards.listeners.PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 and 5 are found by resource id and become listItem and detailList, so the
     * constructor does not clear their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.glossary_item, 4);
        sViewsWithIds.put(R.id.glossary_content, 5);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public GlossaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots cover indices 0 to 5. Slot 0, the root, is passed as categoryDetail, so no
        // separate root field is kept.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GlossaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.backToDetail.setTag(null);
        this.categoryCount.setTag(null);
        this.categoryDetail.setTag(null);
        this.loadingBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new es.elvelio.enescards.listeners.PositionClickListener(this, 1);
        // Sets bit 0x4 so the first pass wires the listener, styles categoryCount and animates
        // loadingBar to 0 from the still-null record.
        invalidateAll();
    }

    /**
     * Assigns 0x4 outright. Because the 0x6 tests include that bit, a full invalidate also
     * recomputes progress.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 lies outside both masks in executeBindings, so no view changes and clicks pick up
     * the fragment when they happen.
     */
    @Override
    public void setFragment(es.elvelio.enescards.deck.glossary.GlossaryFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is inside the 0x6 mask, so the next pass re-reads glossaryProgress; a null record
     * yields 0.
     */
    @Override
    public void setRecord(es.elvelio.enescards.databases.deck.Deck Record) {
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so setters that run during this pass
        // schedule a new one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int recordGlossaryProgress = 0;
        es.elvelio.enescards.databases.deck.Deck record = mRecord;

        if ((dirtyFlags & 0x6L) != 0) {



                if (record != null) {
                    // read record.glossaryProgress
                    recordGlossaryProgress = record.getGlossaryProgress();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.backToDetail.setOnClickListener(mCallback1);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.categoryCount, "bold");
        }
        // For example, a record with glossaryProgress 40 animates loadingBar to 40. The same call
        // runs after a full invalidate.
        if ((dirtyFlags & 0x6L) != 0) {
            es.elvelio.enescards.ViewUtils.animateProgress(this.loadingBar, recordGlossaryProgress);
        }
    }

    /**
     * sourceId is not checked: any click calls closeActivity, but only when a fragment is set.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // fragment
        es.elvelio.enescards.deck.glossary.GlossaryFragment fragment = mFragment;
        if ((fragment) != (null)) {
            fragment.closeActivity();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): record
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
