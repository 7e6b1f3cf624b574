/*
 * Home screen whose three buttons route their clicks to doClick. doClick opens the statistics,
 * detail or calculator screen depending on the clicked view's id.
 */
package com.evtavio.jdjz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evtavio.jdjz.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void doClick(View v) {
        // Any id not listed here falls through to default, so a click on another view starts
        // nothing.
        switch (v.getId()) {
            case R.id.btn_tongji:
                startActivity(new Intent(this, TongJiActivity.class));
                break;
            case R.id.btn_mingxi:
                startActivity(new Intent(this, XiaoFeiMingXiActivity.class));
                break;
            case R.id.btn_jisuanqi:
                startActivity(new Intent(this, JiSuanQiActivity.class));
                break;
            default:
                break;
        }
    }
}
