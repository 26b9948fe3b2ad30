import java.io.IOException;

import zalroto.powerj.server.Session;
import zalroto.powerj.server.WebConnection;
import zalroto.powerj.server.WebJavaServerApplication;

/**
 * A server-side web application: greets the visitor that the form variable "name" names and
 * counts the visits of the session. The start program, zalroto.powerj.server.JavaServer, runs it
 * when the web host (here the stand-in stubs/WebHost.java) asks for it; the README shows how.
 */
public class HelloPage extends WebJavaServerApplication
{
	public void invoke(WebConnection conn, String[] args) throws IOException
	{
		String name = conn.getFormVariable("name");
		Session session = conn.getSession("HELLO");
		Integer visits = (Integer) session.getValue("visits");
		visits = Integer.valueOf(visits == null ? 1 : visits.intValue() + 1);
		session.setValue("visits", visits);

		conn.setResponseHeader("Content-Type", "text/html");
		conn.writeln("<html><body>");
		conn.writeln("<h1>Hello, " + (name == null ? "world" : escapeHtml(name)) + "</h1>");
		conn.writeln("<p>Visit number " + visits + " of this session.</p>");
		conn.writeln("</body></html>");
	}

	private static String escapeHtml(String s)
	{
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
