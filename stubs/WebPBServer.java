/*
 * Stand-in for the web server that runs server objects' functions for WebPBCall, which is not to
 * be had. A plain HTTP server on loopback (com.sun.net.httpserver) that answers
 * /SERVER/OBJECT/FUNCTION, by GET with the arguments in the query string or by POST with them in
 * the form-encoded body, in the answer format WebPBCall reads: one line of tab-separated values
 * per row (CR LF at the end of each line), a line STARTMETADATA, then one line per column with
 * catalog, name, label, type, table, display size, auto-increment, read-only, case-sensitive and
 * currency. The rows are computed from the function name and its arguments:
 *   squares(from, count)  count rows from "from" on: n (long), n*n (number), "row n" (char(20)),
 *                         a date, a datetime and n/4 (decimal(10,2)), all computed from n
 *   echo(...)             one row per argument: its name and value (char(40) each)
 * Any other function is answered with an HTML error page, as the real server does. The JDK's
 * HTTP server refuses a request line holding "|", so GET arguments must not contain blanks (which
 * WebPBCall writes as "(|)"); send those by POST.
 *
 * java stubs/WebPBServer.java [PORT]     (0 or nothing: a free port; prints "port N")
 */
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebPBServer
{
    public static void main(String[] args) throws Exception
    {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", WebPBServer::answer);
        server.start();
        System.out.println("port " + server.getAddress().getPort());
        System.out.flush();
    }

    static void answer(HttpExchange exchange) throws java.io.IOException
    {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod()))
        {
            InputStream in = exchange.getRequestBody();
            query = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        Map<String, String> arguments = new TreeMap<>();
        if (query != null)
        {
            for (String pair : query.split("&"))
            {
                if (pair.isEmpty())
                    continue;
                int equals = pair.indexOf('=');
                String name = pair.substring(0, equals < 0 ? pair.length() : equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                arguments.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        String[] parts = path.split("/");
        String function = parts[parts.length - 1];
        if (function.indexOf('(') > 0)
            function = function.substring(0, function.indexOf('('));
        StringBuilder body = new StringBuilder();
        if (function.equals("squares"))
        {
            int from = Integer.parseInt(arguments.getOrDefault("from", "1"));
            int count = Integer.parseInt(arguments.getOrDefault("count", "3"));
            for (int n = from; n < from + count; n++)
                body.append(n).append('\t').append(n * n).append('\t').append("row ").append(n).append('\t')
                    .append(String.format("2001-01-%02d", 1 + Math.floorMod(n, 28))).append('\t')
                    .append(String.format("2001-01-%02d %02d:30:00", 1 + Math.floorMod(n, 28), Math.floorMod(n, 24))).append('\t')
                    .append(java.math.BigDecimal.valueOf(n).divide(java.math.BigDecimal.valueOf(4)).setScale(2, java.math.RoundingMode.HALF_UP))
                    .append("\r\n");
            body.append("STARTMETADATA\r\n");
            column(body, "n", "N", "long", 10);
            column(body, "square", "Square", "number", 20);
            column(body, "label", "Label", "char(20)", 20);
            column(body, "day", "Day", "date", 10);
            column(body, "stamp", "Stamp", "datetime", 19);
            column(body, "quarter", "Quarter", "decimal(10,2)", 12);
        }
        else if (function.equals("echo"))
        {
            for (Map.Entry<String, String> argument : arguments.entrySet())
                body.append(argument.getKey()).append('\t').append(argument.getValue()).append("\r\n");
            body.append("STARTMETADATA\r\n");
            column(body, "name", "Name", "char(40)", 40);
            column(body, "value", "Value", "char(40)", 40);
        }
        else
            body.append("<HTML>unknown function ").append(function).append("</HTML>\r\n");

        byte[] bytes = body.toString().getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static void column(StringBuilder body, String name, String label, String type, int size)
    {
        body.append("\t").append(name).append('\t').append(label).append('\t').append(type).append('\t')
            .append("stand_in").append('\t').append(size).append("\tfalse\tfalse\tfalse\tfalse\r\n");
    }
}
