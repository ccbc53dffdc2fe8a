package za.co.sb.admin.client.bank.useraccount.view;

import java.util.List;

import za.co.sb.admin.client.common.view.CommonExportPopup;
import za.co.sb.admin.to.account.AccountListTO;
import za.co.sb.admin.to.account.AccountTO;
import za.co.sb.admin.to.account.BankingAccountsReportTO;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.fileformat.Column;
import za.co.sb.core.client.utils.fileformat.FileProvider;
import za.co.sb.core.client.utils.fileformat.SectionFactory;

/**
 * Export popup that will be responsible to display the account list and export for both CSV as PDF
 */
public abstract class AccountListExportPopup extends CommonExportPopup {

    private static final long serialVersionUID = 1L;

    /** The bankingAccountsReportTO object */
    private BankingAccountsReportTO bankingAccountsReportTO = null;

    /**
     * These widths are used in both length arrays below, one per exported account column.
     */
    private static final int LENGTH_128 = 128;

    private static final int LENGTH_34 = 34;

    private static final int LENGTH_3 = 3;

    private static final int LENGTH_38 = 38;

    private static final int LENGTH_15 = 15;

    private static final int LENGTH_11 = 11;

    private static final int LENGTH_301 = 301;

    /**
     * These labels are resolved once, when the class is initialized, so a language switched later
     * does not change them for this popup.
     */
    private static final String ACCOUNT_NAME = Internationalizer.getInstance().retrieveValue("INIaccountName");

    private static final String ACCOUNT_NUMBER = Internationalizer.getInstance().retrieveValue("INIaccountNumber");

    private static final String SERIAL_NUMBER = Internationalizer.getInstance().retrieveValue("INISerialNumber");

    private static final String ACCOUNT_OWNER = Internationalizer.getInstance().retrieveValue("INIaccountOwner");

    private static final String BANK_NAME = Internationalizer.getInstance().retrieveValue("INIbankName");

    private static final String SORT_CODE = Internationalizer.getInstance().retrieveValue("INIsortCode");

    private static final String BIC = Internationalizer.getInstance().retrieveValue("INIhistoricalNameBIC");

    private static final String ACCOUNT_TYPE = Internationalizer.getInstance().retrieveValue("INIaccountType");

    @Override
    public void process(FileProvider fileProvider) {

        fileProvider.writeNext(getHeader(), false);
        fileProvider.nextSection();
        // The report and its account list must both be set and non-null. An empty account list
        // exports only the header row.
        AccountListTO accountListTO = bankingAccountsReportTO.getAccountList();
        List<AccountTO> accountTOList = accountListTO.getAccounts();
        AccountTO account = null;
        for (int i = 0; i < accountTOList.size(); i++) {
            account = accountTOList.get(i);
            // Values must follow getHeader order. Sort code comes before BIC here, and the BIC
            // column is filled from the SWIFT BIC code.
            fileProvider.writeNext(new String[] { account.getAccountName(), account.getAccountNumber(),
                account.getSerialNumber(), account.getAccountOwner(), account.getBankName(), account.getSortCode(),
                account.getSwiftBicCode(), account.getAccountType() }, false);
        }
    }

    @Override
    public void createSections(SectionFactory sectionFactory, List<List<Column>> sections) {
        // Each layout is matched to a block in process: the first to the header row, the second to
        // the account rows.
        sections.add(sectionFactory.createSection(getLengthsHeader()));
        sections.add(sectionFactory.createSection(getLengthsDetails()));
    }

    /**
     * Override this method to add the headers for the account details
     * 
     * @return the attribute array
     */
    public String[] getHeader() {
        return new String[] { ACCOUNT_NAME, ACCOUNT_NUMBER, SERIAL_NUMBER, ACCOUNT_OWNER, BANK_NAME, SORT_CODE, BIC,
                ACCOUNT_TYPE };
    }

    /**
     * Override this method to define the detail lengths for the table.
     * 
     * @return the table detail column lengths
     */
    public int[] getLengthsDetails() {
        // The widths follow header order: name 128, number 34, serial 3, owner 38, bank name 128,
        // sort code 15, BIC 11, account type 301.
        return new int[] { LENGTH_128, LENGTH_34, LENGTH_3, LENGTH_38, LENGTH_128, LENGTH_15, LENGTH_11, LENGTH_301 };
    }

    /**
     * Override this method to define the header lengths for the table.
     * 
     * @return the table header column lengths
     */
    public int[] getLengthsHeader() {
        return new int[] { LENGTH_128, LENGTH_34, LENGTH_3, LENGTH_38, LENGTH_128, LENGTH_15, LENGTH_11, LENGTH_301 };
    }

    /**
     * Get the bankingAccountsReportTO object to export
     * 
     * @return The bankingAccountsReportTO object to process
     */
    public BankingAccountsReportTO getBankingAccountsReportTO() {
        return bankingAccountsReportTO;
    }

    /**
     * Set the bankingAccountsReportTO object to export
     * 
     * @param bankingAccountsReportTO The bankingAccountsReportTO object
     */
    public void setBankingAccountsReportTO(BankingAccountsReportTO bankingAccountsReportTO) {
        this.bankingAccountsReportTO = bankingAccountsReportTO;
    }
}
