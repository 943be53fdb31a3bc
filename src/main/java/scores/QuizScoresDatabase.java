/*
 * Room database holding only the quiz_scores table, shared as one lazily built instance.
 */
package scores;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {QuizScore.class}, version = 1, exportSchema = false)
public abstract class QuizScoresDatabase extends RoomDatabase {

    private static QuizScoresDatabase instance;

    public abstract QuizScoreDao scoreDao();

    // Synchronized so two first callers cannot build two databases, and the application context
    // keeps the static from holding an activity.
    public static synchronized QuizScoresDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), QuizScoresDatabase.class, "quiz_scores.db").build();
        }
        return instance;
    }
}
