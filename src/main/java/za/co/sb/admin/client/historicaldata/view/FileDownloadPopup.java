/*
 * Builds a small panel where the user picks PDF or CSV for a historical data request and then
 * proceeds or cancels. initializeAndLayoutComponents lays out a format panel above a buttons
 * panel, and each getter builds its part lazily on first use. The Proceed button carries a
 * download action that reads the radio buttons at the moment it runs. It sends the request key set
 * through setRequestKey with the chosen format and offers the matching file filter. Set the
 * request key before the user proceeds, or the transfer object goes out with a null request id.
 */
package za.co.sb.admin.client.historicaldata.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.admin.to.archiving.HistoricalDataRequestCRUDTO;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.DownloadSBAction;
import za.co.sb.core.client.components.button.action.NavigationSBAction;
import za.co.sb.core.client.components.button.action.SBAction;
import za.co.sb.core.client.components.button.action.SBMultipleAction;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * Panel for choosing the format (PDF or CSV) in which a historical data request is downloaded.
 */
public class FileDownloadPopup extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = 1L;
    public static final String CSVEXT = ".csv";
    public static final String PDFEXT = ".pdf";
    private SBPanel selectFormatPanel = null;
    private SBPanel buttonsPanel = null;
    private SBButton btnProceed = null;
    private SBNavButton btnCancel = null;
    private SBI18NRadioButton pdfButton = null;
    private SBI18NRadioButton csvButton;
    /**
     * Both radio buttons are in this group, so selecting one clears the other and at most one
     * format is selected at a time.
     */
    private ButtonGroup formatGroup = new ButtonGroup();
    /**
     * Key of the request to download; it stays null until setRequestKey is called.
     */
    private Long requestKey;

    /**
     * The format panel takes all extra space in both directions (weights 1.0) and gets 30 pixels
     * of internal padding. The buttons row below has only horizontal weight, so resizing grows the
     * format area while the buttons keep their natural height.
     */
    protected void initialize() {
        setLayout(new GridBagLayout());

        add(getSelectFormatPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(10, 10, 10, 10), 30, 30));

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(10, 5, 5, 5);
        constraints.gridx = 0;
        constraints.weightx = 1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        add(getPnlButtons(), constraints);
    }

    /**
     *
     * @return selectFormatPanel
     */
    public SBPanel getSelectFormatPanel() {
        if (selectFormatPanel == null) {
            selectFormatPanel = new SBPanel(new GridBagLayout());

            // PDF and CSV share row 0 in columns 0 and 1, each with horizontal weight 1.0, so the
            // two options split the panel width evenly and sit left-aligned in their halves.
            selectFormatPanel.add(getPDFButton(), new GridBagConstraints(0, 0, 1, 1, 1.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 0, 0));

            selectFormatPanel.add(getCSVButton(), new GridBagConstraints(1, 0, 1, 1, 1.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 0, 0));
        }
        return selectFormatPanel;
    }

    /**
     *
     * @return pdfButton
     */
    private SBI18NRadioButton getPDFButton() {
        if (pdfButton == null) {
            // PDF is selected by default, which keeps the "Unknown format" branches unreachable
            // while both buttons stay in formatGroup.
            pdfButton = new SBI18NRadioButton("INIreportTypePDF");
            formatGroup.add(pdfButton);
            pdfButton.setSelected(true);
        }
        return pdfButton;
    }

    /**
     *
     * @return csvButton
     */
    private SBI18NRadioButton getCSVButton() {
        if (csvButton == null) {
            csvButton = new SBI18NRadioButton("INIreportTypeCSV");
            formatGroup.add(csvButton);
        }
        return csvButton;
    }

    /**
     * Proceed sits in column 0 with weight 1 and a west anchor, and Cancel sits in column 1 with
     * weight 0 and an east anchor. All spare width goes to the Proceed column, which keeps Cancel
     * at the right edge.
     */
    protected SBPanel getPnlButtons() {
        if (buttonsPanel == null) {
            buttonsPanel = new SBPanel();
            buttonsPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.insets = new Insets(5, 10, 2, 15);
            constraints.gridx = 0;
            constraints.weightx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;

            GridBagConstraints gridbag = new GridBagConstraints();
            gridbag.insets = new Insets(5, 10, 2, 10);
            gridbag.gridx = 1;
            gridbag.weightx = 0;
            gridbag.gridy = 0;
            gridbag.anchor = GridBagConstraints.EAST;

            buttonsPanel.add(getProceedButton(), constraints);
            buttonsPanel.add(getCancelButton(), gridbag);
        }
        return buttonsPanel;
    }

    /**
     *
     * @return btnProceed
     */
    private SBButton getProceedButton() {
        if (btnProceed == null) {
            // Wraps the download action and a Close navigation action, in that array order, into
            // one SBMultipleAction labelled by the INIproceed key. Because the button is cached,
            // the download action is created only once.
            btnProceed = new SBButton(new SBMultipleAction("INIproceed", new SBAction[]{getDownloadAction(), new NavigationSBAction("Close")}));
        }
        return btnProceed;
    }

    /**
     * Creates the action that downloads the request in the selected format.
     */
    private DownloadSBAction getDownloadAction() {
        // Each call builds a new anonymous action that holds the two filters as instance fields.
        // Both overridden methods read the radio buttons when they are invoked, not when the
        // action is created.
        return new DownloadSBAction("Download") {

            private static final long serialVersionUID = 1L;
            private static final String CSV = "csv";
            private static final String PDF = "pdf";
            private final FileNameExtensionFilter CSV_FILTER = new FileNameExtensionFilter("*.csv (Comma Separated Value)", "csv"); //NOI18N
            private final FileNameExtensionFilter PDF_FILTER = new FileNameExtensionFilter("*.pdf (Portable Document Format)", "pdf"); //NOI18N

            //--------------------------------------------------------------------------
            // DownloadSBAction methods
            //--------------------------------------------------------------------------
            @Override
            public TransferObject getTransferObject() {

                // Example: with CSV selected and request key 42, the returned transfer object
                // carries request id 42 and report format "csv".
                HistoricalDataRequestCRUDTO crudto = new HistoricalDataRequestCRUDTO();
                String format = null;
                if (getPDFButton().isSelected()) {
                    format = PDF;
                } else if (getCSVButton().isSelected()) {
                    format = CSV;
                } else {
                    throw new IllegalStateException("Unknown format selected");
                }
                crudto.setRequestId(requestKey);
                crudto.setReportFormat(format);

                return crudto;
            }

            @Override
            public FileNameExtensionFilter[] getFileExtensions() {
                // Returns a one-element array holding the filter for the same format that
                // getTransferObject requests, so the offered extension matches the report format.
                if (getPDFButton().isSelected()) {
                    return new FileNameExtensionFilter[]{PDF_FILTER};
                } else if (getCSVButton().isSelected()) {
                    return new FileNameExtensionFilter[]{CSV_FILTER};
                }
                throw new IllegalStateException("Unknown format selected");
            }
        };
    }

    /**
     *
     * @return btnCancel
     */
    private SBNavButton getCancelButton() {
        if (btnCancel == null) {
            btnCancel = new SBNavButton("Cancel");
            btnCancel.setText("INIcancel");
        }
        return btnCancel;
    }

    /**
     * Keeps the chosen file when the filter accepts it, which for FileNameExtensionFilter means a
     * directory or a name whose extension matches regardless of case. Otherwise it appends a dot
     * and the filter's first extension to the absolute path. Example: "out" with the CSV filter
     * becomes "<absolute dir>/out.csv", while "out.CSV" is kept as it is.
     */
    public static File fetchOutputFile(File selectedFile, FileNameExtensionFilter fileFilter) {
        File outputFile;
        if (fileFilter.accept(selectedFile)) {
            outputFile = selectedFile;
        } else {
            outputFile = new File(selectedFile.getAbsolutePath() + "." + fileFilter.getExtensions()[0]);
        }
        return outputFile;
    }

    @Override
    public void setInitializationDataOnScreen(Object initializationData) {
        //do nothing
    }

    /**
     * @return null
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }

    @Override
    public void initializeAndLayoutComponents() {
        initialize();
    }

    @Override
    public void notifyAction(String actionKey) {
        //do nothing
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        HistoricalDataRequestCRUDTO crudto = new HistoricalDataRequestCRUDTO();
        crudto.setRequestId(3L);
        return crudto;    }

    public void setRequestKey(Long requestKey) {
        this.requestKey = requestKey;
    }

    public Long getRequestKey() {
        return requestKey;
    }
}
