import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import raldevel.component.JavaeditorComponent;

/**
 * Opens a window with the Java source editor on the file named on the
 * command line: syntax colouring, undo (ctrl-Z), redo (ctrl-Y), find
 * (ctrl-F), replace (ctrl-R), repeat (F3); right click for the menu.
 */
public class JavaEditor {
    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: JavaEditor FILE");
            System.exit(2);
        }
        Frame frame = new Frame(args[0]);
        JavaeditorComponent editor = new JavaeditorComponent("Java");
        frame.add("Center", editor);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setSize(640, 480);
        frame.setVisible(true);
        editor.loadFile(args[0]);
    }
}
