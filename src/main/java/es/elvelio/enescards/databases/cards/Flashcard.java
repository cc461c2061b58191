/*
 * Holds one flashcard as the row FlashcardDaoImpl writes and reads: deck number, picture, language
 * tag, a word pair with transcription, two integer example fields, two long timestamps and a done
 * flag. Each new instance gets a random UUID string as its id, and the DAO overwrites it with the
 * stored id when it loads a row. Some getters and setters are package-private, so the words,
 * picture and examples can only be set from classes in this package.
 */
package es.elvelio.enescards.databases.cards;

import java.util.UUID;

public class Flashcard {

    /**
     * getByDeckNumber selects rows by this value, and FlashcardRepository sets it from the JSON
     * item's deck number.
     */
    private int deckNumber;

    private String picture;

    private String flashcardPojoLanguage;

    /**
     * Written to the database as integer 1 or 0; on reading, any non-zero value becomes true.
     */
    private boolean flashcardDone;

    private String id;

    /**
     * FlashcardRepository treats 0 as not yet initialised and then sets it to 1 together with
     * timeStamp; resetFlashcards also puts it back to 1.
     */
    private long timeStampLonger;

    private long timeStamp;

    private String wordILearn;

    private String wordILearnTrans;

    private String wordISpeak;

    private int exampleILearn;

    private int exampleISpeak;

    /**
     * Package-private, so only this package can create cards: the DAO when it loads rows, and
     * FlashcardRepository when a deck has more JSON items than stored cards.
     */
    Flashcard() {
        id = UUID.randomUUID().toString();
    }

    public int getDeckNumber() {
        return deckNumber;
    }

    int getExampleILearn() {
        return exampleILearn;
    }

    int getExampleISpeak() {
        return exampleISpeak;
    }

    public String getFlashcardPojoLanguage() {
        return flashcardPojoLanguage;
    }

    public String getId() {
        return id;
    }

    public long getTimeStampLonger() {
        return timeStampLonger;
    }

    public String getPicture() {
        return picture;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getWordILearn() {
        return wordILearn;
    }

    public String getWordILearnTrans() {
        return wordILearnTrans;
    }

    public String getWordISpeak() {
        return wordISpeak;
    }

    boolean isFlashcardDone() {
        return flashcardDone;
    }

    public void setDeckNumber(int deckNumber) {
        this.deckNumber = deckNumber;
    }

    void setExampleILearn(int exampleILearn) {
        this.exampleILearn = exampleILearn;
    }

    void setExampleISpeak(int exampleISpeak) {
        this.exampleISpeak = exampleISpeak;
    }

    public void setFlashcardDone(boolean flashcardDone) {
        this.flashcardDone = flashcardDone;
    }

    public void setFlashcardPojoLanguage(String flashcardPojoLanguage) {
        this.flashcardPojoLanguage = flashcardPojoLanguage;
    }

    /**
     * The DAO calls this with the stored value, which can be null if the id column is NULL.
     */
    void setId(String id) {
        this.id = id;
    }

    public void setTimeStampLonger(long timeStampLonger) {
        this.timeStampLonger = timeStampLonger;
    }

    void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    void setWordILearn(String wordILearn) {
        this.wordILearn = wordILearn;
    }

    void setWordILearnTrans(String wordILearnTrans) {
        this.wordILearnTrans = wordILearnTrans;
    }

    void setWordISpeak(String wordISpeak) {
        this.wordISpeak = wordISpeak;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by plain concatenation with only five fields; deck_number is
        // quoted as a string, a null field prints as null, and the text ends with "}," so several
        // results can be appended one after another.
        return "{\n" +
                        "    \"deck_number\": \"" + deckNumber + "\",\n" +
                        "    \"picture\": \"" + picture + "\",\n" +
                        "    \"transcription\": \"" + wordILearnTrans + "\",\n" +
                        "    \"word_i_speak\": \"" + wordISpeak + "\",\n" +
                        "    \"word_i_learn\": \"" + wordILearn + "\"\n" +
                        "    },";
    }
}
