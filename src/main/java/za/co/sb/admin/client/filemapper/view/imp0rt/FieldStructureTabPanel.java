package za.co.sb.admin.client.filemapper.view.imp0rt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeListener;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.SBTabbedPane;
import za.co.sb.core.client.components.mutislider.MultiThumbSlider;
import za.co.sb.core.client.components.textslider.SBTextSlider;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.plaf.containers.SBScrollTabbedPaneUI;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateSplitTO;

/**
 * This represents the tabbed pane for the field structure
 * 
 */
public class FieldStructureTabPanel extends StructureTabPanel 
{

	private static final String DEFINE_SEPARATELY_TOOLTIP = Internationalizer.getInstance().retrieveValue("INIdefineEachLineSeparatelyTT");
	/**
     * The serial version UID
     */
    private static final long serialVersionUID = 5901567422822103474L;
    
    /**
     * These values are passed as the line flag of getSliderPanel.
     */
    private static final boolean RECORD = false;
    private static final boolean LINE = true;

    /**
     * The add button
     */
    private SBI18NButton btnAdd = null;

    /**
     * The remove button
     */
    private SBI18NButton btnRemove = null;

    /**
     * The panel where the buttons reside
     */
    private JPanel buttonPanel = null;

    /**
     * The current settings of the sliders
     */
    private List<SBTextSlider> sliders = new ArrayList<SBTextSlider>();

    private SBTextSlider recordSlider = null;

    /**
     * The current snapped indexes of all the scrollbars
     */
    private Map<MultiThumbSlider, Integer> selectedIndexMap = new HashMap<MultiThumbSlider, Integer>();

    /**
     * The previous values of the slider of the current caret position
     */
    private Map<MultiThumbSlider, int []> selectedValuesMap = new HashMap<MultiThumbSlider, int[]>();

    /**
     * The checkbox to define each line separately
     */
    private SBI18NCheckbox chbDefineSeparately = null;

    /**
     * The tabbed pane that holds the tabs
     */
    private SBTabbedPane tabbedPane = null;

    private ChangeListener changeListenerForSlider = null;

	/**
	 * True when no checkbox change is being handled.
	 */
	private boolean pressed = true;

    /**
     * The constructor.
     */
    public FieldStructureTabPanel()
    {
    	// The buttons are created lazily by their getters, so listeners can be attached before the
    	// panel is laid out.
    	addListeners();
    	addChildren();
    }
    
    /* (non-Javadoc)
     * @see za.co.sb.admin.client.filemapper.view.imp0rt.StructureTabPanel#getSelectedIndex(za.co.sb.core.client.components.mutislider.MultiThumbSlider)
     */
    @Override
	public int getSelectedIndex(MultiThumbSlider slider) 
    {
    	// The slider must be one registered by createSliders; otherwise unboxing the missing entry
    	// throws a NullPointerException.
    	return selectedIndexMap.get(slider);
    }
    
    /* (non-Javadoc)
     * @see za.co.sb.admin.client.filemapper.view.imp0rt.StructureTabPanel#setSelectedIndex(int, za.co.sb.core.client.components.mutislider.MultiThumbSlider)
     */
    @Override
	public void setSelectedIndex(int selectedIndex, MultiThumbSlider slider) 
    {
        selectedIndexMap.remove(slider);
        selectedIndexMap.put(slider, selectedIndex);
    }
    
    /* (non-Javadoc)
     * @see za.co.sb.admin.client.filemapper.view.imp0rt.StructureTabPanel#getPreviousValues(za.co.sb.core.client.components.mutislider.MultiThumbSlider)
     */
    @Override
	public int [] getPreviousValues(MultiThumbSlider slider) 
    {
    	return selectedValuesMap.get(slider);
    }
    
    /* (non-Javadoc)
     * @see za.co.sb.admin.client.filemapper.view.imp0rt.StructureTabPanel#setPreviousValues(int[], za.co.sb.core.client.components.mutislider.MultiThumbSlider)
     */
    @Override
	public void setPreviousValues(int [] previousValues, MultiThumbSlider slider) 
    {
    	selectedValuesMap.remove(slider);
    	selectedValuesMap.put(slider, previousValues);
    }

