/*
 * Builds an export-options popup of checkboxes, one for each ExportField constant, where the user
 * picks which fields a delimited customer-user export includes. Each panel is built on the first
 * call to its getter. getCheckboxPanel fills the checkboxes map through initCheckboxes, and
 * resetCheckboxes and prepareSelectedFields read that map, so the panel must be built before
 * either runs. Each box starts from its field's mandatory and enabled flags. Saving writes the
 * ticks back into those flags on the enum constants and rebuilds selectedFields, and reset
 * restores the ticks from the flags.
 */
package za.co.sb.admin.client.customer.useraccount.export;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * Allows the user to select which fields to include
 * when performing a delimited export of customer
 * users.
 */
public class CustomiseCustomerUserExportPopupPanel extends SBPanel implements ScreenComponent {
    private static final long serialVersionUID = 1641260564014969920L;

    private SBPanel mainPanel;
    private SBPanel checkboxPanel;
    private SBPanel buttonPanel;

    /**
     * EnumMap keyed by field and filled once by initCheckboxes; it stays null until
     * getCheckboxPanel has run.
     */
    private Map<ExportField, SBI18NCheckbox> checkboxes;

    private SBNavButton saveBtn;
    private SBI18NButton resetBtn;
    private SBNavButton cancelBtn;

    /**
     * Rebuilt on each save by prepareSelectedFields or replaced through setSelectedFields; it is
     * null until one of them runs.
     */
    private EnumSet<ExportField> selectedFields;


    /**
     * Returns the main panel, building it on first use.
     */

    public SBPanel getMainPanel() {

       // Built once; later calls return the same panel with its checkboxes already laid out.
       if (mainPanel == null) {
            mainPanel = new SBPanel(new GridBagLayout());

            // The checkbox panel takes row 0 and all spare height (weighty 1.0, fill BOTH). The
            // button panel in row 1 has weighty 0, so it keeps its preferred height and only
            // stretches sideways.
            mainPanel.add(getCheckboxPanel(),
                          new GridBagConstraints(0,
                                                 0,
                                                 1,
                                                 1,
                                                 1.0,
                                                 1.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(10, 10, 10, 10),
                                                 0,
                                                 0));

            mainPanel.add(getButtonPanel(),
                          new GridBagConstraints(0,
                                                 1,
                                                 1,
                                                 1,
                                                 1.0,
                                                 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(5, 0, 0, 0),
                                                 0,
                                                 0));

        }

        return mainPanel;
    }

