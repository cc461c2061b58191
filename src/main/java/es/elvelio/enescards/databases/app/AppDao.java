/*
 * Room DAO for the app table: clear it, read every row, or insert one row, replacing any row with
 * the same id.
 */
package es.elvelio.enescards.databases.app;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AppDao {
    @Query("DELETE FROM app")
    void deleteAll();

    @Query("SELECT * FROM app")
    List<App> getApps();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(App app);
}
