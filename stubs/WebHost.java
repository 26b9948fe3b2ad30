/*
 * Stand-in for the web application server that hands requests to server-side Java applications,
 * which is not to be had. It connects to the start program (zalroto.powerj.server.JavaServer),
 * sends one request naming an application class, its kind (web or dynamo) and its arguments in
 * JavaServerHandle's framing, answers every command the application sends while it runs, and
 * prints the response: "Status: N", the response headers, an empty line and what the application
 * wrote.
 *
 * The answers come from the request's own data: the form and query variables, request headers
 * and document arguments and values given below. Response headers, the result code and redirects
 * go into the printed response. The session store is a cookie jar: with -repeat the request is
 * sent again carrying the cookies that the previous responses set. The query commands run their
 * SQL through JDBC against the database named by the system properties db.url, db.user and
 * db.password (default: the local PostgreSQL database zalroto).
 *
 * java -cp "target/classes:target/dependency/*" stubs/WebHost.java [options] CLASS [ARG...]
 *   -port N         port of the start program on localhost (default 7001)
 *   -dynamo         CLASS is a DynamoJavaServerApplication (default: a WebJavaServerApplication)
 *   -form n=v       a form variable             -query n=v     a query variable
 *   -header n=v     a request header            -post          the request is a POST
 *   -docarg n=v     a document argument         -docvalue n=v  a document value
 *   -repeat N       send the request N times
 * ARGs go to a dynamo application's invoke after the class name.
 */
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class WebHost
{
    static final int ACK = 1, RUN = 2;

    int port = 7001;
    boolean dynamo, post;
    String className;
    List<String> args = new ArrayList<String>();
    Map<String, List<String>> form = new LinkedHashMap<String, List<String>>();
    Map<String, List<String>> query = new LinkedHashMap<String, List<String>>();
    Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    Map<String, String> docArgs = new LinkedHashMap<String, String>();
    Map<String, String> docValues = new LinkedHashMap<String, String>();
    Map<String, String> cookies = new LinkedHashMap<String, String>();
    Connection db;
    List<Query> queries = new ArrayList<Query>();

    // The response to the current request
    int status;
    Map<String, String> responseHeaders;
    StringBuffer page;

    public static void main(String[] argv) throws Exception
    {
        WebHost host = new WebHost();
        int repeat = 1;
        int i = 0;
        for (; i < argv.length && argv[i].startsWith("-"); i++)
        {
            String option = argv[i];
            if (option.equals("-dynamo"))
                host.dynamo = true;
            else if (option.equals("-post"))
                host.post = true;
            else if (option.equals("-port"))
                host.port = Integer.parseInt(argv[++i]);
            else if (option.equals("-repeat"))
                repeat = Integer.parseInt(argv[++i]);
            else
            {
                String pair = argv[++i];
                int eq = pair.indexOf('=');
                String name = pair.substring(0, eq), value = pair.substring(eq + 1);
                if (option.equals("-form"))
                    add(host.form, name, value);
                else if (option.equals("-query"))
                    add(host.query, name, value);
                else if (option.equals("-header"))
                    host.headers.put(name, value);
                else if (option.equals("-docarg"))
                    host.docArgs.put(name, value);
                else if (option.equals("-docvalue"))
                    host.docValues.put(name, value);
                else
                    throw new IllegalArgumentException("unknown option " + option);
            }
        }
        host.className = argv[i++];
        for (; i < argv.length; i++)
            host.args.add(argv[i]);
        for (int n = 0; n < repeat; n++)
            host.request();
        if (host.db != null)
            host.db.close();
    }

    static void add(Map<String, List<String>> map, String name, String value)
    {
        List<String> values = map.get(name);
        if (values == null)
            map.put(name, values = new ArrayList<String>());
        values.add(value);
    }

    /** Sends the request once, answers the application's commands and prints the response. */
    void request() throws IOException
    {
        status = 200;
        responseHeaders = new LinkedHashMap<String, String>();
        page = new StringBuffer();
        if (!cookies.isEmpty())
        {
            StringBuffer cookie = new StringBuffer();
            for (Map.Entry<String, String> c : cookies.entrySet())
                cookie.append(cookie.length() == 0 ? "" : "; ").append(c.getKey()).append('=').append(c.getValue());
            headers.put("Cookie", cookie.toString());
        }

        Socket socket = new Socket("localhost", port);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        byte[] header = new byte[8];
        in.readFully(header);
        in.readFully(new byte[4]);
        if (header[0] != ACK)
            throw new IOException("no ACK from the start program");

        ByteArrayOutputStream run = new ByteArrayOutputStream();
        if (dynamo)
            run.write(1 + args.size());
        run.write(className.getBytes("ISO-8859-1"));
        run.write(0);
        if (dynamo)
            for (String arg : args)
            {
                run.write(arg.getBytes("ISO-8859-1"));
                run.write(0);
            }
        send(out, RUN, dynamo ? 1 : 0, run.toByteArray());

        while (true)
        {
            try
            {
                in.readFully(header);
            }
            catch (EOFException e)
            {
                break;              // the application is done
            }
            byte[] length = new byte[4];
            in.readFully(length);
            byte[] data = new byte[toInt(length, 0)];
            in.readFully(data);
            answer(out, header[0], header[1] & 0xFF, header[2] & 0xFF, new Payload(data));
        }
        socket.close();

        String setCookie = responseHeaders.get("Set-Cookie");
        if (setCookie != null)
            keepCookie(setCookie);
        System.out.println("Status: " + status);
        for (Map.Entry<String, String> h : responseHeaders.entrySet())
            System.out.println(h.getKey() + ": " + h.getValue());
        System.out.println();
        System.out.println(page);
    }

    void answer(OutputStream out, int cmd, int extra1, int extra2, Payload p) throws IOException
    {
        switch (cmd)
        {
        case 4:                     // get a variable
            replyString(out, variable(extra1, extra2, p.string()));
            break;
        case 5:                     // count of a variable's values
            List<String> values = (extra1 == 1 ? form : query).get(p.string());
            replyInt(out, values == null ? 0 : values.size());
            break;
        case 6:                     // get an integer
            if (extra1 == 6)
                replyInt(out, post ? 1 : 0);
            else if (extra1 == 5)
                replyInt(out, status);
            else
                replyInt(out, toInt(variable(extra1, 0, p.string())));
            break;
        case 7:                     // set a variable
            String name = p.string(), value = p.string();
            if (extra1 == 1 || extra1 == 2)
            {
                List<String> list = new ArrayList<String>();
                list.add(value);
                (extra1 == 1 ? form : query).put(name, list);
            }
            else if (extra1 == 4)
                responseHeaders.put(name, value);
            else if (extra1 == 51)
                (extra2 == 1 ? docArgs : docValues).put(name, value);
            else
            {
                replyBoolean(out, false);
                break;
            }
            replyBoolean(out, true);
            break;
        case 8:                     // set an integer: the result code
            if (extra1 == 5)
                status = p.integer();
            replyBoolean(out, extra1 == 5);
            break;
        case 9:                     // write to the page
            page.append(p.string());
            if (extra1 == 1)
                page.append('\n');
            replyBoolean(out, true);
            break;
        case 10:                    // redirect
            status = 302;
            responseHeaders.put("Location", p.string());
            replyBoolean(out, true);
            break;
        case 11:                    // remove a response header
            replyBoolean(out, responseHeaders.remove(p.string()) != null);
            break;
        case 13:                    // create a query
            Query q = new Query(p.string());
            queries.add(q);
            if (q.sql.length() > 0)
                q.execute();
            replyInt(out, queries.size());
            break;
        case 14:                    // set a query's SQL
            query(p).sql = p.string();
            replyInt(out, 1);
            break;
        case 15:                    // refresh: run the query's SQL again
            replyBoolean(out, query(p).execute());
            break;
        case 16:                    // move to a row: 1 is the first, -1 the last
            q = query(p);
            int row = p.integer();
            replyBoolean(out, q.moveTo(row < 0 ? q.rows.size() + 1 + row : row));
            break;
        case 17:                    // move by a number of rows
            q = query(p);
            replyBoolean(out, q.moveTo(q.position + p.integer()));
            break;
        case 18:                    // a column's value in the current row
            q = query(p);
            int column = p.integer();
            boolean onRow = q.position >= 1 && q.position <= q.rows.size();
            replyString(out, onRow && column >= 1 && column <= q.labels.length
                ? q.rows.get(q.position - 1)[column - 1] : null);
            break;
        case 19:                    // an integer property
            q = query(p);
            String property = p.string();
            int result = 0;
            if (property.equals("GetColumnCount"))
                result = q.labels.length;
            else if (property.equals("GetRowCount"))
                result = q.rows.size();
            else if (property.equals("GetEmpty"))
                result = q.rows.isEmpty() ? 1 : 0;
            else if (property.equals("GetErrorCode"))
                result = q.errorCode;
            else if (property.equals("Execute"))
                result = q.execute() ? 1 : 0;
            replyInt(out, result);
            break;
        case 20:                    // a string property
            q = query(p);
            replyString(out, p.string().equals("GetErrorInfo") ? q.errorInfo : null);
            break;
        case 21:                    // a string property of a column
            q = query(p);
            int index = p.integer();
            replyString(out, p.string().equals("GetColumnLabel") && index <= q.labels.length
                ? q.labels[index - 1] : null);
            break;
        default:
            replyBoolean(out, false);
        }
    }

    /** The value of a variable of the given family, or null if there is none. */
    String variable(int family, int index, String name)
    {
        switch (family)
        {
        case 1:
        case 2:
            List<String> values = (family == 1 ? form : query).get(name);
            return values == null || index >= values.size() ? null : values.get(index);
        case 4:
            return responseHeaders.get(name);
        case 7:
            return headers.get(name);
        case 50:                    // the database connection
            if (name.equals("name"))
                return "default";
            if (name.equals("dataSource"))
                return url();
            if (name.equals("userid"))
                return System.getProperty("db.user", "zalroto");
            if (name.equals("description"))
                return "JDBC connection";
            return null;
        case 51:                    // the document: an argument, or a value
            if (index == 1)
                return docArgs.get(name);
            if (docValues.containsKey(name))
                return docValues.get(name);
            if (name.equals("name"))
                return className;
            if (name.equals("location"))
                return "/" + className;
            if (name.equals("connectionName"))
                return "default";
            if (name.equals("id") || name.equals("connectionId"))
                return "1";
            return null;
        }
        return null;
    }

    Query query(Payload p)
    {
        return queries.get(p.integer() - 1);
    }

    static String url()
    {
        return System.getProperty("db.url", "jdbc:postgresql://localhost:5432/zalroto");
    }

    Connection db() throws SQLException
    {
        if (db == null)
            db = DriverManager.getConnection(url(), System.getProperty("db.user", "zalroto"),
                System.getProperty("db.password", "zalroto"));
        return db;
    }

    /** A query of the application: its SQL and the rows the last run gave. */
    class Query
    {
        String sql;
        String[] labels = new String[0];
        List<String[]> rows = new ArrayList<String[]>();
        int position;               // 0 before the first row, rows + 1 after the last
        int errorCode;
        String errorInfo;

        Query(String sql)
        {
            this.sql = sql == null ? "" : sql;
        }

        boolean execute()
        {
            labels = new String[0];
            rows.clear();
            position = 0;
            errorCode = 0;
            errorInfo = null;
            try
            {
                Statement statement = db().createStatement();
                if (statement.execute(sql))
                {
                    ResultSet rs = statement.getResultSet();
                    ResultSetMetaData meta = rs.getMetaData();
                    labels = new String[meta.getColumnCount()];
                    for (int i = 0; i < labels.length; i++)
                        labels[i] = meta.getColumnLabel(i + 1);
                    while (rs.next())
                    {
                        String[] row = new String[labels.length];
                        for (int i = 0; i < row.length; i++)
                            row[i] = rs.getString(i + 1);
                        rows.add(row);
                    }
                }
                statement.close();
                return true;
            }
            catch (SQLException e)
            {
                errorCode = e.getErrorCode() != 0 ? e.getErrorCode() : -1;
                errorInfo = e.getMessage();
                return false;
            }
        }

        boolean moveTo(int row)
        {
            position = Math.max(0, Math.min(rows.size() + 1, row));
            return position == row && row >= 1 && row <= rows.size();
        }
    }

    /** Keeps the cookie that a Set-Cookie header sets, or drops it when it has expired. */
    void keepCookie(String setCookie)
    {
        String[] parts = setCookie.split(";");
        int eq = parts[0].indexOf('=');
        String name = parts[0].substring(0, eq).trim();
        for (int i = 1; i < parts.length; i++)
        {
            String part = parts[i].trim();
            if (part.toLowerCase().startsWith("expires="))
            {
                String date = part.substring(8);
                for (String pattern : new String[] { "EEE, dd-MMM-yyyy HH:mm:ss zzz", "EEE, d MMM yyyy HH:mm:ss zzz" })
                {
                    try
                    {
                        if (new SimpleDateFormat(pattern, Locale.US).parse(date).before(new Date()))
                        {
                            cookies.remove(name);
                            return;
                        }
                        break;
                    }
                    catch (java.text.ParseException e)
                    {
                    }
                }
            }
        }
        cookies.put(name, parts[0].substring(eq + 1).trim());
    }

    // The framing: an 8-byte command (code, two extra bytes, reply code at 4, success at 5), a
    // 4-byte length, low byte first, and the data; strings are UTF-16 chars, low byte first,
    // ending with a 0 char.

    static void send(OutputStream out, int cmd, int extra1, byte[] data) throws IOException
    {
        byte[] header = new byte[12];
        header[0] = (byte) cmd;
        header[1] = (byte) extra1;
        putInt(header, 8, data.length);
        out.write(header);
        out.write(data);
        out.flush();
    }

    static void reply(OutputStream out, boolean success, byte[] data) throws IOException
    {
        byte[] header = new byte[12];
        header[0] = ACK;
        header[5] = (byte) (success ? 1 : 0);
        putInt(header, 8, data.length);
        out.write(header);
        out.write(data);
        out.flush();
    }

    static void replyBoolean(OutputStream out, boolean b) throws IOException
    {
        reply(out, b, new byte[0]);
    }

    static void replyInt(OutputStream out, int n) throws IOException
    {
        byte[] data = new byte[4];
        putInt(data, 0, n);
        reply(out, true, data);
    }

    static void replyString(OutputStream out, String s) throws IOException
    {
        if (s == null)
        {
            reply(out, true, new byte[0]);
            return;
        }
        byte[] data = new byte[s.length() * 2 + 2];
        for (int i = 0; i < s.length(); i++)
        {
            data[2 * i] = (byte) s.charAt(i);
            data[2 * i + 1] = (byte) (s.charAt(i) >> 8);
        }
        reply(out, true, data);
    }

    static void putInt(byte[] b, int at, int n)
    {
        for (int i = 0; i < 4; i++)
            b[at + i] = (byte) (n >> (8 * i));
    }

    static int toInt(byte[] b, int at)
    {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    static int toInt(String s)
    {
        try
        {
            return Integer.parseInt(s.trim());
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }

    /** Reads integers and strings from a command's data in order. */
    static class Payload
    {
        byte[] data;
        int at;

        Payload(byte[] data)
        {
            this.data = data;
        }

        int integer()
        {
            at += 4;
            return toInt(data, at - 4);
        }

        String string()
        {
            StringBuffer s = new StringBuffer();
            while (at + 1 < data.length)
            {
                char c = (char) ((data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8);
                at += 2;
                if (c == 0)
                    break;
                s.append(c);
            }
            return s.toString();
        }
    }
}
