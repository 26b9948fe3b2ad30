/*
 * An AWT Canvas that acts as a push button showing an image, an optional text label, or both. It
 * fires ActionEvents to listeners chained through AWTEventMulticaster. Mouse and key handlers move
 * the shared _state between RAISED and SUNKEN and track hover and focus, and each change triggers
 * a repaint. paint draws into an optional offscreen buffer in three steps: the background, then
 * paintContents for the label and image, then a border from the pluggable ButtonPainter.
 * paintContents chooses one of up to five images from the enabled state, hover and _state, and
 * builds a dulled disabled image and a shadow copy on demand.
 */
package zalroto.powerj.ui;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.net.URL;

/**
  * PictureButton displays a picture and/or lable.
  */
public class PictureButton extends Canvas  {

  /**
   * Fixed so serialized buttons stay compatible; transient fields (press and hover flags, listener
   * chain, shadow caches) are not saved and come back null or false.
   */
  static final long serialVersionUID = 5755272429374447062L;


  // button states
  public static final int RAISED = 1;
  /**
   * Values of _state; paint calls paintSunken only for SUNKEN and paintRaised for any other value,
   * and paintContents offsets contents only when SUNKEN.
   */
  public static final int SUNKEN = 2;

  /**
   * Values of _labelPosition; any value other than LABEL_TOP is laid out the same as LABEL_BOTTOM.
   */
  public static final int LABEL_TOP    = 1;
  public static final int LABEL_BOTTOM = 2;

  // border types
  public static final int NO_BORDER = 0;
  /**
   * NORMAL_BORDER always draws the painter border; ARMED_BORDER draws it only while the mouse is
   * over the button; NO_BORDER, or any other value, draws none.
   */
  public static final int NORMAL_BORDER = 1;
  public static final int ARMED_BORDER = 2;


  /**
   * Turns on delivery of mouse, key and focus events to the process*Event overrides even when no
   * listeners are registered; every constructor runs it first, the no-argument one through
   * this(null).
   */
  protected void init(){

    enableEvents( AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK );

  }

  // protected vars
  protected String _label= null;
  protected int _labelPosition = LABEL_BOTTOM;
  protected Image _image = null;
  protected Image _armedImage = null;
  protected Image _sunkenImage = null;
  protected Image _sunkenArmedImage = null;
  protected Image _disabledImage = null;
  protected transient Image _disabledOffsetImage = null;
  private transient Image _dulledImage = null;
  /**
   * Current look, RAISED or SUNKEN; input handlers and setState change it, paint reads it, and the
   * mouse-release handler checks its old value before firing the action.
   */
  protected int _state = RAISED;
  protected boolean _doubleBuffered = true;
  /**
   * True from a press with neither the middle nor the right button until a left-button release;
   * lets MOUSE_ENTERED restore the sunken look when the pointer returns while still held.
   */
  protected transient boolean _mouseDown;
  /**
   * Hover flag; selects the armed image variants and controls whether ARMED_BORDER is drawn.
   */
  protected transient boolean _mouseOver;
  protected int _borderStyle=NORMAL_BORDER;
  protected boolean _drawShadow;
  protected Color _shadowColor = Color.white;
  /**
   * Cached recolouring filter built from _shadowColor; the shadow setters clear it so
   * paintContents builds a new one.
   */
  protected transient ColorMapperImageFilter _offsetFilter = null;
  /**
   * Space between the button edge and the area in which the label and image are centred; setInsets
   * turns null into all zeros.
   */
  protected Insets _insets = new Insets(5,5,5,5);
  protected boolean _hasFocus;
  protected boolean _showFocus = true;
  /**
   * Draws the raised or sunken border and supplies the shift for sunken contents; setButtonPainter
   * ignores null, so the setter never clears it.
   */
  protected ButtonPainter _buttonPainter = new DefaultButtonPainter();
  /**
   * Placed as is into every fired ActionEvent, even when null; only getActionCommand falls back to
   * the label.
   */
  protected String actionCommand;
  protected transient ActionListener actionListener = null;


  protected boolean _focusTraversable = true;

  /**
    * Constructs a PictureButton with default values.
    */
  public PictureButton() {
    this(null);
  }


