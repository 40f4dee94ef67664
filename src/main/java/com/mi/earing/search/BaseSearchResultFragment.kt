/*
 * Shows paged search results for one search type. A subclass supplies the type string and picks
 * its items out of each response, and this base class drives the list, the status layout and the
 * load-more footer. searchRequest starts a new query through a SearchViewModel built in
 * onViewCreated, and SearchPageSuccessAction replaces the list with the first page. Later pages
 * come from loadMore, started by the footer or by item removal, and SearchResultSuccessAction
 * appends them. lastSearch holds the query on screen so a repeated query is skipped, and it is
 * cleared on failure so the same text can be retried.
 */
package com.mi.earing.search

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.api.RefreshLayout as SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter as BaseDelegateAdapter
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.events.SearchRetry
import com.mi.earing.home.common.widget.FadeItemAnimator
import com.mi.earing.bus.EventPoster
import com.mi.earing.search.data.SearchResp
import com.mi.earing.search.delegate.AudioDelegate
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.viewmodel.SearchViewModel
import com.trello.rxlifecycle.FragmentEvent
import timber.log.Timber
import rx.functions.Action1

abstract class BaseSearchResultFragment : BaseFragment() {
  companion object {
    private const val TAG = "BaseSearchResultFragment"
  }

  /**
   * Built in onViewCreated with the subclass's type, so searchRequest and loadMore must not run
   * before the view exists.
   */
  private lateinit var viewModel: SearchViewModel

  override var mBaiduStatEvent: Boolean = false

  private lateinit var statusLayout: MultipleStatusLayout

  protected lateinit var refreshLayout: RefreshLayout

  private lateinit var recyclerView: RecyclerView

  /**
   * Text of the last accepted query. It is reset after a failure so the same text passes the
   * duplicate check again.
   */
  private var lastSearch = ""

  protected lateinit var adapter: BaseDelegateAdapter<SearchResp.Search>

  /**
   * Passed to the SearchViewModel constructor, so each subclass names the result type its page
   * requests.
   */
  abstract fun getType(): String

  /**
   * Picks this subclass's items out of a response body. It is called for both first-page and
   * next-page responses, and data may be null.
   */
  abstract fun getData(data: SearchResp.Data?): List<SearchResp.Search>

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_all_search, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel = SearchViewModel(requireContext(), getType())

    statusLayout = view.findViewById(R.id.status_layout)
    statusLayout.setEmptyText(R.string.search_no_result)
    statusLayout.setEmptyRetryVisiable(false)
    // Retry is not handled here; it is broadcast as a SearchRetry event.
    statusLayout.setOnRetryClickListener {
      EventPoster.post(SearchRetry())
    }
    refreshLayout = view.findViewById(R.id.refresh_layout)
    // Pull-to-refresh is off, so the layout is used only for its load-more footer.
    refreshLayout.setEnableRefresh(false)
    refreshLayout.setOnLoadMoreListener(BaseSearchRefreshListener(this))

    recyclerView = view.findViewById(R.id.recycler_view)
    recyclerView.layoutManager = LinearLayoutManager(requireContext())
    recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
    val itemAnimator = FadeItemAnimator()
    recyclerView.itemAnimator = itemAnimator

