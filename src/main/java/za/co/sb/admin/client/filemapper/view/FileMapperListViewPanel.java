/*
 * Builds a Swing search screen for file mapper templates: a create-template button, a filter panel
 * with Search and Reset buttons, and a results table, stacked in three grid rows. Every
 * sub-component is created lazily by its getter, and the constructor builds the whole layout at
 * once through initialize. A search runs through a ThreadedActionListener: setup clears the
 * message, search() reads the current filter widgets together with the template type and customer
 * key into a query and asks the flow controller for "FileMapperTemplateSearchList", and
 * updateScreen passes the result to setListData. fetchInitializationData stores the customer key
 * and runs a first search. setInitializationDataOnScreen fills the function combo from subclass
 * values and shows a given result.
 */
package za.co.sb.admin.client.filemapper.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.filemapper.model.ComboBoxSorterModel;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperTemplateFunction;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewFormat;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessor;
import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListQueryTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListTO;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;
import za.co.sb.platform.common.utils.filemapper.FileMapperDetailsWizardStep;

/**
 * Generic class to hold the common code for all implementation of Transaction
 * file mapper
 *
 */
public abstract class FileMapperListViewPanel extends SBPanel implements FileMapperTemplateConstants {
    /** Used for all functions entry in the function list **/
    private static final String TEMPLATE_FUNCTION_ALL_KEY = FileMapperTemplateFunction.ALL.name();
    /**
     * Immutable empty permission list that the two-argument constructor passes on, so the table
     * gets no update permissions.
     */
    private final static List<String> EMPTY_LIST = Collections.emptyList();
    private static final long serialVersionUID = 389484735314576732L;
    /**
     * Message key that setListData shows whenever the table's setData returns true.
     */
    private static final String MSG_NO_MATCHING_RESULTS = "gMSGnoMatchingResults";
    /**
     * Width that UserUtilities applies to each of the four filter inputs so the columns line up.
     */
    private static final int COMPONENT_WIDTH = 160;

    /**
     * Search Action Listener Class.
     */
    class SearchActionListener extends ThreadedActionListener {

        @Override
        public boolean setupForBackgroundTask(final ThreadedActionContext actionContext) {
            // Clears any message left by an earlier search before the background task starts.
            resetMessage();
            return super.setupForBackgroundTask(actionContext);
        }

        @Override
        public Object performBackgroundTask(final ThreadedActionContext actionContext) {
            // The returned transfer object is stored in the action context and read back by
            // updateScreen.
            return search();
        }

        @Override
        public void updateScreen(final ThreadedActionContext actionContext) {
            // The cast relies on search() being the background task; the Reset subclass below
            // keeps this method, so it also lands here.
            setListData((FileMapperTemplateRequestListTO) actionContext.getResultOfBackgroundTask());
        }
    }

    /** The main panel components for the panel. **/
    private SBPanel pnlSearch = null;
    private SBPanel pnlTop = null;
    private SBPanel pnlStatus = null;
    private SBPanel pnlInputFileFormat = null;
    private SBPanel pnlTemplateName = null;
    private SBPanel pnlTemplateFunction = null;
    private SBPanel pnlBottom = null;
    private SBI18NButton btnSearch = null;
    private SBI18NButton btnReset = null;
    /** Main search view table **/
    private FileMapperTemplatesTable templates;
    private SBI18NTitledBorder searchPanelBorderFilter = new SBI18NTitledBorder("INIsearchFileMapperTemplate");
    private SBNavButton btnCreateTemplate = null;
    private SBI18NLabel statusLbl = null;
    private SBJComboBox statusCbx = null;
    private SBI18NLabel inputFileFormatLbl = null;
    private SBJComboBox inputFileFormatCbx = null;
    private SBI18NLabel templateNameLbl = null;
    private SBTextField templateNameTxt = null;
    private SBI18NLabel templateFunctionLbl = null;
    private SBJComboBox templateFunctionCbx = null;
    /**
     * Sent as the destination on every query built by getFilters.
     */
    private String templateType;
    /**
     * Stays at the default 0 until fetchInitializationData sets it, so searches run before that
     * send 0 as the customer key.
     */
    private long customerKey;
    /**
     * Only read by getWizardStep to choose the wizard step that opens.
     */
    private Boolean acceptDeclineAction = false;
    /**
     * Status indexes translated through templates.getStatus to fill the status combo, in this
     * array's order.
     */
    private int[] statuses = null;

