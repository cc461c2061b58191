/*
 * Declares the deck storage operations: list all, insert one, delete all.
 */
package es.elvelio.enescards.databases.deck;

import java.util.List;

public interface DeckDao {

    List<Deck> getAll();

    void insert(Deck deck);

    void deleteAll();
}
