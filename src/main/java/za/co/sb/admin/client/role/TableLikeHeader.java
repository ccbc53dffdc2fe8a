package za.co.sb.admin.client.role;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.table.JTableHeader;

import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
import za.co.sb.core.client.utils.graphics.GraphicUtils;

/**
 * Rendering the Header like a normal TableColumn Header.
 *  
 */
class TableLikeHeader extends SBLabel
{
	/**
	 * Gap in pixels kept between the edges, the icon, the text and the sort indicator. It is used
	 * both for painting and for measuring whether the text fits.
	 */
	private int headerHorizontalPadding;
	private int sortIndicatorSize;
	
	private Color unselectedMiddleColour;
	private Color unselectedBottomColour;
	private Color unselectedTopColour;
	/**
	 * Order is top, middle, bottom, to pair with the gradient stops {0, 0.5, 1} built in
	 * formatIconAndPaint.
	 */
	private Color[] unselectedColours;
	
	private Font unselectedFont;
	private Color unselectedFontColour;
	private Color unselectedLeftBorderColour;
	private Color unselectedRightBorderColour;
	
	private ImageIcon displayIcon;
	
	/**
	 * Every icon is scaled to this 15x15 box in squashIcon, whatever its aspect ratio.
	 */
	private int iconheight = 15;
	private int iconwidth = 15;
	
	private String displayText;
	
	private LinearGradientPaint unselectedPaint;
	
	private JTableHeader header;
	/**
	 * width and height hold the size last formatted for. paintComponent compares them with the
	 * live size to decide what to rebuild.
	 */
	private int height;
	/**
	 * A 1-px wide column holding the gradient, cached and stretched over the whole header on each
	 * paint.
	 */
	private BufferedImage gradientPixelImage;
	
	/** The <code>SorterMode</code> of this <code>TableLikeHeader</code> last time when painting */
	private SBTableHeaderRenderer3.SorterMode previousSorterMode;
	
	/** The <code>RenderMode</code> of this <code>TableLikeHeader</code> last time when painting */
	private SBTableHeaderRenderer3.RenderMode previousRendermode;
	
	/** The sorted state of the Table*/
	private SBTableHeaderRenderer3.SorterMode sorterMode;
	
	/** The Render Mode of this header */
	private SBTableHeaderRenderer3.RenderMode renderMode;

	private int width;
	
	/**
	 * Set by setIcon so the next paint re-truncates the text for the room the new icon takes.
	 */
	private boolean iconChanged;
	
    /**
     * Constructor initialising this renderer with the specified Text
     *
     * @param text The text to use in table column header
     */
	public TableLikeHeader(String text)
	{
		super();
		headerHorizontalPadding = 7;
		sortIndicatorSize = 7;
		unselectedMiddleColour = new Color(110,154,194);
		unselectedBottomColour = new Color(68,122,171);
		unselectedTopColour = new Color(153,186,217);
		unselectedColours = new Color[] { unselectedTopColour, unselectedMiddleColour, unselectedBottomColour };
		unselectedFont = new Font("Tahoma", Font.PLAIN, 11);
		unselectedFontColour = Color.WHITE;
		unselectedLeftBorderColour = new Color(157,220,255);
		unselectedRightBorderColour = new Color(77,107,135);	
		setHorizontalAlignment(LEFT);
		setText(text);
		setPreferredSize(new Dimension(100, 22));
		this.renderMode = SBTableHeaderRenderer3.RenderMode.NORMAL;
		this.previousRendermode = SBTableHeaderRenderer3.RenderMode.NORMAL;
		this.sorterMode = SBTableHeaderRenderer3.SorterMode.UNSORTED;
		this.previousSorterMode = SBTableHeaderRenderer3.SorterMode.UNSORTED;
		this.displayText = "";
		this.displayIcon = null;
		this.width = 0;
		this.height = 0;
		iconChanged = false;
		// The gradient image covers the whole area, so the default opaque background fill is not
		// used.
		setOpaque(false);
	}
	
