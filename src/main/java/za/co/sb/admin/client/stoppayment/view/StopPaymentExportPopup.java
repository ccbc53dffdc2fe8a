/*
 * Builds a fixed-width stop-payment report. The constructor fills a map from three-letter status
 * codes to localized labels. createSections declares one section of eight column widths, and
 * process writes one row per record in the list held by spListReportTO, which the setter supplies.
 * Each row joins the stop payment's own data with its cancellation, but only when a cancellation
 * with a key exists; otherwise the cancellation cells stay blank. Both the payment status and the
 * cancellation status are shown as labels taken from the map rather than as raw codes.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.admin.client.common.view.CommonExportPopup;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelListTO;
import za.co.sb.admin.to.stoppayment.StopPaymentPlusCancelTO;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.fileformat.Column;
import za.co.sb.core.client.utils.fileformat.FileProvider;
import za.co.sb.core.client.utils.fileformat.SectionFactory;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

/**
 * Each instance keeps its own report list and its own status map; the map is complete once the
 * constructor returns, before any row can be written.
 */
public class StopPaymentExportPopup extends CommonExportPopup {
	private static final long serialVersionUID = 318906925901997808L;
	/**
	 * Column widths for the single fixed-width section; the order in getLengthsDetails, not the
	 * order of these declarations, decides which column each width belongs to.
	 */
	private static final int CANCELLATION_REFERENCE_LENGTH = 25;
	private static final int CANCELLATION_DATE_LENGTH = 11;
	private static final int CANCELLATION_STATUS_LENGTH = 35;
	private static final int REFERENCE_ID_LENGTH = 35;
	private static final int ACCOUNT_NUMBER_LENGTH = 25;
	private static final int CREATE_DATE_LENGTH = 12;
	private static final int STATUS_LENGTH = 35;
	private static final int REFERENCE_LENGTH = 35;
	
	/**
	 * Starts as an empty list object so the getter never returns null; setSpListReportTO replaces
	 * it with the data to export.
	 */
	private StopPaymentPlusCancelListTO spListReportTO = new StopPaymentPlusCancelListTO();
	
	//Status Codes
	private Map<String,String> spStatusMap = new HashMap<String,String>();
	
	/**
	 * The map is filled here, once per popup, so every row written later reuses the same stored
	 * label strings.
	 */
	public StopPaymentExportPopup() {
		//set the Status Codes 
		setStatusMap();
	}
	
