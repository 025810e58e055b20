/*
 * Collects a feedback text, photos picked through the image selector library, and a rating chosen
 * from a bottom popup, then hands them back to the caller with setResult instead of posting them
 * itself. Picked paths return in onActivityResult and are added to the grid. On submit, each path
 * is uploaded in its own task, and the server file names gather until there is one per photo.
 * submit then packs the text, the comma-joined names, the rating text and the "skin" extra into
 * the result Intent and finishes. Leaving with text or photos present asks for confirmation first.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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

public class H5FeedBackActivity extends BaseActivity {

    /**
     * Local paths of the picked photos, shown by the grid adapter; the item click listener treats
     * any position at or past its size as the cell that opens the picker.
     */
    private List<String> urls = new ArrayList<>();
    private BeautifulCircleImageUploadAdapter adapter;
    private ImgSelConfig config;
    private TextView textEvaluate;
    private EditText editText;
    private TextView textCount;
    private Button buttonSubmit;
    private View evaluateParentLayout;
    private EvaluatePopupWindow popupWindow;
    /**
     * Read from the starting Intent and returned unchanged in the result; null when the extra is
     * absent.
     */
    private String skin;

    @Override
    protected int getLayout() {
        return R.layout.activity_h5_feedback;
    }

    @Override
    protected void initData() {
        getBundle(getIntent());
        initViews();
        bindListeners();
    }

    private void getBundle(Intent intent) {
        skin = intent.getStringExtra("skin");
    }

    private void initViews() {
        evaluateParentLayout = findViewById(R.id.evaluate_parent);
        textEvaluate = (TextView) findViewById(R.id.evaluate);
        editText = (EditText) findViewById(R.id.edit_text);
        textCount = (TextView) findViewById(R.id.count);
        buttonSubmit = (Button) findViewById(R.id.submit);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.grid);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BeautifulCircleImageUploadAdapter(this, urls);
        recyclerView.setAdapter(adapter);

        // The selector is given a Glide-backed loader for its thumbnails and is set to allow
        // several photos per pick.
        config = new ImgSelConfig.Builder(this, new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        }).multiSelect(true).rememberSelected(false).statusBarColor(Color.parseColor("#59DCE0")).build();
        // Each pick is capped at 3 photos. onActivityResult appends them to urls, so repeated
        // picks add up until the cap of 9 applied there.
        config.maxNum=3;
        config.titleBgColor=Color.parseColor("#59DCE0");
        // Built once and reused each time the rating row is tapped.
        popupWindow = new EvaluatePopupWindow(this);
    }

    private void bindListeners() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkBackPressedIntent returns true when it has shown the discard dialog, so the
                // activity finishes here only when there is nothing to lose; the system back key
                // follows the same rule.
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
                // Shows the current length over 50, e.g. 12 characters gives "12/50"; this watcher
                // only updates the counter.
                textCount.setText(s.length()+"/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //提交
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editText.getText().toString();
                // An empty text blocks submission even when photos are picked.
                if(TextUtils.isEmpty(content)){
                    Toast.makeText(H5FeedBackActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }else{
                    StyledDialog.buildLoading("提交中").setActivity(H5FeedBackActivity.this).show();
                    // The names are cleared and the round is advanced before any upload starts, so
                    // each uploadImages call captures the new round number.
                    list.clear();
                    uploadRound++;
                    if(!urls.isEmpty()){
                        // All uploads run at once, so names are added to list in the order the
                        // responses arrive, not in the order of urls.
                        for (String url:urls){
                            uploadImages(url);
                        }
                    }else{
                        // With no photos there is nothing to wait for, so the result is built at
                        // once with an empty images string.
                        submit();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickPositionListener() {
            @Override
            public void onClick(View view, int position) {
                // Request code 213 is the one onActivityResult checks; tapping an existing photo
                // does nothing here.
                if(position >= urls.size()) {
                    ImgSelActivity.startActivity(H5FeedBackActivity.this, config, 213);
                }
            }
        });

        adapter.setOnItemDeleteListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, String s) {
                // remove(Object) drops only the first equal path, so a path picked twice needs two
                // deletes.
                urls.remove(s);
                adapter.notifyDataSetChanged();
            }
        });

        evaluateParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown at the bottom of the R.id.content view, across its full width.
                popupWindow.showAtLocation((View) findViewById(R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    //-----上传部分-----//
    private void uploadImages(String picPath) {
        // Captured at start so the callback can tell whether it belongs to the latest submit tap.
        final int round = uploadRound;
        UploadFileTask task = new UploadFileTask(this, "", false);
        // Each call creates its own cached thread pool for its single task.
        task.executeOnExecutor(Executors.newCachedThreadPool(), picPath);
        task.setonClick(new UploadFileTask.ICoallBack() {
            @Override
            public void onUploadReslut(String s) {
                if (round != uploadRound) {
                    return;
                }
                // A successful response carries a data array whose objects each give a
                // "BigFileName" to collect.
                boolean isSuccess = JsonUtils.GetSucessful(s);
                try {
                    if (isSuccess) {
                        JSONArray jsonArray = JsonUtils.GetData(s);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            list.add(jsonObject.getString("BigFileName"));
                            // The check runs after each added name, so with 3 photos submit fires
                            // when the third name arrives, whichever upload it came from.
                            if(list.size() == urls.size()){
                                submit();
                            }
                        }
                    } else {
                        // A failed or unparsable response adds no name and closes the loading
                        // dialog.
                        Toast.makeText(H5FeedBackActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        StyledDialog.dismissLoading(H5FeedBackActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(H5FeedBackActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    StyledDialog.dismissLoading(H5FeedBackActivity.this);
                }
            }

        });
    }

    /**
     * Server file names from the current round; cleared on each submit tap.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Counts submit taps. Upload callbacks from an earlier tap are ignored.
     */
    private int uploadRound;
    /**
     * Closes the loading dialog, then joins the names with commas and no trailing separator, e.g.
     * "a" and "b" give "a,b", and no names give an empty string. The text, names, rating text and
     * skin are returned under the keys "content", "images", "evaluate" and "skin".
     */
    private void submit() {
        StyledDialog.dismissLoading(H5FeedBackActivity.this);
        StringBuilder builder = new StringBuilder();
        for (String s:list) {
            if(builder.length()>0){
                builder.append(",");
            }
            builder.append(s);
        }
        Intent data = new Intent();
        data.putExtra("content", editText.getText().toString());
        data.putExtra("images", builder.toString());
        data.putExtra("evaluate",textEvaluate.getText().toString());
        data.putExtra("skin",skin);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selector's reply with a non-null Intent is handled; a cancelled pick leaves
        // urls unchanged.
        if (requestCode == 213 && resultCode == RESULT_OK && data != null) {
            urls.addAll(data.getStringArrayListExtra("result"));
            // Keeps the earliest 9 paths, e.g. 8 held plus 3 new gives 11, trimmed to the first 9.
            if(urls.size()>9) {
               List<String> temp = new ArrayList<>(urls.subList(0,9));
                urls.clear();
                urls.addAll(temp);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the discard dialog when there is text or at least one photo, and returns whether it
     * did. The first button finishes the activity and the second keeps editing.
     */
    private boolean checkBackPressedIntent(){
        String content = editText.getText().toString();
        boolean hasChange = !TextUtils.isEmpty(content) || !urls.isEmpty();
        if(hasChange){
            StyledDialog.buildIosAlert("提示", "确定要放弃编辑吗？", new MyDialogListener() {
                @Override
                public void onFirst() {
                    H5FeedBackActivity.this.finish();
                }

                @Override
                public void onSecond() {

                }
            }).setActivity(this).show();
        }

        return hasChange;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when no dialog was shown.
        if(!checkBackPressedIntent()){
            super.onBackPressed();
        }
    }

    /**
     * Full-width bottom popup with five rating rows and a cancel view; choosing a row copies its
     * label into the rating text of the activity.
     */
    private class EvaluatePopupWindow extends PopupWindow{

        View[] evaluatTextViews;
        View cancelView;
        View contentView;

        EvaluatePopupWindow(Context context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.evaluate_popupwindow, null);
            setContentView(contentView);
            initViews();
            bindListeners();
        }

        void initViews(){
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Focusable so the popup takes input focus while it is shown.
            setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0x80000000);
            setBackgroundDrawable(dw);

            evaluatTextViews = new View[]{
                    contentView.findViewById(R.id.action_1),
                    contentView.findViewById(R.id.action_2),
                    contentView.findViewById(R.id.action_3),
                    contentView.findViewById(R.id.action_4),
                    contentView.findViewById(R.id.action_5)
            };
            cancelView = contentView.findViewById(R.id.cancel);
        }

        void bindListeners(){
            // Touch coordinates are relative to contentView, so lifting a finger above the top of
            // the first rating row dismisses the popup. The listener returns true for every touch
            // that reaches contentView itself.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int height = contentView.findViewById(R.id.action_1).getTop();
                    int y=(int) motionEvent.getY();
                    if(motionEvent.getAction()== MotionEvent.ACTION_UP) {
                        if(y<height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
            //评价点击设置
            for (View textView:evaluatTextViews) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each rating row must contain a TextView tagged "text"; that TextView's
                        // text becomes the rating.
                        textEvaluate.setText(((TextView)view.findViewWithTag("text")).getText());
                        dismiss();
                    }
                });
            }
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

}
