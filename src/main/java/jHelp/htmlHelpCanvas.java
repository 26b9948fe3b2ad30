/*
 * Displays HTML help pages as one pre-rendered off-screen image that is scrolled in PAGE_LINE
 * pixel steps through an external scrollbar, and handles link navigation, back/forward history and
 * text search on it. Parsed pages (htmlVector) are cached by file name in htmlVectors; htmlObjects
 * is the one being shown, and paint() re-renders it only when the redraw flag is set. Jumps that
 * need the new page's layout are stored in pendingLink or pendingIndex and completed by paint()
 * after rendering. History entries (file name plus top object index) go to an htmlStackManager
 * unless disableStack asks to skip the next push. Search highlights are drawn into the image
 * itself, with the covered pixels saved on oldImages so clearHighlights() can restore them.
 */
package jHelp;

import java.awt.AWTEventMulticaster;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

class htmlHelpCanvas extends  java.awt.Canvas
                           implements MouseMotionListener, MouseListener {

  /**
   * goTo() strips this prefix from link targets; DYN_NAME is the cache key under which
   * addHTMLString() stores strings given no name or the name DYNAMIC.
   */
  public static final String DYN_PREFIX = "dynamic:";
  public static final String DYN_NAME   = "_$$DYNAMIC$$_";
  public static final String DYNAMIC    = DYN_PREFIX + DYN_NAME;

  // height in pixels of one scrollbar unit
  private static final int PAGE_LINE = 12;

  private Image                image = null;
  /**
   * Scroll offset in image pixels; the image is drawn at -Y, and mouse coordinates are turned into
   * document coordinates by adding Y.
   */
  private int                  Y = 0;
  private htmlVector           htmlObjects;
  private boolean              redraw;
  private boolean              reshaped;
  private java.awt.Scrollbar   sb;
  /**
   * Index of the object at the top of the view, captured before a resize re-layout so paint() can
   * bring the same object back to the top afterwards.
   */
  private int                  topObj;
  /**
   * True while the hand cursor is shown, so mouseMoved() calls setCursor only when the hover state
   * changes.
   */
  private boolean              isHit;
  /**
   * Object index just past the last match; findNext() restarts the search there.
   */
  private int                  lastSearchIndex;
  /**
   * Cache of parsed pages keyed by file name, trimmed to maxCache entries by addFile() and
   * addHTMLString().
   */
  private Hashtable            htmlVectors;
  /**
   * Deferred navigation targets that need the freshly rendered image; paint() consumes them and
   * resets them to null and -1.
   */
  private String               pendingLink = null;
  private int                  pendingIndex = -1;
  private Object               inst;
  /**
   * Saved pixel patches from under search highlights, popped in reverse order by
   * clearHighlights().
   */
  private Stack                oldImages;
  private java.awt.Cursor      waitCursor = new java.awt.Cursor(
                                              java.awt.Cursor.WAIT_CURSOR);
  private java.awt.Cursor      dfltCursor = new java.awt.Cursor(
                                              java.awt.Cursor.DEFAULT_CURSOR);
  private java.awt.Cursor      handCursor = new java.awt.Cursor(
                                              java.awt.Cursor.HAND_CURSOR);
  private ActionListener       actionListener = null;
  private int                  maxCache;
  private ResourceBundle resources;
  private Vector                    linkListeners;
  private String               zipfile;
  private htmlStackManager     hsm;
  /**
   * One-shot flag: when set, the next navigation that would record a history entry skips it and
   * clears the flag instead.
   */
  boolean                      disableStack;
  htmlJhelpListener            jhelpListener = null;

  /**
   * Builds a canvas without history; files is either a '|'-separated list of page names, whose
   * first entry is shown, or a single .jar/.zip archive that later pages are loaded from.
   */
  public htmlHelpCanvas (Object inst, String files, java.awt.Scrollbar sb,
                   ResourceBundle resources) {

    this.sb = sb;
    this.resources = resources;
    String fileList = files;
    htmlVectors = new Hashtable();
     if ( fileList != null &&
       (fileList.toLowerCase().endsWith(".jar") || fileList.toLowerCase().endsWith(".zip")) ) {
        // For an archive, fileList becomes null, so the split loop below throws, the exception is
        // swallowed and v stays empty, leaving an empty dynamic page on screen.
        zipfile = new String(fileList);
        fileList = null;
     }

     Vector v = new Vector();
     try {
     // divide string into files separated by '|'
     for ( int j, i = 0; i < fileList.length(); i = j + 1 ) {
       j = fileList.indexOf('|',i);
       if ( j == -1 ) j = fileList.length();
       v.addElement( fileList.substring(i,j) );
     }
     } catch (Exception e) {}
     Vector files_v = v;

     if ( files_v.size() != 0 ) {
             for ( int i=0; i < files_v.size(); i++ ) {
               String file = (String)files_v.elementAt(i);
               htmlVectors.put (file, new htmlVector(zipfile, inst, file, this.resources));
             }
             // read the first file
             setText ((htmlVector)htmlVectors.get((String)files_v.elementAt(0)));
     } else {
        addHTMLString(inst, "", null);
     }

    this.inst = inst;
    oldImages = new Stack();
    addMouseMotionListener(this);
    addMouseListener(this);
    maxCache = 10;
    linkListeners = new Vector();
    hsm = null;
  }

  /**
   * Same as the first constructor, but also creates a history manager from the two given objects.
   */
  public htmlHelpCanvas (Object inst, String files, java.awt.Scrollbar sb,
                   Object hsm_ao, Object hsm_bo,
                   ResourceBundle resources) {

    this.sb = sb;
    this.resources = resources;
    String fileList = files;
    htmlVectors = new Hashtable();
     if ( fileList != null &&
       (fileList.toLowerCase().endsWith(".jar") || fileList.toLowerCase().endsWith(".zip")) ) {
        zipfile = new String(fileList);
        fileList = null;
     }

     Vector v = new Vector();
     try {
     // divide string into files separated by '|'
     for ( int j, i = 0; i < fileList.length(); i = j + 1 ) {
       j = fileList.indexOf('|',i);
       if ( j == -1 ) j = fileList.length();
       v.addElement( fileList.substring(i,j) );
     }
     } catch (Exception e) {}
     Vector files_v = v;

     if ( files_v.size() != 0 ) {
       for ( int i=0; i < files_v.size(); i++ ) {
               String file = (String)files_v.elementAt(i);
               htmlVectors.put (file, new htmlVector(zipfile, inst, file, this.resources));
       }
       // read the first file
       setText ((htmlVector)htmlVectors.get((String)files_v.elementAt(0)));
     } else {
        addHTMLString(inst, "", null);
     }

    this.inst = inst;
    oldImages = new Stack();
    addMouseMotionListener(this);
    addMouseListener(this);
    maxCache = 10;
    linkListeners = new Vector();

    hsm = new htmlStackManager(hsm_ao,hsm_bo);

    // With no file list or an archive, the first navigation leaves no history entry.
    if ( files == null ||
         files.toLowerCase().endsWith (".zip") ||
         files.toLowerCase().endsWith (".jar") ) disableStack = true;
  }

  public void enableStacks (Object hsm_ao, Object hsm_bo) {
    hsm = new htmlStackManager(hsm_ao,hsm_bo);
  }

  /**
   * Duplicate registrations are ignored; with any listener registered, mousePressed() no longer
   * calls defaultLinkHandler().
   */
  public void addLinkListener (htmlLinkListener hll) {
    if ( !linkListeners.contains (hll) )
      linkListeners.addElement (hll);
  }

  public void removeLinkListener (htmlLinkListener hll) {
    linkListeners.removeElement (hll);
  }

  /**
   * Adds the page to the cache if its name is new, then shows it from the top; the image is
   * rebuilt on the next paint.
   */
  public void setText (htmlVector ht) {
    if ( htmlVectors.get(ht.getFileName()) == null )
      htmlVectors.put (ht.getFileName(), ht);

    htmlObjects = ht;
    redraw = true;
    Y = 0;
    repaint();
  }

  /**
   * Parses and caches a page if absent; eviction then removes other entries in Hashtable key order
   * until the size is back to maxCache, never the file just added. A displayed page that gets
   * evicted stays reachable through htmlObjects.
   */
  public void addFile (Object obj, String file, String zipname) {
     if ( htmlVectors.get(file) == null )
        htmlVectors.put (file, new htmlVector(zipname, obj, file, resources));
     if ( maxCache > 0 &&
        htmlVectors.size() > maxCache ) {
        Enumeration e = htmlVectors.keys();
        String fileName;
        while ( htmlVectors.size() > maxCache && e.hasMoreElements() ) {
            fileName = (String)e.nextElement();
            if ( fileName.equals(file) ) continue;
            htmlVectors.remove (fileName);
            try {
                Runtime.getRuntime().gc();
            } catch (Exception ex) {
            }
        }
    }
  }

  public void addFile (Object obj, String file) {
     addFile (obj, file, zipfile);
  }

  /**
   * Caches an HTML string under the given name (DYN_NAME when null or DYNAMIC), replacing any
   * older entry of that name. It is shown at once only when nothing is displayed yet or the
   * displayed page has the same name.
   */
  public void addHTMLString (Object ep, String str, String f) {
    if ( f == null || f.equals(DYNAMIC) ) f = DYN_NAME;
    if ( htmlVectors.get(f) != null ) htmlVectors.remove(f);

    if ( htmlObjects == null || htmlObjects.getFileName().equals(f))
        setText (new htmlVector(ep, str, f, resources));
    else
        htmlVectors.put (f, new htmlVector(ep, str, f, resources));

    if ( maxCache > 0 &&
        htmlVectors.size() > maxCache ) {
        Enumeration e = htmlVectors.keys();
        String fileName;
        while ( htmlVectors.size() > maxCache && e.hasMoreElements() ) {
            fileName = (String)e.nextElement();
            if ( fileName.equals(f) ) continue;
            htmlVectors.remove (fileName);
            try {
                Runtime.getRuntime().gc();
            } catch (Exception ex) {
            }
        }
    }
  }

  /**
   * When redraw is set, rebuilds the image at the current width under a wait cursor, then blits it
   * at -Y and finishes any pending jump. The action listener gets the page title on every paint,
   * not only after a rebuild.
   */
  public synchronized void paint(Graphics g) {
    if ( this.redraw && htmlObjects != null) {
      htmlHelpCanvas th = this;
      th.setCursor (th.waitCursor);
          if ( this.reshaped )
            this.topObj = htmlObjects.getTopObject(this.Y);
      clearHighlights();
      // Highlights are restored before the old image is discarded, and the image is flushed to
      // free its pixel data.
      if ( image != null ) { image.flush(); image = null; }

      try {
           Runtime.getRuntime().gc();
      } catch (Exception e) {
         System.out.println(e);
      }
          try {
            // On failure the exception is printed and passed to jhelpListener, and paint stops
            // without drawing.
            image = htmlObjects.draw(g,getSize().width,getSize().height);
          } catch (Exception e) {
            System.out.println(e);
            if ( jhelpListener != null )
                jhelpListener.handleJhelpImageException(e);
            return;
          }
          if ( image == null ) return ;

          // Example: a 300 px high canvas shows 25 units; a 1212 px image gives sbB = 100, so Y is
          // clamped to at most (100-25)*12 = 900 px.
          int sbY = getSize().height / PAGE_LINE;
          int sbB = (image.getHeight(this)-PAGE_LINE)/PAGE_LINE;
          if ( this.reshaped ) {
            this.reshaped = false;
            this.Y = Math.max(0,Math.min((sbB-sbY)*PAGE_LINE,
               htmlObjects.getTopPosition(this.topObj)));
          }
          sb.setValues ( (int)Y/PAGE_LINE, sbY, 0, sbB );
          this.redraw = false;
      th.setCursor (th.dfltCursor);
    }
    if ( image != null )
      g.drawImage(image, 0, -this.Y, this);
        // Anchor jumps queued by goTo() while no image existed run here, now that the image and
        // layout exist.
        if ( pendingLink != null ) {
            goTo (pendingLink);
            pendingLink = null;
        }
        // Set by goTo(filename, index); positions can only be computed after the new page has been
        // rendered.
        if ( -1 != pendingIndex ) {
            int idx = pendingIndex;
          int sbY = getSize().height / PAGE_LINE;
          int sbB = (image.getHeight(this)-PAGE_LINE)/PAGE_LINE;
            Y = Math.max(0,Math.min((sbB-sbY)*PAGE_LINE,
               htmlObjects.getTopPosition(idx)));
          sb.setValues ( (int)Y/PAGE_LINE, sbY, 0, sbB );
            repaint();
            pendingIndex = -1;
        }
    if ( actionListener != null ) {
      actionListener.actionPerformed(
            new htmlCanvasEvent(this, 0,
                                htmlObjects.getTitle())
                                   );
                            }
    }

  /**
   * Overridden so AWT does not clear the background before paint, which redraws the whole area
   * anyway.
   */
  public void update(Graphics g) {paint(g);}

  /**
   * sY is in scrollbar units, so the pixel offset is sY*PAGE_LINE.
   */
  public void setPosition(int sY){
    this.Y = sY*PAGE_LINE;
    sb.setValue(sY);
    repaint();
  }

  /**
   * Any resize forces a re-layout; reshaped makes paint() keep the top object in view.
   */
  public void setBounds(int x, int y, int w, int h) {
    redraw = true; reshaped = true;
    super.setBounds(x,y,w,h);
    repaint();
  }

  public int getYPos() { return Y; }

  public void mouseDragged(MouseEvent e) {}
  /**
   * Toggles between hand and default cursor as the pointer enters or leaves a link, with y shifted
   * by Y into document coordinates.
   */
  public void mouseMoved(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();

    if ( htmlObjects == null ) return ;
    // On the last pixel column -1 is passed instead of the real x.
    if ( x >= getSize().width-1 ) x = -1;
    boolean b = htmlObjects.isHyperLink(x,y+this.Y);
    if ( !b && isHit ) {
      isHit = !isHit;
        setCursor (dfltCursor);
    } else if ( b && !isHit ) {
      isHit = !isHit;
        setCursor (handCursor);
    }
  }

  /**
   * Takes focus for the parent, then on a primary-button press over a link hands the href to every
   * link listener, or to the default handler when none is registered.
   */
  public void mousePressed(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    int v = e.getModifiers();
    getParent().requestFocus();
    if ( htmlObjects == null ) return ;
    //Manage link listeners
    if (htmlObjects.isHyperLink(x,y+this.Y) && (v & e.BUTTON2_MASK) == 0 && (v & e.BUTTON3_MASK) == 0) {
       String href = htmlObjects.getHyperLink(x,y+this.Y);
       if (href == null)
          return ;
       if (linkListeners.size() > 0){
          for ( int i = 0; i < linkListeners.size(); i++)
          ((htmlLinkListener)linkListeners.elementAt(i)).handleLink(new htmlLinkEvent(this, 0, href));
       }
       else
          defaultLinkHandler (href);
    }
  }

    /**
     * "#name" scrolls within the current page, recording the old position in history first; a lone
     * "#" is ignored and an unknown anchor does nothing. Any other target goes to goTo().
     */
    public void defaultLinkHandler (String str) {
       if ( str.startsWith("#") ) {
          if (str.length() < 2)
             return ;
          str=str.substring(1,str.length());
    //Get link destination
          int r;
          if ((r=htmlObjects.getHyperLinkPosition(str)) != -1) {
            htmlHelpCanvas th = this;
            if ( th.hsm != null ) {
              if ( !th.disableStack ) {
                htmlStackObject ho = new htmlStackObject (
                  th.htmlObjects.getFileName(),
                  th.htmlObjects.getTopObject(th.Y));
                  th.hsm.addURL(ho);
                } else {
                  th.disableStack = false;
                }
              }
            int sbY = getSize().height / PAGE_LINE;
          int sbB = (image.getHeight(this)-PAGE_LINE)/PAGE_LINE;
            Y = Math.max(0,Math.min((sbB-sbY)*PAGE_LINE,
               r));
            sb.setValues ( (int)Y/PAGE_LINE, sbY, 0, sbB );
            repaint();
          }
          return ;
        }
        goTo(str);
    }

  public void mouseClicked(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void addActionListener(ActionListener al) {
    actionListener = AWTEventMulticaster.add(actionListener, al);
  }
  public void removeActionListener(ActionListener al) {
    actionListener = AWTEventMulticaster.remove(actionListener, al);

  }

  /**
   * Navigates to "#anchor", "page" or "page#anchor", optionally prefixed with DYN_PREFIX. Strings
   * shorter than two characters only repaint.
   */
  public synchronized void goTo(String s) {
    clearHighlights();
     if ( s.startsWith (DYN_PREFIX) )
        s = s.substring (DYN_PREFIX.length(), s.length());
    int index = -1;
    if ( s == null || s.length() < 2) {repaint();return;}
    s = s.trim();
    if ( s.startsWith("#") ) {
          // Without an image the anchor cannot be located yet, so it is queued for paint(); the
          // replayed call then runs with pendingLink still set and records no second history
          // entry.
          if ( image==null)
          { pendingLink=s; repaint(); return; }
          if(pendingLink==null) {
            htmlHelpCanvas th = this;
            if ( th.hsm != null ) {
              if ( !th.disableStack ) {
                htmlStackObject ho = new htmlStackObject (
                  th.htmlObjects.getFileName(),
                  th.htmlObjects.getTopObject(th.Y));
                  th.hsm.addURL(ho);
                } else {
                  th.disableStack = false;
                }
              }
          }
      s=s.substring(1,s.length());
      int r;
      if ((r=htmlObjects.getHyperLinkPosition(s)) != -1) {
        int sbY = getSize().height / PAGE_LINE;
          int sbB = (image.getHeight(this)-PAGE_LINE)/PAGE_LINE;
            Y = Math.max(0,Math.min((sbB-sbY)*PAGE_LINE,r));
          sb.setValues ( (int)Y/PAGE_LINE, sbY, 0, sbB );
          repaint();
      } else {
        int sbY = getSize().height / PAGE_LINE;
          int sbB = (image.getHeight(this)-PAGE_LINE)/PAGE_LINE;
        Y = 0;
          sb.setValues ( (int)Y/PAGE_LINE, sbY, 0, sbB );
        repaint();
      }
    } else {
      htmlContext hc;
      // Example: "help.htm#intro" splits into file "help.htm" and context "#intro"; the '#' is
      // kept so the recursive call takes the anchor branch.
      if ( (index=s.indexOf("#")) != -1 ) {
        // context found within page: page # context
        hc = new htmlContext(s.substring(0,index),
                             s.substring(index,s.length()));
      } else { // only page found
        hc = new htmlContext(s,null);
      }
     if ( hc.getFileName().equals ( htmlObjects.getFileName() ) ) {
          if ( hc.getContext() != null ) {
              goTo(hc.getContext());
          } else {
              Y=0;
            sb.setValue(0);
            repaint();
          }
      } else if ( htmlVectors.get (hc.getFileName()) != null ) {
            htmlHelpCanvas th = this;
            if ( th.hsm != null ) {
              if ( !th.disableStack ) {
                htmlStackObject ho = new htmlStackObject (
                  th.htmlObjects.getFileName(),
                  th.htmlObjects.getTopObject(th.Y));
                  th.hsm.addURL(ho);
                } else {
                  th.disableStack = false;
                }
              }

          htmlObjects = (htmlVector)htmlVectors.get (hc.getFileName());
          redraw = true;

            if ( hc.getContext() != null ) {
            pendingLink = hc.getContext();
          repaint();
            } else {
              Y = 0;
            sb.setValue(0);
            repaint();
        }
      } else {
            htmlHelpCanvas th = this;
            if ( th.hsm != null ) {
              if ( !th.disableStack ) {
                htmlStackObject ho = new htmlStackObject (
                  th.htmlObjects.getFileName(),
                  th.htmlObjects.getTopObject(th.Y));
                  th.hsm.addURL(ho);
                } else {
                  th.disableStack = false;
                }
              }
          // Uncached page: history is recorded here and disableStack is set, so the recursive
          // goTo() after loading does not record it twice; that call finds the page cached.
          disableStack = true;
          th.setCursor (th.waitCursor);
          addFile (this.inst, hc.getFileName(), zipfile);
          goTo (s);
        }
    }
  }

  /**
   * Shows a page scrolled to an object index, recording the current position first and loading the
   * page if it is not cached. The scroll happens in paint() through pendingIndex.
   */
  public void goTo ( String filename, int index ) {
    clearHighlights();

            htmlHelpCanvas th = this;
            if ( th.hsm != null ) {
              if ( !th.disableStack ) {
                htmlStackObject ho = new htmlStackObject (
                  th.htmlObjects.getFileName(),
                  th.htmlObjects.getTopObject(th.Y));
                  th.hsm.addURL(ho);
                } else {
                  th.disableStack = false;
                }
              }

      htmlObjects = (htmlVector)htmlVectors.get (filename);
      if ( htmlObjects == null ) {
        addFile (inst, filename, zipfile);
        htmlObjects = (htmlVector)htmlVectors.get (filename);
      }
      redraw = true;
      pendingIndex = index;
      repaint();
  }

  /**
   * Asks the history manager for the entry before the current position, passing the current
   * position so it can be kept for goForward(). Within the same page it only scrolls; otherwise it
   * calls goTo(filename, index).
   */
  public void goBack () {
    if ( hsm == null ) return ;

    clearHighlights();
    int    index = htmlObjects.getTopObject(this.Y);
    String filename = htmlObjects.getFileName();
    htmlStackObject ho_current = new htmlStackObject (filename,index);
    htmlStackObject ho_new = null;

    if ( (ho_new = hsm.goBack(ho_current)) == null) return ;
    // got the new htmlStackObject

    String new_fn = ho_new.getFileName();
    int    new_idx= ho_new.getIndex();

    // Keeps goTo(filename, index) from pushing this move as a new entry; on the same-page path the
    // flag stays set until the next recording navigation clears it.
    disableStack=true;     // disable stack when navigation is done
                           // backwards!
    if ( new_fn.equals ( htmlObjects.getFileName()) ) {
      int sbY = getSize().height / PAGE_LINE;
      int sbB = (image.getHeight(this)-PAGE_LINE)/PAGE_LINE;
      Y = Math.max(0,Math.min((sbB-sbY)*PAGE_LINE,
                                 htmlObjects.getTopPosition(new_idx)));
      sb.setValues ( (int)Y/PAGE_LINE, sbY, 0, sbB );
      repaint();
      return ;
    }
    goTo (new_fn, new_idx);
  }

  /**
   * Mirror of goBack() using the forward history.
   */
  public void goForward () {

    if ( hsm == null ) return ;

    clearHighlights();

    int    index = htmlObjects.getTopObject(this.Y);
    String filename = htmlObjects.getFileName();
    htmlStackObject ho_current = new htmlStackObject (filename,index);
    htmlStackObject ho_new = null;

    if ( (ho_new = hsm.goForward(ho_current)) == null) return ;
    // got the new htmlStackObject

    String new_fn = ho_new.getFileName();
    int    new_idx= ho_new.getIndex();

    disableStack=true;     // disable stack when navigation is done
                           // forwards!
    if ( new_fn.equals ( htmlObjects.getFileName()) ) {
      int sbY = getSize().height / PAGE_LINE;
      int sbB = (image.getHeight(this)-PAGE_LINE)/PAGE_LINE;
      Y = Math.max(0,Math.min((sbB-sbY)*PAGE_LINE,
                                 htmlObjects.getTopPosition(new_idx)));
      sb.setValues ( (int)Y/PAGE_LINE, sbY, 0, sbB );
      repaint();
      return ;
    }

    goTo (new_fn,new_idx);
  }

  /**
   * Searches from the first object; findNext() continues from lastSearchIndex.
   */
  public void find (Container cont, String str, boolean matchCase,
                                                boolean wholeWords) {
    findText (cont, str, matchCase, wholeWords, 0);
  }

  public void findNext(Container cont, String str, boolean matchCase,
                                                   boolean wholeWords) {
    findText (cont, str, matchCase, wholeWords, lastSearchIndex);
  }

  /**
   * Pops saved patches and paints them back into the image, newest first, so overlapping
   * highlights restore correctly; errors such as a missing image are ignored.
   */
  public void clearHighlights() {
    try {
          while ( !oldImages.isEmpty() ) {
            htmlOldImage oi = (htmlOldImage)oldImages.pop();
             Graphics g = image.getGraphics();
        oi.draw (g, this);
            g.dispose();
          }
    } catch (Exception e) {}
  }

  /**
   * The print job is requested with inst as the parent Frame; getPrintJob returns null when the
   * user cancels the print dialog, and then nothing is shown.
   */
  public void printHelpFile(java.awt.Frame c ){
      Properties p = new Properties();
    PrintJob h = this.getToolkit().getPrintJob((Frame)this.inst, this.htmlObjects.getFileName(), p);
    if(h!=null) {
    htmlPrintDialog d = new htmlPrintDialog(h,
      c, htmlObjects.getFileName(), inst, zipfile, resources);
    d.setVisible(true);
    }
  }

  public String getCurrentFileName() {
     return htmlObjects.getFileName();
  }

  /**
   * Negative values become 0, which turns cache eviction off.
   */
  public void setMaxCache ( int maxCache ) {
    this.maxCache = Math.max ( 0, maxCache );
  }

    public int getMaxCache () {
    return this.maxCache;
    }

    public void resetStacks () {
    if ( hsm != null)
      hsm.resetStacks();
    }

  public void setJhelpListener (htmlJhelpListener jhelpListener) {
    this.jhelpListener = jhelpListener;
  }

  /**
   * Finds the query's words as consecutive word objects starting at startIndex, inverts their
   * pixels in the image, and scrolls to the first one. An empty query, an empty page or no match
   * shows a message box built from resource-bundle strings.
   */
  private void findText (Container cont, String str, boolean matchCase,
                                    boolean wholeWords, int startIndex) {
    int i = 0, startPos = 0;
    int j = 0;
    Vector v = new Vector();
    Stack found_v = new Stack();
    htmlFoundText ht = null;
    htmlWord hw = null;
    htmlObject o = null;

    clearHighlights();
    if ( str == null || str.trim().length() == 0 ) {
       String msg = resources.getString("k17");
       String ttl = resources.getString("k20");
       String bb = resources.getString("k53");
       String title = ttl;
       String message = msg;
       Container c = cont;
       // Walks up the containers to the nearest Frame to own the dialog.
       while ( c != null && !(c instanceof Frame) )
          c = c.getParent();
       new htmlMessageBox ((Frame)c, message, title,bb).show();
       return ;
    }
    if ( htmlObjects.size() == 0 ) {
       String msg = resources.getString("k18");
       String ttl = resources.getString("k20");
       String bb = resources.getString("k53");
       String title = ttl;
       String message = msg;
       Container c = cont;
       while ( c != null && !(c instanceof Frame) )
          c = c.getParent();
       new htmlMessageBox ((Frame)c, message, title,bb).show();
       return ;
    }
    // Wraps around when the previous match ended at the last object.
    if ( startIndex >= htmlObjects.size() ) startIndex = 0;
    // Splits the query at break positions; single-space pieces are dropped, so "two words" yields
    // "two" and "words".
    htmlLineBreak l = new htmlLineBreak(str);
    int stA = l.first();
    int stB = l.next();
    String value;
    while ( stB != -1 ) {
      value = str.substring(stA,stB);
      if ( !value.equals(" ") ) v.addElement(str.substring(stA,stB));
      stA = stB;
      stB = l.next();
    }

    // Step a: seek the first word.
    i=startIndex;
    for ( ; i < htmlObjects.size(); i++ ) {
       for ( j = 0; j < v.size() && (i+j) < htmlObjects.size(); j++ )
       {
          String str2 = (String)v.elementAt(j);
          String strIT = null;
          // A non-word object advances the start index i itself, so a phrase match never spans
          // non-word objects.
          do {
              o = (htmlObject)htmlObjects.elementAt(i+j);
          if ( !(o instanceof htmlWord) ) { i++; continue; }
          strIT = ((htmlWord)o).toString();
          break;
        } while ((i+j) < htmlObjects.size());
        if ( strIT == null ) continue;

        boolean onepass;
        // Without wholeWords a token only has to occur inside the word; with it, trimmed texts
        // must be equal, both compared case-insensitively unless matchCase is set.
        if ( matchCase ) {
          if ( !wholeWords )
            onepass = (-1 != strIT.indexOf(str2));
          else
            onepass = strIT.trim().equals(str2.trim());
        } else {
          if ( !wholeWords )
            onepass = (-1 != strIT.toLowerCase().indexOf(str2.toLowerCase()));
          else
            onepass = strIT.toLowerCase().trim().equals(str2.toLowerCase().trim());
        }
        if ( onepass ) {
          hw = (htmlWord)htmlObjects.elementAt(i+j);
          // Records the word's on-screen box; the y shift by height minus real height plus descent
          // moves the box onto the drawn glyphs within the line.
          found_v.push(new htmlFoundText (i+j, hw.xy.x,
                                                hw.xy.y + (hw.height-hw.getRealSize().height)+
                      hw.getMaxDescent(),
                               hw.getRealSize().width, hw.getRealSize().height));
        } else {
          // A mismatch discards partial matches and retries from the next start index.
          while ( !found_v.isEmpty() )
            found_v.pop();
          break;
        }
        }
       // j equals the token count only when every token matched.
       if ( j == v.size() ) break;
    }
    if ( i >= htmlObjects.size() ) {
      //end of search and not found
       String msg = resources.getString("k16");
       String ttl = resources.getString("k20");
       String bb = resources.getString("k53");
       String title = ttl;
       String message = msg;
       Container c = cont;
       while ( c != null && !(c instanceof Frame) )
          c = c.getParent();
       new htmlMessageBox ((Frame)c, message, title,bb).show();
       return ;
    }

    int sbY, sbB;
    try {

    // For each matched box: crop the image region, keep an unmodified copy for clearHighlights(),
    // invert it and draw it back in place.
    while ( !found_v.isEmpty() ) {
      ht = (htmlFoundText)found_v.pop();
        CropImageFilter cif;
        ImageProducer ip;

        cif  = new CropImageFilter(ht.getX(), ht.getY(), ht.getWidth(), ht.getHeight());
                      ip = new FilteredImageSource(image.getSource(), cif);

        Image im2 = createImage(ip);
        Image im3 = createImage(ht.getWidth(), ht.getHeight());
        Graphics g = im3.getGraphics();
        g.drawImage(im2, 0, 0, this);
        g.dispose();

        oldImages.push ( new htmlOldImage(im3, ht.getX(), ht.getY(), ht.getWidth(), ht.getHeight()) );

        htmlReverseImageFilter rif = new htmlReverseImageFilter();
        ip = new FilteredImageSource (im2.getSource(), rif);
        im2 = createImage(ip);

        g = this.image.getGraphics();
        g.drawImage(im2, ht.getX(),ht.getY(),ht.getWidth(),ht.getHeight(), this);
        g.dispose();
            // Boxes pop in reverse order, so i ends on the first matched word, which the view then
            // scrolls to.
            i = ht.getIndex();
    }
    } catch (Exception e) {}
      sbY = getSize().height / PAGE_LINE;
        sbB = (image.getHeight(this)-PAGE_LINE)/PAGE_LINE;
      Y = Math.max(0,Math.min((sbB-sbY)*PAGE_LINE,
        htmlObjects.getTopPosition(i)));
      sb.setValues ( (int)Y/PAGE_LINE, sbY, 0, sbB );
    repaint();
    // Example: two tokens matched at objects 40 and 41 give i = 40, j = 2, so findNext() resumes
    // at 42.
    lastSearchIndex=i+j;
  }

    /**
     * Flushes the off-screen image's pixel data when the canvas is collected.
     */
    protected void finalize() {
        if ( image != null ) {
          image.flush();
      image = null;
        }
        try {
          Runtime.getRuntime().gc();
        } catch (Exception e) {}
    }
}
