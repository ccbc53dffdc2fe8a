package za.co.sb.admin.client.agreement.view;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.common.view.CommonExportPopup;
import za.co.sb.admin.to.agreement.AgreementDetailTO;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.fileformat.Column;
import za.co.sb.core.client.utils.fileformat.FileProvider;
import za.co.sb.core.client.utils.fileformat.SectionFactory;

/**
 * Export popup that will be responsible to display the agreement details and export 
 * for both CSV as PDF 
 */
public abstract class AgreementDetailExportPopup extends CommonExportPopup {

    /**
     * Changing this value makes previously serialized instances of this popup fail to deserialize.
     */
    private static final long serialVersionUID = -872044238899171532L;

    /**
     * Stays null until setAgreementDetailTO is called, and process dereferences it without a
     * check, so it must be set before any export runs.
     */
    private AgreementDetailTO agreementDetailTO = null;

    @Override
    public void process(FileProvider fileProvider) {

        // In this branch the status full name is not resolved here, so the status column prints
        // whatever the transfer object already holds.
        if (isBVA()) {
            fileProvider.writeNext(getCustomerHeader(), false);
            fileProvider.nextSection();
            fileProvider.writeNext(new String[] { agreementDetailTO.getCustomerName(),
                agreementDetailTO.getCustomerId(), agreementDetailTO.getCustomerStatus() }, false);
            fileProvider.nextSection();
        } else if (StringUtils.isNotEmpty(agreementDetailTO.getAction())
            && StringUtils.isNotEmpty(agreementDetailTO.getAuthoriseStatus())) {
            // This writes the resolved name back onto the shared transfer object. It only happens
            // when both action and authorise status are neither null nor empty; otherwise the
            // earlier value is kept.
            agreementDetailTO.setAuthStatusFullName(Internationalizer.getInstance().retreiveAuthorisationStatus(
                agreementDetailTO.getAction(), agreementDetailTO.getAuthoriseStatus()));
        }
        fileProvider.writeNext(getCustomerAgreementHeader(), false);
        fileProvider.nextSection();
        fileProvider.writeNext(new String[] { agreementDetailTO.getAgreementName(), agreementDetailTO.getDescription(),
            agreementDetailTO.getAuthStatusFullName() });
        fileProvider.nextSection();
        fileProvider.writeNext(getAccountHeader(), false);
        fileProvider.nextSection();
        // This may write zero or more rows, but each row needs the eight account columns in the
        // order of getAccountHeader.
        writeAccounts(agreementDetailTO, fileProvider);
        fileProvider.nextSection();
        fileProvider.writeNext(getServiceHeader(), false);
        fileProvider.nextSection();
        // There is no nextSection after the last block because no further section is defined.
        writeServicesAttributes(agreementDetailTO, fileProvider);

    }

    /**
     * Implementations should write four-value rows matching getServiceHeader and
     * getServiceLengthsDetails.
     */
    protected abstract void writeServicesAttributes(AgreementDetailTO agreementDetailTO, FileProvider fileProvider);

    protected abstract void writeAccounts(AgreementDetailTO agreementDetailTO, FileProvider fileProvider);

    @Override
    public void createSections(SectionFactory sectionFactory, List<List<Column>> sections) {
        
        if (isBVA()) {
            sections.add(sectionFactory.createSection(getLengthsCustomerHeader()));
            sections.add(sectionFactory.createSection(getLengthsCustomerDetails()));
        }
        sections.add(sectionFactory.createSection(getCustomerAgreementLengthsHeader()));
        sections.add(sectionFactory.createSection(getCustomerAgreementLengthsDetails()));
        sections.add(sectionFactory.createSection(getAccountLengthsHeader()));
        sections.add(sectionFactory.createSection(getAccountLengthsDetails()));
        sections.add(sectionFactory.createSection(getServiceLengthsHeader()));
        sections.add(sectionFactory.createSection(getServiceLengthsDetails()));
    }

    /**
     * Returns the lengths for the details in the service section.
     * 
     * @return The lengths for the details
     */
    private int[] getServiceLengthsDetails() {
        // There are four widths, one per service column, kept equal to the header widths so
        // headings line up with their data.
        return new int[] { 128, 30, 30, 38 };
    }

    /**
     * Returns the lengths for the header in the service section.
     * 
     * @return The lengths of for the headings
     */
    private int[] getServiceLengthsHeader() {
        return new int[] { 128, 30, 30, 38 };
    }

    /**
     * Returns the lengths for the details in the customer agreement section.
     * 
     * @return The lengths for the details
     */
    private int[] getCustomerAgreementLengthsDetails() {
        // There are three widths: agreement name 128, description 256, status 70.
        return new int[] { 128, 256, 70 };
    }

    /**
     * Returns the lengths for the header in the customer agreement section.
     * 
     * @return The lengths of for the headings
     */
    private int[] getCustomerAgreementLengthsHeader() {
        return new int[] { 128, 256, 70 };
    }

    /**
     * Returns the lengths for the details in the account section.
     * 
     * @return The lengths for the details
     */
    public int[] getAccountLengthsDetails() {
        // There are eight widths in header order: name 128, number 34, IBAN 128, owner 128, BIC
        // 11, bank name 128, sort code 8, currency 3.
        return new int[] { 128, 34, 128, 128, 11, 128, 8, 3 };
    }

    /**
     * Returns the lengths for the header in the account section.
     * 
     * @return The lengths of for the headings
     */
    public int[] getAccountLengthsHeader() {
        return new int[] { 128, 34, 128, 128, 11, 128, 8, 3 };
    }

    /**
     * Override this method to add the headers for section account details
     * 
     * @return the attribute array
     */
    public String[] getAccountHeader() {
        // Column order here must match getAccountLengthsHeader and the rows written by
        // writeAccounts.
        return new String[] { "Account name", "Account number", "IBAN", "Owner", "BIC", "Bank name", "Sort code",
            "Currency" };
    }

    /**
     * Override this method to add the headers for section customer agreement details
     * 
     * @return the attribute array
     */
    public String[] getCustomerAgreementHeader() {
        return new String[] { "Customer agreement name", "Customer agreement description", "Status" };

    }

    /**
     * Override this method to add the headers for section service details
     * 
     * @return the attribute array
     */
    public String[] getServiceHeader() {
        return new String[] { "Service name", "Service module", "Service group", "Service attributes" };

    }

    /**
     * Get the agreement details to export
     * 
     * @return The agreement details to process
     */
    public AgreementDetailTO getAgreementDetailTO() {
        return agreementDetailTO;
    }

    /**
     * Set the agreement details to export
     * 
     * @param agreementDetailTO The agreement details to process
     */
    public void setAgreementDetailTO(AgreementDetailTO agreementDetailTO) {
        this.agreementDetailTO = agreementDetailTO;
    }

}