    adapter = BaseDelegateAdapter()
    // The delegate's callback passes the adapter position of an item to drop. The list shrinks in
    // place, and every remaining row is rebound because the positions after the removed one have
    // shifted.
    adapter.delegatesManager.addDelegate(
        AudioDelegate(requireContext()) { position ->
          adapter.items.removeAt(position)
          adapter.notifyItemRemoved(position)
          adapter.notifyItemRangeChanged(0, adapter.items.size)
          // Fetch the next page once only a few items are left
          if (adapter.itemCount < 3) {
            // For example, removing one of three items leaves itemCount at 2, which starts
            // loadMore.
            loadMore()
          }
        }
    )
    recyclerView.adapter = adapter
  }

  /**
   * Starts a search for [searchStr] unless it equals the last one.
   */
  fun searchRequest(searchStr: String) {
    Logger.logd(TAG, "search: $searchStr")
    // Text equal to the last accepted query is ignored, so the results and the scroll position
    // stay as they are.
    if (searchStr == lastSearch)
      return
    lastSearch = searchStr
    if (!NetworkUtils.isNetworkAvailable()) {
      statusLayout.showNoNetwork()
      // Cleared so the same text is tried again once the network is back.
      lastSearch = ""
      return
    }
    statusLayout.showLoading()
    StatManager.trackEvent(StatEvent.SEARCH, searchStr)
    // Clears any no-more-data mark left by the previous query so the footer can load again.
    refreshLayout.resetNoMoreData()
    // Pages arrive in SearchPageSuccessAction and failures in SearchPageErrorAction. The
    // subscription is cut at DESTROY_VIEW so neither action touches views after they are gone.
    viewModel
        .search(searchStr)
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .compose(io())
        .subscribe(SearchPageSuccessAction(this), SearchPageErrorAction(this))
  }

  /**
   * Appends the next page. Its errors are reported and end the load-more state, and the status
   * layout is left as it is.
   */
  private fun loadMore() {
    // No query is passed here; the next page is whatever viewModel.loadMoreData yields after the
    // last search.
    viewModel
        .loadMoreData()
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .compose(io())
        .subscribe(SearchResultSuccessAction(this), Action1<Throwable> { e ->
          BaseSearchErrorAction.call(e)
          // Ends the footer's loading state so a later load-more can start.
          refreshLayout.finishLoadMore()
        })
  }

  /**
   * Sets the bottom tab height as bottom padding every time it is called, before allowing the
   * floating player.
   */
  override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
    val bottomPadding = MainApp.instance.resources.getDimension(R.dimen.bottom_tab_height)
    setBottomPadding(bottomPadding)
    return FloatPlayConfigState.CAN_SHOW
  }

  /**
   * Handles next-page responses by appending items, and has_next decides whether the footer may
   * load again. An unsuccessful response only ends the loading state, so further pages stay
   * possible.
   */
  private class SearchResultSuccessAction(private val fragment: BaseSearchResultFragment) : Action1<SearchResp> {
    override fun call(resp: SearchResp) {
      if (resp.success()) {
        fragment.adapter.addAll(fragment.getData(resp.data))

        if (resp.has_next) {
          fragment.refreshLayout.finishLoadMore()
        } else {
          fragment.refreshLayout.finishLoadMoreWithNoMoreData()
        }

      } else {
        fragment.refreshLayout.finishLoadMore()
      }
    }
  }

  private object BaseSearchErrorAction : Action1<Throwable> {
    override fun call(e: Throwable) {
      Timber.e(e)
    }
  }

  /**
   * Routes a footer load-more to the fragment's loadMore; the layout argument is not used.
   */
  private class BaseSearchRefreshListener(private val fragment: BaseSearchResultFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: SmartRefreshLayout) {
      fragment.loadMore()
    }
  }

  /**
   * Handles a new query's first page by replacing the list and scrolling it to the top. An empty
   * result switches to the empty state, and has_next false locks the footer; when it is true, the
   * reset done in searchRequest already leaves the footer open. An unsuccessful response shows the
   * error state and clears lastSearch.
   */
  private class SearchPageSuccessAction(private val fragment: BaseSearchResultFragment) : Action1<SearchResp> {
    override fun call(resp: SearchResp) {
      if (resp.success()) {
        fragment.statusLayout.showContent()

        fragment.adapter.replaceAll(fragment.getData(resp.data))
        fragment.recyclerView.scrollToPosition(0)
        if (fragment.adapter.isEmpty()) {
          fragment.statusLayout.showEmpty()
        }
        if (!resp.has_next) {
          fragment.refreshLayout.finishLoadMoreWithNoMoreData()
        }
      } else {
        fragment.statusLayout.showError()
        fragment.lastSearch = ""
      }
    }
  }

  /**
   * A failed first-page request is logged, shows the error state and clears lastSearch, just like
   * an unsuccessful response.
   */
  private class SearchPageErrorAction(private val fragment: BaseSearchResultFragment) : Action1<Throwable> {
    override fun call(e: Throwable) {
      Timber.e(e)
      fragment.statusLayout.showError()
      fragment.lastSearch = ""
    }
  }
}
