/*
 * Hosts the navigation drawer and one content fragment in R.id.fragment_container. onCreate
 * inflates the data-bound layout and adds the fragment from createContentFragment only when none
 * was restored. It also refreshes decks on the main thread and starts the notification and
 * app-list refreshes on a worker thread. Drawer buttons call the open* methods, which highlight
 * their own icon, park the chosen fragment in pendingFragment and close the drawer; the drawer
 * listener swaps that fragment in once closing ends. The accent buttons store the chosen English
 * accent in AppPreferences, and the listener recolours both accent titles from that preference
 * whenever the drawer opens.
 */
package es.elvelio.enescards;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import es.elvelio.enescards.about.AboutFragment;
import es.elvelio.enescards.databases.app.AppRepository;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.databases.notifications.NotificationRepository;
import es.elvelio.enescards.databinding.MainActivityBinding;
import es.elvelio.enescards.decks.DecksFragment;
import es.elvelio.enescards.moreApps.MoreAppsFragment;
import es.elvelio.enescards.stats.StatsFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base activity hosting the navigation drawer and the content fragment.
 */
public abstract class BaseActivity extends AppCompatActivity implements PremiumToaster, DrawerController {
	/**
	 * Holds this activity as its own PremiumToaster; assigned in onCreate, so it is null before
	 * then.
	 */
	PremiumToaster host;
	private MainActivityBinding binding;

	/**
	 * Fragment picked in the drawer but not yet shown. onDrawerClosed commits it and resets it to
	 * null, so a later close with no new pick leaves the content unchanged.
	 */
	private Fragment pendingFragment;

	/**
	 * Runs on the executor thread started in onCreate, not on the main thread.
	 */
	private void initDatabases(){
		NotificationRepository.getInstance(this).refresh();
		AppRepository.getInstance(this).updateApps();
	}

	/**
	 * Each argument sets one drawer entry's image. Callers pass the coloured drawable for the
	 * selected entry and the gray ones for the rest. The parameters run learning, stats, about,
	 * apps, support, with apps before support.
	 */
	public void setDrawerIcons(
			@DrawableRes int learningIcon,
			@DrawableRes int statsIcon,
			@DrawableRes int aboutIcon,
			@DrawableRes int appsIcon,
			@DrawableRes int supportIcon) {
		binding.lessonsIcon.setImageDrawable(ContextCompat.getDrawable(this, learningIcon));
		binding.statsIcon.setImageDrawable(ContextCompat.getDrawable(this, statsIcon));
		binding.aboutIcon.setImageDrawable(ContextCompat.getDrawable(this, aboutIcon));
		binding.supportIcon.setImageDrawable(ContextCompat.getDrawable(this, supportIcon));
		binding.appsIcon.setImageDrawable(ContextCompat.getDrawable(this, appsIcon));
	}

	@Override
	public void closeDrawer() {
		binding.drawerLayout.openDrawer(Gravity.START);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that every view inflated afterwards picks it
		// up.
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);

		binding = MainActivityBinding.inflate(getLayoutInflater());
		View view = binding.getRoot();
		// Exposes this activity to the layout's binding expressions.
		binding.setMainActivity(this);
		setContentView(view);

		host = this;

