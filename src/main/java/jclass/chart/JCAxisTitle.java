package jclass.chart;

/**
 * The title of an axis: text placed beyond the axis's annotations, on the
 * side given by its anchor (by default the side the annotations are on).
 */
public class JCAxisTitle extends ChartText {
    public static final int NORTH = 16;
    public static final int SOUTH = 32;
    public static final int EAST = 1;
    public static final int WEST = 2;
    public static final String[] anchor_strings = { "North", "South", "East", "West" };
    public static final int[] anchor_values = { NORTH, SOUTH, EAST, WEST };

    protected JCAxis axis;
    protected int anchor = SOUTH;
    protected boolean anchorIsDefault = true;
    protected boolean rotationIsDefault = true;
    /** pixels between the annotations and the title */
    protected int gap = 4;

    public JCAxisTitle() {
    }

    public void setParentAxis(JCAxis axis) {
        this.axis = axis;
        setParentRegion(axis);
    }

    /** Sets the text and whether the title shows. */
    public void setText(String s, boolean showing) {
        setText(s);
        setIsShowing(showing);
    }

    public int getPlacement() { return anchor; }
    public boolean getPlacementIsDefault() { return anchorIsDefault; }

    public void setPlacement(int anchor) {
        this.anchor = anchor;
        anchorIsDefault = false;
        setChanged(true, 2);
    }

    public void setPlacementIsDefault(boolean b) {
        anchorIsDefault = b;
        setChanged(true, 2);
    }

    public void setRotation(int r) {
        rotationIsDefault = false;
        super.setRotation(r);
    }

    /** Takes the axis's annotation side as anchor unless one is set; a vertical axis's title reads upwards. */
    public void fixPlacement(JCAxis a) {
        if (anchorIsDefault)
            anchor = a.getAnnotationAnchor();
        if (rotationIsDefault)
            rotation = a.isVertical ? ROTATE_90 : ROTATE_NONE;
    }

    /** Works out its size (with a placement fixed from its axis if fix). */
    public void recalc(boolean fix) {
        if (fix && axis != null)
            fixPlacement(axis);
        recalc();
    }

    /** The room the title takes beside its axis, 0 if none. */
    int thickness() {
        if (!isShowing || text.length() == 0)
            return 0;
        return ((anchor == NORTH || anchor == SOUTH) ? getHeight() : getWidth()) + gap;
    }

    /** Places the title beyond the annotations of its axis. */
    public void layout() {
        if (axis == null)
            return;
        int ortho = axis.getExtents().ortho;
        int line = axis.linePosition();
        int w = getWidth(), h = getHeight();
        int x, y;
        switch (anchor) {
        case NORTH:
            x = axis.getLeft() + (axis.getWidth() - w) / 2;
            y = line - ortho - gap - h;
            break;
        case EAST:
            x = line + ortho + gap;
            y = axis.getTop() + (axis.getHeight() - h) / 2;
            break;
        case WEST:
            x = line - ortho - gap - w;
            y = axis.getTop() + (axis.getHeight() - h) / 2;
            break;
        default:
            x = axis.getLeft() + (axis.getWidth() - w) / 2;
            y = line + ortho + gap;
        }
        move(x, y);
    }

    public void loadParams(String prefix, JCChart chart) {
        super.loadParams(prefix, chart);
        String s = chart.getParam(prefix + ".text");
        if (s != null)
            setText(s);
        String p = chart.getParam(prefix + ".placement");
        if (p != null)
            setPlacement(JCChart.getConverter().toEnum(p, prefix + " placement", anchor_strings, anchor_values, anchor));
        String r = chart.getParam(prefix + ".rotation");
        if (r != null)
            setRotation(JCChart.getConverter().toEnum(r, prefix + " rotation", rotation_strings, rotation_values, rotation));
    }

    public void saveParams(String prefix, HTMLSaveDriver d) {
        super.saveParams(prefix, d);
        if (text.length() > 0)
            d.writeParam(prefix + ".text", text);
        if (!anchorIsDefault)
            d.writeParam(prefix + ".placement", jclass.util.JCUtilConverter.fromEnum(anchor, anchor_strings, anchor_values));
        if (!rotationIsDefault)
            d.writeParam(prefix + ".rotation", jclass.util.JCUtilConverter.fromEnum(rotation, rotation_strings, rotation_values));
    }
}
