/*
 * Builds the XML export structure editor: a row of buttons above a scrollable tree whose nodes are
 * read-only text fields, one per XML tag or attribute. The panel holds no model of its own; every
 * button and every node field talks to the XMLViewProcessor obtained from the parent panel. The
 * panel registers itself as an observer of that processor, and handleEvent turns processor events
 * back into view changes. An update refreshes one node, a selection moves the highlight and
 * switches the add buttons, and anything else rebuilds the whole tree.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.XMLViewProcessor;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.filemapper.to.FileMapperExportVisualTreeNode;
import za.co.sb.core.filemapper.to.FileMapperExportXMLAttributeTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLElementTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLTagTO;
import za.co.sb.core.filemapper.validation.FileMapperExportError;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportStructureController;

/**
 * 
 * It consists in:
 * 
 * -buttons for adding tags, attributes, removing elements, array of tags or
 * attributes and resetting the tree -an aligned tree view that allows user to
 * preview/edit file mapper structure for the xml source view
 * 
 */

public class XMLTreePanel extends JPanel implements ViewProcessor.ModelObserver {

	private static final long serialVersionUID = -8112529885302223623L;

	/**
	 * Both getProcessor and getRootTag read through this reference, so it must be assigned before
	 * any lazy getter runs.
	 */
	private XMLTemplateStructurePanel parent = null;

	private JPanel pnlButtons = null;
	private SBI18NButton btnAddTag = null;
	private SBI18NButton btnAddAttribute = null;
	private SBI18NButton btnRemoveElement = null;
	private SBI18NButton btnRemoveAll = null;
	private SBI18NButton btnClearAll = null;

	private SimpleTreeNodePanel pnlTreeTemplate = null;

