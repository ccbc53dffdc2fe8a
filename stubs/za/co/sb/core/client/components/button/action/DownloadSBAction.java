/*
 * Stand-in (stubs/) for the platform's download action: it asks where to save, offering the action's
 * file filters, sends the action's transfer object to the server under the action's request name,
 * and writes the file the server gives.
 */
package za.co.sb.core.client.components.button.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.to.TransferObject;

public abstract class DownloadSBAction extends AbstractSBAction {

	private static final long serialVersionUID = 1L;

	private final String requestName;

	/**
	 * @param requestName the request the server answers with a {@link FileTO}
	 */
	public DownloadSBAction(String requestName) {
		super();
		this.requestName = requestName;
	}

	/**
	 * The request sent to the server; read after the user has chosen where to save.
	 */
	public abstract TransferObject getTransferObject();

	/**
	 * The only file types the save dialog offers; the first is selected.
	 */
	public abstract FileNameExtensionFilter[] getFileExtensions();

	@Override
	public void actionPerformed(ActionEvent event) {
		perform();
	}

	/**
	 * Asks where to save and, unless the user cancels, saves the file there. A name typed without the
	 * chosen type's extension gets it.
	 */
	public void perform() {
		SBFileChooser chooser = new SBFileChooser();
		FileNameExtensionFilter[] filters = getFileExtensions();
		for (FileNameExtensionFilter filter : filters) {
			chooser.addChoosableFileFilter(filter);
		}
		chooser.setFileFilter(filters[0]);
		if (chooser.showSaveDialog(null) != SBFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		FileNameExtensionFilter filter = (FileNameExtensionFilter) chooser.getFileFilter();
		if (!filter.accept(file)) {
			file = new File(file.getPath() + "." + filter.getExtensions()[0]);
		}
		FlowController flowController = FlowFactory.getInstance().getFlowController();
		FileTO answer = (FileTO) flowController.getTO(requestName, getTransferObject());
		try {
			Files.write(file.toPath(), answer.getContent());
		} catch (IOException e) {
			flowController.handleException(e);
		}
	}

	/**
	 * The server's answer to a download request: the file's bytes.
	 */
	public static class FileTO extends TransferObject {

		private static final long serialVersionUID = 1L;

		private byte[] content;

		public byte[] getContent() {
			return content;
		}

		public void setContent(byte[] content) {
			this.content = content;
		}
	}
}
