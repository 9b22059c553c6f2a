package no.belvimex.android.backupcontacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import no.belvimex.android.backupcontacts.api.ContactAPI;

/**
 * The start, run only when named: mvn -q test -Dtest=StartApp -Dcontacts=FILE. It does the
 * phone's part (the contacts from FILE, one a line: display name, phone number, e-mail), starts
 * the app from its launcher intent, presses Backup now and prints what the screen says and the
 * CSV file. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ContentResolver cr = PhoneContacts.register();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("contacts")))) {
			String[] f = line.split(",", -1);
			if (f[0].trim().isEmpty()) continue;
			long id = PhoneContacts.contact(cr, f[0].trim());
			if (f.length > 1 && !f[1].trim().isEmpty())
				PhoneContacts.data(cr, id, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, f[1].trim(), "" + CommonDataKinds.Phone.TYPE_MOBILE);
			if (f.length > 2 && !f[2].trim().isEmpty())
				PhoneContacts.data(cr, id, CommonDataKinds.Email.CONTENT_ITEM_TYPE, f[2].trim(), "" + CommonDataKinds.Email.TYPE_HOME);
		}
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Activity app = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		app.findViewById(R.id.tosd_btn).performClick();
		PhoneContacts.waitForBackup();
		System.out.println(((TextView) app.findViewById(R.id.info_text)).getText());
		if (ContactAPI.getFile().exists())
			for (String line : Files.readAllLines(ContactAPI.getFile().toPath())) System.out.println(line);
	}
}
