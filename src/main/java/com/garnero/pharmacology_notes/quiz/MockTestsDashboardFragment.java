/*
 * Two buttons lead onward, each adding one flag that later screens read. Start sets is_mock_test,
 * so the settings and quiz screens draw questions from every chapter. The scores button sends
 * is_request_for_mock_scores to the top-level details screen.
 */
package com.garnero.pharmacology_notes.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.garnero.pharmacology_notes.R;

import common.CategoryViewModel;

/**
 * Starts a mock test over every chapter, or opens the mock test scores.
 */
public class MockTestsDashboardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mock_tests_dashboard, container, false);
        new ViewModelProvider(requireActivity()).get(CategoryViewModel.class).title.setValue("Mock Tests");

        view.findViewById(R.id.btn_start_mock_test).setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putBoolean("is_mock_test", true);
            // QuizSettingsFragment copies this Bundle and passes it on to QuizFragment, so
            // is_mock_test reaches loadQuestions there.
            Navigation.findNavController(v).navigate(R.id.quizSettingsFragment, args, null);
        });
        view.findViewById(R.id.btn_mock_scores).setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putBoolean("is_request_for_mock_scores", true);
            Navigation.findNavController(v).navigate(R.id.quizTopLevelDetailsFragment, args, null);
        });
        return view;
    }
}
