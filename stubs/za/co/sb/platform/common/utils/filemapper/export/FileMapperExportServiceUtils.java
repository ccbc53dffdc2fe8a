/* Stand-in (stubs/) for the platform's factory of the service that runs an export template. */
package za.co.sb.platform.common.utils.filemapper.export;

import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;

public final class FileMapperExportServiceUtils {

	private FileMapperExportServiceUtils() {
	}

	public static FileMapperExportService getService(FileMapperExportTemplateTO template) {
		return new FileMapperExportService(template);
	}
}
