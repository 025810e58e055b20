/*
 * Shows a paged feed of circle posts in one of three modes: the recommended feed, the current
 * user's own posts (chosen by the IS_MEIQUAN_MY intent extra), or a keyword search. Three loaders
 * fill one shared list and read one shared page counter. Swipe refresh, load-more, retry and the
 * return from the post screen each reset or advance that counter, then call the loader that
 * matches mIsMyMeiQuan and mIsSearch. Adapter callbacks drive thumb-up toggling, deletion of posts
 * and comments behind a confirm dialog, and comments or replies typed into one bottom popup whose
 * send button is rebound for each target. Successful server replies change the shared list objects
 * in place and redraw through notifyDataSetChanged instead of reloading the page.
 */
package com.example.cloudcat.cloudcat.Activity.beaucircle;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Adapter.other_all.BeautifulCircleAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.FreindCircleContentAdapter;
import com.example.cloudcat.cloudcat.Beans.BeautifulCircleEntity;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.SimpleResponseBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBack;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackWithLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.Constant;
import com.example.cloudcat.cloudcat.utils.PopouWindowCloseListener;
import com.example.cloudcat.cloudcat.utils.PopouwindowUtils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.widget.JuBaoBottomPopup;
import com.example.cloudcat.cloudcat.widget.LoadingView;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description：美圈推荐
 */

public class BeautifulCircleRecommendActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private XRecyclerView recyclerView;
    private BeautifulCircleAdapter adapter;
    /**
     * Backing list handed to the adapter by reference. Every loader clears it for page 1 and
     * appends for later pages, and deletions remove from it directly. Each write happens in a
     * main-thread callback and is followed by notifyDataSetChanged so the adapter stays in step.
     */
    private List<BeautifulCircleEntity.DataBean> list = new ArrayList<>();
    /**
     * 1-based page index sent with every list request, with a limit of 20 per page. Load-more
     * increments it before requesting, and a failed later page decrements it again. For example, a
     * failure at page 3 returns the counter to 2, so the next load-more asks for page 3 again.
     */
    private int page = 1;
    private LoadingView mLoading;

    /**
     * Bottom popup that holds the one input field and send button shared by comment and reply.
     */
    private PopouwindowUtils utils;
    private EditText input;
    private View send;
    private TextView textTitle;
    private TextView textPost;
    /**
     * Fixed at startup from the intent. Every reload path checks it before mIsSearch, so my-posts
     * mode wins whatever the search state is.
     */
    private boolean mIsMyMeiQuan;
    private EditText mEtMeiQuanSearch;
    /**
     * Set only by the search button. With mLikeStr it picks the search loader on refresh,
     * load-more and return from posting. Paging therefore keeps the keyword last submitted, not
     * whatever the field holds now.
     */
    private boolean mIsSearch = false;
    private String mLikeStr;
    private LinearLayout mLlMeiQuanSearch;
    private TextView mTvMeiquanSearch;
    /**
     * Created on the first report tap and reused for later taps; the tapped item is not passed to
     * it.
     */
    private JuBaoBottomPopup mBottomPopup;
    /**
     * Holds only the latest search subscription, because each new search overwrites the reference.
     * onDestroy unsubscribes it so its callbacks don't touch views after the activity is gone.
     */
    private Subscription mSearchSubscription;

    @Override
    protected int getLayout() {
        return R.layout.activity_beautiful_circlerecommend;
    }

    @Override
    protected void initData() {
        // Defaults to false, so an intent without the extra opens the recommended feed.
        mIsMyMeiQuan = getIntent().getBooleanExtra("IS_MEIQUAN_MY", false);
        // Views must be found before listeners are bound and before the first load, since both
        // read the fields initViews fills.
        initViews();
        bindListeners();

        // My-posts mode hides the post button and the search bar, then loads page 1 at once.
        if (mIsMyMeiQuan) {
            textTitle.setText("我的美圈");
            textPost.setVisibility(View.GONE);
            mLlMeiQuanSearch.setVisibility(View.GONE);
            requestMyMeiquan();
        } else {
            textTitle.setText("美圈推荐");
            request();
        }
    }

    /**
     * Finds the views, wires the list to the adapter and builds the comment popup. The input and
     * send views live in the inflated popup layout, not the activity layout, so they are looked up
     * on popView.
     */
    private void initViews() {
        mEtMeiQuanSearch = (EditText) findViewById(R.id.et_meiquanSearch);
        mLlMeiQuanSearch = (LinearLayout) findViewById(R.id.rl_meiquanSearch);
        mTvMeiquanSearch = (TextView) findViewById(R.id.tv_meiquanSearch);
        textTitle = (TextView) findViewById(R.id.title);
        textPost = (TextView) findViewById(R.id.post);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.custom_progress_blue_header),
                getResources().getColor(R.color.custom_progress_blue_progress),
                getResources().getColor(R.color.custom_progress_blue_progress_half));
        recyclerView = (XRecyclerView) findViewById(R.id.list);
        mLoading = (LoadingView) findViewById(R.id.loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh comes from the surrounding SwipeRefreshLayout. The XRecyclerView's own
        // refresh header is turned off and only its load-more footer is used.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setHasFixedSize(true);
        // The adapter gets the same list instance, so later changes to list show after a notify
        // call.
        adapter = new BeautifulCircleAdapter(this, list);
        recyclerView.setAdapter(adapter);

        // Must run after mLoading is found; it leaves the loading view in its loading state.
        configLoading();

        // Inflated with a null parent because it is handed to PopouwindowUtils rather than
        // attached to the layout here.
        View popView = LayoutInflater.from(this).inflate(R.layout.freindcircle_input, null);
        utils = new PopouwindowUtils(this, this, findViewById(R.id.activity_beautiful_circlerecommend), popView);
        // The close listener does nothing, so closing the popup keeps any typed text in the input.
        utils.addCloseListener(new PopouWindowCloseListener() {
            @Override
            public void closeIt() {

            }
        });
        input = (EditText) popView.findViewById(R.id.freindcircle_input_edt);
        send = popView.findViewById(R.id.freindcircle_input_send);
    }

    /**
     * Sets the text, icon and button label for the empty, error, no-network and loading states,
     * and registers a retry handler. It then shows the loading state until a loader sets another
     * state.
     */
    private void configLoading() {
        mLoading.withLoadedEmptyText(getResources().getString(R.string.withLoadedEmptyText))
                .withEmptyIco(R.mipmap.loadingview_empty_data_icon)
                .withBtnEmptyText(getResources().getString(R.string.withBtnEmptyText))
                .withLoadedErrorText(getResources().getString(R.string.withLoadedErrorText))
                .withErrorIco(R.mipmap.loadingview_error_icon)
                .withBtnErrorText(getResources().getString(R.string.withBtnErrorText))
                .withLoadedNoNetText(getResources().getString(R.string.withLoadedNoNetText))
                .withNoNetIco(R.mipmap.loadingview_no_net_icon).withBtnNoNetText(getResources().getString(R.string.withBtnNoNetText))
                .withLoadingText(getResources().getString(R.string.withLoadingText))
                .withLoadingIco(R.drawable.loading_animation)
                .withOnRetryListener(new LoadingView.OnRetryListener() {
                    // Retry restarts at page 1 and picks the loader by mIsMyMeiQuan alone.
                    @Override
                    public void onRetry() {
                        // 重试
                        page = 1;
                        if (mIsMyMeiQuan) {
                            requestMyMeiquan();
                        } else {
                            request();
                        }
                    }
                }).build();
        mLoading.setState(LoadingView.LoadingState.STATE_LOADING);
    }

    /**
     * Hooks up navigation, search, refresh, paging and every adapter callback. All of them read
     * fields set in initViews, so this must run after it.
     */
    private void bindListeners() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title scrolls the feed back to its first item.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        textPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.hideSoftInput(BeautifulCircleRecommendActivity.this);
                // Request code 213 is the value onActivityResult checks to reload page 1 after the
                // post screen returns RESULT_OK.
                startActivityForResult(new Intent(BeautifulCircleRecommendActivity.this, BeautifulCirclePostActivity.class), 213);
            }
        });

        mTvMeiquanSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.hideSoftInput(BeautifulCircleRecommendActivity.this);
                // The keyword is trimmed, so a field holding only spaces counts as empty and falls
                // back to the recommended feed.
                mLikeStr = mEtMeiQuanSearch.getText().toString().trim();
                // Both a new search and a cleared search start from page 1, so the loader replaces
                // the list instead of appending to it.
                page = 1;
                if (!TextUtils.isEmpty(mLikeStr)) {
                    mIsSearch = true;
                    requestSearchMeiquan(mLikeStr);
                } else {
                    mIsSearch = false;
                    request();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 1000 ms after the swipe, through a Handler bound to the current
                // (main) looper. The spinner stays on until a loader callback turns it off.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh always starts again from the first page. It keeps the current
                        // mode and, in search mode, the stored keyword.
                        page = 1;
                        if (mIsMyMeiQuan) {
                            requestMyMeiquan();
                        } else {
                            if (!mIsSearch) {
                                request();
                            } else {
                                requestSearchMeiquan(mLikeStr);
                            }
                        }
                    }
                }, 1000);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Left empty because pull refresh on this list is disabled in initViews.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter moves ahead before the request. The loader's failure path
                        // moves it back if the page can't be loaded.
                        page += 1;
                        if (mIsMyMeiQuan) {
                            requestMyMeiquan();
                        } else {
                            if (!mIsSearch) {
                                request();
                            } else {
                                requestSearchMeiquan(mLikeStr);
                            }
                        }
                    }
                }, 1000);
            }
        });

        adapter.setThumbUpListener(new BeautifulCircleAdapter.OnChildViewClickListener() {
            @Override
            public void onClick(View view, BeautifulCircleEntity.DataBean item) {
                // Any Myisdz value other than "0" counts as already set, so the tap cancels; only
                // "0" sends a new thumb-up. The view is cast to ImageView because both handlers
                // swap its icon.
                if (!"0".equals(item.getMyisdz())) {
                    cancelThumbUp(item, (ImageView) view);
                } else {
                    thumbUp(item, (ImageView) view);
                }
            }
        });

        adapter.setCommentListener(new BeautifulCircleAdapter.OnChildViewClickListener() {
            @Override
            public void onClick(View view, BeautifulCircleEntity.DataBean item) {
                comment(item);
            }
        });

        adapter.setDeleteListener(new BeautifulCircleAdapter.OnChildViewClickListener() {
            @Override
            public void onClick(View view, final BeautifulCircleEntity.DataBean item) {
                // Deletion waits for the alert dialog. onFirst sends the request and onSecond does
                // nothing.
                StyledDialog.buildIosAlert("提示", "删除这条美圈", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // Tagged with the activity, so OkGo can cancel it by that tag. mqid comes
                        // from the tapped item.
                        OkGo.get("http://api.example/ymmyapi/user/Deletemq").tag(BeautifulCircleRecommendActivity.this)
                                .params("mqid", item.getMqid())
                                .execute(new CustomCallBackWithLoading<NormalResponseBean>(BeautifulCircleRecommendActivity.this) {
                                    @Override
                                    public void onSuccess(NormalResponseBean bean, Call call, Response response) {
                                        if (bean.isSuccess()) {
                                            // remove matches by DataBean equals on the same list
                                            // the adapter shows, then the whole list is redrawn.
                                            list.remove(item);
                                            adapter.notifyDataSetChanged();

                                            // When the last post is deleted, the list is hidden
                                            // and the empty state is shown, the same view an empty
                                            // first page gets.
                                            if (list != null && list.size() == 0) {
                                                recyclerView.setVisibility(View.GONE);
                                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                                            } else {
                                                recyclerView.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            Toast.makeText(BeautifulCircleRecommendActivity.this, "删除美圈失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onSecond() {
                    }
                }).setActivity(BeautifulCircleRecommendActivity.this).show();

            }
        });

        // From-name taps pass 0 and to-name taps pass 1. reply uses this to choose which name and
        // id of the comment it answers.
        adapter.setFromListener(new FreindCircleContentAdapter.OnChildViewClickListener() {
            @Override
            public void onClick(View view, BeautifulCircleEntity.DataBean.GetPlBean item, BeautifulCircleEntity.DataBean bean) {
                reply(item, 0, bean);
            }
        });
        adapter.setToListener(new FreindCircleContentAdapter.OnChildViewClickListener() {
            @Override
            public void onClick(View view, BeautifulCircleEntity.DataBean.GetPlBean item, BeautifulCircleEntity.DataBean bean) {
                reply(item, 1, bean);
            }
        });
        adapter.setJubaoListener(new BeautifulCircleAdapter.OnChildViewClickListener() {
            @Override
            public void onClick(View view, BeautifulCircleEntity.DataBean item) {
                Constant.hideSoftInput(BeautifulCircleRecommendActivity.this);
                // Soft input is hidden first so the keyboard doesn't cover the popup.
                if (mBottomPopup == null) {
                    mBottomPopup = new JuBaoBottomPopup(BeautifulCircleRecommendActivity.this);
                }
                mBottomPopup.showPopupWindow();
            }
        });
        // Comment deletion uses the same confirm flow as post deletion but targets the comment's
        // plid.
        adapter.setCommnetDeleteListener(new FreindCircleContentAdapter.OnChildViewClickListener() {
            @Override
            public void onClick(View view, final BeautifulCircleEntity.DataBean.GetPlBean item, final BeautifulCircleEntity.DataBean bean) {
                StyledDialog.buildIosAlert("提示", "删除这条评论", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        OkGo.get("http://api.example/ymmyapi/user/Deletepl").tag(BeautifulCircleRecommendActivity.this)
                                .params("plid", item.getPlid())
                                .execute(new CustomCallBackWithLoading<NormalResponseBean>(BeautifulCircleRecommendActivity.this) {
                                    @Override
                                    public void onSuccess(NormalResponseBean normalResponseBean, Call call, Response response) {
                                        if (normalResponseBean.isSuccess()) {
                                            // The comment is removed from its parent post's
                                            // comment list only after the server confirms it.
                                            bean.getGetPl().remove(item);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(BeautifulCircleRecommendActivity.this, "删除评论失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onSecond() {
                    }
                }).setActivity(BeautifulCircleRecommendActivity.this).show();

            }
        });
    }

    /**
     * 获取推荐美圈
     */
    private void request() {
        // Loads one page of the recommended feed for the stored user id. Success on page 1
        // replaces the list and later pages append. A failure flag or error on page 1 clears the
        // list and shows the empty or no-network state. On a later page it only steps page back.
        OkGo.get("http://api.example/ymmyapi/user/GetMqList").tag(this)
                .params("userid", SPUtils.get(BeautifulCircleRecommendActivity.this, "userid", "") + "")
                .params("page", page)
                .params("limit", "20")
                .execute(new CustomCallBack<BeautifulCircleEntity>(this) {
                    @Override
                    public void onSuccess(BeautifulCircleEntity entity, Call call, Response response) {
                        // Both indicators are stopped before any branch, so neither the load-more
                        // footer nor the swipe spinner keeps spinning on any outcome.
                        recyclerView.loadMoreComplete();
                        refreshLayout.setRefreshing(false);
                        if (entity.isSuccess()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            if (page == 1) {
                                list.clear();
                            }
                            // Line feeds, tabs and carriage returns in each post's text become
                            // spaces, so "a\nb" is shown as "a b". Null or empty text is left as
                            // it is.
                            for (BeautifulCircleEntity.DataBean item : entity.getData()) {
                                String content = item.getNeirong();
                                if (!TextUtils.isEmpty(content)) {
                                    item.setNeirong(content.replaceAll("[\n\t\r]", " "));
                                }
                            }
                            list.addAll(entity.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            // A rejected first page clears what was shown and switches to the
                            // empty state.
                            if (page == 1) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.GONE);
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            }
                            // A rejected later page keeps the items already shown and rolls the
                            // counter back, so the next load-more requests the same page again.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        recyclerView.loadMoreComplete();
                        refreshLayout.setRefreshing(false);
                        // A network error on page 1 shows the no-network state, not the empty
                        // state used when the server answers with a failure flag.
                        if (page == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.GONE);
                            mLoading.setState(LoadingView.LoadingState.STATE_NO_NET);
                        }
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 获取我的美圈
     */
    private void requestMyMeiquan() {
        // Same flow as request, but against the user's own list with the same user id, page and
        // limit. Refresh, retry and load-more switch between the two only by mIsMyMeiQuan, so both
        // must keep the same page rules.
        OkGo.get("http://api.example/ymmyapi/user/GetMqList_My").tag(this)
                .params("userid", SPUtils.get(BeautifulCircleRecommendActivity.this, "userid", "") + "")
                .params("page", page)
                .params("limit", "20")
                .execute(new CustomCallBack<BeautifulCircleEntity>(this) {
                    @Override
                    public void onSuccess(BeautifulCircleEntity entity, Call call, Response response) {
                        recyclerView.loadMoreComplete();
                        refreshLayout.setRefreshing(false);
                        if (entity.isSuccess()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // Page 1 replaces the list here too, so returning from a new post
                            // shows it from the top.
                            if (page == 1) {
                                list.clear();
                            }
                            for (BeautifulCircleEntity.DataBean item : entity.getData()) {
                                String content = item.getNeirong();
                                if (!TextUtils.isEmpty(content)) {
                                    item.setNeirong(content.replaceAll("[\n\t\r]", " "));
                                }
                            }
                            list.addAll(entity.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            if (page == 1) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.GONE);
                                mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                            }
                            // The same rollback as in request: for example, a failed page 4 sets
                            // page back to 3.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        recyclerView.loadMoreComplete();
                        refreshLayout.setRefreshing(false);
                        // A first-page error hides the list behind the no-network state, whose
                        // retry button reloads this list again.
                        if (page == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.GONE);
                            mLoading.setState(LoadingView.LoadingState.STATE_NO_NET);
                        }
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 搜索美圈 rx java
     *
     * @param likeStr 搜索关键字
     */
    private void requestSearchMeiquan(String likeStr) {
        // Runs the keyword search through Retrofit and RxJava instead of OkGo. The call runs on
        // the io scheduler and results are delivered on the main thread. There the same page,
        // clear-or-append and rollback rules as request apply.
        String userid = SPUtils.get(BeautifulCircleRecommendActivity.this, "userid", "") + "";
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        // The keyword is passed in, but page is read from the field at call time, so callers set
        // page before calling.
        Observable<BeautifulCircleEntity> observable = apiService.searchMeiquan(userid, page, "20", likeStr);
        // The subscription is stored so onDestroy can cancel it.
        mSearchSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BeautifulCircleEntity>() {
            @Override
            public void call(BeautifulCircleEntity entity) {
                recyclerView.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                if (entity.isSuccess()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Page 1 of a new keyword replaces the previous results instead of mixing them
                    // with the old list.
                    if (page == 1) {
                        list.clear();
                    }
                    for (BeautifulCircleEntity.DataBean item : entity.getData()) {
                        String content = item.getNeirong();
                        if (!TextUtils.isEmpty(content)) {
                            item.setNeirong(content.replaceAll("[\n\t\r]", " "));
                        }
                    }
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.GONE);
                        mLoading.setState(LoadingView.LoadingState.STATE_EMPTY);
                    }
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                recyclerView.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                    mLoading.setState(LoadingView.LoadingState.STATE_NO_NET);
                }
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 给帖子点赞
     */
    private void thumbUp(final BeautifulCircleEntity.DataBean item, final ImageView view) {
        // The flag and icon change before the request so the tap shows at once. Both are undone if
        // the server refuses or the call fails.
        item.setMyisdz("1");
        view.setImageResource(R.mipmap.ic_dz_orange);
        // Kept final so the success callback can put the same id into the new GetdzlistBean.
        final String userid = SPUtils.get(BeautifulCircleRecommendActivity.this, "userid", "") + "";
        OkGo.post("http://api.example/ymmyapi/user/Putdianzan").tag(BeautifulCircleRecommendActivity.this)
                .params("dianzanuserid", userid)
                .params("meiquanid", item.getMqid())
                .execute(new CustomCallBack<NormalResponseBean>(this) {
                    @Override
                    public void onSuccess(NormalResponseBean bean, Call call, Response response) {
                        if (!bean.isSuccess()) {
                            Toast.makeText(BeautifulCircleRecommendActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                            item.setMyisdz("0");
                            view.setImageResource(R.mipmap.ic_dz_gray);
                        } else {
                            String userName = SPUtils.get(BeautifulCircleRecommendActivity.this, "name", "") + "";
                            BeautifulCircleEntity.DataBean.GetdzlistBean dzBean = new BeautifulCircleEntity.DataBean.GetdzlistBean();
                            dzBean.setUname(userName);
                            dzBean.setUserid(userid);
                            // A GetdzlistBean for the current user is added only if contains finds
                            // no equal entry. Whether it matches an entry that came from the
                            // server depends on GetdzlistBean's equals.
                            if (!item.getGetdzlist().contains(dzBean)) {
                                item.getGetdzlist().add(dzBean);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed call restores "0" and the gray icon, matching the state before
                        // the tap.
                        item.setMyisdz("0");
                        view.setImageResource(R.mipmap.ic_dz_gray);
                    }
                });
    }

    /**
     * 取消点赞
     *
     * @param item 美圈item
     * @param view imageView
     */
    private void cancelThumbUp(final BeautifulCircleEntity.DataBean item, final ImageView view) {
        // Mirror of thumbUp: the flag and icon are cleared first and restored to "1" and orange if
        // the request is refused or fails.
        item.setMyisdz("0");
        view.setImageResource(R.mipmap.ic_dz_gray);//点赞图片
        final String userid = SPUtils.get(BeautifulCircleRecommendActivity.this, "userid", "") + "";
        OkGo.post("http://api.example/ymmyapi/user/Canceldianzan").tag(BeautifulCircleRecommendActivity.this)
                .params("dianzanuserid", userid)
                .params("meiquanid", item.getMqid())
                .execute(new CustomCallBack<NormalResponseBean>(this) {
                    @Override
                    public void onSuccess(NormalResponseBean bean, Call call, Response response) {
                        if (!bean.isSuccess()) {
                            Toast.makeText(BeautifulCircleRecommendActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                            item.setMyisdz("1");
                            view.setImageResource(R.mipmap.ic_dz_orange);//点赞图片
                        } else {
                            String userName = SPUtils.get(BeautifulCircleRecommendActivity.this, "name", "") + "";
                            BeautifulCircleEntity.DataBean.GetdzlistBean dzBean = new BeautifulCircleEntity.DataBean.GetdzlistBean();
                            dzBean.setUname(userName);
                            dzBean.setUserid(userid);
                            // remove also relies on GetdzlistBean equals to find the current
                            // user's entry built from name and user id.
                            if (item.getGetdzlist().contains(dzBean)) {
                                item.getGetdzlist().remove(dzBean);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        item.setMyisdz("1");
                        view.setImageResource(R.mipmap.ic_dz_orange);//点赞图片
                    }
                });
    }

    /**
     * 评论帖子
     */
    private void comment(final BeautifulCircleEntity.DataBean data) {
        // Opens the shared popup and binds send to this post. The listener is replaced on each
        // call, so send always targets the post or comment opened last.
        utils.ShowInBottom();
        input.setHint("请输入评论内容");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = input.getText().toString();
                // Empty input shows a toast and sends nothing; the popup stays open.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(BeautifulCircleRecommendActivity.this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                OkGo.post("http://api.example/ymmyapi/user/Putpl").tag(BeautifulCircleRecommendActivity.this)
                        .params("meiquanid", data.getMqid())
                        .params("plzuserid", SPUtils.get(BeautifulCircleRecommendActivity.this, "userid", "") + "")
                        .params("neirong", content)
                        .execute(new CustomCallBackWithLoading<SimpleResponseBean>(BeautifulCircleRecommendActivity.this) {
                            @Override
                            public void onSuccess(SimpleResponseBean bean, Call call, Response response) {
                                if (bean.isSuccess()) {
                                    BeautifulCircleEntity.DataBean.GetPlBean item = new BeautifulCircleEntity.DataBean.GetPlBean();
                                    // Builds a local copy of the new comment so it shows without
                                    // reloading. Hfzid is 0 and Hfz is null, unlike reply, which
                                    // fills them with the current user.
                                    item.setHfzid(0);
                                    item.setHfz(null);
                                    item.setPlz(SPUtils.get(BeautifulCircleRecommendActivity.this, "name", "") + "");
                                    // parseInt throws when the stored user id isn't numeric, for
                                    // example the empty default. The exception is printed and
                                    // Plzid keeps the bean's default.
                                    try {
                                        item.setPlzid(Integer.parseInt(SPUtils.get(BeautifulCircleRecommendActivity.this, "userid", "") + ""));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    item.setPlnr(content.trim());
                                    item.setIsdelete(1);
                                    try {
                                        // The server's data string is taken as the new comment's
                                        // id. If it doesn't parse, Plid keeps its default.
                                        item.setPlid(Integer.parseInt(bean.getData()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The local time label stands until the next reload brings the
                                    // server's value.
                                    item.setPltime("刚刚");
                                    data.getGetPl().add(item);
                                    // The input is cleared and the popup closed only on success,
                                    // so a failed send keeps the text for another try.
                                    input.getText().clear();
                                    utils.dismiss();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(BeautifulCircleRecommendActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }


    /**
     * Answers an existing comment on dataBean. Position 0 targets the comment's Hfz side and
     * position 1 its Plz side. For example, a to-name tap on a comment whose Plzid is 7 sends
     * plzuserid 7, with the current user as huifuzheuserid.
     */
    private void reply(final BeautifulCircleEntity.DataBean.GetPlBean data, final int position, final BeautifulCircleEntity.DataBean dataBean) {
        utils.ShowInBottom();
        // The hint names the person being answered, picked by the same position test as the
        // request parameters.
        input.setHint("回复 " + (position == 0 ? data.getHfz() : data.getPlz()) + " :");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = input.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(BeautifulCircleRecommendActivity.this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same request path as comment. It differs by sending the answered user as
                // plzuserid and adding huifuzheuserid for the current user.
                OkGo.post("http://api.example/ymmyapi/user/Putpl").tag(BeautifulCircleRecommendActivity.this)
                        .params("meiquanid", dataBean.getMqid())
                        .params("plzuserid", position == 0 ? data.getHfzid() : data.getPlzid())//回复1
                        .params("huifuzheuserid", SPUtils.get(BeautifulCircleRecommendActivity.this, "userid", "") + "")//回复2
                        .params("neirong", content)
                        .execute(new CustomCallBackWithLoading<SimpleResponseBean>(BeautifulCircleRecommendActivity.this) {
                            @Override
                            public void onSuccess(SimpleResponseBean bean, Call call, Response response) {
                                if (bean.isSuccess()) {
                                    BeautifulCircleEntity.DataBean.GetPlBean item = new BeautifulCircleEntity.DataBean.GetPlBean();
                                    // In the local copy, the answered person becomes Plz/Plzid and
                                    // the current user becomes Hfz/Hfzid, matching the parameters
                                    // just sent.
                                    item.setPlzid(position == 0 ? data.getHfzid() : data.getPlzid());//回复1
                                    item.setPlz(position == 0 ? data.getHfz() : data.getPlz());
                                    item.setHfz(SPUtils.get(BeautifulCircleRecommendActivity.this, "name", "") + "");//回复2
                                    try {
                                        item.setHfzid(Integer.parseInt(SPUtils.get(BeautifulCircleRecommendActivity.this, "userid", "") + ""));//回复2
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    item.setPlnr(content.trim());
                                    item.setIsdelete(1);
                                    try {
                                        item.setPlid(Integer.parseInt(bean.getData()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    item.setPltime("刚刚");

                                    // Appended to the end of the parent post's comments, not
                                    // inserted next to the comment being answered.
                                    dataBean.getGetPl().add(item);
                                    input.getText().clear();
                                    utils.dismiss();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(BeautifulCircleRecommendActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 213 triggers a reload; any other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 213) {
                // The spinner is turned on by hand because no swipe started it; the loader's
                // callback turns it off.
                refreshLayout.setRefreshing(true);
                page = 1;
                // Reload follows the same mode choice as swipe refresh, including an active search
                // with the stored keyword.
                if (mIsMyMeiQuan) {
                    requestMyMeiquan();
                } else {
                    if (!mIsSearch) {
                        request();
                    } else {
                        requestSearchMeiquan(mLikeStr);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Checks isUnsubscribed so a search that already finished or was cancelled isn't
        // unsubscribed twice.
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
