/*
 * Exports the device's contacts to a CSV file through the Android contacts provider, in one of
 * three layouts picked by getCSVTYPE(). The constructor only binds the inherited column-name
 * fields to ContactsContract columns. getNumberOfContacts must run before run(), because it opens
 * the cursor `cur` that run() walks and then closes. For each contact row, run() builds a Contact
 * from the display name; getPhoneNumbers, getEmailAddresses and getData then query that contact's
 * rows and add fields to the shared `contact` field. Rows go straight to the file or are held back
 * and written last, and progress and failure are sent to exthandler as Bundle messages.
 */
package no.belvimex.android.backupcontacts.api;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import java.io.BufferedWriter;
import java.io.FileWriter;

import no.belvimex.android.backupcontacts.BackupContacts;
import no.belvimex.android.backupcontacts.fields.Address;
import no.belvimex.android.backupcontacts.fields.Birthday;
import no.belvimex.android.backupcontacts.fields.ColumnNames;
import no.belvimex.android.backupcontacts.fields.Contact;
import no.belvimex.android.backupcontacts.fields.CustomFields;
import no.belvimex.android.backupcontacts.fields.Email;
import no.belvimex.android.backupcontacts.fields.IM;
import no.belvimex.android.backupcontacts.fields.Name;
import no.belvimex.android.backupcontacts.fields.Note;
import no.belvimex.android.backupcontacts.fields.Organization;
import no.belvimex.android.backupcontacts.fields.Phone;
import no.belvimex.android.util.StringUtil;

/**
 * The fields cr, cur, file, type, CF, contact, msg, b, exthandler, numberOfContacts and the
 * COLUMN_* names assigned without a declaration here are inherited from ContactAPI or its
 * ancestors.
 */
public class ContactAPISdk5 extends ContactAPI {

	// CSV export types
	private static final int CUSTOM = 2;
	/**
	 * These values are compared against type, which run() takes from getCSVTYPE(). Only CUSTOM (2)
	 * consults the per-field options of CF.
	 */
	private static final int GOOGLE = 0;
	private static final int OUTLOOK = 1;

	private static String TAG = ContactAPISdk5.class.getSimpleName();

	/**
	 * Counts the contacts held back in sbEmptyFields and is sent as "skip" in every progress
	 * message.
	 */
	private int allFieldsEmpty = 0;

	// SQLLITE FIELDS
	// CONTACT TABLE
	private String	COLUMN_CONTACT_HAS_CONTENT_VCARD_TYPE ;
	// PHONE TABLE
	private String											COLUMN_PHONE_LABEL;

	// EMAIL_TABLE
	// EMAIL_ADDRESS
	private String	COLUMN_EMAIL_ADDRESS ;

	// IM TABLE
	private String	COLUMN_IM_PROTOCOL ;
	private String	COLUMN_IM_CUSTOM_PROTOCOL ;

	// ORGANIZATION TABLE
	private String	COLUMN_ORGANIZATION_COMPANY ;
	private String	COLUMN_ORGANIZATION_DEPARTMENT ;
	private String	COLUMN_ORGANIZATION_JOB_DESCRIPTION ;
	private String	COLUMN_ORGANIZATION_OFFICE_LOCATION ;
	private String	COLUMN_ORGANIZATION_PHONETIC_NAME ;
	private String	COLUMN_ORGANIZATION_SYMBOL ;
	// EVENT TABLE
	private String	VALUE_ANNIVERSARY_TYPE ;
	// End of SQLLite FIELDS

	// MIMETYPE DEFINITIONS ContactsContract.Data.MIMETYPE, indexes into MIMETYPES
	// COLUMN NOTE
	public static final byte MIMETYPE_NOTE			= 0;

	// COLUMN ADDRESS
	public static final byte MIMETYPE_ADR			= 1;

	// COLUMN IM
	public static final byte MIMETYPE_IM				= 2;

	// COLUMN ORGANIZATION
	public static final byte MIMETYPE_ORG			= 3;

	// COLUMN EVENT
	public static final byte MIMETYPE_EVENT		= 4;

