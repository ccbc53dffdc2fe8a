/*
 * CSV processor for the IT function that works with the view's IT CSV tabbed pane. Only header and
 * footer rows come from the file-structure slider. The record range covers the body panel's line
 * count, and the parent-record range is fixed at zero. initSliders pushes those bounds and the
 * body text back into the file-structure and body-structure panels.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.mutislider.MultiThumbSliderModel;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;

/**
 * Implementation of csv processor for import transactions file mapper.
 */
public class CSVFileMapperImportTransactionsProcessor extends
        CSVFileMapperViewProcessor {

    /**
     * {@inheritDoc}
     */
    @Override
    public SBI18NTabbedPane getTabbedPane(FileMapperImportCreatePanel view) {
        return view.getItCsvTabbedPane();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateRowsNumber(FileMapperImportCreatePanel view) {
        MultiThumbSliderModel model =
                view.getItCsvTabbedPane().getFileStructurePanel().getTextSlider()
                        .getVerticalSlider().getModel();
        // Header count is the lowest thumb value; footer count is the model maximum minus the
        // highest thumb value.
        setNumberHeaderRow(getMinFromArray(model.getValues()));
        setNumberFooterRow(model.getMaximum() - getMaxFromArray(model.getValues()).intValue());
        // Records always start at index 0 and end at the body panel's line count. There is no
        // parent-record section, so both parent indices are set to 0.
        setRecordStartIndex(0);
        setRecordEndIndex(view.getItCsvTabbedPane().getBodyStructurePanel().getNumberOfLines());
        setRecordParentStartIndex(0);
        setRecordParentEndIndex(0);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void initSliders(FileMapperImportCreatePanel view, FileMapperImportTemplateTO<?, ?> template) {
        super.initSliders(view, template);
        view.getItCsvTabbedPane().getFileStructurePanel().initPanel(view.isViewOnly(),
                getNumberHeaderRow(), getNumberFooterRow(), getLinesSize()-getNumberFooterRow());
        // The body panel gets the text from the header count up to the line count minus the footer
        // count.
        view.getItCsvTabbedPane().getBodyStructurePanel().initPanel(view.isViewOnly(),
                getRecordStartIndex(), getRecordEndIndex(), getStringFromByteArray(
                        getNumberHeaderRow(), getLinesSize()-getNumberFooterRow()));
    }

    /**
     * No type version is kept for this function, so the result is always null.
     */
    @Override
    public Integer getTypeVersion(FileMapperImportCreatePanel view) {
        return null;
    }
}
