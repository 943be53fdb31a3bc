/*
 * Lists saved quiz scores, either top scores or mock scores, chosen by a fragment argument.
 * onCreate gets a fragment-scoped details view model and an activity-scoped category view model,
 * then reads the flag. onCreateView inflates the binding and sets the shared title. onViewCreated
 * picks the matching LiveData, queries the DAO only when neither the repository nor the view model
 * already caches it, and observes it to switch between loading, empty and list states.
 */
package com.garnero.pharmacology_notes.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import common.CategoryViewModel;

import scores.QuizTopLevelDetailsViewModel;
import scores.QuizScoresRepository;
import scores.QuizScore;

import java.util.List;

import quizui.QuizScoresAdapter;

import scoresbinding.QuizTopLevelDetailsBinding;

public class QuizTopLevelDetailsFragment extends Fragment {

    public QuizTopLevelDetailsViewModel viewModel;
    public CategoryViewModel sharedViewModel;

    public QuizTopLevelDetailsBinding binding;
    /**
     * Stays false unless the argument says otherwise, so a missing argument shows top scores.
     */
    public boolean requestForMockScores;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The details view model is scoped to this fragment, while the category view model is
        // shared through requireActivity().
        viewModel = new ViewModelProvider(this).get(QuizTopLevelDetailsViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
        // Both the null check and the key check are needed: with no arguments bundle, or no key in
        // it, the flag keeps its default of false.
        if (getArguments() != null && getArguments().containsKey("is_request_for_mock_scores")) {
            requestForMockScores = getArguments().getBoolean("is_request_for_mock_scores");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState
    ) {
        binding = QuizTopLevelDetailsBinding.inflate(inflater, container, false);
        // The title goes into the activity-scoped view model, so other observers of that model see
        // it, not just this fragment.
        sharedViewModel.title.setValue("Top Scores");
        return binding.rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LiveData<List<QuizScore>> liveData;
        if (!requestForMockScores) {
            // Top scores are loaded once and cached in the repository and view model
            if (viewModel.topScores == null) {
                QuizScoresRepository repository = viewModel.repository;
                // The repository is checked before the DAO, so a LiveData already stored there is
                // reused instead of querying again.
                if (repository.topScores == null) {
                    repository.topScores = repository.scoreDao.getTopScores();
                }
                // Once the view model holds the LiveData, a recreated view skips both checks and
                // observes the same instance.
                viewModel.topScores = repository.topScores;
            }
            liveData = viewModel.topScores;
            // Each new view adds its own observer, and the observer from a destroyed view is
            // removed with that view's lifecycle. For example, an emission of three scores shows
            // the list with three rows and hides the no-scores text.
            liveData.observe(
                    getViewLifecycleOwner(),
                    new Observer<List<QuizScore>>() {
                        @Override
                        public void onChanged(List<QuizScore> quizScores) {
                            binding.tvLoading.setVisibility(View.GONE);
                            // The loading text is hidden on the first emission whatever its size.
                            // An empty list shows the no-scores text and hides the list. A
                            // non-empty list shows the list and gets a fresh adapter on each
                            // emission. The list must not be null.
                            if (quizScores.size() == 0) {
                                binding.tvNoScores.setVisibility(View.VISIBLE);
                                binding.recyclerViewScores.setVisibility(View.GONE);
                            } else {
                                binding.tvNoScores.setVisibility(View.GONE);
                                binding.recyclerViewScores.setVisibility(View.VISIBLE);
                                binding.recyclerViewScores.setLayoutManager(
                                        new LinearLayoutManager(requireContext()));
                                binding.recyclerViewScores.setAdapter(
                                        new QuizScoresAdapter(quizScores));
                            }
                        }
                    });
        } else {
            // Mock scores are loaded once and cached in the repository and view model
            if (viewModel.mockScores == null) {
                QuizScoresRepository repository = viewModel.repository;
                // Mock scores are cached in their own fields, apart from top scores, so each kind
                // is queried at most once per repository and view model.
                if (repository.mockScores == null) {
                    repository.mockScores = repository.scoreDao.getMockScores();
                }
                viewModel.mockScores = repository.mockScores;
            }
            liveData = viewModel.mockScores;
            liveData.observe(
                    getViewLifecycleOwner(),
                    new Observer<List<QuizScore>>() {
                        @Override
                        public void onChanged(List<QuizScore> quizScores) {
                            // Handles emissions the same way as the top-score observer, including
                            // needing a non-null list.
                            binding.tvLoading.setVisibility(View.GONE);
                            if (quizScores.size() == 0) {
                                binding.tvNoScores.setVisibility(View.VISIBLE);
                                binding.recyclerViewScores.setVisibility(View.GONE);
                            } else {
                                binding.tvNoScores.setVisibility(View.GONE);
                                binding.recyclerViewScores.setVisibility(View.VISIBLE);
                                binding.recyclerViewScores.setLayoutManager(
                                        new LinearLayoutManager(requireContext()));
                                binding.recyclerViewScores.setAdapter(
                                        new QuizScoresAdapter(quizScores));
                            }
                        }
                    });
        }
    }
}
