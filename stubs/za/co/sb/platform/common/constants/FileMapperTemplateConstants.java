/* Stand-in (stubs/) for the platform's file mapper screen constants. */
package za.co.sb.platform.common.constants;

import java.awt.Dimension;

public interface FileMapperTemplateConstants {

	Dimension DIMENSION_150_22 = new Dimension(150, 22);
	Dimension DIMENSION_250_22 = new Dimension(250, 22);
	/** Indent of each level of an export template's structure, in pixels. */
	int TREE_PANEL_OFFSET_HORISONTAL_LEFT = 20;
	/** Space below each node of an export template's structure, in pixels. */
	int TREE_PANEL_OFFSET_VERTICAL = 2;
}
