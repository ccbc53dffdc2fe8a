/*
 * Holds the found agreements in a final list that starts empty, so readers never get null and
 * producers add through the getter.
 */
package za.co.sb.admin.to.agreement;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The agreements a query found.
 */
public class AgreementResultTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private final List<AgreementLightTO> agreements = new ArrayList<AgreementLightTO>();

	public List<AgreementLightTO> getAgreements() {
		return agreements;
	}
}
