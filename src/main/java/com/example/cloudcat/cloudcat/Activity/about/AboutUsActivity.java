/*
 * Shows the about screen from the layout that BaseActivity asks for through getLayout. It then
 * fills the version label with the app's version name, read through Utils.
 */
package com.example.cloudcat.cloudcat.Activity.about;

import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.utils.Utils;

/*关于我们*/
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_aboutUsVersion)).setText("版本号：" + Utils.getVersionName(this));
    }
}
