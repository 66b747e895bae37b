/*
 * Shows the recommend tab as one RecyclerView that stacks a banner, a feed-ad slot, a section
 * title and a paged movie list through a ConcatAdapter. onCreateView must inflate the binding
 * before onViewCreated calls initView, which builds the adapters and wires pull-to-refresh.
 * Coroutines tied to the view lifecycle then feed banner state, paging data and load states into
 * the adapters and stop the refresh spinner. An ad id from AdViewModel starts loadFeedAd, whose
 * callback puts the first loaded ad into the ad slot. Collect clicks from movie rows go to
 * CollectActionViewModel.
 */
package com.cyrelor.feifei.ui.main.home.recommend

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.ad.Ad
import com.cyrelor.feifei.ad.AdCallback
import com.cyrelor.feifei.ad.AdViewModel
import com.cyrelor.feifei.ad.FeedAd
import com.cyrelor.feifei.databinding.LayoutRefreshRecyclerViewBinding
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.feifei.ui.main.home.SectionTitleContainerAdapter
import com.cyrelor.feifei.ui.main.home.home.adapter.FeedAdContainerAdapter
import com.cyrelor.feifei.ui.main.home.recommend.adapter.RecommendBannerContainerAdapter
import com.cyrelor.feifei.ui.movie.CollectActionViewModel
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.ui.movie.MovieClickHandler
import com.cyrelor.repository.db.entities.MovieEntity
import splitties.dimensions.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import com.qmuiteam.qmui.util.QMUIDisplayHelper as ScreenUtils

class RecommendFragment : BaseFragment(), MovieAdapterCallback {
    lateinit var binding: LayoutRefreshRecyclerViewBinding
    lateinit var bannerAdapter: RecommendBannerContainerAdapter
    lateinit var recommendAdapter: RecommendAdapter
    private lateinit var hotRecommendTitleAdapter: SectionTitleContainerAdapter
    private lateinit var concatAdapter: ConcatAdapter

    private lateinit var feedAdContainerAdapter: FeedAdContainerAdapter
    /**
     * Holds the FeedAd from the latest loadFeedAd call; each new ad id replaces it with a fresh
     * instance.
     */
    private var feedAd: FeedAd? = null

    val adViewModel: AdViewModel by viewModels()
    val collectedActionViewModel: CollectActionViewModel by viewModels()

    val viewModel: RecommendViewModel by viewModels()

    private fun initView() {
        bannerAdapter = RecommendBannerContainerAdapter(this)
        // The callback passes null to showFeedAd on this same adapter, reading the property when
        // it runs, so it sees the initialized field.
        feedAdContainerAdapter = FeedAdContainerAdapter {
            this.feedAdContainerAdapter.showFeedAd(
                null
            )
        }

        hotRecommendTitleAdapter = SectionTitleContainerAdapter(R.string.hot_recommend)
        recommendAdapter = RecommendAdapter(this)

        // The order of the adapters fixes the row order. With four adapters, placeholderSize is 3,
        // so adapter position 3 becomes movie index 0 when each header contributes one row.
        concatAdapter = ConcatAdapter(
            bannerAdapter,
            feedAdContainerAdapter,
            hotRecommendTitleAdapter,
            recommendAdapter
        )
        // Number of header adapters placed before the movie list
        val placeholderSize = concatAdapter.adapters.size - 1

        binding.recyclerView.apply {
            adapter = concatAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // A view with no adapter position gives -1, and header rows give negative
                    // indexes; both return early with no offsets. Example: 13 rows in total gives
                    // itemCount 10, so position 12 has index 9, is the last movie and gets the
                    // larger 60dp bottom gap.
                    val position = parent.getChildAdapterPosition(view)
                    val itemCount = (parent.adapter?.itemCount ?: 0) - placeholderSize
                    val index = position - placeholderSize
                    if (index < 0) return

                    // dip converts dp values to pixels for the current display density.
                    outRect.left = dip(12)
                    outRect.right = dip(12)
                    if (index == itemCount - 1) {
                        outRect.bottom = dip(60)
                    } else {
                        outRect.bottom = dip(12)
                    }
                }
            })
        }

        // Refresh reloads both the paged list and the banner; the collectors in onViewCreated turn
        // the spinner off when either one settles.
        binding.swipeRefreshLayout.setOnRefreshListener {
            // 刷新分页数据
            recommendAdapter.refresh()
            viewModel.refreshBanner()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutRefreshRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The current collected flag chooses between collect and uncollect; the row position goes to
     * the view model together with the movie id.
     */
    override fun onMovieCollectClick(movie: MovieEntity, position: Int) {
        if (movie.collected) {
            collectedActionViewModel.uncollect(movie.id, position)
        } else {
            collectedActionViewModel.collect(movie.id, position)
        }
    }

    override fun onMovieItemClick(movie: MovieEntity) {
        MovieClickHandler.handleMovieClick(requireContext(), movie)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        // These collectors run while the view lifecycle is at least CREATED and are cancelled when
        // the view is destroyed, so binding is never used after that.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {

                launch {
                    // Loading changes nothing; Success and Error both end the refresh spinner, and
                    // only Success updates the banners.
                    viewModel.recommendBannerFlow.collect { state ->
                        when (state) {
                            is RecommendBannerState.Loading -> {
                            }

                            is RecommendBannerState.Success -> {
                                bannerAdapter.updateBanners(state.bannerMovies)
                                // 关闭刷新状态
                                binding.swipeRefreshLayout.isRefreshing = false
                            }

                            is RecommendBannerState.Error -> {
                                // 错误处理
                                binding.swipeRefreshLayout.isRefreshing = false
                            }
                        }
                    }
                }

                launch {
                    viewModel.recommendPagerFlow.collect { pagingData ->
                        recommendAdapter.submitData(pagingData)
                    }
                }

                launch {
                    // Only changes in the refresh load state get through. Loading keeps the
                    // spinner, while Error or NotLoading stops it, so a failed page load does not
                    // leave it spinning.
                    recommendAdapter.loadStateFlow
                        .distinctUntilChangedBy { it.refresh }
                        .collectLatest { loadStates ->
                            when (loadStates.refresh) {
                                is LoadState.Error, is LoadState.NotLoading -> {
                                    binding.swipeRefreshLayout.isRefreshing = false
                                }

                                else -> {}
                            }
                        }
                }

                launch {
                    collectedActionViewModel.collectActionFlow.collect { action ->

                    }
                }

                launch {
                    // A newer ad id cancels handling of the previous one, and null or empty ids
                    // are skipped. loadFeedAd does not suspend, so a load that has already started
                    // keeps running.
                    adViewModel.recommendFeedAdIdFlow.collectLatest {
                        if (!it.isNullOrEmpty()) {
                            loadFeedAd(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * The ad is requested at the full screen width in pixels and a fixed height of 300dp.
     */
    fun loadFeedAd(adId: String) {
        val adWidth = ScreenUtils.getScreenWidth(requireContext())
        val adHeight = dip(300)

        feedAd = FeedAd(adWidth, adHeight)
        val activity = requireActivity()
        feedAd?.load(activity, adId, object : AdCallback {
            override fun onLoadSuccess(ad: Ad) {
                // Only a FeedAd result is used, and only its first adList entry goes to the slot;
                // an empty list leaves the slot as it was.
                if (ad is FeedAd) {
                    val dataObject = ad.adList.firstOrNull()
                    if (dataObject != null) {
                        feedAdContainerAdapter.showFeedAd(dataObject)
                    }
                }
            }

            override fun onAdComplete(ad: Ad) {

            }
        })
    }
}
