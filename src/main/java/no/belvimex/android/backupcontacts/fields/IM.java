/*
 * Holds one instant-messaging name, stripped on set, whose type setType stores as OTHER. It is
 * empty when both name and type hold no characters.
 */
package no.belvimex.android.backupcontacts.fields;

public class IM extends  Field {
	public static String MIMETYPE = "vnd.android.cursor.item/im";
		
	private String 	name,
					type;

	public String getName() {
		return this.name;
	}
	public void setName(String name) { this.name = strip(name); }

	public String getType() {
		return this.type;
	}
	public void setType(String type) { this.type = "OTHER"; }

	public boolean isEmpty(String unused) {
		return !(new StringBuilder(type != null ? type : "").append(name != null ? name : "").length() > 0);
	}
}
