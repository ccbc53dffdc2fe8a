/*
 * Writes a list of PersonTO users to a file as a header line, a blank sub-header line, one record
 * line per user sorted by person ID, and a trailer line carrying the record count. The delimiter
 * type picks the layout: with a comma, values are separated by commas; with any other delimiter,
 * each value is padded or truncated to a fixed width with spaces and no separator is written.
 * writeToFile is the entry point: it opens the writer and stores the detail ID and data in fields
 * that the write methods then read, so those methods work only after writeToFile has set them.
 * Which columns follow the person ID depends on the field set given at construction, the
 * isStandardFormat flag and each field's isEnabled.
 */
package za.co.sb.admin.client.user.export;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.components.navigation.FlowFactory;

/**
 * A class to write user export data to a file
 *
 */
public class UserExporter {
    private static final String HEADER_REC = "001";
    /**
     * Set to "usrlist" by writeToFile before the header is written; the header is the only reader.
     * In the fixed-width header it is padded to 7 characters, which is exactly its length, so no
     * spaces are added.
     */
    private String m_detailID = null;

    private static final String HEADER_VERSION = "01.00";
    /**
     * The trailer places the record count between two copies of this value.
     */
    private static final String TRAILER_REC = "003";
    /**
     * Stays null when the first constructor gets null or the second constructor is used; then no
     * column beyond the person ID is written.
     */
    private Set<ExportField> m_fields;
    private final DelimiterType m_delimiterType;
    private final SortOrder m_order;

    public enum DelimiterType {
        COMMA(',', "csv"),
        TAB('\t', "txt");

        InputStream inptStream = null;
        /**
         * Enum constants are single instances, so a status list set on COMMA or TAB is shared by
         * every exporter and caller that uses that constant.
         */
        private ArrayList<String> status;
        /**
         * Every write method compares this with ',' to choose the layout; any other value, here
         * only TAB, selects the fixed-width layout.
         */
        final char m_delimiter;
        final String m_ext;

        DelimiterType(char delimtrChr, String extension) {
            this.m_delimiter = delimtrChr;
            this.m_ext = extension;
        }

        public ArrayList<String> getStatus() {
            return this.status;
        }

        public void setStatus(ArrayList<String> status) {
            this.status = status;
        }
    }

    public enum SortOrder {
        ASCENDING,
        DESCENDING
    }

    /**
     * Comparator to sort the users by person ID.
     */
    private static class UserComparator implements Comparator<PersonTO> {
        private final SortOrder m_order;

        public UserComparator(SortOrder order) {
            this.m_order = order;
        }

        /**
         * Descending order is made by swapping the arguments instead of negating the result. Both
         * person IDs must be non-null, since one is dereferenced and the other passed to
         * compareToIgnoreCase.
         */
        @Override
        public int compare(PersonTO a, PersonTO b) {
            PersonTO a1;
            PersonTO b1;
            if (m_order == SortOrder.ASCENDING) {
                // a1 is first arg, b1 is the second
                a1 = a;
                b1 = b;
            } else {
                // a1 is second arg and b1 is the first
                a1 = b;
                b1 = a;
            }
            // Case is ignored, so "abc" versus "ABD" compares as "ABC" to "ABD" and gives a
            // negative value: first in ascending order, last in descending.
            return a1.getPersonID().compareToIgnoreCase(b1.getPersonID());
        }
    }

    private PrintWriter m_writer = null;
    private List<PersonTO> m_data;
    /**
     * status, paymentName and selectedCountry are only held for callers through their accessors;
     * none of the write methods read them.
     */
    private List<String> status;
    private Map<String, String> paymentName;

    private String selectedCountry = null;
    /**
     * As a field initializer this runs on every construction, before either constructor body.
     */
    CustomerContext context = FlowFactory.getInstance().getFlowController().getCustomerContext();

    /**
     * Defaults to false when the two-argument constructor is used. When false, a selected field
     * must also report isEnabled to be written.
     */
    private boolean isStandardFormat;

