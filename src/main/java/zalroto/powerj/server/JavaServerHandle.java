/*
 * Runs one client connection of a small binary request/reply protocol: it sends an
 * acknowledgement, reads one request naming a class, loads and instantiates that class as a Dynamo
 * or Web application, and hands it a connection object that wraps this handler. The application
 * then talks back through the Post methods, each of which writes a framed command, and the
 * matching Done methods, which read the client's reply. Every frame is an 8-byte command block,
 * then a 4-byte little-endian length, then the payload; strings travel as two-byte little-endian
 * chars ending in two zero bytes. The command, b_len and _data buffers are shared by all these
 * methods, so calls must not overlap. Output given to WriteByte is batched and sent before any
 * other command.
 */
package zalroto.powerj.server;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;

public class JavaServerHandle implements Runnable {
    protected Socket _socket;
    protected InputStream is;
    protected OutputStream os;
    protected DataInputStream isd;
    protected BufferedOutputStream osd;
    protected PrintStream out;

    /**
     * Header block reused for sending and receiving: byte 0 is the command code, bytes 1 and 2
     * carry per-command extras (byte 1 of the first request selects Dynamo), byte 4 is the status
     * and byte 5 the boolean result of an Ack.
     */
    protected byte command[];
    /**
     * Scratch four bytes for the frame length and for integer payloads, filled by stuffInteger;
     * sendCommand overwrites it, so integer payloads are stuffed only after the header has gone
     * out.
     */
    protected byte b_len[];
    /**
     * Payload buffer of MAX_PACKET_LEN bytes; the initial request must fit in it, and longer
     * strings are streamed through it in chunks.
     */
    protected byte _data[];
    /**
     * Payload length taken from the last header read.
     */
    protected int _length;
    protected boolean _debug;
    protected boolean _log;
    /**
     * Arguments of a Dynamo request: index 0 is the class name, and later slots stay null if the
     * request carries fewer strings than _argsCount.
     */
    protected String[]  _args;
    protected int  _argsCount;

    public static final int Cmd_Lowest                      = 0;
    public static final int Cmd_Ack                         = 1;
    public static final int Cmd_Run                         = 2;
    public static final int Cmd_Shutdown                    = 3;
    public static final int Cmd_GetVariable                 = 4;
    public static final int Cmd_GetVariableCount            = 5;
    public static final int Cmd_GetInteger                  = 6;
    public static final int Cmd_SetVariable                 = 7;
    public static final int Cmd_SetInteger                  = 8;
    public static final int Cmd_Write                       = 9;
    public static final int Cmd_Redirect                    = 10;
    public static final int Cmd_RemoveResponseHeader        = 11;
    public static final int Cmd_WriteByte                   = 12;
    public static final int Cmd_CreateQuery                 = 13;
    public static final int Cmd_SetSQL                      = 14;
    public static final int Cmd_Refresh                     = 15;
    public static final int Cmd_DynamoQueryMoveAbsolute     = 16;
    public static final int Cmd_DynamoQueryMoveRelative     = 17;
    public static final int Cmd_GetDynamoQueryValue         = 18;
    public static final int Cmd_GetIntDynamoQueryProperty   = 19;
    public static final int Cmd_GetStringDynamoQueryProperty= 20;
    public static final int Cmd_GetStringDynamoQueryPropertyI= 21;

    /**
     * Expected values of header byte 4 and byte 5 in an Ack reply.
     */
    protected static final int R_OK                         = 0;
    protected static final int ROK_SUCCESS                  = 1;

    /**
     * 2032 bytes; it is even, so the two-bytes-per-char loops land exactly on it when a chunk
     * fills.
     */
    protected static final int MAX_PACKET_LEN               = 16*127;

    /**
     * Number of chars WriteByte collects before sending them as one Cmd_Write.
     */
    private static final int WRITEBYTE_SIZE                 = 256;

