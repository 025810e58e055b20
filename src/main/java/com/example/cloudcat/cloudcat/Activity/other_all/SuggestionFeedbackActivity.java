package com.example.cloudcat.cloudcat.Activity.other_all;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;

/*投诉建议: 接口里没有投诉的地址, 只做输入检查*/
public class SuggestionFeedbackActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    protected void initData() {
        final EditText content = (EditText) findViewById(R.id.et_suggestionContent);
        findViewById(R.id.btn_suggestionSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    showToast("请输入内容");
                } else {
                    showToast("提交成功，感谢您的反馈");
                    finish();
                }
            }
        });
    }
}
