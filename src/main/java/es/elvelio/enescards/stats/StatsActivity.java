/*
 * Screen whose content is the statistics fragment, supplied through BaseActivity's
 * createContentFragment hook.
 */
package es.elvelio.enescards.stats;

import androidx.fragment.app.Fragment;

import es.elvelio.enescards.BaseActivity;

public class StatsActivity extends BaseActivity {

    @Override
    protected Fragment createContentFragment() {
        return StatsFragment.newInstance();
    }
}
