/*
 * Builds a report view of a file-upload template by stacking three labelled tables top to bottom:
 * a batch table, an instruction table, and the transactions table inherited from ReportPanel.
 * initialize lays the tables out. setData fills the batch and instruction tables from the report
 * object and then delegates to the parent to fill the transactions table. The tables are created
 * lazily on first access, so the getters work whether they are called before or after initialize.
 */
package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.platform.common.utils.filemapper.Field;
import za.co.sb.platform.common.utils.filemapper.FileMapperUtils;
import za.co.sb.platform.common.utils.filemapper.NBolFormat;
import za.co.sb.platform.common.utils.filemapper.NBolFormats;
import za.co.sb.platform.common.utils.filemapper.printobject.FileMapperTemplateReportTO;

/**
 * Show FileUpload sections.
 */
public class ReportFileUploadPanel extends ReportPanel {

	/** The serialVersionUID constant. */
	private static final long serialVersionUID = 4263665015679696633L;

	/** The Batch label.*/
	private SBI18NLabel lblBatch = null;

	/** The Batch table.*/
	private SBScrollableTable3 tblBatch = null;

	/** The Label instruction.*/
	private SBI18NLabel lblInstruction = null;

	/** The Instruction table.*/
	private SBScrollableTable3 tblInstruction = null;

	/**
	 * Gets the {@link SBScrollableTable3} tblBatch.
	 * 
	 * @return The {@link SBScrollableTable3} tblBatch to be displayed as the view for batch
	 */
	public SBScrollableTable3 getTblBatch() {
		// Created on first use; this table and the instruction table load the same column
		// definition resource, and setData fills its columns through the BOLfields and Value keys.
		if (this.tblBatch == null) {
			this.tblBatch = new SBScrollableTable3(new SBTable3(
				Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_FileMapperReportFileUploadTable.xml")));
			// Sorting is off so rows keep the order in which setData supplies them.
			this.tblBatch.getSBTable3().enableSorting(false);
			// Preferred, minimum and maximum sizes are all pinned so the vertical BoxLayout
			// neither stretches nor shrinks the table; 48 pixels high leaves room for the single
			// batch row that setData writes.
			this.tblBatch.setPreferredSize(new Dimension(420, 48));
			this.tblBatch.setMinimumSize(new Dimension(420, 48));
			this.tblBatch.setMaximumSize(new Dimension(420, 48));
		}
		return this.tblBatch;
	}

	/**
	 * Gets the batch label.
	 * 
	 * @return The {@link SBI18NLabel} batch to be displayed as the label for the sbTable
	 */
	public SBI18NLabel getLblBatch() {
		if (this.lblBatch == null) {
			this.lblBatch = new SBI18NLabel("INIbatch");
		}
		return this.lblBatch;
	}

	/**
	 * Gets the {@link SBScrollableTable3} tblInstruction.
	 * 
	 * @return The {@link SBScrollableTable3} tblInstruction to be displayed as the view for Instruction
	 */
	public SBScrollableTable3 getTblInstruction() {
		if (this.tblInstruction == null) {
			this.tblInstruction = new SBScrollableTable3(new SBTable3(
				Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_FileMapperReportFileUploadTable.xml")));
			this.tblInstruction.getSBTable3().enableSorting(false);
			// Same fixed-width scheme as the batch table, but 88 pixels high, because setData can
			// write one row per populated instruction field.
			this.tblInstruction.setPreferredSize(new Dimension(420, 88));
			this.tblInstruction.setMinimumSize(new Dimension(420, 88));
			this.tblInstruction.setMaximumSize(new Dimension(420, 88));
		}
		return this.tblInstruction;
	}

	/**
	 * Gets the instruction label.
	 * 
	 * @return The {@link SBI18NLabel} instruction to be displayed as the label for the sbTable
	 */
	public SBI18NLabel getLblInstruction() {
		if (this.lblInstruction == null) {
			this.lblInstruction = new SBI18NLabel("INIinstruction");
		}
		return this.lblInstruction;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setData(FileMapperTemplateReportTO fileMapperTemplateReportTO) {
		// The batch row is written only when a batch reference is present; with an empty or null
		// reference the batch table is left untouched and keeps whatever it showed before.
		if (StringUtils.isNotEmpty(fileMapperTemplateReportTO.getBatch().getBatchRef())) {
			Data data = new DataImpl();
			// The row's field-name cell is the translated batch reference title, and the Value
			// cell is the raw reference.
			data.addValue("BOLfields", Internationalizer.getInstance().retrieveValue(
				fileMapperTemplateReportTO.getBatch().getBatchRefTitle()));
			data.addValue("Value",fileMapperTemplateReportTO.getBatch().getBatchRef());
			this.getTblBatch().getSBTable3().setData(Arrays.asList(data));	
		}
		
		List<Data> instructions = new ArrayList<Data>();
		// The format is looked up by concatenating type, subType and typeVersion into one key, the
		// same lookup ReportPanel.setData performs.
		NBolFormat format = NBolFormats.getInstance().getFormat(
			fileMapperTemplateReportTO.getType() + fileMapperTemplateReportTO.getSubType() + fileMapperTemplateReportTO.getTypeVersion());
		// Rows follow the format's field order rather than the instruction map's order, and fields
		// the instruction does not contain are skipped, so only populated fields appear.
		for (Field field : format.getFields()) {
			String fieldId = field.getId();
			if (!fileMapperTemplateReportTO.getInstruction().getData().containsKey(fieldId)) {
				continue;
			}

			Data instr = new DataImpl();
			instr.addValue("BOLfields", Internationalizer.getInstance().retrieveValue(
				FileMapperUtils.getFieldNameKey(fieldId, format)));
			// ServiceLevel and PostingOption values, matched case-insensitively, are passed
			// through the gINI translation; all other fields are shown as stored.
			if (fieldId.equalsIgnoreCase("ServiceLevel") || fieldId.equalsIgnoreCase("PostingOption")) {
				instr.addValue("Value",Internationalizer.getInstance().retrieveValue("gINI",
					fileMapperTemplateReportTO.getInstruction().getField(fieldId)));
			} else {
				instr.addValue("Value",fileMapperTemplateReportTO.getInstruction().getField(fieldId));
			}
			instructions.add(instr);
		}
		this.getTblInstruction().getSBTable3().setData(instructions);
		
		// The parent then fills the transactions table, after both sections above it are set.
		super.setData(fileMapperTemplateReportTO);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Dimension getPreferredSize() {
		// Fixed preferred size for the whole panel, independent of how many rows the tables hold.
		return new Dimension(400, 390);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ReportPanel initialize() {
		// Children are added top to bottom: each label sits in a left-aligned row with glue
		// pushing it left, followed directly by its table.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		this.add(UIUtilities.createHorizontalLeftAlignedPanel(this.getLblBatch(), Box.createHorizontalGlue()));
		this.add(this.getTblBatch());

		this.add(UIUtilities.createHorizontalLeftAlignedPanel(this.getLblInstruction(), Box.createHorizontalGlue()));
		this.add(this.getTblInstruction());

		this.add(UIUtilities.createHorizontalLeftAlignedPanel(this.getLblTransactions(), Box.createHorizontalGlue()));
		this.add(this.getTblTransactions());

		return this;
	}
}
