/*
 * Shows the logged-in user's shopping cart in a pull-to-refresh list and lets the user select
 * lines, change quantities, clear the cart and go to checkout. onResume and pull-down load page
 * one into mList through initNetWork, and pull-up appends further pages of 20 through
 * initNetWorkDowm. mList is handed to CartAdapter, which calls back into checkGroup, doIncrease
 * and doDecrease. Each selection change, and each quantity change on a selected line, rebuilds the
 * static mIdList of chosen cart ids and posts it to the server; the reply supplies the total price
 * shown and kept in totalprice. The checkout button forwards whatever mIdList and totalprice hold
 * at that moment.
 */
package com.example.cloudcat.cloudcat.Fragment.other_all;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Adapter.other_all.CartAdapter;
import com.example.cloudcat.cloudcat.Beans.CartCalculateBeans;
import com.example.cloudcat.cloudcat.Beans.CartClearBeans;
import com.example.cloudcat.cloudcat.Beans.CartFragmentBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.ui.confirmOrderNew.activity.ConfirmAnOrderNewActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * CartAdapter reports checkbox and quantity changes through the CheckInterface and
 * ModifyCountInterface methods implemented below. The View.OnClickListener method is empty, and
 * every click is handled by an anonymous listener instead.
 */
public class CartFragment extends Fragment implements View.OnClickListener, CartAdapter.CheckInterface, CartAdapter.ModifyCountInterface{

    /**
     * Bundle key for the hidden flag, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String ARG_IS_HIDDEN = "ARG_IS_HIDDEN";

    private View view;
    /**
     * Backing list for the adapter. Reloads clear and refill this same list object rather than
     * assigning a new one, so the reference given to the adapter in onCreateView stays the same.
     */
    private List<CartFragmentBeans.DataBean> mList = new ArrayList<>();
    private double totalPrice = 0.00;//购买的商品总价，初始值为0
    /**
     * Counts chosen cart lines, not the sum of their quantities.
     */
    private int totalCount = 0;//购买的商品总数量，初始值为0
    /**
     * Last total price returned by the server for the current selection. It stays null until the
     * first successful reply and is sent as the "price" extra at checkout.
     */
    private Double totalprice;
    /**
     * Ids of the chosen cart lines, rebuilt by statistics and statisticsAddMine and cleared on
     * every reload. Because it is static, it is shared by every CartFragment instance and is
     * reachable from other classes.
     */
    public static ArrayList<Integer> mIdList =new ArrayList<>();
    private CartAdapter mCartAdapter;
    RelativeLayout mCart_Button;
    private TextView mCart_Null;
    private CheckBox CartFragment_CheckBox;
    private TextView Cart_Total;
    private LinearLayout mCartFragment_Account;
    private TextView Cart_TotalSize;
    private TextView CartFragment_Clear;
    private PullToRefreshListView CartFragment_ListView;
    private LinearLayout mLlCartEmpty;

