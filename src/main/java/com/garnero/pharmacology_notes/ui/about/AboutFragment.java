package com.garnero.pharmacology_notes.ui.about;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.garnero.pharmacology_notes.R;

/**
 * Builds the about screen from R.xml.about_preferences and puts a fixed version string on the
 * "app_version" preference.
 */
public class AboutFragment extends androidx.preference.b_2 {
    @Override
    public void m0(Bundle savedInstanceState, String rootKey) {

        final androidx.preference.e_2 preferenceManager = this.h0;
        // This must run after super.onCreate has set h0.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        Context context = this.b0();
        PreferenceScreen screen;

        // e is true only while the XML is inflated and the editor applied, and is cleared
        // afterwards.
        preferenceManager.e = true;
        f1.e_2 inflater = new f1.e_2(context, preferenceManager);
        XmlResourceParser parser = context.getResources().getXml(R.xml.about_preferences);
        Preference xmlRoot;
        try {
            xmlRoot = inflater.c(parser, null);
        } finally {
            parser.close();
        }
        screen = (PreferenceScreen) xmlRoot;
        screen.q(preferenceManager);
        SharedPreferences.Editor editor = preferenceManager.d;
        if (editor != null) {
            editor.apply();
        }

        preferenceManager.e = false;

        // A non-null rootKey must name a PreferenceScreen inside the inflated tree, or
        // IllegalArgumentException is thrown.
        if (rootKey != null) {
            Preference root = screen.F(rootKey);
            if (root instanceof PreferenceScreen) {
                screen = (PreferenceScreen) root;
            } else {
                throw new IllegalArgumentException(
                        "Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
        }

        PreferenceGroup oldScreen = preferenceManager.g;
        // Nothing changes when the same screen is set again. Otherwise the old screen gets t()
        // before it is replaced.
        boolean result = screen != oldScreen;
        if (result) {
            if (oldScreen != null) {
                oldScreen.t();
            }
            preferenceManager.g = screen;
        }

        if (result && screen != null) {
            j0 = true;
            // The hasMessages check keeps at most one message 1 queued.
            if (k0 && !m0.hasMessages(1)) {
                m0.obtainMessage(1)
                        .sendToTarget();
            }
        }

        Preference version = d("app_version");
        // The key may be absent from the XML, so null is skipped.
        if (version != null) {
            version.C("6.3.21");
        }
    }
}
