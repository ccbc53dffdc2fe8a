/*
 * Builds a three-step Swing wizard for creating an export file-mapper template: a define step with
 * name, template function and file type, a map fields step, and a test step that previews and
 * exports the result. The current ViewProcessor owns the template being edited; it is replaced
 * through the factory when the file type changes or an existing template is loaded, and each new
 * processor gets this panel as observer so its validation events land in messageMap keyed by tab
 * index. The map fields and test tabs are built lazily from the processor and the selected
 * function, and updateTabs drops them whenever either choice changes so they are rebuilt. When
 * active, initializeAndLayoutComponents must run before the define tab is laid out, because that
 * tab adds the existing templates table it creates. The selfUpdate flag lets updatePanel fill the
 * combo boxes from a loaded template without their confirmation dialogs and clearing logic.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;

import za.co.sb.admin.client.filemapper.view.AmountFormatSelectable;
import za.co.sb.admin.client.filemapper.view.DateFormatSelectable;
import za.co.sb.admin.client.filemapper.view.FileMapperTemplatesTable;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewFormat;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessorFactory;
import za.co.sb.admin.client.filemapper.view.processor.export.BlankViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxValue;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NCustomUIWizardPane;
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
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionListTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportResultTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListQueryTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListTO;
import za.co.sb.core.filemapper.validation.FileMapperExportValidationMessage;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;
import za.co.sb.platform.common.utils.filemapper.FileMapperDetailsWizardStep;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportStructureController;

/**
 * Export Wizards tab related panel wizard.
 */
