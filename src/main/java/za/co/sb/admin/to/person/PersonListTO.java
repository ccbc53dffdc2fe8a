/*
 * Holds persons in one final list that starts empty and is never null; entries are added through
 * the getter. PersonCRUDTO carries one of these for persons with the same name.
 */
package za.co.sb.admin.to.person;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * Persons: those a search found, or those a save found to have the same name.
 */
public class PersonListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<PersonTO> persons = new ArrayList<PersonTO>();

	public List<PersonTO> getPersons() {
		return persons;
	}
}