    /**
     * Panel for the Payment file format screen.
     *
     * @param templateType - the destination type
     * @param updateFaps - permissions for template update
     * @param statuses - Statuses available for this file mapper
     */
    protected FileMapperListViewPanel(final String templateType, final List<String> updateFaps, final int[] statuses) {
        this.templateType = templateType;
        this.templateFunctionCbx = null;
        this.statuses = statuses;

        // The table must exist before initialize runs: initialize adds it to the layout, and
        // getStatusCbx uses it to turn status indexes into display values.
        templates = new FileMapperTemplatesTable(updateFaps);
        // The layout is built during construction, but the abstract function methods are not
        // called here; the function combo stays empty until initTemplateFunctionList runs.
        initialize();
    }

    /**
     * Panel for the Payment file format screen.
     *
     * @param templateType - the destination type
     * @param updateFap - permission for template update
     * @param statuses - Statuses available for this file mapper
     */
    public FileMapperListViewPanel(final String templateType, final String updateFap, final int[] statuses) {
        // Wraps the single permission in a fixed-size one-element list for the main constructor.
        this(templateType, Arrays.asList(updateFap), statuses);
    }

    /**
     * Panel for the Payment file format screen.
     *
     * @param templateType
     *            - the destination type
     * @param statuses
     *            - Statuses available for this file mapper
     */
    public FileMapperListViewPanel(final String templateType, final int[] statuses) {
        this(templateType, EMPTY_LIST, statuses);
    }

    /**
     * Lays out three rows in one column: the create button at row 0 pinned west at its own size,
     * the search panel at row 1 stretched horizontally, and the table at row 2 filling both
     * directions.
     */
    public void initialize() {
        final GridBagConstraints gbcBtnCreateTemplate = new GridBagConstraints();
        gbcBtnCreateTemplate.gridx = 0;
        gbcBtnCreateTemplate.gridy = 0;
        gbcBtnCreateTemplate.weightx = 1.0D;
        gbcBtnCreateTemplate.anchor = GridBagConstraints.WEST;
        gbcBtnCreateTemplate.fill = GridBagConstraints.NONE;
        gbcBtnCreateTemplate.insets = new Insets(0, 10, 10, 10);

        final GridBagConstraints gbcPnlSearch = new GridBagConstraints();
        gbcPnlSearch.gridx = 0;
        gbcPnlSearch.gridy = 1;
        gbcPnlSearch.weightx = 1.0D;
        gbcPnlSearch.fill = GridBagConstraints.HORIZONTAL;
        gbcPnlSearch.insets = new Insets(0, 10, 10, 10);

        final GridBagConstraints gbcSearchTablePanel = new GridBagConstraints();
        gbcSearchTablePanel.gridx = 0;
        gbcSearchTablePanel.gridy = 2;
        gbcSearchTablePanel.weightx = 1.0D;
        // Only the table has vertical weight, so it takes all extra height when the panel grows.
        gbcSearchTablePanel.weighty = 1.0D;
        gbcSearchTablePanel.fill = GridBagConstraints.BOTH;
        gbcSearchTablePanel.insets = new Insets(0, 10, 10, 10);

        setLayout(new GridBagLayout());
        add(getBtnCreateTemplate(), gbcBtnCreateTemplate);
        add(getPnlSearch(), gbcPnlSearch);
        add(templates, gbcSearchTablePanel);
    }

    private SBNavButton getBtnCreateTemplate() {
        if (btnCreateTemplate == null) {
            btnCreateTemplate = new SBNavButton("CreateTemplate", "INIcreateTemplate");
            // DIMENSION_150_22 comes from the implemented FileMapperTemplateConstants interface.
            btnCreateTemplate.setSize(DIMENSION_150_22);
        }
        return btnCreateTemplate;
    }

