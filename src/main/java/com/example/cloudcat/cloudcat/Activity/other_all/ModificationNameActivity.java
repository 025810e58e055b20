/*
 * Lets the user change their nickname. Save sends the text and the stored userid to the
 * updateNickname endpoint and closes the screen on success; on failure a non-cancellable dialog
 * appears and dismisses itself after two seconds.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.ModificationNameBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.MySystemBarTintManage_Utils;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class ModificationNameActivity extends AppCompatActivity {

    TextView ModificationName_Save;
    EditText ModificationName_Name;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_name);

        // Tints the system bar with titleColor before the views are looked up.
        new MySystemBarTintManage_Utils().setSystemBarTintManage(this, R.color.titleColor);

        ModificationName_Save = (TextView)findViewById(R.id.ModificationName_Save);
        ModificationName_Name = (EditText)findViewById(R.id.ModificationName_Name);

        ModificationName_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener, this in tag(this) is the OnClickListener rather
                // than the activity, so the request is tagged with the listener object.
                OkGo.get(UrlContant.updateNickname)
                        .tag(this)
                        .params("nickname", ModificationName_Name.getText().toString())
                        .params("userid", String.valueOf(SPUtils.get(ModificationNameActivity.this,"userid","")))
                        .execute(new CustomCallBackNoLoading<ModificationNameBeans>(ModificationNameActivity.this) {
                            @Override
                            public void onSuccess(ModificationNameBeans modificationNameBeans, Call call, Response response) {
                                // Only a success reply closes the screen; on failure the user
                                // stays here with the typed text intact.
                                if (modificationNameBeans.isSuccess()){
                                    finish();
                                }else {
                                    // The dialog ignores the back key because it is not
                                    // cancellable, and a Handler created here on the main thread
                                    // dismisses it after 2000 ms.
                                    final Dialog dialog = new MyDialog_Views(ModificationNameActivity.this, R.style.MyDialog);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    MyDialog_Views myDialog_views = new MyDialog_Views(ModificationNameActivity.this, modificationNameBeans.getMsg(), "fail");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                        }
                                    }, 2000);
                                }
                            }
                        })
                ;
            }
        });




    }

    /**
     * Closes the screen without sending anything; its single View parameter matches the signature
     * of a layout click handler.
     */
    public void ModificationNameActivity_Bank(View view){finish();}
}
