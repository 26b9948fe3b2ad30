package zalroto.powerj.util;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Writes log messages to a socket named by <code>setLogURL("host[:port]")</code>,
 * or to standard error when no log is set or nothing listens there.
 */
public class Debug {
  /**
   * The port used when the log URL names none.
   */
  public static final int DEFAULT_PORT = 7777;

  protected static Socket      _socket;
  protected static PrintWriter _out;

  /**
   * Sends the log to the listener at "host[:port]".
   *
   * @param url  host and optional port of the log listener.
   */
  public static synchronized void setLogURL(String url) {
    close();
    int colon = url.lastIndexOf(':');
    String host = (colon < 0 ? url : url.substring(0, colon));
    int port = (colon < 0 ? DEFAULT_PORT : Integer.parseInt(url.substring(colon + 1)));
    try {
      _socket = new Socket(host, port);
      _out = new PrintWriter(new OutputStreamWriter(_socket.getOutputStream()), true);
    }catch (IOException e) {
      System.err.println("Debug: no log listener at " + url + ", logging to standard error");
      _socket = null;
    }
  }

  /**
   * Writes one line to the log.
   *
   * @param message  the text to log.
   */
  public static synchronized void log(String message) {
    if (_out != null) {
      _out.println(message);
      if (!_out.checkError()) {
        return;
      }
      close();
    }
    System.err.println(message);
  }

  /**
   * Closes the log's socket; later messages go to standard error.
   */
  public static synchronized void close() {
    if (_out != null) {
      _out.close();
      _out = null;
    }
    try {
      if (_socket != null) {
        _socket.close();
      }
    }catch (IOException e) {
    }
    _socket = null;
  }
}
