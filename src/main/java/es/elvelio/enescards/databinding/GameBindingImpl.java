/*
 * Binds the game layout. It finds the views once, wires seven click listeners to GameFragment
 * methods and copies values from the current Deck record into the hint text, the progress bar and
 * the visibility of the next-lesson button and bottom line. Setters and invalidateAll only raise
 * bits in mDirtyFlags and schedule a rebind. executeBindings later takes and clears those bits
 * under the object lock and updates just the views whose inputs changed. Clicks go through
 * PositionClickListener objects tagged 1 to 7, which call back into onItemClick, where the id
 * picks the fragment method.
 */
package es.elvelio.enescards.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class GameBindingImpl extends GameBinding implements es.elvelio.enescards.listeners.PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Pairs each view that mapBindings finds by resource id, not by binding tag, with its slot in
     * the bindings array. For example top_block goes to slot 16, which the private constructor
     * passes on as topBlock.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(es.elvelio.enescards.R.id.top_block, 16);
        sViewsWithIds.put(es.elvelio.enescards.R.id.hangman_picture, 17);
        sViewsWithIds.put(es.elvelio.enescards.R.id.layout_game, 18);
        sViewsWithIds.put(es.elvelio.enescards.R.id.bottom_input_user, 19);
        sViewsWithIds.put(es.elvelio.enescards.R.id.prize_layout_game, 20);
        sViewsWithIds.put(es.elvelio.enescards.R.id.back_to_list_prize, 21);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * There is one listener per clickable view, each created with its own id so onItemClick can
     * tell the sources apart. They are built once and reused on every binding pass.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback7;

    /**
     * The 22-slot array covers indices 0 to 21, the highest slot used, and is handed to the
     * private constructor.
     */
    public GameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Each view is cast from its fixed slot and passed in the order GameBinding's constructor
     * expects. Slot 0 is the root RelativeLayout, kept privately as mboundView0.
     */
    private GameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.EditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[12]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[14]
            );
        // Clears the tag of every view that mapBindings found by tag. The six views found through
        // sViewsWithIds, such as topBlock and hangman, are not touched here.
        this.backButton.setTag(null);
        this.praiseText.setTag(null);
        this.wordText.setTag(null);
        this.progressBar.setTag(null);
        this.editWord.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.motivatorText.setTag(null);
        this.soundIcon.setTag(null);
        this.nextLessonButton.setTag(null);
        this.imageIcon.setTag(null);
        this.retryIcon.setTag(null);
        this.resetButton.setTag(null);
        this.hintText.setTag(null);
        this.shareButton.setTag(null);
        this.maskedAnswerText.setTag(null);
        this.bottomLine.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback6 = new es.elvelio.enescards.listeners.PositionClickListener(this, 6);
        // The second argument is the id onItemClick switches on: 1 to 7 are the back, sound,
        // retry, image, share, reset and next-lesson clicks, as wired in executeBindings.
        mCallback4 = new es.elvelio.enescards.listeners.PositionClickListener(this, 4);
        mCallback2 = new es.elvelio.enescards.listeners.PositionClickListener(this, 2);
        mCallback5 = new es.elvelio.enescards.listeners.PositionClickListener(this, 5);
        mCallback3 = new es.elvelio.enescards.listeners.PositionClickListener(this, 3);
        mCallback1 = new es.elvelio.enescards.listeners.PositionClickListener(this, 1);
        mCallback7 = new es.elvelio.enescards.listeners.PositionClickListener(this, 7);
        // Sets the full-invalidate bit so the first pass installs listeners and fonts and also
        // reads the record, which is still null here.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4 rather than ORing, so a pending fragment or record bit is
     * dropped. The 0x6 tests in executeBindings include 0x4, so the record values are recomputed
     * anyway.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Stays true from any setter or invalidateAll call until the next executeBindings clears the
     * flags.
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
     * Raises bit 0x1, which lies outside both masks tested in executeBindings. Clicks read
     * mFragment directly, so a new fragment handles the next click without any view update.
     */
    @Override
    public void setFragment(es.elvelio.enescards.deck.game.GameFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks that the variable with property id 10
        // changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside the 0x6 mask, so the next pass re-reads gamesProgress and number from
     * the new record.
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
        // Snapshots and clears the flags under the lock, so a setter that runs during this pass
        // raises new bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int recordGamesProgress = 0;
        int viewDecisionViewGone = 0;
        // The record is read once into a local so every value in this pass comes from the same
        // record.
        es.elvelio.enescards.databases.deck.Deck record = mRecord;
        boolean recordNumber33 = false;
        int recordNumber = 0;

        // This block runs on a record change or a full invalidate. With a null record the locals
        // stay 0, so the progress bar animates to 0, number 0 is not 33 and both views become
        // VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {


                if (record != null) {
                    // read record.gamesProgress
                    recordGamesProgress = record.getGamesProgress();
                    // read record.number
                    recordNumber = record.getNumber();
                }


                // read record.number == 33
                recordNumber33 = (recordNumber) == (33);
            if((dirtyFlags & 0x6L) != 0) {
                if(recordNumber33) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // record.number == 33 ? GONE : VISIBLE
            viewDecisionViewGone = ((recordNumber33) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners and fonts depend on no variable, so they are applied only on a full
        // invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backButton.setOnClickListener(mCallback1);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.praiseText, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.wordText, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.editWord, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.motivatorText, "regular");
            // The motivator text starts from 0 on each full invalidate, whatever the record holds.
            es.elvelio.enescards.ViewUtils.setMotivatorText(this.motivatorText, 0);
            this.soundIcon.setOnClickListener(mCallback2);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.nextLessonButton, "regular");
            this.nextLessonButton.setOnClickListener(mCallback7);
            this.imageIcon.setOnClickListener(mCallback4);
            this.retryIcon.setOnClickListener(mCallback3);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.resetButton, "regular");
            this.resetButton.setOnClickListener(mCallback6);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.hintText, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.shareButton, "light");
            this.shareButton.setOnClickListener(mCallback5);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.maskedAnswerText, "bold");
        }
        // For example, a record with number 33 sets nextLessonButton and bottomLine to GONE, while
        // number 12 shows both. praiseText receives the whole record, which may be null.
        if ((dirtyFlags & 0x6L) != 0) {
            es.elvelio.enescards.ViewUtils.setEnglishHint(this.praiseText, record);
            es.elvelio.enescards.ViewUtils.animateProgress(this.progressBar, recordGamesProgress);
            this.nextLessonButton.setVisibility(viewDecisionViewGone);
            this.bottomLine.setVisibility(viewDecisionViewGone);
        }
    }

    /**
     * Routes a click by its listener id to the matching fragment method. The fragment is read at
     * click time, so a null fragment turns any click into a no-op.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        es.elvelio.enescards.deck.game.GameFragment fragment = null;
        switch(sourceId) {
            case 1: {
                fragment = mFragment;
                if ((fragment) != (null)) {
                    fragment.closeActivity();
                }
                break;
            }
            case 2: {
                fragment = mFragment;
                if ((fragment) != (null)) {
                    fragment.playAudio();
                }
                break;
            }
            case 3: {
                fragment = mFragment;
                if ((fragment) != (null)) {
                    fragment.retryCard();
                }
                break;
            }
            case 4: {
                fragment = mFragment;
                if ((fragment) != (null)) {
                    fragment.showImage();
                }
                break;
            }
            case 5: {
                fragment = mFragment;
                if ((fragment) != (null)) {
                    fragment.shareGame();
                }
                break;
            }
            case 6: {
                fragment = mFragment;
                if ((fragment) != (null)) {
                    fragment.resetProgress();
                }
                break;
            }
            case 7: {
                fragment = mFragment;
                if ((fragment) != (null)) {
                    fragment.openLessonOrPurchase();
                }
                break;
            }
            // Any other id does nothing.
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): record
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): record.number == 33 is false
        flag 4 (0x10L): record.number == 33 is true
    flag mapping end*/
}
