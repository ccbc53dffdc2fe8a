/*
 * Provides a single-tab pane for XML transactions: one record panel holding one XML text slider,
 * whose XPath is validated by check. initTabPane places the tab, and initDataStructure discards
 * the slider and adds a new one to the record panel. updateModules is empty because this pane
 * keeps no values derived from other sliders.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textslider.SBXmlTextSlider;

/**
 * This class content for sub-tabbedpanes <code>XMLRecordStructureTabPanel</code>
 * to display and select <code>XPath</code> in the file in order to mapped the transactions templates.
 */
public class XMLImportTransactionsTabbedPane extends SBI18NTabbedPane implements Processable {
    private static final long serialVersionUID = -1225301040223305637L;
    private JPanel xmlRecordPanel = null;
    private SBXmlTextSlider xmlSlider = null;
   
    /**
     * Get the transaction panel
     * @return <code>XMLTransactionPanel</code>
     */
    public JPanel getXmlRecordPanel(){
        if  (this.xmlRecordPanel == null){
            // The instance is an XMLRecordStructureTabPanel, but only JPanel methods are used on
            // it here. Its own slider and note are never shown, because initDataStructure adds a
            // separate slider.
            this.xmlRecordPanel = new XMLRecordStructureTabPanel("INItransactionTagNote");
            xmlRecordPanel.setLayout(new BorderLayout());
        }
        return this.xmlRecordPanel;
    }

    /**
     * Initiate the transaction tabbed pane
     * For XML file we dont filled many sliders
     */
    public void initTabPane(){
        // The record panel is the only tab, so checkTag can select it as the slider's parent.
        removeAll();
        add("INIdefineFieldBodyStructure", getXmlRecordPanel());
        getXmlRecordPanel().removeAll();

    }

    @Override
    public void updateModules() {
        
    }

    public void initDataStructure() {
        // Nulling the field makes getXmlSlider create a new slider. With no constraint given,
        // BorderLayout places it in the centre.
        xmlSlider = null;
        getXmlRecordPanel().removeAll();
        getXmlRecordPanel().add(getXmlSlider());
    }
    
    public SBXmlTextSlider getXmlSlider(){
        if(xmlSlider == null){
            xmlSlider = new SBXmlTextSlider();
        }
        return xmlSlider;
    }

    public boolean check(FileMapperImportCreatePanel view) {
        // Returns true when the XPath is invalid. The error message is then already set on the
        // view.
        return checkTag(getXmlSlider(), view);
    }

    /**
     * Check if the Xpath has properly formated
     * @param xmlSlider
     * @param valuesPanel
     * @return
     */
    public boolean checkTag(SBXmlTextSlider xmlSlider, FileMapperImportCreatePanel valuesPanel){
        // Same rule as in the upload pane: a null, empty, or "?"-containing XPath turns the slider
        // red. The message depends on whether the slider has a parent.
        if  (StringUtils.isEmpty(xmlSlider.getXpath()) ||  xmlSlider.getXpath().contains("?")){
            xmlSlider.setHorizontalLinesColor(Color.RED);
            if (xmlSlider.getParent() == null){
                valuesPanel.setMessage(new SBMessage(0,"gERRxmlIncorrectStructure", new String[0]));
                return true;
            }
            setSelectedComponent(xmlSlider.getParent());
            valuesPanel.setMessage(new SBMessage(0,"gERRxmlIncorrectTag", new String[0]));
            return true;
        }
        return false;
    }

    public void clean() {
        getXmlRecordPanel().removeAll();
    }


}
