/*
 * Edits one value cell of a criteria table, showing a combo box when that row's criterion offers
 * more than one value and a text field otherwise. getTableCellEditorComponent records the table
 * and the view position, picks the component and sets isTextField, which getCellEditorValue later
 * reads to return the matching value. For criteria flagged as multiple, a hint tooltip is placed
 * in the root pane's modal layer just below the cell. Both stopCellEditing and cancelCellEditing
 * remove that tooltip again.
 */
package za.co.sb.admin.client.historicaldata.view;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLayeredPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import za.co.sb.admin.to.ObjectTO;
import za.co.sb.admin.to.archiving.ClientCriteriaTO;
import za.co.sb.admin.to.archiving.ClientCriterionTO;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class ValueTableCellEditor extends AbstractCellEditor implements TableCellEditor {
    
    private static final long serialVersionUID = -5508201239571692029L;
    static final int LIGHT_WEIGHT_POPUP = 0;
    /**
     * Both editor components are created once and reused for every cell this editor handles.
     */
    private SBTextField textField = new SBTextField(120);
    private JComboBox<String> comboBox = new JComboBox<>();
    private List<String> valuesList = new ArrayList<>();
    private boolean isTextField = false;
    private ClientCriteriaTO selectedCriteria;
    private JTable table;
    private JToolTip toolTip = null;
    private String toolTipText = null;
    private int row;
    private int column;

    public int getRow() {
        return row;
    }

    public ValueTableCellEditor(){
        
    }
    
    /**
     * The criteria must be supplied for editing to work, because getTableCellEditorComponent
     * dereferences them and the no-argument constructor leaves them null.
     */
    public ValueTableCellEditor(ClientCriteriaTO selectedCriteria){
        this.selectedCriteria = selectedCriteria;
    }
    
    @Override
    public Object getCellEditorValue() {
        if(isTextField)
            return textField.getText();
        else
            return comboBox.getSelectedItem();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        
        // The criterion list is indexed in model order, so a sorted or filtered view row is
        // converted first. The unconverted view row is kept for placing the tooltip on screen.
        int modelRow = table.convertRowIndexToModel(row);        
        this.table = table;
        this.row = row;
        this.column = column;
        
        ClientCriterionTO criterion = (ClientCriterionTO) selectedCriteria.getCriterionList().get(modelRow);
        if(criterion.isMultiple()){
            SwingUtilities.getRootPane(table).getLayeredPane().add(getTooltip(), JLayeredPane.MODAL_LAYER);
        }
        // Example: three values give a combo box with three entries, while one value, no values or
        // a null list fall through to the free-text field. Each value object must be a String, or
        // the cast below fails.
        if (criterion.getValues() != null && criterion.getValues().size() > 1) {
            List<ObjectTO> list = criterion.getValues();
            valuesList.clear();
            for (ObjectTO item : list) {
                valuesList.add((String) item.getObject());
            }
            comboBox.setModel(new DefaultComboBoxModel<>(valuesList.toArray(new String[valuesList.size()])));
            // If the cell value is not among the options, a non-editable JComboBox keeps its
            // current selection, which for a freshly built model is the first option.
            comboBox.setSelectedItem(value);
            isTextField = false;
            return comboBox;
        } else {
            // A null cell value shows as an empty field instead of the text "null".
            textField.setText(String.valueOf((value == null) ? "" : value));
            isTextField = true;
            return textField;
        }        
    }

    @Override
    public boolean stopCellEditing() {
        removeTooltip();
        return super.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
        removeTooltip();
        super.cancelCellEditing();
    }

    /**
     * Called for every edit, including rows where the tooltip was never added. Removing a
     * component that is not a child leaves the layered pane unchanged, and repainting the tooltip
     * bounds clears the area it covered.
     */
    private void removeTooltip() {
        SwingUtilities.getRootPane(table).getLayeredPane().remove(getTooltip());
        SwingUtilities.getRootPane(table).repaint(getTooltip().getBounds());
    }
    
    public JTable getTable() {
        return table;
    }

    public int getColumn() {
        return column;
    }

    /**
     * Built only once. The text joins two internationalized parts as HTML with a paragraph break.
     * The width is the pixel width of the part with more characters (part two on a tie) plus 10,
     * at a fixed height of 40 for the two lines.
     */
    private JToolTip getTooltip(){
        if(toolTip == null) {
            toolTip = new JToolTip();
            String textPart1 = Internationalizer.getInstance().retrieveValue("INIhistoricalToolTipPart1");
            String textPart2 = Internationalizer.getInstance().retrieveValue("INIhistoricalToolTipPart2");
            toolTipText = "<html>" + textPart1 + "<p>" + textPart2 + "</html>";
            toolTip.setTipText(toolTipText);
            
            if(textPart1.length() > textPart2.length()){
                toolTip.setSize(SwingUtilities.computeStringWidth(toolTip.getFontMetrics(toolTip.getFont()), textPart1) + 10, 40);
            }
            else{
                toolTip.setSize(SwingUtilities.computeStringWidth(toolTip.getFontMetrics(toolTip.getFont()), textPart2) + 10, 40);
            }
        }
        
        // place the tooltip just below the edited cell
        Rectangle rect = table.getCellRect(row, column, false);        
        // The cell's top-left point is shifted down by one row height and converted from table to
        // root pane coordinates, so each call moves the tooltip to the cell being edited.
        toolTip.setLocation(SwingUtilities.convertPoint(table, new Point(rect.x, rect.y + table.getRowHeight()), SwingUtilities.getRootPane(table) ));        
        return toolTip;
    }
}
