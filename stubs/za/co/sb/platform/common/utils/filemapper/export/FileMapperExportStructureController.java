/* Stand-in (stubs/) for the platform's rules of an export template's structure, and the validation messages they give. */
package za.co.sb.platform.common.utils.filemapper.export;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.JOptionPane;

import za.co.sb.core.filemapper.to.FileMapperExportDetailsTO;
import za.co.sb.core.filemapper.to.FileMapperExportFieldGroupTO;
import za.co.sb.core.filemapper.to.FileMapperExportFieldTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportValuePartTO;
import za.co.sb.core.filemapper.to.FileMapperExportVisualTreeNode;
import za.co.sb.core.filemapper.validation.FileMapperExportError;
import za.co.sb.core.filemapper.validation.FileMapperExportValidatedEntity;
import za.co.sb.core.filemapper.validation.FileMapperExportValidationMessage;
import za.co.sb.core.filemapper.validation.FileMapperExportWarning;

/**
 * @param <Z> the structure's node type
 */
public abstract class FileMapperExportStructureController<Z> {

	private final FileMapperExportFunctionTO function;

	protected FileMapperExportStructureController(FileMapperExportFunctionTO function) {
		this.function = function;
	}

	protected FileMapperExportFunctionTO getFunction() {
		return function;
	}

	/**
	 * The errors and warnings of the structure: an error when no field is placed anywhere, a warning on
	 * each value whose field is longer than the value's length.
	 */
	public List<FileMapperExportValidationMessage> validateTemplate() {
		List<FileMapperExportValidationMessage> messages = new ArrayList<FileMapperExportValidationMessage>();
		if (!validateNodes(messages)) {
			makeError(getVisualRoot(), messages, "gERRnothingMapped", null);
		}
		return messages;
	}

	/**
	 * Checks each node's value and tells whether any holds a field.
	 */
	protected abstract boolean validateNodes(List<FileMapperExportValidationMessage> messages);

	protected abstract FileMapperExportVisualTreeNode getVisualRoot();

	/**
	 * Warns on the node where a field is longer than the value's length; tells whether the value holds a field.
	 */
	protected boolean validateDetails(FileMapperExportVisualTreeNode node, FileMapperExportDetailsTO details, List<FileMapperExportValidationMessage> messages) {
		boolean mapped = false;
		for (FileMapperExportValuePartTO part : details.getValue()) {
			if (part.isStatic()) {
				continue;
			}
			mapped = true;
			if (details.getLength() != null && part.getField().getLength() > details.getLength()) {
				FileMapperExportWarning warning = new FileMapperExportWarning("gWRNfieldLongerThanValue", new String[] { part.getField().getName(),
						String.valueOf(details.getLength()) }, JOptionPane.OK_CANCEL_OPTION);
				addMessage(node, warning);
				messages.add(warning);
			}
		}
		return mapped;
	}

	/**
	 * The function's group names, outermost first.
	 */
	public Collection<String> getGroupNameList() {
		Collection<String> names = new ArrayList<String>();
		for (FileMapperExportFieldGroupTO group : function.getGroups()) {
			names.add(group.getName());
		}
		return names;
	}

	/**
	 * A group's place in the function, outermost 0; -1 for none.
	 */
	public int getGroupLevel(String groupName) {
		return new ArrayList<String>(getGroupNameList()).indexOf(groupName);
	}

	/**
	 * The level of the group the field belongs to.
	 */
	public int getFieldLevel(FileMapperExportFieldTO field) {
		List<FileMapperExportFieldGroupTO> groups = function.getGroups();
		for (int level = 0; level < groups.size(); level++) {
			for (FileMapperExportFieldTO member : groups.get(level).getFields()) {
				if (member.getName().equals(field.getName())) {
					return level;
				}
			}
		}
		return -1;
	}

	/**
	 * The deepest level of the fields in the value, -1 when it has none.
	 */
	public int getLevel(FileMapperExportDetailsTO details) {
		int level = -1;
		for (FileMapperExportValuePartTO part : details.getValue()) {
			if (!part.isStatic()) {
				level = Math.max(level, getFieldLevel(part.getField()));
			}
		}
		return level;
	}

	public static List<FileMapperExportError> filterErrors(List<? extends FileMapperExportValidationMessage> messages) {
		List<FileMapperExportError> errors = new ArrayList<FileMapperExportError>();
		for (FileMapperExportValidationMessage message : messages == null ? new ArrayList<FileMapperExportValidationMessage>() : messages) {
			if (message instanceof FileMapperExportError) {
				errors.add((FileMapperExportError) message);
			}
		}
		return errors;
	}

	public static List<FileMapperExportWarning> filterWarnings(List<? extends FileMapperExportValidationMessage> messages) {
		List<FileMapperExportWarning> warnings = new ArrayList<FileMapperExportWarning>();
		for (FileMapperExportValidationMessage message : messages == null ? new ArrayList<FileMapperExportValidationMessage>() : messages) {
			if (message instanceof FileMapperExportWarning) {
				warnings.add((FileMapperExportWarning) message);
			}
		}
		return warnings;
	}

	/**
	 * The messages without repeats of the same text and parameters, in order.
	 */
	public static <T extends FileMapperExportValidationMessage> List<T> removeDuplicates(List<T> messages) {
		return new ArrayList<T>(new LinkedHashSet<T>(messages));
	}

	/**
	 * Adds an error to the list and marks the node with it.
	 */
	public static void makeError(FileMapperExportVisualTreeNode node, List<FileMapperExportValidationMessage> messages, String messageId, String[] params) {
		FileMapperExportError error = new FileMapperExportError(messageId, params);
		addMessage(node, error);
		messages.add(error);
	}

	private static void addMessage(FileMapperExportVisualTreeNode node, FileMapperExportValidationMessage message) {
		if (node instanceof FileMapperExportValidatedEntity) {
			FileMapperExportValidatedEntity entity = (FileMapperExportValidatedEntity) node;
			if (entity.getValidationMessages() == null) {
				entity.setValidationMessages(new ArrayList<FileMapperExportValidationMessage>());
			}
			entity.getValidationMessages().add(message);
		}
	}
}
