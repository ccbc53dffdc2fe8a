package za.co.sb.admin.client.user.view;

import java.util.List;

import za.co.sb.admin.client.common.view.CommonExportPopup;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.utils.fileformat.Column;
import za.co.sb.core.client.utils.fileformat.FileProvider;
import za.co.sb.core.client.utils.fileformat.SectionFactory;

/**
 * Popup class to display export selection at Person details screen.
 */
public abstract class AbstractUserDetailsExportPopup extends CommonExportPopup {

	/** Constant for serialversion ID. */
	private static final long serialVersionUID = 178830988437819093L;

	/** Constant for user id header length. */
	private static final int USER_ID_HEADER_LENGTH = 35;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int PERSON_NAME_HEADER_LENGTH = 128;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int DATE_OF_BIRTH_HEADER_LENGTH = 10;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int INDENTIFICATION_TYPE_HEADER_LENGTH = 38;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int INDENTIFICATION_NUMBER_HEADER_LENGTH = 128;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int LANGUAGE_HEADER_LENGTH = 128;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int GENDER_HEADER_LENGTH = 64;
	
	/** Constants for maximum status size in pdf extract. */
	private static final int VALIDATE_KYC_HEADER_LENGTH = 3;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int STATUS_HEADER_LENGTH = 70;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int DONE_BY_KYC_HEADER_LENGTH = 70;
	
	/** Constants for maximum status size in pdf extract. */
	private static final int DONE_ON_KYC_HEADER_LENGTH = 10;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int DESIGNATED_HEADER_LENGTH = 128;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int CREDENTIALS_HEADER_LENGTH = 128;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int MOBILE_NUMBER_HEADER_LENGTH = 35;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int EMAIL_ADDRESS_HEADER_LENGTH = 128;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int TELEPHONE_NUMBER_HEADER_LENGTH = 35;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int ALTERNATE_TELEPHONE_NUMBER_HEADER_LENGTH = 35;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int FAX_NUMBER_HEADER_LENGTH = 35;
	
	/** Constants for communication flags length. */
	private static final int HEADER_LENGTH_BOOLEAN = 1;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int PHYSICAL_ADDRESS_LINE1_HEADER_LENGTH = 70;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int PHYSICAL_ADDRESS_LINE2_HEADER_LENGTH = 70;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int POSTAL_ADDRESS_LINE1_HEADER_LENGTH = 70;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int POSTAL_ADDRESS_LINE2_HEADER_LENGTH = 70;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int PHYSICAL_STATE_HEADER_LENGTH = 70;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int PHYSICAL_CITY_HEADER_LENGTH = 70;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int PHYSICAL_POST_HEADER_LENGTH = 16;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int PHYSICAL_COUNTRY_HEADER_LENGTH = 70;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int POSTAL_STATE_HEADER_LENGTH = 70;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int POSTAL_CITY_HEADER_LENGTH = 70;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int POSTAL_POST_HEADER_LENGTH = 16;
	
	/** Constants for maximum header size in pdf extract. */
	private static final int POSTAL_COUNTRY_HEADER_LENGTH = 70;

	/** Person whose details are exported. */
	private PersonTO personTO;

