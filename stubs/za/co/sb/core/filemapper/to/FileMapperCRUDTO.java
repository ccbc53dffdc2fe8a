/* Stand-in (stubs/) for the platform's reference to a stored template, as a delete request sends it. */
package za.co.sb.core.filemapper.to;

import za.co.sb.core.to.AbstractCRUDTO;

public class FileMapperCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private Long fileTemplateMapperKey;
	private Long versionNumber;
	private String name;

	public Long getFileTemplateMapperKey() {
		return fileTemplateMapperKey;
	}

	public void setFileTemplateMapperKey(Long fileTemplateMapperKey) {
		this.fileTemplateMapperKey = fileTemplateMapperKey;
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
}
