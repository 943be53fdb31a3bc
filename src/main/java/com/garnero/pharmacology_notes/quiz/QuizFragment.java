/*
 * Runs a quiz. It loads and shuffles the questions the arguments select, trims them to the
 * requested count, and shows them one at a time as radio options. The size of responses is the
 * index of the current question, so each Next press appends the chosen option's text and moves on.
 * Once every question has a response, the score is counted and saved through QuizScoresRepository,
 * and the questions and responses are handed to the activity's QuizResultViewModel before the
 * result screen opens. QuizSettingsFragment calls loadQuestions too, so both screens see the same
 * pool.
 */
package com.garnero.pharmacology_notes.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.garnero.pharmacology_notes.R;
import com.garnero.pharmacology_notes.mcqs_quiz.McqAssets;
import com.garnero.pharmacology_notes.mcqs_quiz.McqQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.pharmacology.notes.ChapterCategory;
import common.CategoryViewModel;
import quizui.QuizResultViewModel;
import scores.QuizScore;
import scores.QuizScoresRepository;

/**
 * One question at a time; at the end the score is stored and the result screen opens.
 */
public class QuizFragment extends Fragment {

    public List<McqQuestion> questions;
    /**
     * Grows by one per answered question. Its size always equals the index of the question on
     * screen.
     */
    public List<String> responses = new ArrayList<>();
    public ChapterCategory category;
    public boolean mock;

    public TextView counterView, questionView;
    public RadioGroup optionsGroup;
    public Button nextButton;

    /**
     * The questions the arguments ask for: a mock test takes every chapter's, a favorites quiz the
     * favorites of every chapter, otherwise the one chapter's.
     */
    public static List<McqQuestion> loadQuestions(Context context, Bundle args) {
        List<McqQuestion> questions = new ArrayList<>();
        // Mock tests and favorites quizzes both scan every chapter. If both flags are set, the
        // mock test wins and every question is taken.
        if (args.getBoolean("is_mock_test") || args.getBoolean("is_quiz_for_favorite_mcqs")) {
            for (ChapterCategory chapter : ChapterCategory.createCategories()) {
                for (McqQuestion question : McqAssets.read(context, chapter.fileName)) {
                    // A question counts as a favorite when its id, as a string key in the
                    // preferences file named after its chapter's file name, holds 1. A missing key
                    // reads as 0 and the question is skipped. Example: question 12 is kept only if
                    // that chapter's preferences map "12" to 1.
                    if (args.getBoolean("is_mock_test")
                            || context.getSharedPreferences(chapter.fileName, Context.MODE_PRIVATE).getInt("" + question.getId(), 0) == 1)
                        questions.add(question);
                }
            }
        } else {
            // An unreadable file gives an empty list from McqAssets.read.
            questions = McqAssets.read(context, args.getString("mcq_chapter_file_name"));
        }
        return questions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        Bundle args = getArguments();
        mock = args.getBoolean("is_mock_test");
        // Mock and favorites quizzes use id 0 and no file name. The name is what the toolbar shows
        // and what the score is stored under.
        category = mock ? new ChapterCategory(0, "Mock Test", null)
                : args.getBoolean("is_quiz_for_favorite_mcqs") ? new ChapterCategory(0, "Favorite MCQs", null)
                : new ChapterCategory(args.getInt("category_id"), args.getString("category_name"), args.getString("mcq_chapter_file_name"));
        new ViewModelProvider(requireActivity()).get(CategoryViewModel.class).title.setValue(category.name);

        questions = loadQuestions(requireContext(), args);
        // Shuffling before trimming makes a shorter quiz draw a random subset instead of the first
        // questions.
        Collections.shuffle(questions);
        // Without question_count the whole pool is kept. The copy detaches from the subList view.
        // Example: with a pool of 50 and a count of 10, the first 10 shuffled questions are asked.
        questions = new ArrayList<>(questions.subList(0, args.getInt("question_count", questions.size())));

        counterView = view.findViewById(R.id.tv_quiz_counter);
        questionView = view.findViewById(R.id.tv_quiz_question);
        optionsGroup = view.findViewById(R.id.radio_group_quiz);
        nextButton = view.findViewById(R.id.btn_quiz_next);
        // Next is enabled only while an option is checked, so the click below always finds a
        // checked button.
        optionsGroup.setOnCheckedChangeListener((group, checkedId) -> nextButton.setEnabled(checkedId != -1));
        nextButton.setOnClickListener(v -> {
            RadioButton checked = view.findViewById(optionsGroup.getCheckedRadioButtonId());
            // The answer is stored as the option's text, which finishQuiz compares with getAnswer,
            // so an answer must match an option's text exactly to count.
            responses.add(checked.getText().toString());
            if (responses.size() < questions.size()) showQuestion();
            else finishQuiz();
        });
        showQuestion();
        return view;
    }

    public void showQuestion() {
        McqQuestion question = questions.get(responses.size());
        counterView.setText("Question: " + (responses.size() + 1) + "/" + questions.size());
        questionView.setText(question.getQuestion());
        optionsGroup.removeAllViews();
        for (String option : question.getOptions()) {
            RadioButton button = new RadioButton(getContext());
            // Generated ids keep every new button distinct, so the group's checked id maps to
            // exactly one button.
            button.setId(View.generateViewId());
            button.setText(option);
            optionsGroup.addView(button);
        }
        // Stays disabled until an option is picked for this question.
        nextButton.setEnabled(false);
        // Example with 5 questions: after 4 responses the counter reads 5/5 and the button says
        // Finish.
        nextButton.setText(responses.size() + 1 == questions.size() ? "Finish" : "Next");
    }

    public void finishQuiz() {
        int correct = 0;
        for (int i = 0; i < questions.size(); i++) {
            // Exact string comparison. Position i of responses belongs to question i.
            if (questions.get(i).getAnswer().equals(responses.get(i))) correct++;
        }
        new QuizScoresRepository(requireContext())
                .insert(new QuizScore(category.name, correct, questions.size(), System.currentTimeMillis(), mock));

        QuizResultViewModel result = new ViewModelProvider(requireActivity()).get(QuizResultViewModel.class);
        result.quizCategory = category;
        result.userResponse = responses;
        // quizCategory and userResponse are plain fields set before the quizQuestions LiveData, so
        // anything notified by it already sees them.
        result.quizQuestions.setValue(questions);

        // Pops back through quizSettingsFragment, inclusive, so Back from the result screen skips
        // both the finished quiz and its settings.
        NavOptions options = new NavOptions.Builder().setPopUpTo(R.id.quizSettingsFragment, true).build();
        Navigation.findNavController(requireView()).navigate(R.id.quizResultFragment, null, options);
    }
}
