package za.co.sb.admin.client.user.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.admin.to.person.PersonListQueryTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

/**
 * Panel which display the details for the create user screen.
 * 
 */
public class CreateUserDetailsPanel extends SBPanel
{
    /**
     * A fixed value keeps serialized instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 2790355957509337493L;

    /**
     * The width passed to UserUtilities.setSBComponetsDimension for every field this class creates
     * itself.
     */
    protected static final int TEXT_WIDTH = 187;

    // Labels
    private SBI18NLabel lblUserId = null;
    private SBI18NLabel lblPersonName = null;
    private SBI18NLabel lblDateofBirth = null;
    private SBI18NLabel lblIdentificationNumber = null;
    private SBI18NLabel lblLanguage = null;
    private SBI18NLabel lblGender = null;
    private SBI18NLabel lblIdentificationType = null;
    protected SBJComboBox cmbGender = null;
    protected SBJComboBox cmbLanguage = null;
    protected SBJComboBox cmbIdentificationType = null;
    private SBLabel lblRowFilter = null;

    // Text field
    protected SBTextField txtUserId = null;
    protected SBLabel lblValueUserId = null;
    protected SBTextField txtLastName = null;
    protected SBTextField txtPersonName = null;
    protected SBTextField txtIdentificationNumber = null;
    protected SBTextField txtIdentificationType = null;
    protected SBCalendarTextField txtDateofBirth = null;
    /**
     * Starts as an empty map, so a constructor that does not set it gives setLanguageMap nothing
     * to add.
     */
    private HashMap<String, String> languageMap = new HashMap<String, String>();

    private String className = CreateUserDetailsPanel.class.getName();
    /**
     * className must stay declared above this line. Field initializers run in order, so moving it
     * below would pass null to getLogger.
     */
    private Logger logger = LoggerFactory.getLoggerComponent().getLogger(className);
    protected String screenMode = null;
    protected PersonTO loggedinPersonTO = null;
    protected PersonListQueryTO personListQueryTO = null;
    protected SBI18NLabel lblDesigned = null;
    protected SBI18NLabel lblSelfAdministrator = null;

    protected SBLabel lblValueDesigned = null;
    /**
     * Created once per panel. Every panel built by newPasswordResetAllowedInputPanel holds this
     * same checkbox.
     */
    protected SBCheckbox passwordResetAllowed = new SBCheckbox();
    protected SBLabel lblValueSelfAdministrator = null;
    
    /**
     * The constructor method fro the class
     * 
     * It creates a new instance of the CreateUserDetailsPanel with the given parameters.
     * 
     *   @param lblValueUserId the label for the "User Id" in the edit panel
     *   @param lblValueDesigned the label for the "Persona" in the edit panel
     *   @param lblValueSelfAdministrator the label for the "Self Administrator" in the edit panel
     *   @param languageMap the language map
     *   @param identificationType the identification type map
     *   @param screenMode the screen mode
     * 
     */
    public CreateUserDetailsPanel(SBLabel lblValueUserId, 
                                  SBLabel lblValueDesigned,
                                  SBLabel lblValueSelfAdministrator, 
                                  HashMap<String, String> languageMap, 
                                  HashMap<String, Long> identificationType, 
                                  String screenMode)
    {
        // A non-null label here makes initialize show it in place of the user id text field, and
        // it is shown without resizing.
        this.lblValueUserId = lblValueUserId;
        this.languageMap = languageMap;
        this.screenMode = screenMode;
        this.lblValueDesigned = lblValueDesigned;
        this.lblValueSelfAdministrator = lblValueSelfAdministrator;

        initialize();
    }

