/*
 * Binds one glossary row: a Flashcard's words fill the title and subtitle, and its due date fills
 * the date text. Clicks on the image and audio icons are routed to the row's GlossaryViewHolder.
 * Setters record dirty bits under a lock and request a rebind, and executeBindings takes and
 * clears the bits and runs only the blocks they select. The two PositionClickListener objects are
 * built once in the constructor and attached only during the full pass that markAllDirty triggers.
 */
package es.elvelio.enescards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.ViewUtils;
import es.elvelio.enescards.R;
import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.deck.glossary.GlossaryFragment;
import es.elvelio.enescards.listeners.PositionClickListener;

/**
 * Binds a flashcard and a glossary view holder to one glossary row. Clicks on the image and the
 * audio icons come back through onItemClick, told apart by position.
 */
public class GlossaryEntryBindingImpl extends GlossaryEntryBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 6 is found by id and becomes the LinearLayout passed to the superclass. It is the
        // only view whose tag is not cleared in the constructor.
        viewsWithIds.put(R.id.pronounce_letter, 6);
    }


    /**
     * Both listeners are final and built once, so every full rebind reattaches the same objects.
     */
    private final OnClickListener secondCallbackListener;
    private final OnClickListener firstCallbackListener;
    /**
     * Bit 1 means categoryRecord changed, bit 2 glossaryEntry, and bit 4 forces every block. The
     * constructor's markAllDirty replaces this -1 with 4.
     */
    private long dirtyFlags = -1;
    /**
     * The outer LinearLayout from slot 0. It is kept only in this field, is not passed to the
     * superclass, and has its tag cleared in the constructor.
     */
    private final LinearLayout root;


    public GlossaryEntryBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Seven slots are mapped: 0 is the root layout, 1 the subtitle, 2 the title, 3 the image
        // icon, 4 the audio icon, 5 the due date, and 6 the layout found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }


    private GlossaryEntryBindingImpl(final DataBindingComponent bindingComponent, final View root,
                                   final Object[] bindings) {
        // The casts must follow the superclass parameter order. The two ImageViews and the three
        // TextViews would still compile if swapped.
        super(bindingComponent, root, 0, (TextView) bindings[5], (ImageView) bindings[3], (TextView) bindings[1],
                (LinearLayout) bindings[6], (ImageView) bindings[4], (TextView) bindings[2]);
        this.dueDateText.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.imageIcon.setTag(null);
        this.subtitle.setTag(null);
        this.audioIcon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        secondCallbackListener = new PositionClickListener(this, 2);
        // Position 1 goes to imageIcon and position 2 to audioIcon in executeBindings. The switch
        // in onItemClick depends on these same numbers.
        firstCallbackListener = new PositionClickListener(this, 1);
        // markAllDirty comes last so both listeners exist before the first pass attaches them.
        markAllDirty();
    }


    @Override
    public final void onItemClick(final int position, final View v) {

        // Any other position matches no case and does nothing.
        switch (position) {
            case 1: {
                // The holder is read at click time, so a click before setGlossaryEntry, or after
                // it is set to null, does nothing.
                final GlossaryFragment.GlossaryViewHolder vhandler = mGlossaryEntry;
                final boolean vhandlerJavaLangObjectNull = (vhandler) != (null);


                if (vhandlerJavaLangObjectNull) {

                    vhandler.openImage();


                }
                break;
            }
            case 2: {
                final GlossaryFragment.GlossaryViewHolder vhandler = mGlossaryEntry;
                final boolean vhandlerJavaLangObjectNull = (vhandler) != (null);


                if (vhandlerJavaLangObjectNull) {

                    vhandler.playAudio();


                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A setter that runs during this pass then
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the record is read here; the view holder plays no part in drawing.
        final Flashcard categoryRecord = this.mRecord;
        String categoryRecordWordISpeak = null;
        String categoryRecordWordILearn = null;


        // 5 is bit 1 or bit 4. With a null record both words stay null and are still passed on
        // below.
        if ((dirtyFlags & 5) != 0) {


            if (categoryRecord != null) {

                // read categoryRecord.wordISpeak
                categoryRecordWordISpeak = categoryRecord.getWordISpeak();
                // read categoryRecord.wordILearn
                categoryRecordWordILearn = categoryRecord.getWordILearn();
            }
        }
        if ((dirtyFlags & 5) != 0) {

            // setDueDate receives the whole record, null included, rather than a single field.
            ViewUtils.setDueDate(this.dueDateText, categoryRecord);
            ViewUtils.setRawHtml(this.subtitle, categoryRecordWordILearn);
            ViewUtils.setRawHtml(this.title, categoryRecordWordISpeak);
        }
        // Listeners and font styles depend on no variable, so they are applied only on a full
        // rebind.
        if ((dirtyFlags & 4) != 0) {

            ViewUtils.setFontStyle(this.dueDateText, "bold");
            this.imageIcon.setOnClickListener(firstCallbackListener);
            ViewUtils.setFontStyle(this.subtitle, "bold");
            this.audioIcon.setOnClickListener(secondCallbackListener);
            ViewUtils.setFontStyle(this.title, "bold");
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
    public void setRecord(@Nullable final Flashcard categoryRecord) {
        this.mRecord = categoryRecord;
        synchronized (this) {
            // OR keeps the other pending bits. Before the first pass runs, 4 | 1 = 5, and both the
            // record block and the full block run.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setGlossaryEntry(@Nullable final GlossaryFragment.GlossaryViewHolder glossaryEntry) {
        this.mGlossaryEntry = glossaryEntry;
        synchronized (this) {
            // No block in executeBindings checks bit 2. onItemClick reads glossaryEntry when
            // clicked, so no view needs redrawing.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized(this) {
            // Assignment drops pending bits 1 and 2. Bit 4 still satisfies mask 5, so a pending
            // record change is still drawn.
            dirtyFlags = 4;
        }
        requestRebind();
    }
}