	/**
	 * Method to write download data using the file provider.
	 * 
	 * @param fileProvider
	 *            the object for generating csv or pdf.
	 */
	@Override
	public void process(FileProvider fileProvider) {

		// write the header
		fileProvider.writeNext(getHeader(), false);
		// Each nextSection moves to the next section built in createSections. The six writeNext
		// calls must therefore stay in the order of those sections: header, details, contact
		// header, contact details, address header, address details.
		fileProvider.nextSection();
		// personTO and its nested credentials, contact and address objects must all be set, since
		// a null among them throws NullPointerException here or below. The values must keep the
		// order and count of getHeader and getLengthsDetails, which is 13 columns.
		fileProvider.writeNext(new String[] { personTO.getPersonID(), 
				personTO.getFirstName(), 
				personTO.getBirthDate(),
				personTO.getIdentificationType(), 
				personTO.getIdentificationNumber(), 
				personTO.getLanguageDisplay(), 
		        personTO.getGender(),
				personTO.getKycFlagDisplay(),
				personTO.getStatusDescription(),
				personTO.getKycDoneUserID(),
				personTO.getKycDoneByDate(),
				personTO.getStrDesignatedPerson(), 
				personTO.getPasswordCredentialsTO().getCredentialName() }, false);

		// write the header
		fileProvider.nextSection();
		fileProvider.writeNext(getMobileHeader(), false);
		fileProvider.nextSection();
		// These 11 values follow getMobileHeader. The alternate number is read from the person
		// itself rather than from the contact details object. Flags are written as "Y" or "N" so
		// they fit the one-character width HEADER_LENGTH_BOOLEAN.
		fileProvider.writeNext(
				new String[] { personTO.getPersonContactDetailsTO().getMobileNumber(), 
						personTO.getPersonContactDetailsTO().getEmailAddress(),
						personTO.getPersonContactDetailsTO().getPhoneNumber(),
                        personTO.getAlternatePhoneNumber(),
                        personTO.getPersonContactDetailsTO().getFaxNumber(),
						personTO.isMobileUseForCommunication() ? "Y" : "N",
						personTO.isEmailUseForCommunication() ? "Y" : "N",
						personTO.isTelephoneUseForCommunication() ? "Y" : "N",
						personTO.isFaxUseForCommunication() ? "Y" : "N",
						personTO.isSmsNotification() ? "Y" : "N",
						personTO.isEmailNotification() ? "Y" : "N"},false);
		fileProvider.nextSection();
		fileProvider.writeNext(getAddressHeader(), false);
		fileProvider.nextSection();
		// These 12 values follow getAddressHeader. The physical half runs line 1, line 2, town,
		// state, country, post code, while the postal half puts state before city and country
		// last. The header and both address length arrays use the same order, so change all four
		// together.
		fileProvider.writeNext(
				new String[] { personTO.getPersonAddressInfoTO().getAddressLine1(), 
						personTO.getPersonAddressInfoTO().getAddressLine2(),
						personTO.getPersonAddressInfoTO().getTownName(),
						personTO.getPersonAddressInfoTO().getState(),
                        personTO.getPersonAddressInfoTO().getCountry(),
						personTO.getPersonAddressInfoTO().getPostalCode(),
						personTO.getPersonPostalAddressTO().getPostalAddressLine1(),
                        personTO.getPersonPostalAddressTO().getPostalAddressLine2(),
						personTO.getPersonPostalAddressTO().getPostalAddressState(),
						personTO.getPersonPostalAddressTO().getPostalAddressCity(),
						personTO.getPersonPostalAddressTO().getPostalAddressPostCode(),
						personTO.getPersonPostalAddressTO().getPostalAddressCountry()},false);


	}

	/**
	 * Method to get the data for the header.
	 * 
	 * @return the String[] object list containing the information.
	 */
	public String[] getHeader() {
		// String array for header
		String[] header = new String[] { "User id", "Person name", "Date of birth", "Identification type",
			"Identification number", "Language","Gender","User validated for KYC","Status" ,"KYC done by","KYC done on", "Designated user",
			"Credentials"};

		// Thirteen titles. Each position pairs with the same position in process and in both
		// length arrays.
		return header;
	}

    /**
     * Method to get the length of the columns for the data.
     * 
     * @return the integer list containing the lengths.
     */
    public int[] getLengthsDetails() {

        // length of all columns
        int[] lengths = new int[] { USER_ID_HEADER_LENGTH, PERSON_NAME_HEADER_LENGTH , DATE_OF_BIRTH_HEADER_LENGTH,
                INDENTIFICATION_TYPE_HEADER_LENGTH, INDENTIFICATION_NUMBER_HEADER_LENGTH, LANGUAGE_HEADER_LENGTH, GENDER_HEADER_LENGTH, VALIDATE_KYC_HEADER_LENGTH , STATUS_HEADER_LENGTH,DONE_BY_KYC_HEADER_LENGTH,DONE_ON_KYC_HEADER_LENGTH ,
                DESIGNATED_HEADER_LENGTH, CREDENTIALS_HEADER_LENGTH};

        // Same widths as getLengthsHeader, so the header and data sections of this block have
        // equal column counts.
        return lengths;
    }

