/*
 * Binds a fixed-length file upload template to the upload tab pane of the import screen. The file
 * is split into header rows, a body of instruction and transaction record lines, and footer rows.
 * initSliders pushes the stored row counts, record line ranges and field splits into the pane's
 * sliders. updateRowsNumber reads the slider positions back into the row counts and ranges, and
 * getTreeNode reads the field splits back into the template's modules. The inherited split map is
 * keyed HR0 for header, RD0 for instruction records, RD1 for transaction records and TR0 for
 * footer.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.mutislider.MultiThumbSliderModel;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateTO;

/**
 * View processor for fixed-length file upload templates.
 */
public class FixedLengthFileMapperFileUploadProcessor extends FixedLengthFileMapperViewProcessor {

  @Override
  public SBI18NTabbedPane getTabbedPane(FileMapperImportCreatePanel view) {
    return view.getFuTxtTabbedPane();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void updateRowsNumber(FileMapperImportCreatePanel view) {
    MultiThumbSliderModel model = view.getFuTxtTabbedPane().getFileStructurePanel().getTextSlider().getVerticalSlider().getModel();
    // The structure slider's lowest thumb gives the header row count, and the gap between its
    // highest thumb and the slider maximum gives the footer row count; with maximum 100 and thumbs
    // at 3 and 95 that is 3 header rows and 5 footer rows.
    setNumberHeaderRow(getMinFromArray(model.getValues()));
    setNumberFooterRow(model.getMaximum() - getMaxFromArray(model.getValues()).intValue());
    // Elements 0 and 1 of each line slider's values are its start and end thumbs: transaction
    // lines fill the record range and instruction lines fill the parent record range.
    setRecordStartIndex(view.getFuTxtTabbedPane().getTransactionRecordLines().getSliderValues()[0]);
    setRecordEndIndex(view.getFuTxtTabbedPane().getTransactionRecordLines().getSliderValues()[1]);
    setRecordParentStartIndex(view.getFuTxtTabbedPane().getInstructionRecordLines().getSliderValues()[0]);
    setRecordParentEndIndex(view.getFuTxtTabbedPane().getInstructionRecordLines().getSliderValues()[1]);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("rawtypes")
  public void initSliders(FileMapperImportCreatePanel view, FileMapperImportTemplateTO<?, ?> template) {
    super.initSliders(view, template);

    String text = getStringFromByteArray(getNumberHeaderRow(), getLinesSize() - getNumberFooterRow());

    view.getFuTxtTabbedPane().getFileStructurePanel().initPanel(view.isViewOnly(), getNumberHeaderRow(), getNumberFooterRow(), (getLinesSize() - getNumberFooterRow()));
    view.getFuTxtTabbedPane().getInstructionRecordLines().initSlider(view.isViewOnly(), getRecordParentStartIndex(), getRecordParentEndIndex(), text);
    view.getFuTxtTabbedPane().getTransactionRecordLines().initSlider(view.isViewOnly(), getRecordStartIndex(), getRecordEndIndex(), text);
    view.getFuTxtTabbedPane().getTransactionRecordLines().initChb(view.isViewOnly(), template.getTypeVersion());

    // Each record field slider takes the line currently selected in its record line slider, so the
    // line sliders must be initialised before these calls.
    view.getFuTxtTabbedPane().getInstructionRecordFields().initSliders(view.isViewOnly(), (List) getSplits().get("RD0"), view.getFuTxtTabbedPane().getInstructionRecordLines().getSelectedText());
    view.getFuTxtTabbedPane().getTransactionRecordFields().initSliders(view.isViewOnly(), (List) getSplits().get("RD1"), view.getFuTxtTabbedPane().getTransactionRecordLines().getSelectedText());
    view.getFuTxtTabbedPane().getHeaderFields().initSliders(view.isViewOnly(), (List) getSplits().get("HR0"), getListStringFromByteArray(0, getNumberHeaderRow()));
    view.getFuTxtTabbedPane().getFooterFields().initSliders(view.isViewOnly(), (List) getSplits().get("TR0"), getListStringFromByteArray(getLinesSize() - getNumberFooterRow(), getLinesSize()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  public DefaultMutableTreeNode getTreeNode(FileMapperImportCreatePanel view) {
    // A fresh map replaces the previous splits, so only the four panels' current splits remain.
    setSplits(new HashMap<>());
    getSplits().put("HR0", view.getFuTxtTabbedPane().getHeaderFields().getSplits());
    getSplits().put("RD0", view.getFuTxtTabbedPane().getInstructionRecordFields().getSplits());
    getSplits().put("RD1", view.getFuTxtTabbedPane().getTransactionRecordFields().getSplits());
    getSplits().put("TR0", view.getFuTxtTabbedPane().getFooterFields().getSplits());
    for (FixedLengthFileMapperTemplateModuleTO module : ((FixedLengthFileMapperTemplateTO) view.getFileMapperTemplateTO()).getModules()) {
      // Module type and level concatenate into the map key, so type RD with level 1 reads RD1; a
      // module whose key is absent gets null.
      module.setSplits((List) getSplits().get(module.getType() + module.getLevel()));
    }
    return getTreeNode();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean checkTextSliders(FileMapperImportCreatePanel view) {
    // Line colours on both record line sliders are reset before the checks run.
    view.getFuTxtTabbedPane().getInstructionRecordLines().getTextSlider().setHorizontalLinesColor(null);
    view.getFuTxtTabbedPane().getTransactionRecordLines().getTextSlider().setHorizontalLinesColor(null);
    // The non-short-circuit | runs the pane's check even when the inherited check already returns
    // true.
    return super.checkTextSliders(view) | view.getFuTxtTabbedPane().check(this.getNumberDataRow());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Integer getTypeVersion(FileMapperImportCreatePanel view) {
    return view.getFuTxtTabbedPane().getTransactionRecordLines().getTypeVersion();
  }

}
