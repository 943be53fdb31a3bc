/*
 * Dialog button handler that, for any button index, asks the practice fragment given at
 * construction to show its summary.
 */
package app.pharmacology.notes;

import android.content.DialogInterface;

import com.garnero.pharmacology_notes.mcqs_quiz.McqsPracticeFragment;

public class PracticeDialogListener implements DialogInterface.OnClickListener {

    public final McqsPracticeFragment fragment;

    public PracticeDialogListener(McqsPracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        fragment.showSummary();
    }
}
