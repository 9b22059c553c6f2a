/*
 * Runs the main screen under Robolectric against a contacts provider filled by PhoneContacts, and
 * checks the CSV file and the info text a backup leaves. setUp stores a contact with no name, one
 * named by an e-mail address and a fully filled John Doe, in that order, then builds the activity.
 * Each backup test writes csvType into the default preferences, presses the backup button, waits
 * for the backup thread and reads the file ContactAPI last wrote. Further tests cover a full disk,
 * an empty address book and the settings menu.
 */
package no.belvimex.android.backupcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import no.belvimex.android.backupcontacts.api.ContactAPI;
import no.belvimex.android.backupcontacts.api.ContactAPISdk5;

@RunWith(RobolectricTestRunner.class)
public class BackupContactsTest {

	private ContentResolver cr;
	private BackupContacts activity;

	@Before
	public void setUp() {
		// A fresh provider for each test, so contacts from an earlier test do not carry over.
		cr = PhoneContacts.register();
		// Stored first, so the e-mail-named and the empty contact are not already last.
		PhoneContacts.contact(cr, null);
		PhoneContacts.contact(cr, "bob@example.com");
		long id = PhoneContacts.contact(cr, "Doe,John");
		// Mobile is stored before home, and the tests expect it as Phone 1 and Mobile Phone.
		PhoneContacts.data(cr, id, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+47 111", "" + CommonDataKinds.Phone.TYPE_MOBILE);
		PhoneContacts.data(cr, id, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+47 222", "" + CommonDataKinds.Phone.TYPE_HOME);
		PhoneContacts.data(cr, id, CommonDataKinds.Email.CONTENT_ITEM_TYPE, "john@example.com", "" + CommonDataKinds.Email.TYPE_WORK);
		// data1 formatted, data2 type, data4 street, data7 city, data8 region, data9 postcode, data10 country
		PhoneContacts.data(cr, id, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, null, "" + CommonDataKinds.StructuredPostal.TYPE_HOME,
				null, "Storgata 1", null, null, "Oslo", "Oslo, Viken", "0150", "Norway");
		PhoneContacts.data(cr, id, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, "Acme", null, null, "Engineer");
		// The birthday is expected back unchanged in every format.
		PhoneContacts.data(cr, id, CommonDataKinds.Event.CONTENT_ITEM_TYPE, "1980-05-17", "" + CommonDataKinds.Event.TYPE_BIRTHDAY);
		// The comma and line break are expected to vanish, leaving "Met at the fair in Oslo".
		PhoneContacts.data(cr, id, CommonDataKinds.Note.CONTENT_ITEM_TYPE, "Met at the fair,\r\n in Oslo");
		// Stored as a home IM, yet the Google row is expected to show OTHER as its type.
		PhoneContacts.data(cr, id, CommonDataKinds.Im.CONTENT_ITEM_TYPE, "johnim", "" + CommonDataKinds.Im.TYPE_HOME);
		// Built after the contacts exist, so the first backup sees all three.
		activity = Robolectric.buildActivity(BackupContacts.class).setup().get();
	}

	private List<String> backup(String csvType) throws Exception {
		// Saved before the click because applySettings reads the format when the button is
		// pressed.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("csvType", csvType).commit();
		activity.findViewById(R.id.tosd_btn).performClick();
		// The backup runs on its own thread, so the file is read only after that thread has ended
		// and its messages have reached the screen.
		PhoneContacts.waitForBackup();
		return Files.readAllLines(ContactAPI.getFile().toPath());
	}

	private String screen() {
		return ((TextView) activity.findViewById(R.id.info_text)).getText().toString();
	}

	/** The row's values by the header's column names; a trailing comma ends the last column. */
	static Map<String, String> columns(String header, String row) {
		// One trailing comma is cut, and split with -1 keeps empty values, so header "a,b," and
		// row ",," both give two columns.
		List<String> names = Arrays.asList(header.replaceAll(",$", "").split(",", -1));
		List<String> values = Arrays.asList(row.replaceAll(",$", "").split(",", -1));
		assertEquals("row as wide as header: " + row, names.size(), values.size());
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < names.size(); i++) m.put(names.get(i), values.get(i));
		return m;
	}

	@Test
	public void googleBackupWritesEachContactWithHeldBackRowsLast() throws Exception {
		List<String> lines = backup("0");
		// A header plus one row per contact, with John first although he was stored last.
		assertEquals(4, lines.size());
		assertTrue(lines.get(0).startsWith("Name,Given Name,"));
		Map<String, String> john = columns(lines.get(0), lines.get(1));
		assertEquals("John Doe", john.get("Name"));
		assertEquals("Doe", john.get("Family Name"));
		assertEquals("1980-05-17", john.get("Birthday"));
		assertEquals("Met at the fair in Oslo", john.get("Notes"));
		assertEquals("WORK", john.get("E-mail 1 - Type"));
		assertEquals("john@example.com", john.get("E-mail 1 - Value"));
		assertEquals("OTHER", john.get("IM 1 - Type"));
		assertEquals("johnim", john.get("IM 1 - Value"));
		assertEquals("MOBILE", john.get("Phone 1 - Type"));
		assertEquals("+47 111", john.get("Phone 1 - Value"));
		assertEquals("HOME", john.get("Phone 2 - Type"));
		assertEquals("HOME", john.get("Address 1 - Type"));
		assertEquals("Storgata 1", john.get("Address 1 - Street"));
		// "Oslo, Viken" loses its comma so the row keeps its width.
		assertEquals("Oslo Viken", john.get("Address 1 - Region"));
		assertEquals("Acme", john.get("Organization 1 - Name"));
		assertEquals("Engineer", john.get("Organization 1 - Title"));
		assertEquals("bob", columns(lines.get(0), lines.get(2)).get("Name"));
		// The nameless contact gives a row of commas only, and columns checks that it is still as
		// wide as the header.
		assertTrue(lines.get(3).matches(",+") && columns(lines.get(0), lines.get(3)) != null);
		// Three contacts counted, one of them without data, as the last progress message reports.
		assertEquals("Backup of 3 contacts written to " + ContactAPI.getFile().getPath() + ". 1 contacts held no data.", screen());
	}

	@Test
	public void outlookBackupPutsAHomeAddressInTheHomeColumns() throws Exception {
		List<String> lines = backup("1");
		assertTrue(lines.get(0).startsWith("First Name,Middle Name,Last Name,"));
		Map<String, String> john = columns(lines.get(0), lines.get(1));
		assertEquals("John", john.get("First Name"));
		assertEquals("john@example.com", john.get("E-mail 1 Address"));
		assertEquals("+47 111", john.get("Mobile Phone"));
		assertEquals("+47 222", john.get("Home Phone"));
		assertEquals("Storgata 1", john.get("Home Street"));
		assertEquals("Oslo Viken", john.get("Home State"));
		assertEquals("", john.get("Business Street"));
		assertEquals("Acme", john.get("Company"));
		assertEquals("1980-05-17", john.get("Birthday"));
		assertEquals("bob", columns(lines.get(0), lines.get(2)).get("First Name"));
		assertTrue(lines.get(3).matches(",+") && columns(lines.get(0), lines.get(3)) != null);
	}

	@Test
	public void customBackupWritesTheColumnsChosenInTheSettings() throws Exception {
		// Eight column codes plus counts of one e-mail, two phones and one address shape the
		// expected header.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putStringSet("customColumns", new HashSet<String>(Arrays.asList("DN", "BD", "EO", "PO", "AO", "AS", "AR", "ON")))
				.putString("emailNr", "1").putString("phoneNr", "2").putString("addrNr", "1").commit();
		List<String> lines = backup("2");
		// Columns follow a fixed order, not the set's order, and each line ends with a comma.
		assertEquals("Name,Birthday,E-mail 1 - Value,Phone 1 - Value,Phone 2 - Value,Address Street 1,Address Region 1,Organization Name,", lines.get(0));
		assertEquals("John Doe,1980-05-17,john@example.com,+47 111,+47 222,Storgata 1,Oslo Viken,Acme,", lines.get(1));
		// Eight commas: bob fills only Name and the other seven columns stay empty.
		assertEquals("bob,,,,,,,,", lines.get(2));
		assertEquals(",,,,,,,,", lines.get(3));
	}

	@Test
	public void aBackupToAFullDiskSaysItWasNotWritten() throws Exception {
		// Writes to /dev/full fail for lack of space, and run is called on the test thread, so
		// idling the main looper then delivers the error message.
		ContactAPI.setFile(new File("/dev/full"));
		ContactAPI api = new ContactAPISdk5(activity);
		api.getNumberOfContacts();
		api.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen(), screen().startsWith("The backup could not be written: "));
	}

	@Test
	public void noContactsIsSaidOnTheScreen() throws Exception {
		// Replaces the provider with an empty one before a new activity is built.
		PhoneContacts.register();
		activity = Robolectric.buildActivity(BackupContacts.class).setup().get();
		activity.findViewById(R.id.tosd_btn).performClick();
		// No wait is needed: an empty address book is reported within the click, and no file is
		// created.
		assertEquals("No contacts found.", screen());
		assertFalse(ContactAPI.getFile().exists());
	}

	@Test
	public void theMenuOpensTheSettings() {
		// The click only records the intent, which is read back without opening the settings.
		shadowOf(activity).clickMenuItem(R.id.settings);
		assertEquals(Preferences.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		PreferenceActivity settings = Robolectric.buildActivity(Preferences.class).setup().get();
		// The settings screen shows five entries, with the format first.
		assertEquals(5, settings.getPreferenceScreen().getPreferenceCount());
		assertEquals("csvType", settings.getPreferenceScreen().getPreference(0).getKey());
	}
}
