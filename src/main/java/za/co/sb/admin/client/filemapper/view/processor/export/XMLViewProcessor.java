/*
 * Manages the editable XML export template behind the field-mapping screen. The template is a tree
 * of tags, and each tag holds attributes, child tags and a details object carrying the mapped
 * value and format. Callers change the tree through the add, remove, clear, format and
 * iteration-group methods, and each change is announced with notifyObservers: a plain ModelEvent
 * for structural edits, and XMLElementSelectedEvent or XMLElementUpdatedEvent when one element is
 * selected or edited. New tags and attributes get generated names "tagN" and "attributeN" with the
 * lowest free N. Most methods read getTemplate() without a null check, so a template must be set
 * first.
 */
package za.co.sb.admin.client.filemapper.view.processor.export;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.filemapper.view.export.TemplateStructurePanel;
import za.co.sb.admin.client.filemapper.view.export.XMLTemplateStructurePanel;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewFormat;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportTreeNode;
import za.co.sb.core.filemapper.to.FileMapperExportVisualTreeNode;
import za.co.sb.core.filemapper.to.FileMapperExportXMLAttributeTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLElementTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLTagTO;
import za.co.sb.core.filemapper.to.XMLFileMapperExportTemplateTO;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportStructureController;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportXmlStructureController;

/**
 * This class handles user actions in fields mapping screen for exports to xml
 */

public class XMLViewProcessor extends ViewProcessor<XMLFileMapperExportTemplateTO, FileMapperExportXMLTagTO> {

    /**
     * Replaced each time getMapFieldsPanel runs, so only the most recently built panel is held.
     */
    private XMLTemplateStructurePanel templatePanel = null;

    /** Event fired when a Xml attribute or tag is selected. */
    public static class XMLElementSelectedEvent extends ViewProcessor.ModelEvent {
        /**
         * The tag or attribute the event refers to, so observers can refresh that element.
         */
        private FileMapperExportXMLElementTO element;

        public FileMapperExportXMLElementTO getElement() {
            return element;
        }

        public void setElement(FileMapperExportXMLElementTO element) {
            this.element = element;
        }

        public XMLElementSelectedEvent(FileMapperExportXMLElementTO element) {
            this.element = element;
        }
    }

    /** Event fired when the details of an attribute or tag are updated. */
    public static class XMLElementUpdatedEvent extends XMLElementSelectedEvent {
        /**
         * Component that made the edit; every update event raised in this class passes null here.
         */
        private Component source;

        public Component getSource() {
            return source;
        }

        public void setSource(Component source) {
            this.source = source;
        }

        public XMLElementUpdatedEvent(FileMapperExportXMLElementTO element, Component source) {
            super(element);
            this.source = source;
        }
    }
    
