/*
 * Holds one multiple-choice question read from the serialized, encrypted assets. No constructor
 * sets the fields, so their values come from Java deserialization, and only the favorite flag can
 * change later.
 */
package com.garnero.pharmacology_notes.mcqs_quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class McqQuestion implements Serializable {

    /**
     * Must match the value in the serialized asset data, or deserialization fails with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 5348281231934709567L;

    // Instance variables
    private int id;
    /**
     * Field names take part in Java serialization; renaming a field leaves it at its default when
     * existing data is read.
     */
    private int favorite;
    private String questionText;
    private String answer;
    private ArrayList<String> choices;

    // accessor
    public int getFavorite() {
        return favorite;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return questionText;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show in this
     * question.
     */
    public List<String> getOptions() {
        return choices;
    }

    // mutator
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    @Override
    public String toString() {
        return "McqQuestion{" +
                "questionText='" + questionText + '\'' +
                ", answer='" + answer + '\'' +
                ", choices=" + choices +
                '}';
    }
}
