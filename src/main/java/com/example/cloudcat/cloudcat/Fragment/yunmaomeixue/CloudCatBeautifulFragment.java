/*
 * Shows a pull-to-refresh, paged list of articles of one type, with a header image sized to the
 * screen width. Requests go through Retrofit and RxJava: they run on the io scheduler and deliver
 * their results on the main thread. Each outcome goes to mHandler as one of three codes, which
 * ends the refresh and load-more animations and, on success, loads the header picture. mList holds
 * all loaded rows and is handed to the adapter after every response. mPage is the last page asked
 * for. mType must already be read from the arguments by configView before onViewCreated sends the
 * first request.
 */
package com.example.cloudcat.cloudcat.Fragment.yunmaomeixue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.other_all.CloudCatBeautifulDetailsActivity;
import com.example.cloudcat.cloudcat.Adapter.modifyhome.HomeFragmentMeiWenRvAdapter;
import com.example.cloudcat.cloudcat.Beans.BeautifulFragmentBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseFragment;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.T;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CloudCatBeautifulFragment extends BaseFragment {

    /**
     * Assigned from the layout by CloudCatBeautifulFragment_ViewBinding, which also clears it on
     * unbind.
     */
    @BindView(R.id.rv_meiWenList)
    XRecyclerView mRvMeiWenList;
    private HomeFragmentMeiWenRvAdapter mMeiWenAdapter;
    private View mHeaderView;
    /**
     * The article type sent with every request; it comes from the TYPE_KEY argument set by
     * newInstance.
     */
    private int mType;
    private final int mLimit = 20;
    /**
     * Last page requested: refresh sets it to 1, load-more raises it, and a failed later page
     * lowers it again.
     */
    private int mPage = 1;
    /**
     * Rows from page 1 through mPage; the first row also supplies the header picture and its click
     * target.
     */
    private List<BeautifulFragmentBeans.DataBean> mList = new ArrayList<>();
    private ImageView mImgHeaderPic;

    /**
     * Message codes: 1 means the request threw, so a network toast is shown; 2 means the server
     * answered without success; 3 means the list was updated. All three end both the refresh and
     * load-more animations.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // Skipped when the fragment is no longer attached, since the response can
                        // arrive after the view is gone.
                        if (isAdded() && mRvMeiWenList != null) { //没有挂载就不更新
                            mRvMeiWenList.refreshComplete();
                            mRvMeiWenList.loadMoreComplete();
                            T.showToast(getActivity(), "网络访问错误，请检查网络设置");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2: //请求未成功，结束刷新
                    try {
                        if (isAdded() && mRvMeiWenList != null) { //没有挂载就不更新
                            mRvMeiWenList.refreshComplete();
                            mRvMeiWenList.loadMoreComplete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3: //获取美文列表成功，加载头部图片
                    try {
                        if (isAdded() && mRvMeiWenList != null) { //没有挂载就不更新
                            mRvMeiWenList.refreshComplete();
                            mRvMeiWenList.loadMoreComplete();
                        }
                        // The header shows the first article's image, so it follows whatever row 0
                        // is after a refresh.
                        if (mList != null && !mList.isEmpty()) {
                            Glide.with(getActivity())
                                    .load(mList.get(0).getMimages())
                                    .into(mImgHeaderPic);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    public CloudCatBeautifulFragment() {
    }

    /**
     * Stores the type under TYPE_KEY; configView reads it back, so creating the fragment any other
     * way leaves no arguments to read.
     */
    public static CloudCatBeautifulFragment newInstance(int type) {

        Bundle args = new Bundle();
        CloudCatBeautifulFragment fragment = new CloudCatBeautifulFragment();
        args.putInt("TYPE_KEY", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clout_cat_beautiful;
    }

    @Override
    protected void configView() {
        mType = getArguments().getInt("TYPE_KEY");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //美文头部
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.meiwen_header_view,
                (ViewGroup) view.findViewById(R.id.ll_meiWenVpFragment), false);
        mImgHeaderPic = (ImageView) mHeaderView.findViewById(R.id.img_headerPic);
        // Scales the header to the screen width at a 650:500 aspect: on a 1080-pixel-wide screen
        // the ratio is 1.3 and the height becomes 1080 / 1.3 = 830 pixels after truncation.
        int imgWidth = 650;
        int imgHeight = 500;
        int screenWidth = getScreenWidth(getContext());
        float ratio = imgWidth / (imgHeight * 1.0f);
        int height = (int) (screenWidth / ratio);
        ViewGroup.LayoutParams params = mImgHeaderPic.getLayoutParams();
        params.height = height;
        params.width = screenWidth;
        mImgHeaderPic.setLayoutParams(params);
        //设置RV适配器
        setRvAdapter();
        setRvRefresh();
        //添加头部
        mRvMeiWenList.setLoadingMoreProgressStyle(17);
        mRvMeiWenList.setRefreshProgressStyle(17);
        mRvMeiWenList.addHeaderView(mHeaderView);
        // First load always asks for page 1 with the limit of 20.
        sendGetYmmxListReq(mType, mPage, mLimit);
        mImgHeaderPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until at least one article is loaded; otherwise it opens the first
                // article's details by its id.
                if (!mList.isEmpty()) {
                    int mid = mList.get(0).getMid();
                    Intent intent = new Intent(getContext(), CloudCatBeautifulDetailsActivity.class);
                    intent.putExtra("mxid", mid);
                    startActivity(intent);
                }
            }
        });
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private void setRvAdapter() {
        mMeiWenAdapter = new HomeFragmentMeiWenRvAdapter(getContext(), 1);
        mRvMeiWenList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvMeiWenList.setAdapter(mMeiWenAdapter);
    }

    private void setRvRefresh() {
        mRvMeiWenList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which clears mList when it succeeds.
                mPage = 1;
                sendGetYmmxListReq(mType, mPage, mLimit);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request is made; a failure on that page lowers it again so the
                // next load-more retries the same page.
                mPage++;
                sendGetYmmxListReq(mType, mPage, mLimit);
            }
        });
    }

    /**
     * The page argument is fixed per request, so the callbacks can compare it with mPage and tell
     * whether a newer request has already moved the page on.
     */
    private void sendGetYmmxListReq(int typeId, final int page, int limit) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<BeautifulFragmentBeans> observable = apiService.getYmmxList(typeId, page, limit);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BeautifulFragmentBeans>() {
                               @Override
                               public void call(BeautifulFragmentBeans ymmcItemBeen) {
                                   if (ymmcItemBeen.isSuccess()) {
                                       // The check uses the page argument:
                                       // page 1 replaces the list and later pages append to it.
                                       if (page == 1) {
                                           mList.clear();
                                       }
                                       mList.addAll(ymmcItemBeen.getData());

                                       // Code 3 ends the animations and reloads the header picture
                                       // from the new first row.
                                       mHandler.sendEmptyMessage(3);
                                   } else {
                                       // Page 1 is never rolled back; a later page rolls back only
                                       // if mPage still equals it. For example, a failed page 4
                                       // with mPage at 4 goes back to 3, but if a refresh already
                                       // set mPage to 1, it stays 1.
                                       if (page > 1 && mPage == page) {
                                           mPage--;
                                       }
                                       mHandler.sendEmptyMessage(2);
                                   }
                                   // Called on success and on an unsuccessful reply, so the
                                   // adapter always receives the current mList, changed or not.
                                   mMeiWenAdapter.setList(mList);
                               }
                           }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                try {
                                    // A thrown error uses the same rollback rule as an
                                    // unsuccessful reply, then sends code 1 so the user sees the
                                    // network toast.
                                    if (page > 1 && mPage == page) {
                                        mPage--;
                                    }
                                    mHandler.sendEmptyMessage(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }
}
