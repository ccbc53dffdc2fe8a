/*
 * Writes a list of customer user accounts to a file in one of two layouts: comma-separated, or
 * fixed-width columns padded with spaces when the TAB type is chosen. writeToFile opens the file
 * and calls writeHeader, writeSubHeader, writeData and writeTrailer in that order. Those steps
 * share the writer and data fields, so the overridable methods only work inside that call. The
 * sub-header looks up the customer's name, id, status and BIC through the flow controller and
 * UserSingleton. writeData sorts the accounts by name and writeRecord writes one line per account
 * from the selected ExportField set.
 */
package za.co.sb.admin.client.customer.useraccount.export;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountPrintExportTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;

/**
 * Used to export customer user accounts to a delimited file.
 * <p/>
 * <h3>Extend me</h3>
 * The methods {@link #writeHeader()}, {@link #writeData()} and {@link #writeRecord(CustomerUserAccountTO)} can be overridden
 * to modify the output of the exporter.
 */
public class CustomerUserExporter {

    /**
     * Record-type code that starts the header line; the trailer uses TRAILER_REC in the same way,
     * at both its start and its end.
     */
    private static final String HEADER_REC = "001";
    /**
     * Printed in the header between the record code and the version; writeToFile assigns it on
     * every call before the header is written.
     */
    private String exportType = null;
    private static final String HEADER_VERSION = "01.00";
    private static final String TRAILER_REC = "003";
    /**
     * Customer status code compared in writeSubHeader; only an exact match gives the active label.
     */
    private static final String ACTIVE = "ACT";

    public static final String EXP_YES = "Y";
    public static final String EXP_NO = "N";

    /**
     * The fields to export
     */
    private Set<ExportField> fields;
    /**
     * The delimiter type
     */
    private final DelimiterType delimiterType;

    /**
     * The order to sort to
     */
    private final SortOrder order;

    /**
     * The delimiter type to use.
     */
    public enum DelimiterType {
        /**
         * Comma Separated value
         */
    	COMMA(',', "csv"),
        /**
         * Tab delimited 
         */
    	TAB('\t', "txt");
    	
    	InputStream inptStream = null;
    	
    	/**
    	 * Each enum constant is a single shared instance, so a list set here is seen by every
    	 * exporter that uses the same delimiter type.
    	 */
    	private ArrayList<String> status;
        
        public ArrayList<String> getStatus() {
			return status;
		}

		public void setStatus(ArrayList<String> status) {
			this.status = status;
		}

		/**
         * The delimiter used
         */
        final char delimiter;
        /**
         * The file extension to use
         */
        final String extension;

        /**
         * Constructor
         *
         * @param delimiter The delimiter character to use (comma, tab, etc)
         * @param extension The file extension to use(csv. txt, etc)
         */
        DelimiterType(char delimiter, String extension) {
            // writeHeader, writeSubHeader, writeTrailer and writeRecord all branch on this
            // character, so comma selects the delimited layout and any other value selects the
            // fixed-width layout.
            this.delimiter = delimiter;
            this.extension = extension;
        }
    }

    /**
     * The order to sort in.
     */
    public enum SortOrder {
        /**
         * Ascending sort
         */
        ASCENDING,
        /**
         * Descending sort
         */
        DESCENDING
    }

    /**
     * Orders accounts by account name; writeData uses it to sort the list in place before any
     * record is written.
     */
    private static class CustomerUserComparator implements Comparator<CustomerUserAccountTO> {

        private final SortOrder order;

        public CustomerUserComparator(SortOrder order) {
            this.order = order;
        }

        /**
         * Compares the user account names, ignoring case. The result is reversed
         * for a descending sort order.
         *
         * @param left  the first object to be compared.
         * @param right the second object to be compared.
         * @return a negative integer, zero, or a positive integer
         */
        @Override
        public int compare(CustomerUserAccountTO left, CustomerUserAccountTO right) {
            // compareToIgnoreCase is called on the account names, so every account in the exported
            // list needs a non-null account name.
            CustomerUserAccountTO first=null, second=null;
            // For ASCENDING, first is right and second is left, so the result is left compared
            // with right. For example, "alpha" against "Beta" gives a negative value and "alpha"
            // comes first. DESCENDING swaps the roles, giving a positive value so "Beta" comes
            // first.
            if (order == SortOrder.ASCENDING) {
                first = right; second = left;
            } else {
                first = left; second = right;
            }
            return second.getUserAccountName().compareToIgnoreCase(first.getUserAccountName());
        }
    }

