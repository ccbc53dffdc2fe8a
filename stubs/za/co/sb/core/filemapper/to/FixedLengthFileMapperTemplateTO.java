/* Stand-in (stubs/) for the platform's import template of a fixed-length (TXT) file. */
package za.co.sb.core.filemapper.to;

public class FixedLengthFileMapperTemplateTO extends FileMapperImportTemplateTO<FixedLengthFileMapperTemplateModuleTO, FixedLengthFileMapperTemplateRuleTO> {

	private static final long serialVersionUID = 1L;
}
