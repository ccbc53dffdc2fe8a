/*
 * Binds an XLS processor's row settings to the file-upload tabbed pane. The file structure slider
 * sets header and footer rows, and the instruction and transaction panels set the parent and
 * record ranges. updateRowsNumber reads the slider positions back into the processor, while
 * initSliders pushes the stored values and the text between header and footer into those panels.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.mutislider.MultiThumbSliderModel;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;

public class XLSFileMapperFileUploadProcessor extends XLSFileMapperViewProcessor {
    @Override
    public SBI18NTabbedPane getTabbedPane(FileMapperImportCreatePanel view) {
        return view.getFuXlsTabbedPane();
    }

    @Override
    public void updateRowsNumber(FileMapperImportCreatePanel view) {
        MultiThumbSliderModel model = view.getFuXlsTabbedPane().getFileStructurePanel().getTextSlider().getVerticalSlider().getModel();
        // Header rows are the lowest thumb, and footer rows the distance from the highest thumb to
        // the slider maximum: with maximum 20 and thumbs at 3 and 17 that gives 3 header and 3
        // footer rows.
        setNumberHeaderRow(FileMapperViewProcessor.getMinFromArray(model.getValues()));
        setNumberFooterRow(model.getMaximum() - FileMapperViewProcessor.getMaxFromArray(model.getValues()));
        // Each panel's slider values give the start at position 0 and the end at position 1.
        setRecordStartIndex(view.getFuXlsTabbedPane().getTransactionPanel().getSliderValues()[0]);
        setRecordEndIndex(view.getFuXlsTabbedPane().getTransactionPanel().getSliderValues()[1]);
        setRecordParentStartIndex(view.getFuXlsTabbedPane().getInstructionPanel().getSliderValues()[0]);
        setRecordParentEndIndex(view.getFuXlsTabbedPane().getInstructionPanel().getSliderValues()[1]);
    }

    @Override
    public void initSliders(FileMapperImportCreatePanel view, FileMapperImportTemplateTO<?, ?> template) {
        super.initSliders(view, template);
        // Both range panels show the same text, the rows between the header and the footer.
        String text = getStringFromByteArray(getNumberHeaderRow(), getLinesSize()-getNumberFooterRow());
        view.getFuXlsTabbedPane().getFileStructurePanel().initPanel(
                view.isViewOnly(), getNumberHeaderRow(), getNumberFooterRow(), getLinesSize() - getNumberFooterRow());
        view.getFuXlsTabbedPane().getInstructionPanel().initSlider(
                view.isViewOnly(), getRecordParentStartIndex(), getRecordParentEndIndex(), text);
        view.getFuXlsTabbedPane().getTransactionPanel().initSlider(
                view.isViewOnly(), getRecordStartIndex(), getRecordEndIndex(), text);
        view.getFuXlsTabbedPane().getTransactionPanel().initChb(
                view.isViewOnly(), template.getTypeVersion());
    }

    @Override
    public boolean checkTextSliders(FileMapperImportCreatePanel view) {
        // The line colours are reset first, so a check starts with no highlighting left over from
        // an earlier check.
        view.getFuXlsTabbedPane().getInstructionPanel().getTextSlider().setHorizontalLinesColor(null);
        view.getFuXlsTabbedPane().getTransactionPanel().getTextSlider().setHorizontalLinesColor(null);
        // The non-short-circuit | makes the tabbed pane's check run even when the base check
        // already returned true.
        return super.checkTextSliders(view) | view.getFuXlsTabbedPane().check(getNumberDataRow());
    }

    @Override
    public Integer getTypeVersion(FileMapperImportCreatePanel view) {
        return view.getFuXlsTabbedPane().getTransactionPanel().getTypeVersion();
    }
}
