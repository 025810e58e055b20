/*
 * Shows the static user agreement layout; initData is empty, so nothing is loaded or bound.
 */
package com.example.cloudcat.cloudcat.ui.agreement;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;

//用户协议
public class AgreementActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initData() {
    }
}
