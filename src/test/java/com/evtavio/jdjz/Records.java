package com.evtavio.jdjz;

import android.content.ContentValues;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.evtavio.jdjz.utils.UtilDao;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Records put in through the app's own dao, and the dialogs the screens show. */
public class Records {

    public static UtilDao dao() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getDao();
    }

    public static void add(String type, float money, String date, String remark) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("money", money);
        values.put("date", date);
        values.put("remark", remark);
        dao().addData(values);
    }

    public static String date(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** Picks an item of the latest list dialog, as a tap on it does. */
    public static void pickItem(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE) of the latest dialog. */
    public static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Adds 30 (餐饮) today and 10 (服饰) on this week's Sunday, then runs the check in the German
     * locale, where weeks start on Monday and decimals take a comma.
     */
    public static void thisWeekInGermanLocale(Runnable check) {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Calendar sunday = Calendar.getInstance();
            sunday.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK));
            add("餐饮", 30, date(Calendar.getInstance()), "午饭");
            add("服饰", 10, date(sunday), "袜子");
            check.run();
        } finally {
            Locale.setDefault(locale);
        }
    }
}
