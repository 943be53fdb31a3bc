/*
 * Entry screen for favorites: it sets the toolbar title, removes a fixed set of app-private files
 * when all_mcqs.txt is present, and wires two buttons. One button goes to the all-chapters
 * favorites list and the other to the per-chapter list. Each click navigates first and then closes
 * the host activity's drawer.
 */
package com.garnero.pharmacology_notes.mcqs_quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.garnero.pharmacology_notes.MainActivity;
import com.garnero.pharmacology_notes.R;

import common.CategoryViewModel;

import java.io.FileInputStream;
import java.util.ArrayList;

public class FavoriteMcqsFragment extends Fragment {

    public CategoryViewModel toolbarViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarViewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_mcqsk, container, false);
        toolbarViewModel.title.setValue("Favorite MCQs");

        // if all_mcqs.txt still exists, delete the old favorite files
        FileInputStream fis = null;
        // Opening is used only as an existence test; the stream is closed right away and nothing
        // is read.
        try {
            fis = getActivity().openFileInput("all_mcqs.txt");
            fis.close();
        } catch (Exception exception) {
            // no old file to clean up
        }

        // fis stays null only when openFileInput throws; if the open succeeds but close throws,
        // the cleanup below still runs.
        if (fis != null) {
            ArrayList<String> deprecatedFileNames = new ArrayList<>();
            deprecatedFileNames.add("all_mcqs.txt");
            deprecatedFileNames.add("ch1_general_pharmacology_part1.txt");
            deprecatedFileNames.add("ch1_general_pharmacology_part2.txt");
            deprecatedFileNames.add("ch1_general_pharmacology_part3.txt");
            deprecatedFileNames.add("ch2_part1.txt");
            deprecatedFileNames.add("ch3_part1.txt");
            deprecatedFileNames.add("ch4_vitamins_and_minerals.txt");
            deprecatedFileNames.add("ch5_part1.txt");
            deprecatedFileNames.add("ch6_part1.txt");
            deprecatedFileNames.add("ch7_drugs_used_in_respiratory_disorders.txt");
            deprecatedFileNames.add("ch8_antibiotics.txt");
            deprecatedFileNames.add("ch9_drugs_used_in_gastrointestinal_tract_disorders.txt");
            deprecatedFileNames.add("ch10.txt");
            deprecatedFileNames.add("ch11_part1.txt");
            deprecatedFileNames.add("ch12_part1.txt");
            deprecatedFileNames.add("ch13_antidiabetics.txt");
            deprecatedFileNames.add("ch14_anticoagulants.txt");
            deprecatedFileNames.add("ch15_antihyperlipedemic_agents.txt");
            deprecatedFileNames.add("ch16_antacids.txt");
            deprecatedFileNames.add("ch17_antiemetics.txt");

            // Deletes only names both in this list and present in the app's files directory, so
            // absent names are skipped without error.
            String[] currentFileLists = getActivity().fileList();
            for(String currFileName: currentFileLists){
                if(deprecatedFileNames.contains(currFileName)){
                    getActivity().deleteFile(currFileName);
                }
            }
        }


        Button buttonAllFavoriteMcqs = view.findViewById(R.id.buttonAllFavoriteMcqs);
        Button buttonCategoryWiseFavoriteMcqs = view.findViewById(R.id.buttonCategoryWiseFavoriteMcqs);

        buttonAllFavoriteMcqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates by destination id with no arguments, so the target fragment gets null
                // arguments.
                Navigation.findNavController(v).navigate(R.id.allFavoriteMcqsFragment, null, null);
                ((MainActivity) getActivity()).closeDrawer();
            }
        });

        buttonCategoryWiseFavoriteMcqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigate(R.id.favoriteCategoriesFragment, null, null);
                ((MainActivity) getActivity()).closeDrawer();
            }
        });

        return view;
    }
}