public class FileMapperExportCreatePanel extends SBPanel implements ViewProcessor.ModelObserver, ScreenComponent,
    FileMapperTemplateConstants {

  /**
   * Model name passed to the flow controller's getTO to fetch the list of existing templates for
   * the search action; the export model below fetches the export result for the current template.
   */
  private static final String SEARCH_DATA_MODEL = "FileMapperTemplateSearchList";
  private static final String EXPORT_DATA_MODEL = "ExportData";
  /**
   * Title key for the border of the preview panel on the test tab.
   */
  private static final String PREVIEW_KEY = "INIfileMapperExportPreview";

  private static final long serialVersionUID = -4102983897315130407L;

  /**
   * Required for overriding approve selection method.
   */
  private class RewriteConfrimFileChooser extends JFileChooser {
    private static final long serialVersionUID = -1156904213947462239L;

    /**
     * Approves the chosen file after appending the extension of the first FileNameExtensionFilter
     * among the choosable filters when the name lacks it. For example, with filter extension csv
     * and a typed name out, the selection becomes out.csv, and that file is then checked for
     * existence. In a save dialog an existing file needs OK on the overwrite prompt; cancelling
     * returns without calling the parent approval, so the chooser stays open for another choice.
     */
    @Override
    public void approveSelection() {
      File file = getSelectedFile();
      // The extension the file is saved with is added first, so the check below sees the real file.
      String extension = null;
      for (FileFilter filter : getChoosableFileFilters()) {
        if (filter instanceof FileNameExtensionFilter) {
          extension = ((FileNameExtensionFilter) filter).getExtensions()[0];
          break;
        }
      }
      if (extension != null && !file.getName().endsWith("." + extension)) {
        file = new File(file.toString() + "." + extension);
        setSelectedFile(file);
      }
      // Only save dialogs prompt here; an open dialog approves an existing file directly.
      if (file.exists() && getDialogType() == SAVE_DIALOG) {
        int result = JOptionPane.showConfirmDialog(null, Internationalizer.getInstance().retrieveValue("PAY_WRNfileOverwrite"),
            Internationalizer.getInstance().retrieveValue("INIconfirmOverwrite"),
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.QUESTION_MESSAGE);
        if (result == JOptionPane.OK_OPTION) {
          super.approveSelection();
        }
        return;
      }
      super.approveSelection();
    }
  }

  /**
   * Fetches existing templates for the selected file type and function: performBackgroundTask
   * builds the query and asks the flow controller for the list, and updateScreen hands the
   * returned list to the templates table.
   */
  class SearchTemplatesAction extends ThreadedActionListener {
    @Override
    public Object performBackgroundTask(ThreadedActionContext actionContext) {
      // Both combo boxes must hold a value, since the format name and the function type are read
      // directly; the checkbox that starts this search is disabled while either is empty. The
      // status and destination values are fixed for every query, while format, function and
      // customer key come from the panel.
      FileMapperTemplateRequestListQueryTO searchQueryTO = new FileMapperTemplateRequestListQueryTO();
      searchQueryTO.setInterimStatus(6);
      searchQueryTO.setDestination("E");
      searchQueryTO.setInputFileFormat(getSelectedFileFormat().name());
      searchQueryTO.setTemplateFunction(getSelectedTemplateFunction());
      searchQueryTO.setForCreate(Boolean.TRUE);
      searchQueryTO.setCustomerKey(customerKey);

      return FlowFactory.getInstance().getFlowController().getTO(SEARCH_DATA_MODEL, searchQueryTO);
    }

    @Override
    public void updateScreen(ThreadedActionContext actionContext) {
      tblExistingTemplates.setData((FileMapperTemplateRequestListTO) actionContext.getResultOfBackgroundTask());
    }

    /**
     * Search templates based on selected template function and file type.
     */
    public void search() {
      // Fires the threaded action from code with no source event, so a search can start when the
      // checkbox is ticked or the combination changes.
      actionPerformed(null);
    }
  }

  /**
   * Tooltip: Template Name.
   */
  private static final String TEMPLATE_NAME_TOOLTIP = Internationalizer.getInstance().retrieveValue("INItemplateNameTT");
  /**
   * Tooltip: File Type.
   */
  private static final String FILE_TYPE_TOOLTIP = Internationalizer.getInstance().retrieveValue("INIfileTypeTT");
  /**
   * Tooltip: Template Function.
   */
  private static final String TEMPLATE_FUNCTION_TOOLTIP = Internationalizer.getInstance().retrieveValue("INItemplateFunctionTT");

  /** Base view processor. */
  private ViewProcessor<?, ?> processor = new BlankViewProcessor();

  /** Main panel. */
  private JPanel pnlMain = null;
  /** Tabs panel. */
  private SBI18NCustomUIWizardPane pnlTabs = null;

  //define template's tab
  /** Define template's panel. */
  private JPanel pnlDefineTemplate = null;
  /** Template attributes panel. */
  protected JPanel pnlTemplateAttributes = null;
  /** Template name text field. */
  private SBTextField txtTemplateName = null;
  /** Template function combo box. */
  private SBJComboBox cbxTemplateFunction = null;
  /** File type combo box. */
  private SBJComboBox cbxFileType = null;
  /** Existing templates panel. */
  private JPanel pnlExistingTemplates = null;
  /** Existing templates check box. */
  private SBI18NCheckbox chbCreateFromExisting = null;
  /** Table of existing templates. */
  private FileMapperTemplatesTable tblExistingTemplates = null;

  //navigation buttons panel
  /** Left buttons panel. */
  protected JPanel pnlLeftBtns = null;
  /** Back button. */
  private SBI18NButton btnBack = null;
  /** Next button. */
  private SBI18NButton btnNext = null;
  /** Save button. */
  private SBNavButton btnSave = null;
  /** Right buttons panel. */
  protected JPanel pnlRightBtns = null;
  /** Cancel button. */
  private SBNavButton btnCancel = null;

  //map fields tab
  /** Map fields panel. */
  protected TemplateStructurePanel pnlMapFields = null;

  //confirmation tab
  /** Confirmation panel. */
  protected JPanel pnlConfirmation = null;
  /** Export button. */
  private SBI18NButton btnExport = null;
  /** Confirmation text area. */
  private JTextArea txtConfirmation = null;

  /** Functions. */
  private FileMapperExportFunctionListTO functions = null;
  /** Wizard step. */
  private FileMapperDetailsWizardStep wizardStep = FileMapperDetailsWizardStep.DEFINE_FILE_STRUCTURE;
  /** State to determine panel visibility. */
  private boolean active = true;
  /** Search templates action. */
  private SearchTemplatesAction searchAction = new SearchTemplatesAction();
  /** Customer key. */
  private long customerKey;
  
  /**
   * Raised by updatePanel while it fills the combo boxes from a loaded template; both combo box
   * overrides then apply the value at once, skipping confirmation, tab rebuilding and clearing of
   * the processor just loaded.
   */
  protected boolean selfUpdate = false;

  /**
   * Delegates with active set to true, so the existing templates table can be created and back
   * asks for confirmation.
   */
  public FileMapperExportCreatePanel(long customerKey) {
    this(true, customerKey);
  }

  /**
   * Parametrized constructor.
   * @param active state to determine panel visibility
   * @param customerKey customer key
   */
  public FileMapperExportCreatePanel(boolean active, long customerKey) {
    this.active = active;
    this.customerKey = customerKey;
  }

  /**
   * Creates the existing templates table only for an active panel. Choosing a template in the
   * table first replaces the processor with one built for that template, then copies its name,
   * function and file type into the define tab; the order matters because updatePanel reads
   * everything from the processor.
   */
  public void initializeAndLayoutComponents() {
    if (active) {
      tblExistingTemplates =
        new FileMapperTemplatesTable(new FileMapperTemplatesTable.TemplateLoadHandler() {
          @Override
          public void onDataLoad(FileMapperExportTemplateTO template) {
            initProcessor(template);
            updatePanel();
          }
        });
      tblExistingTemplates.setVisible(false);
    }
  }

  /**
   * Updates panel with template attributes.
   */
  protected void updatePanel() {
    // Reads all values from the current processor, so a template must have been set by
    // initProcessor first; the function found in the function list must be non-null because its
    // type is read below.
    FileMapperViewFormat fileType = getProcessor().getFileType();
    FileMapperExportFunctionTO templateFunction = getProcessor().getTemplateFunction(getFunctions());
    // The programmatic selections run with selfUpdate set, so the combo box overrides do not show
    // dialogs, drop tabs or clear the processor; the flag is lowered again before the tabs are
    // attached.
    selfUpdate = true;
    getTxtTemplateName().setText(getProcessor().getTemplate().getName());
    getCbxTemplateFunction().setSelectedItem(new SBI18NComboBoxValue("INI_fileMapperCbx" + templateFunction.getType(), templateFunction));
    getCbxFileType().setSelectedItem(new SBI18NComboBoxValue("INI_fileMapperCbx" + fileType.name(),  getProcessor().getFileType()));
    getProcessor().initFileTypeControls();
    selfUpdate = false;

    // The later tabs are attached only when the tabs panel already exists; getPnlMapFields builds
    // the map fields panel from the processor just set.
    if (pnlTabs != null) {
      getPnlTabs().add("INImapFields", getPnlMapFields());
      getPnlTabs().add("INItestTemplate", getPnlConfirmation());
    }
  }

  /**
   * No initialization data is fetched; the matching setter below ignores its argument, so the
   * screen starts from the fields' own defaults.
   */
  public Object fetchInitializationData() {
    return null;
  }

  public void setInitializationDataOnScreen(Object dataFromInitialization) {
  }

  /**
   * Before a Save or Update action the processor cleans its template, and the status depends on
   * the tab: AE when the test tab is selected, DT otherwise. Any other action key leaves the
   * template untouched.
   */
  public void notifyAction(String actionKey) {
    if (Arrays.asList("Save", "Update").contains(actionKey)) {
      getProcessor().cleanTemplate();
      getTemplateTO().setStatus(isTestTab() ? "AE" : "DT");
    }
  }

  /**
   * @return reference to the view processor.
   */
  protected ViewProcessor<?, ?> getProcessor() {
    return processor;
  }

  /**
   * @return {@code true} if selected tab is test tab, {@code false} otherwise.
   */
  protected boolean isTestTab() {
    // Index 2 is the test tab, the same numbering initializeStep uses; the tabs panel must already
    // exist.
    return pnlTabs.getSelectedIndex() == 2;
  }

  @Override
  public FileMapperExportTemplateTO getCRUDTO() {
    // The transfer object saved is the processor's own template, so it follows the processor
    // whenever that is replaced.
    return getTemplateTO();
  }

  /**
   * @return template name.
   */
  public String getTemplateName() {
    return getTxtTemplateName().getText();
  }

  /**
   * @return selected template function.
   */
  public String getSelectedTemplateFunction() {
    // The template function combo box must have a selection, since the type is read from the
    // selected function TO.
    return getTemplateFunction().getType();
  }

  /**
   * @return selected file format.
   */
  private FileMapperViewFormat getSelectedFileFormat() {
    return ViewProcessor.getSelectedValue(getCbxFileType());
  }

  /**
   * Init processor with new template.
   * @param format
   */
  protected void initProcessor(FileMapperViewFormat format) {
    // A null format keeps the current processor and its template, so a cleared file type selection
    // changes nothing here.
    if (format == null) {
      return;
    }
    // Each call builds a fresh processor, gives it the current function list, and registers this
    // panel as observer so its validation and reset events reach handleEvent.
    processor = FileMapperViewProcessorFactory.getInstance(format);
    processor.setFunctions(functions);
    processor.addObserver(this);
  }

  /**
   * Init processor with loaded template.
   * @param template
   */
  protected void initProcessor(FileMapperExportTemplateTO template) {
    // The format is derived from the template so the processor type matches it; the template is
    // set only after the processor has been replaced.
    initProcessor(FileMapperViewProcessorFactory.getFormat(template));
    processor.setTemplate(template);
  }

  /**
   * @return main panel.
   */
  public JPanel getPnlMain() {
    // Built once: the tabs sit in row 2 and take all spare space, the buttons sit in row 3 and
    // fill horizontally. The wizard then jumps to the step held in wizardStep, so setWizardStep
    // must be called before the first call to open at a later step.
    if (pnlMain == null) {

      GridBagConstraints gbcPnlTabs = new GridBagConstraints();
      gbcPnlTabs.gridx = 0;
      gbcPnlTabs.gridy = 2;
      gbcPnlTabs.weightx = 1;
      gbcPnlTabs.weighty = 1;
      gbcPnlTabs.anchor = GridBagConstraints.NORTHWEST;
      gbcPnlTabs.fill = GridBagConstraints.BOTH;
      gbcPnlTabs.insets = new Insets(0, 10, 10, 10);

      GridBagConstraints gbcPnlBtns = new GridBagConstraints();
      gbcPnlBtns.gridx = 0;
      gbcPnlBtns.gridy = 3;
      gbcPnlBtns.weightx = 1;
      gbcPnlBtns.gridheight = 2;
      gbcPnlBtns.anchor = GridBagConstraints.NORTHWEST;
      gbcPnlBtns.fill = GridBagConstraints.HORIZONTAL;
      gbcPnlBtns.insets = new Insets(0, 10, 10, 10);

      pnlMain = new JPanel();
      pnlMain.setLayout(new java.awt.GridBagLayout());
      pnlMain.add(getPnlTabs(), gbcPnlTabs);
      pnlMain.add(getPnlButtons(), gbcPnlBtns);

      goToSpecifiedWizardStep();
    }
    return pnlMain;
  }

  /**
   * @return panel with navigation buttons.
   */
  protected JPanel getPnlButtons() {
    // A new combined panel is made on each call, but it wraps the same cached left and right
    // button panels.
    return UIUtilities.createHorizontalOppositeAlignedPanel(getPnlLeftBtns(), getPnlRightBtns());
  }

  /** Go to wizard step specified via defined template. */
  private void goToSpecifiedWizardStep() {
    // The map fields and test tabs are attached only when the map fields panel already exists, and
    // neither is added twice; the selected step is then shown and initialized by its wizard index.
    if (pnlMapFields != null && !ArrayUtils.contains(pnlTabs.getComponents(), getPnlMapFields())) {
      pnlTabs.add("INImapFields", getPnlMapFields());
    }
    if (pnlMapFields != null && !ArrayUtils.contains(pnlTabs.getComponents(), getPnlConfirmation())) {
      pnlTabs.add("INItestTemplate", getPnlConfirmation());
    }
    getPnlTabs().setSelectedWizardIndex(wizardStep.getWizardIndex());
    initializeStep(wizardStep.getWizardIndex());
  }

  /**
   * Initializes current wizard step.
   * @param currentTab
   * @return true if init is performed fine, false if init is aborted.
   */
  private boolean initializeStep(int currentTab) {
    // Runs the initializer for tab 0, 1 or 2 and then sets save button visibility; any other index
    // throws. Only the confirmation step can report failure, when its preview is refused. Example:
    // next() on tab 1 passes 2, so the preview is prepared before the wizard moves.
    boolean ret = true;
    switch (currentTab) {
      case 0:
        initializeDefineTemplateStep();
        break;
      case 1:
        initializeMapFieldsStep();
        break;
      case 2:
        ret = initializeConfirmationStep();
        break;
      default:
        throw new RuntimeException("Invalid tab index");
    }
    handleUncommonComponents(currentTab);
    return ret;
  }

  protected void handleUncommonComponents(int currentTab) {
    // Save is hidden on the define step and shown on the map fields and test steps.
    getBtnSave().setVisible(currentTab != 0);
  }

  protected void initializeDefineTemplateStep() {
    // The first step has no previous step, so back is hidden.
    getBtnBack().setVisible(false);
  }

  /**
   * Initializes 'map fields' wizard step.
   */
  protected void initializeMapFieldsStep() {
    // The processor first builds its template from this panel's fields; then the map fields tab is
    // attached if missing and both navigation buttons are shown. Messages stored for tab 1 by
    // handleEvent are shown again, so earlier mapping errors reappear when the step is re-entered.
    processor.makeFileMapperTemplate(this);
    if (!ArrayUtils.contains(pnlTabs.getComponents(), pnlMapFields)) {
      pnlTabs.add("INImapFields", getPnlMapFields());
    }
    getBtnBack().setVisible(true);
    getBtnNext().setVisible(true);
    List<SBMessage> messages = messageMap.get(1);
    if (messages != null && !messages.isEmpty()) {
      setMessages(messages);
    }
  }

  /**
   * Initializes 'confirmation' wizard step.
   * @return true if init is performed fine, false if init is aborted.
   */
  protected boolean initializeConfirmationStep() {
    // If the processor declines to prepare the preview in the text area, the step returns false
    // before the tab is attached, and next() stays on the current step.
    if (!getProcessor().preparePreview(getTxtConfirmation(), false)) {
      return false;
    }
    if (!ArrayUtils.contains(pnlTabs.getComponents(), pnlConfirmation)) {
      pnlTabs.add("INItestTemplate", getPnlConfirmation());
    }
    getBtnNext().setVisible(false);
    getBtnBack().setVisible(true);
    return true;
  }

  /**
   * @return wizard tabs panel.
   */
  public SBI18NCustomUIWizardPane getPnlTabs() {
    // Created once with only the define tab at index 0; the map fields and test tabs are added
    // later at indexes 1 and 2, which isTestTab and initializeStep rely on.
    if (pnlTabs == null) {
      pnlTabs = new SBI18NCustomUIWizardPane();
      pnlTabs.add("INIdefineTemplate", getPnlDefineTemplate());
      pnlTabs.setSelectedWizardIndex(0);
    }
    return pnlTabs;
  }

  /**
   * @return 'define template' tab panel.
   */
  private JPanel getPnlDefineTemplate() {
    // The attributes panel fills row 0 horizontally; the existing templates panel starts at row 1,
    // spans three rows and takes all remaining space.
    if (pnlDefineTemplate == null) {
      GridBagConstraints gbcPnlAttrs = new GridBagConstraints();
      gbcPnlAttrs.gridx = 0;
      gbcPnlAttrs.gridy = 0;
      gbcPnlAttrs.weightx = 1;
      gbcPnlAttrs.fill = GridBagConstraints.HORIZONTAL;
      gbcPnlAttrs.insets = new Insets(0, 10, 10, 10);
      GridBagConstraints gbcPnlTemplates = new GridBagConstraints();
      gbcPnlTemplates.gridx = 0;
      gbcPnlTemplates.gridy = 1;
      gbcPnlTemplates.gridheight = 3;
      gbcPnlTemplates.weightx = 1;
      gbcPnlTemplates.weighty = 1;
      gbcPnlTemplates.fill = GridBagConstraints.BOTH;
      gbcPnlTemplates.insets = new Insets(0, 10, 10, 10);
      pnlDefineTemplate = new JPanel();
      pnlDefineTemplate.setLayout(new GridBagLayout());
      pnlDefineTemplate.add(getPnlTemplateAttributes(), gbcPnlAttrs);
      pnlDefineTemplate.add(getPnlExistingTemplates(), gbcPnlTemplates);
    }
    return pnlDefineTemplate;
  }

  /**
   * @return template attributes panel.
   */
  protected JPanel getPnlTemplateAttributes() {
    // Built once; fileTypeChanged later replaces its content so the file type controls of the new
    // processor appear.
    if (pnlTemplateAttributes == null) {
      pnlTemplateAttributes = new JPanel();
      pnlTemplateAttributes.setLayout(new GridBagLayout());
      pnlTemplateAttributes.add(getAttributesInnerPanel(), getAttributesGBC());
      pnlTemplateAttributes.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), "INItemplateDetails"));
    }
    return pnlTemplateAttributes;
  }

  /**
   * Builds a new row on each call: name, function, file type, then the current processor's file
   * type controls, with glue pushing them all to the left.
   */
  private JPanel getAttributesInnerPanel() {
    JPanel innerPanel = new JPanel();
    innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.X_AXIS));
    innerPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INItemplateName"), getTxtTemplateName()));
    innerPanel.add(Box.createHorizontalStrut(10));
    innerPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INItemplateFunction"), getCbxTemplateFunction()));
    innerPanel.add(Box.createHorizontalStrut(10));
    innerPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIfiletype"), getCbxFileType()));
    if (processor != null) {
      innerPanel.add(processor.getFileTypeControls());
    }
    innerPanel.add(Box.createHorizontalGlue());
    return innerPanel;
  }

  /**
   * @return template name text field.
   */
  protected SBTextField getTxtTemplateName() {
    // The name is limited to 35 characters; the tooltip is reapplied on every call.
    if (txtTemplateName == null) {
      txtTemplateName = new SBTextField("txtTemplateName");
      txtTemplateName.setSize(DIMENSION_250_22);
      txtTemplateName.setMinimumSize(DIMENSION_250_22);
      txtTemplateName.setMaximumSize(DIMENSION_250_22);
      txtTemplateName.setPreferredSize(DIMENSION_250_22);
      txtTemplateName.setMaxLength(35);
    }
    txtTemplateName.setToolTipText(TEMPLATE_NAME_TOOLTIP);
    return txtTemplateName;
  }

  /**
   * @return file type combo box.
   */
  public SBJComboBox getCbxFileType() {
    if (cbxFileType == null) {
      cbxFileType = new SBJComboBox() {
        private static final long serialVersionUID = -6793463926154819206L;

        @Override
        public void setSelectedItem(Object newItem) {
          if (newItem == null || selfUpdate) {
            super.setSelectedItem(newItem);
            setToolTipText(FILE_TYPE_TOOLTIP);
            return;
          }
          if (newItem.equals(getSelectedItem())) {
            return;
          }
          // Example: moving from any format to XML, or from XML to any other, counts as an XML
          // change; a move between two non-XML formats does not.
          boolean toOrFromXml = isToOrFromXml(newItem);
          if (!getProcessor().isCreated()
            || !toOrFromXml || (getProcessor().isCreated() && toOrFromXml && isContinue("gERRcreatedStructureWouldBeCleared"))) {
            super.setSelectedItem(newItem);
            setToolTipText(FILE_TYPE_TOOLTIP);
            checkCreateFromExistingAction();
            if (toOrFromXml) {
              updateTabs();
              getProcessor().removeAll();
            }
          }
        }

        // The new item must be an SBI18NComboBoxValue, as the cast requires; a null current
        // selection counts as not XML.
        private boolean isToOrFromXml(Object newItem) {
          FileMapperViewFormat selectedValue = ViewProcessor.getSelectedValue(this);
          return (selectedValue != null && selectedValue.equals(FileMapperViewFormat.XML))
              || (((SBI18NComboBoxValue) newItem).getValue()).equals(FileMapperViewFormat.XML);
        }
      };
      cbxFileType.setSize(DIMENSION_150_22);
      cbxFileType.setMinimumSize(DIMENSION_150_22);
      cbxFileType.setMaximumSize(DIMENSION_150_22);
      cbxFileType.setPreferredSize(DIMENSION_150_22);
      cbxFileType.setModel(FileMapperViewProcessor.getFileFormatsModel(false));
      cbxFileType.setToolTipText(FILE_TYPE_TOOLTIP);
      // Starts with no selection, so isFileTypeEmpty is true and the create-from-existing checkbox
      // stays disabled until a type is chosen.
      cbxFileType.setSelectedIndex(-1);
      // Every action event from this box swaps the processor for the selected format.
      cbxFileType.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent event) {
          fileTypeChanged();
        }
      });
    }
    return cbxFileType;
  }

  /**
   * Action on file type changed.
   */
  protected void fileTypeChanged() {
    // The old processor's template is read before initProcessor replaces the processor, so
    // convertTemplate can carry its content over to the new format. If the selection is empty,
    // initProcessor keeps the current processor, which then converts its own template.
    FileMapperExportTemplateTO template = processor.getTemplate();
    initProcessor(getSelectedFileFormat());
    processor.convertTemplate(template);
    // A map fields tab built for the replaced processor is dropped, so edits reach the new one.
    if (pnlMapFields != null) {
      updateTabs();
    }
    // Uses the field directly, so the define tab must already be built; the attribute row is
    // rebuilt so the new processor's file type controls replace the old ones.
    pnlTemplateAttributes.removeAll();
    pnlTemplateAttributes.add(getAttributesInnerPanel(), getAttributesGBC());
  }

  private GridBagConstraints getAttributesGBC() {
    // A fresh constraint per call: cell 0,0, anchored north-west with no fill, and a 20 pixel left
    // inset.
    return new GridBagConstraints(0, 0, 1, 1, 0.1, 1, GridBagConstraints.NORTHWEST, 0, new Insets(5, 20, 5, 0), 0, 0);
  }

  protected void updateTabs() {
    // Both later tabs are removed and nulled so that their getters rebuild them from the current
    // processor and template function; the dropped tab's panels stop observing the processor.
    if (pnlMapFields != null) {
      removeObservers(pnlMapFields);
    }
    pnlTabs.remove(pnlMapFields);
    pnlTabs.remove(pnlConfirmation);
    pnlMapFields = null;
    pnlConfirmation = null;
  }

  /**
   * Walks the component tree depth first and unregisters every component that is a model observer,
   * including the top panel, from the processor held at the time of the call.
   */
  private void removeObservers(Component component) {
    if (component instanceof ViewProcessor.ModelObserver) {
      processor.removeObserver((ViewProcessor.ModelObserver) component);
    }
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        removeObservers(child);
      }
    }
  }

  /**
   * @return template function combo box.
   */
  protected SBJComboBox getCbxTemplateFunction() {
    if (cbxTemplateFunction == null) {
      cbxTemplateFunction = new SBJComboBox() {
        private static final long serialVersionUID = -6994585255480135098L;

        @Override
        public void setSelectedItem(Object newItem) {
          if (newItem == null || selfUpdate) {
            super.setSelectedItem(newItem);
            setToolTipText(TEMPLATE_FUNCTION_TOOLTIP);
            return;
          }
          if (newItem.equals(getSelectedItem())) {
            return;
          }
          // The dialog is shown only when fields are mapped, because the && skips it otherwise; a
          // refusal leaves the old selection in place.
          boolean isMappedAndResolvedContinuation =
              getProcessor().isMapped() && isContinue("gERRmappedFieldsWouldBeCleared");
          if (isMappedAndResolvedContinuation || !getProcessor().isMapped()) {
            super.setSelectedItem(newItem);
            checkCreateFromExistingAction();
            updateTabs();
            getProcessor().clearAll();
            setToolTipText(TEMPLATE_FUNCTION_TOOLTIP);
          }
        }
      };
      cbxTemplateFunction.setSize(DIMENSION_150_22);
      cbxTemplateFunction.setMinimumSize(DIMENSION_150_22);
      cbxTemplateFunction.setMaximumSize(DIMENSION_150_22);
      cbxTemplateFunction.setPreferredSize(DIMENSION_150_22);
      cbxTemplateFunction.setToolTipText(TEMPLATE_FUNCTION_TOOLTIP);
      // The model is built from the function list on first call, so setFunctions must come before
      // this box is created; later setFunctions calls do not refresh it.
      cbxTemplateFunction.setModel(ViewProcessor.getExportTemplateFunctionsModel(functions));
      cbxTemplateFunction.setSelectedIndex(-1);
    }
    return cbxTemplateFunction;
  }

  /**
   * Action listener.
   * Enables/disables 'Create From Existing Template' CheckBox according to
   * 'File type' and 'Template Function' Combo Boxes values.
   */
  protected void checkCreateFromExistingAction() {
    // While either combo box is empty the checkbox is disabled and the table is left as it is.
    // Once both hold values, a ticked checkbox reruns the search for the new combination and an
    // unticked one hides the table.
    boolean disabled = isTemplateFunctionEmpty() || isFileTypeEmpty();
    getChbCreateFromExisting().setEnabled(!disabled);
    if (disabled) {
      return;
    }
    showHideTemplatesList(getChbCreateFromExisting().isSelected());
  }

  /**
   * @return existing templates panel.
   */
  protected JPanel getPnlExistingTemplates() {
    if (pnlExistingTemplates == null) {
      JPanel chbPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      chbPanel.add(getChbCreateFromExisting());
      pnlExistingTemplates = new JPanel();
      pnlExistingTemplates.setLayout(new BoxLayout(pnlExistingTemplates, BoxLayout.Y_AXIS));
      pnlExistingTemplates.add(chbPanel);
      pnlExistingTemplates.add(Box.createVerticalStrut(22));
      pnlExistingTemplates.add(tblExistingTemplates);
      pnlExistingTemplates.add(Box.createVerticalGlue());
      // This initial check disables the checkbox, since both combo boxes start empty; the table
      // follows a 22 pixel gap below it.
      checkCreateFromExistingAction();
    }
    return pnlExistingTemplates;
  }

  /**
   * @return 'Create From Existing Template' check box.
   */
  private SBI18NCheckbox getChbCreateFromExisting() {
    if (chbCreateFromExisting == null) {
      chbCreateFromExisting = new SBI18NCheckbox("INIcreateFromExistingTemplate");
      // The model itself reacts to selection, so every setSelected call, from a click or from
      // code, runs the search and toggles the table.
      chbCreateFromExisting.setModel(new JToggleButton.ToggleButtonModel() {
        @Override
        public void setSelected(boolean selected) {
          super.setSelected(selected);
          showHideTemplatesList(selected);
          //disable comboboxes templateFunction & filetype while the check box is selected
          getCbxFileType().setEnabled(!selected);
          getCbxTemplateFunction().setEnabled(!selected);
        }
      });
    }
    return chbCreateFromExisting;
  }

  /**
   * @return left buttons panel.
   */
  protected JPanel getPnlLeftBtns() {
    if (pnlLeftBtns == null) {
      pnlLeftBtns = new JPanel();
      pnlLeftBtns.setLayout(new BoxLayout(pnlLeftBtns, BoxLayout.X_AXIS));
      pnlLeftBtns.add(getBtnBack());
      pnlLeftBtns.add(Box.createHorizontalStrut(10));
      pnlLeftBtns.add(getBtnNext());
      pnlLeftBtns.add(Box.createHorizontalStrut(10));
      pnlLeftBtns.add(getBtnSave());
      pnlLeftBtns.add(Box.createHorizontalGlue());
    }
    return pnlLeftBtns;
  }

  /**
   * @return back button.
   */
  protected SBI18NButton getBtnBack() {
    // Hidden until a later step shows it; the click moves back through the
    // ThreadedActionListener's updateScreen.
    if (btnBack == null) {
      btnBack = new SBI18NButton("INIback");
      btnBack.setVisible(false);
      btnBack.addActionListener(new ThreadedActionListener() {
        @Override
        public void updateScreen(ThreadedActionContext context) {
          back();
        }
      });
    }
    return btnBack;
  }

  /**
   * @return next button.
   */
  protected SBI18NButton getBtnNext() {
    if (btnNext == null) {
      btnNext = new SBI18NButton("INInext");
      btnNext.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent event) {
          next();
        }
      });
    }
    return btnNext;
  }

  /**
   * Go to next wizard step.
   */
  private void next() {
    // Clears old messages and field errors, then validates the screen and the processor; the
    // non-short-circuit | makes both run so every error is marked at once. It then initializes the
    // following step and moves forward only if that step initialized and no messages are stored
    // for the current tab. Example: on tab 0 with an empty name, validateScreen returns true and
    // the step does not change.
    resetMessage();
    resetCommonTemplateErrors();
    if (validateScreen() | validateProcessor()) {
      return;
    }
    boolean ret = initializeStep(getPnlTabs().getSelectedIndex() + 1);
    if (CollectionUtils.isEmpty(messageMap.get(getPnlTabs().getSelectedIndex())) && ret) {
      getPnlTabs().moveNext();
    }
  }

  /**
   * Validates processor data.
   * @return false if validation is fine, true otherwise
   */
  protected boolean validateProcessor() {
    // Returns true when the processor finds errors, matching the meaning of validateScreen's
    // result.
    return getProcessor().validate(this);
  }

  /** Resets errors from 'define template' wizard step. */
  private void resetCommonTemplateErrors() {
    getTxtTemplateName().resetError();
    getCbxFileType().resetError();
    getCbxTemplateFunction().resetError();
  }

  /**
   * Returns true to cancel the back action. On the test tab, answering yes fires the save action
   * and cancels back, while no lets back proceed. Elsewhere, back is cancelled unless the user
   * confirms. A read-only view goes back without asking.
   */
  public boolean abortBackEvent() {
    if (!active) {
      return false;
    }
    if (isTestTab()) {
      int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "gWRNsaveTemplate", "INIwarning", JOptionPane.YES_NO_OPTION);
      if (returnValue == JOptionPane.YES_OPTION) {
        // The action key comes from getTestTabCancelAction, which is Save unless a subclass
        // overrides it.
        FlowFactory.getInstance().getFlowController().fireAction(getTestTabCancelAction());
        return true;
      } else {
        return false;
      }
    }
    return (SBI18NDisplayDialog.showI18NWarningDialog(this, "gWRNcancel", "INIwarning",//$NON-NLS-1$
        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION);
  }

  /**
   * @return 'Test' tab cancel action key, depends on implementation.
   */
  protected String getTestTabCancelAction() {
    return "Save";
  }

  /**
   * @return <code>true</code> in case of any errors, <code>false</code>
   *         otherwise.
   */
  protected boolean validateScreen() {
    // Checks name, file type and function in turn, marking each empty one with the mandatory-field
    // error and queuing a message; all three are checked, not just the first. The list replaces
    // the tab 0 entry in messageMap even when empty, which clears earlier define-step messages.
    boolean error = false;
    List<SBMessage> errorMessages = new ArrayList<SBMessage>();
    if (getTxtTemplateName().getText().isEmpty()) {
      String[] params = {Internationalizer.getInstance().retrieveValue("INItemplateName")};
      getTxtTemplateName().setInError("gERRmandatoryField", params);
      errorMessages.add(new SBMessage(0, "gERRmandatoryField", params));
      error = true;
    }
    if (isFileTypeEmpty()) {
      String[] params = {Internationalizer.getInstance().retrieveValue("INIfiletype")};
      getCbxFileType().setInError("gERRmandatoryField", params);
      errorMessages.add(new SBMessage(0, "gERRmandatoryField", params));
      error = true;
    }
    if (isTemplateFunctionEmpty()) {
      String[] params = {Internationalizer.getInstance().retrieveValue("INItemplateFunction")};
      getCbxTemplateFunction().setInError("gERRmandatoryField", params);
      errorMessages.add(new SBMessage(0, "gERRmandatoryField", params));
      error = true;
    }

    for (SBMessage message : errorMessages) {
      setMessage(message);
    }
    messageMap.put(0, errorMessages);
    return error;
  }

  /**
   * @return {@code true} if file type combo box is empty.
   */
  protected boolean isFileTypeEmpty() {
    return getCbxFileType().getSelectedItem() == null;
  }

  /**
   * @return {@code true} if template function combo box is empty.
   */
  protected boolean isTemplateFunctionEmpty() {
    return getCbxTemplateFunction().getSelectedItem() == null;
  }

  /**
   * Action listener. Back to previous wizard step.
   */
  private void back() {
    // The previous step is initialized before the tab moves, so its buttons are set; returning to
    // index 0 hides back again.
    resetMessage();
    initializeStep(getPnlTabs().getSelectedIndex() - 1);
    getPnlTabs().movePrevious();
  }

  /**
   * @return save button.
   */
  private SBNavButton getBtnSave() {
    // Hidden at first; handleUncommonComponents shows it on the map fields and test steps.
    if (btnSave == null) {
      btnSave = getSaveButton();
      btnSave.setVisible(false);
    }
    return btnSave;
  }

  /**
   * @return save button instance.
   */
  protected SBNavButton getSaveButton() {
    // The Save action key matches one of the keys notifyAction handles before saving.
    return new SBNavButton("Save", "INIsave");
  }

  /**
   * @return right buttons panel.
   */
  protected JPanel getPnlRightBtns() {
    if (pnlRightBtns == null) {
      pnlRightBtns = new JPanel();
      pnlRightBtns.setLayout(new BoxLayout(pnlRightBtns, BoxLayout.X_AXIS));
      pnlRightBtns.add(getBtnCancel());
      pnlRightBtns.add(Box.createHorizontalGlue());
    }
    return pnlRightBtns;
  }

  /**
   * @return cancel button.
   */
  protected SBNavButton getBtnCancel() {
    return btnCancel != null ? btnCancel : (btnCancel = new SBNavButton("back", "INIcancel"));
  }

  /**
   * @return map fields panel.
   */
  public TemplateStructurePanel getPnlMapFields() {
    if (pnlMapFields == null) {
      // Built by the processor current at the first call, for the function selected then;
      // updateTabs nulls the field so the next call builds it again.
      pnlMapFields = processor.getMapFieldsPanel(getTemplateFunction(), active);
    }
    return pnlMapFields;
  }

  /**
   * @return selected template function TO.
   */
  public FileMapperExportFunctionTO getTemplateFunction() {
    return ViewProcessor.getSelectedValue(getCbxTemplateFunction());
  }

  /**
   * @return confirmation panel.
   */
  public JPanel getPnlConfirmation() {
    if (pnlConfirmation == null) {
      pnlConfirmation = TemplateStructurePanel.newPreviewPanel(getTxtConfirmation());
      // The export button is added with the South constraint, right-aligned by the
      // opposite-aligned panel with an empty box on the left.
      pnlConfirmation.add(UIUtilities.createHorizontalOppositeAlignedPanel(
          Box.createHorizontalBox(), getBtnExport()), "South");
      pnlConfirmation.setBorder(new SBI18NTitledBorder(PREVIEW_KEY));
    }
    return pnlConfirmation;
  }

  /**
   * @return export button.
   */
  private SBI18NButton getBtnExport() {
    if (btnExport == null) {
      btnExport = new SBI18NButton("INIexport");
      btnExport.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent event) {
          // The export for the current template is requested before the save dialog opens. Its
          // bytes are gzip-compressed and are decompressed straight into the chosen file,
          // replacing it if present. The extension is the lowercase file type name; for example,
          // an XML template is saved as name.xml.
          FileMapperExportResultTO result = (FileMapperExportResultTO) FlowFactory.getInstance().getFlowController().getTO(EXPORT_DATA_MODEL, getTemplateTO());

          final String extension = getProcessor().getFileType().name().toLowerCase();
          FileNameExtensionFilter filter = new FileNameExtensionFilter("." + extension, extension);

          JFileChooser chooser = new RewriteConfrimFileChooser();
          chooser.setFileFilter(filter);

          if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {

            File file = chooser.getSelectedFile();

            // approveSelection already appends the extension; this check covers a chooser that
            // returns a name without it.
            if (!file.getName().endsWith("." + extension)) {
              file = new File(file.toString() + "." + extension);
            }
            try (InputStream data = new GZIPInputStream(new ByteArrayInputStream(result.getResult()))) {
              Files.copy(data, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException exception) {
              // An I/O failure while writing is rethrown unchecked.
              throw new RuntimeException(exception.getMessage(), exception.getCause());
            }
          }
        }
      });
    }
    return btnExport;
  }

  /**
   * @return confirmation text area screen component.
   */
  protected JTextArea getTxtConfirmation() {
    // Created once and shared by the preview on the test tab.
    return (txtConfirmation == null) ? (txtConfirmation = TableTemplateStructurePanel.newPreviewArea()) : txtConfirmation;
  }

  /**
   * @param customerKey Customer Key.
   */
  public void setCustomerKey(Long customerKey) {
    // The argument must not be null, as it is unboxed into the long field used by later searches.
    // When the processor already has a template, the key is copied into it as well; otherwise only
    // the field changes.
    this.customerKey = customerKey;
    if (processor.getTemplate() == null) {
      return;
    }
    processor.getTemplate().setCustomerKey(customerKey);
  }

  /**
   * @return current template.
   */
  public FileMapperExportTemplateTO getTemplateTO() {
    return processor.getTemplate();
  }

  /**
   * @param functions function list TO.
   */
  public void setFunctions(FileMapperExportFunctionListTO functions) {
    // Must be set before the function combo box and any processor are created, since both read the
    // list at that point.
    this.functions = functions;
  }

  public FileMapperExportFunctionListTO getFunctions() {
    return functions;
  }

  public FileMapperDetailsWizardStep getWizardStep() {
    return wizardStep;
  }

  /**
   * Takes effect when getPnlMain first builds the panel and jumps to this step.
   */
  public void setWizardStep(FileMapperDetailsWizardStep wizardStep) {
    this.wizardStep = wizardStep;
  }

  /**
   * Setup CRUD transfer object.
   */
  public void setupCRUDTO() {
    // Lets the processor fill its template from this panel's current values, as the map fields
    // step does.
    processor.makeFileMapperTemplate(this);
  }

  /**
   * @param selected true to show panel, false otherwise.
   */
  protected void showHideTemplatesList(boolean selected) {
    // Searches only when showing, so a hidden table keeps its last data; the table exists only on
    // an active panel.
    if (selected) {
      searchAction.search(); //load new data only if panel will be visible
    }
    tblExistingTemplates.setVisible(selected);
  }

  /**
   * @return view processor as date selectable instance.
   */
  public DateFormatSelectable getDateSelectable() {
    // The processor itself serves as the date format source, and as the amount format source
    // below.
    return getProcessor();
  }

  /**
   * @return view processor as amount selectable instance.
   */
  public AmountFormatSelectable getAmountSelectable() {
    return getProcessor();
  }

  /**
   * @return customer key.
   */
  protected long getCustomerKey() {
    return customerKey;
  }

  /**
   * Displays dialog with predefined message.
   * @param message message or key to display
   * @return <code>true</code> if dialog is approved by user (YES option),
   *         <code>false</code> otherwise.
   */
  public boolean isContinue(String message) {
    // Any answer other than YES returns false.
    int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, message, "INIwarning",
      JOptionPane.YES_NO_OPTION);
    return returnValue == JOptionPane.YES_OPTION;
  }

  @Override
  public void handleEvent(ViewProcessor.ModelEvent event) {
    // Validation events are filtered down to errors and duplicates are removed; each remaining
    // error is shown as a message, and the full current message list is stored as tab 1's entry so
    // initializeMapFieldsStep can show it again. An event with no errors leaves both the screen
    // and the map untouched. A reset event clears the shown messages but leaves the map as it is.
    if (event instanceof ViewProcessor.ValidationHighlightEvent) {
      ViewProcessor.ValidationHighlightEvent vhEvent = (ViewProcessor.ValidationHighlightEvent) event;
      List<FileMapperExportValidationMessage> messages = vhEvent.getMessages();
      List<? extends FileMapperExportValidationMessage> errorMessages = FileMapperExportStructureController.removeDuplicates(FileMapperExportStructureController.filterErrors(messages));
      if (errorMessages.isEmpty()) {
        return;
      }
      for (FileMapperExportValidationMessage error :  errorMessages) {
        setMessage(new SBMessage(0, error.getMessageId(), error.getParams()));
      }
      messageMap.put(1, getMessages());
    } else if (event instanceof ViewProcessor.ResetHighlightEvent) {
      resetMessage();
    }
  }
  
  /**
   * @return map of messages.
   */
  public HashMap<Integer, List<SBMessage>> getMessageMap() {
    // Recreates the map if it was nulled; the field is also initialized where it is declared.
    if (messageMap == null) {
      messageMap = new HashMap<Integer, List<SBMessage>>();
    }
    return messageMap;
  }
  private HashMap<Integer, List<SBMessage>> messageMap = new HashMap<Integer, List<SBMessage>>();

  @Override
  public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
    // The issues and the current template name go to FileMapperUtils.catchDuplicateNameIssue
    // before the inherited handling decides the result.
    FileMapperUtils.catchDuplicateNameIssue(issues, getTemplateName());
    return super.overrideIssues(actionKey, issues);
  }
}
