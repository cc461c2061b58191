/*
 * Room entity for the game table, one playable item of a deck holding two words, a picture,
 * remaining lives and a done flag. GameRepository.createGames fills new rows from flashcards.
 * GameDaoImpl.findByDeckTheme rebuilds them from cursors, using the package-private word setters.
 */
package es.elvelio.enescards.databases.game;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.UUID;

@Entity(tableName = "game")
public class Game {
    /**
     * A random UUID by default, so each new game is its own row under the REPLACE insert; reading
     * from the table overwrites it with the stored key.
     */
    @PrimaryKey
    @NonNull
    private String id = UUID.randomUUID().toString();

    @ColumnInfo(name = "word_to_speak")
    private String wordToSpeak;

    @ColumnInfo(name = "word_to_learn")
    private String wordToLearn;

    /**
     * createGames starts every new game at 5.
     */
    @ColumnInfo(name = "lives")
    private int lives;

    /**
     * Stored as 1 or 0. getGames drops games with this set when asked to exclude them, and
     * unlockGames clears it.
     */
    @ColumnInfo(name = "game_done")
    private boolean gameDone;

    /**
     * The deck number this game belongs to; every per-deck query and delete selects on this
     * column.
     */
    @ColumnInfo(name = "deck_theme_game")
    private int deckTheme;

    @ColumnInfo(name = "game_picture")
    private String picture;

    public int getDeckTheme() {
        return deckTheme;
    }

    public String getPicture() {
        return picture;
    }

    public String getId() {
        return id;
    }

    public int getLives() {
        return lives;
    }

    public String getWordToLearn() {
        return wordToLearn;
    }

    public String getWordToSpeak() {
        return wordToSpeak;
    }

    public boolean isGameDone() {
        return gameDone;
    }

    public void setDeckTheme(int deckTheme) {
        this.deckTheme = deckTheme;
    }

    public void setGameDone(boolean gameDone) {
        this.gameDone = gameDone;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    /**
     * Package-private, so only code in this package, such as GameRepository and GameDaoImpl, can
     * set the words.
     */
    void setWordToLearn(String wordToLearn) {
        this.wordToLearn = wordToLearn;
    }

    void setWordToSpeak(String wordToSpeak) {
        this.wordToSpeak = wordToSpeak;
    }
}
