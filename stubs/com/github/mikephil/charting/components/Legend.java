/*
 * Stand-in for MPAndroidChart, which no registry here serves: only what this app calls,
 * written from its callers. A colour square and the label of each slice, laid out in a row or a
 * column at the chosen side of the chart.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.data.PieDataSet;

public class Legend {

    public enum LegendOrientation {HORIZONTAL, VERTICAL}

    public enum LegendVerticalAlignment {TOP, CENTER, BOTTOM}

    public enum LegendHorizontalAlignment {LEFT, CENTER, RIGHT}

    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private float xEntrySpace = 6, yEntrySpace = 0, xOffset = 5, yOffset = 3, textSize = 10;
    private int textColor = Color.BLACK;

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        // The size is kept as given, while MPAndroidChart clamps it to between 6 and 24.
        textSize = size;
    }

    /** Lays the legend out in the chart's own width and height, which the canvas need not have. */
    public void draw(Canvas canvas, PieDataSet dataSet, float chartWidth, float chartHeight, float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize * density);
        // Each colour square is as big as the text, whereas MPAndroidChart's default square is 8
        // dp whatever the text size.
        float form = textSize * density, gap = form / 2, line = form + yEntrySpace * density;
        int count = dataSet.getEntries().size();
        float[] widths = new float[count];
        float widest = 0, row = 0;
        for (int i = 0; i < count; i++) {
            widths[i] = form + gap + paint.measureText(dataSet.getEntries().get(i).getLabel());
            widest = Math.max(widest, widths[i]);
            row += widths[i] + (i > 0 ? xEntrySpace * density : 0);
        }
        boolean vertical = orientation == LegendOrientation.VERTICAL;
        float width = vertical ? widest : row, height = vertical ? count * line : line;
        float x = horizontalAlignment == LegendHorizontalAlignment.LEFT ? xOffset * density
                : horizontalAlignment == LegendHorizontalAlignment.RIGHT ? chartWidth - xOffset * density - width
                : (chartWidth - width) / 2;
        float y = verticalAlignment == LegendVerticalAlignment.TOP ? yOffset * density
                : verticalAlignment == LegendVerticalAlignment.BOTTOM ? chartHeight - yOffset * density - height
                : (chartHeight - height) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(x, y, x + form, y + form, paint);
            paint.setColor(textColor);
            canvas.drawText(dataSet.getEntries().get(i).getLabel(), x + form + gap, y + form - paint.descent(), paint);
            if (vertical) {
                y += line;
            } else {
                x += widths[i] + xEntrySpace * density;
            }
        }
    }
}
