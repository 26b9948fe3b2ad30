package jclass.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Rectangle;

import org.junit.Test;

public class JCRectUtilTest {

    @Test
    public void findsLargestFreeRectangle() {
	JCRectList rl = new JCRectList();
	JCRectUtil.rl_init(new Rectangle(0, 0, 100, 100), rl);
	// header across the top, legend at the right
	JCRectUtil.rl_remove(new Rectangle(0, 0, 100, 10), rl, rl);
	JCRectUtil.rl_remove(new Rectangle(80, 40, 20, 20), rl, rl);
	assertEquals(new Rectangle(0, 10, 80, 90), JCRectUtil.largest_rect(rl));
	// a footer at the bottom left leaves the strip above it larger
	JCRectUtil.rl_remove(new Rectangle(0, 60, 100, 40), rl, rl);
	assertEquals(new Rectangle(0, 10, 80, 50), JCRectUtil.largest_rect(rl));
	JCRectUtil.rl_remove(new Rectangle(-5, -5, 200, 200), rl, rl);
	assertNull(rl.head);
	assertNull(JCRectUtil.largest_rect(rl));
    }
}
