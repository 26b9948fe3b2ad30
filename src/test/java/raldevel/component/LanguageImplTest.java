/*
 * Checks that a language's settings survive being written to a config directory and read back into
 * a fresh LanguageImpl of the same name. The test configures a language obtained from
 * LanguageManager and saves it into a temporary folder with saveConfig. It then builds a new
 * instance, calls loadConfig on the same directory and compares each setting. It repeats the round
 * trip for Java, appends a key to the saved Java file to see how that key is read, and expects
 * loadConfig to report false for a name with nothing saved there.
 */
package raldevel.component;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LanguageImplTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void saveConfigAndLoadConfigRoundTrip() throws Exception {
        // The path ends with a separator because the saved Java file's name is later formed by
        // appending ".Language.Java" directly to it.
        String dir = tmp.getRoot().getPath() + File.separator;

        // a language of the user's own
        LanguageImpl pascal = (LanguageImpl) LanguageManager.getLanguage("Pascal");
        // The settings go onto the instance the manager hands out, so saveConfig below writes this
        // object's values.
        pascal.addKeywords(new String[] { "begin", "end" });
        pascal.addTypes(new String[] { "integer" });
        pascal.setFileExtensions(new String[] { "pas" });
        pascal.setCommentMarks(new StringPair[] { new StringPair("{", "}") });
        pascal.setLineCommentStart(new String[] { "//" });
        pascal.setKeywordColor(new Color(1, 2, 3));
        pascal.setTypeFont(new Font("Courier", Font.BOLD, 16));
        pascal.setTabSize(8);
        assertTrue(pascal.saveConfig(dir));

        // A new instance rather than the manager's, so every value checked below must come from
        // the file that loadConfig read.
        LanguageImpl back = new LanguageImpl("Pascal");
        assertTrue(back.loadConfig(dir));
        assertArrayEquals(new String[] { "begin", "end" }, back.getKeywords());
        assertArrayEquals(new String[] { "integer" }, back.getTypes());
        assertArrayEquals(new String[] { "pas" }, back.getFileExtensions());
        assertEquals("{", back.getCommentMarks()[0].start);
        assertEquals("}", back.getCommentMarks()[0].end);
        assertArrayEquals(new String[] { "//" }, back.getLineCommentStart());
        assertEquals(new Color(1, 2, 3), back.getKeywordColor());
        assertEquals(pascal.getTypeFont(), back.getTypeFont());
        // The text font is never set here, yet its size must read back as 16, the size given to
        // the type font.
        assertEquals(16, back.getTextFont().getSize());
        assertEquals(8, back.getTabSize());
        // Compares with the kind the saved instance assigned to "begin" rather than with a fixed
        // token constant.
        assertEquals(pascal.getKeyword("begin").kind, back.getKeyword("begin").kind);

        // Java keeps its keyword token ids and built-in types
        LanguageImpl java = (LanguageImpl) LanguageManager.getLanguage("Java");
        assertTrue(java.saveConfig(dir));
        LanguageImpl javaBack = new LanguageImpl("Java");
        assertTrue(javaBack.loadConfig(dir));
        assertEquals(TokenConst.T_WHILE, javaBack.getKeyword("while").kind);
        assertEquals(TokenConst.T_INT, javaBack.getKeyword("int").kind);
        assertArrayEquals(java.getTypes(), javaBack.getTypes());
        assertEquals("/*", javaBack.getCommentMarks()[0].start);

        // a status colour in the file sets the status colour, not the comment colour
        FileWriter w = new FileWriter(dir + ".Language.Java", true);
        w.write("statusColor=" + new Color(9, 9, 9).getRGB() + "\n");
        w.close();
        javaBack = new LanguageImpl("Java");
        assertTrue(javaBack.loadConfig(dir));
        assertEquals(new Color(9, 9, 9), javaBack.getStatusColor());
        // The comment colour must stay what the manager's Java had, so the statusColor key must
        // not overwrite it.
        assertEquals(java.getCommentColor(), javaBack.getCommentColor());
        assertFalse(new LanguageImpl("Cobol").loadConfig(dir));
    }
}
