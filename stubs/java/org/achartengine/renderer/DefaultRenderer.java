// Stand-in for AChartEngine 1.1.0 (org.achartengine; not served by any registry): the members the app
// calls. Chart-wide drawing settings and the series renderers (no zoom buttons, no click handling).
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
    boolean applyBackgroundColor;
    int backgroundColor = Color.BLACK;
    float labelsTextSize = 10;
    float legendTextSize = 12;
    int legendHeight;
    int[] margins = {20, 30, 10, 20};
    float startAngle;
    int labelsColor = Color.LTGRAY;
    int axesColor = Color.LTGRAY;
    float axisTitleTextSize = 12;
    boolean showLabels = true;
    boolean displayValues;
    Typeface typeface = Typeface.DEFAULT;
    final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /**
     * Ignored here because no chart title is drawn; AChartEngine sizes the chart title with it.
     */
    public void setChartTitleTextSize(float size) {
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public void setLegendHeight(int height) {
        legendHeight = height;
    }

    /** Top, left, bottom, right, in pixels. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    /**
     * Ignored here; AChartEngine shows zoom buttons on the chart when this is true.
     */
    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setStartAngle(float angle) {
        startAngle = angle;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    public void setDisplayValues(boolean display) {
        displayValues = display;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setTextTypeface(String familyName, int style) {
        typeface = Typeface.create(familyName, style);
    }

    /**
     * Ignored here; AChartEngine then lets the chart view report clicks on the chart.
     */
    public void setClickEnabled(boolean enabled) {
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }
}
