/* Stand-in (stubs/) for the platform's rule of a fixed-length (TXT) data file: a column range of a module's row. */
package za.co.sb.core.filemapper.to;

public class FixedLengthFileMapperTemplateRuleTO extends FileMapperTemplateRuleTO<FixedLengthFileMapperTemplateModuleTO> {

	private static final long serialVersionUID = 1L;

	private int startIndex;
	/** After the last character. */
	private int endIndex;

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}
}
