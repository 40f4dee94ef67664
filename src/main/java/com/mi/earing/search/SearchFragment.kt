/*
 * Runs a search screen that shows saved history, optional hot keywords and results in a child
 * fragment. onViewCreated sets up the views: it installs the result fragment, focuses the edit
 * field and loads history from the database. It reads the hot-search data taken from the arguments
 * in onCreate, which the clear-history handler checks again later. Taps on history, hot keywords
 * or the search button end in doSearch, which posts a SearchKeywordTask. showState is the single
 * switch for which panel is visible: loading, empty, result, keyword lists or the error tip.
 */
package com.mi.earing.search

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import timber.log.Timber
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.KeyboardUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.data.db.DbSearchHistory
import com.mi.earing.data.models.jsondata.HotSearchResult
import com.mi.earing.data.repositories.SearchHistoryRepository
import com.mi.earing.events.SearchRetry
import com.mi.earing.ui.fragment.TabFragment
import com.mi.earing.ui.widget.LoadTipView
import com.mi.earing.ui.widget.SearchEditView
import com.trello.rxlifecycle.FragmentEvent
import kotlinx.android.synthetic.main.search_fragment.*
import kotlinx.android.synthetic.main.search_fragment_top.*
import org.jetbrains.anko.onClick

class SearchFragment : TabFragment() {
    /**
     * Each value selects one visible panel in showState. NOTHING hides every panel.
     */
    enum class STATE {
        NOTHING, RESULT, EMPTY, NO_NET, ERROR, SEARCH_KEY, LOADING
    }

    private val searchHistoryRepo = SearchHistoryRepository()
    /**
     * Assigned from the synthetic searchEdit in onViewCreated, so the back handler and the
     * listeners must not run before the view exists.
     */
    lateinit var mSearchEdit: SearchEditView
    lateinit var audioSearchFragment: AudioSearchFragment

    private var hotSearchResult: HotSearchResult? = null
    /**
     * When false, the search button works as a cancel button instead of starting a search.
     */
    var isSearchAble = false

