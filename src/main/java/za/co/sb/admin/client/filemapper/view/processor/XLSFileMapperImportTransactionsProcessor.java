/*
 * Binds an XLS processor for importing transactions to its own tabbed pane. Here only header and
 * footer rows come from the file structure slider. The record range runs from 0 to the body
 * panel's line count, no parent range exists, and no type version is returned.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.mutislider.MultiThumbSliderModel;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;

public class XLSFileMapperImportTransactionsProcessor extends XLSFileMapperViewProcessor {
    @Override
    public SBI18NTabbedPane getTabbedPane(FileMapperImportCreatePanel view) {
        return view.getItXlsTabbedPane();
    }

    @Override
    public void updateRowsNumber(FileMapperImportCreatePanel view) {
        MultiThumbSliderModel model = view.getItXlsTabbedPane().getFileStructurePanel().getTextSlider().getVerticalSlider().getModel();
        setNumberHeaderRow(FileMapperViewProcessor.getMinFromArray(model.getValues()));
        setNumberFooterRow(model.getMaximum() - FileMapperViewProcessor.getMaxFromArray(model.getValues()));
        // Transactions have no instruction level, so the parent range is fixed at 0 to 0, and
        // records start at the first body row.
        setRecordStartIndex(0);
        setRecordEndIndex(view.getItXlsTabbedPane().getBodyStructurePanel().getNumberOfLines());
        setRecordParentStartIndex(0);
        setRecordParentEndIndex(0);
    }

    @Override
    public void initSliders(FileMapperImportCreatePanel view, FileMapperImportTemplateTO<?, ?> template) {
        super.initSliders(view, template);
        view.getItXlsTabbedPane().getFileStructurePanel().initPanel(
                view.isViewOnly(), getNumberHeaderRow(), getNumberFooterRow(), getLinesSize() - getNumberFooterRow());
        // The body panel gets the stored record range along with the text between the header and
        // the footer.
        view.getItXlsTabbedPane().getBodyStructurePanel().initPanel(
                view.isViewOnly(), getRecordStartIndex(), getRecordEndIndex(), getStringFromByteArray(getNumberHeaderRow(), getLinesSize()-getNumberFooterRow()));
    }

    @Override
    public Integer getTypeVersion(FileMapperImportCreatePanel view) {
        // No type version applies to this template kind, so null is returned.
        return null;
    }
}
