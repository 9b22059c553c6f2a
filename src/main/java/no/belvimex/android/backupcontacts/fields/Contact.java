/*
 * Collects one contact's name, phones, emails, notes, addresses, IM entries, organizations and
 * birthdays, and renders them as a single comma-separated row. Callers fill it through the
 * overloaded add methods, setId and setIsEmail, then call toString(option), which picks one of
 * three column layouts. Options 0 and 1 write fixed column positions and pad missing entries with
 * empty columns. Option 2 writes only the columns switched on in customFields. add(Name) must have
 * been called before toString, because every option reads the name getters first.
 */
package no.belvimex.android.backupcontacts.fields;

import java.util.ArrayList;

/**
 * The slot counts emailFields, phoneFields and addrFields that options 0 and 1 pad to are
 * inherited from the superclass, not set here.
 */
public class Contact extends Fieldsize {

	private static final String COMMA = ",";
	/**
	 * Read only by option 2 of toString; each getter decides whether a column is written, and
	 * getEmailNr, getPhoneNr and getAddrNr set how many slots are padded.
	 */
	CustomFields customFields = new CustomFields();
	private String id;
	private Name name;
	private ArrayList<Phone> phones = new ArrayList<Phone>();
	private ArrayList<Email> emails = new ArrayList<Email>();
	private ArrayList<Note> notes = new ArrayList<Note>();
	private ArrayList<Address> addresses = new ArrayList<Address>();
	private ArrayList<IM> imAddresses = new ArrayList<IM>();
	private ArrayList<Organization> organizations = new ArrayList<Organization>();
	private ArrayList<Birthday> birthday = new ArrayList<Birthday>();
	private boolean isEmail = false;
	/**
	 * Shared output buffer: options 0, 1 and 2 each replace it with a fresh builder, so nothing
	 * carries over between calls that use those options.
	 */
	private StringBuilder sb;

	public boolean getIsEmail() {
		return isEmail;
	}

