/*
 * Shows the therapists of the store whose id is saved in preferences. Tapping one returns it to
 * the caller as an EventBus NormalEvent and closes the screen. initData sets the title, builds the
 * adapter over mList, sends the first request, and wires up item clicks and pull-to-refresh. The
 * first load and every pull-to-refresh go through the same request method. Each successful
 * response replaces the contents of mList before the adapter is notified.
 */
package com.example.cloudcat.cloudcat.Activity.pintuan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.cloudcat.cloudcat.Adapter.other_all.SelectTeacherAdapter;
import com.example.cloudcat.cloudcat.Beans.SelectTeacherBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.event.NormalEvent;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PinTuanChooseMlsActivity extends BaseActivity {

    @BindView(R.id.custom_pinTuanChooseMls)
    MyCustomTitle mCustomPinTuanChooseMls;

    @BindView(R.id.lv_mlsList)
    PullToRefreshListView mLvMlsList;

    /**
     * Filled in place by each successful load. The adapter is created over this list in initData.
     */
    private List<SelectTeacherBeans.DataBean> mList = new ArrayList<>();

    private SelectTeacherAdapter selectTeacherAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_pin_tuan_choose_mls;
    }

    @Override
    protected void initData() {
        //设置title
        setCustomTitle();

        // The adapter must exist before the first request, since onSuccess calls
        // notifyDataSetChanged on it.
        selectTeacherAdapter = new SelectTeacherAdapter(mList, this);
        mLvMlsList.setAdapter(selectTeacherAdapter);

        // Runs after the adapter is attached, so the first response has a list to show in.
        sendGetMDMlsListReq();

        //设置listView中item的点击事件
        setPtrListViewItemClick();

        //设置ListView下拉刷新
        setPtrListRefresh();
    }

    private void setCustomTitle() {
        // The back button only finishes the screen, so no event is posted and the caller gets no
        // selection.
        mCustomPinTuanChooseMls.setTitleText("选择美疗师")
                .setBackOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void setPtrListRefresh() {
        mLvMlsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh repeats the full request, including the loading dialog.
                sendGetMDMlsListReq();
            }
        });
    }

    //向服务器请求美疗师的列表，根据门店的id
    private void sendGetMDMlsListReq() {
        // Shown for every request, including pull-to-refresh. Both callbacks dismiss it.
        StyledDialog.buildLoading("加载中").setActivity(PinTuanChooseMlsActivity.this).show();
        ((GetRequest)OkGo.get(UrlContant.GetMLSList)
                .tag(PinTuanChooseMlsActivity.this)
                .params("mdid", SPUtils.get(PinTuanChooseMlsActivity.this, "mdid", "") + "",new boolean[0])
        )
                .execute(new CustomCallBackNoLoading<SelectTeacherBeans>(PinTuanChooseMlsActivity.this) {
                    @Override
                    public void onSuccess(SelectTeacherBeans selectTeacherBeans, Call call, Response response) {
                        StyledDialog.dismissLoading(PinTuanChooseMlsActivity.this);
                        // Ends the pull-to-refresh indicator whether or not the response reports
                        // success.
                        mLvMlsList.onRefreshComplete();
                        // When the response reports failure, the previous items stay as they were.
                        // The adapter is notified either way.
                        if (selectTeacherBeans.isSuccess())
                        {
                            // Clearing first makes each load replace the list instead of appending
                            // to it.
                            mList.clear();
                            mList.addAll(selectTeacherBeans.getData());
                        }
                        selectTeacherAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        StyledDialog.dismissLoading(PinTuanChooseMlsActivity.this);
                        // Guards the list view, which may already be unbound when a late error
                        // arrives.
                        if (mLvMlsList != null)
                            mLvMlsList.onRefreshComplete();
                        Toast.makeText(PinTuanChooseMlsActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setPtrListViewItemClick() {
        mLvMlsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while nothing has loaded.
                if (mList.size() == 0) return;
                // Click positions are one higher than mList indexes. For example, tapping the
                // first therapist gives position 1, which maps to index 0.
                SelectTeacherBeans.DataBean bean = mList.get(position - 1);

                NormalEvent normalEvent = new NormalEvent();
                normalEvent.setId(bean.getUserid());
                normalEvent.setName(bean.getUname());
                // Type is always 0 for events posted here. The event also carries the therapist's
                // user id and name.
                normalEvent.setType(0);
                EventBus.getDefault().post(normalEvent);

                // The screen closes right after posting, so the event is the only way the pick
                // reaches the caller.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Wrapped so that an exception here cannot stop super.onDestroy from running.
        try {
            mLvMlsList.onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
