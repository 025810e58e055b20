/*
 * Lets a user who arrives with a social-login profile (avatar, nickname, openid, unionid, sex)
 * attach it to a phone account. The profile comes in through intent extras. Tapping the send-code
 * button requests an SMS code and also looks the phone up, which switches the layout between bind
 * mode (password rows hidden) and register mode. On submit the typed code is compared with the one
 * the server returned, then the phone is looked up again. A user-type account gets the profile
 * added through sendAddWxUser, which stores session values, sets up push and returns to
 * Main2Activity; an unknown phone is forwarded to MaterialWxActivity. A Handler driving
 * CountThread runs the resend countdown and is cleared in onDestroy.
 */
package com.example.cloudcat.cloudcat.ui.weichatlogin

import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity
import com.example.cloudcat.cloudcat.Activity.wxopenid.MaterialWxActivity
import com.example.cloudcat.cloudcat.Beans.GetCodeEntity
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean
import com.example.cloudcat.cloudcat.Beans.RegistEntity
import com.example.cloudcat.cloudcat.R
import com.example.cloudcat.cloudcat.base.BaseActivity
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading
import com.example.cloudcat.cloudcat.ui.agreement.AgreementActivity
import com.example.cloudcat.cloudcat.utils.Constant
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager
import com.example.cloudcat.cloudcat.utils.SPUtils
import com.example.cloudcat.cloudcat.utils.SpUtil
import com.example.cloudcat.cloudcat.utils.T
import com.example.cloudcat.cloudcat.utils.UrlContant
import com.example.cloudcat.cloudcat.utils.Utils
import com.hss01248.dialog.StyledDialog
import com.lzy.okgo.OkGo
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent

import cn.jpush.android.api.JPushInterface

import java.util.HashSet

import kotlinx.android.synthetic.main.activity_wei_chat_login_bind_phone.*

