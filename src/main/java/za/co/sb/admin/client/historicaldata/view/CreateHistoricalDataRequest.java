/*
 * Lets a user build a historical-data request in a Swing panel by choosing a data type, a report
 * type, a date range, an optional search-by-date option and per-field criteria in a table; on Save
 * these become a HistoricalDataRequestCRUDTO. fetchInitializationData loads the configuration into
 * dataTypeEntities and configMap and loads the biller list. setInitializationDataOnScreen then
 * fills the combos, and each data-type or report-type choice runs prepareScreen, which picks
 * selectedCriteria and rebuilds the table rows. Table rows are matched to selectedCriteria's
 * criterion list by position, and value edits refresh a map that JEXL conditional expressions read
 * to switch rows between mandatory and optional. validateScreen, notifyAction, overrideIssues and
 * notifyActionDone together run the Save flow, including a second Save when the user accepts
 * server warnings.
 */
package za.co.sb.admin.client.historicaldata.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.RowSorter;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.apache.commons.jexl2.Expression;
import org.apache.commons.jexl2.JexlContext;
import org.apache.commons.jexl2.JexlEngine;
import org.apache.commons.jexl2.MapContext;
import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.admin.to.ObjectTO;
import za.co.sb.admin.to.StringTO;
import za.co.sb.admin.to.archiving.BillerAdminListTO;
import za.co.sb.admin.to.archiving.BillerAdminTO;
import za.co.sb.admin.to.archiving.ClientConfigurationTO;
import za.co.sb.admin.to.archiving.ClientCriteriaTO;
import za.co.sb.admin.to.archiving.ClientCriterionTO;
import za.co.sb.admin.to.archiving.CriterionTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestCRUDTO;
import za.co.sb.admin.to.archiving.HistoricalDataTypeTO;
import za.co.sb.admin.to.archiving.Operation;
import za.co.sb.admin.to.archiving.SearchByDateTO;
import za.co.sb.admin.to.archiving.ValueTO;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.components.tooltip.SBMultiLineToolTip;
import za.co.sb.core.client.components.utility.StringUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.i18n.utilities.DateConverter;

/**
 * Every sub-panel and control is created lazily by its getter on the first call, and later calls
 * return the same instance. Any getter can therefore be called from listeners or validation in any
 * order. reset() is the exception, because it reads pnlCreateDateRange directly and so expects the
 * layout to have been built first.
 */
public class CreateHistoricalDataRequest extends SBPanel implements ScreenComponent
{
    private static final long serialVersionUID = -6065350998301391196L;

    /**
     * Type name given to the hidden search-by-date criterion that addSearchByDateCriterion adds to
     * the request.
     */
    private static final String STRING = "String";
    /**
     * Holds DataTypeEntity items once setInitializationDataOnScreen installs the sorted array. A
     * selection index of -1 means nothing is chosen, and validateScreenElements reports that as a
     * mandatory-field error.
     */
    private JComboBox dataTypeCbx = null;
    /**
     * Holds the report-type strings of the chosen data type, taken in configuration order from
     * configMap.
     */
    private JComboBox reportTypeCbx = null;
    /**
     * Holds "name - id" strings built by populateBiller. It is shown only for data type BTRN when
     * the user is not "bank", and setupNewCRUDTO reads the ID back from the text after the last
     * dash.
     */
    private JComboBox billerTypeCbx = null;

    /**
     * Used as the source-class argument when retrieveAndSetupConfiguration logs a loading failure.
     */
    String className = CreateHistoricalDataRequest.class.getName();
    protected final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(getClass().getName());

    private SBPanel pnlMain = null;
    private SBPanel pnlDataType = null;
    private SBPanel pnlSelectionCriteria = null;
    private SBPanel pnlBottom = null;
    private SBPanel buttonPanel = null;

    private SBI18NLabel dataTypeLbl = null;
    private SBI18NLabel reportTypeLbl = null;
    private SBI18NLabel billerTypeLbl = null;
    private JLabel asteriskLbl = null;

    private static final int COMPONENT_WIDTH = 160;

    private SBNavButton btnSave = null;
    private SBI18NButton btnReset = null;
    private SBNavButton btnCancel = null;

    private SBDateRangePanel pnlCreateDateRange = null;
    private SBScrollableTable3 criteriaTbl = null;

    /** The currently selected criteria instance*/
    private ClientCriteriaTO selectedCriteria = null;

    /**
     * Filled by retrieveAndSetupConfiguration and sorted by DataTypeEntity's own ordering. It
     * stays null when the configuration is missing, and in that case setInitializationDataOnScreen
     * leaves the data-type combo model unchanged. configMap below groups the configured criteria
     * sets by data-type short name, in the order the configuration lists them.
     */
    private DataTypeEntity[] dataTypeEntities = null;
    //<DataType, List of Criteria>
    private Map<String, List<ClientCriteriaTO>> configMap = new HashMap<String, List<ClientCriteriaTO>>();

    /**
     * TO containing the request data
     */
    private HistoricalDataRequestCRUDTO createRequestCRUDTO = null;
    int destinationColumnIndex;
    /**
     * Data keys for each table row. Value, Operator and Field carry what the user sees and edits.
     * Valid, LastValid, Mandatory, Denoted and ConditionalMandatory hold per-row flags that are
     * written as "true"/"false" strings and read back with Boolean.parseBoolean.
     */
    private static final String VALUE_COLUMN = "Value";
    private static final String OPERATOR_COLUMN = "Operator";
    private static final String FIELD_VALUE_COLUMN = "Field";
    private static final String IS_VALID_COLUMN = "Valid";
    private static final String IS_LAST_VALID_COLUMN = "LastValid";
    private static final String IS_MANDATORY_COLUMN = "Mandatory";
    private static final String IS_DENOTED_COLUMN = "Denoted";
    private static final String IS_CONDITIONAL_MANDATORY = "ConditionalMandatory";
    //error messages for conditional-mandatory fields.
    private static final String CONDITIONAL_FIELDS_ERR = "gERRconditionalFields2";
    //error message for mandatory field
    private static final String MANDATORY_FIELD_ERR = "ERRmandatoryField";
    //error message for mandatory field with multiple selections
    private static final String MANDATORY_FIELD_SELECTION_ERR = "ERRmandatoryFieldSelection";
    /**
     * Default heading key for the date range panel. getSearchByDateTitleKey and the date
     * validation also fall back to it when no other title applies.
     */
    private static final String DATE_RANGE_KEY = "INIhistoricalDateRange";

    /**
     * Set by overrideIssues when the user accepts server warnings. The next notifyAction("Save")
     * then reuses the existing CRUD TO instead of rebuilding it, and clears the flag again.
     */
    private boolean issuesOverriden = false;
    /**
     * Mirrors whether the first issue from the last Save was an error. showIssues returns it, so
     * accepted warnings are not displayed again as messages.
     */
    private boolean showErrorMessage = true;
    /**
     * Icons for the Field column, loaded and scaled to 10x10 in fetchInitializationData. Until
     * then they are null, and the renderer shows no icon.
     */
    private ImageIcon image = null;
    private ImageIcon imageConditionalMandatory = null;

    /**
     * For calculating JEXL expression
     */
    private JexlEngine jexlEngine;
    /**
     * For providing the context to calculate JEXL expression
     */
    private JexlContext jContext;

    /**
     * contains the field keys and values currently set in the criterion list
     */
    private HashMap<String, String> conditionalMap;

    /**
     * The radio panel is rebuilt by getNewRadBtnPanel whenever the criteria set changes.
     * radioButtonGroup always belongs to the latest build, and getSearchByDateParam reads the
     * selection from it.
     */
    private SBPanel radioBtnDatePanel = null;
    private SBPanel dateAndRadBtnPanel = null;
    private ButtonGroup radioButtonGroup = null;

    /**
     * Billers for the current customer, loaded in fetchInitializationData. populateBiller turns it
     * into the biller combo's items.
     */
    BillerAdminListTO billerNameID = null;

    /**
     * Compared case-insensitively with "customer" and "bank". It decides whether the biller combo
     * is shown and required (customer) or whether the first criterion value is checked as a
     * comma-separated biller ID list (bank).
     */
    private String user="customer";

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Sets up the JEXL engine and binds conditionalMap into the context under the name "map".
     * Because the context holds the same map object, the puts done later in prepareScreen and
     * doTableChanges are visible to expressions without binding it again. A failure here is only
     * logged, which leaves jexlEngine or jContext null.
     */
    public CreateHistoricalDataRequest()
    {
        try
        {
            jexlEngine = new JexlEngine();
            jContext = new MapContext();
            conditionalMap = new HashMap<String, String>();
            jContext.set("map", conditionalMap);
        }
        catch (Exception e)
        {
            LOG.log(Level.SEVERE, "Jexl Initialization failure ", e);
        }
    }

    /**
     * Stacks the four screen sections in one column: data-type selectors, date range with radio
     * buttons, the criteria table, and the buttons. Only the criteria section has vertical weight
     * and fills both ways, so extra window height goes to the table.
     */
    private SBPanel getSBPanel()
    {
        if (pnlMain == null)
        {
            pnlMain = new SBPanel(new GridBagLayout());
            GridBagConstraints gbc=new GridBagConstraints();
            gbc.fill=GridBagConstraints.HORIZONTAL;
            gbc.gridx=0;
            gbc.gridy=0;
            gbc.insets=new Insets(5, 5, 0, 5);
            gbc.weightx=1.0;
            pnlMain.add(getPnlDataType(),gbc);

            gbc=new GridBagConstraints();
            gbc.fill=GridBagConstraints.NONE;
            gbc.gridx=0;
            gbc.gridy=1;
            gbc.anchor=GridBagConstraints.WEST;
            gbc.insets=new Insets(5, 5, 0, 5);
            gbc.weightx=1.0;
            pnlMain.add(getDateAndRadBtnPanel(),gbc);

            gbc=new GridBagConstraints();
            gbc.fill=GridBagConstraints.BOTH;
            gbc.gridx=0;
            gbc.gridy=2;
            gbc.anchor=GridBagConstraints.WEST;
            gbc.insets=new Insets(5, 5, 5, 5);
            gbc.weightx=1.0;
            gbc.weighty=1.0;
            pnlMain.add(getPnlSelectionCriteria(),gbc);

            gbc=new GridBagConstraints();
            gbc.fill=GridBagConstraints.HORIZONTAL;
            gbc.gridx=0;
            gbc.gridy=3;
            gbc.insets=new Insets(5, 5, 5, 5);
            gbc.weightx=1.0;
            pnlMain.add(getPnlBottom(),gbc);
        }

        return pnlMain;
    }

