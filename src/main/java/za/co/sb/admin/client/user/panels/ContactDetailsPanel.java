/*
 * Builds a Swing panel for a user's contact details: telephone, alternate telephone, fax, mobile
 * with a country-code combo box, and email, each paired with checkboxes that mark the channel for
 * communication or alerts. Components are created lazily by their getters, and
 * getPnlContactDetails places them on one grid and then calls checkBoxEnable, which enables a
 * checkbox only while its backing text is non-blank. Key listeners keep that rule as the user
 * types and pass phone keystrokes through validatePhoneNumber, while item listeners copy each
 * checkbox's selection into a boolean flag. validateScreenElements reads the text fields, those
 * flags and the checkboxes' enabled state to collect SBMessage errors and mark failing fields.
 * setCountryCodeMap fills the combo box from a map of name lists, and getKeyFromValue maps a name
 * back to its key.
 */
package za.co.sb.admin.client.user.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.regex.RegExpressions;

public class ContactDetailsPanel extends SBPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Passed as the width argument to UserUtilities.setSBComponetsDimension for every text field,
	 * the combo box and every checkbox, so all of them share one size.
	 */
	private static final int TEXT_WIDTH = 187;

	/**
	 * Each label's text is set to a key such as "INIemail"; validateScreenElements looks up the
	 * same keys through Internationalizer when it builds message parameters.
	 */
	private SBI18NLabel lblTelNum = null;
	private SBI18NLabel lblFaxNum = null;
	private SBI18NLabel lblAlternateTel = null;
	private SBI18NLabel lblUserCommunication = null;
	private SBI18NLabel lblUsedForAlerts = null;
	private SBI18NLabel lblMobileNum = null;
	private SBI18NLabel lblCountryCode = null;
	private SBI18NLabel lblEmail = null;
	private SBI18NLabel lblChkEmail = null;

	private SBTextField txtTelNum = null;
	private SBTextField txtAlternateTel = null;
	private SBTextField txtFaxNum = null;
	private SBTextField txtMobileNum = null;
	private SBJComboBox comCountryCode = null;
	private SBTextField txtEmail = null;

	/**
	 * Each checkbox is created inside its getter and only then referenced directly by the key
	 * listeners and checkBoxEnable, so those code paths rely on the getters having run first,
	 * which getPnlContactDetails ensures.
	 */
	private SBCheckbox chkMobileForCommunication = null;
	private SBCheckbox chkEmailForCommunication = null;
	private SBCheckbox chkTelephoneForCommunication = null;
	private SBCheckbox chkFaxForCommunication = null;
	private SBCheckbox chkMobileForAlerts = null;
	private SBCheckbox chkEmailForAlerts = null;

	/**
	 * Selection flags that mirror the checkboxes and change only through each checkbox's item
	 * listener; validateScreenElements reads the two email flags to decide whether an empty email
	 * is an error.
	 */
	boolean isMobileForCommunication = false;
	public boolean isEmailForCommunication = false;
	boolean isTelephoneForCommunication = false;
	boolean isFaxForCommunication = false;
	boolean isMobileForAlerts = false;
	public boolean isEmailForAlerts = false;
	/**
	 * Used as the source class in every logp call, paired with the method name, at FINE level on
	 * entry and exit.
	 */
	private String className = ContactDetailsPanel.class.getName();
	private Logger logger = LoggerFactory.getLoggerComponent().getLogger(
			className);
	/**
	 * Inner panel that holds the grid of fields; built once by getPnlContactDetails and given
	 * contactBorder as its border.
	 */
	protected SBPanel pnlContactDetails = null;
	private SBPanel pnlEmpty = null;

	private SBI18NTitledBorder contactBorder = new SBI18NTitledBorder(
			"INIcontactInformation");
	/**
	 * Single-character strings, because validatePhoneNumber turns the typed char into a String
	 * before calling contains; a typed 'a' becomes "a", which is absent, so the event is consumed.
	 */
	private static List<String> allowedCharacters = Arrays.asList("0", "1",
			"2", "3", "4", "5", "6", "7", "8", "9", "+");

	/**
	 * This is the default constructor
	 */
	public ContactDetailsPanel() {
		super();
		// Layout is built immediately, so every field and checkbox exists once the constructor
		// returns.
		this.initialize();
	}

	/**
	 * This method initializes this panel
	 * 
	 */
	private void initialize() {
		logger.logp(Level.FINE, className, "initialize",
				"Entering into initialize");
		// The details panel sits in row 0 and stretches only horizontally, with weightx 1.
		GridBagConstraints pnlContactDetailsConstraints = new GridBagConstraints();
		pnlContactDetailsConstraints.insets = new Insets(5, 5, 5, 5);
		pnlContactDetailsConstraints.gridx = 0;
		pnlContactDetailsConstraints.gridy = 0;
		pnlContactDetailsConstraints.anchor = GridBagConstraints.NORTHWEST;
		pnlContactDetailsConstraints.fill = GridBagConstraints.HORIZONTAL;
		pnlContactDetailsConstraints.weightx = 1;

		// The empty panel in row 1 has weighty 1 and fills both ways, so it takes all spare
		// vertical space and keeps the details panel pinned to the top.
		GridBagConstraints pnlEmptyConstraints = new GridBagConstraints();
		pnlEmptyConstraints.insets = new Insets(5, 5, 5, 5);
		pnlEmptyConstraints.gridx = 0;
		pnlEmptyConstraints.gridy = 1;
		pnlEmptyConstraints.anchor = GridBagConstraints.NORTHWEST;
		pnlEmptyConstraints.fill = GridBagConstraints.BOTH;
		pnlEmptyConstraints.weightx = 1;
		pnlEmptyConstraints.weighty = 1;

		this.setLayout(new GridBagLayout());
		this.add(getPnlContactDetails(), pnlContactDetailsConstraints);
		this.add(getPnlEmpty(), pnlEmptyConstraints);
		logger.logp(Level.FINE, className, "initialize",
				"Exiting from initialize");
	}

	/**
	 * This method initializes this pnlEmpty
	 * 
	 */
	private SBPanel getPnlEmpty() {
		if (pnlEmpty == null) {
			pnlEmpty = new SBPanel();
		}
		return pnlEmpty;
	}

	/**
	 * This method initializes this pnlContactDetails
	 * 
	 */
	protected SBPanel getPnlContactDetails() {
		// The grid is built only on the first call; later calls skip straight to checkBoxEnable
		// and return the same panel.
		if (pnlContactDetails == null) {
			pnlContactDetails = new SBPanel();
			pnlContactDetails.setLayout(new GridBagLayout());
			pnlContactDetails.setBorder(contactBorder);
			
			// Grid plan: column 0 stacks country code (rows 1–2), email (3–4), telephone (5–6) and
			// fax (7–8); column 1 holds mobile (1–2) and alternate telephone (5–6); column 2 holds
			// the communication label and its mobile, email, telephone and fax checkboxes in rows
			// 1, 2, 4, 6 and 8; column 3 holds the alerts label and its mobile and email
			// checkboxes in rows 1, 2 and 4. Row 0 is left empty.
			GridBagConstraints txtTelNumConstraints = new GridBagConstraints();
			txtTelNumConstraints.insets = new Insets(2, 0, 5, 10);
			txtTelNumConstraints.gridx = 0;
			txtTelNumConstraints.gridy = 6;
			txtTelNumConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtTelNumConstraints.fill = GridBagConstraints.HORIZONTAL;
			txtTelNumConstraints.weightx = 1;

			GridBagConstraints lblTelNumConstraints = new GridBagConstraints();
			lblTelNumConstraints.insets = new Insets(2, 0, 0, 10);
			lblTelNumConstraints.gridx = 0;
			lblTelNumConstraints.gridy = 5;
			lblTelNumConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblTelNumConstraints.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints lblCountryCodeConstraints = new GridBagConstraints();
			lblCountryCodeConstraints.insets = new Insets(2, 0, 0, 10);
			lblCountryCodeConstraints.gridx = 0;
			lblCountryCodeConstraints.gridy = 1;
			lblCountryCodeConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblCountryCodeConstraints.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints lblMobileNumConstraints = new GridBagConstraints();
			lblMobileNumConstraints.insets = new Insets(2, 5, 0, 10);
			lblMobileNumConstraints.gridx = 1;
			lblMobileNumConstraints.gridy = 1;
			lblMobileNumConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblMobileNumConstraints.fill = GridBagConstraints.BOTH;

			GridBagConstraints comCountryCodeConstraints = new GridBagConstraints();
			comCountryCodeConstraints.insets = new Insets(2, 0, 5, 10);
			comCountryCodeConstraints.gridx = 0;
			comCountryCodeConstraints.gridy = 2;
			comCountryCodeConstraints.anchor = GridBagConstraints.NORTHWEST;
			comCountryCodeConstraints.fill = GridBagConstraints.HORIZONTAL;
			comCountryCodeConstraints.weightx = 1;

			GridBagConstraints txtMobileNumConstraints = new GridBagConstraints();
			txtMobileNumConstraints.insets = new Insets(2, 5, 5, 10);
			txtMobileNumConstraints.gridx = 1;
			txtMobileNumConstraints.gridy = 2;
			txtMobileNumConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtMobileNumConstraints.fill = GridBagConstraints.BOTH;
			txtMobileNumConstraints.weightx = 1;

			GridBagConstraints lblEmailConstraints = new GridBagConstraints();
			lblEmailConstraints.insets = new Insets(2, 0, 0, 10);
			lblEmailConstraints.gridx = 0;
			lblEmailConstraints.gridy = 3;
			lblEmailConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblEmailConstraints.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints txtEmailConstraints = new GridBagConstraints();
			txtEmailConstraints.insets = new Insets(2, 0, 5, 10);
			txtEmailConstraints.gridx = 0;
			txtEmailConstraints.gridy = 4;
			txtEmailConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtEmailConstraints.fill = GridBagConstraints.HORIZONTAL;
			txtEmailConstraints.weightx = 1;

			GridBagConstraints lblFaxNumConstraints = new GridBagConstraints();
			lblFaxNumConstraints.insets = new Insets(2, 0, 0, 10);
			lblFaxNumConstraints.gridx = 0;
			lblFaxNumConstraints.gridy = 7;
			lblFaxNumConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblFaxNumConstraints.fill = GridBagConstraints.BOTH;

			GridBagConstraints txtFaxNumConstraints = new GridBagConstraints();
			txtFaxNumConstraints.insets = new Insets(2, 0, 8, 10);
			txtFaxNumConstraints.gridx = 0;
			txtFaxNumConstraints.gridy = 8;
			txtFaxNumConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtFaxNumConstraints.fill = GridBagConstraints.BOTH;

			GridBagConstraints lblAlternateTelConstraints = new GridBagConstraints();
			lblAlternateTelConstraints.insets = new Insets(2, 5, 0, 10);
			lblAlternateTelConstraints.gridx = 1;
			lblAlternateTelConstraints.gridy = 5;
			lblAlternateTelConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblAlternateTelConstraints.fill = GridBagConstraints.BOTH;

			GridBagConstraints txtAlternateTelConstraints = new GridBagConstraints();
			txtAlternateTelConstraints.insets = new Insets(2, 5, 5, 10);
			txtAlternateTelConstraints.gridx = 1;
			txtAlternateTelConstraints.gridy = 6;
			txtAlternateTelConstraints.anchor = GridBagConstraints.NORTHWEST;
			txtAlternateTelConstraints.fill = GridBagConstraints.BOTH;
			txtAlternateTelConstraints.weightx = 1;

			GridBagConstraints lblUseforCommunicationConstraints = new GridBagConstraints();
			lblUseforCommunicationConstraints.insets = new Insets(2, 2, 0, 10);
			lblUseforCommunicationConstraints.gridx = 2;
			lblUseforCommunicationConstraints.gridy = 1;
			lblUseforCommunicationConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblUseforCommunicationConstraints.fill = GridBagConstraints.BOTH;

			GridBagConstraints chkMobileforCommunicationConstraints = new GridBagConstraints();
			chkMobileforCommunicationConstraints.insets = new Insets(2, 5, 0, 10);
			chkMobileforCommunicationConstraints.gridx = 2;
			chkMobileforCommunicationConstraints.gridy = 2;
			chkMobileforCommunicationConstraints.anchor = GridBagConstraints.NORTHWEST;
			chkMobileforCommunicationConstraints.fill = GridBagConstraints.BOTH;
			chkMobileforCommunicationConstraints.weightx = 1;

			GridBagConstraints chkEmailforCommunicationConstraints = new GridBagConstraints();
			chkEmailforCommunicationConstraints.insets = new Insets(1, 5, 0, 10);
			chkEmailforCommunicationConstraints.gridx = 2;
			chkEmailforCommunicationConstraints.gridy = 4;
			chkEmailforCommunicationConstraints.anchor = GridBagConstraints.NORTHWEST;
			chkEmailforCommunicationConstraints.fill = GridBagConstraints.BOTH;
			chkEmailforCommunicationConstraints.weightx = 1;

			GridBagConstraints chkTelephoneforCommunicationConstraints = new GridBagConstraints();
			chkTelephoneforCommunicationConstraints.insets = new Insets(2, 5, 0, 10);
			chkTelephoneforCommunicationConstraints.gridx = 2;
			chkTelephoneforCommunicationConstraints.gridy = 6;
			chkTelephoneforCommunicationConstraints.anchor = GridBagConstraints.NORTHWEST;
			chkTelephoneforCommunicationConstraints.fill = GridBagConstraints.BOTH;
			chkTelephoneforCommunicationConstraints.weightx = 1;

			GridBagConstraints chkFaxforCommunicationConstraints = new GridBagConstraints();
			chkFaxforCommunicationConstraints.insets = new Insets(2, 5, 8, 10);
			chkFaxforCommunicationConstraints.gridx = 2;
			chkFaxforCommunicationConstraints.gridy = 8;
			chkFaxforCommunicationConstraints.anchor = GridBagConstraints.NORTHWEST;
			chkFaxforCommunicationConstraints.fill = GridBagConstraints.BOTH;

			GridBagConstraints lblUseforAlertsConstraints = new GridBagConstraints();
			lblUseforAlertsConstraints.insets = new Insets(2, 5, 0, 30);
			lblUseforAlertsConstraints.gridx = 3;
			lblUseforAlertsConstraints.gridy = 1;
			lblUseforAlertsConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblUseforAlertsConstraints.fill = GridBagConstraints.BOTH;

			GridBagConstraints chkMobileforAlertConstraints = new GridBagConstraints();
			chkMobileforAlertConstraints.insets = new Insets(2, 5, 0, 30);
			chkMobileforAlertConstraints.gridx = 3;
			chkMobileforAlertConstraints.gridy = 2;
			chkMobileforAlertConstraints.anchor = GridBagConstraints.NORTHWEST;
			chkMobileforAlertConstraints.fill = GridBagConstraints.BOTH;
			chkMobileforAlertConstraints.weightx = 1;

			GridBagConstraints chkEmailforAlertsConstraints = new GridBagConstraints();
			chkEmailforAlertsConstraints.insets = new Insets(2, 5, 0, 30);
			chkEmailforAlertsConstraints.gridx = 3;
			chkEmailforAlertsConstraints.gridy = 4;
			chkEmailforAlertsConstraints.anchor = GridBagConstraints.NORTHWEST;
			chkEmailforAlertsConstraints.fill = GridBagConstraints.BOTH;
			chkEmailforAlertsConstraints.weightx = 1;

			// Adding order does not change placement, because the constraints fix each cell; what
			// matters is that these getter calls create every checkbox before checkBoxEnable runs
			// below.
			pnlContactDetails.add(getLblTelNum(), lblTelNumConstraints);
			pnlContactDetails.add(getTxtTelNum(), txtTelNumConstraints);
			pnlContactDetails.add(getLblMobileNum(), lblMobileNumConstraints);
			pnlContactDetails.add(getLblCountryCode(), lblCountryCodeConstraints);
			pnlContactDetails.add(getComCountryCode(), comCountryCodeConstraints);
			pnlContactDetails.add(getTxtMobileNum(), txtMobileNumConstraints);
			pnlContactDetails.add(getLblEmail(), lblEmailConstraints);
			pnlContactDetails.add(getTxtEmail(), txtEmailConstraints);
			pnlContactDetails.add(getLblFaxNum(), lblFaxNumConstraints);
			pnlContactDetails.add(getTxtFaxNum(), txtFaxNumConstraints);
			pnlContactDetails.add(getLblAlternateTel(),
					lblAlternateTelConstraints);
			pnlContactDetails.add(getTxtAlternateTel(),
					txtAlternateTelConstraints);
			pnlContactDetails.add(getLblUserCommunication(),
					lblUseforCommunicationConstraints);
			pnlContactDetails.add(getChkMobileForCommunication(),
					chkMobileforCommunicationConstraints);
			pnlContactDetails.add(getChkEmailForCommunication(),
					chkEmailforCommunicationConstraints);
			pnlContactDetails.add(getChkTelephoneForCommunication(),
					chkTelephoneforCommunicationConstraints);
			pnlContactDetails.add(getChkFaxForCommunication(),
					chkFaxforCommunicationConstraints);
			pnlContactDetails.add(getLblUsedForAlerts(),
					lblUseforAlertsConstraints);
			pnlContactDetails.add(getChkMobileForAlerts(),
					chkMobileforAlertConstraints);
			pnlContactDetails.add(getChkEmailForAlerts(),
					chkEmailforAlertsConstraints);
		}
		// Runs on every call, not just the first, so each call to this getter also resyncs
		// checkbox enabled state with the current text.
		checkBoxEnable();
		return pnlContactDetails;
	}

	/**
	 * This method initializes this lblFaxNum
	 * 
	 * @return lblFaxNum
	 */
	public SBI18NLabel getLblFaxNum() {
		if (lblFaxNum == null) {
			lblFaxNum = new SBI18NLabel();
			lblFaxNum.setText("INIfaxNumber");
		}
		return lblFaxNum;
	}

	/**
	 * This method initializes this txtFaxNum
	 * 
	 * @return txtFaxNum
	 */
	public SBTextField getTxtFaxNum() {
		if (txtFaxNum == null) {

			// Unlike the other phone fields, this one has no keyTyped filter, so any character can
			// be entered in the fax number.
			txtFaxNum = new SBTextField("txtFaxNum");
			txtFaxNum.addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent keyEvent) {

				}

				@Override
				public void keyReleased(KeyEvent keyEvent) {
					// keyReleased sees the text after the key has taken effect, so deleting the
					// last non-blank character disables and clears the fax checkbox.
					// Whitespace-only text counts as empty because of trim.
					if (getTxtFaxNum().getText().trim().length() <= 0) {

						chkFaxForCommunication.setEnabled(false);
						chkFaxForCommunication.setSelected(false);
					} else {
						chkFaxForCommunication.setEnabled(true);
					}
				}

				@Override
				public void keyPressed(KeyEvent keyEvent) {

				}
			});
			UserUtilities.setSBComponetsDimension(txtFaxNum, TEXT_WIDTH);
		}
		return txtFaxNum;
	}

	/**
	 * This method initializes this lblAlternateTel
	 * 
	 * @return lblAlternateTel
	 */
	public SBI18NLabel getLblAlternateTel() {
		if (lblAlternateTel == null) {
			lblAlternateTel = new SBI18NLabel();
			lblAlternateTel.setText("INIalternateTelephoneNumber");
		}
		return lblAlternateTel;
	}

	/**
	 * This method initializes this txtAlternateTel
	 * 
	 * @return txtAlternateTel
	 */
	public SBTextField getTxtAlternateTel() {
		if (txtAlternateTel == null) {
			txtAlternateTel = new SBTextField("txtAlternateTel");
			txtAlternateTel.addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent keyEvent) {

					// Drops any typed character other than a digit or '+', before it reaches the
					// field.
					validatePhoneNumber(keyEvent);
				}

				@Override
				public void keyReleased(KeyEvent keyEvent) {
					// The telephone checkbox serves both telephone fields, so it is disabled and
					// cleared only when both are blank. Example: telephone "011" and alternate
					// blank leaves it enabled.
					if (getTxtAlternateTel().getText().trim().length() <= 0
							&& getTxtTelNum().getText().trim().length() <= 0) {
						chkTelephoneForCommunication.setEnabled(false);
						chkTelephoneForCommunication.setSelected(false);
					} else {
						chkTelephoneForCommunication.setEnabled(true);
					}
				}

				@Override
				public void keyPressed(KeyEvent keyEvent) {

				}
			});
			UserUtilities.setSBComponetsDimension(txtAlternateTel, TEXT_WIDTH);
		}
		return txtAlternateTel;
	}

	/**
	 * This method initializes this lblUserCommunication
	 * 
	 * @return lblUserCommunication
	 */
	public SBI18NLabel getLblUserCommunication() {
		if (lblUserCommunication == null) {
			lblUserCommunication = new SBI18NLabel();
			lblUserCommunication.setText("INIuseForCommunication");
		}
		return lblUserCommunication;
	}

	/**
	 * This method initializes this lblUsedForAlerts
	 * 
	 * @return lblUsedForAlerts
	 */
	public SBI18NLabel getLblUsedForAlerts() {
		if (lblUsedForAlerts == null) {
			lblUsedForAlerts = new SBI18NLabel();
			lblUsedForAlerts.setText("INIuseForAlert");
		}
		return lblUsedForAlerts;
	}

	/**
	 * This method initializes this chkMobileForCommunication
	 * 
	 * @return chkMobileForCommunication
	 */
	public SBCheckbox getChkMobileForCommunication() {
		if (chkMobileForCommunication == null) {
			chkMobileForCommunication = new SBCheckbox();
			chkMobileForCommunication.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {

					// The flag follows the checkbox on every item event, whether the user clicked
					// it or code called setSelected.
					if (chkMobileForCommunication.isSelected()) {
						isMobileForCommunication = true;
					} else {
						isMobileForCommunication = false;
					}
				}
			});
			UserUtilities.setSBComponetsDimension(chkMobileForCommunication,
					TEXT_WIDTH);
		}
		return chkMobileForCommunication;
	}

	/**
	 * This method initializes this chkEmailForCommunication
	 * 
	 * @return chkEmailForCommunication
	 */
	public SBCheckbox getChkEmailForCommunication() {
		if (chkEmailForCommunication == null) {
			chkEmailForCommunication = new SBCheckbox();
			chkEmailForCommunication.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {

					// isEmailForCommunication is public and is read together with isEmailForAlerts
					// when validateScreenElements checks an empty email.
					if (chkEmailForCommunication.isSelected()) {
						
						isEmailForCommunication = true;
					} else {
						isEmailForCommunication = false;
					}

				}
			});
			UserUtilities.setSBComponetsDimension(chkEmailForCommunication,
					TEXT_WIDTH);
		}
		return chkEmailForCommunication;
	}

	/**
	 * This method initializes this chkTelephoneForCommunication
	 * 
	 * @return chkTelephoneForCommunication
	 */
	public SBCheckbox getChkTelephoneForCommunication() {
		if (chkTelephoneForCommunication == null) {
			chkTelephoneForCommunication = new SBCheckbox();
			chkTelephoneForCommunication.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {

					if (chkTelephoneForCommunication.isSelected()) {
						isTelephoneForCommunication = true;
					} else {
						isTelephoneForCommunication = false;
					}
				}
			});
			UserUtilities.setSBComponetsDimension(chkTelephoneForCommunication,
					TEXT_WIDTH);
		}
		return chkTelephoneForCommunication;
	}

	/**
	 * This method initializes this chkFaxForCommunication
	 * 
	 * @return chkFaxForCommunication
	 */
	public SBCheckbox getChkFaxForCommunication() {
		if (chkFaxForCommunication == null) {
			chkFaxForCommunication = new SBCheckbox();
			chkFaxForCommunication.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {

					if (chkFaxForCommunication.isSelected()) {
						isFaxForCommunication = true;
					} else {
						isFaxForCommunication = false;
					}
				}
			});
			UserUtilities.setSBComponetsDimension(chkFaxForCommunication,
					TEXT_WIDTH);
		}
		return chkFaxForCommunication;
	}

	/**
	 * This method initializes this chkMobileForAlerts
	 * 
	 * @return chkMobileForAlerts
	 */
	public SBCheckbox getChkMobileForAlerts() {
		if (chkMobileForAlerts == null) {
			chkMobileForAlerts = new SBCheckbox();
			chkMobileForAlerts.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {

					if (chkMobileForAlerts.isSelected()) {
						isMobileForAlerts = true;
					} else {
						isMobileForAlerts = false;
					}
				}
			});
			UserUtilities.setSBComponetsDimension(chkMobileForAlerts,
					TEXT_WIDTH);
		}
		return chkMobileForAlerts;
	}

	/**
	 * This method initializes this chkEmailForAlerts
	 * 
	 * @return chkEmailForAlerts
	 */
	public SBCheckbox getChkEmailForAlerts() {
		if (chkEmailForAlerts == null) {
			chkEmailForAlerts = new SBCheckbox();
			chkEmailForAlerts.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {

					if (chkEmailForAlerts.isSelected()) {
						isEmailForAlerts = true;
					} else {
						isEmailForAlerts = false;
					}
				}
			});
			UserUtilities.setSBComponetsDimension(chkEmailForAlerts, TEXT_WIDTH);
		}
		return chkEmailForAlerts;
	}

	/**
	 * This method initializes this lblTelNum
	 * 
	 * @return lblTelNum
	 */
	public SBI18NLabel getLblTelNum() {
		if (lblTelNum == null) {
			lblTelNum = new SBI18NLabel();
			lblTelNum.setText("INItelephoneNumber");
		}
		return lblTelNum;
	}

	/**
	 * This method initializes this lblMobileNum
	 * 
	 * @return lblMobileNum
	 */
	public SBI18NLabel getLblMobileNum() {
		if (lblMobileNum == null) {
			lblMobileNum = new SBI18NLabel();
			lblMobileNum.setText("INImobileNumber");
		}
		return lblMobileNum;
	}

	/**
	 * This method initializes this lblCountryCode
	 * 
	 * @return lblCountryCode
	 */
	public SBI18NLabel getLblCountryCode() {
		if (lblCountryCode == null) {
			lblCountryCode = new SBI18NLabel();
			lblCountryCode.setText("INIcountryCode");
		}
		return lblCountryCode;
	}

	/**
	 * This method initializes this lblEmail
	 * 
	 * @return lblEmail
	 */
	public SBI18NLabel getLblEmail() {
		if (lblEmail == null) {
			lblEmail = new SBI18NLabel();
			lblEmail.setText("INIemail");
		}
		return lblEmail;
	}

	/**
	 * This method initializes this txtTelNum
	 * 
	 * @return txtTelNum
	 */
	public SBTextField getTxtTelNum() {
		if (txtTelNum == null) {
			txtTelNum = new SBTextField("txtTelNum");
			txtTelNum.addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent keyEvent) {

					// Same filter as the alternate telephone field: only digits and '+' are
					// accepted as typed characters.
					validatePhoneNumber(keyEvent);
				}

				@Override
				public void keyReleased(KeyEvent keyEvent) {
					// Mirrors the alternate field's listener with the same shared condition, so
					// typing in either field updates the one telephone checkbox.
					if (getTxtAlternateTel().getText().trim().length() <= 0
							&& getTxtTelNum().getText().trim().length() <= 0) {
						chkTelephoneForCommunication.setEnabled(false);
						chkTelephoneForCommunication.setSelected(false);
					} else {
						chkTelephoneForCommunication.setEnabled(true);
					}

				}

				@Override
				public void keyPressed(KeyEvent keyEvent) {

				}
			});
			UserUtilities.setSBComponetsDimension(txtTelNum, TEXT_WIDTH);
		}
		return txtTelNum;
	}

	/**
	 * This method initializes this comCountryCode
	 * 
	 * @return comCountryCode
	 */
	public SBJComboBox getComCountryCode() {
		if (comCountryCode == null) {
			comCountryCode = new SBJComboBox();
			// Created empty; setCountryCodeMap fills it and leaves nothing selected.
			UserUtilities.setSBComponetsDimension(comCountryCode, TEXT_WIDTH);
		}
		return comCountryCode;
	}

	/**
	 * This method initializes this txtMobileNum
	 * 
	 * @return txtMobileNum
	 */
	public SBTextField getTxtMobileNum() {
		if (txtMobileNum == null) {
			txtMobileNum = new SBTextField("txtMobileNum");
			txtMobileNum.setMaxLength(15);
			txtMobileNum.addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent keyEvent) {

					// '+' passes this keystroke filter, but validateMobileNumber later accepts
					// digits only, so "+123" can be typed yet still fails validation.
					validatePhoneNumber(keyEvent);
				}

				@Override
				public void keyReleased(KeyEvent keyEvent) {

					// Both mobile checkboxes move together: blank mobile disables and clears them,
					// non-blank enables them without changing their selection.
					if (getTxtMobileNum().getText().trim().length() <= 0) {
						chkMobileForCommunication.setEnabled(false);
						chkMobileForAlerts.setEnabled(false);
						chkMobileForCommunication.setSelected(false);
						chkMobileForAlerts.setSelected(false);
					} else {
						chkMobileForCommunication.setEnabled(true);
						chkMobileForAlerts.setEnabled(true);
					}
				}

				@Override
				public void keyPressed(KeyEvent keyEvent) {

				}
			});
			UserUtilities.setSBComponetsDimension(txtMobileNum, TEXT_WIDTH);
		}
		return txtMobileNum;
	}

	/**
	 * Method used to check whether the given key character event is a digit
	 * or a plus sign; any other character is consumed.
	 * 
	 * @param keyEvent
	 *            the {@code KeyEvent} that occurred
	 */
	public static void validatePhoneNumber(KeyEvent keyEvent) {

		// getKeyChar gives the character of the typed key; consuming the event in keyTyped stops a
		// Swing text component from inserting it.
		String inputValue = String.valueOf(keyEvent.getKeyChar());
		if (!allowedCharacters.contains(inputValue)) {
			keyEvent.consume();
		}

	}

	/**
	 * This method initializes this txtEmail
	 * 
	 * @return txtEmail
	 */
	public SBTextField getTxtEmail() {
		if (txtEmail == null) {
			txtEmail = new SBTextField("txtEmail");
			txtEmail.addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent keyEvent) {

				}

				@Override
				public void keyReleased(KeyEvent keyEvent) {

					// Email drives both email checkboxes, following the same rule as the mobile
					// field.
					if (getTxtEmail().getText().trim().length() <= 0) {
						chkEmailForCommunication.setEnabled(false);
						chkEmailForAlerts.setEnabled(false);
						chkEmailForCommunication.setSelected(false);
						chkEmailForAlerts.setSelected(false);
					} else {
						chkEmailForCommunication.setEnabled(true);
						chkEmailForAlerts.setEnabled(true);
					}
				}

				@Override
				public void keyPressed(KeyEvent keyEvent) {

				}
			});
			UserUtilities.setSBComponetsDimension(txtEmail, TEXT_WIDTH);

		}
		return txtEmail;
	}

	/**
	 * This method initializes this lblChkEmail
	 * 
	 * @return lblChkEmail
	 */
	public SBI18NLabel getLblChkEmail() {
		if (lblChkEmail == null) {
			lblChkEmail = new SBI18NLabel();
			lblChkEmail.setText("INIreceiveNotifications");
		}
		return lblChkEmail;
	}

	/**
	 * This is to remove all error messages of screen elements.
	 */
	public void removeErrors() {
		logger.logp(Level.FINE, className, "removeErrors",
				"Entering into removeErrors");

		// Resets the same three components that validateScreenElements and validateMobileNumber
		// can mark in error; the telephone and fax fields are never marked.
		getTxtMobileNum().resetError();
		getComCountryCode().resetError();
		getTxtEmail().resetError();
		logger.logp(Level.FINE, className, "removeErrors",
				"Exiting from removeErrors");
	}

	/**
	 * This method used to validate screen elements.
	 * 
	 * @return List<SBMessage> object
	 */
	public List<SBMessage> validateScreenElements() {

		// Builds a fresh list on each call, so it returns an empty list when nothing fails; the
		// caller decides what to do with the messages.
		logger.logp(Level.FINE, className, "validateScreenElements",
				"Entering into validateScreenElements");

		/* to store validation error messages. */
		List<SBMessage> message = new ArrayList<SBMessage>();

		/* to store messages to display */
		SBMessage mandatory = null;

		// Mobile checks run first, so their messages come before any email message in the returned
		// list.
		validateMobileNumber(message);

		// A blank email skips format checking entirely and goes to the mandatory-field branch
		// below.
		if (!(getTxtEmail().getText().trim().equals(""))) {

			// RegExpressions.isValidEmailAddress returns an int code; only 1 and 2 add an error
			// here, and any other code adds nothing. This branch never resets the email error, so
			// earlier marks are cleared through removeErrors.
			int validEmail = RegExpressions.isValidEmailAddress(getTxtEmail()
					.getText().trim());
			// Code 1 reports a generally invalid address, using the resolved "INIemail" text as
			// the message parameter.
			if (validEmail == 1) {
				String[] params = { Internationalizer.getInstance()
						.retrieveValue("INIemail") };
				message.add(new SBMessage(0, "ERRinvalidEmail", params));
				getTxtEmail().setInError("ERRinvalidEmail", params);
			}
			// Code 2 reports a domain-length problem under its own key; the two checks are
			// independent ifs, but one code cannot equal both.
			if (validEmail == 2) {
				String[] params = { Internationalizer.getInstance()
						.retrieveValue("INIemail") };
				message.add(new SBMessage(0, "gERRincorrectDomainLength", params));
				getTxtEmail()
						.setInError("gERRincorrectDomainLength", params);
			}
		} else {

			// Both email checkboxes disabled means no email channel can be chosen, so an empty
			// email is acceptable and any old mark is cleared.
			if (!chkEmailForAlerts.isEnabled()
					&& !chkEmailForCommunication.isEnabled()) {
				getTxtEmail().resetError();
			} else {
				// Reached when the checkboxes are still enabled even though the text is blank, for
				// example after the text is cleared without a key event. Then a still-true flag
				// for communication or alerts makes email mandatory.
				if (isEmailForCommunication || isEmailForAlerts) {
					String[] params = { Internationalizer.getInstance()
							.retrieveValue("INIemail") };
					mandatory = new SBMessage(0, "ERRmandatoryField", params);
					message.add(mandatory);
					getTxtEmail().setInError("ERRmandatoryField", params);
				}
			}
		}

		logger.logp(Level.FINE, className, "validateScreenElements",
				"Exiting from validateScreenElements");

		return message;
	}

	/**
	 * This method is used to validate Mobile number validatations.
	 * 
	 * @param message
	 *            the list that receives the validation error messages
	 */
	public void validateMobileNumber(List<SBMessage> message) {

		// An empty or whitespace-only mobile number is not validated at all, and neither is the
		// country code.
		if (!getTxtMobileNum().getText().trim().isEmpty()) {

			String mobileNo = getTxtMobileNum().getText().trim();
			// matches() must cover the whole string, so "0821" passes while "+123" or "08 21" adds
			// ERRinvalidPhone.
			Pattern pattern = Pattern.compile("[0-9]+");
			Matcher matcher = pattern.matcher(mobileNo);

			if (!matcher.matches()) {
				String[] params = { Internationalizer.getInstance()
						.retrieveValue("INImobNo") };
				message.add(new SBMessage(0, "ERRinvalidPhone", params));
				getTxtMobileNum().setInError("ERRinvalidPhone", params);
			}

			// An index of -1 means no entry is selected, which is the state setCountryCodeMap
			// leaves behind until the user picks one.
			if (getComCountryCode().getSelectedIndex() == -1) {
				String[] params = { Internationalizer.getInstance()
						.retrieveValue("INIcountryCode") };
				message.add(new SBMessage(0, "ERRCountryCodeNotSelected",
						params));
				getComCountryCode().setInError("ERRCountryCodeNotSelected",
						params);
			} else {
				// When a country is selected, the error marks on both the combo box and the mobile
				// field are reset here.
				getComCountryCode().resetError();
				getTxtMobileNum().resetError();
			}
		}
	}

	/**
	 * This method is used to enable or disable checkbox.
	 */
	public void checkBoxEnable() {

		// Sets only the enabled state: unlike the key listeners, it never clears a selection, so a
		// checkbox selected earlier stays selected while disabled.
		if (getTxtMobileNum().getText().trim().length() <= 0) {
			chkMobileForCommunication.setEnabled(false);
			chkMobileForAlerts.setEnabled(false);
		} else {
			chkMobileForCommunication.setEnabled(true);
			chkMobileForAlerts.setEnabled(true);
		}

		if (getTxtEmail().getText().trim().length() <= 0) {
			chkEmailForCommunication.setEnabled(false);
			chkEmailForAlerts.setEnabled(false);
		} else {
			chkEmailForCommunication.setEnabled(true);
			chkEmailForAlerts.setEnabled(true);
		}

		// Telephone uses the same either-field rule as the two telephone key listeners.
		if (getTxtTelNum().getText().trim().length() <= 0
				&& getTxtAlternateTel().getText().trim().length() <= 0) {
			chkTelephoneForCommunication.setEnabled(false);
		} else {
			chkTelephoneForCommunication.setEnabled(true);
		}

		if (getTxtFaxNum().getText().trim().length() <= 0) {
			chkFaxForCommunication.setEnabled(false);
		} else {
			chkFaxForCommunication.setEnabled(true);
		}
	}

	/**
	 * This method is used to get all country code and
	 * sort them based on alphabets.
	 * 
	 * @param countryCodeMap the map of country details
	 */
	public void setCountryCodeMap(Map<String, List<String>> countryCodeMap) {
		logger.logp(Level.FINE, className, "setCountryCodeMap",
				"Entering into setCountryCodeMap");
		// A null or empty map adds nothing, but the selection is still cleared below.
		if (countryCodeMap != null && !countryCodeMap.isEmpty()) {
			List<String> countryNames = new ArrayList<String>();
			// Names from every key's list are merged into one list, so a name listed under two
			// keys appears twice. Repeated calls keep appending, because existing items are never
			// removed.
			for (List<String> countryNameList : countryCodeMap.values()) {
				countryNames.addAll(countryNameList);
			}
			// Natural String order on the untrimmed names, so leading spaces and case affect
			// position. For example, " Zed" sorts before "Alpha" and is then added as "Zed".
			Collections.sort(countryNames);
			for (String countryName : countryNames) {
				getComCountryCode().addItem(countryName.trim());
			}
		}
		// Clearing the selection makes validateMobileNumber report ERRCountryCodeNotSelected until
		// the user picks a country.
		getComCountryCode().setSelectedIndex(-1);
		logger.logp(Level.FINE, className, "setCountryCodeMap",
				"Exiting from setCountryCodeMap");
	}

	/**
	 * This is used to get key from the values.
	 * 
	 * @return String object.
	 */
	public static String getKeyFromValue(
			Map<String, List<String>> countryCodeMap, Object value) {

		// Linear scan in the map's own iteration order, returning the first key whose list
		// contains the value's string form. It returns null when no list matches. The map and the
		// value must be non-null, because the loop and toString are called on them directly.
		for (Map.Entry<String, List<String>> countryCode : countryCodeMap
				.entrySet()) {

			if (countryCode.getValue().contains(value.toString())) {
				return countryCode.getKey();
			}
		}
		return null;
	}

}
