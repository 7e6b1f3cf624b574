/*
 * Measures the list's height with an AT_MOST spec of Integer.MAX_VALUE >> 2 in place of the
 * parent's limit, so the list takes the full height of all its rows.
 */
package com.evtavio.jdjz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView里时展开全部条目、自身不滚动的ListView
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the remaining 30
        // bits, and shifting MAX_VALUE right by two is the largest size that does.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
