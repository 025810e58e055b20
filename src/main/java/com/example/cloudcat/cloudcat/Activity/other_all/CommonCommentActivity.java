/*
 * Collects a comment text, picked images and, for flag 1, a star rating, then hands them back to
 * the calling screen through setResult instead of posting them itself. On submit, each picked
 * local path in urls is uploaded by its own UploadFileTask. Each callback adds the server's
 * BigFileName to list, and submit runs once list is as long as urls; with no images, submit runs
 * at once. urls is shared with the grid adapter, so every change to it is followed by
 * notifyDataSetChanged. Leaving with unsaved text or images asks for confirmation first, both from
 * the back button and from the toolbar back view.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Adapter.other_all.BeautifulCircleImageUploadAdapter;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickListener;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickPositionListener;
import com.example.cloudcat.cloudcat.utils.JsonUtils;
import com.example.cloudcat.cloudcat.utils.UploadFileTask;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonCommentActivity extends BaseActivity {
    private EditText editText;
    private TextView textCount;
    private BeautifulCircleImageUploadAdapter adapter;
    /**
     * Local paths of picked images; the adapter holds this same list, and the upload callbacks
     * compare their count against its size.
     */
    private List<String> urls = new ArrayList<>();
    private ImgSelConfig config;
    private RatingBar ratingBar;
    private Button buttonSubmit;

    private String shopid;
    private String userid;
    /**
     * Picks the rating row's visibility and the result extras in submit; it is -1 when the extra
     * is missing, and that matches neither case there.
     */
    private int flag;

    /**
     * Server file names from upload responses, cleared on each submit press and joined with commas
     * in submit.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_common_comment;
    }

    @Override
    protected void initData() {
        // Extras must be read before initViews, because the rating row's visibility depends on
        // flag.
        getBundle(getIntent());
        initViews();
        bindListeners();
    }

    private void getBundle(Intent intent){
        flag = intent.getIntExtra("flag",-1);
        userid = intent.getStringExtra("userid");
        shopid = intent.getStringExtra("shopid");
    }

    private void initViews(){
        editText = (EditText) findViewById(R.id.edit_text);
        textCount = (TextView) findViewById(R.id.count);
        buttonSubmit = (Button) findViewById(R.id.submit);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.grid);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BeautifulCircleImageUploadAdapter(this,urls);
        recyclerView.setAdapter(adapter);

        config = new ImgSelConfig.Builder(this, new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        })
                .multiSelect(true)
                .rememberSelected(false)
                .statusBarColor(Color.parseColor("#59DCE0"))
                .build();
        // Set on the built config, so the picker allows three selections per launch.
        config.maxNum = 3;
        config.titleBgColor = Color.parseColor("#59DCE0");

        View ratingParent = findViewById(R.id.rating_parent);
        ratingBar = (RatingBar) findViewById(R.id.rating);

        // The rating row only shows for flag 1, the only case that returns an evaluate extra.
        ratingParent.setVisibility(flag == 1?View.VISIBLE:View.GONE);
    }

    private void bindListeners() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkBackPressedIntent returns true when it has shown the discard dialog, so
                // finish runs here only when nothing has been entered.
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
                // For example, 12 characters shows "12/50"; here the 50 is only display text.
                textCount.setText(s.length()+"/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)){
                    Toast.makeText(CommonCommentActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    StyledDialog.buildLoading("提交中").setActivity(CommonCommentActivity.this).show();
                    // Names left from an earlier failed attempt would otherwise count toward the
                    // completion check.
                    list.clear();
                    // Uploads start together, one task per path, and their callbacks can arrive in
                    // any order.
                    if (!urls.isEmpty()) {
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
                // A position at or past urls.size() has no picked image; tapping it opens the
                // picker with request code 213, which onActivityResult handles.
                if (position >= urls.size()){
                    ImgSelActivity.startActivity(CommonCommentActivity.this,config,213);
                }
            }
        });
        adapter.setOnItemDeleteListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, String s) {
                // Removes the first entry equal to the path the adapter reports.
                urls.remove(s);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void uploadImages(String picPath){
        UploadFileTask task = new UploadFileTask(this,"",false);
        task.executeOnExecutor(Executors.newCachedThreadPool(),picPath);
        task.setonClick(new UploadFileTask.ICoallBack() {
            @Override
            public void onUploadReslut(String result) {
                // The success flag and the data array are both read from the same response JSON
                // through JsonUtils.
                boolean isSuccess = JsonUtils.GetSucessful(result);
                try {
                    if (isSuccess) {
                        JSONArray jsonArray = JsonUtils.GetData(result);
                        // Each entry in the data array adds one name. With two images, the first
                        // response makes the size 1 (not 2) and the second makes it 2, which
                        // triggers submit.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String bigFileName = jsonObject.getString("BigFileName");
                            list.add(bigFileName);
                            // submit once every selected image has been uploaded
                            if (list.size() == urls.size()){
                                submit();
                            }
                        }
                    } else {
                        // The dialog closes and the screen stays open, so the user can press
                        // submit again and restart from an empty list.
                        Toast.makeText(CommonCommentActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        StyledDialog.dismissLoading(CommonCommentActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CommonCommentActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    StyledDialog.dismissLoading(CommonCommentActivity.this);
                }
            }
        });
    }

    private void submit(){
        // Dismissing first covers both callers: the submit click with no images and the last
        // upload callback.
        StyledDialog.dismissLoading(this);
        StringBuilder builder = new StringBuilder();
        // Joins names with commas, e.g. ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg"; with no images
        // the string is empty.
        for (String s : list) {
            if (builder.length() > 0){
                builder.append(",");
            }
            builder.append(s);
        }
        String images = builder.toString();

        switch (flag){
            case 1:{
                Intent data = new Intent();
                data.putExtra("content",editText.getText().toString());
                data.putExtra("images",images);
                data.putExtra("shopid",shopid);
                // The rating is truncated to an int, so 3.5 stars is sent as 3.
                data.putExtra("evaluate",(int)ratingBar.getRating());
                setResult(RESULT_OK,data);
                finish();
                break;
            }
            case 2:{
                Intent data = new Intent();
                data.putExtra("content",editText.getText().toString());
                data.putExtra("images",images);
                data.putExtra("shopid",shopid);
                data.putExtra("userid",userid);
                setResult(RESULT_OK,data);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "result" holds the paths chosen in the picker started with request code 213.
        if (requestCode == 213 && resultCode == RESULT_OK && data != null){
            urls.addAll(data.getStringArrayListExtra("result"));
            // New picks are appended to the existing ones, then the list is cut to its first nine:
            // 8 kept plus 3 new gives 11, and the last two picked are dropped. The subList is
            // copied before clear because it is a view backed by urls.
            if (urls.size() > 9) {
                List<String> temp = new ArrayList<>(urls.subList(0, 9));
                urls.clear();
                urls.addAll(temp);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private boolean checkBackPressedIntent(){
        String content = editText.getText().toString();
        // The prompt is needed only when there is typed text or at least one picked image.
        boolean hint = !TextUtils.isEmpty(content) || !urls.isEmpty();
        if (hint){
            StyledDialog.buildIosAlert("提示", "确定要放弃编辑吗？", new MyDialogListener() {
                @Override
                public void onFirst() {
                    // The first button confirms discarding; onSecond does nothing, so the user
                    // stays on the screen.
                    finish();
                }

                @Override
                public void onSecond() {

                }
            }).setActivity(this).show();
        }
        // True tells the caller the dialog now decides whether to close, so it must not close on
        // its own.
        return hint;
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only when there was nothing to discard.
        if (!checkBackPressedIntent()) {
            super.onBackPressed();
        }
    }
}
