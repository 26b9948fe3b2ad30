package jclass.chart;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class JCVersionTest {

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
	assertEquals("JClass Beans 3.6.0J for JDK 1.2 Swing Preview",
		     run(() -> jclass.beans.JCVersion.main(new String[0])));
	assertEquals("JClass BWT 3.6.0J for JDK 1.2 Swing Preview",
		     run(() -> jclass.bwt.JCVersion.main(new String[0])));
	// the chart's main prints only its version: checkVersion finds util, base and beans
	assertEquals("JClass Chart 3.6.0J for JDK 1.2 Swing Lite Preview",
		     run(() -> JCVersion.main(new String[0])));
	assertEquals("360J", JCVersion.getVersionNumber());
    }
}
