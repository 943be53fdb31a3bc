/*
 * Turns one chapter's asset file into a list of questions. The file holds a serialized list whose
 * elements are SealedObject instances, and each one is unsealed with a DES cipher built from
 * CipherKeys.getKey. Any failure is printed and swallowed, so the method returns whatever
 * questions were read before the failure.
 */
package com.garnero.pharmacology_notes.mcqs_quiz;

import android.content.Context;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;

import crypto.CipherKeys;

/**
 * Reads a chapter's questions from "mcqs_2/", each sealed with DES; empty when the file can't be
 * read.
 */
public class McqAssets {

    public static List<McqQuestion> read(Context context, String chapterFileName) {
        List<McqQuestion> questions = new ArrayList<>();
        try (ObjectInputStream ois = new ObjectInputStream(context.getAssets().open("mcqs_2/" + chapterFileName))) {
            // One cipher is created and initialised once, then reused for every element.
            Cipher des = Cipher.getInstance("DES");
            des.init(Cipher.DECRYPT_MODE, CipherKeys.getKey());
            for (Object sealed : (List<?>) ois.readObject()) {
                // An element that isn't a SealedObject, or a payload that isn't an McqQuestion,
                // throws ClassCastException. The catch below ends the read with the questions
                // already added.
                questions.add((McqQuestion) ((SealedObject) sealed).getObject(des));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return questions;
    }
}