    /**
     * Creates one slider per line plus a record slider holding all lines
     */
    private void createSliders(boolean isViewOnly, List<String> lines)
    {
    	// Clearing first keeps no entries for sliders from an earlier call. Each new horizontal
    	// slider starts with index 0 and previous values {0}.
    	sliders.clear();
    	selectedIndexMap.clear();
    	selectedValuesMap.clear();
    	StringBuilder builder = new StringBuilder();
    	for (String line : lines)
        {
    		SBTextSlider sbTextSlider = getVerticalTextSlider(isViewOnly, line);
        	selectedIndexMap.put(sbTextSlider.getHorizontalSlider(), 0);
        	selectedValuesMap.put(sbTextSlider.getHorizontalSlider(), new int [] { 0 });
        	sliders.add(sbTextSlider);
        	builder.append(line).append("\n");
        }
    	// This drops the trailing newline, so ["ab", "cd"] becomes "ab\ncd". An empty list gives a
    	// record slider with empty text.
    	if (builder.length() > 0)
    	{
    		builder.deleteCharAt(builder.length()-1);
    	}
    	// The record slider is always created, even for no lines, so later code can use it without
    	// a null check.
    	recordSlider = getVerticalTextSlider(isViewOnly, builder.toString());
    	selectedIndexMap.put(recordSlider.getHorizontalSlider(), 0);
    	selectedValuesMap.put(recordSlider.getHorizontalSlider(), new int [] { 0 });
    }
    
    /**
     * Sets the lines to display and shows the record tab
     * 
     * @param lines
     *            The lines of text to display
     */
    public void setText(List<String> lines)
    {
    	// Lines are shown as a single record tab. initButtons then deselects the checkbox, which
    	// shows the record tab again if the handler agrees.
    	createSliders(false, lines);
    	showRecordSliderToPanel();
    	initButtons(false, lines.size(), false);
    }


    /**
     * Initialize the slider panel based on the passed data
     * 
     * @param isViewOnly
     *            Indicates whether the user needs to still edit or only view
     *            the data
     * @param splits
     *            The data to base the slider on
     * @param lines
     *            The lines of text to display
     */
    public void initSliders(boolean isViewOnly, List<FixedLengthFileMapperTemplateSplitTO> splits, List<String> lines)
    {
    	// With no splits nothing is rebuilt, and the sliders and tabs from the previous call stay
    	// as they were.
    	if (splits.size() <=0) return;
    	
    	createSliders(isViewOnly, lines);
    	// Only the first split decides the mode: a non-null row index means each line is defined
    	// separately.
    	boolean chbSelected = (splits.get(0).getRowIndex() != null);
    	if (! chbSelected)
    	{
    		showRecordSliderToPanel();
    	}
    	initButtons(isViewOnly, lines.size(), chbSelected);
    	
    	initThumbs(splits);
    	// This runs after initThumbs, on every line slider and on the record slider, whichever
    	// mode the splits use.
    	removeFirstThumbs();

    }

	private void removeFirstThumbs() 
	{
		for (SBTextSlider slider : sliders)
		{
			slider.getHorizontalSlider().getModel().removeThumbFirst();
		}
		if (recordSlider != null)
		{
			recordSlider.getHorizontalSlider().getModel().removeThumbFirst();
		}
	}

	/**
	 * @param splits
	 */
	private void initThumbs(List<FixedLengthFileMapperTemplateSplitTO> splits) 
	{
		for (FixedLengthFileMapperTemplateSplitTO splitTO : splits)
		{
			// A split without a row index goes on every line slider and on the record slider. A
			// split with a row index goes only on that line, which must be below the number of
			// lines.
			if (splitTO.getRowIndex() == null)
			{
				for (SBTextSlider slider : sliders)
				{
					slider.getHorizontalSlider().getModel().addThumb(splitTO.getSplitIndex());
				}
				recordSlider.getHorizontalSlider().getModel().addThumb(splitTO.getSplitIndex());
			}
			else
			{
				sliders.get(splitTO.getRowIndex()).getHorizontalSlider().getModel().addThumb(splitTO.getSplitIndex());
			}
		}
	}

	/**
	 * @param isViewOnly
	 * @param linesSize
	 * @param chbSelected
	 */
	private void initButtons(boolean isViewOnly, int linesSize, boolean chbSelected) 
	{
		// Add and remove need at least one line; defining lines separately needs at least two.
		getBtnAdd().setEnabled(!isViewOnly && linesSize > 0);
		getBtnRemove().setEnabled(!isViewOnly && linesSize > 0);
		getChbDefineSeparately().setEnabled(!isViewOnly && linesSize > 1);
		// This call goes through the overriding toggle model, so it asks the mapped handler and
		// rebuilds the tabs from the sliders list. Sliders must therefore be created before this
		// runs.
		getChbDefineSeparately().setSelected(chbSelected);
	}

