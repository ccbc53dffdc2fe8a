/*
 * Provides a text field that stands for one XML element of an export template and shows its value
 * parts joined by " + ". Pressing the mouse on it tells the ViewProcessor to select that element.
 * A TransferableField dragged from TemplateStructurePanel can be dropped onto it, and the drop
 * adds its value part to the element through XMLViewProcessor. Subclasses decide how the field
 * looks and how it shows selection.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.TransferHandler;

import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.XMLViewProcessor;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.filemapper.to.FileMapperExportXMLElementTO;
import za.co.sb.core.filemapper.to.FileMapperExportXMLTagTO;
import za.co.sb.core.filemapper.to.XMLFileMapperExportTemplateTO;

public abstract class XMLElementDropTextField extends SBTextField implements Selectable {
    private static final long serialVersionUID = -4775833472732831356L;
    protected FileMapperExportXMLElementTO element;
    ViewProcessor<XMLFileMapperExportTemplateTO, FileMapperExportXMLTagTO> processor;

    public FileMapperExportXMLElementTO getElement() {
        return element;
    }

    public void setElement(FileMapperExportXMLElementTO element) {
        // Replacing the element refreshes the text right away, so the field never shows a stale
        // element.
        this.element = element;
        updateValue();
    }

    public XMLElementDropTextField(FileMapperExportXMLElementTO element,
            ViewProcessor<XMLFileMapperExportTemplateTO, FileMapperExportXMLTagTO> processor) {
        this.element = element;
        this.processor = processor;
        // Selection and drop handling are both wired before setupView and the first updateValue
        // run. Those subclass hooks are called from this constructor, so they run before any
        // subclass field initializers.
        addMouseListener(new TagSelectMouseListener(processor));
        setTransferHandler(new TransferableTagHandler(processor));
        setupView();
        unselect();
        updateValue();
    }

    protected abstract void setupView();

    @Override
    public abstract void select();

    @Override
    public abstract void unselect();

    public void updateValue() {
        // A null element shows an empty field instead of calling the processor.
        if (element == null) {
            setText("");
        } else {
            setText(getScreenValue());
        }
    }

    protected String getScreenValue() {
        return processor.getDetailsStringValue(element.getDetails(), " + ");
    }

    private static class TagSelectMouseListener extends MouseAdapter {
        private ViewProcessor<XMLFileMapperExportTemplateTO, FileMapperExportXMLTagTO> processor;

        public TagSelectMouseListener(
                ViewProcessor<XMLFileMapperExportTemplateTO, FileMapperExportXMLTagTO> processor) {
            this.processor = processor;
        }

        @Override
        public void mousePressed(MouseEvent event) {
            // The source is cast back to this class, so this listener only works on
            // XMLElementDropTextField instances.
            XMLElementDropTextField textField = (XMLElementDropTextField) event.getSource();
            processor.selectElement(textField.getElement());
        }
    }

    private static class TransferableTagHandler extends TransferHandler {

        private static final long serialVersionUID = 2748896088164514710L;

        private final DataFlavor flavor;

        private ViewProcessor<XMLFileMapperExportTemplateTO, FileMapperExportXMLTagTO> processor;

        public TransferableTagHandler(
                ViewProcessor<XMLFileMapperExportTemplateTO, FileMapperExportXMLTagTO> processor) {
            this.processor = processor;
            try {
                // The flavor string must equal the one from
                // TransferableField.getTransferDataFlavors, or canImport rejects every drag. A
                // failure to build it aborts construction with a RuntimeException.
                flavor = new DataFlavor(DataFlavor.javaSerializedObjectMimeType + ";class="
                        + TemplateStructurePanel.TransferableField.class.getName());
            } catch (ClassNotFoundException exception) {
                throw new RuntimeException(exception.getMessage(), exception);
            }
        }

        @Override
        public boolean canImport(TransferSupport support) {
            return support.isDataFlavorSupported(flavor);
        }

        @Override
        public boolean importData(TransferSupport support) {
            // Pastes and other non-drop imports are refused; only drag-and-drop adds value parts.
            if (!support.isDrop()) {
                return false;
            }

            XMLElementDropTextField tagTextField = (XMLElementDropTextField) support.getComponent();

            TemplateStructurePanel.TransferableField field = null;
            try {
                // A flavor or IO failure while reading the transfer ends the import with false,
                // and nothing is added.
                field = (TemplateStructurePanel.TransferableField) support.getTransferable().getTransferData(flavor);
            } catch (UnsupportedFlavorException | IOException e) {
                return false;
            }

            ((XMLViewProcessor) processor).addValuePart(tagTextField.getElement(), field);

            return true;
        }
    }
}
