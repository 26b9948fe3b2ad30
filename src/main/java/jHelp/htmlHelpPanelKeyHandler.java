/*
 * A key listener for htmlHelpPanel that turns the arrow, Home, End, Page Up and Page Down keys
 * into scrollbar moves, then pushes the new scrollbar value to the panel's canvas.
 */
package jHelp;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class htmlHelpPanelKeyHandler extends KeyAdapter {
    private final htmlHelpPanel hp;

    /**
     * Every key press ends with setPosition, even for unhandled keys, so the canvas always matches
     * the scrollbar. The arrow keys step by the unit increment and the page keys by the block
     * increment, not by the panel's height-based step. End sets getMaximum, which setValue lowers
     * to maximum minus the visible amount.
     */
    public final void keyPressed(KeyEvent ke) {
        switch (ke.getKeyCode()) {
            case KeyEvent.VK_DOWN :
                hp.sb.setValue(
                    Math.min(
                        hp.sb.getMaximum(),
                        hp.sb.getValue() + hp.sb.getUnitIncrement()));
                break;
            case KeyEvent.VK_UP :
                hp.sb.setValue(
                    Math.max(
                        hp.sb.getMinimum(),
                        hp.sb.getValue() - hp.sb.getUnitIncrement()));
                break;
            case KeyEvent.VK_HOME :
                hp.sb.setValue(hp.sb.getMinimum());
                break;
            case KeyEvent.VK_END :
                hp.sb.setValue(hp.sb.getMaximum());
                break;
            case KeyEvent.VK_PAGE_UP :
                hp.sb.setValue(
                    Math.max(
                        hp.sb.getMinimum(),
                        hp.sb.getValue() - hp.sb.getBlockIncrement()));
                break;
            case KeyEvent.VK_PAGE_DOWN :
                hp.sb.setValue(
                    Math.min(
                        hp.sb.getMaximum(),
                        hp.sb.getValue() + hp.sb.getBlockIncrement()));
                break;
        }
        hp.canvas.setPosition(hp.sb.getValue());
    }

    htmlHelpPanelKeyHandler(htmlHelpPanel p) {
        hp = p;
    }
}
