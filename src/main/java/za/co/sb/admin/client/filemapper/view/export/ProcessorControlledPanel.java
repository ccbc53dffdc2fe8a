package za.co.sb.admin.client.filemapper.view.export;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;

/**
 * This is the abstract class for all export panels which may need a ViewProcessor controlling them and listeners.
 *
 */
public abstract class ProcessorControlledPanel extends JPanel implements ViewProcessor.ModelObserver {

    private static final long serialVersionUID = 5184010566771115242L;
    
    /**
     * Flag indicating if updateModel() can be processed or skipped
     */
    protected boolean updateAllowed = true;
    /**
     * The single event listener for all components in XML file type panel. Used instead of specific component
     * listeners for simplicity.
     */
    protected PropertiesListener propertiesListener = new PropertiesListener();
    
    private ViewProcessor<?,?> processor;

    /**
     * Constructs panel with specified processor.
     * 
     * @param processor A reference to <code>ViewProcessor</code>
     */
    public ProcessorControlledPanel(ViewProcessor<?,?> processor) {
        // Subclasses place their components with GridBagConstraints.
        super(new GridBagLayout());
        this.processor = processor;    
    }
    
    /**
     * Synchronize source for all values in this panel with model placed in attached processor.
     */
    public abstract void updateModel();

    /**
     * Synchronize display of all elements in panel with model placed attached processor.
     */
    public abstract void updateView();

    /**
     * Returns view processor
     * 
     * @return instance of attached view processor.
     */
    public ViewProcessor<?, ?> getProcessor() {
        return processor;
    }

    /**
     * Sets processor to be used.
     * 
     * @param processor New instance of view processor to attach to
     */
    public void setProcessor(ViewProcessor<?, ?> processor) {
        this.processor = processor;
    }    
    
    /**
     * Shows a popup requiring confirmation
     * 
     * @param message Message to display
     * @param option Option to determine the buttons shown
     * @return <code>true</code> if the dialog returned 0 (confirmed), <code>false</code> otherwise
     */
    public boolean riseConfirmationDialogPopup(String message, int option) {
        int result = SBI18NDisplayDialog.showI18NWarningDialog(this, message, "INIwarning", option);
        // Only a result of 0 counts as confirmed; closing the dialog or any other button gives
        // false.
        if (result == 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * A single listener for <code>Document</code>, action, change and item events. Every event makes the enclosing
     * panel update its model.
     * 
     */
    protected class PropertiesListener implements DocumentListener, ActionListener, ChangeListener, ItemListener {
        /*
         * (non-Javadoc)
         * 
         * @see javax .swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        @Override
        public void insertUpdate(DocumentEvent event) {
            // Every edit, including each single keystroke, writes the whole panel back to the
            // model.
            updateModel();
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax .swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        @Override
        public void removeUpdate(DocumentEvent event) {
            updateModel();
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax .swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        @Override
        public void changedUpdate(DocumentEvent event) {
            updateModel();
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            updateModel();
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
         */
        @Override
        public void stateChanged(ChangeEvent e) {
            updateModel();
        }
        
        /*
         * (non-Javadoc)
         * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
         */
        public void itemStateChanged(ItemEvent e) {
            // Fires on both select and deselect, so one toggle produces one updateModel per change
            // of state.
            updateModel();
        }
    }
}
