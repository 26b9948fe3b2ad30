/*
 * Turns AWT key-pressed events into the inherited keyPressed call with the character, modifiers
 * and key code; key-released and key-typed events are ignored.
 */
package raldevel.component;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyHandler extends KeyHandlerImpl implements KeyListener {
    KeyHandler(TextEditorComponent aEditor, Seditor aSeditor) {
	super(aEditor, aSeditor);
    }

    public void keyReleased(KeyEvent evt) {
    }

    public void keyTyped(KeyEvent evt) {
    }
    
    public void keyPressed(KeyEvent evt) {
	char key = evt.getKeyChar();
	int code = evt.getKeyCode();
	// a key without a character reaches the key-code dispatch as 0
	keyPressed(key == KeyEvent.CHAR_UNDEFINED ? 0 : key, evt.getModifiers(), code);
    }
}
