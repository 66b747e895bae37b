/*
 * Runs the search screen: a text box whose submitted keyword drives a paged result list, plus a
 * paged hot list and a fixed set of suggestion chips shown while the box is empty. onCreate builds
 * the views, starts the collectors and may run a search from the launch keyword. search() then
 * shows a loading panel and either asks SearchViewModel for a new pager or refreshes the current
 * one. Three fields are shared between search(), the load-state collectors and
 * updateSearchResultState(), and they decide when the loading panel gives way to the list or the
 * empty panel. Collect and uncollect results come back through CollectActionViewModel and patch
 * the matching row in the adapter.
 */
package com.cyrelor.feifei.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.cyrelor.feifei.common.adaptive.EdgeToEdgeHelper
import com.cyrelor.feifei.databinding.ActivitySearchBinding
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.ui.main.home.home.adapter.HomeAdapter
import com.cyrelor.feifei.ui.main.search.SearchViewModel
import com.cyrelor.feifei.ui.main.search.UnifiedSearchResultAdapter
import com.cyrelor.feifei.ui.main.search.UnifiedSearchResultCallback
import com.cyrelor.feifei.ui.movie.CollectActionViewModel
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.ui.movie.MovieClickHandler
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.hideKeyboardWhenTouchOutsideInput
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.search.SearchResultItem
import com.cyrelor.utils.LOG
import splitties.dimensions.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.qmuiteam.qmui.util.QMUIKeyboardHelper as KeyboardUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarUtils

