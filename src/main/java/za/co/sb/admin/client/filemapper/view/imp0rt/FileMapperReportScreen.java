/*
 * Makes the test report popup supply its own current report TO for printing.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import za.co.sb.core.to.TransferObject;

/**
 * The test report popup as a screen of the flow: its Print hands the report it shows to the report viewer.
 */
public class FileMapperReportScreen extends FileMapperReportPopUp {

	private static final long serialVersionUID = 1L;

	@Override
	public TransferObject fetchReportTO(Object objectFromSetup, String actionKey) {
		// Both arguments are ignored: the report printed is always whatever the popup currently
		// holds.
		return getFileMapperTemplateReportTO();
	}
}
