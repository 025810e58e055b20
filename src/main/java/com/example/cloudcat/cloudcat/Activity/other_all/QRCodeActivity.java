/*
 * Builds an invite link by appending the stored userid to the share base URL and shows it in a
 * text view. A bottom share popup is preset with the stored portrait, the link, a title and a
 * description.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.view.View;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.base.BaseUrl;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.widget.ShareBottomPopup;

/*我的邀请: 邀请链接, 分享到微信*/
public class QRCodeActivity extends BaseActivity {

    private ShareBottomPopup mBottomPopup;

    @Override
    protected int getLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initData() {
        final String url = BaseUrl.QR_CODE_SHARE + SPUtils.get(this, "userid", "");
        ((TextView) findViewById(R.id.tv_qrCodeUrl)).setText(url);
        // The popup is created and given its parameters once, in initData; the button only shows
        // it, so the shared link stays fixed while the screen is open.
        mBottomPopup = new ShareBottomPopup(this);
        mBottomPopup.setParameter("" + SPUtils.get(this, "portrait", ""), url, "邀请好友", "点击链接接受邀请");
        findViewById(R.id.btn_qrCodeShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomPopup.showPopupWindow();
            }
        });
    }
}
