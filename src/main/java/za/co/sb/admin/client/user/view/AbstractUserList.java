/*
 * Abstract Swing screen that lists persons in a paging table, above which sits a filter area that
 * switches between a single name field and a fuller search panel supplied by a subclass.
 * initializeAndLayoutComponents builds pnlMain once through lazily created getters, and the
 * more/fewer links flip moreOptions and call enableOptionsLink, which rebuilds the contents of
 * pnlTop in place. The search and reset buttons each run a ThreadedActionListener in three phases:
 * a setup step that validates or clears the filters, a background fetch of the table's first page,
 * and a screen update that puts that page on the table. fetchSearchData fills cached language,
 * identification-type and country maps from the flow controller and ReferenceModel.
 * preParseDataForPagingTable adds display values to each row of a fetched page.
 */
package za.co.sb.admin.client.user.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.admin.client.user.panels.AbstractSearchUserPanel;
import za.co.sb.admin.to.department.BankDepartmentListQueryTO;
import za.co.sb.admin.to.person.PersonListQueryTO;
import za.co.sb.admin.to.person.PersonListTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.reference.model.ReferenceModel;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.reference.to.AvailableLanguageListTO;
import za.co.sb.core.reference.to.CountryCodeTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.reference.to.IdentificationTypeListTO;
import za.co.sb.core.reference.to.IdentificationTypeTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;

/**
 * Subclasses supply the table, the create button, the search panel, the filter query and the FAP
 * check. getTableUserList is called again on every search, reset and notify return, and page data
 * is always set on whatever table it returns, so it has to return the same table that getSBPanel
 * placed in pnlMain.
 */
public abstract class AbstractUserList extends SimpleFieldContainer implements ScreenComponent, PagingTableOwner {

	private static final long serialVersionUID = 202650099685528554L;
	
	/**
	 * Used as the logger name and as the source class of every logp call, and fixed to
	 * AbstractUserList even in subclasses.
	 */
	protected String className = AbstractUserList.class.getName();
	protected Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	
	private static final String EXPORT = "Export";
	private static final String LOAD_LANGUAGES = "LoadLanguages";

	/**
	 * Set to true only when a FAP-checked button comes out enabled. That button is disabled right
	 * away, so the flag keeps the permission while the button itself starts disabled.
	 */
	protected boolean hasExportFAP;
	protected boolean hasPrintFAP;
	
	/**
	 * Lists of FAP names handed to the export and print buttons, each created with one entry on
	 * the first call of its getter.
	 */
	protected ArrayList <String> fapExport;
	protected ArrayList <String> fapPrint;
	
	/**
	 * These constraint objects are created in getPnlTop and reused by enableOptionsLink to put the
	 * simple-mode components back, so they stay null until pnlTop has been built.
	 */
	protected GridBagConstraints hypMoreOptionsConstraints = null;;
	protected GridBagConstraints lblSpacerConstraints = null;
	protected GridBagConstraints userPnlConstraints = null;

	protected SBI18NHyperLink hypMoreOptions=null;
	protected SBI18NHyperLink hypLessOptions=null;
	
	protected SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("INIsearchUsers");
	protected SBI18NButton buttonSearch = null;
	protected SBI18NButton buttonReset = null;
	protected SBLabel lblRowFilter = null;
	protected SBPanel nameFieldPanel= null;
	protected SBNavButton exportBtn;
	protected SBNavButton printBtn = null;;
	protected SBPanel hyperLinkPanel=null;
	protected SBTextField nameField = null;
	/**
	 * Chooses the filter mode. When false, row 0 of pnlTop holds the name field, the button panel,
	 * the more-options link and a spacer. When true, row 0 holds the search panel and row 1 holds
	 * the buttons with the fewer-options link. reset, search validation, getHyperLinkPanel and
	 * getButtonPanel all branch on it.
	 */
	protected boolean moreOptions = false;
	protected String screenMode = null;
	protected String userName = null;
	protected AbstractSearchUserPanel searchUserPanel = null;
	protected SBPanel  pnlMain = null;
	protected SBPanel bottomBtnPanel = null;
	protected SBPanel pnlTop = null;
	protected SBNavButton btnCreateUser = null;
	protected SBPanel buttonPanel = null;
	protected static final List<String> faps = new ArrayList<String>();
	protected GridBagConstraints userPnlMoreConstraints = null;
	protected GridBagConstraints btnPnlConstraints = null;
	/**
	 * Maps the translated language label to the language value. It is filled once, by
	 * retrieveLanguageList.
	 */
	private Map<String,String> languageMap = new HashMap<>();
	/**
	 * Maps each country name to its country code. countryCodeMap maps an ISD code to every country
	 * name that shares it.
	 */
	private Map<String, String> countryMap = new HashMap<>();
	private Map<String, List<String>> countryCodeMap = new HashMap<>();
	/**
	 * Maps the translated identification-type name to the type's key. It is filled once, by
	 * retrieveIdentificationTypeList.
	 */
	private Map<String, Long> identificationTypeMap = new HashMap<>();
	
	/**
	 * PersonList TO
	 */
	protected PersonListTO personListTO = null;
	/**
	 * PersonListQueryTO
	 */
	protected PersonListQueryTO personListQueryTO = new PersonListQueryTO();
	/**
	 * PersonTO
	 */
	protected PersonTO personTO = null;
	
	/**
	 * PersonTOList
	 */
	protected List<PersonTO> personTOList = null;
	
	/**
	 * personID
	 */
	protected String personID = null;
	
	/**
	 * customerKey
	 */
	protected Long customerKey = null;
	
	protected abstract SBScrollableTable3 getTableUserList();
	
	protected abstract SBNavButton getBtnCreateUser();
	
