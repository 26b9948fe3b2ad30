/*
 * Paints a button in its raised or sunken state. getSunkenContentsOffset gives how far the content
 * moves when sunken, and target may be null.
 */
package zalroto.powerj.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The Button Painter is used to paint a raised or sunken button.
 * The actual Button to be painted is passed in the "target" field.
 * The target field maybe null and should be checked for validity
 * of the paramter.   The location of the button's content (text or
 * image) is also used to paint a button in sunken state.
 *
 */

public interface ButtonPainter {

    /**
     *  Get the offset to the sunken button.  This is used to
     *  establish the location of the content of the sunken button.
     */

    abstract Point getSunkenContentsOffset();

    /**
     *  Paint a button.  The target is provided
     *  as a component.  If NULL, no bounds checking should be done.
     */

    abstract void paintRaised(Component target, Graphics g, 
      int x, int y, int width, int height, boolean enabled);
    /**
     * Takes the same arguments as paintRaised. Callers place the button's content shifted by
     * getSunkenContentsOffset.
     */
    abstract void paintSunken(Component target, Graphics g, 
      int x, int y, int width, int height, boolean enabled);
}
