/*
 * Shows one text block of practice results taken from the arguments, and sets the toolbar title to
 * Summary through the shared CategoryViewModel.
 */
package com.garnero.pharmacology_notes.mcqs_quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garnero.pharmacology_notes.R;

import java.util.Locale;

import common.CategoryViewModel;

/**
 * The figures of a finished practice: category, total, correct, wrong and percentage.
 */
public class McqsSummaryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mcqs_summary, container, false);
        new ViewModelProvider(requireActivity()).get(CategoryViewModel.class).title.setValue("Summary");

        // A missing int or double argument reads as 0, and a missing category prints as null.
        // Locale.US keeps a decimal point, and %.1f rounds to one place, so 83.333 prints as
        // "83.3%". The doubled %% prints a literal percent sign.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_summary)).setText(String.format(Locale.US,
                "Category: %s\nTotal: %d\nCorrect: %d\nWrong: %d\nPercentage: %.1f%%",
                args.getString("category_name"), args.getInt("total_questions"), args.getInt("correct_questions"),
                args.getInt("wrong_questions"), args.getDouble("percentage")));
        return view;
    }
}
