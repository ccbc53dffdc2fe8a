/*
 * Builds a Swing search panel of labelled text fields and combo boxes laid out with GridBagLayout
 * in two bands of two rows each: labels on rows 0 and 2, their inputs directly below on rows 1 and
 * 3. The constructor runs initialize, which first prepares one GridBagConstraints object per
 * component, then sets the layout and adds each component through its getter. Each getter creates
 * its component on the first call and returns that same instance afterwards, so the objects placed
 * on the panel are the ones callers later read the search values from. Text fields and combo boxes
 * are all sized with the shared TEXT_WIDTH value.
 */
package za.co.sb.admin.client.bank.useraccount.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;

/**
 * 
 * This class provides the various search fields.
 * 
 */

public class SearchUserAccount extends SBPanel {
	private static final long serialVersionUID = 3264059111073549130L;
	/**
	 * Single width value given to UserUtilities.setSBComponetsDimension for every text field and
	 * combo box, so all inputs are sized alike.
	 */
	private static final int TEXT_WIDTH = 300;
	/**
	 * Each component field stays null until its getter first runs; the getters rely on that null
	 * to decide whether to create the component.
	 */
	private SBI18NLabel lblUserAccountName = null;
	private SBI18NLabel lblPersonName = null;
	private SBI18NLabel lblUserId = null;
	private SBI18NLabel lblUserRole = null;
	private SBI18NLabel lblStatus = null;
	private SBI18NLabel lblBankDepartment = null;
	private SBJComboBox cbxUserRole = null;
	private SBJComboBox cbxStatus = null;
	private SBJComboBox cbxBankDepartment = null;
	private SBTextField txtUserAccountName = null;
	private SBTextField txtPersonName = null;
	private SBTextField txtUserId = null;
	/**
	 * Blank label with no visible text; it is private and is only reached through getLblRowFilter.
	 */
	private SBLabel lblRowFilter = null;

	/**
	 * Used both as the logger name and as the source-class argument in the logp calls below.
	 */
	private String className = SearchUserAccount.class.getName();
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(
			className);
	/**
	 * Unlike the other components, these two are public, and lblAuthClass is created directly in
	 * initialize rather than by a lazy getter.
	 */
	public SBI18NLabel lblAuthClass = null;
	public SBJComboBox cbxAuthClass = null;

	/**
	 * This is the default constructor
	 */
	public SearchUserAccount() {
		super();
		// Layout happens at construction time, so a new panel is ready to add to a window with all
		// its components already created.
		initialize();
	}

