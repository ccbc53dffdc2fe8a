/*
 * Lets the user move LMS account groups between a table of available groups and a list of chosen
 * group names, and keeps selectedAccountGroups in step with that list. fetchInitializationData
 * asks the flow controller for the active groups of the customer set through setCustomerId.
 * setInitializationDataOnScreen then fills the table with each fetched group not already chosen,
 * and fills the list with the chosen names. The Add and Remove buttons move entries one way or the
 * other, updating the table, the list model and selectedAccountGroups together.
 * setSelectedAccountGroups keeps the reference it is given, so those buttons change the caller's
 * list directly.
 */
package za.co.sb.admin.client.lmsconsolidationreport.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;

import za.co.sb.admin.to.lmsaccountgroup.LMSAccountGroupListTO;
import za.co.sb.admin.to.lmsaccountgroup.LMSAccountGroupQueryTO;
import za.co.sb.admin.to.lmsaccountgroup.LMSAccountGroupTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

/**
 * Dialog used to select LMS Account Groups for the LMS Consolidation Report Search. Select one or more groups
 * from the table on the left and click on "Add Selected" to add them to the selected list on the right.
 */
public class LMSAccountGroupsSelectionPopup extends SBPanel implements ScreenComponent {
    private static final long serialVersionUID = 8929476980882368206L;

    /**
     * Key under which each table row holds the group name; buildData writes it and the Add button
     * reads it back.
     */
    private static final String DATA_KEY_GROUP_ID = "GroupId";

    private Long customerId;
    /**
     * Names of the chosen groups, in the order they were added. Add appends and Remove deletes,
     * and the list model is rebuilt from it when initialization data arrives.
     */
    private List<String> selectedAccountGroups = new ArrayList<>();

    /**
     * The last fetched groups, kept so Remove can rebuild table rows for names moved back; it is
     * null until setInitializationDataOnScreen runs.
     */
    private LMSAccountGroupListTO availableGroups;

    private SBScrollableTable3 tblActiveGroups;
    private SBScrollableList lstSelectedGroups;
    private SBI18NButton btnAdd;
    private SBI18NButton btnRemove;

    /**
     * Initialize and Layout the dialogs
     */
    @Override
    public void initializeAndLayoutComponents() {
        setLayout(new BorderLayout());
        add(getSBPanel(), BorderLayout.CENTER);
    }

    /**
     * Builds a two-column grid: available and chosen groups sit side by side on the top row, Add
     * and Remove at the bottom left, and Close at the bottom right.
     */
    private SBPanel getSBPanel() {
        final SBPanel pnlMain = new SBPanel();
        pnlMain.setLayout(new GridBagLayout());

        // Table of available account groups
        final SBPanel pnlAvailableGroups = new SBPanel();
        pnlAvailableGroups.setLayout(new BorderLayout());
        pnlAvailableGroups.setBorder(new SBI18NTitledBorder("INILMSConsolidationReportAvailableAccountGroups"));
        pnlAvailableGroups.add(getActiveGroupsTable(), BorderLayout.CENTER);
        pnlMain.add(pnlAvailableGroups,
                new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.7d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                        new Insets(10, 10, 5, 2), 0, 0));

        // List of selected account groups
        final SBPanel pnlSelectedGroups = new SBPanel();
        pnlSelectedGroups.setLayout(new BorderLayout());
        pnlSelectedGroups.setBorder(new SBI18NTitledBorder("INILMSConsolidationReportSelectedAccountGroups"));
        pnlSelectedGroups.add(getLstSelectedGroups(), BorderLayout.CENTER);
        pnlMain.add(pnlSelectedGroups,
                new GridBagConstraints(1, 0, 1, 1, 1.0d, 0.3d, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                        new Insets(10, 2, 5, 10), 0, 0));