    public XMLViewProcessor() {
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Creates default template: a tree with root node
    ////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public XMLFileMapperExportTemplateTO getNewTemplateTO() {
        XMLFileMapperExportTemplateTO template = new XMLFileMapperExportTemplateTO();
        template.setRoot(getNewTagTO());
        return template;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Methods to produce default parameters for a new element, with numbering shift logic
    ////////////////////////////////////////////////////////////////////////////////////////

    public FileMapperExportXMLTagTO getNewTagTO() {
        // With no template loaded there is no tree to collide with, so numbering starts at 1.
        int tagNumber = 1;
        if(getTemplate() != null){
        	tagNumber = getFirstAvailableTagNumber();
        }
        FileMapperExportXMLTagTO newTag = new FileMapperExportXMLTagTO();
        newTag.setDetails(getNewDetailsTO());
        newTag.setAttrs(new ArrayList<FileMapperExportXMLAttributeTO>());
        newTag.setTags(new ArrayList<FileMapperExportXMLTagTO>());
        newTag.setName("tag" + tagNumber);
        return newTag;
    }
    
    /**
     * Linear scan upward from 1. With tags named tag1, tag2 and tag4, tag3 is free and the loop
     * stops at 3, so gaps left by removed tags are reused. Only exact "tagN" strings are tested,
     * so other names never block a number.
     */
    private int getFirstAvailableTagNumber() {
        Set<String> tagNames = collectAllTagNames();
        int tagNumber = 1;
        while (tagNames.contains("tag" + tagNumber)) {
            tagNumber++;
        }
        return tagNumber;
    }
    
    /**
     * Walks the whole tree from the root, so tag numbers are unique across the template, not just
     * among siblings.
     */
    private Set<String> collectAllTagNames() {
        FileMapperExportXMLTagTO root = getTemplate().getRoot();
        Set<String> tagNames = new HashSet<String>();
        collectTagNamesRecursively(root, tagNames);
        return tagNames;
    }

    /**
     * Depth-first walk that skips null tags, null names and null child lists.
     */
    private void collectTagNamesRecursively(FileMapperExportXMLTagTO tag, Set<String> tagNames) {
        if (tag != null) {
            if (tag.getName() != null) {
                tagNames.add(tag.getName());
            }
            List<FileMapperExportXMLTagTO> children = tag.getTags();
            if (children != null) {
                for (FileMapperExportXMLTagTO childTag : children) {
                    collectTagNamesRecursively(childTag, tagNames);
                }
            }
        }
    }

    /**
     * Numbering is per tag: only names on the given tag count, so two tags can each have
     * attribute1. A null tag yields attribute1, which copyAttrs relies on before overwriting the
     * name.
     */
    public FileMapperExportXMLAttributeTO getNewAttributeTO(FileMapperExportXMLTagTO tag) {
        int attrNumber = 1;
        if(tag != null){
        	attrNumber = getFirstAvailableAttrNumber(tag);
        }
        FileMapperExportXMLAttributeTO newAttribute = new FileMapperExportXMLAttributeTO();
        newAttribute.setDetails(getNewDetailsTO());
        newAttribute.setName("attribute" + attrNumber);
        return newAttribute;
    }

    private int getFirstAvailableAttrNumber(FileMapperExportXMLTagTO tag) {
        Set<String> attrNames = collectAllAttrNames(tag);
        int attrNumber = 1;
        while (attrNames.contains("attribute" + attrNumber)) {
            attrNumber++;
        }
        return attrNumber;
    }

    /**
     * Unlike the tag walk, this expects the tag to have a non-null attribute list; a null
     * attribute name goes into the set but never matches "attributeN".
     */
    private Set<String> collectAllAttrNames(FileMapperExportXMLTagTO tag) {
        List<FileMapperExportXMLAttributeTO> attrs = tag.getAttrs();
        Set<String> attrNames = new HashSet<String>();
        for (FileMapperExportXMLAttributeTO attr : attrs) {
            attrNames.add(attr.getName());
        }
        return attrNames;
    }
    
    @Override
    public TemplateStructurePanel getMapFieldsPanel(final FileMapperExportFunctionTO function, boolean active) {
        // The active flag is stored before the panel is built, and the panel gets this processor
        // as its back reference.
        setActivePanel(active);
        templatePanel = new XMLTemplateStructurePanel(function, this);
        return templatePanel;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Methods to handle template resources
    ////////////////////////////////////////////////////////////////////////////////////////
    public boolean addTag(FileMapperExportXMLTagTO selectedTag, FileMapperExportXMLTagTO tag2add) {
        // Assertions only run when enabled; otherwise a null tag fails on getTags().
        assert selectedTag != null && tag2add != null;
        // Observers are told only when the list reports that the add changed it.
        boolean result = (selectedTag.getTags().add(tag2add));
        if (result) {
            notifyObservers(new ModelEvent());
        }
        return result;
    }

    public boolean addAttribute(FileMapperExportXMLTagTO selectedTag, FileMapperExportXMLAttributeTO attr2add) {
        assert selectedTag != null && attr2add != null;
        boolean result = (selectedTag.getAttrs().add(attr2add));
        if (result) {
            notifyObservers(new ModelEvent());
        }
        return result;
    }

    /**
     * Returns false whatever addTag did; callers see the change through the ModelEvent instead.
     */
    public boolean addNewTag(FileMapperExportXMLTagTO selectedTag) {
        addTag(selectedTag, getNewTagTO());
        return false;
    }

    /**
     * The new attribute is numbered against the attributes already on selectedTag, and false is
     * returned regardless of the outcome.
     */
    public boolean addNewAttribute(FileMapperExportXMLTagTO selectedTag) {
        addAttribute(selectedTag, getNewAttributeTO(selectedTag));
        return false;
    }

    /**
     * The root cannot be removed: the method returns false and fires no event. Otherwise an event
     * fires even if the template reports that nothing was removed.
     */
    public boolean removeElement(FileMapperExportXMLElementTO element) {
        if (getTemplate().getRootNode().equals(element)) {
            return false;
        }
        boolean result = getTemplate().removeElement(element);
        notifyObservers(new ModelEvent());
        return result;
    }
    
    /**
     * The dragged field is appended to the element's details through the inherited overload, and
     * the update event names the element so views can redraw it.
     */
    public void addValuePart(FileMapperExportXMLElementTO element, TemplateStructurePanel.TransferableField dndField) {
        assert element != null && dndField != null;
        addValuePart(element.getDetails(), dndField);
        notifyObservers(new XMLElementUpdatedEvent(element, null));
    }

    /**
     * The visual root may be synthetic, so this returns the first non-synthetic node in
     * depth-first pre-order, or null if there is none.
     */
    public FileMapperExportVisualTreeNode getInitialSelection() {
        FileMapperExportVisualTreeNode node = (getTemplate().getVisualRootNode());
        return getFirstRealNode(node); 
    }
      
    /**
     * Example: a synthetic root whose first child is synthetic and childless and whose second
     * child is real. The first recursion returns null, the loop moves on, and the second child is
     * returned.
     */
    private FileMapperExportVisualTreeNode getFirstRealNode(FileMapperExportVisualTreeNode node) {
        if (!node.isSynthetic()) {
            return node;
        }
        List<FileMapperExportVisualTreeNode> children = node.getVisualChilds();
        if (children == null || children.size() == 0) {
            return null;
        }
        for (FileMapperExportVisualTreeNode child: children) {
            FileMapperExportVisualTreeNode realNode = getFirstRealNode(child);
            if (realNode != null) {
                return realNode;
            }
        }
        return null;
    }
    
    /**
     * Returns null when the element is the root or is not in the tree. Matching uses equals, and
     * on each tag the attributes are checked before the child tags are searched.
     */
    public FileMapperExportXMLTagTO getParentTag(FileMapperExportXMLElementTO selectedElement) {
        FileMapperExportXMLTagTO root = getTemplate().getRoot();
        return getParentTag(root, selectedElement);
    }

    private FileMapperExportXMLTagTO getParentTag(FileMapperExportXMLTagTO tag, FileMapperExportXMLElementTO selectedElement) {
        List<FileMapperExportXMLTagTO> childTags = tag.getTags();
        List<FileMapperExportXMLAttributeTO> childAttrs = tag.getAttrs();
        for (FileMapperExportXMLAttributeTO attr : childAttrs) {
            if (attr.equals(selectedElement)) {
                return tag;
            }
        }
        for (FileMapperExportXMLTagTO childTag : childTags) {
            if (childTag.equals(selectedElement)) {
                return tag;
            }
            else {
                FileMapperExportXMLTagTO foundParent = getParentTag(childTag, selectedElement);
                if (foundParent != null) {
                    return foundParent;
                }
            }
        }
        return null;
    }
    
    @Override
    public void removeAll() {
        // With no template there is nothing to reset.
        if (getTemplate() == null) {
            return;
        }
        // The name is computed while the old tree is still in place, so if the old tree holds tag1
        // and tag2 the new root becomes tag3. Replacing the root discards the whole old tree.
        FileMapperExportXMLTagTO newRoot = getNewTagTO();
        getTemplate().setRoot(newRoot);
        // After the reset, selection moves to the first real node and a selection event fires.
        selectElement(getInitialSelection());
    }

    @Override
    public void selectElement(FileMapperExportVisualTreeNode selectionElementTO) {
        setSelectedElement(selectionElementTO);
        // The cast requires every selected visual node to be an XML element; null passes the cast.
        notifyObservers(new XMLElementSelectedEvent((FileMapperExportXMLElementTO)selectionElementTO));
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////
    // Methods to clear template resources
    ////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void clearAll() {
        // Resets the mapping details of every node but keeps the tree's structure and names.
        if (getTemplate() != null) {
            clearVisualTreeNode(getTemplate().getVisualRootNode(), true);
        }
    }

    /**
     * Details are replaced with a fresh object rather than edited. Children are handled before the
     * node's own event fires, so clearing a tree notifies the leaves before their parents, with
     * one event per node.
     */
    private void clearVisualTreeNode(FileMapperExportVisualTreeNode visualTreeNode, boolean clearChildren) {
        FileMapperExportXMLElementTO element = (FileMapperExportXMLElementTO) visualTreeNode;
        element.setDetails(getNewDetailsTO());
        
        if (clearChildren) {
            List<FileMapperExportVisualTreeNode> childList = element.getVisualChilds();
            if (childList != null) {
                for (FileMapperExportVisualTreeNode childNode: childList) {
                    clearVisualTreeNode(childNode, clearChildren);
                }
            }
        }
        
        notifyObservers(new XMLElementUpdatedEvent((FileMapperExportXMLElementTO)visualTreeNode, null));
    }

    public void clearSelected() {
        // Only the selected element is cleared; its children keep their details.
        clearVisualTreeNode(getSelectedElement(), false);
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Formatting methods
    ////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public FileMapperViewFormat getFileType() {
        return FileMapperViewFormat.XML;
    }

    @Override
    public void setFormat(String format, boolean applyToAll) {
        // The selected element is a tag or an attribute; both have details that take a format.
        FileMapperExportXMLElementTO selectedElement = (FileMapperExportXMLElementTO)getSelectedElement();        
        // Without applyToAll, only the selected element's own format changes.
        if (!applyToAll) {
            selectedElement.getDetails().setFormat(format);
        } else {
            // Only the selected element receives the update event, even though many nodes may change.
            setFormat(format, (FileMapperExportXMLTagTO)getTemplate().getRootNode());
        }
        notifyObservers(new XMLElementUpdatedEvent(selectedElement, null));
    }
    
    /**
     * Only elements whose details type matches the selected element's get the format. The type is
     * recomputed from the selection at every level. Attributes are updated whether or not they
     * have a value, while tags need a non-null value. Every child is cast to a tag.
     */
    private void setFormat(String format, FileMapperExportTreeNode node) {
        char type = getDetailsType(((FileMapperExportXMLElementTO)getSelectedElement()).getDetails());
        FileMapperExportXMLTagTO tag = (FileMapperExportXMLTagTO)node;
        for (FileMapperExportXMLAttributeTO attr: tag.getAttrs()) {
            if (type == getDetailsType(attr.getDetails())) {
                attr.getDetails().setFormat(format);
            }
        }
        if (tag.getDetails().getValue() != null && type == getDetailsType(tag.getDetails())) {
            tag.getDetails().setFormat(format);
        }
        
        for (FileMapperExportTreeNode child: tag.getChilds() ) {
            setFormat(format, child);
        }
    }
    
    @Override
    public void convertTemplate(FileMapperExportTemplateTO template) {
        // The base conversion runs first. For an XML source, a fresh root is created and the
        // source tree is copied into it, so the resulting tags and attributes are new objects
        // rather than the source's.
        super.convertTemplate(template);
        if (template instanceof XMLFileMapperExportTemplateTO) {
            getTemplate().setRoot(getNewTagTO());
            deepCopy(getTemplate().getRoot(), ((XMLFileMapperExportTemplateTO)template).getRoot());
        }
    }
    
    /**
     * The target must already have details and attribute and tag lists; getNewTagTO supplies them.
     */
    private void deepCopy(FileMapperExportXMLTagTO target, FileMapperExportXMLTagTO source) {
        target.setName(source.getName());
        target.setEntityKey(source.getEntityKey());
        target.setIterationFieldGroup(source.getIterationFieldGroup());
        copyDetails(target.getDetails(), source.getDetails());
        copyAttrs(target.getAttrs(), source.getAttrs());
        copyTags(target.getTags(), source.getTags());
    }
    
    private void copyTags(List<FileMapperExportXMLTagTO> target, List<FileMapperExportXMLTagTO> source) {
        for (FileMapperExportXMLTagTO child: source) {
            // The child is added before it is filled, so names generated for deeper copies see
            // this placeholder; deepCopy then overwrites every generated name with the source
            // name.
            FileMapperExportXMLTagTO tag = getNewTagTO();
            target.add(tag);
            deepCopy(tag, child);
        }
    }

    private void copyAttrs(List<FileMapperExportXMLAttributeTO> target, List<FileMapperExportXMLAttributeTO> source) {
        for (FileMapperExportXMLAttributeTO child: source) {
            // Passing null gives the placeholder name attribute1, which is immediately replaced by
            // the source name.
            FileMapperExportXMLAttributeTO attribute = getNewAttributeTO(null);
            target.add(attribute);
            attribute.setEntityKey(child.getEntityKey());
            attribute.setName(child.getName());
            copyDetails(attribute.getDetails(), child.getDetails()); 
        }
    }
    
    @Override
    protected String getFormat() {
        // Requires a selected element; the cast assumes it is an XML tag or attribute.
        return ((FileMapperExportXMLElementTO)getSelectedElement()).getDetails().getFormat();
    }
    
    /**
     * The change is rejected with IllegalStateException, before anything is modified, if a parent
     * already iterates on the group or the tag is the root (an identity comparison). An empty
     * group is stored as null, which clears the iteration.
     */
    public void setIterationFieldGroup(FileMapperExportXMLTagTO selectedTag, String group) {
        if (getXmlStructureController().iterationAlreadyCoveredByParent(selectedTag, group)) {
            throw new IllegalStateException("Parent already iterates on the proposed group.");
        }
        if (selectedTag == getTemplate().getRoot()) {
            throw new IllegalStateException("Root tag can not be iterated over groups.");
        }
        selectedTag.setIterationFieldGroup(StringUtils.isEmpty(group) ? null : group);
        cleanChildren(selectedTag, group);
        notifyObservers(new XMLElementUpdatedEvent(selectedTag, null));
    }
    
    /**
     * Every descendant, not just the direct children, loses its iteration group when its group
     * level is at or below the new group's level. The raw group string is compared, not the null
     * stored for an empty one.
     */
    private void cleanChildren(FileMapperExportXMLTagTO tag, String group) {
        List<FileMapperExportXMLTagTO> childTags = tag.getTags();
        for(FileMapperExportXMLTagTO childTag : childTags) {
            if(getXmlStructureController().getGroupLevel(childTag.getIterationFieldGroup())
            		<= getXmlStructureController().getGroupLevel(group)) {
                childTag.setIterationFieldGroup(null);
            }
            cleanChildren(childTag, group);
        }
    }

    @Override
    protected void initStructureController() {
        // The controller is built from the template function and the current template;
        // getXmlStructureController casts it back to the XML type.
        setStructureController((FileMapperExportStructureController) new FileMapperExportXmlStructureController(getTemplateFunction(), getTemplate()));
    }

	public FileMapperExportXmlStructureController getXmlStructureController() {
		return (FileMapperExportXmlStructureController)getStructureController();
	}

    @Override
    public boolean isMapped() {
        // True when any tag or attribute anywhere in the tree has a non-empty mapped value.
        return (getTemplate() != null && checkTagMapped((FileMapperExportXMLTagTO)getTemplate().getRootNode()));
    }

    @Override
    public boolean isCreated() {
        // The root alone does not count; at least one child node under it is required.
        return (getTemplate() != null && ((FileMapperExportXMLTagTO)getTemplate().getRootNode()).getChilds().size() > 0);
    }

    private boolean checkTagMapped(FileMapperExportXMLTagTO tag) {
        // Tag values are checked null-safely, while attribute values are expected to be non-null.
        // The search stops at the first mapped value, checking attributes before recursing into
        // child tags.
        if (CollectionUtils.isNotEmpty(tag.getDetails().getValue())) {
            return true;
        }
        for (FileMapperExportXMLAttributeTO attr : tag.getAttrs()) {
            if (!attr.getDetails().getValue().isEmpty()) {
                return true;
            }
        }
        for (FileMapperExportXMLTagTO child : tag.getTags()) {
            if(checkTagMapped(child)) {
                return true;
            }
        }
        return false;
    }
}
