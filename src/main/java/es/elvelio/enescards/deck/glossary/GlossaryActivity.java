/*
 * Starts the glossary screen for one lesson: newIntent stores the lesson id as an extra, and
 * createLessonFragment reads it back for the fragment.
 */
package es.elvelio.enescards.deck.glossary;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.elvelio.enescards.deck.LessonContainerActivity;

public class GlossaryActivity extends LessonContainerActivity {

    public static Intent newIntent(Context context, String stringExtra) {
        Intent newIntent = new Intent(context, GlossaryActivity.class);
        newIntent.putExtra(GlossaryFragment.EXTRA_LESSON, stringExtra);
        return newIntent;
    }

    @Override
    protected Fragment createLessonFragment() {
        // String is Serializable, so getSerializableExtra returns the value that putExtra stored
        // under the same key.
        return GlossaryFragment.newInstance(
                (String) getIntent().getSerializableExtra(GlossaryFragment.EXTRA_LESSON));
    }
}
