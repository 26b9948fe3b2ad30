/*
 * Non-modal status dialog for a print job: showing it starts an htmlPrintHelpThread that prints
 * fileName through the PrintJob and reports back as htmlPrintDialogEvent actions. Event ID 0
 * replaces the status text, and ID 1 ends the job and closes the dialog. The cancel button stops
 * the thread, ends the job and closes the dialog too. Title, first status text and button label
 * come from the resource bundle.
 */
package jHelp;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

class htmlPrintDialog extends Dialog implements ActionListener {
  private PrintJob printer;
  private String fileName;
  private Object instance;
  private Frame frame;
  private htmlPrintHelpThread printThread = null;
  private htmlMessageLine message;
  private Button cancel;
  /**
   * Fixed size applied after pack, and also used to place the dialog.
   */
  private int hsize = 200, vsize = 100;
  private String zipfile;
  private ResourceBundle resources;

  public htmlPrintDialog(PrintJob pjob, Frame frame, String fileName, Object instance, String zipfile, ResourceBundle res) {
    super(frame, res.getString("k29"), false);

    this.printer = pjob;
    this.fileName = fileName;
    this.instance = instance;
    this.frame = frame;
    this.zipfile = zipfile;
    this.resources = res;

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    setLayout(gbl);
    setBackground(Color.lightGray);

    message = new htmlMessageLine(res.getString("k30"));
    cancel = new Button(res.getString("k31"));

    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;

    gbl.setConstraints(message, gbc);
    add(message);

    gbc.insets = new Insets(5, 5, 5, 5);
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridwidth = 1;

    gbl.setConstraints(cancel, gbc);
    add(cancel);

    cancel.addActionListener(this);
  }

  public void setVisible(boolean show) {
    if (show) {
      this.pack();

      setSize(hsize, vsize);
      // Places the dialog in the owner frame's bottom-right corner, 5 pixels in from each edge,
      // clamped at 0.
      setLocation(Math.max(0, frame.getLocation().x + frame.getSize().width - hsize - 5), Math.max(0, frame.getLocation().y + frame.getSize().height - vsize - 5));

      super.setVisible(true);

      requestFocus();

      // A new print thread is created and started each time the dialog is shown, drawing through
      // the dialog's own Graphics.
      printThread = new htmlPrintHelpThread(printer, getGraphics(), fileName, instance, zipfile, resources);
      printThread.addActionListener(this);

      printThread.start();
    } else
      super.setVisible(false);
  }

  public void actionPerformed(ActionEvent ae) {
    // Thread events are recognised by class before the button check and return without reaching
    // it.
    if (ae instanceof htmlPrintDialogEvent) {
      switch (ae.getID()) {
        case 0:
          // update the status text
          message.setMessage(ae.getActionCommand());

          break;
        case 1:
          // printing finished
          printer.end();
          dispose();

          break;
      }
      return;
    }

    if (ae.getSource().equals(cancel)) {
      // Disabled at once so the button accepts no more clicks while the thread is stopped and the
      // job ended.
      cancel.setEnabled(false);

      if (printThread != null)
        printThread.stop();
      
      printer.end();
      dispose();
    }
  }
}
