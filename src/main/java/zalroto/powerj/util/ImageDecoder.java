package zalroto.powerj.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

import zalroto.powerj.db.ConstantDataValue;

public class ImageDecoder {
    /**
     * Decodes the given ConstantDataValue as an image.  The result can be a GIF,
     * JPG, or BMP if it is stored in the ConstantDataValue as a blob or a
     * String which happens to be a URL.
     * 
     * @param component The component whose containing applet is used to resolve
     * "code:" and "document:" URLs.
     * @param value The constant data value representing the image.
     * 
     * @return The decoded Image, or null if this fails.
     */
    public static Image decode(Component component, ConstantDataValue value) {
        if (value==null) {
            return null;
        }
        int type = value.getType();
        Image image = null;
        switch(type) {
        // binary types
        case -4:
        case -3:
        case -2:
            try {
                byte[] bytes = value.getBytes();
                byte bite0 = bytes[0];
                byte bite1 = bytes[1];
                byte bite2 = bytes[2];
                byte bite3 = bytes[3];
                byte bite6 = bytes[6];
                byte bite7 = bytes[7];
                byte bite8 = bytes[8];
                byte bite9 = bytes[9];
                
                if( bite0 == 'B' && bite1 == 'M') {

                    image = null;
                    // Try and interpet as BMP
                    try {
                        image = interpretAsBmp(bytes);
                    }
                    catch( Exception e ) {
                        // no op
                    }
                }
                else if( bite0 == 'G' &&
                         bite1 == 'I' &&
                         bite2 == 'F' &&
                         bite3 == '8' ) {
                    image = null;
                    // Interpret this as a gif
                    try {
                        image = interpretAsGifOrJpg(bytes);
                    }
                    catch( Exception e ) {
                        // no op
                    }
                }
                // JFIF or Exif marker of a JPEG
                else if (
                         ( bite6 == 'J' && 
                           bite7 == 'F' && 
                           bite8 == 'I' && 
                           bite9 == 'F' ) ||
                         ( bite6 == 'E' && 
                           bite7 == 'x' && 
                           bite8 == 'i' && 
                           bite9 == 'f' ) ) {
                    
                    image = null;
                    
                    try {
                        image = interpretAsGifOrJpg(bytes);
                    }
                    catch( Exception e ) {
                        // no op
                    }
                }
            } catch (Exception ce) {
            }
            break;
        // character types
        case -1:
        case 1:
        case 12:
            try {
                // get a string
                String str = value.getString();
                image = interpretAsURL(component,str);
            } catch (Exception e) {
            }
            break;
        }
        return (image);
    }

    private static Applet getContainingApplet(Component component) {
        Applet applet = null;

        for (Component container = component.getParent();
             container != null; container = container.getParent()) {

            if (container instanceof Applet) {
                applet = (Applet) container;
                break;
            }
        }
        
        return applet;
    }
    
    private static Image interpretAsURL(Component component, String str) {
        Image image;
        if (str.startsWith("code:")) {
            str = str.substring( 5 );
            // Interpret this as a String URL
            Applet applet = ImageDecoder.getContainingApplet(component);
            if (applet!=null) {
                try {
                    URL url = new URL(applet.getCodeBase(),str);
                    image = getPicture(url);
                } catch (MalformedURLException ex) {
                    image = null;
                }
            }
            else {
                image = null;
            }
        }
        else if (str.startsWith("document:")) {
            str = str.substring( 9 );
            // Interpret this as a String URL
            Applet applet = ImageDecoder.getContainingApplet(component);
            if (applet != null) {
                try {
                    URL url = new URL( applet.getDocumentBase(),str);
                    image = getPicture(url);
                } catch (MalformedURLException ex) {
                    image = null;
                }
            }
            else {
                image = null;
            }
        }
        else {
            // Interpret this as a String URL
            try {
                URL url = new URL(str);
                image = getPicture(url);
            } catch (MalformedURLException ex) {
                image = null;
            }
        }

        return( image );
    }

    private static Image interpretAsBmp(byte[] bytes) {
        try {
            return Bmp.createImage(bytes);
        }
        catch( Exception e ) {
            return null;
        }
    }

    private static Image interpretAsGifOrJpg(byte[] bytes) {
        try {
            return Toolkit.getDefaultToolkit().createImage(bytes);
        }
        catch( Exception e ) {
            return( null );
        }
    }

    private static Image getPicture(URL url) {
        if (url.getFile().toUpperCase().endsWith(".BMP")) {
            try {
                return( Bmp.getImage(url) );
            }
            catch( Exception e ) {
                // no op
            }
            
            return null;
        }
        else {
            return( Toolkit.getDefaultToolkit().getImage(url) );
        }
    }
}
