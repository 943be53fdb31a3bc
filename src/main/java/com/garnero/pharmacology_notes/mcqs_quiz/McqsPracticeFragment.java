/*
 * Runs a practice quiz over multiple-choice questions that are decrypted from an asset file.
 * onCreate gets the activity-scoped view model, and onCreateView binds the views, wires the
 * listeners, loads the questions and shows the first one. Each round works like this: showQuestion
 * shuffles and fills the options, tapping an option locks the buttons, scores the choice,
 * highlights the right one and advances questionIndex, and Next unlocks the buttons and shows the
 * next question. After the last answer, Next calls showSummary instead. Favorite flags are kept
 * per question id in a SharedPreferences file named after the chapter file.
 */
package com.garnero.pharmacology_notes.mcqs_quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import androidx.navigation.NavOptions;

import com.garnero.pharmacology_notes.MainActivity;
import com.garnero.pharmacology_notes.R;

import util.NetworkUtils;

import common.CategoryViewModel;

import app.pharmacology.notes.CancelDialogListener;
import app.pharmacology.notes.PracticeDialogListener;

import crypto.CipherKeys;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;

public class McqsPracticeFragment extends Fragment {

    public List<McqQuestion> questions;
    public McqQuestion currentQuestion;
    public View rootView;
    public TextView questionCounter, scoreText, questionText;
    /**
     * While a question is unanswered, questionIndex is its position; the option listener moves it
     * forward as soon as an answer is scored, so after that it points at the question Next will
     * load.
     */
    public int questionIndex, correctCount, wrongCount;
    public RadioGroup optionsGroup;
    public RadioButton radioA, radioB, radioC, radioD, radioE, radioF;
    public Button nextButton, quitButton;
    public ImageView favoriteIcon;
    /**
     * Time of the last accepted Next press from SystemClock.elapsedRealtime, used for the 800 ms
     * double-press guard.
     */
    public long lastClickTime = 0;

    public String chapterFileName;
    /**
     * answered stops a question from being scored twice; finished is set once the last question
     * has been answered, and it switches Next to the summary.
     */
    public boolean answered, finished;
    /**
     * Set by showQuestion from the size of the option list. Both listeners use it to choose which
     * radio buttons to lock or unlock and which buttons can hold the right answer.
     */
    public int categoryId, optionCount;