    /**
     * The constructor method fro the class
     * 
     * It creates a new instance of the CreateUserDetailsPanel with the given parameters.
     * 
     *   @param lblValueUserId the label for the "User Id" in the edit panel
     *   @param lblValueDesigned the label for the "Persona" in the edit panel
     *   @param lblValueSelfAdministrator the label for the "Self Administrator" in the edit panel
     *   @param lblValueKycValidation the language KYC validation flag
     *   @param languageMap the language map
     *   @param identificationType the identification type map
     *   @param screenMode the screen mode
     * 
     */
    public CreateUserDetailsPanel(SBLabel lblValueUserId, 
                                  SBLabel lblValueDesigned,
                                  SBLabel lblValueKycValidation, 
                                  SBLabel lblValueSelfAdministrator, 
                                  HashMap<String, String> languageMap, 
                                  HashMap<String, Long> identificationType, 
                                  String screenMode)
    {
        this.lblValueUserId = lblValueUserId;
        this.languageMap = languageMap;
        this.screenMode = screenMode;
        this.lblValueDesigned = lblValueDesigned;
        this.lblValueSelfAdministrator = lblValueSelfAdministrator;

        initialize();
    }
    
    /**
     * The constructor method fro the class
     * 
     * It creates a new instance of the CreateUserDetailsPanel with the given parameters.
     * 
     *   @param languageMap the language map
     *   @param screenMode the screen mode
     * 
     */
    public CreateUserDetailsPanel(
    		HashMap<String, String> languageMap,
    		String screenMode)
    {
    	// The user id label stays null, so initialize shows the editable user id text field.
    	this.languageMap = languageMap;
    	this.screenMode = screenMode;
    	initialize();
    }

    /**
     * This method initializes and layout the components.
     */
    public void initializeAndLayoutComponents()
    {
    	// Runs initialize again with a new GridBagLayout. Components already created are reused,
    	// since every getter only creates its component when the field is null.
    	initialize();
    }
    
    /**
     * This method fetches the initialization data that is required for
     * this panel to be initialized.
     */
    public Object fetchInitializationData()
    {
    	// Always returns null; the query built by fetchLoggedinUserDetails is kept in
    	// personListQueryTO instead.
    	fetchLoggedinUserDetails();
    	return null;
    }
    
    /**
     * This method initializes the loggedin user details.
     */
    public void fetchLoggedinUserDetails()
    {
    	personListQueryTO = new PersonListQueryTO();
    	// Long.parseLong throws NumberFormatException when the person key is null or not a whole
    	// number. In that case personListQueryTO has already been replaced by a new object that
    	// has no person key.
    	personListQueryTO.setPersonKey(Long.parseLong(UserSingleton.getPersonKey()));
    	personListQueryTO.setCustomerKey(UserSingleton.getCustomerKey());		
    }
    
    /**
     * This method sets the initialization data on the screen.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch)
    {
    }

    /**
     * This is the constructor to call for displaying the Person Profile details,
     * whether in edit mode or not.
     * 
     * @param lblValueUserId
     *            a label to display in place of the User Id text field.
     * @param txtFirstName
     *            Text field holding the user's first name.
     * @param txtIdentificationNumber
     *            Text field holding the user's Identification reference number.
     * @param txtDateofBirth
     *            Text field holding the user's birth date.
     * @param cbxLanguage
     *            Combo box holding the person's preferred language.
     * @param cbxGender
     *            Combo box holding the user's gender.
     * @param cbxTimeZone
     *            Combo box holding the time zone of the user.
     * @param lblValueUserStatus
     *            A label which displays the users current status.
     */
    public CreateUserDetailsPanel(SBLabel lblValueUserId, SBTextField txtFirstName, SBTextField txtIdentificationNumber,
                                  SBCalendarTextField txtDateofBirth, SBJComboBox cbxLanguage, SBI18NComboBox cbxGender,
                                  SBJComboBox cbxTimeZone, SBLabel lblValueUserStatus)
    {
        // Components passed in here are kept, because every getter only creates a component when
        // its field is null. languageMap stays the empty default, so no languages are listed, and
        // screenMode stays null.
        this.lblValueUserId = lblValueUserId;
        this.txtPersonName = txtFirstName;
        this.txtIdentificationNumber = txtIdentificationNumber;
        this.txtDateofBirth = txtDateofBirth;
        this.cmbLanguage = cbxLanguage;
        this.cmbGender = cbxGender;

        initialize();
    }

