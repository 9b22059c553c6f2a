/*
 * Checks the contact field classes through their public setters and getters: how a name string is
 * split into parts, which strings count as an e-mail address, when a field counts as empty, how
 * type numbers map to names, and that a CSV row stays as wide as its header. Each test builds its
 * own objects, so no state is shared between tests.
 */
package no.belvimex.android.backupcontacts.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract.CommonDataKinds;

import org.junit.Test;

import no.belvimex.android.util.StringUtil;

public class FieldsTest {

	/**
	 * Every Name the tests inspect has had getDisplayName called once before any of its parts is
	 * read.
	 */
	private static Name name(String s) {
		Name n = new Name();
		n.setString(s);
		n.getDisplayName();
		return n;
	}

	@Test
	public void namesAreParsedIntoTheirParts() {
		// With a comma, the part before it is the family name and the part after it the given
		// name, and the display name puts the given name first.
		Name n = name("Doe,John");
		assertEquals("John Doe", n.getDisplayName());
		assertEquals("John", n.getGivenName());
		assertEquals("Doe", n.getFamilyName());

		// Prefix and suffix are taken from the ends, the first remaining word is the given name,
		// the last the family name, and the words between are the additional name; the initials
		// come out as AMS (Ann, Marie, Smith), so Lee gives no letter.
		n = name("Dr. Ann Marie Lee Smith Ph.D.");
		assertEquals("Dr.", n.getNamePrefix());
		assertEquals("Ph.D.", n.getNameSuffix());
		assertEquals("Ann", n.getGivenName());
		assertEquals("Marie Lee", n.getAdditionalName());
		assertEquals("Smith", n.getFamilyName());
		assertEquals("AMS", n.getInitials());

		// A name that is an e-mail address gives its local part, with the dot turned into a space,
		// as the display name.
		assertEquals("ann smith", name("ann.smith@example.com").getDisplayName());
	}

	@Test
	public void onlyAWholeAddressIsAnEmailName() {
		assertTrue(StringUtil.isEmail("bob@example.com"));
		assertFalse(StringUtil.isEmail("Bob Smith"));
		// An address inside other text does not count; null gives false rather than an exception.
		assertFalse(StringUtil.isEmail("Bob <bob@example.com> Smith"));
		assertFalse(StringUtil.isEmail(null));
	}

	@Test
	public void fieldsWithNothingSetAreEmpty() {
		// Address, Email and IM take an argument in isEmpty, here null; Birthday takes none.
		assertTrue(new Address().isEmpty(null));
		assertTrue(new Email().isEmpty(null));
		assertTrue(new IM().isEmpty(null));
		Birthday bd = new Birthday();
		assertTrue(bd.isEmpty());
		bd.setString("1980-05-17");
		assertFalse(bd.isEmpty());
		Address a = new Address();
		a.setCity("Oslo");
		assertFalse(a.isEmpty(null));
	}

	@Test
	public void typeNumbersGiveContactsContractsNames() {
		Phone p = new Phone();
		p.setType(CommonDataKinds.Phone.TYPE_FAX_WORK);
		assertEquals("FAX_WORK", p.getType());
		p.setType(CommonDataKinds.Phone.TYPE_TTY_TDD);
		assertEquals("TTY_TDD", p.getType());
		p.setType(CommonDataKinds.Phone.TYPE_MMS);
		assertEquals("MMS", p.getType());
		// A number with no known name falls back to OTHER.
		p.setType(99);
		assertEquals("OTHER", p.getType());

		Address a = new Address();
		// Address takes its type as a digit string rather than an int; TYPE_CUSTOM also ends up as
		// OTHER.
		a.setType("" + CommonDataKinds.StructuredPostal.TYPE_HOME);
		assertEquals("HOME", a.getType());
		a.setType("" + CommonDataKinds.StructuredPostal.TYPE_WORK);
		assertEquals("WORK", a.getType());
		a.setType("" + CommonDataKinds.StructuredPostal.TYPE_CUSTOM);
		assertEquals("OTHER", a.getType());
	}

	/** More e-mails, phones and addresses than the format has slots for keep the row's width. */
	@Test
	public void rowsKeepTheHeadersWidthWhenAContactOverflowsItsSlots() {
		Contact c = new Contact();
		c.add(name("Many Things"));
		// Six of each kind: phone types run 0 to 5 and address types cycle 1, 2, 3, 1, 2, 3, and
		// each street holds a comma.
		for (int i = 0; i < 6; i++) {
			Email e = new Email();
			e.setAddress("m" + i + "@example.com");
			e.setType(1);
			c.add(e);
			Phone p = new Phone();
			p.setNumber("" + i);
			p.setType(i);
			c.add(p);
			Address a = new Address();
			a.setStreet("Street, " + i);
			a.setType("" + (i % 3 + 1));
			c.add(a);
		}
		for (int format = 0; format < 2; format++) {
			// The trailing comma is stripped from both strings and split keeps empty fields (limit
			// -1), so the counts compare whole columns, empty ones included, for formats 0 and 1.
			String header = ColumnNames.getCSVColumnNames(format).replaceAll(",$", "");
			String row = c.toString(format).replaceAll(",$", "");
			assertEquals(header.split(",", -1).length, row.split(",", -1).length);
		}
	}
}
