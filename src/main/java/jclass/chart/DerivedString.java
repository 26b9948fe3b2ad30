package jclass.chart;

import java.io.Serializable;

/** A String property whose value the chart works out itself while isDefault is true. */
public class DerivedString implements Serializable {
    public String value;
    public boolean isDefault;

    public DerivedString(String value, boolean isDefault) {
        this.value = value;
        this.isDefault = isDefault;
    }
}
