/*
 * Shares the data bean's web page through the WeChat SDK from a bottom sheet with two share
 * buttons. The constructor creates and registers the IWXAPI, then bindEvent attaches the click
 * listener to the layout inflated in onCreatePopupView. A caller must call setDataBean before a
 * button is tapped. onClick passes the bean's image URL, share URL and title to share2weixin with
 * scene 1 or 0. share2weixin loads the image with Glide and sends the request only once the bitmap
 * arrives, after bitmap2Bytes has shrunk it into thumbnail bytes.
 */
package com.example.cloudcat.cloudcat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.jianshen.beans.GetSchexeDetailsQuestResBean;
import com.example.cloudcat.cloudcat.utils.T;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import razerdp.basepopup.BasePopupWindow;

public class BlurSlideFromBottomPopup extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    private View popupView;
    private final IWXAPI mWXAPI;
    /**
     * Null until setDataBean is called; onClick checks it and shows a toast instead of sharing
     * while it is still null.
     */
    private GetSchexeDetailsQuestResBean.DataBean mDataBean;

    public BlurSlideFromBottomPopup(Activity context) {
        super(context);
        mContext = context;
        // The same app ID string is passed here and to registerApp, so a change has to be made in
        // both places.
        mWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        mWXAPI.registerApp("YOUR_WX_APP_ID");
        // Listeners are attached only if onCreatePopupView has already set popupView by this
        // point; if it is still null, neither share button responds.
        bindEvent();
    }

    public void setDataBean(GetSchexeDetailsQuestResBean.DataBean dataBean) {
        mDataBean = dataBean;
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides in vertically from offset 1 to 0 over 300 ms; initExitAnimation uses the same
        // values reversed.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public View getClickToDismissView() {
        // Handed to the base popup as the view whose tap closes the sheet without sharing.
        return popupView.findViewById(R.id.tv_cancelPopShare);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_popup, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    private void bindEvent() {
        if (popupView != null) {
            popupView.findViewById(R.id.tv_sharePopPengYouquan).setOnClickListener(this);
            popupView.findViewById(R.id.tv_sharePopWeiXin).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sharePopPengYouquan:
                try {
                    if (mDataBean != null) {
                        // Scene 1 is the SDK's timeline scene; the subtitle is passed as an empty
                        // string, so the shared card carries no description.
                        share2weixin(1, mWXAPI, mDataBean.getImgs(), mDataBean.getShareUrl(),
                                mDataBean.getTitle(), "");
                    } else {
                        T.showToast(mContext, "分享异常，请退出重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not sharing started, and does not wait for the image load that
                // share2weixin only starts.
                dismiss();
                break;

            case R.id.tv_sharePopWeiXin:
                try {
                    if (mDataBean != null) {
                        // Scene 0 is the SDK's session (chat) scene; everything else matches the
                        // other button.
                        share2weixin(0, mWXAPI, mDataBean.getImgs(), mDataBean.getShareUrl(),
                                mDataBean.getTitle(), "");
                    } else {
                        T.showToast(mContext, "分享异常，请退出重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
        }
    }

    /**
     * The request is sent only after picUrl has loaded as a bitmap. If the load fails,
     * onResourceReady never runs, so nothing is sent and onLoadFailed says so. The catch covers
     * only exceptions thrown while starting the load, not those raised inside the callback.
     */
    private void share2weixin(final int flag, final IWXAPI iwxapi, String picUrl, final String webpageUrl, final String gName, final String subTitle) throws Exception {
        try {
            Glide.with(mContext).load(picUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    byte[] bytes = bitmap2Bytes(resource, 24);
                    if (!iwxapi.isWXAppInstalled()) {
                        T.showToast(mContext, "您还未安装微信客户端");
                    } else {
                        WXWebpageObject webPageObject = new WXWebpageObject();
                        webPageObject.webpageUrl = webpageUrl;
                        WXMediaMessage mediaMessage = new WXMediaMessage(webPageObject);
                        mediaMessage.title = gName;
                        mediaMessage.description = subTitle;
                        mediaMessage.thumbData = bytes;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = mediaMessage;
                        req.scene = flag;
                        iwxapi.sendReq(req);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    T.showToast(mContext, "分享失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("mars", "PaySuccess Share WeiXin: ", e);
        }
    }

    /**
     * bitmap转字节流，num 为目标大小（KB）
     */
    public byte[] bitmap2Bytes(Bitmap bmp, int num) {
        // If the PNG already fits in num KB, those bytes are returned (24 KB = 24576 bytes for the
        // thumbnail). Otherwise JPEG qualities 100, 90, ... 20 are tried, then 10, 8, 6, 4.
        // Quality 2 is never used. If quality 4 is still too large, the image is halved and tried
        // again.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // options is the next JPEG quality to try; the != 10 and != 2 stops below only work
        // because 100 stepping down by 10 lands exactly on 10 and 10 stepping down by 2 lands
        // exactly on 2.
        int options = 100;

        //判断如果图片大于指定大小,则进行压缩
        while (output.toByteArray().length > num * 1024 && options != 10) {
            //重置output即让下一次的写入覆盖之前的内容
            output.reset();
            //图片质量压缩options%，把压缩后的数据存放到output中
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options = options - 10;
        }
        //如果10压缩还大，则两压缩缩
        while (output.toByteArray().length > num * 1024 && options != 2) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options = options - 2;
        }
        // Still too large at the lowest quality: the image is halved and tried again.
        if (output.size() > num * 1024 && bmp.getWidth() > 1 && bmp.getHeight() > 1) {
            // Example: an 800x600 bitmap still over the limit at quality 4 becomes 400x300 and
            // restarts from the PNG step. The width and height checks end the recursion once a
            // side reaches 1, e.g. 3x2 halves to 1x1, whose bytes are returned whatever their
            // size.
            return bitmap2Bytes(Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 2, bmp.getHeight() / 2, true), num);
        }

        return output.toByteArray();
    }

}
