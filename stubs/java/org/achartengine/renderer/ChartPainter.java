// Stand-in for AChartEngine 1.1.0 (org.achartengine; not served by any registry): draws the two
// chart kinds the app asks ChartFactory for - a pie chart and a combined bar/line XY chart - onto a
// Canvas, from the series and the renderer settings it is given.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.Map;

public final class ChartPainter {
    private ChartPainter() {
    }

    private static Paint paint(DefaultRenderer r, float textSize, int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(r.typeface);
        p.setTextSize(textSize);
        p.setColor(color);
        return p;
    }

    private static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    /** Legend along the bottom: a colour square and the title of each slice / series. */
    private static void legend(Canvas c, DefaultRenderer r, String[] titles, int[] colors, int left, int top, int right) {
        Paint p = paint(r, r.legendTextSize, r.labelsColor);
        float x = left, y = top + r.legendTextSize;
        for (int i = 0; i < titles.length; i++) {
            float w = r.legendTextSize + 8 + p.measureText(titles[i]) + 16;
            if (x + w > right && x > left) {
                x = left;
                y += r.legendTextSize * 1.4f;
            }
            Paint box = new Paint();
            box.setColor(colors[i]);
            c.drawRect(x, y - r.legendTextSize * 0.8f, x + r.legendTextSize * 0.8f, y, box);
            c.drawText(titles[i], x + r.legendTextSize + 4, y, p);
            x += w;
        }
    }

