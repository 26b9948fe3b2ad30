package zalroto.powerj.util;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * PrintStream that writes characters to the underlying stream as two-byte
 * unicode values.
 *
 */
public class DebugPrintStream extends PrintStream {
    
    protected boolean _unicode;
    
    /**
     * Constructor for a wrapper around an existing OutputStream.
     *
     * @param out the underlying OutputStream.
     */
    public DebugPrintStream( OutputStream out )  {
        super( out );
        if( out == null ) {
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * Forwards the int value to the underlying byte stream.
     */
    public void writeByte( int b ) {
        super.write( b );
    }

    /**
     * Writes the int value to the underlying byte stream as two bytes.
     */
    public void write( int c ) {
        int b;
        // High byte first
        b = c >> 8;
        super.write( b );
        //Low byte
        b = c & 0xFF;
        super.write( b );
    }
    
    /**
     * Prints a String.  
     * If the argument is
     * <code>null</code> then the String "null" is printed.  Otherwise,
     * the string's characters are written into the stream as unicode.
     * @param	s	The <code>String</code> to be printed.
     */
    public synchronized void print( String s ) {
	if( s == null ) {
	    s = "null";
	}
	int len = s.length();	
	for( int i = 0; i < len; i++ ) {
	    char c = s.charAt( i );
	    write( c );
	}
    }

    /**
     * Print the object. The string produced by the
     * <code>String.valueOf(Object)</code> method
     * is translated into bytes according to the unicode
     * scheme and appended to this stream as if by the write(int) method.
     * @param	obj	The object to be printed.
     */
    public void print( Object obj ) {
        print( String.valueOf( obj ) );
    }
    
    /**
     * Print the characters in the array. Characters are
     * are converted into unicode and appended to this stream.
     * @param	s	The array of char to be printed.
     */
    public synchronized void print( char s[] ) {
        for( int x = 0; x < s.length; x++ ) {
            char c = s[ x ];
            write( c );
        }
    }
    
    /**
     * Print a character. The character is
     * translated into unicode and appended to this stream
     * as if by the write(int) method.
     * @param	c	The <code>char</code> to be printed
     */
    public void print( char c ) {
        print( String.valueOf( c ) );
    }
    
    /**
     * Print an integer.  The string produced by the
     * <code>String.valueOf(int)</code> method
     * is translated into unicode and appended to this stream
     * as if by the write(int) method.
     * @param	i	The <code>int</code> to be printed
     */
    public void print( int i ) {
        print( String.valueOf( i ) );
    }
    
    /**
     * Print a long integer.  The string produced by the
     * <code>String.valueOf(long)</code> method
     * is translated into unicode and appended to this stream
     * as if by the write(int) method.
     * @param	l	The <code>long</code> to be printed
     */
    public void print( long l ) {
        print( String.valueOf( l ) );
    }
    
    /**
     * Print a floating point number.  The string produced by the
     * <code>String.valueOf(float)</code> method
     * is translated into unicode and appended to this stream
     * as if by the write(int) method.
     * @param	f	The <code>float</code> to be printed
     */
    public void print( float f ) {
        print( String.valueOf( f ) );
    }
    
    /**
     * Print a double-precision floating point number.  The string
     * produced by the <code>String.valueOf(double)</code> method
     * is translated into unicode and appended to this stream
     * as if by the write(int) method.
     * @param	d	The <code>double</code> to be printed
     */
    public void print( double d ) {
        print( String.valueOf( d ) );
    }
    
    /**
     * Print a boolean value.  The string produced by the
     * <code>String.valueOf(boolean)</code> method
     * is translated into unicode and appended to this stream
     * as if by the write(int) method.
     * @param	b	The <code>boolean</code> to be printed
     */
    public void print( boolean b ) {
        print( b ? "true" : "false" );
    }
    
    /**
     * Print a newline.
     */
    public void println() {
        write( '\n' );
    }
    
    /**
     * Print an <code>Object</code> and then end the line.  
     * The string produced by <code>String.valueOf(Object)</code> is
     * translated into unicode and appended to this stream
     * as if by the write(int) method.
     * If the parameter is <code>null</code> , then the string "null"
     * would be translated into unicode & appended to the stream,
     * using the write(int) method.
     * @param	x	The <code>Object</code> to be printed.
     */
    public synchronized void println( Object x ) {
        print( x );
        write( '\n' );
    }
    
    /**
     * Print a <code>String</code> and then end the line.  
     * The string is
     * translated into unicode and appended to this stream
     * as if by the write(int) method.
     * If the parameter is <code>null</code> , then the string "null"
     * would be translated into unicode & appended to the stream,
     * using the write(int) method.
     * @param	x	The <code>String</code> to be printed.
     */
    public synchronized void println( String x ) {
        print( x );
        write( '\n' );
    }
    
    /**
     * Print an array of characters and then end the line.
     * The array of characters is translated into unicode and
     * appended to the stream using the write(int) method.
     * @param	x	The array of characters to be printed.
     */
    public synchronized void println( char x[] ) {
        print( x );
        write( '\n' );
    }
    
    /**
     * Print a character and then end the line.  
     * The character is translated into unicode and
     * appended to the stream using the write(int) method.
     * @param	x	The <code>char</code> to be printed.
     */
    public synchronized void println( char x ) {
        print( x );
        write( '\n' );
    }
    
    /**
     * Print an integer and then end the line.
     * The number is translated into unicode and
     * appended to the stream using the write(int) method.
     * @param	x	The <code>int</code> to be printed.
     */
    public synchronized void println( int x ) {
        print( x );
        write( '\n' );
    }
    
    /**
     * Print a long integer and then end the line.
     * The number is translated into unicode and
     * appended to the stream using the write(int) method.
     * @param	x	The <code>long</code> to be printed.
     */
    public synchronized void println( long x ) {
        print( x );
        write( '\n' );
    }
    
    /**
     * Print a floating point number and then end the line.
     * The number is translated into unicode and
     * appended to the stream using the write(int) method.
     * @param	x	The <code>float</code> to be printed.
     */
    public synchronized void println( float x ) {
        print( x );
        write( '\n' );
    }
    
    /**
     * Print a double-precision floating point number and then end the line.
     * The number is translated into unicode and
     * appended to the stream using the write(int) method.
     * @param	x	The <code>double</code> to be printed.
     */
    public synchronized void println( double x ) {
        print( x );
        write( '\n' );
    }
    
    /**
     * Print a boolean and then end the line.
     * The value is translated into unicode and
     * appended to the stream using the write(int) method.
     * @param	x	The <code>boolean</code> to be printed
     */
    public synchronized void println( boolean x ) {
        print( x );
        write( '\n' );
    }
    
    /**
     * Writes the proper escape sequence for representing character encoding.
     * @param unicode If true will write the unicode escape sequence.
     */
    public synchronized void writeEscapeCode( boolean unicode ) {
        if( this._unicode ) {
            this.write( '>' );
            this.write( '>' );
            this.write( ' ' );
            this.write( '!' );
            this.write( '@' );
            this.write( unicode ? 'U' : 'A' );
            this.write( '@' );
            this.write( '!' );
            this.write( '#' );
            this.write( '\n' );
        }
        else {
            this.writeByte( '>' );
            this.writeByte( '>' );
            this.writeByte( ' ' );
            this.writeByte( '!' );
            this.writeByte( '@' );
            this.writeByte( unicode ? 'U' : 'A' );
            this.writeByte( '@' );
            this.writeByte( '!' );
            this.writeByte( '#' );
            this.writeByte( '\n' );
        }
        this._unicode = unicode;
    }
}