    /**
     * Returns the search panel and all its elements.
     * 
     * @return The search pane.
     */
    protected SBPanel getPnlSearch() {
        // Built once; later calls return the same panel, so the filter widgets inside it are
        // shared with getFilters and reset.
        if (pnlSearch == null) {
            final GridBagConstraints gbcTop = new GridBagConstraints();
            gbcTop.gridx = 0;
            gbcTop.gridy = 0;
            // With a small weight and no fill, the filter row keeps its preferred size and sits at
            // the top left of the bordered panel.
            gbcTop.weightx = 0.1;
            gbcTop.anchor = GridBagConstraints.NORTHWEST;
            gbcTop.insets = new Insets(0, 6, 7, 13);

            final GridBagConstraints gbcBottom = new GridBagConstraints();
            gbcBottom.gridx = 0;
            gbcBottom.gridy = 1;
            gbcBottom.weightx = 1.0D;
            gbcBottom.fill = GridBagConstraints.HORIZONTAL;
            // The button row stretches across the panel, and the glue inside it keeps the buttons
            // on the left.
            gbcBottom.insets = new Insets(3, 15, 5, 0);

            pnlSearch = new SBPanel();
            pnlSearch.setLayout(new GridBagLayout());
            pnlSearch.setBorder(searchPanelBorderFilter);

            pnlSearch.add(getPnlTop(), gbcTop);
            pnlSearch.add(getPnlBottom(), gbcBottom);
        }
        return pnlSearch;
    }

    private SBPanel getPnlTop() {
        if (pnlTop == null) {

            final GridBagConstraints gbcStatusPanel = new GridBagConstraints();
            gbcStatusPanel.gridx = 0;
            gbcStatusPanel.gridy = 0;
            gbcStatusPanel.weightx = 1.0;
            gbcStatusPanel.anchor = GridBagConstraints.NORTHWEST;
            gbcStatusPanel.insets = new Insets(5, 5, 0, 10);

            final GridBagConstraints gbcInputFileFormatPanel = new GridBagConstraints();
            gbcInputFileFormatPanel.gridx = 1;
            gbcInputFileFormatPanel.gridy = 0;
            gbcInputFileFormatPanel.weightx = 1.0;
            gbcInputFileFormatPanel.anchor = GridBagConstraints.NORTHWEST;
            gbcInputFileFormatPanel.insets = new Insets(5, 5, 0, 10);

            final GridBagConstraints gbcTemplateNamePanel = new GridBagConstraints();
            gbcTemplateNamePanel.gridx = 2;
            gbcTemplateNamePanel.gridy = 0;
            gbcTemplateNamePanel.weightx = 1.0;
            gbcTemplateNamePanel.anchor = GridBagConstraints.NORTHWEST;
            gbcTemplateNamePanel.insets = new Insets(5, 5, 0, 10);

            final GridBagConstraints gbcTemplateFunctionPanel = new GridBagConstraints();
            gbcTemplateFunctionPanel.gridx = 3;
            gbcTemplateFunctionPanel.gridy = 0;
            gbcTemplateFunctionPanel.weightx = 1.0;
            gbcTemplateFunctionPanel.anchor = GridBagConstraints.NORTHWEST;
            gbcTemplateFunctionPanel.insets = new Insets(5, 5, 0, 10);

            pnlTop = new SBPanel();
            pnlTop.setLayout(new GridBagLayout());
            // The four filter groups sit side by side in columns 0 to 3 of a single row.
            pnlTop.add(getStatusPanel(), gbcStatusPanel);
            pnlTop.add(getInputFileFormatPanel(), gbcInputFileFormatPanel);
            pnlTop.add(getTemplateNamePanel(), gbcTemplateNamePanel);
            pnlTop.add(getTemplateFunctionPanel(), gbcTemplateFunctionPanel);
        }
        return pnlTop;
    }

