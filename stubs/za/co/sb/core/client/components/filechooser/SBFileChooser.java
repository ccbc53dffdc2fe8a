/* Stand-in (stubs/) for the platform's file chooser: it offers only the file filters its caller adds. */
package za.co.sb.core.client.components.filechooser;

import javax.swing.JFileChooser;

public class SBFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;

	public SBFileChooser() {
		super();
		setAcceptAllFileFilterUsed(false);
	}
}
