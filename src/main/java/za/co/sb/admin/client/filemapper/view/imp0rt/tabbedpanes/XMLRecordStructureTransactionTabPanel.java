/*
 * Provides the XML transaction record panel with a checkbox that selects the type version: ticked
 * means 2, unticked means 1. The checkbox model passes every selection change through the mapped
 * handler. When the handler allows the change, the selection is applied and the view's tabs are
 * reset.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import java.awt.BorderLayout;

import javax.swing.JToggleButton;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.utility.UIUtilities;

public class XMLRecordStructureTransactionTabPanel extends XMLRecordStructureTabPanel {
	private static final long serialVersionUID = -728907005749543210L;
	private SBI18NCheckbox chbOrderingAccount = null;
    private FileMapperImportCreatePanel view = null;

    /**
     * constructor of the current class
     * @param tagNote
     */
    public XMLRecordStructureTransactionTabPanel(String tagNote, FileMapperImportCreatePanel view){
        super(tagNote);
        this.view = view;
    }

    @Override
    protected void addNotePanel() {
        if(isEnabled())
            add(UIUtilities.createHorizontalOppositeAlignedPanel(getChbOrderingAccount(), new SBI18NLabel(getTagNote())), BorderLayout.NORTH);
        else
            add(getChbOrderingAccount(), BorderLayout.NORTH);
    }

    private SBI18NCheckbox getChbOrderingAccount(){
        if(chbOrderingAccount == null){
            chbOrderingAccount = new SBI18NCheckbox("INIorderingAccountSeparate");
            chbOrderingAccount.setModel(new JToggleButton.ToggleButtonModel(){
                // The flag blocks re-entry: any setSelected call made while the handler or
                // resetTabs is running is ignored. When the handler returns false, the selection
                // stays as it was.
                private boolean pressed = true;
                @Override
                public void setSelected( boolean b){
                    if (pressed) {
                        pressed = false;
                        if (getMappedHandler().handleEvent()) {
                            super.setSelected(b);
                            view.resetTabs();
                        }
                        pressed = true;
                    }
                }
            });
        }
        return chbOrderingAccount;
    }

    public void initChb(boolean isViewOnly, Integer typeVersion){
        getChbOrderingAccount().setEnabled(!isViewOnly);
        // The box is ticked only when typeVersion equals 2. A null value or any other number
        // unticks it. This goes through the guarded model, so the handler runs here too.
        getChbOrderingAccount().setSelected(Integer.valueOf(2).equals(typeVersion));
    }

    public Integer getTypeVersion(){
        // This is the inverse of initChb, provided the handler allowed the change. Example:
        // initChb(false, 2) ticks the box and this returns 2. A type version of 3 leaves the box
        // unticked, so this returns 1.
        return (getChbOrderingAccount().isSelected() ? Integer.valueOf(2) : Integer.valueOf(1));
    }

}
