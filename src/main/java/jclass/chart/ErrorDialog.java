/*
 * Prints an error message and, unless the environment is headless, also shows it in a non-modal
 * dialog that closes on OK or on the window's close box. raise puts the dialog on the component's
 * frame, or on a new Frame that is disposed once the dialog has closed.
 */
package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jclass.base.BaseComponent;

/** Shows an error message in a dialog (and prints it). */
public class ErrorDialog extends Dialog implements ActionListener {

    ErrorDialog(Frame owner, String message) {
        // Not modal, so show returns at once and raise does not wait for the user.
        super(owner, "Error", false);
        setLayout(new BorderLayout());
        TextArea text = new TextArea(message, 4, 40, TextArea.SCROLLBARS_NONE);
        text.setEditable(false);
        add("Center", text);
        Panel p = new Panel();
        Button ok = new Button("OK");
        ok.addActionListener(this);
        p.add(ok);
        add("South", p);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        dispose();
    }

    public static void raise(String message) {
        raise(null, message);
    }

    public static void raise(Component comp, String message) {
        System.out.println(message);
        // Without a display the message goes only to standard output.
        if (GraphicsEnvironment.isHeadless())
            return;
        Frame f = BaseComponent.getFrame(comp);
        final Frame owner = f != null ? f : new Frame();
        ErrorDialog d = new ErrorDialog(owner, message);
        // The close listener is added only for a Frame made here, so a caller's own frame is never
        // disposed.
        if (f == null)
            d.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    owner.dispose();
                }
            });
        d.show();
    }
}
