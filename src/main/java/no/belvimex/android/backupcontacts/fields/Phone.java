package no.belvimex.android.backupcontacts.fields;

public class Phone extends Field {

	private String 	number,
					type;

	/**
	 * In the order of ContactsContract's phone types, so a type number indexes its name.
	 */
	public static final String[] TYPES = {"CUSTOM", "HOME", "MOBILE", "WORK", "FAX_WORK", "FAX_HOME",
			"PAGER", "OTHER", "CALLBACK", "CAR", "COMPANY_MAIN", "ISDN", "MAIN", "OTHER_FAX", "RADIO",
			"TELEX", "TTY_TDD", "WORK_MOBILE", "WORK_PAGER", "ASSISTANT", "MMS"};

	public String getNumber() {
		return this.number;
	}
	public void setNumber(String number) { this.number = strip(number); }

	public String getType() {
		return this.type;
	}
	/**
	 * A type number outside TYPES falls back to OTHER.
	 */
	public void setType(int i) {
		this.type = (i >= 0 && i < TYPES.length) ? TYPES[i] : "OTHER";
	}

	public boolean isEmpty(String unused) {
		return this.number == null;
	}
}
