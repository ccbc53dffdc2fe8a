/*
 * Lets the user pick a text or PDF version of a consolidation report, fetch its bytes and save
 * them to a chosen file. The caller must first call the three setters, because the Proceed
 * listener writes the chosen format and its document id into the shared selectedReport before a
 * SwingWorker sends it to the flow controller as "fetchLMSConsolidationReportContent". When the
 * worker finishes on the event thread, it either opens a save dialog and writes the content or
 * shows an error dialog, and then fires the "Proceed" flow action.
 */
package za.co.sb.admin.client.lmsconsolidationreport.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportContentQueryTO;
import za.co.sb.admin.to.lmsconsolidationreport.LMSConsolidationReportContentTO;
import za.co.sb.core.client.comms.SessionExpiredError;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * A popup window to allow users to select the report format to download (in PDF or Simple Text format)
 * A file chooser file filter is dispayed
 */
public class LMSConsolidationReportSavePopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = -6242477663300933123L;

	/**
	 * Format codes written into selectedReport for the server; the EXTENSION constants serve both
	 * as combo labels and as saved-file suffixes.
	 */
	private static final String FORMAT_PDF = "PDF";
	private static final String FORMAT_TXT = "TXT";

	private static final String EXTENSION_PDF = ".pdf";
	private static final String EXTENSION_TXT = ".txt";

	/**
	 * Built once when the class loads, so the Internationalizer must already be usable then, and
	 * the filter labels keep the text retrieved at that moment.
	 */
	private static final FileFilter PDF_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("INILMSConsolidationReportPDFFileFiler"), "pdf");
	private static final FileFilter TXT_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("INILMSConsolidationReportTXTFileFiler"), "txt");

	private static final String I18N_OK = "INIok";

	private static final String I18N_INFO = "INIinformation";

	/**
	 * Created lazily; its item order decides the format mapping in getBtnProceed.
	 */
	private SBJComboBox cbxReportFormat;

	/**
	 * Shared with the worker and changed in place by each Proceed click, so it must be set before
	 * the button is pressed.
	 */
	private LMSConsolidationReportContentQueryTO selectedReport;

	private String pdfDocumentId;
	private String txtDocumentId;

	@Override
	public void initializeAndLayoutComponents() {

		this.setLayout(new BorderLayout());
		this.add(getSBPanel(), BorderLayout.CENTER);

	}


	private SBPanel getSBPanel() {
		SBPanel sbPanel = new SBPanel();
		sbPanel.setLayout(new GridBagLayout());

		sbPanel.add(getMainPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		sbPanel.add(getButtonsPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		return sbPanel;
	}


	private SBPanel getMainPanel() {
		SBPanel mainPanel = new SBPanel();
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBorder(new SBI18NMandatoryTitledBorder("INILMSConsolidationReportFormatTypes"));

		mainPanel.add(new SBI18NLabel("INILMSConsolidationReportStandardReportFormat"), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));

		mainPanel.add(getCbxReportFormat(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));

		return mainPanel;
	}


	/**
	 * Returns the same instance on every call, so the Proceed listener reads the selection of the
	 * combo that is on screen. Adding TXT before PDF makes index 0 mean text.
	 */
	private SBJComboBox getCbxReportFormat() {
		if (cbxReportFormat == null) {
			cbxReportFormat = new SBJComboBox();
			@SuppressWarnings("unchecked")
			DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) cbxReportFormat.getModel();
			model.addElement(EXTENSION_TXT);
			model.addElement(EXTENSION_PDF);

			UIUtilities.setSize(cbxReportFormat, 150, 22);
		}
		return cbxReportFormat;
	}


	private SBPanel getButtonsPanel() {
		SBPanel buttonsPanel = new SBPanel();
		buttonsPanel.setLayout(new GridBagLayout());

		buttonsPanel.add(getBtnProceed(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.1, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

		buttonsPanel.add(new SBNavButton("Cancel", "INIcancel"), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.1, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

		return buttonsPanel;
	}



	private SBI18NButton getBtnProceed() {
		SBI18NButton btnProceed = new SBI18NButton("INIproceed");

		btnProceed.addActionListener(event -> {
			FileFilter fileFilter;
			String extension;
			// Only index 0 selects text; any other index, including -1 when nothing is selected,
			// falls through to PDF.
			if(getCbxReportFormat().getSelectedIndex() == 0) {
				selectedReport.setFormat(FORMAT_TXT);
				selectedReport.setDocumentId(txtDocumentId);
				fileFilter = TXT_FILTER;
				extension = EXTENSION_TXT;
			} else{
				selectedReport.setFormat(FORMAT_PDF);
				selectedReport.setDocumentId(pdfDocumentId);
				fileFilter = PDF_FILTER;
				extension = EXTENSION_PDF;
			}
			// selectedReport is updated before the worker starts, so doInBackground sends the
			// format and document id just chosen.
			SwingWorkerExecutor.execute(getDownloadWorker(fileFilter, extension));
		});

		return btnProceed;
	}

	private SwingWorker<LMSConsolidationReportContentTO, Void> getDownloadWorker(FileFilter fileFilter, String extension) {
		return new SwingWorker<LMSConsolidationReportContentTO, Void>() {


			@Override
			protected LMSConsolidationReportContentTO doInBackground() throws Exception {
				// Runs off the event thread; any failure here surfaces later from get() in done.
				return (LMSConsolidationReportContentTO) FlowFactory.getInstance().getFlowController().getTO("fetchLMSConsolidationReportContent", selectedReport);
			}

			@Override
			protected void done() {
				try {
					// get() rethrows a background failure wrapped in an ExecutionException, which
					// the catch below unwraps.
					LMSConsolidationReportContentTO response = get();

					// Only a non-null response with no error code counts as success; every other
					// case goes to showError.
					if (response != null && response.getErrorCode() == null) {

						SBFileChooser fc = new SBFileChooser();
						fc.addChoosableFileFilter(fileFilter);
						fc.setFileFilter(fileFilter);

						if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
							/*
							 * The user selects the file, save the file
							 */
							File file = fc.getSelectedFile();
							String filename = file.getName();

							// The check is case-sensitive: "report" becomes "report.pdf" in the
							// same folder, while "report.PDF" becomes "report.PDF.pdf".
							if (!filename.endsWith(extension)) {
								filename = filename + extension;
								file = new File(file.getParentFile(), filename);
							}

							saveFile(file, response.getReportContent());
						}
					} else {
						/*
						 * The report could not be retrieved
						 */
						showError(response);
					}

					// Reached after a save, a cancelled save dialog or an error dialog, but
					// skipped when an exception lands in a catch below.
					FlowFactory.getInstance().getFlowController().fireAction("Proceed");

				} catch (Exception e) {
					/*
					 * Generic error
					 */
					if (e instanceof ExecutionException && e.getCause() instanceof SessionExpiredError) {
						FlowFactory.getInstance().getFlowController().handleError((SessionExpiredError) e.getCause());
					} else {
						FlowFactory.getInstance().getFlowController().handleException(e);
					}
				} catch (SessionExpiredError err) {
					FlowFactory.getInstance().getFlowController().handleError(err);
				}
			}
		};
	}

	/**
	 * FileOutputStream replaces any existing file at that path, and try-with-resources closes the
	 * stream even when write fails.
	 */
	private void saveFile(File file, byte[] content) {
		try (OutputStream os = new FileOutputStream(file)) {
			os.write(content);
		} catch (IOException e) {
			// Returning here keeps the success dialog from also being shown after a failed write.
			SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("ERRLMSConsolidationReportFileNotSaved"), Internationalizer.getInstance().retrieveValue(I18N_INFO), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, new String[]{Internationalizer.getInstance().retrieveValue(I18N_OK)});
			return;
		}

		SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("INILMSConsolidationReportFileSaved"), Internationalizer.getInstance().retrieveValue(I18N_INFO), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[]{Internationalizer.getInstance().retrieveValue(I18N_OK)});
	}


	private void showError(LMSConsolidationReportContentTO response) {
		// A null response or error code "101" gets the generic not-available message; any other
		// error code gets the not-found message, filled in with the report's group id.
		if (response != null && !"101".equals(response.getErrorCode())) {
			/*
			 * The report was not found
			 */
			SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("ERRLMSConsolidationReportNotFound", new String[]{selectedReport.getGroupId()}), Internationalizer.getInstance().retrieveValue(I18N_INFO), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, new String[]{Internationalizer.getInstance().retrieveValue(I18N_OK)});
		} else {
			/*
			 * No response, or the report is not available
			 */
			SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("ERRLMSConsolidationReportNotAvailable"), Internationalizer.getInstance().retrieveValue(I18N_INFO), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, new String[]{Internationalizer.getInstance().retrieveValue(I18N_OK)});
		}
	}


	@Override
	public Object fetchInitializationData() {
		// The popup loads nothing itself; its data comes only through the setters.
		return null;
	}


	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		//Nothing to do here
	}


	@Override
	public void notifyAction(String actionKey) {
		//Nothing to do here
	}

	/**
	 * Must be called before Proceed; the listener dereferences this object without a null check.
	 */
	public void setSelectedReport(LMSConsolidationReportContentQueryTO selectedReport) {
		this.selectedReport = selectedReport;
	}

	/**
	 * Copied into selectedReport only when a format other than the first combo item is chosen.
	 */
	public void setPdfDocumentId(String pdfDocumentId) {
		this.pdfDocumentId = pdfDocumentId;
	}

	/**
	 * Copied into selectedReport only when the first combo item, the text format, is chosen.
	 */
	public void setTxtDocumentId(String txtDocumentId) {
		this.txtDocumentId = txtDocumentId;
	}
}