    private SBPanel getStatusPanel() {
        if (pnlStatus == null) {

            final GridBagConstraints gbcStatusLbl = new GridBagConstraints();
            gbcStatusLbl.gridx = 0;
            gbcStatusLbl.gridy = 0;
            gbcStatusLbl.weightx = 1.0;
            gbcStatusLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcStatusLbl.insets = new Insets(5, 5, 0, 10);

            final GridBagConstraints gbcStatusCbx = new GridBagConstraints();
            gbcStatusCbx.gridx = 0;
            gbcStatusCbx.gridy = 1;
            gbcStatusCbx.weightx = 1.0;
            gbcStatusCbx.anchor = GridBagConstraints.NORTHWEST;
            gbcStatusCbx.insets = new Insets(5, 5, 0, 10);
            // This call creates and fills the status combo before it is sized and added below.
            UserUtilities.setSBComponetsDimension(getStatusCbx(), COMPONENT_WIDTH);

            pnlStatus = new SBPanel();
            pnlStatus.setLayout(new GridBagLayout());
            pnlStatus.add(getStatusLbl(), gbcStatusLbl);
            pnlStatus.add(getStatusCbx(), gbcStatusCbx);

        }
        return pnlStatus;
    }

    private SBPanel getInputFileFormatPanel() {
        if (pnlInputFileFormat == null) {

            final GridBagConstraints gbcInputFileFormatLbl = new GridBagConstraints();
            gbcInputFileFormatLbl.gridx = 0;
            gbcInputFileFormatLbl.gridy = 0;
            gbcInputFileFormatLbl.weightx = 1.0;
            gbcInputFileFormatLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcInputFileFormatLbl.insets = new Insets(5, 5, 0, 10);

            final GridBagConstraints gbcInputFileFormatCbx = new GridBagConstraints();
            gbcInputFileFormatCbx.gridx = 0;
            gbcInputFileFormatCbx.gridy = 1;
            gbcInputFileFormatCbx.weightx = 1.0;
            gbcInputFileFormatCbx.anchor = GridBagConstraints.NORTHWEST;
            gbcInputFileFormatCbx.insets = new Insets(5, 5, 0, 10);
            UserUtilities.setSBComponetsDimension(getInputFileFormatCbx(), COMPONENT_WIDTH);

            pnlInputFileFormat = new SBPanel();
            pnlInputFileFormat.setLayout(new GridBagLayout());
            pnlInputFileFormat.add(getInputFileFormatLbl(), gbcInputFileFormatLbl);
            pnlInputFileFormat.add(getInputFileFormatCbx(), gbcInputFileFormatCbx);

        }
        return pnlInputFileFormat;
    }

    private SBPanel getTemplateNamePanel() {
        if (pnlTemplateName == null) {

            final GridBagConstraints gbcTemplateNameLbl = new GridBagConstraints();
            // Label and field share one column of their own sub-panel, and empty grid columns have
            // no width, so the gridx value of 2 still stacks the label directly above the field.
            gbcTemplateNameLbl.gridx = 2;
            gbcTemplateNameLbl.gridy = 0;
            gbcTemplateNameLbl.weightx = 1.0;
            gbcTemplateNameLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcTemplateNameLbl.insets = new Insets(5, 5, 0, 10);

            final GridBagConstraints gbcTemplateNameTxt = new GridBagConstraints();
            gbcTemplateNameTxt.gridx = 2;
            gbcTemplateNameTxt.gridy = 1;
            gbcTemplateNameTxt.weightx = 1.0;
            gbcTemplateNameTxt.anchor = GridBagConstraints.NORTHWEST;
            gbcTemplateNameTxt.insets = new Insets(5, 5, 0, 10);
            UserUtilities.setSBComponetsDimension(getTemplateNameTxt(), COMPONENT_WIDTH);

            pnlTemplateName = new SBPanel();
            pnlTemplateName.setLayout(new GridBagLayout());
            pnlTemplateName.add(getTemplateNameLbl(), gbcTemplateNameLbl);
            pnlTemplateName.add(getTemplateNameTxt(), gbcTemplateNameTxt);

        }
        return pnlTemplateName;
    }

