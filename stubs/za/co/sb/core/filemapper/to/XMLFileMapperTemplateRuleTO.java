/* Stand-in (stubs/) for the platform's rule of an XML data file: the path of the element a value is read from. */
package za.co.sb.core.filemapper.to;

public class XMLFileMapperTemplateRuleTO extends FileMapperTemplateRuleTO<XMLFileMapperTemplateModuleTO> {

	private static final long serialVersionUID = 1L;

	/** The element's full path, e.g. /Batch/Payment/Amount. */
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
