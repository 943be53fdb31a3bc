/*
 * Lists the notes chapters for the book named by the "path" argument. onCreate gets the
 * activity-scoped category view model. onCreateView uses it to set the shared title, builds the
 * chapter array for a known path and hands it to the recycler view. Only "pharma" is recognised;
 * any other path is logged and leaves the list empty.
 */
package com.garnero.pharmacology_notes.ui.chapters;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;

import common.CategoryViewModel;

import chapterdata.Chapter;

import chapterlist.ChapterAdapter;

import java.util.Objects;

public class ChaptersFragment extends Fragment {

    /**
     * This field is assigned only inside the switch, so it stays null when the path matches no
     * case.
     */
    public Chapter[] chapters;
    public CategoryViewModel sharedViewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_chapters, container, false);
        // sharedViewModel is set in onCreate, which runs before this method, so it is not null
        // here.
        sharedViewModel.title.setValue("Chapters");

        // The fragment must be created with an arguments bundle; getArguments() returning null
        // throws a NullPointerException here.
        String path = getArguments().getString("path");
        // Fails early when "path" is missing, because switching on a null string would throw
        // anyway.
        Objects.requireNonNull(path);

        switch (path) {
            case "pharma":
                // Each file name is joined to this prefix; for "pharma" the first chapter's path
                // is "pharma/pharma_ch1.html".
                String prefix = path + "/";
                // Array order is the order the adapter receives, so a new chapter goes where it
                // should appear in the list.
                chapters = new Chapter[]{
                        new Chapter("Introduction to Pharmacology", R.drawable.one, prefix + "pharma_ch1.html"),
                        new Chapter("Pharmacodynamics", R.drawable.two, prefix + "pharma_ch2.html"),
                        new Chapter("Drugs", R.drawable.three, prefix + "pharma_ch3.html"),
                        new Chapter("Nervous System", R.drawable.four, prefix + "pharma_ch4.html"),
                        new Chapter("Drugs for Central Nervous System", R.drawable.five, prefix + "pharma_ch5.html"),
                        new Chapter("Drugs for Autonomic Nervous System", R.drawable.six, prefix + "pharma_ch6.html"),
                        new Chapter("Drugs for Peripheral Nervous System", R.drawable.seven, prefix + "pharma_ch7.html"),
                        new Chapter("Drugs for Kidney", R.drawable.eight, prefix + "pharma_ch8.html"),
                        new Chapter("Drugs for Heart Diseases", R.drawable.nine, prefix + "pharma_ch9.html"),
                        new Chapter("Antibiotics", R.drawable.ten, prefix + "pharma_ch10.html"),
                        new Chapter("Drugs for Cancer", R.drawable.eleven, prefix + "pharma_ch11.html"),
                        new Chapter("Coagulants & Anticoagulants", R.drawable.twelve, prefix + "pharma_ch12.html"),
                        new Chapter("Drugs for Respiratory System", R.drawable.thirteen, prefix + "pharma_ch13.html"),
                        new Chapter("Drugs for Gastrointestinal Tract", R.drawable.fourteen, prefix + "pharma_ch14.html"),
                        new Chapter("Endocrinology", R.drawable.fifteen, prefix + "pharma_ch15.html"),
                };
                break;
            default:
                // An unknown path is only logged at debug level, with no exception, so the
                // fragment shows an empty screen.
                Log.d("ChaptersFragment", "No matching chapters!");
                break;
        }

        // Without chapters no adapter is attached, and the recycler view stays empty.
        if (chapters != null) {
            RecyclerView recyclerView = root.findViewById(R.id.recycler_view_chapters);
            recyclerView.setAdapter(new ChapterAdapter(chapters));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using requireActivity() as the owner makes this the same category view model instance
        // that other fragments in the activity get.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
    }
}
