package es.elvelio.enescards.about;

import androidx.fragment.app.Fragment;

import es.elvelio.enescards.BaseActivity;

/**
 * An {@link android.app.Activity} to display information about the App.
 */

public class AboutActivity extends BaseActivity {

    /**
     * Returns a new AboutFragment each time content is requested.
     */
    @Override
    protected Fragment createContentFragment() {
        return AboutFragment.newInstance();
    }
}
