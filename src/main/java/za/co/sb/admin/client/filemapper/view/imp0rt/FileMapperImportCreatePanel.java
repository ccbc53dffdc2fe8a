package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;

import za.co.sb.admin.client.common.ClientLocalizationProvider;
import za.co.sb.admin.client.filemapper.view.DateFormatSelectable;
import za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes.CSVFileUploadTabbedPane;
import za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes.CSVImportTransactionsTabbedPane;
import za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes.TXTFileUploadTabbedPane;
import za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes.TXTImportTransactionsTabbedPane;
import za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes.XLSFileUploadTabbedPane;
import za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes.XLSImportTransactionsTabbedPane;
import za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes.XMLFileUploadTabbedPane;
import za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes.XMLImportTransactionsTabbedPane;
import za.co.sb.admin.client.filemapper.view.processor.BlankFileMapperViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperTemplateFunction;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewFormat;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessorFactory;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NCustomUIWizardPane;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;
import za.co.sb.platform.common.utils.filemapper.FileMapperDetailsWizardStep;
import za.co.sb.platform.common.utils.filemapper.FileMapperErrorMessageUtils;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.NBolFormats;
import za.co.sb.platform.common.utils.filemapper.exception.FileMapperInvalidFormatException;
import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperRecord;
import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperRecordError;
import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperReportHandler;
import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperService;
import za.co.sb.platform.common.utils.filemapper.mapping.FileMapperServiceUtils;
import za.co.sb.platform.common.utils.filemapper.printobject.FileMapperTemplateReportTO;
import za.co.sb.platform.common.utils.filemapper.validator.BlankFileMapperValidator;
import za.co.sb.platform.common.utils.filemapper.validator.FileMapperValidator;
import za.co.sb.platform.common.utils.filemapper.validator.ManageFileMapperValidator;

/**
 * The main panel of the file mapper import screen
 */
public class FileMapperImportCreatePanel extends SBPanel implements ScreenComponent, FileMapperTemplateConstants
{
	// begin-user-code
	// BEGIN-IGNORE - Codacy
	/** The serial version UID. */
	private static final long serialVersionUID = 7346898381729288448L;

	/** The max file size. */
	private static final int MAX_FILE_SIZE = 10 * 1024 * 1024;

	/** The tool tip of the input data file. */
	private static final String INPUT_FILE_TOOLTIP = Internationalizer.getInstance().retrieveValue("INIgetInputDataFileTT");

	/** The tool tip of the template name. */
	private static final String TEMPLATE_NAME_TOOLTIP = Internationalizer.getInstance().retrieveValue("INItemplateNameTT");

	/** The tool tip of the column separator. */
	private static final String SEPARATOR_TOOLTIP = Internationalizer.getInstance().retrieveValue("INIcolumnSeparatorTT");

	/** The tool tip of the file type. */
	private static final String FILE_TYPE_TOOLTIP = Internationalizer.getInstance().retrieveValue("INIfileTypeTT");

	/** The tool tip of the template function. */
	private static final String TEMPLATE_FUNCTION_TOOLTIP = Internationalizer.getInstance().retrieveValue("INItemplateFunctionTT");

	/** The file mapper template TO. */
	private FileMapperImportTemplateTO<?, ?> fileMapperTemplateTO;

	/**
	 * Report data from the last View Report run; null until the first run.
	 */
	private FileMapperTemplateReportTO fileMapperTemplateReportTO = null;

	/** The processor. */
	private FileMapperViewProcessor<?> processor = new BlankFileMapperViewProcessor();

	/** The main panel. */
	private JPanel pnlMainPanel = null;

	/** The tabs pane. */
	private SBI18NCustomUIWizardPane pnlTabs = null;

	/** The file structure panel. */
	private JPanel fileStructurePanel = null;

	/** The top panel of the file structure panel. */
	private JPanel fileStructureTopPanel = null;

	/** The top top sub-panel of the file structure panel (for template name, function etc.). */
	private JPanel fileStructureTopTopPanel = null;

	/** The template name text field. */
	private SBTextField txtTemplateName = null;

	/** The template function combo box. */
	private SBJComboBox cbxTemplateFunction = null;

	/** The file type combo box. */
	private SBJComboBox cbxFileType = null;

	/** The column separator label. */
	private SBI18NLabel columnSeparatorLabel = null;

	/** The column separator combo box. */
	private SBJComboBox cbxColumnSeparator = null;

	/** The input Data File text field. */
	private SBTextField txtBrowsePath = null;

	/** The input Data File browse button. */
	private SBI18NButton btnBrowse = null;

	/** The bottom panel of the file structure panel. */
	private JPanel fileStructureBottomPanel = null;

	/** The CSV import transactions tabbed pane. */
	private CSVImportTransactionsTabbedPane itCsvTabbedPane = null;

	/** The CSV file upload tabbed pane. */
	private CSVFileUploadTabbedPane fuCsvTabbedPane = null;

	/** The XLS import transactions tabbed pane. */
	private XLSImportTransactionsTabbedPane itXlsTabbedPane = null;

	/** The XLS file upload tabbed pane. */
	private XLSFileUploadTabbedPane fuXlsTabbedPane = null;

	/** The TXT import transactions tabbed pane. */
	private TXTImportTransactionsTabbedPane itTxtTabbedPane = null;

	/** The TXT file upload tabbed pane. */
	private TXTFileUploadTabbedPane fuTxtTabbedPane = null;

	/** The XML import transactions tabbed pane. */
	private XMLImportTransactionsTabbedPane itXmlTabbedPane = null;

	/** The XML file upload tabbed pane. */
	private XMLFileUploadTabbedPane fuXmlTabbedPane = null;

	/** The buttons panel. */
	private JPanel btnPanelRight = null;

	/** The back button. */
	private SBI18NButton btnBack = null;

	/** The next button. */
	private SBI18NButton btnNext = null;

	/** The save button. */
	private SBNavButton btnSave = null;

	/** The buttons panel. */
	private JPanel btnPanelLeft = null;

	/** The clear selected button. */
	private SBI18NButton btnClearSelected = null;

	/** The clear all button. */
	private SBI18NButton btnClearAll = null;

	/**
	 * Navigation button that fires the "back" action.
	 */
	private SBNavButton btnCancel = null;

	/** The file mapper map fields panel. */
	private FileMapperMapFieldsPanel fileMapperMapFieldsPanel = null;

	/** The test panel. */
	private JPanel testTemplatePanel = null;

	/** The test file mapper template panel. */
	private JPanel testFileMapperTemplatePanel = null;

	/** The use existing data file radio button. */
	private SBI18NRadioButton rbExistingDataFile = null;

	/** The use new data file radio button. */
	private SBI18NRadioButton rbNewDataFile = null;

	/** The input data file text field of the test panel. */
	private SBTextField txtBrowsePathTest = null;

	/** The input data file browse button of the test panel. */
	private SBI18NButton btnBrowseTest = null;

	/** The view report button. */
	private SBI18NButton btnViewReport = null;

	/** The test file path. */
	private String testFilePath = null;

	/** The current wizard step. */
	private FileMapperDetailsWizardStep wizardStep = FileMapperDetailsWizardStep.DEFINE_FILE_STRUCTURE;

	/** The Constant ERROR_UTILS. */
	private static final FileMapperErrorMessageUtils ERROR_UTILS = new FileMapperErrorMessageUtils(ClientLocalizationProvider.INSTANCE);

	/** The Constant LOG. */
	private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(FileMapperImportCreatePanel.class.getName());

	// END-IGNORE - Codacy
	// end-user-code

	/** {@inheritDoc} */
	public void initializeAndLayoutComponents()
	{
		// Each call attaches a new set of listeners to the same buttons, so this runs once per
		// panel.
		addListeners();
	}

	/** {@inheritDoc} */
	public Object fetchInitializationData()
	{
		return null;
	}

	/**
	 * Gets the processor.
	 * 
	 * @return the processor
	 */
	public FileMapperViewProcessor<?> getProcessor()
	{
		// The field starts as a BlankFileMapperViewProcessor. It can only be null if a factory
		// call assigns null.
		if (processor == null)
		{
			throw new IllegalStateException("Processor is not initialized");
		}
		return processor;
	}

	/** {@inheritDoc} */
	public void setInitializationDataOnScreen(final Object dataFromFetch)
	{
		// begin-user-code
		// end-user-code
	}

	/** {@inheritDoc} */
	public void notifyAction(final String actionKey)
	{
		// These three actions rebuild the template TO from the screen first, so the action works
		// on current data. Status is "PA" when raised from the test tab and "DT" otherwise.
		if (Arrays.asList("Save", "Update", "FileMapperReportPopUp").contains(actionKey))
		{
			setupCRUDTO();
			getFileMapperTemplateTO().setStatus(isTestTab() ? "PA" : "DT");
		}
	}

	protected boolean isTestTab()
	{
		// Tabs are 0 define file structure, 1 map fields, 2 test template.
		return getPnlTabs().getSelectedIndex() == 2;
	}

	/** {@inheritDoc} */
	@Override
	public FileMapperImportTemplateTO<?, ?> getCRUDTO()
	{
		return getFileMapperTemplateTO();
	}

