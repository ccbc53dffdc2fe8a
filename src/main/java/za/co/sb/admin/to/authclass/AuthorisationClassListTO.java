/*
 * Holds authorisation classes in a raw List, so any element type can be added and readers must
 * cast.
 */
package za.co.sb.admin.to.authclass;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * A customer's authorisation classes (AuthorisationClassTO elements).
 */
@SuppressWarnings("rawtypes")
public class AuthorisationClassListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Not final, unlike most list holders here. The setter can replace it, null included, and
	 * after that the getter returns null.
	 */
	private List authorisationClassList = new ArrayList();

	public List getAuthorisationClassList() {
		return authorisationClassList;
	}

	public void setAuthorisationClassList(List authorisationClassList) {
		this.authorisationClassList = authorisationClassList;
	}
}
