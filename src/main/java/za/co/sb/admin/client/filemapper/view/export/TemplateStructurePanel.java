/*
 * Builds the left side of a file-mapper export screen and its right side. The left holds one
 * draggable table per field group of the export function, plus a single-row table for a typed
 * custom value. The right holds a tab pane with the subclass's template structure tab and a
 * read-only preview tab. Dragging a row packages either the group field or the typed text as a
 * TransferableField value part. Drop targets such as XMLElementDropTextField accept that flavor.
 * The panel also registers itself with the ViewProcessor and reacts to validation highlight events
 * by showing warning dialogs.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.Spring;
import javax.swing.SpringLayout;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.filemapper.to.FileMapperExportFieldGroupTO;
import za.co.sb.core.filemapper.to.FileMapperExportFieldTO;
import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportValuePartTO;
import za.co.sb.core.filemapper.validation.FileMapperExportValidationMessage;
import za.co.sb.core.filemapper.validation.FileMapperExportWarning;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;
import za.co.sb.platform.common.utils.filemapper.export.FileMapperExportStructureController;

/**
 * Subclasses supply only the template structure panel; everything else, including drag support and
 * validation handling, is shared here.
 */
public abstract class TemplateStructurePanel extends JPanel implements ViewProcessor.ModelObserver, FileMapperTemplateConstants {

    /**
     * Groups with fewer fields than this count as small and, when a large group exists, get the
     * fixed height below instead of a share of the panel.
     */
    private static final int SMALL_SECTION_SIZE = 6;
    /**
     * Fixed pixel height for a small group table; it is also subtracted once per small group from
     * the height shared by large groups.
     */
    private static final Spring HEIGHT_FIXED = Spring.constant(88);
    /**
     * Index of the preview tab, which relies on getTabsTemplate adding it second.
     */
    private static final int PREVIEW_TAB_INDEX = 1;

    private static final long serialVersionUID = -2204617644518740540L;

    /**
     * Row key holding the text shown for a group field and the value typed into the custom field
     * row; the drag listener reads the same key back.
     */
    private static final String FIELD_KEY = "Field";

    private static final String DATA_TYPE_KEY = "DataType";

    /**
     * Fixed pixel width of the left column and of the custom field table.
     */
    private static final int TABLE_CUSTOM_FIELD_WIDTH = 270;

    /**
     * Extra height added to one table row so the custom field table also fits its header and
     * titled border.
     */
    private static final int SBTABLE_BORDER_HEIGHT = 50;

    private static final Internationalizer INTERNATIONALIZER = Internationalizer.getInstance();

    private FileMapperExportFunctionTO function = null;
    protected SBI18NLabel lblNote = null;
    private JPanel pnlFields = null;
    private JPanel pnlBolFields = null;
    private SBScrollableTable3 tblCustomField = null;
    private SBI18NTabbedPane tabsTemplate = null;
    private JTextArea txtPreview = null;

    private final ViewProcessor<?, ?> processor;

