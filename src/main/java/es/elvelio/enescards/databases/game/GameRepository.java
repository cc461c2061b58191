/*
 * Builds and serves the playable games of a deck from its flashcards and keeps them in the game
 * table, keyed by deck number. getGames returns the stored rows or creates them through
 * createGames. It records each game's share of the 10000-point games progress on the deck, and can
 * drop finished games before shuffling. updateDeckProgress adds one share to the deck and
 * recomputes its overall progress, saving the deck through DeckManager.
 */
package es.elvelio.enescards.databases.game;

import android.content.Context;

import androidx.annotation.NonNull;

import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameRepository {

    private final Context context;
    private static GameRepository instance;
    private final GameDao gameDao;

    private GameRepository(Context context) {
        this.context = context.getApplicationContext();
        this.gameDao = AppDatabase.getInstance(this.context).gameDao();
    }

    public static GameRepository getInstance(Context appContext) {

        if (instance == null) {
            instance = new GameRepository(appContext);
        }

        return instance;
    }

    private List<Game> getGamesForDeck(@NonNull Deck deck) {
        return gameDao.findByDeckTheme(deck.getNumber());
    }

    public void saveGame(Game game) {
        gameDao.insert(game);
    }

    /**
     * If the deck has no flashcards, FlashcardRepository refreshes it once and the lookup is
     * retried. An empty list comes back when both lookups find none.
     */
    public CopyOnWriteArrayList<Game> createGames(@NonNull Deck deck) {
        FlashcardRepository repository = FlashcardRepository.getInstance(context);

        List<Flashcard> flashcards = repository.getFlashcardsForDeck(deck);
        // Clears this deck's games before rebuilding; other decks keep theirs.
        gameDao.deleteByDeckTheme(deck.getNumber());

        if (flashcards.isEmpty()) {
            repository.refreshDeck(deck);
            flashcards = repository.getFlashcardsForDeck(deck);
        }

        CopyOnWriteArrayList<Game> games = new CopyOnWriteArrayList<>();

        for (Flashcard flashcard : flashcards) {
            Game game = new Game();
            game.setWordToLearn(flashcard.getWordILearn());
            game.setWordToSpeak(flashcard.getWordISpeak());
            // Each new game starts with 5 lives, and gameDone keeps its default of false, so no
            // game starts as done.
            game.setLives(5);
            game.setDeckTheme(deck.getNumber());
            game.setPicture(flashcard.getPicture());
            saveGame(game);
            games.add(game);
        }

        return games;
    }

    public void deleteAll() {

        gameDao.deleteAll();
    }

    public List<Game> getGames(@NonNull Deck deck, boolean withExcludeGames) {
        CopyOnWriteArrayList<Game> games = new CopyOnWriteArrayList<>(getGamesForDeck(deck));

        if (games.isEmpty()) {
            games = createGames(deck);
            if (games.isEmpty()) {
                // Null, not an empty list, marks a deck with no flashcards even after refreshing;
                // unlockGames checks for it.
                return null;
            }
        }

        // Integer share of 10000 per game: with 3 games each is 3333, so finishing all of them
        // adds 9999. games is non-empty here, so the division is safe from zero.
        int unitGamesProgress = 10000 / games.size();
        deck.setUnitGamesProgress(unitGamesProgress);
        DeckManager deckManager = DeckManager.getInstance(context);
        deckManager.saveDeck(deck);

        // Removing inside the for-each works because CopyOnWriteArrayList iterates over a
        // snapshot; the share above was already computed from all games, done or not.
        if (withExcludeGames) {
            for (Game game : games) {
                if (game.isGameDone()) {
                    games.remove(game);
                }
            }
        }

        // Only the returned list is reordered, so each call yields a new random order.
        Collections.shuffle(games); // reordenar aleatoriamente

        return games;
    }

    public void unlockGames(Deck deck) {

        // With false, done games stay in the list, and an empty deck gets its games created first.
        // Each game found has its done flag cleared and is saved again.
        List<Game> games = this.getGames(deck, false);
        if (games != null) {
            for (Game game : games) {
                if (game.getDeckTheme() == deck.getNumber()) {
                    game.setGameDone(false);
                    saveGame(game);
                }
            }
        }
    }

    public void updateDeckProgress(@NonNull Deck deck) {

        DeckManager deckManager = DeckManager.getInstance(context);
        // Example: games progress 3333 plus a unit of 3333 gives 6666; with glossary 10000,
        // flashcards 5000 and exercises 0, the deck progress is (6666 + 10000 + 5000 + 0) / 4 =
        // 5416, truncated by integer division.
        int  gamesProgress = deck.getGamesProgress() + deck.getUnitGamesProgress();
        deck.setGamesProgress(gamesProgress);
        int deckProgress = (gamesProgress + deck.getGlossaryProgress() + deck.getFlashcardsProgress() + deck.getExercisesProgress()) / 4;
        deck.setDeckProgress(deckProgress);
        deckManager.saveDeck(deck);
    }
}