	/** {@inheritDoc} */
	public boolean abortBackEvent()
	{
		if (isViewOnly())
		{
			return false;
		}
		if (isTestTab())
		{
			final String[] options =
			{
					"INIyes", "INIno"
			};

			final int response = SBI18NDisplayDialog.showI18NOptionsDialog("MSGcancel", "INIwarning", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, options);
			// JOptionPane.OK_OPTION and YES_OPTION are both 0, so this is a "Yes" answer. On the
			// test tab, confirming fires the cancel action and returns true. With the default
			// "Save" key, notifyAction then stores status "PA".
			if (response == JOptionPane.OK_OPTION)
			{
				FlowFactory.getInstance().getFlowController().fireAction(getTestTabCancelAction());
				return true;
			}
			return false;
		}
		final String[] options =
		{
				"INIyes", "INIno"
		};
		// Off the test tab, the back event is aborted unless the user answers "Yes" to the cancel
		// warning.
		return SBI18NDisplayDialog.showI18NOptionsDialog("MSGcancel", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
				options) != JOptionPane.OK_OPTION;
	}

	/**
	 * Action key fired when the user confirms cancel from the test tab.
	 */
	protected String getTestTabCancelAction()
	{
		// begin-user-code
		return "Save";
		// end-user-code
	}

	/**
	 * Checks if is continue with update.
	 * 
	 * @return true, if is continue with update
	 */
	protected boolean isContinueWithUpdate()
	{
		// begin-user-code
		// BEGIN-IGNORE - Codacy
		return isContinue();
		// END-IGNORE - Codacy
		// end-user-code
	}