	protected abstract Boolean checkFapsForExportPrintBtn();
	
	protected abstract AbstractSearchUserPanel getSearchUserPanel();
	
	protected abstract PersonListQueryTO  getFilters();
	
	/**
	 * A FAP-aware button is built only when checkFaps is true and no button exists yet; if it
	 * comes out enabled, hasExportFAP is set and the button is disabled. In every other case a new
	 * plain button replaces exportBtn. For example, a second call with true finds a button already
	 * present and takes the else branch, so the FAP-aware button is replaced by one built without
	 * fapExport.
	 */
	protected SBNavButton getExportBtn(boolean checkFaps) {
		if(fapExport==null){
			fapExport = new ArrayList<>();
			fapExport.add("BankAdminPersonExport");	      
	    } 
	    if (exportBtn == null && checkFaps) {
	      exportBtn = new SBNavButton(EXPORT, "PAY_INIexport", fapExport);
	      exportBtn.setPreferredSize(new Dimension(100, 22));
	      if (exportBtn.isEnabled()) {
	    	  hasExportFAP = true;
	    	  exportBtn.setEnabled(false);
	      }
	    }
	    else {
	      exportBtn = new SBNavButton(EXPORT, "PAY_INIexport");
	      exportBtn.setPreferredSize(new Dimension(100, 22));
	    }
		return exportBtn;
	}
	
	/**
	 * Follows the same rules as getExportBtn, including the replacement in the else branch, but
	 * gives the button no preferred size.
	 */
	protected SBNavButton getPrintBtn(boolean checkFaps) {
		if(fapPrint==null){
			fapPrint = new ArrayList<>();
			fapPrint.add("BankAdminPersonPrint");	      
	    } 
	    if (printBtn == null && checkFaps) {
	      printBtn = new SBNavButton("Print", "INIprint",fapPrint);
	      if (printBtn.isEnabled()) {
	    	  hasPrintFAP = true;
	    	  printBtn.setEnabled(false);
	      }
	    }
	    else {
	      printBtn = new SBNavButton("Print", "INIprint");
	    }
		return printBtn;
	}
	
	/**
	 * The inner getNameFieldPanel() call returns the panel just assigned, because BoxLayout needs
	 * the container it lays out. The recursion therefore ends at once.
	 */
	protected SBPanel getNameFieldPanel(){
		if(nameFieldPanel==null){
			nameFieldPanel=new SBPanel();
			nameFieldPanel.setLayout(new BoxLayout(getNameFieldPanel(),BoxLayout.X_AXIS));
			nameFieldPanel.add(getNameField(),null);
		}
		
		return nameFieldPanel;
	}
	
	/**
	 * Created once with a width of 200 set through UserUtilities. reset reads the nameField field
	 * directly, so this getter must have run first, which happens when pnlTop is built.
	 */
	protected SBTextField getNameField(){
		if(nameField==null){
			nameField=new SBTextField("nameField");
			UserUtilities.setSBComponetsDimension(nameField, 200);
		}
		
		return nameField;
	}
	
	/**
	 * The link shown is chosen from moreOptions only when the panel is created. Because the panel
	 * is then cached, enableOptionsLink sets hyperLinkPanel to null so that the next call builds
	 * it again with the link that matches the new mode.
	 */
	protected SBPanel getHyperLinkPanel(){
		if(hyperLinkPanel==null){
			hyperLinkPanel=new SBPanel();
			hyperLinkPanel.setLayout(new BoxLayout(getHyperLinkPanel(),BoxLayout.X_AXIS));	
         if(!moreOptions){
				hyperLinkPanel.add(getMoreOptionsLink(),null);
			}
			else {
				hyperLinkPanel.add(getFewerOptionsLink(),null);
			}
		}
		
		return hyperLinkPanel;
	}
	
