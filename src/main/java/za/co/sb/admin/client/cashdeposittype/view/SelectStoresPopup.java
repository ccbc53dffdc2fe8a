/*
 * Lets a user pick stores for one customer from a table and hand the picked rows back to whoever
 * opened it. fetchInitializationData asks the flow controller's "FetchStores" for the customer's
 * stores, and setInitializationDataOnScreen fills the table, skipping store keys already chosen.
 * StoreSearchPanel narrows the visible rows through filterList. The "AddStores" action copies the
 * selected rows into selectedStoreData and removes them from the table, so they cannot be added
 * twice. initializeAndLayoutComponents and setAlreadySelectedStores must run before data is put on
 * screen, because both selectAllBtn and alreadySelectedStores are used without a null check.
 */
package za.co.sb.admin.client.cashdeposittype.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.admin.to.cashdeposit.CashStoreInfoListTO;
import za.co.sb.admin.to.cashdeposit.CashStoreInfoTO;
import za.co.sb.admin.to.cashdeposit.StoreInfoListQueryTO;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class SelectStoresPopup extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = -2569093231980771266L;

    private SBI18NHyperLink searchLink;

    private SBI18NLabel storeListLabel;

    private SBScrollableTable3 storeScTable;

    private SBTable3 storeTable;

    private SBI18NButton addBtn;

    private SBI18NButton selectAllBtn;

    private SBNavButton closeBtn;

    private GridBagConstraints searchPanelConstraints;

    /**
     * Sent as the customer id of the fetch query; it is null in the query if setCustomerKey was
     * never called.
     */
    private Long customerKey;

    private String screenName = "SelectStoresPopup";

    /**
     * Store keys to leave out of the table; it must be set before setInitializationDataOnScreen,
     * which calls contains on it.
     */
    private List<String> alreadySelectedStores;

    private JPanel searchOuterPanel;

    /**
     * Rebuilt from scratch on every "AddStores" action, so it holds only the latest batch and
     * stays null until the first add.
     */
    private List<Data> selectedStoreData;

    private CashStoreInfoListTO storeList;

    private static final String TABLE_DESCRIPTOR = "ch_CashDepositTypeStoreList.xml";

    Box filler = Box.createHorizontalBox();

    /**
     * Set true on the first add; nothing here sets it back to false.
     */
    Boolean isStoreAdded = false;

    private StoreSearchPanel searchPanel;

    /**
     * Drives toggleSearchOptions: it decides both the link text and whether the search panel is
     * visible.
     */
    private boolean searchOptionsDisplayed = false;

    private boolean selectAll;

    public AbstractCRUDTO getCRUDTO() {
        throw new java.lang.UnsupportedOperationException("Not supported yet.");
    }

    public void initializeScreen() {
    }

    public void notifyAction(String action) {
        // Any earlier message is cleared first, so a no-results message does not outlive the
        // action that follows it.
        resetMessage();

        if ("AddStores".equals(action)) {
            // The selected data is gathered before the rows are removed, because removal clears
            // the selection and changes row positions, so afterwards there would be nothing left
            // to read.
            isStoreAdded = true;
            // store table selected rows stored to selectedStoreData
            prepareSelectedStoreData();
            // remove selected rows from store table
            removeSelectedStoresFromList();
        }

    }

    public void setCRUDTO(TransferObject arg0) {
        throw new java.lang.UnsupportedOperationException("Not supported yet.");
    }

    public Object fetchInitializationData() {
        // The query carries only the customer key; the flow controller's result is what
        // setInitializationDataOnScreen later receives.
        StoreInfoListQueryTO query = new StoreInfoListQueryTO();
        query.setCustomerId(getCustomerKey());
        return FlowFactory.getInstance().getFlowController().getTO("FetchStores", query);
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {

        // The table is filled only when getList is non-null; otherwise only the no-results message
        // is shown and the table keeps its earlier rows.
        CashStoreInfoListTO list = (CashStoreInfoListTO) dataFromFetch;
        List<Data> data = new ArrayList<Data>();
        if (list.getList() != null) {
            for (CashStoreInfoTO store : list.getStores()) {
                // A store whose key is in alreadySelectedStores is not offered again; with keys A
                // and C already chosen and stores A, B, C fetched, only B reaches the table.
                if (alreadySelectedStores.contains(store.getStoreKey())) {
                    continue;
                }
                data.add(TransferObjectUtil.returnAsData(store));
            }

            // setData replaces every row in the model rather than appending to it.
            getStoreTable().getTableModel().setData(data);

            updateSelectAllButton();

            // display no store message.
            if (getStoreTable().getRowCount() == 0) {
                SBMessage msg = new SBMessage(1, "MSGnoMatchingResults");
                setMessage(msg);
            }
        } else { // list is null
            SBMessage msg = new SBMessage(1, "MSGnoMatchingResults");
            setMessage(msg);

        }
    }

    private void prepareSelectedStoreData() {
        selectedStoreData = new ArrayList<Data>();
        // These indices go straight into the model's data list, so they must be model positions
        // and not view positions whenever a search filter hides rows.
        for (int idx : getStoreTable().getSelectedRowsOnModel()) {
            Data data = getStoreTable().getTableModel().getData().get(idx);
            selectedStoreData.add(data);
        }
    }

    /**
     * Returns the rows from the most recent add only, or null if nothing has been added yet.
     */
    public List<Data> getSelectedStoreData() {
        return selectedStoreData;
    }

    private void removeSelectedStoresFromList() {

        // The view rows are copied and sorted so they can be removed from the highest index down;
        // with rows 1 and 3 selected, row 3 goes first and row 1 is still row 1, whereas removing
        // 1 first would shift old row 3 to 2.
        int[] viewRows = getStoreTable().getSelectedRows();
        int[] selectedRows = Arrays.copyOf(viewRows, viewRows.length);
        Arrays.sort(selectedRows);
        getStoreTable().removeSelection();
        for (int i = selectedRows.length - 1; i >= 0; i--) {
            getStoreTable().removeRow(selectedRows[i]);
        }
    }

    public void initializeAndLayoutComponents() {
        // The layout puts the search link and the hidden search panel at the top, the label and
        // table in the middle, and the buttons at the bottom.
        setLayout(new BorderLayout());

        // combine search controls to single panel
        searchOuterPanel = new JPanel(new GridBagLayout());
        searchOuterPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

        // add link
        GridBagConstraints linkConstraints = new GridBagConstraints();

        linkConstraints.gridx = 0;
        linkConstraints.gridy = 0;
        linkConstraints.gridwidth = 1;
        linkConstraints.gridheight = 1;
        linkConstraints.weightx = 1;
        linkConstraints.anchor = GridBagConstraints.NORTHWEST;
        searchOuterPanel.add(getSearchLink(), linkConstraints);

        // add panel
        searchPanelConstraints = new GridBagConstraints();

        searchPanelConstraints.gridx = 0;
        searchPanelConstraints.gridy = 1;
        searchPanelConstraints.gridheight = 2;
        searchPanelConstraints.gridwidth = 1;
        searchPanelConstraints.weightx = 1.0;
        searchPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        searchPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
        searchOuterPanel.add(getSearchPanel(), searchPanelConstraints);
        // The search panel starts hidden; the link toggles it through toggleSearchOptions.
        getSearchPanel().setVisible(false);

        // add content panel to north
        add(searchOuterPanel, BorderLayout.NORTH);

        // Center panel : panel containing storeListLabel and table
        final JPanel centerPanel = new JPanel(new BorderLayout());
        JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));
        labelPanel.add(getStoreListLabel());
        centerPanel.add(labelPanel, BorderLayout.NORTH);
        centerPanel.add(getStoreScTable(), BorderLayout.CENTER);
        add(centerPanel, BorderLayout.CENTER);

        // A 1x2 grid splits the bottom row into two equal halves: add and select-all sit on the
        // left, close on the right.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2));
        JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        leftPanel.add(getAddBtn());
        leftPanel.add(getSelectAllBtn());
        buttonPanel.add(leftPanel);
        JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        rightPanel.add(getCloseBtn());
        buttonPanel.add(rightPanel);
        add(buttonPanel, BorderLayout.SOUTH);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }

    public void setAlreadySelectedStores(List<String> ids) {
        // The list is kept by reference, so later changes to it by the caller are seen here.
        this.alreadySelectedStores = ids;
    }

    public void setAlreadySelectedStores(ArrayList<String> ids) {
        this.alreadySelectedStores = ids;
    }

    // Accessors

    private StoreSearchPanel getSearchPanel() {
        // Built lazily with this popup as its parent, so its search and reset buttons call back
        // into filterList.
        if (searchPanel == null) {
            searchPanel = new StoreSearchPanel(this);
            searchPanel.initialize();
        }
        return searchPanel;
    }

    private SBI18NHyperLink getSearchLink() {
        if (searchLink == null) {
            searchLink = new SBI18NHyperLink("INIshowSearchOptions");
            searchLink.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    toggleSearchOptions();
                }
            });
        }
        return searchLink;
    }

    private void toggleSearchOptions() {
        // Each click flips the flag and swaps both the link text and the panel's visibility;
        // revalidate makes the top area re-lay out so it grows or shrinks.
        searchOptionsDisplayed = !searchOptionsDisplayed;
        if (searchOptionsDisplayed) {
            getSearchLink().setText("INIhideSearchOptions");
            getSearchPanel().setVisible(true);
        } else {
            getSearchLink().setText("INIshowSearchOptions");
            getSearchPanel().setVisible(false);
        }
        revalidate();
    }

    /**
     * Blank or whitespace-only criteria add no filter, so with both fields blank the table's
     * filter gets an empty list. The store number match is a case-sensitive substring test on
     * StoreNumber. The store name match ignores case, so a name of "mall" matches a StoreName of
     * "Sandton Mall".
     */
    void filterList(final String storeNumber, final String storeName) {
        // assemble filter
        List<RowFilter<SBTableModel3, Integer>> filters = new ArrayList<RowFilter<SBTableModel3, Integer>>();
        if (!storeNumber.trim().equals("")) {
            filters.add(new RowFilter<SBTableModel3, Integer>() {

                public boolean include(
                        RowFilter.Entry<? extends SBTableModel3, ? extends Integer> entry) {
                    // entry.getIdentifier() is the model row index, which getAbsoluteValueAt uses
                    // to read the StoreNumber column of that row.
                    String rowNumber = (String) entry.getModel()
                            .getAbsoluteValueAt(entry.getIdentifier(), "StoreNumber");
                    return rowNumber.contains(storeNumber);
                }
            });

        }
        if (!storeName.trim().equals("")) {
            filters.add(new RowFilter<SBTableModel3, Integer>() {

                public boolean include(
                        RowFilter.Entry<? extends SBTableModel3, ? extends Integer> entry) {
                    String rowName = (String) entry.getModel()
                            .getAbsoluteValueAt(entry.getIdentifier(), "StoreName");
                    return rowName.toLowerCase().contains(storeName.toLowerCase());
                }
            });
        }
        getStoreTable().filter(filters);
        // After filtering, the select-all state and the no-results message follow the count of
        // rows still visible.
        updateSelectAllButton();
        resetMessage();
        // display no store message.
        if (getStoreTable().getRowCount() == 0) {
            SBMessage msg = new SBMessage(1, "MSGnoMatchingResults");
            setMessage(msg);
        }
    }

    private void updateSelectAllButton() {
        // Select-all is enabled only while the table shows at least one row. It reads the
        // selectAllBtn field directly, so getSelectAllBtn must have run first.
        boolean enabled = getStoreTable().getRowCount() == 0 ? false : true;
        selectAllBtn.setEnabled(enabled);
    }

    private SBTable3 getStoreTable() {
        if (storeTable == null) {
            // The column layout is read from TABLE_DESCRIPTOR on the classpath through the
            // thread's context class loader.
            storeTable = new SBTable3(Thread.currentThread()
                    .getContextClassLoader()
                    .getResourceAsStream(TABLE_DESCRIPTOR));
            storeTable.getSelectionModel()
                    .addListSelectionListener(new ListSelectionListener() {

                        public void valueChanged(ListSelectionEvent lstSelEvnt) {
                            // The add button is enabled exactly when at least one row is selected,
                            // so "AddStores" cannot arrive with an empty selection.
                            if (storeTable.getSelectionModel().isSelectionEmpty()) {
                                getAddBtn().setEnabled(false);
                            } else {
                                getAddBtn().setEnabled(true);
                            }
                        }
                    });
            // The model listener keeps select-all in step with data changes, such as after setData
            // or after rows are removed by an add.
            storeTable.getTableModel()
                    .addTableModelListener(new TableModelListener() {

                        public void tableChanged(TableModelEvent tblMdlEvnt) {
                            updateSelectAllButton();
                        }
                    });

        }

        return storeTable;
    }

    private SBScrollableTable3 getStoreScTable() {
        if (storeScTable == null) {
            storeScTable = new SBScrollableTable3(getStoreTable());
        }

        return storeScTable;
    }

    private SBI18NButton getAddBtn() {
        if (addBtn == null) {
            // Built as a navigation button whose action name is "AddStores", the name notifyAction
            // checks for.
            addBtn = new SBNavButton("AddStores", "INIaddSelected");
            // disable by default
            addBtn.setEnabled(false);
        }

        return addBtn;
    }

    private SBI18NButton getSelectAllBtn() {
        if (selectAllBtn == null) {
            selectAllBtn = new SBI18NButton("INIselectAll");
            selectAllBtn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent actionEvnt) {
                    // Selecting every row fires the selection listener, which in turn enables the
                    // add button.
                    getStoreTable().selectAll();
                }
            });
        }

        return selectAllBtn;
    }

    private SBNavButton getCloseBtn() {
        if (closeBtn == null) {
            // notifyAction does nothing for "Close"; only "AddStores" is handled there.
            closeBtn = new SBNavButton("Close", "INIclose");
        }

        return closeBtn;
    }

    private SBI18NLabel getStoreListLabel() {
        if (storeListLabel == null) {
            storeListLabel = new SBI18NLabel("INICDTstoreList");
            Font storeListFont = storeListLabel.getFont();
            filler.add(Box.createHorizontalStrut(550));
            // The new font keeps the label's font family but makes it bold at size 11.
            storeListLabel.setFont(new Font(storeListFont.getName(), Font.BOLD, 11));
        }
        return storeListLabel;
    }

    /**
     * @return the storeList
     */
    public CashStoreInfoListTO getStoreList() {
        return storeList;
    }

    /**
     * @param storeList the storeList to set
     */
    public void setStoreList(CashStoreInfoListTO storeList) {
        this.storeList = storeList;
    }

    /**
     * @return the screenName
     */
    public String getScreenName() {
        return screenName;
    }

    /**
     * @param screenName the screenName to set
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * @return the customerKey
     */
    public Long getCustomerKey() {
        return customerKey;
    }

    /**
     * @param customerKey the customerKey to set
     */
    public void setCustomerKey(Long customerKey) {
        this.customerKey = customerKey;
    }

}