	/**
	 * Checks if is continue.
	 * 
	 * @return true, if is continue
	 */
	public boolean isContinue()
	{
		// begin-user-code
		// BEGIN-IGNORE - Codacy
		final int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "gERRMappedFieldsWouldBeCleared", "INIwarning",
				JOptionPane.YES_NO_OPTION);
		return returnValue == JOptionPane.YES_OPTION;
		// END-IGNORE - Codacy
		// end-user-code
	}

	/**
	 * Gets the tabs pane.
	 * 
	 * @return the tabs pane
	 */
	protected SBI18NCustomUIWizardPane getPnlTabs()
	{
		if (pnlTabs == null)
		{
			pnlTabs = new SBI18NCustomUIWizardPane();
			pnlTabs.add("INIdefineFileStructure", getFileStructurePanel());
			// The wizard always starts on the define file structure step.
			pnlTabs.setSelectedWizardIndex(0);
		}
		return pnlTabs;
	}

	/**
	 * Gets the main panel.
	 * 
	 * @return the main panel
	 */
	public JPanel getPnlMainPanel()
	{
		if (pnlMainPanel == null)
		{
			final GridBagConstraints tabsConstraints = new GridBagConstraints();
			tabsConstraints.gridx = 0;
			tabsConstraints.gridy = 2;
			tabsConstraints.weightx = 1;
			tabsConstraints.weighty = 1;
			tabsConstraints.anchor = GridBagConstraints.NORTHWEST;
			tabsConstraints.fill = GridBagConstraints.BOTH;
			tabsConstraints.insets = new Insets(0, 10, 10, 10);

			final GridBagConstraints btnsConstraints = new GridBagConstraints();
			btnsConstraints.gridx = 0;
			btnsConstraints.weightx = 1;
			btnsConstraints.gridheight = 2;
			btnsConstraints.gridy = 3;
			btnsConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnsConstraints.fill = GridBagConstraints.HORIZONTAL;
			btnsConstraints.insets = new Insets(0, 10, 10, 10);

			// BEGIN-IGNORE - Codacy
			pnlMainPanel = new JPanel();
			pnlMainPanel.setLayout(new GridBagLayout());
			pnlMainPanel.add(getPnlTabs(), tabsConstraints);
			pnlMainPanel.add(UIUtilities.createHorizontalOppositeAlignedPanel(getBtnPanelLeft(), getBtnPanelRight()), btnsConstraints);
			// END-IGNORE - Codacy

			goToSpecifiedWizardStep();
		}
		return pnlMainPanel;
	}

	/**
	 * Used when the panel opens at a later wizard step. Both later tabs are added only if a map
	 * fields panel already exists, and the test tab always follows map fields. The chosen step is
	 * then selected and initialised.
	 */
	private void goToSpecifiedWizardStep()
	{
		// BEGIN-IGNORE - Codacy
		if (fileMapperMapFieldsPanel != null && !ArrayUtils.contains(pnlTabs.getComponents(), getFileMapperMapFieldsPanel()))
		{
			pnlTabs.add("INImapFields", getFileMapperMapFieldsPanel());
		}
		if (fileMapperMapFieldsPanel != null && !ArrayUtils.contains(pnlTabs.getComponents(), getTestTemplatePanel()))
		{
			pnlTabs.add("INItestTemplate", getTestTemplatePanel());
		}

		getPnlTabs().setSelectedWizardIndex(wizardStep.getWizardIndex());

		initializeStep(this, wizardStep.getWizardIndex());
		// END-IGNORE - Codacy
	}

	/**
	 * Gets the back button.
	 * 
	 * @return the back button
	 */
	protected SBI18NButton getBtnBack()
	{
		if (btnBack == null)
		{
			btnBack = new SBI18NButton("INIback");
			// Back is hidden on the first step and shown from the map fields step on.
			btnBack.setVisible(false);
		}
		return btnBack;
	}

	/**
	 * Gets the next button.
	 * 
	 * @return the next button
	 */
	protected SBI18NButton getBtnNext()
	{
		// begin-user-code
		// BEGIN-IGNORE - Codacy
		return btnNext != null ? btnNext : (btnNext = new SBI18NButton("INInext"));
		// END-IGNORE - Codacy
		// end-user-code
	}

	/**
	 * Gets the browse button.
	 * 
	 * @return the browse button
	 */
	private SBI18NButton getBtnBrowse()
	{
		// begin-user-code
		if (btnBrowse == null)
		{
			btnBrowse = new SBI18NButton("INIbrowse");
			// Disabled until a processor with file extensions is chosen; see
			// handleProcessorChange.
			btnBrowse.setEnabled(false);
		}

		return btnBrowse;
		// end-user-code
	}

	/**
	 * Gets the browse button of the test panel.
	 * 
	 * @return the browse button of the test panel
	 */
	private SBI18NButton getBtnBrowseTest()
	{
		// begin-user-code
		if (btnBrowseTest == null)
		{
			btnBrowseTest = new SBI18NButton("INIbrowse");
			// Enabled only while "new data file" is selected.
			btnBrowseTest.setEnabled(false);
		}

		return btnBrowseTest;
		// end-user-code
	}

	/**
	 * Gets the save button.
	 * 
	 * @return the save button
	 */
	private SBNavButton getBtnSave()
	{
		// begin-user-code
		if (btnSave == null)
		{
			btnSave = getSaveButton();
			// Save is shown from the map fields step on.
			btnSave.setVisible(false);
		}

		return btnSave;
		// end-user-code
	}

	private SBI18NButton getBtnViewReport()
	{
		// BEGIN-IGNORE - Codacy
		if (btnViewReport == null)
		{
			btnViewReport = new SBI18NButton("INIviewReport");
			btnViewReport.setVisible(true);
		}

		return btnViewReport;
		// END-IGNORE - Codacy
	}

	/**
	 * Gets the clear selected button.
	 * 
	 * @return the clear selected button
	 */
	public SBI18NButton getBtnClearSelected()
	{
		if (btnClearSelected != null)
		{
			return btnClearSelected;
		}
		btnClearSelected = new SBI18NButton("INIclearSelected");
		btnClearSelected.setVisible(false);
		btnClearSelected.setEnabled(false);
		// BEGIN-IGNORE - Codacy
		btnClearSelected.addActionListener(new ActionListener()
		{
			@Override
			// begin-user-code
			public void actionPerformed(final ActionEvent event)
			{
				// Nothing is selected after clearing, so the button is disabled until a new
				// selection enables it.
				getFileMapperMapFieldsPanel().getNBOLFieldsPanel().clearSelectedTextFields();
				getBtnClearSelected().setEnabled(false);
			}
			// end-user-code
		});
		// END-IGNORE - Codacy

		return btnClearSelected;
	}

	/**
	 * Gets the button clear all.
	 * 
	 * @return the button clear all
	 */
	public SBI18NButton getBtnClearAll()
	{
		if (btnClearAll != null)
		{
			return btnClearAll;
		}
		btnClearAll = new SBI18NButton("INIclearAll");
		btnClearAll.setVisible(false);
		btnClearAll.addActionListener(new ActionListener()
		{
			@Override
			// begin-user-code
			public void actionPerformed(final ActionEvent event)
			{
				getFileMapperMapFieldsPanel().getNBOLFieldsPanel().clearTextFields();
				// All fields are empty after clearing, so there is nothing left to clear
				// selectively.
				getBtnClearSelected().setEnabled(false);
			}
			// end-user-code
		});

		return btnClearAll;
	}

	/**
	 * Gets the cancel button.
	 * 
	 * @return the cancel button
	 */
	private SBNavButton getBtnCancel()
	{
		// begin-user-code
		return btnCancel != null ? btnCancel : (btnCancel = new SBNavButton("back", "INIcancel"));
		// end-user-code
	}

	/**
	 * Gets the buttons panel.
	 * 
	 * @return the buttons panel
	 */
	protected JPanel getBtnPanelRight()
	{
		if (btnPanelRight == null)
		{
			btnPanelRight = new JPanel();
			btnPanelRight.setLayout(new BoxLayout(btnPanelRight, BoxLayout.X_AXIS));
			btnPanelRight.add(getBtnClearSelected());
			btnPanelRight.add(Box.createHorizontalStrut(10));
			btnPanelRight.add(getBtnClearAll());
			btnPanelRight.add(Box.createHorizontalStrut(10));
			btnPanelRight.add(getBtnCancel());
			btnPanelRight.add(Box.createHorizontalGlue());
		}
		return btnPanelRight;
	}

	/**
	 * Gets the buttons panel.
	 * 
	 * @return the buttons panel
	 */
	protected JPanel getBtnPanelLeft()
	{
		if (btnPanelLeft == null)
		{
			btnPanelLeft = new JPanel();
			btnPanelLeft.setLayout(new BoxLayout(btnPanelLeft, BoxLayout.X_AXIS));
			btnPanelLeft.add(getBtnBack());
			btnPanelLeft.add(Box.createHorizontalStrut(10));
			btnPanelLeft.add(getBtnNext());
			btnPanelLeft.add(Box.createHorizontalStrut(10));
			btnPanelLeft.add(getBtnSave());
			btnPanelLeft.add(Box.createHorizontalGlue());
		}
		return btnPanelLeft;
	}

	/**
	 * Gets the file structure panel.
	 * 
	 * @return the file structure panel
	 */
	protected JPanel getFileStructurePanel()
	{
		if (fileStructurePanel == null)
		{
			final GridBagConstraints gbcTopPanel = new GridBagConstraints();
			gbcTopPanel.gridx = 0;
			gbcTopPanel.gridy = 0;
			gbcTopPanel.weightx = 1;
			gbcTopPanel.fill = GridBagConstraints.HORIZONTAL;
			gbcTopPanel.insets = new Insets(0, 10, 10, 10);

			final GridBagConstraints gbcBottomPanel = new GridBagConstraints();
			gbcBottomPanel.gridx = 0;
			gbcBottomPanel.gridy = 1;
			gbcBottomPanel.gridheight = 3;
			gbcBottomPanel.fill = GridBagConstraints.BOTH;
			gbcBottomPanel.weightx = 1;
			gbcBottomPanel.weighty = 1;
			gbcBottomPanel.insets = new Insets(0, 10, 10, 10);
			// BEGIN-IGNORE - Codacy
			fileStructurePanel = new JPanel();
			fileStructurePanel.setLayout(new GridBagLayout());
			fileStructurePanel.add(getFileStructureTopPanel(), gbcTopPanel);
			fileStructurePanel.add(getFileStructureBottomPanel(), gbcBottomPanel);
			// END-IGNORE - Codacy
		}
		return fileStructurePanel;
	}

	/**
	 * Gets the top panel of the file structure panel.
	 * 
	 * @return the top panel of the file structure panel
	 */
	protected JPanel getFileStructureTopPanel()
	{
		if (fileStructureTopPanel == null)
		{
			fileStructureTopPanel = new JPanel();
			fileStructureTopPanel.setLayout(new GridBagLayout());

			final GridBagConstraints gbcTop = new GridBagConstraints();
			gbcTop.gridx = 0;
			gbcTop.gridy = 0;
			gbcTop.weightx = 0.1;
			gbcTop.anchor = GridBagConstraints.NORTHWEST;
			// BEGIN-IGNORE - Codacy
			gbcTop.insets = new Insets(5, 20, 5, 0);
			// END-IGNORE - Codacy
			final GridBagConstraints gbcBottom = new GridBagConstraints();
			gbcBottom.gridx = 0;
			gbcBottom.gridy = 1;
			gbcBottom.gridwidth = 1;
			gbcBottom.gridheight = 1;
			gbcBottom.anchor = GridBagConstraints.NORTHWEST;
			gbcBottom.weighty = 0.1;
			// BEGIN-IGNORE - Codacy
			gbcBottom.insets = new Insets(5, 20, 5, 0);

			fileStructureTopPanel.add(getFileStructureTopTopPanel(), gbcTop);
			fileStructureTopPanel.add(getFileStructureTopBottomPanel(), gbcBottom);

			fileStructureTopPanel.setBorder(
					new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), "INIdefineFileStructure"));
			// END-IGNORE - Codacy
		}
		return fileStructureTopPanel;
	}

	/**
	 * Gets the top top sub-panel of the file structure panel (for template name, function etc.).
	 * 
	 * @return the top top sub-panel of the file structure panel
	 */
	private JPanel getFileStructureTopTopPanel()
	{
		if (fileStructureTopTopPanel == null)
		{
			// BEGIN-IGNORE - Codacy
			fileStructureTopTopPanel = new JPanel();
			fileStructureTopTopPanel.setLayout(new BoxLayout(fileStructureTopTopPanel, BoxLayout.X_AXIS));
			fileStructureTopTopPanel.add(
					UIUtilities.createVerticalPanel(new SBI18NLabel("INItemplateName"), getTxtTemplateName()));
			fileStructureTopTopPanel.add(Box.createHorizontalStrut(10));
			fileStructureTopTopPanel.add(
					UIUtilities.createVerticalPanel(new SBI18NLabel("INItemplateFunction"), getCbxTemplateFunction()));
			fileStructureTopTopPanel.add(Box.createHorizontalStrut(10));
			fileStructureTopTopPanel.add(
					UIUtilities.createVerticalPanel(new SBI18NLabel("INIfiletype"), getCbxFileType()));
			fileStructureTopTopPanel.add(Box.createHorizontalStrut(10));
			fileStructureTopTopPanel.add(
					UIUtilities.createVerticalPanel(getColumnSeparatorLabel(), getCbxColumnSeparator()));
			fileStructureTopTopPanel.add(Box.createHorizontalGlue());
			// END-IGNORE - Codacy
		}
		return fileStructureTopTopPanel;
	}

	/**
	 * Gets the bottom sub-panel of the top panel of the file structure panel.
	 * 
	 * @return the bottom sub-panel of the top panel of the file structure panel
	 */
	private JPanel getFileStructureTopBottomPanel()
	{
		return UIUtilities.createVerticalPanel(new SBI18NLabel("INIinputDataFile"),
				UIUtilities.createHorizontalOppositeAlignedPanel(getTxtBrowseField(), getBtnBrowse()));
	}

	/**
	 * Gets the bottom panel of the file structure panel.
	 * 
	 * @return the bottom panel of the file structure panel
	 */
	public JPanel getFileStructureBottomPanel()
	{
		if (fileStructureBottomPanel == null)
		{
			fileStructureBottomPanel = new JPanel();
			fileStructureBottomPanel.setLayout(new BorderLayout());
		}
		return fileStructureBottomPanel;
	}

	/**
	 * Adds the listeners.
	 */
	protected void addListeners()
	{
		// begin-user-code

		// BEGIN-IGNORE - Codacy
		addCommonListeners();
		final FileMapperImportCreatePanel view = this;
		getBtnNext().addActionListener(new ThreadedActionListener()
		{
			@Override
			public void updateScreen(final ThreadedActionContext actionContext)
			{
				resetMessage();

				// On the first tab, required fields and processor settings are validated, then the
				// template TO is built from the screen.
				if (getPnlTabs().getSelectedIndex() == 0)
				{
					resetCommonTemplateErrors();
					// The single "|" is deliberate: validateRequiredFields must always run so
					// every empty field is marked, even when the processor checks also run. The
					// processor checks run only when both file type and template function are
					// chosen. Both methods return true on error, so any error keeps the wizard on
					// this tab.
					if (validateRequiredFields() | (!isBlank(getCbxFileType()) && !isBlank(getCbxTemplateFunction()) && validateAfterInitProcessor()))
					{
						return;
					}
					setupCRUDTO();
				}
				if (getPnlTabs().getSelectedIndex() == 1)
				{
					// The TO is rebuilt from the current mapping before validation, so the
					// validator sees the latest fields.
					setupCRUDTO();
					final FileMapperRecord record = validateFieldsPanel(getFileMapperTemplateTO());
					// Old field errors are cleared after validation and before the new ones are
					// shown, so only current errors remain marked.
					resetNbolFieldsErrors();
					// Any validation error stops the move to the next tab.
					if (CollectionUtils.isNotEmpty(record.getErrors()))
					{
						displayFieldsPanelErrorMessages(record);
						return;
					}
				}

				// The next step is initialised before moveNext, because initializeStep adds the
				// target tab and moveNext needs it to exist. For example, from tab 0 this builds
				// the map fields tab (index 1) and then moves to it.
				initializeStep(view, getPnlTabs().getSelectedIndex() + 1);
				getPnlTabs().moveNext();
			}

			// BEGIN-IGNORE - Codacy - Only used internally
			private void resetNbolFieldsErrors()
			{
				final FileMapperNBOLFieldsPanel fileMapperPanel = getFileMapperMapFieldsPanel().getNBOLFieldsPanel();
				for (final Map.Entry<String, FileMapperNBOLFieldsPanel.DropTextField> entry : fileMapperPanel.getTextFields().entrySet())
				{
					entry.getValue().resetError();
				}
			}
			// END-IGNORE - Codacy

		});

		getBtnBack().addActionListener(new ThreadedActionListener()
		{
			@Override
			// begin-user-code
			public void updateScreen(final ThreadedActionContext actionContext)
			{
				resetMessage();
				// The switch works on the tab reached after moving back, not the one that was
				// left.
				getPnlTabs().movePrevious();
				final int currentTab = getPnlTabs().getSelectedIndex();
				switch (currentTab)
				{
				case 0:
					getBtnBack().setVisible(false);
					getBtnSave().setVisible(false);
					getBtnClearAll().setVisible(false);
					getBtnClearSelected().setVisible(false);
					break;
				case 1:
					// Coming back to map fields repeats its set-up, including rebuilding the tree
					// from the processor.
					initializeMapFieldsStep(view);
					break;
				default:
					break;
				}
			}
			// end-user-code
		});

		getBtnBrowse().addActionListener(new ActionListener()
		{
			@Override
			// begin-user-code
			public void actionPerformed(final ActionEvent event)
			{
				resetMessage();

				final JFileChooser fileChooser = getFileChooser();

				if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
				{
					// Picking a new file while fields are mapped asks first. Declining keeps the
					// old file and mapping; accepting clears the mapped fields before the new file
					// loads.
					if (isMapped())
					{
						if (!isContinue())
						{
							return;
						}
						resetScreen();
					}
					final File importedDataFile = fileChooser.getSelectedFile();
					try
					{
						if (!validateFileSize(importedDataFile))
						{
							// The processor must hold the file bytes before processFile reads
							// them.
							getProcessor().setTemplateByteArray(FileMapperViewProcessor.toByteArray(importedDataFile));
							if (getProcessor().processFile(view))
							{
								// The file name is shown only after successful processing.
								// Otherwise the field is cleared so the required-field check flags
								// a missing data file.
								getTxtBrowseField().setText(importedDataFile.getName());
								getTxtBrowseField().resetError();
							}
							else
								getTxtBrowseField().setText("");
						}
					}
					catch (final FileMapperInvalidFormatException e)
					{
						LOG.log(Level.WARNING, "Browse", e);
						resetMessage();
						// On an invalid structure the browse field keeps its previous text; only
						// the message changes.
						setMessage(new SBMessage(0, "gERRxlsIncorrectStructure"));
					}
					catch (final Exception exception)
					{
						// Runtime exceptions propagate unchanged and checked ones are wrapped, so
						// callers see only unchecked exceptions.
						throw (exception instanceof RuntimeException) ? (RuntimeException) exception : new RuntimeException(exception);
					}
				}
			}
			// end-user-code
		});
		// END-IGNORE - Codacy
	}

	/**
	 * Adds the listeners of the test panel.
	 */
	protected void addCommonListeners()
	{

		// BEGIN-IGNORE - Codacy

		// begin-user-code
		getBtnBrowseTest().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent event)
			{
				resetMessage();
				getTxtBrowseFieldTest().resetError();
				final JFileChooser fileChooser = getFileChooser();
				if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
				{
					final File importedDataFile = fileChooser.getSelectedFile();
					try
					{
						if (!validateFileSize(importedDataFile))
						{
							getTxtBrowseFieldTest().setText(importedDataFile.getName());
							// Only the path is kept here. The file is read when View Report is
							// pressed, so its contents at that moment are what get tested.
							setTestFilePath(importedDataFile.getPath());
							setMessage(new SBMessage(1, "gMSGFileShouldAdhereToOriginalFormatAndStructure"));
						}

					}
					catch (final FileMapperInvalidFormatException e)
					{
						LOG.log(Level.WARNING, "Browse test", e);
						resetMessage();
						setMessage(new SBMessage(0, "ERRFileWithIncorrectFileStructure"));
					}
					catch (final Exception exception)
					{
						throw (exception instanceof RuntimeException) ? (RuntimeException) exception : new RuntimeException(exception);
					}
				}
			}
		});

		getBtnViewReport().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent event)
			{
				resetMessage();

				// This defaults to the template bytes stored on the TO, which is the existing data
				// file option.
				byte[] tempalateTestByteArray = fileMapperTemplateTO.getTemplate();

				if (getRBNewDataFile().isSelected())
				{
					// With "new data file" chosen, a file must have been browsed. The field text
					// is used as the check because the path is stored separately.
					if (getTxtBrowseFieldTest().getText().isEmpty())
					{
						setMessage(new SBMessage(0, "ERRInputDataFileEmpty"));
						getTxtBrowseFieldTest().setInError("ERRInputDataFileEmpty");
						return;
					}

					tempalateTestByteArray = FileMapperViewProcessor.toByteArray(new File(getTestFilePath()));
				}

				try
				{
					// A new report TO is built on every run. The report pop-up reads it through
					// getFileMapperTemplateReportTO.
					fileMapperTemplateReportTO = new FileMapperTemplateReportTO(fileMapperTemplateTO);

					final FileMapperService fileMapperService = FileMapperServiceUtils.getFileMapperService(fileMapperTemplateTO);
					// The report run uses BlankFileMapperValidator, not the
					// ManageFileMapperValidator that validateFieldsPanel uses.
					fileMapperService.setValidator(BlankFileMapperValidator.INSTANCE);
					fileMapperService.setHandler(new FileMapperReportHandler(fileMapperTemplateReportTO, fileMapperTemplateTO));
					// The bytes are always read through GZIPInputStream. This holds for both the
					// stored template and a new test file, so both byte sources must be
					// gzip-compressed or processing fails.
					fileMapperService.process(new GZIPInputStream(new ByteArrayInputStream(tempalateTestByteArray)));

					tempalateTestByteArray = null;
					// The pop-up action is fired only after processing finishes without an
					// exception.
					FlowFactory.getInstance().getFlowController().fireAction("FileMapperReportPopUp");
				}
				catch (final FileMapperInvalidFormatException e)
				{
					LOG.log(Level.WARNING, "View report", e);
					resetMessage();
					setMessage(new SBMessage(0, "ERRFileWithIncorrectFileStructure"));
				}
				catch (final Exception exception)
				{
					throw (exception instanceof RuntimeException) ? (RuntimeException) exception : new RuntimeException(exception);
				}
			}
		});
		// end-user-code
		// END-IGNORE - Codacy
	}

	/**
	 * Initialize step.
	 * 
	 * @param view
	 *            the view
	 * @param currentTab
	 *            the current tab
	 */
	private void initializeStep(final FileMapperImportCreatePanel view, final int currentTab)
	{
		switch (currentTab)
		{
		case 1:
			initializeMapFieldsStep(view);
			break;
		case 2:
			initializeTestStep();
			break;
		default:
			// Do nothing
		}
	}

	/**
	 * Initialize map fields step.
	 * 
	 * @param view
	 *            the view
	 */
	private void initializeMapFieldsStep(final FileMapperImportCreatePanel view)
	{
		// The map fields tab is added once and reused on later visits.
		if (!ArrayUtils.contains(pnlTabs.getComponents(), getFileMapperMapFieldsPanel()))
		{
			pnlTabs.add("INImapFields", getFileMapperMapFieldsPanel());
		}
		getBtnBack().setVisible(true);
		getBtnNext().setVisible(true);
		getBtnSave().setVisible(true);
		getBtnClearAll().setVisible(true);
		getBtnClearSelected().setVisible(true);

		// The tree is rebuilt from the processor on every entry, so it follows the current data
		// file.
		getFileMapperMapFieldsPanel().updateTree(getProcessor().getTreeNode(view));
	}

	/**
	 * Initialize test step.
	 */
	private void initializeTestStep()
	{
		if (!ArrayUtils.contains(pnlTabs.getComponents(), getTestTemplatePanel()))
		{
			pnlTabs.add("INItestTemplate", getTestTemplatePanel());
		}
		// Test is the last step, so Next is hidden and the clear buttons are no longer relevant.
		getBtnNext().setVisible(false);
		getBtnBack().setVisible(true);
		getBtnSave().setVisible(true);
		getBtnClearAll().setVisible(false);
		getBtnClearSelected().setVisible(false);
	}

	/**
	 * Inits the processor.
	 * 
	 * @param function
	 *            the function
	 * @param format
	 *            the format
	 */
	private void initProcessor(final FileMapperTemplateFunction function, final FileMapperViewFormat format)
	{
		// Without a file format nothing changes. With a format but no function, the current
		// processor and TO are kept and only the format-dependent widgets are refreshed.
		if (format == null)
		{
			return;
		}
		if (function != null)
		{
			processor = FileMapperViewProcessorFactory.getInstance(format, function.name());
			// A new processor starts with a fresh TO, so any previous template data on the screen
			// is dropped.
			setFileMapperTemplateTO(processor.getNewTO());
		}
		handleProcessorChange();
	}

	/**
	 * Inits the processor.
	 * 
	 * @param template
	 *            the template
	 */
	protected void initProcessor(final FileMapperImportTemplateTO<?, ?> template)
	{
		processor = FileMapperViewProcessorFactory.getInstance(template);
		// The processor is loaded with the existing template before the screen fields are set from
		// it.
		processor.setData(template);

		// Setting both combos goes through the overridden setSelectedItem. When the value differs
		// from the current one, that override runs initProcessor() and initTabPanes. The function
		// combo's item listener also runs resetTabs.
		getCbxFileType().setSelectedItem(FileMapperViewProcessor.getEnumCbxValue(FileMapperViewProcessorFactory.getFormat(template)));
		getCbxTemplateFunction().setSelectedItem(FileMapperViewProcessor.getEnumCbxValue(FileMapperTemplateFunction.getFunction(template.getType())));
		getTxtTemplateName().setText(template.getName());
		handleProcessorChange();
	}

	/**
	 * Init the processor using the file format and template function.
	 */
	protected void initProcessor()
	{
		initProcessor(getSelectedTemplateFunction(), getSelectedFileFormat());
	}

	/**
	 * Handle processor change.
	 */
	protected void handleProcessorChange()
	{
		// The column separator label and combo are shown only for CSV.
		final boolean visible = FileMapperViewFormat.CSV.equals(getSelectedFileFormat());

		getColumnSeparatorLabel().setVisible(visible);
		getCbxColumnSeparator().setVisible(visible);
		// For non-CSV formats the current model is set again unchanged, so the hidden combo keeps
		// its items.
		getCbxColumnSeparator().setModel(visible ? FileMapperViewProcessor.getDelimitersModel() : getCbxColumnSeparator().getModel());
		// Browse stays disabled until the processor reports file extensions. The initial blank
		// processor is used until a format and function are chosen.
		getBtnBrowse().setEnabled(getProcessor().isFileExtention());
	}

	/**
	 * Gets the file chooser for retrieving the input Data File.
	 * 
	 * @return
	 *         the file chooser
	 */
	private JFileChooser getFileChooser()
	{
		final JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileHidingEnabled(false);
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.setAcceptAllFileFilterUsed(false);

		for (final String ext : getProcessor().getFileExtentions())
		{
			// For extension "csv" the filter is described as ".csv".
			final FileNameExtensionFilter filter = new FileNameExtensionFilter("." + ext, ext);
			fileChooser.addChoosableFileFilter(filter);
			// Every pass makes the new filter current, so the last extension in the list is the
			// one selected when the dialog opens.
			fileChooser.setFileFilter(filter);
		}

		fileChooser.setDialogTitle(Internationalizer.getInstance().retrieveValue("PAY_INIchooseAFile"));

		return fileChooser;
	}

	/**
	 * Gets the template name text field.
	 * 
	 * @return the template name text field
	 */
	protected SBTextField getTxtTemplateName()
	{
		if (txtTemplateName == null)
		{
			txtTemplateName = new SBTextField("txtTemplateName");
			txtTemplateName.setSize(DIMENSION_250_22);
			txtTemplateName.setMinimumSize(DIMENSION_250_22);
			txtTemplateName.setMaximumSize(DIMENSION_250_22);
			txtTemplateName.setPreferredSize(DIMENSION_250_22);
			// Template names are capped at 35 characters.
			txtTemplateName.setMaxLength(35);
		}
		// The tooltip is set again on every call, not only when the field is created.
		txtTemplateName.setToolTipText(TEMPLATE_NAME_TOOLTIP);
		return txtTemplateName;
	}

	/**
	 * Gets the input Data File text field.
	 * 
	 * @return the input Data File text field
	 */
	private SBTextField getTxtBrowseField()
	{
		if (txtBrowsePath == null)
		{
			txtBrowsePath = new SBTextField("txtBrowsePath");
			txtBrowsePath.setSize(DIMENSION_250_22);
			txtBrowsePath.setPreferredSize(DIMENSION_250_22);
			txtBrowsePath.setMaximumSize(DIMENSION_250_22);
			txtBrowsePath.setMinimumSize(DIMENSION_250_22);
			txtBrowsePath.setEditable(false);
		}

		txtBrowsePath.setToolTipText(INPUT_FILE_TOOLTIP);

		return txtBrowsePath;
	}

	/**
	 * Gets the file type combo box.
	 * 
	 * @return the file type combo box
	 */
	private SBJComboBox getCbxFileType()
	{
		if (cbxFileType == null)
		{
			cbxFileType = createCbx(FILE_TYPE_TOOLTIP);
			final Dimension dimension = DIMENSION_150_22;
			cbxFileType.setSize(dimension);
			cbxFileType.setMinimumSize(dimension);
			cbxFileType.setMaximumSize(dimension);
			cbxFileType.setPreferredSize(dimension);
			cbxFileType.setModel(FileMapperViewProcessor.getFileFormatsModel(false));
			cbxFileType.setToolTipText(FILE_TYPE_TOOLTIP);
			// Index -1 means nothing is selected, which isBlank treats as missing.
			cbxFileType.setSelectedIndex(-1);
		}
		return cbxFileType;
	}

	/**
	 * Gets the template function combo box.
	 * 
	 * @return the template function combo box
	 */
	private SBJComboBox getCbxTemplateFunction()
	{
		if (cbxTemplateFunction == null)
		{
			cbxTemplateFunction = createCbx(TEMPLATE_FUNCTION_TOOLTIP);
			final Dimension dimension = DIMENSION_150_22;
			cbxTemplateFunction.setSize(dimension);
			cbxTemplateFunction.setMinimumSize(dimension);
			cbxTemplateFunction.setMaximumSize(dimension);
			cbxTemplateFunction.setPreferredSize(dimension);
			cbxTemplateFunction.setToolTipText(TEMPLATE_FUNCTION_TOOLTIP);
			cbxTemplateFunction.setModel(FileMapperViewProcessor.getImportTemplateFunctionsModel(false));
			cbxTemplateFunction.setSelectedIndex(-1);
			// BEGIN-IGNORE - Codacy
			final FileMapperImportCreatePanel view = this;
			// Item events fire for both deselection and selection. resetTabs only removes and
			// nulls panels, so running it twice is harmless. A new function always discards the
			// map fields and test tabs so they are rebuilt for it.
			cbxTemplateFunction.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(final ItemEvent event)
				{
					view.resetTabs();
				}
			});
			// END-IGNORE - Codacy
		}
		return cbxTemplateFunction;
	}

	/**
	 * Reset tabs.
	 */
	public void resetTabs()
	{
		if (pnlTabs != null)
		{
			pnlTabs.remove(fileMapperMapFieldsPanel);
			pnlTabs.remove(testTemplatePanel);
		}

		// Nulling the panels forces getFileMapperMapFieldsPanel and getTestTemplatePanel to build
		// fresh ones, with subtypes for the current type.
		fileMapperMapFieldsPanel = null;
		testTemplatePanel = null;
	}

	/**
	 * Creates the combo box for file type and template function, with the given tooltip.
	 * 
	 * @param tooltip
	 *            the tooltip
	 * @return the SB J combo box
	 */
	private SBJComboBox createCbx(final String tooltip)
	{
		// begin-user-code
		// BEGIN-IGNORE - Codacy
		final FileMapperImportCreatePanel view = this;
		return new SBJComboBox()
		{
			@Override
			public void setSelectedItem(final Object anObject)
			{
				// JComboBox.setSelectedIndex(-1) arrives here with null. Clearing therefore skips
				// the mapping confirmation and processor set-up, so the combo can be blanked at
				// creation without building a processor.
				if (anObject == null)
				{
					super.setSelectedItem(anObject);
					setToolTipText(tooltip);
					return;
				}
				// Re-selecting the current item is a no-op. It neither asks for confirmation nor
				// discards the mapping.
				if (anObject.equals(getSelectedItem()))
				{
					return;
				}
				// While fields are mapped, changing the selection needs confirmation. Declining
				// returns before super.setSelectedItem, so the combo keeps its old value.
				if (isMapped())
				{
					if (!isContinueWithUpdate())
					{
						return;
					}
					resetScreen();
				}
				super.setSelectedItem(anObject);

				setToolTipText(tooltip);

				// This runs after super.setSelectedItem because initProcessor reads both combo
				// selections to pick the processor.
				initProcessor();
				getProcessor().initTabPanes(view);
				view.resetMessage();
				view.resetCommonTemplateErrors();
				getTxtBrowseField().setText("");
			}
		};
		// END-IGNORE - Codacy
		// end-user-code
	}

	/**
	 * Gets the selected file format.
	 * 
	 * @return the selected file format
	 */
	private FileMapperViewFormat getSelectedFileFormat()
	{
		return (FileMapperViewFormat) FileMapperViewProcessor.getSelectedValue(getCbxFileType());
	}

	/**
	 * Gets the selected template function.
	 * 
	 * @return the selected template function
	 */
	private FileMapperTemplateFunction getSelectedTemplateFunction()
	{
		return (FileMapperTemplateFunction) FileMapperViewProcessor.getSelectedValue(getCbxTemplateFunction());
	}

	/**
	 * Gets the column separator combo box.
	 * 
	 * @return the column separator combo box
	 */
	private SBJComboBox getCbxColumnSeparator()
	{
		if (cbxColumnSeparator == null)
		{
			cbxColumnSeparator = createCbxColumnSeparator();
			final Dimension dimension = DIMENSION_150_22;
			cbxColumnSeparator.setSize(dimension);
			cbxColumnSeparator.setMinimumSize(dimension);
			cbxColumnSeparator.setMaximumSize(dimension);
			cbxColumnSeparator.setPreferredSize(dimension);
			cbxColumnSeparator.setToolTipText(SEPARATOR_TOOLTIP);
			cbxColumnSeparator.setVisible(false);
		}
		return cbxColumnSeparator;
	}

	/**
	 * Creates the column separator combo box.
	 * 
	 * @return the column separator combo box
	 */
	private SBJComboBox createCbxColumnSeparator()
	{
		// begin-user-code
		// BEGIN-IGNORE - Codacy
		final FileMapperImportCreatePanel view = this;
		return new SBJComboBox()
		{
			@Override
			public void setSelectedItem(final Object anObject)
			{
				if (anObject == null)
				{
					super.setSelectedItem(anObject);
					setToolTipText(SEPARATOR_TOOLTIP);
					return;
				}
				if (anObject.equals(getSelectedItem()))
				{
					return;
				}
				if (isMapped())
				{
					if (!isContinue())
					{
						return;
					}
					resetScreen();
					// After the mapping is cleared, the processor is reloaded with a template
					// built from the current screen, before the new separator is applied.
					getProcessor().setData(getProcessor().getFileMapperTemplate(view));
				}
				super.setSelectedItem(anObject);

				setToolTipText(SEPARATOR_TOOLTIP);
			}
		};
		// END-IGNORE - Codacy
		// end-user-code
	}

	/**
	 * Gets the column separator label.
	 * 
	 * @return the column separator label
	 */
	private SBI18NLabel getColumnSeparatorLabel()
	{
		if (columnSeparatorLabel == null)
		{
			columnSeparatorLabel = new SBI18NLabel("INIcolumnSeparator");
			columnSeparatorLabel.setVisible(false);
		}
		return columnSeparatorLabel;
	}

	/**
	 * Creates the gbc.
	 * 
	 * @param xCoordinate
	 *            the x coordinate
	 * @param yCoordinate
	 *            the y coordinate
	 * @return the grid bag constraints
	 */
	private GridBagConstraints createGbc(final int xCoordinate, final int yCoordinate)
	{
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = xCoordinate;
		gbc.gridy = yCoordinate;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		// BEGIN-IGNORE - Codacy
		gbc.insets = new Insets(5, 20, 5, 0);
		// END-IGNORE - Codacy
		gbc.weightx = 1;
		gbc.weighty = 1;
		return gbc;
	}

	/**
	 * Gets the selected delimeter.
	 * 
	 * @return the selected delimeter
	 */
	public char getSelectedDelimeter()
	{
		return (Character) FileMapperViewProcessor.getSelectedValue(getCbxColumnSeparator());
	}

	/**
	 * Gets the template name.
	 * 
	 * @return the template name text
	 */
	public String getTemplateName()
	{
		return getTxtTemplateName().getText();
	}

	/**
	 * Gets the selected template function.
	 * 
	 * @return the selected template function
	 */
	public String getTemplateFunction()
	{
		return getSelectedTemplateFunction() != null ? getSelectedTemplateFunction().name() : null;
	}

	/**
	 * Gets the NBOL fields panel.
	 * 
	 * @return the NBOL fields panel
	 */
	public FileMapperNBOLFieldsPanel getNBOLFieldsPanel()
	{
		// A map fields panel without a subtype is discarded. The next call rebuilds it from the
		// current template TO and function.
		if (getFileMapperMapFieldsPanel().getSubType() == null)
		{
			fileMapperMapFieldsPanel = null;
		}
		return getFileMapperMapFieldsPanel().getNBOLFieldsPanel();
	}

	/**
	 * Checks if is mapped.
	 * 
	 * @return true, if is mapped
	 */
	public boolean isMapped()
	{
		// The field is tested first so that asking whether anything is mapped never builds a map
		// fields panel as a side effect.
		return fileMapperMapFieldsPanel != null && getNBOLFieldsPanel().isMapped();
	}

	/**
	 * Validate required fields.
	 * 
	 * @return true, if error
	 */
	protected boolean validateRequiredFields()
	{
		boolean error = false;
		final List<SBMessage> errorMessages = new ArrayList<SBMessage>();

		// Only an empty string counts as missing; a name of spaces passes this check.
		if (getTxtTemplateName().getText().isEmpty())
		{
			getTxtTemplateName().setInError("ERRTemplateNameEmpty");
			errorMessages.add(new SBMessage(0, "ERRTemplateNameEmpty"));
			error = true;
		}

		if (getTxtBrowseField().getText().isEmpty())
		{
			final String[] params =
			{
				Internationalizer.getInstance().retrieveValue("INIinputDataFile")
			};
			getTxtBrowseField().setInError("gERRmandatoryFieldSelection", params);
			errorMessages.add(new SBMessage(0, "gERRmandatoryFieldSelection", params));
			error = true;
		}

		if (isBlank(getCbxFileType()))
		{
			final String[] params =
			{
				Internationalizer.getInstance().retrieveValue("INIfiletype")
			};
			getCbxFileType().setInError("gERRmandatoryFieldSelection", params);
			errorMessages.add(new SBMessage(0, "gERRmandatoryFieldSelection", params));
			error = true;
		}

		if (isBlank(getCbxTemplateFunction()))
		{
			final String[] params =
			{
				Internationalizer.getInstance().retrieveValue("INItemplateFunction")
			};
			getCbxTemplateFunction().setInError("gERRmandatoryFieldSelection", params);
			errorMessages.add(new SBMessage(0, "gERRmandatoryFieldSelection", params));
			error = true;
		}

		// Exactly four collected errors means name, data file, file type and function are all
		// missing. In that case one summary message replaces the four separate ones.
		if (errorMessages.size() == 4)
		{
			setMessage(new SBMessage(0, "ERRProvideTemplateDetails"));
		}
		else
		{
			for (final SBMessage message : errorMessages)
			{
				setMessage(message);
			}
		}

		return error;
	}

	/**
	 * Validate file size.
	 * 
	 * @param file
	 *            the file
	 * @return true, if error
	 */
	private boolean validateFileSize(final File file)
	{
		// Returns true on error, which is why callers proceed only on "!validateFileSize(...)".
		boolean error = false;

		if (getProcessor().isFileEmpty(file))
		{
			setMessage(new SBMessage(0, "ERRUserUploadsEmptyFile"));
			error = true;
		}
		// MAX_FILE_SIZE is 10 * 1024 * 1024 = 10,485,760 bytes. A file of exactly that length is
		// rejected because the test is ">=". An empty file and an oversized file each add their
		// own message.
		if (file.length() >= MAX_FILE_SIZE)
		{
			setMessage(new SBMessage(0, "ERRUserUpload10MBFileSize"));
			error = true;
		}

		return error;
	}

	/**
	 * Checks if is blank.
	 * 
	 * @param combo
	 *            the combo
	 * @return true, if is blank
	 */
	private boolean isBlank(final SBJComboBox combo)
	{
		return combo.getSelectedItem() == null;
	}

	/**
	 * Reset common template errors.
	 */
	private void resetCommonTemplateErrors()
	{
		getTxtBrowseField().resetError();
		getTxtTemplateName().resetError();
		getCbxColumnSeparator().resetError();
		getCbxFileType().resetError();
		getCbxTemplateFunction().resetError();
	}

	/**
	 * Sets the up new crudto.
	 * 
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	protected void setupNewCRUDTO() throws IOException
	{
		// This replaces the TO with one the processor builds from the current screen.
		setFileMapperTemplateTO(getProcessor().getFileMapperTemplate(this));
	}

	/**
	 * Setup crudto.
	 */
	public void setupCRUDTO()
	{
		try
		{
			setupNewCRUDTO();
		}
		catch (final IOException e)
		{
			// Wrapping lets callers such as notifyAction and the listeners use this without
			// handling IOException.
			throw new RuntimeException(e);
		}
	}

	protected SBNavButton getSaveButton()
	{
		// The "Save" action key is one of those notifyAction rebuilds the TO for.
		return new SBNavButton("Save", "INIsave");
	}

	/**
	 * Gets the drop text field validation.
	 * 
	 * @return the drop text field validation
	 */
	public FileMapperNBOLFieldsPanel.DropTextField getDropTextFieldValidation()
	{
		// Returns null without building the map fields panel when none exists or it has no
		// subtype.
		return fileMapperMapFieldsPanel == null || fileMapperMapFieldsPanel.getSubType() == null ? null
				: getFileMapperMapFieldsPanel().getNBOLFieldsPanel().getDropTextFieldValidation();
	}

	/**
	 * Gets the date selectable.
	 * 
	 * @return the date selectable
	 */
	public DateFormatSelectable getDateSelectable()
	{
		// Unlike getDropTextFieldValidation, this builds the map fields panel if none exists
		// before checking its subtype.
		if (getFileMapperMapFieldsPanel().getSubType() == null)
		{
			return null;
		}

		return getFileMapperMapFieldsPanel().getNBOLFieldsPanel();
	}

	/**
	 * Gets the file mapper template to.
	 * 
	 * @return the file mapper template to
	 */
	public FileMapperImportTemplateTO<?, ?> getFileMapperTemplateTO()
	{
		return fileMapperTemplateTO;
	}

	/**
	 * Sets the file mapper template to.
	 * 
	 * @param fileMapperTemplateTO
	 *            the new file mapper template to
	 */
	public void setFileMapperTemplateTO(final FileMapperImportTemplateTO<?, ?> fileMapperTemplateTO)
	{
		this.fileMapperTemplateTO = fileMapperTemplateTO;
	}

	/**
	 * Gets the test file path.
	 * 
	 * @return the test file path
	 */
	private String getTestFilePath()
	{
		return testFilePath;
	}

	/**
	 * Sets the test file path.
	 * 
	 * @param testFilePath
	 *            the new test file path
	 */
	private void setTestFilePath(final String testFilePath)
	{
		this.testFilePath = testFilePath;
	}

	/**
	 * Sets the customer key.
	 * 
	 * @param customerKey
	 *            the new customer key
	 */
	public void setCustomerKey(final Long customerKey)
	{
		if (fileMapperTemplateTO == null)
		{
			return;
		}
		fileMapperTemplateTO.setCustomerKey(customerKey);
	}

	/**
	 * Gets the wizard step.
	 * 
	 * @return the wizard step
	 */
	public FileMapperDetailsWizardStep getWizardStep()
	{
		return wizardStep;
	}

	/**
	 * Sets the wizard step.
	 * 
	 * @param wizardStep
	 *            the new wizard step
	 */
	public void setWizardStep(final FileMapperDetailsWizardStep wizardStep)
	{
		this.wizardStep = wizardStep;
	}

	/**
	 * Checks if is view only.
	 * 
	 * @return true, if is view only
	 */
	public boolean isViewOnly()
	{
		return false;
	}

	/**
	 * Sets the selected delimiter.
	 * 
	 * @param delimiter
	 *            the new selected delimiter
	 */
	public void setSelectedDelimiter(final char delimiter)
	{
		// This goes through the overridden setSelectedItem, so it may ask for confirmation and
		// clear mapped fields when something is already mapped.
		getCbxColumnSeparator().setSelectedItem(FileMapperViewProcessor.getDelimiterCbxValue(delimiter));
	}

	/**
	 * Gets the file mapper template report to.
	 * 
	 * @return the file mapper template report to
	 */
	public FileMapperTemplateReportTO getFileMapperTemplateReportTO()
	{
		return fileMapperTemplateReportTO;
	}

	/**
	 * Sets the file mapper template report to.
	 * 
	 * @param fileMapperTemplateReportTO
	 *            the new file mapper template report to
	 */
	public void setFileMapperTemplateReportTO(final FileMapperTemplateReportTO fileMapperTemplateReportTO)
	{
		this.fileMapperTemplateReportTO = fileMapperTemplateReportTO;
	}

	/**
	 * Gets the TXT import transactions tabbed pane.
	 * 
	 * @return the TXT import transactions tabbed pane
	 */
	public TXTImportTransactionsTabbedPane getItTxtTabbedPane()
	{
		if (itTxtTabbedPane == null)
		{
			itTxtTabbedPane = new TXTImportTransactionsTabbedPane(this);
		}
		return itTxtTabbedPane;
	}

	/**
	 * Gets the TXT file upload tabbed pane.
	 * 
	 * @return the TXT file upload tabbed pane
	 */
	public TXTFileUploadTabbedPane getFuTxtTabbedPane()
	{
		if (fuTxtTabbedPane == null)
		{
			fuTxtTabbedPane = new TXTFileUploadTabbedPane(this);
		}
		return fuTxtTabbedPane;
	}

	/**
	 * Gets the CSV import transactions tabbed pane.
	 * 
	 * @return the CSV import transactions tabbed pane
	 */
	public CSVImportTransactionsTabbedPane getItCsvTabbedPane()
	{
		if (itCsvTabbedPane == null)
		{
			itCsvTabbedPane = new CSVImportTransactionsTabbedPane(this);
		}
		return itCsvTabbedPane;
	}

	/**
	 * Gets the CSV file upload tabbed pane.
	 * 
	 * @return the CSV file upload tabbed pane
	 */
	public CSVFileUploadTabbedPane getFuCsvTabbedPane()
	{
		if (fuCsvTabbedPane == null)
		{
			fuCsvTabbedPane = new CSVFileUploadTabbedPane(this);
		}
		return fuCsvTabbedPane;
	}

	/**
	 * Gets the XLS import transactions tabbed pane.
	 * 
	 * @return the XLS import transactions tabbed pane
	 */
	public XLSImportTransactionsTabbedPane getItXlsTabbedPane()
	{
		if (itXlsTabbedPane == null)
		{
			itXlsTabbedPane = new XLSImportTransactionsTabbedPane(this);
		}
		return itXlsTabbedPane;
	}

	/**
	 * Gets the XLS file upload tabbed pane.
	 * 
	 * @return the XLS file upload tabbed pane
	 */
	public XLSFileUploadTabbedPane getFuXlsTabbedPane()
	{
		if (fuXlsTabbedPane == null)
		{
			fuXlsTabbedPane = new XLSFileUploadTabbedPane(this);
		}
		return fuXlsTabbedPane;
	}

	/**
	 * Gets the XML import transactions tabbed pane.
	 * 
	 * @return the XML import transactions tabbed pane
	 */
	public XMLImportTransactionsTabbedPane getItXmlTabbedPane()
	{
		if (itXmlTabbedPane == null)
		{
			itXmlTabbedPane = new XMLImportTransactionsTabbedPane();
		}
		return itXmlTabbedPane;
	}

	/**
	 * Gets the XML file upload tabbed pane.
	 * 
	 * @return the XML file upload tabbed pane
	 */
	public XMLFileUploadTabbedPane getFuXmlTabbedPane()
	{
		if (fuXmlTabbedPane == null)
		{
			fuXmlTabbedPane = new XMLFileUploadTabbedPane(this);
		}
		return fuXmlTabbedPane;
	}

	/**
	 * Gets the tabbed pane.
	 * 
	 * @return the tabbed pane
	 */
	public SBI18NTabbedPane getTabbedPane()
	{
		return getProcessor().getTabbedPane(this);
	}

	/**
	 * Gets the test panel.
	 * 
	 * @return the test panel
	 */
	protected JPanel getTestTemplatePanel()
	{
		if (testTemplatePanel == null)
		{
			testTemplatePanel = new JPanel();
			testTemplatePanel.setLayout(new GridBagLayout());

			final GridBagConstraints gbcTemplatePanel = new GridBagConstraints();
			gbcTemplatePanel.gridx = 0;
			gbcTemplatePanel.gridy = 0;
			gbcTemplatePanel.gridwidth = 1;
			gbcTemplatePanel.gridheight = 1;
			gbcTemplatePanel.anchor = GridBagConstraints.NORTHWEST;
			gbcTemplatePanel.fill = GridBagConstraints.HORIZONTAL;
			gbcTemplatePanel.insets = new Insets(5, 20, 5, 5);
			gbcTemplatePanel.weightx = 1;
			gbcTemplatePanel.weighty = 0;
			testTemplatePanel.add(getTestFileMapperTemplatePanel(), gbcTemplatePanel);

			final JPanel panel = new JPanel();
			panel.setLayout(new GridBagLayout());

			panel.add(getBtnViewReport(), createGbc(0, 0));

			final GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.VERTICAL;
			gbc.insets = new Insets(5, 20, 5, 0);
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 2;
			testTemplatePanel.add(panel, gbc);
		}
		return testTemplatePanel;
	}

	/**
	 * Gets the file mapper map fields panel.
	 * 
	 * @return the file mapper map fields panel
	 */
	public FileMapperMapFieldsPanel getFileMapperMapFieldsPanel()
	{
		if (fileMapperMapFieldsPanel != null)
		{
			return fileMapperMapFieldsPanel;
		}

		// The type stored on the template TO takes priority. The combo's template function is used
		// only when there is no TO or the TO has no type. The subtype always comes from the TO and
		// may be null.
		final String type = (getFileMapperTemplateTO() != null && getFileMapperTemplateTO().getType() != null) ? getFileMapperTemplateTO().getType()
				: getTemplateFunction();

		final String subTypeString = getFileMapperTemplateTO() != null ? getFileMapperTemplateTO().getSubType() : null;
		final String typeVersion = getTypeVersion();
		fileMapperMapFieldsPanel = new FileMapperMapFieldsPanel(NBolFormats.getInstance().getSubTypes(type, typeVersion), subTypeString, this);

		return fileMapperMapFieldsPanel;
	}

	/**
	 * Gets the type version.
	 * 
	 * @return the type version
	 */
	protected String getTypeVersion()
	{
		final Integer typeVersion = getProcessor().getTypeVersion(this);
		// A null version from the processor is passed on as an empty string, not as null.
		return typeVersion == null ? "" : typeVersion.toString();
	}

	/**
	 * Gets the test file mapper template panel.
	 * 
	 * @return the test file mapper template panel
	 */
	private JPanel getTestFileMapperTemplatePanel()
	{
		if (testFileMapperTemplatePanel == null)
		{
			testFileMapperTemplatePanel = new JPanel();
			testFileMapperTemplatePanel.setLayout(new GridBagLayout());

			testFileMapperTemplatePanel.setBorder(
					new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), "INItestFileMapper"));

			// The group allows only one of the two data file options at a time.
			final ButtonGroup btnGroup = new ButtonGroup();
			btnGroup.add(getRBExistingDataFile());
			btnGroup.add(getRBNewDataFile());

			testFileMapperTemplatePanel.add(
					UIUtilities.createHorizontalOppositeAlignedPanel(getRBExistingDataFile(), getRBNewDataFile()),
					createGbc(0, 0));

			testFileMapperTemplatePanel.add(new SBI18NLabel("INIinputDataFile"), createGbc(0, 1));

			testFileMapperTemplatePanel.add(
					UIUtilities.createHorizontalOppositeAlignedPanel(getTxtBrowseFieldTest(), getBtnBrowseTest()),
					createGbc(0, 2));
		}
		return testFileMapperTemplatePanel;
	}

	/**
	 * Gets the existing data file radio button.
	 * 
	 * @return the existing data file radio button
	 */
	private SBI18NRadioButton getRBExistingDataFile()
	{
		if (rbExistingDataFile == null)
		{
			rbExistingDataFile = new SBI18NRadioButton("INIexistingDataFile");
			// The existing data file is the default test source.
			rbExistingDataFile.setSelected(true);
			// BEGIN-IGNORE - Codacy
			rbExistingDataFile.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(final ActionEvent event)
				{
					getBtnBrowseTest().setEnabled(false);
					// Switching back to the existing file clears the shown name. The stored path
					// stays but is read only when "new data file" is selected.
					getTxtBrowseFieldTest().setText("");
				}
			});
			// END-IGNORE - Codacy
		}

		return rbExistingDataFile;
	}

	/**
	 * Gets the new data file radio button.
	 * 
	 * @return the new data file radio button
	 */
	private SBI18NRadioButton getRBNewDataFile()
	{
		if (rbNewDataFile == null)
		{
			rbNewDataFile = new SBI18NRadioButton("INInewDataFile");
			rbNewDataFile.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(final ActionEvent event)
				{
					getBtnBrowseTest().setEnabled(true);
				}
			});
		}

		return rbNewDataFile;
	}

	/**
	 * Validate after init processor.
	 * 
	 * @return true, if error
	 */
	private boolean validateAfterInitProcessor()
	{
		// Row settings are updated from the screen before the checks below read them.
		getProcessor().updateRowsNumber(this);
		boolean error = false;

		// A column separator is required only when the processor uses a delimiter.
		if (getProcessor().isDelimeter() && isBlank(getCbxColumnSeparator()))
		{
			final String[] params =
			{
				Internationalizer.getInstance().retrieveValue("INIcolumnSeparator")
			};
			getCbxColumnSeparator().setInError("gERRmandatoryFieldSelection", params);
			setMessage(new SBMessage(0, "gERRmandatoryFieldSelection", params));
			error = true;
		}
		// checkTextSliders is called before "error" is read, so the slider check always runs and
		// marks its own fields, even when the separator check has already failed.
		return getProcessor().checkTextSliders(this) || error;
	}

	/**
	 * Validate fields panel.
	 * 
	 * @param crudTO
	 *            the crud to
	 * @return the file mapper record
	 */
	private FileMapperRecord validateFieldsPanel(final FileMapperImportTemplateTO<?, ?> crudTO)
	{
		final FileMapperValidator validator = new ManageFileMapperValidator((FileMapperImportTemplateTO) crudTO);
		final FileMapperRecord fileMapperRecord = new FileMapperRecord(getFileMapperMapFieldsPanel().getNBOLFieldsPanel().getRecordMap());

		validator.validate(fileMapperRecord);

		final List<FileMapperRecordError> errorList = fileMapperRecord.getErrors();
		// Earlier messages are cleared so only this validation's errors are shown.
		resetMessage();
		for (final FileMapperRecordError fileMapperRecordError : errorList)
		{
			final List<String> i18nParams = new ArrayList<String>();
			final String[] params = fileMapperRecordError.getErrorMessageParams();
			if (!(params == null || params.length == 0))
			{
				for (int paramIndex = 0; paramIndex < params.length; paramIndex++)
				{
					// BEGIN-IGNORE - Codacy
					try
					{
						// When the lookup throws, the raw parameter is shown in its place.
						i18nParams.add(Internationalizer.getInstance().retrieveValue(params[paramIndex]));
					}
					catch (final Exception exception)
					{
						i18nParams.add(params[paramIndex]);
					}
					// END-IGNORE - Codacy
				}
			}
			final SBMessage message = new SBMessage(0, fileMapperRecordError.getKey(),
					i18nParams.toArray(new String[i18nParams.size()]));
			// The same key with the same parameters is shown once, even when several records or
			// fields report it.
			if (!getMessages().contains(message))
			{
				setMessage(message);
			}
		}
		return fileMapperRecord;
	}

	/**
	 * Display fields panel error messages.
	 * 
	 * @param record
	 *            the record
	 */
	// BEGIN-IGNORE - Codacy - Only used internally
	private void displayFieldsPanelErrorMessages(final FileMapperRecord record)
	{
		final List<SBMessage> messages = new ArrayList<SBMessage>();

		addFieldPanelCommonErrorMessages(record, messages);
		addDropTextFieldErrorMessages(record, messages);
	}

	/**
	 * Adds the field panel common error messages.
	 * 
	 * @param record
	 *            the record
	 * @param messages
	 *            the messages
	 */
	private void addFieldPanelCommonErrorMessages(final FileMapperRecord record, final List<SBMessage> messages)
	{
		final List<FileMapperRecordError> commonErrors = record.getCommonErrors();
		if (CollectionUtils.isEmpty(commonErrors))
		{
			return;
		}
		for (final FileMapperRecordError error : commonErrors)
		{
			messages.add(new SBMessage(0, error.getKey()));
		}
		if (CollectionUtils.isEmpty(messages))
		{
			return;
		}
		// A single common error is shown as is. Two or more are collapsed under one "multiple
		// errors" message whose parameter is the localised "view all errors" text.
		if (messages.size() == 1)
		{
			setMessages(messages);
			return;
		}
		final String[] param =
		{
			Internationalizer.getInstance().retrieveValue("INIviewAllErrors")
		};
		setMessages(messages, "gERRmultipleErrorsOnData", param, 0);
	}

	/**
	 * Adds the drop text field error messages.
	 * 
	 * @param record
	 *            the record
	 * @param messages
	 *            the messages
	 */
	private void addDropTextFieldErrorMessages(final FileMapperRecord record, final List<SBMessage> messages)
	{
		final FileMapperNBOLFieldsPanel fileMapperPanel = getFileMapperMapFieldsPanel().getNBOLFieldsPanel();
		for (final Map.Entry<String, FileMapperNBOLFieldsPanel.DropTextField> entry : fileMapperPanel.getTextFields().entrySet())
		{
			// Field errors are looked up by the same key the NBOL panel uses for its text fields.
			final List<FileMapperRecordError> fieldErrors = record.getFieldErrors(entry.getKey());
			if (CollectionUtils.isEmpty(fieldErrors))
			{
				continue;
			}
			for (final FileMapperRecordError error : fieldErrors)
			{
				final FileMapperErrorMessageUtils.ErrorMessage errorMessage = ERROR_UTILS.getErrorMessageObject(error);
				entry.getValue().setInError(errorMessage.getErrorCode(), errorMessage.getErrorMessageParams());
			}
		}
	}

	// END-IGNORE Codacy

	/**
	 * Gets the input data file text field of the test panel.
	 * 
	 * @return the input data file text field of the test panel
	 */
	private SBTextField getTxtBrowseFieldTest()
	{
		if (txtBrowsePathTest == null)
		{
			txtBrowsePathTest = new SBTextField("txtBrowsePath");
			txtBrowsePathTest.setSize(DIMENSION_250_22);
			txtBrowsePathTest.setPreferredSize(DIMENSION_250_22);
			txtBrowsePathTest.setMaximumSize(DIMENSION_250_22);
			txtBrowsePathTest.setMinimumSize(DIMENSION_250_22);
			txtBrowsePathTest.setEditable(false);
		}

		return txtBrowsePathTest;
	}

	/**
	 * Reset screen.
	 */
	public void resetScreen()
	{
		// This clears mapped fields and returns the test tab to its default existing data file
		// option.
		getFileMapperMapFieldsPanel().getNBOLFieldsPanel().clearTextFields();
		getRBExistingDataFile().setSelected(true);
		getTxtBrowseFieldTest().setText("");
	}

	/** {@inheritDoc} */
	@Override
	public boolean overrideIssues(final String actionKey, final List<IssueTO> issues)
	{
		// Duplicate-name issues are handled against the current template name before the default
		// handling runs.
		FileMapperUtils.catchDuplicateNameIssue(issues, getTemplateName());
		return super.overrideIssues(actionKey, issues);
	}
	// end-user-code
}
