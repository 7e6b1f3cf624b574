/*
 * Shows a chart value with two decimals and a percent sign, so 25 becomes "25.00%". The decimal
 * separator follows the default locale, which makes it "25,00%" under German.
 */
package com.evtavio.jdjz.utils;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * 饼图每块的值是initCount算出的百分数，显示为百分比
 */
public class MyValueFormatter extends ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("0.00");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + "%";
    }
}
