/*
 * Turns a Deck into one lesson row. Duration, progress, theme, numbered label and word count come
 * from the deck, the background comes from the LessonViewHolder, and fonts are set once. setLesson
 * adds bit 2 and setViewHolder adds bit 1, each requesting a rebind, while markAllDirty, run at
 * the end of the constructor, sets bit 4. executeBindings takes the bits under a lock and runs
 * each block whose mask matches: 6 for the lesson values, 5 for the background, 4 for the fonts.
 */
package es.elvelio.enescards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.R;
import es.elvelio.enescards.ViewUtils;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.decks.DecksFragment.LessonViewHolder;

/**
 * Binds a Deck and its LessonViewHolder to one lesson row of the deck list.
 */
public class LessonItemBindingImpl extends LessonItemBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 6 is found by id and becomes icon. It is the only view whose tag is kept.
        viewsWithIds.put(R.id.timer_lock, 6);
    }


    /**
     * Bit 1 means viewHolder changed, bit 2 lesson, and bit 4 forces every block. The constructor's
     * markAllDirty replaces this -1 with 4.
     */
    private long dirtyFlags = -1;


    public LessonItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Seven slots: 0 is the container, 1 the lesson label, 2 the subtitle, 3 the count label,
        // 4 the title, 5 the progress bar, and 6 the icon found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }


    private LessonItemBindingImpl(final DataBindingComponent bindingComponent, final View root,
                                final Object[] bindings) {
        // container is slot 0, the root itself, so clearing its tag covers the root.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[4], (ProgressBar) bindings[5],
                (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (ImageView) bindings[6]);
        this.container.setTag(null);
        this.title.setTag(null);
        this.progressBar.setTag(null);
        this.subtitle.setTag(null);
        this.lessonLabel.setTag(null);
        this.countLabel.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock lets a setter that races this pass set new bits,
        // which a later pass then handles.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final LessonViewHolder viewHolder = this.viewHolder;
        int lessonReportVocabularySize = 0;
        int lessonNumber = 0;
        String lessonNumberStringFormat = null;
        String lessonValueTheme = null;
        String lessonTheme = null;
        final Deck lesson = this.lesson;


        // lessonNumberStringFormat holds the raw lesson_name string and lessonValueTheme the
        // result formatted with the number, for example 4. A null lesson leaves size and number at
        // 0 and the theme null.
        if ((dirtyFlags & 6) != 0) {


            // Every value read from the lesson comes through this one null check, and the format
            // below runs even when lesson is null.
            if (lesson != null) {
                // read lesson.vocabularySize
                lessonReportVocabularySize = lesson.getVocabularySize();
                // read lesson.number
                lessonNumber = lesson.getNumber();
                // read lesson.theme
                lessonTheme = lesson.getTheme();
            }
            // read @string/lesson_name

            lessonNumberStringFormat = this.lessonLabel.getResources().getString(R.string.lesson_name);
            // read String.format(@string/lesson_name, lesson.number)
            lessonValueTheme = String.format(lessonNumberStringFormat, lessonNumber);
        }
        // Only the background depends on viewHolder, so a viewHolder change leaves text and progress
        // untouched.
        if ((dirtyFlags & 5) != 0) {

            // Mask 5 is bit 1 or bit 4, and a null holder is passed on unchanged.
            ViewUtils.setLessonBackground(this.container, viewHolder);
        }
        // Fonts depend on no variable, so only the pass that markAllDirty requests applies them.
        if ((dirtyFlags & 4) != 0) {

            ViewUtils.setFontStyle(this.title, "regular");
            ViewUtils.setFontStyle(this.subtitle, "regular");
            ViewUtils.setFontStyle(this.lessonLabel, "bold");
            ViewUtils.setFontStyle(this.countLabel, "regular");
        }
        // lessonLabel gets saveInBackground first, then its text. setDeckDuration and updateProgress
        // still receive the lesson when it is null.
        if ((dirtyFlags & 6) != 0) {

            ViewUtils.setDeckDuration(this.title, lesson);
            ViewUtils.updateProgress(this.progressBar, lesson);
            ViewUtils.setRawHtml(this.subtitle, lessonTheme);
            ViewUtils.saveInBackground(this.lessonLabel, lesson);
            ViewUtils.setRawHtml(this.lessonLabel, lessonValueTheme);
            // Receives the int count, which is 0 when there is no lesson.
            ViewUtils.setWordCount(this.countLabel, lessonReportVocabularySize);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void setLesson(@Nullable final Deck lesson) {
        this.lesson = lesson;
        synchronized (this) {
            // OR keeps pending bits. Before the first pass, 4 | 2 = 6, so the lesson block runs
            // together with the fonts.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewHolder(@Nullable final LessonViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        synchronized (this) {
            // Adds bit 1 only, so the lesson values are not recomputed, because mask 6 lacks bit
            // 1.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized(this) {
            // Assignment drops bits 1 and 2, but masks 5 and 6 both include 4, so no pending block
            // is skipped.
            dirtyFlags = 4;
        }
        requestRebind();
    }
}
