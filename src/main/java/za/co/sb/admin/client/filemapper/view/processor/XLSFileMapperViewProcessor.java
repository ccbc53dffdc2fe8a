/*
 * Presents a gzip-compressed spreadsheet template as rows of cell values, and maps those rows into
 * the file-mapper tree and into rule values. getText unpacks and parses the template bytes into
 * the canvas field, a list of rows of cell objects, and records its row count. getTreeNode,
 * getDataProvider and getStringFromByteArray all read that canvas, so getText must run before
 * them. The tree is cut into header, optional instruction, transaction and footer sections using
 * row offsets kept by the base class. isFileEmpty loads a candidate file's bytes and re-runs
 * getText to decide whether those bytes stay loaded.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.converter.ConverterNavigationFlowProxy;
import za.co.sb.core.filemapper.to.FileMapperImportTemplatePropertyTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateRuleTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateTO;
import za.co.sb.platform.common.utils.StreamUtils;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.exception.FileMapperInvalidFormatException;
import za.co.sb.platform.common.utils.filemapper.nodeobject.NodeObject;
import za.co.sb.platform.common.utils.filemapper.nodeobject.TableNodeObject;
import za.co.sb.platform.common.utils.filemapper.parser.XLSFileMapperParser;

public abstract class XLSFileMapperViewProcessor extends 
		TableFileMapperViewProcessor<TableFileMapperTemplateTO, Object> {

	private static final int FILE_START_INDEX = 0;
	/**
	 * Parsed rows of cells. It is null until getText or setCanvas runs, and every getText call
	 * replaces it.
	 */
	private List<List<Object>> canvas;

	public XLSFileMapperViewProcessor() {
		super(null, XLS_FILE_EXTENTIONS);
	}

	@Override
	protected DataProvider getDataProvider(final FileMapperImportTemplateTO<TableFileMapperTemplateModuleTO, TableFileMapperTemplateRuleTO> crudTO) {
		// The header row count is computed once, when the provider is created. Only RD rules are
		// shifted by it.
		final int headerSize = getHeaderSize(crudTO.getModules());
		return new DataProvider() { // NOSONAR

			@Override
			List<NodeObject> getNodes(FileMapperImportTemplatePropertyTO<TableFileMapperTemplateRuleTO> property) throws Exception {
				List<TableFileMapperTemplateRuleTO> rules = property.getRules();
				ArrayList<NodeObject> result = new ArrayList<NodeObject>();
				for (TableFileMapperTemplateRuleTO ruleTO : rules) {
					TableFileMapperTemplateModuleTO module = ruleTO.getModule();
					// The canvas row depends on the module type. HR uses start + rowIndex. RD adds
					// the header size: with headerSize 2, start 3 and rowIndex 1, it reads canvas
					// row 6. Any other type counts from the module end index instead.
					List<Object> line = canvas.get("HR".equals(module.getType()) 
										? module.getStartIndex() + ruleTO.getRowIndex()
									   : "RD".equals(module.getType())
									   	? headerSize + module.getStartIndex() + ruleTO.getRowIndex()
									   	: module.getEndIndex() + ruleTO.getRowIndex());
					// A cell index past the end of the row throws IndexOutOfBoundsException, which
					// processFile turns into false.
					String value = getCellStringValue(property.getDateFormat(), line.get(ruleTO.getCellIndex()));
					result.add(new TableNodeObject(ruleTO.getRowIndex(), 
												   ruleTO.getCellIndex(), 
												   value, 
												   module.getType(), 
												   module.getLevel()));
				}
				return result;
			}
		};
	}

	/**
	 * Date cells use the property's date format. Any other value, null included, goes through
	 * String.valueOf and trim, so a null cell yields "null".
	 */
	private String getCellStringValue(String dateFornat, Object value) {
		if (value instanceof Date) {
			return getDateStringValue(value, dateFornat);
		} else {
			return String.valueOf(value).trim();
		}
	}
	
	@Override
	protected String getFileTypeName() {
		return FileMapperViewFormat.XLS.name();
	}

	private String getDateStringValue(Object cellObject, String dateFormatString) {
		if (!StringUtils.isEmpty(dateFormatString)) {
			// A null or empty pattern falls through to the system format. The fixed English locale
			// keeps month and day names the same whatever the JVM default locale is.
			SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString, Locale.ENGLISH);
			return dateFormat.format(cellObject);
		}
		return FileMapperUtils.getDateStringSystemFormat((Date) cellObject);
	}

	@Override
	public DefaultMutableTreeNode getTreeNode(FileMapperImportCreatePanel view) {
		return getTreeNode();
	}

	@Override
	protected DefaultMutableTreeNode getTreeNode() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(ROOT);

		final DefaultMutableTreeNode headerNode = new DefaultMutableTreeNode(HEADER);
		// Header rows are 0 to count-1. With no header rows the range is 0..-1 and the loop adds
		// nothing.
		processNode(0, getNumberHeaderRow() - 1, headerNode, canvas, "HR", HEADER_LEVEL);
		addNodeToRoot(root, headerNode);

		if (getNumberDataRow() != 0) {
			// The instruction section is built only when the parent record range is non-empty.
			// Record indices count from the first data row, so both bounds are shifted by the
			// header row count and the end is made inclusive. For example, with 2 header rows and
			// a parent range of 0..3, canvas rows 2..4 are used.
			if (getRecordParentEndIndex() - getRecordParentStartIndex() != 0) {
				final DefaultMutableTreeNode instructionNode = new DefaultMutableTreeNode(INSTRUCTION);
				processNode(getRecordParentStartIndex() + getNumberHeaderRow(), 
							getRecordParentEndIndex() + getNumberHeaderRow() - 1, 
							instructionNode, 
							canvas, 
							"RD", 
							INSTRUCTION_LEVEL);
				addNodeToRoot(root, instructionNode);
			}
			DefaultMutableTreeNode transactionNode = new DefaultMutableTreeNode(TRANSACTION);
			processNode(getRecordStartIndex() + getNumberHeaderRow(), 
						getRecordEndIndex() + getNumberHeaderRow() - 1, 
						transactionNode, 
						canvas, 
						"RD", 
						TRANSACTION_LEVEL);
			addNodeToRoot(root, transactionNode);
		}

		DefaultMutableTreeNode footerNode = new DefaultMutableTreeNode(FOOTER);
		// The footer is the last rows of the canvas. With 10 lines and 2 footer rows, it covers
		// rows 8..9.
		processNode(getLinesSize() - getNumberFooterRow(), getLinesSize() - 1, footerNode, canvas, "TR", FOOTER_LEVEL);
		addNodeToRoot(root, footerNode);
		return root;
	}

	@SuppressWarnings("resource")
	private List<List<Object>> buildCanvas() {
		GZIPInputStream stream = null;
		try {
			XLSFileMapperParser parser = new XLSFileMapperParser(
					new ConverterNavigationFlowProxy());
			stream = new GZIPInputStream(
					new ByteArrayInputStream(getTemplateByteArray()));
			return parser.parseInput(stream);
		} catch (RuntimeException exception) {
			throw exception;
		} catch (Exception exception) {
			throw new RuntimeException(exception);
		} finally {
			StreamUtils.close(stream);
		}
	}

	/**
	 * Adds one "line" child to node for each canvas row from positionBegin to positionEnd
	 * inclusive. Each line holds one leaf per cell, tagged with the given type and level.
	 */
	protected void processNode(
			final int positionBegin, 
			final int positionEnd, 
			final DefaultMutableTreeNode node,
			final List<List<Object>> canvas, 
			final String type, 
			final int level) {
		int lineNumber = 1;
		// If the range runs past the canvas, the whole section is left empty rather than partly
		// filled.
		if (canvas.size() <= positionEnd) {
			return;
		}
		for (int i = positionBegin; i <= positionEnd; i++) {
			final List<Object> words = canvas.get(i);
			// The label is 1-based, but the row index stored in TableNodeObject is 0-based and
			// relative to the section start. That matches the rule row index that getDataProvider
			// adds to the module start.
			DefaultMutableTreeNode lineNode = new DefaultMutableTreeNode(LINE + lineNumber, true);
			for (int wordCounter = 0; wordCounter < words.size(); wordCounter++) {
				DefaultMutableTreeNode childrenNode = new DefaultMutableTreeNode(new TableNodeObject(lineNumber - 1, wordCounter,
						words.get(wordCounter), type, level), false);
				lineNode.add(childrenNode);
			}
			lineNumber++;
			node.add(lineNode);
		}
	}

	@Override
	public TableFileMapperTemplateTO getNewTO() {
		return new TableFileMapperTemplateTO();
	}

	@Override
	public void addFileTypePanel(final JPanel fileStructureTopTopPanel) {
		fileStructureTopTopPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIfiletype"),
				new SBLabel(FileMapperViewFormat.XLS.name())));
	}

	@Override
	public void setData(FileMapperImportTemplateTO<?, ?> template) {
		super.setData(template);
		// After the base data is set, each module's bounds are applied in turn, so later modules
		// of the same kind override earlier ones if setBoundsFromModule stores a single range.
		for (TableFileMapperTemplateModuleTO module : ((TableFileMapperTemplateTO) template).getModules()) {
			setBoundsFromModule(module);
		}
	}

	/**
	 * Do not use that method here.
	 * Use <code>processNode(int positionBegin, int positionEnd, DefaultMutableTreeNode node, List<List<Object>> canvas, 
			String type, int level)</code>
	 */
	@Override
	protected void complateNode(
			int positionBegin, 
			int positionEnd,
			DefaultMutableTreeNode node, 
			List<String> lines, 
			final String type, 
			final int level) {
		// This class builds sections from canvas rows through processNode, not from string lines,
		// so this path always fails.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getText() {
		// Re-parses the template bytes every time, then refreshes canvas and the line count before
		// rendering all rows.
		setCanvas(buildCanvas());
		setLinesSize(getCanvas().size());
		return getStringFromByteArray(FILE_START_INDEX, getLinesSize());
	}

	@Override
	public String getStringFromByteArray(Integer startIndex, Integer endIndex) {
		// endIndex is exclusive, following subList.
		return FileMapperUtils.canvasToStringTable(getCanvas().subList(startIndex, endIndex));
	}

	@Override
	public boolean processFile(FileMapperImportCreatePanel view) {
		try {
			// Index errors raised while mapping, such as a rule pointing past the parsed rows or
			// cells, are reported as an unprocessed file rather than thrown.
			return super.processFile(view);
		} catch (IndexOutOfBoundsException e) {
			return false;
		}
	}

	@Override
	public void initSliders(FileMapperImportCreatePanel view, FileMapperImportTemplateTO<?, ?> template) {
		super.initSliders(view, template);
	}

	@Override
	public List<List<Object>> getCanvas() {
		return canvas;
	}

	public void setCanvas(List<List<Object>> canvas) {
		this.canvas = canvas;
	}

	@Override
	protected TableFileMapperTemplateTO newTemplateTO(final FileMapperImportCreatePanel view) {
		return new TableFileMapperTemplateTO();
	}

	@Override
	public boolean isFileEmpty(final File file) {
		// The current bytes are saved first. If the candidate parses to empty text, they are
		// restored and re-parsed. Otherwise the candidate's bytes and canvas stay loaded.
		byte[] template = getTemplateByteArray();
		setTemplateByteArray(FileMapperViewProcessor.toByteArray(file));
		boolean result = false;
		try {
			if (getText().length() == 0) {
				result = true;
				resetTemplateByteArray(template);
			} else {
				resetTemplateByteArray(null);
			}
		} catch (FileMapperInvalidFormatException e) {
			resetTemplateByteArray(null);
			if (!result) {
				throw e;
			}
		}
		return result;
	}

	private void resetTemplateByteArray(final byte[] template) {
		// A null argument keeps the current bytes. A non-null one restores them and calls getText
		// so that canvas and the line count match them again.
		if (template != null) {
			setTemplateByteArray(template);
			getText();
		}
	}
}
