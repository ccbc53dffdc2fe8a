package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import java.awt.BorderLayout;

import za.co.sb.admin.client.filemapper.view.imp0rt.BodyStructureTabPanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessor;

/**
 * Class CSVImportTransactionsTabbedPane for handling Import Create Panel creating a template
 * by IMPORT transactions file. For case when we deal with CSV file.
 */
public class CSVImportTransactionsTabbedPane extends StructuredFormatTabbedPane {
    private static final long serialVersionUID = -7718928738645843961L;

    /**
     * Constructor CSVImportTransactionsTabbedPane sets link to main view.
     */
    public CSVImportTransactionsTabbedPane(FileMapperImportCreatePanel view) {
        super(view);
    }
    // module for editing CSV body (data) for CSV import file
    private BodyStructureTabPanel bodyStructurePanel = null;


    /**
     * Method getBodyStructurePanel returns a module for editing
     * CSV body (data) for CSV import file
     *
     * @return bodyStructurePanel BodyStructureTabPanel
     */
    public BodyStructureTabPanel getBodyStructurePanel() {
        // Created once, so the handler and layout are set only on the first call.
        if (bodyStructurePanel == null) {
            bodyStructurePanel = new BodyStructureTabPanel();
            bodyStructurePanel.setMappedHandler(getComboBoxHandler());
            bodyStructurePanel.setLayout(new BorderLayout());
        }
        return bodyStructurePanel;
    }

    /**
     * Method initDataStructure initializes data (BodyStructure)
     */
    @Override
    public void initDataStructure() {
        getBodyStructurePanel().updatePanel(getFileStructurePanel().getTextSlider().getText());
    }

    /**
     * Method updateModules refreshes the body module with the body of the file
     */
    @Override
    public void updateModules() {
        // The body spans from the lower thumb to the higher one, whatever order the thumbs are in.
        int[] thumbValues = getFileStructurePanel().getSliderValues();
        int sliderMax = FileMapperViewProcessor.getMaxFromArray(thumbValues);
        int sliderMin = FileMapperViewProcessor.getMinFromArray(thumbValues);
        int delta = sliderMax - sliderMin;
        getBodyStructurePanel().getTextSlider().setText(
                view.getProcessor().getStringFromByteArray(sliderMin, sliderMax));
        // Combo choices are capped at MAX_RECORD_LINES, so an 80-line body still offers only 50
        // entries.
        getBodyStructurePanel().updateCbx(FileMapperViewProcessor.createIntegerArray(delta <= MAX_RECORD_LINES ? delta : MAX_RECORD_LINES));
    }

    /**
     * Method initTabPane initializes tabbed pane
     */
    @Override
    public void initTabPane() {
        // Rebuilt from scratch on each call so tabs never duplicate. The cached panels' old
        // contents are cleared afterwards.
        removeAll();
        add("INIdefineFileStructure", getFileStructurePanel());
        add("INIdefineFieldBodyStructure", getBodyStructurePanel());
        getFileStructurePanel().removeAll();
        getBodyStructurePanel().removeAll();
    }
}
