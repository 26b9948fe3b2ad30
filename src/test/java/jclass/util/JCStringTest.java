/*
 * Parses bracketed markup into a list of items and checks their types and order, the plain text,
 * the measured size, finding the link again after drawing, and serialization of a string that
 * holds an image.
 */
package jclass.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Test;

public class JCStringTest {

    @Test
    public void parsesMarkupIntoRunsAndMeasuresThem() throws Exception {
	JCString s = JCString.parse(null,
	    "[VERT_SPACE=5][FONT=serif-bold-20]Big[DEFAULT_COLOR] [NEWLINE][COLOR=blue]"
	    + "[HREF=http://localhost/x]link[/HREF][COLOR=10-20-30]end [NOT_A_TAG]");
	// Each tag becomes its own item and text between tags becomes a String item.
	Vector items = s.items;
	assertEquals(5, ((JCString.VertSpace) items.elementAt(0)).pixels);
	assertEquals(new Font("serif", Font.BOLD, 20), items.elementAt(1));
	assertEquals("Big", items.elementAt(2));
	assertSame(JCString.DEFAULT_COLOR, items.elementAt(3));
	// Item 4, the space between DEFAULT_COLOR and NEWLINE, is not checked.
	assertSame(JCString.NEWLINE, items.elementAt(5));
	assertEquals(Color.blue, items.elementAt(6));
	assertEquals("http://localhost/x", ((JCString.Href) items.elementAt(7)).url);
	// Item 8 is the link text.
	assertSame(JCString.HREF_END, items.elementAt(9));
	assertEquals(new Color(10, 20, 30), items.elementAt(10));
	// An unknown tag stays as literal text, joined to the text before it.
	assertEquals("end [NOT_A_TAG]", items.elementAt(11));
	// getString keeps only text and newlines; every other item is dropped.
	assertEquals("Big \nlinkend [NOT_A_TAG]", s.getString());

	Font plain = new Font("Dialog", Font.PLAIN, 12);
	Dimension one = new JCString("end [NOT_A_TAG]").getSize(null, plain);
	Dimension both = s.getSize(null, plain);
	assertTrue(both.width >= one.width);
	// Two lines, the first in a 20-point font, make the height more than twice one plain line.
	assertTrue(both.height > 2 * one.height);

	// drawing places the link where it can be found again
	BufferedImage img = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	s.draw(null, g, 10, 10, plain, Color.white);
	g.dispose();
	// A y inside the second line: the top 10, plus the full height, less half a plain line.
	int linkY = 10 + both.height - one.height / 2;
	// x 12 is just right of the drawing's left edge at 10, where the link starts its line.
	assertEquals("http://localhost/x", JCString.getURL(null, s, 12, linkY));
	// This x lies beyond the link text, so no URL is found.
	assertNull(JCString.getURL(null, s, 12 + one.width + 50, linkY));
	// Anything other than a JCString gives null.
	assertNull(JCString.getURL(null, "not a JCString", 12, linkY));

	// an image in the markup is written and read back with the string
	File png = File.createTempFile("jcstring", ".png");
	png.deleteOnExit();
	ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	ObjectOutputStream out = new ObjectOutputStream(bytes);
	out.writeObject(JCString.parse(new java.awt.Canvas(), "[IMAGE=" + png.getPath() + "]x"));
	out.close();
	JCString read = (JCString) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	// The image comes back as item 0, with its width of 7.
	assertEquals(7, ((Image) read.items.elementAt(0)).getWidth(null));
	assertEquals("x", read.getString());
    }
}
