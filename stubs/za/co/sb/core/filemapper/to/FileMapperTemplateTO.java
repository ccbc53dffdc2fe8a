/* Stand-in (stubs/) for the platform's file mapper template: what import and export templates have in common. */
package za.co.sb.core.filemapper.to;

import java.util.Date;

import za.co.sb.core.to.AbstractCRUDTO;

public abstract class FileMapperTemplateTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private Long fileTemplateMapperKey;
	private Long customerKey;
	private Long versionNumber;
	private String name;
	/** The template function: FU, IT, IC for import, the export function's type for export. */
	private String type;
	private String subType;
	/** Chosen subformats split by commas, or null. */
	private String subFormats;
	private Integer typeVersion;
	/** DT draft, PA pending acceptance, AE active. */
	private String status;
	/** The sample data file, gzip-compressed. */
	private byte[] template;
	private String requestResult;
	private boolean hasAuditDAPPermission;
	private Date whenLastUsed;

	public Long getFileTemplateMapperKey() {
		return fileTemplateMapperKey;
	}

	public void setFileTemplateMapperKey(Long fileTemplateMapperKey) {
		this.fileTemplateMapperKey = fileTemplateMapperKey;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public Long getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(Long versionNumber) {
		this.versionNumber = versionNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getSubFormats() {
		return subFormats;
	}

	public void setSubFormats(String subFormats) {
		this.subFormats = subFormats;
	}

	public Integer getTypeVersion() {
		return typeVersion;
	}

	public void setTypeVersion(Integer typeVersion) {
		this.typeVersion = typeVersion;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public byte[] getTemplate() {
		return template;
	}

	public void setTemplate(byte[] template) {
		this.template = template;
	}

	public String getRequestResult() {
		return requestResult;
	}

	public void setRequestResult(String requestResult) {
		this.requestResult = requestResult;
	}

	public boolean isHasAuditDAPPermission() {
		return hasAuditDAPPermission;
	}

	public void setHasAuditDAPPermission(boolean hasAuditDAPPermission) {
		this.hasAuditDAPPermission = hasAuditDAPPermission;
	}

	public Date getWhenLastUsed() {
		return whenLastUsed;
	}

	public void setWhenLastUsed(Date whenLastUsed) {
		this.whenLastUsed = whenLastUsed;
	}
}