    /**
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
	@Override
	protected void paintComponent(Graphics graphics)
	{
		Graphics2D graphics2D = (Graphics2D) graphics;		

		int widthRender = getWidth();
		
		int hightRender = getHeight();
		
		// formatIconAndPaint sets height to 22, not to the live height, so this branch runs on
		// every paint whenever the component is not 22 pixels tall.
		if(hightRender != height)
		{
			formatIconAndPaint();
		}
	
		// Each of these changes the room left for the text, so the truncated text must be rebuilt.
		// A height change only matters here when an icon is shown.
		if(widthRender != width || sorterMode != previousSorterMode  || renderMode != previousRendermode || (hightRender != height && displayIcon != null) || iconChanged)
		{
			formatText();
		}		
	
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		// Background first, then icon and text, then the border lines so they sit on top.
		paintBackground(graphics2D, unselectedPaint);

		paintIconAndText(graphics2D, unselectedFont, unselectedFontColour, displayIcon);

		paintBorder(graphics2D, unselectedLeftBorderColour, unselectedRightBorderColour);

		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}
	
	/**
     * Paints a 1-px wide gradient along the Y-axis and then scales it to 
     * fit the width and height of this header
     * @param graphics2D The graphics context
     * @param backgroundPaint The background paint to be used for the gradient fill
     */
	private void paintBackground(final Graphics2D graphics2D, final LinearGradientPaint backgroundPaint)
	{
		// Stretched to the last formatted width and height, not the live size.
		graphics2D.drawImage(getGradientPixel(graphics2D, backgroundPaint), 0, 0, width, height, null);
	}
	
	/**
     * Cache hit on the gradient pixel if possible
     * @param graphics2D The graphics context
     * @param backgroundPaint The background paint to be used for the gradient fill
     * @return The 1-px wide gradient pixel image
     */
	private BufferedImage getGradientPixel(final Graphics2D graphics2D, final LinearGradientPaint backgroundPaint)
	{
		// The cache is keyed only on height. A different paint at the same height reuses the old
		// image.
		if(gradientPixelImage == null || getHeight() != gradientPixelImage.getHeight()) //if is the first run or the height of the renderer changed we must re-create the image
		{
			gradientPixelImage = graphics2D.getDeviceConfiguration().createCompatibleImage(1, getHeight());
			
			final Graphics2D pixelG2 = (Graphics2D) gradientPixelImage.getGraphics();
			
			pixelG2.setPaint(backgroundPaint);
			
			// One vertical line fills the whole 1-px column with the gradient.
			pixelG2.drawLine(0, 0, 0, getHeight());
		}
		
		return gradientPixelImage;
	}