    /**
     * Create an exporter with the specified parameters
     * @param fields the fields to include in the export - if null, no fields will be included - e.g. only account numbers or ID numbers
     * @param delimiter the delimiter to use to separate fields in the export
     * @param order the field to use for sorting records in the output file
     */
    public UserExporter(Set<ExportField> fields, DelimiterType delimiter, SortOrder order, boolean standardFormat) {
        // EnumSet.copyOf takes a copy, so later changes to the caller's set do not affect the
        // export; it throws IllegalArgumentException for an empty set that is not itself an
        // EnumSet.
        if (fields != null) {
            this.m_fields = EnumSet.copyOf(fields);
        }
        this.m_delimiterType = delimiter;
        this.m_order = order;
        this.isStandardFormat = standardFormat;
    }

    /**
     * Builds an exporter with no selected fields and isStandardFormat false, so each record holds
     * only the person ID.
     */
    public UserExporter(DelimiterType delimiter, SortOrder order) {
        this.m_delimiterType = delimiter;
        this.m_order = order;
        this.m_fields = null;
    }

    /**
     * Export the specified data to a file.
     * @param file the file to write to
     * @param data the data to write to file
     */
    public void writeToFile(File file, List<PersonTO> data) {

        try {

            // Must be set before writeHeader, which reads it.
            this.m_detailID = "usrlist";
            // FileWriter replaces any existing file content.
            m_writer = new PrintWriter(new FileWriter(file));

            // writeData sorts this list in place, so the caller's list is left reordered.
            this.m_data = data;
            // The file layout follows from this call order: header, blank sub-header, records,
            // then trailer.
            writeHeader();
            writeSubHeader();
            writeData();
            writeTrailer();

        }
        catch (IOException ioe) {
            // PrintWriter methods do not throw IOException, so this mainly covers failure to open
            // the file.
            throw new RuntimeException("Error exporting file", ioe);
        }
        finally {
            // The writer is closed on success and on failure; a failed export can leave a partly
            // written file.
            if (m_writer != null) {
                m_writer.close();
            }
        }
    }

    /**
     * Create the header for the file.
     */
    protected void writeHeader() {
        if (m_delimiterType.m_delimiter == ',') {
            // No separator is written between the parts, giving "001usrlist01.00".
            m_writer.printf("%s%s%s%n", HEADER_REC, m_detailID, HEADER_VERSION);
        }
        else {
            // Each padding width equals its value's length, so this line has the same text as the
            // comma header.
            m_writer.printf("%s%s%s%n", appendFillersAfterString(HEADER_REC, " ", 3), appendFillersAfterString(m_detailID, " ", 7),
                    appendFillersAfterString(HEADER_VERSION, " ", 5));
        }
    }

    /**
     * Create the sub-header for the file.
     */
    protected void writeSubHeader() {
        // Both branches write the same thing: the sub-header is one empty line.
        if (m_delimiterType.m_delimiter == ',') {
            m_writer.println();
        }
        else {
            m_writer.println();
        }
    }

    /**
     * Create the trailer for the file.
     */
    protected void writeTrailer() {
        if (m_delimiterType.m_delimiter == ',') {

            // The count is right-aligned in 5 characters: 42 users gives "001   42003". A count
            // over 99999 is not truncated and widens the line.
            int size = m_data.size();
            m_writer.println();
            m_writer.printf("%s%s%s%n", TRAILER_REC, appendFillersBeforeNumericString(String.valueOf(size), 5), TRAILER_REC);
        }
        else {
            int size = m_data.size();
            m_writer.println();
            // Unlike the comma branch, this line ends without a line separator, so the fixed-width
            // file has no final newline.
            m_writer.printf("%s%s%s", appendFillersAfterString(TRAILER_REC, " ", 3), appendFillersBeforeNumericString(String.valueOf(size), 5), appendFillersAfterString(TRAILER_REC, " ", 3));
        }
    }