    /**
     * Initializes and lays out the fields in the panel.
     */
    protected void initialize()
    {
        logger.logp(Level.FINE, className, "initialize", "Entering in to initialize");

        // The grid has three columns, 0 to 2. Each caption sits in one row and its field in the
        // row below: rows 0 and 1, rows 2 and 3, and rows 4 and 5 for gender only.
        GridBagConstraints lblUserIdConstraints = new GridBagConstraints();
        // Captions get 5 pixels above and none below, while fields get 2 above and 5 below, so
        // each caption sits close over its field. Fields also keep 50 pixels on the right to space
        // the columns.
        lblUserIdConstraints.insets = new Insets(5, 5, 0, 30);
        lblUserIdConstraints.gridx = 0;
        lblUserIdConstraints.gridy = 0;
        lblUserIdConstraints.anchor = GridBagConstraints.NORTHWEST;
        lblUserIdConstraints.fill = GridBagConstraints.NONE;

        GridBagConstraints txtUserIdConstraints = new GridBagConstraints();
        txtUserIdConstraints.insets = new Insets(2, 5, 5, 50);
        txtUserIdConstraints.gridx = 0;
        txtUserIdConstraints.gridy = 1;
        txtUserIdConstraints.anchor = GridBagConstraints.NORTHWEST;
        txtUserIdConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints txtDateofBirthConstraints = new GridBagConstraints();
        txtDateofBirthConstraints.insets = new Insets(2, 5, 5, 50);
        txtDateofBirthConstraints.gridx = 2;
        txtDateofBirthConstraints.gridy = 1;
        txtDateofBirthConstraints.anchor = GridBagConstraints.NORTHWEST;
        txtDateofBirthConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints lblDateofBirthConstraints = new GridBagConstraints();
        lblDateofBirthConstraints.insets = new Insets(5, 5, 0, 10);
        lblDateofBirthConstraints.gridx = 2;
        lblDateofBirthConstraints.gridy = 0;
        lblDateofBirthConstraints.anchor = GridBagConstraints.NORTHWEST;
        lblDateofBirthConstraints.fill = GridBagConstraints.NONE;

        GridBagConstraints txtFirstNameConstraints = new GridBagConstraints();
        txtFirstNameConstraints.insets = new Insets(2, 5, 5, 50);
        txtFirstNameConstraints.gridx = 1;
        txtFirstNameConstraints.gridy = 1;
        txtFirstNameConstraints.anchor = GridBagConstraints.NORTHWEST;
        txtFirstNameConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints lblFirstNameConstraints = new GridBagConstraints();
        lblFirstNameConstraints.insets = new Insets(5, 5, 0, 10);
        lblFirstNameConstraints.gridx = 1;
        lblFirstNameConstraints.gridy = 0;
        lblFirstNameConstraints.anchor = GridBagConstraints.NORTHWEST;
        lblFirstNameConstraints.fill = GridBagConstraints.NONE;

        GridBagConstraints lblIdentificationTypeConstraints = new GridBagConstraints();
        lblIdentificationTypeConstraints.insets = new Insets(5, 5, 0, 30);
        lblIdentificationTypeConstraints.gridx = 0;
        lblIdentificationTypeConstraints.gridy = 2;
        lblIdentificationTypeConstraints.anchor = GridBagConstraints.NORTHWEST;
        lblIdentificationTypeConstraints.fill = GridBagConstraints.NONE;

        GridBagConstraints cmbIdentificationTypeConstraints = new GridBagConstraints();
        cmbIdentificationTypeConstraints.insets = new Insets(2, 5, 5, 50);
        cmbIdentificationTypeConstraints.gridx = 0;
        cmbIdentificationTypeConstraints.gridy = 3;
        cmbIdentificationTypeConstraints.anchor = GridBagConstraints.NORTHWEST;
        cmbIdentificationTypeConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints lblIdentificationNumberConstraints = new GridBagConstraints();
        lblIdentificationNumberConstraints.insets = new Insets(5, 5, 0, 30);
        lblIdentificationNumberConstraints.gridx = 1;
        lblIdentificationNumberConstraints.gridy = 2;
        lblIdentificationNumberConstraints.anchor = GridBagConstraints.NORTHWEST;
        lblIdentificationNumberConstraints.fill = GridBagConstraints.NONE;

        GridBagConstraints txtIdentificationNumberConstraints = new GridBagConstraints();
        txtIdentificationNumberConstraints.insets = new Insets(2, 5, 5, 50);
        txtIdentificationNumberConstraints.gridx = 1;
        txtIdentificationNumberConstraints.gridy = 3;
        txtIdentificationNumberConstraints.anchor = GridBagConstraints.NORTHWEST;
        txtIdentificationNumberConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints lblCityConstraints = new GridBagConstraints();
        lblCityConstraints.insets = new Insets(5, 5, 0, 30);
        lblCityConstraints.gridx = 1;
        lblCityConstraints.gridy = 2;
        lblCityConstraints.anchor = GridBagConstraints.NORTHWEST;
        lblCityConstraints.fill = GridBagConstraints.NONE;

        GridBagConstraints txtCityConstraints = new GridBagConstraints();
        txtCityConstraints.insets = new Insets(2, 5, 5, 50);
        txtCityConstraints.gridx = 1;
        txtCityConstraints.gridy = 3;
        txtCityConstraints.anchor = GridBagConstraints.NORTHWEST;
        txtCityConstraints.fill = GridBagConstraints.HORIZONTAL;       

        GridBagConstraints lblLanguageConstraints = new GridBagConstraints();
        lblLanguageConstraints.insets = new Insets(5, 5, 0, 30);
        lblLanguageConstraints.gridx = 2;
        lblLanguageConstraints.gridy = 2;
        lblLanguageConstraints.anchor = GridBagConstraints.NORTHWEST;
        lblLanguageConstraints.fill = GridBagConstraints.NONE;

        GridBagConstraints cmbLanguageConstraints = new GridBagConstraints();
        cmbLanguageConstraints.insets = new Insets(2, 5, 5, 50);
        cmbLanguageConstraints.gridx = 2;
        cmbLanguageConstraints.gridy = 3;
        cmbLanguageConstraints.anchor = GridBagConstraints.NORTHWEST;
        cmbLanguageConstraints.fill = GridBagConstraints.HORIZONTAL;
        cmbLanguageConstraints.weightx = 1.0;

        GridBagConstraints lblGenderConstraints = new GridBagConstraints();
        lblGenderConstraints.insets = new Insets(5, 5, 0, 30);
        lblGenderConstraints.gridx = 0;
        lblGenderConstraints.gridy = 4;
        lblGenderConstraints.anchor = GridBagConstraints.NORTHWEST;
        lblGenderConstraints.fill = GridBagConstraints.NONE;

        GridBagConstraints cmbGenderConstraints = new GridBagConstraints();
        cmbGenderConstraints.insets = new Insets(2, 5, 5, 50);
        cmbGenderConstraints.gridx = 0;
        cmbGenderConstraints.gridy = 5;
        cmbGenderConstraints.anchor = GridBagConstraints.NORTHWEST;
        cmbGenderConstraints.fill = GridBagConstraints.HORIZONTAL;
        cmbGenderConstraints.weightx = 1.0;

        GridBagConstraints lblRowFilterConstraints = new GridBagConstraints();
        lblRowFilterConstraints.insets = new Insets(5, 5, 0, 30);
        lblRowFilterConstraints.gridx = 4;
        lblRowFilterConstraints.gridy = 0;
        lblRowFilterConstraints.ipadx = 0;
        lblRowFilterConstraints.anchor = GridBagConstraints.NORTHWEST;
        lblRowFilterConstraints.fill = GridBagConstraints.HORIZONTAL;
        lblRowFilterConstraints.weightx = 1.0;

        this.setLayout(new GridBagLayout());

        // A supplied user id label replaces the text field in the same cell. The user id caption
        // is shown either way.
        if (lblValueUserId != null)
        {
            this.add(getLblUserId(), lblUserIdConstraints);
            this.add(getlblValueUserId(), txtUserIdConstraints);
        }
        else
        {
            this.add(getLblUserId(), lblUserIdConstraints);
            this.add(getTxtUserId(), txtUserIdConstraints);
        }

        this.add(getLblFirstName(), lblFirstNameConstraints);
        this.add(getTxtPersonName(), txtFirstNameConstraints);

        this.add(getLblDateofBirth(), lblDateofBirthConstraints);
        this.add(getTxtDateofBirth(), txtDateofBirthConstraints);

        this.add(getLblIdentificationType(), lblIdentificationTypeConstraints);
        this.add(getCmbIdentificationType(), cmbIdentificationTypeConstraints);

        this.add(getLblIdentificationNumber(), lblIdentificationNumberConstraints);
        this.add(getTxtIdentificationNumber(), txtIdentificationNumberConstraints);

        this.add(getLblLanguage(), lblLanguageConstraints);
        this.add(getCmbLanguage(), cmbLanguageConstraints);

        this.add(getLblGender(), lblGenderConstraints);
        this.add(getCmbGender(), cmbGenderConstraints);	
        
        // A single-space placeholder in column 4 with weightx 1.0. It takes a share of any extra
        // width GridBagLayout hands out, alongside the language and gender columns, so those
        // fields do not take all of it.
        this.add(getLblRowFilter(), lblRowFilterConstraints);

        // Must run after the combo boxes have been added. setupGenderCombox works on the cmbGender
        // field directly, which is only non-null once getCmbGender() has run or a constructor has
        // supplied it.
        setupCmboxes();

        logger.logp(Level.FINE, className, "initialize", "Exiting from initialize");
    }

