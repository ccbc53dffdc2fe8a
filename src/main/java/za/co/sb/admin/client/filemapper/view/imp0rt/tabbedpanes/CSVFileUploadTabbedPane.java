package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import java.awt.Color;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.RecordStructureTabPanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.RecordStructureTransactionTabPanel;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessor;
import za.co.sb.core.client.components.navigation.SBMessage;

/**
 * Class CSVFileUploadTabbedPane for handling Import Create Panel creating a template
 * by UPLOAD file. For case when we deal with CSV file.
 */
public class CSVFileUploadTabbedPane extends StructuredFormatTabbedPane {
    private static final long serialVersionUID = -6622485297707614000L;

    /**
     * Constructor CSVFileUploadTabbedPane sets link to main view.
     */
    public CSVFileUploadTabbedPane(FileMapperImportCreatePanel view) {
        super(view);
    }

    // pane for editing instruction structure of the file
    private RecordStructureTabPanel instructionPanel = null;
    // pane for editing transaction structure of the file
    private RecordStructureTransactionTabPanel transactionPanel = null;

    /**
     * Method getInstructionPanel returns instructionPanel
     *
     * @return RecordStructureTabPanel
     */
    public RecordStructureTabPanel getInstructionPanel() {
        // Created once and cached, so the error key, combo handler and slider listener are
        // attached only on the first call.
        if (instructionPanel == null) {
            instructionPanel = new RecordStructureTabPanel();
            // set error message that will inform user about an incorrect instruction structure
            instructionPanel.setErrorMsg("gERRinstructionIncorrectCSV");
            //  handler that is called when user selects another instruction value
            instructionPanel.setMappedHandler(getComboBoxHandler());
            // usual listener for slider but string value is not parsed for structure
            instructionPanel.getTextSlider().getVerticalSlider().addChangeListener(
                    getUniversalSliderChangeListener(instructionPanel, getEmptySliderHandler()));
        }
        return instructionPanel;
    }

    /**
     * Method getTransactionPanel returns transactionPanel (pane for editing
     * transaction structure of the file)
     *
     * @return RecordStructureTransactionTabPanel
     */
    public RecordStructureTransactionTabPanel getTransactionPanel() {
        if (transactionPanel == null) {
            transactionPanel = new RecordStructureTransactionTabPanel(view);
            // set error message that will inform user about an incorrect transaction structure
            transactionPanel.setErrorMsg("gERRtransactionIncorrectCSV");
            //  handler that is called when user selects another transaction value
            transactionPanel.setMappedHandler(getComboBoxHandler());
            // usual listener for slider but string value is not parsed for structure
            transactionPanel.getTextSlider().getVerticalSlider().addChangeListener(
                    getUniversalSliderChangeListener(transactionPanel, getEmptySliderHandler()));
        }
        return transactionPanel;
    }

    /**
     * Method initTabPane initializes tabbed pane
     */
    @Override
    public void initTabPane() {
        // Tabs are rebuilt from scratch on each call so they never duplicate. The cached panels
        // are reused, so their old contents are cleared afterwards.
        removeAll();
        add("INIdefineFileStructure", getFileStructurePanel());
        add("INIdefineInstructionStructure", getInstructionPanel());
        add("INIdefineTransactionStructure", getTransactionPanel());
        getFileStructurePanel().removeAll();
        getInstructionPanel().removeAll();
        getTransactionPanel().removeAll();
    }

    /**
     * Method initDataStructure initializes data (Instruction and Transaction)
     */
    @Override
    public void initDataStructure() {
        // Both record panels get the same text that the file-structure slider currently shows.
        getInstructionPanel().updateSlider(getFileStructurePanel().getTextSlider().getText());
        getTransactionPanel().updateSlider(getFileStructurePanel().getTextSlider().getText());
    }

    /**
     * Method updateModules refreshes the instruction and transaction modules
     * with the body of the file
     */
    @Override
    public void updateModules() {
        int[] thumbValues = getFileStructurePanel().getSliderValues();
        // Taking the max and min makes the result independent of thumb order. The body always runs
        // from the lower thumb to the higher one.
        int sliderMax = FileMapperViewProcessor.getMaxFromArray(thumbValues);
        int sliderMin = FileMapperViewProcessor.getMinFromArray(thumbValues);
        int delta = sliderMax - sliderMin;
        String bodyText = view.getProcessor().getStringFromByteArray(sliderMin, sliderMax);
        getInstructionPanel().getTextSlider().setText(bodyText);
        getTransactionPanel().getTextSlider().setText(bodyText);
        // Combo choices are capped at MAX_RECORD_LINES. Thumbs at 3 and 120 give delta 117, so 50
        // entries; a 10-line body gives 10.
        Integer[] maxlines = FileMapperViewProcessor.createIntegerArray(delta <= MAX_RECORD_LINES ?
                delta : MAX_RECORD_LINES);
        getInstructionPanel().updateCbx(maxlines, true);
        getTransactionPanel().updateCbx(maxlines, false);
    }

    /**
     * Method check validates the defined structures.
     *
     * @param dataRecords number of dataRecords of the file
     * @param delimeter CSV delimiter used in the file
     * @return TRUE if the structure is incorrect
     */
    public boolean check(int dataRecords, char delimeter) {
        // Bitwise | instead of || makes all three checks always run, so each can flag its own
        // error. The result is true if any of them found a problem.
        return checkIntersections(dataRecords) |
                getInstructionPanel().checkStructure(view, delimeter) |
                getTransactionPanel().checkStructure(view, delimeter);
    }

    /**
     * Method checkIntersection responsible for finding intersections
     * of the Instruction and Transaction modules.
     *
     * @param numberDataRow number of data rows
     * @return boolean
     */
    protected boolean checkIntersections(int numberDataRow) {
        // No overlap is reported when there are no data rows or the instruction record has zero
        // lines.
        if (numberDataRow != 0 && getInstructionPanel().getNumberOfLines() != 0) {
            // Ranges are compared as [start, end). Instruction 2..5 and transaction 4..7 overlap
            // because 4 >= 2 and 4 < 5. A transaction starting at 5 only touches and does not
            // overlap. Only thumbs 0 and 1 are compared.
            if ((getTransactionPanel().getSliderValues()[0] >= getInstructionPanel().getSliderValues()[0] &&
                    getTransactionPanel().getSliderValues()[0] < getInstructionPanel().getSliderValues()[1]) ||
                    (getInstructionPanel().getSliderValues()[0] >= getTransactionPanel().getSliderValues()[0] &&
                            getInstructionPanel().getSliderValues()[0] < getTransactionPanel().getSliderValues()[1])) {
                getInstructionPanel().getTextSlider().setHorizontalLinesColor(Color.RED);
                getTransactionPanel().getTextSlider().setHorizontalLinesColor(Color.RED);
                // The instruction tab is brought forward so the user sees the red markers together
                // with the message.
                setSelectedComponent(getInstructionPanel());
                view.setMessage(new SBMessage(
                        0, "gERRdefinedStructuresIntersected", new String[0]));
                return true;
            }
        }
        return false;
    }
}