    /**
     *
     * @param function
     *            function
     * @param processor
     *            processor
     */
    public TemplateStructurePanel(FileMapperExportFunctionTO function, ViewProcessor<?, ?> processor) {
        super(new GridBagLayout());

        // Both fields must be set before the child components are built, because getPnlFields asks
        // the processor whether the panel is active and getPnlBolFields reads the function's
        // groups.
        this.function = function;
        this.processor = processor;

        add(getLblNote(), new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        // The fields column only fills vertically and has zero weight, so its fixed width holds
        // while the tab pane takes the spare space.
        add(getPnlFields(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
        add(getTabsTemplate(), new GridBagConstraints(1, 1, 1, 1, 1.5, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // Registering last means handleEvent can only arrive after every child component exists.
        processor.addObserver(this);
    }

    public ViewProcessor<?, ?> getProcessor() {
        return processor;
    }

    public FileMapperExportTemplateTO getTemplate() {
        // Returns null without a processor. The constructor would already have failed on a null
        // processor, so this guard only matters if the field could be null some other way.
        if (processor == null) {
            return null;
        }
        return processor.getTemplate();
    }

    public boolean isActive() {
        return processor.isActivePanel();
    }

    protected SBI18NLabel getLblNote() {
        if (lblNote == null) {
            lblNote = new SBI18NLabel("INImapFieldsNote");
        }
        return lblNote;
    }

    /**
     *
     * @return pnlFields
     */
    private JPanel getPnlFields() {
        if (pnlFields == null) {
            pnlFields = new JPanel(new GridBagLayout());
            pnlFields.add(getPnlBolFields(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
            // The custom field table is built only for an active panel. An inactive panel shows
            // the group tables alone, and those tables have no drag recognizer either.
            if (isActive()) {
                pnlFields.add(getTblCustomField(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            }
            // Height 0 in all three sizes leaves the vertical extent to the parent's VERTICAL
            // fill, while the width stays fixed at 270.
            Dimension dimension = new Dimension(TemplateStructurePanel.TABLE_CUSTOM_FIELD_WIDTH, 0);
            pnlFields.setMinimumSize(dimension);
            pnlFields.setPreferredSize(dimension);
            pnlFields.setMaximumSize(dimension);
        }
        return pnlFields;
    }

    /**
     *
     * @return pnlBolFields
     */
    public JPanel getPnlBolFields() {
        if (pnlBolFields == null) {
            pnlBolFields = new JPanel();
            SpringLayout layout = new SpringLayout();
            pnlBolFields.setLayout(layout);

            // This spring starts as the panel's full height and is reduced by HEIGHT_FIXED for
            // every small group, leaving the space that large groups share.
            Spring panelh = layout.getConstraint(SpringLayout.HEIGHT, pnlBolFields); // h
            Spring panelw = layout.getConstraint(SpringLayout.WIDTH, pnlBolFields);

            /*
             * calculate heights.
             */
            int bigQuantity = 0;
            for (FileMapperExportFieldGroupTO group : function.getGroups()) {
                if (isSmall(group)) {
                    panelh = Spring.sum(panelh, Spring.minus(HEIGHT_FIXED)); // h - fixed
                } else {
                    bigQuantity++;
                }
            }
            int quantity = function.getGroups().size();
            boolean bigExists = bigQuantity != 0;
            // Large groups split the reduced height, or every group splits the full height when
            // none is large. For example, three groups of 3, 3 and 10 fields give bigQuantity 1
            // and fraction 1. The two small tables then get 88 each and the large one gets h -
            // 176. With no groups the division gives float infinity, but the loop below adds no
            // tables.
            float fraction = 1F / (bigExists ? bigQuantity : quantity); // 1/x.

            Spring yPos = Spring.constant(0);
            for (FileMapperExportFieldGroupTO group : function.getGroups()) {
                SBScrollableTable3 table = getTblGroup(group);

                SpringLayout.Constraints constraints = layout.getConstraints(table);
                constraints.setX(Spring.constant(0));
                constraints.setY(yPos);
                constraints.setWidth(Spring.scale(panelw, 1F));
                // When no group is large, a fresh constraint of the panel's full height is used
                // instead of panelh, because panelh was already reduced by the small groups.
                Spring height = bigExists && isSmall(group) ? HEIGHT_FIXED
                        : Spring.scale(bigExists ? panelh : layout.getConstraint(SpringLayout.HEIGHT, pnlBolFields),
                                fraction); // h/x

                constraints.setHeight(height);

                pnlBolFields.add(table);
                // Each table's top is the running sum of the heights above it, which stacks the
                // tables with no gaps.
                yPos = Spring.sum(yPos, height);
            }
            pnlBolFields.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIbolFields"));
        }
        return pnlBolFields;
    }

    /**
     *
     * @param group
     *            group
     *
     * @return True, if the group is small.
     */
    private boolean isSmall(FileMapperExportFieldGroupTO group) {
        // CollectionUtils.size treats a null field list as size 0, so such a group counts as
        // small. getTblGroup still iterates the list, though.
        return CollectionUtils.size(group.getFields()) < SMALL_SECTION_SIZE;
    }

    /**
     *
     * @param group
     *            group
     * @return tblGroup
     */
    private SBScrollableTable3 getTblGroup(FileMapperExportFieldGroupTO group) {
        // Every call builds a new table from the BOL column configuration. Nothing is cached, so
        // each group gets its own table and scroll pane.
        SBTable3 table = new DraggableTable(Thread.currentThread().getContextClassLoader()
                .getResourceAsStream("ch_FileMapperExportBOLFields.xml"));
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(false);
        // Sorting, column reordering and resizing are turned off so the visible row order matches
        // the group's field order.
        table.enableSorting(false);

        List<Data> result = new ArrayList<Data>();
        for (FileMapperExportFieldTO field : group.getFields()) {
            // Each row keeps its field object, so a drag can hand over the field itself rather
            // than its label.
            BOLFieldRowDataImpl data = new BOLFieldRowDataImpl(field);
            result.add(data);
        }
        table.setData(result);

        SBScrollableTable3 tblPanel = new SBScrollableTable3(table);
        // An always-visible vertical scroll bar keeps the table width stable inside the fixed
        // 270-pixel column.
        tblPanel.getTableScrollPanel().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tblPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEmptyBorder(),
                MessageFormat.format("INI_fileMapperExportFieldGroup{0}", group.getName())));
        return tblPanel;
    }

    /**
     *
     * @return tblCustomField
     */
    private SBScrollableTable3 getTblCustomField() {
        if (tblCustomField == null) {
            SBTable3 table = new DraggableTable(Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream("ch_FileMapperExportCustomField.xml"));
            table.getTableHeader().setReorderingAllowed(false);
            table.getTableHeader().setResizingAllowed(false);
            table.enableSorting(false);

            List<Data> result = new ArrayList<Data>();
            // The single row starts with an empty custom value under FIELD_KEY. It is a plain
            // DataImpl, which is how the drag listener tells it apart from group field rows.
            Data data = new DataImpl();
            data.addValue(TemplateStructurePanel.FIELD_KEY, "");
            result.add(data);
            table.setData(result);

            tblCustomField = new SBScrollableTable3(table);
            // Height is one row plus SBTABLE_BORDER_HEIGHT, so exactly one editable row is
            // visible.
            Dimension dimension = new Dimension(TemplateStructurePanel.TABLE_CUSTOM_FIELD_WIDTH,
                    table.getRowHeight() + TemplateStructurePanel.SBTABLE_BORDER_HEIGHT);
            tblCustomField.setMinimumSize(dimension);
            tblCustomField.setMaximumSize(dimension);
            tblCustomField.setPreferredSize(dimension);
            tblCustomField.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIfmCustomField"));
        }
        return tblCustomField;
    }

    /**
     *
     * @return tabsTemplate
     */
    public SBI18NTabbedPane getTabsTemplate() {
        if (tabsTemplate == null) {
            tabsTemplate = new SBI18NTabbedPane() {

                private static final long serialVersionUID = 7342600002299993942L;

                // Selecting the preview tab first asks the processor to fill txtPreview. If that
                // returns false the tab change is dropped, so the previous tab stays selected.
                public void setSelectedIndex(int index) {
                    if ((index == TemplateStructurePanel.PREVIEW_TAB_INDEX)
                            && !getProcessor().preparePreview(txtPreview, true)) {
                        return;
                    }

                    super.setSelectedIndex(index);
                }
            };

            tabsTemplate.add("INItemplateStructure", getPnlTemplate());
            // txtPreview is created here, after the overriding tab pane exists; setSelectedIndex
            // uses it only for the preview index.
            tabsTemplate.add("INIpreview", newPreviewPanel(getTxtPreview()));
        }
        return tabsTemplate;
    }

    /**
     *
     * @return pnlTemplate
     */
    protected abstract JPanel getPnlTemplate();

    /**
     *
     * @param area
     *            area
     * @return preview
     */
    public static JPanel newPreviewPanel(JTextArea area) {
        // The area sits in a GridBagLayout panel that fills both directions with a 5-pixel inset,
        // inside a scroll pane, so long output scrolls instead of stretching the layout.
        JPanel result = new JPanel(new BorderLayout());

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1d;
        gbc.weighty = 1d;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 5, 5);
        panel.add(area, gbc);

        JScrollPane scrollPane = new JScrollPane(panel);
        result.add(scrollPane, BorderLayout.CENTER);

        return result;
    }

    /**
     *
     * @return txtPreview
     */
    private JTextArea getTxtPreview() {
        if (txtPreview == null) {
            txtPreview = newPreviewArea();
        }
        return txtPreview;
    }

    /**
     *
     * @return txtPreview
     */
    public static JTextArea newPreviewArea() {
        JTextArea result = new JTextArea();
        // Monospaced font keeps the area's default style and size so preview columns line up;
        // setEditable(false) makes it read-only.
        result.setFont(
                new Font(Font.MONOSPACED, result.getFont().getStyle(), result.getFont().getSize()));
        result.setEditable(false);
        return result;
    }

    /**
     * Table whose rows can be dragged out as copy operations when the owning panel is active.
     */
    private class DraggableTable extends SBTable3 {

        private static final long serialVersionUID = -5687031765833143736L;

        private final DragSource dragSource = new DragSource();
        private final DragGestureListenerImpl dragGestureListener = new DragGestureListenerImpl();

        /**
         *
         * @param config
         *            config
         */
        public DraggableTable(InputStream config) {
            super(config);
            // The recognizer is attached only if the panel is active at construction time; the
            // listener checks isActive again on each gesture.
            if (TemplateStructurePanel.this.isActive()) {
                dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, dragGestureListener);
            }
        }

        private class DragGestureListenerImpl implements DragGestureListener {

            @Override
            public void dragGestureRecognized(DragGestureEvent dge) {
                if (!TemplateStructurePanel.this.isActive()) {
                    return;
                }

                TransferableField transferable = null;

                final SBTable3 table = (SBTable3) dge.getComponent(); // table
                // The dragged row is whatever row is selected when the gesture is recognized.
                Data dataRow = table.getDataForRow(table.getSelectedRow()); // row.
                if (dataRow instanceof BOLFieldRowDataImpl) {
                    transferable = new TransferableField(((BOLFieldRowDataImpl) dataRow).getField());
                } else {
                    // custom field cell.
                    // stop editing.
                    table.getCellEditor(table.getSelectedRow(), table.getSelectedColumn()).stopCellEditing();

                    transferable = new TransferableField(dataRow.getValue(TemplateStructurePanel.FIELD_KEY));
                }

                // The drop always uses the default copy cursor; the empty adapter ignores
                // drag-source feedback.
                dragSource.startDrag(dge, DragSource.DefaultCopyDrop, transferable, new DragSourceAdapter() {});
            }
        }
    }

    /**
     * Carries one value part, holding either a field reference or a static text, from a dragged
     * table row to a drop target.
     */
    public class TransferableField implements Transferable {

        private FileMapperExportValuePartTO valuePart = new FileMapperExportValuePartTO();

        public TransferableField(String customFieldValue) {
            valuePart.setStaticValue(customFieldValue);
        }

        public TransferableField(FileMapperExportFieldTO field) {
            valuePart.setField(field);
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            DataFlavor[] result = null;
            try {
                // The flavor is a serialized-object MIME type naming this class.
                // XMLElementDropTextField builds the same string, which is what makes the two
                // sides match.
                result = new DataFlavor[] {new DataFlavor(
                        DataFlavor.javaSerializedObjectMimeType + ";class=" + TransferableField.class.getName())};
            } catch (ClassNotFoundException e) {
                result = new DataFlavor[0];
            }
            return result;
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            // Accepts any serialized-object flavor whose representation class is this class or one
            // of its supertypes.
            return "application".equals(flavor.getPrimaryType())
                    && "x-java-serialized-object".equals(flavor.getSubType())
                    && flavor.getRepresentationClass().isAssignableFrom(getClass());
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
            // The flavor is not checked here; the transferable always returns itself, and
            // receivers read the value part from it.
            return this;
        }

        public FileMapperExportValuePartTO getValuePart() {
            return valuePart;
        }

        public void setValuePart(FileMapperExportValuePartTO valuePart) {
            this.valuePart = valuePart;
        }

    }

    /**
     * Table row for one group field. It keeps the field object alongside the display label from
     * the processor and the localized data type name.
     */
    private class BOLFieldRowDataImpl extends DataImpl {

        private static final long serialVersionUID = 5518919953499841939L;

        private FileMapperExportFieldTO field = null;

        public BOLFieldRowDataImpl(FileMapperExportFieldTO field) {
            super();
            this.field = field;

            addValue(TemplateStructurePanel.FIELD_KEY, getProcessor().getFieldLabel(field));
            addValue(TemplateStructurePanel.DATA_TYPE_KEY,
                    INTERNATIONALIZER.retrieveValue("INIfilemapper_" + field.getType()));
        }

        public FileMapperExportFieldTO getField() {
            return field;
        }
    }

    @Override
    public void handleEvent(final ViewProcessor.ModelEvent event) {
        // Only validation highlight events are handled; all other model events are ignored.
        if (event instanceof ViewProcessor.ValidationHighlightEvent) {
            ViewProcessor.ValidationHighlightEvent vhEvent = (ViewProcessor.ValidationHighlightEvent) event;
            List<FileMapperExportValidationMessage> messages = vhEvent.getMessages();
            List<? extends FileMapperExportValidationMessage> warningMessages =
                FileMapperExportStructureController.removeDuplicates(
                        FileMapperExportStructureController.filterWarnings(messages));
            List<? extends FileMapperExportValidationMessage> errorMessages =
                FileMapperExportStructureController.removeDuplicates(
                        FileMapperExportStructureController.filterErrors(messages));

            // If any error is present, no warnings are shown at all. Warnings are raised only for
            // a template that has no errors.
            if (!errorMessages.isEmpty()) {
                return;
            }

            if (warningMessages.isEmpty()) {
                return;
            }

            // One dialog is shown per distinct warning, in list order. Each dialog result is
            // passed to countConfirmations, and each message is cast to FileMapperExportWarning to
            // get its option type.
            for (FileMapperExportValidationMessage message : warningMessages) {
                getProcessor().countConfirmations(SBI18NDisplayDialog.showI18NWarningDialog(this, message.getMessageId(),
                        "INIwarning", ((FileMapperExportWarning) message).getOptionType()));
            }
        }
    }
}
