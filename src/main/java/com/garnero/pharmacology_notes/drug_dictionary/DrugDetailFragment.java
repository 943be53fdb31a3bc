/*
 * Shows the detail page of one drug, chosen by the "drug_name" and "drug_id" arguments. onCreate
 * first fetches the activity-scoped CategoryViewModel, so onCreateView, which the fragment
 * lifecycle runs later, can push the drug name into its shared title. onCreateView then lowercases
 * the name's first letter to pick a per-letter asset file and deserializes a list of
 * DrugsDictionary records from it. For each record whose id equals the argument, it fills and
 * reveals every section whose field is non-null. If loading fails, the list stays empty and no
 * section is filled.
 */
package com.garnero.pharmacology_notes.drug_dictionary;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garnero.pharmacology_notes.R;

import common.CategoryViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DrugDetailFragment extends Fragment {

    /**
     * Compared against each loaded record's getDrugId(). It comes from the "drug_id" argument, and
     * getInt yields 0 when that key is absent.
     */
    public int drugId;
    /**
     * Records read from the chosen letter file. It is reset to an empty list on every
     * onCreateView, so a failed read leaves nothing to show.
     */
    public List<DrugsDictionary> drugs;
    /**
     * Asset file name without folder or extension, e.g. "drugs_a". It stays empty when the first
     * character is not a to z.
     */
    public String drugTableSuffix;
    public char firstLetter;
    /**
     * Shared with the hosting activity and with any other fragment that asks the same provider.
     * Assigned in onCreate.
     */
    public CategoryViewModel drugViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_drug_detail, container, false);

        // The title changes only when the argument is present; otherwise the title already in the
        // model stays.
        if(getArguments() != null){
            if(getArguments().containsKey("drug_name")) {
                drugViewModel.title.setValue(getArguments().getString("drug_name"));
            }
        }

        // Each section is a heading and text pair inside a container such as layout_about, which
        // is made visible only when the record holds that field.
        TextView headingAbout = (TextView) v.findViewById(R.id.tv_drug_detail_heading_about);
        TextView textAbout = (TextView) v.findViewById(R.id.tv_drug_detail_about);
        TextView headingUses = (TextView) v.findViewById(R.id.tv_drug_detail_heading_uses);
        TextView textUses = (TextView) v.findViewById(R.id.tv_drug_detail_uses);
        TextView headingHow = (TextView) v.findViewById(R.id.tv_drug_detail_heading_how);
        TextView textHow = (TextView) v.findViewById(R.id.tv_drug_detail_how);
        TextView headingSide = (TextView) v.findViewById(R.id.tv_drug_detail_heading_side);
        TextView textSide = (TextView) v.findViewById(R.id.tv_drug_detail_side);
        TextView headingPrecaution = (TextView) v.findViewById(R.id.tv_drug_detail_heading_precaution);
        TextView textPrecaution = (TextView) v.findViewById(R.id.tv_drug_detail_precaution);
        TextView headingInteraction = (TextView) v.findViewById(R.id.tv_drug_detail_heading_interaction);
        TextView textInteraction = (TextView) v.findViewById(R.id.tv_drug_detail_interaction);
        TextView headingMissed = (TextView) v.findViewById(R.id.tv_drug_detail_heading_missed);
        TextView textMissed = (TextView) v.findViewById(R.id.tv_drug_detail_missed);
        TextView headingStorage = (TextView) v.findViewById(R.id.tv_drug_detail_heading_storage);
        TextView textStorage = (TextView) v.findViewById(R.id.tv_drug_detail_storage);
        TextView headingParent = (TextView) v.findViewById(R.id.tv_drug_detail_heading_parent);
        TextView textParent = (TextView) v.findViewById(R.id.tv_drug_detail_parent);
        // Precondition: the arguments must exist and hold "drug_name", because the next statement
        // dereferences both the bundle and the returned string.
        Bundle bundle = this.getArguments();
        // Lowercasing makes an upper-case initial pick the same file as a lower-case one, in any
        // device locale. For example, "Aspirin" gives 'a'. An empty name makes charAt(0) throw.
        firstLetter = bundle.getString("drug_name").toLowerCase(Locale.ROOT).charAt(0);
        drugId = bundle.getInt("drug_id");

        // Starts empty so that the size check below is false if deserialization throws.
        drugs = new ArrayList<>();
        // asset file is chosen by the first letter of the drug name
        drugTableSuffix = "";
        // Maps 'a' to 'z' onto "drugs_a" to "drugs_z". Any other character, such as a digit or an
        // accented letter, matches no case and leaves the suffix empty.
        switch (firstLetter) {
            case 'a':
                drugTableSuffix+="drugs_a";
                break;
            case 'b':
                drugTableSuffix+="drugs_b";
                break;
            case 'c':
                drugTableSuffix+="drugs_c";
                break;
            case 'd':
                drugTableSuffix+="drugs_d";
                break;
            case 'e':
                drugTableSuffix+="drugs_e";
                break;
            case 'f':
                drugTableSuffix+="drugs_f";
                break;
            case 'g':
                drugTableSuffix+="drugs_g";
                break;
            case 'h':
                drugTableSuffix+="drugs_h";
                break;
            case 'i':
                drugTableSuffix+="drugs_i";
                break;
            case 'j':
                drugTableSuffix+="drugs_j";
                break;
            case 'k':
                drugTableSuffix+="drugs_k";
                break;
            case 'l':
                drugTableSuffix+="drugs_l";
                break;
            case 'm':
                drugTableSuffix+="drugs_m";
                break;
            case 'n':
                drugTableSuffix+="drugs_n";
                break;
            case 'o':
                drugTableSuffix+="drugs_o";
                break;
            case 'p':
                drugTableSuffix+="drugs_p";
                break;
            case 'q':
                drugTableSuffix+="drugs_q";
                break;
            case 'r':
                drugTableSuffix+="drugs_r";
                break;
            case 's':
                drugTableSuffix+="drugs_s";
                break;
            case 't':
                drugTableSuffix+="drugs_t";
                break;
            case 'u':
                drugTableSuffix+="drugs_u";
                break;
            case 'v':
                drugTableSuffix+="drugs_v";
                break;
            case 'w':
                drugTableSuffix+="drugs_w";
                break;
            case 'x':
                drugTableSuffix+="drugs_x";
                break;
            case 'y':
                drugTableSuffix+="drugs_y";
                break;
            case 'z':
                drugTableSuffix+="drugs_z";
                break;

        }

            Context context = getActivity();
            // For "Aspirin" this gives "drug_dictionary_2/drugs_a.txt". Despite the .txt name, the
            // file is read below as Java serialized objects.
            String path = "drug_dictionary_2/" + drugTableSuffix + ".txt";
            try {
                // reads the whole file as text; the result is not used
                InputStream inputStream = context.getAssets().open(path);
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                new String(buffer, StandardCharsets.UTF_8);
            }catch (IOException e) {
                e.printStackTrace();
            }

        // Opens the asset afresh, since the stream above was closed. Try-with-resources closes
        // both streams even when reading fails.
        try (InputStream is = requireContext().getAssets().open(path);
             ObjectInputStream objectInputStream = new ObjectInputStream(is)) {
            // Unchecked cast: the file must hold a serialized List of DrugsDictionary, written
            // with a matching serialVersionUID. A mismatch, bad data or a non-List object throws
            // and is caught below.
            List<DrugsDictionary> myList = (List<DrugsDictionary>) objectInputStream.readObject();
            // Logs the toString of the whole list, so the log output grows with the file size.
            Log.i("DrugDetailFragment", "readSerializedObject: myList: " + myList.toString());
            drugs = myList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(drugs.size() > 0){
            // Scans the whole list rather than stopping at the first match. If several records
            // share the id, later ones overwrite the texts set by earlier ones.
            for (DrugsDictionary d : drugs){
                if(d.getDrugId() == drugId){
                    // A null field leaves its section untouched, so the section keeps whatever
                    // visibility the layout gives it; an empty string still reveals the section.
                    if(d.getAbout() != null){
                        v.findViewById(R.id.layout_about).setVisibility(View.VISIBLE);
                        headingAbout.setText("About");
                        textAbout.setText(d.getAbout());
                    }
                    if(d.getUse() != null){
                        v.findViewById(R.id.layout_uses).setVisibility(View.VISIBLE);
                        headingUses.setText("Uses");
                        textUses.setText(d.getUse());
                    }
                    if(d.getHow() != null){
                        v.findViewById(R.id.layout_how).setVisibility(View.VISIBLE);
                        headingHow.setText("How");
                        textHow.setText(d.getHow());
                    }
                    if(d.getSide() != null){
                        v.findViewById(R.id.layout_side).setVisibility(View.VISIBLE);
                        headingSide.setText("Side Effects");
                        textSide.setText(d.getSide());
                    }
                    if(d.getPrecaution() != null){
                        v.findViewById(R.id.layout_precaution).setVisibility(View.VISIBLE);
                        headingPrecaution.setText("Precaution");
                        textPrecaution.setText(d.getPrecaution());
                    }
                    if(d.getInteraction() != null){
                        v.findViewById(R.id.layout_interaction).setVisibility(View.VISIBLE);
                        headingInteraction.setText("Interaction");
                        textInteraction.setText(d.getInteraction());
                    }
                    if(d.getMissed() != null){
                        v.findViewById(R.id.layout_missed).setVisibility(View.VISIBLE);
                        headingMissed.setText("Missed Dose");
                        textMissed.setText(d.getMissed());
                    }
                    if(d.getStorage() != null){
                        v.findViewById(R.id.layout_storage).setVisibility(View.VISIBLE);
                        headingStorage.setText("Storage");
                        textStorage.setText(d.getStorage());
                    }
                    if(d.getParent() != null){
                        v.findViewById(R.id.layout_parent).setVisibility(View.VISIBLE);
                        headingParent.setText("Parent");
                        textParent.setText(d.getParent());
                    }
                } // parent d if
            } // parent for loop
        } // parent if

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity so the title set in onCreateView reaches the shared model. It
        // must run before onCreateView, which the fragment lifecycle ensures.
        drugViewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
    }

}
