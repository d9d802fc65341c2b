// Stand-in for AChartEngine 1.1.0 (org.achartengine; not served by any registry): the view a chart
// is drawn in. Without a height from its parent (inside a ScrollView) it takes 300 dp.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.ChartPainter;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Unlike AChartEngine's GraphicalView, this stub handles no touches, so there is no zoom or pan,
 * and it offers no repaint or bitmap export.
 */
public class GraphicalView extends View {
    private CategorySeries pieSeries;
    private DefaultRenderer pieRenderer;
    private XYMultipleSeriesDataset dataset;
    private XYMultipleSeriesRenderer xyRenderer;
    private String[] types;

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        pieSeries = series;
        pieRenderer = renderer;
    }

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String[] types) {
        super(context);
        this.dataset = dataset;
        xyRenderer = renderer;
        this.types = types;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (300 * getResources().getDisplayMetrics().density);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? fallback : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? fallback : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pieSeries != null) {
            ChartPainter.drawPie(canvas, getWidth(), getHeight(), pieSeries, pieRenderer);
        } else {
            ChartPainter.drawCombined(canvas, getWidth(), getHeight(), dataset, xyRenderer, types);
        }
    }
}
