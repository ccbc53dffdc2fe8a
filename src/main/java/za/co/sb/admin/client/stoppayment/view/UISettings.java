/*
 * Pins Swing components to one of two standard sizes, 200 or 180 pixels wide and 22 high, by
 * giving the preferred, current, minimum and maximum size the same shared Dimension, so a layout
 * has no range to stretch or shrink them within.
 */
package za.co.sb.admin.client.stoppayment.view;

import java.awt.Dimension;

import javax.swing.JComponent;

public class UISettings {
	public static final Dimension STANDARD_200_DIMENSION = new Dimension(200, 22);
	public static final Dimension STANDARD_180_DIMENSION = new Dimension(180, 22);

	public static void setStandard200Dimension(JComponent jComponent) {
		jComponent.setPreferredSize(STANDARD_200_DIMENSION);
		jComponent.setSize(STANDARD_200_DIMENSION);
		jComponent.setMinimumSize(STANDARD_200_DIMENSION);
		jComponent.setMaximumSize(STANDARD_200_DIMENSION);
	}
	public static void setStandard180Dimension(JComponent jComponent) {
		jComponent.setPreferredSize(STANDARD_180_DIMENSION);
		jComponent.setSize(STANDARD_180_DIMENSION);
		jComponent.setMinimumSize(STANDARD_180_DIMENSION);
		jComponent.setMaximumSize(STANDARD_180_DIMENSION);
	}
}
