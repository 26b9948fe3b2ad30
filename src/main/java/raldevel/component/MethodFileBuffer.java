package raldevel.component;

import java.io.InputStream;
import java.util.Vector;

/**
 * FileBuffer extension for Method handling
 *
 */

public class MethodFileBuffer extends FileBuffer {
	private Vector mlist = new Vector(30);
	private Vector mline_list = new Vector(30);
	private String  mNameList[] = null;
	private TextLine mLineList[] = null;

	/**
	 * Constructor
	 *
	 */
	MethodFileBuffer(TextEditorComponent parent, EditorEventListener listener ) {
		super(parent, listener);
	}

	/**
	 * Constructor
	 *
	 */
	MethodFileBuffer(TextEditorComponent parent, EditorEventListener listener, String in) {
		super(parent, listener, in);
	}

	/**
	 * Constructor
	 *
	 */
	MethodFileBuffer(TextEditorComponent parent,
			 EditorEventListener listener, InputStream stream) {
		super(parent, listener, stream);
	}

	/**
	 * Get the Methods defined in this Buffer
	 *
	 */
	public String[] get_java_methods() {
		ParseStream ps = new ParseStream(this);
		FileToken f = new FileToken();
		String error = FileToken.parse(ps, f);
		ClassToken ct = f.classes;
		mline_list.removeAllElements();
		mlist.removeAllElements();
		if (error != null)
			return null;
		while (ct != null) {
			for (MethodToken m = ct.methods; m != null; m = m.next) {
				mlist.addElement(m.name.value);
				mline_list.addElement(m.start);
			}
			ct = ct.next;
		}
		mNameList = new String[mlist.size()];
		mlist.copyInto(mNameList);
		mLineList = new TextLine[mline_list.size()];
		mline_list.copyInto(mLineList);
		return mNameList;
	}

	/**
	 * Get the first lines of Methods defined in this Buffer
	 * Also updated by get_java_methods() and get_c_methods()
	 * Order of lines corresponds to order of names.
	 *
	 */
	public TextLine[] get_method_lines() {
		return mLineList;
	}

	/**
	 * Get all the functions in a C program, plus their lines
	 *
	 * @return    Names
	 */
	public String[] get_c_methods() {

		int state = 0;
		String class_name = null;
		String name = null;
		Token token;
		TextLine line = null;

		mlist.removeAllElements();
		mline_list.removeAllElements();
		for (int i = 0; i < lineTotal; i++) {
			TextLinePlus tline = fetchPlus(i, i == 0, LanguageManager.getLanguage("C"));
			if (tline == null ||
					tline.size() == 0) {
				continue;
			}
			for (int k = 0; k < tline.size(); k++) {
				token = tline.token(k);
				switch (token.kind) {
				default:
					state = 0;
					break;
				case 6:
				case 8:
					break;
				case 102:
				case 104:
				case 108:
				case 114:
				case 120:
				case 130:
				case 132:
				case 144:
				case 156:
					state = 1;      // a new possible return type
					break;
				case 109:
					state = 10;
					break;
				case 134:
					state = 20;
					break;
				case 7:
					if (state == 1 || state == 3) {
						// either a return type or a scope mark
						state = 4;
						if (class_name == null) {
							name = token.value;
						} else {
							name = token.value;      // only in a new Class scope
						}
						line = lineText[i];
					} else if (state == 10) {
						// new class
						class_name = token.value;
					} else if (state != 20 && token.value.equals(class_name)) {
						state = 4;      // constructor
						name = token.value;
						line = lineText[i];
					} else
						state = 1;      // if previous line was not scoped, this must be a return type
					break;
				case 37:
					if (state == 1) {
						state = 2;
					} else {
						state = 0;
					}
					break;
				case 38:
					if (state == 2) {
						state = 3;
					} else {
						state = 0;
					}
					break;
				case 17:
					if (state == 4) {
						state = 5;
						mlist.addElement(name);
						mline_list.addElement(line);
					}
					state = 0;
					break;
				}
			}
		}
		mNameList = new String[mlist.size()];
		mlist.copyInto(mNameList);
		mLineList = new TextLine[mline_list.size()];
		mline_list.copyInto(mLineList);
		return mNameList;
	}

	/**
	 * Returns the line number for a specified TextLine in  and Editor
	 *
	 */
	public int getLineNo(TextLine tx) {
		for (int k= 0; k < lineText.length; k++) {
			if (tx ==  lineText[k])
				return k;
		}
		return -1;
	}

}
