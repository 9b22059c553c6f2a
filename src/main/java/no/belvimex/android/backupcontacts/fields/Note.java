package no.belvimex.android.backupcontacts.fields;

public class Note extends Field {
	public static String MIMETYPE = "vnd.android.cursor.item/note";

	private String string = null;

	/**
	 * strip turns null or empty input into null, so toString can return null.
	 */
	public void setString(String string) {
		this.string = strip(string);
	}

	public String toString() {
		return this.string;
	}

	public boolean isEmpty(String unused) {
		return this.string == null;
	}
}
