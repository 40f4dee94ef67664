/*
 * Fragment that shows a list of author or anchor details in a RecyclerView, with pull-to-refresh
 * and load-more. On view creation, initView binds the views and builds the view model and adapter,
 * and then reads the arguments, which starts the first page load. initClick runs after that and
 * attaches the refresh and load-more listeners, each built from this fragment. Load results go to
 * subscriber and error-handler objects that also receive this fragment. initValue copies the
 * fragment's list into the adapter.
 */
package com.mi.earing.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter as BaseDelegateAdapter
import com.mi.earing.base.rx.io
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.data.models.BottomEmpty
import com.mi.earing.data.models.IData
import com.mi.earing.data.models.jsondata.AuthorAndAnchorModelResp
import com.mi.earing.data.models.jsondata.AuthorDetail
import com.mi.earing.data.models.jsondata.AuthorPackage
import com.mi.earing.ui.base.click.AuthorDelegate
import com.mi.earing.ui.base.click.BottomEmptyDelegate
import com.mi.earing.ui.widget.TitleBarLayout
import com.mi.earing.viewmodel.CPDetailViewModel
import com.trello.rxlifecycle.FragmentEvent

class AuthorFragment : BaseFragment(){
    private lateinit var mAdapter : BaseDelegateAdapter<IData>
    lateinit var refresh: RefreshLayout
    private lateinit var mCPDetailViewModel : CPDetailViewModel
    lateinit var status : MultipleStatusLayout
    private lateinit var titleBar : TitleBarLayout
    private lateinit var mRecycle : RecyclerView
    private var model : AuthorPackage = AuthorPackage()
    var list : ArrayList<AuthorDetail> = ArrayList()
    var tempList : ArrayList<AuthorDetail> = ArrayList()
    var page : Int = 1
    var name : String =""
    var select : String = ""
    var isLoadMore : Boolean = false

    private fun getBundleData(args: Bundle?)
    {
        // Null arguments throw here, and so do a missing "name" or "select" key: the first through
        // the !! operator, the other two through the assignment to non-null Strings.
        name = args!!.getString("name")
        select = args.getString("select")
        status.showLoading()
        // Only the exact value "1" loads authors. Any other value, including an empty string,
        // loads anchors.
        if ("1".equals(select))
           loadDataAuthor(name,1)
        else
           loadDataAnchor(name,1)
    }

    private fun initView(view: View) {
        titleBar = view.findViewById(R.id.title_bar_author)
        mRecycle = view.findViewById<RecyclerView>(R.id.refresh_rv__author_cp)
        mRecycle.layoutManager = LinearLayoutManager(view.context)
        refresh = view.findViewById(R.id.refresh_author)
        status = view.findViewById(R.id.status)
        mCPDetailViewModel = CPDetailViewModel(requireContext())
        val delegate = AuthorDelegate(requireContext())
        mAdapter = BaseDelegateAdapter<IData>()
        mAdapter.delegates.addDelegate(delegate)
        mRecycle.adapter = mAdapter
        // Must run last: getBundleData calls status.showLoading() and then uses
        // mCPDetailViewModel, so both have to be assigned first.
        getBundleData(arguments)
    }

    private fun initClick(){
        titleBar.setLeftAction {
            pop()
        }

        refresh.setOnRefreshListener(AuthorRefreshListener(this))
        refresh.setOnLoadMoreListener(AuthorRefreshListener2(this))
    }

    /**
     * Replaces all adapter rows with list. After this, tempList refers to the same ArrayList
     * object as list, not a copy of it.
     */
    fun initValue() {
        mAdapter.clear()
        mAdapter.addAll(list)
        tempList = list
        // long lists get a bottom spacer item
        if (!isLoadMore && tempList.size > 7) {
            val bottomEmptyDelegate = BottomEmptyDelegate(requireContext())
            mAdapter.delegates.addDelegate(bottomEmptyDelegate)
            mAdapter.add(BottomEmpty())
        }
        titleBar.setTitleText(name)
        status.showContent()
        mAdapter.notifyDataSetChanged()
    }


    fun loadDataAuthor(name : String, page: Int) {
        // bindUntilEvent ends the subscription when the fragment's view is destroyed, so results
        // that arrive late never reach the views.
        mCPDetailViewModel.loadAuthorData(name,page)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .compose(io())
            .subscribe(AuthorDataSubscriber<AuthorAndAnchorModelResp>(this),AuthorErrorHandler(this))
    }

    fun loadDataAnchor(name : String, page: Int) {
        // Follows the same pipeline as loadDataAuthor but fetches anchor data and passes results
        // to the page subscriber and error handler.
        mCPDetailViewModel.loadAnchorData(name,page)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .compose(io())
            .subscribe(AuthorPageSubscriber<AuthorAndAnchorModelResp>(this),AuthorPageErrorHandler(this))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.detail_author_cp, container, false)
        return view
    }

    /**
     * The views are bound before initClick runs, so the listeners can attach to refresh and
     * titleBar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = "AuthorFragment"
    }
}
