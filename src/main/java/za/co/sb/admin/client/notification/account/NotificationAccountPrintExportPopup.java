/*
 * Builds a Swing popup that saves a notification account audit transfer object as a CSV file, with
 * print and cancel navigation buttons below. initialize lays out a format panel (a label, a format
 * combo box and the export button) above a button row, and each component is created by its getter
 * on first use. The export button opens a save chooser, then writes the file on a SwingWorker
 * through a CSVReportExporter whose content builder turns the audit TO into rows.
 * setNotificationAccountAuditTO must be called before export or print, because both the export and
 * fetchReportTO read that field.
 */
package za.co.sb.admin.client.notification.account;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.TransferObject;
import za.co.sb.platform.common.utils.export.CSVCell;
import za.co.sb.platform.common.utils.export.CSVReportExporter;
import za.co.sb.platform.common.utils.export.CellFactory;
import za.co.sb.platform.common.utils.export.ContentBuilder;
import za.co.sb.platform.common.utils.export.LineGenerator;
import za.co.sb.platform.common.utils.export.ReportExporter;
import za.co.sb.platform.to.notification.account.NotificationAccountAuditTO;
import za.co.sb.platform.to.notification.account.NotificationAccountPrintAuditRecordTO;

/**
 * Popup for Notification Account
 */
