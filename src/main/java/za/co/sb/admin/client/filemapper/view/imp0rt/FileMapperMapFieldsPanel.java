package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NIconLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.menu.SBI18NMenuItem;
import za.co.sb.core.client.components.menu.SBScrollablePopupMenu;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;
import za.co.sb.platform.common.utils.filemapper.Field;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.NBolFormat;
import za.co.sb.platform.common.utils.filemapper.SubFormat;
import za.co.sb.platform.common.utils.filemapper.nodeobject.NodeObject;
import za.co.sb.platform.common.utils.filemapper.nodeobject.XMLSection;

/**
 * Panel with SubTypes candidates and input fields allocations. Includes input fields themselves (on the left-hand side) and target field for mapping (on the right-hand side). <br>
 * Enables to choose SubType and then specifies mapping between input fields and the ones from the user's expected template.
 */
public class FileMapperMapFieldsPanel extends SBPanel implements FileMapperTemplateConstants {

	/** Serial version id. */
	private static final long serialVersionUID = -5426039692072600496L;

	// constants
	private static final String INI = "INI";
	private static final String INI_FILEMAPPER = "INIfilemapper_";
	private static final String COMMA = ",";
	/**
	 * Colour numbers handed out in order to the first, second and third subformat checkbox label.
	 */
	private static final List<Integer> ICON_LABELS_COLORS;
	static {
		final List<Integer> tmpList = new ArrayList<Integer>();
		tmpList.add(4);
		tmpList.add(3);
		tmpList.add(5);
		ICON_LABELS_COLORS = tmpList;
	}
	/** the map of subformatNames with the ImageIcon as the label. */
	Map<String, ImageIcon> labelsIcons = new HashMap<String, ImageIcon>();

	private SBPanel subFormatsPanel;
	private SBPanel subTypeDetailsPanel;
	private SBPanel subTypesPanel = null;
	private JTree treeInputFile = null;
	private FileMapperNBOLFieldsPanel nBOLFieldsPanel = null;

	/** The map of subtypes for presentation. */
	private Map<String, NBolFormat> subTypes;
	/** The chosen subtype. */
	private Map.Entry<String, NBolFormat> subType;
	/** Selected subType. */
	private SBI18NRadioButton activeSubType;
	/** Button group for subtype radiobuttons, filled within the {@link FileMapperMapFieldsPanel}. */
	private ButtonGroup subTypesButtonGroup;
	/** Combination of subFormats chosen. */
	private List<String> subFormats = new ArrayList<String>();
	/** Reference to a whole view of {@link FileMapperImportCreatePanel}. */
	private FileMapperImportCreatePanel view;

	private SBI18NLabel subTypeCommentLabel;

	/**
	 * Constructor.
	 *
	 * @param subTypes
	 *            the candidates
	 * @param subTypeString
	 *            the chosen type (if any was chosen before)
	 * @param view
	 *            the reference to a whole view
	 */
	public FileMapperMapFieldsPanel(final Map<String, NBolFormat> subTypes, final String subTypeString, final FileMapperImportCreatePanel view) {
		this.subTypes = subTypes;
		this.view = view;
		// get some type for processing
		if (subTypes == null) {
			// With a null map the panel stays empty, with no layout and no children.
			return;
		}
		if (subTypeString != null) {
			for (final Map.Entry<String, NBolFormat> entry : subTypes.entrySet()) {
				// Prefix match: the first entry, in the map's iteration order, whose key starts
				// with subTypeString is chosen.
				if (entry.getKey().startsWith(subTypeString)) {
					this.subType = entry;
					break;
				}
			}
			// getSubTypesPanel creates the buttons and selects the first one; the loop below then
			// moves the selection to the restored subtype. It matches on translated label text, so
			// when two subtypes share a label the first one wins.
			if (this.subType != null) {
				// need to reconstruct button state
				getSubTypesPanel();
				for (final Enumeration<AbstractButton> elements = getSubTypesButtonGroup().getElements(); elements.hasMoreElements();) {
					final SBI18NRadioButton button = (SBI18NRadioButton) elements.nextElement();
					if (button.getText().equals(Internationalizer.getInstance().retrieveValue(getLabelConstant(this.subType.getValue().getName())))) {
						button.setSelected(true);
						this.activeSubType = button;
						break;
					}
				}
			}
		} else if (subTypes.entrySet().iterator().hasNext()) {
			// if not specified -- get the first
			this.subType = subTypes.entrySet().iterator().next();
		}
		setLayout(new BorderLayout());
		// The chooser is shown only when there is a choice. With a single subtype it may still
		// have been built above, but it is never added.
		if (subTypes.size() > 1) {
			// if and only if we have multiple subtypes to choose from
			add(getSubTypesPanel(), BorderLayout.NORTH);
		}
		// fillTypeDetailsPanel reads subType, so at least one subtype is expected to be available
		// here.
		fillTypeDetailsPanel();
		add(getSubTypeDetailsPanel(), BorderLayout.CENTER);
	}

