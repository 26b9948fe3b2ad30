package symantec.itools.multimedia;

import java.awt.AWTEventMulticaster;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;
import java.util.Vector;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;

/**
 * The slide show bean is used to create a sequence of images
 * from an array of URLs.  The images can be scrolled through using
 * the <code>nextImage</code> and <code>previousImage</code>
 * methods.
 *
 */
public class SlideShow extends Container  
{
/**
 * <code>SlideShow</code> creates a default <code>SlideShow</code>.      
 */
    public SlideShow() {
	super();

	imageViewer = new ImageViewer();
	try {
	    imageViewer.setStyle(1);
	} catch (PropertyVetoException e) {}

	imageIndex = 0;
	
	setLayout(null);
	isReshapeHack = false;
    }
    //------------------------------------------------------------
    // Property getting/setting
    //------------------------------------------------------------

    /**
     * Get number of images in the slide show.
     */ 
    public int getNumberOfImages() {
	if (urlList == null) return 0;
	return urlList.size();
    }

    /**
     * Get current image index.
     */
    public int getCurrentImageIndex() {
	return imageIndex;
    }
    
    /**
     * Get URL for the image at the given index.
     */
    public URL getURL(int index) {
	if (urlList == null) return null;
	return (URL) urlList.elementAt(index);
    }


    /**
     * Set image description for the image at the given index.
     */
    public void setDescription(int index, String description) 
	throws PropertyVetoException
    {
	String oldValue = getDescription(index);
	vetos.fireVetoableChange("Description", oldValue, description);
	descriptions.setElementAt(description, index);
	changes.firePropertyChange("Description", oldValue, description);
    }

    /**
     * Get image description for the image at the given index.
     */
    public String getDescription(int index) {
	return (String)descriptions.elementAt(index);
    }


    //------------------------------------------------------------
    // Methods
    //------------------------------------------------------------

    
    /** 
     * Tells whether or not first image is in front
     * @return true if first image is in front, false otherwise
     */ 
    public boolean isAtFirstImage() {
	return (imageIndex == 0);
    }

    /** 
     * Tells whether or not last image is in front
     * @return true if last image is in front, false otherwise
     */ 
    public boolean isAtLastImage() {
	return (imageIndex >= (urlList.size() - 1));
    }

    /**
     * Show a particular index's image
     */
    public int setImage(int index) {
	if ((index >= 0) && (index < urlList.size())) {
	    imageIndex = index;
	    try {
		imageViewer.setImage((Image)images.elementAt(imageIndex));
	    } catch (PropertyVetoException e) {}
	    repaint();
	}
	return imageIndex;
    }

    /**
      * Set the first URL in the slideshow, replacing the current first one.
      * A null URL clears the whole slideshow.
      * @param url  The URL that will be added
      */      
    public void setFirstImage(URL url) {
	if (url == null) {
            try {
		imageViewer.setImage(null);
	    } catch (PropertyVetoException  e) {}
	    imageIndex = 0;
	    urlList = new Vector();
	    images = new Vector();
	    descriptions = new Vector();
	} else {
	    if (urlList.size() != 0) {
		urlList.setElementAt(url, 0);
		descriptions.setElementAt("", 0);
		images.setElementAt(loadImageFromURL(url),0);
		setImage(0);
	    } else {
		addImageAndDescription(url, "");
	    }
	}
    }
    
    public void display() {
	imageIndex = 0;
	setImage(imageIndex);
	add(imageViewer);
	repaint();
	validate();
    }
    
    /**
      * Add the given URL to the slideshow.
      * @param url  The URL that will be added to the show.
      * @param description  A description of the image.
      */      
    public int addImageAndDescription(URL url, String description) {
	urlList.addElement(url);
	descriptions.addElement(description);
	images.addElement(loadImageFromURL(url));
	int rv = urlList.size() - 1;
	if (rv == 0) {   // it's the first one
	    imageIndex = 0;
	    setImage(imageIndex);
	    add(imageViewer);
	    repaint();
	    validate();
	}
	return rv;
    }

