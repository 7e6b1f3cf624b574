/*
 * Tests the spending detail screen. The year button shows this year's total and list, and the week
 * button counts Sunday through Saturday under a locale whose weeks start on Monday.
 */
package com.evtavio.jdjz.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.evtavio.jdjz.R;
import com.evtavio.jdjz.Records;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class XiaoFeiMingXiActivityTest {

    @Test
    public void yearTotalAndList() {
        // A record dated today always falls in the current year, so the year total is 12.5 and the
        // list has one row.
        Records.add("教育", 12.5f, Records.date(Calendar.getInstance()), "书");
        XiaoFeiMingXiActivity activity = Robolectric.buildActivity(XiaoFeiMingXiActivity.class).setup().get();
        activity.findViewById(R.id.nowYear).performClick();
        assertEquals("本年消费：12.5元", ((TextView) activity.findViewById(R.id.sumText)).getText().toString());
        assertEquals(1, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void weekRunsSundayToSaturdayInACommaDecimalLocale() {
        // 30 today plus 10 on this week's Sunday gives 40.
        Records.thisWeekInGermanLocale(() -> {
            XiaoFeiMingXiActivity activity = Robolectric.buildActivity(XiaoFeiMingXiActivity.class).setup().get();
            activity.findViewById(R.id.rbBulk).performClick();
            assertEquals("本周消费：40.0元", ((TextView) activity.findViewById(R.id.sumText)).getText().toString());
        });
    }
}
