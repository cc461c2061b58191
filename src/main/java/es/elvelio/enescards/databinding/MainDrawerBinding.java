/*
 * Concrete binding for the navigation drawer on the main screen: it maps 24 view slots onto fields
 * declared by MainActivityBinding and wires the drawer items to methods on a BaseActivity. Seven
 * small listener classes each hold an activity and forward onClick to one BaseActivity method.
 * setMainActivity stores the activity, sets bit 4 and requests a rebind. executeBindings then
 * creates or reuses each listener, points it at the activity and attaches it, while bit 8, set by
 * markAllDirty from the constructor, applies the title font styles a single time.
 */
package es.elvelio.enescards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import es.elvelio.enescards.BaseActivity;
import es.elvelio.enescards.R;
import es.elvelio.enescards.ViewUtils;

public class MainDrawerBinding extends MainActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout ids of views without a binding tag, placed in slots 15–23 of the 24-entry bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_main, 15);
        sViewsWithIds.put(R.id.fragment_container, 16);
        sViewsWithIds.put(R.id.nav_view, 17);
        sViewsWithIds.put(R.id.lessons_icon, 18);
        sViewsWithIds.put(R.id.stats_icon, 19);
        sViewsWithIds.put(R.id.about_hi, 20);
        sViewsWithIds.put(R.id.premium_icon, 21);
        sViewsWithIds.put(R.id.write_support_icon, 22);
        sViewsWithIds.put(R.id.version_name_layout, 23);
    }

    /**
     * Slot 1, kept only so its tag can be cleared; slot 0 is the DrawerLayout root.
     */
    private final RelativeLayout containerLayout;
    /**
     * Each listener is created on the first pass that has an activity and then reused; later
     * passes only change the activity it holds.
     */
    private OpenAboutClickListener openAboutListener;
    private OpenLessonsClickListener openLessonsListener;
    private OpenOurAppsClickListener openOurAppsListener;
    private OpenStatsClickListener openStatsListener;
    private UkAccentClickListener ukAccentListener;
    private UsAccentClickListener usAccentListener;
    private WriteSupportClickListener writeSupportListener;

    // Bit 4: activity changed, bit 8: initial (static) bindings pending
    private long dirtyFlags = -1L;

    public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * Assigns 8 rather than ORing, which drops a pending bit 4. The activity is still rebound,
     * because mask 12 includes bit 8.
     */
    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps a concurrent setMainActivity's bit for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseActivity mainActivity = this.mMainActivity;
        // Mask 12 is bit 4 plus bit 8, so both an activity change and the first pass reattach
        // listeners. Example: the constructor leaves the flags at 8, and 8 & 12 = 8, so the first
        // pass sets listeners, all null if no activity was set yet.
        long bindingFlags = dirtyFlags & 12L;
        OpenAboutClickListener openAboutClickListener = null;
        OpenOurAppsClickListener openOurAppsClickListener;
        OpenStatsClickListener openStatsClickListener;
        WriteSupportClickListener writeSupportClickListener;
        UkAccentClickListener ukAccentClickListener;
        UsAccentClickListener usAccentClickListener;
        OpenLessonsClickListener openLessonsClickListener;
        // Without an activity, every listener local ends up null, and the attach step below then
        // clears any listener a view had before.
        if (bindingFlags != 0L && mainActivity != null) {
            // The cached instance is reused across passes, so setActivity overwrites the activity
            // it held from an earlier call.
            OpenLessonsClickListener localOpenLessonsListener = this.openLessonsListener;
            if (localOpenLessonsListener == null) {
                localOpenLessonsListener = new OpenLessonsClickListener();
                this.openLessonsListener = localOpenLessonsListener;
            }
            // setActivity returns the listener itself only for a non-null activity, which the
            // check above guarantees here.
            openLessonsClickListener = localOpenLessonsListener.setActivity(mainActivity);

            OpenOurAppsClickListener localOpenOurAppsListener = this.openOurAppsListener;
            if (localOpenOurAppsListener == null) {
                localOpenOurAppsListener = new OpenOurAppsClickListener();
                this.openOurAppsListener = localOpenOurAppsListener;
            }
            openOurAppsClickListener = localOpenOurAppsListener.setActivity(mainActivity);

            OpenAboutClickListener localOpenAboutListener = this.openAboutListener;
            if (localOpenAboutListener == null) {
                localOpenAboutListener = new OpenAboutClickListener();
                this.openAboutListener = localOpenAboutListener;
            }
            openAboutClickListener = localOpenAboutListener.setActivity(mainActivity);

            OpenStatsClickListener localOpenStatsListener = this.openStatsListener;
            if (localOpenStatsListener == null) {
                localOpenStatsListener = new OpenStatsClickListener();
                this.openStatsListener = localOpenStatsListener;
            }
            openStatsClickListener = localOpenStatsListener.setActivity(mainActivity);

            WriteSupportClickListener localWriteSupportListener = this.writeSupportListener;
            if (localWriteSupportListener == null) {
                localWriteSupportListener = new WriteSupportClickListener();
                this.writeSupportListener = localWriteSupportListener;
            }
            writeSupportClickListener = localWriteSupportListener.setActivity(mainActivity);

            UkAccentClickListener localUkAccentListener = this.ukAccentListener;
            if (localUkAccentListener == null) {
                localUkAccentListener = new UkAccentClickListener();
                this.ukAccentListener = localUkAccentListener;
            }
            ukAccentClickListener = localUkAccentListener.setActivity(mainActivity);

            UsAccentClickListener localUsAccentListener = this.usAccentListener;
            if (localUsAccentListener == null) {
                localUsAccentListener = new UsAccentClickListener();
                this.usAccentListener = localUsAccentListener;
            }
            usAccentClickListener = localUsAccentListener.setActivity(mainActivity);
        } else {
            openLessonsClickListener = null;
            openOurAppsClickListener = null;
            usAccentClickListener = null;
            openStatsClickListener = null;
            writeSupportClickListener = null;
            ukAccentClickListener = null;
        }

        // Font styles are applied only in the pass that markAllDirty triggered, not on each
        // activity change.
        if ((dirtyFlags & 8L) != 0L) {
            ViewUtils.setFontStyle(this.aboutTitle, "regular");
            ViewUtils.setFontStyle(this.lessonsTitle, "regular");
            ViewUtils.setFontStyle(this.appsTitle, "regular");
            ViewUtils.setFontStyle(this.statsTitle, "regular");
            ViewUtils.setFontStyle(this.ukAccentTitle, "bold");
            ViewUtils.setFontStyle(this.usAccentTitle, "bold");
            ViewUtils.setFontStyle(this.versionTitle, "regular");
            ViewUtils.setFontStyle(this.supportTitle, "regular");
        }
        // The two accent choices get listeners on their title views, the other choices on their
        // item views, and the version title gets no listener at all.
        if (bindingFlags != 0L) {
            this.aboutItem.setOnClickListener(openAboutClickListener);
            this.lessonsItem.setOnClickListener(openLessonsClickListener);
            this.appsItem.setOnClickListener(openOurAppsClickListener);
            this.statsItem.setOnClickListener(openStatsClickListener);
            this.ukAccentTitle.setOnClickListener(ukAccentClickListener);
            this.usAccentTitle.setOnClickListener(usAccentClickListener);
            this.supportItem.setOnClickListener(writeSupportClickListener);
        }
    }

    /**
     * Stays true while any bit is set, including bit 8 before the first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * mMainActivity is declared in MainActivityBinding. It is written before bit 4 is set, so the
     * scheduled pass reads the new activity, and notifyPropertyChanged reports this variable's
     * property id to observers.
     */
    @Override
    public void setMainActivity(BaseActivity mainActivity) {
        this.mMainActivity = mainActivity;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Casts each slot to the type expected by the base constructor, in that constructor's
     * parameter order; a mismatched slot fails with a ClassCastException at inflation.
     */
    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[20],
                (TextView) bindings[7],
                (DrawerLayout) bindings[0],
                (FrameLayout) bindings[16],
                (View) bindings[15],
                (ImageView) bindings[18],
                (TextView) bindings[3],
                (NavigationView) bindings[17],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[8],
                (LinearLayout) bindings[4],
                (ImageView) bindings[21],
                (TextView) bindings[9],
                (ImageView) bindings[19],
                (TextView) bindings[5],
                (TextView) bindings[14],
                (TextView) bindings[13],
                (TextView) bindings[12],
                (LinearLayout) bindings[23],
                (LinearLayout) bindings[10],
                (ImageView) bindings[22],
                (TextView) bindings[11]);

        // Clears the binding tags that mapBindings used to place these views in their slots.
        this.aboutTitle.setTag(null);
        this.drawerLayout.setTag(null);
        this.lessonsTitle.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.aboutItem.setTag(null);
        this.lessonsItem.setTag(null);
        this.appsItem.setTag(null);
        this.statsItem.setTag(null);
        this.appsTitle.setTag(null);
        this.statsTitle.setTag(null);
        this.ukAccentTitle.setTag(null);
        this.usAccentTitle.setTag(null);
        this.versionTitle.setTag(null);
        this.supportItem.setTag(null);
        this.supportTitle.setTag(null);

        // Associates the root view with this binding object.
        setRootTag(root);
        // Schedules the first pass, which applies the fonts. Listeners are created only once an
        // activity has been set.
        markAllDirty();
    }

    /**
     * setActivity returns null for a null activity, so executeBindings can pass its result
     * straight to setOnClickListener. onClick calls the activity without a null check, and
     * executeBindings attaches this listener only after setting a non-null activity.
     */
    public static class UsAccentClickListener implements View.OnClickListener {

        private BaseActivity activity;

        public UsAccentClickListener setActivity(BaseActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked view to setUsEnglishAccent.
            activity.setUsEnglishAccent(view);
        }
    }

    /**
     * Same pattern as UsAccentClickListener; a click calls setUkEnglishAccent with the clicked
     * view.
     */
    public static class UkAccentClickListener implements View.OnClickListener {

        private BaseActivity activity;

        public UkAccentClickListener setActivity(BaseActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.setUkEnglishAccent(view);
        }
    }

    /**
     * Same pattern; a click calls writeSupport with the clicked view.
     */
    public static class WriteSupportClickListener implements View.OnClickListener {

        private BaseActivity activity;

        public WriteSupportClickListener setActivity(BaseActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.writeSupport(view);
        }
    }

    /**
     * Same pattern; a click calls openStats with the clicked view.
     */
    public static class OpenStatsClickListener implements View.OnClickListener {

        private BaseActivity activity;

        public OpenStatsClickListener setActivity(BaseActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.openStats(view);
        }
    }

    /**
     * Same pattern; a click calls openAbout with the clicked view.
     */
    public static class OpenAboutClickListener implements View.OnClickListener {

        private BaseActivity activity;

        public OpenAboutClickListener setActivity(BaseActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.openAbout(view);
        }
    }

    /**
     * Same pattern; a click calls openOurApps with the clicked view.
     */
    public static class OpenOurAppsClickListener implements View.OnClickListener {

        private BaseActivity activity;

        public OpenOurAppsClickListener setActivity(BaseActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.openOurApps(view);
        }
    }

    /**
     * Same pattern; a click calls openLessons with the clicked view.
     */
    public static class OpenLessonsClickListener implements View.OnClickListener {

        private BaseActivity activity;

        public OpenLessonsClickListener setActivity(BaseActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.openLessons(view);
        }
    }
}
