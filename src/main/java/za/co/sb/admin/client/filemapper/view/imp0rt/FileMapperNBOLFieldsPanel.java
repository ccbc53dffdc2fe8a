/*
 * Shows the fields of one NBolFormat as rows of a table. Each row has a required-icon cell, the
 * field name, a cell that takes a drop or a static value, a static check box, an error/cut cell
 * and a data type cell. The constructor builds the per-field components into maps keyed by field
 * id and fills the table with Data rows whose values are mostly that id; the renderer and editor
 * providers use the id to find the components again. Dropping a NodeObject on the mapped column
 * appends it to the row's DropTextField. updateSubFormatValidations then rebuilds a record map
 * from every field and reapplies type and length rules from ManageFileMapperValidator. Row
 * selection, clearing and date-format selection share the selectedDropTextFields list and the
 * dropTextFieldValidation field.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.filemapper.view.DateFormatSelectable;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NIconLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.filemapper.to.FileMapperImportTemplatePropertyTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;
import za.co.sb.platform.common.utils.filemapper.Field;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.NBolFormat;
import za.co.sb.platform.common.utils.filemapper.ValidationData;
import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperRecord;
import za.co.sb.platform.common.utils.filemapper.mapping.RecordObject;
import za.co.sb.platform.common.utils.filemapper.nodeobject.NodeObject;
import za.co.sb.platform.common.utils.filemapper.validator.BaseFileMapperValidator;
import za.co.sb.platform.common.utils.filemapper.validator.ManageFileMapperValidator;

/**
 *
 * This class represents a panel with the <code>FileMapperFields</code> and all other <code>JLabels</code> and
 * <code>DropTextFields</code> used for mapping.
 *
 *
 */
@SuppressWarnings({ "PMD.GodClass", "PMD.TooManyMethods", "PMD.TooManyFields", "PMD.XPathFixme", "PMD.CouplingBetweenObjects", "PMD.CyclomaticComplexity","PMD.ExcessiveClassLength" })
public class FileMapperNBOLFieldsPanel extends SBPanel implements DateFormatSelectable, FileMapperTemplateConstants {

	// Conditional icons are 5x5 images. The plain one is added in setupTable when the format has
	// no subformats; the coloured ones are chosen per subformat by getConditionalIconForSubformat.
	public static final ImageIcon CONDITIONAL_ICON               = new ImageIcon(FileMapperUtils.getImage("asterisk.gif"       , 5, 5));
	public static final ImageIcon CONDITIONAL_ICON_GREEN         = new ImageIcon(FileMapperUtils.getImage("asterisk_green.png" , 5, 5));
	public static final ImageIcon CONDITIONAL_ICON_BLUE          = new ImageIcon(FileMapperUtils.getImage("asterisk_blue.png"  , 5, 5));
	public static final ImageIcon CONDITIONAL_ICON_YELLOW        = new ImageIcon(FileMapperUtils.getImage("asterisk_yellow.png", 5, 5));
	// Subformat names are compared after lower-casing in getConditionalIconForSubformat; a "cdi"
	// subformat is not tested there and so gets the blue icon from the default branch.
	public static final String    DOMESTIC_SUBFORMAT_NAME        = "domestic";
	public static final String    CDI_SUBFORMAT_NAME             = "cdi";
	public static final String    FX_SUBFORMAT_NAME              = "fx";
	// Mandatory icons are 10x10 images; setupTable adds the red one only for formats without
	// subformats.
	public static final ImageIcon MANDATORY_ICON                 = new ImageIcon(FileMapperUtils.getImage("red_icon.png"      , 10, 10));
	public static final ImageIcon MANDATORY_ICON_GREEN           = new ImageIcon(FileMapperUtils.getImage("green_icon.png"    , 10, 10));
	public static final ImageIcon MANDATORY_ICON_BLUE            = new ImageIcon(FileMapperUtils.getImage("blue_icon.png"     , 10, 10));
	public static final ImageIcon MANDATORY_ICON_YELLOW          = new ImageIcon(FileMapperUtils.getImage("yellow_icon.png"   , 10, 10));

	// These keys serve both as the keys of each row's Data and as column definition keys looked up
	// with getColumnDefinitionIndex, so they have to match the columns loaded from the table XML.
	private static final String DATAKEY_STATIC                   = "Static";
	private static final String DATAKEY_ERROR_ICON               = "ErrorIcon";
	private static final String DATAKEY_MAPPED_DRAGGED_FIELDS    = "MappedDraggedFields";
	private static final String DATAKEY_DATA_TYPES               = "DataTypes";
	public static final String DATAKEY_NBOL_FIELDS                = "NBOLFields";
	private static final String DATAKEY_REQUIRED_ICON            = "RequiredIcon";

	// Grey background that prepareRenderer gives to group header labels.
	private static final Color GROUPING_COLOR                    = new Color(204, 204, 204);
	// Preferred size of the cut button and of the error icon panel.
	private static final Dimension BUTTON_SIZE                   = new Dimension(22, 22);
	// Prefixed to a type's char to form the i18n key of its data type text.
	private static final String DATATYPE_I18N_PREFIX             = "INIfilemapper_";
	private static final long serialVersionUID                   = 5464204524629922817L;

	// Created lazily by getNbolFieldsScrollableTable; setupTable is the first caller.
	private SBScrollableTable3 nbolFieldsScrollableTable         = null;            //The table panel for all the NBOL fields in the Structure tree and the DropTextFields for mapping.
	// Keyed by field id and filled only for non-group fields, so a lookup for a group row's id
	// returns null.
	private final Map<String, DropTextField> textFields          = new HashMap<String, DropTextField>();            //All the message DropTextFields for mapping.
	private final Map<String, SBI18NIconLabel>  iconLabels        = new HashMap<String, SBI18NIconLabel>();            //The required or asterisk labels.
	private final Map<String, SBI18NLabel> nbolFieldLabels        = new HashMap<String, SBI18NLabel>();            //All the JLabels containing NBOL fields names.
	private final Map<String, DataTypeTextField> dataTypes        = new HashMap<String, DataTypeTextField>();            //All the labels for the DataTypes
	// Keyed by subformat name; selectTextFields adds or removes these mandatory icons as
	// subformats are toggled.
	private final Map<String, ImageIcon> labelsIcons;                                //The Images for the mandatory field icons per subformat.
	// Filled by the selection listener and by drops on a selected row; emptied by both clear
	// methods.
	private final List<DropTextField> selectedDropTextFields      = new ArrayList<DropTextField>();            //All selected DropTextFields.
	// Cache for getValidationDataForGeneralizedField.
	private final Map<String, ValidationData> validationDataForGeneralizedFieldMap    = new HashMap<String, ValidationData>();            //All validation data.
	// Grid cursor that addToPanel advances, wrapping to the next row after four columns.
	private int xCoordinate                                       = 0;                //The current x coordinate for the next label, icon, etc.
	// Starts at row 1, so the first component placed by addToPanel goes on grid row 1.
	private int yCoordinate                                       = 1;                //The current y coordinate for the next label, icon, etc.
	// Copy of the clicked field's date format, taken when a date link is pressed and returned by
	// getDateFormat.
	private String dateFormat;                                                        //The date format read from the DropTextField
	// The field that setDateFormat(format, false) targets; set by the last click on a date link or
	// a cut button.
	private DropTextField dropTextFieldValidation                 = null;            //The DropTextField that must be validated.

	// Collected once in setupTable from each field's initial type and used by setDateFormat when
	// applyToAll is true; type changes made later by updateSubFormatValidations do not change this
	// list.
	private final List<DropTextField> dateTextFields              = new ArrayList<DropTextField>();

	private FileMapperMapFieldsPanel parentPanel                  = null;           //The parent panel containing this panel.
	private NBolFormat format;  //The NBOLFormat shown in this panel.

	// Attached to date cells; a press cancels any edit in progress, so the shared date components
	// are not left inside an active editor.
	private MouseAdapter cancelEditingWhenPressed = new MouseAdapter() {

		@Override
		public void mousePressed(MouseEvent event) {
			getNbolFieldsTable().getCellEditor().cancelCellEditing();
		}
	};

