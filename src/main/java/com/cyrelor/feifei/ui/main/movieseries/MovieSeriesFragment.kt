/*
 * Shows a search entry and a pager of tab pages built from tab data in an activity-scoped view
 * model. The view is set up first, then the tab state flow is observed, and only then is loading
 * requested. Each Success state rebuilds the page list, titles and pager, then restores the tab
 * whose key matches the stored selection and tells that page it is selected. Page changes update
 * the stored selection, notify the page and report a click event. Pause and resume are passed on
 * to child pages, found by the tag "f" plus their position.
 */
package com.cyrelor.feifei.ui.main.movieseries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.FragmentMovieSeriesBinding
import com.cyrelor.feifei.helper.RewardActivityHelper
import com.cyrelor.feifei.statistics.ClickEventStatistics
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesTabFragment
import com.cyrelor.feifei.ui.movie.ParentChildViewModel
import com.cyrelor.feifei.ui.profile.StorePagerAdapter
import com.cyrelor.feifei.ui.search.SearchActivity
import com.cyrelor.feifei.views.RewardActivityEntryView
import com.cyrelor.repository.network.api.model.movie.MovieSeriesTab
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MovieSeriesFragment : BaseFragment(), KoinComponent {

    private lateinit var binding: FragmentMovieSeriesBinding
    private lateinit var pagerAdapter: StorePagerAdapter
    private lateinit var rewardActivityEntryView: RewardActivityEntryView

    /**
     * Shared with the host activity, so selectedTabKey outlives this fragment's view and guides
     * the next rebuild.
     */
    private val viewModel: MovieSeriesViewModel by activityViewModels()
    private val viewModelMsg: ParentChildViewModel by viewModels()
    private val clickEventStatistics: ClickEventStatistics by inject()

    /**
     * Cleared and refilled in place by rebuildTabs; the pager adapter is handed this same list.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()
    /**
     * Indexed by pager position; lookups use getOrNull, so a position with no tab is ignored.
     */
    private var currentTabs: List<MovieSeriesTab> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentMovieSeriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeTabs()
        viewModel.loadTabs()
    }

    override fun onPause() {
        super.onPause()
        // Pauses every tab page that currently exists; a position with no fragment gives null and
        // is skipped, and any exception thrown during the loop is ignored.
        try {
            (0 until pagerAdapter.count).forEach { position ->
                val fragment = childFragmentManager.findFragmentByTag("f$position")
                if (fragment is MovieSeriesTabFragment) {
                    fragment.onTabPaused()
                }
            }
        } catch (ignore: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-selects the visible page on return, so it can pick up again after the pauses sent in
        // onPause.
        val currentItem = binding.viewPagerContent.currentItem
        notifyTabSelected(currentItem)
    }

    private fun initView() {
        binding.editSearch.setOnClickListener { performSearch() }
        pagerAdapter = StorePagerAdapter(childFragmentManager, 1).apply {
            setList(fragments)
        }
        binding.viewPagerContent.offscreenPageLimit = 1
        binding.viewPagerContent.adapter = pagerAdapter
        binding.viewPagerContent.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Stores the selection before notifying, so a later rebuild restores the tab the user
            // last chose.
            override fun onPageSelected(position: Int) {
                currentTabs.getOrNull(position)?.let(viewModel::updateSelectedTab)
                notifyTabSelected(position)
                reportTabSwitchEvent(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        binding.tabLayout.setTabSpaceEqual(false)
        binding.tabLayout.setTabWidth(0f)
        binding.tabLayout.setTabBgLin(true, R.drawable.home_tab_indicator_80, 0)
        binding.tabLayout.sendSmallLine(true)
        binding.btnSearchHome.setOnClickListener { performSearch() }
    }

    private fun notifyTabSelected(position: Int) {
        try {
            // Finds a page only if the pager has already created a fragment with this position's
            // tag; otherwise nothing happens.
            val fragment = childFragmentManager.findFragmentByTag("f$position")
            if (fragment is MovieSeriesTabFragment) {
                fragment.onTabSelected()
            }
        } catch (ignore: Exception) {
        }
    }

    private fun observeTabs() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops handling of an older state when a new one arrives;
                    // Loading leaves the current tabs shown, and collection stops below STARTED
                    // and restarts on return.
                    viewModel.tabUiState.collectLatest { uiState ->
                        when (uiState) {
                            MovieSeriesTabUiState.Loading -> Unit
                            is MovieSeriesTabUiState.Success -> rebuildTabs(uiState.tabs)
                        }
                    }
                }
            }
        }
    }

    private fun performSearch() {
        viewModelMsg.sendMessage(true)
        SearchActivity.start(requireContext(), "")
    }

    /**
     * Replaces all pages and titles, then picks the page to show. Example: tabs [A, B, C] with the
     * stored key of B gives index 1; an unknown key makes indexOfFirst return -1, which falls back
     * to 0. An empty list empties the pager and selects nothing.
     */
    private fun rebuildTabs(tabs: List<MovieSeriesTab>) {
        currentTabs = tabs
        tabTitles.clear()
        fragments.clear()
        for (index in tabs.indices) {
            tabTitles.add(tabs[index].tabName)
            fragments.add(MovieSeriesTabFragment.newInstance(tabs[index]))
        }

        pagerAdapter.setList(fragments)
        pagerAdapter.notifyDataSetChanged()
        binding.tabLayout.setViewPager(binding.viewPagerContent, tabTitles)
        binding.tabLayout.visibility = if (shouldHideTabLayout(tabs)) View.GONE else View.VISIBLE

        val targetTabKey = viewModel.selectedTabKey
        val targetIndex = tabs.indexOfFirst { it.keyName == targetTabKey }.takeIf { it >= 0 } ?: 0
        if (tabs.isNotEmpty()) {
            // Moves without animation and then syncs the tab strip highlight to the same index.
            binding.viewPagerContent.setCurrentItem(targetIndex, false)
            binding.tabLayout.updateTVBg(targetIndex)
            // Saves the chosen tab, so a fallback to index 0 also becomes the stored selection.
            viewModel.updateSelectedTab(tabs[targetIndex])
            notifyTabSelected(targetIndex)
        }
    }

    private fun reportTabSwitchEvent(position: Int) {
        // Positions with no matching tab report nothing.
        val item = currentTabs.getOrNull(position) ?: return
        clickEventStatistics.reportClickEvent(item.tabName, null)
    }

    private fun setupRewardActivityEntry() {
        val ctx = requireContext()
        rewardActivityEntryView = RewardActivityEntryView(ctx)
        binding.rewardActivityContainer.addView(rewardActivityEntryView)
        RewardActivityHelper.setup(rewardActivityEntryView, viewLifecycleOwner, ctx)
    }

    private fun shouldHideTabLayout(tabs: List<MovieSeriesTab>): Boolean {
        // 只有一个 `shortDrama` 频道时，不展示顶部 tab 导航。
        val onlyTab = tabs.singleOrNull() ?: return false
        return onlyTab.keyName == MovieSeriesTab.SHORT_DRAMA_TAB.keyName
    }
}
