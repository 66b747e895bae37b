/*
 * Shows a pull-to-refresh list of hot movies under a section title, with a search box that hands
 * the typed keyword to the hosting activity. The header UI state from the view model drives the
 * list. Loading turns the refresh spinner on. Success turns it off and pushes hotMovies into the
 * container adapter, and Error turns it off and shows a toast. Item and collect taps come back
 * through the adapter callback, and collect taps go to a second view model. initView must run
 * before observeData, because the collectors touch the adapters and binding it sets up.
 */
package com.cyrelor.feifei.ui.main.movie

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.FragmentMovieMainBinding
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.feifei.ui.main.MainActivity
import com.cyrelor.feifei.ui.main.home.SectionTitleContainerAdapter
import com.cyrelor.feifei.ui.main.home.home.HomeHeaderUiState
import com.cyrelor.feifei.ui.main.home.home.HomeViewModel
import com.cyrelor.feifei.ui.main.home.home.adapter.HomeHotMovieContainerAdapter
import com.cyrelor.feifei.ui.movie.CollectActionViewModel
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.ui.movie.MovieClickHandler
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.repository.db.entities.MovieEntity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.qmuiteam.qmui.util.QMUIKeyboardHelper as KeyboardUtils

class MovieFragment : BaseFragment(), MovieAdapterCallback {

    /**
     * viewModels() scopes both view models to this fragment, so each fragment instance gets its
     * own instances.
     */
    private val viewModel: HomeViewModel by viewModels()
    private val collectedActionViewModel: CollectActionViewModel by viewModels()
    private lateinit var binding: FragmentMovieMainBinding
    private lateinit var concatAdapter: ConcatAdapter
    private lateinit var hotMovieTitleAdapter: SectionTitleContainerAdapter
    private lateinit var hotMovieContainerAdapter: HomeHotMovieContainerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMovieMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initSearchBar() {
        binding.btnSearchMovie.setOnClickListener {
            performSearch()
        }
        
        // Returning true consumes the IME search action; any other action returns false and falls
        // through to default handling.
        binding.editSearchMovie.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                true
            } else {
                false
            }
        }
    }
    
    private fun performSearch() {
        // Null or blank text becomes an empty string, which is still passed on. If the host is not
        // a MainActivity, the search call is skipped but the keyboard is still hidden.
        val keyword = binding.editSearchMovie.text?.toString()?.trim() ?: ""
        (activity as? MainActivity)?.openSearchWithQuery(keyword)
        // 隐藏软键盘
        KeyboardUtils.hideKeyboard(binding.root)
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initView() {
        hotMovieTitleAdapter = SectionTitleContainerAdapter(R.string.hot_movie).apply {
            setHasStableIds(true)
        }
        // The fragment itself is passed as the callback, so item and collect taps land in
        // onMovieCollectClick and onMovieItemClick.
        hotMovieContainerAdapter = HomeHotMovieContainerAdapter(this).apply {
            setHasStableIds(true)
        }
        // The order gives the title row first, followed by the hot movie rows.
        concatAdapter = ConcatAdapter(hotMovieTitleAdapter, hotMovieContainerAdapter)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = concatAdapter
            setHasFixedSize(true)
        }

        // The spinner started by the swipe is cleared only when a Success or Error state arrives.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshHeader()
        }
        
        initSearchBar()
    }

    /**
     * 观察数据
     */
    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts once the view lifecycle reaches CREATED and is cancelled when that
            // lifecycle is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // collectLatest drops handling of an older state when a newer one is emitted.
                    viewModel.homeHeaderUiState.collectLatest { uiState ->
                        when (uiState) {
                            is HomeHeaderUiState.Success -> {
                                binding.swipeRefreshLayout.isRefreshing = false
                                // 把最热电影搞过来
                                hotMovieContainerAdapter.updateHotMovies(uiState.data.hotMovies)
                            }

                            is HomeHeaderUiState.Error -> {
                                binding.swipeRefreshLayout.isRefreshing = false
                                failToast(uiState.errorMessage)
                            }

                            HomeHeaderUiState.Loading -> {
                                binding.swipeRefreshLayout.isRefreshing = true
                            }
                        }
                    }
                }
                launch {
                    // 收藏结果在此不作处理
                    collectedActionViewModel.collectActionFlow.collect { action ->
                    }
                }
            }
        }
    }

    override fun onMovieCollectClick(
        movie: MovieEntity,
        position: Int
    ) {
        // The current collected flag picks the action. A collected movie is uncollected and any
        // other is collected, with the list position passed along.
        if (movie.collected) {
            collectedActionViewModel.uncollect(movie.id, position)
        } else {
            collectedActionViewModel.collect(movie.id, position)
        }
    }

    override fun onMovieItemClick(movie: MovieEntity) {
        // requireContext throws if the fragment is no longer attached when the click arrives.
        MovieClickHandler.handleMovieClick(requireContext(), movie)
    }

}
