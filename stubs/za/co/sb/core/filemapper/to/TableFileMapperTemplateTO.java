/* Stand-in (stubs/) for the platform's import template of a spreadsheet (XLS); CSV templates extend it. */
package za.co.sb.core.filemapper.to;

public class TableFileMapperTemplateTO extends FileMapperImportTemplateTO<TableFileMapperTemplateModuleTO, TableFileMapperTemplateRuleTO> {

	private static final long serialVersionUID = 1L;
}
