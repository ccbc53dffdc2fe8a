package za.co.sb.admin.client.filemapper.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxValue;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;

/**
 * Popup for choosing an amount format: 0 to 5 decimals, a decimal separator and a thousands
 * separator. The format value is the example text, e.g. "1,000.00". setAmountSelectable must be
 * called before initializeAndLayoutComponents.
 */
public class SelectAmountFormatPopUp extends SBPanel implements ScreenComponent {

    private static final int DISPLAYED_DECIMALS_MAX = 5;

    private static final int DISPLAYED_DECIMALS_MIN = 0;

    private static final long serialVersionUID = -4944397528817221915L;

    private AmountFormatSelectable amountSelectable = null;
    private boolean autoUpdate = false;

    private JPanel pnlSelectFormat = null;
    private JComboBox<Integer> cbxDecimalsCount = null;
    private SBJComboBox cbxDecimalsSeparator = null;
    private SBJComboBox cbxThousandsSeparator = null;
    private JTextField txtExample = null;
    private SBI18NCheckbox chbApplyToAll = null;
    private JPanel pnlButtons = null;
    private SBNavButton btnProceed = null;
    private SBNavButton btnCancel = null;
    
    public SelectAmountFormatPopUp() {
        // Create the layout
        setLayout(new BorderLayout());
    }

    @Override
    public void initializeAndLayoutComponents() {
        add(getPnlSelectFormat(), BorderLayout.CENTER);
        add(getPnlButtons(), BorderLayout.SOUTH);

        // Runs after the panels are added, because setting the format drives the combos and the
        // example field.
        setAmountFormat(amountSelectable.getAmountFormat());

        // Resize the container to fit in this panel
        Window dialog = SwingUtilities.getWindowAncestor(this);
        if (dialog != null) {
            // Width is the format panel's width; height is the format panel plus the buttons. Both
            // are clamped to the screen and the parent's insets are added.
            dialog.setSize(getSize(dialog.getParent().getInsets()));

            // Centre the dialog
            dialog.setLocationRelativeTo(null);
        }
    }

    private JPanel getPnlButtons() {
        if (pnlButtons == null) {
            pnlButtons = UIUtilities.createHorizontalOppositeAlignedPanel(getBtnProceed(), getBtnCancel());
        }
        return pnlButtons;
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Not used
    }

    @Override
    public void notifyAction(String actionKey) {
        // This popup does not use actions
    }
    