	/**
	 * This method lays out the search fields of this panel
	 */
	public void initialize() {
		log.logp(Level.FINE, className, "initialize",
				"Entering into SearchUserAccount.initialize() method");
		
		// First band: labels go in row 0 and their inputs in row 1, with columns 0, 1 and 2 for
		// account name, person name and user id.
		GridBagConstraints lblUserAccountConstraints = new GridBagConstraints();
		// The 5-pixel top inset separates each label from whatever is above it; column 0 uses a
		// left inset of 2 while the later columns use 5 to keep a gap between columns.
		lblUserAccountConstraints.insets = new Insets(5, 2, 0, 0);
		lblUserAccountConstraints.gridx = 0;
		lblUserAccountConstraints.gridy = 0;
		lblUserAccountConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblUserAccountConstraints.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints txtUserAccountConstraints = new GridBagConstraints();
		// The 5-pixel bottom inset on the input rows leaves space before the next band of labels.
		txtUserAccountConstraints.insets = new Insets(2, 2, 5, 0);
		txtUserAccountConstraints.gridx = 0;
		txtUserAccountConstraints.gridy = 1;
		txtUserAccountConstraints.anchor = GridBagConstraints.NORTHWEST;
		txtUserAccountConstraints.fill = GridBagConstraints.HORIZONTAL;
		// GridBagLayout takes the largest weightx in a column, so the labels' default of zero does
		// not matter; columns 0 to 2 each carry 200 and therefore share extra width equally, for
		// example 90 spare pixels gives 30 to each.
		txtUserAccountConstraints.weightx = 200;

		GridBagConstraints lblPersonNameConstraints = new GridBagConstraints();
		lblPersonNameConstraints.insets = new Insets(5, 5, 0, 0);
		lblPersonNameConstraints.gridx = 1;
		lblPersonNameConstraints.gridy = 0;
		lblPersonNameConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblPersonNameConstraints.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints txtPersonNameConstraints = new GridBagConstraints();
		txtPersonNameConstraints.insets = new Insets(2, 5, 5, 0);
		txtPersonNameConstraints.gridx = 1;
		txtPersonNameConstraints.gridy = 1;
		txtPersonNameConstraints.anchor = GridBagConstraints.NORTHWEST;
		txtPersonNameConstraints.fill = GridBagConstraints.HORIZONTAL;
		txtPersonNameConstraints.weightx = 200;

		GridBagConstraints lblUseIdConstraints = new GridBagConstraints();
		lblUseIdConstraints.insets = new Insets(5, 5, 0, 0);
		lblUseIdConstraints.gridx = 2;
		lblUseIdConstraints.gridy = 0;
		lblUseIdConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblUseIdConstraints.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints txtUseIdConstraints = new GridBagConstraints();
		txtUseIdConstraints.insets = new Insets(2, 5, 5, 0);
		txtUseIdConstraints.gridx = 2;
		txtUseIdConstraints.gridy = 1;
		txtUseIdConstraints.anchor = GridBagConstraints.NORTHWEST;
		txtUseIdConstraints.fill = GridBagConstraints.HORIZONTAL;
		txtUseIdConstraints.weightx = 200;		

		// Second band: labels in row 2 and inputs in row 3, with department, role and status in
		// the same three columns as the first band.
		GridBagConstraints lblBankDepartmentConstraints = new GridBagConstraints();
		lblBankDepartmentConstraints.insets = new Insets(5, 2, 0, 0);
		lblBankDepartmentConstraints.gridx = 0;
		lblBankDepartmentConstraints.gridy = 2;
		lblBankDepartmentConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblBankDepartmentConstraints.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints cmbBankDepartmentConstraints = new GridBagConstraints();
		cmbBankDepartmentConstraints.insets = new Insets(2, 2, 5, 0);
		cmbBankDepartmentConstraints.gridx = 0;
		cmbBankDepartmentConstraints.gridy = 3;
		cmbBankDepartmentConstraints.anchor = GridBagConstraints.NORTHWEST;
		cmbBankDepartmentConstraints.fill = GridBagConstraints.HORIZONTAL;
		cmbBankDepartmentConstraints.weightx = 200;

		GridBagConstraints lblUserRoleConstraints = new GridBagConstraints();
		lblUserRoleConstraints.insets = new Insets(5, 5, 0, 0);
		lblUserRoleConstraints.gridx = 1;
		lblUserRoleConstraints.gridy = 2;
		lblUserRoleConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblUserRoleConstraints.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints cmbUserRoleConstraints = new GridBagConstraints();
		cmbUserRoleConstraints.insets = new Insets(2, 5, 5, 0);
		cmbUserRoleConstraints.gridx = 1;
		cmbUserRoleConstraints.gridy = 3;
		cmbUserRoleConstraints.anchor = GridBagConstraints.NORTHWEST;
		cmbUserRoleConstraints.fill = GridBagConstraints.HORIZONTAL;
		cmbUserRoleConstraints.weightx = 200;
		
		GridBagConstraints lblStatusConstraints = new GridBagConstraints();
		lblStatusConstraints.insets = new Insets(5, 5, 0, 0);
		lblStatusConstraints.gridx = 2;
		lblStatusConstraints.gridy = 2;
		lblStatusConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblStatusConstraints.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints cmbStatusConstraints = new GridBagConstraints();
		cmbStatusConstraints.insets = new Insets(2, 5, 5, 0);
		cmbStatusConstraints.gridx = 2;
		cmbStatusConstraints.gridy = 3;
		cmbStatusConstraints.anchor = GridBagConstraints.NORTHWEST;
		cmbStatusConstraints.fill = GridBagConstraints.HORIZONTAL;
		cmbStatusConstraints.weightx = 200;
		cmbStatusConstraints.gridwidth = 200;

		GridBagConstraints lblRowFilterConstraints = new GridBagConstraints();
		lblRowFilterConstraints.insets = new Insets(2, 5, 5, 50);
		lblRowFilterConstraints.gridx = 3;
		lblRowFilterConstraints.gridy = 0;
		lblRowFilterConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblRowFilterConstraints.fill = GridBagConstraints.BOTH;

		GridBagConstraints lblRowFilterConstraints1 = new GridBagConstraints();
		lblRowFilterConstraints.insets = new Insets(2, 5, 5, 30);
		lblRowFilterConstraints.gridx = 4;
		lblRowFilterConstraints.gridy = 0;
		lblRowFilterConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblRowFilterConstraints.fill = GridBagConstraints.BOTH;

		// The authorisation-class label and combo box sit in column 5 on rows 0 and 1, beside the
		// first band.
		GridBagConstraints lblAuthClassConstraints = new GridBagConstraints();
		lblAuthClassConstraints.insets = new Insets(5, 5, 0, 0);
		lblAuthClassConstraints.gridx = 5;
		lblAuthClassConstraints.gridy = 0;
		lblAuthClassConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblAuthClassConstraints.fill = GridBagConstraints.HORIZONTAL;
		lblAuthClassConstraints.gridwidth = 100;

		GridBagConstraints cbxAuthClassConstraints = new GridBagConstraints();
		cbxAuthClassConstraints.insets = new Insets(2, 5, 5, 0);
		cbxAuthClassConstraints.gridx = 5;
		cbxAuthClassConstraints.gridy = 1;
		cbxAuthClassConstraints.anchor = GridBagConstraints.NORTHWEST;
		cbxAuthClassConstraints.fill = GridBagConstraints.HORIZONTAL;
		cbxAuthClassConstraints.weightx = 200;
		cbxAuthClassConstraints.gridwidth = 100;

		// The layout must be set before the add calls, because each constraints object is passed
		// to the layout manager at the moment its component is added.
		setLayout(new GridBagLayout());
		// Created here with its key passed to the constructor, instead of through a getter like
		// the other labels.
		lblAuthClass = new SBI18NLabel("INIauthorisationClass");

		// Each getter call here is the first one, so this is where the components are created and
		// placed; the argument order pairs each component with its own constraints object.
		this.add(getLblUserAccountName(), lblUserAccountConstraints);
		this.add(getTxtUserAccountName(), txtUserAccountConstraints);
		this.add(getLblPersonName(), lblPersonNameConstraints);
		this.add(getTxtPersonName(), txtPersonNameConstraints);
		this.add(getLblUserId(), lblUseIdConstraints);
		this.add(getTxtUserId(), txtUseIdConstraints);
		this.add(lblAuthClass, lblAuthClassConstraints);
		this.add(getCbxAuthClass(), cbxAuthClassConstraints);

		// Second-band components are added after the first band, but position comes only from
		// gridx and gridy, not from the order of the add calls.
		this.add(getLblBankDepartment(), lblBankDepartmentConstraints);
		this.add(getCbxBankDepartment(), cmbBankDepartmentConstraints);
		this.add(getLblUserRole(), lblUserRoleConstraints);
		this.add(getCbxUserRole(), cmbUserRoleConstraints);
		this.add(getLblStatus(), lblStatusConstraints);
		this.add(getCbxStatus(), cmbStatusConstraints);
		this.add(getLblRowFilter(), lblRowFilterConstraints);
		this.add(getLblRowFilter(), lblRowFilterConstraints1);
		log.logp(Level.FINE, className, "initialize",
				"Exiting from SearchUserAccount.initialize() method");
	}

