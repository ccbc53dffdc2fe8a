/* Stand-in (stubs/) for the platform's reference data: a kind of identity document (its name is an i18n key under gINI). */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

public class IdentificationTypeTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private Long identificationTypeKey;
	private String identificationType;

	public Long getIdentificationTypeKey() {
		return identificationTypeKey;
	}

	public void setIdentificationTypeKey(Long identificationTypeKey) {
		this.identificationTypeKey = identificationTypeKey;
	}

	public String getIdentificationType() {
		return identificationType;
	}

	public void setIdentificationType(String identificationType) {
		this.identificationType = identificationType;
	}
}
