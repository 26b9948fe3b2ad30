/*
 * Checks that TeeStream copies every byte written to each of its streams and refuses a null
 * stream. It also checks that DebugPrintStream writes text as UTF-16 chars, high byte first,
 * ending each line with a plain newline.
 */
package zalroto.powerj.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class StreamsTest {
    @Test
    public void teeStreamCopiesToEveryStream() throws Exception {
        ByteArrayOutputStream a = new ByteArrayOutputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ByteArrayOutputStream c = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(new TeeStream(new OutputStream[] { a, b, c }), true);
        out.print("one line");
        out.write('!');
        out.println();
        out.close();
        // PrintStream.println ends the line with the platform separator, so the expected text
        // follows the platform.
        String expected = "one line!" + System.lineSeparator();
        assertEquals(expected, a.toString());
        assertEquals(expected, b.toString());
        assertEquals(expected, c.toString());

        try {
            new TeeStream(a, null);
            fail("a null stream was taken");
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void debugPrintStreamWritesTheTextAsTwoByteCharacters() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DebugPrintStream out = new DebugPrintStream(bytes);
        out.println("ROW: " + 7);
        out.print('\u00e9');
        out.print(true);
        out.println(2.5);
        out.flush();
        // Unlike the PrintStream above, DebugPrintStream ends lines with "\n" on every platform,
        // and é arrives as a single two-byte char.
        assertEquals("ROW: 7\n\u00e9true2.5\n", new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_16BE));
    }
}
