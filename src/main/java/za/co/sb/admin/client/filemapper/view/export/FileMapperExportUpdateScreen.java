/*
 * Adapts the export update wizard panel to the screen flow. Construction uses a placeholder
 * template that holds only the customer key. The panel is placed into a BorderLayout only once the
 * flow's initialisation data has been set.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.BorderLayout;

import za.co.sb.admin.client.notification.rule.CustomerQueryBuilder;
import za.co.sb.core.filemapper.to.XLSFileMapperExportTemplateTO;

/**
 * The export template wizard for a change to the template handed on, as a screen of the flow.
 */
public class FileMapperExportUpdateScreen extends FileMapperExportUpdatePanel {

	private static final long serialVersionUID = 1L;

	public FileMapperExportUpdateScreen() {
		// The superclass constructor needs a template before any flow data exists, and instance
		// methods cannot run before super, so the placeholder comes from a static helper.
		super(blankTemplate());
	}

	/**
	 * A template with the customer's key, all the constructor reads; the flow hands the real one on.
	 */
	private static XLSFileMapperExportTemplateTO blankTemplate() {
		XLSFileMapperExportTemplateTO template = new XLSFileMapperExportTemplateTO();
		template.setCustomerKey(CustomerQueryBuilder.getCustomerKey());
		return template;
	}

	/**
	 * The screen is laid out from the template.
	 */
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		super.setInitializationDataOnScreen(dataFromFetch);
		// Layout happens here rather than at construction, after super has taken the template;
		// revalidate is needed because a component is added to a container that may already be
		// showing.
		setLayout(new BorderLayout());
		add(getPnlMain(), BorderLayout.CENTER);
		revalidate();
	}
}
