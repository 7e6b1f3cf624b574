/*
 * Runs a calculator screen whose single EditText holds both the number being typed and each
 * result. Every button goes through onClick, which sends digits and the point to setNum and
 * operator or equals labels to setOperator. Calculation is deferred: setOperator applies the
 * previously stored operator to the running total and the displayed number, then stores the newly
 * pressed one, so 7 + 3 = ends with 10 shown. The firstDigit flag is shared by both paths and
 * makes the first key after an operator replace the display instead of extending it.
 */
package com.evtavio.jdjz.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.evtavio.jdjz.R;

public class JiSuanQiActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText EV_Result;
    /**
     * True right after an operator, a clear or startup, so the next key overwrites the shown
     * value; setNum sets it false after any digit or point.
     */
    private boolean firstDigit = true;
    /**
     * Running total; it is replaced outright whenever the pending operator is "=", so clearing
     * does not need to reset it.
     */
    private double currentResult = 0;
    /**
     * Operator still waiting for its right-hand operand; starting at "=" makes the first operator
     * press simply load the displayed number into the total.
     */
    private String operator = "=";
    /**
     * Goes false only for a zero divisor, so the error message stays on screen; setOperator sets
     * it back to true at its end.
     */
    private boolean operateValidFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jisuanqi);
        initView();
    }

    private void initView() {
        EV_Result = findViewById(R.id.EV_Result);
        Button btn_C = findViewById(R.id.Btn_C);
        Button btn_backspace = findViewById(R.id.Btn_Back);
        Button btn_MOD = findViewById(R.id.Btn_ModuloDivision);
        Button btn_Div = findViewById(R.id.Btn_Division);
        Button btn_7 = findViewById(R.id.Btn_Num7);
        Button btn_8 = findViewById(R.id.Btn_Num8);
        Button btn_9 = findViewById(R.id.Btn_Num9);
        Button btn_Mul = findViewById(R.id.Btn_Multiplication);
        Button btn_4 = findViewById(R.id.Btn_Num4);
        Button btn_5 = findViewById(R.id.Btn_Num5);
        Button btn_6 = findViewById(R.id.Btn_Num6);
        Button btn_Sub = findViewById(R.id.Btn_Subtraction);
        Button btn_1 = findViewById(R.id.Btn_Num1);
        Button btn_2 = findViewById(R.id.Btn_Num2);
        Button btn_3 = findViewById(R.id.Btn_Num3);
        Button btn_Add = findViewById(R.id.Btn_Addition);
        Button btn_0 = findViewById(R.id.Btn_Num0);
        Button btn_Dot = findViewById(R.id.Btn_DecimalPoint);
        Button btn_Equ = findViewById(R.id.Btn_Equal);
        btn_C.setOnClickListener(this);
        btn_backspace.setOnClickListener(this);
        btn_MOD.setOnClickListener(this);
        btn_Div.setOnClickListener(this);
        btn_7.setOnClickListener(this);
        btn_8.setOnClickListener(this);
        btn_9.setOnClickListener(this);
        btn_Mul.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);
        btn_Sub.setOnClickListener(this);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_Add.setOnClickListener(this);
        btn_0.setOnClickListener(this);
        btn_Dot.setOnClickListener(this);
        btn_Equ.setOnClickListener(this);
    }

    //返回
    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The button text is what reaches setNum and setOperator, so an operator button takes
        // effect only if its label matches one of the case strings in setOperator exactly.
        String label = ((Button) v).getText().toString();
        Log.i("TAG", label);
        switch (v.getId()) {
            case R.id.Btn_Num0:
            case R.id.Btn_Num1:
            case R.id.Btn_Num2:
            case R.id.Btn_Num3:
            case R.id.Btn_Num4:
            case R.id.Btn_Num5:
            case R.id.Btn_Num6:
            case R.id.Btn_Num7:
            case R.id.Btn_Num8:
            case R.id.Btn_Num9:
            case R.id.Btn_DecimalPoint:
                setNum(label);
                break;
            case R.id.Btn_Addition:
            case R.id.Btn_Subtraction:
            case R.id.Btn_Multiplication:
            case R.id.Btn_Division:
            case R.id.Btn_ModuloDivision:
            case R.id.Btn_Equal:
                setOperator(label);
                break;
            case R.id.Btn_C:
                setBtn_C();
                break;
            case R.id.Btn_Back:
                setBtn_Back();
                break;
            default:
                break;

        }

    }

    //选取运算符
    public void setOperator(String op) {
        switch (operator) {
            case "+":
                currentResult += getNumFromEV_Result();
                break;
            case "-":
                currentResult -= getNumFromEV_Result();
                break;
            case "*":
                currentResult *= getNumFromEV_Result();
                break;
            case "/":
                // A zero divisor leaves the total unchanged and shows a message in place of the
                // result.
                if (getNumFromEV_Result() == 0.0) {
                    operateValidFlag = false;
                    EV_Result.setText("除数不能为零！");
                } else currentResult /= getNumFromEV_Result();
                break;
            case "%":
                // A zero divisor gives the same error as "/" instead of NaN.
                if (getNumFromEV_Result() == 0.0) {
                    operateValidFlag = false;
                    EV_Result.setText("除数不能为零！");
                } else currentResult %= getNumFromEV_Result();
                break;
            case "=":
                currentResult = getNumFromEV_Result();
                break;
        }
        if (operateValidFlag) {
            // A whole total is shown without a trailing .0: 2.5 * 4 gives 10.0, the cast gives 10,
            // the difference is 0, so "10" is shown. Past the long range the cast saturates, the
            // difference is nonzero, and the double form such as 1.0E20 is shown.
            long wholeResult = (long) currentResult;
            if (currentResult - wholeResult == 0.0) {
                EV_Result.setText(String.valueOf(wholeResult));
            } else EV_Result.setText(String.valueOf(currentResult));
        }

        // The new label becomes pending even after a zero-divisor error, and the flag is reset so
        // the next operation displays normally.
        operator = op;
        firstDigit = true;
        operateValidFlag = true;
    }

    public void setNum(String num) {           // 追加数字
        // The first key replaces the display, so pressing "." here shows a bare ".", which
        // getNumFromEV_Result later reads as 0.
        if (firstDigit) {
            EV_Result.setText(num);
        } else if (!num.equals(".") || EV_Result.getText().toString().contains(".")) {
            if (!num.equals(".")) {
                String str = EV_Result.getText().toString();
                // Integer.parseInt keeps whole entries in int range: typing past 2147483647
                // throws, the catch logs it, and the display keeps its old value.
                try {
                    str += num;
                    // 小数直接追加，整数去掉前导零
                    EV_Result.setText(str.contains(".") ? str : "" + Integer.parseInt(str));
                } catch (NumberFormatException e) {
                    Log.i("TAG", "您输入的不是数字");
                }
            }
        } else {
            // Appends the first point, so "12" becomes "12."; later digits then take the decimal
            // path and skip parsing.
            String str = EV_Result.getText().toString() + ".";
            EV_Result.setText(str);
        }
        firstDigit = false;
    }

    //获取数字
    public double getNumFromEV_Result() {
        double tempNum = 0.00;
        try {
            // Any text that is not a number, such as the error message or a lone ".", yields 0
            // instead of throwing.
            tempNum = Double.valueOf(EV_Result.getText().toString());
        } catch (NumberFormatException e) {
            Log.i("TAG", "您输入的不是数字");
        }
        return tempNum;
    }

    //清除所有内容
    public void setBtn_C() {
        // operateValidFlag needs no reset here because setOperator always leaves it true.
        EV_Result.setText("0");
        firstDigit = true;
        operator = "=";
    }

    //回退一个数字
    public void setBtn_Back() {
        String str = EV_Result.getText().toString();
        int strLen = str.length();
        if (strLen > 0) {
            // Removing the only character shows "0"; firstDigit is left as it was, so after
            // backspacing typed input the next digit is appended, and setNum strips the leading
            // zero.
            str = str.substring(0, --strLen);
            if (str.length() == 0)
                EV_Result.setText("0");
            else EV_Result.setText(str);
        }
    }
}
