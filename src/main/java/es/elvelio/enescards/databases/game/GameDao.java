/*
 * Room DAO for the game table: insert with replacement by id, clear the whole table, or read and
 * delete just the rows whose deck_theme_game equals a given deck number.
 */
package es.elvelio.enescards.databases.game;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface GameDao {
    @Query("DELETE FROM game")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Game game);

    @Query("DELETE FROM game WHERE deck_theme_game = :deckTheme")
    void deleteByDeckTheme(int deckTheme);

    @Query("SELECT * FROM game WHERE deck_theme_game = :deckTheme")
    List<Game> findByDeckTheme(int deckTheme);
}
