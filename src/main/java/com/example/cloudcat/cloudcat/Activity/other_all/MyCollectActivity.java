/*
 * Shows the signed-in user's saved items in a pull-to-refresh list, ten per page, and lets the
 * user tick items and delete them in one request. initNetWork fetches a page into the shared
 * mList, which the adapter displays; page 1 replaces the list and later pages append. Row
 * checkboxes report back through checkGroup, while the select-all box and the delete button read
 * and write the choosed flag on the same mList entries. A successful delete reloads page 1, which
 * also clears the select-all box.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Adapter.other_all.MyCollectAdapter;
import com.example.cloudcat.cloudcat.Beans.MyCollectBeans;
import com.example.cloudcat.cloudcat.Beans.MyCollectDeleteBeans;
import com.example.cloudcat.cloudcat.Beans.MyCollectDelteRequestBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.MySystemBarTintManage_Utils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*
*
* 我的收藏
* */
public class MyCollectActivity extends AppCompatActivity implements MyCollectAdapter.MyCollectInterface {
    private TextView mMyCollect_Delete;
    RelativeLayout mCart_Button;
    /**
     * Rows shown by the adapter; emptied only when a page-1 load succeeds, otherwise appended to.
     */
    List<MyCollectBeans.DataBean> mList = new ArrayList<>();
    private CheckBox MyCollectAll_CheckBox;//全选按钮
    MyCollectAdapter myCollectAdapter;
    private PullToRefreshListView MyCollect_ListView;
    /**
     * Last page requested: pull-down resets it to 1, pull-up adds one, and a failed load steps it
     * back so the next pull-up asks for the same page again.
     */
    int page = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground, so the list reflects
        // the server's current state.
        initNetWork(1);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        MySystemBarTintManage_Utils mySystemBarTintManage_utils = new MySystemBarTintManage_Utils();
        mySystemBarTintManage_utils.setSystemBarTintManage(this, R.color.titleColor);
        initViews();
        initNetWork(1);
        SetRefresh();
        initListeners();
        // The select-all box is handed to the adapter too, and this activity registers as its
        // MyCollectInterface so row checkbox changes arrive in checkGroup.
        myCollectAdapter = new MyCollectAdapter(this, MyCollectAll_CheckBox);
        myCollectAdapter.setMyCollectInterface(this);
        MyCollect_ListView.setAdapter(myCollectAdapter);
        myCollectAdapter.setShoppingCartBeanList(mList);

    }

    /**
     * 刷新加载更多
     */
    private void SetRefresh() {
        MyCollect_ListView.setMode(PullToRefreshBase.Mode.BOTH); //模式
        // Set a listener to be invoked when the list should be refreshed.
        MyCollect_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initNetWork(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page += 1;
                initNetWork(page);
            }
        });
    }

    private void initViews() {
        mMyCollect_Delete = (TextView) findViewById(R.id.MyCollect_Delete);
        mCart_Button = (RelativeLayout) findViewById(R.id.Cart_Button);
        MyCollectAll_CheckBox = (CheckBox) findViewById(R.id.MyCollectAll_CheckBox);
        MyCollect_ListView = (PullToRefreshListView) findViewById(R.id.MyCollect_ListView);
    }

    /**
     * 查询我的收藏
     */
    private void initNetWork(final int page) {
        // Stores the page in the field, but the callbacks below test the final parameter, so a
        // later request changing the field does not change which branch this response takes.
        this.page = page;
        // Page size is fixed at 10 and sent as path segments, e.g. page 2 builds
        // GetMysc/<userid>/2/10.
        OkGo.get(UrlContant.GetMysc + "/" + SPUtils.get(this, "userid", "") + "/" + page + "/" + 10).tag(this).execute(new CustomCallBackNoLoading<MyCollectBeans>(this) {
            @Override
            public void onSuccess(MyCollectBeans myCollectBeans, Call call, Response response) {
                // Ends the pull spinner before any branch, so it stops whether or not the server
                // reports success.
                MyCollect_ListView.onRefreshComplete();
                if (myCollectBeans.isSuccess()) {
                    if (myCollectBeans.getData() != null && myCollectBeans.getData().size() >= 0) {
                        // Page 1 replaces the list and any other page appends, e.g. 10 rows plus a
                        // page-2 response of 4 rows leaves 14.
                        if (page == 1)
                            mList.clear();
                        mList.addAll(myCollectBeans.getData());
                        myCollectAdapter.notifyDataSetChanged();
                        // New rows have arrived, so the select-all box is cleared rather than left
                        // claiming every row is chosen.
                        MyCollectAll_CheckBox.setChecked(false);
                    }
                } else {
                    myCollectAdapter.notifyDataSetChanged();
                    MyCollectAll_CheckBox.setChecked(false);
                    // Steps the field back from a failed page so the next pull-up retries it: a
                    // failed page 3 leaves page at 2. Page 1 is never lowered.
                    if (page > 1)
                        MyCollectActivity.this.page = page - 1;
                    T.showToast(MyCollectActivity.this, myCollectBeans.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                MyCollect_ListView.onRefreshComplete();
                if (page > 1)
                    MyCollectActivity.this.page = page - 1;
            }
        });
    }

    private void initListeners() {
        MyCollectAll_CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so isChecked is the new
                // state, copied onto every row; with no rows only the box itself changes.
                if (mList.size()!= 0) {
                    if (MyCollectAll_CheckBox.isChecked()) {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setChoosed(true);
                        }
                        myCollectAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setChoosed(false);
                        }
                        myCollectAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mMyCollect_Delete.setOnClickListener(new View.OnClickListener() { //删除多选的

            @Override
            public void onClick(View v) {
                MyCollectDelteRequestBeans myCollectDelteRequestBeans = new MyCollectDelteRequestBeans();
                List<String> idList = new ArrayList<String>();
                idList.clear();
                if (mList.size()!= 0) {
                    // Collects the sid of each ticked row into the delete request's deids list.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isChoosed()) {
                            idList.add(mList.get(i).getSid());
                        }
                    }
                }
                myCollectDelteRequestBeans.setDeids(idList );
                sendYuYueTimeRequest(myCollectDelteRequestBeans);
            }
        });

        MyCollect_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * 删除收藏
     */
    private void sendYuYueTimeRequest(MyCollectDelteRequestBeans myCollectDelteRequestBeans) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<MyCollectDeleteBeans> observable = apiService.deleteMyscyds(myCollectDelteRequestBeans);
        // The request runs on an IO thread and both callbacks run on the main thread, where toasts
        // and list updates are allowed.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyCollectDeleteBeans>() {
                    @Override
                    public void call(MyCollectDeleteBeans DeleteBeans) {
                        if (DeleteBeans.isSuccess()) {
                            Toast.makeText(MyCollectActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            // Reloads from page 1 so deleted rows disappear and paging restarts.
                            initNetWork(1);
                        } else {
                            Toast.makeText(MyCollectActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(MyCollectActivity.this, "网络请求失败" + throwable.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * 单项选择
     *
     * @param position
     * @param isChecked
     */
    @Override
    public void checkGroup(int position, boolean isChecked) {
        // Called by the adapter when one row's checkbox changes; after updating that row,
        // select-all is checked only if every row is now chosen, e.g. ticking the last unticked of
        // three rows checks it.
        mList.get(position).setChoosed(isChecked);
        if (isAllCheck())
            MyCollectAll_CheckBox.setChecked(true);
        else
            MyCollectAll_CheckBox.setChecked(false);
        myCollectAdapter.notifyDataSetChanged();
    }

    /**
     * Stops at the first unchosen row; an empty list yields true.
     */
    private boolean isAllCheck() {
        for (MyCollectBeans.DataBean group : mList) {
            if (!group.isChoosed())
                return false;

        }
        return true;
    }


    /**
     * Public with a single View parameter, the form a layout's android:onClick attribute needs;
     * closes the screen.
     */
    public void MyCollect_Bank(View view) {
        finish();
    }
}
