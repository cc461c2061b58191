package es.elvelio.enescards.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ShareCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import es.elvelio.enescards.BaseActivity;
import es.elvelio.enescards.DrawerController;
import es.elvelio.enescards.PremiumToaster;
import es.elvelio.enescards.R;
import es.elvelio.enescards.databinding.AboutBinding;

/**
 * The {@link Fragment} shown on {@link AboutActivity}. Here it is shown information to the user about
 * the application and a way to share the App through other Apps.
 */

public class AboutFragment extends Fragment {

    /**
     * Interface to show toasts.
     */
    private PremiumToaster host;

    /**
     * Reference to the host Activity.
     */
    public DrawerController parentActivity;

    /**
     * Opens a chooser to share the given text through another App.
     */
    private void shareChooser(String extra) {

        Intent intent = ShareCompat.IntentBuilder.from((BaseActivity) host)
                .setText(extra)
                .setSubject(getString(R.string.app_name))
                .setType("text/plain")
                .getIntent();
        Intent chooserIntent = Intent.createChooser(intent,
                getString(R.string.share));

        // The chooser starts only when some activity can handle it, which avoids
        // ActivityNotFoundException.
        if (chooserIntent.resolveActivity(((BaseActivity) host).getPackageManager()) != null) {
            startActivity(chooserIntent);
        }
    }

    public static Fragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host is a BaseActivity that also
        // implements PremiumToaster. Both fields refer to the same object.
        host = (PremiumToaster) context;
        parentActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout binds to this fragment itself, so its public methods such as openUrl and
        // shareApp are reachable from the layout.
        AboutBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once host is null, shareApp throws NullPointerException at getPackageName.
        host = null;
        parentActivity = null;
    }

    /**
     * Opens the given URL through an {@link Intent} with the view action.
     */
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void shareApp() {
        // The package name fills url_google_play_browser, and that link then fills share_app.
        shareChooser(getString(R.string.share_app, getString(R.string.url_google_play_browser,
                ((BaseActivity) host).getPackageName())));
    }
}
