/*
 * A transparent, borderless button that shows the look-and-feel tree expanded or collapsed icon
 * according to its expanded flag. paintComponent draws the icon itself, optionally followed by a
 * dashed horizontal line, and adds a dotted box around the icon while the button has focus.
 * setExpanded changes only the flag and the icon, so the next repaint shows the new state.
 */
package za.co.sb.admin.client.role;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.UIManager;

import za.co.sb.core.client.components.button.SBI18NButton;

class ExpandCollapseButton extends SBI18NButton
{
	/**
	 * EXPAND_ICON is the tree's expanded icon and is shown while expanded is true.
	 */
	private static final Icon EXPAND_ICON = UIManager.getIcon("Tree.expandedIcon");
	private static final Icon COLLAPSE_ICON = UIManager.getIcon("Tree.collapsedIcon");
	private boolean expanded;
	private boolean showDots = true;

	public ExpandCollapseButton(boolean showDashedLine)
	{
		this.showDots = showDashedLine;
		setOpaque(false);
		setIconTextGap(0);
		setContentAreaFilled(false);
		setBorderPainted(false);
		setExpanded(false);
		// The right inset of 10 rather than 3 leaves room for the dashed line drawn after the
		// icon.
		if (showDots)
			setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 10));
		else
			setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 3));
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2dC = (Graphics2D)g.create();
		g.getClipBounds();
		// The icon sits one pixel in from the left inset; the line width w ignores the right
		// inset.
		int x = 1 + getInsets().left;
		int y = getInsets().top;
		int w = getWidth() - getInsets().left;
		int h = getHeight() - getInsets().top - getInsets().bottom;

		// vertically centre the icon
		y = Math.round(y + (h - getIcon().getIconHeight()) / 2);
		
		// Example: top inset 2, h 20, icon height 9 gives y = 2 + 11/2 = 7; integer division
		// truncates before Math.round is applied.
		getIcon().paintIcon(this, g2dC, x, y);
		
		if (showDots)
		{
			// The dash pattern is 3 on, 3 off, drawn in the graphics' current colour at the
			// vertical middle, from the icon's right edge to x + w.
			g2dC.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ,10, new float[] {3,3}, 0 ));
			g2dC.drawLine(x + getIcon().getIconWidth(), getInsets().top+h/2, x + w,
					getInsets().top+h/2);
		}
		if (hasFocus())
		{
			g2dC.setColor(new Color(75, 99, 167));
			g2dC.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10, new float[] {2,1}, 0));
			// The box starts 2 pixels above and left of the icon and is 3 pixels larger than it,
			// so it encloses the icon.
			g2dC.drawRect(x - 2, y - 2, getIcon().getIconWidth() + 3, getIcon().getIconHeight() + 3);
		}
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
		// Setting the icon here is what changes the look; the constructor calls this with false,
		// so a new button starts with the collapsed icon.
		setIcon(expanded ? EXPAND_ICON : COLLAPSE_ICON);
	}

}
