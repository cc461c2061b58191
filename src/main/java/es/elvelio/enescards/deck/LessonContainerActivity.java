/*
 * Hosts one lesson fragment in a fixed container and adds up how long the screen is in the
 * foreground. onCreate adds the fragment from createLessonFragment only while the container is
 * empty, because after recreation the fragment manager has already restored the previous one.
 * onResume stores a start time in seconds, and onPause adds the seconds elapsed since then to a
 * running total.
 */
package es.elvelio.enescards.deck;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import es.elvelio.enescards.R;
import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.PremiumToaster;

/**
 * Parent class for initializing a deck activity.
 */
public abstract class LessonContainerActivity extends AppCompatActivity implements PremiumToaster {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lessons_container);
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment f = fragmentManager.findFragmentById(R.id.lessons_fragment_container);
    if (f == null) {
      f = createLessonFragment();
      fragmentManager.beginTransaction().add(R.id.lessons_fragment_container, f).commit();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Seconds, the same unit that onResume stores; for example, a resume at 1000 and a pause at
    // 1090 add 90 to the total.
    long endTime = System.currentTimeMillis()/1000;
    long startTime = AppPreferences.getStartTime(this);
    AppPreferences.setTotalTime(this, AppPreferences.getTotalTime(this) + (endTime - startTime));
  }

  @Override
  protected void onResume() {
    super.onResume();
    AppPreferences.setStartTime(this, System.currentTimeMillis()/1000);
  }

  /**
   * Fragment strategy.
   *
   * @return The specific deck fragment.
   */
  protected abstract Fragment createLessonFragment();

}
