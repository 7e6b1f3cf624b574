/*
 * Stand-in for MPAndroidChart, which no registry here serves: only what this app calls,
 * written from its callers. Holds the data set and draws its slices, each in proportion to its
 * value, with the formatted value on it.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieData {
    private final PieDataSet dataSet;
    private ValueFormatter formatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** Draws the slices clockwise from the top, with entry labels under the values if asked. */
    public void draw(Canvas canvas, RectF oval, float density, boolean drawEntryLabels) {
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        if (total <= 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(valueTextColor);
        text.setTextSize(valueTextSize * density);
        text.setTextAlign(Paint.Align.CENTER);
        float start = -90;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / total * 360;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            if (sweep > 0) {
                double middle = Math.toRadians(start + sweep / 2);
                float x = oval.centerX() + (float) Math.cos(middle) * oval.width() / 3;
                float y = oval.centerY() + (float) Math.sin(middle) * oval.height() / 3;
                String value = formatter == null ? String.valueOf(entry.getValue()) : formatter.getFormattedValue(entry.getValue());
                canvas.drawText(value, x, y, text);
                if (drawEntryLabels) {
                    canvas.drawText(entry.getLabel(), x, y + text.getTextSize(), text);
                }
            }
            start += sweep;
        }
    }
}
