/*
 * Drives the import wizard for XML data. setData restores the record xpaths from the saved RD
 * modules. getTreeNode and createSetModules build one header and one record per xpath that a
 * subclass supplies, newRule stores each picked node's path, and getDataProvider re-parses the
 * template to show each rule's value. Template bytes are always read as gzip-compressed XML, and
 * both parse points turn an IOException into FileMapperInvalidFormatException. The line-range node
 * hook of the base class is never used for XML.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.swing.tree.DefaultMutableTreeNode;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.textslider.SBXmlTextSlider;
import za.co.sb.core.filemapper.to.FileMapperImportTemplatePropertyTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateRuleTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateTO;
import za.co.sb.platform.common.utils.filemapper.exception.FileMapperInvalidFormatException;
import za.co.sb.platform.common.utils.filemapper.nodeobject.NodeObject;
import za.co.sb.platform.common.utils.filemapper.nodeobject.XMLNodeObject;
import za.co.sb.platform.common.utils.filemapper.parser.XMLFileMapperParser;

/**
 * Base processor of XML data files. The records are the elements of an xpath the user picks on an
 * XML slider: the transactions' (level 1) and, for file uploads, the instructions' (level 0); the rest
 * of the document is the header. A field's rule keeps the path of the element it is read from.
 */