    /**
     * Lays out labels on row 0 and controls on row 1 across three columns: data type, report type
     * and biller. Column 2 of row 0 holds both a blank spacer label and the biller label. The
     * spacer keeps the column width while the biller label and combo stay hidden until
     * prepareScreen shows them for BTRN.
     */
    private SBPanel getPnlDataType()
    {
        if (pnlDataType == null)
        {
            pnlDataType = new SBPanel();
            pnlDataType.setLayout(new GridBagLayout());
            pnlDataType.setBorder( new SBI18NMandatoryTitledBorder("INIdataCriteria"));
            GridBagConstraints gbc=new GridBagConstraints();
            gbc.gridx=0;
            gbc.gridy=0;
            gbc.anchor=GridBagConstraints.WEST;
            gbc.insets=new Insets(5, 5, 0, 0);
            dataTypeLbl=new SBI18NLabel("INIdataType");
            UserUtilities.setSBComponetsDimension(dataTypeLbl, COMPONENT_WIDTH);
            pnlDataType.add(dataTypeLbl ,gbc);

            gbc=new GridBagConstraints();
            gbc.gridx=0;
            gbc.gridy=1;
            gbc.anchor=GridBagConstraints.WEST;
            gbc.insets=new Insets(2, 5, 10, 0);
            pnlDataType.add(getDataTypeCbx(),gbc);

            gbc=new GridBagConstraints();
            gbc.gridx=1;
            gbc.gridy=0;
            gbc.anchor=GridBagConstraints.WEST;
            gbc.insets=new Insets(5, 30, 0, 0);
            reportTypeLbl=new SBI18NLabel("INIhistoricalReportType");
            UserUtilities.setSBComponetsDimension(reportTypeLbl, COMPONENT_WIDTH);
            pnlDataType.add(reportTypeLbl,gbc);

            gbc=new GridBagConstraints();
            gbc.gridx=1;
            gbc.gridy=1;
            gbc.anchor=GridBagConstraints.WEST;
            gbc.insets=new Insets(2, 30, 10, 0);
            pnlDataType.add(getReportTypeCbx(), gbc);

            gbc=new GridBagConstraints();
            gbc.insets=new Insets(5, 30, 0, 10);
            gbc.gridx=2;
            gbc.gridy=0;
            gbc.fill=GridBagConstraints.HORIZONTAL;
            gbc.weightx=1.0;
            pnlDataType.add(new SBLabel(" "),gbc);

            gbc=new GridBagConstraints();
            gbc.insets=new Insets(5, 30, 0, 10);
            gbc.gridx=2;
            gbc.gridy=0;
            gbc.fill=GridBagConstraints.HORIZONTAL;
            gbc.weightx=1.0;
            billerTypeLbl=new SBI18NLabel("INIHDBiller");
            billerTypeLbl.setVisible(false);
            UserUtilities.setSBComponetsDimension(billerTypeLbl, COMPONENT_WIDTH);
            pnlDataType.add(billerTypeLbl,gbc);

            gbc=new GridBagConstraints();
            gbc.gridx=2;
            gbc.gridy=1;
            gbc.anchor=GridBagConstraints.WEST;
            gbc.insets=new Insets(2, 30, 10, 0);
            pnlDataType.add(getBillerTypeCbx(), gbc);
        }

        return pnlDataType;
    }

    private SBPanel getPnlSelectionCriteria()
    {
        if (pnlSelectionCriteria == null)
        {
            pnlSelectionCriteria = new SBPanel();
            pnlSelectionCriteria.setLayout(new GridBagLayout());
            pnlSelectionCriteria.setBorder(new SBI18NTitledBorder("INIhistoricalTableSelectionCriteria"));

            GridBagConstraints gbc=new GridBagConstraints();
            gbc.gridx=0;
            gbc.gridy=0;
            gbc.anchor=GridBagConstraints.WEST;
            gbc.fill=GridBagConstraints.HORIZONTAL;
            gbc.insets=new Insets(5, 10, 0, 0);
            // Starts hidden. setTableDefaultValues makes it visible when a denoted criterion is
            // added, and prepareScreen hides it again before rebuilding the rows.
            getAsteriskLbl().setVisible(false);
            pnlSelectionCriteria.add(getAsteriskLbl(),gbc);

            gbc=new GridBagConstraints();
            gbc.gridx=0;
            gbc.gridy=1;
            gbc.anchor=GridBagConstraints.WEST;
            gbc.fill=GridBagConstraints.BOTH;
            gbc.weightx=1.0;
            gbc.weighty=1.0;
            gbc.insets=new Insets(5, 5, 10, 0);
            pnlSelectionCriteria.add(getCriteriaTable(),gbc);

        }

        return pnlSelectionCriteria;
    }

    /**
     * Places the date range above the radio panel. The fixed 350x130 preferred size keeps this row
     * from resizing when radio buttons appear or disappear.
     */
    private SBPanel getDateAndRadBtnPanel() {
        if (dateAndRadBtnPanel == null)
        {
            dateAndRadBtnPanel = new SBPanel();
            dateAndRadBtnPanel.setMinimumSize(new Dimension(320,130));
            dateAndRadBtnPanel.setPreferredSize(new Dimension(350,130));
            FluentGridBagHelper helper = new FluentGridBagHelper(dateAndRadBtnPanel);
            helper.x(1).y(0).anchorNW().weightX(1).weightY(0.2f).insets(3,5,0,0).add(getPnlDateRange());
            helper.x(1).y(2).anchorNW().weightX(0.8f).weightY(0.2f).insets(3,0,0,0).add(getRadBtnPanel());
        }
        return dateAndRadBtnPanel;
    }

    /**
     * Builds the radio panel on first use from the current selectedCriteria. That is normally null
     * at layout time, so the panel starts empty and hidden.
     */
    private SBPanel getRadBtnPanel() {
        if (radioBtnDatePanel == null)
        {
            getNewRadBtnPanel(selectedCriteria);
        }
        return radioBtnDatePanel;
    }

    /**
     * Reuses the one panel instance and clears it, so the component already placed in the layout
     * stays valid. It then adds one radio button per SearchByDateTO of the given criteria, or
     * hides the panel when there are none. A new ButtonGroup is created each time, so the old
     * buttons no longer take part in selection.
     */
    private SBPanel getNewRadBtnPanel(ClientCriteriaTO selectedCriteria) {

        if (radioBtnDatePanel == null)
        {
            radioBtnDatePanel = new SBPanel();
        }
        else
        {
            radioBtnDatePanel.removeAll();
        }
        if (selectedCriteria != null && !selectedCriteria.getSearchByDateList().isEmpty())
        {
            FluentGridBagHelper helper = new FluentGridBagHelper(radioBtnDatePanel);

            radioButtonGroup = new ButtonGroup();

            for (final SearchByDateTO sbdTO : selectedCriteria.getSearchByDateList()) {
                SBI18NRadioButton button = new SBI18NRadioButton();
                // The button name holds the SearchByDateTO name. getSearchByDateParam returns it
                // later as the name of the hidden criterion sent with the request.
                button.setName(sbdTO.getName());
                button.setText(sbdTO.getI18nKey());
                button.setSelected(sbdTO.isSelected());
                radioButtonGroup.add(button);
                button.addActionListener(new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        // Picking an option retitles the date range panel with that option's title
                        // key. The validation message also uses this key, through
                        // getSearchByDateTitleKey.
                        getPnlDateRange().setHeadingKey(sbdTO.getTitleKey());
                    }
                });
                // The column comes from the TO's order value, so the buttons appear sorted by
                // order whatever order the list has.
                helper.x(sbdTO.getOrder()).y(0).insets(5, 0, 5, 1).anchorNW().add(button);
            }