    // Navigation
    public SBNavButton getBtnProceed() {
        if (btnProceed == null) {
            btnProceed = new SBNavButton("Proceed", "INIproceed") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The format and the apply-to-all flag are handed over before the navigation
                    // action runs.
                    amountSelectable.setAmountFormat(getAmountFormat(), getChbApplyToAll().isSelected());

                    super.actionPerformed(e);
                }
            };
        }
        return btnProceed;
    }

    public SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            btnCancel = new SBNavButton("Cancel", "INIcancel");
        }
        return btnCancel;
    }
    
    /**
     * Example: panel 300x200, buttons 40 high, insets 5 on every side gives 310x250.
     */
    private Dimension getSize(Insets insets) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        Dimension dimPnlSelectFormat = getPnlSelectFormat().getPreferredSize();
        Double width = Math.min(screenSize.getWidth(), dimPnlSelectFormat.getWidth());
        Double height = Math.min(screenSize.getHeight(), dimPnlSelectFormat.getHeight() + getPnlButtons().getPreferredSize().getHeight());

        return new Dimension(width.intValue() + insets.right + insets.left, height.intValue() + insets.bottom + insets.top);
    }

    public void setAmountSelectable(AmountFormatSelectable amountSelectable) {
        this.amountSelectable = amountSelectable;
    }

    protected JPanel getPnlSelectFormat() {
        if (pnlSelectFormat == null) {
            pnlSelectFormat = new JPanel();
            pnlSelectFormat.setLayout(new BoxLayout(pnlSelectFormat, BoxLayout.Y_AXIS));
            
            pnlSelectFormat.add(UIUtilities.createHorizontalLeftAlignedPanel(
                    Box.createHorizontalGlue(),
                    new SBI18NLabel("INIamountDisplayedDecimals")));
            pnlSelectFormat.add(UIUtilities.createHorizontalLeftAlignedPanel(
                    Box.createHorizontalGlue(),
                    getCbxDecimalsCount()));
            pnlSelectFormat.add(UIUtilities.createHorizontalLeftAlignedPanel(
                    Box.createHorizontalGlue(),
                    new SBI18NLabel("INIamountDecimalSeparator")));
            pnlSelectFormat.add(UIUtilities.createHorizontalLeftAlignedPanel(
                    Box.createHorizontalGlue(),
                    getCbxDecimalsSeparator()));
            pnlSelectFormat.add(UIUtilities.createHorizontalLeftAlignedPanel(
                    Box.createHorizontalGlue(),
                    new SBI18NLabel("INIamountThousandSeparator")));
            pnlSelectFormat.add(UIUtilities.createHorizontalLeftAlignedPanel(
                    Box.createHorizontalGlue(),
                    getCbxThousandsSeparator()));
            pnlSelectFormat.add(UIUtilities.createHorizontalLeftAlignedPanel(
                    Box.createHorizontalGlue(),
                    new SBI18NLabel("INIamountExampleFormat")));
            pnlSelectFormat.add(UIUtilities.createHorizontalLeftAlignedPanel(
                    Box.createHorizontalGlue(),
                    getTxtExample()));
            pnlSelectFormat.add(UIUtilities.createHorizontalLeftAlignedPanel(
                    Box.createHorizontalGlue(),
                    getChbApplyToAll()));

            pnlSelectFormat.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIselectAmountFormat"));
        }

        return pnlSelectFormat;
    }

    protected JComboBox<Integer> getCbxDecimalsCount() {
        if (cbxDecimalsCount == null) {
            // Selecting a count refreshes the example. A count of 0 disables the decimal
            // separator, since none is printed.
            cbxDecimalsCount = new JComboBox<Integer>(getIntegerModel(DISPLAYED_DECIMALS_MIN, DISPLAYED_DECIMALS_MAX)) {
                @Override
                public void setSelectedItem(Object obj) {
                    super.setSelectedItem(obj);

                    // Update example
                    getTxtExample().setText(generateExample());
                    // Casting assumes only Integer items are selected.
                    getCbxDecimalsSeparator().setEnabled(((Integer) obj).intValue() != 0);
                }
            };
            cbxDecimalsCount.setPreferredSize(FileMapperTemplateConstants.DIMENSION_150_22);
            cbxDecimalsCount.setMinimumSize(FileMapperTemplateConstants.DIMENSION_150_22);
            cbxDecimalsCount.setMaximumSize(FileMapperTemplateConstants.DIMENSION_150_22);
        }

        return cbxDecimalsCount;
    }

    /**
     * Bounds are inclusive: 0 to 5 gives six entries.
     */
    private static ComboBoxModel<Integer> getIntegerModel(int min, int max) {
        Vector<Integer> vector = new Vector<Integer>();
        for (int i = min; i <= max; i++)
            vector.add(Integer.valueOf(i));

        return new DefaultComboBoxModel<Integer>(vector);
    }

    protected SBJComboBox getCbxDecimalsSeparator() {
        if (cbxDecimalsSeparator == null) {
            // The decimal and thousands separators may not be the same character. A user choice
            // here rebuilds the thousands combo without it. autoUpdate stops that rebuild from
            // rebuilding this combo in turn.
            cbxDecimalsSeparator = new SBJComboBox() {
                @Override
                public void setSelectedItem(Object item) {
                    super.setSelectedItem(item);
                    if (!autoUpdate) {
                        initModel(
                                getCbxThousandsSeparator(),
                                Separator.getDefaultThousand(),
                                getSelectedSeparator(this));
                    }
                    getTxtExample().setText(generateExample());
                }
            };
            // DefaultComboBoxModel selects its first item, so FULL_STOP is the initial decimal
            // separator and NONE the initial thousands separator.
            cbxDecimalsSeparator.setModel(getSeparatorModel(Separator.getDefaultDecimal()));
            cbxDecimalsSeparator.setPreferredSize(FileMapperTemplateConstants.DIMENSION_150_22);
            cbxDecimalsSeparator.setMinimumSize(FileMapperTemplateConstants.DIMENSION_150_22);
            cbxDecimalsSeparator.setMaximumSize(FileMapperTemplateConstants.DIMENSION_150_22);
        }

        return cbxDecimalsSeparator;
    }

    /**
     * Rebuilds cbx from defaultModel without the disabled separator, then restores the previous
     * choice if it is still allowed. Example: thousands was COMMA and the user picks COMMA as
     * decimal. Thousands becomes NONE, FULL_STOP, SPACES, with NONE selected because it is first.
     */
    protected void initModel(SBJComboBox cbx, Separator[] defaultModel, Separator disabled) {
        Separator selected = getSelectedSeparator(cbx);

        // Removed entries stay as null gaps, which getSeparatorModel skips.
        Separator[] result = new Separator[defaultModel.length];
        for (int i = 0; i < defaultModel.length; i++) {
            Separator separator = defaultModel[i];
            if (separator != null && !separator.equals(disabled)) {
                result[i] = separator;
            }
        }

        cbx.setModel(getSeparatorModel(result));
        if (disabled != null && !disabled.equals(selected)) {
            // The restore goes through the overridden setSelectedItem, which would otherwise
            // rebuild the other combo again.
            autoUpdate = true;
            cbx.setSelectedItem(new SBI18NComboBoxValue<SelectAmountFormatPopUp.Separator>(selected.getKey(), selected));
            autoUpdate = false;
        }
    }

    private Separator getSelectedSeparator(SBJComboBox cbx) {
        Object item = (cbx.getSelectedItem());
        // The selection is either a bare Separator or one wrapped in SBI18NComboBoxValue.
        return item instanceof Separator ? (Separator) item : ((SBI18NComboBoxValue<Separator>) item).getValue();
    }
    
    protected SBJComboBox getCbxThousandsSeparator() {
        if (cbxThousandsSeparator == null) {
            cbxThousandsSeparator = new SBJComboBox() {
                @Override
                public void setSelectedItem(Object item) {
                    super.setSelectedItem(item);
                    if (!autoUpdate) {
                        initModel(
                                getCbxDecimalsSeparator(),
                                Separator.getDefaultDecimal(),
                                getSelectedSeparator(this));
                    }
                    getTxtExample().setText(generateExample());
                }
            };
            cbxThousandsSeparator.setModel(getSeparatorModel(Separator.getDefaultThousand()));
            cbxThousandsSeparator.setPreferredSize(FileMapperTemplateConstants.DIMENSION_150_22);
            cbxThousandsSeparator.setMinimumSize(FileMapperTemplateConstants.DIMENSION_150_22);
            cbxThousandsSeparator.setMaximumSize(FileMapperTemplateConstants.DIMENSION_150_22);
        }
        
        return cbxThousandsSeparator;
    }

    private ComboBoxModel<SBI18NComboBoxValue<Separator>> getSeparatorModel(Separator[] defaults) {
        Vector<SBI18NComboBoxValue<Separator>> vector = new Vector<SBI18NComboBoxValue<Separator>>();
        for (Separator separator : defaults) {
            if (separator == null) continue;
            vector.add(getEnumCbxValue(separator));
        }

        return new DefaultComboBoxModel<SBI18NComboBoxValue<Separator>>(vector);
    }

    private enum Separator {
        /**
         * NONE has no character, so the example omits the thousands separator.
         */
        NONE(null, "INIamountNone"), FULL_STOP('.', "INIamountFullStop"), COMMA(',', "INIamountComma"), SPACES(' ', "INIamountSpace");

        public static Separator[] getDefaultDecimal() {
            return new Separator[] { FULL_STOP, COMMA };
        }

        public static Separator[] getDefaultThousand() {
            return new Separator[] { NONE, FULL_STOP, COMMA, SPACES };
        }

        private Character value;
        private String key;
        
        Separator(Character value, String key) {
            this.value = value;
            this.key = key;
        }
        
        protected Character getValue() {
            return value;
        }
        
        protected String getKey() {
            return key;
        }

        /**
         * Only '.' and ',' are accepted; anything else throws.
         */
        public static Separator getDecimalSeparator(char value) {
            switch (value) {
                case '.':
                    return FULL_STOP;

                case ',':
                    return COMMA;

                default:
                    throw new RuntimeException("Invalid character");
            }
        }

        /**
         * '0' maps to NONE because, in a format without a thousands separator (e.g. "1000.00"),
         * the character after the leading '1' is the first zero.
         */
        public static Separator getThousandSeparator(char value) {
            switch (value) {
                case '0':
                    return NONE;

                case '.':
                    return FULL_STOP;

                case ',':
                    return COMMA;

                case ' ':
                    return SPACES;

                default:
                    throw new RuntimeException("Invalid charachter");
            }
        }
    }

    protected JTextField getTxtExample() {
        if (txtExample == null) {
            txtExample = new JTextField();
            txtExample.setText(generateExample());
            txtExample.setPreferredSize(FileMapperTemplateConstants.DIMENSION_150_22);
            txtExample.setMinimumSize(FileMapperTemplateConstants.DIMENSION_150_22);
            txtExample.setMaximumSize(FileMapperTemplateConstants.DIMENSION_150_22);

            txtExample.setEditable(false);
        }

        return txtExample;
    }

    /**
     * Builds the format string that setAmountFormat parses back. Examples: COMMA, FULL_STOP, 2
     * decimals gives "1,000.00"; NONE with 0 decimals gives "1000".
     */
    private String generateExample() {
        Integer decimalsCount = (Integer) getCbxDecimalsCount().getSelectedItem();

        // 1000.00
        StringBuilder result = new StringBuilder()
                .append('1')
                .append(getThousandSeparator() == null ? "" : getThousandSeparator())
                .append("000")
                .append(decimalsCount == 0 ? "" : getDecimalSeparator());

        for (int i = 0; i < decimalsCount; i++) {
            result.append('0');
        }

        return result.toString();
    }

    private Character getThousandSeparator() {
        return getSelectedSeparator(getCbxThousandsSeparator()).getValue();
   }

    private Character getDecimalSeparator() {
        return getSelectedSeparator(getCbxDecimalsSeparator()).getValue();
    }

    protected SBI18NCheckbox getChbApplyToAll() {
        if (chbApplyToAll == null) {
            chbApplyToAll = new SBI18NCheckbox("INIamountApplySameFormat");
        }
        return chbApplyToAll;
    }

    @SuppressWarnings("unchecked")
    
    protected String getAmountFormat() {
        return getTxtExample().getText();
    }

    /**
     * Expects the shape generateExample builds: at least two characters, not all zeros. The
     * thousands separator is set first, then the decimal separator, then the count, so the final
     * count drives the example and the separator's enabled state.
     */
    protected void setAmountFormat(String amountFormat) {
        getCbxThousandsSeparator().setSelectedItem(getEnumCbxValue(Separator.getThousandSeparator(amountFormat.charAt(1))));

        int index = amountFormat.length() - 1;
        // Walks back over trailing zeros. For "1,000.00", index stops at 5 on '.'. For "1,000" it
        // stops at 1 on ','. For "1000" it stops at 0.
        char ch = amountFormat.charAt(index);
        for (; ch == '0'; ch = amountFormat.charAt(index))
            index--;

        // No separator before the trailing zeros means there are no decimals
        if (index < 1 || amountFormat.charAt(index - 1) != '0') {
            getCbxDecimalsCount().setSelectedItem(0);
        } else {
            getCbxDecimalsSeparator().setSelectedItem(getEnumCbxValue(Separator.getDecimalSeparator(ch)));
            // Count is the trailing zeros after the separator. For "1,000.00": 8 - 1 - 5 = 2.
            getCbxDecimalsCount().setSelectedItem(amountFormat.length() - 1 - index);
        }
    }
    /**
     * The separator's translation key becomes the combo's displayed label.
     */
    private SBI18NComboBoxValue<Separator> getEnumCbxValue(Separator enumValue){
        return new SBI18NComboBoxValue<Separator>(enumValue.getKey(), enumValue);
    }

}
