/*
 * Checks that PureConverter round-trips "Aé" through UTF-16BE bytes, and that setEncoding throws
 * UnsupportedEncodingException for an unknown encoding name.
 */
package com.sybase.utils;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class PureConverterTest {

    @Test
    public void convertsToBytesOfTheEncodingAndBack() throws Exception {
        CharsetConverter converter = new PureConverter();
        converter.setEncoding("UTF-16BE");
        byte[] bytes = converter.fromUnicode("A\u00e9");
        // UTF-16BE writes each character as two bytes, high byte first: 'A' is 0x0041 and é is
        // 0x00E9.
        assertTrue(Arrays.equals(new byte[] { 0, 'A', 0, (byte) 0xe9 }, bytes));
        assertEquals("A\u00e9", converter.toUnicode(bytes));
    }

    @Test(expected = java.io.UnsupportedEncodingException.class)
    public void refusesAnUnknownEncoding() throws Exception {
        new PureConverter().setEncoding("no-such-encoding");
    }
}
