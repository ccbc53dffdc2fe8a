/*
 * Base for CSV processors: it splits the file into lines and parses each line into cells with a
 * delimiter-aware parser. The current delimiter field drives every parse. It is set from the
 * template in setData, from the view in getTreeNode, and pushed back to the view in
 * initUpdateScreen, so it must be set before parsing. complateNode turns a line range into a
 * line-and-cell tree. getDataProvider does the reverse for a saved template: it resolves each
 * rule's module and row back to a file line and cell to rebuild the node objects.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.filemapper.to.CSVFileMapperTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplatePropertyTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateRuleTO;
import za.co.sb.platform.common.utils.SVParser;
import za.co.sb.platform.common.utils.filemapper.nodeobject.NodeObject;
import za.co.sb.platform.common.utils.filemapper.nodeobject.TableNodeObject;

/**
 * Implementation of CSV page configurator.<br>
 */
public abstract class CSVFileMapperViewProcessor extends
        TableFileMapperViewProcessor<CSVFileMapperTemplateTO, String> {

    /**
     * Delimiter choices handed to the parent constructor.
     */
    private static final char[] DELIMETERS = {',', ';'};

    /**
     * Holds the char default 0 until a template or the view sets it; newTemplateTO treats 0 as
     * unset.
     */
    private char delimiter;

    public CSVFileMapperViewProcessor() {
        super(DELIMETERS, CSV_FILE_EXTENTIONS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<List<String>> getCanvas() {
        // One list of cell strings per file line, in file order.
        List<List<String>> canvas = new ArrayList<List<String>>();
        List<String> lines = this.splitFileToLines();
        SVParser svParser = newSVParser();
        for (String line : lines) {
            canvas.add(svParser.parse(line));
        }
        return canvas;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void complateNode(int positionBegin, int positionEnd, DefaultMutableTreeNode node, List<String> lines, String type, int level){
        // If positionEnd is at or past the last line, the method returns without adding any nodes.
        if(lines.size()<=positionEnd){
            return;
        }
        int lineNumber = 1;
        SVParser svParser = newSVParser();
        for (int counter = positionBegin; counter <= positionEnd; counter++) {
            String line = lines.get(counter);
            List<String> words = svParser.parse(line);
            DefaultMutableTreeNode lineNode = new DefaultMutableTreeNode(LINE + lineNumber, true);
            for (int wordCounter = 0; wordCounter < words.size(); wordCounter++) {
                String word = words.get(wordCounter);
                // Blank cells get no node, but wordCounter still counts them. For cells "a", "",
                // "b", the nodes get columns 0 and 2.
                if (StringUtils.isNotBlank(word)) {
                    // Double quotes inside the value are replaced by spaces, and then the ends are
                    // trimmed.
                    DefaultMutableTreeNode childrenNode = new DefaultMutableTreeNode(
                            new TableNodeObject(lineNumber - 1, wordCounter, word.replace('"', ' ')
                                    .trim(), type, level), false);
                    lineNode.add(childrenNode);
                }
            }
            node.add(lineNode);
            lineNumber++;
        }
    }

    @Override
    public void initUpdateScreen(FileMapperImportCreatePanel view,
            FileMapperImportTemplateTO<?, ?> crudTO) {
        // Copies the processor's delimiter into the view before the inherited update runs.
        view.setSelectedDelimiter(getDelimiter());
        super.initUpdateScreen(view, crudTO);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected BaseFileMapperViewProcessor<CSVFileMapperTemplateTO, TableFileMapperTemplateModuleTO,
        TableFileMapperTemplateRuleTO>.DataProvider getDataProvider(
                    FileMapperImportTemplateTO<TableFileMapperTemplateModuleTO, TableFileMapperTemplateRuleTO> template) {
        // Lines, header size and parser are computed once and shared by every getNodes call on the
        // returned provider.
        final List<String> lines = this.splitFileToLines();
        final int headerSize = getHeaderSize(template.getModules());
        final SVParser parser = newSVParser();
        return new BaseFileMapperViewProcessor<CSVFileMapperTemplateTO,
                TableFileMapperTemplateModuleTO, TableFileMapperTemplateRuleTO>.DataProvider() {

            @Override
            List<NodeObject> getNodes(FileMapperImportTemplatePropertyTO<TableFileMapperTemplateRuleTO> property)
                    throws Exception {

                List<TableFileMapperTemplateRuleTO> rules = property.getRules();
                ArrayList<NodeObject> result = new ArrayList<NodeObject>();
                for (TableFileMapperTemplateRuleTO ruleTO : rules) {
                    String line;
                    TableFileMapperTemplateModuleTO module = ruleTO.getModule();
                    line = lines.get("HR".equals(module.getType()) ? module.getStartIndex() + ruleTO.getRowIndex() :
                            "RD".equals(module.getType()) ? headerSize + module.getStartIndex() + ruleTO.getRowIndex() :
                            module.getEndIndex() + ruleTO.getRowIndex());
                    // The cell index picks the value from the parsed line; it is not
                    // quote-stripped the way complateNode strips values.
                    String value = parser.parse(line).get(ruleTO.getCellIndex());
                    result.add(new TableNodeObject(ruleTO.getRowIndex(),
                            ruleTO.getCellIndex(), value, module.getType(), module.getLevel()));
                }
                return result;
            }
        };
    }
    
    protected SVParser newSVParser() {
        // A new parser on every call, built from the delimiter value current at that moment.
        return new SVParser(getDelimiter(), '"', true);
    }

    public char getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(char delimiter) {
        this.delimiter = delimiter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setData(FileMapperImportTemplateTO<?, ?> template) {
        super.setData(template);
        // The delimiter is taken from the template after the inherited setData.
        setDelimiter(((CSVFileMapperTemplateTO) template).getDelimeter());
        for (TableFileMapperTemplateModuleTO module : ((CSVFileMapperTemplateTO) template)
                .getModules()) {
            // Each module of the template adds its bounds through setBoundsFromModule.
            setBoundsFromModule(module);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public DefaultMutableTreeNode getTreeNode(FileMapperImportCreatePanel view) {
        // The delimiter selected in the view is stored first, so the inherited tree build parses
        // with it.
        setDelimiter(view.getSelectedDelimeter());
        return getTreeNode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CSVFileMapperTemplateTO getNewTO() {
        return new CSVFileMapperTemplateTO();
    }

    @Override
    protected String getFileTypeName() {
        return FileMapperViewFormat.CSV.name();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void addFileTypePanel(JPanel fileStructureTopTopPanel) {
        super.addFileTypePanel(fileStructureTopTopPanel);
        // Shows a column-separator caption above a label naming the current delimiter.
        fileStructureTopTopPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel(
                "INIcolumnSeparator"), getDelimiterLbl()));
    }
    
    private SBLabel getDelimiterLbl(){
        // The label text is the localized value of the i18n key for the current delimiter.
        return new SBLabel(Internationalizer.getInstance().retrieveValue(getDelimiterI18Nkey(getDelimiter())));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CSVFileMapperTemplateTO newTemplateTO(FileMapperImportCreatePanel view) {
        CSVFileMapperTemplateTO result = new CSVFileMapperTemplateTO();
        // Uses the stored delimiter when one is set. When it is still 0, the delimiter selected in
        // the view is used instead.
        result.setDelimeter(delimiter == 0 ? view.getSelectedDelimeter() : delimiter);
        return result;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFileEmpty(File file){
        // Files of two bytes or fewer count as empty.
        return file.length() <= 2;
    }
}