	/**
	 * This method initializes lblUserAccountName
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getLblUserAccountName() {
		// Lazy creation: only the first call builds and configures the label, and later calls
		// return the same object, so repeated calls never replace a component that is already on
		// the panel.
		if (lblUserAccountName == null) {
			lblUserAccountName = new SBI18NLabel();
			// The text is a key with the same INI prefix as the keys that getCbxStatus resolves
			// through Internationalizer.
			lblUserAccountName.setText("INIuserAccountName");
		}
		return lblUserAccountName;
	}

	/**
	 * This method initializes txtUserAccountName
	 * 
	 * @return SBTextField
	 */
	public SBTextField getTxtUserAccountName() {
		if (txtUserAccountName == null) {
			txtUserAccountName = new SBTextField("txtUserAccountName");
			// The field is sized once, when it is created, so later calls to the getter do not
			// resize it again.
			UserUtilities.setSBComponetsDimension(txtUserAccountName, TEXT_WIDTH);
		}
		return txtUserAccountName;
	}

	/**
	 * This method initializes lblUserId
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getLblUserId() {
		if (lblUserId == null) {
			lblUserId = new SBI18NLabel();
			lblUserId.setText("INIuserId");
		}
		return lblUserId;
	}

	/**
	 * This method initializes txtUserId
	 * 
	 * @return SBTextField
	 */
	public SBTextField getTxtUserId() {
		if (txtUserId == null) {
			txtUserId = new SBTextField("txtUserId");
			UserUtilities.setSBComponetsDimension(txtUserId, TEXT_WIDTH);
		}
		return txtUserId;
	}

