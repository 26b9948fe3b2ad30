package jclass.bwt;

import jclass.base.BaseComponent;

/** The base of the BWT components: a BaseComponent with a bordered look. */
public class JCComponent extends BaseComponent {

    public JCComponent() {
	super();
    }
}