            radioBtnDatePanel.setVisible(true);
            return radioBtnDatePanel;
        }
        else
        {
            radioBtnDatePanel.setVisible(false);
            return radioBtnDatePanel;
        }
    }

    /**
     * Default range: the from date is 396 days before today and the to date is 366 days before
     * today. That is a 30-day window, inside the 31-day limit that validateScreenElements
     * enforces. The same two shifts are applied again after every data-type, report-type or biller
     * change and in reset().
     */
    protected SBDateRangePanel getPnlDateRange()
    {
        if (pnlCreateDateRange == null)
        {
            pnlCreateDateRange = new SBDateRangePanel("INIdate", null, null, true, SBTimeZones.SERVER);
            pnlCreateDateRange.setHeaderTitle(Internationalizer.getInstance().retrieveValue(DATE_RANGE_KEY));
            pnlCreateDateRange.setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(),
                    Calendar.DATE, -396));
            pnlCreateDateRange.setToDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(),
                    Calendar.DATE, -366));
        }
        return pnlCreateDateRange;
    }

    /**
     * A single row holding the button panel, with an empty label below it as vertical padding.
     */
    private SBPanel getPnlBottom()
    {
        if (pnlBottom == null)
        {
            pnlBottom = new SBPanel();
            pnlBottom.setLayout(new GridBagLayout());
            GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
            buttonPanelConstraints.insets=new Insets(0, 15, 5, 10);
            buttonPanelConstraints.gridx=0;
            buttonPanelConstraints.gridy=0;
            buttonPanelConstraints.anchor=GridBagConstraints.NORTHWEST;
            buttonPanelConstraints.fill=GridBagConstraints.BOTH;
            buttonPanelConstraints.weightx=1.0;
            GridBagConstraints lblRowFilterConstraints = new GridBagConstraints();
            lblRowFilterConstraints.insets=new Insets(5, 5, 0, 10);
            lblRowFilterConstraints.gridx=0;
            lblRowFilterConstraints.gridy=1;
            lblRowFilterConstraints.anchor=GridBagConstraints.NORTHWEST;
            lblRowFilterConstraints.fill=GridBagConstraints.HORIZONTAL;
            lblRowFilterConstraints.weighty=0.2d;
            pnlBottom.add(getButtonPanel(),buttonPanelConstraints);
            pnlBottom.add(new SBLabel(" "),lblRowFilterConstraints);
        }
        return pnlBottom;
    }

    /**
     * Save sits on the left. Reset takes the horizontal weight and anchors east, so Reset and
     * Cancel sit together on the right.
     */
    private SBPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            GridBagConstraints buttonSaveConstraints = new GridBagConstraints();
            buttonSaveConstraints.insets=new Insets(5, 10, 5, 10);
            buttonSaveConstraints.gridx=0;
            buttonSaveConstraints.gridy=0;
            buttonSaveConstraints.anchor=GridBagConstraints.WEST;
            buttonSaveConstraints.fill=GridBagConstraints.NONE;
            GridBagConstraints buttonResetConstraints = new GridBagConstraints();
            buttonResetConstraints.insets=new Insets(5, 10, 5, 10);
            buttonResetConstraints.gridx=1;
            buttonResetConstraints.gridy=0;
            buttonResetConstraints.anchor=GridBagConstraints.EAST;
            buttonResetConstraints.fill=GridBagConstraints.NONE;
            buttonResetConstraints.weightx=1.0;
            buttonResetConstraints.weighty=1.0;
            GridBagConstraints buttonCancelConstraints = new GridBagConstraints();
            buttonCancelConstraints.insets=new Insets(5, 10, 5, 10);
            buttonCancelConstraints.gridx=2;
            buttonCancelConstraints.gridy=0;
            buttonCancelConstraints.anchor=GridBagConstraints.EAST;
            buttonCancelConstraints.fill=GridBagConstraints.NONE;
            buttonCancelConstraints.weighty=1.0;
            buttonPanel.add(getBtnSave(),buttonSaveConstraints);
            buttonPanel.add(getBtnReset(),buttonResetConstraints);
            buttonPanel.add(getBtnCancel(),buttonCancelConstraints);
        }
        return buttonPanel;
    }

    /**
     * Builds the criteria table once from the ch_CreateHistoricalRequest.xml definition on the
     * context class loader. It installs the operator combo provider, the editability rules, the
     * Field column renderer and the Value column editor, and adds a listener that starts the
     * conditional-mandatory refresh when a value cell goes into editing.
     */
    private SBScrollableTable3 getCriteriaTable()
    {
        if (criteriaTbl==null)
        {
            InputStream inputStream = Thread.currentThread().getContextClassLoader().
                                      getResourceAsStream("ch_CreateHistoricalRequest.xml");

            criteriaTbl = new SBScrollableTable3(new SBTable3(inputStream)
            {
                @Override
                public Component prepareRenderer(TableCellRenderer renderer,
                                                 int row, int column)
                {
                    Component comp= super.prepareRenderer(renderer, row, column);
                    // Model column 2 is the Value column; the Value editor is installed at the
                    // same model index further down.
                    final int VALUE_COLUMN_INDEX = 2;

                    if (criteriaTbl.getSBTable3().convertColumnIndexToModel(column) == VALUE_COLUMN_INDEX)
                    {
                        int modelRow = criteriaTbl.getSBTable3().convertRowIndexToModel(row);
                        // A red background appears only when the LastValid flag is false. That
                        // flag is copied from Valid during validateScreen, so cells turn red only
                        // after a failed Save and clear on the next successful check.
                        if(!isLastValidValue(modelRow))
                        {
                            comp.setBackground(Color.RED);
                        }
                    }
                    return comp;
                }

                @Override
                public Component prepareEditor(TableCellEditor editor,
                                               int row, int column)
                {
                    Component comp= super.prepareEditor(editor, row, column);
                    int modelRow = criteriaTbl.getSBTable3().convertRowIndexToModel(row);

                    // Colours the in-place editor red as well, so an invalid value stays marked
                    // while the user corrects it.
                    if (editor instanceof ValueTableCellEditor)
                    {
                        if(!isLastValidValue(modelRow))
                        {
                            comp.setBackground(Color.RED);
                        }
                    }
                    return comp;
                }

                @Override
                public JToolTip createToolTip()
                {
                    // The tooltip takes its height from the table's normal tooltip UI. For HTML
                    // text it takes its width from BasicToolTipUI, because the Field labels carry
                    // HTML from addMandatoryMarker. initialUI keeps the first UI so it can be
                    // switched back on each measurement.
                    JToolTip tip = new SBMultiLineToolTip()
                    {
                        ComponentUI initialUI;
                        ComponentUI basicUI;
                        {
                            basicUI = new BasicToolTipUI();
                        }

                        @Override
                        public Dimension getPreferredSize()
                        {
                            if (initialUI == null)
                            {
                                initialUI = getUI();
                            }
                            setUI(initialUI);
                            Dimension dim=super.getPreferredSize();
                            int extraWidth = 0;
                            int width = dim.width;
                            // After the base measurement the UI is switched to BasicToolTipUI, so
                            // the super call inside the HTML branch measures with the basic UI.
                            // For plain text the first width is kept.
                            setUI(basicUI);

                            if (getTipText() != null)
                            {
                                if (getTipText().startsWith("<html>"))
                                {
                                    width = super.getPreferredSize().width;
                                }
                            }

                            dim.setSize(width + extraWidth, dim.height);
                            return dim;
                        }

                        @Override
                        public Insets getInsets()
                        {
                            Insets insets = super.getInsets();
                            // Adds two pixels of top padding to whatever the active UI reports.
                            insets.top += 2;
                            return insets;
                        }
                    };

                    tip.setComponent(this);
                    return tip;
                }

                @Override
                public RowSorter<? extends TableModel> getRowSorter()
                {
                    // Returning null turns off sorting, so view rows equal model rows. Several
                    // methods rely on this because they index selectedCriteria.getCriterionList()
                    // with a table row number.
                    return null;
                }
            });

            // Supplies the choices for the Operator cell. The criterion is found by the row's
            // model index, and the display texts are built from the "INIhistoricalOperator" key
            // plus each operation's key. Other columns get an empty list.
            criteriaTbl.getSBTable3().setComboRendererDataProvider (new ComboBoxCellDataProvider ()
            {
                // One list is cleared and refilled on every call. A caller must finish with the
                // returned list before the next call; setupNewCRUDTO does this by passing it
                // straight to findSelected.
                List<ValueDisplayTextTO> valueDisplayTO = new ArrayList<ValueDisplayTextTO>();

                @Override
                public List<ValueDisplayTextTO> get(int row, String dataKey,
                                                    Data dataForRow, JTable table)
                {
                    valueDisplayTO.clear();
                    ClientCriterionTO criterion = (ClientCriterionTO) selectedCriteria.getCriterionList().get(table.convertRowIndexToModel(row));

                    if (OPERATOR_COLUMN.equals(dataKey))
                    {
                        for (ValueTO operator : criterion.getOperations())
                        {
                            ValueDisplayTextTO value = new ValueDisplayTextTO();
                            value.setDisplayText(Internationalizer.getInstance().retrieveValue("INIhistoricalOperator" + operator.getKey()));
                            value.setValue( operator.getValue());
                            valueDisplayTO.add(value);
                        }
                    }
                    return valueDisplayTO;
                }
            });

            // Every cell stays enabled. Only the Field column, which shows the criterion name, is
            // read-only.
            criteriaTbl.getSBTable3().setEditableCellController(new EditableCellController()
            {
                @Override
                public boolean shouldCellBeEnabled(int row, String columnDataKey, Object value,
                                                   Data dataForRow, SBAbstractTable3 source)
                {
                    return true;
                }

                @Override
                public boolean shouldCellBeEditable(int row, String columnDataKey, Object value,
                                                    Data dataForRow, SBAbstractTable3 source)
                {
                    if (FIELD_VALUE_COLUMN.equals(columnDataKey))
                    {
                        return false;
                    }
                    return true;
                }
            });

            // Installs the Value editor at the view position of model column 2. prepareScreen
            // replaces it each time selectedCriteria changes, because the editor receives the
            // criteria when it is constructed.
            criteriaTbl.getSBTable3().getColumnModel().getColumn(getCriteriaTable().getSBTable3().
                    convertColumnIndexToView(2)).setCellEditor(getValueEditor());

            // Renders Field cells with one reused opaque label. Denoted rows already show a red
            // asterisk in their text and get no icon. Otherwise a mandatory row shows the required
            // icon and a row flagged conditionally mandatory shows the conditional icon. Cells of
            // other columns get the label unchanged from the last Field cell it rendered.
            criteriaTbl.getSBTable3().setExternalTableCellRendererProvider( new ExternalTableCellRendererProvider()
            {
                JLabel columnLabel = new JLabel();
                {
                    columnLabel.setOpaque(true);
                }

                @Override
                public Component getTableCellRendererComponent(SBAbstractTable3 table3,
                                                               Object value,
                                                               String dataKey,
                                                               Data dataForRow,
                                                               SBExternalRenderer3 externalRenderer)
                {
                    if (FIELD_VALUE_COLUMN.equals(dataKey))
                    {
                        columnLabel.setText(value.toString());


                        Boolean isMandatory = Boolean.parseBoolean(dataForRow.getValue(IS_MANDATORY_COLUMN));
                        Boolean isDenoted = Boolean.parseBoolean(dataForRow.getValue(IS_DENOTED_COLUMN));
                        Boolean isConditional = Boolean.parseBoolean(dataForRow.getValue(IS_CONDITIONAL_MANDATORY));

                        if(isDenoted)
                        {
                            columnLabel.setIcon(null);
                        }
                        else if(isMandatory)
                        {
                            columnLabel.setIcon(image);
                        }
                        else if(isConditional)
                        {
                            columnLabel.setIcon(imageConditionalMandatory);
                        }
                        else
                        {
                            columnLabel.setIcon(null);
                        }
                        // The tooltip repeats the full text, including any HTML marker, for names
                        // cut off by the column width.
                        columnLabel.setToolTipText(columnLabel.getText());
                    }
                    return columnLabel;
                }
            });

            // JTable fires "tableCellEditor" when an editor is installed for a cell. A
            // ValueTableCellEditor arriving here means a Value cell has started editing, so the
            // conditional states are refreshed with isEditing true for that editor's row.
            criteriaTbl.getSBTable3().addPropertyChangeListener(new PropertyChangeListener()
            {
                @Override
                public void propertyChange(PropertyChangeEvent evt)
                {
                    if ("tableCellEditor".equals(evt.getPropertyName()))
                    {
                        if (evt.getNewValue() != null)
                        {
                            if (evt.getNewValue() instanceof ValueTableCellEditor)
                            {
                                int row = ((ValueTableCellEditor)evt.getNewValue()).getRow();
                                doTableChanges(true, row);
                            }
                        }
                    }
                }
            });
        }

        return criteriaTbl;
    }

    /**
     * Reads the LastValid flag of the model row. A missing or non-"true" value counts as invalid.
     */
    private boolean isLastValidValue(int modelRow)
    {
        Boolean lastValid = Boolean.parseBoolean((String) getCriteriaTable().
                getSBTable3().getTableModel().getAbsoluteValueAt(modelRow, IS_LAST_VALID_COLUMN));
        if (!lastValid)
        {
            return false;
        }
        return true;
    }

    /**
     * Creates a Value editor bound to the current selectedCriteria. When editing stops,
     * editingFieldKey is cleared and the table is refreshed with isEditing false, so the evaluated
     * conditions are written into the Mandatory flags that validation reads. Cancelling an edit
     * leaves the flags as they were.
     */
    private ValueTableCellEditor getValueEditor()
    {
        ValueTableCellEditor editor = new ValueTableCellEditor(selectedCriteria);
        editor.addCellEditorListener(new CellEditorListener()
        {
            @Override
            public void editingStopped(ChangeEvent e)
            {
                jContext.set("editingFieldKey", null);
                doTableChanges(false, -1);
            }

            @Override
            public void editingCanceled(ChangeEvent e)
            {
                //Ignore. Not any use case for this
            }
        });

        return editor;
    }

    private SBNavButton getBtnCancel()
    {
        if(btnCancel==null)
        {
            btnCancel = new SBNavButton("Cancel","INIcancel");
        }
        return btnCancel;
    }

    /**
     * Asks the user to confirm leaving the screen. Choosing the first option ("INIyes", index 0)
     * returns false and lets navigation go back; any other answer, including closing the dialog,
     * returns true and keeps the screen.
     */
    public boolean abortBackEvent()
    {
        String[] options = {"INIyes","INIno"};
        int returnValue=SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning",
                                                                  0, 2, options);
        if (0==returnValue)
        {
            return false;
        }

        return true;
    }

    private SBNavButton getBtnSave()
    {
        if (btnSave==null)
        {
            btnSave=new SBNavButton("Save", "INIsave");
            // Save starts disabled. Choosing a data type enables it, and prepareScreen then
            // enables it only while a report type is selected.
            btnSave.setEnabled(false);
        }
        return btnSave;
    }

    private SBI18NButton getBtnReset()
    {
        if (btnReset==null)
        {
            btnReset=new SBI18NButton("INIreset");
            btnReset.addActionListener(new ActionListener()
            {
                // Clears the screen only when the user picks the first option ("INIreset"). Cancel
                // or closing the dialog changes nothing.
                public void actionPerformed(ActionEvent e)
                {
                    String[] options = {"INIreset","INIcancel"};
                    int returnValue=SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning",
                                                                              0, 2, options);
                    if (0==returnValue)
                    {
                        reset();
                    }
                }
            });
        }
        return btnReset;
    }

    /**
     * control the reset
     */
    public void reset()
    {
        // Restores the default date range, clears both combos and selectedCriteria, and rebuilds
        // the radio panel empty. It then puts back the default date heading and empties the table.
        // The biller combo is cleared and hidden at the end, which also undoes the visibility that
        // prepareScreen sets for BTRN.
        resetMessage();
        pnlCreateDateRange.setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(),
                Calendar.DATE, -396));
        pnlCreateDateRange.setToDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(),
                Calendar.DATE, -366));
        getPnlDateRange().resetError();
        getDataTypeCbx().setSelectedIndex(-1);
        selectedCriteria = null;
        getReportTypeCbx().removeAllItems();
        getReportTypeCbx().setSelectedIndex(-1);
        getNewRadBtnPanel(selectedCriteria);
        getRadBtnPanel().repaint();
        getPnlDateRange().setHeader("INIdate");
        getPnlDateRange().setHeaderTitle(Internationalizer.getInstance().retrieveValue(DATE_RANGE_KEY));
        getPnlDateRange().repaint();
        getCriteriaTable().resetTable();

        // The data-type selection was just cleared, so dataType stays null here.
        // prepareScreen(null, null) then disables Save, finds no configMap entry and resets the
        // table without calling resetErrors.
        String dataType = null;
        String reportType = null;
        if(getDataTypeCbx().getSelectedItem() != null)
        {
            dataType = ((DataTypeEntity)getDataTypeCbx().getSelectedItem()).getShortName();
            reportType = (String)getReportTypeCbx().getSelectedItem();
        }
        prepareScreen(dataType, reportType);
        if(getBillerTypeCbx() != null)
        {
            getBillerTypeCbx().setSelectedIndex(-1);
            getBillerTypeCbx().setVisible(false);
            if(billerTypeLbl != null)
            {
                billerTypeLbl.setVisible(false);
            }
        }
    }

    /**
     * Clears screen messages and empties both date fields. prepareScreen calls it, so every caller
     * that wants the default range sets the dates again after prepareScreen.
     */
    public void resetErrors()
    {
        //Reset the messages
        resetMessage();
        //reset date panel data
        getPnlDateRange().setFromDate(null);
        getPnlDateRange().setToDate(null);
        getPnlDateRange().resetError();
    }

    /**
     * initializes the components on the screen.
     */
    public void initializeAndLayoutComponents()
    {
        // Places the whole lazily built main panel in the centre of this screen.
        setLayout(new BorderLayout());
        add(getSBPanel(), BorderLayout.CENTER);
    }

    /**
     * Get the initialization data from the server for the screen to be shown
     */

    public Object fetchInitializationData()
    {
        // Loads everything into fields rather than into the return value, which is always null.
        // setInitializationDataOnScreen then reads dataTypeEntities, configMap and billerNameID
        // directly. The CRUD TO here only carries the customer key for the biller lookup.
        HistoricalDataRequestCRUDTO historicalQueryTO = new HistoricalDataRequestCRUDTO();
        retrieveAndSetupConfiguration();

        //initialise icons
        URL url = Thread.currentThread().getContextClassLoader().getResource("required.png");
        // Both icons are scaled to 10x10 so they fit beside the Field text in a table row.
        Image img = Toolkit.getDefaultToolkit().getImage(url);
        img = img.getScaledInstance(10, 10, Image.SCALE_SMOOTH);
        image = new ImageIcon(img);

        URL urlConditionalMandatory = Thread.currentThread().getContextClassLoader().
                getResource("conditionalRequired.png");
        Image imgConditionalMandatory = Toolkit.getDefaultToolkit().getImage(urlConditionalMandatory);
        imgConditionalMandatory = imgConditionalMandatory.getScaledInstance(10, 10, Image.SCALE_SMOOTH);
        imageConditionalMandatory = new ImageIcon(imgConditionalMandatory);

        Long customerKey = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
        historicalQueryTO.setCustomerKey(customerKey);
        // The biller list for the current customer context comes through the flow controller's
        // "LoadBillerNameID" call and is kept for populateBiller.
        billerNameID = (BillerAdminListTO)FlowFactory.getInstance().getFlowController().getTO("LoadBillerNameID",historicalQueryTO);

        return null;
    }

    /**
     * Installs the data types with no selection. After setSelectedIndex(-1) the selected item is
     * null, so the report-type branch runs only when no entity array was loaded and the existing
     * model still had a selection.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch)
    {
        if (dataTypeEntities != null)
        {
            getDataTypeCbx().setModel(new DefaultComboBoxModel<DataTypeEntity>(dataTypeEntities));
            getDataTypeCbx().setSelectedIndex(-1);
        }

        DataTypeEntity selectedDataType = (DataTypeEntity)getDataTypeCbx().getSelectedItem();

        if(selectedDataType != null)
        {
            setReportTypeCbx( selectedDataType.getShortName() );
            getReportTypeCbx().setEnabled(isReportTypeCbxAvailable(selectedDataType.getShortName()));
        }

        // Fills the biller combo from billerNameID, which fetchInitializationData has loaded by
        // this point.
        populateBiller();
    }

    /**
     * On Save, builds a fresh CRUD TO from the screen. When the previous Save ended with the user
     * accepting warnings, the TO built then is kept, still carrying ignoreWarnings true, and only
     * the flag is cleared. Setup failures are logged and the TO stays as it was.
     */
    public void notifyAction(String actionKey)
    {
        if("Save".equals(actionKey))
        {
            try
            {
                if (!issuesOverriden)
                {
                    //Setup the CRUD TO with data from the screen
                    setupNewCRUDTO();
                }
                else
                {
                    issuesOverriden = false;
                }
            }
            catch (TanzaniteBusinessException exc)
            {
                LOG.log(Level.SEVERE, "Error in Save setupNewCRUDTO()", exc);
            }
        }
    }

    /**
    * This method implementation needs to contain all the actions to be taken by the component
    * after the controller is done with the default navigation action
    */
    public void notifyActionDone(String action)
    {
        // Re-sends Save through the Save button only when overrideIssues has just recorded that
        // the user accepted the warnings. That second pass reaches notifyAction with
        // issuesOverriden true.
        if (("Save".equals(action)) && (issuesOverriden) && (createRequestCRUDTO.isIgnoreWarnings()))
        getBtnSave().doClick();
    }

    /**
    * This method validates ui elements on the screen.
    * Implementers should be attentive while calling super.validateScreen, since unwanted error messages would show up otherwise
    */

    protected List<SBMessage> validateScreenElements() throws TanzaniteBusinessException
    {
        // Collects every problem into one list instead of stopping at the first. It also rewrites
        // each row's Valid flag, which validateScreen then copies into LastValid for the red
        // highlighting.
        List<SBMessage> message = new ArrayList<SBMessage>();
        //data type validation
        if (getDataTypeCbx().getSelectedIndex() < 0)
        {
            String[] params = new String[]{Internationalizer.getInstance().retrieveValue("INIdataType")};
            message.add(new SBMessage(0, "ERRmandatoryField", params));
        }
        if (getReportTypeCbx().getSelectedIndex() < 0)
        {
            String[] params = new String[]{Internationalizer.getInstance().retrieveValue("INIhistoricalReportType") };
            message.add(new SBMessage(0, "ERRmandatoryField", params));
        }

        //date range validation
        boolean isDatePresent = true;
        // A date panel that reports errors makes the range checks below run only on dates the
        // panel accepted.
        List<SBMessage> dateErrors = getPnlDateRange().validateFieldValues();
        if ((dateErrors != null) && (!dateErrors.isEmpty()))
        {
            isDatePresent = false;
            message.addAll(dateErrors);
        }

        //validation for a date range longer than 31 days
        if (isDatePresent)
        {
            // Adds 31 days to the from date and fails if the to date is still later. For example,
            // from day 0 to day 31 passes because the two are equal, while from day 0 to day 32
            // fails.
            Calendar calFrom = Calendar.getInstance();
            Calendar calTo = Calendar.getInstance();
            calFrom.setTime(getPnlDateRange().getFromDate());
            calTo.setTime(getPnlDateRange().getToDate());
            calFrom.add(Calendar.DAY_OF_YEAR, 31);

            String[] params = new String[1];

            // Names the date field in the message. It uses the selected search-by-date option's
            // title, else the criteria's own heading key, else the default heading.
            if (!selectedCriteria.getSearchByDateList().isEmpty())
            {
                params[0] = Internationalizer.getInstance().retrieveValue(getSearchByDateTitleKey());
            }
            else
            {
                if (!StringUtility.isEmpty(selectedCriteria.getDateRangeHeadingKey()))
                {
                    params[0] = Internationalizer.getInstance().retrieveValue(selectedCriteria.getDateRangeHeadingKey());
                }
                else
                {
                    params[0] = Internationalizer.getInstance().retrieveValue(DATE_RANGE_KEY);
                }
            }

            if (calFrom.before(calTo))
            {
                message.add(new SBMessage(0, "ERRhistoricalInvalidDate", null, null, params));
            }

            // Validation archiving threshold.
            if ((getDataTypeCbx().getSelectedItem() != null))
            {
                // The to date must not be later than the cutoff. The cutoff is the server's
                // current time, adjusted by DateConverter2.maximizeTime, moved back by the data
                // type's online availability period in days. With a 365-day period, the default to
                // date of 366 days ago passes.
                Calendar currentCal = Calendar.getInstance(DateConverter.getServerTimeZone());
                Date curDate = DateConverter2.maximizeTime(currentCal.getTime(), SBTimeZones.SERVER);
                currentCal.setTime(curDate);
                Long onlineAvailabliltyPeriod = ((DataTypeEntity)getDataTypeCbx().getSelectedItem()).getOnlineAvailabliltyPeriod();
                currentCal.add(Calendar.DATE, -onlineAvailabliltyPeriod.intValue());
                if (calTo.after(currentCal))
                {
                    message.add(new SBMessage(0, "gERRarchivingPeriodNotElapsed"));
                }
            }
        }

        // Row i is paired with criterion i. This holds because hidden criteria were removed from
        // the list when the configuration was loaded and because sorting is turned off.
        SBTableModel3 tableModel = getCriteriaTable().getSBTable3().getTableModel();
        int relCount = tableModel.getRowCount();
        List<String> conditionalMandatoryFieldNames = new ArrayList<String>();

        for (int i = 0;i < relCount;i++)
        {
            ClientCriterionTO currentCriterion = (ClientCriterionTO) selectedCriteria.getCriterionList().
                    get(i);
            // A blank value is checked only for being mandatory, and a filled value only against
            // the criterion's pattern. A filled value with no pattern keeps whatever Valid flag it
            // already had.
            String value = (String) tableModel.getAbsoluteValueAt(i, VALUE_COLUMN);

            //if value is blank
            if (StringUtility.isEmpty(value))
            {
                Boolean isMandatory = Boolean.parseBoolean((String) tableModel.
                        getAbsoluteValueAt(i, IS_MANDATORY_COLUMN));
                Boolean isDenoted = Boolean.parseBoolean((String) tableModel.getAbsoluteValueAt(i, IS_DENOTED_COLUMN));

                //if field is mandatory
                if (isMandatory)
                {
                    // Denoted mandatory fields are gathered for one combined message. Other
                    // mandatory fields get their own message, and a criterion with more than one
                    // configured value gets the selection wording. That list counts the blank
                    // entry added when the configuration was loaded.
                    String[] params = new String[1];
                    //just fetch the field name in the corresponding language
                    params[0] = getFieldName(currentCriterion.getName());

                    //if field is conditionally mandatory then add it to the list
                    if (isDenoted)
                    {
                        //add parameter to list to be used to display a combined error message for all conditional field.
                        conditionalMandatoryFieldNames.add(getFieldName(currentCriterion.getName()));
                    }
                    else
                    {
                        //mandatory field with multiple selections
                        if ((currentCriterion.getValues() != null) &&
                            (currentCriterion.getValues().size() > 1))
                        {
                            message.add(new SBMessage(0, MANDATORY_FIELD_SELECTION_ERR, params));
                        }
                        else
                        //non-denoted required/mandatory field message
                        {
                            message.add(new SBMessage(0, MANDATORY_FIELD_ERR, params));
                        }
                    }

                    tableModel.getDataForRow(i).addValue(IS_VALID_COLUMN, "false");
                }
                else
                {
                    tableModel.getDataForRow(i).addValue(IS_VALID_COLUMN, "true");
                }
            }

            else if ((currentCriterion.getPattern() != null))
            {
                // Pattern.matches requires the whole value to match, not just a part of it.
                Boolean validFlag = Pattern.matches(currentCriterion.getPattern(), value);
                tableModel.getDataForRow(i).addValue(IS_VALID_COLUMN, validFlag.toString());

                if (!validFlag)
                {
                    String[] params = new String[]{ getFieldName(currentCriterion.getName()) };
                    message.add(new SBMessage(0, "gERRinvalidField", params));
                }
            }
        }

        //if there are one or more conditionaly mandatory fields then create the corresponding message.
        if (!conditionalMandatoryFieldNames.isEmpty())
        {
            //if this is more than one field then it will always be a combined message
            if (conditionalMandatoryFieldNames.size() > 1)
            {
                // Two or more blank conditional fields are reported together; getParameters splits
                // them into "all but last" and "last".
                message.add(new SBMessage(0, CONDITIONAL_FIELDS_ERR,
                                          getParameters(conditionalMandatoryFieldNames)));
            }
            else
            //if this is only one then the message to be displayed shall be based on the smaller scope
            {
                // A single conditional field breaks the configuration rule checked by this assert,
                // which fires only with assertions enabled. Otherwise it falls back to the plain
                // mandatory-field message with that one name.
                assert false : "There is only one conditional-mandatory field [" +
                               conditionalMandatoryFieldNames.get(0) + "] for [" +
                               selectedCriteria.getHistoricalDataType() +
                               "], this is not correct configuration. " +
                               "Please check if the historical data configuration is correct.";
                message.add(new SBMessage(0, MANDATORY_FIELD_ERR,
                                          getParameters(conditionalMandatoryFieldNames)));
            }
        }

        DataTypeEntity selectedDataType = (DataTypeEntity) getDataTypeCbx().getSelectedItem();

        if(selectedDataType != null)
        {
            // For a customer requesting BTRN, a biller must be chosen. It is reported missing when
            // the combo has no items or no selection.
            if( (getUser() != null)&& ("customer".equalsIgnoreCase(getUser())) &&
                selectedDataType.getShortName().equalsIgnoreCase("BTRN") &&
                (getBillerTypeCbx() != null) && (getBillerTypeCbx().getModel() != null) &&
                ((getBillerTypeCbx().getModel().getSize()<=0) ||
                 (getBillerTypeCbx().getModel().getSelectedItem() == null)))
            {
                String[] param = {billerTypeLbl.getText()};
                message.add(new SBMessage(0, "gERRmandatoryFieldSelection", param));
            }

            if( (getUser() != null)&& (getUser().equalsIgnoreCase("bank")) && selectedDataType.getShortName().equalsIgnoreCase("BTRN") )
            {
                // For a bank user requesting BTRN, the first row's value is read as
                // comma-separated biller IDs. Entries that are not numbers are logged and skipped.
                // The rest are sent to "ValidateBillerID", and any ID the server does not return
                // is reported. For example, "12, 7, x" gives [12, 7]; if only 12 comes back, the
                // message lists "7".
                String id = (String)tableModel.getAbsoluteValueAt(0, VALUE_COLUMN);
                if( (id!= null)&&(!id.trim().equalsIgnoreCase("")) )
                {
                    ArrayList<Long> idList = new ArrayList<Long>();
                    ArrayList<Long> idCheck = new ArrayList<Long>();
                    String[] idArray = id.split(",");

                    for (String val:idArray)
                    {

                        try
                        {
                            idList.add(Long.valueOf(val.trim()));
                        }
                        catch(NumberFormatException exp)
                        {
                            LOG.info(exp.getMessage());
                        }
                    }

                    if((idList != null)&&(!idList.isEmpty() ) )
                    {
                        HistoricalDataRequestCRUDTO historicalBillerQueryTO = new HistoricalDataRequestCRUDTO();
                        historicalBillerQueryTO.setBillerIDList(idList);
                        BillerAdminListTO billerID = (BillerAdminListTO)FlowFactory.getInstance().getFlowController().getTO("ValidateBillerID",historicalBillerQueryTO);

                        for(BillerAdminTO idName :billerID.getBillerAdminList() )
                        {
                            idCheck.add(idName.getBillerID());
                        }
                        idList.removeAll(idCheck);
                    }

                    // Joins the IDs still left with " , " between them. For example, [7, 9]
                    // becomes "7 , 9".
                    String val= "";
                    for(int i=0;i<idList.size();i++)
                    {
                        if(!val.trim().equalsIgnoreCase(""))
                        {
                            val = val.concat(" , ");
                        }

                        val = val.concat(idList.get(i).toString());
                    }

                    String[] param = {val};

                    if(!idList.isEmpty())
                    {
                        message.add(new SBMessage(0, "ERRHistoricInvalidBiller", param));
                    }
                }
            }
        }

        return message;
    }

    /**
     * Turns names into message parameters. For three or more names, all but the last are
     * comma-joined into the first parameter. For example, [A, B, C] becomes {"A, B", "C"}, and one
     * name becomes a one-element array.
     */
    private String[] getParameters(List<String> names)
    {
        //at least two fields are required to generate combined message
        if (names.size() > 1)
        {
            List<String> parameters = names.subList(0, names.size() - 1);
            return new String[]{ StringUtils.join(parameters, ", "), names.get(names.size() - 1) };
        }
        return names.toArray(new String[0]);
    }

    /**
     * Looks up a criterion's localised name from the "INIhistoricalName" prefix plus its name.
     * getCriterionDisplayName uses the same key.
     */
    protected String getFieldName(String displayNameKey)
    {
        return Internationalizer.getInstance().retrieveValue("INIhistoricalName" + displayNameKey);
    }

    @Override
    public boolean validateScreen(String action)
    {
        //Reset the messages
        resetMessage();
        // Only Save is validated; every other action passes. After the checks, each row's Valid
        // flag is copied to LastValid, so the renderer and editor repaint invalid value cells red.
        // Returning false with messages set is what blocks the save.
        if ("Save".equals(action))
        {
            List<SBMessage> errorMessages = null;

            try
            {
                errorMessages = validateScreenElements();

                int relCount = criteriaTbl.getSBTable3().getTableModel().getRowCount();
                //Assigning result of isValid test to the  isLastValid variable
                for (int i = 0;i < relCount;i++)
                {
                    Data rowData = criteriaTbl.getSBTable3().getDataForRow(i);
                    rowData.addValue(IS_LAST_VALID_COLUMN, rowData.getValue(IS_VALID_COLUMN));
                }
            }
            catch (TanzaniteBusinessException exp)
            {
                LOG.log(Level.SEVERE, "Error in validateScreen()", exp);
            }

            repaint();
            revalidate();
            if(!errorMessages.isEmpty())
            {
                setMessages(errorMessages);
                return false;
            }
        }

        return true;
    }

    @Override
    public AbstractCRUDTO getCRUDTO()
    {
        return createRequestCRUDTO;
    }

    /**
     * A null transfer object leaves the current request TO in place.
     */
    public void setCRUDTO(TransferObject transferObject)
    {
        if(transferObject != null)
        {
            createRequestCRUDTO = (HistoricalDataRequestCRUDTO)transferObject;
        }
    }

    /**
     * The action listener reacts only when the chosen data type differs from the one
     * selectedCriteria belongs to, so choosing the same type again keeps the user's entries.
     */
    public JComboBox<DataTypeEntity> getDataTypeCbx()
    {
        if(dataTypeCbx == null)
        {
            dataTypeCbx = new JComboBox();
            UserUtilities.setSBComponetsDimension(dataTypeCbx, COMPONENT_WIDTH);
            dataTypeCbx.setRenderer(new SBDataTypeCheckboxRenderer());
            dataTypeCbx.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    DataTypeEntity item = (DataTypeEntity)getDataTypeCbx().getSelectedItem();

                    if(item != null && (selectedCriteria == null || !item.getShortName().equals(selectedCriteria.getHistoricalDataType())))
                    {
                        getBtnSave().setEnabled(true);
                        String dataTypeSelected = item.getShortName();
                        // A DefaultComboBoxModel built from an array selects its first element.
                        // prepareScreen therefore gets the first configured report type, or null
                        // when the data type has none.
                        getReportTypeCbx().setModel(new
                                            DefaultComboBoxModel<String>(getReportTypes(dataTypeSelected).toArray(new String[0])));
                        // The report type can be changed only when the data type offers more than
                        // one.
                        getReportTypeCbx().setEnabled(getReportTypeCbx().getModel().getSize() > 1);
                        prepareScreen(dataTypeSelected, (String)getReportTypeCbx().getSelectedItem());
                        getPnlDateRange().setHeader(selectedCriteria.getDateRangeHeadingKey());

                        if (!selectedCriteria.getSearchByDateList().isEmpty())
                        {
                            // With search-by-date options, the heading starts from the option with
                            // the lowest order, which matches the leftmost radio button.
                            getPnlDateRange().setHeadingKey(findFirstSearchByDateTO(selectedCriteria.getSearchByDateList()).getTitleKey());
                        }

                        getPnlDateRange().setFromDate(DateUtilities.shiftDate(DateUtilities.
                                getCurrentDate(), Calendar.DATE, -396));
                        getPnlDateRange().setToDate(DateUtilities.shiftDate(DateUtilities
                                .getCurrentDate(), Calendar.DATE, -366));
                        // The radio panel is rebuilt last, after prepareScreen has set
                        // selectedCriteria for the new data type.
                        getNewRadBtnPanel(selectedCriteria);
                    }
                }
            });
        }
        return dataTypeCbx;
    }

    /**
     * Returns the entry with the smallest order. On ties the earliest one in the list wins, and an
     * empty list gives null.
     */
    private SearchByDateTO findFirstSearchByDateTO(List<SearchByDateTO> list)
    {
        SearchByDateTO first = null;

        for (SearchByDateTO to : list)
        {
            if (first == null || to.getOrder() < first.getOrder())
            {
                first = to;
            }
        }

        return first;
    }

    public JComboBox getReportTypeCbx()
    {
        if(reportTypeCbx == null)
        {
            reportTypeCbx = new JComboBox();
            UserUtilities.setSBComponetsDimension(reportTypeCbx, COMPONENT_WIDTH);
            reportTypeCbx.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    // Only the SELECTED event is handled, so the deselect event that comes with
                    // each change does not rebuild the table twice. Rebuilding clears entered
                    // values and restores the default date range.
                    if(e.getStateChange() == ItemEvent.SELECTED)
                    {
                        String selectedReportType = (String) getReportTypeCbx().getSelectedItem();
                        if(selectedReportType != null)
                        {
                            String dataType = ((DataTypeEntity)getDataTypeCbx().getSelectedItem()).getShortName();
                            prepareScreen(dataType, selectedReportType);
                            getPnlDateRange().setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(),
                                    Calendar.DATE, -396));
                            getPnlDateRange().setToDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(),
                                    Calendar.DATE, -366));
                        }
                    }
                }
            });
        }
        return reportTypeCbx;
    }

    /**
     * Starts hidden at width 250 and is filled right away, which adds items only when billerNameID
     * is already loaded. A biller selection rebuilds the criteria table for the current data and
     * report types, just as a report-type change does.
     */
    public JComboBox getBillerTypeCbx()
    {
        if(billerTypeCbx == null)
        {
            billerTypeCbx = new JComboBox();
            billerTypeCbx.setVisible(false);
            UserUtilities.setSBComponetsDimension(billerTypeCbx, 250);
            populateBiller();
            billerTypeCbx.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    if(e.getStateChange() == ItemEvent.SELECTED)
                    {
                        String selectedReportType = (String) getReportTypeCbx().getSelectedItem();
                        if(selectedReportType != null)
                        {
                            String dataType = ((DataTypeEntity)getDataTypeCbx().getSelectedItem()).getShortName();
                            prepareScreen(dataType, selectedReportType);
                            getPnlDateRange().setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(),
                                    Calendar.DATE, -396));
                            getPnlDateRange().setToDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(),
                                    Calendar.DATE, -366));
                        }
                    }
                }
            });
        }
        return billerTypeCbx;
    }

    /**
     * Items are "name - id" strings in sorted order, and nothing is left selected afterwards.
     * Items are added to what the combo already holds, and a null billerNameID leaves the combo
     * untouched.
     */
    public void populateBiller()
    {
        if(billerNameID != null)
        {
            ArrayList<String> sorter = new ArrayList<String>();
            ArrayList<BillerAdminTO> value = (ArrayList<BillerAdminTO>) billerNameID.getBillerAdminList();

            if((value != null) && (!value.isEmpty()))
            {
                for (BillerAdminTO nameID :value)
                {
                    String id = nameID.getBillerID().toString();
                    String name = nameID.getBillerName();
                    sorter.add(name +" - "+ id);
                }

                // The sort is plain string order on the whole text, so billers are grouped by
                // name, and the IDs under one name compare as text ("10" before "9").
                Collections.sort(sorter);
                for(String sortedBiller : sorter)
                {
                    billerTypeCbx.addItem(sortedBiller);
                }
            }
            billerTypeCbx.setSelectedIndex(-1);
        }
    }

    /**
     * Returns the report types of a data type in configuration order. An unknown type gives an
     * immutable empty list.
     */
    private List<String> getReportTypes(String dataTypeName)
    {
        if(configMap.get(dataTypeName) == null)
        {
            return Collections.emptyList();
        }

        List<String> reportTypeList = new ArrayList<String>();
        for(ClientCriteriaTO criteria : configMap.get(dataTypeName))
        {
            reportTypeList.add(criteria.getReportType());
        }

        return reportTypeList;
    }

    /**
     * Appends the data type's report types to the report combo without clearing it first; unknown
     * types add nothing.
     */
    private void setReportTypeCbx(String dataTypeName)
    {
        if(configMap.get(dataTypeName) != null)
        {
            List<String> reportTypeList = new ArrayList<String>();
            for(ClientCriteriaTO criteria : configMap.get(dataTypeName))
            {
                reportTypeList.add(criteria.getReportType());
                getReportTypeCbx().addItem(criteria.getReportType());
            }
        }
    }

    /**
     * True only when the data type has more than one configured criteria set, which is when
     * choosing a report type matters.
     */
    public boolean isReportTypeCbxAvailable(String shortDataTypeName)
    {
        if((configMap == null) || (configMap.isEmpty()) || (configMap.get(shortDataTypeName) == null))
        {
            return false;
        }

        return configMap.get(shortDataTypeName).size() > 1;
    }

    /**
     * Switches the table to the criteria set for this data type and report type. An unknown data
     * type, including null, empties the table and clears selectedCriteria. Otherwise it takes the
     * first criteria set whose report type equals reportType, builds one row per visible criterion
     * and seeds conditionalMap with null for each criterion ID. It then installs a new editor and
     * clears messages and dates.
     */
    public void prepareScreen(String dataType, String reportType)
    {
        getAsteriskLbl().setVisible(false);
        // Save is usable only while a report type is chosen.
        getBtnSave().setEnabled(reportType != null);
        if(configMap.get(dataType) == null)
        {
            selectedCriteria = null;
            getCriteriaTable().resetTable();
            return;
        }

        // The biller controls follow the data type: they are visible for BTRN unless the user is
        // "bank".
        getBillerTypeCbx().setVisible(dataType.equalsIgnoreCase("BTRN") && (!getUser().equalsIgnoreCase("bank")));
        if (billerTypeLbl != null)
        {
            billerTypeLbl.setVisible(dataType.equalsIgnoreCase("BTRN") && (!getUser().equalsIgnoreCase("bank")));
        }

        List<Data> dataList = new ArrayList<Data>();
        ClientCriteriaTO crit = null;
        for(ClientCriteriaTO criteria : configMap.get(dataType))
        {
            if( criteria.getReportType().equals(reportType) )
            {
                crit = criteria;
                break;
            }
        }

        selectedCriteria = crit;
        for (ClientCriterionTO criterion : crit.getCriterionList())
        {
            //if the criterion is invisible(hidden), skip it
            if (criterion.isHidden())
            {
                continue;
            }
            // Each row starts with the defaults from setTableDefaultValues. These include the
            // first configured value, which is the blank entry for criteria that have several
            // values.
            Data data = new DataImpl();
            setTableDefaultValues(data, criterion);
            dataList.add(data);
            //add criterion to the map. At this point the value is null as we want to capture only the add action.
            conditionalMap.put(criterion.getId(), null);
        }

        // Replacing the data drops any previous rows and their validity flags. The new editor is
        // bound to the selectedCriteria just set, so its choices match the new rows.
        getCriteriaTable().getSBTable3().setData(dataList);
        getCriteriaTable().getSBTable3().getSelectionModel().clearSelection();
        getCriteriaTable().getSBTable3().getColumnModel().getColumn(getCriteriaTable().
                getSBTable3().convertColumnIndexToView(2)).setCellEditor(getValueEditor());

        // Clears messages left from the previous selection and empties the date fields. Callers
        // that want the default range set the dates again afterwards.
        resetErrors();
    }

    private void setTableDefaultValues(Data data, ClientCriterionTO criterion)
    {
        String display = getCriterionDisplayName(criterion);
        // Denoted criteria get the red asterisk in their text, and the explanatory asterisk label
        // above the table is shown.
        if (criterion.isDenoted())
        {
            getAsteriskLbl().setVisible(true);
            display = addMandatoryMarker(display);
        }
        data.addValue(FIELD_VALUE_COLUMN, display);
        // The first configured operation becomes the initial Operator text, in the same localised
        // form the operator combo offers.
        data.addValue(OPERATOR_COLUMN, getOperationDisplayName((ValueTO) criterion.getOperations().get(0)));
        if (criterion.getValues() != null && !criterion.getValues().isEmpty())
        {
            // The first configured value is used as the start value. For criteria with several
            // values, this is the blank string that retrieveAndSetupConfiguration inserted.
            data.addValue(VALUE_COLUMN, (String) ((ObjectTO) criterion.getValues().get(0)).getObject());
        }
        // Rows start valid, so nothing is red until a Save is attempted, and none start
        // conditionally mandatory until a value edit evaluates the expressions.
        data.addValue(IS_VALID_COLUMN, "true");
        data.addValue(IS_LAST_VALID_COLUMN, "true");
        data.addValue(IS_MANDATORY_COLUMN, String.valueOf(criterion.isMandatory()));
        data.addValue(IS_DENOTED_COLUMN, String.valueOf(criterion.isDenoted()));
        data.addValue(IS_CONDITIONAL_MANDATORY, Boolean.FALSE.toString());
    }

    /**
     * For example, "Account" becomes "<html><font color='red'>*</font> Account</html>". The html
     * prefix also triggers the wider tooltip sizing in the table.
     */
    private String addMandatoryMarker(String originalFieldName)
    {
        // '*' with font color red, for mandatory fields.
        return "<html><font color='red'>*</font> " + originalFieldName + "</html>";
    }

    private String getCriterionDisplayName(ClientCriterionTO criterion)
    {
        return Internationalizer.getInstance().retrieveValue("INIhistoricalName" + criterion.getName());
    }

    private String getOperationDisplayName(ValueTO value)
    {
        return Internationalizer.getInstance().retrieveValue("INIhistoricalOperator" + value.getKey());
    }

    /**
     * Loads the configuration once through "LoadConfiguration" and builds a sorted DataTypeEntity
     * per data type. It groups criteria sets into configMap by data-type short name. If the
     * configuration or either list is missing, it returns quietly. Any exception is logged, shown
     * as an error dialog and rethrown as TanzaniteRuntimeException, which stops the screen from
     * loading.
     */
    private void retrieveAndSetupConfiguration()
    {
        try
        {
            ClientConfigurationTO configurationTO = (ClientConfigurationTO)FlowFactory.getInstance().
                    getFlowController().getTO("LoadConfiguration", new ClientConfigurationTO());
            if ((configurationTO == null) ||
                (configurationTO.getHistoricalDataTypeList() == null) || (configurationTO.getCriteriaList() == null))
            {
                return;
            }

            dataTypeEntities = new DataTypeEntity[configurationTO.getHistoricalDataTypeList().size()];

            for (int i = 0;i < dataTypeEntities.length;i++)
            {
                HistoricalDataTypeTO dataTypeTO = (HistoricalDataTypeTO) configurationTO.getHistoricalDataTypeList().get(i);
                DataTypeEntity currentEntity = new DataTypeEntity();
                String displayName = Internationalizer.getInstance().retrieveValue("INIhistoricalDataType" +
                                                                                   dataTypeTO.getShortName());

                currentEntity.setEntityKey(dataTypeTO.getEntityKey());
                currentEntity.setShortName(dataTypeTO.getShortName());
                currentEntity.setDisplayName(displayName);
                currentEntity.setOnlineAvailabliltyPeriod(dataTypeTO.getOnlineAvailabliltyPeriod());

                dataTypeEntities[i] = currentEntity;
            }
            // Arrays.sort uses DataTypeEntity's natural ordering, so the combo order follows that
            // class, not the configuration order.
            Arrays.sort(dataTypeEntities);

            // New criteria sets are appended to the list for their data type, which keeps
            // configuration order for the report-type combo and for prepareScreen's first-match
            // lookup.
            for (ClientCriteriaTO criteria : configurationTO.getCriteriaList())
            {
                if(configMap.get(criteria.getHistoricalDataType()) == null)
                {
                    List<ClientCriteriaTO> criteriaList = new ArrayList<ClientCriteriaTO>();
                    criteriaList.add(criteria);
                    configMap.put(criteria.getHistoricalDataType(), criteriaList);
                }
                else
                {
                    configMap.get(criteria.getHistoricalDataType()).add(criteria);
                }

                // Hidden criteria get no table row, and rows are matched to the criterion list by
                // position, so they are left out of the list.
                criteria.getCriterionList().removeIf(criterion -> criterion.isHidden());

                for (ClientCriterionTO criterion : criteria.getCriterionList())
                {
                    // A blank StringTO is put first in every value list of more than one entry.
                    // For example, [A, B] becomes ["", A, B], which starts the field blank and
                    // lets the user clear a choice.
                    if ((criterion.getValues() != null) && (criterion.getValues().size() > 1))
                    {
                        //Adding empty string to enable deselection, allowing the user to unselect the field.
                        StringTO emptyString = new StringTO();
                        emptyString.setValue("");
                        criterion.getValues().add(0, emptyString);
                    }
                }
            }
        }
        catch(Exception e)
        {
            // The stack trace is logged as text before the dialog, so the cause is recorded even
            // if the dialog fails.
            LOG.logp(Level.SEVERE, className, "retrieveDataTypeList ", CommonLogUtil.stack2string(e));
            SBI18NDisplayDialog.showI18NErrorDialog(this, "ERRloadingFailure", "INIerror");
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    /**
     * Builds the request CRUD TO from the data entered on the screen.
     */
    protected void setupNewCRUDTO() throws TanzaniteBusinessException
    {
        // Builds one CriterionTO per table row whose chosen operator maps to a non-empty value.
        // Rows without an operator are left out of the request. It then adds the hidden
        // search-by-date criterion, the data-type key and short name, the dates and the report
        // type. For customers with a biller chosen, it adds the biller ID as well.
        createRequestCRUDTO=new HistoricalDataRequestCRUDTO();
        List<CriterionTO> criterionList = new ArrayList<CriterionTO>();
        int relCount = getCriteriaTable().getSBTable3().getTableModel().getRowCount();
        SBTableModel3 tableModel = criteriaTbl.getSBAbstractTable3().getTableModel();
        DataTypeEntity dataTypeEntity = (DataTypeEntity)getDataTypeCbx().getSelectedItem();

        for (int i = 0;i < relCount;i++)
        {
            String value = (String) tableModel.getAbsoluteValueAt(i, VALUE_COLUMN);
            ClientCriterionTO currentCriterion = (ClientCriterionTO) selectedCriteria.getCriterionList().
                    get(i);
            // The operator cell holds display text, so the provider's choices for the row are
            // fetched and findSelected maps the text back to its operation value. A text with no
            // match gives null.
            List<ValueDisplayTextTO> operatorValueList = getCriteriaTable().getSBAbstractTable3().
                                                getComboRendererDataProvider().
                                                get(getCriteriaTable().getSBTable3().convertRowIndexToView(i), 
                                                    OPERATOR_COLUMN, tableModel.getDataForRow(i),
                                                    getCriteriaTable().getSBTable3());
            ValueDisplayTextTO operator = findSelected(operatorValueList, (String)tableModel.getValueAt(i, OPERATOR_COLUMN));
            
            if ((operator.getValue() != null) && !operator.getValue().isEmpty())
            {
                CriterionTO criterion = new CriterionTO();

                String separator = currentCriterion.getSeparator();
                criterion.setMultiple(false);
                // A value counts as multiple only when the criterion allows it and the value
                // contains that criterion's separator. For example, with "," the value "1,2" is
                // multiple and "1" is not.
                if (currentCriterion.isMultiple() && !StringUtility.isEmpty(value) && value.contains(separator))
                {
                    criterion.setMultiple(true);
                }
                //Name will be the key
                criterion.setName(currentCriterion.getName());
                // Enum.valueOf requires the operator value to be the exact name of an Operation
                // constant; any other text throws IllegalArgumentException.
                criterion.setOperation(Operation.valueOf(operator.getValue()));
                criterion.setValue(value);
                criterion.setSeparator(separator);
                criterion.setType(currentCriterion.getType());
                criterion.setOrder(currentCriterion.getOrder());

                criterionList.add(criterion);
            }
        }

        // Added after the table criteria, so the hidden search-by-date entry comes after them in
        // the list.
        addSearchByDateCriterion(criterionList, dataTypeEntity);

        createRequestCRUDTO.setSearchCriteria(criterionList);
        createRequestCRUDTO.setHistoricalDataTypeKey(dataTypeEntity.getEntityKey());
        createRequestCRUDTO.setShortHistoricalDataType(((DataTypeEntity)getDataTypeCbx().getSelectedItem()).getShortName());
        createRequestCRUDTO.setFromDate(getPnlDateRange().getFromDate());
        createRequestCRUDTO.setToDate(getPnlDateRange().getToDate());
        createRequestCRUDTO.setReportType(getReportTypeCbx().getSelectedItem().toString());
        if( (billerTypeCbx.getSelectedItem() != null) && ("customer".equalsIgnoreCase(getUser())) )
        {
            // Splitting on "-" and taking the last piece gives the ID even when the biller name
            // contains dashes. For example, "North - East - 42" ends in " 42", which trims to 42.
            // It is sent both as the biller ID and as an EQUALS criterion without a name.
            String[] billerID = billerTypeCbx.getSelectedItem().toString().split("-");

            if((billerID != null) && (billerID.length>0))
            {
                createRequestCRUDTO.setBillerID(Long.valueOf(billerID[billerID.length-1].trim()));
                CriterionTO criterion = new CriterionTO();
                criterion.setValue(billerID[billerID.length-1].trim());
                criterion.setOperation(Operation.valueOf("EQUALS"));
                criterionList.add(criterion);
                createRequestCRUDTO.setSearchCriteria(criterionList);
            }
        }
    }

    /**
     * Returns the name of the selected radio button, or null when there is no group or nothing is
     * selected.
     */
    private String getSearchByDateParam()
    {
        if (radioButtonGroup != null)
        {
            Enumeration<AbstractButton> buttons = radioButtonGroup.getElements();

            while (buttons.hasMoreElements())
            {
                AbstractButton button = buttons.nextElement();

                if (button.isSelected())
                {
                    return button.getName();
                }
            }
        }

        return null;
    }

    /**
     * Maps the selected radio option to its title key. If nothing matches, including when nothing
     * is selected, it returns the default date-range key.
     */
    private String getSearchByDateTitleKey()
    {
        String radioBtnName = getSearchByDateParam();

        for (SearchByDateTO to : selectedCriteria.getSearchByDateList())
        {
            if (StringUtils.equals(radioBtnName, to.getName()))
            {
                return to.getTitleKey();
            }
        }

        return DATE_RANGE_KEY;
    }

    /**
     * When the criteria set has search-by-date options, adds a hidden EQUALS criterion named after
     * the selected option with the value "true". The chosen option therefore travels as a
     * criterion rather than as a separate field.
     */
    protected void addSearchByDateCriterion(List<CriterionTO> criterionList, DataTypeEntity dataTypeEntity)
    {
        if (!selectedCriteria.getSearchByDateList().isEmpty())
        {
            CriterionTO criterion = new CriterionTO();

            criterion.setName(getSearchByDateParam());
            criterion.setValue(Boolean.TRUE.toString());
            criterion.setType(STRING);
            criterion.setHidden(true);
            criterion.setOperation(Operation.EQUALS);
            criterionList.add(criterion);
        }
    }
    
    /**
     * Matches display text case-insensitively and returns the first match, or null when none
     * matches.
     */
    private ValueDisplayTextTO findSelected(List<ValueDisplayTextTO> allPossibleItems, String valueInTableData)
    {
        for(ValueDisplayTextTO item : allPossibleItems)
        {
            if(item.getDisplayText().equalsIgnoreCase(valueInTableData))
            {
                return item;
            }
        }

        return null;
    }
    
    /**
     * Always returns false; the outcome is passed on through flags instead. Errors set
     * showErrorMessage so the issues are shown. Warnings ask the user whether to proceed, and on
     * the first option they set issuesOverriden and ignoreWarnings so notifyActionDone can send
     * Save again. Only the first issue decides whether the whole list counts as errors.
     */
    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues)
    {
        if("Save".equals(actionKey))
        {
            if(issues == null || issues.isEmpty())
            {
                return false;
            }

            showErrorMessage = issues.get(0).isError();
            if(!showErrorMessage)
            {
                // The glass pane is turned off while the dialog is open so the dialog can receive
                // input, and it is turned back on before the answer is handled.
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();

                String[] options = new String[] { "INIhistoricalProceed", "INIcancel" };
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning",
                                                                            0, 2, options, issues);
                FlowFactory.getInstance().getFlowController().activateGlasspane();

                if(0 == returnValue)
                {
                    issuesOverriden = true;
                    createRequestCRUDTO.setIgnoreWarnings(true);
                }
                else
                {
                    createRequestCRUDTO.setIgnoreWarnings(false);
                }
            }
            else
            {
                createRequestCRUDTO.setIgnoreWarnings(false);
            }
        }
        return false;
    }

    /**
     * Read by the framework after Save; it is false only after the first returned issue was a
     * warning.
     */
    public boolean showIssues()
    {
        return showErrorMessage;
    }

    /**
     * Shows the localised note for denoted fields with the same red asterisk as the marked rows.
     * prepareScreen controls whether it is visible.
     */
    public JLabel getAsteriskLbl()
    {
        if(asteriskLbl == null)
        {
            String conditionalRemark = Internationalizer.getInstance().retrieveValue("INIhistoricalDenoted");
            asteriskLbl = new JLabel(addMandatoryMarker(conditionalRemark));
        }
        return asteriskLbl;
    }

    /**
     * Refreshes the field values used by the conditional expressions and updates the criterion states.
     * 
     * @param isEditing
     * @param row
     */
    private void doTableChanges(boolean isEditing, int row)
    {
        // Copies every row's current value into conditionalMap under the criterion ID, so the JEXL
        // expressions see the latest entries. When row matches a table row, that row's ID is bound
        // as editingFieldKey. The states are then re-evaluated and the table repainted to update
        // icons and colours.
        SBTableModel3 tableModel = getCriteriaTable().getSBTable3().getTableModel();
        //for each row refresh the values in the map
        for (int i = 0;i < tableModel.getRowCount();i++)
        {
            ClientCriterionTO currentCriterion = (ClientCriterionTO) selectedCriteria.getCriterionList().
                    get(i);
            String value = (String) tableModel.getAbsoluteValueAt(i, VALUE_COLUMN);
            conditionalMap.put(currentCriterion.getId(), value);

            if (row == i)
            {
                //we have to set the values as *map:* is not directly accessible in JEXL. Additionally
                //we cannot refer it as map.fieldKey. That might not work because fieldKey is a string. Any String with
                //a special meaning cannot be referred as JEXL variables.
                jContext.set("editingFieldKey", currentCriterion.getId());
            }
        }

        /*
         * evaluate the condition jx:expression(map[field2]!=null and
         * !empty map [field2]) and evaluate the values of the map and based
         * on the result set the fields to be mandatory or non mandatory.
         */
        refreshCriterionState(isEditing, tableModel);

        // The repaint is needed because the flag changes go straight into the model and do not
        // come from a cell edit.
        getCriteriaTable().getSBTable3().repaint();
    }

    /**
     * find the conditional mandatory fields and refresh their state
     * 
     * @param isEditing
     * @param tableModel
     */
    private void refreshCriterionState(boolean isEditing, SBTableModel3 tableModel)
    {
        //check each field's value and see which field has the conditional
        //expression. Calculate the value of the conditional expression and update
        //the field to be mandatory or non-mandatory according to the value of the condition.
        for (int i = 0;i < tableModel.getRowCount();i++)
        {
            // Evaluates each row's conditional expression, if it has one, against the shared
            // context. While editing, the result goes only into ConditionalMandatory, which
            // changes the icon. When editing stops, that flag is cleared and the result becomes
            // the row's Mandatory flag, which is what validation reads.
            ClientCriterionTO currentCriterion = (ClientCriterionTO) selectedCriteria.getCriterionList().
                    get(i);
            if (!StringUtility.isEmpty(currentCriterion.getConditionalExpression()))
            {
                // The expression text is parsed again on every refresh. Its result is cast to
                // Boolean, so a configured expression has to evaluate to a boolean.
                Expression expr = jexlEngine.createExpression(currentCriterion.getConditionalExpression());
                Boolean isMandatory = (Boolean) expr.evaluate(jContext);

                if (isEditing)
                {
                    tableModel.setAbsoluteValueAt(isMandatory, i, IS_CONDITIONAL_MANDATORY);
                }
                else
                {
                    tableModel.setAbsoluteValueAt(Boolean.FALSE.toString(), i, IS_CONDITIONAL_MANDATORY);
                    tableModel.setAbsoluteValueAt(isMandatory, i, IS_MANDATORY_COLUMN);
                }
            }
        }
    }
}
