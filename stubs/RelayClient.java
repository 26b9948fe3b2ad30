/*
 * Stand-in for the dbrelay client, which is not in this tree: the smallest client of
 * zalroto.powerj.dbrelay.Server's text protocol. It sends each command-line argument after the
 * host and port as one line (UTF-16, low byte first, as Connection.getLine reads it), closes its
 * side, and prints the server's replies (UTF-16, high byte first, as DebugPrintStream writes
 * them) until the server closes the connection.
 *
 * java -cp "target/classes:target/dependency/*" stubs/RelayClient.java HOST PORT LINE...
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.OutputStream;
import java.net.Socket;

public class RelayClient
{
    public static void main(String[] args) throws Exception
    {
        Socket socket = new Socket(args[0], Integer.parseInt(args[1]));
        OutputStream out = socket.getOutputStream();
        for (int i = 2; i < args.length; i++)
            out.write((args[i] + "\n").getBytes("UTF-16LE"));
        out.flush();
        socket.shutdownOutput();

        DataInputStream in = new DataInputStream(socket.getInputStream());
        StringBuffer line = new StringBuffer();
        try
        {
            while (true)
            {
                char c = in.readChar();
                if (c == '\n')
                {
                    System.out.println(line);
                    line.setLength(0);
                }
                else
                    line.append(c);
            }
        }
        catch (EOFException e)
        {
        }
        socket.close();
    }
}
