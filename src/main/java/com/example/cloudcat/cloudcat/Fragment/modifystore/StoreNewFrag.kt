/*
 * Shows a two-pane store screen: a left menu of categories, and a right pane that holds either a
 * paged product list or a two-column grid of subcategories for the selected category. onResume
 * checks the login flag, reads mdid and userid from preferences and asks the presenter for the
 * top-level menu. The presenter answers through the StoreContract.View callbacks: a ptype 1 reply
 * fills the left menu and picks the right layout, and a ptype 2 reply fills the grid. Left clicks,
 * pull-to-refresh and load-more repeat the same choice, where sfyrj 0 or ptype 5 takes the list
 * path through getProThreeList and anything else takes the grid path through getNewProMenu(2,
 * ids). These paths share page, leftClickPosition, mIds and isLoadingFinish.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity
import com.example.cloudcat.cloudcat.Fragment.modifystore.adapter.StoreLeftAdapter
import com.example.cloudcat.cloudcat.Fragment.modifystore.adapter.StoreRightAdapter
import com.example.cloudcat.cloudcat.Fragment.modifystore.adapter.StoreRightKindAdapter
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetNewProMenuResBean
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetProductListByPTypeNewResBean
import com.example.cloudcat.cloudcat.Fragment.modifystore.kindprolist.KindProListActivity
import com.example.cloudcat.cloudcat.Fragment.modifystore.searchact.StoreSearchActivity
import com.example.cloudcat.cloudcat.Fragment.modifystore.storemvp.StoreContract
import com.example.cloudcat.cloudcat.Fragment.modifystore.storemvp.StorePresenter
import com.example.cloudcat.cloudcat.R
import com.example.cloudcat.cloudcat.base.BaseFragment
import com.example.cloudcat.cloudcat.utils.Constant
import com.example.cloudcat.cloudcat.utils.GlideUtils
import com.example.cloudcat.cloudcat.utils.SPUtils
import com.example.cloudcat.cloudcat.utils.SpUtil
import com.example.cloudcat.cloudcat.utils.T
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.footer.FalsifyFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.header.FalsifyHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

class StoreNewFrag : BaseFragment(), StoreContract.View {

    private var rvLeft: RecyclerView? = null
    private var rvRight: RecyclerView? = null
    private var imgStoreSearch: ImageView? = null
    private var storeHeaderListImg: ImageView? = null
    private var storeHeaderGridImg: ImageView? = null
    /**
     * The adapters are created once per fragment and get their header views in initView. rvRight
     * switches between rightAdapter (list path) and rightKindAdapter (grid path) by replacing its
     * adapter and layout manager.
     */
    private val leftAdapter: StoreLeftAdapter = StoreLeftAdapter()
    private val rightAdapter: StoreRightAdapter = StoreRightAdapter()
    private val rightKindAdapter: StoreRightKindAdapter = StoreRightKindAdapter()
    private var refreshLeft: SmartRefreshLayout? = null
    private var refreshRight: SmartRefreshLayout? = null
    private val presenter: StorePresenter = StorePresenter(this)
    /**
     * Backing list of the left menu. It is cleared and refilled on each ptype 1 reply and handed
     * to leftAdapter through setNewData.
     */
    private val leftList: ArrayList<GetNewProMenuResBean.Data> = ArrayList<GetNewProMenuResBean.Data>()
    /**
     * 1-based page for the list path. It is reset to 1 on resume, left click and refresh, and
     * raised by load-more only on the list path.
     */
    private var page: Int = 1
    private val limit: Int = 10
    private var mdid: String? = null
    private var userid: String? = null
    private var storeContent: LinearLayout? = null
    private var emptyView: TextView? = null
    private var emptyViewRight: TextView? = null
    /**
     * Index into leftList of the selected category. It is not reset in onResume, so a reload
     * restores the same selection.
     */
    private var leftClickPosition: Int = 0
    /**
     * ids of the selected category. It is sent with every right-pane request and passed to
     * KindProListActivity from the grid header.
     */
    private var mIds: Int = 0
    private var storeHeaderGridText: TextView? = null
    private var llParent: LinearLayout? = null
    private var rlTextBg: RelativeLayout? = null
    /**
     * False while a request is in flight. Every callback here sets it to true except the ptype 1
     * success, which goes on to start another request. The right-pane click handlers do nothing
     * while it is false.
     */
    private var isLoadingFinish: Boolean = false

    companion object {
        fun newInstence(): StoreNewFrag {

            val storeFrag = StoreNewFrag()
            val bundle = Bundle()
            // The arguments Bundle is empty; no value is passed in.
            storeFrag.arguments = bundle
            return storeFrag
        }
    }

    /**
     * The !! throws if the fragment has no context, so presenter calls that read this must happen
     * while the fragment is attached.
     */
    override val rContext: Context
        get() = context!!

    override fun onServerError(t: Throwable) {
        T.showToastCenter(context!!, "服务器请求错误：" + t.message)
    }

    override fun onRefreshStart() {
        refreshRight?.autoRefresh()
    }

    override fun onRefreshFinish() {
        // Both finish calls end the right pane's indicator after a 200 ms delay.
        refreshRight?.finishRefresh(200)
    }

    override fun onLoadMoreFinish() {
        refreshRight?.finishLoadmore(200)
    }


    /**
     * 1：获取左边菜单，默认为赋值第一个
     * 2：获取右边非三级美文列表*/
    override fun onGetPtypeListSuccess(bean: GetNewProMenuResBean, ptype: Int) {
        // ptype 1 is the top-level menu reply and ptype 2 is the subcategory reply for the grid
        // path.
        when (ptype) {
            1 -> {
                leftList.clear()
                // A position past the end of the reply falls back to the first entry. The position
                // is kept across onResume reloads so the previous selection is restored. The check
                // flag is set on the bean before it is copied into leftList.
                if (leftClickPosition >= bean.data.size) leftClickPosition = 0
                bean.data[leftClickPosition].setCheck(true)
                leftList.addAll(bean.data)

                mIds = leftList[leftClickPosition].ids

                leftAdapter.setNewData(leftList)
                // Both header images always take the first entry's commimgs, whatever category is
                // selected.
                GlideUtils.loadPic(context!!, bean.data[0].commimgs, storeHeaderListImg!!)
                GlideUtils.loadPic(context!!, bean.data[0].commimgs, storeHeaderGridImg!!)

                // sfyrj 0 or ptype 5 selects the list layout, as on a click or refresh.
                if (leftList[leftClickPosition].sfyrj == 0 || leftList[leftClickPosition].ptype == 5) {
                    rvRight?.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
                    rvRight?.adapter = rightAdapter

                    //重新加载美文数据
                    presenter.getProThreeList(mdid!!, userid!!, mIds, page, limit, "", 1)

                } else {
                    rvRight?.layoutManager = GridLayoutManager(context!!, 2, GridLayoutManager.VERTICAL, false)
                    rvRight?.adapter = rightKindAdapter
                    storeHeaderGridText?.text = "全部" + leftAdapter.data[leftClickPosition].tname + "     >>"

                    // The follow-up request is answered by the ptype 2 branch below, which fills
                    // the grid.
                    presenter.getNewProMenu(2, mIds)
                }
            }
            2 -> {
                isLoadingFinish = true
                // A first-page reply replaces the grid; any later page appends to it.
                if (page == 1) {
                    rightKindAdapter.setNewData(bean.data)
                } else {
                    rightKindAdapter.addData(bean.data)
                }
            }
        }
    }

    override fun onGetPtypeListFail(msg: String, ptype: Int) {
        isLoadingFinish = true
        // A ptype 1 failure hides the whole content area and shows the message in emptyView. A
        // ptype 2 failure hides only the right refresh layout, which the next left click makes
        // visible again.
        when (ptype) {
            1 -> {
                storeContent?.visibility = View.GONE
                emptyView?.text = "还没有配置商品哦"
            }
            2 -> {
                refreshRight?.visibility = View.GONE
            }
        }
    }

    /**
     * Page 1 replaces the list, and later pages append.
     */
    override fun onGetProListByPTypeNewSuccess(bean: GetProductListByPTypeNewResBean) {
        isLoadingFinish = true
        if (page == 1) {
            rightAdapter.setNewData(bean.data)
        } else {
            rightAdapter.addData(bean.data)
        }
    }

    override fun onGetProListByPTypeNewFail(msg: String) {
        isLoadingFinish = true
        // After a failed later page, page steps back. Example: load-more moves page from 2 to 3,
        // the request fails, page returns to 2, and the next load-more asks for page 3 again.
        if (page == 1) {
            refreshRight?.visibility = View.GONE
        } else {
            page--
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_new_store
    }

    override fun configView() {
        // initView must run first because the other steps use the views it looks up. initListener
        // attaches to storeHeaderGridText, which initView creates.
        initView()
        configRvAndRefresh()
        configRefresh()
        initListener()
    }

    private fun configRvAndRefresh() {
        rvLeft?.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        rvLeft?.adapter = leftAdapter
    }

    private fun configRefresh() {
        // The left pane gets FalsifyHeader and FalsifyFooter, and no refresh or load-more listener
        // is set on it.
        refreshLeft?.setRefreshHeader(FalsifyHeader(refreshLeft!!.context))
        refreshLeft?.setRefreshFooter(FalsifyFooter(refreshLeft!!.context))

        // The right pane uses the classic header and footer, which trigger onRefresh and
        // onLoadmore in initListener.
        refreshRight?.setRefreshHeader(ClassicsHeader(refreshRight!!.context))
        refreshRight?.setRefreshFooter(ClassicsFooter(refreshRight!!.context))
    }

    private fun initView() {
        imgStoreSearch = mView.findViewById(R.id.img_search)
        storeContent = mView.findViewById(R.id.storeContent)
        refreshLeft = mView.findViewById(R.id.refreshLeft)
        refreshRight = mView.findViewById(R.id.refreshRight)
        rvLeft = mView.findViewById(R.id.rvLeft)
        rvRight = mView.findViewById(R.id.rvRight)
        emptyView = mView.findViewById(R.id.emptyView)
        emptyViewRight = mView.findViewById(R.id.emptyViewRight)
        llParent = mView.findViewById(R.id.llParent)

        //搜索高度
        val imgWidthSearch = 750
        val imgHeightSearch = 88
        val screenWidthSearch = context!!.resources.displayMetrics.widthPixels
        val ratioSearch: Float = imgWidthSearch / imgHeightSearch.toFloat()
        // The search image spans the screen width at a 750:88 ratio. Example: a 1080 px screen
        // gives ratio 8.52 and height 1080 / 8.52 = 126 px.
        val heightSearch = (screenWidthSearch / ratioSearch).toInt()

        val paramsSearch = imgStoreSearch?.layoutParams
        paramsSearch?.height = heightSearch
        paramsSearch?.width = screenWidthSearch
        imgStoreSearch?.layoutParams = paramsSearch

        //Grid列表头设置
        val mHeaderViewGrid = LayoutInflater.from(context).inflate(R.layout.store_right_header_view, llParent, false)
        storeHeaderGridImg = mHeaderViewGrid.findViewById(R.id.img_headerPic)
        storeHeaderGridText = mHeaderViewGrid.findViewById(R.id.tv_headerStr)
        rlTextBg = mHeaderViewGrid.findViewById(R.id.rl_Text)

        val imgWidthGrid = 510
        val imgHeightGrid = 181
        val screenWidthGrid = context!!.resources.displayMetrics.widthPixels / 9.0 * 7
        val ratioGrid: Float = imgWidthGrid / imgHeightGrid.toFloat()
        // The grid header image takes 7/9 of the screen width at a 510:181 ratio. Example: 1080 px
        // gives width 840 and height 840 / 2.818 = 298 px.
        val heightGrid = (screenWidthGrid / ratioGrid).toInt()

        val paramsGrid = storeHeaderGridImg?.layoutParams
        paramsGrid?.height = heightGrid
        paramsGrid?.width = screenWidthGrid.toInt()
        storeHeaderGridImg?.layoutParams = paramsGrid

        //List列表头设置
        val mHeaderViewList = LayoutInflater.from(context).inflate(R.layout.meiwen_header_view, llParent, false)
        storeHeaderListImg = mHeaderViewList.findViewById(R.id.img_headerPic)

        val imgWidthList = 510
        val imgHeightList = 181
        val screenWidthList = context!!.resources.displayMetrics.widthPixels / 9.0 * 7
        val ratioList: Float = imgWidthList / imgHeightList.toFloat()
        // The list header uses the same 7/9-width, 510:181 sizing as the grid header.
        val heightList = (screenWidthList / ratioList).toInt()

        val paramsList = storeHeaderListImg?.layoutParams
        paramsList?.height = heightList
        paramsList?.width = screenWidthList.toInt()
        storeHeaderListImg?.layoutParams = paramsList

        //添加Header
        rightKindAdapter.addHeaderView(mHeaderViewGrid)
        rightAdapter.addHeaderView(mHeaderViewList)
    }

    override fun onResume() {
        super.onResume()
        // isLoadingFinish is cleared and the content is shown again on each resume, before the
        // login check decides whether to reload or to hide it with a message.
        isLoadingFinish = false
        storeContent?.visibility = View.VISIBLE
        if (SpUtil.getBooleanValue(activity!!, "islogin")) {
            mdid = SPUtils.get(context!!, "mdid", "").toString()
            userid = SPUtils.get(context!!, "userid", "").toString()
            page = 1
            // Reloading the top-level menu leads back through the ptype 1 branch of
            // onGetPtypeListSuccess, which starts the right-pane request for the remembered
            // selection.
            presenter.getNewProMenu(1, 0)
        } else {
            storeContent?.visibility = View.GONE
            emptyView?.text = "您还没有登录，请先登录哦"
        }
    }

    private fun initListener() {
        imgStoreSearch?.setOnClickListener {
            // Opening search requires the login flag; otherwise Constant.loginActivityYes is
            // called instead.
            if (SpUtil.getBooleanValue(context!!, "islogin")) {
                startActivity(Intent(context!!, StoreSearchActivity::class.java))
            } else {
                Constant.loginActivityYes(context!!)

            }
        }

        leftAdapter.setOnItemClickListener { adapter, view, position ->
            refreshRight?.visibility = View.VISIBLE

            page = 1
            leftClickPosition = position

            // Only the clicked entry is marked as checked, and its ids becomes mIds. Resubmitting
            // leftList then redraws the check state.
            for (index in 0 until leftList.size) {
                val IsCheckItem = index == position
                if (IsCheckItem) {
                    leftList[index].setCheck(true)
                    mIds = leftList[index].ids
                } else if (!IsCheckItem) {
                    leftList[index].setCheck(false)
                }
            }
            isLoadingFinish = false
            leftAdapter.setNewData(leftList)

            // The click uses the same test as the ptype 1 reply, so a category shows the same
            // layout whether it is restored on resume or clicked.
            if (leftAdapter.data[leftClickPosition].sfyrj == 0 || leftAdapter.data[leftClickPosition].ptype == 5) {

                rvRight?.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
                rvRight?.adapter = rightAdapter
                presenter.getProThreeList(mdid!!, userid!!, mIds, page, limit, "", 1)

            } else {

                rvRight?.layoutManager = GridLayoutManager(context!!, 2, GridLayoutManager.VERTICAL, false)
                rvRight?.adapter = rightKindAdapter
                storeHeaderGridText?.text = "全部" + leftAdapter.data[leftClickPosition].tname + "     >>"

                presenter.getNewProMenu(2, mIds)
            }
        }

        storeHeaderGridText?.setOnClickListener {
            if (isLoadingFinish) {
                if (!isLoadingFinish) {
                    return@setOnClickListener
                }
                // The grid header opens KindProListActivity with the selected category's mIds and
                // 0.
                KindProListActivity.startSelf(context!!, mIds, 0)
            }
        }

        rightKindAdapter.setOnItemClickListener { adapter, view, position ->
            if (isLoadingFinish)
                // A grid item opens KindProListActivity with that subcategory's own ids and 1.
                KindProListActivity.startSelf(context!!, rightKindAdapter.data[position].ids, 1)
        }

        rightAdapter.setOnItemClickListener { adapter, view, position ->
            if (isLoadingFinish) {
                // The product's pid, promark, jbdk and its isexpress, buymiss and canbuy values
                // are copied from the clicked row into the extras.
                val intent = Intent(activity, GoodsDetailsActivity::class.java)

                intent.putExtra("pid", rightAdapter.data[position].pid)
                intent.putExtra("promark", rightAdapter.data[position].promark)
                intent.putExtra("jbdk", rightAdapter.data[position].jbdk)
                intent.putExtra("IS_EXPRESS_KEY", rightAdapter.data[position].isexpress)
                intent.putExtra("IS_BUY_MISS", rightAdapter.data[position].buymiss)
                intent.putExtra("CAN_BUY", rightAdapter.data[position].canbuy)

                startActivity(intent)
            }
        }

        refreshRight?.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout?) {
                isLoadingFinish = false
                // Load-more reads the selected category through leftAdapter. Only the list path
                // advances page. On the grid path page stays unchanged, so when it is 1 the ptype
                // 2 reply replaces the grid instead of appending to it.
                if (leftAdapter.data[leftClickPosition].sfyrj == 0 || leftAdapter.data[leftClickPosition].ptype == 5) {

                    page++
                    presenter.getProThreeList(mdid!!, userid!!, mIds, page, limit, "", 1)

                } else {

                    presenter.getNewProMenu(2, mIds)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                isLoadingFinish = false
                // With an empty menu, for example before the first reply or after a ptype 1
                // failure, there is no selected category to index, so the refresh stops here.
                if (leftAdapter.data.size == 0) {
                    return
                }

                if (leftAdapter.data[leftClickPosition].sfyrj == 0 || leftAdapter.data[leftClickPosition].ptype == 5) {

                    // Refresh restarts the list path at page 1 so that its reply replaces the
                    // rows.
                    page = 1
                    presenter.getProThreeList(mdid!!, userid!!, mIds, page, limit, "", 1)

                } else {

                    presenter.getNewProMenu(2, mIds)
                }
            }
        })

    }
}
