package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import java.awt.Color;
import java.util.ArrayList;

import za.co.sb.admin.client.filemapper.view.imp0rt.FieldStructureTabPanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.RecordStructureTabPanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.RecordStructureTransactionTabPanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.SliderHandler;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessor;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.mutislider.MultiThumbSliderModel;
import za.co.sb.core.client.components.navigation.SBMessage;

/**
 * Class TXTFileUploadTabbedPane for handling Import Create Panel creating a template
 * by UPLOAD file. For case when we deal with TXT file.
 */
public class TXTFileUploadTabbedPane extends StructuredFormatTabbedPane {
    private static final long serialVersionUID = 3573720093769203780L;

    /**
     * Constructor TXTFileUploadTabbedPane sets link to main view.
     */
    public TXTFileUploadTabbedPane(FileMapperImportCreatePanel view) {
        super(view);
    }

    // pane for editing instruction structure of the file
    private SBI18NTabbedPane instructionStructurePanel = null;
    // panel for editing instruction lines
    private RecordStructureTabPanel instructionRecordLines = null;
    // panel for editing instruction fields
    private FieldStructureTabPanel instructionRecordFields = null;

    // pane for editing transaction structure of the file
    private SBI18NTabbedPane transactionStructurePanel = null;
    // panel for editing transaction lines
    private RecordStructureTransactionTabPanel transactionRecordLines = null;
    // panel for editing transaction fields
    private FieldStructureTabPanel transactionRecordFields = null;

    // pane for editing header fields of the file
    private FieldStructureTabPanel headerFields = null;
    // pane for editing footer fields of the file
    private FieldStructureTabPanel footerFields = null;

    /**
     * Method getInstructionRecordLines returns the panel for editing
     * instruction lines
     *
     * @return RecordStructureTabPanel
     */
    public RecordStructureTabPanel getInstructionRecordLines() {
        if (instructionRecordLines == null) {
            // The field is passed rather than the getter, so the instruction structure pane should
            // already exist. initTabPane creates it before first calling this.
            instructionRecordLines = new RecordStructureTabPanel(instructionStructurePanel);
            instructionRecordLines.setErrorMsg("gERRinstructionIncorrectTXT");
            instructionRecordLines.setMappedHandler(getComboBoxHandler());
            instructionRecordLines.getTextSlider().getVerticalSlider().addChangeListener(
                    getUniversalSliderChangeListener(instructionRecordLines, new SliderHandler() {
                        @Override
                        public void handleEvent(MultiThumbSliderModel model) {
                            // Moving a record-lines thumb pushes the newly selected lines into the
                            // instruction fields panel.
                            getInstructionRecordFields().setText(getInstructionRecordLines().getSelectedText());
                        }
                    })
            );
        }
        return instructionRecordLines;
    }

    /**
     * Method getInstructionRecordFields returns the panel for editing
     * instruction file fields
     *
     * @return FieldStructureTabPanel
     */
    public FieldStructureTabPanel getInstructionRecordFields() {
        if (instructionRecordFields == null) {
            instructionRecordFields = new FieldStructureTabPanel();
            instructionRecordFields.setMappedHandler(getComboBoxHandler());
            // Field panels use the empty handler, so a slider move only goes through the shared
            // confirm or revert behaviour.
            instructionRecordFields.setChangeListenerForSlider(
                    getUniversalSliderChangeListener(instructionRecordFields, getEmptySliderHandler()));
        }
        return instructionRecordFields;
    }

    /**
     * Method getTransactionRecordLines returns the panel for editing
     * transaction lines
     *
     * @return RecordStructureTransactionTabPanel
     */
    public RecordStructureTransactionTabPanel getTransactionRecordLines() {
        if (transactionRecordLines == null) {
            // The field is passed rather than the getter, so the transaction structure pane should
            // already exist. initTabPane creates it before first calling this.
            transactionRecordLines = new RecordStructureTransactionTabPanel(transactionStructurePanel, view);
            transactionRecordLines.setErrorMsg("gERRtransactionIncorrectTXT");
            transactionRecordLines.setMappedHandler(getComboBoxHandler());
            transactionRecordLines.getTextSlider().getVerticalSlider().addChangeListener(
                    getUniversalSliderChangeListener(transactionRecordLines, new SliderHandler() {
                        @Override
                        public void handleEvent(MultiThumbSliderModel model) {
                            // Moving a record-lines thumb pushes the newly selected lines into the
                            // transaction fields panel.
                            getTransactionRecordFields().setText(getTransactionRecordLines().getSelectedText());
                        }
                    })
            );
        }
        return transactionRecordLines;
    }

