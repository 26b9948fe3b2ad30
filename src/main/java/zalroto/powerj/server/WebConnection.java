/*
 * Wraps one request on a JavaServerHandle. Each accessor posts a numbered request with PostString,
 * PostString2 or PostInteger, and reads the reply with the matching DoneString, DoneBoolean or
 * DoneInteger only if that post succeeded, so every Post is paired with its Done before the next
 * request. Reading form, query, header and result values, setting headers and the result code,
 * redirecting and writing page output all follow this pattern. Sessions are built on top of it:
 * getSessionPresent parses the request's Cookie header, and getSession maps that cookie's value to
 * a Session held in the static _sessions table, which every connection shares.
 */
package zalroto.powerj.server;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Hashtable;

public class WebConnection
{
    /**
     * Every server-backed method goes through this handle. It stays null after the no-argument
     * constructor.
     */
    private JavaServerHandle _server;
    private boolean _connected;
    /**
     * Two-level table shared by all connections. It maps a cookie name to a Hashtable, which in
     * turn maps each cookie value to its Session.
     */
    static Hashtable _sessions = new Hashtable(5);
    private PrintStream    _out;
    /**
     * Selectors passed as the first two Post arguments. Reads pass RESPONSE_VARIABLE first and
     * writes pass HTTP_VARIABLE first; the second argument picks the variable family.
     */
    protected static final int FORM_VARIABLE = 0x1;
    protected static final int QUERY_VARIABLE = 0x2;
    protected static final int SERVER_VARIABLE = 0x3;
    protected static final int RESPONSE_VARIABLE = 0x4;
    protected static final int RESULT_CODE = 0x5;
    protected static final int POST_METHOD = 0x6;
    protected static final int HTTP_VARIABLE = 0x7;
    
    /**
     * Leaves _server null and _connected false, so only methods that don't touch _server can be
     * used; getConnected reports which constructor was used.
     */
    public WebConnection()
    {
        this._connected = false;
    }
    
    public WebConnection(JavaServerHandle server)
    {
        this._server = server;
        this._connected = true;
    }
    
    public boolean getConnected()
    {
        return this._connected;
    }
    
    /**
     * If the post fails, returns null without reading a reply. Otherwise DoneString supplies the
     * value. count goes through unchanged as the third Post argument.
     */
    public String getFormVariable(String var, int count) throws IOException
    {
        String res = null;
        
        if (this._server.PostString(RESPONSE_VARIABLE, FORM_VARIABLE, count,
            var) == false)
        {
            return null;
        }
        
        res = this._server.DoneString();
        
        return res;
    }
    
    /**
     * Same request as getFormVariable(var, 0).
     */
    public String getFormVariable(String var) throws IOException
    {
        String res = null;
        
        if (this._server.PostString(RESPONSE_VARIABLE, FORM_VARIABLE, 0, var)
            == false)
        {
            return null;
        }
        
        res = this._server.DoneString();
        
        return res;
    }
    
    /**
     * Sends both the name and the value in one PostString2 and returns the server's boolean reply,
     * or false if the post itself failed.
     */
    public boolean setFormVariable(String var, String val) throws IOException
    {
        if (this._server.PostString2(HTTP_VARIABLE, FORM_VARIABLE, 0, var, val)
            == false)
        {
            return false;
        }
        
        return this._server.DoneBoolean();
    }
    
    public String getQueryVariable(String var, int count) throws IOException
    {
        String res = null;
        
        if (this._server.PostString(RESPONSE_VARIABLE, QUERY_VARIABLE, count,
            var) == false)
        {
            return null;
        }
        
        res = this._server.DoneString();
        
        return res;
    }
    
    public String getQueryVariable(String var) throws IOException
    {
        String res = null;
        
        if (this._server.PostString(RESPONSE_VARIABLE, QUERY_VARIABLE, 0, var)
            == false)
        {
            return null;
        }
        
        res = this._server.DoneString();
        
        return res;
    }
    
