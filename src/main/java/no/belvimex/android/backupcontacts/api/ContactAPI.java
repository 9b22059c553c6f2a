/*
 * Base class for a background thread that exports contacts to a file. startBackup is the only
 * entry point. It reads the CSV format choice from BackupContacts and always builds a
 * ContactAPISdk5 to count the contacts. When there is at least one contact, it recreates the
 * shared output file and starts that thread. The static file, format code and column names are
 * shared by every instance, so setFile must be called before startBackup.
 */
package no.belvimex.android.backupcontacts.api;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

import no.belvimex.android.backupcontacts.BackupContacts;
import no.belvimex.android.backupcontacts.fields.Contact;
import no.belvimex.android.backupcontacts.fields.CustomFields;

public abstract class ContactAPI extends Thread {

	/**
	 * Format code shared by all instances; startBackup sets it from BackupContacts.csvType, and a
	 * non-numeric value makes parseInt throw NumberFormatException.
	 */
	public static int CSVTYPE;
	
	public static String COLUMN_NOTE_MIMETYPE;
	public static String COLUMN_NOTE_NOTE;

	public static String COLUMN_EVENT_MIMETYPE;
	public static String COLUMN_EVENT_DATA;
	public static String COLUMN_EVENT_TYPE;
	public static String COLUMN_EVENT_DISPLAY_NAME; 
	public static String COLUMN_EVENT_CONTACT_ID;


	
	/**
	 * Static, so one output file is shared by every backup; startBackup dereferences it, so it
	 * must already be set.
	 */
	protected static File file;
	protected Contact contact;
	protected Cursor cur;
	protected Bundle b;
	protected Activity activity;
	protected ContentResolver cr;
	protected Handler exthandler;
	protected CustomFields CF;
	protected Message msg;
	
	int type;
	static int numContacts = 0;

	public int getCSVTYPE() {
		return CSVTYPE;
	}

	public static void setCSVTYPE(int _csvType) {
		CSVTYPE = _csvType;
	}

	/**
	 * Keeps the activity's content resolver and handler so the thread can query contacts and post
	 * messages back to it.
	 */
	public ContactAPI(BackupContacts _activity){
		contact = new Contact();

		activity=_activity;
		cr = _activity.getContentResolver();
		exthandler = _activity.getHandler();
	}
	public static int numberOfContacts = 0;
	/**
	 * Each startBackup call replaces this with a new instance.
	 */
	protected static ContactAPI api;
	
	public abstract int getNumberOfContacts();

	

	public static boolean startBackup(BackupContacts activity) throws IOException {
		setCSVTYPE(Integer.parseInt(BackupContacts.csvType));
		
		boolean running = true;

		api = new ContactAPISdk5(activity);
		numContacts=api.getNumberOfContacts();
		// With zero contacts, no file is touched, no thread starts and the method returns false.
		if(numContacts>=1){
			if(file.exists()) file.delete();
			// createNewFile returns false if the file already exists, so deleting it first lets a
			// fresh file be made; the thread starts only when creation succeeds.
			if (file.createNewFile()) api.start();
		}
		else running=false;
		return running;
	}

	public static File getFile(){
		return file;
	}

	public static void setFile(File _file){
		file = _file;
	}

	/**
	 * These column names have no initializer here, so they stay null until assigned.
	 */
	public static String COLUMN_CONTACT_CONTACT_ID;

	public static String COLUMN_CONTACT_DISPLAY_NAME;;

	public static String COLUMN_CONTACT_HAS_PHONE_NUMBER; 

	public static String VALUE_ADDRESS_CONTENT_ITEM_TYPE;


	public static String VALUE_BIRTHDAY_TYPE;

	public static String COLUMN_IM_DATA;

	public static String COLUMN_IM_TYPE;

	public static String COLUMN_IM_CONTACT_ID;
	public static String COLUMN_IM_MIMETYPE;


	public static String COLUMN_EMAIL_DATA;

	public static String COLUMN_EMAIL_TYPE;

	public static String COLUMN_EMAIL_CONTACT_ID;

	public static String COLUMN_PHONE_NUMBER;

	public static String COLUMN_PHONE_TYPE;

	public static String COLUMN_PHONE_CONTACT_ID;

	public static String COLUMN_ADDRESS_MIMETYPE;

	public static String COLUMN_ADDRESS_DATA;

	public static String COLUMN_ADDRESS_STREET;

	public static String COLUMN_ADDRESS_POSTBOX;

	public static String COLUMN_ADDRESS_REGION;

	public static String COLUMN_ADDRESS_COUNTRY;

	public static String COLUMN_ADDRESS_POSTAL_CODE;

	public static String COLUMN_ADDRESS_CITY;

	public static String COLUMN_ADDRESS_TYPE;

	public static String COLUMN_ADDRESS_CONTACT_ID;
	public static String COLUMN_ORGANIZATION_NAME;

	public static String COLUMN_ORGANIZATION_TITLE;

	public static String COLUMN_ORGANIZATION_MIMETYPE;

	public static String COLUMN_ORGANIZATION_CONTACT_ID;
}
