/*
 * Keeps named values for one session in a Hashtable, and offers static helpers that write
 * Set-Cookie headers through a WebConnection and generate random session identifiers.
 */
package zalroto.powerj.server;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Hashtable;

public class Session {

    private Hashtable _hash;

    static SecureRandom _random = new SecureRandom();
    static String[] _days = { "Sun" , "Mon" , "Tue" , "Wed" , "Thu" , "Fri" , "Sat" };

    public Session()
    {
        _hash = new Hashtable( 20 );
    }

    public Object getValue( String name )
    {
        return(_hash.get( name ));
    }

    public boolean setValue( String name, Object val )
    {
        // Hashtable rejects null names and values with a NullPointerException.
        _hash.put( name, val );
        return true;
    }

    public static boolean updateCookie(WebConnection connection, String cookie, String value ) throws IOException
    {
        // Expiry is five minutes ahead; the GMT calendar supplies the weekday, and DAY_OF_WEEK is
        // 1 for Sunday, matching _days[0].
        long millis = (new Date()).getTime() + (5L * 60L * 1000L);                      // 5 minutes
        Date date = new Date(millis);
        Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        gmt.setTime(date);
        return( connection.setResponseHeader("Set-Cookie", cookie+"="+value
            +"; expires="+_days[gmt.get(Calendar.DAY_OF_WEEK) - 1]+", "+date.toGMTString() ));
    }

    public static boolean expireCookie(WebConnection connection, String cookie, String value ) throws IOException
    {
        // A date in the past makes the client drop the cookie.
        return( connection.setResponseHeader("Set-Cookie", cookie+"="+value
            +"; expires=Mon, 01-Jan-1996 00:00:00 GMT" ));
    }

    public static synchronized String NewCookie()
    {
        // A random non-negative 128-bit number, written in decimal after the prefix.
        return( "SESSION"+ new BigInteger( 128, _random ) );
    }
}
