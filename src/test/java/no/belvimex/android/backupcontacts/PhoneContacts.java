package no.belvimex.android.backupcontacts;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.ContactsContract;

import com.android.providers.contacts.ContactsProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import no.belvimex.android.backupcontacts.api.ContactAPI;

/**
 * The phone's part for tests and the start: the contacts provider, filled by hand.
 */
public class PhoneContacts {

	public static ContentResolver register() {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	public static long contact(ContentResolver cr, String displayName) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Contacts.DISPLAY_NAME, displayName);
		return ContentUris.parseId(cr.insert(ContactsContract.Contacts.CONTENT_URI, v));
	}

	/** One data row: values go to data1, data2, … in order. */
	public static void data(ContentResolver cr, long contactId, String mimetype, String... values) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Data.CONTACT_ID, contactId);
		v.put(ContactsContract.Data.MIMETYPE, mimetype);
		for (int i = 0; i < values.length; i++) v.put("data" + (i + 1), values[i]);
		cr.insert(ContactsContract.Data.CONTENT_URI, v);
	}

	/** Waits for the backup thread to end, then hands its messages to the screen. */
	public static void waitForBackup() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof ContactAPI) t.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
