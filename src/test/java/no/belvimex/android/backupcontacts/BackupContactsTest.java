package no.belvimex.android.backupcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.ContactsContract.CommonDataKinds;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.List;

import no.belvimex.android.backupcontacts.api.ContactAPI;

@RunWith(RobolectricTestRunner.class)
public class BackupContactsTest {

	private ContentResolver cr;

	@Before
	public void setUp() {
		cr = PhoneContacts.register();
	}

	@Test
	public void googleBackup() throws Exception {
		long id = PhoneContacts.contact(cr, "Doe,John");
		PhoneContacts.data(cr, id, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+4712345678", "2");
		PhoneContacts.data(cr, id, CommonDataKinds.Email.CONTENT_ITEM_TYPE, "john@example.com", "1");
		BackupContacts activity = Robolectric.buildActivity(BackupContacts.class).setup().get();
		activity.findViewById(R.id.tosd_btn).performClick();
		PhoneContacts.waitForBackup();
		List<String> lines = Files.readAllLines(ContactAPI.getFile().toPath());
		for (String l : lines) System.out.println(l);
		System.out.println(((TextView) activity.findViewById(R.id.info_text)).getText());
		assertEquals(2, lines.size());
		assertTrue(lines.get(1).startsWith("John Doe,John,,Doe,"));
	}
}