    /**
     * A write object to write the file with
     */
    private PrintWriter writer = null;
    /**
     * List of data to write
     */
    private List<CustomerUserAccountTO> data;
    /**
     * List of status to write
     */
    private List<String> status;
    /**
     * Payment names
     */
    private Map<String,String> paymentName;
    /**
     * The selected country
     */
    private String selectedCountry = null;
    
  
    /**
     * Filled by writeSubHeader on each export and kept afterwards; a null BIC is written as 30
     * spaces.
     */
    private String bankBIC;
    /**
     * When true, writeRecord writes every selected field without checking ExportField.isEnabled;
     * when false, a field must be both selected and enabled to appear.
     */
    private boolean isStandardFormat;


    /**Constructs an exporter
     *
     * @param fields The fields to export
     * @param delimiter The DelimiterType (Comma or tab)
     * @param order Sort order
     * @param standardFormat Whether the standard format is used
     */
    public CustomerUserExporter(Set<ExportField> fields, DelimiterType delimiter, SortOrder order,boolean standardFormat) {
        // EnumSet.copyOf throws IllegalArgumentException for an empty set that is not itself an
        // EnumSet. A null set leaves fields unassigned, and writeRecord calls fields.contains, so
        // fields must be set before an export.
        if (fields != null)
            this.fields = EnumSet.copyOf(fields);
        this.delimiterType = delimiter;
        this.order = order;
        // The value is fixed for the life of the exporter; the two-argument constructor leaves it
        // at the default of false.
        this.isStandardFormat = standardFormat;
    }

    /**
     * This constructor selects no export field, so each record holds only the account name, and
     * leaves isStandardFormat false.
     */
    public CustomerUserExporter(DelimiterType delimiter, SortOrder order) {
        this.delimiterType = delimiter;
        this.order = order;
        // An empty EnumSet makes fields.contains false for every field, so writeRecord writes only
        // the account name column.
        this.fields = EnumSet.noneOf(ExportField.class);
    }

