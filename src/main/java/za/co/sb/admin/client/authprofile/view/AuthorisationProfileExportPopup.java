package za.co.sb.admin.client.authprofile.view;

import java.util.List;

import za.co.sb.admin.client.common.view.CommonExportPopup;
import za.co.sb.admin.to.authprofile.AuthProfileListTO;
import za.co.sb.admin.to.authprofile.AuthProfileTO;
import za.co.sb.core.client.utils.fileformat.Column;
import za.co.sb.core.client.utils.fileformat.FileProvider;
import za.co.sb.core.client.utils.fileformat.SectionFactory;

/**
 * Export popup that will be responsible to print the authorization profiles list to CSV / PDF files.
 */
public abstract class AuthorisationProfileExportPopup extends CommonExportPopup {

    /** The serial version UID */
    private static final long serialVersionUID = 1555238971441616210L;

    private static final int AUTHORISATION_PROFILE_HEADER_LENGTH = 128;

    private static final int AUTHORISATION_PROFILE_DESCRIPTION_HEADER_LENGTH = 256;

    private static final int STATUS_HEADER_LENGTH = 70;

    private static final int AUTHORISATION_PROFILE_LENGTH = 128;

    private static final int AUTHORISATION_PROFILE_DESCRIPTION_LENGHT = 256;

    private static final int STATUS_LENGTH = 70;

    /** Authorisation profile list transfer object */
    private AuthProfileListTO authProfileListTO;

    /**
     * The blocks written here must follow the section order built in createSections: two optional
     * customer sections, then header and details.
     */
    @Override
    public void process(FileProvider fileProvider) {

        if (isBVA()) {
            fileProvider.writeNext(getCustomerHeader(), false);
            fileProvider.nextSection();
            fileProvider.writeNext(new String[] { authProfileListTO.getCustomerName(),
                authProfileListTO.getCustomerId(), authProfileListTO.getCustomerStatus() }, false);
            fileProvider.nextSection();
        }
        fileProvider.writeNext(getHeader(), false);
        fileProvider.nextSection();
        // The list must not be null. If it is empty, only the header row is written.
        List<AuthProfileTO> profileTOList = authProfileListTO.getAuthProfileTOList();
        AuthProfileTO profile = null;
        for (int i = 0; i < profileTOList.size(); i++) {
            profile = profileTOList.get(i);
            // Each row has three values, matching the three header labels and the three column
            // widths.
            fileProvider.writeNext(new String[] { profile.getAuthProfileName(), profile.getAuthProfileDescription(),
                profile.getAuthoriseStatusFullName() }, false);
        }
    }

    @Override
    public void createSections(SectionFactory sectionFactory, List<List<Column>> sections) {

        if (isBVA()) {
            sections.add(sectionFactory.createSection(getLengthsCustomerHeader()));
            sections.add(sectionFactory.createSection(getLengthsCustomerDetails()));
        }
        sections.add(sectionFactory.createSection(getLengthsHeader()));
        sections.add(sectionFactory.createSection(getLengthsDetails()));
    }

    /**
     * Override this method to add the headers for the Authorisation profile details
     * 
     * @return the attribute array
     */
    public String[] getHeader() {
        return new String[] { "Authorisation profile name", "Authorisation profile description", "Status" };
    }

    /**
     * Override this method to define the header lengths for the table.
     * 
     * @return the table header column lengths
     */
    public int[] getLengthsHeader() {
        // The widths are 128, 256 and 70. An override must keep three entries and keep them equal
        // to getLengthsDetails so columns stay aligned.
        return new int[] { AUTHORISATION_PROFILE_HEADER_LENGTH, AUTHORISATION_PROFILE_DESCRIPTION_HEADER_LENGTH,
            STATUS_HEADER_LENGTH };
    }

    /**
     * Override this method to define the detail lengths for the table.
     * 
     * @return the table detail column lengths
     */
    public int[] getLengthsDetails() {
        return new int[] { AUTHORISATION_PROFILE_LENGTH, AUTHORISATION_PROFILE_DESCRIPTION_LENGHT, STATUS_LENGTH };
    }

    /**
     * Get the list with all authorisation information
     * 
     * @return the authorisation profile list
     */
    public AuthProfileListTO getAuthProfileListTO() {
        return authProfileListTO;
    }

    /**
     * Set the authorisation profile list
     * 
     * @param authProfileListTO The list to process
     */
    public void setAuthProfileListTO(AuthProfileListTO authProfileListTO) {
        this.authProfileListTO = authProfileListTO;
    }
}