	/**
	 *
	 * @param parentPanel
	 * @param nbolFormat - NBOLFormat shown in this panel.
	 * @param labelsIcons - the mandatory icons per subformat.
	 */
	public FileMapperNBOLFieldsPanel(final FileMapperMapFieldsPanel parentPanel, final NBolFormat nbolFormat,
			final Map<String, ImageIcon> labelsIcons) {
		// These fields must be set before setupTable runs, because building the rows reads the
		// format and parentPanel.getView().
		this.parentPanel = parentPanel;
		this.labelsIcons = labelsIcons;
		format = nbolFormat;

		setupTable();
	}

	// Counts only fields holding dropped nodes; a field with only a static value does not make the
	// panel mapped.
	protected boolean isMapped() {
		return getMappedFields().size() > 0;
	}


	/**
	 * initialize the table
	 * 	Containing:
	 * 	JLaberl|TextField|cut icon|JLabel DataType
	 *
	 * Iterating through all the fields to check what conditional or mandatory icons to add on to the labels; build and put into a map.
	 */
	@SuppressWarnings("PMD.UnnecessaryLocalBeforeReturn")
	private void setupTable() {
		// Add the table filling the whole panel
		new FluentGridBagHelper(this).weightX(1).weightY(1).fillBoth().insets(0,0,0,0).add(
				getNbolFieldsScrollableTable());


		// Sized to the field count, which includes group entries, since each yields one row.
		final List<Data> dataList = new ArrayList<Data>(format.getFieldsWithGroups().size());

		// Groups come in the same sequence as the fields, and that sequence becomes the table's
		// row order.
		for (final Field field : format.getFieldsWithGroups()) {
			final String fieldId = field.getId();

			// Fields without an id get no row and no components.
			if (fieldId == null) {
				continue;
			}

			// Fetched before the group check, so group ids are cached as well.
			final ValidationData validationData = getValidationDataForGeneralizedField(fieldId);

			// A group gets only a GroupLabel and a row in which every column except the field name
			// is null.
			if (field.isGroup()) {
				addGroupLabel(fieldId, field.isRoot());
				dataList.add(getTableData(fieldId, true));
				continue;
			}


			// Required Icon
			final SBI18NIconLabel iconLabel = new SBI18NIconLabel("INIempty");
			// The label starts with an empty compound icon, to which icons are added here or later
			// in selectTextFields.
			iconLabel.setOpaque(true);
			iconLabel.setToolTipText(null);
			// Only formats without subformats get the generic icons here; with subformats the
			// icons appear only when selectTextFields is called for a selected subformat.
			if (this.format.getSubFormatsCount() == 0) {

				if (validationData != null) {
					if (validationData.isMandatory()) {
						((SBI18NIconLabel.CompoundIcon) iconLabel.getIcon()).addIcon(MANDATORY_ICON);
					}
					if (validationData.isConditional()) {

						((SBI18NIconLabel.CompoundIcon) iconLabel.getIcon()).addIcon(CONDITIONAL_ICON);
						// The tooltip is set only for conditional fields, so other icon labels
						// keep the null tooltip set above.
						iconLabel.setToolTipText(getConditionMessageForField(fieldId));
					}
				}
			}
			// Stored even when it has no icon, so the renderer always finds a component for a
			// non-group row.
			getIconLabels().put(fieldId, iconLabel);

			// NBOL fields
			final SBI18NLabel nbolFieldLabel = new SBI18NLabel(FileMapperUtils.getFieldNameKey(fieldId, format));
			nbolFieldLabel.setOpaque(true);
			// Falls back to the field name when no description key exists.
			nbolFieldLabel.setToolTipText(getDescriptionMessageForField(fieldId));
			getNbolFieldLabels().put(fieldId, nbolFieldLabel);

			// Data fields
			final DropTextField valueTextField = createValueTextField(fieldId);
			// This map entry is what lets getDropTextFieldByRow, the renderer and getRecordMap
			// reach the field by id.
			getTextFields().put(fieldId, valueTextField);

			// Data Type
			final DataTypeTextField dataTypeTextField = createDataTypeTextField(valueTextField.getType());
			if (ValidationData.Type.DATE.equals(valueTextField.getType())) {
				dateTextFields.add(valueTextField);
			}
			getDataTypes().put(fieldId, dataTypeTextField);
			// Built only after the data type field is stored, because getTableData reads
			// getDataTypes().get(fieldId).
			dataList.add(getTableData(fieldId, false));

		}



		// All rows are set in one call, after every component map has been filled.
		getNbolFieldsTable().setData(dataList);


	}

	// Unlike the description lookup, this has no fallback, so a missing conditional key's
	// exception reaches the caller.
	private String getConditionMessageForField(final String fieldId){
		return Internationalizer.getInstance().retrieveValue(FileMapperUtils.getConditionalMessageKey(fieldId, format));
	}

	// Uses the description key and falls back to the field name key when that key is missing.
	private String getDescriptionMessageForField(final String fieldId){
		try {
			return Internationalizer.getInstance().retrieveValue(FileMapperUtils.getDescriptionMessageKey(fieldId, format));
		} catch (final UnableToFindInternationalizationKeyException e) {
			return Internationalizer.getInstance().retrieveValue(FileMapperUtils.getFieldNameKey(fieldId, format));
		}
	}

	// Builds one table row. For a non-group field "F1" with a stored static value "X", the row
	// holds F1 in the name, icon and error columns, the printed value of X in the mapped column,
	// "true" in the static column, and the data type text.
	private Data getTableData(String fieldId, final boolean isGrouping) {

		// The cast holds because NbolFieldsTable.initialize installs this provider type.
		final ComboBoxCellDataProviderImpl dataProvider = (ComboBoxCellDataProviderImpl)getNbolFieldsTable().getComboRendererDataProvider();

		final Data data = new DataImpl();
		// With no template, or a template without properties, property stays null and the row has
		// no static value.
		final FileMapperImportTemplateTO<?, ?> template = parentPanel.getView().getFileMapperTemplateTO();
		final FileMapperImportTemplatePropertyTO<?> property =
				(template == null || template.getProperties() == null) ? null : (FileMapperImportTemplatePropertyTO<?>) template.getProperties().get(fieldId);

		final boolean isStaticValue = property != null && property.getStaticValue() != null;

		// The real id is kept even for groups, so lookups by the field-name column work on every
		// row.
		data.addValue(DATAKEY_NBOL_FIELDS, fieldId);
		// Nulling the id makes every remaining column null for a group row, and the renderer
		// answers a null value with an empty group label.
		if (isGrouping) {
			fieldId = null;
		}

		data.addValue(DATAKEY_REQUIRED_ICON, 
					fieldId);

		// An empty string rather than null marks a non-static field's drop target; for static
		// fields the printed text of the stored value is shown.
		data.addValue(DATAKEY_MAPPED_DRAGGED_FIELDS,
					fieldId == null ? null :
						isStaticValue ? dataProvider.retrievePrintedValue(fieldId, property.getStaticValue()) : "" );

		// "true" or "false" when the field allows static values, else "" which means no check box.
		// A static-capable field with no stored value gets "false".
		data.addValue(DATAKEY_STATIC,
				fieldId == null ? null :getValidationDataForGeneralizedField(fieldId).isStaticField() ?
					Boolean.toString(isStaticValue) :
						"");

		// The error column stores only the id; the renderer and editor decide from the
		// DropTextField's state.
		data.addValue(DATAKEY_ERROR_ICON, fieldId);

		// Holds the data type text as it stood when the row was built.
		data.addValue(DATAKEY_DATA_TYPES,
						fieldId == null ? null :
							getDataTypes().get(fieldId).getText());

		return data;
	}


	/**
	 * update the validations when the message type becomes active
	 *
	 * mandatory, conditionals and validations are affected depending upon the selected message
	 * sub format validations
	 */
	public void updateSubFormatValidations(){
		// create Validation TO
		parentPanel.getView().setupCRUDTO();
		// set up the field validations from manage validator
		final List<BaseFileMapperValidator.FieldValidation> validations = new ManageFileMapperValidator(parentPanel.getView().getFileMapperTemplateTO()).getValidations(
				new FileMapperRecord(getRecordMap()));
		// re-initialize the text fields for validations
		for(final BaseFileMapperValidator.FieldValidation validation : validations){
			// setupCRUDTO runs first so the template handed to the validator is current; the
			// validator then sees a record built from every field's present values. Validations
			// for ids with no DropTextField, such as groups, are skipped.
			final DropTextField dropTextField = textFields.get(validation.getFieldID());
			if(dropTextField == null){
				continue;
			}
			// setType also refreshes the row's data type text unless the new type is DATE.
			dropTextField.setType(validation.getValidation().getType());
			
			// A new max length changes isMaxLengthExceeded, which decides whether the error cell
			// shows a cut button and whether it is editable.
			dropTextField.setMaxLengthText(validation.getValidation().getMaxLength());
			dropTextField.setMinLengthText(validation.getValidation().getMinLength());
		}


	}

