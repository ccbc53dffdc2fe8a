/*
 * Builds a popup panel where the user picks an ascending or descending sort order and then prints
 * or cancels. Each sub-panel and control is created on its getter's first call and cached in a
 * field, so later calls return the same instance. Clicking the print button sorts the list inside
 * customerUserAccountListTO in place, by user account name and ignoring case, in the direction of
 * the selected radio button. fetchReportTO returns that same list TO. notifyAction on "Print"
 * passes the single-account TO to the flow controller and then fires "Cancel". Both TOs start as
 * new empty objects and can be replaced through their setters.
 */
package za.co.sb.admin.client.customeruseraccount.view;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ButtonGroup;

import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.to.TransferObject;

/**
 * This is the pop up screen to choose the print options on the user account list screen.
 */
public class CustomerAdminUserAccountsPrintPopup extends SBPanel implements ScreenComponent
{
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
    private SBPanel sortPanel = null;
    private SBPanel buttonPanel = null;
    private SBI18NRadioButton ascendingRadioButton = null;
    private SBI18NRadioButton descendingRadioButton = null;
    /**
     * Shared by both radio buttons so that only one can be selected. Each button is added once,
     * because its getter builds it only while the field is null.
     */
    private ButtonGroup sortGroup = new ButtonGroup();
    private SBNavButton closeBtn = null;
    private SBNavButton printBtn = null;
    /**
     * Border for the radio button sub-panel; its title comes from this message key.
     */
    private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder("PAY_INIsortOrder");
    private SBPanel sortSubPanel = null;
    private SBPanel notePnl;
    private SBI18NLabel noteQuoteLbl;
    private SBPanel sortPnl;
    private SBI18NLabel sortLbl;
    /**
     * Print sorts the list this TO returns, so replacing the TO through the setter changes which
     * list is sorted and reported.
     */
    private CustomerUserAccountListTO customerUserAccountListTO = new CustomerUserAccountListTO();

    /**
     * Sent to the flow controller when notifyAction receives "Print".
     */
    private CustomerUserAccountTO customerUserAccountTO = new CustomerUserAccountTO();

    public void initialize(FluentGridBagHelper helper)
    {
        // Four rows are stacked in column 0: note, instruction, sort options and buttons. Each has
        // weightX 1 and weightY 0, so rows stretch across the width but gain no extra height.
        setLayout(new GridBagLayout());
        helper.x(0).y(0).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(getPnlNote());
        helper.x(0).y(1).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(getSort());
        helper.x(0).y(2).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(
                getSortPanel());
        helper.x(0).y(3).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(
                getButtonPanel());
    }

    /**
     * This gets the panel in which the Sort panel is to be displayed.
     *
     * @return JPanel sort panel
     */
    public SBPanel getSortPanel()
    {
        // Built only on the first call; later calls return the cached panel.
        if (sortPanel == null)
        {
            sortPanel = new SBPanel();
            sortPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(sortPanel);
            // Only holds the bordered sub-panel, adding a 10 pixel top and left inset around it.
            helper.x(0).y(0).anchorNW().insets(10, 10, 5, 5).weightX(1f).weightY(0f).fillHoriz().add(getsubPanel());
        }
        return sortPanel;
    }

