/*
 * Translates key presses into editing commands: keyPressed dispatches on a virtual key code in
 * keychar when id is 0, otherwise on the typed character or legacy AWT key constant in id, and
 * uses the modifier mask to pick a plain, Ctrl or Shift/Meta variant. Cursor moves, file insertion
 * and find/replace go to the owning TextEditorComponent, while text changes, clipboard, paging,
 * selection and repainting go to the Seditor. Most commands end with one repaint after the switch.
 */
package raldevel.component;

import java.awt.Event;
import java.awt.FileDialog;
import java.awt.event.KeyEvent;

class KeyHandlerImpl {

    /**
     * Owning editor component; handles cursor movement, file insertion, find and replace, and
     * supplies the frame for the file dialog.
     */
    protected TextEditorComponent textEditor;
    /**
     * Editing surface; handles text changes, clipboard and paging, holds the current selection and
     * repaints the display.
     */
    protected Seditor text;
    KeyHandlerImpl(TextEditorComponent parent, Seditor tx) {
	textEditor = parent;
	text = tx;
    }

/**
 * When id is 0, keychar holds a KeyEvent VK_ code; otherwise id itself is dispatched and keychar
 * is not read. Ctrl is tested before Shift or Meta, so Ctrl+Shift+Left moves by word instead of
 * taking the drag variant.
 */
public void keyPressed(int id, int modifier, int keychar) {
	// Cleared only by copy and repeat-last, which change no text; every other path that reaches
	// the end of the method repaints.
	boolean do_repaint = true;

    switch (id) {
	case 0:
	    // no character given, dispatch on the key code
	    switch (keychar) {
	    case KeyEvent.VK_PAGE_UP:
		if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		    text.topWindow();
		} else {
		    text.pageUp();
		}
		break;
	    case KeyEvent.VK_PAGE_DOWN:
		if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		    text.bottomWindow();
		} else {
		    text.pageDown();
		}
		break;
	    case KeyEvent.VK_END:
		if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		    textEditor.endFile();
		} else {
		    textEditor.endLine();
		}
		break;
	    case KeyEvent.VK_HOME:
		if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		    textEditor.beginFile();
		} else {
		    textEditor.beginLine();
		}
		break;
	    case KeyEvent.VK_LEFT:
		if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		    textEditor.leftWord();
		} else if ((modifier & KeyEvent.SHIFT_MASK) != 0
			   || (modifier & KeyEvent.META_MASK) != 0) {
		    // Shift or Meta with an arrow key calls the Seditor drag variant instead of a plain
		    // cursor move.
		    text.dragLeft();
		} else {
		    textEditor.leftChar();
		}
		text.repaintDisplay();
		break;
	    case KeyEvent.VK_UP:
		if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		    textEditor.scrollDown();
		} else if ((modifier & KeyEvent.SHIFT_MASK) != 0
			   || (modifier & KeyEvent.META_MASK) != 0) {
		    text.dragUp();
		} else {
		    textEditor.upLine();
		}
		break;
	    case KeyEvent.VK_RIGHT:
		if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		    textEditor.rightWord();
		} else if ((modifier & KeyEvent.SHIFT_MASK) != 0
			   || (modifier & KeyEvent.META_MASK) != 0) {
		    text.dragRight();
		} else {
		    textEditor.rightChar();
		}
		break;
	    case KeyEvent.VK_DOWN:
		if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		    textEditor.scrollUp();
		} else if ((modifier & KeyEvent.SHIFT_MASK) != 0
			   || (modifier & KeyEvent.META_MASK) != 0) {
		    text.dragDown();
		} else {
		    textEditor.downLine();
		}
		break;
	    case KeyEvent.VK_F2:    //  copy
		do_repaint = false;
		text.copyToScrap();
		break;
	    case KeyEvent.VK_F3:    // repeat last action
		do_repaint = false;
		// Only a JavaeditorComponent has a repeat-last action; for any other editor F3 just
		// redraws.
		if (textEditor instanceof JavaeditorComponent)
		    ((JavaeditorComponent) textEditor).repeatLast();
		text.redraw();
		break;
	    case KeyEvent.VK_F4:    // paste
		text.pasteFromScrap();
		break;
	    case KeyEvent.VK_F5:    //  cut
		text.cutToScrap();
		break;
	    case KeyEvent.VK_F6:    // insert a file
		{
		    // FileDialog is modal, so setVisible blocks until the user picks a file or cancels.
		    FileDialog fd = new FileDialog(textEditor.getFrame(), "Insert a File", FileDialog.LOAD);
		    fd.setVisible(true);
		    String fileName = fd.getFile();          // get file
		    String directory = fd.getDirectory();    // get directory
		    // A cancelled dialog gives a null file name; the break leaves the switch with nothing
		    // inserted, though the display still repaints.
		    if (fileName == null) break;
		    String filePath;
		    // With no directory the bare file name is used as the path.
		    if (directory != null) {
			filePath = directory + fileName;
		    }
		    else {
			filePath = fileName;
		    }
		    textEditor.insertFile(filePath);
		}
		break;
	    // Unhandled key codes do nothing but still reach the final repaint.
	    default:
		break;
	    }
	    break;
	case 1:     // ctrl-A
	    textEditor.beginLine();
	    break;
	case 2:     // ctrl-B
	    text.bottomWindow();
	    break;
	case 3:     // ctrl-C
	    text.copyToScrap();
	    text.repaintDisplay();
	    break;
	case 4:     // ctrl-D
	    text.deleteLine();
	    break;
	case 5:     // ctrl-E
	    textEditor.endLine();
	    break;
	case 6:     // ctrl-F
	    // Java editors use their own find; any other editor opens a search form, whose
	    // construction is the whole action.
	    if (textEditor instanceof JavaeditorComponent)
		((JavaeditorComponent) textEditor).find();
	    else
		new SearchFormImpl(textEditor);
	    break;
	// Each control character here is paired with an alternative code that runs the same command.
	case '\b':
	case 0xFF08:
	    text.backspace();
	    break;
	case '\t':
	case 0xFF09:
	    // Focus is held while the tab is entered and focus is requested back to the text, then the
	    // hold is released.
	    text.hold_focus(true);
	    text.tab();
	    text.requestFocus();
	    text.hold_focus(false);

	    break;
	case '\n':
	case '\r':
	case 0xFF0D:
	    text.enterKey();
	    break;
	case 12:    // ctrl-L
	    textEditor.endFile();
	    break;
	case 14:    // ctrl-N
	    text.pageDown();
	    break;
	case 16:    // ctrl-P
	    text.pageUp();
	    break;
	case 18:    // ctrl-R
	    if (textEditor instanceof JavaeditorComponent)
		((JavaeditorComponent) textEditor).replace();
	    else
		new ReplaceFormImpl(textEditor);
	    break;
	case 20:    // ctrl-T
	    text.topWindow();
	    break;
	case 21:    // ctrl-U
	    textEditor.beginFile();
	    break;
	case 22:    // ctrl-V
	    text.pasteFromScrap();
	    break;
	case 23:    // ctrl-W
	    text.deleteWord();
	    break;
	case 24:    // ctrl-X
	    text.cutToScrap();
	    break;
	case 25:    // ctrl-Y
	    // With a selection active, Ctrl-Y and Ctrl-Z only clear it; redo and undo run only when
	    // nothing is selected.
	    if (text.selection != null)
		text.selection_off();
	    else
		text.redo();
	    break;
	case 26:    // ctrl-Z
	    if (text.selection != null)
		text.selection_off();
	    else
		text.undo();
	    break;
	case 127:
	case 0xFFFF:
	    text.deleteCharacter();
	    break;
	// These legacy java.awt.Event key constants all lie above 255, so without these cases they
	// would reach the default and be dropped; they mirror the key-code branch above.
	case Event.HOME:
	    if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		textEditor.beginFile();
	    } else {
		textEditor.beginLine();
	    }
	    break;
	case Event.END:
	    if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		textEditor.endFile();
	    } else {
		textEditor.endLine();
	    }
	    break;
	case Event.PGUP:
	    if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		text.topWindow();
	    } else {
		text.pageUp();
	    }
	    break;
	case Event.PGDN:
	    if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		text.bottomWindow();
	    } else {
		text.pageDown();
	    }
	    break;
	case Event.UP:
	    if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		textEditor.scrollDown();
	    } else if ((modifier & KeyEvent.SHIFT_MASK) != 0
		       || (modifier & KeyEvent.META_MASK) != 0) {
		text.dragUp();
	    } else {
		textEditor.upLine();
	    }
	    break;
	case Event.DOWN:
	    if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		textEditor.scrollUp();
	    } else if ((modifier & KeyEvent.SHIFT_MASK) != 0
		       || (modifier & KeyEvent.META_MASK) != 0) {
		text.dragDown();
	    } else {
		textEditor.downLine();
	    }
	    break;
	case Event.LEFT:
	    if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		textEditor.leftWord();
	    } else if ((modifier & KeyEvent.SHIFT_MASK) != 0
		       || (modifier & KeyEvent.META_MASK) != 0) {
		text.dragLeft();
	    } else {
		textEditor.leftChar();
	    }
		text.repaintDisplay();
	    break;
	case Event.RIGHT:
	    if ( (modifier & KeyEvent.CTRL_MASK) != 0) {
		textEditor.rightWord();
	    } else if ((modifier & KeyEvent.SHIFT_MASK) != 0
		       || (modifier & KeyEvent.META_MASK) != 0) {
		text.dragRight();
	    } else {
		textEditor.rightChar();
	    }
	    break;
	case Event.F2:    //  copy
	    do_repaint = false;
	    text.copyToScrap();
	    break;
	case Event.F3:	// repeat last action
	    do_repaint = false;
	    if (textEditor instanceof JavaeditorComponent)
		((JavaeditorComponent) textEditor).repeatLast();
	    text.redraw();
	    break;
	case Event.F4:    // paste
	    text.pasteFromScrap();
	    break;
	case Event.F5:    //  cut
	    text.cutToScrap();
	    break;
	case Event.F6:    // insert a file
	    {
		FileDialog fd = new FileDialog(textEditor.getFrame(), "Insert a File", FileDialog.LOAD);
		fd.setVisible(true);
		String fileName = fd.getFile();          // get file
		String directory = fd.getDirectory();    // get directory
		if (fileName == null) break;
		String filePath;
		if (directory != null) {
		    filePath = directory + fileName;
		}
		else {
		    filePath = fileName;
		}
		textEditor.insertFile(filePath);
	    }
	    break;
	default:
	    // Remaining ids are typed characters: those below space or above 255 return before the
	    // repaint, so only codes 32 to 255 not claimed above are inserted, e.g. 'a' (97) goes to
	    // enterCharacter.
	    if (id < (int )' ' || id > 255)
		return;
	    text.enterCharacter(id);
	    break;
	}
    if (do_repaint)
	text.repaintDisplay();
    }
}
