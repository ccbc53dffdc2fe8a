/*
 * Holds the export template being edited and the view-side logic around it: combo-box models keyed
 * by i18n labels, value parts and lengths of details, label lookup, validation and preview.
 * setTemplate, makeFileMapperTemplate and convertTemplate each end in initStructureController, so
 * the subclass can rebind its structure controller to the current template. Registered
 * ModelObservers receive a ResetHighlightEvent from resetErrors and a ValidationHighlightEvent
 * from validateTemplate. setFunctions must run before the no-argument getTemplateFunction, and
 * through it before any preview. preparePreview resets errors, validates, and renders only when no
 * errors are found and the confirmation counter is still zero.
 */
package za.co.sb.admin.client.filemapper.view.processor.export;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.filemapper.model.ComboBoxSorterModel;
import za.co.sb.admin.client.filemapper.view.AmountFormatSelectable;
import za.co.sb.admin.client.filemapper.view.DateFormatSelectable;
import za.co.sb.admin.client.filemapper.view.export.EnumsForCbxs;
import za.co.sb.admin.client.filemapper.view.export.FileMapperExportCreatePanel;
import za.co.sb.admin.client.filemapper.view.export.TemplateStructurePanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewFormat;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxValue;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.filemapper.to.FileMapperExportDetailsTO;
import za.co.sb.core.filemapper.to.FileMapperExportFieldTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionListTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportTreeNode;
import za.co.sb.core.filemapper.to.FileMapperExportValuePartTO;
import za.co.sb.core.filemapper.to.FileMapperExportVisualTreeNode;
import za.co.sb.core.filemapper.validation.FileMapperExportValidatedEntity;
import za.co.sb.core.filemapper.validation.FileMapperExportValidationMessage;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportService;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportServiceUtils;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportStreamer;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportStructureController;

/**
 * Base processor for export template views.
 */
