/*
 * Drives the main screen's two buttons: one writes the phone's contacts to a CSV file on external
 * storage, the other uploads that same file to Dropbox. A backup first reads the settings into
 * csvType and a CustomFields, then gives the file to ContactAPI, whose thread reports each contact
 * through mHandler to the progress dialog. An upload either shows the sign-in dialog or, once
 * stored tokens have authenticated, starts a LoginAsyncTask at once. Both paths share mProgress
 * and end in closeProgress, which puts the outcome into the info text.
 */
package no.belvimex.android.backupcontacts;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dropbox.client.DropboxAPI;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import no.belvimex.android.backupcontacts.api.ContactAPI;
import no.belvimex.android.backupcontacts.fields.CustomFields;
import no.belvimex.android.util.LoginAsyncTask;
import no.dalletro.android.market.Market;

/**
 * The main screen: backs the contacts up to a CSV file and uploads that file to Dropbox.
 */
public class BackupContacts extends Activity {

	/**
	 * The CSV format as a decimal string: 0 Google, 1 Outlook, 2 custom.
	 */
	public static String csvType = "0";

	/**
	 * Preference keys under which storeTokens keeps the Dropbox token pair and onCreate looks for
	 * it.
	 */
	private static final String TOKEN_KEY = "dropboxTokenKey";
	private static final String TOKEN_SECRET = "dropboxTokenSecret";

	/**
	 * One client serves every sign-in and upload, while the config can be replaced through
	 * setConfig before the next LoginAsyncTask gets it.
	 */
	private final DropboxAPI mAPI = new DropboxAPI();
	private DropboxAPI.Config mConfig = new DropboxAPI.Config();
	/**
	 * Decides whether the Dropbox button asks for a user name and password.
	 */
	private boolean mLoggedIn = false;
	/**
	 * The dialog now showing, or null when none is; backup and login each replace it with a new
	 * one.
	 */
	private ProgressDialog mProgress;
	private TextView mInfo;

	/**
	 * Hears one message per contact from the backup thread, and one with "error" when the backup
	 * failed.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An error ends the backup at once, and its message carries no counts to read.
			if (msg.getData().containsKey("error")) {
				closeProgress(2, "The backup could not be written: " + msg.getData().getString("error"));
				return;
			}
			// index counts from zero, so with count 3 the message with index 0 shows 1 of 3 and
			// the one with index 2 shows 3 of 3 and writes the report; skip is read only from that
			// last message.
			int index = msg.getData().getInt("index");
			int count = msg.getData().getInt("count");
			if (mProgress != null) {
				mProgress.setMax(count);
				mProgress.setProgress(index + 1);
			}
			if (index + 1 == count)
				closeProgress(1, "Backup of " + count + " contacts written to " + ContactAPI.getFile().getPath()
						+ ". " + msg.getData().getInt("skip") + " contacts held no data.");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mInfo = (TextView) findViewById(R.id.info_text);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Only a stored key triggers a sign-in, and a missing secret reads as ""; the screen
		// counts as signed in only when authStatus equals 1.
		if (prefs.contains(TOKEN_KEY))
			setLoggedIn(mAPI.authenticateToken(prefs.getString(TOKEN_KEY, ""), prefs.getString(TOKEN_SECRET, ""), mConfig).authStatus == 1);

		findViewById(R.id.tosd_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backup();
			}
		});
		findViewById(R.id.todb_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When signed in, login gets null user and password, so no dialog is shown.
				if (mLoggedIn)
					login(null, null);
				else
					showDropboxDialog();
			}
		});
	}

	/**
	 * Backup and upload both use this path, so an upload sends the file the last backup wrote.
	 */
	private File backupFile() {
		return new File(Environment.getExternalStorageDirectory(), getString(R.string.defaultfilename));
	}

	private void backup() {
		// The settings are read before the file is set and the thread starts, so a change in the
		// settings applies from this backup on.
		applySettings();
		ContactAPI.setFile(backupFile());
		mProgress = new ProgressDialog(this);
		mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress.setMessage("Backing up contacts...");
		mProgress.show();
		try {
			// A false result closes the dialog right away; otherwise the thread's messages to
			// mHandler close it.
			if (!ContactAPI.startBackup(this))
				closeProgress(2, "No contacts found.");
		} catch (IOException e) {
			closeProgress(2, "The backup could not be written: " + e.getMessage());
		}
	}

