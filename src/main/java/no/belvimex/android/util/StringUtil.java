package no.belvimex.android.util;

public class StringUtil {

	/**
	 * True when the whole text is one e-mail address, by the same pattern that Name uses. Null is no
	 * e-mail.
	 */
	public static boolean isEmail(String s) {
		return s != null && s.matches("\\b[a-z0-9._%-]+@[a-z0-9.-]+\\.[a-z]{2,4}\\b");
	}
}