class SearchActivity : AppCompatActivity(), MovieAdapterCallback, UnifiedSearchResultCallback,
    OnItemClickListener {
    companion object {
        private const val EXTRA_KEYWORD = "keyword"
        /**
         * Callers may leave out the keyword; an empty or blank one opens the screen without
         * running a search.
         */
        fun start(context: Context, keyword: String = "") {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(EXTRA_KEYWORD, keyword)
            context.startActivity(intent)
        }
    }

    private val viewModel: SearchViewModel by viewModels()
    private val guestHelper: GuestHelper by inject()
    private val collectActionViewModel: CollectActionViewModel by viewModels()
    /**
     * Keyword last passed to the view model; submitting the same text again refreshes the current
     * pager instead.
     */
    private var lastSubmittedKeyword: String? = null
    /**
     * True from showSearchLoadingState() until a result, empty or error state ends the search, and
     * it gates every state change that reacts to search loading.
     */
    private var isAwaitingSearchResult = false
    /**
     * Set once the adapter has begun refreshing for the current search, so page updates left over
     * from the previous data can't end the loading panel early.
     */
    private var hasSearchRefreshStarted = false
    /**
     * Increased on each accepted search; updateSearchResultState() captures it so that a reveal
     * scheduled for an older search is dropped.
     */
    private var searchRequestVersion = 0
    private lateinit var binding: ActivitySearchBinding
    private lateinit var unifiedSearchResultAdapter: UnifiedSearchResultAdapter
    private lateinit var homeAdapter: HomeAdapter
    /**
     * Fixed terms handed to GuessAdapter; tapping one comes back through onItemClick.
     */
    val mGuessList = arrayListOf(
        "假面名媛", "我与她", "哪吒", "我的隐婚上司", "小猪佩奇",
        "千谎百计", "总裁", "替身"
    )


    /**
     * The keyboard helper sees each touch before normal dispatch, and the event is always passed
     * on, so child views still receive it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        hideKeyboardWhenTouchOutsideInput(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarLightMode(this)

        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeHelper.enable(this, binding.root)

        // 获取传递的关键词
        val keyword = intent.getStringExtra(EXTRA_KEYWORD) ?: ""

        // initView() must run before the auto-search, because setText fires the watcher added
        // there and search() uses the adapter and views it sets up.
        initView()
        observeData()

        // 如果有传递的关键词，自动填入搜索框并执行搜索
        if (keyword.isNotBlank()) {
            binding.editSearch.setText(keyword)
            // The collectors from observeData() only start once the activity reaches STARTED,
            // after this call has returned.
            search(keyword)
        }
    }

    private fun initView() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSearch.setOnClickListener {
            // Clearing the text leaves the box empty, so the text watcher switches back to the hot
            // list.
            binding.editSearch.text = null
        }
        // Only the keyboard's search action submits; other actions return false so the system
        // handles them.
        binding.editSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val key = binding.editSearch.text?.toString()?.trim()
                search(key)
                true
            } else {
                false
            }
        }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val name = editable?.toString() ?: ""
                // Any non-empty text, even spaces, shows the result area; only an empty box brings
                // back the hot list.
                sendListShow(name.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        unifiedSearchResultAdapter = UnifiedSearchResultAdapter(this)
        with(binding.recyclerView) {
            adapter = unifiedSearchResultAdapter
            layoutManager = LinearLayoutManager(this@SearchActivity)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Every row, the last one included, gets a 12dp gap below it.
                    outRect.bottom = dip(12)
                }
            })
        }

        // 初始化热播榜adapter
        homeAdapter = HomeAdapter(this, false)
        binding.searchHot.apply {
            adapter = homeAdapter
            layoutManager = LinearLayoutManager(this@SearchActivity)
        }

        val adapter = GuessAdapter(mGuessList, this)
        binding.searchRecords.adapter = adapter
        val flexManager = FlexboxLayoutManager(this).apply {
            flexDirection = android.widget.LinearLayout.HORIZONTAL
            flexWrap = android.widget.LinearLayout.VERTICAL
        }
        binding.searchRecords.layoutManager = flexManager

        binding.swipeRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh reloads only the hot list; the spinner is switched off by the
            // hot-list load-state collector.
            homeAdapter.refresh()
        }
    }

    private fun observeData() {
        lifecycleScope.launch {
            // All child collectors are cancelled on STOP and launched again on START.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.searchPagerFlow.collectLatest { pagingData ->
                        // A new key's pager starts this search's refresh, even when its Loading state is conflated away.
                        if (isAwaitingSearchResult) hasSearchRefreshStarted = true
                        unifiedSearchResultAdapter.submitData(pagingData)
                    }
                }

                launch {
                    unifiedSearchResultAdapter.loadStateFlow.collectLatest { loadStates: CombinedLoadStates ->
                        when (loadStates.refresh) {
                            is LoadState.Loading -> {
                                // Marks that this search's refresh is under way, so the
                                // page-update collector may now settle the result.
                                if (isAwaitingSearchResult) {
                                    hasSearchRefreshStarted = true
                                }
                            }
                            is LoadState.NotLoading -> {
                                // Any finished refresh of the result list closes the keyboard,
                                // whether or not a search is being awaited.
                                KeyboardUtils.hideKeyboard(binding.root)
                            }
                            is LoadState.Error -> {
                                // An awaited search that fails ends on the empty panel; the toast
                                // shows for every refresh error.
                                if (isAwaitingSearchResult) {
                                    showSearchEmptyState()
                                    isAwaitingSearchResult = false
                                }
                                failToast("加载失败")
                            }
                        }
                    }
                }

                launch {
                    unifiedSearchResultAdapter.onPagesUpdatedFlow
                        .filter { isAwaitingSearchResult && hasSearchRefreshStarted }
                        .collectLatest { updateSearchResultState() }
                }

                launch {
                    collectActionViewModel.collectActionFlow.collect { result ->
                        if (result is Result.Success) {
                            // 收藏成功，直接更新UI（刷新adapter中的数据）
                            val params = collectActionViewModel.getCollectParams()
                            if (params != null) {
                                LOG.d("SearchActivity", "collect success at ${params.adapterPosition} , collect ${params.collect}")
                                // 直接更新adapter中对应位置的收藏状态
                                unifiedSearchResultAdapter.updateFavoriteStatus(
                                    params.adapterPosition,
                                    params.collect
                                )
                            }
                        }
                    }
                }

                // 监听热播榜数据
                launch {
                    viewModel.searchHotListFlow.collectLatest { pagingData ->
                        homeAdapter.submitData(pagingData)
                    }
                }

                // 监听热播榜加载状态
                launch {
                    homeAdapter.loadStateFlow
                        .distinctUntilChangedBy { it.refresh }
                        .collectLatest { loadStates ->
                            binding.swipeRefreshLayout.isRefreshing =
                                loadStates.refresh is LoadState.Loading

                            // 错误处理
                            if (loadStates.refresh is LoadState.Error) {
                                failToast("加载失败")
                            }
                        }
                }
            }
        }
    }

    private fun search(key: String?) {
        // Trimming here also covers callers that pass untrimmed text, such as the launch keyword
        // or a chip.
        val keyword = key?.trim()
        if (keyword.isNullOrBlank()) {
            failToast("请输入搜索关键词")
            return
        }
        // Forces the result area visible even when the text watcher has not fired.
        sendListShow(true)
        // Increased before showSearchLoadingState() resets the flags, so any reveal still pending
        // from the last search sees a newer version.
        searchRequestVersion++
        showSearchLoadingState()

        // For the same keyword the existing pager is refreshed. A new keyword is recorded first
        // and then sent to the view model, and the pager collector submits its new pager.
        if (lastSubmittedKeyword == keyword) {
            unifiedSearchResultAdapter.refresh()
        } else {
            lastSubmittedKeyword = keyword
            viewModel.search(keyword)
        }
        KeyboardUtils.hideKeyboard(binding.root)
    }
    /**
     * Swaps the result area with the hot-list refresh layout; exactly one of the two is visible.
     */
    private fun sendListShow(isShow: Boolean) {
        if (isShow) {
            binding.searchLay.visibility = View.VISIBLE
            binding.swipeRefreshLayout.visibility = View.GONE
        } else {
            binding.searchLay.visibility = View.GONE
            binding.swipeRefreshLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the empty image and texts inside layoutEmpty, with the spinner and list hidden;
     * callers clear isAwaitingSearchResult themselves.
     */
    private fun showSearchEmptyState() {
        binding.recyclerView.visibility = View.GONE
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.searchLoading.visibility = View.GONE
        binding.imageEmpty.visibility = View.VISIBLE
        binding.emptyTitle.visibility = View.VISIBLE
        binding.emptySubtitle.visibility = View.VISIBLE
    }

    /**
     * Resets both flags for a new search, then keeps the list INVISIBLE rather than GONE, so it
     * stays laid out while the spinner shows.
     */
    private fun showSearchLoadingState() {
        isAwaitingSearchResult = true
        hasSearchRefreshStarted = false
        binding.recyclerView.visibility = View.INVISIBLE
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.searchLoading.visibility = View.VISIBLE
        binding.imageEmpty.visibility = View.GONE
        binding.emptyTitle.visibility = View.GONE
        binding.emptySubtitle.visibility = View.GONE
    }

    private fun updateSearchResultState() {
        // A settled refresh with no rows ends the search on the empty panel.
        if (unifiedSearchResultAdapter.itemCount <= 0) {
            isAwaitingSearchResult = false
            showSearchEmptyState()
        } else {
            // Example: a search at version 3 schedules this reveal. If the user searches again
            // before the next draw, the version becomes 4, the check below fails, and the new
            // search's loading panel stays up.
            val targetVersion = searchRequestVersion
            binding.recyclerView.apply {
                // Detaching and reattaching the adapter after clearing the recycled pool makes
                // every row bind anew instead of reusing views from earlier results.
                adapter = null
                recycledViewPool.clear()
                adapter = unifiedSearchResultAdapter
                // Only reveal the list if no newer search was started meanwhile
                doOnPreDraw {
                    if (isAwaitingSearchResult && targetVersion == searchRequestVersion) {
                        isAwaitingSearchResult = false
                        binding.searchLoading.visibility = View.GONE
                        binding.layoutEmpty.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                    }
                }
            }
            // Requests a layout pass so that a draw follows for the pre-draw callback above to run
            // before.
            binding.recyclerView.requestLayout()
        }
    }


    override fun onItemClick(viewType: Int, item: String?) {
       // A chip made only of spaces passes this check, but search() then rejects it with a toast.
       if (!item.isNullOrEmpty()) {
           binding.editSearch.setText(item)
           search(item)
       }

    }
    /**
     * 单列表模式：收藏点击回调
     */
    override fun onMovieCollectClick(movie: MovieEntity, adapterPosition: Int) {
        // Unlike the unified-result path below, this call has no login check and always collects.
        collectActionViewModel.collect(movie.id, adapterPosition)
    }

    /**
     * 单列表模式：电影项点击回调
     */
    override fun onMovieItemClick(movie: MovieEntity) {
        MovieClickHandler.handleMovieClick(this, movie)
    }

    /**
     * 统一搜索结果：收藏点击回调
     */
    override fun onSearchResultCollectClick(item: SearchResultItem, position: Int) {
        // The collect or uncollect runs only inside the login-check callback; the row's current
        // isCollected decides which one. The position is passed along so the collect-result
        // collector can patch that row.
        guestHelper.checkLogin(this) {
            if (item.isCollected) {
                // 已收藏，执行取消收藏
                collectActionViewModel.uncollect(item.id.toInt(), position)
            } else {
                // 未收藏，执行收藏
                collectActionViewModel.collect(item.id.toInt(), position)
            }
        }
    }

    /**
     * 统一搜索结果：项点击回调
     */
    override fun onSearchResultItemClick(item: SearchResultItem) {
        MovieClickHandler.handleSearchResultClick(this, item)
    }

    /**
     * 统一搜索结果：播放点击回调
     */
    override fun onSearchResultPlayClick(item: SearchResultItem) {
        // A play click takes the same path as a row click.
        MovieClickHandler.handleSearchResultClick(this, item)
    }
}