    /** 
     * Change to the next image in the list
     * @return current index
     */ 
    public int nextImage() {
	if (!isAtLastImage()) {
	    imageIndex++;
	    int rv = setImage(imageIndex);
	    sourceActionEvent("nextImage");
	    return rv;
	}
	return imageIndex;
    }

    /** 
     * Change to the previous image in the list
     * @return current index
     */ 
    public int previousImage() {
	if (!isAtFirstImage()) {
	    imageIndex--;
	    int rv = setImage(imageIndex);
	    sourceActionEvent("previousImage");
	    return rv;
	}
	return imageIndex;
    }

    /**
     * Returns the prefered size of this slideshow
     */
    public Dimension getPreferredSize() {
	Dimension d = new Dimension(10,10);
	if ((images == null) || (imageViewer == null)) {
	    return d;
	}

	// Save old image
	Image oldImage = imageViewer.getImage();
	
	for (int i = 0; i < images.size(); i++) {
	    if (images.elementAt(i) != null) {
		try {
		    imageViewer.setImage((Image)images.elementAt(i));
		} catch (PropertyVetoException e) {}
		Dimension imDim = imageViewer.getPreferredSize();
		d.width = Math.max(imDim.width,d.width);
		d.height = Math.max(imDim.height, d.height);
	    }
	}
	// Set back to original image
	try {
	    imageViewer.setImage(oldImage);
	} catch (PropertyVetoException e) {}
	return d;
    }

    /**
     * Older form of getPreferredSize().
     * Return the prefered size of this slideshow
     */
    public Dimension preferredSize() {
	return getPreferredSize();
    }

    /**
      * Get the minimum size of the show according to the maximum size
      * of all the images.  This is getPreferredSize
      */
    public Dimension getMinimumSize() {
	return(getPreferredSize());
    }

    /**
     * Size the image viewer appropriately.
     */
    public void setBounds(int x, int y, int w, int h) {
	isReshapeHack = true;	// our hack to prevent recursion
	super.setBounds(x, y, w, h);
	
	imageViewer.setBounds(0, 0, w, h);
	isReshapeHack = false;
    }

    /**
     * Size the image viewer appropriately.
     */
    public void reshape(int x,int y, int w, int h) {
	super.reshape(x, y, w, h);
	if (!isReshapeHack) {
	  imageViewer.setBounds(0, 0, w, h);
	}
    }

    /**
     * Add <code>ActionListener</code>s to receive <code>ActionEvent</code>s.
     * <p>
     * <code>ActionEvent</code>s will be sent to 
     * <code>ActionListener.actionPerformed</code> when 
     * <code>SlideShow.nextImage</code> or 
     * <code>SlideShow.previousImage</code> changes the image.
     */
    public void addActionListener(ActionListener l)  {
	actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * Remove <code>ActionListener</code>s from receiving <code>ActionEvent</code>s.
     */
    public void removeActionListener(ActionListener l) {
	actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
	changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
	changes.removePropertyChangeListener(listener);
    }

    public void addVetoableChangeListener(VetoableChangeListener listener) {
	vetos.addVetoableChangeListener(listener);
    }

    public void removeVetoableChangeListener(VetoableChangeListener listener) {
	vetos.removeVetoableChangeListener(listener);
    }

    /**
     * This actually sends out events to listeners.
     */
    protected void sourceActionEvent(String actionCommand) {
	if (actionListener != null) {
	    actionListener.actionPerformed(new ActionEvent(this, 
							   ActionEvent.ACTION_PERFORMED, 
							   actionCommand));
	}
    }

    /*
     * Load the image corresponding to the given URL.
     * @param url  The image's URL.
     */
    protected Image loadImageFromURL(URL url) {

	Image image = null;
 
	try {
	    image = this.getToolkit().getImage(url);
	} catch (Exception e) {
	    System.err.println("Error in SlideShow: " +
			       "Couldn't get image " + url);
	}
	return image;
    }


    // THE MEMBERS
    protected int imageIndex;   // index of image currently shown

    protected ImageViewer imageViewer;

    protected Vector urlList = new Vector();	// a list of URLs
    protected Vector images = new Vector();	// a list of Images
    protected Vector descriptions = new Vector();
    private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    ActionListener  actionListener;         // an action listener
    protected boolean isReshapeHack;
}
