/*
 * Holds two tabs for an uploaded XML file: an optional instruction record panel with a presence
 * checkbox, and a transaction record panel. Each tab shows an XML text slider from which an XPath
 * is chosen. Panels are created lazily. initTabPane places them, and initDataStructure gives each
 * panel a fresh slider and rebuilds its contents. check validates the chosen XPaths, colouring
 * faulty sliders red and setting an error message on the view.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import java.awt.BorderLayout;
import java.awt.Color;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.MappedHandler;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textslider.SBXmlTextSlider;

/**
 * This class contains two sub-tabbedpanes <code>XMLOptionalRecordStructureTabPanel</code>
 * and <code>XMLRecordStructureTransactionTabPanel</code> to display and select <code>XPath</code> in the file 
 * in order to mapped the transactions templates.
 */
public class  XMLFileUploadTabbedPane extends SBI18NTabbedPane implements Processable {

	private static final long serialVersionUID = -1225301040223305637L;
	private XMLOptionalRecordStructureTabPanel xmlInstructionPanel = null;
    private XMLRecordStructureTransactionTabPanel xmlTransactionPanel = null;
    /**
     * This is shared with the transaction panel and read by its mapped handler.
     */
    private FileMapperImportCreatePanel view = null;

    /**
     * constructor of the current class
     */
    public  XMLFileUploadTabbedPane(FileMapperImportCreatePanel view){

        this.view = view;

    }

    /**
     * Get the definition panel
     * @return <code>XMLInstructionPanel</code>
     */
    public XMLOptionalRecordStructureTabPanel getXmlInstructionPanel(){
        if  (this.xmlInstructionPanel == null){
            // The first key labels the record-present checkbox, and the second is the tag note.
            this.xmlInstructionPanel = new XMLOptionalRecordStructureTabPanel("INItemplateHasInstruction", "INIinstructionTagNote");
            xmlInstructionPanel.setLayout(new BorderLayout());
        }
        return this.xmlInstructionPanel;
    }

    /**
     * Get the transaction panel
     * @return <code>XMLTransactionPanel</code>
     */
    public XMLRecordStructureTransactionTabPanel getXmlTransactionPanel(){
        if  (this.xmlTransactionPanel == null){
            this.xmlTransactionPanel = new XMLRecordStructureTransactionTabPanel("INItransactionTagNote",view);
            // Returns true when the change may go ahead: either nothing is mapped yet, or
            // isContinue is true, in which case the screen is reset and the processor data is
            // reloaded from the view's template first. It returns false, which blocks the change,
            // when a mapping exists and isContinue is false.
            xmlTransactionPanel.setMappedHandler(new MappedHandler() {
                public boolean handleEvent() {
                    if(view.isMapped()){
                        if(view.isContinue()){
                            view.resetScreen();
                            view.getProcessor().setData(view.getProcessor().getFileMapperTemplate(view));
                        }else
                            return false;
                    }
                    return true;
                }
            });
            xmlTransactionPanel.setLayout(new BorderLayout());
        }
        return this.xmlTransactionPanel;
    }

    /**
     * Initiate the transaction tabbed pane
     * For XML file we dont filled many sliders
     */
    public void initTabPane(){
        // Tabs are cleared and re-added in a fixed order, instruction then transaction. The panel
        // contents are then emptied so that initDataStructure can rebuild them.
        removeAll();
        add("INIdefineInstructionStructure", getXmlInstructionPanel());
        add("INIdefineTransactionStructure", getXmlTransactionPanel());

        getXmlInstructionPanel().removeAll();
        getXmlTransactionPanel().removeAll();

    }

    @Override
    public void updateModules() {
        // Both vertical sliders get the values {0, 1}.
        getXmlTransactionPanel().getXmlTextSlider().getVerticalSlider().getModel().setValues(new int[]{0,1});
        getXmlInstructionPanel().getXmlTextSlider().getVerticalSlider().getModel().setValues(new int[]{0,1});
    }

    public void initDataStructure() {
        // Setting the slider to null makes the next getXmlTextSlider call create a new one.
        // updateSlider then adds that new slider, after removeAll has dropped the old contents.
        getXmlInstructionPanel().setXmlTextSlider(null);
        getXmlInstructionPanel().removeAll();
        getXmlInstructionPanel().updateSlider();
        // The checkbox is unticked and the vertical slider hidden, so the instruction record
        // starts out as absent. The transaction panel has no such step.
        getXmlInstructionPanel().getChkboxRecordPresent().setSelected(false);
        getXmlInstructionPanel().getXmlTextSlider().hideVerticalSlider();
        getXmlInstructionPanel().getXmlTextSlider().clean();
        getXmlInstructionPanel().getXmlTextSlider().setHorizontalLinesColor(null);

        getXmlTransactionPanel().setXmlTextSlider(null);
        getXmlTransactionPanel().removeAll();
        getXmlTransactionPanel().updateSlider();
        getXmlTransactionPanel().getXmlTextSlider().clean();
        getXmlTransactionPanel().getXmlTextSlider().setHorizontalLinesColor(null);
    }

    public boolean check(FileMapperImportCreatePanel view) {
        // The non-short-circuit | makes every check run, so each faulty slider is marked. The
        // result is true when any check finds an error. The instruction tag is checked only when
        // its checkbox is ticked, because of the &&.
        return (getXmlInstructionPanel().getChkboxRecordPresent().isSelected() && checkTag(getXmlInstructionPanel().getXmlTextSlider(), view))|
                checkTag(getXmlTransactionPanel().getXmlTextSlider(), view)|
                checkInstructionTransaction(view);
    }

    /**
     * Check if the instruction structure is not containing the transaction structure
     * @param valuesPanel
     * @return
     */
    private boolean checkInstructionTransaction(FileMapperImportCreatePanel valuesPanel){
        // The nesting rule applies only when an instruction record is present.
        if(!getXmlInstructionPanel().getChkboxRecordPresent().isSelected())
            return false;
        // This is a plain substring test. Example: an instruction XPath "/a/b/c" contains a
        // transaction XPath "/a/b", so both sliders turn red and the nesting error is set.
        if(getXmlInstructionPanel().getXmlTextSlider().getXpath().contains(getXmlTransactionPanel().getXmlTextSlider().getXpath())){
            getXmlInstructionPanel().getXmlTextSlider().setHorizontalLinesColor(Color.RED);
            getXmlTransactionPanel().getXmlTextSlider().setHorizontalLinesColor(Color.RED);
            valuesPanel.setMessage(new SBMessage(0,"gERRxmlIncorrectNesting", new String[0]));
            return true;
        }
        return false;
    }

    /**
     * Check if the Xpath has properly formated
     * @param xmlSlider
     * @param valuesPanel
     * @return
     */
    public boolean checkTag(SBXmlTextSlider xmlSlider, FileMapperImportCreatePanel valuesPanel){
        // A tag is rejected when the XPath is null, empty, or contains "?". If the slider has no
        // parent, only the structure message is set. Otherwise the tab holding the slider is
        // selected before the tag message is set.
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

    /**
     * Empties both panels but keeps the tabs themselves.
     */
    public void clean() {

        getXmlInstructionPanel().removeAll();
        getXmlTransactionPanel().removeAll();
    }


}
