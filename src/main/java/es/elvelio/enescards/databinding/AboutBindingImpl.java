/*
 * Wires the About screen: it finds the layout's views once, gives the clickable ones listeners
 * that carry fixed numeric ids, and routes every click through onItemClick to the AboutFragment
 * held in mViewModel. Binding work is driven by mDirtyFlags: invalidateAll sets bit 0x2,
 * setViewModel sets bit 0x1, and executeBindings, run after requestRebind, copies and clears the
 * bits under the object's lock. Only bit 0x2 changes views, applying fonts, an HTML intro text and
 * the click listeners in one pass. Because handlers read mViewModel at click time, swapping the
 * view model needs no new listeners.
 */
package es.elvelio.enescards.databinding;

import android.view.View;

import es.elvelio.enescards.R;
import es.elvelio.enescards.about.AboutFragment;
import es.elvelio.enescards.listeners.PositionClickListener;

public class AboutBindingImpl extends AboutBinding implements PositionClickListener.PositionClickCallback {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views located by resource id rather than by tag; each id gets its own slot, 18 to 21, in
        // the 22-slot array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.about_header, 18);
        sViewsWithIds.put(R.id.about_header_title, 19);
        sViewsWithIds.put(R.id.hi_logo, 20);
        sViewsWithIds.put(R.id.reset_progress_footer, 21);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback18;
    /**
     * The number in each listener field's name differs from the id it carries; mCallback13 carries
     * id 1, for example, so match fields to onItemClick cases through the constructor, not by
     * name.
     */
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback14;

