package za.co.sb.admin.client.role;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.field.Field;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;

public class SelectorPanel<T> extends SimpleFieldContainer {
    public SelectorPanel() {
        // Components must exist before populateLists and attachListeners look them up by field
        // name. Listeners are attached only after the first fill.
        initializeAndLayoutComponent();
        //initial population
        populateLists(new ArrayList<T>(), new ArrayList<T>());
        attachListeners();
    }

    public SelectorPanel(List<T> avalList, List<T> selectList) {
        initializeAndLayoutComponent();
        //initial population
        populateLists(avalList, selectList);
        attachListeners();
    }

    private void initializeAndLayoutComponent() {
        //buttons on their own panel
        SimpleFieldContainer panButtons = new SimpleFieldContainer();
        FluentGridBagHelper buttonHelper = new FluentGridBagHelper(panButtons);
        // Empty labels with weight sit above and below the buttons. They soak up spare height, so
        // the buttons stay centred vertically.
        buttonHelper.anchorC()
                .weightX(1).weightY(1).fillBoth().add(new JLabel())
                .newRow().weightY(0).fillHoriz()
                .addSimpleField(BTN_ADD, new SBI18NButton("gINIadd"), false, FillBehavior.HORIZONTAL, null)
                .newRow().addSimpleField(BTN_ADD_ALL, new SBI18NButton("gINIaddAll"), false, FillBehavior.HORIZONTAL, null)
                .newRow().addSimpleField(BTN_REMOVE, new SBI18NButton("gINIremove"), false, FillBehavior.HORIZONTAL, null)
                .newRow().addSimpleField(BTN_REMOVE_ALL, new SBI18NButton("gINIremoveAll"), false, FillBehavior.HORIZONTAL, null)
                .newRow().anchorC().weightX(1).weightY(1).fillBoth().add(new JLabel());

        //use our own panel for layout
        FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
        // The two lists take all the extra width and height. The button column has no horizontal
        // weight and keeps a 10 pixel gap on each side.
        fluentGridBagHelper
                .weightX(1).weightY(1).fillBoth().insets(0, 0, 0, 0)
                .addSimpleField(LST_AVAILABLE, new SBScrollableList(new SBList(new SBListModel())),
                        false, FillBehavior.BOTH, "INIavailableForSelection")
                .weightX(0).weightY(1).fillBoth().insets(0, 10, 0, 10).add(panButtons)
                .weightX(1).weightY(1).fillBoth().insets(0, 0, 0, 0)
                .addSimpleField(LST_SELECTED, new SBScrollableList(new SBList(new SBListModel())),
                        false, FillBehavior.BOTH, "INIselected");

        //some sensible defaults
        findComponent(LST_AVAILABLE).setPreferredSize(new Dimension(100, 120));
        // Both lists start at the same preferred size, whatever items they hold.
        findComponent(LST_SELECTED).setPreferredSize(new Dimension(100, 120));
    }

    /**
     * Re-Init the screen to be used to view a role
     *
     * @param viewOnly sets if this role view is viewOnly
     */
    private void reInitializeScreen(boolean viewOnly) {
        // save the fields
        Field fldBtnAdd = findField(BTN_ADD);
        Field fldBtnAddAll = findField(BTN_ADD_ALL);
        Field fldBtnRemove = findField(BTN_REMOVE);
        Field fldBtnRemoveAll = findField(BTN_REMOVE_ALL);
        Field fldLstSelected = findField(LST_SELECTED);
        Field fldLstAvailable = findField(LST_AVAILABLE);

        // The field registry is copied before removeAll and put back afterwards. The same six
        // fields are then laid out again in new panels, and findField and findComponent still
        // resolve them.
        List<Field> fieldList = new ArrayList<Field>();
        fieldList.addAll(getFields());
        //remove all fields
        removeAll();
        getFields().addAll(fieldList);
        //buttons on their own panel
        SimpleFieldContainer panButtons = new SimpleFieldContainer();
        FluentGridBagHelper buttonHelper = new FluentGridBagHelper(panButtons);
        buttonHelper.anchorC().weightX(1).weightY(1).fillBoth().add(new JLabel())
                .newRow().weightY(0).fillHoriz().add(fldBtnAdd)
                .newRow().add(fldBtnAddAll)
                .newRow().add(fldBtnRemove)
                .newRow().add(fldBtnRemoveAll)
                .newRow().anchorC().weightX(1).weightY(1).fillBoth().add(new JLabel());

        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // In view mode only the selected list is laid out. The available list and the buttons are
        // left out of the layout but stay registered as fields.
        if (viewOnly) {
            helper.weightX(1).weightY(1).fillBoth().insets(0, 0, 0, 0).add(fldLstSelected);
        } else {
            helper = new FluentGridBagHelper(this);
            helper.weightX(1).weightY(1).fillBoth().insets(0, 0, 0, 0).add(fldLstAvailable)
                    .weightX(0).weightY(1).fillBoth().insets(0, 10, 0, 10).add(panButtons)
                    .weightX(1).weightY(1).fillBoth().insets(0, 0, 0, 0).add(fldLstSelected);
        }
        //some sensible defaults
        fldLstAvailable.getComponent().setPreferredSize(new Dimension(100, 120));
        fldLstSelected.getComponent().setPreferredSize(new Dimension(100, 120));
    }

