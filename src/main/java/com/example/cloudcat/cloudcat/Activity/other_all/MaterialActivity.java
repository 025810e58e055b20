/*
 * Completes registration by collecting a real name and a store before posting the account.
 * initData reads the phone and psw extras from the launching intent, binds the views and wires two
 * listeners. The store row opens StoreListNewActivity with request code 1, and onActivityResult
 * keeps the returned id and shows the returned tag as the store name. The submit button requires a
 * non-blank name and a chosen store id, then posts a JSON body with usertype "1" and finishes the
 * screen when the server reports success.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Beans.RegistEntity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.ui.choosestore.activity.StoreListNewActivity;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import sj.mblog.L;

public class MaterialActivity extends BaseActivity {
    RelativeLayout MaterialActivity_StoreList;
    RelativeLayout MaterialActivity_Name;
    EditText MaterialActivity_EditTextName;
    Button Material_Button;
    Boolean recharge_flag = true;
    String text;
    /**
     * Store id returned by the picker; it stays null until a store is chosen, and submission is
     * refused while it is empty.
     */
    private String id;
    TextView tv_storename;
    private Set<String> tagSet = new HashSet<String>();
    /**
     * phone and psw come from the launching intent's extras and are sent unchanged in the
     * registration body; phone is also passed to the store picker.
     */
    String phone;
    String psw;
    String authCode;
    @Override
    protected int getLayout() {
        return R.layout.activity_material;
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        phone=intent.getStringExtra("phone");
        psw=intent.getStringExtra("psw");
        MaterialActivity_StoreList = findViewById(R.id.MaterialActivity_StoreList); //选择店铺
        MaterialActivity_Name = findViewById(R.id.MaterialActivity_Name);   //姓名
        MaterialActivity_EditTextName = findViewById(R.id.MaterialActivity_EditTextName); //写真实姓名
        Material_Button = findViewById(R.id.Material_Button);   //完成
        tv_storename=findViewById(R.id.tv_storename);


        MaterialActivity_StoreList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MaterialActivity.this, StoreListNewActivity.class);
                intent.putExtra("phone",phone);
                // Request code 1 is the value onActivityResult checks before it reads the chosen
                // store.
                intent.putExtra("TYPE_KEY", 0);
                startActivityForResult(intent, 1);
            }
        });

        Material_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed both for this check and for the submitted value; the store
                // check runs only after a non-blank name.
                if (MaterialActivity_EditTextName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(MaterialActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else {
                    if (!TextUtils.isEmpty(id)){
                        HashMap<String,String> map=new HashMap<>();
                        map.put("telphone",phone);
                        map.put("password",psw);
                        map.put("uname",MaterialActivity_EditTextName.getText().toString().trim());
                        map.put("mdid",id);
                        map.put("usertype","1");
                        JSONObject jsonObject=new JSONObject(map);
                        // Inside the listener, this refers to the anonymous OnClickListener, so
                        // the request is tagged with that object rather than with the activity.
                        OkGo.post(UrlContant.REGIST)
                                .tag(this)
                                .upJson(jsonObject.toString())
                                .execute(new CustomCallBackNoLoading<RegistEntity>(MaterialActivity.this) {
                                    @Override
                                    public void onSuccess(RegistEntity registEntity, Call call, Response response) {
                                        // The server message is shown for both outcomes; only
                                        // success finishes the screen, returning to whatever
                                        // launched it.
                                        T.showToast(MaterialActivity.this, registEntity.getMsg());
                                        if (registEntity.isSuccess()){
                                            finish();

                                        }
                                        else {
                                            L.e(registEntity.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        L.e(response);
                                    }
                                });
                    }
                    else {
                        showToast("请选择门店");
                    }

                }
            }
        });
    }

    /**
     * 返回
     *
     * @param view
     */
    public void MaterialActivity_Bank(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves an earlier selection in place; the
        // extras are read only when data is present.
        if (requestCode == 1 && resultCode == RESULT_OK){
            if (null !=data){
                String tag=data.getStringExtra("tag");
                id=data.getStringExtra("id");
                L.e("此时的门店2"+id);
                Log.e("TAG",tag);
                tv_storename.setText(tag);
            }
        }
    }
}
