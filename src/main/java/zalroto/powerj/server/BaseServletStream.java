package zalroto.powerj.server;

import java.io.IOException;
import java.io.OutputStream;

public class BaseServletStream extends OutputStream{

private WebConnection _wsconnection;
private DynamoConnection _dynamo;
private boolean _isdynamo;

/**
 *<p>Description: ServletOuputStream For the Base Connection</p>
 *
 */
public BaseServletStream(WebConnection connection)
{
	_isdynamo = false;
	_wsconnection = connection;
}

/**
 *<p>Description: ServletOuputStream For The Dynamo Connection</p>
 *
 */
public BaseServletStream(DynamoConnection connection)
{
	_isdynamo = true;
	_dynamo = connection;
}

/**
 *<p>Description: write int to the servlet output stream</p>
 *@param value The byte to write to the underlying connection
 *
 */
public void write(int value) throws IOException
{
	if( _isdynamo )
		_dynamo.writeByte(value);
	else
		_wsconnection.writeByte(value);
}   
}
