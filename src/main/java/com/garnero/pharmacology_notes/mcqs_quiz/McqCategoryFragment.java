/*
 * Shows every chapter category in a searchable list, titled by which mode the fragment arguments
 * pick. The arguments set solvedMode or quizMode, and these flags go to CategoryAdapter, which
 * handles the selection. The toolbar search field filters the adapter on each text change and
 * drives the soft keyboard through focus changes. onDestroyView hides the keyboard and removes the
 * focus listener set in onCreateOptionsMenu, so no handler outlives the view.
 */
package com.garnero.pharmacology_notes.mcqs_quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;

import app.pharmacology.notes.CategoryAdapter;
import app.pharmacology.notes.ChapterCategory;

import common.CategoryViewModel;

import java.util.List;

public class McqCategoryFragment extends Fragment {

    public CategoryViewModel toolbarViewModel;
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    /**
     * The two flags can't both be set: the argument check below picks solved mode before quiz
     * mode.
     */
    public boolean solvedMode = false;
    public boolean quizMode = false;

    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu below is not invoked and the search field is
        // never set up.
        setHasOptionsMenu(true);

        toolbarViewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mcq_category, container, false);

        recyclerView = view.findViewById(R.id.recycler_mcqs_category);

        // With no arguments, both modes stay false and no title is written, so the toolbar keeps
        // its previous title.
        if(getArguments() != null){
            // set toolbar title
            if(getArguments().containsKey("is_solved_mcqs")){
                solvedMode = true;
                toolbarViewModel.title.setValue("Solved MCQs");
            } else if(getArguments().containsKey("is_quiz_mcqs")){
                quizMode = true;
                toolbarViewModel.title.setValue("Quiz Categories");
            } else {
                toolbarViewModel.title.setValue("MCQ Categories");
            }
        }

        List<ChapterCategory> categories = ChapterCategory.createCategories();

        // create an adapter
        adapter = new CategoryAdapter(categories, solvedMode, quizMode);

        // set a layout manager on the recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // connect the adapter with the recyclerview
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // hide keyboard on destroy
        if(searchView != null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }

            searchView.setOnQueryTextFocusChangeListener(null);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        // The menu must already contain menu_search, since this method inflates nothing; without
        // it item is null and setVisible throws.
        MenuItem item = menu.findItem(R.id.menu_search);
        item.setVisible(true);

        searchView = (SearchView) item.getActionView();
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(true);
        // Together with the focus calls that follow, this opens the field expanded and asks for
        // focus, so the search box is ready without a tap.
        searchView.setIconified(false);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocusFromTouch();
        searchView.setQueryHint("Search...");
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(searchView, 0);
                    }
                } else {
                    // Losing focus clears the text and hides the keyboard; the cleared text also
                    // reaches onQueryTextChange, which filters with an empty query.
                    searchView.setQuery("", false);
                    searchView.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    }
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling; results
                // already follow each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Runs on every keystroke, so the list matches the current text without a submit.
                adapter.filter.filter(text);
                return false;
            }
        });
    }
}