    private SBI18NLabel getLblUserId()
    {
        if (lblUserId == null)
        {
            lblUserId = new SBI18NLabel("INIuserID");
        }

        return lblUserId;
    }

    /**
     * A label which displays the user id in place of the user id text field.
     * 
     * @return An SBLabel describing the identity.
     */
    public SBLabel getlblValueUserId()
    {
        // Only a label created here is sized to TEXT_WIDTH; a label passed to the constructor is
        // returned as given.
        if (lblValueUserId == null)
        {
            lblValueUserId = new SBLabel();
            UserUtilities.setSBComponetsDimension(lblValueUserId, TEXT_WIDTH);
        }

        return lblValueUserId;
    }

    /**
     * This is the text field for capturing the user Id.
     * 
     * @return The Text Field for the user Id
     */
    public SBTextField getTxtUserId()
    {
        if (txtUserId == null)
        {
            txtUserId = new SBTextField("txtUserId");
            UserUtilities.setSBComponetsDimension(txtUserId, TEXT_WIDTH);
        }

        return txtUserId;
    }

    private SBTextField getTxtLastName()
    {
        if (txtLastName == null)
        {
            txtLastName = new SBTextField();
            UserUtilities.setSBComponetsDimension(txtLastName, TEXT_WIDTH);
        }
        return txtLastName;
    }