    /**
     * Writes the export to a file
     *
     * @param file The file to write to
     * @param data The data
     */
    public void writeToFile(File file,List<CustomerUserAccountTO> data) {
        // FileWriter replaces any existing content of the file. PrintWriter does not throw
        // IOException on writes, so this catch covers opening the file and any IOException raised
        // by an overriding write method.
        try {
        	// exportType must be set before writeHeader, which prints it; it is reset on every call.
        	exportType = "cualist";
            writer = new PrintWriter(new FileWriter(file));
            // The caller's list is stored, not copied; writeData sorts it in place, so it must be
            // modifiable, and writeTrailer counts its size.
            this.data =  data;
            // The steps must run in this order because each one prints its line straight to the
            // same writer.
            writeHeader();
            writeSubHeader();
            writeData();
            writeTrailer();
        }catch (IOException ioe) {
            // The checked exception is wrapped so that callers of writeToFile need no throws
            // clause; the finally block still closes the writer.
            throw new RuntimeException("Error exporting file", ioe);
        }finally {
            // The writer stays null when FileWriter fails to open the file, which is why it is
            // checked before closing. A later call to writeToFile opens a new writer.
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Writes the single header line. An override changes only this line, because writeToFile still
     * calls the sub-header, data and trailer steps after it.
     */
    protected void writeHeader() throws IOException {
    	
    	if (delimiterType.delimiter == ',')
        {
            // With exportType "cualist" this gives "001cualist01.00". The tab branch pads to 3, 7
            // and 5, which are exactly these lengths, so both branches give the same text unless a
            // value changes length.
            this.writer.printf("%s%s%s%n", HEADER_REC, exportType, HEADER_VERSION);
        }
        else
        {
            // appendFillersAfterString truncates any value longer than its width, so a longer
            // exportType would be cut to 7 characters here but printed whole in the comma branch.
            this.writer.printf("%s%s%s%n", appendFillersAfterString(HEADER_REC," ", 3),
                    appendFillersAfterString(exportType," ", 7),
                    appendFillersAfterString(HEADER_VERSION," ", 5));
        }
    }

    /**
     * Writes the customer line that follows the header. A bank user reads the customer from the
     * navigation context, while any other user reads it from UserSingleton plus a status service
     * call. Both kinds of user then look up the BIC by customer key.
     */
    protected void writeSubHeader() throws IOException {
    	
        String customerName;
        String customerId;
        String customerStatus;
        

        // The context is fetched for every user, but only the bank-user path and the BIC key
        // choice below read from it.
        CustomerContext context = FlowFactory.getInstance().getFlowController().getCustomerContext();

        if (UserSingleton.isBankUser()) { // the user is logged in with a
            // service provider aka the Bank
            customerName = context.getName();

            // The bank user's id comes from the customer chosen in the navigation context. The
            // non-bank path below uses the logged-in customer's own key.
            customerId = String.valueOf(context.getCustomerId());

            // For a bank user the raw status code from the context is written, not a translated
            // label.
            customerStatus = context.getStatusCode();
        } else {
            // the user is logged in with a customer aka a non-Bank

            // get customer status
            CustomerUserAccountPrintExportTO cPrintExportTO = new CustomerUserAccountPrintExportTO();
            cPrintExportTO.setPrintAction(false); // this is not used for
            // printing
            cPrintExportTO = (CustomerUserAccountPrintExportTO) FlowFactory.getInstance().getFlowController().getTO("CustomerStatusForPrintExport", cPrintExportTO);

            customerName = UserSingleton.getCustomerName();

            customerId = String.valueOf(UserSingleton.getCustomerKey());

            // ACTIVE.equals is used so that a null status gives false. Any status other than
            // "ACT", including null, is written as the INIinactive label.
            customerStatus = (ACTIVE.equals(cPrintExportTO.getCustomerStatus())
                    ? Internationalizer.getInstance().retrieveValue("INIactive") : Internationalizer.getInstance().retrieveValue("INIinactive"));
        }

        // Both branches pad the name to 70, the id to 20, the BIC to 30 and the status to 50
        // characters. The comma branch puts a comma only after the name, so the id, BIC and status
        // run together as one 100-character column.
        if (delimiterType.delimiter == ',')
        {
            // The BIC key follows the same bank-user test as the customer id above, so the BIC
            // always belongs to the customer named on this line.
            bankBIC = getBICforReport(UserSingleton.isBankUser() ? context.getCustomerId() : UserSingleton.getCustomerKey());

            this.writer.printf("%s,%s%s%s%n", appendFillersAfterString(customerName," ", 70),
                    appendFillersAfterString(customerId," ", 20),
                    appendFillersAfterString(bankBIC," ", 30), appendFillersAfterString(customerStatus," ", 50));
        }
        else
        {
            bankBIC = getBICforReport(UserSingleton.isBankUser() ? context.getCustomerId() : UserSingleton.getCustomerKey());

            // This branch writes no separators at all: the line is 170 characters of padded
            // columns, and any longer value is truncated.
            this.writer.printf("%s%s%s%s%n", appendFillersAfterString(customerName," ", 70),
                    appendFillersAfterString(customerId," ", 20),
                    appendFillersAfterString(bankBIC," ", 30), appendFillersAfterString(customerStatus," ", 50));
        }
    }

    /**
     * Writes the closing line, which carries the record count between two copies of the trailer
     * code.
     */
    protected void writeTrailer() throws IOException {
        if (delimiterType.delimiter == ',')
        {
            // The count is right-aligned in 5 characters: 12 accounts give "003   12003". A count
            // with more than 5 digits is written in full, because appendFillersBeforeNumericString
            // never truncates.
            this.writer.printf("%s%s%s%n", TRAILER_REC, appendFillersBeforeNumericString(String.valueOf(data.size()),5), TRAILER_REC);
        }
        else
        {
            // Unlike the comma branch, this printf has no %n, so the fixed-width file ends without
            // a final line separator.
            this.writer.printf("%s%s%s", appendFillersAfterString(TRAILER_REC," ", 3),
                    appendFillersBeforeNumericString(String.valueOf(data.size()),5), appendFillersAfterString(TRAILER_REC,
                    " ", 3));

        }

    }

    /**
     * Sorts the data and writes it
     *
     * @throws IOException For file erros
     *
     */
    protected void writeData() throws IOException {
        // Sorting changes the order of the list that was passed to writeToFile, so the caller sees
        // the sorted order after the export.
        Collections.sort(data, new CustomerUserComparator(order));
        // Records are written one per line in sorted order; an empty list writes no records, and
        // the trailer then shows a count of 0.
        for (final CustomerUserAccountTO export : data) {
            writeRecord(export);
        }
    }

    /**
     * Writes a record
     *
     * @param customerUserAccountTO The record
     * @throws IOException For file erros
     */
    protected void writeRecord(CustomerUserAccountTO customerUserAccountTO) throws IOException {
       
        // Builds the whole line before printing it, so each account becomes exactly one println.
        final StringBuilder buf = new StringBuilder();
        if (delimiterType.delimiter == ',')
        {
            // The account name is always the first column. When the name is null it is left empty,
            // but the delimiter that follows is still written so the columns stay aligned.
            if(customerUserAccountTO.getUserAccountName()!=null)
                buf.append(String.format("%s", customerUserAccountTO.getUserAccountName()));
            buf.append(delimiterType.delimiter);
            // Columns come out in ExportField declaration order, whatever order the caller built
            // the set in. A field is matched by comparing its toString text, ignoring case, with
            // the nine names checked below; a field that matches none of them adds nothing.
            for (ExportField field : ExportField.values()) {
            	
                // The non-standard branch also requires field.isEnabled(). Apart from that, both
                // branches write the same values.
                if(isStandardFormat == false){
                    if (fields.contains(field)) {
                    	if (field.isEnabled() && field.toString().equalsIgnoreCase("PERSON_NAME")) {
                            if(customerUserAccountTO.getPersonName()!=null)
                                buf.append(String.format(field.getFormatSpec(), customerUserAccountTO.getPersonName()));
                            // Each written field is followed by a delimiter even when its value is
                            // null. The line therefore ends with a trailing comma, and a row
                            // always has the same column count as the header choice implies.
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.isEnabled() && field.toString().equalsIgnoreCase("USER_ID")) {
                            if(customerUserAccountTO.getPersonId()!=null)
                                buf.append(String.format(field.getFormatSpec(), customerUserAccountTO.getPersonId()));
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.isEnabled() && field.toString().equalsIgnoreCase("SELF_ADMINISTRATOR")) {
                            if(customerUserAccountTO.getSelfAdministrator()!=null)
                                buf.append(String.format(field.getFormatSpec(), customerUserAccountTO.getSelfAdministrator()));
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.isEnabled() && field.toString().equalsIgnoreCase("MOBILE_ACCESS")) {
                            // Mobile access is a boolean, so this column always holds Y or N and
                            // is never empty.
                            buf.append(String.format(field.getFormatSpec(), customerUserAccountTO.isMobileAccess()?"Y":"N"));
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.isEnabled() && field.toString().equalsIgnoreCase("AUTHORISATION_CLASS")) {
                            if(customerUserAccountTO.getAuthorisationClass()!=null)
                                buf.append(String.format(field.getFormatSpec(), customerUserAccountTO.getAuthorisationClass()));
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.isEnabled() && field.toString().equalsIgnoreCase("START_DATE")) {
                            if(customerUserAccountTO.getStartDate()!=null){
                            	// The stored start date is a millisecond value wrapped in a Date.
                            	// DateConverter2 renders it with the MEDIUM and NONE formats in
                            	// the USER time zone, and the result then passes through the
                            	// field's format spec.
                            	buf.append(String.format(field.getFormatSpec(),
                            			DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getStartDate()), 
                            			SBDateFormats.MEDIUM, 
                            			SBDateFormats.NONE, 
                            			SBTimeZones.USER)));
                          }
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.isEnabled() && field.toString().equalsIgnoreCase("END_DATE")) {
                            if(customerUserAccountTO.getEndDate()!=null){
                            	buf.append(String.format(field.getFormatSpec(),
                            			DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getEndDate()), 
                            			SBDateFormats.MEDIUM, 
                            			SBDateFormats.NONE, 
                            			SBTimeZones.USER)));
                        }
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.isEnabled() && field.toString().equalsIgnoreCase("LAST_LOGIN")) {
                            if(customerUserAccountTO.getLastLoginDate()!=null){
                            	// Last login differs from the start and end dates only in passing
                            	// LONG as the second format.
                            	buf.append(String.format(field.getFormatSpec(),
                            			DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getLastLoginDate()), 
                            			SBDateFormats.MEDIUM, 
                            			SBDateFormats.LONG, 
                            			SBTimeZones.USER)));
                        }
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.isEnabled() && field.toString().equalsIgnoreCase("STATUS")) {
                            if(customerUserAccountTO.getAction()!=null)
                                buf.append(String.format(field.getFormatSpec(), quoted(customerUserAccountTO.getAction())));
                            buf.append(delimiterType.delimiter);
                        }
                        
                    }
                }else{
                    if (fields.contains(field)){
                       
                    	// This standard-format branch repeats the checks above without isEnabled,
                    	// so a selected field is written even when it is disabled.
                    	if (field.toString().equalsIgnoreCase("PERSON_NAME")) {
                            if(customerUserAccountTO.getPersonName()!=null)
                                buf.append(String.format(field.getFormatSpec(), customerUserAccountTO.getPersonName()));
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.toString().equalsIgnoreCase("USER_ID")) {
                            if(customerUserAccountTO.getPersonId()!=null)
                                buf.append(String.format(field.getFormatSpec(), customerUserAccountTO.getPersonId()));
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.toString().equalsIgnoreCase("SELF_ADMINISTRATOR")) {
                            if(customerUserAccountTO.getSelfAdministrator()!=null)
                                buf.append(String.format(field.getFormatSpec(), customerUserAccountTO.getSelfAdministrator()));
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.toString().equalsIgnoreCase("MOBILE_ACCESS")) {
                            buf.append(String.format(field.getFormatSpec(), customerUserAccountTO.isMobileAccess()?"Y":"N"));
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.toString().equalsIgnoreCase("AUTHORISATION_CLASS")) {
                            if(customerUserAccountTO.getAuthorisationClass()!=null)
                                buf.append(String.format(field.getFormatSpec(), customerUserAccountTO.getAuthorisationClass()));
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.toString().equalsIgnoreCase("START_DATE")) {
                            if(customerUserAccountTO.getStartDate()!=null){
                            	buf.append(String.format(field.getFormatSpec(),
                            			DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getStartDate()), 
                            			SBDateFormats.MEDIUM, 
                            			SBDateFormats.NONE, 
                            			SBTimeZones.USER)));
                            }
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.toString().equalsIgnoreCase("END_DATE")) {
                            if(customerUserAccountTO.getEndDate()!=null){
                            	buf.append(String.format(field.getFormatSpec(),
                            			DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getEndDate()), 
                            			SBDateFormats.MEDIUM, 
                            			SBDateFormats.NONE, 
                            			SBTimeZones.USER)));
                        }
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.toString().equalsIgnoreCase("LAST_LOGIN")) {
                            if(customerUserAccountTO.getLastLoginDate()!=null){
                            	buf.append(String.format(field.getFormatSpec(),
                            			DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getLastLoginDate()), 
                            			SBDateFormats.MEDIUM, 
                            			SBDateFormats.LONG, 
                            			SBTimeZones.USER)));
                        }
                            buf.append(delimiterType.delimiter);
                        }
                    	if (field.toString().equalsIgnoreCase("STATUS")) {
                            if(customerUserAccountTO.getAction()!=null)
                                buf.append(String.format(field.getFormatSpec(), quoted(customerUserAccountTO.getAction())));
                            buf.append(delimiterType.delimiter);
                        }
                    }
                }
            }
        } 
        else
        {
            // The fixed-width layout writes no delimiter characters at all; each column's position
            // is set by its padded width.
            String value = null;
                // The account name is padded or truncated to 70 characters: "admin1" becomes
                // "admin1" followed by 64 spaces, and a null name becomes 70 spaces.
                value = appendFillersAfterString(customerUserAccountTO.getUserAccountName()," ", 70);                 
                buf.append(String.format("%s", value));
                for (ExportField field : ExportField.values()) {
                    
                    if(isStandardFormat == false){
                        if (fields.contains(field)) {
                        	if (field.isEnabled() && field.toString().equalsIgnoreCase("PERSON_NAME")) {
                                // Widths in this branch are 70 for person name, authorisation
                                // class and last login; 50 for start date, end date and status;
                                // and 30 for user id, self-administrator and mobile access. The
                                // padded text then passes through the field's format spec.
                                value = appendFillersAfterString(customerUserAccountTO.getPersonName()," ", 70);                              
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        	if (field.isEnabled() && field.toString().equalsIgnoreCase("USER_ID")) {
                                value = appendFillersAfterString(customerUserAccountTO.getPersonId()," ", 30);  
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        	if (field.isEnabled() && field.toString().equalsIgnoreCase("SELF_ADMINISTRATOR")) {
                                value = appendFillersAfterString(customerUserAccountTO.getSelfAdministrator()," ", 30);  
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        	if (field.isEnabled() && field.toString().equalsIgnoreCase("MOBILE_ACCESS")) {
                        		value = appendFillersAfterString(customerUserAccountTO.isMobileAccess()?"Y":"N"," ", 30); 
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        	if (field.isEnabled() && field.toString().equalsIgnoreCase("AUTHORISATION_CLASS")) {
                                value = appendFillersAfterString(customerUserAccountTO.getAuthorisationClass()," ", 70); 
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        	if (field.isEnabled() && field.toString().equalsIgnoreCase("START_DATE")) {
                                if(customerUserAccountTO.getStartDate()!=null){
                                	// A present date is rendered and then padded to 50. A missing
                                	// date is padded from an empty string, so either way the
                                	// column keeps its width.
                                	value = appendFillersAfterString(DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getStartDate()), 
                                			SBDateFormats.MEDIUM, 
                                			SBDateFormats.NONE, 
                                			SBTimeZones.USER)," ", 50); 
                                	buf.append(String.format(field.getFormatSpec(), value));
                                }else{
                                    value = appendFillersAfterString("", " ", 50);                                 
                                    buf.append(String.format(field.getFormatSpec(), value));
                               }
                            }
                        	if (field.isEnabled() && field.toString().equalsIgnoreCase("END_DATE")) {
                                if(customerUserAccountTO.getEndDate()!=null){
                                	value = appendFillersAfterString(DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getEndDate()), 
                                			SBDateFormats.MEDIUM, 
                                			SBDateFormats.NONE, 
                                			SBTimeZones.USER)," ", 50);
                                	buf.append(String.format(field.getFormatSpec(), value));
                                }else{
                                    value = appendFillersAfterString("", " ", 50);                                 
                                    buf.append(String.format(field.getFormatSpec(), value));
                               }
                            }
                        	if (field.isEnabled() && field.toString().equalsIgnoreCase("LAST_LOGIN")) {
                                if(customerUserAccountTO.getLastLoginDate()!=null){
                                	value = appendFillersAfterString(DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getLastLoginDate()), 
                                			SBDateFormats.MEDIUM, 
                                			SBDateFormats.LONG, 
                                			SBTimeZones.USER)," ", 70); 
                                	buf.append(String.format(field.getFormatSpec(), value));
                                }else{
                                    value = appendFillersAfterString("", " ", 70);                                 
                                    buf.append(String.format(field.getFormatSpec(), value));
                               }
                            }
                        	if (field.isEnabled() && field.toString().equalsIgnoreCase("STATUS")) {
                                // Status is not passed through quoted here, because no delimiter
                                // character is written in this layout; a null status becomes 50
                                // spaces.
                                value = appendFillersAfterString(customerUserAccountTO.getAction()," ", 50); 
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                            
                        }
                    }else{
                        // This standard-format branch uses the same widths as the branch above but
                        // skips the isEnabled check.
                        if (fields.contains(field)){                          
                        	if (field.toString().equalsIgnoreCase("PERSON_NAME")) {
                                value = appendFillersAfterString(customerUserAccountTO.getPersonName()," ", 70);                              
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        	if (field.toString().equalsIgnoreCase("USER_ID")) {
                                value = appendFillersAfterString(customerUserAccountTO.getPersonId()," ", 30);
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        	if (field.toString().equalsIgnoreCase("SELF_ADMINISTRATOR")) {
                                value = appendFillersAfterString(customerUserAccountTO.getSelfAdministrator()," ", 30);
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        	if (field.toString().equalsIgnoreCase("MOBILE_ACCESS")) {
                        		value = appendFillersAfterString(customerUserAccountTO.isMobileAccess()?"Y":"N"," ", 30); 
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        	if (field.toString().equalsIgnoreCase("AUTHORISATION_CLASS")) {
                                value = appendFillersAfterString(customerUserAccountTO.getAuthorisationClass()," ", 70); 
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        	if (field.toString().equalsIgnoreCase("START_DATE")) {
                                if(customerUserAccountTO.getStartDate()!=null){
                                	value = appendFillersAfterString(DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getStartDate()), 
                                			SBDateFormats.MEDIUM, 
                                			SBDateFormats.NONE, 
                                			SBTimeZones.USER)," ", 50); 
                                
                                	buf.append(String.format(field.getFormatSpec(), value));
                                }else{
                                    value = appendFillersAfterString("", " ", 50);                                 
                                    buf.append(String.format(field.getFormatSpec(), value));
                               }
                            }
                        	if (field.toString().equalsIgnoreCase("END_DATE")) {
                                if(customerUserAccountTO.getEndDate()!=null){
                                	value = appendFillersAfterString(DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getEndDate()), 
                                			SBDateFormats.MEDIUM, 
                                			SBDateFormats.NONE, 
                                			SBTimeZones.USER)," ", 50); 
                                
                                	buf.append(String.format(field.getFormatSpec(), value));
                                }else{
                                    value = appendFillersAfterString("", " ", 50);                                 
                                    buf.append(String.format(field.getFormatSpec(), value));
                               }
                            }
                        	if (field.toString().equalsIgnoreCase("LAST_LOGIN")) {
                                if(customerUserAccountTO.getLastLoginDate()!=null){
                                	value = appendFillersAfterString(DateConverter2.renderDateAsString(new Date(customerUserAccountTO.getLastLoginDate()), 
                                			SBDateFormats.MEDIUM, 
                                			SBDateFormats.LONG, 
                                			SBTimeZones.USER)," ", 70); 
                                	buf.append(String.format(field.getFormatSpec(), value));
                                }else{
                                    value = appendFillersAfterString("", " ", 70);                                 
                                    buf.append(String.format(field.getFormatSpec(), value));
                               }
                            }
                        	if (field.toString().equalsIgnoreCase("STATUS")) {
                                value = appendFillersAfterString(customerUserAccountTO.getAction()," ", 50); 
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                    }
                }
            }
            
        }
        // println adds the platform line separator after each record.
        writer.println(buf.toString());
    }
    
    /**
     * Quotes a value that holds the delimiter, doubling its quotes, so that it stays one column.
     */
    private String quoted(String value) {
        // A value without the delimiter is returned unchanged, even if it contains quotes.
        // Otherwise it is wrapped in quotes and its inner quotes are doubled: with a comma
        // delimiter, a"b,c becomes "a""b,c".
        return value.indexOf(delimiterType.delimiter) < 0 ? value : "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /**
     * This method append strings at the end of the given String
     * for example to add spaces before or after the string.
     * @param text the string
     * @param filler The charachter to append
     * @param stringLength The length of the the String
     * @return The string with appended items
     */
    public String appendFillersAfterString(String text, String filler, int stringLength)
    {
        // Pads on the right to exactly stringLength characters when filler is one character:
        // ("ABC", " ", 5) gives "ABC  ", and ("ABCDEFG", " ", 5) gives "ABCDE". stringLength must
        // be zero or more, because substring would throw for a negative end.
        if (text != null)
        {
            if (text.length() > stringLength)
            {
                text = text.substring(0, stringLength);
            }

            final int textLength = text.length();

            final StringBuilder textToFill = new StringBuilder(text);

            final int fillsize = stringLength - textLength;

            for (int i = 0; i < fillsize; i++)
            {
                // The filler is appended once per missing character, so a filler longer than one
                // character makes the result longer than stringLength.
                textToFill.append(filler);
            }

            return textToFill.toString();
        }
        else
        {
            // A null text gives stringLength copies of the filler, which is how missing values
            // still fill their fixed-width column.
            text="";
            for (int i = 0; i < stringLength; i++)
            {
                text += filler;
            }

            return text;
        }
    }

    /**
     * Adds zeroes at the beginning, so that it matches the field length.
     *
     * @param text the string
     * @param stringLength the lenght of the string
     * @return the string
     */
    public String appendZerosBeforeNumericString(String text, int stringLength)
    {
        // Pads on the left with zeros and never truncates: ("42", 5) gives "00042", ("123456", 5)
        // gives "123456", and null gives "00000".
        if (text != null)
        {
            final StringBuilder textToFill = new StringBuilder(stringLength);

            // When the text is already longer than stringLength, fillsize is negative and the loop
            // adds nothing.
            final int fillsize = stringLength - text.length();

            for (int i = 0; i < fillsize; i++)
            {
                textToFill.append("0");
            }

            textToFill.append(text);

            return textToFill.toString();
        }
        else
        {
            text="";

            for (int i = 0; i < stringLength; i++)
            {
                text += "0";
            }

            return text;
        }
    }

	public Map<String, String> getPaymentName() {
		return paymentName;
	}

	public void setPaymentName(Map<String, String> paymentName) {
		this.paymentName = paymentName;
	}

	public List<String> getStatus() {
		return status;
	}

	public void setStatus(List<String> status) {
		this.status = status;
	}
	
	
	public String getSelectedCountry() {
		return selectedCountry;
	}

	public void setSelectedCountry(String selectedCountry) {
		this.selectedCountry = selectedCountry;
	}

	 /**
     * This method appends spaces before the string
     *
     * @param text the string
     * @param stringLength the lenght of the string
     * @return the string
     */
    public String appendFillersBeforeNumericString(String text, int stringLength)
    {
        // Works like appendZerosBeforeNumericString but with spaces: ("12", 5) gives "   12".
        // writeTrailer uses it to right-align the record count.
        if (text != null)
        {
            final StringBuilder textToFill = new StringBuilder(stringLength);

            final int fillsize = stringLength - text.length();

            for (int i = 0; i < fillsize; i++)
            {
                textToFill.append(" ");
            }

            textToFill.append(text);

            return textToFill.toString();
        }
        else
        {
            text="";
            for (int i = 0; i < stringLength; i++)
            {
                text += " ";
            }

            return text;
        }
    }
    
    /**
     * Wraps the customer key in an EntityKeyQueryTO, asks the flow controller's
     * FindBicForCustomerKey service for the result, and returns its BIC. writeSubHeader calls it
     * once for each export.
     */
    private String getBICforReport(Long customerKey)
    {
        //service needs a query TO
        EntityKeyQueryTO  entityKeyQueryTO= new EntityKeyQueryTO();
        entityKeyQueryTO.setEntityKey(customerKey);

        //call the service
        CustomerUserAccountListTO customerUserAccountListTO = (CustomerUserAccountListTO) FlowFactory.getInstance().getFlowController().getTO("FindBicForCustomerKey", entityKeyQueryTO);
        // The returned BIC may be null; appendFillersAfterString then writes it as 30 spaces in
        // the sub-header.
        return customerUserAccountListTO.getBic();
    }
}
