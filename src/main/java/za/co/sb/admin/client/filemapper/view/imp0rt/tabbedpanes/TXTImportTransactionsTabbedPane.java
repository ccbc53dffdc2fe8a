/*
 * Builds the tabs used to map transactions from a text import file: a file-structure tab from the
 * superclass, a body tab that nests a record-lines panel and a record-fields panel, and header and
 * footer field tabs. Each child panel is created on the first call to its getter and is wired to
 * the superclass's combo-box handler. initTabPane has to run first, because it places and clears
 * the panels. updateModules then splits the text at the lowest and highest file-structure slider
 * values: text before the lowest goes to the header, text between the two goes to the body lines,
 * and text from the highest to the end goes to the footer.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import za.co.sb.admin.client.filemapper.view.imp0rt.BodyStructureTabPanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FieldStructureTabPanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessor;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;

public class TXTImportTransactionsTabbedPane extends StructuredFormatTabbedPane {
    private static final long serialVersionUID = 479005997233928754L;
    private SBI18NTabbedPane bodyStructurePanel = null;
    private BodyStructureTabPanel bodyRecordLines = null;
    private FieldStructureTabPanel bodyRecordFields = null;
    private FieldStructureTabPanel headerFields = null;
    private FieldStructureTabPanel footerFields = null;

    public TXTImportTransactionsTabbedPane(FileMapperImportCreatePanel view){
        super(view);
    }

    /**
     * This function returns the <code>BodyStructureTabPanel</code> containing an instance of <code>BodyStructureTabPanel</code> features.
     * @return
     */
    public BodyStructureTabPanel getBodyRecordLines(){
        // The listener is attached only when the panel is first created, so it is never registered
        // twice. Calling getBodyRecordFields inside it also creates that panel if it does not
        // exist yet.
        if(bodyRecordLines == null){
            bodyRecordLines = new BodyStructureTabPanel();
            bodyRecordLines.setLayout(new BorderLayout());
            bodyRecordLines.setMappedHandler(getComboBoxHandler());
            // Each change of the number-of-lines choice copies the selected body text into the
            // record-fields panel, which keeps the two body tabs in step.
            bodyRecordLines.getCbxNumberOfLines().addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    getBodyRecordFields().setText(getBodyRecordLines().getSelectedText());
                }
            });
        }
        return bodyRecordLines;
    }

    /**
     * This function returns the <code>FieldStructureTabPanel</code> containing an instance of <code>FieldStructureTabPanel</code> features.
     * @return
     */
    public FieldStructureTabPanel getBodyRecordFields(){
        if(bodyRecordFields == null){
            bodyRecordFields = new FieldStructureTabPanel();
            bodyRecordFields.setMappedHandler(getComboBoxHandler());
            // The slider listener is built around this same panel instance and the superclass's
            // empty-slider handler.
            bodyRecordFields.setChangeListenerForSlider(getUniversalSliderChangeListener(bodyRecordFields,getEmptySliderHandler()));
        }
        return bodyRecordFields;
    }

    /**
     * This function returns the <code>FieldStructureTabPanel</code> containing an instance of <code>FieldStructureTabPanel</code> features.
     * @return
     */
    public FieldStructureTabPanel getHeaderFields() {
        if(headerFields == null){
            headerFields = new FieldStructureTabPanel();
            headerFields.setMappedHandler(getComboBoxHandler());
            headerFields.setChangeListenerForSlider(getUniversalSliderChangeListener(headerFields,getEmptySliderHandler()));
        }
        return headerFields;
    }

    /**
     * This function returns the <code>FieldStructureTabPanel</code> containing an instance of <code>FieldStructureTabPanel</code> features.
     * @return
     */
    public FieldStructureTabPanel getFooterFields() {
        if(footerFields == null){
            footerFields = new FieldStructureTabPanel();
            footerFields.setMappedHandler(getComboBoxHandler());
            footerFields.setChangeListenerForSlider(getUniversalSliderChangeListener(footerFields,getEmptySliderHandler()));
        }
        return footerFields;
    }

    /**
     * This function returns the <code>SBI18NTabbedPane</code> containing <code>BodyRecordLines</code>
     * and <code>BodyRecordFields</code> features.
     * @return
     */
    public SBI18NTabbedPane getBodyStructurePanel() {
        if(bodyStructurePanel == null){
            bodyStructurePanel = new SBI18NTabbedPane();
        }
        return bodyStructurePanel;
    }

    /**
     * Initiate all childs TabbedPanes
     */
    public void initTabPane(){
        // All tabs are removed before they are re-added, so repeated calls do not stack duplicate
        // tabs. The order of the add calls sets the tab order: file structure, body, header,
        // footer.
        removeAll();
        add("INIdefineFileStructure",getFileStructurePanel());
        add("INIdefineFieldBodyStructure",getBodyStructurePanel());
        add("INIdefineFieldHeaderStructure",getHeaderFields());
        add("INIdefineFieldFooterStructure",getFooterFields());

        // Contents are cleared after the panels are placed, so a new file starts from empty
        // panels. The lines panel uses removeAll, and the field panels use removeChildren.
        getFileStructurePanel().removeAll();
        getBodyStructurePanel().removeAll();

        getBodyStructurePanel().add("INIdefineRecordLines",getBodyRecordLines());
        getBodyStructurePanel().add("INIdefineRecordFields",getBodyRecordFields());

        getBodyRecordLines().removeAll();
        getBodyRecordFields().removeChildren();
        getHeaderFields().removeChildren();
        getFooterFields().removeChildren();
    }

    /**
     * Update slaves modules when slider value is removed or added.
     */
    public void updateModules(){
        // Example: slider values {3, 10} give min 3, max 10 and bodyLinesSize 7. The body text is
        // taken from 3 to 10, the header from 0 to 3, and the footer from 10 to getLinesSize().
        int[] sliderValues = getFileStructurePanel().getSliderValues();
        int sliderMax = FileMapperViewProcessor.getMaxFromArray(sliderValues);
        int sliderMin = FileMapperViewProcessor.getMinFromArray(sliderValues);

        int bodyLinesSize = sliderMax - sliderMin;

        getBodyRecordLines().getTextSlider().setText(view.getProcessor().getStringFromByteArray(sliderMin, sliderMax));
        // The number of choices offered is bodyLinesSize, capped at MAX_RECORD_LINES. Equal min
        // and max give 0.
        getBodyRecordLines().updateCbx(FileMapperViewProcessor.createIntegerArray((bodyLinesSize <= MAX_RECORD_LINES) ? bodyLinesSize : MAX_RECORD_LINES));
        // This runs after the combo is refreshed, so the fields panel receives the newly selected
        // text rather than the old one.
        getBodyRecordFields().update(getBodyRecordLines().getSelectedText());
        // The cast requires the processor to return an ArrayList at runtime.
        this.getHeaderFields().update((ArrayList)view.getProcessor().getListStringFromByteArray(0,sliderMin));
        this.getFooterFields().update((ArrayList)view.getProcessor().getListStringFromByteArray(sliderMax,view.getProcessor().getLinesSize()));
    }

    /**
     * Loads the whole file-structure slider text into the lines panel, then copies its selected
     * text into the fields panel, the same link that the combo listener maintains.
     */
    public void initDataStructure() {
        getBodyRecordLines().updatePanel(getFileStructurePanel().getTextSlider().getText());
        getBodyRecordFields().setText(getBodyRecordLines().getSelectedText());
    }

}
