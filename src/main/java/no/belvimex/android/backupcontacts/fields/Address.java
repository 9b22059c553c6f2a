package no.belvimex.android.backupcontacts.fields;

/**
 * Address holds one postal address. Every setter passes its value through strip, so commas and
 * newlines are removed before export.
 */
public class Address extends Field {
	public static String MIMETYPE = "vnd.android.cursor.item/postal-address_v2";
	
	private String 	poBox = null,
					street = null,
					city = null,
					state = null,
					postalCode = null,
					country = null,
					type = null,
					asString="";
	
	public static final String[] TYPES = {"HOME", "WORK", "OTHER", "CUSTOM"};

	public String getType() { return this.type; }
	/**
	 * ContactsContract's postal type 1 to 3 (home, work, other) picks from TYPES, and a type that
	 * throws on lookup falls back to OTHER. A non-numeric string throws before the try and reaches
	 * the caller.
	 */
	public void setType(String type) {
		int i = Integer.parseInt(type);
		try {
			if (i <= TYPES.length) this.type = TYPES[i - 1];
		} catch (Exception e) {
			this.type = TYPES[2];
		}
	}
	public String getPostBox() { return this.poBox; }
	public void setPostBox(String poBox) { this.poBox = strip(poBox); }

	public String getStreet() { return this.street; }
	public void setStreet(String street) { this.street = strip(street); }

	public String getCity() { return this.city; }
	public void setCity(String city) { this.city = strip(city); }

	public String getState() { return this.state; }
	public void setState(String state) { this.state = strip(state); }

	public String getPostalCode() { return this.postalCode; }
	public void setPostalCode(String postalCode) {	this.postalCode = strip(postalCode); }

	public String getCountry() { return this.country; }
	public void setCountry(String country) { this.country = strip(country); }

	/**
	 * A non-empty text from setString takes precedence. Otherwise the non-null parts are joined
	 * with spaces in PO box, street, city, state, postal code, country order.
	 */
	public String toString() {
		String addr = "";
		if (this.asString.length() > 0) {
			addr = this.asString;
		} else {
			if (getPostBox() != null) addr += getPostBox() + " ";
			if (getStreet() != null) addr += getStreet() + " ";
			if (getCity() != null) addr += getCity() + " ";
			if (getState() != null) addr += getState() + " ";
			if (getPostalCode() != null) addr += getPostalCode() + " ";
			if (getCountry() != null) addr += getCountry();
		}
		return addr;
	}
	/**
	 * The argument is not read.
	 */
	public boolean isEmpty(String unused) {
		StringBuilder parts = new StringBuilder();
		for (String part : new String[] { poBox, street, city, postalCode, state, type, country })
			if (part != null) parts.append(part);
		return !(parts.length() > 0) && !(this.asString.length() > 0);
	}
	public void setString(String aString) {
		this.asString = aString;
	}
}