    private SBLabel getLblRowFilter()
    {
        if (lblRowFilter == null)
        {
            lblRowFilter = new SBLabel(" ");
        }
        return lblRowFilter;
    }

    private SBI18NLabel getLblFirstName()
    {
        if (lblPersonName == null)
        {
            lblPersonName = new SBI18NLabel("INIpersonName");
        }

        return lblPersonName;
    }

    /**
     * This is the text field which is used to capture the person name.
     * 
     * @return The Text Field indicating the users first name.
     */
    public SBTextField getTxtPersonName()
    {
        if (txtPersonName == null)
        {
            txtPersonName = new SBTextField("txtPersonName");
            UserUtilities.setSBComponetsDimension(txtPersonName, TEXT_WIDTH);
        }

        return txtPersonName;
    }

    private SBI18NLabel getLblDateofBirth()
    {
        if (lblDateofBirth == null)
        {
            lblDateofBirth = new SBI18NLabel();
            lblDateofBirth.setText("INIdateOfBirth");
        }

        return lblDateofBirth;
    }

    /**
     * This is the text field for capturing the person's date of birth.
     * 
     * @return The Text Field indicating the person's date of birth
     */
    public SBCalendarTextField getTxtDateofBirth()
    {
        if (txtDateofBirth == null)
        {
            txtDateofBirth = new SBCalendarTextField(SBTimeZones.SERVER);
            UserUtilities.setSBComponetsDimension(txtDateofBirth, TEXT_WIDTH);
        }

        return txtDateofBirth;
    }

