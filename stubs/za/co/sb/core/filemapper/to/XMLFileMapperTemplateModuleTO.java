/* Stand-in (stubs/) for the platform's module of an XML data file: the path of the elements that make its records. */
package za.co.sb.core.filemapper.to;

public class XMLFileMapperTemplateModuleTO extends FileMapperTemplateModuleTO {

	private static final long serialVersionUID = 1L;

	/** e.g. /Batch/Payment: every such element is one record; null for the HR module (the rest of the document). */
	private String xPath;

	public String getXPath() {
		return xPath;
	}

	public void setXPath(String xPath) {
		this.xPath = xPath;
	}
}
