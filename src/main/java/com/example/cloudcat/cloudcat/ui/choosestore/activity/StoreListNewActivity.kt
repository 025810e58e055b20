/*
 * Lists stores near the coordinates in UrlContant and lets the user pick one. initData reads the
 * mode from the "TYPE_KEY" extra, wires the listeners, binds StoreListAdapter to mList, then loads
 * the first list with intData. The search button reloads the same mList through searchStoreReq,
 * and both loaders clear and refill it in place. A row tap in mode 100 asks for confirmation and
 * saves the new store through sendUserStoreMod. In mode 0 it returns the store name and id to the
 * caller as the activity result.
 */
package com.example.cloudcat.cloudcat.ui.choosestore.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import com.example.cloudcat.cloudcat.Activity.other_all.MaterialActivity
import com.example.cloudcat.cloudcat.Adapter.other_all.StoreListAdapter
import com.example.cloudcat.cloudcat.Beans.StoreListBeans
import com.example.cloudcat.cloudcat.R
import com.example.cloudcat.cloudcat.base.BaseActivity
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager
import com.example.cloudcat.cloudcat.utils.SPUtils
import com.example.cloudcat.cloudcat.utils.UrlContant
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener
import com.lzy.okgo.OkGo
import kotlinx.android.synthetic.main.activity_store_list_new.*
import okhttp3.Call
import okhttp3.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class StoreListNewActivity : BaseActivity() {

    /**
     * Set to -1 when the "TYPE_KEY" extra is missing. Only 100 and 0 give rows an action; any
     * other value makes taps do nothing.
     */
    private var type: Int? = null
    /**
     * The toString() call makes this non-null after initData, with "" when nothing is stored, so
     * the later userId!! cannot throw.
     */
    private var userId: String? = null
    /**
     * The adapter holds this exact instance. The loaders must mutate it rather than reassign it,
     * or the adapter would keep showing the old list.
     */
    var mList = ArrayList<StoreListBeans.DataBean>()
    private var storeListAdapter: StoreListAdapter? = null

    override fun getLayout(): Int {
        return R.layout.activity_store_list_new
    }

    override fun initData() {
        type = intent.getIntExtra("TYPE_KEY", -1)
        userId = SPUtils.get(this, "userid", "").toString()

        Log.i("mars", "StoreListActivity -丨- onCreate: " + UrlContant.lat)
        Log.i("mars", "StoreListActivity -丨- onCreate: " + UrlContant.lng)

        initListeners()

        // Must run before intData so the load callbacks have an adapter to notify.
        storeListAdapter = StoreListAdapter(mList, this)
        lv_storeListShow.adapter = storeListAdapter
        // The coordinates are sent as text, so for example 31.2 becomes "31.2".
        intData(UrlContant.lat.toString(), UrlContant.lng.toString())
    }

    private fun initListeners() {
        //listView 子条目单击监听
        lv_storeListShow.setOnItemClickListener { _, _, position, _ ->
            if (type != null && type!!.toInt() == 100) {
                val storename = mList[position].storename
                val storeid = mList[position].storeid
                // onFirst is the confirm button and sends the change. onSecond only closes the
                // dialog.
                StyledDialog.buildIosAlert("", "您确定要更改门店为 '$storename' 吗？", object : MyDialogListener() {
                    override fun onFirst() {

                        //修改请求
                        sendUserStoreMod(userId!!, storeid, storename)

                    }

                    override fun onSecond() {
                    }

                }).setActivity(this@StoreListNewActivity).show()
            } else {
                // Mode 0 uses the screen as a picker.
                if (type != null && type == 0) {
                    val i = Intent(this@StoreListNewActivity, MaterialActivity::class.java)
                    i.putExtra("tag", mList[position].storename)
                    i.putExtra("id", mList[position].storeid)
                    // The Intent only carries the result: "tag" is the store name and "id" is the
                    // store id. finish() hands it to the caller.
                    setResult(Activity.RESULT_OK, i)
                    finish()
                }
            }
           }
        //搜索按钮
        tv_storeSearch.setOnClickListener {
            // The input is read at tap time. An empty field shows a toast and sends no request.
            val etInput: EditText = findViewById<EditText>(R.id.et_storeInput)
            val input: String = etInput.text.toString()
            if (!TextUtils.isEmpty(input)) {
                searchStoreReq(UrlContant.lat, UrlContant.lng, input)
            } else {
                showToast("请输入门店名称")
            }
        }
    }

    //门店修改请求
    fun sendUserStoreMod(userid: String, storeid: String, storename: String) {

        val apiService = RetrofitAPIManager.provideClientApi()
        val observable = apiService.userStoMod(userid, storeid)
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        showToast(it.msg)

                        SPUtils.put(this@StoreListNewActivity, "mdid", it.data.storeid)
                        SPUtils.put(this@StoreListNewActivity, "storename", it.data.storename)
                        // A null address is stored as "" so later reads of "saddress" get a
                        // string.
                        SPUtils.put(this@StoreListNewActivity, "saddress", if (it.data.saddress == null) "" else it.data.saddress)

                        // The screen closes only on success. On failure the list stays open for
                        // another pick.
                        finish()

                    } else {
                        showToast(it.msg)
                    }
                }, {
                    // Network and parsing failures land here, not in the success branch.
                    showToast("服务器请求错误：" + it.message)
                })
    }

    private fun searchStoreReq(lat: Double, lng: Double, sword: String) {
        intent.getStringExtra("phone")
        OkGo.get(UrlContant.GET_STORELIST_SEARCH).tag(this)
                .params("sword", sword)
                .params("lon", lng)
                .params("lat", lat)
                .execute(object : CustomCallBackNoLoading<StoreListBeans>(this) {
                    override fun onSuccess(storeListBeans: StoreListBeans, call: Call, response: Response) {
                        // The list is cleared and redrawn before the success check. An empty
                        // result or a failure therefore leaves an empty list, and the server's msg
                        // is shown as a toast.
                        mList.clear()
                        storeListAdapter?.notifyDataSetChanged()
                        if (storeListBeans.isSuccess) {
                            if (storeListBeans.data != null && storeListBeans.data.size > 0) {
                                mList.addAll(storeListBeans.data)
                                storeListAdapter?.notifyDataSetChanged()
                            } else {
                                showToast(storeListBeans.msg)
                            }
                        } else {
                            showToast(storeListBeans.msg)
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        showToast("服务器请求错误：" + e?.message)
                    }
                })
    }

    /**
     * A missing or empty "phone" extra is sent as "0", and mdid is always "0". Unlike
     * searchStoreReq, this callback does not override onError.
     */
    private fun intData(lat: String, lng: String) {
        val phone = intent.getStringExtra("phone")
        OkGo.get(UrlContant.GET_STORELIST_NEW).tag(this)
                .params("userid", if (TextUtils.isEmpty(phone)) "0" else phone!!)
                .params("mdid", "0")
                .params("lon", lng)
                .params("lat", lat)
                .execute(object : CustomCallBackNoLoading<StoreListBeans>(this) {
                    override fun onSuccess(storeListBeans: StoreListBeans, call: Call, response: Response) {
                        mList.clear()
                        storeListAdapter?.notifyDataSetChanged()
                        if (storeListBeans.isSuccess) {
                            if (storeListBeans.data != null && storeListBeans.data.size > 0) {
                                mList.addAll(storeListBeans.data)
                                storeListAdapter?.notifyDataSetChanged()
                            } else {
                                showToast(storeListBeans.msg)
                            }
                        } else {
                            showToast(storeListBeans.msg)
                        }
                    }
                })
    }

    /**
     * The View parameter fits the onClick handler signature. It closes without setResult, so a
     * caller waiting for a result gets RESULT_CANCELED.
     */
    fun Store_back(view: View) {
        finish()
    }
}
