/* Stand-in (stubs/) for the platform's template search query. */
package za.co.sb.core.filemapper.to;

import za.co.sb.core.to.TransferObject;

public class FileMapperTemplateRequestListQueryTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	/** I import, E export. */
	private String destination;
	/** A status code of the list's status filter; 6 is any. */
	private Integer interimStatus;
	/** CSV, TXT, XLS, XML or ALL. */
	private String inputFileFormat;
	/** null: any. */
	private String templateFunction;
	/** Part of the name, or null. */
	private String templateName;
	private long customerKey;
	/** Searching for a template to copy. */
	private Boolean forCreate;

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public Integer getInterimStatus() {
		return interimStatus;
	}

	public void setInterimStatus(Integer interimStatus) {
		this.interimStatus = interimStatus;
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

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public Boolean getForCreate() {
		return forCreate;
	}

	public void setForCreate(Boolean forCreate) {
		this.forCreate = forCreate;
	}
}
