/*
 * Declares the seven views of a lesson row as public final fields, plus the Deck and
 * LessonViewHolder that a subclass binds into them. The subclass constructor casts its mapped
 * slots and passes them here in parameter order. The Deck then arrives through setLesson and the
 * holder through setViewHolder, and each setter marks its own dirty bit and asks for a rebind.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.decks.DecksFragment.LessonViewHolder;

/**
 * Holds the views of a lesson row layout and its two bound variables, a Deck and a
 * LessonViewHolder. Subclasses decide which change redraws which view.
 */
public abstract class LessonItemBinding extends ViewDataBinding {

    /**
     * The subclass draws the lesson background on this view whenever a holder change or a full
     * rebind is pending.
     */
    public final LinearLayout container;
    public final TextView title;
    public final ProgressBar progressBar;
    public final TextView subtitle;
    public final TextView lessonLabel;
    public final TextView countLabel;
    /**
     * The only view the subclass finds by id; its executeBindings never writes to it and leaves
     * its tag in place.
     */
    public final ImageView icon;

    // variables
    @Nullable
    protected LessonViewHolder viewHolder;
    @Nullable
    protected Deck lesson;


    /**
     * Returns the last value given to setLesson, which may be null.
     */
    @Nullable
    public Deck getLesson() {
        return lesson;
    }

    public abstract void setLesson(@Nullable final Deck lesson);

    public abstract void setViewHolder(@Nullable final LessonViewHolder viewHolder);


    /**
     * Views are assigned once, and their order must match the casts in the subclass.
     */
    protected LessonItemBinding(final Object bindingComponent, final View root, final int localFieldCount, final LinearLayout container, final TextView title, final ProgressBar progressBar, final TextView subtitle, final TextView lessonLabel, final TextView countLabel, final ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.title = title;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
        this.lessonLabel = lessonLabel;
        this.countLabel = countLabel;
        this.icon = icon;
    }


}
