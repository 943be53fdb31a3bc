/*
 * Drives MCQ practice and the screens around it: scoring and the summary, option locking, sharing,
 * favourites kept in per-chapter shared preferences, the solved list with search, and the offline
 * rule for chapters. Most tests click through from home, but one navigates straight to a
 * destination with a Bundle to reach a file with no questions. Chapter 1 has three questions, and
 * the counts below depend on that.
 */
package com.garnero.pharmacology_notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.mcqs_quiz.McqCategoryFragment;
import com.garnero.pharmacology_notes.mcqs_quiz.McqsPracticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class McqsTest extends AppTestBase {

    /**
     * Shared-preferences file of the first chapter, where that chapter's favourite flags and
     * favourite count are read and seeded.
     */
    private static final String CHAPTER_1 = "ch1_general_pharmacology_part1.txt";

    private McqsPracticeFragment openPractice(int chapter) {
        click(R.id.cardViewMcqs);
        click(R.id.cardViewPractice);
        click(row(R.id.recycler_mcqs_category, chapter));
        return (McqsPracticeFragment) currentFragment();
    }

    /**
     * Clicks the option with the given text, or any other when right is false.
     */
    private void answer(McqsPracticeFragment practice, boolean right) {
        RadioGroup group = activity.findViewById(R.id.radio_group_mcqs);
        // Compares each option with the answer and stops at the first one whose match equals
        // right. With options A, B, C and answer B, right true clicks B and right false clicks A.
        // If no option qualifies, nothing is clicked.
        for (int i = 0; i < practice.optionCount; i++) {
            RadioButton option = (RadioButton) group.getChildAt(i);
            if (option.getText().toString().equals(practice.currentQuestion.getAnswer()) == right) {
                click(option);
                return;
            }
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private SharedPreferences chapterPrefs() {
        return activity.getSharedPreferences(CHAPTER_1, Context.MODE_PRIVATE);
    }

    @Test
    public void practiceRunsThroughToTheSummary() {
        McqsPracticeFragment practice = openPractice(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("General Pharmacology Part-1", title());
        assertEquals("Question: 1/3", text(R.id.tv_question_counter));

        answer(practice, true);
        click(R.id.btn_next);
        answer(practice, false);
        click(R.id.btn_next);
        answer(practice, true);
        // On the last question the next button reads Finish, and clicking it opens the summary.
        assertEquals("Finish", text(R.id.btn_next));
        click(R.id.btn_next);

        String summary = text(R.id.tv_summary);
        assertTrue(summary, summary.contains("Category: General Pharmacology Part-1"));
        // 2 of 3 right is 66.666…%, which is shown rounded to one decimal as 66.7%.
        assertTrue(summary, summary.contains("Total: 3\nCorrect: 2\nWrong: 1\nPercentage: 66.7%"));
    }

    @Test
    public void aQuestionIsScoredOnceAndSharedAsText() {
        McqsPracticeFragment practice = openPractice(0);
        answer(practice, true);
        // A second answer to the same question must not change either count, because the options
        // lock after the first answer.
        answer(practice, false);
        assertEquals(1, practice.correctCount);
        assertEquals(0, practice.wrongCount);
        assertEquals("Score: 1", text(R.id.tv_score));

        click(R.id.iv_share_mcqs_practice);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser, and the share text sits in the wrapped intent's
        // EXTRA_TEXT, with the question first and the answer last.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith(practice.currentQuestion.getQuestion()));
        assertTrue(shared, shared.endsWith("Answer: " + practice.currentQuestion.getAnswer()));
    }

    @Test
    public void aSixOptionQuestionIsMarkedAndLockedUntilNext() {
        // Chapter row 2 holds questions with six options, so all six children of the group are
        // checked.
        McqsPracticeFragment practice = openPractice(2);
        assertEquals(6, practice.optionCount);
        answer(practice, false);
        RadioGroup group = activity.findViewById(R.id.radio_group_mcqs);
        for (int i = 0; i < 6; i++) {
            RadioButton option = (RadioButton) group.getChildAt(i);
            assertFalse(option.isClickable());
            if (option.getText().toString().equals(practice.currentQuestion.getAnswer())) {
                // The right option is marked with the selected drawable even though a wrong one
                // was picked.
                assertEquals(R.drawable.radio_flat_selected, shadowOf(option.getBackground()).getCreatedFromResId());
            }
        }
        click(R.id.btn_next);
        assertTrue(group.getChildAt(5).isClickable());
    }

    @Test
    public void aChapterWithNoReadableQuestionsStillOpens() {
        click(R.id.cardViewMcqs);
        Bundle args = new Bundle();
        args.putString("mcq_chapter_file_name", "missing.txt");
        // Navigates directly with a file name that yields no questions; the fragment must open
        // with an empty list and no current question rather than fail.
        activity.navController.navigate(R.id.mcqsPracticeFragment, args);
        idle();
        McqsPracticeFragment practice = (McqsPracticeFragment) currentFragment();
        assertTrue(practice.questions.isEmpty());
        assertNull(practice.currentQuestion);
    }

    @Test
    public void theSolvedListMarksAnswersAndFilters() throws Exception {
        click(R.id.cardViewMcqs);
        click(R.id.cardViewSovled);
        assertEquals("Solved MCQs", title());
        click(row(R.id.recycler_mcqs_category, 0));
        RecyclerView solved = list(R.id.recycler_view_solved_mcqs);
        assertEquals(3, solved.getAdapter().getItemCount());
        RadioButton first = row(R.id.recycler_view_solved_mcqs, 0).findViewById(R.id.radio_a_solved_mcqs);
        assertEquals("What the body does to a drug", first.getText().toString());

        search("water-soluble");
        // Search filters the solved list by question text, and the filtering can land later, so
        // the count is awaited.
        waitFor(() -> solved.getAdapter().getItemCount() == 1);
        TextView question = row(R.id.recycler_view_solved_mcqs, 0).findViewById(R.id.tvQuestionSolvedMcqs);
        assertTrue(question.getText().toString().startsWith("Which process converts a drug"));
    }

    @Test
    public void aFavouriteFromPracticeShowsUnderAllFavouritesAndItsChapter() {
        McqsPracticeFragment practice = openPractice(0);
        String question = practice.currentQuestion.getQuestion();
        click(R.id.iv_favorite_mcqs_practice);
        // Favouriting one question raises the chapter's total_mcqs_in_category to 1.
        assertEquals(1, chapterPrefs().getInt("total_mcqs_in_category", 0));

        // Pops back to the MCQ menu and keeps it, so its favourite cards can be clicked.
        activity.navController.popBackStack(R.id.mcqsFragment, false);
        idle();
        click(R.id.cardViewFavorite);
        click(R.id.buttonAllFavoriteMcqs);
        assertEquals(1, list(R.id.recycler_view_all_favorite_mcqs).getAdapter().getItemCount());
        // The all-favourites list numbers its rows, while the chapter list below shows the bare
        // question.
        assertEquals("1. " + question, ((TextView) row(R.id.recycler_view_all_favorite_mcqs, 0)
                .findViewById(R.id.tv_item_title)).getText().toString());

        activity.navController.popBackStack();
        idle();
        click(R.id.buttonCategoryWiseFavoriteMcqs);
        click(row(R.id.recycler_favorite_categories, 0));
        assertEquals("General Pharmacology Part-1", title());
        assertEquals(1, list(R.id.recycler_category_wise_favorite_mcqs).getAdapter().getItemCount());
        assertEquals(question, ((TextView) row(R.id.recycler_category_wise_favorite_mcqs, 0)
                .findViewById(R.id.tvQuestionSolvedMcqs)).getText().toString());
    }

    @Test
    public void theFavouriteCountNeverGoesBelowZero() {
        openPractice(0);
        // Seeds key "1" as favourited while the chapter total is already 0. commit writes
        // synchronously, so the click reads these values.
        chapterPrefs().edit().putInt("1", 1).putInt("total_mcqs_in_category", 0).commit();
        click(R.id.iv_favorite_mcqs_practice);
        assertEquals(0, chapterPrefs().getInt("1", -1));
        // Unfavouriting clears the flag, and the total stays at 0 instead of dropping to -1.
        assertEquals(0, chapterPrefs().getInt("total_mcqs_in_category", -1));
    }

    @Test
    public void chaptersPastTheSecondStayClosedOffline() {
        click(R.id.cardViewMcqs);
        click(R.id.cardViewPractice);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut after the list is already open, so the check must happen at click
        // time.
        shadowOf(manager).setActiveNetworkInfo(null);

        click(row(R.id.recycler_mcqs_category, 2));
        // Row 2, the third chapter, does not navigate while offline, but row 1 still opens
        // practice.
        assertTrue(currentFragment() instanceof McqCategoryFragment);
        click(row(R.id.recycler_mcqs_category, 1));
        assertTrue(currentFragment() instanceof McqsPracticeFragment);
    }
}
