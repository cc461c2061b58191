/*
 * Gson model of the top level of a flashcards JSON document: its language, version string and list
 * of FlashcardItem entries. Gson leaves a field null when its key is absent from the JSON.
 */
package es.elvelio.enescards.databases.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlashcardsResponse {

    @SerializedName("language")
    private String language;

    @SerializedName("flashcards")
    private List<FlashcardItem> flashcards;

    @SerializedName("version")
    private String version;

    public List<FlashcardItem> getFlashcards() {
        return flashcards;
    }

    public String getLanguage() {
        return language;
    }
    public String getVersion() {
        return version;
    }

    /**
     * The list is printed through its own toString, which calls FlashcardItem.toString on each
     * entry.
     */
    @Override
    public String toString() {
        return
                "Response{" +
                        "language = '" + language + '\'' +
                        ",flashcards = '" + flashcards + '\'' +
                        ",version = '" + version + '\'' +
                        "}";
    }
}
