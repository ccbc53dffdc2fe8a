/*
 * CSV processor for the FU function that reads and writes its row bounds through the view's FU CSV
 * tabbed pane. updateRowsNumber pulls the header and footer counts from the file-structure slider
 * and the record and parent-record ranges from the transaction and instruction panels. initSliders
 * does the reverse, pushing the stored bounds and the body text into those panels.
 * checkTextSliders resets the slider line colours and then runs both the inherited check and the
 * pane's own check.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.mutislider.MultiThumbSliderModel;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;

public class CSVFileMapperFileUploadProcessor extends CSVFileMapperViewProcessor {

    /**
     * {@inheritDoc}
     */
    @Override
    public SBI18NTabbedPane getTabbedPane(FileMapperImportCreatePanel view) {
        return view.getFuCsvTabbedPane();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateRowsNumber(FileMapperImportCreatePanel view) {
        // Its thumb values mark where the body starts and ends, and its maximum is the last line
        // position.
        MultiThumbSliderModel model =
                view.getFuCsvTabbedPane().getFileStructurePanel().getTextSlider()
                        .getVerticalSlider().getModel();
        // The header row count is the lowest thumb value.
        setNumberHeaderRow(getMinFromArray(model.getValues()));
        // The footer row count is the gap between the model maximum and the highest thumb value.
        // For example, with a maximum of 20 and thumbs at 2 and 17, the header is 2 and the footer
        // is 3.
        setNumberFooterRow(model.getMaximum() - getMaxFromArray(model.getValues()).intValue());
        // Index 0 of the transaction slider values is the record start and index 1 is the record
        // end.
        setRecordStartIndex(view.getFuCsvTabbedPane().getTransactionPanel().getSliderValues()[0]);
        setRecordEndIndex(view.getFuCsvTabbedPane().getTransactionPanel().getSliderValues()[1]);
        // Parent-record bounds come from the instruction panel slider in the same way.
        setRecordParentStartIndex(view.getFuCsvTabbedPane().getInstructionPanel().getSliderValues()[0]);
        setRecordParentEndIndex(view.getFuCsvTabbedPane().getInstructionPanel().getSliderValues()[1]);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void initSliders(FileMapperImportCreatePanel view, FileMapperImportTemplateTO<?, ?> template) {
        super.initSliders(view, template);
        // The text spans from the header count to the line count minus the footer count. With 20
        // lines, header 2 and footer 3, that is positions 2 to 17. Both the instruction and
        // transaction sliders show this same text.
        String text = getStringFromByteArray(getNumberHeaderRow(), getLinesSize()-getNumberFooterRow());
        view.getFuCsvTabbedPane().getFileStructurePanel().initPanel(view.isViewOnly(),
                getNumberHeaderRow(), getNumberFooterRow(), getLinesSize()-getNumberFooterRow());
        view.getFuCsvTabbedPane().getInstructionPanel().initSlider(view.isViewOnly(),
                getRecordParentStartIndex(), getRecordParentEndIndex(), text);
        view.getFuCsvTabbedPane().getTransactionPanel().initSlider(view.isViewOnly(),
                getRecordStartIndex(), getRecordEndIndex(), text);
        view.getFuCsvTabbedPane().getTransactionPanel().initChb(view.isViewOnly(), template.getTypeVersion());
    }

    @Override
    public boolean checkTextSliders(FileMapperImportCreatePanel view) {
        // Clears the highlight colours on both sliders so that only the check below can colour
        // them again.
        view.getFuCsvTabbedPane().getInstructionPanel().getTextSlider()
        .setHorizontalLinesColor(null);
        view.getFuCsvTabbedPane().getTransactionPanel().getTextSlider().setHorizontalLinesColor(null);
        // The non-short-circuit | runs the pane's check even when the inherited check already
        // returns true.
        return super.checkTextSliders(view)
                | view.getFuCsvTabbedPane().check(getNumberDataRow(), view.getSelectedDelimeter());
    }

    @Override
    public Integer getTypeVersion(FileMapperImportCreatePanel view) {
        // The type version is read from the transaction panel.
        return view.getFuCsvTabbedPane().getTransactionPanel().getTypeVersion();
    }
}