    private SBI18NLabel getLblIdentificationNumber()
    {
        if (lblIdentificationNumber == null)
        {
            lblIdentificationNumber = new SBI18NLabel("INIidentificationNumber");
        }
        return lblIdentificationNumber;
    }

    /**
     * The person's Identification details captured in an SB text field.
     * 
     * @return the text field containing the person's id number.
     */
    public SBTextField getTxtIdentificationNumber()
    {
        if (txtIdentificationNumber == null)
        {
            txtIdentificationNumber = new SBTextField("txtIdentificationNumber");
            UserUtilities.setSBComponetsDimension(txtIdentificationNumber, TEXT_WIDTH);
        }
        return txtIdentificationNumber;
    }
    
    /**
    * This method is used to get language combobox.
    * @return cmbLanguage
    */
    public SBJComboBox getCmbLanguage()
    {
        if (cmbLanguage == null)
        {
            cmbLanguage = new SBJComboBox();
            UserUtilities.setSBComponetsDimension(cmbLanguage, TEXT_WIDTH);
        }
        return cmbLanguage;
    }
    
    private SBI18NLabel getLblLanguage()
    {
        if (lblLanguage == null)
        {
            lblLanguage = new SBI18NLabel("INIlanguages");
        }
        return lblLanguage;
    }
    
    private SBI18NLabel getLblIdentificationType()
    {
        if (lblIdentificationType == null)
        {
            lblIdentificationType = new SBI18NLabel("INIidentificationType");
        }
        return lblIdentificationType;
    }
    
    /**
    * This method is used to get the identification type combo box.
    * @return cmbIdentificationType
    */
    public SBJComboBox getCmbIdentificationType()
    {
        if (cmbIdentificationType == null)
        {
            cmbIdentificationType = new SBJComboBox();
            UserUtilities.setSBComponetsDimension(cmbIdentificationType, TEXT_WIDTH);
        }
        return cmbIdentificationType;
    }
    
    private SBI18NLabel getLblGender()
    {
        if (lblGender == null)
        {
            lblGender = new SBI18NLabel();
            lblGender.setText("INIgender");
        }

        return lblGender;
    }
    
    /**
    * This method is used to get the gender combo box.
    * @return cmbGender
    */
    public SBJComboBox getCmbGender()
    {
        if (cmbGender == null)
        {
            cmbGender = new SBJComboBox();
            UserUtilities.setSBComponetsDimension(cmbGender, TEXT_WIDTH);
        }

        return cmbGender;
    }
    
