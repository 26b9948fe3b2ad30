/*
 * Keeps each axis's value labels as one block of text and converts between that block and
 * JCValueLabel arrays. Each line of the block holds one label: the number, a space, then the label
 * text. setWrapperValues builds the block from the axis labels, and setPropertyValues parses it
 * back line by line.
 */
package jclass.chart;

/** The value labels of each axis, one a line: the value, a space, the text. */
public class AxisValueLabelWrapper extends AxisWrapper {
    public String[] valuelabels = new String[NUM_AXES];

    public void setWrapperValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            JCValueLabel[] l = axes[i].getValueLabels();
            StringBuffer b = new StringBuffer();
            // Newlines go only between labels, so two labels give two lines without a trailing
            // newline, and an axis with no labels gets an empty string rather than null.
            for (int j = 0; l != null && j < l.length; j++)
                b.append(j > 0 ? "\n" : "").append(VectorDataSource.format(l[j].getValue())).append(' ').append(l[j].getText());
            valuelabels[i] = b.toString();
        }
    }

    public void setPropertyValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            // A null block leaves the axis's labels untouched. An empty block yields only one
            // blank line, which is skipped, so it sets an empty label array.
            if (valuelabels[i] == null)
                continue;
            java.util.Vector v = new java.util.Vector();
            String[] lines = valuelabels[i].split("\n");
            for (int j = 0; j < lines.length; j++) {
                String line = lines[j].trim();
                if (line.length() == 0)
                    continue;
                // Only the first space separates the value from the text, so label texts may
                // contain spaces. A line without a space becomes a label with empty text.
                int sp = line.indexOf(' ');
                try {
                    double value = Double.valueOf(sp < 0 ? line : line.substring(0, sp)).doubleValue();
                    v.addElement(new JCValueLabel(value, sp < 0 ? "" : line.substring(sp + 1).trim()));
                } catch (NumberFormatException e) {
                    System.out.println("Invalid value label: " + line);
                }
            }
            JCValueLabel[] l = new JCValueLabel[v.size()];
            v.copyInto(l);
            axes[i].setValueLabels(l);
        }
    }

    public AxisValueLabelWrapper() {
    }

    /** From text (see WrapperText): each axis's value labels, one a line: value, space, text. */
    public AxisValueLabelWrapper(String valuelabels) {
        this.valuelabels = WrapperText.split(valuelabels, WrapperText.AXIS_IDS);
    }

    public String toString() {
        return WrapperText.quote(WrapperText.join(valuelabels, WrapperText.AXIS_IDS));
    }
}
