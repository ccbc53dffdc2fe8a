/*
 * Shows the processor template's visual tree as a vertical column of components, one for each
 * non-synthetic node, each indented by its depth. Subclasses supply the component for a node and
 * the update behaviour. The elements map ties each shown node to its component and is rebuilt on
 * each reconstruct. Selection marks the matching component and clears all the others through
 * Selectable, rebuilding first if the node is not on the panel.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportTreeNode;
import za.co.sb.core.filemapper.to.FileMapperExportVisualTreeNode;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;

public abstract class SimpleTreeNodePanel extends JPanel
{
  private static final long serialVersionUID = -208765126919200276L;

  protected ViewProcessor<? extends FileMapperExportTemplateTO,? extends FileMapperExportTreeNode> processor;

  /**
   * Only addWithOffset fills this map, and each reconstruct clears it; lookups rely on the node's
   * equals and hashCode.
   */
  protected Map<FileMapperExportVisualTreeNode, JComponent> elements = new HashMap<FileMapperExportVisualTreeNode, JComponent>();
  
  public SimpleTreeNodePanel(ViewProcessor<? extends FileMapperExportTemplateTO,? extends FileMapperExportTreeNode> processor)
  {
    this.processor = processor;

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    // getComponentForNode runs here, before any subclass constructor body, so subclass fields
    // assigned in that body are still unset during the first build.
    reconstruct();
  }
  
  protected abstract JComponent getComponentForNode(FileMapperExportVisualTreeNode node);
  public abstract void update(Object data);
  
  public void reconstruct()
  {
    // Old components and map entries are dropped, then the panel is rebuilt from the template's
    // visual root at depth 0; revalidate lays out the new children.
    removeAll();
    repaint();
    
    elements.clear();
    
    addWithOffset(processor.getTemplate().getVisualRootNode(), 0);
    revalidate();
  }

  public void reconstruct(FileMapperExportVisualTreeNode selectedNode)
  {
    reconstruct();

    select(selectedNode);
  }
  
  // Adds the node's component indented by its depth; synthetic nodes are skipped but their children are added
  private void addWithOffset(FileMapperExportVisualTreeNode node, int offset)
  {
    // Example: a non-synthetic root at offset 0 gets no strut, and its children get offset 1, one
    // TREE_PANEL_OFFSET_HORISONTAL_LEFT step. A synthetic root leaves its children at offset 0.
    int childOffset = offset;
    if (!node.isSynthetic())
    {
      ++childOffset;
    
      JComponent nodeComponent = getComponentForNode(node);
      elements.put(node, nodeComponent);
      
      // Every component starts unselected; select sets the highlight afterwards.
      unselect(nodeComponent);
      
      Component leftStrutBox = Box.createHorizontalStrut(offset * FileMapperTemplateConstants.TREE_PANEL_OFFSET_HORISONTAL_LEFT);
  
      JPanel offsetPanel = UIUtilities.createHorizontalLeftAlignedPanel(leftStrutBox, nodeComponent, FileMapperTemplateConstants.TREE_PANEL_OFFSET_VERTICAL);
      
      add(offsetPanel);
    }
    
    List<FileMapperExportVisualTreeNode> childNodes = node.getVisualChilds();
    if (childNodes != null)
      for (FileMapperExportVisualTreeNode childNode : childNodes)
        addWithOffset(childNode, childOffset);
  }
  
  private void unselect(JComponent nodeComponent)
  {
    if (nodeComponent instanceof Selectable)
      ((Selectable) nodeComponent).unselect();
  }
  
  private void select(JComponent nodeComponent)
  {
    if (nodeComponent instanceof Selectable)
      ((Selectable) nodeComponent).select();
  }
  
  public void select(FileMapperExportVisualTreeNode node)
  {
    Set<FileMapperExportVisualTreeNode> setOfNodes = elements.keySet();
    // A node that is not shown yet triggers a full rebuild. If it is still missing after that,
    // every component ends unselected.
    if (!setOfNodes.contains(node))
    {
      reconstruct();
      setOfNodes = elements.keySet();
    }
    
    for (FileMapperExportVisualTreeNode oneNode : setOfNodes)
    {
      if (oneNode.equals(node))
        select(elements.get(oneNode));
      else
        unselect(elements.get(oneNode));
    }
  }
}