  /**
    * Constructs a PictureButton associating image.
    *
    * @param image   The image associated with the button.
    */
  public PictureButton(Image image){
    init();
    setImage(image);
  }


  /**
    * Constructs a PictureButton associating image and lable.
    *
    * @param image   The image associated with the button.
    * @param label   The string associate with the button.
    */
  public PictureButton(Image image, String label){
    init();
    setImage(image);
    setLabel(label);
  }

  /**
    * Constructs a PictureButton associating image, armed image, sunken image,
    * sunken armed image and diabled image.
    *
    * @param image   The image associated with the button.
    * @param armedImage   The armed image.
    * @param sunkenImage   The sunken image.
    * @param sunkenArmedImage   The sunken armed image.
    * @param disabledImage   The disabled image associate with the button.
    * @param label   The string associate with the button.
    * @param borderStyle One of  NO_BORDER, NORMAL_BORDER or ARMED_BORDER
    *
    */
  public PictureButton(Image image, Image armedImage, Image sunkenImage, Image sunkenArmedImage,
    Image disabledImage, String label, int borderStyle) {

    init();
    setImage(image);
    setArmedImage(armedImage);
    setSunkenImage(sunkenImage);
    setSunkenArmedImage(sunkenArmedImage);
    setDisabledImage(disabledImage);
    setLabel(label);
    setBorderStyle(borderStyle);
  }

  /**
    * add ActionListener to this button
    */
  public synchronized void addActionListener(ActionListener l) {
      // AWTEventMulticaster chains listeners, so this single field holds any number of them, and
      // adding null leaves the chain unchanged.
      actionListener = AWTEventMulticaster.add(actionListener, l);
      super.enableEvents( AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK );
  }

  /**
    * remove ActionListener from this button
    */
  public synchronized void removeActionListener(ActionListener l) {
      actionListener = AWTEventMulticaster.remove(actionListener, l);
  }


  /**
    * Processes input focus events.
    */
  public void processFocusEvent(FocusEvent e) {

    // The focus flag decides whether the ButtonPainter draws a focus indicator, so every focus
    // change repaints.
    switch (e.getID()){

    case FocusEvent.FOCUS_GAINED:
      _hasFocus = true;
      break;

    case FocusEvent.FOCUS_LOST:
      _hasFocus = false;
      break;

    }

    repaint();

    super.processFocusEvent(e);
  }


  /**
    * Processes key events.
    */
  public void processKeyEvent(KeyEvent e){

    char gotKey = e.getKeyChar();

    // Only space and newline work the button; all other keys go straight to the superclass.
    if ((gotKey == ' ') || (gotKey == '\n')) {

      switch(e.getID()){

      case KeyEvent.KEY_PRESSED:
        if (SUNKEN != _state){
        _state = SUNKEN;
        repaint();
        }
        break;

      // Releasing either key raises the button and fires the action on every such release, without
      // checking that a matching press was seen.
      case KeyEvent.KEY_RELEASED:
        if (RAISED != _state){
        _state = RAISED;
        repaint();
        }

        // - dispatch the action event to registered receivers
        if (actionListener != null) {
          actionListener.actionPerformed( new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
        }

        break;

      }

      // Pulls focus back to the button if a key event arrives while it lacks focus, but only when
      // it accepts focus.
      if (( !_hasFocus ) && ( _focusTraversable )) {
        requestFocus();
      }
    }

    super.processKeyEvent(e);
  }


  /**
    * Processes mouse events occurring on this PictureButton.
    */
  public void processMouseEvent(MouseEvent evt){

    // Changes are collected first and applied once after the switch, so one event causes at most
    // one repaint and one focus request.
    boolean needsRepaint = false;
    boolean needFocus = false;
    int newState = _state;

    switch(evt.getID()){

    case MouseEvent.MOUSE_CLICKED:

      // Clicks without the left button are ignored.
      if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) == 0)
        break;

      if (!_hasFocus)
        needFocus = true;

      if (RAISED != _state)
        newState = RAISED;

      break;

    case MouseEvent.MOUSE_PRESSED:

      // Presses with the middle or right button are ignored; any other press sinks the button and
      // marks it as held.
      if (((evt.getModifiers() & InputEvent.BUTTON2_MASK) != 0) ||
          ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0))
            break;