public abstract class XMLFileMapperViewProcessor extends
        BaseFileMapperViewProcessor<XMLFileMapperTemplateTO, XMLFileMapperTemplateModuleTO, XMLFileMapperTemplateRuleTO> {

    /**
     * Assigned by setData from an RD module at INSTRUCTION_LEVEL; null until such a module is
     * read.
     */
    protected String instructionXpath;
    /**
     * Assigned by setData from an RD module at any level other than INSTRUCTION_LEVEL.
     */
    protected String transactionXpath;

    public XMLFileMapperViewProcessor() {
        // The superclass gets only the accepted XML file extensions; its first argument is left
        // null.
        super(null, XML_FILE_EXTENTIONS);
    }

    public String getInstructionXpath() {
        return instructionXpath;
    }

    public String getTransactionXpath() {
        return transactionXpath;
    }

    /**
     * Shows the document on the slider with nothing picked.
     */
    protected void resetSlider(SBXmlTextSlider slider, String text) {
        slider.setText(text);
        // clean and a null line colour remove earlier picks and highlighting, so a reloaded
        // document starts unmarked.
        slider.clean();
        slider.setHorizontalLinesColor(null);
    }

    /**
     * Puts the document (null: none) on the processor's sliders.
     */
    protected abstract void setText(FileMapperImportCreatePanel view, String text);

    /**
     * The xpaths of the records by level: 0 instructions, 1 transactions.
     */
    protected abstract Map<Integer, String> populateRecordsXpaths();

    /**
     * A document that is not XML gives FileMapperInvalidFormatException.
     */
    @Override
    public void initSliders(FileMapperImportCreatePanel view) {
        try {
            // Parsed only to validate: the tree is thrown away, and the bytes must be a gzip
            // stream, not plain XML.
            new XMLFileMapperParser.XMLParser().parse(new GZIPInputStream(new ByteArrayInputStream(getTemplateByteArray())));
        } catch (IOException e) {
            // A gzip read failure is reported with the same exception type as content that is not
            // XML, so callers handle one type.
            throw new FileMapperInvalidFormatException("Not a gzip stream", e);
        }
        // Reached only after a successful parse, so the sliders never get a document that failed
        // to parse.
        setText(view, getText());
    }

    @Override
    public void setData(FileMapperImportTemplateTO<?, ?> template) {
        // Super runs first so the base template state is in place before the xpaths are read.
        super.setData(template);
        // The cast means only XMLFileMapperTemplateTO templates are accepted; any other type
        // throws ClassCastException.
        for (XMLFileMapperTemplateModuleTO module : ((XMLFileMapperTemplateTO) template).getModules()) {
            // Only record (RD) modules carry an xpath; the HR module is skipped. If several RD
            // modules share a level, the last one iterated wins.
            if ("RD".equals(module.getType())) {
                if (module.getLevel() == INSTRUCTION_LEVEL) {
                    instructionXpath = module.getXPath();
                } else {
                    transactionXpath = module.getXPath();
                }
            }
        }
    }

    @Override
    public DefaultMutableTreeNode getTreeNode(FileMapperImportCreatePanel view) {
        // The view is not used: the tree depends only on the template bytes and the subclass
        // xpaths.
        return getTreeNode();
    }

    /**
     * The header, then the instruction and the transaction, each with the elements that belong to it.
     */
    @Override
    protected DefaultMutableTreeNode getTreeNode() {
        List<XMLFileMapperTreeBuilder.TreeBuilderItem> items = new ArrayList<XMLFileMapperTreeBuilder.TreeBuilderItem>();
        // The header item has no xpath and comes first in the tree.
        items.add(new XMLFileMapperTreeBuilder.TreeBuilderItem(HEADER, HEADER_LEVEL));
        for (Map.Entry<Integer, String> record : populateRecordsXpaths().entrySet()) {
            // One record item per map entry. For example, {0: an instruction path, 1: a
            // transaction path} gives header, INSTRUCTION, TRANSACTION, with records in the map's
            // iteration order.
            items.add(new XMLFileMapperTreeBuilder.TreeBuilderItem(record.getKey() == INSTRUCTION_LEVEL ? INSTRUCTION : TRANSACTION, record.getValue(),
                    record.getKey()));
        }
        // The builder reads the raw template bytes itself, so the parse here is separate from the
        // ones in initSliders and getDataProvider.
        return new XMLFileMapperTreeBuilder(items).buildTree4Mapping(getTemplateByteArray());
    }

    @Override
    protected void complateNode(int startIndex, int endIndex, DefaultMutableTreeNode node, List<String> lines, String type, int level) {
        // XML records come from xpaths, not line ranges, so this line-based hook of the base class
        // must never be reached here.
        throw new UnsupportedOperationException();
    }

    @Override
    protected Set<XMLFileMapperTemplateModuleTO> createSetModules(FileMapperImportCreatePanel view) {
        // The modules mirror getTreeNode: one header plus one record per xpath. Order is not kept,
        // and duplicates follow the module TO's equality.
        Set<XMLFileMapperTemplateModuleTO> modules = new HashSet<XMLFileMapperTemplateModuleTO>();
        // The single header module has no xpath; setData later ignores it because its type is not
        // RD.
        modules.add(newModule("HR", HEADER_LEVEL, null));
        for (Map.Entry<Integer, String> record : populateRecordsXpaths().entrySet()) {
            // One RD module per level, so saving and reloading through setData gives back the same
            // instruction and transaction xpaths.
            modules.add(newModule("RD", record.getKey(), record.getValue()));
        }
        return modules;
    }

    private static XMLFileMapperTemplateModuleTO newModule(String type, int level, String xpath) {
        XMLFileMapperTemplateModuleTO module = new XMLFileMapperTemplateModuleTO();
        module.setType(type);
        module.setLevel(level);
        module.setXPath(xpath);
        return module;
    }

    @Override
    protected XMLFileMapperTemplateRuleTO newRule(NodeObject node) {
        XMLFileMapperTemplateRuleTO rule = new XMLFileMapperTemplateRuleTO();
        // Only row index and path are copied from the node; the cast requires an XMLNodeObject.
        rule.setRowIndex(node.getRowIndex());
        rule.setPath(((XMLNodeObject) node).getPath());
        return rule;
    }

    /**
     * A rule's node shows the text of the first element of its path in the first record of its module.
     */
    @Override
    protected DataProvider getDataProvider(FileMapperImportTemplateTO<XMLFileMapperTemplateModuleTO, XMLFileMapperTemplateRuleTO> crudTO) {
        // Parsed once per call, outside the anonymous provider, so every getNodes call searches
        // the same tree.
        final XMLFileMapperParser.XMLElement document;
        try {
            document = new XMLFileMapperParser.XMLParser().parse(new GZIPInputStream(new ByteArrayInputStream(getTemplateByteArray())));
        } catch (IOException e) {
            throw new FileMapperInvalidFormatException("Not a gzip stream", e);
        }
        return new DataProvider() {
            @Override
            List<NodeObject> getNodes(FileMapperImportTemplatePropertyTO<XMLFileMapperTemplateRuleTO> property) {
                List<NodeObject> nodes = new ArrayList<NodeObject>();
                for (XMLFileMapperTemplateRuleTO rule : property.getRules()) {
                    // Each rule is searched from the document root by its full path.
                    XMLFileMapperParser.XMLElement element = find(document, rule.getPath());
                    // A path not found in the document shows as an empty value instead of failing.
                    // Module type and level come from the rule's module, which must be set.
                    nodes.add(new XMLNodeObject(element == null ? "" : element.getValue(), rule.getPath(), rule.getModule().getType(),
                            rule.getModule().getLevel()));
                }
                return nodes;
            }
        };
    }

    private static XMLFileMapperParser.XMLElement find(XMLFileMapperParser.XMLElement element, String path) {
        // Depth-first search. A match returns at once, so the first element in document order with
        // that path wins.
        if (element.getPath().equals(path)) {
            return element;
        }
        for (XMLFileMapperParser.XMLElement child : element.getChilds()) {
            // A child is entered only when its path is a string prefix of the target path. This
            // prunes branches that cannot hold it, and a wrong prefix match just returns null
            // further down.
            if (path.startsWith(child.getPath())) {
                XMLFileMapperParser.XMLElement found = find(child, path);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means nothing in this subtree has the path; getNodes turns that into an empty
        // value.
        return null;
    }

    @Override
    protected XMLFileMapperTemplateTO newTemplateTO(FileMapperImportCreatePanel view) {
        // A fresh empty TO each time; the view is not used.
        return new XMLFileMapperTemplateTO();
    }

    @Override
    public XMLFileMapperTemplateTO getNewTO() {
        return new XMLFileMapperTemplateTO();
    }

    @Override
    protected String getFileTypeName() {
        // The format name reported for templates handled by this processor.
        return FileMapperViewFormat.XML.name();
    }
}