    private SBPanel getTemplateFunctionPanel() {
        if (pnlTemplateFunction == null) {

            final GridBagConstraints gbcTemplateFunctionLbl = new GridBagConstraints();
            // Same stacking as the template name panel: both cells share column 3 within this
            // sub-panel.
            gbcTemplateFunctionLbl.gridx = 3;
            gbcTemplateFunctionLbl.gridy = 0;
            gbcTemplateFunctionLbl.weightx = 1.0;
            gbcTemplateFunctionLbl.anchor = GridBagConstraints.NORTHWEST;
            gbcTemplateFunctionLbl.insets = new Insets(5, 5, 0, 10);

            final GridBagConstraints gbcTemplateFunctionCbx = new GridBagConstraints();
            gbcTemplateFunctionCbx.gridx = 3;
            gbcTemplateFunctionCbx.gridy = 1;
            gbcTemplateFunctionCbx.weightx = 1.0;
            gbcTemplateFunctionCbx.anchor = GridBagConstraints.NORTHWEST;
            gbcTemplateFunctionCbx.insets = new Insets(5, 5, 0, 10);
            UserUtilities.setSBComponetsDimension(getTemplateFunctionCbx(), COMPONENT_WIDTH);

            pnlTemplateFunction = new SBPanel();
            pnlTemplateFunction.setLayout(new GridBagLayout());
            pnlTemplateFunction.add(getTemplateFunctionLbl(), gbcTemplateFunctionLbl);
            pnlTemplateFunction.add(getTemplateFunctionCbx(), gbcTemplateFunctionCbx);

        }
        return pnlTemplateFunction;
    }

    /**
     * Statuses Label
     *
     * @return the statusLbl
     */
    public SBI18NLabel getStatusLbl() {
        if (statusLbl == null) {
            statusLbl = new SBI18NLabel("INIstatus");
        }
        return statusLbl;
    }

    /**
     * Statuses combobox
     *
     * @return the statusCbx
     */
    public SBJComboBox getStatusCbx() {
        if (statusCbx == null) {
            statusCbx = new SBJComboBox();
            // Each configured status index adds one display value, so the combo's order and size
            // follow the statuses array.
            for (int index : statuses) {
                statusCbx.addItem(templates.getStatus(index));
            }
            // The initial selection is the status returned for index 6, whether or not 6 is in the
            // statuses array; reset instead selects index 0, the first configured status.
            statusCbx.setSelectedItem(templates.getStatus(6));
        }
        return statusCbx;
    }

    /**
     * InputFileFormat Label
     *
     * @return the inputFileFormatLbl
     */
    public SBI18NLabel getInputFileFormatLbl() {
        if (inputFileFormatLbl == null) {
            inputFileFormatLbl = new SBI18NLabel("INIinputFileFormat");
        }
        return inputFileFormatLbl;
    }

    /**
     * Template Function Label
     *
     * @return the templateFunctionLbl
     */
    public SBI18NLabel getTemplateFunctionLbl() {
        if (templateFunctionLbl == null) {
            templateFunctionLbl = new SBI18NLabel("INItemplateFunction");
        }
        return templateFunctionLbl;
    }

    /**
     * InputFileFormat combobox
     *
     * @return the inputFileFormatCbx
     */
    public SBJComboBox getInputFileFormatCbx() {
        if (inputFileFormatCbx == null) {
            inputFileFormatCbx = new SBJComboBox();
            // The model comes from FileMapperViewProcessor with the flag true; index 0 is the
            // default, which reset restores.
            inputFileFormatCbx.setModel(FileMapperViewProcessor.getFileFormatsModel(true));
            inputFileFormatCbx.setSelectedIndex(0);
        }
        return inputFileFormatCbx;
    }

    /**
     * Template Function combobox
     *
     * @return the templateFunctionCbx
     */
    public SBJComboBox getTemplateFunctionCbx() {
        if (templateFunctionCbx == null) {
            // Created empty; initTemplateFunctionList later gives it its model.
            templateFunctionCbx = new SBJComboBox();
        }
        return templateFunctionCbx;
    }

