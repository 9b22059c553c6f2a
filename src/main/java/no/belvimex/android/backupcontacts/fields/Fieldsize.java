/*
 * Keeps the repeat counts for the e-mail, phone, address, organization and IM column groups in
 * static fields. All instances and the ColumnNames subclass share them.
 */
package no.belvimex.android.backupcontacts.fields;

public class Fieldsize {
	
	static int emailFields = 4;
	static int phoneFields = 4;
	static int addrFields = 2;
	static int orgFields = 0;
	static int imFields = 0;

	public int getEmailSize() {
		return emailFields;
	}
	public int getPhoneSize() {
		return phoneFields;
	}
	public int getAddrsize() {
		return addrFields;
	}
	
	//Setting fieldsizes
	public void setEmailSize(int eSize) {
		emailFields = eSize;
	}
	public void setPhoneSize(int pSize) {
		phoneFields = pSize;
	}
	public void setAddrSize(int aSize) {
		addrFields = aSize;
	}
	/**
	 * The IM count only grows: a size below the current one is ignored, and so is the organization
	 * count below.
	 */
	public void setIMSize(int imSize) {
		if (imFields < imSize)
			imFields = imSize;
	}
	public void setOrgSize(int orgSize) {
		if (orgFields < orgSize)
			orgFields = orgSize;
	}
}
