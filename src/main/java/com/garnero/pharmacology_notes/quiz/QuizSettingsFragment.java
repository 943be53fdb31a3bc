/*
 * Counts the questions the incoming arguments would give by calling QuizFragment.loadQuestions,
 * shows that count and prefills it as the number to ask. Start copies all incoming arguments, adds
 * a clamped question_count and opens the quiz, so flags such as is_mock_test pass through
 * unchanged.
 */
package com.garnero.pharmacology_notes.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.garnero.pharmacology_notes.R;

import common.CategoryViewModel;

/**
 * The quiz's one setting, how many questions (all by default, never more than there are), and
 * Start.
 */
public class QuizSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_settings, container, false);
        new ViewModelProvider(requireActivity()).get(CategoryViewModel.class).title.setValue("Quiz Settings");

        // The whole pool is loaded here only to count it. QuizFragment loads it again.
        final int available = QuizFragment.loadQuestions(requireContext(), getArguments()).size();
        ((TextView) view.findViewById(R.id.tv_quiz_available)).setText("Questions available: " + available);
        final EditText countView = view.findViewById(R.id.et_question_count);
        countView.setText(String.valueOf(available));

        view.findViewById(R.id.btn_start_quiz).setOnClickListener(v -> {
            // With nothing to ask, Start does nothing instead of opening an empty quiz.
            if (available == 0) return;
            String text = countView.getText().toString().trim();
            int count = text.isEmpty() ? available : Integer.parseInt(text);
            Bundle args = new Bundle(getArguments());
            // Clamped to the range from 1 to available: with 30 available, 0 becomes 1 and 45
            // becomes 30.
            args.putInt("question_count", Math.max(1, Math.min(count, available)));
            Navigation.findNavController(v).navigate(R.id.quizFragment, args, null);
        });
        return view;
    }
}
