/*
 * Declares the flashcard storage operations: insert, delete all, query by deck.
 */
package es.elvelio.enescards.databases.cards;

import java.util.List;

public interface FlashcardDao {

    void insert(Flashcard flashcard);

    void deleteAll();

    List<Flashcard> getByDeckNumber(int deckNumber);
}
