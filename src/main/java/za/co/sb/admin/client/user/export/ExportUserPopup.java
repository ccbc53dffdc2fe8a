/*
 * Builds a Swing panel that exports the person list held in personListTO to a file. The user picks
 * between two format radios, each paired with a comma or fixed-length format combo, and picks an
 * ascending or descending sort. initialize lays the panel out through lazily created getters, so
 * each control is built once however often it is fetched. Pressing export reads the controls and
 * asks for a save location through a file chooser. It then hands a UserExporter to a SwingWorker
 * that writes the file off the event thread; done() reports the path and clicks the cancel button.
 * setPersonListTO must be called before an export, and setSelectedFields supplies the custom field
 * set.
 */
package za.co.sb.admin.client.user.export;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.admin.to.person.PersonListTO;
import za.co.sb.admin.to.person.PersonTO;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * 
 * Export user popup implementation
 * 
 */
public class ExportUserPopup extends SBPanel implements ScreenComponent {
	private static final long serialVersionUID = 6770653240238186712L;

	/**
	 * Shared filter instances. getDelimiterForFilter compares them by identity, so the chooser's
	 * chosen filter maps back to a delimiter only if it is one of these exact objects. Their
	 * descriptions are looked up once, when the class loads.
	 */
	private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");
	private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIfixedLength"), "txt");

	// Format Panel
	private SBPanel formatPanel;
	private SBI18NRadioButton standardFormatButton;
	private SBI18NComboBox standardFormatCb;
	private SBI18NRadioButton delimitedFormatButton;
	private SBI18NComboBox delimetedFormatCb;
	/**
	 * Enabled only while the delimited radio is selected; the delimited radio's change listener
	 * keeps it in step.
	 */
	private SBNavButton customiseBtn;
	private ButtonGroup formatGroup = new ButtonGroup();

	// Sort Panel
	private SBPanel sortPanel;
	private SBI18NRadioButton ascButton;
	private SBI18NRadioButton descButton;
	private ButtonGroup sortGroup = new ButtonGroup();

	// Footer Panel
	private SBPanel buttonPanel;
	private SBI18NButton exportBtn;
	private SBNavButton cancelBtn;

	private ArrayList<String> status;
	/**
	 * Fields written under the delimited option. It starts empty, and an empty set makes the
	 * export fall back to ExportField.STANDARD_FIELDS.
	 */
	private EnumSet<za.co.sb.admin.client.user.export.ExportField> selectedFields = EnumSet.noneOf(ExportField.class);
	/**
	 * Absolute path of the last written file. The background task sets it and done() reads it to
	 * build the success message.
	 */
	private String mainPath = null;
	public ExportUserPopup exportUserPopup = null;
	/**
	 * Rows to export. If it is still null when the worker runs, data.getPersons() throws there,
	 * and done() passes the rethrown exception to the flow controller.
	 */
	protected PersonListTO personListTO = null;
	private SBLabel noteLabel = new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIuserAccountsNameOrder"));
	private SBLabel noteAloneLabel = new SBLabel(Internationalizer.getInstance().retrieveValue("INInoteQuote"));
	/**
	 * Snapshot of the standard radio, taken on each export click and passed to UserExporter.
	 */
	private boolean standardFormat;
	private PersonTO personTO = new PersonTO();


