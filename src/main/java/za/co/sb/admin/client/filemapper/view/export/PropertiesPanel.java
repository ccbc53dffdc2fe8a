/*
 * Builds the export property widgets for a panel that a ViewProcessor drives, and holds each one
 * lazily: trimming, date and amount format, field length, padding and concatenation. The processor
 * supplies the combo models and whether the panel is active. The padding and concatenation combos
 * are DetailsComboBox subclasses that convert between their selected item plus a typed character
 * and the matching fields of a FileMapperExportDetailsTO. setFormat shows only the format row that
 * fits the details type. Trimming and padding changes come back through actionPerformed, which
 * enables the field length spinner unless both are set to none.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JTextField;

import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxValue;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.filemapper.to.FileMapperExportDetailsTO;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;

public abstract class PropertiesPanel extends ProcessorControlledPanel implements ActionListener, FileMapperTemplateConstants {
  private static final long serialVersionUID = 8759041576286793552L;

  /**
   * Each widget field stays null until its getter first builds it, so subclasses should always
   * reach the widgets through the getters.
   */
  private SBI18NLabel lblTrimming = null;
  private SBJComboBox cbxTrimming = null;
  private SBI18NLabel lblDateFormat = null;
  private JTextField txtDateFormat = null;
  private SBI18NHyperLink lnkSelectDateFormat = null;
  private SBI18NLabel lblAmountFormat = null;
  private JTextField txtAmountFormat = null;
  private SBI18NHyperLink lnkSelectAmountFormat = null;
  private SBI18NLabel lblFieldLength = null;
  private IntSpinner intFieldLength = null;
  private SBI18NLabel lblPadding = null;
  private DetailsComboBox<String> cbxPadding = null;
  private SBI18NLabel lblConcat = null;
  private DetailsComboBox<EnumsForCbxs.ConcatValue> cbxConcat = null;
    
  /**
   * An editable combo that can also copy its state to and from a details object; each subclass
   * defines that mapping in setViewFromDetails and setDetailsFromView.
   */
  public static abstract class DetailsComboBox<E> extends EditableComboBox {
      private static final long serialVersionUID = -2763148518446619029L;
      
      public DetailsComboBox() {
          super();
      }
      
      public DetailsComboBox(ComboBoxModel<SBI18NComboBoxValue<E>> model, String initialValue, boolean active) {
          // Items whose value text contains 'C' are handed to configEditable before the model is
          // installed, so those are the entries that accept a typed value.
          configEditable(filterCustomValues(model), 1);
          setModel(model);
          setInitialValue(initialValue);
          setActive(active);
      }
      
      // Collects the values of the items that accept a custom entered value
      private List<E> filterCustomValues(ComboBoxModel<SBI18NComboBoxValue<E>> model) {
          // The model must hold at least one item; with assertions off, a null model throws in the
          // loop and an empty one gives an empty list.
          assert model != null && model.getSize() > 0;
          List<E> editableItems = new ArrayList<E>();
          for (int i = 0; i < model.getSize(); ++i) {
              SBI18NComboBoxValue<E> cbxValue = model.getElementAt(i);
              // The match is on the value's toString, so in a padding string a 'C' at any position
              // counts.
              if (cbxValue.getValue().toString().contains(String.valueOf('C'))) editableItems.add(cbxValue.getValue());
          }
          return editableItems;
      }
      public abstract void setViewFromDetails(FileMapperExportDetailsTO details);
      public abstract void setDetailsFromView(FileMapperExportDetailsTO details);
  }
  
  public PropertiesPanel(ViewProcessor<?,?> processor) {
    super(processor);
  }

  protected SBI18NLabel getLblTrimming() {
    if (lblTrimming == null)
      lblTrimming = new SBI18NLabel("INItrimming");
    return lblTrimming;
  }

  protected SBJComboBox getCbxTrimming() {
    if (cbxTrimming == null) {
      cbxTrimming = new SBJComboBox();
      cbxTrimming.setModel(getProcessor().getCutTypeModel());
      // On every trimming change, this panel's actionPerformed decides again whether the field
      // length spinner is enabled.
      cbxTrimming.addActionListener(this);
      cbxTrimming.addActionListener(propertiesListener);
      // The active state is read only once, when the combo is first built.
      cbxTrimming.setEnabled(getProcessor().isActivePanel());
    }
    return cbxTrimming;
  }

  protected SBI18NLabel getLblDateFormat() {
    if (lblDateFormat == null) {
      lblDateFormat = new SBI18NLabel("INIdateFormat");
      lblDateFormat.setVisible(false);
    }
    return lblDateFormat;
  }

  protected JTextField getTxtDateFormat() {
    if (txtDateFormat == null) {
      txtDateFormat = new JTextField();
      txtDateFormat.setVisible(false);
      // The field is read-only. Its text is set only through setFormat, and the hyperlink below
      // starts the flow that chooses a format.
      txtDateFormat.setEditable(false);
      txtDateFormat.setEnabled(getProcessor().isActivePanel());
    }
    return txtDateFormat;
  }

  protected SBI18NHyperLink getLnkSelectDateFormat() {
    if (lnkSelectDateFormat == null) {
      lnkSelectDateFormat = new SBI18NHyperLink("INIselectDateFormat");
      lnkSelectDateFormat.setEnabled(getProcessor().isActivePanel());
      lnkSelectDateFormat.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent event) {
          // The choice is handed to the flow controller by action name; nothing in this class
          // writes the result back into the field.
          FlowFactory.getInstance().getFlowController().fireAction("SelectDateFormat");
        }
      });
      lnkSelectDateFormat.setVisible(false);
    }
    return lnkSelectDateFormat;
  }
  
  protected SBI18NLabel getLblAmountFormat() {
    if (lblAmountFormat == null) {
      lblAmountFormat = new SBI18NLabel("INIamountFormat");
      lblAmountFormat.setVisible(false);
    }
    return lblAmountFormat;
  }

  protected JTextField getTxtAmountFormat() {
    if (txtAmountFormat == null) {
      txtAmountFormat = new JTextField();
      txtAmountFormat.setVisible(false);
      txtAmountFormat.setEditable(false);
      txtAmountFormat.setEnabled(getProcessor().isActivePanel());
    }
    return txtAmountFormat;
  }

  protected SBI18NHyperLink getLnkSelectAmountFormat() {
    if (lnkSelectAmountFormat == null) {
      lnkSelectAmountFormat = new SBI18NHyperLink("INIselectAmountFormat");
      lnkSelectAmountFormat.setEnabled(getProcessor().isActivePanel());
      lnkSelectAmountFormat.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent event) {
          FlowFactory.getInstance().getFlowController().fireAction("SelectAmountFormat");
        }
      });
      lnkSelectAmountFormat.setVisible(false);
    }
    return lnkSelectAmountFormat;
  }
  
  protected SBI18NLabel getLblFieldLength()
  {
    if (lblFieldLength == null)
      lblFieldLength = new SBI18NLabel("INIfieldLength");
    return lblFieldLength;
  }

  protected IntSpinner getIntFieldLength()
  {
    if (intFieldLength == null)
    {
      intFieldLength = new IntSpinner(0, Integer.MAX_VALUE, 1);
      intFieldLength.addChangeListener(propertiesListener);
      intFieldLength.setEnabled(getProcessor().isActivePanel());
    }
    return intFieldLength;
  }

  protected SBI18NLabel getLblPadding() {
    if (lblPadding == null)
      lblPadding = new SBI18NLabel("INIpaddingValues");
    return lblPadding;
  }

  protected DetailsComboBox<String> getCbxPadding() {
    if (cbxPadding == null) {
      // The combo starts on "#". Each value string in the padding model holds the padding type at
      // character 0 and a value index (N, Z, S or C) at character 1, which is how
      // setDetailsFromView reads it.
      cbxPadding = new DetailsComboBox<String>(getProcessor().getPaddingTypeModel(), "#", getProcessor().isActivePanel()) {
          private static final long serialVersionUID = -5956906306563073223L;

          @Override
          public void setViewFromDetails(FileMapperExportDetailsTO details) {
              Character paddingValue = details.getPaddingValue();
              Character paddingValueIndex = null;
              // A null value and padding type 'N' both show the none entry, whatever character is
              // stored.
              if (paddingValue == null || details.getPaddingType() == 'N') {
                  paddingValueIndex = 'N';
              } else {
                  // Example: the value '0' selects index 'Z' and ' ' selects 'S'. Any other
                  // character, such as '*', selects custom index 'C', and the next lines put it in
                  // the text field.
                  switch (paddingValue) {
                  case '0':
                      paddingValueIndex = 'Z';
                      break;
                  case ' ':
                      paddingValueIndex = 'S';
                      break;
                  default:
                      paddingValueIndex = 'C';
                  }
              }
              // The item is looked up from the index together with the stored padding type.
              setSelectedItem(ViewProcessor.getStringCbxValueForPaddingModel(paddingValueIndex, details.getPaddingType()));
              setEnteredValue(details.getPaddingValue());
          }
          @Override
          public void setDetailsFromView(FileMapperExportDetailsTO details) {
              @SuppressWarnings("unchecked")
              SBI18NComboBoxValue<String> selectedPaddingItem = (SBI18NComboBoxValue<String>) getChosenItem();
              String paddingString = selectedPaddingItem.getValue();
              // The chosen value string must have at least two characters, or charAt throws.
              Character paddingType = paddingString.charAt(0);
              Character paddingValueIndex = paddingString.charAt(1);
              Character paddingValue = null;
              switch (paddingValueIndex) {
              case 'N':
                  paddingValue = null;
                  break;
              case 'Z':
                  paddingValue = '0';
                  break;
              case 'S':
                  paddingValue = ' ';
                  break;
              default:
                  // Only the first typed character is kept; empty text gives null.
                  paddingValue = (getEnteredValue().length() == 0 ? null : getEnteredValue().charAt(0));
              }
              // A custom choice left empty falls back to '#', so it never turns into no padding.
              // Example: index 'C' with empty text stores '#' with the selected type.
              if (paddingValue == null && paddingValueIndex == 'C') paddingValue = "#".charAt(0);
              // The padding type becomes 'N' whenever no value results, so the type and the value
              // stay consistent.
              details.setPaddingType(paddingValue == null ? 'N' : paddingType);
              details.setPaddingValue(paddingValue);
          }
      };
      // A padding change runs actionPerformed again, as a trimming change does; document events
      // from typing go only to propertiesListener.
      cbxPadding.addActionListener(this);
      cbxPadding.addActionListener(propertiesListener);
      cbxPadding.addDocumentListener(propertiesListener);
      cbxPadding.setEnabled(getProcessor().isActivePanel());
    }
    return cbxPadding;
  }
  
  protected SBI18NLabel getLblConcat() {
    if (lblConcat == null)
      lblConcat = new SBI18NLabel("INIconcatenationValue");
    return lblConcat;
  }

  protected DetailsComboBox<EnumsForCbxs.ConcatValue> getCbxConcat() {
    if (cbxConcat == null) {
      // The combo starts on "+". The concat model is static, and the first character of the enum's
      // toString decides between N, S and custom.
      cbxConcat = new DetailsComboBox<EnumsForCbxs.ConcatValue>(ViewProcessor.getConcatValueModel(), "+", getProcessor().isActivePanel()) {
          private static final long serialVersionUID = -2300319196072932988L;

          @Override
          public void setViewFromDetails(FileMapperExportDetailsTO details) {
              Character concatValue = details.getConcatValue();
              Character concatValueIndex = null;
              // Only null means none, and only a space maps to 'S'. Any other character, such as
              // '+', selects custom and is shown as the entered text.
              if (concatValue == null) {
                  concatValueIndex = 'N';
              } else {
                  switch (concatValue) {
                  case ' '://SPACE
                      concatValueIndex = 'S';
                      break;
                  default:
                      concatValueIndex = 'C';
                  }
              }
              setSelectedItem(ViewProcessor.getEnumCbxValue(EnumsForCbxs.ConcatValue.getValue(concatValueIndex)));
              setEnteredValue(concatValue);
          }
          @Override
          public void setDetailsFromView(FileMapperExportDetailsTO details) {
              @SuppressWarnings("unchecked")
              SBI18NComboBoxValue<EnumsForCbxs.ConcatValue> selectedConcatItem = (SBI18NComboBoxValue<EnumsForCbxs.ConcatValue>) getChosenItem();
              EnumsForCbxs.ConcatValue concatValue = selectedConcatItem.getValue();
              Character charConcatValue = null;
              switch (concatValue.toString().charAt(0)) {
              case 'N': //NONE
                  charConcatValue = null;
                  break;
              case 'S'://SPACE
                  charConcatValue = ' ';
                  break;
              default://CUSTOM
                  // Unlike padding, an empty custom entry stores null here, which means no
                  // concatenation character.
                  charConcatValue = (getEnteredValue().length() == 0 ? null : getEnteredValue().charAt(0));
              }
              details.setConcatValue(charConcatValue);
          }
      };
      // This panel is not registered as a listener here, so concatenation has no effect on the
      // field length spinner.
      cbxConcat.addActionListener(propertiesListener);
      cbxConcat.addDocumentListener(propertiesListener);
      cbxConcat.setEnabled(getProcessor().isActivePanel());
    }
    return cbxConcat;
  }

  protected void setFormat(FileMapperExportDetailsTO details) {
    // Type 'N' shows the amount row and 'D' the date row; any other type hides both. The format
    // text is written into both fields either way.
    final char type = ViewProcessor.getDetailsType(details);
    setAmountFormat(type == 'N', details.getFormat());
    setDateFormat(type == 'D', details.getFormat());
  }

  private void setDateFormat(boolean visible, String format) {
    getLblDateFormat().setVisible(visible);
    getTxtDateFormat().setVisible(visible);
    getTxtDateFormat().setText(format);
    getLnkSelectDateFormat().setVisible(visible);
  }

  private void setAmountFormat(boolean visible, String format) {
    getLblAmountFormat().setVisible(visible);
    getTxtAmountFormat().setVisible(visible);
    getTxtAmountFormat().setText(format);
    getLnkSelectAmountFormat().setVisible(visible);
  }
  
  /**
   * Returns true only when the padding value string is "NN" and the trimming cut type value is
   * 'N'. Both combos need a selection for the casts and getValue calls.
   */
  private boolean paddingAndTrimmingNone() {
      if (((String) getCbxPadding().getChosenItem().getValue()).equals(String.valueOf('N')+String.valueOf('N')) &&
          ((EnumsForCbxs.CutType) ((SBI18NComboBoxValue<?>) getCbxTrimming().getSelectedItem()).getValue()).getValue() == 'N') return true;
      return false;
  }
  
  @Override
  public void actionPerformed(ActionEvent event) {
      // Field length is enabled only when padding or trimming is in use and the panel is active.
      // Example: padding "NN" with trimming 'N' disables the spinner.
      getIntFieldLength().setEnabled(!paddingAndTrimmingNone() && getProcessor().isActivePanel());
  }
}
