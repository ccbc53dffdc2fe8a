/*
 * Swing admin screen for finding stop-payment requests and their cancellations, then printing,
 * exporting or bulk-authorising the results. The layout getters build panels lazily, and
 * fetchInitializationData and setInitializationDataOnScreen load the account list, allowed country
 * codes and any first result list through the flow controller. A search reads the filter fields in
 * getFilters, fetches a StopPaymentPlusCancelListTO and turns it into table rows in getDataList.
 * spCancelTOMap maps each row back to its transfer object. Row selection, notifyAction and the
 * button-state methods share the report TOs and the searchPressed, hasCriteria, criteriaSelected
 * and screenInit flags.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.admin.to.account.AccountInfoListTO;
import za.co.sb.admin.to.account.AccountInfoTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCountryCodeTO;
import za.co.sb.admin.to.stoppayment.StopPaymentDetailsReportTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelListCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelListTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelTO;
import za.co.sb.admin.to.stoppayment.StopPaymentQueryTO;
import za.co.sb.admin.to.stoppayment.StopPaymentReportTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 *
 *This view class is to show SELF Admin Stop Payment List.
 *
 *
 */
public class StopPaymentListView extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = -5301845595963905493L;

    /**
     * Passed as the source class to every log.logp call made by this view.
     */
    protected String className = StopPaymentListView.class.getName();
    protected Logger log = LoggerFactory.getLoggerComponent().getLogger (className);

    // Variable Declarations
    private SBPanel pnlMain = null;
    private SBNavButton btnCreate = null;
    private SBPanel pnlSearch = null;
    private SBPanel pnlMiddle = null;
    private SBPanel pnlLast = null;
    private SBPanel pnlSearchTable = null;
    /**
     * Titled borders labelled through i18n keys: the first frames the filter panel, the second
     * frames the results table.
     */
    private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("INIsearchStopPayment");
    private SBI18NTitledBorder borderSearchTable = new SBI18NTitledBorder("INIsearchStopPaymentTableGrid");
    
    //Panels
    protected SBPanel pnlDefaultSearch = null;
    private SBPanel pnlBottom = null;
    private SBPanel pnlPrintExport = null;
    protected SBPanel pnlDate = null;

    //Labels
    private SBI18NLabel accountNumberLbl = null;
    private SBI18NLabel beneficiaryLbl = null;
    private SBI18NLabel spRefLbl = null;
    private SBI18NLabel payeeLbl = null;
    private SBI18NLabel debitRefLbl = null;
    private SBI18NLabel chequeNumberLbl = null;
    private SBI18NLabel stopPaymentStatusLbl = null;
    private SBI18NLabel cancellationStatusLbl = null;
    private SBI18NLabel cancellationRefLbl = null;

    //Combo boxes
    private SBComboTable3 accountNumberCbx = null;
    private SBIntegerFormattedField spRefTxt = null;
    private JComboBox stopPaymentStatusCbx = null;
    private JComboBox cancellationPaymentStatusCbx = null;
    
    //Text Fields
    private SBTextField beneficiary = null;
    private SBIntegerFormattedField chequeNumber = null;
    private SBTextField payeeTxt = null;
    private SBTextField debitRefTxt = null;
    private SBIntegerFormattedField cancellationRefTxt = null;

    //Panel and fields
    protected static final int COMPONENT_WIDTH = 160;
    protected static final int WIDTH = 336;
    protected static final int HEIGHT = 100;
    

    private SBI18NButton btnSearch = null;
    private SBI18NButton btnReset = null;
    private SBNavButton exportBtn = null;
    private SBNavButton printBtn = null;
    private SBNavButton authBtn = null;
    private SBScrollableTable3 dataRequestTbl = null;
    /**
     * Rebuilt from scratch by every getFilters call, so it always reflects the fields as they
     * stood at the last call, never an earlier search.
     */
    protected StopPaymentQueryTO searchQueryTO = new StopPaymentQueryTO();

    private SBDateRangePanel pnlDateRange = null;

    private Date fromDate = null;
    private Date toDate = null;

    /**
     * Filled once by setStatusList (14 entries) and setCancellationStatusList (10 entries) during
     * initializeAndLayoutComponents, then copied into the two status combo models.
     */
    private List<SPStatusEntity> statusList = new ArrayList<SPStatusEntity>();
    private List<SPStatusEntity> cancellationStatusList = new ArrayList<SPStatusEntity>();

    /**
     * Short status code to status entity, filled by setEntityStatusMap with 11 of the static
     * status constants.
     */
    protected TreeMap<String, SPStatusEntity> spEntityStatusMap = new TreeMap<String, SPStatusEntity>();
    /**
     * Status code to localized display text; getDataList and spDetails read it to fill every
     * status column and report field.
     */
    protected TreeMap<String, String> spStatusMap = new TreeMap<String, String>();

    private Long selectedRequestKey =-1L;
    
    /**
     * Sentinel with a null code; the status getters treat it like no selection and return null for
     * it.
     */
    private static final SPStatusEntity ALL_STATUSES = new SPStatusEntity(null,"");
    /**
     * Each constant pairs a code with text looked up under "INIstopPaymentStatus" plus that code,
     * built in static initialisation, so Internationalizer must be usable as soon as this class
     * loads.
     */
    private static final SPStatusEntity SUBMITTED_STATUS = createStatus("SPS");
    private static final SPStatusEntity PA_STATUS = createStatus("ACA");
    private static final SPStatusEntity CLOSED_AUTH_DECLINED_STATUS = createStatus("CAD");
    private static final SPStatusEntity CLOSED_DELETED_STATUS = createStatus("SCD");
    private static final SPStatusEntity CLOSED_STATUS = createStatus("CCC");
    private static final SPStatusEntity AUTH_APPROVED_STATUS = createStatus("SAA");
    private static final SPStatusEntity QUEUED_STATUS = createStatus("SPQ");
    private static final SPStatusEntity RELEASED_STATUS = createStatus("ACT");
    private static final SPStatusEntity SUBMITTED_FOR_PROC_STATUS = createStatus("SFP");
    private static final SPStatusEntity PARTIALLY_SUBMITTED_FOR_PROC_STATUS = createStatus("PSP");
    private static final SPStatusEntity CANCEL_PENDING_STATUS = createStatus("CPA");
    private static final SPStatusEntity PENDING_CANCEL_STATUS = createStatus("SPC");
    private static final SPStatusEntity DELIVERED_FOR_PROC_STATUS = createStatus("DFP");
    private static final SPStatusEntity PARTIALLY_DELIVERED_FOR_PROC_STATUS = createStatus("PDP");
    private static final SPStatusEntity FOR_MY_AUTH_STATUS = createStatus("FMA");

    /**
     * SEARCH_ACTION is the action name that makes validateScreen run the date-range check; for any
     * other action it simply passes.
     */
    public static final String REQUEST_ID_COLUMN = "RequestId";
    public static final String SEARCH_ACTION="Search";
    /**
     * Each list holds the single key passed to the matching SBNavButton when it is created, and
     * each is built lazily in that button's getter.
     */
    private ArrayList<String> fapExport;
    private ArrayList<String> fapPrint;
    private ArrayList<String> fapAuth;
    /**
     * hasAuthFAP becomes true only if the authorise button came up enabled when created;
     * updateAuthoriseButtonState enables that button only when this flag allows it.
     */
    private boolean hasExportFAP;
    private boolean hasAuthFAP;

    /**
     * Rebuilt by setRowParams on each selection change; holds the fields of the single selected
     * own-channel row.
     */
    private StopPaymentQueryTO spTO=new StopPaymentQueryTO();
    private StopPaymentReportTO spReportTO = new StopPaymentReportTO();
    /**
     * The list that the print/export button state and the Print report are based on. Searches set
     * it to the full result, and Export and Print narrow it to the selected rows.
     */
    private StopPaymentPlusCancelListTO spListReportTO = new StopPaymentPlusCancelListTO();
    /**
     * The currently selected rows as transfer objects, or null with no selection; built by
     * setSelectedSProws.
     */
    private StopPaymentPlusCancelListTO spListSelectedReportTO = new StopPaymentPlusCancelListTO();
    /**
     * Always the full last result, kept apart from spListReportTO so Export and Print can fall
     * back to it when nothing is selected.
     */
    private StopPaymentPlusCancelListTO spAllListReportTO = new StopPaymentPlusCancelListTO();
    /**
     * Links table rows back to their transfer objects: own-channel rows under their entity key as
     * a string, other-channel rows under "ch0", "ch1" and so on, in list order.
     */
    private Map<String,StopPaymentPlusCancelTO> spCancelTOMap = new HashMap<String,StopPaymentPlusCancelTO>();
    private StopPaymentPlusCancelTO spCancelTO;

    /**
     * Built by the MultipleAuthorise action and handed out through getCRUDTO.
     */
    private StopPaymentPlusCancelListCRUDTO spListCRUDTO;

    private AccountInfoListTO accountInfoListTO;
    /**
     * Accounts left after country-code blocking; every query sent by getFilters carries this list.
     */
    private List<AccountInfoTO> allowedAccounts;
    private StringParamQueryTO stringParamQueryTO;
    /**
     * When set before initialization data lands on screen, a search runs straight away with the
     * current filters.
     */
    private String statusFromDashboard;

    /**
     * True while a search has been requested and no status combo has changed since; it decides
     * whether criteria count and whether the authorise button may be enabled.
     */
    private boolean searchPressed;
    private StopPaymentPlusCancelListTO spListTO;
    private StopPaymentCountryCodeTO stopPaymentCountryCodeTO;

    /**
     * Set true by getFilters when any filter field has a value; callers reset it to false
     * afterwards so the next build starts clean.
     */
    private boolean hasCriteria = false;
    /**
     * searchPressed && hasCriteria, worked out at the end of each getFilters call; gates server
     * searches and the "no matching results" message.
     */
    private boolean criteriaSelected = false;
    /**
     * True during initial layout and after Reset, and it suppresses the "no criteria" message that
     * getFilters would otherwise add.
     */
    private boolean screenInit = true;
    /**
     * Maintained by setRowParams and reset: true only when exactly one table row is selected.
     */
    private boolean onlyOneRowSelected = true;

    /**
     * One sorter shared by every load of the results table; each load attaches it again to the
     * table's current model and sets the column-0 comparator.
     */
    private TableRowSorter sorter = new TableRowSorter();

    /**
     * A 1x1 GridLayout makes the single main panel fill the whole view.
     */
    protected void setup() {

        setLayout(new GridLayout(1, 1));
        add(getSBPanel());
        
    }

    /**
     * Four stacked rows: the create button, filters, results and the print/export bar. Their
     * weighty values 0.01, 0.04, 0.75 and 0.15 give most spare height to the results table.
     */
    private SBPanel getSBPanel() {

        if (pnlMain == null){

            pnlMain = new SBPanel();
            pnlMain.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(4,15,7,0);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 1;
            gbc.weighty = 0.01;
            pnlMain.add(getCreateBtn(), gbc);

            gbc = new GridBagConstraints();
            gbc.insets = new Insets(0, 15, 7, 10);
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1;
            gbc.weighty = 0.04;
            pnlMain.add(getPnlSearch(), gbc);

            gbc = new GridBagConstraints();
            gbc.insets = new Insets(0, 15, 7, 10);
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 0.75;
            pnlMain.add(getSearchTablePanel(), gbc);

            gbc = new GridBagConstraints();
            gbc.insets = new Insets(0, 15, 7, 10);
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 0.15;
            pnlMain.add(getPnlPrintExport(), gbc);

        }
        return pnlMain;
    }

    /**
     * The "CreateRequest" navigation key starts the create flow; the button is built once and kept
     * at 120 x 22.
     */
    private SBNavButton getCreateBtn(){

        if(btnCreate == null){
            btnCreate = new SBNavButton("CreateRequest", "INIcreateStopPayment");
            btnCreate.setSize(new Dimension(120, 22));
        }
        return btnCreate;
    }

    /**
     * Wraps the scrollable results table in the titled border and lets it grow in both directions.
     */
    private SBPanel getSearchTablePanel() {

        if (pnlSearchTable == null) {
            pnlSearchTable = new SBPanel();
            pnlSearchTable.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(5,5,5,5);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            pnlSearchTable.setBorder(borderSearchTable);
            pnlSearchTable.add(getSearchTable(), gbc);
        }
        return pnlSearchTable;
    }

    /**
     * Stacks the first filter row, the middle row with the date range, the status row and the
     * search/reset bar. GridBagLayout drops the unused grid row 3, so the bar sits directly below
     * the status row.
     */
    protected SBPanel getPnlSearch() {

        if (pnlSearch == null) {

            pnlSearch = new SBPanel();
            pnlSearch.setLayout(new GridBagLayout());
            pnlSearch.setBorder(borderFilter);

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(0, 10, 7, 13);// top, left, bottom, right
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            pnlSearch.add(getPnlFirstRowSearch(), gbc);

            gbc = new GridBagConstraints();
            gbc.insets = new Insets(4, 10, 7, 13);
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 1;
            pnlSearch.add(getPnlWithDate(), gbc);

            GridBagConstraints gbcLastPnl = new GridBagConstraints();
            gbcLastPnl.insets = new Insets(0, 10, 7, 10);// top, left, bottom, right
            gbcLastPnl.gridx = 0;
            gbcLastPnl.gridy = 2;
            gbcLastPnl.anchor = GridBagConstraints.NORTHWEST;
            gbcLastPnl.fill = GridBagConstraints.NONE;
            pnlSearch.add(getLastPnl(), gbcLastPnl);

            gbc = new GridBagConstraints();
            gbc.insets = new Insets(15, 15, 5, 0);
            gbc.gridx = 0;
            gbc.gridy = 4;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1;
            pnlSearch.add(getPnlBottom(), gbc);

        }
        return pnlSearch;
    }

    /**
     * Four columns, each with a label in grid row 0 and its field in row 1: account, stop-payment
     * reference, beneficiary and payee.
     */
    protected SBPanel getPnlFirstRowSearch(){

        if(pnlDefaultSearch == null){

            GridBagConstraints gbcAccountNumberLbl = new GridBagConstraints();
            gbcAccountNumberLbl.fill = GridBagConstraints.NONE;
            gbcAccountNumberLbl.gridx = 0;
            gbcAccountNumberLbl.gridy = 0;
            gbcAccountNumberLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcAccountNumberLbl.insets = new Insets(5,5,0,10);// top, left, bottom, right

            GridBagConstraints gbcSPRefLbl = new GridBagConstraints();
            gbcSPRefLbl.fill = GridBagConstraints.NONE;
            gbcSPRefLbl.gridx = 1;
            gbcSPRefLbl.gridy = 0;
            gbcSPRefLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcSPRefLbl.insets = new Insets(5,5,0,10);// top, left, bottom, right

            GridBagConstraints gbcBeneficiaryLbl = new GridBagConstraints();
            gbcBeneficiaryLbl.fill = GridBagConstraints.NONE;
            gbcBeneficiaryLbl.gridx = 2;
            gbcBeneficiaryLbl.gridy = 0;
            gbcBeneficiaryLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcBeneficiaryLbl.insets = new Insets(5,5,0,10);// top, left, bottom, right

            GridBagConstraints gbcPayeeLbl = new GridBagConstraints();
            gbcPayeeLbl.fill = GridBagConstraints.NONE;
            gbcPayeeLbl.gridx = 3;
            gbcPayeeLbl.gridy = 0;
            gbcPayeeLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcPayeeLbl.insets = new Insets(5,5,0,10);// top, left, bottom, right

            GridBagConstraints gbcAccountNumberCbx = new GridBagConstraints();
            gbcAccountNumberCbx.fill = GridBagConstraints.NONE;
            gbcAccountNumberCbx.gridx = 0;
            gbcAccountNumberCbx.gridy = 1;
            gbcAccountNumberCbx.anchor = GridBagConstraints.NORTHWEST;
            gbcAccountNumberCbx.insets = new Insets(5,5,0,10);// top, left, bottom, right

            GridBagConstraints gbcSPRefTxt = new GridBagConstraints();
            gbcSPRefTxt.fill = GridBagConstraints.NONE;
            gbcSPRefTxt.gridx = 1;
            gbcSPRefTxt.gridy = 1;
            gbcSPRefTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcSPRefTxt.insets = new Insets(5,5,0,10);// top, left, bottom, right

            GridBagConstraints gbcBeneficiaryTxt = new GridBagConstraints();
            gbcBeneficiaryTxt.fill = GridBagConstraints.NONE;
            gbcBeneficiaryTxt.gridx = 2;
            gbcBeneficiaryTxt.gridy = 1;
            gbcBeneficiaryTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcBeneficiaryTxt.insets = new Insets(5,5,0,10);// top, left, bottom, right

            GridBagConstraints gbcPayeeTxt = new GridBagConstraints();
            gbcPayeeTxt.fill = GridBagConstraints.NONE;
            gbcPayeeTxt.gridx = 3;
            gbcPayeeTxt.gridy = 1;
            gbcPayeeTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcPayeeTxt.insets = new Insets(5,5,0,10);// top, left, bottom, right

            // Widths are fixed before the fields are added, so fill NONE keeps every field at
            // COMPONENT_WIDTH.
            UserUtilities.setSBComponetsDimension(getAccountNumberCbx(), COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getSpRefTxtItem(), COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getBeneficiaryTxtItem(), COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getPayeeItem(), COMPONENT_WIDTH);

            pnlDefaultSearch = new SBPanel();
            pnlDefaultSearch.setLayout(new GridBagLayout());
            pnlDefaultSearch.add(getAccountNumberLbl(), gbcAccountNumberLbl);
            pnlDefaultSearch.add(getSpRefLbl(), gbcSPRefLbl);
            pnlDefaultSearch.add(getBeneficiaryLbl(), gbcBeneficiaryLbl);
            pnlDefaultSearch.add(getPayeeLbl(), gbcPayeeLbl);
            pnlDefaultSearch.add(getAccountNumberCbx(), gbcAccountNumberCbx);
            pnlDefaultSearch.add(getSpRefTxtItem(), gbcSPRefTxt);
            pnlDefaultSearch.add(getBeneficiaryTxtItem(), gbcBeneficiaryTxt);
            pnlDefaultSearch.add(getPayeeItem(), gbcPayeeTxt);

        }
        return pnlDefaultSearch;
    }

    /**
     * Search and Reset 10 pixels apart; the trailing glue takes the spare width so both stay at
     * the left edge.
     */
    private SBPanel getPnlBottom(){
        
        if(pnlBottom == null){

            pnlBottom = new SBPanel();
            pnlBottom.setLayout(new BoxLayout(pnlBottom,BoxLayout.X_AXIS));
            pnlBottom.add(getBtnSearch());
            pnlBottom.add(Box.createHorizontalStrut(10));
            pnlBottom.add(getBtnReset());
            pnlBottom.add(Box.createHorizontalGlue());
        }
        return pnlBottom;

    }

    /**
     * Print, Export and Authorise left-aligned with 10-pixel gaps, and the glue absorbs extra
     * width.
     */
    private SBPanel getPnlPrintExport(){

        if(pnlPrintExport == null){

            pnlPrintExport = new SBPanel();
            pnlPrintExport.setLayout(new BoxLayout(pnlPrintExport,BoxLayout.X_AXIS));
            pnlPrintExport.add(getPrintBtn());
            pnlPrintExport.add(Box.createHorizontalStrut(10));
            pnlPrintExport.add(getExportBtn());
            pnlPrintExport.add(Box.createHorizontalStrut(10));
            pnlPrintExport.add(getAuthoriseBtn());
            pnlPrintExport.add(Box.createHorizontalGlue());

        }
        return pnlPrintExport;
    }

    /**
     * Debit-reference and cheque fields on the left, with the date range beside them in column 1.
     */
    protected SBPanel getPnlWithDate(){

        if(pnlDate == null){

            pnlDate = new SBPanel();
            pnlDate.setLayout(new GridBagLayout());

            GridBagConstraints gbcMiddlePnl = new GridBagConstraints();
            gbcMiddlePnl.fill = GridBagConstraints.NONE;
            gbcMiddlePnl.gridx = 0;
            gbcMiddlePnl.gridy = 0;
            gbcMiddlePnl.anchor = GridBagConstraints.NORTHWEST;
            gbcMiddlePnl.insets = new Insets(5,5,0,10);// top, left, bottom, right
            gbcMiddlePnl.gridheight = 1;
            pnlDate.add(getMiddlePnl(), gbcMiddlePnl);

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(5, 0, 0, 10);// top, left, bottom, right
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            // Preferred, minimum, maximum and current size are all set so the layout cannot
            // stretch or shrink the date range away from 336 x 100.
            getPnlDateRange().setPreferredSize(new Dimension(WIDTH, HEIGHT));
            getPnlDateRange().setMaximumSize(new Dimension(WIDTH, HEIGHT));
            getPnlDateRange().setMinimumSize(new Dimension(WIDTH, HEIGHT));
            getPnlDateRange().setSize(new Dimension(WIDTH, HEIGHT));

            pnlDate.add(getPnlDateRange(), gbc);

        }
        return pnlDate;

    }

    /**
     * Labels sit in grid row 1 and fields in row 3. Empty rows 0 and 2 collapse, so only the
     * label-above-field order matters.
     */
    private SBPanel getMiddlePnl(){

        if(pnlMiddle == null){

            pnlMiddle = new SBPanel();
            pnlMiddle.setLayout(new GridBagLayout());

            GridBagConstraints gbcDebitRefLbl = new GridBagConstraints();
            gbcDebitRefLbl.fill = GridBagConstraints.NONE;
            gbcDebitRefLbl.gridx = 0;
            gbcDebitRefLbl.gridy = 1;
            gbcDebitRefLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcDebitRefLbl.insets = new Insets(5,0,0,10);// top, left, bottom, right
            gbcDebitRefLbl.gridheight = 1;

            GridBagConstraints gbcDebitRefTxt = new GridBagConstraints();
            gbcDebitRefTxt.fill = GridBagConstraints.NONE;
            gbcDebitRefTxt.gridx = 0;
            gbcDebitRefTxt.gridy = 3;
            gbcDebitRefTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcDebitRefTxt.insets = new Insets(5,0,0,10);// top, left, bottom, right
            gbcDebitRefTxt.gridheight = 1;

            GridBagConstraints gbcChequeNumberLbl = new GridBagConstraints();
            gbcChequeNumberLbl.fill = GridBagConstraints.NONE;
            gbcChequeNumberLbl.gridx = 1;
            gbcChequeNumberLbl.gridy = 1;
            gbcChequeNumberLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcChequeNumberLbl.insets = new Insets(5,0,0,10);// top, left, bottom, right
            gbcChequeNumberLbl.gridheight = 1;

            GridBagConstraints gbcChequeNumberCbx = new GridBagConstraints();
            gbcChequeNumberCbx.fill = GridBagConstraints.NONE;
            gbcChequeNumberCbx.gridx = 1;
            gbcChequeNumberCbx.gridy = 3;
            gbcChequeNumberCbx.anchor = GridBagConstraints.NORTHWEST;
            gbcChequeNumberCbx.insets = new Insets(5,0,0,10);// top, left, bottom, right
            gbcChequeNumberCbx.gridheight = 1;

            UserUtilities.setSBComponetsDimension(getDebitRefTxtItem(), COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getChequeNumberItem(), COMPONENT_WIDTH);

            pnlMiddle.add(getDebitRefLbl(), gbcDebitRefLbl);
            pnlMiddle.add(getDebitRefTxtItem(), gbcDebitRefTxt);
            pnlMiddle.add(getChequeNumberLbl(), gbcChequeNumberLbl);
            pnlMiddle.add(getChequeNumberItem(), gbcChequeNumberCbx);

        }
        return pnlMiddle;

    }
    
    /**
     * Columns 0, 1 and 3 are used; the empty column 2 collapses, placing the cancellation
     * reference right after the cancellation status.
     */
    private SBPanel getLastPnl(){

        if(pnlLast == null){

            pnlLast = new SBPanel();
            pnlLast.setLayout(new GridBagLayout());

            GridBagConstraints gbcstopPaymentStatusLbl = new GridBagConstraints();
            gbcstopPaymentStatusLbl.fill = GridBagConstraints.NONE;
            gbcstopPaymentStatusLbl.gridx = 0;
            gbcstopPaymentStatusLbl.gridy = 0;
            gbcstopPaymentStatusLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcstopPaymentStatusLbl.insets = new Insets(5,5,0,10);// top, left, bottom, right
            gbcstopPaymentStatusLbl.gridheight = 1;

            GridBagConstraints gbcstopPaymentStatusCbx = new GridBagConstraints();
            gbcstopPaymentStatusCbx.fill = GridBagConstraints.NONE;
            gbcstopPaymentStatusCbx.gridx = 0;
            gbcstopPaymentStatusCbx.gridy = 1;
            gbcstopPaymentStatusCbx.anchor = GridBagConstraints.NORTHWEST;
            gbcstopPaymentStatusCbx.insets = new Insets(5,5,0,10);// top, left, bottom, right
            gbcstopPaymentStatusCbx.gridheight = 1;

            GridBagConstraints gbcCancellationStatusLbl = new GridBagConstraints();
            gbcCancellationStatusLbl.fill = GridBagConstraints.NONE;
            gbcCancellationStatusLbl.gridx = 1;
            gbcCancellationStatusLbl.gridy = 0;
            gbcCancellationStatusLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcCancellationStatusLbl.insets = new Insets(5,5,0,10);// top, left, bottom, right
            gbcCancellationStatusLbl.gridheight = 1;

            GridBagConstraints gbcCancellationStatusCbx = new GridBagConstraints();
            gbcCancellationStatusCbx.fill = GridBagConstraints.NONE;
            gbcCancellationStatusCbx.gridx = 1;
            gbcCancellationStatusCbx.gridy = 1;
            gbcCancellationStatusCbx.anchor = GridBagConstraints.NORTHWEST;
            gbcCancellationStatusCbx.insets = new Insets(5,5,0,10);// top, left, bottom, right
            gbcCancellationStatusCbx.gridheight = 1;

            GridBagConstraints gbcCancellationRefLbl = new GridBagConstraints();
            gbcCancellationRefLbl.fill = GridBagConstraints.NONE;
            gbcCancellationRefLbl.gridx = 3;
            gbcCancellationRefLbl.gridy = 0;
            gbcCancellationRefLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcCancellationRefLbl.insets = new Insets(5,5,0,10);// top, left, bottom, right
            gbcCancellationRefLbl.gridheight = 1;

            GridBagConstraints gbcCancellationRefTxt = new GridBagConstraints();
            gbcCancellationRefTxt.fill = GridBagConstraints.NONE;
            gbcCancellationRefTxt.gridx = 3;
            gbcCancellationRefTxt.gridy = 1;
            gbcCancellationRefTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcCancellationRefTxt.insets = new Insets(5,5,0,10);// top, left, bottom, right
            gbcCancellationRefTxt.gridheight = 1;

            UserUtilities.setSBComponetsDimension(getStopPaymentStatusCbx(), COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getCancellationPaymentStatusCbx(), COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getCancellationRefTxtItem(), COMPONENT_WIDTH);

            pnlLast.add(getStopPaymentStatusLbl(), gbcstopPaymentStatusLbl);
            pnlLast.add(getStopPaymentStatusCbx(), gbcstopPaymentStatusCbx);
            pnlLast.add(getCancellationStatusLbl(), gbcCancellationStatusLbl);
            pnlLast.add(getCancellationPaymentStatusCbx(), gbcCancellationStatusCbx);
            pnlLast.add(getCancellationRefLbl(), gbcCancellationRefLbl);
            pnlLast.add(getCancellationRefTxtItem(), gbcCancellationRefTxt);

        }
        return pnlLast;

    }
    
    /**
     * The search runs in three phases: setup clears messages and returns the date-range validation
     * result, the background task queries and builds rows, and updateScreen receives those rows
     * through getResultOfBackgroundTask.
     */
    protected SBI18NButton getBtnSearch() {

        if (btnSearch == null) {
            btnSearch = new SBI18NButton("INIsearch");
            btnSearch.addActionListener(new ThreadedActionListener() {
                @Override
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                    super.setupForBackgroundTask(actionContext);
                    resetMessage();
                    return validateScreen(SEARCH_ACTION);
                }

                @Override
                public Object performBackgroundTask(ThreadedActionContext actionContext) {
                    // The first getFilters call only decides whether any field is filled;
                    // hasCriteria is then cleared so later getFilters calls start from false.
                    searchPressed = true;
                    getFilters();
                    setCriteriaSelected(searchPressed && hasCriteria);
                    setHasCriteria(false);
                    getSearchTable().getSBTable3().removeSelectedRows();
                    
                    List<StopPaymentPlusCancelTO> spTOEnrichedList = new ArrayList<StopPaymentPlusCancelTO>();

                    // With no filter entered no server call is made, the list stays empty, and the
                    // table is cleared below.
                    if (isCriteriaSelected()) {
                        // getFilters runs again here, so the query sent reflects the fields at
                        // this moment.
                        StopPaymentPlusCancelListTO result = (StopPaymentPlusCancelListTO)FlowFactory.getInstance().getFlowController().getTO("StopPaymentSearchList", getFilters());
                        spTOEnrichedList =  result.getList();
                    } else {
                        List<SBMessage> messagesToDislpay = new ArrayList<SBMessage>();
                        List<SBMessage> displayMessages = getMessages();
                        SBMessage message = new SBMessage(1,"gMSGnoCriteriaEntered");
                        displayMessages.add(message);
                        removeDuplicateMessages(displayMessages);
                        pnlMain.setMessages(messagesToDislpay);
                        setHasCriteria(false);
                    }
                    
                    // Both report TOs wrap the same result list. spListReportTO may later be
                    // replaced by a selection, while spAllListReportTO keeps the full result.
                    StopPaymentPlusCancelListTO spEnrichedListTO = new StopPaymentPlusCancelListTO();
                    spEnrichedListTO.setSpListTO(spTOEnrichedList);
                    setSpListReportTO(spEnrichedListTO );

                    StopPaymentPlusCancelListTO spAllEnrichedListTO = new StopPaymentPlusCancelListTO();
                    spAllEnrichedListTO.setSpListTO(spTOEnrichedList);
                    setSpAllListReportTO(spAllEnrichedListTO);

                    int i=0;
                    
                    // The map is rebuilt for each result. Example: keys 101, none, 205, none
                    // become "101", "ch0", "205", "ch1". getDataList numbers other-channel rows in
                    // the same order, so OtherChannelNumber finds the same object.
                    spCancelTOMap = new HashMap<String, StopPaymentPlusCancelTO>();
                    
                    for (StopPaymentPlusCancelTO spCancelTO :spTOEnrichedList){
                        
                        if (spCancelTO.getSpTO().getEntityKey()!=null){
                            
                            spCancelTOMap.put(String.valueOf(spCancelTO.getSpTO().getEntityKey()),spCancelTO);
                            
                        }else{
                            
                            spCancelTOMap.put("ch"+i,spCancelTO);
                            i++;
                        
                        }
                        
                    }
                    
                    // Authorise is enabled only for a non-empty result of an FMA/FMA status
                    // search; see updateAuthoriseButtonState.
                    updateAuthoriseButtonState(spTOEnrichedList.size());
                    return getDataList(spEnrichedListTO);

                }

                @Override
                public void updateScreen(ThreadedActionContext actionContext) {
                    
                    dataRequestTbl.getSBTable3().setData((List<Data>) actionContext.getResultOfBackgroundTask());
                    // The sorter is attached to the table and then pointed at the model that
                    // setData just filled, so sorting works on the new rows.
                    dataRequestTbl.getSBTable3().setRowSorter(sorter);
                    sorter.setModel(dataRequestTbl.getSBTable3().getModel());
                    // Column 0 is ordered with StopPaymentTableComparator, the same comparator
                    // getDataList used to order the rows it built.
                    sorter.setComparator(0, new StopPaymentTableComparator<StopPaymentPlusCancelTO>());
                    
                }

            });
        }
        return btnSearch;
    }

    protected SBI18NButton getBtnReset() {

        if (btnReset == null) {
            btnReset = new SBI18NButton("INIreset");
            btnReset.addActionListener(new ThreadedActionListener() {

                @Override
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                    super.setupForBackgroundTask(actionContext);
                    reset();
                    resetMessage();
                    return validateScreen(SEARCH_ACTION);
                }

                @Override
                public Object performBackgroundTask(ThreadedActionContext actionContext) {
                     // With searchPressed false, getFilters leaves criteriaSelected false.
                     // screenInit is then set true, so the search branch below is skipped and an
                     // empty list replaces the table contents.
                     searchPressed = false;
                     getFilters();
                     setCriteriaSelected(searchPressed && hasCriteria);
                     setHasCriteria(false);
                     List<StopPaymentPlusCancelTO> spTOEnrichedList = new ArrayList<StopPaymentPlusCancelTO>();
                     setScreenInit(true);

                    if(isCriteriaSelected() && !isScreenInit()){
                        StopPaymentPlusCancelListTO result = (StopPaymentPlusCancelListTO)FlowFactory.getInstance().getFlowController().getTO("StopPaymentSearchList", getFilters());
                        spTOEnrichedList =  result.getList();
                    }

                    StopPaymentPlusCancelListTO spEnrichedListTO = new StopPaymentPlusCancelListTO();
                    spEnrichedListTO.setSpListTO(spTOEnrichedList);
                     
                    int i = 0;
                    // The row-to-object map is emptied here as well, so rows from the previous
                    // search can no longer be looked up.
                    spCancelTOMap= new HashMap<String, StopPaymentPlusCancelTO>();
                    
                    for (StopPaymentPlusCancelTO spCancelTO :spTOEnrichedList)
                    {
                        if (spCancelTO.getSpTO().getEntityKey()!=null)
                        {
                            spCancelTOMap.put(String.valueOf(spCancelTO.getSpTO().getEntityKey()),spCancelTO);
                        }
                        else
                        {
                            spCancelTOMap.put("ch"+i,spCancelTO);
                            i++;
                        }
                    }
                     
                    return getDataList(spEnrichedListTO);
                }

                @Override
                public void updateScreen(ThreadedActionContext actionContext) {
                    dataRequestTbl.getSBTable3().setData((List<Data>) actionContext.getResultOfBackgroundTask());
                }

            });

        }

        return btnReset;

    }

    /**
     * Export is tied to the "SelfAdminDomesticStopPaymentsView" key and given a fixed preferred
     * size of 100 x 22.
     */
    private SBNavButton getExportBtn(){
        
        if(fapExport==null)
        {
            fapExport = new ArrayList<String>();
            fapExport.add("SelfAdminDomesticStopPaymentsView");
        }
        
        if(exportBtn == null){
            exportBtn = new SBNavButton("Export","PAY_INIexport" ,fapExport);
            exportBtn.setPreferredSize(new Dimension(100,22));

        }

        return exportBtn;

    }

    private SBNavButton getPrintBtn(){
        
        if(fapPrint==null){
            fapPrint = new ArrayList<String>();
            fapPrint.add("SelfAdminDomesticStopPaymentsView");
        }
        
        if(printBtn == null){
            printBtn = new SBNavButton("Print","INIprint",fapPrint);
            
        }

        return printBtn;

    }

    /**
     * Authorise is tied to its own key and, when it starts enabled, is disabled at once;
     * hasAuthFAP remembers that it may be re-enabled after a qualifying search.
     */
    private SBNavButton getAuthoriseBtn(){
        
        if (fapAuth==null){
            fapAuth = new ArrayList<String>();
            fapAuth.add("SelfAdminDomesticStopPaymentsAuthorise");
        }
        
        if(authBtn == null){
            authBtn = new SBNavButton("MultipleAuthorise", "INIauthorise", fapAuth);
            if(authBtn.isEnabled()){
                hasAuthFAP=true;
                authBtn.setEnabled(false);
            }
        }
        return authBtn;

    }

    /**
     * The column layout comes from the ch_StopPaymentTable.xml resource on the context class
     * loader; the selection listener keeps the report TOs, button states and row parameters in
     * step with the selection.
     */
    protected SBScrollableTable3 getSearchTable() {

        if (dataRequestTbl == null){

            searchQueryTO = new StopPaymentQueryTO();

            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_StopPaymentTable.xml");
            SBTable3 table = new SBTable3(inputStream);

            dataRequestTbl = new SBScrollableTable3(table);
            
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() { 

                @Override
                public void valueChanged(ListSelectionEvent lstSelEvnt) {
                    
                    // The selected-row report list is built first; the export and print updates
                    // run after it, and updatePrintButtonState runs last, so the export button
                    // ends up following the size of spListReportTO.
                    setSelectedSProws();
                    updateExportButtonState();
                    updatePrintButtonState();
                    setRowParams();

                }
            });

            dataRequestTbl = new SBScrollableTable3(table);


        }
        return dataRequestTbl;

    }

    /**
     * The date range starts with no dates and uses the server time zone; getFilters reads both
     * ends from it and validateScreen checks it.
     */
    protected SBDateRangePanel getPnlDateRange() {

        if (pnlDateRange == null) {

            pnlDateRange = new SBDateRangePanel("INIspDate", null, null, SBTimeZones.SERVER);

        }

        return pnlDateRange;

    }

    /**
     * Both arguments come from the fetch map and must be present, because the country-code object
     * and the account list are dereferenced without null checks.
     */
    private void initAccountTable(Object dataFromFetch ,Object allowedCountryCode ) {

        accountInfoListTO =(AccountInfoListTO) dataFromFetch;
        stopPaymentCountryCodeTO = (StopPaymentCountryCodeTO) allowedCountryCode;
        List<String> blockedAccountList = getListBlockedAccount (stopPaymentCountryCodeTO, accountInfoListTO);
        populateAccountTable(getDataList(accountInfoListTO),blockedAccountList);
        setAllowedAccounts(accountInfoListTO.getAccounts(),blockedAccountList);

    }

    /**
     * Keeps only the accounts whose number is not in the blocked list. Example: accounts 1, 2 and
     * 3 with 2 blocked give allowedAccounts [1, 3].
     */
    private void setAllowedAccounts(List<AccountInfoTO> list, List<String> blockedAccountList) {

        allowedAccounts = new ArrayList<AccountInfoTO>();

            for (AccountInfoTO accountInfoTO:list){
                
                if (!blockedAccountList.contains(accountInfoTO.getAccountNumber()))
                {
                    allowedAccounts.add(accountInfoTO);

                }

            }

    }

    /**
     * Blocks every account whose country code is missing from the pipe-separated allowed list; a
     * null list blocks nothing.
     */
    private List<String> getListBlockedAccount(StopPaymentCountryCodeTO countryTO, AccountInfoListTO accountListTO)
    {        
        List<String> blockedAccountList = new ArrayList<String>();
        String countryList = countryTO.getListCountryCode();
        
        if (countryList!=null)
        {
        
            // The pipe is escaped because String.split takes a regex. "AA|BB" yields ["AA", "BB"],
            // so an account with code "CC" is blocked.
            String [] countryArray= countryList.split("\\|");
            List<String> list= Arrays.asList(countryArray);
         
            for (AccountInfoTO accountInfoTO:accountListTO.getAccounts())
            {
                 
                 if(!list.contains(accountInfoTO.getCountryCode()))
                 {
                     blockedAccountList.add(accountInfoTO.getAccountNumber());
                 }
                 
            }
        
        }
        
        return blockedAccountList;
                 
     }

    /**
     * Blocked accounts stay listed but cannot be picked. The listener drops any selection of them,
     * and the cell controller greys them out and keeps every cell read-only.
     */
    public void populateAccountTable(List<Data> accountList,final List<String> blockedAccountList) {

        if (accountList != null) {
            
            getAccountNumberCbx().getScrollableTable().getSBTable3().getSelectionModel().
            addListSelectionListener(new ListSelectionListener() {    
                    @Override
                    public void valueChanged(ListSelectionEvent e) {

                        int[] selectedRow = getAccountNumberCbx().getScrollableTable().getSBTable3().getSelectedRows();

                        if(selectedRow!= null && selectedRow.length>0){

                            Data data =  getAccountNumberCbx().getScrollableTable().getSBTable3().getDataForRow(selectedRow[0]);

                            // A blocked row is deselected as soon as it is selected, so
                            // getAccountValue never returns a blocked account number.
                            if(blockedAccountList.contains(data.getValue("DomesticAccountNumber"))){

                                getAccountNumberCbx().getScrollableTable().getSBTable3().
                                removeRowSelectionInterval( selectedRow[0],selectedRow[0]);

                            }
                        }

                    }

                });

            getAccountNumberCbx().getScrollableTable().getSBTable3().
            setEditableCellController(new EditableCellController(){

                @Override
                public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    if(blockedAccountList.contains(dataForRow.getValue("DomesticAccountNumber")))
                        return false;
                    
                    return true;
                }

                @Override
                public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                    return false;
                }

            });
        }
        
        // Runs even when accountList is null, which then clears the combo table.
        getAccountNumberCbx().getScrollableTable().getSBTable3().setData(accountList);

    }

    /**
     * Returns the DomesticAccountNumber of the selected combo row, or null when no row is
     * selected.
     */
    public String getAccountValue()
    {
        if (getAccountNumberCbx().getSelectedIndex() == -1)
        {
            return null;
        }

        return (String) getAccountNumberCbx().getSelectedRowValues().get("DomesticAccountNumber");
    }

    public String getStopPaymentStatusValue()
    {
        // The && binds before the ||, so the result is null either when nothing is selected or
        // when the ALL_STATUSES sentinel is chosen.
        if ((getStopPaymentStatusCbx().getSelectedIndex() == -1) && (getStopPaymentStatusCbx().getSelectedItem() == null)
                || ALL_STATUSES.equals(getStopPaymentStatusCbx().getSelectedItem()))
        {
            return null;
        }

        SPStatusEntity selectedStatus = (SPStatusEntity) getStopPaymentStatusCbx().getSelectedItem();
        String shortName = selectedStatus.getShortName();

        return shortName;

    }

    /**
     * Works the same way as getStopPaymentStatusValue, but for the cancellation status combo.
     */
    public String getCancellationStatusValue()
    {
        if ((getCancellationPaymentStatusCbx().getSelectedIndex() == -1) && (getCancellationPaymentStatusCbx().getSelectedItem() == null)
                || ALL_STATUSES.equals(getCancellationPaymentStatusCbx().getSelectedItem()))
        {
            return null;
        }

        SPStatusEntity selectedStatus = (SPStatusEntity) getCancellationPaymentStatusCbx().getSelectedItem();
        String shortName = selectedStatus.getShortName();

        return shortName;

    }

    /**
     * Enables Print and Export only when spListReportTO holds at least one entry. It looks at the
     * current report list, not the selection, and it needs both buttons already created.
     */
    private void updatePrintButtonState(){
        
        if((getSpListReportTO().getSpListTO().size()==0))
        {
            printBtn.setEnabled(false);
            exportBtn.setEnabled(false);
        }
        else
            {   
                printBtn.setEnabled(true);
                exportBtn.setEnabled(true);
            }
        
    }

    /**
     * With no row selected Export is disabled; otherwise it takes hasExportFAP. Returns early if
     * the button has not been built yet.
     */
    private void updateExportButtonState()
    {
        if (exportBtn == null)
        {
            return;
        }
        SBTable3 table = getSearchTable().getSBTable3();

        if (table.getSelectedRowCount()==0)
        {
            
            exportBtn.setEnabled(false);
            return;
            
        }
        
        setRowParams();
        exportBtn.setEnabled(hasExportFAP);
        
    }    
    
    /**
     * All four must hold: both status combos set to FMA, a search pressed since the last status
     * change, at least one row, and hasAuthFAP. Example: FMA/FMA with 3 rows enables the button;
     * FMA with no cancellation status disables it.
     */
    private void updateAuthoriseButtonState(int numberOfRows)
    {

        if (("FMA".equals(getStopPaymentStatusValue())&&("FMA".equals(getCancellationStatusValue())))&& isSearchPressed() && numberOfRows>0 )
        {
            
            getAuthoriseBtn().setEnabled(hasAuthFAP);

        } else{
            
           getAuthoriseBtn().setEnabled(false);
        
        }

    }
    
    /**
     * Fresh spTO and spCancelTO objects on each call mean a stale row never survives a selection
     * change. Only a single selection fills them.
     */
    public void setRowParams()
    {
        
        SBTable3 table = getSearchTable().getSBTable3();
        SBTableModel3 model = getSearchTable().getSBAbstractTable3().getTableModel();
        spTO = new  StopPaymentQueryTO();
        spCancelTO= new StopPaymentPlusCancelTO();
        int[] rows = table.getSelectedRows();
        
        if (rows.length==1)
        {
            setOnlyOneRowSelected(true);
            
            int row = rows[0];
            // The view index is converted through the sorter so the model read matches the row the
            // user clicked, even after re-sorting.
            row = table.convertRowIndexToModel(row);
            
            // Boolean.valueOf treats a missing or non-"true" flag as false, so such rows take the
            // own-channel branch and are read from the table columns.
            if (Boolean.valueOf((String)model.getAbsoluteValueAt(row, "FromOtherChannel"))==false )
            {
                
                 String spRef = (String)model.getAbsoluteValueAt(row, "SPRef");
                 spTO.setEntityKey(Long.valueOf(spRef));
                 String accountNum = (String)model.getValueAt(row, "AccountNumber");
                 
                 Long chequeKey =  (Long) model.getAbsoluteValueAt(row, "ChequeKey");
                 spTO.setChequeEntityKey(chequeKey);
                 
                 spTO.setAccountNumber(accountNum);
                 spTO.setCancelled(Boolean.valueOf((String)model.getAbsoluteValueAt(row, "CancellationReq")));
                 
                 Long cancellationRef = (Long) model.getAbsoluteValueAt(row, "CancellationRef");
                 spTO.setCancellationRef(cancellationRef);
                 
            }
            
            else 
            {
                
                // Other-channel rows have no entity key, so their object is found through the
                // "chN" key getDataList stored in OtherChannelNumber.
                spCancelTO = spCancelTOMap.get((String)model.getAbsoluteValueAt(row,"OtherChannelNumber"));
                
            }
        }
        
        else
        {
            
            // Zero or several selected rows both count as not exactly one; spTO and spCancelTO
            // stay empty.
            setOnlyOneRowSelected(false);   
            
        }
    }
              
    public void clearErrors()
    {

        getBeneficiaryTxtItem().resetError();
        getPayeeItem().resetError();
        getDebitRefTxtItem().resetError();
        getPnlDateRange().resetError();

    }

    /**
     * Returns every filter to its empty state. Combos go to index -1 so the status getters return
     * null; the table is emptied and Print and Export disabled.
     */
    public void reset()
    {
        getAccountNumberCbx().setSelectedIndex(-1);
        setSpRefTxt("");
        setBeneficiaryTxt("");
        setPayeeTxt("");
        setDebitRefTxt("");
        setChequeNumberTxt("");
        getPnlDateRange().reset();
        // Both calendars are set to today before the range values are cleared to null.
        getPnlDateRange().getToCalendarTextField().setSelectedDate(DateUtilities.getCurrentDate());
        getPnlDateRange().getFromCalendarTextField().setSelectedDate(DateUtilities.getCurrentDate());
        getPnlDateRange().setFromDate(null);
        getPnlDateRange().setToDate(null);
        getStopPaymentStatusCbx().setSelectedIndex(-1);
        getCancellationPaymentStatusCbx().setSelectedIndex(-1);
        setCancellationRefTxt("");
        resetMessage();
        clearErrors();
        getPrintBtn().setEnabled(false);
        getExportBtn().setEnabled(false);
        getSearchTable().getSBTable3().removeSelection();
        getSearchTable().getSBTable3().setData(null);
        setOnlyOneRowSelected(false);

    }

    private void setSpRefTxt(String text)
    {
        getSpRefTxtItem().setText(text);
    }

    /**
     * Every filled field sets its query property and marks hasCriteria. Text criteria left blank
     * are sent as "" rather than null. A customer key and allowedAccounts are always attached.
     */
    protected StopPaymentQueryTO getFilters()
    {
        searchQueryTO = new StopPaymentQueryTO();
        searchQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
        searchQueryTO.setAllowedAccounts(allowedAccounts);

        if (getAccountValue() != null)
        {
            searchQueryTO.setAccountNumber(getAccountValue());
            setHasCriteria(true);
        }

        // Long.valueOf turns the reference text into the entity key; a value too large for a long
        // would throw NumberFormatException here.
        if (notEmpty(getSpRefTxtItem().getText()))
        {
            searchQueryTO.setEntityKey(Long.valueOf(getSpRefTxtItem().getText()));
            setHasCriteria(true);
        }

        if (notEmpty(getBeneficiaryTxtItem().getText()))
        {
            searchQueryTO.setBeneficiaryName(getBeneficiaryTxtItem().getText());
            setHasCriteria(true);
        }
        else
        {
            searchQueryTO.setBeneficiaryName("");
        }

        if (notEmpty(getPayeeTxt()))
        {
            searchQueryTO.setPayee(getPayeeTxt());
            setHasCriteria(true);
        }
        else
        {
            searchQueryTO.setPayee("");
        }

        if (notEmpty(getDebitRefTxtItem().getText()))
        {
            searchQueryTO.setDebitOrderRef(getDebitRefTxtItem().getText());
            setHasCriteria(true);
        }
        else
        {
            searchQueryTO.setDebitOrderRef("");
        }

        if (notEmpty(getChequeNumberItem().getText()))
        {
            searchQueryTO.setChequeNumber(getChequeNumberItem().getText());
            setHasCriteria(true);
        }
        else
        {
            searchQueryTO.setChequeNumber("");
        }

        // FMA is sent to the server as "ACA". Example: stop-payment status FMA gives
        // authoriseStatus "ACA", while SPS is sent unchanged.
        if (getStopPaymentStatusValue() != null)
        {
            
            if ("FMA".equals(getStopPaymentStatusValue())){           
                searchQueryTO.setAuthoriseStatus("ACA");           
            }else {          
                searchQueryTO.setAuthoriseStatus(getStopPaymentStatusValue());           
            }
            
            setHasCriteria(true);
        }

        if (getCancellationStatusValue() != null)
        {
            
            if("FMA".equals(getCancellationStatusValue())){            
                searchQueryTO.setCancellationStatus("ACA");            
            }else {           
                searchQueryTO.setCancellationStatus(getCancellationStatusValue());            
            }
            
            setHasCriteria(true);
        }
        
        // forMyAuth is true only when both combos are FMA; one FMA alone still sends "ACA" but
        // without the flag.
        if((getStopPaymentStatusValue() != null )&& (getCancellationStatusValue() != null)
                && ("FMA").equals(getStopPaymentStatusValue()) && ("FMA".equals(getCancellationStatusValue()))){           
            searchQueryTO.setForMyAuth(true);           
        }else{
            searchQueryTO.setForMyAuth(false);
        }
        
        if (notEmpty(getCancellationRefTxtItem().getText()))
        {
            searchQueryTO.setCancellationRef(Long.valueOf(getCancellationRefTxtItem().getText()));
            setHasCriteria(true);
        }

        // If reading a date throws, the error is logged and the field keeps the date from the
        // previous call, which is then still sent.
        try
        {
            fromDate = getPnlDateRange().getFromDate();
        }
        catch (TanzaniteBusinessException e)
        {
            log.logp(Level.SEVERE, className, "get FromDate ", CommonLogUtil.stack2string(e));
        }
        try
        {
            toDate = getPnlDateRange().getToDate();
        }
        catch (TanzaniteBusinessException e)
        {

            log.logp(Level.SEVERE, className, "get ToDate ", CommonLogUtil.stack2string(e));
        }

        if (fromDate != null)
        {
            searchQueryTO.setFromDate(fromDate);
            setHasCriteria(true);
        }

        if (toDate != null)
        {
            searchQueryTO.setToDate(toDate);
            setHasCriteria(true);
        }
        
        // criteriaSelected is decided here from the caller's searchPressed and whatever
        // hasCriteria holds, including a true left over from earlier calls.
        setCriteriaSelected(searchPressed && hasCriteria);

        // The "no criteria" message is only considered after initial layout and while screenInit
        // is false.
        if(!isCriteriaSelected()&& !isScreenInit()){

            List<SBMessage> messagesToDislpay = new ArrayList<SBMessage>();
            List<SBMessage> displayMessages = getMessages();
            SBMessage message = new SBMessage(1,"gMSGnoCriteriaEntered");
            displayMessages.add(message);
            removeDuplicateMessages(displayMessages);
            setMessages(messagesToDislpay);

        }

        return searchQueryTO;

    }

    /**
     * Only null and "" count as empty; a value of spaces counts as a criterion.
     */
    protected boolean notEmpty(String value)
    {
        return value != null && !value.isEmpty();
    }

    /**
     * Drops later duplicates in place, keeping the first of each by equals. Example: [A, B, A]
     * becomes [A, B]. Nothing is removed when getMessages() returns null.
     */
    protected void removeDuplicateMessages(List<SBMessage> aggregateMessages)
    {
        List<SBMessage> displayMessages = new ArrayList<SBMessage>();

        if (getMessages() != null)
        {
            Iterator<SBMessage> iter = aggregateMessages.iterator();
            while (iter.hasNext())
            {
                SBMessage message = iter.next();
                if (messageAlreadyDisplayed(displayMessages, message))
                {
                    iter.remove();
                }
                else
                {
                    displayMessages.add(message);
                }
            }
        }
    }

    /**
     * Linear scan with equals, so each call is O(n) and the whole dedupe is O(n²) in the message
     * count.
     */
    private boolean messageAlreadyDisplayed(List<SBMessage> displayMessages, SBMessage message)
    {
        for (SBMessage displayMessage : displayMessages)
        {
            if (displayMessage.equals(message))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Builds the layout, then the status maps and combo lists. getFilters runs while screenInit is
     * still true, so no "no criteria" message can appear; clearing screenInit afterwards enables
     * that message.
     */
    public void initializeAndLayoutComponents() {
        
        setup();
        setStatusMap();
        setEntityStatusMap();
        // fetchInitializationData sends this object for the account list, so this method must run
        // before the fetch.
        stringParamQueryTO =  new StringParamQueryTO ();
        stringParamQueryTO.setInputStringParam("Debit Order");
        setStatusList();
        setCancellationStatusList();
        setStatusCbx(getStopPaymentStatusCbx(),getStatusList());
        setStatusCbx(getCancellationPaymentStatusCbx(),getCancellationStatusList());
        
        getFilters();
        setScreenInit(false);
        
    }
    
    /**
     * Collects named results from the flow controller: the account list, the country codes and,
     * only when criteria were already selected, a first search list.
     */
    public Object fetchInitializationData() {
        
        Map<String, TransferObject> listResults = new HashMap<String, TransferObject>();
        
        listResults.put("StopPaymentAccountList",FlowFactory.getInstance().getFlowController().getTO("StopPaymentAccountList",stringParamQueryTO));
        
        if(isCriteriaSelected()){
            listResults.put("StopPaymentSearchList",FlowFactory.getInstance().getFlowController().getTO("StopPaymentSearchList",getFilters()));
        }
        
        listResults.put("StopPaymentAccountCountryCode",FlowFactory.getInstance().getFlowController().getTO("StopPaymentAccountCountryCode"));
        
        return listResults;
        
    }
    
    public void setInitializationDataOnScreen(Object dataFromFetch) {

        if(dataFromFetch!=null){
        
        HashMap<String, TransferObject> data = (HashMap<String, TransferObject>) dataFromFetch;
        
        StopPaymentPlusCancelListTO spListTO = new StopPaymentPlusCancelListTO();
        List<StopPaymentPlusCancelTO> spTOList= new ArrayList<StopPaymentPlusCancelTO>();
        
        // The search list is missing when fetchInitializationData skipped it; spTOList then stays
        // empty and the table gets no rows.
        spListTO = (StopPaymentPlusCancelListTO) data.get("StopPaymentSearchList"); 
        
        if(spListTO!= null){   
            spTOList = spListTO.getList();
        }

        StopPaymentPlusCancelListTO spEnrichedListTO = new StopPaymentPlusCancelListTO();
        spEnrichedListTO.setSpListTO(spTOList);
        setSpListReportTO(spEnrichedListTO);

        StopPaymentPlusCancelListTO spAllEnrichedListTO = new StopPaymentPlusCancelListTO();
        spAllEnrichedListTO.setSpListTO(spTOList);
        setSpAllListReportTO(spAllEnrichedListTO);

        // The sorter is attached here too, so tables loaded at start-up sort the same way as after
        // a search.
        dataRequestTbl.getSBTable3().setRowSorter(sorter);
        sorter.setModel(dataRequestTbl.getSBTable3().getModel());
        sorter.setComparator(0, new StopPaymentTableComparator<StopPaymentPlusCancelTO>());
        int i = 0;
        
        // The map is added to rather than rebuilt, and the button-state check runs once per
        // element, so an empty list leaves Print and Export as they were.
        for (StopPaymentPlusCancelTO spCancelTO :spTOList)
        {
            if (spCancelTO.getSpTO().getEntityKey()!=null)
            {
                spCancelTOMap.put(String.valueOf(spCancelTO.getSpTO().getEntityKey()),spCancelTO);
            }
            else
            {
                spCancelTOMap.put("ch"+i,spCancelTO);
                i++;
            }
            
                if((getSpListReportTO().getSpListTO().size()==0))
                {
                    printBtn.setEnabled(false);
                    exportBtn.setEnabled(false);
                }
                else
                    {   
                        printBtn.setEnabled(true);
                        exportBtn.setEnabled(true);
                    }
        }

        // The account combo is filled after the result table, since it depends on the country-code
        // result as well as the account list.
        initAccountTable(data.get("StopPaymentAccountList"),data.get("StopPaymentAccountCountryCode"));
        
        // A status passed in from the dashboard triggers doSearch with the current filters and
        // replaces the table rows.
        if(statusFromDashboard!=null){
            
            List<Data> res = doSearch();
            getSearchTable().getSBTable3().setData(res);
            
        }
        
        }
        
    }
    
    /**
     * Builds spListSelectedReportTO from the selected rows so Export and Print can cover just
     * those rows.
     */
    private void setSelectedSProws(){
        
        SBTable3 table = getSearchTable().getSBTable3();
        List<StopPaymentPlusCancelTO> listTO = new ArrayList<StopPaymentPlusCancelTO>();
        StopPaymentPlusCancelListTO listSP = new StopPaymentPlusCancelListTO();

        List<StopPaymentPlusCancelTO> listReportTO = getSpAllListReportTO().getSpListTO();
        // The full list is sorted in place with the same comparator getDataList used. Indexing it
        // by model row assumes the model rows are in that same order.
        listReportTO.sort(new StopPaymentTableComparator<StopPaymentPlusCancelTO>());

         if (table.getSelectedRowCount()>0) 
         {
              int[] rows = table.getSelectedRows();
              for (int row:rows){

                    // Model indexes, not view indexes, are used to pick list entries, so a
                    // re-sorted view still maps to the right object.
                    row = table.convertRowIndexToModel(row);                   
                    StopPaymentPlusCancelTO to = new StopPaymentPlusCancelTO();              
                    to.setSpCancelTO(listReportTO.get(row).getSpCancelTO());
                    to.setSpTO(getSpAllListReportTO().getSpListTO().get(row).getSpTO());
                    listTO.add(to);
              }

              listSP.setSpListTO(listTO);
              setSpListSelectedReportTO(listSP);

         }else{
             // Null here makes Export and Print fall back to the full result list.
             setSpListSelectedReportTO(null);
         }

    }

    /**
     * Turns each transfer object into one table row keyed by column names, then orders the rows.
     * An empty or null list with criteria selected posts "no matching results" instead.
     */
    public List<Data> getDataList(StopPaymentPlusCancelListTO listTO)
    {
        
        List<Data> spList = new ArrayList<Data>();

        // A non-empty list enables Print and Export and becomes spListReportTO as a side effect of
        // enablePrintExportBtn.
        if ((listTO != null) && (listTO.getList() != null) && (!listTO.getList().isEmpty()))
        {      
            enablePrintExportBtn(listTO);

            int i=0;

            for (StopPaymentPlusCancelTO stopPaymentTO : listTO.getList()) {

                Data data = new DataImpl();

                // Rows without an entity key show localized alternate-channel text as their
                // reference, carry FromOtherChannel "true" and get the next "chN" key.
                if (stopPaymentTO.getSpTO().getEntityKey()==null){
                    data.addValue("SPRef", Internationalizer.getInstance().retrieveValue("INIoriginatedAlternateChannel"));
                    data.addValue("FromOtherChannel", String.valueOf(Boolean.TRUE));
                    data.addValue("OtherChannelNumber", "ch"+i);
                    i++;

                }else {
                    data.addValue("SPRef", stopPaymentTO.getSpTO().getEntityKey().toString());
                    data.addValue("FromOtherChannel", String.valueOf(Boolean.FALSE));
                }

                String shortType = stopPaymentTO.getSpTO().getStopPaymentType();

                if (shortType != null)
                {
                    String type = Internationalizer.getInstance().retrieveValue("INIspType" + shortType);
                    data.addValue("SPType", type);
                }

                data.addValue("AccountNumber", stopPaymentTO.getSpTO().getAccountNumber());
                // Dates are stored as epoch-millisecond strings; a null creation date leaves the
                // cell null.
                data.addValue("SPDate",stopPaymentTO.getSpTO().getSpCreationDate()!=null?
                        Long.valueOf(stopPaymentTO.getSpTO().getSpCreationDate().getTime()).toString():null);

                // SMC rows take their status from the cheque status and carry a ChequeKey; all
                // other types use the authorise status. Both are turned into text through
                // spStatusMap.
                if ((stopPaymentTO.getSpTO().getAuthoriseStatus())!=null && !"SMC".equals(shortType))
                {
                    data.addValue("SPStatus", spStatusMap.get(stopPaymentTO.getSpTO().getAuthoriseStatus() ));
                }
                
                if("SMC".equals(shortType)){
                    
                    if ((stopPaymentTO.getSpTO().getChequeAuthoriseStatus())!=null )
                    {
                        data.addValue("SPStatus", spStatusMap.get(stopPaymentTO.getSpTO().getChequeAuthoriseStatus() ));
                    }
                    
                    data.addValue("ChequeKey", String.valueOf(stopPaymentTO.getSpTO().getStopPaymentChequeKey()));
                    
                }
               
                // Later checks overwrite earlier ones, so with several due dates the cheque date
                // wins over the ECB date, which wins over the ROC date and then the debit-order
                // date.
                if (stopPaymentTO.getSpTO().getDo_duedate()!=null)
                {
                    data.addValue("DueDate",String.valueOf(stopPaymentTO.getSpTO().getDo_duedate().getTime()));
                }

                if (stopPaymentTO.getSpTO().getRoc_lastduedate()!=null)
                {
                    data.addValue("DueDate",String.valueOf(stopPaymentTO.getSpTO().getRoc_lastduedate().getTime()));
                }

                if (stopPaymentTO.getSpTO().getEcb_lastduedate()!=null)
                {
                    data.addValue("DueDate",String.valueOf(stopPaymentTO.getSpTO().getEcb_lastduedate().getTime()));
                }

                if (stopPaymentTO.getSpTO().getChq_duedate()!=null)
                {
                    data.addValue("DueDate",String.valueOf(stopPaymentTO.getSpTO().getChq_duedate().getTime()));
                }

                // A debit-order reference overwrites a cheque number in the Reference column when
                // both are present.
                if (stopPaymentTO.getSpTO().getChequeNumber()!=null)
                {
                    data.addValue("Reference",String.valueOf(stopPaymentTO.getSpTO().getChequeNumber()));
                }

                if (stopPaymentTO.getSpTO().getDo_debitorderref() !=null)
                {
                    data.addValue("Reference", stopPaymentTO.getSpTO().getDo_debitorderref());
                }

                if (stopPaymentTO.getSpTO().getDo_amount()!=null)
                {
                    // setScale(2) without a rounding mode needs the value to fit two decimals:
                    // 12.5 becomes 12.50, but 12.345 makes BigDecimal throw ArithmeticException.
                    BigDecimal amount =stopPaymentTO.getSpTO().getDo_amount().setScale(2);
                    data.addValue("PayAmount",String.valueOf(amount));
                }

                if (stopPaymentTO.getSpTO().getChq_amount() != null)
                {
                    BigDecimal amount =stopPaymentTO.getSpTO().getChq_amount().setScale(2);
                    data.addValue("PayAmount",String.valueOf(amount));
                }

                // Cancellation columns are filled only for cancelled entries, which must then
                // carry a cancel object.
                if (stopPaymentTO.isCancelled())
                {
                    data.addValue("CancellationReq", String.valueOf(stopPaymentTO.isCancelled()));
                    data.addValue("CancellationRef",String.valueOf(stopPaymentTO.getSpCancelTO().getStopPaymentCancelKey()));
                    data.addValue("CancellationDate",stopPaymentTO.getSpCancelTO().getCancellationDate()!=null?
                            Long.valueOf(stopPaymentTO.getSpCancelTO().getCancellationDate().getTime()).toString():null);

                    if (stopPaymentTO.getSpCancelTO().getAuthStatus()!= null)
                    {
                        data.addValue("CancellationStatus",spStatusMap.get(stopPaymentTO.getSpCancelTO().getAuthStatus()));

                    }

                }
                spList.add(data);

            }

        }
        else if((listTO == null || listTO.getList()== null || listTO.getList().size()==0) && isCriteriaSelected()){
            // Queued on the flow controller rather than set on this panel directly.
            SBMessage message = new SBMessage(1,"gMSGnoMatchingResults");
            FlowFactory.getInstance().getFlowController().addMessage(message);
        }
        // Rows come back ordered by StopPaymentTableComparator, whatever order the server
        // returned.
        Collections.sort(spList, new StopPaymentTableComparator());
        return spList;
    }

    /**
     * Also replaces spListReportTO, so the state check in updatePrintButtonState later sees this
     * list.
     */
    private void enablePrintExportBtn(StopPaymentPlusCancelListTO listTO)
    {
        
        printBtn.setEnabled(true);
        exportBtn.setEnabled(true);
        setSpListReportTO(listTO);
        
    }
    
    /**
     * Each account becomes one combo row. The DomesticAccountNumber key is the value read by
     * getAccountValue and by the blocked-row checks in populateAccountTable.
     */
    protected List<Data> getDataList(AccountInfoListTO listTO)
    {    
        
        List<Data> spList = new ArrayList<Data>();

                if ((listTO != null) && (listTO.getList() != null) && (!listTO.getList().isEmpty())){
                        for (AccountInfoTO accountInfoTO : listTO.getAccounts())
                        {
                            Data data = new DataImpl();
                            data.addValue("DomesticAccountNumber", accountInfoTO.getAccountNumber());
                            data.addValue("BicCode", accountInfoTO.getBic());
                            data.addValue("SortCode",accountInfoTO.getSortCode());
                            data.addValue("CurrencyCode", accountInfoTO.getCurrencyCode());
                            data.addValue("AccountName", accountInfoTO.getAccountName());
                            data.addValue("Country", accountInfoTO.getCountry());
                            spList.add(data);
                        }
                        
                }
        return spList;
        
    }
    
    /**
     * Prepares transfer objects before a navigation action runs: the report list for Export and
     * Print, and the CRUD list for MultipleAuthorise.
     */
    public void notifyAction(String action) {
        
        // Export covers the selected rows when any exist, otherwise the full last result.
        if("Export".equals(action)){
            
            if(getSpListSelectedReportTO()!=null && getSpListSelectedReportTO().getSpListTO()!=null && getSpListSelectedReportTO().getSpListTO().size()>0 ){
                setSpListReportTO(getSpListSelectedReportTO());
            }
            else{
                setSpListReportTO(getSpAllListReportTO());
            }
            
        }
        
        // Print narrows the list in the same way, then turns each entry into a details record in
        // spReportTO, which fetchReportTO returns.
        if ("Print".equals(action)){
            
            List<StopPaymentDetailsReportTO> listTO = new ArrayList<StopPaymentDetailsReportTO>();
            
            if(getSpListSelectedReportTO()!=null && getSpListSelectedReportTO().getSpListTO()!=null && getSpListSelectedReportTO().getSpListTO().size()>0 ){
                setSpListReportTO(getSpListSelectedReportTO());
            }
            else{
                setSpListReportTO(getSpAllListReportTO());
            }
            
            for(StopPaymentPlusCancelTO reportTO : getSpListReportTO().getSpListTO()){
               
               spDetails(listTO, reportTO);
               
            }
            
            getSpReportTO().setStopPaymentListReportTO(listTO);
        
        }
        
        // Authorise collects transfer objects through spCancelTOMap, using SPRef for own rows and
        // OtherChannelNumber for other-channel rows.
        if ("MultipleAuthorise".equals(action)){
            
            SBTable3 table = getSearchTable().getSBTable3();
            SBTableModel3 model = getSearchTable().getSBAbstractTable3().getTableModel();
            int [] rows=table.getSelectedRows();
            spListCRUDTO = new StopPaymentPlusCancelListCRUDTO();
            spListTO = new StopPaymentPlusCancelListTO();
            spListCRUDTO.setSpListTO(spListTO);
            List<StopPaymentPlusCancelTO> spList = new ArrayList<StopPaymentPlusCancelTO>();
            
            // With no selection every row in the table is authorised. The loop index is used
            // directly as a model index here, with no view conversion.
            if(rows.length==0){
                
                int numberOfRows = table.getRowCount();
                
                for (int i=0; i<numberOfRows;i++) 
                {
                    StopPaymentPlusCancelTO spCanTO;
                    
                    if (Boolean.valueOf((String)model.getAbsoluteValueAt(i, "FromOtherChannel"))==false )
                    {    
                        String spRef = (String)model.getAbsoluteValueAt(i, "SPRef");
                        spCanTO = spCancelTOMap.get(spRef);
                    }
                    else
                    {    
                       spCanTO = spCancelTOMap.get((String)model.getAbsoluteValueAt(i,"OtherChannelNumber"));   
                    }
                   
                    // A key missing from the map adds null to the list.
                    spList.add(spCanTO);
                    
                }
                
            }else{
                
                int numberOfRows =rows.length;
                
                for (int i=0; i<numberOfRows;i++)
                {
                    
                    // Selected view rows are converted to model indexes and looked up by SPRef,
                    // other-channel rows by their ch key.
                    int index = table.convertRowIndexToModel(rows[i]);
                    String spRef = (String)model.getAbsoluteValueAt(index, Boolean.valueOf((String)model.getAbsoluteValueAt(index, "FromOtherChannel")) ? "OtherChannelNumber" : "SPRef");
                    StopPaymentPlusCancelTO spCanTO = spCancelTOMap.get(spRef);
                    spList.add(spCanTO);
                    
                }

            }
            
            // The list built here becomes part of spListCRUDTO through spListTO, which getCRUDTO
            // returns.
            spListTO.setSpListTO(spList);

        }
    }

    /**
     * Builds one report record per entry for the four known types. Each record gets its localized
     * type and status text, plus a due date, reference and amount where the type has them.
     * Cancellation details are attached when a cancel key is present.
     */
    private void spDetails(List<StopPaymentDetailsReportTO> reportListTO,StopPaymentPlusCancelTO spReportTO)
    {
        StopPaymentDetailsReportTO spDetailsReportTO=null;
        
        if (spReportTO.getSpTO().getStopPaymentType().equals("DOR") )
        {
            
                spDetailsReportTO = new StopPaymentDetailsReportTO();
                spDetailsReportTO.setSpTO(spReportTO.getSpTO());
                spDetailsReportTO.setSpType(Internationalizer.getInstance().retrieveValue("INIspTypeDOR"));
                spDetailsReportTO.setSpStatus(spStatusMap.get(spReportTO.getSpTO().getAuthoriseStatus()));
                spDetailsReportTO.setReference(spReportTO.getSpTO().getDo_debitorderref());
                // Example: currency "XXX" and amount 5 give the amount text "XXX 5.00"; the
                // pattern always shows two decimals.
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                spDetailsReportTO.setPaymentAmount(spReportTO.getSpTO().getCurrencyCode()+" "+decimalFormat.format(spReportTO.getSpTO().getDo_amount()));
                
                if (spReportTO.getSpTO().getDo_duedate()!=null)
                {
                    
                    // Due dates are shown as a short date without time in the user's time zone,
                    // while table cells hold raw milliseconds.
                    spDetailsReportTO.setDueDate(DateConverter2.renderDateAsString(spReportTO.getSpTO().getDo_duedate(), 
                            SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER));
                    
                }
                
                reportListTO.add(spDetailsReportTO);
                
            }
            
            else if (spReportTO.getSpTO().getStopPaymentType().equals("ROC") )
            {
                
                spDetailsReportTO = new StopPaymentDetailsReportTO();
                spDetailsReportTO.setSpTO(spReportTO.getSpTO());
                spDetailsReportTO.setSpType(Internationalizer.getInstance().retrieveValue("INIspTypeROC"));   
                
                if (spReportTO.getSpTO().getRoc_lastduedate()!=null)
                {
                    
                   spDetailsReportTO.setDueDate(DateConverter2.renderDateAsString(spReportTO.getSpTO().getRoc_lastduedate(), 
                           SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER));
                   
                }
                
                spDetailsReportTO.setSpStatus(spStatusMap.get(spReportTO.getSpTO().getAuthoriseStatus()));
                reportListTO.add(spDetailsReportTO);
        
            }

            else if (spReportTO.getSpTO().getStopPaymentType().equals("ECB") )
            {
                
               spDetailsReportTO = new StopPaymentDetailsReportTO();
               spDetailsReportTO.setSpTO(spReportTO.getSpTO());
               spDetailsReportTO.setSpType(Internationalizer.getInstance().retrieveValue("INIspTypeECB"));
               
                if (spReportTO.getSpTO().getEcb_lastduedate()!=null)
                {
                  spDetailsReportTO.setDueDate(DateConverter2.renderDateAsString(spReportTO.getSpTO().getEcb_lastduedate(), 
                          SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER));
                  
                }
                
                spDetailsReportTO.setSpStatus(spStatusMap.get(spReportTO.getSpTO().getAuthoriseStatus()));
                reportListTO.add(spDetailsReportTO);

            }
            
            else if (spReportTO.getSpTO().getStopPaymentType().equals("SMC"))
            {

             spDetailsReportTO = new StopPaymentDetailsReportTO();
             spDetailsReportTO.setSpTO(spReportTO.getSpTO());
             spDetailsReportTO.setSpType(Internationalizer.getInstance().retrieveValue("INIspTypeSMC"));
             // A null cheque number is shown as an empty reference rather than "null".
             spDetailsReportTO.setReference(spReportTO.getSpTO().getChequeNumber() == null ? "" : spReportTO.getSpTO().getChequeNumber().toString());
             DecimalFormat decimalFormat = new DecimalFormat("#0.00");
             spDetailsReportTO.setPaymentAmount(spReportTO.getSpTO().getCurrencyCode()+" "+decimalFormat.format(spReportTO.getSpTO().getChq_amount()));
             
                if (spReportTO.getSpTO().getChq_duedate()!=null)
                {
                
                    spDetailsReportTO.setDueDate(DateConverter2.renderDateAsString(spReportTO.getSpTO().getChq_duedate(), 
                            SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER));
                
                }
                // SMC records use the cheque status, the same way getDataList fills the SPStatus
                // column.
                spDetailsReportTO.setSpStatus(spStatusMap.get(spReportTO.getSpTO().getChequeAuthoriseStatus()));
                reportListTO.add(spDetailsReportTO);

            }
            if ((spReportTO != null) && (spReportTO.getSpCancelTO() !=null) && (spReportTO.getSpCancelTO().getStopPaymentCancelKey()!=null)){
                
                spDetailsReportTO.setSpCancelTO(spReportTO.getSpCancelTO());
                spDetailsReportTO.setSpCancelStatus(spStatusMap.get(spReportTO.getSpCancelTO().getAuthStatus()));
                
            }
            
    } 
    
    /**
     * After a completed action, Reset is clicked through code, a search runs again with the
     * now-empty filters, and the table is repainted.
     */
    @Override
    public void notifyActionDone(String actionKey) {
        
        getBtnReset().doClick();
        doSearch();
        getSearchTable().repaint();
        
    }

    /**
     * Every action except CancelStopPayment refreshes the list through doSearch; CancelStopPayment
     * returns null, which leads to a reset on screen.
     */
    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        
        if(!"CancelStopPayment".equals(originalActionKey))
            return doSearch();
        else
            return null;

    }
    
    /**
     * The selection is cleared first so the selection listener sees no stale rows while the data
     * changes.
     */
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        
        getSearchTable().getSBTable3().getSelectionModel().clearSelection();
        
        if(!"CancelStopPayment".equals(originalActionKey) && (dataFromFetch != null)){
            
            List<Data> data=(List<Data>) dataFromFetch;
            getSearchTable().getSBTable3().setData(data);
            
        }else{
               
            getSearchTable().getSBTable3().setData(null);
            reset();
            
        }
        
    }
    
    /**
     * The same query as the Search button but without validation or the no-criteria check: it sets
     * searchPressed and queries with whatever getFilters builds.
     */
    public List<Data> doSearch()
    {
        
        searchPressed = true;
        // The flow controller must return a list TO, since its list is used without a null check.
        StopPaymentPlusCancelListTO result = (StopPaymentPlusCancelListTO)FlowFactory.getInstance().getFlowController().getTO("StopPaymentSearchList", getFilters());
        List<StopPaymentPlusCancelTO> spTOEnrichedList =  result.getList();
        StopPaymentPlusCancelListTO spEnrichedListTO = new StopPaymentPlusCancelListTO();
        spEnrichedListTO.setSpListTO(spTOEnrichedList);
        setSpListReportTO(spEnrichedListTO );

        StopPaymentPlusCancelListTO spAllEnrichedListTO = new StopPaymentPlusCancelListTO();
        spAllEnrichedListTO.setSpListTO(spTOEnrichedList);
        setSpAllListReportTO(spAllEnrichedListTO);

        int i=0;

        // Rebuilt with the same key scheme as the search button, so rows and map stay matched
        // after a refresh.
        spCancelTOMap = new HashMap<String, StopPaymentPlusCancelTO>();

        for (StopPaymentPlusCancelTO spCancelTO :spTOEnrichedList){

            if (spCancelTO.getSpTO().getEntityKey()!=null){

                spCancelTOMap.put(String.valueOf(spCancelTO.getSpTO().getEntityKey()),spCancelTO);

            }else{

                spCancelTOMap.put("ch"+i,spCancelTO);
                i++;

            }

        }

        // The result size lets a refresh with FMA/FMA statuses turn Authorise back on.
        updateAuthoriseButtonState(spTOEnrichedList.size());
        return getDataList(spEnrichedListTO);
        
    }

    protected List<SPStatusEntity> getStatusList()
    {
        return statusList;
    }
    
    /**
     * Entries are keyed by short code, so putting the same code twice keeps only the last entity.
     */
    private void setEntityStatusMap()
    {
        
        spEntityStatusMap.put(SUBMITTED_STATUS.getShortName(), SUBMITTED_STATUS);
        spEntityStatusMap.put(PA_STATUS.getShortName(), PA_STATUS);
        spEntityStatusMap.put(FOR_MY_AUTH_STATUS.getShortName(), FOR_MY_AUTH_STATUS);
        spEntityStatusMap.put(CLOSED_AUTH_DECLINED_STATUS.getShortName(), CLOSED_AUTH_DECLINED_STATUS);
        spEntityStatusMap.put(CLOSED_DELETED_STATUS.getShortName(), CLOSED_DELETED_STATUS);
        spEntityStatusMap.put(CLOSED_STATUS.getShortName(), CLOSED_STATUS);
        spEntityStatusMap.put(AUTH_APPROVED_STATUS.getShortName(), AUTH_APPROVED_STATUS);
        spEntityStatusMap.put(QUEUED_STATUS.getShortName(), QUEUED_STATUS);
        spEntityStatusMap.put(RELEASED_STATUS.getShortName(), RELEASED_STATUS);
        spEntityStatusMap.put(SUBMITTED_FOR_PROC_STATUS.getShortName(), SUBMITTED_FOR_PROC_STATUS);
        spEntityStatusMap.put(DELIVERED_FOR_PROC_STATUS.getShortName(), DELIVERED_FOR_PROC_STATUS);

    }

    /**
     * Codes not put here have no text, and the table cells and report fields for them get null.
     */
    private void setStatusMap()
    {
        spStatusMap.put("ANF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusANF"));
        spStatusMap.put("EXP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusEXP"));
        // ACT is shown with text stored under an AuthorisationStatus key, not the plain status key
        // that createStatus uses.
        spStatusMap.put("ACT", Internationalizer.getInstance().retrieveValue("INIstopPaymentAuthorisationStatusRFP"));
        spStatusMap.put("FMA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusFMA"));
        spStatusMap.put("ACA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusACA"));
        spStatusMap.put("SPS", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPS"));
        spStatusMap.put("RFP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusRFP"));
        spStatusMap.put("CAQ", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCAQ"));
        spStatusMap.put("CAP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCAP"));
        spStatusMap.put("CNF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCNF"));
        spStatusMap.put("CRF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCRF"));
        spStatusMap.put("SCR", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSCR"));
        spStatusMap.put("SFP", Internationalizer.getInstance().retrieveValue("INIstopPaymentAuthorisationStatusSFP"));
        spStatusMap.put("DFP", Internationalizer.getInstance().retrieveValue("INIstopPaymentAuthorisationStatusDFP"));
        spStatusMap.put("CDR", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCDR"));
        spStatusMap.put("ERO", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusERO"));
        spStatusMap.put("INR", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusINR"));
        spStatusMap.put("INN", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusINN"));
        spStatusMap.put("CIF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCIF"));
        spStatusMap.put("SPT", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPT"));
        spStatusMap.put("SDP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSDP"));
        spStatusMap.put("CAD", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCAD"));
        spStatusMap.put("SCD", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSCD"));
        spStatusMap.put("SCC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSCC"));
        spStatusMap.put("CCC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCCC"));
        spStatusMap.put("SAA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSAA"));
        spStatusMap.put("SPQ", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPQ"));
        spStatusMap.put("CPA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCPA"));
        // This second put for SFP, and the one for DFP below, replace the AuthorisationStatus
        // texts stored earlier, since a map keeps the last value per key.
        spStatusMap.put("SFP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSFP"));
        spStatusMap.put("DFP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusDFP"));
        spStatusMap.put("PFA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusPFA"));
        spStatusMap.put("DEE", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusDEE"));
        spStatusMap.put("ERR", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusERR"));
        spStatusMap.put("EAC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusEAC"));
        spStatusMap.put("UNF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusUNF"));
        spStatusMap.put("EWD", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusEWD"));
        spStatusMap.put("ITC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusITC"));
        spStatusMap.put("LBF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusLBF"));
        spStatusMap.put("EFM", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusEFM"));
        spStatusMap.put("ERA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusERA"));
        spStatusMap.put("SPE", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPE"));
        spStatusMap.put("TAP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusTAP"));
        spStatusMap.put("SNP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSNP"));
        spStatusMap.put("ISP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusISP"));
        spStatusMap.put("BNP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusBNP"));
        spStatusMap.put("SMC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSMC"));
        spStatusMap.put("DQP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusDQP"));
        spStatusMap.put("RSE", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusRSE"));
        spStatusMap.put("AMP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusAMP"));
        spStatusMap.put("CCP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCCP"));
        spStatusMap.put("CPE", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCPE"));
        spStatusMap.put("CDP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCDP"));
        spStatusMap.put("PSF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusPSF"));
        spStatusMap.put("DUP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusDUP"));
        spStatusMap.put("EER", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusEER"));
        spStatusMap.put("IAN", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusIAN"));
        spStatusMap.put("UNS", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusUNS"));
        spStatusMap.put("PDP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusPDP"));
        spStatusMap.put("PRP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusPRP"));
        spStatusMap.put("SPC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPC"));
        spStatusMap.put("CRP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCRP"));
        spStatusMap.put("PSP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusPSP"));
        spStatusMap.put("SPP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPP"));

    }

    protected List<SPStatusEntity> getCancellationStatusList()
    {
        return cancellationStatusList;
    }

    public SBTextField getBeneficiaryTxtItem()
    {
        if (beneficiary == null)
        {
            beneficiary = new SBTextField("PayeeTxt");
            // Text entry is capped at 35 characters, the same as the payee field.
            beneficiary.setMaxLength(35);
        }
        return beneficiary;
    }

    public void setBeneficiaryTxt(String beneficiaryTxt)
    {
        getBeneficiaryTxtItem().setText(beneficiaryTxt);

    }

    public SBIntegerFormattedField getChequeNumberItem()
    {
        if (chequeNumber == null)
        {
            chequeNumber = new SBIntegerFormattedField(20);
        }
        return chequeNumber;
    }

    /**
     * Both the text and the held value are cleared, so the formatted field reads as empty in
     * getFilters.
     */
    public void setChequeNumberTxt(String chequeNumberTxt)
    {
        getChequeNumberItem().setText(chequeNumberTxt);
        getChequeNumberItem().setValue(null);

    }

    public String getPayeeTxt()
    {
        return getPayeeItem().getText();

    }

    public SBTextField getPayeeItem()
    {
        if (payeeTxt == null)
        {
            payeeTxt = new SBTextField("PayeeTxt");
            payeeTxt.setMaxLength(35);
        }
        return payeeTxt;
    }

    public void setPayeeTxt(String payeeTxt)
    {
        getPayeeItem().setText(payeeTxt);
    }

    private void setDebitRefTxt(String text)
    {
        getDebitRefTxtItem().setText(text);
    }

    public SBTextField getDebitRefTxtItem()
    {
        if (debitRefTxt == null)
        {
            debitRefTxt = new SBTextField("DebitRefTxt");
            debitRefTxt.setMaxLength(50);
        }
        return debitRefTxt;
    }

    /**
     * Writes to the debit-reference field.
     */
    public void setOtherCriteriaTxt(String otherCriteriaTxt)
    {
        getDebitRefTxtItem().setText(otherCriteriaTxt);
    }

    public SBIntegerFormattedField getCancellationRefTxtItem()
    {
        if (cancellationRefTxt == null)
        {
            cancellationRefTxt = new SBIntegerFormattedField(50);
        }
        return cancellationRefTxt;
    }
    
    public void setCancellationRefTxt(String cancellationRefTxt)
    {
        getCancellationRefTxtItem().setText(cancellationRefTxt);
    }

    public SBComboTable3 getAccountNumberCbx()
    {
        if (accountNumberCbx == null)
        {
            // The combo's columns come from ch_AccountNumberStopPayment.xml; rows are supplied
            // later by populateAccountTable.
            accountNumberCbx = new SBComboTable3(null, "ch_AccountNumberStopPayment.xml", 0,6);
            UserUtilities.setSBComponetsDimension(accountNumberCbx, COMPONENT_WIDTH);
        }
        return accountNumberCbx;
    }

    public SBIntegerFormattedField getSpRefTxtItem()
    {
        if (spRefTxt == null)
        {
            spRefTxt = new SBIntegerFormattedField(5);
        }
        return spRefTxt;
    }

    /**
     * Example: code "SPS" looks up the key "INIstopPaymentStatusSPS".
     */
    private static SPStatusEntity createStatus(String code)
    {
        return new SPStatusEntity(code, Internationalizer.getInstance().retrieveValue("INIstopPaymentStatus" + code));
    }

    /**
     * Any status change sets searchPressed false and disables Authorise, so authorising needs a
     * fresh search after the status is changed.
     */
    public JComboBox getStopPaymentStatusCbx()
    {
        if (stopPaymentStatusCbx == null)
        {
            stopPaymentStatusCbx = new JComboBox();

            UserUtilities.setSBComponetsDimension(stopPaymentStatusCbx, COMPONENT_WIDTH);

            stopPaymentStatusCbx.setRenderer(new SBStatusCheckboxRenderer());
           
            stopPaymentStatusCbx.addActionListener(new ActionListener() {
                 @Override
                 public void actionPerformed(ActionEvent e) { 
                     
                     searchPressed = false;
                     updateAuthoriseButtonState(0);
                     
                   }
                 });
            
        }

        return stopPaymentStatusCbx;
    }

    public JComboBox getCancellationPaymentStatusCbx()
    {
        if (cancellationPaymentStatusCbx == null)
        {
            cancellationPaymentStatusCbx = new JComboBox();

            UserUtilities.setSBComponetsDimension(cancellationPaymentStatusCbx, COMPONENT_WIDTH);

            cancellationPaymentStatusCbx.setRenderer(new SBStatusCheckboxRenderer());

            cancellationPaymentStatusCbx.addActionListener(new ActionListener() {
                 @Override
                 public void actionPerformed(ActionEvent e) { 
                     
                     searchPressed = false;
                     updateAuthoriseButtonState(0);
                     
                   }
                 });
            
        }

        return cancellationPaymentStatusCbx;
    }

    /**
     * The combo gets a copy of the list as an array and starts with no selection; "no filter" is
     * index -1, since ALL_STATUSES is not among the options.
     */
    public void setStatusCbx(JComboBox cbx, List<SPStatusEntity> statusList)
    {
          SPStatusEntity[] statusArray = statusList.toArray(new SPStatusEntity[0]);
          cbx.setModel(new DefaultComboBoxModel(statusArray));
          cbx.setSelectedIndex(-1);

    }
              
   /**
    * The order here is the order the options appear in the stop-payment status combo.
    */
   private void setStatusList()
    {
         statusList.add(SUBMITTED_STATUS);
         statusList.add(PA_STATUS);
         statusList.add(FOR_MY_AUTH_STATUS);
         statusList.add(CLOSED_AUTH_DECLINED_STATUS);
         statusList.add(CLOSED_DELETED_STATUS);
         statusList.add(CLOSED_STATUS);
         statusList.add(AUTH_APPROVED_STATUS);
         statusList.add(CANCEL_PENDING_STATUS);
         statusList.add(RELEASED_STATUS);
         statusList.add(SUBMITTED_FOR_PROC_STATUS);
         statusList.add(PARTIALLY_SUBMITTED_FOR_PROC_STATUS);
         statusList.add(DELIVERED_FOR_PROC_STATUS);
         statusList.add(PARTIALLY_DELIVERED_FOR_PROC_STATUS);
         statusList.add(PENDING_CANCEL_STATUS); 

    }

    /**
     * Ten options for the cancellation combo, which shares most of its entries with the
     * stop-payment status list.
     */
    private void setCancellationStatusList()
    {
         cancellationStatusList.add(SUBMITTED_STATUS);
         cancellationStatusList.add(PA_STATUS);
         cancellationStatusList.add(FOR_MY_AUTH_STATUS);
         cancellationStatusList.add(CLOSED_AUTH_DECLINED_STATUS);
         cancellationStatusList.add(CLOSED_DELETED_STATUS);
         cancellationStatusList.add(CLOSED_STATUS);
         cancellationStatusList.add(AUTH_APPROVED_STATUS);
         cancellationStatusList.add(RELEASED_STATUS);
         cancellationStatusList.add(SUBMITTED_FOR_PROC_STATUS);
         cancellationStatusList.add(DELIVERED_FOR_PROC_STATUS);

    }

    public SBI18NLabel getAccountNumberLbl()
    {
        if (accountNumberLbl == null)
        {
            accountNumberLbl = new SBI18NLabel("INIspAccountNumber");
        }
        return accountNumberLbl;
    }

    public SBI18NLabel getBeneficiaryLbl()
    {
        if (beneficiaryLbl == null)
        {
            beneficiaryLbl = new SBI18NLabel("INIspBeneficiaryLbl");
        }
        return beneficiaryLbl;
    }

    public SBI18NLabel getSpRefLbl()
    {
        if (spRefLbl == null)
        {
            spRefLbl = new SBI18NLabel("INIspRefLbl");
        }
        return spRefLbl;
    }

    public SBI18NLabel getStopPaymentStatusLbl()
    {
        if (stopPaymentStatusLbl == null)
        {
            stopPaymentStatusLbl = new SBI18NLabel("INIstopPaymentStatusLbl");
        }
        return stopPaymentStatusLbl;
    }

    public SBI18NLabel getCancellationStatusLbl()
    {
        if (cancellationStatusLbl == null)
        {
            cancellationStatusLbl = new SBI18NLabel("INIcancellationStatusLbl");
        }
        return cancellationStatusLbl;
    }

    public SBI18NLabel getCancellationRefLbl()
    {
        if (cancellationRefLbl == null)
        {
            cancellationRefLbl = new SBI18NLabel("INIcancellationRefLbl");
        }
        return cancellationRefLbl;  
    }

    public SBI18NLabel getPayeeLbl()
    {
        if (payeeLbl == null)
        {
            payeeLbl = new SBI18NLabel("INIspPayeeLbl");
        }
        return payeeLbl;
    }

    public SBI18NLabel getDebitRefLbl()
    {
        if (debitRefLbl == null)
        {
            debitRefLbl = new SBI18NLabel("INIdebitRefLbl");
        }
        return debitRefLbl;
    }

    public SBI18NLabel getChequeNumberLbl()
    {
        if (chequeNumberLbl == null)
        {
            chequeNumberLbl = new SBI18NLabel("INIchequeNumberLbl");
        }
        return chequeNumberLbl;
    }

    /**
     * Gives callers the last built query, creating an empty one if none exists.
     */
    public StopPaymentQueryTO getSearchQuertTO() {

        if(searchQueryTO == null){
            searchQueryTO = new StopPaymentQueryTO();
        }
        return searchQueryTO;

    }

    public Long getRequestKey() {

        return selectedRequestKey;

    }

    /**
     * For the Search action the date range is validated. An exception or any returned error
     * message returns false, and the messages are shown. Any other action passes.
     */
    @Override
    public boolean validateScreen(String action) {

            if (SEARCH_ACTION.equals(action)) {
                resetMessage();
                List<SBMessage> errorMessages = new ArrayList<SBMessage>();
                try {

                    errorMessages.addAll(getPnlDateRange().validateFieldValues());

                } catch (TanzaniteBusinessException e1) {

                    // Logged at FINE only; the returned false is what stops the search.
                    log.logp(Level.FINE, className, "Date range valid", "Date range is not valid");
                    return false;
                }
                
                if (errorMessages.size() > 0) {
                    setMessages(errorMessages);
                    return false;
                }
            }
            else {

                return true;
            }
            return true;
     }

    public StopPaymentQueryTO getSpTO() {
        return spTO;
    }

    public void setSpTO(StopPaymentQueryTO spTO) {
        this.spTO = spTO;
    }

    public String getStatusFromDashboard() {
        return statusFromDashboard;
    }

    public void setStatusFromDashboard(String statusFromDashboard) {
        this.statusFromDashboard = statusFromDashboard;
    }
    public StopPaymentReportTO getSpReportTO() {
        return spReportTO;
    }

    public void setSpReportTO(StopPaymentReportTO spReportTO) {
        this.spReportTO = spReportTO;
    }

    /**
     * The report that Print built, for the report viewer.
     */
    @Override
    public TransferObject fetchReportTO(Object objectFromSetup, String action) {
        return getSpReportTO();
    }

    public StopPaymentPlusCancelListTO getSpListReportTO() {
        return spListReportTO;
    }

    public void setSpListReportTO(StopPaymentPlusCancelListTO spListReportTO) {
        this.spListReportTO = spListReportTO;
    }

    public StopPaymentPlusCancelTO getSpCancelTO() {
        return spCancelTO;
    }

    public void setSpCancelTO(StopPaymentPlusCancelTO spCancelTO) {
        this.spCancelTO = spCancelTO;
    }

    public boolean isSearchPressed() {
        return searchPressed;
    }

    public void setSearchPressed(boolean searchPressed) {
        this.searchPressed = searchPressed;
    }

    /**
     * Null until MultipleAuthorise has built the list.
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        return spListCRUDTO ;
    }

    public StopPaymentPlusCancelListTO getSpListSelectedReportTO() {
        return spListSelectedReportTO;
    }

    public void setSpListSelectedReportTO(StopPaymentPlusCancelListTO spListSelectedReportTO) {
        this.spListSelectedReportTO = spListSelectedReportTO;
    }

    public StopPaymentPlusCancelListTO getSpAllListReportTO() {
        return spAllListReportTO;
    }

    public void setSpAllListReportTO(StopPaymentPlusCancelListTO spAllListReportTO) {
        this.spAllListReportTO = spAllListReportTO;
    }

    /**
     * A null argument leaves the existing list in place.
     */
    public void setCRUDTO(TransferObject transferObject) {
 
        if (transferObject != null) {
            spListTO = (StopPaymentPlusCancelListTO) transferObject;
        }

     }

    public boolean isHasCriteria() {
        return hasCriteria;
    }

    public void setHasCriteria(boolean hasCriteria) {
        this.hasCriteria = hasCriteria;
    }

    /**
     * Read by getDataList to decide whether an empty result gets the "no matching results"
     * message.
     */
    public boolean isCriteriaSelected() {
        return criteriaSelected;
    }

    public void setCriteriaSelected(boolean criteriaSelected) {
        this.criteriaSelected = criteriaSelected;
    }

    public boolean isScreenInit() {
        return screenInit;
    }

    public void setScreenInit(boolean screenInit) {
        this.screenInit = screenInit;
    }

    public boolean isOnlyOneRowSelected() {
        return onlyOneRowSelected;
    }

    public void setOnlyOneRowSelected(boolean onlyOneRowSelected) {
        this.onlyOneRowSelected = onlyOneRowSelected;
    }

}
