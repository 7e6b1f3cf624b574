/*
 * Tests the statistics screen. The add button starts the form for a result, and the saved record
 * then shows in the reloaded list and total. Radio buttons switch the total and pie slices between
 * today, this week and this month, where each slice is a category's percent of that total. The
 * item dialog deletes only after confirmation, a category link opens the list, and the privacy
 * link starts an https view intent.
 */
package com.evtavio.jdjz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtavio.jdjz.R;
import com.evtavio.jdjz.Records;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TongJiActivityTest {

    private TongJiActivity start() {
        return Robolectric.buildActivity(TongJiActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    @Test
    public void addedRecordShowsInTheReloadedListAndTotal() {
        TongJiActivity activity = start();
        activity.findViewById(R.id.add).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddActivity add = Robolectric.buildActivity(AddActivity.class, intent).setup().get();
        ((Spinner) add.findViewById(R.id.sp_type)).setSelection(1);
        ((EditText) add.findViewById(R.id.et_money)).setText("25.5");
        ((EditText) add.findViewById(R.id.et_remark)).setText("午饭");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Delivering RESULT_OK makes the screen reload its list and total from the database.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(1, list(activity).getAdapter().getCount());
        // Before any period button is clicked, the total shows with no period label.
        assertEquals("25.5元", text(activity, R.id.sumText));
        View row = list(activity).getAdapter().getView(0, null, list(activity));
        assertEquals("餐饮", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("午饭", ((TextView) row.findViewById(R.id.tv_remark)).getText().toString());
    }

    @Test
    public void periodTotalsAndSlicesFollowTheRadioButtons() {
        Calendar today = Calendar.getInstance();
        Calendar sameMonth = Calendar.getInstance();
        // Picks day 1 of this month, or day 2 when today is the 1st, so this record falls in the
        // same month as today but on a different day.
        sameMonth.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        Calendar lastMonth = Calendar.getInstance();
        // Day 1 of this month minus one day is the last day of the previous month.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.DAY_OF_MONTH, -1);
        Records.add("餐饮", 30, Records.date(today), "午饭");
        Records.add("服饰", 10, Records.date(sameMonth), "袜子");
        Records.add("住房", 100, Records.date(lastMonth), "房租");
        TongJiActivity activity = start();
        PieChart pieChart = activity.findViewById(R.id.pieChart);

        activity.findViewById(R.id.rbPack).performClick();
        // Today only the 30 counts, so slice 0 (服饰) is 0% and slice 1 (餐饮) is 100%.
        assertEquals("今日消费：30.0元", text(activity, R.id.sumText));
        List<PieEntry> slices = pieChart.getData().getDataSet().getEntries();
        assertEquals(0f, slices.get(0).getValue(), 0.001);
        assertEquals(100f, slices.get(1).getValue(), 0.001);

        activity.findViewById(R.id.rbStorageWayOther).performClick();
        // This month counts 30 + 10 = 40. 服饰 is 10/40 = 25% and 餐饮 is 75%, while 住房's 100 falls
        // last month, giving 0%. The slice label shows the category and its amount.
        assertEquals("本月消费：40.0元", text(activity, R.id.sumText));
        slices = pieChart.getData().getDataSet().getEntries();
        assertEquals(25f, slices.get(0).getValue(), 0.001);
        assertEquals(75f, slices.get(1).getValue(), 0.001);
        assertEquals(0f, slices.get(2).getValue(), 0.001);
        assertEquals("服饰：10.0元", slices.get(0).getLabel());
        // The list is not filtered by period, so it still holds all three records.
        assertEquals(3, list(activity).getAdapter().getCount());
    }

    @Test
    public void weekRunsSundayToSaturdayAndSlicesParseInACommaDecimalLocale() {
        // The helper stores 30 today and 10 on the Sunday on or before today. The 40 total holds
        // only if the week starts on that Sunday, even though German weeks start on Monday, and
        // the 服饰 slice must still read as 10/40 = 25 with comma decimals.
        Records.thisWeekInGermanLocale(() -> {
            TongJiActivity activity = start();
            activity.findViewById(R.id.rbBulk).performClick();
            assertEquals("本周消费：40.0元", text(activity, R.id.sumText));
            PieChart pieChart = activity.findViewById(R.id.pieChart);
            assertEquals(25f, pieChart.getData().getDataSet().getEntries().get(0).getValue(), 0.001);
        });
    }

    @Test
    public void deleteThroughTheItemDialog() {
        Calendar today = Calendar.getInstance();
        Records.add("出行", 12, Records.date(today), "地铁");
        TongJiActivity activity = start();
        ListView listView = list(activity);

        listView.performItemClick(null, 0, 0);
        Records.pickItem(1);
        // Cancelling the delete confirmation leaves the record in place.
        Records.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, Records.dao().queryData().size());

        listView.performItemClick(null, 0, 0);
        Records.pickItem(1);
        Records.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Records.dao().queryData().size());
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noData).getVisibility());
        // Once no records remain, the chart has no data at all, not even empty slices.
        assertNull(((PieChart) activity.findViewById(R.id.pieChart)).getData());
    }

    @Test
    public void linksOpenTheListAndThePrivacyPage() {
        TongJiActivity activity = start();
        // The category link is found by a tag equal to the category name, and it opens
        // ListActivity with that name as its title.
        activity.getWindow().getDecorView().findViewWithTag("服饰").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("服饰", intent.getStringExtra("title"));

        activity.findViewById(R.id.tv_yinsi).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https", intent.getData().getScheme());
    }
}
