/*
 * Lets the user mark where the header ends and where the body ends in a file's text, using a
 * two-thumb vertical slider over the text, with the header and footer counts shown above it.
 * updateSlider rebuilds the panel and loads the text, initFileStructure then spreads the thumbs
 * over the whole text, and initPanel restores saved positions in edit or view-only mode. After
 * each change the current thumb values and the selected thumb are handed to the parent class as a
 * baseline. checkBody reports an error when the first two thumbs sit on the same line.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.mutislider.MultiThumbSliderModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.textslider.SBTextSlider;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class FileStructureTabPanel extends StructureTabPanel {

    private static final String ZERO = "0";
    /**
     * Both tooltips are looked up once, when the class is loaded.
     */
    private static final String FOOTER_LINES_TOOLTIP = Internationalizer.getInstance().retrieveValue(
            "INIfooterLinesTT");
    private static final String HEADER_LINES_TOOLTIP = Internationalizer.getInstance().retrieveValue(
            "INIheaderLinesTT");
    private static final long serialVersionUID = 3241217463474274756L;
    private SBTextSlider textSlider = null;

    private SBTextField txtNumberHeaderLines = null;
    private SBTextField txtNumberFooterLines = null;

    private String errorMsg = null;

    public FileStructureTabPanel(){
        super();
        setLayout(new BorderLayout());
    }

    /**
     * getTopPanel<BR/>
     * 
     * @return JPanel
     */
    public JPanel getTopPanel() {
        // Builds a new panel on each call, wrapping the same lazily created text fields.
        return UIUtilities.createHorizontalLeftAlignedPanel(UIUtilities.createHorizontalLeftAlignedPanel(new SBI18NLabel("ININumberHeaderLines"),
                getTxtNumberHeaderLines()), UIUtilities.createHorizontalLeftAlignedPanel(new SBI18NLabel("ININumberFooterLines"),
                getTxtNumberFooterLines()));
    }

    public void updateSlider(String body) {
        // Clearing first stops repeated loads from stacking extra copies of the top panel and the
        // slider.
        this.removeAll();
        this.add(getTopPanel(), BorderLayout.NORTH);
        this.add(getTextSlider(), BorderLayout.CENTER);

        this.getTextSlider().setText(body);
        this.setPreviousValues(getSliderValues());
        this.setSelectedIndex(getTextSlider().getVerticalSlider().getModel().getSelectedThumbIndex());
    }

    public SBTextSlider getTextSlider() {
        if (textSlider == null) {
            textSlider = new SBTextSlider(true, false);
            // Records the new slider's starting thumbs as the baseline before any text is loaded.
            this.setPreviousValues(textSlider.getVerticalSlider().getValues());
            this.setSelectedIndex(textSlider.getVerticalSlider().getModel().getSelectedThumbIndex());
        }
        return textSlider;
    }

    /**
     * getTxtNumberHeaderLines<BR/>
     * This method returns the text field containing the number of header lines
     * in the file.
     * 
     * @return SBTextField
     */
    public SBTextField getTxtNumberHeaderLines() {
        if (txtNumberHeaderLines == null) {
            txtNumberHeaderLines = createTextField(HEADER_LINES_TOOLTIP);
        }
        return txtNumberHeaderLines;
    }

    /**
     * getTxtNumberFooterLines<BR/>
     * This method returns the text field containing the number of footer lines
     * in the file.
     * 
     * @return SBTextField
     */
    public SBTextField getTxtNumberFooterLines() {
        if (txtNumberFooterLines == null) {
            txtNumberFooterLines = createTextField(FOOTER_LINES_TOOLTIP);
        }
        return txtNumberFooterLines;
    }

    private SBTextField createTextField(String toolTip) {
        SBTextField textField = new SBTextField();
        // Setting all four sizes to 25 by 22 keeps layouts from stretching or shrinking the field.
        Dimension dim = new Dimension(25, 22);
        textField.setSize(dim);
        textField.setPreferredSize(dim);
        textField.setMaximumSize(dim);
        textField.setMinimumSize(dim);
        // The field is not user-editable; initPanel writes the counts into it.
        textField.setEditable(false);
        textField.setToolTipText(toolTip);
        textField.setText(ZERO);
        return textField;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String message) {
        errorMsg = message;
    }

    /**
     * Returns true when an error is found. If the first two thumbs are equal, for example {3, 3},
     * no line lies between the header end and the body end, so the lines turn red, this tab is
     * brought forward and the text set through setErrorMsg is shown.
     */
    public boolean checkBody(FileMapperImportCreatePanel view) {
        // A slider with a single thumb has no body range to check.
        if (getSliderValues().length > 1) {
            if (getSliderValues()[0] == getSliderValues()[1]) {
                getTextSlider().setHorizontalLinesColor(Color.RED);
                view.getTabbedPane().setSelectedComponent(this);
                view.setMessage(new SBMessage(0, getErrorMsg(), new String[0]));
                return true;
            }
        }
        return false;
    }

    public void initPanel(boolean isViewOnly, int headerRowSize, int footerRowSize, int bodyEndIndex) {
        // View-only mode shows the counts as plain labels in the north slot, in place of the text
        // fields, and locks the slider.
        if (isViewOnly) {
            this.add(UIUtilities.createHorizontalLeftAlignedPanel(UIUtilities.createHorizontalLeftAlignedPanel(
                            new SBI18NLabel("ININumberHeaderLines"), new SBLabel(String.valueOf(headerRowSize))),
                    UIUtilities.createHorizontalLeftAlignedPanel(new SBI18NLabel("ININumberFooterLines"),
                            new SBLabel(String.valueOf(footerRowSize)))),
                    BorderLayout.NORTH);
            this.getTextSlider().setEnabled(false);
        } else {
            this.getTxtNumberHeaderLines().setText(String.valueOf(headerRowSize));
            this.getTxtNumberFooterLines().setText(String.valueOf(footerRowSize));
        }
        // Only the header count and the body end go into the slider; footerRowSize is shown but is
        // not applied to a thumb. For example, 2 header lines and a body end of 10 give thumbs {2,
        // 10}.
        this.getTextSlider().getVerticalSlider().getModel().setValues(new int[] { headerRowSize, bodyEndIndex });
        this.setPreviousValues(getSliderValues());
        this.setSelectedIndex(getTextSlider().getVerticalSlider().getModel().getSelectedThumbIndex());
    }

    public void initFileStructure(String body) {
        updateSlider(body);
        MultiThumbSliderModel model = getTextSlider().getVerticalSlider().getModel();
        // Dropping the last thumb and adding one at the maximum moves the body end to the bottom
        // of the text, and the first thumb goes to 0, so a new structure starts with no header and
        // everything as body.
        model.removeThumbLast();
        model.addThumb(model.getMaximum());
        model.setValueAt(0, 0);
    }

    public int[] getSliderValues() {
        return this.getTextSlider().getVerticalSlider().getValues();
    }
}
