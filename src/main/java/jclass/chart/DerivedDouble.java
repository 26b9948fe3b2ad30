package jclass.chart;

import java.io.Serializable;

/** A double property whose value the chart works out itself while isDefault is true. */
public class DerivedDouble implements Serializable {
    public double value;
    public boolean isDefault;

    public DerivedDouble(double value, boolean isDefault) {
        this.value = value;
        this.isDefault = isDefault;
    }
}
