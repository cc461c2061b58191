/*
 * Connects a lesson details layout to a Deck and a LessonDetailsFragment. The public constructor
 * locates 22 view slots, and each setter stores its variable and sets a bit in dirtyFlags.
 * executeBindings later reads and clears those bits in one locked step and refreshes only the
 * groups of views whose bits are set. The deck drives eight click handlers, each a small reusable
 * listener that forwards the click to one fragment method. The lesson drives progress bars,
 * backgrounds and formatted texts through ViewUtils, while font styles are applied only when
 * markAllDirty has requested a full pass, as the constructor does.
 */
package es.elvelio.enescards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.R;
import es.elvelio.enescards.ViewUtils;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.deck.LessonDetailsFragment;

public class LessonDeckBinding extends AbstractDeckBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Two views are looked up by id instead of by tag; each value is the slot in the bindings
     * array that receives the view, here slot 20 for footer and slot 21 for resetFooter.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lesson_header, 20);
        viewsWithIds.put(R.id.reset_progress_footer, 21);
    }


    /**
     * Each listener is created lazily on the first pass with a non-null deck, then reused on later
     * passes and rebound to the current deck each time.
     */
    private StartButtonListener startButtonListener;
    private TestButtonListener testButtonListener;
    private IconListener iconListener;
    private ResetProgressListener resetProgressListener;
    private ContainerListener containerListener;
    private NextIconListener nextIconListener;
    private StartIconListener startIconListener;
    private ResetButtonListener resetButtonListener;
    /**
     * Bit 1 means deck changed, bit 2 means lesson changed and bit 4 means a full pass. The
     * initial -1 is replaced by 4 when the constructor calls markAllDirty. Every read and write of
     * this field is done while holding the lock on this.
     */
    private long dirtyFlags = -1;
    /**
     * The layout root from bindings slot 0, kept here because AbstractDeckBinding has no field for
     * it.
     */
    private final RelativeLayout root;


    /**
     * mapBindings walks the root and returns an array of 22 view slots, which the private
     * constructor casts and hands to the superclass.
     */
    public LessonDeckBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includes, viewsWithIds));
    }


    private LessonDeckBinding(final DataBindingComponent bindingComponent, final View root,
                              final Object[] bindings) {
        // Slot indices must match the mapping: slot 1 is backIcon, 2 lessonTitle, 3 label, 4
        // title, 18 confirmResetIcon, 19 cancelResetIcon, 20 footer and 21 resetFooter. A wrong
        // index throws ClassCastException only when the types differ; same-typed slots would swap
        // silently.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[11],
                (ProgressBar) bindings[13], (TextView) bindings[4], (TextView) bindings[9], (LinearLayout) bindings[8],
                (ProgressBar) bindings[10], (LinearLayout) bindings[14], (ProgressBar) bindings[16],
                (LinearLayout) bindings[5], (ProgressBar) bindings[7], (TextView) bindings[12], (TextView) bindings[15],
                (TextView) bindings[6], (RelativeLayout) bindings[20], (TextView) bindings[3], (TextView) bindings[2],
                (TextView) bindings[17], (LinearLayout) bindings[21], (ImageView) bindings[19],
                (ImageView) bindings[18]);
        // Clears the tag on each stored view except footer and resetFooter, the two looked up
        // through viewsWithIds.
        this.backIcon.setTag(null);
        this.exercisesButton.setTag(null);
        this.exercisesProgress.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.flashcardsButton.setTag(null);
        this.flashcardsProgress.setTag(null);
        this.gameButton.setTag(null);
        this.gameProgress.setTag(null);
        this.glossaryButton.setTag(null);
        this.glossaryProgress.setTag(null);
        this.countLabel.setTag(null);
        this.percentLabel.setTag(null);
        this.scoreLabel.setTag(null);
        this.label.setTag(null);
        this.lessonTitle.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.resetProgressButton.setTag(null);
        this.cancelResetIcon.setTag(null);
        this.confirmResetIcon.setTag(null);
        // setRootTag registers this binding on the root. markAllDirty then sets bit 4 so that the
        // first executeBindings fills every group.
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes dirtyFlags under the lock, so a setter running during this pass sets a
        // bit that survives for the next pass instead of being wiped.
        long dirtyFlags = 0;
        String lessonValueTheme;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass works on the same pair even
        // if a setter replaces a field meanwhile.
        final LessonDetailsFragment deck = this.deck;
        String lessonNumberStringFormat = null;
        String lessonFlashcardsProgressStringFormat = null;
        int lessonFlashcardsProgress = 0;
        int lessonGamesProgress = 0;
        int lessonGlossaryProgress = 0;
        int lessonNumber = 0;
        LessonDeckBinding.StartButtonListener deckOnOpenFlashcardsAndroidViewViewAndroidViewViewOnClickListener = null;
        String lessonTheme = null;
        Deck lesson = this.lesson;
        LessonDeckBinding.TestButtonListener deckOnOpenGlossaryAndroidViewViewAndroidViewViewOnClickListener = null;
        LessonDeckBinding.IconListener deckOnBackToDecksAndroidViewViewAndroidViewViewOnClickListener = null;
        int lessonExercisesProgress = 0;
        LessonDeckBinding.ResetProgressListener deckOnConfirmResetAndroidViewViewAndroidViewViewOnClickListener = null;
        LessonDeckBinding.ContainerListener deckOnOpenExercisesAndroidViewViewAndroidViewViewOnClickListener = null;
        LessonDeckBinding.NextIconListener deckOnResetConfirmedAndroidViewViewAndroidViewViewOnClickListener = null;
        String lessonResetFooterStringFormat = null;
        LessonDeckBinding.StartIconListener deckOnResetProgressRequestedAndroidViewViewAndroidViewViewOnClickListener = null;
        LessonDeckBinding.ResetButtonListener deckOnOpenGameAndroidViewViewAndroidViewViewOnClickListener = null;


        // Runs when deck changed or on a full pass. After the constructor, dirtyFlags is 4, and 4
        // & 5 = 4, so it runs. After setLesson alone, dirtyFlags is 2, and 2 & 5 = 0, so listeners
        // are left untouched.
        if ((dirtyFlags & 5) != 0) {


            // With a null deck nothing is rebound and every listener local stays null. The attach
            // block below then sets null on each view, removing its click handler.
            if (deck != null) {
                // read startButtonListener == null
                boolean startButtonListenerJavaLangObjectNull = (startButtonListener) == (null);
                // Each of the eight listeners follows this pattern: create it if absent, then use
                // bind's return value, the listener itself for a non-null deck, as the handler
                // attached below.
                if (startButtonListenerJavaLangObjectNull) {
                    // read startButtonListener = new LessonDeckBinding.StartButtonListener()
                    this.startButtonListener = (new LessonDeckBinding.StartButtonListener());
                }
                // read startButtonListener.bind(deck)
                deckOnOpenFlashcardsAndroidViewViewAndroidViewViewOnClickListener = this.startButtonListener.bind(deck);
                // read testButtonListener == null
                boolean testButtonListenerJavaLangObjectNull = (testButtonListener) == (null);
                if (testButtonListenerJavaLangObjectNull) {
                    // read testButtonListener = new LessonDeckBinding.TestButtonListener()
                    this.testButtonListener = (new LessonDeckBinding.TestButtonListener());
                }
                // read testButtonListener.bind(deck)
                deckOnOpenGlossaryAndroidViewViewAndroidViewViewOnClickListener = this.testButtonListener.bind(deck);
                // read iconListener == null
                boolean iconListenerJavaLangObjectNull = (iconListener) == (null);
                if (iconListenerJavaLangObjectNull) {
                    // read iconListener = new LessonDeckBinding.IconListener()
                    this.iconListener = (new LessonDeckBinding.IconListener());
                }
                // read iconListener.bind(deck)
                deckOnBackToDecksAndroidViewViewAndroidViewViewOnClickListener = this.iconListener.bind(deck);
                // read resetProgressListener == null
                boolean resetProgressListenerJavaLangObjectNull = (resetProgressListener) == (null);
                if (resetProgressListenerJavaLangObjectNull) {
                    // read resetProgressListener = new LessonDeckBinding.ResetProgressListener()
                    this.resetProgressListener = (new LessonDeckBinding.ResetProgressListener());
                }
                // read resetProgressListener.bind(deck)
                deckOnConfirmResetAndroidViewViewAndroidViewViewOnClickListener = this.resetProgressListener.bind(deck);
                // read containerListener == null
                boolean containerListenerJavaLangObjectNull = (containerListener) == (null);
                if (containerListenerJavaLangObjectNull) {
                    // read containerListener = new LessonDeckBinding.ContainerListener()
                    this.containerListener = (new LessonDeckBinding.ContainerListener());
                }
                // read containerListener.bind(deck)
                deckOnOpenExercisesAndroidViewViewAndroidViewViewOnClickListener = this.containerListener.bind(deck);
                // read nextIconListener == null
                boolean nextIconListenerJavaLangObjectNull = (nextIconListener) == (null);
                if (nextIconListenerJavaLangObjectNull) {
                    // read nextIconListener = new LessonDeckBinding.NextIconListener()
                    this.nextIconListener = (new LessonDeckBinding.NextIconListener());
                }
                // read nextIconListener.bind(deck)
                deckOnResetConfirmedAndroidViewViewAndroidViewViewOnClickListener = this.nextIconListener.bind(deck);
                // read startIconListener == null
                boolean startIconListenerJavaLangObjectNull = (startIconListener) == (null);
                if (startIconListenerJavaLangObjectNull) {
                    // read startIconListener = new LessonDeckBinding.StartIconListener()
                    this.startIconListener = (new LessonDeckBinding.StartIconListener());
                }
                // read startIconListener.bind(deck)
                deckOnResetProgressRequestedAndroidViewViewAndroidViewViewOnClickListener = this.startIconListener.bind(deck);
                // read resetButtonListener == null
                boolean resetButtonListenerJavaLangObjectNull = (resetButtonListener) == (null);
                if (resetButtonListenerJavaLangObjectNull) {
                    // read resetButtonListener = new LessonDeckBinding.ResetButtonListener()
                    this.resetButtonListener = (new LessonDeckBinding.ResetButtonListener());
                }
                // read resetButtonListener.bind(deck)
                deckOnOpenGameAndroidViewViewAndroidViewViewOnClickListener = this.resetButtonListener.bind(deck);
            }
        }
        // Runs when lesson changed or on a full pass. After setDeck alone, dirtyFlags is 1, and 1
        // & 6 = 0, so texts and progress keep their current values.
        if ((dirtyFlags & 6) != 0) {


            // A null lesson leaves every progress at 0, theme null and number 0. Both formatted
            // texts are still built, using 0 as the number, and lessonValueTheme is reused to hold
            // each format string in turn.
            if (lesson != null) {
                // read lesson.number
                lessonNumber = lesson.getNumber();
                // read lesson.gamesProgress
                lessonGamesProgress = lesson.getGamesProgress();
                // read lesson.glossaryProgress
                lessonGlossaryProgress = lesson.getGlossaryProgress();
                // read lesson.exercisesProgress
                lessonExercisesProgress = lesson.getExercisesProgress();
                // read lesson.theme
                lessonTheme = lesson.getTheme();
                // read lesson.flashcardsProgress
                lessonFlashcardsProgress = lesson.getFlashcardsProgress();
            }
            // read @string/lesson_name

            lessonValueTheme = this.lessonTitle.getResources().getString(R.string.lesson_name);
            // read String.format(@string/lesson_name, lesson.number)
            lessonNumberStringFormat = String.format(lessonValueTheme, lessonNumber);
            // read @string/borrar_progreso

            lessonValueTheme = this.resetProgressButton.getResources().getString(R.string.borrar_progreso);
            // read String.format(@string/borrar_progreso, lesson.number)
            lessonResetFooterStringFormat = String.format(lessonValueTheme, lessonNumber);
        }
        // Each view calls the fragment method named in its listener's onClick.
        if ((dirtyFlags & 5) != 0) {

            // Null handlers, which come from a null deck, detach the views instead of leaving them
            // bound to an earlier fragment.
            this.backIcon.setOnClickListener(deckOnBackToDecksAndroidViewViewAndroidViewViewOnClickListener);
            this.exercisesButton.setOnClickListener(deckOnOpenExercisesAndroidViewViewAndroidViewViewOnClickListener);
            this.flashcardsButton.setOnClickListener(deckOnOpenFlashcardsAndroidViewViewAndroidViewViewOnClickListener);
            this.gameButton.setOnClickListener(deckOnOpenGameAndroidViewViewAndroidViewViewOnClickListener);
            this.glossaryButton.setOnClickListener(deckOnOpenGlossaryAndroidViewViewAndroidViewViewOnClickListener);
            this.resetProgressButton.setOnClickListener(deckOnConfirmResetAndroidViewViewAndroidViewViewOnClickListener);
            this.cancelResetIcon.setOnClickListener(deckOnResetProgressRequestedAndroidViewViewAndroidViewViewOnClickListener);
            this.confirmResetIcon.setOnClickListener(deckOnResetConfirmedAndroidViewViewAndroidViewViewOnClickListener);
        }
        // Each progress value drives the background level and bar of one pair: exercises for
        // exercisesButton and exercisesProgress, flashcards for flashcardsButton, games for
        // gameButton and glossary for glossaryButton. setTodoCounts gets the lesson even when it is null.
        if ((dirtyFlags & 6) != 0) {

            ViewUtils.setLevelBackground(this.exercisesButton, lessonExercisesProgress);
            ViewUtils.animateProgress(this.exercisesProgress, lessonExercisesProgress);
            ViewUtils.setTodoCounts(this.title, lesson);
            ViewUtils.setLevelBackground(this.flashcardsButton, lessonFlashcardsProgress);
            ViewUtils.animateProgress(this.flashcardsProgress, lessonFlashcardsProgress);
            ViewUtils.setLevelBackground(this.gameButton, lessonGamesProgress);
            ViewUtils.animateProgress(this.gameProgress, lessonGamesProgress);
            ViewUtils.setLevelBackground(this.glossaryButton, lessonGlossaryProgress);
            ViewUtils.animateProgress(this.glossaryProgress, lessonGlossaryProgress);
            // label gets the raw theme, which may be null, while lessonTitle gets the lesson name
            // format and resetProgressButton the reset format, both filled with the lesson number.
            ViewUtils.setRawHtml(this.label, lessonTheme);
            ViewUtils.setRawHtml(this.lessonTitle, lessonNumberStringFormat);
            ViewUtils.setRawHtml(this.resetProgressButton, lessonResetFooterStringFormat);
        }
        // Font styles depend on neither variable, so they run only under bit 4. setLesson and
        // setDeck never reach this block.
        if ((dirtyFlags & 4) != 0) {

            ViewUtils.setFontStyle(this.title, "regular");
            ViewUtils.setFontStyle(this.subtitle, "bold");
            ViewUtils.setFontStyle(this.countLabel, "bold");
            ViewUtils.setFontStyle(this.percentLabel, "bold");
            ViewUtils.setFontStyle(this.scoreLabel, "bold");
            ViewUtils.setFontStyle(this.label, "regular");
            ViewUtils.setFontStyle(this.lessonTitle, "bold");
            ViewUtils.setFontStyle(this.resetProgressButton, "regular");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including a pending full pass, means executeBindings still has work. The
        // lock makes bits set by setters on other threads visible here.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void setLesson(@Nullable final Deck lesson) {
        // The field is assigned before bit 2 is set, so a pass started by that bit reads the new
        // lesson. Observers are then notified with property id 3, and requestRebind schedules
        // executeBindings.
        this.lesson = lesson;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setDeck(@Nullable final LessonDetailsFragment deck) {
        // Same pattern as setLesson but with bit 1, which refreshes only the click handlers.
        this.deck = deck;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Overwrites the flags instead of OR-ing them. This loses no pending change, because 4 already
     * passes both the & 5 and & 6 tests in executeBindings.
     */
    public void markAllDirty() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }
    /**
     * Attached to flashcardsButton and calls onOpenFlashcards. bind returns null for a null deck, so no
     * handler is attached then.
     */
    public static class StartButtonListener implements OnClickListener {
        /**
         * Set by bind; onClick dereferences it without a check, so the listener must be attached
         * only after bind received a non-null deck.
         */
        private LessonDetailsFragment deck;
        @Override
        public void onClick(android.view.View view) {
            this.deck.onOpenFlashcards(view);
        }
        /**
         * Overwrites the stored deck on every call, so one instance serves each fragment the
         * binding is given over time.
         */
        public LessonDeckBinding.StartButtonListener bind(LessonDetailsFragment deck) {
            this.deck = deck;
            return (deck == null) ? null : this;
        }
    }

    /**
     * Attached to glossaryButton and calls onOpenGlossary.
     */
    public static class TestButtonListener implements OnClickListener {
        private LessonDetailsFragment deck;
        @Override
        public void onClick(android.view.View view) {
            this.deck.onOpenGlossary(view);
        }
        public LessonDeckBinding.TestButtonListener bind(LessonDetailsFragment deck) {
            this.deck = deck;
            return (deck == null) ? null : this;
        }
    }

    /**
     * Attached to backIcon and calls onBackToDecks.
     */
    public static class IconListener implements OnClickListener {
        private LessonDetailsFragment deck;
        @Override
        public void onClick(android.view.View view) {
            this.deck.onBackToDecks(view);
        }
        public LessonDeckBinding.IconListener bind(LessonDetailsFragment deck) {
            this.deck = deck;
            return (deck == null) ? null : this;
        }
    }

    /**
     * Attached to resetProgressButton and calls onConfirmReset.
     */
    public static class ResetProgressListener implements OnClickListener {
        private LessonDetailsFragment deck;
        @Override
        public void onClick(android.view.View view) {
            this.deck.onConfirmReset(view);
        }
        public LessonDeckBinding.ResetProgressListener bind(LessonDetailsFragment deck) {
            this.deck = deck;
            return (deck == null) ? null : this;
        }
    }

    /**
     * Attached to exercisesButton and calls onOpenExercises.
     */
    public static class ContainerListener implements OnClickListener {
        private LessonDetailsFragment deck;
        @Override
        public void onClick(android.view.View view) {
            this.deck.onOpenExercises(view);
        }
        public LessonDeckBinding.ContainerListener bind(LessonDetailsFragment deck) {
            this.deck = deck;
            return (deck == null) ? null : this;
        }
    }

    /**
     * Attached to confirmResetIcon and calls onResetConfirmed.
     */
    public static class NextIconListener implements OnClickListener {
        private LessonDetailsFragment deck;
        @Override
        public void onClick(android.view.View view) {
            this.deck.onResetConfirmed(view);
        }
        public LessonDeckBinding.NextIconListener bind(LessonDetailsFragment deck) {
            this.deck = deck;
            return (deck == null) ? null : this;
        }
    }

    /**
     * Attached to cancelResetIcon and calls onResetProgressRequested.
     */
    public static class StartIconListener implements OnClickListener {
        private LessonDetailsFragment deck;
        @Override
        public void onClick(android.view.View view) {
            this.deck.onResetProgressRequested(view);
        }
        public LessonDeckBinding.StartIconListener bind(LessonDetailsFragment deck) {
            this.deck = deck;
            return (deck == null) ? null : this;
        }
    }

    /**
     * Attached to gameButton and calls onOpenGame.
     */
    public static class ResetButtonListener implements OnClickListener {
        /**
         * Same shape as every listener here: bind stores the fragment, and onClick forwards the
         * clicked view to it.
         */
        private LessonDetailsFragment deck;
        @Override
        public void onClick(android.view.View view) {
            this.deck.onOpenGame(view);
        }
        public LessonDeckBinding.ResetButtonListener bind(LessonDetailsFragment deck) {
            this.deck = deck;
            return (deck == null) ? null : this;
        }
    }
}
