/*
 * Loads an HTML help page from a web URL, the applet code base, a zip archive or a local file,
 * normalizes its text, and parses it into the display objects (words, tags and images) stored in
 * this Vector itself. Both constructors get the source, replace it with an error message when some
 * '<' has no later '>', then call parseContent, which rewrites every image tag to a numeric index
 * into the preloaded images list and appends htmlWord, htmlTag and htmlImage elements. The shared
 * htmlFormatControl hfc carries format state through parsing, line layout and drawing, and it is
 * reset before each layout and drawing pass. draw lays out lines through setLineHeights, then
 * renders every element into a cached off-screen image. The hyperlink and bookmark lookups search
 * the link and bookmark lists held in hfc.
 */
package jHelp;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

//===============================================================================
class htmlVector extends Vector implements htmlFormatDefaults {
//===============================================================================

//-------------------------------------------------------------------------------
// global class variables
//-------------------------------------------------------------------------------

private static htmlSpecialCharacters hsChar =
	new htmlSpecialCharacters();

//-------------------------------------------------------------------------------
// instance variables
//-------------------------------------------------------------------------------

private Object          instance       ;
/**
 * The name passed to the constructor, returned unchanged by getFileName.
 */
private String          fileName       ;
/**
 * Loaded images, kept parallel to imageNames: entry n belongs to the image tag rewritten as SRC=n
 * by parseImages. An entry is null when loading failed.
 */
private Vector          images         ;
private Vector          imageNames     ;
private String          title          ;
private Color           bgColor        ;
private Color           fgColor        ;
/**
 * Cached rendering of the whole page, reused by draw while the requested width and height equal
 * oldWidth and oldHeight; the starting value -1 forces the first call to render.
 */
private Image           image   = null ;
private int             oldWidth  = -1 ;
private int             oldHeight = -1 ;
/**
 * Format state shared with every element created during parsing, and read back for colors, fonts,
 * indents, links and bookmarks.
 */
private htmlFormatControl hfc          ;
private ResourceBundle    resources    ;
/**
 * Archive path. When it is not null, local names without a "file:" prefix are read from this
 * archive instead of the file system.
 */
private String          zipfile        ;

//-------------------------------------------------------------------------------
public htmlVector( String zipfile, Object instance, String fileName, ResourceBundle resources ) {
//-------------------------------------------------------------------------------

	this.zipfile = zipfile ;
	this.instance = instance ;
	this.fileName = fileName ;
	this.resources = resources ;

	// hfc is given the instance only when it is a Container; otherwise it gets null.
	if ( !( instance instanceof Container ) ) {
		hfc = new htmlFormatControl( null ) ;
	} else {
		hfc = new htmlFormatControl( ( Container )instance ) ;
	}

	images = new Vector() ;

	// Returns the page text with tabs expanded, "< " collapsed, pre blocks rewritten and CR/LF
	// turned into spaces; a read failure yields an error heading instead of throwing.
	String s = getHelpFile( zipfile, instance, fileName ) ;

	// A page with an unterminated tag is replaced entirely by the resource message under key k21,
	// so parsing never meets a '<' without a later '>'.
	if ( !checkMatching( s ) ) {
		String html_errmsg = resources.getString( "k21" ) ;

		s = html_errmsg ;
	}

	// Reserves about one element per five characters (2000 characters give 400 slots); trimToSize
	// after parsing releases whatever was not used.
	ensureCapacity( s.length() / 5 ) ;

	parseContent( s );

	trimToSize() ;

	// The colors are read only after parseContent, so they are whatever the parsed tags left in
	// hfc.
	bgColor = hfc.bgColor ;
	fgColor = hfc.fgColor ;
}

//-------------------------------------------------------------------------------
public htmlVector( Object _instance, String s, String _fileName, ResourceBundle _resource ) {
//-------------------------------------------------------------------------------

	instance    = _instance ;
	fileName    = _fileName ;
	resources   = _resource ;

	// The instance is cast without a check, so this constructor needs a Container and throws
	// ClassCastException otherwise.
	hfc = new htmlFormatControl( ( Container )instance ) ;

	//-- replace tab code to &nbsp;&nbsp;&nbsp;&nbsp; for display correctly

	String             text = s, tag = "\t", replace = "\u00a0\u00a0\u00a0\u00a0" ;
	// Each tab becomes four no-break spaces, so "a\tb" turns into "a", four U+00A0 characters,
	// then "b"; the text is rebuilt only when at least one tab exists.
	int                from = 0, found, preSize = text.length(), tagSize = tag.length() ;
	StringBuffer newText ;

	if ( -1 != ( found = text.indexOf( tag, from ) ) ) {
		newText = new StringBuffer() ;

		do {
			newText.append( text.substring(from, found) ) ;
			newText.append( replace ) ;
			from  = found + tagSize ;
		} while ( from < preSize && -1 != (found = text.indexOf(tag, from)) ) ;

		// Appends whatever follows the last tab; when the text ends with a tab, from equals
		// preSize and nothing is added.
		if ( from < preSize ) newText.append( text.substring(from, preSize) ) ;

		text = newText.toString() ;
	}

	// Pre blocks must be rewritten before CR and LF become spaces, because modifyPreFormat turns
	// their newlines into <p> and <br> tags.
	s = modifyPreFormat( text ).replace( '\r', ' ' ).replace( '\n', ' ' ) ;

	ensureCapacity( s.length() / 5 ) ;

	if ( !checkMatching( s ) ) {
		String html_errmsg = resources.getString("k21") ;

		s = html_errmsg ;
	}

	// The list must exist before parseContent, since loadImages appends to it.
	images = new Vector() ;

	parseContent( s ) ;

	trimToSize() ;

	bgColor = hfc.bgColor ;
	fgColor = hfc.fgColor ;
}

// STATIC : split a '|'-separated list of help file names
//-------------------------------------------------------------------------------
public static Vector parseHelpFiles( String items )
//-------------------------------------------------------------------------------
{
  // Splits on '|': "a.htm|b.htm" gives two names, "a||b" gives "a", "" and "b", a trailing '|'
  // adds no empty entry because the loop ends once start reaches the length, and "" gives an empty
  // vector. A null argument throws inside the try and also returns an empty vector.
  Vector files = new Vector() ;
  int start    = 0 ;
  int end ;

  try {
    while( start < items.length() ) {
      end = items.indexOf( '|', start) ;
      if( end == -1 )
        end = items.length() ;
      files.addElement( items.substring( start, end ) ) ;
      start = end + 1 ;
    }
  }
  catch (Exception e) {
  }
  return files ;
}

//-------------------------------------------------------------------------------
public boolean isHyperLink( int x, int y )
//-------------------------------------------------------------------------------
{
  // Without a link list nothing is a link; otherwise the first htmlHyperLink that accepts the
  // point decides.
  if ( hfc.links == null )
    return false;

  for ( int i = 0; i < hfc.links.size(); i++ )
    if ( ((htmlHyperLink)hfc.links.elementAt(i)).isHyperLink( x, y ) )
      return true;

  return false;
}

//-------------------------------------------------------------------------------
public String getHyperLink( int x, int y )
//-------------------------------------------------------------------------------
{
  // Scans in the same order as isHyperLink, so it returns the name of the same link that
  // isHyperLink matched, or null when none does.
  if ( hfc.links == null )
    return null;

  for ( int i = 0; i < hfc.links.size(); i++ )
    if ( ((htmlHyperLink)hfc.links.elementAt(i)).isHyperLink( x, y ) )
      return ((htmlHyperLink)hfc.links.elementAt(i)).getHyperName();

  return null;
}

//-------------------------------------------------------------------------------
public int getHyperLinkPosition( String anchor ) 
//-------------------------------------------------------------------------------
{
	// Returns the y position of the first bookmark accepting the anchor name, or -1 when there is
	// no bookmark list or no match.
	if ( hfc.bookmarks == null )
		return -1 ;

	for ( int i = 0; i < hfc.bookmarks.size(); i++ )
		if ( ((htmlBookmark)hfc.bookmarks.elementAt(i)).isHyperName(anchor) )
			return ((htmlBookmark)hfc.bookmarks.elementAt(i)).getYPosition();

	return -1 ;
}

//-------------------------------------------------------------------------------
public boolean checkMatching(String html_source)
//-------------------------------------------------------------------------------
{

	// Every '<' needs a '>' at or after it, and pos++ resumes just past that '>'. For example
	// "a<b>c<d" fails on the second '<', while "a>b" passes because a stray '>' is never checked.
	// An empty string passes.
	boolean found = true ;
	int pos = 0 ;

	while (pos < html_source.length() && -1 != (pos = html_source.indexOf('<', pos))) {
		if (-1 == (pos = html_source.indexOf('>', pos)))
			return false ;
		found = true ;
		pos++ ;
	}

	return found ;
}


//-------------------------------------------------------------------------------
public synchronized Image draw( Graphics g, int w, int h ) throws Exception
//-------------------------------------------------------------------------------
{
	int s;

	// A cache hit returns the same Image object, so callers must not dispose of it.
	if ( image != null && w == oldWidth && h == oldHeight )
		return image;

	// Layout uses six pixels less than the width and returns the total laid-out height from hfc.Y.
	s=setLineHeights( g, w - 6 );
	// Takes the larger of the content height and the view height, then rounds it to the next
	// multiple of 12 above it: content 250 with h 100 gives (250/12 + 1) * 12 = 21 * 12 = 252.
	s=( ( Math.max( s,h )  / 12 ) +1 ) * 12;

	// Drawing must start from the same format state that layout started from, or fonts and indents
	// would differ between the two passes.
	hfc.reset();

	if (image != null) {
		image.flush() ;
		image = null ;
	}

	try {
		Runtime.getRuntime().gc() ;
	} catch (Exception e) { }


	// The buffer is 12 pixels taller than the rounded height; fillRect asks for s + 24, and the
	// part beyond the image is clipped.
	image = ((Container)instance).createImage( w, s + 12 ) ;

	if ( image != null ) {
		g = image.getGraphics();
		g.setColor( bgColor );
		g.fillRect( 0, 0, w, s + 24 );
		g.setColor( fgColor );
		g.setFont( hfc.currentFont );
		// Each element draws itself at the position found during layout, given the width minus 3,
		// its own index and this vector.
		for(int i = 0; i < size(); i++)
			((htmlObject)elementAt(i)).draw(g, w-3, i, this);
	}

	// The size is recorded even when createImage returned null; image then stays null, so the
	// cache test fails on the next call.
	oldWidth  = w ;
	oldHeight = h ;

	return image;
}

//-------------------------------------------------------------------------------
public synchronized String getTitle()
//-------------------------------------------------------------------------------
{
	// title is null when the page had no usable <title>; indexOf then throws and the catch
	// substitutes the resource message under key k24.
	try {
		if (-1 != title.indexOf("&")) {

			// Every entity name in the table is replaced by its value, and the two ampersand forms
			// are turned into '&' after that loop. The result is stored back into title, so later
			// calls see the converted text.
			Enumeration e = hsChar.propertyNames() ;
			String mspl ;

			while (e.hasMoreElements()) {
				mspl = (String)e.nextElement() ;
				title = hsChar.replace(title, mspl, hsChar.getProperty(mspl, "")) ;
			}

			title = hsChar.replace(title, "&#38;", "&") ;
			title = hsChar.replace(title, "&amp;", "&") ;
		}
	} catch (Exception e) {
		title = resources.getString("k24");
	}

	return title ;
}

//-------------------------------------------------------------------------------
public synchronized String getFileName() {
//-------------------------------------------------------------------------------
  return fileName;
}

//-------------------------------------------------------------------------------
public synchronized int getTopObject(int y) {
//-------------------------------------------------------------------------------

	int i, j = 0, index = -1 ;
	// Finds the element to show at the top when the view is scrolled to y, counting only words and
	// images that already have a position. With positioned elements at y 0, 20 and 40 and a
	// request for 25, index ends at 1 and the loop breaks at i = 2, so 2 is returned. If nothing
	// lies above y the result is 0; if every element lies above y, the last one's index is
	// returned.
	Object obj ;

	for ( i = 0; i < size(); i++) {
		if ( (((obj = elementAt(i)) instanceof htmlWord) || (obj instanceof htmlImage) ) && (((htmlObject)obj).xy != null) ) {
			if (((htmlObject)obj).xy.y >= y) break ;
			index = i ;
		}
	}

	return ( index >= 0 ) ? ( i < size() ? i : index ) : j ;
}

//-------------------------------------------------------------------------------
public synchronized int getTopPosition(int index) {
//-------------------------------------------------------------------------------
	try {
		// Returns the element's y clamped to zero, and 0 when it has no position or the index is
		// out of range.
		return ((htmlObject)elementAt(index)).xy != null ? Math.max(0, ((htmlObject)elementAt(index)).xy.y) : 0 ;
	} catch ( Exception e ) {
	}

	return 0 ;
}


//-------------------------------------------------------------------------------
protected void finalize() throws Throwable {
//-------------------------------------------------------------------------------

  if (images != null) {
	// Frees the pixel data of every loaded image and of the cached render, and clears both lists
	// before asking for garbage collection.
	for (int i = 0; i < images.size(); i++)
		((Image)images.elementAt(i)).flush();
	images.removeAllElements();
	images = null;
  }
  hfc = null;
  removeAllElements();

  if (image != null) {
	image.flush() ;
	image = null ;
  }

  try {
	Runtime.getRuntime().gc() ;
  } catch (Exception e) { }
}

//-------------------------------------------------------------------------------
// PRIVATE METHODS:

//-------------------------------------------------------------------------------
private String modifyPreFormat(String s) {
//-------------------------------------------------------------------------------
	StringBuffer res = new StringBuffer() ;
	// Copies text outside <pre> blocks unchanged and rewrites the body of each block so its line
	// structure survives the later CR/LF-to-space step. The search for "<pre" and "</pre" ignores
	// case because it runs on a lowercased copy, while '>' is searched in the original text.
	int pos = 0, start, end, len = s.length() ;

	while (-1 != (start = s.toLowerCase().indexOf("<pre", pos))) {

		if (start > pos) res.append(s.substring(pos, start)) ;

		pos = start ;

		// With no '>' after "<pre" the loop stops, and pos, still at the tag start, lets the final
		// append copy the rest unchanged.
		if (-1 == (end = s.indexOf(">", pos))) break ;

		end++ ;

		res.append(s.substring(pos, end)) ;

		pos = end ;

		// With no closing "</pre" the rest, body included, is copied raw by the append after the
		// loop. The closing tag itself is not consumed here; it is copied with the following
		// outside text.
		if (pos >= len || -1 == (start = s.toLowerCase().indexOf("</pre", pos))) break ;

		String t_html = s.substring(pos, start);

		pos = start ;

		if (t_html.length() > 0) {

			// replace '\r' with ""
			int    t_from = 0, t_found, t_size = t_html.length() ;
			// Carriage returns are dropped first, so "\r\n\r\n" becomes "\n\n" and is recognized
			// as a blank line below.
			String t_tag  = "\r", t_test = "";
					
			if (-1 != (t_found = t_html.indexOf(t_tag, t_from))) {
			  StringBuffer t_new = new StringBuffer() ;
						
			  do {
			    t_new.append(t_html.substring(t_from, t_found)) ;
			    t_new.append(t_test) ;
			    t_from  = t_found + t_tag.length() ;
			  } while (t_from < t_size && -1 != (t_found = t_html.indexOf(t_tag, t_from))) ;
						
			  if (t_from < t_size) t_new.append(t_html.substring(t_from, t_size)) ;
						
			  t_html = t_new.toString() ;
			}

			// replace <p> with <br>
			t_from = 0 ; t_tag = "<p>" ; t_test = "<br>" ; t_size = t_html.length() ;
			if (-1 != (t_found = t_html.indexOf(t_tag, t_from))) {
			  StringBuffer t_new = new StringBuffer() ;
						
			  do {
			    t_new.append(t_html.substring(t_from, t_found)) ;
			    t_new.append(t_test) ;
			    t_from  = t_found + t_tag.length() ;
			  } while (t_from < t_size && -1 != (t_found = t_html.indexOf(t_tag, t_from))) ;
							
			  if (t_from < t_size) t_new.append(t_html.substring(t_from, t_size)) ;
							
			  t_html = t_new.toString() ;
			}

                       	// replace <P> with <br>
                       	t_from = 0 ; t_tag = "<P>" ; t_test = "<br>" ; t_size = t_html.length() ;
                     
                       	if (-1 != (t_found = t_html.indexOf(t_tag, t_from))) {
                     	  StringBuffer t_new = new StringBuffer() ;
                     				 
                     	  do {
                     	    t_new.append(t_html.substring(t_from, t_found)) ;
                     	    t_new.append(t_test) ;
                     	    t_from  = t_found + t_tag.length() ;
                     	  } while (t_from < t_size && -1 != (t_found = t_html.indexOf(t_tag, t_from))) ;
                     							 
                     	  if (t_from < t_size) t_new.append(t_html.substring(t_from, t_size)) ;
                     							 
                     	  t_html = t_new.toString() ;
                       	}

                       	// replace '\n\n' with <p>
			t_from = 0 ; t_tag = "\n\n" ; t_test = "<p>" ; t_size = t_html.length() ;
			if (-1 != (t_found = t_html.indexOf(t_tag, t_from))) {
			  StringBuffer t_new = new StringBuffer() ;
						
			  do {
			    t_new.append(t_html.substring(t_from, t_found)) ;
			    t_new.append(t_test) ;
			    t_from  = t_found + t_tag.length() ;
			  } while (t_from < t_size && -1 != (t_found = t_html.indexOf(t_tag, t_from))) ;
						
			  if (t_from < t_size) t_new.append(t_html.substring(t_from, t_size)) ;
			  t_html = t_new.toString() ;
			}

			// replace '\n' with <br>
			t_from = 0 ; t_tag = "\n" ; t_test = "<br>" ; t_size = t_html.length() ;
			if (-1 != (t_found = t_html.indexOf(t_tag, t_from))) {
			  StringBuffer t_new = new StringBuffer() ;
						
			  do {
			    t_new.append(t_html.substring(t_from, t_found)) ;
			    t_new.append(t_test) ;
			    t_from  = t_found + t_tag.length() ;
			  } while (t_from < t_size && -1 != (t_found = t_html.indexOf(t_tag, t_from))) ;
						
			  if (t_from < t_size) t_new.append(t_html.substring(t_from, t_size)) ;
			  t_html = t_new.toString() ;
			}

		}
		res.append(t_html);
	}

	if (pos < len) res.append(s.substring(pos, s.length())) ;

	return res.toString() ;

}

//-------------------------------------------------------------------------------
private static String checkURL( String url ) {
//-------------------------------------------------------------------------------

  try {
    String rtn = "" ;
    String tmp = new String( url.substring(7) ) ;
    int index  = tmp.indexOf("//") ;
    URL  u = new URL( "http://" + tmp.substring( 0, index) ) ;
        

    rtn = "http://" + u.getHost() + "/" + tmp.substring( index + 2 ) ;

    return rtn ;
  } catch ( Exception e ) {
  }
        
  return url ;
}


//-------------------------------------------------------------------------------
private String getHelpFile( String zipfile, Object instance, String fileName ) {
//-------------------------------------------------------------------------------
  int     inSZ       = 512 ;
  byte[]  inStr      = null ;
  int     inSize     = 0 ;
  String  html       = "" ;
  String  filePath   = "" ;
  String  fileSp     = null ;

  // Web pages get a <BASE HREF> holding the directory part of the URL, so that parseImages can
  // resolve relative image names against it. "<DUMMY TAG>" fills the slot when the URL has no
  // slash.
  if ( fileName.startsWith("http:") ) {
    String url = new String( checkURL( fileName ) ) ;

    try {
      int index = -1 ;

      if ( -1 != ( index = url.lastIndexOf("/") ) ) {
        html = "<BASE HREF=\"" + url.substring( 0, index + 1 ) + "\">" ;
      } else {
        html = "<DUMMY TAG>" ;
      }

    } catch (Exception e) {
      html = "<DUMMY TAG>" ;
    }

    try {
      URL  u = new URL( url ) ;

      // Reads 512-byte chunks: a short read appends only the inSize bytes received, and a full
      // read appends all 512. Each chunk is decoded on its own with the platform default charset.
      for ( DataInputStream in = new DataInputStream( u.openStream() ) ; ; ) {
        inStr  = new byte[inSZ] ;
           
        if ( (inSize = in.read(inStr, 0, inSZ)) != -1 &&
             inSize < inSZ    ) {
          html += new String( inStr ).substring( 0, inSize ) ;
        } else if ( inSize != -1 ) {
          html += new String( inStr ) ;
        }

        if ( inSize == -1 ) { in.close() ; break ; }
      }

    } catch (Exception e) {
      // Any read failure replaces everything, including the base tag, with an error heading built
      // from resource key k19 and the URL.
      String m = new String( "<H2>" + resources.getString("k19") + "</H2>" ) ;
      m += ( "[ " + url + " ]" ) ;
      html = m ;
    }

  } else if ( instance instanceof Applet && !fileName.startsWith("file:") ) {
    try {
      int index = -1 ;

      if ( -1 != ( index = fileName.lastIndexOf("/") ) ) {
        html = "<BASE HREF=\"" + fileName.substring( 0, index + 1 ) + "\">" ;
      } else {
        html = "<DUMMY TAG>" ;
      }

    } catch (Exception e) {
      html = "<DUMMY TAG>" ;
    }

    try {
      URL  u = new URL( ((Applet)instance).getCodeBase(), fileName ) ;

      for ( DataInputStream in = new DataInputStream( u.openStream() ) ; ; ) {
        inStr  = new byte[inSZ] ;
           
        if ( (inSize = in.read(inStr, 0, inSZ)) != -1 &&
             inSize < inSZ    ) {
          html += new String( inStr ).substring( 0, inSize ) ;
        } else if ( inSize != -1 ) {
          html += new String( inStr ) ;
        }

        if ( inSize == -1 ) { in.close() ; break ; }
      }

    } catch (Exception e) {
      String m = new String( "<H2>" + resources.getString("k19") + "</H2>" ) ;
      m += ( "[ " + fileName + " ]" ) ;
      html = m ;
    }

  } else {
    try {
      // If reading the property is refused, a message from key k22 is printed and '/' is assumed.
      fileSp = System.getProperty( "file.separator" ) ;
    } catch ( SecurityException e ) {
      System.out.println( resources.getString("k22") ) ;
      fileSp = "/" ;
    }


    try {
      int index = -1 ;

      // The base directory comes from the last '/', or else the last backslash.
      if ( -1 != ( index = fileName.lastIndexOf("/") ) ) {
        html = "<BASE HREF=\"" + fileName.substring( 0, index + 1 ) + "\">" ;
      } else if ( -1 != ( index = fileName.lastIndexOf("\\") ) ) {
        html = "<BASE HREF=\"" + fileName.substring( 0, index + 1 ) + "\">" ;
      } else {
        html = "<DUMMY TAG>" ;
      }

    } catch (Exception e) {
      html = "<DUMMY TAG>" ;
    }


	if ( zipfile != null && !fileName.startsWith("file:") ) {

		// Archive entries use '/', so the local separator character is turned into '/' first.
		filePath = fileName.replace( fileSp.charAt(0), '/' ) ;
		
		try {
			String t_dName = "" ;
			
			// Paths that start with ".." or contain no "../" are used as they are; the others have
			// their "dir/.." pairs resolved.
			if ( filePath.startsWith ( ".." ) || -1 == filePath.indexOf( "../" ) ) {
				t_dName = filePath ;
			} else {
				// resolve "dir/.." pairs inside the archive path
				String pDir = null ;
				String argv = "" ;
				int skip = 0 ;
				// Components are pushed and then popped from the last one backwards; each ".."
				// skips the next earlier component. "a/b/../c.htm" pops c.htm, then ".." sets skip
				// to 1, "b" is skipped, and "a" is prepended, giving "a/c.htm".
				StringTokenizer t   = new StringTokenizer( filePath, "/" ) ;
				Stack           s   = new Stack();
				
				while ( t.hasMoreTokens() ) {
					s.push( t.nextToken() ) ;
				}
				
				while ( !s.empty() ) {
					pDir = ( String )s.pop() ;
				
					if ( pDir.equals( ".." ) ) {
						skip++ ;
						continue ;
					}
					if ( skip > 0 ) {
						skip-- ;
						continue ;
					}
				
					if ( argv.length() > 0 ) {
						pDir += "/" ;
					}
				
					t_dName = pDir + argv ;
					argv = t_dName ;
				}
				pDir = null ;
				argv = null ;
			}
			
			// The entry bytes are decoded with the platform default charset.
			inStr = htmlZipReader.getZippedFile( zipfile, t_dName ) ;
			html += new String( inStr ) ;
		} catch ( Exception e ) {
			String m = new String( "<H2>" + resources.getString("k19") + "</H2>" ) ;
			m += ( "[ " + filePath + " ]" ) ;
			html = m ;
		}

		
	} else {
		if ( fileName.startsWith("file:") ) {
			filePath = fileName.substring( fileName.startsWith("file://") ? 7 : 5, fileName.length() ) ;
		} else {
			filePath = fileName ;
		}

		filePath = filePath.replace( '/', fileSp.charAt(0) ) ;

		try {
			File f = new File( filePath );
			// The buffer is sized to the file length in bytes; n counts the characters actually
			// read, which can be fewer when characters span several bytes.
			char str[] = new char[ (int) f.length() ] ;

			FileReader in = new FileReader( f ) ;

			int n = 0, r ;
			while ( n < str.length && ( r = in.read( str, n, str.length - n ) ) > 0 ) n += r ;
			html += new String( str, 0, n ) ;
			in.close();
		} catch ( Exception e ) {
			String m = new String( "<H2>" + resources.getString("k19") + "</H2>" ) ;
			m += ( "[ " + filePath + " ]" ) ;
			html = m ;
		}
	}
  }

//----------------------------------------------------------------------------------------
// replace tab code to &nbsp;&nbsp;&nbsp;&nbsp; for display correctly

  String   text = html ;
  String   tag  = "\t" ;
  int      from = 0, found, preSize = text.length(), tagSize = tag.length() ;
  StringBuffer newText ;

  // Tabs become four no-break spaces, the same rule the in-memory constructor applies.
  if( -1 != ( found = text.indexOf( tag, from ) ) ){
    String replace = "\u00a0\u00a0\u00a0\u00a0" ;

    newText = new StringBuffer() ;

    do {
      newText.append( text.substring(from, found) ) ;
      newText.append( replace ) ;
      from  = found + tagSize ;
    } while( from < preSize && -1 != (found = text.indexOf(tag, from)) );

    if( from < preSize ){
      newText.append( text.substring(from, preSize) ) ;
    }

    text = newText.toString() ;
  }

//----------------------------------------------------------------------------------------
// replace string "< " to "<" for display correctly 

  int idx ;
  String buf_put ;

  // Spaces after '<' are removed so tags parse, for example "a<  b" becomes "a<b". The ++buf_pos
  // keeps the '<' in the copied part, and the inner for loop skips the spaces that follow it.
  if ( -1 == text.indexOf( "< " ) ) {
	  buf_put = text ;
  } else {
	  int buf_pos, buf_len ;
	  buf_len = text.length() ;
	  idx=0;
	  StringBuffer buffer_new = new StringBuffer();
    
	  while ( idx < buf_len && -1 != ( buf_pos = text.indexOf( "< ", idx ) ) ) {
		  buffer_new.append( text.substring( idx, ++buf_pos ) ) ;
		  for ( idx = buf_pos; idx < buf_len && ( text.charAt( idx ) == ' ' ); idx++ ) ;
	  }
		
	  if ( idx < buf_len ) buffer_new.append( text.substring(idx, buf_len) ) ;
		
	  buf_put = buffer_new.toString() ;
  }

  return (modifyPreFormat(buf_put)).replace( '\r', ' ' ).replace( '\n', ' ' ) ;


}

//-------------------------------------------------------------------------------
private void parseContent( String s ) {
//-------------------------------------------------------------------------------
  s=parseImages( s );
//-------------------------------------------------------------------------------
// get title

  int begin  = s.toLowerCase().indexOf("<title>");
  int finish = s.toLowerCase().indexOf("</title>");

  if ( begin == -1 || finish == -1 || finish <= begin ) {
    title = null;
  } else {
    title = s.substring( begin + 7, finish );
  }

//-------------------------------------------------------------------------------
// get "body" string

  int i = 0;

  // The loop body runs only once. It removes the first <head> through </head> section so head text
  // such as the title is not rendered; if </head> is missing or comes before <head>, the text is
  // left as it is.
  while ( true ) {
    if ( -1 == ( begin = s.toLowerCase().indexOf( "<HEAD>".toLowerCase() ) ) ) {
      break;
    }

    if ( "</HEAD>" == ( String )null ) {
      if ( s.endsWith( "<HEAD>" ) )
        s = new String( s.substring( 0, begin ) );
      else
        s = new String( s.substring( 0, begin ) +
                        s.substring( begin + "<HEAD>".length(), s.length() ) );
      break;
    }

    if ( -1 != ( finish = s.toLowerCase().indexOf( "</HEAD>".toLowerCase() ) )
         && finish > begin ) {
      if ( s.endsWith( "</HEAD>" ) )
        s = new String( s.substring( 0, begin ) );
      else
        s = new String( s.substring( 0, begin ) +
                        s.substring( finish + "</HEAD>".length(), s.length() ) );
    }
    break;
  }

//-------------------------------------------------------------------------------
// get content

  int nextTag = -1;
  // The scan stops at the last "</html>", or runs to the end of the text when there is none.
  finish      = s.toLowerCase().lastIndexOf("</html>"); // final </html>

  if (finish == -1)
    finish = s.length();

  // Text up to the next '<' goes to parseContentText; a '<' at the current position starts a tag.
  while ( i < finish && -1 != ( nextTag = s.indexOf('<', i) ) ) {

//-------------------------------------------------------------------------------
    if ( nextTag != i ) { // content
      parseContentText( s.substring(i, nextTag) );
      i = nextTag;
      continue;
    }

//-------------------------------------------------------------------------------

    // next is a tag

    int        end = s.indexOf('>', i);

    // The tag string includes both angle brackets, and i moves past the '>' at the end of this
    // iteration.
    String     tag = s.substring( i, ++end );

//-------------------------------------------------------------------------------

    if ( tag.toLowerCase().startsWith("<img ") ) {
      htmlTagParser tp = new htmlTagParser( tag );
      // SRC here is the index written by parseImages, used to take the image and its name from the
      // two parallel lists.
      Integer srcImg = tp.getAttributeInt( "SRC" );

      if ( srcImg != null ) {

        addElement( new htmlImage( hfc, (Image)images.elementAt(srcImg.intValue()),
                                   (String)imageNames.elementAt(srcImg.intValue()) ) );

        Integer srcImgWidth = tp.getAttributeInt("WIDTH");

        if ( srcImgWidth != null ) {
          ((htmlImage)lastElement()).setImageWidth( srcImgWidth );
        }

        Integer srcImgHeight = tp.getAttributeInt("HEIGHT");

        if ( srcImgHeight != null ) {
          ((htmlImage)lastElement()).setImageHeight( srcImgHeight );
        }

        Integer srcImgBorder = tp.getAttributeInt("BORDER");

        if ( srcImgBorder != null ) {
          ((htmlImage)lastElement()).setImageBorder( srcImgBorder );
        }

        String srcImgAlign = tp.getAttributeString("ALIGN");

        if ( srcImgAlign != null ) {
        
          // MIDDLE and ABSMIDDLE both set alignment 1, BOTTOM sets 0, and any other value leaves
          // the htmlImage default.
          if ( srcImgAlign.equalsIgnoreCase("MIDDLE") ) {
            ((htmlImage)lastElement()).setImageAlign( 1 );

          } else if ( srcImgAlign.equalsIgnoreCase("BOTTOM") ) {
            ((htmlImage)lastElement()).setImageAlign( 0 );

          } else if ( srcImgAlign.equalsIgnoreCase("ABSMIDDLE") ) {
            ((htmlImage)lastElement()).setImageAlign( 1 );
          }
        }
      }

    } else {
      // Every other tag becomes an htmlTag bound to hfc.
      addElement( new htmlTag( hfc, tag ) );

    }

    i = end;
  }

  if ( i < finish )
    parseContentText( s.substring(i) );
}

//-------------------------------------------------------------------------------
private String  parseImages( String otext ) {
//-------------------------------------------------------------------------------

	int  start = 0, finish = 0;
	int  typetag;
	StringBuffer ntext = new StringBuffer();
	htmlTagParser tp = new htmlTagParser();
	String baseURL = "";

	imageNames = new Vector() ;

// get baseURL TAG
	try {
		// The last "<base " tag wins. Its HREF becomes the prefix for relative image names, and
		// any failure leaves the prefix empty.
		if ( -1 != ( start = otext.toLowerCase().lastIndexOf("<base ") ) ) {
			finish = otext.indexOf(">", start);
			if (-1 != finish) {
			    String t_str = otext.substring( start, ++finish );
			    tp.setNewTag( t_str );
			    if ( null != (t_str = tp.getAttributeString("HREF")) ) {
			        baseURL = t_str;
			     }
			}
		}
	} catch ( Exception e ) {
		baseURL = "";
	}
	

	start = 0;

  while ( start < otext.length() &&
          ( -1 != ( typetag = indexOfImg( otext, start ) ) ) ) {
    start = typetag ;

    if ( start < otext.length() && -1 != ( finish = otext.indexOf( '>', start ) ) ) {
      tp.setNewTag( otext.substring(start, ( ++finish )) );
      String srcImg = tp.getAttributeString( "SRC" );

      if ( srcImg != null ) {
        if ( srcImg.toLowerCase().startsWith("file:") ||
             srcImg.toLowerCase().startsWith("http:") )
          imageNames.addElement( srcImg );
        else
          imageNames.addElement( baseURL + srcImg );
      } else {
        imageNames.addElement( "NONAME" ) ;
      }
      start = finish ;
    }
  }

//-------------------------------------------------------------------------------
  if (imageNames.size() > 0) {
    // Loads the images, then makes a second pass in the same tag order, rewriting the n-th image
    // tag as "<IMG SRC=n" with only WIDTH, HEIGHT, ALIGN and BORDER copied. Because both passes
    // find the same tags, cnt equals the tag's index in imageNames.
    loadImages(imageNames);

    int cnt = 0;
    start = 0;

  while ( start < otext.length() &&
          ( -1 != ( typetag = indexOfImg( otext, start ) ) ) ) {

      ntext.append(otext.substring( start, typetag ));

      start = typetag ;

      if ( start < otext.length() && -1 != ( finish = otext.indexOf( '>', start ) ) ) {
        tp.setNewTag( otext.substring( start, ( ++finish ) ) );
        ntext.append( "<IMG SRC=" + cnt ) ;

        String w;

        if ( ( w = tp.getAttributeString("WIDTH") ) != null )
          ntext.append(" WIDTH="+w);

        if ( ( w = tp.getAttributeString("HEIGHT") ) != null )
          ntext.append(" HEIGHT="+w);

        if ( ( w = tp.getAttributeString("ALIGN") ) != null )
          ntext.append(" ALIGN="+w);

        if ( ( w = tp.getAttributeString("BORDER") ) != null )
          ntext.append(" BORDER="+w);

        cnt++ ;
        ntext.append(">") ;
        start = finish ;
      }
  }

	// The text after the last image tag is appended unchanged.
	if (start < otext.length()) ntext.append(otext.substring(start, otext.length())) ;

	otext = ntext.toString();

  }

//-------------------------------------------------------------------------------
 return otext;
}

//-------------------------------------------------------------------------------
private static int indexOfImg( String s, int from ) {
//-------------------------------------------------------------------------------
	int u = s.indexOf( "<IMG ", from ), l = s.indexOf( "<img ", from ) ;
	// Returns the earlier match of the two spellings: u = 10 and l = 4 give 4, and u = -1 gives l.
	// Mixed case such as "<Img " is matched by neither.
	return ( u == -1 || ( l != -1 && l < u ) ) ? l : u ;
}

//-------------------------------------------------------------------------------
private int setLineHeights( Graphics g, int w ) {
//-------------------------------------------------------------------------------

  int  start    = 0;
  int  lineW    = 0;
  int  lineH    = 0;
  int  lineBase = 0;

  int    i, j ;
  htmlObject       o;
  Dimension        dim;
  String           data;

  hfc.reset();

  for ( i = 0; i < size(); i++ ) {
 
	o   = (htmlObject)elementAt( i );
    dim = o.getDim( g );

    data = o.toString() ;

    //-------------------------------------------------------------------------------
    if ( dim.width < 0 ||
		 ( lineW + dim.width > w - Math.max(0, hfc.indent) * 25 - Math.max(0, hfc.rightIndent) * 25 ) ) {

      for ( j = start; j < i; j++ ) {
        ((htmlObject)elementAt(j)).setHeight( lineH );
        ((htmlObject)elementAt(j)).setBaseline( lineBase );
      }

      start    = i;
      lineW    = 0;
      lineH    = 0; 
      lineBase = 0;

	  // The object that breaks the line opens the next one; a single space contributes nothing, so
	  // no line starts with space width.
	  if ( !data.equals(" ") ) {
	    lineH    = Math.max( lineH, dim.height );
	    lineBase = Math.max( lineBase, o.getBaseline() );
	    lineW   += Math.max( 0, dim.width );
	  }
	  continue ;

    }

    //-------------------------------------------------------------------------------
    if ( lineW == 0 && data.equals(" ") )
      continue;

    // This point is reached only by an object that fits; a space at the start of a line was
    // skipped just above.
    lineW += dim.width;
    lineH  = Math.max( lineH, dim.height );
    lineBase = Math.max( lineBase, o.getBaseline() );
  }

  // The last line has no following object to close it, so it is flushed here.
  for ( j = start; j < size(); j++ ) {
    ((htmlObject)elementAt(j)).setHeight( lineH );
    ((htmlObject)elementAt(j)).setBaseline( lineBase );
  }

  // After the reset, a dry run on a scratch image one pixel high places every object without
  // painting the page, and hfc.Y ends as the total height.
  hfc.reset();

  Image           image;
  image = ((Container)instance).createImage( w + 6, 1 );
  if ( image != null ) {
    g = image.getGraphics();

    for ( i = 0; i < size(); i++ )
      ((htmlObject)elementAt(i)).falseY( g, w + 3, i, this );
  }

  return hfc.Y;
}

//-------------------------------------------------------------------------------
private void parseContentText( String s ) {
//-------------------------------------------------------------------------------
  int               j = s.length();

  // Inside a hyperlink, outside preformatted text, each run of whitespace is reduced to its first
  // character, so "a   b" becomes "a b".
  if ( hfc.hyperLink && !hfc.preFormatted ) {
    StringBuffer c = new StringBuffer() ;
    int k ;
    boolean prevSpace = false ;

    for ( k = 0; k < s.length(); k++ ) {

      if ( !Character.isWhitespace(s.charAt(k)) || !prevSpace )
        c.append( s.charAt(k) );

      prevSpace = Character.isWhitespace(s.charAt(k)) ? true : false ;
    }

    s = c.toString() ;
  }

  // The text is cut into segments between successive break positions, each running from first up
  // to last.
  htmlLineBreak     lb = new htmlLineBreak( s );
  int first = lb.first(), last = lb.next();

  //-------------------------------------------------------------------------------
  while (last != -1) {

    if ( Character.isWhitespace( s.charAt(first) ) ) {

      // A whitespace segment becomes a single " " word only at the start of the text, or in
      // preformatted or link mode; elsewhere it is dropped.
      if ( first == 0 || hfc.preFormatted || hfc.hyperLink ) {
        addElement( new htmlWord( hfc, " ", false ) ); // multiple whitespace
      }

    } else {
      String clip = s.substring( first, last );
      int    i;

      // Outside preformatted and link text, a segment holding a space keeps only the part before
      // the space. The flag is false when the character before the space has code 12288 or above
      // and the next segment also starts at that range or the text ends; otherwise it is true.
      if ( -1 != ( i = clip.indexOf(" ") ) && !hfc.preFormatted && !hfc.hyperLink ) {

        if ( clip.charAt(i - 1) >= 12288 && ( last >= j || s.charAt(last) >= 12288 ) )
          addElement( new htmlWord( hfc, clip.substring(0, i), false ) );
        else
          addElement( new htmlWord( hfc, clip.substring(0, i), true ) );

      } else {
        addElement( new htmlWord( hfc, clip, false ) );
      }

    }
    first = last;
    last  = lb.next();
  }
  //-------------------------------------------------------------------------------
}

//-------------------------------------------------------------------------------
private void loadImages( Vector imageNames ) {
//-------------------------------------------------------------------------------
	int k = 0;
	MediaTracker tracker;
	int size       = imageNames.size();
	String name;

	// For an applet, a name identical to an earlier entry reuses that Image. "file:" names are
	// loaded by path, "http:" names go through checkURL, and other names are resolved against the
	// code base. Each new image is registered with the tracker under the next id k.
	if ( instance instanceof Applet ) {
		tracker = new MediaTracker((Applet)instance);
		URL imageURL = null;

		for ( int i = 0; i < size; i++ ) {
			boolean found = false;
			name = (String)imageNames.elementAt(i);
				
			for ( int j = 0; j < i; j++ ) {
				if ( name == (String)imageNames.elementAt(j) ) {
					images.addElement( images.elementAt(j) );
					found = true;
					break;
				}
			}

	      if ( !found ) {
			try {
				name = (String)imageNames.elementAt(i);
				if ( name.startsWith("file:") ) {
					name = name.substring( name.startsWith("file://") ? 7 : 5, name.length() ) ;
					images.addElement( ((Component)instance).getToolkit().getImage( name ) );
				} else {
					if ( !name.startsWith( "http:" ) )
						imageURL = new URL( ((Applet)instance).getCodeBase(), name );
					else 
						imageURL = new URL( checkURL( name ) );
					images.addElement( ((Applet)instance).getImage(imageURL) );
				}
				tracker.addImage( (Image)images.elementAt(i), k++ );
			} catch ( MalformedURLException e ) {
				// A malformed URL prints a message from key k23 and stores null so the list stays
				// aligned with imageNames.
				System.out.println( resources.getString("k23") + " " + ( String )imageNames.elementAt(i) );
				images.addElement( null );
			}
	      }
		}

	} else {

		try {
			// Outside an applet the instance must be a Component. Otherwise every slot gets null
			// and the method returns without waiting.
			tracker = new MediaTracker((Component)instance);
		} catch ( ClassCastException e ) {
			for ( int i = 0; i < size; i++ )
				images.addElement( null );
			return;
		}

		for ( int i = 0; i < size; i++ ) {
			boolean     found   = false;
			name = (String)imageNames.elementAt(i);

			for ( int j = 0; j < i; j++ ) {
				if ( name == (String)imageNames.elementAt(j) ) {
					images.addElement( images.elementAt(j) );
					found = true;
					break;
				}
			}

			if ( !found ) {
				name = (String)imageNames.elementAt(i);

				// Web images are fetched through the toolkit after checkURL; any failure stores
				// null.
				if ( name.startsWith( "http:" ) ) {
					try {
						URL url = new URL( checkURL( name ) ) ;
						images.addElement( (Image)((Component)instance).getToolkit().getImage( url )) ;
					} catch ( Exception e ) {
						images.addElement( null ) ;
					}

				} else if ( zipfile != null && !name.startsWith("file:") ) {

					Image tmpImg = null;
					
					try {
						String t_dName = "" ;
						String filePath = name.replace( File.separator.charAt(0), '/' ) ;
						Component component = ( Component )instance ;
						String zipFile  = zipfile ;
												
						// Archive paths get the same "dir/.." resolution as the page itself, for
						// example "a/b/../i.gif" becomes "a/i.gif", and the entry's bytes are
						// decoded into an Image by the toolkit.
						if ( filePath.startsWith ( ".." ) || -1 == filePath.indexOf( "../" ) ) {
							t_dName = filePath ;
						} else {
							// resolve "dir/.." pairs inside the archive path
							String pDir = null ;
							String argv = "" ;
							int skip = 0 ;
							StringTokenizer t   = new StringTokenizer( filePath, "/" ) ;
							Stack           s   = new Stack();
					
							while ( t.hasMoreTokens() ) {
								s.push( t.nextToken() ) ;
							}
					
							while ( !s.empty() ) {
								pDir = ( String )s.pop() ;
					
								if ( pDir.equals( ".." ) ) {
									skip++ ;
									continue ;
								}
								if ( skip > 0 ) {
									skip-- ;
									continue ;
								}
					
								if ( argv.length() > 0 ) {
									pDir += "/" ;
								}
					
								t_dName = pDir + argv ;
								argv = t_dName ;
							}
							pDir = null ;
							argv = null ;
						}
						byte[]  zData = htmlZipReader.getZippedFile( zipFile, t_dName ) ;
						tmpImg = component.getToolkit().createImage( zData ) ;
					} catch ( Exception e ) {
						tmpImg = null ;
					}
					images.addElement( tmpImg ) ;
					
				} else {
					
					if ( name.startsWith("file:") ) {
						name = name.substring( name.startsWith("file://") ? 7 : 5, name.length() ) ;
					}

					images.addElement( (Image)((Component)instance).getToolkit().getImage(name) ) ;
				}
				
				tracker.addImage( (Image)images.elementAt(i), k++ );
			}
		}
	}

	try {
	  // Blocks until every tracked image has finished loading or failed. An interrupt ends the
	  // wait early and is restored on the thread.
	  tracker.waitForAll();
	} catch ( InterruptedException e ) {
		Thread.currentThread().interrupt() ;
	}
	images.trimToSize();
}

//===============================================================================
}
