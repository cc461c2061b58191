/*
 * Concrete binding for the exercise screen: it collects views through ViewDataBinding.mapBindings,
 * casts each slot into the base-class fields, and turns clicks and deck data into view updates.
 * Seven PositionClickListener instances are built with fixed ids and call back into onItemClick,
 * which switches on that id and calls one method on the current ExercisesFragment. Each setter
 * stores a variable, sets a bit in dirtyFlags under the object lock and requests a rebind.
 * executeBindings later snapshots and clears the flags, applies fonts and listeners once, and
 * refreshes the header hint and progress bar whenever the deck or initial bit is set.
 */
package es.elvelio.enescards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.apmem.tools.layouts.FlowLayout;

import es.elvelio.enescards.R;
import es.elvelio.enescards.ViewUtils;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.deck.exercises.ExercisesFragment;
import es.elvelio.enescards.listeners.PositionClickListener;

public class ExerciseBindingImpl extends ExerciseBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that have no binding tag to fixed slots 24–30 of the 31-entry
     * bindings array; mapBindings fills the other slots from the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_block, 24);
        sViewsWithIds.put(R.id.layout_exercise, 25);
        sViewsWithIds.put(R.id.right_answer, 26);
        sViewsWithIds.put(R.id.wrong_answer, 27);
        sViewsWithIds.put(R.id.buttons_table_Layout, 28);
        sViewsWithIds.put(R.id.prize_layout_exercises, 29);
        sViewsWithIds.put(R.id.view_button_separator, 30);
    }

    /**
     * Root layout from slot 0, kept only so its tag can be cleared.
     */
    private final RelativeLayout containerLayout;
    /**
     * All seven are created in the constructor and attached in the first executeBindings pass. The
     * id each one carries, not the view it is attached to, picks the onItemClick case, so changing
     * an id reroutes that view's click.
     */
    private final View.OnClickListener backListener;
    private final View.OnClickListener speakerListener;
    private final View.OnClickListener skipListener;
    private final View.OnClickListener helpListener;
    private final View.OnClickListener nextListener;
    private final View.OnClickListener checkListener;
    private final View.OnClickListener submitListener;

    // Bit 1: handler changed, bit 2: progress changed, bit 4: initial (static) bindings pending
    private long dirtyFlags = -1L;

    /**
     * mapBindings scans the root into 31 slots using sViewsWithIds, then the private constructor
     * casts each slot to its view type.
     */
    public ExerciseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    /**
     * Reads exerciseHandler fresh on every click and does nothing while it is null. Ids outside
     * 1–7 match no case and are ignored. For example, the back icon's listener carries 1, so
     * tapping it ends in returnToLesson().
     */
    @Override
    public final void onItemClick(int targetId, View view) {
        boolean hasHandler;
        switch (targetId) {
            case 1: {
                ExercisesFragment exerciseHandler = this.exerciseHandler;
                hasHandler = exerciseHandler != null;
                if (hasHandler) {
                    exerciseHandler.returnToLesson();
                }
                break;
            }
            case 2: {
                ExercisesFragment exerciseHandler = this.exerciseHandler;
                hasHandler = exerciseHandler != null;
                if (hasHandler) {
                    exerciseHandler.speakAnswer();
                }
                break;
            }
            case 3: {
                ExercisesFragment exerciseHandler = this.exerciseHandler;
                hasHandler = exerciseHandler != null;
                if (hasHandler) {
                    exerciseHandler.clearAnswer();
                }
                break;
            }
            case 4: {
                ExercisesFragment exerciseHandler = this.exerciseHandler;
                hasHandler = exerciseHandler != null;
                if (hasHandler) {
                    exerciseHandler.checkAnswer();
                }
                break;
            }
            case 5: {
                ExercisesFragment exerciseHandler = this.exerciseHandler;
                hasHandler = exerciseHandler != null;
                if (hasHandler) {
                    exerciseHandler.shareResult();
                }
                break;
            }
            case 6: {
                ExercisesFragment exerciseHandler = this.exerciseHandler;
                hasHandler = exerciseHandler != null;
                if (hasHandler) {
                    exerciseHandler.resetExercise();
                }
                break;
            }
            case 7: {
                ExercisesFragment exerciseHandler = this.exerciseHandler;
                hasHandler = exerciseHandler != null;
                if (hasHandler) {
                    exerciseHandler.openGame();
                }
                break;
            }
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a setter that runs during this pass sets its
        // bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Deck exerciseProgress = this.exerciseProgress;
        // Mask 6 keeps bit 2 (deck changed) and bit 4 (initial pass) but drops bit 1, because no
        // view depends on the handler. Example: markDirty leaves the flags at 4, and 4 & 6 = 4, so
        // the first pass also pushes the hint and progress.
        long bindingFlags = dirtyFlags & 6L;
        int reviewProgress = 0;
        // With no deck set, reviewProgress stays 0 and the bar is animated to 0.
        if (bindingFlags != 0L && exerciseProgress != null) {
            reviewProgress = exerciseProgress.getExercisesProgress();
        }

        // Only markDirty sets bit 4, so fonts, the feedback text's initial motivator value and all
        // seven listeners are applied once, not on every deck change.
        if ((dirtyFlags & 4L) != 0L) {
            this.backIcon.setOnClickListener(this.backListener);
            ViewUtils.setFontStyle(this.headerText, "bold");
            ViewUtils.setFontStyle(this.firstLabel, "regular");
            ViewUtils.setFontStyle(this.secondLabel, "regular");
            ViewUtils.setFontStyle(this.thirdLabel, "regular");
            ViewUtils.setFontStyle(this.fourthLabel, "regular");
            ViewUtils.setFontStyle(this.fifthLabel, "regular");
            ViewUtils.setFontStyle(this.sixthLabel, "regular");
            ViewUtils.setFontStyle(this.seventhLabel, "regular");
            ViewUtils.setFontStyle(this.eighthLabel, "regular");
            ViewUtils.setFontStyle(this.ninthLabel, "regular");
            ViewUtils.setFontStyle(this.skipLabel, "bold");
            this.skipLabel.setOnClickListener(this.skipListener);
            this.speakerIcon.setOnClickListener(this.speakerListener);
            ViewUtils.setFontStyle(this.promptText, "regular");
            ViewUtils.setFontStyle(this.subPromptText, "regular");
            ViewUtils.setFontStyle(this.helpText, "regular");
            this.helpText.setOnClickListener(this.helpListener);
            ViewUtils.setFontStyle(this.resultText, "bold");
            ViewUtils.setFontStyle(this.feedbackText, "regular");
            ViewUtils.setMotivatorText(this.feedbackText, 0);
            this.nextIcon.setOnClickListener(this.nextListener);
            ViewUtils.setFontStyle(this.checkText, "regular");
            this.checkText.setOnClickListener(this.checkListener);
            ViewUtils.setFontStyle(this.submitButton, "light");
            this.submitButton.setOnClickListener(this.submitListener);
            ViewUtils.setFontStyle(this.footerText, "regular");
        }

        // The deck is passed as it is, null included, when this runs before setExerciseProgress
        // has been called.
        if (bindingFlags != 0L) {
            ViewUtils.setEnglishHint(this.headerText, exerciseProgress);
            ViewUtils.animateProgress(this.progressBar, reviewProgress);
        }
    }

    /**
     * Stays true while any bit is set, including the initial bit until the first executeBindings
     * has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Stores the deck before setting bit 2, so the pass scheduled by requestRebind reads the new
     * value. notifyPropertyChanged passes this variable's property id to observers.
     */
    @Override
    public void setExerciseProgress(Deck exerciseProgress) {
        this.exerciseProgress = exerciseProgress;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Sets bit 1, which executeBindings masks out; the new handler still takes effect because
     * onItemClick reads the field on each click.
     */
    @Override
    public void setExerciseHandler(ExercisesFragment exerciseHandler) {
        this.exerciseHandler = exerciseHandler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs, so pending bits 1 or 2 are replaced by 4. Nothing is lost, because
     * mask 6 includes bit 4 and the deck is read again in that pass.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Each cast must match the view actually at that slot, or inflation fails with a
     * ClassCastException. The slot numbers come from the layout's binding tags and from
     * sViewsWithIds.
     */
    private ExerciseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[19],
                (TextView) bindings[16],
                (TextView) bindings[13],
                (TextView) bindings[12],
                (TextView) bindings[17],
                (TextView) bindings[9],
                (TextView) bindings[15],
                (TextView) bindings[14],
                (TextView) bindings[11],
                (TextView) bindings[10],
                (FlowLayout) bindings[28],
                (TextView) bindings[18],
                (ImageView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (ProgressBar) bindings[3],
                (TextView) bindings[23],
                (RelativeLayout) bindings[25],
                (TextView) bindings[2],
                (TextView) bindings[20],
                (RelativeLayout) bindings[29],
                (ImageView) bindings[5],
                (TextView) bindings[22],
                (ImageView) bindings[26],
                (Button) bindings[21],
                (TextView) bindings[4],
                (RelativeLayout) bindings[24],
                (View) bindings[30],
                (ImageView) bindings[27]);

        // Clears the binding tags that mapBindings used. Views found by id in slots 24–30 had no
        // such tag and are left alone.
        this.backIcon.setTag(null);
        this.headerText.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        this.fourthLabel.setTag(null);
        this.fifthLabel.setTag(null);
        this.sixthLabel.setTag(null);
        this.seventhLabel.setTag(null);
        this.eighthLabel.setTag(null);
        this.ninthLabel.setTag(null);
        this.skipLabel.setTag(null);
        this.speakerIcon.setTag(null);
        this.promptText.setTag(null);
        this.subPromptText.setTag(null);
        this.progressBar.setTag(null);
        this.helpText.setTag(null);
        this.resultText.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.feedbackText.setTag(null);
        this.nextIcon.setTag(null);
        this.checkText.setTag(null);
        this.submitButton.setTag(null);
        this.footerText.setTag(null);
        // Associates the root view with this binding object.
        setRootTag(root);

        // Each listener forwards its id to onItemClick
        this.checkListener = new PositionClickListener(this, 6);
        this.skipListener = new PositionClickListener(this, 4);
        this.nextListener = new PositionClickListener(this, 3);
        this.helpListener = new PositionClickListener(this, 7);
        this.submitListener = new PositionClickListener(this, 5);
        this.speakerListener = new PositionClickListener(this, 2);
        this.backListener = new PositionClickListener(this, 1);

        // Called last, after every listener field is assigned, so the first pass never attaches a
        // null listener.
        markDirty();
    }
}
