/*
 * Dialog button handler that cancels the dialog it is attached to, whichever button index arrives
 * in which.
 */
package app.pharmacology.notes;

import android.content.DialogInterface;

import com.garnero.pharmacology_notes.mcqs_quiz.McqsPracticeFragment;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(McqsPracticeFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