	// Results are cached by id; an id whose lookup returns null is looked up again on every call.
	private ValidationData getValidationDataForGeneralizedField(final String fieldId) {
		ValidationData validationData = validationDataForGeneralizedFieldMap.get(fieldId);

		if (validationData == null) {
			// The lookup receives every subformat the field belongs to.
			validationData = format.getValidationDataForGeneralizedField(fieldId, format.getFieldSubFormats(fieldId));
			validationDataForGeneralizedFieldMap.put(fieldId, validationData);
		}

		return validationData;
	}

	protected void addGroupLabel(final String fieldId, final boolean isRoot) {
		// The GroupLabel subtype is what prepareRenderer tests to paint group rows grey.
		final SBI18NLabel groupNbolFieldLabel = new GroupLabel(FileMapperUtils.getFieldNameKey(fieldId, format));
		if (isRoot) {
			// A root group keeps its font name and size but is set in bold.
			groupNbolFieldLabel.setFont(new Font(groupNbolFieldLabel.getFont().getName(),
												Font.BOLD,
												groupNbolFieldLabel.getFont().getSize()));
		}
		// Stored under the group id so the field-name column renders this label.
		getNbolFieldLabels().put(fieldId, groupNbolFieldLabel);
	}




	/**
	 *
	 * Specific table to override prepareRenderer and background color for the groups
	 *
	 */
	public final class NbolFieldsTable extends SBTable3 {

		/**
		 * Named constant for future compatibility with versioning.
		 */
		private static final long serialVersionUID = 4571352721481587047L;

		/**
		 * The stream supplies the table's configuration, including the column definitions read by
		 * getDropColumn and getStaticColumn.
		 */
		public NbolFieldsTable(final InputStream xmlConfig) {
			super(xmlConfig);
			// Runs after the superclass has read the configuration, so the providers and handlers
			// are set on a configured table.
			initialize();
		}

		private void initialize() {
			// Setup the editors and renderers.
			setEditableCellController(new EditableCellControllerImpl());
			// With no sorter, view row indices equal model row indices, which the row lookups and
			// fireTableCellUpdated calls in this class depend on.
			setRowSorter(null);
			setExternalTableCellRendererProvider(new ExternalTableCellRendererProviderImpl());
			setExternalTableCellEditorProvider(new ExternalTableCellEditorProviderImpl());

			// set drag & Drop
			setDropMode(DropMode.ON);
			setTransferHandler(new TransferHandlerExt());

			getSelectionModel().addListSelectionListener(new ListSelectionListenerImpl());

			// provide the implementation
			setComboRendererDataProvider(new ComboBoxCellDataProviderImpl());
		}

		@Override
		public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
			// The superclass supplies the component chosen by the external renderer provider.
			final Component component = super.prepareRenderer(renderer, row, column);

			// check if we should treat the cell as a grouping label
			if (component instanceof GroupLabel) {
				final GroupLabel group = (GroupLabel) component;
				group.setOpaque(true);
				group.setBackground(GROUPING_COLOR);
				return group;
			}

			// In the mapped column, a row whose DropTextField reports an error is painted red;
			// group rows have no field and are skipped.
			if ( column == getDropColumn() && getDropTextFieldByRow(row)!=null && getDropTextFieldByRow(row).isInError()){
				component.setBackground(Color.RED);
			}

