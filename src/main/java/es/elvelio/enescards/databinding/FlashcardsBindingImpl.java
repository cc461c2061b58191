/*
 * Drives the flashcard study screen: it maps 21 view slots, gives seven views listeners with fixed
 * ids, and sends each click to a FlashcardFragment action such as grading, showing the answer,
 * sharing, closing or opening exercises. mDirtyFlags records what changed: 0x2 for the fragment,
 * 0x4 for the deck progress and 0x8 for a full invalidation. executeBindings clears the flags
 * under the lock, applies fonts, HTML labels and listeners only on 0x8, and refreshes the progress
 * bar and praise hint whenever 0x4 or 0x8 is set.
 */
package es.elvelio.enescards.databinding;

import android.view.View;

import es.elvelio.enescards.R;
import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.deck.flashcards.FlashcardFragment;
import es.elvelio.enescards.listeners.PositionClickListener;

public class FlashcardsBindingImpl extends FlashcardsBinding implements PositionClickListener.PositionClickCallback {

    /**
     * The layout has no included layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views located by id fill slots 16 to 20; the root is slot 0 and the views found by tag
        // take slots 1 to 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_block, 16);
        sViewsWithIds.put(R.id.layout_flashcard, 17);
        sViewsWithIds.put(R.id.card_image, 18);
        sViewsWithIds.put(R.id.bottom_buttons, 19);
        sViewsWithIds.put(R.id.prize_layout_flashcards, 20);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Field numbers do not match callback ids: mCallback6 carries id 1 and mCallback12 id 6, so
     * trace clicks through the constructor rather than the names.
     */
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;

