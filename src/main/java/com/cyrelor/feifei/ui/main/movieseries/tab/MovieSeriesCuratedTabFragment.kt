/*
 * Shows a curated movie tab as one RecyclerView: a filter row sits above a paged movie grid, and
 * both are joined by a ConcatAdapter on a GridLayoutManager. Filter changes go to the view model,
 * which drives the paged movie stream that is submitted to the grid adapter. Filter config results
 * rebuild the filter row, using the view model's current filter params as the initial selection.
 * Grid load states drive the pull-to-refresh spinner, a one-time scroll to the top and the empty
 * view. Collect toggles go to a separate view model, and filter option clicks are reported as
 * click statistics.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrelor.feifei.common.adaptive.WindowAdaptiveHelper
import com.cyrelor.feifei.databinding.FragmentMovieSeriesCuratedBinding
import com.cyrelor.feifei.statistics.ClickEventStatistics
import com.cyrelor.feifei.ui.main.movieseries.adapter.MovieFilterAdapter
import com.cyrelor.feifei.ui.main.movieseries.adapter.MovieSeriesGridAdapter
import com.cyrelor.feifei.ui.movie.CollectActionViewModel
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.ui.movie.MovieClickHandler
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.movie.FilterConfigOption

import splitties.dimensions.dip

import kotlin.math.max

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 电影电视剧 - 精选 Tab
 * 包含筛选控件行（RecyclerView）和电影网格列表
 */
class MovieSeriesCuratedTabFragment : Fragment(), MovieAdapterCallback, KoinComponent {

    /**
     * Assigned in onCreateView; every other use of the views reads it after that.
     */
    private lateinit var binding: FragmentMovieSeriesCuratedBinding

    /**
     * Resolved through Koin, while collectActionViewModel below uses the androidx viewModels
     * delegate.
     */
    private val viewModel: MovieSeriesCuratedTabViewModel by viewModel()

    private val collectActionViewModel: CollectActionViewModel by viewModels()

    /**
     * Created in initView; it is also read by the load-state collectors and the item decoration,
     * so it must exist before observeData runs.
     */
    lateinit var gridAdapter: MovieSeriesGridAdapter

    lateinit var filterAdapter: MovieFilterAdapter

    private lateinit var concatAdapter: ConcatAdapter

    private val clickEventStatistics: ClickEventStatistics by inject()

    /**
     * Starts at 3 and is recomputed in initView; the span lookup and GridItemDecoration both read
     * it, so column maths stays in step with the layout manager.
     */
    private var gridSpanCount = 3