    /**
    * This method is used to validate the screen elements.
    * 
    * @return the list of validation messages
    */
    public ArrayList validateScreenElements()
    {
        // Every check runs, so one call can return several messages, and each failing field is
        // also marked in error. An empty list means all checks passed. Gender is not checked.
        ArrayList<SBMessage> message = new ArrayList<SBMessage>();
        
        // The text is trimmed, so a value of only spaces counts as empty.
        if (getTxtUserId().getText().trim().equals(""))
        {
            String[] params =
            {
                Internationalizer.getInstance().retrieveValue("INIuserId")
            };
            message.add(new SBMessage(0, "ERRmandatoryField", params));
            getTxtUserId().setInError("ERRmandatoryField", params);

        }
        
        if (getTxtPersonName().getText().trim().equals(""))
        {
            String[] params =
            {
                Internationalizer.getInstance().retrieveValue("INIpersonName")
            };
            message.add(new SBMessage(0, "ERRmandatoryField", params));
            getTxtPersonName().setInError("ERRmandatoryField", params);
        }
        
        // Runs only for a non-blank id, so a blank id gets just the mandatory-field message. A
        // trimmed id of 1 to 4 characters fails here; for example "ab12" (4 characters) fails and
        // "ab123" (5 characters) passes.
        if (getTxtUserId().getText().trim().length() < 5 && getTxtUserId().getText().trim().equals("") == false)
        {
            String[] params =
            {
                Internationalizer.getInstance().retrieveValue("INIuserId")
            };

            message.add(new SBMessage(0, "ERRminMaxPasswordPersonForUser", params));
            getTxtUserId().setInError("ERRminMaxPasswordPersonForUser", params);
        }
        
        // Reads the field directly, so initialize must have created the combo box first. An index
        // of -1 means nothing is selected.
        if (cmbLanguage.getSelectedIndex() == -1)
        {
            String[] params =
            {
                Internationalizer.getInstance().retrieveValue("INIlanguages")
            };

            message.add(new SBMessage(0, "ERRmandatoryFieldSelectionNew", params));
            getCmbLanguage().setInError("ERRmandatoryFieldSelectionNew", params);
        }
        
        if ("".equals(getTxtIdentificationNumber().getText().trim()))
        {
            String[] params =
            {
                Internationalizer.getInstance().retrieveValue("INIidentificationNumber")
            };
            message.add(new SBMessage(0, "ERRmandatoryField", params));
            getTxtIdentificationNumber().setInError("ERRmandatoryField", params);
        }
        
        // Like the language check, this needs cmbIdentificationType to exist already. An index of
        // -1 means no identification type is chosen.
        if (cmbIdentificationType.getSelectedIndex() == -1)
        {
            String[] params =
            {
                Internationalizer.getInstance().retrieveValue("INIidentificationType")
            };

            message.add(new SBMessage(0, "ERRdropDownField", params));
            cmbIdentificationType.setInError("ERRdropDownField", params);
        }
        
        // A non-null result means the date text did not validate. The message added here names the
        // field and the expected pattern rather than reusing that result.
        SBMessage errDOBDate = getTxtDateofBirth().getTxtDate().validateDate();
        if (errDOBDate != null)
        {
            SBMessage invalidDateMsg = new SBMessage(0, "ERRinvalidDateFormate", new String[] 
            	{Internationalizer.getInstance().retrieveValue("INIdateOfBirth"), getTxtDateofBirth().getTxtDate().getPattern()});
            message.add(invalidDateMsg);
            getTxtDateofBirth().getTxtDate().setInError("ERRinvalidDateFormate", new String[] 
				{Internationalizer.getInstance().retrieveValue("INIdateOfBirth"), getTxtDateofBirth().getTxtDate().getPattern()});
        }
        
        return message;
    }
    
    /**
     * Where the user fields have been marked as being in error, this method
     * will remove the errors.
     */
     public void removeErrors()
     {
        logger.logp(Level.FINE, className, "removeErrors", "Entering into removeErrors");

        // The getters create any missing component, so this does not depend on initialize having
        // added the field.
        getTxtUserId().resetError();
        getTxtPersonName().resetError();
        getTxtLastName().resetError();
        getTxtIdentificationNumber().resetError();
        getCmbLanguage().resetError();
        getCmbIdentificationType().resetError();

        logger.logp(Level.FINE, className, "removeErrors", "Exiting from removeErrors");
     }
     
     /**
     * This method is used to setup the combo box.
     */
     private void setupCmboxes()
     {
        setupGenderCombox();
        setLanguageMap(languageMap);
     }    
     