    public FlashcardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 21 slots from the root's view tree before the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FlashcardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Each slot is cast into constructor order, for example slot 5
        // becomes answerText, slot 1 shareImage, slot 14 reviewButton.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[14]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags used to locate views; the five views from sViewsWithIds, slots 16 to 20,
        // are not touched.
        this.answerText.setTag(null);
        this.shareImage.setTag(null);
        this.praiseText.setTag(null);
        this.backText.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        // The root layout is kept only through this private reference.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.motivatorText.setTag(null);
        this.exercisesButton.setTag(null);
        this.closeImage.setTag(null);
        this.goodLabel.setTag(null);
        this.difficultLabel.setTag(null);
        this.againLabel.setTag(null);
        this.reviewButton.setTag(null);
        this.translationText.setTag(null);
        this.volumeHintText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new es.elvelio.enescards.listeners.PositionClickListener(this, 6);
        mCallback10 = new es.elvelio.enescards.listeners.PositionClickListener(this, 4);
        mCallback8 = new es.elvelio.enescards.listeners.PositionClickListener(this, 2);
        mCallback7 = new es.elvelio.enescards.listeners.PositionClickListener(this, 7);
        mCallback9 = new es.elvelio.enescards.listeners.PositionClickListener(this, 5);
        mCallback11 = new es.elvelio.enescards.listeners.PositionClickListener(this, 3);
        mCallback6 = new es.elvelio.enescards.listeners.PositionClickListener(this, 1);
        // Overwrites the all-ones field initializer with 0x8 once every field is set, then
        // schedules the first rebind.
        invalidateAll();
    }

    /**
     * Assigns exactly 0x8, discarding any pending 0x2 or 0x4; the progress block still runs on
     * that pass because 0xc includes 0x8.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set; after only setFlashcardsViewModel the value is 0x2, which no
        // branch of executeBindings tests, so that pass changes no view.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setCard(Flashcard Card) {
        this.mCard = Card;
    }
    @Override
    public void setFlashcardsViewModel(FlashcardFragment FlashcardsViewModel) {
        this.mFlashcardsViewModel = FlashcardsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers are notified of property id 8; click handlers pick up the new fragment without
        // any listener being reattached.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Raising 0x4 is what makes the next pass refresh progress: 0x4 & 0xc = 0x4 is non-zero, while
     * 0x4 & 0x8 = 0 leaves fonts and listeners alone.
     */
    @Override
    public void setDeckProgress(Deck DeckProgress) {
        this.mDeckProgress = DeckProgress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers are notified of property id 3.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, View callbackView) {
        // Every case null-checks its own copy of mFlashcardsViewModel, so a click before
        // setFlashcardsViewModel, or after it is set to null, does nothing; ids outside 1 to 7
        // fall to default.
        switch(callbackId) {
            case 4: {
                // localize variables for thread safety
                // flashcardsViewModel
                es.elvelio.enescards.deck.flashcards.FlashcardFragment flashcardsViewModel = mFlashcardsViewModel;
                // flashcardsViewModel != null
                boolean flashcardsViewModelJavaLangObjectNull = false;

                flashcardsViewModelJavaLangObjectNull = (flashcardsViewModel) != (null);
                if (flashcardsViewModelJavaLangObjectNull) {

                    // Id 4, difficultLabel. The three grading ids pass a rising first argument, 0
                    // from againLabel, 1 here and 2 from goodLabel, and only againLabel passes
                    // false as the second.
                    flashcardsViewModel.gradeAnswer(1, true);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // flashcardsViewModel
                es.elvelio.enescards.deck.flashcards.FlashcardFragment flashcardsViewModel = mFlashcardsViewModel;
                // flashcardsViewModel != null
                boolean flashcardsViewModelJavaLangObjectNull = false;

                flashcardsViewModelJavaLangObjectNull = (flashcardsViewModel) != (null);
                if (flashcardsViewModelJavaLangObjectNull) {

                    // Id 6, reviewButton.
                    flashcardsViewModel.showAnswer();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // flashcardsViewModel
                es.elvelio.enescards.deck.flashcards.FlashcardFragment flashcardsViewModel = mFlashcardsViewModel;
                // flashcardsViewModel != null
                boolean flashcardsViewModelJavaLangObjectNull = false;

                flashcardsViewModelJavaLangObjectNull = (flashcardsViewModel) != (null);
                if (flashcardsViewModelJavaLangObjectNull) {

                    flashcardsViewModel.gradeAnswer(0, false);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // flashcardsViewModel
                es.elvelio.enescards.deck.flashcards.FlashcardFragment flashcardsViewModel = mFlashcardsViewModel;
                // flashcardsViewModel != null
                boolean flashcardsViewModelJavaLangObjectNull = false;

                flashcardsViewModelJavaLangObjectNull = (flashcardsViewModel) != (null);
                if (flashcardsViewModelJavaLangObjectNull) {

                    flashcardsViewModel.gradeAnswer(2, true);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // flashcardsViewModel
                es.elvelio.enescards.deck.flashcards.FlashcardFragment flashcardsViewModel = mFlashcardsViewModel;
                // flashcardsViewModel != null
                boolean flashcardsViewModelJavaLangObjectNull = false;

                flashcardsViewModelJavaLangObjectNull = (flashcardsViewModel) != (null);
                if (flashcardsViewModelJavaLangObjectNull) {

                    // Id 7, exercisesButton.
                    flashcardsViewModel.openExercises();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // flashcardsViewModel
                es.elvelio.enescards.deck.flashcards.FlashcardFragment flashcardsViewModel = mFlashcardsViewModel;
                // flashcardsViewModel != null
                boolean flashcardsViewModelJavaLangObjectNull = false;

                flashcardsViewModelJavaLangObjectNull = (flashcardsViewModel) != (null);
                if (flashcardsViewModelJavaLangObjectNull) {

                    // Id 2, closeImage.
                    flashcardsViewModel.closeActivity();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // flashcardsViewModel
                es.elvelio.enescards.deck.flashcards.FlashcardFragment flashcardsViewModel = mFlashcardsViewModel;
                // flashcardsViewModel != null
                boolean flashcardsViewModelJavaLangObjectNull = false;

                flashcardsViewModelJavaLangObjectNull = (flashcardsViewModel) != (null);
                if (flashcardsViewModelJavaLangObjectNull) {

                    // Id 1, shareImage.
                    flashcardsViewModel.shareDeck();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock keeps a bit set during this pass for the next one
        // instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // deckProgress
        es.elvelio.enescards.databases.deck.Deck deckProgress = mDeckProgress;
        // deckProgress.getFlashcardsProgress()
        int deckProgressGetFlashcardsProgress = 0;

        // 0xc is 0x4 | 0x8, a deck change or a full invalidation. mDeckProgress was copied into a
        // local above so the null check and both uses below see the same Deck.
        if ((dirtyFlags & 0xcL) != 0) {
                // With no deck the progress value stays 0; a full invalidation before
                // setDeckProgress therefore animates the bar to 0.
                if (deckProgress != null) {
                    // read deckProgress.getFlashcardsProgress()
                    deckProgressGetFlashcardsProgress = deckProgress.getFlashcardsProgress();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Full-invalidation block: fonts, listener wiring and the two HTML labels are set only
            // here, since none of them depends on a bound variable.
            es.elvelio.enescards.ViewUtils.setFontStyle(this.answerText, "bold");
            this.shareImage.setOnClickListener(mCallback6);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.praiseText, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.backText, "bold");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.statusText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.motivatorText, "regular");
            // motivatorText gets its initial content from setMotivatorText with the argument 0,
            // right after its font.
            es.elvelio.enescards.ViewUtils.setMotivatorText(this.motivatorText, 0);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.exercisesButton, "regular");
            this.exercisesButton.setOnClickListener(mCallback7);
            this.closeImage.setOnClickListener(mCallback8);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.goodLabel, "regular");
            this.goodLabel.setOnClickListener(mCallback9);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.difficultLabel, "regular");
            this.difficultLabel.setOnClickListener(mCallback10);
                // difficultLabel and againLabel take their text from resources through
                // setHtmlText; goodLabel gets only a font and a listener here.
                java.lang.String difficultLabelResourcesGetStringDifficult = difficultLabel.getResources().getString(R.string.difficult);
                es.elvelio.enescards.ViewUtils.setHtmlText(this.difficultLabel, difficultLabelResourcesGetStringDifficult);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.againLabel, "regular");
            this.againLabel.setOnClickListener(mCallback11);
                java.lang.String againLabelResourcesGetStringAgain = againLabel.getResources().getString(R.string.again);
                es.elvelio.enescards.ViewUtils.setHtmlText(this.againLabel, againLabelResourcesGetStringAgain);
            // reviewButton is the only view styled light.
            es.elvelio.enescards.ViewUtils.setFontStyle(this.reviewButton, "light");
            this.reviewButton.setOnClickListener(mCallback12);
            es.elvelio.enescards.ViewUtils.setFontStyle(this.translationText, "regular");
            es.elvelio.enescards.ViewUtils.setFontStyle(this.volumeHintText, "regular");
        }
        // Placed after the full block, so on a first pass praiseText is styled before its hint is
        // set; setEnglishHint receives the Deck itself, possibly null, while the bar gets the
        // precomputed int.
        if ((dirtyFlags & 0xcL) != 0) {
                es.elvelio.enescards.ViewUtils.setEnglishHint(this.praiseText, deckProgress);
                es.elvelio.enescards.ViewUtils.animateProgress(this.progressBar, deckProgressGetFlashcardsProgress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): flashcardsViewModel
        flag 2 (0x4L): deckProgress
        flag 3 (0x8L): null
    flag mapping end*/
}