	/**
     * The panel for buttons
     * 
     * @return The panel for buttons
     */
    private JPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
            buttonPanel = UIUtilities.createHorizontalLeftAlignedPanel(
                    UIUtilities.createHorizontalLeftAlignedPanel(
                    getBtnAdd(), getBtnRemove()),
                    getChbDefineSeparately());
        }
        return buttonPanel;
    }

    /**
     * The panel for the sliders. This is so that the slider does not completely
     * fill the panel if the style allows the panel to fill the view port
     * 
     * @param slider
     *            The slider that this panel is to contain
     * @param line
     *            Indicates whether the slider is for a single line or the
     *            whole record
     * @return A panel to hold the slider
     */
    private JPanel getSliderPanel(SBTextSlider slider, boolean line)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();


        // Line sliders stretch only horizontally and stay at the top left. The record slider fills
        // both directions.
        gbc.fill = line ? GridBagConstraints.HORIZONTAL : GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        panel.add(slider, gbc);

        return panel;
    }

    /**
     * Gets the tabbed pane
     * 
     * @return The tabbed pane
     */
    private SBTabbedPane getTabbedPane()
    {
        if (tabbedPane == null)
        {
            tabbedPane = new SBTabbedPane(SBTabbedPane.LEFT, SBTabbedPane.SCROLL_TAB_LAYOUT);
            tabbedPane.setUI(new SBScrollTabbedPaneUI());
        }
        return tabbedPane;
    }

    /**
     * Display the record tab to the tabbed pane
     */
    private void showRecordSliderToPanel()
    {
		getTabbedPane().removeAll();
		// With no lines no record tab is added, so the tabbed pane stays empty.
		if (sliders.size() > 0)
		{
			getTabbedPane().addTab(
					Internationalizer.getInstance().retrieveValue("INIrecord"),
					getSliderPanel(recordSlider, RECORD));
		}    	
    }
    
    /**
     * Gets the vertical line slider based on the passed string
     * 
     * @param isViewOnly
     *            Indicates whether the user needs to still edit or only view
     *            the data
     * @param string
     *            The text the slider is to contain
     * @return The vertical text slider which contains the string
     */
    private SBTextSlider getVerticalTextSlider(boolean isViewOnly, String string)
    {
        SBTextSlider verticalTextSlider = new SBTextSlider(
                false, true);
        verticalTextSlider.setEnabled(!isViewOnly);
        verticalTextSlider.setText(string);
        // This throws IllegalStateException unless setChangeListenerForSlider was called before
        // setText or initSliders.
        verticalTextSlider.getHorizontalSlider().addChangeListener(getChangeListenerForSlider());
        verticalTextSlider.setMinimumSize(new Dimension(100, 75));
        return verticalTextSlider;
    }

    /**
     * The button to add a snap to location
     * 
     * @return The button to add a snap to location
     */
    private SBI18NButton getBtnAdd()
    {
        if (btnAdd == null)
        {
            btnAdd = new SBI18NButton("INIaddWithoutArrow");
        }
        return btnAdd;
    }

    /**
     * The button to remove the last snap to location
     * 
     * @return The button to remove the last snap to location
     */
    private SBI18NButton getBtnRemove()
    {
        if (btnRemove == null)
        {
            btnRemove = new SBI18NButton("INIremove");
        }
        return btnRemove;
    }

    /**
     * The checbox which allows the tabs to snap onto the defined scroll bars in
     * each tab. Each tab consists of the scrollbar and a text pane
     * 
     * @return The checkbox to for allowing to snap onto the defined scroll bars
     */
    private SBI18NCheckbox getChbDefineSeparately()
    {
        if (chbDefineSeparately == null)
        {
            chbDefineSeparately = new SBI18NCheckbox("INIDefineEachLineSeparately");
            chbDefineSeparately.setToolTipText(DEFINE_SEPARATELY_TOOLTIP);
            chbDefineSeparately.setModel(new JToggleButton.ToggleButtonModel()
            {
                
            	@Override
                public void setSelected(boolean b) 
                {
            		// The pressed flag blocks re-entry: while a change is being handled, any
            		// nested setSelected call is ignored, not queued. If the mapped handler
            		// rejects the change, neither the tabs nor the checkbox state change.
            		if (pressed)
            		{
	            		pressed = false;
	                    if (getMappedHandler().handleEvent())
	                    {
		                    if (b)
		                    {
		                        getTabbedPane().removeAll();
		
		                        int counter = 0;
		                        for (SBTextSlider slider : sliders)
		                        {
		                            // Tabs are added in sliders order and numbered from 1, so tab
		                            // index i shows sliders.get(i). The add and remove buttons
		                            // rely on this mapping.
		                            getTabbedPane().addTab(
		                                    Internationalizer.getInstance().retrieveValue(
		                                            "INILine", String.valueOf(++counter)),
		                                    getSliderPanel(slider, LINE));
		                        }
		                    }
		                    else
		                    {
		                    	showRecordSliderToPanel();
		                    }
		                    // The selection is stored only after the tabs are rebuilt and the
		                    // handler has agreed.
		                    super.setSelected(b);
	                    }
	            		pressed = true;
            		}
                }
                
            });
        }
        return chbDefineSeparately;
    }

    /**
     * Gets the list of template splits according to the user defined data
     * 
     * @return The list of template splits according to the user defined data
     */
    public List<FixedLengthFileMapperTemplateSplitTO> getSplits()
    {
        // The TreeSet orders the splits by the transfer object's own ordering and drops any that
        // compare equal. For example, two thumbs at the same position in record mode give one
        // split.
        Set<FixedLengthFileMapperTemplateSplitTO> splits = new TreeSet<FixedLengthFileMapperTemplateSplitTO>();

        for (int row = 0; row < sliders.size(); row++)
        {
            // In record mode every row would read the record slider, so the break below stops
            // after row 0. With no lines the loop never runs and the result is empty.
            SBTextSlider slider = getChbDefineSeparately().isSelected() ? sliders.get(row) : recordSlider;

            for (int sliderPosition : slider.getHorizontalSlider().getModel().getValues())
            {
                FixedLengthFileMapperTemplateSplitTO fixedLengthFileMapperTemplateSplitTO = new FixedLengthFileMapperTemplateSplitTO();
                // A null row index marks a split that applies to the whole record; initThumbs
                // reads it back the same way.
                fixedLengthFileMapperTemplateSplitTO.setRowIndex(getChbDefineSeparately().isSelected() ? row : null);
                fixedLengthFileMapperTemplateSplitTO.setSplitIndex(sliderPosition);
                splits.add(fixedLengthFileMapperTemplateSplitTO);
            }
            
            if (!getChbDefineSeparately().isSelected())
        	{
            	break;
        	}
        }
        return new ArrayList<FixedLengthFileMapperTemplateSplitTO>(splits);
    }

    /**
	 * Adds the listeners for the panel
	 */
	private void addListeners() 
	{
		getBtnRemove().addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
            	if (! getMappedHandler().handleEvent()) return;
            	
                int selectedIndex = getTabbedPane().getModel()
                    .getSelectedIndex();
                // In per-line mode the selected tab index is used directly as the line index. In
                // record mode the tab index is ignored and the record slider is always used.
                SBTextSlider slider = getChbDefineSeparately().isSelected() ? sliders.get(selectedIndex) : recordSlider;

                slider.getHorizontalSlider().getModel().removeThumbLast();
            }
        });

        getBtnAdd().addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
            	if (! getMappedHandler().handleEvent()) return;
            	
                int selectedIndex = getTabbedPane().getModel()
                    .getSelectedIndex();
                SBTextSlider slider = getChbDefineSeparately().isSelected() ? sliders.get(selectedIndex) : recordSlider;
                
                slider.getHorizontalSlider().getModel().addThumbLast();
            }
        });
	}
	
    /**
     * Get the change listener that handles any change performed on the slider
     * 
     * @return The change listener that handles any change performed on the
     *         slider
     */
    public ChangeListener getChangeListenerForSlider()
    {
        // A listener must be set before any slider is created.
        if (changeListenerForSlider == null)
        {
            throw new IllegalStateException(
                    "ChangeListener can not be null");
        }
        return changeListenerForSlider;
    }

    /**
     * Sets the change listener that handles any change performed on the slider
     * 
     * @param changeListenerForSlider
     *            The change listener that handles any change performed on the
     *            slider
     */
    public void setChangeListenerForSlider(
            ChangeListener changeListenerForSlider)
    {
        this.changeListenerForSlider = changeListenerForSlider;
    }
    
	public void removeChildren() 
	{
		remove(getButtonPanel());
		remove(getTabbedPane());
	}
	
	public void addChildren() 
	{
		// Adding a component that is already in this container moves it rather than duplicating
		// it, so calling this again is harmless.
		setLayout(new BorderLayout()); 
		add (getButtonPanel(), BorderLayout.NORTH);
		add (getTabbedPane(), BorderLayout.CENTER);
	}
	
	public void update(ArrayList<String> selectedText) 
	{
		// The children are added back in case removeChildren took them off before the new text is
		// set.
		addChildren();
		setText(selectedText);
	}
}
