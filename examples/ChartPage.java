import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Hashtable;

import jclass.chart.JCChart;
import jclass.chart.JCChartApplet;
import jclass.util.JCFile;

/**
 * Runs the chart applet of an HTML page in a Frame: the applet reads the page's PARAM tags (data
 * files named in them are read beside the page). With IMAGE (.png or .gif) it saves the chart's
 * picture there; then it prints the chart's parameters as PARAM tags.
 * Arguments: PAGE.html [IMAGE.png|IMAGE.gif] [MILLISECONDS] (with MILLISECONDS it closes after them),
 * e.g. examples/chart.html /tmp/chart.png 3000
 */
public class ChartPage
{
	public static void main(String[] args) throws Exception
	{
		if (args.length < 1) {
			System.err.println("usage: ChartPage PAGE.html [IMAGE.png|IMAGE.gif] [MILLISECONDS]");
			System.exit(2);
		}
		final File page = new File(args[0]).getAbsoluteFile();
		final Hashtable params = JCFile.read(null, page.getPath());
		if (params == null)
			System.exit(1);
		final URL base = page.getParentFile().toURI().toURL();
		final AppletContext context = (AppletContext) Proxy.newProxyInstance(AppletContext.class.getClassLoader(),
			new Class[] { AppletContext.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] a) {
					if (m.getName().equals("showStatus"))
						System.out.println(a[0]);
					return null;
				}
			});
		final JCChartApplet applet = new JCChartApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return (String) params.get(name); }
			public AppletContext getAppletContext() { return context; }
			public void appletResize(int w, int h) { }
		});
		final Frame frame = new Frame("Chart applet: " + page.getName());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				applet.init();
				frame.setLayout(new GridLayout(1, 1));
				frame.add(applet);
				frame.setSize(560, 380);
				frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						frame.dispose();
					}
				});
				frame.setVisible(true);
				applet.start();
			}
		});
		JCChart chart = (JCChart) applet.getContentPane().getComponent(0);
		for (int i = 0; i < 40 && chart.getWidth() == 0; i++)
			Thread.sleep(50);
		Thread.sleep(300);
		int a = 1;
		if (args.length > a && !args[a].matches("[0-9]+")) {
			File image = new File(args[a++]);
			if (image.getName().toLowerCase().endsWith(".gif"))
				chart.saveChartAsGif(image);
			else
				chart.saveChartAsPng(image);
			System.out.println("saved " + image);
		}
		chart.setSaveParamStream(System.out);
		chart.saveParams("");
		System.out.flush();
		if (args.length > a) {
			Thread.sleep(Integer.parseInt(args[a]));
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					frame.dispose();
				}
			});
			System.exit(0);
		}
	}
}
