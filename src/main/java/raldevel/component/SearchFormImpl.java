/*
 * A top-level AWT window titled "Find" collects a search string and three options, then hands a
 * search pattern to a background worker. The constructor builds the form, prefills the text field
 * with the editor's selection, centres it over the editor frame and shows it. In action, Cancel
 * only closes the window. The OK button or Enter in the text field unescapes the text with
 * transform and builds a SearchIdent or SearchPatternImpl from the checkboxes. It then wraps the
 * pattern in a SearchTask, queues it on ThreadProcessor.defaultWorker() and disposes the window.
 */
package raldevel.component;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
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

class SearchFormImpl extends Frame {
	String searchString = "";
	boolean default_backward, default_ignorecase;
	boolean default_findid;
	boolean cache_;

	TextField t;
	TextEditorComponent ed;
	String pre;
	Checkbox findid, backward, ignorecase;
	Button cancelButton;

	public SearchFormImpl(TextEditorComponent ed) {
		super("Find");
		pre = ed.getSelectedString();
		setBackground(ed.getLanguage().getBackgroundColor());

		// When cache_ is set and the editor has no selection, the previous searchString becomes
		// the prefill instead.
		if (cache_) {
			if (pre == null || pre.equals("")) {
				pre = searchString;
			}
		}

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		this.ed = ed;

		setLayout(layout);

		constraints.fill = GridBagConstraints.BOTH;

		// The label gets no horizontal weight, so extra width goes to the text field. REMAINDER
		// then ends the row, so the button panel starts a new one.
		constraints.weightx = 0.0;
		constraints.weighty = 1.0;
		add(new Label("Find: ", Label.RIGHT), layout, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 1.0;

		t = new TextField(pre, 40);
		add(t, layout, constraints);

		Container p = new Panel();
		p.setLayout(new FlowLayout());

		backward = new Checkbox("Backward?");
		if (cache_)
			backward.setState(default_backward);
		p.add(backward);

		ignorecase = new Checkbox("Ignore Case?");
		if (cache_)
			ignorecase.setState(default_ignorecase);

		p.add(ignorecase);

		findid = new Checkbox("Search for ID ?");
		if (cache_)
			findid.setState(default_findid);
		p.add(findid);

		p.add(new Button("OK"));
		p.add(cancelButton = new Button("Cancel"));

		// With weighty 0 the button row keeps its preferred height and the label and field row
		// absorbs extra vertical space.
		constraints.weighty = 0.0;
		add(p, layout, constraints);

		pack();

		Dimension myDim = ed.getFrame().size();
		Point myLoc = ed.getFrame().location();

		// The form size is read after the first pack so centring uses the packed size. For
		// example, an editor at x=100 and 800 wide with a 400-wide form puts the left edge at
		// 100+400-200=300.
		Dimension formDim = size();

		// center the form over the editor frame
		reshape(myLoc.x + myDim.width / 2 - formDim.width / 2, myLoc.y + myDim.height / 2 - formDim.height / 2, size().width, preferredSize().height);
		pack();

		// Focus goes to the field and its text is selected, so typing replaces the prefill.
		requestFocus();
		t.requestFocus();
		t.selectAll();

		setVisible(true);
	}

	/**
	 * The shared constraints object is mutated between calls; GridBagLayout.setConstraints stores
	 * a copy, so each component keeps the values current at its call.
	 */
	void add(Component component, GridBagLayout layout, GridBagConstraints constraints) {
		layout.setConstraints(component, constraints);
		add(component);
	}

	public boolean action(Event e, Object arg) {
		if (e.target instanceof Button) {
			// Cancel closes without searching and leaves the stored searchString and default_*
			// values unchanged.
			if (e.target == cancelButton) {
				setVisible(false);
				dispose();
				return true;
			}

			setVisible(false);

			default_findid = findid.getState();

			SearchPatternImpl search_pattern;
			if (default_findid) {
				searchString = t.getText();
				// The embedded assignments record the direction and case choices in the default_*
				// fields while passing them to the pattern.
				search_pattern = new SearchIdent(transform(searchString), default_backward = backward.getState(), default_ignorecase = ignorecase.getState());
			} else {
					searchString = t.getText();
					search_pattern = new SearchPatternImpl(transform(searchString), default_backward = backward.getState(), default_ignorecase = ignorecase.getState());
			}

			// The search runs on the worker thread instead of the AWT event thread; the form is
			// disposed once the task is queued.
			SearchTask search = new SearchTask(ed, search_pattern);
			ThreadProcessor.defaultWorker().execute(search);
			dispose();
			return true;
		} else if (e.target instanceof TextField) {
			setVisible(false);


			default_findid = findid.getState();

			SearchPatternImpl search_pattern;
			if (default_findid) {
				searchString = t.getText();
				search_pattern = new SearchIdent(transform(searchString), default_backward = backward.getState(), default_ignorecase = ignorecase.getState());
			} else {
					searchString = t.getText();
					search_pattern = new SearchPatternImpl(transform(searchString), default_backward = backward.getState(), default_ignorecase = ignorecase.getState());
			}

			SearchTask search = new SearchTask(ed, search_pattern);
			ThreadProcessor.defaultWorker().execute(search);
			dispose();
			return true;
		}
		// Other action sources, such as checkbox toggles, are consumed without doing anything.
		return true;
	}

	public boolean handleEvent(Event e) {
		if (e.id == Event.WINDOW_DESTROY) {
			setVisible(false);
			dispose();
			return true;
		}
		return super.handleEvent(e);
	}

	/**
	 * Turns backslash escapes into characters: \t, \n and \r become tab, newline and carriage
	 * return, and any other escaped character is kept as itself, so \\ gives one backslash. For
	 * example, a\tb (four characters) becomes a, TAB, b.
	 */
	static String transform(String str) {
		String newstr = "";
		for (int pos = 0; pos < str.length(); ++pos) {
			char ch = str.charAt(pos);
			if (ch != '\\') {
				newstr += ch;
				continue;
			}

			// A lone backslash at the very end is kept literally.
			if (pos + 1 >= str.length()) {
				newstr += ch;
				break;
			}

			ch = str.charAt(pos + 1);
			if (ch == 't') {
				newstr += '\t';
			} else if (ch == 'n') {
				newstr += '\n';
			} else if (ch == 'r') {
				newstr += '\r';
			} else {
				newstr += ch;
			}
			// This skips the escaped character that was just consumed.
			++pos;
		}
		return newstr;
	}
}
