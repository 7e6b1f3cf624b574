/*
 * Lists the stored consumption records and draws a pie chart of spending per category for a chosen
 * date range. onCreate sets date and endDate to today, binds the views (which also draws the first
 * chart), then loads the list from the dao. Each radio button sets date, endDate and mText for
 * day, week, month or year and calls refresh. refresh reloads the shared mList, notifies the
 * adapter and rebuilds the chart. Tapping a row saves its position in listNum and opens an
 * edit/delete dialog; adding or editing returns through onActivityResult with request code 0, and
 * deleting calls refresh directly.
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

/**
 * 生活消费统计，使用饼图MPAndroidChart来显示。
 *
 * <item>以年、月、周、日为周期来显示</item>
 */
public class XiaoFeiMingXiActivity extends AppCompatActivity{

    /**
     * Private preferences file "data", opened in onCreate; it holds only the first-entry flag read
     * and written below.
     */
    private SharedPreferences sharedPreferences;

    private ConsumeAdapter mConsumeAdapter;
    private PieChart pieChart;
    private NoScrollListView listView;
    private LinearLayout noData;
    private RadioGroup rgStorageWay;
    /**
     * List shown by the adapter; refresh clears and refills this same instance rather than
     * replacing it.
     */
    private List<ConsumeBean> mList;
    private UtilDao dao;
    /**
     * Position of the last tapped row; both dialogs read mList at this index when a choice is
     * made.
     */
    private int listNum = 0;
    private TextView sumText;
    /**
     * Total spending for the current range; initPieChart sets it, and initCount divides by it only
     * after checking it is non-zero.
     */
    private float sum = 0;
    /**
     * Start and end of the range as "yyyy-MM-dd" text; both begin as today and are passed together
     * to every dao count.
     */
    private String date = "";
    private String endDate = "";
    /**
     * US symbols make the decimal separator always '.', so Float.parseFloat in initCount can read
     * the formatted text in any device locale.
     */
    private DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
    private SimpleDateFormat dateFormater;
    private int year = 0;
    private int month = 0;
    private int day = 0;
    /**
     * Label put before the total in sumText; it stays empty until a radio button is checked, so
     * the first total shows with no label.
     */
    private String mText = "";
    private Calendar calendar;
    private Context mContext;
    private FrameLayout mExpressContainer;
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    private TextView showNum;
    private TextView clickNum;
    private FrameLayout mExpressContainer1;
    private long startTime1 = 0;
    private boolean mHasShowDownloadActive1 = false;

    /**
     * Bound to the main looper; onDestroy clears everything posted to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int nums= 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        mContext = getApplicationContext();
        // The dao must be set before initView, because initView ends by calling initPieChart,
        // which queries it.
        dao = ((MyApplication) getApplication()).getDao();
        calendar = Calendar.getInstance();
        // Today's fields are kept so the day option can rebuild the range later without a new
        // Calendar; MONTH is zero-based, as getDate expects.
        year = calendar.get(Calendar.YEAR); //年
        month = calendar.get(Calendar.MONTH); //月
        day = calendar.get(Calendar.DAY_OF_MONTH); //日
        date = getDate(year, month, day);
        endDate = getDate(year, month, day);
        df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Same pattern as getDate, so every range bound has the same shape. No locale is passed,
        // so the default locale is used.
        dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);

        // The order matters: initView binds listView and noData, which initListView uses next.
        initView();
        initListView();

    }

    /**
     * Returns true only if the stored value is exactly "1", which saveFirstEnterApp writes. A
     * missing key reads as "" and gives false.
     */
    public boolean isFirstEnterApp() {
        String isFirst = sharedPreferences.getString("isFirstEnterApp", "");
        if (isFirst.equals("1")) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * commit writes the flag synchronously, so a later isFirstEnterApp call sees it.
     */
    public void saveFirstEnterApp() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("isFirstEnterApp", "1");
        edit.commit();
    }

