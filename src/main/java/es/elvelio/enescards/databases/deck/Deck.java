/*
 * Holds one deck's stored state: its id, theme, number and language, its sizes, and a progress
 * counter per activity. These are plain fields with accessors. DeckDaoImpl copies them to and from
 * the deck table column by column, and DeckManager fills and recomputes them. Several setters and
 * getters are package-private, so only classes in this package can change the sizes, the flashcard
 * progress values and the generated-flashcards flag.
 */
package es.elvelio.enescards.databases.deck;

import java.util.UUID;

public class Deck {

    /**
     * Each new instance gets a random UUID string. DeckDaoImpl.getAll then overwrites it through
     * setId with the stored value, which may be null.
     */
    private String id = UUID.randomUUID().toString();
    private String theme;
    private int number;
    private String language;
    /**
     * Each unit field holds how much one finished item adds to the matching progress field. In
     * this package only the flashcards unit is computed.
     */
    private int unitGlossaryProgress;
    /**
     * DeckManager sets this to 10000 divided by deckSize with integer division. A 20-card deck
     * gives 500, so 20 finished cards reach 10000.
     */
    private int unitFlashcardsProgress;
    private int unitExercisesProgress;
    /**
     * Flashcard count taken from the deck file. updateDeckProgress subtracts due cards from it,
     * and DeckManager sums it into the all-cards total.
     */
    private int deckSize;
    private int vocabularySize;
    private int exercisesSize;
    /**
     * Stored in its column as 1 for true and 0 for false.
     */
    private boolean generatedFlashcards;
    private int glossaryProgress;
    /**
     * DeckManager either derives this from the number of cards not due or raises it by one unit
     * per call. resetDeck sets it back to 0.
     */
    private int flashcardsProgress;
    private int unitGamesProgress;
    private int exercisesProgress;
    private int exercisesWords;
    private int gamesProgress;
    /**
     * Truncated average of the four activity progress values, recomputed by DeckManager each time
     * flashcard progress changes.
     */
    private int deckProgress;
    /**
     * Cleared when any card falls due or the deck is reset. DeckManager.countDoneDecks counts the
     * decks where it is set.
     */
    private boolean deckDone;

    void setDeckSize(int deckSize) {
        this.deckSize = deckSize;
    }

    void setGeneratedFlashcards(boolean generatedFlashcards) {
        this.generatedFlashcards = generatedFlashcards;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExercisesProgress(int exercisesProgress) {
        this.exercisesProgress = exercisesProgress;
    }

    void setFlashcardsProgress(int flashcardsProgress) {
        this.flashcardsProgress = flashcardsProgress;
    }

    public void setGamesProgress(int gamesProgress) {
        this.gamesProgress = gamesProgress;
    }

    public void setGlossaryProgress(int glossaryProgress) {
        this.glossaryProgress = glossaryProgress;
    }

    public void setUnitExercisesProgress(int unitExercisesProgress) {
        this.unitExercisesProgress = unitExercisesProgress;
    }

    void setUnitFlashcardsProgress(int unitFlashcardsProgress) {
        this.unitFlashcardsProgress = unitFlashcardsProgress;
    }

    public void setUnitGamesProgress(int unitGamesProgress) {
        this.unitGamesProgress = unitGamesProgress;
    }

    void setUnitGlossaryProgress(int unitGlossaryProgress) {
        this.unitGlossaryProgress = unitGlossaryProgress;
    }

    public int getNumber() {
        return number;
    }

    public String getLanguage() {
        return language;
    }

    public int getDeckProgress() {
        return deckProgress;
    }

    int getExercisesSize() {
        return exercisesSize;
    }

    int getExercisesWords() {
        return exercisesWords;
    }

    public int getVocabularySize() {
        return vocabularySize;
    }

    public int getDeckSize() {
        return deckSize;
    }

    public String getTheme() {
        return theme;
    }

    public String getId() {
        return id;
    }

    public int getExercisesProgress() {
        return exercisesProgress;
    }

    public int getFlashcardsProgress() {
        return flashcardsProgress;
    }

    public int getGamesProgress() {
        return gamesProgress;
    }

    public int getGlossaryProgress() {
        return glossaryProgress;
    }

    public int getUnitExercisesProgress() {
        return unitExercisesProgress;
    }

    int getUnitFlashcardsProgress() {
        return unitFlashcardsProgress;
    }

    public int getUnitGamesProgress() {
        return unitGamesProgress;
    }

    int getUnitGlossaryProgress() {
        return unitGlossaryProgress;
    }

    public boolean isDeckDone() {
        return deckDone;
    }

    boolean isGeneratedFlashcards () {
        return generatedFlashcards;
    }

    public void setDeckDone(boolean deckDone) {
        this.deckDone = deckDone;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDeckProgress(int deckProgress) {
        this.deckProgress = deckProgress;
    }

    void setExercisesSize(int exercisesSize) {
        this.exercisesSize = exercisesSize;
    }

    void setExercisesWords(int exercisesWords) {
        this.exercisesWords = exercisesWords;
    }

    void setVocabularySize(int vocabularySize) {
        this.vocabularySize = vocabularySize;
    }
}
