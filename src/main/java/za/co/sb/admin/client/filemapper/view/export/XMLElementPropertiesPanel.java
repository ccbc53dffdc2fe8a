package za.co.sb.admin.client.filemapper.view.export;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.xerces.util.XMLChar;

import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.XMLViewProcessor;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxValue;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.filemapper.to.FileMapperExportDetailsTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLElementTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLTagTO;
import za.co.sb.core.filemapper.to.XMLFileMapperExportTemplateTO;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;

public class XMLElementPropertiesPanel extends PropertiesPanel implements FileMapperTemplateConstants {

	private static final long serialVersionUID = 5587219607364584104L;

	// Private members
	private SBI18NLabel lblElementName = null;
	private SBI18NLabel lblElementValue = null;
	private SBTextField txtElementName = null;
	private SBI18NButton btnClearElement = null;
	private XMLElementDropTextField txtElementValue = null;
	private FileMapperExportXMLElementTO xmlElement = null;
	private IterateOverPanel iterateOverPanel = null;

	/**
	 * Controller class which restricts the input for an xml element name to valid XML names<br>
	 * that do not begin with the string "xml" (case insensitive).
	 */
	private static class XMLInputController extends KeyAdapter implements DocumentListener {

		private String previousName;
		private JTextField textField;

		/**
		 * Constructs an instance of {@code XMLInputController}
		 * 
		 * @param textField - Text field for which the input is being controlled via this {@code XMLInputController}
		 */
		public XMLInputController(JTextField textField) {
			this.textField = textField;
			// The initial text becomes the fallback even if it is empty or not a valid name.
			this.previousName = textField.getText(); // Ensure that the initial state of the textfield is the previous
														// name

			textField.addKeyListener(this);
			textField.getDocument().addDocumentListener(this);
		}

		// Only accepts the typed key if the resulting name is valid
		@Override
		public void keyTyped(KeyEvent event) {
			String currentName = textField.getText();
			// The typed character is checked as if appended at the end of the text. Caret position
			// and any selection are not taken into account.
			String potentialName = textField.getText() + event.getKeyChar();
			// No need to validate empty input
			// i.e. ""+a = "a", "" + b = "b", and so on
			if (currentName.isEmpty()) {
				return;
			}

			// Consume any invalid key events
			if (!XMLChar.isValidName(potentialName) || potentialName.toLowerCase().startsWith("xml")) {
				event.consume();
			} else {
				return; // If the key event is valid, no need for further validation
			}

			// The event was consumed; if the current name is invalid as well,
			// fall back on the previous valid name
			if (!XMLChar.isValidName(currentName) || currentName.toLowerCase().startsWith("xml")) {
				// setText fires document events. updatePreviousName keeps previousName unchanged
				// because the restored value is the last valid name.
				textField.setText(previousName);
			}
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			updatePreviousName();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			updatePreviousName();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			updatePreviousName();
		}

		/**
		 * Updates the previous name should the current name be valid, so that the field
		 * can be reset to the last valid name
		 */
		private void updatePreviousName() { // Shared by the 3 document listener methods
			String currentName = textField.getText();
			// Invalid text from paste or from updateView is shown but never becomes the fallback
			// name. A later rejected key reverts to the last valid one.
			if (XMLChar.isValidName(currentName) && !currentName.toLowerCase().startsWith("xml")) {
				previousName = textField.getText();
			}
		}
	}

