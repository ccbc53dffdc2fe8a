/*
 * Shows one stop payment with its latest cancellation in a GridBagLayout: common details in row 0,
 * a panel for the stop payment type in row 1, the cancellation or an empty panel in row 2, and the
 * buttons in row 3. The flow sets spTO or spCancelTO first. fetchInitializationData reloads
 * through the StopPaymentSearchList call when spTO has a key, and otherwise returns spCancelTO
 * unchanged. setInitializationDataOnScreen keeps the result in stopayTO and builds sPCancelCRUDTO,
 * which later steps read through the getters.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

import za.co.sb.admin.to.stoppayment.StopPaymentCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCancelCRUDTO;
import za.co.sb.admin.to.stoppayment.StopPaymentCancelTO;
import za.co.sb.admin.to.stoppayment.SMCStopPaymentTO;
import za.co.sb.admin.to.stoppayment.StopPaymentChequeTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelListTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelTO;
import za.co.sb.admin.to.stoppayment.StopPaymentQueryTO;
import za.co.sb.admin.to.stoppayment.StopPaymentTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

/**
 * Host of the details of the stop payment chosen in the list: shows the SPDetails panels of its kind
 * and of its latest cancellation, and offers to cancel it or, while an authorisation waits, to
 * decline it. A stop payment made on another channel has no key to load it by, so it is shown as the
 * list passed it.
 */
