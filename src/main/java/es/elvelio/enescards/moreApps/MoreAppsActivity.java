/*
 * Screen whose content is the more-apps list, supplied through BaseActivity's
 * createContentFragment hook.
 */
package es.elvelio.enescards.moreApps;

import androidx.fragment.app.Fragment;

import es.elvelio.enescards.BaseActivity;

public class MoreAppsActivity extends BaseActivity {
    @Override
    protected Fragment createContentFragment() {
        return MoreAppsFragment.newInstance();
    }
}
