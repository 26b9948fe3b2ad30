/*
 * Shows a non-modal find dialog whose captions all come from the given ResourceBundle, and reports
 * user actions to registered ActionListeners as htmlSearchEvent objects carrying a code. Find
 * sends code 1 and Find Next sends code 2, each with a fresh htmlSearchData built from the current
 * text and checkbox states; a blank entry raises a message box instead. The close box, Escape and
 * Close each send code 0 with null data and then dispose the dialog.
 */
package jHelp;

import java.awt.AWTEventMulticaster;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

class htmlSearchDialog extends Dialog implements ActionListener, WindowListener, KeyListener {
  private Button findButton;
  private Button nextButton;
  private Button closeButton;
  private TextField searchText;
  private Checkbox matchCase;
  private Checkbox wholeWord;
  private Frame parent;
  /**
   * Null until a listener is added. AWTEventMulticaster chains several listeners into one and
   * returns null again once the last is removed, hence the null checks before every event.
   */
  private ActionListener actionListener = null;
  private ResourceBundle resources;

  public htmlSearchDialog(Frame parent, String text, boolean matchCaseState, boolean wholeWordState, ResourceBundle res) {
    super(parent, false);
    setTitle(res.getString("k9"));
    this.parent = parent;
    resources = res;
    findButton = new Button(res.getString("k10"));
    nextButton = new Button(res.getString("k11"));
    closeButton = new Button(res.getString("k5"));
    matchCase = new Checkbox(res.getString("k12"));
    matchCase.setState(matchCaseState);
    wholeWord = new Checkbox(res.getString("k13"));
    wholeWord.setState(wholeWordState);
    searchText = new TextField(text);

    Container panel = new htmlBorderPanel();
    // One GridBagLayout serves the dialog and three containers, and the single constraints object
    // c is reused throughout. This works because setConstraints stores a copy, so each later
    // change to c affects only components registered after it.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    setLayout(gridbag);
    panel.setLayout(gridbag);

    Container textPanel = new Panel();
    textPanel.setLayout(gridbag);

    // Prompt
    c.insets = new Insets(0, 0, 0, 0);
    // Zero horizontal weight keeps the prompt at its natural width, while the text field, with
    // weight 1 and horizontal fill, takes any extra space.
    c.weightx = 0.0;
    c.weighty = 1.0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.NONE;
    Label label = new Label(res.getString("k14"));
    gridbag.setConstraints(label, c);
    textPanel.add(label);

    // Text to search for
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;  // end row
    c.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(searchText, c);
    textPanel.add(searchText);

    // These insets are set after the text field is registered, so only textPanel, not the field,
    // gets the 2/5/5/5 margin inside panel.
    c.insets = new Insets(2, 5, 5, 5);
    gridbag.setConstraints(textPanel, c);

    panel.add(textPanel);

    Container optionPanel = new Panel();
    optionPanel.setLayout(gridbag);

    c.insets = new Insets(0, 0, 0, 0);
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.anchor = GridBagConstraints.WEST;
    c.gridwidth = GridBagConstraints.REMAINDER;  // end row
    c.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(matchCase, c);
    optionPanel.add(matchCase);
    gridbag.setConstraints(wholeWord, c);
    optionPanel.add(wholeWord);

    c.insets = new Insets(2, 5, 5, 5);
    c.anchor = GridBagConstraints.CENTER;
    // Width 1 here, followed by REMAINDER for the button panel, places the options and buttons
    // side by side in the second row, beneath the text row that ended with REMAINDER.
    c.gridwidth = 1;
    c.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(optionPanel, c);

    panel.add(optionPanel);

    Container buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(findButton);
    buttonPanel.add(nextButton);
    buttonPanel.add(closeButton);

    c.gridwidth = GridBagConstraints.REMAINDER;  // end row
    c.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(buttonPanel, c);

    panel.add(buttonPanel);

    c.gridwidth = GridBagConstraints.REMAINDER;  // end row
    c.fill = GridBagConstraints.BOTH;
    gridbag.setConstraints(panel, c);

    add(panel);

    findButton.addActionListener(this);
    nextButton.addActionListener(this);
    closeButton.addActionListener(this);

    addWindowListener(this);
    addKeyListener(this);
  }

  public void windowClosed(WindowEvent event) {
  }

  public void windowDeiconified(WindowEvent event) {
  }

  public void windowIconified(WindowEvent event) {
  }

  public void windowActivated(WindowEvent event) {
  }

  public void windowDeactivated(WindowEvent event) {
  }

  public void windowOpened(WindowEvent event) {
  }

  /**
   * Listeners are notified before dispose, so they can react while the dialog still exists; Escape
   * and the Close button follow the same order.
   */
  public void windowClosing(WindowEvent event) {
    if (actionListener != null) actionListener.actionPerformed(new htmlSearchEvent(this, 0, null));
    dispose();
  }

  public void keyTyped(KeyEvent event) {
  }

  public void keyReleased(KeyEvent event) {
  }

  public void keyPressed(KeyEvent event) {
    switch (event.getKeyCode()) {
    case KeyEvent.VK_ESCAPE:
      if (actionListener != null) actionListener.actionPerformed(new htmlSearchEvent(this, 0, null));
      dispose();
      break;
    }
  }

  public void addActionListener(ActionListener listener) {
    actionListener = AWTEventMulticaster.add(actionListener, listener);
  }

  public void removeActionListener(ActionListener listener) {
    actionListener = AWTEventMulticaster.remove(actionListener, listener);
  }

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source.equals(closeButton)) {
      if (actionListener != null) actionListener.actionPerformed(new htmlSearchEvent(this, 0, null));
      dispose();
    }
    else if (source.equals(findButton) || source.equals(nextButton)) {
      String text = searchText.getText();
      // Only the emptiness test uses the trimmed text; a non-blank entry is sent with its
      // surrounding spaces intact.
      if (text == null || text.trim().length() == 0) {
        // Walks up from the parent to the nearest Frame to own the message box, which takes its
        // text, title and button caption from keys k15, k20 and k53.
        Component c = parent;
        String message = resources.getString("k15");
        String title = resources.getString("k20");
        String buttonText = resources.getString("k53");
        while (c != null && !(c instanceof Frame)) c = c.getParent();
        (new htmlMessageBox((Frame)c, message, title, buttonText)).show();
      }
      else if (actionListener != null) {
        // Send search criteria: 1 for find, 2 for find next.
        htmlSearchData data = new htmlSearchData(text, matchCase.getState(), wholeWord.getState());
        if (source.equals(findButton))
          actionListener.actionPerformed(new htmlSearchEvent(this, 1, data));
        else
          actionListener.actionPerformed(new htmlSearchEvent(this, 2, data));
      }
    }
  }

  public void show() {
    pack();
    setSize(getPreferredSize().width, getPreferredSize().height);
    // Places the dialog's bottom-right corner 5 pixels inside the parent's. For a parent at (100,
    // 50) sized 600×400 and a 300×150 dialog, x = 100+600−300−5 = 395 and y = 50+400−150−5 = 295;
    // a negative result is clamped to 0.
    setLocation(Math.max(0, parent.getLocation().x + parent.getSize().width - getSize().width - 5), Math.max(0, parent.getLocation().y + parent.getSize().height - getSize().height - 5));
    super.show();
    // Focusing the dialog lets its own key listener receive Escape.
    requestFocus();
  }
}
