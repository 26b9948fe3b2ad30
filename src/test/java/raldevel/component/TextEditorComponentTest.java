/*
 * Drives a Java TextEditorComponent inside a real AWT frame and checks loading, typing, undo and
 * redo, saving, token kinds, painted colours, and search and replace. It also checks that a
 * ThreadProcessor keeps running after one of its tasks is stopped. Each test starts from open,
 * which shows the frame on the event thread and then polls until the text area has a snapshot, so
 * tests run against a laid-out editor. Keystrokes go through key, which dispatches events on the
 * event thread, and contents reads the results back by saving the buffer into a StringBuffer.
 */
package raldevel.component;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextEditorComponentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Frame frame;
    private TextEditorComponent ed;

    @Before
    public void open() throws Exception {
        ed = new TextEditorComponent("Java");
        frame = new Frame("editor");
        frame.add("Center", ed);
        frame.setSize(500, 300);
        EventQueue.invokeAndWait(() -> frame.setVisible(true));
        // Polls up to 100 times at 20 ms, about two seconds, because snapshot stays null until the
        // text area has been laid out after the frame is shown.
        for (int i = 0; i < 100 && ed.text.snapshot == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull("editor laid out", ed.text.snapshot);
    }

    @After
    public void close() throws Exception {
        EventQueue.invokeAndWait(() -> frame.dispose());
    }

    static String contents(TextEditorComponent ed) {
        StringBuffer sb = new StringBuffer();
        // Saving into a StringBuffer writes the whole buffer, newlines included, so the result can
        // be compared directly with the string given to loadString.
        ed.save(sb);
        return sb.toString();
    }

    static void key(Component c, int code, char ch, int mods) throws Exception {
        // Only KEY_PRESSED is sent, with no typed or released event, so the text area must act on
        // pressed events for the edits to appear. invokeAndWait makes each edit finish before the
        // caller checks contents.
        EventQueue.invokeAndWait(() -> c.dispatchEvent(
            new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, code, ch)));
    }

    @Test
    public void loadEditUndoRedoAndSave() throws Exception {
        ed.loadString("int a;\nint b;\n");
        assertEquals("int a;\nint b;\n", contents(ed));
        assertFalse(ed.hasChanged());
        assertFalse(ed.hasMoreUndo());

        // type "xy" at the start, then a new line, by key events on the text area
        Component area = ed.text;
        // After loadString the caret is at the start of the text, so the typed characters go
        // before "int a;".
        key(area, KeyEvent.VK_X, 'x', 0);
        key(area, KeyEvent.VK_Y, 'y', 0);
        key(area, KeyEvent.VK_ENTER, '\n', 0);
        assertEquals("xy\nint a;\nint b;\n", contents(ed));
        assertTrue(ed.hasChanged());

        // ctrl-Z twice takes back the new line and the 'y', ctrl-Y puts the 'y' back
        key(area, KeyEvent.VK_Z, (char) 26, InputEvent.CTRL_MASK);
        key(area, KeyEvent.VK_Z, (char) 26, InputEvent.CTRL_MASK);
        assertEquals("xint a;\nint b;\n", contents(ed));
        // Ctrl-Y, char 25, redoes one step. hasMoreUndo stays true because 'x' and the redone 'y'
        // can still be undone.
        key(area, KeyEvent.VK_Y, (char) 25, InputEvent.CTRL_MASK);
        assertEquals("xyint a;\nint b;\n", contents(ed));
        assertTrue(ed.hasMoreUndo());

        File f = tmp.newFile("A.java");
        // Saving to a file clears the changed flag that typing had set.
        assertTrue(ed.save(f.getPath()));
        assertEquals("xyint a;\nint b;\n", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        assertFalse(ed.hasChanged());

        // a file loads as it was written
        Files.write(f.toPath(), "class B {\n}\n".getBytes(StandardCharsets.UTF_8));
        ed.loadFile(f.getPath());
        assertEquals("class B {\n}\n", contents(ed));
        // Two newline-terminated lines count as three, so the empty text after the last newline is
        // a line of its own.
        assertEquals(3, ed.lineCount());
    }

    @Test
    public void undoingBackspacesPutsTheCharactersBack() throws Exception {
        ed.loadString("abc");
        // endFile puts the caret after "c", so each backspace deletes the character before it and
        // two of them leave "a".
        ed.endFile();
        Component area = ed.text;
        key(area, KeyEvent.VK_BACK_SPACE, '\b', 0);
        key(area, KeyEvent.VK_BACK_SPACE, '\b', 0);
        assertEquals("a", contents(ed));
        // Each undo puts back one deleted character, so two undos restore "abc".
        key(area, KeyEvent.VK_Z, (char) 26, InputEvent.CTRL_MASK);
        key(area, KeyEvent.VK_Z, (char) 26, InputEvent.CTRL_MASK);
        assertEquals("abc", contents(ed));
    }

    /** the kinds of the tokens on a line, as painting sees them */
    static String kinds(TextEditorComponent ed, int line) {
        // fetchPlus tokenizes the line with the editor's language. Spaces and line ends are
        // skipped, so the result lists only value=kind pairs, such as "int=130 n=7 ;=2" for "int
        // n;".
        TextLinePlus plus = ed.buffer.fetchPlus(line, true, ed.getLanguage());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < plus.size(); i++) {
            Token t = plus.token(i);
            if (t.kind != TokenConst.T_SPACE && t.kind != TokenConst.T_LINE) {
                sb.append(t.value).append('=').append(t.kind).append(' ');
            }
        }
        return sb.toString().trim();
    }

    /**
     * Compares only the low 24 bits, so a colour matches whatever alpha byte the image or the
     * Color carries. It returns true at the first pixel in rows y0 to y1-1 that has the colour.
     */
    static boolean painted(BufferedImage img, int y0, int y1, Color c) {
        for (int y = y0; y < y1; y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                if ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) return true;
            }
        }
        return false;
    }

    @Test
    public void javaKeywordsCommentsAndStringsGetTheirTokenClasses() throws Exception {
        ed.loadString("/* head\n  tail */ public class A {\n  String s = \"if\"; // int\n  int n = 0;\n}\n");
        assertEquals("/* head=1", kinds(ed, 0));
        assertEquals("tail */=9 public=141 class=109 A=7 {=4", kinds(ed, 1));
        assertEquals("String=7 s=7 ==72 \"if\"=84 ;=2 // int=3", kinds(ed, 2));
        assertEquals("int=130 n=7 ==72 0=86 ;=2", kinds(ed, 3));

        // the painted lines show the language's colours
        EventQueue.invokeAndWait(() -> ed.redrawText());
        // redrawText paints into the text area's doubleBuffer, which is read back as an image.
        // Each text line takes pixelsPerLine rows, so line n spans rows n*h to (n+1)*h.
        BufferedImage img = (BufferedImage) ed.text.doubleBuffer;
        int h = ed.text.pixelsPerLine;
        Language java = ed.getLanguage();
        assertTrue(painted(img, 0, h, java.getCommentColor()));
        assertFalse(painted(img, 0, h, java.getKeywordColor()));
        assertTrue(painted(img, h, 2 * h, java.getKeywordColor()));
        assertTrue(painted(img, 2 * h, 3 * h, java.getConstColor()));
        assertTrue(painted(img, 3 * h, 4 * h, java.getTypeColor()));

        // below the window, a line that closes a comment ends it for the lines after it
        ed.loadString(new String(new char[30]).replace('\0', '\n') + "/* a\n b */\nint n;\n");
        assertEquals("/* a=1", kinds(ed, 30));
        assertEquals("int=130 n=7 ;=2", kinds(ed, 32));
    }

    @Test
    public void findFindNextAndReplaceAll() throws Exception {
        ed.loadString("foo bar\nFoo foo\n");

        // match case: the two "foo"s in turn, then round again to the first
        SearchPattern exact = EditorLib.createSearchPattern("foo", false, false);
        assertTrue(ed.find(exact));
        assertEquals("foo", ed.getSelectedString());
        assertEquals(0, ed.getCursorLocation().line);
        assertTrue(ed.find(exact));
        assertEquals(1, ed.getCursorLocation().line);
        assertEquals(7, ed.getCursorLocation().offset);
        assertTrue(ed.find(exact));
        assertEquals(0, ed.getCursorLocation().line);
        assertFalse(ed.find(EditorLib.createSearchPattern("FOO", false, false)));

        // without match case "FOO" finds "Foo" after the first "foo"
        SearchPattern any = EditorLib.createSearchPattern("FOO", true, false);
        assertFalse(any.backward());
        assertTrue(ed.find(any));
        assertEquals("Foo", ed.getSelectedString());

        // replaceAll returns how many matches it replaced: the two lowercase "foo"s, leaving "Foo"
        // untouched.
        assertEquals(2, ed.replaceAll(exact, "quuux"));
        assertEquals("quuux bar\nFoo quuux\n", contents(ed));
        // Ignoring case, only "Foo" is left to match, since the "quuux" replacements no longer
        // contain "foo".
        assertEquals(1, ed.replaceAll(any, "x"));
        assertEquals("quuux bar\nx quuux\n", contents(ed));
        assertTrue(ed.hasChanged());

        // the buffer keeps its length right: typing at the end lands at the end
        ed.endFile();
        ed.enterChar('!');
        assertEquals("quuux bar\nx quuux\n!", contents(ed));
    }

    @Test
    public void replaceAllFromAMatchReplacesItOnce() throws Exception {
        ed.loadString("x = a;\n");
        SearchPattern a = EditorLib.createSearchPattern("a", false, false);
        assertTrue(ed.find(a));
        // The caret sits on the matched "a" after find, and the inserted "ab" must not be counted
        // as a new match, so the count is exactly one.
        assertEquals(1, ed.replaceAll(a, "ab"));
        assertEquals("x = ab;\n", contents(ed));

        // undo takes back the insert and then the delete of the replacement
        ed.undo();
        ed.undo();
        assertEquals("x = a;\n", contents(ed));
    }

    @Test
    public void stoppingATaskLeavesItsProcessorRunning() throws Exception {
        // The int array lets the anonymous task classes increment counters that the test thread
        // polls. runs[0] counts the first task's runs and runs[1] the second's.
        ThreadProcessor processor = new ThreadProcessor(10);
        processor.start();
        final int[] runs = new int[2];
        Threadable task = new Threadable() {
            public void run() {
                runs[0]++;
            }
        };
        processor.add(task);
        for (int i = 0; i < 100 && runs[0] == 0; i++) {
            Thread.sleep(20);
        }
        // The task is stopped only after it has run at least once. The plain Runnable added
        // afterwards must still run, and isAlive must stay true.
        task.stop();
        processor.add(new Runnable() {
            public void run() {
                runs[1]++;
            }
        });
        for (int i = 0; i < 100 && runs[1] == 0; i++) {
            Thread.sleep(20);
        }
        assertTrue(processor.isAlive());
        assertTrue(runs[1] > 0);
    }
}
