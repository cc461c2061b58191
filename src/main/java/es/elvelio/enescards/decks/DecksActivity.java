/*
 * Deck list screen: newIntent builds an explicit intent for it, and createContentFragment supplies
 * a new DecksFragment as its content.
 */
package es.elvelio.enescards.decks;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.elvelio.enescards.BaseActivity;

public class DecksActivity extends BaseActivity {
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, DecksActivity.class);
    }

    @Override
    protected Fragment createContentFragment() {
        return DecksFragment.newInstance();
    }
}