    /**
     * The file is named after chapterFileName. Each question id, written as a string, maps to 1
     * for a favorite or 0 otherwise, and the file also holds a running favorite counter.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public CategoryViewModel viewModel;
    public static final int DEFAULT_VALUE = 0;
    private static final String TOTAL_MCQS_IN_CATEGORY = "total_mcqs_in_category";

    /**
     * Counts Next presses since the last interstitial was shown.
     */
    public int adCounter = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_mcqs_practice, container, false);

        /*publish the category name to the shared view model*/
        if (getArguments() != null && getArguments().containsKey("category_name")) {
            // viewModel is already set here because onCreate runs before onCreateView.
            viewModel.title.setValue(getArguments().getString("category_name"));
        }

        questionCounter = (TextView) rootView.findViewById(R.id.tv_question_counter);
        scoreText = (TextView) rootView.findViewById(R.id.tv_score);
        questionText = (TextView) rootView.findViewById(R.id.tvQuestion);
        optionsGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_mcqs);
        radioA = (RadioButton) rootView.findViewById(R.id.radio_a);
        radioB = (RadioButton) rootView.findViewById(R.id.radio_b);
        radioC = (RadioButton) rootView.findViewById(R.id.radio_c);
        radioD = (RadioButton) rootView.findViewById(R.id.radio_d);
        radioE = (RadioButton) rootView.findViewById(R.id.radio_e);
        radioF = (RadioButton) rootView.findViewById(R.id.radio_f);

        favoriteIcon = (ImageView) rootView.findViewById(R.id.iv_favorite_mcqs_practice);
        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the stored flag for the current question and keeps the category counter
                // in step. For example, a counter of 3 becomes 4 on favoriting and 2 on
                // unfavoriting.
                if (prefs.getInt(String.valueOf(currentQuestion.getId()), DEFAULT_VALUE) == 0) {
                    currentQuestion.setFavorite(1);
                    prefsEditor.putInt("" + currentQuestion.getId(), currentQuestion.getFavorite());
                    int total_mcqs_in_category = prefs.getInt(TOTAL_MCQS_IN_CATEGORY, DEFAULT_VALUE);
                    total_mcqs_in_category++;
                    prefsEditor.putInt(TOTAL_MCQS_IN_CATEGORY, total_mcqs_in_category);
                    favoriteIcon.setImageResource(R.drawable.ic_favorite_filled);
                } else {
                    currentQuestion.setFavorite(0);
                    prefsEditor.putInt("" + currentQuestion.getId(), currentQuestion.getFavorite());
                    int total_mcqs_in_category = prefs.getInt(TOTAL_MCQS_IN_CATEGORY, DEFAULT_VALUE);
                    total_mcqs_in_category--;
                    // A decrement that would go below zero is not stored, so a counter already at
                    // 0 stays 0.
                    if (total_mcqs_in_category >= DEFAULT_VALUE) {
                        prefsEditor.putInt(TOTAL_MCQS_IN_CATEGORY, total_mcqs_in_category);
                    }
                    favoriteIcon.setImageResource(R.drawable.ic_favorite_empty);
                }
                // apply saves the flag and the counter together in one asynchronous write.
                prefsEditor.apply();
            }
        });


        quitButton = (Button) rootView.findViewById(R.id.buttonQuit);
        // Quit stays disabled until the first Next press, which enables it again further down in
        // the Next handler.
        quitButton.setEnabled(false);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("Quit!")
                        .setIcon(R.mipmap.ic_launcher)
                        .setMessage("Are you sure, you want to quit!")
                        .setCancelable(false)
                        .setPositiveButton("YES", new PracticeDialogListener(McqsPracticeFragment.this))
                        .setNegativeButton("NO", new CancelDialogListener(McqsPracticeFragment.this)).create();
                dialog.show();
            }
        });

        nextButton = (Button) rootView.findViewById(R.id.btn_next);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: an accepted press at 1000 ms followed by one at 1500 ms gives a gap of
                // 500 < 800, so the second press is ignored and lastClickTime is left unchanged.
                long clickTime = SystemClock.elapsedRealtime();

                //prevent double click
                if (clickTime - lastClickTime < 800L)
                    return;
                lastClickTime = SystemClock.elapsedRealtime();

                // For a category id above 3, Next does nothing at all without a network
                // connection: there is no ad handling, no new question and no summary.
                if (categoryId > 3) {
                    if (!NetworkUtils.isNetworkConnected(getActivity()))
                        return;
                }

                // Once more than 15 presses have been counted, every press tries to show an
                // interstitial, but only if MainActivity.interstitialInterval has passed since
                // MainActivity.lastInterstitialTime. The counter is reset only when one is shown,
                // and the increment below then makes it 2. Below the threshold, each press asks
                // the activity to load an ad instead.
                if (adCounter > 15) {

                    if (SystemClock.elapsedRealtime() - MainActivity.lastInterstitialTime > MainActivity.interstitialInterval) {
                        ((MainActivity) getActivity()).showInterstitialAd();
                        adCounter = 1;
                    }

                } else {
                    ((MainActivity) getActivity()).loadInterstitialAd();
                }
                adCounter++;

                // optionCount still holds the current question's count, so this unlocks exactly
                // the buttons the option listener locked.
                if (!finished) {
                    answered = false;
                    nextButton.setEnabled(false);
                    if (optionCount == 2) {
                        radioA.setClickable(true);
                        radioB.setClickable(true);
                    }
                    if (optionCount == 3) {
                        radioA.setClickable(true);
                        radioB.setClickable(true);
                        radioC.setClickable(true);
                    }
                    if (optionCount == 4) {
                        radioA.setClickable(true);
                        radioB.setClickable(true);
                        radioC.setClickable(true);
                        radioD.setClickable(true);
                    }
                    if (optionCount == 5) {
                        radioA.setClickable(true);
                        radioB.setClickable(true);
                        radioC.setClickable(true);
                        radioD.setClickable(true);
                        radioE.setClickable(true);
                    }
                    if (optionCount == 6) {
                        radioA.setClickable(true);
                        radioB.setClickable(true);
                        radioC.setClickable(true);
                        radioD.setClickable(true);
                        radioE.setClickable(true);
                        radioF.setClickable(true);
                    }
                    // questionIndex was already moved forward when the previous answer was scored,
                    // so this fetches the next question.
                    currentQuestion = questions.get(questionIndex);
                    showQuestion();
                } else {
                    showSummary();
                }

                if (!quitButton.isEnabled())
                    quitButton.setEnabled(true);

            }
        });

        // share button view
        ImageView shareButton = (ImageView) rootView.findViewById(R.id.iv_share_mcqs_practice);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) view.getContext()).shareQuestion(currentQuestion);
            }
        });


        // One handler shared by all six buttons. Because a RadioButton checks itself before
        // calling its click listener, the group's checked id below is the button that was just
        // tapped.
        View.OnClickListener onOptionClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later taps on the same question are ignored, and the buttons are also made
                // unclickable.
                if (!answered) {
                    answered = true;

                    if (optionCount == 2) {
                        radioA.setClickable(false);
                        radioB.setClickable(false);
                    }
                    if (optionCount == 3) {
                        radioA.setClickable(false);
                        radioB.setClickable(false);
                        radioC.setClickable(false);
                    }
                    if (optionCount == 4) {
                        radioA.setClickable(false);
                        radioB.setClickable(false);
                        radioC.setClickable(false);
                        radioD.setClickable(false);
                    }
                    if (optionCount == 5) {
                        radioA.setClickable(false);
                        radioB.setClickable(false);
                        radioC.setClickable(false);
                        radioD.setClickable(false);
                        radioE.setClickable(false);
                    }
                    if (optionCount == 6) {
                        radioA.setClickable(false);
                        radioB.setClickable(false);
                        radioC.setClickable(false);
                        radioD.setClickable(false);
                        radioE.setClickable(false);
                        radioF.setClickable(false);
                    }
                    int selectedId = optionsGroup.getCheckedRadioButtonId();

                    RadioButton choice = (RadioButton) rootView.findViewById(selectedId);
                    // The answer is matched by its text, because showQuestion shuffles the options
                    // and the right one can sit on any button.
                    if (!choice.getText().toString().equals(currentQuestion.getAnswer())) {
                        choice.setBackgroundResource(R.drawable.radio_flat_wrong);
                        choice.setTextColor(Color.WHITE);
                        wrongCount++;
                    } else {
                        correctCount++;
                        scoreText.setText("Score: " + correctCount);
                    }

                    // Each chain returns the first visible button whose text equals the answer and
                    // falls back to the last visible button. It paints that button with the
                    // selected style, so a wrong pick shows both the wrong and the right option.
                    if (optionCount == 6) {
                        RadioButton trueChoice = radioA.getText().toString().equals(currentQuestion.getAnswer()) ? radioA : (radioB.getText().toString().equals(currentQuestion.getAnswer()) ? radioB : (radioC.getText().toString().equals(currentQuestion.getAnswer()) ? radioC : (radioD.getText().toString().equals(currentQuestion.getAnswer()) ? radioD : (radioE.getText().toString().equals(currentQuestion.getAnswer()) ? radioE : radioF))));
                        trueChoice.setBackgroundResource(R.drawable.radio_flat_selected);
                    }
                    if (optionCount == 5) {
                        RadioButton trueChoice = radioA.getText().toString().equals(currentQuestion.getAnswer()) ? radioA : (radioB.getText().toString().equals(currentQuestion.getAnswer()) ? radioB : (radioC.getText().toString().equals(currentQuestion.getAnswer()) ? radioC : (radioD.getText().toString().equals(currentQuestion.getAnswer()) ? radioD : radioE)));
                        trueChoice.setBackgroundResource(R.drawable.radio_flat_selected);
                    }
                    if (optionCount == 4) {
                        RadioButton trueChoice = radioA.getText().toString().equals(currentQuestion.getAnswer()) ? radioA : (radioB.getText().toString().equals(currentQuestion.getAnswer()) ? radioB : (radioC.getText().toString().equals(currentQuestion.getAnswer()) ? radioC : radioD));
                        trueChoice.setBackgroundResource(R.drawable.radio_flat_selected);
                    }
                    if (optionCount == 3) {
                        RadioButton trueChoice = radioA.getText().toString().equals(currentQuestion.getAnswer()) ? radioA : (radioB.getText().toString().equals(currentQuestion.getAnswer()) ? radioB : radioC);
                        trueChoice.setBackgroundResource(R.drawable.radio_flat_selected);
                    }
                    if (optionCount == 2) {
                        RadioButton trueChoice = radioA.getText().toString().equals(currentQuestion.getAnswer()) ? radioA : radioB;
                        trueChoice.setBackgroundResource(R.drawable.radio_flat_selected);
                    }
                    nextButton.setEnabled(true);

                    // Pre-increment: with 10 questions, answering the one at index 9 makes
                    // questionIndex 10, which is >= 10, so the quiz is marked finished and Quit is
                    // disabled.
                    if (++questionIndex >= questions.size()) {
                        nextButton.setText("Finish");
                        nextButton.setTextColor(Color.WHITE);
                        nextButton.setBackgroundColor(Color.RED);
                        finished = true;
                        quitButton.setEnabled(false);
                    }
                }
            }
        };
        radioA.setOnClickListener(onOptionClick);
        radioB.setOnClickListener(onOptionClick);
        radioC.setOnClickListener(onOptionClick);
        radioD.setOnClickListener(onOptionClick);
        radioE.setOnClickListener(onOptionClick);
        radioF.setOnClickListener(onOptionClick);

        // This empty list stays in place if loading fails, so the isEmpty check further down skips
        // showing a question.
        questions = new ArrayList<McqQuestion>();

        if (getArguments() != null) {
            chapterFileName = getArguments().getString("mcq_chapter_file_name");
            categoryId = getArguments().getInt("category_id");
        }

        // Uses the chapter file name passed in the arguments, placed under the mcqs_2 asset
        // folder.
        String assetPath = "mcqs_2/" + chapterFileName;
        try (InputStream iStream = requireContext().getAssets().open(assetPath);
             ObjectInputStream ois = new ObjectInputStream(iStream)) {
            // The asset holds a single serialized List of SealedObject, and each entry wraps one
            // McqQuestion.
            List<SealedObject> sealedObjects = (List<SealedObject>) ois.readObject();

            // One DES cipher, set to decrypt mode with CipherKeys.getKey, is reused for every
            // entry; SealedObject.getObject decrypts the entry and deserializes it.
            Cipher d = Cipher.getInstance("DES");
            d.init(Cipher.DECRYPT_MODE, CipherKeys.getKey());

            List<McqQuestion> mcqQuestions = new ArrayList<McqQuestion>();
            for (SealedObject sealedMcqQuestion : sealedObjects) {
                mcqQuestions.add((McqQuestion) sealedMcqQuestion.getObject(d));
            }
            // questions is replaced only after every entry has decoded, so any exception leaves
            // the empty list and only prints the stack trace.
            questions = mcqQuestions;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The favorites file is opened here, after chapterFileName has been read from the
        // arguments, because its name depends on that value.
        prefs = getActivity().getSharedPreferences(chapterFileName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        if (!questions.isEmpty()) {
            currentQuestion = questions.get(questionIndex);
            showQuestion();
        }
        return rootView;

    }

    /**
     * Example: 7 correct out of 10 gives a percentage of 70.0. The cast to double keeps the
     * fraction, which integer division would drop to 0.
     */
    public final void showSummary() {
        int total = questions.size();
        double percentage = ((double) correctCount / total) * 100;

        Bundle summaryBundle = new Bundle();

        summaryBundle.putString("category_name", getArguments().getString("category_name"));
        summaryBundle.putInt("total_questions", total);
        summaryBundle.putInt("correct_questions", correctCount);
        summaryBundle.putInt("wrong_questions", wrongCount);
        summaryBundle.putDouble("percentage", percentage);

        // Navigation pops the back stack down to mcqsFragment and keeps it, so this quiz is not
        // left under the summary screen.
        NavOptions options = new NavOptions.Builder().setPopUpTo(R.id.mcqsFragment, false).build();

        Navigation.findNavController(rootView).navigate(R.id.mcqsSummaryFragment, summaryBundle, options);

        ((MainActivity) getActivity()).showInterstitialAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The portrait lock set in onResume is released whenever the fragment leaves the
        // foreground.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * Depends on currentQuestion and prefs already being set, so the caller must assign
     * currentQuestion before calling it.
     */
    public final void showQuestion() {
        questionCounter.setText("Question: " + (questionIndex + 1) + "/" + questions.size());

        // clear styles
        if (questionIndex > 0) {
            // The first question starts with the layout's default styles, so only later questions
            // need the old check and the wrong or right colors cleared.
            optionsGroup.clearCheck();
            radioA.setBackgroundResource(R.drawable.radio_flat_regular);
            radioA.setTextColor(Color.BLACK);
            radioB.setBackgroundResource(R.drawable.radio_flat_regular);
            radioB.setTextColor(Color.BLACK);
            radioC.setBackgroundResource(R.drawable.radio_flat_regular);
            radioC.setTextColor(Color.BLACK);
            radioD.setBackgroundResource(R.drawable.radio_flat_regular);
            radioD.setTextColor(Color.BLACK);
            radioE.setBackgroundResource(R.drawable.radio_flat_regular);
            radioE.setTextColor(Color.BLACK);
            radioF.setBackgroundResource(R.drawable.radio_flat_regular);
            radioF.setTextColor(Color.BLACK);
        }

        if (prefs.getInt("" + currentQuestion.getId(), DEFAULT_VALUE) == 1) {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_filled);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_empty);
        }

        questionText.setText(currentQuestion.getQuestion());
        // Shuffles the question's own option list in place, so the order changes each time the
        // question is shown. The answer check still works because it compares text.
        Collections.shuffle(currentQuestion.getOptions());
        optionCount = currentQuestion.getOptions().size();
        int i;
        // After the loop, i equals optionCount + 1. For example, 4 options leave i at 5, which
        // hides E and F below, and 6 options leave i at 7, so nothing is hidden.
        for (i = 1; i <= optionCount; i++) {
            if (i == 1) {
                radioA.setVisibility(View.VISIBLE);
                radioA.setText(currentQuestion.getOptions().get(0));
            }
            if (i == 2) {
                radioB.setVisibility(View.VISIBLE);
                radioB.setText(currentQuestion.getOptions().get(1));
            }
            if (i == 3) {
                radioC.setVisibility(View.VISIBLE);
                radioC.setText(currentQuestion.getOptions().get(2));
            }
            if (i == 4) {
                radioD.setVisibility(View.VISIBLE);
                radioD.setText(currentQuestion.getOptions().get(3));
            }
            if (i == 5) {
                radioE.setVisibility(View.VISIBLE);
                radioE.setText(currentQuestion.getOptions().get(4));
            }
            if (i == 6) {
                radioF.setVisibility(View.VISIBLE);
                radioF.setText(currentQuestion.getOptions().get(5));
            }
        }

        // i == 3 means two options, so buttons C to F are hidden; the checks below handle three,
        // four and five options in the same way.
        if (i == 3) {
            radioC.setVisibility(View.GONE);
            radioD.setVisibility(View.GONE);
            radioE.setVisibility(View.GONE);
            radioF.setVisibility(View.GONE);
        }
        if (i == 4) {
            radioD.setVisibility(View.GONE);
            radioE.setVisibility(View.GONE);
            radioF.setVisibility(View.GONE);
        }
        if (i == 5) {
            radioE.setVisibility(View.GONE);
            radioF.setVisibility(View.GONE);
        }
        if (i == 6) {
            radioF.setVisibility(View.GONE);
        }
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The notice appears only if the activity-level key dialog_shown already exists and holds
        // 2 or less, and each showing adds 1 to it. For example, a stored 1 is shown and becomes
        // 2, then 2 is shown and becomes 3, and after that it is never shown. If the key is
        // missing, this code never shows it.
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        if (preferences.contains("dialog_shown")) {
            if (preferences.getInt("dialog_shown", 3) <= 2) {
                int dialog_shown = preferences.getInt("dialog_shown", 3);
                dialog_shown++;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("dialog_shown", dialog_shown);
                editor.apply();


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("Random MCQs Options")
                        .setIcon(R.mipmap.ic_launcher)
                        .setMessage("Note: All of the MCQs options will be presented randomly!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });

                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the same CategoryViewModel instance is shared with other
        // fragments in that activity, and the title set in onCreateView reaches them.
        viewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
    }
}
