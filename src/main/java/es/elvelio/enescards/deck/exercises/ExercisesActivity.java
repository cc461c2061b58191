/*
 * Hosts the exercise screen for one deck. The deck ID travels as an intent extra under the
 * fragment's key, and createLessonFragment reads it back to build the fragment.
 */
package es.elvelio.enescards.deck.exercises;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.elvelio.enescards.deck.LessonContainerActivity;

public class ExercisesActivity extends LessonContainerActivity {

    @Override
    protected Fragment createLessonFragment() {
        // Reads the extra under the same key that newIntent writes, so both sides must keep using
        // ExercisesFragment.EXTRA_EXERCISE_ID.
        String deckID = (String) getIntent().getSerializableExtra(
                ExercisesFragment.EXTRA_EXERCISE_ID
        );
        return ExercisesFragment.newInstance(deckID);
    }

    public static Intent newIntent(Context packageContext, String exerciseID) {
        Intent intent = new Intent(packageContext, ExercisesActivity.class);
        intent.putExtra(ExercisesFragment.EXTRA_EXERCISE_ID, exerciseID);
        return intent;
    }
}
