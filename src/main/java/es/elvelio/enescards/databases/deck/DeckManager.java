/*
 * Keeps the stored decks in step with a bundled JSON deck file and computes deck progress from
 * flashcard state. One process-wide instance, built from the application context, reads the raw
 * resource chosen by the device language and parses it with Gson. In syncDecks it pairs the file's
 * items by position with the stored decks sorted by number, refilling and saving each.
 * refreshDecks decides when a resync is needed and posts a notification when decks were added.
 * Other methods fetch due flashcards through FlashcardRepository, fold their count into each
 * deck's progress and persist the deck through DeckDao.
 */
package es.elvelio.enescards.databases.deck;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.R;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.exercise.ExerciseRepository;
import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.databases.deck.json.DeckItem;
import es.elvelio.enescards.databases.deck.json.DecksResponse;
import es.elvelio.enescards.databases.game.GameRepository;
import es.elvelio.enescards.decks.DecksActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DeckManager {

    /**
     * Single shared instance. The context passed on the first getInstance call is the one used
     * from then on.
     */
    private static DeckManager instance;
    private final DeckDao deckDao;
    private final FlashcardRepository cardDatabase;
    /**
     * Language and items of the last parsed deck file, filled by ensureLoaded. deckItems being
     * null means the file must be parsed again.
     */
    private String language;
    private List<DeckItem> deckItems;
    private final Context context;


    private DeckManager(Context context) {
        // Only the application context is kept, so the long-lived instance holds no Activity.
        this.context = context.getApplicationContext();
        AppDatabase appDatabase = AppDatabase.getInstance(this.context);
        this.cardDatabase = FlashcardRepository.getInstance(context);
        this.deckDao = appDatabase.deckDao();
    }

    private boolean isLanguageChanged(DecksResponse response) {
        // Compares the deck-file version stored in preferences with the parsed file's version and
        // returns true when they differ. The language itself is checked separately in
        // refreshDecks.
        return !AppPreferences.getDecksVersion(this.context).equals(response.getVersion());
    }

    private void createNotificationChannel() {
        // refreshDecks calls this only on Android O and later, where NotificationChannel exists.
        // The channel id must match the one the notification builder uses.
        CharSequence name = "New Decks";
        String channelId = "es.elvelio.enescards.databases.newdecks";
        String description = context.getString(R.string.channel_description);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static DeckManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeckManager(context);
        }
        return instance;
    }

    private List<Flashcard> getCardsForDeck(Deck deck) {
        FlashcardRepository cardDatabase = FlashcardRepository.getInstance(context);
        List<Flashcard> result = cardDatabase.getFlashcardsForDeck(deck);
        // When the repository has no cards for the deck, it asks the repository to refresh that
        // deck and reads once more. The second result is returned even if it is still empty.
        if (result.isEmpty()) {
            cardDatabase.refreshDeck(deck);
            result = cardDatabase.getFlashcardsForDeck(deck);
        }
        return result;
    }

    private String readDecksJson() {
        try {
            InputStream is = openDecksStream();
            // Reads the resource into one buffer sized by available() and decodes it with the
            // platform default charset.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (IOException e) {
            throw new RuntimeException(e); // Rethrow as a runtime exception
        }
    }

    private InputStream openDecksStream() {
        // Only a Russian device language selects decks_ru. Every other language gets decks_es.
        String systemLanguage = Locale.getDefault().getLanguage();
        if ("ru".equals(systemLanguage)) {
            return context.getResources().openRawResource(R.raw.decks_ru);
        } else {
            return context.getResources().openRawResource(R.raw.decks_es);
        }
    }

    private DecksResponse loadDeckFile() {
        String json = readDecksJson();
        // The whole file maps onto DecksResponse, whose language, version and deck list the rest
        // of this class reads.
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, DecksResponse.class);
    }

    private void updateTotalProgress() {
        // Sums deckSize over all stored decks and stores the total as the all-cards count. Decks
        // of 20 and 30 cards give 50.
        int total = 0;
        for (Deck deck : getAllDecks()) {
            total = total + deck.getDeckSize();
        }
        AppPreferences.setAllCards(context, total);
    }

    private Integer countDoneDecks() {
        int counter = 0;
        // Reads every deck from the database, which is why getDoneDeckCount runs this method on a
        // worker thread.
        for (Deck deck : getAllDecks()) {
            if (deck.isDeckDone()) { counter++; }
        }
        return counter;
    }

    private void sortByDueDate(List<Flashcard> flashcardList) {
        // Long.compare orders cards by timestamp ascending, so the earliest due card comes first.
        flashcardList.sort((f1, f2) -> Long.compare(f1.getTimeStamp(), f2.getTimeStamp()));
    }

    private void fillDeckFromItem(DeckItem item, Deck deck) {
        deck.setTheme(item.getGroup());
        deck.setLanguage(language);
        // The number and the counts arrive as strings and go through Integer.parseInt, so a
        // non-numeric value throws NumberFormatException.
        deck.setNumber(Integer.parseInt(item.getNumber()));
        int flashcardsNumber = Integer.parseInt(item.getFlashcardsNumber());
        deck.setDeckSize(flashcardsNumber);
        deck.setVocabularySize(Integer.parseInt(item.getExpressionsNumber()));
        // Integer division: 20 cards give 500 per card and reach 10000 when all are done, while 30
        // cards give 333 and top out at 9990. A count of 0 throws ArithmeticException.
        deck.setUnitFlashcardsProgress(10000 / flashcardsNumber);
    }

    /**
     * The parsed file is cached until refreshDecks finds a change and clears it.
     */
    private void ensureLoaded() {
        if (deckItems == null) {
            // The file's language is stamped on each synced deck by fillDeckFromItem and later
            // compared in refreshDecks.
            language = loadDeckFile().getLanguage();
            deckItems = loadDeckFile().getDecks();
        }
    }

    private void updateDeckProgress(Deck deck, int n) {
        // Progress counts the cards that are not due. With deckSize 20, 5 due cards and a unit of
        // 500, this gives (20-5)*500 = 7500; with the other three activities at 0, deckProgress is
        // 7500/4 = 1875.
        int flashcardsProgress = (deck.getDeckSize() - n) * deck.getUnitFlashcardsProgress();
        deck.setFlashcardsProgress(flashcardsProgress);
        int totalProgress = (flashcardsProgress + deck.getGlossaryProgress() +
                deck.getExercisesProgress() + deck.getGamesProgress()) / 4;
        deck.setDeckProgress(totalProgress);
        // Saving here means every getDueCards call writes the deck back to the table.
        saveDeck(deck);
    }

    private void syncDecks(List<Deck> decks) {
        ensureLoaded();
        // Items are paired with stored decks by list position, and the decks arrive sorted by
        // number, so the i-th item refills the i-th stored deck. Items beyond the stored count
        // become new decks with fresh ids. Stored decks beyond the item count are left as they
        // are.
        for (int i = 0; i < deckItems.size(); i++) {
            DeckItem item = deckItems.get(i);
            Deck deck;
            if (i < decks.size()) {
                String deckId = decks.get(i).getId();
                // The deck is looked up again by id. If no row matches, findDeckById returns a new
                // Deck with a new id.
                deck = findDeckById(deckId);
            } else {
                deck = new Deck();
            }
            // Only theme, language, number, sizes and the flashcard unit are overwritten. Progress
            // fields keep their stored values, which are 0 or false for a new deck.
            fillDeckFromItem(item, deck);
            saveDeck(deck);
        }
        // Recomputed after the saves, so the all-cards total includes added decks.
        updateTotalProgress();
    }

    public void recalculateDeck(Deck deck) {
        // Adds one flashcard unit per call, so with a unit of 500, progress 7500 becomes 8000.
        // deckProgress is then the truncated average of the four activity values.
        int flashcardsProgress = deck.getFlashcardsProgress() + deck.getUnitFlashcardsProgress();
        deck.setFlashcardsProgress(flashcardsProgress);
        int totalProgress = (flashcardsProgress + deck.getGlossaryProgress() +
                deck.getExercisesProgress() + deck.getGamesProgress()) / 4;
        deck.setDeckProgress(totalProgress);
        saveDeck(deck);
    }

    public void saveDeck(Deck deck) {
        // Goes through INSERT OR REPLACE, so this both adds new decks and overwrites stored ones.
        deckDao.insert(deck);
    }

    public void refreshDecks() {
        List<Deck> decks = getAllDecks();
        // Counted before any sync, so the count can later show whether the sync added decks.
        int existingDecks = decks.size();
        if (decks.isEmpty()) {
            // With no stored decks the file is synced at once. The stored version is not updated,
            // no language check runs and no notification is posted.
            syncDecks(decks);
        } else {
            // Parses the file afresh, apart from the ensureLoaded cache.
            DecksResponse response = loadDeckFile();
            boolean isLanguageChange = isLanguageChanged(response);
            // The file read for the device language falls back to Spanish, so its language is the
            // one the stored decks should have.
            String currentLanguage = response.getLanguage();
            // The first deck by number stands for all stored decks. A null language there makes
            // equals return false and forces a resync.
            String deckLanguage = decks.get(0).getLanguage();
            // Resync when the file's version differs from the stored one, or when the stored
            // decks' language differs from the file's.
            if (isLanguageChange || !currentLanguage.equals(deckLanguage)) {
                // The new version is stored and deckItems cleared before syncing, so ensureLoaded
                // parses the current file rather than reusing a cached one.
                AppPreferences.setDecksVersion(context, String.valueOf(response.getVersion()));
                deckItems = null;
                syncDecks(decks);
                // New decks were stored by the sync, so compare against the stored count
                if (existingDecks < getAllDecks().size()) {
                    // Channels are needed from Android O on, and older versions post without one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel();
                    }
                    Intent intent = DecksActivity.newIntent(context);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                    String channelId = "es.elvelio.enescards.databases.newdecks";
                    String title = context.getString(R.string.app_name);
                    String text = context.getString(R.string.mazo_nuevo_notification);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setPriority(0);
                    // Posting with the fixed id 1 makes a later new-decks notification replace an
                    // earlier one that is still showing.
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

                    // Notify
                    notificationManager.notify(1, builder.build());
                }
            }
        }
    }

    public void clearDecks() {
        // Deletes every row. The cached deckItems and the stored version stay as they are.
        deckDao.deleteAll();
    }

    public int getRemainingCards() {
        // Returns the total card count minus the due cards over all decks. Decks of 20 and 30
        // cards with 5 and 10 due give 50 - 15 = 35. Each getDueCards call also saves cards and
        // decks, so this method writes to the database.
        int deckSize = 0;
        int due = 0;
        for (Deck deck : getAllDecks()) {
            List<Flashcard> dueCards = getDueCards(deck);
            int cards = dueCards.size();
            due = due + cards;
            deckSize = deckSize + deck.getDeckSize();
        }
        return deckSize - due;
    }

    public List<Flashcard> getDueCards(Deck deck) {
        List<Flashcard> result = new ArrayList<>();
        List<Flashcard> flashcardsFromDeck = getCardsForDeck(deck);
        long now = System.currentTimeMillis();
        for (Flashcard flashcard : flashcardsFromDeck) {
            // A card is due once its timestamp is not after now. Each due card is marked not done
            // and saved one at a time.
            if (now >= flashcard.getTimeStamp()) {
                result.add(flashcard);
                flashcard.setFlashcardDone(false);
                cardDatabase.saveFlashcard(flashcard);
            }
        }
        if (!result.isEmpty()) {
            // Set before updateDeckProgress saves the deck, so the database keeps this flag too.
            deck.setDeckDone(false);
        }
        updateDeckProgress(deck, result.size());
        // Sorting happens after the progress update and affects only the returned list.
        sortByDueDate(result);

        return result;
    }

    public Deck findDeckById(String id) {
        List<Deck> allDecks = getAllDecks();
        // Starts from a new Deck, so an unknown id yields an unsaved deck with a random id rather
        // than null. If several rows share an id, the last one in number order wins.
        Deck deck = new Deck();
        for (Deck d : allDecks) {
            if (d.getId().equals(id)) {
                deck = d;
            }
        }
        return deck;
    }

    public List<Deck> getAllDecks() {
        List<Deck> decks = deckDao.getAll();
        // Sorted ascending by number. syncDecks relies on this order to pair stored decks with
        // file items.
        decks.sort((d1, d2) -> d1.getNumber() - d2.getNumber());
        return decks;
    }

    public int getDoneDeckCount() {
        int decksDone;
        try {
            Callable<Integer> decksDoneCallable = this::countDoneDecks;
            // The count runs on a one-off single-thread executor while the caller blocks on get,
            // so the database read leaves the calling thread but the caller still waits for it.
            // shutdown lets the thread end once the task finishes.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<Integer> result = executor.submit(decksDoneCallable);
            executor.shutdown();
            decksDone = result.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            // Interruption or a failure inside the count is reported as 0 done decks.
            decksDone = 0;
        }
        return decksDone;
    }

    public Deck resetDeck(Deck deck) {

        // Reset flashcards
        FlashcardRepository cardDatabase = FlashcardRepository.getInstance(context);
        List<Flashcard> flashcardList = cardDatabase.getFlashcardsForDeck(deck);
        cardDatabase.resetFlashcards(flashcardList);

        // Reset exercises
        ExerciseRepository exerciseDao = ExerciseRepository.getInstance(context);
        // Each card counts for two exercises. With deckSize 20 and 15 exercises returned by
        // getExercises(deck, true), 25 is subtracted from the stored execution count, and this
        // happens before the exercises are reset.
        int amount_done = deck.getDeckSize() * 2 - exerciseDao.getExercises(deck, true).size();
        AppPreferences.addExecutions(context, amount_done * -1);
        exerciseDao.resetDeck(deck);

        // Reset games
        GameRepository gameRepository = GameRepository.getInstance(context);
        gameRepository.unlockGames(deck);

        // Reset progress
        deck.setGlossaryProgress(0);
        // The flashcard unit and the sizes are kept, so progress rebuilds from zero in the same
        // steps.
        deck.setFlashcardsProgress(0);
        deck.setExercisesProgress(0);
        deck.setGamesProgress(0);
        deck.setDeckProgress(0);
        deck.setDeckDone(false);
        // The deck is saved and also returned, so callers can replace their copy.
        this.saveDeck(deck);

        return deck;
    }
}
