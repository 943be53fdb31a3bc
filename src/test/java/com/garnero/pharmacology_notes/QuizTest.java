/*
 * Runs quizzes end to end: a chapter quiz and a mock test each go through to the result screen and
 * into the stored scores. It also covers the favourites quiz gate, the cap on the question count,
 * and the empty score screens. Scores are written on a background thread and read through observed
 * data, so score lists are awaited rather than read at once. The base class empties the database
 * after each test, so every test starts with no scores.
 */
package com.garnero.pharmacology_notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.quiz.QuizFragment;
import com.garnero.pharmacology_notes.quiz.QuizSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import quizui.QuizScoresAdapter;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppTestBase {

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Answers every question, the first one wrongly and the rest rightly.
     */
    private void answerAll() {
        QuizFragment quiz = (QuizFragment) currentFragment();
        RadioGroup group = activity.findViewById(R.id.radio_group_quiz);
        // The loop ends when Next on the last question leaves the quiz fragment for the result
        // screen.
        while (currentFragment() == quiz) {
            // The number of responses so far is the index of the question shown now.
            String answer = quiz.questions.get(quiz.responses.size()).getAnswer();
            // Only the first question is answered wrongly, so three questions score 2 of 3.
            boolean right = !quiz.responses.isEmpty();
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton option = (RadioButton) group.getChildAt(i);
                if (option.getText().toString().equals(answer) == right) {
                    click(option);
                    break;
                }
            }
            click(R.id.btn_quiz_next);
        }
    }

    private RecyclerView scores() throws Exception {
        RecyclerView scores = activity.findViewById(R.id.recycler_view_scores);
        // The observed score list arrives from the database later, so the adapter can still be
        // null or empty at first.
        waitFor(() -> scores.getAdapter() != null && scores.getAdapter().getItemCount() == 1);
        return scores;
    }

    @Test
    public void aChapterQuizShowsItsResultAndItsScoreUnderTopScores() throws Exception {
        click(R.id.cardViewMcqs);
        click(R.id.cardViewQuiz);
        assertEquals("Quiz Categories", title());
        click(row(R.id.recycler_mcqs_category, 0));
        // Chapter 1 has three questions, and the count field starts at that total.
        assertEquals("3", text(R.id.et_question_count));
        click(R.id.btn_start_quiz);
        answerAll();

        assertEquals("General Pharmacology Part-1", text(R.id.tvTitle));
        RecyclerView results = list(R.id.recycler_view_quiz_result);
        assertEquals(3, results.getAdapter().getItemCount());
        String firstResult = ((TextView) row(R.id.recycler_view_quiz_result, 0).findViewById(R.id.tv_item_subtitle)).getText().toString();
        // Each result row's subtitle gives the user's answer, then the correct one on a new line.
        assertTrue(firstResult, firstResult.startsWith("Your answer: ") && firstResult.contains("\nCorrect answer: "));

        activity.navController.popBackStack(R.id.mcqsFragment, false);
        idle();
        click(R.id.cardViewQuizScores);
        QuizScoresAdapter adapter = (QuizScoresAdapter) scores().getAdapter();
        assertEquals("General Pharmacology Part-1", adapter.scores.get(0).categoryName);
        // The first answer was wrong and the other two right, so 2 of 3 is stored.
        assertEquals(2, adapter.scores.get(0).correct);
        assertEquals(3, adapter.scores.get(0).total);
    }

    @Test
    public void theFavouritesQuizOpensFromTenFavourites() {
        click(R.id.cardViewMcqs);
        click(R.id.cardViewQuizFavoriteMcqs);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With no favourites yet, the card shows a dialog instead of opening the quiz, and the
        // positive button closes it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        String[] chapters = {"ch2_part1.txt", "ch3_part1.txt", "ch5_part1.txt", "ch6_part1.txt"};
        for (String chapter : chapters) {
            // Three chapters get three favourites each and ch6 gets two, because its key "3" is 0,
            // so there are 3 + 3 + 3 + 2 = 11 favourites in all.
            activity.getSharedPreferences(chapter, Context.MODE_PRIVATE).edit()
                    .putInt("1", 1).putInt("2", 1).putInt("3", chapter.equals("ch6_part1.txt") ? 0 : 1)
                    .putInt("total_mcqs_in_category", chapter.equals("ch6_part1.txt") ? 2 : 3).commit();
        }
        click(R.id.cardViewQuizFavoriteMcqs);
        assertTrue(currentFragment() instanceof QuizSettingsFragment);
        // The settings screen offers all 11 favourites as the question count.
        assertEquals("11", text(R.id.et_question_count));
    }

    @Test
    public void aMockTestIsListedUnderMockScores() throws Exception {
        click(R.id.cardViewMockTests);
        click(R.id.btn_start_mock_test);
        // The mock test offers 57 questions by default, and 4 keeps the run short.
        assertEquals("57", text(R.id.et_question_count));
        ((EditText) activity.findViewById(R.id.et_question_count)).setText("4");
        click(R.id.btn_start_quiz);
        answerAll();
        assertEquals("Mock Test", text(R.id.tvTitle));

        activity.navController.popBackStack(R.id.mockTestsDashboardFragment, false);
        idle();
        click(R.id.btn_mock_scores);
        QuizScoresAdapter adapter = (QuizScoresAdapter) scores().getAdapter();
        assertEquals("Mock Test", adapter.scores.get(0).categoryName);
        assertEquals(4, adapter.scores.get(0).total);
        // The mock flag puts this score under mock scores and not under the top scores.
        assertTrue(adapter.scores.get(0).mock);
    }

    @Test
    public void theQuestionCountIsCappedAtTheQuestionsThereAre() {
        Bundle args = new Bundle();
        args.putString("mcq_chapter_file_name", "ch1_general_pharmacology_part1.txt");
        args.putString("category_name", "General Pharmacology Part-1");
        activity.navController.navigate(R.id.quizSettingsFragment, args);
        idle();
        ((EditText) activity.findViewById(R.id.et_question_count)).setText("50");
        click(R.id.btn_start_quiz);
        // Asking for 50 from a chapter with three questions gives exactly three.
        assertEquals(3, ((QuizFragment) currentFragment()).questions.size());
        assertEquals("Question: 1/3", text(R.id.tv_quiz_counter));
    }

    @Test
    public void emptyScoreListsShowTheirNoScoresText() throws Exception {
        click(R.id.cardViewMcqs);
        click(R.id.cardViewQuizScores);
        waitFor(() -> activity.findViewById(R.id.tv_no_scores).getVisibility() == View.VISIBLE);
        // Once the empty result arrives, only the no-scores text shows, and both loading and the
        // list are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view_scores).getVisibility());

        // The mock scores screen uses the same views and must reach the same empty state.
        activity.navController.popBackStack(R.id.dashboardFragment, false);
        idle();
        click(R.id.cardViewMockTests);
        click(R.id.btn_mock_scores);
        waitFor(() -> activity.findViewById(R.id.tv_no_scores).getVisibility() == View.VISIBLE);
    }
}
