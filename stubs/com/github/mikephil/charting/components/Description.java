/*
 * Stand-in for MPAndroidChart, which no registry here serves: only what this app calls,
 * written from its callers. The text drawn at the chart's bottom right.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public void draw(Canvas canvas, float width, float height, float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, width - 4 * density, height - 4 * density, paint);
    }
}
