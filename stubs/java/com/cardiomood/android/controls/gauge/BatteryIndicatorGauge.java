// Stand-in for CardioMood android-widgets 0.1.1 (not served by any registry): BatteryIndicatorGauge. The app
// only declares a field of this type and never creates or shows one, so it is a plain View here.
package com.cardiomood.android.controls.gauge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BatteryIndicatorGauge extends View {
    public BatteryIndicatorGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