public class StopPaymentDetailsScreen extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;
	/**
	 * Authorisation status code checked for both the stop payment and its cancellation when
	 * deciding whether Decline is enabled.
	 */
	private static final String AWAITING = "ACA";

	/**
	 * Query used to reload the stop payment; used only when it carries an entity key.
	 */
	private StopPaymentQueryTO spTO;
	/**
	 * Object from the list, shown unchanged when there is no key to reload by.
	 */
	private StopPaymentPlusCancelTO spCancelTO;
	/**
	 * What is currently shown; replaced on each initialisation and read by isCancelled.
	 */
	private StopPaymentPlusCancelTO stopayTO;
	/**
	 * Built on initialisation and carries only the stop payment key and account number for the
	 * cancel step.
	 */
	private StopPaymentCancelCRUDTO sPCancelCRUDTO;
	/**
	 * Kept as a field so setInitializationDataOnScreen can enable or disable it once the data is
	 * known.
	 */
	private final SBNavButton declineBtn = new SBNavButton("Decline", "INIdecline");

	@Override
	public void initializeAndLayoutComponents() {
		// Buttons are placed at row 3 now, and the detail rows 0-2 are added later; grid rows, not
		// the order of adding, decide the vertical order.
		setLayout(new GridBagLayout());
		SBPanel buttons = new SBPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(new SBNavButton("CancelStopPayment", "INIcancelStopPayment"));
		buttons.add(declineBtn);
		buttons.add(new SBNavButton("Back", "INIback"));
		// The buttons' cell is the only one with vertical weight, so spare height collects below
		// the details and the buttons stay at its top left.
		add(buttons, new GridBagConstraints(0, 3, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	}

	@Override
	public Object fetchInitializationData() {
		// With no query, or a query without a key (made on another channel), there is nothing to
		// load, so the list's object is used as given.
		if (spTO == null || spTO.getEntityKey() == null) {
			return spCancelTO;
		}
		// The query is narrowed to the logged-in user's customer before the search.
		spTO.setCustomerKey(UserSingleton.getCustomerKey());
		StopPaymentPlusCancelListTO found = (StopPaymentPlusCancelListTO) FlowFactory.getInstance().getFlowController().getTO("StopPaymentSearchList", spTO);
		// Takes the first result: an empty list throws IndexOutOfBoundsException, and with several
		// results only the first is shown.
		return found.getList().get(0);
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// The cast requires a StopPaymentPlusCancelTO, which both branches of
		// fetchInitializationData return.
		stopayTO = (StopPaymentPlusCancelTO) dataFromFetch;
		StopPaymentTO stopPayment = stopayTO.getSpTO();
		SPDetailsFirstPanel first = new SPDetailsFirstPanel();
		first.getAccountNumberTxt().setText(stopPayment.getAccountNumber());
		// A null key marks a stop payment from another channel, so the reference field shows
		// localised text instead of a number.
		first.getSpRefTxt().setText(stopPayment.getEntityKey() == null ? text("INIoriginatedAlternateChannel") : stopPayment.getEntityKey().toString());
		first.getDateTxt().setText(date(stopPayment.getSpCreationDate()));
		first.getSpStatusTxt().setText(status(stopPayment.getAuthoriseStatus()));
		add(first, constraints(0));
		add(kindPanel(stopPayment), constraints(1));
		StopPaymentCancelTO cancellation = stopayTO.getSpCancelTO();
		// With no cancellation, an empty panel keeps row 2 filled.
		if (cancellation == null) {
			add(new SPDetailsThirdEmptyPanel(), constraints(2));
		} else {
			SPDetailsThirdPanel third = new SPDetailsThirdPanel();
			third.getCancelationRefTxt().setText(String.valueOf(cancellation.getStopPaymentCancelKey()));
			third.getCancelationDateTxt().setText(date(cancellation.getCancellationDate()));
			third.getCancelationStatusTxt().setText(status(cancellation.getAuthStatus()));
			// The reason text is looked up by a key built from the code: a code C looks up
			// INIcancellationReasonC.
			third.getCancelationReasonTxt().setText(text("INIcancellationReason" + cancellation.getCancellationReason()));
			third.getReasonForCanDeclineTxt().setText(cancellation.getDescription());
			add(third, constraints(2));
		}
		// Only the key and account number go into the cancel request; every other field stays at
		// its default.
		StopPaymentCRUDTO stopPaymentCRUDTO = new StopPaymentCRUDTO();
		stopPaymentCRUDTO.setEntityKey(stopPayment.getEntityKey());
		stopPaymentCRUDTO.setAccountNumber(stopPayment.getAccountNumber());
		sPCancelCRUDTO = new StopPaymentCancelCRUDTO();
		sPCancelCRUDTO.setStopPaymentCRUDTO(stopPaymentCRUDTO);
		// Enabled when the cancellation awaits authorisation, or when the stop payment itself
		// does. For example, with no cancellation and an SMC stop payment whose cheque status is
		// ACA, isCancelled is false, shownStatus gives ACA, and the button is enabled.
		declineBtn.setEnabled(isCancelled() || AWAITING.equals(shownStatus(stopPayment)));
		// Panels are added after the screen was laid out, so revalidate makes Swing lay out the
		// new rows.
		revalidate();
	}

	/**
	 * The panel of the stop payment's kind, filled from it.
	 */
	private SBPanel kindPanel(StopPaymentTO stopPayment) {
		// A switch on a String throws NullPointerException for a null type. Every type other than
		// DOR, ROC or ECB takes the cheque panel and must be an SMCStopPaymentTO.
		switch (stopPayment.getStopPaymentType()) {
		case "DOR":
			SPDetailsSecondDOPanel debitOrder = new SPDetailsSecondDOPanel();
			debitOrder.getSpDebitRefTxt().setText(stopPayment.getDo_debitorderref());
			debitOrder.getSpBeniTxt().setText(stopPayment.getDo_beneficiary());
			debitOrder.getSpDueDateTxt().setText(date(stopPayment.getDo_duedate()));
			debitOrder.getSpAmountTxt().setText(amount(stopPayment, stopPayment.getDo_amount()));
			debitOrder.getSpReasonTxt().setText(stopPayment.getReason());
			return debitOrder;
		case "ROC":
			SPDetailsSecondROPanel range = new SPDetailsSecondROPanel();
			range.getSpChequeRangeFromTxt().setText(String.valueOf(stopPayment.getRoc_chequenumberfrom()));
			range.getSpChequeRangeToTxt().setText(String.valueOf(stopPayment.getRoc_chequenumberto()));
			range.getSpLastDueDateTxt().setText(date(stopPayment.getRoc_lastduedate()));
			range.getSpReasonForSPTxt().setText(stopPayment.getReason());
			return range;
		case "ECB":
			SPDetailsSecondECBPanel book = new SPDetailsSecondECBPanel();
			book.getSpLastChequeNumberTxt().setText(String.valueOf(stopPayment.getEcb_lastchequenumber()));
			book.getSpNumberOfChequesTxt().setText(String.valueOf(stopPayment.getEcb_numberofcheques()));
			book.getEcbLastDueDateTxt().setText(date(stopPayment.getEcb_lastduedate()));
			book.getEcbReasonForSPTxt().setText(stopPayment.getReason());
			return book;
		default:
			SPDetailsSecondSMCPanel cheques = new SPDetailsSecondSMCPanel();
			// A null cheque number shows empty text instead of the word null.
			cheques.getSpChequeNumberTxt().setText(stopPayment.getChequeNumber() == null ? "" : stopPayment.getChequeNumber().toString());
			cheques.getSpDueDateTxt().setText(date(stopPayment.getChq_duedate()));
			cheques.getSpStatusTxt().setText(status(stopPayment.getChequeAuthoriseStatus()));
			cheques.getSpPaymentAmountTxt().setText(amount(stopPayment, stopPayment.getChq_amount()));
			cheques.getSpReasonTxt().setText(stopPayment.getReason());
			// Payee and the crossed and blank flags come from the listed cheque whose key equals
			// the stop payment's cheque key. With no match they stay blank; with several matches
			// the last one wins. Each cheque's entity key must be non-null.
			for (StopPaymentChequeTO cheque : ((SMCStopPaymentTO) stopPayment).getChequeList()) {
				if (cheque.getEntityKey().equals(stopPayment.getStopPaymentChequeKey())) {
					cheques.getSpPayeeTxt().setText(cheque.getPayee());
					cheques.getSpCrossedChequeTxt().setSelected(cheque.isCrossCheque());
					cheques.getSpBlankChequeTxt().setSelected(cheque.isBlankCheque());
				}
			}
			return cheques;
		}
	}

	private static GridBagConstraints constraints(int row) {
		// Each detail row fills the width with no vertical weight, so rows keep their preferred
		// height and stack from the top.
		return new GridBagConstraints(0, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
	}

	private static String shownStatus(StopPaymentTO stopPayment) {
		// For SMC the cheque's authorise status decides; every other type uses the stop payment's
		// own status.
		return "SMC".equals(stopPayment.getStopPaymentType()) ? stopPayment.getChequeAuthoriseStatus() : stopPayment.getAuthoriseStatus();
	}

	private static String text(String key) {
		return Internationalizer.getInstance().retrieveValue(key);
	}

	private static String status(String code) {
		// The status text is looked up by a prefix plus the code; a null code shows empty text.
		return code == null ? "" : text("INIstopPaymentStatus" + code);
	}

	private static String date(Date date) {
		// Short date with no time part, in the user's time zone; null shows empty text.
		return date == null ? "" : DateConverter2.renderDateAsString(date, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
	}

	private static String amount(StopPaymentTO stopPayment, BigDecimal amount) {
		// Currency code, a space, then the amount with at least one integer digit, exactly two
		// decimals and no grouping. For example, USD and 1234.5 give USD 1234.50, and 0.5 gives
		// USD 0.50; a null amount shows empty text.
		return amount == null ? "" : stopPayment.getCurrencyCode() + " " + new DecimalFormat("#0.00").format(amount);
	}

	@Override
	public void notifyAction(String actionKey) {
	}

	public void setSpTO(StopPaymentQueryTO spTO) {
		this.spTO = spTO;
	}

	public StopPaymentQueryTO getSpTO() {
		return spTO;
	}

	public void setSpCancelTO(StopPaymentPlusCancelTO spCancelTO) {
		this.spCancelTO = spCancelTO;
	}

	public StopPaymentPlusCancelTO getStopayTO() {
		return stopayTO;
	}

	/**
	 * null until setInitializationDataOnScreen has run.
	 */
	public StopPaymentCancelCRUDTO getSPCancelCRUDTO() {
		return sPCancelCRUDTO;
	}

	/**
	 * Whether the latest cancellation waits for authorisation: Decline then declines it rather than the
	 * stop payment.
	 */
	public boolean isCancelled() {
		// Reads stopayTO, so this is valid only after initialisation. The check short-circuits, so
		// the cancellation is read only when the stop payment is marked cancelled.
		return stopayTO.isCancelled() && AWAITING.equals(stopayTO.getSpCancelTO().getAuthStatus());
	}
}
