// Stand-in for AChartEngine 1.1.0 (org.achartengine; not served by any registry): the members the app
// calls. How one series or slice is drawn (solid colour; gradients are not drawn).
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    int color = 0xFF0000FF;
    boolean displayChartValues;

    public void setColor(int color) {
        this.color = color;
    }

    public void setGradientEnabled(boolean enabled) {
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }
}
