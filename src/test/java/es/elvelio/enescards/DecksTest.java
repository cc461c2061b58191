/*
 * Robolectric tests of the deck list screen and two of its helpers. The list test starts
 * DecksActivity, reads the rendered row texts and row backgrounds, then taps the first lesson and
 * checks that the started intent names LessonPagerActivity and carries the first deck's id. The
 * other tests call ViewUtils directly on bare views, and check the premium-use counter kept in
 * AppPreferences through PremiumToaster.
 */
package es.elvelio.enescards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.deck.LessonPagerActivity;
import es.elvelio.enescards.decks.DecksActivity;
import java.util.List;
import org.junit.Test;

public class DecksTest extends AppTestBase {

    /**
     * Asks Robolectric's drawable shadow which resource the drawable was inflated from, so
     * assertions compare resource ids rather than images.
     */
    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void deckListShowsDecksLocksThoseAfterTheSecondAndOpensTheFirst() {
        Activity activity = start(DecksActivity.class, new Intent(context, DecksActivity.class));
        RecyclerView list = activity.findViewById(R.id.recycler_lessons);
        List<String> shown = texts(list);
        // Passing the whole list as the message shows every rendered text when a label is missing.
        assertTrue(shown.toString(), shown.containsAll(List.of("Lección 1", "Saludos", "3 palabras", "2 minutos", "Lección 3", "Colores")));

        // Rows are taken by position, so these casts and asserts depend on the adapter's order and
        // on rows 1 and 2 being attached.
        LinearLayout open = (LinearLayout) list.getChildAt(1);
        LinearLayout locked = (LinearLayout) list.getChildAt(2);
        assertEquals(R.drawable.background_lesson_level_one, resId(open.getBackground()));
        assertEquals(R.drawable.background_lesson_blocked, resId(locked.getBackground()));
        assertEquals(2131231197, resId(((android.widget.ImageView) locked.findViewById(R.id.timer_lock)).getDrawable()));

        tap(list, "Lección 1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonPagerActivity.class.getName(), started.getComponent().getClassName());
        Deck first = DeckManager.getInstance(context).getAllDecks().get(0);
        // The extra is read under its full key and compared with the id of the deck DeckManager
        // lists first.
        assertEquals(first.getId(), started.getSerializableExtra("es.elvelio.enescards.deck.LessonPagerActivity.deck_id"));
        poolThreadsEnd();
    }

    @Test
    public void boundTextIsReadAsHtmlAndANullStringClearsIt() {
        TextView text = new TextView(context);
        // The tags are parsed away rather than shown, so only the plain text remains.
        ViewUtils.setHtmlText(text, "<b>Lección</b> 1");
        assertEquals("Lección 1", text.getText().toString());
        // Null does not throw; the view ends up with empty text.
        ViewUtils.setHtmlText(text, null);
        assertEquals("", text.getText().toString());
    }

    @Test
    public void levelBackgroundFollowsProgressInBandsOfAThousand() {
        LinearLayout layout = new LinearLayout(context);
        // Each pair is a progress value and the drawable expected for it, chosen on both sides of
        // each boundary. For example, 999 stays in level one, 1000 moves to level two, 2500 lands
        // in level three, 8999 in level nine and 9000 in level ten. The value -5 checks that a
        // negative value still gets level one.
        int[][] cases = {{-5, R.drawable.background_lesson_level_one}, {999, R.drawable.background_lesson_level_one},
                {1000, R.drawable.background_lesson_level_two}, {2500, R.drawable.background_lesson_level_three},
                {8999, R.drawable.background_lesson_level_nine}, {9000, R.drawable.background_lesson_level_ten}};
        for (int[] c : cases) {
            ViewUtils.setLevelBackground(layout, c[0]);
            // The progress value in the message identifies the case that failed.
            assertEquals("progress " + c[0], c[1], resId(layout.getBackground()));
        }
    }

    @Test
    public void premiumUsageClearsThePurchaseOnlyFromTheFiftyFirstUse() {
        // An empty anonymous subclass is enough to reach trackPremiumUsage.
        PremiumToaster toaster = new PremiumToaster() {};
        buyTheApp();
        // Starting at 49 makes the first call reach 50, where the purchase is still acknowledged,
        // and the second reach 51, where it is cleared.
        AppPreferences.setPremiumCounter(context, 49);
        toaster.trackPremiumUsage(context);
        assertTrue(AppPreferences.isPurchaseAcknowledged(context));
        assertEquals(50, AppPreferences.getPremiumCounter(context));
        toaster.trackPremiumUsage(context);
        assertFalse(AppPreferences.isPurchaseAcknowledged(context));
        assertEquals(51, AppPreferences.getPremiumCounter(context));
    }
}
