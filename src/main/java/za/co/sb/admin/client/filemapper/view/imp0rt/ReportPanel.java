/*
 * Renders the transactions section of a file mapper template report as a table with a field-name
 * column and up to three transaction columns. setData walks the format's fields and appends rows
 * in order: optional ordering-transaction rows first, then a header row for each group that has
 * data, and a row per field entry. addEntry, addGroup and addOrderingTransactionDetails also
 * record, in a map shared with the cell renderer, which label component to draw for each row's
 * translated field name. The renderer and prepareRenderer use that map to show field names as
 * labels and to shade group headers grey.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;
import za.co.sb.platform.common.utils.filemapper.Field;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.NBolFormat;
import za.co.sb.platform.common.utils.filemapper.NBolFormats;
import za.co.sb.platform.common.utils.filemapper.printobject.FileMapperTemplateReportTO;

/**
 * Shows the transactions section of a file mapper template report.
 */
public class ReportPanel extends JPanel implements FileMapperTemplateConstants {

    /**
     * The serialVersionUID.
     */
    private static final long serialVersionUID = 8115242659882961781L;

    /**
     * The nbolFieldLabels with NBOL fields and their corresponding labels.
     */
    private final Map<String, SBI18NLabel> nbolFieldLabels = new HashMap<>();

    /**
     * The color representing the color used for grouping.
     */
    private static final Color GROUPING_COLOR = new Color(0xcc, 0xcc, 0xcc);

    /**
     * The LblTransactions label.
     */
    private SBI18NLabel lblTransactions = null;

    /**
     * The TblTransactions table.
     */
    private SBScrollableTable3 tblTransactions = null;
    
    /**
     * The key of the transactions label.
     */
    private String labelKey = "INItransactionsList";
   
    /**
     * Constructor.
     */
    public ReportPanel() {
    }
    
    /**
     * Constructor.
     * @param type - String
     * @param subType - String
     */
    public ReportPanel(String type, String subType) {
    	// Chooses the transactions label key: type IC with subType BF gives INIbeneficiariesList,
    	// IC with any other subType gives INIdebtorsList, and any other type keeps
    	// INItransactionsList. It must be set before getLblTransactions first runs, since that
    	// label is created once from it.
    	labelKey = "IC".equals(type) ? ("BF".equals(subType) ?
    							"INIbeneficiariesList" : "INIdebtorsList") : labelKey;
    }