	/**
	 * The order matters: parent is set first because building the tree and buttons calls
	 * getProcessor. The tree panel is built before addObserver, so handleEvent can use the
	 * pnlTreeTemplate field directly. The initial selectElement then fires a selection event that
	 * draws the first highlight and sets the add buttons.
	 */
	public XMLTreePanel(XMLTemplateStructurePanel parent) {
		super(new GridBagLayout());
		this.parent = parent;
		JScrollPane scrollPane = new JScrollPane(getPnlTreeTemplate());
		scrollPane.getVerticalScrollBar().setUnitIncrement(16);
		// The button row has weighty 0 and the scroll pane below it has weighty 1, so all extra
		// vertical space goes to the tree.
		add(getPnlButtons(), new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 10, 5), 0, 0));
		add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
		getProcessor().addObserver(this);
		getProcessor().selectElement(getProcessor().getInitialSelection());
	}

	private JPanel getPnlButtons() {
		if (pnlButtons == null) {
			pnlButtons = new JPanel();
			pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.X_AXIS));
			pnlButtons.add(getBtnAddTag());
			pnlButtons.add(getBtnAddAttribute());
			pnlButtons.add(getFillerPanel(new Dimension(10, 0)));
			pnlButtons.add(getBtnRemoveElement());
			pnlButtons.add(getBtnRemoveAll());
			pnlButtons.add(getFillerPanel(new Dimension(10, 0)));
			pnlButtons.add(getBtnClearAll());
		}
		return pnlButtons;
	}

	/**
	 * Setting the maximum size as well as the preferred size stops the X_AXIS BoxLayout from
	 * stretching this spacer. It stays a fixed 10-pixel gap between button groups.
	 */
	private JPanel getFillerPanel(Dimension dimension) {
		JPanel panel = new JPanel();
		panel.setPreferredSize(dimension);
		panel.setMaximumSize(dimension);
		panel.setSize(dimension);
		return panel;
	}

	private SBI18NButton getBtnAddTag() {
		if (btnAddTag == null) {
			btnAddTag = new SBI18NButton("INIaddTag");
			btnAddTag.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// The cast assumes the selection is a tag. While the panel is active,
					// handleEvent disables this button whenever a non-tag is selected.
					getProcessor().addNewTag((FileMapperExportXMLTagTO) getProcessor().getSelectedElement());
				}
			});
			// This only sets the starting state. Later selection events re-enable or disable the
			// add buttons when the panel is active.
			btnAddTag.setEnabled(getProcessor().isActivePanel());
		}
		return btnAddTag;
	}

	private SBI18NButton getBtnAddAttribute() {
		if (btnAddAttribute == null) {
			btnAddAttribute = new SBI18NButton("INIaddAttribute");
			btnAddAttribute.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					getProcessor().addNewAttribute((FileMapperExportXMLTagTO) getProcessor().getSelectedElement());
				}
			});
			btnAddAttribute.setEnabled(getProcessor().isActivePanel());
		}
		return btnAddAttribute;
	}

	private FileMapperExportXMLTagTO getRootTag() {
		return (FileMapperExportXMLTagTO) parent.getTemplate().getRootNode();
	}

	private SBI18NButton getBtnRemoveElement() {
		if (btnRemoveElement == null) {
			btnRemoveElement = new SBI18NButton("INIremoveElement");
			btnRemoveElement.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// The root tag is compared by identity and can never be removed; the click is
					// ignored.
					if (getProcessor().getSelectedElement() == getRootTag()) {
						return;
					}
					// The parent is looked up before removal, while the element is still in the
					// tree. The parent is then selected first, so the selection never points at a
					// removed element.
					FileMapperExportXMLTagTO parentTag = getProcessor().getParentTag((FileMapperExportXMLElementTO) getProcessor()
							.getSelectedElement());
					FileMapperExportXMLElementTO element2delete = (FileMapperExportXMLElementTO) getProcessor().getSelectedElement();
					getProcessor().selectElement(parentTag);
					getProcessor().removeElement(element2delete);
				}
			});
			btnRemoveElement.setEnabled(getProcessor().isActivePanel());
		}

		return btnRemoveElement;
	}

	private SBI18NButton getBtnRemoveAll() {
		if (btnRemoveAll == null) {
			btnRemoveAll = new SBI18NButton("INIremoveAll");
			btnRemoveAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					getProcessor().removeAll();
				}
			});
			btnRemoveAll.setEnabled(getProcessor().isActivePanel());
		}
		return btnRemoveAll;
	}

	private SBI18NButton getBtnClearAll() {
		if (btnClearAll == null) {
			btnClearAll = new SBI18NButton("INIclearAll");
			btnClearAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					getProcessor().clearAll();
				}
			});
			btnClearAll.setEnabled(getProcessor().isActivePanel());
		}
		return btnClearAll;
	}

	private JPanel getPnlTreeTemplate() {
		if (pnlTreeTemplate == null) {
			pnlTreeTemplate = new SimpleTreeNodePanel(getProcessor()) {

				private static final long serialVersionUID = 2084656548611545401L;

				// Scans every displayed node for one equal to the changed element. It refreshes
				// that node's text and shows the first filtered validation error, or clears the
				// error mark when none remain.
				public void update(Object element) {
					// FIXME: make generic: no class cast, no parent container
					// type check
					Set<FileMapperExportVisualTreeNode> setOfNodes = elements.keySet();
					for (FileMapperExportVisualTreeNode oneNode : setOfNodes) {
						FileMapperExportXMLElementTO oneElement = (FileMapperExportXMLElementTO) oneNode;
						if (oneElement.equals(element)) {
							XMLElementDropTextField dndField = (XMLElementDropTextField) elements.get(oneNode);

							dndField.updateValue();
							List<FileMapperExportError> errors = FileMapperExportStructureController
									.filterErrors(((FileMapperExportXMLElementTO) element).getValidationMessages());
							if (CollectionUtils.isNotEmpty(errors)) {
								dndField.setInError(errors.get(0).getMessageId(), errors.get(0).getParams());
							} else {
								dndField.resetError();
							}
						}
					}
				}

				// Each node becomes a non-editable field. Selection is drawn as a 2-pixel black
				// border and deselection as an etched border.
				protected JComponent getComponentForNode(FileMapperExportVisualTreeNode node) {
					return new XMLElementDropTextField((FileMapperExportXMLElementTO) node, XMLTreePanel.this.getProcessor()) {

						private static final long serialVersionUID = -8581483771492197496L;

						protected void setupView() {
							setEditable(false);

							// Only the first filtered error is flagged when the field is built;
							// any others are not shown.
							List<FileMapperExportError> errors = FileMapperExportStructureController.filterErrors(element.getValidationMessages());
							if (CollectionUtils.isNotEmpty(errors)) {
								setInError(errors.get(0).getMessageId(), errors.get(0).getParams());
							}
						}

						public void select() {
							setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
						}

						public void unselect() {
							setBorder(BorderFactory.createEtchedBorder());
						}

						// The element's value is prefixed by its kind. A tag named row with value
						// x shows "<row> x", and an attribute named id shows "@id = x". A null
						// name prints as empty, as in "<> x". Any other element type yields null.
						protected String getScreenValue() {
							// FIXME: make generic: not a class cast,
							// no container type cast
							if (element instanceof FileMapperExportXMLTagTO) {
								FileMapperExportXMLTagTO tag = (FileMapperExportXMLTagTO) element;
								return "<" + (tag.getName() == null ? "" : tag.getName()) + "> " + super.getScreenValue();
							} else if (element instanceof FileMapperExportXMLAttributeTO) {
								FileMapperExportXMLAttributeTO attr = (FileMapperExportXMLAttributeTO) element;
								return "@" + (attr.getName() == null ? "" : attr.getName()) + " = " + super.getScreenValue();
							} else {
								return null;
							}
						}
					};
				}
			};
		}
		return pnlTreeTemplate;
	}

	public XMLViewProcessor getProcessor() {
		return (XMLViewProcessor) parent.getProcessor();
	}

	public void handleEvent(ViewProcessor.ModelEvent event) {

		// An update event refreshes only the one affected node instead of rebuilding the tree.
		if (event instanceof XMLViewProcessor.XMLElementUpdatedEvent) {
			XMLViewProcessor.XMLElementUpdatedEvent updateEvent = (XMLViewProcessor.XMLElementUpdatedEvent) event;
			pnlTreeTemplate.update(updateEvent.getElement());

		} else if (event instanceof XMLViewProcessor.XMLElementSelectedEvent) {
			FileMapperExportXMLElementTO element = ((XMLViewProcessor.XMLElementSelectedEvent) event).getElement();
			// The highlight follows the processor's current selection, while the add-button choice
			// uses the element carried by the event.
			pnlTreeTemplate.select(getProcessor().getSelectedElement());
			// When the panel is inactive, the buttons keep the disabled state set at construction.
			if (getProcessor().isActivePanel()) {
				if (element instanceof FileMapperExportXMLTagTO) {
					getBtnAddTag().setEnabled(true);
					getBtnAddAttribute().setEnabled(true);
				} else {
					getBtnAddTag().setEnabled(false);
					getBtnAddAttribute().setEnabled(false);
				}
			}
		} else { // rebuild
			pnlTreeTemplate.reconstruct(getProcessor().getSelectedElement());
		}
	}
}
