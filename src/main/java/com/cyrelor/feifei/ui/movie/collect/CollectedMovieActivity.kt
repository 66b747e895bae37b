/*
 * Shows the user's favorited movies in a paged list and lets them remove entries. onCreate
 * inflates the layout and builds the adapter in initView. While the activity is started, it feeds
 * the view model's paging flow into the adapter and watches load states to toggle the empty view.
 * Tapping an item's collect button calls the view model's collectMovie flow. On success the whole
 * adapter is refreshed and a toast confirms the removal.
 */
package com.cyrelor.feifei.ui.movie.collect

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityCollectedMovieBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.ui.movie.MovieClickHandler
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.Result
import splitties.dimensions.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarUtils

class CollectedMovieActivity : BaseActivity(), MovieAdapterCallback {

    private lateinit var binding: ActivityCollectedMovieBinding
    /**
     * Set in initView; the coroutines launched in onCreate read it, so it must exist before they
     * start.
     */
    private lateinit var adapter: CollectedMovieAdapter

    private val viewModel by viewModels<CollectedMovieViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.setStatusBarLightMode(this)

        binding = ActivityCollectedMovieBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the launch below, because both collectors touch the lateinit adapter and
        // would throw if it were still unset.
        initView()
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and restarted from scratch each time
            // it returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // submitData suspends while a generation is active; collectLatest cancels it
                    // when a newer PagingData arrives.
                    viewModel.collectListFlow.collectLatest { adapter.submitData(it) }
                }
                // distinctUntilChangedBy on refresh and append skips emissions where only prepend
                // changed, so the check runs once per refresh or append state.
                launch {
                    // Show the empty view once paging has reached its end
                    adapter.loadStateFlow
                        .distinctUntilChangedBy { it.refresh to it.append }
                        .filter { it.append is LoadState.NotLoading && it.append.endOfPaginationReached }
                        .collect { binding.emptyView.root.show(adapter.itemCount <= 0) }
                }
            }
        }
    }

    private fun initView() {
        binding.topBar.setTitle(R.string.text_favorite)
        binding.topBar.addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }
        binding.emptyView.emptyTitle.text = "您还没有收藏喜欢的影视和短剧"
        binding.emptyView.emptySubtitle.text = "快去收藏吧"
        // The adapter receives this activity as its MovieAdapterCallback, so item and collect
        // clicks come back to the two overrides below.
        adapter = CollectedMovieAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // dip converts dp to pixels by screen density; at density 2.0 the bottom gap is 32
                // px and each side 24 px.
                outRect.bottom = this@CollectedMovieActivity.dip(16)
                outRect.left = this@CollectedMovieActivity.dip(12)
                outRect.right = this@CollectedMovieActivity.dip(12)
            }
        })
    }

    override fun onMovieItemClick(movie: MovieEntity) {
        MovieClickHandler.handleMovieClick(this, movie)
    }

    override fun onMovieCollectClick(movie: MovieEntity, index: Int) {
        collectMovie(movie, index)
    }

    private fun collectMovie(movie: MovieEntity, index: Int) {
        // Tied to lifecycleScope, so the result collection is cancelled if the activity is
        // destroyed mid-request.
        lifecycleScope.launch {
            // On success the list is reloaded from its paging source;
            // Error and Loading leave the list as it is.
            viewModel.collectMovie(movie.id).collect { result ->
                when (result) {
                    is Result.Success -> {
                        deleteItem(index)
                        this@CollectedMovieActivity.successToast("取消收藏成功")
                    }

                    is Result.Error -> {
                    }

                    is Result.Loading -> {
                    }
                }
            }
        }
    }

    private fun deleteItem(index: Int) {
        // Refresh reloads from the first page. Its new load states reach the empty-view collector,
        // so removing the last favorite can reveal the empty view.
        adapter.refresh()
    }
}
