package za.co.sb.admin.client.stoppayment.view;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.admin.client.user.view.UserUtilities;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;

/**
 * Base panel for stop-payment creation screens. Subclasses supply the account combo table, and the
 * other components are created lazily on first access.
 */
public abstract class AbstractCreatePanelView extends SBPanel{

	private static final long serialVersionUID = -8968957575361989749L;
	
	/** The stop payment reason cbx. */
	private SBJComboBox 			stopPaymentReasonCbx 	= null;
	
	/** The stop payment reason lbl. */
	protected SBI18NLabel 			stopPaymentReasonLbl 	= null;
	
	/** The calendar date. */
	private SBCalendarTextField	 	calendarDate 			= null;
	
	/** The due date lbl. */
	protected SBI18NLabel 			dueDateLbl 				= null;
	
	/** The acc number lbl. */
	private SBI18NLabel				accNumberLbl 			= null;
	
	/** The acc number txt. */
	private SBLabel					accNumberTxt 			= null;
	
	protected Collection<String> currencyList = null;
	
	protected CreateStopPaymentView createStopPaymentView;
	
	protected static final int COMPONENT_WIDTH = 170;
	
	
	/**
	 * Gets the due date lbl.
	 *
	 * @return the due date lbl
	 */
	public SBI18NLabel getDueDateLbl() {
		if (dueDateLbl == null) {
			dueDateLbl = new SBI18NLabel("INIdueDate");
		}
		return dueDateLbl;
	}

	/**
	 * Gets the acc number lbl.
	 *
	 * @return the acc number lbl
	 */
	public SBI18NLabel getAccNumberLbl() {
		if (accNumberLbl == null) {
			accNumberLbl = new SBI18NLabel("INIaccountNumber");
		}
		return accNumberLbl;
	}

	/**
	 * Gets the acc number txt.
	 *
	 * @return the acc number txt
	 */
	public SBLabel getAccNumberTxt() {
		if (accNumberTxt == null) {
			accNumberTxt = new SBLabel("");
		}
		return accNumberTxt;
	}

	/**
	 * Gets the stop payment reason lbl.
	 *
	 * @return the stop payment reason lbl
	 */
	public SBI18NLabel getStopPaymentReasonLbl() {
		if (stopPaymentReasonLbl == null) {
			stopPaymentReasonLbl = new SBI18NLabel("INIstopPaymentReason");
		}
		return stopPaymentReasonLbl;
	}
	
	/**
	 * Gets the acc number cbx.
	 *
	 * @return the acc number cbx
	 */
	abstract public SBComboTable3 getAccNumberCbx();
	
	/**
	 * Gets the stop payment reason cbx.
	 *
	 * @return the stop payment reason cbx
	 */
	public SBJComboBox getStopPaymentReasonCbx() {
		if (stopPaymentReasonCbx == null) {
			stopPaymentReasonCbx = new SBJComboBox();
			// All combo boxes in subclasses share the width COMPONENT_WIDTH (170).
			UserUtilities.setSBComponetsDimension(stopPaymentReasonCbx, COMPONENT_WIDTH);
			stopPaymentReasonCbx.setRenderer(new SBReasonCheckboxRenderer());
		}
		return stopPaymentReasonCbx;
	}

	/**
	 * Gets the calendar date.
	 *
	 * @return the calendar date
	 */
	public SBCalendarTextField getCalendarDate() {
		if (calendarDate == null) {
			// Built with today's date in server time, then the selection is cleared so the field
			// starts empty. All four sizes are pinned to 100x22 so the layout manager cannot
			// stretch or shrink it.
			calendarDate = new SBCalendarTextField(new Date(), SBTimeZones.SERVER);
			calendarDate.setSize(new Dimension(100, 22));
			calendarDate.setMinimumSize(new Dimension(100, 22));
			calendarDate.setPreferredSize(new Dimension(100, 22));
			calendarDate.setMaximumSize(new Dimension(100, 22));
			calendarDate.setSelectedDate(null);
		}
		return calendarDate;
	}
	
	/**
	 * Populate account table.
	 *
	 * @param accountList the account list
	 * @param blockedAccountList the blocked account list
	 */
	public void populateAccountTable(final List<Data> accountList, final List<String> blockedAccountList){
		if(accountList != null){
			// Each call with a non-null list adds one more selection listener and replaces the
			// cell controller. Both capture blockedAccountList, so it must be non-null whenever
			// accountList is.
			getAccNumberCbx().getScrollableTable().getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
						@Override
						public void valueChanged(ListSelectionEvent e) {
							// Only the first selected row is checked. If it holds a blocked
							// account, its selection is removed at once, so a blocked account
							// cannot stay selected.
							int[] selectedRow = getAccNumberCbx().getScrollableTable().getSBTable3().getSelectedRows();
							if(selectedRow != null && selectedRow.length>0){	
								Data data = getAccNumberCbx().getScrollableTable().getSBTable3().getDataForRow(selectedRow[0]);
								if(blockedAccountList.contains(data.getValue("DomesticAccountNumber"))){
									getAccNumberCbx().getScrollableTable().getSBTable3().removeRowSelectionInterval(selectedRow[0], selectedRow[0]);
								}
							}
						}
				
			});	
			
			getAccNumberCbx().getScrollableTable().getSBTable3().setEditableCellController(new EditableCellController() {
				
				@Override
				public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
				// Rows whose DomesticAccountNumber is in the blocked list are shown disabled.
				// Cells are never editable, whatever the row.
				if(blockedAccountList.contains(dataForRow.getValue("DomesticAccountNumber"))){
						return false;
					}
					return true;
				}
				
				@Override
				public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
					return false;
				} 
			});
		}
		// Runs even when accountList is null, in which case no listener or controller is added.
		getAccNumberCbx().getScrollableTable().getSBTable3().setData(accountList);
	}
}
