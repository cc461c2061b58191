/*
 * Declares the exercise screen's view-binding contract: a final reference to each view the layout
 * exposes, plus two bound variables, a handler fragment and a deck, that a concrete subclass
 * applies to those views. The constructor hands the binding component, root view and local field
 * count to ViewDataBinding and stores each view as given, so the subclass must pass the views in
 * exactly this parameter order. The setters are abstract; ExerciseBindingImpl implements them by
 * storing the value, setting a dirty bit and requesting a rebind.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.apmem.tools.layouts.FlowLayout;

import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.deck.exercises.ExercisesFragment;

/**
 * The view fields are public and final so callers can reach views right after inflation; this base
 * class never reads them itself.
 */
public abstract class ExerciseBinding extends ViewDataBinding {

    public final ImageView backIcon;
    public final TextView headerText;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;
    public final TextView sixthLabel;
    public final TextView seventhLabel;
    public final TextView eighthLabel;
    public final TextView ninthLabel;
    public final FlowLayout tagsLayout;
    public final TextView skipLabel;
    public final ImageView speakerIcon;
    public final TextView promptText;
    public final TextView subPromptText;
    public final ProgressBar progressBar;
    public final TextView helpText;
    public final RelativeLayout answerLayout;
    public final TextView resultText;
    public final TextView feedbackText;
    public final RelativeLayout prizeLayout;
    public final ImageView nextIcon;
    public final TextView checkText;
    public final ImageView shuffleIcon;
    public final Button submitButton;
    public final TextView footerText;
    public final RelativeLayout topBlockLayout;
    public final View separatorView;
    public final ImageView closeIcon;

    /**
     * Read by the subclass at click time rather than during binding, so it may stay null until its
     * setter runs, and clicks made meanwhile do nothing.
     */
    protected ExercisesFragment exerciseHandler;

    /**
     * Source of the header hint and progress bar value in the subclass; null is allowed and gives
     * a progress of 0.
     */
    protected Deck exerciseProgress;

    /**
     * Each view argument goes unchanged into the field of the same name. Most arguments are
     * TextViews, so a subclass that reorders them still compiles but binds the wrong views.
     */
    protected ExerciseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIcon, TextView headerText, TextView firstLabel,
                              TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel,
                              TextView seventhLabel, TextView eighthLabel, TextView ninthLabel, FlowLayout tagsLayout, TextView skipLabel, ImageView speakerIcon,
                              TextView promptText, TextView subPromptText, ProgressBar progressBar, TextView helpText, RelativeLayout answerLayout, TextView resultText, TextView feedbackText,
                              RelativeLayout prizeLayout, ImageView nextIcon, TextView checkText, ImageView shuffleIcon, Button submitButton, TextView footerText,
                              RelativeLayout topBlockLayout, View separatorView, ImageView closeIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.headerText = headerText;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tagsLayout = tagsLayout;
        this.skipLabel = skipLabel;
        this.speakerIcon = speakerIcon;
        this.promptText = promptText;
        this.subPromptText = subPromptText;
        this.progressBar = progressBar;
        this.helpText = helpText;
        this.answerLayout = answerLayout;
        this.resultText = resultText;
        this.feedbackText = feedbackText;
        this.prizeLayout = prizeLayout;
        this.nextIcon = nextIcon;
        this.checkText = checkText;
        this.shuffleIcon = shuffleIcon;
        this.submitButton = submitButton;
        this.footerText = footerText;
        this.topBlockLayout = topBlockLayout;
        this.separatorView = separatorView;
        this.closeIcon = closeIcon;
    }

    /**
     * Implementations store the deck and schedule a rebind; the views change only on the next
     * executeBindings pass.
     */
    public abstract void setExerciseProgress(Deck exerciseProgress);

    /**
     * The handler needs no view refresh, because the subclass looks it up again on each click.
     */
    public abstract void setExerciseHandler(ExercisesFragment exerciseHandler);
}