    /**
     * Method getTransactionRecordFields returns the panel for editing
     * transaction file fields
     *
     * @return FieldStructureTabPanel
     */
    public FieldStructureTabPanel getTransactionRecordFields() {
        if (transactionRecordFields == null) {
            transactionRecordFields = new FieldStructureTabPanel();
            transactionRecordFields.setMappedHandler(getComboBoxHandler());
            transactionRecordFields.setChangeListenerForSlider(
                    getUniversalSliderChangeListener(transactionRecordFields, getEmptySliderHandler()));
        }
        return transactionRecordFields;
    }

    /**
     * Method getHeaderFields returns the panel for editing
     * header fields of the file
     *
     * @return FieldStructureTabPanel
     */
    public FieldStructureTabPanel getHeaderFields() {
        if (headerFields == null) {
            headerFields = new FieldStructureTabPanel();
            headerFields.setMappedHandler(getComboBoxHandler());
            headerFields.setChangeListenerForSlider(getUniversalSliderChangeListener(headerFields, getEmptySliderHandler()));
        }
        return headerFields;
    }

    /**
     * Method getFooterFields returns the panel for editing
     * footer fields of the file
     *
     * @return FieldStructureTabPanel
     */
    public FieldStructureTabPanel getFooterFields() {
        if (footerFields == null) {
            footerFields = new FieldStructureTabPanel();
            footerFields.setMappedHandler(getComboBoxHandler());
            footerFields.setChangeListenerForSlider(getUniversalSliderChangeListener(footerFields, getEmptySliderHandler()));
        }
        return footerFields;
    }

    /**
     * Method getInstructionStructurePanel returns instructionStructurePanel (pane for editing
     * instruction structure of the file)
     *
     * @return SBI18NTabbedPane
     */
    public SBI18NTabbedPane getInstructionStructurePanel() {
        if (instructionStructurePanel == null) {
            instructionStructurePanel = new SBI18NTabbedPane();
        }
        return instructionStructurePanel;
    }

    /**
     * Method getTransactionStructurePanel returns transactionStructurePanel (pane for editing
     * transaction structure of the file)
     *
     * @return SBI18NTabbedPane
     */
    public SBI18NTabbedPane getTransactionStructurePanel() {
        if (transactionStructurePanel == null) {
            transactionStructurePanel = new SBI18NTabbedPane();
        }
        return transactionStructurePanel;
    }

    /**
     * Method initTabPane initializes tabbed pane
     */
    @Override
    public void initTabPane() {
        // Top-level tabs are rebuilt on each call. The two structure panes are created here,
        // before the record-lines panels that receive them in their constructors.
        removeAll();
        add("INIdefineFileStructure", getFileStructurePanel());
        add("INIdefineInstructionStructure", getInstructionStructurePanel());
        add("INIdefineTransactionStructure", getTransactionStructurePanel());
        add("INIdefineFieldHeaderStructure", getHeaderFields());
        add("INIdefineFieldFooterStructure", getFooterFields());
        // Cached panels keep earlier content, so each one is cleared. Field panels use
        // removeChildren rather than removeAll.
        getFileStructurePanel().removeAll();
        getInstructionStructurePanel().removeAll();
        // Each record pane has two inner tabs: one for its lines and one for its fields.
        getInstructionStructurePanel().add("INIdefineRecordLines", getInstructionRecordLines());
        getInstructionStructurePanel().add("INIdefineRecordFields", getInstructionRecordFields());
        getInstructionRecordLines().removeAll();
        getTransactionStructurePanel().removeAll();
        getTransactionStructurePanel().add("INIdefineRecordLines", getTransactionRecordLines());
        getTransactionStructurePanel().add("INIdefineRecordFields", getTransactionRecordFields());
        getTransactionRecordLines().removeAll();
        getInstructionRecordFields().removeChildren();
        getTransactionRecordFields().removeChildren();
        getHeaderFields().removeChildren();
        getFooterFields().removeChildren();
    }

