/*
 * Runs the store's two requests with RxJava, subscribing on the io scheduler and observing on the
 * main thread, and turns each response into calls on the one StoreContract.View it was built with.
 * Every result, success or error, first calls onRefreshFinish and onLoadMoreFinish, then exactly
 * one success or failure callback. On a network error onServerError is called before the failure
 * callback. Messages given to failure callbacks pass through text.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.storemvp;

import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetNewProMenuResBean;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetProductListByPTypeNewResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StorePresenter implements StoreContract.Presenter {

    private StoreContract.View mView;

    public StorePresenter(StoreContract.View view) {
        mView = view;
    }

    /**
     * ptype 1: 左侧菜单 (ids 0); ptype 2: ids 的子分类。
     */
    @Override
    public void getNewProMenu(final int ptype, int ids) {
        RetrofitAPIManager.provideClientApi().getNewProMenu(ptype, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetNewProMenuResBean>() {
                    @Override
                    public void call(GetNewProMenuResBean bean) {
                        finishLoad();
                        // A menu succeeds only if success is true and data is not null; for ptype
                        // 1 an empty list also counts as failure, while for other ptypes, such as
                        // 2, an empty list is passed on as success.
                        if (bean.isSuccess() && bean.getData() != null && (ptype != 1 || !bean.getData().isEmpty())) {
                            mView.onGetPtypeListSuccess(bean, ptype);
                        } else {
                            mView.onGetPtypeListFail(text(bean.getMsg()), ptype);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        finishLoad();
                        mView.onServerError(throwable);
                        // A network error reaches the view twice: onServerError with the
                        // throwable, then the failure callback with its message, or an empty
                        // string if the throwable has none.
                        mView.onGetPtypeListFail(text(throwable.getMessage()), ptype);
                    }
                });
    }

    @Override
    public void getProThreeList(String mdid, String userid, int ids, int page, int limit, String searchids, int type) {
        RetrofitAPIManager.provideClientApi().getThreeProList(mdid, userid, ids, page, limit, searchids, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetProductListByPTypeNewResBean>() {
                    @Override
                    public void call(GetProductListByPTypeNewResBean bean) {
                        finishLoad();
                        // Unlike the menu, an empty product list counts as success; the view
                        // decides what to show for it.
                        if (bean.isSuccess() && bean.getData() != null) {
                            mView.onGetProListByPTypeNewSuccess(bean);
                        } else {
                            mView.onGetProListByPTypeNewFail(text(bean.getMsg()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        finishLoad();
                        mView.onServerError(throwable);
                        mView.onGetProListByPTypeNewFail(text(throwable.getMessage()));
                    }
                });
    }

    // 视图 (Kotlin) 的 msg 参数不可为 null
    private static String text(String msg) {
        return msg == null ? "" : msg;
    }

    /**
     * Both are finished because the presenter does not know which gesture started the request.
     */
    private void finishLoad() {
        mView.onRefreshFinish();
        mView.onLoadMoreFinish();
    }
}