    private SBPanel getCheckboxPanel() {
       if (checkboxPanel == null) {
            checkboxPanel = new SBPanel(new GridBagLayout());
            checkboxPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),
                                                           "PAY_INIcolumnsVisibileInvisible"));

            // Has to come before the layout loop below, which takes every box from this map by its
            // field.
            checkboxes = initCheckboxes();

            // An odd count is rounded up so the left column takes the extra box. Seven fields give
            // 8, so 4 rows per column; six fields give 3.
            int count = checkboxes.size();
            if (count % 2 != 0) {
                count++;
            }

            // checkboxes are laid out in two columns
            int rowsPerColumn = count / 2;
            int fieldIndex = 0;

            // Iterates in enum declaration order, so that order fixes each box's cell: the first
            // rowsPerColumn fields fill column 0 from top to bottom and the rest fill column 1.
            // With seven fields rowsPerColumn is 4, giving rows 0 to 3 on the left and rows 0 to 2
            // on the right. With no fields the loop never runs, so the modulo by zero cannot
            // happen.
            for (ExportField field : ExportField.values()) {
            	GridBagConstraints constraints = new GridBagConstraints();
            	constraints.gridx = fieldIndex < rowsPerColumn ? 0 : 1;
            	constraints.gridy = fieldIndex % rowsPerColumn;
            	constraints.gridwidth = 1;
            	constraints.gridheight = 1;
            	constraints.weightx = 1.0;
            	constraints.weighty = 0.0;
            	constraints.anchor = GridBagConstraints.CENTER;
            	constraints.fill = GridBagConstraints.HORIZONTAL;
            	// Only the top and left get a gap, so neighbouring boxes sit 2 pixels apart.
            	constraints.insets = new Insets(2, 2, 0, 0);
            	constraints.ipadx = 0;
            	constraints.ipady = 0;
            	
                checkboxPanel.add(checkboxes.get(field),constraints);
                fieldIndex++;
            }
        }

        return checkboxPanel;
    }

    /**
     * Creates one checkbox for each enum constant, labelled from field.getKey(). Mandatory fields
     * are ticked and disabled so they cannot be dropped. Other fields start ticked only when their
     * enabled flag is set, so a field enabled by an earlier save opens ticked again.
     */
    private Map<ExportField, SBI18NCheckbox> initCheckboxes() {
        Map<ExportField, SBI18NCheckbox> result = new EnumMap<ExportField, SBI18NCheckbox>(ExportField.class);

        for (ExportField field : ExportField.values()) {
            SBI18NCheckbox sbChkBox = new SBI18NCheckbox(field.getKey());

            if (field.isMandatory()) {
                sbChkBox.setSelected(true);
                sbChkBox.setEnabled(false);

            } else if (field.isEnabled()) {
                sbChkBox.setSelected(true);

            }

            result.put(field, sbChkBox);
        }

        return result;
    }

    private SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            // A two-cell grid puts save on the left and reset and cancel together on the right.
            buttonPanel = new SBPanel(new GridLayout(1, 2));

            SBPanel left = new SBPanel(new FlowLayout(FlowLayout.LEFT));
            left.add(getSaveBtn());

            SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
            right.add(getResetBtn());
            right.add(getCancelBtn());

            buttonPanel.add(left);
            buttonPanel.add(right);

        }

        return buttonPanel;
    }

    private SBNavButton getSaveBtn() {
        if (saveBtn == null) {
            // No listener is added here; "Save" is the action name that notifyAction responds to.
            saveBtn = new SBNavButton("Save", "INIsave");
        }

        return saveBtn;
    }

    private SBI18NButton getResetBtn() {
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");

            // Reset is handled inside this panel by a listener rather than through a navigation
            // action.
            resetBtn.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent actionEvnt) {
                        resetCheckboxes();
                    }
                });
        }

        return resetBtn;
    }

    private SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            cancelBtn = new SBNavButton("GoBack", "INIcancel");

        }

        return cancelBtn;
    }

    /**
     * Sets each tick from its field's stored enabled flag, which is the state written by the last
     * save. It needs the checkboxes map, so the checkbox panel must already be built.
     */
    private void resetCheckboxes() {
        for (ExportField field : ExportField.values()) {
            SBI18NCheckbox sbChkBox = checkboxes.get(field);
            sbChkBox.setSelected(field.isEnabled());
        }
    }

    /**
     * The selection is stored on the enum constants themselves, so it is shared by every user of
     * ExportField and outlives this panel. Each flag is cleared and then set again only when its
     * box is ticked. initCheckboxes and resetCheckboxes read these flags back later.
     */
    private void prepareSelectedFields() {
        selectedFields = EnumSet.noneOf(ExportField.class);

        for (ExportField field : ExportField.values()) {
            field.setEnabled(false);

            SBI18NCheckbox sbChkBox = checkboxes.get(field);

            if (sbChkBox.isSelected()) {
                field.setEnabled(true);
            }

            selectedFields.add(field);
        }
    }

    public void setSelectedFields(EnumSet<ExportField> fields) {
        this.selectedFields = fields;
    }

    /**
     * Returns null if no save has run and no set was supplied.
     */
    public EnumSet<ExportField> getSelectedFields() {
        return selectedFields;
    }

    public void initializeAndLayoutComponents() {
        // A one-cell grid makes the main panel fill the whole popup.
        setLayout(new GridLayout(1, 1));
        add(getMainPanel());
    }

    public Object fetchInitializationData() {
        return null;
    }

    public void setInitializationDataOnScreen(Object objt) {
    }

    public void notifyAction(String action) {
        // Only the save action is handled; any other action name is ignored.
        if ("Save".equals(action)) {
            prepareSelectedFields();
        }
    }
}
