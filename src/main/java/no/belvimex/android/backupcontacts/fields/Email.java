/*
 * Holds one e-mail address, stripped on set, and a type label from TYPES. It is empty when address
 * and type together have no characters.
 */
package no.belvimex.android.backupcontacts.fields;

public class Email extends Field {
	
	private String 	address,
					type;
	
	public static final String[] TYPES = {"CUSTOM", "HOME", "WORK", "OTHER", "MOBILE"};

	public String getAddress() {
		return this.address;
	}
	public void setAddress(String address) { this.address = strip(address); }

	public String getType() {
		return this.type;
	}
	/**
	 * For example, 2 gives WORK. 5 passes the check, then throws and falls back to OTHER. Above 5,
	 * the type stays unchanged.
	 */
	public void setType(int i) {
		try {
		if (i <= TYPES.length) this.type = TYPES[i];
		} catch(Exception e) {
			this.type = TYPES[3];
		}
	}

	public boolean isEmpty(String unused) {
		return !(new StringBuilder(address != null ? address : "").append(type != null ? type : "").length() > 0);
	}
}
