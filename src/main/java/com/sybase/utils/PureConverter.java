package com.sybase.utils;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;

/**
This implementation of the CharsetConverter interface uses existing converters.
@see CharsetConverter
*/

public class PureConverter implements CharsetConverter 
{
    /**
     * To hold the encoding we were set to.
     */
    private String _encoding = null;

    /**
     * Empty constructor without arguments.
     */
    public PureConverter() throws UnsupportedEncodingException 
    {
        super();
    }

    /**
     * Prepare this converter to convert with the given encoding.
     */
    public void setEncoding(String encoding) throws UnsupportedEncodingException 
    {
        "Test".getBytes(encoding);
        _encoding = encoding;
    }    

    /**
     * Return the unicode string as a byte array.
     * @param unicodeString java.lang.String
     */
    public byte[] fromUnicode(String unicodeString) throws CharConversionException 
    {
        try 
        {
            if (_encoding == null)
                return unicodeString.getBytes();
            else
                return unicodeString.getBytes(_encoding);
        } 
        catch (UnsupportedEncodingException unsupportedEncodingException) 
        {
            throw new CharConversionException(unsupportedEncodingException.getMessage());
        }
    }
    /**
     * Return the byte array as a unicode string.
     * @param byteArray byte[]
     */
    public String toUnicode(byte[] byteArray) throws CharConversionException 
    {
        try 
        {
            if (_encoding == null)
                return new String(byteArray);
            else
                return new String(byteArray, _encoding);
        } 
        catch (UnsupportedEncodingException unsupportedEncodingException) 
        {
            throw new CharConversionException(unsupportedEncodingException.getMessage());
        }
    }
}
