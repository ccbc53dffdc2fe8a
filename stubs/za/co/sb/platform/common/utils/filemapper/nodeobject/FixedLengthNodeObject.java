/* Stand-in (stubs/) for the platform's value of a column range of a fixed-length line. */
package za.co.sb.platform.common.utils.filemapper.nodeobject;

public class FixedLengthNodeObject extends NodeObject {

	private static final long serialVersionUID = 1L;

	private final int startIndex;
	private final int endIndex;

	public FixedLengthNodeObject(int rowIndex, int startIndex, int endIndex, String value, String type, int level) {
		super(value, null, type, level, rowIndex);
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * After the last character.
	 */
	public int getEndIndex() {
		return endIndex;
	}
}
