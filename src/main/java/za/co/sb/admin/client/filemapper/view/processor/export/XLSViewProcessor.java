package za.co.sb.admin.client.filemapper.view.processor.export;

import java.util.ArrayList;

import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewFormat;
import za.co.sb.core.filemapper.to.XLSFileMapperExportTemplateTO;

public class XLSViewProcessor extends TableViewProcessor<XLSFileMapperExportTemplateTO> {

	/**
	 * @return an instance of new, initialized {@link XLSFileMapperExportTemplateTO} template structure
	 * to be filled by user.
	 */
	@Override
	public XLSFileMapperExportTemplateTO getNewTemplateTO() {
		XLSFileMapperExportTemplateTO template = new XLSFileMapperExportTemplateTO();
		// The table list starts empty rather than null, so callers can add tables without a null
		// check.
		template.setTables(new ArrayList<>());
		return template;
	}

	/**
	 * @see za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor#getFileType()
	 */
	@Override
	public FileMapperViewFormat getFileType(){
		return FileMapperViewFormat.XLS;
	}
}