    /**
     * Template Name Label
     *
     * @return the templateNameLbl
     */
    public SBI18NLabel getTemplateNameLbl() {
        if (templateNameLbl == null) {
            templateNameLbl = new SBI18NLabel("INItemplateName");
        }
        return templateNameLbl;
    }

    /**
     * Template Name Text field
     *
     * @return the templateNameTxt
     */
    public SBTextField getTemplateNameTxt() {
        if (templateNameTxt == null) {
            templateNameTxt = new SBTextField("TemplateNameTxt");
            // Template names longer than 35 characters cannot be typed into the filter.
            templateNameTxt.setMaxLength(35);
        }
        return templateNameTxt;
    }

    private SBPanel getPnlBottom() {
        if (pnlBottom == null) {
            pnlBottom = new SBPanel();
            // Horizontal box: Search, a 10-pixel gap, Reset, then glue that takes the remaining
            // width.
            pnlBottom.setLayout(new BoxLayout(pnlBottom, BoxLayout.X_AXIS));
            pnlBottom.add(getBtnSearch());
            pnlBottom.add(Box.createHorizontalStrut(10));
            pnlBottom.add(getBtnReset());
            pnlBottom.add(Box.createHorizontalGlue());
        }
        return pnlBottom;
    }

    protected SBI18NButton getBtnSearch() {
        if (btnSearch == null) {
            btnSearch = new SBI18NButton("INIsearch");
            // Each click starts a threaded search with the current filter values.
            btnSearch.addActionListener(new SearchActionListener());
        }
        return btnSearch;
    }

    /**
     * The search implementation for main table view
     */
    public FileMapperTemplateRequestListTO search() {
        // The query is built at call time from the widgets' current state, so it always reflects
        // the latest filter choices.
        return (FileMapperTemplateRequestListTO) FlowFactory.getInstance().getFlowController()
                .getTO("FileMapperTemplateSearchList", getFilters());
    }

    public void setInitializationDataOnScreen(final Object data) {
        // The function combo is filled before the table data is shown, so it is ready when a
        // search reads it.
        initTemplateFunctionList();
        setListData((FileMapperTemplateRequestListTO) data);
    }

    private void initTemplateFunctionList() {
        SBJComboBox tFunction = getTemplateFunctionCbx();
        // Guard that fills the list only once; later calls keep the existing model and the user's
        // selection.
        if (tFunction.getModel().getSize() > 0) {
            return;
        }

        // The subclass decides whether the model keeps its entries sorted.
        ComboBoxSorterModel<String> model = new ComboBoxSorterModel<>(functionsShouldBeSorted());
        final List<String> functions = getFunctionValues();
        for (String value : functions) {
            // Each entry pairs the i18n key "INI_fileMapperCbx" plus the raw value with the raw
            // value itself, which is what getFilters sends.
            model.addElement(new ComboBoxSorterModel.SBI18NComboBoxComparableValue("INI" + "_fileMapperCbx" + value, value));

        }
        // The "all" entry is inserted at position 0 with a null value, so choosing it sends a null
        // template function in the query.
        model.insertElementAt(new ComboBoxSorterModel.SBI18NComboBoxComparableValue<String>("INI" + "_fileMapperCbx" + TEMPLATE_FUNCTION_ALL_KEY, null), 0);
        tFunction.setModel(model);
        // Index 0 is the "all" entry, which is also what reset selects.
        tFunction.setSelectedIndex(0);
    }

    /**
     * 
     * @return if function list should be sorted or not.
     */
    protected abstract boolean functionsShouldBeSorted();

    public void setListData(FileMapperTemplateRequestListTO list) {
        // A true result from setData triggers an SBMessage of type 1 with the no-matching-results
        // key.
        if (templates.setData(list)) {
            setMessage(new SBMessage(1, MSG_NO_MATCHING_RESULTS));
        }
    }

    /**
     * Get the readable template function
     * 
     * @param value
     * @return readable value of the template function
     */
    public static String getTemplateFunction(final String value) {
        // Builds the same key as the function combo entries, so the text shown here matches the
        // combo text for that value.
        return Internationalizer.getInstance().retrieveValue("INI" + "_fileMapperCbx" + value);
    }

