package jclass.chart;

import java.awt.Font;
import java.io.Serializable;

/** A header's or footer's text, font and adjustment; prefix names it in the editor. */
public class TitleWrapper implements Serializable {
    public String prefix = "";
    public String text = "";
    public Font font;
    public int adjust = ChartText.CENTER;

    public void setWrapperValues(JCTitle t) {
        text = t.getText();
        font = t.getFont();
        adjust = t.getAdjust();
    }

    public void setPropertyValues(JCTitle t) {
        t.setText(text);
        if (font != null)
            t.setFont(font);
        t.setAdjust(adjust);
    }

    public TitleWrapper() {
    }

    /** From text: the title's text, font ("name-style-size") and adjustment by name. */
    public TitleWrapper(String text, String font, String adjust) {
        this.text = text == null ? "" : text;
        this.font = WrapperText.toFont(font, null);
        this.adjust = WrapperText.toEnum(adjust, ChartText.adjust_strings, ChartText.adjust_values, ChartText.CENTER);
    }

    public String toString() {
        return WrapperText.args(new String[] { text, jclass.util.JCUtilConverter.fromFont(font),
            WrapperText.fromEnum(adjust, ChartText.adjust_strings, ChartText.adjust_values) });
    }
}
