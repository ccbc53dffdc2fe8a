/*
 * Provides an XML record panel whose record is optional: a checkbox states whether the record
 * exists, and getXpath reports an XPath only while the box is ticked. Ticking the box resets the
 * vertical slider to 0 and shows the horizontal slider. Unticking cleans the slider and hides the
 * vertical one. setSliderXpath ticks the box whenever a non-null XPath is loaded.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.utility.UIUtilities;

public class XMLOptionalRecordStructureTabPanel extends XMLRecordStructureTabPanel {
	private static final long serialVersionUID = -2090417476937451246L;
	private String recordPresentMessage;
	private SBCheckbox chkboxRecordPresent;

    /**
     * constructor of the current class
     * @param tagNote
     */
    public XMLOptionalRecordStructureTabPanel(String recordPresentMessage, String tagNote){
        super(tagNote);
        this.recordPresentMessage = recordPresentMessage;
        // The vertical slider is hidden from construction onward, to match the initially unticked
        // checkbox.
        getXmlTextSlider().hideVerticalSlider();
    }

    @Override
    protected void addNotePanel() {
        // When enabled, the checkbox row and the tag note sit on opposite sides. When disabled,
        // only the checkbox row is shown. This replaces the parent's version, which shows just the
        // note.
        if(isEnabled())
            add(UIUtilities.createHorizontalOppositeAlignedPanel(getCheckboxRecordPresentPanel(), new SBI18NLabel(getTagNote())), BorderLayout.NORTH);
        else
            add(getCheckboxRecordPresentPanel(), BorderLayout.NORTH);
    }

    private JPanel getCheckboxRecordPresentPanel(){
        // A new row panel is built on each call, while the same checkbox instance is reused.
        return UIUtilities.createHorizontalLeftAlignedPanel(getChkboxRecordPresent(), new SBI18NLabel(recordPresentMessage));
    }

    public void setEnabled(boolean enabled) {
        // super.setEnabled rebuilds the contents through removeAll and updateSlider, which calls
        // this class's addNotePanel. The checkbox is then enabled or disabled to match.
        super.setEnabled(enabled);
        getChkboxRecordPresent().setEnabled(enabled);
    }

    public SBCheckbox getChkboxRecordPresent(){
        if(chkboxRecordPresent == null){
            chkboxRecordPresent = new SBCheckbox();
            // Action events come from user clicks, not from setSelected calls. Programmatic
            // ticking in setSliderXpath or initDataStructure therefore leaves the sliders
            // untouched.
            chkboxRecordPresent.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    AbstractButton abstractButton = (AbstractButton)e.getSource();
                    boolean selected = abstractButton.getModel().isSelected();
                    if(selected){
                        getXmlTextSlider().getVerticalSlider().getModel().setValue(0);
                        getXmlTextSlider().displayHorizontalSlider();
                    }else{
                        getXmlTextSlider().clean();
                        getXmlTextSlider().hideVerticalSlider();
                    }
                }
            });
        }
        return chkboxRecordPresent;
    }

    @Override
    public void setSliderXpath(String xPath) {
        super.setSliderXpath(xPath);
        // A null XPath is ignored by super and unticks the box.
        getChkboxRecordPresent().setSelected(xPath != null);
    }
    
    public String getXpath(){
        // Returns null while the box is unticked, whatever the slider holds.
        return getChkboxRecordPresent().isSelected() ? getXmlTextSlider().getXpath():null;
    }
}