    /**
     * Sets the bottom tab height as a side effect before reporting that the float player may show.
     */
    override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
        setBottomTabHeight(MainApp.instance.resources.getDimension(R.dimen.bottom_tab_height))
        return FloatPlayConfigState.CAN_SHOW
    }

    /**
     * Back is always consumed here. An empty field pops the fragment, while a field with text is
     * only cleared and refocused.
     */
    override fun onBackPressedSupport(): Boolean {
        if (TextUtils.isEmpty(mSearchEdit.getText().toString())) {
            pop()
        } else {
            clearSearchEditInput()
        }
        return true
    }

    /**
     * Runs when the bus posts SearchRetry. It repeats the search with whatever text the edit field
     * holds now, which also saves that text to history again.
     */
    @Subscribe
    fun searchRetry(event: SearchRetry) {
        search()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.search_fragment, container, false)
    }

    /**
     * Without arguments hotSearchResult stays null, and onViewCreated then hides the whole
     * hot-search layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        if (null != bundle) {
            hotSearchResult = bundle.getParcelable("hot_search")
        }
    }

    /**
     * Applied in onViewCreated only when non-empty. A hot_key from the arguments replaces it
     * because it is set later.
     */
    private var searchHint: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title_bar?.setCustomView(R.layout.search_fragment_top)

        mSearchEdit = searchEdit
        audioSearchFragment = newInstance()
        val fragmentManager = childFragmentManager.beginTransaction()
        // Results render in this child fragment, placed inside the container that showState
        // toggles as the RESULT panel.
        fragmentManager.replace(R.id.search_result_layout, audioSearchFragment).commit()
        showDeleteIcon(mSearchEdit.getText().toString())
        requestFocus()
        requestInputDialog()
        (emptyView as TextView).setText(R.string.search_no_result)
        setErrorView(errorView)
        val loadTipView = loadTipView
        // The listener holds this fragment, so a retry tap on the error tip can trigger a new
        // search.
        loadTipView?.setRetryListener(SearchRetryListener(this))

        if (!TextUtils.isEmpty(searchHint)) {
            mSearchEdit.setHint(searchHint)
        }
        showState(STATE.NOTHING)
        // History loads asynchronously and the callbacks receive this fragment. The NOTHING state
        // set above holds until they or the hot-search branch change it.
        searchHistoryRepo.loadDataFromDb().subscribe(SearchHistoryCallback(this),
                SearchHistoryErrorCallback(this))
        val hotSearch = hotSearchResult?.data
        if (null != hotSearch) {
            if (!TextUtils.isEmpty(hotSearch.hot_key)) {
                mSearchEdit.setHint(hotSearch.hot_key)
            }

            val hotSearchList = hotSearch.hot_search
            // Only a non-empty list switches to SEARCH_KEY. A null or empty list hides the hot
            // layout, just as missing data does.
            if (null != hotSearchList && hotSearchList.isNotEmpty()) {
                hot_search.setData(hotSearchList, true)
                showState(STATE.SEARCH_KEY)
            } else {
                hot_search_layout.visibility = View.GONE
            }
        } else {
            hot_search_layout.visibility = View.GONE
        }
        initListener()
    }

    private fun initListener() {
        // All three edit-view streams are disposed when the view is destroyed, so a recreated view
        // subscribes afresh.
        mSearchEdit.textChangeEvents().compose(bindUntilEvent<String>(FragmentEvent.DESTROY_VIEW)).compose(io()).subscribe(SearchTextChangeAction(this), SearchHistoryErrorAction)
        mSearchEdit.buttonStateEvents().compose(bindUntilEvent<Boolean>(FragmentEvent.DESTROY_VIEW)).compose(io()).subscribe(SearchButtonStateAction(this), SearchErrorAction)
        mSearchEdit.submitEvents().compose(bindUntilEvent<Boolean>(FragmentEvent.DESTROY_VIEW)).compose(io()).subscribe(SearchSubmitAction(this), SearchTextErrorAction)

        // A history tap goes straight to doSearch and saves nothing. A hot-keyword tap goes
        // through search(), which also saves the keyword and adds it to history.
        search_history.setOnItemClickListener { keyword ->
            Timber.d("search $keyword")
            mSearchEdit.setText(keyword)
            doSearch(keyword)
        }
        hot_search.setOnItemClickListener { keyword ->
            Timber.d("hot search $keyword")
            mSearchEdit.setText(keyword)
            search()
        }
        // Wipes the database and the shown list. The screen falls back to NOTHING only when no hot
        // keywords remain; otherwise the SEARCH_KEY panel stays.
        clear_search_history.onClick {
            DbSearchHistory.clearData()
            search_history.setData(ArrayList(), false)
            requestInputDialog()
            search_history_layout.visibility = View.GONE
            val hotSearch = hotSearchResult?.data
            val hotSearchList = hotSearch?.hot_search
            if (null == hotSearchList || hotSearchList.size == 0) {
                showState(STATE.NOTHING)
            }
        }
        searchClearImage.onClick {
            clearSearchEditInput()
        }
        // Searches when searching is enabled, otherwise closes the keyboard and clears or leaves
        searchButton.onClick {
            if (isSearchAble) {
                val searchText = mSearchEdit.getText().toString()
                // Whitespace-only input such as "  " counts as empty and shows the toast. Accepted
                // text still goes to search() untrimmed.
                if (!TextUtils.isEmpty(searchText.trim())) {
                    search()
                } else {
                    ToastUtils.show(requireContext().resources.getString(R.string.search_input_keyword))
                }
            } else {
                activity?.let { KeyboardUtils.hideKeyboard(it) }
                if (TextUtils.isEmpty(mSearchEdit.getText().toString())) {
                    pop()
                } else {
                    clearSearchEditInput()
                }
            }
        }
    }

    fun showState(state: STATE) {
        when (state) {
            STATE.LOADING -> {
                loadingView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
                search_layout.visibility = View.GONE
                search_result_layout.visibility = View.GONE
                refreshSearchState()
            }
            STATE.RESULT -> {
                search_result_layout.visibility = View.VISIBLE
                search_layout.visibility = View.GONE
                emptyView.visibility = View.GONE
                loadingView.visibility = View.GONE
                refreshSearchState()
            }
            STATE.SEARCH_KEY -> {
                search_layout.visibility = View.VISIBLE
                search_result_layout.visibility = View.GONE
                emptyView.visibility = View.GONE
                loadingView.visibility = View.GONE
                refreshSearchState()
            }
            STATE.EMPTY -> {
                emptyView.visibility = View.VISIBLE
                search_layout.visibility = View.GONE
                search_result_layout.visibility = View.GONE
                loadingView.visibility = View.GONE
                refreshSearchState()
            }
            STATE.ERROR -> {
                // ERROR and NO_NET both show the same load tip and hide every other panel. They
                // are the only states that leave the tip visible.
                showErrorView()
                emptyView.visibility = View.GONE
                search_layout.visibility = View.GONE
                search_result_layout.visibility = View.GONE
                loadingView.visibility = View.GONE
            }
            STATE.NO_NET -> {
                showNoNetView()
                emptyView.visibility = View.GONE
                search_layout.visibility = View.GONE
                search_result_layout.visibility = View.GONE
                loadingView.visibility = View.GONE
            }
            STATE.NOTHING -> {
                search_result_layout.visibility = View.GONE
                search_layout.visibility = View.GONE
                emptyView.visibility = View.GONE
                loadingView.visibility = View.GONE
                refreshSearchState()
            }
        }
    }

    /**
     * Hides the keyboard and drops focus before the request, so the result panel is not covered.
     */
    private fun doSearch(keyWord: String) {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        mSearchEdit.clearFocus()
        searchRequest(keyWord)
    }

    private fun searchRequest(searchStr: String) {
        // RESULT is shown before the task is posted, so the result fragment is already visible
        // while it loads.
        showState(STATE.RESULT)
        post(SearchKeywordTask(this, searchStr))
    }

    /**
     * The check does not trim, so " " still shows the clear icon.
     */
    fun showDeleteIcon(str: String) {
        if (str.isNotEmpty()) {
            searchClearImage.visibility = View.VISIBLE
        } else {
            searchClearImage.visibility = View.GONE
        }
    }

    private fun clearSearchEditInput() {
        mSearchEdit.setText("")
        // Puts the cursor at 0 so typing starts in the now-empty field before it takes focus
        // again.
        mSearchEdit.setSelection(0)
        requestFocus()
    }

    private fun requestFocus() {
        mSearchEdit.setCursorVisible(true)
        mSearchEdit.setFocusable(true)
        mSearchEdit.setFocusableInTouchMode(true)
        mSearchEdit.requestFocus()
    }

    private fun requestInputDialog() {
        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This toggles the soft keyboard rather than forcing it open. It runs at view creation and
        // again after history is cleared.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Steps run in a fixed order. The keyword is saved asynchronously, added to the on-screen
     * history list, then searched. Each step reads the edit text afresh.
     */
    fun search() {
        searchHistoryRepo.saveSearchHistory(mSearchEdit.getText().toString()).subscribe(SaveHistoryCallback(this),
                LogErrorAction)
        search_history.addSearchHistory(mSearchEdit.getText().toString())
        doSearch(mSearchEdit.getText().toString())
    }

    /** The tip shown for the error and no-network states; tapping it searches again. */
    private var loadTipView: LoadTipView? = null

    /**
     * The cast throws ClassCastException if the layout's errorView is not a LoadTipView.
     */
    private fun setErrorView(view: View) {
        loadTipView = view as LoadTipView
    }

    private fun showErrorView() {
        loadTipView?.show()
    }

    private fun showNoNetView() {
        loadTipView?.show()
    }

    /** Every other state hides the error tip again. */
    private fun refreshSearchState() {
        loadTipView?.hide()
    }

    companion object {
        private val TAG = "SearchFragment"
    }
}
