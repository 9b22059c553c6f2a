package no.dalletro.billing.security;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import no.dalletro.billing.utils.Base64;

/**
 * Checks the Market's purchase reports against the developer's public key: an X.509 RSA key in
 * Base64, signatures SHA1withRSA in Base64. A key or signature that does not decode fails.
 */
public class DefaultSignatureValidator implements ISignatureValidator {

	private final String publicKey;

	public DefaultSignatureValidator(String publicKey) {
		this.publicKey = publicKey;
	}

	public boolean validate(String signedData, String signature) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature));
		} catch (Exception e) {
			return false;
		}
	}
}
