/*
 * Drives the file-upload XML tab, which has both an instruction panel and a transaction panel.
 * initSliders copies the xpath of each RD module into the matching panel slider and into the
 * instructionXpath or transactionXpath fields. updateRowsNumber later reads those fields back from
 * the panels. populateRecordsXpaths then hands them on keyed by level.
 */
package za.co.sb.admin.client.filemapper.view.processor;

import java.util.HashMap;
import java.util.Map;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateTO;

public class XMLFileMapperFileUploadProcessor extends XMLFileMapperViewProcessor {

	@Override
	public SBI18NTabbedPane getTabbedPane(FileMapperImportCreatePanel view) {
		return view.getFuXmlTabbedPane();
	}

	@Override
	protected void setText(FileMapperImportCreatePanel view, String text) {
		// A null text only clears the tab. Any other text re-initialises the structure and
		// modules, then resets both sliders with the same text.
		if (text == null) {
			view.getFuXmlTabbedPane().clean();
			return;
		}
		view.getFuXmlTabbedPane().initDataStructure();
		view.getFuXmlTabbedPane().updateModules();
		resetSlider(view.getFuXmlTabbedPane().getXmlInstructionPanel()
				.getXmlTextSlider(), text);
		resetSlider(view.getFuXmlTabbedPane().getXmlTransactionPanel()
				.getXmlTextSlider(), text);
	}

	@Override
	public void initSliders(FileMapperImportCreatePanel view,
			FileMapperImportTemplateTO<?, ?> template) {
		super.initSliders(view, template);
		view.getFuXmlTabbedPane().getXmlTransactionPanel().setEnabled(!view.isViewOnly());
		view.getFuXmlTabbedPane().getXmlTransactionPanel()
				.initChb(view.isViewOnly(), template.getTypeVersion());
		view.getFuXmlTabbedPane().getXmlInstructionPanel().setEnabled(!view.isViewOnly());
		// Only RD modules set xpaths. Header and other module types are skipped.
		for (XMLFileMapperTemplateModuleTO module : ((XMLFileMapperTemplateTO) template)
				.getModules()) {
			if ("RD".equals(module.getType())) {
				switch (module.getLevel()) {
				case INSTRUCTION_LEVEL:
					view.getFuXmlTabbedPane().getXmlInstructionPanel()
							.setSliderXpath(module.getXPath());
					instructionXpath = module.getXPath();
					break;
				case TRANSACTION_LEVEL:
					view.getFuXmlTabbedPane().getXmlTransactionPanel()
							.getXmlTextSlider().setXpath(module.getXPath());
					transactionXpath = module.getXPath();
					break;
				default:
					// An RD module at any level other than instruction or transaction stops
					// initialisation.
					throw new RuntimeException("Unexpected module level!");
				}
			}
		}
	}

	@Override
	public void updateRowsNumber(FileMapperImportCreatePanel view) {
		// The transaction xpath is read from its slider, while the instruction xpath is read from
		// the panel itself.
		transactionXpath = view.getFuXmlTabbedPane().getXmlTransactionPanel().getXmlTextSlider().getXpath();
		instructionXpath = view.getFuXmlTabbedPane().getXmlInstructionPanel().getXpath();
	}

	@Override
	protected Map<Integer, String> populateRecordsXpaths() {
		Map<Integer, String> recordsXpaths = new HashMap<Integer, String>();
		// The instruction entry is optional and added only when an xpath is set. The transaction
		// entry is always added, even when its value is null.
		if (getInstructionXpath() != null) {
			recordsXpaths.put(INSTRUCTION_LEVEL, getInstructionXpath());
		}
		recordsXpaths.put(TRANSACTION_LEVEL, getTransactionXpath());
		return recordsXpaths;
	}

	@Override
	public boolean checkTextSliders(FileMapperImportCreatePanel view) {
		// The highlight colour of both sliders is cleared before the pane re-checks them.
		view.getFuXmlTabbedPane().getXmlInstructionPanel().getXmlTextSlider().setHorizontalLinesColor(null);
		view.getFuXmlTabbedPane().getXmlTransactionPanel().getXmlTextSlider().setHorizontalLinesColor(null);
		return view.getFuXmlTabbedPane().check(view);
	}

	@Override
	public Integer getTypeVersion(FileMapperImportCreatePanel view) {
		return view.getFuXmlTabbedPane().getXmlTransactionPanel().getTypeVersion();
	}

}
