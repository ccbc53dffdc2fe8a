package za.co.sb.admin.client.filemapper.view.imp0rt.tabbedpanes;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileStructureTabPanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.MappedHandler;
import za.co.sb.admin.client.filemapper.view.imp0rt.SliderHandler;
import za.co.sb.admin.client.filemapper.view.imp0rt.StructureTabPanel;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewProcessor;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.mutislider.DefaultMultiThumbSliderModel;
import za.co.sb.core.client.components.mutislider.MultiThumbSlider;
import za.co.sb.core.client.components.mutislider.MultiThumbSliderModel;

/**
 * Class StructuredFormatTabbedPane defines common properties of ILTT and CSV
 * formats of the structured files.
 */
public abstract class StructuredFormatTabbedPane extends SBI18NTabbedPane implements Processable {
    private static final long serialVersionUID = 759525331695537301L;

    /**
     * Maximum lines that can be selected for a record
     * of the structured file
     */
    protected static final int MAX_RECORD_LINES = 50;

    /**
     * Constructor StructuredFormatTabbedPane: default.
     */
    public StructuredFormatTabbedPane() {
    }

    /**
     * Constructor StructuredFormatTabbedPane sets link to main view.
     *
     * @param view FileMapperImportCreatePanel
     */
    public StructuredFormatTabbedPane(FileMapperImportCreatePanel view) {
        // The field initializers below run before this assignment. The handlers read view only
        // when an event fires, so they see this value.
        this.view = view;
    }

    // default panel for to be shown when the file is loaded
    private FileStructureTabPanel fileStructurePanel = null;

    // reference to the main view
    protected FileMapperImportCreatePanel view = null;

    /**
     * Method getFileStructurePanel returns the panel for file structure module
     *
     * @return FileStructureTabPanel
     */
    public FileStructureTabPanel getFileStructurePanel() {
        if (fileStructurePanel == null) {
            fileStructurePanel = new FileStructureTabPanel();
            fileStructurePanel.setErrorMsg("gERRrecordBodyIncorrect");
            fileStructurePanel.getTextSlider().getVerticalSlider().addChangeListener(
                    getUniversalSliderChangeListener(getFileStructurePanel() , new SliderHandler() {
                        @Override
                        public void handleEvent(MultiThumbSliderModel model) {
                            // The header count is the lower thumb, and the footer count is the gap
                            // between the model maximum and the higher thumb. Maximum 100 with
                            // thumbs 3 and 90 gives 3 header lines and 10 footer lines.
                            fileStructurePanel.getTxtNumberHeaderLines()
                                    .setText(String.valueOf(FileMapperViewProcessor.getMinFromArray(model.getValues())));
                            fileStructurePanel.getTxtNumberFooterLines().setText(String.valueOf((model.getMaximum() -
                                    FileMapperViewProcessor.getMaxFromArray(model.getValues()))));
                            ((Processable) view.getTabbedPane()).updateModules();
                        }
                    })
            );
        }
        return fileStructurePanel;
    }

    /**
     * Method getUniversalSliderListener defines always equal behaviour
     *  of changing slider for structured files.
     *  Method is universal for CSV and ILTT file
     *
     * @param structureTabPanel pane that needs a listener for slider
     * @param sliderHandler sliderhandler of a user defined changing status
     *  of the slider
     * @return ChangeListener default listener
     */
    protected ChangeListener getUniversalSliderChangeListener(final StructureTabPanel structureTabPanel,
                                                              SliderHandler sliderHandler) {
        // set the handler to call it later
        structureTabPanel.setHandler(sliderHandler);
        // The listener fetches the handler from the panel on every event, so a later setHandler on
        // that panel replaces the behaviour.
        return new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent changeEvent) {
                MultiThumbSlider slider = (MultiThumbSlider) changeEvent.getSource();
                int currentIndex = slider.getModel().getSelectedThumbIndex();
                // A change that only switches the selected thumb records the new index and a fresh
                // snapshot. No handler runs.
                if (structureTabPanel.getSelectedIndex(slider) != currentIndex) {
                    structureTabPanel.setSelectedIndex(currentIndex, slider);
                    structureTabPanel.setPreviousValues(slider.getValues(), slider);
                    return;
                }
                // Only a real move of the selected thumb, compared with the last snapshot, counts
                // as an edit.
                if (structureTabPanel.getPreviousValues(slider)[currentIndex] != slider.getValue()) {
                    // Once a mapping exists the user must confirm. Continuing resets the screen
                    // and runs the handler; declining restores the snapshot, which requires a
                    // DefaultMultiThumbSliderModel.
                    if (view.isMapped()) {
                        if (view.isContinue()) {
                            view.resetScreen();
                            structureTabPanel.getHandler().handleEvent(slider.getModel());
                        } else {
                            ((DefaultMultiThumbSliderModel) slider.getModel()).setValues(
                                    structureTabPanel.getPreviousValues(slider));
                        }
                    } else {
                        structureTabPanel.getHandler().handleEvent(slider.getModel());
                    }
                }
                // The snapshot is refreshed after every event, including a revert.
                structureTabPanel.setPreviousValues(slider.getValues(), slider);
            }
        };
    }

    /**
     * Method gets default empty slider handler
     *
     * @return SliderHandler event when nothing is done to the slider
     */
    public SliderHandler getEmptySliderHandler() {
        return emptySliderHandler;
    }

    /**
     * Method gets default handler from Combo Box component
     *
     * @return MappedHandler handler for instruction or transaction combo boxes
     */
    public MappedHandler getComboBoxHandler() {
        return comboBoxHandler;
    }

    /**
     * Default empty implementation of a slider handler
     */
    protected SliderHandler emptySliderHandler = new SliderHandler() {
        @Override
        public void handleEvent(MultiThumbSliderModel model) {

        }
    };

    /**
     * Handler of an ItemListener of any of instruction or transaction CBX
     */
    protected MappedHandler comboBoxHandler = new MappedHandler() {
        @Override
        public boolean handleEvent() {
            // Returns false only when a mapping exists and the user declines. On continue, the
            // screen is reset and the data reloaded from the view's current template.
            if (view.isMapped()) {
                if (view.isContinue()) {
                    view.resetScreen();
                    view.getProcessor().setData(view.getProcessor().getFileMapperTemplate(view));
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        }
    };
}
