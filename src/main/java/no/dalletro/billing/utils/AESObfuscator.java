package no.dalletro.billing.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESObfuscator {

	public class ValidationException extends Exception {
		private static final long serialVersionUID = 1L;
		public ValidationException() { super(); }
		public ValidationException(String s) { super(s); }
	}
	private static final String UTF8 = "UTF-8";
	private static final String KEYGEN_ALGORITHM = "PBEWITHSHAAND256BITAES-CBC-BC";
	/**
	 * Both ciphers share this fixed IV, so encrypting the same string twice gives the same Base64
	 * text.
	 */
	private static final byte[] IV = new byte[]{16, 74, 71, -80, 32, 101, -47, 72, 117, -14, 0, -29, 70, 65, -12, 74};
	private static final String header = "net.robotmedia.billing.utils.AESObfuscator-1|";
	private Cipher mEncryptor;
	private Cipher mDecryptor;
	private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

	public AESObfuscator(final byte[] salt, final String password) {
		try {
			final SecretKeyFactory factory = SecretKeyFactory.getInstance(KEYGEN_ALGORITHM);
			// The key is derived with 1024 iterations into 256 bits, then its raw bytes are
			// rewrapped as an AES key for the AES ciphers.
			final KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, 1024, 256);
			final SecretKey tmp = factory.generateSecret(keySpec);
			final SecretKey secret = new SecretKeySpec(tmp.getEncoded(), "AES");
			this.mEncryptor = Cipher.getInstance(CIPHER_ALGORITHM);
			mEncryptor.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(IV));
			this.mDecryptor = Cipher.getInstance(CIPHER_ALGORITHM);
			mDecryptor.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(IV));
		} catch (final GeneralSecurityException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	public String obfuscate(final String original) {
		// A null input passes through as null rather than failing.
		if (original == null) {
			return null;
		}
		// Header is prepended as an integrity check
		try {
			return Base64.encode(mEncryptor.doFinal((header + original).getBytes(UTF8)));
		} catch (final UnsupportedEncodingException e) {
			throw new RuntimeException("Invalid environment", e);
		} catch (final GeneralSecurityException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	public String unobfuscate(final String obfuscated) throws ValidationException {
		if (obfuscated == null) {
			return null;
		}
		try {
			final String result = new String(mDecryptor.doFinal(Base64.decode(obfuscated)), UTF8);
			// Check for presence of header. This serves as a final integrity check, for cases
			// where the block size is correct during decryption.
			final int headerIndex = result.indexOf(header);
			// indexOf returns -1 when the header is absent, or a positive index when it appears
			// later; both are rejected.
			if (headerIndex != 0) {
				throw new ValidationException("Header not found (invalid data or key)" + ":" + obfuscated);
			}
			// For example, a decrypted header followed by "abc" returns "abc".
			return result.substring(header.length(), result.length());
		} catch (final Base64DecoderException e) {
			throw new ValidationException(e.getMessage() + ":" + obfuscated);
		} catch (final IllegalBlockSizeException e) {
			throw new ValidationException(e.getMessage() + ":" + obfuscated);
		} catch (final BadPaddingException e) {
			throw new ValidationException(e.getMessage() + ":" + obfuscated);
		} catch (final UnsupportedEncodingException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

}