			return component;
		}

	}

	// Reads the row's field-name value and looks it up among the DropTextFields; a group row
	// yields null.
	private DropTextField getDropTextFieldByRow(final int row) {
		return getTextFields().get(getNbolFieldsTable().getDataForRow(row).getValue(DATAKEY_NBOL_FIELDS));
	}

	// Adds nothing to SBI18NLabel; its type alone marks a label as a group header.
	private final class GroupLabel extends SBI18NLabel {
		/**
		 * Named constant for future compatibility with versioning.
		 */
		private static final long serialVersionUID = 8641622364474610818L;

		public GroupLabel(final String key) {
			super(key);
		}
	};


	/**
	 * Creates the grid bag constraints for a component of the panel.
	 * @param xCoordinate represents the horizontal position.
	 * @param yCoordinate represents the vertical position.
	 * @param weightx
	 * @return a new GridBagConstraints object with the specified coordinates and weight.
	 */
	private GridBagConstraints createGbc(final int xCoordinate, final int yCoordinate, final double weightx) {
		// Cells anchor to the top left, fill both ways and get 5-pixel insets on every side.
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = xCoordinate;
		gbc.gridy = yCoordinate;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = weightx;
		return gbc;
	}

	/**
	 * Creates the grid bag constraints for a component of the panel.
	 * @param xCoordinate represents the horizontal position.
	 * @param yCoordinate represents the vertical position.
	 * @return a new GridBagConstraints object with the specified coordinates and default weight 0.1.
	 */
	private GridBagConstraints createGbc(final int xCoordinate, final int yCoordinate) {
		// Used by setupDateTypePanel to place the data type field and the date link side by side.
		return createGbc(xCoordinate, yCoordinate, 0.1);
	}

	/**
	 * add the component in the panel
	 * @param component
	 * @param panel
	 * @param weightx
	 * @param insets
	 */
	private void addToPanel(final Component component, final SBPanel panel,
			final double weightx, final Insets insets) {
		// get the constraints
		final GridBagConstraints gbc = createGbc(xCoordinate, yCoordinate, weightx);

		// Non-null insets replace the default 5-pixel insets from createGbc.
		if (insets != null) {
			gbc.insets = insets;
		}

		// add to panel
		panel.add(component, gbc);

		// shuffle the cursors
		xCoordinate++;
		// Four components make a grid row; after a component at x=3 the cursor moves to x=0 on the
		// next y.
		if (xCoordinate == 4) {
			yCoordinate++;
			xCoordinate = 0;
		}
	}

	/**
	 * @param dropTextField validated text field
	 * @return a JLabel with a clickable link on the right side of each listed NBOL field. This link will enable a pop-up window to select a Date Format.
	 */
	private SBI18NHyperLink getSelectDateFormatHyperLink(final DropTextField dropTextField) {
		// A new link is made on each render of a date cell, so it takes the parent's active state
		// at that moment.
		final SBI18NHyperLink hyperLink = new SBI18NHyperLink("INIselectDateFormat");
		hyperLink.setEnabled(parentPanel.isActive());
		hyperLink.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent event) {

				// Both values are stored before the action fires, so getDateFormat and
				// setDateFormat(format, false) refer to this field while the date format popup is
				// open.
				dropTextFieldValidation = dropTextField;
				dateFormat = dropTextField.dateFormat;

				// Opens the date format popup through the flow action of that name.
				FlowFactory.getInstance().getFlowController().fireAction("SelectDateFormatPopUp");
				//we must stop the editing on the table for the date validation pop-up to display correctly.
				getNbolFieldsTable().getCellEditor().cancelCellEditing();
			}
		});
		return hyperLink;
	}

	// Hands this panel out as the DateFormatSelectable.
	public DateFormatSelectable getDateSelectable() {
		return this;
	}

	/**
	 *
	 * @param fieldId the id of the NBOL field
	 * @return a new DropTextField for the specified field.
	 */
	private DropTextField createValueTextField(final String fieldId) {

		// The user cannot type into the field; its text comes only from setNodeObject and
		// setNodeObjects.
		final DropTextField textField = new DropTextField(fieldId, getValidationDataForGeneralizedField(fieldId));
		textField.setEditable(false);
		// Each field owns a cut button bound to itself, which the error column shows when the
		// field needs trimming.
		textField.setCutButton(getCutButton(textField));
		return textField;
	}

	/**
	 *
	 * @param type the validation type of the field
	 * @return a new DataTypeTextField for the specified validation type.
	 */
	private DataTypeTextField createDataTypeTextField(final ValidationData.Type type) {
		// The text is the localized name of the type.
		final DataTypeTextField textField = new DataTypeTextField();

		textField.setText(getDataTypeI18NText(type));
		textField.setEnabled(parentPanel.isActive());

		// Date type fields get a fixed 110x22 size and stay editable, while fields of any other
		// type are made read-only.
		if (type == ValidationData.Type.DATE) {
			final Dimension dimension = new Dimension(110, 22);
			textField.setSize(dimension);
			textField.setPreferredSize(dimension);
			textField.setMaximumSize(dimension);
			textField.setMinimumSize(dimension);
			// Pressing a date type field cancels the table edit.
			textField.addMouseListener(cancelEditingWhenPressed);
		} else {
			textField.setEditable(false);
		}
		return textField;
	}

	private String getDataTypeI18NText(final ValidationData.Type type) {
		// The key is the prefix followed by the type's char.
		return Internationalizer.getInstance().retrieveValue(DATATYPE_I18N_PREFIX + type.getTypeChar());
	}

	/**
	 * Gets the table panel containing all the NBOL fields in the Structure tree and the DropTextFields for mapping.
	 */
	public SBScrollableTable3 getNbolFieldsScrollableTable() {

		// One table per panel; later calls return the same instance.
		if(nbolFieldsScrollableTable != null){
			return nbolFieldsScrollableTable;
		}

		// The column layout is read from a classpath resource through the context class loader.
		final NbolFieldsTable nbolTable = new NbolFieldsTable(Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_FileMapperNBOLFieldsTable.xml"));
		nbolFieldsScrollableTable = new SBScrollableTable3(nbolTable);
		// All sizes are zero, so the space the table gets comes from the weights and fill given in
		// setupTable rather than from its content.
		final Dimension size = new Dimension(0, 0);
		nbolFieldsScrollableTable.setMinimumSize(size);
		nbolFieldsScrollableTable.setPreferredSize(size);
		nbolFieldsScrollableTable.setMaximumSize(size);
		nbolFieldsScrollableTable.setSize(size);

		return nbolFieldsScrollableTable;
	}

	public SBTable3 getNbolFieldsTable() {
		return getNbolFieldsScrollableTable().getSBTable3();
	}


	/**
	 * Select or deselect the TextFields as soon as the subformat is toggled
	 * @param type - subFormat
	 * @param isSelected - select or deselect
	 */
	public void selectTextFields(final String type, final NBolFormat nBolFormat, final boolean isSelected) {
		// For each field of the subformat, adds or removes that subformat's mandatory and
		// conditional icons and then repaints the affected icon cells.
		final List<Field> fields= nBolFormat.getSubFormatFields(type);
		// Formats with no fields for this subformat return null, and nothing changes.
		if(nBolFormat.getSubFormatFields(type) ==null){
			//some formats may not have subformat fields
			return;
		}
		for (final Field field : fields) {
			final String fieldId = field.getId();
			// Fields without an icon label, such as groups, are skipped.
			if (iconLabels.get(fieldId) != null) {
				final SBI18NIconLabel label = iconLabels.get(fieldId);
				final SBI18NIconLabel.CompoundIcon compoundIcon = (SBI18NIconLabel.CompoundIcon) label.getIcon();

				// Uses the rules of this subformat alone, so a field can be mandatory in one
				// subformat and conditional in another.
				final ValidationData validationData = nBolFormat.getValidationDataForField(fieldId, type);
				if (validationData.isMandatory()) {
					if (isSelected) {
						// The mandatory icon comes from labelsIcons under the subformat name.
						compoundIcon.addIcon(labelsIcons.get(type));
					} else {
						compoundIcon.removeIcon(labelsIcons.get(type));
					}
				}
				if (validationData.isConditional()) {
					if (isSelected) {
						compoundIcon.addIcon(getConditionalIconForSubformat(type));
						label.setToolTipText(getConditionMessageForField(fieldId));

					} else {
						compoundIcon.removeIcon(getConditionalIconForSubformat(type));
						// The tooltip is cleared only once no icon remains, so another subformat's
						// marks keep it.
						if (compoundIcon.getIconWidth() == 0) {
							label.setToolTipText(null);
						}
					}
				}
				// The icon cell's value is the field id, so rows are matched by id and only those
				// cells repaint.
				if (validationData.isMandatory() || validationData.isConditional()) {
					final SBTableModel3 tableModel = getNbolFieldsTable().getTableModel();
					final int column = tableModel.getColumnDefinitionIndex(DATAKEY_REQUIRED_ICON);
					for (int row = 0; row < tableModel.getRowCount(); row++) {
						final String dataValue = (String) tableModel.getValueAt(row, column);
						if (Objects.equals(fieldId, dataValue)) {
							tableModel.fireTableCellUpdated(row, column);
						}
					}
				}
			}
		}
	}

	/**
	 * @return the DropTextFields for mapping.
	 */
	public Map<String, DropTextField> getTextFields() {
		// Returns the live map; changes made by callers affect this panel.
		return this.textFields;
	}

	/**
	 * This method iterates through all the DropTextFields to find which ones have been mapped.
	 * @return a List of all the mapped DropTextFields.
	 */
	public List<DropTextField> getMappedFields() {

		// Filters a copy of the values, leaving the map untouched; a field counts as mapped when
		// it holds at least one node.
		final List<DropTextField> mappedFields = new ArrayList<DropTextField>(getTextFields().values());
		CollectionUtils.filter(mappedFields, new Predicate() {

			@Override
			public boolean evaluate(final Object textField) {
				return !((DropTextField) textField).getNodeObjects().isEmpty();
			}
		});
		return mappedFields;
	}

	public List<DropTextField> getMappedAndStaticFields() {

		// A field also counts when it has a static value, which the renderer sets.
		final List<DropTextField> mappedFields = new ArrayList<DropTextField>(getTextFields().values());
		CollectionUtils.filter(mappedFields, new Predicate() {

			@Override
			public boolean evaluate(final Object textField) {
				return !((DropTextField) textField).getNodeObjects().isEmpty() || ((DropTextField) textField).getStaticValue() != null ;
			}
		});
		return mappedFields;
	}

	/**
	 * @return a Map of the asterisk and required labels containing their respective icons.
	 */
	public Map<String, SBI18NIconLabel> getIconLabels() {
		return this.iconLabels;
	}

	/**
	 * @return a Map of all the JLabels containing the NBOL fields names.
	 */
	private Map<String, SBI18NLabel> getNbolFieldLabels() {
		return this.nbolFieldLabels;
	}

	/**
	 * @return a Map of all labels containing the DataTypes.
	 */
	public Map<String, DataTypeTextField> getDataTypes() {
		return this.dataTypes;
	}

	/**
	 * Clear all text fields and repaint frame.
	 */
	public void clearTextFields() {

		// DropTextField.clear leaves static values, types and length limits as they are.
		for (final Map.Entry<String, DropTextField> entry : getTextFields().entrySet()) {
			entry.getValue().clear();
		}
		selectedDropTextFields.clear();
		//validate the subFormats
		updateSubFormatValidations();
		getNbolFieldsTable().repaint();
	}

	// Clears only the fields gathered by selection or drops.
	public void clearSelectedTextFields() {
		for (final DropTextField dropTextField : selectedDropTextFields) {
			dropTextField.clear();
		}
		selectedDropTextFields.clear();
		//validate the subFormats
		updateSubFormatValidations();
		getNbolFieldsTable().repaint();
	}

	/**
	 *
	 * @return a button to cut the mapping on the right side of the DropTextFields.
	 */
	private SBI18NButton getCutButton(final DropTextField dropTextField) {
		// A navigation button tied to the "TruncateInstructionsPopUp" flow, drawn as a 15x15
		// warning icon with no border or fill.
		final SBI18NButton cutButton = new SBNavButton("TruncateInstructionsPopUp");
		cutButton.setSize(new Dimension(5, 22));
		cutButton.setOpaque(false);
		cutButton.setContentAreaFilled(false);
		cutButton.setBorderPainted(false);
		cutButton.setIcon(new ImageIcon(FileMapperUtils.getImage("Warning.png", 15, 15)));
		cutButton.setPreferredSize(BUTTON_SIZE);
		cutButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				// The edit is cancelled and this field is recorded as dropTextFieldValidation.
				getNbolFieldsTable().getCellEditor().cancelCellEditing();
				dropTextFieldValidation = dropTextField;
			}
		});

		return cutButton;
	}

	/**
	 * Transforms the NODE objects stored in DropTextFields into a RECORD object (map).
	 */
	@SuppressWarnings("PMD.NPathComplexity")
	Map<String, RecordObject> getRecordMap() {

		// Maps each field id to one record object. A static value is used as is, with no date.
		// Otherwise node values are joined with no separator, so "AB" and "12" give "AB12", and
		// the date is parsed with the field's date format.
		final Map<String, RecordObject> recordMap = new HashMap<String, RecordObject>();

		// for each FIELD IDs
		for (final Map.Entry<String, DropTextField> entry : textFields.entrySet()) {
			String recordValue = null;
			if(entry.getValue().getStaticValue() != null){
				recordValue = entry.getValue().getStaticValue();
			} else {
				final StringBuilder sb = new StringBuilder();
				for(final NodeObject node:entry.getValue().getNodeObjects()){
					sb.append(node.getValue());
				}

				recordValue =  sb.toString();

				// Fields with no static value and no node text are left out of the record.
				if(StringUtils.isEmpty(recordValue)){
					continue;
				}

				// put NODE values into the record value list.
				for(final NodeObject nodeObject: entry.getValue().getNodeObjects()){
					if (nodeObject.getDate() != null){
						recordMap.put(entry.getKey(), new RecordObject(recordValue, nodeObject.getDate()));
					}
				}
			}
			// This put replaces any entry made by the node-date loop above, so the final record
			// for a non-static field takes its date from FileMapperUtils.getDate.
			recordMap.put(entry.getKey(), entry.getValue().getStaticValue() == null ?
					new RecordObject(recordValue, FileMapperUtils.getDate(recordValue, entry.getValue().getDateFormat() )) :
						new RecordObject(recordValue));
		}

		return recordMap;
	}

	public DropTextField getDropTextFieldValidation() {
		return dropTextFieldValidation;
	}

	public int getDropColumn() {
        // Looked up by key each time, so it follows the column order in the table configuration.
        return getNbolFieldsTable().getTableModel().getColumnDefinitionIndex(DATAKEY_MAPPED_DRAGGED_FIELDS);
    }

	// Same lookup for the static check box column.
	public int getStaticColumn() {
        return getNbolFieldsTable().getTableModel().getColumnDefinitionIndex(DATAKEY_STATIC);
    }

	// Cells are enabled only while the parent panel is active; editing depends on the column and
	// the row's state.
	private final class EditableCellControllerImpl implements EditableCellController {

		@Override
		public boolean shouldCellBeEnabled(final int row, final String dataKey,
				final Object value, final Data dataForRow, final SBAbstractTable3 table) {
			return parentPanel.isActive();
		}

		@Override
		public boolean shouldCellBeEditable(final int row, final String dataKey,
				final Object value, final Data dataForRow, final SBAbstractTable3 table) {

			final String staticStr = dataForRow.getValue(DATAKEY_STATIC);
			final DropTextField dropTextField = getTextFields().get(dataForRow.getValue(DATAKEY_NBOL_FIELDS));

			switch (dataKey) {
				case DATAKEY_MAPPED_DRAGGED_FIELDS:
					// The mapped cell is editable only when the static flag is "true"; a
					// non-static field's value comes only from drops.
					return Boolean.parseBoolean(staticStr);
				case DATAKEY_STATIC:
						// The check box is editable only on rows whose field allows static values,
						// where the flag is not "".
						return StringUtils.isNotEmpty(staticStr);
				case DATAKEY_ERROR_ICON:
					// The error cell is editable only when it shows a cut button: the text is over
					// its max length or more than one node was dropped.
					return dropTextField != null && (dropTextField.isMaxLengthExceeded() || dropTextField.nodeObjects.size() > 1) ;
				case DATAKEY_DATA_TYPES:
					// Only date fields are editable in the data type column, which lets the date
					// link be clicked.
					return (dropTextField != null && dropTextField.getType() == ValidationData.Type.DATE);
				default:
		            break;
			}
			// Icon and field-name cells, and anything else, are never editable.
			return false;
		}
	};

	private final class RendererEditorSetupHelper {

		/**
		 * Shared by the renderer and the editor, so both show the same choice for a row.
		 */
		public void setupStaticValuesComboBox(final SBJComboBox staticValuesComboBox, final Data dataForRow) {

			final ComboBoxCellDataProviderImpl dataProvider =
					(ComboBoxCellDataProviderImpl)getNbolFieldsTable().getComboRendererDataProvider();

			@SuppressWarnings("unchecked")
			final ArrayList<ValueDisplayTextTO> valueList = (ArrayList<ValueDisplayTextTO>) dataProvider.get(0, null, dataForRow, null);
			staticValuesComboBox.removeAllItems();

			for(final ValueDisplayTextTO displayItem : valueList){
				staticValuesComboBox.addItem(displayItem);
			}

			//assign the selected item to value in the message.
			final String fieldId = dataForRow.getValue(DATAKEY_NBOL_FIELDS);
			final ValidationData validationData =
					getValidationDataForGeneralizedField(fieldId);
			final String defaultValue = validationData.getDefaultValue();

			// Matches the display text stored in the row, ignoring case.
			ValueDisplayTextTO selectedItem =
						findSelected(valueList, dataForRow.getValue(DATAKEY_MAPPED_DRAGGED_FIELDS));

			if (selectedItem == null) {

				//if there is no value in the selectedItem compare with default validation value
				if(defaultValue == null){
					//if these is still no value set the first value from dropdown
					selectedItem = valueList.get(0);
				}else{
					//selected default value
					selectedItem = new ValueDisplayTextTO();
					selectedItem.setValue(defaultValue);
					selectedItem.setDisplayText(dataProvider.retrievePrintedValue(fieldId, defaultValue));
				}
			}

			// A non-editable JComboBox ignores a selected item that is not in its list; turning
			// editing on for the call lets the default-value item be selected.
			staticValuesComboBox.setEditable(true);
			staticValuesComboBox.setSelectedItem(selectedItem);
			staticValuesComboBox.setEditable(false);

			// Writes the chosen display text back into the row, so the cell shows a value even
			// when none was stored.
			dataForRow.addValue(DATAKEY_MAPPED_DRAGGED_FIELDS, selectedItem.getDisplayText());

		}

		public void setupStaticValuePanel(final SBPanel pnlStaticValue, final Data dataForRow) {
			// The panel's first child is the SBTextField added when the panel was built.
			final SBTextField staticValueTextField = (SBTextField) pnlStaticValue.getComponent(0);
			final String staticValue = dataForRow.getValue(DATAKEY_MAPPED_DRAGGED_FIELDS);
			staticValueTextField.setText(staticValue);
			pnlStaticValue.setToolTipText(staticValue);
		}

		public void setupDateTypePanel(final SBPanel pnlDateType, final DataTypeTextField dataTypeTextField,
				final DropTextField dropTextField) {
			// Rebuilt on each call with the row's own data type field and a new date link bound to
			// its DropTextField.
			pnlDateType.removeAll();
			pnlDateType.add(dataTypeTextField, createGbc(0, 0));
			pnlDateType.add(getSelectDateFormatHyperLink(dropTextField), createGbc(1, 0));
		}

		/**
		 * Returns the first item whose display text equals the stored text, ignoring case, or
		 * null.
		 */
		private ValueDisplayTextTO findSelected(final ArrayList<ValueDisplayTextTO> allPossibleItems, final String valueInTableData) {
			for(final ValueDisplayTextTO item : allPossibleItems){
				if(item.getDisplayText().equalsIgnoreCase(valueInTableData)){
					return item;
				}
			}
			return null;
		}
	}

	/**
	 *
	 *	Renderer
	 */
	private final class ExternalTableCellRendererProviderImpl implements
			ExternalTableCellRendererProvider {

		/**
		 * Each renderer component is a single instance reused for every cell of its kind and set
		 * up again on each call.
		 */
		private final RendererEditorSetupHelper setupHelper;

		private final GroupLabel groupNbolFieldLabel;
		private final SBI18NIconLabel requredIconLabel;
		private final SBI18NIconLabel nbolFieldLabel;

		private final SBJComboBox staticValuesComboBox;
		private final SBPanel staticValuePanel;

		private final JLabel emptyLabel;
		private final SBCheckbox staticFieldCheckbox;
		private final JPanel errorIconPanel;
		private final SBPanel dateTypePanel;

		public ExternalTableCellRendererProviderImpl() {

			setupHelper = new RendererEditorSetupHelper();

			groupNbolFieldLabel = new GroupLabel("INIempty");

			requredIconLabel = new SBI18NIconLabel("INIempty");
			requredIconLabel.setOpaque(true);
			nbolFieldLabel = new SBI18NIconLabel("INIempty");;
			nbolFieldLabel.setOpaque(true);
			staticValuesComboBox = new SBJComboBox();
			staticValuePanel = new SBPanel();
			staticValuePanel.setOpaque(true);
			// The panel holds a single SBTextField at index 0, which setupStaticValuePanel and the
			// editor read.
			new FluentGridBagHelper(staticValuePanel).weightX(1).weightY(1).fillBoth().insetTop(0).insetBottom(0).add(new SBTextField());


			emptyLabel = new JLabel();
			emptyLabel.setOpaque(true);
			staticFieldCheckbox = new SBCheckbox();
			staticFieldCheckbox.setOpaque(true);
			staticFieldCheckbox.setHorizontalAlignment(SwingConstants.CENTER);
			// Enabled state is read once, from the parent's active state at construction.
			staticFieldCheckbox.setEnabled(parentPanel.isActive());

			errorIconPanel = new JPanel(new GridLayout(1, 1));
			errorIconPanel.setPreferredSize(BUTTON_SIZE);

			dateTypePanel = new SBPanel();
			dateTypePanel.setOpaque(true);
			dateTypePanel.setLayout( new GridBagLayout());
			// Pressing the date panel cancels any edit in progress.
			dateTypePanel.addMouseListener(cancelEditingWhenPressed);

		}


		@Override
		public Component getTableCellRendererComponent(final SBAbstractTable3 table, final Object value,
				final String dataKey, final Data dataForRow, final SBExternalRenderer3 externalRenderer) {



			  // Null values occur only on group rows, since getTableData nulls every column except
			  // the name there.
			  if (value == null) {
				  groupNbolFieldLabel.setText("INIempty");
				  return groupNbolFieldLabel;
			  }

			final String fieldId = dataForRow.getValue(DATAKEY_NBOL_FIELDS);
			final DropTextField dropTextField = getTextFields().get(fieldId);
			final DataTypeTextField dataTypeTextField = getDataTypes().get(fieldId);

			final String isStaticStr = dataForRow.getValue(DATAKEY_STATIC);

			switch (dataKey) {
				case DATAKEY_REQUIRED_ICON:
					// The value is the field id; the icon label stored for it is returned.
					return getIconLabels().get(value);
				case DATAKEY_NBOL_FIELDS:
					// Returns the field's label, or its GroupLabel for a group row.
					return getNbolFieldLabels().get(value);
				case DATAKEY_MAPPED_DRAGGED_FIELDS:
					String staticValue = null;

					JComponent staticValueComponent = null;
					// A static row shows a combobox when the field lists its values, or a text
					// panel when it is an edit field; otherwise the DropTextField is shown.
					if(Boolean.parseBoolean(isStaticStr)){

						if(getValidationDataForGeneralizedField(fieldId).isCombobox()){
							setupHelper.setupStaticValuesComboBox(staticValuesComboBox, dataForRow);
							staticValue = ((ValueDisplayTextTO)staticValuesComboBox.getSelectedItem()).getValue();
							staticValueComponent = staticValuesComboBox;
						}else if(getValidationDataForGeneralizedField(fieldId).isEditfield()){
							setupHelper.setupStaticValuePanel(staticValuePanel, dataForRow);
							staticValue = ((SBTextField) staticValuePanel.getComponent(0)).getText();
							staticValueComponent = staticValuePanel;
						}
					}

					// Rendering also stores the shown static value on the field, null when not
					// static; getRecordMap and getMappedAndStaticFields read that stored value.
					dropTextField.setStaticValue(staticValue);

					if(staticValueComponent != null){
						staticValueComponent.setToolTipText(getDescriptionMessageForField(fieldId));
					}

					return staticValueComponent != null ? staticValueComponent : dropTextField;

				case DATAKEY_STATIC:
					// "" means the field takes no static value, so no check box is shown.
					if(isStaticStr.isEmpty()){
						return emptyLabel;
					}else{
						staticFieldCheckbox.setSelected(Boolean.parseBoolean(isStaticStr));
						return staticFieldCheckbox;
					}
				case DATAKEY_DATA_TYPES:
					// Date fields show the type text with a date link; other types show only the
					// text.
					if (dropTextField.getType() == ValidationData.Type.DATE) {
						setupHelper.setupDateTypePanel(dateTypePanel, dataTypeTextField, dropTextField);
						return dateTypePanel;
					}
					return dataTypeTextField;
				case DATAKEY_ERROR_ICON:

					// Example: with max length 10, dropping "ABCDEF" and "GHIJK" gives a length of
					// 11, so the cut button shows unless the row is static.
					if (dropTextField.isMaxLengthExceeded() || dropTextField.nodeObjects.size() > 1) {
						return Boolean.parseBoolean(isStaticStr) ? emptyLabel : dropTextField.getCutButton();
					}else{
						return emptyLabel;
					}
				default:
					return null;

			}
		}

		/**
		 * Puts the button in the single-cell error panel, emptying it first.
		 */
		private JPanel wrapButtonToPanel(final SBI18NButton button) {
			errorIconPanel.removeAll();
			if (button != null) {
				errorIconPanel.add(button);
			}
			return errorIconPanel;
		}

	};


	/**
	 *
	 * Editor
	 */
	private final class ExternalTableCellEditorProviderImpl implements
			ExternalTableCellEditorProvider {

		/**
		 * The cell value when editing began, returned when the editor component is none of the
		 * handled kinds.
		 */
		private Object nonEditedValue;

		private final RendererEditorSetupHelper setupHelper;

		private final SBJComboBox cmbBoxStaticValues;
		private final SBPanel pnlStaticValue;
		private final SBCheckbox chbStatic;

		public ExternalTableCellEditorProviderImpl() {

			setupHelper = new RendererEditorSetupHelper();

			cmbBoxStaticValues = new SBJComboBox();
			cmbBoxStaticValues.setOpaque(true);
			// A choice in the combobox stops editing at once, so the pick is written to the row.
			cmbBoxStaticValues.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent event) {
					final TableCellEditor cellEditor = getNbolFieldsTable().getCellEditor();
					if (cellEditor != null) {
						cellEditor.stopCellEditing();
					}
				}
			});


			pnlStaticValue = new SBPanel();
			pnlStaticValue.setOpaque(true);
			new FluentGridBagHelper(pnlStaticValue).weightX(1).weightY(1).fillBoth().insetTop(0).insetBottom(0).add(new SBTextField());

			chbStatic = new SBCheckbox();
			chbStatic.setHorizontalAlignment(SwingConstants.CENTER);
		}

		@Override
		public Component getTableCellEditorComponent(final SBAbstractTable3 table,
				final Object value, final String dataKey, final Data dataForRow,
				final SBExternalEditor3 externalEditor) {

			// Stored before anything else, for getCellEditorValue's fallback.
			nonEditedValue = value;

			// The renderer is asked first to decide what kind of cell this is. That call also
			// refreshes the field's static value. Combobox, panel and check box cells then get the
			// editor's own components, so the renderer's shared instances are never the ones being edited.
			final Component component = table.getExternalTableCellRendererProvider().getTableCellRendererComponent(table, value, dataKey, dataForRow, null);

				switch (dataKey) {
				case DATAKEY_STATIC:
					// The editor check box copies the state the renderer derived from the row.
					chbStatic.setSelected(((SBCheckbox) component).isSelected());
					return chbStatic;
				case DATAKEY_MAPPED_DRAGGED_FIELDS:
					// The renderer's component type tells which static editor to use; any other
					// component falls through and is returned as is.
					if(component instanceof JComboBox){
						setupHelper.setupStaticValuesComboBox(cmbBoxStaticValues, dataForRow);
						return cmbBoxStaticValues;
					}
					else if(component instanceof JPanel){
						setupHelper.setupStaticValuePanel(pnlStaticValue, dataForRow);
						return pnlStaticValue;
					}
				default:
			}

			return component;
		}

		public Object getCellEditorValue(final Component parent) {

			// A panel yields the text of its first text field child.
			if(parent instanceof JPanel)
			{
				final Component[] children = ((Container)parent).getComponents();
				for(int idx=0; idx<children.length; idx++){
					final Component child = children[idx];
					if(child instanceof JTextField){
						return ((JTextField) child).getText();
					}

				}
			}
			if(parent instanceof JComboBox){
				@SuppressWarnings("unchecked")
				final JComboBox<ValueDisplayTextTO> combobox = ((JComboBox<ValueDisplayTextTO>)parent);
				// The display text is returned, matching what the row stores for the mapped
				// column.
				return ((ValueDisplayTextTO) combobox.getSelectedItem()).getDisplayText();
			}
			if(parent instanceof SBCheckbox){
				// "true" or "false", the strings the static column holds and parseBoolean reads.
				return Boolean.toString(((SBCheckbox) parent).isSelected());
			}

			// Used when the editor component is neither a panel holding a text field, a combobox
			// nor a check box, so the cell keeps its value from before editing.
			return nonEditedValue;

		}
	};


	/**
	 *
	 *	Drag & Drop helper
	 *
	 */
	private final class TransferHandlerExt extends TransferHandler {

		/**
		 * Named constant for future compatibility with versioning.
		 */
		private static final long serialVersionUID = 2748896088164514710L;

		/**
		 * The MIME type names a serialized NodeObject; TransferableObject builds the same type, so
		 * the two flavors match.
		 */
		private final DataFlavor flavor;

		TransferHandlerExt(){
			try {
				flavor = new DataFlavor("application/x-java-serialized-object;class=" + NodeObject.class.getName());
			} catch (final ClassNotFoundException e) {
				// A missing class makes constructing the handler fail with an unchecked exception.
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		@Override
		public boolean canImport(final TransferSupport support) {
			final JTable.DropLocation dl = (JTable.DropLocation) support.getDropLocation();
			// Only NodeObject data dropped on the mapped column is accepted.
			return ( support.isDataFlavorSupported(flavor) && dl.getColumn() == getDropColumn() );
		}

		@Override
		public boolean importData(final TransferSupport support) {
			try {
				// Only drops are handled; paste is refused.
				if (!support.isDrop()) {
					return false;
				}

				final JTable.DropLocation dl = (JTable.DropLocation) support.getDropLocation();
				final Transferable transfarable = support.getTransferable();

				//get the TextField from the appropriate row in the table
				final DropTextField dropTextField = getDropTextFieldByRow(dl.getRow());
				// Drops on group rows are refused.
				if (dropTextField == null) {
					return false;
				}
		        dropTextField.resetError();
		        dropTextField.setCutType('N');
		        // The node is appended rather than replacing earlier ones, so two drops give "A +
		        // B".
		        dropTextField.setNodeObject((NodeObject)transfarable.getTransferData(flavor));

		        // Revalidates so types and lengths reflect the new record.
		        updateSubFormatValidations();

		        // A drop on a selected row adds its field to the selection list and enables the
		        // clear-selected button.
		        final int[] selectedRows = getNbolFieldsTable().getSelectedRows();
		        for(int idx=0; idx<selectedRows.length; idx++){
		        	if(selectedRows[idx] == dl.getRow())
		        	{
		        		selectedDropTextFields.add(dropTextField);
		        		parentPanel.getView().getBtnClearSelected().setEnabled(!selectedDropTextFields.isEmpty());
		        		break;
		        	}
		        }

		        // Repaints the target cell to show the new text.
		        getNbolFieldsTable().getTableModel().fireTableCellUpdated(dl.getRow(), dl.getColumn());
				return true;

			} catch (final UnsupportedFlavorException ufe) {
				// Data that cannot be read as a NodeObject refuses the drop.
				return false;
			} catch (final IOException ioe) {
				return false;
			}
		}

	};


	/**
	 *
	 * Selection helper
	 *
	 */
	private final class ListSelectionListenerImpl implements ListSelectionListener {
		@Override
		public void valueChanged(final ListSelectionEvent event) {

			// Skipped while the panel is inactive and while a selection is still being adjusted;
			// only the final state is handled.
			if(!parentPanel.isActive() || (event.getValueIsAdjusting()) ) {
				return;
			}

			final ListSelectionModel source = (ListSelectionModel) event.getSource();
			// The list is rebuilt from the current selection, so deselected rows drop out.
			selectedDropTextFields.clear();
			if (source.isSelectionEmpty()) {
				return;
			}
			// Visits every index between the lowest and highest, keeping only selected ones, so
			// non-contiguous selections work.
			for (int row = source.getMinSelectionIndex(); row <= source.getMaxSelectionIndex(); row++) {
				if (source.isSelectedIndex(row)) {
					final DropTextField dropTextField = getDropTextFieldByRow(row);
					// Only rows whose field shows text are collected; group rows and empty fields
					// are skipped.
					if (dropTextField!=null && !StringUtils.isEmpty(dropTextField.getText())) {
						selectedDropTextFields.add(dropTextField);
					}
				}
			}

			// The button is enabled only when a collected field exists.
			parentPanel.getView().getBtnClearSelected().setEnabled(!selectedDropTextFields.isEmpty());
		}
	};

	/**
	 * The data provider that will be used to do the lookup of the
	 * combobox.
	 */
	private final class ComboBoxCellDataProviderImpl implements
		ComboBoxCellDataProvider {

		@Override
		@SuppressWarnings({ "PMD.NPathComplexity", "PMD.CyclomaticComplexity", "PMD.UnnecessaryLocalBeforeReturn" })
		public List<ValueDisplayTextTO> get(final int row, final String dataKey,
			final Data dataForRow, final JTable table) {

			final String fieldId = dataForRow.getValue(DATAKEY_NBOL_FIELDS);

			// Allowed values come as one string separated by "|".
			final String values = getValidationDataForGeneralizedField(fieldId).getValues();

			if(StringUtils.isBlank(values))
			{
				return null;
			}

			// The -1 limit keeps trailing empty entries, so "A|B|" gives three items, the last
			// empty.
			final String[] valuesArray = values.split("\\|", -1);
			final ArrayList<ValueDisplayTextTO> valueDisplayList = new ArrayList<ValueDisplayTextTO>(valuesArray.length);

			for(int idx=0; idx< valuesArray.length; idx++){
				final String value = valuesArray[idx];
				final ValueDisplayTextTO valueDisplay = new ValueDisplayTextTO();
				valueDisplay.setValue(value);
				valueDisplay.setDisplayText(retrievePrintedValue(fieldId, value));
				valueDisplayList.add(valueDisplay);
			}

			return valueDisplayList;
		}

		public String retrievePrintedValue(final String fieldId, final String value) {

			// Non-alphanumerics become underscores: "A1/A" gives "A1_A", and the key is
			// "INI_field_" plus the normalised id plus "_value_A1_A".
			final String valueKey = value.replaceAll("[^A-Za-z0-9]", "_");			//If there is a special char "/" in any of the values,
																					//the internationalizer will fail to retrieve the property.
																					//Ex: "INI_field_F71F_values_A1/A". (You can add any other Internationalizer key path illegal chars here.)
			//INI_field_xxxx_value_xexp
			final String prop = "INI_field_{0}_value_{1}";

			final MessageFormat mf = new MessageFormat(prop);
			final String i18nId = mf.format(new Object[]{
					FileMapperUtils.normaliseFieldId(fieldId), valueKey});

			String printedValue = null;
			try {
				printedValue = Internationalizer.getInstance().retrieveValue(i18nId);
			} catch (final UnableToFindInternationalizationKeyException exception) {
				// A value without a translation is shown as the raw value.
				printedValue = value;
			}
			return printedValue;
		}
	};


	/**
	 * This class extends the SBTextField is the Mapped fields
	 */
	public class DropTextField extends SBTextField {
		/**
		 * Added to guarantee versioning compatibility.
		 */
		private static final long serialVersionUID = 3690978461167010264L;

		/**
		 * The last node dropped; the list holds every node in drop order.
		 */
		private NodeObject nodeObject;
		private final ArrayList<NodeObject> nodeObjects = new ArrayList<NodeObject>();
		private final String id;
		private ValidationData.Type type;
		private char cutType = 'N';
		private int maxLengthText;
		private int minLengthText;
		private SBI18NButton cutButton;
		private String dateFormat;
		/**
		 * Sum of the dropped values' lengths, without the " + " separators.
		 */
		private int overallLength;
		/**
		 * Set by the renderer from the shown static value; null when the row is not static.
		 */
		private String staticValue;
		private String concatValue;

		/**
		 * Type and length limits start from the field's generalized validation data, and
		 * updateSubFormatValidations can change them later.
		 */
		public DropTextField(final String id, final ValidationData data) {
			super();
			this.id = id;
			this.type = data.getType();
			this.maxLengthText = data.getMaxLength();
			this.minLengthText = data.getMinLength();
		}

		public void setStaticValue(final String staticValue){
			this.staticValue = staticValue;
		}

		public String getStaticValue(){
			return staticValue;
		}

		public void setConcatValue(final String concatValue){
			this.concatValue = concatValue;
		}

		public String getConcatValue(){
			return concatValue;
		}

		public boolean isMaxLengthExceeded(){
			// Only a length strictly above the limit counts; with max 10, a length of 10 does not.
			return overallLength > getMaxLengthText();
		}

		public String getId() {
			return id;
		}


		public ValidationData.Type getType() {
			return type;
		}

		public NBolFormat getFormat(){
			return format;
		}

		public void setType(final ValidationData.Type type) {
			this.type = type;
			// For a new DATE type the data type text is left alone, so a date format suffix is
			// kept.
			if (ValidationData.Type.DATE != type) {
				dataTypes.get(id).setText(getDataTypeI18NText(type));
			}

		}

		public NodeObject getNodeObject() {
			return nodeObject;
		}

		public void setNodeObject(final NodeObject nodeObject) {
			this.nodeObject = nodeObject;
			this.nodeObjects.add(nodeObject);
			// Example: with text "ABC", dropping "12" gives "ABC + 12" and a length of 5.
			this.overallLength += nodeObject.getValue().length();

			final StringBuilder sb = new StringBuilder(getText());

			if (sb.length() > 0) {
				sb.append(" + ");
			}
			sb.append(nodeObject.getValue());
			setText(sb.toString());

			// A node carrying a date switches the field to the yyyy-MM-dd format.
			if(nodeObject.getDate() != null){
				setDateFormat("yyyy-MM-dd");
			}
		}

		public char getCutType() {
			return cutType;
		}

		public void setCutType(final char cutType) {
			this.cutType = cutType;
		}

		public int getMaxLengthText() {
			return maxLengthText;
		}

		public void setMaxLengthText(final int maxLengthText) {
			this.maxLengthText = maxLengthText;
		}

		public int getMinLengthText() {
			return minLengthText;
		}

		public void setMinLengthText(final int minLengthText) {
			this.minLengthText = minLengthText;
			}

		public void clear() {
			// Resets all drop state and the date format; static value, type and length limits
			// stay.
			this.nodeObject = null;
			this.nodeObjects.clear();
			overallLength = 0;
			this.cutType = 'N';
			this.dateFormat = null;
			setText("");
			resetError();
			// The data type text goes back to the plain type name, dropping any date format
			// suffix.
			dataTypes.get(getId()).setText(getDataTypeI18NText(this.type));
		}

		public Component getCutButton() {
			return cutButton;
		}

		public void setCutButton(final SBI18NButton cutButton) {
			this.cutButton = cutButton;
		}

		public String getDateFormat() {
			return dateFormat;
		}

		public void setDateFormat(final String dateFormat) {
			this.dateFormat = dateFormat;
			// Only date fields with a non-empty format show it: "yyyy-MM-dd" appears as the type
			// text plus " yyyy-mm-dd". The stored format keeps its case.
			if (ValidationData.Type.DATE == getType()
					&& StringUtils.isNotEmpty(dateFormat)) {
				dataTypes.get(getId()).setText(
						getDataTypeI18NText(getType()) + " "
								+ dateFormat.toLowerCase());
			}
		}

		public boolean isActive() {
			return parentPanel.isActive();
		}

		public ArrayList<NodeObject> getNodeObjects() {
			return nodeObjects;
		}

		public void setNodeObjects(final ArrayList<NodeObject> nodeObjects) {
			// Replaces the node list and rebuilds text and length from scratch; the single
			// nodeObject is left as it was.
			this.nodeObjects.clear();
			this.nodeObjects.addAll(nodeObjects);
			this.overallLength = 0;
			final StringBuilder sb = new StringBuilder();
			for (final NodeObject nodeObject : nodeObjects) {

				if (sb.length() > 0) {
					sb.append(" + ");
				}
				sb.append(nodeObject.getValue());
				if(nodeObject.getDate() != null){
					setDateFormat("yyyy-MM-dd");
				}

				this.overallLength += nodeObject.getValue().length();
			}
			setText(sb.toString());
		}

	};

	public class DataTypeTextField extends SBTextField {

		/**
		 * Named constant for future compatibility with versioning.
		 */
		private static final long serialVersionUID = 2492970955525578117L;

		@Override
		public void setText(final String text) {
			// Clears any error mark each time the text changes.
			this.resetError();
			super.setText(text);
		}
	};



	// Wraps one NodeObject for dragging onto the mapped column.
	public static class TransferableObject implements Transferable {

		private final NodeObject nodeObject;

		public TransferableObject(final NodeObject nodeObject) {
			this.nodeObject = nodeObject;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			try {
				// A failure here yields no flavors rather than an exception.
				return new DataFlavor[] { new DataFlavor("application/x-java-serialized-object;class=" + NodeObject.class.getName()), };
			} catch (final ClassNotFoundException e) {
				return new DataFlavor[0];
			}
		}

		@Override
		public boolean isDataFlavorSupported(final DataFlavor flavor) {
			// Requires the serialized-object MIME type and a representation class the node's class
			// can be assigned to.
			return "application".equals(flavor.getPrimaryType()) &&
			       "x-java-serialized-object".equals(flavor.getSubType()) &&
			       flavor.getRepresentationClass().isAssignableFrom(nodeObject.getClass());
		}

		@Override
		public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			// Returns the node for any flavor.
			return nodeObject;
		}
	};

	//Setters and Getters

	/**
	 * @return the parentPanel
	 */
	public FileMapperMapFieldsPanel getParentPanel() {
		return parentPanel;
	}

	public List<DropTextField> getDateTextFields(){
		return dateTextFields;
	}

	/**
	 * @return the format
	 */
	public NBolFormat getFormat() {
		return format;
	}


	/**
	 * @param format the format to set
	 */
	public void setFormat(final NBolFormat format) {
		// Only the field changes; the rows and components built from the constructor's format stay
		// as they are.
		this.format = format;
	}


	/**
	 * @param subformatName
	 * @return get the conditional icon depending upon the selected subformat
	 */
	private ImageIcon getConditionalIconForSubformat(final String subformatName) {
		// Matched ignoring case: "Domestic" is green, "FX" is yellow and any other name is blue.
		final String subformatNameL = subformatName.toLowerCase();
		if (DOMESTIC_SUBFORMAT_NAME.equals(subformatNameL)){
			return CONDITIONAL_ICON_GREEN;
		}else if (FX_SUBFORMAT_NAME.equals(subformatNameL)){
			return CONDITIONAL_ICON_YELLOW;
		}else{ // everything else is blue
			return CONDITIONAL_ICON_BLUE;
		}

	}

	/**
	 * Date format selected and applied to all the applicable date fields
	 */
	@Override
	public void setDateFormat(final String dateFormat, final boolean applyToAll) {
		// With applyToAll, every field in dateTextFields gets the format; otherwise only
		// dropTextFieldValidation, set by the last date link or cut button click.
		if(applyToAll){
			for(final DropTextField field : dateTextFields){
				field.setDateFormat(dateFormat);
				field.resetError();
			}
		} else {
			dropTextFieldValidation.setDateFormat(dateFormat);
			dropTextFieldValidation.resetError();
		}
	}

	@Override
	public String getDateFormat() {
		// Returns the copy taken at the last date link click; setDateFormat(String, boolean) does
		// not change it.
		return dateFormat;
	}

}
