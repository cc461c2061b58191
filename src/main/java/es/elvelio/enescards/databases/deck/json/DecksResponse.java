/*
 * Top-level JSON object of a deck file as Gson fills it: a language code, a version string and the
 * list of DeckItem entries. Any key missing from the JSON leaves its field null.
 */
package es.elvelio.enescards.databases.deck.json;

import java.util.List;

public class DecksResponse {
    @com.google.gson.annotations.SerializedName("language")
    private String language;

    @com.google.gson.annotations.SerializedName("decks")
    private List<DeckItem> decks;

    @com.google.gson.annotations.SerializedName("version")
    private String version;

    public List<DeckItem> getDecks() {
        return decks;
    }

    public String getLanguage() {
        return language;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Puts the list's own toString text inside the quotes.
        return "Response{" +
                        "language = '" + language + '\'' +
                        ",decks = '" + decks + '\'' +
                        ",version = '" + version + '\'' +
                        "}";
    }
}