    /**
     * Method to get the length of the header columns.
     * 
     * @return the integer list containing the lengths.
     */
    public int[] getLengthsHeader() {

        // Kept identical to getLengthsDetails so each title gets the same width as its values.
        int[] lengths = new int[] { USER_ID_HEADER_LENGTH, PERSON_NAME_HEADER_LENGTH , DATE_OF_BIRTH_HEADER_LENGTH ,
                INDENTIFICATION_TYPE_HEADER_LENGTH, INDENTIFICATION_NUMBER_HEADER_LENGTH, LANGUAGE_HEADER_LENGTH, GENDER_HEADER_LENGTH, VALIDATE_KYC_HEADER_LENGTH ,STATUS_HEADER_LENGTH,DONE_BY_KYC_HEADER_LENGTH,DONE_ON_KYC_HEADER_LENGTH ,
                DESIGNATED_HEADER_LENGTH, CREDENTIALS_HEADER_LENGTH};

        return lengths;
    }
    
    /**
     * Method to get the sub header for the data.
     *
     * @return the String[] object list containing the information.
     */
    public String[] getMobileHeader() {
        // String array for header
        String[] header = new String[] { "Mobile number", "Email", "Telephone number",
        		"Alternate telephone number","Fax number" ,"Use for communication mobile",
        		"Use for communication email","Use for communication phone" , 
        		"Use for communication fax","Use for alerts mobile",
        		"Use for alerts email" };
        // Eleven titles, in the order process writes the contact values.
        return header;
    }

    /**
     * Method to get the length of the contact columns for the data.
     *
     * @return the integer list containing the lengths.
     */
    public int[] getMobileLengthsDetails() {

        // length of all columns
        int[] lengths = new int[] { MOBILE_NUMBER_HEADER_LENGTH, EMAIL_ADDRESS_HEADER_LENGTH,
        		TELEPHONE_NUMBER_HEADER_LENGTH,
        		ALTERNATE_TELEPHONE_NUMBER_HEADER_LENGTH,
        		FAX_NUMBER_HEADER_LENGTH,
        		HEADER_LENGTH_BOOLEAN, HEADER_LENGTH_BOOLEAN,
        		HEADER_LENGTH_BOOLEAN, HEADER_LENGTH_BOOLEAN,
        		HEADER_LENGTH_BOOLEAN, HEADER_LENGTH_BOOLEAN };
        // Five text widths followed by six one-character widths for the Y/N flags.
        return lengths;
    }

    /**
     * Method to get the length of the contact header columns.
     *
     * @return the integer list containing the lengths.
     */
    public int[] getMobileLengthsHeader() {
        // Kept identical to getMobileLengthsDetails.
        int[] lengths = new int[] { MOBILE_NUMBER_HEADER_LENGTH, EMAIL_ADDRESS_HEADER_LENGTH,
        		TELEPHONE_NUMBER_HEADER_LENGTH,
        		ALTERNATE_TELEPHONE_NUMBER_HEADER_LENGTH,
        		FAX_NUMBER_HEADER_LENGTH,
        		HEADER_LENGTH_BOOLEAN, HEADER_LENGTH_BOOLEAN,
        		HEADER_LENGTH_BOOLEAN, HEADER_LENGTH_BOOLEAN,
        		HEADER_LENGTH_BOOLEAN, HEADER_LENGTH_BOOLEAN };

        return lengths;
    }