    public void switchToViewMode() {
        // Hide all the buttons.
        findField(BTN_ADD).setVisible(false);
        findField(BTN_ADD_ALL).setVisible(false);
        findField(BTN_REMOVE).setVisible(false);
        findField(BTN_REMOVE_ALL).setVisible(false);

        // Hide the available for selection List field.
        findField(LST_AVAILABLE).setVisible(false);

        // Show the selected List field, read only.
        findField(LST_SELECTED).setVisible(true);
        ((SBScrollableList) findComponent(LST_SELECTED)).getList().setEnabled(false);

        // Visibility and the disabled list are set before the layout is rebuilt, so the rebuilt
        // view shows the selected items read only.
        reInitializeScreen(true);
    }

    public void switchToEditMode() {
        findField(BTN_ADD).setVisible(true);
        findField(BTN_ADD_ALL).setVisible(true);
        findField(BTN_REMOVE).setVisible(true);
        findField(BTN_REMOVE_ALL).setVisible(true);
        findField(LST_AVAILABLE).setVisible(true);
        findField(LST_SELECTED).setVisible(true);
        ((SBScrollableList) findComponent(LST_SELECTED)).getList().setEnabled(true);
        // Undoes everything switchToViewMode changed: all fields are visible again, the selected
        // list is enabled, and the full three-column layout is restored.
        reInitializeScreen(false);
    }

    /**
     * Replaces the contents of both lists in the given order without sorting. Sorting first
     * happens on the next move. Neither argument may be null, and the button states are refreshed
     * at the end.
     */
    public void populateLists(List<T> lstAvail, List<T> lstSelect) {
        SBList availList = ((SBScrollableList) findComponent(LST_AVAILABLE)).getList();
        SBListModel listModel = (SBListModel) availList.getModel();
        //populate available list with now unselected values
        listModel.clear();
        for (T availItem : lstAvail) {
            listModel.addElement(availItem);
        }

        SBList selectList = ((SBScrollableList) findComponent(LST_SELECTED)).getList();
        listModel = (SBListModel) selectList.getModel();
        listModel.clear();
        for (T selectedItem : lstSelect) {
            listModel.addElement(selectedItem);
        }
        checkButtons();
    }

