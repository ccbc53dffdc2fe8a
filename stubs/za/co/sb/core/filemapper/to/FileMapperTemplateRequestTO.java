/* Stand-in (stubs/) for the platform's template summary: a search result row, and the request for one template. */
package za.co.sb.core.filemapper.to;

import za.co.sb.core.to.TransferObject;

public class FileMapperTemplateRequestTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long entityKey;
	private String templateName;
	private String inputFileFormat;
	private String templateFunction;
	private String status;
	private String authoriseStatus;
	private String action;
	/** Asks for a copy to create a new template from: no keys, version or status. */
	private Boolean forCreate;

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getInputFileFormat() {
		return inputFileFormat;
	}

	public void setInputFileFormat(String inputFileFormat) {
		this.inputFileFormat = inputFileFormat;
	}

	public String getTemplateFunction() {
		return templateFunction;
	}

	public void setTemplateFunction(String templateFunction) {
		this.templateFunction = templateFunction;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Boolean getForCreate() {
		return forCreate;
	}

	public void setForCreate(Boolean forCreate) {
		this.forCreate = forCreate;
	}
}
