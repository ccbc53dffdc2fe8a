/*
 * Shows a file mapper template report in a pop-up and lets the user accept, close or print it.
 * setFileMapperTemplateReportTO must run first: it stores the report and picks the body panel, and
 * layout, sizing and data loading all read that report. initializeAndLayoutComponents puts the
 * body in the centre and the buttons below, then sizes the enclosing window from their preferred
 * sizes. Accept marks the template object that getCRUDTO hands back, and Print converts the report
 * entries and fires the report's own action.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;
import za.co.sb.platform.common.utils.filemapper.printobject.FileMapperTemplateReportTO;

public class FileMapperReportPopUp extends SBPanel implements ScreenComponent,
        FileMapperTemplateConstants {

    private static final long serialVersionUID = 4765834224456908231L;

    /**
     * Replaced on every setFileMapperTemplateReportTO call; getMainPanel only builds one if none
     * exists yet.
     */
    private ReportPanel mainPanel = null;
    private SBNavButton btnAccept = null;
    private SBNavButton btnClose = null;
    private SBButton btnPrint = null;
    private JPanel buttonPanel = null;

    private FileMapperImportTemplateTO<?, ?> templateTO = null;
    private FileMapperTemplateReportTO fileMapperTemplateReportTO;

    @Override
    public void initializeAndLayoutComponents() {
        setLayout(new BorderLayout());
        add(getMainPanel().initialize(), BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        // The ancestor is null while the panel is not yet inside a window, and in that case no
        // sizing is done.
        Window dialog = SwingUtilities.getWindowAncestor(this);
        if (dialog != null) {
            // The insets passed are those of the dialog's parent, and getSize adds them on top of
            // the clamped content size.
            dialog.setSize(getSize(dialog.getParent().getInsets()));
            dialog.setLocationRelativeTo(null);
        }
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Ignores dataFromFetch and reads the stored report instead; mainPanel is non-null only
        // once the report setter or getMainPanel has run.
        mainPanel.setData(fileMapperTemplateReportTO);
    }

    public void notifyAction(String action) {

        // Only the exact action string Accept, the same name given to the accept button, changes
        // state; Close and other actions leave templateTO untouched.
        if ("Accept".equals(action)) {
            templateTO.setStatus("AE");
        }
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return this.templateTO;
    }

    private ReportPanel getMainPanel() {
        if (mainPanel == null) {
            // Fallback used when the report setter has not chosen a panel; it always builds a
            // ReportPanel, never the upload variant, and needs the report to be set already.
            mainPanel = new ReportPanel(this.fileMapperTemplateReportTO.getType(), this.fileMapperTemplateReportTO.getSubType());
        }
        return mainPanel;
    }

    /**
     * getButtonPanel<BR/>
     * This method returns the button panel containing the accept button, the
     * close button and the print button.
     * 
     * @return JPanel
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {

            buttonPanel = new JPanel(new GridBagLayout());

            // The buttons sit in an inner panel added with default constraints, so the outer
            // GridBagLayout keeps the group centred at its preferred size.
            SBPanel panelButtonTemp = new SBPanel(new GridBagLayout());

            // All three cells share weightx 1.0, so extra width is split evenly, and the insets
            // leave 10 pixels left, right and below each button.
            GridBagConstraints gbcBtnAccept = new GridBagConstraints();
            gbcBtnAccept.gridx = 0;
            gbcBtnAccept.gridy = 0;
            gbcBtnAccept.weightx = 1.0;
            gbcBtnAccept.weighty = 1.0;
            gbcBtnAccept.insets = new Insets(0, 10, 10, 10);
            GridBagConstraints gbcBtnClose = new GridBagConstraints();
            gbcBtnClose.gridx = 1;
            gbcBtnClose.gridy = 0;
            gbcBtnClose.weightx = 1.0;
            gbcBtnClose.weighty = 1.0;
            gbcBtnClose.insets = new Insets(0, 10, 10, 10);
            GridBagConstraints gbcBtnPrint = new GridBagConstraints();
            gbcBtnPrint.gridx = 2;
            gbcBtnPrint.gridy = 0;
            gbcBtnPrint.anchor = GridBagConstraints.EAST;
            gbcBtnPrint.weightx = 1.0;
            gbcBtnPrint.weighty = 1.0;
            gbcBtnPrint.insets = new Insets(0, 10, 10, 10);

            panelButtonTemp.add(getBtnAccept(), gbcBtnAccept);
            panelButtonTemp.add(getBtnClose(), gbcBtnClose);
            panelButtonTemp.add(getBtnPrint(), gbcBtnPrint);

            buttonPanel.add(panelButtonTemp);
        }
        return buttonPanel;
    }

    /**
     * getBtnAccept<BR/>
     * This method returns the accept button.
     * 
     * @return SBNavButton
     */
    private SBNavButton getBtnAccept() {
        if (btnAccept == null) {
            btnAccept = new SBNavButton("Accept", "INIaccept");
        }
        return btnAccept;
    }

    /**
     * getBtnClose<BR/>
     * This method returns the close button.
     * 
     * @return SBNavButton
     */
    private SBNavButton getBtnClose() {
        if (btnClose == null) {
            btnClose = new SBNavButton("Close", "INIclose");
        }
        return btnClose;
    }

    /**
     * getBtnPrint<BR/>
     * This method returns the print button.
     * 
     * @return SBButton
     */
    private SBButton getBtnPrint() {
        if (btnPrint == null) {
            btnPrint = new SBButton("INIprint");
            btnPrint.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent event) {
                    // Entries are converted before the action fires, so whatever handles the
                    // report's action through the shared flow controller sees the converted
                    // entries.
                    fileMapperTemplateReportTO.convertEntries();
                    FlowFactory.getInstance().getFlowController().fireAction(fileMapperTemplateReportTO.getAction());
                }
            });
        }
        return btnPrint;
    }

    public FileMapperImportTemplateTO<?, ?> getTemplateTO() {
        return templateTO;
    }

    public void setTemplateTO(FileMapperImportTemplateTO<?, ?> templateTO) {
        this.templateTO = templateTO;
    }

    public FileMapperTemplateReportTO getFileMapperTemplateReportTO() {
        return fileMapperTemplateReportTO;
    }

    public void setFileMapperTemplateReportTO(FileMapperTemplateReportTO fileMapperTemplateReportTO) {
        this.fileMapperTemplateReportTO = fileMapperTemplateReportTO;
        // Type FU selects the file-upload report panel; any other type, a null one included, gets
        // a ReportPanel built from type and subtype. The previous panel is discarded, so this must
        // run before initializeAndLayoutComponents adds the panel.
        this.mainPanel = "FU".equals(fileMapperTemplateReportTO.getType()) ? new ReportFileUploadPanel() : new ReportPanel(this.fileMapperTemplateReportTO.getType(), this.fileMapperTemplateReportTO.getSubType());
    }

    public void setViewOnly(Boolean viewOnly) {
        // Unboxing means viewOnly must not be null; only the accept button is disabled, and close
        // and print stay usable.
        getBtnAccept().setEnabled(!viewOnly.booleanValue());
    }

    /**
     * Width is the wider of the two panels and height is their sum, each capped at the screen size
     * before the insets are added; on a 1920 by 1080 screen with buttons at 300 by 40 and a body
     * at 800 by 1200, the content is 800 by 1080, and insets of 30 on top and 5 elsewhere give 810
     * by 1115.
     */
    public Dimension getSize(Insets insets) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dimensionButtonPanel = getButtonPanel().getPreferredSize();
        Dimension dimensionMainPanel = getMainPanel().getPreferredSize();

        Double width = Math.min(screenSize.getWidth(), Math.max(dimensionButtonPanel.getWidth(),
                dimensionMainPanel.getWidth()));
        Double height = Math.min(screenSize.getHeight(), dimensionButtonPanel.getHeight()
                + dimensionMainPanel.getHeight());

        return new Dimension(width.intValue() + insets.right + insets.left, height.intValue() + insets.bottom + insets.top);
    }
}