	/**
	 * This method initializes lblPersonName
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getLblPersonName() {
		if (lblPersonName == null) {
			lblPersonName = new SBI18NLabel();
			lblPersonName.setText("INIpersonName");
		}
		return lblPersonName;
	}

	/**
	 * This method initializes txtPersonName
	 * 
	 * @return SBTextField
	 */
	public SBTextField getTxtPersonName() {
		if (txtPersonName == null) {
			txtPersonName = new SBTextField("txtPersonName");
			UserUtilities.setSBComponetsDimension(txtPersonName, TEXT_WIDTH);
		}
		return txtPersonName;
	}

	/**
	 * This method initializes lblBankDepartment
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getLblBankDepartment() {
		if (lblBankDepartment == null) {
			lblBankDepartment = new SBI18NLabel();
			lblBankDepartment.setText("INIbankDepartment");
		}
		return lblBankDepartment;
	}

	/**
	 * This method initializes cbxBankDepartment
	 * 
	 * @return SBJComboBox
	 */
	public SBJComboBox getCbxBankDepartment() {
		if (cbxBankDepartment == null) {
			// Created empty; this class adds no department entries itself.
			cbxBankDepartment = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(cbxBankDepartment, TEXT_WIDTH);
		}
		return cbxBankDepartment;
	}

	/**
	 * This method initializes lblUserRole
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getLblUserRole() {
		if (lblUserRole == null) {
			lblUserRole = new SBI18NLabel();
			lblUserRole.setText("INIrole");
		}
		return lblUserRole;
	}

	/**
	 * This method initializes cbxUserRole
	 * 
	 * @return SBJComboBox
	 */
	public SBJComboBox getCbxUserRole() {
		if (cbxUserRole == null) {
			cbxUserRole = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(cbxUserRole, TEXT_WIDTH);
		}
		return cbxUserRole;
	}

	/**
	 * This method initializes lblStatus
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getLblStatus() {
		if (lblStatus == null) {
			lblStatus = new SBI18NLabel();
			lblStatus.setText("INIstatus");
		}
		return lblStatus;
	}

	/**
	 * This method initializes cbxStatus
	 * 
	 * @return SBJComboBox
	 */
	public SBJComboBox getCbxStatus() {
		if (cbxStatus == null) {
			cbxStatus = new SBJComboBox();
			// Items are added in the order active, inactive, suspended, at indices 0, 1 and 2, and
			// each one is the display text that Internationalizer returns for its key, not the key
			// itself.
			cbxStatus.addItem(Internationalizer.getInstance().retrieveValue(
					"INIactive"));
			cbxStatus.addItem(Internationalizer.getInstance().retrieveValue(
					"INIinactiveUser"));
			cbxStatus.addItem(Internationalizer.getInstance().retrieveValue(
					"INIsuspended"));
			UserUtilities.setSBComponetsDimension(cbxStatus, TEXT_WIDTH);
			// Index -1 clears the selection, so the box starts with no status chosen even though
			// it holds three entries.
			cbxStatus.setSelectedIndex(-1);
		}
		return cbxStatus;
	}

	/**
	 * This method initializes cbxAuthClass
	 * 
	 * @return SBJComboBox
	 */
	public SBJComboBox getCbxAuthClass() {
		if (cbxAuthClass == null) {
			// Created with no items in this class; the selection is cleared below so the box also
			// starts with nothing chosen.
			cbxAuthClass = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(cbxAuthClass, TEXT_WIDTH);
			cbxAuthClass.setSelectedIndex(-1);
		}
		return cbxAuthClass;
	}

	/**
	 * This method initializes lblRowFilter
	 * 
	 * @return SBLabel
	 */
	private SBLabel getLblRowFilter() {

		if (lblRowFilter == null) {
			// The text is a single space, so the label shows nothing visible; the getter is
			// private, and initialize is its only caller here.
			lblRowFilter = new SBLabel(" ");
		}
		return lblRowFilter;
	}

}