    protected SBI18NButton getBtnReset() {
        if (btnReset == null) {
            btnReset = new SBI18NButton("INIreset");
            // Reset reuses the search listener: after the filters are restored to their defaults,
            // the search still runs and replaces the table contents.
            btnReset.addActionListener(new SearchActionListener() {
                @Override
                public boolean setupForBackgroundTask(final ThreadedActionContext actionContext) {
                    // Runs before super's setup, which clears the message again, then the
                    // background search starts.
                    reset();
                    return super.setupForBackgroundTask(actionContext);
                }
            });
        }
        return btnReset;
    }

    /**
     * All UI components should be reset to default values Search table should
     * be cleared
     */
    public void reset() {
        // Filter defaults: empty name, first file format, the "all" function, and the first
        // configured status.
        getTemplateNameTxt().setText("");
        getInputFileFormatCbx().setSelectedIndex(0);
        getTemplateFunctionCbx().setSelectedIndex(0);
        getStatusCbx().setSelectedIndex(0);
        // Clears the table selection so getSelectedTemplateKey no longer returns the earlier row's
        // key.
        templates.removeSelection();
        resetMessage();
    }

    protected FileMapperTemplateRequestListQueryTO getFilters() {
        FileMapperTemplateRequestListQueryTO searchQueryTO = new FileMapperTemplateRequestListQueryTO();
        searchQueryTO.setDestination(templateType);
        // Turns the selected display string back into a status through the table, the reverse of
        // the lookup that filled the combo.
        searchQueryTO.setInterimStatus(templates.getStatus((String) getStatusCbx().getSelectedItem()));
        // The selected input format value is a FileMapperViewFormat enum, and its constant name is
        // sent.
        searchQueryTO.setInputFileFormat(((FileMapperViewFormat) FileMapperViewProcessor.getSelectedValue(getInputFileFormatCbx())).name());
        // A null value here comes from the "all" entry.
        searchQueryTO.setTemplateFunction((String) FileMapperViewProcessor.getSelectedValue(getTemplateFunctionCbx()));
        final String value = getTemplateNameTxt().getText();
        // Blank or whitespace-only names leave the name unset; other names are sent trimmed, for
        // example "  abc " becomes "abc".
        if (StringUtils.isNotBlank(value)) {
            searchQueryTO.setTemplateName(value.trim());
        }
        // Carries the key stored by fetchInitializationData.
        searchQueryTO.setCustomerKey(getCustomerKey());
        return searchQueryTO;
    }

    /**
     * Get the current customer
     * 
     * @return the customerKey
     */
    public long getCustomerKey() {
        return customerKey;
    }

    /**
     * 
     * @return wizard step according to the selected action,
     */
    public FileMapperDetailsWizardStep getWizardStep() {
        // A true flag opens the template test step; false opens the file structure step.
        return getAcceptDeclineAction() ? FileMapperDetailsWizardStep.TEST_TEMPLATE : FileMapperDetailsWizardStep.DEFINE_FILE_STRUCTURE;
    }

    /**
     * Get the selected template key
     *
     * @return templateKey
     */
    public Long getSelectedTemplateKey() {
        // The key comes from the table's current row selection.
        return templates.getSelectedTemplateKey();
    }

    /**
     * @return the acceptDeclineAction
     */
    public Boolean getAcceptDeclineAction() {
        return acceptDeclineAction;
    }

    /**
     * @param acceptDeclineAction - true if the action is template accept of
     *            decline
     */
    public void setAcceptDeclineAction(final Boolean acceptDeclineAction) {
        this.acceptDeclineAction = acceptDeclineAction;
    }

    /**
     * Get function names. Function name is required to get function display
     * value.
     * 
     * @return list of function names
     */
    public abstract List<String> getFunctionValues();

    public Object fetchInitializationData(long customerKey) {
        // The key is stored before the search so that getFilters includes it in this query and in
        // every later one.
        this.customerKey = customerKey;
        return search();
    }
    
    protected SBScrollableTable3 getSearchTable() {
        // Gives subclasses the results table through its SBScrollableTable3 type.
        return templates;
    }

}