    public static void drawPie(Canvas c, int width, int height, CategorySeries series, DefaultRenderer r) {
        if (r.applyBackgroundColor) {
            c.drawColor(r.backgroundColor);
        }
        int n = Math.min(series.getItemCount(), r.renderers.size());
        int legendHeight = r.legendHeight > 0 ? r.legendHeight : (int) (r.legendTextSize * 2);
        int left = r.margins[1], top = r.margins[0];
        int right = width - r.margins[3], bottom = height - r.margins[2] - legendHeight;
        double total = 0;
        for (int i = 0; i < n; i++) {
            total += series.getValue(i);
        }
        String[] titles = new String[n];
        int[] colors = new int[n];
        float radius = Math.min(right - left, bottom - top) * (r.showLabels ? 0.35f : 0.48f);
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        Paint label = paint(r, r.labelsTextSize, r.labelsColor);
        float angle = r.startAngle;
        for (int i = 0; i < n; i++) {
            titles[i] = series.getCategory(i);
            colors[i] = r.renderers.get(i).color;
            if (total <= 0) {
                continue;
            }
            float sweep = (float) (series.getValue(i) / total * 360);
            Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
            slice.setColor(colors[i]);
            c.drawArc(oval, angle, sweep, true, slice);
            // setDisplayValues has no effect on the pie here, and labels are always the category
            // titles; AChartEngine's pie chart shows each slice's value as its label when that
            // setting is on.
            if (r.showLabels && sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                float ex = cx + (float) Math.cos(mid) * radius * 1.1f, ey = cy + (float) Math.sin(mid) * radius * 1.1f;
                c.drawLine(cx + (float) Math.cos(mid) * radius, cy + (float) Math.sin(mid) * radius, ex, ey, label);
                label.setTextAlign(Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                c.drawText(titles[i], ex + (Math.cos(mid) >= 0 ? 4 : -4), ey + r.labelsTextSize / 3, label);
            }
            angle += sweep;
        }
        legend(c, r, titles, colors, left, bottom + r.margins[2] / 2, right);
    }

    public static void drawCombined(Canvas c, int width, int height, XYMultipleSeriesDataset data,
                                    XYMultipleSeriesRenderer r, String[] types) {
        if (r.marginsColorSet) {
            c.drawColor(r.marginsColor);
        }
        int n = Math.min(data.getSeriesCount(), Math.min(r.renderers.size(), types.length));
        double xMin = r.xMin, xMax = r.xMax, yMin = r.yMin, yMax = r.yMax;
        for (int s = 0; s < n; s++) {
            XYSeries series = data.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                if (Double.isNaN(r.xMin)) xMin = Double.isNaN(xMin) ? series.getX(i) : Math.min(xMin, series.getX(i));
                if (Double.isNaN(r.xMax)) xMax = Double.isNaN(xMax) ? series.getX(i) : Math.max(xMax, series.getX(i));
                if (Double.isNaN(r.yMin)) yMin = Double.isNaN(yMin) ? series.getY(i) : Math.min(yMin, series.getY(i));
                if (Double.isNaN(r.yMax)) yMax = Double.isNaN(yMax) ? series.getY(i) : Math.max(yMax, series.getY(i));
            }
        }
        if (Double.isNaN(xMin) || Double.isNaN(yMin) || xMax <= xMin || yMax <= yMin) {
            xMin = Double.isNaN(xMin) ? 0 : xMin;
            yMin = Double.isNaN(yMin) ? 0 : yMin;
            xMax = Math.max(xMax, xMin + 1);
            yMax = Math.max(yMax, yMin + 1);
        }
        int legendHeight = r.legendHeight > 0 ? r.legendHeight : (int) (r.legendTextSize * 2);
        float left = r.margins[1] + r.axisTitleTextSize + r.labelsTextSize * 3;
        float top = r.margins[0];
        float right = width - r.margins[3];
        float bottom = height - r.margins[2] - legendHeight - r.axisTitleTextSize - r.labelsTextSize * 2;
        if (r.applyBackgroundColor) {
            Paint bg = new Paint();
            bg.setColor(r.backgroundColor);
            c.drawRect(left, top, right, bottom, bg);
        }
        double sx = (right - left) / (xMax - xMin), sy = (bottom - top) / (yMax - yMin);

        Paint axes = paint(r, r.labelsTextSize, r.axesColor);
        c.drawLine(left, bottom, right, bottom, axes);
        c.drawLine(left, top, left, bottom, axes);
        Paint ylab = paint(r, r.labelsTextSize, r.labelsColor);
        ylab.setTextAlign(r.yLabelsAlign);
        for (int i = 0; i <= r.yLabels && r.yLabels > 0; i++) {
            double v = yMin + (yMax - yMin) * i / r.yLabels;
            float y = (float) (bottom - (v - yMin) * sy);
            c.drawLine(left - 4, y, left, y, axes);
            float tx = r.yLabelsAlign == Paint.Align.RIGHT ? left - 6 : r.yLabelsAlign == Paint.Align.LEFT ? r.margins[1] + r.axisTitleTextSize : left - r.labelsTextSize * 1.5f;
            c.drawText(number(v), tx, y + r.labelsTextSize / 3, ylab);
        }
        Paint xlab = paint(r, r.labelsTextSize, r.xLabelsColor);
        xlab.setTextAlign(r.xLabelsAlign);
        for (int i = 0; i <= r.xLabels && r.xLabels > 0; i++) {
            double v = xMin + (xMax - xMin) * i / r.xLabels;
            c.drawText(number(v), (float) (left + (v - xMin) * sx), bottom + r.labelsTextSize * 1.2f, xlab);
        }
        for (Map.Entry<Double, String> e : r.xTextLabels.entrySet()) {
            if (e.getKey() >= xMin && e.getKey() <= xMax) {
                c.drawText(e.getValue(), (float) (left + (e.getKey() - xMin) * sx), bottom + r.labelsTextSize * 1.2f, xlab);
            }
        }
        Paint title = paint(r, r.axisTitleTextSize, r.labelsColor);
        title.setTextAlign(Paint.Align.CENTER);
        c.drawText(r.xTitle, (left + right) / 2, bottom + r.labelsTextSize * 1.4f + r.axisTitleTextSize, title);
        c.save();
        c.rotate(-90, r.margins[1] + r.axisTitleTextSize, (top + bottom) / 2);
        c.drawText(r.yTitle, r.margins[1] + r.axisTitleTextSize, (top + bottom) / 2, title);
        c.restore();

        c.save();
        c.clipRect(left, top - r.labelsTextSize * 1.5f, right, bottom);
        String[] titles = new String[n];
        int[] colors = new int[n];
        int bars = 0;
        for (String t : types) {
            if ("Bar".equals(t)) bars++;
        }
        int barIndex = 0;
        for (int s = 0; s < n; s++) {
            XYSeries series = data.getSeriesAt(s);
            SimpleSeriesRenderer sr = r.renderers.get(s);
            titles[s] = series.getTitle();
            colors[s] = sr.color;
            Paint p = paint(r, r.labelsTextSize, sr.color);
            Paint values = paint(r, r.labelsTextSize, sr.color);
            values.setTextAlign(Paint.Align.CENTER);
            // Here the chart-wide displayValues also turns on values for every XY series, while in
            // AChartEngine only each series renderer's setDisplayChartValues decides this for XY
            // charts.
            boolean showValues = sr.displayChartValues || r.displayValues;
            if ("Bar".equals(types[s])) {
                float w = r.barWidth > 0 ? r.barWidth : (float) (sx * 0.5 / Math.max(bars, 1));
                float offset = (barIndex - (bars - 1) / 2f) * w * (float) (1 + r.barSpacing);
                for (int i = 0; i < series.getItemCount(); i++) {
                    float x = (float) (left + (series.getX(i) - xMin) * sx) + offset;
                    float y = (float) (bottom - (series.getY(i) - yMin) * sy);
                    c.drawRect(x - w / 2, Math.min(y, bottom), x + w / 2, Math.max(y, bottom), p);
                    if (showValues) c.drawText(number(series.getY(i)), x, y - 4, values);
                }
                barIndex++;
            } else {
                p.setStrokeWidth(sr instanceof XYSeriesRenderer ? ((XYSeriesRenderer) sr).lineWidth : 1);
                p.setStyle(Paint.Style.STROKE);
                Path path = new Path();
                for (int i = 0; i < series.getItemCount(); i++) {
                    float x = (float) (left + (series.getX(i) - xMin) * sx);
                    float y = (float) (bottom - (series.getY(i) - yMin) * sy);
                    if (i == 0) path.moveTo(x, y);
                    else path.lineTo(x, y);
                }
                c.drawPath(path, p);
                Paint point = paint(r, r.labelsTextSize, sr.color);
                point.setStyle(sr instanceof XYSeriesRenderer && ((XYSeriesRenderer) sr).fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
                for (int i = 0; i < series.getItemCount(); i++) {
                    float x = (float) (left + (series.getX(i) - xMin) * sx);
                    float y = (float) (bottom - (series.getY(i) - yMin) * sy);
                    c.drawCircle(x, y, r.pointSize, point);
                    if (showValues) c.drawText(number(series.getY(i)), x, y - r.pointSize - 4, values);
                }
            }
        }
        c.restore();
        legend(c, r, titles, colors, (int) left, height - r.margins[2] - legendHeight, (int) right);
    }
}
