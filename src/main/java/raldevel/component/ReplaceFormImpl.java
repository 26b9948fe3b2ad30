/*
 * Presents a find-and-replace window over a TextEditorComponent and drives the editor's find,
 * replace and replaceAll calls from its buttons. OK turns the Find text into a pattern and
 * searches; on a match it locks the fields and enables Skip and Replace. Skip and Replace then
 * step through later matches with that same pattern until none is left, at which point the window
 * closes. Replace All builds its own pattern from the current fields and replaces everything in
 * one call. Find and Replace text goes through the same escape handling before use.
 */
package raldevel.component;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;

class ReplaceFormImpl extends Frame {

    /**
     * Holds the last Find text, which is offered again as the Find field's starting text when
     * cache_ is set and nothing is selected.
     */
    String findString = "";
    /**
     * Holds the Replace text as typed, stored by Replace All and used as the starting text of the
     * Replace field.
     */
    String replaceString = "";
    boolean default_findid;
    boolean default_ignorecase;
    /**
     * Gates the reuse of findString and of the remembered checkbox states when the window is
     * built.
     */
    boolean cache_;
    TextEditorComponent ed;
    TextField st, rt;
    Checkbox replaceall;
    Button okButton, replaceallButton, skipButton, replaceButton;
    Checkbox findid, ignorecase;
    /**
     * Holds the pattern built by OK. Skip and Replace reuse it, so it must be set before either is
     * pressed; this holds because both buttons are enabled only after OK finds a match.
     */
    SearchPattern pat;
    boolean firstUse = true;

    public ReplaceFormImpl(TextEditorComponent ed) {
        super("Replace");

        String find = ed.getSelectedString();
        setBackground(ed.getLanguage().getBackgroundColor());

        // With cache_ set and an empty selection, the previous Find text is offered instead of the
        // selection.
        if(cache_ && ((find == null) || find.equals(""))) {
            find = findString;
        }

        Panel panel;
        GridBagLayout gb;
        GridBagConstraints gbc = new GridBagConstraints();

        this.ed = ed;

        gb = new GridBagLayout();
        setLayout(gb);

        // Both text rows get weighty 1 and the button row 0, so extra height goes to the text
        // rows; REMAINDER ends a grid row after each text field.
        gbc.fill = GridBagConstraints.BOTH;

        gbc.weightx = 0;
        gbc.weighty = 1;
        add(new Label("Find: ", Label.RIGHT), gb, gbc);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;

        st = new TextField(find, 40);
        add(st, gb, gbc);

        gbc.weightx = 0.0;
        // RELATIVE makes the Replace label the next-to-last cell, so its text field, added with
        // REMAINDER, closes the row.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        add(new Label("Replace: ", Label.RIGHT), gb, gbc);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        rt = new TextField(replaceString, 40);
        add(rt, gb, gbc);

        panel = new Panel();
        panel.setLayout(new FlowLayout());

        ignorecase = new Checkbox("Ignore Case?");
        if(cache_) {
            ignorecase.setState(default_ignorecase);
        }
        panel.add(ignorecase);

        findid = new Checkbox("Replace ID?");
        if(cache_) {
            findid.setState(default_findid);
        }
        panel.add(findid);

        replaceallButton = new Button("Replace All");

        panel.add(replaceallButton);
        panel.add(okButton = new Button("OK"));
        panel.add(new Button("Cancel"));
        panel.add(skipButton = new Button("Skip"));
        panel.add(replaceButton = new Button("Replace"));

        // Skip and Replace stay off until OK finds a first match, since both depend on pat.
        skipButton.disable();
        replaceButton.disable();

        gbc.weighty = 0;

        st.requestFocus();

        add(panel, gb, gbc);
        pack();
        Dimension sz = ed.getFrame().size();
        Point pnt = ed.getFrame().location();
        Dimension psz = size();
        // Centres the window on the editor frame. With a frame at (100, 50) sized 800 by 600 and a
        // window 400 by 120, the corner lands at (100 + 400 - 200, 50 + 300 - 60) = (300, 290).
        reshape(pnt.x + (sz.width / 2) - (psz.width / 2),
                pnt.y + (sz.height / 2) - (psz.height / 2),
                size().width, preferredSize().height);
        pack();
        setVisible(true);
        // Resets the Find field to the current selection, replacing whatever was placed there
        // earlier, and selects it so typing overwrites it.
        st.setText(ed.getSelectedString());
        st.requestFocus();
        st.selectAll();
    }

