package jclass.chart.customizer.swing;

import javax.swing.JFrame;

/**
 * The window that the property editors' mains show themselves in. It is a
 * JFrame, so the Swing mains use its content pane and the AWT ones, which
 * take it as a Frame, add to it directly. Closing it disposes of it.
 */
public class JCustomizerCustomFrame extends JFrame {

    public JCustomizerCustomFrame() {
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