import okhttp3.Call
import okhttp3.Response

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class WeiChatLoginBindPhoneActivity : BaseActivity() {

    /**
     * Code returned by a successful send-code request; the submit check compares the typed code
     * with it, so until a send succeeds only an empty typed code would match, and that is rejected
     * earlier.
     */
    private var mSmsCode = ""
    private var faceimg = ""
    private var nickname = ""
    private var openid = ""
    private var unionid = ""
    /**
     * Falls back to 0 when the launching intent has no such extra.
     */
    private var sex = 0
    /**
     * Created on the first send-code tap and null before that, so the null-safe calls in
     * sendSmsCode and onDestroy do nothing until a code has been requested.
     */
    var handler: Handler? = null
    var countThread: Runnable? = null
    /**
     * Seconds left before the code may be requested again; set back to 60 only when a send
     * succeeds.
     */
    var mTimerCount = 60

    override fun getLayout(): Int {
        return R.layout.activity_wei_chat_login_bind_phone
    }

    override fun initData() {
        faceimg = intent.getStringExtra("FACEIMG_WX_LOGIN")
        nickname = intent.getStringExtra("NICKNAME_WX_LOGIN")
        openid = intent.getStringExtra("OPENID_WX_LOGIN")
        unionid = intent.getStringExtra("UNIONID_WX_LOGIN")
        sex = intent.getIntExtra("SEX_WX_LOGIN", 0)
        configView()
        clickListenner()
    }

    private fun configView() {
        userxieyi.paint.flags = Paint.UNDERLINE_TEXT_FLAG  //设置文字下划线
    }

    private fun clickListenner() {
        userxieyi.setOnClickListener {
            startActivity(Intent(this, AgreementActivity::class.java))
        }
        getSmsCode.setOnClickListener {
            val phone = inputPhone.text.toString()
            if (TextUtils.isEmpty(phone)) {
                showToastCenter("请输入手机号")
            } else {
                Constant.hideSoftInput(this)
                // Stays disabled until the countdown reaches 0 or the request fails; both failure
                // paths in sendSmsCode turn it back on.
                getSmsCode.isClickable = false
                // Drops a tick that is still pending before a new countdown can be posted, so two
                // chains of ticks never run at once.
                handler?.removeCallbacks(countThread)
                if (handler == null) {
                    handler = Handler()
                }
                if (countThread == null) {
                    countThread = CountThread()
                }
                // Both requests start together; the lookup only changes which rows are shown and
                // the button text.
                sendSmsCode(phone, 1)
                // 获取用户信息
                sendGetUserinfoForTelShow(phone)
            }
        }
        register.setOnClickListener {
            Constant.hideSoftInput(this)
            // Row visibility, set by sendGetUserinfoForTelShow, decides whether the password
            // checks apply; in bind mode pwd is passed on as typed, possibly empty.
            val pwdVisibility = ll_pwd.visibility
            val phone = inputPhone.text.toString()
            val smscode = inputSmsCode.text.toString()
            val pwd = inputPwd.text.toString()
            val pwd2 = inputPwd2.text.toString()
            when {
                TextUtils.isEmpty(phone) -> showToastCenter("请输入手机号")
                TextUtils.isEmpty(smscode) -> showToastCenter("请输入验证码")
                // Example: the server returned "1234" and the user typed "1243", so a toast is
                // shown and no request is made.
                mSmsCode != smscode -> showToastCenter("验证码错误")
                else -> {
                    if (pwdVisibility == View.VISIBLE) {
                        when {
                            TextUtils.isEmpty(pwd) -> {
                                showToastCenter("请输入密码")
                                return@setOnClickListener
                            }
                            // On a mismatch both password fields are cleared before returning.
                            pwd != pwd2 -> {
                                showToastCenter("两次密码输入不一致，请重新输入")
                                inputPwd.setText("")
                                inputPwd2.setText("")
                                return@setOnClickListener
                            }
                        }
                    }
                    // 请求接口，进行登录
                    sendGetUserinfoForTel(phone, pwd)
                }
            }

        }
    }

    /**
     * Each run lowers mTimerCount by one. Starting from 60 it shows "59S" down to "1S", one second
     * apart; on the run that reaches 0 it restores the button and stops rescheduling itself. It
     * runs on the main thread because the Handler was created in a click listener.
     */
    inner class CountThread : Runnable {
        override fun run() {
            --mTimerCount
            if (mTimerCount == 0) {
                getSmsCode.isClickable = true
                getSmsCode.text = "重新获取验证码"
            } else {
                getSmsCode.text = "$mTimerCount" + "S"
                // handler is non-null here, since only sendSmsCode posts this runnable and it does
                // so through handler.
                handler!!.postDelayed(this, 1000)
            }
        }
    }

    /**
     * 获取验证码
     * @param phone
     * @param type
     */
    fun sendSmsCode(phone: String, type: Int) {
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // can touch views directly.
        val apiService = RetrofitAPIManager.provideClientApi()
        val observable = apiService.getRegisterSmsCode(phone, type)
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Action1 { t: GetCodeEntity? ->
            if (t!!.isSuccess) {
                showToastCenter("验证码已发送")
                // On success the msg field carries the code, which is kept for the local
                // comparison at submit.
                mSmsCode = t.msg!!
                mTimerCount = 60
                // First tick runs at once, starting the countdown.
                handler?.post(countThread)
            } else {
                showToast(t.msg)
                getSmsCode.isClickable = true
            }
        }, Action1 { t: Throwable? ->
            showToast("服务器请求错误：" + t!!.message)
            getSmsCode.isClickable = true
        })
    }

    /**
     * 判断手机号，是否是用户的电话，如果不是，则将注册输入框显示；反之则只显示绑定操作
     */
    fun sendGetUserinfoForTelShow(telphone: String) {
        val apiService = RetrofitAPIManager.provideClientApi()
        val observable = apiService.getUserinfoForTel(telphone)
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Action1 { t: RegistEntity? ->
            if (t!!.isSuccess) {
                // Only the first record is checked; usertype 1 selects bind mode.
                if (t.data[0].usertype == 1) {
                    ll_pwd.visibility = View.GONE
                    ll_pwd2.visibility = View.GONE
                    ll_xieyi.visibility = View.GONE

                    register.text = "绑定"
                } else {
                    // Any other type leaves the layout as it was.
                    T.showToastCenter(this@WeiChatLoginBindPhoneActivity, "账号已存在，且非用户账号")
                }
            } else {
                // A failed lookup is taken to mean no account exists, so the password and
                // agreement rows are shown and the button reads register.
                ll_pwd.visibility = View.VISIBLE
                ll_pwd2.visibility = View.VISIBLE
                ll_xieyi.visibility = View.VISIBLE

                register.text = "注册"
            }

        }, Action1 { t: Throwable? -> T.showToast(this@WeiChatLoginBindPhoneActivity, "服务器请求错误：" + t!!.message) })
    }

    /**
     * 判断手机号，是否是用户的电话：如果是，则进行绑定；账号不存在则跳转MaterialWxActivity；反之则提示并关闭页面
     */
    private fun sendGetUserinfoForTel(telphone: String, pwd: String) {
        val apiService = RetrofitAPIManager.provideClientApi()
        val observable = apiService.getUserinfoForTel(telphone)
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Action1 { t: RegistEntity? ->
            if (t!!.isSuccess) {
                // Same check as the display lookup; the store id of that first record is passed on
                // to the add request.
                if (t.data[0].usertype == 1) {
                    val mdid: String = t.data[0].mdid
                    // 用户登录
                    val loadingDialog = StyledDialog.buildLoading().setActivity(this@WeiChatLoginBindPhoneActivity)
                    loadingDialog.show()
                    sendAddWxUser(faceimg, nickname, openid, sex, faceimg, unionid, telphone, pwd, mdid)

                } else {
                    T.showToastCenter(this@WeiChatLoginBindPhoneActivity, "非用户不可使用微信登录")
                    this.finish()
                }
            } else {
                // No account: the profile, phone and password are handed to MaterialWxActivity,
                // and this screen closes.
                val intent=Intent(this@WeiChatLoginBindPhoneActivity,MaterialWxActivity::class.java)
                intent.putExtra("FACEIMG_WX_LOGIN",faceimg)
                intent.putExtra("NICKNAME_WX_LOGIN",nickname)
                intent.putExtra("OPENID_WX_LOGIN",openid)
                intent.putExtra("UNIONID_WX_LOGIN",unionid)
                intent.putExtra("SEX_WX_LOGIN",sex)
                intent.putExtra("PHONE_WX_LOGIN",telphone)
                intent.putExtra("PASSWORD_WX_LOGIN",pwd)
                startActivity(intent)
                this.finish()
            }

        }, Action1 { t: Throwable? -> T.showToast(this@WeiChatLoginBindPhoneActivity, "服务器请求错误：" + t!!.message) })
    }

    /**
     * 绑定成功，进行用户信息的保存
     * @param faceing
     * @param nickname
     * @param openid
     * @param sex
     * @param littleImg
     * @param unionid
     * @param phone
     * @param mdid
     */
    private fun sendAddWxUser(faceing: String, nickname: String, openid: String, sex: Int, littleImg: String,
                              unionid: String, phone: String, pwd: String, mdid: String) {
        val apiService = RetrofitAPIManager.provideClientApi()
        val observable = apiService.addWxUser(faceing, nickname, openid, sex, littleImg, unionid, phone, pwd, mdid)
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Action1 { t ->
            StyledDialog.dismissLoading(this@WeiChatLoginBindPhoneActivity)
            if (t.isSuccess) {
                // Every stored value is read from the first record of the response.
                val userid = t.data[0].userid
                val imid = t.data[0].mdid
                val uname = t.data[0].uname
                val storename = t.data[0].storename
                val islhb = t.data[0].islhb
                val uimage = t.data[0].uimage
                val saddress = t.data[0].saddress
                CrashReport.setUserId(this@WeiChatLoginBindPhoneActivity, userid)
                val phone = t.data[0].telphone
                SpUtil.setBooleanValue(this@WeiChatLoginBindPhoneActivity, "islogin", true)
                //用户的id
                SPUtils.put(this@WeiChatLoginBindPhoneActivity, "userid", userid)
                //门店id
                SPUtils.put(this@WeiChatLoginBindPhoneActivity, "mdid", imid)
                // 用户昵称
                SPUtils.put(this@WeiChatLoginBindPhoneActivity, "name", uname)
                //门店
                SPUtils.put(this@WeiChatLoginBindPhoneActivity, "storename", storename)
                //会员类型
                SPUtils.put(this@WeiChatLoginBindPhoneActivity, "islhb", islhb.toString())
                //用户头像
                SPUtils.put(this@WeiChatLoginBindPhoneActivity, "portrait", uimage)
                //会员地址
                SPUtils.put(this@WeiChatLoginBindPhoneActivity, "saddress", saddress ?: "")
                // The unionid stored here is the one in the response, not the intent extra;
                // saddress is stored as an empty string when null.
                SPUtils.put(this@WeiChatLoginBindPhoneActivity, "unionid", t.data[0].unionid)
                // 用于自动登录的phone
                SPUtils.put(this@WeiChatLoginBindPhoneActivity, "phone_plain", phone)
                SPUtils.put(this@WeiChatLoginBindPhoneActivity, "pwd_plain", pwd)

                // Runs after userid has been stored, since uploadDeviceInfo reads it back from
                // SPUtils.
                uploadDeviceInfo()
                // Sends a broadcast with action notification_about once the session values are
                // saved.
                sendBroadcast(Intent("notification_about"))
                // 以用户id作为极光推送的标签
                tagSet.add(userid)
                //友盟统计，记录用户登录
                MobclickAgent.onProfileSignIn(userid) //userid为用户的登录唯一标识
                // 极光推送
                if (!TextUtils.isEmpty(userid) && tagSet.size != 0) {
                    // 推送已停止时恢复推送
                    if (JPushInterface.isPushStopped(applicationContext)) {
                        JPushInterface.resumePush(applicationContext)
                    }
                    // The callback only logs; reading element 0 of the tags works because the
                    // guard above requires a non-empty set.
                    JPushInterface.setAliasAndTags(applicationContext, userid, tagSet) { i, s, set ->
                        Log.i("mars", "Jpush==" + i + "Alias=" + s + "tag=" + tagSet.toTypedArray()[0])
                    }
                }
                // Finishes each tracked activity that is not a Main2Activity and records whether
                // one is present; a new Main2Activity is started only if none was found. Example:
                // a list of Main2Activity, a login screen and this one finishes the last two,
                // starts nothing, and leaves only Main2Activity in the list.
                var isContainsMain2Act = false
                var i = 0
                val size = activityList.size
                while (i < size) {
                    val activity = activityList[i]
                    if (activity is Main2Activity) {
                        isContainsMain2Act = activityList.contains(activity)
                    } else {
                        activity.finish()
                    }
                    i++
                }
                if (!isContainsMain2Act) {
                    val intent=Intent(this@WeiChatLoginBindPhoneActivity,Main2Activity::class.java)
                    startActivity(intent)
                }
                // Drops the activities just finished, so the list keeps only Main2Activity
                // instances.
                activityList.removeAll { it !is Main2Activity }

            } else {
                // A failed add shows the server message and closes this screen.
                T.showToastCenter(this@WeiChatLoginBindPhoneActivity, t.msg)
                this@WeiChatLoginBindPhoneActivity.finish()
            }

        }, Action1 { throwable ->
            StyledDialog.dismissLoading(this@WeiChatLoginBindPhoneActivity)
            // A network error closes the screen as well, unlike the lookup errors, which only show
            // a toast.
            T.showToast(this@WeiChatLoginBindPhoneActivity, "服务器请求错误：" + throwable.message)
            this@WeiChatLoginBindPhoneActivity.finish()
        })
    }

    /**
     * Kept for the life of the activity; each successful add puts the userid in it, and the set
     * ignores repeats.
     */
    internal val tagSet = HashSet<String>()

    /**
     * Sends the Android release, app version name and the stored userid. Any exception thrown
     * while building or queuing the request is caught and printed, and the success response is
     * ignored.
     */
    fun uploadDeviceInfo() {
        try {
            // Tagged with this activity so the request can be looked up by that tag.
            OkGo.get(UrlContant.UPLOAD_DEVICE_INFO).tag(this)
                    .params("phoneVersion", "android-${Build.VERSION.RELEASE}")
                    .params("sysVersion", Utils.getVersionName(this))
                    .params("userid", SPUtils.get(this, "userid", "").toString() + "")
                    .execute(object : CustomCallBackNoLoading<NormalResponseBean>() {
                        override fun onSuccess(normalResponseBean: NormalResponseBean, call: Call, response: Response) {
                            // 上传结果无需处理
                        }
                    })
        } catch (t: Throwable) {
            t.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending countdown ticks so CountThread does not update views after the activity
        // is destroyed; nothing happens if no code was ever requested.
        handler?.removeCallbacksAndMessages(null)
    }

}
