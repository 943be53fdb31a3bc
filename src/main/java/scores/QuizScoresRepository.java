/*
 * Gives callers the score DAO and writes new scores on a background thread, since Room rejects
 * queries on the main thread by default.
 */
package scores;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stored scores; the two lists are queried once and kept.
 */
public class QuizScoresRepository {

    /**
     * One shared worker thread, so inserts run one at a time in the order they were submitted.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    public QuizScoreDao scoreDao;
    public LiveData<List<QuizScore>> topScores;
    public LiveData<List<QuizScore>> mockScores;

    public QuizScoresRepository(Context context) {
        scoreDao = QuizScoresDatabase.getInstance(context).scoreDao();
    }

    /**
     * Stores a score off the main thread.
     */
    public void insert(QuizScore score) {
        WRITER.execute(() -> scoreDao.insert(score));
    }
}
