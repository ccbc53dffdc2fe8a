/*
 * Builds a dialog panel for choosing a date pattern from three settings: the order of day, month
 * and year, a separator, and an entry in a list of candidate patterns, each shown beside an
 * example of the current date. setDateSelectable must come first, because
 * initializeAndLayoutComponents reads the current format from that object to choose the starting
 * radio button, separator and list entry. Clicking a radio button or changing the separator runs
 * changeLists, which rebuilds the 16 candidates and their examples and keeps the same list
 * position selected. The two lists mirror each other's selection and scrolling. Proceed returns
 * the chosen pattern and the apply-to-all flag to the same object.
 */
package za.co.sb.admin.client.filemapper.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxValue;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;

/**
 * UI component for choosing a date format.
 */
public class SelectDateFormatPopUp extends SBPanel implements ScreenComponent, FileMapperTemplateConstants {
	
	private static final long serialVersionUID = -2287288027453723756L;
	
	/**
	 * Each combo entry's label key is this prefix joined to a separator's enum name, for example
	 * "INI_dateSeparator" followed by "SLASH".
	 */
	private static final String SEPARATOR_PREFIX = "INI_dateSeparator";
	
	/**
	 * Day and year groups use only lowercase letters, and month only uppercase M. After
	 * lowercasing, every 'm' therefore came from an M, which is what lets Proceed restore the
	 * month letters.
	 */
	private static final String[] DAYS = {"d", "dd"};
	private static final String[] MONTHES = {"M", "MM", "MMM", "MMMM"};
	private static final String[] YEARS = {"yy", "yyyy"};
	
	/**
	 * Supplies the starting format and receives the chosen one; it must be set before
	 * initializeAndLayoutComponents runs.
	 */
	private DateFormatSelectable dateSelectable = null;
	
	/**
	 * Starts as the selectable's format, or empty when that is null, then becomes the lowercased
	 * text of whichever list entry is selected.
	 */
	private String dateFormat = null;
	private SBI18NRadioButton dmyBtn = null;
	private SBI18NRadioButton ymdBtn = null;
	private SBI18NRadioButton mdyBtn = null;
	/**
	 * Three String[] groups in display order, set by the radio button listener; it stays null
	 * until a button is clicked.
	 */
	private Object[] order = null;
	private SBPanel orderStylePanel = null;
	private SBJComboBox separatorCbx = null;
	private SBPanel dateSeparatorPanel = null;
	private SBScrollableList formatsList = null;
	private SBScrollableList examplesList = null;
	private SBI18NCheckbox applyCheckbox = null;
	private SBPanel dateFormatsPanel = null;
	private SBNavButton proceedBtn = null;
	private SBNavButton cancelBtn = null;
	private SBPanel btnPanel = null;
	/**
	 * Positions of the first 'd', 'M' and 'y' in the starting format, or -1 when a letter is
	 * absent; they are read only when the radio buttons are first built.
	 */
	private int dIndex;
	private int mIndex;
	private int yIndex;

