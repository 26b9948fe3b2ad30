/*
 * Modal message dialog that splits the text at newlines into one htmlMessageLine per trimmed line
 * inside a recessed panel, with a single button that disposes the dialog. showMessage climbs the
 * container chain to the nearest Frame and uses it as owner. show packs the dialog and centres it
 * over that frame.
 */
package jHelp;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class htmlMessageBox extends Dialog implements ActionListener {
  private Button button;
  private Frame parent;

  public static void showMessage(Container parent, String str, String title, String doneButton) {
    // Walks up until a Frame is found; with none, parent ends as null and the dialog gets a null
    // owner.
    while (parent != null) {
      if (parent instanceof Frame)
        break;
      parent = parent.getParent();
    }

    htmlMessageBox mb = new htmlMessageBox((Frame) parent, str, title, doneButton);
    mb.show();
  }

  public htmlMessageBox(Frame parent, String str, String title, String doneButton) {
    super(parent, title, true);

    this.parent = parent;

    htmlRecessPanel p = new htmlRecessPanel();
    Panel controles = new Panel();

    setBackground(Color.lightGray);

    this.setFont(new Font("System", Font.PLAIN, 14));

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    // The dialog and the panel share one GridBagLayout; setConstraints keeps a copy, so the single
    // gbc can be changed and reused.
    this.setLayout(gbl);
    p.setLayout(gbl);

    String str2;
    htmlMessageLine ml;
    int index1 = 0, index2 = 0;

    // The do-while gives an empty message one empty line; "A\nB" yields two lines, and a trailing
    // newline adds none.
    do {
      if (-1 == (index2 = str.indexOf("\n", index1)))
        index2 = str.length();

      str2 = str.substring(index1, index2).trim();

      ml = new htmlMessageLine(str2);

      gbc.weightx = 0.0;
      gbc.weighty = 1;
      gbc.insets = new Insets(0, 10, 0, 10);
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.fill = GridBagConstraints.NONE;

      gbl.setConstraints(ml, gbc);
      p.add(ml);

      index1 = index2 + 1;

    } while (index1 < str.length());

    gbc.insets = new Insets(10, 10, 5, 10);
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;

    gbl.setConstraints(p, gbc);
    add(p);

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.NONE;

    gbc.insets = new Insets(0, 5, 10, 5);
    button = new Button(doneButton);
    gbl.setConstraints(button, gbc);
    add(button);

    validate();

    button.addActionListener(this);
  }

  public void actionPerformed(ActionEvent ae) {
    if (ae.getSource().equals(button)) {
      dispose();
    }
  }

  public void show() {
    pack();

    // Centres over the owner, clamped at 0; e.g. owner at x 100 with width 600 and a dialog 200
    // wide gives x 300.
    setLocation(Math.max(0, parent.getLocation().x + (parent.getSize().width - this.getSize().width) / 2), Math.max(0, parent.getLocation().y + (parent.getSize().height - this.getSize().height) / 2));

    super.show();
  }
}
