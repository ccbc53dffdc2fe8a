/*
 * Base for processors whose files parse into a grid, supplied by subclasses through getCanvas as
 * rows of cells of type C. It builds header, optional instruction, transaction and footer modules
 * from the processor's row bounds, and rules that address data by row and cell index rather than
 * by columns.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateRuleTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateTO;
import za.co.sb.platform.common.utils.filemapper.nodeobject.NodeObject;
import za.co.sb.platform.common.utils.filemapper.nodeobject.TableNodeObject;

public abstract class TableFileMapperViewProcessor<T extends TableFileMapperTemplateTO, C> extends BaseFileMapperViewProcessor<T, TableFileMapperTemplateModuleTO, TableFileMapperTemplateRuleTO> {

    public TableFileMapperViewProcessor(char[] delimeters, String[] fileExtentions) {
        super(delimeters, fileExtentions);
    }

    @Override
    protected Set<TableFileMapperTemplateModuleTO> createSetModules(FileMapperImportCreatePanel view) {
        Set<TableFileMapperTemplateModuleTO> result = new HashSet<TableFileMapperTemplateModuleTO>();
        List<List<C>> canvas = getCanvas();
        // Header and transaction modules are always built, and the instruction module only for the
        // "FU" function; each RD size is the cell count of the first record row after the header,
        // or 0 when start equals end. The footer stores the total line count as start and the
        // first footer row as end.
        result.add(newModule("HR", 0, getNumberHeaderRow(), HEADER_LEVEL, getNumberHeaderRow()));
        if ("FU".equals(view.getTemplateFunction()))
            result.add(newModule("RD", getRecordParentStartIndex(), getRecordParentEndIndex(), INSTRUCTION_LEVEL, (getRecordParentStartIndex() == getRecordParentEndIndex() ? 0 
                    : canvas.get(getNumberHeaderRow() + getRecordParentStartIndex()).size())));
        result.add(newModule("RD", getRecordStartIndex(), getRecordEndIndex(), TRANSACTION_LEVEL, (getRecordStartIndex() == getRecordEndIndex() ? 0 
                : canvas.get(getNumberHeaderRow() + getRecordStartIndex()).size())));
        result.add(newModule("TR", getLinesSize(), (getLinesSize() - getNumberFooterRow()), FOOTER_LEVEL, getNumberFooterRow()));
        return result;
    }

    protected TableFileMapperTemplateModuleTO newModule(String type, int startIndex, int endIndex, int level, int size) {
        TableFileMapperTemplateModuleTO module = new TableFileMapperTemplateModuleTO();
        module.setType(type);
        module.setLevel(level);
        module.setStartIndex(startIndex);
        module.setEndIndex(endIndex);
        module.setSize(size);
        return module;
    }

    /**
     * For a non-empty record range the grid must hold the row at header rows plus record start,
     * since its cell count is read.
     */
    protected abstract List<List<C>> getCanvas();

    @Override
    protected TableFileMapperTemplateRuleTO newRule(NodeObject node) {
        TableFileMapperTemplateRuleTO rule = new TableFileMapperTemplateRuleTO();
        rule.setRowIndex(node.getRowIndex());
        // The node must be a TableNodeObject, whose cell index replaces a column range.
        rule.setCellIndex(((TableNodeObject) node).getCellIndex());
        return rule;
    }
}
