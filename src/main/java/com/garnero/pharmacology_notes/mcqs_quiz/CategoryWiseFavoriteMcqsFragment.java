/*
 * Shows the favorite questions of one chapter, named by the fragment arguments. The chapter's file
 * name picks both the SharedPreferences file holding the flags and the encrypted asset holding the
 * questions. Questions are decrypted synchronously, filtered by their stored flag, and handed with
 * the file name to a SolvedMcqsAdapter.
 */
package com.garnero.pharmacology_notes.mcqs_quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnero.pharmacology_notes.R;

import app.pharmacology.notes.SolvedMcqsAdapter;

import common.CategoryViewModel;

import crypto.CipherKeys;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;

public class CategoryWiseFavoriteMcqsFragment extends Fragment {

    public RecyclerView recyclerView;
    public SolvedMcqsAdapter adapter;
    public CategoryViewModel toolbarViewModel;

    public List<McqQuestion> allQuestions;
    /**
     * Subset of allQuestions, in asset order, whose stored flag is nonzero.
     */
    public List<McqQuestion> favoriteQuestions;

    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarViewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_wise_favorite_mcqs, container, false);

        recyclerView = view.findViewById(R.id.recycler_category_wise_favorite_mcqs);

        String chapterFileName = "";

        if(getArguments() != null){
            // set toolbar title
            if(getArguments().containsKey("category_name")){
                toolbarViewModel.title.setValue(getArguments().getString("category_name"));
            }

            // The chapter file name comes from the "mcq_chapter_name" argument; without arguments
            // the field keeps its initial value.
            chapterFileName = getArguments().getString("mcq_chapter_name");
        }

        allQuestions = new ArrayList<>();
        favoriteQuestions = new ArrayList<>();

        prefs = getActivity().getSharedPreferences(chapterFileName, Context.MODE_PRIVATE);

        try (InputStream fis = getContext().getAssets().open("mcqs_2/" + chapterFileName);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            List mcqs = (List) ois.readObject();
            Cipher des = Cipher.getInstance("DES");
            des.init(Cipher.DECRYPT_MODE, CipherKeys.getKey());
            List<McqQuestion> questionsList = new ArrayList<>();
            for (Object sealed : mcqs) {
                questionsList.add((McqQuestion) ((SealedObject) sealed).getObject(des));
            }
            // Replaced only after every element decrypts; if opening or decrypting fails, the list
            // stays empty and nothing is shown, with no empty-state view in this layout.
            allQuestions = questionsList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (McqQuestion question : allQuestions) {
            // Any nonzero value under the id's decimal string counts as favorite, so 1 and 2 both
            // qualify.
            if(prefs.getInt(String.valueOf(question.getId()), 0) != 0){
                favoriteQuestions.add(question);
            }
        }

        // The file name is passed on too, so the adapter can work with the same chapter's
        // preferences.
        adapter = new SolvedMcqsAdapter(getActivity(), favoriteQuestions, chapterFileName);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        return view;
    }
}