	/**
	 * Going back to simple mode clears moreOptions before enableOptionsLink runs, because that
	 * method reads the flag to decide what to put in pnlTop. repaint and revalidate then make the
	 * swapped components lay out and show.
	 */
	protected SBI18NHyperLink getFewerOptionsLink(){
		if(hypLessOptions==null){
			hypLessOptions = new SBI18NHyperLink("INIfewerSearchOptions");
			hypLessOptions.addActionListener(new ThreadedActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					moreOptions = false;
					enableOptionsLink();
					repaint();
					revalidate();
				}
			});
		}
		return hypLessOptions;
	}
	
	/**
	 * Mirrors getFewerOptionsLink: moreOptions is set to true first, so enableOptionsLink moves
	 * the search panel into pnlTop.
	 */
	protected SBI18NHyperLink getMoreOptionsLink(){
		if(hypMoreOptions==null){
			hypMoreOptions = new SBI18NHyperLink("INImoreSearchOptions");
			hypMoreOptions.addActionListener(new ThreadedActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					moreOptions = true;
					enableOptionsLink();	
					repaint();
					revalidate();
				}
			});
		}
		return hypMoreOptions;
	}
	
	/**
	 * Entry point for building the screen. All real work is in setup and the lazy getters it
	 * reaches.
	 */
	public void initializeAndLayoutComponents() {
		setup();
	}
	
	/**
	 * pnlMain is built here through getSBPanel, which in turn calls the abstract getters, so a
	 * subclass must be ready to supply its table and create button by the time this runs.
	 */
	private void setup() {
		log.logp(Level.FINE, className, "setup", "Entering into UserList.Setup() method");
		// A 1x1 grid makes the single pnlMain fill the whole container.
		setLayout(new GridLayout(1, 1));
	    // Only an initial size; the parent layout may resize the container.
	    setSize(new Dimension(918,286));
	    add(getSBPanel());
	    log.logp(Level.FINE, className, "setup", "Exiting from UserList.Setup() method");
	  }
	
	/**
	 * pnlTop is added first, and building it creates the shared constraint fields that
	 * enableOptionsLink needs later. Add order does not decide placement here, because each
	 * constraint names its gridx and gridy.
	 */
	private SBPanel getSBPanel() {
		log.logp(Level.FINE, className, "getSBPanel", "Entering into UserList.getSBPanel() method");
		if (pnlMain == null) {
			// Rows in pnlMain: 0 create button, 1 filter area spanning two columns, 2 table, 3
			// export/print buttons. Only the table has weighty, so it takes all extra height.
			GridBagConstraints tblUserListConstraints = new GridBagConstraints();
			tblUserListConstraints.insets = new Insets(10,15, 10, 10);
			tblUserListConstraints.gridx = 0;
			tblUserListConstraints.gridy = 2;
			tblUserListConstraints.ipadx = 0;
			tblUserListConstraints.ipady = 0;
			tblUserListConstraints.fill = GridBagConstraints.BOTH;
			tblUserListConstraints.weightx = 1;
			tblUserListConstraints.weighty = 1;

			GridBagConstraints btnCreateUserConstraints = new GridBagConstraints();
			btnCreateUserConstraints.insets = new Insets(5, 15, 6, 500);
			btnCreateUserConstraints.gridx = 0;
			btnCreateUserConstraints.gridy = 0;
			btnCreateUserConstraints.ipadx = 0;
			btnCreateUserConstraints.ipady = 0;
			btnCreateUserConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnCreateUserConstraints.fill = GridBagConstraints.NONE;
			
			GridBagConstraints pnlTopConstraints = new GridBagConstraints();	
			pnlTopConstraints.insets = new Insets(4,15,7,13);
			pnlTopConstraints.gridx = 0;
			pnlTopConstraints.gridy = 1;
			pnlTopConstraints.anchor = GridBagConstraints.NORTHWEST;
			pnlTopConstraints.gridwidth = 2;
			pnlTopConstraints.fill = GridBagConstraints.HORIZONTAL;
			pnlTopConstraints.weightx = 1.0;
			pnlTopConstraints.weighty = 0;
			// No weighty is set, so the button row keeps its preferred height while the table
			// above takes the extra space.
			GridBagConstraints bottomBtnPanelConstraints = new GridBagConstraints();
			bottomBtnPanelConstraints.gridx = 0;
			bottomBtnPanelConstraints.gridy = 3;
			bottomBtnPanelConstraints.weightx = 1;
			bottomBtnPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
			bottomBtnPanelConstraints.insets = new Insets(0, 10, 2, 2);
			   
			pnlMain = new SBPanel();
			pnlMain.setLayout(new GridBagLayout());
			pnlMain.setSize(new Dimension(937, 106));
			pnlMain.add(getPnlTop(),pnlTopConstraints);
	    	pnlMain.add(getBtnCreateUser(), btnCreateUserConstraints);
	    	pnlMain.add(getTableUserList(), tblUserListConstraints);
	    	pnlMain.add(getBottomBtnPanel(), bottomBtnPanelConstraints);
		}
		log.logp(Level.FINE, className, "getSBPanel", "Exiting from UserList.getSBPanel() method");
		return pnlMain;
		
	}
	
	/**
	 * Rebuilds pnlTop for the current moreOptions value. Removing a component that is not in
	 * pnlTop has no effect in Swing, so each branch can remove without checking first. The cached
	 * search and reset buttons are reused: adding them to a new button panel takes them out of the
	 * old one.
	 */
	protected void enableOptionsLink() {
		GridBagConstraints moreOptionsConstraint = new GridBagConstraints();
		moreOptionsConstraint.insets = new Insets(5, 10, 5, 10);
		moreOptionsConstraint.gridx = 0;
		moreOptionsConstraint.gridy = 0;
		moreOptionsConstraint.ipadx = 0;
		moreOptionsConstraint.anchor = GridBagConstraints.NORTHWEST;
		moreOptionsConstraint.fill = GridBagConstraints.HORIZONTAL;
		moreOptionsConstraint.weightx = 1.0;
		

		// Places the button panel in row 1 below the search panel, which occupies row 0 in the
		// more-options layout.
		GridBagConstraints btnPnlMoreConstraints = new GridBagConstraints();
		btnPnlMoreConstraints.insets = new Insets(5, 10, 5, 10);
		btnPnlMoreConstraints.gridx = 0;
		btnPnlMoreConstraints.gridy = 1;
		btnPnlMoreConstraints.ipadx = 0;
		btnPnlMoreConstraints.anchor = GridBagConstraints.NORTHWEST;
		btnPnlMoreConstraints.fill = GridBagConstraints.HORIZONTAL;

		
		GridBagConstraints hypFewOptionsConstraints = new GridBagConstraints();
		hypFewOptionsConstraints.insets = new Insets(5, 10, 5, 10);
		hypFewOptionsConstraints.gridx = 1;
		hypFewOptionsConstraints.gridy = 1;
		hypFewOptionsConstraints.anchor = GridBagConstraints.NORTHWEST;
		hypFewOptionsConstraints.fill = GridBagConstraints.NONE;
		
		// gridwidth GridBagConstraints.REMAINDER makes the hyperlink panel the last
		// cell of its row. This object is shared, so the setting lasts for every later add that
		// uses it. It also needs getPnlTop() to have run first; before that,
		// hypMoreOptionsConstraints is null.
		hypMoreOptionsConstraints.gridwidth = GridBagConstraints.REMAINDER;
		
		// Gives the field a fresh object holding the same values that getPnlTop set, which the
		// simple-mode branch below uses again for the spacer.
		lblSpacerConstraints = new GridBagConstraints();
		lblSpacerConstraints.insets = new Insets(5, 10, 5, 10);
		lblSpacerConstraints.gridx = 3;
		lblSpacerConstraints.gridy = 0;
		lblSpacerConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblSpacerConstraints.fill = GridBagConstraints.HORIZONTAL;
		lblSpacerConstraints.weightx = 1.0;
		
		GridBagConstraints lblSpacerMoreConstraints = new GridBagConstraints();
		lblSpacerMoreConstraints.insets = new Insets(5, 10, 5, 10);
		lblSpacerMoreConstraints.gridx = 2;
		lblSpacerMoreConstraints.gridy = 1;
		lblSpacerMoreConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblSpacerMoreConstraints.fill = GridBagConstraints.HORIZONTAL;
		lblSpacerMoreConstraints.weightx = 1.0;
		if(moreOptions){
			pnlTop.remove(getNameFieldPanel());
			pnlTop.remove(getButtonPanel());
			pnlTop.remove(getHyperLinkPanel());
			pnlTop.remove(getLblRowFilter());
			pnlTop.add(getSearchUserPanel(),moreOptionsConstraint);
			// Both cached panels are cleared before getButtonPanel runs. In this mode
			// getButtonPanel embeds getHyperLinkPanel, which must be rebuilt with the
			// fewer-options link; if the old panel were kept, the more-options link would show.
			hyperLinkPanel=null;
			buttonPanel=null;
			pnlTop.add(getButtonPanel(),btnPnlMoreConstraints);
		}else{
			// Here the cached button panel is the more-mode one, which holds the hyperlink panel,
			// so removing it also takes the fewer-options link out of pnlTop.
			pnlTop.remove(getSearchUserPanel());
			pnlTop.remove(getButtonPanel());
			pnlTop.add(getNameFieldPanel(),userPnlConstraints);
			// Cleared again so the new button panel has no embedded link, and the new hyperlink
			// panel, built while moreOptions is false, holds the more-options link at column 2.
			hyperLinkPanel=null;
			buttonPanel=null;
			pnlTop.add(getButtonPanel(),btnPnlConstraints);
			pnlTop.add(getHyperLinkPanel(),hypMoreOptionsConstraints);
			pnlTop.add(getLblRowFilter(),lblSpacerConstraints);
		}
	}
	
	/**
	 * Built once. The simple layout puts the name field, buttons, link and spacer in row 0 at
	 * columns 0 to 3. Only the spacer has weightx, so it takes the extra width and keeps the other
	 * three at the left.
	 */
	private SBPanel getPnlTop(){
		log.logp(Level.FINE, className, "getPnlTop", "Entering into UserList.getPnlTop() method");
		if(pnlTop==null){
			userPnlConstraints = new GridBagConstraints();
			userPnlConstraints.insets = new Insets(5, 10, 5, 10);
			userPnlConstraints.gridx = 0;
			userPnlConstraints.gridy = 0;
			userPnlConstraints.ipadx = 0;
			userPnlConstraints.anchor = GridBagConstraints.NORTHWEST;
			userPnlConstraints.fill = GridBagConstraints.NONE;
			
			userPnlMoreConstraints = new GridBagConstraints();
			userPnlMoreConstraints.insets = new Insets(5, 10, 5, 10);
			userPnlMoreConstraints.gridx = 0;
			userPnlMoreConstraints.gridy = 0;
			userPnlMoreConstraints.ipadx = 0;
			userPnlMoreConstraints.anchor = GridBagConstraints.NORTHWEST;
			userPnlMoreConstraints.fill = GridBagConstraints.NONE;

			btnPnlConstraints = new GridBagConstraints();
			btnPnlConstraints.insets = new Insets(5, 10, 5, 10);
			btnPnlConstraints.gridx = 1;
			btnPnlConstraints.gridy = 0;
			
			btnPnlConstraints.ipadx = 0;
			btnPnlConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnPnlConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			hypMoreOptionsConstraints = new GridBagConstraints();
			hypMoreOptionsConstraints.insets = new Insets(5, 10, 5, 10);
			hypMoreOptionsConstraints.gridx = 2;
			hypMoreOptionsConstraints.gridy = 0;
			hypMoreOptionsConstraints.anchor = GridBagConstraints.NORTHWEST;
			hypMoreOptionsConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			lblSpacerConstraints = new GridBagConstraints();
			lblSpacerConstraints.insets = new Insets(5, 10, 5, 10);
			lblSpacerConstraints.gridx = 3;
			lblSpacerConstraints.gridy = 0;
			lblSpacerConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblSpacerConstraints.fill = GridBagConstraints.HORIZONTAL;
			lblSpacerConstraints.weightx = 1.0;
			
			pnlTop=new SBPanel();
			pnlTop.setLayout(new GridBagLayout());
			pnlTop.setBorder(borderFilter);
			pnlTop.add(getNameFieldPanel(),userPnlConstraints);
			pnlTop.add(getButtonPanel(),btnPnlConstraints);
			pnlTop.add(getHyperLinkPanel(),hypMoreOptionsConstraints);
			pnlTop.add(getLblRowFilter(),lblSpacerConstraints);
			
		}
		log.logp(Level.FINE, className, "getPnlTop", "Exiting from UserList.getPnlTop() method");
		return pnlTop;
	}
	
	/**
	 * Holds search, a 10-pixel strut and reset. In more-options mode it also holds a second strut
	 * and the hyperlink panel, so the fewer-options link sits beside the buttons. The inner
	 * getButtonPanel() call returns the panel just assigned.
	 */
	private SBPanel getButtonPanel(){
		
		if(buttonPanel==null){
			buttonPanel=new SBPanel();
			buttonPanel.setLayout(new BoxLayout(getButtonPanel(),BoxLayout.X_AXIS));
			buttonPanel.add(getBtnSearch(),null);
			buttonPanel.add(Box.createHorizontalStrut(10));
			buttonPanel.add(getBtnReset(),null);		
			if(moreOptions){
				buttonPanel.add(Box.createHorizontalStrut(10));
				buttonPanel.add(getHyperLinkPanel(),null);
			}
				
		}
		return buttonPanel;
	}

	/**
	 * Returning false from setup stops the action. In that case the date-of-birth field is marked
	 * in error, and an ERRinvalidDateFormate message naming the translated field label and the
	 * expected pattern is shown. Otherwise the background phase fetches the first page and
	 * updateScreen puts it on the table.
	 */
	private SBI18NButton getBtnSearch() {
		if (buttonSearch == null) {
			buttonSearch = new SBI18NButton("INIsearch");
			buttonSearch.addActionListener(new ThreadedActionListener() {
				
				@Override
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
					super.setupForBackgroundTask(actionContext);	
					resetMessage();
					if(moreOptions){
						//Date Validate
						searchUserPanel.getTxtDateofBirth().resetError();
						SBMessage errDOBDate = searchUserPanel.getTxtDateofBirth().getTxtDate().validateDate();
						ArrayList<SBMessage> message = new ArrayList<>();
						if( errDOBDate != null )
						{
							// The message that validateDate returned is only tested for null; a
							// new message carrying the label and pattern parameters is the one
							// that is shown.
							SBMessage invalidDateMsg = new SBMessage(0, "ERRinvalidDateFormate", new String []{Internationalizer.getInstance().retrieveValue("INIdateOfBirth"),searchUserPanel.getTxtDateofBirth().getTxtDate().getPattern()});
							message.add(invalidDateMsg);
							searchUserPanel.getTxtDateofBirth().getTxtDate().setInError("ERRinvalidDateFormate", new String []{Internationalizer.getInstance().retrieveValue("INIdateOfBirth"),searchUserPanel.getTxtDateofBirth().getTxtDate().getPattern()});
							setMessages(message);
							return false;
						}
					}
					return true;
				}

				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					super.performBackgroundTask(actionContext);
					// Paging starts again at page one after every search.
					return getTableUserList().getSBPaginTable3().getFirstPage();
				}
				

				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					super.updateScreen(actionContext);
					// The background result is cast unchecked to List<Data>, so getFirstPage must
					// return a list of Data.
					getTableUserList().getSBPaginTable3().setPageDataOnTable((List<Data>) actionContext.getResultOfBackgroundTask());
				}

				
			});
		}
		return buttonSearch;
	}
	
	private SBI18NButton getBtnReset() {
		if (buttonReset == null) {
			buttonReset = new SBI18NButton("INIreset");
			buttonReset.addActionListener(new ThreadedActionListener() {
				@Override
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
					super.setupForBackgroundTask(actionContext);
					// reset runs in the setup phase, before the background fetch. The first page
					// is therefore requested only after the fields and the table sort have been
					// cleared.
					reset();
					resetMessage();
					// Return true to continue to the performBackgroundTask method
					return true;
				}

				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					super.performBackgroundTask(actionContext);
					// return the result that you want passed to the updateScreen method.
					return getTableUserList().getSBPaginTable3().getFirstPage();					
				}
				@Override
				public void updateScreen(ThreadedActionContext arg0) {
					super.updateScreen(arg0);
					 getTableUserList().getSBPaginTable3().setPageDataOnTable((List<Data>) arg0.getResultOfBackgroundTask());
				}

				
			});
		}
		return buttonReset;
	}
	
	/**
	 * Built once: export at column 1 and print at column 3, both anchored east.
	 * checkFapsForExportPrintBtn is called once for each button, and that result decides whether
	 * the getter builds a FAP-aware button.
	 */
	private SBPanel getBottomBtnPanel() {
		if (bottomBtnPanel == null) {
			bottomBtnPanel = new SBPanel();
			bottomBtnPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper bagHelper = new FluentGridBagHelper(bottomBtnPanel);
			bagHelper.x(1).y(0).anchorE().insets(5, 1, 2, 1).weightX(0).weightY(0).addSimpleField(EXPORT, getExportBtn(checkFapsForExportPrintBtn()), false, FillBehavior.NONE, null);
			bagHelper.x(3).y(0).anchorE().insets(5, 2, 2, 1).weightX(0).weightY(0).addSimpleField("PrintButton", getPrintBtn(checkFapsForExportPrintBtn()), false, FillBehavior.NONE, null);
		}
		return bottomBtnPanel;
	}
	
	/**
	 * Sends one batched request in which both keys map to the same empty
	 * BankDepartmentListQueryTO. The response entries are then cast to AvailableLanguageListTO and
	 * IdentificationTypeListTO, so the flow controller must return those types under these keys,
	 * or a ClassCastException follows.
	 */
	protected void fetchSearchData() {
	  log.logp(Level.FINE, className, "fetchSearchData", "Entering into UserList.fetchSearchData() method");
	  
	  Map<String,TransferObject> requestMap = new HashMap<>();

      // adding LoadLanguages with the value BankDepartmentListQueryTO to the map.
      BankDepartmentListQueryTO bankDepartmentListQueryTO = new BankDepartmentListQueryTO();
      requestMap.put(LOAD_LANGUAGES, bankDepartmentListQueryTO);

      //adding LoadIdentificationTypes with the value BankDepartmentListQueryTO to the map.
      requestMap.put("LoadIdentificationTypes", bankDepartmentListQueryTO);
      
      
      Map<String,TransferObject> responseMap = FlowFactory.getInstance().getFlowController().getTOs(requestMap);

      retrieveLanguageList(responseMap.get(LOAD_LANGUAGES));
      retrieveIdentificationTypeList(responseMap.get("LoadIdentificationTypes"));
      populateCountryMap();
      populateCountryCodeMap();
      log.logp(Level.FINE, className, "fetchSearchData", "Exiting from UserList.fetchSearchData() method");
	}
	
	/**
	 * Same as fetchSearchData but without identification types, so identificationTypeMap keeps
	 * whatever it held before and stays empty if it was never loaded.
	 */
	protected void fetchSearchDataCVA() {
		  log.logp(Level.FINE, className, "fetchSearchDataCVA", "Entering into UserList.fetchSearchData() method");
		  
		  Map<String,TransferObject> requestMap = new HashMap<>();

	      // adding LoadLanguages with the value BankDepartmentListQueryTO to the map.
	      BankDepartmentListQueryTO bankDepartmentListQueryTO = new BankDepartmentListQueryTO();
	      requestMap.put(LOAD_LANGUAGES, bankDepartmentListQueryTO);

	      
	      Map<String,TransferObject> responseMap = FlowFactory.getInstance().getFlowController().getTOs(requestMap);

	      retrieveLanguageList(responseMap.get(LOAD_LANGUAGES));
	      populateCountryMap();
	      populateCountryCodeMap();
	      log.logp(Level.FINE, className, "fetchSearchDataCVA", "Exiting from UserList.fetchSearchData() method");
		}
	
	/**
	 * Loads only while the map is empty, so later calls keep the first load. If the list is empty,
	 * the map stays empty and the next call tries again. Keys are translated, trimmed type names,
	 * and a duplicate translated name keeps the last key. A null entry fails with a
	 * NullPointerException while the map is empty.
	 */
	private void retrieveIdentificationTypeList(TransferObject transferObject) {

		if(identificationTypeMap.size()==0){
			IdentificationTypeListTO identificationTypeListTO = (IdentificationTypeListTO)transferObject;
		    List<IdentificationTypeTO> identificationTypeList = identificationTypeListTO.getIdentificationTypeList();
		    if(!CollectionUtils.isEmpty(identificationTypeList)) {
		        Iterator<IdentificationTypeTO> iterator = identificationTypeList.iterator();
		        while(iterator.hasNext()){
		           IdentificationTypeTO identificationTypeTO = iterator.next();
		           identificationTypeMap.put(Internationalizer.getInstance().retrieveValue("gINI", identificationTypeTO.getIdentificationType().trim()), identificationTypeTO.getIdentificationTypeKey());
		        }
		        // The setter receives the map it already holds, so this reassigns the same object.
		        setIdentificationTypeMap(identificationTypeMap);
		    }
		}
		
	}

	/**
	 * Filled once, like retrieveIdentificationTypeList. Each label comes from getI18NLanguage on
	 * the trimmed display text, and each value is the trimmed language value.
	 */
	private void retrieveLanguageList(TransferObject transferObject){
	  log.logp(Level.FINE, className, "retrieveLanguageList", "Entering into UserList.retrieveLanguageList() method");
	   if(languageMap.size()==0){
		      AvailableLanguageListTO availableLanguageListTO = (AvailableLanguageListTO)transferObject;
		      List<ValueDisplayTextTO> languageTOs = availableLanguageListTO.getAvailableLanguages();
		      if(!CollectionUtils.isEmpty(languageTOs)) {
		          Iterator iterator = languageTOs.iterator();
		          while(iterator.hasNext()){
		             ValueDisplayTextTO valueDisplayTextTO = (ValueDisplayTextTO) iterator.next();
		             languageMap.put(getI18NLanguage(valueDisplayTextTO.getDisplayText().trim()), valueDisplayTextTO.getValue().trim());
		          }
		          setLanguageMap(languageMap);
		      }
		   }
	  log.logp(Level.FINE, className, "retrieveLanguageList", "Exiting from UserList.retrieveLanguageList() method");
	}
	
	/**
	 * Translates the first word and keeps the rest. For example, "English United Kingdom" looks up
	 * "gINIenglish" and joins the translation with "United Kingdom". The text must contain a
	 * space; otherwise split(" ", 2) yields one element and index 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getI18NLanguage(Object object){	  
		String i18language="";
		i18language=Internationalizer.getInstance().retrieveValue("gINI"+(object.toString().split(" ")[0]).toLowerCase());
		return String.join(" ", i18language,object.toString().split(" ",2)[1]);
	}
	
	/**
	 * Removes from aggregateMessages, in place, every message that equals an earlier one. The
	 * first occurrence and the order are kept. Iterator.remove avoids a
	 * ConcurrentModificationException during the loop. Nothing is removed when getMessages()
	 * returns null, even though only the argument list is changed.
	 */
	protected void removeDuplicateMessages(List<SBMessage> aggregateMessages) {
		List<SBMessage> displayMessages=new ArrayList<>();
		if(getMessages()!=null){
			for(Iterator<SBMessage> iter = aggregateMessages.iterator(); iter.hasNext();){
				final SBMessage message = iter.next();
				if(messageAlreadyDisplayed(displayMessages,message)){
					iter.remove();
				}else{
					displayMessages.add(message);
				}
			}
		}
	}
	
	/**
	 * A linear scan by equals, so deduplication costs time proportional to the square of the
	 * message count.
	 */
	protected boolean messageAlreadyDisplayed(List<SBMessage> displayMessages, SBMessage message) {
		for(SBMessage displayMessage: displayMessages){
			if(displayMessage.equals(message)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The map is not cleared first, so a repeated call overwrites the same keys, and two countries
	 * with one name keep the last code.
	 */
	private void populateCountryMap() {
		List<CountryTO> countries = ReferenceModel.getInstance(null, null).getTransferObject().getCountryList().getCountries();
		 countries.forEach(
				 countryTO ->countryMap.put(
						 countryTO.getCountryName().trim(),
						 countryTO.getCountryCode().trim()
				 )
		 );
	}
	
	/**
	 * computeIfAbsent creates one list per ISD code, so two countries sharing a code give one key
	 * with a two-name list. The map is not cleared first, so each further call appends the names
	 * again.
	 */
	private void populateCountryCodeMap() {
		List<CountryCodeTO> countryCodes = ReferenceModel.getInstance(null, null).getTransferObject().getCountryCodeList().getCountryCodes();
		countryCodes.forEach(
				countryCodeTO -> countryCodeMap.computeIfAbsent(
						countryCodeTO.getCountryISDCode().trim(), 
						k ->new ArrayList<String>())
						.add(countryCodeTO.getCountryName().trim()
				)
		);
	}
	
	@Override
	public void setupForNotifyReturn(String originalActionKey) {
		super.setupForNotifyReturn(originalActionKey);
		if("CreateUser".equals(originalActionKey) || "Update".equals(originalActionKey)
				|| "Delete".equals(originalActionKey)){
			// Returning from a create, update or delete action clears the filters and the sort.
			// Any other return keeps the current filters.
			reset();
		}	
		
		// Old rows are cleared here; fetchNotifyReturnData then fetches the first page, and
		// setNotifyReturnDataOnScreen puts the data it is given on the table.
		if(getTableUserList().getSBPaginTable3().getRowCount()>0){
			getTableUserList().getSBPaginTable3().removeAllRows();
		}

		
		getFilters();
		
	}
	
  public void setInitializationDataOnScreen(Object dataFromFetch) {
	  	getTableUserList().getSBPaginTable3().setPageDataOnTable((List<Data>) dataFromFetch);
      }
	 
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		super.setNotifyReturnDataOnScreen(originalActionKey, dataFromFetch);
	    getTableUserList().getSBPaginTable3().setPageDataOnTable((List<Data>) dataFromFetch);
	}
	
	/**
	 * For a null or empty page, a no-matching-results message is added to the current message
	 * list, duplicates are removed, and an empty list is returned. Otherwise each row gets derived
	 * values added to the same Data object, and the returned list holds those objects in their
	 * original order.
	 */
	@SuppressWarnings("unchecked")
	public List<Data> preParseDataForPagingTable(List<Data> dataList) {
		log.logp(Level.FINE, className, "preParseDataForPagingTable", "Entering into UserList.preParseDataForPagingTable() method");
		List<SBMessage> messagesToDislpay = new ArrayList<>();
	    List<SBMessage> displayMessages = getMessages(); 
	    List<Data> dataListForUsers=new ArrayList<>();
	    if (CollectionUtils.isEmpty(dataList)) {
	         	SBMessage message = new SBMessage(1, "gMSGnoMatchingResults");
	         	displayMessages.add(message);
	         	removeDuplicateMessages(displayMessages);
	         	setMessages(messagesToDislpay);
	       		}else {
	    	    for (int i=0;i<dataList.size();i++){
	    	    	Data data = dataList.get(i);
	    	    	String strSuspended = null;
	    	    	
		    	    // A "true" value, in any case, becomes "T" and any other value becomes "F".
		    	    // When the value is absent, null is passed on to the status lookup.
		    	    if (dataList.get(i).getValue("Suspended") != null){
		    	    	strSuspended = dataList.get(i).getValue("Suspended");
		    	    	if (strSuspended.equalsIgnoreCase("true")) {
			    	    	strSuspended = "T";
		    	    	}else {
		    	    		strSuspended = "F";
		    	    	}
		    	    }
	    	    	
	    	    	
					if (dataList.get(i).getValue("Action") != null){			    	    

		    	    	String status = dataList.get(i).getValue("Action");
		    	    	String statusValue = null;
		    	    	String entityStatus = null;
			    	    	// For action "N", the suspendable-entity status is used, with "Active"
			    	    	// (in any case) replaced by the translated INIactive text. For any
			    	    	// other action, the authorisation status is derived from the action
			    	    	// and AuthoriseStatus. Rows without an Action get no
			    	    	// StatusDescription.
			    	    	if("N".equals(status)) {
			    	    		entityStatus = Internationalizer.getInstance().retreiveSuspendableEntityStatus(status, strSuspended);
			    	    			if(entityStatus.equalsIgnoreCase("Active")) {
			    	    				statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
			    	    			}else {
			    	    				statusValue = entityStatus;
			    	    			}
					    	    }else {
					    	    	 statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(status, dataList.get(i).getValue("AuthoriseStatus"));	
					    	    }  	   
		    	     			data.addValue("StatusDescription", statusValue);	    	    	
				}
				
				if(dataList.get(i).getValue("DateOfBirth")!=null){
					// The value is read as milliseconds since the epoch, so "86400000" is one day
					// after the epoch; it is rendered as a medium date with no time in the server
					// time zone. A non-numeric value throws NumberFormatException.
					long longDate = Long.parseLong(dataList.get(i).getValue("DateOfBirth"));
					Date dateOfBirth = new Date(longDate);
					String date = DateConverter2.renderDateAsString(dateOfBirth,SBDateFormats.MEDIUM,SBDateFormats.NONE,SBTimeZones.SERVER);
					data.addValue("DateAndTime", date);
				}
				data.addValue("CustomerDesignatedPerson", data.getValue("Designated"));
				data.addValue("SelfAdministrator", data.getValue("SelfAdministrator"));
	    	    dataListForUsers.add(data);
	    	}
      }
	    log.logp(Level.FINE, className, "preParseDataForPagingTable", "Exiting from UserList.preParseDataForPagingTable() method");

	    return dataListForUsers;
	}

	
	/**
	 * Each mode clears only its own fields, so values in the other mode's fields remain when the
	 * mode is switched. Both modes then set PersonID as the sort column and reset the column order
	 * and sort.
	 */
	protected void reset() {
		log.logp(Level.FINE, className, "reset", "Entering into UserList.reset() method");
		if(!moreOptions){
			nameField.resetError();
			nameField.setText("");
			getTableUserList().getSBPaginTable3().setSortColumn("PersonID", true);
			getTableUserList().getSBPaginTable3().resetColumnOrder();
			getTableUserList().getSBPaginTable3().resetSort();
		}else{
			// Reads the searchUserPanel field, not getSearchUserPanel(), so the field must already
			// hold the panel. A selected index of -1 leaves a JComboBox with no selection.
			searchUserPanel.getTxtUserId().setText("");
			searchUserPanel.getTxtPersonName().setText("");
			searchUserPanel.getTxtIdentificationNumber().setText("");
			searchUserPanel.getTxtCity().setText("");
			searchUserPanel.getTxtCustomerName().setText("");
			searchUserPanel.getTxtBankName().setText("");
			searchUserPanel.getCbxUserStatus().setSelectedIndex(-1);
			searchUserPanel.getCbxPasswordStatus().setSelectedIndex(-1);
			searchUserPanel.getCbxCountry().setSelectedIndex(-1);
			searchUserPanel.getCustomerDesignatedChkbox().setSelected(false);
			searchUserPanel.getBankDesignatedChkbox().setSelected(false);
			searchUserPanel.getSelfAdministratorChkbox().setSelected(false);
			searchUserPanel.getTxtDateofBirth().setSelectedDate(null);
			searchUserPanel.getTxtDateofBirth().resetError();
			getTableUserList().getSBPaginTable3().setSortColumn("PersonID", true);
			getTableUserList().getSBPaginTable3().resetColumnOrder();
			getTableUserList().getSBPaginTable3().resetSort();
		}
		log.logp(Level.FINE, className, "reset", "Exiting from UserList.reset() method");
	}
	
	@Override
	public Object fetchNotifyReturnData(String notifyReturn) {
		return getTableUserList().getSBPaginTable3().getFirstPage();
	}

	public void initializeScreen() {}

	/**
	 * A single-space label that serves as the spacer at column 3. It takes the row's extra width
	 * through the weightx of its constraints.
	 */
	protected SBLabel getLblRowFilter() {
		if (lblRowFilter == null) {
			lblRowFilter = new SBLabel(" ");
		}
		return lblRowFilter;
	}
	
	/**
	 * The subclass's filter query is the object this screen hands out as the paging query.
	 */
	public ListQueryTransferObject getListTransfertObjectForPagingTable() {
		return getFilters();
	}

	/**
	 * These hooks do nothing here and getCRUDTO always returns null; a subclass has to override
	 * them to react.
	 */
	public void setPreviousScreenData(NavigationDataModel arg0) {}

	public void notifyReturn(String notifyReturn) {}

	public void notifyRerurn(String notifyAction) {}

	public void notifyActionDone(String notifyAction) {}

	public AbstractCRUDTO getCRUDTO(){return null;}

	@Override
	public void setCRUDTO(TransferObject transferObject) {}

	/**
	 * The getters return the live maps. Emptying one makes the next retrieve call reload it, while
	 * setting a non-empty map stops it from loading.
	 */
	public Map<String, String> getLanguageMap() {
		return languageMap;
	}

	public void setLanguageMap(Map<String, String> languageMap) {
		this.languageMap = languageMap;
	}

	public Map<String, String> getCountryMap() {
		return countryMap;
	}

	public void setCountryMap(Map<String, String> countryMap) {
		this.countryMap = countryMap;
	}

	public Map<String, List<String>> getCountryCodeMap() {
		return countryCodeMap;
	}

	public void setCountryCodeMap(Map<String, List<String>> countryCodeMap) {
		this.countryCodeMap = countryCodeMap;
	}

	public Map<String, Long> getIdentificationTypeMap() {
		return identificationTypeMap;
	}

	public void setIdentificationTypeMap(Map<String, Long> identificationTypeMap) {
		this.identificationTypeMap = identificationTypeMap;
	}

	/**
	 * The person, query, mode and user-name fields are only stored and returned in this class; its
	 * own methods do not read them.
	 */
	public PersonListTO getPersonListTO() {
		return personListTO;
	}

	public void setPersonListTO(PersonListTO personListTO) {
		this.personListTO = personListTO;
	}

	public PersonListQueryTO getPersonListQueryTO() {
		return personListQueryTO;
	}

	public void setPersonListQueryTO(PersonListQueryTO personListQueryTO) {
		this.personListQueryTO = personListQueryTO;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public PersonTO getPersonTO() {
		return personTO;
	}

	public void setPersonTO(PersonTO personTO) {
		this.personTO = personTO;
	}

	public List<PersonTO> getPersonTOList() {
		return personTOList;
	}

	public void setPersonTOList(List<PersonTO> personTOList) {
		this.personTOList = personTOList;
	}

	public String getScreenMode() {
		return screenMode;
	}

	public void setScreenMode(String screenMode) {
		this.screenMode = screenMode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}	
}
