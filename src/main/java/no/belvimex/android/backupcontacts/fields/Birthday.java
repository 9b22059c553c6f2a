/*
 * Holds one contact event date as a stripped string. The one-argument isEmpty is true only when it
 * is null, and the no-argument isEmpty also when it has zero length.
 */
package no.belvimex.android.backupcontacts.fields;

public class Birthday extends Field {
	public static String MIMETYPE = "vnd.android.cursor.item/contact_event";
		
	private String string = null;
	
	public void setString(String string) {
		this.string = strip(string);
	}
	
	
	public String getString() {
		return this.string;
	}
	
	public String toString() {
		return this.string;
	}
	
	public boolean isEmpty(String unused) {
		return this.string == null;
	}

	public boolean isEmpty() {
		return this.string == null || !(this.string.length() > 0);
	}
}
