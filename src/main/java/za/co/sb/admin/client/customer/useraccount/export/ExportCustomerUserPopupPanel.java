/*
 * Runs an export popup where the user chooses a standard or a delimited format, comma or tab
 * output from the matching combo box, and ascending or descending order, and then writes customer
 * user accounts to a file. The export listener reads these choices and opens a save dialog preset
 * to the chosen format. On approval it builds a CustomerUserExporter and runs the write in a
 * SwingWorker. The rows come from the list transfer object held on the panel, and delimited
 * exports take their fields from selectedFields. After a successful write, done() shows the saved
 * path and clicks the cancel button.
 */
package za.co.sb.admin.client.customer.useraccount.export;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.admin.client.customer.useraccount.export.CustomerUserExporter.DelimiterType;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListTO;
import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountTO;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Allows the user to specify which fields to include
 * in the export and the format in which to export.
 */
public class ExportCustomerUserPopupPanel extends SBPanel implements ScreenComponent {
    private static final long serialVersionUID = 6770653240238186712L;
    /**
     * Built once when the class loads, so each description is looked up at that point.
     * getDelimiterForFilter compares filters by identity, so the chooser must hold these exact
     * instances, which the export listener adds.
     */
    private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer
                                                                             .getInstance()
                                                                             .retrieveValue("PAY_INIcommaDelimited"),
                                                                             "csv");
    private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer
                                                                             .getInstance()
                                                                             .retrieveValue("PAY_INIfixedLength"),
                                                                             "txt");

    private SBPanel formatPanel;

    private SBI18NRadioButton standardFormatButton;
    private SBI18NComboBox standardFormatCb;
    private SBI18NRadioButton delimitedFormatButton;
    private SBI18NComboBox delimetedFormatCb;
    private SBNavButton customiseBtn;
    /**
     * Grouping the two format buttons makes selecting one deselect the other; sortGroup does the
     * same for the sort buttons.
     */
    private ButtonGroup formatGroup = new ButtonGroup();

    private SBPanel sortPanel;
    private SBI18NRadioButton ascButton;
    private SBI18NRadioButton descButton;
    private ButtonGroup sortGroup = new ButtonGroup();

    private SBPanel buttonPanel;
    private SBI18NButton exportBtn;
    private SBNavButton cancelBtn;
    private ArrayList<String> status;
    /**
     * Starts empty, so a delimited export uses the standard fields until setSelectedFields
     * supplies a non-empty set.
     */
    private EnumSet<ExportField> selectedFields =
        EnumSet.noneOf(ExportField.class);

    /**
     * Absolute path of the last written file; the worker sets it and done() reads it for the
     * success message.
     */
    private String mainPath = null;
    private ExportCustomerUserPopupPanel exportCustomerUserPopup = null;
    private CustomerUserAccountListTO customerUserAccountListTO = new CustomerUserAccountListTO();
    /**
     * Passed to the flow controller's getTO under the audit log model name just before each write.
     */
    private CustomerUserAccountTO customerUserAccountTO = new CustomerUserAccountTO();
    private SBLabel noteLabel =
        new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIuserAccountsNameOrder"));

    private SBLabel noteAloneLabel =
        new SBLabel(Internationalizer.getInstance().retrieveValue("INInoteQuote"));
    /**
     * Set on every export click from the standard radio button and passed to the exporter's
     * constructor.
     */
    private boolean standardFormat;

    /**
     * Creates a new container on each call, while the sub-panels placed inside it are cached by
     * their own getters. Row 0 holds the two note labels side by side, and rows 1 and 2 hold the
     * format and sort panels, each spanning both columns.
     */
    public JPanel getMainPanel() {
        Font currentFont = getFont();
        JPanel main = new JPanel(new GridBagLayout());
        main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Gives the note label this panel's font name and size in plain style.
        getNoteLabel().setFont(new Font(currentFont.getName(), Font.PLAIN,
                                        currentFont.getSize()));
        main.add(getNoteAloneLabel(),
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                        GridBagConstraints.EAST,
                                        GridBagConstraints.EAST,
                                        new Insets(0, //top
                                                   100, //left
                                                   10, //bottom
                                                   0), //right
                                        0, 0));
        
        main.add(getNoteLabel(),
                 new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.WEST,
                                        new Insets(0, //top
                                                   0, //left
                                                   10, //bottom
                                                   20), //right
                                        0, 0));
        main.add(getFormatPanel(),
                 new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 0, 10, 0), 0, 0));
        // The internal padding of 30 makes the sort panel larger than its contents need.
        main.add(getSortPanel(),
                 new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 0, 10, 0), 30, 30));

        return main;
    }

    // panel with radio button for standard format + combobox
    // panel with radio button for delimeted format + combobox + customise button
    private SBPanel getFormatPanel() {
        if (formatPanel == null) {
            formatPanel = new SBPanel();
            formatPanel.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory
                                                                  .createEtchedBorder(),
                                                                  "PAY_INIselectExportFormat"));
            formatPanel.setLayout(new GridBagLayout());
            // Column 0 stacks each radio button above its combo box in rows 0 to 3. The customise
            // button sits in column 2 on row 3, beside the delimited combo.
            formatPanel.add(getStandardFormatButton(),
                            new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                                                   GridBagConstraints.SOUTH,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(5, 10, 0, 0), 0,
                                                   0));
            formatPanel.add(getStandardFormatComboBox(),
                            new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                                                   GridBagConstraints.NORTH,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(2, 10, 0, 0), 0,
                                                   0));
            formatPanel.add(getDelimitedFormatButton(),
                            new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0,
                                                   GridBagConstraints.SOUTH,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(5, 10, 0, 0), 0,
                                                   0));
            formatPanel.add(getDelimetedFormatComboBox(),
                            new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                                                   GridBagConstraints.NORTH,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(2, 10, 10, 0), 0,
                                                   0));
            formatPanel.add(getCustomiseBtn(),
                            new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.NORTH,
                                                   GridBagConstraints.NONE,
                                                   new Insets(2, 20, 10, 10), 0,
                                                   0));
        }

        return formatPanel;
    }

    private SBI18NRadioButton getStandardFormatButton() {
        if (standardFormatButton == null) {
            standardFormatButton =
                    new SBI18NRadioButton("PAY_INIstandardExportFormat");
            formatGroup.add(standardFormatButton);
            // Standard is the default, which matches the customise button starting disabled.
            standardFormatButton.setSelected(true);
        }

        return standardFormatButton;
    }

    private SBI18NComboBox getStandardFormatComboBox() {
        if (standardFormatCb == null) {
            // The order matters: the export listener maps index 0 to COMMA and any other index to
            // TAB.
            SBI18NComboBoxModel model =
                new SBI18NComboBoxModel(new String[] { "PAY_INIcommaDelimited", "PAY_INIfixedLength"});
            standardFormatCb = new SBI18NComboBox(model);
        }

        return standardFormatCb;
    }

    private SBI18NRadioButton getDelimitedFormatButton() {
        if (delimitedFormatButton == null) {
            delimitedFormatButton =
                    new SBI18NRadioButton("PAY_INIdelimitedExportFormat");
            // Runs on every change to the button's state, including deselection by the group when
            // standard is picked. Because of that, the customise button is enabled only while
            // delimited is selected. The sort buttons are re-enabled in every case.
            delimitedFormatButton.addChangeListener(new ChangeListener() {
                        public void stateChanged(ChangeEvent e) {
                            boolean selected =
                                delimitedFormatButton.isSelected();
                            getCustomiseBtn().setEnabled(selected);
                            getAscButton().setEnabled(true);
                            getDescButton().setEnabled(true);
                        }
                    });

            formatGroup.add(delimitedFormatButton);
        }

        return delimitedFormatButton;
    }

    private SBI18NComboBox getDelimetedFormatComboBox() {
        if (delimetedFormatCb == null) {
            // Same keys and index meaning as the standard combo, so the listener's index mapping
            // applies to both.
            SBI18NComboBoxModel model =
                new SBI18NComboBoxModel(new String[] { "PAY_INIcommaDelimited", "PAY_INIfixedLength"});
            delimetedFormatCb = new SBI18NComboBox(model);
        }

        return delimetedFormatCb;
    }

    private SBNavButton getCustomiseBtn() {
        if (customiseBtn == null) {
            // The first argument is the navigation action name; no listener is added here.
            customiseBtn =
                    new SBNavButton("CustomizeCustomerUser", "PAY_INIcustomize");
            customiseBtn.setEnabled(false);
        }

        return customiseBtn;
    }

    private SBPanel getSortPanel() {
        if (sortPanel == null) {
            sortPanel = new SBPanel(new BorderLayout());
            sortPanel.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory
                                                                .createEtchedBorder(),
                                                                "PAY_INIselectSortOptions"));

            // This local variable shadows the buttonPanel field, which is left untouched here.
            SBPanel buttonPanel = new SBPanel(new GridBagLayout());
            buttonPanel.setBorder(BorderFactory
                                  .createCompoundBorder(BorderFactory
                                                        .createEmptyBorder(5,
                                                                           5,
                                                                           5,
                                                                           5),
                                                        new SBI18NTitledBorder(BorderFactory
                                                                               .createEtchedBorder(),
                                                                               "PAY_INIsortOrder")));
            buttonPanel.add(getAscButton(),
                            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 5, 0, 0), 0,
                                                   0));
            buttonPanel.add(getDescButton(),
                            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 5, 0, 0), 0,
                                                   0));

            sortPanel.add(buttonPanel, BorderLayout.CENTER);
        }

        return sortPanel;
    }

    private SBI18NRadioButton getAscButton() {
        if (ascButton == null) {
            ascButton = new SBI18NRadioButton("PAY_INIascending");
            sortGroup.add(ascButton);
            // Ascending is preselected, so the export sorts ascending unless descending is picked.
            ascButton.setSelected(true);
            ascButton.setEnabled(true);
        }

        return ascButton;
    }

    private SBI18NRadioButton getDescButton() {
        if (descButton == null) {
            descButton = new SBI18NRadioButton("PAY_INIdescending");
            sortGroup.add(descButton);
            descButton.setEnabled(true);
        }

        return descButton;
    }

    public SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            // A two-cell grid puts export on the left and cancel on the right.
            buttonPanel = new SBPanel(new GridLayout(1, 2));

            SBPanel left = new SBPanel(new FlowLayout(FlowLayout.LEFT));
            left.add(getExportBtn());

            SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
            right.add(getCancelBtn());

            buttonPanel.add(left);
            buttonPanel.add(right);
        }

        return buttonPanel;
    }

    private SBI18NButton getExportBtn() {
        if (exportBtn == null) {
            exportBtn = new SBI18NButton("PAY_INIexport");
            exportBtn.addActionListener(new ActionListener() {
                 // Kept on the listener so the anonymous worker can reach it; each approved save
                 // replaces it with a new exporter.
                 private CustomerUserExporter exporter;

                public void actionPerformed(ActionEvent e) {
                    standardFormat = getStandardFormatButton().isSelected();
                    Set<ExportField> fields = null;
                    int formatIndex;

                    // Standard always exports the fixed STANDARD_FIELDS set and reads its own
                    // combo. Delimited reads the other combo and the stored selection.
                    if (standardFormat) {
                        formatIndex =
                                getStandardFormatComboBox().getSelectedIndex();
                        fields = ExportField.STANDARD_FIELDS;

                    } else {
                        formatIndex =
                                getDelimetedFormatComboBox().getSelectedIndex();
                        fields = getSelectedFields();

                        // An empty selection, such as the initial empty set, falls back to the
                        // standard fields instead of exporting nothing.
                        if (fields.isEmpty()) {
                            fields = ExportField.STANDARD_FIELDS;
                        }
                    }

                    final CustomerUserExporter.DelimiterType delimiter;

                    // Index 0 gives COMMA and any other index gives TAB, so fixed length (index 1)
                    // maps to TAB.
                    if (formatIndex == 0) {
                        delimiter = CustomerUserExporter.DelimiterType.COMMA;
                    } else {
                        delimiter = CustomerUserExporter.DelimiterType.TAB;
                    }

                    CustomerUserExporter.SortOrder order;

                    if (getAscButton().isSelected()) {
                        order = CustomerUserExporter.SortOrder.ASCENDING;
                    } else {
                        order = CustomerUserExporter.SortOrder.DESCENDING;
                    }
                    // The date stamp is eight digits (day, month, four-digit year) with no
                    // separators, appended to the localized base name.
                    DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");  
                    Date date = new Date();  
                    String defaultname = Internationalizer
                            .getInstance()
                            .retrieveValue("INIcustomerUserAccountList") +  dateFormat.format(date);

                    SBFileChooser fc = new SBFileChooser();
                    fc.setName("fileTest");
                    // The suggested name has an extension only if the localized text contains a
                    // dot; otherwise the worker adds one after the dialog.
                    fc.setSelectedFile(new File(defaultname));
                    fc.addChoosableFileFilter(CSV_FILTER);
                    fc.addChoosableFileFilter(TAB_FILTER);
                    // Preselects the filter that matches the combo choice, so the dialog opens on
                    // that format.
                    fc.setFileFilter(getFilterForDelimiter(delimiter));

                    // Cancelling or closing the dialog ends the click with nothing exported.
                    if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                        // The delimiter written comes from the filter left selected in the
                        // chooser, not from the combo box. Switching the filter in the dialog
                        // therefore overrides the format chosen on the panel. Any other filter,
                        // such as the chooser's all-files entry, maps to null, so the combo box
                        // delimiter is used.
                        final DelimiterType filterDelimiter =
                        		getDelimiterForFilter(fc.getFileFilter());
                        // For example, comma chosen in the combo but the fixed-length filter
                        // picked in the dialog gives TAB.
                        final DelimiterType del = filterDelimiter != null ? filterDelimiter : delimiter;
                        exporter =
                                new CustomerUserExporter(fields, del, order, standardFormat);
                		FlowFactory.getInstance().getFlowController().deactivateGlasspane();                		
                		// The file is written off the event thread. SwingWorker then runs done()
                		// back on the event thread once doInBackground has finished or failed.
                		SwingWorkerExecutor.execute(new SwingWorker<Void, Void>(){
                			@Override
        					protected Void doInBackground() throws Exception {
								// Returns the list transfer object held on the panel, so the
								// caller must set it through setCustomerUserAccountListTO before
								// exporting.
								CustomerUserAccountListTO data = fetchExportData();
								
								File file = fc.getSelectedFile();
								
								String filename = file.getName();
								
								// A name with no dot, such as "users", becomes "users." plus the
								// delimiter's extension in the same folder. Any name that already
								// contains a dot is kept as typed.
								if (!filename.contains(".")) {
								   filename = filename + "." + del.extension;
								   file = new File(file.getParentFile(), filename);
								}
								
								FlowFactory.getInstance().getFlowController()
								              .getTO("CustomerUserExportAuditLogModel",
								                              customerUserAccountTO);
								// An exception from here on ends the task before the path is
								// recorded; done() then shows it and the panel stays open.
								exporter.writeToFile(file, data.getCustomerUserAccountsList());

								// Recorded only after writeToFile returns, so done() shows the
								// path of a file that was actually written.
								setMainPath(file.getAbsolutePath());	 
								return null;
							}                 			

							@Override
							protected void done() {
								try {
									// get() rethrows a failure of doInBackground, wrapped in
									// ExecutionException.
									get();
									// The path is the single parameter filled into the success
									// message.
									String[] arrFileNameParam = {getMainPath()};
									SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("PAY_MSGcustomerUserAccountListSuccessfullyExported",arrFileNameParam),
								    		Internationalizer.getInstance().retrieveValue("INIinformation"),
								    		JOptionPane.YES_NO_OPTION,
								    		JOptionPane.INFORMATION_MESSAGE, 
								    		new String[] {Internationalizer.getInstance().retrieveValue("INIok")});
									
									// Reached only after a successful get(). It fires the cancel
									// button's navigation action as if the user had pressed it.
									getCancelBtn().doClick();
								} catch (Exception e) {
									// Receives the ExecutionException from get() when the write
									// fails, or any exception raised while showing the dialog.
									FlowFactory.getInstance().getFlowController().handleException(e);
								}
							}
                		});
                    }
                }
            });
        }

        return exportBtn;
    }

    private FileFilter getFilterForDelimiter(DelimiterType delimiter) {
        // Maps each delimiter to the static filter instance; a constant not listed here gives
        // null.
        switch (delimiter) {
        case COMMA:
            return CSV_FILTER;

        case TAB:
            return TAB_FILTER;
        }

        return null;
    }

    /**
     * Compares by identity against the two static filters; any other filter, such as a chooser's
     * all-files entry, gives null.
     */
    private DelimiterType getDelimiterForFilter(FileFilter filter) {
        if (filter == CSV_FILTER) {
            return DelimiterType.COMMA;

        } else if (filter == TAB_FILTER) {
            return DelimiterType.TAB;
        }

        return null;
    }
    
    private CustomerUserAccountListTO fetchExportData(){
    	
    	return getCustomerUserAccountListTO();
    }
    
   
    private SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            cancelBtn = new SBNavButton("GoBack", "INIcancel");
        }

        return cancelBtn;
    }

    public EnumSet<ExportField> getSelectedFields() {
        // Read by the export listener on every delimited export, so a set supplied here takes
        // effect on the next click.
        return selectedFields;
    }

    public void setSelectedFields(EnumSet<ExportField> selectedFields) {
        this.selectedFields = selectedFields;
    }

    public void initializeAndLayoutComponents() {
        // The options fill the centre and the export and cancel buttons sit along the bottom edge.
        setLayout(new BorderLayout());
        add(getMainPanel(), BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);
    }

    public Object fetchInitializationData() {
        return null;
    }

    public void setInitializationDataOnScreen(Object o) {
    }

    public void notifyAction(String action) {
    }

	public String getMainPath() {
		return mainPath;
	}

	public void setMainPath(String mainPath) {
		this.mainPath = mainPath;
	}

	public ArrayList<String> getStatus() {
		return status;
	}

	public void setStatus(ArrayList<String> status) {
		this.status = status;
	}
	
	public ExportCustomerUserPopupPanel getExportCustomerUserPopup(){
		if(exportCustomerUserPopup == null)
		{
			exportCustomerUserPopup = new ExportCustomerUserPopupPanel();
		}
		return exportCustomerUserPopup;
	}

	/**
	 * Its account list supplies the exported rows, read in the worker through fetchExportData.
	 */
	public CustomerUserAccountListTO getCustomerUserAccountListTO() {
		return customerUserAccountListTO;
	}

	public void setCustomerUserAccountListTO(
			CustomerUserAccountListTO customerUserAccountListTO) {
		this.customerUserAccountListTO = customerUserAccountListTO;
	}
	public SBLabel getNoteLabel() {
		return noteLabel;
	}

	public void setNoteLabel(SBLabel noteLabel) {
		this.noteLabel = noteLabel;
	}
	
	public SBLabel getNoteAloneLabel() {
		return noteAloneLabel;
	}

	public void setNoteAloneLabel(SBLabel noteAloneLabel) {
		this.noteAloneLabel = noteAloneLabel;
	}

	public CustomerUserAccountTO getCustomerUserAccountTO() {
		return customerUserAccountTO;
	}

	public void setCustomerUserAccountTO(CustomerUserAccountTO customerUserAccountTO) {
		this.customerUserAccountTO = customerUserAccountTO;
	}
}