	/**
	 * Method to get the sub header for the data.
	 * 
	 * @return the String[] object list containing the information.
	 */
	public String[] getAddressHeader() {
		// String array for header
		String[] header = new String[] {"Physical address 1", 
		"Address 2", 
		"City/Suburb",
		"State/Province",
		"Country", 
		"Post/Zip code", 
		"Postal address 1",
		"Address 2",
		"State/Province",
		"City/Suburb",
		"Post/Zip code",
		"Country"
	};
		
		// Twelve titles. "Address 2", "State/Province", "City/Suburb", "Post/Zip code" and
		// "Country" each appear twice, once per address block, so the columns are told apart by
		// position only.
		return header;
	}

	/**
	 * Method to get the length of the columns for the data.
	 * 
	 * @return the integer list containing the lengths.
	 */
	public int[] getAddressLengthsDetails() {

		// length of all columns
		int[] lengths = new int[] {PHYSICAL_ADDRESS_LINE1_HEADER_LENGTH,
		PHYSICAL_ADDRESS_LINE2_HEADER_LENGTH,
		PHYSICAL_CITY_HEADER_LENGTH,
		PHYSICAL_STATE_HEADER_LENGTH,
		PHYSICAL_COUNTRY_HEADER_LENGTH,
		PHYSICAL_POST_HEADER_LENGTH,
		POSTAL_ADDRESS_LINE1_HEADER_LENGTH, 
		POSTAL_ADDRESS_LINE2_HEADER_LENGTH,
		POSTAL_STATE_HEADER_LENGTH, 
		POSTAL_CITY_HEADER_LENGTH,
		POSTAL_POST_HEADER_LENGTH,
		POSTAL_COUNTRY_HEADER_LENGTH};

		// The order matches getAddressHeader, including state before city in the postal half.
		return lengths;
	}

	/**
	 * Method to get the length of the header columns.
	 * 
	 * @return the integer list containing the lengths.
	 */
	public int[] getAddressLengthsHeader() {

		// Kept identical to getAddressLengthsDetails.
		int[] lengths = new int[] { PHYSICAL_ADDRESS_LINE1_HEADER_LENGTH,
				PHYSICAL_ADDRESS_LINE2_HEADER_LENGTH,
				PHYSICAL_CITY_HEADER_LENGTH,
				PHYSICAL_STATE_HEADER_LENGTH,
				PHYSICAL_COUNTRY_HEADER_LENGTH,
				PHYSICAL_POST_HEADER_LENGTH,
				POSTAL_ADDRESS_LINE1_HEADER_LENGTH, 
				POSTAL_ADDRESS_LINE2_HEADER_LENGTH,
				POSTAL_STATE_HEADER_LENGTH, 
				POSTAL_CITY_HEADER_LENGTH,
				POSTAL_POST_HEADER_LENGTH,
				POSTAL_COUNTRY_HEADER_LENGTH};

		return lengths;
	}

	/**
	 * Method to set the sections to be used.
	 * 
	 * @param sectionFactory
	 *            the factory which builds the sections.
	 * @param sectionsv
	 *            the list of sections to be used.
	 */
	@Override
	public void createSections(SectionFactory sectionFactory, List<List<Column>> sectionsv) {
		// Add the section for the header.
		sectionsv.add(sectionFactory.createSection(getLengthsHeader()));
		// process consumes the sections in the order they are added here. Reordering these lines
		// puts values under the wrong widths.
		sectionsv.add(sectionFactory.createSection(getLengthsDetails()));
		sectionsv.add(sectionFactory.createSection(getMobileLengthsHeader()));
		sectionsv.add(sectionFactory.createSection(getMobileLengthsDetails()));
		sectionsv.add(sectionFactory.createSection(getAddressLengthsHeader()));
		sectionsv.add(sectionFactory.createSection(getAddressLengthsDetails()));
	}

	/**
	 * @return the personTO
	 */
	public PersonTO getPersonTO() {
		return personTO;
	}

	/**
	 * @param personTO
	 *            the personTO to set
	 */
	public void setPersonTO(PersonTO personTO) {
		// Must be called before process, which reads this person without a null check.
		this.personTO = personTO;
	}

}