	/**
	 * The GUI constructor
	 */
	public SelectDateFormatPopUp() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}
	
	/* (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
	 */
	public void initializeAndLayoutComponents() {
		setDateFormat(dateSelectable.getDateFormat() == null ? "" : dateSelectable.getDateFormat());
		// These positions must exist before the panels are added, because the radio button getters
		// use them to decide which button to click.
		dIndex = getDateFormat().indexOf('d');
		mIndex = getDateFormat().indexOf('M');
		yIndex = getDateFormat().indexOf('y');
		
		// Building this panel may click a radio button, and its listener runs changeLists. That
		// lazily creates the separator combo and both lists before their own panels are added.
		add(getOrderStylePanel());
		add(getDateSeparatorPanel());
		add(getDateFormatsPanel());
		add(getBtnPanel());
		
		// Highlights the entry that matches the starting format; a selection change here also
		// enables Proceed through the formats list listener.
		getFormatsList().getList().setSelectedIndex(getFormatIndex());
		
		// No window exists when the panel is not yet shown inside one, so sizing and centring are
		// skipped.
		Window dialog = SwingUtilities.getWindowAncestor(this);
		if (dialog != null) {
			dialog.setSize(getSize(dialog.getParent().getInsets()));
			dialog.setLocationRelativeTo(null);
		}
	}
	
	/**
	 * Returns the position of the first entry equal to the current format, ignoring case. The
	 * counter is incremented after each read, so the final decrement undoes the extra step: a
	 * match at entry 1 leaves index 2, and 1 is returned. With no match the last position is
	 * returned, a null entry at position i gives i-1, and an empty list gives -1, which clears the
	 * selection.
	 */
	private int getFormatIndex() {
		int index = 0;
		while (index < getFormatsList().getListElements().size()) {
			if (getFormatsList().getListElements().get(index) == null) {
				break;
			}
			String format = (String) getFormatsList().getListElements().get(index++);
			if (getDateFormat().equalsIgnoreCase(format)) {
				break;
			}
		}
		index--;
		return index;
	}
	
	private SBPanel getBtnPanel() {
		if (btnPanel == null) {
			btnPanel = new SBPanel();
			btnPanel.setLayout(new GridBagLayout());
			btnPanel.add(getProceedBtn(), createGbc(0, 0));
			
			GridBagConstraints cancelGbc = createGbc(1, 0);
			cancelGbc.anchor = GridBagConstraints.NORTHEAST;
			btnPanel.add(getCancelBtn(), cancelGbc);
		}
		return btnPanel;
	}

	/**
	 * Width is the widest of the three settings panels and height is the sum of all four panels,
	 * each capped at the screen size. The parent's insets are then added so the frame does not eat
	 * into the content.
	 */
	private Dimension getSize(Insets insets) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dimensionOrderStylePanel = getOrderStylePanel().getPreferredSize();
		Dimension dimensionDateSeparatorPanel = getDateSeparatorPanel().getPreferredSize();
		Dimension dimensionDateFormatsPanel = getDateFormatsPanel().getPreferredSize();
		Double width = Math.min(screenSize.getWidth(), Math.max(dimensionOrderStylePanel.getWidth(), Math.max(dimensionDateSeparatorPanel.getWidth(), dimensionDateFormatsPanel.getWidth())));
		Double height = Math.min(screenSize.getHeight(), 
				dimensionOrderStylePanel.getHeight() + dimensionDateSeparatorPanel.getHeight() + dimensionDateFormatsPanel.getHeight() + getBtnPanel().getPreferredSize().getHeight());
		return new Dimension(width.intValue() + insets.right + insets.left, 
				height.intValue() + insets.bottom + insets.top);
	}
	
	private SBPanel getOrderStylePanel() {
		if (orderStylePanel == null) {
			orderStylePanel = new SBPanel();
			orderStylePanel.setLayout(new GridBagLayout());
			orderStylePanel.setBorder(new SBI18NTitledBorder("INIorderStyle"));
			
			// The shared group lets only one order be selected at a time.
			ButtonGroup btnGroup = new ButtonGroup();
			btnGroup.add(getDmyBtn());
			btnGroup.add(getYmdBtn());
			btnGroup.add(getMdyBtn());
			orderStylePanel.add(getDmyBtn(), createGbc(0, 0));
			orderStylePanel.add(getYmdBtn(), createGbc(1, 0));
			orderStylePanel.add(getMdyBtn(), createGbc(2, 0));
		}
		
		return orderStylePanel;
	}

	private SBPanel getDateSeparatorPanel() {
		if (dateSeparatorPanel == null) {
			dateSeparatorPanel = new SBPanel();
			dateSeparatorPanel.setLayout(new GridBagLayout());
			dateSeparatorPanel.setBorder(new SBI18NTitledBorder("INIdateSeparator"));
			dateSeparatorPanel.add(getSeparatorCbx(), createGbc(0, 0));
		}
		return dateSeparatorPanel;
	}

	private SBPanel getDateFormatsPanel() {
		if (dateFormatsPanel == null) {
			dateFormatsPanel = new SBPanel();
			dateFormatsPanel.setLayout(new GridBagLayout());
			dateFormatsPanel.setBorder(new SBI18NTitledBorder("INIselectDateFormat"));
			dateFormatsPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIdateFormat"), getFormatsList()), createGbc(0, 0));
			dateFormatsPanel.add(UIUtilities.createVerticalPanel(new SBI18NLabel("INIdateExample"), getExamplesList()), createGbc(1, 0));
			dateFormatsPanel.add(getApplyCheckbox(), createGbc(0, 1));
		}
		return dateFormatsPanel;
	}

	/**
	 * Places a component in a single cell anchored top-left with no stretching, 5 pixels above and
	 * below and 10 at the sides. Weights of 1 share any spare space between cells.
	 */
	protected GridBagConstraints createGbc(int xCoordinate, int yCoordinate) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = xCoordinate;
		gbc.gridy = yCoordinate;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(5, 10, 5, 10);
		gbc.weightx = 1;
		gbc.weighty = 1;
		
		return gbc;
	}

	/**
	 * No data is fetched through these hooks; all input arrives through setDateSelectable.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {}

	@Override
	public void notifyAction(String actionKey) {}


	/**
	 * The old selected index is read before either list is replaced and then applied again, so
	 * changing the order or separator keeps the same position selected. Examples are built from
	 * the original-case patterns, while the formats list shows them lowercased.
	 */
	private void changeLists() {
		// get date formats list for configurable date
		List<String> dateFormats = getDateFormats(getOrder());
		int index = getFormatsList().getList().getSelectedIndex();
		getExamplesList().setList(getDateExamples(dateFormats));
		getFormatsList().setList(toLowerCase(dateFormats));
		getFormatsList().getList().setSelectedIndex(index);
	}

	public SBI18NRadioButton getDmyBtn() {
		if (dmyBtn == null) {
			dmyBtn = new SBI18NRadioButton("INIdayMonthYear");
			dmyBtn.addActionListener(getRBActionListener(new Object[] { DAYS, MONTHES, YEARS }));
			// An empty starting format defaults to day-month-year. For "yyyy-MM-dd" the positions
			// are y 0, M 5, d 8, so only the year-month-day button is clicked. If no ordering
			// matches, no button is clicked, the order stays null and the lists stay empty.
			if (dIndex < mIndex && mIndex < yIndex || getDateFormat().isEmpty()) {
				dmyBtn.doClick();
			}
		}
		return dmyBtn;
	}

	public SBI18NRadioButton getYmdBtn() {
		if (ymdBtn == null) {
			ymdBtn = new SBI18NRadioButton("INIyearMonthDay");
			ymdBtn.addActionListener(getRBActionListener(new Object[] { YEARS, MONTHES, DAYS }));
			if (yIndex < mIndex && mIndex < dIndex) {
				ymdBtn.doClick();
			}
		}
		return ymdBtn;
	}

	public SBI18NRadioButton getMdyBtn() {
		if (mdyBtn == null) {
			mdyBtn = new SBI18NRadioButton("INImonthDayYear");
			mdyBtn.addActionListener(getRBActionListener(new Object[] { MONTHES, DAYS, YEARS }));
			if (mIndex < dIndex && dIndex < yIndex) {
				mdyBtn.doClick();
			}
		}
		return mdyBtn;
	}

	/**
	 * Each button captures its own group order. The isSelected check means only a button that ends
	 * up selected changes the order and rebuilds the lists.
	 */
	private ActionListener getRBActionListener(final Object[] order) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (((SBI18NRadioButton) e.getSource()).isSelected()) {
					setOrder(order);
					changeLists();
				}
			}
		};
	}
	
	/**
	 * Declaration order matters: getDateSeparator returns ordinals, which serve as combo indexes
	 * because the model is filled from values() in this order.
	 */
	private enum FileMapperDateSeparator {
		SLASH("/"),	
		DOT("."),
		DASH("-"),
		SPACE(" "),
		NONE("");
		
		private String value;

		FileMapperDateSeparator(String value) {
			setValue(value);
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
	
	public SBJComboBox getSeparatorCbx() {
		if (separatorCbx == null) {
			separatorCbx = new SBJComboBox() {
				public void setSelectedItem(Object anObject) {
					// Re-selecting the current item returns early, so the lists are not rebuilt
					// and the selected position is not disturbed.
					if (getSelectedItem() != null && getSelectedItem().equals(anObject)) {
						return;
					}
					super.setSelectedItem(anObject);
					changeLists();
				}
				
				public void setSelectedIndex(int index) {
					super.setSelectedIndex(index);
					changeLists();
				}				
			};
			// The constant comes from the implemented constants interface and is applied to all
			// four size properties, so the layout cannot resize the combo.
			Dimension dimension = DIMENSION_150_22;
			separatorCbx.setSize(dimension);
			separatorCbx.setMinimumSize(dimension);
			separatorCbx.setMaximumSize(dimension);
			separatorCbx.setPreferredSize(dimension);
			separatorCbx.setModel(getSeparatorsModel());
			// Preselects the separator found in the starting format; -1 leaves nothing selected,
			// and getDateFormats then yields no patterns.
			separatorCbx.setSelectedIndex(getDateSeparator());
		}
		return separatorCbx;
	}
	
	/**
	 * Checks slash, dot, dash and space in that order, and the first one contained wins. For
	 * "dd.MM.yyyy" the slash check fails and the dot check returns 1. A format containing none of
	 * these gets NONE's ordinal, and an empty format gets -1.
	 */
	private int getDateSeparator() {
		if (getDateFormat().isEmpty()) {
			return -1;
		}
		if (getDateFormat().contains(FileMapperDateSeparator.SLASH.getValue())) {
			return FileMapperDateSeparator.SLASH.ordinal();
		}
		if (getDateFormat().contains(FileMapperDateSeparator.DOT.getValue())) {
			return FileMapperDateSeparator.DOT.ordinal();
		}
		if (getDateFormat().contains(FileMapperDateSeparator.DASH.getValue())) {
			return FileMapperDateSeparator.DASH.ordinal();
		}
		if (getDateFormat().contains(FileMapperDateSeparator.SPACE.getValue())) {
			return FileMapperDateSeparator.SPACE.ordinal();
		}
		return FileMapperDateSeparator.NONE.ordinal();
	}

	/**
	 * Each entry pairs a translated label key with its enum constant, which getDateFormats later
	 * reads back from the selected item.
	 */
	@SuppressWarnings("unchecked")
	private ComboBoxModel<SBI18NComboBoxValue<FileMapperDateSeparator>> getSeparatorsModel() {
		Vector<SBI18NComboBoxValue<FileMapperDateSeparator>> result = 
				new Vector<SBI18NComboBoxValue<FileMapperDateSeparator>>();
		for (FileMapperDateSeparator seperator : FileMapperDateSeparator.values()) {
			result.add(new SBI18NComboBoxValue<FileMapperDateSeparator>(
					SEPARATOR_PREFIX + seperator.name(), seperator));
		}              
		return new DefaultComboBoxModel<SBI18NComboBoxValue<FileMapperDateSeparator>>(result);
	}

	/**
	 * Returns an empty list when no separator is selected or no order is set yet.
	 */
	@SuppressWarnings("rawtypes")
	private List<String> getDateFormats(Object[] order) {
		List<String> list = new ArrayList<String>();
		@SuppressWarnings("unchecked")
		SBI18NComboBoxValue<FileMapperDateSeparator> selectedItem = (SBI18NComboBoxValue<FileMapperDateSeparator>) getSeparatorCbx().getSelectedItem();
		
		if (selectedItem == null) {
			return list;
		}
		
		String separator = selectedItem.getValue().getValue();
		if (order == null) {
			return list;
		}
		
		// Each loop takes the group in its position. Two, four and two patterns give 16 formats,
		// with the first position varying slowest. For day-month-year with "/", the list runs from
		// "d/M/yy" to "dd/MMMM/yyyy".
		for (String firstPattern : (String[]) order[0]) {
			for (String secondPattern : (String[]) order[1]) {
				for (String thirdPattern : (String[]) order[2]) {
					list.add(firstPattern + separator + secondPattern + separator + thirdPattern);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * The lowercased copies are only for display; Proceed turns 'm' back into 'M' before handing
	 * the pattern on.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List<String> toLowerCase(List<String> dateFormats) {
		return (List<String>) CollectionUtils.collect(dateFormats, new Transformer() {
			
			@Override
			public Object transform(Object format) {
				return ((String) format).toLowerCase();
			}
		});
	}
	
	/**
	 * Formats the current moment with each pattern, using only the language part of the user's
	 * locale: a locale string "en_ZA" is split to "en". These must be the original-case patterns,
	 * because SimpleDateFormat reads lowercase "mm" as minutes.
	 */
	@SuppressWarnings("rawtypes")
	private List<String> getDateExamples(List<String> dateFormats) {
		return (List<String>) CollectionUtils.collect(dateFormats, new Transformer() {
			@Override
			public Object transform(Object format) {
				return new SimpleDateFormat((String) format, 
						new Locale(UserSingleton.getLocale().toString().split("_")[0])).format(new Date());
			}
		});
	}
	
	/**
	 * Selecting a format selects the example at the same index, records the format and enables
	 * Proceed. Scrolling this list scrolls the examples list to the same value.
	 */
	public SBScrollableList getFormatsList() {
		if (formatsList == null) {
			formatsList = createDefaultScrollableList();
			formatsList.getList().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent event) {
					int index = formatsList.getList().getSelectedIndex();
					// The inequality guards here and in the examples list stop the two listeners
					// from triggering each other endlessly.
					if (examplesList.getList().getSelectedIndex() != index) {
						examplesList.getList().setSelectedIndex(index);
					}
					// Stores the lowercased text shown in the list, not the original-case pattern.
					setDateFormat((String) formatsList.getList().getSelectedValue());
					proceedBtn.setEnabled(true);
				}
			});
			formatsList.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				@Override
				public void adjustmentValueChanged(AdjustmentEvent event) {
					if (examplesList.getVerticalScrollBar().getValue() != event.getValue()) {
						examplesList.getVerticalScrollBar().setValue(event.getValue());
					}
				}
			});
		}
		return formatsList;
	}
	
	/**
	 * Selecting an example selects the format at the same index, whose listener then records it.
	 * Scrolling is mirrored in the same way.
	 */
	public SBScrollableList getExamplesList() {
		if (examplesList == null) {
			examplesList = createDefaultScrollableList();
			examplesList.getList().addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public void valueChanged(ListSelectionEvent event) {
					int index = examplesList.getList().getSelectedIndex();
					if (formatsList.getList().getSelectedIndex() != index) {
						formatsList.getList().setSelectedIndex(index);
					}
				}
			});
			examplesList.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				@Override
				public void adjustmentValueChanged(AdjustmentEvent event) {
					if (formatsList.getVerticalScrollBar().getValue() != event.getValue()) {
						formatsList.getVerticalScrollBar().setValue(event.getValue());
					}
				}
			});
		}
		return examplesList;
	}

	/**
	 * Both lists get the same fixed size and single selection, so one index always identifies the
	 * same pattern in each.
	 */
	private SBScrollableList createDefaultScrollableList() {
		SBScrollableList list = new SBScrollableList(new SBList(new SBListModel()));
		Dimension dim = new Dimension(200, 300);
		list.setMinimumSize(dim);
		list.setPreferredSize(dim);
		list.setMaximumSize(dim);
		list.getList().setFont(new Font(null, Font.PLAIN, 16));
		list.getList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return list;
	}

	/**
	 * Its state is passed along with the pattern when Proceed is pressed.
	 */
	private SBI18NCheckbox getApplyCheckbox() {
		if (applyCheckbox == null) {
			applyCheckbox = new SBI18NCheckbox("INIapplyFormatToAll");
		}
		return applyCheckbox;
	}
	
	/**
	 * The pattern is passed with every 'm' turned back into 'M', so "dd/mmm/yyyy" becomes
	 * "dd/MMM/yyyy". The inherited handling then runs after the selectable has been updated.
	 */
	public SBNavButton getProceedBtn() {
		if (proceedBtn == null) {
			proceedBtn = new SBNavButton("Proceed", "INIproceed") {
				public void actionPerformed(ActionEvent event) {
					dateSelectable.setDateFormat(
							getDateFormat().replace('m', 'M'), getApplyCheckbox().isSelected());
					super.actionPerformed(event);
				}
			};
			// Stays disabled until a format is selected in the list.
			proceedBtn.setEnabled(false);
		}
		return proceedBtn;
	}

	/**
	 * Adds no handling of its own beyond the inherited button behaviour.
	 */
	public SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel", "INIcancel");
		}
		return cancelBtn;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	
	private Object[] getOrder() {
		return order;
	}

	public void setOrder(Object[] order) {
		this.order = order;
	}
	
	/**
	 * Must be called before initializeAndLayoutComponents, which reads this object's current
	 * format.
	 */
	public void setDateSelectable(DateFormatSelectable dateSelectable) {
		this.dateSelectable = dateSelectable;
	}
}
