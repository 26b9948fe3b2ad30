/*
 * Recolors image pixels by comparing only the RGB part and always keeping alpha. One constructor
 * swaps a single exact color; the other recolors every pixel that isn't fully transparent.
 */
package zalroto.powerj.ui;

import java.awt.image.RGBImageFilter;

public class ColorMapperImageFilter extends RGBImageFilter {

    protected int _from;
    protected int _to;
    protected boolean _convertAll;

    /**
     *  The color maper, given an RGB value, will convert from one color
     *  in a picture to another color.
     *
     *  @param  the "from" RGB value in the form 0x00RRGGBB
     *  @param  the "to" RGB value in the form 0x00RRGGBB
     */

    public ColorMapperImageFilter(int from, int to) {

        // Lets RGBImageFilter filter an indexed image's color table instead of each pixel, which
        // works because filterRGB ignores x and y.
        this.canFilterIndexColorModel = true;
        // Alpha is masked off here so that comparisons in filterRGB use only RGB.
        this._from = from & 0x00FFFFFF;
        this._to = to & 0x00FFFFFF;
    }

    /**
     *  The color maper, given an RGB value, will convert from all filled
     *  colors to another color.
     *
     *  @param  the "to" RGB value in the form 0x00RRGGBB
     */

    public ColorMapperImageFilter(int to) {

        this.canFilterIndexColorModel = true;
        this._convertAll = true;
        this._to = to & 0x00FFFFFF;
    }
	
    /**
     *  The filter overrides the repainting of an image to change its color
     *  if necessary.
     *
     *  @param  x the X position of the pixel
     *  @param  y the Y postion of the pixel
     *  @param  rgb color/value packed as an RGB int
     *  @return the color mapped RGB pixel
     */
    
    public int filterRGB(int x, int y, int rgb) {

        int alpha = rgb & 0xFF000000;
        int val = rgb & 0x00FFFFFF;

        if(this._convertAll == true) {

            // Any nonzero alpha qualifies, even partial: 0x80FF0000 with _to 0x0000FF becomes
            // 0x800000FF.
            if(alpha != 0x00000000) {
                val = this._to;
            }
        } else if(val == this._from) {
            val = this._to;
        }

        return(alpha | val);
    }
}
