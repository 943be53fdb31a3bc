/*
 * Inflates the dashboard layout, binds its five cards by hand into a DashboardBinding, and gives
 * each card a click listener that moves to another destination in the navigation graph.
 * onCreateView must have stored the binding before onViewCreated runs, because every listener is
 * attached through that field. If a card is absent from the layout, no binding is made and
 * onCreateView throws instead. Four of the five listeners also call MainActivity.onNavigatedAway
 * after navigating; the glossary listener does not.
 */
package com.garnero.pharmacology_notes.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;

import com.garnero.pharmacology_notes.MainActivity;
import com.garnero.pharmacology_notes.R;

import databinding.DashboardBinding;

public class DashboardFragment extends Fragment {

    public DashboardBinding binding;

    public DashboardFragment() { }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // The root of this layout must be a NestedScrollView, because it is cast to one below
        // before the binding is built.
        View view = inflater.inflate(
                R.layout.dashboard_design_two,
                container,
                false
        );

        // Look up every card; the id of the first missing one is reported.
        int missingId = R.id.cardViewDrugDictionary;
        final CardView cardViewDrugDictionary =
                ViewBindings.findChildViewById(view, R.id.cardViewDrugDictionary);
        if (cardViewDrugDictionary != null) {
            // missingId is moved on just before each lookup, so it always holds the id being
            // checked; if only the glossary card were absent, the message would name
            // cardViewGlossary.
            missingId = R.id.cardViewGlossary;
            final CardView cardViewGlossary =
                    ViewBindings.findChildViewById(view, R.id.cardViewGlossary);
            if (cardViewGlossary != null) {
                missingId = R.id.cardViewMcqs;
                final CardView cardViewMcqs =
                        ViewBindings.findChildViewById(view, R.id.cardViewMcqs);
                if (cardViewMcqs != null) {
                    missingId = R.id.cardViewMockTests;
                    final CardView cardViewMockTests =
                            ViewBindings.findChildViewById(view, R.id.cardViewMockTests);
                    if (cardViewMockTests != null) {
                        missingId = R.id.cardViewNotes;
                        final CardView cardViewNotes =
                                ViewBindings.findChildViewById(view, R.id.cardViewNotes);
                        if (cardViewNotes != null) {
                            // This cast runs only after all five cards were found, and it throws
                            // ClassCastException if the layout root is another view type.
                            final NestedScrollView root = (NestedScrollView) view;
                            // The binding is kept in a field because onViewCreated reads each card
                            // from it to attach listeners.
                            binding = new DashboardBinding(
                                    root,
                                    cardViewDrugDictionary,
                                    cardViewGlossary,
                                    cardViewMcqs,
                                    cardViewMockTests,
                                    cardViewNotes
                            );
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its full
        // resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId))
        );
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Depends on binding having been set by onCreateView; it is null if that method threw.
        binding.cardViewMockTests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call to onNavigatedAway casts the host activity, so this fragment must be
                // hosted by MainActivity or the click throws ClassCastException.
                Navigation.findNavController(view)
                        .navigate(R.id.mockTestsDashboardFragment, null, null);

                ((MainActivity) getActivity()).onNavigatedAway();
            }
        });

        binding.cardViewMcqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(view).navigate(R.id.mcqsFragment, null, null);

                ((MainActivity) getActivity()).onNavigatedAway();
            }
        });

        binding.cardViewGlossary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other cards, this one does not call onNavigatedAway.
                Navigation.findNavController(view).navigate(R.id.glossaryFragment, null, null);
            }
        });

        binding.cardViewDrugDictionary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(view).navigate(R.id.drugDictionaryFragment, null, null);

                ((MainActivity) getActivity()).onNavigatedAway();
            }
        });

        // The notes listener is a field rather than an inline class, so it exists from
        // construction, before this method runs.
        binding.cardViewNotes.setOnClickListener(onNotesClickListener);
    }

    public View.OnClickListener onNotesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            Bundle args = new Bundle();
            // The chapters destination receives the key "path" set to "pharma".
            args.putString("path", "pharma");
            Navigation.findNavController(view).navigate(R.id.chaptersFragment, args, null);

            ((MainActivity) getActivity()).onNavigatedAway();
        }
    };


}