public abstract class ViewProcessor<E extends FileMapperExportTemplateTO, Z extends FileMapperExportTreeNode>
		implements FileMapperTemplateConstants, AmountFormatSelectable, DateFormatSelectable {
	/**
	 * Message of the NullPointerException that setFunctions throws when given a null list.
	 */
	private static final String FUNCTIONS_IS_NULL_ERR = "Functions is null.";
	/**
	 * Stored with lowercase 'm' for months; getDateFormat turns it into "dd/MM/yy" and
	 * setDateFormat lowercases incoming formats, so stored formats stay in this lowercase form.
	 */
	private static final String DATE_FORMAT_DEFAULT = "dd/mm/yy";
	/**
	 * Default format given to details of type 'N'; getDeclaredLength reads the decimal count and
	 * the group separator from the format in use.
	 */
	private static final String NUMERIC_FORMAT_DEFAULT = "1000.00";
	/** Key pattern for the export field labels. */
	private static final String EXPORT_FIELD_KEY = "INI_fileMapperExport{0}Property{1}";

	/**
	 * Shared instance used by getFieldLabel to resolve field label keys.
	 */
	private static final Internationalizer INTERNATIONALIZER = Internationalizer
			.getInstance();
	/**
	 * Used only to warn when a field label key has no translation.
	 */
	private static final Logger LOG = LoggerFactory.getLoggerComponent()
			.getLogger(FileMapperImportCreatePanel.class.getName());
	/** Model. */
	private E template;
	/** Key is value of {@link FileMapperExportFunctionTO#getType()}. */
	private Map<String, FileMapperExportFunctionTO> functions;
	/**
	 * Observers are notified in registration order; an ArrayList keeps duplicates, so an observer
	 * added twice gets each event twice and removeObserver drops only one copy.
	 */
	private List<ModelObserver> observers = new ArrayList<ModelObserver>();
	private boolean activePanel;
	/**
	 * Set only through setStructureController; validateTemplate and getGroupNameList delegate to
	 * it, so it must be set before either is called.
	 */
	private FileMapperExportStructureController<Z> structureController;
	/**
	 * Running total from countConfirmations; preparePreview renders only while it is zero, and
	 * resetErrors sets it back to zero.
	 */
	private int confirmation = 0;
	/**
	 * Last selected visual node; the setter is protected so that only this class and its
	 * subclasses change it.
	 */
	private FileMapperExportVisualTreeNode selectedElement;

	/**
	 * Fired by validateTemplate with the full message list, warnings included, so observers can
	 * highlight the nodes involved.
	 */
	public static class ValidationHighlightEvent extends ModelEvent {
		private List<FileMapperExportValidationMessage> messages = null;

		public ValidationHighlightEvent(
				List<FileMapperExportValidationMessage> messages) {
			this.messages = messages;
		}

		public List<FileMapperExportValidationMessage> getMessages() {
			return messages;
		}

	}

	public void setStructureController(
			FileMapperExportStructureController<Z> structureController) {
		this.structureController = structureController;
	}

	public FileMapperExportStructureController<Z> getStructureController() {
		return structureController;
	}

	public boolean isActivePanel() {
		return activePanel;
	}

	public void setActivePanel(boolean activePanel) {
		this.activePanel = activePanel;
	}

	public void addObserver(ModelObserver observer) {
		this.observers.add(observer);
	}

	public void removeObserver(ModelObserver observer) {
		this.observers.remove(observer);
	}

	/**
	 * Iterates the live list, so an observer that adds or removes observers inside handleEvent
	 * causes a ConcurrentModificationException.
	 */
	public void notifyObservers(ModelEvent event) {
		for (ModelObserver observer : this.observers) {
			observer.handleEvent(event);
		}
	}

	public FileMapperExportVisualTreeNode getSelectedElement() {
		return this.selectedElement;
	}

	protected void setSelectedElement(
			FileMapperExportVisualTreeNode selectedElement) {
		this.selectedElement = selectedElement;
	}

	/**
	 * Common base of every event passed to ModelObserver.handleEvent; it carries no data of its
	 * own.
	 */
	public static class ModelEvent {
	}

	public static class ResetHighlightEvent extends ModelEvent {
	}

	public static class DetailsSelectedEvent extends ModelEvent {
		private FileMapperExportDetailsTO details;

		public FileMapperExportDetailsTO getDetails() {
			return this.details;
		}

		public void setDetails(FileMapperExportDetailsTO details) {
			this.details = details;
		}

		public DetailsSelectedEvent(FileMapperExportDetailsTO details) {
			this.details = details;
		}
	}

	public static interface ModelObserver {
		public void handleEvent(ModelEvent event);
	}

	/**
	 * @return the template
	 */
	public E getTemplate() {
		return this.template;
	}

	/**
	 * @param template
	 *            the template to set
	 */
	public void setTemplate(FileMapperExportTemplateTO template) {
		// Unchecked cast: a template of another subclass is not rejected here and only fails
		// later, where it is read as E. The controller is then reinitialised so that it follows
		// the new model.
		this.template = (E) template;
		initStructureController();
	}

	protected abstract void initStructureController();

	/**
	 * Creates new entity of {@link FileMapperExportTemplateTO} for saving if
	 * none exists, and fills it from the view.
	 */
	public void makeFileMapperTemplate(FileMapperExportCreatePanel view) {
		// A template is created only when none exists; an existing one keeps its status and
		// timestamps and only gets a new name and type. New templates start as "DT", which
		// getTemplateStatusValue shows as draft.
		if (this.template == null) {
			this.template = getNewTemplateTO();
			this.template.setWhenModified(new Date());
			this.template.setStatus("DT");
		}
		// StringUtils.trim strips surrounding whitespace and returns null for a null name.
		this.template.setName(StringUtils.trim(view.getTemplateName()));
		this.template.setType(view.getSelectedTemplateFunction());
		initStructureController();
	}

	/**
	 * The value list starts empty and mutable, because addValuePart and copyDetails append to it.
	 */
	public FileMapperExportDetailsTO getNewDetailsTO() {
		FileMapperExportDetailsTO details = new FileMapperExportDetailsTO();
		details.setValue(new ArrayList<FileMapperExportValuePartTO>());
		initDetails(details);
		return details;
	}

	/**
	 * 'N' for both padding and cut means neither applies; refreshDetailsInnerDependencies then
	 * keeps the length null.
	 */
	protected void initDetails(FileMapperExportDetailsTO details) {
		details.setConcatValue(null);
		details.setPaddingType('N');
		details.setPaddingValue(null);
		details.setCutType('N');
		details.setLength(null);
	}

	protected abstract E getNewTemplateTO();

	public abstract TemplateStructurePanel getMapFieldsPanel(
			FileMapperExportFunctionTO function, boolean active);

	/**
	 * Finds the parent of the given node in the template tree.
	 * 
	 * @param selectedNode
	 * @return the parent node or null if not found
	 */
	public FileMapperExportTreeNode getParentNode(
			FileMapperExportTreeNode selectedNode) {
		// Requires a template with a root node; returns null for the root itself and for nodes
		// that are not in the tree.
		return getParentNode(this.getTemplate().getRootNode(), selectedNode);
	}

	/**
	 * Depth-first search using equals, so the parent of the first child found equal to
	 * selectedNode is returned.
	 */
	private FileMapperExportTreeNode getParentNode(
			FileMapperExportTreeNode rootNode,
			FileMapperExportTreeNode selectedNode) {
		List<? extends FileMapperExportTreeNode> childNodes = rootNode
				.getChilds();
		for (FileMapperExportTreeNode childNode : childNodes) {
			if (childNode.equals(selectedNode)) {
				return rootNode;
			}
			FileMapperExportTreeNode foundParent = getParentNode(childNode,
					selectedNode);
			if (foundParent != null) {
				return foundParent;
			}
		}
		return null;
	}

	public String getDetailsStringValue(FileMapperExportDetailsTO details,
			String concatValue) {
		StringBuilder value = new StringBuilder("");
		for (FileMapperExportValuePartTO valuePartTO : details.getValue()) {
			// A separator is added only once the text is non-empty, so leading parts that render
			// as empty strings add no separator: parts "", "A" and "B" with "," give "A,B".
			if (StringUtils.isNotEmpty(value.toString()))
				value.append(concatValue);
			value.append(valuePartTO.isStatic() ? valuePartTO.getStaticValue()
					: getFieldLabel(valuePartTO.getField()));
		}
		return value.toString();
	}

	public ComboBoxModel<SBI18NComboBoxValue<String>> getPaddingTypeModel() {
		Vector<SBI18NComboBoxValue<String>> result = new Vector<SBI18NComboBoxValue<String>>();
		// The "no padding" option comes first, then every value/type combination.
		result.add(getStringCbxValueForPaddingModel('N', 'N'));
		// For every padding value, each padding type is added; the item's value is the type
		// character followed by the value character.
		for (EnumsForCbxs.PaddingValue paddingValue : EnumsForCbxs.PaddingValue.REPEAT_VALUES) {
			for (EnumsForCbxs.PaddingType paddingType : EnumsForCbxs.PaddingType.REPEAT_VALUES) {
				result.add(getStringCbxValueForPaddingModel(
						paddingValue.getValue(), paddingType.getValue()));
			}
		}
		return new DefaultComboBoxModel<SBI18NComboBoxValue<String>>(result);
	}

	public static ComboBoxModel<SBI18NComboBoxValue<EnumsForCbxs.ConcatValue>> getConcatValueModel() {
		Vector<SBI18NComboBoxValue<EnumsForCbxs.ConcatValue>> result = new Vector<SBI18NComboBoxValue<EnumsForCbxs.ConcatValue>>();
		for (EnumsForCbxs.ConcatValue concatValue : EnumsForCbxs.ConcatValue.values()) {
			result.add(getEnumCbxValue(concatValue));
		}
		return new DefaultComboBoxModel<SBI18NComboBoxValue<EnumsForCbxs.ConcatValue>>(
				result);
	}

	public ComboBoxModel<SBI18NComboBoxValue<EnumsForCbxs.CutType>> getCutTypeModel() {
		Vector<SBI18NComboBoxValue<EnumsForCbxs.CutType>> result = new Vector<SBI18NComboBoxValue<EnumsForCbxs.CutType>>();
		for (EnumsForCbxs.CutType cutType : EnumsForCbxs.CutType.values()) {
			result.add(getEnumCbxValue(cutType));
		}
		return new DefaultComboBoxModel<SBI18NComboBoxValue<EnumsForCbxs.CutType>>(result);
	}

	public static <E extends Enum<E>> SBI18NComboBoxValue<E> getEnumCbxValue(
			E enumValue) {
		// The label key is the prefix plus the enum constant's name, so each constant needs a
		// matching i18n entry.
		return new SBI18NComboBoxValue<E>("INI_fileMapperCbx"
				+ enumValue.name(), enumValue);
	}

	public static SBI18NComboBoxValue<String> getStringCbxValueForPaddingModel(
			char value, char type) {
		// Type first, then value: type 'N' with value 'N' gives "NN" and the key
		// "INI_fileMapperCbxENN".
		String valueType = new StringBuilder().append(type).append(value)
				.toString();
		return new SBI18NComboBoxValue<String>("INI_fileMapperCbxE"
				+ valueType, valueType);
	}

	public static ComboBoxSorterModel<FileMapperExportFunctionTO> getExportTemplateFunctionsModel(
			FileMapperExportFunctionListTO functions) {
		ComboBoxSorterModel<FileMapperExportFunctionTO> model = new ComboBoxSorterModel<FileMapperExportFunctionTO>(
				true);
		// Each function is labelled by the key "INI_fileMapperCbx" plus its type.
		for (FileMapperExportFunctionTO function : functions.getList()) {
			model.addElement(new ComboBoxSorterModel.SBI18NComboBoxComparableValue<FileMapperExportFunctionTO>(
					"INI_fileMapperCbx" + function.getType(), function));
		}
		return model;
	}

	public static SBI18NComboBoxValue<String> getStringCbxValue(String value) {
		return new SBI18NComboBoxValue<String>("INI_fileMapperCbx" + value,
				value);
	}

	/**
	 * "DT" and "PA" get their own labels only when the authorise status is "ACT"; every other
	 * combination is resolved from the action and the authorise status. A template must be set.
	 */
	public String getTemplateStatusValue() {
		String status = this.template.getStatus();
		Internationalizer internationalizer = Internationalizer.getInstance();
		if ("DT".equals(status)
				&& "ACT".equals(this.template
						.getAuthoriseStatus())) {
			return internationalizer.retrieveValue("INIdraft");
		} else if ("PA".equals(status)
				&& "ACT".equals(this.template
						.getAuthoriseStatus())) {
			return internationalizer.retrieveValue("INIpendingAcceptance");
		}
		return internationalizer.retreiveAuthorisationStatus(
				this.template.getAction(), this.template.getAuthoriseStatus());
	}

	public static <V> V getSelectedValue(SBJComboBox comboBox) {
		// Unchecked: the caller's V decides the value type. A null selection returns null, and an
		// item that is not an SBI18NComboBoxValue throws ClassCastException.
		SBI18NComboBoxValue<V> selectedItem = (SBI18NComboBoxValue<V>) comboBox
				.getSelectedItem();
		return selectedItem == null ? null : selectedItem.getValue();
	}

	public void addValuePart(FileMapperExportDetailsTO details,
			TemplateStructurePanel.TransferableField dndField) {
		// Checked only when assertions are enabled; otherwise null arguments fail on the next
		// line.
		assert details != null && dndField != null;
		details.getValue().add(dndField.getValuePart());
		// The format is reset after each added part from the combined type: 'D' gets the date
		// default, 'N' the numeric default, and anything else null, which replaces any format
		// chosen earlier.
		char type = getDetailsType(details);
		details.setFormat(type == 'D' ? DATE_FORMAT_DEFAULT
				: type == 'N' ? NUMERIC_FORMAT_DEFAULT : null);
	}

	public abstract void removeAll();

	public abstract void clearAll();

	public abstract void selectElement(FileMapperExportVisualTreeNode node);

	public abstract FileMapperViewFormat getFileType();

	public void addFileTypeDetails(JPanel innerPanel) {
		innerPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel(
				"INIfiletype"), new SBLabel(getFileType().name())));
	}

	public JPanel getFileTypeControls() {
		// The default is an empty panel; subclasses with file-type options override this and
		// initFileTypeControls.
		return new JPanel();
	}

	public void initFileTypeControls() {
		// Purposely blank.
	}

	public FileMapperExportFunctionTO getTemplateFunction(
			FileMapperExportFunctionListTO functions) {
		// Linear search of the given list by the template's type; returns null when no function
		// matches.
		for (FileMapperExportFunctionTO function : functions.getList()) {
			if (function.getType().equals(this.template.getType())) {
				return function;
			}
		}
		return null;
	}

	public FileMapperExportFunctionTO getTemplateFunction() {
		if (template == null)
			throw new IllegalStateException("Template is null");

		String type = template.getType();
		// Reads the map built by setFunctions, so that method must have run first; an unknown type
		// gives IllegalStateException rather than null.
		FileMapperExportFunctionTO result = functions.get(type);

		if (result == null)
			throw new IllegalStateException(MessageFormat.format(
					"Unexpected type ''{0}''.", type));
		return result;
	}

	public void refreshDetailsInnerDependencies(FileMapperExportDetailsTO details) {
		// Without padding or cutting a length has no meaning, so it is cleared. Otherwise it is
		// computed only when missing, so a length the user entered is kept.
		if (details.getPaddingType() == 'N' && details.getCutType() == 'N') {
			details.setLength(null);
		} else if (details.getLength() == null) {
			recomputeLength(details);
		}
	}

	/**
	 * Sums the part widths plus separators. Example: static "AB" (2) and a text field of length 10
	 * with a concat value give 2 + 10 + 1 = 13.
	 */
	private void recomputeLength(FileMapperExportDetailsTO details) {
		List<FileMapperExportValuePartTO> valueParts = details.getValue();
		int length = 0;
		for (FileMapperExportValuePartTO valuePart : valueParts) {
			if (valuePart.getStaticValue() != null) {
				length += valuePart.getStaticValue().length();
				continue;
			}
			// Non-static parts must carry a field; their width depends on its declared type and on
			// the details' format.
			length += getDeclaredLength(valuePart, details.getFormat());
		}
		if (details.getConcatValue() != null) {
			// Counts one character for each gap between parts: three parts give two, and an empty
			// list gives none.
			length += valueParts.size() == 0 ? 0 : valueParts.size() - 1;
		}
		details.setLength(length);
	}

	private int getDeclaredLength(FileMapperExportValuePartTO valuePart,
			String format) {
		FileMapperExportFieldTO field = valuePart.getField();
		Character declaredDataType = field.getType();
		// Switching on a Character unboxes it, so a field with a null type throws
		// NullPointerException.
		switch (declaredDataType) {
		case 'D':
			// A date takes the length of its format string: "dd/mm/yy" gives 8.
			return format.length();
		case 'N':
			int decimals = FileMapperExportStreamer.getDecimalNumber(format);
			// Decimals add their digits plus one for the decimal point. Example: field length 7
			// with 2 decimals gives 2 + 1 + 7 = 10.
			int length = decimals > 0 ? decimals + 1 + field.getLength()
					: field.getLength();
			Character separator = FileMapperExportStreamer
					.getGroupSeparator(format);
			if (separator != null) {
				// Adds one separator for each full group of three digits after the first: length 7
				// adds (7 - 1) / 3 = 2, so the example above becomes 12.
				length += (field.getLength() - 1) / 3;
			}
			return length;
		default:
			return field.getLength();
		}
	}

	public void resetErrors() {
		notifyObservers(new ResetHighlightEvent());
		// Observers clear their highlights before the counter is zeroed, so a later preparePreview
		// starts from a clean state.
		confirmation = 0;
	}

	public boolean validate(FileMapperExportCreatePanel view) {
		return false;
	}

	public void setFunctions(FileMapperExportFunctionListTO functions) {
		if (functions == null) {
			throw new NullPointerException(FUNCTIONS_IS_NULL_ERR);
		}
		// Builds a fresh map keyed by type; when two functions share a type, the later one
		// replaces the earlier.
		this.functions = new HashMap<String, FileMapperExportFunctionTO>();
		for (FileMapperExportFunctionTO function : functions.getList()) {
			this.functions.put(function.getType(), function);
		}
	}

	public abstract void setFormat(String format, boolean applyToAll);

	/**
	 * Gets the data type of the first date or number value part, otherwise
	 * the type of the last non-static value part.
	 * 
	 * @param details
	 * @return <code>'\0'</code> if no non-static value part found.
	 */
	public static char getDetailsType(FileMapperExportDetailsTO details) {
		// Stays '\0' when the list is empty or every part is static.
		char type = '\0';
		for (FileMapperExportValuePartTO valuePart : details.getValue()) {
			if (valuePart.isStatic()) {
				continue;
			}
			type = valuePart.getField().getType();
			// Stops at the first 'D' or 'N'; any other type is overwritten by later non-static
			// parts, so the last one wins unless a date or number appears.
			if (Arrays.asList('D', 'N').contains(type)) {
				break;
			}
		}
		return type;
	}

	public void convertTemplate(FileMapperExportTemplateTO template) {
		if (template == null) {
			return;
		}
		// Copies only the header fields into a fresh template of this processor's type; the tree
		// is not copied, so the result keeps whatever structure getNewTemplateTO builds.
		FileMapperExportTemplateTO newTemplate = getNewTemplateTO();
		newTemplate.setFileTemplateMapperKey(template
				.getFileTemplateMapperKey());
		newTemplate.setWhenModified(template.getWhenModified());
		newTemplate.setVersionNumber(template.getVersionNumber());
		newTemplate.setAction(template.getAction());
		newTemplate.setAuthoriseStatus(template.getAuthoriseStatus());
		newTemplate.setBankGroupId(template.getBankGroupId());
		newTemplate.setCustomerKey(template.getCustomerKey());
		newTemplate.setStatus(template.getStatus());
		newTemplate.setType(template.getType());
		newTemplate.setSubType(template.getSubType());
		newTemplate.setName(template.getName());
		newTemplate.setWhenLastUsed(template.getWhenLastUsed());
		setTemplate(newTemplate);
	}

	protected void copyDetails(FileMapperExportDetailsTO target,
			FileMapperExportDetailsTO source) {
		target.setConcatValue(source.getConcatValue());
		target.setCutType(source.getCutType());
		target.setFormat(source.getFormat());
		target.setLength(source.getLength());
		target.setPaddingType(source.getPaddingType());
		target.setPaddingValue(source.getPaddingValue());
		// Appends the source's parts to the target's existing list instead of replacing it, so
		// target must already have a non-null list.
		target.getValue().addAll(source.getValue());
	}

	protected abstract String getFormat();

	/**
	 * Returned format has months as upper-case 'M'.
	 */
	@Override
	public String getDateFormat() {
		String format = getFormat();
		if (StringUtils.isEmpty(format)) {
			format = DATE_FORMAT_DEFAULT;
		}
		// Only 'm' is changed: "dd/mm/yy" becomes "dd/MM/yy" for the date picker.
		return format.replace('m', 'M');
	}

	@Override
	public void setDateFormat(String dateFormat, boolean applyToAll) {
		// Lowercases the whole pattern, so "dd/MM/yyyy" is stored as "dd/mm/yyyy" and
		// getDateFormat restores the month case.
		setFormat(dateFormat.toLowerCase(), applyToAll);
	}

	@Override
	public String getAmountFormat() {
		String format = getFormat();
		if (StringUtils.isEmpty(format)) {
			format = NUMERIC_FORMAT_DEFAULT;
		}
		return format;
	}

	@Override
	public void setAmountFormat(String amountFormat, boolean applyToAll) {
		setFormat(amountFormat, applyToAll);
	}

	public Collection<String> getGroupNameList() {
		// Needs the structure controller to be set.
		return this.structureController.getGroupNameList();
	}

	public List<FileMapperExportValidationMessage> validateTemplate(
			boolean preview) {
		List<FileMapperExportValidationMessage> messages = structureController
				.validateTemplate();

		// In preview mode, when any errors exist, one more error is attached to the visual root to
		// explain why the preview is blocked.
		if (preview
				&& FileMapperExportStructureController.filterErrors(messages)
						.size() > 0) {
			FileMapperExportStructureController.makeError(
					template.getVisualRootNode(), messages,
					"gERRCannotPreviewBecauseErrors", null);
		}

		// Observers receive every message, warnings included, and not just the filtered errors.
		notifyObservers(new ValidationHighlightEvent(messages));
		return messages;
	}

	public List<FileMapperExportValidationMessage> validateTemplate() {
		return validateTemplate(false);
	}

	public abstract boolean isMapped();

	public abstract boolean isCreated();

	public void cleanTemplate() {
		assert getTemplate() != null && getTemplate().getRootNode() != null;
		// Walks the tree pre-order, clearing validation messages and then calling the subclass
		// hook on each node; every node must be a Z and a FileMapperExportValidatedEntity, or the
		// casts throw ClassCastException.
		cleanNodeRecursively((Z) getTemplate().getRootNode());
	}

	private void cleanNodeRecursively(Z node) {
		cleanValidatedEntity((FileMapperExportValidatedEntity) node);
		cleanNodeInternally(node);
		List<? extends FileMapperExportTreeNode> childs = node.getChilds();
		for (FileMapperExportTreeNode child : childs) {
			cleanNodeRecursively((Z) child);
		}
	}

	protected void cleanValidatedEntity(
			FileMapperExportValidatedEntity validatedEntity) {
		validatedEntity.setValidationMessages(null);
	}

	/**
	 * Empty hook that subclasses override to clear their own node state during cleanTemplate.
	 */
	protected void cleanNodeInternally(Z node) {
	}

	public int getConfirmation() {
		return confirmation;
	}

	public void setConfirmation(int confirmation) {
		this.confirmation = confirmation;
	}

	/**
	 * Prepares preview of export template. Resets error highlights, performs
	 * validation and generates preview if no errors found.
	 * 
	 * @param txtArea
	 *            component displaying preview
	 * @param isPreviewTab
	 * @return true if preparing preview went ok.
	 */
	public boolean preparePreview(JTextArea txtArea, boolean isPreviewTab) {
		// Resets first so that stale highlights and an old confirmation count cannot block or
		// taint this run.
		resetErrors();
		// Renders only when filterErrors returns nothing for the messages and no confirmations
		// have been counted since the reset.
		if (FileMapperExportStructureController.filterErrors(
				validateTemplate(isPreviewTab)).isEmpty()
				&& confirmation == 0) {
			showPreview(txtArea);
			return true;
		}
		return false;
	}

	private void showPreview(JTextArea area) {
		// The service is chosen from the template; getTemplateFunction needs setFunctions to have
		// run, and the caret is moved to 0 so the text shows from its start.
		FileMapperExportService service = FileMapperExportServiceUtils
				.getService(getTemplate());
		area.setText(service.preview(getTemplateFunction()));
		area.setCaretPosition(0);
	}

	public void countConfirmations(int confirm) {
		// Math.abs makes negative codes count too: confirm values of -1 and 1 each add one.
		this.confirmation += Math.abs(confirm);
	}

	public String getFieldLabel(FileMapperExportFieldTO field) {
		try {
			// For type "T" and field "F" the key is "INI_fileMapperExportTPropertyF"; a missing
			// key is logged and the raw field name is shown instead.
			return INTERNATIONALIZER.retrieveValue(MessageFormat.format(
					EXPORT_FIELD_KEY, template.getType(), field.getName()));
		} catch (UnableToFindInternationalizationKeyException e) {
			LOG.warning(e.getMessage());
			return field.getName();
		}
	}
}