    /**
     * Public entry point: mapBindings walks the root's view tree once and returns 22 slots, slot 0
     * being the root, which the private constructor then casts.
     */
    public AboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in superclass parameter order, not slot order: slot 2 becomes aboutTitle,
        // slot 18 headerLayout, slot 19 (registered under R.id.about_header_title) contentLayout
        // and slot 21 (R.id.reset_progress_footer) blogLayout. Pointing a parameter at a slot of
        // another view type fails with ClassCastException; one of the same type silently binds the
        // wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Clears the tag mapBindings used to find each of these views; the four views taken from
        // sViewsWithIds are not touched here.
        this.aboutTitle.setTag(null);
        this.whatsNextText.setTag(null);
        this.versionText.setTag(null);
        this.creditsText.setTag(null);
        this.licenseText.setTag(null);
        this.contactText.setTag(null);
        this.shareText.setTag(null);
        this.rateText.setTag(null);
        this.privacyTitle.setTag(null);
        this.privacyText.setTag(null);
        this.blogText.setTag(null);
        // The root RelativeLayout has no public field, so only this private reference keeps it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menuImage.setTag(null);
        this.italkiLayout.setTag(null);
        this.privacyLinkText.setTag(null);
        this.shareLayout.setTag(null);
        this.skillshareLayout.setTag(null);
        this.youtubeLayout.setTag(null);
        // Marks the root so ViewDataBinding can later find this binding from the view.
        setRootTag(root);
        // listeners
        mCallback16 = new es.elvelio.enescards.listeners.PositionClickListener(this, 5);
        mCallback17 = new es.elvelio.enescards.listeners.PositionClickListener(this, 3);
        mCallback15 = new es.elvelio.enescards.listeners.PositionClickListener(this, 6);
        mCallback18 = new es.elvelio.enescards.listeners.PositionClickListener(this, 4);
        mCallback14 = new es.elvelio.enescards.listeners.PositionClickListener(this, 2);
        mCallback13 = new es.elvelio.enescards.listeners.PositionClickListener(this, 1);
        // Runs last so every field above is set before the first rebind is scheduled; it also
        // replaces the all-ones initial value of mDirtyFlags, which Java assigns before this body
        // runs, with just 0x2.
        invalidateAll();
    }

    /**
     * Assigns exactly 0x2 instead of OR-ing, so a pending 0x1 is dropped; executeBindings never
     * tests 0x1, so no view update is lost.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including a lone 0x1 after setViewModel, even though that bit
        // alters no view.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The reference is stored first and bit 0x1 raised afterwards under the lock.
     */
    @Override
    public void setViewModel(AboutFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified of property id 1, then a rebind is scheduled through the
        // superclass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, View callbackView) {
        // Every case null-checks its own copy of mViewModel, so a click before setViewModel, or
        // after it is set to null, is dropped; ids other than 1 to 6 fall to default and do
        // nothing.
        switch(callbackId) {
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                es.elvelio.enescards.about.AboutFragment viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 5, from shareLayout.
                    viewModel.shareApp();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                es.elvelio.enescards.about.AboutFragment viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    String.format(skillshareLayout.getResources().getString(R.string.blog_url_http), skillshareLayout.getResources().getString(R.string.skillshare_url_afiliado));
                    // Id 3: the blog_url_http string is used as a format pattern with the second
                    // resource string as its argument, and the formatted result is what openUrl
                    // receives.
                    viewModel.openUrl(String.format(skillshareLayout.getResources().getString(R.string.blog_url_http), skillshareLayout.getResources().getString(R.string.skillshare_url_afiliado)));
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                es.elvelio.enescards.about.AboutFragment viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 6, from privacyLinkText: the privacy_policy resource goes to openUrl
                    // unformatted.
                    viewModel.openUrl(privacyLinkText.getResources().getString(R.string.privacy_policy));
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                es.elvelio.enescards.about.AboutFragment viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 4: the resource string is opened as is, with no format step.
                    viewModel.openUrl(youtubeLayout.getResources().getString(R.string.youtube_channel_hackeando));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                es.elvelio.enescards.about.AboutFragment viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    String.format(italkiLayout.getResources().getString(R.string.blog_url_http), italkiLayout.getResources().getString(R.string.italki_url_afiliado));
                    // Id 2 follows the same format-then-open path as id 3 with a different
                    // argument resource; both read strings through the clicked layout's own
                    // Resources.
                    viewModel.openUrl(String.format(italkiLayout.getResources().getString(R.string.blog_url_http), italkiLayout.getResources().getString(R.string.italki_url_afiliado)));
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                es.elvelio.enescards.about.AboutFragment viewModel = mViewModel;
                // viewModel.parentActivity
                es.elvelio.enescards.DrawerController viewModelParentActivity = null;
                // viewModel.parentActivity != null
                boolean viewModelParentActivityJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 1, from menuImage: both the view model and its parentActivity must be
                    // non-null for closeDrawer to run; either being null makes the tap a no-op.
                    viewModelParentActivity = viewModel.parentActivity;

                    viewModelParentActivityJavaLangObjectNull = (viewModelParentActivity) != (null);
                    if (viewModelParentActivityJavaLangObjectNull) {

                        viewModelParentActivity.closeDrawer();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a bit set by another thread while this pass
        // runs is kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full invalidation enters this block; after setViewModel alone the flags are 0x1,
        // 0x1 & 0x2 is 0, and no view is touched. Listeners are attached once here, and later view
        // model changes still reach them because the handlers read mViewModel per click.
        if ((dirtyFlags & 0x2L) != 0) {
            es.elvelio.enescards.ViewUtils.setFontStyle(this.aboutTitle, "regular");
                // whatsNextText is the one view here that receives content rather than a font
                // style; the intro resource is handed to setRawHtml.
                java.lang.String whatsNextTextResourcesGetStringWhatSNextIntro = whatsNextText.getResources().getString(R.string.whats_next_intro);
                es.elvelio.enescards.ViewUtils.setRawHtml(this.whatsNextText, whatsNextTextResourcesGetStringWhatSNextIntro);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.versionText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.creditsText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.licenseText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.contactText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.shareText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.rateText, "regular");
            // privacyTitle is the only view styled bold; every other styled view here uses
            // regular.
            es.elvelio.enescards.ViewUtils.setFontStyle(this.privacyTitle, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.privacyText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.blogText, "regular");
            this.menuImage.setOnClickListener(mCallback13);
            this.italkiLayout.setOnClickListener(mCallback14);
            this.privacyLinkText.setOnClickListener(mCallback15);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.privacyLinkText, "regular");
            this.shareLayout.setOnClickListener(mCallback16);
            this.skillshareLayout.setOnClickListener(mCallback17);
            this.youtubeLayout.setOnClickListener(mCallback18);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
