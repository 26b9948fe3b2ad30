package jclass.chart.bean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

/**
 * This interface defines what is needed to be able to use the ColorDialog.
 */
public interface ColorEditable
{
    /**
     * Returns the color associated with the corresponding tag.
     */
    public Color getColor (Component tag);
 
    /**
     * Selects the color and tag for the editor.
     */
    public void selectColor (Color c, Component tag);

    /**
     * Find the parent Frame for the containing component.
     */
    public Frame findParent ();
}
