/*
 * Clicks each home button in turn and checks that the next started intent names the matching
 * screen.
 */
package com.evtavio.jdjz.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.evtavio.jdjz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_tongji, R.id.btn_mingxi, R.id.btn_jisuanqi};
        // This array runs parallel to buttons: the screen at index i belongs to the button at
        // index i.
        Class<?>[] screens = {TongJiActivity.class, XiaoFeiMingXiActivity.class, JiSuanQiActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
