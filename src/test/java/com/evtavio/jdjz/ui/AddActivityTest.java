/*
 * Robolectric tests of the add and edit form. The first test reaches a record through the
 * statistics list's item dialog, checks that the form is prefilled, changes the amount and
 * confirms the stored row is updated rather than duplicated. The second test checks that saving
 * with a blank amount is refused.
 */
package com.evtavio.jdjz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.evtavio.jdjz.R;
import com.evtavio.jdjz.Records;
import com.evtavio.jdjz.bean.ConsumeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

    @Test
    public void editThroughTheListDialogUpdatesTheRecord() {
        Records.add("住房", 800, Records.date(Calendar.getInstance()), "房租");
        TongJiActivity list = Robolectric.buildActivity(TongJiActivity.class).setup().get();
        // A click on position 0 with no view opens that record's item dialog, and its first entry
        // starts AddActivity for a result.
        list.<android.widget.ListView>findViewById(R.id.listView).performItemClick(null, 0, 0);
        Records.pickItem(0);
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        // The id extra is the record's database id written as a string.
        assertEquals(Records.dao().queryData().get(0).getId() + "", intent.getStringExtra("id"));

        AddActivity add = Robolectric.buildActivity(AddActivity.class, intent).setup().get();
        EditText money = add.findViewById(R.id.et_money);
        // The amount shows as "800.0" because the form turns the float into text by concatenation.
        assertEquals("800.0", money.getText().toString());
        assertEquals("住房", ((Spinner) add.findViewById(R.id.sp_type)).getSelectedItem());
        money.setText("900");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        ConsumeBean bean = Records.dao().queryData().get(0);
        // The save went through updateData, so there is still one row, and only its amount
        // changed.
        assertEquals(1, Records.dao().queryData().size());
        assertEquals(900f, bean.getMoney(), 0.001);
        assertEquals("房租", bean.getRemark());
    }

    @Test
    public void emptyAmountIsRefused() {
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Robolectric builds a new application for each test, so the database starts empty and
        // nothing was written here.
        assertEquals(0, Records.dao().queryData().size());
    }
}
