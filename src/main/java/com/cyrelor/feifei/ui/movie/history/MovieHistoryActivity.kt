/*
 * Shows the watch history as a paged list, with an edit mode for checking and deleting records and
 * a tap path into the matching player. initView builds the top bar, adapter, list spacing and
 * bottom actions before onCreate starts collecting, so adapter is set before the collectors use
 * it. The selection lives in viewModel.checkedIds; checkbox changes, select all and unselect all
 * each change it and then call updateBottomAction. Whether edit mode is on is read from the bottom
 * bar's visibility rather than kept in a separate flag.
 */
package com.cyrelor.feifei.ui.movie.history

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityMovieHistoryBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.movie.DramaWatchRecordAdapterCallback
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.network.api.model.movie.DramaWatchRecord
import splitties.dimensions.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

class MovieHistoryActivity : BaseActivity(), DramaWatchRecordAdapterCallback {

    private val viewModel by viewModels<MovieHistoryViewModel>()

    lateinit var binding: ActivityMovieHistoryBinding

    lateinit var adapter: MovieHistoryAdapter

    private lateinit var editButton: Button

    /**
     * Clears checkedIds so every edit session starts with nothing checked. It then shows the
     * bottom bar, and updateBottomAction labels it with select all and a plain delete.
     */
    private fun enterEditMode() {
        viewModel.checkedIds.clear()
        adapter.updateSelectIds(viewModel.checkedIds, false)
        adapter.updateEditMode(true)
        editButton.setText(R.string.text_cancel)
        binding.bottomActionLayout.visible()
        updateBottomAction()
    }

    /**
     * Leaves checkedIds as they are, because the next enterEditMode clears them anyway.
     */
    private fun exitEditMode() {
        editButton.setText(R.string.text_edit)
        adapter.updateEditMode(false)
        binding.bottomActionLayout.gone()
    }

    private fun initView() {
        binding.topBar.setTitle(R.string.activity_movie_history)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // 编辑 / 取消 toggles edit mode; the bottom actions show only while editing.
        editButton = binding.topBar.addRightTextButton(R.string.text_edit, View.generateViewId())
        editButton.onThrottleClick {
            // The bottom bar's visibility acts as the edit-mode flag. The bar is hidden at
            // startup, so the first tap enters edit mode.
            if (binding.bottomActionLayout.visibility == View.VISIBLE) exitEditMode() else enterEditMode()
        }
        binding.bottomActionLayout.gone()

        binding.emptyView.emptyTitle.text = "您还没有观看历史"
        binding.emptyView.emptySubtitle.text = "快来开始您的观影之旅吧"

        // Keeps checkedIds in step with each row's checkbox, keyed by dramaId, and refreshes the
        // button labels after every change.
        adapter = MovieHistoryAdapter(this) { movie, isChecked ->
            if (isChecked) {
                viewModel.checkedIds.add(movie.dramaId)
            } else {
                viewModel.checkedIds.remove(movie.dramaId)
            }
            updateBottomAction()
        }
        binding.buttonDelete.onThrottleClick {
            viewModel.deleteByIds()
        }
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        // Extra bottom space below the last item
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the child at position itemCount - 1 gets the 60dp bottom gap. With 10
                // items, that is position 9. With no adapter the count is taken as 0, so the
                // target is -1 and no child matches.
                val layoutPosition: Int = parent.getChildLayoutPosition(view)
                if (layoutPosition == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.bottom = dip(60)
                }
            }
        })

    }

    /**
     * peek reads items that are already loaded without starting a new page load. Placeholders give
     * null and are skipped, so only loaded rows get checked.
     */
    private fun selectAll() {
        viewModel.checkedIds.clear()
        for (i in 0 until adapter.itemCount) {
            adapter.peek(i)?.let {
                viewModel.checkedIds.add(it.dramaId)
            }
        }
        adapter.updateSelectIds(viewModel.checkedIds, true)
        updateBottomAction()
    }

    private fun unSelectAll() {
        viewModel.checkedIds.clear()
        adapter.updateSelectIds(viewModel.checkedIds, true)
        updateBottomAction()
    }

    /**
     * Rebinds the select button's click action on every call, so one button switches between
     * select all and unselect all. For example, with 3 checked ids it shows unselect all, and the
     * delete label is formatted with 3.
     */
    private fun updateBottomAction() {
        if (viewModel.checkedIds.isEmpty()) {
            binding.buttonSelect.setText(R.string.text_select_all)
            binding.buttonSelect.onThrottleClick { selectAll() }
            binding.buttonDelete.setText(R.string.text_delete)
        } else {
            binding.buttonSelect.setText(R.string.text_unselect_all)
            binding.buttonSelect.onThrottleClick { unSelectAll() }
            binding.buttonDelete.setText(
                resources.getString(
                    R.string.text_delete_pattern,
                    viewModel.checkedIds.size
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMovieHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()

        lifecycleScope.launch {
            // Both collectors run only while the screen is at least STARTED. They are cancelled
            // when it stops and relaunched when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops an unfinished submitData as soon as newer PagingData
                    // arrives.
                    viewModel.historyPagerFlow.collectLatest { pagerData ->
                        adapter.submitData(pagerData)
                    }
                }
                launch {
                    // Reacts only when the refresh state changes, so append loads do not flicker
                    // the empty view. The empty view shows only after a finished refresh that
                    // produced no items; while loading or after an error it stays hidden.
                    adapter.loadStateFlow
                        .distinctUntilChangedBy { it.refresh }
                        .collectLatest { loadState ->
                            val isListEmpty = loadState.refresh is LoadState.NotLoading &&
                                    adapter.itemCount == 0
                            if (isListEmpty) {
                                binding.emptyView.root.visible()
                            } else {
                                binding.emptyView.root.gone()
                            }
                        }
                }
            }
        }
    }

    override fun onDramaWatchRecordClick(record: DramaWatchRecord) {
        // Completed records restart at episode 1, others resume at their saved episode. isDrama
        // picks the short-drama swipe player over the movie player.
        val episodeNum = if (record.isCompleted) 1 else record.episodeNum
        if (record.isDrama) {
            // skip to ShortDrama
            SwipePlayerActivity.start(this, record.vid, episodeNum)
        } else {
            // Movie Play
            MoviePlayActivity.launchMoviePlay(this, record.vid, episodeNum)
        }
    }
}
