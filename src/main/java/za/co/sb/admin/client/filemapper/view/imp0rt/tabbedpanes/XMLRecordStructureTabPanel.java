/*
 * Provides a base panel showing an optional note label and an XML text slider in a BorderLayout.
 * updateSlider adds the note at the top (only when enabled) and the slider in the centre, and
 * setEnabled rebuilds both. The slider is created lazily and can be replaced. Setting it to null
 * makes the next getter create a fresh one.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;

import za.co.sb.admin.client.filemapper.view.imp0rt.StructureTabPanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.textslider.SBXmlTextSlider;

public class XMLRecordStructureTabPanel extends StructureTabPanel {
	private static final long serialVersionUID = -8416144382802101871L;
	private SBXmlTextSlider xmlTextSlider;
	private String tagNote;

    /**
     * constructor of the current class
     * @param tagNote
     */
    public XMLRecordStructureTabPanel(String tagNote){
        this.tagNote = tagNote;
    }

    public void updateSlider() {
        // Subclasses override addNotePanel. Callers clear the contents before calling, as
        // setEnabled does.
        addNotePanel();
        addXMLTextSlider();
    }

    protected void addNotePanel() {
        // A disabled panel shows no note.
        if(!isEnabled()) return;
        JPanel panelTag = new SBPanel();
        panelTag.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panelTag.add(new SBI18NLabel(getTagNote()));
        add(panelTag,BorderLayout.NORTH);
    }

    private void addXMLTextSlider(){
        add(getXmlTextSlider(), BorderLayout.CENTER);
    }

    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        // The contents are rebuilt so that the note reflects the new enabled state.
        removeAll();
        updateSlider();

        getXmlTextSlider().setEnabled(enabled);
    }


    /**
     * get the xml text slider
     * @return
     */
    public SBXmlTextSlider getXmlTextSlider(){
        if(xmlTextSlider == null){
            xmlTextSlider = new SBXmlTextSlider();
        }
        return xmlTextSlider;
    }

    /**
     * A null value discards the slider. The replacement is not shown until updateSlider adds it.
     */
    public void setXmlTextSlider(SBXmlTextSlider xmlTextSlider) {
        this.xmlTextSlider = xmlTextSlider;
    }

    /**
     * set the sliderXpath
     * @param xPath
     */
    public void setSliderXpath(String xPath){
        // A null XPath leaves the slider unchanged.
        if(xPath == null) return;
        getXmlTextSlider().setXpath(xPath);
        getXmlTextSlider().displayHorizontalSlider();
    }

    public String getTagNote(){
        return tagNote;
    }

    public void setTagNote(String tagNote) {
        this.tagNote = tagNote;
    }
}