	/**
	 * The position of each string must match its MIMETYPE_* constant, because getMimeType returns
	 * the array index and getData switches on it. They are the literal Data.MIMETYPE values for
	 * notes, postal addresses, IMs, organizations and events.
	 */
	public static String[] MIMETYPES	=
												{
												"vnd.android.cursor.item/note",
												"vnd.android.cursor.item/postal-address_v2",
												"vnd.android.cursor.item/im",
												"vnd.android.cursor.item/organization",
												"vnd.android.cursor.item/contact_event"
												};


	/**
	 * Needs the activity for its ContentResolver. It only binds column names, and no query runs
	 * until getNumberOfContacts.
	 */
	public ContactAPISdk5(BackupContacts activity) {

		super(activity);
		// Every query in this class goes through this resolver.
		cr = activity.getContentResolver();

		// CONTACT FIELDS GOOGLE AND OUTLOOK
		COLUMN_CONTACT_CONTACT_ID = ContactsContract.Contacts._ID;
		COLUMN_CONTACT_DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;

		COLUMN_CONTACT_HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;

		// CONTACT FIELDS FOR CUSTOM CSV
		COLUMN_CONTACT_HAS_CONTENT_VCARD_TYPE = "text/x-vcard";

		// PHONE FIELDS GOOGLE, OUTLOOK AND CUSTOM CSV
		COLUMN_PHONE_CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
        COLUMN_PHONE_NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;
		COLUMN_PHONE_TYPE = ContactsContract.CommonDataKinds.Phone.TYPE;

		// PHONE FIELD FOR CUSTOM CSV
		COLUMN_PHONE_LABEL = ContactsContract.CommonDataKinds.Phone.LABEL;

		// MAIL GOOGLE AND OUTLOOK
		COLUMN_EMAIL_CONTACT_ID = ContactsContract.CommonDataKinds.Email.CONTACT_ID;
		// COLUMN_EMAIL_DATA and COLUMN_EMAIL_ADDRESS both name Email.ADDRESS, and
		// getEmailAddresses reads the first.
		COLUMN_EMAIL_DATA = ContactsContract.CommonDataKinds.Email.ADDRESS;
		COLUMN_EMAIL_TYPE = ContactsContract.CommonDataKinds.Email.TYPE;

		// EMAIL FIELDS FOR CUSTOM CSV
		COLUMN_EMAIL_ADDRESS = ContactsContract.CommonDataKinds.Email.ADDRESS;

		// NOTE FIELDS FOR BOTH GOOGLE AND OUTLOOK
		COLUMN_NOTE_NOTE = ContactsContract.CommonDataKinds.Note.NOTE;

		// The note, address, IM, organization and event MIMETYPE fields all name the same
		// Data.MIMETYPE column. Every kind lives in the Data table and is told apart by that
		// column.
		COLUMN_NOTE_MIMETYPE = ContactsContract.Data.MIMETYPE;

		// COLUMN ADDRESS FOR BOTH GOOGLE AND OUTLOOK
		COLUMN_ADDRESS_CONTACT_ID = ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID;
		COLUMN_ADDRESS_MIMETYPE = ContactsContract.Data.MIMETYPE;
		COLUMN_ADDRESS_POSTBOX = ContactsContract.CommonDataKinds.StructuredPostal.POBOX;
		COLUMN_ADDRESS_STREET = ContactsContract.CommonDataKinds.StructuredPostal.STREET;
		COLUMN_ADDRESS_CITY = ContactsContract.CommonDataKinds.StructuredPostal.CITY;
		COLUMN_ADDRESS_REGION = ContactsContract.CommonDataKinds.StructuredPostal.REGION;
		COLUMN_ADDRESS_POSTAL_CODE = ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE;
		COLUMN_ADDRESS_COUNTRY = ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY;

		// COLUMN ADDRESSES ONLY FOR CUSTOM CSV
		COLUMN_ADDRESS_TYPE = ContactsContract.CommonDataKinds.StructuredPostal.TYPE;

		// COLUMN IM FOR BOTH GOOGLE AND OUTLOOK
		COLUMN_IM_CONTACT_ID = ContactsContract.CommonDataKinds.Im.CONTACT_ID;

		COLUMN_IM_MIMETYPE = ContactsContract.Data.MIMETYPE;

		// Read by getData as the IM name.
		COLUMN_IM_DATA = ContactsContract.CommonDataKinds.Im.DATA;
		COLUMN_IM_TYPE = ContactsContract.CommonDataKinds.Im.TYPE;

		// COLUMN IMS ONLY FOR CUSTOM CSV
		COLUMN_IM_PROTOCOL = ContactsContract.CommonDataKinds.Im.PROTOCOL;
		COLUMN_IM_CUSTOM_PROTOCOL = ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL;

		// COLUMN ORGANIZATION
		COLUMN_ORGANIZATION_CONTACT_ID = ContactsContract.CommonDataKinds.Organization.CONTACT_ID;

		COLUMN_ORGANIZATION_MIMETYPE = android.provider.ContactsContract.Data.MIMETYPE;
		// The organization "name" is the COMPANY column.
		COLUMN_ORGANIZATION_NAME = ContactsContract.CommonDataKinds.Organization.COMPANY;
		COLUMN_ORGANIZATION_TITLE = ContactsContract.CommonDataKinds.Organization.TITLE;

		// COLUMN ORGANIZATIONS ONLY FOR CUSTOM CSV
		COLUMN_ORGANIZATION_COMPANY = ContactsContract.CommonDataKinds.Organization.COMPANY;
		COLUMN_ORGANIZATION_DEPARTMENT = ContactsContract.CommonDataKinds.Organization.DEPARTMENT;
		COLUMN_ORGANIZATION_JOB_DESCRIPTION =
				ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION;
		COLUMN_ORGANIZATION_OFFICE_LOCATION =
				ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION;
		COLUMN_ORGANIZATION_PHONETIC_NAME =
				ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME;
		COLUMN_ORGANIZATION_SYMBOL = ContactsContract.CommonDataKinds.Organization.SYMBOL;

		// EVENT TABLE
		// Birthday is included here
		COLUMN_EVENT_CONTACT_ID = ContactsContract.CommonDataKinds.Event.CONTACT_ID;
		// The event start date is the text stored as the birthday.
		COLUMN_EVENT_DATA = ContactsContract.CommonDataKinds.Event.START_DATE;
		COLUMN_EVENT_MIMETYPE = ContactsContract.Data.MIMETYPE;
		COLUMN_EVENT_TYPE = ContactsContract.CommonDataKinds.Event.TYPE;
		// Used as the sort order of the birthday query in getData, not as a selection column.
		COLUMN_EVENT_DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
		// Kept as a string because getData compares it with cur.getString of the TYPE column and
		// passes it as a selection argument.
		VALUE_BIRTHDAY_TYPE = String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
		VALUE_ANNIVERSARY_TYPE =
				String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY);
		// End of prepering FIELDS

	}

	/**
	 * Requires a prior getNumberOfContacts so that cur and numberOfContacts are set. It writes a
	 * header, one line per kept contact, then the held-back rows, and it closes cur when done.
	 */
	@Override
	public void run() {
		super.run();

		StringBuilder sbEmails = new StringBuilder();
		StringBuilder sbEmptyFields = new StringBuilder();
		// Read once for the layout checks; each toString call below asks getCSVTYPE() again.
		type = getCSVTYPE();
		// A fresh CustomFields per run, whose options gate the CUSTOM branches here and in
		// getData.
		CF = new CustomFields();
		BufferedWriter buf = null;
		Exception error = null;

		try {
			// open a writer to the destiantion file
			buf = new BufferedWriter(new FileWriter(file, true));

			// With no cursor nothing is written, not even the header, but the writer is still
			// flushed and closed below.
			if (cur != null) {
				// Write to column names
				buf.append(ColumnNames.getCSVColumnNames(type));
				buf.newLine();

				// The cursor starts before the first row, so getPosition() gives 0 for the first
				// contact; that is the "index" sent as progress.
				while (cur.moveToNext()) {

					// Conduct some prerequisits
					contact = new Contact();
					// ID contact fields
					// 1. Contact id
					String id = "";
					// contact is an instance field replaced at each row, so the helper methods add
					// into the current contact. If the id column is absent, id stays "" and the
					// helper queries match that value.
					if (cur.getColumnIndex(COLUMN_CONTACT_CONTACT_ID) != -1)
						id = cur.getString(cur.getColumnIndex(COLUMN_CONTACT_CONTACT_ID));
					contact.setId(id);
					// 2. Contact Name and check if name is a Email Address
					Name dn = new Name();
					if (cur.getColumnIndex(COLUMN_CONTACT_DISPLAY_NAME) != -1) {
						String name = cur.getString(cur.getColumnIndex(COLUMN_CONTACT_DISPLAY_NAME));
						dn.setString(name);
						// A contact whose display name is an email address is written after all
						// other rows.
						if(StringUtil.isEmail(name))
							contact.setIsEmail(true);
						contact.add(dn);
					}

                    // In either branch, phones are fetched only when HAS_PHONE_NUMBER exists and
                    // is above zero. A failure is printed and the contact is still written,
                    // without phones.
                    if (type == CUSTOM && CF.getPhoneOption()) {
                        if (cur.getColumnIndex(COLUMN_CONTACT_HAS_PHONE_NUMBER) != -1 && cur.getInt(cur
                                .getColumnIndex(COLUMN_CONTACT_HAS_PHONE_NUMBER)) > 0) {
                            try {
                                getPhoneNumbers(id);
                            }
                            catch(Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        if (cur.getColumnIndex(COLUMN_CONTACT_HAS_PHONE_NUMBER) != -1 && cur.getInt(cur
                                .getColumnIndex(COLUMN_CONTACT_HAS_PHONE_NUMBER)) > 0) {
                            try {
                                getPhoneNumbers(id);
                            }
                            catch(Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    // In either branch, emails are queried for every contact; a failure is printed
                    // and the export goes on.
                    if (type == CUSTOM && CF.getEmailOption()) {
                        try {
                            getEmailAddresses(id);
                        }
                        catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        try {
                            getEmailAddresses(id);
                        }
                        catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Adds notes, addresses, IMs, organizations and birthdays; a failure is
                    // printed and the contact is kept with what it already has.
                    try {
                        getData(id);
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }

					// The checks run in order, so an email-named contact goes to sbEmails even
					// when the rest of its row is empty. Otherwise the row's text length is
					// compared with a fixed number per layout: CustomFields.getColumns() for
					// CUSTOM, 74 for GOOGLE and 89 for OUTLOOK. A match is held in sbEmptyFields
					// and counted in allFieldsEmpty, so a GOOGLE row of exactly 74 characters is
					// held back and counted.
					try {
                        if(contact.getIsEmail()) {
                            sbEmails.append(contact.toString(getCSVTYPE())+"\n");
                        } else if(type == CUSTOM && contact.toString(getCSVTYPE()).length() == CustomFields.getColumns()) {
                            sbEmptyFields.append(contact.toString(getCSVTYPE())+"\n");
                            allFieldsEmpty++;
                        } else if (type == GOOGLE && contact.toString(getCSVTYPE()).length() == 74) {
                            sbEmptyFields.append(contact.toString(getCSVTYPE())+"\n");
                            allFieldsEmpty++;
                        } else if (type == OUTLOOK && contact.toString(getCSVTYPE()).length() == 89) {
                            sbEmptyFields.append(contact.toString(getCSVTYPE())+"\n");
                            allFieldsEmpty++;
                        } else {
                            // A row that passes every check is written at once, in the cursor's
                            // display-name order.
                            buf.append(contact.toString(getCSVTYPE()));
                            buf.newLine();
                        }
						// Sent after every contact, held back or not, with keys "index", "count"
						// and "skip"; msg and b are inherited fields reused per message.
						msg = exthandler.obtainMessage();
                        b = new Bundle();
						b.putInt("index", cur.getPosition());
						b.putInt("count", numberOfContacts);
						b.putInt("skip", allFieldsEmpty);
						msg.setData(b);
						exthandler.sendMessage(msg);
					}
					catch (Exception ex1) {
						// Rethrown so the outer catch records it as the export error and the loop
						// stops.
						throw ex1;
					}
				}

                // Held-back rows come after all written rows: email-named contacts first, then
                // those counted as empty. Neither group gets a second header.
                buf.append(sbEmails);
                buf.append(sbEmptyFields);
			}
		}
		catch (Exception ex2) {
			// the export stops here; the writer and cursor are closed below
			error = ex2;
		}
		finally {
			try {
				buf.flush();
				buf.close();
			}
			catch (Exception ex3) {
				// A writer that never opened has already failed above.
				if (error == null) error = ex3;
			}
			try {
				// This also closes the cursor from getNumberOfContacts, so each export needs a
				// fresh call to it.
				cur.close();
			}
			catch (Exception ex3) {
			}
			// The screen is told of a failed export, also after the last progress message.
			if (error != null) {
				// The failure is reported under the key "error" with the exception's toString
				// text, in a Bundle without progress keys.
				msg = exthandler.obtainMessage();
				b = new Bundle();
				b.putString("error", error.toString());
				msg.setData(b);
				exthandler.sendMessage(msg);
			}
		}

	}

	/**
	 * Linear search over MIMETYPES, returning the matching index. An unknown or null mt returns
	 * -1, which matches no case in getData, so such a row is skipped.
	 */
	public static byte getMimeType(String mt) {

		byte i = 0;
		byte n = (byte) MIMETYPES.length;

		for (i = 0; i < n; i++)
			if (MIMETYPES[i].equals(mt))
				return i;

		return -1;
	}

	public void getData(String id) throws Exception {

		// The id goes in as a selection argument instead of being joined into the text;
		// "contact_id" is the Data table's contact reference column.
		String where = "contact_id = ?";
		String[] whereParameters = new String[] { id };
		byte mimeType = -1;

		// A null projection returns every column, so each kind's columns can be looked up by name
		// below.
		Cursor cur = cr.query(ContactsContract.Data.CONTENT_URI, null, where, whereParameters,	null);

		if (cur != null) {
			try {
				// All rows of one cursor share a column set, so the mimetype check either passes
				// for every row or ends the loop before the first.
				while (cur.moveToNext() && cur.getColumnIndex("mimetype") != -1) {
					// map the mimetype string to its index so it can be switched on
					mimeType = getMimeType(cur.getString(cur.getColumnIndex("mimetype")));
					switch (mimeType) {
						// In either branch, a note is added whenever its column exists; its text
						// may be null.
						case MIMETYPE_NOTE:
                            Note n = new Note();
                            if (type == CUSTOM && CF.getNotes() && cur.getColumnIndex(COLUMN_NOTE_NOTE) != -1) {
                                n.setString(cur.getString(cur.getColumnIndex(COLUMN_NOTE_NOTE)));
                                contact.add(n);
                            } else if(cur.getColumnIndex(COLUMN_NOTE_NOTE) != -1) {
                                n.setString(cur.getString(cur.getColumnIndex(COLUMN_NOTE_NOTE)));
                                contact.add(n);
                            }
							break;

                        case MIMETYPE_ADR:
                            Address a = new Address();
                            // With the CUSTOM layout and the address option set, only the chosen
                            // parts are copied and no type is set. Every other case, including
                            // CUSTOM without the option, copies all parts plus the type.
                            if(type == CUSTOM && CF.getAddrOption()) {
                                if(CF.getAddrPO() && cur.getColumnIndex(COLUMN_ADDRESS_POSTBOX) != -1)
                                    a.setPostBox(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_POSTBOX)));
                                if(CF.getAddrStreet() && cur.getColumnIndex(COLUMN_ADDRESS_STREET) != -1)
                                    a.setStreet(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_STREET)));
                                if(CF.getAddrCity() && cur.getColumnIndex(COLUMN_ADDRESS_CITY) != -1)
                                    a.setCity(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_CITY)));
                                if(CF.getAddrRegion() && cur.getColumnIndex(COLUMN_ADDRESS_REGION) != -1)
                                    a.setState(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_REGION)));
                                if(CF.getAddrPostalCode() && cur.getColumnIndex(COLUMN_ADDRESS_POSTAL_CODE) != -1)
                                    a.setPostalCode(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_POSTAL_CODE)));
                                if(CF.getAddrCountry() && cur.getColumnIndex(COLUMN_ADDRESS_COUNTRY) != -1)
                                    a.setCountry(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_COUNTRY)));
                                contact.add(a);
                            } else {
                                if(cur.getColumnIndex(COLUMN_ADDRESS_POSTBOX) != -1)
                                    a.setPostBox(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_POSTBOX)));
                                if(cur.getColumnIndex(COLUMN_ADDRESS_STREET) != -1)
                                    a.setStreet(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_STREET)));
                                if(cur.getColumnIndex(COLUMN_ADDRESS_CITY) != -1)
                                    a.setCity(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_CITY)));
                                if(cur.getColumnIndex(COLUMN_ADDRESS_REGION) != -1)
                                    a.setState(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_REGION)));
                                if(cur.getColumnIndex(COLUMN_ADDRESS_POSTAL_CODE) != -1)
                                    a.setPostalCode(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_POSTAL_CODE)));
                                if(cur.getColumnIndex(COLUMN_ADDRESS_COUNTRY) != -1)
                                    a.setCountry(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_COUNTRY)));
                                if(cur.getColumnIndex(COLUMN_ADDRESS_TYPE) != -1)
                                    a.setType(cur.getString(cur.getColumnIndex(COLUMN_ADDRESS_TYPE)));
                                contact.add(a);
                            }
							break;

                        case MIMETYPE_IM:
                            IM im = new IM();
                            // IMs are added only for GOOGLE and OUTLOOK, so a CUSTOM export gets
                            // none; the IM type is read as a string.
                            if (type == GOOGLE || type == OUTLOOK) {
                                if(cur.getColumnIndex(COLUMN_IM_DATA) != -1)
                                    im.setName(cur.getString(cur.getColumnIndex(COLUMN_IM_DATA)));
                                if(cur.getColumnIndex(COLUMN_IM_TYPE) != -1)
                                    im.setType(cur.getString( cur.getColumnIndex(COLUMN_IM_TYPE)));
                                contact.add(im);
                            }
                            break;

                        case MIMETYPE_ORG:
                            Organization org = new Organization();
                            // Under CUSTOM, name and title are copied only when their options are
                            // set, but the Organization is added even if neither is.
                            if (type == CUSTOM) {
                                if(CF.getOrgName() && cur.getColumnIndex(COLUMN_ORGANIZATION_NAME) != -1)
                                    org.setName(cur.getString(cur.getColumnIndex(COLUMN_ORGANIZATION_NAME)));
                                if(CF.getOrgTitle() && cur.getColumnIndex(COLUMN_ORGANIZATION_TITLE)!= -1)
                                    org.setTitle(cur.getString(cur.getColumnIndex(COLUMN_ORGANIZATION_TITLE)));
                                contact.add(org);
                            } else {
                                if(cur.getColumnIndex(COLUMN_ORGANIZATION_NAME) != -1)
                                    org.setName(cur.getString(cur.getColumnIndex(COLUMN_ORGANIZATION_NAME)));
                                if(cur.getColumnIndex(COLUMN_ORGANIZATION_TITLE)!= -1)
                                    org.setTitle(cur.getString(cur.getColumnIndex(COLUMN_ORGANIZATION_TITLE)));
                                contact.add(org);
                            }
                            break;

                        case MIMETYPE_EVENT:
                            // For events we are only interested in rows that are birthdays
                            if (type == CUSTOM && CF.getBirthdayOption()) {
                                // Non-birthday events leave the switch here. The TYPE column is
                                // read as a string and compared with VALUE_BIRTHDAY_TYPE.
                                if (!cur.getString(cur.getColumnIndex(COLUMN_EVENT_TYPE)).equals(VALUE_BIRTHDAY_TYPE))
                                    break;
                                where = COLUMN_EVENT_CONTACT_ID + " = ? AND "
                                        + COLUMN_EVENT_MIMETYPE + " = ? AND " + COLUMN_EVENT_TYPE
                                        + " = ?";
                                // Reassigning where and whereParameters does not touch the outer
                                // cursor, whose query has already run. The new query asks for only
                                // the start date of this contact's birthday events.
                                whereParameters = new String[]{id,
                                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                                        VALUE_BIRTHDAY_TYPE};
                                // Only the first row's date is used; a null date adds nothing.
                                // Each birthday row of the outer cursor runs this query again and
                                // adds that first date.
                                Cursor bdCur = cr.query(ContactsContract.Data.CONTENT_URI,
                                        new String[]{COLUMN_EVENT_DATA}, where, whereParameters,
                                        COLUMN_EVENT_DISPLAY_NAME);
                                if (bdCur != null) {
                                    if (bdCur.moveToFirst()) {
                                        Birthday bd = null;
                                        if (bdCur.getString(0) != null) {
                                            bd = new Birthday();
                                            bd.setString(bdCur.getString(0));
                                            contact.add(bd);
                                        }
                                    }
                                    bdCur.close();
                                }
                            } else {
                                // Same birthday handling as the CUSTOM branch above, used for
                                // every other layout or when the birthday option is off.
                                if (!cur.getString(cur.getColumnIndex(COLUMN_EVENT_TYPE)).equals(VALUE_BIRTHDAY_TYPE))
                                    break;
                                where = COLUMN_EVENT_CONTACT_ID + " = ? AND "
                                        + COLUMN_EVENT_MIMETYPE + " = ? AND " + COLUMN_EVENT_TYPE
                                        + " = ?";
                                whereParameters = new String[]{id,
                                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                                        VALUE_BIRTHDAY_TYPE};
                                Cursor bdCur = cr.query(ContactsContract.Data.CONTENT_URI,
                                        new String[]{COLUMN_EVENT_DATA}, where, whereParameters,
                                        COLUMN_EVENT_DISPLAY_NAME);

                                if (bdCur != null) {
                                    if (bdCur.moveToFirst()) {
                                        Birthday bd = null;
                                        if (bdCur.getString(0) != null) {
                                            bd = new Birthday();
                                            bd.setString(bdCur.getString(0));
                                            contact.add(bd);
                                        }
                                    }
                                    bdCur.close();
                                }
                            }
                            break;
                    }
                }

            }
            finally {
                // The data cursor is closed even when reading a row throws; an error from close
                // itself is ignored.
                try {
                    cur.close();
                }
                catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Adds one Phone per phone row of the contact to the shared contact, with its type read as an
     * int. A null cursor makes moveToNext throw, which run() prints, and the contact is kept
     * without phones.
     */
    protected void getPhoneNumbers(String id) throws Exception {

        String where = COLUMN_PHONE_CONTACT_ID + " = ?";
        String[] whereParameters = new String[] { id };

        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, where,
                whereParameters, null);

        try {
            while (pCur.moveToNext()) {
                Phone p = new Phone();
                if(pCur.getColumnIndex(COLUMN_PHONE_TYPE) != -1)
                    p.setType(pCur.getInt(pCur.getColumnIndex(COLUMN_PHONE_TYPE)));
                if(pCur.getColumnIndex(COLUMN_PHONE_NUMBER) != -1)
                    p.setNumber(pCur.getString(pCur.getColumnIndex(COLUMN_PHONE_NUMBER)));
                contact.add(p);
            }
        }
        finally {
            try {
                pCur.close();
            }
            catch (Exception ex) {
            }
        }
    }

    /**
     * Adds one Email per email row of the contact to the shared contact, with its type read as an
     * int; a null cursor adds nothing.
     */
    protected void getEmailAddresses(String id) throws Exception {
        String where;
        String[] whereParameters;
        // Get Email
        where = COLUMN_EMAIL_CONTACT_ID + " = ?";
        whereParameters = new String[]{id};
        Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, where, whereParameters, null);

        try {
            if(emailCur != null) {
                while (emailCur.moveToNext()) {
                    Email email = new Email();
                    if (emailCur.getColumnIndex(COLUMN_EMAIL_DATA) != -1)
                        email.setAddress(emailCur.getString(emailCur.getColumnIndex(COLUMN_EMAIL_DATA)));
                    if (emailCur.getColumnIndex(COLUMN_EMAIL_TYPE) != -1)
                        email.setType(emailCur.getInt(emailCur.getColumnIndex(COLUMN_EMAIL_TYPE)));
                    contact.add(email);
                }
            }
        }
        finally {
            // Closing happens whether or not reading succeeded, and exceptions from close are
            // dropped.
            try {
                emailCur.close();
            }
            catch (Exception ex) {
            }
        }
    }

	/**
	 * Opens the contacts cursor sorted by display name ascending and stores it in cur for run().
	 * It also stores the row count that run() sends as "count" with every progress message.
	 */
	@Override
	public int getNumberOfContacts() {

		cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
				null, null, null, COLUMN_CONTACT_DISPLAY_NAME + " ASC");

		numberOfContacts = cur.getCount();
		return numberOfContacts;
	}

}