        // Buttons
        final Box bottomBox = Box.createHorizontalBox();
        bottomBox.add(getBtnAdd());
        bottomBox.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomBox.add(getBtnRemove());
        pnlMain.add(bottomBox, new GridBagConstraints(0, 1, 1, 1, 1.0d, 0.1d, GridBagConstraints.SOUTHWEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        pnlMain.add(new SBNavButton("Close", "INIclose"),
                new GridBagConstraints(1, 1, 1, 1, 1.0d, 0.1d, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                        new Insets(10, 10, 10, 10), 0, 0));
        return pnlMain;
    }

    private SBScrollableTable3 getActiveGroupsTable() {
        // Created once. The selection listener keeps Add enabled only while at least one row is
        // selected: selecting two rows enables it, and clearing the selection disables it.
        if (this.tblActiveGroups == null) {
            this.tblActiveGroups = new SBScrollableTable3(
                    new SBTable3(Thread.currentThread().getContextClassLoader()
                            .getResourceAsStream("ch_lmsActiveAccountGroups.xml")));
            this.tblActiveGroups.getSBTable3().getSelectionModel().addListSelectionListener(
                    event -> getBtnAdd().setEnabled(this.tblActiveGroups.getSBTable3().getSelectedRowCount() > 0));
        }
        return this.tblActiveGroups;
    }

    private SBScrollableList getLstSelectedGroups() {
        if (this.lstSelectedGroups == null) {
            this.lstSelectedGroups = new SBScrollableList(new SBList(new SBListModel()));

            // Enables Remove only while a name is selected. It uses the btnRemove field directly,
            // so it relies on getBtnRemove having run before the first selection change, as
            // getSBPanel does when building the panel.
            this.lstSelectedGroups.getList().getSelectionModel()
                    .addListSelectionListener(event -> this.btnRemove
                            .setEnabled(!this.lstSelectedGroups.getList().getSelectedValuesList().isEmpty()));
        }
        return this.lstSelectedGroups;
    }

    private SBI18NButton getBtnAdd() {
        if (this.btnAdd == null) {
            this.btnAdd = new SBI18NButton("INILMSConsolidationReportAddSelected");
            // Starts disabled until the table listener sees a selected row.
            this.btnAdd.setEnabled(false);
            this.btnAdd.addActionListener(event -> {
                // Each selected row's group name goes into both the list model and
                // selectedAccountGroups. The rows are then deleted from the table, so the same
                // group cannot be added twice.
                List<Data> selected = getActiveGroupsTable().getSBTable3().getDataForSelectedRows();
                selected.forEach((item) -> {
                    ((SBListModel) getLstSelectedGroups().getList().getModel())
                            .addElement(item.getValue(DATA_KEY_GROUP_ID));
                    this.selectedAccountGroups.add(item.getValue(DATA_KEY_GROUP_ID));
                });
                getActiveGroupsTable().getSBTable3().removeSelectedRows();
            });
        }
        return this.btnAdd;
    }

    private SBI18NButton getBtnRemove() {
        if (this.btnRemove == null) {
            this.btnRemove = new SBI18NButton("INILMSConsolidationReportRemove");
            this.btnRemove.setEnabled(false);
            this.btnRemove.addActionListener(event -> {
                SBList lstSelected = getLstSelectedGroups().getList();
                // The selected names are captured before the clearSelection call below, after
                // which getSelectedValuesList would return nothing.
                List<String> selectedValues = lstSelected.getSelectedValuesList();
                List<Data> dataList = new ArrayList<>();
                // Each chosen name is matched against the fetched groups by group name and rebuilt
                // as a table row. A name with no match, or any name when nothing was fetched,
                // leaves the list without returning to the table. For example, removing A and B
                // when only A was fetched puts A back in the table and B nowhere.
                if (this.availableGroups != null) {
                    selectedValues.forEach(item -> this.availableGroups.getAccountGroupList().stream()
                            .filter(group -> item.equals(group.getGroupName())).findFirst()
                            .ifPresent(group -> dataList.add(buildData(group))));
                }
                getActiveGroupsTable().getSBTable3().getTableModel().insertData(dataList);
                // Clearing the selection fires the list listener, which disables Remove.
                lstSelected.clearSelection();
                lstSelected.remove(selectedValues.toArray());
                this.selectedAccountGroups.removeAll(selectedValues);
            });
        }
        return this.btnRemove;
    }

    /** {@inheritDoc} */
    @Override
    public Object fetchInitializationData() {
        // The query carries only the customer id from setCustomerId, which is still null if that
        // setter was never called.
        LMSAccountGroupQueryTO queryTo = new LMSAccountGroupQueryTO();
        queryTo.setCustomerKey(this.customerId);
        return FlowFactory.getInstance().getFlowController().getTO("fetchActiveLMSAccountGroups", queryTo);
    }

    /** {@inheritDoc} */
    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Rows are built only for fetched groups whose name is not already chosen, so opening with
        // A chosen shows A only in the list. A null result or null group list leaves the table
        // empty.
        this.availableGroups = (LMSAccountGroupListTO) dataFromFetch;

        List<Data> rows = new ArrayList<>();
        if (this.availableGroups != null && this.availableGroups.getList() != null) {
            this.availableGroups.getList().stream()
                    .filter(item -> !this.selectedAccountGroups.contains(item.getGroupName()))
                    .forEach(item -> rows.add(buildData(item)));
        }

        // The table is filled first; the list model is then replaced from selectedAccountGroups so
        // both views match the chosen names.
        getActiveGroupsTable().getSBTable3().setData(rows);
        ((SBListModel) getLstSelectedGroups().getList().getModel()).setElements(this.selectedAccountGroups.toArray());
    }

    /**
     * Turns a group into a table row. The GroupId value is the group name, which is what the list
     * shows and what Remove matches on.
     */
    private Data buildData(LMSAccountGroupTO item) {
        Data data = new DataImpl();
        data.addValue(DATA_KEY_GROUP_ID, item.getGroupName());
        data.addValue("Description", item.getDescription());
        return data;
    }

    /** {@inheritDoc} */
    @Override
    public void notifyAction(String actionKey) {
        // Not needed
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public List<String> getSelectedAccountGroups() {
        return this.selectedAccountGroups;
    }

    /**
     * Stores the given list itself, not a copy, so Add and Remove update the caller's list.
     */
    public void setSelectedAccountGroups(List<String> selectedAccountGroups) {
        this.selectedAccountGroups = selectedAccountGroups;
    }
}
