/* Stand-in (stubs/) for the platform's list of export functions. */
package za.co.sb.core.filemapper.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class FileMapperExportFunctionListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private List<FileMapperExportFunctionTO> list = new ArrayList<FileMapperExportFunctionTO>();

	public List<FileMapperExportFunctionTO> getList() {
		return list;
	}

	/**
	 * The functions' types, in list order.
	 */
	public List<String> getFunctionTypes() {
		List<String> types = new ArrayList<String>();
		for (FileMapperExportFunctionTO function : list) {
			types.add(function.getType());
		}
		return types;
	}
}
