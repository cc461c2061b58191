/*
 * Base data-binding type for the activity_main layout. It holds direct references to the drawer,
 * the content frame, the navigation header and the menu rows with their icons and titles. It also
 * holds a BaseActivity variable that the implementation sets through setMainActivity. The inflate
 * methods build it through the default binding component without attaching it to a parent.
 */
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

    /**
     * Each menu entry is a LinearLayout row with its own ImageView icon and TextView title fields;
     * all are final and set once in the constructor.
     */
    public final ImageView aboutIcon;
    public final TextView aboutTitle;
    public final DrawerLayout drawerLayout;
    public final FrameLayout contentFrame;
    public final View headerView;
    public final ImageView lessonsIcon;
    public final TextView lessonsTitle;
    public final NavigationView navigationView;
    public final LinearLayout aboutItem;
    public final LinearLayout lessonsItem;
    public final LinearLayout appsItem;
    public final LinearLayout statsItem;
    public final ImageView appsIcon;
    public final TextView appsTitle;
    public final ImageView statsIcon;
    public final TextView statsTitle;
    public final TextView ukAccentTitle;
    public final TextView usAccentTitle;
    public final TextView versionTitle;
    public final LinearLayout versionItem;
    public final LinearLayout supportItem;
    public final ImageView supportIcon;
    public final TextView supportTitle;
    /**
     * Filled by the subclass through setMainActivity; it stays null until that call is made.
     */
    protected BaseActivity mMainActivity;

    /**
     * Views are assigned strictly by position, and many parameters share a type, so passing two
     * ImageViews, TextViews or LinearLayouts in the wrong order compiles but swaps the fields.
     */
    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView aboutIcon, TextView aboutTitle, DrawerLayout drawerLayout, FrameLayout contentFrame
            , View headerView, ImageView lessonsIcon, TextView lessonsTitle, NavigationView navigationView
            , LinearLayout aboutItem, LinearLayout lessonsItem, LinearLayout appsItem, LinearLayout statsItem
            , ImageView appsIcon, TextView appsTitle, ImageView statsIcon, TextView statsTitle, TextView ukAccentTitle
            , TextView usAccentTitle, TextView versionTitle, LinearLayout versionItem, LinearLayout supportItem
            , ImageView supportIcon, TextView supportTitle) {
        // The base constructor must run first; _localFieldCount tells it how many observable
        // fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutIcon = aboutIcon;
        this.aboutTitle = aboutTitle;
        this.drawerLayout = drawerLayout;
        this.contentFrame = contentFrame;
        this.headerView = headerView;
        this.lessonsIcon = lessonsIcon;
        this.lessonsTitle = lessonsTitle;
        this.navigationView = navigationView;
        this.aboutItem = aboutItem;
        this.lessonsItem = lessonsItem;
        this.appsItem = appsItem;
        this.statsItem = statsItem;
        this.appsIcon = appsIcon;
        this.appsTitle = appsTitle;
        this.statsIcon = statsIcon;
        this.statsTitle = statsTitle;
        this.ukAccentTitle = ukAccentTitle;
        this.usAccentTitle = usAccentTitle;
        this.versionTitle = versionTitle;
        this.versionItem = versionItem;
        this.supportItem = supportItem;
        this.supportIcon = supportIcon;
        this.supportTitle = supportTitle;
    }

    /**
     * Implemented by the generated subclass to store the activity used by the layout's
     * expressions.
     */
    public abstract void setMainActivity(BaseActivity mainActivity);

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainActivityBinding inflate(LayoutInflater inflater, Object component) {
        // Uses R.layout.activity_main with a null parent and attachToRoot false, so the caller has
        // to attach getRoot(), for example with setContentView.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }
}
