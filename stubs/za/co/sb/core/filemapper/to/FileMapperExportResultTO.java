/* Stand-in (stubs/) for the platform's result of running an export template: the file, gzip-compressed. */
package za.co.sb.core.filemapper.to;

import za.co.sb.core.to.TransferObject;

public class FileMapperExportResultTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private byte[] result;

	public FileMapperExportResultTO() {
	}

	public FileMapperExportResultTO(byte[] result) {
		this.result = result;
	}

	public byte[] getResult() {
		return result;
	}
}
