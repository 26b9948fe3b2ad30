package jclass.base;

import java.applet.Applet;

/**
 * A BaseComponent that is drawn anew on each paint and keeps nothing of
 * its painting between paints (the chart's base).
 */
public class TransientComponent extends BaseComponent {

    public TransientComponent() {
	super();
    }

    public TransientComponent(Applet applet, String name) {
	super(applet, name);
    }
}
