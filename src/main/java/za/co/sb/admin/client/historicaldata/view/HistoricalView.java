/*
 * Swing screen that searches historical data requests and offers the selected request's report for
 * download. initializeAndLayoutComponents builds the panels and fills the status and report type
 * maps and combos. fetchInitializationData then loads data types into dataTypeMap and runs a first
 * search, and setInitializationDataOnScreen fills the data type combo and the table. Search and
 * Reset turn the filter fields into a query through getFilters, send it to the flow controller and
 * convert the reply to table rows with getDataList, which needs dataTypeMap and statusMap already
 * filled. Selecting a row stores its request id and report types, which notifyAction and the
 * download action read.
 */
package za.co.sb.admin.client.historicaldata.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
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
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.admin.to.StringTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestCRUDTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestListQueryTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestListTO;
import za.co.sb.admin.to.archiving.HistoricalDataRequestTO;
import za.co.sb.admin.to.archiving.HistoricalDataTypeListTO;
import za.co.sb.admin.to.archiving.HistoricalDataTypeTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.DownloadSBAction;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;

/**
 * View class for Historical data search screen.
 *
 */
public class HistoricalView extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 8151751763367186626L;

	// logger
	protected String className = HistoricalView.class.getName();
	/**
	 * Each instance asks the logger factory for a logger named after this class; every log call in
	 * the screen passes className as the source class.
	 */
	protected Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	// Main panel.
	private SBPanel pnlMain = null;

	// Create Request button.
	private SBNavButton btnCreate = null;
	private SBPanel pnlSearch = null; // holds default search, date and button panels
	private SBPanel pnlItem = null; // holds other criteria, status label and
									// status.

	// Panel holding the search table.
	private SBPanel pnlSearchTable = null;

	// Panel borders.
	private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("INIsearchHistoricalData");
	private SBI18NTitledBorder borderSearchTable = new SBI18NTitledBorder("INIsearchHistoricalDataTableGrid");
	// default filter fields
	protected SBPanel pnlDefaultSearch = null;

	// Search button panel.
	private SBPanel pnlBottom = null;

	// Date filter panel.
	protected SBPanel pnlDate = null;

	// default fields labels.
	private SBI18NLabel dataTypeLbl = null;
	private SBI18NLabel requestIdLbl = null;
	private SBI18NLabel reportTypeLbl = null;
	private SBI18NLabel userIdLbl = null;
	private SBI18NLabel customerIdLbl = null;
	private SBI18NLabel otherCriteriaLbl = null;
	private SBI18NLabel statusLbl = null;

	// fields in filter search panel
	private SBJComboBox statusCbx = null;
	private JComboBox dataTypeCbx = null;
	private SBJComboBox reportTypeCbx = null;
	private SBIntegerFormattedField requestIdTxt = null; // Request id text field.
	private SBTextField userIdTxt = null; // User id text field.
	private SBTextField customerIdTxt = null; // Customer id text field.
	private SBTextField otherCriteriaTxt = null; // Other criteria text field.

	// Components' width.
	protected static final int COMPONENT_WIDTH = 160;
	// Date range panel width.
	protected static final int WIDTH = 336;
	// Date range panel height.
	protected static final int HEIGHT = 100;

	// Search button.
	private SBI18NButton btnSearch = null;
	// Reset button.
	private SBI18NButton btnReset = null;

	// Search table.
	private SBScrollableTable3 dataRequestTbl = null;
	/**
	 * Replaced with a new query object on every getFilters call, so after a search it holds the
	 * last query sent; getSearchQuertTO creates one lazily if none exists yet.
	 */
	protected HistoricalDataRequestListQueryTO searchQuertTO;

	// Date filter panels.
	private SBDateRangePanel pnlCreateDateRange = null;
	private SBDateRangePanel pnlExpiryDateRange = null;
	/**
	 * These four dates are fields rather than locals, so they keep the last values read by
	 * getFilters between searches.
	 */
	protected Date fromDate = null;
	protected Date toDate = null;
	protected Date expiryFromDate = null;
	protected Date expiryToDate = null;

	// Maps to hold all values.
	protected HashMap<Long, DataTypeEntity> dataTypeMap = new HashMap<Long, DataTypeEntity>();
	/**
	 * Keyed by the single status character and filled by setStatusMap with seven statuses;
	 * getDataList expects every returned status code to be a key here, since it reads the display
	 * name straight from the lookup.
	 */
	protected TreeMap<Character, StatusEntity> statusMap = new TreeMap<Character, StatusEntity>();
	/**
	 * Maps the internal report type name ("Detailed", "Summary") to its localized display name;
	 * only the display names are placed in the report type combo.
	 */
	protected HashMap<String, String> reportTypeMap = new HashMap<String, String>();
	/**
	 * Reverse lookup from a localized status display name to its status code as a string, filled
	 * by setStatusMapRev; it includes code "A", which has no StatusEntity in this class.
	 */
	protected HashMap<String, String> statusMapRev = new HashMap<String, String>();
	
	/**
	 * Stays at -1 until the table selection listener stores the RequestId of a selected row; the
	 * download transfer object and getRequestKey read it.
	 */
	private Long selectedRequestKey = -1L;
	/**
	 * Comma-joined report types of the selected row, for example "PDF,CSV"; null until a row is
	 * selected, and notifyAction does nothing while it is null.
	 */
	private String reportTypeList=null;
	
	// All statuses
	private static final StatusEntity ALL_STATUSES = new StatusEntity(null, "");
	// Title : Submitted
	private static final StatusEntity SUBMITTED_STATUS = createStatus('R');
	// Title : No Data
	private static final StatusEntity NO_DATA_STATUS = createStatus('W');
	// Title : Successful
	private static final StatusEntity SUCCESSFUL_STATUS = createStatus('S');
	// Title : Interim
	private static final StatusEntity INTERIM_STATUS = createStatus('L');
	// Title : Failed
	private static final StatusEntity FAILED_STATUS = createStatus('F');
	// Title : failed
	private static final StatusEntity LOGICAL_FAILED_RETRIVE_STATUS = createStatus('P');
	// Title : failed
	private static final StatusEntity LOGICAL_FAILED_GENERATION_STATUS = createStatus('G');
	
	/**
	 * Column key shared by getDataList, which writes the request id under "RequestId", and the
	 * selection listener, which parses it back into selectedRequestKey.
	 */
	public static final String REQUEST_ID_COLUMN = "RequestId";
	
	/**
	 * Action name both buttons pass to validateScreen; only this action triggers date range
	 * validation there.
	 */
	public static final String SEARCH_ACTION = "Search";

	/**
	 * A one-by-one GridLayout makes the single main panel fill the whole view.
	 */
	protected void setup() {
		setLayout(new java.awt.GridLayout(1, 1));
		add(getSBPanel());
	}

	/**
	 * Built once and cached. It stacks three rows: the create button, the filter panel and the
	 * results table. The weighty values 0.01, 0.04 and 0.95 hand almost all extra height to the
	 * table row, which also fills in both directions.
	 */
	private SBPanel getSBPanel() {
		if (pnlMain == null) {
			pnlMain = new SBPanel();
			pnlMain.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new java.awt.Insets(4, 15, 7, 0);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 1.0;
			gbc.weighty = 0.01;
            // Row 0 uses fill NONE and a NORTHWEST anchor so the button keeps its own size at the
            // top-left.
            pnlMain.add(getCreateBtn(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new java.awt.Insets(0, 15, 7, 10);
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.weighty = 0.04;
			pnlMain.add(getPnlSearch(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new java.awt.Insets(0, 15, 7, 10);
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			gbc.weighty = 0.95;
			pnlMain.add(getSearchTablePanel(), gbc);

		}
		return pnlMain;
	}

	private SBNavButton getCreateBtn() {
		if (btnCreate == null) {
			// The size is set on the button itself; the GridBagLayout above sizes it from its
			// preferred size, not from this call.
			btnCreate = new SBNavButton("CreateRequest", "INIcreateRequest");
			btnCreate.setSize(new java.awt.Dimension(120, 22));
		}
		return btnCreate;
	}

	/**
	 * Wraps the scrollable table in a titled border. The table's constraints use fill BOTH with
	 * full weights so it grows with the panel.
	 */
	private SBPanel getSearchTablePanel() {
		if (pnlSearchTable == null) {
			pnlSearchTable = new SBPanel();
			pnlSearchTable.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new java.awt.Insets(5, 5, 5, 5);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;

			pnlSearchTable.setBorder(borderSearchTable);

			pnlSearchTable.add(getSearchTable(), gbc);
		}
		return pnlSearchTable;
	}

	/**
	 * Built once. The filter panel has three rows: the default fields, the date ranges with the
	 * item panel, and the Search/Reset buttons. Only the date row and the button row carry
	 * horizontal weight.
	 */
	protected SBPanel getPnlSearch() {
		if (pnlSearch == null) {
			pnlSearch = new SBPanel();
			pnlSearch.setLayout(new GridBagLayout());
			pnlSearch.setBorder(borderFilter);

			/** ******* Add default fields **** */
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new java.awt.Insets(0, 10, 7, 13);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlSearch.add(getPnlDefaultSearch(), gbc);

			/** ********* Add date filters **** */
			gbc = new GridBagConstraints();
			gbc.insets = new java.awt.Insets(4, 10, 7, 13);
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 1.0;
			pnlSearch.add(getPnlDate(), gbc);

			/** ********* Add Search and Reset buttons **** */
			gbc = new GridBagConstraints();
			gbc.insets = new java.awt.Insets(3, 15, 5, 0);
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			pnlSearch.add(getPnlBottom(), gbc);
		}
		return pnlSearch;
	}

	/**
	 * Lays out a two-row grid of five columns: labels in row 0 sit directly above their fields in
	 * row 1 because each pair shares the same gridx (data type 0, report type 1, request id 2,
	 * user id 3, customer id 4).
	 */
	protected SBPanel getPnlDefaultSearch() {
		if (pnlDefaultSearch == null) {
			/******* Default fields labels *****/
			GridBagConstraints gbcDataTypeLbl = new GridBagConstraints();
			gbcDataTypeLbl.fill = GridBagConstraints.NONE;
			gbcDataTypeLbl.gridx = 0;
			gbcDataTypeLbl.gridy = 0;
			gbcDataTypeLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcDataTypeLbl.insets = new java.awt.Insets(5, 5, 0, 10);

			GridBagConstraints gbcReportTypeLbl = new GridBagConstraints();
			gbcReportTypeLbl.fill = GridBagConstraints.NONE;
			gbcReportTypeLbl.gridx = 1;
			gbcReportTypeLbl.gridy = 0;
			gbcReportTypeLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcReportTypeLbl.insets = new java.awt.Insets(5, 5, 0, 10);
			
			GridBagConstraints gbcRequestIdLbl = new GridBagConstraints();
			gbcRequestIdLbl.fill = GridBagConstraints.NONE;
			gbcRequestIdLbl.gridx = 2;
			gbcRequestIdLbl.gridy = 0;
			gbcRequestIdLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcRequestIdLbl.insets = new java.awt.Insets(5, 5, 0, 10);
			
			GridBagConstraints gbcUserIdLbl = new GridBagConstraints();
			gbcUserIdLbl.fill = GridBagConstraints.NONE;
			gbcUserIdLbl.gridx = 3;
			gbcUserIdLbl.gridy = 0;
			gbcUserIdLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcUserIdLbl.insets = new java.awt.Insets(5, 5, 0, 10);
			
			GridBagConstraints gbcCustomerIdLbl = new GridBagConstraints();
			gbcCustomerIdLbl.fill = GridBagConstraints.NONE;
			gbcCustomerIdLbl.gridx = 4;
			gbcCustomerIdLbl.gridy = 0;
			gbcCustomerIdLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcCustomerIdLbl.insets = new java.awt.Insets(5, 5, 0, 10);
		

			/******* Default fields *****/
			GridBagConstraints gbcDataTypeCbx = new GridBagConstraints();
			gbcDataTypeCbx.fill = GridBagConstraints.NONE;
			gbcDataTypeCbx.gridx = 0;
			gbcDataTypeCbx.gridy = 1;
			gbcDataTypeCbx.anchor = GridBagConstraints.NORTHWEST;
			gbcDataTypeCbx.insets = new java.awt.Insets(5, 5, 0, 10);

			GridBagConstraints gbcReportTypeTxt = new GridBagConstraints();
			gbcReportTypeTxt.fill = GridBagConstraints.NONE;
			gbcReportTypeTxt.gridx = 1;
			gbcReportTypeTxt.gridy = 1;
			gbcReportTypeTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcReportTypeTxt.insets = new java.awt.Insets(5, 5, 0, 10);
			
			GridBagConstraints gbcRequestIdTxt = new GridBagConstraints();
			gbcRequestIdTxt.fill = GridBagConstraints.NONE;
			gbcRequestIdTxt.gridx = 2;
			gbcRequestIdTxt.gridy = 1;
			gbcRequestIdTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcRequestIdTxt.insets = new java.awt.Insets(5, 5, 0, 10);

			GridBagConstraints gbcUserIdTxt = new GridBagConstraints();
			gbcUserIdTxt.fill = GridBagConstraints.NONE;
			gbcUserIdTxt.gridx = 3;
			gbcUserIdTxt.gridy = 1;
			gbcUserIdTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcUserIdTxt.insets = new java.awt.Insets(5, 5, 0, 10);
			
			GridBagConstraints gbcCustomerIdTxt = new GridBagConstraints();
			gbcCustomerIdTxt.fill = GridBagConstraints.NONE;
			gbcCustomerIdTxt.gridx = 4;
			gbcCustomerIdTxt.gridy = 1;
			gbcCustomerIdTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcCustomerIdTxt.insets = new java.awt.Insets(5, 5, 0, 10);
			
			// Every field gets the same COMPONENT_WIDTH of 160 so the five columns line up; the
			// data type combo already received this width when it was created in getDataTypeCbx.
			UserUtilities.setSBComponetsDimension(getDataTypeCbx(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getReportTypeCbx(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getRequestId(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getUserIdItem(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getCustomerIdItem(), COMPONENT_WIDTH);

			pnlDefaultSearch = new SBPanel();
			pnlDefaultSearch.setLayout(new GridBagLayout());
			pnlDefaultSearch.add(getDataTypeLbl(), gbcDataTypeLbl); // data type
																	// label
			pnlDefaultSearch.add(getReportTypeLbl(), gbcReportTypeLbl); // report type label
			pnlDefaultSearch.add(getRequestIdLbl(), gbcRequestIdLbl); // request id label
			pnlDefaultSearch.add(getUserIdLbl(), gbcUserIdLbl); // user label
			pnlDefaultSearch.add(getCustomerIdLbl(), gbcCustomerIdLbl); // customer label
			
			pnlDefaultSearch.add(getDataTypeCbx(), gbcDataTypeCbx); // data type
			pnlDefaultSearch.add(getReportTypeCbx(), gbcReportTypeTxt); // report type
			pnlDefaultSearch.add(getRequestId(), gbcRequestIdTxt); // request id text
			pnlDefaultSearch.add(getUserIdItem(), gbcUserIdTxt); // user id text
			pnlDefaultSearch.add(getCustomerIdItem(), gbcCustomerIdTxt); // customer id text
		}
		return pnlDefaultSearch;
	}

	/**
	 * Search and Reset sit side by side with a 10-pixel strut between them. The trailing
	 * horizontal glue takes the remaining width, keeping both buttons at the left edge.
	 */
	private SBPanel getPnlBottom() {
		if (pnlBottom == null) {
			pnlBottom = new SBPanel();
			pnlBottom.setLayout(new BoxLayout(pnlBottom, BoxLayout.X_AXIS));
			pnlBottom.add(getBtnSearch());
			pnlBottom.add(Box.createHorizontalStrut(10));
			pnlBottom.add(getBtnReset());
			pnlBottom.add(Box.createHorizontalGlue());
		}
		return pnlBottom;
	}

	/**
	 * Places the created-date range at gridx 0, the expiry range at gridx 2 and the item panel at
	 * gridx 4. GridBagLayout gives empty columns no width, so the three sit next to each other.
	 */
	protected SBPanel getPnlDate() {
		if (pnlDate == null) {
			pnlDate = new SBPanel();
			pnlDate.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new java.awt.Insets(5, 5, 0, 10);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			// Preferred, minimum, maximum and current size are all pinned to WIDTH by HEIGHT (336
			// by 100), so the layout can neither shrink nor stretch the date panel.
			getPnlCreatedDateRange().setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
			getPnlCreatedDateRange().setMaximumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			getPnlCreatedDateRange().setMinimumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			getPnlCreatedDateRange().setSize(new java.awt.Dimension(WIDTH, HEIGHT));
			pnlDate.add(getPnlCreatedDateRange(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new java.awt.Insets(5, 5, 0, 10);
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			// Same fixed 336 by 100 sizing as the created-date panel, so both ranges render at
			// identical dimensions.
			getPnlExpiredDateRange().setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
			getPnlExpiredDateRange().setMaximumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			getPnlExpiredDateRange().setMinimumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			getPnlExpiredDateRange().setSize(new java.awt.Dimension(WIDTH, HEIGHT));
			pnlDate.add(getPnlExpiredDateRange(), gbc);
			
			/******* add item *****/
			GridBagConstraints gbcItemPnl = new GridBagConstraints();
			gbcItemPnl.fill = GridBagConstraints.NONE;
			gbcItemPnl.gridx = 4;
			gbcItemPnl.gridy = 0;
			gbcItemPnl.anchor = GridBagConstraints.NORTHWEST;
			gbcItemPnl.insets = new java.awt.Insets(5, 5, 0, 10);
			gbcItemPnl.gridheight = 1;
			pnlDate.add(getItemPnl(), gbcItemPnl);
		}
		return pnlDate;
	}
	
	/**
	 * Built once. Stacks the other-criteria label, its text field, the status label and the status
	 * combo in rows 0 to 3 of one column. Because that gridx 4 is the only column used inside this
	 * panel, the layout collapses it to a single column.
	 */
	private SBPanel getItemPnl() {
		if (pnlItem == null) {
			pnlItem = new SBPanel();
			pnlItem.setLayout(new GridBagLayout());
			/******* other criteria label *****/
			GridBagConstraints gbcOtherCriteriaLbl = new GridBagConstraints();
			gbcOtherCriteriaLbl.fill = GridBagConstraints.NONE;
			gbcOtherCriteriaLbl.gridx = 4;
			gbcOtherCriteriaLbl.gridy = 0;
			gbcOtherCriteriaLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcOtherCriteriaLbl.insets = new java.awt.Insets(5, 0, 0, 10);
			gbcOtherCriteriaLbl.gridheight = 1;

			/******* other criteria text field *****/
			GridBagConstraints gbcOtherCriteriaTxt = new GridBagConstraints();
			gbcOtherCriteriaTxt.fill = GridBagConstraints.NONE;
			gbcOtherCriteriaTxt.gridx = 4;
			gbcOtherCriteriaTxt.gridy = 1;
			gbcOtherCriteriaTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcOtherCriteriaTxt.insets = new java.awt.Insets(5, 0, 0, 10);
			gbcOtherCriteriaTxt.gridheight = 1;

			/******* status label *****/
			GridBagConstraints gbcStatusLbl = new GridBagConstraints();
			gbcStatusLbl.fill = GridBagConstraints.NONE;
			gbcStatusLbl.gridx = 4;
			gbcStatusLbl.gridy = 2;
			gbcStatusLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcStatusLbl.insets = new java.awt.Insets(5, 0, 0, 10);
			gbcStatusLbl.gridheight = 1;

			/******* status combo box *****/
			GridBagConstraints gbcStatusCbx = new GridBagConstraints();
			gbcStatusCbx.fill = GridBagConstraints.NONE;
			gbcStatusCbx.gridx = 4;
			gbcStatusCbx.gridy = 3;
			gbcStatusCbx.anchor = GridBagConstraints.NORTHWEST;
			gbcStatusCbx.insets = new java.awt.Insets(5, 0, 0, 10);
			gbcStatusCbx.gridheight = 1;
			
			// Gives the other-criteria field and the status combo the same 160-pixel width as the
			// default fields.
			UserUtilities.setSBComponetsDimension(getOtherCriteriaTxtItem(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getStatusCbx(), COMPONENT_WIDTH);

			pnlItem.add(getOtherCriteriaLbl(), gbcOtherCriteriaLbl); // other criteria label
			pnlItem.add(getOtherCriteriaTxtItem(), gbcOtherCriteriaTxt); // other criteria
			pnlItem.add(getStatusLbl(), gbcStatusLbl); // status label
			pnlItem.add(getStatusCbx(), gbcStatusCbx); // status

		}
		return pnlItem;
	}
	
	/*
	 * Returns the Search button.
	 */
	protected SBI18NButton getBtnSearch() {
		// Built once. The threaded listener's setup hook clears messages and returns the result of
		// validateScreen. Its background hook builds the query from getFilters, sends it as
		// "HistoricalDataSearchList" and converts the reply with getDataList. The updateScreen
		// hook hands that list to the table.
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
					TransferObject result = FlowFactory.getInstance().getFlowController()
							.getTO("HistoricalDataSearchList", getFilters());
					return getDataList((HistoricalDataRequestListTO) result);
				}

				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					// The unchecked cast holds because the background result is the List<Data>
					// returned by getDataList above.
					dataRequestTbl.getSBTable3().setData((List<Data>) actionContext.getResultOfBackgroundTask());
				}
			});
		}
		return btnSearch;
	}

	/*
	 * Returns the Reset button.
	 */
	protected SBI18NButton getBtnReset() {
		// Works like Search, except that its setup hook first calls reset(). The query it then
		// sends carries no filters apart from the "All" status choice and the fixed user type,
		// since reset also clears both date ranges.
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
					TransferObject result = FlowFactory.getInstance().getFlowController()
							.getTO("HistoricalDataSearchList", getFilters());
					return getDataList((HistoricalDataRequestListTO) result);
				}

				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					dataRequestTbl.getSBTable3().setData((List<Data>) actionContext.getResultOfBackgroundTask());
				}
			});
		}
		return btnReset;
	}

	/*
	 * Returns the table.
	 */
	protected SBScrollableTable3 getSearchTable() {
		// Built once. Loads the table definition from the resource
		// "ch_ViewHistoricalDataTable.xml" through the thread's context class loader, and also
		// initializes searchQuertTO. A selection listener copies the selected row's request id and
		// report types into fields for the download path.
		if (dataRequestTbl == null) {
			searchQuertTO = new HistoricalDataRequestListQueryTO();
			InputStream inputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("ch_ViewHistoricalDataTable.xml");
			final SBTable3 table = new SBTable3(inputStream);

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent event) {
					// Events that are still adjusting are ignored, so the fields update once per
					// completed selection change.
					if (!event.getValueIsAdjusting()) {
						// The table's selected row, in view order, is the new selection whatever
						// the sort order.
						if (table.getSelectedRow() >= 0) {
							Data row = table.getDataForRow(table.getSelectedRow());
							// getDataList wrote the id with Long.toString, so this parse recovers
							// the original number, for example "1042" back to 1042L.
							selectedRequestKey = Long.valueOf(row.getValue(REQUEST_ID_COLUMN));
							reportTypeList = row.getValue("ReportType");
						}
					}
				}

			});
			dataRequestTbl = new SBScrollableTable3(table);
		}
		return dataRequestTbl;
	}

	/*
	 * Panel to input date range.
	 */
	protected SBDateRangePanel getPnlCreatedDateRange() {
		if (pnlCreateDateRange == null) {
			// Starts with no from or to date and interprets dates in the server time zone.
			pnlCreateDateRange = new SBDateRangePanel("INIhistoricalDateCreated", null, null, SBTimeZones.SERVER);
		}
		return pnlCreateDateRange;
	}

	/*
	 * Panel to input date range.
	 */
	protected SBDateRangePanel getPnlExpiredDateRange() {
		if (pnlExpiryDateRange == null) {
			// Same construction as the created-date range, with its own title key, for the expiry
			// dates.
			pnlExpiryDateRange = new SBDateRangePanel("INIhistoricalDateExpired", null, null, SBTimeZones.SERVER);
		}
		return pnlExpiryDateRange;
	}

	/**
	 * The "All" entry, compared with equals, maps to null, which getFilters reads as "no status
	 * filter"; any other selection is returned as the chosen StatusEntity.
	 */
	public StatusEntity getStatusValue() {
		if (ALL_STATUSES.equals(getStatusCbx().getSelectedItem())) {
			return null;
		}
		return (StatusEntity) getStatusCbx().getSelectedItem();
	}
	
	/**
	 * Index -1, set by reset and setReportTypeCbx, means nothing is chosen and yields null, so no
	 * report type filter is applied. Otherwise the item returned is a display name taken from
	 * reportTypeMap's values.
	 */
	public String getReportTypeValue() {
		if (getReportTypeCbx().getSelectedIndex() == -1) {
			return null;
		}
		return (String) getReportTypeCbx().getSelectedItem();
	}

	/**
	 * Index -1 means no data type is chosen and yields null. Otherwise the selected DataTypeEntity
	 * supplies its entity key, which getFilters puts in the query.
	 */
	public Long getDataTypeValue() {
		if (getDataTypeCbx().getSelectedIndex() == -1) {
			return null;
		}
		DataTypeEntity selectedDataType = (DataTypeEntity) getDataTypeCbx().getSelectedItem();
		return selectedDataType.getEntityKey();
	}

	/**
	 * Clears error marks on the request id, user id, customer id, other criteria and status fields
	 * and on both date range panels.
	 */
	public void clearErrors() {
		getRequestId().resetError();
		getUserIdItem().resetError();
		getCustomerIdItem().resetError();
		getOtherCriteriaTxtItem().resetError();
		getStatusCbx().resetError();
		getPnlCreatedDateRange().resetError();
		getPnlExpiredDateRange().resetError();
	}

	/*
	 * Reset filters to their default values.
	 */
	public void reset() {
		// Clears every filter: text fields are emptied, the request id value is set to null, and
		// the data type and report type combos get no selection.
		getRequestId().setValue(null);
		setUserIdTxt("");
		setCustomerIdTxt("");
		setOtherCriteriaTxt("");
		getDataTypeCbx().setSelectedIndex(-1);
		getReportTypeCbx().setSelectedIndex(-1);
		// Index 0 is ALL_STATUSES, placed first by setStatusCbx, so the status filter returns to
		// "All".
		getStatusCbx().setSelectedIndex(0);
		getPnlCreatedDateRange().reset();
		getPnlExpiredDateRange().reset();

		// Each calendar field is pointed at today's date first. The from and to dates of both
		// ranges are then set to null, so neither range filters the next search.
		getPnlCreatedDateRange().getToCalendarTextField().setSelectedDate(DateUtilities.getCurrentDate());
		getPnlCreatedDateRange().getFromCalendarTextField().setSelectedDate(DateUtilities.getCurrentDate());
		getPnlExpiredDateRange().getToCalendarTextField().setSelectedDate(DateUtilities.getCurrentDate());
		getPnlExpiredDateRange().getFromCalendarTextField().setSelectedDate(DateUtilities.getCurrentDate());

		getPnlCreatedDateRange().setFromDate(null);
		getPnlCreatedDateRange().setToDate(null);
		getPnlExpiredDateRange().setToDate(null);
		getPnlExpiredDateRange().setFromDate(null);

		resetMessage();
		clearErrors();
		// remove selection if any
		getSearchTable().getSBTable3().removeSelection();
	}

	/**
	 * Builds a new query on every call. Each combo or text filter is set only when it has a value;
	 * empty text filters are explicitly set to null. For example, request id text "1042" becomes
	 * setRequestId(1042L), while an empty field sends null. The request id text must parse as a
	 * long for Long.valueOf to succeed.
	 */
	protected HistoricalDataRequestListQueryTO getFilters() {
		searchQuertTO = new HistoricalDataRequestListQueryTO();

		//insert status and other criteria filters
		if (getDataTypeValue() != null) {
			searchQuertTO.setHistoricalDataTypeKey(getDataTypeValue());
		}
		if (getReportTypeValue() != null) {
			searchQuertTO.setReportType(getReportTypeValue());
		}
		if (getStatusValue() != null) {
			searchQuertTO.setStatus(getStatusValue().getStatus());
		}
		if (this.notEmpty(getRequestId().getText())) {
			searchQuertTO.setRequestId(Long.valueOf(getRequestId().getText()));
		}
		else {
			searchQuertTO.setRequestId(null);
		}
		
		if (this.notEmpty(getUserIdTxt())) {
			searchQuertTO.setPersonId(getUserIdTxt());
		}
		else {
			searchQuertTO.setPersonId(null);
		}
		
		if (this.notEmpty(getOtherCriteriaTxt())) {
			searchQuertTO.setCriteria(getOtherCriteriaTxt());
		}
		else {
			searchQuertTO.setCriteria(null);
		}
		
		if (this.notEmpty(getCustomerIdTxt())) {
			searchQuertTO.setExternalId(getCustomerIdTxt());
		}
		else {
			searchQuertTO.setExternalId(null);
		}
		
		// Get the From and To dates.
		try {
			// Each date is read in its own try block, so a TanzaniteBusinessException from one
			// panel is only logged at SEVERE. The remaining dates are still read and the query is
			// still returned.
			fromDate = getPnlCreatedDateRange().getFromDate();
		} catch (TanzaniteBusinessException e) {
			log.logp(Level.SEVERE, className, "get FromDate ", CommonLogUtil.stack2string(e));
		}
		try {
			toDate = getPnlCreatedDateRange().getToDate();
		} catch (TanzaniteBusinessException e) {
			log.logp(Level.SEVERE, className, "get ToDate ", CommonLogUtil.stack2string(e));
		}
		try {
			expiryFromDate = getPnlExpiredDateRange().getFromDate();
		} catch (TanzaniteBusinessException e) {
			log.logp(Level.SEVERE, className, "get ExpiryFromDate ", CommonLogUtil.stack2string(e));
		}
		try {
			expiryToDate = getPnlExpiredDateRange().getToDate();
		} catch (TanzaniteBusinessException e) {
			log.logp(Level.SEVERE, className, "get ExpiryToDate ", CommonLogUtil.stack2string(e));
		}
		
		/*** Add Dates **/
		if (fromDate != null) {
			searchQuertTO.setFromCreationDate(fromDate);
		}
		if (toDate != null) {
			searchQuertTO.setToCreationDate(toDate);
		}
		
		if (expiryFromDate != null) {
			searchQuertTO.setFromExpirationDate(expiryFromDate);
		}
		if (expiryToDate != null) {
			searchQuertTO.setToExpirationDate(expiryToDate);
		}
		// Every query carries this fixed user type string, whatever the filters are.
		searchQuertTO.setUserType("BVA-bankadmin");
		return searchQuertTO;
	}

	/**
	 * Only null and the empty string count as empty; a value of only spaces, such as " ", counts
	 * as present and is sent as a filter.
	 */
	protected boolean notEmpty(String value) {
		return (value != null) && !value.isEmpty();
	}
	
	/**
	 * Remove duplicate message if already displayed.
	 * 
	 * @param aggregateMessages
	 *            the message to display.
	 */
	protected void removeDuplicateMessages(List<SBMessage> aggregateMessages) {
		// Walks the list in order and removes, in place through the iterator, any message equal to
		// one already kept, so the first occurrence wins; [A, B, A] becomes [A, B]. Nothing is
		// removed when getMessages() returns null.
		List<SBMessage> displayMessages = new ArrayList<SBMessage>();
		if (getMessages() != null) {
			for (Iterator<SBMessage> iter = aggregateMessages.iterator(); iter.hasNext();) {
				SBMessage message = iter.next();
				if (messageAlreadyDisplayed(displayMessages, message)) {
					iter.remove();
				} else {
					displayMessages.add(message);
				}
			}
		}
	}

	/**
	 * Returns if message is already displayed.
	 * 
	 * @param displayMessages
	 *            the list of messages already displayed.
	 * @param message
	 *            the message to display.
	 * @return true if already displayed.
	 */
	private boolean messageAlreadyDisplayed(List<SBMessage> displayMessages, SBMessage message) {
		// Linear scan using SBMessage.equals, so duplicate removal costs time quadratic in the
		// number of messages.
		for (SBMessage displayMessage : displayMessages) {
			if (displayMessage.equals(message)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Initializes and lay out the components on the screen.
	 */
	public void initializeAndLayoutComponents() {
		// The order matters. setup builds every panel, including the table, before
		// setupActionListeners uses dataRequestTbl. The status and report type maps are filled
		// before the combos are loaded from them. The closing getFilters call leaves an initial
		// query in searchQuertTO.
		setup();
		this.setStatusMap();
		this.setReportTypeMap();
		this.setStatusMapRev();
		this.setStatusCbx();
		// The report type combo is loaded from the reportTypeMap field; the map passed here is
		// that same map.
		this.setReportTypeCbx(getReportTypeMap());

		setupActionListeners();
		this.getFilters();
	}

	/**
	 * Setup listeners for table
	 */
	private void setupActionListeners() {

		// disable or enable cell action based on status
		dataRequestTbl.getSBAbstractTable3().setEditableCellController(new EditableCellController() {

			/**
			 * Returns if the column cell should be enabled. Only enable when
			 * status is successful
			 * 
			 * @param rowIndex
			 *            the index of the row in the table.
			 * @param columnUniqueName
			 *            the unique column name.
			 * @param value
			 *            the value in the cell.
			 * @param data
			 *            the data for the whole row.
			 * @param table
			 *            the table represented by the id.
			 * @return if the column cell should be enabled.
			 */
			@Override
			public boolean shouldCellBeEnabled(int rowIndex, String columnUniqueName, Object value, Data data,
					SBAbstractTable3 table) {
				// Can't select if data not successful
				if ("Action".equals(columnUniqueName)) {
					// The Status cell holds the localized display name, so the Action cell is
					// enabled only when that name equals the successful status display name.
					return isSuccessful(data, "Status");
				}
				// Cells in every column other than Action stay enabled.
				return true;
			}

			/**
			 * Returns if the column cell should be editable. No cell is
			 * editable.
			 * 
			 * @param rowIndex
			 *            the index of the row in the table.
			 * @param columnUniqueName
			 *            the unique column name.
			 * @param value
			 *            the value in the cell.
			 * @param data
			 *            the data for the whole row.
			 * @param table
			 *            the table represented by the id.
			 * @return if the column cell should be editable.
			 */
			@Override
			public boolean shouldCellBeEditable(int rowIndex, String columnUniqueName, Object value, Data data,
					SBAbstractTable3 table) {
				// No cell can be edited, so the Action cell works only as a clickable download
				// cell, and only on rows that shouldCellBeEnabled enabled.
				return false;
			}
		});
	}

	/**
	 * Returns if status row is successful.
	 * 
	 * @param data
	 *            the data fo the row.
	 * @param columnName
	 *            the name of the column.
	 * @return if status row is successful.
	 */
	private boolean isSuccessful(Data data, String columnName) {
		// The check passes only if the row has the column, its value is non-null and it equals
		// SUCCESSFUL_STATUS's display name. A row built by getDataList with status 'S' stores
		// exactly that name, so its Action cell is enabled; a row with 'F' is not.
		return (data.getValueKeyList().contains(columnName)) && (data.getValue(columnName) != null)
				&& data.getValue(columnName).equals(SUCCESSFUL_STATUS.getDisplayName());
	}

	/*
	 * Retrieves the data types and the initial search results.
	 */
	public Object fetchInitializationData() {
		// Data types are loaded first, and a failure there throws before any search is sent. The
		// raw search reply is returned unconverted; setInitializationDataOnScreen turns it into
		// rows once dataTypeMap is filled.
		retrieveDataTypeList();
		return FlowFactory.getInstance().getFlowController().getTO("HistoricalDataSearchList", getFilters());
	}

	/*
	 * Populate initial values for combo boxes and the search table.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Sorting uses DataTypeEntity's natural ordering, so the combo lists data types in that
		// order rather than in the map's unspecified HashMap order.
		DataTypeEntity[] dataTypeEntityArray = dataTypeMap.values().toArray(new DataTypeEntity[] {});
		Arrays.sort(dataTypeEntityArray);
		getDataTypeCbx().setModel(new DefaultComboBoxModel<DataTypeEntity>(dataTypeEntityArray));
		// No data type is preselected, so the first search is not limited by data type.
		getDataTypeCbx().setSelectedIndex(-1);

		// View the filter table
		if (dataFromFetch != null) {
			// A null reply leaves the table untouched. A reply with at least one request fills the
			// table through getDataList; an empty or null list takes the no-results branch
			// instead.
			HistoricalDataRequestListTO historicalDataListTO = (HistoricalDataRequestListTO) dataFromFetch;
			List<HistoricalDataRequestTO> historicalDataTOList = historicalDataListTO.getHistoricalDataRequestTOList();
			if (historicalDataTOList != null && historicalDataTOList.size() > 0) {
				dataRequestTbl.getSBTable3().setData(getDataList(historicalDataListTO));
			} else {
				List<SBMessage> displayMessages = getMessages();
				SBMessage message = new SBMessage(1, "gMSGnoMatchingResults");
				displayMessages.add(message);
				removeDuplicateMessages(displayMessages);
				this.setMessages(new ArrayList<SBMessage>());
			}
		}
	}

	/**
	 * Builds the table data from the retrieved historical data requests.
	 * 
	 * @param listTO
	 *            the list of historical data requests.
	 * @return the data for the table.
	 */
	protected List<Data> getDataList(HistoricalDataRequestListTO listTO) {
		// Converts each request into one Data row keyed by the table's column names. Dates are
		// stored as epoch-millisecond strings; the status is stored as its localized display name
		// through statusMap. The Action cell holds a localized download label, and ReportType
		// holds the comma-joined formats. A null or empty reply adds a no-results message through
		// the flow controller and returns an empty list, which clears the table.
		List<Data> historicalDataList = new ArrayList<Data>();
		if (listTO != null && listTO.getHistoricalDataRequestTOList() != null
				&& !listTO.getHistoricalDataRequestTOList().isEmpty()) {
			for (HistoricalDataRequestTO requestTO : listTO.getHistoricalDataRequestTOList()) {
				Data data = new DataImpl();
				data.addValue("RequestId", requestTO.getRequestId().toString());
				data.addValue("CreationDate", convertDateToStringMillis(requestTO.getCreationDate()));
				data.addValue("UserId", requestTO.getPersonId());
				// Throws IllegalStateException when the request's data type key is not in
				// dataTypeMap, which aborts the whole conversion.
				data.addValue("DataType", getDataTypeDisplayName(requestTO.getHistoricalDataTypeKey()));
				data.addValue("DateFrom", convertDateToStringMillis(requestTO.getFromDate()));
				data.addValue("DateTo", convertDateToStringMillis(requestTO.getToDate()));
				data.addValue("SelectionCriteria", requestTO.getDisplayCriteria());
				data.addValue("ExpiryDate", convertDateToStringMillis(requestTO.getExpirationDate()));
				// The display name stored here is the text that isSuccessful later compares
				// against to enable the Action cell.
				data.addValue("Status", statusMap.get(requestTO.getStatus()).getDisplayName());
				String downloadReport = Internationalizer.getInstance().retrieveValue("INIhistoricalDownloadReport");
				data.addValue("Action", downloadReport);
				// The joined list, for example "PDF,CSV", is what the selection listener copies
				// into reportTypeList for notifyAction.
				String reportTypes = setReportTypes(requestTO.getGeneratedReportTypes());
				data.addValue("ReportType", reportTypes);
				
				historicalDataList.add(data);
			}
		} else {
			SBMessage message = new SBMessage(1, "gMSGnoMatchingResults");
			FlowFactory.getInstance().getFlowController().addMessage(message);
		}
		return historicalDataList;
	}

	/**
	 * Convert a date to a string using millis.
	 * 
	 * @param date
	 *            the date to convert.
	 * @return string representing date in millis.
	 */
	private String convertDateToStringMillis(Date date) {
		// A date of one second past the epoch becomes "1000"; a null date leaves the cell null
		// instead of throwing.
		return date != null ? Long.toString(date.getTime()) : null;
	}

	/**
	 * Returns the display name for data type with supplied entity key.
	 * 
	 * @param entityKey
	 *            the key of the data type to get name for.
	 * @return the display name for data type with supplied entity key.
	 */
	private String getDataTypeDisplayName(Long entityKey) {
		// Logs the missing key at SEVERE, then throws, so a row with an unknown data type never
		// reaches the table.
		DataTypeEntity entity = dataTypeMap.get(entityKey);
		if (entity == null) {
			String message = "No data type for key [" + entityKey + "]";
			log.log(Level.SEVERE, message);
			throw new IllegalStateException(message);
		}
		return entity.getDisplayName();
	}
	
	/**
	 * Joins the report type values with commas and no trailing separator: ["PDF", "CSV"] gives
	 * "PDF,CSV", one entry gives just its value, and a null or empty list gives "".
	 */
	protected String setReportTypes(List<StringTO> generatedReportTypes) {
		StringBuilder reportTypes = new StringBuilder();
		if (generatedReportTypes != null) {
			for (StringTO typeTO : generatedReportTypes) {
				if (reportTypes.length() != 0) {
					reportTypes.append("," + typeTO.getValue());
				} else {
					reportTypes.append(typeTO.getValue());
				}
			}
		}
		return reportTypes.toString();
	}

	/**
	 * Triggers download of the selected report.
	 */
	public void notifyAction(String action) {
		// Does nothing until a row has been selected. Only the "PrintReport" action is handled:
		// more than one format fires "ChooseFormat", while exactly one downloads directly. An
		// empty list splits into one empty element and so takes the single-format branch.
		if(reportTypeList !=null) {
			String[] reportTypes = reportTypeList.split(",");
			// A row with several formats, such as "PDF,CSV", lets the user choose the format.
			if ("PrintReport".equals(action) && (reportTypes!=null && reportTypes.length > 1)) {
				FlowFactory.getInstance().getFlowController().fireAction("ChooseFormat");
			}
			if ("PrintReport".equals(action) && (reportTypes!=null && reportTypes.length == 1)) {
				// invokeLater queues the download on the Swing event thread, after the current
				// event has finished.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getDownloadAction().perform();
					}
				});
			}
		}
	}

	/*
	 * Returns the download action.
	 */
	private DownloadSBAction getDownloadAction() {
		// A new action is created on each download. It reads selectedRequestKey and reportTypeList
		// when its methods run, so it reflects the row selected at that moment.
		return new DownloadSBAction("SimpleDownload") {
			private static final long serialVersionUID = 1L;
			private static final String CSV = "csv";
			private static final String PDF = "pdf";
			// The localized format names are read when the action instance is created and appear
			// inside the file chooser filter descriptions.
			private String csvInternationalized = Internationalizer.getInstance()
					.retrieveValue("INIhistoricalCSV");
			private String pdfInternationalized = Internationalizer.getInstance()
					.retrieveValue("INIhistoricalPDF");
			private final FileNameExtensionFilter CSV_FILTER = new FileNameExtensionFilter(
					"*.csv (" + csvInternationalized + ")", CSV);
			private final FileNameExtensionFilter PDF_FILTER = new FileNameExtensionFilter(
					"*.pdf (" + pdfInternationalized + ")", PDF);

			@Override
			public TransferObject getTransferObject() {
				HistoricalDataRequestCRUDTO crudto = new HistoricalDataRequestCRUDTO();
				// On the direct-download path reportTypeList holds a single format, so the whole
				// string is sent as the report format.
				String format = reportTypeList; 
				crudto.setRequestId(selectedRequestKey);
				crudto.setReportFormat(format);

				return crudto;
			}

			@Override
			public FileNameExtensionFilter[] getFileExtensions() {
				// Matching is exact and case-sensitive on "PDF" or "CSV", while the filters
				// themselves accept lowercase extensions. Any other value, including an empty or
				// comma-joined list, raises IllegalStateException.
				if ("PDF".equals(reportTypeList)) {
					return new FileNameExtensionFilter[] { PDF_FILTER };
				}
				if ("CSV".equals(reportTypeList)) {
					return new FileNameExtensionFilter[] { CSV_FILTER };
				}
				throw new IllegalStateException("Unknown format selected [" + reportTypeList + "]");
			}

		};
	}

	/*
	 * Return the status map.
	 */
	protected Map<Character, StatusEntity> getStatusMap() {
		return statusMap;
	}

	/*
	 * Return the report type map.
	 */
	protected Map<String, String> getReportTypeMap() {
		return reportTypeMap;
	}

	public String getCustomerIdTxt() {
		return getCustomerIdItem().getText();
	}

	public SBIntegerFormattedField getRequestId() {
		if (requestIdTxt == null) {
			requestIdTxt = new SBIntegerFormattedField(20);
		}
		return requestIdTxt;
	}

	public void setRequestIdTxt(String requestIdTxt) {
		getRequestId().setText(requestIdTxt);
		getRequestId().setValue(null);
	}

	public String getUserIdTxt() {
		return getUserIdItem().getText();
	}
	
	public SBTextField getUserIdItem() {
		if (userIdTxt == null) {
			userIdTxt = new SBTextField("UserIdTxt");
			userIdTxt.setMaxLength(5);
		}
		return userIdTxt;
	}
	
	public void setUserIdTxt(String userIdTxt) {
		getUserIdItem().setText(userIdTxt);
	}
	
	public SBI18NLabel getCustomerIdLbl() {
		if (customerIdLbl == null) {
			customerIdLbl = new SBI18NLabel("INIcustomerIdHistoricalLbl");
		}
		return customerIdLbl;
	}
	
	public SBTextField getCustomerIdItem() {
		if (customerIdTxt == null) {
			customerIdTxt = new SBTextField("CustomerIdTxt");
			customerIdTxt.setMaxLength(20);
		}
		return customerIdTxt;
	}
	
	/**
	 * Writes through the field instead of the getter, so the customer id field must already exist;
	 * reset relies on getPnlDefaultSearch having created it during setup.
	 */
	private void setCustomerIdTxt(String customerIdTxt){
		this.customerIdTxt.setText(customerIdTxt);
	}
	
	public String getOtherCriteriaTxt() {
		return getOtherCriteriaTxtItem().getText();
	}
	
	public SBTextField getOtherCriteriaTxtItem() {
		if (otherCriteriaTxt == null) {
			otherCriteriaTxt = new SBTextField("OtherCriteriaTxt");
			otherCriteriaTxt.setMaxLength(50);
		}
		return otherCriteriaTxt;
	}
	
	public void setOtherCriteriaTxt(String otherCriteriaTxt) {
		getOtherCriteriaTxtItem().setText(otherCriteriaTxt);
	}

	/**
	 * A plain JComboBox with a custom renderer; it holds DataTypeEntity items, which
	 * setInitializationDataOnScreen installs and getDataTypeValue casts back.
	 */
	public JComboBox getDataTypeCbx() {
		if (dataTypeCbx == null) {
			dataTypeCbx = new JComboBox();
			UserUtilities.setSBComponetsDimension(dataTypeCbx, COMPONENT_WIDTH);
			dataTypeCbx.setRenderer(new SBDataTypeCheckboxRenderer());
		}
		return dataTypeCbx;
	}

	public SBJComboBox getReportTypeCbx() {
		if (reportTypeCbx == null) {
			reportTypeCbx = new SBJComboBox();
		}
		return reportTypeCbx;
	}

	/**
	 * Called from static initializers, so every status text is localized once, when the class
	 * loads. The key is the prefix plus the code, for example 'S' gives "INIhistoricalStatusS".
	 * setStatusMapRev uses the same keys, so the two lookups agree on display text.
	 */
	private static StatusEntity createStatus(char ch) {
		return new StatusEntity(ch,
				Internationalizer.getInstance().retrieveValue("INIhistoricalStatus" + ch));
	}

	private void setStatusCbx() {
		// The combo offers five entries; the interim and the two logical-failure statuses exist
		// only in statusMap. ALL_STATUSES must stay first, because reset and the initial selection
		// use index 0.
		StatusEntity[] statuses = { ALL_STATUSES, SUCCESSFUL_STATUS, SUBMITTED_STATUS, NO_DATA_STATUS, FAILED_STATUS };
		getStatusCbx().setModel(new DefaultComboBoxModel<StatusEntity>(statuses));
		getStatusCbx().setSelectedIndex(0);
	}
	
	public void setReportTypeCbx(Map<String, String> reportTypes) {
		// Add the report type display names.
		if (reportTypeMap != null && reportTypeMap.size() > 0) {
			// addItem appends, so each call adds the display names again after any existing items.
			// Their order follows HashMap iteration, which is not defined.
			for (String reportTypeName : reportTypeMap.values()) {
				getReportTypeCbx().addItem(reportTypeName);
			}
		}
		getReportTypeCbx().setSelectedIndex(-1);
	}
	
	public SBJComboBox getStatusCbx() {
		if (statusCbx == null) {
			statusCbx = new SBJComboBox();
		}
		return statusCbx;
	}

	/*
	 * Triggers the retrieval of the data types. Populates dataTypeMap.
	 */
	private void retrieveDataTypeList() {
		// Asks the flow controller for "LoadViewDataTypes" and stores one DataTypeEntity per
		// returned type, keyed by entity key; a repeated key overwrites the earlier entry. The map
		// is never cleared here, so repeated calls accumulate entries.
		try {
			log.logp(Level.FINE, className, "retrieveDataTypeList", "Entering");

			// variable declarations
			HistoricalDataTypeListTO dataTypeListTO = null;

			dataTypeListTO = (HistoricalDataTypeListTO) FlowFactory.getInstance().getFlowController()
					.getTO("LoadViewDataTypes", new HistoricalDataTypeListTO());

			List<HistoricalDataTypeTO> dataTypeTOs = dataTypeListTO.getList();

			if ((dataTypeTOs != null) && (dataTypeTOs.size() > 0)) {
				for (HistoricalDataTypeTO dataTypeTO : dataTypeTOs) {
					DataTypeEntity currentEntity = new DataTypeEntity();
					// The display name comes from the localization key "INIhistoricalDataType"
					// followed by the type's short name.
					String displayName = Internationalizer.getInstance()
							.retrieveValue("INIhistoricalDataType" + dataTypeTO.getShortName());
					currentEntity.setDisplayName(displayName);
					currentEntity.setEntityKey(dataTypeTO.getEntityKey());
					currentEntity.setOnlineAvailabliltyPeriod(dataTypeTO.getOnlineAvailabliltyPeriod());
					currentEntity.setShortName(dataTypeTO.getShortName());

					dataTypeMap.put(dataTypeTO.getEntityKey(), currentEntity);
				}
			}
			log.logp(Level.FINE, className, "retrieveDataTypeList", "End....");
		} catch (Exception e) {
			// Any exception is logged, shown to the user in an error dialog and rethrown as
			// TanzaniteRuntimeException, so fetchInitializationData stops before running its
			// search.
			log.logp(Level.SEVERE, className, "retrieveDataTypeList ", CommonLogUtil.stack2string(e));
			SBI18NDisplayDialog.showI18NErrorDialog(this, "ERRloadingFailure", "INIerror");
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	private void setStatusMap() {
		// Registers all seven statuses under their codes; the TreeMap keeps them in character
		// order. getDataList can display a returned code only if it was registered here.
		statusMap.put(SUCCESSFUL_STATUS.getStatus(), SUCCESSFUL_STATUS);
		statusMap.put(SUBMITTED_STATUS.getStatus(), SUBMITTED_STATUS);
		statusMap.put(NO_DATA_STATUS.getStatus(), NO_DATA_STATUS);
		statusMap.put(FAILED_STATUS.getStatus(), FAILED_STATUS);
		statusMap.put(LOGICAL_FAILED_RETRIVE_STATUS.getStatus(), LOGICAL_FAILED_RETRIVE_STATUS);
		statusMap.put(LOGICAL_FAILED_GENERATION_STATUS.getStatus(), LOGICAL_FAILED_GENERATION_STATUS);
		statusMap.put(INTERIM_STATUS.getStatus(), INTERIM_STATUS);
	}

	public void setReportTypeMap() {
		String displayReportTypeName;

		/********* Add detailed ********/
		displayReportTypeName = Internationalizer.getInstance().retrieveValue("INIhistoricalReportTypeDetailed");
		// The internal name is the key and the localized text is the value; only the values reach
		// the combo.
		reportTypeMap.put("Detailed", displayReportTypeName);

		/********* Add summary ********/
		displayReportTypeName = Internationalizer.getInstance().retrieveValue("INIhistoricalReportTypeSummary");
		reportTypeMap.put("Summary", displayReportTypeName);
	}

	public void setStatusMapRev() {
		String displayStatusName;

		/******* Successful *****/
		displayStatusName = Internationalizer.getInstance().retrieveValue("INIhistoricalStatusS");
		// Keyed by localized text, so if two statuses shared the same display text the later put
		// would replace the earlier one.
		statusMapRev.put(displayStatusName, "S");

		/******* Submitted **** */
		displayStatusName = Internationalizer.getInstance().retrieveValue("INIhistoricalStatusR");
		statusMapRev.put(displayStatusName, "R");

		/******* No Data **** */
		displayStatusName = Internationalizer.getInstance().retrieveValue("INIhistoricalStatusW");
		statusMapRev.put(displayStatusName, "W");

		/******* Preparing Generation *****/
		displayStatusName = Internationalizer.getInstance().retrieveValue("INIhistoricalStatusA");
		statusMapRev.put(displayStatusName, "A");

		/******* Failed **** */
		displayStatusName = Internationalizer.getInstance().retrieveValue("INIhistoricalStatusF");
		statusMapRev.put(displayStatusName, "F");
	}

	public SBI18NLabel getDataTypeLbl() {
		if (dataTypeLbl == null) {
			dataTypeLbl = new SBI18NLabel("INIdataType");
		}
		return dataTypeLbl;
	}

	public SBI18NLabel getReportTypeLbl() {
		if (reportTypeLbl == null) {
			reportTypeLbl = new SBI18NLabel("INIhistoricalReportType");
		}
		return reportTypeLbl;
	}
	
	public SBI18NLabel getRequestIdLbl() {
		if (requestIdLbl == null) {
			requestIdLbl = new SBI18NLabel("INIrequestIdLbl");
		}
		return requestIdLbl;
	}
	
	public SBI18NLabel getUserIdLbl() {
		if (userIdLbl == null) {
			userIdLbl = new SBI18NLabel("INIuserIdHistoricalLbl");
		}
		return userIdLbl;
	}
	
	public SBI18NLabel getOtherCriteriaLbl() {
		if (otherCriteriaLbl == null) {
			otherCriteriaLbl = new SBI18NLabel("INIotherCriteria");
		}
		return otherCriteriaLbl;
	}
	
	public SBI18NLabel getStatusLbl() {
		if (statusLbl == null) {
			statusLbl = new SBI18NLabel("INIstatusHistorical");
		}
		return statusLbl;
	}

	/**
	 * Returns the query built by the last getFilters call, creating an empty one if none exists
	 * yet.
	 */
	public HistoricalDataRequestListQueryTO getSearchQuertTO() {
		if (searchQuertTO == null) {
			searchQuertTO = new HistoricalDataRequestListQueryTO();
		}
		return searchQuertTO;
	}

	/**
	 * Returns -1 when no row has been selected since the table was built.
	 */
	public Long getRequestKey() {
		return selectedRequestKey;
	}

	@Override
	public boolean validateScreen(String action) {
		// Only SEARCH_ACTION is validated; every other action passes.
		if (SEARCH_ACTION.equals(action))
        {
			resetMessage();

			List<SBMessage> errorMessages = new ArrayList<SBMessage>();
            try
            {
				// Collects the messages from both date range panels. A TanzaniteBusinessException
				// from either panel fails validation at once, logged at FINE and with no message
				// shown.
				errorMessages.addAll(getPnlCreatedDateRange().validateFieldValues());
				errorMessages.addAll(getPnlExpiredDateRange().validateFieldValues());
			} catch (TanzaniteBusinessException e)
			{
				log.logp(Level.FINE, className, "Date range valid", "Date range is not valid");
				return false;
			}
			// Any collected message is displayed and fails validation, so the search does not run.
			if (errorMessages.size() > 0)
            {
				setMessages(errorMessages);
				return false;
			}

			return true;
        }
        return true;
	}
}
