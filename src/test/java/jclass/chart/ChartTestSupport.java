package jclass.chart;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Hashtable;

/** Shows charts in frames and paints them into images, for the chart tests. */
class ChartTestSupport {

    static void sync() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Serves an applet the parameters in the table, as a browser would from
     * its PARAM tags, and an applet context whose calls go to the handler.
     */
    static void stub(Applet a, final Hashtable params, final URL base, InvocationHandler contextCalls) {
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(
            AppletContext.class.getClassLoader(), new Class[] { AppletContext.class }, contextCalls);
        a.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return (String) params.get(name); }
            public AppletContext getAppletContext() { return context; }
            public void appletResize(int w, int h) { }
        });
    }

    /** A frame showing the chart at the given size. */
    static Frame show(final JCChart chart, final int w, final int h) throws Exception {
        final Frame[] f = new Frame[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                f[0] = new Frame("test");
                f[0].setLayout(new GridLayout(1, 1));
                f[0].add(chart);
                f[0].setSize(w, h);
                f[0].setVisible(true);
            }
        });
        settle(chart);
        return f[0];
    }

    /** Waits until the chart has laid itself out at its size. */
    static void settle(JCChart chart) throws Exception {
        for (int i = 0; i < 50 && (chart.getWidth() == 0 || chart.getChartArea().getWidth() == 0); i++) {
            Thread.sleep(50);
            sync();
        }
        sync();
    }

    static void dispose(final Frame f) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                f.dispose();
            }
        });
    }

    /** The chart as painted, at its size. */
    static BufferedImage paint(final JCChart chart) throws Exception {
        final BufferedImage[] img = new BufferedImage[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                chart.validate();
                img[0] = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics g = img[0].getGraphics();
                chart.paint(g);
                g.dispose();
            }
        });
        return img[0];
    }

    /** Whether a pixel within r of p has colour c. */
    static boolean near(BufferedImage img, Point p, int r, Color c) {
        for (int x = p.x - r; x <= p.x + r; x++)
            for (int y = p.y - r; y <= p.y + r; y++)
                if (x >= 0 && y >= 0 && x < img.getWidth() && y < img.getHeight()
                    && img.getRGB(x, y) == c.getRGB())
                    return true;
        return false;
    }

    /** The number of pixels in the rectangle that are not the colour bg. */
    static int inked(BufferedImage img, int x0, int y0, int w, int h, Color bg) {
        int n = 0;
        for (int x = Math.max(0, x0); x < Math.min(img.getWidth(), x0 + w); x++)
            for (int y = Math.max(0, y0); y < Math.min(img.getHeight(), y0 + h); y++)
                if (img.getRGB(x, y) != bg.getRGB())
                    n++;
        return n;
    }
}