    /**
     * Same as setFormVariable, but with the QUERY_VARIABLE family.
     */
    public boolean setQueryVariable(String var, String val) throws IOException
    {
        if (this._server.PostString2(HTTP_VARIABLE, QUERY_VARIABLE, 0, var, val)
            == false)
        {
            return false;
        }
        
        return this._server.DoneBoolean();
    }
    
    
    /**
     * getSessionPresent uses this to read the Cookie header.
     */
    public String getHTTPHeader(String header) throws IOException
    {
        String res = null;
        
        if (this._server.PostString(RESPONSE_VARIABLE, HTTP_VARIABLE, 0,
            header) == false)
        {
            return null;
        }
        
        res = this._server.DoneString();
        
        return res;
    }
    
    public String getResponseHeader(String header) throws IOException
    {
        String res = null;
        
        if (this._server.PostString(RESPONSE_VARIABLE, RESPONSE_VARIABLE, 0,
            header) == false)
        {
            return null;
        }
        
        res = this._server.DoneString();
        
        return res;
    }
    
    public boolean setResponseHeader(String header, String value) throws IOException
    {
        if (this._server.PostString2(HTTP_VARIABLE, RESPONSE_VARIABLE, 0,
            header, value) == false)
        {
            return false;
        }
        
        return this._server.DoneBoolean();
    }
    
    public boolean removeResponseHeader(String header) throws IOException
    {
        // Removal uses its own operation number, with both selector arguments set to 0.
        final int REMOVE_HEADER = 11;
        
        if (this._server.PostString(REMOVE_HEADER, 0, 0,
            header) == false)
        {
            return false;
        }
        
        return this._server.DoneBoolean();
    }
    
    public boolean getIsPostMethod() throws IOException
    {
        int result = 0;
        
        // A nonzero reply means true. A failed post also yields false.
        if (this._server.PostInteger(6, POST_METHOD, 0) == false)
        {
            return false;
        }
        
        result =this._server.DoneInteger();
        
        return result != 0;
    }
    
    public int getResultCode() throws IOException
    {
        int res = 0;
        
        if (this._server.PostInteger(6, RESULT_CODE, 0) == false)
        {
            // A failed post returns 0, which can't be told apart from a reply of 0.
            return 0;
        }
        
        res =this._server.DoneInteger();
        
        return res;
    }
    
    public boolean setResultCode(int result) throws IOException
    {
        final int SET_RESULT_CODE = 8;
        
        // The code travels in the integer slot of PostInteger.
        if (this._server.PostInteger(SET_RESULT_CODE, RESULT_CODE, result) ==
            false)
        {
            return false;
        }
        
        return this._server.DoneBoolean();
    }
    
    
    /**
     * getPrintStream
     *
     * Returns a PrintStream that someone can use to print back to the user
     * on the browser.
     *
     * @returns PrintStream so someone can write back to the browser.
     *
     */

    public PrintStream getPrintStream()
    {
        // Each call builds a new stream bound to this connection.
        return new PrintStream(
               new BaseServletStream(this));
    }
    
    
    /* 
     * Debugging interface
     * 
     */
    public PrintStream getDebugOutput()
    {
        return this._out;
    }
    
    public boolean setDebugOutput(PrintStream ps)
    {
        // Always reports success. getDebugOutput returns null until this is called.
        this._out = ps;         
        
        return true;
    }
    
    
    /**
     * getSession
     *
     * Returns the session attached to the connection by the given cookie
     * name.  If the cookie is absent, a new cookie value and session are
     * created.  If the cookie is present but unknown, the cookie is expired
     * and null is returned.
     *
     */
     
