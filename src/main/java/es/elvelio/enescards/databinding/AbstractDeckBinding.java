/*
 * Declares the view references and the two bindable variables of a lesson details screen, leaving
 * to a subclass how the views are found and how the variables reach them. A subclass passes every
 * view into the constructor, which stores each one in a public final field. It also implements
 * setLesson and setDeck, which store the variable and schedule the views to be refreshed from it.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.deck.LessonDetailsFragment;

public abstract class AbstractDeckBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor and never changes. The subclass decides
     * which located view goes to which argument, so swapping two arguments of the same type still
     * compiles but wires the wrong view.
     */
    public final ImageView backIcon;
    public final LinearLayout exercisesButton;
    public final ProgressBar exercisesProgress;
    public final TextView title;
    public final TextView subtitle;
    public final LinearLayout flashcardsButton;
    public final ProgressBar flashcardsProgress;
    public final LinearLayout gameButton;
    public final ProgressBar gameProgress;
    public final LinearLayout glossaryButton;
    public final ProgressBar glossaryProgress;
    public final TextView countLabel;
    public final TextView percentLabel;
    public final TextView scoreLabel;
    public final RelativeLayout footer;
    public final TextView label;
    public final TextView lessonTitle;
    public final TextView resetProgressButton;
    public final LinearLayout resetFooter;
    public final ImageView cancelResetIcon;
    public final ImageView confirmResetIcon;

    // variables
    @Nullable
    protected LessonDetailsFragment deck;
    /**
     * Holds the Deck that supplies number, theme and progress, while deck above holds the
     * LessonDetailsFragment that click handlers call. Both may be null, and the shown code writes
     * them only in the setters.
     */
    @Nullable
    protected Deck lesson;


    /**
     * Implementations store the value, null included, and must mark it changed so the next binding
     * pass rereads it.
     */
    public abstract void setLesson(@Nullable final Deck lesson);

    public abstract void setDeck(@Nullable final LessonDetailsFragment deck);


    /**
     * localFieldCount goes to ViewDataBinding unchanged. The views are stored in the order given,
     * and none is checked for null here.
     */
    protected AbstractDeckBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView backIcon, final LinearLayout exercisesButton, final ProgressBar exercisesProgress, final TextView title, final TextView subtitle, final LinearLayout flashcardsButton, final ProgressBar flashcardsProgress, final LinearLayout gameButton, final ProgressBar gameProgress, final LinearLayout glossaryButton, final ProgressBar glossaryProgress, final TextView countLabel, final TextView percentLabel, final TextView scoreLabel, final RelativeLayout footer, final TextView label, final TextView lessonTitle, final TextView resetProgressButton, final LinearLayout resetFooter, final ImageView cancelResetIcon, final ImageView confirmResetIcon) {
        super(bindingComponent, root, localFieldCount);
        this.backIcon = backIcon;
        this.exercisesButton = exercisesButton;
        this.exercisesProgress = exercisesProgress;
        this.title = title;
        this.subtitle = subtitle;
        this.flashcardsButton = flashcardsButton;
        this.flashcardsProgress = flashcardsProgress;
        this.gameButton = gameButton;
        this.gameProgress = gameProgress;
        this.glossaryButton = glossaryButton;
        this.glossaryProgress = glossaryProgress;
        this.countLabel = countLabel;
        this.percentLabel = percentLabel;
        this.scoreLabel = scoreLabel;
        this.footer = footer;
        this.label = label;
        this.lessonTitle = lessonTitle;
        this.resetProgressButton = resetProgressButton;
        this.resetFooter = resetFooter;
        this.cancelResetIcon = cancelResetIcon;
        this.confirmResetIcon = confirmResetIcon;
    }


}
