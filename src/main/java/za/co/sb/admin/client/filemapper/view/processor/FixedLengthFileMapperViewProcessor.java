/*
 * Reads fixed-width text files by cutting each line into fields at stored split columns. setData
 * rebuilds the splits map from a template's modules, and complateNode uses that map to turn a
 * range of lines into tree nodes whose children are the non-blank slices between splits.
 * getDataProvider reads back the trimmed value each rule points at by row and column range. When
 * modules are created, createModule takes splits from the map if one exists and otherwise builds
 * them from the fields dropped on the panel. complateNode reads the map directly, so setData or
 * setSplits must run before it.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperNBOLFieldsPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.filemapper.to.FileMapperImportTemplatePropertyTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateRuleTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateSplitTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateTO;
import za.co.sb.platform.common.utils.filemapper.nodeobject.FixedLengthNodeObject;
import za.co.sb.platform.common.utils.filemapper.nodeobject.NodeObject;

public abstract class FixedLengthFileMapperViewProcessor extends BaseFileMapperViewProcessor<FixedLengthFileMapperTemplateTO, FixedLengthFileMapperTemplateModuleTO, FixedLengthFileMapperTemplateRuleTO> {

    /**
     * Keyed by module type followed by level, such as "RD" plus the level number; holds one list
     * per module that had splits, and stays null until setData or setSplits runs.
     */
    private HashMap<String,List<FixedLengthFileMapperTemplateSplitTO>> splits;

    public FixedLengthFileMapperViewProcessor() {
        // Delimiters are null because fields are found by column position, not by separator
        // characters.
        super(null, TXT_FILE_EXTENTIONS);
    }

    @Override
    protected DataProvider getDataProvider(FileMapperImportTemplateTO<FixedLengthFileMapperTemplateModuleTO, FixedLengthFileMapperTemplateRuleTO> crudTO) {
        // The lines and the header size are computed once, when the provider is built, and are
        // shared by every later getNodes call.
        final List<String> lines = splitFileToLines();
        final int headerSize = getHeaderSize(crudTO.getModules());
        return new DataProvider() {
            @Override
            public List<NodeObject> getNodes(FileMapperImportTemplatePropertyTO<FixedLengthFileMapperTemplateRuleTO> property) {
                List<FixedLengthFileMapperTemplateRuleTO> rules = property.getRules();
                ArrayList<NodeObject> result = new ArrayList<NodeObject>();
                for (FixedLengthFileMapperTemplateRuleTO rule : rules) {
                    FixedLengthFileMapperTemplateModuleTO module = rule.getModule();
                    String line = lines.get("HR".equals(module.getType())
                            ? (module.getStartIndex() + rule.getRowIndex()) : "RD".equals(module.getType()) ? (headerSize + module.getStartIndex() + rule.getRowIndex()) : (module.getEndIndex() + rule.getRowIndex()));
                    // The rule's end column must not exceed the line length, or substring throws;
                    // trim drops the padding of the fixed-width field.
                    String value = line.substring(rule.getStartIndex(), rule.getEndIndex()).trim();
                    result.add(new FixedLengthNodeObject(rule.getRowIndex(), rule.getStartIndex(), rule.getEndIndex(), value, module.getType(), module.getLevel()));
                }
                return result;
            }
        };
    }

    protected FixedLengthFileMapperTemplateModuleTO createModule(FileMapperNBOLFieldsPanel panel, String type, int startIndex, int endIndex, int level, int size) {
        FixedLengthFileMapperTemplateModuleTO module = new FixedLengthFileMapperTemplateModuleTO();
        // If the map is set, a type and level with no entry yields null splits instead of falling
        // back to the panel.
        module.setSplits(splits == null ? createSplits(panel, type, level) : splits.get(type+level));
        module.setStartIndex(startIndex);
        module.setEndIndex(endIndex);
        module.setType(type);
        module.setLevel(level);
        module.setSize(size);
        return module;
    }

    /**
     * Each text field whose node has the same type and level becomes one split holding that node's
     * row and start column; the list follows the iteration order of the panel's field map.
     */
    private List<FixedLengthFileMapperTemplateSplitTO> createSplits(FileMapperNBOLFieldsPanel panel, String type, int level) {
        List<FixedLengthFileMapperTemplateSplitTO> list = new ArrayList<FixedLengthFileMapperTemplateSplitTO>();
        for (FileMapperNBOLFieldsPanel.DropTextField field : panel.getTextFields().values()) {
            if (field.getNodeObject() != null && field.getNodeObject().getType().equals(type)
                    && field.getNodeObject().getLevel() == level) {
                FixedLengthFileMapperTemplateSplitTO fileTemplateMapperSplitTO = new FixedLengthFileMapperTemplateSplitTO();
                fileTemplateMapperSplitTO.setRowIndex(field.getNodeObject().getRowIndex());
                fileTemplateMapperSplitTO.setSplitIndex(((FixedLengthNodeObject) field.getNodeObject()).getStartIndex());
                list.add(fileTemplateMapperSplitTO);
            }
        }
        return list;
    }

    @Override
    protected void complateNode(int positionBegin, int positionEnd, DefaultMutableTreeNode node, List<String> lines, String type, int level) {
        // Nothing is added when this module has no splits or when positionEnd lies beyond the
        // available lines.
        if (splits.get(type + level) == null || lines.size() < positionEnd) {
            return;
        }
        int moduleStart = "RD".equals(type) ?
                getNumberHeaderRow() + (TRANSACTION_LEVEL == level ? getRecordStartIndex() : getRecordParentStartIndex()) : "TR".equals(type) ?
                getNumberHeaderRow() + getNumberDataRow() : 0;
        for (int currentLine = positionBegin; currentLine <= positionEnd; currentLine++) {
            String line = lines.get(currentLine);
            List<String> words = new ArrayList<String>();
            List<Integer> wordBegins = new ArrayList<Integer>();
            List<Integer> wordEnds = new ArrayList<Integer>();
            int wordBegin = 0;
            int wordEnd = 0;
            // Splits with a null row index apply to every row of the module.
            List<FixedLengthFileMapperTemplateSplitTO> rowSplits = getSplitsForRow(splits.get(type + level), currentLine - moduleStart);
            for (int index=0; index<rowSplits.size(); index++) {
                FixedLengthFileMapperTemplateSplitTO split = rowSplits.get(index);
                if (split != null) {
                    wordEnd = split.getSplitIndex();
                    // A split that is not right of the previous boundary, or lies past the line
                    // end, adds no word, so unsorted or out-of-range splits are skipped.
                    if (wordBegin < wordEnd && wordEnd <= line.length()) {
                        words.add(line.substring(wordBegin, wordEnd));
                        wordBegins.add(wordBegin);
                        wordEnds.add(wordEnd);
                        wordBegin = wordEnd;
                    }
                    // After the rightmost split the rest of the line becomes the last word:
                    // "ABCDEFGH" with splits at 3 and 5 yields "ABC", "DE" and "FGH".
                    if (wordBegin != line.length() && (isLastSplitInRow(split, rowSplits) || index == rowSplits.size() - 1)) {
                        wordBegins.add(wordBegin);
                        wordEnds.add(line.length());
                        words.add(line.substring(wordBegin, line.length()));
                    }
                }
            }
            // Line labels are 1-based within the range, while child rows below are 0-based.
            DefaultMutableTreeNode lineNode = new DefaultMutableTreeNode(LINE + (currentLine - positionBegin + 1), true);
            for (int wordCounter=0; wordCounter < words.size(); wordCounter++) {
                String word = words.get(wordCounter);
                // Blank slices get no child, but the kept children carry their untrimmed column
                // bounds so rules created from them address the full field.
                if (StringUtils.isNotBlank(word)) {
                    DefaultMutableTreeNode childrenNode = new DefaultMutableTreeNode(new FixedLengthNodeObject(
                            currentLine - positionBegin, wordBegins.get(wordCounter), wordEnds.get(wordCounter), word.trim(), type, level), false);
                    lineNode.add(childrenNode);
                }
            }
            node.add(lineNode);
            }
        }

    /**
     * Keeps the splits whose row index equals the given row or is null.
     */
    private List<FixedLengthFileMapperTemplateSplitTO> getSplitsForRow(List<FixedLengthFileMapperTemplateSplitTO> moduleSplits, final int rowIndex) {
        return (List<FixedLengthFileMapperTemplateSplitTO>) CollectionUtils.select(moduleSplits, new Predicate() {
            @Override
            public boolean evaluate(Object split) {
                FixedLengthFileMapperTemplateSplitTO splitTO = (FixedLengthFileMapperTemplateSplitTO)split;
                return splitTO.getRowIndex() == null || splitTO.getRowIndex() == rowIndex;
            }
        });
    }

    /**
     * True when no split in the row has a greater column, meaning this split is the rightmost.
     */
    private boolean isLastSplitInRow(final FixedLengthFileMapperTemplateSplitTO split, List<FixedLengthFileMapperTemplateSplitTO> rowSplits) {
        return CollectionUtils.find(rowSplits, new Predicate() {
            @Override
            public boolean evaluate(Object splitTO) {
                return ((FixedLengthFileMapperTemplateSplitTO)splitTO).getSplitIndex() > split.getSplitIndex();
            }
        }) == null;
    }

    @Override
    public void setData(FileMapperImportTemplateTO<?, ?> template) {
        super.setData(template);
        // Rebuilt on every call. Modules without splits get no entry and also skip
        // setBoundsFromModule.
        this.splits = new HashMap<String, List<FixedLengthFileMapperTemplateSplitTO>>();
        for (FixedLengthFileMapperTemplateModuleTO module : ((FixedLengthFileMapperTemplateTO)template).getModules()) {
            // Copying into a new list keeps the map's lists apart from the module's own split
            // collection.
            ArrayList<FixedLengthFileMapperTemplateSplitTO> splitsArray = new ArrayList<FixedLengthFileMapperTemplateSplitTO>();
            if (module.getSplits() == null) {
                continue;
            }
            for (FixedLengthFileMapperTemplateSplitTO split : module.getSplits()) {
                splitsArray.add(split);
            }
            splits.put(module.getType() + module.getLevel(), splitsArray);
            setBoundsFromModule(module);
        }
    }

    @Override
    public FixedLengthFileMapperTemplateTO getNewTO() {
        return new FixedLengthFileMapperTemplateTO();
    }

    @Override
    protected String getFileTypeName() {
        return FileMapperViewFormat.TXT.name();
    }

    @Override
    public void addFileTypePanel(JPanel fileStructureTopTopPanel) {
        // Shows the fixed TXT file type beside its translated label.
        fileStructureTopTopPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIfiletype"), new SBLabel(FileMapperViewFormat.TXT.name())));
    }

    public HashMap<String, List<FixedLengthFileMapperTemplateSplitTO>> getSplits() {
        return splits;
    }

    /**
     * A null map makes createModule build splits from the panel, but complateNode needs a non-null
     * map.
     */
    public void setSplits(HashMap<String, List<FixedLengthFileMapperTemplateSplitTO>> splits) {
        this.splits = splits;
    }

    @Override
    protected Set<FixedLengthFileMapperTemplateModuleTO> createSetModules(FileMapperImportCreatePanel view) {
        Set<FixedLengthFileMapperTemplateModuleTO> result = new HashSet<FixedLengthFileMapperTemplateModuleTO>();
        List<String> lines = splitFileToLines();
        FileMapperNBOLFieldsPanel panel = view.getNBOLFieldsPanel();
        // Header and transaction modules are always built, and the instruction-level RD module
        // only for the "FU" template function. Each RD size is the length of the first record
        // line, or 0 when start equals end. The footer stores the total line count as start and
        // the first footer line as end, which is the index getDataProvider reads footer rows from.
        result.add(createModule(panel, "HR", 0, getNumberHeaderRow(), HEADER_LEVEL, getNumberHeaderRow()));
        if ("FU".equals(view.getTemplateFunction()))
            result.add(createModule(panel, "RD", getRecordParentStartIndex(), getRecordParentEndIndex(), INSTRUCTION_LEVEL, (getRecordParentStartIndex() == getRecordParentEndIndex() ? 0 : lines.get(getNumberHeaderRow() + getRecordParentStartIndex()).length())));
        result.add(createModule(panel, "RD", getRecordStartIndex(), getRecordEndIndex(), TRANSACTION_LEVEL, (getRecordStartIndex() == getRecordEndIndex() ? 0 : lines.get(getNumberHeaderRow() + getRecordStartIndex()).length())));
        result.add(createModule(panel, "TR", getLinesSize(), (getLinesSize() - getNumberFooterRow()), FOOTER_LEVEL, getNumberFooterRow()));
        return result;
    }

    @Override
    protected FixedLengthFileMapperTemplateTO newTemplateTO(FileMapperImportCreatePanel view) {
        return new FixedLengthFileMapperTemplateTO();
    }

    @Override
    protected FixedLengthFileMapperTemplateRuleTO newRule(NodeObject node) {
        FixedLengthFileMapperTemplateRuleTO rule = new FixedLengthFileMapperTemplateRuleTO();
        rule.setRowIndex(node.getRowIndex());
        rule.setStartIndex(((FixedLengthNodeObject) node).getStartIndex());
        rule.setEndIndex(((FixedLengthNodeObject) node).getEndIndex());
        return rule;
    }
}
