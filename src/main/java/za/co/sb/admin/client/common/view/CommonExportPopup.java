/*
 * Abstract Swing panel that exports report data to a csv or fixed-width text file. The user picks
 * a format in a combo box, then the Export button opens a save dialog, asks before overwriting an
 * existing file and writes the file in a background listener. Subclasses supply the column layout
 * through createSections and the rows through process; this class appends a trailer row with "End
 * of Report" and a timestamp. initializeAndLayoutComponents must run before
 * setInitializationDataOnScreen, because the combo box it fills is only created during layout. The
 * chosen file filter's description, kept in fileFormat, decides whether the csv or the fixed-width
 * provider writes the file.
 */
package za.co.sb.admin.client.common.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.fileformat.Column;
import za.co.sb.core.client.utils.fileformat.CsvFileFormatProvider;
import za.co.sb.core.client.utils.fileformat.FileProvider;
import za.co.sb.core.client.utils.fileformat.FixedFileFormatProvider;
import za.co.sb.core.client.utils.fileformat.SectionFactory;

/**
 * Base panel for exporting data to a csv or fixed width text file
 *
 *
 */
public abstract class CommonExportPopup extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = 318906925901997808L;

    public static final String END_OF_REPORT = "End of Report";
    public static final String SAVEAS = "Save As";
    public static final String FIXED = "Fixed";
    public static final String CSVEXT = ".csv";
    public static final String TXTEXT = ".txt";
    /**
     * Shared text constants: CSVEXT and TXTEXT are both combo box entries and file filter
     * descriptions, so fileFormat can be compared with CSVEXT directly.
     */
    public static final String COMMA = ", ";
    
    /**
     * Container that holds the combo box
     */
    private SBPanel selectFormatPanel = null;

    /**
     * Container that holds the export and cancel buttons
     */
    private SBPanel buttonsPanel = null;

    /**
     * Combo box for selecting the export file format
     */
    private SBJComboBox cbxFileFormat = null;

    private SBI18NButton btnExport = null;

    private SBNavButton btnCancel = null;

    /**
     * Holds the description of the file filter chosen in the save dialog (".csv" or ".txt"), or
     * null until a file has been chosen; writeToFile reads it to pick the provider.
     */
    private String fileFormat = null;

    /**
     * Widths of the trailer columns: "End of Report" is 13 characters and fits in 15, and the
     * yyyyMMddHHmm timestamp is exactly 12 characters.
     */
    private static final int END_OF_REPORT_LENGTH = 15;
    private static final int DATE_AND_TIME_LENGTH = 12;
    /**
     * customer name column width
     */
    protected static final int CUSTOMER_NAME_LENGTH = 70;
    /**
     * customer id column width
     */
    protected static final int CUSTOMER_ID_LENGTH = 20;
    /**
     * customer status column width
     */
    protected static final int CUSTOMER_STATUS_LENGTH = 50;
    
    private final String className = CommonExportPopup.class.getName();
    /**
     * Instance logger for the FINE messages about whether the export file already existed.
     */
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    @Override
    public void initializeAndLayoutComponents() {

        initialize();
    }

    private void initialize() {

        // Two rows at grid rows 0 and 2; the format panel has vertical weight 1 against 0.5 for
        // the buttons, so it takes twice the extra height.
        setLayout(new GridBagLayout());

        //Combo box
        add(getSelectFormatPanel(),
            new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                   new Insets(10, 10, 10, 10), 0, 0));

        //Buttons
        add(getPnlButtons(), //
            new GridBagConstraints(0, 2, 1, 1, 1, .5, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                   new Insets(10, 10, 10, 10), 0, 0));

    }

    /**
     * File format panel
     * @return File format panel
     */
    private SBPanel getSelectFormatPanel() {

        // Built lazily once, so repeated calls return the same panel and never add the label and
        // combo box a second time.
        if (selectFormatPanel == null) {

            selectFormatPanel = new SBPanel();
            selectFormatPanel.setLayout(new GridBagLayout());
            selectFormatPanel.setBorder(new SBI18NTitledBorder("INIexportFormatTypes"));

            //Labels
            GridBagConstraints gcFormatLabel =
                new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                       new Insets(5, 5, 0, 0), 0, 0);

            //ComboBox
            GridBagConstraints gcFormatComboBox =
                new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                       new Insets(5, 5, 5, 0), 0, 0);
            //add to panel
            selectFormatPanel.add(new SBI18NLabel("INIstandardExportFormat"), gcFormatLabel);
            // Calling getcbxFileFormat here is what first creates the combo box that
            // populateFileFormatCBBox and the export listener later rely on.
            selectFormatPanel.add(getcbxFileFormat(), gcFormatComboBox);
        }
        return selectFormatPanel;

    }

    /**
     * Panel with buttons
     * @return Panel with buttons
     */
    protected SBPanel getPnlButtons() {

        if (buttonsPanel == null) {

            buttonsPanel = new SBPanel();
            buttonsPanel.setLayout(new GridBagLayout());

            // Both buttons share grid cell (0,0); the WEST and EAST anchors place Export at the
            // left edge and Cancel at the right edge of that one cell.
            buttonsPanel.add(getExportButton(),
                             new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

            buttonsPanel.add(getCancelButton(),
                             new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.EAST,
                                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        }
        return buttonsPanel;
    }

    /**
     * ComboBox return
     * @return Combo Box
     */
    private SBJComboBox getcbxFileFormat() {

        if (cbxFileFormat == null) {
            cbxFileFormat = new SBJComboBox();
            // Preferred, minimum, maximum and current size are all set to 150 by 22 so the layout
            // keeps the combo box at that size.
            cbxFileFormat.setPreferredSize(new Dimension(150, 22));
            cbxFileFormat.setMaximumSize(new Dimension(150, 22));
            cbxFileFormat.setMinimumSize(new Dimension(150, 22));
            cbxFileFormat.setSize(new Dimension(150, 22));
            
        }
        return cbxFileFormat;
    }
    
    private SBI18NButton getExportButton() {
        if (btnExport == null) {
            btnExport = new SBI18NButton();
            btnExport.setText("INIexport");

            // A threaded listener runs the dialog and file writing so the export work is kept off
            // the calling event path.
            btnExport.addActionListener(new ThreadedActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    JFileChooser chooser = new JFileChooser();
                    boolean isOverwrite = true;
                    boolean success = false;
                    boolean exportStatus = false;
                    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                    chooser.setDialogTitle(SAVEAS);
                    chooser.setAcceptAllFileFilterUsed(false);
                    String[] txtExtensions = { "txt" };
                    String[] csvExtensions = { "csv" };

                    FileFilter fileFilterTxt = new FileNameExtensionFilter(TXTEXT, txtExtensions);
                    FileFilter fileFilterCsv = new FileNameExtensionFilter(CSVEXT, csvExtensions);

                    // The selected format decides the order in which the two filters are listed in
                    // the dialog; the all-files filter is disabled so one of these two is always
                    // active.
                    if (((String) cbxFileFormat.getModel().getSelectedItem()).equals(TXTEXT)) {
                        chooser.addChoosableFileFilter(fileFilterTxt);
                        chooser.addChoosableFileFilter(fileFilterCsv);
                    } else {
                        chooser.addChoosableFileFilter(fileFilterCsv);
                        chooser.addChoosableFileFilter(fileFilterTxt);
                    }
                    
                    // isOverwrite starts true only so the body runs; each pass clears it first, an
                    // accepted overwrite prompt sets it again, and it is cleared once more before
                    // writing.
                    while (isOverwrite) {
                        isOverwrite = false;
                        //Pop-up showing the Save dialog
                        if (chooser.showSaveDialog(CommonExportPopup.this) == JFileChooser.APPROVE_OPTION) {
                            File selectedFile = chooser.getSelectedFile();
                            // Appends the active filter's extension when the chosen name lacks it,
                            // then records that filter's description as the export format.
                            File createdFile = fetchOutputFile(selectedFile, (FileNameExtensionFilter) chooser.getFileFilter());
                            CommonExportPopup.this.setFileFormat(((FileNameExtensionFilter)chooser.getFileFilter()).getDescription());
                            try {
                                // createNewFile returns false when the file already exists; if it
                                // throws, success also stays false and the user is asked about
                                // overwriting.
                                success = createdFile.createNewFile();
                            } catch (IOException ex) {
                                Logger.getLogger(CommonExportPopup.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            if (success) {
                                log.logp(Level.FINE, className, "Creating file to export",
                                               "File does not exist");
                            } else {
                                log.logp(Level.FINE, className, "Creating file to export",
                                              "File already exists");
                                // A null parent means the confirm dialog is not attached to this
                                // panel.
                                int response = JOptionPane.showConfirmDialog(null,
                                     Internationalizer.getInstance().retrieveValue("INIfileOverwrite"), 
                                     "Confirm Overwrite", JOptionPane.OK_CANCEL_OPTION,
                                 JOptionPane.QUESTION_MESSAGE);
                                if (response == JOptionPane.OK_OPTION) {
                                    isOverwrite = true;
                                } else {
                                    isOverwrite = false;
                                }
                            }
                            // Reached either for a newly created file or after the user accepted
                            // overwriting; a cancelled prompt skips writing entirely.
                            if(success || isOverwrite) {
                               isOverwrite = false;
                               exportStatus = writeToFile(createdFile.getAbsolutePath());
                            }
                        }
                    }
                    
                    // Only a write that finished without IOException shows the success message and
                    // then presses the cancel button programmatically to close the popup.
                    if(exportStatus) {
                        SBI18NDisplayDialog.showOptionsDialog(
                            Internationalizer.getInstance().retrieveValue("PAY_MSGfileHasBeenSavedSuccessfully"),
                            Internationalizer.getInstance().retrieveValue("INIinformation"),
                            JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                            new String[] {Internationalizer.getInstance().retrieveValue("INIok")});
                       btnCancel.doClick();
                    }
                }
            });
        }
        return btnExport;
    }
    
    /**
     * Keeps the chosen file when the filter accepts it, otherwise adds the filter's first
     * extension. With the csv filter, "report" becomes "report.csv", "report.csv" stays as it is,
     * and "report.txt" becomes "report.txt.csv".
     */
    public static File fetchOutputFile(File selectedFile, FileNameExtensionFilter fileFilter) {
        File outputFile;
        if(fileFilter.accept(selectedFile)) {
            outputFile = selectedFile;
        } else {
            outputFile = new File(selectedFile.getAbsolutePath() + "." + fileFilter.getExtensions()[0]);
        }
        return outputFile;
    }

    private SBNavButton getCancelButton() {

        if (btnCancel == null) {
            // Navigation button whose action key "Close" is also triggered after a successful
            // export.
            btnCancel = new SBNavButton("Close", "INIcancel");
        }

        return btnCancel;
    }
    
    private void populateFileFormatCBBox() {
        DefaultComboBoxModel model = (DefaultComboBoxModel)cbxFileFormat.getModel();
        model.addElement(CSVEXT);
        model.addElement(TXTEXT);
    }
    
    /**
     * Builds the section list with the subclass's sections first and the two-column trailer last,
     * opens the file, lets the subclass write its rows, then moves to the trailer section and
     * writes it. Returns true only if every step ran without IOException.
     */
    private boolean writeToFile(String fileName) {
        boolean isExportSuccess = false;
        FileWriter fileWriter = null;
        FileProvider provider = null;
        int[] lengthTrailer = { END_OF_REPORT_LENGTH, DATE_AND_TIME_LENGTH};
        //Create Section Factory
        SectionFactory factory = new SectionFactory();

        //General Information
        List<List<Column>> sections = new ArrayList<List<Column>>();
        
        createSections(factory, sections);
       
        //Add Section End Of File
        sections.add(factory.createSection(lengthTrailer));
        // Create file provider
        try {
            // FileWriter truncates an existing file, which is how an accepted overwrite replaces
            // the old contents.
            fileWriter = new FileWriter(fileName);
            // Only an exact ".csv" format selects the csv provider; ".txt" or a null format falls
            // through to fixed width.
            if (CSVEXT.equals(fileFormat)) {
                provider = new CsvFileFormatProvider(fileWriter, sections);
            } else {
                provider = new FixedFileFormatProvider(fileWriter, sections);
            }
            process(provider);
            // Advances to the trailer section appended above, so the trailer row is laid out with
            // the 15 and 12 character widths.
            provider.nextSection();
            provider.writeNext(new String[] { END_OF_REPORT, new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) }, false);
            provider.close();
            isExportSuccess = true;  
        } catch (IOException ex) {
            isExportSuccess = false;
            Logger.getLogger(className).log(Level.SEVERE,
                                                 "Problem occurred while exporting the file", ex);
            try {
                // When the provider was never built the writer is closed directly; otherwise
                // closing goes through the provider that wraps it.
                if (provider == null) {
                    // The writer is null when the file could not be opened
                    if (fileWriter != null) {
                        fileWriter.close();
                    }
                } else {
                    provider.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(className).log(Level.SEVERE,
                                                     "Problem occurred while exporting the file", ioe);
            }
        } 
        return isExportSuccess;
    }
    /**
     * This method returns the lengths of the customer header columns.
     * @return  the lengths of the customer header columns
     */
    protected int[] getLengthsCustomerHeader() {
        // Returns a new array on each call, so callers may change it; the three widths sum to 140
        // characters.
        return new int[] { CUSTOMER_NAME_LENGTH, CUSTOMER_ID_LENGTH, CUSTOMER_STATUS_LENGTH };
    }
 
    /**
     * This method returns the lengths of the customer details columns.
     * @return  the lengths of the customer details columns
     */
    protected int[] getLengthsCustomerDetails() {
        // Same three widths as the header, so detail rows line up under the header columns in
        // fixed-width output.
        return new int[] { CUSTOMER_NAME_LENGTH, CUSTOMER_ID_LENGTH, CUSTOMER_STATUS_LENGTH };
    }
    /**
     * This method returns the customer header.
     * @return the customer header
     */
    public String[] getCustomerHeader() {
        // Three labels, one per width in getLengthsCustomerHeader.
        return new String[] {"Customer name", "Customer id", "Customer status"};
    }
    /**
     * Implementations fetch the data to export and write it to the provider
     */
    public abstract void process(FileProvider provider) ;
    /**
     * Implementations create the sections required for the export
     */
    public abstract void createSections(SectionFactory factory, List<List<Column>> sections);
 
    /**
     * To check if the screen is a BVA Populate Screen or not
     * @return - true if for BVA Populate screen else false
     */
    public abstract boolean isBVA();


    @Override
    public Object fetchInitializationData() {
        // No data is fetched; setInitializationDataOnScreen ignores its argument.
        return null;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Each call appends both entries again, so the combo box gains duplicates if this runs
        // more than once.
        populateFileFormatCBBox();
    }

    @Override
    public void notifyAction(String actionKey) {
    }

    /**
     * @return the fileFormat
     */
    public String getFileFormat() {
        // Stays null until the user has chosen a file in the export dialog.
        return fileFormat;
    }

    /**
     * @param fileFormat the fileFormat to set
     */
    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }
    

}
