/*
 * Shows one movie/series tab as a single RecyclerView whose ConcatAdapter stacks category entries,
 * a banner, category recommendations and a paged movie grid, in that order. The GridLayoutManager
 * gives the first three sections the full row and each grid movie one column. The tab's ViewModel
 * is built from the cid and banner type arguments, and its data is collected while the view is
 * STARTED. A jump flag is set before every navigation and cleared 300 ms after a later render,
 * with the reset also sent through the parent-scoped ParentChildViewModel. A main-thread Handler
 * auto-scrolls the banner every 5 s between resume or tab selection and pause.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.common.adaptive.WindowAdaptiveHelper
import com.cyrelor.feifei.databinding.FragmentMovieSeriesTabBinding
import com.cyrelor.feifei.ui.main.movieseries.MovieCategoryFilterActivity
import com.cyrelor.feifei.ui.main.movieseries.adapter.MovieCategoryContainerAdapter
import com.cyrelor.feifei.ui.main.movieseries.adapter.MovieCategoryRecommendAdapter
import com.cyrelor.feifei.ui.main.movieseries.adapter.MovieSeriesBannerContainerAdapter
import com.cyrelor.feifei.ui.main.movieseries.adapter.MovieSeriesGridAdapter
import com.cyrelor.feifei.ui.main.movieseries.detail.MovieCategoryDetailActivity
import com.cyrelor.feifei.ui.movie.CollectActionViewModel
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.ui.movie.MovieClickHandler
import com.cyrelor.feifei.ui.movie.ParentChildViewModel
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.api.model.movie.MovieSeriesTab
import splitties.dimensions.dip
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 影视分类Tab Fragment
 *
 * 通过cid和banner_type参数创建对应的ViewModel。
 */
class MovieSeriesTabFragment : Fragment(), MovieAdapterCallback {

