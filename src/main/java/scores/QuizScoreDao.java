/*
 * Room access to quiz_scores: inserts, and observed lists filtered by the mock flag. Multiplying
 * by 1.0 makes the ratio real, so 2 of 3 sorts as 0.667 rather than 0, and ties go newest first.
 */
package scores;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface QuizScoreDao {

    @Insert
    void insert(QuizScore score);

    /**
     * Quiz scores, best share of correct answers first.
     */
    @Query("SELECT * FROM quiz_scores WHERE mock = :mock ORDER BY correct * 1.0 / total DESC, date DESC")
    LiveData<List<QuizScore>> getScores(boolean mock);

    default LiveData<List<QuizScore>> getTopScores() {
        return getScores(false);
    }

    default LiveData<List<QuizScore>> getMockScores() {
        return getScores(true);
    }
}
