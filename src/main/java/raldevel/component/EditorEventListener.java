/*
 * Callbacks an editor host receives about edits, line and column changes, messages, double-clicked
 * line text, focus and change clearing.
 */
package raldevel.component;

public interface EditorEventListener {
    public void bufferModified();
    public void totalLinesChanged(int newlines);
    public void currentLineChanged(int lineno);
    public void currentColumnChanged(int column);
    public void postMessage(String msg);
    public void doubleClickLine(char[] ln);
    public void gotFocusEvent();
    public void clearChanged();
}
