/*
 * Binds the statistics layout. On a full invalidate it sets fonts on the text views, attaches four
 * click listeners and sets progressImage's level, and onItemClick forwards clicks by listener id
 * to StatsFragment methods. Here the full-invalidate bit is 0x10 and is the only bit
 * executeBindings tests, so setFragment's 0x1 bit leads to a rebind pass that changes no view. The
 * fragment is read inside onItemClick at click time, which is why it can be assigned after the
 * listeners are attached.
 */
package es.elvelio.enescards.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class StatsBindingImpl extends StatsBinding implements es.elvelio.enescards.listeners.PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Five views are found by resource id, at slots 29 to 33; for example reminder_switch fills
     * slot 31, which is passed on as reminderSwitch. The constructor does not clear their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(es.elvelio.enescards.R.id.block_header, 29);
        sViewsWithIds.put(es.elvelio.enescards.R.id.kids_stats, 30);
        sViewsWithIds.put(es.elvelio.enescards.R.id.reminder_switch, 31);
        sViewsWithIds.put(es.elvelio.enescards.R.id.getting_progress, 32);
        sViewsWithIds.put(es.elvelio.enescards.R.id.reset_progress_footer, 33);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Listener ids are 1 for back, 2 for reset, 3 for confirm and 4 for cancel, matching the
     * switch in onItemClick.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback2;

    public StatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 34 slots cover the root at 0 and the 33 views at 1 to 33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are cast in StatsBinding's parameter order, not slot order; for example slot 18
     * becomes exerciseCorrectCount and slot 5 becomes progressImage. Slot 0 is the root
     * RelativeLayout, kept as mboundView0.
     */
    private StatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.tuyenmonkey.mkloader.MKLoader) bindings[32]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the tag on each of the 28 views found by tag, plus the root at slot 0. The five
        // views found by id keep their tags.
        this.exerciseCorrectCount.setTag(null);
        this.correctCount.setTag(null);
        this.gameWonText.setTag(null);
        this.minutesText.setTag(null);
        this.summaryText.setTag(null);
        this.lessonsDoneText.setTag(null);
        this.gamePlayedCount.setTag(null);
        this.gameWonCount.setTag(null);
        this.statsLabel.setTag(null);
        this.exerciseCorrectText.setTag(null);
        this.kidsWordsLabel.setTag(null);
        this.kidsCount.setTag(null);
        this.exercisePercent.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statsText.setTag(null);
        this.hoursText.setTag(null);
        this.gamePlayedText.setTag(null);
        this.wordsLearnedText.setTag(null);
        this.bestCount.setTag(null);
        this.descriptionText.setTag(null);
        this.backImage.setTag(null);
        this.exerciseMistakeText.setTag(null);
        this.exerciseMistakeCount.setTag(null);
        this.resetButton.setTag(null);
        this.cancelImage.setTag(null);
        this.confirmImage.setTag(null);
        this.gamePercent.setTag(null);
        this.progressText.setTag(null);
        this.progressImage.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback4 = new es.elvelio.enescards.listeners.PositionClickListener(this, 4);
        mCallback1 = new es.elvelio.enescards.listeners.PositionClickListener(this, 1);
        mCallback3 = new es.elvelio.enescards.listeners.PositionClickListener(this, 3);
        mCallback2 = new es.elvelio.enescards.listeners.PositionClickListener(this, 2);
        // Sets 0x10 so the first pass applies every font and listener.
        invalidateAll();
    }

    /**
     * Assigns 16, which is 0x10, the invalidate-all bit in this class and the only bit that makes
     * executeBindings touch a view.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Stays true from any setter or invalidateAll call until the next executeBindings clears the
     * flags, even when only bit 0x1 is set and the pass will change nothing.
     */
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
     * Raises 0x1, which executeBindings does not test. onItemClick reads mFragment directly, so
     * the new fragment handles the next click without a binding pass.
     */
    @Override
    public void setFragment(es.elvelio.enescards.stats.StatsFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks of the fragment variable under property id 16.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock. Without the 0x10 bit in the snapshot, the
        // method returns having changed nothing.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fonts, listeners and progressImage's level depend on no variable, so they run only on a
        // full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {
            es.elvelio.enescards.ViewUtils.setFontStyle(this.exerciseCorrectCount, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.correctCount, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.gameWonText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.minutesText, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.summaryText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.lessonsDoneText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.gamePlayedCount, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.gameWonCount, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.statsLabel, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.exerciseCorrectText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.kidsWordsLabel, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.kidsCount, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.exercisePercent, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.statsText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.hoursText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.gamePlayedText, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.wordsLearnedText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.bestCount, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.descriptionText, "regular");
            this.backImage.setOnClickListener(mCallback1);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.exerciseMistakeText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.exerciseMistakeCount, "bold");
            this.resetButton.setOnClickListener(mCallback2);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.resetButton, "regular");
            this.cancelImage.setOnClickListener(mCallback4);
            this.confirmImage.setOnClickListener(mCallback3);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.gamePercent, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.progressText, "regular");
            // The level is a fixed 10000, not read from the fragment or from any stats value.
            es.elvelio.enescards.ViewUtils.setLevelProgress(this.progressImage, 10000);
        }
    }

    /**
     * Maps listener ids to fragment calls: 1 calls navigateBack, 2 calls showConfirmation, 3 calls
     * confirmReset and 4 calls hideConfirmation. A null fragment or any other id does nothing.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        es.elvelio.enescards.stats.StatsFragment fragment = null;
        switch(sourceId) {
            case 1: {
                fragment = mFragment;
                if ((fragment) != (null)) {
                    fragment.navigateBack();
                }
                break;
            }
            case 2: {
                fragment = mFragment;
                if ((fragment) != (null)) {
                    fragment.showConfirmation();
                }
                break;
            }
            case 3: {
                fragment = mFragment;
                if ((fragment) != (null)) {
                    fragment.confirmReset();
                }
                break;
            }
            case 4: {
                fragment = mFragment;
                if ((fragment) != (null)) {
                    fragment.hideConfirmation();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
