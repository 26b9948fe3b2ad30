/*
 * Builds a WebPBCall from the command line, sends it with retrieve(), and reads the answer as an
 * ExtendedResultSet through the JDBC ResultSet and ResultSetMetaData methods. The optional -get
 * flag shifts every other argument by one. A negative retrieve() result exits with status 1 after
 * the call's error message. The header gives each column's name with its type name, and each row
 * is printed as getString values joined by " | ".
 */
import java.sql.ResultSetMetaData;

import zalroto.powerj.db.java_sql.ExtendedResultSet;
import zalroto.powerj.webpb.java_sql.WebPBCall;

/**
 * Calls a server object's function over HTTP with WebPBCall and prints the rows it answers.
 * Arguments: URL SERVER OBJECT FUNCTION [NAME=VALUE...]; add -get before URL to use HTTP GET.
 */
public class WebPBRows
{
    public static void main(String[] args) throws Exception
    {
        // first is the index of the URL: 0, or 1 after -get; e.g. "-get U S O F" gives first 1 and
        // needs five arguments.
        int first = 0;
        WebPBCall call = new WebPBCall();
        if (args.length > 0 && args[0].equals("-get"))
        {
            call.setUsePost(false);
            first = 1;
        }
        if (args.length < first + 4)
        {
            System.err.println("usage: WebPBRows [-get] URL SERVER OBJECT FUNCTION [NAME=VALUE...]");
            System.exit(2);
        }
        call.setURL(args[first]);
        call.setServerName(args[first + 1]);
        call.setObjectName(args[first + 2]);
        call.setFunctionName(args[first + 3]);
        for (int i = first + 4; i < args.length; i++)
        {
            // Each extra argument is split at its first '=', so "a=b=c" gives name "a" and value
            // "b=c"; one with no '=' makes substring(0, -1) throw StringIndexOutOfBoundsException.
            int equals = args[i].indexOf('=');
            call.setArgument(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
        if (call.retrieve() < 0)
        {
            System.err.println("call failed: " + call.getErrorMsg());
            System.exit(1);
        }
        ExtendedResultSet rows = (ExtendedResultSet) call.getResultSetObject();
        ResultSetMetaData meta = rows.getMetaData();
        StringBuffer line = new StringBuffer();
        for (int column = 1; column <= meta.getColumnCount(); column++)
            line.append(column > 1 ? " | " : "").append(meta.getColumnName(column))
                .append(" (").append(meta.getColumnTypeName(column)).append(')');
        System.out.println(line);
        while (rows.next())
        {
            line.setLength(0);
            for (int column = 1; column <= meta.getColumnCount(); column++)
                line.append(column > 1 ? " | " : "").append(rows.getString(column));
            System.out.println(line);
        }
    }
}
