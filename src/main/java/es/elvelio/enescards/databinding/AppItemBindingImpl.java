/*
 * Binds an App to its row views using a set of pending-work bits. The constructor maps the four
 * views, clears their tags and marks the first pass with bit 2. setItem adds bit 1 and asks for a
 * rebind. executeBindings copies and clears the bits under a lock, then sets the icon and title
 * when either bit is present, and sets the fonts only for bit 2.
 */
package es.elvelio.enescards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.ViewUtils;
import es.elvelio.enescards.databases.app.App;

public class AppItemBindingImpl extends AppItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1 so every bit is set until markDirty, called at the end of the constructor,
     * narrows it to 2.
     */
    private long dirtyFlags = -1L;

    public AppItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are 4 slots: 0 is the row, 1 the icon, 2 the title and 3 the subtitle, matching
        // the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under one lock means a setItem that lands during a pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        App item = this.item;
        // 3 = 1 | 2, so the title and icon are bound when the item changed or on the first pass.
        // With no item, both values stay null and are still passed to the views.
        long bindingFlags = dirtyFlags & 3L;
        String appIcon = null;
        String appTitle = null;
        if (bindingFlags != 0L && item != null) {
            appTitle = item.appTitle;
            appIcon = item.appIcon;
        }

        if (bindingFlags != 0L) {
            // The subtitle never gets text in this pass; only its font is set.
            ViewUtils.setImageByName(this.iconImage, appIcon);
            this.titleText.setText(appTitle);
        }

        // Fonts are set only on the first pass (bit 2), not when the item changes.
        if ((dirtyFlags & 2L) != 0L) {
            ViewUtils.setFontStyle(this.titleText, "bold");
            ViewUtils.setFontStyle(this.subtitleText, "regular");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void setItem(App item) {
        this.item = item;
        synchronized (this) {
            // This ORs into the pending bits. If the first pass has not run yet, the flags become
            // 2 | 1 = 3 and both branches run.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * This overwrites all pending bits with 2, so an item change that is still pending at that
     * moment is dropped.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private AppItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (RelativeLayout) bindings[0],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        // Tags are cleared on each mapped view, and only the root receives a tag through
        // setRootTag.
        this.iconImage.setTag(null);
        this.rowLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
