/*
 * Answers contact and data queries from SQLite tables with ContactsContract's column names,
 * covering far fewer URIs than the phone's contacts provider does.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts): a plain provider
 * over SQLite with ContactsContract's column names. It answers the contacts, data, phone and
 * e-mail queries, and takes inserts of contacts (display_name) and of data rows (contact_id,
 * mimetype, data1 to data10).
 */
public class ContactsProvider extends ContentProvider {

	private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
	private static final String EMAIL = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;

	private static final int CONTACTS = 1, DATA = 2, PHONES = 3, EMAILS = 4;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data/emails", EMAILS);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// A null database name keeps the tables in memory, so the contacts last only as long as
		// this provider, unlike on a phone.
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
				db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER NOT NULL,"
						+ " mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT,"
						+ " data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT)");
				db.execSQL("CREATE VIEW view_contacts AS SELECT _id, display_name, EXISTS (SELECT 1 FROM data"
						+ " WHERE data.contact_id = contacts._id AND data.mimetype = '" + PHONE + "') AS has_phone_number"
						+ " FROM contacts");
				db.execSQL("CREATE VIEW view_data AS SELECT data.*, contacts.display_name AS display_name"
						+ " FROM data JOIN contacts ON contacts._id = data.contact_id");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return helper.getReadableDatabase().query("view_contacts", projection, selection, selectionArgs, null, null, sortOrder);
		case DATA:
			return helper.getReadableDatabase().query("view_data", projection, selection, selectionArgs, null, null, sortOrder);
		case PHONES:
			return ofMimetype(PHONE, projection, selection, selectionArgs, sortOrder);
		case EMAILS:
			return ofMimetype(EMAIL, projection, selection, selectionArgs, sortOrder);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private Cursor ofMimetype(String mimetype, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String where = "mimetype = ?" + (selection == null ? "" : " AND (" + selection + ")");
		String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
		args[0] = mimetype;
		if (selectionArgs != null) System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
		return helper.getReadableDatabase().query("view_data", projection, where, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insertOrThrow("contacts", null, values));
		case DATA:
			return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insertOrThrow("data", null, values));
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		// Gives null for every URI, whereas the phone's provider reports a MIME type for its
		// contact and data URIs.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The phone's provider deletes and updates contacts; here both calls throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
