/*
 * A modal dialog owned by the frame holding the given component, or by a new Frame when none holds
 * it. It shows product and version on top, a message in the centre, and a check box with an OK
 * button below. Changes to the box go straight to the given item listener, and OK or closing the
 * window disposes the dialog. The message starts empty; setMessage sets it and packs the dialog
 * around it, which the constructor does not do.
 */
package jclass.beans;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jclass.base.BaseComponent;
import jclass.util.JCString;
import jclass.util.JCStringComponent;

/**
 * The dialog a bean shows at design time: its product and version, a
 * message, and a box to stop showing it (reported to the item listener).
 */
public class AboutDialog extends java.awt.Dialog implements ActionListener {
    JCStringComponent message;

    public AboutDialog(Component comp, String product, String name, String version, ItemListener noMore) {
	super(frameOf(comp), "About " + product, true);
	setLayout(new BorderLayout());
	add("North", new java.awt.Label(product + " " + version));
	message = new JCStringComponent(new JCString(""));
	add("Center", message);
	Panel south = new Panel();
	Checkbox box = new Checkbox("Don't show this again");
	// With a null listener the box is still shown, but nothing hears it.
	if (noMore != null)
	    box.addItemListener(noMore);
	south.add(box);
	Button ok = new Button("OK");
	ok.addActionListener(this);
	south.add(ok);
	add("South", south);
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		dispose();
	    }
	});
    }

    static Frame frameOf(Component comp) {
	Frame f = BaseComponent.getFrame(comp);
	return f != null ? f : new Frame();
    }

    public void setMessage(JCString s) {
	message.setString(s);
	pack();
    }

    public void actionPerformed(ActionEvent e) {
	dispose();
    }
}
