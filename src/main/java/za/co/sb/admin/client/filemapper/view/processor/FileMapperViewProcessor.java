/*
 * Holds an import file as a gzip-compressed byte array and turns it into file-mapper screen state
 * and a template transfer object. toByteArray compresses a file. setTemplateByteArray or setData
 * stores the array and recounts its lines. getText, getStringFromByteArray,
 * getListStringFromByteArray and splitFileToLines each decompress the array again. Header, footer
 * and record bounds, set by subclasses or by setBoundsFromModule, drive getNumberDataRow and
 * getTreeNode, which hands line ranges to the abstract complateNode. Subclasses supply the tabbed
 * pane, new transfer objects, NBOL field handling and the type version, and static helpers build
 * combo-box models.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperNBOLFieldsPanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes.Processable;
import za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes.StructuredFormatTabbedPane;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxValue;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateModuleTO;
import za.co.sb.platform.common.utils.filemapper.FileMapperConstants;
import za.co.sb.platform.common.utils.filemapper.exception.FileMapperException;

/**
 * @param <T> instance of crudTO object
 */
public abstract class FileMapperViewProcessor<T extends FileMapperImportTemplateTO<? extends FileMapperTemplateModuleTO, ?>> implements
        FileMapperConstants {
    /**
     * Used as the chunk size when reading a file in toByteArray, and as the starting capacity of
     * its output buffer.
     */
    private static final int BUF_SIZE = 8 * 1024;
    /**
     * Prefix for delimiter i18n keys; getDelimiterI18Nkey(';') yields this prefix followed by
     * "CSV;".
     */
    private static final String INI_DELIMITER_PREFIX = "INI_fileMapperDelimiter";
    
    /**
     * Section labels are looked up once, when the class loads, and are used as the user objects of
     * the tree nodes built in getTreeNode.
     */
    public static final String ROOT = Internationalizer.getInstance().retrieveValue("INIroot");
    protected static final String HEADER = Internationalizer.getInstance().retrieveValue("INIheader");
    protected static final String BODY = Internationalizer.getInstance().retrieveValue("INIbody");
    protected static final String FOOTER = Internationalizer.getInstance().retrieveValue("INIfooter");
    protected static final String LINE = Internationalizer.getInstance().retrieveValue("INIline");
    public static final String INSTRUCTION = Internationalizer.getInstance().retrieveValue("INIinstruction");
    public static final String TRANSACTION = Internationalizer.getInstance().retrieveValue("INItransaction");
    public static final String UNDEFINED_DATA = Internationalizer.getInstance().retrieveValue("INIundefinedData");
    /**
     * Levels passed to complateNode and compared in setBoundsFromModule: header, footer and
     * instruction share level 0, and transaction is 1, so instruction and transaction records are
     * told apart by level within type "RD".
     */
    public static final int HEADER_LEVEL = 0;
    public static final int FOOTER_LEVEL = 0;
    public static final int INSTRUCTION_LEVEL = 0;
    public static final int TRANSACTION_LEVEL = 1;
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(BaseFileMapperViewProcessor.class.getName());
    /**
     * Gzip-compressed file content; it stays null until setTemplateByteArray or setData is called.
     */
    private byte[] templateByteArray = null;
    /**
     * Count of rows at the top of the file that form the header; getTreeNode adds it to every
     * record index.
     */
    private int numberHeaderRow;
    private int numberFooterRow;
    /**
     * Record and parent-record bounds count from the first row after the header, and their end
     * values are exclusive, since getTreeNode subtracts one from each.
     */
    private int recordStartIndex;
    private int recordEndIndex;
    private int recordParentStartIndex;
    private int recordParentEndIndex;
    /**
     * Updated only by setLinesSize, which splitFileToLines calls after each full read.
     */
    private int linesSize;
    private char[]delimeters;
    private String[] fileExtentions; 
    
    /**
     * @param delimeters Optional parameter, null when the file type has no delimiters
     */
    public FileMapperViewProcessor(char[] delimeters, String[] fileExtentions) {
        this.fileExtentions = fileExtentions;
        // Null becomes an empty array, so isDelimeter and getDelimeters never need a null check.
        this.delimeters = delimeters == null ? new char[0] :delimeters;
    }
    
    public char[] getDelimeters(){
        return delimeters;
    }
    
    public static char[] getDefaultCSVDelimiters(){
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls.
        return new char[]{',', ';'};
    }
    
    public boolean isDelimeter(){
        return delimeters.length > 0;
    }
    
    public String[] getFileExtentions() {
        return fileExtentions;
    }
    
    public boolean isFileExtention() {
        // True whenever an array was passed to the constructor, even an empty one.
        return fileExtentions != null;
    }

    /**
     * Builds a new transfer object from the panel fields and the current compressed file; status
     * starts as "DT" and is replaced by the stored status when an existing template is being
     * edited.
     */
    @SuppressWarnings("unchecked")
    public T getFileMapperTemplate(FileMapperImportCreatePanel view) {
        T result = newInstance(view);
        result.setName(StringUtils.trim(view.getTemplateName()));
        result.setWhenModified(new Date());
        result.setStatus("DT");
        result.setType(view.getTemplateFunction());
        result.setTemplate(getTemplateByteArray());
        // Only the first two characters of the selected subtype key are stored; a key shorter than
        // two characters throws StringIndexOutOfBoundsException.
        result.setSubType(((String) view.getFileMapperMapFieldsPanel().getSubType().getKey()).substring(0, 2));
        result.setSubFormats(view.getFileMapperMapFieldsPanel().getSubFormats());
        result.setTypeVersion(getTypeVersion(view));

        // When the panel is editing a stored template, its identity, version, authorise status,
        // status, action and bank group are copied over, so the result carries the stored
        // template's identity.
        if (view.getFileMapperTemplateTO() != null) {
            result.setCustomerKey(view.getFileMapperTemplateTO().getCustomerKey());
            result.setFileTemplateMapperKey(view.getFileMapperTemplateTO().getFileTemplateMapperKey());
            result.setVersionNumber(view.getFileMapperTemplateTO().getVersionNumber());
            result.setAuthoriseStatus(view.getFileMapperTemplateTO().getAuthoriseStatus());
            result.setStatus(view.getFileMapperTemplateTO().getStatus());
            result.setAction(view.getFileMapperTemplateTO().getAction());
            result.setBankGroupId(view.getFileMapperTemplateTO().getBankGroupId());
        }

        return result;
    }

    /**
     * The tab panes are built first, so that initSliders can fill the pane's file structure from
     * the template bytes it loads through setData.
     */
    public void initUpdateScreen(FileMapperImportCreatePanel view, FileMapperImportTemplateTO<?, ?> crudTO) {
        initTabPanes(view);
        initSliders(view, crudTO);
        initSubFormats(view, crudTO);
        view.getFileMapperMapFieldsPanel().setSubType((String) crudTO.getSubType());

        updateNBOLFieldsPanel(crudTO, view.getNBOLFieldsPanel());
    }

    /**
     * Raw types let any template's sub-formats be passed to the fields panel unchanged.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    void initSubFormats(FileMapperImportCreatePanel view, FileMapperTemplateTO crudTO) {
        view.getFileMapperMapFieldsPanel().setSubFormats(crudTO.getSubFormats());
    }
    
    public void initDetailsScreen(FileMapperImportCreatePanel view, FileMapperImportTemplateTO<?, ?> crudTO) {
        initSubFormats(view, crudTO);
        // The type version is appended to the subtype shown, so subtype "AB" with version 2
        // displays "AB2"; with no version only the subtype is set.
        view.getFileMapperMapFieldsPanel().setSubType((String) crudTO.getSubType() + ((crudTO.getTypeVersion() == null) ? "" : crudTO
                .getTypeVersion().toString()));
        initTabPanes(view);
        initSliders(view, crudTO);

        updateNBOLFieldsPanel(crudTO, view.getNBOLFieldsPanel());
    }

    public void initTabPanes(FileMapperImportCreatePanel view) {
        // Clears the bottom panel, initialises the pane and adds it back; both getTabbedPane calls
        // are expected to return the same pane, so the pane added is the one that was initialised.
        view.getFileStructureBottomPanel().removeAll();
        ((Processable)getTabbedPane(view)).initTabPane();
        view.getFileStructureBottomPanel().add(getTabbedPane(view));
        view.getFileStructureBottomPanel().repaint();
    }

    public abstract void updateNBOLFieldsPanel(FileMapperImportTemplateTO<?, ?> crudTO,
            FileMapperNBOLFieldsPanel nbolFieldsPanel);

    /**
     * init sliders for a file with sliders
     *
     * @param view
     */
    public void initSliders(FileMapperImportCreatePanel view) {
        ((StructuredFormatTabbedPane)getTabbedPane(view)).getFileStructurePanel().initFileStructure(getText());
        ((Processable)getTabbedPane(view)).updateModules();
        ((Processable)getTabbedPane(view)).initDataStructure();
    }

    /**
     * @return the decompressed template text
     */
    public String getText() {
        // Decompresses the whole array with the platform default charset and rejoins the lines
        // with println between them, giving no trailing separator: lines "a" and "b" become "a",
        // the line separator, then "b". Original line endings are replaced by the platform
        // separator, and an empty file gives "".
        StringWriter writer = new StringWriter();
        PrintWriter pWriter = new PrintWriter(writer);
        String line;
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(templateByteArray))));
            boolean firstLine = true;
            line = reader.readLine();
            while (null != line) {
                if (firstLine) {
                    firstLine = false;
                } else {
                    pWriter.println();
                }
                pWriter.print(line);
                line = reader.readLine();
            }
            pWriter.close();
            reader.close();
        } catch (Exception exception) {
            // Any failure, including a null array or corrupt gzip data, reaches the caller as an
            // unchecked RuntimeException.
            throw new RuntimeException(exception);
        }
        return writer.getBuffer().toString();
    }

    /**
     * init sliders view for the specified type with the template's byte array
     *
     * @param view
     * @param template
     */
    public void initSliders(FileMapperImportCreatePanel view, FileMapperImportTemplateTO<?, ?> template) {
        // setData must run first, because initSliders(view) reads the text through getText from
        // the array that setData stores.
        setData(template);
        initSliders(view);
    }

    public abstract void updateRowsNumber(FileMapperImportCreatePanel view);

	/**
	 * @param view
	 * @return instance of crudTO Object
	 */
    protected abstract T newInstance(FileMapperImportCreatePanel view);

    /**
     * Reads the file in chunks and gzip-compresses it into memory, producing the format that
     * setTemplateByteArray and every reader method expect; an IOException is rethrown unchecked,
     * and the input stream is closed in any case.
     */
    public static byte[] toByteArray(File file) {
        FileInputStream input = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(BUF_SIZE);
        byte buf[] = new byte[BUF_SIZE];
        try {
            input = new FileInputStream(file);
            GZIPOutputStream gzos = new GZIPOutputStream(baos);
            int len;

            len = input.read(buf);
            while (len != -1) {
                gzos.write(buf, 0, len);
                len = input.read(buf);
            }
            gzos.flush();
            // Closing the gzip stream writes its trailer; without that, the returned bytes would
            // not form a complete gzip stream.
            gzos.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            close(input);
        }
        return baos.toByteArray();
    }

    public static Integer getMaxFromArray(int[] array) {
        // Boxes the values and takes the largest; an empty array makes Collections.max throw
        // NoSuchElementException, and getMinFromArray behaves the same way.
        return Collections.max(Arrays.asList(ArrayUtils.toObject(array)));
    }

    public static Integer getMinFromArray(int[] array) {
        return Collections.min(Arrays.asList(ArrayUtils.toObject(array)));
    }

    /**
     * Returns 1..number, so 3 gives [1, 2, 3]; null or 0 gives an empty array, and a negative
     * number throws NegativeArraySizeException.
     */
    public static Integer[] createIntegerArray(Integer number) {
        if (null == number) {
            return new Integer[0];
        }
        Integer[] array = new Integer[number];
        for (int counter = 1; counter <= number; counter++) {
            array[counter - 1] = counter;
        }
        return array;
    }

    /**
     * With fromZero the values run 0..number-1, so 3 gives [0, 1, 2]; without it, the call
     * delegates to the one-based version.
     */
    public static Integer[] createIntegerArray(Integer number, boolean fromZero) {
        if (null == number) {
            return new Integer[0];
        }
        if (fromZero == false) {
            return createIntegerArray(number);
        }
        Integer[] array = new Integer[number];
        for (int counter = 0; counter < number; counter++) {
            array[counter] = counter;
        }
        return array;
    }

    /**
     * Returns the lines whose zero-based index lies in [beginNumber, endNumber), joined as getText
     * joins them. For lines a, b, c, d, begin 1 and end 3 give "b", separator, "c". Null bounds
     * throw IllegalStateException before anything is read.
     */
    public String getStringFromByteArray(Integer beginNumber, Integer endNumber) {
        String line;
        BufferedReader reader;
        StringWriter writer = new StringWriter();
        PrintWriter pWriter = new PrintWriter(writer);
        boolean firstLine = true;
        if (null == beginNumber) {
            throw new IllegalStateException("Begin number is not set");
        }
        if (null == endNumber) {
            throw new IllegalStateException("End number is not set");
        }
        try {
            reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(templateByteArray))));
            int counter = 0;
            line = reader.readLine();
            while (line != null) {
                // counter > endNumber - 1 means counter >= endNumber, so the end bound is
                // exclusive; lines outside the range are still read to the end of the stream.
                if ((counter < beginNumber) || (counter > endNumber - 1)) {
                    counter++;
                    line = reader.readLine();
                    continue;
                }
                if (firstLine) {
                    firstLine = false;
                } else {
                    pWriter.println();
                }
                pWriter.print(line);
                counter++;
                line = reader.readLine();
            }
            pWriter.close();
            reader.close();
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
        return writer.getBuffer().toString();
    }

    /**
     * Same half-open range as getStringFromByteArray, but returned as a list. Here the null checks
     * sit inside the try, so their IllegalStateException reaches the caller wrapped in a
     * RuntimeException.
     */
    public List<String> getListStringFromByteArray(Integer beginNumber, Integer endNumber) {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(templateByteArray))));
            String line = null;
            int counter = 0;
            if (null == beginNumber) {
                throw new IllegalStateException("Begin number is not set");
            }
            if (null == endNumber) {
                throw new IllegalStateException("End number is not set");
            }
            while ((line = reader.readLine()) != null) {
                if ((counter >= beginNumber) && (counter <= endNumber - 1)) {
                    lines.add(line);
                }
                counter++;
            }
            return lines;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Accepts null and logs a failed close at WARNING instead of throwing, so a close error in
     * toByteArray's finally block does not replace the method's own result or exception.
     */
    private static void close(Closeable closable) {
        if (closable == null) {
            return;
        }
        try {
            closable.close();
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Close failed", e);
        }
    }
    public abstract DefaultMutableTreeNode getTreeNode(FileMapperImportCreatePanel view);
    /**
     * @return - file lines
     */
    public List<String> splitFileToLines() {
        // Reads every decompressed line and, as a side effect, stores the count through
        // setLinesSize, which getNumberDataRow and the footer range in getTreeNode depend on; only
        // an IOException is wrapped as unchecked.
        List<String> lines = new ArrayList<String>();
        try {
            BufferedReader input = new BufferedReader(new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(
                    templateByteArray))));
            try {
                String line = null;
                while ((line = input.readLine()) != null) {
                    lines.add(line);
                }
            } finally {
                // The reader is closed even when reading fails partway.
                input.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        setLinesSize(lines.size());
        return lines;
    }

    public byte[] getTemplateByteArray() {
        return templateByteArray;
    }

    public void setTemplateByteArray(byte[] templateByteArray) {
        this.templateByteArray = templateByteArray;
        // Lines are counted for every array, so the count always matches the current file.
        splitFileToLines();
    }

    public int getNumberHeaderRow() {
        return numberHeaderRow;
    }

    public void setNumberHeaderRow(int numberHeaderRow) {
        this.numberHeaderRow = numberHeaderRow;
    }

    public int getNumberFooterRow() {
        return numberFooterRow;
    }

    public void setNumberFooterRow(int numberFooterRow) {
        this.numberFooterRow = numberFooterRow;
    }

    public int getRecordStartIndex() {
        return recordStartIndex;
    }

    public void setRecordStartIndex(int recordStartIndex) {
        this.recordStartIndex = recordStartIndex;
    }

    public int getRecordEndIndex() {
        return recordEndIndex;
    }

    public int getNumberDataRow() {
        // Data rows are the total lines minus footer and header rows: 10 lines with 2 header rows
        // and 1 footer row give 7.
        return getLinesSize() - getNumberFooterRow() - getNumberHeaderRow();
    }

    public void setRecordEndIndex(int recordEndIndex) {
        this.recordEndIndex = recordEndIndex;
    }

    public int getRecordParentStartIndex() {
        return recordParentStartIndex;
    }

    public void setRecordParentStartIndex(int recordParentStartIndex) {
        this.recordParentStartIndex = recordParentStartIndex;
    }

    public int getRecordParentEndIndex() {
        return recordParentEndIndex;
    }

    public void setRecordParentEndIndex(int recordParentEndIndex) {
        this.recordParentEndIndex = recordParentEndIndex;
    }

    public int getLinesSize() {
        return linesSize;
    }

    public void setLinesSize(int linesSize) {
        this.linesSize = linesSize;

    }

    public void setData(FileMapperImportTemplateTO<?, ?> template) {
        // Going through setTemplateByteArray also recounts the lines of the new template.
        this.setTemplateByteArray(template.getTemplate());
    }

    public abstract FileMapperImportTemplateTO<?, ?> getNewTO();

    /**
     * @param fileStructureTopTopPanel - a panel where a label should be added
     */
    public void addFileTypePanel(JPanel fileStructureTopTopPanel) {
        // Adds a vertical pair: a translated "file type" label above the name that the subclass
        // supplies.
        fileStructureTopTopPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIfiletype"), new SBLabel(getFileTypeName())));
    }

    protected abstract String getFileTypeName();

    /**
     * Processes the body of file
     *
     * @param view
     * @return true if success
     */
    public boolean processFile(FileMapperImportCreatePanel view) {
        // A FileMapperException raised while building the tabs or sliders is shown as an
        // incorrect-structure message and returns false; any other exception still propagates.
        try{
            initTabPanes(view);
            initSliders(view);
            return true;
        }catch(FileMapperException e){
            view.setMessage(new SBMessage(0, "gERRxlsIncorrectStructure", new String[0]));
            return false;
        }
    }

    public static String getDelimiterI18Nkey(char delimiter) {
        return INI_DELIMITER_PREFIX + "CSV" + delimiter;
    }

    public boolean checkTextSliders(FileMapperImportCreatePanel view) {
        ((StructuredFormatTabbedPane)getTabbedPane(view)).getFileStructurePanel().getTextSlider().setHorizontalLinesColor(null);
        return ((StructuredFormatTabbedPane)getTabbedPane(view)).getFileStructurePanel().checkBody(view);
    }

    public abstract SBI18NTabbedPane getTabbedPane(FileMapperImportCreatePanel view);
    
    protected DefaultMutableTreeNode getTreeNode() {
        List<String> lines = splitFileToLines();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(ROOT);
        DefaultMutableTreeNode headerNode = new DefaultMutableTreeNode(HEADER);
        complateNode(0, getNumberHeaderRow() - 1, headerNode, lines, "HR",HEADER_LEVEL);
        addNodeToRoot(root, headerNode);
        // Instruction and transaction nodes are only built when the file has rows between header
        // and footer.
        if (0 != getNumberDataRow()) {
            // An instruction node is only built when the parent-record range is not empty, that
            // is, when its start and end differ.
            if (getRecordParentEndIndex() - getRecordParentStartIndex() != 0) {
                DefaultMutableTreeNode instructionNode = new DefaultMutableTreeNode(INSTRUCTION);
                complateNode(getRecordParentStartIndex() + getNumberHeaderRow(), getRecordParentEndIndex() + getNumberHeaderRow() - 1,
                        instructionNode, lines, "RD", INSTRUCTION_LEVEL);
                addNodeToRoot(root, instructionNode);
            }
            DefaultMutableTreeNode transactionNode = new DefaultMutableTreeNode(TRANSACTION);
            complateNode(getRecordStartIndex() + getNumberHeaderRow(), getRecordEndIndex() + getNumberHeaderRow() - 1, transactionNode,
                    lines, "RD", TRANSACTION_LEVEL);
            addNodeToRoot(root, transactionNode);
        }
        DefaultMutableTreeNode footerNode = new DefaultMutableTreeNode(FOOTER);
        complateNode(getLinesSize() - getNumberFooterRow(), getLinesSize() - 1, footerNode, lines, "TR", FOOTER_LEVEL);
        addNodeToRoot(root, footerNode);
        return root;
    }

    protected void addNodeToRoot(DefaultMutableTreeNode root, DefaultMutableTreeNode node) {
        // Sections that complateNode left without children are left out, so the tree shows only
        // the sections that hold lines.
        if (node.getChildCount() != 0) {
            root.add(node);
        }
    }

    protected abstract void complateNode(int startIndex, int endIndex, DefaultMutableTreeNode node, List<String> lines, String type, int level);
    /**
     * Loads the template's bytes, recounting its lines, before the tree is built from them.
     */
    public DefaultMutableTreeNode getTreeNode(FileMapperImportCreatePanel view, FileMapperImportTemplateTO<?, ?> crudTO) {
        setData(crudTO);
        return getTreeNode();
    }

    /**
     * Returns the end index of the first "HR" module, which setBoundsFromModule also treats as the
     * header row count; a collection with no "HR" module throws RuntimeException.
     */
    protected int getHeaderSize(Collection<? extends TableFileMapperTemplateModuleTO> modules) {
        for (TableFileMapperTemplateModuleTO module : modules) {
            if ("HR".equals(module.getType())) {
                return module.getEndIndex();
            }
        }
        throw new RuntimeException("Template is broken");
    }
    
    /**
     * Copies one module's bounds into this processor: "HR" sets the header row count, "RD" sets
     * the parent range at level 0 or the record range at level 1, and "TR" sets the footer count.
     * Other types and levels change nothing.
     */
    protected void setBoundsFromModule(TableFileMapperTemplateModuleTO module) {
        if ("HR".equals(module.getType())) {
            setNumberHeaderRow(module.getEndIndex());
        } else if ("RD".equals(module.getType())) {
            if (INSTRUCTION_LEVEL == module.getLevel()) {
                setRecordParentStartIndex(module.getStartIndex());
                setRecordParentEndIndex(module.getEndIndex());
            } else if (TRANSACTION_LEVEL == module.getLevel()) {
                setRecordStartIndex(module.getStartIndex());
                setRecordEndIndex(module.getEndIndex());
            }
        } else if ("TR".equals(module.getType())) {
            setNumberFooterRow(module.getStartIndex() - module.getEndIndex());
        }
    }

    /**
     * Builds a combo model of the default CSV delimiters, ',' then ';', each labelled by its
     * delimiter i18n key.
     */
    public static ComboBoxModel<SBI18NComboBoxValue<Character>> getDelimitersModel(){
        Vector<SBI18NComboBoxValue<Character>> result = new Vector<SBI18NComboBoxValue<Character>>();
        for(char delimiter : getDefaultCSVDelimiters()){
            result.add(getDelimiterCbxValue(delimiter));  
        }
        return new DefaultComboBoxModel<SBI18NComboBoxValue<Character>>(result);
    }
    
    public static SBI18NComboBoxValue<Character> getDelimiterCbxValue(char delimiter){
        return new SBI18NComboBoxValue<Character>(getDelimiterI18Nkey(delimiter), delimiter);
    }
    
    /**
     * In search mode ALL is placed first as the catch-all filter entry, followed by the import
     * functions in the order of IMPORT_VALUES.
     */
    public static ComboBoxModel<SBI18NComboBoxValue<FileMapperTemplateFunction>> getImportTemplateFunctionsModel(boolean search){
        Vector<SBI18NComboBoxValue<FileMapperTemplateFunction>> result = new Vector<SBI18NComboBoxValue<FileMapperTemplateFunction>>();
        if(search)
            result.add(getEnumCbxValue(FileMapperTemplateFunction.ALL));
        for(FileMapperTemplateFunction function : FileMapperTemplateFunction.IMPORT_VALUES)
            result.add(getEnumCbxValue(function));
        return new DefaultComboBoxModel<SBI18NComboBoxValue<FileMapperTemplateFunction>>(result);
    }
    
    /**
     * Same layout as the function model: ALL first in search mode, then the enabled formats.
     */
    public static ComboBoxModel<SBI18NComboBoxValue<FileMapperViewFormat>> getFileFormatsModel(boolean search){
        Vector<SBI18NComboBoxValue<FileMapperViewFormat>> result = new Vector<SBI18NComboBoxValue<FileMapperViewFormat>>();
        if(search)
            result.add(getEnumCbxValue(FileMapperViewFormat.ALL));
        for(FileMapperViewFormat format : FileMapperViewFormat.ENABLED_VALUES)
            result.add(getEnumCbxValue(format));
        return new DefaultComboBoxModel<SBI18NComboBoxValue<FileMapperViewFormat>>(result);
    }
    
    public static <E extends Enum<E>> SBI18NComboBoxValue<E> getEnumCbxValue(E enumValue){
        // The label key is "INI_fileMapperCbx" followed by the constant name, so ALL becomes
        // "INI_fileMapperCbxALL".
        return new SBI18NComboBoxValue<E>("INI_fileMapperCbx" + enumValue.name() , enumValue);
    }
    
    /**
     * Returns null when nothing is selected. The selected item must be an SBI18NComboBoxValue, and
     * since the cast to V is unchecked, a wrong V shows up as a ClassCastException where the
     * caller uses the value.
     */
    @SuppressWarnings("unchecked")
    public static <V> V getSelectedValue(SBJComboBox comboBox) {
        if(comboBox.getModel().getSelectedItem() == null)
            return null;
     
        return (V)((SBI18NComboBoxValue<?>)comboBox.getModel().getSelectedItem()).getValue();
    }

    public abstract Integer getTypeVersion(FileMapperImportCreatePanel view);

    public boolean isFileEmpty(File file) {
        // File.length also returns 0 for a file that does not exist, so a missing file counts as
        // empty.
        return file.length() == 0;
    }
}
