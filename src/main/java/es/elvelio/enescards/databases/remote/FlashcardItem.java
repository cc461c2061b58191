/*
 * Gson model of one flashcard entry in a JSON response, mapping snake_case keys such as
 * word_i_learn and deck_number onto fields. Every field is a String, deck number included, and
 * with no setters the values come only from deserialization.
 */
package es.elvelio.enescards.databases.remote;

import com.google.gson.annotations.SerializedName;

public class FlashcardItem {

    @SerializedName("word_i_learn")
    private String wordToLearn;

    @SerializedName("deck_number")
    private String deckNumber;

    @SerializedName("transcription")
    private String transcription;

    public String getDeckNumber() {
        return deckNumber;
    }

    public String getPicture() {
        return picture;
    }

    public String getTranscription() {
        return transcription;
    }

    /**
     * Declared after the getters; field order does not matter, as Gson maps each field by its
     * SerializedName key.
     */
    @SerializedName("word_i_speak")
    private String wordToSpeak;

    @SerializedName("picture")
    private String picture;

    public String getWordToLearn() {
        return wordToLearn;
    }

    public String getWordToSpeak() {
        return wordToSpeak;
    }

    /**
     * Prints all five fields under their JSON key names, with the label FlashcardsItem.
     */
    @Override
    public String toString() {
        return
                "FlashcardsItem{" +
                        "word_i_learn = '" + wordToLearn + '\'' +
                        ",deck_number = '" + deckNumber + '\'' +
                        ",transcription = '" + transcription + '\'' +
                        ",word_i_speak = '" + wordToSpeak + '\'' +
                        ",picture = '" + picture + '\'' +
                        "}";
    }
}
