package no.belvimex.android.backupcontacts.fields;

/**
 * Splits a free-text contact name into parts. getDisplayName runs parse lazily on its first call.
 */
public class Name extends Field {
	private String 	displayName = "",
					givenName = "",
					familyName = "",
					additionalName = "",
					namePrefix = "",
					nameSuffix = "",
					initials = "";

	private String str;
	
	private boolean parsed = false;
	
	public String getAdditionalName() {
		return this.additionalName;
	}

	public String getFamilyName() {
		return this.familyName;
	}

	public String getGivenName() {
		return this.givenName;
	}

    public String getInitials() {
        return (this.initials != null) ? this.initials : "";
    }

    public String getNamePrefix() {
        return this.namePrefix;
    }

    public String getNameSuffix() {
        return this.nameSuffix;
    }

    public boolean isEmpty(String unused) {
        return str == null;
    }

    public String getDisplayName() {
        if (!parsed) parse();
        return this.displayName;
    }
    
	public void setString(String aString) {
		// Null input leaves the current value unchanged.
		if (aString == null) return;
		//contact is written as: "LN,FN"
		if (aString.contains(",")) {
			try {
				String[] a = aString.split(",");
				StringBuilder strb = new StringBuilder();
				for(int i =1; i < a.length; ++i) {
					strb.append(a[i]);
				}
				strb.append(" "+a[0]);
				str = strip(strb.toString());
			} catch(Exception e) {
				str = strip(aString);
			}
		} else {
			str = strip(aString);
		}
	}
	
	private Boolean isEmail;
	protected boolean isEmail() {
		if (this.isEmail != null) {
			return this.isEmail;
		} else {
			if (str != null && str.matches("\\b[a-z0-9._%-]+@[a-z0-9.-]+\\.[a-z]{2,4}\\b")) {
				isEmail = true;
			} else {
				isEmail = false;
			}
		}
		return isEmail;
	
	}
	
	/**
	 * Returns null unless str looks like an e-mail. Type index 0 is CUSTOM.
	 */
	public Email getEmail() {
		Email e = null;
			if (isEmail()) {
				e = new Email();
				e.setType(0);
				e.setAddress(str);
			}
		return e;
	}
	
	/* Parse logic:
	 *  Initiate displaName := input;
	 *  Title Remover
	 *    See if input startsWith one of the associated title in the array,
	 *      remove title from displayName;
	 *  Suffix remover
	 *    See if input endsWith one of the associated suffixes from array,
	 *      remove suffix from displayName;
	 *  Name parsing:
	 *    Given and Family names: Split input on " " and use first and last element of resulting array
	 *    Additional names: Concatenate all elements in resulting array from element 1 to length - 1
	 */
	public void parse() {
		// Returns before setting parsed, so getDisplayName retries the parse on each call until
		// str holds text.
		if (this.str == null || this.str == "") {
			return;
		}

        parsed = true;

		//if string is e-mail, take out name before '@'. If punktum, replace and trim.
		if (isEmail()) {
			this.str = this.str.split("@")[0].replace(".", " ").trim();
		}

		this.displayName = this.str;

        String[] prefix = {"Mr.", "Mrs.", "Ms.", "Miss", "Dr."};

        for (String s : prefix) {
            // Every listed prefix is checked in turn. replace removes every occurrence of the
            // prefix, not only the leading one.
            if (displayName.startsWith(s)) {
                this.namePrefix = s;
                this.displayName = displayName.replace(s, "").trim();
            }
        }

        String[] suffix = {"A.B.", "B.A.", "B.F.A.", "B.Sc.", "M.A.", "M.F.A.", "M.L.A.", "M.B.A.", "M.Sc.", "M.D.", "J.D.", "Pharm.D.", "Ph.D.", "D.Phil.", "Eng.D."};

        for (String s : suffix) {
            // The same applies to suffixes: each match is removed wherever it occurs.
            if (displayName.endsWith(s)) {
                this.nameSuffix = s;
                this.displayName = displayName.replace(s, "").trim();
            }
        }

		String[] tokens = this.displayName.split(" ");
		if (tokens == null) return;

		int l = tokens.length;

		for (int i = 0; i < l; ++i) {
			tokens[i].trim();
		}

		// Example: "A B C D" gives given name "A", additional name "B C" and family name "D".
		if (l >= 4) {
			this.givenName = tokens[0].trim();

			// Extract family name from last name, and run a for loop from index 1 up to l - 1
			// to create additional names separated by spaces.
			StringBuilder sb = new StringBuilder();

			for (int i = 1; i < l - 1; ++i) {
				sb.append(tokens[i] + " ");
			}

            this.additionalName = sb.toString().trim();
			this.familyName = tokens[l - 1].trim();
		}

		if (l == 3) {
			this.givenName = tokens[0].trim();
			this.additionalName = tokens[1].trim();
			this.familyName = tokens[2].trim();
		}

		if (l == 2) {
			this.givenName = tokens[0].trim();
			this.familyName = tokens[1].trim();
		}

		if (l == 1) {
			this.givenName = tokens[0].trim();
		}

		// The array is sized by the token count, which always covers the at most three initials.
		// Unused slots stay '\0', and trim strips them, so "A B C D" gives "ABD".
		char[] c = new char[tokens.length];
		int i = 0;

		if (this.givenName.length() > 0) this.givenName.getChars(0, 1, c, i++);
		if (this.additionalName.length() > 0) this.additionalName.getChars(0, 1, c, i++);
		if (this.familyName.length() > 0) this.familyName.getChars(0, 1, c, i++);

		this.initials = String.valueOf(c).trim();
	}
}
