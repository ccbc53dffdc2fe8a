/*
 * Shows and edits the export details of the one table cell selected in a table export view, laying
 * inherited and local controls out in a grid titled as cell properties. It registers with its
 * processor and reacts to three events: a table selection only stores the table, a cell selection
 * stores the cell and refreshes the controls, and an update to the same cell from another source
 * refreshes them too. updateView copies the cell's details into the controls with updateAllowed
 * cleared, so listeners fired by those writes do not copy them back. updateModel writes the
 * controls into the details and then announces a CellUpdatedEvent with this panel as its source.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

import za.co.sb.admin.client.filemapper.view.processor.export.TableViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxValue;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.filemapper.to.FileMapperExportDetailsTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableCellTO;
import za.co.sb.core.filemapper.to.FileMapperExportTableTO;
import za.co.sb.core.filemapper.to.FileMapperExportValuePartTO;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;

public class TableCellPropertiesPanel extends PropertiesPanel implements FileMapperTemplateConstants {

	private static final long serialVersionUID = 3326927046485278926L;

	private SBI18NLabel lblCellValue = null;
	private JTextField txtCellValue = null;
	private SBI18NButton btnClearCell = null;

	private FileMapperExportTableCellTO cell = null;
	private FileMapperExportTableTO table = null;

	public TableCellPropertiesPanel(ViewProcessor<?, ?> processor) {
		super(processor);
		// Labels sit on even rows and their editors on the row below, across three columns; column
		// 0 has the larger left inset.
		add(getLblCellValue(), new GridBagConstraints(0, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 0, 0));
		add(getLblFieldLength(), new GridBagConstraints(1, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		add(getLblPadding(), new GridBagConstraints(2, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		add(getLblConcat(), new GridBagConstraints(0, 2, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 0, 0));
		add(getLblTrimming(), new GridBagConstraints(1, 2, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		add(getLblDateFormat(), new GridBagConstraints(0, 4, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 0, 0));
		// The date and amount format labels take the same grid cell, as do their fields and links
		// on row 5.
		add(getLblAmountFormat(), new GridBagConstraints(0, 4, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 0, 0));
		add(getTxtCellValue(), new GridBagConstraints(0, 1, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 5), 0, 0));
		add(getIntFieldLength(), new GridBagConstraints(1, 1, 1, 1, 0d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
		add(getCbxPadding(), new GridBagConstraints(2, 1, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 16), 0, 0));
		add(getCbxConcat(), new GridBagConstraints(0, 3, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 5), 0, 0));
		add(getCbxTrimming(), new GridBagConstraints(1, 3, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		add(getBtnClearCell(), new GridBagConstraints(2, 3, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 16), 0, 0));
		add(getTxtDateFormat(), new GridBagConstraints(0, 5, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 5), 0, 0));
		add(getLnkSelectDateFormat(), new GridBagConstraints(1, 5, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		add(getTxtAmountFormat(), new GridBagConstraints(0, 5, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 5), 0, 0));
		add(getLnkSelectAmountFormat(), new GridBagConstraints(1, 5, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

		setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIcellProperties"));

		// No cell is selected yet, so the editors start disabled.
		enableControls(false);

		// Registering is what routes the processor's events into handleEvent.
		getProcessor().addObserver(this);
	}

	private SBI18NLabel getLblCellValue() {
		if (lblCellValue == null) {
			lblCellValue = new SBI18NLabel("INIcellValue");
		}
		return lblCellValue;
	}

	private JTextField getTxtCellValue() {
		if (txtCellValue == null) {
			txtCellValue = new JTextField();
			// Read-only until updateView finds that the selected cell is static in the current
			// table.
			txtCellValue.setEditable(false);
			txtCellValue.setEnabled(getProcessor().isActivePanel());
			// Typing here goes through the inherited propertiesListener.
			txtCellValue.getDocument().addDocumentListener(propertiesListener);
		}
		return txtCellValue;
	}

	private SBI18NButton getBtnClearCell() {
		if (btnClearCell == null) {
			btnClearCell = new SBI18NButton("INIclearSelectedCell");
			btnClearCell.setEnabled(getProcessor().isActivePanel());
			btnClearCell.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Acts on the cell held at click time; enableControls keeps the button
					// disabled while no cell is held.
					getProcessor().clearCell(cell);
				}
			});
		}
		return btnClearCell;
	}

	/**
	 * The date and amount format fields and links are not switched here.
	 */
	private void enableControls(boolean enabled) {
		getTxtCellValue().setEnabled(enabled);
		getIntFieldLength().setEnabled(enabled);
		getIntFieldLength().setEditable(enabled);
		getCbxPadding().setEnabled(enabled);
		getCbxConcat().setEnabled(enabled);
		getCbxTrimming().setEnabled(enabled);
		getBtnClearCell().setEnabled(enabled);
	}

	@Override
	public TableViewProcessor<?> getProcessor() {
		// The constructor takes any ViewProcessor, but the getters it calls go through this cast,
		// so building the panel with a processor that is not a TableViewProcessor fails with a
		// ClassCastException.
		return (TableViewProcessor<?>) super.getProcessor();
	}

	@Override
	public void updateView() {
		// Stops updateModel from running while this method writes the controls.
		if (!updateAllowed) {
			return;
		}

		// Editors work only when a cell is selected and this panel's processor is active.
		enableControls(cell != null && getProcessor().isActivePanel());

		// With no cell, a new details object fills the controls with its values.
		FileMapperExportDetailsTO details = cell == null ? getProcessor().getNewDetailsTO() : cell.getDetails();
		// Cleared before the controls are written, so the listeners those writes trigger see
		// updateAllowed false and updateModel returns at once.
		updateAllowed = false;

		// only allow static strings to be set if they are contained in the table
		if (table != null) {
			// With no cell, row and column are -1 for the static check.
			int row = cell != null ? cell.getRow() : -1;
			int column = cell != null ? cell.getIndex() : -1;
			// With no table, editability stays as it was.
			getTxtCellValue().setEditable(getProcessor().isCellStatic(table, row, column) && getProcessor().isActivePanel());
		}

		// The same " + " separator is used when updateModel compares the text, so text the user
		// has not changed is not taken as a new value.
		getTxtCellValue().setText(getProcessor().getDetailsStringValue(details, " + "));
		getIntFieldLength().setValue(details.getLength());
		getCbxPadding().setViewFromDetails(details);
		getCbxConcat().setViewFromDetails(details);
		getCbxTrimming().setSelectedItem(ViewProcessor.getEnumCbxValue(EnumsForCbxs.CutType.getType(details.getCutType())));
		setFormat(details);

		// Restored only after every control is set, so later user edits are written back.
		updateAllowed = true;
	}

	@Override
	public void handleEvent(ViewProcessor.ModelEvent event) {
		if (event instanceof TableViewProcessor.TableSelectedEvent) {
			// No refresh here; the new table affects editability from the next updateView.
			table = ((TableViewProcessor.TableSelectedEvent) event).getTable();
		} else if (event instanceof TableViewProcessor.CellUpdatedEvent) {
			TableViewProcessor.CellUpdatedEvent updateEvent = (TableViewProcessor.CellUpdatedEvent) event;
			// Skips events this panel sent and events about other cells, so its own writes cause
			// no extra refresh.
			if (this != updateEvent.getSource() && cell != null && cell.equals(updateEvent.getCell())) {
				updateView();
			}
		} else if (event instanceof TableViewProcessor.CellSelectedEvent) {
			cell = ((TableViewProcessor.CellSelectedEvent) event).getCell();
			updateView();
		}
	}

	@Override
	public void updateModel() {
		// Does nothing while updateView is writing the controls, or while no cell is selected.
		if (!updateAllowed || cell == null) {
			return;
		}

		FileMapperExportDetailsTO details = cell.getDetails();

		details.setCutType(((EnumsForCbxs.CutType) ((SBI18NComboBoxValue) getCbxTrimming().getSelectedItem()).getValue()).getValue());
		getCbxPadding().setDetailsFromView(details);
		getCbxConcat().setDetailsFromView(details);
		details.setLength(getIntFieldLength().getValue());
		// A value typed into a static cell replaces its value with one static part, as the table's
		// cell editor does; an unchanged text leaves the value parts as they are.
		if (getTxtCellValue().isEditable() && !getTxtCellValue().getText().equals(getProcessor().getDetailsStringValue(details, " + "))) {
			FileMapperExportValuePartTO valuePart = new FileMapperExportValuePartTO();
			valuePart.setStaticValue(getTxtCellValue().getText());
			details.setValue(Arrays.asList(valuePart));
		}
		// Runs after every field is set, so the processor sees the finished details.
		getProcessor().refreshDetailsInnerDependencies(details);

		// Passing this as the source makes handleEvent on this panel ignore the event.
		getProcessor().notifyObservers(new TableViewProcessor.CellUpdatedEvent(cell, this));
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The inherited handling runs first; the length is then reset from the details because
		// that handling can change the field.
		super.actionPerformed(event);

		// Make sure the view integer field length only takes on the length set in the details object and not the real field length
		getIntFieldLength().setValue(cell != null ? cell.getDetails().getLength() : null);
	}

}
