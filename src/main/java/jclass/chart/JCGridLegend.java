/*
 * Lays entries out in equal cells sized by the widest sample-plus-label and the tallest label (at
 * least 12 pixels). They stack down a column with gap between cells when vertical, or along a row
 * with twice the gap when horizontal.
 */
package jclass.chart;

import java.awt.Dimension;
import java.util.Vector;

/**
 * The chart's legend: entries in a grid of equal cells, one column
 * (vertical) or one row (horizontal).
 */
public class JCGridLegend extends JCLegend {

    protected Dimension layoutEntries(Vector entries) {
        int cw = 0, ch = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.elementAt(i);
            Dimension d = e.label.getSize(parent, getFont());
            cw = Math.max(cw, sampleWidth + gap + d.width);
            ch = Math.max(ch, Math.max(d.height, 12));
        }
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.elementAt(i);
            if (orientation == VERTICAL)
                e.rect.setBounds(0, i * (ch + gap), cw, ch);
            else
                e.rect.setBounds(i * (cw + 2 * gap), 0, cw, ch);
        }
        int n = entries.size();
        // Gaps sit only between cells, so n cells have n-1 gaps: three 50x14 cells, gap 4,
        // vertical, give 50x50.
        return orientation == VERTICAL ? new Dimension(cw, n * ch + (n - 1) * gap)
            : new Dimension(n * cw + (n - 1) * 2 * gap, ch);
    }
}