	/** @return the sub-types panel */
	private SBPanel getSubTypesPanel() {
		if (subTypesPanel == null) {
			subTypesPanel = new SBPanel();
			subTypesPanel.setLayout(new GridLayout(1, 0));
			subTypesPanel.add(getPnlSubTypesButtons());
			addSubTypeCommentLabel();
		}
		return subTypesPanel;
	}

	/**
	 * Reloads comment label for current Subtype.
	 */
	private void addSubTypeCommentLabel() {
		// Rebuilds the comment label for the current subtype and shows it only when its text is
		// not empty. A missing translation key gives an empty label.
		if (getSubTypeCommentLabel(subType.getValue()).getText().length() != 0) {
			subTypesPanel.add(subTypeCommentLabel);
		}
	}

	/**
	 * Creates a subtypes radio buttons panel.
	 *
	 * @return subTypes radio buttons panel
	 */
	private SBPanel getPnlSubTypesButtons() {
		final SBPanel subTypesButtonsPanel = new SBPanel();
		subTypesButtonsPanel.setLayout(new GridLayout(1, 0));
		// button group for radiobuttons management
		subTypesButtonGroup = new ButtonGroup();
		boolean firstIteration = true;
		for (final Map.Entry<String, NBolFormat> subTypeOption : subTypes.entrySet()) {
			final SBI18NRadioButton rbSubType = getSubTypeRadioButton(subTypeOption);
			subTypesButtonGroup.add(rbSubType);
			subTypesButtonsPanel.add(rbSubType);
			// The first subtype is selected by default. The constructor may override this when
			// restoring a saved subtype.
			if (firstIteration) {
				this.activeSubType = rbSubType;
				rbSubType.setSelected(true);
				firstIteration = false;
			}
		}
		return subTypesButtonsPanel;
	}

	/**
	 * Get Subtype comment label.
	 * @param subType is Subformat.
	 * @return label to show with Subtype
	 */
	private SBI18NLabel getSubTypeCommentLabel(final NBolFormat subType) {
		final String subtypeCommentKey = FileMapperUtils.getSubtypeCommentKey(subType);
		try {
			subTypeCommentLabel = new SBI18NIconLabel(subtypeCommentKey);
		} catch (final UnableToFindInternationalizationKeyException exception) {
			subTypeCommentLabel = new SBI18NLabel();
		}
		return subTypeCommentLabel;
	}

	/** @return subtype radio button with action listener */
	private SBI18NRadioButton getSubTypeRadioButton(final Map.Entry<String, NBolFormat> subTypeOption) {
		final SBI18NRadioButton rbSubType = new SBI18NRadioButton(getLabelConstant(subTypeOption.getValue().getName()));
		// Buttons are disabled when the view is view-only.
		rbSubType.setEnabled(isActive());
		rbSubType.addActionListener(new SubTypeRadioButtonListener(subTypeOption));
		return rbSubType;
	}

	/** Prompts user to approve a switch to a new Subtype. */
	private boolean isResetSubType() {
		final int optionSelected = SBI18NDisplayDialog.showI18NWarningDialog(this, "gWRNswitchTemplateProduct", "INIwarning", JOptionPane.YES_NO_OPTION);
		// Only an explicit Yes approves the change. Closing the dialog counts as No.
		return optionSelected == JOptionPane.YES_OPTION;
	}

	// Panel with details: input fields and NBOL desired format
	private SBPanel getSubTypeDetailsPanel() {
		if (subTypeDetailsPanel == null) {
			subTypeDetailsPanel = new SBPanel(new GridBagLayout());
		}
		return subTypeDetailsPanel;
	}

