/* Stand-in (stubs/) for the platform's import template of an XML file. */
package za.co.sb.core.filemapper.to;

public class XMLFileMapperTemplateTO extends FileMapperImportTemplateTO<XMLFileMapperTemplateModuleTO, XMLFileMapperTemplateRuleTO> {

	private static final long serialVersionUID = 1L;
}