     /**
     * This method is used to setup the map language combo box.
     */
     public void setLanguageMap(
             HashMap<String, String> languageMap)
     {
        logger.logp(Level.FINE, className, "setLanguageMap", "Entering into setLanguageMap");

        // Stored before the null check, so getLanguageMap returns exactly what was last passed in,
        // null included.
        this.languageMap = languageMap;

        // A null or empty map leaves the combo box as it was, but the field above already holds
        // the new value.
        if (languageMap != null && languageMap.size() > 0)
        {
            // TreeMap orders the keys before they are trimmed, using String natural order, which
            // is case-sensitive and puts a leading space before any letter. For keys "Zulu", "
            // Xhosa" and "afrikaans" the list reads "Xhosa", "Zulu", "afrikaans".
            TreeMap languageTreeMap = new TreeMap(languageMap);
            Set languageSet = languageTreeMap.keySet();
            Iterator iterator = languageSet.iterator();

            while (iterator.hasNext())
            {
                String languageName = (String) iterator.next();
                // Only the trimmed key is shown; the map's values are not used here.
                getCmbLanguage().addItem(languageName.trim());
            }

            // Outside Edit mode the combo box starts with no selection, so validateScreenElements
            // reports the language as missing until the user picks one. The comparison is
            // case-sensitive, and a null screenMode leaves the selection as adding the items made
            // it.
            if (screenMode != null && !screenMode.equals("Edit"))
            {
                getCmbLanguage().setSelectedIndex(-1);
            }

        }

        logger.logp(Level.FINE, className, "setLanguageMap", "Exiting from setLanguageMap");
     }
     
     /**
     * This method is used to setup the gender list in house
     */
     protected void setupGenderCombox()
     {
        // Cleared first, so running initialize again does not list each gender twice. Afterwards
        // nothing is selected, and validateScreenElements does not require a selection.
        cmbGender.removeAllItems();

        cmbGender.addItem(Internationalizer.getInstance().retrieveValue("INImale"));
        cmbGender.addItem(Internationalizer.getInstance().retrieveValue("INIfemale"));

        cmbGender.setSelectedIndex(-1);
     }
     
     /**
     * This method is used to get the language map
     * @return HashMap<String, String>languageMap
     */
     public HashMap<String, String> getLanguageMap()
     {
        return languageMap;
     }

    /**
     * Checks whether the password reset flag is selected.
     * 
     * @return Returns <code>true</code> if the password rest flag is selected, <code>false</code>otherwise.
     */
    public boolean isPasswordResetAllowed()
    {
        return passwordResetAllowed.isSelected();
    }
    
    /**
     * Sets whether the password reset flag is selected or not.
     * 
     * @param allowed
     *            The password reset flag to set.
     */
    public void setPasswordResetAllowed(boolean allowed)
    {
        passwordResetAllowed.setSelected(allowed);
    }
    
    /* Creates a new instance of an Input Panel for display in the password reset allowed component.
     * 
     * @return Returns an input panel for use in the password reset allowed component.
     */
    protected SBPanel newPasswordResetAllowedInputPanel()
    {
        SBPanel result = new SBPanel();
        result.setLayout(new GridBagLayout());

        // A Swing component has only one parent, so adding the shared checkbox here takes it out
        // of any panel built by an earlier call. isPasswordResetAllowed reads the same instance
        // either way.
        result.add(passwordResetAllowed, newCheckBoxConstraints(0));
        // A new Yes label is created on each call, unlike the checkbox.
        result.add(newYesLbl(), newCheckBoxConstraints(1));

        return result;
    }
    
    /**
     * Creates a new set of constraints for the check box at the given index.
     * 
     * @param gridx
     *            The index of the check box to determine the constraints for.
     * @return A new instance of a <code>GridBagConstraints</code> object for the checkbox.
     */
    protected GridBagConstraints newCheckBoxConstraints(int gridx)
    {
        GridBagConstraints chkBoxConstraints = new GridBagConstraints();
        // With no left or right inset, the Yes label sits right next to the box.
        chkBoxConstraints.insets = new Insets(2, 0, 5, 0);
        chkBoxConstraints.gridx = gridx;
        chkBoxConstraints.gridy = 0;
        chkBoxConstraints.anchor = GridBagConstraints.WEST;
        chkBoxConstraints.fill = GridBagConstraints.NONE;

        return chkBoxConstraints;
    }
    
    /**
     * Creates a new <code>Yes</code> label to display next to the check box.
     * 
     * @return An <code>SBI18NLabel</code> instance set to display the <code>Yes</code> message.
     */
    protected SBI18NLabel newYesLbl()
    {
        SBI18NLabel result = new SBI18NLabel();
        result.setText("INIyes");

        return result;
    }
    
}
