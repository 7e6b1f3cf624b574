/*
 * Shows spending records as a list and as a PieChart split over eight fixed categories, reading
 * all data from the UtilDao held by the application. onCreate sets the range to today, binds the
 * views and draws the chart, then fills the list. The radio group later resets date and endDate
 * and calls refresh, which reloads the list and redraws the chart. The list comes from queryData
 * with no range arguments, while the total and the chart use date and endDate. Tapping a row
 * stores its position in listNum and opens an edit/delete menu; editing and adding both go to
 * AddActivity with request code 0, and an OK result also triggers refresh.
 */
package com.evtavio.jdjz.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.evtavio.jdjz.MyApplication;
import com.evtavio.jdjz.R;
import com.evtavio.jdjz.adapter.ConsumeAdapter;
import com.evtavio.jdjz.bean.ConsumeBean;
import com.evtavio.jdjz.utils.MyValueFormatter;
import com.evtavio.jdjz.utils.SharedPreferencesUtil;
import com.evtavio.jdjz.utils.UtilDao;
import com.evtavio.jdjz.view.NoScrollListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TongJiActivity extends AppCompatActivity {

    private LinearLayout noData;
    private List<ConsumeBean> mList;
    private ConsumeAdapter mConsumeAdapter;
    private NoScrollListView listView;
    private PieChart pieChart;
    private TextView sumText, showNum, clickNum;
    /**
     * Position of the last tapped row, set before dialogList opens; both dialogs read mList at
     * this index, so it must still be valid when a dialog button is pressed.
     */
    private int listNum = 0;
    /**
     * Total spending for the current range, set by initPieChart before any slice is built;
     * initCount divides by it, so slices are only built when it is non-zero.
     */
    private float sum = 0;
    private RadioGroup rgStorageWay;
    /**
     * Inclusive range bounds as "yyyy-MM-dd" strings, passed unchanged to every dao.getCount call;
     * both getDate and dateFormater use the same pattern, so the two bounds always share one
     * format.
     */
    private String date ="", endDate = "";
    /**
     * Rounds slice percentages to two decimals; the US symbols keep the decimal point a dot, so
     * Float.parseFloat in initCount can read the text back in any device locale.
     */
    private DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
    private Calendar calendar;
    private SimpleDateFormat dateFormater;
    /**
     * Today's date captured once in onCreate, with month zero-based as Calendar.MONTH returns it;
     * the "today" radio option reuses these values rather than reading the clock again.
     */
    private int year = 0, month = 0, day = 0;
    /**
     * Label put in front of the total in sumText; it is empty until a radio option is chosen, so
     * the first total is shown with no label.
     */
    private String mText = "";
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    private Context mContext;
    private UtilDao dao;
    private FrameLayout mExpressContainer, mExpressContainer1;
    private long startTime1 = 0;
    private boolean mHasShowDownloadActive1 = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int nums = 0;
    private SharedPreferences sharedPreferences, sharedPreferences1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dao and both range bounds must be set before initView, because initView ends by
        // calling initPieChart, which queries them; initListView runs last because it needs
        // listView and noData found by initView.
        setContentView(R.layout.activity_main1);
        mContext = getApplicationContext();
        dao = ((MyApplication) TongJiActivity.this.getApplication()).getDao();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        date = getDate(year, month, day);
        endDate = getDate(year, month, day);
        df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        initView();
        initListView();
    }

    /**
     * 判断是否是第一次进入APP
     */
    public boolean isFirstEnterApp() {
        // Returns true only after saveFirstEnterApp has stored "1"; a missing key falls back to
        // "", which gives false.
        String isFirst = sharedPreferences.getString("isFirstEnterApp", "");
        if (isFirst.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存用户是第一次进入APP
     */
    public void saveFirstEnterApp() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isFirstEnterApp", "1");
        // commit writes synchronously and blocks until the value is stored, unlike apply.
        editor.commit();
    }

    private void initListView() {
        mList = new ArrayList<>();
        mList = dao.queryData();
        // The list object given to the adapter here is the one refresh later clears and refills,
        // so the same object stays bound to the list view.
        mConsumeAdapter = new ConsumeAdapter(TongJiActivity.this, mList);
        listView.setAdapter(mConsumeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listNum = position;
                dialogList();
            }
        });
        // Shows the empty-state layout in place of the list when no records exist; refresh repeats
        // this check after each reload.
        if (mList.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }

    }

    /**
     * 获取显示日期
     */
    private String getDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // set keeps the current time of day and only changes the date fields; month is zero-based,
        // so (2024, 0, 5) formats as "2024-01-05".
        c.set(year, month, day);
        return DateFormat.format("yyyy-MM-dd", c).toString();
    }

    /**
     * 消费条目被点击，显示Dialog
     */
    public void dialogList() {
        String[] items = {getString(R.string.edit), getString(R.string.delete)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The record is looked up when a menu item is picked, using the position saved by
                // the item click listener.
                ConsumeBean bean = mList.get(listNum);
                switch (which) {
                    // Item 0 is edit and item 1 is delete, matching the order of the items array
                    // above.
                    case 0:
                        Intent intent = new Intent(TongJiActivity.this, AddActivity.class);
                        // The record id is sent as a string extra; AddActivity's result comes back
                        // through onActivityResult with request code 0, which reloads the data.
                        intent.putExtra("id", bean.getId() + "");
                        startActivityForResult(intent, 0);
                        break;
                    case 1:
                        // Deletion asks for confirmation in a second dialog instead of deleting at
                        // once.
                        dialogNormal();
                        break;
                }
            }
        });
        builder.create().show();
    }


    private void initView() {
        pieChart = findViewById(R.id.pieChart);
        listView = findViewById(R.id.listView);
        noData = findViewById(R.id.noData);
        sumText = findViewById(R.id.sumText);

        rgStorageWay = findViewById(R.id.rgStorageWay);
        mExpressContainer = findViewById(R.id.express_container);
        mExpressContainer1 = findViewById(R.id.express_container1);

        showNum = findViewById(R.id.showNum);
        clickNum = findViewById(R.id.clickNum);
        initTitle();
        // Each option sets date and endDate, sets the label, then calls refresh; the order matters
        // because refresh reads those fields to redraw the total and the chart.
        rgStorageWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbPack://今天
                        // Uses the date captured in onCreate, so "today" stays the day the
                        // activity was created.
                        date = getDate(year, month, day);
                        endDate = getDate(year, month, day);
                        mText = getString(R.string.consumption_today);
                        refresh();
                        break;
                    case R.id.rbBulk://本周
                        calendar = Calendar.getInstance();
                        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                        // This moves to the Sunday of the current week.
                        // Setting DAY_OF_WEEK to the actual maximum (7, Saturday) then gives a
                        // Sunday-to-Saturday range.
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        date = dateFormater.format(calendar.getTime());

                        calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMaximum(Calendar.DAY_OF_WEEK));
                        endDate = dateFormater.format(calendar.getTime());
                        mText = getString(R.string.consumption_of_the_week);
                        refresh();
                        break;
                    case R.id.rbStorageWayOther://本月
                        calendar = Calendar.getInstance();
                        // Moves to the first of the current month, then to its last day; for
                        // February in a leap year getActualMaximum gives 29, so the range ends on
                        // the 29th.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        date = dateFormater.format(calendar.getTime());

                        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        endDate = dateFormater.format(calendar.getTime());
                        mText = getString(R.string.consumption_of_the_month);
                        refresh();
                        break;
                    case R.id.nowYear://本年
                        calendar = Calendar.getInstance();
                        // Same pattern per year: day 1 to the year's last day, which is 366 in a
                        // leap year and 365 otherwise.
                        calendar.set(Calendar.DAY_OF_YEAR, 1);
                        date = dateFormater.format(calendar.getTime());
                        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
                        endDate = dateFormater.format(calendar.getTime());
                        mText = getString(R.string.consumption_of_the_year);
                        refresh();
                        break;
                    default:
                        break;
                }
            }
        });
        // 初始化饼图
        initPieChart();
    }

    /**
     * 显示头标题
     */
    private void initTitle() {
        // Each counter is read from stored preferences; an empty stored value is shown as 0
        // instead of a blank count.
        showNum.setText(TextUtils.isEmpty(SharedPreferencesUtil.read(this, "showNum", "showNum")) ? "展现量：0" : "展现量：" + SharedPreferencesUtil.read(this, "showNum", "showNum"));
        clickNum.setText(TextUtils.isEmpty(SharedPreferencesUtil.read(this, "clickNum", "clickNum")) ? "点击量：0" : "点击量：" + SharedPreferencesUtil.read(this, "clickNum", "clickNum"));
    }

    /**
     * 初始化饼图
     */
    private void initPieChart() {
        // The total decides the branch below: zero shows the chart's no-data text, anything else
        // builds the slices, which avoids dividing by zero in initCount.
        sum = dao.getCount(date, endDate);
        sumText.setText(mText
                + sum + getString(R.string.dollar));
        if (sum == 0) {
            pieChart.setNoDataTextColor(getResources().getColor(R.color.colorAccent));
            pieChart.setNoDataText(getString(R.string.there_is_no_pie_chart_data_for_living_expenses));
            // Clearing the data is what makes the chart show the no-data text set just above
            // instead of the previous range's slices.
            pieChart.setData(null);
        } else {
            // Each slice's value is its percentage of the total, and its label joins the category
            // name, that category's amount and the currency string; the legend shows these labels
            // because entry labels are turned off further down.
            PieEntry entry1 = new PieEntry(initCount(getString(R.string.clothing)),
                    getString(R.string.clothing) + "：" + dao.getCount(date, endDate, getString(R.string.clothing)) + getString(R.string.dollar));
            PieEntry entry2 = new PieEntry(initCount(getString(R.string.food)),
                    getString(R.string.food) + "：" + dao.getCount(date, endDate, getString(R.string.food)) + getString(R.string.dollar));
            PieEntry entry3 = new PieEntry(initCount(getString(R.string.live)),
                    getString(R.string.live) + "：" + dao.getCount(date, endDate, getString(R.string.live)) + getString(R.string.dollar));
            PieEntry entry4 = new PieEntry(initCount(getString(R.string.behaviour)),
                    getString(R.string.behaviour) + "：" + dao.getCount(date, endDate, getString(R.string.behaviour)) + getString(R.string.dollar));
            PieEntry entry5 = new PieEntry(initCount(getString(R.string.education_spending)),
                    getString(R.string.education_spending) + "：" + dao.getCount(date, endDate, getString(R.string.education_spending)) + getString(R.string.dollar));
            PieEntry entry6 = new PieEntry(initCount(getString(R.string.medical_treatment_and_health)),
                    getString(R.string.medical_treatment_and_health) + "：" + dao.getCount(date, endDate, getString(R.string.medical_treatment_and_health)) + getString(R.string.dollar));
            PieEntry entry7 = new PieEntry(initCount(getString(R.string.social_interaction)),
                    getString(R.string.social_interaction) + "：" + dao.getCount(date, endDate, getString(R.string.social_interaction)) + getString(R.string.dollar));
            PieEntry entry8 = new PieEntry(initCount(getString(R.string.tourist_recreation)),
                    getString(R.string.tourist_recreation) + "：" + dao.getCount(date, endDate, getString(R.string.tourist_recreation)) + getString(R.string.dollar));

            List<PieEntry> yVals1 = new ArrayList<PieEntry>();
            yVals1.add(entry1);
            yVals1.add(entry2);
            yVals1.add(entry3);
            yVals1.add(entry4);
            yVals1.add(entry5);
            yVals1.add(entry6);
            yVals1.add(entry7);
            yVals1.add(entry8);

            PieDataSet dataSet = new PieDataSet(yVals1, "");


            // Eight colors are given for the eight entries and are applied in entry order, so the
            // first color goes to the first category.
            dataSet.setColors(Color.parseColor("#feb64d"), Color.parseColor("#ff7c7c"),
                    Color.parseColor("#9287e7"), Color.parseColor("#60acfc"), Color.parseColor("#009ad6"),
                    Color.parseColor("#0061b2"), Color.parseColor("#a4579d"), Color.parseColor("#7cba59"));

            PieData pieData = new PieData(dataSet);
            pieChart.setData(pieData);
            // The formatter and text style are set on the data object after it is attached;
            // invalidate at the end of the method redraws with them.
            pieData.setValueFormatter(new MyValueFormatter());
            pieData.setValueTextColor(Color.parseColor("#FFFFFF"));
            pieData.setValueTextSize(10);
        }
        Description description = new Description();
        description.setText(getString(R.string.pie_chart_of_living_expenses));
        pieChart.setDescription(description);
        // The 65-unit right offset leaves room for the vertical legend aligned to the top-right of
        // the chart.
        pieChart.setExtraOffsets(0, 0, 65, 0);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setDrawEntryLabels(false);
        Legend legend = pieChart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setXEntrySpace(7);
        legend.setYEntrySpace(10);
        legend.setYOffset(10);
        legend.setXOffset(10);
        legend.setTextColor(Color.parseColor("#999999"));
        legend.setTextSize(10);
        // Redraw is needed because the data and the styling were changed after the chart was laid
        // out.
        pieChart.invalidate();
    }

    public void doClick(View v) {
        // Dispatches on the clicked view's id: the back icon closes the activity, and the other
        // two ids open fixed web pages through ACTION_VIEW in whatever app handles the link.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_beian:
                Uri uri = Uri.parse("https://beian.miit.gov.cn/#/Integrated/index");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.tv_yinsi:
                Uri uri1 = Uri.parse("https://www.appmaker.example/privacy.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri1));
                break;
            default:
                break;
        }
    }

    private float initCount(String type) {
        // Percentage of the range total for one category, rounded to two decimals; for example
        // count 30 and sum 120 give 25.0, formatted "25.00" and parsed back as 25.0. Values under
        // 1 format without a leading zero, such as ".50", which still parses as 0.5. Only valid
        // while sum is non-zero.
        float count = dao.getCount(date, endDate, type);
        return Float.parseFloat(df.format((count / sum) * 100));
    }

    //进入记录页面
    public void add(View view) {
        // Opens AddActivity with no id extra, using the same request code 0 as editing, so both
        // flows reach the same refresh in onActivityResult.
        Intent intent = new Intent(this, AddActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result reloads, so backing out of AddActivity leaves the list and chart as
        // they were.
        if (resultCode == RESULT_OK && requestCode == 0) {
            refresh();
        }
    }

    //删除记录的提示dialog
    public void dialogNormal() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // One listener serves both buttons; only the positive button deletes, and the negative one
        // just lets the dialog close.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //获取当前位置的记录
                ConsumeBean bean = mList.get(listNum);
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Deletes by record id rather than by position, then refresh reloads the
                        // list and the chart so the total no longer counts it.
                        dao.delData("id=?", new String[]{bean.getId() + ""});
                        refresh();
                        break;
                }
            }
        };
        builder.setTitle(getString(R.string.delete_the_consumption_record));
        builder.setMessage(getString(R.string.are_you_sure_you_want_to_delete_it));
        builder.setPositiveButton(getString(R.string.sure), listener);
        builder.setNegativeButton(getString(R.string.cancel), listener);
        builder.create().show();
    }

    private void refresh() {
        // Refills mList in place instead of assigning a new list, so the object held by the
        // adapter is the one notifyDataSetChanged reports on.
        List<ConsumeBean> list = dao.queryData();
        mList.clear();
        mList.addAll(list);
        if (mList.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
        mConsumeAdapter.notifyDataSetChanged();
        // The chart is rebuilt from the current date and endDate after the list, so the total and
        // the slices match any added, edited or deleted record.
        initPieChart();
    }

    public void toList(View view) {
        Intent intent = new Intent(this, ListActivity.class);
        // The clicked view's tag is passed as the title extra; a view without a tag would throw
        // here, since toString is called on it.
        intent.putExtra("title", view.getTag().toString());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every callback and message still queued on mHandler, so none runs after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