    /**
     * Method updateModules refreshes the record, header and footer modules
     */
    @Override
    public void updateModules() {
        int[] thumbValues = getFileStructurePanel().getSliderValues();
        // The body runs from the lower thumb to the higher one, whatever order the thumbs are in.
        int sliderMax = FileMapperViewProcessor.getMaxFromArray(thumbValues);
        int sliderMin = FileMapperViewProcessor.getMinFromArray(thumbValues);
        int delta = sliderMax - sliderMin;
        String bodyText = view.getProcessor().getStringFromByteArray(sliderMin, sliderMax);
        getInstructionRecordLines().getTextSlider().setText(bodyText);
        getTransactionRecordLines().getTextSlider().setText(bodyText);
        // Capped at MAX_RECORD_LINES. This uses < where the CSV panes use <=, but both give 50 at
        // delta 50, so the caps match.
        Integer[] maxlines = FileMapperViewProcessor.createIntegerArray(delta < MAX_RECORD_LINES ?
                delta : MAX_RECORD_LINES);
        getInstructionRecordLines().updateCbx(maxlines, true);
        getTransactionRecordLines().updateCbx(maxlines, false);
        // Field panels are refreshed after the line combos, so they read a selection made against
        // the new body.
        getInstructionRecordFields().update(getInstructionRecordLines().getSelectedText());
        getTransactionRecordFields().update(getTransactionRecordLines().getSelectedText());
        // Header fields take lines from 0 up to the lower thumb, and footer fields take lines from
        // the higher thumb to the line count. With 100 lines and thumbs 3 and 90, the ranges are
        // 0..3 and 90..100. The results are cast to ArrayList, so the processor must return that
        // type.
        getHeaderFields().update((ArrayList) view.getProcessor().getListStringFromByteArray(Integer.valueOf(0), Integer.valueOf(sliderMin)));
        getFooterFields().update((ArrayList) view.getProcessor().getListStringFromByteArray(
                Integer.valueOf(sliderMax), Integer.valueOf(view.getProcessor().getLinesSize())));
    }

    /**
     * Method initDataStructure initializes data (Instruction and Transaction)
     */
    @Override
    public void initDataStructure() {
        // Each lines panel is updated before its fields panel reads the selected text, so the
        // fields match the new slider.
        getInstructionRecordLines().updateSlider(getFileStructurePanel().getTextSlider().getText());
        getInstructionRecordFields().setText(getInstructionRecordLines().getSelectedText());
        getTransactionRecordLines().updateSlider(getFileStructurePanel().getTextSlider().getText());
        getTransactionRecordFields().setText(getTransactionRecordLines().getSelectedText());
    }

    /**
     * Method check validates the defined structures.
     *
     * @param dataRecords number of dataRecords
     * @return TRUE if the structure is incorrect
     */
    public boolean check(int dataRecords) {
        // Bitwise | makes all three checks run, so each can mark its own error. The result is true
        // if any check fails.
        return checkIntersections(dataRecords) |
                getInstructionRecordLines().checkStructure(view) |
                getTransactionRecordLines().checkStructure(view);
    }

    /**
     * Method checkIntersection responsible for finding intersections
     * of the Instruction and Transaction modules
     *
     * @param numberDataRow number of data rows
     * @return TRUE if the modules intersect
     */
    private boolean checkIntersections(int numberDataRow) {
        // Skipped when there are no data rows or the instruction record has zero lines.
        if (numberDataRow != 0 && getInstructionRecordLines().getNumberOfLines() != 0) {
            // Ranges are compared as [start, end). Instruction 2..5 and transaction 4..7 overlap
            // because 4 >= 2 and 4 < 5. A transaction starting at 5 does not overlap. Only thumbs
            // 0 and 1 are compared.
            if ((getTransactionRecordLines().getSliderValues()[0] >=
                    getInstructionRecordLines().getSliderValues()[0] &&
                    getTransactionRecordLines().getSliderValues()[0] <
                            getInstructionRecordLines().getSliderValues()[1]) ||
                    (getInstructionRecordLines().getSliderValues()[0] >=
                            getTransactionRecordLines().getSliderValues()[0] &&
                            getInstructionRecordLines().getSliderValues()[0] <
                                    getTransactionRecordLines().getSliderValues()[1])) {
                getInstructionRecordLines().getTextSlider().setHorizontalLinesColor(Color.RED);
                getTransactionRecordLines().getTextSlider().setHorizontalLinesColor(Color.RED);
                // Selects the outer instruction tab, which holds the record-lines panel now marked
                // in red.
                setSelectedComponent(getInstructionStructurePanel());
                view.setMessage(new SBMessage(
                        0, "gERRdefinedStructuresIntersected", new String[0]));
                return true;
            }
        }
        return false;
    }
}
