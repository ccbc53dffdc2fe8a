/*
 * Adds a user id and a name to PersonTO; being a PersonTO, it can sit in PersonListTO's persons
 * list.
 */
package za.co.sb.admin.to.person;

/**
 * A person named by user id and name only, as the server lists possible duplicates of a new user.
 */
public class PersonIdTO extends PersonTO {

	private static final long serialVersionUID = 1L;

	private String personId;
	private String personName;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}
}
