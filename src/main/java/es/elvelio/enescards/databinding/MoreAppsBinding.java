/*
 * Base data-binding type for the more-apps layout. It exposes the layout's views and the
 * MoreAppsFragment variable that MoreAppsBindingImpl stores through setViewModel.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.elvelio.enescards.moreApps.MoreAppsFragment;

public abstract class MoreAppsBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final ImageView headerImage;
    public final RelativeLayout headerLayout;
    public final RelativeLayout blockLayout;
    public final TextView blockHeader;
    public final ImageView menuButton;
    public final RecyclerView recyclerMoreApps;
    /**
     * Set through setViewModel; the implementation reads it on each click instead of caching it.
     */
    protected MoreAppsFragment mViewModel;

    /**
     * Fields are assigned by position; headerLayout and blockLayout are both RelativeLayouts, so
     * swapping those arguments compiles but mixes the views.
     */
    protected MoreAppsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, ImageView headerImage, RelativeLayout headerLayout, RelativeLayout blockLayout, TextView blockHeader, ImageView menuButton, RecyclerView recyclerMoreApps) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.headerImage = headerImage;
        this.headerLayout = headerLayout;
        this.blockLayout = blockLayout;
        this.blockHeader = blockHeader;
        this.menuButton = menuButton;
        this.recyclerMoreApps = recyclerMoreApps;
    }

    public abstract void setViewModel(MoreAppsFragment viewModel);
}
