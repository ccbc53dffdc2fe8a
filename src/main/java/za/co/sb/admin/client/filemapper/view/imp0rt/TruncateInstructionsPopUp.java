/*
 * Builds a Swing panel where the user picks how a drop text field's value is truncated, cutting
 * leading or trailing characters, and which value joins concatenated parts. The field must be set
 * through setDropTextFieldValidation before initializeAndLayoutComponents runs, because the lazy
 * component getters read its active state, cut type and concat value. Each component is created
 * once, cached in its field, and reused by the layout methods. Proceed starts disabled and becomes
 * enabled by any radio click or custom-text edit. A "Proceed" action then writes the current
 * selections back to the field.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;

/**
 * The truncate instructions panel for {@link FileMapperNBOLFieldsPanel.DropTextField}s when the concatenation amount is greater than the maximum length.
 */
public class TruncateInstructionsPopUp extends SBPanel implements ScreenComponent, FileMapperTemplateConstants {

    private static final long serialVersionUID = 1996584720748058095L;

    /* Constants */
    private static final String WARNING_ICON = "Warning.png";
    /**
     * Both image names are resolved by FileMapperUtils.getImage, which scales the warning to 20x20
     * and the example to 105x80.
     */
    private static final String TRUNCATE_EXAMPLE_ICON = "truncateExample.png";

    /* The drop text field that is provided to the validation tab */
    private FileMapperNBOLFieldsPanel.DropTextField dropTextFieldValidation;

    /* Components */
    private ButtonGroup btnGrpTruncateOptions;
    /**
     * A second group keeps the concat-value choice independent of the truncate choice, so one
     * button in each group can be selected.
     */
    private ButtonGroup btnGrpConcatValue;
    private SBI18NRadioButton rdoBtnLeadingChar;
    private SBI18NRadioButton rdoBtnTrailingChar;
    private SBI18NRadioButton rdoBtnSpace;
    private SBI18NRadioButton rdoBtnNone;
    private SBI18NRadioButton rdoBtnCustom;
    private SBTextField txtFldCustom;
    private SBNavButton btnProceed;
    private SBNavButton btnCancel;

