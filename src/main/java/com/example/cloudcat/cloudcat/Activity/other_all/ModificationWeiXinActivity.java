package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;

/*修改微信号: 结果码 11, 带回 weixin*/
public class ModificationWeiXinActivity extends BaseActivity {

    private EditText mEtWeiXin;

    @Override
    protected int getLayout() {
        return R.layout.activity_modification_wei_xin;
    }

    @Override
    protected void initData() {
        mEtWeiXin = (EditText) findViewById(R.id.et_modificationWeiXin);
        Button save = (Button) findViewById(R.id.btn_modificationWeiXin);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String weixin = mEtWeiXin.getText().toString().trim();
                if (TextUtils.isEmpty(weixin)) {
                    showToast("请输入微信号");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("weixin", weixin);
                setResult(11, intent);
                finish();
            }
        });
    }
}
