/*
 * Shows a combo box that, when the selected item's value matches an entry in a given list, swaps
 * in an editor made of a label and a short text field. configEditable registers an item listener
 * that creates or relabels one shared LabeledComboBoxEditor, loads initialValue into it and turns
 * editing on; any other SBI18NComboBoxValue selection turns editing off. Typing in the field
 * updates enteredValue and is forwarded to listeners added through addDocumentListener, while a
 * key listener caps the text at editorSize characters.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import za.co.sb.core.client.components.combobox.SBI18NComboBoxValue;
import za.co.sb.core.client.components.combobox.SBJComboBox;

public class EditableComboBox extends SBJComboBox {

  private static final long serialVersionUID = -692479385473310837L;

  /**
   * Listeners added through addDocumentListener; each insert, remove and change event from the
   * editor's field reaches them after enteredValue has been refreshed.
   */
  private List<DocumentListener> documentListeners = new ArrayList<DocumentListener>();

  /**
   * Mirrors the editor's text, kept in step by the editor's document listener and by
   * setEnteredValue.
   */
  private String enteredValue = "";

  /**
   * Set by the item listener on each SBI18NComboBoxValue selection, or by setChosenItem; while
   * null, getChosenItem falls back to the current selection.
   */
  private SBI18NComboBoxValue<?> chosenItem;

  /**
   * Created on the first selection of an editable value and reused afterwards, so its key and
   * document listeners are attached only once.
   */
  private LabeledComboBoxEditor cbxEditor;

  /**
   * Text written into the editor each time an editable value is selected, replacing anything typed
   * earlier.
   */
  private String initialValue = null;
  
  /**
   * Copied onto the editor's text field when an editable value is selected; changing it later does
   * not affect an editor already on screen.
   */
  private boolean active = true;

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public String getInitialValue() {
    return initialValue;
  }

  public void setInitialValue(String initialValue) {
    this.initialValue = initialValue;
  }

  public String getEnteredValue() {
    return enteredValue;
  }
  
  /**
   * Besides the combo's own flag, enables or disables the editor panel once the custom editor
   * exists.
   */
  public void setEditable(boolean aFlag) {
    super.setEditable(aFlag);
    if (cbxEditor != null) {
      cbxEditor.getEditorComponent().setEnabled(aFlag);
    }
  }

  /**
   * Writing to the editor fires its document listener, which sets enteredValue again from the
   * field text.
   */
  public void setEnteredValue(String enteredValue) {
    this.enteredValue = enteredValue;
    if (cbxEditor != null) {
      cbxEditor.setText(enteredValue);
    }
  }
  
  /**
   * A null character becomes an empty string, and 'X' becomes "X".
   */
  public void setEnteredValue(Character enteredValue) {
    setEnteredValue(enteredValue != null ? enteredValue.toString() : "");
  }

  public SBI18NComboBoxValue<?> getChosenItem() {
    return chosenItem == null ? (SBI18NComboBoxValue<?>) getSelectedItem() : chosenItem;
  }

  public void setChosenItem(SBI18NComboBoxValue<?> chosenItem) {
    this.chosenItem = chosenItem;
  }

  
  /**
   * Editor used for editable selections: setItem does nothing, so choosing items never overwrites
   * the typed text, and getItem returns the field text.
   */
  public class LabeledComboBoxEditor implements ComboBoxEditor {

    private EditorPanel editorPanel;
    
    public LabeledComboBoxEditor(String label, final int editorSize) {
      
      // The text field is given editorSize + 1 columns.
      editorPanel = new EditorPanel(label, editorSize + 1);
      Dimension minSize = editorPanel.getMinimumSize();
      // These setters act on the enclosing combo box, since this inner class is not itself a
      // component; with editorSize 3 the width is the panel's minimum width + 20 + 60.
      Dimension newSize = new Dimension(minSize.width + 20 + editorSize * 20, minSize.height);
      setPreferredSize(newSize);
      setMinimumSize(newSize);
      
      editorPanel.addKeyListener(new KeyAdapter() {

        @Override
        public void keyTyped(KeyEvent event) {
          // keyTyped runs before the character is inserted: with editorSize 2 and text "AB",
          // typing 'C' gives "ABC" of length 3, so the key is consumed. Text that is already
          // longer, for example set in code, is trimmed to its first editorSize characters.
          String currentValue = editorPanel.getText();
          String potentialValue = currentValue + event.getKeyChar();
          if (potentialValue.length() > editorSize) {
            event.consume();
            if (currentValue.length() > editorSize) {
              editorPanel.setText(currentValue.substring(0, editorSize));
            }
          }
        }
        
      });

      editorPanel.addDocumentListener(new DocumentListener() {

        @Override
        public void insertUpdate(DocumentEvent event) {
          // Each of the three callbacks refreshes enteredValue before forwarding, so outer
          // listeners can read getEnteredValue during the event.
          enteredValue = editorPanel.getText();
          for (DocumentListener listener : documentListeners) {
            listener.insertUpdate(event);
          }
        }

        @Override
        public void removeUpdate(DocumentEvent event) {
          enteredValue = editorPanel.getText();
          for (DocumentListener listener : documentListeners) {
            listener.removeUpdate(event);
          }
        }

        @Override
        public void changedUpdate(DocumentEvent event) {
          enteredValue = editorPanel.getText();
          for (DocumentListener listener : documentListeners) {
            listener.changedUpdate(event);
          }
        }
        
      });
    }

    public Component getEditorComponent() {
      return editorPanel;
    }

    /**
     * Left empty so the combo box's selection never replaces the text in the field.
     */
    public void setItem(Object anObject) {}

    public Object getItem() {
      return editorPanel.getText();
    }

    public void selectAll() {
      editorPanel.selectAll();
    }

    public void addActionListener(ActionListener listener) {
      editorPanel.addActionListener(listener);
    }

    public void removeActionListener(ActionListener listener) {
      editorPanel.removeActionListener(listener);
    }
    
    public void setLabel(String label) {
      editorPanel.setLabel(label);
    }
    
    public void setText(String text) {
      editorPanel.setText(text);
    }

    public void setActive(boolean active) {
      editorPanel.setActive(active);
    }
    
  }

  /**
   * Lays out a label followed by a text field; listeners added through this panel go onto the
   * field or its document, not the panel, and are also recorded in listeners.
   */
  public class EditorPanel extends JPanel {

    private static final long serialVersionUID = 7319650350530939324L;

    private JLabel label = null;
    
    private JTextField field = null;
    
    private List<EventListener> listeners = new ArrayList<EventListener>();
    
    public EditorPanel(String strLabel, int editorSize) {
      label = new JLabel(strLabel);
      field = new JTextField(editorSize);
      setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
      add(label);
      add(field);
    }
    
    public void setActive(boolean active) {
      field.setEnabled(active);
    }

    /**
     * Once the panel joins a displayable hierarchy, focus moves to the field so typing lands there
     * at once.
     */
    public void addNotify() {
      super.addNotify();
      field.requestFocusInWindow();
    }
    
    public void selectAll() {
      field.selectAll();
    }
    
    public void setText(String text) {
      field.setText(text);
    }

    public String getText() {
      return field.getText();
    }

    public void addActionListener(ActionListener listener) {
      field.addActionListener(listener);
      listeners.add(listener);
    }
    
    public void removeActionListener(ActionListener listener) {
      field.removeActionListener(listener);
      listeners.remove(listener);
    }
    
    /**
     * Overrides Component.addKeyListener, so key listeners added to the panel receive the field's
     * keystrokes.
     */
    public void addKeyListener(KeyListener listener) {
      field.addKeyListener(listener);
      listeners.add(listener);
    }
    
    public void removeKeyListener(KeyListener listener) {
      field.removeKeyListener(listener);
      listeners.remove(listener);
    }
    
    public void addDocumentListener(DocumentListener listener) {
      field.getDocument().addDocumentListener(listener);
      listeners.add(listener);
    }
    
    public void removeDocumentListener(DocumentListener listener) {
      field.getDocument().removeDocumentListener(listener);
      listeners.remove(listener);
    }
    
    public void setLabel(String newLabel) {
      label.setText(newLabel);
    }
    
  }
  
  /**
   * Leaves the box without editable behaviour unless configEditable is called later.
   */
  public EditableComboBox() {}

  public EditableComboBox(final List<? extends Object> editableValuesList, final int editorSize) {
    configEditable(editableValuesList, editorSize);
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  protected void configEditable(final List<? extends Object> editableValuesList, final int editorSize) {
    // A null or empty list adds no listener, so the box keeps its current editor and editable
    // state.
    if (editableValuesList != null && editableValuesList.size() > 0) {
      addItemListener(new ItemListener() {

        public void itemStateChanged(ItemEvent event) {
          // Swing calls this for both the deselection and the selection of a change; each call
          // reads the current selection, so both reach the same result. Selections that are not
          // SBI18NComboBoxValue are ignored.
          if (getSelectedItem() instanceof SBI18NComboBoxValue) {
            chosenItem = (SBI18NComboBoxValue) getSelectedItem();
            Object selectedValue = chosenItem.getValue();
            String selectedLabel = chosenItem.getLabel();
            
            for (Object editableValue : editableValuesList) {
              // Compares each list entry to the item's value with equals; for example, a list
              // holding 'C' and a selected item whose value is 'C' shows the editor labelled with
              // that item's label.
              if (editableValue.equals(selectedValue)) {
                if (cbxEditor == null) {
                  cbxEditor = new LabeledComboBoxEditor(selectedLabel, editorSize);
                } else {
                  cbxEditor.setLabel(selectedLabel);
                }
                cbxEditor.setActive(active);
                
                setEditor(cbxEditor);
                // Written to both enteredValue and the field, so text typed before the selection
                // changed is discarded.
                setEnteredValue(getInitialValue());
                cbxEditor.setText(getInitialValue());
                
                setEditable(true);
                return;
              }
            }
            // Reached only when no list entry matched the selected value.
            setEditable(false);
          }
        }

      });
    }
  }

  public void addDocumentListener(DocumentListener listener) {
    documentListeners.add(listener);
  }

  public void removeDocumentListener(DocumentListener listener) {
    documentListeners.remove(listener);
  }
  
}
