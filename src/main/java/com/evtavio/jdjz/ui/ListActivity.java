/*
 * Lists stored consumption records, either all of them or only those of the category named by the
 * "title" extra, and lets the user search, edit and delete them. initListView loads the first
 * result into mList and hands it to ConsumeAdapter; every later reload goes through refresh, which
 * queries the dao again with the current search text and refills that same list. Tapping a row
 * stores its position in listNum, which the edit/delete dialog and then the delete confirmation
 * read back. Editing opens AddActivity with request code 0, and a RESULT_OK answer to it triggers
 * another refresh.
 */
package com.evtavio.jdjz.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evtavio.jdjz.MyApplication;
import com.evtavio.jdjz.R;
import com.evtavio.jdjz.adapter.ConsumeAdapter;
import com.evtavio.jdjz.bean.ConsumeBean;
import com.evtavio.jdjz.utils.SharedPreferencesUtil;
import com.evtavio.jdjz.utils.UtilDao;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends AppCompatActivity {
    private UtilDao dao;
    private Context mContext;
    private ListView listView;
    private List<ConsumeBean> mList; // 数据源
    private ConsumeAdapter mConsumeAdapter; // 适配器
    private TextView title;
    private LinearLayout noData; // 无数据时
    private EditText search;
    private FrameLayout mExpressContainer;
    private TextView showNum, clickNum;
    /**
     * Position of the last tapped row; both dialogs look up the record by it when their buttons
     * are pressed, not when they open.
     */
    private int listNum = 0;
    /**
     * Stays empty unless the intent carries extras; the title "消费记录" selects the unfiltered query,
     * and any other value is passed to queryData as the category.
     */
    private String mTitle = "";
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int nums = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        dao = ((MyApplication) getApplication()).getDao();
        initView();
    }

    private void initView() {
        listView = findViewById(R.id.listView);
        title = findViewById(R.id.title);
        noData = findViewById(R.id.noData);
        search = findViewById(R.id.search);
        mExpressContainer = findViewById(R.id.express_container);
        showNum = findViewById(R.id.showNum);
        clickNum = findViewById(R.id.clickNum);
        initTitle();
        if (getIntent().getExtras() != null) {
            mTitle = getIntent().getStringExtra("title");
            title.setText(mTitle);
        }
        initListView();
        // 按回车搜索，并调用搜索方法
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter searches, so one press runs the query once; returning
                // false leaves the key to the field's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                    refresh(search.getText().toString().trim());
                return false;
            }
        });
    }

    private void initTitle() {
        // An empty stored value is shown as 0 rather than as a blank after the label.
        if (TextUtils.isEmpty(SharedPreferencesUtil.read(ListActivity.this, "showNum", "showNum")))
            showNum.setText("展现量：" + 0);
        else
            showNum.setText("展现量：" + SharedPreferencesUtil.read(ListActivity.this, "showNum", "showNum"));
        if (TextUtils.isEmpty(SharedPreferencesUtil.read(ListActivity.this, "clickNum", "clickNum")))
            clickNum.setText("点击量：" + 0);
        else
            clickNum.setText("点击量：" + SharedPreferencesUtil.read(ListActivity.this, "clickNum", "clickNum"));
    }

    private void initListView() {
        mList = new ArrayList<ConsumeBean>();
        // 根据标题来判断数据库查询类型
        if (mTitle.equals("消费记录"))
            mList = dao.queryAllData("");
        else
            mList = dao.queryData(mTitle, "");
        // 添加并且显示
        mConsumeAdapter = new ConsumeAdapter(ListActivity.this, mList);
        // The adapter gets this list object, which refresh later clears and refills instead of
        // replacing.
        listView.setAdapter(mConsumeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listNum = position;
                dialogList();
            }
        });
        // 如果为空时显示
        if (mList.size() == 0) {
            // Once set, the ListView shows noData whenever the adapter is empty; refresh sets it
            // too, for a list that becomes empty after a search or delete.
            listView.setEmptyView(noData);
        }
    }

    // 点击列表弹框
    public void dialogList() {
        String[] items = {"编辑", "删除"};
        AlertDialog.Builder alert = new AlertDialog.Builder(ListActivity.this);
        alert.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();//关闭列表
                // Read when an item is chosen, using the position saved on the row tap.
                ConsumeBean comData = mList.get(listNum);
                // 根据点击位置判断
                switch (which) {
                    case 0:
                        Intent intent = new Intent(ListActivity.this, AddActivity.class);
                        // The record id is sent as a String extra, and request code 0 is what
                        // onActivityResult checks for.
                        intent.putExtra("id", "" + comData.getId());
                        startActivityForResult(intent, 0);
                        break;
                    case 1:
                        dialogNormal();
                        break;
                }
            }
        });
        alert.create().show();
    }

    // 删除确认弹框
    public void dialogNormal() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ListActivity.this);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // One listener serves both buttons; only the positive one deletes, and the dialog
                // closes itself either way.
                ConsumeBean comData = mList.get(listNum);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Deletes by id through a parameterised selection, then reloads with the
                    // current search so a filtered view stays filtered.
                    dao.delData("id=?", new String[]{"" + comData.getId()});
                    refresh(search.getText().toString().trim());
                }
            }
        };
        alertDialog.setTitle("删除该条消费记录");
        alertDialog.setMessage("确定要删除吗？");
        alertDialog.setPositiveButton("确定", listener);
        alertDialog.setNegativeButton("取消", listener);
        alertDialog.create().show();
    }

    // 刷新
    private void refresh(String search) {
        List<ConsumeBean> list = new ArrayList<ConsumeBean>();
        // 根据标题来判断数据库查询类型
        if (mTitle.equals("消费记录"))
            list = dao.queryAllData(search);
        else
            list = dao.queryData(mTitle, search);
        // Clearing and refilling mList keeps the object held by the adapter, so
        // notifyDataSetChanged sees the new rows.
        mList.clear();
        mList.addAll(list);
        // 如果为空时显示
        if (mList.size() == 0) {
            listView.setEmptyView(noData);
        }
        mConsumeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit returns RESULT_OK once it has saved, and the list is reloaded with the search.
        if (resultCode == RESULT_OK && requestCode == 0)
            refresh(search.getText().toString().trim());
    }

    //返回
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued messages or callbacks on the main-thread handler so none run after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