	/**
	 * Puts the note labels in row 0, with the quote label in column 0 and the note text in column
	 * 1. The format and sort panels each span both columns below them, and the export and cancel
	 * buttons are docked south.
	 */
	public void initialize() {
		final Font currentFont = getFont();

		setLayout(new BorderLayout());
		final JPanel main = new JPanel(new GridBagLayout());
		main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Forces the note label to a plain style at this panel's own font name and size.
		getNoteLabel().setFont(new Font(currentFont.getName(), Font.PLAIN, currentFont.getSize()));

		main.add(getNoteAloneLabel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
		        GridBagConstraints.EAST, new Insets(0, 100, 10, 0), 0, 0));
		main.add(getNoteLabel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.WEST,
		        new Insets(0, 0, 10, 20), 0, 0));

		main.add(getFormatPanel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		        new Insets(0, 0, 10, 0), 0, 0));

		// The internal padding of 30 pixels each way makes the sort panel larger than its
		// preferred size.
		main.add(getSortPanel(), new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		        new Insets(0, 0, 10, 0), 30, 30));
		add(main, BorderLayout.CENTER);

		add(getButtonPanel(), BorderLayout.SOUTH);
	}


	/**
	 * 
	 * Format panel
	 * 
	 * @return the formatPanel
	 */
	private SBPanel getFormatPanel() {
		// Rows 0 to 3 stack the standard radio, its combo, the delimited radio and its combo. The
		// customise button sits in column 2 beside the last combo. The weighty of 1.0 on the
		// delimited radio row takes the panel's spare height.
		if (formatPanel == null) {
			formatPanel = new SBPanel();
			formatPanel.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIselectExportFormat"));
			formatPanel.setLayout(new GridBagLayout());

			formatPanel.add(getStandardFormatButton(), new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
			        new Insets(5, 10, 0, 0), 0, 0));
			formatPanel.add(getStandardFormatComboBox(), new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			        new Insets(2, 10, 0, 0), 0, 0));
			formatPanel.add(getDelimitedFormatButton(), new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
			        new Insets(5, 10, 0, 0), 0, 0));
			formatPanel.add(getDelimetedFormatComboBox(), new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			        new Insets(2, 10, 10, 0), 0, 0));
			formatPanel.add(getCustomiseBtn(), new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 20, 10,
			        10), 0, 0));
		}
		return formatPanel;
	}


	/**
	 * 
	 * 
	 * @return the standardFormatButton
	 */
	private SBI18NRadioButton getStandardFormatButton() {
		// Added to formatGroup and preselected, so the standard field set is the default mode.
		if (standardFormatButton == null) {
			standardFormatButton = new SBI18NRadioButton("PAY_INIstandardExportFormat");
			formatGroup.add(standardFormatButton);

			standardFormatButton.setSelected(true);
		}
		return standardFormatButton;
	}


	/**
	 * 
	 * 
	 * @return the standardFormatCb
	 */
	private SBI18NComboBox getStandardFormatComboBox() {
		if (standardFormatCb == null) {
			// Both combos offer the same two keys. The export handler tells the two items apart
			// only by whether the item's text contains "(*.txt)".
			final SBI18NComboBoxModel model = new SBI18NComboBoxModel(new String[]{"PAY_INIcommaDelimited", "PAY_INIfixedLength"});
			standardFormatCb = new SBI18NComboBox(model);
		}
		return standardFormatCb;
	}


	/**
	 * 
	 * 
	 * @return the delimitedFormatButton
	 */
	private SBI18NRadioButton getDelimitedFormatButton() {
		if (delimitedFormatButton == null) {
			delimitedFormatButton = new SBI18NRadioButton("PAY_INIdelimitedExportFormat");
			// Both radios share formatGroup, so choosing the standard radio deselects this one and
			// fires this listener too, which disables the customise button again. The sort buttons
			// are re-enabled on every change either way.
			delimitedFormatButton.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					final boolean selected = delimitedFormatButton.isSelected();
					getCustomiseBtn().setEnabled(selected);
					getAscButton().setEnabled(true);
					getDescButton().setEnabled(true);
				}
			});
			formatGroup.add(delimitedFormatButton);
		}
		return delimitedFormatButton;
	}


	/**
	 * 
	 * 
	 * @return the delimetedFormatCb
	 */
	private SBI18NComboBox getDelimetedFormatComboBox() {
		if (delimetedFormatCb == null) {
			final SBI18NComboBoxModel model = new SBI18NComboBoxModel(new String[]{"PAY_INIcommaDelimited", "PAY_INIfixedLength"});
			delimetedFormatCb = new SBI18NComboBox(model);
		}
		return delimetedFormatCb;
	}


	/**
	 * 
	 * 
	 * @return the customiseBtn
	 */
	private SBNavButton getCustomiseBtn() {
		if (customiseBtn == null) {
			customiseBtn = new SBNavButton("CustomizeUser", "PAY_INIcustomize");
			// Starts disabled because the standard radio is preselected.
			customiseBtn.setEnabled(false);
		}
		return customiseBtn;
	}


	/**
	 * 
	 * @return the sortPanel
	 */
	private SBPanel getSortPanel() {
		if (sortPanel == null) {
			sortPanel = new SBPanel(new BorderLayout());
			sortPanel.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIselectSortOptions"));

			// This local panel is separate from the footer field of the same name. It nests the
			// two sort radios in a titled border inside the mandatory border.
			final SBPanel buttonPanel = new SBPanel(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), new SBI18NTitledBorder(BorderFactory
			        .createEtchedBorder(), "PAY_INIsortOrder")));

			buttonPanel.add(getAscButton(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),
			        0, 0));
			buttonPanel.add(getDescButton(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),
			        0, 0));

			sortPanel.add(buttonPanel, BorderLayout.CENTER);
		}
		return sortPanel;
	}


	/**
	 * 
	 * 
	 * @return the ascButton
	 */
	private SBI18NRadioButton getAscButton() {
		if (ascButton == null) {
			ascButton = new SBI18NRadioButton("PAY_INIascending");
			sortGroup.add(ascButton);
			// Preselected so that every export has a sort order; descending is the only other
			// button in sortGroup.
			ascButton.setSelected(true);
			ascButton.setEnabled(true);
		}
		return ascButton;
	}


	/**
	 * 
	 * 
	 * @return the descButton
	 */
	private SBI18NRadioButton getDescButton() {
		if (descButton == null) {
			descButton = new SBI18NRadioButton("PAY_INIdescending");
			sortGroup.add(descButton);
			descButton.setEnabled(true);
		}
		return descButton;
	}


	/**
	 * 
	 * @return the buttonPanel
	 */
	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			// The 1x2 grid gives each half the same width, with export flush left in one half and
			// cancel flush right in the other.
			buttonPanel = new SBPanel(new GridLayout(1, 2));

			final SBPanel left = new SBPanel(new FlowLayout(FlowLayout.LEFT));
			left.add(getExportBtn());

			final SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
			right.add(getCancelBtn());

			buttonPanel.add(left);
			buttonPanel.add(right);
		}
		return buttonPanel;
	}


	/**
	 * 
	 * 
	 * @return the exportBtn
	 */
	private SBI18NButton getExportBtn() {
		if (exportBtn == null) {
			exportBtn = new SBI18NButton("PAY_INIexport");
			exportBtn.addActionListener(new ActionListener() {
				private UserExporter exporter;

				@Override
				public void actionPerformed(ActionEvent e) {

					// Stored in the field so the UserExporter built below gets the mode in force
					// for this click.
					standardFormat = getStandardFormatButton().isSelected();

					/* Generate all of the required paramaters to pass to the UserExporter */
					Set<ExportField> fields;
					int formatIndex;
					String selectedItem = null;

					if (standardFormat) {
						selectedItem = getStandardFormatComboBox().getSelectedItem().toString();
						// Example: item text containing "(*.txt)" gives formatIndex 1 and later a
						// TAB delimiter, and any other text gives 0 and COMMA. The delimited combo
						// below uses the same rule.
						formatIndex = selectedItem.contains("(*.txt)") ? 1 : 0;
						fields = ExportField.STANDARD_FIELDS;
					} else {
						selectedItem = getDelimetedFormatComboBox().getSelectedItem().toString();
						formatIndex = selectedItem.contains("(*.txt)") ? 1 : 0;
						// The caller's set from setSelectedFields; a null set would fail at the
						// isEmpty check.
						fields = getSelectedFields();

						if (fields.isEmpty()) {
							// Default
							fields = ExportField.STANDARD_FIELDS;
						}
					}
					final UserExporter.DelimiterType delimiter;
					final UserExporter.SortOrder order;

					if (formatIndex == 0) {
						delimiter = UserExporter.DelimiterType.COMMA;
					} else {
						delimiter = UserExporter.DelimiterType.TAB;
					}

					if (getAscButton().isSelected()) {
						order = UserExporter.SortOrder.ASCENDING;
					} else {
						order = UserExporter.SortOrder.DESCENDING;
					}

					// Chooser has default file name:
					final DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
					final Date date = new Date();
					// The default name is the localized user-list prefix followed by today's date
					// as ddMMyyyy, with no extension. The extension comes from the chosen filter
					// or is appended by the worker.
					final String defaultname = Internationalizer.getInstance().retrieveValue("INIuserList") + dateFormat.format(date);

					// For custom file name chooser
					final SBFileChooser fc = new SBFileChooser();
					fc.setName("fileTest");
					fc.setSelectedFile(new File(defaultname));
					fc.addChoosableFileFilter(CSV_FILTER);
					fc.addChoosableFileFilter(TAB_FILTER);
					// Opens the chooser on the filter that matches the combo: the comma filter for
					// COMMA, the fixed-length filter for TAB.
					fc.setFileFilter(getFilterForDelimiter(delimiter));

					int answer = fc.showSaveDialog(null);
					// Only process the export if the user hit OK
					if (answer == JFileChooser.APPROVE_OPTION) {
						// Fall back to the chosen format when a filter without a delimiter is selected
						final UserExporter.DelimiterType filterDelimiter = getDelimiterForFilter(fc.getFileFilter());
						// Example: the combo chose comma but the user switched to the fixed-length
						// filter, so the result is TAB. A filter other than the two shared ones
						// returns null and keeps COMMA.
						final UserExporter.DelimiterType del = filterDelimiter != null ? filterDelimiter : delimiter;
						// Kept in the listener's field, which the worker reads when doInBackground
						// runs.
						exporter = new UserExporter(fields, del, order, standardFormat);

						// Release the glasspane before the export runs
						FlowFactory.getInstance().getFlowController().deactivateGlasspane();

						// Kick the slow, long running tasks into their own SwingWorker.
						final SwingWorker<Void, Void> mSwingWorker = new SwingWorker<Void, Void>() {

							@Override
							protected Void doInBackground() throws Exception {

								// Runs off the event thread and reads personListTO at that moment,
								// not at the time of the click.
								final PersonListTO data = fetchExportData();

								File file = fc.getSelectedFile();
								String filename = file.getName();

								// Only names with no dot at all get an extension. For example,
								// "users" becomes "users." plus del.m_ext in the same folder,
								// while "users.csv" and "my.users" are written as typed.
								if (!filename.contains(".")) {
									// If the user has not entered an extension, then we must force one...
									filename += "." + del.m_ext;
									file = new File(file.getParentFile(), filename);
								}

								// Throws here when the person list is null, and the exception
								// surfaces in done() through get().
								exporter.writeToFile(file, data.getPersons());

								// Set before returning so that done(), which runs after this
								// method finishes, can quote the path.
								setMainPath(file.getAbsolutePath());
								return null;
							}

							@Override
							protected void done() {
								try {
									// get() rethrows a failure of doInBackground, wrapped in
									// ExecutionException.
									get();
									// The file path is the only argument substituted into the
									// success message.
									final String[] arrFileNameParam = new String[1];
									arrFileNameParam[0] = getMainPath();

									// Show the user that the export has completed
									SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("PAY_MSGuserListSuccessfullyExported",
									        arrFileNameParam), Internationalizer.getInstance().retrieveValue("INIinformation"), JOptionPane.YES_NO_OPTION,
									        JOptionPane.INFORMATION_MESSAGE, new String[]{Internationalizer.getInstance().retrieveValue("INIok")});

									// Call the cancel button to switch back to the previous screen.
									getCancelBtn().doClick();
								} catch (Exception e) {
									// Receives a background failure rethrown by get() as well as
									// any error raised while showing the dialog or navigating.
									FlowFactory.getInstance().getFlowController().handleException(e);
								}
							}
						};

						// Kick off the SwingWorker execution
						SwingWorkerExecutor.execute(mSwingWorker);
					}
				}
			});
		}
		return exportBtn;
	}


	/**
	 * Maps a delimiter to its file filter.
	 * 
	 * @param delimiter
	 * @return the matching filter, or null
	 */
	private FileFilter getFilterForDelimiter(UserExporter.DelimiterType delimiter) {
		// Only COMMA and TAB have filters; any other delimiter constant falls through to null.
		switch (delimiter) {
		case COMMA:
			return CSV_FILTER;
		case TAB:
			return TAB_FILTER;
		}
		return null;
	}


	/**
	 * Maps a file filter to its delimiter.
	 * 
	 * @param filter
	 * @return the matching delimiter, or null for any other filter
	 */
	private UserExporter.DelimiterType getDelimiterForFilter(FileFilter filter) {
		// An equal-looking filter built elsewhere does not match here; only the two shared
		// instances do.
		if (filter == CSV_FILTER) {
			return UserExporter.DelimiterType.COMMA;
		} else if (filter == TAB_FILTER) {
			return UserExporter.DelimiterType.TAB;
		}
		return null;
	}


	/**
	 * Returns the person list to export.
	 * 
	 * @return the personListTO
	 */
	private PersonListTO fetchExportData() {
		// Called from the worker thread, so a setPersonListTO call made after the click but before
		// the worker starts changes what is exported.
		return getPersonListTO();
	}


	/**
	 * 
	 * 
	 * @return the cancelBtn
	 */
	private SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			// Besides user clicks, done() clicks this button after a successful export to leave
			// the screen.
			cancelBtn = new SBNavButton("GoBack", "INIcancel");
		}
		return cancelBtn;
	}


	/**
	 * @return the selectedFields
	 */
	public EnumSet<za.co.sb.admin.client.user.export.ExportField> getSelectedFields() {
		return selectedFields;
	}

	/**
	 * @param selectedFields
	 *            the selectedFields to set
	 */
	public void setSelectedFields(final EnumSet<za.co.sb.admin.client.user.export.ExportField> selectedFields) {
		// Stores the caller's set itself, so later changes to it affect the next export.
		this.selectedFields = selectedFields;
	}


	/**
	 * Entry point that builds the layout. The other callbacks below take no action, and
	 * fetchInitializationData returns null.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
	}


	public Object fetchInitializationData() {
		return null;
	}


	public void setInitializationDataOnScreen(Object data) {
	}


	public void notifyAction(String actionName) {
	}


	public String getMainPath() {
		return mainPath;
	}


	/**
	 * Called from the worker thread in doInBackground, before done() reads the value.
	 */
	public void setMainPath(String mainPath) {
		this.mainPath = mainPath;
	}


	public ArrayList<String> getStatus() {
		return status;
	}


	public void setStatus(ArrayList<String> status) {
		this.status = status;
	}


	/**
	 * Creates a separate popup on the first call and caches it in the public field; it never
	 * returns this instance. The new popup stays empty until initialize runs on it.
	 */
	public ExportUserPopup getExportUserPopup() {
		if (exportUserPopup == null) {
			exportUserPopup = new ExportUserPopup();
		}
		return exportUserPopup;
	}


	public PersonListTO getPersonListTO() {
		return personListTO;
	}


	/**
	 * Must be called before an export so that the worker has rows to write.
	 */
	public void setPersonListTO(PersonListTO personListTO) {
		this.personListTO = personListTO;
	}


	/**
	 * initialize fetches the label through this getter, so a label set with setNoteLabel before
	 * initialize is the one shown and restyled.
	 */
	public SBLabel getNoteLabel() {
		return noteLabel;
	}


	public void setNoteLabel(SBLabel noteLabel) {
		this.noteLabel = noteLabel;
	}


	/**
	 * @return the noteAloneLabel
	 */
	public SBLabel getNoteAloneLabel() {
		return noteAloneLabel;
	}


	/**
	 * @param noteAloneLabel
	 *            the noteAloneLabel to set
	 */
	public void setNoteAloneLabel(SBLabel noteAloneLabel) {
		this.noteAloneLabel = noteAloneLabel;
	}


	/**
	 * @return the personTO
	 */
	public PersonTO getPersonTO() {
		return personTO;
	}


	/**
	 * @param personTO
	 *            the personTO to set
	 */
	public void setPersonTO(PersonTO personTO) {
		this.personTO = personTO;
	}

}
