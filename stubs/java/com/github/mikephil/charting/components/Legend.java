// Stand-in for MPAndroidChart v2.2.x (jitpack only): Legend, whether the chart draws its legend (a colour
// box and label for each slice under the chart).
package com.github.mikephil.charting.components;

public class Legend {
    private boolean mEnabled = true;

    public Legend() {
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
