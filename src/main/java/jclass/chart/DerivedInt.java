package jclass.chart;

import java.io.Serializable;

/** A int property whose value the chart works out itself while isDefault is true. */
public class DerivedInt implements Serializable {
    public int value;
    public boolean isDefault;

    public DerivedInt(int value, boolean isDefault) {
        this.value = value;
        this.isDefault = isDefault;
    }
}
