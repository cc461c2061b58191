/*
 * Hosts a single FlashcardFragment: newIntent stores the given id as an intent extra under the
 * fragment's argument key, and createContentFragment reads it back and passes it to the fragment,
 * which looks it up as a deck id.
 */
package es.elvelio.enescards.deck.flashcards;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.elvelio.enescards.BaseActivity;

import java.io.Serializable;

public class FlashcardActivity extends BaseActivity {

    public static Intent newIntent(Context context, String flashcardId) {
        Intent intent = new Intent(context, FlashcardActivity.class);
        intent.putExtra(FlashcardFragment.ARG_FLASHCARD_ID, flashcardId);
        return intent;
    }

    @Override
    protected Fragment createContentFragment() {
        Serializable flashcardId =
                getIntent().getSerializableExtra(FlashcardFragment.ARG_FLASHCARD_ID);
        return FlashcardFragment.newInstance((String) flashcardId);
    }
}
