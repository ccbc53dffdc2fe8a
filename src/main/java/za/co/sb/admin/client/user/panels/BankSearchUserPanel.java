/*
 * Lays out the bank user search panel and supplies its bank-specific combos. The labels, text
 * fields and country combo come from the superclass accessors. initialize places label and field
 * pairs in a grid with a west anchor and 2/5 pixel insets, and each newRow starts the next line.
 * The user status combo starts with nothing selected, which the list screen treats as no status
 * filter. The password status combo is created empty and is never placed in the grid.
 */
package za.co.sb.admin.client.user.panels;

import java.util.Map;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.label.SBI18NLabel;

/**
 * The bank user search fields: user id, name, date of birth, identification number, city, country
 * and user status (active or suspended), two to a row.
 */
public class BankSearchUserPanel extends AbstractSearchUserPanel {

	private static final long serialVersionUID = 1L;

	public BankSearchUserPanel(Map<String, String> countryMap) {
		super(countryMap);
	}

	@Override
	protected void initialize() {
		// Each row holds label, field, label, field; the last row holds only the status pair.
		new FluentGridBagHelper(this).anchorW().insets(2, 5, 2, 5)
				.add(getLblUserId()).add(getTxtUserId()).add(getLblPersonName()).add(getTxtPersonName()).newRow()
				.add(getLblDateofBirth()).add(getTxtDateofBirth()).add(getLblIdentificationNumber()).add(getTxtIdentificationNumber()).newRow()
				.add(getLblCity()).add(getTxtCity()).add(getLblCountry()).add(getCbxCountry()).newRow()
				.add(getLblUserStatus()).add(getCbxUserStatus());
	}

	@Override
	protected SBI18NLabel getLblUserStatus() {
		if (lblUserStatus == null) {
			lblUserStatus = new SBI18NLabel("INIuserStatus");
		}
		return lblUserStatus;
	}

	/**
	 * Active (index 0) or suspended (index 1); no selection matches both.
	 */
	@Override
	public SBJComboBox getCbxUserStatus() {
		if (cbxUserStatus == null) {
			// The entries are i18n keys, and their order fixes index 1 as suspended. Reordering
			// the array would change what the list screen sends as the suspended filter.
			cbxUserStatus = new SBI18NComboBox(new SBI18NComboBoxModel(new String[] { "INIactive", "INIsuspended" }));
			UserUtilities.setSBComponetsDimension(cbxUserStatus, 187);
			// -1 leaves nothing selected, so a newly built panel sets no status filter.
			cbxUserStatus.setSelectedIndex(-1);
		}
		return cbxUserStatus;
	}

	/**
	 * Bank users are not searched by password status: the combo is not shown and stays empty.
	 */
	@Override
	public SBJComboBox getCbxPasswordStatus() {
		if (cbxPasswordStatus == null) {
			cbxPasswordStatus = new SBJComboBox();
		}
		return cbxPasswordStatus;
	}
}
