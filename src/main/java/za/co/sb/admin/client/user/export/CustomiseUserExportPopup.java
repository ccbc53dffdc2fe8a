/*
 * Builds a panel where the user picks which export fields to include. It shows one checkbox per
 * ExportField in two columns, above a row of Save, Reset and Cancel buttons. Components are
 * created lazily by their getters. initializeAndLayoutComponents must run before a reset or a
 * save, because both read the checkbox map that getCheckboxPanel fills. Each checkbox starts from
 * its field's mandatory and enabled flags. On a "Save" action the ticks are written back into the
 * enabled flag of each ExportField constant, which initCheckboxes and resetCheckboxes read again
 * later.
 */
package za.co.sb.admin.client.user.export;

import java.awt.BorderLayout;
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

public class CustomiseUserExportPopup extends SBPanel implements ScreenComponent  {
    
    private SBPanel mainPanel;
    private SBPanel checkboxPanel;
    private SBPanel buttonPanel;
    /**
     * Filled by initCheckboxes with one entry per ExportField, kept in ordinal order by the
     * EnumMap; null until getCheckboxPanel runs.
     */
    private Map<ExportField, SBI18NCheckbox> checkboxes;
    private SBNavButton saveBtn;
    private SBI18NButton resetBtn;
    private SBNavButton cancelBtn;
    
    /**
     * Replaced on each save by prepareSelectedFields, or by setSelectedFields; null before either
     * runs.
     */
    private EnumSet<ExportField> selectedFields;

    private SBPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new SBPanel(new GridBagLayout());
            // The checkbox panel is built before the button panel, so the checkbox map exists
            // before the Reset button does. Its weighty of 1.0 gives it all spare height, while
            // the button row below has weighty 0.0.
            mainPanel.add(getCheckboxPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
            mainPanel.add(getButtonPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        }
        
        return mainPanel;
    }
    
    private SBPanel getCheckboxPanel() {    
        if (checkboxPanel == null) {
            checkboxPanel = new SBPanel(new GridBagLayout());
            checkboxPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIcolumnsVisibileInvisible"));
            
            checkboxes = initCheckboxes();
            // Lay the checkboxes out in two columns, the first one filled first
            int count = checkboxes.size();
            // Rounding up to an even count puts the odd box in the first column. For example, 7
            // fields give count 8 and rowsPerColumn 4, so column 0 holds rows 0-3 and column 1
            // holds rows 0-2.
            if ((count % 2) != 0) count += 1;
            int rowsPerColumn = count / 2;
            int fieldIndex = 0;
            
            // values() runs in declaration order and fieldIndex counts with it, so fields fill
            // column 0 from top to bottom before column 1.
            for (ExportField field : ExportField.values()) {
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = (fieldIndex < rowsPerColumn) ? 0 : 1;
                // The modulo restarts rows at 0 for the second column. rowsPerColumn is at least 1
                // whenever the loop body runs.
                constraints.gridy = (fieldIndex % rowsPerColumn);
                constraints.gridwidth = 1;
                constraints.gridheight = 1;
                constraints.weightx = 1.0;
                constraints.weighty = 0.0;
                constraints.anchor = GridBagConstraints.CENTER;
                constraints.fill = GridBagConstraints.HORIZONTAL;
                constraints.insets = new Insets(2, 2, 0, 0);
                constraints.ipadx = 0;
                constraints.ipady = 0;
                checkboxPanel.add(checkboxes.get(field), constraints);
                fieldIndex++;
            }
        }
        return checkboxPanel;
    }
    
    private Map<ExportField, SBI18NCheckbox> initCheckboxes() {
        Map<ExportField, SBI18NCheckbox> result = new EnumMap<ExportField, SBI18NCheckbox>(ExportField.class);
        
        for (ExportField field : ExportField.values()) {
            SBI18NCheckbox sbChkBox = new SBI18NCheckbox(field.getKey());
            
            // A mandatory field is forced on and cannot be unticked. Other fields start ticked
            // only when their shared enabled flag is true, which after a save reflects the last
            // saved choice.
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
            // Two equal cells: Save sits at the left edge, Reset and Cancel at the right.
            buttonPanel = new SBPanel(new GridLayout(1, 2));
            
            SBPanel left = new SBPanel(new FlowLayout (FlowLayout.LEFT));
            left.add(getSaveBtn());
            
            SBPanel right = new SBPanel(new FlowLayout (FlowLayout.RIGHT));
            right.add(getResetBtn());
            right.add(getCancelBtn());
            
            buttonPanel.add(left);
            buttonPanel.add(right);
        } 
        return buttonPanel;
    }

    private SBNavButton getSaveBtn() {
        if (saveBtn == null) {
            // "Save" is the same action string that notifyAction tests for.
            saveBtn = new SBNavButton("Save", "INIsave");
        }
        return saveBtn;
    }


    private SBI18NButton getResetBtn() {
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.addActionListener(new ActionListener() {

                @Override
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
     * Restores each box to its field's enabled flag, which is either the ExportField default or
     * the last saved choice. It throws NullPointerException if called before getCheckboxPanel has
     * built the map.
     */
    private void resetCheckboxes() {
        for (ExportField field : ExportField.values()) {
            SBI18NCheckbox sbChkBox = checkboxes.get(field);
            sbChkBox.setSelected(field.isEnabled());
        }
    }
    
    /**
     * Each flag is cleared first, so an unticked box leaves false. The change is visible to any
     * later code reading ExportField.isEnabled, not only to this popup.
     */
    private void prepareSelectedFields() {
        selectedFields = EnumSet.noneOf(ExportField.class);
        for (ExportField field : ExportField.values()) {
            field.setEnabled(false);
            SBI18NCheckbox sbChkBox = checkboxes.get(field);
            if (sbChkBox.isSelected()) field.setEnabled(true);
            selectedFields.add(field);
        }
    }
    
    /**
     * Stores the caller's set as given; the next save replaces it.
     */
    public void setSelectedFields(EnumSet<ExportField> fields) {
        selectedFields = fields;
    }
    
    public EnumSet<ExportField> getSelectedFields() {
        return selectedFields;
    }

    @Override
    public void initializeAndLayoutComponents() {
        setLayout(new BorderLayout());
        add(getMainPanel(), BorderLayout.CENTER);
    }
    

    @Override
    public Object fetchInitializationData() {
        // No start-up data is needed, since the checkboxes are built from ExportField alone.
        return null;
    }
    

    @Override
    public void setInitializationDataOnScreen(Object objt) {}


    @Override
    public void notifyAction(String action) {
        // Only "Save" is handled. For any other action, such as Cancel's "GoBack", the ExportField
        // flags stay as they were.
        if ("Save".equals(action)) {
            prepareSelectedFields();
        }
    }
}
