package es.elvelio.enescards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import es.elvelio.enescards.BaseActivity;
import es.elvelio.enescards.R;

public abstract class MainActivityBinding extends ViewDataBinding {

    public final ImageView toolbarIcon;
    public final TextView toolbarTitle;
    public final DrawerLayout drawerLayout;
    public final FrameLayout contentFrame;
    public final View dividerView;
    public final ImageView backIcon;
    public final TextView backTitle;
    public final NavigationView navigationView;
    public final LinearLayout navRateItem;
    public final LinearLayout navShareItem;
    public final LinearLayout navMoreItem;
    public final LinearLayout navFeedbackItem;
    public final ImageView navIcon1;
    public final TextView navTitle1;
    public final ImageView navIcon2;
    public final TextView navTitle2;
    public final TextView navTitle3;
    public final TextView navTitle4;
    public final TextView navTitle5;
    public final LinearLayout navItemRow1;
    public final LinearLayout navItemRow2;
    public final ImageView navIcon3;
    public final TextView navTitle6;
    protected BaseActivity mMainActivity;

    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView toolbarIcon, TextView toolbarTitle, DrawerLayout drawerLayout, FrameLayout contentFrame
            , View dividerView, ImageView backIcon, TextView backTitle, NavigationView navigationView
            , LinearLayout navRateItem, LinearLayout navShareItem, LinearLayout navMoreItem, LinearLayout navFeedbackItem
            , ImageView navIcon1, TextView navTitle1, ImageView navIcon2, TextView navTitle2, TextView navTitle3
            , TextView navTitle4, TextView navTitle5, LinearLayout navItemRow1, LinearLayout navItemRow2
            , ImageView navIcon3, TextView navTitle6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarIcon = toolbarIcon;
        this.toolbarTitle = toolbarTitle;
        this.drawerLayout = drawerLayout;
        this.contentFrame = contentFrame;
        this.dividerView = dividerView;
        this.backIcon = backIcon;
        this.backTitle = backTitle;
        this.navigationView = navigationView;
        this.navRateItem = navRateItem;
        this.navShareItem = navShareItem;
        this.navMoreItem = navMoreItem;
        this.navFeedbackItem = navFeedbackItem;
        this.navIcon1 = navIcon1;
        this.navTitle1 = navTitle1;
        this.navIcon2 = navIcon2;
        this.navTitle2 = navTitle2;
        this.navTitle3 = navTitle3;
        this.navTitle4 = navTitle4;
        this.navTitle5 = navTitle5;
        this.navItemRow1 = navItemRow1;
        this.navItemRow2 = navItemRow2;
        this.navIcon3 = navIcon3;
        this.navTitle6 = navTitle6;
    }

    public abstract void setMainActivity(BaseActivity mainActivity);

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainActivityBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }
}