    /**
     * 设置一个分页起始   为下一页增量
     */
    int page = 1 ;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores whether the fragment was hidden, so that onCreate can reapply that state after
        // the fragment is recreated.
        outState.putBoolean(ARG_IS_HIDDEN, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first creation, so this only runs on recreation. It
        // commits a transaction that hides or shows the restored fragment to match the saved flag.
        if (null != savedInstanceState) {
            boolean isSupportHidden = savedInstanceState.getBoolean(ARG_IS_HIDDEN);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one each time the fragment resumes. The refresh listener is also set again
        // here, replacing the previous one.
        initNetWork();
        /**
         * 设置下拉刷新
         */
        setPtrRefresh();
    }


    /**
     * 下拉刷新 上下拉有用
     */
    private void setPtrRefresh() {
        // BOTH enables pull-down, which reloads from page one, and pull-up, which appends the next
        // page.
        CartFragment_ListView.setMode(PullToRefreshBase.Mode.BOTH);
        CartFragment_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initNetWork();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The field is advanced before the request is sent; onError in initNetWorkDowm
                // rolls it back.
                page++;
                initNetWorkDowm(page);
            }
        });
    }
    /**
     * 上拉加载下一页网络请求
     * @param page 要加载的页码
     */
    private void initNetWorkDowm(int page) {
        // A user who is not logged in triggers no request, so the list and totals stay as they
        // are and the refresh indicator is stopped.
        if(SpUtil.getBooleanValue(getActivity(), "islogin")){
            // Request path is base URL / userid / page / 20, so each page holds up to 20 cart
            // lines.
            GetRequest getList = OkGo.get(UrlContant.GetMygwcList+"/"+SPUtils.get(getContext(),"userid","")+"/"+page+"/20");
            getList.execute(new CustomCallBackNoLoading<CartFragmentBeans>(getContext()) {

                @Override
                public void onSuccess(CartFragmentBeans cartFragmentBeans, Call call, Response response) {
                    //延时消息提示刷新
                    mHandler.sendEmptyMessageDelayed(1 ,500);
                    // The refresh indicator is stopped, through message 1, whether or not the
                    // server reports success.
                    if(cartFragmentBeans.isSuccess()){
                        if(cartFragmentBeans.getData()!=null && cartFragmentBeans.getData().size() >= 0){
                            // Existing lines are deselected and mIdList is cleared, so selection
                            // restarts from nothing once the new page is appended. Totals are
                            // reset to "0" locally and no price request is sent.
                            for (CartFragmentBeans.DataBean bean : mList) {
                                bean.setChoosed(false);
                            }
                            mIdList.clear();
                            // Appends to mList instead of replacing it, so earlier pages stay in
                            // the list.
                            mList.addAll(cartFragmentBeans.getData());
                            //当商品列表有数据
                            mLlCartEmpty.setVisibility(View.GONE);
                            /**
                             * 重置最后的价格/数量/及checkBox状态
                             */
                            Cart_Total.setText("0");
                            Cart_TotalSize.setText("0");
                            CartFragment_CheckBox.setChecked(false);
                            mCartAdapter.notifyDataSetChanged(); // 强制更新
                        }
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // The page parameter shadows the field, so CartFragment.this is needed to roll
                    // back the field itself. For example, if page 3 fails, page returns to 2 and
                    // the next pull-up requests 3 again.
                    CartFragment.this.page--;
                    //延时消息提示刷新
                    mHandler.sendEmptyMessageDelayed(0, 500);


                }
            });
        } else {
            // A user who is not logged in triggers no request, but the refresh indicator is still
            // stopped.
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

    }
    /**
     * 延时消息 提示刷新
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    CartFragment_ListView.onRefreshComplete();
                    break;
                case 1:
                    CartFragment_ListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews, initListeners and the adapter all read from this inflated view, so it must be
        // set first.
        view = inflater.inflate(R.layout.cartfragment,container,false);
        /**
         * 初始化视图
         */
        initViews();
        /**
         * 初始化数据
         */
        initData();
        /**
         * 初始化监听器
         */
        initListeners();
        //封装Adapter,传入CartFragment_CheckBox,Cart_Total,CartFragment_CheckBox传入是为了做商品全选/数量增/减的处理
        mCartAdapter = new CartAdapter(getActivity(),Cart_Total,Cart_TotalSize,CartFragment_CheckBox);
        //实现点击事件接口传入数据
        mCartAdapter.setCheckInterface(this);
        //实现数量增/减接口 在Adapter中调用
        mCartAdapter.setModifyCountInterface(this);
        // initViews has to run before this point, because the adapter is built with the total,
        // count and select-all views it finds. The fragment registers itself as both adapter
        // callbacks before attaching the adapter.
        CartFragment_ListView.setAdapter(mCartAdapter);
        //填装List集合数据
        mCartAdapter.setShoppingCartBeanList(mList);
        return view;
    }


    /**
     *初始化视图
     */
    private void initViews() {
        // Every listener and the adapter use these fields, so this lookup must happen before
        // initListeners and before the adapter is created.
        mCart_Button = (RelativeLayout) view.findViewById(R.id.Cart_Button);
        mCart_Null = (TextView) view.findViewById(R.id.Cart_Null);
        CartFragment_CheckBox = (CheckBox) view.findViewById(R.id.CartFragment_CheckBox);
        Cart_Total = (TextView) view.findViewById(R.id.Cart_Total);
        mCartFragment_Account = (LinearLayout) view.findViewById(R.id.CartFragment_Account);
        Cart_TotalSize = (TextView) view.findViewById(R.id.Cart_TotalSize);
        CartFragment_Clear = (TextView) view.findViewById(R.id.CartFragment_Clear);
        CartFragment_ListView = (PullToRefreshListView) view.findViewById(R.id.CartFragment_ListView);
        mLlCartEmpty = (LinearLayout) view.findViewById(R.id.ll_cartEmpty);

    }
    /**
     * 网络请求访问相关的数据
     */
    private void initNetWork() {
        //初始化信息数据
        if(SpUtil.getBooleanValue(getActivity(), "islogin")){
            //重新加载第一页，分页从头开始
            page = 1;
            // Always requests page 1 with 20 lines, matching the reset of page just above.
            GetRequest getList = OkGo.get(UrlContant.GetMygwcList+"/"+SPUtils.get(getContext(),"userid","")+"/"+1+"/"+20);
            getList.execute(new CustomCallBackNoLoading<CartFragmentBeans>(getContext()) {

                @Override
                public void onSuccess(CartFragmentBeans cartFragmentBeans, Call call, Response response) {
                    //延时消息提示刷新
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    if (cartFragmentBeans.isSuccess()) {
                        // On success with data, mList is replaced by the server's first page, and
                        // the totals, select-all box and mIdList are all reset, so nothing starts
                        // out selected.
                        if (cartFragmentBeans.getData() != null && cartFragmentBeans.getData().size() >= 0) {
                            mList.clear();
                            mList.addAll(cartFragmentBeans.getData());
                            //当商品列表有数据
                            mLlCartEmpty.setVisibility(View.GONE);
                            /**
                             * 重置最后的价格/数量/及checkBox状态
                             */
                            Cart_Total.setText("0");
                            Cart_TotalSize.setText("0");
                            CartFragment_CheckBox.setChecked(false);
                            mCartAdapter.notifyDataSetChanged(); // 强制更新
                            // Clearing the ids means checkout shows the "nothing selected" toast
                            // until the user picks lines again.
                            mIdList.clear();
                        }

                    } else {
                        // The empty-cart view is made visible only here, when the server reports
                        // failure; the list is emptied and every total is reset.
                        mLlCartEmpty.setVisibility(View.VISIBLE);
                        mList.clear();
                        /**
                         * 重置最后的价格/数量/及checkBox状态
                         */
                        Cart_Total.setText("0");
                        Cart_TotalSize.setText("0");
                        CartFragment_CheckBox.setChecked(false);
                        mCartAdapter.notifyDataSetChanged(); // 强制更新
                        mIdList.clear();

                    }


                }


                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    //延时消息提示刷新
                    mHandler.sendEmptyMessageDelayed(0, 500);

                }
            });
        } else {
            // With no login, no request is made, but the pull-down indicator is still stopped.
            mHandler.sendEmptyMessageDelayed(0, 500);
        }
    }


    /**
     *初始数据
     */
    private void initData() {
    }


    /**
     * 监听器
     */
    private void initListeners() {
        CartFragment_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                position = position -1;
            }
        });


        /**
         * 跳转到结算页面
         */
        mCartFragment_Account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout is blocked until at least one line is selected, since the order screen
                // receives only the ids in mIdList.
                if(mIdList.isEmpty()){
                    T.showToast(getContext(), "您还没有选择商品哦");
                }else{
                    // Sends the selected ids as "idList", the server's last total as "price" (null
                    // if no price reply has arrived yet), and the constant 2 as "flag".
                    Intent intent = new Intent(getActivity(), ConfirmAnOrderNewActivity.class);
                    //商品列表id 集合
                    intent.putExtra("idList",mIdList);
                    //商品列表总价值数额
                    intent.putExtra("price", totalprice);
                    //标记
                    intent.putExtra("flag", 2);
                    startActivity(intent);
                }

            }
        });
        /**
         * 清空
         */
        CartFragment_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before its window content is set, so that the custom
                // delete_dialog layout replaces the built-in dialog body.
                android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
                final android.support.v7.app.AlertDialog alert = alertDialog.create();
                alert.show();
                alert.getWindow().setContentView(R.layout.delete_dialog);
                alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                //取消清空
                alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                TextView deleteContent = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
                deleteContent.setText("确定清空购物车吗？");

                //确认清空购物车
                alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        //一键清除数据
                        GetRequest deleteAll = OkGo.get(UrlContant.DeleteALLgwcforuserid+"/"+ SPUtils.get(getActivity(),"userid",""));
                        deleteAll.tag(getActivity());
                        deleteAll.execute(new CustomCallBackNoLoading<CartClearBeans>(getActivity()) {
                            @Override
                            public void onSuccess(CartClearBeans cartClearBeans, Call call, Response response) {
                                if(cartClearBeans.isSuccess()){
                                    // After a successful clear, the list is reloaded from page
                                    // one, which also resets the totals and mIdList.
                                    initNetWork();
                                }else{
                                    // On a failed clear, a non-cancelable MyDialog_Views dialog is
                                    // shown and then dismissed after 1000 ms.
                                    final Dialog dialog = new MyDialog_Views(getContext(),R.style.MyDialog);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    MyDialog_Views materialDialog_succeed = new MyDialog_Views(getContext(),"清空失败","fail");
                                    new Handler().postDelayed(new Runnable(){
                                        public void run() {
                                            dialog.dismiss();
                                        }
                                    }, 1000);
                                }

                            }
                        });

                    }
                });

            }
        });
        CartFragment_CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty cart, the click does nothing beyond the checkbox toggling itself.
                if(mList.size()==0){
                    return;
                }
                if (CartFragment_CheckBox.isChecked()) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChoosed(true);
                    }
                    /**
                     *
                     * 统计操作
                     * 当有提交  删除  增加  数量减时关于总价  总件数的统计
                     */
                    int type = 0;
                    int count = 0;
                    // Type 0 with count 0 changes no quantity; it only asks the server to price
                    // the full selection. The first line's id is passed as curgwcid.
                    statistics(type,count,mList.get(0).getGwcid());
                    mCartAdapter.notifyDataSetChanged();
                }else {

                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChoosed(false);
                    }
                    /**
                     * 重置最后的价格/数量/及checkBox状态
                     */
                    Cart_Total.setText("0");
                    Cart_TotalSize.setText("0");
                    // Unchecking select-all resets the totals and ids locally, without any request
                    // to the server.
                    mIdList.clear();
                    mCartAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    /**
     * CheckBox状态监听
     * "物理操作"checkBox之后实现的被监听方法
     * 以下均是对"物理操作"CheckBox之后实现的被监听方法，每次状态更新之后
     */
    @Override
    public void checkGroup(int position,boolean isChecked) {
        // 获取数量点击 item position
        int gwcid = mList.get(position).getGwcid();
        // The line's chosen flag is updated before statistics runs, so the rebuilt id list
        // includes or drops this line.
        mList.get(position).setChoosed(isChecked);
        /**
         * 切换下面的统计操作
         * 当有提交  删除  增加  数量减时关于总价  总件数的统计
         */
        int type = 0;
        int count = 0;
        //这里多一步判读  判断全选checkBox的状态
        if (isAllCheck()) {
            CartFragment_CheckBox.setChecked(true);
        } else {
            CartFragment_CheckBox.setChecked(false);
        }
        statistics(type,count,gwcid);
        mCartAdapter.notifyDataSetChanged();
    }

    /**
     * 统计操作
     * 1.先清空全局商品列表id集合
     * 2.遍历所有的商品列表判断是否checkBox被点击
     * 3.获取被选中的商品列表id和现在增加或减少商品列表id
     * 传给后台处理
     * 4.返回总价值数额
     */
    public void statistics(int type, int count, int gwcId) {
        // Recounts the selection from scratch on every call, so the result depends only on the
        // current chosen flags, not on earlier calls.
        totalCount = 0;
        totalPrice = 0.00;
        mIdList.clear();
        for (int i = 0; i < mList.size(); i++) {
                CartFragmentBeans.DataBean cartFragmentBeans = mList.get(i);
                boolean choosed = cartFragmentBeans.isChoosed();
                if(choosed){
                    int gwcid = cartFragmentBeans.getGwcid();
                    mIdList.add(mList.get(i).getGwcid());
                    totalCount++;
                }else{
                    // Any unchosen line sets the shown total to "0"; it stays that way until the
                    // server reply below overwrites it.
                    Cart_Total.setText("0");
                }
        }
        // Example: with three lines where the first and third are chosen, mIdList becomes [id1,
        // id3] and the count shows "2".
        Cart_TotalSize.setText(""+totalCount);
        Log.e("idlist",mIdList.toString());
        HashMap<String, Object> map = new HashMap<>();
        map.put("gwcidlist",mIdList);
        map.put("curgwcid",gwcId);
        map.put("userid", SPUtils.get(getActivity(),"userid",""));
        map.put("type",type);
        map.put("count",count);
        // org.json wraps the list as a JSON array, giving a body such as
        // {"gwcidlist":[11,13],"curgwcid":13,"userid":…,"type":0,"count":0}.
        JSONObject jsonObject = new JSONObject(map);
        PostRequest result = OkGo.post(UrlContant.GetMygwcjiajian).tag(getActivity()).upJson(jsonObject.toString());
        result.execute(new CustomCallBackNoLoading<CartCalculateBeans>(getContext()) {
            @Override
            public void onSuccess(CartCalculateBeans cartCalculateBeans, Call call, Response response) {
               if(cartCalculateBeans.isSuccess()){
                   // Only the first element of the reply's data is read. Its totalprice is both
                   // shown and kept for checkout.
                   totalprice = cartCalculateBeans.getData().get(0).getTotalprice();
                   Cart_Total.setText(""+String.valueOf(totalprice));
               }
            }
        });


    }

    /**
     * 判断全选checkBox的状态
     * @return 是否所有商品都被选中
     */
    private boolean isAllCheck() {
        for (CartFragmentBeans.DataBean group : mList) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * 商品数量 加
     * @param position 组元素位置
     * @param showCountView 用于展示商品数量
     * @param isChecked 商品是否被选中
     */
    @Override
    public void doIncrease(int position, View showCountView, View add, boolean isChecked) {
        // 获取数量点击 item position
        int gwcid = mList.get(position).getGwcid();
        // 获取到当前被点击数量所处在的组列表值
        CartFragmentBeans.DataBean cartFragmentBeans = mList.get(position);
        //获取该商品当前数量
        int currentCount = cartFragmentBeans.getCounts();
        int id = cartFragmentBeans.getGwcid();
        // The new quantity is written to the bean and to the count view before any server call, so
        // the UI changes even if the request later fails.
        currentCount++;
        //切换成增加
        int type = 1;
        int count = 1;
        cartFragmentBeans.setCounts(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        //刷新界面
        mCartAdapter.notifyDataSetChanged();
        // A selected line goes through statistics so the shown total is refreshed. An unselected
        // line uses statisticsAddMine, which sends the same change but leaves the total untouched.
        if(isChecked){
            //切换上面的统计操作
            statistics(type,count,gwcid);
        }else{
            statisticsAddMine(id,type,count);
        }

    }
    /**
     * 统计操作
     * 1.先清空全局商品列表id集合
     * 2.遍历所有的商品列表判断是否checkBox被点击
     * 3.获取被选中的商品列表id和现在增加或减少商品列表id
     * 传给后台处理
     */
    private void statisticsAddMine(int id, int type, int count) {
        // Builds the same payload as statistics, with the same reset of totalCount and mIdList,
        // but ignores the reply's price. Cart_Total therefore keeps its current value after a
        // quantity change on an unselected line.
        totalCount = 0;
        totalPrice = 0.00;
        mIdList.clear();
        for (int i = 0; i < mList.size(); i++) {
            CartFragmentBeans.DataBean cartFragmentBeans = mList.get(i);
            boolean choosed = cartFragmentBeans.isChoosed();
            if(choosed){
                mIdList.add(mList.get(i).getGwcid());
                totalCount++;
            }
        }
        Cart_TotalSize.setText(""+totalCount);
        HashMap<String, Object> map = new HashMap<>();
        map.put("gwcidlist",mIdList);
        map.put("curgwcid",id);
        map.put("userid", SPUtils.get(getActivity(),"userid",""));
        map.put("type",type);
        map.put("count",count);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest result = OkGo.post(UrlContant.GetMygwcjiajian).tag(getActivity()).upJson(jsonObject.toString());
        result.execute(new CustomCallBackNoLoading<CartCalculateBeans>(getContext()) {
            @Override
            public void onSuccess(CartCalculateBeans cartCalculateBeans, Call call, Response response) {

               if(cartCalculateBeans.isSuccess()){

               }
            }
        });




    }

    /**
     * 商品数量 减
     * @param position
     * @param showCountView
     * @param isChecked
     */
    @Override
    public void doDecrease(int position, final  View showCountView, View decrease, boolean isChecked) {
        // 获取数量点击 item position
        int gwcid = mList.get(position).getGwcid();
        // 获取到当前被点击数量所处在的组列表值
        CartFragmentBeans.DataBean cartFragmentBeans = mList.get(position);
        //获取该商品当前数量
        int currentCount = cartFragmentBeans.getCounts();
        int id = cartFragmentBeans.getGwcid();
        // At quantity 1, the method returns at once: no local change and no request.
        if (currentCount == 1) {
            return;
        } else if (currentCount > 1) {
            currentCount--;
        } else {
            // Counts below one show a non-cancelable dialog that is dismissed after 2000 ms.
            final Dialog dialog = new MyDialog_Views(getContext(),R.style.MyDialog);
            dialog.setCancelable(false);
            dialog.show();
            MyDialog_Views materialDialog_succeed = new MyDialog_Views(getContext(),"商品数量不能小于1","fail");
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    dialog.dismiss();
                }
            }, 2000);
        }
        //切换成减少
        int type = 0;
        int count = 1;
        cartFragmentBeans.setCounts(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        //刷新界面
        mCartAdapter.notifyDataSetChanged();
        if(isChecked){
            //切换下面的统计操作
            statistics(type,count,gwcid);
        }else{
            statisticsAddMine(id,type,count);
        }
    }

    /**
     * No per-line delete request is sent from this adapter callback.
     */
    @Override
    public void childDelete(int position) {
    }


    @Override
    public void onClick(View v) {

    }
}
