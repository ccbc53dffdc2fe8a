/*
 * Searches LMS consolidation reports for a date range and a set of chosen account groups, and
 * shows the results in a table. The Search button first validates the screen. It then builds a
 * query from the dates and selectedAccountGroups, sends it to the flow controller under
 * fetchLMSConsolidationReports, turns the returned reports into table rows and posts a message for
 * each chosen group that returned none. The panel never adds groups itself: they arrive through
 * setSelectedAccountGroups or through the list returned by getSelectedAccountGroups, after which
 * notifyReturn refreshes the read-only group field. A double-click routed to notifyAction records
 * the clicked report's group, date and document ids for the getters at the end.
 */
package za.co.sb.admin.client.lmsconsolidationreport.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Box;

import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportContentQueryTO;
import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportListTO;
import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportQueryTO;
import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

/**
 * A Panel to search and view LMS Consolidation Reports. The user selects a date range and one or multiple account
 * groups are searched.
 */
public class LMSConsolidationReportListPanel extends SBPanel {
    private static final long serialVersionUID = 1586539589086650499L;

    private static final String MODEL_KEY = "fetchLMSConsolidationReports";
    private static final String DATA_KEY_GROUP_ID = "GroupId";
    /**
     * The report date is stored in rows as epoch milliseconds text, so notifyAction can parse it
     * back into a Date.
     */
    private static final String DATA_KEY_REPOT_DATE = "ReportDate";
    private static final String DATA_KEY_ACTION = "Action";
    private static final String DATA_KEY_PDFID = "pdfId";
    private static final String DATA_KEY_TXTID = "txtId";

    /**
     * Action key of the Select hyperlink; notifyReturn reacts only to this key.
     */
    private static final String ACTION_SELECT_ACCOUNT_GROUP = "SelectAccountGroup";

    /**
     * Largest allowed gap between the from and to dates, counted in whole days by validateScreen.
     */
    private static final int MAX_RANGE_DAYS = 180;

    private static final String ERR_REPORT_DATE_RANGE_EXCEEDED = "ERRLMSConsolidationReportReportDateRangeExeeded";
    private static final String ERR_REPORT_NOT_FOUND = "ERRLMSConsolidationReportNotFound";

    // Screen controls
    private SBDateRangePanel pnlDateRange;
    private SBScrollableTable3 tblReports;
    private SBTextField txtSelectedGroupId;

    /**
     * Names of the groups to search. reset empties this same list in place rather than replacing
     * it.
     */
    private List<String> selectedAccountGroups = new ArrayList<>();

    /**
     * Original background of the group field, captured when the field is created and restored
     * whenever its error state is cleared.
     */
    private Color backgroundColor;

    // The selected report
    private LMSConsolidationReportContentQueryTO selectedReport;
    /**
     * selectedReport, pdfDocumentId and txtDocumentId are set only by notifyAction, so they stay
     * null until a report row has been double-clicked.
     */
    private String pdfDocumentId;
    private String txtDocumentId;

