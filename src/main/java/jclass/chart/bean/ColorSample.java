/*
 * Paints its whole area in one color as a live preview; a null color is stored as black.
 */
package jclass.chart.bean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * This classes acts as a simple preview to indicate the true color to be
 * selected.
 *
 *<br><b>Required Arguments.</b>
 *No required arguments for ColorSample.
 *<br><b>Optional Arguments.</b>
 *No optional arguments for ColorSample.
 */
class ColorSample extends Component
{
    /**
     * Constructor.
     */
    public ColorSample (Color c)
    {
	super ();
	color = (c != null) ? c : Color.black;
    }

    public void setColor (Color c)
    {
	color = (c != null) ? c : Color.black;
	// Repainting makes the preview show the new color at once.
	repaint ();
    }

    public Color getColor ()
    {
	return color;
    }

    public void paint (Graphics g)
    {
	Dimension d = getSize ();
	g.setColor (color);
	// Fills the full current size, so the preview follows its layout; the preferred size is 120
	// square and the minimum is 100.
	g.fillRect (0, 0, d.width, d.height);
    } 

    public Dimension preferredSize ()
    {
	return new Dimension (120, 120);
    }

    public Dimension minimumSize ()
    {
        return new Dimension (100, 100);
    }

    Color color;
}
