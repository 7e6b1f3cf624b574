/*
 * Shows the form for a new consume record, or for editing one when the screen is started with an
 * "id" extra. onCreate sets the date field to today, and if the id finds a record it loads that
 * record's category, amount, date and remark into the fields. save builds ContentValues from the
 * fields, then inserts or updates through the shared dao depending on whether an id was given, and
 * returns RESULT_OK so the calling screen can reload. A blank or non-numeric amount stops the save
 * with a toast and leaves the screen open.
 */
package com.evtavio.jdjz.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtavio.jdjz.MyApplication;
import com.evtavio.jdjz.R;
import com.evtavio.jdjz.bean.ConsumeBean;
import com.evtavio.jdjz.utils.UtilDao;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * 记一笔；带"id"时修改该条记录
 */
public class AddActivity extends AppCompatActivity {
    private UtilDao dao;
    private Spinner spType;
    private EditText etMoney, etDate, etRemark;
    /**
     * Null means a new record. Otherwise this string is bound directly as the "id=?" argument of
     * the update.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        dao = ((MyApplication) getApplication()).getDao();
        spType = findViewById(R.id.sp_type);
        etMoney = findViewById(R.id.et_money);
        etDate = findViewById(R.id.et_date);
        etRemark = findViewById(R.id.et_remark);
        // Today's date is written in the same yyyy-MM-dd text form that the dao compares and sorts
        // on.
        etDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        id = getIntent().getStringExtra("id");
        ConsumeBean bean = id == null ? null : dao.queryById(id);
        if (bean != null) {
            // The stored category's index in consume_types becomes the spinner position, which
            // works only if the spinner lists that array in the same order.
            spType.setSelection(Arrays.asList(getResources().getStringArray(R.array.consume_types)).indexOf(bean.getType()));
            // Concatenating the float gives text such as "800.0" for 800.
            etMoney.setText(bean.getMoney() + "");
            etDate.setText(bean.getDate());
            etRemark.setText(bean.getRemark());
        }
    }

    //保存
    public void save(View view) {
        ContentValues values = new ContentValues();
        try {
            // After trimming, an empty or non-numeric amount makes parseFloat throw
            // NumberFormatException, which the catch below turns into the refusal toast.
            values.put("money", Float.parseFloat(etMoney.getText().toString().trim()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        values.put("type", spType.getSelectedItem().toString());
        values.put("date", etDate.getText().toString().trim());
        values.put("remark", etRemark.getText().toString().trim());
        if (id == null)
            dao.addData(values);
        else
            dao.updateData(values, "id=?", new String[]{id});
        // RESULT_OK is what signals the caller to reload. back finishes without setting any
        // result.
        setResult(RESULT_OK);
        finish();
    }

    //返回
    public void back(View view) {
        finish();
    }
}
