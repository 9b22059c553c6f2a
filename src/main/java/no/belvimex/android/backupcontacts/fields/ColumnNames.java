/*
 * Builds the CSV header row for one of three export layouts picked by an int. The Google and
 * Outlook layouts are fixed lists of column names. Their repeated groups are sized by the static
 * counts inherited from Fieldsize, read at call time, so sizes must be set before the header is
 * built. The custom layout is handed to a CustomFields instance, whose static option flags decide
 * which columns appear.
 */
package no.belvimex.android.backupcontacts.fields;

public class ColumnNames extends Fieldsize {

	private static final String COMMA = ",";

	/**
	 * The fileFormat values.
	 */
	private static final int GOOGLE = 0;
	private static final int OUTLOOK = 1;
	private static final int CUSTOM = 2;

	static CustomFields customFields;
	/**
	 * CustomFields keeps its options in static fields, so this instance sees whatever any other
	 * instance has set. Calling it also updates CustomFields.nrOfColumn.
	 */
	private static CustomFields CF = new CustomFields();

	public static String getCSVColumnNames(int fileFormat) {
		String columnName = "";
		
		// A fileFormat other than 0, 1 or 2 matches no case, and the method returns the empty
		// string.
		switch(fileFormat) {
		
		case GOOGLE:
			// Every Google column, the last one included, is followed by a comma.
			StringBuilder sb = new StringBuilder();
			sb.append("Name"+COMMA);
			sb.append("Given Name"+COMMA);
			sb.append("Additional Name"+COMMA);
			sb.append("Family Name"+COMMA);
			sb.append("Yomi Name"+COMMA);
			sb.append("Given Name Yomi"+COMMA);
			sb.append("Additional Name Yomi"+COMMA);
			sb.append("Family Name Yomi"+COMMA);
			sb.append("Name Prefix"+COMMA);
			sb.append("Name Suffix"+COMMA);
			sb.append("Initials"+COMMA);
			sb.append("Nickname"+COMMA);
			sb.append("Short Name"+COMMA);
			sb.append("Maiden Name"+COMMA);
			sb.append("Birthday"+COMMA);
			sb.append("Gender"+COMMA);
			sb.append("Location"+COMMA);
			sb.append("Billing Information"+COMMA);
			sb.append("Directory Server"+COMMA);
			sb.append("Mileage"+COMMA);
			sb.append("Occupation"+COMMA);
			sb.append("Hobby"+COMMA);
			sb.append("Sensitivity"+COMMA);
			sb.append("Priority"+COMMA);
			sb.append("Subject"+COMMA);
			sb.append("Notes"+COMMA);
			sb.append("Group Membership"+COMMA);
			
			// Each e-mail adds a Type and a Value column, so the default emailFields of 4 gives
			// eight columns, from "E-mail 1 - Type" to "E-mail 4 - Value".
			for (int i = 0; i < emailFields; i++) {
				sb.append("E-mail "+(i+1)+" - Type"+COMMA);
				sb.append("E-mail "+(i+1)+" - Value"+COMMA);
			}
			
			// Only one IM group is written here, whatever imFields holds.
			sb.append("IM 1 - Type"+COMMA);
			sb.append("IM 1 - Service"+COMMA);
			sb.append("IM 1 - Value"+COMMA);	
			
			// With the default phoneFields of 4, this adds eight columns in Type and Value pairs.
			for (int i = 0; i < phoneFields; i++) {
				sb.append("Phone "+(i+1)+" - Type"+COMMA);
				sb.append("Phone "+(i+1)+" - Value"+COMMA);
			}
			
			// Each address adds nine columns, so the default addrFields of 2 gives 18.
			for (int i = 0; i < addrFields; i++) {
				sb.append("Address "+(i+1)+" - Type"+COMMA);
				sb.append("Address "+(i+1)+" - Formatted"+COMMA);
				sb.append("Address "+(i+1)+" - Street"+COMMA);		
				sb.append("Address "+(i+1)+" - City"+COMMA);
				sb.append("Address "+(i+1)+" - PO Box"+COMMA);	
				sb.append("Address "+(i+1)+" - Region"+COMMA);
				sb.append("Address "+(i+1)+" - Postal Code"+COMMA);
				sb.append("Address "+(i+1)+" - Country"+COMMA);	
				sb.append("Address "+(i+1)+" - Extended Address"+COMMA);		
			}
			
			// One organization group and one website group are always written; orgFields is not
			// read.
			sb.append("Organization 1 - Type"+COMMA);
			sb.append("Organization 1 - Name"+COMMA);
			sb.append("Organization 1 - Yomi Name"+COMMA);
			sb.append("Organization 1 - Title"+COMMA);
			sb.append("Organization 1 - Department"+COMMA);
			sb.append("Organization 1 - Symbol"+COMMA);
			sb.append("Organization 1 - Location"+COMMA);
			sb.append("Organization 1 - Job Description"+COMMA);
			sb.append("Website 1 - Type"+COMMA);
			sb.append("Website 1 - Value"+COMMA);
			columnName = sb.toString();
			break;

		case OUTLOOK:
			StringBuilder sb2 = new StringBuilder();
			sb2.append("First Name" + COMMA);
			sb2.append("Middle Name" + COMMA);
			sb2.append("Last Name" + COMMA);
			sb2.append("Title" + COMMA);
			sb2.append("Suffix" + COMMA);
			sb2.append("Initials" + COMMA);
			sb2.append("Web Page" + COMMA);
			sb2.append("Gender" + COMMA);
			sb2.append("Birthday" + COMMA);
			sb2.append("Anniversary" + COMMA);
			sb2.append("Location" + COMMA);
			sb2.append("Language" + COMMA);
			sb2.append("Internet Free Busy" + COMMA);
			sb2.append("Notes" + COMMA);
			
			// Outlook has a single address column per e-mail and no type column. The phone and
			// address columns below are fixed names that do not depend on phoneFields or
			// addrFields.
			for (int i = 0; i < emailFields; i++) {
				sb2.append("E-mail " + (i + 1) + " Address" + COMMA);
			}
			
			sb2.append("Primary Phone" + COMMA);
			sb2.append("Home Phone" + COMMA);
			sb2.append("Home Phone 2" + COMMA);
			sb2.append("Mobile Phone" + COMMA);
			sb2.append("Pager" + COMMA);
			sb2.append("Home Fax" + COMMA);
			sb2.append("Home Address" + COMMA);
			sb2.append("Home Street" + COMMA);
			sb2.append("Home Street 2" + COMMA);
			sb2.append("Home Street 3" + COMMA);
			sb2.append("Home Address PO Box" + COMMA);
			sb2.append("Home City" + COMMA);
			sb2.append("Home State" + COMMA);
			sb2.append("Home Postal Code" + COMMA);
			sb2.append("Home Country" + COMMA);
			sb2.append("Spouse" + COMMA);
			sb2.append("Children" + COMMA);
			sb2.append("Manager's Name" + COMMA);
			sb2.append("Assistant's Name" + COMMA);
			sb2.append("Referred By" + COMMA);
			sb2.append("Company Main Phone" + COMMA);
			sb2.append("Business Phone" + COMMA);
			sb2.append("Business Phone 2" + COMMA);
			sb2.append("Business Fax" + COMMA);
			sb2.append("Assistant's Phone" + COMMA);
			sb2.append("Company" + COMMA);
			sb2.append("Job Title" + COMMA);
			sb2.append("Department" + COMMA);
			sb2.append("Office Location" + COMMA);
			sb2.append("Organizational ID Number" + COMMA);
			sb2.append("Profession" + COMMA);
			sb2.append("Account" + COMMA);
			sb2.append("Business Address" + COMMA);
			sb2.append("Business Street" + COMMA);
			sb2.append("Business Street 2" + COMMA);
			sb2.append("Business Street 3" + COMMA);
			sb2.append("Business Address PO Box" + COMMA);
			sb2.append("Business City" + COMMA);
			sb2.append("Business State" + COMMA);
			sb2.append("Business Postal Code" + COMMA);
			sb2.append("Business Country" + COMMA);
			sb2.append("Other Phone" + COMMA);
			sb2.append("Other Fax" + COMMA);
			sb2.append("Other Address" + COMMA);
			sb2.append("Other Street" + COMMA);
			sb2.append("Other Street 2" + COMMA);
			sb2.append("Other Street 3" + COMMA);
			sb2.append("Other Address PO Box" + COMMA);
			sb2.append("Other City" + COMMA);
			sb2.append("Other State" + COMMA);
			sb2.append("Other Postal Code" + COMMA);
			sb2.append("Other Country" + COMMA);
			sb2.append("Callback" + COMMA);
			sb2.append("Car Phone" + COMMA);
			sb2.append("ISDN" + COMMA);
			sb2.append("Radio Phone" + COMMA);
			sb2.append("TTY/TDD Phone" + COMMA);
			sb2.append("Telex" + COMMA);
			sb2.append("User 1" + COMMA);
			sb2.append("User 2" + COMMA);
			sb2.append("User 3" + COMMA);
			sb2.append("User 4" + COMMA);
			sb2.append("Keywords" + COMMA);
			sb2.append("Mileage" + COMMA);
			sb2.append("Hobby" + COMMA);
			sb2.append("Billing Information" + COMMA);
			sb2.append("Directory Server" + COMMA);
			sb2.append("Sensitivity" + COMMA);
			sb2.append("Priority" + COMMA);
			sb2.append("Private" + COMMA);
			// This last Outlook column has no comma after it, unlike the Google list.
			sb2.append("Categories");
			
			columnName = sb2.toString();
			break;
			
		case CUSTOM:
			columnName = CF.getCustomColumnNames();
			break;
		}
		return columnName;
	}
}
