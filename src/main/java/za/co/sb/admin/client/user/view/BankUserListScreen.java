/*
 * Lists the bank users in a paging table loaded through the PersonList model key, with a search
 * panel built from the country map. getFilters reads only the name field until moreOptions is set,
 * and every field of the search panel after that. fetchInitializationData runs the search and
 * returns the table's first page. preParseDataForPagingTable enables or disables the Export button
 * for the rows it is given. notifyAction turns a double-click or an Export into the transfer
 * object that the next screen reads.
 */
package za.co.sb.admin.client.user.view;

import java.util.List;

import za.co.sb.admin.client.user.panels.AbstractSearchUserPanel;
import za.co.sb.admin.client.user.panels.BankSearchUserPanel;
import za.co.sb.admin.to.person.PersonListQueryTO;
import za.co.sb.admin.to.person.PersonListTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.paging.SBPagingTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.datamodel.Data;

/**
 * The bank users, searched by name or by the fields of the bank user search panel, in a paging
 * table. A double-click hands the user on as personListQueryTO; Export hands the users shown on as
 * personListTO.
 */
public class BankUserListScreen extends AbstractUserList {

	private static final long serialVersionUID = 1L;

	private SBScrollableTable3 tableUserList;

	@Override
	protected SBScrollableTable3 getTableUserList() {
		if (tableUserList == null) {
			// The paging table takes this screen as its second argument; its column layout comes
			// from ch_userListTable.xml.
			tableUserList = new SBScrollableTable3(new SBPagingTable3(
					Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_userListTable.xml"), this));
		}
		return tableUserList;
	}

	public String getModelKeyForPagingTable() {
		return "PersonList";
	}

	@Override
	protected SBNavButton getBtnCreateUser() {
		if (btnCreateUser == null) {
			btnCreateUser = new SBNavButton("CreateUser", "INIcreateUser");
		}
		return btnCreateUser;
	}

	@Override
	protected Boolean checkFapsForExportPrintBtn() {
		return Boolean.TRUE;
	}

	@Override
	protected AbstractSearchUserPanel getSearchUserPanel() {
		if (searchUserPanel == null) {
			searchUserPanel = new BankSearchUserPanel(getCountryMap());
		}
		return searchUserPanel;
	}

	/**
	 * The name field alone, or the fields of the search panel while it shows.
	 */
	@Override
	protected PersonListQueryTO getFilters() {
		PersonListQueryTO filters = new PersonListQueryTO();
		// Quick search puts only the trimmed name in, as the last name; every other filter stays
		// unset.
		if (!moreOptions) {
			filters.setLastName(getNameField().getText().trim());
			return filters;
		}
		// searchUserPanel is read through the field, so getSearchUserPanel must have built it
		// first. Text fields are trimmed but not checked for emptiness, so an empty field sends an
		// empty string.
		filters.setPersonID(searchUserPanel.getTxtUserId().getText().trim());
		// The person name field feeds the last name filter, just as the quick search does.
		filters.setLastName(searchUserPanel.getTxtPersonName().getText().trim());
		filters.setIdentificationNumber(searchUserPanel.getTxtIdentificationNumber().getText().trim());
		filters.setCity(searchUserPanel.getTxtCity().getText().trim());
		try {
			filters.setDateOfBirth(searchUserPanel.getTxtDateofBirth().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));
		} catch (TanzaniteBusinessException e) {
			// Search checks the date before it asks for the filters; an unreadable one filters nothing.
		}
		// -1 means no country is chosen. Otherwise the shown item is mapped back through the
		// country map, so the map's keys must be the combo's items.
		if (searchUserPanel.getCbxCountry().getSelectedIndex() != -1) {
			filters.setCountry(getCountryMap().get(searchUserPanel.getCbxCountry().getSelectedItem()));
		}
		if (searchUserPanel.getCbxUserStatus().getSelectedIndex() != -1) {
			// Index 0 sets suspended to false and index 1 sets it to true; with -1 the flag stays
			// unset.
			filters.setSuspended(searchUserPanel.getCbxUserStatus().getSelectedIndex() == 1);
		}
		return filters;
	}

	public Object fetchInitializationData() {
		fetchSearchData();
		// The search runs first so that the first page reflects the current filters.
		return getTableUserList().getSBPaginTable3().getFirstPage();
	}

	/**
	 * Export is enabled while the user may export and users are shown.
	 */
	@Override
	public List<Data> preParseDataForPagingTable(List<Data> dataList) {
		List<Data> rows = super.preParseDataForPagingTable(dataList);
		// hasExportFAP and exportBtn come from the superclass. For example, with export rights and
		// zero rows, the button is disabled.
		exportBtn.setEnabled(hasExportFAP && !rows.isEmpty());
		return rows;
	}

	public void notifyAction(String actionKey) {
		if ("DoubleClick".equals(actionKey)) {
			Data row = getTableUserList().getSBPaginTable3().getTableDataForAction();
			personListQueryTO = new PersonListQueryTO();
			// Long.valueOf throws NumberFormatException if the PersonKey cell is not a whole
			// number. The detail screen loads the person from this query.
			personListQueryTO.setPersonKey(Long.valueOf(row.getValue("PersonKey")));
			personListQueryTO.setPersonID(row.getValue("PersonID"));
		} else if ("Export".equals(actionKey)) {
			personListTO = new PersonListTO();
			// A new list replaces any earlier one, and every row of the table model becomes a
			// PersonTO, in table order; any other action key changes nothing.
			for (Data row : getTableUserList().getSBPaginTable3().getTableModel().getData()) {
				personListTO.getPersons().add((PersonTO) new PersonTO().returnInstanceFromData(row));
			}
		}
	}
}
