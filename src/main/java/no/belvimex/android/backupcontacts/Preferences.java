package no.belvimex.android.backupcontacts;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings: CSV format, custom columns and their counts. They apply from the next backup on.
 */
public class Preferences extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
