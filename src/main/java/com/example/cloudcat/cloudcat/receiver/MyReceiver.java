/*
 * Handles JPush broadcasts; only two actions lead to any work. A received notification is
 * rebroadcast as "notification_about" for in-app listeners. An opened notification has its JSON
 * extra parsed into JPushReceiverBean, and pushtype chooses the screen to open, with clickid and
 * updateid passed along as extras. Type 21 instead asks the server about the user's lottery and
 * opens goods details only on success. Every exception in onReceive is caught and ignored, so a
 * bad payload simply opens nothing.
 */
package com.example.cloudcat.cloudcat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.example.cloudcat.cloudcat.Activity.jpush.activity.DaiQueRenOrderPushDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.TuiSongCashPopupWindowActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.TuiSongYYPopupWindowActivity;
import com.example.cloudcat.cloudcat.Activity.redpacket.HongBaoYuLanActivity;
import com.example.cloudcat.cloudcat.Beans.JPushReceiverBean;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.lottery.bean.GetUserIsLotteryResBean;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderCashKxDkActivity;
import com.example.cloudcat.cloudcat.ui.notify.NotifyActivity;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Overwritten on each broadcast so the asynchronous lottery callback has a Context to start an
     * activity from; it holds the context of the latest broadcast.
     */
    private Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        try{
            Bundle bundle = intent.getExtras();
            if("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())){
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            }else if("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())){
                // 自定义消息不处理
            } else if("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())){
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                // An implicit broadcast with action "notification_about", which lets other parts
                // of the app react to a new notification.
                Intent notifactionBrocastIntent = new Intent("notification_about");
                context.sendBroadcast(notifactionBrocastIntent);
            } else if("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                String EXTRA = bundle.getString("cn.jpush.android.EXTRA");
                Log.i("222222", "onReceive: === " + EXTRA);
                //{"pushtype":"1","clickid":"点击tag4"}
                Gson gson = new Gson();
                // A null or malformed extra makes this line or the getPushtype call throw, and the
                // outer catch ends handling without opening any screen.
                JPushReceiverBean jPushReceiverBean = gson.fromJson(EXTRA, JPushReceiverBean.class);
                String pushType = jPushReceiverBean.getPushtype();//推送类型，决定打开的页面
                // A string switch throws on a null pushtype, which the outer catch absorbs.
                // Example: extra {"pushtype":"16","clickid":"A1"} opens
                // DaiQueRenOrderPushDetailsActivity with "order" set to "A1".
                switch (pushType) {
                    case "11":

                        Intent intent11 = new Intent(context, TuiSongCashPopupWindowActivity.class);
                        // For type 11, updateid goes out as "khid" and clickid as "xhorderno", and
                        // all of the push's original extras are copied in as well.
                        intent11.putExtra("khid", jPushReceiverBean.getUpdateid());
                        intent11.putExtra("xhorderno", jPushReceiverBean.getClickid());
                        intent11.putExtras(bundle);
                        Log.e("tag", "收到推送是的id为11111111：" + jPushReceiverBean.getUpdateid());
                        Log.e("tag", "收到推送是的id为22222222：" + jPushReceiverBean.getPushtype());
                        Log.e("tag", "收到推送是的id为33333333：" + jPushReceiverBean.getClickid());
                        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not
                        // an Activity; CLEAR_TOP reuses an existing instance and finishes the
                        // activities above it.
                        intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent11);
                        break;
                    case "12":
                        Intent intent2 = new Intent(context, TuiSongYYPopupWindowActivity.class);
                        intent2.putExtra("khid", jPushReceiverBean.getUpdateid());
                        intent2.putExtra("xhorderno", jPushReceiverBean.getClickid());
                        intent2.putExtras(bundle);
                        Log.e("tag", "收到推送是的id为：" + jPushReceiverBean.getUpdateid());
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                        break;
                    case "13":
                        Intent i4 = new Intent(context, HongBaoYuLanActivity.class);
                        // For type 13, clickid is passed as the page URL for the red-packet
                        // preview screen.
                        i4.putExtra("TXT_URL", jPushReceiverBean.getClickid());
                        i4.putExtra("PT_SUBTITLE_KEY", "领红包");
                        i4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i4);
                        break;
                    case "16":
                        Intent intent1 = new Intent(context, DaiQueRenOrderPushDetailsActivity.class);
                        intent1.putExtra("order", jPushReceiverBean.getClickid());
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case "18":
                        Intent intent3 = new Intent(context, MineOrderCashKxDkActivity.class);
                        intent3.putExtra("ORDER_KEY", jPushReceiverBean.getClickid());
                        intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);
                        break;
                    case "21":
                        // Appending "" turns whatever SPUtils returns into a String before the
                        // request is sent.
                        String userid = SPUtils.get(context, "userid", "") + "";
                        sendGetUserLottery(userid);
                        break;
                    // Any pushtype not listed above, including unknown codes, opens the
                    // notification list.
                    default:
                        Intent i3 = new Intent(context, NotifyActivity.class);
                        i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i3);
                        break;

                }


            } else if("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())){
                // 富媒体回调不处理
            }else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())){
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        }catch (Exception ex){
        }
    }

    private void sendGetUserLottery(String userid) {
        ApiService client = RetrofitAPIManager.provideClientApi();
        Observable<GetUserIsLotteryResBean> observable = client.getUserLottery(userid);
        // The request runs on an IO thread and the result comes back on the main thread, where the
        // activity is started.
        observable.subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程中更新UI
                .subscribe(new Action1<GetUserIsLotteryResBean>() {
                    @Override
                    public void call(final GetUserIsLotteryResBean bean) {
                        // Only a successful response opens goods details; a failed response and
                        // the empty error action both leave the user where they are.
                        if (bean.isSuccess()){
                            Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                            // NEW_TASK is needed because mContext is the receiver's Context, not
                            // an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            GetUserIsLotteryResBean.DataBean data = bean.getData();
                            intent.putExtra("pid", data.getPid());
                            // promark and jbdk are sent as Strings by appending "", whereas the
                            // express, buy-miss and can-buy values are passed as returned.
                            intent.putExtra("promark", data.getPromark()+"");
                            intent.putExtra("jbdk", data.getJbdk()+"");
                            intent.putExtra("IS_EXPRESS_KEY", data.getIsexpress());
                            intent.putExtra("IS_BUY_MISS",data.getBuymiss());
                            intent.putExtra("CAN_BUY",data.getCanbuy());
                            mContext.startActivity(intent);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable e) {
                    }
                });
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a readable dump with one line per extra key: the notification id is read as int,
        // the connection flag as boolean, and any other key as a string. The EXTRA JSON is
        // expanded into one line per inner key; for {"pushtype":"1"} that gives
        // "key:cn.jpush.android.EXTRA, value: [pushtype - 1]". An empty EXTRA is skipped, and one
        // that fails to parse adds nothing.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")){
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else if (key.equals("cn.jpush.android.EXTRA")){
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))){
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();
                    while (it.hasNext()){
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }
            }else{
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