    /** 标记是否已完成首次数据加载（首次完成时滚动到列表顶部） */
    var isFirstLoadCompleted = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMovieSeriesCuratedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, since the collectors started in observeData use the adapters
        // and the binding it sets up.
        initView()
        observeData()
    }

    override fun onMovieItemClick(movie: MovieEntity) {
        MovieClickHandler.handleMovieClick(requireContext(), movie)
    }

    override fun onMovieCollectClick(movie: MovieEntity, position: Int) {
        // The action is chosen from the movie's current collected flag, and the adapter position
        // is passed along with the id.
        if (movie.collected) {
            collectActionViewModel.uncollect(movie.id, position)
        } else {
            collectActionViewModel.collect(movie.id, position)
        }
    }

    private fun initView() {
        // 初始化筛选适配器（第一个 item）
        filterAdapter = MovieFilterAdapter(
            onFilterChanged = { filterParams ->
                viewModel.updateFilters(filterParams)
            },
            onItemClick = { groupId, option ->
                handleFilterOptionClick(groupId, option)
            }
        )

        // 初始化网格适配器
        gridAdapter = MovieSeriesGridAdapter(this)

        // 使用 ConcatAdapter 合并筛选区和网格
        // 筛选区占满一行，网格列表每项占 1 列
        concatAdapter = ConcatAdapter(filterAdapter, gridAdapter)

        // 设置 GridLayoutManager
        gridSpanCount = activity?.let {
            // At least three columns are kept: a helper result of 2 gives 3, and 5 gives 5; with
            // no activity the count stays 3.
            max(3, WindowAdaptiveHelper.getGridSpanCount(it))
        } ?: 3

        val layoutManager = GridLayoutManager(requireContext(), gridSpanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Adapter position 0 takes every column, so the filter row spans the full width;
                // every other position takes one column.
                override fun getSpanSize(position: Int): Int {
                    return when (position) {
                        0 -> gridSpanCount   // 筛选区占满一行
                        else -> 1            // 网格列表每项占 1 列
                    }
                }
            }
        }

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = concatAdapter
            isNestedScrollingEnabled = true
            // With clipping off, items may draw into the RecyclerView's padding, which the filter
            // row's negative side offsets rely on.
            clipToPadding = false
            addItemDecoration(GridItemDecoration())
        }

        // 下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Reloads the paged grid; the spinner is turned off again by the refresh-state
            // collector in observeData.
            gridAdapter.refresh()
        }

        binding.emptyView.emptyTitle.setText("暂无内容")
    }

    /**
     * 将筛选分组 id（如"year"）映射为"全部"选项上报用的 label（如"全部年份"）
     */
    private fun mapAllOptionLabel(categoryId: String): String {
        // Filter group ids not listed here fall back to the plain "全部" label.
        return when (categoryId) {
            "year" -> "全部年份"
            "country" -> "全部国家"
            "category" -> "全部类型"
            "content_type" -> "全部内容"
            else -> "全部"
        }
    }

    private fun observeData() {
        // Tied to the view lifecycle and restarted on each STARTED, so the collectors are
        // cancelled while the view is stopped and relaunched when it starts again.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 观察精选电影数据（PagingData）
                launch {
                    // collectLatest drops an unfinished submit when a newer PagingData arrives.
                    viewModel.curatedMoviesFlow.collectLatest { pagingData ->
                        gridAdapter.submitData(pagingData)
                    }
                }

                // 观察筛选配置并更新适配器
                launch {
                    viewModel.filterConfigFlow.collectLatest { stateResult ->
                        when (stateResult) {
                            is Result.Success -> {
                                // A success with null data clears the filter row, the same as an
                                // error; other states leave the row unchanged.
                                val data = stateResult.data ?: emptyList()
                                filterAdapter.updateFilterGroups(
                                    groups = data,
                                    initialSelectedFilters = viewModel.getCurrentFilterParams()
                                )
                            }
                            is Result.Error -> {
                                filterAdapter.updateFilterGroups(emptyList())
                            }
                            else -> {}
                        }
                    }
                }

                // 监听加载状态（下拉刷新状态）
                // 仅当 refresh 状态变化时才触发自动滚动
                launch {
                    // Filtering by the refresh state alone keeps append-only changes from
                    // re-running the spinner and scroll logic.
                    gridAdapter.loadStateFlow
                        .distinctUntilChangedBy { it.refresh }
                        .collectLatest { loadStates ->
                            binding.swipeRefreshLayout.isRefreshing = loadStates.refresh is LoadState.Loading

                            // 检查刷新错误
                            val hasError = loadStates.refresh is LoadState.Error

                            // 首次加载完成时，滚动到列表顶部
                            if (loadStates.refresh is LoadState.NotLoading &&
                                !isFirstLoadCompleted
                            ) {
                                // The flag makes the scroll happen once per fragment instance;
                                // posting waits until the pending layout pass has placed the new
                                // items.
                                isFirstLoadCompleted = true
                                binding.recyclerView.post {
                                    binding.recyclerView.scrollToPosition(0)
                                }
                            }
                        }
                }

                // 空数据状态监听
                launch {
                    // The empty view shows only when the grid adapter (not the filter row) has no
                    // items and appending reports the end of pagination.
                    gridAdapter.loadStateFlow
                        .distinctUntilChangedBy { it.append }
                        .collectLatest { loadStates ->
                            val isEmpty = gridAdapter.itemCount == 0 &&
                                    loadStates.append is LoadState.NotLoading &&
                                    (loadStates.append as LoadState.NotLoading).endOfPaginationReached
                            binding.emptyView.root.show(isEmpty)
                        }
                }

                // 监听收藏结果（当前不做处理）
                launch {
                    // Results are collected and dropped, which keeps the flow active only while
                    // the view is started.
                    collectActionViewModel.collectActionFlow.collect { }
                }
            }
        }
    }

    /**
     * 网格间距装饰器
     */
    inner class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // NO_POSITION comes back for views that have no adapter position, such as items being
            // removed, so they get no offsets.
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return

            // 筛选区（第一个 item）
            if (position < filterAdapter.itemCount) {
                // Negative left and right offsets push the filter row 15dp outward on each side;
                // it also gets 10dp above and below.
                outRect.set(
                    -dip(15),
                    dip(10),
                    -dip(15),
                    dip(10)
                )
                return
            }

            // 网格项：position - filterAdapter.itemCount = 网格内的 index
            val verticalGap = dip(8)
            // Each grid item gets gap - gap/span in total horizontal offset, so all columns keep
            // the same width. With gap=10px and span=3, column 0 gets (0,7), column 1 gets (3,4)
            // and column 2 gets (6,0), which leaves 7+3 and 4+6, or 10px, between neighbours.
            val columnIndex = (position - filterAdapter.itemCount) % gridSpanCount
            val gapPx = dip(5)
            outRect.left = columnIndex * gapPx / gridSpanCount
            outRect.right = gapPx - (columnIndex + 1) * gapPx / gridSpanCount
            // Each grid item takes 8dp of spacing above it and none below.
            outRect.top = verticalGap
            outRect.bottom = 0
        }
    }

    private fun handleFilterOptionClick(categoryId: String, option: FilterConfigOption) {
        // 选项 label 为"全部"时，根据分组 id 转换为对应的"全部XXX"标签
        val label = when (option.label) {
            "全部" -> mapAllOptionLabel(categoryId)
            else -> option.label
        }
        // Every filter option click is reported under the "精选" tab name, after a generic "全部"
        // label has been mapped to its group-specific form.
        clickEventStatistics.reportClickEvent("精选", label)
    }
}
