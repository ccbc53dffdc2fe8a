/* Stand-in (stubs/) for the platform's template search result. */
package za.co.sb.core.filemapper.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

public class FileMapperTemplateRequestListTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private List<FileMapperTemplateRequestTO> fileTemplateMapperRequestTOList = new ArrayList<FileMapperTemplateRequestTO>();

	public List<FileMapperTemplateRequestTO> getFileTemplateMapperRequestTOList() {
		return fileTemplateMapperRequestTOList;
	}

	public void setFileTemplateMapperRequestTOList(List<FileMapperTemplateRequestTO> fileTemplateMapperRequestTOList) {
		this.fileTemplateMapperRequestTOList = fileTemplateMapperRequestTOList;
	}
}
