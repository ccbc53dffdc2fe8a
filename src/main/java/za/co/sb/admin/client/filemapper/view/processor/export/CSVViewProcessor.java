/*
 * Builds and edits CSV export templates, adding a column-separator combo box on top of the
 * table-based processor. A new template takes the combo's delimiter when one is selected. After
 * that, the combo's action listener writes each selection into the current template, and
 * initFileTypeControls copies the template's delimiter back into the combo. validate returns true,
 * meaning an error, only when no separator is selected. convertTemplate copies the delimiter only
 * from a CSV source.
 */
package za.co.sb.admin.client.filemapper.view.processor.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

import za.co.sb.admin.client.filemapper.view.export.FileMapperExportCreatePanel;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewFormat;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessor;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.filemapper.to.CSVFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;

/**
 * Adds and controls CSV specific components and logic in the UI.
 */
@SuppressWarnings("all")
public class CSVViewProcessor extends TableViewProcessor<CSVFileMapperExportTemplateTO> {

	/**
	 * Resolved once when the class is initialised, so the tooltip keeps the text from the locale
	 * active at that moment.
	 */
	private static final String SEPARATOR_TOOLTIP = Internationalizer.getInstance().retrieveValue("INIcolumnSeparatorTT");
	/**
	 * Built lazily by getCbxDelimiter, so all code reaches the combo through that getter.
	 */
	private SBJComboBox cbxDelimiter = null;

	@Override
	public CSVFileMapperExportTemplateTO getNewTemplateTO() {
		CSVFileMapperExportTemplateTO template = new CSVFileMapperExportTemplateTO();

		// at the time the sub processor is initialized, the tables variable of
		// the template is initialized.
		template.setTables(new ArrayList<>());
		// This call builds the combo on first use; a null selection leaves the delimiter unset by
		// this method.
		Character delimiterCharacter = getSelectedDelimiter();
		if(delimiterCharacter != null) {
			template.setDelimiter(getSelectedDelimiter());
		}
		return template;
	}

	@Override
	public FileMapperViewFormat getFileType() {
		return FileMapperViewFormat.CSV;
	}

	@Override
	public void addFileTypeDetails(JPanel innerPanel) {
		super.addFileTypeDetails(innerPanel);

		// Maps the delimiter character to an i18n key and shows its translated text, so
		// getTemplate() must be non-null here.
		innerPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIcolumnSeparator"), new SBLabel(Internationalizer.getInstance().retrieveValue(FileMapperViewProcessor.getDelimiterI18Nkey(getTemplate().getDelimiter())))));
	}

	@Override
	public JPanel getFileTypeControls() {
		return UIUtilities.createVerticalPanel(new SBI18NLabel("INIcolumnSeparator"), getCbxDelimiter());
	}

	@Override
	public void initFileTypeControls() {
		// Selecting the item that is already selected returns early in the overridden
		// setSelectedItem.
		getCbxDelimiter().setSelectedItem(FileMapperViewProcessor.getDelimiterCbxValue(getTemplate().getDelimiter()));
	}

	public Character getSelectedDelimiter() {
		// May return null; callers check for null before writing the value to a template.
		return (Character) getSelectedValue(getCbxDelimiter());
	}

	private SBJComboBox getCbxDelimiter() {
		if (cbxDelimiter == null) {
			cbxDelimiter = new SBJComboBox() {
				@Override
				@SuppressWarnings("unchecked")
				public void setSelectedItem(Object anObject) {
					// Null always reaches the superclass so the combo can be cleared, then the
					// fixed tooltip is restored.
					if (anObject == null) {
						super.setSelectedItem(anObject);
						setToolTipText(SEPARATOR_TOOLTIP);
						return;
					}
					// Skips the superclass call, so reselecting the current item raises no action
					// event from it and the listener does not rewrite the template.
					if (anObject.equals(getSelectedItem()))
						return;
					super.setSelectedItem(anObject);
					setToolTipText(SEPARATOR_TOOLTIP);
				}
			};

			cbxDelimiter.setSize(DIMENSION_150_22);
			cbxDelimiter.setMinimumSize(DIMENSION_150_22);
			cbxDelimiter.setMaximumSize(DIMENSION_150_22);
			cbxDelimiter.setPreferredSize(DIMENSION_150_22);
			cbxDelimiter.setToolTipText(SEPARATOR_TOOLTIP);
			cbxDelimiter.setModel(FileMapperViewProcessor.getDelimitersModel());
			cbxDelimiter.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// The listener can fire before any template exists, for example during
					// setSelectedIndex(0) while the combo is first built.
					if (getTemplate() != null)
						getTemplate().setDelimiter(getSelectedDelimiter());
				}
			});
			// Starts on the first delimiter so a new combo is not empty; this fires the listener
			// above.
			cbxDelimiter.setSelectedIndex(0);
		}
		return cbxDelimiter;
	}

	@Override
	public void makeFileMapperTemplate(FileMapperExportCreatePanel view) {
		super.makeFileMapperTemplate(view);
		// Reapplies the combo's choice after the superclass has built the template, keeping its
		// delimiter when nothing is selected.
		if(getSelectedDelimiter() != null) {
			getTemplate().setDelimiter(getSelectedDelimiter());
		}
	}

	@Override
	public void resetErrors() {
		super.resetErrors();
		getCbxDelimiter().resetError();
	}

	@Override
	public boolean validate(FileMapperExportCreatePanel view) {
		// Marks the combo, shows the message, and adds it to message-map entry 0, which must
		// already exist in the view's map.
		if (getCbxDelimiter().getSelectedItem() == null) {
			String[] fieldNames = new String[] { Internationalizer.getInstance().retrieveValue("INIcolumnSeparator") };
			getCbxDelimiter().setInError("gERRmandatoryFieldSelection", fieldNames);
			SBMessage message = new SBMessage(0, "gERRmandatoryFieldSelection", fieldNames);
			view.setMessage(message);
			view.getMessageMap().get(0).add(message);
			return true;
		}
		return false;
	}

	@Override
	public void convertTemplate(FileMapperExportTemplateTO source) {
		super.convertTemplate(source);
		// Other source types carry no delimiter, so this template keeps its current one.
		if(source instanceof CSVFileMapperExportTemplateTO) {
			getTemplate().setDelimiter(((CSVFileMapperExportTemplateTO)source).getDelimiter());
		}
	}
}