	/**
	 * @param processor the view processor of the parent view
	 */
	public XMLElementPropertiesPanel(ViewProcessor<XMLFileMapperExportTemplateTO, FileMapperExportXMLTagTO> processor) {
		super(processor);
		int gridRow = 0;// to shift the position of the rest of the items depending on the view of the
						// xmlElementPropertiesPanel
		// Creating a label per input field
		add(getLblElementName(), new GridBagConstraints(0, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		add(getLblElementValue(), new GridBagConstraints(1, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		add(getLblFieldLength(), new GridBagConstraints(2, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		gridRow++;

		// Placing each labels input fields directly beneath the label it describes
		add(getTxtElementName(), new GridBagConstraints(0, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		add(getTxtElementValue(), new GridBagConstraints(1, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		add(getIntFieldLength(), new GridBagConstraints(2, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		gridRow++;

		// Padding and concatenation labels
		add(getLblPadding(), new GridBagConstraints(0, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		add(getLblConcat(), new GridBagConstraints(1, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		gridRow++;

		add(getCbxPadding(), new GridBagConstraints(0, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		add(getCbxConcat(), new GridBagConstraints(1, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		add(getBtnClearElement(), new GridBagConstraints(2, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		gridRow++;

		add(getLblTrimming(), new GridBagConstraints(0, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		add(getLblDateFormat(), new GridBagConstraints(1, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		// The date format and amount format labels share column 1 of this row, and their selector
		// links share column 2 of the next.
		add(getLblAmountFormat(), new GridBagConstraints(1, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		gridRow++;

		add(getCbxTrimming(), new GridBagConstraints(0, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		add(getTxtDateFormat(), new GridBagConstraints(1, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		add(getLnkSelectDateFormat(), new GridBagConstraints(2, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		add(getTxtAmountFormat(), new GridBagConstraints(1, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		add(getLnkSelectAmountFormat(), new GridBagConstraints(2, gridRow, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		gridRow++;

		// Spans all three columns. This is the instance current at construction time.
		add(getIterateOverPanel(), new GridBagConstraints(0, gridRow, 3, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

		// Setting the border for this panel
		setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIelementProperties"));

		// The element is read before updateView so the fields start filled, and the observer is
		// registered last. A null initial selection leaves the fields empty.
		xmlElement = (FileMapperExportXMLElementTO) ((XMLViewProcessor) getProcessor()).getInitialSelection();
		updateView();
		getProcessor().addObserver(this);
	}

	private SBI18NButton getBtnClearElement() {
		if (btnClearElement == null) {
			btnClearElement = new SBI18NButton("INIclearSelected");
			// The enabled state is fixed from isActivePanel when the button is first created.
			btnClearElement.setEnabled(getProcessor().isActivePanel());
			btnClearElement.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					((XMLViewProcessor) getProcessor()).clearSelected();
				}
			});
		}
		return btnClearElement;
	}

	@Override
	public void updateView() {
		if (!updateAllowed) return;
		// updateModel does nothing while this flag is false. Listener-driven updates fired by the
		// setters below are therefore not written back, and no update event is sent.
		updateAllowed = false;

		if (xmlElement != null) {
			// A non-null element is expected to always carry details.
			FileMapperExportDetailsTO details = xmlElement.getDetails();

			getTxtElementName().setText(xmlElement.getName());
			getTxtElementValue().setElement(xmlElement);

			getIntFieldLength().setValue(details.getLength());
			getCbxPadding().setViewFromDetails(details);
			getCbxConcat().setViewFromDetails(details);
			getCbxTrimming().setSelectedItem(ViewProcessor.getEnumCbxValue(EnumsForCbxs.CutType.getType(details.getCutType())));

			// setFormat is handed the same details, so the format fields follow the same element.
			setFormat(details);
		}
		updateAllowed = true;
	}

	@Override
	public void updateModel() {
		if (updateAllowed) {
			if (xmlElement != null) {
				FileMapperExportDetailsTO details = xmlElement.getDetails();

				// Reads the field directly. It already exists because the constructor creates it
				// through getTxtElementName.
				xmlElement.setName(txtElementName.getText());
				details.setLength(getIntFieldLength().getValue());
				@SuppressWarnings("unchecked")
				SBI18NComboBoxValue<EnumsForCbxs.CutType> selectedTrimmingItem = (SBI18NComboBoxValue<EnumsForCbxs.CutType>) getCbxTrimming().getSelectedItem();
				details.setCutType(selectedTrimmingItem.getValue().getValue());

				// Updating details with the values of the padding and concatenation components
				getCbxPadding().setDetailsFromView(details);
				getCbxConcat().setDetailsFromView(details);

				// Dependent detail values are refreshed before observers are told, so listeners
				// see the refreshed details.
				getProcessor().refreshDetailsInnerDependencies(details);
			}

			// The event is sent even when no element is selected. This panel is the source, so its
			// own handleEvent ignores it.
			getProcessor().notifyObservers(new XMLViewProcessor.XMLElementUpdatedEvent(xmlElement, this));
		}
	}

	@Override
	public void handleEvent(ViewProcessor.ModelEvent e) {
		if (e instanceof XMLViewProcessor.XMLElementUpdatedEvent) {
			XMLViewProcessor.XMLElementUpdatedEvent updateEvent = ((XMLViewProcessor.XMLElementUpdatedEvent) e);

			// Events from this panel are skipped to avoid a view/model loop. Edits from other
			// observers refresh this view only when the element is equal to the one shown.
			if (this != updateEvent.getSource() && this.xmlElement.equals(((XMLViewProcessor.XMLElementUpdatedEvent) e).getElement())) {
				updateView();
			}
		} else if (e instanceof XMLViewProcessor.XMLElementSelectedEvent) {
			// A selection always replaces the shown element and refreshes the view, whatever its
			// source.
			xmlElement = ((XMLViewProcessor.XMLElementSelectedEvent) e).getElement();
			updateView();
		}
	}

	/**
	 * This method initializes txtElementName
	 * 
	 * @return SBTextField
	 */
	public SBTextField getTxtElementName() {
		if (txtElementName == null) {
			txtElementName = new SBTextField();
			// The properties listener is registered before the XMLInputController's document
			// listener.
			txtElementName.getDocument().addDocumentListener(propertiesListener);
			new XMLInputController(txtElementName);// The controller binds itself to this instance, so we do not assign
													// it to a variable
			txtElementName.setEnabled(getProcessor().isActivePanel());
		}
		return txtElementName;
	}

	/**
	 * Initialises the read-only field which shows the value of the xml element
	 * 
	 * @return the xml element value field
	 */
	public XMLElementDropTextField getTxtElementValue() {
		if (txtElementValue == null) {
			// Created with no element. updateView supplies it through setElement.
			txtElementValue = new XMLElementDropTextField(null, (ViewProcessor) getProcessor()) {
				private static final long serialVersionUID = -5701142596001757654L;

				// This implementation does nothing on unselect
				@Override
				public void unselect() {
				}

				// This implementation does nothing on select
				@Override
				public void select() {
				}

				// Makes the field read-only
				@Override
				protected void setupView() {
					// Display only. The value comes from the selected element, not from typing.
					setEditable(false);
				}
			};
		}
		return txtElementValue;
	}

	/**
	 * Initialises the label for the xml element name
	 * 
	 * @return the label for the xml element name
	 */
	private SBI18NLabel getLblElementName() {
		if (lblElementName == null) {
			lblElementName = new SBI18NLabel("INIelementName");
		}
		return lblElementName;
	}

	/**
	 * Initialises the label for the xml element value
	 * 
	 * @return the label for the xml element value
	 */
	private SBI18NLabel getLblElementValue() {
		if (lblElementValue == null) {
			lblElementValue = new SBI18NLabel("INIelementValue");
		}
		return lblElementValue;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		super.actionPerformed(e);
		// After the superclass handles the action, the length field is reset from the model. It is
		// null when nothing is selected.
		getIntFieldLength().setValue(xmlElement != null ? xmlElement.getDetails().getLength() : null);
	}

	public IterateOverPanel getIterateOverPanel() {
		if (iterateOverPanel == null) {
			iterateOverPanel = new IterateOverPanel(getProcessor());
		}
		return iterateOverPanel;
	}

	/**
	 * Sets the iterate over panel
	 * 
	 * @param iterateOverPanel the {@link IterateOverPanel} to use
	 */
	public void setIterateOverPanel(IterateOverPanel iterateOverPanel) {
		// Only the field changes. The panel already added by the constructor stays in the layout.
		this.iterateOverPanel = iterateOverPanel;
	}
}