    /**
     * Initialize and layout the component.
     */
    public void initializeAndLayoutComponents() {
        setLayout(new GridBagLayout());
        add(getSearchPnl(), new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.01d, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 10, 5, 10), 0, 0));
        add(getReportsTable(), new GridBagConstraints(0, 1, 1, 1, 1.0d, 1.5d, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 10, 5, 10), 0, 0));
    }

    /**
     * Places the date range and criteria panels side by side above the Search and Reset buttons.
     */
    private SBPanel getSearchPnl() {
        final SBPanel pnlSearch = new SBPanel();
        pnlSearch.setLayout(new GridBagLayout());
        pnlSearch.setBorder(new SBI18NTitledBorder("INILMSConsolidationReportSearchReports"));

        // Date Range and Criteria panels
        Box topBox = Box.createHorizontalBox();
        topBox.add(getPnlDateRange());
        topBox.add(Box.createRigidArea(new Dimension(30, 0)));
        topBox.add(getPnlCriteria());
        pnlSearch.add(topBox, new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(4, 10, 5, 10), 0, 0));

        // Search / reset buttons at the bottom of the search panel
        Box bottomBox = Box.createHorizontalBox();
        bottomBox.add(getBtnSearch());
        bottomBox.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomBox.add(getBtnReset());
        pnlSearch.add(bottomBox, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(4, 10, 5, 10), 0, 0));

        return pnlSearch;
    }

    private SBDateRangePanel getPnlDateRange() {
        if (this.pnlDateRange == null) {
            // Defaults to the last seven days, from now shifted back seven calendar days up to
            // now, in the server time zone.
            this.pnlDateRange = new SBDateRangePanel("INILMSConsolidationReportDateRange",
                    DateUtilities.shiftDate(new Date(), Calendar.DATE, -7), new Date(), true, SBTimeZones.SERVER);
        }
        return this.pnlDateRange;
    }

    private SBPanel getPnlCriteria() {
        final SBPanel pnlCriteria = new SBPanel();
        pnlCriteria.setLayout(new GridBagLayout());
        pnlCriteria.setBorder(new SBI18NTitledBorder("INILMSConsolidationReportCriteria"));

        pnlCriteria.add(new SBI18NLabel("INILMSConsolidationReportGroupList"),
                new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(4, 10, 5, 10), 0, 0));

        // Read only text field and a link to launch the account group selection dialog
        pnlCriteria.add(getTxtSelectedGroupId(), new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 10, 5, 10), 0, 0));
        pnlCriteria.add(new SBI18NNavHyperLink("INILMSConsolidationReportSelect", ACTION_SELECT_ACCOUNT_GROUP),
                new GridBagConstraints(1, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(4, 10, 5, 10), 0, 0));

        return pnlCriteria;
    }

    private SBTextField getTxtSelectedGroupId() {
        if (this.txtSelectedGroupId == null) {
            // The field is not editable; its text changes only through notifyReturn and reset.
            this.txtSelectedGroupId = UIUtilities.newSBTextField(200, 500);
            this.txtSelectedGroupId.setMaxLength(500);
            this.txtSelectedGroupId.setEditable(false);
            // Captured here so that later error highlighting can be undone.
            this.backgroundColor = this.txtSelectedGroupId.getBackground();
        }
        return this.txtSelectedGroupId;
    }

    /**
     * Creates a new button on every call; getSearchPnl calls it once.
     */
    private SBI18NButton getBtnSearch() {
        final SBI18NButton btnSearch = new SBI18NButton("INIsearch");

        btnSearch.addActionListener(new ThreadedActionListener() {
            /** {@inheritDoc} */
            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                // Clears earlier messages, field errors and the highlighted background before
                // validating, so only problems from this attempt are shown. The returned flag is
                // the result of validateScreen.
                resetMessage();
                getTxtSelectedGroupId().resetError();
                getTxtSelectedGroupId().setBackground(backgroundColor);
                getPnlDateRange().resetError();
                // Validate screen
                return validateScreen();
            }

            /** {@inheritDoc} */
            @Override
            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                // The row list is passed to updateScreen through the action context, which casts
                // it back to List<Data>.
                return search();
            }

            /** {@inheritDoc} */
            @SuppressWarnings("unchecked")
            @Override
            public void updateScreen(ThreadedActionContext actionContext) {
                List<Data> result = (List<Data>) actionContext.getResultOfBackgroundTask();
                getReportsTable().getSBTable3().setData(result);
            }
        });

        return btnSearch;
    }

    private SBI18NButton getBtnReset() {
        final SBI18NButton btnReset = new SBI18NButton("INIreset");
        btnReset.addActionListener(new ThreadedActionListener() {
            /** {@inheritDoc} */
            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                // Setup returns true in every case after resetting, and updateScreen then empties
                // the table.
                reset();
                return true;
            }

            /** {@inheritDoc} */
            @Override
            public void updateScreen(ThreadedActionContext actionContext) {
                getReportsTable().getSBTable3().setData(new ArrayList<>());
            }
        });
        return btnReset;
    }

    /**
     * Get the search results table
     * 
     * @return the table
     */
    public SBScrollableTable3 getReportsTable() {
        // Built once from the ch_lmsConsolidationReports.xml definition, loaded through the
        // context class loader; later calls return the same table.
        if (this.tblReports == null) {
            this.tblReports = new SBScrollableTable3(
                    new SBTable3(Thread.currentThread().getContextClassLoader()
                            .getResourceAsStream("ch_lmsConsolidationReports.xml")));
        }
        return this.tblReports;
    }

    /**
     * Reset the panel to its initial state
     */
    public void reset() {
        resetMessage();
        getPnlDateRange().reset();
        getReportsTable().resetTable();
        getTxtSelectedGroupId().setText("");
        getTxtSelectedGroupId().resetError();
        getTxtSelectedGroupId().setBackground(this.backgroundColor);
        // clear empties the list object in place, so any holder of the same list, via
        // getSelectedAccountGroups or setSelectedAccountGroups, sees it emptied too.
        this.selectedAccountGroups.clear();
    }

    private List<Data> search() {
        // getFilters builds the query, and getDataList converts the answer into rows and posts the
        // not-found messages.
        return getDataList((LMSConsolidationReportListTO) FlowFactory.getInstance().getFlowController()
                .getTO(MODEL_KEY, getFilters()));
    }

    private List<Data> getDataList(LMSConsolidationReportListTO listTO) {
        List<Data> dataList = new ArrayList<>();
        // A null result or a null report list gives no rows and no not-found messages.
        if (listTO == null || listTO.getList() == null) {
            return dataList;
        }

        // Collect the group ids found to determine which ones have not been found
        Set<String> foundGroups = new HashSet<>();
        if (!listTO.getList().isEmpty()) {
            // The localized view-report text is looked up once and shared by every row.
            String action = Internationalizer.getInstance().retrieveValue("INILMSConsolidationReportVeiwReport");
            for (LMSConsolidationReportTO item : listTO.getList()) {
                Data data = new DataImpl();
                // Each report needs a non-null report date; its millisecond value is stored as
                // text.
                data.addValue(DATA_KEY_REPOT_DATE, Long.toString(item.getReportDate().getTime()));
                data.addValue(DATA_KEY_GROUP_ID, item.getGroupId());
                data.addValue(DATA_KEY_ACTION, action);
                data.addValue(DATA_KEY_PDFID, item.getPdfId());
                data.addValue(DATA_KEY_TXTID, item.getTxtId());
                dataList.add(data);
                foundGroups.add(item.getGroupId());
            }
        }

        // Add messages for selected groups without reports
        List<SBMessage> messages = new ArrayList<>();
        // Every selected group with no row gets its own message. For example, selecting A, B and C
        // and getting reports only for A and C adds one message, naming B.
        for (String groupId : this.selectedAccountGroups) {
            if (!foundGroups.contains(groupId)) {
                messages.add(new SBMessage(1, ERR_REPORT_NOT_FOUND, new String[] { groupId }));
            }
        }
        if (!messages.isEmpty()) {
            setMessages(messages);
        }
        return dataList;
    }

    private LMSConsolidationReportQueryTO getFilters() {
        LMSConsolidationReportQueryTO queryTo = new LMSConsolidationReportQueryTO();
        // If reading the dates throws, an information dialog shows the error, and the query is
        // still returned with whichever dates were set before the exception.
        try {
            queryTo.setFromDate(getPnlDateRange().getFromDate());
            queryTo.setToDate(getPnlDateRange().getToDate());
        }
        catch (TanzaniteBusinessException e) {
            SBI18NDisplayDialog.showInformationDialog(this, e.getMessage(), "Information");
        }
        List<StringTO> groupIds = new ArrayList<>();
        // Each group name is wrapped in a StringTO for the query.
        this.selectedAccountGroups.forEach(item -> groupIds.add(new StringTO(item)));
        queryTo.setGroupIds(groupIds);
        return queryTo;
    }

    /**
     * When an action is received update selected group text control.
     * 
     * @param actionKey
     *            the action value.
     */
    public void notifyReturn(String actionKey) {
        // The field mirrors selectedAccountGroups, so that list must be updated before this runs.
        // An empty list gives a blank field, one name shows that name, and two or more show the
        // localized multiple-selection text.
        if (ACTION_SELECT_ACCOUNT_GROUP.equals(actionKey)) {
            if (this.selectedAccountGroups.isEmpty()) {
                getTxtSelectedGroupId().setText("");
            }
            else if (this.selectedAccountGroups.size() > 1) {
                getTxtSelectedGroupId()
                        .setText(Internationalizer.getInstance().retrieveValue("INILMSConsolidationReportMultipleSelection"));
            }
            else {
                getTxtSelectedGroupId().setText(this.selectedAccountGroups.get(0));
            }
        }
    }

    /**
     * Handle report selection
     * 
     * @param actionKey
     *            the action value
     */
    public void notifyAction(String actionKey) {
        // Reads the selected row's values. The date text written by getDataList is parsed back
        // with Long.parseLong, so both methods must agree on that format.
        if ("EntityDoubleClickAction".equals(actionKey)) {
            int rowNo = getReportsTable().getSBTable3().getSelectedRow();
            Data data = getReportsTable().getSBTable3().getDataForRow(rowNo);
            this.selectedReport = new LMSConsolidationReportContentQueryTO();
            this.selectedReport.setGroupId(data.getValue(DATA_KEY_GROUP_ID));
            Date reportDate = new Date();
            reportDate.setTime(Long.parseLong(data.getValue(DATA_KEY_REPOT_DATE)));
            this.selectedReport.setReportDate(reportDate);
            this.pdfDocumentId = data.getValue(DATA_KEY_PDFID);
            this.txtDocumentId = data.getValue(DATA_KEY_TXTID);
        }
    }

    private boolean validateScreen() {
        List<SBMessage> messages = new ArrayList<>();
        try {
            // Field-level date checks run first. The range check runs only when they pass, since
            // it needs both dates.
            messages = getPnlDateRange().validateFieldValues();
            // DAYS.between counts whole 24-hour periods between the two instants. A to date 180
            // days after the from date passes; 181 days fails.
            if (messages.isEmpty() && ChronoUnit.DAYS.between(getPnlDateRange().getFromDate().toInstant(),
                    getPnlDateRange().getToDate().toInstant()) > MAX_RANGE_DAYS) {
                getPnlDateRange().getFromCalendarTextField().setInError(ERR_REPORT_DATE_RANGE_EXCEEDED);
                getPnlDateRange().getToCalendarTextField().setInError(ERR_REPORT_DATE_RANGE_EXCEEDED);
                messages.add(new SBMessage(0, ERR_REPORT_DATE_RANGE_EXCEEDED));
            }
        }
        catch (TanzaniteBusinessException e) {
            // A failure to read the dates ends validation here with false, so the group check
            // below is skipped.
            SBI18NDisplayDialog.showInformationDialog(this, e.getMessage(), "Information");
            return false;
        }
        // The group check runs even when date errors were found, so both problems are reported
        // together.
        if (this.selectedAccountGroups.isEmpty()) {
            messages.add(new SBMessage(0, "ERRLMSConsolidationReportGroupMandatory"));
            getTxtSelectedGroupId().setInError("ERRLMSConsolidationReportGroupMandatory");
        }
        if (!messages.isEmpty()) {
            setMessages(messages);
            return false;
        }
        return true;
    }

    /**
     * Returns the live list, not a copy. Changes made through it affect the next search and the
     * text notifyReturn shows.
     */
    public List<String> getSelectedAccountGroups() {
        return this.selectedAccountGroups;
    }

    public void setSelectedAccountGroups(List<String> selectedAccountGroups) {
        this.selectedAccountGroups = selectedAccountGroups;
    }

    public LMSConsolidationReportContentQueryTO getSelectedReport() {
        return this.selectedReport;
    }

    public String getPdfDocumentId() {
        return this.pdfDocumentId;
    }

    public String getTxtDocumentId() {
        return this.txtDocumentId;
    }
}
