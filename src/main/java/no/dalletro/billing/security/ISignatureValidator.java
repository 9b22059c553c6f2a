package no.dalletro.billing.security;

public interface ISignatureValidator {
	/**
	 * Verifies that the data was signed with the given signature.
	 * @param signedData the signed data
	 * @param signature the signature for the data
	 * @return true if the signature matches the data
	 */
	public boolean validate(String signedData, String signature);


}
