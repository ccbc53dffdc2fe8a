/*
 * Builds the template area of the XML export view as a vertical GridBagLayout stack: a single-root
 * note, the XML tree, then the element properties panel. Each child is created lazily and cached,
 * so every call to the getters returns the same instance. The properties panel shares this view's
 * processor, which lets it pick up tree selections.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.XMLViewProcessor;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;

public class XMLTemplateStructurePanel extends TemplateStructurePanel{

	private static final long serialVersionUID = 172096246021173385L;

	// Private fields
	private XMLTreePanel pnlXMLTemplate = null;
	private XMLElementPropertiesPanel pnlTagProperties = null;
	private SBI18NLabel lblSingleRootNote = null;

	/**
	 * Constructs an instance of {@code XMLTemplateStructurePanel}
	 *
	 * @param function the export function
	 * @param parentProcessor the view processor of the parent view
	 */
	public XMLTemplateStructurePanel(FileMapperExportFunctionTO function, XMLViewProcessor parentProcessor) {
		super(function, parentProcessor);
	}

	@Override
	protected JPanel getPnlTemplate() {
		JPanel pnlTemplate = new JPanel(new GridBagLayout());

		pnlTemplate.add(getSingleRootNote(), new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		// Only this row has weighty 1 and fills BOTH, so the tree absorbs all extra height while
		// the note and properties rows keep their preferred height.
		pnlTemplate.add(getPnlXMLTemplate(), new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 10, 5), 0, 0));
		// With weightx 0 and VERTICAL fill, the properties panel keeps its preferred width instead
		// of stretching across the view.
		pnlTemplate.add(getPnlTagProperties(), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 5, 0, 5), 0, 0));

		return pnlTemplate;
	}

	/**
	 * @return the xml template tree panel
	 */
	private XMLTreePanel getPnlXMLTemplate() {
		if (pnlXMLTemplate == null) {
			pnlXMLTemplate = new XMLTreePanel(this);
		}

		return pnlXMLTemplate;
	}

	/**
	 * This method initializes pnlTagProperties
	 * @return pnlTagProperties
	 */
	public XMLElementPropertiesPanel getPnlTagProperties() {
		if (pnlTagProperties == null) {
			// The properties panel reads the processor's initial selection and registers itself as
			// an observer of it, so it follows element selections made in the tree.
			pnlTagProperties = new XMLElementPropertiesPanel((ViewProcessor) getProcessor());
		}
		return pnlTagProperties;
	}

	@Override
	protected SBI18NLabel getLblNote() {
		// Replaces the inherited note with the XML-specific text key.
		if (lblNote == null) {
			lblNote = new SBI18NLabel("INImapFieldsNoteXML");
		}
		return lblNote;
	}
	
	private SBI18NLabel getSingleRootNote() {
		if(lblSingleRootNote == null) {
			lblSingleRootNote = new SBI18NLabel("INIsingleRootNote");
		}
		return lblSingleRootNote;
	}
}