		d.a.a.d_2.a_2.b().d(ContextCompat.getColor(this, R.color.colorAccent)).c(ContextCompat.getColor(this, R.color.colorPrimary)).a();
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);

		// After a configuration change the FragmentManager restores the earlier fragment into the
		// container. A new fragment is created and added only when the container is empty, so two
		// fragments never stack there.
		if (fragment == null) {
			fragment = createContentFragment();
			fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
		binding.versionTitle.setText(Html.fromHtml(getString(R.string.version_name, "EN-21.5.11"), Html.FROM_HTML_MODE_LEGACY));
		binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {}

			@Override
			public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {}

			@Override
			public void onDrawerOpened(@NonNull View drawerView) {
				// Any stored value other than "us" highlights the UK title.
				String englishAccent = AppPreferences.getEnglishAccent(getApplicationContext());
				if (englishAccent.equals("us")) {
					binding.usAccentTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccentDark));
					binding.ukAccentTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textColorSecondary));
				} else {
					binding.usAccentTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textColorSecondary));
					binding.ukAccentTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccentDark));
				}
			}

			@Override
			public void onDrawerClosed(@NonNull View drawerView) {
				if (pendingFragment != null){
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, pendingFragment).commit();
					pendingFragment = null;
				}
			}
		});
		// Runs synchronously on the main thread, unlike the refreshes submitted to the executor
		// below.
		DeckManager.getInstance(this).refreshDecks();

		//init databases in background
		ExecutorService executorService = Executors.newFixedThreadPool(10);
		executorService.submit(this::initDatabases);
		// The submitted refresh still runs; the pool's thread ends after it.
		executorService.shutdown();
	}

	/**
	 * Supplies the first content fragment; onCreate calls it only when the container holds none.
	 */
	protected abstract Fragment createContentFragment();

	public void openAbout(View view) {
		setDrawerIcons(R.drawable.ic_lessons_gray, R.drawable.ic_icon_statistics_gray, R.drawable.ic_icon_about_hi, R.drawable.ic_treugolnik_google_play_gray, R.drawable.ic_open_support_gray);
		pendingFragment = AboutFragment.newInstance();
		// The fragment swap waits for onDrawerClosed, so the new content appears only after the
		// drawer has finished closing.
		binding.drawerLayout.closeDrawer(Gravity.START);
	}

	public void openLessons(View view) {
		setDrawerIcons(R.drawable.ic_lessons, R.drawable.ic_icon_statistics_gray, R.drawable.ic_icon_about_hi_gray, R.drawable.ic_treugolnik_google_play_gray, R.drawable.ic_open_support_gray);
		pendingFragment = DecksFragment.newInstance();
		binding.drawerLayout.closeDrawer(Gravity.START);
	}

	public void openOurApps(View view) {
		setDrawerIcons(R.drawable.ic_lessons_gray, R.drawable.ic_icon_statistics_gray, R.drawable.ic_icon_about_hi_gray, R.drawable.ic_treugolnik_google_play, R.drawable.ic_open_support_gray);
		pendingFragment = MoreAppsFragment.newInstance();
		binding.drawerLayout.closeDrawer(Gravity.START);
	}

	public void openStats(View view) {
		setDrawerIcons(R.drawable.ic_lessons_gray, R.drawable.ic_icon_statistics, R.drawable.ic_icon_about_hi_gray, R.drawable.ic_treugolnik_google_play_gray, R.drawable.ic_open_support_gray);
		pendingFragment = StatsFragment.newInstance();
		binding.drawerLayout.closeDrawer(Gravity.START);
	}

	/**
	 * view must be a TextView, since it is cast without a check. The tapped title is highlighted
	 * and the US title grayed before "uk" is stored. PhrasePlayer later reads that stored value to
	 * choose which clip name to play.
	 */
	public void setUkEnglishAccent(View view) {
		d.a.a.d_2.s(getApplicationContext(), getString(R.string.acento_britanico), Toast.LENGTH_SHORT, true).show();
		((TextView)view).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccentDark));
		binding.usAccentTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textColorSecondary));
		AppPreferences.setEnglishAccent(getApplicationContext(), "uk");
	}

	public void setUsEnglishAccent(View view) {
		d.a.a.d_2.s(getApplicationContext(), getString(R.string.acento_americano), Toast.LENGTH_SHORT, true).show();
		((TextView)view).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccentDark));
		binding.ukAccentTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textColorSecondary));
		AppPreferences.setEnglishAccent(getApplicationContext(), "us");
	}

	public void writeSupport(View view){
		// ACTION_SENDTO with a bare mailto: URI limits the chooser to e-mail apps; the recipient,
		// subject and body travel as extras.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.soporte) + " " + getString(R.string.app_name) + " (EN)");
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.incidencia));
		startActivity(Intent.createChooser(intent, getString(R.string.enviar_email)));
		// The drawer is closed right after the chooser is launched, with no pending fragment, so
		// the content stays as it was.
		binding.drawerLayout.closeDrawer(Gravity.START);
	}
}
