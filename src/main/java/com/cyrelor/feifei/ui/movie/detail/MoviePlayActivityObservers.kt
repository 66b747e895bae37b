/*
 * Connects the play screen's view-model and adapter flows to its views, launching one coroutine
 * per observer in the given scope so that cancelling the scope stops all of them. Movie results
 * drive the title, description, favorite and DLNA views and, separately, the source list. Source
 * selection passes both ways between the adapter and the view model. Like state, comment count,
 * comment paging and comment-detail visibility each update their own views.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.widget.Toast
import androidx.transition.TransitionManager
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.network.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Starts every observer of the play screen, one coroutine each, in [scope].
 */
fun MoviePlayActivity.observeFlows(scope: CoroutineScope) {
    // movie detail
    scope.launch {
        // Loading and error results are dropped. mapLatest abandons a parse still running when a
        // newer movie arrives, and the null filter is what lets the `!!` below hold.
        viewModel.movieFlow
            .mapNotNull { (it as? Result.Success)?.data }
            .mapLatest { parseMoviePlay(it) }
            .filter { it != null }
            .collect { update ->
                detailViewModel.update(update!!)

                /**
                 * update movie play detail UI from here
                 */
                binding.favoriteView.update(update)
                binding.dlnaView.update(update)

                supportActionBar?.title = update.title
                // An empty description hides the block; otherwise the delayed transition animates
                // it in and the expand control appears.
                if (update.description.isEmpty()) {
                    binding.movieDescription.gone()
                } else {
                    TransitionManager.beginDelayedTransition(binding.movieDescription)
                    binding.movieDescription.visible()
                    binding.expandDescription.show()
                    binding.movieDescription.text = update.description
                }
            }
    }

    // movie source list
    scope.launch {
        // Reads the movie flow a second time so the source list refreshes without waiting on the
        // detail parse. flowOn moves only the upstream mapping to IO, while collection runs in the
        // scope's context.
        viewModel.movieFlow
            .mapNotNull { (it as? Result.Success)?.data?.sourceList }
            .flowOn(Dispatchers.IO)
            .collectLatest {
                // Replaces the list in place and redraws every row; an empty source list simply
                // clears the adapter.
                movieSourceAdapter.dataSource.clear()
                movieSourceAdapter.dataSource.addAll(it)
                movieSourceAdapter.notifyDataSetChanged()
            }
    }

    // movie source Flow
    scope.launch {
        viewModel.selectedEpisodeFlow.collectLatest {
            binding.playView.setPlaySource(it)
        }
    }

    // movie play position level
    scope.launch {
        // level marks the chosen source in the adapter, so each new selection redraws all rows.
        viewModel.selectedFlow
            .flowOn(Dispatchers.IO)
            .collectLatest {
                movieSourceAdapter.level = it
                movieSourceAdapter.notifyDataSetChanged()
            }
    }

    // movieSourceAdapter -> selectedPlayPosition
    // filtration position has been selected
    scope.launch {
        // Values already equal to the view model's selection are dropped. This breaks the loop in
        // which updateSelected re-emits into selectedFlow, whose collector above sets level and
        // calls back into the adapter.
        movieSourceAdapter.selectedFlow
            .filterNot { viewModel.selectedFlow.value == it }
            .onEach { viewModel.updateSelected(it) }
            .collect { selectedPosition -> movieSourceAdapter.level = selectedPosition }
    }


    scope.launch { observeCommentCount() }
    scope.launch { observeCommentPaging() }
    scope.launch { observeDetailVisible() }


    // like state
    scope.launch {
        viewModel.likeStateFlow
            .mapNotNull {
                when (it) {
                    is Result.InFlight -> LikeStateUi.Like(it.data.aggregation)
                    is Result.Success -> LikeStateUi.Like(it.data.aggregation)
                    is Result.Error -> {
                        Timber.e(it.exception)
                        when (it.exception) {
                            is UserNotLoginException -> {
                                // Login needs a forward action. A null one is logged and falls
                                // back to ACTION_NONE, which keeps the `!!` valid. Returning null
                                // skips the emission, leaving the like view unchanged.
                                if (forward == null) {
                                    Timber.i("forward should not be empty!")
                                    forward = ACTION_NONE
                                }
                                startActivity(LoginActivity.intentFor(this@observeFlows, forward!!))
                                null
                            }
                            else -> LikeStateUi.LikeError(Exception("like failed!"))
                        }
                    }
                }
            }.catch {
                // catch sees only exceptions thrown upstream, such as in the mapping. After it
                // runs, the flow completes, so no later like states reach the view.
                Toast.makeText(this@observeFlows, "like failed!", Toast.LENGTH_SHORT).show()
            }.collect { likeState ->
                binding.likesView.likeState = likeState
            }
    }

    scope.launch { observeBlock10(this@observeFlows) }
    scope.launch { observeBlock11(this@observeFlows) }
    scope.launch { observeBlock12(this@observeFlows) }
    scope.launch { observeBlock13(this@observeFlows) }
}

private suspend fun MoviePlayActivity.observeCommentCount() {
    viewModel.commentCountFlow.collectLatest { result ->
        if (result is Result.Success) {
            val movieCommentCount = result.data
            // A success with null data counts as 0, which hides the label even though its text is
            // still set. For example, a count of 3 shows "3".
            val count = movieCommentCount?.commentCount ?: 0
            binding.commentCount.show(count > 0)
            binding.commentCount.text = count.toString()
        }
    }
}

private suspend fun MoviePlayActivity.observeCommentPaging() {
    // collectLatest cancels a pending submitData when newer paging data arrives.
    viewModel.commentDetailPagingFlow.collectLatest { commentDetailPagingData ->
        commentDetailAdapter.submitData(commentDetailPagingData)
    }
}

private suspend fun MoviePlayActivity.observeDetailVisible() {
    viewModel.detailVisibleFlow.collectLatest { visibleState ->
        if (visibleState is MoviePlayViewModel.CommentDetailVisibleState.Visible) {
            // Scrolls to the top before showing, so a reopened detail starts at its first item.
            // States other than Visible and Hidden leave the container as it is.
            binding.commentDetailRecyclerView.scrollToPosition(0)
            TransitionManager.beginDelayedTransition(binding.commentDetailContainer)
            binding.commentDetailContainer.visible()
        } else if (visibleState is MoviePlayViewModel.CommentDetailVisibleState.Hidden) {
            TransitionManager.beginDelayedTransition(binding.commentDetailContainer)
            binding.commentDetailContainer.gone()
        }
    }
}
