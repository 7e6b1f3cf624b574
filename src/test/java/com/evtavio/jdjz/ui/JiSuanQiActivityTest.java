/*
 * Drives the calculator screen by clicking buttons in order and reading the result field after the
 * last click.
 */
package com.evtavio.jdjz.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.evtavio.jdjz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JiSuanQiActivityTest {
    private JiSuanQiActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(JiSuanQiActivity.class).setup().get();
    }

    /**
     * Every call acts on the same activity, so a later call continues from the state the earlier
     * ones left.
     */
    private String press(int... buttons) {
        for (int button : buttons) {
            activity.findViewById(button).performClick();
        }
        return ((EditText) activity.findViewById(R.id.EV_Result)).getText().toString();
    }

    @Test
    public void eachOperatorAppliesThePendingOne() {
        // The calculation runs left to right: 12 + 3 gives 15 when × is pressed, then 15 × 2 gives
        // 30, not 18.
        assertEquals("30", press(R.id.Btn_Num1, R.id.Btn_Num2, R.id.Btn_Addition, R.id.Btn_Num3,
                R.id.Btn_Multiplication, R.id.Btn_Num2, R.id.Btn_Equal));
        // 5 ÷ 2 shows as 2.5.
        assertEquals("2.5", press(R.id.Btn_Num5, R.id.Btn_Division, R.id.Btn_Num2, R.id.Btn_Equal));
    }

    @Test
    public void divisionByZeroShowsTheMessage() {
        // The message appears in place of a number.
        assertEquals("除数不能为零！", press(R.id.Btn_Num7, R.id.Btn_Division, R.id.Btn_Num0, R.id.Btn_Equal));
    }

    @Test
    public void backSpaceAndClear() {
        // The second decimal point is ignored, so 1 . . 5 gives "1.5", and backspace drops the 5,
        // leaving "1.".
        assertEquals("1.", press(R.id.Btn_Num1, R.id.Btn_DecimalPoint, R.id.Btn_DecimalPoint, R.id.Btn_Num5, R.id.Btn_Back));
        // The first backspace leaves "1", and removing that last digit leaves "0" rather than an
        // empty field.
        assertEquals("0", press(R.id.Btn_Back, R.id.Btn_Back));
        // C resets the display to "0" while an addition is pending.
        assertEquals("0", press(R.id.Btn_Num9, R.id.Btn_Addition, R.id.Btn_Num4, R.id.Btn_C));
        // 6 = gives 6, which shows that C also dropped the pending "9 +".
        assertEquals("6", press(R.id.Btn_Num6, R.id.Btn_Equal));
    }
}