    /**
     * Method --> 创建ListView
     */
    private void initListView() {
        mList = new ArrayList<>();
        // The dao's list replaces the empty one made just above, and the adapter is built on it.
        // refresh later calls clear and addAll on it.
        mList = dao.queryData();
        mConsumeAdapter = new ConsumeAdapter(XiaoFeiMingXiActivity.this, mList);
        listView.setAdapter(mConsumeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved before the dialog opens, because the dialog's listener
                // runs later and has no other way to find the row.
                listNum = position;
                dialogList();
            }
        });

        // An empty result shows the noData view instead of a blank list; refresh repeats this
        // check after every reload.
        if (mList.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }

    /**
     * Method --> 把年月日格式化为yyyy-MM-dd
     */
    private String getDate(int year, int month, int day) {
        // set changes only the date fields and keeps the current time of day. month is zero-based,
        // so month 11 formats as "-12-".
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return DateFormat.format("yyyy-MM-dd", c).toString();
    }

    /**
     * Method --> 删除和修改
     */
    public void dialogList() {
        // Item order sets the which index below: 0 is edit and 1 is delete.
        String[] items = {
                getString(R.string.edit),
                getString(R.string.delete)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The row is read when a choice is tapped, using the position saved by the item
                // click.
                ConsumeBean listBean = mList.get(listNum);
                switch (which) {
                    case 0:
                        Intent intent = new Intent(XiaoFeiMingXiActivity.this, AddActivity.class);
                        // The id goes as a string extra, and request code 0 is the one
                        // onActivityResult answers with refresh.
                        intent.putExtra("id", listBean.getId() + "");
                        startActivityForResult(intent, 0);
                        break;
                    case 1:
                        // Delete does nothing yet; it opens a confirmation dialog that performs
                        // it.
                        dialogNormal();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Method --> 绑定控件
     */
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

        // 设置展示量和点击量
        initTitle();

        /**
         * Method --> 这段是选择饼图显示的天周月年模式
         */
        rgStorageWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbPack:
                        // The day option uses the date saved in onCreate, not a fresh Calendar.
                        // Both bounds are that same day.
                        date = getDate(year, month, day);
                        endDate = getDate(year, month, day);
                        mText = getString(R.string.consumption_today);
                        refresh();
                        break;
                    case R.id.nowYear:
                        // A fresh Calendar gives today as the base; the field is reassigned here,
                        // and each case below except the day option does the same.
                        calendar = Calendar.getInstance();

                        calendar.set(Calendar.DAY_OF_YEAR, 1);
                        date = dateFormater.format(calendar.getTime());

                        // The end is the last day of the same year: day 365, or 366 in a leap
                        // year.
                        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
                        endDate = dateFormater.format(calendar.getTime());
                        mText = getString(R.string.consumption_of_the_year);
                        refresh();
                        break;
                    case R.id.rbBulk:
                        calendar = Calendar.getInstance();
                        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                        // SUNDAY is 1 and getActualMaximum(DAY_OF_WEEK) is 7,
                        // Saturday, so the range runs Sunday to Saturday of the current week
                        // whatever the locale's first weekday is, as the week is set to start on
                        // Sunday. set() changes only the field and keeps the week, so the start
                        // can fall in the previous month.
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        date = dateFormater.format(calendar.getTime());
                        calendar.set(Calendar.DAY_OF_WEEK,
                                calendar.getActualMaximum(Calendar.DAY_OF_WEEK));
                        endDate = dateFormater.format(calendar.getTime());
                        mText = getString(R.string.consumption_of_the_week);
                        refresh();
                        break;
                    case R.id.rbStorageWayOther:
                        calendar = Calendar.getInstance();
                        // Day 1 of the current month first, then getActualMaximum gives that
                        // month's length (28 to 31) as the end.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        date = dateFormater.format(calendar.getTime());
                        calendar.set(Calendar.DAY_OF_MONTH,
                                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        endDate = dateFormater.format(calendar.getTime());
                        mText = getString(R.string.consumption_of_the_month);
                        refresh();
                        break;
                }
            }
        });

        initPieChart();
    }

    private void initTitle(){
        // SharedPreferencesUtil.read is called twice: once to test for empty and once to build the
        // text.
        showNum.setText(TextUtils.isEmpty(SharedPreferencesUtil.read(this,"showNum","showNum")) ? "展示量：0" : "展示量：" + SharedPreferencesUtil.read(this,"showNum","showNum"));
        clickNum.setText(TextUtils.isEmpty(SharedPreferencesUtil.read(this,"clickNum","clickNum")) ? "点击量：0" : "点击量：" + SharedPreferencesUtil.read(this,"clickNum","clickNum"));
    }


    /**
     * Method --> 这段是饼图显示的设置
     */
    private void initPieChart() {

        // The overall total for the range is read first. Its value chooses between the empty-chart
        // branch and the eight slices, and it is the divisor in initCount.
        sum = dao.getCount(date, endDate);
        sumText.setText(mText + sum + getString(R.string.dollar));

//      饼图信息
        if (sum == 0) {
            // Clearing the data with null lets the chart show this no-data text in the accent
            // colour instead of keeping old slices.
            pieChart.setNoDataTextColor(getResources().getColor(R.color.colorAccent));
            pieChart.setNoDataText(getString(R.string.there_is_no_pie_chart_data_for_living_expenses));
            pieChart.setData(null);
        } else {
            // Each slice value is the category's share of sum as a percentage, from initCount. Its
            // label repeats the category name with its amount and currency text, and that label is
            // shown only in the legend.
            PieEntry item1 = new PieEntry(initCount(getString(R.string.clothing)),
                    getString(R.string.clothing) + "："
                            + dao.getCount(date, endDate,getString(R.string.clothing))
                            + getString(R.string.dollar));
            PieEntry item2 = new PieEntry(initCount(getString(R.string.food)),
                    getString(R.string.food) + "："
                            + dao.getCount(date, endDate, getString(R.string.food))
                            + getString(R.string.dollar));
            PieEntry item3 = new PieEntry(initCount(getString(R.string.live)),
                    getString(R.string.live) + "："
                            + dao.getCount(date, endDate,getString(R.string.live))
                            + getString(R.string.dollar));
            PieEntry item4 = new PieEntry(initCount(getString(R.string.behaviour)),
                    getString(R.string.behaviour) + "："
                            + dao.getCount(date, endDate,getString(R.string.behaviour))
                            + getString(R.string.dollar));
            PieEntry item5 = new PieEntry(initCount(getString(R.string.education_spending)),
                    getString(R.string.education_spending) + "："
                            + dao.getCount(date, endDate, getString(R.string.education_spending))
                            + getString(R.string.dollar));
            PieEntry item6 = new PieEntry(initCount(getString(R.string.medical_treatment_and_health)),
                    getString(R.string.medical_treatment_and_health) + "："
                            + dao.getCount(date, endDate, getString(R.string.medical_treatment_and_health))
                            + getString(R.string.dollar));
            PieEntry item7 = new PieEntry(initCount(getString(R.string.social_interaction)),
                    getString(R.string.social_interaction) + "："
                            + dao.getCount(date, endDate, getString(R.string.social_interaction))
                            + getString(R.string.dollar));
            PieEntry item8 = new PieEntry(initCount(getString(R.string.tourist_recreation)),
                    getString(R.string.tourist_recreation) + "："
                            + dao.getCount(date, endDate, getString(R.string.tourist_recreation))
                            + getString(R.string.dollar));

            // The entries are added in a fixed order that matches the eight colours set below, one
            // to one.
            List<PieEntry> yVals = new ArrayList<>();
            yVals.add(item1);
            yVals.add(item2);
            yVals.add(item3);
            yVals.add(item4);
            yVals.add(item5);
            yVals.add(item6);
            yVals.add(item7);
            yVals.add(item8);

            PieDataSet pieDataSet = new PieDataSet(yVals, "");

            // Eight colours for eight entries, so each category keeps the same colour on every
            // refresh.
            pieDataSet.setColors(Color.parseColor("#feb64d"), Color.parseColor("#ff7c7c"), Color.parseColor("#9287e7"), Color.parseColor("#60acfc"), Color.parseColor("#009ad6"), Color.parseColor("#0061b2"), Color.parseColor("#a4579d"), Color.parseColor("#7cba59"));

            // 为DataSet格式化显示类型
            PieData pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);

            // These value settings are applied to the PieData object already given to the chart;
            // invalidate at the end redraws it.
            pieData.setValueFormatter(new MyValueFormatter());//设置饼状Item显示类型，需自定义判断显示，默认是float
            pieData.setValueTextColor(Color.parseColor("#FFFFFF"));//设置饼状Item文字颜色
            pieData.setValueTextSize(10f);//饼状Item文字大小
        }

        // 饼状图描述
        Description description = new Description();
        description.setText(getString(R.string.pie_chart_of_living_expenses));  //描述文件
        pieChart.setDescription(description);

        // The 65-unit right offset leaves space for the vertical legend placed at the top right.
        pieChart.setExtraOffsets(0, 0, 65, 0);//饼状图设置外边距
        pieChart.setTransparentCircleAlpha(0);//内环透明度，0为透明
        // Slice labels are turned off, so category names and amounts appear only in the legend,
        // with the percentage values drawn on the slices.
        pieChart.setDrawEntryLabels(false);//饼状Item中间文字显示

        //设置右侧的文字说明
        Legend legend = pieChart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setXEntrySpace(7f);//设置节点与节点之间的间隙
        legend.setYEntrySpace(10f);//设置节点与节点之间的间隙
        legend.setYOffset(10f);//设置边距
        legend.setXOffset(10f);//设置边距
        legend.setTextColor(Color.parseColor("#999999"));
        legend.setTextSize(10f);

        // Called on both branches, so the chart redraws after empty data or new data.
        pieChart.invalidate();

    }

    /**
     * Method --> 跳转功能
     */
    public void doClick(View view) {
        // Each case handles one view id; the last two open a web page through an ACTION_VIEW
        // intent in whatever app handles it.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_beian: // 备案号
                Uri uri = Uri.parse("https://beian.miit.gov.cn/#/Integrated/index");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.tv_yinsi:
                Uri uri1 = Uri.parse("https://www.app.example/privacy.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri1));
                break;
        }
    }

    /**
     * Method --> 计算并设置饼图显示百分比
     */
    private float initCount(String type) {
        // Only called from initPieChart's non-zero branch, so sum is never zero here. Example: 25
        // out of 200 gives 12.5, formatted as "12.50" and parsed back as 12.5. A zero amount
        // formats as ".00" and parses as 0.
        return Float
                .parseFloat(df.format((dao.getCount(date, endDate, type) / sum) * 100));
    }

    /**
     * Method --> 打开添加界面
     */
    public void add(View view) {
        // Request code 0 matches the edit path, so a RESULT_OK return from either path refreshes
        // the screen.
        startActivityForResult(new Intent(XiaoFeiMingXiActivity.this, AddActivity.class), 0);
    }

    /**
     * Method --> 回调方法，从第二个页面回来的时候会执行这个方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 0 refreshes; a cancelled return leaves the list and
        // chart as they were.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                        refresh();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Method --> 删除对话框
     */
    public void dialogNormal() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // One listener serves both buttons; only BUTTON_POSITIVE deletes, and the negative button
        // just lets the dialog close.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsumeBean listBean = mList.get(listNum);
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE:
                        // Deletes by the row's id as a bound argument, then refresh reloads both
                        // the list and the chart.
                        dao.delData("id=?", new String[]{listBean.getId() + ""});
                        refresh();
                        break;
                    default:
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

    /**
     * Method --> 刷新方法，每次删除或者增加消费记录时刷新数据
     */
    private void refresh() {
        // The dao's full list is read first, then copied into the adapter's list instance so
        // notifyDataSetChanged sees the new rows.
        List<ConsumeBean> seekList = dao.queryData();
        mList.clear();
        mList.addAll(seekList);
        if (mList.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
        mConsumeAdapter.notifyDataSetChanged();
        // The chart is rebuilt with the current date, endDate and mText, so the totals follow any
        // added, edited or deleted record.
        initPieChart();
    }

    /**
     * Method --> 打开列表界面，标题取自控件的tag
     */
    public void toList(View view) {
        Intent intent = new Intent(this, ListActivity.class);
        // The title comes from the clicked view's tag, so that view must have a tag set.
        intent.putExtra("title", view.getTag().toString());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on mHandler.
        mHandler.removeCallbacksAndMessages(null);
    }

}
