/*
 * Lets the user swipe between deck detail pages, one LessonDetailsFragment per deck, starting at
 * the deck whose id came in the launch intent. The page count is the whole deck list when the
 * purchase is acknowledged and 2 otherwise, so without it only the first two decks in list order
 * can be reached. The fragments call back into this activity through casts, and destroying it
 * clears the shared database instance.
 */
package es.elvelio.enescards.deck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.PremiumToaster;
import es.elvelio.enescards.databinding.LessonPagerBinding;

import java.util.List;

/**
 * Horizontal dragging approach for deck browsing. A fragment by deck is displayed.
 */
public class LessonPagerActivity extends AppCompatActivity implements PremiumToaster {

  /**
   * Loaded once in onCreate; the adapter and the search for the starting page both read it by
   * position.
   */
  private List<Deck> decks;

  /**
   * Extra containing the deck identifier.
   */
  private static final String EXTRA_DECK_ID = "es.elvelio.enescards.deck.LessonPagerActivity.deck_id"; //$NON-NLS-1$

  /**
   * Intent builder for this activity.
   *
   * @param id
   *          deck identifier
   * @return An intent targeted to this controller.
   */
  public static Intent createIntent(Context packageContext, String id) {
    // The id is the extra that onCreate reads back to choose the starting page.
    Intent intent = new Intent(packageContext, LessonPagerActivity.class);
    intent.putExtra(EXTRA_DECK_ID, id);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final LessonPagerBinding binding = LessonPagerBinding.inflate(getLayoutInflater());
    View view = binding.getRoot();
    binding.setActivity(this);
    setContentView(view);

    String deckId = (String) getIntent().getSerializableExtra(EXTRA_DECK_ID);
    decks = DeckManager.getInstance(this).getAllDecks();
    // For example, with 12 decks there are 12 pages when the purchase is acknowledged, otherwise
    // 2.
    final int size = AppPreferences.isPurchaseAcknowledged(this) ? decks.size() : 2;

    FragmentManager fragmentManager = getSupportFragmentManager();
    // Behavior flag 1 (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) means only the visible page's
    // fragment reaches the resumed state, so its onResume reload runs when that page is shown.
    binding.pager.setAdapter(new FragmentPagerAdapter(fragmentManager, 1) {
      @Override
      public int getCount() {
        return size;
      }

      @Override
      public Fragment getItem(int position) {
        // Called only for positions below getCount; each page gets a new fragment holding that
        // deck's id.
        Deck deck = decks.get(position);
        return LessonDetailsFragment.newInstance(deck.getId());
      }
    });

    // Goes to the current accessed lesson.
    for (int i = 0; i < size; i++) {
      // Only the reachable pages are searched; an id beyond them, or one not found, leaves the
      // pager on page 0.
      String id = decks.get(i).getId();
      if (id.equals(deckId)) {
        binding.pager.setCurrentItem(i);
        break;
      }
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppDatabase.clearInstance();
  }

}
