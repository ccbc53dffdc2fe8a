/*
 * Read-only user details panel. setInitializationDataOnScreen takes a PersonTO, writes display
 * strings back into that same object (formatted dates, normalised gender, a localised status, the
 * language and identification type names, and yes/no texts for its flags), and then DataBinder
 * copies the object's values into this container's fields. fetchInitializationData returns null
 * and notifyAction does nothing. A DataBindingException is logged as a warning and not rethrown.
 */
package za.co.sb.admin.client.user.panels;

import java.util.HashMap;
import java.util.logging.Logger;

import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.databinderadapter.DataBinder;
import za.co.sb.core.client.components.databinderadapter.DataBindingException;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

/**
 * The AbstractViewUserDetailsPanel class extends the SimpleFieldContainer class to provide a panel to display users details
 */

public abstract class AbstractViewUserDetailsPanel extends SimpleFieldContainer
		implements ScreenComponent {
	
	
	
	
	/**
	 * Constant holding Password Reset
	 */
	public static final String INI_PASSWORD_RESET_KEY = "INIpasswordReset";
	

	
	/**
	 * This label is for the Password Reset Allowed attribute
	 */
	public static final String PASSWORD_RESET_LBL  = "strPasswordResetAllowed";
	
	/**
	 * This is a Constant holding  NO
	 */
	public static final String INI_NO_KEY = "INIno";
	
	/**
	 * This is a Constant holding YES key
	 */
	public static final String INI_YES_KEY = "INIyes";
	

	private static final Logger log = Logger
			.getLogger(AbstractViewUserDetailsPanel.class.getName());
	
	/**
	 * Stores a reference to the internationalizer
	 */
	private static final Internationalizer INTERNATIONALIZER;
	
	static {
		
		// Cached once when the class loads and used by toString(boolean); the other lookups in
		// this class call getInstance each time.
		INTERNATIONALIZER = Internationalizer.getInstance();
	}

	private static final long serialVersionUID = 5193652344323774939L;

	/**
	 * Stores a reference to the container that will have all the required fields of
	 * the View user details panel
	 */
	protected SimpleFieldContainer pnlUserDetails;

	/**
	 * Package-private, and holds the last object passed to setInitializationDataOnScreen, with the
	 * display values written into it.
	 */
	PersonTO personTO;

	public Object fetchInitializationData() {

		return null;
	}

	@Override
	public void notifyAction(String action) {

	}

	/**
	 * Fills the screen fields from the given person.
	 *
	 * @param object the PersonTO to display
	 * @param languageMap language names mapped to language codes
	 * @param identificationTypeMap identification type names mapped to their keys
	 */
	public void setInitializationDataOnScreen(Object object, HashMap<String, String> languageMap, HashMap<String, Long> identificationTypeMap) {
		
		try {			
			// The argument is cast without a check. A non-PersonTO value throws
			// ClassCastException, and null fails at the first getter; neither is caught by the
			// DataBindingException handler.
			personTO = (PersonTO) object;
			
			
			if(personTO.getDateOfBirth() != null){
				// Date only: MEDIUM date style, no time part, and the SERVER zone.
				String dob = DateConverter2.renderDateAsString(personTO.getDateOfBirth(),
																SBDateFormats.MEDIUM, SBDateFormats.NONE,
																SBTimeZones.SERVER);
				
				personTO.setBirthDate(dob);
			}
			
			// A gender equal, ignoring case, to the localised male text or "Male" is replaced by
			// the localised text, and likewise for female. Any other value, or null, is left
			// unchanged.
			if(personTO.getGender() != null && (personTO.getGender().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INImale")) || personTO.getGender().equalsIgnoreCase("Male"))){
				personTO.setGender(Internationalizer.getInstance().retrieveValue("INImale"));
			} else if(personTO.getGender() != null && (personTO.getGender().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIfemale")) || personTO.getGender().equalsIgnoreCase("Female"))){
				personTO.setGender(Internationalizer.getInstance().retrieveValue("INIfemale"));
			}			
			String strSuspended = null;
			if(personTO.isSuspended())
				strSuspended = "T";
			else strSuspended = "F";
			String statusValue = null;
			// The action is read as a one-character string and chooses the status path. "N" uses
			// the suspendable-entity status with the T/F flag, and "A" uses the authorisation
			// status. Otherwise the authorisation status is used, with the suspended text and ", "
			// in front of it only when the action is "U" and the user is suspended.
			String status = String.valueOf(personTO.getAction());
			String authoriseStatus = personTO.getAuthoriseStatus();
			
			if("N".equals(status)){
				
				statusValue = Internationalizer.getInstance().retreiveSuspendableEntityStatus(status, strSuspended);
			}else if("A".equals(status)){
				statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(status, authoriseStatus);
				
			}else{
				
				if(strSuspended.equalsIgnoreCase("T")){
					if("U".equals(status)){
						statusValue =	Internationalizer.getInstance().retrieveValue("INIsuspended") + ", " + Internationalizer.getInstance().retreiveAuthorisationStatus(status, authoriseStatus);
					}else{
						statusValue =	Internationalizer.getInstance().retreiveAuthorisationStatus(status, authoriseStatus);
					}	
				}else{
					statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(status, authoriseStatus);
				}
			}			
			
			personTO.setStatusDescription(statusValue);

		if(personTO.getLanguage() !=null) {
			// This is a reverse lookup from the stored code to the map key. If no entry matches,
			// getKeyFromValue returns null and the toString call throws NullPointerException.
			personTO.setLanguageDisplay(getKeyFromValue(languageMap,personTO.getLanguage()).toString());
		}
		
		if(personTO.getIdentificationTypeKey() != null) {
			personTO.setIdentificationType(getKeyFromValue(identificationTypeMap,personTO.getIdentificationTypeKey()).toString());
		}
		
		if(personTO.getKycDateAndTime() != null){
			// Unlike the other dates, this one includes a LONG time part and is rendered in the
			// USER zone.
			String kycDate = DateConverter2.renderDateAsString(personTO.getKycDateAndTime(),
																SBDateFormats.MEDIUM, SBDateFormats.LONG,
																SBTimeZones.USER);
			
			personTO.setKycDoneByDate(kycDate);
		}

if(personTO.isKycFlag()){
			
			personTO.setKycFlagDisplay(Internationalizer.getInstance().retrieveValue("INIyes"));
			personTO.setKycDoneUserID(personTO.getKycDoneUserID());
			
}else{
			
			personTO.setKycFlagDisplay(Internationalizer.getInstance().retrieveValue("INIno"));

}
		
		if(personTO.isComplianceIndicator()){
			
			personTO.setComplianceIndicatorDisplay(Internationalizer.getInstance().retrieveValue("INIyes"));
			
			
		}else{
			
			personTO.setComplianceIndicatorDisplay(Internationalizer.getInstance().retrieveValue("INIno"));

		}

		if(personTO.getComplianceDate() != null){
			
			String date = DateConverter2.renderDateAsString(personTO.getComplianceDate(),
					SBDateFormats.MEDIUM, SBDateFormats.NONE,
					SBTimeZones.SERVER);
			
			personTO.setComplianceDateDisplay(date);
			
		}
		
		if(personTO.isDesignated()) {
			
			personTO.setStrDesignatedPerson(Internationalizer.getInstance().retrieveValue("INIyes"));
		}  else {
			
			personTO.setStrDesignatedPerson(Internationalizer.getInstance().retrieveValue("INIno"));	
			
		}
		
		if(personTO.isSelfAdministrator()) {
			
			personTO.setStrSelfAdministrator(Internationalizer.getInstance().retrieveValue("INIyes"));
		}  else {
			
			personTO.setStrSelfAdministrator(Internationalizer.getInstance().retrieveValue("INIno"));
		}		

		// Uses the cached-instance helper, which gives the same yes/no texts as the explicit
		// branches above.
		personTO.setStrPasswordResetAllowed(toString(personTO.isPasswordResetAllowed()));
			// Populate the Fields from personTO.
			DataBinder.popuplateFieldsFromObject(this.getFields(),
					personTO);
						
		} catch (DataBindingException e) {
			log
					.warning("DataBindingException occurred in AbstractViewUserDetailsPanel.setInitializationDataOnScreen"
							+ e.getMessage());

		}
	}	


	/**
	 * Maps true to the yes key and false to the no key, and returns the localised text.
	 */
	protected String toString(boolean value) {
		return INTERNATIONALIZER.retrieveValue(value ? INI_YES_KEY : INI_NO_KEY);
	}
	
	/**
	 * Method to get the key from a map with the specified value.
	 * @param hashMap
	 * @param value
	 * @return the first matching key, or null if none matches
	 */
	public static Object getKeyFromValue (HashMap hashMap, Object value){

		// This is a linear scan, and each map value goes through String.valueOf before a
		// case-insensitive comparison. For example, with {"Passport"=2L} and a value of 2L, "2"
		// matches "2" and "Passport" is returned. When several keys match, HashMap iteration order
		// decides which one is found first. A null value throws NullPointerException.
		for (Object o : hashMap.keySet()) {

			if(String.valueOf(hashMap.get(o)).equalsIgnoreCase(value.toString())) {

				return o;

			}

		}
		return null;
	}

}
