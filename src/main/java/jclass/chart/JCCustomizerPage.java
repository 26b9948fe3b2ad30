/*
 * Base panel for chart customizer pages; it keeps the edited object in target and can show itself
 * in a window. launch reuses the Frame the page already sits in, which getFrame finds by walking
 * up the parent chain. Otherwise it builds a new frame from getPropertyFrame, sized from the
 * page's preferred size.
 */
package jclass.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/*
**  JCCustomizerPage is the base class for customizers for the JClass
**  Swing components. It provides general services for its derived classes.
*/
public abstract class JCCustomizerPage extends JPanel {

    protected Object target;
 
    public void init() {}

    public Object getObject() { return target; }

    public void setObject(Object target) {
	    this.target = target;
    }
    
    /**
     * Re-applies the current target through setObject(Object), so a subclass that overrides that
     * method can refresh from the same object.
     */
    public void setObject() {
    	setObject(getObject());
    	}

    public static void showError(String text) {
      ErrorDialog.raise(text);
    }

    public Frame getPropertyFrame() {
       return new Frame();
    }
    
    public void launch() {
      Frame frame = getFrame(this);
      if(frame == null) {
        try {
           frame = getPropertyFrame();
           frame.setTitle(JCChartBundle.string("jclass.chart.Key90"));
           // A JFrame needs the page in its content pane, while a plain AWT Frame takes it
           // directly.
           if(frame instanceof JFrame) {
              ((JFrame)frame).getContentPane().setLayout(new GridLayout(1,1));
              ((JFrame)frame).getContentPane().add(this);
           } else {
              frame.setLayout(new GridLayout(1,1));
              frame.add(this);
           }
           frame.pack();
           Dimension d = preferredSize();
           // Preferred sizes of at least 400x200 get a margin, so 500x300 gives 510x350; anything
           // smaller gets a fixed 740x440.
           if(d.width >= 400 && d.height >= 200) {
             frame.setSize(d.width + 10, d.height + 50);
           } else {
             frame.setSize(740, 440);
           }
        } catch(Throwable t) {
          // Any failure while building the frame goes to an error dialog, and frame is cleared so
          // nothing is shown.
          showError(JCChartBundle.string("jclass.chart.Key87") + "\n" + t);
          frame = null;
        }
      }
      if(frame != null) {
        frame.show();
      }
    }

    /**
     * Returns the nearest Frame among child and its ancestors, or null when the parent chain ends
     * without one. current trails parent by one step, so child itself is tested first.
     */
    public static Frame getFrame(Component child) {

        // Try and find our frame.

        Component parent = child;
        Component current = child;

        while (current != null && (current instanceof Frame) == false) {
            current = parent;
            if (parent == null) {
                return null;
            }
            parent = parent.getParent();
        }

        return (Frame) current;
    }
}