	/** Extension of {@link SBI18NIconLabel.CompoundIcon} to load asterisk icons at the same level for mandatory fields. */
	private class CompoundIconExt extends SBI18NIconLabel.CompoundIcon {
		/** {@inheritDoc} */
		@Override
		public int getIconHeight() {
			// use the height of a single mandatory icon instead of the maximum height
			return FileMapperNBOLFieldsPanel.MANDATORY_ICON.getIconHeight();
		}
	}

	/** Amending panel on selected subtype with details. */
	private void fillTypeDetailsPanel() {
		final NBolFormat nbolFormat = subType.getValue();
		if (nbolFormat.hasSubFormats()) {
			// first add subTypes if there are any
			fillSubFormatsPanel(subType.getValue());
			getSubTypeDetailsPanel().add(getSubFormatsPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 3), 0, 0));
		}

		final SBI18NLabel noteLabel = new SBI18NLabel("INInote", 20, 13);
		noteLabel.setFont(new Font(noteLabel.getFont().getName(), Font.BOLD, noteLabel.getFont().getSize()));
		noteLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		final SBI18NIconLabel mandatoryLabel = new SBI18NIconLabel("INIquoteMandatoryFields");
		final SBI18NIconLabel.CompoundIcon mandatoryIcons = new CompoundIconExt();
		mandatoryLabel.setIcon(mandatoryIcons);
		final SBI18NIconLabel conditionalLabel = new SBI18NIconLabel("INIquoteConditionalMandatoryFields");
		final SBI18NIconLabel.CompoundIcon conditionalIcons = new CompoundIconExt();
		conditionalLabel.setIcon(conditionalIcons);
		// Template function "FU" shows single asterisks. Any other value, including null, shows
		// the three coloured variants.
		if (Objects.equals(view.getTemplateFunction(), "FU")) {
			mandatoryIcons.addIcon(FileMapperNBOLFieldsPanel.MANDATORY_ICON);
			conditionalIcons.addIcon(FileMapperNBOLFieldsPanel.CONDITIONAL_ICON);
		} else {
			mandatoryIcons.addIcon(FileMapperNBOLFieldsPanel.MANDATORY_ICON_GREEN);
			mandatoryIcons.addIcon(FileMapperNBOLFieldsPanel.MANDATORY_ICON_YELLOW);
			mandatoryIcons.addIcon(FileMapperNBOLFieldsPanel.MANDATORY_ICON_BLUE);
			conditionalIcons.addIcon(FileMapperNBOLFieldsPanel.CONDITIONAL_ICON_GREEN);
			conditionalIcons.addIcon(FileMapperNBOLFieldsPanel.CONDITIONAL_ICON_YELLOW);
			conditionalIcons.addIcon(FileMapperNBOLFieldsPanel.CONDITIONAL_ICON_BLUE);
		}

		// Header weights add up to 1.0 (0.05 + 0.30 + 0.25 + 0.2 + 0.2). The second row splits
		// into 0.05 for the tree and 0.95 for the fields panel.
		final SBPanel fieldsMappingPanel = (SBPanel) new FluentGridBagHelper(new SBPanel()).weightX(0.05f).fillBoth().insets(5, 5, 0, 0).add(new SBI18NLabel(INI_FILEMAPPER + "inputFile", 100, 13)).weightX(0.30f).add(new SBI18NLabel("INInBOL", 100, 13)).weightX(0.25f).add(noteLabel).weightX(0.2f).add(mandatoryLabel).weightX(0.2f).add(conditionalLabel)
				.newRow().gridHeight(0).weightX(0.05f).weightY(1.0f).insets(5, 5, 5, 0).add(new JScrollPane(getTreeInputFile())).gridWidth(0).weightX(0.95f).insets(3, 3, 3, 3).add(getNBOLFieldsPanel()).getPanel();
		fieldsMappingPanel.setBorder(BorderFactory.createEtchedBorder());
		// By this point fillSubFormatsPanel has already put any forced subformats into subFormats
		// and their icons into labelsIcons, so asterisks are applied for them on the freshly built
		// fields panel.
		addMandatoryFieldIcons();
		getSubTypeDetailsPanel().add(fieldsMappingPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}

	/** @return treeInputFile - drag and drop input lines tree */
	private JTree getTreeInputFile() {
		if (treeInputFile == null) {
			treeInputFile = new JTree();
			treeInputFile.setCellRenderer(new TreeCellRendererImpl());
			treeInputFile.setEnabled(isActive());
			treeInputFile.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			treeInputFile.setDragEnabled(true);
			treeInputFile.setTransferHandler(new TransferHandlerExt());
			treeInputFile.addMouseListener(new MouseAdapterExt());
		}
		return treeInputFile;
	}

	/** Internal class for {link #getTreeInputFile}. Represents Swing's {@link TreeCellRenderer}, which labels {@link XMLSection} type cells.<br> */
	private final class TreeCellRendererImpl implements TreeCellRenderer {

		private final JLabel label;

		public TreeCellRendererImpl() {
			label = new JLabel();
			label.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
		}

		/** {@inheritDoc} */
		@Override
		public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
			// Assumes every node in the tree model is a DefaultMutableTreeNode.
			final Object userObject = ((DefaultMutableTreeNode) value).getUserObject();

			if (userObject instanceof XMLSection) {
				final XMLSection section = (XMLSection) userObject;
				// A single label is reused for every XMLSection cell. Other cells fall back to a
				// new default renderer.
				label.setText(section.getName());
				return label;
			} else {
				return new DefaultTreeCellRenderer().getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			}
		}

	}

	/** Input fields panel used for allocation in the right side of {@link FileMapperMapFieldsPanel}. */
	public FileMapperNBOLFieldsPanel getNBOLFieldsPanel() {
		if (nBOLFieldsPanel == null) {
			nBOLFieldsPanel = new FileMapperNBOLFieldsPanel(this, subType.getValue(), labelsIcons);
		}
		return nBOLFieldsPanel;
	}

	/** Internal class for {link #getTreeInputFile}. Enables drag and drop between {@link #treeInputFile} and <br> {@link FileMapperNBOLFieldsPanel} fields. */
	private final class TransferHandlerExt extends TransferHandler {

		/** Serial version id. */
		private static final long serialVersionUID = -8473677211238691924L;

		/** {@inheritDoc} */
		@Override
		public int getSourceActions(final JComponent component) {
			// Copy only, so dragged nodes stay in the input tree.
			return COPY;
		}

		/** {@inheritDoc} */
		@Override
		protected Transferable createTransferable(final JComponent component) {
			final DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) ((JTree) component).getLastSelectedPathComponent();

			// only leaf objects can be added to the fields
			if (selectedNode.getChildCount() == 0 && selectedNode.getUserObject() instanceof NodeObject) {
				return new FileMapperNBOLFieldsPanel.TransferableObject((NodeObject) selectedNode.getUserObject());
			} else {
				return null;
			}
		}

	}

	/** Right-mouse button context menu on the input tree, listing the {@link FileMapperNBOLFieldsPanel} fields. */
	private final class MouseAdapterExt extends MouseAdapter {

		/**
		 * Longer field lists scroll inside the popup.
		 */
		private static final int MAX_POPUP_MENU_ROWS = 20;

		@Override
		public void mousePressed(final MouseEvent mouseEvent) {
			if (!SwingUtilities.isRightMouseButton(mouseEvent)) {
				return;
			}
			final TreePath path = treeInputFile.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
			if (path == null) {
				return;
			}
			final DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
			// Nothing appears in view-only mode or on non-leaf nodes.
			if (treeInputFile.isEnabled() && treeNode.isLeaf()) {
				// select tree node to be added first
				treeInputFile.setSelectionPath(path);
				// show available fields in popup if the node is leaf
				final SBScrollablePopupMenu contextMenu = new SBScrollablePopupMenu(MAX_POPUP_MENU_ROWS);
				for (final Field field : subType.getValue().getFields()) {
					// skip virtual group only
					if (field.getId() == null) {
						continue;
					}
					final SBI18NMenuItem item = new SBI18NMenuItem(FileMapperUtils.getFieldNameKey(field.getId(), subType.getValue()));
					// Top-level groups appear bold. All groups are disabled and act only as
					// headings.
					if (field.isGroup() && !field.isSubGroup()) {
						item.setFont(new Font(item.getFont().getName(), Font.BOLD, item.getFont().getSize()));
					}
					if (field.isGroup()) {
						item.setEnabled(false);
					} else {
						item.addActionListener(new ActionListenerImpl(field, treeNode));
					}
					contextMenu.add(item);
				}
				contextMenu.show(treeInputFile, mouseEvent.getX(), mouseEvent.getY());
			}
		}

		private final class ActionListenerImpl implements ActionListener {

			private final Field field;
			private final DefaultMutableTreeNode treeNode;

			private ActionListenerImpl(final Field field, final DefaultMutableTreeNode treeNode) {
				this.field = field;
				this.treeNode = treeNode;
			}

			/** {@inheritDoc} */
			@Override
			public void actionPerformed(final ActionEvent event) {
				// Uses the already built fields panel, looked up by field id. The context menu is
				// only reachable after the panel exists.
				final FileMapperNBOLFieldsPanel.DropTextField dropTextField = nBOLFieldsPanel.getTextFields().get(field.getId());
				dropTextField.setCutType('N');
				dropTextField.setNodeObject((NodeObject) treeNode.getUserObject());
				// Validations are refreshed before the table is told to redraw.
				nBOLFieldsPanel.updateSubFormatValidations();
				nBOLFieldsPanel.getNbolFieldsTable().getTableModel().fireTableDataChanged();
			}

		}

	}

	/** Updates the tree model when tree is already instantiated. */
	public void updateTree(final DefaultMutableTreeNode rootNode) {
		// With asksAllowsChildren false, a node counts as a leaf whenever it has no children. The
		// drag and context-menu checks rely on that.
		final DefaultTreeModel newTreeModel = new DefaultTreeModel(rootNode, false);
		treeInputFile.setModel(newTreeModel);
		// expand root
		treeInputFile.expandRow(0);
		treeInputFile.setRootVisible(false);
		expandAll(treeInputFile);
	}

	/**
	 * Expands tree node path graph completely.
	 *
	 * @param tree
	 *            the actual tree.
	 */
	private static void expandAll(final JTree tree) {
		// get root node
		final TreeNode root = (TreeNode) tree.getModel().getRoot();
		expandAll(tree, new TreePath(root));
	}

	/**
	 * Expands tree node path graph completely.
	 *
	 * @param tree
	 *            the actual tree.
	 * @param parent
	 *            the parent path to be expanded.
	 */
	private static void expandAll(final JTree tree, final TreePath parent) {
		// get leaf of the path graph
		final TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			// take into account all children of the leaf
			for (final Enumeration<TreeNode> e = node.children(); e.hasMoreElements();) {
				final TreeNode treeNode = e.nextElement();
				final TreePath path = parent.pathByAddingChild(treeNode);
				// Depth-first: children are expanded before their parent path. Recursion depth
				// equals tree depth.
				expandAll(tree, path);
			}
		}
		tree.expandPath(parent);

	}

	/**
	 * Fill subformats panel with checkboxes (if any).
	 *
	 * @param subTypeFormat
	 *            the selected subtype
	 */
	private void fillSubFormatsPanel(final NBolFormat subTypeFormat) {
		// get icons to render when needed
		final Iterator<Integer> iconLabelsIterator = ICON_LABELS_COLORS.iterator();
		// Only as many subformats as there are colours get a checkbox and an icon, currently
		// three; any further names are skipped.
		for (final String subFormatName : subTypeFormat.getSubFormatsNames()) {
			if (iconLabelsIterator.hasNext()) {
				final int iconLabelColor = iconLabelsIterator.next();
				final SBCheckbox subFormatCheckbox = getSubFormatCheckbox(subFormatName, subTypeFormat, subTypeFormat.getSubFormatsNames());
				final SBPanel subFormatPanel = UIUtilities.createHorizontalLeftAlignedPanel(new SBI18NIconLabel(getLabelConstant4FileMapper(subFormatName), true, iconLabelColor), subFormatCheckbox);
				getSubFormatsPanel().add(subFormatPanel);
				// map the subformat name to its icon
				labelsIcons.put(subFormatName, SBI18NIconLabel.getImageIconByNumber(iconLabelColor));
			}
		}
	}

	/** @return constant for labels concatenation. */
	private String getLabelConstant(final String stringToBeAppended) {
		// The name is lower-cased and prefixed, for example "Abc" becomes "INIabc".
		return INI + stringToBeAppended.toLowerCase();
	}

	/** @return constant for labels concatenation. */
	private String getLabelConstant4FileMapper(final String stringToBeAppended) {
		// For example "Abc" becomes "INIfilemapper_abc".
		return INI_FILEMAPPER + stringToBeAppended.toLowerCase();
	}

	// Panel with subFormats checkboxes
	private SBPanel getSubFormatsPanel() {
		if (subFormatsPanel == null) {
			subFormatsPanel = new SBPanel();
			subFormatsPanel.setLayout(new GridLayout(1, 0));
			subFormatsPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIshowMandatoryFields"));
		}
		return subFormatsPanel;
	}

	/**
	 * Checkbox representing subFormat.
	 *
	 * @param subFormatName
	 *            - the subFormat name.
	 * @param subTypeFormat
	 * @param possibleSubformats
	 * @returns the checkbox to be selected in order to allow form data for selected subformat respectively
	 */
	protected SBCheckbox getSubFormatCheckbox(final String subFormatName, final NBolFormat subTypeFormat, final Collection<String> possibleSubformats) {
		final SBCheckbox cbSubFormat = new SBCheckbox();
		final SubFormat subFormat = subTypeFormat.getSubFormatByName(subFormatName);
		// keep in mind there can be a case when there are more than
		// two subformats at the same time
		if (possibleSubformats != null && possibleSubformats.size() == 1 //
		|| subFormat.isSelectedAndDisabled()) {
			// subFormat must be present
			// select the single possible subformat, make it
			// not modifiable
			cbSubFormat.setSelected(true);
			cbSubFormat.setEnabled(false);
			// Forced subformats are recorded only once, even when the panel is rebuilt.
			if (!subFormats.contains(subFormatName)) {
				subFormats.add(subFormatName);
			}
		} else {
			// Restores the checkbox state from subFormats, for example after setSubFormats loaded
			// a template. If the list is empty the checkbox stays unselected.
			if (CollectionUtils.isNotEmpty(subFormats)) {
				boolean subFormatSelected = subFormats.contains(subFormatName);
				cbSubFormat.setSelected(subFormatSelected);
			}
			// multiple possible subformats -- checkbox is enabled
			cbSubFormat.setEnabled(isActive());
		}

		// make checkbox select asterisks
		cbSubFormat.addActionListener(new ActionListener() {
			/** {@inheritDoc} */
			@Override
			public void actionPerformed(final ActionEvent event) {
				final boolean subFormatSelected = ((AbstractButton) event.getSource()).isSelected();
				// The asterisks in the fields panel are updated first, then the chosen-subformat
				// list.
				getNBOLFieldsPanel().selectTextFields(subFormatName, subTypeFormat, subFormatSelected);
				processSubFormatCheckbox(subFormatName, subFormatSelected);
			}

			void processSubFormatCheckbox(final String subFormatName, final boolean subFormatSelected) {
				if (subFormatSelected) {
					subFormats.add(subFormatName);
				} else {
					subFormats.remove(subFormatName);
				}
			}

		});
		return cbSubFormat;
	}

	/**
	 * Renders all mandatory field icons (asterisks) in the {@link FileMapperNBOLFieldsPanel} on template creation.
	 */
	public void addMandatoryFieldIcons() {
		if (CollectionUtils.isNotEmpty(subFormats)) {
			// Re-applies asterisks for every chosen subformat after the fields panel is rebuilt.
			for (String subFormat : subFormats) {
				getNBOLFieldsPanel().selectTextFields(subFormat, subType.getValue(), true);
			}
		}
	}

	/**
	 * Change subtype.
	 *
	 * @param subTypeName
	 *            the new subtype
	 */
	public void setSubType(final String subTypeName) {
		// The new subtype must be set before fillTypeDetailsPanel runs, since the rebuild and the
		// new fields panel both read it.
		this.subType = getSubTypeByName(subTypeName);
		// Only the first two characters of the key are stored on the template, so a key shorter
		// than two characters throws StringIndexOutOfBoundsException here.
		getView().getFileMapperTemplateTO().setSubType(subTypeName.substring(0, 2));
		// Clearing the cached fields panel makes getNBOLFieldsPanel build a new one for the new
		// subtype.
		nBOLFieldsPanel = null;
		// Old content is removed first, otherwise the refill would append a second copy of the
		// panels and icons.
		getSubTypeDetailsPanel().removeAll();
		getSubFormatsPanel().removeAll();
		labelsIcons.clear();
		fillTypeDetailsPanel();
	}

	private Map.Entry<String, NBolFormat> getSubTypeByName(final String subTypeName) {
		for (Map.Entry<String, NBolFormat> subTypeOption : subTypes.entrySet()) {
			if (subTypeOption.getKey() != null && subTypeOption.getKey().startsWith(subTypeName)) {
				return subTypeOption;
			}
		}
		return null;
	}

	/** @return selected subtype */
	public Map.Entry<String, NBolFormat> getSubType() {
		return subType;
	}

	/**
	 * @return is the panel currently active and can be modified.
	 */
	public boolean isActive() {
		// True unless the enclosing view is view-only. It enables buttons, checkboxes and the
		// tree.
		return !view.isViewOnly();
	}

	/**
	 * Action listener for subtype radio buttons. Does the following: <br>
	 * 1) amends the state variables accordingly; <br>
	 * 2) assigns appropriate subtype to template.
	 */
	private final class SubTypeRadioButtonListener implements ActionListener {

		private final Map.Entry<String, NBolFormat> subTypeOption;

		private SubTypeRadioButtonListener(final Map.Entry<String, NBolFormat> subTypeOption) {
			this.subTypeOption = subTypeOption;
		}

		/** {@inheritDoc} */
		@Override
		public void actionPerformed(final ActionEvent actionEvent) {
			final SBI18NRadioButton selectedRadioButton = (SBI18NRadioButton) actionEvent.getSource();
			// Clicking the already active subtype again changes nothing.
			if (selectedRadioButton.equals(activeSubType)) {
				/*
				 * Subtype has not changed -- do nothing
				 */
				return;
			}
			// The confirmation is asked only when mappings exist. If the user declines, the
			// previous radio selection is put back and nothing is rebuilt.
			if (getNBOLFieldsPanel().isMapped() // have any mappings been done at all?
			&& !isResetSubType()) { // so that the mapping would be reset / are we allowed to do it?
				revertSubTypeChange(selectedRadioButton);
				return;
			}
			// active subtype state variable amended after successful confirmation check
			activeSubType = selectedRadioButton;
			// amend the state and assign new template subtype according to current chooser state
			subFormats.clear();
			setSubType(subTypeOption.getKey()); // update subtype
			// The old comment label must be removed before addSubTypeCommentLabel runs, because
			// that call replaces the subTypeCommentLabel field and the previous label could then
			// no longer be removed from subTypesPanel.
			subTypesPanel.remove(subTypeCommentLabel);
			addSubTypeCommentLabel();
			view.getBtnClearSelected().setEnabled(false);
		}

		private void revertSubTypeChange(final SBI18NRadioButton selectedRadioButton) {
			// The rejected button is cleared and the still active one reselected, so the group
			// shows the unchanged subtype.
			selectedRadioButton.setSelected(false);

			// set the active button to be selected again
			for (final Enumeration<AbstractButton> enumeration = subTypesButtonGroup.getElements(); enumeration.hasMoreElements();) {
				final AbstractButton radioButton = enumeration.nextElement();
				if (radioButton.equals(activeSubType)) {
					radioButton.setSelected(true);
					break;
				}
			}
		}

	}

	/**
	 * Getter.
	 *
	 * @return subTypesButtonGroup
	 */
	public ButtonGroup getSubTypesButtonGroup() {
		return subTypesButtonGroup;
	}

	/**
	 * Obtain subFormat from checkboxes.
	 *
	 * @return null if no subformats are selected, otherwise the list with subFormats separated by ","
	 */
	public String getSubFormats() {
		final StringBuilder sb = new StringBuilder();
		Boolean firstIteration = true;
		for (String subFormat : subFormats) {
			if (firstIteration) {
				firstIteration = false;
			} else {
				sb.append(COMMA);
			}
			sb.append(subFormat);
		}
		// Entries are joined without spaces, for example [A, B] gives "A,B". An empty list gives
		// null.
		return sb.toString().length() == 0 ? null : sb.toString();
	}

	/**
	 * Set subFormats for checkboxes.
	 *
	 * @param subFormats
	 *            the subformats from the template
	 */
	public void setSubFormats(final String subFormats) {
		if (subFormats == null) {
			return;
		}
		// "A,B" becomes [A, B]. The list is copied into an ArrayList because the checkbox listener
		// adds and removes entries, which the fixed-size Arrays.asList view does not allow. A null
		// value keeps the current list.
		this.subFormats = new ArrayList<>(Arrays.asList(subFormats.split(COMMA)));
	}

	/**
	 * Getter.
	 *
	 * @return view
	 */
	public FileMapperImportCreatePanel getView() {
		return view;
	}

	/**
	 * Setter.
	 *
	 * @param view
	 *            to be set
	 */
	public void setView(FileMapperImportCreatePanel view) {
		this.view = view;
	}
}
