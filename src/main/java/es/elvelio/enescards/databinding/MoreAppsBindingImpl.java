/*
 * Binding implementation for the more-apps layout. mapBindings fills seven slots: three tagged
 * views (root header, menu button, block header) and four id-mapped views. The first binding pass
 * applies the block header font and attaches a click listener to the menu button. That listener
 * closes the drawer through the fragment's navigationListener when both are set. Setting the view
 * model only marks a flag, because the click handler reads mViewModel when it fires.
 */
package es.elvelio.enescards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.elvelio.enescards.DrawerController;
import es.elvelio.enescards.R;
import es.elvelio.enescards.listeners.PositionClickListener;
import es.elvelio.enescards.moreApps.MoreAppsFragment;

public class MoreAppsBindingImpl extends MoreAppsBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot indexes for views found by id; slots 0 to 2 are reserved for the tagged views cleared
     * in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.more_apps_header, 3);
        sViewsWithIds.put(R.id.block_header, 4);
        sViewsWithIds.put(R.id.more_app_header_image, 5);
        sViewsWithIds.put(R.id.recycler_more_apps, 6);
    }

    private final View.OnClickListener mCallback1;
    /**
     * All bits set at first, so a binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MoreAppsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots in total: 0 to 2 from tags, 3 to 6 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MoreAppsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot taken from R.id.block_header (4) is passed as container, and
        // R.id.more_apps_header (3) as blockLayout; the mapping follows slot numbers, not view
        // names.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[6]
        );
        this.headerLayout.setTag(null);
        this.blockHeader.setTag(null);
        this.menuButton.setTag(null);
        setRootTag(root);
        // Callback id 1 is passed back in onItemClick; this binding has only this callback.
        this.mCallback1 = new PositionClickListener(this, 1);
        markDirty();
    }

    @Override
    public final void onItemClick(int position, View clickedView) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // Read once into a local, so a concurrent setViewModel cannot swap it between the null
        // check and its use.
        MoreAppsFragment viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // viewModel.navigationListener != null
            boolean viewModelNavigationListenerJavaLangObjectNull = false;
            DrawerController viewModelNavigationListener = viewModel.navigationListener;

            viewModelNavigationListenerJavaLangObjectNull = (viewModelNavigationListener) != (null);
            if (viewModelNavigationListenerJavaLangObjectNull) {


                // The position and clicked view are ignored; any click through this callback only
                // closes the drawer.
                viewModelNavigationListener.closeDrawer();
            }
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 0x2 is set only by markDirty, so the font and click listener are applied on the
        // first pass, not after setViewModel, which sets 0x1.
        if ((dirtyFlags & 0x2L) != 0) {
            es.elvelio.enescards.ViewUtils.setFontStyle(this.blockHeader, "regular");
            this.menuButton.setOnClickListener(mCallback1);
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
    public void setViewModel(MoreAppsFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is not checked in executeBindings, so the rebind changes no views; the new
            // fragment matters only when the next click reads it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
}
