// Stand-in for AChartEngine 1.1.0 (org.achartengine; not served by any registry): the members the app
// calls. How one XY series is drawn: line width and filled point markers.
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    boolean fillPoints;
    float lineWidth = 1;

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }
}
