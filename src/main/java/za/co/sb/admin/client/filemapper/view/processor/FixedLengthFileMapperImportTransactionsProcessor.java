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
 * Binds a fixed-length import-transactions template to the transactions tab pane, where the file
 * has header rows, a single body record section and footer rows, with no parent records.
 * initSliders fills the structure, body line and field sliders from the inherited row counts and
 * split map, while updateRowsNumber and getTreeNode read the slider positions and field splits
 * back. Splits are keyed HR0 for header, RD1 for body and TR0 for footer.
 */
public class FixedLengthFileMapperImportTransactionsProcessor extends FixedLengthFileMapperViewProcessor {

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("rawtypes")
  public void initSliders(FileMapperImportCreatePanel view, FileMapperImportTemplateTO<?, ?> template) {
    super.initSliders(view, template);
    view.getItTxtTabbedPane().getFileStructurePanel().initPanel(view.isViewOnly(), getNumberHeaderRow(), getNumberFooterRow(), (getLinesSize() - getNumberFooterRow()));
    view.getItTxtTabbedPane().getBodyRecordLines().initPanel(view.isViewOnly(), getRecordStartIndex(), getRecordEndIndex(),
        getStringFromByteArray(getNumberHeaderRow(), getLinesSize() - getNumberFooterRow()));
    // Body fields read the text selected in the body line panel, so that panel is initialised on
    // the line before.
    view.getItTxtTabbedPane().getBodyRecordFields().initSliders(view.isViewOnly(), (List) getSplits().get("RD1"), view.getItTxtTabbedPane().getBodyRecordLines().getSelectedText());
    view.getItTxtTabbedPane().getHeaderFields().initSliders(view.isViewOnly(), (List) getSplits().get("HR0"), getListStringFromByteArray(0, getNumberHeaderRow()));
    view.getItTxtTabbedPane().getFooterFields().initSliders(view.isViewOnly(), (List) getSplits().get("TR0"), getListStringFromByteArray(getLinesSize() - getNumberFooterRow(), getLinesSize()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void updateRowsNumber(FileMapperImportCreatePanel view) {
    MultiThumbSliderModel model = view.getItTxtTabbedPane().getFileStructurePanel().getTextSlider().getVerticalSlider().getModel();
    // The lowest structure thumb is the header count, and the slider maximum minus the highest
    // thumb is the footer count.
    setNumberHeaderRow(getMinFromArray(model.getValues()));
    setNumberFooterRow(model.getMaximum() - getMaxFromArray(model.getValues()).intValue());
    // The record range always starts at 0 and covers every line in the body line panel; the parent
    // range is fixed at 0 to 0 because this pane has no instruction records.
    setRecordStartIndex(0);
    setRecordEndIndex(view.getItTxtTabbedPane().getBodyRecordLines().getNumberOfLines());
    setRecordParentStartIndex(0);
    setRecordParentEndIndex(0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  public DefaultMutableTreeNode getTreeNode(FileMapperImportCreatePanel view) {
    // A fresh map keeps only the three panels' current splits.
    setSplits(new HashMap<>());
    getSplits().put("HR0", view.getItTxtTabbedPane().getHeaderFields().getSplits());
    getSplits().put("RD1", view.getItTxtTabbedPane().getBodyRecordFields().getSplits());
    getSplits().put("TR0", view.getItTxtTabbedPane().getFooterFields().getSplits());
    for (FixedLengthFileMapperTemplateModuleTO module : ((FixedLengthFileMapperTemplateTO) view.getFileMapperTemplateTO()).getModules()) {
      // The key is module type plus level, so any module whose key is not HR0, RD1 or TR0 receives
      // null splits.
      module.setSplits((List) getSplits().get(module.getType() + module.getLevel()));
    }
    return getTreeNode();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SBI18NTabbedPane getTabbedPane(FileMapperImportCreatePanel view) {
    return view.getItTxtTabbedPane();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Integer getTypeVersion(FileMapperImportCreatePanel view) {
    // This pane offers no type version, so callers always receive null.
    return null;
  }

}
