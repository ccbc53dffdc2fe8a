/*
 * Builds a panel holding one scrollable table, created from the classpath resource
 * ch_personBankListTable.xml, and lets callers append bank rows to it. The constructor nulls both
 * fields and then calls initialize, which creates the table before getSBPanel adds it, so the
 * table exists by the time it is placed. addRowIntoBankListTable appends to the table model's data
 * list, pushes the list back with setData, then resizes the table to fit its row count.
 */
package za.co.sb.admin.client.user.panels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;

/**
 * This class is used to add the bank details. It can add more than one bank to a particular individual
 * 
 */
public class BankListPanel extends SBPanel{
	
	private static final long serialVersionUID = -481245094392060551L;
	private String className = CustomerListPanel.class.getName();
	private Logger logger = LoggerFactory.getLoggerComponent().getLogger(className);
	
	private SBPanel sbPanel;
	public SBScrollableTable3 tblUserList;
	
	
	public BankListPanel() {
		this.sbPanel = null;
		this.tblUserList = null;
		initialize();
	}

	
	private void initialize(){
		//add the components to the panel here
		initialiseComponents();
		// A one-by-one grid makes the single inner panel fill this whole panel.
		setLayout(new GridLayout(1,1));
		setSize(new Dimension(500,80));
		add(getSBPanel());
		
	}
	
	/**
	 * Initialises the components.
	 */
	private void initialiseComponents(){
		logger.logp(Level.FINE, this.className, "setup", "Entering into BankListPanel.initialiseComponents() method");
		// The resource is looked up through the current thread's context class loader, so it must
		// be on that loader's classpath.
		InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("ch_personBankListTable.xml");
		tblUserList = new SBScrollableTable3(new SBTable3(inputStream));
		logger.logp(Level.FINE, this.className, "setup", "Exiting from BankListPanel.initialiseComponents() method");
	}
	
	/**
	 * This method initializes sBPanel	
	 * 	
	 * @return za.co.sb.core.client.components.containers.SBPanel	
	 */
	private SBPanel getSBPanel() {
		// The inner panel is built only on the first call, and later calls return the same
		// instance.
		if (sbPanel == null) {
			GridBagConstraints pnlButtonConstraints = new GridBagConstraints();
			pnlButtonConstraints.insets = new Insets(5, 0, 5, 10);
			pnlButtonConstraints.gridx = 0;
			pnlButtonConstraints.gridy = 0;
			pnlButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlButtonConstraints.fill = GridBagConstraints.NONE;
			GridBagConstraints pnlTableConstraints = new GridBagConstraints();
			pnlTableConstraints.insets = new Insets(5, 0, 5, 10);
			pnlTableConstraints.gridx = 0;
			pnlTableConstraints.gridy = 1;
			pnlTableConstraints.anchor = GridBagConstraints.NORTHWEST;
			// Filling both ways with weights of 1.0 lets the table take any extra space in its
			// grid cell, anchored top-left.
			pnlTableConstraints.fill = GridBagConstraints.BOTH;
			pnlTableConstraints.weightx = 1.0D;
			pnlTableConstraints.weighty = 1.0D;
			sbPanel = new SBPanel();
			sbPanel.setLayout(new GridBagLayout());
			sbPanel.setSize(new Dimension(737, 106));
			sbPanel.add(tblUserList, pnlTableConstraints);
			
		}
		return sbPanel;
	}
	
	
	@Override
	public void setPreviousScreenData(NavigationDataModel navigationDataModel) {
		
	}
	@Override
	public void notifyAction(String notifyAction) {
		
	}
	/**
	 * This method is meant to add row into bank list table.
	 * @param selectedBankData
	 */
	public void addRowIntoBankListTable(Data selectedBankData) {
		List<Data> bankDatas =tblUserList.getSBTable3().getTableModel().getData();
		
		// When the model holds no list yet, a new one is started, so the first added row becomes
		// the only row.
		if(bankDatas == null){
			bankDatas = new ArrayList<Data>();
		}
		bankDatas.add(selectedBankData);
		// The whole list, including the new row, is set back on the table.
		tblUserList.getSBTable3().setData(bankDatas);
		setTblDimension(tblUserList);
	}
	
	/**
	 * Set bank table dimension
	 */
	private void setTblDimension(SBScrollableTable3 sBScrollableJTable){
		int height = 0;
		// An empty table gets 42 pixels; otherwise each row takes 14 pixels plus two rows' worth
		// of room, so 3 rows give 14 * 5 = 70.
		if(sBScrollableJTable.getSBTable3().getTableModel().getData().size() == 0){
			 height = 42;
		}else{
			 height = 14 * (sBScrollableJTable.getSBTable3().getTableModel().getData().size() +2);
		}
		// The current width is kept, and the same height is applied as size, preferred, maximum
		// and minimum size.
		sBScrollableJTable.setSize(new Dimension(sBScrollableJTable.getWidth(), height));
		sBScrollableJTable.setPreferredSize(new Dimension(sBScrollableJTable.getWidth(), height));
		sBScrollableJTable.setMaximumSize(new Dimension(sBScrollableJTable.getWidth(), height));
		sBScrollableJTable.setMinimumSize(new Dimension(sBScrollableJTable.getWidth(), height));
		
	}
}