    companion object {
        private const val ARG_CID = "cid"
        private const val ARG_BANNER_TYPE = "banner_type"
        private const val ARG_KEY_NAME = "key_name"

        /**
         * Copies the tab's id, banner type and key name into the arguments Bundle, which the
         * framework restores when it re-creates the fragment.
         */
        fun newInstance(tab: MovieSeriesTab): MovieSeriesTabFragment {
            return MovieSeriesTabFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CID, tab.id)
                    putInt(ARG_BANNER_TYPE, tab.bannerType)
                    putString(ARG_KEY_NAME, tab.keyName)
                }
            }
        }
    }

    lateinit var binding: FragmentMovieSeriesTabBinding

    /**
     * Built lazily through Koin on first access, with cid and banner type as constructor
     * parameters; if either argument is missing, getInt falls back to 1 for cid and 2 for banner
     * type.
     */
    val viewModel: MovieSeriesTabViewModel by viewModel {
        parametersOf(
            arguments?.getInt(ARG_CID, 1) ?: 1,
            arguments?.getInt(ARG_BANNER_TYPE, 2) ?: 2
        )
    }

    // 收藏操作ViewModel - 使用Fragment级别作用域
    val collectActionViewModel: CollectActionViewModel by viewModels()

    // Adapter刷新消息ViewModel - 使用父Fragment作用域共享
    val viewModelMsg: ParentChildViewModel by viewModels({ requireParentFragment() })

    // 子Adapter声明
    lateinit var categoryContainerAdapter: MovieCategoryContainerAdapter
    lateinit var categoryRecommendAdapter: MovieCategoryRecommendAdapter
    lateinit var bannerContainerAdapter: MovieSeriesBannerContainerAdapter
    lateinit var gridAdapter: MovieSeriesGridAdapter
    /**
     * The order of the child adapters fixes the position ranges that both the span lookup and
     * GridItemDecoration compute from each adapter's itemCount.
     */
    private lateinit var concatAdapter: ConcatAdapter

    // 首次加载完成标记
    var isFirstLoadCompleted = false

    // 是否跳转到其他Activity的标记
    private var isJumpActivity = false
    /**
     * Once set, this flag is never reset in this class; shouldUpdateUi reads it together with
     * isJumpActivity.
     */
    private var hasRenderedUi = false

    // 轮播自动滚动
    private val bannerScrollHandler = Handler(Looper.getMainLooper())
    /**
     * A null value means auto-scroll is stopped; each tick checks it before posting the next one.
     */
    private var bannerScrollRunnable: Runnable? = null
    private var currentBannerViewHolder: MovieSeriesBannerContainerAdapter.BannerContainerViewHolder? = null
    /**
     * Posted on binding.root after a render that follows a jump; the view check skips the reset
     * when the fragment has no view. Sending false tells the other listeners on the shared
     * ViewModel to drop their lock as well.
     */
    private val clearJumpActivityRunnable = Runnable {
        if (view == null) {
            return@Runnable
        }
        isJumpActivity = false
        viewModelMsg.sendMessage(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMovieSeriesTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
        // 初始化子Adapter
        categoryContainerAdapter = MovieCategoryContainerAdapter(
            onCategoryClick = { category ->
                markJumpActivity()
                // 打开分类详情Activity
                MovieCategoryDetailActivity.start(requireContext(), category, viewModel.cid)
            },
            onFilterClick = {
                markJumpActivity()
                // 打开全部分类筛选Activity
                MovieCategoryFilterActivity.start(requireContext())
            }
        )

        categoryRecommendAdapter = MovieCategoryRecommendAdapter(
            movieAdapterCallback = this,
            onTitleClick = { category ->
                markJumpActivity()
                // 打开对应分类详情
                MovieCategoryDetailActivity.start(requireContext(), category, viewModel.cid)
            }
        )

        bannerContainerAdapter = MovieSeriesBannerContainerAdapter(this)

        gridAdapter = MovieSeriesGridAdapter(this)

        // 组合ConcatAdapter
        concatAdapter = ConcatAdapter(
            categoryContainerAdapter,
            bannerContainerAdapter,
            categoryRecommendAdapter,
            gridAdapter
        )

        // 计算最小spanCount，兼容平板等大屏幕
        val minSpanCount = 3
        // With no attached activity the minimum is used; for example, a helper result of 2 still
        // yields 3 columns, while 5 yields 5.
        val adaptiveSpanCount = activity?.let { WindowAdaptiveHelper.getGridSpanCount(it) } ?: minSpanCount
        val spanCount = maxOf(minSpanCount, adaptiveSpanCount)

        // 配置GridLayoutManager
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        // Counts are read on every call so the ranges follow the live adapters. For example, with
        // 1 category, 1 banner and 4 recommend items, positions 0–5 span the full row and
        // positions from 6 on take one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val categoryCount = categoryContainerAdapter.itemCount
                val bannerCount = bannerContainerAdapter.itemCount
                val recommendCount = categoryRecommendAdapter.itemCount
                return when {
                    // 分类容器：占满一行
                    position < categoryCount -> spanCount
                    // Banner容器：占满一行
                    position < categoryCount + bannerCount -> spanCount
                    // 分类推荐：占满一行
                    position < categoryCount + bannerCount + recommendCount -> spanCount
                    // Grid电影：每项占1列
                    else -> 1
                }
            }
        }

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = concatAdapter
            isNestedScrollingEnabled = true
            clipToPadding = false
            addItemDecoration(GridItemDecoration())
        }

        // 下拉刷新：通知子界面 adapter 重置锁定状态，然后刷新所有数据
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The jump flag and the shared lock are cleared before the reload so that the
            // refreshed data is not held back by shouldUpdateUi.
            isJumpActivity = false
            viewModelMsg.sendMessage(false)
            gridAdapter.refresh()
            viewModel.refreshAll()
        }

        binding.emptyView.emptyTitle.text = "暂无内容"

        // 初始化刷新数据
        viewModel.refreshAll()
    }

    /**
     * Called before every navigation in this class so that shouldUpdateUi can hold UI updates
     * while another Activity is on top.
     */
    fun markJumpActivity() {
        isJumpActivity = true
    }

    /**
     * When this render comes after a jump, clearing the flag is deferred instead of done at once.
     */
    fun markUiRendered() {
        hasRenderedUi = true
        if (isJumpActivity) {
            scheduleClearJumpActivity()
        }
    }

    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 分类、分类推荐、Banner、Grid 分页、空状态、首次加载、收藏与仅短剧模式各自一个协程
                observeDataLaunches(this)
            }
        }
    }

    private fun refreshBanner() {
        viewModel.refreshBanner()
    }

    /**
     * Removing any pending callback before posting debounces the reset: repeated renders leave one
     * clear, 300 ms after the last of them.
     */
    fun scheduleClearJumpActivity() {
        if (!isJumpActivity) return
        binding.root.removeCallbacks(clearJumpActivityRunnable)
        binding.root.postDelayed(clearJumpActivityRunnable, 300)
    }

    /**
     * Returns false only when a jump is marked and the UI has already rendered once; before the
     * first render, updates always pass.
     */
    fun shouldUpdateUi(): Boolean {
        return !isJumpActivity || !hasRenderedUi
    }

    // ==================== 收藏功能 ====================

    override fun onMovieItemClick(movie: MovieEntity) {
        markJumpActivity()
        MovieClickHandler.handleMovieClick(requireContext(), movie)
    }

    /**
     * Toggles the collected state from the entity's current flag and passes the adapter position
     * along, presumably so the result can be matched to that row.
     */
    override fun onMovieCollectClick(movie: MovieEntity, position: Int) {
        if (movie.collected) {
            collectActionViewModel.uncollect(movie.id, position)
        } else {
            collectActionViewModel.collect(movie.id, position)
        }
    }

    // ==================== Banner Auto Scroll ====================

    private fun startBannerAutoScroll() {
        // 停止之前的auto scroll
        stopBannerAutoScroll()

        // 获取当前Banner容器Adapter的ViewHolder
        val holder = bannerContainerAdapter.getCurrentViewHolder() ?: return
        currentBannerViewHolder = holder

        // 设置循环滚动任务，停止后不再重新投递
        bannerScrollRunnable = Runnable {
            // This tick re-posts itself only while the field still holds a runnable, so once
            // stopBannerAutoScroll clears the field, a tick already running does not schedule
            // another.
            holder.scrollToNext()
            bannerScrollRunnable?.let { bannerScrollHandler.postDelayed(it, 5000) }
        }
        // Calling stopBannerAutoScroll first means that onResume and onTabSelected both firing
        // still leave only one pending tick. When the banner has no current ViewHolder, nothing is
        // scheduled.
        bannerScrollHandler.postDelayed(bannerScrollRunnable!!, 5000)
    }

    /**
     * Removes the pending tick and nulls the field, which also ends the self-rescheduling loop.
     */
    private fun stopBannerAutoScroll() {
        bannerScrollRunnable?.let { bannerScrollHandler.removeCallbacks(it) }
        bannerScrollRunnable = null
        currentBannerViewHolder = null
    }

    /**
     * Shares the start path with onResume, so a repeated call replaces the running loop instead of
     * adding a second one.
     */
    fun onTabSelected() {
        startBannerAutoScroll()
    }

    fun onTabPaused() {
        stopBannerAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        startBannerAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        stopBannerAutoScroll()
    }

    /**
     * Drops a pending jump reset before the view goes away, so the callback does not outlive its
     * view.
     */
    override fun onDestroyView() {
        binding.root.removeCallbacks(clearJumpActivityRunnable)
        super.onDestroyView()
    }

    /**
     * Grid本地分割 ItemDecoration
     * header（分类+Banner）不添加间距，分类推荐部分只添加顶部间距
     */
    inner class GridItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Uses the same section boundaries as the span lookup, which are derived from the child
         * adapters' current counts.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // An index of NO_POSITION, for example while a view is being removed, leaves the
            // offsets unchanged.
            if (position == RecyclerView.NO_POSITION) return

            val categoryCount = categoryContainerAdapter.itemCount
            val bannerCount = bannerContainerAdapter.itemCount
            val recommendCount = categoryRecommendAdapter.itemCount

            // 分类容器不设置间距
            if (position < categoryCount) return

            // The banner row gets zero offsets on every side.
            if (position < categoryCount + bannerCount) {
                // Banner容器不添加间距
                outRect.set(0, dip(0), 0, dip(0))
                return
            } else if (position < categoryCount + bannerCount + recommendCount) {
                // 分类推荐部分：添加顶部间距
                outRect.set(0, dip(10), 0, dip(0))
                return
            }

            // Grid部分：左右间距5dp，上下间距8dp
            val horizontalSpace = dip(5)
            // Each grid cell gets 5dp on both sides, which gives 10dp between neighbouring columns
            // and 5dp at the outer edges. The 8dp above and below each cell gives 16dp between
            // rows.
            val verticalSpace = dip(8)

            // 简单统一的左右间距，列宽由spanSizeLookup自动计算
            outRect.left = horizontalSpace
            outRect.right = horizontalSpace
            outRect.top = verticalSpace
            outRect.bottom = verticalSpace
        }
    }
}