    /**
     * Create the data for the file.
     */
    protected void writeData() throws IOException {
        // sort the data
        Collections.sort(m_data, new UserComparator(m_order));

        // write the records
        for (PersonTO export : m_data) {
            // Records are written in the order left by the sort above.
            writeRecord(export);
        }
    }

    /**
     * Write the record to the file.
     *
     * @param personTO a <tt>PersonTO</tt> value
     * @exception IOException if an error occurs
     */
    protected void writeRecord(PersonTO personTO) throws IOException {
        String value = null;
        StringBuilder buf = new StringBuilder();
        // In the comma layout every written column, including the person ID, is followed by a
        // comma, so each line ends with a trailing comma.
        if (m_delimiterType.m_delimiter == ',') {
            // Always add the first field (Person ID)
            if (personTO.getPersonID() != null) {
                buf.append(String.format("%s", personTO.getPersonID()));
            }
            buf.append(m_delimiterType.m_delimiter);

            // Loop through the fields that have been selected
            for (ExportField field : ExportField.values()) {
                // Non-standard format writes a selected field only if it also reports isEnabled.
                if (!isStandardFormat) {
                    if (m_fields != null && m_fields.contains(field)) {
                        // Fields are matched by their toString text, ignoring case; a selected
                        // field whose text matches none of the six names here writes nothing.
                        if (field.isEnabled() && field.toString().equalsIgnoreCase("PERSON_NAME")) {
                            if (personTO.getFirstName() != null) {
                                // The value passes through the field's own format spec, so that
                                // spec controls how it looks in the column.
                                buf.append(String.format(field.getFormatSpec(), personTO.getFirstName()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }

                        if (field.isEnabled() && field.toString().equalsIgnoreCase("DATE_OF_BIRTH")) {
                            if (personTO.getDateAndTime() != null) {
                                // The DATE_OF_BIRTH column is filled from getDateAndTime.
                                buf.append(String.format(field.getFormatSpec(), personTO.getDateAndTime()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }

                        if (field.isEnabled() && field.toString().equalsIgnoreCase("IDENTIFICATION_NUMBER")) {
                            if (personTO.getIdentificationNumber() != null) {
                                buf.append(String.format(field.getFormatSpec(), personTO.getIdentificationNumber()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }

                        if (field.isEnabled() && field.toString().equalsIgnoreCase("EMAIL")) {
                            if (personTO.getEmailAddress() != null) {
                                buf.append(String.format(field.getFormatSpec(), personTO.getEmailAddress()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }

                        if (field.isEnabled() && field.toString().equalsIgnoreCase("CITY")) {
                            if (personTO.getCity() != null) {
                                buf.append(String.format(field.getFormatSpec(), personTO.getCity()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }

                        if (field.isEnabled() && field.toString().equalsIgnoreCase("USER_STATUS")) {
                            if (personTO.getStatusDescription() != null) {
                                buf.append(String.format(field.getFormatSpec(), personTO.getStatusDescription()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }
                    }
                }
                else {
                    // Standard format ignores isEnabled: every selected field with a matching name
                    // is written.
                    if (m_fields != null && m_fields.contains(field)) {

                        if (field.toString().equalsIgnoreCase("PERSON_NAME")) {
                            if (personTO.getFirstName() != null) {
                                buf.append(String.format(field.getFormatSpec(), personTO.getFirstName()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }

                        if (field.toString().equalsIgnoreCase("DATE_OF_BIRTH")) {
                            if (personTO.getDateAndTime() != null) {
                                buf.append(String.format(field.getFormatSpec(), personTO.getDateAndTime()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }

                        if (field.toString().equalsIgnoreCase("IDENTIFICATION_NUMBER")) {
                            if (personTO.getIdentificationNumber() != null) {
                                buf.append(String.format(field.getFormatSpec(), personTO.getIdentificationNumber()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }

                        if (field.toString().equalsIgnoreCase("EMAIL")) {
                            if (personTO.getEmailAddress() != null) {
                                buf.append(String.format(field.getFormatSpec(), personTO.getEmailAddress()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }

                        if (field.toString().equalsIgnoreCase("CITY")) {
                            if (personTO.getCity() != null) {
                                buf.append(String.format(field.getFormatSpec(), personTO.getCity()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }

                        if (field.toString().equalsIgnoreCase("USER_STATUS")) {
                            if (personTO.getStatusDescription() != null) {
                                buf.append(String.format(field.getFormatSpec(), personTO.getStatusDescription()));
                            }
                            buf.append(m_delimiterType.m_delimiter);
                        }
                    }
                }
            }
        }
        else {

            // The person ID takes a 70-character column; a null ID becomes 70 spaces, so the later
            // columns keep their positions.
            value = appendFillersAfterString(personTO.getPersonID(), " ", 70);
            buf.append(String.format("%s", value));

            // Loop through the fields that have been selected
            for (ExportField field : ExportField.values()) {
                if (!isStandardFormat) {
                    if (m_fields != null && m_fields.contains(field)) {
                        // Column widths are 70 for name, 20 for date, 30 for identification number
                        // and 70 for email, city and status. Values are truncated or space-padded
                        // to these widths and then passed through the field's format spec.
                        if (field.isEnabled() && field.toString().equalsIgnoreCase("PERSON_NAME")) {
                            value = appendFillersAfterString(personTO.getFirstName(), " ", 70);
                            buf.append(String.format(field.getFormatSpec(), value));
                        }

                        if (field.isEnabled() && field.toString().equalsIgnoreCase("DATE_OF_BIRTH")) {
                            if (personTO.getDateAndTime() != null) {
                                value = appendFillersAfterString(personTO.getDateAndTime(), " ", 20);
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                            else {
                                // Passing null would give the same 20 spaces, so both branches
                                // write the same filler for a missing date.
                                value = appendFillersAfterString("", " ", 20);
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        }

                        if (field.isEnabled() && field.toString().equalsIgnoreCase("IDENTIFICATION_NUMBER")) {
                            value = appendFillersAfterString(personTO.getIdentificationNumber(), " ", 30);
                            buf.append(String.format(field.getFormatSpec(), value));
                        }

                        if (field.isEnabled() && field.toString().equalsIgnoreCase("EMAIL")) {
                            value = appendFillersAfterString(personTO.getEmailAddress(), " ", 70);
                            buf.append(String.format(field.getFormatSpec(), value));
                        }

                        if (field.isEnabled() && field.toString().equalsIgnoreCase("CITY")) {
                            value = appendFillersAfterString(personTO.getCity(), " ", 70);
                            buf.append(String.format(field.getFormatSpec(), value));
                        }

                        if (field.isEnabled() && field.toString().equalsIgnoreCase("USER_STATUS")) {
                            value = appendFillersAfterString(personTO.getStatusDescription(), " ", 70);
                            buf.append(String.format(field.getFormatSpec(), value));
                        }
                    }
                }
                else {
                    // Mirrors the non-standard fixed-width branch above, except isEnabled is not
                    // checked.
                    if (m_fields != null && m_fields.contains(field)) {
                        if (field.toString().equalsIgnoreCase("PERSON_NAME")) {
                            value = appendFillersAfterString(personTO.getFirstName(), " ", 70);
                            buf.append(String.format(field.getFormatSpec(), value));
                        }

                        if (field.toString().equalsIgnoreCase("DATE_OF_BIRTH")) {
                            if (personTO.getDateAndTime() != null) {
                                value = appendFillersAfterString(personTO.getDateAndTime(), " ", 20);
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                            else {
                                value = appendFillersAfterString("", " ", 20);
                                buf.append(String.format(field.getFormatSpec(), value));
                            }
                        }

                        if (field.toString().equalsIgnoreCase("IDENTIFICATION_NUMBER")) {
                            value = appendFillersAfterString(personTO.getIdentificationNumber(), " ", 30);
                            buf.append(String.format(field.getFormatSpec(), value));
                        }

                        if (field.toString().equalsIgnoreCase("EMAIL")) {
                            value = appendFillersAfterString(personTO.getEmailAddress(), " ", 70);
                            buf.append(String.format(field.getFormatSpec(), value));
                        }

                        if (field.toString().equalsIgnoreCase("CITY")) {
                            value = appendFillersAfterString(personTO.getCity(), " ", 70);
                            buf.append(String.format(field.getFormatSpec(), value));
                        }

                        if (field.toString().equalsIgnoreCase("USER_STATUS")) {
                            value = appendFillersAfterString(personTO.getStatusDescription(), " ", 70);
                            buf.append(String.format(field.getFormatSpec(), value));
                        }
                    }
                }
            }

        }
        // Print the row to the file
        m_writer.println(buf.toString());
    }

    /*
     * This method appends required number of characters to any given string
     *
     * @param text
     * @param filler
     * @param stringLength
     * @return String
     */
    public String appendFillersAfterString(String text, String filler, int stringLength) {
        // Truncates first, then pads: ("abc", " ", 5) gives "abc  " and ("abcdef", " ", 3) gives
        // "abc". The filler is appended once per missing character, so a two-character filler
        // doubles the padding width.
        if (text != null) {
            if (text.length() > stringLength) {
                // Truncate to the required string length
                text = text.substring(0, stringLength);
            }
            int textLength = text.length();
            StringBuilder textToFill = new StringBuilder(text);
            int fillsize = stringLength - textLength;
            for (int i = 0; i < fillsize; i++) {
                textToFill.append(filler);
            }
            return textToFill.toString();
        }
        else {
            // Null text yields stringLength copies of the filler, for example 20 spaces for a
            // missing date.
            text = "";
            for (int i = 0; i < stringLength; i++) {
                text = text + filler;
            }
            return text;
        }

    }

    /**
     * Left-pads with zeros without truncating: ("42", 5) gives "00042", and text longer than
     * stringLength comes back unchanged because the loop does not run. Null gives stringLength
     * zeros.
     */
    public String appendZerosBeforeNumericString(String text, int stringLength) {
        if (text != null) {
            StringBuilder textToFill = new StringBuilder(stringLength);
            int fillsize = stringLength - text.length();
            for (int i = 0; i < fillsize; i++) {
                textToFill.append("0");
            }

            textToFill.append(text);
            return textToFill.toString();
        }
        else {
            text = "";
            for (int i = 0; i < stringLength; i++) {
                text = text + "0";
            }
            return text;
        }

    }

    /*
     * This method prepends spaces to any given string up to the required length
     *
     * @param text
     * @param stringLength
     * @return String
     */
    public String appendFillersBeforeNumericString(String text, int stringLength) {
        // Right-aligns text in spaces; used for the trailer's record count. Like the zero version
        // it never truncates, so a value wider than stringLength is returned as is.
        if (text != null) {
            StringBuilder textToFill = new StringBuilder(stringLength);
            int fillsize = stringLength - text.length();
            for (int i = 0; i < fillsize; i++) {
                textToFill.append(" ");
            }
            textToFill.append(text);
            return textToFill.toString();
        }
        else {
            text = "";
            for (int i = 0; i < stringLength; i++) {
                text = text + " ";
            }
            return text;
        }

    }

    /**
     * @return the paymentName
     */

    public Map<String, String> getPaymentName() {
        return paymentName;
    }

    /**
     * @param paymentName the paymentName to set
     */
    public void setPaymentName(Map<String, String> paymentName) {
        this.paymentName = paymentName;
    }

    /**
     * @return the status
     */
    public List<String> getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(List<String> status) {
        this.status = status;
    }

    /**
     * @return the selectedCountry
     */
    public String getSelectedCountry() {
        return selectedCountry;
    }

    /**
     * @param selectedCountry the selectedCountry to set
     */
    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
    }
}
