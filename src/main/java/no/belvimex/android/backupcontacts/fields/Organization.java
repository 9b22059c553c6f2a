package no.belvimex.android.backupcontacts.fields;

public class Organization extends Field{
	public static String MIMETYPE = "vnd.android.cursor.item/organization";
	
	private String name = "";
	private String title = "";
	
	public String getOrganization(){
		return name;
	}
	
	/* Only set the field if it contains something */
	public void setName(String name){
		// A null or empty argument keeps the earlier value, so name never becomes null.
		if (name != null && name.length() > 0)
			this.name = strip(name);
	}
	
	public String getTitle(){
		return title;
	}
	
	/* Only set the field if it contains something */
	public void setTitle(String title){
		if (title != null && title.length() > 0)
			this.title = strip(title);
	}
	
	/* Returns:
	 * true if all are empty
	 * false if one or more are non empty
	 */
	@Override
	public boolean isEmpty(String all) {
		// True only when title and name are both empty.
		return (title + name).length() > 0 ?  false : true;
	}
	
	
}