public class NotificationAccountPrintExportPopup extends SBPanel
        implements ScreenComponent, NotificationAccountConstants {
    private static final long serialVersionUID = 7719814735659876163L;

    /**
     * Built once when the class loads, so the description text is resolved from Internationalizer
     * at that moment; every chooser opened by the export button shares this one filter.
     */
    private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance()
            .retrieveValue("INIcommaDelimited"), "csv"); //$NON-NLS-1$ //$NON-NLS-2$

    private SBPanel formatPanel;
    public SBI18NRadioButton btnSummaryProceed = null;
    public SBI18NRadioButton btnDetailedProceed = null;
    private SBI18NComboBox standardFormatCb;
    private SBI18NLabel selectReporttoExportLabel;
    private SBPanel buttonPanel;
    private SBI18NButton exportBtn;
    private SBI18NButton printBtn;
    private SBNavButton cancelBtn;
    final String extension = "csv"; //$NON-NLS-1$
    private ArrayList<Long> auditLogKeys;
    public boolean detailedReport = false;

    /**
     * Report data for both paths: the CSV export reads it directly and printing gets it through
     * fetchReportTO. It stays null until setNotificationAccountAuditTO is called.
     */
    private NotificationAccountAuditTO notificationAccountAuditTO;

    /**
     * Initialise Screen
     */
    public void initialize() {

        // Paint the screen
        setLayout(new BorderLayout());
        // GridBagLayout with weights of 1 and fill BOTH, so the format panel grows to fill the
        // centre area.
        JPanel main = new JPanel(new GridBagLayout());
        main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The 10 pixel bottom inset keeps the format panel apart from the button row added to the
        // south.
        main.add(getFormatPanel(), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));

        add(main, BorderLayout.CENTER);

        add(getButtonPanel(), BorderLayout.SOUTH);

    }

    /**
     * Create Format Panel
     * 
     * @return
     */
    private SBPanel getFormatPanel() {
        // Built only on the first call; later calls return the same panel with its children
        // already added.
        if (formatPanel == null) {
            formatPanel = new SBPanel();
            formatPanel.setBorder(
                    new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIformatLayout")); //$NON-NLS-1$
            formatPanel.setLayout(new GridBagLayout());
            // The label and the combo box each span two columns on rows 0 and 1, while the export
            // button sits alone in column 1 of row 2, so it lines up under the right half.
            formatPanel.add(getSelectReportToExportLabel(), new GridBagConstraints(0, 0, 2, 1, 1, 0,
                    GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
            formatPanel.add(getStandardFormatComboBox(), new GridBagConstraints(0, 1, 2, 1, 0, 0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0));
            formatPanel.add(getExportBtn(), new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST,
                    GridBagConstraints.EAST, new Insets(10, 0, 0, 10), 0, 0));
        }
        return formatPanel;
    }

    /**
     * Get Select Report To Export Label
     * 
     * @return
     */
    private SBI18NLabel getSelectReportToExportLabel() {
        if (selectReporttoExportLabel == null) {
            selectReporttoExportLabel = new SBI18NLabel("INIselectReportToExport"); //$NON-NLS-1$
        }
        return selectReporttoExportLabel;
    }

    /**
     * Get Standard Format Combo Box
     * 
     * @return
     */
    private SBI18NComboBox getStandardFormatComboBox() {
        if (standardFormatCb == null) {
            // The model holds a single key, so the combo box always offers exactly one format
            // choice.
            SBI18NComboBoxModel model = new SBI18NComboBoxModel(new String[] {"INInbolCsvFormat"});

            standardFormatCb = new SBI18NComboBox(model);
        }

        return standardFormatCb;
    }

    /**
     * Get Button Panel
     * 
     * @return
     */
    private SBPanel getButtonPanel() {

        if (buttonPanel == null) {
            // GridLayout(1, 2) splits the row into two equal halves: print flows from the left
            // edge of the left half and cancel from the right edge of the right half.
            buttonPanel = new SBPanel(new GridLayout(1, 2));

            SBPanel left = new SBPanel(new FlowLayout(FlowLayout.LEFT));
            left.add(getPrintBtn());
            SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
            right.add(getCancelBtn());

            buttonPanel.add(left);
            buttonPanel.add(right);
        }
        return buttonPanel;
    }

    /**
     * Get Export Button
     * 
     * @return
     */
    private SBI18NButton getExportBtn() {
        // The null check makes sure the listener is attached once; without it, each call would add
        // another listener and a click would export several times.
        if (exportBtn == null) {
            exportBtn = new SBI18NButton("INIexport"); //$NON-NLS-1$
            exportBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // A new chooser is made on every click, with
                    // NotificationAccountAuditReport.csv proposed as the file name.
                    final SBFileChooser fc = new SBFileChooser();
                    fc.setSelectedFile(new File("NotificationAccountAuditReport.csv")); //$NON-NLS-1$
                    fc.addChoosableFileFilter(CSV_FILTER);
                    // Adding the filter makes it a choice in the list, and setFileFilter makes it
                    // the active one.
                    fc.setFileFilter(CSV_FILTER);

                    // Only an approved save starts the export; cancelling or closing the dialog
                    // does nothing.
                    if (fc.showSaveDialog(null) == SBFileChooser.APPROVE_OPTION) {
                        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                        // The file is written off the event thread in doInBackground, while done()
                        // runs back on the event thread, where showing dialogs and clicking
                        // buttons belong.
                        SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {

                            @Override
                            protected Void doInBackground() throws Exception {

                                File file = fc.getSelectedFile();
                                String filename = file.getName();
                                // Adds .csv only when the name has no dot at all. For example,
                                // report becomes report.csv in the same folder, while report.txt
                                // and my.report are kept as typed.
                                if (!filename.contains(".")) { //$NON-NLS-1$
                                    filename += ".csv"; //$NON-NLS-1$
                                    file = new File(
                                            file.getParentFile(), filename);
                                }

                                // A fresh exporter is built for every export, so no builder state
                                // carries over between runs.
                                ReportExporter<NotificationAccountAuditTO, ?, ?> exporter =
                                        getCSVExporter();

                                // Exports whatever TO was set on this popup. If this throws, the
                                // success dialog and the close in done() are skipped, and done()
                                // shows the failure.
                                exporter.doExport(getNotificationAccountAuditTO(), file);
                                return null;
                            }

                            @Override
                            protected void done() {
                                try {
                                    // get() rethrows a failure of doInBackground, wrapped in
                                    // ExecutionException.
                                    get();
                                    // Shown only when get() returned normally: an information
                                    // dialog with a single OK option.
                                    SBI18NDisplayDialog.showOptionsDialog(
                                            Internationalizer.getInstance()
                                                    .retrieveValue("gMSGNotificationAccountExportSuccess"),
                                            Internationalizer.getInstance().retrieveValue("INIinformation"),
                                            0, 1,
                                            new String[] {
                                                    Internationalizer.getInstance().retrieveValue("INIok")});

                                    // Clicks the cancel navigation button programmatically, so
                                    // after a successful export the popup leaves the same way as
                                    // when the user cancels.
                                    getCancelBtn().doClick();
                                } catch (Exception e) {
                                    // Any failure, including the ExecutionException from get(),
                                    // goes to the flow controller's handler. No success dialog is
                                    // shown and the popup stays open.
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

    /**
     * Get CSV Exporter for Notification Account Audit
     * 
     * @return
     */
    private CSVReportExporter<NotificationAccountAuditTO> getCSVExporter() {
        // The content builder appends lines in a fixed order: an optional customer line, then one
        // line with user, action and date, then one line per audit record.
        return new CSVReportExporter<>(new ContentBuilder<NotificationAccountAuditTO, CSVCell>() {
            @Override
            protected void build(NotificationAccountAuditTO reportTo, List<String> content,
                    LineGenerator<CSVCell> lineGenerator) {

                // The customer line is written only when a customer id is present. For example, an
                // audit with a null customer id starts the file with the user, action and date
                // line.
                if (reportTo.getCustomerId() != null) {
                    content.add(lineGenerator.generate(
                            Arrays.asList(
                                    CellFactory.csv(reportTo.getCustomerName()),
                                    CellFactory.csv(reportTo.getCustomerId()),
                                    CellFactory.csv(reportTo.getStatus()))));
                }

                // Written for every export, whether or not a customer line came before it.
                content.add(lineGenerator.generate(
                        Arrays.asList(
                                CellFactory.csv(reportTo.getUserId()),
                                CellFactory.csv(reportTo.getAction()),
                                CellFactory.csv(reportTo.getDateTime()))));

                // An explicit iterator is used instead of for-each so that hasNext() can tell,
                // inside the loop, whether the current record is the last one.
                Iterator<NotificationAccountPrintAuditRecordTO> iter =
                        reportTo.getRecords().iterator();

                while (iter.hasNext()) {
                    NotificationAccountPrintAuditRecordTO record = iter.next();
                    Collection<CSVCell> row = Arrays.asList(CellFactory.csv(record.getDescription()));
                    // The second argument is true only for the final record. For three records the
                    // flags are false, false, true; with no records, no record lines are written.
                    content.add(lineGenerator.generate(
                            row,
                            !iter.hasNext()));
                }
            }
        });
    }

    /**
     * Get Print Button
     * 
     * @return
     */
    private SBI18NButton getPrintBtn() {
        // Unlike the other getters, this one creates a new button on every call. It stays single
        // only because getButtonPanel calls it once, inside its null check. The PrintAudit action
        // name is what the navigation flow receives.
        printBtn = new SBNavButton("PrintAudit", "INIprint"); //$NON-NLS-1$ //$NON-NLS-2$ 

        return printBtn;
    }

    /**
     * Get Cancel Button
     * 
     * @return
     */
    private SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            // The Cancel action name is the key that notifyAction compares against.
            cancelBtn = new SBNavButton("Cancel", "INIcancel"); //$NON-NLS-1$ //$NON-NLS-2$ 
        }
        return cancelBtn;
    }

    /**
     * Get Audit Log Keys
     * 
     * @return the auditLogKeys
     */
    public ArrayList<Long> getauditLogKeys() {
        return auditLogKeys;
    }

    /**
     * Set Audit Log Keys
     * 
     * @param auditLogKeys the auditLogKeys to set
     */
    public void setauditLogKeys(ArrayList<Long> auditLogKeys) {
        this.auditLogKeys = auditLogKeys;
    }

    /**
     * Initialize And Layout Components
     */
    @Override
    public void initializeAndLayoutComponents() {
        // The ScreenComponent entry point for layout; all component building happens in
        // initialize.
        initialize();
    }

    /**
     * Fetch Initialization Data
     */
    @Override
    public Object fetchInitializationData() {
        // Nothing is loaded here; the popup works only with the TO and keys set on it from
        // outside.
        return null;
    }

    /**
     * Set Initialization Data on Screen
     * 
     * @param dataFromFetch
     */
    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    /**
     * Notify Action
     * 
     * @param action
     */
    @Override
    public void notifyAction(String action) {
        // Cancel
        if ("Cancel".equals(action)) { //$NON-NLS-1$
            // Cancel, and a successful export through its doClick, both lead here and return to
            // the list.
            FlowFactory.getInstance().getFlowController().fireAction("BackToList"); //$NON-NLS-1$ 
        }
    }

    /**
     * Called once the report is rendered; returns to the list
     * 
     * @param actionCommand
     */
    @Override
    public void reportRendered(String actionCommand) {
        // After printing finishes, control returns to the list the same way a cancel does.
        FlowFactory.getInstance().getFlowController().fireAction("BackToList"); //$NON-NLS-1$ 
    }

    /**
     * Fetch the report transfer object
     *
     * @param objectFromFetch
     * @param action
     * @return
     */
    @Override
    public TransferObject fetchReportTO(Object objectFromFetch, String action) {
        // Hands the print path the same TO that the CSV export uses; it is null if nothing was
        // set.
        return getNotificationAccountAuditTO();
    }

    /**
     * @return the notificationAccountAuditTO
     */
    public NotificationAccountAuditTO getNotificationAccountAuditTO() {
        return notificationAccountAuditTO;
    }

    /**
     * @param notificationAccountAuditTO the notificationAccountAuditTO to set
     */
    public void setNotificationAccountAuditTO(
            NotificationAccountAuditTO notificationAccountAuditTO) {
        this.notificationAccountAuditTO = notificationAccountAuditTO;
    }

}
