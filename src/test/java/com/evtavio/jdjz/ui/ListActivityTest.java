/*
 * Tests the record list screen opened with a "title" extra. A category title lists only that
 * category's records, 消费记录 lists all of them, and pressing Enter in the search field filters by
 * remark. In the item dialog, the second entry deletes after confirmation, and the first opens the
 * edit form, whose saved result makes the list reload.
 */
package com.evtavio.jdjz.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtavio.jdjz.R;
import com.evtavio.jdjz.Records;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    @Before
    public void setUp() {
        // Three records: two for 餐饮 and one for 服饰.
        Records.add("餐饮", 20, "2026-03-01", "午饭");
        Records.add("餐饮", 30, "2026-03-02", "晚饭");
        Records.add("服饰", 40, "2026-03-03", "外套");
    }

    private ListActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("title", title);
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }

    private int search(ListActivity activity, String text) {
        EditText search = activity.findViewById(R.id.search);
        search.setText(text);
        // Only the ENTER key-down is sent, and that alone is enough to run the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Lets the list lay out, as a frame passes between two searches.
        ShadowLooper.idleMainLooper();
        // The result is the number of rows the adapter holds after the search.
        return ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount();
    }

    @Test
    public void categoryTitleListsOnlyThatCategoryAndSearches() {
        ListActivity activity = open("餐饮");
        assertEquals("餐饮", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // An empty search shows both 餐饮 records, "午" matches only 午饭, and 外套 belongs to 服饰, so it
        // finds nothing and noData becomes visible. Clearing the search restores both records.
        assertEquals(2, search(activity, ""));
        assertEquals(1, search(activity, "午"));
        assertEquals(0, search(activity, "外套"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noData).getVisibility());
        assertEquals(2, search(activity, ""));
    }

    @Test
    public void allRecordsSearchToo() {
        ListActivity activity = open("消费记录");
        assertEquals(3, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        // Across all records, "外" matches only 外套.
        assertEquals(1, search(activity, "外"));
        assertEquals(3, search(activity, ""));
    }

    @Test
    public void deleteThroughTheItemDialog() {
        ListActivity activity = open("服饰");
        ListView listView = activity.findViewById(R.id.listView);
        // Position 0 is the only 服饰 record. Dialog entry 1 is delete, and the positive button
        // confirms it.
        listView.performItemClick(null, 0, 0);
        Records.pickItem(1);
        Records.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, listView.getAdapter().getCount());
        // The two 餐饮 records are still stored.
        assertEquals(2, Records.dao().queryData().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void editedRecordShowsOnReturn() {
        ListActivity activity = open("服饰");
        ListView listView = activity.findViewById(R.id.listView);
        listView.performItemClick(null, 0, 0);
        Records.pickItem(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AddActivity add = Robolectric.buildActivity(AddActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_money)).setText("45");
        add.findViewById(R.id.btn_save).performClick();
        // Passing the form's result back makes the list reload from the database, so row 0 shows
        // the new amount, 45.0 followed by the currency string.
        shadowOf(activity).receiveResult(intent, shadowOf(add).getResultCode(), null);
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("45.0" + activity.getString(R.string.dollar),
                ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
    }
}
