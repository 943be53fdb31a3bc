/*
 * Lists the chapters that have favorite data, letting the user open one chapter's favorites. It
 * checks each chapter's SharedPreferences for a positive "total_mcqs_in_category" count, reading
 * no question assets. Matching display names and file names go to FavoriteCategoriesAdapter as two
 * parallel lists. When none qualify, an empty-state message replaces the list.
 */
package com.garnero.pharmacology_notes.mcqs_quiz;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;

import app.pharmacology.notes.ChapterCategory;
import app.pharmacology.notes.FavoriteCategoriesAdapter;

import common.CategoryViewModel;

import databinding.FragmentFavoriteCategoriesBinding;

import java.util.ArrayList;
import java.util.List;

public class FavoriteCategoriesFragment extends Fragment {

    public FragmentFavoriteCategoriesBinding binding;
    public CategoryViewModel toolbarViewModel;
    public FavoriteCategoriesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarViewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_categories, container, false);

        // bind the child views, failing when one of them is missing from the layout
        TextView emptyView = ViewBindings.findChildViewById(view, R.id.empty_view);
        if (emptyView == null) {
            String resourceName = view.getResources().getResourceName(R.id.empty_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_favorite_categories);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.recycler_favorite_categories);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new FragmentFavoriteCategoriesBinding((FrameLayout) view, emptyView, recyclerView);

        toolbarViewModel.title.setValue("Favorite MCQ Categories");

        // Parallel lists: position i in both refers to the same category, in createCategories()
        // order.
        ArrayList<String> chapterName = new ArrayList<>();
        ArrayList<String> chapterFileName = new ArrayList<>();
        List<ChapterCategory> allCategories = ChapterCategory.createCategories();
        for (ChapterCategory category : allCategories) {
            chapterName.add(category.name);
            chapterFileName.add(category.fileName);
        }

        ArrayList<String> favoriteChapterName = new ArrayList<>();
        ArrayList<String> favoriteChapterFileName = new ArrayList<>();
        // Tracks the position in chapterFileName so the matching display name can be read from
        // chapterName.
        int index = 0;
        for(String fileName: chapterFileName){
            SharedPreferences prefs = getActivity().getSharedPreferences(fileName, Context.MODE_PRIVATE);

            int total_mcs = prefs.getInt("total_mcqs_in_category", 0);
            // A chapter counts as favorite only when its stored count is positive; a missing key
            // reads as 0 and is left out.
            if(total_mcs > 0){
                // Both lists are appended together, so they stay the same length and stay aligned
                // for the adapter.
                favoriteChapterFileName.add(fileName);
                favoriteChapterName.add(chapterName.get(index));
            }

            index += 1;
        }

        // if no favorite category found
        if(favoriteChapterFileName.size() == 0){
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }

        adapter = new FavoriteCategoriesAdapter(favoriteChapterName, favoriteChapterFileName);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        return binding.rootView;
    }
}