    /**
     * Switches into step mode after a successful find. Both text fields are locked because Skip
     * and Replace keep using the pat built from them, while Replace All and Cancel remain usable.
     */
    void setDialogForReplace() {
        st.disable();
        rt.disable();
        skipButton.enable();
        replaceButton.enable();
        okButton.disable();
        firstUse = false;
        setVisible(true);
        st.requestFocus();
    }

    /**
     * GridBagLayout.setConstraints stores a copy, so later edits to the shared gbc do not affect
     * components already added.
     */
    void add(Component c, GridBagLayout gb, GridBagConstraints gbc) {
        gb.setConstraints(c, gbc);
        add(c);
    }

    /**
     * Dispatches on the clicked button's label, which AWT passes as arg for button actions;
     * returning true marks the event as handled.
     */
    public boolean action(Event evt, Object arg) {
        if(evt.target instanceof Button) {
            String label = (String) arg;

            if(label.equals("Cancel")) {
                setVisible(false);
                dispose();
                Component p = getParent();
                if(p != null) {
                    p.requestFocus();
                }
                return true;
            } else if(label.equals("OK")) {
                // The window hides while searching and reappears if the search text is empty or
                // nothing matches.
                setVisible(false);
                findString = st.getText();
                // Parses the all the escape characters before proceeding with
                // the search operation.
                String findTxt = findString;
                String parsed = "";
                // Escape handling: typed a\tb becomes a, tab, b; \\ gives one backslash and \x
                // gives x; a trailing lone backslash is kept as is.
                for(int idx = 0; idx < findTxt.length(); idx++) {
                    char ch = findTxt.charAt(idx);
                    if(ch == '\\') {
                        if((idx + 1) >= findTxt.length()) {
                            parsed += ch;
                            break;
                        }
                        ch = findTxt.charAt(idx + 1);
                        if(ch == 't') {
                            parsed += '\t';
                        } else if(ch == 'n') {
                            parsed += '\n';
                        } else if(ch == 'r') {
                            parsed += '\r';
                        } else {
                            parsed += ch;
                        }
                        idx++;
                    } else {
                        parsed += ch;
                    }
                }

                String searchStr = parsed;
                if((searchStr == null) || (searchStr.length() == 0)) {
                    setVisible(true);
                    return true;
                }

                default_findid = findid.getState();
                default_ignorecase = ignorecase.getState();
                // Replace ID picks SearchIdent, otherwise a plain SearchPatternImpl is used; both
                // take the unescaped text and the ignore-case state, and the checkbox choices are
                // remembered in the default fields.
                if(default_findid) {
                    pat = new SearchIdent(searchStr, false, default_ignorecase);
                } else {
                    pat = new SearchPatternImpl(searchStr, false, default_ignorecase);
                }

                // No match returns false, leaving the event unhandled, and shows the dialog again
                // so the text can be edited.
                if(ed.find(pat) == false) {
                    setVisible(true);
                    return false;
                }
                setDialogForReplace();
                return true;
            } // end of first if
            else if((label.equals("Skip")) == false) {
                if(label.equals("Replace")) {
                    // The Replace field's text, not the Find field's, is escape-processed here and
                    // becomes the substitute for the current match.
                    findString = rt.getText();
                    // Parses the all the escape characters before proceeding with
                    // the replace operation.
                    String findTxt = findString;
                    String parsed = "";
                    for(int idx = 0; idx < findTxt.length(); idx++) {
                        char ch = findTxt.charAt(idx);
                        if(ch == '\\') {
                            if((idx + 1) >= findTxt.length()) {
                                parsed += ch;
                                break;
                            }
                            ch = findTxt.charAt(idx + 1);
                            if(ch == 't') {
                                parsed += '\t';
                            } else if(ch == 'n') {
                                parsed += '\n';
                            } else if(ch == 'r') {
                                parsed += '\r';
                            } else {
                                parsed += ch;
                            }
                            idx++;
                        } else {
                            parsed += ch;
                        }
                    }

                    String replTxt = parsed;
                    // Replaces the current match, then moves to the next match of pat; when there
                    // is none, the window closes and focus returns to the parent, if any.
                    ed.replace(replTxt);
                    if(ed.find(pat) == false) {
                        setVisible(false);
                        dispose();
                        Component p = getParent();
                        if(p != null) {
                            p.requestFocus();
                        }
                    }
                    return true;
                } else {
                    // Replace All hides the window and reads both fields fresh, so it works
                    // without a prior OK.
                    setVisible(false);
                    findString = st.getText();
                    // Parses the all the escape characters before proceeding with
                    // the search operation.

                    String findTxt = findString;
                    String parsed = "";
                    for(int idx = 0; idx < findTxt.length(); idx++) {
                        char ch = findTxt.charAt(idx);
                        if(ch == '\\') {
                            if((idx + 1) >= findTxt.length()) {
                                parsed += ch;
                                break;
                            }
                            ch = findTxt.charAt(idx + 1);
                            if(ch == 't') {
                                parsed += '\t';
                            } else if(ch == 'n') {
                                parsed += '\n';
                            } else if(ch == 'r') {
                                parsed += '\r';
                            } else {
                                parsed += ch;
                            }
                            idx++;
                        } else {
                            parsed += ch;
                        }
                    }
                    String searchStr = parsed;
                    if((searchStr == null) || (searchStr.length() == 0)) {
                        setVisible(true);
                        return true;
                    }
                    // now search and replace all matches.
                    String replTxt = rt.getText();
                    replaceString = replTxt;
                    // Parses the all the escape characters before proceeding with
                    // the search operation.
                    replTxt = "";
                    for(int idx = 0; idx < replaceString.length(); idx++) {
                        char ch = replaceString.charAt(idx);
                        if(ch == '\\') {
                            if((idx + 1) >= replaceString.length()) {
                                replTxt += ch;
                                break;
                            }
                            ch = replaceString.charAt(idx + 1);
                            if(ch == 't') {
                                replTxt += '\t';
                            } else if(ch == 'n') {
                                replTxt += '\n';
                            } else if(ch == 'r') {
                                replTxt += '\r';
                            } else {
                                replTxt += ch;
                            }
                            idx++;
                        } else {
                            replTxt += ch;
                        }
                    }
                    default_findid = findid.getState();
                    default_ignorecase = ignorecase.getState();

                    // The pattern is built locally rather than stored in pat; a SearchIdent is
                    // assigned to this SearchPatternImpl variable, so it must be a subclass of it.
                    SearchPatternImpl pattern;
                    if(default_findid) {
                        pattern = new SearchIdent(searchStr, false, default_ignorecase);
                    } else {
                        pattern = new SearchPatternImpl(searchStr, false, default_ignorecase);
                    }
                    // One call does all the replacements, after which the window is disposed.
                    ed.replaceAll(pattern, replTxt);
                    dispose();
                    Component p = getParent();
                    if(p != null) {
                        p.requestFocus();
                    }
                    return true;
                }
            } // end of second if
            else {
                // Skip leaves the current match unchanged and moves to the next one; with none
                // left, the window closes.
                if(ed.find(pat) == false) {
                    setVisible(false);
                    dispose();
                    Component p = getParent();
                    if(p != null) {
                        p.requestFocus();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Closing the window hides and disposes it and consumes the event. All other events go to
     * Frame's handling, which routes button clicks to action.
     */
    public boolean handleEvent(Event event) {
        if(event.id == Event.WINDOW_DESTROY) {
            setVisible(false);
            dispose();
            return true;		// consume
        }
        return super.handleEvent(event);
    }
}
