/*
 * Shows one assessment's task list for the current store and user, and lets each task be expanded
 * or marked done. initData reads the ids from preferences and the intent, builds the RecyclerView
 * and both popups, then starts the load. The popups are created before the request so the success
 * handler can pass them the response data. Every successful load refills mDataBeanList, hands it
 * to the adapter and checks whether all tasks are finished. Marking a task sends an update and, on
 * success, reloads the whole list, so a task's completion on screen changes only through a reload.
 */
package com.example.cloudcat.cloudcat.ui.jianshen.activity;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.interfaces.OnRvItemCallBack;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.jianshen.adapter.ShouShenTaskRvAdapter;
import com.example.cloudcat.cloudcat.ui.jianshen.beans.GetSchexeDetailsQuestResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.widget.BlurSlideFromBottomPopup;
import com.example.cloudcat.cloudcat.widget.ScalePopup;
import com.hss01248.dialog.StyledDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShouShenTaskListActivity extends BaseActivity implements OnRvItemCallBack {


    @BindView(R.id.img_taskListBack)
    ImageView mImgTaskListBack;
    @BindView(R.id.tv_taskListBack)
    TextView mTvTaskListBack;
    @BindView(R.id.tv_taskListTitle)
    TextView mTvTaskListTitle;
    @BindView(R.id.tv_taskListShare)
    TextView mTvTaskListShare;
    @BindView(R.id.rv_taskList)
    RecyclerView mRvTaskList;
    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    /**
     * Store and user ids read from shared preferences; both are sent with every load and update
     * request.
     */
    private String mUserid;
    private String mMdid;
    private BlurSlideFromBottomPopup mBottomPopup;
    private ShouShenTaskRvAdapter mAdapter;
    /**
     * Shared by the loader, the completion check and the item click listeners; loads clear and
     * refill this same instance, so listeners created earlier see the new contents when the click
     * happens.
     */
    private List<GetSchexeDetailsQuestResBean.DataBean.QuestListBean> mDataBeanList = new ArrayList<>();
    private ScalePopup scalePopup;
    /**
     * Item id from the intent, 0 when the extra is absent; every reload uses it, not the task id
     * sent in an update.
     */
    private int mIds;
    /**
     * Date from the intent, or null when absent; updates then fall back to today's date.
     */
    private String mDt;

    @Override
    protected int getLayout() {
        return R.layout.activity_shou_shen_task_list;
    }

    @Override
    protected void initData() {
        // Appending "" turns whatever object SPUtils returns into a String.
        mUserid = SPUtils.get(this, "userid", "") + "";
        mMdid = SPUtils.get(this, "mdid", "") + "";
        mIds = getIntent().getIntExtra("ITEM_ID", 0);
        String dt = getIntent().getStringExtra("Date_TIME_KEY");
        mDt = dt;
        configRv();
        // Popups are built only once, and before the load starts, so its success branch can pass
        // them the data.
        if (scalePopup == null) {
            scalePopup = new ScalePopup(this);
        }
        if (mBottomPopup == null) {
            mBottomPopup = new BlurSlideFromBottomPopup(this);
        }
        // The first load passes the raw extra, which may be null, whereas updates substitute
        // today's date.
        GetSchexeDetailsQuest(mMdid, mUserid, mIds, dt);

    }

    private void configRv() {
        mAdapter = new ShouShenTaskRvAdapter(this, this);
        mRvTaskList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvTaskList.setAdapter(mAdapter);
    }


    /**
     * Both back views close the screen; share opens the bottom popup, which holds the details from
     * the last successful load.
     */
    @OnClick({R.id.img_taskListBack, R.id.tv_taskListBack, R.id.tv_taskListShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_taskListBack:
            case R.id.tv_taskListBack:
                finish();
                break;
            case R.id.tv_taskListShare:
                mBottomPopup.showPopupWindow();
                break;
        }
    }

    /**
     * 获取考核详情及任务列表请求
     *
     * @param storeid
     * @param userid
     * @param ids
     */
    private void GetSchexeDetailsQuest(final String storeid, final String userid, int ids, final String dt) {
        // The network call runs on the io scheduler and both callbacks run on the main thread,
        // where views and the adapter may be touched.
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetSchexeDetailsQuestResBean> observable = apiService.getSchexeDetailsQuest(storeid, userid, ids, dt);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSchexeDetailsQuestResBean>() {
                    @Override
                    public void call(GetSchexeDetailsQuestResBean bean) {
                        // On success the list is replaced in place and both popups receive the
                        // same details object; the null check skips the popups if they were not
                        // yet created.
                        if (bean.isSuccess()) {
                            mDataBeanList.clear();
                            mDataBeanList.addAll(bean.getData().getQuestList());
                            if (mBottomPopup != null && scalePopup != null) {
                                mBottomPopup.setDataBean(bean.getData());
                                scalePopup.setDataBean(bean.getData());
                            }
                            searchIsAllComplete();
                        } else {
                            Snackbar.make(mLlParent, bean.getMsg(), Snackbar.LENGTH_SHORT).show();
                        }
                        // Runs for both success and a server-reported failure, so on failure the
                        // adapter is given the list from the last successful load, unchanged.
                        mAdapter.setDateBeanList(mDataBeanList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network errors only show a message; the list and adapter are left as
                        // they were.
                        Snackbar.make(mLlParent, "网络访问错误，请检查网络设置", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Decides whether every task is finished: a 0 stops the scan with false, a 1 sets true, other
     * values keep the previous result. Examples: [1,1] gives true, [1,0,1] stops at index 1 with
     * false, [] gives false, [2] gives false, [1,2] gives true. Only a true result opens the scale
     * popup.
     */
    private void searchIsAllComplete() {
        boolean isComplete = false;
        if (mDataBeanList != null && !mDataBeanList.isEmpty()) {
            for (int i = 0; i < mDataBeanList.size(); i++) {
                int selected = mDataBeanList.get(i).getSelected();
                if (selected == 0) {
                    isComplete = false;
                    break;
                } else if (selected == 1) {
                    isComplete = true;
                }
            }
        }
        if (isComplete && scalePopup != null) {
            scalePopup.showPopupWindow();
        }
    }

    /**
     * Installs click listeners on the row's views for the given position; the position is captured
     * now, while the task is read from mDataBeanList at click time. views[0] flips the task's show
     * flag locally and refreshes the adapter; views[1] asks the server to flip completion.
     */
    @Override
    public void onRvItemClick(View itemView, View[] views, final int position) {
        views[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataBeanList == null || mDataBeanList.isEmpty()) return;
                boolean isShow = mDataBeanList.get(position).isShow();
                mDataBeanList.get(position).setShow(!isShow);

                mAdapter.setDateBeanList(mDataBeanList);
            }
        });
        views[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataBeanList == null || mDataBeanList.isEmpty()) return;

                //获取是当前任务的id值
                int ids = mDataBeanList.get(position).getIds();

                // Completion flips: selected 0 sends 1, selected 1 sends 0, and any other value
                // sends 0 because mFinish starts at 0.
                int selected = mDataBeanList.get(position).getSelected();
                int mFinish = 0;

                if (selected == 0) {//当前0是未完成
                    mFinish = 1;
                } else if (selected == 1) {//当前1是已完成
                    mFinish = 0;
                }
                // Sends the intent's date, or today's date when the intent has none, and the
                // reload after success reuses the date sent here.
                sendUpdateSchexeQuest(mMdid, mUserid, ids, mDt != null ? mDt : getSysDate(), mFinish);
            }
        });
    }

    /**
     * 更新单个考核任务的完成状态
     *
     * @param storeid
     * @param userid
     * @param ids
     * @param dt
     * @param isfinish 1(完成)  0(未完成)
     */
    private void sendUpdateSchexeQuest(final String storeid, final String userid, int ids, final String dt, int isfinish) {
        // The loading dialog is dismissed in both callbacks, so it closes whether the update
        // succeeds, is rejected or fails on the network.
        StyledDialog.buildLoading("请求中").setActivity(this).show();
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = apiService.updateSchexeQuest(storeid, userid, ids, dt, isfinish);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean bean) {
                        StyledDialog.dismissLoading(ShouShenTaskListActivity.this);
                        if (bean.isSuccess()) {
                            // Reloads the whole list with the activity's item id and the update's
                            // date, which also reruns the all-complete check.
                            GetSchexeDetailsQuest(storeid, userid, mIds, dt);
                        } else {
                            Snackbar.make(mLlParent, bean.getMsg(), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(ShouShenTaskListActivity.this);
                        Snackbar.make(mLlParent, "网络访问错误，请检查网络设置", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Formats the current time as year-month-day joined by dashes, with a four-digit year and
     * two-digit month and day, in the device's default time zone.
     */
    private String getSysDate() {
        long currentTime = System.currentTimeMillis();//获取系统当前时间的毫秒时间戳
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(currentTime);
        return formatter.format(date);
    }
}
