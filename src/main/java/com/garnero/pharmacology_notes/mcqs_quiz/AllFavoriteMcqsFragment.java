/*
 * Builds one list of favorite questions drawn from every chapter and shows it, or an empty-state
 * message when there are none. For each chapter from ChapterCategory.createCategories(), it reads
 * the chapter's private SharedPreferences, decrypts that chapter's question asset, and keeps the
 * questions flagged there. Everything runs synchronously in onCreateView, so each asset is read
 * and decrypted on the calling thread before the view is returned. The toolbar title goes through
 * the activity-scoped CategoryViewModel fetched in onCreate, which must run first.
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

import app.pharmacology.notes.AllFavoriteMcqsAdapter;
import app.pharmacology.notes.ChapterCategory;

import common.CategoryViewModel;

import crypto.CipherKeys;

import databinding.FragmentAllFavoriteMcqsBinding;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;

public class AllFavoriteMcqsFragment extends Fragment {

    public FragmentAllFavoriteMcqsBinding binding;
    public AllFavoriteMcqsAdapter adapter;
    public CategoryViewModel toolbarViewModel;

    public List<McqQuestion> questions;
    /**
     * Keys join the chapter file name and the question id, so the same id in two chapters gives
     * two entries: a file named ch with id 7 becomes "ch_7".
     */
    public Map<String, McqQuestion> favoriteQuestions;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so the title written in onCreateView reaches whatever observes
        // this shared ViewModel.
        toolbarViewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_favorite_mcqs, container, false);

        // bind the child views, failing when one of them is missing from the layout
        TextView emptyView = ViewBindings.findChildViewById(view, R.id.empty_view);
        if (emptyView == null) {
            String resourceName = view.getResources().getResourceName(R.id.empty_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view_all_favorite_mcqs);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.recycler_view_all_favorite_mcqs);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        binding = new FragmentAllFavoriteMcqsBinding((FrameLayout) view, emptyView, recyclerView);

        toolbarViewModel.title.setValue("All Favorite MCQs");

        ArrayList<String> chapterFileName = new ArrayList<>();
        List<ChapterCategory> allCategories = ChapterCategory.createCategories();
        for (ChapterCategory category : allCategories) {
            chapterFileName.add(category.fileName);
        }

        questions = new ArrayList<>();
        favoriteQuestions = new HashMap<>();
        for(String fileName: chapterFileName){
            // Each chapter keeps its own preferences file under its file name, holding the
            // question count and one flag per question id.
            prefs = getActivity().getSharedPreferences(fileName, Context.MODE_PRIVATE);

            int total_mcs = prefs.getInt("total_mcqs_in_category", 0);
            // A missing or zero count skips the chapter, so its asset is never opened or
            // decrypted.
            if(total_mcs > 0){
                // A chapter that fails to load has no questions, not the previous chapter's.
                this.questions = new ArrayList<>();
                // The asset under mcqs_2/ has the same name as the preferences file, which ties
                // the stored flags to the questions read here.
                try (InputStream fis = getContext().getAssets().open("mcqs_2/" + fileName);
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    List mcqs = (List) ois.readObject();
                    Cipher des = Cipher.getInstance("DES");
                    // The cipher is set up once per chapter and reused for every sealed object in
                    // that chapter's list.
                    des.init(Cipher.DECRYPT_MODE, CipherKeys.getKey());
                    List<McqQuestion> questionsList = new ArrayList<>();
                    // Every element must be a SealedObject holding a McqQuestion, opened with the
                    // DES cipher. Any other element throws, and the exception lands in the catch
                    // below.
                    for (Object sealed : mcqs) {
                        questionsList.add((McqQuestion) ((SealedObject) sealed).getObject(des));
                    }
                    // Assigned only after every element decrypts, so a failure part way leaves the
                    // empty list set above.
                    this.questions = questionsList;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (McqQuestion question : this.questions) {
                    // Only a stored value of exactly 1 counts as favorite, read under the id as a
                    // decimal string (id 12 reads key "12").
                    if (prefs.getInt("" + question.getId(), 0) == 1) {
                        this.favoriteQuestions.put(fileName + "_" + question.getId(), question);
                    }
                }
            }
            // Clears the field after each chapter, so it does not keep the last chapter's
            // preferences once the loop ends.
            prefs = null;
        }

        // if no favorite question found
        if(favoriteQuestions == null || favoriteQuestions.size() == 0){
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }

        // The adapter is attached even when the map is empty; it is just hidden behind the empty
        // view.
        adapter = new AllFavoriteMcqsAdapter(getActivity(), favoriteQuestions);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        return binding.rootView;
    }
}
