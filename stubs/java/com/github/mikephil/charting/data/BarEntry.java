// Stand-in for MPAndroidChart v2.2.x (jitpack only): BarEntry, an Entry with a single value.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