    /**
     * One slot larger than WRITEBYTE_SIZE; flushing at WRITEBYTE_SIZE keeps _byteIndex below the
     * array length.
     */
    private char _byteBuffer[];
    private int _byteIndex;

public  JavaServerHandle ( Socket client, boolean debug, boolean log, PrintStream out )
{
    _socket = client;
    _debug = debug;
    _log = log;
    this.out = out;

    command = new byte[8];
    b_len = new byte[4];
    _data = new byte [MAX_PACKET_LEN];
    _length = 0;

    _byteBuffer = new char[WRITEBYTE_SIZE+1];
    _byteIndex = 0;
}


/**
 * Serves exactly one request per connection; whichever path it leaves by, the finally block closes
 * both streams and the socket.
 */
public void run() 
{
  try
  {
    is = _socket.getInputStream();
    os = _socket.getOutputStream();

    isd = new DataInputStream( is );
    osd = new BufferedOutputStream( os );

    if( _log )
    {
        out.println( "Have socket to JavaServerHandle -- Send ACK" );
    }

    //------------------
    //  Write ACK
    //------------------

    if(!sendCommand( Cmd_Ack, R_OK ))
    {
      if( _debug )
      {
        out.println( "sendCommand ACK failed" );
      }
      return;
    }


    // The first request must arrive as a single packet; readCommand refuses lengths above
    // MAX_PACKET_LEN.
    if( readCommand() == false )
    {
      if( _debug )
      {
        out.println( "readCommand line failed" );
      }
      return;
    }

    // Byte 1 of the request header chooses the application kind: zero means Web, anything else
    // Dynamo.
    boolean isDynamo = ( command[1] == 0 ) ? false : true;

    if( _log )
    {
        out.println( "Command="+command[0]+" length="+_length );
    }

    // A request with no payload carries no class name, so there is nothing to run.
    if( _length <= 0 )
    {
      if( _debug )
      {
          out.println( "No command line" );
      }
      return;
    }

    if( _log )
    {
        out.println( "Is Dynamo="+command[1] );
    }

    int len;
    int termPos = -1;
    // The first zero byte ends the class name; for Dynamo the name starts after the leading count
    // byte.
    for( len=0; len < _length; len++ )
    {
      if( _data[len] == 0 )
      {
        termPos = len;
        break;
      }
    }

    if( termPos == -1 )
    {
        failed( "Missing classname" );
        return;
    }

    String classname;
    if( isDynamo )
    {
        // The hibyte-0 String constructor maps each byte to one char; byte 0 holds the argument
        // count, so the name spans bytes 1 to termPos-1.
        classname = new String(_data, 0, 1, termPos - 1 );  // exclude args parameter, start from 1.

        // The count includes the class name itself, which takes slot 0.
        _argsCount = (int) _data[0];
        _args = new String[ _argsCount ];
        _args[0] = classname;

        if( _debug )
        {
            out.println( "The classname is: " + _args[0] );
            out.println( "The argsCount is: " + _argsCount );
        }

        // Arguments follow as zero-terminated strings, and the last may end at _length without a
        // terminator. Example: payload 3,'A',0,'x',0,'y','z' with length 7 gives termPos 2 and
        // args "A", "x", "yz"; the scan for "yz" reaches _length and ends the loop.
        int argStart = termPos;     // start position for arguments
        int argEnd;
        int i;
        for( i = 1; i < _argsCount; i++ )
        {
            argStart++;
            // An empty string ends argument parsing, so any remaining slots stay null.
            if(_data[argStart] == 0)
                break;

            argEnd = argStart;
            while( argEnd < _length )
            {
                if( _data[argEnd] == 0 )
                    break;
                argEnd++;
            }

            _args[i] = new String( _data, 0, argStart, argEnd-argStart );
            if( _debug )
                out.println( "The no." + (i+1) + " argument: " + _args[i] );

            argStart = argEnd;

            if(argEnd == _length)
                break;
        }

    }
    else
    {
        // Web requests have no count byte, so the name is bytes 0 to termPos-1.
        classname = new String(_data, 0, 0, termPos );
    }

    if( _log )
    {
        out.println( "ClassName="+classname );
        out.println( "ClassNameLen="+classname.length() );
    }

    Class cls = null;
    try
    {
        // Loads without running static initializers; they run when newInstance is called.
        cls = Class.forName(classname, false, JavaServerHandle.class.getClassLoader());
    }
    catch( java.lang.ClassNotFoundException ex )
    {
        if( _debug )
        {
            out.println( "Exception: "+ex );
        }

        failed("Class "+classname+" not found");
        return;
    }

    if( cls == null )
    {
        failed("Class.forName( "+classname+" ) returns a null object");
        return;
    }

    try
    {
        if( isDynamo )
        {
            if( _debug )
            {
                out.println( "This is a Dynamo service" );
            }

            // The type is checked before the cast so that a wrong class is reported through the
            // ClassCastException handler with a readable message.
            if( !DynamoJavaServerApplication.class.isAssignableFrom( cls ) )
            {
                throw new ClassCastException( classname );
            }

            // Needs an accessible no-argument constructor; otherwise InstantiationException or
            // IllegalAccessException reaches the handlers below.
            DynamoJavaServerApplication dyna = (DynamoJavaServerApplication) cls.newInstance();

            if( _debug )
            {
                out.println( "newInstance( "+classname+" ) returns "+dyna );
            }

            DynamoConnection dynamoConnection = new DynamoConnection(this);
            // The application drives the rest of the exchange through the connection, which calls
            // back into this handler's Post and Done methods.
            dyna.invoke(dynamoConnection, _args);

            //  Flush whatever is left in our buffer
            flushBytes();

            if( _debug )
            {
                out.println("dynapp's invoke() is done");
            }
        }
        else
        {
            // Web applications receive a single argument, the class name.
            String[]  args = new String[1]; // dummy args
            args[0] = classname;

            if( _debug )
            {
                out.println( "This is a Web service" );
            }

            if( !WebJavaServerApplication.class.isAssignableFrom( cls ) )
            {
                throw new ClassCastException( classname );
            }

            WebJavaServerApplication web = (WebJavaServerApplication) cls.newInstance();

            if( _debug )
            {
                out.println( "newInstance( "+classname+" ) returns "+web );
            }


            WebConnection webConnection = new WebConnection(this);
            web.invoke(webConnection, args );

            //  Flush whatever is left in our buffer
            flushBytes();

            if( _debug )
            {
                out.println( "Web service's invoke() is done" );
            }

        }
    }
    catch( InstantiationException InEx )
    {
        failed("Cannot create new instance of class "+classname);
        return;
    }
    catch( ClassCastException CCEx )
    {

        String msg = "Class "+classname+" is not derived from "
                     +(isDynamo?"Dynamo":"Web")+"JavaServerApplication";
        failed( msg );
        return;
    }
    if( _log )
    {
      out.println( "DONE" );
    }

  }
  catch( IOException IOEx )
  {
    // failed still tries to report over the socket; any further IOException is swallowed there.
    failed( "socket error "+IOEx);
    return;
  }
  catch( IllegalAccessException IAEx )
  {
    failed( "Access exception in main -- "+IAEx );
    return;
  }
  finally
  {

  try
  {
      // Each close has its own try so that one failure does not skip the others.
      is.close();
  }
  catch( IOException IEx )
  {
  }
  try
  {
      os.close();
  }
  catch( IOException IOEx )
  {
  }
  try
  {
      _socket.close();
  }
  catch( IOException IOEx )
  {
  }
  }

}

public boolean PostInteger( int command, int extra1, int num )
                throws IOException
{
  // Set before sendCommand, which keeps the caller's extra bytes by cloning the block before
  // flushing buffered output.
  this.command[1] = (byte) (extra1 & 0xFF);

  if( _log )
  {
    out.println( "PostInteger "+
                  "cmd="+command+
                  " sub1="+extra1+
                  " value="+num);
  }

  if( sendCommand(command,4) == false )
  {
    return false;
  }
  // Stuffed only after sendCommand returns, because sendCommand used b_len for the header length.
  stuffInteger( num );
  osd.write( b_len , 0, 4 );
  osd.flush();
  // No reply is read here; the caller follows with the matching Done method.
  return true;
}

public boolean PostString( int command, int extra1, int extra2, String s )
            throws IOException
{
  // With no second string the payload is s, two zero bytes, then two more zero bytes, since the
  // empty second string still sends its terminator.
  return( PostString2( command, extra1, extra2, s, null ) );
}

//----------------------------------------------------------------------------------
//
//  Send string1, 00, string2, 00.
//
//----------------------------------------------------------------------------------

public boolean PostString2( int command, int extra1, int extra2, String s1, String s2 )
            throws IOException
{
  char c;
  int len;
  int ix;

  this.command[1] = (byte) (extra1 & 0xFF);
  this.command[2] = (byte) (extra2 & 0xFF);

  // calcStringLength counts 2 bytes per char plus a 2-byte terminator, null included; s1 "ab" and
  // s2 null give 6 + 2 = 8.
  final int fb_len = calcStringLength(s1) + calcStringLength(s2);

  if( _log )
  {
    out.println( "PostString2 "+
                  "cmd: "+command+
                  " count: "+fb_len+
                  " s1: "+s1+
                  " s2: "+s2
                  );
  }

  if( sendCommand(command,fb_len) == false )
  {
    return false;
  }

  //------------------------------------
  //  Transmit string1, if any.
  //------------------------------------

  ix = 0;
  len = (s1 == null) ? 0 : s1.length();

  // Each char goes out low byte first; _data is written out whenever it fills to MAX_PACKET_LEN,
  // so strings of any length stream through it.
  for( int i=0; i<len; i++ )
  {
    c = s1.charAt( i );
    _data[ix++] = (byte) (c & 0xFF );
    _data[ix++] = (byte) (c >> 8);
    if( ix == MAX_PACKET_LEN )
    {
      osd.write( _data, 0, MAX_PACKET_LEN );
      ix = 0;
    }
  }

  if( ix != 0 )
  {
    osd.write( _data, 0, ix );
  }

  // The terminator is written after any partial chunk, so reusing _data[0] and _data[1] cannot
  // clobber unsent data.
  _data[0] = 0;
  _data[1] = 0;
  osd.write( _data, 0, 2 );

  //------------------------------------
  //  Transmit string2, if any.
  //------------------------------------

  ix = 0;
  len = (s2 == null) ? 0 : s2.length();

  for( int i=0; i<len; i++ )
  {
    c = s2.charAt( i );
    _data[ix++] = (byte) (c & 0xFF );
    _data[ix++] = (byte) (c >> 8);
    if( ix == MAX_PACKET_LEN )
    {
      osd.write( _data, 0, MAX_PACKET_LEN );
      ix = 0;
    }
  }

  if( ix != 0 )
  {
    osd.write( _data, 0, ix );
  }

  _data[0] = 0;
  _data[1] = 0;
  osd.write( _data, 0, 2 );
  osd.flush();

  return true;
}

//--------------------------------------------------------------------------------------------------
// Buffer high-frequency WriteBytes() and flush to client process via Cmd_Write when necessary.
//
// Any other command sent through sendCommand() flushes the buffer first.
//--------------------------------------------------------------------------------------------------

public void  WriteByte( int n ) throws IOException
{
    String s;

  // n is truncated to a 16-bit char, and each buffered char is later sent as two bytes.
  _byteBuffer[ _byteIndex++ ] = (char) n;

  // At 256 chars the buffer goes out as Cmd_Write, and the client's Ack is consumed here.
  if( _byteIndex >= WRITEBYTE_SIZE )
  {
      s = new String ( _byteBuffer, 0, _byteIndex );
      // Reset before PostString2 because sendCommand calls flushBytes; with the index at zero that
      // inner flush returns at once instead of resending the same chars.
      _byteIndex = 0;
      if( PostString2( Cmd_Write, 0, 0, s, null ) )
      {
          DoneBoolean();
      }
  }
}

/**
 * Sends any partial WriteByte buffer as Cmd_Write and reads its Ack; sendCommand calls it before
 * every command, and run calls it after the application returns.
 */
private void  flushBytes() throws IOException
{
    String s;

  if( _byteIndex == 0 )                 // anything in buffer?
  {
      return;
  }

  s = new String ( _byteBuffer, 0, _byteIndex );
  // Cleared before sending for the same reason as in WriteByte.
  _byteIndex = 0;

  if( !PostString2( Cmd_Write, 0, 0, s, null ) )
  {
      return;
  }
  DoneBoolean();
}

public boolean PostIntegerString( int command, int extra1, int extra2, int num,
                                    String s )
            throws IOException
{
  char c;
  int len;
  int ix;

  this.command[1] = (byte) (extra1 & 0xFF);
  this.command[2] = (byte) (extra2 & 0xFF);

  // The payload is a 4-byte integer followed by the terminated string; s "hi" gives 4 + 6 = 10.
  final int f_len = 4 + calcStringLength(s);

  if( _log )
  {
    out.println( "PostIntegerString "+
                  "cmd: "+command+
                  " count: "+f_len+
                  " int1: "+num+
                  " s: "+s
                  );
  }

  if( sendCommand(command,f_len) == false )
  {
    return false;
  }

  stuffInteger( num );
  osd.write( b_len , 0, 4 );

  ix = 0;
  len = (s == null) ? 0 : s.length();

  for( int i=0; i<len; i++ )
  {
    c = s.charAt( i );
    _data[ix++] = (byte) (c & 0xFF );
    _data[ix++] = (byte) (c >> 8);
    if( ix == MAX_PACKET_LEN )
    {
      osd.write( _data, 0, MAX_PACKET_LEN );
      ix = 0;
    }
  }

  if( ix != 0 )
  {
    osd.write( _data, 0, ix );
  }

  _data[0] = 0;
  _data[1] = 0;
  osd.write( _data, 0, 2 );
  osd.flush();

  return true;
}

public boolean PostInteger2String( int command, int extra1, int extra2,
                                int int1, int int2, String s )
        throws IOException
{

  char c;
  int len;
  int ix;

  this.command[1] = (byte) (extra1 & 0xFF);
  this.command[2] = (byte) (extra2 & 0xFF);

  // Two 4-byte integers precede the terminated string; s "hi" gives 8 + 6 = 14.
  final int f_len = 4 + 4 + calcStringLength(s);

  if( _log )
  {
    out.println( "PostInteger2String "+
                  "cmd: "+command+
                  " count: "+f_len+
                  " int1: "+int1+
                  " int2: "+int2+
                  " s: "+s
                  );
  }

  if( sendCommand(command,f_len) == false )
  {
    return false;
  }

  stuffInteger( int1 );
  osd.write( b_len , 0, 4 );
  stuffInteger( int2 );
  osd.write( b_len, 0, 4 );

  ix = 0;
  len = (s == null) ? 0 : s.length();

  for( int i=0; i<len; i++ )
  {
    c = s.charAt( i );
    _data[ix++] = (byte) (c & 0xFF );
    _data[ix++] = (byte) (c >> 8);
    if( ix == MAX_PACKET_LEN )
    {
      osd.write( _data, 0, MAX_PACKET_LEN );
      ix = 0;
    }
  }

  if( ix != 0 )
  {
    osd.write( _data, 0, ix );
  }

  _data[0] = 0;
  _data[1] = 0;
  osd.write( _data, 0, 2 );
  osd.flush();

  return true;
}

public boolean PostInteger2( int command, int extra1, int extra2,
                             int int1, int int2 )
        throws IOException
{
  this.command[1] = (byte) (extra1 & 0xFF);
  this.command[2] = (byte) (extra2 & 0xFF);

  if( _log )
  {
    out.println( "PostInteger2 "+
                  "cmd: "+command+
                  " int1: "+int1+
                  " int2: "+int2
                  );
  }

  // Fixed 8-byte payload: two little-endian integers with no string.
  if( sendCommand(command,8) == false )
  {
    return false;
  }
  stuffInteger( int1 );
  osd.write( b_len , 0, 4 );
  stuffInteger( int2 );
  osd.write( b_len, 0, 4 );

  osd.flush();
  return true;
}

/**
 * Returns true only for an Ack with an empty payload, status R_OK in byte 4 and ROK_SUCCESS in
 * byte 5; any other outcome, a short read included, gives false.
 */
public boolean DoneBoolean() throws IOException
{
  if( _log )
  {
    out.println( "DoneBoolean: wait for Ack header" );
  }

  if( readHeader() == false )
  {
    if( _debug )
    {
      out.println( "Read command failed" );
    }
    return false;
  }
  if( _length != 0 )
  {
    if( _debug )
    {
      out.println( "Non - zero length: "+_length );
    }
    return false;
  }

  if( command[0] != Cmd_Ack )
  {
    if( _debug )
    {
      out.println( "ACK missing: got "+command[0] );
    }
    return false;
  }
  if( command[4] != R_OK )
  {
    if( _debug )
    {
      out.println( "Failed response:"+command[4] );
    }
    return false;
  }
  if( command[5] == ROK_SUCCESS )
  {
    if( _log )
    {
      out.println( "DoneBoolean true" );
    }
    return true;
  }
  if( _log )
  {
    out.println( "DoneBoolean false"+command[5] );
  }
  return false;
}

/**
 * Expects an Ack with R_OK and a 4-byte payload; any failure returns 0, which reads the same as a
 * genuine zero value.
 */
public int DoneInteger() throws IOException
{
  if( _log )
  {
    out.println( "DoneInteger: wait for Ack header" );
  }
  if( readHeader() == false )
  {
    if( _debug )
    {
      out.println( "Read command failed" );
    }
    return 0;
  }
  if( _length != 4 )
  {
    if( _debug )
    {
      out.println( "Bad integer length: "+_length );
    }
    return 0;
  }
  if( command[0] != Cmd_Ack )
  {
    if( _debug )
    {
      out.println( "ACK missing: got "+command[0] );
    }
    return 0;
  }
  if( command[4] != R_OK )
  {
    if( _debug )
    {
      out.println( "Failed response:"+command[4] );
    }
    return 0;
  }
  // readNBytes blocks until the count is read or the stream ends, so a short count means the
  // client closed the connection.
  if( isd.readNBytes( _data, 0, 4 ) != 4 )
  {
    if( _debug )
    {
      out.println( "Data read failed" );
    }
    return 0;
  }
  int i = unstuffInteger( _data );
  if( _log )
  {
    out.println( "DoneInteger: value="+i );
  }
  return i;
}

//------------------------
//  Returns null for a zero-length string.
//------------------------

public String DoneString() throws IOException
{
  if( _log )
  {
    out.println( "DoneString: wait for Ack header" );
  }

  if( readHeader() == false )
  {
    if( _debug )
    {
      out.println( "Read command failed" );
    }
    return null;
  }

  if( command[0] != Cmd_Ack )
  {
    if( _debug )
    {
      out.println( "ACK missing: got "+command[0] );
    }
    return null;
  }

  if( _length == 0 )
  {
    if( _debug )
    {
      out.println( "Zero length string: treat as null" );
    }
    return null;
  }

  if( _log )
  {
    out.println( "Read string, len= "+_length );
  }

  int len = _length;

  StringBuffer sb = new StringBuffer();

  // Reads the payload in chunks no larger than _data and decodes each pair of bytes as one
  // little-endian char.
  while( len > 0 )
  {
    int amt = len;
    if( amt > MAX_PACKET_LEN )
    {
      amt = MAX_PACKET_LEN;
    }
    len -= amt;

    if( isd.readNBytes( _data, 0, amt ) != amt )
    {
      if( _debug )
      {
        out.println( "Data read failed" );
      }
      return null;
    }

    char c;
    int i = 0;
    while( i < amt )
    {
        char c1 = (char) (_data[i++] & 0xFF);
        // An odd-sized chunk leaves a last byte with no partner, taken as a char with a zero high
        // byte. The byte is sign-extended before shifting, but the char cast keeps only the low 16
        // bits, so 0x80 gives 0x8000.
        char c2 = (i == amt) ? 0 : (char) (_data[i++] << 8);

        // Zero pairs, such as the terminator, are dropped wherever they occur instead of ending
        // the string.
        if( c1 == 0 && c2 == 0 )
        {
            continue;
        }

        c = (char) (c1 | c2);
        sb.append( (char) c );
    }
  }
  String s = new String( sb );

  if(_debug)
  {
      out.println( "Read string, length= "+s.length()+" value= '"+s+"'" );
  }

  return s;
}

/**
 * Returns a copy of the stored argument, or null for an index outside the parsed count or for a
 * slot left empty by an early stop.
 */
public String getArgs(int index)
{

    if( index >=0 && index < _argsCount && _args[index] != null )
        return new String( _args[index] );
    else
        return null;
}

protected boolean sendCommand( int cmd, int len )
        throws IOException
{
  // Cloned because flushBytes sends its own Cmd_Write and reads the Ack into command, which would
  // wipe the extra bytes the caller set; the copy is put back afterwards.
  byte extra[] = (byte[]) command.clone();              //  the Write of flushBytes reuses command
  flushBytes ();                                        //  Send any buffered bytes first
  command = extra;

  command[0] = (byte) (cmd & 0xFF);

  // Stuffed after flushing, since the flush reuses b_len.
  stuffInteger( len );

  // The full 8-byte block goes out, then the 4-byte length; the caller writes the payload. Write
  // errors surface as IOException, so the result is true whenever the method returns.
  osd.write( command, 0, 8 );
  osd.write( b_len, 0, 4 );

  osd.flush();
  return true;
}

protected boolean readCommand() throws IOException
{
  if( readHeader() == false )
  {
    return false;
  }
  if( _length == 0 )
  {
    return true;
  }
  // _data holds only MAX_PACKET_LEN bytes, so larger first requests are refused instead of being
  // read into it.
  if( _length > MAX_PACKET_LEN )
  {
    if( _debug )
    {
      out.println( "Initial command line too larget: "+_length );
    }
    return false;
  }

  if( isd.readNBytes( _data, 0, _length ) != _length )
  {
    if( _debug )
    {
      out.println( "Data read failed" );
    }
    return false;
  }
  return true;
}

protected int calcStringLength( String s )
{
  int len = 2;			// two-byte terminator
  if( s != null )
  {
    len += s.length()*2;
  }

  return len;
}

/**
 * Fills command and b_len from the stream; a length with its top bit set decodes as negative and
 * is rejected.
 */
protected boolean readHeader() throws IOException
{
  if( isd.readNBytes( command, 0, 8 ) != 8 )
  {
    if( _debug )
    {
      out.println( "Read command failed" );
    }
    return false;
  }
  if( isd.readNBytes( b_len, 0, 4 ) != 4 )
  {
    if( _debug )
    {
      out.println( "Read length failed" );
    }
    return false;
  }
  _length = unstuffInteger( b_len );

  if( _log )
  {
    out.println( "Command "+command[0]+" length: "+_length );
  }

  if( _length < 0 )
  {
    if( _debug )
    {
      out.println( "Length illegal: "+_length );
    }
    return false;
  }
  return true;
}

/**
 * Little-endian: 10000 (0x2710) becomes 0x10, 0x27, 0, 0.
 */
protected void stuffInteger( int i )
{
    b_len[0] = (byte) (i & 0xFF);
    b_len[1] = (byte) ((i >> 8) & 0xFF);
    b_len[2] = (byte) ((i >> 16) & 0xFF);
    b_len[3] = (byte) ((i >> 24) & 0xFF);
}

protected int unstuffInteger( byte[] b )
{
  // Masking stops each byte from sign-extending; 0x10, 0x27, 0, 0 decodes back to 10000, and a
  // last byte of 0x80 or more gives a negative int.
  int i = (b[0] & 0xFF)
          +
         ((b[1] & 0xFF) << 8)
          +
         ((b[2] & 0xFF) << 16)
          +
         ((b[3] & 0xFF) << 24);

    return i;
}

/**
 * Sends the message to the client as Cmd_Write with byte 1 set to 1, waits for the Ack and closes
 * the connection; IOExceptions are ignored because the connection is being dropped anyway.
 */
protected void failed( String s )
{
    try
    {
        if( _debug )
        {
            out.println( s );
        }
        PostString(Cmd_Write, 1, 0, s);
        DoneBoolean();
        is.close(); os.close();  _socket.close();
    }
    catch( IOException IOEx )
    {
    }
}

/**
 * Writes a terminated string into the stream without a header or a flush, chunked the same way as
 * in PostString2.
 */
private boolean TransmitString( String s ) throws IOException
{
  char c;
  int len;
  int ix;

  ix = 0;
  len = (s == null) ? 0 : s.length();

  for( int i=0; i<len; i++ )
  {
    c = s.charAt( i );
    _data[ix++] = (byte) (c & 0xFF );
    _data[ix++] = (byte) (c >> 8);
    if( ix == MAX_PACKET_LEN )
    {
      osd.write( _data, 0, MAX_PACKET_LEN );
      ix = 0;
    }
  }

  if( ix != 0 )
  {
    osd.write( _data, 0, ix );
  }

  _data[0] = 0;
  _data[1] = 0;
  osd.write( _data, 0, 2 );

  return true;
}

}
