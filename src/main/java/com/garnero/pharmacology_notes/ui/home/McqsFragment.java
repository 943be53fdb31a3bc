/*
 * Shows the MCQs menu: six cards are bound by hand into an McqsBinding, the shared title is set to
 * "MCQs", and each card click navigates to an MCQ destination. The order of lifecycle calls
 * matters: onCreate fetches the activity-scoped CategoryViewModel, onCreateView uses it for the
 * title, and onViewCreated attaches listeners through the binding. The favourite-quiz card first
 * sums a per-category count read from SharedPreferences files. It opens quiz settings only when
 * that sum is at least 10; otherwise it shows a dialog. Several listeners share one argument
 * Bundle and add flags to it.
 */
package com.garnero.pharmacology_notes.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;

import app.pharmacology.notes.ChapterCategory;

import com.garnero.pharmacology_notes.MainActivity;
import com.garnero.pharmacology_notes.R;

import common.CategoryViewModel;

import databinding.McqsBinding;

import java.util.ArrayList;
import java.util.List;

public class McqsFragment extends Fragment {

    /**
     * Starting value for the favourite count summed on each favourite-quiz click.
     */
    public static final int initialCount = 0;

    public CategoryViewModel viewModel;
    public McqsBinding binding;

    public McqsFragment() { }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // The root of this layout must be a NestedScrollView, because it is cast to one when the
        // binding is built.
        View view = inflater.inflate(R.layout.fragment_mcqs, container, false);

