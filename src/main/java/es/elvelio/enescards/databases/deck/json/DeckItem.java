/*
 * Maps one element of a JSON deck list as Gson fills it through the SerializedName keys. All four
 * values, including both counts and the deck number, are kept as strings and can only be read
 * through getters.
 */
package es.elvelio.enescards.databases.deck.json;

public class DeckItem {
    @com.google.gson.annotations.SerializedName("expressions_number")
    private String expressionsNumber;

    @com.google.gson.annotations.SerializedName("flashcards_number")
    private String flashcardsNumber;

    @com.google.gson.annotations.SerializedName("group")
    private String group;

    /**
     * This is the deck number as it appears in the JSON, kept as text.
     */
    @com.google.gson.annotations.SerializedName("number")
    private String number;

    public String getExpressionsNumber() {
        return expressionsNumber;
    }

    public String getFlashcardsNumber() {
        return flashcardsNumber;
    }

    public String getGroup() {
        return group;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        // Labels itself DecksItem and wraps each value in quotes; a missing value prints as null.
        return "DecksItem{" +
                        "number = '" + number + '\'' +
                        ",flashcards_number = '" + flashcardsNumber + '\'' +
                        ",expressions_number = '" + expressionsNumber + '\'' +
                        ",group = '" + group + '\'' +
                        "}";
    }
}
