/*
 * Holds the filters of a credential history search as plain values, with no checks between them.
 */
package za.co.sb.admin.to.credentials;

import za.co.sb.core.to.TransferObject;

/**
 * Search for the changes of one person's credentials: by credential type (PASSWORD, VASCOGO3), new
 * state code, event time range (epoch milliseconds, both ends included) and free text; a filter
 * left empty matches every change.
 */
public class CredentialHistoryListQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed key of the person whose history is searched; null until set.
	 */
	private Long personKey;
	/**
	 * Defaults to false; the class keeps the other filters as they were set, whatever its value.
	 */
	private boolean moreSearchOptionsSelected;
	private String credential;
	private String state;
	/**
	 * Boxed, so null can leave the lower bound open; with the inclusive range of the class
	 * comment, from 1000 and to 2000 match events at 1000 and at 2000 alike.
	 */
	private Long fromDate;
	/**
	 * Nothing here checks that it is not below fromDate.
	 */
	private Long toDate;
	private String searchText;

	public Long getPersonKey() {
		return personKey;
	}

	public void setPersonKey(Long personKey) {
		this.personKey = personKey;
	}

	public boolean isMoreSearchOptionsSelected() {
		return moreSearchOptionsSelected;
	}

	public void setMoreSearchOptionsSelected(boolean moreSearchOptionsSelected) {
		this.moreSearchOptionsSelected = moreSearchOptionsSelected;
	}

	public String getCredential() {
		return credential;
	}

	public void setCredential(String credential) {
		this.credential = credential;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Long getFromDate() {
		return fromDate;
	}

	public void setFromDate(Long fromDate) {
		this.fromDate = fromDate;
	}

	public Long getToDate() {
		return toDate;
	}

	public void setToDate(Long toDate) {
		this.toDate = toDate;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
}
