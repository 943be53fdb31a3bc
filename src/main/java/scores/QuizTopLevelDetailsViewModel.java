/*
 * Keeps a score repository for the scores screen, built from the application so it lives as long
 * as the view model and not the fragment.
 */
package scores;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class QuizTopLevelDetailsViewModel extends AndroidViewModel {

    public QuizScoresRepository repository;
    public LiveData<List<QuizScore>> topScores;
    public LiveData<List<QuizScore>> mockScores;

    public QuizTopLevelDetailsViewModel(Application application) {
        super(application);
        repository = new QuizScoresRepository(application);
    }
}
