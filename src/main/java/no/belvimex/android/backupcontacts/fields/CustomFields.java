/*
 * Holds the user's choice of columns for the custom CSV layout. The choices live in static fields,
 * so every instance reads and writes one shared set of options. getCustomColumnNames turns the
 * current flags and counts into a header string. It also stores the column count in nrOfColumn, so
 * getColumns reflects the options only after that call. The defaults give the display name, four
 * e-mails, four phones and four addresses, each with street, city, PO box, region, postal code and
 * country.
 */
package no.belvimex.android.backupcontacts.fields;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class CustomFields {
  
	private StringBuilder sb;
	private int n = 0; // number of repeated columns in the current group
  	private static final String COMMA = ",";
  	
  	/**
  	 * Set only through setColumns. With the default options getCustomColumnNames stores 33 here: 1
  	 * name, 4 e-mails, 4 phones and 4 addresses × 6 parts.
  	 */
  	public static int nrOfColumn = 0; 
  	
  	private static boolean DN = true; //Display Name
  	private static boolean FN = false; // First name
  	private static boolean MN = false; // Middle name
  	private static boolean LN = false; // Last Name
  	private static boolean NP = false; //Prefixes
  	private static boolean NS = false; //Suffixes
  	private static boolean NI = false; //Initials
  	private static boolean BD = false; // Birthday
  	private static boolean NT = false; // Notes
  	private static boolean EO = true; // Email Boolean
  	private static int EL = 4; // Length of Email
  	private static boolean PO = true; // Phone Boolean
  	private static int PL = 4; // phonelength
  	private static boolean AO = true; // Address Boolean
  	private static int AL = 4; // Addresslength
  	private static boolean AF = false; // Address Formated
  	private static boolean AS = true; //Street
  	private static boolean ACI = true; // City
  	private static boolean APB = true; // PO Box
  	private static boolean AR = true; // Region
  	private static boolean APC = true; // Postal code
  	private static boolean ACO = true; // Country
  	private static boolean ON = false; // Organization Name
  	private static boolean OT = false; // Organization Title
  	
	protected Activity activity;
	protected Context mContext;

  	
  	//Counts Custom Columns to get Size of CSV
	public String getCustomColumnNames(){
		int addedColumn = 0;
		Log.i("CUSTOM", "COLUMNS "+addedColumn);
		// A fresh builder on each call keeps repeated calls from adding columns onto an earlier
		// header.
		sb = new StringBuilder();
		if(DN) {sb.append("Name"+COMMA); addedColumn++;}
		if(FN) {sb.append("Given Name"+COMMA); addedColumn++;}
		if(MN) {sb.append("Additional Name"+COMMA); addedColumn++;}
		if(LN) {sb.append("Family Name"+COMMA); addedColumn++;}
		if(NP) {sb.append("Name Prefix"+COMMA); addedColumn++;}
		if(NS) {sb.append("Name Suffix"+COMMA); addedColumn++;}
		if(NI) {sb.append("Initials"+COMMA); addedColumn++;}
		if(BD) {sb.append("Birthday"+COMMA); addedColumn++;}
		if(NT) {sb.append("Notes"+COMMA); addedColumn++;}
		if(EO) {
			n=EL;
			// A negative count leaves this loop unrun, so no e-mail columns are added; the phone
			// and address loops behave the same way.
			for (int i = 0; i < n; i++) {
				sb.append("E-mail "+(i+1)+" - Value"+COMMA);
				addedColumn++;
			}
		}
		if(PO) {
			n=PL;
			for (int i = 0; i < n; i++) {
				sb.append("Phone "+(i+1)+" - Value"+COMMA);
				addedColumn++;
			}
		}
		if(AO) {
			n=AL;
			// Address columns are grouped by address number, not by part. With AL = 2 and only
			// street and city on, the order is Street 1, City 1, Street 2, City 2.
			for (int i = 0; i <n; i++) {
				if(AF) {sb.append("Address Formatted "+(i+1)+COMMA);addedColumn++;}
				if(AS) {sb.append("Address Street "+(i+1)+COMMA);addedColumn++;}
				if(ACI) {sb.append("Address City "+(i+1)+COMMA);addedColumn++;}
				if(APB) {sb.append("Address PO Box "+(i+1)+COMMA);addedColumn++;}
				if(AR) {sb.append("Address Region "+(i+1)+COMMA);addedColumn++;}
				if(APC) {sb.append("Address Postal Code "+(i+1)+COMMA);addedColumn++;}
				if(ACO) {sb.append("Address Country "+(i+1)+COMMA);addedColumn++;}
			}
		}
		if(ON) {sb.append("Organization Name"+COMMA); addedColumn++;}
		if(OT) {sb.append("Organization Title"+COMMA);addedColumn++;}
		
		Log.i("CUSTOM", "COLUMNS "+addedColumn);
		// Storing the count here keeps nrOfColumn in step with the header just built.
		setColumns(addedColumn);
		return sb.toString();
	}
	
	//Set size of fields
	public static void setColumns(int columns) {
		nrOfColumn = columns;
	}
	public static int getColumns() {
		return nrOfColumn;
	}

	//Set Name Information
	public void setDisplayName(boolean displayName) {
		DN = displayName;
	}
	public void setFirstName(boolean firstName) {
		FN = firstName;
	}
	public void setMiddleName(boolean middleName) {
		MN = middleName;
	}
	public void setLastName(boolean lastName) {
		LN = lastName;
	}
	public void setNamePrefix(boolean namePrefix) {
		NP = namePrefix;
	}
	public void setNameSuffix(boolean nameSuffix) {
		NS = nameSuffix;
	}
	public void setNameInitials(boolean nameInitials) {
		NI = nameInitials;
	}
	public void setNotes(boolean notes) {
		NT = notes;
	}
	public void setEmailOption(boolean email) {
		EO = email;
	}
	/**
	 * An empty string keeps the previous count. A non-numeric string makes Integer.parseInt throw
	 * NumberFormatException to the caller.
	 */
	public void setEmailNr(String emailLength) {
		if(!emailLength.equals("")) {
			EL = Integer.parseInt(emailLength);	
		}
	}
	public void setPhoneOption(boolean phone) {
		PO = phone;
	}
	/**
	 * Same rule as setEmailNr: an empty string keeps the old phone count.
	 */
	public void setPhoneNr(String phoneLength) {
		if(!phoneLength.equals("")) {
			PL = Integer.parseInt(phoneLength);	
		}
	}
	/**
	 * Same rule for the address count. The address group itself is switched on or off by
	 * setAddrOption.
	 */
	public void setAddrNr(String addrLength) {
		if(!addrLength.equals("")) {
			AL = Integer.parseInt(addrLength);	
		}
	}
	public void setBirthdayOption(boolean birth) {
		BD = birth;
	}
	public boolean getDisplayName() {
		return DN;
	}
	public boolean getFirstName() {
		return FN;
	}
	public boolean getMiddleName() {
		return MN;
	}
	public boolean getLastName() {
		return LN;
	}
	public boolean getNamePrefix() {
		return NP;
	}
	public boolean getNameSuffix() {
		return NS;
	}
	public boolean getNameInitials() {
		return NI;
	}
	public boolean getBirthdayOption() {
		return BD;
	}	
	public boolean getNotes() {
		return NT;
	}	
	public boolean getEmailOption() {
		return EO;
	}	
	public int getEmailNr() {
		return EL;
	}	
	public boolean getPhoneOption() {
		return PO;
	}	
	public int getPhoneNr() {
		return PL;
	}	
	public boolean getAddrOption() {
		return AO;
	}	
	public int getAddrNr() {
		return AL;
	}	
	public boolean getAddrFormatted() {
		return AF;
	}	
	public boolean getAddrStreet() {
		return AS;
	}	
	public boolean getAddrCity() {
		return ACI;
	}	
	public boolean getAddrPO() {
		return APB;
	}	
	public boolean getAddrRegion() {
		return AR;
	}	
	public boolean getAddrPostalCode() {
		return APC;
	}	
	public boolean getAddrCountry() {
		return ACO;
	}
	public boolean getOrgName() {
		return ON;
	}
	public boolean getOrgTitle() {
		return OT;
	}
	public void setAddrFormatted(boolean formatted) {
		AF = formatted;
	}
	public void setAddrStreet(boolean street) {
		AS = street;
	}
	public void setAddrCity(boolean city) {
		ACI = city;
	}
	public void setAddrPOBox(boolean poBox) {
		APB = poBox;
	}
	public void setAddrRegion(boolean region) {
		AR = region;
	}
	public void setAddrPostalCode(boolean code) {
		APC = code;
	}
	public void setAddrCountry(boolean country) {
		ACO = country;
	}
	public void setOrgName(boolean name) {
		ON = name;
	}
	public void setOrgTitle(boolean title) {
		OT = title;
	}
	public void setAddrOption(boolean ao) {
		AO = ao;
	}
}
