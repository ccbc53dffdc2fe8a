/*
 * Equality rests on the key alone: two objects with the same key but different names are equal.
 * hashCode uses the same key, so such objects act as one entry in sets and maps. toString returns
 * null when no name is set.
 */
package za.co.sb.admin.to.agreement;

import za.co.sb.core.to.TransferObject;

/**
 * A customer agreement as a choice in a list: a combo shows its name, and two are equal when their
 * keys are.
 */
public class AgreementLightTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private long agreementKey;
	private String agreementName;

	public long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(long agreementKey) {
		this.agreementKey = agreementKey;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	@Override
	public String toString() {
		return agreementName;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false, while a subclass instance
		// with the same key compares equal.
		return other instanceof AgreementLightTO && ((AgreementLightTO) other).agreementKey == agreementKey;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(agreementKey);
	}
}