	/**
	 * Takes the settings' format and custom columns for the next backup.
	 */
	private void applySettings() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A saved format wins; with none saved, csvType keeps its current value, "0" on a first
		// start.
		csvType = prefs.getString("csvType", csvType);
		CustomFields cf = new CustomFields();
		// Null until columns are chosen in the settings; then the flags stay as a new CustomFields
		// has them, while the three counts below are always set, "" when unset.
		Set<String> on = prefs.getStringSet("customColumns", null);
		if (on != null) {
			cf.setDisplayName(on.contains("DN"));
			cf.setFirstName(on.contains("FN"));
			cf.setMiddleName(on.contains("MN"));
			cf.setLastName(on.contains("LN"));
			cf.setNamePrefix(on.contains("NP"));
			cf.setNameSuffix(on.contains("NS"));
			cf.setNameInitials(on.contains("NI"));
			cf.setBirthdayOption(on.contains("BD"));
			cf.setNotes(on.contains("NT"));
			cf.setEmailOption(on.contains("EO"));
			cf.setPhoneOption(on.contains("PO"));
			cf.setAddrOption(on.contains("AO"));
			cf.setAddrFormatted(on.contains("AF"));
			cf.setAddrStreet(on.contains("AS"));
			cf.setAddrCity(on.contains("ACI"));
			cf.setAddrPOBox(on.contains("APB"));
			cf.setAddrRegion(on.contains("AR"));
			cf.setAddrPostalCode(on.contains("APC"));
			cf.setAddrCountry(on.contains("ACO"));
			cf.setOrgName(on.contains("ON"));
			cf.setOrgTitle(on.contains("OT"));
		}
		cf.setEmailNr(prefs.getString("emailNr", ""));
		cf.setPhoneNr(prefs.getString("phoneNr", ""));
		cf.setAddrNr(prefs.getString("addrNr", ""));
	}

	private void showDropboxDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dropbox_dialog);
		dialog.setTitle(R.string.dropbox);
		dialog.findViewById(R.id.Connect_db_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String user = ((EditText) dialog.findViewById(R.id.DialogField_UN)).getText().toString();
				String password = ((EditText) dialog.findViewById(R.id.DialogField_PW)).getText().toString();
				dialog.dismiss();
				login(user, password);
			}
		});
		dialog.findViewById(R.id.cancel_db_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void login(String user, String password) {
		// An indeterminate dialog, open until closeProgress dismisses it.
		mProgress = ProgressDialog.show(this, getString(R.string.dropbox), "Uploading...", true);
		new LoginAsyncTask(this, user, password, mConfig).execute();
	}

	public Handler getHandler() {
		return mHandler;
	}

	public DropboxAPI getAPI() {
		return mAPI;
	}

	public void setConfig(DropboxAPI.Config config) {
		mConfig = config;
	}

	/**
	 * Keeps the tokens, so that the next start signs in with them.
	 */
	public void storeTokens(String key, String secret) {
		// commit writes before returning, so an activity created right after finds the tokens in
		// onCreate.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString(TOKEN_KEY, key).putString(TOKEN_SECRET, secret).commit();
	}

	public void setLoggedIn(boolean loggedIn) {
		mLoggedIn = loggedIn;
	}

	public void uploadFile(DropboxAPI.Account account) {
		File file = backupFile();
		// The account serves only for the e-mail in the message.
		if (mAPI.putFile(file))
			closeProgress(1, file.getName() + " uploaded to the Dropbox of " + account.email + ".");
		else
			closeProgress(2, "Dropbox did not take " + file.getPath() + ".");
	}

	/**
	 * Ends the progress dialog and shows the message; code 2 is a failure.
	 */
	public void closeProgress(int code, String message) {
		// The null check lets this run when no dialog shows; clearing the field makes a second
		// call only rewrite the text.
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
		// Every code other than 2 shows green.
		mInfo.setTextColor(getResources().getColor(code == 2 ? R.color.holo_red_dark : R.color.holo_green_light));
		mInfo.setText(message);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.settings:
			startActivity(new Intent(this, Preferences.class));
			return true;
		case R.id.billing:
			startActivity(new Intent(this, Market.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
