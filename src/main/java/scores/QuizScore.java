/*
 * Room entity for one row of the quiz_scores table. id is generated on insert when it is left at
 * zero, and mock separates mock tests from chapter quizzes.
 */
package scores;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One finished quiz or mock test.
 */
@Entity(tableName = "quiz_scores")
public class QuizScore {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String categoryName;
    public int correct;
    public int total;
    public long date;
    public boolean mock;

    public QuizScore(String categoryName, int correct, int total, long date, boolean mock) {
        this.categoryName = categoryName;
        this.correct = correct;
        this.total = total;
        this.date = date;
        this.mock = mock;
    }
}