      _mouseDown = true;
      if (SUNKEN != _state)
        newState = SUNKEN;

      if (!_hasFocus)
        needFocus = true;

      break;

    case MouseEvent.MOUSE_RELEASED:

      if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) == 0)
        break;

      _mouseDown=false;
      if (RAISED != _state)
        newState = RAISED;

      if (!_hasFocus)
        needFocus = true;

      // _state still holds its value from before this event, so the action fires only if the
      // button was sunken at release. For example, press, drag out (MOUSE_EXITED raises it),
      // release outside: no action. Press, leave, come back (MOUSE_ENTERED sinks it again),
      // release: the action fires.
      if ((null != actionListener) && (_state == SUNKEN)) {
        // - dispatch the action event to registered receivers
        actionListener.actionPerformed( new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
      }
      break;

    case MouseEvent.MOUSE_ENTERED:

      if (_mouseDown)
        newState = SUNKEN;
      else
        newState = RAISED;

      // Repaints even when the state is unchanged, because _mouseOver changes the chosen image
      // and, with ARMED_BORDER, whether a border appears.
      needsRepaint=true;
      _mouseOver=true;

      break;

    case MouseEvent.MOUSE_EXITED:
      // Leaving always raises the button, but _mouseDown stays set so that re-entering while still
      // pressed sinks it again.
      newState = RAISED;
      needsRepaint = true;
      _mouseOver=false;
      break;

    }


    if ((newState!=_state) || (needsRepaint) ){
      _state = newState;
      repaint();
    }

    if ((needFocus) && ( _focusTraversable)){
      requestFocus();
    }

    super.processMouseEvent(evt);

  }

  /**
    * Returns whether a shadow of the image should be drawn under it
    */
  public boolean getDrawShadow(){
    return _drawShadow;
  }

  /**
    * Sets whether a shadow of the image should be drawn under it
    * @param drawShadow If true, a shadow of the image will be drawn under it
    */
  public void setDrawShadow(boolean drawShadow){
    // Only the disabled look uses the shadow, so a repaint is needed only while disabled.
    if (drawShadow != _drawShadow){
      _drawShadow=drawShadow;
      _offsetFilter = null;

      if (!isEnabled())
        repaint();
    }
  }

  /**
    * Gets the color of the shadow
    */
  public Color getShadowColor(){
    return _shadowColor;
  }


  /**
    * Sets the color of the shadow
    * @param color The color of the shadow
    */
  public void setShadowColor(Color color){
    _shadowColor = color;
    _offsetFilter = null;
    _disabledOffsetImage = null;

    // Null is replaced by white, the field's initial value, because paintContents calls getRGB on
    // it.
    if (_shadowColor == null)
      _shadowColor = Color.white;

    if (!isEnabled())
      repaint();
  }


  /**
    * Gets the border style used by this button
    */
  public int getBorderStyle(){
    return _borderStyle;
  }


  /**
    * Sets the border style for this button
    * @param borderStyle One of NO_BORDER, NORMAL_BORDER or ARMED_BORDER
    */
  public void setBorderStyle(int borderStyle){
    if (borderStyle != _borderStyle){
      _borderStyle=borderStyle;
      repaint();
    }
  }

  /**
    * Returns whether or not the button double buffers its appearance
    */
  public boolean isDoubleBuffered(){
    return _doubleBuffered;
  }

  /**
    * Sets whether or not the button double buffers its appearance
    * @param doubleBuffered If true, the button will double buffer its appearance
    */
  public void setDoubleBuffered(boolean doubleBuffered){
    // Read on every paint; when false, or when no offscreen buffer is available, paint draws
    // straight onto the given Graphics.
    _doubleBuffered = doubleBuffered;
  }

  public void setActionCommand(String command){
    actionCommand = command;
  }

  public String getActionCommand(){
    // Falls back to the label when no command has been set.
    if (actionCommand == null){
      return _label;
    } else {
      return actionCommand;
    }
  }

  /**
    * Gets the default image asociated with the button.
    *
    */
  public Image getImage(){
    return _image;
  }


  /**
    * Sets the default image for the button.
    *
    * @param image   The image associated with the button.
    */
  public synchronized void setImage(Image image) {
    // Compared by reference, so passing the same Image object again neither reloads nor repaints.
    if (_image != image){
      _image = image;
      if (_disabledImage != null && _disabledImage == _dulledImage){
        _disabledImage = null;
        _dulledImage = null;
        _disabledOffsetImage = null;
      }

      if (image != null)
        UiUtil.waitForImage(this,image);
      repaint();
    }
  }


  /**
    * Sets the default image for the button.
    *
    * @param imageName   The path of the image associated with the button or
    * a valid url.
    */
  public void setImage(String imageName) {
    // Loads through the component's Toolkit and hands the result to setImage(Image).
    setImage( getToolkit().getImage( imageName ) );
  }


  /**
    * Sets the default image for the button.
    *
    * @param url   The url of the image associated with the button.
    */
  public void setImage(URL url ) {
    setImage( getToolkit().getImage(url) );
  }

  /**
    * Gets the insets between the border of the button and the button image.
    *
    */
  public Insets getInsets() {
    // Returns the field itself rather than a copy, so changes to the returned Insets take effect
    // on the next paint.
    return _insets;
  }


  /**
    * Sets the Inset.
    *
    * @param insets The new value of the insets.
    */
  public synchronized void setInsets(Insets insets) {
    if (insets == null)
      _insets = new Insets( 0, 0, 0, 0 );
    else
      _insets = insets;

    repaint();
  }



  /**
    * Reports whether this button shows a focus rectangle
    * whenever it receives focus.
    */
  public boolean getShowFocus() {
    return _showFocus;
  }

  /**
    * Sets whether this button shows a focus rectangle
    * whenever it receives focus.
    * @param showFocus If true, then show focus rectangle.
    */
  public synchronized void setShowFocus(boolean showFocus) {
    if (_showFocus != showFocus) {
      _showFocus = showFocus;
      repaint();
    }
  }

  /**
    * Returns RAISED or SUNKEN.
    */
  public int getState(){
    return _state;
  }

  /**
    * Sets the state of the button.
    * @param state Can be one of RAISED or SUNKEN.
    */
  public synchronized void setState(int state) {
    // Not range checked: any value other than SUNKEN paints as raised.
    if (state != _state) {
      _state = state;
      repaint();
    }
  }


  /**
    * Gets the sunken image.
    *
    */
  public Image getSunkenImage(){
    return _sunkenImage;
  }



  /**
    * Sets the sunken image for the button.
    *
    * @param image   The sunken image.
    */
  public void setSunkenImage(Image image){
    if (_sunkenImage != image){
      _sunkenImage = image;

      if (image != null)
        UiUtil.waitForImage(this,image);
      repaint();
    }

  }


  /**
    * Gets the armed image.
    *
    */
  public Image getArmedImage(){
    return _armedImage;
  }



  /**
    * Sets the armed image for the button.
    *
    * @param image   The armed image.
    */
  public void setArmedImage(Image image){
    if (_armedImage != image){
      _armedImage = image;

      if (image != null)
        UiUtil.waitForImage(this,image);
      repaint();
    }
  }



  /**
    * Gets the sunken and armed image.
    *
    */
  public Image getSunkenArmedImage(){
    return _sunkenArmedImage;
  }

  /**
    * Sets the image to be used as the sunken/armed image.
    *
    */
  public void setSunkenArmedImage(Image image){
    if (_sunkenArmedImage != image){
      _sunkenArmedImage = image;

      if (image != null)
        UiUtil.waitForImage(this,image);
      repaint();
    }
  }



  /**
    * Returns the label.
    *    */
  public String getLabel(){
    return _label;
  }

  /**
    * Sets the label.
    *
    * @param label The label of the button.
    */
  public synchronized void setLabel(String label) {
    // Always repaints; a null label removes the text and lets the image centre in the full content
    // area.
    _label = label;
    repaint();
  }



  /**
    * Returns the position of the label.
    *    */
  public int getLabelPosition(){
    return _labelPosition;
  }


  /**
    * Sets the position of the label.
    *
    * @param labelPosition The position of the label of the button. Must be ( LABEL_TOP or LABEL_BOTTOM )
    */
  public synchronized void setLabelPosition(int labelPosition) {
    if (labelPosition != _labelPosition) {
      _labelPosition = labelPosition;
      repaint();
    }
  }


  /**
    * Returns whether or not this component is traversable by tabbing.
    */
  public boolean isFocusTraversable() {
    return _focusTraversable;
  }


  /**
    * Sets whether or not this component is traversable by tabbing.
    */
  public void setFocusTraversable(boolean focusTraversable) {
    // If the button stops accepting focus while it holds focus, focus moves on to the next
    // component.
    _focusTraversable = focusTraversable;

    if ((!focusTraversable) && ( _hasFocus )) {
      transferFocus();
    }
  }

  /**
    * Updates the button by painting it directly, without clearing
    * the background first.
    */
  public void update(Graphics g) {
    // Skips the default clearing of the background, because paint fills the background itself;
    // this avoids a flash between frames.
    paint(g);
  }


  /**
  *  Enables or disables this button, depending on the value
  * of the parameter <b>enable</b>.
  */
  public void setEnabled(boolean enable) {

    if (isEnabled() != enable) {
      super.setEnabled(enable);
      repaint();
    }

  }


  /**
    * Paints the button.
    *
    */
  public synchronized void paint( Graphics  g ) {

    Graphics effective = null;
    Image buffer = null;

    Graphics graphics = g;
    effective = graphics;

    Dimension d = getSize();

    // UiUtil.getOffscreenBuffer may return null, in which case drawing goes directly to g.
    if ( _doubleBuffered ) {
      buffer = UiUtil.getOffscreenBuffer( this, d.width, d.height );
    }

    if ( buffer!=null ){
      effective = buffer.getGraphics();
      effective.clipRect(0,0,d.width,d.height);
    }

    // The background is filled before the contents so that each paint fully replaces the previous
    // frame, since update does not clear it.
    effective.setFont( getFont() );
    effective.setColor( getBackground() );
    effective.fillRect( 0, 0, d.width, d.height );
    effective.setColor( getForeground() );
    paintContents( effective, d );

   // The focus indicator is requested only when _showFocus is on and the button holds focus.
   if (_borderStyle == NORMAL_BORDER || ((_borderStyle == ARMED_BORDER) && _mouseOver)){
    if ( _state == SUNKEN ) {
      _buttonPainter.paintSunken( this, effective, 0, 0, d.width, d.height, _showFocus ? _hasFocus : false );
    }
    else {
      _buttonPainter.paintRaised( this, effective, 0, 0, d.width, d.height, _showFocus ? _hasFocus : false );
    }
   }

    // Copies the finished frame in one step, then disposes only the Graphics this method created;
    // g belongs to the caller.
    if ( (buffer!=null) && (effective!=graphics) )
      graphics.drawImage( buffer, 0, 0, this );

    if ( effective!=graphics )
      effective.dispose();

  }

  protected ButtonPainter getButtonPainter(){
    return _buttonPainter;
  }

  protected synchronized void setButtonPainter(ButtonPainter buttonPainter){

    if (buttonPainter != null)
      _buttonPainter = buttonPainter;

  }

  protected Image getDisabledImage(){
    return _disabledImage;
  }

  /**
   * Unlike the other image setters, this one neither checks for a change nor repaints; a null
   * value lets paintContents build a dulled image from _image.
   */
  protected void setDisabledImage(Image image){

    _disabledImage = image;
    _disabledOffsetImage = null;
    if (image != null)
      UiUtil.waitForImage(this,image);

  }


  /**
   * Centres the label and the chosen image in the area left inside the insets, shifting both by
   * the painter's offset when sunken. Example: size 100x60 with insets of 5 gives w=90, h=50; a
   * 32x32 image lands at x=45-16+5=34, y=25-16+5=14, and with a label 14 pixels high below it, it
   * moves up to y=7.
   */
  protected void paintContents( Graphics graphics, Dimension size ) {
    int w = size.width-_insets.left-_insets.right;
    int h = size.height-_insets.top-_insets.bottom;

    Image  image;

    boolean bEnabled = isEnabled();

    int  offSetX =0, offSetY=0;
    FontMetrics metrics  = null;
    Object picture  = null;
    int  textHeight  = 0;

    Font  font  = null;
    picture  = null;

    if (_state == SUNKEN && _buttonPainter != null){
        Point offset = _buttonPainter.getSunkenContentsOffset();
        offSetX = offset.x;
        offSetY = offset.y;
    }

    if ( _label != null ) {
      if ( (font = getFont()) != null ) {
        metrics = getFontMetrics( font );
        textHeight = metrics.getHeight();
        // The x value centres the label horizontally; y starts near the top inset and is moved
        // below. Example: ascent 11, leading 1, top inset 5 gives 5-1+5=9; with an image,
        // LABEL_BOTTOM, h=50 and text height 14, it becomes 9+50-7=52.
        int  x = (w / 2) - (metrics.stringWidth( _label ) / 2) + _insets.left;
        int  y = (metrics.getAscent() / 2) - metrics.getLeading() + _insets.top;

        // Adjust vertically for the label position.
        if (_image != null) {
            if (_labelPosition == LABEL_TOP) {
                y += textHeight / 2;
            } else {
                y += (h - textHeight / 2);
            }
        } else {
            // Without an image, the label sits about half way down the content area.
            y += h / 2;
        }

        if ( bEnabled ) {
            graphics.drawString( _label, x + offSetX, y + offSetY);
        }
        else {
          UiUtil.drawGrayedString(this, graphics, _label, x + offSetX, y + offSetY );
        }
      }
    }

    picture = null;
    if ( bEnabled ){
        // Hover prefers the armed variants: when sunken, sunken-armed, then sunken, then armed,
        // then the default; when raised, armed, then the default.
        if ( _mouseOver ) {
            picture = null;

            if ( _state == SUNKEN ) {
                picture = _sunkenArmedImage;
                if (picture == null)
                    picture = _sunkenImage;
            }

            if (picture == null){
                picture = _armedImage;
                if (picture == null)
                    picture = _image;
            }
        }

        else {
           if ( _state == SUNKEN )
                picture = _sunkenImage;
           else
                picture = _image;
        }
    }
    else {

      // derive a dulled image from the default one when no disabled image is set
      if (_disabledImage == null && _image != null){
        // The dulled image is stored in _disabledImage, so it is built once and reused by later
        // disabled paints.
        DullImageFilter filter = new DullImageFilter();
        _disabledImage = createImage( new FilteredImageSource(_image.getSource(),filter));
        _dulledImage = _disabledImage;
      }

      // The shadow is a copy of the disabled image recoloured with the shadow colour, cached in a
      // transient field.
      if (_drawShadow){
        if (_offsetFilter == null){
          _offsetFilter = new ColorMapperImageFilter(_shadowColor.getRGB());
        }

        if (_disabledOffsetImage == null && _disabledImage != null){
          _disabledOffsetImage = createImage( new FilteredImageSource(_disabledImage.getSource(),_offsetFilter));
        }

      }

        picture = _disabledImage;
    }

    if ( picture  != null ) {
      image = (Image)picture;

      int  x = (w / 2) - (image.getWidth( this ) / 2)  + _insets.left;
      int  y = (h / 2) - (image.getHeight( this ) / 2) + _insets.top;

      // Adjust vertically for the label position.
      if (_label != null) {
      if (_labelPosition == LABEL_TOP) {
          y += textHeight / 2;
        } else {
          // The image and label share the vertical space: a label below moves the image up by half
          // the text height, and a label above moves it down.
          y -= textHeight / 2; // LABEL_BOTTOM
        }
      }

      // The shadow is drawn first, one pixel right and down, so the disabled image covers it and
      // only its edge shows.
      if (_drawShadow && (image == _disabledImage) && (_disabledOffsetImage != null)){
        graphics.drawImage(_disabledOffsetImage, x+offSetX+1, y+offSetY+1, this );
      }

      graphics.drawImage(image, x+offSetX, y+offSetY, this );
    }
  }
}
