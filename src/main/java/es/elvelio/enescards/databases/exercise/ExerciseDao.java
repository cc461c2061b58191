/*
 * Declares exercise storage: insert, delete all, lookup by deck theme.
 */
package es.elvelio.enescards.databases.exercise;

import java.util.List;

public interface ExerciseDao {

    void insert(Exercise exercise);

    void deleteAll();

    List<Exercise> getByDeckTheme(int deckTheme);
}
