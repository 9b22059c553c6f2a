/*
 * Thrown by Base64.decode for text that does not decode, with the decoder's message.
 */
package no.dalletro.billing.utils;

public class Base64DecoderException extends Exception {
	private static final long serialVersionUID = 1L;

	public Base64DecoderException(String s) {
		super(s);
	}
}
