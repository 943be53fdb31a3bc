/*
 * Shows a finished quiz: the category name as a title and one row per question, built from the
 * questions and the user's responses. onCreate fetches the view model before the view exists.
 * onCreateView inflates the layout and binds its views by hand. onViewCreated fills the title and
 * starts observing the question list, so by then the view model and binding are both set.
 */
package com.garnero.pharmacology_notes.quiz;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;

import java.util.List;

import quizui.QuizResultAdapter;
import quizui.QuizResultViewModel;

import resultbinding.QuizResultBinding;

/**
 * Shows the quiz category title and a per-question result list. The view model comes from a
 * provider scoped to requireActivity(), so this fragment reads state that other users of that owner have filled
 * in.
 */
public class QuizResultFragment extends Fragment {

    public QuizResultViewModel viewModel;
    public QuizResultBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The container is passed only for layout parameters, because the fragment manager
        // attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_quiz_result, container, false);
        // Binds the required child views; fails with the name of the first missing one
        int missingId = R.id.recycler_view_quiz_result;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view_quiz_result);
        if (recyclerView != null) {
            // missingId is moved forward before each lookup, so after a failed lookup it still
            // holds the id that was being searched.
            missingId = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(root, R.id.tvTitle);
            if (tvTitle != null) {
                // The cast requires the layout's root element to be a RelativeLayout; any other
                // root throws ClassCastException here.
                RelativeLayout layout = (RelativeLayout) root;
                binding = new QuizResultBinding(layout, recyclerView, tvTitle);
                return layout;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // quizCategory must already be set on the shared view model when this view is built, or
        // this line throws a NullPointerException.
        binding.tvTitle.setText(viewModel.quizCategory.name);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // callback never touches a binding from an older view.
        viewModel.quizQuestions.observe(getViewLifecycleOwner(), this::setupResultList);
    }

    /**
     * Each emission installs a new layout manager and a new adapter, so the whole list is rebuilt
     * rather than updated in place.
     */
    private void setupResultList(List quizQuestions) {
        binding.recyclerViewQuizResult.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerViewQuizResult.setAdapter(
                new QuizResultAdapter(quizQuestions, viewModel.userResponse));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onViewCreated, so the view model is ready when
        // they read it.
        viewModel = new ViewModelProvider(requireActivity()).get(QuizResultViewModel.class);
    }
}
