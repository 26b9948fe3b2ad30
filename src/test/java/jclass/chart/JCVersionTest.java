/*
 * Checks that each JCVersion main prints just its version string, by capturing System.out while it
 * runs.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class JCVersionTest {

    /**
     * Swaps System.out for an in-memory stream around r and restores it in finally even if r
     * throws; the output is trimmed.
     */
    static String run(Runnable r) {
	PrintStream old = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	System.setOut(new PrintStream(out, true));
	try {
	    r.run();
	} finally {
	    System.setOut(old);
	}
	return out.toString().trim();
    }

    @Test
    public void versionProgramsPrintTheirVersions() {
	assertEquals(jclass.beans.JCVersion.getVersionString(),
		     run(() -> jclass.beans.JCVersion.main(new String[0])));
	assertEquals(jclass.bwt.JCVersion.getVersionString(),
		     run(() -> jclass.bwt.JCVersion.main(new String[0])));
	// the chart's main prints only its version: checkVersion finds util, base and beans
	assertEquals(JCVersion.getVersionString(),
		     run(() -> JCVersion.main(new String[0])));
	assertEquals("360J", JCVersion.getVersionNumber());
    }
}