    /**
     * Paints the icon and text and returns the x-coordinate just after them (including trailing padding).
     * The start position of the icon and text is calculated based on the value of horizontalAlignment:
     * LEFT starts after the padding, RIGHT places the icon and text against the right edge,
     * anything else centres them horizontally.
     * @param graphics2D The graphics context
     * @param font The font to paint the text with
     * @param fontColour The colour to paint the text with
     * @param icon The icon to paint, may be null
     * @return The x-coord after the painted icon and text
     */
    private int paintIconAndText(final Graphics2D graphics2D, final Font font, final Color fontColour, final ImageIcon icon)
    {
        final boolean hasIcon = icon != null;
        final boolean hasText = displayText != null && !displayText.equals("");
        int x;
       
        graphics2D.setFont(font);
        graphics2D.setColor(fontColour);
   
    	final Rectangle2D textBounds = graphics2D.getFont().getStringBounds((hasText?displayText:""), graphics2D.getFontRenderContext());
       
        //Calculate the text's y position
        final int textY = (int) (((height + textBounds.getHeight()) * 0.5) + 0.5) - graphics2D.getFontMetrics().getDescent(); //This is simply an implementation of Math.Round
       
        //Calculate the icon's y position
        final int iconY = hasIcon ? (height - icon.getIconHeight()) / 2 -1 : 0;
       
        //Calculate the text and icons x-position
        if(getHorizontalAlignment() == LEFT) //Left align the icon and text
        {
            x = headerHorizontalPadding;
        }
        else if(getHorizontalAlignment() == RIGHT) //Right align the icon and text
        {
            x = width - 1; //Start from the right of the renderer
           
            if(hasText)
            {
                x -= headerHorizontalPadding; //Move the x to the left to leave room for the padding
                x -= (int) (textBounds.getWidth() + 0.5); //Move the x to the left the size of the text string
            }
           
            if(hasIcon)
            {
                x -= headerHorizontalPadding; //Move the x to the left to leave room for the padding
                x -= icon.getIconWidth(); //Move the x to the left the width of the icon
            }
        }
        else //Default to center align. Center the icon and text horizontally
        {
            // Example: width 100, icon 15, padding 7, text 40 gives (99 - 15 - 7 - 40) / 2 = 18.
            x = width - 1; //Start from the right of the renderer
           
            if(hasIcon)
            {
                x -= icon.getIconWidth(); //Move the x to the left the width of the icon
            }
           
            if(hasText)
            {
                x -= (hasIcon?headerHorizontalPadding:0); //Move the x to the left to leave room for the padding
                x -= (int) (textBounds.getWidth() + 0.5); //Move the x to the left the size of the text string
            }
           
            x /= 2; //Halve the remaining space to centre the icon and text
        }
       
        if(hasIcon) //Paint the icon if we must
        {
            icon.paintIcon(this, graphics2D, x, iconY);
            x += icon.getIconWidth(); //Move the x to the right the width of the icon
        }

        if(hasText) //Paint the text if we must
        {       	
            x += (hasIcon?headerHorizontalPadding:0); //Move the x to the right the size of the padding
            graphics2D.drawString(displayText, x, textY);
            x += (int) (textBounds.getWidth() + 0.5); //Move the x to the right the size of the text string
        }
       
        // Trailing padding is added only when something was painted. With neither icon nor text,
        // the start x is returned.
        x += (!hasText && !hasIcon)?0:headerHorizontalPadding; //Move the x to the right the size of the padding
        
        return x;
    }
	
	/**
	 * formats the Icon and the background paint
	 */
	private void formatIconAndPaint()
	{
		// Fixed at 22 to match the preferred size rather than read from the component.
		height = 22;
		displayIcon = squashIcon(GraphicUtils.convertIconToImageIcon(getIcon()));
		// Stops pair in order with unselectedColours: top at 0, middle at half height, bottom at
		// 22.
		float dist[] = {0.0f, 0.5f, 1.0f};
		unselectedPaint = new LinearGradientPaint(0.0f, 0.0f, 0.0f, height, dist, unselectedColours);
	}
	
	/**
	 * formats the Text
	 */
	private void formatText()
	{
		// Records the state formatted for, so paintComponent can detect the next change.
		width = getWidth();
		previousSorterMode = sorterMode;
		previousRendermode = renderMode;
		iconChanged = false;
		displayText = squashText(getText());
	}
	
	/**
	 * Converts an image to a smaller dimension
	 * @param icon The source image
	 * @return The smaller image, or null if the icon is null
	 */
	private ImageIcon squashIcon(final ImageIcon icon){
		if(icon == null)
		{
			return icon;
		}
		
		// Scaled to exactly 15x15, so non-square icons are distorted.
		return new ImageIcon(icon.getImage().getScaledInstance(iconwidth, iconheight, Image.SCALE_SMOOTH));
	}
	
