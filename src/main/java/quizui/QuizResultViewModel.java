/*
 * Holds the outcome of a finished quiz for the result screen: its category, the question list as
 * observable data, and the user's responses, where response i belongs to question i.
 */
package quizui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garnero.pharmacology_notes.mcqs_quiz.McqQuestion;

import java.util.ArrayList;
import java.util.List;

import app.pharmacology.notes.ChapterCategory;

/**
 * Activity-scoped result of the last quiz: its category, its questions and the answer given to
 * each, by index.
 */
public class QuizResultViewModel extends ViewModel {
    public ChapterCategory quizCategory;
    public final MutableLiveData<List<McqQuestion>> quizQuestions = new MutableLiveData<>();
    public List<String> userResponse = new ArrayList<>();
}
