// Stand-in for MPAndroidChart v2.2.x (jitpack only): PieData, the x values (slice labels) with one data set,
// and how its values are written (text size in dp; drawn or not).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {
    private final List<String> mXVals;
    private final PieDataSet mDataSet;
    private float mValueTextSize = 13f;
    private boolean mDrawValues = true;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}
