/*
 * Offers a choice of export format for a notification audit report and writes the report to a file
 * the user picks. A static block runs once per class load: it maps each format's translated label
 * to its format and registers one exporter per format, each with a content builder that turns the
 * report into lines. The combo box lists those labels. Proceed maps the selected label back to a
 * format, asks for a save path, runs the export in the background, shows a success message and
 * then triggers Cancel. The report must be given through setReportTo before Proceed, since the
 * export reads that field.
 */
package za.co.sb.admin.client.notification.rule;

import java.awt.GridBagLayout;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.CustomerContext;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.platform.common.utils.export.CSVCell;
import za.co.sb.platform.common.utils.export.CSVReportExporter;
import za.co.sb.platform.common.utils.export.CellFactory;
import za.co.sb.platform.common.utils.export.ContentBuilder;
import za.co.sb.platform.common.utils.export.FixedLengthCell;
import za.co.sb.platform.common.utils.export.FixedLengthReportExporter;
import za.co.sb.platform.common.utils.export.LineGenerator;
import za.co.sb.platform.common.utils.export.ReportExporter;
import za.co.sb.platform.to.notification.NotificationActionTO;
import za.co.sb.platform.to.notification.NotificationAuditReportTO;

public class NotificationRuleExportPopup extends SBPanel
		implements ScreenComponent, NotificationRuleConstants {
	private static final long serialVersionUID = 8952072615083012329L;
	private static final String DATE_FORMAT = "yyyy/MM/dd";
	/**
	 * Each constant pairs the extension used in the suggested file name with the i18n key whose
	 * translated text is the label shown in the combo box.
	 */
	public enum ExportFormat {
		CSV(".csv", "INIreportTypeCSV"), 
		FIXED_LENGTH(".txt", "INIreportTypeText");
		
		private String fileExtension;
		private String i18nKey;
		
		private ExportFormat(String fileExtension, String i18nKey) {
			this.fileExtension = fileExtension;
			this.i18nKey = i18nKey;
		}
		
		public String getFileExtension() {
			return fileExtension;
		}
		
		public String getI18nKey() {
			return i18nKey;
		}
	}
	 
	/**
	 * Shared by both content builders; the yyyy/MM/dd pattern always yields ten characters, which
	 * is the width of the fixed-length date cell.
	 */
	private static final SimpleDateFormat FORMATTER = new SimpleDateFormat(DATE_FORMAT);
	/**
	 * The keys are translated labels, and insertion order follows the enum, so the combo box lists
	 * CSV before fixed length. If two keys translate to the same text, the later entry replaces
	 * the earlier one and only one option appears.
	 */
	private static final Map<String, ExportFormat> FORMAT_MAP = new LinkedHashMap<String, NotificationRuleExportPopup.ExportFormat>();
	private static final Map<ExportFormat, ReportExporter<NotificationAuditReportTO, ?, ?>> REPORT_BUILDERS;
	static {
		for (ExportFormat format: ExportFormat.values()) {
			FORMAT_MAP.put(Internationalizer.getInstance().retrieveValue(format.getI18nKey()), format);
		}
		
		REPORT_BUILDERS = new HashMap<ExportFormat, ReportExporter<NotificationAuditReportTO, ?, ?>>();
		
		// Read once during class initialisation and captured by both builders, so whether a
		// customer header line is written is fixed for as long as the class stays loaded.
		final boolean isBank = UserSingleton.isBankUser();
		REPORT_BUILDERS.put(ExportFormat.CSV, new CSVReportExporter(new ContentBuilder<NotificationAuditReportTO, CSVCell>() {

			@Override
			protected void build(NotificationAuditReportTO reportTo,
					List<String> content, 
					LineGenerator<CSVCell> lineGenerator) {
				if (isBank) {
					// The header line uses the single-argument generate, while action rows pass an
					// extra last-row flag.
					content.add(lineGenerator.generate(Arrays.asList(
							CellFactory.csv(reportTo.getCustomer().getName()), 
							CellFactory.csv(reportTo.getCustomer().getId()), 
							CellFactory.csv(reportTo.getCustomer().getStatus()))));
				}
				
				// An explicit iterator is used so that !iter.hasNext() can tell the generator
				// which row is last; with three actions, only the third call passes true.
				Iterator<NotificationActionTO> iter = reportTo.getActions().iterator();
				while (iter.hasNext()) {
					NotificationActionTO record = iter.next();
					Collection<CSVCell> row = Arrays.asList(
									CellFactory.csv(record.getUserId()), 
									CellFactory.csv(record.getAction()), 
									CellFactory.csv(FORMATTER.format(record.getActionDate())));
					content.add(lineGenerator.generate(row, !iter.hasNext()));
				}
			}
		}));
		REPORT_BUILDERS.put(ExportFormat.FIXED_LENGTH, new FixedLengthReportExporter(new ContentBuilder<NotificationAuditReportTO, FixedLengthCell>() {

			@Override
			protected void build(NotificationAuditReportTO reportTo,
					List<String> content,
					LineGenerator<FixedLengthCell> lineGenerator) {
				// This header takes the customer name, code and status from the flow's customer
				// context at the time of the export, not from the report, unlike the CSV header.
				if (isBank) {
					CustomerContext context = FlowFactory.getInstance().getFlowController().getCustomerContext();
					// The header widths 70, 20 and 50 add up to 140, while each action row is 35 +
					// 70 + 10 = 115.
					content.add(lineGenerator.generate(Arrays.asList(
							CellFactory.fixedLength(context.getName(), 70),
							CellFactory.fixedLength(context.getDisplayCode(), 20),
							CellFactory.fixedLength(context.getStatusCode(), 50))));
				}
				
				Iterator<NotificationActionTO> iter = reportTo.getActions().iterator();
				while (iter.hasNext()) {
					NotificationActionTO record = iter.next();
					Collection<FixedLengthCell> row = Arrays.asList(
									CellFactory.fixedLength(record.getUserId(), 35),
									CellFactory.fixedLength(record.getAction(), 70),
									CellFactory.fixedLength(FORMATTER.format(record.getActionDate()), 10));
					content.add(lineGenerator.generate(row, !iter.hasNext()));
				}
			}
		}));
	}
	
	//BEGIN_SB_VAR_DEC
	private SBPanel pnlFormat;
	private SBPanel pnlButtons;
	private SBI18NButton btnAction;
	private SBI18NButton btnCancel;
	private SBJComboBox cbxFormat;
	private NotificationAuditReportTO reportTo;
	//END_SB_VAR_DEC
	
	public NotificationRuleExportPopup() {
	}
	
	/**
	 * This method is called by the Flow Engine to initialize and layout components on the Screen.
	 */
	@Override
	public void initializeAndLayoutComponents() {
		//BEGIN_SB_INI_COM
		setLayout(new GridBagLayout());
		// The format panel and the button panel share extra vertical space at 0.85 to 0.15, and
		// both stretch across the full width.
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).anchorNW().fillBoth().weightX(1.0f).weightY(0.85f).add(getPnlFormat());
		helper.x(0).y(1).anchorSW().fillBoth().weightX(1.0f).weightY(0.15f).add(getPnlButtons());
		//END_SB_INI_COM
	}
	
	/** 
	 * This method is called when an 'Action command' is triggered on the flow.
	 */
	@Override
	public void notifyAction(String actionKey) {
	}
	
	/** 
	 * This screen component has no initialization data.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}
	
	/** 
	 * This method should display the given the initialization data on the screen component.
	 */
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}
	
	//BEGIN_SB_SWING_METHODS
	public SBPanel getPnlFormat() {
		// The getters create their component on first call only; later calls return the same
		// instance, so listeners and layout are added only once.
		if (pnlFormat == null) {
			pnlFormat = new SBPanel();
			pnlFormat.setLayout(new GridBagLayout());
			pnlFormat.setBorder(new SBI18NTitledBorder("INIselectFormatType"));
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlFormat);
			helper.x(0).y(0).anchorNW()
				.insets(5, 5, 5, 30)
				.weightX(0.5f)
				.weightY(0.0f)
				.fillHoriz()
				.addSimpleField("type", this.getCbxFormat(), false, FillBehavior.NONE, null);
		}
		return pnlFormat;
	}

	public SBPanel getPnlButtons() {
		if (pnlButtons == null) {
			pnlButtons = new SBPanel();
			pnlButtons.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlButtons);
			helper.x(0).y(0).anchorW()
				.insets(0, 5, 0, 5)
				.weightX(1.0f)
				.weightY(0.0f)
				.addSimpleField("btnAction", this.getBtnAction(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorE()
				.insets(0, 5, 0, 5)
				.weightX(1.0f)
				.weightY(0.0f)
				.addSimpleField("btnCancel", this.getBtnCancel(), false, FillBehavior.NONE, null);
		}
		return pnlButtons;
	}

	public SBI18NButton getBtnAction() {
		if (btnAction == null) {
			btnAction = new SBI18NButton("INIproceed");
			btnAction.addActionListener(new ThreadedActionListener() {
				// These fields carry the chosen file and exporter from the setup step to the
				// background step.
				private File file;
				private ReportExporter<NotificationAuditReportTO, ?, ?> exporter;
				
				@Override
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
					// The selected item is one of the translated labels added in getCbxFormat, so
					// it works as the key back to the format and then to its exporter.
					ExportFormat format = FORMAT_MAP.get(getCbxFormat().getSelectedItem());
					exporter = REPORT_BUILDERS.get(format);
					
					FlowController flowController = FlowFactory.getInstance().getFlowController();
					// The glasspane is switched off around the modal save dialog and switched back
					// on once the dialog closes, whatever the user chose.
					flowController.deactivateGlasspane();
					SBFileChooser fileChooser = new SBFileChooser();
					fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
					// Suggests a default name such as NotificationRuleAuditExport.csv for CSV or
					// NotificationRuleAuditExport.txt for fixed length.
					fileChooser.setSelectedFile(new File("NotificationRuleAuditExport" + format.getFileExtension()));
					int state = fileChooser.showSaveDialog(null);
					// The file field is set only when the user approves, so cancelling the dialog
					// leaves it as it was.
					if (state == JFileChooser.APPROVE_OPTION) {
						file = fileChooser.getSelectedFile();
					}
					flowController.activateGlasspane();
					
					// The result reports whether a target file is set.
					return file != null;
				}

				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					// Exports whatever report was last given to setReportTo, using the exporter
					// picked in the setup step.
					exporter.doExport(reportTo, file);
					return null;
				}

				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					FlowController flowController = FlowFactory.getInstance().getFlowController();
                    // Same glasspane toggling as in setup, here around the modal information
                    // dialog.
                    flowController.deactivateGlasspane();
                    SBI18NDisplayDialog.showInformationDialog(NotificationRuleExportPopup.this, EXPORT_SUCCESS_TITLE_LABEL, EXPORT_SUCCESS_MESSAGE_LABEL);
                    flowController.activateGlasspane();
                    // After the success message, the popup is left through the Cancel button's own
                    // action rather than through a separate navigation path.
                    getBtnCancel().doClick();
				}
			});
		}
		return btnAction;
	}

	public SBI18NButton getBtnCancel() {
		if (btnCancel == null) {
			// Built as a navigation button with the "Cancel" key, so clicking it hands navigation
			// to the flow instead of running a local listener.
			btnCancel = new SBNavButton("Cancel", "INIcancel");
		}
		return btnCancel;
	}
	
	public SBJComboBox getCbxFormat() {
		if (cbxFormat == null) {
			cbxFormat = new SBJComboBox(); 
			// Width comes from the shared FIELD_WIDTH constant; the height is 22.
			ComponentDimensionUtility.setDimensions(cbxFormat, FIELD_WIDTH, 22);
			// Items are added in FORMAT_MAP order, and the first one, the CSV label, becomes the
			// default selection.
			for (String format: FORMAT_MAP.keySet()) {
				cbxFormat.addItem(format);
			}
		}
		return cbxFormat;
	}
	//END_SB_SWING_METHODS
	
	public void setReportTo(NotificationAuditReportTO reportTo) {
		// This must be set before Proceed is pressed, because the background export reads this
		// field at that moment.
		this.reportTo = reportTo;
	}
}