    public Session getSession(String cookie) throws IOException
    {
        Hashtable session=null;
        String cookieValue = null;
        // dbg is a local true, so the trace lines always go to standard output, not to _out.
        boolean dbg=true;
        
        if (dbg)
        System.out.println("getSession "+cookie);
        
        // Null means the request carried no cookie by this name, or its Cookie header was empty.
        cookieValue = this.getSessionPresent(cookie);
        
        if (cookieValue == null)
        {
            // The client's cookie is updated before anything is stored, so if the update fails,
            // null is returned and _sessions is unchanged.
            cookieValue = Session.NewCookie();
            
            if (dbg)
            System.out.println("New cookie value created");
            // update the client's cookie
            
            if (Session.updateCookie(this, cookie, cookieValue) == false)
            {
                    if (dbg)
                    System.out.println("Cannot update cookie");
                return null;
            }
            else
            {
                    if (dbg)
                    System.out.println("Cookie updated");
            }
            
            // The per-name table is created the first time this cookie name is used.
            synchronized (WebConnection._sessions)
            {
                session = (Hashtable) WebConnection._sessions.get(cookie); 
                
                // first one of this type?
                if (session == null)
                {
                    // create the table for this cookie name
                    session = new Hashtable(10);
                    WebConnection._sessions.put(cookie, session);
                }
            }
            
            Session ret = new Session();
            
            // Keyed by the new cookie value, so a later request carrying that value finds this
            // Session.
            session.put(cookieValue, ret);
            
            if (dbg)
            System.out.println("New Session created");
            
            return ret;
        }
        
        if (dbg)
        System.out.println("Session cookie: "+cookie +
            " present");
            
        // see if the session is already up and running
        
        try
        {
            // Hashtable.get throws NullPointerException on a null key. In that case an empty table
            // is used, so the lookup by cookieValue below finds nothing and the cookie is expired.
            session = (Hashtable) WebConnection._sessions.get(cookie); 
        }
        catch (NullPointerException e)
        {
            session = new Hashtable(10);
            
            if (dbg)
            System.out.println("Cannot retrieve session");
		
        }
        
        // The cookie name has never been registered in _sessions, so an expired Set-Cookie header
        // is sent to make the browser drop it.
        if (session == null)
        {
            // cookie, but no session: explicitly drop the cookie
            
            this.setResponseHeader("Set-Cookie", cookie + "=" + cookieValue +
                "; expires=Mon, 01-Jan-1996 00:00:00 GMT");
            
            if (dbg)
            System.out.println("Fatal:  cookie exists, but not known");
            
            return null;
        }
        
        // The name is known but this value isn't stored, which leads to the same expiry and a null
        // result.
        Session ret = (Session)session.get(cookieValue);
        
        if (ret == null)
        {
            // cookie exists, cookie family exists, but this specific
            // cookie value is not stored: explicitly drop this cookie
            
            this.setResponseHeader("Set-Cookie", cookie + "=" + cookieValue +
                "; expires=Mon, 01-Jan-1996 00:00:00 GMT");
            
                if (dbg)
                System.out.println("Fatal:  cookie exists, but value not known");
            
                return null;
        }
        
        // update the client's cookie
        
        if (dbg)
        System.out.println("Update the existing cookie");
        
        // Refreshes the existing cookie. A failed update is only traced, and the existing session
        // is still returned.
        if (Session.updateCookie(this, cookie, cookieValue) == false)
        {
            if (dbg)
            System.out.println("Cannot update cookie");
        }
        
        return ret;
    }
    
    
    /**
     * getSessionPresent
     *      Return the value of the named cookie from the Cookie header of
     *      the current connection, or null if it is not present.
     *
     */
     
