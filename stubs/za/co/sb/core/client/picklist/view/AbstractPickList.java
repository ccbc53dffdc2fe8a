/*
 * Stand-in (stubs/) for the platform's pick list: a popup screen that lists what a search finds, from
 * which the user picks rows and adds them to the screen below it (flow key .add); it then closes.
 */
package za.co.sb.core.client.picklist.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.io.InputStream;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;

public abstract class AbstractPickList extends SBPanel implements ScreenComponent, PopupAddPanel {

	private static final long serialVersionUID = 1L;

	private SBScrollableTable3 scrollTable;
	private boolean searchOptionsShown;

	/** A new query of the kind performSearch takes. */
	protected abstract ListQueryTransferObject createNewQueryTransferObject();

	/** The action key of the button that adds the picked rows. */
	protected abstract String getAddSelectedAction();

	/** The search options: named fields that findComponent finds. */
	protected abstract SimpleFieldContainer getAdvancedSearchPanel();

	/** The action key of the button that closes the pick list. */
	protected abstract String getDialogCloseAction();

	/** The i18n key of the list's title. */
	protected abstract String getLabelKey();

	/** The i18n key of the search panel's border title. */
	protected abstract String getParentSearchPanelBorderTitle();

	protected abstract RightHandLabelType getRightHandLabelType();

	/** The table layout of the list. */
	protected abstract InputStream getTableXMLInputstream();

	protected abstract boolean isAllowMultiSelect();

	/** Whether a link shows and hides the search options. */
	protected abstract boolean isShowHideSearchRequired();

	/** Fills the query from the search options, while they show. */
	protected abstract ListQueryTransferObject populateQueryoTOFromAdvancedSearchPanel(ListQueryTransferObject querySearchTO);

	/** Fills the query while the search options are hidden; null searches with the new query as it is. */
	protected abstract ListQueryTransferObject populateQueryoTOFromSimpleSearchPanel(ListQueryTransferObject querySearchTO);

	/** Clears the search options. */
	protected abstract void reset();

	/** False stops the search. */
	protected abstract boolean validateScreenForQuery(ListQueryTransferObject querySearchTO);

	/** Fetches what the query finds; runs off the Swing thread. */
	protected abstract Object performSearch(TransferObject queryTO);

	/** Shows what performSearch returned. */
	protected abstract void populateTableWithData(Object searchResult);

	protected abstract VisibilityMode getVisibiliytMode();

	public SBScrollableTable3 getScrollTable() {
		return scrollTable;
	}

	/**
	 * The component of the search options' field of that name.
	 */
	public JComponent findComponent(String name) {
		return getAdvancedSearchPanel().findComponent(name);
	}

	@Override
	public void initializeAndLayoutComponents() {
		SBTable3 table = new SBTable3(getTableXMLInputstream());
		table.setSelectionMode(isAllowMultiSelect() ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		scrollTable = new SBScrollableTable3(table);
		final SBNavButton addSelected = new SBNavButton(getAddSelectedAction(), "INIaddSelected");
		addSelected.setEnabled(false);
		table.getSelectionModel().addListSelectionListener(event -> addSelected.setEnabled(table.getSelectedRowCount() > 0));

		final SimpleFieldContainer options = getAdvancedSearchPanel();
		searchOptionsShown = getVisibiliytMode() != VisibilityMode.HIDE_SEARCH_OPTIONS;
		options.setVisible(searchOptionsShown);
		final ThreadedActionListener search = new ThreadedActionListener() {
			private ListQueryTransferObject query;

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				resetMessage();
				query = createNewQueryTransferObject();
				ListQueryTransferObject filled = searchOptionsShown ? populateQueryoTOFromAdvancedSearchPanel(query)
						: populateQueryoTOFromSimpleSearchPanel(query);
				query = filled == null ? query : filled;
				return validateScreenForQuery(query);
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				return performSearch(query);
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				populateTableWithData(actionContext.getResultOfBackgroundTask());
			}
		};
		SBI18NButton searchButton = new SBI18NButton("INIsearch");
		searchButton.addActionListener(search);
		SBI18NButton resetButton = new SBI18NButton("INIreset");
		resetButton.addActionListener(event -> {
			reset();
			search.actionPerformed(event);
		});
		SBPanel searchButtons = new SBPanel(new FlowLayout(FlowLayout.LEFT));
		searchButtons.add(searchButton);
		searchButtons.add(resetButton);
		if (isShowHideSearchRequired()) {
			final SBI18NHyperLink showHide = new SBI18NHyperLink(searchOptionsShown ? "INIfewerSearchOptions" : "INImoreSearchOptions");
			showHide.addActionListener(event -> {
				searchOptionsShown = !searchOptionsShown;
				options.setVisible(searchOptionsShown);
				showHide.setText(searchOptionsShown ? "INIfewerSearchOptions" : "INImoreSearchOptions");
				revalidate();
			});
			searchButtons.add(showHide);
		}
		SBPanel searchPanel = new SBPanel(new BorderLayout());
		searchPanel.setBorder(new SBI18NTitledBorder(getParentSearchPanelBorderTitle()));
		searchPanel.add(options, BorderLayout.CENTER);
		searchPanel.add(searchButtons, BorderLayout.SOUTH);

		SBPanel buttons = new SBPanel(new BorderLayout());
		buttons.add(addSelected, BorderLayout.WEST);
		buttons.add(new SBNavButton(getDialogCloseAction(), "INIclose"), BorderLayout.EAST);

		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).weightX(1).weightY(0).fillHoriz().insets(5, 10, 5, 10).add(searchPanel);
		helper.x(0).y(1).add(new SBI18NLabel(getLabelKey()));
		helper.x(0).y(2).weightY(1).fillBoth().add(scrollTable);
		helper.x(0).y(3).weightY(0).fillHoriz().add(buttons);
	}

	/**
	 * The screen below took the picked rows: the pick list closes.
	 */
	@Override
	public void processPopupAddResult(Object result) {
		FlowFactory.getInstance().getFlowController().fireAction(getDialogCloseAction());
	}
}
