package za.co.sb.admin.client.filemapper.view.export;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.XMLViewProcessor;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.filemapper.to.FileMapperExportFieldGroupTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLElementTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLTagTO;

/**
 * Panel with one checkbox per field group, selecting the groups the selected XML tag iterates over.
 *
 */
public class IterateOverPanel extends ProcessorControlledPanel {

    private static final long serialVersionUID = -6273663867447446756L;

    /**
     * Stores links between checkboxes and XML groups to interact with them.
     */
    private Map<String, SBI18NCheckbox> checkboxes4Groups = new HashMap<String, SBI18NCheckbox>(); 
    
    /**
     * All groups which are already in usage on some other XML tags in the structure
     */
    private Collection<String> selectedGroupNames; 

    /**
     * Collection of XML groups which were disable for selection because an associated XML tag has been selected before.
     */
    private Collection<String> disabledGroupNames;
    
    /**
     * Stores currently selected tag in order to be able detect external changes which affect current iteration
     */
    private FileMapperExportXMLElementTO selectedElement; 

    
    /**
     * Constructs panel with the controlling processor.
     * 
     * @param processor the ViewProcessor to connect themselves with. 
     */
    public IterateOverPanel(ViewProcessor<?,?> processor) {
        super(processor);
        setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INItagIterateOverGroups"));
        updateView();
        getProcessor().addObserver(this);
    }
    
    /**
     * {@inheritDoc}
     */
    public void handleEvent(ViewProcessor.ModelEvent event) {
        if (event instanceof XMLViewProcessor.XMLElementUpdatedEvent) {
            XMLViewProcessor.XMLElementUpdatedEvent updateEvent = (XMLViewProcessor.XMLElementUpdatedEvent) event;
            // Events raised by this panel are skipped, so its own updateModel does not trigger a
            // rebuild of the checkboxes.
            if (this != updateEvent.getSource() && (selectedElement.equals(updateEvent.getElement()))) {
                updateView();
            }
        }
        else if (event instanceof XMLViewProcessor.XMLElementSelectedEvent) {
            updateView();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void updateModel() {
        // Blocks the write-back while updateView is setting checkbox states, since each
        // setSelected fires the item listener.
        if (!updateAllowed) return;
        
        selectedElement = (FileMapperExportXMLElementTO) getProcessor().getSelectedElement();
        
        if (selectedElement instanceof FileMapperExportXMLTagTO) {
            FileMapperExportXMLTagTO selectedTag = (FileMapperExportXMLTagTO) selectedElement;
            String lastGroup = "";
            FileMapperExportFunctionTO function = getProcessor().getTemplateFunction();
            List<FileMapperExportFieldGroupTO> groups = function.getGroups();
            for (FileMapperExportFieldGroupTO group : groups) {
                String groupName = group.getName();
                // In function group order, the last group that is both checked and enabled wins.
                // For example, with A and C checked, C is stored. With none, null is stored.
                if (checkboxes4Groups.get(groupName).isSelected() && checkboxes4Groups.get(groupName).isEnabled()) {
                    lastGroup = groupName;
                }
            }                
            ((XMLViewProcessor) getProcessor()).setIterationFieldGroup(selectedTag, StringUtils.isEmpty(lastGroup) ? null : lastGroup);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void updateView() {
        if (!updateAllowed) return;

        // Held false until the rebuild ends, so the item events fired by the checkboxes below do
        // not call updateModel with a half-built state.
        updateAllowed = false;
            
        removeAll();
                
        FileMapperExportFunctionTO function = getProcessor().getTemplateFunction();
        List<FileMapperExportFieldGroupTO> groups = function.getGroups();

        selectedElement = (FileMapperExportXMLElementTO) getProcessor().getSelectedElement();
        
        // Read the set up groups for this tag to handle the groups
        if (selectedElement instanceof FileMapperExportXMLTagTO) {
            selectedGroupNames = ((XMLViewProcessor) getProcessor()).getXmlStructureController().getSelectedGroupsList((FileMapperExportXMLTagTO) selectedElement);
            disabledGroupNames = ((XMLViewProcessor) getProcessor()).getXmlStructureController().getDisabledGroupsList((FileMapperExportXMLTagTO) selectedElement);
        }
        else {
            // If no tag is selected, nothing is checked and every group is disabled.
            selectedGroupNames = CollectionUtils.EMPTY_COLLECTION;
            disabledGroupNames = getProcessor().getGroupNameList();
        }

        // If the function panel is inactive, disable all groups
        if (!getProcessor().isActivePanel()) {
            // An inactive function panel disables every group, overriding the tag's own lists.
            disabledGroupNames = getProcessor().getGroupNameList();
        }        
        
        // Display the groups of the current function in the group panel.
        int gridx = 0;
        for (FileMapperExportFieldGroupTO group : groups) {
            // One column per group, all in row 0, in the function's group order.
            add(getChbGroup(group), new GridBagConstraints(gridx, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5),
                    0, 0));
            gridx++;
        }
        
        repaint();
        
        updateAllowed = true;
    }

    private SBI18NCheckbox getChbGroup(FileMapperExportFieldGroupTO group) {
        SBI18NCheckbox chbGroup = null;
        
        // Checkboxes are cached by group name, so each name keeps one checkbox and one listener
        // across rebuilds.
        if (checkboxes4Groups.containsKey(group.getName())) {
            chbGroup = checkboxes4Groups.get(group.getName());
        }
        else {            
            chbGroup = new SBI18NCheckbox(new MessageFormat("INI_fileMapperExportFieldGroup4IterateOver{0}").format(new Object [] {group.getName()}));
            // This initial state is overwritten below from disabledGroupNames.
            chbGroup.setEnabled(getProcessor().isActivePanel());
            chbGroup.addItemListener(propertiesListener);
            checkboxes4Groups.put(group.getName(), chbGroup);
        }

        if (selectedGroupNames.contains(group.getName())) {
            chbGroup.setSelected(true);
        } else {
            chbGroup.setSelected(false);
        }

        if (disabledGroupNames.contains(group.getName())) {
            chbGroup.setEnabled(false);
        } else {
            chbGroup.setEnabled(true);
        }
        
        return chbGroup;
    }
}
