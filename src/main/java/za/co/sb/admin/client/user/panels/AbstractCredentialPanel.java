package za.co.sb.admin.client.user.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.admin.to.credentials.CredentialsQueryTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.logging.factory.LoggerFactory;

/**
 * AbstractCredentialPanel class is to view the Credential details.
 * An SBScrollableTable3 supplied by the subclass is used to display the Credential details.
 */

public abstract class AbstractCredentialPanel extends SBPanel {

	/**
	 * Query used when displaying the Credential Screen details.
	 */
	CredentialsQueryTO credentialsQueryTO;
	
	protected PersonTO personTO;
	
	

	public PersonTO getCustomerPersonTO() {
		return personTO;
	}


	public void setCustomerPersonTO(PersonTO customerPersonTO) {
		this.personTO = customerPersonTO;
	}
/**
	 * The method returns the CredentialsQueryTO value
	 * @return the credentials query
	 */
	public CredentialsQueryTO getCredentialsQueryTO() {
		return credentialsQueryTO;
	}
	
	private Long entityKey;

	/**
	 * Returns the entity key.
	 *
	 * @return the entity key
	 */
	public Long getEntityKey() {
		return entityKey;
	}

	/**
	 * Sets the entity key.
	 *
	 * @param entityKey the entity key to set
	 */
	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}
	
	public void setCredentialsQueryTO(CredentialsQueryTO credentialsQueryTO) {
		this.credentialsQueryTO = credentialsQueryTO;
	}


private static final long serialVersionUID = -6898031039537872153L;
	/**
	 * className must stay declared above logger, because field initializers run in order and
	 * moving it below would pass null to getLogger.
	 */
	protected String className = AbstractCredentialPanel.class.getName();
	private Logger logger = LoggerFactory.getLoggerComponent().getLogger(className);
	protected SBScrollableTable3 tblCredentialList = null;
	public SBTableModel3 model;
	protected SBTable3 table = null;
	


	/**
	 * Instantiates a new abstract credential panel.
	 */
	public AbstractCredentialPanel() {
		super();
		
		
		// initialize() runs from this constructor, so a subclass's getTblUserCredentialList()
		// executes before that subclass's own field initializers and constructor body, and must
		// not depend on them.
		initialize();
	}

	/**
	 * This method lays out the credential table on this panel.
	 */
	protected void initialize() {

		logger.logp(Level.FINE, className, "initialize", "Entering into initialize");
		GridBagConstraints pnlCredentialConstraint = new GridBagConstraints();
		pnlCredentialConstraint.insets = new Insets(5, 0, 5, 10);
		pnlCredentialConstraint.gridx = 0;
		pnlCredentialConstraint.gridy = 0;
		pnlCredentialConstraint.anchor = GridBagConstraints.NORTHWEST;
		pnlCredentialConstraint.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints tblCredentialListConstraints = new GridBagConstraints();
		tblCredentialListConstraints.insets = new Insets(5, 5, 0, 10);
		tblCredentialListConstraints.gridx = 0;
		tblCredentialListConstraints.gridy = 1;
		tblCredentialListConstraints.fill = GridBagConstraints.BOTH;
		tblCredentialListConstraints.weightx = 1.0;
		tblCredentialListConstraints.weighty = 1.0;

		this.setLayout(new GridBagLayout());
		// The table goes in row 1 with both weights at 1.0, so it takes all of the panel's extra
		// width and height.
		this.add(getTblUserCredentialList(), tblCredentialListConstraints);
		logger.logp(Level.FINE, className, "initialize", "Exiting from initialize");
	}
	
	
	/**
	 * Default hooks fetch no initialization data, and setInitializationDataOnScreen ignores what
	 * it is given. Subclasses override them where a screen needs data.
	 */
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		return;
	}

	/**
	 * Called once during construction, from initialize(). The component it returns is the one
	 * added to the panel.
	 */
	public abstract SBScrollableTable3 getTblUserCredentialList();



  /**
   * Sets the previous screen data.
   *
   * @param navigationData the navigation data
   */
  public void setPreviousScreenData(
      NavigationDataModel navigationData) {
  return;
}

  /**
   * Sets the previous screen data.
   *
   * @param navigationData the navigation data
   * @param screenName the screen name
   */
  public void setPreviousScreenData(
      NavigationDataModel navigationData, String screenName) {
  return;
}

	public void notifyAction(String notifyAction) {
		return;
	}


	public abstract String getStatutsDesc(String statusStr);




	protected abstract boolean areBankCustCredCombinationsPresent(
			String strCredType);


}
