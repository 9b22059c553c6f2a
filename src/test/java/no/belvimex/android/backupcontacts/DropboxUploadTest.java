/*
 * Checks the Dropbox button end to end under Robolectric, with the dropbox.dir system property
 * pointing at a fresh temporary folder, under which an upload lands in a folder named by the
 * account's e-mail. setUp stores one contact and runs a backup, so each test has contacts.csv to
 * upload. upload drives either the sign-in dialog or the direct path and returns what the info
 * text says.
 */
package no.belvimex.android.backupcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import no.belvimex.android.backupcontacts.api.ContactAPI;

@RunWith(RobolectricTestRunner.class)
public class DropboxUploadTest {

	private File dropbox;
	private BackupContacts activity;

	@Before
	public void setUp() throws Exception {
		dropbox = Files.createTempDirectory("dropbox").toFile();
		System.setProperty("dropbox.dir", dropbox.getPath());
		PhoneContacts.contact(PhoneContacts.register(), "Ann Smith");
		activity = Robolectric.buildActivity(BackupContacts.class).setup().get();
		activity.findViewById(R.id.tosd_btn).performClick();
		PhoneContacts.waitForBackup();
	}

	/** Presses Upload to Dropbox, signs in when the dialog asks, and gives back what the screen says. */
	private String upload(String user, String password) throws Exception {
		TextView info = (TextView) activity.findViewById(R.id.info_text);
		// Emptied first, so the loop below can tell when the new outcome arrives.
		info.setText("");
		activity.findViewById(R.id.todb_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (user != null) {
			// A sign-in is expected to open the credentials dialog, not a progress dialog.
			assertFalse(dialog instanceof ProgressDialog);
			((EditText) dialog.findViewById(R.id.DialogField_UN)).setText(user);
			((EditText) dialog.findViewById(R.id.DialogField_PW)).setText(password);
			dialog.findViewById(R.id.Connect_db_btn).performClick();
		} else {
			assertTrue("asks for nothing", dialog instanceof ProgressDialog);
		}
		// Polls for up to about five seconds, 500 rounds of 10 ms, while the login task's result
		// is handed to the main looper.
		for (int i = 0; i < 500 && info.getText().length() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return info.getText().toString();
	}

	@Test
	public void uploadPutsTheBackupIntoTheAccountsFolderAndTheSecondAsksForNothing() throws Exception {
		assertEquals("contacts.csv uploaded to the Dropbox of ann@example.com.", upload("ann@example.com", "secret"));
		File uploaded = new File(dropbox, "ann@example.com/contacts.csv");
		assertEquals(Files.readAllLines(ContactAPI.getFile().toPath()), Files.readAllLines(uploaded.toPath()));
		// Deleting the upload lets the second call prove that a new copy arrives without
		// credentials.
		uploaded.delete();
		assertEquals("contacts.csv uploaded to the Dropbox of ann@example.com.", upload(null, null));
		assertTrue(uploaded.exists());
	}

	@Test
	public void aNewStartSignsInWithTheStoredTokens() throws Exception {
		upload("ann@example.com", "secret");
		// A new activity signs in from the tokens stored by the first upload, so no dialog is
		// shown.
		activity = Robolectric.buildActivity(BackupContacts.class).setup().get();
		assertEquals("contacts.csv uploaded to the Dropbox of ann@example.com.", upload(null, null));
	}

	@Test
	public void aFailedSignInSaysWhy() throws Exception {
		// An empty password fails the sign-in and creates no account folder.
		assertEquals("Unsuccessful login.", upload("ann@example.com", ""));
		assertFalse(new File(dropbox, "ann@example.com").exists());
		File notAFolder = new File(dropbox, "file");
		notAFolder.createNewFile();
		// An ordinary file as the Dropbox folder makes the account folder impossible to create,
		// and a network error is expected.
		System.setProperty("dropbox.dir", notAFolder.getPath());
		assertTrue(upload("ann@example.com", "secret").startsWith("Network error: cannot create"));
	}
}