	/**
	 * Truncates the text with "..." so that it fits on the renderer, setting the full text as tooltip when truncated.
	 * @param text The text to fit
	 * @return The text that fits, or null if the text is null
	 */
	private String squashText(final String text){
		if(text == null)
		{
			return text;
		}
		
		final boolean hasIcon = displayIcon != null && header.getTable().isEnabled();
		final boolean isSorted = sorterMode != SBTableHeaderRenderer3.SorterMode.UNSORTED && header.getTable().isEnabled();

		// When the text fits, any tooltip is cleared. Otherwise the full text becomes the tooltip.
		if(messageFitsOnRenderer(hasIcon, isSorted, text)) //Ony scale if needed
		{
			setToolTipText(null);
			return text;
		}
		else
			setToolTipText(text);

		//Determine where to cut off the message

		String result = "";

		// Each test measures the string at the length it would have after the next append.
		// Example: if only "Ba..." fits, "Balance" tests "a...", "Ba..." and "Bal..." and ends as
		// "Ba...".
		String next = ""; //Add next character to the string beforeing testing its size
		if(text.length() > 1)
			next = String.valueOf(text.charAt(1)); //At least 1 character will fit

		// At most length - 1 characters are kept. If nothing fits, or the text is one character
		// long, the result is just "...".
		for(int i = 0; i < text.length() - 1 && messageFitsOnRenderer(hasIcon, isSorted, result + next + "..."); i++) //Construct the largest message that will still fit. Stop when string is exausted or when the next character askes for more space than there is available
		{
			result += text.charAt(i); //Add the char to the result

			next = String.valueOf(text.charAt(i + 1));
		}

		result += "...";

		return result;
	}
	
    /**
     * @see javax.swing.JLabel#setIcon(javax.swing.Icon)
     */
	@Override
	public void setIcon(final Icon icon)
	{
		super.setIcon(icon);
		// The painted icon is a 15x15 scaled version; the label keeps the original.
		displayIcon = squashIcon(GraphicUtils.convertIconToImageIcon(icon));
		iconChanged = true;
	}
	
	/**
	 * Checks whether the text, together with the icon, sort indicator and paddings, fits in the width of this header.
	 * @param hasIcon Whether room must be left for the icon
	 * @param isSorted Whether room must be left for the sort indicator
	 * @param text The text to measure
	 * @return true if it fits or no graphics context is available
	 */
	private boolean messageFitsOnRenderer(final boolean hasIcon, final boolean isSorted, final String text)
	{
		final Graphics2D graphics2D = (Graphics2D) getGraphics();
		// A component that is not yet displayed has no graphics context. The text is then treated
		// as fitting and kept whole.
		if(graphics2D == null)
		{
			return true;	
		}

		final FontRenderContext context = graphics2D.getFontRenderContext();
		final Rectangle2D bounds = graphics2D.getFont().getStringBounds(text, context);

		// Strictly less than the width. Example: icon 15, sorted, padding 7, indicator 7 gives 7 +
		// 15 + 7 + text + 7 + 7 + 7 + 10, so text + 60 must be under the width.
		return (hasIcon ? headerHorizontalPadding : 0) + (hasIcon ? displayIcon.getIconWidth() : 0) + headerHorizontalPadding + bounds.getWidth() + headerHorizontalPadding + (isSorted ? sortIndicatorSize : 0) + (isSorted ? headerHorizontalPadding : 0) + 10d < getWidth();
	}
	
	/**
     * Paints a 1-px border on the left and the right of the header
     * @param graphics2D The graphics context
     * @param leftBorderColour The colour to use for the left border
     * @param rightBorderColour The colour to use for the right border
     */
	private void paintBorder(final Graphics2D graphics2D, final Color leftBorderColour, final Color rightBorderColour)
	{
		graphics2D.setColor(leftBorderColour);

		// Left line at x 0 and right line at width - 1, both using the last formatted size.
		graphics2D.drawLine(0, 0, 0, height);

		graphics2D.setColor(rightBorderColour);

		graphics2D.drawLine(width - 1, 0, width - 1, height);
	}
}
