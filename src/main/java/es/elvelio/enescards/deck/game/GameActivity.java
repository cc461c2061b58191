/*
 * Hosts a single GameFragment inside the lesson container: newIntent puts the id into an intent
 * extra under the fragment's key, and createLessonFragment reads it back for
 * GameFragment.newInstance, which treats it as a deck id.
 */
package es.elvelio.enescards.deck.game;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.elvelio.enescards.deck.LessonContainerActivity;

import java.io.Serializable;

public class GameActivity extends LessonContainerActivity {

    public static Intent newIntent(Context context, String gameId) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra(GameFragment.ARG_GAME_ID, gameId);
        return intent;
    }

    @Override
    protected Fragment createLessonFragment() {
        Serializable deckId = getIntent().getSerializableExtra(GameFragment.ARG_GAME_ID);
        return GameFragment.newInstance((String) deckId);
    }
}
