/*
 * Lets the user write a post of text plus up to nine picked images and send it to the server.
 * Picked paths collect in urls, which the grid adapter shares and draws. Submitting uploads each
 * path through UploadFileTask and gathers the returned small/big file names in list. Once list
 * holds as many pairs as there are paths, submit() posts the JSON built from PostEntity; with no
 * images it posts at once. Leaving with unsent text or images asks for confirmation, and a
 * successful post hands RESULT_OK back to the caller.
 */
package com.example.cloudcat.cloudcat.Activity.beaucircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Adapter.other_all.BeautifulCircleImageUploadAdapter;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickListener;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickPositionListener;
import com.example.cloudcat.cloudcat.okgo.CustomCallBack;
import com.example.cloudcat.cloudcat.utils.JsonUtils;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UploadFileTask;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeautifulCirclePostActivity extends BaseActivity {


    private EditText editText;
    private TextView textCount;
    private ImgSelConfig config;
    private BeautifulCircleImageUploadAdapter adapter;
    /**
     * Local paths of the picked images. This same instance is given to the adapter, so every
     * change here is followed by notifyDataSetChanged.
     */
    private List<String> urls = new ArrayList<>();
    private Button buttonSubmit;

    @Override
    protected int getLayout() {
        return R.layout.activity_beautiful_circle_post;
    }

    @Override
    protected void initData() {
        initViews();
        bindListeners();
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.edit_text);
        textCount = (TextView) findViewById(R.id.count);
        buttonSubmit = (Button) findViewById(R.id.submit);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.grid);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Lays the picked images out in three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BeautifulCircleImageUploadAdapter(this, urls);
        recyclerView.setAdapter(adapter);

        config = new ImgSelConfig.Builder(this, new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        }).multiSelect(true)
                .rememberSelected(false)
                .statusBarColor(Color.parseColor("#59DCE0"))
                .build();
        // Caps a single pass through the picker at three images; the overall cap of nine is
        // applied in onActivityResult.
        config.maxNum = 3;

        config.titleBgColor = Color.parseColor("#59DCE0");
    }

    private void bindListeners() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkBackPressedIntent returns true when it has shown the discard dialog, which
                // finishes on confirm; otherwise the screen closes straight away.
                if (!checkBackPressedIntent()) {
                    finish();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 50, e.g. 12 characters shows "12/50". This only
                // displays the count and does not stop longer input.
                textCount.setText(s.length() + "/50");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(BeautifulCirclePostActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog stays up until an upload failure or one of submit's
                    // outcomes dismisses it.
                    StyledDialog.buildLoading("发布中").setActivity(BeautifulCirclePostActivity.this).show();
                    // results of an earlier attempt must not be counted again
                    list.clear();
                    if (!urls.isEmpty()) {

                        // Starts one upload task per path, all at once. The post itself is sent
                        // from the upload callback after every result has arrived.
                        for (String url : urls) {
                            uploadImages(url);
                        }
                    } else {
                        submit();
                    }

                }

            }
        });

        adapter.setOnItemClickListener(new OnItemClickPositionListener() {
            @Override
            public void onClick(View view, int position) {

                // Only a position past the picked paths opens the picker; tapping an image cell
                // does nothing here.
                if (position >= urls.size()) {
                    // 0x0D5 is the request code that onActivityResult checks for.
                    ImgSelActivity.startActivity(BeautifulCirclePostActivity.this, config, 0x0D5);
                }


            }
        });

        adapter.setOnItemDeleteListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, String s) {
                // remove deletes only the first matching path, so a path picked twice loses one
                // copy.
                urls.remove(s);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Small/big file-name pairs taken from the upload responses. submit() sends this list as the
     * post's images, and the submit click clears it before each attempt.
     */
    private List<PostEntity.MqimgsBean> list = new ArrayList<>();

    private void uploadImages(String picPath) {
        UploadFileTask task = new UploadFileTask(this, "", false);
        // Each upload runs on a newly created cached thread pool.
        task.executeOnExecutor(Executors.newCachedThreadPool(), picPath);
        task.setonClick(new UploadFileTask.ICoallBack() {
            @Override
            public void onUploadReslut(String result) {
                // On success, every entry in the response's data array adds one small/big pair to
                // list.
                boolean isSuccess = JsonUtils.GetSucessful(result);
                try {
                    if (isSuccess) {
                        JSONArray data = JsonUtils.GetData(result);
                        for (int j = 0; j < data.length(); j++) {
                            JSONObject object = data.getJSONObject(j);
                            list.add(new PostEntity.MqimgsBean(object.getString("SmallFileName"), object.getString("BigFileName")));
                            // Posts once the number of pairs equals the number of paths, e.g. with
                            // three images the post goes out after the third pair is added.
                            if (list.size() == urls.size()) {
                                submit();
                            }
                        }
                    } else {
                        // A failed upload dismisses the loading dialog. Pairs already collected
                        // stay in list until the next submit clears it.
                        Toast.makeText(BeautifulCirclePostActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        StyledDialog.dismissLoading(BeautifulCirclePostActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BeautifulCirclePostActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    StyledDialog.dismissLoading(BeautifulCirclePostActivity.this);
                }
            }
        });
    }


    private void submit() {

        try {
            PostEntity entity = new PostEntity();
            entity.setNeirong(editText.getText().toString());
            // The user id read from preferences is parsed as an int. A value that does not parse
            // throws NumberFormatException, which the outer catch reports as a failed post.
            entity.setUserid(Integer.parseInt(SPUtils.get(this, "userid", "") + ""));
            // Attaches the collected pairs; with no images this list is empty.
            entity.setMqimgs(list);
            ((PostRequest) OkGo.post("http://app.example/api/user/PutMeiquan")
                    .tag(this)
                    .upJson(new Gson().toJson(entity))).execute(new CustomCallBack<NormalResponseBean>(BeautifulCirclePostActivity.this) {
                @Override
                public void onSuccess(NormalResponseBean resultBean, Call call, Response response) {
                    if (resultBean.isSuccess()) {
                        Toast.makeText(BeautifulCirclePostActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        StyledDialog.dismissLoading(BeautifulCirclePostActivity.this);
                        // RESULT_OK tells the screen that launched this one that a post was made.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(BeautifulCirclePostActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        StyledDialog.dismissLoading(BeautifulCirclePostActivity.this);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Dismissing the loading dialog here makes the screen usable again after a
                    // network error.
                    StyledDialog.dismissLoading(BeautifulCirclePostActivity.this);
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show();
            StyledDialog.dismissLoading(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results from the picker request that came back OK with data.
        if (requestCode == 0x0D5 && resultCode == RESULT_OK && data != null) {
            urls.addAll(data.getStringArrayListExtra("result"));


            // Trims to nine images. With 8 held and 3 more picked, 11 become the first 9, so the
            // newest extra picks are dropped.
            if (urls.size() > 9) {

                // subList is only a view backed by urls, so it is copied before urls is cleared.
                List<String> strings = new ArrayList<>(urls.subList(0, 9));
                urls.clear();
                urls.addAll(strings);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private boolean checkBackPressedIntent() {
        String content = editText.getText().toString();
        // The dialog is needed when there is any text or at least one picked image.
        boolean showTip = !TextUtils.isEmpty(content) || !urls.isEmpty();
        if (showTip) {
            StyledDialog.buildIosAlert("提示", "确定要放弃编辑吗？", new MyDialogListener() {
                @Override
                public void onFirst() {
                    finish();
                }

                @Override
                public void onSecond() {

                }
            }).setActivity(this).show();
        }
        // Tells the caller whether the dialog took over. onSecond does nothing, so cancelling
        // leaves the user on this screen.
        return showTip;
    }


    @Override
    public void onBackPressed() {
        if (!checkBackPressedIntent()) {
            super.onBackPressed();
        }

    }


    /**
     * Request body turned into JSON by Gson. The field names become the JSON keys, so renaming
     * them changes what the server receives.
     */
    private static class PostEntity {

        private String neirong;
        private int userid;
        private List<MqimgsBean> mqimgs;

        void setNeirong(String neirong) {
            this.neirong = neirong;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        void setMqimgs(List<MqimgsBean> mqimgs) {
            this.mqimgs = mqimgs;
        }

        /**
         * One uploaded image, holding the small and big file names from its upload response.
         */
        static class MqimgsBean {

            private String smallimgs;
            private String lagerimgs;

            MqimgsBean(String smallimgs, String lagerimgs) {
                this.smallimgs = smallimgs;
                this.lagerimgs = lagerimgs;
            }


        }
    }
}
