/*
 * Lets the user choose how many lines one record spans, with a two-thumb vertical slider over the
 * file text that marks a sample record. A new line count goes through the superclass's mapped
 * handler, which can refuse it, and an accepted count sets the slider's row count. updateCbx fills
 * the choices and initSlider restores saved positions. The checkStructure methods compare the
 * selected lines, by field count when given a separator and by character length otherwise, and
 * flag the first mismatch. After each slider change the thumbs and the selected thumb are stored
 * in the parent class as a baseline.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang.ArrayUtils;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.combobox.SBSortedComboBoxModel;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.mutislider.BindedDoubleThumbSliderModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textslider.SBDoubleTextSlider;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.platform.common.utils.SVParser;

public class RecordStructureTabPanel extends StructureTabPanel {

    private static final long serialVersionUID = 7753786454818675733L;

    private SBDoubleTextSlider textSlider = null;
    private SBJComboBox cbxNumberOfLines = null;

    private String errorMsg = null;

    /**
     * When set, a failed check brings this enclosing tab pane forward in the view instead of this
     * panel.
     */
    private SBI18NTabbedPane parent = null;

    public RecordStructureTabPanel(){
        super();
        setLayout(new BorderLayout());
    }

    public RecordStructureTabPanel(SBI18NTabbedPane parent){
        this();
        this.parent = parent;
    }

    /**
     * getTextSlider<BR/>
     * This method returns the text slider.
     * 
     * @return SBDoubleTextSlider
     */
    public SBDoubleTextSlider getTextSlider() {
        if (textSlider == null) {
            textSlider = new SBDoubleTextSlider(1);
            this.setPreviousValues(textSlider.getVerticalSlider().getValues());
            this.setSelectedIndex(textSlider.getVerticalSlider().getModel().getSelectedThumbIndex());
        }
        return textSlider;
    }

    /**
     * getCbxNumberOfLines<BR/>
     * This method returns the control allowing the user to specify the number
     * of lines that a record can consist of.
     * 
     * @return SBJComboBox
     */
    public SBJComboBox getCbxNumberOfLines() {
        if (cbxNumberOfLines == null) {
            // A null item is always applied, and re-selecting the current item does nothing. A
            // different item is applied only if the mapped handler's handleEvent returns true, so
            // a refused change keeps the old selection and fires no action.
            cbxNumberOfLines = new SBJComboBox() {
                @Override
                public void setSelectedItem(Object object) {
                    if(object == null){
                        super.setSelectedItem(object);
                        setToolTipText(StructureTabPanel.NUMBER_OF_LINES_TOOLTIP);
                    } else{
                        if (!object.equals(getSelectedItem())) {
                            if(!RecordStructureTabPanel.this.getMappedHandler().handleEvent()){
                                return;
                            }
                            super.setSelectedItem(object);
                            setToolTipText(StructureTabPanel.NUMBER_OF_LINES_TOOLTIP);
                        }
                    }
                }
            };
            Dimension dim = new Dimension(40, 22);
            cbxNumberOfLines.setSize(dim);
            cbxNumberOfLines.setMinimumSize(dim);
            cbxNumberOfLines.setMaximumSize(dim);
            cbxNumberOfLines.setPreferredSize(dim);
            cbxNumberOfLines.setToolTipText(NUMBER_OF_LINES_TOOLTIP);
            // Every applied selection resizes the slider; the cast requires the items to be
            // Integer values.
            cbxNumberOfLines.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    setRowCount((Integer) ((SBJComboBox) event.getSource()).getSelectedItem());
                }
            });
        }
        return cbxNumberOfLines;
    }

    /**
     * setRowCount<BR/>
     */
    private void setRowCount(Integer numberOfLines) {
        getTextSlider().setRowCount(numberOfLines);
        // The field is set at this point because getTextSlider on the line above creates the
        // slider when needed.
        this.setPreviousValues(textSlider.getVerticalSlider().getModel().getValues());
        this.setSelectedIndex(textSlider.getVerticalSlider().getModel().getSelectedThumbIndex());
    }

    /**
     * updateSlider<BR/>
     * This method updates the content of the text slider.
     * 
     * @param body
     */
    public void updateSlider(String body) {
        this.removeAll();
        this.add(getPnlUpper(true), BorderLayout.NORTH);
        this.add(getTextSlider(), BorderLayout.CENTER);
        this.getTextSlider().setText(body);
        this.getTextSlider().getVerticalSlider().setValueAt(1, getNumberOfLines());
        // A null colour clears the red lines left by a failed check.
        this.getTextSlider().setHorizontalLinesColor(null);

        this.setPreviousValues(getTextSlider().getVerticalSlider().getValues());
        this.setSelectedIndex(this.getTextSlider().getVerticalSlider().getModel().getSelectedThumbIndex());
    }

    /**
     * getPnlUpper<BR/>
     * This method returns the top panel of the screen containing the
     * instructions as well as the control for setting the number of lines that
     * a record should consist of.
     * 
     * @return JPanel
     */
    protected JPanel getPnlUpper(boolean isEnabled) {
        // Edit mode shows the note and the combo box; otherwise an empty label holds the note's
        // place and the line count appears as plain text.
        if (isEnabled) {
            return UIUtilities.createHorizontalLeftAlignedPanel(new SBI18NLabel("INIrecordStructureNote"),
                    UIUtilities.createHorizontalLeftAlignedPanel(new SBI18NLabel("INInumberOfLines"),
                            getCbxNumberOfLines()));
        } else {
            return UIUtilities.createHorizontalLeftAlignedPanel(new JLabel(),
                    UIUtilities.createHorizontalLeftAlignedPanel(new SBI18NLabel("INInumberOfLines"),
                            new SBLabel(getNumberOfLines().toString())));
        }

    }

    /**
     * updateCbx
     * @param values 
     * @param summaryExists
     */
    public void updateCbx(Integer[] values, boolean summaryExists) {
        if (summaryExists) {
            // With a summary, 0 joins the choices, so {1, 2} becomes {1, 2, 0}.
            values = (Integer[]) ArrayUtils.addAll(values, new Integer[]{0});
        }       
        this.getCbxNumberOfLines().setModel(new SBSortedComboBoxModel(values));
        if(values.length != 0){
            // setSelectedIndex goes through the overridden setSelectedItem, so the mapped handler
            // is consulted whenever the first item differs from the current one.
            this.getCbxNumberOfLines().setSelectedIndex(0);
            this.setRowCount(getNumberOfLines());
        }
        // Runs after the row count is set, so these starting thumbs, {0, 0} with a summary and {0,
        // 1} without, are the ones that stay.
        setSliderValues(new int[] {0, summaryExists?0:1});
    }

    /**
     * getSliderValues<BR/>
     * This method returns the values of the text slider
     * 
     * @return int[]
     */
    public int[] getSliderValues() {
        return this.getTextSlider().getVerticalSlider().getValues();
    }

    /**
     * setSliderValues<BR/>
     * This method sets the values of the text slider
     */
    public void setSliderValues(int[] values) {
        ((BindedDoubleThumbSliderModel) this.getTextSlider().getVerticalSlider().getModel()).setValues(values);
        this.setPreviousValues(values);
        this.setSelectedIndex(textSlider.getVerticalSlider().getModel().getSelectedThumbIndex());
    }

    /**
     * getNumberOfLines
     * 
     * @return
     */
    public Integer getNumberOfLines() {
        Integer value = (Integer) getCbxNumberOfLines().getSelectedItem();
        // An empty or cleared combo box counts as 0 lines.
        return value == null ? 0 : value;
    }

    /**
     * getSelectedText
     * 
     * @return
     */
    public ArrayList<String> getSelectedText() {
        ArrayList<String> selectedTextArray = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(
                this.getTextSlider().getText().getBytes())));
        int i = 0;
        try {
            for (; i < getSliderValues()[0]; i++) {
                reader.readLine();
            }
            String line;
            // The count check comes first, so no further line is read once the range is full.
            while (i++ < getSliderValues()[1] && (line = reader.readLine()) != null) {
                selectedTextArray.add(line);
            }
        } catch (IOException e) {
            throw new RuntimeException(e.getCause());
        }
        return selectedTextArray;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String message) {
        errorMsg = message;
    }

    /**
     * Uses the field directly, so getTextSlider must already have run; the upper panel is rebuilt
     * to match the enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.textSlider.setEnabled(enabled);
        this.removeAll();
        this.add(getPnlUpper(enabled), BorderLayout.NORTH);
        this.add(textSlider, BorderLayout.CENTER);
    }

    public void initSlider(boolean isViewOnly, int startIndex, int endIndex, String body) {
        // The line count is taken from the saved range, so 4 to 6 gives 2; this goes through the
        // overridden setSelectedItem and may be refused by the mapped handler.
        this.getCbxNumberOfLines().setSelectedItem(endIndex - startIndex);
        this.getTextSlider().setText(body);
        setEnabled(!isViewOnly);
        // The thumbs are set last so that the row-count change triggered by the selection above
        // does not overwrite them.
        this.setSliderValues(new int[] { startIndex, endIndex });
    }

    /**
     * Returns true on error. It only runs for records of more than one line and needs at least
     * that many selected lines. Each line is parsed with the given separator and double quotes;
     * with a comma, the lines a,b,c and d,e give 3 and 2 fields, so the lines turn red, the tab is
     * selected and the message is shown.
     */
    public boolean checkStructure(FileMapperImportCreatePanel view, char separator) {
        if (getNumberOfLines() > 1) {
            SVParser svParser = new SVParser(separator, '"', true);
            int[] sizes = new int[getNumberOfLines()];
            ArrayList<String> selectedLines = getSelectedText();
            int i = 0;

            while (true) {
                sizes[i] = svParser.parse(selectedLines.get(i)).size();
                if (i > 0) {
                    if (sizes[i] != sizes[i - 1]) {
                        getTextSlider().setHorizontalLinesColor(Color.RED);
                        // Falls back to this panel when it has no enclosing tab pane.
                        view.getTabbedPane().setSelectedComponent(parent == null ? this : parent);
                        view.setMessage(new SBMessage(0, getErrorMsg(), new String[0]));
                        return true;
                    }
                }
                i++;
                if (i >= getNumberOfLines()) {
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Fixed-width check: compares character lengths, so ABC12 followed by ABC1 (5 against 4)
     * fails.
     */
    public boolean checkStructure(FileMapperImportCreatePanel view) {
        if (getNumberOfLines() > 1) {
            int[] sizes = new int[getNumberOfLines()];
            ArrayList<String> selectedLines = getSelectedText();
            int i = 0;

            while (true) {
                sizes[i] = selectedLines.get(i).length();
                if (i > 0) {
                    if (sizes[i] != sizes[i - 1]) {
                        getTextSlider().setHorizontalLinesColor(Color.RED);
                        view.getTabbedPane().setSelectedComponent(parent == null ? this : parent);
                        // With nested tabs the outer pane is selected above, and this line selects
                        // the record tab inside it.
                        if(parent != null){
                            parent.setSelectedComponent(this);                            
                        }
                        view.setMessage(new SBMessage(0, getErrorMsg(), new String[0]));
                        return true;
                    }
                }
                i++;
                if (i >= getNumberOfLines()) {
                    break;
                }
            }
        }
        return false;
    }
}
