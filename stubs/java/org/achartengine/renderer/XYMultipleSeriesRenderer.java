// Stand-in for AChartEngine 1.1.0 (org.achartengine; not served by any registry): the members the app
// calls. Axes, labels, titles and bar settings of an XY chart.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    int xLabels = 5;
    int yLabels = 5;
    String xTitle = "";
    String yTitle = "";
    int marginsColor;
    boolean marginsColorSet;
    int xLabelsColor = Color.LTGRAY;
    float barWidth = -1;
    double barSpacing;
    float pointSize = 3;
    double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
    Paint.Align xLabelsAlign = Paint.Align.CENTER;
    Paint.Align yLabelsAlign = Paint.Align.CENTER;
    final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();

    public void setXLabels(int count) {
        xLabels = count;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
        marginsColorSet = true;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    /** Grid lines are not drawn (the app never turns them on). */
    public void setGridColor(int color) {
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public void setXAxisMin(double min) {
        xMin = min;
    }

    public void setXAxisMax(double max) {
        xMax = max;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }
}
