/* Stand-in (stubs/) for the platform's factory of the service that reads data files through a template. */
package za.co.sb.platform.common.utils.filemapper.mapping;

import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;

public final class FileMapperServiceUtils {

	private FileMapperServiceUtils() {
	}

	public static FileMapperService getFileMapperService(FileMapperImportTemplateTO<?, ?> template) {
		return new FileMapperService(template);
	}
}