    /**
     * Shared by every radio button through setupRdoBtnCommon, so Proceed stays disabled until the
     * user actually clicks a choice.
     */
    private ActionListener btnProceedEnabling = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Enable proceed button
            getBtnProceed().setEnabled(true);
        }
    };

    /**
     * Main constructor.
     */
    public TruncateInstructionsPopUp() {
        // The main panel
        setLayout(new GridBagLayout());
    }

    /**
     * Every constraint from these overloads has weight 1.0 on both axes; the longer overloads
     * replace only the fill and then the insets.
     */
    private GridBagConstraints getGBC(int gridx, int gridy, int gridWidth, int gridHeight, int anchor) {
        return new GridBagConstraints(gridx, gridy, gridWidth, gridHeight, 1.0, 1.0, anchor, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0);
    }

    private GridBagConstraints getGBC(int gridx, int gridy, int gridWidth, int gridHeight, int anchor, int fill) {
        GridBagConstraints gbc = getGBC(gridx, gridy, gridWidth, gridHeight, anchor);
        gbc.fill = fill;
        return gbc;
    }

    /**
     * Returned as Object because it is only passed to add(Component, Object) as a constraint.
     */
    private Object getGBC(int gridx, int gridy, int gridWidth, int gridHeight, int anchor, int fill, Insets insets) {
        GridBagConstraints gbc = getGBC(gridx, gridy, gridWidth, gridHeight, anchor, fill);
        gbc.insets = insets;
        return gbc;
    }

    /* ------------------- Label message ------------------------------ */
    private SBPanel getLabelPanel() {

        SBPanel panel = new SBPanel();
        panel.setLayout(new GridBagLayout());

        // Message label
        SBI18NLabel label = new SBI18NLabel();
        // The parameters fill the message in order: field display name first, then maximum length.
        label.setText("INInumberOfcharacters", getLabelParams());
        label.setIcon(new ImageIcon(FileMapperUtils.getImage(WARNING_ICON, 20, 20)));
        panel.add(label, getGBC(0, 0, 1, 1, GridBagConstraints.CENTER));
        return panel;
    }

    /**
     * Needs dropTextFieldValidation to be set. The field's id and format give a message key whose
     * translated value is the display name. A maximum length of 35 becomes the second parameter
     * "35".
     */
    private String[] getLabelParams() {
        // Extract field name
        String fieldName = Internationalizer.getInstance().retrieveValue(FileMapperUtils.getFieldNameKey(dropTextFieldValidation.getId(), dropTextFieldValidation.getFormat()));
        return new String[] { fieldName, String.valueOf(dropTextFieldValidation.getMaxLengthText()) };
    }

    /*---------------------- centre instruction panel -------------------*/
    private SBPanel getCenterPanel() {

        // ButtonGroup.add deselects an added button if the group already holds a selection. The
        // getters' initial selections cannot conflict, because each cut type and concat value
        // matches at most one button.
        btnGrpTruncateOptions = new ButtonGroup();
        btnGrpTruncateOptions.add(getRdoBtnLeadingChar());
        btnGrpTruncateOptions.add(getRdoBtnTrailingChar());

        btnGrpConcatValue = new ButtonGroup();
        btnGrpConcatValue.add(getRdoBtnSpace());
        btnGrpConcatValue.add(getRdoBtnNone());
        btnGrpConcatValue.add(getRdoBtnCustom());

        // Truncate options panel
        SBPanel pnlTruncateOptions = (SBPanel) new FluentGridBagHelper(new SBPanel()).anchorW().weightX(1.0F).add(new JLabel()).add(new SBI18NLabel("INIexample")).newRow()
                .gridHeight(1).add(getRdoBtnLeadingChar()).gridHeight(2).add(getExamplePanel()).newRow().gridHeight(1).add(getRdoBtnTrailingChar()).getPanel();
        // The first row holds an empty cell and the "example" heading. The example image spans two
        // rows beside the leading and trailing radio buttons.
        pnlTruncateOptions.setBorder(new SBI18NTitledBorder("INItruncateOptions"));

        // Concatenate value panel
        SBPanel pnlConcatValue = (SBPanel) new FluentGridBagHelper(new SBPanel()).anchorW().weightX(1.0F).insetTop(5).gridWidth(2).add(getRdoBtnSpace()).newRow()
                .add(getRdoBtnNone()).newRow().gridWidth(1).add(getRdoBtnCustom()).insetLeft(0).add(getTxtFldCustom()).getPanel();
        // The Space and None buttons span two columns. The Custom button and its text field share
        // the last row, with no left inset between them.
        pnlConcatValue.setBorder(new SBI18NTitledBorder("INIconcatValue"));

        // Main panel
        return (SBPanel) new FluentGridBagHelper(new SBPanel()).insets(0, 0, 0, 0).weightX(1.0F).fillBoth().add(pnlTruncateOptions).newRow().add(pnlConcatValue).getPanel();
    }

    private Component getExamplePanel() {
        SBI18NLabel lblIcon = new SBI18NLabel();
        lblIcon.setIcon(new ImageIcon(FileMapperUtils.getImage(TRUNCATE_EXAMPLE_ICON, 105, 80)));

        // A bare icon label, with no text, showing the truncation example image.
        return lblIcon;
    }

    private SBPanel getButtonPanel() {
        // Proceed and Cancel are placed at opposite ends of a horizontal panel.
        return UIUtilities.createHorizontalOppositeAlignedPanel(getBtnProceed(), getBtnCancel());
    }

    /*----------------------- Components setup ---------------------------*/
    private void setupRdoBtnCommon(SBI18NRadioButton rdoBtnCommon) {
        // Enable radio buttons only when the drop text field is active
        rdoBtnCommon.setEnabled(dropTextFieldValidation.isActive());
        // Disabling the buttons for an inactive field still shows the stored choices, but the user
        // cannot change them.
        rdoBtnCommon.setHorizontalTextPosition(SwingConstants.RIGHT);
        rdoBtnCommon.setHorizontalAlignment(SwingConstants.LEFT);
        rdoBtnCommon.addActionListener(btnProceedEnabling);
    }

    // Truncate options
    private SBI18NRadioButton getRdoBtnLeadingChar() {
        // If initialised already
        if (rdoBtnLeadingChar != null) {
            return rdoBtnLeadingChar;
        }

        rdoBtnLeadingChar = new SBI18NRadioButton("INIleadingCharacters");
        setupRdoBtnCommon(rdoBtnLeadingChar);
        // Cut type 'R' maps to cutting leading characters. notifyAction writes 'R' back when this
        // button is selected.
        rdoBtnLeadingChar.setSelected(dropTextFieldValidation.getCutType() == 'R');

        return rdoBtnLeadingChar;
    }

    private SBI18NRadioButton getRdoBtnTrailingChar() {
        // If initialised already
        if (rdoBtnTrailingChar != null) {
            return rdoBtnTrailingChar;
        }

        rdoBtnTrailingChar = new SBI18NRadioButton("INItrailingCharacters");
        setupRdoBtnCommon(rdoBtnTrailingChar);
        // Cut type 'L' maps to cutting trailing characters. Any other stored value, such as 'N',
        // leaves both truncate buttons unselected.
        rdoBtnTrailingChar.setSelected(dropTextFieldValidation.getCutType() == 'L');
        rdoBtnTrailingChar.addActionListener(btnProceedEnabling);

        return rdoBtnTrailingChar;
    }

    // Concatenate Value
    private SBI18NRadioButton getRdoBtnSpace() {
        // If initialised already
        if (rdoBtnSpace != null) {
            return rdoBtnSpace;
        }

        rdoBtnSpace = new SBI18NRadioButton("INIspace");
        setupRdoBtnCommon(rdoBtnSpace);
        // Selected only when the stored value is exactly one space.
        rdoBtnSpace.setSelected(Objects.equals(dropTextFieldValidation.getConcatValue(), " "));

        return rdoBtnSpace;
    }

    private SBI18NRadioButton getRdoBtnNone() {
        // If initialised already
        if (rdoBtnNone != null) {
            return rdoBtnNone;
        }

        rdoBtnNone = new SBI18NRadioButton("INInone");
        setupRdoBtnCommon(rdoBtnNone);
        String concatValue = dropTextFieldValidation.getConcatValue();
        // A null value and an empty string both count as no concat value.
        rdoBtnNone.setSelected(concatValue == null || Objects.equals(concatValue, ""));

        return rdoBtnNone;
    }

    private SBI18NRadioButton getRdoBtnCustom() {
        // If initialised already
        if (rdoBtnCustom != null) {
            return rdoBtnCustom;
        }

        rdoBtnCustom = new SBI18NRadioButton("INIcustomValue");
        setupRdoBtnCommon(rdoBtnCustom);
        String concatValue = dropTextFieldValidation.getConcatValue();
        // Any other non-null value counts as custom; for example "-" selects this button, and
        // getTxtFldCustom then shows it.
        rdoBtnCustom.setSelected(concatValue != null && !Objects.equals(concatValue, " ") && !Objects.equals(concatValue, ""));
        // when selected set text field to editable
        rdoBtnCustom.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Deselecting makes the field read-only but keeps its text. notifyAction reads the
                // text only when Custom is selected.
                getTxtFldCustom().setEditable(e.getStateChange() == ItemEvent.SELECTED);
            }
        });

        return rdoBtnCustom;
    }

    private SBTextField getTxtFldCustom() {
        // If initialised already
        if (txtFldCustom != null) {
            return txtFldCustom;
        }

        txtFldCustom = new SBTextField();
        // Reads rdoBtnCustom directly, so getRdoBtnCustom must run first, as it does in
        // getCenterPanel.
        txtFldCustom.setEditable(rdoBtnCustom.isSelected());
        Dimension size = new Dimension(100, 18);
        // Minimum, preferred and maximum sizes are all set to 100x18, so the grid layout neither
        // stretches nor shrinks the field.
        txtFldCustom.setSize(size);
        txtFldCustom.setMinimumSize(size);
        txtFldCustom.setPreferredSize(size);
        txtFldCustom.setMaximumSize(size);

        if (rdoBtnCustom.isSelected()) {
            // The stored value is copied in only for a custom value. A space or empty value leaves
            // the field blank.
            txtFldCustom.setText(dropTextFieldValidation.getConcatValue());
        }

        // The listener is added after the prefill above, so loading the stored value does not
        // enable Proceed; only user edits do.
        txtFldCustom.getDocument().addDocumentListener(new DocumentListener() {
            @Override public void removeUpdate(DocumentEvent e) { getBtnProceed().setEnabled(true); }
            @Override public void insertUpdate(DocumentEvent e) { getBtnProceed().setEnabled(true); }
            @Override public void changedUpdate(DocumentEvent e) { getBtnProceed().setEnabled(true); }
        });

        return txtFldCustom;
    }

    /*--------------------------- Main buttons -------------------------*/
    private SBNavButton getBtnProceed() {
        // If initialised already
        if (btnProceed != null) {
            return btnProceed;
        }

        // The "Proceed" action key is the one notifyAction checks before writing changes back.
        btnProceed = new SBNavButton("Proceed", "INIproceed");
        btnProceed.setEnabled(false);

        return btnProceed;
    }

    private SBNavButton getBtnCancel() {
        // If initialised already
        if (btnCancel != null) {
            return btnCancel;
        }

        // notifyAction ignores "Cancel", so cancelling leaves the drop text field unchanged.
        btnCancel = new SBNavButton("Cancel", "INIcancel");

        return btnCancel;
    }

    /**
     * The panels sit in grid rows 0, 2 and 4. The empty rows between them take no space. The label
     * and centre panels span two columns, while the buttons span one.
     */
    @Override
    public void initializeAndLayoutComponents() {
        // Add label panel
        add(getLabelPanel(), getGBC(0, 0, 2, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 5, 5)));

        // Add centre instruction panel
        add(getCenterPanel(), getGBC(0, 2, 2, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 5, 15)));

        // Add main buttons
        add(getButtonPanel(), getGBC(0, 4, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 25, 5, 25)));
    }

    @Override
    public Object fetchInitializationData() {
        // Nothing is loaded; everything the screen shows comes from the drop text field.
        return null;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
    }

    @Override
    public void notifyAction(String actionKey) {
        // Text field drop settings
        if ("Proceed".equals(actionKey)) {
            // Writes 'R' for leading, 'L' for trailing, or 'N' when neither is selected, such as
            // on an inactive field with no stored cut type. Requires the components to have been
            // built by initializeAndLayoutComponents.
            dropTextFieldValidation.setCutType(rdoBtnLeadingChar.isSelected() ? 'R' : rdoBtnTrailingChar.isSelected() ? 'L' : 'N');
            // Writes a space, an empty string, or the custom text. An empty custom field also
            // yields an empty string, the same as None.
            dropTextFieldValidation.setConcatValue(rdoBtnSpace.isSelected() ? " " : rdoBtnNone.isSelected() ? "" : txtFldCustom.getText());
        }
    }

    /*------------------- Getters and setters ----------------------*/
    public FileMapperNBOLFieldsPanel.DropTextField getDropTextFieldValidation() {
        return dropTextFieldValidation;
    }

    public void setDropTextFieldValidation(FileMapperNBOLFieldsPanel.DropTextField dropTextFieldValidation) {
        // Must be called before initializeAndLayoutComponents, because nearly every builder method
        // dereferences this field.
        this.dropTextFieldValidation = dropTextFieldValidation;
    }
}
