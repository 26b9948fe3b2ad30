/*
 * Opens a JavaeditorComponent in a frame on a small Java file and checks that its buffer lists the
 * file's methods. It then drives the Find and Replace dialogs by filling in their fields and
 * dispatching button actions, checking the selection, the cursor line and the saved text. A second
 * test checks that an editor made with no language uses Java.
 */
package raldevel.component;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaeditorComponentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Held so close can dispose it after each test.
     */
    private Frame frame;

    @After
    public void close() throws Exception {
        // Disposes the test's frame and any search or replace dialogs left open, so they do not
        // carry into the next test.
        EventQueue.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f == frame || f instanceof SearchFormImpl || f instanceof ReplaceFormImpl) {
                    f.dispose();
                }
            }
        });
    }

    static Button button(Container c, String label) {
        for (Component k : c.getComponents()) {
            // Depth-first; the first button whose label matches wins.
            if (k instanceof Button && label.equals(((Button) k).getLabel())) return (Button) k;
            if (k instanceof Container) {
                Button b = button((Container) k, label);
                if (b != null) return b;
            }
        }
        return null;
    }

    static <T extends Frame> T shown(Class<T> kind) {
        for (Frame f : Frame.getFrames()) {
            // The first visible frame of that kind, or null.
            if (kind.isInstance(f) && f.isVisible()) return kind.cast(f);
        }
        return null;
    }

    static void click(Button b) throws Exception {
        // Dispatched on the event thread as an action, the way a press of the button would reach
        // its listeners.
        EventQueue.invokeAndWait(() -> b.dispatchEvent(
            new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    static void waitFor(TextEditorComponent ed, String selected) throws Exception {
        // Polls up to 200 times, 10 ms apart, about two seconds; on timeout it returns quietly and
        // the assert after it fails.
        for (int i = 0; i < 200 && !selected.equals(ed.getSelectedString()); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void findAndReplaceThroughTheDialogs() throws Exception {
        File f = tmp.newFile("A.java");
        Files.write(f.toPath(), "class A {\n  int foo;\n  void foo() { foo = 1; }\n}\n".getBytes(StandardCharsets.UTF_8));

        JavaeditorComponent ed = new JavaeditorComponent("Java");
        frame = new Frame("editor");
        frame.add("Center", ed);
        frame.setSize(500, 300);
        EventQueue.invokeAndWait(() -> frame.setVisible(true));
        ed.loadFile(f.getPath());
        assertEquals("method-aware buffer", MethodFileBuffer.class, ed.getBuffer().getClass());
        // Only one method name, although foo is also a field.
        assertArrayEquals(new String[] { "foo" }, ((MethodFileBuffer) ed.getBuffer()).get_java_methods());

        // Find dialog: "foo" is found on line 1
        EventQueue.invokeAndWait(() -> ed.find());
        SearchFormImpl find = shown(SearchFormImpl.class);
        assertNotNull("Find dialog shown", find);
        find.t.setText("foo");
        click(button(find, "OK"));
        waitFor(ed, "foo");
        assertEquals("foo", ed.getSelectedString());
        assertEquals(1, ed.getCursorLocation().line);

        // F3 repeats the search: the next "foo" is on line 2
        EventQueue.invokeAndWait(() -> ed.text.dispatchEvent(new KeyEvent(ed.text, KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(), 0, KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(2, ed.getCursorLocation().line);

        // Replace dialog: replace all "foo" by "bar"
        EventQueue.invokeAndWait(() -> ed.replace());
        ReplaceFormImpl replace = shown(ReplaceFormImpl.class);
        assertNotNull("Replace dialog shown", replace);
        replace.st.setText("foo");
        replace.rt.setText("bar");
        click(button(replace, "Replace All"));
        StringBuffer sb = new StringBuffer();
        // save writes the edited buffer's text into sb.
        ed.save(sb);
        // Replace All changed every foo: the field, the method and the assignment.
        assertEquals("class A {\n  int bar;\n  void bar() { bar = 1; }\n}\n", sb.toString());
    }

    @Test
    public void editorWithoutLanguageUsesJava() throws Exception {
        JavaeditorComponent ed = new JavaeditorComponent((String) null);
        assertEquals("Java", ed.getLanguage().getName());
        // A Seditor given no language also falls back to Java.
        assertEquals("Java", new Seditor(null, ed, null).getLanguage().getName());
    }
}
