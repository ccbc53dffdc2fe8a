/*
 * Shows a subclass-supplied list of transfer objects in one scrollable table that fills the panel,
 * driven through the ScreenComponent callbacks. fetchInitializationData asks the subclass for rows
 * through getData, typically based on sourceEntity. setInitializationDataOnScreen then passes
 * those rows and the row builder to TableUtil. The table is built lazily from the classpath
 * resource named by tableConfig.
 */
package za.co.sb.admin.client.notification;

import java.awt.GridLayout;
import java.util.Collections;
import java.util.List;

import za.co.sb.admin.client.notification.rule.NotificationRuleConstants;
import za.co.sb.admin.client.notification.util.RowBuilder;
import za.co.sb.admin.client.notification.util.SimpleRowBuilder;
import za.co.sb.admin.client.notification.util.TableUtil;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.to.TransferObject;

public abstract class TablePopup<S extends TransferObject, T extends TransferObject> extends SBPanel implements
		ScreenComponent, NotificationRuleConstants {

	private static final long serialVersionUID = 6502749335872414262L;
	private SBScrollableTable3 dataTable;
	protected S sourceEntity;
	private final String tableConfig;
	private final RowBuilder<T> rowBuilder;

	/**
	 * Falls back to a SimpleRowBuilder when the caller does not supply one.
	 */
	public TablePopup(String tableConfig) {
		this(tableConfig, new SimpleRowBuilder<T>());
	}

	public TablePopup(String tableConfig, RowBuilder<T> rowBuilder) {
		this.tableConfig = tableConfig;
		this.rowBuilder = rowBuilder;
	}

	/**
	 * Created once on first call and reused after that; tableConfig must be a path the thread's
	 * context class loader can resolve as a resource.
	 */
	private SBScrollableTable3 getDataTable() {
		if (dataTable == null) {
			dataTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream(tableConfig)));
		}
		return dataTable;
	}

	@Override
	public void initializeAndLayoutComponents() {
		setLayout(new GridLayout(1, 1));
		add(getDataTable());
	}

	@Override
	public Object fetchInitializationData() {
		// A missing source entity or null data gives an empty list, so the screen never receives
		// null; getData may be called twice here.
		return (sourceEntity == null || getData() == null) ? Collections.emptyList() : getData();
	}

	protected abstract List<T> getData();

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Reads the field directly rather than calling getDataTable, so
		// initializeAndLayoutComponents must have run first or a null table is passed on.
		TableUtil.populateTable((List<T>) dataFromFetch, dataTable, rowBuilder);
	}

	@Override
	public void notifyAction(String action) {

	}
}