    /**
     * Gets the Transactions list of {@link SBScrollableTable3} tblTransactions.
     * 
     * @return The {@link SBScrollableTable3} tblTransactions to be displayed as the view for TblTransactions
     */
    protected SBScrollableTable3 getTblTransactions() {
        if (this.tblTransactions == null) {
            // The table subclass overrides prepareRenderer so that any cell rendered as a
            // GroupLabel, which the group and ordering header rows use, is drawn on the grey
            // GROUPING_COLOR.
            this.tblTransactions = new SBScrollableTable3(new SBTable3(
                    Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_FileMapperReportTransactionsTable.xml")) {

                /**
                 * {@inheritDoc}
                 */
                @Override
                public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
                    final Component component = super.prepareRenderer(renderer, row, column);

                    if (component instanceof GroupLabel) {
                        final GroupLabel group = (GroupLabel) component;

                        // Opaque must be set or the label's background colour is not painted at
                        // all.
                        group.setOpaque(true);
                        group.setBackground(GROUPING_COLOR);

                        return group;
                    }

                    return component;
                }
            });
            // Sorting is disabled because rows rely on insertion order: each group header must
            // stay directly above the entries that follow it.
            this.tblTransactions.getSBTable3().enableSorting(false);
            // Size is pinned at 420 by 188 in all three directions so the BoxLayout keeps the
            // table fixed.
            this.tblTransactions.setPreferredSize(new Dimension(420, 188));
            this.tblTransactions.setMinimumSize(new Dimension(420, 188));
            this.tblTransactions.setMaximumSize(new Dimension(420, 188));
            // Cell components come from the CellRenderer provider below, which consults the shared
            // label map.
            this.tblTransactions.getSBTable3().setExternalTableCellRendererProvider(new CellRenderer());
        }
        return this.tblTransactions;
    }

    /**
     * The label that must be skinned.
     */
    private final class GroupLabel extends SBI18NLabel {

        /**
         * The serialVersionUID.
         */
        private static final long serialVersionUID = 8641622364474610818L;

        /**
         * Constructor.
         * @param key - Text
         */
        public GroupLabel(final String key) {
            super(key);
        }
    }

    /**
     * The cell renderer provider.
     */
    private final class CellRenderer implements ExternalTableCellRendererProvider {

        /**
         * The label that must be skinned.
         */
        private SBI18NLabel groupNbolFieldLabel = null;

        /**
         * The cell renderer constructor.
         */
        public CellRenderer() {
            // Starts with a header label for the INIempty key; the label is replaced each time a
            // null cell is rendered.
            this.groupNbolFieldLabel = new GroupLabel("INIempty");
        }

        /**
         * {@inheritDoc}
         */

        @Override
        public Component getTableCellRendererComponent(final SBAbstractTable3 table3, final Object value,
                                                      final String dataKey, final Data dataForRow,
                                                      final SBExternalRenderer3 externalRenderer) {
            // A null cell value gets a fresh GroupLabel with the INIempty key, which
            // prepareRenderer then shades grey.
            if (value == null) {
                this.groupNbolFieldLabel = new GroupLabel(value != null ? value.toString() : "INIempty");
                return this.groupNbolFieldLabel;
            }

            // Non-null values are looked up by their text in the map filled by addEntry, addGroup
            // and addOrderingTransactionDetails. A match, normally a translated field name in the
            // BOLfields column, returns the stored label.
            final SBI18NLabel sbi18nLabel = ReportPanel.this.getNbolFieldLabels().get(value);
            if (sbi18nLabel != null) {
                return sbi18nLabel;
            }

            // Any other value, such as a transaction value, is shown as plain text in a new
            // JLabel.
            final JLabel label = new JLabel();
            label.setText(value.toString());

            return label;
        }
    }

    /**
     * Gets the {@link SBI18NLabel} LblTransactions.
     * 
     * @return The {@link SBI18NLabel} LblTransactions to be displayed as the view label
     */
    protected SBI18NLabel getLblTransactions() {
        if (this.lblTransactions == null) {
            this.lblTransactions = new SBI18NLabel(labelKey);
        }
        return this.lblTransactions;
    }

    /**
     * Set the nbol structured data to be displayed in the corresponding {@link SBTable3} member.
     * 
     * @param fileMapperTemplateReportTO The structured data.
     */
    public void setData(final FileMapperTemplateReportTO fileMapperTemplateReportTO) {      
        final List<Data> result = new ArrayList<Data>();

        // The format key is type, subType and typeVersion concatenated; for example, type IC and
        // subType BF give a key starting with ICBF.
        final NBolFormat format = NBolFormats.getInstance().getFormat(
            fileMapperTemplateReportTO.getType() + fileMapperTemplateReportTO.getSubType()
                + fileMapperTemplateReportTO.getTypeVersion());

        // Ordering-transaction rows, when present, are added first so they appear at the top of
        // the table.
        if (fileMapperTemplateReportTO.getOrderingTransaction() != null) {
            addOrderingTransactionDetails(fileMapperTemplateReportTO, result, format);
        }

        // Walks the format's fields, including group fields, in format order, so a group's header
        // row comes before the entry rows that follow it.
        for (final Field field : format.getFieldsWithGroups()) {
            final String fieldId = field.getId();

            if (fieldId == null) {
                continue;
            }

            final FileMapperTemplateReportTO.TransactionEntry entry = fileMapperTemplateReportTO.getEntry(fieldId);

            final String fieldNameKey = FileMapperUtils.getFieldNameKey(fieldId, format);
            // value is the translated field name; it is both the text of the BOLfields cell and
            // the key under which the row's label is stored.
            final String value = Internationalizer.getInstance().retrieveValue(fieldNameKey);

            // A group field gets a header row only if addGroup finds data for one of its children,
            // and the same field can add both a header row and an entry row.
            if (field.isGroup()) {
                addGroup(fileMapperTemplateReportTO, result, field, fieldNameKey, value); 
            }

            if (entry != null) {
                addEntry(result, entry.getValues(), fieldNameKey, value);
            }
        }

        // Hides the transaction columns beyond the record count, counting down from 3. With 1
        // record, Transaction3 and Transaction2 are hidden; with 3 or more, none are; with 0, all
        // three are.
        for (int i = 3; i > fileMapperTemplateReportTO.getRecords(); i--) {
            this.getTblTransactions().getSBTable3().hideColumn("Transaction" + i);
        }

        // Replaces the table's data with the rows built above.
        this.getTblTransactions().getSBTable3().setData(result);
    }
 
    /**
     * Add record to be set to table.
     * @param result - Result.
     * @param entries - Entries.
     * @param fieldNameKey - Field Name Key.
     * @param value - Value.
     */
    private void addEntry(final List<Data> result,
    						final List<String> entries,
    						final String fieldNameKey,
    						final String value) {
    	
        // Each entry row gets its own opaque label for its field name, stored under the translated
        // name so the renderer draws it in the BOLfields cell. A later row with the same
        // translated name replaces the earlier label in the map.
        final Data data = new DataImpl();
        final SBI18NLabel nbolFieldLabel = new SBI18NLabel(fieldNameKey);
        nbolFieldLabel.setOpaque(true);

        this.getNbolFieldLabels().put(value, nbolFieldLabel);

        data.addValue("BOLfields", value);
        // Values go into Transaction1, Transaction2 and so on by position. For entries [A, B], the
        // row gets Transaction1 = A and Transaction2 = B and no Transaction3.
        for (int i = 0; i < entries.size(); i++) {
            // If this row's label text equals the translated TransactionServiceLevel field name,
            // each value is itself translated through the gINI lookup; otherwise it is shown as
            // given.
            if (nbolFieldLabel.getText()
            			.equalsIgnoreCase(Internationalizer.getInstance()
            			.retrieveValue("INI_format_FUPT_field_TransactionServiceLevel"))) {
                data.addValue("Transaction" + (i + 1),
                			Internationalizer.getInstance().retrieveValue("gINI", entries.get(i)));
            } else {
                data.addValue("Transaction" + (i + 1), entries.get(i));
            }
        }

        result.add(data);
    }
    
    /**
     * Add OrderingTransactionDetails to result.
     * @param fileMapperTemplateReportTO - fileMapperTemplateReportTO.
     * @param result - List<Data>.
     * @param format - NBolFormat.
     */
    private void addOrderingTransactionDetails(final FileMapperTemplateReportTO fileMapperTemplateReportTO,
    											final List<Data> result, 
    											final NBolFormat format) {
    	
        final Map<String, String> ordering = fileMapperTemplateReportTO.getOrderingTransaction().getData();

        // The first row is a header carrying only the BOLfields text for the
        // TransactionOrederingSeparate field. It is registered as a GroupLabel so it renders
        // shaded.
        final Data dataOrdGroup = new DataImpl();

        final String transOrdfieldNameKey = FileMapperUtils.getFieldNameKey("TransactionOrederingSeparate", format);
        final String transOrdLabelValue = Internationalizer.getInstance().retrieveValue(transOrdfieldNameKey);

        dataOrdGroup.addValue("BOLfields", transOrdLabelValue);
        this.getNbolFieldLabels().put(transOrdLabelValue, new GroupLabel(transOrdfieldNameKey));

        result.add(dataOrdGroup);

        // Each ordering field then becomes an entry row, in whatever order the ordering map's
        // entry set yields.
        for (final Map.Entry<String, String> entry : ordering.entrySet()) {
            final String fieldNameKey = FileMapperUtils.getFieldNameKey(entry.getKey(), format);
            final String value = Internationalizer.getInstance().retrieveValue(fieldNameKey);

            // The single ordering value is repeated three times so it fills Transaction1 to
            // Transaction3.
            addEntry(result, Arrays.asList(entry.getValue(), entry.getValue(), entry.getValue()), fieldNameKey, value);
        }
    }
    
    /**
     * Add Group to result.
     * @param fileMapperTemplateReportTO - fileMapperTemplateReportTO.
     * @param result - List<Data>.
     * @param field - Field.
     * @param fieldNameKey - fieldNameKey.
     * @param value - value.
     */
    private void addGroup(final FileMapperTemplateReportTO fileMapperTemplateReportTO,
    						final List<Data> result,
    						final Field field,
    						final String fieldNameKey,
    						final String value) {
    	
			// breaked stops the outer loop after the first match, so each group adds at most one
			// header row.
			boolean breaked = false;
			for (final Field child : field.getChildren()) {
			    if (breaked) {
			        break;
			    }
			
			    // A header row is added when any report entry's field id equals the id of one of
			    // the group's children; if none match, the group adds nothing.
			    for (final FileMapperTemplateReportTO.TransactionEntry trentry : fileMapperTemplateReportTO.getEntries()) {
			        if (trentry.getFieldId().equals(child.getId())) {
			            final Data data = new DataImpl();
			
			            // The header is registered as a GroupLabel under the translated group
			            // name, so its BOLfields cell is drawn grey by prepareRenderer.
			            this.getNbolFieldLabels().put(value, new GroupLabel(fieldNameKey));
			            data.addValue("BOLfields", value);
			
			            result.add(data);
			            breaked = true;
			            break;
	        }
	    }
    }
    }

    /**
     * Lays out the transactions label and table.
     * 
     * @return This panel
     */
    public ReportPanel initialize() {
        // Stacks the label row above the table vertically and returns this so creation and layout
        // can be chained.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.add(UIUtilities.createHorizontalLeftAlignedPanel(this.getLblTransactions(), Box.createHorizontalGlue()));
        this.add(this.getTblTransactions());
        return this;
    }

    /**
     * Gets the map containing the NBOL field identifiers as key and their corresponding labels as value.
     * 
     * @return The map containing the NBOL field identifiers and their corresponding labels
     */
    private Map<String, SBI18NLabel> getNbolFieldLabels() {
        return this.nbolFieldLabels;
    }
}
