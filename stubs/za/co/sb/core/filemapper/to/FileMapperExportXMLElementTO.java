/* Stand-in (stubs/) for the platform's element of an XML export template: a tag or an attribute with its value. */
package za.co.sb.core.filemapper.to;

import java.io.Serializable;
import java.util.List;

import za.co.sb.core.filemapper.validation.FileMapperExportValidatedEntity;
import za.co.sb.core.filemapper.validation.FileMapperExportValidationMessage;

/**
 * Elements are equal only to themselves.
 */
public abstract class FileMapperExportXMLElementTO implements Serializable, FileMapperExportVisualTreeNode, FileMapperExportValidatedEntity {

	private static final long serialVersionUID = 1L;

	private Long entityKey;
	private String name;
	private FileMapperExportDetailsTO details;
	private List<FileMapperExportValidationMessage> validationMessages;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FileMapperExportDetailsTO getDetails() {
		return details;
	}

	public void setDetails(FileMapperExportDetailsTO details) {
		this.details = details;
	}

	@Override
	public List<FileMapperExportValidationMessage> getValidationMessages() {
		return validationMessages;
	}

	@Override
	public void setValidationMessages(List<FileMapperExportValidationMessage> validationMessages) {
		this.validationMessages = validationMessages;
	}

	@Override
	public boolean isSynthetic() {
		return false;
	}
}
