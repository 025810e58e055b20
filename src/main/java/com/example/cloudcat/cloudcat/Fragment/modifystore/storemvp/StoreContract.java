/*
 * Splits the store screens into a view and a presenter. The presenter fetches category menus and
 * pages of category products, then reports each result through the view's success or failure
 * callback. StorePresenter calls onRefreshFinish and onLoadMoreFinish before either callback.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.storemvp;

import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetNewProMenuResBean;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetProductListByPTypeNewResBean;
import com.example.cloudcat.cloudcat.base.mvpview.BaseView;

/**
 * 商城: 分类菜单 (ptype 1 左侧菜单, 2 子分类) 与分类商品列表。
 */
public interface StoreContract {

    interface View extends BaseView {
        void onRefreshStart();

        void onRefreshFinish();

        void onLoadMoreFinish();

        /**
         * ptype echoes the value given to getNewProMenu, so a view that makes several menu
         * requests can tell the answers apart.
         */
        void onGetPtypeListSuccess(GetNewProMenuResBean bean, int ptype);

        void onGetPtypeListFail(String msg, int ptype);

        void onGetProListByPTypeNewSuccess(GetProductListByPTypeNewResBean bean);

        void onGetProListByPTypeNewFail(String msg);
    }

    interface Presenter {
        void getNewProMenu(int ptype, int ids);

        void getProThreeList(String mdid, String userid, int ids, int page, int limit, String searchids, int type);
    }
}
