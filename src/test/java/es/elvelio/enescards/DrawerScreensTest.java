/*
 * Robolectric tests of the navigation drawer on DecksActivity and the screens it opens. Every test
 * first calls startDecks, which fills the shared activity field; the drawer helpers all read that
 * field. openFromDrawer opens the drawer, taps a row by its text and returns whatever fragment
 * then sits in fragment_container. The tests cover icon highlighting, the stored accent, the
 * support mail chooser, the statistics screen with its reminder switch and two-step reset, the
 * about links and the app catalog.
 */
package es.elvelio.enescards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import es.elvelio.enescards.about.AboutFragment;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.decks.DecksActivity;
import es.elvelio.enescards.moreApps.MoreAppsFragment;
import es.elvelio.enescards.stats.StatsFragment;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DrawerScreensTest extends AppTestBase {

    /**
     * Set by startDecks and used by every helper below, so each test must start the screen before
     * using them.
     */
    private DecksActivity activity;

    private View drawer() {
        return activity.findViewById(R.id.nav_view);
    }

    private void openDrawer() {
        activity.closeDrawer(); // the menu icon's handler: it opens the drawer
        // Frames are run so the drawer finishes opening and its rows can be found and tapped.
        runFrames(activity);
    }

    /** Taps a drawer row and lets the drawer close, which swaps the content. */
    private Fragment openFromDrawer(String row) {
        // The drawer is opened on every call, because tapping a row closes it.
        openDrawer();
        tap(drawer(), row);
        // Frames run again so the fragment swap commits before the container is queried.
        runFrames(activity);
        // Whatever fragment is returned, callers check its type themselves.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void startDecks() {
        activity = start(DecksActivity.class, new Intent(context, DecksActivity.class));
    }

    private int iconOf(int id) {
        // Resolves the resource behind an ImageView's drawable, to tell highlighted icons from
        // gray ones.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drawerRowsSwapTheContentAndHighlightTheirIcon() {
        startDecks();
        openDrawer();
        // The version label is read from the opened drawer's texts.
        assertTrue(texts(drawer()).toString(), texts(drawer()).contains("Versión EN-21.5.11"));
        assertTrue(openFromDrawer("Estadísticas") instanceof StatsFragment);
        // Opening a screen highlights its own icon, while the lessons icon turns gray.
        assertEquals(R.drawable.ic_icon_statistics, iconOf(R.id.stats_icon));
        assertEquals(R.drawable.ic_lessons_gray, iconOf(R.id.lessons_icon));
        assertTrue(openFromDrawer("Acerca de") instanceof AboutFragment);
        assertEquals(R.drawable.ic_icon_about_hi, iconOf(R.id.about_hi));
        assertTrue(openFromDrawer("Nuestras apps") instanceof MoreAppsFragment);
        assertEquals(R.drawable.ic_treugolnik_google_play, iconOf(R.id.premium_icon));
        // Going back to the lessons row restores both the colored lessons icon and the deck list.
        openFromDrawer("Lecciones");
        assertEquals(R.drawable.ic_lessons, iconOf(R.id.lessons_icon));
        assertTrue(texts(activity.findViewById(R.id.recycler_lessons)).contains("Lección 1"));
    }

    @Test
    public void accentChoiceIsToastedHighlightedAndStored() {
        startDecks();
        openDrawer();
        // Both accent views are fetched before any click so their colors can be compared after
        // each choice.
        TextView us = (TextView) tapTarget(drawer(), "Acento americano");
        TextView uk = (TextView) tapTarget(drawer(), "Acento británico");
        us.performClick();
        assertEquals("Acento americano", ShadowToast.getTextOfLatestToast());
        // The American choice is stored as "us" and the British one as "uk".
        assertEquals("us", AppPreferences.getEnglishAccent(context));
        // The chosen accent uses colorAccentDark and the other uses textColorSecondary; the second
        // click swaps them.
        assertEquals(context.getColor(R.color.colorAccentDark), us.getCurrentTextColor());
        assertEquals(context.getColor(R.color.textColorSecondary), uk.getCurrentTextColor());
        uk.performClick();
        assertEquals("uk", AppPreferences.getEnglishAccent(context));
        assertEquals(context.getColor(R.color.textColorSecondary), us.getCurrentTextColor());
    }

    @Test
    public void writeToSupportOpensAMailChooser() {
        startDecks();
        openDrawer();
        tap(drawer(), "Escribir a soporte");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Soporte Tarjetas de inglés (EN)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void statisticsShowFiguresToggleTheReminderAndResetInTwoSteps() {
        // The figures are seeded before the screen starts so the statistics screen reads them.
        AppPreferences.addExecutions(context, 8);
        for (int i = 0; i < 3; i++) AppPreferences.incrementMistakes(context);
        // The displayed "1 h" and "23 min" match 5000 read as seconds, which is 83 minutes.
        AppPreferences.setTotalTime(context, 5000);
        startDecks();
        openFromDrawer("Estadísticas");
        View stats = activity.findViewById(R.id.fragment_container);
        // The figures appear only after loading, so the test waits for a label that comes with
        // them.
        waitFor(() -> texts(stats).toString().contains("palabras aprendidas"));
        List<String> shown = texts(stats);
        assertTrue(shown.toString(), shown.containsAll(List.of("8", "ejercicios correctos", "3", "errores", "62 %", "0 de 33 lecciones", "1 h", "23 min")));

        SwitchMaterial reminder = activity.findViewById(R.id.reminder_switch);
        assertTrue(reminder.isChecked()); // the deck list scheduled it on first start
        // Switching the reminder off stores 1 and leaves no alarm scheduled; switching it on
        // stores 2 and schedules one again.
        reminder.performClick();
        assertEquals(1, AppPreferences.getAlarmOn(context));
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
        reminder.performClick();
        assertEquals(2, AppPreferences.getAlarmOn(context));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        Deck first = DeckManager.getInstance(context).getAllDecks().get(0);
        // Full glossary progress is saved first so the reset can be seen to bring it back to zero.
        first.setGlossaryProgress(10000);
        DeckManager.getInstance(context).saveDeck(first);
        tap(stats, "Borrar todo el progreso");
        // The main looper runs for one second so the footer can turn into the confirmation prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(stats).contains("¿Estás seguro?"));
        View[] icons = confirmIcons(stats);
        assertEquals(View.VISIBLE, icons[0].getVisibility());
        icons[0].performClick(); // yes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Progreso reiniciado", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(stats).contains("Borrar todo el progreso"));
        assertEquals(0, AppPreferences.getAddExec(context));
        assertEquals(2, AppPreferences.getAlarmOn(context)); // clearStats keeps the reminder choice
        // The reset rebuilds the deck data, so the test waits until all 33 decks are listed again.
        waitFor(() -> DeckManager.getInstance(context).getAllDecks().size() == 33);
        assertEquals(0, DeckManager.getInstance(context).getAllDecks().get(0).getGlossaryProgress());
        // The percentage computed from the seeded counters is gone after the reset.
        assertFalse(texts(stats).contains("62 %"));
    }

    /**
     * Takes the footer's second and third children by position; the tests treat the first of these
     * as the yes icon, so any change to the footer layout breaks it.
     */
    private static View[] confirmIcons(View root) {
        View footer = root.findViewById(R.id.reset_progress_footer);
        android.view.ViewGroup g = (android.view.ViewGroup) footer;
        return new View[]{g.getChildAt(1), g.getChildAt(2)};
    }

    @Test
    public void aboutLinksOpenTheirPagesAndShareSendsTheStoreLink() {
        registerChooser();
        startDecks();
        openFromDrawer("Acerca de");
        View about = activity.findViewById(R.id.fragment_container);
        tap(about, "Política de privacidad");
        // The privacy row opens the string resource unchanged as its data.
        assertEquals(context.getString(R.string.privacy_policy), shadowOf(activity).getNextStartedActivity().getDataString());
        tap(about, "Clases de inglés");
        // The classes row fills the blog_url_http format with another string resource.
        assertEquals(String.format(context.getString(R.string.blog_url_http), context.getString(R.string.italki_url_afiliado)),
                shadowOf(activity).getNextStartedActivity().getDataString());
        tap(about, "Recomienda la app");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent is the one wrapped inside the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Aprende vocabulario inglés con esta app: https://play.google.com/store/apps/details?id=es.elvelio.enescards",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ourAppsListsTheCatalogAndOpensTheStorePage() {
        startDecks();
        // The catalog repository must already hold apps before the screen is opened.
        waitFor(() -> !es.elvelio.enescards.databases.app.AppRepository.getInstance(context).getApps().isEmpty());
        Fragment apps = openFromDrawer("Nuestras apps");
        activity.getSupportFragmentManager().beginTransaction().detach(apps).commitNow(); // its view is
        activity.getSupportFragmentManager().beginTransaction().attach(apps).commitNow(); // built again
        RecyclerView list = activity.findViewById(R.id.recycler_more_apps);
        // The rows are bound only after the view is rebuilt, so the test waits for the title to
        // appear.
        waitFor(() -> texts(list).contains("Tarjetas de inglés"));
        tap(list, "Tarjetas de inglés");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=es.elvelio.enescards", view.getDataString());
    }
}
