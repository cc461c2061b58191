/*
 * Binding implementation for the lesson pager layout. The ViewPager is the root and the only
 * mapped view. The layout has no expressions, so markDirty and executeBindings only set and clear
 * the dirty flags. setActivity stores the activity without requesting a rebind.
 */
package es.elvelio.enescards.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import es.elvelio.enescards.deck.LessonPagerActivity;

public class LessonPagerBindingImpl extends LessonPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set, so hasPendingBindings reports true even before markDirty runs.
     */
    private long mDirtyFlags = -1L;

    public LessonPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps one slot; slot 0 is the root ViewPager.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LessonPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ViewPager) bindings[0]
        );
        // Clearing the tag drops the layout's generated tag from the view after mapping.
        this.pager.setTag(null);
        setRootTag(root);
        markDirty();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so executing bindings only clears the flags.
            mDirtyFlags = 0;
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setActivity(LessonPagerActivity Activity) {
        // Only stores the activity; no flag is set and no rebind is requested.
        this.mActivity = Activity;
    }
}