        // Look up every card; the id of the first missing one is reported.
        int missingId = R.id.cardViewFavorite;
        final CardView cardViewFavorite =
                ViewBindings.findChildViewById(view, R.id.cardViewFavorite);
        if (cardViewFavorite != null) {
            // missingId is updated just before each lookup, so the thrown message names the first
            // card that was not found.
            missingId = R.id.cardViewPractice;
            final CardView cardViewPractice =
                    ViewBindings.findChildViewById(view, R.id.cardViewPractice);
            if (cardViewPractice != null) {
                missingId = R.id.cardViewQuiz;
                final CardView cardViewQuiz =
                        ViewBindings.findChildViewById(view, R.id.cardViewQuiz);
                if (cardViewQuiz != null) {
                    missingId = R.id.cardViewQuizFavoriteMcqs;
                    final CardView cardViewQuizFavoriteMcqs =
                            ViewBindings.findChildViewById(view, R.id.cardViewQuizFavoriteMcqs);
                    if (cardViewQuizFavoriteMcqs != null) {
                        missingId = R.id.cardViewQuizScores;
                        final CardView cardViewQuizScores =
                                ViewBindings.findChildViewById(view, R.id.cardViewQuizScores);
                        if (cardViewQuizScores != null) {
                            missingId = R.id.cardViewSovled;
                            final CardView cardViewSovled =
                                    ViewBindings.findChildViewById(view, R.id.cardViewSovled);
                            if (cardViewSovled != null) {
                                binding = new McqsBinding(
                                        (NestedScrollView) view,
                                        cardViewFavorite,
                                        cardViewPractice,
                                        cardViewQuiz,
                                        cardViewQuizFavoriteMcqs,
                                        cardViewQuizScores,
                                        cardViewSovled
                                );
                                // viewModel is set in onCreate, which runs before onCreateView, so
                                // it is not null here; the same instance is shared with
                                // DetailFragment, which also writes title.
                                viewModel.title.setValue("MCQs");
                                return binding.root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a card lookup returned null; the message carries the resource name of
        // missingId.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId))
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity makes every fragment of that activity get the same
        // CategoryViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // One Bundle is shared by the favourite-quiz, practice, solved and quiz listeners; each
        // putBoolean adds a key and nothing removes one, so keys set by earlier clicks are still
        // present in later navigations from this view.
        final Bundle args = new Bundle();

        binding.cardViewQuizFavoriteMcqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int numberOfFavoriteMcqs = initialCount;

                final ArrayList<String> sharedPreferencesFileNames = new ArrayList<>();
                // Each category's fileName names the SharedPreferences file that holds its count.
                final List<ChapterCategory> validCategories =
                        ChapterCategory.createCategories();

                for (ChapterCategory category: validCategories)
                    sharedPreferencesFileNames.add(category.fileName);

                int categoryCount = 0;
                // Counts of zero or less, including the default 0 for a file without the key, are
                // skipped; counts 4, 0 and 7 give a sum of 11.
                for (final String fileName: sharedPreferencesFileNames) {
                    final SharedPreferences store = getActivity()
                            .getSharedPreferences(
                                    fileName,
                                    Context.MODE_PRIVATE
                            );
                    categoryCount = store.getInt("total_mcqs_in_category", 0);
                    if (categoryCount > 0)
                        numberOfFavoriteMcqs += categoryCount;
                }

                // With the sum of 11 the quiz settings screen opens; with counts 4 and 5 the sum
                // is 9 and the dialog is shown.
                if(numberOfFavoriteMcqs >= 10) {
                    args.putBoolean("is_quiz_for_favorite_mcqs", true);
                    // Opens quizSettingsFragment, popping the back stack to mcqsFragment but not
                    // removing it.
                    Navigation.findNavController(view)
                            .navigate(R.id.quizSettingsFragment,
                                    args,
                                    new NavOptions.Builder()
                                            .setPopUpTo(R.id.mcqsFragment, false)
                                            .build()
                            );

                    ((MainActivity) getActivity()).onNavigatedAway();

                } else {
                    // Because setCancelable is false, back presses and taps outside the dialog do
                    // not close it; only the OK button, which calls cancel, does.
                    final AlertDialog.Builder alertBuilder =
                            new AlertDialog
                                    .Builder(getActivity());

                    alertBuilder
                            .setTitle(R.string.app_name);

                    alertBuilder
                            .setIcon(R.mipmap.ic_launcher);
                    alertBuilder
                            .setMessage("In order to start the Quiz for Favorite MCQs, you must have at least 10 questions set as favorite!");
                    alertBuilder
                            .setCancelable(false);

                    alertBuilder.setPositiveButton("OK", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    alertBuilder.create().show();
                }
            }
        });

        binding.cardViewQuizScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener finds the NavController from binding.root rather than from the
                // clicked card; both views belong to the same hierarchy.
                Navigation.findNavController(binding.root).navigate(R.id.quizTopLevelDetailsFragment, null, null);

                ((MainActivity) getActivity()).onNavigatedAway();
            }
        });

        binding.cardViewPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The practice screen receives the shared args, which may already hold flags from
                // earlier clicks.
                Navigation.findNavController(view).navigate(R.id.mcqCategoryFragment, args, null);

                ((MainActivity) getActivity()).onNavigatedAway();
            }
        });

        binding.cardViewSovled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the category screen to open in solved-MCQs mode; the flag stays in args
                // after this click.
                args.putBoolean("is_solved_mcqs", true);
                Navigation.findNavController(view).navigate(R.id.mcqCategoryFragment, args, null);

                ((MainActivity) getActivity()).onNavigatedAway();
            }
        });

        binding.cardViewFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The favourites screen is opened with no arguments, so no flags reach it.
                Navigation.findNavController(view).navigate(R.id.favoriteMcqsFragment, null, null);

                ((MainActivity) getActivity()).onNavigatedAway();
            }
        });

        binding.cardViewQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the category screen to open in quiz mode; if the solved card was clicked
                // earlier, is_solved_mcqs is also still set.
                args.putBoolean("is_quiz_mcqs", true);
                Navigation.findNavController(view).navigate(R.id.mcqCategoryFragment, args, null);

                ((MainActivity) getActivity()).onNavigatedAway();
            }
        });
    }

}
