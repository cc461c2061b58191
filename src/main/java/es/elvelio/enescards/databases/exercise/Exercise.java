/*
 * Holds one exercise row: a word pair, a language, a done flag and the deck it belongs to through
 * deckTheme. Each new instance gets a random UUID id, and ExerciseDaoImpl replaces it with the
 * stored id when it loads a row. ExerciseRepository builds new exercises from a deck's flashcards
 * and copies only the two words and the deck number.
 */
package es.elvelio.enescards.databases.exercise;

import java.util.UUID;

public class Exercise {

    /**
     * getByDeckTheme filters on this value, and ExerciseRepository sets it from Deck.getNumber().
     */
    private int deckTheme;

    private boolean exerciseDone;

    private String id;

    private String languageILearn;

    private String wordILearn;

    private String wordISpeak;

    /**
     * Public, unlike the Flashcard constructor, so ExerciseRepository can create exercises.
     */
    public Exercise() {
        id = UUID.randomUUID().toString();
    }

    public int getDeckTheme() {
        return deckTheme;
    }

    public String getId() {
        return id;
    }

    String getLanguageILearn() {
        return languageILearn;
    }

    public String getWordILearn() {
        return wordILearn;
    }

    public String getWordISpeak() {
        return wordISpeak;
    }

    boolean isExerciseDone() {
        return exerciseDone;
    }

    public void setDeckTheme(int deckTheme) {
        this.deckTheme = deckTheme;
    }

    public void setExerciseDone(boolean exerciseDone) {
        this.exerciseDone = exerciseDone;
    }

    public void setId(String id) {
        this.id = id;
    }

    void setLanguageILearn(String languageILearn) {
        this.languageILearn = languageILearn;
    }

    void setWordILearn(String wordILearn) {
        this.wordILearn = wordILearn;
    }

    void setWordISpeak(String wordISpeak) {
        this.wordISpeak = wordISpeak;
    }
}
