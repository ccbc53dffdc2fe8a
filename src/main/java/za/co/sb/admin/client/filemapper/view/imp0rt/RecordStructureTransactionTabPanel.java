/*
 * A record structure panel that adds a checkbox below the line-count controls; its state is
 * reported as type version 2 when ticked and 1 otherwise. Ticking or unticking goes through the
 * mapped handler, and an accepted change makes the view reset its tabs.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.utility.UIUtilities;

public class RecordStructureTransactionTabPanel extends RecordStructureTabPanel{
    
    private static final long serialVersionUID = 4714841360170970130L;

    private SBI18NCheckbox chbOrderingAccount = null;
    private FileMapperImportCreatePanel view = null;
    
    public RecordStructureTransactionTabPanel(FileMapperImportCreatePanel view) {
        super();
        this.view=view;
    }
    
    public RecordStructureTransactionTabPanel(SBI18NTabbedPane parent, FileMapperImportCreatePanel view){
        super(parent);
        this.view=view;
    }
    
    @Override
    protected JPanel getPnlUpper(boolean isEnabled){
        // updateSlider and setEnabled rebuild the upper panel through this method, so the same
        // checkbox appears in both the edit and view-only layouts.
        return UIUtilities.createVerticalPanel(super.getPnlUpper(isEnabled), getChbOrderingAccount());
    }
    
    private SBI18NCheckbox getChbOrderingAccount() {
        if(chbOrderingAccount == null){
            chbOrderingAccount = new SBI18NCheckbox("INIorderingAccountSeparate");
            chbOrderingAccount.setModel(new JToggleButton.ToggleButtonModel(){
                // guards against re-entrant selection changes while the handler runs
                private boolean pressed = true;
                @Override
                public void setSelected(boolean selected) {
                    // A refused change keeps the old state, and calls made while the handler or
                    // resetTabs runs are dropped, not deferred.
                    if(pressed){
                        pressed = false;
                        if(RecordStructureTransactionTabPanel.this.getMappedHandler().handleEvent()){
                            super.setSelected(selected);
                            view.resetTabs();
                        }
                        pressed = true;
                    }
                }
            });
        }
        return chbOrderingAccount;
    }

    public void initChb(boolean isViewOnly, Integer typeVersion) {
        getChbOrderingAccount().setEnabled(!isViewOnly);
        // Only a type version of 2 ticks the box; null or any other value clears it. The call goes
        // through the model above, so even this initial setting is subject to the mapped handler.
        this.getChbOrderingAccount().setSelected(Integer.valueOf(2).equals(typeVersion));
        
    }

    public Integer getTypeVersion() {
        return getChbOrderingAccount().isSelected() ? Integer.valueOf(2) : Integer.valueOf(1);
    }
}
