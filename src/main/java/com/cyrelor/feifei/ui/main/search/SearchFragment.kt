/*
 * Every way of starting a search (the button, the keyboard search action, or a tapped history or
 * discover chip) ends in search(). It trims the keyword, shows the result views, and either hands
 * a new keyword to the view model or refreshes the result adapter for a repeated one. binding and
 * both adapters are lateinit and are set in onCreateView and onViewCreated, so members that touch
 * them must run after those. Collectors run under repeatOnLifecycle(STARTED) on the view's
 * lifecycle, so they stop with the view and are launched again each time it restarts. Collect taps
 * from movie rows and from search results both go to collectedActionViewModel with the row
 * position.
 */
package com.cyrelor.feifei.ui.main.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.databinding.FragmentSearchBinding
import com.cyrelor.feifei.databinding.ItemSearchDiscoverBinding
import com.cyrelor.feifei.databinding.ItemSearchHistoryBinding
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.feifei.ui.main.MainViewModel
import com.cyrelor.feifei.ui.movie.CollectActionViewModel
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.ui.movie.MovieClickHandler
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.api.model.search.HotKey
import com.cyrelor.repository.network.api.model.search.SearchResultItem
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Search tab: history and discover chips and the hot list until a keyword is searched, then the
 * paged results. The collectors live in this folder's pieces and start through [launchSearchTasks].
 */
class SearchFragment : BaseFragment(), MovieAdapterCallback, UnifiedSearchResultCallback {

    internal val viewModel: SearchViewModel by viewModels()
    /**
     * Alias that returns the same fragment-scoped instance as viewModel.
     */
    internal val searchViewModel: SearchViewModel get() = viewModel
    /**
     * Activity-scoped, so the same instance is shared with the activity's other fragments.
     */
    internal val mainViewModel: MainViewModel by activityViewModels()
    internal val collectedActionViewModel: CollectActionViewModel by viewModels()
    private val guestHelper: GuestHelper by inject()
    /**
     * Null until the first search, so the first keyword always reaches viewModel.search; clearing
     * the box does not reset it.
     */
    private var lastSubmittedKeyword: String? = null
    internal lateinit var binding: FragmentSearchBinding
    internal lateinit var unifiedSearchResultAdapter: UnifiedSearchResultAdapter
    internal lateinit var adapter: HotSearchAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = HotSearchAdapter(this)
        binding.recyclerView.adapter = adapter
        unifiedSearchResultAdapter = UnifiedSearchResultAdapter(this)
        with(binding.searchResultRecyclerView) {
            adapter = unifiedSearchResultAdapter
            addItemDecoration(SearchResultItemDecoration(this))
        }
        // Results start hidden so the history, discover and hot lists show first.
        showResults(false)

        // A null text becomes an empty string, which search rejects with a toast.
        binding.btnSearch.setOnClickListener { search(binding.editSearch.text?.toString().orEmpty()) }
        binding.editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.editSearch.text?.toString().orEmpty())
                // Only the search action is consumed; returning false leaves other actions to the
                // default handling.
                true
            } else {
                false
            }
        }
        // Clearing the box brings back the history, discover and hot lists.
        binding.editSearch.doAfterTextChanged { if (it.isNullOrEmpty()) showResults(false) }
        binding.btnDeleteSearchHistory.setOnClickListener { viewModel.clearSearchHistories() }

        viewLifecycleOwner.lifecycleScope.launch {
            // The block is relaunched on every return to STARTED and cancelled on stop, so
            // launchSearchTasks runs once per start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launchSearchTasks(this@SearchFragment)
                // The empty view follows the result adapter's load states.
                launch { unifiedSearchResultAdapter.loadStateFlow.collect(EmptyViewVisibilityCollector(this@SearchFragment)) }
            }
        }
    }

    /**
     * Example: " cat " becomes "cat"; the first time it is stored and sent to viewModel.search,
     * and a second "cat" only refreshes the adapter. Blank input only toasts and leaves the
     * current views as they are.
     */
    fun search(key: String) {
        val keyword = key.trim()
        if (keyword.isBlank()) {
            failToast("请输入搜索关键词")
            return
        }
        showResults(true)
        // The view model skips a key equal to the current one, so the same keyword reloads here.
        if (lastSubmittedKeyword == keyword) {
            unifiedSearchResultAdapter.refresh()
        } else {
            lastSubmittedKeyword = keyword
            viewModel.search(keyword)
        }
    }

    /**
     * Clearing first fires the empty-text listener, which hides the results until search shows
     * them again; append leaves the cursor after the text.
     */
    fun clearAndAppendSearchInput(text: String) {
        binding.editSearch.text?.clear()
        binding.editSearch.append(text)
    }

    /**
     * Rebuilds the chips from scratch on each call, one inflated view per key, and hides the whole
     * group for an empty list.
     */
    fun updateSearchHistoryUI(history: List<String>) {
        binding.searchHistoryBox.removeAllViews()
        history.forEach { key ->
            val item = ItemSearchHistoryBinding.inflate(layoutInflater, binding.searchHistoryBox, true)
            item.text.text = key
            item.root.setOnClickListener { searchChip(key) }
        }
        binding.searchHistoryGroup.show(history.isNotEmpty())
    }

    fun updateSearchDiscoverUI(data: List<HotKey>) {
        binding.searchDiscoverBox.removeAllViews()
        data.forEachIndexed { index, key ->
            val item = ItemSearchDiscoverBinding.inflate(layoutInflater, binding.searchDiscoverBox, true)
            // Ranks are 1-based: the first key shows "1".
            item.textIndex.text = (index + 1).toString()
            item.textTitle.text = key
            item.root.setOnClickListener { searchChip(key) }
        }
        // Only the label is hidden on empty; the box is already empty from removeAllViews.
        binding.labelSearchDiscover.show(data.isNotEmpty())
    }

    private fun searchChip(key: String) {
        clearAndAppendSearchInput(key)
        search(key)
    }

    private fun showResults(shown: Boolean) {
        binding.searchResultContainer.show(shown)
        binding.searchResultRecyclerView.show(shown)
    }

    override fun onMovieCollectClick(movie: MovieEntity, position: Int) {
        // Unlike onSearchResultCollectClick, this path has no login check and never uncollects.
        collectedActionViewModel.collect(movie.id, position)
    }

    override fun onMovieItemClick(movie: MovieEntity) {
        MovieClickHandler.handleMovieClick(requireContext(), movie)
    }

    override fun onSearchResultCollectClick(item: SearchResultItem, position: Int) {
        // The collect and uncollect calls run only through checkLogin.
        guestHelper.checkLogin(requireActivity()) {
            // The current isCollected flag picks the call, so a collected item is uncollected.
            if (item.isCollected) {
                collectedActionViewModel.uncollect(item.id.toInt(), position)
            } else {
                collectedActionViewModel.collect(item.id.toInt(), position)
            }
        }
    }

    override fun onSearchResultItemClick(item: SearchResultItem) {
        MovieClickHandler.handleSearchResultClick(requireContext(), item)
    }

    override fun onSearchResultPlayClick(item: SearchResultItem) {
        MovieClickHandler.handleSearchResultClick(requireContext(), item)
    }
}
