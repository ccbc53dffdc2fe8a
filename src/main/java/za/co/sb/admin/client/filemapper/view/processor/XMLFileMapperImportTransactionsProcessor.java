/*
 * Drives the import-transactions XML tab, which has a single slider. Only transaction-level record
 * modules are supported, so instructionXpath is never set here. The xpath moves from template
 * modules into the slider and the field in initSliders, is read back in updateRowsNumber, and is
 * handed on by populateRecordsXpaths.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import java.util.HashMap;
import java.util.Map;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateTO;

public class XMLFileMapperImportTransactionsProcessor extends XMLFileMapperViewProcessor {

	@Override
	public SBI18NTabbedPane getTabbedPane(FileMapperImportCreatePanel view) {
		return view.getItXmlTabbedPane();
	}

	@Override
	protected void setText(FileMapperImportCreatePanel view, String text) {
		// A null text clears the tab. Otherwise the single slider is reset after the structure and
		// modules are rebuilt.
		if (text == null) {
			view.getItXmlTabbedPane().clean();
			return;
		}
		view.getItXmlTabbedPane().initDataStructure();
		view.getItXmlTabbedPane().updateModules();
		resetSlider(view.getItXmlTabbedPane().getXmlSlider(), text);
	}

	@Override
	public void initSliders(FileMapperImportCreatePanel view,
			FileMapperImportTemplateTO<?, ?> template) {
		super.initSliders(view, template);
		view.getItXmlTabbedPane().getXmlSlider().setEnabled(!view.isViewOnly());
		for (XMLFileMapperTemplateModuleTO module : ((XMLFileMapperTemplateTO) template)
				.getModules()) {
			// Header and other non-RD modules are skipped.
			if ("RD".equals(module.getType())) {
				switch (module.getLevel()) {
				case TRANSACTION_LEVEL:
					view.getItXmlTabbedPane().getXmlSlider()
							.setXpath(module.getXPath());
					transactionXpath = module.getXPath();
					break;
				// An RD module at any level but transaction, including instruction, throws, since
				// this tab has nowhere to show it.
				default:
					throw new RuntimeException("Unexpected module level!");
				}
			}
		}
	}

	@Override
	public void updateRowsNumber(FileMapperImportCreatePanel view) {
		transactionXpath = view.getItXmlTabbedPane().getXmlSlider()
				.getXpath();
	}
	
	@Override
	protected Map<Integer, String> populateRecordsXpaths() {
		Map<Integer, String> recordsXpaths = new HashMap<Integer, String>();
		// The map always has exactly one entry, keyed by transaction level, and its value may be
		// null.
		recordsXpaths.put(TRANSACTION_LEVEL, getTransactionXpath());
		return recordsXpaths;
	}

	@Override
	public boolean checkTextSliders(FileMapperImportCreatePanel view) {
		view.getItXmlTabbedPane().getXmlSlider().setHorizontalLinesColor(null);
		return view.getItXmlTabbedPane().check(view);
	}

	@Override
	public Integer getTypeVersion(FileMapperImportCreatePanel view) {
		// This tab carries no type version, so null is returned.
		return null;
	}
}
