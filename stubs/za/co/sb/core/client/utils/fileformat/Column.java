/* Stand-in (stubs/) for the platform's export file column: its width in a fixed-width file. */
package za.co.sb.core.client.utils.fileformat;

public class Column {

	private final int width;

	public Column(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
}
