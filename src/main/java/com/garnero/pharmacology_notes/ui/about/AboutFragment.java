/*
 * Loads the about screen from its preference XML and sets a fixed string as the summary of the
 * "app_version" entry.
 */
package com.garnero.pharmacology_notes.ui.about;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.garnero.pharmacology_notes.R;

public class AboutFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        setPreferencesFromResource(R.xml.about_preferences, rootKey);

        Preference version = findPreference("app_version");
        // If the XML has no "app_version" key, findPreference returns null and no summary is set.
        if (version != null) {
            version.setSummary("6.3.21");
        }
    }
}
