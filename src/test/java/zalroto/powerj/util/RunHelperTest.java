/*
 * Checks that RunHelper.main runs the class named by its first argument with the arguments after
 * it. It also checks that a class whose main is not static is not run and that a message goes to
 * standard output. Both nested classes store their arguments in the shared static field ran, which
 * the test resets to null between the two runs.
 */
package zalroto.powerj.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class RunHelperTest {
    static String[] ran;

    public static class Program {
        public static final void main(String[] args) {
            ran = args;
        }
    }

    public static class NoStaticMain {
        public void main(String[] args) {
            ran = args;
        }
    }

    @Test
    public void runsTheNamedClassWithTheRemainingArguments() {
        RunHelper.main(new String[] { Program.class.getName(), "a", "b c" });
        assertArrayEquals(new String[] { "a", "b c" }, ran);

        // a class without a public static main is not run, and says so
        ran = null;
        PrintStream old = System.out;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        // Standard output is swapped so that the message can be read back, and the finally block
        // restores it even if main throws.
        System.setOut(new PrintStream(said, true));
        try {
            RunHelper.main(new String[] { NoStaticMain.class.getName(), "x" });
        } finally {
            System.setOut(old);
        }
        assertNull(ran);
        assertTrue(said.toString(), said.toString().startsWith("Could not find a public static void main"));
    }
}
