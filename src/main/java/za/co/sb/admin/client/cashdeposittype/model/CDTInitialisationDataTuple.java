package za.co.sb.admin.client.cashdeposittype.model;

import za.co.sb.admin.to.agreement.AgreementResultTO;
import za.co.sb.admin.to.cashdeposit.CashDepositTypeListTO;

/**
 * A simple data tuple. Used as the data passed back when an initialisation
 * request is made.
 */
public class CDTInitialisationDataTuple {

	/**
	 * Final fields, so one tuple always pairs the same agreement result with the same cash deposit
	 * type list.
	 */
	private final AgreementResultTO agreementResultTO;
	private final CashDepositTypeListTO cashDepositTypeListTO;

	/**
	 * @param agrTO the serviceAgreement data for the user
	 * @param cdtListTO the TO with the cashDepositTypes data for the user
	 */
	public CDTInitialisationDataTuple(AgreementResultTO agrTO, CashDepositTypeListTO cdtListTO) {
		// Both references are stored as given with no null check, so either getter returns null if
		// null was passed in.
		this.agreementResultTO = agrTO;
		this.cashDepositTypeListTO = cdtListTO;
	}

	/**
	 * @return the service agreement data.
	 */
	public AgreementResultTO getAgreementResultTO() {
		return agreementResultTO;
	}

	/**
	 * @return the cash deposit type data for the service agreement.
	 */
	public CashDepositTypeListTO getCashDepositTypeListTO() {
		return cashDepositTypeListTO;
	}

}
