package com.sybase.utils;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;

/**
A converter between Unicode strings and the bytes of one encoding.
@see PureConverter
*/

public interface CharsetConverter 
{
    public void setEncoding(String encoding) throws UnsupportedEncodingException;

    public byte[] fromUnicode(String unicodeString) throws CharConversionException;

    public String toUnicode(byte[] byteArray) throws CharConversionException;
}
