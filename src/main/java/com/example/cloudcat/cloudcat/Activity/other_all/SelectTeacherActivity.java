/*
 * Lets the user pick a staff member for the store whose id arrives as the "chooseid" extra, and
 * hands the choice back to the calling screen. initData reads the launch extras, binds the views,
 * starts the list request, attaches the click listener, and then builds the adapter over the
 * shared mList. The request callback refills mList and refreshes the adapter. If the response is
 * empty or fails, a short non-cancelable dialog appears instead. Tapping a row returns the chosen
 * person's name, phone and id with result code 12 and closes the screen.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Adapter.other_all.SelectTeacherAdapter;
import com.example.cloudcat.cloudcat.Beans.SelectTeacherBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectTeacherActivity extends BaseActivity {


    TextView SelectTeacher_Title;
    ListView SelectTeacher_ListView;

    /**
     * Backing list owned by this activity and passed by reference to the adapter; it is only
     * changed in place (clear and addAll), so notifyDataSetChanged is enough to redraw the rows.
     */
    List<SelectTeacherBeans.DataBean> mList = new ArrayList<>();
    SelectTeacherAdapter selectTeacherAdapter;
    LinearLayout Center_NoData;

    /**
     * Launch extra: when it equals "1" the title is switched; any other value, or null, keeps the
     * layout's title.
     */
    String flag;
    /**
     * Store id from the launch intent, sent as the "mdid" query parameter; it must be read before
     * intData runs.
     */
    String chooseid;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_teacher;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        chooseid = intent.getStringExtra("chooseid");
        flag = intent.getStringExtra("flag");

        initViews();
        intData();
        initListeners();


        // With no rows, the list shows the Center_NoData layout, so an empty or failed load still
        // leaves a visible placeholder.
        SelectTeacher_ListView.setEmptyView(Center_NoData);
        // The null check comes first because the caller may not pass "flag" at all.
        if (flag != null && flag.equals("1")) {
            SelectTeacher_Title.setText("选择美容师");
        }
        selectTeacherAdapter = new SelectTeacherAdapter(mList, SelectTeacherActivity.this);
        SelectTeacher_ListView.setAdapter(selectTeacherAdapter);
    }

    private void initViews() {
        SelectTeacher_Title = (TextView) findViewById(R.id.SelectTeacher_Title);
        SelectTeacher_ListView = (ListView) findViewById(R.id.SelectTeacher_ListView);
        Center_NoData = (LinearLayout) findViewById(R.id.Center_NoData);
    }

    private void intData() {


        // Fetches the staff list filtered by store id; the tag ties the request to this activity.
        OkGo.get(UrlContant.GetMLSList).tag(this)
                .params("mdid", chooseid)

                .execute(new CustomCallBackNoLoading<SelectTeacherBeans>(this) {
                    @Override
                    public void onSuccess(SelectTeacherBeans selectTeacherBeans, Call call, Response response) {

                        if (selectTeacherBeans.isSuccess()) {
                            // Existing rows are replaced only when the server sends a non-empty
                            // list, so an empty reply leaves the previous rows in place.
                            if (selectTeacherBeans.getData() != null && selectTeacherBeans.getData().size() > 0) {
                                mList.clear();
                                mList.addAll(selectTeacherBeans.getData());
                                selectTeacherAdapter.notifyDataSetChanged();

                            } else {

                                // Styled dialog that cannot be cancelled by the user and is
                                // dismissed by the posted Runnable after 1000 ms.
                                final Dialog dialog = new MyDialog_Views(SelectTeacherActivity.this, R.style.MyDialog);
                                dialog.setCancelable(false);

                                dialog.show();
                                MyDialog_Views myDialog_views = new MyDialog_Views(SelectTeacherActivity.this, "暂无数据", "fail");


                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                }, 1000);
                            }

                        } else {
                            // Same auto-dismissing dialog as the empty case; here the server's
                            // message is passed to the second MyDialog_Views instance.
                            final Dialog dialog = new MyDialog_Views(SelectTeacherActivity.this, R.style.MyDialog);
                            dialog.setCancelable(false);

                            dialog.show();
                            MyDialog_Views myDialog_views = new MyDialog_Views(SelectTeacherActivity.this, selectTeacherBeans.getMsg(), "fail");


                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    dialog.dismiss();
                                }
                            }, 1000);
                        }


                    }
                });
    }

    private void initListeners() {
        SelectTeacher_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row position indexes mList directly, which holds because the adapter is built
                // over the same list.
                Intent intent = new Intent(SelectTeacherActivity.this, SubscribeShopActivity.class);
                intent.putExtra("name", mList.get(position).getUname());
                intent.putExtra("phone", mList.get(position).getTelphone());
                intent.putExtra("teachid", mList.get(position).getUserid());
                // Result code 12 rather than RESULT_OK; the caller has to match on 12 to read the
                // name, phone and teachid extras.
                setResult(12, intent);
                finish();
            }
        });
    }

    /**
     * Public with a single View parameter, the form used for XML onClick handlers; it closes
     * without setting a result, so the caller gets RESULT_CANCELED.
     */
    public void SelectTeacher_Bank(View view) {

        finish();
    }


}
