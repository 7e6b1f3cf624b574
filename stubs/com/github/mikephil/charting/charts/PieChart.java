/*
 * Stand-in for MPAndroidChart, which no registry here serves: only what this app calls,
 * written from its callers. A View that keeps the data and the chart's settings, and draws the
 * slices with the legend and the description, or the no-data text when there is no data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private PieData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final float[] extraOffsets = new float[4];
    private int transparentCircleAlpha = 100;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (data == null) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = extraOffsets[0] * density, top = extraOffsets[1] * density;
        float right = getWidth() - extraOffsets[2] * density, bottom = getHeight() - extraOffsets[3] * density;
        // The pie leaves no room for the legend, so the two can overlap; MPAndroidChart by default
        // shrinks the pie to keep the legend outside it.
        float radius = Math.max(0, Math.min(right - left, bottom - top) / 2 - 8 * density);
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        data.draw(canvas, new RectF(cx - radius, cy - radius, cx + radius, cy + radius), density, drawEntryLabels);
        // Only the translucent circle is drawn, with no white hole at half the radius as in
        // MPAndroidChart, and this View takes no touches for rotating or highlighting slices.
        paint.setColor(Color.WHITE);
        paint.setAlpha(transparentCircleAlpha);
        canvas.drawCircle(cx, cy, radius * 0.55f, paint);
        legend.draw(canvas, data.getDataSet(), getWidth(), getHeight(), density);
        description.draw(canvas, getWidth(), getHeight(), density);
    }
}
