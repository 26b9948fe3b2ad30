/*
 * Shows the chart's version string in a non-modal dialog that closes on OK or on the window's
 * close box.
 */
package jclass.chart;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** The chart's about box: its version. */
public class JCAboutBox extends Dialog implements ActionListener {

    public JCAboutBox(Frame owner, Applet applet) {
        // A null owner is replaced by a new Frame, which is not disposed when the box closes.
        super(owner != null ? owner : new Frame(), "About", false);
        setLayout(new BorderLayout());
        add("Center", new Label(JCVersion.getVersionString(), Label.CENTER));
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
}
