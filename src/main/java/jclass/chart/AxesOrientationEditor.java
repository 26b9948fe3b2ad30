package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The Swing editor of MultiChart's axes orientation: one radio button for
 * each of its eight orientations. The orientation pictures are not there,
 * so each button shows a blank picture of their size.
 */
public class AxesOrientationEditor extends RadioButtonImageEditor {
    /** the size of an orientation picture */
    public static final int IMAGE_WIDTH = 48, IMAGE_HEIGHT = 48;

    public AxesOrientationEditor() {
        init(MultiChart.axesOrientationValues.length, MultiChart.axesOrientationStrings,
             MultiChart.axesOrientationValues, blankImages(MultiChart.axesOrientationValues.length),
             2, 4, "jclass.chart.MultiChart.");
    }

    /** n blank pictures of the orientation pictures' size. */
    public static Image[] blankImages(int n) {
        Image[] images = new Image[n];
        for (int i = 0; i < n; i++) {
            BufferedImage img = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
            g.setColor(Color.gray);
            g.drawRect(0, 0, IMAGE_WIDTH - 1, IMAGE_HEIGHT - 1);
            g.dispose();
            images[i] = img;
        }
        return images;
    }
}
