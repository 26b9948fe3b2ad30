/*
 * Prints an HTML help document on a background thread. run builds an htmlVector from the zip file,
 * instance and filename, and has it draw the whole document once into an off-screen image as wide
 * as the printable area. It then copies successive page-height slices of that image onto the print
 * job's pages, inside a margin. Registered listeners get progress events of type 0 with resource
 * text before each phase and page, and one event of type 1 with null text when printing ends. The
 * instance is cast to Frame, so it must be one.
 */
package jHelp;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

class htmlPrintHelpThread implements Runnable {
    private PrintJob printer;
    private Graphics g;
    private String filename;
    private Object instance;
    private ActionListener actionListener = null;
    private Thread kicker;
    private String zipfile;    
    private ResourceBundle resources;
    public htmlPrintHelpThread(PrintJob pj, Graphics graphics, 
			       String aFilename, Object inst,
			       String zipFile, ResourceBundle resources)
    {
        printer = pj;
	g  = graphics;
	filename = aFilename;
	instance = inst;
	zipfile = zipFile;
	this.resources = resources;
    }
    /**
     * A thread is only created while kicker is null, so repeated calls before stop do not start a
     * second print.
     */
    public void start() {
        if (kicker==null) {
            kicker = new Thread(this);
            kicker.start();
        }
    }
    /**
     * Clearing kicker is what the page loop in run checks to end early; run also calls this itself
     * once it finishes.
     */
    public void stop() {
        if (kicker!=null) {
            kicker.stop();
            kicker = null;
        }
    }
    public void run() {
	// With no print job, no events are sent to listeners, not even the type 1 finish event.
	if (printer==null)
	    {
	      // canceled
            } else {
            if (actionListener!=null)
                actionListener.actionPerformed(new htmlPrintDialogEvent
                    (this, 0,
                     resources.getString("k26")));
            
            htmlVector v = new htmlVector(zipfile, instance, filename, resources);
            
            Dimension pagesize = printer.getPageDimension();
            int pagewidth = pagesize.width;
            // The margin is one eighth of the page width on every side: a 612 by 792 page gives
            // margin 76, width 460 and height 640.
            int margin = (pagewidth) / 8;
            printer.getPageResolution();
            int width = pagesize.width - 2 * margin;
            int pageheight = pagesize.height;
            int height = pageheight - 2 * margin;
            
            if (actionListener!=null)
                actionListener.actionPerformed(new htmlPrintDialogEvent
                    (this, 0,
                     resources.getString("k27")));
            
            // the whole document is rendered once, then cut into page-sized slices
            Image pageImage = null;
            Image backingStore = null;
            try {
               // Any exception while drawing leaves backingStore null, which skips the page loop
               // but still sends the finish event.
               backingStore = v.draw(g, width, 1);
            } catch( Exception e ) {
               backingStore = null;
            }
            
            if (backingStore!=null) {
                int maxheight = backingStore.getHeight((Frame)instance);
                backingStore.getWidth((Frame)instance);
                int pixelMaxHeight = maxheight;
                int curpix=0;
                int page=1;
                
                // stop() clears kicker, which cancels the remaining pages
                while ((curpix<pixelMaxHeight)&&(kicker!=null)) {
                    // The last slice is only as tall as what remains: with maxheight 1500 and
                    // height 640, slices start at 0, 640 and 1280, and the third is 220 pixels
                    // tall, giving three pages.
                    pageImage = ((Frame)instance).createImage(width, Math.min(maxheight-curpix,height));
                    Graphics pg = pageImage.getGraphics();
		    try{
                        // Drawing at a negative offset moves the slice to the image's top, and the
                        // page-sized image cuts off the rest.
                        pg.drawImage(backingStore, 0, -curpix, (Frame)instance);
		    } catch( Exception e ) {
		        pg.dispose();
			pageImage = null;
			break;
		    }
                    pg.dispose();
                    if (actionListener!=null) {
                        actionListener.actionPerformed(new htmlPrintDialogEvent(this, 0, resources.getString("k28")+String.valueOf(page)));
                    }
		    try
		    {
                        // Each getGraphics call on a PrintJob begins a new page, which is sent to
                        // the printer when that Graphics is disposed.
                        Graphics p = printer.getGraphics();
                        p.drawImage(pageImage, margin, margin, (Frame)instance);
			p.dispose();
                    } catch( Exception e ) {
		        break;
                    }
                    // Yielding between pages gives other threads, such as one calling stop, a
                    // chance to run.
                    Thread.yield();
                    curpix+=height;
                    page++;
                }
            }
            if (pageImage!=null) {
                pageImage.flush();
                pageImage = null;
            }
            if (backingStore!=null) {
                backingStore.flush();
                backingStore = null;
            }
	    try
	    {
                Runtime.getRuntime().gc();
	    } catch( Exception e )
	    {
	    }
            if (actionListener!=null) {
                actionListener.actionPerformed(new htmlPrintDialogEvent
            		(this, 1, null));
	    }
        };
        stop();
    }
    // User Interaction:
    public void addActionListener(ActionListener l) {
        // AWTEventMulticaster chains listeners so that several can receive each event.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }
    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }
}