    /**
     * This gets the panel which holds the sort radio buttons panel.
     *
     * @return JPanel
     */
    public SBPanel getsubPanel()
    {
        if (sortSubPanel == null)
        {
            sortSubPanel = new SBPanel();
            sortSubPanel.setLayout(new GridBagLayout());
            sortSubPanel.setBorder(sortSubPanelTitle);
            FluentGridBagHelper helper = new FluentGridBagHelper(sortSubPanel);
            // Both buttons sit in row 0 with weightX 0.5 each, so they share the spare width
            // equally.
            helper.x(0).y(0).anchorNW().insets(5, 5, 5, 30).weightX(0.5f).weightY(0f).fillHoriz().addSimpleField(
                    "ascending", getAscendingRadioButton(), false, FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNW().insets(5, 5, 5, 30).weightX(0.5f).weightY(0f).fillHoriz().addSimpleField(
                    "descending", getDescendingRadioButton(), false, FillBehavior.NONE, null);
        }
        return sortSubPanel;
    }

    /**
     * This gets the ascending radio button.
     *
     * @return JRadioButton
     */
    public SBI18NRadioButton getAscendingRadioButton()
    {
        if (ascendingRadioButton == null)
        {
            ascendingRadioButton = new SBI18NRadioButton("PAY_INIascending");
            // Starts selected, so a print with no user choice sorts ascending.
            ascendingRadioButton.setSelected(true);
            sortGroup.add(ascendingRadioButton);
        }
        return ascendingRadioButton;
    }

    /**
     * This gets the descending radio button. Unselected by default.
     *
     * @return JRadioButton
     */
    public SBI18NRadioButton getDescendingRadioButton()
    {
        if (descendingRadioButton == null)
        {
            descendingRadioButton = new SBI18NRadioButton("PAY_INIdescending");
            // Starts unselected; the shared group clears it whenever ascending is chosen, and
            // clears ascending when it is chosen.
            sortGroup.add(descendingRadioButton);
        }
        return descendingRadioButton;
    }

    /**
     * This creates the panel showing the note.
     *
     * @return note panel
     */
    private SBPanel getPnlNote()
    {
        if (notePnl == null)
        {
            notePnl = new SBPanel();
            notePnl.setLayout(new GridBagLayout());
            FluentGridBagHelper aHelper = new FluentGridBagHelper(notePnl);

            // Column 0 is an empty label with weightX 1, and columns 1 to 3 have weight 0. All
            // spare width goes to column 0, which pushes the note text to the right edge.
            aHelper.x(0).y(0).weightX(1.0f).weightY(0.0f).anchorNW().fillHoriz().insets(0, 0, 0, 0)
                    .add(new SBLabel());
            noteQuoteLbl = new SBI18NLabel("INInoteQuote");
            Font noteLblFont = noteQuoteLbl.getFont();
            // Builds a bold font with the label's own name and size, so only the weight changes.
            noteQuoteLbl.setFont(new Font(noteLblFont.getName(), Font.BOLD, noteLblFont.getSize()));
            aHelper.x(1).y(0).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(0, 0, 0, 0)
                    .add(noteQuoteLbl);
            // Single-space label that separates the bold quote from the note text.
            aHelper.x(2).y(0).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(0, 0, 0, 0)
                    .add(new SBLabel(" "));
            aHelper.x(3).y(0).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(0, 0, 0, 0)
                    .add(new SBI18NLabel("PAY_INIusOrder"));
        }
        return notePnl;
    }

    /**
     * This creates the sort label to show instruction 'Select Sort Options'.
     *
     * @return the Label sort
     */
    private SBPanel getSort()
    {
        if (sortPnl == null)
        {
            sortPnl = new SBPanel();
            sortPnl.setLayout(new GridBagLayout());
            FluentGridBagHelper aHelper = new FluentGridBagHelper(sortPnl);

            // Unlike the note panel, the filler takes row 0 and the bold label sits under it in
            // row 1 of the same column.
            aHelper.x(0).y(0).weightX(1.0f).weightY(0.0f).anchorNW().fillHoriz().insets(0, 0, 0, 0)
                    .add(new SBLabel());
            sortLbl = new SBI18NLabel("PAY_INIselectSortOptions");
            Font sortLblFont = sortLbl.getFont();
            sortLbl.setFont(new Font(sortLblFont.getName(), Font.BOLD, sortLblFont.getSize()));
            aHelper.x(0).y(1).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(0, 0, 0, 0)
                    .add(sortLbl);
        }
        return sortPnl;
    }

    /**
     * This creates the buttonPanel to show Print and Cancel buttons.
     *
     * @return Panel with Print and Cancel Buttons
     */
    public SBPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
            // Print gets weightX 0.9 and cancel 1.0, so cancel takes slightly more of the spare
            // width.
            helper.x(0).y(0).anchorNW().insets(5, 10, 5, 10).weightX(0.9f).weightY(0f).fillHoriz().addSimpleField(
                    "PrintAction", getPrintButton(), false, FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1.0f).weightY(0f).fillHoriz().addSimpleField(
                    "OnClickCancel", getCancelButton(), false, FillBehavior.NONE, null);
        }
        return buttonPanel;
    }

    /**
     * This creates the Cancel button.
     *
     * @return Cancel Button
     */
    public SBNavButton getCancelButton()
    {
        if (closeBtn == null)
        {
            // Its command name "Cancel" matches the action that notifyAction fires after a print.
            closeBtn = new SBNavButton("Cancel", "INIcancel");
        }
        return closeBtn;
    }

    /**
     * This creates the Print button, which sorts the user account list in the selected order.
     *
     * @return Print Button
     */
    public SBI18NButton getPrintButton()
    {
        if (printBtn == null)
        {
            printBtn = new SBNavButton("Print", "INIprint");
            // The listener reads the list TO and the radio state at click time. A TO set after the
            // button was built is therefore still the one sorted.
            printBtn.addActionListener(new ThreadedActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent actionEvent)
                {
                    List<CustomerUserAccountTO> detailsList = getCustomerUserAccountListTO()
                            .getCustomerUserAccountsList();
                    // Collections.sort is stable, so names equal apart from case keep their
                    // earlier relative order. With names "beta", "Alpha", "gamma", ascending gives
                    // Alpha, beta, gamma and descending gives gamma, beta, Alpha.
                    Collections.sort(detailsList, new PrintListComparator(getAscendingRadioButton().isSelected()));
                }
            });
        }

        return printBtn;
    }

    public void initializeAndLayoutComponents()
    {
        // Lays out the panel on itself; the getters create the child components during this call.
        initialize(new FluentGridBagHelper(this));
    }

    public Object fetchInitializationData()
    {
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch)
    {
    }

    /**
     * Only "Print" is handled; any other command name is ignored.
     */
    public void notifyAction(String commandName)
    {
        if ("Print".equals(commandName))
        {
            // The result of getTO is not used; the call passes customerUserAccountTO under the
            // "CustomerUserPrintAuditLogModel" name.
            FlowFactory.getInstance().getFlowController().getTO("CustomerUserPrintAuditLogModel",
                    customerUserAccountTO);
            // Runs after getTO returns, firing the same command name the cancel button carries.
            FlowFactory.getInstance().getFlowController().fireAction("Cancel");
        }
    }

    /**
     * The report of "Print" is the account list, in the order Print sorted it.
     */
    @Override
    public TransferObject fetchReportTO(Object objectFromSetup, String action)
    {
        // Returns the same TO whose list the print button sorted, so a report built from it
        // reflects the last sort.
        return getCustomerUserAccountListTO();
    }

    /**
     * Returns the CustomerUserAccountList TO.
     *
     * @return CustomerUserAccountList TO
     */
    public CustomerUserAccountListTO getCustomerUserAccountListTO()
    {
        return customerUserAccountListTO;
    }

    /**
     * Sets the CustomerUserAccountListTO.
     *
     * @param customerUserAccountListTO The CustomerUserAccountListTO to set.
     */
    public void setCustomerUserAccountListTO(CustomerUserAccountListTO customerUserAccountListTO)
    {
        // A new TO is reported unsorted until print is clicked again.
        this.customerUserAccountListTO = customerUserAccountListTO;
    }

    /**
     * Returns the CustomerUserAccount TO.
     *
     * @return customerUserAccount TO
     */
    public CustomerUserAccountTO getCustomerUserAccountTO()
    {
        return customerUserAccountTO;
    }

    /**
     * Sets the CustomerUserAccountTO.
     *
     * @param customerUserAccountTO The CustomerUserAccountTO to set.
     */
    public void setCustomerUserAccountTO(CustomerUserAccountTO customerUserAccountTO)
    {
        this.customerUserAccountTO = customerUserAccountTO;
    }

    /**
     * Orders accounts by user account name, ignoring case; the direction is fixed when the
     * comparator is built.
     */
    private static class PrintListComparator implements Comparator<CustomerUserAccountTO>
    {
        private final boolean ascending;

        public PrintListComparator(boolean ascending)
        {
            super();
            this.ascending = ascending;
        }

        @Override
        public int compare(CustomerUserAccountTO line, CustomerUserAccountTO otherLine)
        {
            // we use the ascending order to determine which is the first shown
            final CustomerUserAccountTO first;
            final CustomerUserAccountTO second;
            // Descending is done by swapping the two operands rather than negating the result.
            // With "a" and "b", ascending compares a to b (negative), and descending compares b to
            // a (positive).
            if (ascending)
            {
                first = line;
                second = otherLine;
            }
            else
            {
                second = line;
                first = otherLine;
            }
            // compareToIgnoreCase compares case-folded characters, so "abc" against "ABD" is
            // negative. A null account name on either side makes this throw NullPointerException
            // and aborts the sort.
            return first.getUserAccountName().compareToIgnoreCase(
                    second.getUserAccountName());
        }
    }
}