    private void attachListeners() {
        ((SBI18NButton) findComponent(BTN_ADD)).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                //add all selected items
                SBList lstAvail = ((SBScrollableList)
                        findComponent(LST_AVAILABLE)).getList();

                SBList lstSelect = ((SBScrollableList)
                        findComponent(LST_SELECTED)).getList();
                // Both selection indices are read before any row moves, because reSelectSelection
                // uses them to restore a selection once the lists have been rebuilt and sorted.
                int availSelectedIndex = lstAvail.getSelectedIndex();
                int selectedSelectedIndex = lstSelect.getSelectedIndex();
                //get selected Items in list
                for (int count = lstAvail.getSelectedIndices().length - 1; count != -1; count--) {
                    int selectedIndex = lstAvail.getSelectedIndices()[count];
                    //remove this ids
                    T data = (T) lstAvail.getModel().getElementAt(selectedIndex);
                    if (movementChecker != null) {
                        // ABORT leaves the item where it is. TRANSFER moves it to the selected
                        // list. DROP removes it from the available list without adding it
                        // anywhere, so it leaves both lists.
                        MovementResult result = movementChecker.verifyMovement(
                                ((SBListModel) lstSelect.getModel()).getElementsList(),
                                ((SBListModel) lstAvail.getModel()).getElementsList(), data, Movement.ADD);
                        if (result != MovementResult.ABORT) {
                            if (result == MovementResult.TRANSFER) {
                                ((SBListModel) lstAvail.getModel()).removeElementAt(selectedIndex);
                                ((SBListModel) lstSelect.getModel()).addElement(data);
                            }
                            if (result == MovementResult.DROP) {
                                ((SBListModel) lstAvail.getModel()).removeElementAt(selectedIndex);
                            }
                        }
                    } else {
                        ((SBListModel) lstAvail.getModel()).removeElementAt(selectedIndex);
                        ((SBListModel) lstSelect.getModel()).addElement(data);
                    }
                }

                // The moves above append to the end of the target list, so both lists are sorted
                // again here. Sorting happens before checkButtons and reSelectSelection, which
                // both depend on the final list sizes.
                sortLists(lstAvail, lstSelect);
                checkButtons();
                reSelectSelection(availSelectedIndex, lstAvail, selectedSelectedIndex, lstSelect);
                // Add All is enabled only while the available list still has items. If it does,
                // focus stays on Add for the next pick. Otherwise focus goes to Remove.
                if (((SBI18NButton) findComponent(BTN_ADD_ALL)).isEnabled()) {
                    setButtonFocus(true, false, false, false);
                } else {
                    setButtonFocus(false, false, true, false);
                }

            }
        });

        ((SBI18NButton) findComponent(BTN_ADD_ALL)).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                //add all available items
                SBList lstAvail = ((SBScrollableList)
                        findComponent(LST_AVAILABLE)).getList();

                SBList lstSelect = ((SBScrollableList)
                        findComponent(LST_SELECTED)).getList();
                int availSelectedIndex = lstAvail.getSelectedIndex();
                int selectedSelectedIndex = lstSelect.getSelectedIndex();
                //go through every item in the available list
                for (int count = lstAvail.getModel().getSize() - 1; count != -1; count--) {
                    T data = (T) lstAvail.getModel().getElementAt(count);
                    if (movementChecker != null) {
                        MovementResult result = movementChecker.verifyMovement(
                                ((SBListModel) lstSelect.getModel()).getElementsList(),
                                ((SBListModel) lstAvail.getModel()).getElementsList(), data, Movement.ADD_ALL);
                        if (result != MovementResult.ABORT) {
                            if (result == MovementResult.TRANSFER) {
                                ((SBListModel) lstAvail.getModel()).removeElementAt(count);
                                ((SBListModel) lstSelect.getModel()).addElement(data);
                            }
                            if (result == MovementResult.DROP) {
                                ((SBListModel) lstAvail.getModel()).removeElementAt(count);
                            }
                        }
                    } else {
                        ((SBListModel) lstAvail.getModel()).removeElementAt(count);
                        ((SBListModel) lstSelect.getModel()).addElement(data);
                    }
                }

                sortLists(lstAvail, lstSelect);
                checkButtons();
                reSelectSelection(availSelectedIndex, lstAvail, selectedSelectedIndex, lstSelect);
                //set the button focus
                setButtonFocus(false, false, true, false);
            }
        });

        ((SBI18NButton) findComponent(BTN_REMOVE)).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                SBList lstAvail = ((SBScrollableList)
                        findComponent(LST_AVAILABLE)).getList();

                SBList lstSelect = ((SBScrollableList)
                        findComponent(LST_SELECTED)).getList();
                int availSelectedIndex = lstAvail.getSelectedIndex();
                int selectedSelectedIndex = lstSelect.getSelectedIndex();
                //remove all selected items
                for (int count = lstSelect.getSelectedIndices().length - 1; count != -1; count--) {
                    int selectedIndex = lstSelect.getSelectedIndices()[count];
                    //remove this ids
                    T data = (T) lstSelect.getModel().getElementAt(selectedIndex);
                    if (movementChecker != null) {
                        // In this direction, DROP takes the item out of the selected list without
                        // returning it to the available list.
                        MovementResult result = movementChecker.verifyMovement(
                                ((SBListModel) lstSelect.getModel()).getElementsList(),
                                ((SBListModel) lstAvail.getModel()).getElementsList(), data, Movement.REMOVE);
                        if (result != MovementResult.ABORT) {
                            if (result == MovementResult.TRANSFER) {
                                ((SBListModel) lstAvail.getModel()).addElement(data);
                                ((SBListModel) lstSelect.getModel()).removeElementAt(selectedIndex);
                            }
                            if (result == MovementResult.DROP) {
                                ((SBListModel) lstSelect.getModel()).removeElementAt(selectedIndex);
                            }
                        }
                    } else {
                        ((SBListModel) lstAvail.getModel()).addElement(data);
                        ((SBListModel) lstSelect.getModel()).removeElementAt(selectedIndex);
                    }
                }
                sortLists(lstAvail, lstSelect);
                checkButtons();
                reSelectSelection(availSelectedIndex, lstAvail, selectedSelectedIndex, lstSelect);
                // Remove All is enabled only while the selected list still has items. If it does,
                // focus stays on Remove. Otherwise focus goes to Add.
                if (((SBI18NButton) findComponent(BTN_REMOVE_ALL)).isEnabled()) {
                    setButtonFocus(false, false, true, false);
                } else {
                    setButtonFocus(true, false, false, false);
                }
            }
        });

        ((SBI18NButton) findComponent(BTN_REMOVE_ALL)).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                //remove all items from the selected list
                SBList lstAvail = ((SBScrollableList)
                        findComponent(LST_AVAILABLE)).getList();

                SBList lstSelect = ((SBScrollableList)
                        findComponent(LST_SELECTED)).getList();
                int availSelectedIndex = lstAvail.getSelectedIndex();
                int selectedSelectedIndex = lstSelect.getSelectedIndex();
                //go through every item in the selected list
                for (int count = lstSelect.getModel().getSize() - 1; count != -1; count--) {
                    T data = (T) lstSelect.getModel().getElementAt(count);
                    if (movementChecker != null) {
                        MovementResult result = movementChecker.verifyMovement(
                                ((SBListModel) lstSelect.getModel()).getElementsList(),
                                ((SBListModel) lstAvail.getModel()).getElementsList(), data, Movement.REMOVE_ALL);
                        if (result != MovementResult.ABORT) {
                            if (result == MovementResult.TRANSFER) {
                                ((SBListModel) lstAvail.getModel()).addElement(data);
                                ((SBListModel) lstSelect.getModel()).removeElementAt(count);
                            }
                            if (result == MovementResult.DROP) {
                                ((SBListModel) lstSelect.getModel()).removeElementAt(count);
                            }
                        }
                    } else {
                        ((SBListModel) lstAvail.getModel()).addElement(data);
                        ((SBListModel) lstSelect.getModel()).removeElementAt(count);
                    }
                }
                sortLists(lstAvail, lstSelect);
                checkButtons();
                reSelectSelection(availSelectedIndex, lstAvail, selectedSelectedIndex, lstSelect);
                setButtonFocus(true, false, false, false);
            }
        });

        ((SBScrollableList) findComponent(LST_AVAILABLE)).getList().getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent listSelectionEvent) {
                        // The button states are re-evaluated whenever the selection in either list
                        // changes.
                        checkButtons();
                    }
                });
        ((SBScrollableList) findComponent(LST_SELECTED)).getList().getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent listSelectionEvent) {
                        checkButtons();
                    }
                });

    }

    /**
     * Sorts both the lists using the comparator
     *
     * @param availList the available options list
     * @param selectedList  the current options list
     */
    protected void sortLists(SBList availList, SBList selectedList) {
        SBListModel avilListModel = ((SBListModel) availList.getModel());
        // Sorts the list returned by getElementsList and then builds a brand new model from it, so
        // the list shows the sorted order.
        List<T> avilSourceList = avilListModel.getElementsList();
        // If the comparator has been set to null, Collections.sort falls back to natural ordering,
        // and every item must then be Comparable.
        Collections.sort(avilSourceList, getComparator());
        availList.setModel(new SBListModel(avilSourceList.toArray()));
        //now for the second list
        SBListModel selectedListModel = ((SBListModel) selectedList.getModel());
        List<T> selectedItems = selectedListModel.getElementsList();
        Collections.sort(selectedItems, getComparator());
        selectedList.setModel(new SBListModel(selectedItems.toArray()));
    }

    /**
     * Check if the buttons should be enabled
     */
    protected void checkButtons() {
        SBI18NButton btnAdd = (SBI18NButton) findComponent(BTN_ADD);
        SBI18NButton btnAddAll = (SBI18NButton) findComponent(BTN_ADD_ALL);
        SBI18NButton btnRemove = (SBI18NButton) findComponent(BTN_REMOVE);
        SBI18NButton btnRemoveAll = (SBI18NButton) findComponent(BTN_REMOVE_ALL);

        SBList lstAvail = ((SBScrollableList) findComponent(LST_AVAILABLE)).getList();
        SBList lstSelect = ((SBScrollableList) findComponent(LST_SELECTED)).getList();
        //check if the Add button should be enabled
        btnAdd.setEnabled(!(lstAvail.getModel().getSize() == 0) &&
                !(lstAvail.getSelectedIndex() == -1));
        //check if the Add All button should be enabled
        btnAddAll.setEnabled(!(lstAvail.getModel().getSize() == 0));

        // Remove needs at least one selected item and a selected row. Remove All needs only a
        // non-empty selected list.
        btnRemove.setEnabled(!(lstSelect.getModel().getSize() == 0) &&
                !(lstSelect.getSelectedIndex() == -1));


        btnRemoveAll.setEnabled(!(lstSelect.getModel().getSize() == 0));
    }

    /**
     * Restores the selected index on lists after an update of the list, making sure
     * an item is still selected.
     *
     * @param availSelectedIndex  the selected index of list available
     * @param lstAvail            available list
     * @param selectedSelectedIndex the selected index of list selected
     * @param lstSelect           selected list
     */
    private void reSelectSelection(int availSelectedIndex, SBList lstAvail,
                                   int selectedSelectedIndex, SBList lstSelect) {
        //only when the list has elements
        if (lstAvail.getModel().getSize() > 0) {
            //Is the list big enough
            if (lstAvail.getModel().getSize() - 1 >= availSelectedIndex) {
                // If the list still reaches the old index, the same position is selected again.
                // Otherwise the last row is chosen. For example, if index 3 was selected and only
                // 2 rows remain, index 1 is selected.
                lstAvail.setSelectedIndex(availSelectedIndex);
            } else {
                //size is not larger
                lstAvail.setSelectedIndex(lstAvail.getModel().getSize() - 1);
            }
            // When nothing was selected before (index -1), the top row is selected instead. This
            // way a non-empty list always ends up with a selection, which keeps Add and Remove
            // usable.
            if (availSelectedIndex == -1) {
                //nothing was selected before select the top element
                lstAvail.setSelectedIndex(0);
            }
        }
        // Applies the same restore rules to the selected list. An empty list is left with no
        // selection.
        if (lstSelect.getModel().getSize() > 0) {
            if (lstSelect.getModel().getSize() - 1 >= selectedSelectedIndex) {
                lstSelect.setSelectedIndex(selectedSelectedIndex);
            } else {
                lstSelect.setSelectedIndex(lstSelect.getModel().getSize() - 1);
            }
            if (selectedSelectedIndex == -1) {
                lstSelect.setSelectedIndex(0);
            }
        }
    }

    /**
     * Returns the selected Items after using the widget
     *
     * @return List of Selected Items
     */
    public List<T> getSelectedItems() {
        // Returns whatever getElementsList gives for the current model of the selected list. After
        // each sort that is a new model.
        SBList lstSelect = ((SBScrollableList) findComponent(LST_SELECTED)).getList();
        SBListModel listModel = (SBListModel) lstSelect.getModel();
        return listModel.getElementsList();
    }

    /**
     * Returns the available Items after using the widget
     *
     * @return List of Available Items
     */
    public List<T> getAvailableItems() {
        SBList lstAvail = ((SBScrollableList) findComponent(LST_AVAILABLE)).getList();
        SBListModel availListModel = (SBListModel) lstAvail.getModel();
        return availListModel.getElementsList();
    }

    /**
     * Returns the movement checker which verifies movement of options
     * from one list to another.
     *
     * @return the set movementChecker or null
     */
    public MovementChecker<T> getMovementChecker() {
        return movementChecker;
    }

    /**
     * Set a movement checker which will verify movement options
     * moved from one list to another
     *
     * @param mmovementChecker the set movementChecker to set
     */
    public void setMovementChecker(MovementChecker<T> mmovementChecker) {
        // May be null. In that case every move is a plain transfer with no check.
        this.movementChecker = mmovementChecker;
    }

    /**
     * Gets comparator for sorting
     * @return Comparator
     */
    public Comparator<T> getComparator() {
        return comparator;
    }

    /**
     * Sets the sort comparator
     *
     * @param mcomparator Comparator to set
     */
    public void setComparator(Comparator<T> mcomparator) {
        // Used by sortLists after every move.
        this.comparator = mcomparator;
    }

    // Field name constants
    private static final String BTN_ADD = "add";
    private static final String BTN_ADD_ALL = "addAll";
    private static final String BTN_REMOVE = "remove";
    private static final String BTN_REMOVE_ALL = "removeAll";
    private static final String LST_AVAILABLE = "available";
    private static final String LST_SELECTED = "selected";

    /**
     * Enumerations for possible moves
     */
    public static enum Movement {
        /**
         * An add action of the chosen items from the available list to the selected list
         */
        ADD,
        /**
         * An add all action from the available list to the selected list.
         */
        ADD_ALL,
        /**
         * A remove action of the chosen items from the selected list to the available list.
         */
        REMOVE,
        /**
         * A remove all action from the selected list to the available list.
         */
        REMOVE_ALL;
    }

    /**
     * Enumeration for possible results
     */
    public static enum MovementResult {
        /**
         * Transfer like normal
         */
        TRANSFER,
        /**
         * Block the movement
         */
        ABORT,
        /**
         * Drops the item completely, value will be gone.
         */
        DROP;
    }

    /**
     * Interface to implement movement checking and veto capabilities on movement
     */
    public interface MovementChecker<T> {
        /**
         * Verify a movement of an item
         *
         * @param selectedList  the selected list
         * @param availableList the available list
         * @param item          the item
         * @param movement      the movement type
         * @return result for the movement
         */
        public MovementResult verifyMovement(List<T> selectedList, List<T> availableList,
                                             T item, Movement movement);
    }

    /**
     * The comparator used for sorting the list
     */
    private Comparator<T> comparator = new Comparator<T>() {

        @Override
        public int compare(T first, T second) {
            // Items compare by their trimmed toString, ignoring case, so " b" sorts between "A"
            // and "C". A null item would throw here.
            return first.toString().trim().compareToIgnoreCase(second.toString().trim());
        }
    };

    /**
     * The Movement checker for the lists
     */
    private MovementChecker<T> movementChecker;

    /**
     * Set button focus. if any focus position is set as true, then it attempt to set the focus.
     *
     * @param isAddFocus       flag to set add button focus.
     * @param isAddAllFocus    flag to set add all button focus.
     * @param isRemoveFocus    flag to set remove button focus.
     * @param isRemoveAllFocus flag to set remove all button focus.
     */
    private void setButtonFocus(boolean isAddFocus, boolean isAddAllFocus, boolean isRemoveFocus,
                                boolean isRemoveAllFocus) {
        SBI18NButton btnAdd = (SBI18NButton) findComponent(BTN_ADD);
        SBI18NButton btnAddAll = (SBI18NButton) findComponent(BTN_ADD_ALL);
        SBI18NButton btnRemove = (SBI18NButton) findComponent(BTN_REMOVE);
        SBI18NButton btnRemoveAll = (SBI18NButton) findComponent(BTN_REMOVE_ALL);

        // request focus for the components.
        if (btnAdd.isEnabled() && isAddFocus) {
            btnAdd.requestFocusInWindow();
        }
        if (btnAddAll.isEnabled() && isAddAllFocus) {
            btnAddAll.requestFocusInWindow();
        }
        if (btnRemove.isEnabled() && isRemoveFocus) {
            btnRemove.requestFocusInWindow();
        }
        if (btnRemoveAll.isEnabled() && isRemoveAllFocus) {
            btnRemoveAll.requestFocusInWindow();
        }
    }
}