    /**
     * Each label is fetched from Internationalizer when this runs and then kept in the map; a code
     * that is never put here has no label and looks up as null.
     */
    private void setStatusMap() {

        spStatusMap.put("ANF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusANF"));
        spStatusMap.put("EXP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusEXP"));
        // ACT is given the authorisation-status RFP label rather than a label of its own.
        spStatusMap.put("ACT", Internationalizer.getInstance().retrieveValue("INIstopPaymentAuthorisationStatusRFP"));
        spStatusMap.put("FMA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusFMA"));
        spStatusMap.put("ACA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusACA"));
        spStatusMap.put("SPS", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPS"));
        spStatusMap.put("RFP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusRFP"));
        spStatusMap.put("CAQ", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCAQ"));
        spStatusMap.put("CAP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCAP"));
        spStatusMap.put("CNF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCNF"));
        spStatusMap.put("CRF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCRF"));
        spStatusMap.put("SCR", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSCR"));
        spStatusMap.put("SFP", Internationalizer.getInstance().retrieveValue("INIstopPaymentAuthorisationStatusSFP"));
        spStatusMap.put("DFP", Internationalizer.getInstance().retrieveValue("INIstopPaymentAuthorisationStatusDFP"));
        spStatusMap.put("CDR", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCDR"));
        spStatusMap.put("ERO", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusERO"));
        spStatusMap.put("INR", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusINR"));
        spStatusMap.put("INN", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusINN"));
        spStatusMap.put("CIF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCIF"));
        spStatusMap.put("SPT", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPT"));
        spStatusMap.put("SDP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSDP"));
        spStatusMap.put("CAD", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCAD"));
        spStatusMap.put("SCD", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSCD"));
        spStatusMap.put("SCC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSCC"));
        spStatusMap.put("CCC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCCC"));
        spStatusMap.put("SAA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSAA"));
        spStatusMap.put("SPQ", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPQ"));
        spStatusMap.put("CPA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCPA"));
        spStatusMap.put("SFP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSFP"));
        spStatusMap.put("DFP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusDFP"));
        spStatusMap.put("PFA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusPFA"));
        spStatusMap.put("DEE", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusDEE"));
        spStatusMap.put("ERR", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusERR"));
        spStatusMap.put("EAC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusEAC"));
        spStatusMap.put("UNF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusUNF"));
        spStatusMap.put("EWD", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusEWD"));
        spStatusMap.put("ITC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusITC"));
        spStatusMap.put("LBF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusLBF"));
        spStatusMap.put("EFM", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusEFM"));
        spStatusMap.put("ERA", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusERA"));
        spStatusMap.put("SPE", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPE"));
        spStatusMap.put("TAP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusTAP"));
        spStatusMap.put("SNP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSNP"));
        spStatusMap.put("ISP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusISP"));
        spStatusMap.put("BNP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusBNP"));
        spStatusMap.put("SMC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSMC"));
        spStatusMap.put("DQP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusDQP"));
        spStatusMap.put("RSE", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusRSE"));
        spStatusMap.put("AMP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusAMP"));
        spStatusMap.put("CCP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCCP"));
        spStatusMap.put("CPE", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCPE"));
        spStatusMap.put("CDP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCDP"));
        spStatusMap.put("PSF", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusPSF"));
        spStatusMap.put("DUP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusDUP"));
        spStatusMap.put("EER", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusEER"));
        spStatusMap.put("IAN", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusIAN"));
        spStatusMap.put("UNS", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusUNS"));
        spStatusMap.put("PDP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusPDP"));
        spStatusMap.put("PRP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusPRP"));
        spStatusMap.put("PSP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusPSP"));
        spStatusMap.put("CRP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusCRP"));
        spStatusMap.put("SPP", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPP"));
        spStatusMap.put("SPC", Internationalizer.getInstance().retrieveValue("INIstopPaymentStatusSPC"));

    }

	/**
	 * Each row holds eight cells in the same order as getLengthsDetails; a status code with no
	 * entry in spStatusMap, including the empty cancellation status, produces a null cell.
	 */
	@Override
	public void process(FileProvider provider) {
		
		//Sort the data
		spListReportTO.getList().sort(new StopPaymentTableComparator<>());

		// Rows are written in the order getSpListTO returns them, one writeNext call per record.
		for(StopPaymentPlusCancelTO to : spListReportTO.getSpListTO()) {
			String cancellationDate = "";
			String cancellationStatus = ""; 
			String cancellationReference = "";			
			String reference = "";	
			// Starts null, but both branches below assign it, either the key's text or the
			// alternate-channel label.
			String entityKey = null;

			// A cancellation counts only when its object exists and carries a key; a cancellation
			// object without a key is handled like no cancellation, leaving date, status and
			// reference empty.
			if (null == to.getSpCancelTO() || (null != to.getSpCancelTO() && (null == to.getSpCancelTO().getStopPaymentCancelKey())))
			{
				cancellationDate = "";
				cancellationStatus = ""; 
				cancellationReference = "";
			}
			else
			{
				// Short date with no time part, rendered in the user's time zone.
				cancellationDate = DateConverter2.renderDateAsString(to.getSpCancelTO().getCancellationDate(),
						SBDateFormats.SHORT,SBDateFormats.NONE,SBTimeZones.USER);
				// Kept as the raw code here; it is turned into a label through spStatusMap only
				// when the row is written.
				cancellationStatus = to.getSpCancelTO().getAuthStatus(); //get the cancellation status code
				cancellationReference = to.getSpCancelTO().getStopPaymentCancelKey().toString(); //Store the key 
			}	
			
			// A stop payment without an entity key shows the localized alternate-channel label in
			// the reference-id column instead of a number, the same null-key case
			// StopPaymentTableComparator sorts after keyed entries.
			if (to.getSpTO().getEntityKey() == null) {
				 entityKey = Internationalizer.getInstance().retrieveValue("INIoriginatedAlternateChannel");
			} else 
				entityKey = to.getSpTO().getEntityKey().toString();
			
			// Only DOR and SMC have a reference; any other type leaves it blank. A null type would
			// throw NullPointerException here; a cheque without a number has an empty reference.
			switch(to.getSpTO().getStopPaymentType()){
				// The debit-order reference is passed through unchanged, so a null value reaches
				// writeNext as null.
				case "DOR" : reference = to.getSpTO().getDo_debitorderref();
					break;
				case "SMC" : reference = to.getSpTO().getChequeNumber() == null ? "" : to.getSpTO().getChequeNumber().toString();
					break;
			}
			
			//Write line to file
			provider.writeNext(
					new String[] {
							entityKey,
							DateConverter2.renderDateAsString(to.getSpTO().getSpCreationDate(),SBDateFormats.SHORT,SBDateFormats.NONE,SBTimeZones.USER),
							to.getSpTO().getAccountNumber(),					
							reference,
							spStatusMap.get("SMC".equals(to.getSpTO().getStopPaymentType()) ? to.getSpTO().getChequeAuthoriseStatus() :to.getSpTO().getAuthoriseStatus()),
							cancellationDate,
							cancellationReference,
							spStatusMap.get(cancellationStatus)							
						  }
					,false);
		}			
	}

	/**
	 * Adds exactly one section built from getLengthsDetails, matching the eight cells process
	 * writes per row.
	 */
	@Override
	public void createSections(SectionFactory factory, List<List<Column>> sections) {
		sections.add(factory.createSection(getLengthsDetails()));
	}
	
	/**
	 * Widths in column order; together they come to 35 + 12 + 25 + 35 + 35 + 11 + 25 + 35 = 213
	 * characters.
	 */
	public int[] getLengthsDetails() {
		return new int[] { 
				REFERENCE_ID_LENGTH,
				CREATE_DATE_LENGTH, 
				ACCOUNT_NUMBER_LENGTH, 
				REFERENCE_LENGTH, 
				STATUS_LENGTH, 
				CANCELLATION_DATE_LENGTH,
				CANCELLATION_REFERENCE_LENGTH,
				CANCELLATION_STATUS_LENGTH,};
	}

	@Override
	public boolean isBVA() {
		return false;
	}
	
	/**
	 * Returns the held list object itself, so changes made through it are seen by the next process
	 * call.
	 */
	public StopPaymentPlusCancelListTO getSpListReportTO() {
		return spListReportTO;
	}

	/**
	 * Replaces the list that process reads; the rows reflect whichever list is set at the moment
	 * process runs.
	 */
	public void setSpListReportTO(StopPaymentPlusCancelListTO spListReportTO) {
		this.spListReportTO = spListReportTO;
	}
}
