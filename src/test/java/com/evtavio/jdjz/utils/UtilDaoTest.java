/*
 * Tests the dao against five records from late February to mid March. Range totals include both
 * end dates, category and remark filters combine, lists come newest first, and deleting by id
 * removes a single row.
 */
package com.evtavio.jdjz.utils;

import static org.junit.Assert.assertEquals;

import com.evtavio.jdjz.Records;
import com.evtavio.jdjz.bean.ConsumeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilDaoTest {
    private UtilDao dao;

    @Before
    public void setUp() {
        dao = Records.dao();
        // Each amount doubles the one before, so every total shows exactly which records it
        // counted.
        Records.add("餐饮", 10, "2026-02-28", "早饭");
        Records.add("餐饮", 20, "2026-03-01", "午饭");
        Records.add("服饰", 40, "2026-03-05", "外套");
        Records.add("餐饮", 80, "2026-03-10", "晚饭");
        Records.add("餐饮", 160, "2026-03-11", "午饭");
    }

    @Test
    public void dateRangeIncludesBothEndDaysOnly() {
        // 03-01 to 03-10 counts 20 + 40 + 80 = 140 and leaves out 02-28 and 03-11. Limited to 餐饮
        // it is 20 + 80 = 100. A category with no records, or April, gives 0.
        assertEquals(140f, dao.getCount("2026-03-01", "2026-03-10"), 0.001);
        assertEquals(100f, dao.getCount("2026-03-01", "2026-03-10", "餐饮"), 0.001);
        assertEquals(0f, dao.getCount("2026-03-01", "2026-03-10", "住房"), 0.001);
        assertEquals(0f, dao.getCount("2026-04-01", "2026-04-30"), 0.001);
    }

    @Test
    public void typeFilterSearchAndDelete() {
        List<ConsumeBean> all = dao.queryData();
        assertEquals(5, all.size());
        // The newest date, 2026-03-11, comes first.
        assertEquals("2026-03-11", all.get(0).getDate());
        assertEquals(5, dao.queryAllData("").size());
        // "午" matches the two 午饭 remarks, and 服饰 has no remark containing 午.
        assertEquals(2, dao.queryAllData("午").size());
        assertEquals(4, dao.queryData("餐饮", "").size());
        assertEquals(0, dao.queryData("服饰", "午").size());

        List<ConsumeBean> lunches = dao.queryData("餐饮", "午");
        assertEquals(2, lunches.size());
        // Deleting one lunch by its id, given as a string, leaves one 午 match and four records.
        dao.delData("id=?", new String[]{lunches.get(0).getId() + ""});
        assertEquals(1, dao.queryAllData("午").size());
        assertEquals(4, dao.queryData().size());
    }
}
