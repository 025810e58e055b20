/*
 * Shows the intro screen, whose start button records that the intro has been seen and then opens
 * the main screen.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.view.View;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;

//首次使用的引导页
public class GuideActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {
        findViewById(R.id.btn_guideStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag goes into the config preferences with apply, which writes
                // asynchronously; finish then removes this screen so back does not return to it.
                getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("activity_splash", true).apply();
                startActivity(new Intent(GuideActivity.this, Main2Activity.class));
                finish();
            }
        });
    }
}