    public String getSessionPresent(String cookie) throws IOException
    {
        String header = null;
        String value = null;
        boolean dbg = true;
        
        header = this.getHTTPHeader("Cookie");
        
        // Trimmed so that leading or trailing whitespace doesn't shift the token scan.
        if (header != null)
        value = header.trim();
        
        if (dbg)
        System.out.println("Look for cookie: "+ cookie);
        
        if (dbg)
        System.out.println("Within the Cookie header");
        
        int idx = 0;
        boolean fMatch = false;
        
        // search for our prefix
        
        if (value == null || value.length() == 0)
        {
            if (dbg)
            System.out.println("Not found: empty cookie");
            
            return null;
        }
        
        int vlen = value.length();
        int plen = cookie.length();
        
        while (fMatch == false)
        {
            if (dbg)
            System.out.println("Look at index: "+ idx);
            
            // Requires '=' right after the name, so "sid" won't match "sid2=1" or a bare "sid" at
            // the very end.
            if (value.startsWith(cookie, idx) && idx+plen < vlen
                && value.charAt(idx+plen) == '=')
            {
                if (dbg)
                System.out.println("Found at index: "+ idx);
                
                fMatch = true;
                continue;
            }
            
            // Advances idx past the current token, to just after the first ';' or whitespace
            // character, or to the end.
            while (true)
            {
                char c;
                
                if (idx >= vlen)
                {
                    break;
                }
                
                c = value.charAt(idx);
                
                if (c == ';' || Character.isSpace(c))
                {
                    idx++;
                    break;
                }
                
                idx++;
            }
            
            // The scan ran off the end without a match, so the cookie is absent.
            if (idx >= vlen)
            {
                return null;
            }
            
            boolean finnish = false;
			
            // skip separators: ';' and white space
            while (finnish == false && idx < vlen)
            {
                char c = value.charAt(idx);
                
                if (c == ';' || Character.isSpace(c))
                {
                    idx++;
                }
                else
                {
                    finnish = true;
                }
            }
            
            if (idx >= vlen)
            {
                break;
            }
            
        }
        
        if (fMatch)
        {
            // Example: for header "a=1; sid=XYZ; b=2" and cookie "sid", the match is at idx 5. The
            // substring from 9 is "XYZ; b=2", which is cut at ';' to "XYZ". A trailing "sid="
            // yields "" rather than null.
            String temp = value.substring(idx+plen+1, vlen).trim();
            int end = 0;
            if (dbg)
            System.out.println("Trimmed value");
            
            if (dbg)
            System.out.println("Prefix within " + idx + " matches, "+
                "with trailing =");
                
            while (end < temp.length())
            {
                char c = temp.charAt(end);
                
                if (Character.isSpace(c) || c == ';')
                {
                    if (dbg)
                    System.out.println("Chop off string at " + end);
                    
                    temp = temp.substring(0, end);
                    break;
                }
                end++;
            }
            
            value = temp;
            if (dbg)
            {
                System.out.println("Found value within cookie: "+
                    cookie);
            }
            
            return value;
        }
        
        return null;
    }
    
    /**
     * redirect
     *
     * Redirects the user to a new page.
     *
     * @param	URL the page to redirect to
     * @returns boolean true if the redirect operation succeeded.
     *
     */
    public boolean redirect(String URL) throws IOException
    {
        // Sends the URL with operation 10 and returns the server's boolean reply.
        if (this._server.PostString(10, 0, 0, URL) == false)
        {
            return false;
        }
        
        return this._server.DoneBoolean();
    }
    
    /**
     * write
     *
     * Simply writes a stream of characters to the client page.
     *
     * @param	String
     * @return	boolean true if the write succeeded
     *
     */
    public boolean write(String str) throws IOException
    {
        // write and print send the text without an end of line. writeln, writeLn and println send
        // it with one.
        return this.writeOutput(str, false);
    }
    
    /**
     * print
     *
     * Same as write.
     *
     * @param	String
     * @return	boolean
     *
     */

    public boolean print(String str) throws IOException
    {
        return this.writeOutput(str, false);
    }
    
    /**
     * writeln
     *
     * Ditto on the write.  Terminates the output line on the client side.
     *
     * @param	String
     * @return	boolean
     *
     */

    public boolean writeln(String str) throws IOException
    {
        return this.writeOutput(str, true);
    }
    
    public boolean writeLn(String str) throws IOException
    {
        return this.writeOutput(str, true);
    }
    
    public boolean println(String str) throws IOException
    {
        return this.writeOutput(str, true);
    }
    
    public void writeByte(int b) throws IOException
    {


        // Goes straight through WriteByte with no Done reply, so there is no success flag.
        this._server.WriteByte(b);

    }
    
    private boolean writeOutput(String str, boolean eol)
                                throws IOException
    {
        // The eol flag travels as 1 or 0 in the second argument.
        if (this._server.PostString(9, eol ?  1 : 0, 0, str) == false)
        {
            return false;
        }
        
        return this._server.DoneBoolean();
    }
}
