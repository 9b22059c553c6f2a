package no.belvimex.android.backupcontacts.fields;

public abstract class Field {

	private static final char QUOTE_DEFAULT = '"';
	protected char quoteChar = QUOTE_DEFAULT;

	/*
	 * Strips strings from comma-signs and the like
	 */
	public static String strip(String input) {
		// Null or empty gives null. Otherwise the value is trimmed and its commas and line breaks
		// (\n or \r) are removed, so " Oslo,\r\n" becomes "Oslo".
		return (input == null || input.equals("")) ? null : input.trim().replaceAll(",|\r|\n", "");
	}

	/**
	 * True when the field holds nothing to export.
	 */
	public abstract boolean isEmpty(String unused);
}