	public void setIsEmail(boolean b) {
		this.isEmail = b;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Only organizations for which org.isEmpty(null) returns false are kept, so toString's "first
	 * organization" is the first non-empty one added.
	 */
	public void add(Organization org) {
		if (!org.isEmpty(null)) {
			this.organizations.add(org);
		}

	}

	/**
	 * Replaces any earlier name; a contact holds at most one Name, unlike the list-backed kinds
	 * below.
	 */
	public void add(Name n) {
		name = n;
	}

	/**
	 * The remaining adders append unconditionally and keep insertion order; toString uses only
	 * index 0 of birthday, notes and IM, and the first N emails, phones and addresses.
	 */
	public void add(Birthday bd) {
		birthday.add(bd);
	}

	public void add(IM im) {
		imAddresses.add(im);
	}

	public void add(Note note) {
		this.notes.add(note);
	}

	public void add(Address address) {

		this.addresses.add(address);
	}

	public void add(Email email) {
		this.emails.add(email);
	}

	public void add(Phone phone) {
		this.phones.add(phone);
	}

	public Name getName() {
		return this.name;
	}

	/**
	 * Builds one row whose column order depends on option. Every appended value is followed by a
	 * comma, so a row with k columns ends in a trailing comma. A null name part is written as the
	 * text "null", because string concatenation converts null that way.
	 */
	public String toString(int option) {
		String displayName = this.name.getDisplayName();
		String givenName = this.name.getGivenName();
		String additionalName = this.name.getAdditionalName();
		String familyName = this.name.getFamilyName();
		String namePrefix = this.name.getNamePrefix();
		String nameSuffix = this.name.getNameSuffix();
		String initials = this.name.getInitials();

		int size;
		int size2;

		// An option other than 0, 1 or 2 matches no case and leaves sb as it was. The result is
		// then the row from the previous call, and sb.toString() throws NullPointerException if no
		// row was ever built.
		switch (option) {
		case 0:
			sb = new StringBuilder();
			sb.append(displayName + COMMA);
			sb.append(givenName + COMMA);
			sb.append(additionalName + COMMA);
			sb.append(familyName + COMMA);
			// Four empty columns between family name and prefix. With these and the three after
			// initials, the birthday lands in the 15th column: 4 + 4 + 3 + 3 = 14 commas precede
			// it.
			sb.append(",,,,");
			sb.append(namePrefix + COMMA);
			sb.append(nameSuffix + COMMA);
			sb.append(initials + COMMA);
			sb.append(",,,");

			// birthday
			if (birthday.size() > 0 && !isEmpty(birthday.get(0).toString())) {
				sb.append(birthday.get(0).toString() + COMMA);
			} else {
				sb.append(COMMA);
			}

			sb.append(",,,,,,,,,,");

			// notes
			if (notes.size() > 0 && !isEmpty(notes.get(0).toString())) {
				sb.append(notes.get(0).toString() + COMMA);
			} else {
				sb.append(COMMA);
			}
			// An extra empty column follows the notes column.
			sb.append(COMMA);
			int attCount;

			// emails
			size = emails.size();
			// Clamp to the slot count, then pad. With emailFields 3 and one email, one
			// "type,address," pair is written, then two ",," pairs: six commas, the same as for
			// three emails.
			attCount = this.emailFields;
			if (size > attCount)
				size = attCount;
			size2 = this.emailFields - size;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// An email missing either its type or its address is written as two empty
					// columns, so each slot is always exactly two columns wide.
					if (!isEmpty(emails.get(i).getType())
							&& !isEmpty(emails.get(i).getAddress())) {
						sb.append(emails.get(i).getType() + COMMA
								+ emails.get(i).getAddress() + COMMA);
					} else {
						sb.append(COMMA + COMMA);
					}
				}

			}
			if (size2 > 0) {
				for (int i = 0; i < size2; i++) {
					sb.append(COMMA + COMMA);
				}
			}

			// IM
			size = this.imAddresses.size();
			// The IM block is three columns: type, an empty column, then name, all taken from the
			// first IM entry only.
			if (size > 0 && !isEmpty(imAddresses.get(0).getType())) {

				sb.append(imAddresses.get(0).getType() + COMMA);
			} else {
				sb.append(COMMA);
			}

			sb.append(COMMA);
			if (size > 0 && !isEmpty(imAddresses.get(0).getName())) {

				sb.append(imAddresses.get(0).getName() + COMMA);
			} else {
				sb.append(COMMA);
			}

			// phones
			size = this.phones.size();
			// Phones use the same clamp-and-pad scheme as emails, two columns per slot, sized by
			// phoneFields.
			attCount = this.phoneFields;
			if (size > attCount)
				size = attCount;
			size2 = this.phoneFields - size;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					if (!isEmpty(phones.get(i).getType())
							&& !isEmpty(phones.get(i).getNumber())) {
						sb.append(phones.get(i).getType() + COMMA
								+ phones.get(i).getNumber() + COMMA);
					} else {
						sb.append(COMMA + COMMA);
					}
				}
			}
			if (size2 > 0) {
				for (int i = 0; i < size2; i++) {
					sb.append(COMMA + COMMA);
				}
			}

			// Addresses
			size = this.addresses.size();
			attCount = this.addrFields;
			if (size > attCount)
				size = attCount;
			size2 = this.addrFields - size;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// Chooses which of the two address columns is filled. If the trimmed formatted
					// text equals the street (ignoring case), or the street is empty, the
					// formatted text goes in the first column and the street column stays blank.
					// Otherwise the formatted column is blank and the street is written. For
					// example, formatted "A St 1, B" with street "A St 1" writes only the street.
					boolean equalAddr = false;
					String formatted = "";
					if (!isEmpty(addresses.get(i).toString())) {
						formatted = addresses.get(i).toString().trim();
					}
					String street = "";
					if (!isEmpty(addresses.get(i).getStreet())) {
						street = addresses.get(i).getStreet().trim();
					}
					if (formatted.equalsIgnoreCase(street))
						equalAddr = true;
					if (isEmpty(street))
						equalAddr = true;

					if (!isEmpty(addresses.get(i).getType())) {
						sb.append(addresses.get(i).getType() + COMMA);
					} else {
						sb.append(COMMA);
					}

					if (equalAddr) {
						sb.append(formatted + COMMA);
					} else {
						sb.append(COMMA);
					}

					if (!equalAddr) {
						sb.append(street + COMMA);
					} else {
						sb.append(COMMA);
					}

					if (!isEmpty(addresses.get(i).getCity())) {
						sb.append(addresses.get(i).getCity() + COMMA);
					} else {
						sb.append(COMMA);
					}
					if (!isEmpty(addresses.get(i).getPostBox())) {
						sb.append(addresses.get(i).getPostBox() + COMMA);
					} else {
						sb.append(COMMA);
					}
					if (!isEmpty(addresses.get(i).getState())) {
						sb.append(addresses.get(i).getState() + COMMA);
					} else {
						sb.append(COMMA);
					}
					if (!isEmpty(addresses.get(i).getPostalCode())) {
						sb.append(addresses.get(i).getPostalCode() + COMMA);
					} else {
						sb.append(COMMA);
					}
					if (!isEmpty(addresses.get(i).getCountry())) {
						sb.append(addresses.get(i).getCountry() + COMMA);
					} else {
						sb.append(COMMA);
					}

					// Closing empty column, so each address slot is nine columns: type, formatted,
					// street, city, PO box, state, postal code, country and this blank. The
					// padding loop below must append the same nine.
					sb.append(COMMA);
				}
			}
			// Each missing address slot gets nine commas, matching the per-address width above.
			if (size2 > 0) {
				for (int i = 0; i < size2; i++) {
					sb.append(COMMA);
					sb.append(COMMA);
					sb.append(COMMA);
					sb.append(COMMA);
					sb.append(COMMA);
					sb.append(COMMA);
					sb.append(COMMA);
					sb.append(COMMA);
					sb.append(COMMA);
				}
			}

			// Organization
			sb.append(COMMA);

			size = this.organizations.size();
			if (size > 0 && !isEmpty(organizations.get(0).getOrganization())) {
				sb.append(organizations.get(0).getOrganization() + COMMA);
			} else {
				sb.append(COMMA);
			}

			sb.append(COMMA);
			if (size > 0 && !isEmpty(organizations.get(0).getTitle())) {
				sb.append(organizations.get(0).getTitle() + COMMA);
			} else {
				sb.append(COMMA);
			}

			// other columns
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			break;

		// Option 1 sorts entries into named slots by their type string instead of writing them in
		// list order, so each slot has a fixed column whatever order the entries were added in.
		case 1:
			String primary = "";
			String homePhone = "";
			String mobilePhone = "";
			String otherPhone = "";
			String pager = "";
			String businessPhone = "";
			String faxWork = "";
			String faxHome = "";
			String faxother = "";
			String callback = "";
			String car = "";
			String companyMain = "";
			String isdn = "";
			String telex = "";
			String ttyTdd = "";
			String assistant = "";
			String radio = "";

			// Phones
			size = this.phones.size();
			// Each phone is compared against every type name, case-insensitively. getType() must
			// be non-null here, or equalsIgnoreCase throws. When two phones share a type, the
			// later one wins: two MOBILE phones leave only the second number. A phone whose type
			// matches none of the names is not exported.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					if (phones.get(i).getType().equalsIgnoreCase("HOME")
							&& !isEmpty(phones.get(i).getNumber())) {
						homePhone = phones.get(i).getNumber();
					}

					if (phones.get(i).getType().equalsIgnoreCase("MOBILE")
							&& !isEmpty(phones.get(i).getNumber())) {
						mobilePhone = phones.get(i).getNumber();
					}

					if (phones.get(i).getType().equalsIgnoreCase("PAGER")
							&& !isEmpty(phones.get(i).getNumber())) {
						pager = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("WORK")
							&& !isEmpty(phones.get(i).getNumber())) {
						businessPhone = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("FAX_WORK")
							&& !isEmpty(phones.get(i).getNumber())) {
						faxWork = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("FAX_HOME")
							&& !isEmpty(phones.get(i).getNumber())) {
						faxHome = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("CAR")
							&& !isEmpty(phones.get(i).getNumber())) {
						car = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("COMPANY_MAIN")
							&& !isEmpty(phones.get(i).getNumber())) {
						companyMain = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("ISDN")
							&& !isEmpty(phones.get(i).getNumber())) {
						isdn = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("MAIN")
							&& !isEmpty(phones.get(i).getNumber())) {
						primary = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("OTHER_FAX")
							&& !isEmpty(phones.get(i).getNumber())) {
						faxother = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("TELEX")
							&& !isEmpty(phones.get(i).getNumber())) {
						telex = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("TTY_TDD")
							&& !isEmpty(phones.get(i).getNumber())) {
						ttyTdd = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("ASSISTANT")
							&& !isEmpty(phones.get(i).getNumber())) {
						assistant = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("OTHER")
							&& !isEmpty(phones.get(i).getNumber())) {
						otherPhone = phones.get(i).getNumber();
					}
					if (phones.get(i).getType().equalsIgnoreCase("RADIO")
							&& !isEmpty(phones.get(i).getNumber())) {
						radio = phones.get(i).getNumber();
					}
				}
			}

			// Three groups of nine address columns, for HOME, WORK and OTHER types. Addresses with
			// any other type are ignored.
			String AddressHome = "";
			String StreetHome = "";
			String Street2Home = "";
			String Street3Home = "";
			String AddressPOBoxHome = "";
			String CityHome = "";
			String StateHome = "";
			String PostalCodeHome = "";
			String CountryHome = "";
			String AddressWork = "";
			String StreetWork = "";
			String Street2Work = "";
			String Street3Work = "";
			String AddressPOBoxWork = "";
			String CityWork = "";
			String StateWork = "";
			String PostalCodeWork = "";
			String CountryWork = "";
			String AddressOther = "";
			String StreetOther = "";
			String Street2Other = "";
			String Street3Other = "";
			String AddressPOBoxOther = "";
			String CityOther = "";
			String StateOther = "";
			String PostalCodeOther = "";
			String CountryOther = "";

			// Addresses
			size = this.addresses.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// Fields are copied only when non-empty, so a later address of the same type
					// overwrites only the fields it has. A second HOME address with just a city
					// keeps the first one's street but replaces its city.
					if (addresses.get(i).getType().equalsIgnoreCase("HOME")) {
						if (!isEmpty(addresses.get(i).toString())) {
							AddressHome = addresses.get(i).toString();
						}
						if (!isEmpty(addresses.get(i).getStreet())) {
							StreetHome = addresses.get(i).getStreet();
						}
						if (!isEmpty(addresses.get(i).getPostBox())) {
							AddressPOBoxHome = addresses.get(i).getPostBox();
						}
						if (!isEmpty(addresses.get(i).getCity())) {
							CityHome = addresses.get(i).getCity();
						}
						if (!isEmpty(addresses.get(i).getState())) {
							StateHome = addresses.get(i).getState();
						}
						if (!isEmpty(addresses.get(i).getPostalCode())) {
							PostalCodeHome = addresses.get(i).getPostalCode();
						}
						if (!isEmpty(addresses.get(i).getCountry())) {
							CountryHome = addresses.get(i).getCountry();
						}
					} else if (addresses.get(i).getType()
							.equalsIgnoreCase("WORK")) {
						if (!isEmpty(addresses.get(i).toString())) {
							AddressWork = addresses.get(i).toString();
						}
						if (!isEmpty(addresses.get(i).getStreet())) {
							StreetWork = addresses.get(i).getStreet();
						}
						if (!isEmpty(addresses.get(i).getPostBox())) {
							AddressPOBoxWork = addresses.get(i).getPostBox();
						}
						if (!isEmpty(addresses.get(i).getCity())) {
							CityWork = addresses.get(i).getCity();
						}
						if (!isEmpty(addresses.get(i).getState())) {
							StateWork = addresses.get(i).getState();
						}
						if (!isEmpty(addresses.get(i).getPostalCode())) {
							PostalCodeWork = addresses.get(i).getPostalCode();
						}
						if (!isEmpty(addresses.get(i).getCountry())) {
							CountryWork = addresses.get(i).getCountry();
						}
					} else if (addresses.get(i).getType()
							.equalsIgnoreCase("OTHER")) {
						if (!isEmpty(addresses.get(i).toString())) {
							AddressOther = addresses.get(i).toString();
						}
						if (!isEmpty(addresses.get(i).getStreet())) {
							StreetOther = addresses.get(i).getStreet();
						}
						if (!isEmpty(addresses.get(i).getPostBox())) {
							AddressPOBoxOther = addresses.get(i).getPostBox();
						}
						if (!isEmpty(addresses.get(i).getCity())) {
							CityOther = addresses.get(i).getCity();
						}
						if (!isEmpty(addresses.get(i).getState())) {
							StateOther = addresses.get(i).getState();
						}
						if (!isEmpty(addresses.get(i).getPostalCode())) {
							PostalCodeOther = addresses.get(i).getPostalCode();
						}
						if (!isEmpty(addresses.get(i).getCountry())) {
							CountryOther = addresses.get(i).getCountry();
						}
					}
				}
			}

			// Row layout for option 1: six name columns (display name is not included), two
			// blanks, birthday, four blanks, notes, then emails and the fixed phone and address
			// slots.
			sb = new StringBuilder();
			sb.append(givenName + COMMA);
			sb.append(additionalName + COMMA);
			sb.append(familyName + COMMA);
			sb.append(namePrefix + COMMA);
			sb.append(nameSuffix + COMMA);
			sb.append(initials + COMMA);
			sb.append(COMMA);
			sb.append(COMMA);

			if (birthday.size() > 0 && !isEmpty(birthday.get(0).toString())) {
				sb.append(birthday.get(0).toString() + COMMA);
			} else {
				sb.append(COMMA);
			}

			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);

			// notes
			if (notes.size() > 0 && !isEmpty(notes.get(0).toString())) {
				sb.append(notes.get(0).toString() + COMMA);
			} else {
				sb.append(COMMA);
			}

			// emails
			size = this.emails.size();
			attCount = this.emailFields;
			if (size > attCount)
				size = attCount;
			// Subtracts the full list size rather than the clamped size. When there are more
			// emails than slots the result is negative, and the padding loop simply does not run.
			size2 = this.emailFields - this.emails.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// Only the address is written here, one column per slot, unlike option 0's
					// type/address pairs.
					if (!isEmpty(emails.get(i).getAddress())) {
						sb.append(emails.get(i).getAddress() + COMMA);
					} else {
						sb.append(COMMA);
					}
				}
			}
			if (size2 > 0) {
				for (int i = 0; i < size2; i++) {
					sb.append(COMMA);
				}
			}

			// Phones

			sb.append(primary + COMMA);
			sb.append(homePhone + COMMA);
			sb.append(COMMA);
			sb.append(mobilePhone + COMMA);
			sb.append(pager + COMMA);
			sb.append(faxHome + COMMA);

			// Home address
			sb.append(AddressHome + COMMA);
			sb.append(StreetHome + COMMA);
			sb.append(Street2Home + COMMA);
			sb.append(Street3Home + COMMA);
			sb.append(AddressPOBoxHome + COMMA);
			sb.append(CityHome + COMMA);
			sb.append(StateHome + COMMA);
			sb.append(PostalCodeHome + COMMA);
			sb.append(CountryHome + COMMA);

			// empty columns
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);

			// Work phone group: company main, business, a blank, work fax and assistant, followed
			// by the first organization's name and title.
			sb.append(companyMain + COMMA);
			sb.append(businessPhone + COMMA);
			sb.append(COMMA);
			sb.append(faxWork + COMMA);
			sb.append(assistant + COMMA);

			size = this.organizations.size();
			if (size > 0 && !isEmpty(organizations.get(0).getOrganization())) {
				sb.append(organizations.get(0).getOrganization() + COMMA);
			} else {
				sb.append(COMMA);
			}

			if (size > 0 && !isEmpty(organizations.get(0).getTitle())) {
				sb.append(organizations.get(0).getTitle() + COMMA);
			} else {
				sb.append(COMMA);
			}

			// empty columns
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);

			// Work address slots, then the other phone and other fax, then the OTHER address
			// slots, in that fixed order.
			sb.append(AddressWork + COMMA);
			sb.append(StreetWork + COMMA);
			sb.append(Street2Work + COMMA);
			sb.append(Street3Work + COMMA);
			sb.append(AddressPOBoxWork + COMMA);
			sb.append(CityWork + COMMA);
			sb.append(StateWork + COMMA);
			sb.append(PostalCodeWork + COMMA);
			sb.append(CountryWork + COMMA);

			sb.append(otherPhone + COMMA);
			sb.append(faxother + COMMA);

			sb.append(AddressOther + COMMA);
			sb.append(StreetOther + COMMA);
			sb.append(Street2Other + COMMA);
			sb.append(Street3Other + COMMA);
			sb.append(AddressPOBoxOther + COMMA);
			sb.append(CityOther + COMMA);
			sb.append(StateOther + COMMA);
			sb.append(PostalCodeOther + COMMA);
			sb.append(CountryOther + COMMA);

			// Remaining phone slots, each empty unless a phone of the matching type was found
			// above; 13 empty columns close the row.
			sb.append(callback + COMMA);
			sb.append(car + COMMA);
			sb.append(isdn + COMMA);
			sb.append(radio + COMMA);
			sb.append(ttyTdd + COMMA);
			sb.append(telex + COMMA);

			// empty columns
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);
			sb.append(COMMA);

			break;

		// Option 2 writes a column only when its customFields flag is on, so the row width depends
		// on the settings rather than on fixed slots.
		case 2:
			// CSV STYLE ATTRIBURES
			sb = new StringBuilder();

			if (customFields.getDisplayName()) {
				sb.append(displayName + COMMA);
			}
			if (customFields.getFirstName()) {
				sb.append(givenName + COMMA);
			}
			if (customFields.getMiddleName()) {
				sb.append(additionalName + COMMA);
			}
			if (customFields.getLastName()) {
				sb.append(familyName + COMMA);
			}
			if (customFields.getNamePrefix()) {
				sb.append(namePrefix + COMMA);
			}
			if (customFields.getNameSuffix()) {
				sb.append(nameSuffix + COMMA);
			}
			if (customFields.getNameInitials()) {
				sb.append(initials + COMMA);
			}

			// When the birthday flag is on, a comma is written even with no birthday, keeping this
			// contact's columns aligned with other contacts built under the same flags.
			if (customFields.getBirthdayOption()) {
				if (birthday.size() > 0 && !isEmpty(birthday.get(0).toString())) {
					sb.append(birthday.get(0).toString() + COMMA);
				} else {
					sb.append(COMMA);
				}
			}

			if (customFields.getNotes()) {
				if (notes.size() > 0 && !isEmpty(notes.get(0).toString())) {
					sb.append(notes.get(0).toString() + COMMA);
				} else {
					sb.append(COMMA);
				}
			}

			if (customFields.getEmailOption()) {
				size = this.emails.size();
				// The slot count comes from customFields.getEmailNr() instead of emailFields. With
				// getEmailNr() 2 and three emails, only the first two addresses are written and no
				// padding is added.
				attCount = customFields.getEmailNr();
				if (size > attCount)
					size = attCount;
				size2 = attCount - size;
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						if (!isEmpty(emails.get(i).getAddress())) {
							sb.append(emails.get(i).getAddress() + COMMA);
						} else {
							sb.append(COMMA);
						}
					}
				}
				if (size2 > 0) {
					for (int i = 0; i < size2; i++) {
						sb.append(COMMA);
					}
				}
			}

			// Phones are written as numbers only, clamped and padded to customFields.getPhoneNr()
			// in the same way as emails.
			if (customFields.getPhoneOption()) {
				size = this.phones.size();
				attCount = customFields.getPhoneNr();
				if (size > attCount)
					size = attCount;
				size2 = attCount - size;
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						if (!isEmpty(phones.get(i).getNumber())) {
							sb.append(phones.get(i).getNumber() + COMMA);
						} else {
							sb.append(COMMA);
						}
					}
				}
				if (size2 > 0) {
					for (int i = 0; i < size2; i++) {
						sb.append(COMMA);
					}
				}
			}

			// Each address slot is as wide as the number of address sub-flags switched on. With
			// only street and city on and getAddrNr() 2, each slot is two columns, four in total.
			if (customFields.getAddrOption()) {
				size = this.addresses.size();
				attCount = customFields.getAddrNr();
				if (size > attCount)
					size = attCount;
				size2 = attCount - size;
				if (size > 0) {
					for (int i = 0; i < size; i++) {

						// Sub-columns are written in a fixed order: formatted, street, city, PO
						// box, region, postal code, country. The padding loop below must test the
						// same flags so empty slots stay as wide as filled ones.
						if (customFields.getAddrFormatted()) {
							if (!isEmpty(addresses.get(i).toString())) {
								sb.append(addresses.get(i).toString() + COMMA);
							} else {
								sb.append(COMMA);
							}
						}
						if (customFields.getAddrStreet()) {
							if (!isEmpty(addresses.get(i).getStreet())) {
								sb.append(addresses.get(i).getStreet() + COMMA);
							} else {
								sb.append(COMMA);
							}

						}
						if (customFields.getAddrCity()) {
							if (!isEmpty(addresses.get(i).getCity())) {
								sb.append(addresses.get(i).getCity() + COMMA);
							} else {
								sb.append(COMMA);
							}

						}
						if (customFields.getAddrPO()) {
							if (!isEmpty(addresses.get(i).getPostBox())) {
								sb.append(addresses.get(i).getPostBox() + COMMA);
							} else {
								sb.append(COMMA);
							}

						}
						if (customFields.getAddrRegion()) {
							if (!isEmpty(addresses.get(i).getState())) {
								sb.append(addresses.get(i).getState() + COMMA);
							} else {
								sb.append(COMMA);
							}

						}
						if (customFields.getAddrPostalCode()) {
							if (!isEmpty(addresses.get(i).getPostalCode())) {
								sb.append(addresses.get(i).getPostalCode()
										+ COMMA);
							} else {
								sb.append(COMMA);
							}

						}
						if (customFields.getAddrCountry()) {
							if (!isEmpty(addresses.get(i).getCountry())) {
								sb.append(addresses.get(i).getCountry() + COMMA);
							} else {
								sb.append(COMMA);
							}

						}

					}
				}
				// Padding repeats the flag checks one slot at a time, so a missing address emits
				// one comma per enabled sub-column.
				if (size2 > 0) {
					for (int i = 0; i < size2; i++) {
						if (customFields.getAddrFormatted()) {
							sb.append(COMMA);
						}
						if (customFields.getAddrStreet()) {
							sb.append(COMMA);
						}
						if (customFields.getAddrCity()) {
							sb.append(COMMA);
						}
						if (customFields.getAddrPO()) {
							sb.append(COMMA);
						}
						if (customFields.getAddrRegion()) {
							sb.append(COMMA);
						}
						if (customFields.getAddrPostalCode()) {
							sb.append(COMMA);
						}
						if (customFields.getAddrCountry()) {
							sb.append(COMMA);
						}

					}
				}
			}

			// Only the first organization is consulted, for both the name and the title column.
			size = this.organizations.size();

			if (customFields.getOrgName()) {
				if (size > 0 && !isEmpty(organizations.get(0).getOrganization())) {
					sb.append(organizations.get(0).getOrganization() + COMMA);
				} else {
					sb.append(COMMA);
				}
			}

			if (customFields.getOrgTitle()) {
				if (size > 0 && !isEmpty(organizations.get(0).getTitle())) {
					sb.append(organizations.get(0).getTitle() + COMMA);
				} else {
					sb.append(COMMA);
				}
			}

			break;
		}
		// Returns the text in the shared builder, which still ends in a comma after its last
		// column.
		return sb.toString();

	}

	/**
	 * Treats null and whitespace-only strings alike, so the checks above write an empty column for
	 * either.
	 */
	public static boolean isEmpty(String aString) {
		return aString == null || aString.trim().length() == 0;
	}

}
